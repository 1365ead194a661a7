/*
 * Binds the layout with a ConstraintLayout root to five required TextViews: tvC02Increase,
 * tvRideRecordEndST, tvRideRecordPrice, tvRideRecordStartST and tvRideRecordTransTime. Inflation
 * through either inflate method ends in bind, which resolves the five children in that order. It
 * constructs the binding only after all five are found. Each lookup uses the ids exactly as
 * written, such as tv_c02_increase and tv_ride_record_end_ST, so only children with those exact
 * ids match.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class RecycleviewMetroRideHistoryItemTypeRideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvC02Increase;

  @NonNull
  public final TextView tvRideRecordEndST;

  @NonNull
  public final TextView tvRideRecordPrice;

  @NonNull
  public final TextView tvRideRecordStartST;

  @NonNull
  public final TextView tvRideRecordTransTime;

  /**
   * Private, and reached only from bind once every argument is known to be non-null.
   */
  private RecycleviewMetroRideHistoryItemTypeRideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvC02Increase, @NonNull TextView tvRideRecordEndST,
      @NonNull TextView tvRideRecordPrice, @NonNull TextView tvRideRecordStartST,
      @NonNull TextView tvRideRecordTransTime) {
    this.rootView = rootView;
    this.tvC02Increase = tvC02Increase;
    this.tvRideRecordEndST = tvRideRecordEndST;
    this.tvRideRecordPrice = tvRideRecordPrice;
    this.tvRideRecordStartST = tvRideRecordStartST;
    this.tvRideRecordTransTime = tvRideRecordTransTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewMetroRideHistoryItemTypeRideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root receives no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewMetroRideHistoryItemTypeRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching, when asked, happens
    // below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.recycleview_metro_ride_history_item_type_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewMetroRideHistoryItemTypeRideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first. For a layout missing tv_ride_record_price, the first two checks
    // pass, the third breaks out, and the message names tv_ride_record_price; the last two ids are
    // never searched.
    missingId: {
      id = R.id.tv_c02_increase;
      TextView tvC02Increase = ViewBindings.findChildViewById(rootView, id);
      if (tvC02Increase == null) {
        break missingId;
      }

      id = R.id.tv_ride_record_end_ST;
      TextView tvRideRecordEndST = ViewBindings.findChildViewById(rootView, id);
      if (tvRideRecordEndST == null) {
        break missingId;
      }

      id = R.id.tv_ride_record_price;
      TextView tvRideRecordPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRideRecordPrice == null) {
        break missingId;
      }

      id = R.id.tv_ride_record_start_ST;
      TextView tvRideRecordStartST = ViewBindings.findChildViewById(rootView, id);
      if (tvRideRecordStartST == null) {
        break missingId;
      }

      id = R.id.tv_ride_record_trans_time;
      TextView tvRideRecordTransTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRideRecordTransTime == null) {
        break missingId;
      }

      return new RecycleviewMetroRideHistoryItemTypeRideBinding((ConstraintLayout) rootView,
          tvC02Increase, tvRideRecordEndST, tvRideRecordPrice, tvRideRecordStartST,
          tvRideRecordTransTime);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

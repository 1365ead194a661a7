/*
 * Binds the layout with a ConstraintLayout root to an ImageView, ivEsgInfo, and two TextViews,
 * tvAmtAmount and tvCo2IncreaseAmount. Both inflate methods end in bind, which finds these three
 * children under the root in that order. It constructs the binding only when all three are
 * present.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class RecycleviewMetroRideHistoryItemTypeFirstRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEsgInfo;

  @NonNull
  public final TextView tvAmtAmount;

  @NonNull
  public final TextView tvCo2IncreaseAmount;

  private RecycleviewMetroRideHistoryItemTypeFirstRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEsgInfo, @NonNull TextView tvAmtAmount,
      @NonNull TextView tvCo2IncreaseAmount) {
    this.rootView = rootView;
    this.ivEsgInfo = ivEsgInfo;
    this.tvAmtAmount = tvAmtAmount;
    this.tvCo2IncreaseAmount = tvCo2IncreaseAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as received by bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RecycleviewMetroRideHistoryItemTypeFirstRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewMetroRideHistoryItemTypeFirstRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated view rather than the
    // parent; the flag is honoured afterwards through addView.
    View root = inflater.inflate(R.layout.recycleview_metro_ride_history_item_type_first_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewMetroRideHistoryItemTypeFirstRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null from any lookup breaks out with id pointing at that child. So the first missing view
    // in the order iv_esg_info, tv_amt_amount, tv_co2_increase_amount is the one reported.
    missingId: {
      id = R.id.iv_esg_info;
      ImageView ivEsgInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivEsgInfo == null) {
        break missingId;
      }

      id = R.id.tv_amt_amount;
      TextView tvAmtAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmtAmount == null) {
        break missingId;
      }

      id = R.id.tv_co2_increase_amount;
      TextView tvCo2IncreaseAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCo2IncreaseAmount == null) {
        break missingId;
      }

      // All three views exist by this point; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new RecycleviewMetroRideHistoryItemTypeFirstRowBinding((ConstraintLayout) rootView,
          ivEsgInfo, tvAmtAmount, tvCo2IncreaseAmount);
    }
    // Builds the message from the resource name of the id that failed, then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a bottom-sheet station item with a ConstraintLayout root. bind requires two ImageViews,
 * iv_station_icon1 and iv_station_icon2, and two TextViews, tv_station_detail and tv_station_name,
 * beneath the root. All four are exposed as final public fields so an adapter can fill them
 * directly. A missing view causes a NullPointerException naming the first id not found.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RecycleviewGoMapBottomSheetItemStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id iv_station_icon1; it is searched first, so its absence is reported before any
   * other view's.
   */
  @NonNull
  public final ImageView ivStationIcon1;

  @NonNull
  public final ImageView ivStationIcon2;

  @NonNull
  public final TextView tvStationDetail;

  @NonNull
  public final TextView tvStationName;

  /**
   * Private, so instances exist only after bind has confirmed all four child views are non-null.
   */
  private RecycleviewGoMapBottomSheetItemStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStationIcon1, @NonNull ImageView ivStationIcon2,
      @NonNull TextView tvStationDetail, @NonNull TextView tvStationName) {
    this.rootView = rootView;
    this.ivStationIcon1 = ivStationIcon1;
    this.ivStationIcon2 = ivStationIcon2;
    this.tvStationDetail = tvStationDetail;
    this.tvStationName = tvStationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks icon1, icon2, detail and name in that order. For example, with both icons present but
   * tv_station_detail missing, the block exits with id set to R.id.tv_station_detail,
   * tv_station_name is never searched, and the exception names tv_station_detail.
   */
  @NonNull
  public static RecycleviewGoMapBottomSheetItemStationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_station_icon1;
      ImageView ivStationIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStationIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_station_icon2;
      ImageView ivStationIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStationIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_station_detail;
      TextView tvStationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvStationDetail == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      return new RecycleviewGoMapBottomSheetItemStationBinding((ConstraintLayout) rootView,
          ivStationIcon1, ivStationIcon2, tvStationDetail, tvStationName);
    }
    // Runs only after a break and turns the failing id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

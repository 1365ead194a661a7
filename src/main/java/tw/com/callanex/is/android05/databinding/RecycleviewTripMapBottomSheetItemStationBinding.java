/*
 * Binds a station row in a trip-map bottom sheet: two station icons, a name text and a detail text
 * under a ConstraintLayout root. Callers inflate the row through either inflate overload or pass
 * an existing view to bind, and both paths end in the same lookup sequence. Each field is resolved
 * once there, so the binding keeps direct references and never searches the tree again.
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

import tw.com.callanex.is.android05.R;

public final class RecycleviewTripMapBottomSheetItemStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStationIcon1;

  @NonNull
  public final ImageView ivStationIcon2;

  @NonNull
  public final TextView tvStationDetail;

  @NonNull
  public final TextView tvStationName;

  /**
   * The constructor is private so every instance comes from bind, which guarantees that all four
   * children are non-null.
   */
  private RecycleviewTripMapBottomSheetItemStationBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static RecycleviewTripMapBottomSheetItemStationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewTripMapBottomSheetItemStationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, the next step attaches
    // the row with addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.recycleview_trip_map_bottom_sheet_item_station, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewTripMapBottomSheetItemStationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order icon1, icon2, detail, name. If only tv_station_name is missing,
      // three lookups succeed and the fourth sends control to the throw with id still set to
      // tv_station_name.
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

      return new RecycleviewTripMapBottomSheetItemStationBinding((ConstraintLayout) rootView,
          ivStationIcon1, ivStationIcon2, tvStationDetail, tvStationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the station_widget_map_v3 layout, whose root is a ConstraintLayout, to ten typed child
 * references. The inflate methods build the tree and pass its root to bind. bind checks each
 * required id in turn and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * The private constructor leaves bind as the only way to obtain an instance.
 */
public final class StationWidgetMapV3Binding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibFavorStation;

  @NonNull
  public final ImageView ivStationCallIcon;

  @NonNull
  public final ImageView ivTripIcon;

  /**
   * ll1MapBt and llFull are ConstraintLayouts nested below the root, distinct from rootView
   * itself.
   */
  @NonNull
  public final ConstraintLayout ll1MapBt;

  @NonNull
  public final ConstraintLayout llFull;

  @NonNull
  public final ImageView stationicon1;

  @NonNull
  public final ImageView stationicon2;

  @NonNull
  public final TextView tvStationCall;

  @NonNull
  public final TextView tvStationNameMap;

  @NonNull
  public final TextView tvTrip;

  /**
   * Parameter order must match the argument list in bind, where neighbouring ImageViews and
   * TextViews would still compile if swapped.
   */
  private StationWidgetMapV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibFavorStation, @NonNull ImageView ivStationCallIcon,
      @NonNull ImageView ivTripIcon, @NonNull ConstraintLayout ll1MapBt,
      @NonNull ConstraintLayout llFull, @NonNull ImageView stationicon1,
      @NonNull ImageView stationicon2, @NonNull TextView tvStationCall,
      @NonNull TextView tvStationNameMap, @NonNull TextView tvTrip) {
    this.rootView = rootView;
    this.ibFavorStation = ibFavorStation;
    this.ivStationCallIcon = ivStationCallIcon;
    this.ivTripIcon = ivTripIcon;
    this.ll1MapBt = ll1MapBt;
    this.llFull = llFull;
    this.stationicon1 = stationicon1;
    this.stationicon2 = stationicon2;
    this.tvStationCall = tvStationCall;
    this.tvStationNameMap = tvStationNameMap;
    this.tvTrip = tvTrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationWidgetMapV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationWidgetMapV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.station_widget_map_v3, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationWidgetMapV3Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips straight to the exception below.
    missingId: {
      id = R.id.ib_favor_station;
      ImageButton ibFavorStation = ViewBindings.findChildViewById(rootView, id);
      if (ibFavorStation == null) {
        break missingId;
      }

      id = R.id.iv_station_call_icon;
      ImageView ivStationCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStationCallIcon == null) {
        break missingId;
      }

      id = R.id.iv_trip_icon;
      ImageView ivTripIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTripIcon == null) {
        break missingId;
      }

      id = R.id.ll_1_map_bt;
      ConstraintLayout ll1MapBt = ViewBindings.findChildViewById(rootView, id);
      if (ll1MapBt == null) {
        break missingId;
      }

      id = R.id.ll_full;
      ConstraintLayout llFull = ViewBindings.findChildViewById(rootView, id);
      if (llFull == null) {
        break missingId;
      }

      id = R.id.stationicon1;
      ImageView stationicon1 = ViewBindings.findChildViewById(rootView, id);
      if (stationicon1 == null) {
        break missingId;
      }

      id = R.id.stationicon2;
      ImageView stationicon2 = ViewBindings.findChildViewById(rootView, id);
      if (stationicon2 == null) {
        break missingId;
      }

      id = R.id.tv_station_call;
      TextView tvStationCall = ViewBindings.findChildViewById(rootView, id);
      if (tvStationCall == null) {
        break missingId;
      }

      id = R.id.tv_station_name_map;
      TextView tvStationNameMap = ViewBindings.findChildViewById(rootView, id);
      if (tvStationNameMap == null) {
        break missingId;
      }

      id = R.id.tv_trip;
      TextView tvTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvTrip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has another
      // type.
      return new StationWidgetMapV3Binding((ConstraintLayout) rootView, ibFavorStation,
          ivStationCallIcon, ivTripIcon, ll1MapBt, llFull, stationicon1, stationicon2,
          tvStationCall, tvStationNameMap, tvTrip);
    }
    // id still holds the failed lookup; for example, a missing tv_trip yields a name ending in
    // id/tv_trip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

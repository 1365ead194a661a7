/*
 * Wraps the fragment_nextst_map_bottom_sheet layout, whose root is a CoordinatorLayout, exposing
 * two ImageViews, a RecyclerView, a divider View and an included station widget held as a
 * StationWidgetMapV3Binding. Either inflate overload hands the inflated root to bind, which
 * resolves the five ids in order, wraps the included view, and only then builds the instance. The
 * first missing id raises a NullPointerException naming it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentNextstMapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RecyclerView rvItemStPoint;

  /**
   * Holds the wrapper binding for the included widget, not the widget view; its root is reachable
   * through that binding's getRoot.
   */
  @NonNull
  public final StationWidgetMapV3Binding stationWidgetView;

  @NonNull
  public final View vHeadDivider;

  private FragmentNextstMapBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivExpandArrow, @NonNull ImageView ivHeader,
      @NonNull RecyclerView rvItemStPoint, @NonNull StationWidgetMapV3Binding stationWidgetView,
      @NonNull View vHeadDivider) {
    this.rootView = rootView;
    this.ivExpandArrow = ivExpandArrow;
    this.ivHeader = ivHeader;
    this.rvItemStPoint = rvItemStPoint;
    this.stationWidgetView = stationWidgetView;
    this.vHeadDivider = vHeadDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNextstMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNextstMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is done by addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nextst_map_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNextstMapBottomSheetBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.iv_expand_arrow;
      ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rv_item_st_point;
      RecyclerView rvItemStPoint = ViewBindings.findChildViewById(rootView, id);
      if (rvItemStPoint == null) {
        break missingId;
      }

      id = R.id.station_widget_view;
      // Found as a plain View and wrapped at once by StationWidgetMapV3Binding.bind; only the
      // wrapper reaches the constructor.
      View stationWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (stationWidgetView == null) {
        break missingId;
      }
      StationWidgetMapV3Binding binding_stationWidgetView = StationWidgetMapV3Binding.bind(stationWidgetView);

      id = R.id.v_head_divider;
      View vHeadDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeadDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentNextstMapBottomSheetBinding((CoordinatorLayout) rootView, ivExpandArrow,
          ivHeader, rvItemStPoint, binding_stationWidgetView, vHeadDivider);
    }
    // For example, a missing iv_header gives "Missing required view with ID:
    // tw.com.callanex.is.android05:id/iv_header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

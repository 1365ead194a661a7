/*
 * Gives typed access to the views of the fragment_trip_map_for_trip_plan_bottom_sheet layout,
 * whose root is a CoordinatorLayout. Callers either inflate the layout, which creates the view
 * tree and then calls bind on its root, or call bind on a root they already inflated. bind looks
 * up every required child by ID in a fixed order and wraps the included search view in its own
 * binding. It then hands everything to the private constructor, so any instance it returns has all
 * of its views present.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Instances exist only through bind, which the inflate overloads also end in, so the public fields
 * are final and set exactly once.
 */
public final class FragmentTripMapForTripPlanBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding built on the include's root view, not the View itself, so callers reach
   * the included layout's children through this object's own fields.
   */
  @NonNull
  public final FragmentMapSearchView2024Binding includeFragmentMapSearchView2024;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final View lineViewTop;

  @NonNull
  public final RecyclerView rvItemView;

  @NonNull
  public final TextView tvRestOfHeight;

  @NonNull
  public final View vHeadDivider;

  private FragmentTripMapForTripPlanBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentMapSearchView2024Binding includeFragmentMapSearchView2024,
      @NonNull ImageView ivExpandArrow, @NonNull View lineViewTop, @NonNull RecyclerView rvItemView,
      @NonNull TextView tvRestOfHeight, @NonNull View vHeadDivider) {
    this.rootView = rootView;
    this.includeFragmentMapSearchView2024 = includeFragmentMapSearchView2024;
    this.ivExpandArrow = ivExpandArrow;
    this.lineViewTop = lineViewTop;
    this.rvItemView = rvItemView;
    this.tvRestOfHeight = tvRestOfHeight;
    this.vHeadDivider = vHeadDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object bind received as rootView, already cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentTripMapForTripPlanBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapForTripPlanBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and the
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_trip_map_for_trip_plan_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapForTripPlanBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.include_fragment_map_search_view_2024;
      // The include's root goes straight to FragmentMapSearchView2024Binding.bind, so its inner
      // views are resolved before the lookups that follow here.
      View includeFragmentMapSearchView2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentMapSearchView2024 == null) {
        break missingId;
      }
      FragmentMapSearchView2024Binding binding_includeFragmentMapSearchView2024 = FragmentMapSearchView2024Binding.bind(includeFragmentMapSearchView2024);

      id = R.id.iv_expand_arrow;
      ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.line_view_top;
      View lineViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTop == null) {
        break missingId;
      }

      id = R.id.rv_item_view;
      RecyclerView rvItemView = ViewBindings.findChildViewById(rootView, id);
      if (rvItemView == null) {
        break missingId;
      }

      id = R.id.tv_rest_of_height;
      TextView tvRestOfHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvRestOfHeight == null) {
        break missingId;
      }

      id = R.id.v_head_divider;
      View vHeadDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeadDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, because bind
      // never checks the root's type.
      return new FragmentTripMapForTripPlanBottomSheetBinding((CoordinatorLayout) rootView,
          binding_includeFragmentMapSearchView2024, ivExpandArrow, lineViewTop, rvItemView,
          tvRestOfHeight, vHeadDivider);
    }
    // id still holds the last ID tried, which is the first one not found. For example, with no
    // iv_expand_arrow view, getResourceName gives a name of the form package:id/iv_expand_arrow,
    // and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

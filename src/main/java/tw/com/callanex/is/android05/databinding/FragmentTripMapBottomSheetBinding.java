/*
 * Binds the fragment_trip_map_bottom_sheet layout. Its CoordinatorLayout root holds two
 * ImageViews, a RecyclerView, a TextView and a plain View. inflate passes the inflated root to
 * bind, which looks up the five required children in a fixed order and builds the binding only if
 * all of them exist. The first absent id ends bind with a NullPointerException. No included
 * sub-layouts are bound here, so bind runs no nested bind.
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

public final class FragmentTripMapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RecyclerView rvItemView;

  @NonNull
  public final TextView tvRestOfHeight;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vHeadDivider;

  /**
   * Private; bind calls it only after all five lookups returned non-null.
   */
  private FragmentTripMapBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivExpandArrow, @NonNull ImageView ivHeader,
      @NonNull RecyclerView rvItemView, @NonNull TextView tvRestOfHeight,
      @NonNull View vHeadDivider) {
    this.rootView = rootView;
    this.ivExpandArrow = ivExpandArrow;
    this.ivHeader = ivHeader;
    this.rvItemView = rvItemView;
    this.tvRestOfHeight = tvRestOfHeight;
    this.vHeadDivider = vHeadDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose, so the result is always the layout's own root. That root is what
    // bind casts, and the parent is added to by hand below.
    View root = inflater.inflate(R.layout.fragment_trip_map_bottom_sheet, parent, false);
    // A true flag with a null parent calls addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapBottomSheetBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      // The ids iv_expand_arrow and v_head_divider are also looked up by
      // FragmentTripMapForStaionInfoBottomSheetBinding. Each lookup here searches under this
      // rootView only, so the same id in another layout does not interfere.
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

      // Reached only when every view was found; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new FragmentTripMapBottomSheetBinding((CoordinatorLayout) rootView, ivExpandArrow,
          ivHeader, rvItemView, tvRestOfHeight, vHeadDivider);
    }
    // The resource name resolves the int id held at the break, so the message reads as the id's
    // full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

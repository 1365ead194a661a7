/*
 * Binds the fragment_go_map_bottom_sheet layout, whose root is a CoordinatorLayout, to two
 * ImageViews, a RecyclerView and a TextView. Both inflate overloads inflate the layout and pass
 * its root to bind, which finds each required child by id, throwing a NullPointerException that
 * names the first id it cannot find. The private constructor takes the root and the found views
 * and keeps them in final fields, so the binding stays tied to that tree.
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

public final class FragmentGoMapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final ImageView header;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView restOfHeight;

  /**
   * Arguments follow the order bind finds the views, ending with the view for v_head_divider.
   */
  private FragmentGoMapBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView expandArrow, @NonNull ImageView header, @NonNull RecyclerView itemList,
      @NonNull TextView restOfHeight, @NonNull View vHeadDivider) {
    this.rootView = rootView;
    this.expandArrow = expandArrow;
    this.header = header;
    this.itemList = itemList;
    this.restOfHeight = restOfHeight;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; parent must be non-null
    // when attachToParent is true, since the view is then added by hand.
    View root = inflater.inflate(R.layout.fragment_go_map_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoMapBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup records its id and breaks out of this labeled block to the shared throw
    // below, so the constructor runs only when all five ids were found; with iv_header and
    // tv_rest_of_height both absent, the message names iv_header because it is checked first.
    missingId: {
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, R.id.iv_expand_arrow);
      if (expandArrow == null) {
        id = R.id.iv_expand_arrow;
        break missingId;
      }
      ImageView header = ViewBindings.findChildViewById(rootView, R.id.iv_header);
      if (header == null) {
        id = R.id.iv_header;
        break missingId;
      }
      // itemList is read from id rv_item_view, header from iv_header and restOfHeight from
      // tv_rest_of_height.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.rv_item_view);
      if (itemList == null) {
        id = R.id.rv_item_view;
        break missingId;
      }
      TextView restOfHeight = ViewBindings.findChildViewById(rootView, R.id.tv_rest_of_height);
      if (restOfHeight == null) {
        id = R.id.tv_rest_of_height;
        break missingId;
      }
      // v_head_divider is required like the others: if absent, bind throws naming it.
      View vHeadDivider = ViewBindings.findChildViewById(rootView, R.id.v_head_divider);
      if (vHeadDivider == null) {
        id = R.id.v_head_divider;
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new FragmentGoMapBottomSheetBinding((CoordinatorLayout) rootView, expandArrow, header,
          itemList, restOfHeight, vHeadDivider);
    }
    // Converts the numeric id to its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

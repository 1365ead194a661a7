/*
 * Binds go_discount_shop_grid_view_item, one grid cell with an image, a name and a date inside a
 * ConstraintLayout root. The inflate overloads create the cell and pass its root to bind. bind
 * checks for five required children in order and throws on the first one that is missing, so a
 * returned binding always holds all five.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Fields are public, final and non-null, set once through bind. An adapter can keep one instance
 * per cell and update its text and image views directly.
 */
public final class GoDiscountShopGridViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final TextView gridDate;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final TextView gridText;

  /**
   * Looked up as a LinearLayout; the layout must declare ll_name_date with that type or the
   * assignment in bind fails.
   */
  @NonNull
  public final LinearLayout llNameDate;

  private GoDiscountShopGridViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout3, @NonNull TextView gridDate, @NonNull ImageView gridImage,
      @NonNull TextView gridText, @NonNull LinearLayout llNameDate) {
    this.rootView = rootView;
    this.frameLayout3 = frameLayout3;
    this.gridDate = gridDate;
    this.gridImage = gridImage;
    this.gridText = gridText;
    this.llNameDate = llNameDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoDiscountShopGridViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a grid or list item, pass the container as parent with attachToParent false. The cell then
   * gets the container's layout params without being added to it.
   */
  @NonNull
  public static GoDiscountShopGridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. Adding the view to the parent happens only below, and only
    // when asked.
    View root = inflater.inflate(R.layout.go_discount_shop_grid_view_item, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoDiscountShopGridViewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in a fixed order, and the first one that finds nothing leaves the block, so only
    // the earliest absent view is reported.
    missingId: {
      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.grid_date;
      TextView gridDate = ViewBindings.findChildViewById(rootView, id);
      if (gridDate == null) {
        break missingId;
      }

      id = R.id.grid_image;
      ImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_text;
      TextView gridText = ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      id = R.id.ll_name_date;
      LinearLayout llNameDate = ViewBindings.findChildViewById(rootView, id);
      if (llNameDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the cell's root is not a ConstraintLayout.
      return new GoDiscountShopGridViewItemBinding((ConstraintLayout) rootView, frameLayout3,
          gridDate, gridImage, gridText, llNameDate);
    }
    // For example, if grid_image is absent while frameLayout3 and grid_date are present, id holds
    // R.id.grid_image here. The message then ends with a name of the form package:id/grid_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

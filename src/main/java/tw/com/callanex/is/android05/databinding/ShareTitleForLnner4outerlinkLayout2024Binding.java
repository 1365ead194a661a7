/*
 * Wraps an inflated layout whose root is a RelativeLayout and keeps typed references to a progress
 * bar, several image views, a header text view and a bottom view. The galleryRelativeLayouttop2024
 * field refers to the root itself. inflate builds the tree and calls bind, which looks up each
 * child by id in order and returns an instance or throws an exception naming the first missing id.
 * The resulting instance is immutable.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ShareTitleForLnner4outerlinkLayout2024Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ContentLoadingProgressBar, so a view of another type under this id fails the
   * assignment in bind.
   */
  @NonNull
  public final ContentLoadingProgressBar clpGooglemap;

  /**
   * This is the same object as rootView. bind takes it from the root by a cast and never looks it
   * up by id.
   */
  @NonNull
  public final RelativeLayout galleryRelativeLayouttop2024;

  @NonNull
  public final ImageView ivBack2024;

  @NonNull
  public final ImageView ivHome2024;

  @NonNull
  public final ImageView ivStar2024;

  @NonNull
  public final ImageView stationicon12024;

  @NonNull
  public final ImageView stationicon22024;

  @NonNull
  public final TextView tvHeader2024;

  @NonNull
  public final View vTitlebarBottom2024;

  /**
   * Receives the root twice: once as rootView and once as galleryRelativeLayouttop2024.
   */
  private ShareTitleForLnner4outerlinkLayout2024Binding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoadingProgressBar clpGooglemap,
      @NonNull RelativeLayout galleryRelativeLayouttop2024, @NonNull ImageView ivBack2024,
      @NonNull ImageView ivHome2024, @NonNull ImageView ivStar2024,
      @NonNull ImageView stationicon12024, @NonNull ImageView stationicon22024,
      @NonNull TextView tvHeader2024, @NonNull View vTitlebarBottom2024) {
    this.rootView = rootView;
    this.clpGooglemap = clpGooglemap;
    this.galleryRelativeLayouttop2024 = galleryRelativeLayouttop2024;
    this.ivBack2024 = ivBack2024;
    this.ivHome2024 = ivHome2024;
    this.ivStar2024 = ivStar2024;
    this.stationicon12024 = stationicon12024;
    this.stationicon22024 = stationicon22024;
    this.tvHeader2024 = tvHeader2024;
    this.vTitlebarBottom2024 = vTitlebarBottom2024;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareTitleForLnner4outerlinkLayout2024Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never allowed to attach the root. When attachToParent is true, this method
   * adds it and needs a non-null parent.
   */
  @NonNull
  public static ShareTitleForLnner4outerlinkLayout2024Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_title_for_lnner4outerlink_layout_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its id first, so a break leaves id set to the missing view's id and the
   * exception after the block reports it.
   */
  @NonNull
  public static ShareTitleForLnner4outerlinkLayout2024Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clp_googlemap;
      ContentLoadingProgressBar clpGooglemap = ViewBindings.findChildViewById(rootView, id);
      if (clpGooglemap == null) {
        break missingId;
      }

      // Taken by casting the root, because findChildViewById searches only descendants and would
      // not return the root. Since no id is set here, this view can never be the one reported
      // missing. A root that is not a RelativeLayout fails here with ClassCastException, but only
      // after clp_googlemap was found.
      RelativeLayout galleryRelativeLayouttop2024 = (RelativeLayout) rootView;

      id = R.id.iv_back_2024;
      ImageView ivBack2024 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2024 == null) {
        break missingId;
      }

      id = R.id.iv_home_2024;
      ImageView ivHome2024 = ViewBindings.findChildViewById(rootView, id);
      if (ivHome2024 == null) {
        break missingId;
      }

      id = R.id.iv_Star_2024;
      ImageView ivStar2024 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2024 == null) {
        break missingId;
      }

      id = R.id.stationicon1_2024;
      ImageView stationicon12024 = ViewBindings.findChildViewById(rootView, id);
      if (stationicon12024 == null) {
        break missingId;
      }

      id = R.id.stationicon2_2024;
      ImageView stationicon22024 = ViewBindings.findChildViewById(rootView, id);
      if (stationicon22024 == null) {
        break missingId;
      }

      id = R.id.tv_header_2024;
      TextView tvHeader2024 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader2024 == null) {
        break missingId;
      }

      id = R.id.v_titlebar_bottom_2024;
      View vTitlebarBottom2024 = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom2024 == null) {
        break missingId;
      }

      // Casts the root again, yielding the same object already held in
      // galleryRelativeLayouttop2024.
      return new ShareTitleForLnner4outerlinkLayout2024Binding((RelativeLayout) rootView,
          clpGooglemap, galleryRelativeLayouttop2024, ivBack2024, ivHome2024, ivStar2024,
          stationicon12024, stationicon22024, tvHeader2024, vTitlebarBottom2024);
    }
    // Builds a readable package:type/entry name from the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

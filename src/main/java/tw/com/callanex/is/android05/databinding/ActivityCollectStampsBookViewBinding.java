/*
 * Inflates or wraps the activity_collect_stamps_book_view layout and exposes six required child
 * views, among them a grid view and a second ConstraintLayout, as final fields. The inflate
 * overloads always end in bind, which checks each id in a fixed order and only then builds the
 * binding. This layout has no include, so every field is a plain view. A missing id ends bind with
 * a NullPointerException naming the first absent view.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsBookViewBinding implements ViewBinding {
  /**
   * Layout root; bind casts its argument to ConstraintLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBackIcon;

  /**
   * A ConstraintLayout nested inside the root, separate from both the root and constraintLayout3.
   */
  @NonNull
  public final ConstraintLayout sealAlbumBg;

  @NonNull
  public final ImageView subViewMain;

  /**
   * Typed as plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View viewBackIcon;

  private ActivityCollectStampsBookViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull GridView gridView,
      @NonNull ImageView ivBackIcon, @NonNull ConstraintLayout sealAlbumBg,
      @NonNull ImageView subViewMain, @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.gridView = gridView;
    this.ivBackIcon = ivBackIcon;
    this.sealAlbumBg = sealAlbumBg;
    this.subViewMain = subViewMain;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsBookViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload; the root gets no layout params from a container until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsBookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root for bind; attaching by hand
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect_stamps_book_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsBookViewBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress; after a break it is the one reported. If
    // seal_album_bg is missing, the first three views were found and the fourth check breaks.
    int id;
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.gridView;
      // findChildViewById is generic, so a view with this id but another class fails here with a
      // ClassCastException rather than returning null.
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.seal_album_bg;
      ConstraintLayout sealAlbumBg = ViewBindings.findChildViewById(rootView, id);
      if (sealAlbumBg == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.view_back_icon;
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ActivityCollectStampsBookViewBinding((ConstraintLayout) rootView,
          constraintLayout3, gridView, ivBackIcon, sealAlbumBg, subViewMain, viewBackIcon);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

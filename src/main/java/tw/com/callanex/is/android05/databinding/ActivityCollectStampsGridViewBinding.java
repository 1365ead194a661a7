/*
 * Holds typed references to the views of a stamp grid screen layout, including a nested holder for
 * an included title section, so callers work with fields rather than ID lookups. Both inflate
 * overloads lead into bind, which checks the ten required children in a fixed order and only then
 * builds the holder. The fields never change after construction. The included section is the one
 * child that is stored as another binding object rather than as a raw view.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsGridViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bt30Stamp;

  @NonNull
  public final ImageView btDowloadStamp;

  @NonNull
  public final ImageView btStStamp;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Unlike the other fields, this is a binding for the included section, obtained by binding that
   * section's root view, so that section's own children are reached through it.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView pepileBg;

  @NonNull
  public final LinearLayout sealAlbumBg;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView18;

  private ActivityCollectStampsGridViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bt30Stamp, @NonNull ImageView btDowloadStamp, @NonNull ImageView btStStamp,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull ImageView pepileBg, @NonNull LinearLayout sealAlbumBg,
      @NonNull ImageView subViewMain, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.bt30Stamp = bt30Stamp;
    this.btDowloadStamp = btDowloadStamp;
    this.btStStamp = btStStamp;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.pepileBg = pepileBg;
    this.sealAlbumBg = sealAlbumBg;
    this.subViewMain = subViewMain;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, which leaves the caller to add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attachment, so addView below is the only place attachment happens.
    View root = inflater.inflate(R.layout.activity_collect_stamps_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsGridViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bt_30_stamp;
      ImageView bt30Stamp = ViewBindings.findChildViewById(rootView, id);
      if (bt30Stamp == null) {
        break missingId;
      }

      id = R.id.bt_dowload_stamp;
      ImageView btDowloadStamp = ViewBindings.findChildViewById(rootView, id);
      if (btDowloadStamp == null) {
        break missingId;
      }

      id = R.id.bt_st_stamp;
      ImageView btStStamp = ViewBindings.findChildViewById(rootView, id);
      if (btStStamp == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.include4;
      // Only the include's root is located here, as a plain View; it must exist before the nested
      // binding can be created from it.
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // The nested holder is built from the found view before the remaining children are checked,
      // so a later missing ID still discards it and the whole bind fails.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.pepile_bg;
      ImageView pepileBg = ViewBindings.findChildViewById(rootView, id);
      if (pepileBg == null) {
        break missingId;
      }

      id = R.id.seal_album_bg;
      LinearLayout sealAlbumBg = ViewBindings.findChildViewById(rootView, id);
      if (sealAlbumBg == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups above, and the nested binding is passed in
      // place of the raw include view.
      return new ActivityCollectStampsGridViewBinding((ConstraintLayout) rootView, bt30Stamp,
          btDowloadStamp, btStStamp, constraintLayout3, binding_include4, ivBackIcon, pepileBg,
          sealAlbumBg, subViewMain, textView18);
    }
    // Reached only by a break, with id still holding the ID of the child that was not found; for
    // example, if seal_album_bg is absent the message names it, and sub_view_main and textView18
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a layout with a ConstraintLayout root. Its children are two nested
 * ConstraintLayouts, an ImageSwitcher, three ImageViews, two Buttons, a TextView and a plain View.
 * inflate builds the tree and passes it to bind, which resolves all ten children in a fixed order
 * and hands them to the private constructor. Nothing is included from another layout, so every
 * field is a direct view reference.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * The fields are final and filled once, so they always point at the instances found when bind ran;
 * nothing here looks them up again.
 */
public final class ActivityStartCollect2025Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageSwitcher isImage;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView startCollectIv;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final Button switchBt;

  @NonNull
  public final Button switchPreBt;

  @NonNull
  public final TextView tvTitelHint;

  @NonNull
  public final View viewBackIcon;

  /**
   * The arguments must arrive in the same order bind passes them. ivBackIcon, startCollectIv and
   * subViewMain are all ImageView, and both buttons are Button, so swapping two of them still
   * compiles but binds the wrong views.
   */
  private ActivityStartCollect2025Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ImageSwitcher isImage, @NonNull ImageView ivBackIcon,
      @NonNull ImageView startCollectIv, @NonNull ImageView subViewMain, @NonNull Button switchBt,
      @NonNull Button switchPreBt, @NonNull TextView tvTitelHint, @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.isImage = isImage;
    this.ivBackIcon = ivBackIcon;
    this.startCollectIv = startCollectIv;
    this.subViewMain = subViewMain;
    this.switchBt = switchBt;
    this.switchPreBt = switchPreBt;
    this.tvTitelHint = tvTitelHint;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartCollect2025Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartCollect2025Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's layout parameters; attaching is left to the
    // addView below. That step runs only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_start_collect_2025, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartCollect2025Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // If, for example, switch_pre_bt is missing, the eight views found before it are dropped, id
    // equals R.id.switch_pre_bt when the break runs, and the exception names switch_pre_bt.
    missingId: {
      id = R.id.constraintLayout3;
      // findChildViewById is generic, so its result is assigned straight to the declared type; if
      // the id belongs to a view of another class, the assignment throws ClassCastException rather
      // than returning null.
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.is_image;
      ImageSwitcher isImage = ViewBindings.findChildViewById(rootView, id);
      if (isImage == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.start_collect_iv;
      ImageView startCollectIv = ViewBindings.findChildViewById(rootView, id);
      if (startCollectIv == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.switch_bt;
      Button switchBt = ViewBindings.findChildViewById(rootView, id);
      if (switchBt == null) {
        break missingId;
      }

      id = R.id.switch_pre_bt;
      Button switchPreBt = ViewBindings.findChildViewById(rootView, id);
      if (switchPreBt == null) {
        break missingId;
      }

      id = R.id.tv_titel_hint;
      TextView tvTitelHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitelHint == null) {
        break missingId;
      }

      id = R.id.view_back_icon;
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      return new ActivityStartCollect2025Binding((ConstraintLayout) rootView, constraintLayout3,
          constraintLayout4, isImage, ivBackIcon, startCollectIv, subViewMain, switchBt,
          switchPreBt, tvTitelHint, viewBackIcon);
    }
    // getResourceName maps the failing id back to its resource name so the message names the view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

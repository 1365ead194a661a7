/*
 * Binds the activity_metro_point_show_pay_qrcode layout to fourteen typed fields: containers,
 * cards, guidelines, images, text views and one included title bar. Both inflate overloads create
 * the tree and hand its root to bind. bind looks up each id in turn, and only the title bar is
 * wrapped in a binding class. If all fourteen are found, bind builds an immutable instance.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointShowPayQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout inside the root, stored with its concrete type rather than as a
   * View.
   */
  @NonNull
  public final ConstraintLayout clRefreshQrcode;

  @NonNull
  public final CardView cvMetroPoint;

  @NonNull
  public final CardView cvQrcode;

  /**
   * glHorizontal0dot01 and glHorizontal0dot99 are Guideline views. They are still required by
   * bind, so removing either from the layout makes bind throw even if no code uses these fields.
   */
  @NonNull
  public final Guideline glHorizontal0dot01;

  @NonNull
  public final Guideline glHorizontal0dot99;

  /**
   * ivBarcode, ivQrcode and ivRefreshQrcode are separate required ImageViews, and each is checked
   * on its own.
   */
  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivRefreshQrcode;

  @NonNull
  public final LinearLayout llMetroPoint;

  /**
   * Typed as LayoutTitlebarBinding, the same class the trade record screen uses and a different
   * class from the public welfare screen's LayoutGrayTitlebarBinding.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  /**
   * The four TextViews at the end are looked up last, so a missing text view is reported only when
   * every earlier child was found.
   */
  @NonNull
  public final TextView tvMemberPoint;

  @NonNull
  public final TextView tvPointUnit;

  @NonNull
  public final TextView tvQrcodeScanHint;

  @NonNull
  public final TextView tvRefreshQrcode;

  /**
   * Private constructor taking every found child. Argument order must match the call in bind,
   * since several parameters share a type and a swap would compile without error.
   */
  private ActivityMetroPointShowPayQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRefreshQrcode, @NonNull CardView cvMetroPoint,
      @NonNull CardView cvQrcode, @NonNull Guideline glHorizontal0dot01,
      @NonNull Guideline glHorizontal0dot99, @NonNull ImageView ivBarcode,
      @NonNull ImageView ivQrcode, @NonNull ImageView ivRefreshQrcode,
      @NonNull LinearLayout llMetroPoint, @NonNull LayoutTitlebarBinding titlebar,
      @NonNull TextView tvMemberPoint, @NonNull TextView tvPointUnit,
      @NonNull TextView tvQrcodeScanHint, @NonNull TextView tvRefreshQrcode) {
    this.rootView = rootView;
    this.clRefreshQrcode = clRefreshQrcode;
    this.cvMetroPoint = cvMetroPoint;
    this.cvQrcode = cvQrcode;
    this.glHorizontal0dot01 = glHorizontal0dot01;
    this.glHorizontal0dot99 = glHorizontal0dot99;
    this.ivBarcode = ivBarcode;
    this.ivQrcode = ivQrcode;
    this.ivRefreshQrcode = ivRefreshQrcode;
    this.llMetroPoint = llMetroPoint;
    this.titlebar = titlebar;
    this.tvMemberPoint = tvMemberPoint;
    this.tvPointUnit = tvPointUnit;
    this.tvQrcodeScanHint = tvQrcodeScanHint;
    this.tvRefreshQrcode = tvRefreshQrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointShowPayQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointShowPayQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attach is always false here, and a true
    // attachToParent with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.activity_metro_point_show_pay_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointShowPayQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Fourteen lookups in field order, each overwriting id before it runs. For example, if
    // cv_qrcode is absent, cl_refresh_qrcode and cv_metro_point are found first and the break
    // leaves id at cv_qrcode, which becomes the message.
    missingId: {
      id = R.id.cl_refresh_qrcode;
      // The generic lookup is checked against the declared type at assignment. A view under
      // cl_refresh_qrcode of another class throws ClassCastException, not the missing-view error.
      ConstraintLayout clRefreshQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clRefreshQrcode == null) {
        break missingId;
      }

      id = R.id.cv_metro_point;
      CardView cvMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (cvMetroPoint == null) {
        break missingId;
      }

      id = R.id.cv_qrcode;
      CardView cvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrcode == null) {
        break missingId;
      }

      // Guidelines are found by id like any other child, so each needs an id in the layout.
      id = R.id.gl_horizontal_0dot01;
      Guideline glHorizontal0dot01 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot01 == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_0dot99;
      Guideline glHorizontal0dot99 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot99 == null) {
        break missingId;
      }

      id = R.id.iv_barcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_refresh_qrcode;
      ImageView ivRefreshQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshQrcode == null) {
        break missingId;
      }

      id = R.id.ll_metro_point;
      LinearLayout llMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPoint == null) {
        break missingId;
      }

      // Of all the children, only this one is looked up as a plain View and then wrapped with
      // LayoutTitlebarBinding.bind, before tv_member_point is tried.
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_member_point;
      TextView tvMemberPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPoint == null) {
        break missingId;
      }

      id = R.id.tv_point_unit;
      TextView tvPointUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPointUnit == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_scan_hint;
      TextView tvQrcodeScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeScanHint == null) {
        break missingId;
      }

      id = R.id.tv_refresh_qrcode;
      TextView tvRefreshQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshQrcode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen lookups succeed. The mixed
      // parameter order mirrors the constructor exactly.
      return new ActivityMetroPointShowPayQrcodeBinding((ConstraintLayout) rootView,
          clRefreshQrcode, cvMetroPoint, cvQrcode, glHorizontal0dot01, glHorizontal0dot99,
          ivBarcode, ivQrcode, ivRefreshQrcode, llMetroPoint, binding_titlebar, tvMemberPoint,
          tvPointUnit, tvQrcodeScanHint, tvRefreshQrcode);
    }
    // getResourceName produces the package:type/entry form, e.g. ending in ":id/cv_qrcode" in the
    // example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

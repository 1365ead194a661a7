/*
 * Binds the activity_metro_point_trade layout, whose root must be a ConstraintLayout, to typed
 * references such as ibBack, ivQrcode and tvMemberPoint. inflate builds the view tree and hands
 * its root to bind. bind looks up sixteen child ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Seven of the found views are kept in
 * public fields, and the rest are only checked for presence.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Only bind constructs instances, so every public field is non-null once a binding exists.
 */
public final class ActivityMetroPointTradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card with id cv_refresh_qrcode; the text tv_refresh_qrcode is kept separately in
   * tvRefreshQrcode, while iv_refresh_qrcode is required by bind but not kept.
   */
  @NonNull
  public final CardView cvRefreshQrcode;

  @NonNull
  public final AppCompatImageButton ibBack;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMemberPoint;

  @NonNull
  public final TextView tvRefreshQrcode;

  /**
   * Arguments arrive in bind's lookup order; seven of the sixteen child views are stored, and the
   * root makes an eighth field.
   */
  private ActivityMetroPointTradeBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull CardView cvMetroPoint, @NonNull CardView cvQrcode,
                                         @NonNull CardView cvRefreshQrcode,
                                         @NonNull Guideline glHorizontal0dot01,
                                         @NonNull Guideline glHorizontal0dot99,
                                         @NonNull AppCompatImageButton ibBack,
                                         @NonNull ImageView ivBarcode, @NonNull ImageView ivQrcode,
                                         @NonNull ImageView ivRefreshQrcode,
                                         @NonNull LinearLayout llMetroPoint,
                                         @NonNull ConstraintLayout toolbar, @NonNull TextView tvHeader,
                                         @NonNull TextView tvMemberPoint,
                                         @NonNull TextView tvPointUnit,
                                         @NonNull TextView tvQrcodeScanHint,
                                         @NonNull TextView tvRefreshQrcode) {
    this.rootView = rootView;
    this.cvRefreshQrcode = cvRefreshQrcode;
    this.ibBack = ibBack;
    this.ivBarcode = ivBarcode;
    this.ivQrcode = ivQrcode;
    this.tvHeader = tvHeader;
    this.tvMemberPoint = tvMemberPoint;
    this.tvRefreshQrcode = tvRefreshQrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the root is created without a parent, so its own
   * layout attributes are not turned into layout params.
   */
  @NonNull
  public static ActivityMetroPointTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, so parent only supplies layout
    // params and the only attachment is the addView below.
    View root = inflater.inflate(R.layout.activity_metro_point_trade, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointTradeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the absent view for the error
    // message.
    int id;
    missingId: {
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

      id = R.id.cv_refresh_qrcode;
      CardView cvRefreshQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cvRefreshQrcode == null) {
        break missingId;
      }

      // A Guideline is an ordinary View in the hierarchy, so both guidelines are looked up and
      // required like any other child, though the binding keeps neither.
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

      id = R.id.ib_back;
      AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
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

      // Here toolbar is a ConstraintLayout, not an appcompat Toolbar; a view of another class
      // under this id fails the implicit cast of findChildViewById's generic result.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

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

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityMetroPointTradeBinding((ConstraintLayout) rootView, cvMetroPoint, cvQrcode,
          cvRefreshQrcode, glHorizontal0dot01, glHorizontal0dot99, ibBack, ivBarcode, ivQrcode,
          ivRefreshQrcode, llMetroPoint, toolbar, tvHeader, tvMemberPoint, tvPointUnit,
          tvQrcodeScanHint, tvRefreshQrcode);
    }
    // The message carries the full resource name, for example
    // "tw.com.callanex.is.android05:id/ib_back".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported: if cv_qrcode and tv_header are both
    // missing, id still holds cv_qrcode when the block is left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

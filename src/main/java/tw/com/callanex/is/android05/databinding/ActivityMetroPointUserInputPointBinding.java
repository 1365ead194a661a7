/*
 * Wraps the inflated activity_metro_point_user_input_point layout and holds typed references to
 * its sixteen required child views plus the root. The inflate overloads inflate the layout and
 * delegate to bind. bind searches the tree for each id in turn and stops at the first absent one,
 * so a fully bound instance exists only when every view is present. The included title bar is
 * exposed as a nested LayoutTitlebarBinding rather than a plain view. Each field is final and set
 * once in the private constructor, in the same order bind resolves them.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointUserInputPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMyMetroPoint;

  @NonNull
  public final Guideline glV020;

  @NonNull
  public final ImageView ivMetroPoint;

  @NonNull
  public final LinearLayout llMetroPointUserInputLine1;

  @NonNull
  public final LinearLayout llMetroPointUserInputLine2;

  @NonNull
  public final LinearLayout llMyMetroPointLine1;

  @NonNull
  public final LinearLayout llMyMetroPointLine2;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDiscountPoint;

  @NonNull
  public final TextView tvMerchantInfoPosName;

  @NonNull
  public final TextView tvMerchantInfoStoreName;

  @NonNull
  public final TextView tvMerchantInfoTitle;

  @NonNull
  public final TextView tvMyMetroPoint;

  @NonNull
  public final TextView tvMyMetroPointTitle;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Private, so instances come only from bind after every lookup succeeded. The parameter order
   * must match the argument list in bind, because many arguments share a type and a swap would
   * still compile.
   */
  private ActivityMetroPointUserInputPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etMyMetroPoint, @NonNull Guideline glV020, @NonNull ImageView ivMetroPoint,
      @NonNull LinearLayout llMetroPointUserInputLine1,
      @NonNull LinearLayout llMetroPointUserInputLine2,
      @NonNull LinearLayout llMyMetroPointLine1, @NonNull LinearLayout llMyMetroPointLine2,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull TextView tvAccount,
      @NonNull TextView tvDiscountPoint, @NonNull TextView tvMerchantInfoPosName,
      @NonNull TextView tvMerchantInfoStoreName, @NonNull TextView tvMerchantInfoTitle,
      @NonNull TextView tvMyMetroPoint, @NonNull TextView tvMyMetroPointTitle,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.etMyMetroPoint = etMyMetroPoint;
    this.glV020 = glV020;
    this.ivMetroPoint = ivMetroPoint;
    this.llMetroPointUserInputLine1 = llMetroPointUserInputLine1;
    this.llMetroPointUserInputLine2 = llMetroPointUserInputLine2;
    this.llMyMetroPointLine1 = llMyMetroPointLine1;
    this.llMyMetroPointLine2 = llMyMetroPointLine2;
    this.titlebar = titlebar;
    this.tvAccount = tvAccount;
    this.tvDiscountPoint = tvDiscountPoint;
    this.tvMerchantInfoPosName = tvMerchantInfoPosName;
    this.tvMerchantInfoStoreName = tvMerchantInfoStoreName;
    this.tvMerchantInfoTitle = tvMerchantInfoTitle;
    this.tvMyMetroPoint = tvMyMetroPoint;
    this.tvMyMetroPointTitle = tvMyMetroPointTitle;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointUserInputPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from its layout_
    // attributes. The caller then typically passes getRoot to the activity as its content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointUserInputPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only supplies layout params, and
    // attachment happens through addView, which throws NullPointerException if parent is null
    // while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_metro_point_user_input_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointUserInputPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block acts as a single exit for every failed lookup. Because id is overwritten
    // before each search, its value at the break names the missing view. For example, if
    // tv_account and tv_phone_number are both absent, only tv_account is reported, since it is
    // checked first.
    missingId: {
      id = R.id.et_my_metro_point;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the id. The generic assignment throws ClassCastException if the found view is
      // of another type.
      EditText etMyMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (etMyMetroPoint == null) {
        break missingId;
      }

      id = R.id.gl_v_0_20;
      Guideline glV020 = ViewBindings.findChildViewById(rootView, id);
      if (glV020 == null) {
        break missingId;
      }

      id = R.id.iv_metro_point;
      ImageView ivMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroPoint == null) {
        break missingId;
      }

      id = R.id.ll_metro_point_user_input_line1;
      LinearLayout llMetroPointUserInputLine1 = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPointUserInputLine1 == null) {
        break missingId;
      }

      id = R.id.ll_metro_point_user_input_line2;
      LinearLayout llMetroPointUserInputLine2 = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPointUserInputLine2 == null) {
        break missingId;
      }

      id = R.id.ll_my_metro_point_line1;
      LinearLayout llMyMetroPointLine1 = ViewBindings.findChildViewById(rootView, id);
      if (llMyMetroPointLine1 == null) {
        break missingId;
      }

      id = R.id.ll_my_metro_point_line2;
      LinearLayout llMyMetroPointLine2 = ViewBindings.findChildViewById(rootView, id);
      if (llMyMetroPointLine2 == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Bound before the remaining text views are checked, so an incomplete title bar throws from
      // its own bind before any later id is examined.
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_discount_point;
      TextView tvDiscountPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPoint == null) {
        break missingId;
      }

      id = R.id.tv_merchant_info_pos_name;
      TextView tvMerchantInfoPosName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantInfoPosName == null) {
        break missingId;
      }

      id = R.id.tv_merchant_info_store_name;
      TextView tvMerchantInfoStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantInfoStoreName == null) {
        break missingId;
      }

      id = R.id.tv_merchant_info_title;
      TextView tvMerchantInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_metro_point;
      TextView tvMyMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMetroPoint == null) {
        break missingId;
      }

      id = R.id.tv_my_metro_point_title;
      TextView tvMyMetroPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMetroPointTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      return new ActivityMetroPointUserInputPointBinding((ConstraintLayout) rootView, etMyMetroPoint,
          glV020, ivMetroPoint, llMetroPointUserInputLine1, llMetroPointUserInputLine2,
          llMyMetroPointLine1, llMyMetroPointLine2, binding_titlebar, tvAccount, tvDiscountPoint,
          tvMerchantInfoPosName, tvMerchantInfoStoreName, tvMerchantInfoTitle, tvMyMetroPoint,
          tvMyMetroPointTitle, tvPhoneNumber);
    }
    // getResourceName maps the integer id to its package-qualified name for the message. The
    // exception type is NullPointerException, not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_verify_sms_member_2024 layout, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind finds each required child by id and wraps the included title bar in its own
 * LayoutTitlebarBinding. It builds the instance only when every view is present, and otherwise
 * throws, naming the first missing id. All fields are final and set once in the private
 * constructor, so a binding always reflects the one tree it was made from.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityVerifySmsMember2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvVerifySms;

  @NonNull
  public final EditText etVerifySms;

  @NonNull
  public final ImageView ivResendVerifyCode;

  @NonNull
  public final ImageView ivVerify;

  @NonNull
  public final LinearLayout llVerifySmsMember;

  /**
   * This is a nested binding rather than a raw view, so the title bar's own children are reached
   * through it. bind builds it from the view whose id is titlebar.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvSmsNotReceive;

  @NonNull
  public final TextView tvVerifySmsDigit;

  private ActivityVerifySmsMember2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvVerifySms, @NonNull EditText etVerifySms,
      @NonNull ImageView ivResendVerifyCode, @NonNull ImageView ivVerify,
      @NonNull LinearLayout llVerifySmsMember, @NonNull LayoutTitlebarBinding titlebar,
      @NonNull TextView tvSmsNotReceive, @NonNull TextView tvVerifySmsDigit) {
    this.rootView = rootView;
    this.cvVerifySms = cvVerifySms;
    this.etVerifySms = etVerifySms;
    this.ivResendVerifyCode = ivResendVerifyCode;
    this.ivVerify = ivVerify;
    this.llVerifySmsMember = llVerifySmsMember;
    this.titlebar = titlebar;
    this.tvSmsNotReceive = tvSmsNotReceive;
    this.tvVerifySmsDigit = tvVerifySmsDigit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifySmsMember2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifySmsMember2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent set to false and is added afterwards. When a
    // parent is given, the layout params still come from it. If attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_verify_sms_member_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifySmsMember2024Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. When a break leaves this block, id still holds the id that
    // failed, so the message below can name it. Checking stops at the first missing view.
    missingId: {
      id = R.id.cv_verify_sms;
      CardView cvVerifySms = ViewBindings.findChildViewById(rootView, id);
      if (cvVerifySms == null) {
        break missingId;
      }

      id = R.id.et_verify_sms;
      EditText etVerifySms = ViewBindings.findChildViewById(rootView, id);
      if (etVerifySms == null) {
        break missingId;
      }

      id = R.id.iv_resend_verify_code;
      ImageView ivResendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (ivResendVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_verify;
      ImageView ivVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivVerify == null) {
        break missingId;
      }

      id = R.id.ll_verify_sms_member;
      LinearLayout llVerifySmsMember = ViewBindings.findChildViewById(rootView, id);
      if (llVerifySmsMember == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // If the title bar's own required children are missing, LayoutTitlebarBinding.bind fails
      // here, before the later lookups run.
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_sms_not_receive;
      TextView tvSmsNotReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsNotReceive == null) {
        break missingId;
      }

      id = R.id.tv_verify_sms_digit;
      TextView tvVerifySmsDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifySmsDigit == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a ConstraintLayout. A root of any other type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityVerifySmsMember2024Binding((ConstraintLayout) rootView, cvVerifySms,
          etVerifySms, ivResendVerifyCode, ivVerify, llVerifySmsMember, binding_titlebar,
          tvSmsNotReceive, tvVerifySmsDigit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

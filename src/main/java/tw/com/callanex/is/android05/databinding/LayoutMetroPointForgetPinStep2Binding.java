/*
 * Gives typed access to the root and seven children of the layout_metro_point_forget_pin_step2
 * layout: a nested ConstraintLayout, a CardView, an EditText and four TextViews. Creation always
 * passes through bind, which resolves every child by ID and throws on the first absent one, so a
 * constructed binding holds only non-null views. The view types and IDs match those bound for
 * layout_metro_point_setup_pin_step2, though the two are inflated from different layout resources.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointForgetPinStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from the private root: this is a nested ConstraintLayout found under cl_next_step,
   * not the layout's top element.
   */
  @NonNull
  public final ConstraintLayout clNextStep;

  @NonNull
  public final CardView cvResendSms;

  /**
   * Typed as EditText, so a view under et_verify_code of another class makes bind fail with
   * ClassCastException at its lookup.
   */
  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvResendSmsToPhoneNumber;

  @NonNull
  public final TextView tvSmsNotReceive;

  private LayoutMetroPointForgetPinStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNextStep, @NonNull CardView cvResendSms,
      @NonNull EditText etVerifyCode, @NonNull TextView phoneNumber, @NonNull TextView tvNextStep,
      @NonNull TextView tvResendSmsToPhoneNumber, @NonNull TextView tvSmsNotReceive) {
    this.rootView = rootView;
    this.clNextStep = clNextStep;
    this.cvResendSms = cvResendSms;
    this.etVerifyCode = etVerifyCode;
    this.phoneNumber = phoneNumber;
    this.tvNextStep = tvNextStep;
    this.tvResendSmsToPhoneNumber = tvResendSmsToPhoneNumber;
    this.tvSmsNotReceive = tvSmsNotReceive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root; parent, when
    // given, only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.layout_metro_point_forget_pin_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Views are looked up in alphabetical field order; when several are absent, only the first
      // one met, starting with cl_next_step, is reported.
      id = R.id.cl_next_step;
      ConstraintLayout clNextStep = ViewBindings.findChildViewById(rootView, id);
      if (clNextStep == null) {
        break missingId;
      }

      id = R.id.cv_resend_sms;
      CardView cvResendSms = ViewBindings.findChildViewById(rootView, id);
      if (cvResendSms == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_resend_sms_to_phone_number;
      TextView tvResendSmsToPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvResendSmsToPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_sms_not_receive;
      TextView tvSmsNotReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsNotReceive == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the cast of the root to ConstraintLayout
      // throws ClassCastException if the layout's top element is another type.
      return new LayoutMetroPointForgetPinStep2Binding((ConstraintLayout) rootView, clNextStep,
          cvResendSms, etVerifyCode, phoneNumber, tvNextStep, tvResendSmsToPhoneNumber,
          tvSmsNotReceive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the layout_metro_point_setup_pin_step2 layout's root and seven children: a
 * nested ConstraintLayout, a CardView, an EditText and four TextViews. Both inflate overloads lead
 * to bind, which finds each child by ID in turn and only then builds the binding, so every public
 * field is non-null; the first absent ID instead raises an exception naming it. Its fields and IDs
 * mirror the forget-pin step 2 binding exactly, and only the inflated layout resource differs.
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

public final class LayoutMetroPointSetupPinStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout under cl_next_step, separate from the private rootView returned by
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clNextStep;

  @NonNull
  public final CardView cvResendSms;

  /**
   * Bound with the EditText type, so bind throws ClassCastException if et_verify_code names a view
   * of another class.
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

  private LayoutMetroPointSetupPinStep2Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutMetroPointSetupPinStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointSetupPinStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root, not the parent; parent, if
    // non-null, still supplies the root's layout params before the addView below.
    View root = inflater.inflate(R.layout.layout_metro_point_setup_pin_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointSetupPinStep2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // With seven sequential checks, a layout missing both cl_next_step and tv_sms_not_receive
      // reports cl_next_step, the first in this order.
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

      return new LayoutMetroPointSetupPinStep2Binding((ConstraintLayout) rootView, clNextStep,
          cvResendSms, etVerifyCode, phoneNumber, tvNextStep, tvResendSmsToPhoneNumber,
          tvSmsNotReceive);
    }
    // Resolves the int ID to its full resource name for the message; the NullPointerException then
    // propagates out of bind and any inflate that called it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

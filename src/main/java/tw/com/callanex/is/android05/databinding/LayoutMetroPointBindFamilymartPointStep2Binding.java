/*
 * Binds the layout_metro_point_bind_familymart_point_step2 layout: a CardView cv_resend_sms, an
 * EditText et_verify_code and five TextViews under a ConstraintLayout root. Both inflate overloads
 * funnel into bind. bind looks up the seven views one after another and either builds the binding
 * with all of them or throws naming the first missing id. All fields are final and non-null after
 * construction, so callers read them directly.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointBindFamilymartPointStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only CardView in this binding. Its lookup in bind also requires the view to actually be a
   * CardView.
   */
  @NonNull
  public final CardView cvResendSms;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * The five TextView fields are checked in bind after the CardView and the EditText, in field
   * order.
   */
  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvResendSmsToPhoneNumber;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSmsNotReceive;

  @NonNull
  public final TextView tvSmsPrefix;

  /**
   * Private, so instances come only from bind. The seven views are passed by position and must
   * stay in the same order as the call in bind.
   */
  private LayoutMetroPointBindFamilymartPointStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvResendSms, @NonNull EditText etVerifyCode,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvResendSmsToPhoneNumber,
      @NonNull TextView tvSend, @NonNull TextView tvSmsNotReceive, @NonNull TextView tvSmsPrefix) {
    this.rootView = rootView;
    this.cvResendSms = cvResendSms;
    this.etVerifyCode = etVerifyCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvResendSmsToPhoneNumber = tvResendSmsToPhoneNumber;
    this.tvSend = tvSend;
    this.tvSmsNotReceive = tvSmsNotReceive;
    this.tvSmsPrefix = tvSmsPrefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointBindFamilymartPointStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; the caller is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointBindFamilymartPointStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root. With true it would return the
    // parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.layout_metro_point_bind_familymart_point_step2, parent, false);
    // A null parent together with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is already in the parent if bind then throws.
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointBindFamilymartPointStep2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks out of this block to the throw below, and id always holds the id
    // just tried. Example: if tv_send and tv_sms_prefix are both missing, the first four lookups
    // succeed, the break happens at tv_send, and only that id is reported.
    missingId: {
      id = R.id.cv_resend_sms;
      // findChildViewById searches the descendants of rootView. A view with this id that is not a
      // CardView throws ClassCastException.
      CardView cvResendSms = ViewBindings.findChildViewById(rootView, id);
      if (cvResendSms == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_resend_sms_to_phone_number;
      TextView tvResendSmsToPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvResendSmsToPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_sms_not_receive;
      TextView tvSmsNotReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsNotReceive == null) {
        break missingId;
      }

      id = R.id.tv_sms_prefix;
      TextView tvSmsPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPrefix == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new LayoutMetroPointBindFamilymartPointStep2Binding((ConstraintLayout) rootView,
          cvResendSms, etVerifyCode, tvPhoneNumber, tvResendSmsToPhoneNumber, tvSend,
          tvSmsNotReceive, tvSmsPrefix);
    }
    // Runs only after a break. It converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // One missing view fails the whole bind instead of yielding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

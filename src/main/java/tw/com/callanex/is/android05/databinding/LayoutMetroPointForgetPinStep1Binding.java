/*
 * Holds typed references to the root and four TextViews of the layout_metro_point_forget_pin_step1
 * layout. The one-argument inflate delegates to the three-argument one, which inflates and then
 * calls bind. bind checks that every child exists before the private constructor stores them, so
 * callers may use the fields without null checks.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointForgetPinStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvForgetPin;

  @NonNull
  public final TextView tvForgetPinHint;

  @NonNull
  public final TextView tvPleaseConfirmPhone;

  private LayoutMetroPointForgetPinStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvForgetPin,
      @NonNull TextView tvForgetPinHint, @NonNull TextView tvPleaseConfirmPhone) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvForgetPin = tvForgetPin;
    this.tvForgetPinHint = tvForgetPinHint;
    this.tvPleaseConfirmPhone = tvPleaseConfirmPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_* attributes, so whoever later adds
    // getRoot() to a container must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_metro_point_forget_pin_step1, parent, false);
    // The view is added here rather than by the inflater so the returned root is the inflated
    // layout itself; a null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in field order, so if several IDs are missing, the exception names the
      // earliest in this sequence, starting with tv_confirm.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_forget_pin;
      TextView tvForgetPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pin_hint;
      TextView tvForgetPinHint = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPinHint == null) {
        break missingId;
      }

      id = R.id.tv_please_confirm_phone;
      TextView tvPleaseConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseConfirmPhone == null) {
        break missingId;
      }

      return new LayoutMetroPointForgetPinStep1Binding((ConstraintLayout) rootView, tvConfirm,
          tvForgetPin, tvForgetPinHint, tvPleaseConfirmPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int ID into its package:type/entry name for the message; the
    // exception reaches the inflate or bind caller instead of a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

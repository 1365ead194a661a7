/*
 * Binds the layout_metro_point_forget_pin_step3 layout: its ConstraintLayout root, a PinSetupView
 * and two TextViews. inflate creates the view tree and hands it to bind, which verifies each child
 * in turn and only then calls the private constructor, throwing instead of returning a binding
 * with a missing view.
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
import tw.com.callanex.isf.member.metropoint.PinSetupView;

public final class LayoutMetroPointForgetPinStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under piv_pin; a view of a class other than PinSetupView there makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final PinSetupView pivPin;

  @NonNull
  public final TextView tvMimaNotSame;

  @NonNull
  public final TextView tvPrompt;

  private LayoutMetroPointForgetPinStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull PinSetupView pivPin, @NonNull TextView tvMimaNotSame, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.pivPin = pivPin;
    this.tvMimaNotSame = tvMimaNotSame;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_metro_point_forget_pin_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointForgetPinStep3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // With three lookups, a layout lacking both piv_pin and tv_prompt reports only piv_pin,
      // since it is checked first.
      id = R.id.piv_pin;
      PinSetupView pivPin = ViewBindings.findChildViewById(rootView, id);
      if (pivPin == null) {
        break missingId;
      }

      id = R.id.tv_mima_not_same;
      TextView tvMimaNotSame = ViewBindings.findChildViewById(rootView, id);
      if (tvMimaNotSame == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new LayoutMetroPointForgetPinStep3Binding((ConstraintLayout) rootView, pivPin,
          tvMimaNotSame, tvPrompt);
    }
    // The resource name makes the message name the absent view as a full package:type/entry string
    // rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

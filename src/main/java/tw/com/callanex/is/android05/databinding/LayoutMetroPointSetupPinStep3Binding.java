/*
 * Wraps one inflated layout whose root is a ConstraintLayout and holds direct references to its
 * PinSetupView and two TextViews, so callers avoid repeated id lookups. Both inflate overloads end
 * in bind, which resolves every child once and only then calls the private constructor. A binding
 * therefore either has all three views or is never created. The fields are final, so a binding
 * stays tied to the view tree it was built from.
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

public final class LayoutMetroPointSetupPinStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinSetupView pivPin;

  @NonNull
  public final TextView tvMimaNotSame;

  @NonNull
  public final TextView tvPrompt;

  private LayoutMetroPointSetupPinStep3Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutMetroPointSetupPinStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointSetupPinStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // happens through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_metro_point_setup_pin_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointSetupPinStep3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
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

      return new LayoutMetroPointSetupPinStep3Binding((ConstraintLayout) rootView, pivPin,
          tvMimaNotSame, tvPrompt);
    }
    // Reached only through a break, with id holding the first lookup that failed. If both
    // tv_mima_not_same and tv_prompt were absent, the message names tv_mima_not_same.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

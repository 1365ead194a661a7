/*
 * Binds the layout_metro_point_change_pin layout to typed fields: the root ConstraintLayout plus
 * the PinChangeView and three TextViews beneath it. Both inflate overloads funnel into bind, which
 * looks up each child by ID and either builds the binding or throws, so no field is null once an
 * instance exists. The constructor is private, so instances come only from bind.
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
import tw.com.callanex.isf.member.metropoint.PinChangeView;

public final class LayoutMetroPointChangePinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view under pcv_pin that is not a PinChangeView makes bind fail with ClassCastException.
   */
  @NonNull
  public final PinChangeView pcvPin;

  @NonNull
  public final TextView tvForgotMima;

  @NonNull
  public final TextView tvMimaNotSame;

  @NonNull
  public final TextView tvPrompt;

  private LayoutMetroPointChangePinBinding(@NonNull ConstraintLayout rootView,
      @NonNull PinChangeView pcvPin, @NonNull TextView tvForgotMima,
      @NonNull TextView tvMimaNotSame, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.pcvPin = pcvPin;
    this.tvForgotMima = tvForgotMima;
    this.tvMimaNotSame = tvMimaNotSame;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the result is the layout's own root rather
    // than the parent; passing parent still gives that root layout params from it. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_metro_point_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointChangePinBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.pcv_pin;
      PinChangeView pcvPin = ViewBindings.findChildViewById(rootView, id);
      if (pcvPin == null) {
        break missingId;
      }

      id = R.id.tv_forgot_mima;
      TextView tvForgotMima = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotMima == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new LayoutMetroPointChangePinBinding((ConstraintLayout) rootView, pcvPin, tvForgotMima,
          tvMimaNotSame, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

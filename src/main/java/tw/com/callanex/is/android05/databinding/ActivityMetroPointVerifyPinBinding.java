/*
 * Wraps the inflated activity_metro_point_verify_pin layout, exposing its back image, nested
 * progress layout, PinVerifyView and two text views. The inflate overloads inflate the layout and
 * hand the root to bind, which looks up each id in order. bind throws NullPointerException naming
 * the first id it cannot find. Otherwise it builds the instance with the root cast to
 * RelativeLayout.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.member.metropoint.PinVerifyView;

public final class ActivityMetroPointVerifyPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LayoutProgressBinding layoutProgress;

  @NonNull
  public final PinVerifyView pvvPin;

  @NonNull
  public final TextView tvForgotMima;

  @NonNull
  public final TextView tvPrompt;

  private ActivityMetroPointVerifyPinBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull LayoutProgressBinding layoutProgress,
      @NonNull PinVerifyView pvvPin, @NonNull TextView tvForgotMima, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutProgress = layoutProgress;
    this.pvvPin = pvvPin;
    this.tvForgotMima = tvForgotMima;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointVerifyPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointVerifyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. The addView call below handles attachment
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_metro_point_verify_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointVerifyPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order iv_back, layout_progress, pvv_pin, tv_forgot_mima, tv_prompt, and
    // the break leaves id at the first one missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      id = R.id.pvv_pin;
      // The found view is assigned to PinVerifyView through the generic lookup, so a view with
      // this id of another class fails with ClassCastException.
      PinVerifyView pvvPin = ViewBindings.findChildViewById(rootView, id);
      if (pvvPin == null) {
        break missingId;
      }

      id = R.id.tv_forgot_mima;
      TextView tvForgotMima = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotMima == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new ActivityMetroPointVerifyPinBinding((RelativeLayout) rootView, ivBack,
          binding_layoutProgress, pvvPin, tvForgotMima, tvPrompt);
    }
    // Resolves the failing id to its resource name for the error message before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

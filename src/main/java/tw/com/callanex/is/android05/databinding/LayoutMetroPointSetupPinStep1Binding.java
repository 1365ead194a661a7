/*
 * Binds the small layout_metro_point_setup_pin_step1 layout: its ConstraintLayout root and two
 * TextViews. Either inflate overload ends in bind, which requires both children to be present
 * before the private constructor runs and otherwise throws naming the absent one.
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

public final class LayoutMetroPointSetupPinStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPrompt;

  private LayoutMetroPointSetupPinStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointSetupPinStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the caller owns placing getRoot() and giving it
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointSetupPinStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_metro_point_setup_pin_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointSetupPinStep1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // tv_confirm is checked before tv_prompt; if both are missing the message names tv_confirm.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new LayoutMetroPointSetupPinStep1Binding((ConstraintLayout) rootView, tvConfirm,
          tvPrompt);
    }
    // Throws NullPointerException rather than returning null, so inflate and bind callers never
    // receive a binding missing a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout_fragment_myaccount_home_logout layout in a holder with one field per required
 * child view. Callers get an instance from inflate or bind, and both paths end in bind. bind finds
 * all four children first and only then constructs the holder, so no field is ever left null.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLogout;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final View vMarginBottom;

  private LayoutFragmentMyaccountHomeLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvLogout, @NonNull ImageView ivLogout, @NonNull RelativeLayout rlLogout,
      @NonNull View vMarginBottom) {
    this.rootView = rootView;
    this.cvLogout = cvLogout;
    this.ivLogout = ivLogout;
    this.rlLogout = rlLogout;
    this.vMarginBottom = vMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Works the same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, because inflating with attach set returns the
    // parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_logout, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; passing null together with attachToParent set to true
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLogoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // Lookups run in the order cv_logout, iv_logout, rl_logout, v_margin_bottom; if iv_logout is
    // absent, the block breaks at the second check and id is R.id.iv_logout when the error is
    // built.
    missingId: {
      id = R.id.cv_logout;
      CardView cvLogout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvLogout == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.rl_logout;
      RelativeLayout rlLogout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLogout == null) {
        break missingId;
      }

      id = R.id.v_margin_bottom;
      View vMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMarginBottom == null) {
        break missingId;
      }

      return new LayoutFragmentMyaccountHomeLogoutBinding((ConstraintLayout) rootView, cvLogout,
          ivLogout, rlLogout, vMarginBottom);
    }
    // Reached only through a break; the message carries the resolved resource name rather than the
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

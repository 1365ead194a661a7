/*
 * Binds the delete-account layout: a card, an image, a RelativeLayout and a bottom spacer, all
 * found by id under one ConstraintLayout root. inflate creates the view tree and passes it to
 * bind. bind checks the four ids in order, throws naming the first one missing, and otherwise
 * builds an instance whose public fields are fixed from then on.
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

public final class LayoutFragmentMyaccountHomeDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvDeleteAccount;

  @NonNull
  public final ImageView ivDeleteAccount;

  @NonNull
  public final RelativeLayout rlDeleteAccount;

  @NonNull
  public final View vMarginBottom;

  /**
   * Private, so every instance comes from bind with all four references non-null.
   */
  private LayoutFragmentMyaccountHomeDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvDeleteAccount, @NonNull ImageView ivDeleteAccount,
      @NonNull RelativeLayout rlDeleteAccount, @NonNull View vMarginBottom) {
    this.rootView = rootView;
    this.cvDeleteAccount = cvDeleteAccount;
    this.ivDeleteAccount = ivDeleteAccount;
    this.rlDeleteAccount = rlDeleteAccount;
    this.vMarginBottom = vMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeDeleteAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeDeleteAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The explicit addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves the failing id in place. If the card
      // is found but iv_delete_account is not, the RelativeLayout and spacer are never looked up.
      id = R.id.cv_delete_account;
      CardView cvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.iv_delete_account;
      ImageView ivDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAccount == null) {
        break missingId;
      }

      id = R.id.rl_delete_account;
      // The RelativeLayout is found from the root like the others, so bind does not require the
      // image to be inside it.
      RelativeLayout rlDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteAccount == null) {
        break missingId;
      }

      id = R.id.v_margin_bottom;
      View vMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMarginBottom == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new LayoutFragmentMyaccountHomeDeleteAccountBinding((ConstraintLayout) rootView,
          cvDeleteAccount, ivDeleteAccount, rlDeleteAccount, vMarginBottom);
    }
    // Turns the stored id into its resource name so the message names the missing view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

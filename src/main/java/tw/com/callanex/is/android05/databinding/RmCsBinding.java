/*
 * Binds a small layout rooted in a ConstraintLayout that must contain an ImageView with id iv_cs.
 * bind exposes that view as ivCs, or throws NullPointerException naming iv_cs when it is absent.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RmCsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCs;

  private RmCsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCs) {
    this.rootView = rootView;
    this.ivCs = ivCs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, the exception can name only iv_cs. The cast in the return throws
   * ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static RmCsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cs;
      ImageView ivCs = ViewBindings.findChildViewById(rootView, id);
      if (ivCs == null) {
        break missingId;
      }

      return new RmCsBinding((ConstraintLayout) rootView, ivCs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

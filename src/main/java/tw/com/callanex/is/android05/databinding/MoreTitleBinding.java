/*
 * Implements ViewBinding for a ConstraintLayout-rooted layout; getRoot returns the stored root
 * field, and no child views are exposed.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MoreTitleBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}

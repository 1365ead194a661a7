/*
 * Implements ViewBinding for a layout rooted in a ConstraintLayout; getRoot returns the stored
 * rootView and no child views are referenced.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MultilingualFragmentBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

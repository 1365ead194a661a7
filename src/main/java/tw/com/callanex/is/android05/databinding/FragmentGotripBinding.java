/*
 * Gives a ViewBinding whose getRoot returns the ConstraintLayout held in the rootView field, typed
 * as that layout class.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentGotripBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

/*
 * Implements ViewBinding with only a ConstraintLayout root field, which getRoot returns as the
 * view this binding represents.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentMapMainBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

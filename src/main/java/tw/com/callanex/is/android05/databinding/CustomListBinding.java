/*
 * Gives a ViewBinding whose getRoot returns the LinearLayout stored in its rootView field.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

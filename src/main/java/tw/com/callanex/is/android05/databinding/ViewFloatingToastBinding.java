/*
 * Keeps a LinearLayout root view and returns it from getRoot, the single ViewBinding method this
 * class provides.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFloatingToastBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

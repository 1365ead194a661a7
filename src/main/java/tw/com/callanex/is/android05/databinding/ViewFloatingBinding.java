/*
 * Holds a RelativeLayout root view and returns it from getRoot, the only ViewBinding method
 * implemented here.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFloatingBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Exposes a RelativeLayout as the root of this binding through getRoot, the one method the
 * ViewBinding interface declares.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCartweightTripnoBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Implements ViewBinding over a RelativeLayout root; getRoot returns rootView unchanged, with no
 * child view fields.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ParkLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds a FrameLayout root view and returns it from getRoot, the only ViewBinding method
 * implemented here.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToolbarYoutubeBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

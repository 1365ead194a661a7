/*
 * Gives a ViewBinding whose root is a ScrollView, returned by getRoot from rootView.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FillmemberBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}

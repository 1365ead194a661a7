/*
 * Keeps a ScrollView as its root view and returns it from getRoot, the only ViewBinding method
 * implemented here.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TranfgticketnrouteNew2022Binding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}

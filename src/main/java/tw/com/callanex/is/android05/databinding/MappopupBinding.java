/*
 * Implements ViewBinding for a layout rooted in a LinearLayout; getRoot returns the stored root
 * field and nothing else.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MappopupBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}

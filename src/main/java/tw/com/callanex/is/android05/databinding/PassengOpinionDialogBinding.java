/*
 * ViewBinding whose root is a LinearLayout; getRoot returns the stored rootView, and no child
 * views are held by the class.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PassengOpinionDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds a TableLayout root view and returns it from getRoot, the only ViewBinding method
 * implemented here.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextmodeBinding implements ViewBinding {
  @NonNull
  private TableLayout rootView;

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }
}

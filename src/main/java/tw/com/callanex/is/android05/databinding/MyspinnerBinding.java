/*
 * A ViewBinding whose root is a single TextView; getRoot returns that stored view and nothing else
 * is held.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MyspinnerBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}

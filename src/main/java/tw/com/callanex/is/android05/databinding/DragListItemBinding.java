/*
 * Gives a ViewBinding whose getRoot returns the RelativeLayout held in the rootView field.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DragListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

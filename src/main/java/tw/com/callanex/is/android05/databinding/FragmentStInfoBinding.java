/*
 * Implements ViewBinding with only a ScrollView root field, which getRoot hands back as the
 * binding's outermost view.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentStInfoBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}

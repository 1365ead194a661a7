/*
 * Implements ViewBinding with a DrawerLayout root; getRoot returns the stored root field, and no
 * child views are exposed.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class Maindrawer2021Binding implements ViewBinding {
  @NonNull
  private DrawerLayout root;

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }
}

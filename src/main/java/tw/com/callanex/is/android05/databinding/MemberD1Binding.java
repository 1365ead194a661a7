/*
 * Implements ViewBinding with a CardView root; getRoot returns the stored root field, and no child
 * views are exposed.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class MemberD1Binding implements ViewBinding {
  @NonNull
  private CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}

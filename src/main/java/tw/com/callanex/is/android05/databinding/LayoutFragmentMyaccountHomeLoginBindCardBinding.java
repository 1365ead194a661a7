/*
 * Binds a layout whose only required child is a Banner under a ConstraintLayout root. inflate
 * passes the inflated view to bind, which either returns a binding holding that banner or throws
 * naming the missing id. The status-bar binding also calls bind directly on its included view.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeLoginBindCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bnMyCard;

  /**
   * Private, so the banner reference is always one that bind has already checked.
   */
  private LayoutFragmentMyaccountHomeLoginBindCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bnMyCard) {
    this.rootView = rootView;
    this.bnMyCard = bnMyCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginBindCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginBindCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_login_bind_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginBindCardBinding bind(@NonNull View rootView) {
    // With a single lookup there is nothing to skip, so the failure is handled inline instead of
    // through a labelled block.
    int id = R.id.bn_my_card;
    Banner bnMyCard = ViewBindings.findChildViewById(rootView, id);
    if (bnMyCard == null) {
      // The exception message carries the id's package:type/entry name. The same exception
      // surfaces from the status-bar binding's bind when its bind-card include lacks this id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root passed in, including an included view handed over by another
    // binding, to be a ConstraintLayout.
    return new LayoutFragmentMyaccountHomeLoginBindCardBinding((ConstraintLayout) rootView,
        bnMyCard);
  }
}

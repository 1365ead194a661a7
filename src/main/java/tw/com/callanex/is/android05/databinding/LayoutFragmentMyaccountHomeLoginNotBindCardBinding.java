/*
 * Gives typed access to the four child views of the
 * layout_fragment_myaccount_home_login_not_bind_card layout. Both inflate overloads create the
 * layout unattached, optionally add it to a parent, and then pass the root to bind. bind finds
 * every required child before it builds the holder, so an instance always has all fields set, and
 * a missing child ends in a NullPointerException.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeLoginNotBindCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLoginNotBindCard;

  @NonNull
  public final RelativeLayout rlLoginNotBindCard;

  @NonNull
  public final TextView tvLoginNotBindCardTitle;

  @NonNull
  public final View vMarginBottom;

  private LayoutFragmentMyaccountHomeLoginNotBindCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvLoginNotBindCard, @NonNull RelativeLayout rlLoginNotBindCard,
      @NonNull TextView tvLoginNotBindCardTitle, @NonNull View vMarginBottom) {
    this.rootView = rootView;
    this.cvLoginNotBindCard = cvLoginNotBindCard;
    this.rlLoginNotBindCard = rlLoginNotBindCard;
    this.tvLoginNotBindCardTitle = tvLoginNotBindCardTitle;
    this.vMarginBottom = vMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginNotBindCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginNotBindCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root; with true it would return the
    // parent, and bind would search for children from the wrong view.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_login_not_bind_card, parent, false);
    if (attachToParent) {
      // parent is nullable, but it must be non-null here or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginNotBindCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // Each break skips the return while id still holds the lookup that failed; if only
    // tv_login_not_bind_card_title is absent, the first two views are found and id names that
    // third view.
    missingId: {
      id = R.id.cv_login_not_bind_card;
      CardView cvLoginNotBindCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvLoginNotBindCard == null) {
        break missingId;
      }

      id = R.id.rl_login_not_bind_card;
      RelativeLayout rlLoginNotBindCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLoginNotBindCard == null) {
        break missingId;
      }

      id = R.id.tv_login_not_bind_card_title;
      TextView tvLoginNotBindCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNotBindCardTitle == null) {
        break missingId;
      }

      id = R.id.v_margin_bottom;
      View vMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMarginBottom == null) {
        break missingId;
      }

      return new LayoutFragmentMyaccountHomeLoginNotBindCardBinding((ConstraintLayout) rootView,
          cvLoginNotBindCard, rlLoginNotBindCard, tvLoginNotBindCardTitle, vMarginBottom);
    }
    // Converts the numeric ID into its full resource name for the message; an ID the resources
    // don't know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

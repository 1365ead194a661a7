/*
 * Binds a ConstraintLayout that holds a status-bar container, three included layouts and a bottom
 * spacer. Each include is wrapped in its own binding class as soon as it is found. bind resolves
 * the children in a fixed order and stops at the first id that is missing. A nested bind can also
 * throw on its own children before the outer lookups finish. All three included sections must be
 * present together, since bind requires every one of them regardless of which one a caller later
 * shows.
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

import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found as a ConstraintLayout; a view of another class under this id fails with
   * ClassCastException at the lookup.
   */
  @NonNull
  public final ConstraintLayout clStatusBar;

  /**
   * These three fields hold wrapper bindings, not views. Each was built from its included view
   * during bind.
   */
  @NonNull
  public final LayoutFragmentMyaccountHomeLoginBindCardBinding layoutFragmentMyaccountHomeLoginBindCard;

  @NonNull
  public final LayoutFragmentMyaccountHomeLoginNotBindCardBinding layoutFragmentMyaccountHomeLoginNotBindCard;

  @NonNull
  public final LayoutFragmentMyaccountHomeNotLoginBinding layoutFragmentMyaccountHomeNotLogin;

  /**
   * Typed only as View; any view class with this id passes the check.
   */
  @NonNull
  public final View vMarginBottom;

  /**
   * Private, so instances come only from bind once every outer lookup and every nested bind has
   * returned.
   */
  private LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clStatusBar,
      @NonNull LayoutFragmentMyaccountHomeLoginBindCardBinding layoutFragmentMyaccountHomeLoginBindCard,
      @NonNull LayoutFragmentMyaccountHomeLoginNotBindCardBinding layoutFragmentMyaccountHomeLoginNotBindCard,
      @NonNull LayoutFragmentMyaccountHomeNotLoginBinding layoutFragmentMyaccountHomeNotLogin,
      @NonNull View vMarginBottom) {
    this.rootView = rootView;
    this.clStatusBar = clStatusBar;
    this.layoutFragmentMyaccountHomeLoginBindCard = layoutFragmentMyaccountHomeLoginBindCard;
    this.layoutFragmentMyaccountHomeLoginNotBindCard = layoutFragmentMyaccountHomeLoginNotBindCard;
    this.layoutFragmentMyaccountHomeNotLogin = layoutFragmentMyaccountHomeNotLogin;
    this.vMarginBottom = vMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment; the caller has to add getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The add is done here rather than by the inflater, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_login_bind_card_statusbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // The container is checked first, so if it is missing none of the includes are looked at or
      // bound.
      id = R.id.cl_status_bar;
      ConstraintLayout clStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (clStatusBar == null) {
        break missingId;
      }

      id = R.id.layout_fragment_myaccount_home_login_bind_card;
      View layoutFragmentMyaccountHomeLoginBindCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentMyaccountHomeLoginBindCard == null) {
        break missingId;
      }
      // This nested bind throws its own missing-view exception if bn_my_card is absent inside the
      // include. In that case the remaining includes and the spacer are never checked.
      LayoutFragmentMyaccountHomeLoginBindCardBinding binding_layoutFragmentMyaccountHomeLoginBindCard = LayoutFragmentMyaccountHomeLoginBindCardBinding.bind(layoutFragmentMyaccountHomeLoginBindCard);

      id = R.id.layout_fragment_myaccount_home_login_not_bind_card;
      View layoutFragmentMyaccountHomeLoginNotBindCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentMyaccountHomeLoginNotBindCard == null) {
        break missingId;
      }
      // Bound right after it is found, before the next outer lookup, so a failure inside it ends
      // bind at this point.
      LayoutFragmentMyaccountHomeLoginNotBindCardBinding binding_layoutFragmentMyaccountHomeLoginNotBindCard = LayoutFragmentMyaccountHomeLoginNotBindCardBinding.bind(layoutFragmentMyaccountHomeLoginNotBindCard);

      id = R.id.layout_fragment_myaccount_home_not_login;
      View layoutFragmentMyaccountHomeNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentMyaccountHomeNotLogin == null) {
        break missingId;
      }
      LayoutFragmentMyaccountHomeNotLoginBinding binding_layoutFragmentMyaccountHomeNotLogin = LayoutFragmentMyaccountHomeNotLoginBinding.bind(layoutFragmentMyaccountHomeNotLogin);

      // Looked up last; a missing spacer is reported only after all three includes have been bound
      // successfully.
      id = R.id.v_margin_bottom;
      View vMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMarginBottom == null) {
        break missingId;
      }

      // The constructor receives the nested wrappers, not the raw included views. The cast
      // requires the root to be a ConstraintLayout.
      return new LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding(
          (ConstraintLayout) rootView, clStatusBar, binding_layoutFragmentMyaccountHomeLoginBindCard,
          binding_layoutFragmentMyaccountHomeLoginNotBindCard,
          binding_layoutFragmentMyaccountHomeNotLogin, vMarginBottom);
    }
    // Reports only outer lookups. Failures inside a nested bind throw from that class and never
    // reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

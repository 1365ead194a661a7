/*
 * Binds the fragment_my_account_2024 layout to typed fields under a ConstraintLayout root: five
 * included sub-layouts, each wrapped in its own binding class, and a NestedScrollView and TextView
 * held directly. Either inflate overload leads into bind, which walks the eight ids in field order
 * and wraps each included view as soon as it is found. The private constructor runs only when all
 * eight lookups succeed, so no partly filled object is ever returned. A missing id ends the walk
 * with a NullPointerException naming that id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentMyAccount2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutFragmentMyaccountHomeContactUsBinding fragmentMyaccountHomeContactUsLayout;

  @NonNull
  public final LayoutFragmentMyaccountHomeMemberServiceBinding fragmentMyaccountHomeMemberServiceLayout;

  @NonNull
  public final LayoutFragmentMyaccountHomeNotificationSettingBinding fragmentMyaccountHomeNotificationSettingLayout;

  @NonNull
  public final LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding loginBindCardStatusBar;

  @NonNull
  public final LayoutFragmentMyaccountHomeLogoutBinding logoutLayout;

  @NonNull
  public final NestedScrollView nsvSetting;

  /**
   * Also a nested binding, unlike nsvSetting and tvVersion, which are stored as plain views.
   */
  @NonNull
  public final LayoutFragmentMyaccountHomeTitlebarBinding titlebar;

  @NonNull
  public final TextView tvVersion;

  private FragmentMyAccount2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutFragmentMyaccountHomeContactUsBinding fragmentMyaccountHomeContactUsLayout,
      @NonNull LayoutFragmentMyaccountHomeMemberServiceBinding fragmentMyaccountHomeMemberServiceLayout,
      @NonNull LayoutFragmentMyaccountHomeNotificationSettingBinding fragmentMyaccountHomeNotificationSettingLayout,
      @NonNull LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding loginBindCardStatusBar,
      @NonNull LayoutFragmentMyaccountHomeLogoutBinding logoutLayout,
      @NonNull NestedScrollView nsvSetting, @NonNull LayoutFragmentMyaccountHomeTitlebarBinding titlebar,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.fragmentMyaccountHomeContactUsLayout = fragmentMyaccountHomeContactUsLayout;
    this.fragmentMyaccountHomeMemberServiceLayout = fragmentMyaccountHomeMemberServiceLayout;
    this.fragmentMyaccountHomeNotificationSettingLayout = fragmentMyaccountHomeNotificationSettingLayout;
    this.loginBindCardStatusBar = loginBindCardStatusBar;
    this.logoutLayout = logoutLayout;
    this.nsvSetting = nsvSetting;
    this.titlebar = titlebar;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccount2024Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root then receives no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccount2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached whatever attachToParent says; the addView below does the attaching, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_account_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccount2024Binding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.fragment_myaccount_home_contact_us_layout;
      View fragmentMyaccountHomeContactUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyaccountHomeContactUsLayout == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the next id is looked up, so the
      // raw included View survives only in this local.
      LayoutFragmentMyaccountHomeContactUsBinding binding_fragmentMyaccountHomeContactUsLayout = LayoutFragmentMyaccountHomeContactUsBinding.bind(fragmentMyaccountHomeContactUsLayout);

      id = R.id.fragment_myaccount_home_member_service_layout;
      View fragmentMyaccountHomeMemberServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyaccountHomeMemberServiceLayout == null) {
        break missingId;
      }
      LayoutFragmentMyaccountHomeMemberServiceBinding binding_fragmentMyaccountHomeMemberServiceLayout = LayoutFragmentMyaccountHomeMemberServiceBinding.bind(fragmentMyaccountHomeMemberServiceLayout);

      id = R.id.fragment_myaccount_home_notification_setting_layout;
      View fragmentMyaccountHomeNotificationSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyaccountHomeNotificationSettingLayout == null) {
        break missingId;
      }
      LayoutFragmentMyaccountHomeNotificationSettingBinding binding_fragmentMyaccountHomeNotificationSettingLayout = LayoutFragmentMyaccountHomeNotificationSettingBinding.bind(fragmentMyaccountHomeNotificationSettingLayout);

      id = R.id.login_bind_card_status_bar;
      View loginBindCardStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (loginBindCardStatusBar == null) {
        break missingId;
      }
      LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding binding_loginBindCardStatusBar = LayoutFragmentMyaccountHomeLoginBindCardStatusbarBinding.bind(loginBindCardStatusBar);

      id = R.id.logout_layout;
      View logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }
      LayoutFragmentMyaccountHomeLogoutBinding binding_logoutLayout = LayoutFragmentMyaccountHomeLogoutBinding.bind(logoutLayout);

      // Stored as a plain NestedScrollView with no wrapper binding, so only this reference reaches
      // the constructor.
      id = R.id.nsv_setting;
      NestedScrollView nsvSetting = ViewBindings.findChildViewById(rootView, id);
      if (nsvSetting == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Looked up as a generic View because only the LayoutFragmentMyaccountHomeTitlebarBinding
      // wrapper made from it is kept.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutFragmentMyaccountHomeTitlebarBinding binding_titlebar = LayoutFragmentMyaccountHomeTitlebarBinding.bind(titlebar);

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentMyAccount2024Binding((ConstraintLayout) rootView,
          binding_fragmentMyaccountHomeContactUsLayout, binding_fragmentMyaccountHomeMemberServiceLayout,
          binding_fragmentMyaccountHomeNotificationSettingLayout, binding_loginBindCardStatusBar,
          binding_logoutLayout, nsvSetting, binding_titlebar, tvVersion);
    }
    // Only the first missing id is reported: if logout_layout and nsv_setting are both absent, the
    // message names only logout_layout, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the activity_main_2022 layout, whose root must be a DrawerLayout, to typed view
 * references. Callers either inflate the layout with inflate, which always ends in bind, or pass
 * an already inflated root straight to bind. bind looks up each required child by resource id in a
 * fixed order. It builds the binding only when every lookup succeeds, and turns the first missing
 * id into a NullPointerException that names it. Only the root and the three language switch views
 * are kept in fields.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.youth.banner.Banner;

import tw.com.callanex.is.android05.R;

/**
 * Instances are created only by bind through the private constructor, so each one comes from a
 * layout in which every required view was found.
 */
public final class ActivityMain2022Binding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind also passes this same object as
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the view found under R.id.btn_multilingual_switch_white, so search for that id, not this
   * field name, when editing the layout XML; the next two fields follow ll_ and
   * tv_multilingual_switch_white the same way.
   */
  @NonNull
  public final ImageButton languageSwitchIcon;

  @NonNull
  public final LinearLayout languageSwitchButton;

  @NonNull
  public final TextView languageLabel;

  /**
   * Receives every view bind located, in bind's lookup order, but stores only the root and the
   * three language switch views; the other arguments are not kept, yet bind still requires each of
   * them to exist before calling this.
   */
  private ActivityMain2022Binding(@NonNull DrawerLayout rootView, @NonNull Banner BNTRTC,
                                  @NonNull AppBarLayout appbar, @NonNull BmMain2022Binding bottomNavigation,
                                  @NonNull ImageButton btnMultilingualSwitchWhite,
                                  @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flFg,
                                  @NonNull View homeUserGuideLayout, @NonNull ImageView imgGuide,
                                  @NonNull ImageView ivAlert, @NonNull ImageView ivMarqueeSpeaker,
                                  @NonNull ImageView ivNotification, @NonNull TextView labelUnreadMain,
                                  @NonNull ListView listMenuItems,
                                  @NonNull LinearLayout llMultilingualSwitchWhite,
                                  @NonNull ImageView logo, @NonNull ViewPager2 mViewPager,
                                  @NonNull NavigationView navView, @NonNull ConstraintLayout rlMarquee,
                                  @NonNull Toolbar toolbar,
                                  @NonNull TextView tvMultilingualSwitchWhite,
                                  @NonNull TextView tvPIDS, @NonNull TextView tvTitle,
                                  @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.languageSwitchIcon = btnMultilingualSwitchWhite;
    this.languageSwitchButton = llMultilingualSwitchWhite;
    this.languageLabel = tvMultilingualSwitchWhite;
  }

  /**
   * Returns the same root object given to bind, so changes made through it show in the displayed
   * layout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); with no parent, the root's own layout attributes are
   * not turned into layout params.
   */
  @NonNull
  public static ActivityMain2022Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2022Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater uses parent only to build the root's
    // layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main_2022, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2022Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed check breaks out of this labeled block, which skips the return and falls through
    // to the error code below.
    missingId: {
      id = R.id.BN_TRTC;
      Banner BNTRTC = ViewBindings.findChildViewById(rootView, id);
      if (BNTRTC == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      // The bottom_navigation view gets its own binding here, so any exception from
      // BmMain2022Binding.bind propagates out of this bind before the later ids are checked.
      BmMain2022Binding bindingBottomNavigation = BmMain2022Binding.bind(bottomNavigation);

      id = R.id.btn_multilingual_switch_white;
      ImageButton btnMultilingualSwitchWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnMultilingualSwitchWhite == null) {
        break missingId;
      }

      // drawerLayout needs no lookup because it is the root itself; a root that is not a
      // DrawerLayout throws ClassCastException here, after the first four checks pass.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fl_fg;
      FrameLayout flFg = ViewBindings.findChildViewById(rootView, id);
      if (flFg == null) {
        break missingId;
      }

      id = R.id.home_user_guide_layout;
      View homeUserGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeUserGuideLayout == null) {
        break missingId;
      }

      id = R.id.img_guide;
      ImageView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.iv_marquee_speaker;
      ImageView ivMarqueeSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarqueeSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.labelUnreadMain;
      TextView labelUnreadMain = ViewBindings.findChildViewById(rootView, id);
      if (labelUnreadMain == null) {
        break missingId;
      }

      id = R.id.list_menu_items;
      ListView listMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (listMenuItems == null) {
        break missingId;
      }

      id = R.id.ll_multilingual_switch_white;
      LinearLayout llMultilingualSwitchWhite = ViewBindings.findChildViewById(rootView, id);
      if (llMultilingualSwitchWhite == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rl_marquee;
      ConstraintLayout rlMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rlMarquee == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_multilingual_switch_white;
      TextView tvMultilingualSwitchWhite = ViewBindings.findChildViewById(rootView, id);
      if (tvMultilingualSwitchWhite == null) {
        break missingId;
      }

      id = R.id.tvPIDS;
      TextView tvPIDS = ViewBindings.findChildViewById(rootView, id);
      if (tvPIDS == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all twenty-two child lookups succeed; the root is cast to match the
      // constructor's DrawerLayout parameter.
      return new ActivityMain2022Binding((DrawerLayout) rootView, BNTRTC, appbar,
          bindingBottomNavigation, btnMultilingualSwitchWhite, drawerLayout, flFg,
          homeUserGuideLayout, imgGuide, ivAlert, ivMarqueeSpeaker, ivNotification, labelUnreadMain,
          listMenuItems, llMultilingualSwitchWhite, logo, mViewPager, navView, rlMarquee, toolbar,
          tvMultilingualSwitchWhite, tvPIDS, tvTitle, tvVersion);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "tw.com.callanex.is.android05:id/logo" when logo is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. Lookups stop at the first failure, so only the earliest absent view
    // is reported: if appbar and logo are both missing, the message names appbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

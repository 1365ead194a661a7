/*
 * Wraps the view tree of the activity_main_2024 layout and exposes its 23 required child views as
 * typed final fields. Callers get an instance either from inflate, which inflates the layout and
 * then delegates to bind, or from bind on a root that is already inflated. bind looks every view
 * up in a fixed order and stops at the first one that is absent, throwing with that view's
 * resource name. An instance therefore exists only when every field is non-null, and the private
 * constructor sets each field once.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.youth.banner.Banner;

import tw.com.callanex.is.android05.R;

@SuppressWarnings("all")
public final class ActivityMain2024Binding implements ViewBinding {
  /**
   * This is the inflated root itself. bind casts the view it receives to ConstraintLayout only
   * after all lookups succeed, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner BNTRTC;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomNavigationView bottomNavigation2024;

  @NonNull
  public final ImageView btSearchSt;

  @NonNull
  public final ImageButton btnMultilingualSwitchWhite2024;

  @NonNull
  public final ConstraintLayout clMemberSubscribeUnread;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final FrameLayout flFg;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this id.
   * Callers must cast it themselves to reach anything more specific.
   */
  @NonNull
  public final View homeUserGuideLayout;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivMarqueeSpeaker;

  @NonNull
  public final ImageView ivMemberSubscribeUnread;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final TextView labelUnreadMain;

  @NonNull
  public final LinearLayout llMultilingualSwitchWhite;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final ConstraintLayout rlMarquee;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMemberSubscribeUnread;

  @NonNull
  public final TextView tvMultilingualSwitchWhite;

  @NonNull
  public final TextView tvPIDS;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can create an instance, and every argument has already passed its null
   * check.
   */
  private ActivityMain2024Binding(@NonNull ConstraintLayout rootView, @NonNull Banner BNTRTC,
      @NonNull AppBarLayout appbar, @NonNull BottomNavigationView bottomNavigation2024,
      @NonNull ImageView btSearchSt, @NonNull ImageButton btnMultilingualSwitchWhite2024,
      @NonNull ConstraintLayout clMemberSubscribeUnread, @NonNull ConstraintLayout clNotification,
      @NonNull FrameLayout flFg, @NonNull View homeUserGuideLayout, @NonNull ImageView ivAlert,
      @NonNull ImageView ivMarqueeSpeaker, @NonNull ImageView ivMemberSubscribeUnread,
      @NonNull ImageView ivNotification, @NonNull TextView labelUnreadMain,
      @NonNull LinearLayout llMultilingualSwitchWhite, @NonNull ImageView logo,
      @NonNull ViewPager2 mViewPager, @NonNull ConstraintLayout rlMarquee, @NonNull Toolbar toolbar,
      @NonNull TextView tvMemberSubscribeUnread, @NonNull TextView tvMultilingualSwitchWhite,
      @NonNull TextView tvPIDS, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.BNTRTC = BNTRTC;
    this.appbar = appbar;
    this.bottomNavigation2024 = bottomNavigation2024;
    this.btSearchSt = btSearchSt;
    this.btnMultilingualSwitchWhite2024 = btnMultilingualSwitchWhite2024;
    this.clMemberSubscribeUnread = clMemberSubscribeUnread;
    this.clNotification = clNotification;
    this.flFg = flFg;
    this.homeUserGuideLayout = homeUserGuideLayout;
    this.ivAlert = ivAlert;
    this.ivMarqueeSpeaker = ivMarqueeSpeaker;
    this.ivMemberSubscribeUnread = ivMemberSubscribeUnread;
    this.ivNotification = ivNotification;
    this.labelUnreadMain = labelUnreadMain;
    this.llMultilingualSwitchWhite = llMultilingualSwitchWhite;
    this.logo = logo;
    this.mViewPager = mViewPager;
    this.rlMarquee = rlMarquee;
    this.toolbar = toolbar;
    this.tvMemberSubscribeUnread = tvMemberSubscribeUnread;
    this.tvMultilingualSwitchWhite = tvMultilingualSwitchWhite;
    this.tvPIDS = tvPIDS;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that bind received; this is the view to place on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no parent LayoutParams to
   * resolve against, and the root is left detached.
   */
  @NonNull
  public static ActivityMain2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies LayoutParams for the root even when attachToParent is false. A true
   * attachToParent needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static ActivityMain2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here and attachment is done by hand below. That way bind always receives the
    // layout's own root rather than the parent, which is what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_main_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout and throws instead of returning a partial
   * binding.
   */
  @NonNull
  public static ActivityMain2024Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out to the throw after this block, with id left holding the view
    // that was not found. Execution reaches the return only when all 23 lookups succeed.
    missingId: {
      id = R.id.BN_TRTC;
      // findChildViewById searches the views beneath rootView, not rootView itself. The result is
      // then cast to the declared type, so an id attached to a different view class throws
      // ClassCastException here rather than yielding null.
      Banner BNTRTC = ViewBindings.findChildViewById(rootView, id);
      if (BNTRTC == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        // Lookups run in field order, so when several views are missing only the first is
        // reported. With both appbar and toolbar absent, id still holds R.id.appbar at this break,
        // and the message names appbar.
        break missingId;
      }

      id = R.id.bottom_navigation_2024;
      BottomNavigationView bottomNavigation2024 = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation2024 == null) {
        break missingId;
      }

      id = R.id.bt_search_st;
      ImageView btSearchSt = ViewBindings.findChildViewById(rootView, id);
      if (btSearchSt == null) {
        break missingId;
      }

      id = R.id.btn_multilingual_switch_white_2024;
      ImageButton btnMultilingualSwitchWhite2024 = ViewBindings.findChildViewById(rootView, id);
      if (btnMultilingualSwitchWhite2024 == null) {
        break missingId;
      }

      id = R.id.cl_member_subscribe_unread;
      ConstraintLayout clMemberSubscribeUnread = ViewBindings.findChildViewById(rootView, id);
      if (clMemberSubscribeUnread == null) {
        break missingId;
      }

      id = R.id.cl_notification;
      ConstraintLayout clNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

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

      id = R.id.iv_member_subscribe_unread;
      ImageView ivMemberSubscribeUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberSubscribeUnread == null) {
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

      id = R.id.tv_member_subscribe_unread;
      TextView tvMemberSubscribeUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSubscribeUnread == null) {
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

      // Reached only with every local non-null; the cast assumes the layout's root element is a
      // ConstraintLayout.
      return new ActivityMain2024Binding((ConstraintLayout) rootView, BNTRTC, appbar,
          bottomNavigation2024, btSearchSt, btnMultilingualSwitchWhite2024, clMemberSubscribeUnread,
          clNotification, flFg, homeUserGuideLayout, ivAlert, ivMarqueeSpeaker,
          ivMemberSubscribeUnread, ivNotification, labelUnreadMain, llMultilingualSwitchWhite, logo,
          mViewPager, rlMarquee, toolbar, tvMemberSubscribeUnread, tvMultilingualSwitchWhite, tvPIDS,
          tvTitle);
    }
    // getResourceName yields the full "package:id/entry" form, so an absent toolbar gives a
    // message ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the main stamp-collection screen layout, exposing its numbered image buttons, notice area,
 * title and scroll container as typed fields. Callers inflate the layout through either inflate
 * overload or pass an existing root to bind, and both end in bind's single pass over the fifteen
 * required children. The holder is built only when that pass finds every child, so an instance
 * never has a missing field. Its references do not change afterwards.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsMain2025Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBt;

  /**
   * This is a child, not the root: rootView is kept separately and is what getRoot returns, even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final ImageView bt1;

  @NonNull
  public final ImageView bt2;

  @NonNull
  public final ImageView bt3;

  @NonNull
  public final ImageView bt4;

  @NonNull
  public final ImageView bt5;

  @NonNull
  public final ImageView bt6;

  @NonNull
  public final ImageView bt7;

  @NonNull
  public final ImageView btRedeemGifts;

  @NonNull
  public final ImageView ivIntro;

  /**
   * Typed as ConstraintLayout despite the iv prefix, so code that treats it as an ImageView would
   * not compile.
   */
  @NonNull
  public final ConstraintLayout ivNoticeBoard;

  @NonNull
  public final LinearLayout linearLayout18;

  @NonNull
  public final ImageView mainTitle;

  @NonNull
  public final ScrollView svGetStampView;

  @NonNull
  public final TextView tvNotice;

  private ActivityCollectStampsMain2025Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBt, @NonNull ConstraintLayout activityMain, @NonNull ImageView bt1,
      @NonNull ImageView bt2, @NonNull ImageView bt3, @NonNull ImageView bt4,
      @NonNull ImageView bt5, @NonNull ImageView bt6, @NonNull ImageView bt7,
      @NonNull ImageView btRedeemGifts, @NonNull ImageView ivIntro,
      @NonNull ConstraintLayout ivNoticeBoard, @NonNull LinearLayout linearLayout18,
      @NonNull ImageView mainTitle, @NonNull ScrollView svGetStampView,
      @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.activityBt = activityBt;
    this.activityMain = activityMain;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.bt5 = bt5;
    this.bt6 = bt6;
    this.bt7 = bt7;
    this.btRedeemGifts = btRedeemGifts;
    this.ivIntro = ivIntro;
    this.ivNoticeBoard = ivNoticeBoard;
    this.linearLayout18 = linearLayout18;
    this.mainTitle = mainTitle;
    this.svGetStampView = svGetStampView;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsMain2025Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and its root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsMain2025Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true, parent must be non-null
    // because addView is then called on it directly.
    View root = inflater.inflate(R.layout.activity_collect_stamps_main_2025, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsMain2025Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.activity_bt;
      ImageView activityBt = ViewBindings.findChildViewById(rootView, id);
      if (activityBt == null) {
        break missingId;
      }

      id = R.id.activity_main;
      ConstraintLayout activityMain = ViewBindings.findChildViewById(rootView, id);
      if (activityMain == null) {
        break missingId;
      }

      // The seven numbered buttons are checked in numeric order, so the first missing one among
      // them is the one reported.
      id = R.id.bt_1;
      ImageView bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt_2;
      ImageView bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt_3;
      ImageView bt3 = ViewBindings.findChildViewById(rootView, id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.bt_4;
      ImageView bt4 = ViewBindings.findChildViewById(rootView, id);
      if (bt4 == null) {
        break missingId;
      }

      id = R.id.bt_5;
      ImageView bt5 = ViewBindings.findChildViewById(rootView, id);
      if (bt5 == null) {
        break missingId;
      }

      id = R.id.bt_6;
      ImageView bt6 = ViewBindings.findChildViewById(rootView, id);
      if (bt6 == null) {
        break missingId;
      }

      id = R.id.bt_7;
      ImageView bt7 = ViewBindings.findChildViewById(rootView, id);
      if (bt7 == null) {
        break missingId;
      }

      id = R.id.bt_redeem_gifts;
      ImageView btRedeemGifts = ViewBindings.findChildViewById(rootView, id);
      if (btRedeemGifts == null) {
        break missingId;
      }

      id = R.id.iv_intro;
      ImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.iv_notice_board;
      // Looked up as a ConstraintLayout; if the view with this ID is of another type, the
      // assignment fails at runtime with a ClassCastException rather than taking the missingId
      // path.
      ConstraintLayout ivNoticeBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeBoard == null) {
        break missingId;
      }

      id = R.id.linearLayout18;
      LinearLayout linearLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout18 == null) {
        break missingId;
      }

      id = R.id.main_title;
      ImageView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.sv_get_stamp_view;
      ScrollView svGetStampView = ViewBindings.findChildViewById(rootView, id);
      if (svGetStampView == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout, and the arguments
      // follow the lookup order above, which the constructor's parameter list repeats.
      return new ActivityCollectStampsMain2025Binding((ConstraintLayout) rootView, activityBt,
          activityMain, bt1, bt2, bt3, bt4, bt5, bt6, bt7, btRedeemGifts, ivIntro, ivNoticeBoard,
          linearLayout18, mainTitle, svGetStampView, tvNotice);
    }
    // Reached only through a break, with id left at the failing lookup; for example, if bt_3 is
    // absent the message names bt_3, and bt_4 through tv_notice are never searched.
    // getResourceName turns the int ID into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_collect_stamps_grid_sub_detail_view_2025 layout to 25 typed final fields, so
 * callers reach its views without id lookups of their own. inflate creates the view tree and hands
 * its root to bind. bind looks up each required id in a fixed sequence and either builds the
 * instance through the private constructor or throws for the first id it cannot find. No state is
 * shared between instances; each one only records the views of the tree it was bound from.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

/**
 * Holding an instance guarantees all 25 views were present under one root at bind time, since bind
 * is the only path to the constructor.
 */
public final class ActivityCollectStampsGridSubDetailView2025Binding implements ViewBinding {
  /**
   * Stays private and is exposed through getRoot; its ConstraintLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bt30tStamp;

  @NonNull
  public final Button btStampShared;

  @NonNull
  public final ConstraintLayout clStampCount;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * The field's declared type is LinearLayout, and bind looks it up with that type, so the
   * layout's view with this id must be a LinearLayout for the cast in findChildViewById to
   * succeed.
   */
  @NonNull
  public final LinearLayout constraintLayout8;

  @NonNull
  public final FrameLayout flStStampDownload;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivStStamp;

  @NonNull
  public final Button ivStStampDownload;

  @NonNull
  public final LinearLayout linearLayout19;

  @NonNull
  public final LinearLayout llBtFinish;

  @NonNull
  public final LinearLayout llStampDate;

  @NonNull
  public final ImageView lvLineBotoom;

  @NonNull
  public final ImageView lvLineTop;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final ScrollView svGetStampView;

  @NonNull
  public final TextView tvImageLoading;

  @NonNull
  public final TextView tvInfoJm;

  @NonNull
  public final TextView tvStampDate;

  @NonNull
  public final TextView tvStampName;

  @NonNull
  public final TextView tvStampSeq;

  @NonNull
  public final TextView tvStampTotal;

  @NonNull
  public final TextView tvTitelHint;

  /**
   * Kept as a plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View viewBackIcon;

  /**
   * Reached only from bind after every lookup returned non-null. It copies each reference as
   * given, and order matters because many arguments share a type.
   */
  private ActivityCollectStampsGridSubDetailView2025Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bt30tStamp, @NonNull Button btStampShared,
      @NonNull ConstraintLayout clStampCount, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull LinearLayout constraintLayout8,
      @NonNull FrameLayout flStStampDownload, @NonNull ImageView ivBackIcon,
      @NonNull ImageView ivStStamp, @NonNull Button ivStStampDownload,
      @NonNull LinearLayout linearLayout19, @NonNull LinearLayout llBtFinish,
      @NonNull LinearLayout llStampDate, @NonNull ImageView lvLineBotoom,
      @NonNull ImageView lvLineTop, @NonNull ImageView subViewMain,
      @NonNull ScrollView svGetStampView, @NonNull TextView tvImageLoading,
      @NonNull TextView tvInfoJm, @NonNull TextView tvStampDate, @NonNull TextView tvStampName,
      @NonNull TextView tvStampSeq, @NonNull TextView tvStampTotal, @NonNull TextView tvTitelHint,
      @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.bt30tStamp = bt30tStamp;
    this.btStampShared = btStampShared;
    this.clStampCount = clStampCount;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout8 = constraintLayout8;
    this.flStStampDownload = flStStampDownload;
    this.ivBackIcon = ivBackIcon;
    this.ivStStamp = ivStStamp;
    this.ivStStampDownload = ivStStampDownload;
    this.linearLayout19 = linearLayout19;
    this.llBtFinish = llBtFinish;
    this.llStampDate = llStampDate;
    this.lvLineBotoom = lvLineBotoom;
    this.lvLineTop = lvLineTop;
    this.subViewMain = subViewMain;
    this.svGetStampView = svGetStampView;
    this.tvImageLoading = tvImageLoading;
    this.tvInfoJm = tvInfoJm;
    this.tvStampDate = tvStampDate;
    this.tvStampName = tvStampName;
    this.tvStampSeq = tvStampSeq;
    this.tvStampTotal = tvStampTotal;
    this.tvTitelHint = tvTitelHint;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsGridSubDetailView2025Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_
    // attributes wait until it is placed in some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsGridSubDetailView2025Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root itself; with true it would return
    // the parent and bind would search the wrong view. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_collect_stamps_grid_sub_detail_view_2025, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // The attach happens before bind, so a missing id is thrown after the root has already joined
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsGridSubDetailView2025Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search so that, after a break out of this labelled block, it
    // names the view that was not found.
    missingId: {
      // Order is fixed, and the first missing id wins. With both lv_line_top and tv_info_jm
      // absent, only lv_line_top is reported, because it is checked earlier.
      id = R.id.bt_30t_stamp;
      // A null result means no view with this id exists under rootView, and that is the only
      // failure checked here.
      ImageView bt30tStamp = ViewBindings.findChildViewById(rootView, id);
      if (bt30tStamp == null) {
        break missingId;
      }

      id = R.id.bt_stamp_shared;
      Button btStampShared = ViewBindings.findChildViewById(rootView, id);
      if (btStampShared == null) {
        break missingId;
      }

      id = R.id.cl_stamp_count;
      ConstraintLayout clStampCount = ViewBindings.findChildViewById(rootView, id);
      if (clStampCount == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      // Assigns the view to a LinearLayout local, so the view found under this id must be a
      // LinearLayout.
      LinearLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.fl_st_stamp_download;
      FrameLayout flStStampDownload = ViewBindings.findChildViewById(rootView, id);
      if (flStStampDownload == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_st_stamp;
      ImageView ivStStamp = ViewBindings.findChildViewById(rootView, id);
      if (ivStStamp == null) {
        break missingId;
      }

      id = R.id.iv_st_stamp_download;
      Button ivStStampDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivStStampDownload == null) {
        break missingId;
      }

      id = R.id.linearLayout19;
      LinearLayout linearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout19 == null) {
        break missingId;
      }

      id = R.id.ll_bt_finish;
      LinearLayout llBtFinish = ViewBindings.findChildViewById(rootView, id);
      if (llBtFinish == null) {
        break missingId;
      }

      id = R.id.ll_stamp_date;
      LinearLayout llStampDate = ViewBindings.findChildViewById(rootView, id);
      if (llStampDate == null) {
        break missingId;
      }

      id = R.id.lv_line_botoom;
      ImageView lvLineBotoom = ViewBindings.findChildViewById(rootView, id);
      if (lvLineBotoom == null) {
        break missingId;
      }

      id = R.id.lv_line_top;
      ImageView lvLineTop = ViewBindings.findChildViewById(rootView, id);
      if (lvLineTop == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.sv_get_stamp_view;
      ScrollView svGetStampView = ViewBindings.findChildViewById(rootView, id);
      if (svGetStampView == null) {
        break missingId;
      }

      id = R.id.tv_image_loading;
      TextView tvImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvImageLoading == null) {
        break missingId;
      }

      id = R.id.tv_info_jm;
      TextView tvInfoJm = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoJm == null) {
        break missingId;
      }

      id = R.id.tv_stamp_date;
      TextView tvStampDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStampDate == null) {
        break missingId;
      }

      id = R.id.tv_stamp_name;
      TextView tvStampName = ViewBindings.findChildViewById(rootView, id);
      if (tvStampName == null) {
        break missingId;
      }

      id = R.id.tv_stamp_seq;
      TextView tvStampSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvStampSeq == null) {
        break missingId;
      }

      id = R.id.tv_stamp_total;
      TextView tvStampTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStampTotal == null) {
        break missingId;
      }

      id = R.id.tv_titel_hint;
      TextView tvTitelHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitelHint == null) {
        break missingId;
      }

      id = R.id.view_back_icon;
      // Last required id; once it is found, all 25 lookups have succeeded and the instance is
      // built.
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      // The cast means a root that is not a ConstraintLayout throws ClassCastException even after
      // all children were found.
      return new ActivityCollectStampsGridSubDetailView2025Binding((ConstraintLayout) rootView,
          bt30tStamp, btStampShared, clStampCount, constraintLayout3, constraintLayout4,
          constraintLayout8, flStStampDownload, ivBackIcon, ivStStamp, ivStStampDownload,
          linearLayout19, llBtFinish, llStampDate, lvLineBotoom, lvLineTop, subViewMain,
          svGetStampView, tvImageLoading, tvInfoJm, tvStampDate, tvStampName, tvStampSeq,
          tvStampTotal, tvTitelHint, viewBackIcon);
    }
    // Only reachable via break. getResourceName turns the saved id into a full name such as
    // package:id/tv_info_jm for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly with a NullPointerException so that no caller can receive an instance with a
    // null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

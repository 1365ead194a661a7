/*
 * Gives typed access to the views of the activity_collect_stamps_grid_station_sub_detail_view_2025
 * layout, so callers never look up those ids themselves. Control runs from either inflate
 * overload, to bind, to the private constructor. inflate builds the view tree, and bind looks up
 * each of the 24 required ids in a fixed order. bind then returns a filled instance or throws on
 * the first id it cannot find. Every field is final and set once, so an instance stays tied to the
 * one tree it was bound from.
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
 * Instances exist only through bind, so holding one means every listed view was found under the
 * same root.
 */
public final class ActivityCollectStampsGridStationSubDetailView2025Binding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the view it was given; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btStStamp;

  @NonNull
  public final Button btStampShared;

  @NonNull
  public final ConstraintLayout clStampCount;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final FrameLayout flStStampDownload;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivStStamp;

  @NonNull
  public final Button ivStStampDownload;

  @NonNull
  public final ImageView ivStStampHitInfoBottom;

  @NonNull
  public final ImageView ivStStampHitInfoTop;

  @NonNull
  public final LinearLayout linearLayout19;

  @NonNull
  public final LinearLayout llBtFinish;

  @NonNull
  public final LinearLayout llStampDate;

  @NonNull
  public final TextView stampInfoDetail;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final ScrollView svGetStampView;

  @NonNull
  public final TextView tvImageLoading;

  @NonNull
  public final TextView tvStampDate;

  @NonNull
  public final TextView tvStampSeq;

  @NonNull
  public final TextView tvStampStId;

  @NonNull
  public final TextView tvStampTotal;

  @NonNull
  public final TextView tvTitelHint;

  /**
   * Declared as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View viewBackIcon;

  /**
   * Private so that no instance can carry a null view: bind calls it only after all 24 lookups
   * succeed, and it stores each argument unchanged.
   */
  private ActivityCollectStampsGridStationSubDetailView2025Binding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView btStStamp,
      @NonNull Button btStampShared, @NonNull ConstraintLayout clStampCount,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull FrameLayout flStStampDownload, @NonNull ImageView ivBackIcon,
      @NonNull ImageView ivStStamp, @NonNull Button ivStStampDownload,
      @NonNull ImageView ivStStampHitInfoBottom, @NonNull ImageView ivStStampHitInfoTop,
      @NonNull LinearLayout linearLayout19, @NonNull LinearLayout llBtFinish,
      @NonNull LinearLayout llStampDate, @NonNull TextView stampInfoDetail,
      @NonNull ImageView subViewMain, @NonNull ScrollView svGetStampView,
      @NonNull TextView tvImageLoading, @NonNull TextView tvStampDate, @NonNull TextView tvStampSeq,
      @NonNull TextView tvStampStId, @NonNull TextView tvStampTotal, @NonNull TextView tvTitelHint,
      @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.btStStamp = btStStamp;
    this.btStampShared = btStampShared;
    this.clStampCount = clStampCount;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.flStStampDownload = flStStampDownload;
    this.ivBackIcon = ivBackIcon;
    this.ivStStamp = ivStStamp;
    this.ivStStampDownload = ivStStampDownload;
    this.ivStStampHitInfoBottom = ivStStampHitInfoBottom;
    this.ivStStampHitInfoTop = ivStStampHitInfoTop;
    this.linearLayout19 = linearLayout19;
    this.llBtFinish = llBtFinish;
    this.llStampDate = llStampDate;
    this.stampInfoDetail = stampInfoDetail;
    this.subViewMain = subViewMain;
    this.svGetStampView = svGetStampView;
    this.tvImageLoading = tvImageLoading;
    this.tvStampDate = tvStampDate;
    this.tvStampSeq = tvStampSeq;
    this.tvStampStId = tvStampStId;
    this.tvStampTotal = tvStampTotal;
    this.tvTitelHint = tvTitelHint;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, so it is the same object the inflate methods produced
    // or the caller supplied.
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsGridStationSubDetailView2025Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build layout params from, so the
    // root's own layout_ attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsGridStationSubDetailView2025Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, because attaching here would
    // make inflate return the parent rather than the new root, and bind must receive the root. The
    // parent is still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_collect_stamps_grid_station_sub_detail_view_2025, parent, false);
    if (attachToParent) {
      // Attaches by hand only after inflation; when attachToParent is true the parent must be
      // non-null, or this call throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root possibly already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsGridStationSubDetailView2025Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into the shared id variable before searching. A failed check
    // breaks out of this labelled block with id still holding the id that was not found, and the
    // code after the block turns that into the exception.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both tv_stamp_date and
      // tv_titel_hint were absent, only tv_stamp_date would be reported.
      id = R.id.bt_st_stamp;
      // findChildViewById returns null when no view with this id exists under rootView, which is
      // the only case that breaks out.
      ImageView btStStamp = ViewBindings.findChildViewById(rootView, id);
      if (btStStamp == null) {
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
      // The id for this Button follows the same rule as the ImageView ids: the lookup's result is
      // typed by the local variable, and only a missing view, not a type, is checked here.
      Button ivStStampDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivStStampDownload == null) {
        break missingId;
      }

      id = R.id.iv_st_stamp_hit_info_bottom;
      ImageView ivStStampHitInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivStStampHitInfoBottom == null) {
        break missingId;
      }

      id = R.id.iv_st_stamp_hit_info_top;
      ImageView ivStStampHitInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (ivStStampHitInfoTop == null) {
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

      id = R.id.stamp_info_detail;
      TextView stampInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (stampInfoDetail == null) {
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

      id = R.id.tv_stamp_date;
      TextView tvStampDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStampDate == null) {
        break missingId;
      }

      id = R.id.tv_stamp_seq;
      TextView tvStampSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvStampSeq == null) {
        break missingId;
      }

      id = R.id.tv_stamp_st_id;
      TextView tvStampStId = ViewBindings.findChildViewById(rootView, id);
      if (tvStampStId == null) {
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
      // The last required lookup; reaching the return below means all 24 views were found.
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout, so a root of any other type throws ClassCastException
      // here even when every child id was found.
      return new ActivityCollectStampsGridStationSubDetailView2025Binding((ConstraintLayout) rootView,
          btStStamp, btStampShared, clStampCount, constraintLayout3, constraintLayout4,
          flStStampDownload, ivBackIcon, ivStStamp, ivStStampDownload, ivStStampHitInfoBottom,
          ivStStampHitInfoTop, linearLayout19, llBtFinish, llStampDate, stampInfoDetail, subViewMain,
          svGetStampView, tvImageLoading, tvStampDate, tvStampSeq, tvStampStId, tvStampTotal,
          tvTitelHint, viewBackIcon);
    }
    // Reached only through a break. getResourceName yields the full name, for example
    // package:id/view_back_icon, so the message names the exact id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so callers never receive a
    // half-bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

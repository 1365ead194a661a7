/*
 * Binds the views of the activity_collect_stamps_grid_sub_detail_view layout to typed final fields
 * so callers reach each child without repeated lookups. Control runs from the one-argument inflate
 * to the three-argument inflate, then to bind. bind resolves every required id in a fixed order
 * and hands the results to the private constructor. The included title layout is wrapped in its
 * own ShareTitleForLnner4outerlinkLayout2024Binding rather than a plain View. If any lookup
 * returns null, bind throws instead of building an object, so an instance always holds every view.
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
 * Instances never change after construction, and every field points into the one view tree under
 * rootView, so keeping a binding keeps that whole tree reachable.
 */
public final class ActivityCollectStampsGridSubDetailViewBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the view it receives; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bt30TStamp;

  @NonNull
  public final Button btFinishStamp;

  @NonNull
  public final ImageView btStStamp;

  @NonNull
  public final Button btStampShared;

  @NonNull
  public final Button btStampShared2;

  @NonNull
  public final ConstraintLayout clStampCount;

  @NonNull
  public final ConstraintLayout clStampCount2;

  @NonNull
  public final ConstraintLayout clStampInfo;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final FrameLayout flStStampDownload;

  /**
   * Holds a nested binding rather than a View, so the title's children are reached as include4's
   * fields, and the included root itself through include4.getRoot().
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivStStamp;

  @NonNull
  public final ImageView ivStStamp2;

  @NonNull
  public final Button ivStStampDownload;

  @NonNull
  public final LinearLayout llBtFinish;

  @NonNull
  public final LinearLayout llStampDate;

  @NonNull
  public final TextView stampInfoDetail;

  @NonNull
  public final ImageView subViewInfo;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final ScrollView svGetStampView;

  @NonNull
  public final TextView tvGetCountTitel;

  @NonNull
  public final TextView tvGetCountTitel2;

  @NonNull
  public final TextView tvImageLoading;

  @NonNull
  public final TextView tvStampDate;

  @NonNull
  public final TextView tvStampSeq;

  @NonNull
  public final TextView tvStampSeq2;

  @NonNull
  public final TextView tvStampStId;

  @NonNull
  public final TextView tvStampTotal;

  @NonNull
  public final TextView tvStampTotal2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewStampStId;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup succeeded; no argument here is ever null.
   */
  private ActivityCollectStampsGridSubDetailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bt30TStamp, @NonNull Button btFinishStamp, @NonNull ImageView btStStamp,
      @NonNull Button btStampShared, @NonNull Button btStampShared2,
      @NonNull ConstraintLayout clStampCount, @NonNull ConstraintLayout clStampCount2,
      @NonNull ConstraintLayout clStampInfo, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull FrameLayout flStStampDownload,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivStStamp, @NonNull ImageView ivStStamp2,
      @NonNull Button ivStStampDownload, @NonNull LinearLayout llBtFinish,
      @NonNull LinearLayout llStampDate, @NonNull TextView stampInfoDetail,
      @NonNull ImageView subViewInfo, @NonNull ImageView subViewMain,
      @NonNull ScrollView svGetStampView, @NonNull TextView tvGetCountTitel,
      @NonNull TextView tvGetCountTitel2, @NonNull TextView tvImageLoading,
      @NonNull TextView tvStampDate, @NonNull TextView tvStampSeq, @NonNull TextView tvStampSeq2,
      @NonNull TextView tvStampStId, @NonNull TextView tvStampTotal,
      @NonNull TextView tvStampTotal2, @NonNull TextView tvTitle, @NonNull View viewStampStId) {
    this.rootView = rootView;
    this.bt30TStamp = bt30TStamp;
    this.btFinishStamp = btFinishStamp;
    this.btStStamp = btStStamp;
    this.btStampShared = btStampShared;
    this.btStampShared2 = btStampShared2;
    this.clStampCount = clStampCount;
    this.clStampCount2 = clStampCount2;
    this.clStampInfo = clStampInfo;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.flStStampDownload = flStStampDownload;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.ivStStamp = ivStStamp;
    this.ivStStamp2 = ivStStamp2;
    this.ivStStampDownload = ivStStampDownload;
    this.llBtFinish = llBtFinish;
    this.llStampDate = llStampDate;
    this.stampInfoDetail = stampInfoDetail;
    this.subViewInfo = subViewInfo;
    this.subViewMain = subViewMain;
    this.svGetStampView = svGetStampView;
    this.tvGetCountTitel = tvGetCountTitel;
    this.tvGetCountTitel2 = tvGetCountTitel2;
    this.tvImageLoading = tvImageLoading;
    this.tvStampDate = tvStampDate;
    this.tvStampSeq = tvStampSeq;
    this.tvStampSeq2 = tvStampSeq2;
    this.tvStampStId = tvStampStId;
    this.tvStampTotal = tvStampTotal;
    this.tvStampTotal2 = tvStampTotal2;
    this.tvTitle = tvTitle;
    this.viewStampStId = viewStampStId;
  }

  /**
   * Returns the same rootView on every call; this is the view to attach or display when the caller
   * inflated without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the returned root is detached and gets no layout
   * params from a parent; the caller must add it somewhere.
   */
  @NonNull
  public static ActivityCollectStampsGridSubDetailViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsGridSubDetailViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself, but a non-null parent still lets it build layout
    // params for the root; attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_collect_stamps_grid_sub_detail_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    // The root is added before bind runs, so if bind then throws, the inflated root stays inside
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout holding every id listed below; it fails on the
   * first absent one and inflates nothing itself.
   */
  @NonNull
  public static ActivityCollectStampsGridSubDetailViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception code after it. The
    // block ends in a return, so falling out of it always means a view was missing.
    missingId: {
      // Checks run in this fixed order and the first miss stops the search. For example, with both
      // tv_stamp_date and tv_title absent, only tv_stamp_date is reported, because it is checked
      // earlier.
      id = R.id.bt_30T_stamp;
      ImageView bt30TStamp = ViewBindings.findChildViewById(rootView, id);
      if (bt30TStamp == null) {
        break missingId;
      }

      id = R.id.bt_finish_stamp;
      Button btFinishStamp = ViewBindings.findChildViewById(rootView, id);
      if (btFinishStamp == null) {
        break missingId;
      }

      id = R.id.bt_st_stamp;
      ImageView btStStamp = ViewBindings.findChildViewById(rootView, id);
      if (btStStamp == null) {
        break missingId;
      }

      id = R.id.bt_stamp_shared;
      Button btStampShared = ViewBindings.findChildViewById(rootView, id);
      if (btStampShared == null) {
        break missingId;
      }

      id = R.id.bt_stamp_shared_2;
      Button btStampShared2 = ViewBindings.findChildViewById(rootView, id);
      if (btStampShared2 == null) {
        break missingId;
      }

      id = R.id.cl_stamp_count;
      ConstraintLayout clStampCount = ViewBindings.findChildViewById(rootView, id);
      if (clStampCount == null) {
        break missingId;
      }

      id = R.id.cl_stamp_count_2;
      ConstraintLayout clStampCount2 = ViewBindings.findChildViewById(rootView, id);
      if (clStampCount2 == null) {
        break missingId;
      }

      id = R.id.cl_stamp_info;
      ConstraintLayout clStampInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStampInfo == null) {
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

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // The nested bind looks up the title's own children. If one of them is missing it throws its
      // own exception here, before any of the later ids in this method are checked.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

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

      id = R.id.iv_st_stamp_2;
      ImageView ivStStamp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStStamp2 == null) {
        break missingId;
      }

      id = R.id.iv_st_stamp_download;
      Button ivStStampDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivStStampDownload == null) {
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

      id = R.id.sub_view_info;
      ImageView subViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (subViewInfo == null) {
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

      id = R.id.tv_get_count_titel;
      TextView tvGetCountTitel = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCountTitel == null) {
        break missingId;
      }

      id = R.id.tv_get_count_titel_2;
      TextView tvGetCountTitel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCountTitel2 == null) {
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

      id = R.id.tv_stamp_seq_2;
      TextView tvStampSeq2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStampSeq2 == null) {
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

      id = R.id.tv_stamp_total_2;
      TextView tvStampTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStampTotal2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_stamp_st_id;
      View viewStampStId = ViewBindings.findChildViewById(rootView, id);
      if (viewStampStId == null) {
        break missingId;
      }

      // The cast runs only after all lookups passed, so a rootView that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      return new ActivityCollectStampsGridSubDetailViewBinding((ConstraintLayout) rootView,
          bt30TStamp, btFinishStamp, btStStamp, btStampShared, btStampShared2, clStampCount,
          clStampCount2, clStampInfo, constraintLayout3, constraintLayout4, flStStampDownload,
          binding_include4, ivBackIcon, ivStStamp, ivStStamp2, ivStStampDownload, llBtFinish,
          llStampDate, stampInfoDetail, subViewInfo, subViewMain, svGetStampView, tvGetCountTitel,
          tvGetCountTitel2, tvImageLoading, tvStampDate, tvStampSeq, tvStampSeq2, tvStampStId,
          tvStampTotal, tvStampTotal2, tvTitle, viewStampStId);
    }
    // Turns the numeric id left by the failed step into its resource name of the form
    // package:type/entry for the message; an id unknown to these resources would raise
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked, so inflate and bind declare no exception and any caller may be
    // interrupted by it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_my_rankings_view layout, whose root is a ConstraintLayout, to fourteen typed
 * child views plus a nested ShareTitleForLnner4outerlinkLayout2024Binding for the section under
 * include4. inflate builds the tree and delegates to bind. bind checks each required ID in order
 * and, for include4, hands the found view to the nested class's bind before continuing. Only when
 * every lookup succeeds does the private constructor run, so both the direct views and the nested
 * binding are always present on a constructed instance.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMyRankingsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clRankDateView;

  @NonNull
  public final ConstraintLayout clRankStampView;

  @NonNull
  public final ConstraintLayout clRankUserView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Holds the nested binding built from the view found under include4 rather than that view
   * itself, so the included layout's children are reached through this object.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final LinearLayout llRankStampView;

  @NonNull
  public final LinearLayout llRankUserView;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvDatetimeRanking;

  @NonNull
  public final TextView tvRakingSeq;

  @NonNull
  public final TextView tvRakingStamp;

  @NonNull
  public final TextView tvRakingStampTotal;

  @NonNull
  public final TextView tvRakingTotal;

  /**
   * Receives the nested binding already built; only bind calls this, after every lookup has
   * returned non-null.
   */
  private ActivityMyRankingsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clRankDateView, @NonNull ConstraintLayout clRankStampView,
      @NonNull ConstraintLayout clRankUserView, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull LinearLayout llRankStampView,
      @NonNull LinearLayout llRankUserView, @NonNull ImageView subViewMain,
      @NonNull TextView textView18, @NonNull TextView tvDatetimeRanking,
      @NonNull TextView tvRakingSeq, @NonNull TextView tvRakingStamp,
      @NonNull TextView tvRakingStampTotal, @NonNull TextView tvRakingTotal) {
    this.rootView = rootView;
    this.clRankDateView = clRankDateView;
    this.clRankStampView = clRankStampView;
    this.clRankUserView = clRankUserView;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.llRankStampView = llRankStampView;
    this.llRankUserView = llRankUserView;
    this.subViewMain = subViewMain;
    this.textView18 = textView18;
    this.tvDatetimeRanking = tvDatetimeRanking;
    this.tvRakingSeq = tvRakingSeq;
    this.tvRakingStamp = tvRakingStamp;
    this.tvRakingStampTotal = tvRakingStampTotal;
    this.tvRakingTotal = tvRakingTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRankingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller is responsible for placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRankingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is this layout's root, which bind needs;
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_my_rankings_view, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRankingsViewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks here with id still set to the failing ID; e.g. an absent textView18
    // leaves id equal to R.id.textView18 after nine successful lookups, and the already built
    // nested binding is dropped.
    missingId: {
      id = R.id.cl_rank_date_view;
      LinearLayout clRankDateView = ViewBindings.findChildViewById(rootView, id);
      if (clRankDateView == null) {
        break missingId;
      }

      id = R.id.cl_rank_stamp_view;
      ConstraintLayout clRankStampView = ViewBindings.findChildViewById(rootView, id);
      if (clRankStampView == null) {
        break missingId;
      }

      id = R.id.cl_rank_user_view;
      ConstraintLayout clRankUserView = ViewBindings.findChildViewById(rootView, id);
      if (clRankUserView == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.include4;
      // Looked up as a plain View; only the nested bind below depends on its type and children.
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // Runs before the remaining lookups; any exception it throws is not caught here and leaves
      // this method directly, bypassing the error path below, so no missing ID is reported by this
      // method.
      ShareTitleForLnner4outerlinkLayout2024Binding binding4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.ll_rank_stamp_view;
      LinearLayout llRankStampView = ViewBindings.findChildViewById(rootView, id);
      if (llRankStampView == null) {
        break missingId;
      }

      id = R.id.ll_rank_user_view;
      LinearLayout llRankUserView = ViewBindings.findChildViewById(rootView, id);
      if (llRankUserView == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_datetime_ranking;
      TextView tvDatetimeRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetimeRanking == null) {
        break missingId;
      }

      id = R.id.tv_raking_seq;
      TextView tvRakingSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvRakingSeq == null) {
        break missingId;
      }

      id = R.id.tv_raking_stamp;
      TextView tvRakingStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvRakingStamp == null) {
        break missingId;
      }

      id = R.id.tv_raking_stamp_total;
      TextView tvRakingStampTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRakingStampTotal == null) {
        break missingId;
      }

      id = R.id.tv_raking_total;
      TextView tvRakingTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRakingTotal == null) {
        break missingId;
      }

      // Passes binding4 in the include4 slot; the argument order must match the constructor's
      // parameter order exactly, since many parameters share a type and a swap would still
      // compile.
      return new ActivityMyRankingsViewBinding((ConstraintLayout) rootView, clRankDateView,
          clRankStampView, clRankUserView, constraintLayout3, binding4, ivBackIcon, llRankStampView,
          llRankUserView, subViewMain, textView18, tvDatetimeRanking, tvRakingSeq, tvRakingStamp,
          tvRakingStampTotal, tvRakingTotal);
    }
    // getResourceName renders the failing id as package:id/entry; e.g. a missing tv_raking_total
    // gives a message ending in :id/tv_raking_total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

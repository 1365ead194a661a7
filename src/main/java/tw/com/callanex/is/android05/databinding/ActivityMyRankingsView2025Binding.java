/*
 * Binds the activity_my_rankings_view_2025 layout, whose root is a ConstraintLayout, to fifteen
 * typed child references. inflate produces the tree and delegates to bind. bind resolves every
 * required ID in a fixed order, failing fast on the first absent one, and only then calls the
 * private constructor, so a constructed instance never holds a null view. getRoot returns the very
 * View handed to bind, and each bind call creates a new, independent object.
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

public final class ActivityMyRankingsView2025Binding implements ViewBinding {
  /**
   * The same object bind received; the cast in bind means a layout whose top-level element is not
   * a ConstraintLayout cannot be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout, so the view found under cl_rank_date_view must be a LinearLayout;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout clRankDateView;

  @NonNull
  public final ConstraintLayout clRankStampView;

  @NonNull
  public final ConstraintLayout clRankUserView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivDatetimeRanking;

  @NonNull
  public final LinearLayout llRankStampView;

  @NonNull
  public final LinearLayout llRankUserView;

  @NonNull
  public final ImageView subViewMain;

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
   * Declared as plain View, so any widget type under view_back_icon is accepted.
   */
  @NonNull
  public final View viewBackIcon;

  /**
   * Only bind calls this, passing references in declaration order; all are non-null by
   * construction.
   */
  private ActivityMyRankingsView2025Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clRankDateView, @NonNull ConstraintLayout clRankStampView,
      @NonNull ConstraintLayout clRankUserView, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivDatetimeRanking,
      @NonNull LinearLayout llRankStampView, @NonNull LinearLayout llRankUserView,
      @NonNull ImageView subViewMain, @NonNull TextView tvDatetimeRanking,
      @NonNull TextView tvRakingSeq, @NonNull TextView tvRakingStamp,
      @NonNull TextView tvRakingStampTotal, @NonNull TextView tvRakingTotal,
      @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.clRankDateView = clRankDateView;
    this.clRankStampView = clRankStampView;
    this.clRankUserView = clRankUserView;
    this.constraintLayout3 = constraintLayout3;
    this.ivBackIcon = ivBackIcon;
    this.ivDatetimeRanking = ivDatetimeRanking;
    this.llRankStampView = llRankStampView;
    this.llRankUserView = llRankUserView;
    this.subViewMain = subViewMain;
    this.tvDatetimeRanking = tvDatetimeRanking;
    this.tvRakingSeq = tvRakingSeq;
    this.tvRakingStamp = tvRakingStamp;
    this.tvRakingStampTotal = tvRakingStampTotal;
    this.tvRakingTotal = tvRakingTotal;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRankingsView2025Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRankingsView2025Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned View is always this layout's root and not
    // parent; parent only influences the root's layout params.
    View root = inflater.inflate(R.layout.activity_my_rankings_view_2025, parent, false);
    // Attachment happens before bind, so if bind then throws, the inflated view already sits in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRankingsView2025Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this block skips the return and lands on the error path with id left at the
    // failing lookup; e.g. if iv_back_icon is absent, the first four views were found and are
    // dropped.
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

      // ID names are used exactly as declared in R.id, so removing one from the layout breaks
      // compilation here rather than failing at runtime.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_datetime_ranking;
      ImageView ivDatetimeRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivDatetimeRanking == null) {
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

      id = R.id.view_back_icon;
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast of rootView to ConstraintLayout
      // is the last check.
      return new ActivityMyRankingsView2025Binding((ConstraintLayout) rootView, clRankDateView,
          clRankStampView, clRankUserView, constraintLayout3, ivBackIcon, ivDatetimeRanking,
          llRankStampView, llRankUserView, subViewMain, tvDatetimeRanking, tvRakingSeq,
          tvRakingStamp, tvRakingStampTotal, tvRakingTotal, viewBackIcon);
    }
    // id still names the lookup that failed; getResourceName turns it into a package:id/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null being returned, so callers never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

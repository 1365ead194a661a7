/*
 * Gives typed access to the views of the claimed regular-card banner layout, whose
 * ConstraintLayout root holds nineteen required children: layouts, guidelines, images, a table and
 * text views. inflate builds the view tree from R.layout.layout_my_card_banner_regular_claimed and
 * hands its root to bind. bind looks up every child by id in a fixed order and either passes them
 * all to the private constructor or throws, naming the first absent id. The constructor is reached
 * only after every lookup succeeds, so each public field is non-null for the life of the binding.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMyCardBannerRegularClaimedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and assigned once in the constructor; they reference views inside
   * the live tree, so setting text or visibility through a field changes what the root displays.
   */
  @NonNull
  public final ConstraintLayout clRegularCardEsg;

  @NonNull
  public final ConstraintLayout clRewardPercentage;

  /**
   * The four Guideline fields are handled like any other child: bind requires each of them to be
   * present before it builds the binding.
   */
  @NonNull
  public final Guideline glHorizontal0dot01;

  @NonNull
  public final Guideline glHorizontal0dot32;

  @NonNull
  public final Guideline glHorizontal0dot65;

  @NonNull
  public final Guideline glHorizontal0dot99;

  @NonNull
  public final ImageView ivCo2Reduce;

  @NonNull
  public final ImageView ivEsgInfo;

  @NonNull
  public final ImageView ivRegularCardMetroPointIsmark;

  @NonNull
  public final LinearLayout llRegularCardEstimatedReward;

  @NonNull
  public final LinearLayout llRewardChart;

  @NonNull
  public final TableLayout tlMyCardRow2;

  @NonNull
  public final TextView tvEsg;

  @NonNull
  public final TextView tvKg;

  @NonNull
  public final TextView tvRegularCardEstimatedReward;

  @NonNull
  public final TextView tvRegularCardEstimatedRewardAmount;

  @NonNull
  public final TextView tvRegularCardRideThisMonth;

  @NonNull
  public final View vRegularCardRewardChartColor1;

  @NonNull
  public final View vRegularCardRewardChartColor2;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * a null check there.
   */
  private LayoutMyCardBannerRegularClaimedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRegularCardEsg, @NonNull ConstraintLayout clRewardPercentage,
      @NonNull Guideline glHorizontal0dot01, @NonNull Guideline glHorizontal0dot32,
      @NonNull Guideline glHorizontal0dot65, @NonNull Guideline glHorizontal0dot99,
      @NonNull ImageView ivCo2Reduce, @NonNull ImageView ivEsgInfo,
      @NonNull ImageView ivRegularCardMetroPointIsmark,
      @NonNull LinearLayout llRegularCardEstimatedReward, @NonNull LinearLayout llRewardChart,
      @NonNull TableLayout tlMyCardRow2, @NonNull TextView tvEsg, @NonNull TextView tvKg,
      @NonNull TextView tvRegularCardEstimatedReward,
      @NonNull TextView tvRegularCardEstimatedRewardAmount,
      @NonNull TextView tvRegularCardRideThisMonth,
      @NonNull View vRegularCardRewardChartColor1, @NonNull View vRegularCardRewardChartColor2) {
    this.rootView = rootView;
    this.clRegularCardEsg = clRegularCardEsg;
    this.clRewardPercentage = clRewardPercentage;
    this.glHorizontal0dot01 = glHorizontal0dot01;
    this.glHorizontal0dot32 = glHorizontal0dot32;
    this.glHorizontal0dot65 = glHorizontal0dot65;
    this.glHorizontal0dot99 = glHorizontal0dot99;
    this.ivCo2Reduce = ivCo2Reduce;
    this.ivEsgInfo = ivEsgInfo;
    this.ivRegularCardMetroPointIsmark = ivRegularCardMetroPointIsmark;
    this.llRegularCardEstimatedReward = llRegularCardEstimatedReward;
    this.llRewardChart = llRewardChart;
    this.tlMyCardRow2 = tlMyCardRow2;
    this.tvEsg = tvEsg;
    this.tvKg = tvKg;
    this.tvRegularCardEstimatedReward = tvRegularCardEstimatedReward;
    this.tvRegularCardEstimatedRewardAmount = tvRegularCardEstimatedRewardAmount;
    this.tvRegularCardRideThisMonth = tvRegularCardRideThisMonth;
    this.vRegularCardRewardChartColor1 = vRegularCardRewardChartColor1;
    this.vRegularCardRewardChartColor2 = vRegularCardRewardChartColor2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyCardBannerRegularClaimedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyCardBannerRegularClaimedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root; passing parent
    // still gives that root layout params matching the parent.
    View root = inflater.inflate(R.layout.layout_my_card_banner_regular_claimed, parent, false);
    // When attaching, parent must be non-null; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyCardBannerRegularClaimedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are absent the message names the
      // earliest: with both tv_esg and tv_kg gone, id still holds R.id.tv_esg when the block is
      // left.
      id = R.id.cl_regular_card_esg;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the lookup stays inside this layout even where another layout uses the same id.
      ConstraintLayout clRegularCardEsg = ViewBindings.findChildViewById(rootView, id);
      if (clRegularCardEsg == null) {
        break missingId;
      }

      id = R.id.cl_reward_percentage;
      ConstraintLayout clRewardPercentage = ViewBindings.findChildViewById(rootView, id);
      if (clRewardPercentage == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_0dot01;
      Guideline glHorizontal0dot01 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot01 == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_0dot32;
      Guideline glHorizontal0dot32 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot32 == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_0dot65;
      Guideline glHorizontal0dot65 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot65 == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_0dot99;
      Guideline glHorizontal0dot99 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot99 == null) {
        break missingId;
      }

      // R.id.iv_co2_reduce, R.id.iv_esg_info and R.id.tv_kg are the same constants that
      // LayoutMyCardBannerSpecialBinding looks up, because resource ids are shared across the app;
      // only the rootView passed in decides which view is found.
      id = R.id.iv_co2_reduce;
      ImageView ivCo2Reduce = ViewBindings.findChildViewById(rootView, id);
      if (ivCo2Reduce == null) {
        break missingId;
      }

      id = R.id.iv_esg_info;
      ImageView ivEsgInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivEsgInfo == null) {
        break missingId;
      }

      id = R.id.iv_regular_card_metro_point_ismark;
      ImageView ivRegularCardMetroPointIsmark = ViewBindings.findChildViewById(rootView, id);
      if (ivRegularCardMetroPointIsmark == null) {
        break missingId;
      }

      id = R.id.ll_regular_card_estimated_reward;
      LinearLayout llRegularCardEstimatedReward = ViewBindings.findChildViewById(rootView, id);
      if (llRegularCardEstimatedReward == null) {
        break missingId;
      }

      id = R.id.ll_reward_chart;
      LinearLayout llRewardChart = ViewBindings.findChildViewById(rootView, id);
      if (llRewardChart == null) {
        break missingId;
      }

      id = R.id.tl_my_card_row2;
      TableLayout tlMyCardRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tlMyCardRow2 == null) {
        break missingId;
      }

      id = R.id.tv_esg;
      TextView tvEsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEsg == null) {
        break missingId;
      }

      id = R.id.tv_kg;
      TextView tvKg = ViewBindings.findChildViewById(rootView, id);
      if (tvKg == null) {
        break missingId;
      }

      id = R.id.tv_regular_card_estimated_reward;
      TextView tvRegularCardEstimatedReward = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularCardEstimatedReward == null) {
        break missingId;
      }

      id = R.id.tv_regular_card_estimated_reward_amount;
      TextView tvRegularCardEstimatedRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularCardEstimatedRewardAmount == null) {
        break missingId;
      }

      id = R.id.tv_regular_card_ride_this_month;
      TextView tvRegularCardRideThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularCardRideThisMonth == null) {
        break missingId;
      }

      id = R.id.v_regular_card_reward_chart_color_1;
      View vRegularCardRewardChartColor1 = ViewBindings.findChildViewById(rootView, id);
      if (vRegularCardRewardChartColor1 == null) {
        break missingId;
      }

      id = R.id.v_regular_card_reward_chart_color_2;
      View vRegularCardRewardChartColor2 = ViewBindings.findChildViewById(rootView, id);
      if (vRegularCardRewardChartColor2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other view throws
      // ClassCastException here, after all nineteen lookups have run.
      return new LayoutMyCardBannerRegularClaimedBinding((ConstraintLayout) rootView,
          clRegularCardEsg, clRewardPercentage, glHorizontal0dot01, glHorizontal0dot32,
          glHorizontal0dot65, glHorizontal0dot99, ivCo2Reduce, ivEsgInfo,
          ivRegularCardMetroPointIsmark, llRegularCardEstimatedReward, llRewardChart,
          tlMyCardRow2, tvEsg, tvKg, tvRegularCardEstimatedReward,
          tvRegularCardEstimatedRewardAmount, tvRegularCardRideThisMonth,
          vRegularCardRewardChartColor1, vRegularCardRewardChartColor2);
    }
    // getResourceName returns the full package:type/entry form, so a missing ll_reward_chart
    // yields a message ending in :id/ll_reward_chart.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a complete binding or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

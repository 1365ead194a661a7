/*
 * Binds the special-card banner layout, whose root is a LinearLayout rather than the
 * ConstraintLayout the other banner bindings use. inflate builds the tree from
 * R.layout.layout_my_card_banner_special and passes the root to bind. bind resolves seventeen
 * children in field order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMyCardBannerSpecialBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind must be given a view of that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and filled once by the private constructor with views bind has
   * already found, so none is null; they hold references to views in the live tree.
   */
  @NonNull
  public final ConstraintLayout clSpecialCardEsg;

  @NonNull
  public final ImageView ivCo2Reduce;

  @NonNull
  public final ImageView ivEsgInfo;

  @NonNull
  public final ImageView ivNotRealTime;

  @NonNull
  public final LinearLayout llPeriodicCard;

  @NonNull
  public final LinearLayout llPleaseExtendDisabledCard;

  @NonNull
  public final TableLayout tlSpecialCard;

  @NonNull
  public final TextView tvDisabledDate;

  @NonNull
  public final TextView tvExtend;

  @NonNull
  public final TextView tvKg;

  @NonNull
  public final TextView tvPeriodicDate;

  @NonNull
  public final TextView tvPeriodicPostfix;

  @NonNull
  public final TextView tvPeriodicPrefix;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvSpecialCardEsg;

  @NonNull
  public final TextView tvSpecialCardEstimatedDeductAmount;

  @NonNull
  public final TextView tvSpecialCardRideThisMonth;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private LayoutMyCardBannerSpecialBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSpecialCardEsg, @NonNull ImageView ivCo2Reduce,
      @NonNull ImageView ivEsgInfo, @NonNull ImageView ivNotRealTime,
      @NonNull LinearLayout llPeriodicCard, @NonNull LinearLayout llPleaseExtendDisabledCard,
      @NonNull TableLayout tlSpecialCard, @NonNull TextView tvDisabledDate,
      @NonNull TextView tvExtend, @NonNull TextView tvKg, @NonNull TextView tvPeriodicDate,
      @NonNull TextView tvPeriodicPostfix, @NonNull TextView tvPeriodicPrefix,
      @NonNull TextView tvPrompt, @NonNull TextView tvSpecialCardEsg,
      @NonNull TextView tvSpecialCardEstimatedDeductAmount,
      @NonNull TextView tvSpecialCardRideThisMonth) {
    this.rootView = rootView;
    this.clSpecialCardEsg = clSpecialCardEsg;
    this.ivCo2Reduce = ivCo2Reduce;
    this.ivEsgInfo = ivEsgInfo;
    this.ivNotRealTime = ivNotRealTime;
    this.llPeriodicCard = llPeriodicCard;
    this.llPleaseExtendDisabledCard = llPleaseExtendDisabledCard;
    this.tlSpecialCard = tlSpecialCard;
    this.tvDisabledDate = tvDisabledDate;
    this.tvExtend = tvExtend;
    this.tvKg = tvKg;
    this.tvPeriodicDate = tvPeriodicDate;
    this.tvPeriodicPostfix = tvPeriodicPostfix;
    this.tvPeriodicPrefix = tvPeriodicPrefix;
    this.tvPrompt = tvPrompt;
    this.tvSpecialCardEsg = tvSpecialCardEsg;
    this.tvSpecialCardEstimatedDeductAmount = tvSpecialCardEstimatedDeductAmount;
    this.tvSpecialCardRideThisMonth = tvSpecialCardRideThisMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyCardBannerSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped and the returned LinearLayout is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyCardBannerSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the LinearLayout root itself; passing
    // parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.layout_my_card_banner_special, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The root goes in as parent's last child
      // before bind runs, which does not affect the lookups, since they search only below the
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyCardBannerSpecialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block with its id kept for the error message.
    int id;
    missingId: {
      // A single absent id stops the search: if tv_prompt is missing, the thirteen earlier lookups
      // succeed, id is left at R.id.tv_prompt, and the three later ids are never checked.
      id = R.id.cl_special_card_esg;
      ConstraintLayout clSpecialCardEsg = ViewBindings.findChildViewById(rootView, id);
      if (clSpecialCardEsg == null) {
        break missingId;
      }

      // iv_co2_reduce, iv_esg_info and tv_kg share their id constants with
      // LayoutMyCardBannerRegularClaimedBinding; limiting the search to rootView's descendants
      // keeps each binding on its own layout's views.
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

      id = R.id.iv_not_real_time;
      ImageView ivNotRealTime = ViewBindings.findChildViewById(rootView, id);
      if (ivNotRealTime == null) {
        break missingId;
      }

      id = R.id.ll_periodic_card;
      LinearLayout llPeriodicCard = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodicCard == null) {
        break missingId;
      }

      id = R.id.ll_please_extend_disabled_card;
      LinearLayout llPleaseExtendDisabledCard = ViewBindings.findChildViewById(rootView, id);
      if (llPleaseExtendDisabledCard == null) {
        break missingId;
      }

      id = R.id.tl_special_card;
      TableLayout tlSpecialCard = ViewBindings.findChildViewById(rootView, id);
      if (tlSpecialCard == null) {
        break missingId;
      }

      id = R.id.tv_disabled_date;
      TextView tvDisabledDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabledDate == null) {
        break missingId;
      }

      id = R.id.tv_extend;
      TextView tvExtend = ViewBindings.findChildViewById(rootView, id);
      if (tvExtend == null) {
        break missingId;
      }

      id = R.id.tv_kg;
      TextView tvKg = ViewBindings.findChildViewById(rootView, id);
      if (tvKg == null) {
        break missingId;
      }

      id = R.id.tv_periodic_date;
      TextView tvPeriodicDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodicDate == null) {
        break missingId;
      }

      id = R.id.tv_periodic_postfix;
      TextView tvPeriodicPostfix = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodicPostfix == null) {
        break missingId;
      }

      id = R.id.tv_periodic_prefix;
      TextView tvPeriodicPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodicPrefix == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_special_card_esg;
      TextView tvSpecialCardEsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialCardEsg == null) {
        break missingId;
      }

      id = R.id.tv_special_card_estimated_deduct_amount;
      TextView tvSpecialCardEstimatedDeductAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialCardEstimatedDeductAmount == null) {
        break missingId;
      }

      id = R.id.tv_special_card_ride_this_month;
      TextView tvSpecialCardRideThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialCardRideThisMonth == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout, for example if
      // it is the ConstraintLayout root of another banner layout.
      return new LayoutMyCardBannerSpecialBinding((LinearLayout) rootView, clSpecialCardEsg, ivCo2Reduce,
          ivEsgInfo, ivNotRealTime, llPeriodicCard, llPleaseExtendDisabledCard, tlSpecialCard,
          tvDisabledDate, tvExtend, tvKg, tvPeriodicDate, tvPeriodicPostfix, tvPeriodicPrefix,
          tvPrompt, tvSpecialCardEsg, tvSpecialCardEstimatedDeductAmount,
          tvSpecialCardRideThisMonth);
    }
    // The message carries the full resource name, so the thrown text identifies the missing view
    // by its XML id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

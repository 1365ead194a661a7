/*
 * Gives typed access to thirteen views of the contact-us layout: a title, a card, four rows each
 * with its own image, a feedback arrow, a feedback label and a bottom spacer. Callers reach them
 * through the public fields without their own lookups. The two inflate overloads inflate the
 * layout and pass its root to bind. bind resolves every id in turn, throws naming the first one
 * missing, and otherwise builds the instance through the private constructor. No field changes
 * after construction.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeContactUsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the incoming view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactUsTitle;

  @NonNull
  public final CardView cvContactUs;

  @NonNull
  public final ImageView ivAiCustomerService;

  @NonNull
  public final ImageView ivAiVoiceCustomerService;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivFeedbackArrow;

  @NonNull
  public final ImageView ivMrtNearbyHightRiskReport;

  /**
   * Each row and each image is looked up on its own from the root, so bind never checks that an
   * image actually sits inside its row.
   */
  @NonNull
  public final RelativeLayout rlAiCustomerService;

  @NonNull
  public final RelativeLayout rlAiVoiceCustomerService;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlMrtNearbyHightRiskReport;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Typed only as View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View vMarginBottom;

  /**
   * The argument order must match the call in bind. Several arguments share a type, such as the
   * four ImageViews or the four RelativeLayouts, so swapping two of them would still compile but
   * would store each view in the wrong field.
   */
  private LayoutFragmentMyaccountHomeContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactUsTitle, @NonNull CardView cvContactUs,
      @NonNull ImageView ivAiCustomerService, @NonNull ImageView ivAiVoiceCustomerService,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivFeedbackArrow,
      @NonNull ImageView ivMrtNearbyHightRiskReport, @NonNull RelativeLayout rlAiCustomerService,
      @NonNull RelativeLayout rlAiVoiceCustomerService, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlMrtNearbyHightRiskReport, @NonNull TextView tvFeedback,
      @NonNull View vMarginBottom) {
    this.rootView = rootView;
    this.contactUsTitle = contactUsTitle;
    this.cvContactUs = cvContactUs;
    this.ivAiCustomerService = ivAiCustomerService;
    this.ivAiVoiceCustomerService = ivAiVoiceCustomerService;
    this.ivFeedback = ivFeedback;
    this.ivFeedbackArrow = ivFeedbackArrow;
    this.ivMrtNearbyHightRiskReport = ivMrtNearbyHightRiskReport;
    this.rlAiCustomerService = rlAiCustomerService;
    this.rlAiVoiceCustomerService = rlAiVoiceCustomerService;
    this.rlFeedback = rlFeedback;
    this.rlMrtNearbyHightRiskReport = rlMrtNearbyHightRiskReport;
    this.tvFeedback = tvFeedback;
    this.vMarginBottom = vMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeContactUsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached, so the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeContactUsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the add happens below, and only when attachToParent is set. A
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeContactUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the block. For example, if
      // contact_us_title is missing, none of the other twelve ids are checked and only that name
      // is reported.
      id = R.id.contact_us_title;
      TextView contactUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTitle == null) {
        break missingId;
      }

      id = R.id.cv_contact_us;
      CardView cvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (cvContactUs == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to ImageView happens at this assignment. A view
      // of another class under this id gives ClassCastException rather than the missing-view
      // message.
      id = R.id.iv_ai_customer_service;
      ImageView ivAiCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivAiCustomerService == null) {
        break missingId;
      }

      id = R.id.iv_ai_voice_customer_service;
      ImageView ivAiVoiceCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivAiVoiceCustomerService == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_feedback_arrow;
      ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.iv_mrt_nearby_hight_risk_report;
      ImageView ivMrtNearbyHightRiskReport = ViewBindings.findChildViewById(rootView, id);
      if (ivMrtNearbyHightRiskReport == null) {
        break missingId;
      }

      id = R.id.rl_ai_customer_service;
      RelativeLayout rlAiCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (rlAiCustomerService == null) {
        break missingId;
      }

      id = R.id.rl_ai_voice_customer_service;
      RelativeLayout rlAiVoiceCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (rlAiVoiceCustomerService == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_mrt_nearby_hight_risk_report;
      RelativeLayout rlMrtNearbyHightRiskReport = ViewBindings.findChildViewById(rootView, id);
      if (rlMrtNearbyHightRiskReport == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.v_margin_bottom;
      View vMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMarginBottom == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the layout root to be
      // a ConstraintLayout.
      return new LayoutFragmentMyaccountHomeContactUsBinding((ConstraintLayout) rootView,
          contactUsTitle, cvContactUs, ivAiCustomerService, ivAiVoiceCustomerService, ivFeedback,
          ivFeedbackArrow, ivMrtNearbyHightRiskReport, rlAiCustomerService,
          rlAiVoiceCustomerService, rlFeedback, rlMrtNearbyHightRiskReport, tvFeedback,
          vMarginBottom);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

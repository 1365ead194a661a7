/*
 * Gives typed access to a larger layout with a ConstraintLayout root. Its sixteen children include
 * an included title bound through ShareTitleForLnner4outerlinkLayout2024Binding, an ImageSwitcher,
 * a ScrollView, two buttons and several text views. inflate builds the tree and passes it to bind.
 * bind resolves the children in a fixed order, wraps the included title as soon as it is found and
 * passes everything to the private constructor. Any failure throws and names the first missing id,
 * so no half-filled binding ever reaches a caller.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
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

public final class ActivityStartCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * This field holds a binding rather than a View; the included layout's root and children are
   * reached through it, for example via its getRoot.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageSwitcher isImage;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final LinearLayout linearLayoutCompat2;

  @NonNull
  public final LinearLayout linearLayoutCompat3;

  @NonNull
  public final ImageView startCollectIv;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final ScrollView svGetStampView;

  @NonNull
  public final Button switchBt;

  @NonNull
  public final Button switchPreBt;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepInfo;

  @NonNull
  public final View view11;

  /**
   * The arguments must match the order bind passes them. textView18, tvStep and tvStepInfo are all
   * TextView, and the two LinearLayouts and three ImageViews also share types, so swapping two
   * still compiles but binds the wrong views.
   */
  private ActivityStartCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageSwitcher isImage, @NonNull ImageView ivBackIcon,
      @NonNull LinearLayout linearLayoutCompat2, @NonNull LinearLayout linearLayoutCompat3,
      @NonNull ImageView startCollectIv, @NonNull ImageView subViewMain,
      @NonNull ScrollView svGetStampView, @NonNull Button switchBt, @NonNull Button switchPreBt,
      @NonNull TextView textView18, @NonNull TextView tvStep, @NonNull TextView tvStepInfo,
      @NonNull View view11) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.include4 = include4;
    this.isImage = isImage;
    this.ivBackIcon = ivBackIcon;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.linearLayoutCompat3 = linearLayoutCompat3;
    this.startCollectIv = startCollectIv;
    this.subViewMain = subViewMain;
    this.svGetStampView = svGetStampView;
    this.switchBt = switchBt;
    this.switchPreBt = switchPreBt;
    this.textView18 = textView18;
    this.tvStep = tvStep;
    this.tvStepInfo = tvStepInfo;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the root gets suitable layout parameters; attaching is left to
    // the addView below. That step runs only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_start_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartCollectBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups stop at the first failure. For example, if include4 is missing, id equals
    // R.id.include4 when the break runs, the nested bind is never attempted, and the later views
    // are not searched.
    missingId: {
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

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception it raises propagates at
      // this point and the views after include4 are never looked up.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.is_image;
      ImageSwitcher isImage = ViewBindings.findChildViewById(rootView, id);
      if (isImage == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayout linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat3;
      LinearLayout linearLayoutCompat3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat3 == null) {
        break missingId;
      }

      id = R.id.start_collect_iv;
      ImageView startCollectIv = ViewBindings.findChildViewById(rootView, id);
      if (startCollectIv == null) {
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

      id = R.id.switch_bt;
      Button switchBt = ViewBindings.findChildViewById(rootView, id);
      if (switchBt == null) {
        break missingId;
      }

      id = R.id.switch_pre_bt;
      Button switchPreBt = ViewBindings.findChildViewById(rootView, id);
      if (switchPreBt == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_step_info;
      TextView tvStepInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStepInfo == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. All sixteen arguments have
      // passed their null checks by now, which is what backs the @NonNull on the fields.
      return new ActivityStartCollectBinding((ConstraintLayout) rootView, constraintLayout3,
          constraintLayout4, binding_include4, isImage, ivBackIcon, linearLayoutCompat2,
          linearLayoutCompat3, startCollectIv, subViewMain, svGetStampView, switchBt, switchPreBt,
          textView18, tvStep, tvStepInfo, view11);
    }
    // getResourceName turns the id of the first missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

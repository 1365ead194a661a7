/*
 * Binds the activity_metro_point_setup_pin layout to typed fields: one ImageView plus five
 * included layouts, each wrapped in its own binding class. inflate creates the tree and always
 * ends in bind. bind checks the six ids in a fixed order and stops at the first one absent,
 * reporting its resource name in a NullPointerException. A successful bind passes all six through
 * the private constructor, so holders can use every field without null checks.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Each instance is immutable and tied to one inflated tree. Calling bind again on the same root
 * creates a new object that refers to the same views.
 */
public final class ActivityMetroPointSetupPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The three step layouts and the success layout are all present in the tree together. bind
   * requires each one, so removing any of them from the layout makes bind throw, even if a screen
   * only shows one at a time.
   */
  @NonNull
  public final LayoutMetroPointSetupPinStep1Binding layoutMetroPointSetupPinStep1;

  @NonNull
  public final LayoutMetroPointSetupPinStep2Binding layoutMetroPointSetupPinStep2;

  @NonNull
  public final LayoutMetroPointSetupPinStep3Binding layoutMetroPointSetupPinStep3;

  @NonNull
  public final LayoutMetroPointSuccessBinding layoutMetroPointSuccess;

  /**
   * Set from the View under layout_progress via LayoutProgressBinding.bind. The same class is used
   * by the trade record screen, so both share one binding type for this child.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgress;

  /**
   * Private, so bind is the only way in, which guarantees every argument was found before
   * construction.
   */
  private ActivityMetroPointSetupPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull LayoutMetroPointSetupPinStep1Binding layoutMetroPointSetupPinStep1,
      @NonNull LayoutMetroPointSetupPinStep2Binding layoutMetroPointSetupPinStep2,
      @NonNull LayoutMetroPointSetupPinStep3Binding layoutMetroPointSetupPinStep3,
      @NonNull LayoutMetroPointSuccessBinding layoutMetroPointSuccess,
      @NonNull LayoutProgressBinding layoutProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutMetroPointSetupPinStep1 = layoutMetroPointSetupPinStep1;
    this.layoutMetroPointSetupPinStep2 = layoutMetroPointSetupPinStep2;
    this.layoutMetroPointSetupPinStep3 = layoutMetroPointSetupPinStep3;
    this.layoutMetroPointSuccess = layoutMetroPointSuccess;
    this.layoutProgress = layoutProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointSetupPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is returned unattached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointSetupPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. Attachment, when requested, is done by addView
    // below, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_metro_point_setup_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointSetupPinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Six lookups in the order iv_back, step1, step2, step3, success, progress. For example, if
    // only layout_metro_point_success is missing, four children are found first and the break
    // leaves id at that fifth value.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById is generic. A view under iv_back that is not an ImageView therefore
      // throws ClassCastException at this assignment, instead of reaching the null check.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_metro_point_setup_pin_step1;
      View layoutMetroPointSetupPinStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointSetupPinStep1 == null) {
        break missingId;
      }
      // The wrapping happens right after each successful lookup, before the next id is tried.
      LayoutMetroPointSetupPinStep1Binding binding_layoutMetroPointSetupPinStep1 = LayoutMetroPointSetupPinStep1Binding.bind(layoutMetroPointSetupPinStep1);

      id = R.id.layout_metro_point_setup_pin_step2;
      View layoutMetroPointSetupPinStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointSetupPinStep2 == null) {
        break missingId;
      }
      LayoutMetroPointSetupPinStep2Binding binding_layoutMetroPointSetupPinStep2 = LayoutMetroPointSetupPinStep2Binding.bind(layoutMetroPointSetupPinStep2);

      id = R.id.layout_metro_point_setup_pin_step3;
      View layoutMetroPointSetupPinStep3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointSetupPinStep3 == null) {
        break missingId;
      }
      LayoutMetroPointSetupPinStep3Binding binding_layoutMetroPointSetupPinStep3 = LayoutMetroPointSetupPinStep3Binding.bind(layoutMetroPointSetupPinStep3);

      id = R.id.layout_metro_point_success;
      View layoutMetroPointSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointSuccess == null) {
        break missingId;
      }
      LayoutMetroPointSuccessBinding binding_layoutMetroPointSuccess = LayoutMetroPointSuccessBinding.bind(layoutMetroPointSuccess);

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      // The root cast to ConstraintLayout is deferred until every lookup has passed. A root of
      // another type throws ClassCastException here rather than the missing-view message.
      return new ActivityMetroPointSetupPinBinding((ConstraintLayout) rootView, ivBack,
          binding_layoutMetroPointSetupPinStep1, binding_layoutMetroPointSetupPinStep2,
          binding_layoutMetroPointSetupPinStep3, binding_layoutMetroPointSuccess,
          binding_layoutProgress);
    }
    // The failing id is turned into its full resource name for the message, e.g. one ending in
    // ":id/layout_progress" when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of R.layout.activity_metro_point_forget_pin: a back image, three
 * step layouts, a success layout and a progress layout. inflate inflates the layout and delegates
 * to bind, and bind can also be called on a view tree that already exists. bind finds each child
 * by id in a fixed order and wraps every included layout in its own binding. It keeps the back
 * image as a plain ImageView. The first child that cannot be found ends binding with a
 * NullPointerException naming its id.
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

public final class ActivityMetroPointForgetPinBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ConstraintLayout, so a differently typed root
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child kept as a plain view; the others are all nested bindings.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LayoutMetroPointForgetPinStep1Binding layoutMetroPointForgetPinStep1;

  @NonNull
  public final LayoutMetroPointForgetPinStep2Binding layoutMetroPointForgetPinStep2;

  @NonNull
  public final LayoutMetroPointForgetPinStep3Binding layoutMetroPointForgetPinStep3;

  @NonNull
  public final LayoutMetroPointSuccessBinding layoutMetroPointSuccess;

  /**
   * Wraps the included progress layout; bind looks it up last, so it is reported only when every
   * other child was found.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgress;

  /**
   * Private, so an instance exists only after bind has found all six children.
   */
  private ActivityMetroPointForgetPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull LayoutMetroPointForgetPinStep1Binding layoutMetroPointForgetPinStep1,
      @NonNull LayoutMetroPointForgetPinStep2Binding layoutMetroPointForgetPinStep2,
      @NonNull LayoutMetroPointForgetPinStep3Binding layoutMetroPointForgetPinStep3,
      @NonNull LayoutMetroPointSuccessBinding layoutMetroPointSuccess,
      @NonNull LayoutProgressBinding layoutProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutMetroPointForgetPinStep1 = layoutMetroPointForgetPinStep1;
    this.layoutMetroPointForgetPinStep2 = layoutMetroPointForgetPinStep2;
    this.layoutMetroPointForgetPinStep3 = layoutMetroPointForgetPinStep3;
    this.layoutMetroPointSuccess = layoutMetroPointSuccess;
    this.layoutProgress = layoutProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no container layout parameters.
   */
  @NonNull
  public static ActivityMetroPointForgetPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointForgetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false and the parent only builds layout parameters; addView attaches, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_forget_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is overwritten before each lookup and left as is on a break, so the exception names the
   * child that failed. Example: with iv_back and step1 present but step2 absent, id stops at
   * R.id.layout_metro_point_forget_pin_step2. Later children are never searched once a break
   * happens.
   */
  @NonNull
  public static ActivityMetroPointForgetPinBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.iv_back;
      // Cast to ImageView through the generic return type; no wrapper binding is created.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_metro_point_forget_pin_step1;
      View layoutMetroPointForgetPinStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointForgetPinStep1 == null) {
        break missingId;
      }
      // Each included layout is bound as soon as its root is found, before the next lookup.
      LayoutMetroPointForgetPinStep1Binding binding_layoutMetroPointForgetPinStep1 = LayoutMetroPointForgetPinStep1Binding.bind(layoutMetroPointForgetPinStep1);

      id = R.id.layout_metro_point_forget_pin_step2;
      View layoutMetroPointForgetPinStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointForgetPinStep2 == null) {
        break missingId;
      }
      LayoutMetroPointForgetPinStep2Binding binding_layoutMetroPointForgetPinStep2 = LayoutMetroPointForgetPinStep2Binding.bind(layoutMetroPointForgetPinStep2);

      id = R.id.layout_metro_point_forget_pin_step3;
      View layoutMetroPointForgetPinStep3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointForgetPinStep3 == null) {
        break missingId;
      }
      LayoutMetroPointForgetPinStep3Binding binding_layoutMetroPointForgetPinStep3 = LayoutMetroPointForgetPinStep3Binding.bind(layoutMetroPointForgetPinStep3);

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

      // Reached only when all six lookups have succeeded.
      return new ActivityMetroPointForgetPinBinding((ConstraintLayout) rootView, ivBack,
          binding_layoutMetroPointForgetPinStep1, binding_layoutMetroPointForgetPinStep2,
          binding_layoutMetroPointForgetPinStep3, binding_layoutMetroPointSuccess,
          binding_layoutProgress);
    }
    // Reached only through break; resolves the failing int id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

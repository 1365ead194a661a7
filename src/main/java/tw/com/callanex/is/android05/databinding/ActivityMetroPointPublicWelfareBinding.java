/*
 * Holds typed references to the views of the activity_metro_point_public_welfare layout, so
 * callers reach them through fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds each required child by id and wraps the
 * three included layouts in their own binding classes. Only when all three are present does it
 * call the private constructor, so every instance has all fields set and none change afterwards.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointPublicWelfareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the View found under layout_metro_point_public_welfare_success. That View is passed
   * through LayoutMetroPointPublicWelfareSuccessBinding.bind, so it is stored as a binding rather
   * than as a raw View.
   */
  @NonNull
  public final LayoutMetroPointPublicWelfareSuccessBinding layoutMetroPointPublicWelfareSuccess;

  @NonNull
  public final LayoutMetroPointToPublicWelfareBinding layoutMetroPointToPublicWelfare;

  /**
   * Typed as LayoutGrayTitlebarBinding, a different class from the LayoutTitlebarBinding used by
   * other screens, so their title bar members are not interchangeable.
   */
  @NonNull
  public final LayoutGrayTitlebarBinding titlebar;

  private ActivityMetroPointPublicWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMetroPointPublicWelfareSuccessBinding layoutMetroPointPublicWelfareSuccess,
      @NonNull LayoutMetroPointToPublicWelfareBinding layoutMetroPointToPublicWelfare,
      @NonNull LayoutGrayTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.layoutMetroPointPublicWelfareSuccess = layoutMetroPointPublicWelfareSuccess;
    this.layoutMetroPointToPublicWelfare = layoutMetroPointToPublicWelfare;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroPointPublicWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointPublicWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams for that parent.
    // Attachment is still always false here, so the inflater returns the new root and not the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_metro_point_public_welfare, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroPointPublicWelfareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and id is overwritten before each one, so the error always names
    // the first missing view. For example, if the success layout exists but
    // layout_metro_point_to_public_welfare does not, the break leaves id holding that second
    // value.
    missingId: {
      id = R.id.layout_metro_point_public_welfare_success;
      View layoutMetroPointPublicWelfareSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointPublicWelfareSuccess == null) {
        break missingId;
      }
      LayoutMetroPointPublicWelfareSuccessBinding binding_layoutMetroPointPublicWelfareSuccess = LayoutMetroPointPublicWelfareSuccessBinding.bind(layoutMetroPointPublicWelfareSuccess);

      id = R.id.layout_metro_point_to_public_welfare;
      View layoutMetroPointToPublicWelfare = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointToPublicWelfare == null) {
        break missingId;
      }
      LayoutMetroPointToPublicWelfareBinding binding_layoutMetroPointToPublicWelfare = LayoutMetroPointToPublicWelfareBinding.bind(layoutMetroPointToPublicWelfare);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutGrayTitlebarBinding binding_titlebar = LayoutGrayTitlebarBinding.bind(titlebar);

      // The root is cast only after every child was found. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new ActivityMetroPointPublicWelfareBinding((ConstraintLayout) rootView,
          binding_layoutMetroPointPublicWelfareSuccess, binding_layoutMetroPointToPublicWelfare,
          binding_titlebar);
    }
    // getResourceName returns the package:type/entry form, so a missing titlebar yields a message
    // ending in ":id/titlebar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

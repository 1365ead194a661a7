/*
 * Binds the activity_other_service layout, whose root is a ConstraintLayout, to two included
 * sections. Each section is wrapped in its own nested binding rather than exposed as a raw View.
 * bind looks up each include's root by ID and passes it to that binding class's bind. The outer
 * object is constructed only when both succeed.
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

public final class ActivityOtherServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutFragmentMyaccountHomeDeleteAccountBinding layoutFragmentMyaccountHomeDeleteAccount;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  private ActivityOtherServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutFragmentMyaccountHomeDeleteAccountBinding layoutFragmentMyaccountHomeDeleteAccount,
      @NonNull LayoutTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.layoutFragmentMyaccountHomeDeleteAccount = layoutFragmentMyaccountHomeDeleteAccount;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is this layout's root; attaching to a
    // non-null parent, if requested, happens next.
    View root = inflater.inflate(R.layout.activity_other_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherServiceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Only two lookups: a missing layout_fragment_myaccount_home_delete_account leaves id at its
    // ID, while a missing titlebar is reported only after the first nested binding was built and
    // then dropped.
    missingId: {
      id = R.id.layout_fragment_myaccount_home_delete_account;
      View layoutFragmentMyaccountHomeDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentMyaccountHomeDeleteAccount == null) {
        break missingId;
      }
      // Exceptions from the nested bind calls are not caught, so they escape without reaching the
      // missing-ID message below.
      LayoutFragmentMyaccountHomeDeleteAccountBinding binding =
          LayoutFragmentMyaccountHomeDeleteAccountBinding.bind(layoutFragmentMyaccountHomeDeleteAccount);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding1 = LayoutTitlebarBinding.bind(titlebar);

      // rootView must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityOtherServiceBinding((ConstraintLayout) rootView, binding, binding1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

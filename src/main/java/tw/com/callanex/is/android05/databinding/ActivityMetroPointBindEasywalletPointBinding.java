/*
 * Gives typed access to the views of the layout
 * R.layout.activity_metro_point_bind_easywallet_point. Callers either call inflate, which inflates
 * that layout and hands its root to bind, or call bind on a view tree that already exists. bind
 * looks up five required children by id and wraps each included layout in its own binding class.
 * If any child is absent it throws a NullPointerException that names the first missing id. All
 * references are set once in the private constructor and never change afterwards.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMetroPointBindEasywalletPointBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind casts the incoming root to
   * ConstraintLayout, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included step-one layout; bind builds it from the child found under
   * R.id.layout_metro_point_bind_easywallet_point_step1.
   */
  @NonNull
  public final LayoutMetroPointBindEasywalletPointStep1Binding layoutMetroPointBindEasywalletPointStep1;

  @NonNull
  public final LayoutMetroPointBindEasywalletPointStep2Binding layoutMetroPointBindEasywalletPointStep2;

  @NonNull
  public final LayoutMetroPointSuccessBinding layoutMetroPointSuccess;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  /**
   * Stored as the WebView itself, not wrapped in a nested binding like the included layouts.
   */
  @NonNull
  public final WebView wv;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument was
   * found.
   */
  private ActivityMetroPointBindEasywalletPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMetroPointBindEasywalletPointStep1Binding layoutMetroPointBindEasywalletPointStep1,
      @NonNull LayoutMetroPointBindEasywalletPointStep2Binding layoutMetroPointBindEasywalletPointStep2,
      @NonNull LayoutMetroPointSuccessBinding layoutMetroPointSuccess,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull WebView wv) {
    this.rootView = rootView;
    this.layoutMetroPointBindEasywalletPointStep1 = layoutMetroPointBindEasywalletPointStep1;
    this.layoutMetroPointBindEasywalletPointStep2 = layoutMetroPointBindEasywalletPointStep2;
    this.layoutMetroPointSuccess = layoutMetroPointSuccess;
    this.titlebar = titlebar;
    this.wv = wv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMetroPointBindEasywalletPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointBindEasywalletPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters are built for it, and attach is always
    // false here; attaching happens through addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_bind_easywallet_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order, with id always holding the id looked up last. Example:
   * step1 is found but step2 is not, so the block breaks with id equal to
   * R.id.layout_metro_point_bind_easywallet_point_step2, and the exception names that resource.
   * When several children are missing, only the first in this order is reported.
   */
  @NonNull
  public static ActivityMetroPointBindEasywalletPointBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.layout_metro_point_bind_easywallet_point_step1;
      View layoutMetroPointBindEasywalletPointStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointBindEasywalletPointStep1 == null) {
        break missingId;
      }
      LayoutMetroPointBindEasywalletPointStep1Binding binding_layoutMetroPointBindEasywalletPointStep1 = LayoutMetroPointBindEasywalletPointStep1Binding.bind(layoutMetroPointBindEasywalletPointStep1);

      id = R.id.layout_metro_point_bind_easywallet_point_step2;
      View layoutMetroPointBindEasywalletPointStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointBindEasywalletPointStep2 == null) {
        break missingId;
      }
      LayoutMetroPointBindEasywalletPointStep2Binding binding_layoutMetroPointBindEasywalletPointStep2 = LayoutMetroPointBindEasywalletPointStep2Binding.bind(layoutMetroPointBindEasywalletPointStep2);

      id = R.id.layout_metro_point_success;
      View layoutMetroPointSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointSuccess == null) {
        break missingId;
      }
      LayoutMetroPointSuccessBinding binding_layoutMetroPointSuccess = LayoutMetroPointSuccessBinding.bind(layoutMetroPointSuccess);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new ActivityMetroPointBindEasywalletPointBinding((ConstraintLayout) rootView,
          binding_layoutMetroPointBindEasywalletPointStep1,
          binding_layoutMetroPointBindEasywalletPointStep2, binding_layoutMetroPointSuccess,
          binding_titlebar, wv);
    }
    // Turns the failing int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

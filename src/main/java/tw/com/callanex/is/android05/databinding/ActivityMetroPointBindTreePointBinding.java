/*
 * Gives typed access to the views of R.layout.activity_metro_point_bind_tree_point. Both inflate
 * overloads lead to bind, which can also be called directly on a view tree that already exists.
 * bind finds each required child by id in a fixed order and wraps the three included layouts and
 * the title bar in their own bindings. It keeps the WebView as a plain view. A missing child makes
 * bind throw a NullPointerException naming that child's id, so no partly filled binding is ever
 * returned.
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

public final class ActivityMetroPointBindTreePointBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, which throws ClassCastException
   * if the layout's root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included step-one layout found under R.id.layout_metro_point_bind_tree_point_step1.
   */
  @NonNull
  public final LayoutMetroPointBindTreePointStep1Binding layoutMetroPointBindTreePointStep1;

  @NonNull
  public final LayoutMetroPointBindTreePointStep2Binding layoutMetroPointBindTreePointStep2;

  @NonNull
  public final LayoutMetroPointSuccessBinding layoutMetroPointSuccess;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  /**
   * Kept as a raw WebView instead of a nested binding.
   */
  @NonNull
  public final WebView wv;

  /**
   * Private, so instances only come from bind once every view is confirmed present.
   */
  private ActivityMetroPointBindTreePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMetroPointBindTreePointStep1Binding layoutMetroPointBindTreePointStep1,
      @NonNull LayoutMetroPointBindTreePointStep2Binding layoutMetroPointBindTreePointStep2,
      @NonNull LayoutMetroPointSuccessBinding layoutMetroPointSuccess,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull WebView wv) {
    this.rootView = rootView;
    this.layoutMetroPointBindTreePointStep1 = layoutMetroPointBindTreePointStep1;
    this.layoutMetroPointBindTreePointStep2 = layoutMetroPointBindTreePointStep2;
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
   * Inflates with no parent and no attaching, so the root has no container layout parameters.
   */
  @NonNull
  public static ActivityMetroPointBindTreePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointBindTreePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false and the parent only supplies layout parameters; addView does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_bind_tree_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so on a break it still holds the id that failed. Example:
   * if only the WebView is missing, the four earlier lookups pass, id ends as R.id.wv, and the
   * exception names it.
   */
  @NonNull
  public static ActivityMetroPointBindTreePointBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.layout_metro_point_bind_tree_point_step1;
      View layoutMetroPointBindTreePointStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointBindTreePointStep1 == null) {
        break missingId;
      }
      LayoutMetroPointBindTreePointStep1Binding binding_layoutMetroPointBindTreePointStep1 = LayoutMetroPointBindTreePointStep1Binding.bind(layoutMetroPointBindTreePointStep1);

      id = R.id.layout_metro_point_bind_tree_point_step2;
      View layoutMetroPointBindTreePointStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroPointBindTreePointStep2 == null) {
        break missingId;
      }
      LayoutMetroPointBindTreePointStep2Binding binding_layoutMetroPointBindTreePointStep2 = LayoutMetroPointBindTreePointStep2Binding.bind(layoutMetroPointBindTreePointStep2);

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

      // Reached only when all five children were found.
      return new ActivityMetroPointBindTreePointBinding((ConstraintLayout) rootView,
          binding_layoutMetroPointBindTreePointStep1,
          binding_layoutMetroPointBindTreePointStep2, binding_layoutMetroPointSuccess,
          binding_titlebar, wv);
    }
    // Reached only by break; resolves the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

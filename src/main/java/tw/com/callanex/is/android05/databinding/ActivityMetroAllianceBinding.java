/*
 * Binds the activity_metro_alliance layout, a ConstraintLayout root that holds an included title
 * bar and a WebView. bind finds the title bar view, wraps it with LayoutTitlebarBinding.bind, and
 * then finds the WebView. It throws with the resource name of the first view it cannot find.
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

@SuppressWarnings("all")
public final class ActivityMetroAllianceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding rather than the raw view, so the title bar's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final WebView wv;

  private ActivityMetroAllianceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull WebView wv) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.wv = wv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroAllianceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroAllianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_metro_alliance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroAllianceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Runs before the WebView lookup, so anything LayoutTitlebarBinding.bind throws surfaces
      // first, even when wv is also missing.
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityMetroAllianceBinding((ConstraintLayout) rootView, binding_titlebar, wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

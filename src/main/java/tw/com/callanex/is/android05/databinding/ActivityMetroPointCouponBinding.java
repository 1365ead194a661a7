/*
 * Gives typed access to R.layout.activity_metro_point_coupon, which needs only a title bar and a
 * WebView. inflate inflates the layout and passes its root to bind. bind finds both children by
 * id, wraps the title bar in its own binding, and stores the WebView directly. If either child is
 * missing, bind throws a NullPointerException naming the id it could not find.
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

public final class ActivityMetroPointCouponBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final WebView wv;

  /**
   * Private; only bind builds instances, after both lookups have succeeded.
   */
  private ActivityMetroPointCouponBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflates with no parent, so the root has no container layout parameters and stays detached.
   */
  @NonNull
  public static ActivityMetroPointCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroPointCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only shapes layout parameters, and addView attaches,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_metro_point_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title bar is searched first, so if both children are missing, only R.id.titlebar is named.
   */
  @NonNull
  public static ActivityMetroPointCouponBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the exception below.
    int id;
    missingId: {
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

      return new ActivityMetroPointCouponBinding((ConstraintLayout) rootView, binding_titlebar, wv);
    }
    // Only a break reaches this; the id left from the failed lookup is turned into a resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated layout and keeps typed references to its root, its activityHint container, a
 * web view and a title bar binding. inflate builds the tree and passes it to bind. bind finds the
 * three children in order and returns an immutable instance, or throws an exception naming the
 * first missing id.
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

public final class ScanQrcodeGetpointFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityHint;

  @NonNull
  public final WebView ivBarcodeWebView;

  /**
   * This is a nested binding built from the title bar view, so the title bar's children are
   * reached through it.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  private ScanQrcodeGetpointFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityHint, @NonNull WebView ivBarcodeWebView,
      @NonNull LayoutTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.activityHint = activityHint;
    this.ivBarcodeWebView = ivBarcodeWebView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanQrcodeGetpointFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root. This method adds it when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static ScanQrcodeGetpointFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scan_qrcode_getpoint_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is recorded before its lookup, so the exception after the block names the first view,
   * in this order, that was absent from the root's descendants.
   */
  @NonNull
  public static ScanQrcodeGetpointFinishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.activity_hint;
      ConstraintLayout activityHint = ViewBindings.findChildViewById(rootView, id);
      if (activityHint == null) {
        break missingId;
      }

      id = R.id.iv_barcode_web_view;
      WebView ivBarcodeWebView = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeWebView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // This runs only after the title bar view was found, so LayoutTitlebarBinding.bind is never
      // given null.
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ScanQrcodeGetpointFinishBinding((ConstraintLayout) rootView, activityHint,
          ivBarcodeWebView, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated layout and keeps typed references to its root and nine required child views,
 * so callers never look views up by id themselves. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child by id in a fixed order and either returns a
 * fully populated instance or throws an exception naming the first id it could not find. The title
 * bar is held as its own nested binding, built from the view found under its id. Every field is
 * final and set only by the private constructor, so an instance never changes after bind returns
 * it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ScanQrcodeGetpointBinding implements ViewBinding {
  /**
   * This is what getRoot returns: the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityHint;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clCheckBox;

  @NonNull
  public final ConstraintLayout clScanQrcode;

  @NonNull
  public final Guideline glHorizontal0dot01;

  @NonNull
  public final Guideline glHorizontal0dot99;

  @NonNull
  public final WebView ivBarcodeWebView;

  /**
   * This is a binding that wraps the title bar subtree, not a raw view, so that subtree's children
   * are reached through it.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvRefreshQrcode;

  /**
   * The constructor is private, so instances come only from bind, which calls it only after every
   * argument was found.
   */
  private ScanQrcodeGetpointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityHint, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout clCheckBox, @NonNull ConstraintLayout clScanQrcode,
      @NonNull Guideline glHorizontal0dot01, @NonNull Guideline glHorizontal0dot99,
      @NonNull WebView ivBarcodeWebView, @NonNull LayoutTitlebarBinding titlebar,
      @NonNull TextView tvRefreshQrcode) {
    this.rootView = rootView;
    this.activityHint = activityHint;
    this.checkBox = checkBox;
    this.clCheckBox = clCheckBox;
    this.clScanQrcode = clScanQrcode;
    this.glHorizontal0dot01 = glHorizontal0dot01;
    this.glHorizontal0dot99 = glHorizontal0dot99;
    this.ivBarcodeWebView = ivBarcodeWebView;
    this.titlebar = titlebar;
    this.tvRefreshQrcode = tvRefreshQrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ScanQrcodeGetpointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for resolving layout params, and the inflater is
   * never allowed to attach. When attachToParent is true, this method adds the root itself, so
   * parent must be non-null in that case or addView is called on null.
   */
  @NonNull
  public static ScanQrcodeGetpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scan_qrcode_getpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root's descendants. Each one stores its id before searching, so a break
   * leaves id holding the missing view's id. Checking stops at the first miss: if both checkBox
   * and tv_refresh_qrcode are absent, only checkBox is named.
   */
  @NonNull
  public static ScanQrcodeGetpointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The end of this block is reached only by a break, because a successful pass returns from
    // inside it.
    missingId: {
      id = R.id.activity_hint;
      ConstraintLayout activityHint = ViewBindings.findChildViewById(rootView, id);
      if (activityHint == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cl_check_box;
      ConstraintLayout clCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (clCheckBox == null) {
        break missingId;
      }

      id = R.id.cl_scan_qrcode;
      ConstraintLayout clScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clScanQrcode == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_0dot01;
      Guideline glHorizontal0dot01 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot01 == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_0dot99;
      Guideline glHorizontal0dot99 = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal0dot99 == null) {
        break missingId;
      }

      id = R.id.iv_barcode_web_view;
      WebView ivBarcodeWebView = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeWebView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // The title bar is found as a plain View and handed to LayoutTitlebarBinding.bind. That
      // happens before tv_refresh_qrcode is checked.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_refresh_qrcode;
      TextView tvRefreshQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshQrcode == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ScanQrcodeGetpointBinding((ConstraintLayout) rootView, activityHint, checkBox,
          clCheckBox, clScanQrcode, glHorizontal0dot01, glHorizontal0dot99, ivBarcodeWebView,
          binding_titlebar, tvRefreshQrcode);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

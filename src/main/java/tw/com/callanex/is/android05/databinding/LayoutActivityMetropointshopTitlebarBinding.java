/*
 * Binds the layout_activity_metropointshop_titlebar layout: a ConstraintLayout root with five
 * images, three LinearLayout containers and two text views, each exposed as a final public field.
 * Both inflate overloads create the root and call bind. bind looks up all ten children in a fixed
 * order, and the private constructor runs only after every lookup has succeeded, so callers never
 * see a partly filled binding. The first missing view ends binding with a NullPointerException
 * naming its id, so a layout edit that drops or renames any of these ids fails as soon as the
 * binding is created.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutActivityMetropointshopTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMetroPoint;

  @NonNull
  public final ImageView ivScanQrcode;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShowQrcode;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llMetroPoint;

  @NonNull
  public final LinearLayout llMetroPointEntry;

  @NonNull
  public final TextView tvMetroPoint;

  @NonNull
  public final TextView tvMetroPointTitle;

  /**
   * Private, so instances come only from bind, after all ten views have been found. The fields are
   * final and keep the same view objects for the binding's lifetime.
   */
  private LayoutActivityMetropointshopTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivMetroPoint, @NonNull ImageView ivScanQrcode,
      @NonNull ImageView ivSetting, @NonNull ImageView ivShowQrcode, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llMetroPoint, @NonNull LinearLayout llMetroPointEntry,
      @NonNull TextView tvMetroPoint, @NonNull TextView tvMetroPointTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMetroPoint = ivMetroPoint;
    this.ivScanQrcode = ivScanQrcode;
    this.ivSetting = ivSetting;
    this.ivShowQrcode = ivShowQrcode;
    this.llLogin = llLogin;
    this.llMetroPoint = llMetroPoint;
    this.llMetroPointEntry = llMetroPointEntry;
    this.tvMetroPoint = tvMetroPoint;
    this.tvMetroPointTitle = tvMetroPointTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityMetropointshopTitlebarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityMetropointshopTitlebarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the root take layout params from parent without being
    // attached. The explicit addView below attaches it, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_activity_metropointshop_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityMetropointshopTitlebarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each of the ten lookups overwrites id before searching, so at any break id holds the view
    // that was not found. Only the first miss is reported: if both iv_back and ll_login are
    // absent, the error names iv_back and the later lookups never run.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_metro_point;
      ImageView ivMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroPoint == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode;
      ImageView ivScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrcode == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_show_qrcode;
      ImageView ivShowQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivShowQrcode == null) {
        break missingId;
      }

      id = R.id.ll_login;
      // findChildViewById is generic and returns whatever type the receiving variable declares. A
      // view with this id that is not a LinearLayout therefore throws ClassCastException on
      // assignment instead of taking the missing-view path.
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_metro_point;
      LinearLayout llMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPoint == null) {
        break missingId;
      }

      id = R.id.ll_metro_point_entry;
      LinearLayout llMetroPointEntry = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPointEntry == null) {
        break missingId;
      }

      id = R.id.tv_metro_point;
      TextView tvMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMetroPoint == null) {
        break missingId;
      }

      id = R.id.tv_metro_point_title;
      TextView tvMetroPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMetroPointTitle == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point. The root must also be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new LayoutActivityMetropointshopTitlebarBinding((ConstraintLayout) rootView, ivBack,
          ivMetroPoint, ivScanQrcode, ivSetting, ivShowQrcode, llLogin, llMetroPoint,
          llMetroPointEntry, tvMetroPoint, tvMetroPointTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by its resource name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the activity_collect_stamps_qrcode_page_2025 layout onto typed final fields: a SurfaceView,
 * the CustomViewfinderView from the TwentyFiveVersion package, back-icon views and four scan-hint
 * TextViews. An inflate overload inflates the layout and hands its root to bind. bind looks up all
 * eleven ids in order and builds the object only if every one is found. Unlike the other stamp
 * pages, it holds no nested title-bar binding, so every field is a plain view found directly under
 * the root.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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
import tw.com.callanex.isf.CollectStamps.TwentyFiveVersion.CustomViewfinderView;

/**
 * View binding for the layout activity_collect_stamps_qrcode_page_2025.xml.
 */
public final class ActivityCollectStampsQrcodePage2025Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with a ConstraintLayout cast of the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final LinearLayout llScanHint;

  @NonNull
  public final SurfaceView qrCodeView;

  /**
   * This is the TwentyFiveVersion class, not the TwentyFourVersion one used by
   * activity_collect_stamps_qrcode_page. The view found at qrCode_ViewfinderView must be an
   * instance of this class, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomViewfinderView qrCodeViewfinderView;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView tvScanHint0;

  @NonNull
  public final TextView tvScanHint1;

  @NonNull
  public final TextView tvScanHint2;

  @NonNull
  public final TextView tvScanHint3;

  /**
   * Typed as plain View, so any view class at view_back_icon passes the typed lookup.
   */
  @NonNull
  public final View viewBackIcon;

  private ActivityCollectStampsQrcodePage2025Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView ivBackIcon,
      @NonNull LinearLayout llScanHint, @NonNull SurfaceView qrCodeView,
      @NonNull CustomViewfinderView qrCodeViewfinderView, @NonNull ImageView subViewMain,
      @NonNull TextView tvScanHint0, @NonNull TextView tvScanHint1, @NonNull TextView tvScanHint2,
      @NonNull TextView tvScanHint3, @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.ivBackIcon = ivBackIcon;
    this.llScanHint = llScanHint;
    this.qrCodeView = qrCodeView;
    this.qrCodeViewfinderView = qrCodeViewfinderView;
    this.subViewMain = subViewMain;
    this.tvScanHint0 = tvScanHint0;
    this.tvScanHint1 = tvScanHint1;
    this.tvScanHint2 = tvScanHint2;
    this.tvScanHint3 = tvScanHint3;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsQrcodePage2025Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not tied to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsQrcodePage2025Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, which bind needs, and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_collect_stamps_qrcode_page_2025, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, or
      // this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsQrcodePage2025Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup jumps past the return to the throw below. The id recorded last is the
    // first missing one in this order, even if later views are also absent.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.ll_scan_hint;
      LinearLayout llScanHint = ViewBindings.findChildViewById(rootView, id);
      if (llScanHint == null) {
        break missingId;
      }

      id = R.id.qrCode_view;
      SurfaceView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.qrCode_ViewfinderView;
      // The generic lookup infers CustomViewfinderView from the target variable, so a view of a
      // different class at this id fails with ClassCastException rather than returning null.
      CustomViewfinderView qrCodeViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeViewfinderView == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint_0;
      TextView tvScanHint0 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint0 == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint_1;
      TextView tvScanHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint1 == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint_2;
      TextView tvScanHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint2 == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint_3;
      TextView tvScanHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint3 == null) {
        break missingId;
      }

      id = R.id.view_back_icon;
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      return new ActivityCollectStampsQrcodePage2025Binding((ConstraintLayout) rootView,
          constraintLayout3, ivBackIcon, llScanHint, qrCodeView, qrCodeViewfinderView, subViewMain,
          tvScanHint0, tvScanHint1, tvScanHint2, tvScanHint3, viewBackIcon);
    }
    // Converts the failed id into its resource name, so the message names the view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

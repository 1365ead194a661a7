/*
 * Binds the activity_collect_stamps_qrcode_page layout to typed final fields, including the
 * CustomViewfinderView from the TwentyFourVersion package and a nested title-bar binding. An
 * inflate overload inflates the layout without attaching it, optionally adds it to a parent, then
 * calls bind. bind resolves ten ids in a fixed order, wrapping the included title bar as it goes.
 * It either returns a fully populated instance or throws NullPointerException naming the first
 * missing id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.CollectStamps.TwentyFourVersion.CustomViewfinderView;

/**
 * View binding for the layout activity_collect_stamps_qrcode_page.xml.
 */
public final class ActivityCollectStampsQrcodePageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, so a different
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * A nested binding over the included layout, built inside bind right after its root view is
   * found.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final SurfaceView qrCodeView;

  /**
   * This is the TwentyFourVersion class. The view declared at qrCode_ViewfinderView must be this
   * exact type, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomViewfinderView qrCodeViewfinderView;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvScanHint;

  /**
   * Only bind calls this, passing values it has already checked for null. All fields are final and
   * set once here.
   */
  private ActivityCollectStampsQrcodePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull SurfaceView qrCodeView,
      @NonNull CustomViewfinderView qrCodeViewfinderView, @NonNull ImageView subViewMain,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView18,
      @NonNull TextView tvScanHint) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.qrCodeView = qrCodeView;
    this.qrCodeViewfinderView = qrCodeViewfinderView;
    this.subViewMain = subViewMain;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.tvScanHint = tvScanHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsQrcodePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsQrcodePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so the returned view is the layout
    // root, which bind requires.
    View root = inflater.inflate(R.layout.activity_collect_stamps_qrcode_page, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsQrcodePageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // id is updated before every search and left unchanged on break, so the throw below reports
    // exactly the first absent view in this sequence.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // The included root is found as a plain View and wrapped here, before the remaining ids are
      // searched.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.qrCode_view;
      SurfaceView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.qrCode_ViewfinderView;
      // The target variable fixes the class the lookup is cast to. A view of another class at this
      // id fails with ClassCastException, not with the missing-id path.
      CustomViewfinderView qrCodeViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeViewfinderView == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint;
      TextView tvScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint == null) {
        break missingId;
      }

      return new ActivityCollectStampsQrcodePageBinding((ConstraintLayout) rootView,
          constraintLayout3, binding_include4, ivBackIcon, qrCodeView, qrCodeViewfinderView,
          subViewMain, textView15, textView16, textView18, tvScanHint);
    }
    // getResourceName turns the failed integer id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_metro_coupon_mall layout: a button, a card, a ConstraintLayout page, an
 * included title bar and two WebViews, all of them required. inflate creates the tree and
 * delegates to bind. bind looks the views up in declaration order, wraps the title bar view in a
 * LayoutTitlebarBinding, and throws with the resource name of the first view not found. A returned
 * binding therefore always has every field set.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

@SuppressWarnings("all")
public final class ActivityMetroCouponMallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgree;

  /**
   * Each lookup searches the whole tree under rootView, so bind succeeds no matter how the button,
   * card and page are nested inside one another.
   */
  @NonNull
  public final ConstraintLayout clPermissionPage;

  @NonNull
  public final CardView cvBtnAgree;

  /**
   * A nested binding built from the included title bar view, not the view itself.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final WebView wvEdenred;

  @NonNull
  public final WebView wvPermission;

  private ActivityMetroCouponMallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAgree, @NonNull ConstraintLayout clPermissionPage,
      @NonNull CardView cvBtnAgree, @NonNull LayoutTitlebarBinding titlebar,
      @NonNull WebView wvEdenred, @NonNull WebView wvPermission) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.clPermissionPage = clPermissionPage;
    this.cvBtnAgree = cvBtnAgree;
    this.titlebar = titlebar;
    this.wvEdenred = wvEdenred;
    this.wvPermission = wvPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetroCouponMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetroCouponMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning this layout's root, so the cast in bind sees the
    // ConstraintLayout instead of the parent.
    View root = inflater.inflate(R.layout.activity_metro_coupon_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetroCouponMallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.cl_permission_page;
      ConstraintLayout clPermissionPage = ViewBindings.findChildViewById(rootView, id);
      if (clPermissionPage == null) {
        break missingId;
      }

      id = R.id.cv_btn_agree;
      CardView cvBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (cvBtnAgree == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Built before the two WebView lookups, so a failure inside LayoutTitlebarBinding.bind is
      // reported ahead of a missing WebView.
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.wv_edenred;
      WebView wvEdenred = ViewBindings.findChildViewById(rootView, id);
      if (wvEdenred == null) {
        break missingId;
      }

      // Both WebViews are required. If the first is found but this one is not, id holds
      // R.id.wv_permission and the message names only this view.
      id = R.id.wv_permission;
      WebView wvPermission = ViewBindings.findChildViewById(rootView, id);
      if (wvPermission == null) {
        break missingId;
      }

      return new ActivityMetroCouponMallBinding((ConstraintLayout) rootView, btnAgree,
          clPermissionPage, cvBtnAgree, binding_titlebar, wvEdenred, wvPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

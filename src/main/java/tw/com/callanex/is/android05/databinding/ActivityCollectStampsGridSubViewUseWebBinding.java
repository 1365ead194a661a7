/*
 * Wraps the views of one inflated layout so that callers reach its web view, loading image, back
 * icon and background frame as typed final fields instead of repeated lookups. A caller either
 * inflates the layout through one of the inflate overloads or hands an existing view to bind, and
 * both paths end in bind. That method resolves every required child once and builds the holder.
 * Either all six children are found and the holder is returned, or construction fails with an
 * exception that names the first absent ID.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsGridSubViewUseWebBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root always stays the view that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final View viewBackIcon;

  @NonNull
  public final WebView wvStamps;

  private ActivityCollectStampsGridSubViewUseWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull FrameLayout flBg,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivLoading, @NonNull View viewBackIcon,
      @NonNull WebView wvStamps) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.flBg = flBg;
    this.ivBackIcon = ivBackIcon;
    this.ivLoading = ivLoading;
    this.viewBackIcon = viewBackIcon;
    this.wvStamps = wvStamps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsGridSubViewUseWebBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsGridSubViewUseWebBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand afterwards; with
    // attachToParent true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_collect_stamps_grid_sub_view_use_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsGridSubViewUseWebBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.view_back_icon;
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      id = R.id.wv_stamps;
      WebView wvStamps = ViewBindings.findChildViewById(rootView, id);
      if (wvStamps == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even after every child was found.
      return new ActivityCollectStampsGridSubViewUseWebBinding((ConstraintLayout) rootView,
          constraintLayout3, flBg, ivBackIcon, ivLoading, viewBackIcon, wvStamps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_inner4_outer_link_2024, rooted in a CoordinatorLayout, to a title bar with a back
 * icon, cancel, complete, edit and title texts, a plain view under v_titlebar_bottom, and a web
 * view. No nested binding is used here; every part is a view found directly by id. inflate always
 * ends in bind, which checks the eight ids in order and throws a NullPointerException naming the
 * first missing one.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityInner4OuterLink2024Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout titlebar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so bind accepts any view class found under v_titlebar_bottom without
   * narrowing it.
   */
  @NonNull
  public final View vTitlebarBottom;

  @NonNull
  public final WebView wv;

  private ActivityInner4OuterLink2024Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout titlebar, @NonNull TextView tvCancel,
      @NonNull TextView tvComplete, @NonNull TextView tvEdit, @NonNull TextView tvTitle,
      @NonNull View vTitlebarBottom, @NonNull WebView wv) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.titlebar = titlebar;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.vTitlebarBottom = vTitlebarBottom;
    this.wv = wv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInner4OuterLink2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInner4OuterLink2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; with a non-null parent, that
    // parent's layout parameters still apply.
    View root = inflater.inflate(R.layout.activity_inner4_outer_link_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInner4OuterLink2024Binding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // findChildViewById looks beneath rootView, so an id set on the root itself would not be
      // found here.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.titlebar;
      ConstraintLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Ids are checked one after another. A missing tv_edit leaves id at R.id.tv_edit, and
      // tv_title and the later views are never looked up.
      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_titlebar_bottom;
      View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // All eight views were found non-null; the root must be a CoordinatorLayout for the cast to
      // succeed.
      return new ActivityInner4OuterLink2024Binding((CoordinatorLayout) rootView, ivBack, titlebar,
          tvCancel, tvComplete, tvEdit, tvTitle, vTitlebarBottom, wv);
    }
    // Only reachable via a break; getResourceName gives the full package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the eleven required child views of the activity_my_fab_st_list layout,
 * whose root is a LinearLayout. Either inflate overload produces the view tree and hands it to
 * bind. bind looks up each view by ID in a fixed order, then either builds an instance through the
 * private constructor or throws a NullPointerException naming the first absent ID. Every reference
 * is final and set once, and getRoot returns the same View that bind received.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMyFabStListBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; it is the exact View passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvFabStList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAddSt;

  @NonNull
  public final RecyclerView rvStList;

  @NonNull
  public final ConstraintLayout titlebar;

  @NonNull
  public final TextView tvAddStName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitlebarBottom;

  /**
   * Private so that instances come only from bind, after every reference has been checked
   * non-null.
   */
  private ActivityMyFabStListBinding(@NonNull LinearLayout rootView, @NonNull CardView cvFabStList,
      @NonNull ImageView ivBack, @NonNull LinearLayout llAddSt, @NonNull RecyclerView rvStList,
      @NonNull ConstraintLayout titlebar, @NonNull TextView tvAddStName, @NonNull TextView tvCancel,
      @NonNull TextView tvComplete, @NonNull TextView tvEdit, @NonNull TextView tvTitle,
      @NonNull View vTitlebarBottom) {
    this.rootView = rootView;
    this.cvFabStList = cvFabStList;
    this.ivBack = ivBack;
    this.llAddSt = llAddSt;
    this.rvStList = rvStList;
    this.titlebar = titlebar;
    this.tvAddStName = tvAddStName;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.vTitlebarBottom = vTitlebarBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFabStListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not resolved against any
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFabStListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root rather than
    // parent; parent, when given, only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_my_fab_st_list, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFabStListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed; e.g. if iv_back is missing, processing stops there and the
    // already found cv_fab_st_list is discarded.
    missingId: {
      id = R.id.cv_fab_st_list;
      CardView cvFabStList = ViewBindings.findChildViewById(rootView, id);
      if (cvFabStList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_add_st;
      LinearLayout llAddSt = ViewBindings.findChildViewById(rootView, id);
      if (llAddSt == null) {
        break missingId;
      }

      id = R.id.rv_st_list;
      RecyclerView rvStList = ViewBindings.findChildViewById(rootView, id);
      if (rvStList == null) {
        break missingId;
      }

      id = R.id.titlebar;
      ConstraintLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_add_st_name;
      TextView tvAddStName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStName == null) {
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

      // Reached only when all eleven lookups succeeded; the cast requires rootView itself to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead of the missing-view error.
      return new ActivityMyFabStListBinding((LinearLayout) rootView, cvFabStList, ivBack, llAddSt,
          rvStList, titlebar, tvAddStName, tvCancel, tvComplete, tvEdit, tvTitle,
          vTitlebarBottom);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tv_edit yields
    // a message ending in :id/tv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

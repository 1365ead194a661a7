/*
 * Wraps the activity_collect_stamps_daily_view layout in an object holding typed references to its
 * thirteen id-bearing child views plus its ConstraintLayout root. Callers either inflate the
 * layout through one of the inflate methods or pass an already inflated tree to bind. Both paths
 * end in bind, which resolves every view once and hands them to the private constructor. From then
 * on the public final fields give direct access with no further lookups, and a layout lacking any
 * required id fails at bind time rather than at first use.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.senab.photoview.PhotoView;

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStampsDailyViewBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed only through getRoot; typed as ConstraintLayout because bind
   * casts the view it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bt30TStamp;

  @NonNull
  public final Button btClick30Stamp;

  @NonNull
  public final ConstraintLayout clStampDetailyView;

  @NonNull
  public final ConstraintLayout clStampView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivGetSpecialStamp;

  @NonNull
  public final ImageView ivGetStampView;

  /**
   * The two PhotoView fields are assigned from a generic lookup, so if the view carrying that id
   * is of another class the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView pvMapView;

  @NonNull
  public final PhotoView pvStampView;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView tvTitelHint;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View viewBackIcon;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is ever null.
   */
  private ActivityCollectStampsDailyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bt30TStamp, @NonNull Button btClick30Stamp,
      @NonNull ConstraintLayout clStampDetailyView, @NonNull ConstraintLayout clStampView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView ivBackIcon,
      @NonNull ImageView ivGetSpecialStamp, @NonNull ImageView ivGetStampView,
      @NonNull PhotoView pvMapView, @NonNull PhotoView pvStampView, @NonNull ImageView subViewMain,
      @NonNull TextView tvTitelHint, @NonNull View viewBackIcon) {
    this.rootView = rootView;
    this.bt30TStamp = bt30TStamp;
    this.btClick30Stamp = btClick30Stamp;
    this.clStampDetailyView = clStampDetailyView;
    this.clStampView = clStampView;
    this.constraintLayout3 = constraintLayout3;
    this.ivBackIcon = ivBackIcon;
    this.ivGetSpecialStamp = ivGetSpecialStamp;
    this.ivGetStampView = ivGetStampView;
    this.pvMapView = pvMapView;
    this.pvStampView = pvStampView;
    this.subViewMain = subViewMain;
    this.tvTitelHint = tvTitelHint;
    this.viewBackIcon = viewBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater generates no layout params for the root until it is added to some
   * container.
   */
  @NonNull
  public static ActivityCollectStampsDailyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsDailyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root itself rather than
    // the parent, while a non-null parent still supplies layout params; attaching is done by hand
    // next, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collect_stamps_daily_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so the missing-view check runs for every binding
    // created here.
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsDailyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id still names
    // the view that was not found. For example, if bt_30T_stamp is present but bt_click_30_stamp
    // is absent, the second check breaks, the eleven later lookups never run and the message names
    // bt_click_30_stamp.
    missingId: {
      id = R.id.bt_30T_stamp;
      ImageView bt30TStamp = ViewBindings.findChildViewById(rootView, id);
      if (bt30TStamp == null) {
        break missingId;
      }

      id = R.id.bt_click_30_stamp;
      Button btClick30Stamp = ViewBindings.findChildViewById(rootView, id);
      if (btClick30Stamp == null) {
        break missingId;
      }

      id = R.id.cl_stamp_detaily_view;
      ConstraintLayout clStampDetailyView = ViewBindings.findChildViewById(rootView, id);
      if (clStampDetailyView == null) {
        break missingId;
      }

      id = R.id.cl_stamp_view;
      ConstraintLayout clStampView = ViewBindings.findChildViewById(rootView, id);
      if (clStampView == null) {
        break missingId;
      }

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

      id = R.id.iv_get_special_stamp;
      ImageView ivGetSpecialStamp = ViewBindings.findChildViewById(rootView, id);
      if (ivGetSpecialStamp == null) {
        break missingId;
      }

      id = R.id.iv_get_stamp_view;
      ImageView ivGetStampView = ViewBindings.findChildViewById(rootView, id);
      if (ivGetStampView == null) {
        break missingId;
      }

      id = R.id.pv_map_view;
      PhotoView pvMapView = ViewBindings.findChildViewById(rootView, id);
      if (pvMapView == null) {
        break missingId;
      }

      id = R.id.pv_stamp_view;
      PhotoView pvStampView = ViewBindings.findChildViewById(rootView, id);
      if (pvStampView == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.tv_titel_hint;
      TextView tvTitelHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitelHint == null) {
        break missingId;
      }

      id = R.id.view_back_icon;
      View viewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBackIcon == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast requires the bound root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityCollectStampsDailyViewBinding((ConstraintLayout) rootView, bt30TStamp,
          btClick30Stamp, clStampDetailyView, clStampView, constraintLayout3, ivBackIcon,
          ivGetSpecialStamp, ivGetStampView, pvMapView, pvStampView, subViewMain, tvTitelHint,
          viewBackIcon);
    }
    // getResourceName turns the numeric id left by the failed step into its resource name for the
    // message, and the failure surfaces as a NullPointerException rather than a custom type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

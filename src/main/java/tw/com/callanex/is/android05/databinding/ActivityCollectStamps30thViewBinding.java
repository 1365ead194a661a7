/*
 * Inflates or wraps the activity_collect_stamps_30th_view layout and exposes nine required child
 * views as final fields, one of them the binding of an included title layout. Both inflate
 * overloads finish in bind, which searches each id in a fixed order and calls the private
 * constructor only after all are found. The view of type Button and the ImageView-typed
 * bt_30T_stamp are taken exactly as the layout declares them. Any missing id stops bind at that
 * point and raises a NullPointerException naming it.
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

import tw.com.callanex.is.android05.R;

public final class ActivityCollectStamps30thViewBinding implements ViewBinding {
  /**
   * Layout root; bind casts the view it receives to ConstraintLayout without checking its type
   * first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView to match the view the layout declares under this id, despite the bt prefix;
   * findChildViewById casts to this type.
   */
  @NonNull
  public final ImageView bt30TStamp;

  @NonNull
  public final Button btClick30Stamp;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Nested binding for the included title layout, built in bind from the include's root view.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivGetSpecialStamp;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  private ActivityCollectStamps30thViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bt30TStamp, @NonNull Button btClick30Stamp,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivGetSpecialStamp,
      @NonNull ImageView subViewMain, @NonNull TextView textView16, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.bt30TStamp = bt30TStamp;
    this.btClick30Stamp = btClick30Stamp;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.ivGetSpecialStamp = ivGetSpecialStamp;
    this.subViewMain = subViewMain;
    this.textView16 = textView16;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStamps30thViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload; the root gets no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStamps30thViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attach set it returns the parent rather than this
    // layout's root, which bind needs. Manual attachment afterwards needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_collect_stamps_30th_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStamps30thViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so on break it names the view that was missing.
    // Example: if iv_get_special_stamp is absent, bt_30T_stamp, bt_click_30_stamp,
    // constraintLayout3, include4 and iv_back_icon were found, the sixth check breaks, and the
    // message names iv_get_special_stamp.
    int id;
    missingId: {
      id = R.id.bt_30T_stamp;
      ImageView bt30TStamp = ViewBindings.findChildViewById(rootView, id);
      if (bt30TStamp == null) {
        break missingId;
      }

      id = R.id.bt_click_30_stamp;
      // findChildViewById is generic, so a view with this id but another class fails here with a
      // ClassCastException instead of returning null.
      Button btClick30Stamp = ViewBindings.findChildViewById(rootView, id);
      if (btClick30Stamp == null) {
        break missingId;
      }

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
      // The nested binding is built as soon as the include is found, before the remaining checks,
      // so a later failure discards it.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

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

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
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

      // Reached only when all nine lookups succeeded.
      return new ActivityCollectStamps30thViewBinding((ConstraintLayout) rootView, bt30TStamp,
          btClick30Stamp, constraintLayout3, binding_include4, ivBackIcon, ivGetSpecialStamp,
          subViewMain, textView16, textView18);
    }
    // The id is resolved to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

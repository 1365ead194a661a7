/*
 * Exposes the views of the activity_collect_stamps_web_view layout as typed final fields: a
 * Button, a WebView, images, a TextView and a nested title-bar binding. The inflate overloads
 * create the layout without attaching it to parent, optionally add it afterwards, then pass its
 * root to bind. bind checks seven ids in order and builds the binding only when all are present.
 * Otherwise it throws NullPointerException naming the first absent one.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * View binding for the layout activity_collect_stamps_web_view.xml.
 */
public final class ActivityCollectStampsWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDowload;

  /**
   * A ConstraintLayout found below the root, distinct from rootView, which is the layout's own
   * root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Nested binding for the included title bar. Its children are reached through this object, not
   * through direct fields here.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView18;

  /**
   * Found by wv_stamps. The typed lookup in bind requires a WebView at that id, or
   * ClassCastException is thrown.
   */
  @NonNull
  public final WebView wvStamps;

  /**
   * Private, with bind as the only caller, and that caller has already null-checked every
   * argument.
   */
  private ActivityCollectStampsWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDowload, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView ivBackIcon, @NonNull ImageView subViewMain, @NonNull TextView textView18,
      @NonNull WebView wvStamps) {
    this.rootView = rootView;
    this.btDowload = btDowload;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.subViewMain = subViewMain;
    this.textView18 = textView18;
    this.wvStamps = wvStamps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not added to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_collect_stamps_web_view, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // After a break, id keeps the value of the failed search. bt_dowload is tried first, so if it
    // and wv_stamps are both absent, bt_dowload is the one reported.
    missingId: {
      id = R.id.bt_dowload;
      Button btDowload = ViewBindings.findChildViewById(rootView, id);
      if (btDowload == null) {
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
      // Created immediately after include4 is found, before iv_back_icon is checked.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.sub_view_main;
      ImageView subViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subViewMain == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.wv_stamps;
      WebView wvStamps = ViewBindings.findChildViewById(rootView, id);
      if (wvStamps == null) {
        break missingId;
      }

      return new ActivityCollectStampsWebViewBinding((ConstraintLayout) rootView, btDowload,
          constraintLayout3, binding_include4, ivBackIcon, subViewMain, textView18, wvStamps);
    }
    // Converts the integer id into a resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

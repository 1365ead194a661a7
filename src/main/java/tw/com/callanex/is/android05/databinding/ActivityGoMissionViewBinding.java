/*
 * Binds the activity_go_mission_view layout, rooted in a ConstraintLayout, to six typed fields: a
 * nested layout, the included title as its own binding, two image views, a text view and a web
 * view. inflate creates the tree and always routes through bind. bind checks every required id in
 * a fixed order and either returns a fully filled binding or throws a NullPointerException naming
 * the first id it could not find. The fields are final and set once by the private constructor, so
 * a binding never changes which views it points at.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityGoMissionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Holds the included title's binding rather than the raw View, so the title's inner views are
   * reached through this object.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView subViewMain;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final WebView wvGoMission;

  private ActivityGoMissionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4, @NonNull ImageView ivBackIcon,
      @NonNull ImageView subViewMain, @NonNull TextView textView18, @NonNull WebView wvGoMission) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.include4 = include4;
    this.ivBackIcon = ivBackIcon;
    this.subViewMain = subViewMain;
    this.textView18 = textView18;
    this.wvGoMission = wvGoMission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoMissionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoMissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind needs; true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_go_mission_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoMissionViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      // The include is first found as a plain View, then passed to its own binding's bind once it
      // is known to exist.
      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      // Order matters for the message. If iv_back_icon is absent, constraintLayout3 and include4
      // are found first, id is left at R.id.iv_back_icon when the break runs, and that name is
      // reported.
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

      id = R.id.wv_go_mission;
      WebView wvGoMission = ViewBindings.findChildViewById(rootView, id);
      if (wvGoMission == null) {
        break missingId;
      }

      return new ActivityGoMissionViewBinding((ConstraintLayout) rootView, constraintLayout3,
          binding_include4, ivBackIcon, subViewMain, textView18, wvGoMission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the activity_collect_stamps_main layout, so
 * callers need no lookups of their own. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each id in a fixed order and throws on the first one that is absent, so
 * any instance it returns has every field set. The included title bar is wrapped in its own
 * ShareTitleForLnner4outerlinkLayout2024Binding.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * View binding for the layout activity_collect_stamps_main.xml.
 */
public final class ActivityCollectStampsMainBinding implements ViewBinding {
  /**
   * The root that getRoot returns. bind casts the given view to ConstraintLayout, so a layout with
   * any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bt1;

  @NonNull
  public final ImageView bt2;

  @NonNull
  public final ImageView bt3;

  @NonNull
  public final ImageView bt4;

  @NonNull
  public final ImageView bt5;

  @NonNull
  public final ImageView bt6;

  @NonNull
  public final ImageView btInfo;

  /**
   * Holds a nested binding built from the included subtree rather than the bare View, so the title
   * bar's children are reached through include4's own fields.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  @NonNull
  public final ImageView mainTitle;

  @NonNull
  public final ScrollView svGetStampView;

  /**
   * Private, so bind is the only way to build an instance, and it has already checked every
   * argument for null.
   */
  private ActivityCollectStampsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bt1, @NonNull ImageView bt2, @NonNull ImageView bt3,
      @NonNull ImageView bt4, @NonNull ImageView bt5, @NonNull ImageView bt6,
      @NonNull ImageView btInfo, @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4,
      @NonNull ImageView mainTitle, @NonNull ScrollView svGetStampView) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.bt5 = bt5;
    this.bt6 = bt6;
    this.btInfo = btInfo;
    this.include4 = include4;
    this.mainTitle = mainTitle;
    this.svGetStampView = svGetStampView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root instead of
    // parent. Passing parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.activity_collect_stamps_main, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller that asks to attach must pass a
      // non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // id is set before each search, so after a break it still holds the id that was not found. The
    // return is reached only when all ten lookups succeed. If bt_3 and bt_5 are both absent, the
    // block exits at bt_3 and only bt_3 is reported.
    missingId: {
      id = R.id.bt_1;
      ImageView bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt_2;
      ImageView bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt_3;
      ImageView bt3 = ViewBindings.findChildViewById(rootView, id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.bt_4;
      ImageView bt4 = ViewBindings.findChildViewById(rootView, id);
      if (bt4 == null) {
        break missingId;
      }

      id = R.id.bt_5;
      ImageView bt5 = ViewBindings.findChildViewById(rootView, id);
      if (bt5 == null) {
        break missingId;
      }

      id = R.id.bt_6;
      ImageView bt6 = ViewBindings.findChildViewById(rootView, id);
      if (bt6 == null) {
        break missingId;
      }

      id = R.id.bt_info;
      ImageView btInfo = ViewBindings.findChildViewById(rootView, id);
      if (btInfo == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      id = R.id.main_title;
      ImageView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.sv_get_stamp_view;
      ScrollView svGetStampView = ViewBindings.findChildViewById(rootView, id);
      if (svGetStampView == null) {
        break missingId;
      }

      return new ActivityCollectStampsMainBinding((ConstraintLayout) rootView, bt1, bt2, bt3, bt4,
          bt5, bt6, btInfo, binding_include4, mainTitle, svGetStampView);
    }
    // Turns the numeric id into its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated notification-setting card and gives callers typed references to its card,
 * title, two icon rows with their two switches, and a bottom spacer view. An instance comes either
 * from one of the inflate overloads or from passing an already inflated root to bind. Both routes
 * end in bind, which looks up every child by id and fails fast if any is absent. The binding holds
 * no state beyond its final view references, so it lasts exactly as long as the view tree it
 * wraps.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeNotificationSettingBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is the same view object bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvNotificationSetting;

  @NonNull
  public final ImageView ivMarquee;

  @NonNull
  public final ImageView ivReceiveNotification;

  @NonNull
  public final TextView notificationSettingTitle;

  @NonNull
  public final RelativeLayout rlMarquee;

  @NonNull
  public final RelativeLayout rlReceiveNotification;

  @NonNull
  public final Switch swMarquee;

  @NonNull
  public final Switch swReceiveNotification;

  @NonNull
  public final View vMarginBottom;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private LayoutFragmentMyaccountHomeNotificationSettingBinding(
      @NonNull ConstraintLayout rootView, @NonNull CardView cvNotificationSetting,
      @NonNull ImageView ivMarquee, @NonNull ImageView ivReceiveNotification,
      @NonNull TextView notificationSettingTitle, @NonNull RelativeLayout rlMarquee,
      @NonNull RelativeLayout rlReceiveNotification, @NonNull Switch swMarquee,
      @NonNull Switch swReceiveNotification, @NonNull View vMarginBottom) {
    this.rootView = rootView;
    this.cvNotificationSetting = cvNotificationSetting;
    this.ivMarquee = ivMarquee;
    this.ivReceiveNotification = ivReceiveNotification;
    this.notificationSettingTitle = notificationSettingTitle;
    this.rlMarquee = rlMarquee;
    this.rlReceiveNotification = rlReceiveNotification;
    this.swMarquee = swMarquee;
    this.swReceiveNotification = swReceiveNotification;
    this.vMarginBottom = vMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeNotificationSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the layout_ attributes of the root, so the
    // caller must supply layout parameters when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeNotificationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, which is the
    // view bind needs; the parent is still used to build matching layout parameters.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeNotificationSettingBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup writes its id before searching, so when several views are absent the message
    // names the first one in this order, starting with the card.
    missingId: {
      id = R.id.cv_notification_setting;
      CardView cvNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationSetting == null) {
        break missingId;
      }

      id = R.id.iv_marquee;
      ImageView ivMarquee = ViewBindings.findChildViewById(rootView, id);
      if (ivMarquee == null) {
        break missingId;
      }

      id = R.id.iv_receive_notification;
      ImageView ivReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveNotification == null) {
        break missingId;
      }

      id = R.id.notification_setting_title;
      TextView notificationSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingTitle == null) {
        break missingId;
      }

      id = R.id.rl_marquee;
      RelativeLayout rlMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rlMarquee == null) {
        break missingId;
      }

      id = R.id.rl_receive_notification;
      RelativeLayout rlReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiveNotification == null) {
        break missingId;
      }

      id = R.id.sw_marquee;
      Switch swMarquee = ViewBindings.findChildViewById(rootView, id);
      if (swMarquee == null) {
        break missingId;
      }

      id = R.id.sw_receive_notification;
      Switch swReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (swReceiveNotification == null) {
        break missingId;
      }

      id = R.id.v_margin_bottom;
      View vMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMarginBottom == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new LayoutFragmentMyaccountHomeNotificationSettingBinding((ConstraintLayout) rootView,
          cvNotificationSetting, ivMarquee, ivReceiveNotification, notificationSettingTitle,
          rlMarquee, rlReceiveNotification, swMarquee, swReceiveNotification, vMarginBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_invite_friends, rooted in a RelativeLayout, to a button, two image views, a
 * share-code row and its text, two web views, and the included title bar held as a nested binding.
 * inflate creates the tree and passes its root to bind, which resolves the eight ids in
 * declaration order. bind returns a binding only when all eight are present. Any absent view ends
 * the lookup at once and raises a NullPointerException carrying that id's resource name, so no
 * later lookups run.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btInvitefriends;

  @NonNull
  public final ImageView ivInvitefriends;

  @NonNull
  public final ImageView ivIpBg;

  @NonNull
  public final LinearLayout llShareCode;

  /**
   * Although named titlebar, this holds the included title's binding, not the raw view found under
   * R.id.titlebar.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding titlebar;

  @NonNull
  public final TextView tvShareCode;

  @NonNull
  public final WebView wvActivityInfo;

  @NonNull
  public final WebView wvInviteInfo;

  private ActivityInviteFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btInvitefriends, @NonNull ImageView ivInvitefriends,
      @NonNull ImageView ivIpBg, @NonNull LinearLayout llShareCode,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding titlebar,
      @NonNull TextView tvShareCode, @NonNull WebView wvActivityInfo,
      @NonNull WebView wvInviteInfo) {
    this.rootView = rootView;
    this.btInvitefriends = btInvitefriends;
    this.ivInvitefriends = ivInvitefriends;
    this.ivIpBg = ivIpBg;
    this.llShareCode = llShareCode;
    this.titlebar = titlebar;
    this.tvShareCode = tvShareCode;
    this.wvActivityInfo = wvActivityInfo;
    this.wvInviteInfo = wvInviteInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps the inflated root, not the parent, as the
    // view handed to bind.
    View root = inflater.inflate(R.layout.activity_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // The label lets any failed lookup jump past the return to the error path with id still set to
    // the failing id.
    missingId: {
      id = R.id.bt_invitefriends;
      Button btInvitefriends = ViewBindings.findChildViewById(rootView, id);
      if (btInvitefriends == null) {
        break missingId;
      }

      id = R.id.iv_invitefriends;
      ImageView ivInvitefriends = ViewBindings.findChildViewById(rootView, id);
      if (ivInvitefriends == null) {
        break missingId;
      }

      id = R.id.iv_ip_bg;
      ImageView ivIpBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIpBg == null) {
        break missingId;
      }

      id = R.id.ll_share_code;
      LinearLayout llShareCode = ViewBindings.findChildViewById(rootView, id);
      if (llShareCode == null) {
        break missingId;
      }

      // The include is located as a plain View before its own binding is built; a missing title
      // stops here with R.id.titlebar in the message.
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives the found title view.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_titlebar = ShareTitleForLnner4outerlinkLayout2024Binding.bind(titlebar);

      id = R.id.tv_share_code;
      TextView tvShareCode = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCode == null) {
        break missingId;
      }

      id = R.id.wv_activity_info;
      WebView wvActivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvActivityInfo == null) {
        break missingId;
      }

      id = R.id.wv_invite_info;
      WebView wvInviteInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvInviteInfo == null) {
        break missingId;
      }

      // Reached only with all eight views non-null; the root cast requires a RelativeLayout.
      return new ActivityInviteFriendsBinding((RelativeLayout) rootView, btInvitefriends,
          ivInvitefriends, ivIpBg, llShareCode, binding_titlebar, tvShareCode, wvActivityInfo,
          wvInviteInfo);
    }
    // For example, if only wv_invite_info is missing, the seven earlier lookups succeed, id ends
    // as R.id.wv_invite_info, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

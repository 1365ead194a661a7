/*
 * Gives typed access to the account-home title bar: member name and phone texts, metro point
 * figures and their containers, the login container, scan and show QR code icons, a heading text
 * and a bottom divider view. Both inflate overloads inflate the title bar layout and pass its root
 * to bind. bind resolves twelve children by id in a fixed order and either returns a binding
 * holding all of them or throws naming the first absent one. Instances hold only final view
 * references and stay tied to the tree they were built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMetroPoint;

  @NonNull
  public final ImageView ivScanQrcode;

  @NonNull
  public final ImageView ivShowQrcode;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llMetroPoint;

  @NonNull
  public final LinearLayout llMetroPointEntry;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberPhone;

  @NonNull
  public final TextView tvMetroPoint;

  @NonNull
  public final TextView tvMetroPointTitle;

  @NonNull
  public final TextView tvMyAccount;

  @NonNull
  public final View vTitlebarBottom;

  /**
   * Takes the views in the same order bind resolves them; being private, it only ever receives
   * non-null views from bind.
   */
  private LayoutFragmentMyaccountHomeTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMetroPoint, @NonNull ImageView ivScanQrcode,
      @NonNull ImageView ivShowQrcode, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llMetroPoint, @NonNull LinearLayout llMetroPointEntry,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberPhone,
      @NonNull TextView tvMetroPoint, @NonNull TextView tvMetroPointTitle,
      @NonNull TextView tvMyAccount, @NonNull View vTitlebarBottom) {
    this.rootView = rootView;
    this.ivMetroPoint = ivMetroPoint;
    this.ivScanQrcode = ivScanQrcode;
    this.ivShowQrcode = ivShowQrcode;
    this.llLogin = llLogin;
    this.llMetroPoint = llMetroPoint;
    this.llMetroPointEntry = llMetroPointEntry;
    this.tvMemberName = tvMemberName;
    this.tvMemberPhone = tvMemberPhone;
    this.tvMetroPoint = tvMetroPoint;
    this.tvMetroPointTitle = tvMetroPointTitle;
    this.tvMyAccount = tvMyAccount;
    this.vTitlebarBottom = vTitlebarBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeTitlebarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Overload for callers that add the view themselves; it is equal to inflate(inflater, null,
    // false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeTitlebarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters of its type;
    // attachToRoot stays false so the returned view is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_titlebar, parent, false);
    if (attachToParent) {
      // Adding here, rather than inside inflate, keeps root pointing at the inflated view; a true
      // attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeTitlebarBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if tv_member_phone is absent, id holds R.id.tv_member_phone when the break runs,
    // the three later lookups are skipped, and the exception names that id.
    missingId: {
      id = R.id.iv_metro_point;
      // findChildViewById searches the descendants of rootView's children, so these views may sit
      // at any depth; it returns null when nothing matches.
      ImageView ivMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroPoint == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode;
      ImageView ivScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrcode == null) {
        break missingId;
      }

      id = R.id.iv_show_qrcode;
      ImageView ivShowQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivShowQrcode == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_metro_point;
      LinearLayout llMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPoint == null) {
        break missingId;
      }

      id = R.id.ll_metro_point_entry;
      LinearLayout llMetroPointEntry = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPointEntry == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_phone;
      TextView tvMemberPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPhone == null) {
        break missingId;
      }

      id = R.id.tv_metro_point;
      TextView tvMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMetroPoint == null) {
        break missingId;
      }

      id = R.id.tv_metro_point_title;
      TextView tvMetroPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMetroPointTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_account;
      TextView tvMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccount == null) {
        break missingId;
      }

      id = R.id.v_titlebar_bottom;
      View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom == null) {
        break missingId;
      }

      // Runs only when none of the twelve lookups broke out; the cast requires the layout root to
      // be a ConstraintLayout.
      return new LayoutFragmentMyaccountHomeTitlebarBinding((ConstraintLayout) rootView,
          ivMetroPoint, ivScanQrcode, ivShowQrcode, llLogin, llMetroPoint, llMetroPointEntry,
          tvMemberName, tvMemberPhone, tvMetroPoint, tvMetroPointTitle, tvMyAccount,
          vTitlebarBottom);
    }
    // getResourceName gives the full package:type/entry name of the id, for example one ending in
    // id/tv_member_phone in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a RelativeLayout, holding an ImageView, three LinearLayouts and
 * four TextViews as final fields. inflate creates the tree and passes it to bind. bind resolves
 * the eight ids in order and calls the private constructor only when all exist; otherwise it
 * throws with the name of the first id not found. getRoot returns the root typed as
 * RelativeLayout, matching the cast made in bind.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointTransferEasywalletPointBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEasywallet;

  @NonNull
  public final LinearLayout llEasywallet;

  @NonNull
  public final LinearLayout llEasywallet1;

  @NonNull
  public final LinearLayout llEasywallet2;

  @NonNull
  public final TextView tvCancelBind;

  @NonNull
  public final TextView tvEasywalletAccount;

  @NonNull
  public final TextView tvEasywalletPoint;

  @NonNull
  public final TextView tvTransferPoint;

  private LayoutMetroPointTransferEasywalletPointBindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEasywallet, @NonNull LinearLayout llEasywallet,
      @NonNull LinearLayout llEasywallet1, @NonNull LinearLayout llEasywallet2,
      @NonNull TextView tvCancelBind, @NonNull TextView tvEasywalletAccount,
      @NonNull TextView tvEasywalletPoint, @NonNull TextView tvTransferPoint) {
    this.rootView = rootView;
    this.ivEasywallet = ivEasywallet;
    this.llEasywallet = llEasywallet;
    this.llEasywallet1 = llEasywallet1;
    this.llEasywallet2 = llEasywallet2;
    this.tvCancelBind = tvCancelBind;
    this.tvEasywalletAccount = tvEasywalletAccount;
    this.tvEasywalletPoint = tvEasywalletPoint;
    this.tvTransferPoint = tvTransferPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointTransferEasywalletPointBindBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointTransferEasywalletPointBindBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added by addView below,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_metro_point_transfer_easywallet_point_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointTransferEasywalletPointBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids such as tv_cancel_bind and tv_transfer_point are also looked up by the familymart
      // binding. Each lookup is confined to this root's tree, so only this layout's views are
      // matched.
      id = R.id.iv_easywallet;
      ImageView ivEasywallet = ViewBindings.findChildViewById(rootView, id);
      if (ivEasywallet == null) {
        break missingId;
      }

      id = R.id.ll_easywallet;
      LinearLayout llEasywallet = ViewBindings.findChildViewById(rootView, id);
      if (llEasywallet == null) {
        break missingId;
      }

      // ll_easywallet, ll_easywallet_1 and ll_easywallet_2 are three separate ids. A layout
      // lacking ll_easywallet_1 throws here even if the other two exist.
      id = R.id.ll_easywallet_1;
      LinearLayout llEasywallet1 = ViewBindings.findChildViewById(rootView, id);
      if (llEasywallet1 == null) {
        break missingId;
      }

      id = R.id.ll_easywallet_2;
      LinearLayout llEasywallet2 = ViewBindings.findChildViewById(rootView, id);
      if (llEasywallet2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_bind;
      TextView tvCancelBind = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBind == null) {
        break missingId;
      }

      id = R.id.tv_easywallet_account;
      TextView tvEasywalletAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvEasywalletAccount == null) {
        break missingId;
      }

      id = R.id.tv_easywallet_point;
      TextView tvEasywalletPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvEasywalletPoint == null) {
        break missingId;
      }

      id = R.id.tv_transfer_point;
      TextView tvTransferPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferPoint == null) {
        break missingId;
      }

      // Reached only after all eight views are found. The cast to RelativeLayout throws
      // ClassCastException if the inflated root is another type.
      return new LayoutMetroPointTransferEasywalletPointBindBinding((RelativeLayout) rootView,
          ivEasywallet, llEasywallet, llEasywallet1, llEasywallet2, tvCancelBind,
          tvEasywalletAccount, tvEasywalletPoint, tvTransferPoint);
    }
    // If the first miss is at tv_easywallet_point, id still holds that value. The message then
    // ends in id/tv_easywallet_point, and the later tv_transfer_point is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

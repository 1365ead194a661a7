/*
 * Binds a RelativeLayout-rooted layout holding an ImageView, three LinearLayouts and four
 * TextViews as final fields. It has the same shape as
 * LayoutMetroPointTransferEasywalletPointBindBinding but uses its own layout and ids. Both inflate
 * overloads create the tree and hand it to bind, which resolves the eight ids in order and calls
 * the private constructor only after all succeed. Any failure throws before an instance exists.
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

public final class LayoutMetroPointTransferFamilymartPointBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFamilymart;

  @NonNull
  public final LinearLayout llFamilymart;

  @NonNull
  public final LinearLayout llFamilymart1;

  @NonNull
  public final LinearLayout llFamilymart2;

  @NonNull
  public final TextView tvCancelBind;

  @NonNull
  public final TextView tvFamilymartAccount;

  @NonNull
  public final TextView tvFamilymartPoint;

  @NonNull
  public final TextView tvTransferPoint;

  /**
   * Private, so every instance comes from bind with all eight views already found and non-null.
   */
  private LayoutMetroPointTransferFamilymartPointBindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFamilymart, @NonNull LinearLayout llFamilymart,
      @NonNull LinearLayout llFamilymart1, @NonNull LinearLayout llFamilymart2,
      @NonNull TextView tvCancelBind, @NonNull TextView tvFamilymartAccount,
      @NonNull TextView tvFamilymartPoint, @NonNull TextView tvTransferPoint) {
    this.rootView = rootView;
    this.ivFamilymart = ivFamilymart;
    this.llFamilymart = llFamilymart;
    this.llFamilymart1 = llFamilymart1;
    this.llFamilymart2 = llFamilymart2;
    this.tvCancelBind = tvCancelBind;
    this.tvFamilymartAccount = tvFamilymartAccount;
    this.tvFamilymartPoint = tvFamilymartPoint;
    this.tvTransferPoint = tvTransferPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointTransferFamilymartPointBindBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointTransferFamilymartPointBindBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so attaching never happens inside the inflater.
    // addView below does it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_metro_point_transfer_familymart_point_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointTransferFamilymartPointBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_familymart;
      ImageView ivFamilymart = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilymart == null) {
        break missingId;
      }

      id = R.id.ll_familymart;
      LinearLayout llFamilymart = ViewBindings.findChildViewById(rootView, id);
      if (llFamilymart == null) {
        break missingId;
      }

      id = R.id.ll_familymart_1;
      LinearLayout llFamilymart1 = ViewBindings.findChildViewById(rootView, id);
      if (llFamilymart1 == null) {
        break missingId;
      }

      id = R.id.ll_familymart_2;
      LinearLayout llFamilymart2 = ViewBindings.findChildViewById(rootView, id);
      if (llFamilymart2 == null) {
        break missingId;
      }

      // tv_cancel_bind and tv_transfer_point share their id names with the easywallet binding. The
      // search is limited to this root, so only this layout's views are returned.
      id = R.id.tv_cancel_bind;
      TextView tvCancelBind = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBind == null) {
        break missingId;
      }

      id = R.id.tv_familymart_account;
      TextView tvFamilymartAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilymartAccount == null) {
        break missingId;
      }

      id = R.id.tv_familymart_point;
      TextView tvFamilymartPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilymartPoint == null) {
        break missingId;
      }

      id = R.id.tv_transfer_point;
      TextView tvTransferPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferPoint == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes the layout's top element is one; any other root type
      // throws ClassCastException here.
      return new LayoutMetroPointTransferFamilymartPointBindBinding((RelativeLayout) rootView,
          ivFamilymart, llFamilymart, llFamilymart1, llFamilymart2, tvCancelBind,
          tvFamilymartAccount, tvFamilymartPoint, tvTransferPoint);
    }
    // If ll_familymart_2 is missing, the break leaves id at that value and the lookups from
    // tv_cancel_bind onward never run. The message then ends in id/ll_familymart_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_metropointshop layout: a ConstraintLayout root with a banner, three recycler
 * lists, a coupon-transfer panel with its more icon, a welfare icon and view, and an included
 * title bar bound as its own binding. Callers reach each child through a public final field set
 * once by the private constructor. Both inflate overloads inflate the layout and pass the root to
 * bind, the only path that builds an instance. bind requires all nine children to exist and throws
 * NullPointerException naming the first one missing.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.youth.banner.Banner;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class ActivityMetropointshopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bnMetroPointShop;

  @NonNull
  public final ConstraintLayout clMetroPointTransferToCoupon;

  @NonNull
  public final ImageView ivMetroPointTransferToCouponMore;

  @NonNull
  public final ImageView ivWelfareIcon;

  @NonNull
  public final RecyclerView rvMetroPointShop;

  @NonNull
  public final RecyclerView rvMetroPointTransfer;

  @NonNull
  public final RecyclerView rvMetroPointTransferToCoupon;

  /**
   * Binding of the included title bar layout rather than its raw view, so the title bar's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutActivityMetropointshopTitlebarBinding titlebar;

  @NonNull
  public final View viewMetroPointToPublicWelfare;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private ActivityMetropointshopBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bnMetroPointShop, @NonNull ConstraintLayout clMetroPointTransferToCoupon,
      @NonNull ImageView ivMetroPointTransferToCouponMore, @NonNull ImageView ivWelfareIcon,
      @NonNull RecyclerView rvMetroPointShop, @NonNull RecyclerView rvMetroPointTransfer,
      @NonNull RecyclerView rvMetroPointTransferToCoupon,
      @NonNull LayoutActivityMetropointshopTitlebarBinding titlebar,
      @NonNull View viewMetroPointToPublicWelfare) {
    this.rootView = rootView;
    this.bnMetroPointShop = bnMetroPointShop;
    this.clMetroPointTransferToCoupon = clMetroPointTransferToCoupon;
    this.ivMetroPointTransferToCouponMore = ivMetroPointTransferToCouponMore;
    this.ivWelfareIcon = ivWelfareIcon;
    this.rvMetroPointShop = rvMetroPointShop;
    this.rvMetroPointTransfer = rvMetroPointTransfer;
    this.rvMetroPointTransferToCoupon = rvMetroPointTransferToCoupon;
    this.titlebar = titlebar;
    this.viewMetroPointToPublicWelfare = viewMetroPointToPublicWelfare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetropointshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetropointshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_metropointshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetropointshopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and id is set before each one, so a break leaves id at the first
    // child not found, and later children are not checked. For example, if the banner exists but
    // the coupon panel does not, the message names cl_metro_point_transfer_to_coupon.
    missingId: {
      id = R.id.bn_metro_point_shop;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself.
      // Assigning the result to the declared type throws ClassCastException if the view found has
      // another type.
      Banner bnMetroPointShop = ViewBindings.findChildViewById(rootView, id);
      if (bnMetroPointShop == null) {
        break missingId;
      }

      id = R.id.cl_metro_point_transfer_to_coupon;
      ConstraintLayout clMetroPointTransferToCoupon = ViewBindings.findChildViewById(rootView, id);
      if (clMetroPointTransferToCoupon == null) {
        break missingId;
      }

      id = R.id.iv_metro_point_transfer_to_coupon_more;
      ImageView ivMetroPointTransferToCouponMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroPointTransferToCouponMore == null) {
        break missingId;
      }

      id = R.id.iv_welfare_icon;
      ImageView ivWelfareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelfareIcon == null) {
        break missingId;
      }

      id = R.id.rv_metro_point_shop;
      RecyclerView rvMetroPointShop = ViewBindings.findChildViewById(rootView, id);
      if (rvMetroPointShop == null) {
        break missingId;
      }

      id = R.id.rv_metro_point_transfer;
      RecyclerView rvMetroPointTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rvMetroPointTransfer == null) {
        break missingId;
      }

      id = R.id.rv_metro_point_transfer_to_coupon;
      RecyclerView rvMetroPointTransferToCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rvMetroPointTransferToCoupon == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is bound as soon as it is found, before the last lookup. If that lookup
      // fails, this binding is dropped with the rest.
      LayoutActivityMetropointshopTitlebarBinding binding_titlebar = LayoutActivityMetropointshopTitlebarBinding.bind(titlebar);

      id = R.id.view_metro_point_to_public_welfare;
      View viewMetroPointToPublicWelfare = ViewBindings.findChildViewById(rootView, id);
      if (viewMetroPointToPublicWelfare == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMetropointshopBinding((ConstraintLayout) rootView, bnMetroPointShop,
          clMetroPointTransferToCoupon, ivMetroPointTransferToCouponMore, ivWelfareIcon,
          rvMetroPointShop, rvMetroPointTransfer, rvMetroPointTransferToCoupon, binding_titlebar,
          viewMetroPointToPublicWelfare);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

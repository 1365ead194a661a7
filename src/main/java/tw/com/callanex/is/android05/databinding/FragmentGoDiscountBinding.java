/*
 * Binds fragment_go_discount, whose root is a SwipeRefreshLayout, to twenty-two typed fields: two
 * Banners, two arrow Buttons, a GridView, a RecyclerView, titles, images and container layouts.
 * inflate creates the view tree and hands it to bind. bind searches for each child id in a fixed
 * order and stops at the first that is absent, reporting that id in a NullPointerException. Only
 * when every lookup succeeds does the private constructor store the views, so every public field
 * is non-null for the life of the binding. The swipeRefreshLayout field is not a child at all but
 * the root itself.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import tw.com.callanex.is.android05.R;

public final class FragmentGoDiscountBinding implements ViewBinding {
  /**
   * Always the same object as swipeRefreshLayout, since bind passes the same cast root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Banner BNTRTC;

  @NonNull
  public final Banner bannerCoupon;

  @NonNull
  public final Button btArrowL;

  @NonNull
  public final Button btArrowR;

  @NonNull
  public final ConstraintLayout clGoShop;

  @NonNull
  public final ConstraintLayout clGoTrip;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final GridView gridShop;

  @NonNull
  public final ImageView ivCouponMore;

  @NonNull
  public final ImageView ivGoTrip;

  @NonNull
  public final ImageView ivGoTripMore;

  @NonNull
  public final ImageView ivShopMore;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final RecyclerView rlGoTrip;

  /**
   * Filled from the root rather than a child lookup, so it is identical to what getRoot returns; a
   * refresh listener set through either reference applies to the same view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvGoTripTitle;

  @NonNull
  public final TextView tvShopTitle;

  /**
   * Typed only as View, so bind accepts any view class with this id; a caller needing a subclass
   * must cast it.
   */
  @NonNull
  public final View view10;

  /**
   * Parameter order must match the call in bind exactly, because many parameters share a type and
   * a swapped pair would still compile while binding the wrong views.
   */
  private FragmentGoDiscountBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Banner BNTRTC,
      @NonNull Banner bannerCoupon, @NonNull Button btArrowL, @NonNull Button btArrowR,
      @NonNull ConstraintLayout clGoShop, @NonNull ConstraintLayout clGoTrip,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
      @NonNull FrameLayout frameLayout2, @NonNull GridView gridShop,
      @NonNull ImageView ivCouponMore, @NonNull ImageView ivGoTrip,
      @NonNull ImageView ivGoTripMore, @NonNull ImageView ivShopMore,
      @NonNull LinearLayout linearLayout15, @NonNull LinearLayout linearLayout16,
      @NonNull RecyclerView rlGoTrip, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvCouponTitle, @NonNull TextView tvGoTripTitle,
      @NonNull TextView tvShopTitle, @NonNull View view10) {
    this.rootView = rootView;
    this.BNTRTC = BNTRTC;
    this.bannerCoupon = bannerCoupon;
    this.btArrowL = btArrowL;
    this.btArrowR = btArrowR;
    this.clGoShop = clGoShop;
    this.clGoTrip = clGoTrip;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.frameLayout2 = frameLayout2;
    this.gridShop = gridShop;
    this.ivCouponMore = ivCouponMore;
    this.ivGoTrip = ivGoTrip;
    this.ivGoTripMore = ivGoTripMore;
    this.ivShopMore = ivShopMore;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.rlGoTrip = rlGoTrip;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCouponTitle = tvCouponTitle;
    this.tvGoTripTitle = tvGoTripTitle;
    this.tvShopTitle = tvShopTitle;
    this.view10 = view10;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true; the view is added below instead, so bind
    // always receives the layout root and never the parent. parent must then be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_go_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoDiscountBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and each breaks out as soon as it fails, so when several
      // ids are absent only the first one in this sequence is reported.
      id = R.id.BN_TRTC;
      Banner BNTRTC = ViewBindings.findChildViewById(rootView, id);
      if (BNTRTC == null) {
        break missingId;
      }

      id = R.id.banner_coupon;
      Banner bannerCoupon = ViewBindings.findChildViewById(rootView, id);
      if (bannerCoupon == null) {
        break missingId;
      }

      id = R.id.bt_arrow_l;
      Button btArrowL = ViewBindings.findChildViewById(rootView, id);
      if (btArrowL == null) {
        break missingId;
      }

      id = R.id.bt_arrow_r;
      Button btArrowR = ViewBindings.findChildViewById(rootView, id);
      if (btArrowR == null) {
        break missingId;
      }

      id = R.id.cl_go_shop;
      ConstraintLayout clGoShop = ViewBindings.findChildViewById(rootView, id);
      if (clGoShop == null) {
        break missingId;
      }

      id = R.id.cl_go_trip;
      ConstraintLayout clGoTrip = ViewBindings.findChildViewById(rootView, id);
      if (clGoTrip == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.grid_shop;
      // findChildViewById is generic, so the result is cast to GridView at this assignment; a view
      // with this id but another class throws ClassCastException instead of the missing-id error.
      GridView gridShop = ViewBindings.findChildViewById(rootView, id);
      if (gridShop == null) {
        break missingId;
      }

      id = R.id.iv_coupon_more;
      ImageView ivCouponMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponMore == null) {
        break missingId;
      }

      id = R.id.iv_go_trip;
      ImageView ivGoTrip = ViewBindings.findChildViewById(rootView, id);
      if (ivGoTrip == null) {
        break missingId;
      }

      id = R.id.iv_go_trip_more;
      ImageView ivGoTripMore = ViewBindings.findChildViewById(rootView, id);
      if (ivGoTripMore == null) {
        break missingId;
      }

      id = R.id.iv_shop_more;
      ImageView ivShopMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShopMore == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout16;
      LinearLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout16 == null) {
        break missingId;
      }

      id = R.id.rl_go_trip;
      // The RecyclerView is only found here; its adapter and layout manager are not set by the
      // binding and must be set by the caller.
      RecyclerView rlGoTrip = ViewBindings.findChildViewById(rootView, id);
      if (rlGoTrip == null) {
        break missingId;
      }

      // The root needs no lookup, but this cast runs before the three title lookups, so a root
      // that is not a SwipeRefreshLayout throws ClassCastException here unless an earlier lookup
      // already broke out.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_go_trip_title;
      TextView tvGoTripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoTripTitle == null) {
        break missingId;
      }

      id = R.id.tv_shop_title;
      TextView tvShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopTitle == null) {
        break missingId;
      }

      id = R.id.view10;
      // Any View subclass satisfies this lookup, so it fails only when the id is absent.
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; it and swipeRefreshLayout end
      // up as the same object.
      return new FragmentGoDiscountBinding((SwipeRefreshLayout) rootView, BNTRTC, bannerCoupon,
          btArrowL, btArrowR, clGoShop, clGoTrip, constraintLayout2, constraintLayout3,
          frameLayout2, gridShop, ivCouponMore, ivGoTrip, ivGoTripMore, ivShopMore, linearLayout15,
          linearLayout16, rlGoTrip, swipeRefreshLayout, tvCouponTitle, tvGoTripTitle, tvShopTitle,
          view10);
    }
    // id holds whichever lookup broke out. For example, if only grid_shop is missing, the nine
    // lookups before it succeed, id is R.id.grid_shop, and the message names grid_shop.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so it also escapes both inflate
    // overloads without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

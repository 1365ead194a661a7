/*
 * Holds direct references to the 26 views of the layout_fragment_myaccount_home_member_service
 * layout: 11 ImageView, 9 RelativeLayout and 6 TextView children under a ConstraintLayout root.
 * Both inflate overloads end in bind, which looks up every child by id in a fixed order. It then
 * either builds the object in one constructor call or throws, naming the first id that was not
 * found. After construction every field is final and non-null, so callers can use the views
 * without null checks for as long as they hold the binding.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeMemberServiceBinding implements ViewBinding {
  /**
   * The same ConstraintLayout instance that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is public final and assigned only in the private constructor, so each stays
   * fixed to the view that bind found.
   */
  @NonNull
  public final ImageView ivInviteFriends;

  @NonNull
  public final ImageView ivModifyMemberData;

  @NonNull
  public final ImageView ivModifyMemberDataArrow;

  @NonNull
  public final ImageView ivMyCard;

  @NonNull
  public final ImageView ivMyCardArrow;

  @NonNull
  public final ImageView ivMyCoupon;

  @NonNull
  public final ImageView ivMyCouponArrow;

  @NonNull
  public final ImageView ivMyMemberBarcode;

  @NonNull
  public final ImageView ivMyMemberBarcodeArrow;

  @NonNull
  public final ImageView ivOtherService;

  @NonNull
  public final ImageView ivOtherServiceArrow;

  /**
   * Unlike the image rows, rlFrequentlyAsked, rlTermsOfService and rlTermsOfServiceOfMetroPoint
   * have no matching iv_ or tv_ field in this class. bind still fails if any of the nine
   * RelativeLayout ids is absent.
   */
  @NonNull
  public final RelativeLayout rlFrequentlyAsked;

  @NonNull
  public final RelativeLayout rlInviteFriends;

  @NonNull
  public final RelativeLayout rlModifyMemberData;

  @NonNull
  public final RelativeLayout rlMyCard;

  @NonNull
  public final RelativeLayout rlMyCoupon;

  @NonNull
  public final RelativeLayout rlMyMemberBarcode;

  @NonNull
  public final RelativeLayout rlOtherService;

  @NonNull
  public final RelativeLayout rlTermsOfService;

  @NonNull
  public final RelativeLayout rlTermsOfServiceOfMetroPoint;

  /**
   * The six TextView fields match by name the six RelativeLayout fields that also have an image,
   * from rlInviteFriends to rlOtherService.
   */
  @NonNull
  public final TextView tvInviteFriends;

  @NonNull
  public final TextView tvModifyMemberData;

  @NonNull
  public final TextView tvMyCard;

  @NonNull
  public final TextView tvMyCoupon;

  @NonNull
  public final TextView tvMyMemberBarcode;

  @NonNull
  public final TextView tvOtherService;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument for
   * null and cast it to its declared type. The 26 views are passed by position, so this parameter
   * order and the call in bind must change together.
   */
  private LayoutFragmentMyaccountHomeMemberServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivInviteFriends, @NonNull ImageView ivModifyMemberData,
      @NonNull ImageView ivModifyMemberDataArrow, @NonNull ImageView ivMyCard,
      @NonNull ImageView ivMyCardArrow, @NonNull ImageView ivMyCoupon,
      @NonNull ImageView ivMyCouponArrow, @NonNull ImageView ivMyMemberBarcode,
      @NonNull ImageView ivMyMemberBarcodeArrow, @NonNull ImageView ivOtherService,
      @NonNull ImageView ivOtherServiceArrow, @NonNull RelativeLayout rlFrequentlyAsked,
      @NonNull RelativeLayout rlInviteFriends, @NonNull RelativeLayout rlModifyMemberData,
      @NonNull RelativeLayout rlMyCard, @NonNull RelativeLayout rlMyCoupon,
      @NonNull RelativeLayout rlMyMemberBarcode, @NonNull RelativeLayout rlOtherService,
      @NonNull RelativeLayout rlTermsOfService,
      @NonNull RelativeLayout rlTermsOfServiceOfMetroPoint, @NonNull TextView tvInviteFriends,
      @NonNull TextView tvModifyMemberData, @NonNull TextView tvMyCard,
      @NonNull TextView tvMyCoupon, @NonNull TextView tvMyMemberBarcode,
      @NonNull TextView tvOtherService) {
    this.rootView = rootView;
    this.ivInviteFriends = ivInviteFriends;
    this.ivModifyMemberData = ivModifyMemberData;
    this.ivModifyMemberDataArrow = ivModifyMemberDataArrow;
    this.ivMyCard = ivMyCard;
    this.ivMyCardArrow = ivMyCardArrow;
    this.ivMyCoupon = ivMyCoupon;
    this.ivMyCouponArrow = ivMyCouponArrow;
    this.ivMyMemberBarcode = ivMyMemberBarcode;
    this.ivMyMemberBarcodeArrow = ivMyMemberBarcodeArrow;
    this.ivOtherService = ivOtherService;
    this.ivOtherServiceArrow = ivOtherServiceArrow;
    this.rlFrequentlyAsked = rlFrequentlyAsked;
    this.rlInviteFriends = rlInviteFriends;
    this.rlModifyMemberData = rlModifyMemberData;
    this.rlMyCard = rlMyCard;
    this.rlMyCoupon = rlMyCoupon;
    this.rlMyMemberBarcode = rlMyMemberBarcode;
    this.rlOtherService = rlOtherService;
    this.rlTermsOfService = rlTermsOfService;
    this.rlTermsOfServiceOfMetroPoint = rlTermsOfServiceOfMetroPoint;
    this.tvInviteFriends = tvInviteFriends;
    this.tvModifyMemberData = tvModifyMemberData;
    this.tvMyCard = tvMyCard;
    this.tvMyCoupon = tvMyCoupon;
    this.tvMyMemberBarcode = tvMyMemberBarcode;
    this.tvOtherService = tvOtherService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root that callers place on screen. Its children are the views held in the fields above.
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeMemberServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeMemberServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because an attaching inflate returns the parent, and bind would
    // then search and cast the wrong view. The parent only contributes layout parameters here.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_member_service, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is already in the parent before bind runs. A missing id therefore
    // throws after the view has been added.
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeMemberServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw below. id always
    // holds the id of the lookup that just ran, so at a break it names the missing view. Example:
    // if only tv_other_service is absent, the 25 earlier lookups succeed, id is
    // R.id.tv_other_service at the break, and the message names that resource.
    missingId: {
      id = R.id.iv_invite_friends;
      // findChildViewById searches the descendants of rootView. The typed assignment throws
      // ClassCastException if the view with this id is not an ImageView.
      ImageView ivInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteFriends == null) {
        break missingId;
      }

      id = R.id.iv_modify_member_data;
      ImageView ivModifyMemberData = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyMemberData == null) {
        break missingId;
      }

      id = R.id.iv_modify_member_data_arrow;
      ImageView ivModifyMemberDataArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyMemberDataArrow == null) {
        break missingId;
      }

      id = R.id.iv_my_card;
      ImageView ivMyCard = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCard == null) {
        break missingId;
      }

      id = R.id.iv_my_card_arrow;
      ImageView ivMyCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCardArrow == null) {
        break missingId;
      }

      id = R.id.iv_my_coupon;
      ImageView ivMyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCoupon == null) {
        break missingId;
      }

      id = R.id.iv_my_coupon_arrow;
      ImageView ivMyCouponArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCouponArrow == null) {
        break missingId;
      }

      id = R.id.iv_my_member_barcode;
      ImageView ivMyMemberBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMemberBarcode == null) {
        break missingId;
      }

      id = R.id.iv_my_member_barcode_arrow;
      ImageView ivMyMemberBarcodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMemberBarcodeArrow == null) {
        break missingId;
      }

      id = R.id.iv_other_service;
      ImageView ivOtherService = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherService == null) {
        break missingId;
      }

      id = R.id.iv_other_service_arrow;
      ImageView ivOtherServiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherServiceArrow == null) {
        break missingId;
      }

      // RelativeLayout lookups follow the eleven images. Order only decides which id is reported
      // when several are missing: if both iv_invite_friends and rl_my_card are absent, only
      // iv_invite_friends is named.
      id = R.id.rl_frequently_asked;
      RelativeLayout rlFrequentlyAsked = ViewBindings.findChildViewById(rootView, id);
      if (rlFrequentlyAsked == null) {
        break missingId;
      }

      id = R.id.rl_invite_friends;
      RelativeLayout rlInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteFriends == null) {
        break missingId;
      }

      id = R.id.rl_modify_member_data;
      RelativeLayout rlModifyMemberData = ViewBindings.findChildViewById(rootView, id);
      if (rlModifyMemberData == null) {
        break missingId;
      }

      id = R.id.rl_my_card;
      RelativeLayout rlMyCard = ViewBindings.findChildViewById(rootView, id);
      if (rlMyCard == null) {
        break missingId;
      }

      id = R.id.rl_my_coupon;
      RelativeLayout rlMyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rlMyCoupon == null) {
        break missingId;
      }

      id = R.id.rl_my_member_barcode;
      RelativeLayout rlMyMemberBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rlMyMemberBarcode == null) {
        break missingId;
      }

      id = R.id.rl_other_service;
      RelativeLayout rlOtherService = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherService == null) {
        break missingId;
      }

      id = R.id.rl_terms_of_service;
      RelativeLayout rlTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (rlTermsOfService == null) {
        break missingId;
      }

      id = R.id.rl_terms_of_service_of_metro_point;
      RelativeLayout rlTermsOfServiceOfMetroPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlTermsOfServiceOfMetroPoint == null) {
        break missingId;
      }

      // The TextView lookups come last, so reaching the return below means all 26 views were
      // found.
      id = R.id.tv_invite_friends;
      TextView tvInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriends == null) {
        break missingId;
      }

      id = R.id.tv_modify_member_data;
      TextView tvModifyMemberData = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyMemberData == null) {
        break missingId;
      }

      id = R.id.tv_my_card;
      TextView tvMyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCard == null) {
        break missingId;
      }

      id = R.id.tv_my_coupon;
      TextView tvMyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoupon == null) {
        break missingId;
      }

      id = R.id.tv_my_member_barcode;
      TextView tvMyMemberBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMemberBarcode == null) {
        break missingId;
      }

      id = R.id.tv_other_service;
      TextView tvOtherService = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherService == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded. A non-ConstraintLayout root
      // throws ClassCastException here.
      return new LayoutFragmentMyaccountHomeMemberServiceBinding((ConstraintLayout) rootView,
          ivInviteFriends, ivModifyMemberData, ivModifyMemberDataArrow, ivMyCard, ivMyCardArrow,
          ivMyCoupon, ivMyCouponArrow, ivMyMemberBarcode, ivMyMemberBarcodeArrow, ivOtherService,
          ivOtherServiceArrow, rlFrequentlyAsked, rlInviteFriends, rlModifyMemberData, rlMyCard,
          rlMyCoupon, rlMyMemberBarcode, rlOtherService, rlTermsOfService,
          rlTermsOfServiceOfMetroPoint, tvInviteFriends, tvModifyMemberData, tvMyCard, tvMyCoupon,
          tvMyMemberBarcode, tvOtherService);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // One missing view makes the whole binding fail with this exception instead of leaving a field
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

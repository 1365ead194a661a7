/*
 * Binds the my-account layout, rooted in a ScrollView, and exposes the payment panel, the discount
 * and scan buttons, the member list and its container, the login prompt and the point text as
 * public fields. inflate produces the view tree and passes it to bind. bind requires seventeen
 * child ids in turn and throws a NullPointerException naming the first one it cannot find. The
 * tier panels, divider lines, guideline and point labels are looked up and handed to the
 * constructor but not kept, so their only effect is to make binding fail when they are absent.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentMyAccountBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts the given root to ScrollView only after all children
   * are found.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clMyAccountPay;

  @NonNull
  public final ImageButton ibDiscount;

  @NonNull
  public final ImageButton ibScan;

  @NonNull
  public final LinearLayout llMemberlv;

  @NonNull
  public final ListView lvMember;

  @NonNull
  public final TextView tvLoginJoinMember;

  @NonNull
  public final TextView tvPoint;

  /**
   * Parameters follow the id order used in bind; only the root and seven views are stored.
   */
  private FragmentMyAccountBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView aciv1, @NonNull ConstraintLayout clMyAccountPay,
      @NonNull ConstraintLayout clT2Left, @NonNull ConstraintLayout clT2Right,
      @NonNull ConstraintLayout clTier1, @NonNull ConstraintLayout clTier2,
      @NonNull Guideline glVertical0dot3, @NonNull ImageButton ibDiscount,
      @NonNull ImageButton ibScan, @NonNull View lineHorizontal, @NonNull View lineVertical,
      @NonNull LinearLayout llMemberlv, @NonNull ListView lvMember,
      @NonNull TextView tvLoginJoinMember, @NonNull TextView tvPoint,
      @NonNull TextView tvPointTitle, @NonNull TextView tvPointUnit) {
    this.rootView = rootView;
    this.clMyAccountPay = clMyAccountPay;
    this.ibDiscount = ibDiscount;
    this.ibScan = ibScan;
    this.llMemberlv = llMemberlv;
    this.lvMember = lvMember;
    this.tvLoginJoinMember = tvLoginJoinMember;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are produced for the root from its layout_*
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the ScrollView rather than the parent; attaching is
    // done by hand below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error below.
    int id;
    missingId: {
      id = R.id.aciv_1;
      AppCompatImageView aciv1 = ViewBindings.findChildViewById(rootView, id);
      if (aciv1 == null) {
        break missingId;
      }

      id = R.id.cl_my_account_pay;
      ConstraintLayout clMyAccountPay = ViewBindings.findChildViewById(rootView, id);
      if (clMyAccountPay == null) {
        break missingId;
      }

      id = R.id.cl_t2_left;
      ConstraintLayout clT2Left = ViewBindings.findChildViewById(rootView, id);
      if (clT2Left == null) {
        break missingId;
      }

      id = R.id.cl_t2_right;
      ConstraintLayout clT2Right = ViewBindings.findChildViewById(rootView, id);
      if (clT2Right == null) {
        break missingId;
      }

      id = R.id.cl_tier1;
      ConstraintLayout clTier1 = ViewBindings.findChildViewById(rootView, id);
      if (clTier1 == null) {
        break missingId;
      }

      id = R.id.cl_tier2;
      ConstraintLayout clTier2 = ViewBindings.findChildViewById(rootView, id);
      if (clTier2 == null) {
        break missingId;
      }

      id = R.id.gl_vertical_0dot3;
      Guideline glVertical0dot3 = ViewBindings.findChildViewById(rootView, id);
      if (glVertical0dot3 == null) {
        break missingId;
      }

      id = R.id.ib_discount;
      ImageButton ibDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ibDiscount == null) {
        break missingId;
      }

      id = R.id.ib_scan;
      ImageButton ibScan = ViewBindings.findChildViewById(rootView, id);
      if (ibScan == null) {
        break missingId;
      }

      // line_horizontal and line_vertical are typed as plain View, so a view of any kind with
      // those ids satisfies the lookup.
      id = R.id.line_horizontal;
      View lineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal == null) {
        break missingId;
      }

      id = R.id.line_vertical;
      View lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.ll_memberlv;
      LinearLayout llMemberlv = ViewBindings.findChildViewById(rootView, id);
      if (llMemberlv == null) {
        break missingId;
      }

      id = R.id.lv_member;
      ListView lvMember = ViewBindings.findChildViewById(rootView, id);
      if (lvMember == null) {
        break missingId;
      }

      id = R.id.tv_login_join_member;
      TextView tvLoginJoinMember = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginJoinMember == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_point_title;
      TextView tvPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTitle == null) {
        break missingId;
      }

      id = R.id.tv_point_unit;
      TextView tvPointUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPointUnit == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after every child lookup
      // has succeeded.
      return new FragmentMyAccountBinding((ScrollView) rootView, aciv1, clMyAccountPay, clT2Left,
          clT2Right, clTier1, clTier2, glVertical0dot3, ibDiscount, ibScan, lineHorizontal,
          lineVertical, llMemberlv, lvMember, tvLoginJoinMember, tvPoint, tvPointTitle, tvPointUnit);
    }
    // Converts the id that stopped the search into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

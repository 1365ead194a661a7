/*
 * Wraps the card-detail layout in typed references, so callers reach its banner, scroll view,
 * divider and nested ride-reward record section without doing their own id lookups. Both inflate
 * overloads end in bind. bind looks up each required child by id in a fixed order, stops at the
 * first one that is absent and throws an exception that names it. If every child is present, bind
 * hands them all to the private constructor, and the nested section is kept as its own binding
 * object rather than as a bare view.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import tw.com.callanex.is.android05.R;

public final class LayoutCardDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bnMyCard;

  /**
   * Holds the wrapper built by LayoutMetroRideRewardRecordBinding.bind over the included view, not
   * the included view itself.
   */
  @NonNull
  public final LayoutMetroRideRewardRecordBinding layoutMetroRideRewardRecord;

  @NonNull
  public final NestedScrollView nsvCardRecord;

  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private LayoutCardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bnMyCard,
      @NonNull LayoutMetroRideRewardRecordBinding layoutMetroRideRewardRecord,
      @NonNull NestedScrollView nsvCardRecord, @NonNull View vDivider) {
    this.rootView = rootView;
    this.bnMyCard = bnMyCard;
    this.layoutMetroRideRewardRecord = layoutMetroRideRewardRecord;
    this.nsvCardRecord = nsvCardRecord;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params, while the add is
    // done separately below. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bn_my_card;
      Banner bnMyCard = ViewBindings.findChildViewById(rootView, id);
      if (bnMyCard == null) {
        break missingId;
      }

      id = R.id.layout_metro_ride_reward_record;
      View layoutMetroRideRewardRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetroRideRewardRecord == null) {
        break missingId;
      }
      // The included view is wrapped before the next lookup, and only the wrapper reaches the
      // constructor.
      LayoutMetroRideRewardRecordBinding binding_layoutMetroRideRewardRecord = LayoutMetroRideRewardRecordBinding.bind(layoutMetroRideRewardRecord);

      id = R.id.nsv_card_record;
      NestedScrollView nsvCardRecord = ViewBindings.findChildViewById(rootView, id);
      if (nsvCardRecord == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all four
      // children were found.
      return new LayoutCardDetailBinding((ConstraintLayout) rootView, bnMyCard,
          binding_layoutMetroRideRewardRecord, nsvCardRecord, vDivider);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if the
    // banner and the record section are found but nsv_card_record is absent, the message ends with
    // that id's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

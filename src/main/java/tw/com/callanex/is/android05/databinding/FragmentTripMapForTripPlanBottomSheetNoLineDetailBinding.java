/*
 * Binds the fragment_trip_map_for_trip_plan_bottom_sheet_no_line_detail layout, a
 * CoordinatorLayout whose views show ticket, first and last train and route summary details.
 * Either inflate overload creates the view tree and passes its root to bind, or a caller can bind
 * a root it already has. bind resolves twenty-two children one by one: it wraps one included
 * search view in a FragmentMapSearchView2024NoLineDetailBinding and four included blocks in
 * separate RouteLineInfoBinding objects. Only when every lookup succeeds does it build an instance
 * through the private constructor. Otherwise it throws, naming the first ID in its order that
 * could not be found.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * All fields are public and final and are filled only through bind, so a caller can use any of
 * them without a null check.
 */
public final class FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up as a ConstraintLayout, so the view with ID cl_ticket must be of that type (or a
   * subclass) or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final FragmentMapSearchView2024NoLineDetailBinding includeFragmentMapSearchView2024NoLineDetail;

  /**
   * The four RouteLineInfoBinding fields are separate instances of the same binding class, each
   * bound to a different include root. They share no views, so changing one never affects the
   * others.
   */
  @NonNull
  public final RouteLineInfoBinding includeRouteLineInfoSplWalk;

  @NonNull
  public final RouteLineInfoBinding includeRouteLineInfoTransfertime;

  @NonNull
  public final RouteLineInfoBinding includeRouteLineInfoTraveltime;

  @NonNull
  public final RouteLineInfoBinding includeRouteLineInfoWalkingtime;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final View lineViewBottom;

  @NonNull
  public final View lineViewTop;

  @NonNull
  public final RecyclerView rvItemView;

  @NonNull
  public final TextView tvFirstTrainTime;

  @NonNull
  public final TextView tvFirstTrainTimeTitle;

  @NonNull
  public final TextView tvLastTrainTime;

  @NonNull
  public final TextView tvLastTrainTimeTitle;

  @NonNull
  public final TextView tvRestOfHeight;

  @NonNull
  public final TextView tvTicketDisabled;

  /**
   * Despite its tv prefix this is an ImageView, and bind looks it up as one. Setting text on it is
   * not possible, and the layout must declare an image view for this ID.
   */
  @NonNull
  public final ImageView tvTicketDisabledHint;

  @NonNull
  public final TextView tvTicketDisabledTitle;

  @NonNull
  public final TextView tvTicketFull;

  @NonNull
  public final TextView tvTicketFullTitle;

  @NonNull
  public final View vHeadDivider;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, with every argument already checked for null. The order of the
   * parameters matches the order of the arguments in bind's constructor call, not the order of the
   * lookups.
   */
  private FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clTicket,
      @NonNull FragmentMapSearchView2024NoLineDetailBinding includeFragmentMapSearchView2024NoLineDetail,
      @NonNull RouteLineInfoBinding includeRouteLineInfoSplWalk,
      @NonNull RouteLineInfoBinding includeRouteLineInfoTransfertime,
      @NonNull RouteLineInfoBinding includeRouteLineInfoTraveltime,
      @NonNull RouteLineInfoBinding includeRouteLineInfoWalkingtime,
      @NonNull ImageView ivExpandArrow, @NonNull View lineViewBottom, @NonNull View lineViewTop,
      @NonNull RecyclerView rvItemView, @NonNull TextView tvFirstTrainTime,
      @NonNull TextView tvFirstTrainTimeTitle, @NonNull TextView tvLastTrainTime,
      @NonNull TextView tvLastTrainTimeTitle, @NonNull TextView tvRestOfHeight,
      @NonNull TextView tvTicketDisabled, @NonNull ImageView tvTicketDisabledHint,
      @NonNull TextView tvTicketDisabledTitle, @NonNull TextView tvTicketFull,
      @NonNull TextView tvTicketFullTitle, @NonNull View vHeadDivider, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clTicket = clTicket;
    this.includeFragmentMapSearchView2024NoLineDetail = includeFragmentMapSearchView2024NoLineDetail;
    this.includeRouteLineInfoSplWalk = includeRouteLineInfoSplWalk;
    this.includeRouteLineInfoTransfertime = includeRouteLineInfoTransfertime;
    this.includeRouteLineInfoTraveltime = includeRouteLineInfoTraveltime;
    this.includeRouteLineInfoWalkingtime = includeRouteLineInfoWalkingtime;
    this.ivExpandArrow = ivExpandArrow;
    this.lineViewBottom = lineViewBottom;
    this.lineViewTop = lineViewTop;
    this.rvItemView = rvItemView;
    this.tvFirstTrainTime = tvFirstTrainTime;
    this.tvFirstTrainTimeTitle = tvFirstTrainTimeTitle;
    this.tvLastTrainTime = tvLastTrainTime;
    this.tvLastTrainTimeTitle = tvLastTrainTimeTitle;
    this.tvRestOfHeight = tvRestOfHeight;
    this.tvTicketDisabled = tvTicketDisabled;
    this.tvTicketDisabledHint = tvTicketDisabledHint;
    this.tvTicketDisabledTitle = tvTicketDisabledTitle;
    this.tvTicketFull = tvTicketFull;
    this.tvTicketFullTitle = tvTicketFullTitle;
    this.vHeadDivider = vHeadDivider;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind received, already cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and attachment happens below by
    // hand. If attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_trip_map_for_trip_plan_bottom_sheet_no_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in a fixed order, and the first failure leaves the block, so when several views
    // are absent only the earliest in this sequence is reported.
    missingId: {
      id = R.id.cl_ticket;
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      id = R.id.include_fragment_map_search_view_2024_no_line_detail;
      View includeFragmentMapSearchView2024NoLineDetail = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentMapSearchView2024NoLineDetail == null) {
        break missingId;
      }
      // The nested bind runs right after the include is found, so the included layout's inner
      // views are resolved before any lookups below.
      FragmentMapSearchView2024NoLineDetailBinding binding_includeFragmentMapSearchView2024NoLineDetail = FragmentMapSearchView2024NoLineDetailBinding.bind(includeFragmentMapSearchView2024NoLineDetail);

      // This ID mixes case (SplWalk), and the lookup needs that exact resource name.
      id = R.id.include_route_line_info_SplWalk;
      View includeRouteLineInfoSplWalk = ViewBindings.findChildViewById(rootView, id);
      if (includeRouteLineInfoSplWalk == null) {
        break missingId;
      }
      // Each of the four route line includes gets its own RouteLineInfoBinding.bind call on its
      // own root, so each nested binding sees only the views under that include.
      RouteLineInfoBinding binding_includeRouteLineInfoSplWalk = RouteLineInfoBinding.bind(includeRouteLineInfoSplWalk);

      id = R.id.include_route_line_info_transfertime;
      View includeRouteLineInfoTransfertime = ViewBindings.findChildViewById(rootView, id);
      if (includeRouteLineInfoTransfertime == null) {
        break missingId;
      }
      RouteLineInfoBinding binding_includeRouteLineInfoTransfertime = RouteLineInfoBinding.bind(includeRouteLineInfoTransfertime);

      id = R.id.include_route_line_info_traveltime;
      View includeRouteLineInfoTraveltime = ViewBindings.findChildViewById(rootView, id);
      if (includeRouteLineInfoTraveltime == null) {
        break missingId;
      }
      RouteLineInfoBinding binding_includeRouteLineInfoTraveltime = RouteLineInfoBinding.bind(includeRouteLineInfoTraveltime);

      id = R.id.include_route_line_info_walkingtime;
      View includeRouteLineInfoWalkingtime = ViewBindings.findChildViewById(rootView, id);
      if (includeRouteLineInfoWalkingtime == null) {
        break missingId;
      }
      RouteLineInfoBinding binding_includeRouteLineInfoWalkingtime = RouteLineInfoBinding.bind(includeRouteLineInfoWalkingtime);

      id = R.id.iv_expand_arrow;
      ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.line_view_bottom;
      View lineViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineViewBottom == null) {
        break missingId;
      }

      id = R.id.line_view_top;
      View lineViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTop == null) {
        break missingId;
      }

      id = R.id.rv_item_view;
      RecyclerView rvItemView = ViewBindings.findChildViewById(rootView, id);
      if (rvItemView == null) {
        break missingId;
      }

      id = R.id.tv_first_train_time;
      TextView tvFirstTrainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTrainTime == null) {
        break missingId;
      }

      id = R.id.tv_first_train_time_title;
      TextView tvFirstTrainTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTrainTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_train_time;
      TextView tvLastTrainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTrainTime == null) {
        break missingId;
      }

      id = R.id.tv_last_train_time_title;
      TextView tvLastTrainTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTrainTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_rest_of_height;
      TextView tvRestOfHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvRestOfHeight == null) {
        break missingId;
      }

      id = R.id.tv_ticket_disabled;
      TextView tvTicketDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDisabled == null) {
        break missingId;
      }

      id = R.id.tv_ticket_disabled_hint;
      // The declared type here is what forces this view to be an ImageView. A TextView with this
      // ID would fail at this typed assignment.
      ImageView tvTicketDisabledHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDisabledHint == null) {
        break missingId;
      }

      id = R.id.tv_ticket_disabled_title;
      TextView tvTicketDisabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDisabledTitle == null) {
        break missingId;
      }

      id = R.id.tv_ticket_full;
      TextView tvTicketFull = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketFull == null) {
        break missingId;
      }

      id = R.id.tv_ticket_full_title;
      TextView tvTicketFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketFullTitle == null) {
        break missingId;
      }

      id = R.id.v_head_divider;
      View vHeadDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeadDivider == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // If rootView is not a CoordinatorLayout, this cast throws ClassCastException after every
      // lookup has already passed.
      return new FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding((CoordinatorLayout) rootView,
          clTicket, binding_includeFragmentMapSearchView2024NoLineDetail,
          binding_includeRouteLineInfoSplWalk, binding_includeRouteLineInfoTransfertime,
          binding_includeRouteLineInfoTraveltime, binding_includeRouteLineInfoWalkingtime,
          ivExpandArrow, lineViewBottom, lineViewTop, rvItemView, tvFirstTrainTime,
          tvFirstTrainTimeTitle, tvLastTrainTime, tvLastTrainTimeTitle, tvRestOfHeight,
          tvTicketDisabled, tvTicketDisabledHint, tvTicketDisabledTitle, tvTicketFull,
          tvTicketFullTitle, vHeadDivider, viewLine);
    }
    // id holds the ID whose lookup came back null. For example, if tv_ticket_full is absent but
    // every earlier view is present, the message ends with a name of the form
    // package:id/tv_ticket_full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_trip_map layout, so callers need no repeated
 * id lookups. Both inflate overloads hand the inflated root to bind. bind finds every required
 * view under that root and turns the three included sub-layouts into their own binding objects.
 * Only then does it build an instance through the private constructor. A missing view ends bind
 * with a NullPointerException naming that id, so an instance never exists with a view absent, and
 * the root must be a CoordinatorLayout because bind casts it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.polites.android.GestureImageView;

import tw.com.callanex.is.android05.R;

public final class FragmentTripMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final NestedScrollView bottomSheetStationInfo;

  @NonNull
  public final GestureImageView givMap;

  @NonNull
  public final HorizontalScrollView hsvTab;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llTabGroup;

  /**
   * A binding object rather than a View: the title bar's own views, and its root via
   * titlebar.getRoot(), are reached through it.
   */
  @NonNull
  public final TitlebarHomeTripMapBinding titlebar;

  @NonNull
  public final TextView tvTitleMapMain1;

  @NonNull
  public final TextView tvTitleMapMain2;

  /**
   * Built by FragmentTripMapForStaionInfoBottomSheetBinding.bind while this class binds, so the
   * station-info views are checked in the same pass as the views here.
   */
  @NonNull
  public final FragmentTripMapForStaionInfoBottomSheetBinding viewIncludeStationInfo;

  @NonNull
  public final FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding viewIncludeTripPlan;

  /**
   * Private, so bind is the only way to get an instance, and it passes only references that were
   * already checked to be non-null.
   */
  private FragmentTripMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull NestedScrollView bottomSheetStationInfo,
      @NonNull GestureImageView givMap, @NonNull HorizontalScrollView hsvTab,
      @NonNull LinearLayout llHint, @NonNull LinearLayout llTabGroup,
      @NonNull TitlebarHomeTripMapBinding titlebar, @NonNull TextView tvTitleMapMain1,
      @NonNull TextView tvTitleMapMain2,
      @NonNull FragmentTripMapForStaionInfoBottomSheetBinding viewIncludeStationInfo,
      @NonNull FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding viewIncludeTripPlan) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetStationInfo = bottomSheetStationInfo;
    this.givMap = givMap;
    this.hsvTab = hsvTab;
    this.llHint = llHint;
    this.llTabGroup = llTabGroup;
    this.titlebar = titlebar;
    this.tvTitleMapMain1 = tvTitleMapMain1;
    this.tvTitleMapMain2 = tvTitleMapMain2;
    this.viewIncludeStationInfo = viewIncludeStationInfo;
    this.viewIncludeTripPlan = viewIncludeTripPlan;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the exact view bind received, never the parent given to inflate.
    return rootView;
  }

  @NonNull
  public static FragmentTripMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below so that this call returns the layout's own root rather than the parent,
    // which is what bind must cast.
    View root = inflater.inflate(R.layout.fragment_trip_map, parent, false);
    // With attachToParent true the parent must not be null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    // The lookup order decides which id gets reported. If both giv_map and hsv_tab are absent, id
    // still holds R.id.giv_map at the break, so only giv_map is named.
    missingId: {
      id = R.id.bottom_sheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_station_info;
      NestedScrollView bottomSheetStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetStationInfo == null) {
        break missingId;
      }

      id = R.id.giv_map;
      GestureImageView givMap = ViewBindings.findChildViewById(rootView, id);
      if (givMap == null) {
        break missingId;
      }

      id = R.id.hsv_tab;
      HorizontalScrollView hsvTab = ViewBindings.findChildViewById(rootView, id);
      if (hsvTab == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.ll_tab_group;
      LinearLayout llTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (llTabGroup == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The nested bind runs at once and throws its own NullPointerException for a view missing
      // inside the title bar, before the ids below are checked.
      TitlebarHomeTripMapBinding binding_titlebar = TitlebarHomeTripMapBinding.bind(titlebar);

      id = R.id.tv_title_map_main_1;
      TextView tvTitleMapMain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMapMain1 == null) {
        break missingId;
      }

      id = R.id.tv_title_map_main_2;
      TextView tvTitleMapMain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMapMain2 == null) {
        break missingId;
      }

      id = R.id.view_include_station_info;
      View viewIncludeStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeStationInfo == null) {
        break missingId;
      }
      FragmentTripMapForStaionInfoBottomSheetBinding binding_viewIncludeStationInfo = FragmentTripMapForStaionInfoBottomSheetBinding.bind(viewIncludeStationInfo);

      id = R.id.view_include_trip_plan;
      View viewIncludeTripPlan = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeTripPlan == null) {
        break missingId;
      }
      FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding binding_viewIncludeTripPlan = FragmentTripMapForTripPlanBottomSheetNoLineDetailBinding.bind(viewIncludeTripPlan);

      // The cast runs only after every lookup succeeded, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentTripMapBinding((CoordinatorLayout) rootView, bottomSheet,
          bottomSheetStationInfo, givMap, hsvTab, llHint, llTabGroup, binding_titlebar,
          tvTitleMapMain1, tvTitleMapMain2, binding_viewIncludeStationInfo, binding_viewIncludeTripPlan);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message points at
    // one exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

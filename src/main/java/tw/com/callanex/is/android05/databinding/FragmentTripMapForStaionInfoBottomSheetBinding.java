/*
 * Binds the fragment_trip_map_for_staion_info_bottom_sheet layout, whose root is a
 * ConstraintLayout. Besides buttons, a ViewPager2, a TabLayout and several plain views, it holds
 * four included sub-layouts. bind resolves each id in field order and hands each include's root to
 * that sub-layout's own bind, so this class nests four further bindings.
 * FragmentTripMapBinding.bind in turn calls this bind for its view_include_station_info, so a
 * failure anywhere in this chain aborts the outer bind as well. The first missing id throws a
 * NullPointerException naming it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;

public final class FragmentTripMapForStaionInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only ToggleButton here; btOutinfo and btSt are plain Buttons.
   */
  @NonNull
  public final ToggleButton btCat;

  @NonNull
  public final Button btOutinfo;

  @NonNull
  public final Button btSt;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  /**
   * The binding only holds the ViewPager2 and the TabLayout below; it does nothing to link them.
   */
  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final View lineViewTop;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat3;

  /**
   * A binding rather than a View, produced by StationWidgetMapV3Binding.bind over the view found
   * at R.id.station_widget_view.
   */
  @NonNull
  public final StationWidgetMapV3Binding stationWidgetView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final View vHeadDivider;

  /**
   * Each of these three include fields is a binding object; its views are reached through it, for
   * example viewIncludeStationSub1.getRoot().
   */
  @NonNull
  public final StationInfo2024Binding viewIncludeStationSub1;

  @NonNull
  public final CarBox2024Binding viewIncludeStationSub2;

  @NonNull
  public final Exitnotificationview2024Binding viewIncludeStationSub3;

  /**
   * Private; bind calls it only after every view and nested binding exists.
   */
  private FragmentTripMapForStaionInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btCat, @NonNull Button btOutinfo, @NonNull Button btSt,
      @NonNull ConstraintLayout constraintLayout5, @NonNull ViewPager2 container,
      @NonNull ImageView ivExpandArrow, @NonNull View lineViewTop,
      @NonNull LinearLayoutCompat linearLayoutCompat3, @NonNull StationWidgetMapV3Binding stationWidgetView,
      @NonNull TabLayout tabs, @NonNull View vHeadDivider,
      @NonNull StationInfo2024Binding viewIncludeStationSub1,
      @NonNull CarBox2024Binding viewIncludeStationSub2,
      @NonNull Exitnotificationview2024Binding viewIncludeStationSub3) {
    this.rootView = rootView;
    this.btCat = btCat;
    this.btOutinfo = btOutinfo;
    this.btSt = btSt;
    this.constraintLayout5 = constraintLayout5;
    this.container = container;
    this.ivExpandArrow = ivExpandArrow;
    this.lineViewTop = lineViewTop;
    this.linearLayoutCompat3 = linearLayoutCompat3;
    this.stationWidgetView = stationWidgetView;
    this.tabs = tabs;
    this.vHeadDivider = vHeadDivider;
    this.viewIncludeStationSub1 = viewIncludeStationSub1;
    this.viewIncludeStationSub2 = viewIncludeStationSub2;
    this.viewIncludeStationSub3 = viewIncludeStationSub3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // When FragmentTripMapBinding creates this binding, this root is the view it found at
    // R.id.view_include_station_info.
    return rootView;
  }

  @NonNull
  public static FragmentTripMapForStaionInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapForStaionInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, so bind receives and casts that root
    // whether or not a parent is given.
    View root = inflater.inflate(R.layout.fragment_trip_map_for_staion_info_bottom_sheet, parent, false);
    // A true flag needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapForStaionInfoBottomSheetBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      // The order decides which id is reported: with bt_cat and tabs both missing, id holds
      // R.id.bt_cat at the break.
      id = R.id.bt_cat;
      ToggleButton btCat = ViewBindings.findChildViewById(rootView, id);
      if (btCat == null) {
        break missingId;
      }

      id = R.id.bt_outinfo;
      Button btOutinfo = ViewBindings.findChildViewById(rootView, id);
      if (btOutinfo == null) {
        break missingId;
      }

      id = R.id.bt_st;
      Button btSt = ViewBindings.findChildViewById(rootView, id);
      if (btSt == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      // The id here is container, not a library name; the lookup is typed as ViewPager2.
      id = R.id.container;
      ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_expand_arrow;
      ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.line_view_top;
      View lineViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTop == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat3;
      LinearLayoutCompat linearLayoutCompat3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat3 == null) {
        break missingId;
      }

      id = R.id.station_widget_view;
      View stationWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (stationWidgetView == null) {
        break missingId;
      }
      // StationWidgetMapV3Binding.bind runs before tabs is looked up, so a view missing inside the
      // widget is reported ahead of any id below.
      StationWidgetMapV3Binding binding_stationWidgetView = StationWidgetMapV3Binding.bind(stationWidgetView);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.v_head_divider;
      View vHeadDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeadDivider == null) {
        break missingId;
      }

      id = R.id.view_include_station_sub1;
      View viewIncludeStationSub1 = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeStationSub1 == null) {
        break missingId;
      }
      // Each include is bound as soon as it is found. An error inside sub1 is thrown before sub2
      // and sub3 are even looked up.
      StationInfo2024Binding binding_viewIncludeStationSub1 = StationInfo2024Binding.bind(viewIncludeStationSub1);

      id = R.id.view_include_station_sub2;
      View viewIncludeStationSub2 = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeStationSub2 == null) {
        break missingId;
      }
      CarBox2024Binding binding_viewIncludeStationSub2 = CarBox2024Binding.bind(viewIncludeStationSub2);

      id = R.id.view_include_station_sub3;
      View viewIncludeStationSub3 = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeStationSub3 == null) {
        break missingId;
      }
      // Last nested bind; once it returns, every required view under this root exists.
      Exitnotificationview2024Binding binding_viewIncludeStationSub3 = Exitnotificationview2024Binding.bind(viewIncludeStationSub3);

      // The cast to ConstraintLayout comes only after all lookups and nested binds, so a wrong
      // root type throws ClassCastException here.
      return new FragmentTripMapForStaionInfoBottomSheetBinding((ConstraintLayout) rootView, btCat,
          btOutinfo, btSt, constraintLayout5, container, ivExpandArrow, lineViewTop,
          linearLayoutCompat3, binding_stationWidgetView, tabs, vHeadDivider,
          binding_viewIncludeStationSub1, binding_viewIncludeStationSub2,
          binding_viewIncludeStationSub3);
    }
    // The full package:id/entry name of the id held at the break becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

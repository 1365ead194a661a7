/*
 * Holds direct references to the views of the fragment_home_main_v2 layout so callers can reach
 * them without repeated lookups. Every path ends in bind: the inflate overloads build the view
 * tree from the layout resource, attach it to a parent if asked, and then pass its root to bind.
 * bind looks up twenty child views by ID in a fixed order and calls the private constructor only
 * when every lookup succeeds. A missing view ends binding with a NullPointerException that names
 * that view's resource, so a returned instance never holds a null field.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.myservice.CustomLoopViewPager;

public final class FragmentHomeMainV2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to
   * CoordinatorLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public view field is final and is set once, by the constructor, from bind's lookups, so
   * a held reference always points into the tree this binding was made from.
   */
  @NonNull
  public final Button btAddStMain;

  /**
   * The declared type is the app's CustomLoopViewPager; if the view with ID clvp_service_grid is
   * of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomLoopViewPager clvpServiceGrid;

  @NonNull
  public final GridView grid;

  @NonNull
  public final ImageButton ibSettingSt;

  @NonNull
  public final ImageView ivFestival;

  @NonNull
  public final ExpandableListView listArriveFavoriteMain;

  @NonNull
  public final ExpandableListView listArriveNearMain;

  @NonNull
  public final LinearLayoutCompat llExpandaListview;

  @NonNull
  public final LinearLayout llTimeAddButton;

  @NonNull
  public final ConstraintLayout rlTrainTab;

  @NonNull
  public final TextView rvAddStTitle;

  @NonNull
  public final TabItem tiFavorMain;

  @NonNull
  public final TabItem tiNearbyMain;

  @NonNull
  public final TabLayout tlArriveMain;

  @NonNull
  public final TextView tvHitMain;

  @NonNull
  public final TextView tvSetMyService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCountDownMain;

  @NonNull
  public final TextView txtUpdadeTime;

  @NonNull
  public final View viewTrainTimeBottom2024;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, which has
   * already checked every argument; the constructor only stores the arguments.
   */
  private FragmentHomeMainV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btAddStMain, @NonNull CustomLoopViewPager clvpServiceGrid,
      @NonNull GridView grid, @NonNull ImageButton ibSettingSt, @NonNull ImageView ivFestival,
      @NonNull ExpandableListView listArriveFavoriteMain,
      @NonNull ExpandableListView listArriveNearMain,
      @NonNull LinearLayoutCompat llExpandaListview, @NonNull LinearLayout llTimeAddButton,
      @NonNull ConstraintLayout rlTrainTab, @NonNull TextView rvAddStTitle,
      @NonNull TabItem tiFavorMain, @NonNull TabItem tiNearbyMain, @NonNull TabLayout tlArriveMain,
      @NonNull TextView tvHitMain, @NonNull TextView tvSetMyService, @NonNull TextView tvTitle,
      @NonNull TextView txtCountDownMain, @NonNull TextView txtUpdadeTime,
      @NonNull View viewTrainTimeBottom2024) {
    this.rootView = rootView;
    this.btAddStMain = btAddStMain;
    this.clvpServiceGrid = clvpServiceGrid;
    this.grid = grid;
    this.ibSettingSt = ibSettingSt;
    this.ivFestival = ivFestival;
    this.listArriveFavoriteMain = listArriveFavoriteMain;
    this.listArriveNearMain = listArriveNearMain;
    this.llExpandaListview = llExpandaListview;
    this.llTimeAddButton = llTimeAddButton;
    this.rlTrainTab = rlTrainTab;
    this.rvAddStTitle = rvAddStTitle;
    this.tiFavorMain = tiFavorMain;
    this.tiNearbyMain = tiNearbyMain;
    this.tlArriveMain = tlArriveMain;
    this.tvHitMain = tvHitMain;
    this.tvSetMyService = tvSetMyService;
    this.tvTitle = tvTitle;
    this.txtCountDownMain = txtCountDownMain;
    this.txtUpdadeTime = txtUpdadeTime;
    this.viewTrainTimeBottom2024 = viewTrainTimeBottom2024;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the root's container-dependent layout
   * attributes are not turned into layout parameters.
   */
  @NonNull
  public static FragmentHomeMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root from the
    // parent's type, while attachment stays false and is done separately below.
    View root = inflater.inflate(R.layout.fragment_home_main_v2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // when it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to views already in the
    // parent's hierarchy when attachment was requested.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMainV2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block is the single exit for failures: each step stores its ID in id before the
    // lookup, so after a break, id still holds the ID that was not found.
    missingId: {
      // The lookups follow field order; if both grid and tv_title are missing, only grid is
      // reported, because the search stops at the first miss.
      id = R.id.bt_add_st_main;
      Button btAddStMain = ViewBindings.findChildViewById(rootView, id);
      if (btAddStMain == null) {
        break missingId;
      }

      id = R.id.clvp_service_grid;
      CustomLoopViewPager clvpServiceGrid = ViewBindings.findChildViewById(rootView, id);
      if (clvpServiceGrid == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.ib_setting_st;
      ImageButton ibSettingSt = ViewBindings.findChildViewById(rootView, id);
      if (ibSettingSt == null) {
        break missingId;
      }

      id = R.id.iv_festival;
      ImageView ivFestival = ViewBindings.findChildViewById(rootView, id);
      if (ivFestival == null) {
        break missingId;
      }

      id = R.id.list_arrive_favorite_main;
      ExpandableListView listArriveFavoriteMain = ViewBindings.findChildViewById(rootView, id);
      if (listArriveFavoriteMain == null) {
        break missingId;
      }

      id = R.id.list_arrive_near_main;
      ExpandableListView listArriveNearMain = ViewBindings.findChildViewById(rootView, id);
      if (listArriveNearMain == null) {
        break missingId;
      }

      id = R.id.ll_expanda_listview;
      LinearLayoutCompat llExpandaListview = ViewBindings.findChildViewById(rootView, id);
      if (llExpandaListview == null) {
        break missingId;
      }

      id = R.id.ll_time_add_button;
      LinearLayout llTimeAddButton = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAddButton == null) {
        break missingId;
      }

      id = R.id.rl_train_tab;
      ConstraintLayout rlTrainTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTrainTab == null) {
        break missingId;
      }

      id = R.id.rv_add_st_title;
      TextView rvAddStTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvAddStTitle == null) {
        break missingId;
      }

      id = R.id.ti_favor_main;
      TabItem tiFavorMain = ViewBindings.findChildViewById(rootView, id);
      if (tiFavorMain == null) {
        break missingId;
      }

      id = R.id.ti_nearby_main;
      TabItem tiNearbyMain = ViewBindings.findChildViewById(rootView, id);
      if (tiNearbyMain == null) {
        break missingId;
      }

      id = R.id.tl_arrive_main;
      TabLayout tlArriveMain = ViewBindings.findChildViewById(rootView, id);
      if (tlArriveMain == null) {
        break missingId;
      }

      id = R.id.tv_hit_main;
      TextView tvHitMain = ViewBindings.findChildViewById(rootView, id);
      if (tvHitMain == null) {
        break missingId;
      }

      id = R.id.tv_setMyService;
      TextView tvSetMyService = ViewBindings.findChildViewById(rootView, id);
      if (tvSetMyService == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtCountDown_main;
      TextView txtCountDownMain = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDownMain == null) {
        break missingId;
      }

      id = R.id.txt_updade_time;
      TextView txtUpdadeTime = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdadeTime == null) {
        break missingId;
      }

      id = R.id.view_train_time_bottom_2024;
      View viewTrainTimeBottom2024 = ViewBindings.findChildViewById(rootView, id);
      if (viewTrainTimeBottom2024 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root is cast only here, so a root of the
      // wrong type gives a ClassCastException rather than a missing-view error.
      return new FragmentHomeMainV2Binding((CoordinatorLayout) rootView, btAddStMain,
          clvpServiceGrid, grid, ibSettingSt, ivFestival, listArriveFavoriteMain,
          listArriveNearMain, llExpandaListview, llTimeAddButton, rlTrainTab, rvAddStTitle,
          tiFavorMain, tiNearbyMain, tlArriveMain, tvHitMain, tvSetMyService, tvTitle,
          txtCountDownMain, txtUpdadeTime, viewTrainTimeBottom2024);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name, so a missing grid
    // gives a message that ends in :id/grid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_time_main_2024 layout, whose root is a RelativeLayout, to fourteen typed
 * final fields. Among them are two ExpandableListViews, a TabLayout with two TabItems and a
 * ScrollView. Either inflate overload inflates the layout with attachment off, adds the root to
 * the parent by hand if asked, and passes it to bind. bind resolves each id in a fixed order,
 * stops at the first one it cannot find, and reports that id by its resource name. Only when all
 * fourteen are present does it call the private constructor, so every field of a returned object
 * is non-null.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;

public final class FragmentTimeMain2024Binding implements ViewBinding {
  /**
   * Exposed only through getRoot. This field is separate from rlTimeMain, which is a
   * RelativeLayout found below the root by id, not the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btAddSt;

  @NonNull
  public final ExpandableListView listArriveFavorite;

  @NonNull
  public final ExpandableListView listArriveNear;

  @NonNull
  public final LinearLayout llMyFavoriteTitle;

  @NonNull
  public final RelativeLayout rlTimeMain;

  @NonNull
  public final TextView rvAddStTitle;

  @NonNull
  public final ScrollView svMrtArrivalTime;

  @NonNull
  public final TabItem tiFavor;

  @NonNull
  public final TabItem tiNearby;

  @NonNull
  public final TabLayout tlArrive;

  @NonNull
  public final TextView tvHit;

  @NonNull
  public final TextView tvMyFavorite;

  @NonNull
  public final TextView txtCountDown;

  @NonNull
  public final TextView txtUpdadeTinm;

  /**
   * Reachable only from bind, so the only way to get an instance is a successful lookup of every
   * id.
   */
  private FragmentTimeMain2024Binding(@NonNull RelativeLayout rootView, @NonNull Button btAddSt,
      @NonNull ExpandableListView listArriveFavorite, @NonNull ExpandableListView listArriveNear,
      @NonNull LinearLayout llMyFavoriteTitle, @NonNull RelativeLayout rlTimeMain,
      @NonNull TextView rvAddStTitle, @NonNull ScrollView svMrtArrivalTime,
      @NonNull TabItem tiFavor, @NonNull TabItem tiNearby, @NonNull TabLayout tlArrive,
      @NonNull TextView tvHit, @NonNull TextView tvMyFavorite, @NonNull TextView txtCountDown,
      @NonNull TextView txtUpdadeTinm) {
    this.rootView = rootView;
    this.btAddSt = btAddSt;
    this.listArriveFavorite = listArriveFavorite;
    this.listArriveNear = listArriveNear;
    this.llMyFavoriteTitle = llMyFavoriteTitle;
    this.rlTimeMain = rlTimeMain;
    this.rvAddStTitle = rvAddStTitle;
    this.svMrtArrivalTime = svMrtArrivalTime;
    this.tiFavor = tiFavor;
    this.tiNearby = tiNearby;
    this.tlArrive = tlArrive;
    this.tvHit = tvHit;
    this.tvMyFavorite = tvMyFavorite;
    this.txtCountDown = txtCountDown;
    this.txtUpdadeTinm = txtUpdadeTinm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeMain2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView after inflation, not by the inflater, so the returned binding
   * always wraps this layout's own RelativeLayout. Setting attachToParent with a null parent
   * throws when addView is called.
   */
  @NonNull
  public static FragmentTimeMain2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_main_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that has these ids among its descendants. Ids are matched at
   * any depth below the root, not only among its direct children.
   */
  @NonNull
  public static FragmentTimeMain2024Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_add_st;
      Button btAddSt = ViewBindings.findChildViewById(rootView, id);
      if (btAddSt == null) {
        break missingId;
      }

      id = R.id.list_arrive_favorite;
      ExpandableListView listArriveFavorite = ViewBindings.findChildViewById(rootView, id);
      if (listArriveFavorite == null) {
        break missingId;
      }

      id = R.id.list_arrive_near;
      ExpandableListView listArriveNear = ViewBindings.findChildViewById(rootView, id);
      if (listArriveNear == null) {
        break missingId;
      }

      id = R.id.llMyFavoriteTitle;
      LinearLayout llMyFavoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMyFavoriteTitle == null) {
        break missingId;
      }

      // rl_time_main is searched below the root, so it has to be a nested view. An id placed on
      // the root tag itself would not be found here and would end the bind.
      id = R.id.rl_time_main;
      RelativeLayout rlTimeMain = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeMain == null) {
        break missingId;
      }

      id = R.id.rv_add_st_title;
      TextView rvAddStTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvAddStTitle == null) {
        break missingId;
      }

      id = R.id.sv_mrt_arrival_time;
      ScrollView svMrtArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (svMrtArrivalTime == null) {
        break missingId;
      }

      // TabItem and TabLayout come from the Material Components library. Here they are looked up
      // and checked for null exactly like the plain views.
      id = R.id.ti_favor;
      TabItem tiFavor = ViewBindings.findChildViewById(rootView, id);
      if (tiFavor == null) {
        break missingId;
      }

      id = R.id.ti_nearby;
      TabItem tiNearby = ViewBindings.findChildViewById(rootView, id);
      if (tiNearby == null) {
        break missingId;
      }

      id = R.id.tl_arrive;
      TabLayout tlArrive = ViewBindings.findChildViewById(rootView, id);
      if (tlArrive == null) {
        break missingId;
      }

      id = R.id.tv_hit;
      TextView tvHit = ViewBindings.findChildViewById(rootView, id);
      if (tvHit == null) {
        break missingId;
      }

      id = R.id.tvMyFavorite;
      TextView tvMyFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFavorite == null) {
        break missingId;
      }

      id = R.id.txtCountDown;
      TextView txtCountDown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDown == null) {
        break missingId;
      }

      id = R.id.txt_updade_tinm;
      TextView txtUpdadeTinm = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdadeTinm == null) {
        break missingId;
      }

      // The arguments are matched to constructor parameters by position, and the compiler checks
      // only their types. Swapping two views of the same type, such as listArriveFavorite and
      // listArriveNear, would still compile but bind each one to the wrong field.
      return new FragmentTimeMain2024Binding((RelativeLayout) rootView, btAddSt, listArriveFavorite,
          listArriveNear, llMyFavoriteTitle, rlTimeMain, rvAddStTitle, svMrtArrivalTime, tiFavor,
          tiNearby, tlArrive, tvHit, tvMyFavorite, txtCountDown, txtUpdadeTinm);
    }
    // id still holds the last id tried. For example, if tl_arrive is absent, the message names
    // tl_arrive, and none of tv_hit through txt_updade_tinm is looked up at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

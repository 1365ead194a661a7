/*
 * Binds the train time list screen, a ConstraintLayout holding an add-station button and title,
 * two ExpandableListViews, two TabItems, a TabLayout, several TextViews, a LinearLayout, two
 * nested ConstraintLayouts and a bottom View. inflate creates the hierarchy from
 * main_train_time_list and passes it to bind. bind resolves all fourteen children in one fixed
 * order before calling the private constructor. A binding therefore exists only when every child
 * was found, and its final fields keep pointing at those exact views for as long as the binding is
 * held.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;

public final class MainTrainTimeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAddStMain;

  @NonNull
  public final ExpandableListView listArriveFavoriteMain;

  @NonNull
  public final ExpandableListView listArriveNearMain;

  @NonNull
  public final LinearLayout llTimeAddButton;

  @NonNull
  public final ConstraintLayout rlTimeMain;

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
  public final TextView txtCountDownMain;

  @NonNull
  public final TextView txtUpdadeTinm;

  @NonNull
  public final View viewTrainTimeBottom;

  /**
   * Arguments follow the field order and must match the order bind passes them in. Swapping two of
   * the same type, such as the two ExpandableListViews or the two ConstraintLayouts, would still
   * compile but bind each field to the wrong view.
   */
  private MainTrainTimeListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAddStMain,
      @NonNull ExpandableListView listArriveFavoriteMain,
      @NonNull ExpandableListView listArriveNearMain, @NonNull LinearLayout llTimeAddButton,
      @NonNull ConstraintLayout rlTimeMain, @NonNull ConstraintLayout rlTrainTab,
      @NonNull TextView rvAddStTitle, @NonNull TabItem tiFavorMain, @NonNull TabItem tiNearbyMain,
      @NonNull TabLayout tlArriveMain, @NonNull TextView tvHitMain,
      @NonNull TextView txtCountDownMain, @NonNull TextView txtUpdadeTinm,
      @NonNull View viewTrainTimeBottom) {
    this.rootView = rootView;
    this.btAddStMain = btAddStMain;
    this.listArriveFavoriteMain = listArriveFavoriteMain;
    this.listArriveNearMain = listArriveNearMain;
    this.llTimeAddButton = llTimeAddButton;
    this.rlTimeMain = rlTimeMain;
    this.rlTrainTab = rlTrainTab;
    this.rvAddStTitle = rvAddStTitle;
    this.tiFavorMain = tiFavorMain;
    this.tiNearbyMain = tiNearbyMain;
    this.tlArriveMain = tlArriveMain;
    this.tvHitMain = tvHitMain;
    this.txtCountDownMain = txtCountDownMain;
    this.txtUpdadeTinm = txtUpdadeTinm;
    this.viewTrainTimeBottom = viewTrainTimeBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTrainTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates without a parent, so the root's layout parameters from
    // the layout file are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTrainTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.main_train_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTrainTimeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and each one overwrites id before searching, so id always
      // names the view currently being checked.
      id = R.id.bt_add_st_main;
      Button btAddStMain = ViewBindings.findChildViewById(rootView, id);
      if (btAddStMain == null) {
        break missingId;
      }

      // Example: if bt_add_st_main is found but list_arrive_favorite_main is not, the break fires
      // here with id equal to R.id.list_arrive_favorite_main. The remaining twelve lookups are
      // skipped, and that name appears in the exception.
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

      id = R.id.ll_time_add_button;
      LinearLayout llTimeAddButton = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAddButton == null) {
        break missingId;
      }

      id = R.id.rl_time_main;
      ConstraintLayout rlTimeMain = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeMain == null) {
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

      id = R.id.txtCountDown_main;
      TextView txtCountDownMain = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDownMain == null) {
        break missingId;
      }

      id = R.id.txt_updade_tinm;
      TextView txtUpdadeTinm = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdadeTinm == null) {
        break missingId;
      }

      id = R.id.view_train_time_bottom;
      View viewTrainTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewTrainTimeBottom == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new MainTrainTimeListBinding((ConstraintLayout) rootView, btAddStMain,
          listArriveFavoriteMain, listArriveNearMain, llTimeAddButton, rlTimeMain, rlTrainTab,
          rvAddStTitle, tiFavorMain, tiNearbyMain, tlArriveMain, tvHitMain, txtCountDownMain,
          txtUpdadeTinm, viewTrainTimeBottom);
    }
    // Only one id is reported, so when several children are absent the message names only the
    // earliest in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_map_search_view_2024 layout: thirty-two public
 * fields covering text views, image views, two RecyclerViews, layouts and plain views. Callers get
 * an instance from an inflate overload, or call bind on an existing tree; every path ends in bind.
 * bind resolves each of thirty-one children once, in a fixed order, and either returns a complete
 * binding or throws with the name of the first id missing. searchBarMainSub is the exception: it
 * is not searched for but taken from the root view itself, so it and getRoot refer to one object.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Every public field is final and set once from bind's results, so the references describe the
 * tree as it was when bound; nothing here re-queries the hierarchy or tracks views added later.
 */
public final class FragmentMapSearchView2024Binding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind passes the same object here and into searchBarMainSub.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ConstraintLayout clTrainPlanData;

  @NonNull
  public final ImageView deleteEndEtIv2024;

  @NonNull
  public final ImageView deleteStartEtIv2024;

  /**
   * The generic lookup in bind casts to the declared type, so a view under this id whose class is
   * not a TextView fails with ClassCastException there rather than being reported as missing.
   */
  @NonNull
  public final TextView endEt2024;

  @NonNull
  public final TextView fullTicket;

  @NonNull
  public final TextView fullTicketTitle;

  @NonNull
  public final TextView fullTicketUnit;

  @NonNull
  public final TextView heartTicket;

  @NonNull
  public final TextView heartTicketTitle;

  @NonNull
  public final TextView heartTicketUnit;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView ivRightPassStData;

  @NonNull
  public final View lineBlue1;

  @NonNull
  public final View lineBlue2;

  @NonNull
  public final LinearLayout llTrainLineIcon;

  @NonNull
  public final ImageView priceinfo;

  /**
   * Nothing in this class sets an adapter on either RecyclerView; that is left to whoever holds
   * the binding.
   */
  @NonNull
  public final RecyclerView rcStIcon;

  @NonNull
  public final RecyclerView rvItemView;

  /**
   * Filled with the root view rather than a child lookup, so it is the only public field that is
   * the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout searchBarMainSub;

  @NonNull
  public final ImageView searchSwitchBt2024;

  @NonNull
  public final FrameLayout searchSwitchBtFl2024;

  @NonNull
  public final TextView startEt2024;

  @NonNull
  public final TextView trainFirstTime;

  @NonNull
  public final TextView trainFirstTitel;

  @NonNull
  public final TextView trainLastTime;

  @NonNull
  public final TextView trainLastTitel;

  @NonNull
  public final TextView tvSubTrainStartSt;

  @NonNull
  public final TextView tvSubTrainStartStCount;

  @NonNull
  public final TextView tvSubTrainStartTime;

  @NonNull
  public final TextView tvSubTrainTravelTime;

  @NonNull
  public final View view5;

  /**
   * Arguments are positional and many share a type, so swapping two TextViews in the call from
   * bind would still compile and would bind the wrong views without any error.
   */
  private FragmentMapSearchView2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ConstraintLayout clTrainPlanData,
      @NonNull ImageView deleteEndEtIv2024, @NonNull ImageView deleteStartEtIv2024,
      @NonNull TextView endEt2024, @NonNull TextView fullTicket, @NonNull TextView fullTicketTitle,
      @NonNull TextView fullTicketUnit, @NonNull TextView heartTicket,
      @NonNull TextView heartTicketTitle, @NonNull TextView heartTicketUnit,
      @NonNull ImageView imageView8, @NonNull ImageView ivRightPassStData,
      @NonNull View lineBlue1, @NonNull View lineBlue2, @NonNull LinearLayout llTrainLineIcon,
      @NonNull ImageView priceinfo, @NonNull RecyclerView rcStIcon,
      @NonNull RecyclerView rvItemView, @NonNull ConstraintLayout searchBarMainSub,
      @NonNull ImageView searchSwitchBt2024, @NonNull FrameLayout searchSwitchBtFl2024,
      @NonNull TextView startEt2024, @NonNull TextView trainFirstTime,
      @NonNull TextView trainFirstTitel, @NonNull TextView trainLastTime,
      @NonNull TextView trainLastTitel, @NonNull TextView tvSubTrainStartSt,
      @NonNull TextView tvSubTrainStartStCount, @NonNull TextView tvSubTrainStartTime,
      @NonNull TextView tvSubTrainTravelTime, @NonNull View view5) {
    this.rootView = rootView;
    this.clTicket = clTicket;
    this.clTrainPlanData = clTrainPlanData;
    this.deleteEndEtIv2024 = deleteEndEtIv2024;
    this.deleteStartEtIv2024 = deleteStartEtIv2024;
    this.endEt2024 = endEt2024;
    this.fullTicket = fullTicket;
    this.fullTicketTitle = fullTicketTitle;
    this.fullTicketUnit = fullTicketUnit;
    this.heartTicket = heartTicket;
    this.heartTicketTitle = heartTicketTitle;
    this.heartTicketUnit = heartTicketUnit;
    this.imageView8 = imageView8;
    this.ivRightPassStData = ivRightPassStData;
    this.lineBlue1 = lineBlue1;
    this.lineBlue2 = lineBlue2;
    this.llTrainLineIcon = llTrainLineIcon;
    this.priceinfo = priceinfo;
    this.rcStIcon = rcStIcon;
    this.rvItemView = rvItemView;
    this.searchBarMainSub = searchBarMainSub;
    this.searchSwitchBt2024 = searchSwitchBt2024;
    this.searchSwitchBtFl2024 = searchSwitchBtFl2024;
    this.startEt2024 = startEt2024;
    this.trainFirstTime = trainFirstTime;
    this.trainFirstTitel = trainFirstTitel;
    this.trainLastTime = trainLastTime;
    this.trainLastTitel = trainLastTitel;
    this.tvSubTrainStartSt = tvSubTrainStartSt;
    this.tvSubTrainStartStCount = tvSubTrainStartStCount;
    this.tvSubTrainStartTime = tvSubTrainStartTime;
    this.tvSubTrainTravelTime = tvSubTrainTravelTime;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapSearchView2024Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout parameters
    // from a container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapSearchView2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. It still uses parent
    // for layout parameters, and attaching happens by hand below so that root remains the inflated
    // layout, not the parent.
    View root = inflater.inflate(R.layout.fragment_map_search_view_2024, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout containing all thirty-one looked-up
   * ids; there is no partial binding, and the first failure stops the search.
   */
  @NonNull
  public static FragmentMapSearchView2024Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break jumps past this block to the throw; only a full pass reaches the return inside, so
    // the code after the block runs solely on failure.
    missingId: {
      id = R.id.cl_ticket;
      // Searches the descendants of rootView; this fixed sequence decides which id is named when
      // more than one is absent.
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      id = R.id.cl_train_plan_data;
      ConstraintLayout clTrainPlanData = ViewBindings.findChildViewById(rootView, id);
      if (clTrainPlanData == null) {
        break missingId;
      }

      id = R.id.delete_end_et_iv_2024;
      ImageView deleteEndEtIv2024 = ViewBindings.findChildViewById(rootView, id);
      if (deleteEndEtIv2024 == null) {
        break missingId;
      }

      id = R.id.delete_start_et_iv_2024;
      ImageView deleteStartEtIv2024 = ViewBindings.findChildViewById(rootView, id);
      if (deleteStartEtIv2024 == null) {
        break missingId;
      }

      id = R.id.end_et_2024;
      TextView endEt2024 = ViewBindings.findChildViewById(rootView, id);
      if (endEt2024 == null) {
        break missingId;
      }

      id = R.id.full_ticket;
      TextView fullTicket = ViewBindings.findChildViewById(rootView, id);
      if (fullTicket == null) {
        break missingId;
      }

      id = R.id.full_ticket_title;
      TextView fullTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullTicketTitle == null) {
        break missingId;
      }

      id = R.id.full_ticket_unit;
      TextView fullTicketUnit = ViewBindings.findChildViewById(rootView, id);
      if (fullTicketUnit == null) {
        break missingId;
      }

      id = R.id.heart_ticket;
      TextView heartTicket = ViewBindings.findChildViewById(rootView, id);
      if (heartTicket == null) {
        break missingId;
      }

      id = R.id.heart_ticket_title;
      TextView heartTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartTicketTitle == null) {
        break missingId;
      }

      id = R.id.heart_ticket_unit;
      TextView heartTicketUnit = ViewBindings.findChildViewById(rootView, id);
      if (heartTicketUnit == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.iv_right_pass_st_data;
      ImageView ivRightPassStData = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPassStData == null) {
        break missingId;
      }

      id = R.id.line_blue_1;
      View lineBlue1 = ViewBindings.findChildViewById(rootView, id);
      if (lineBlue1 == null) {
        break missingId;
      }

      id = R.id.line_blue_2;
      View lineBlue2 = ViewBindings.findChildViewById(rootView, id);
      if (lineBlue2 == null) {
        break missingId;
      }

      id = R.id.ll_train_line_icon;
      LinearLayout llTrainLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (llTrainLineIcon == null) {
        break missingId;
      }

      id = R.id.priceinfo;
      ImageView priceinfo = ViewBindings.findChildViewById(rootView, id);
      if (priceinfo == null) {
        break missingId;
      }

      id = R.id.rc_st_icon;
      RecyclerView rcStIcon = ViewBindings.findChildViewById(rootView, id);
      if (rcStIcon == null) {
        break missingId;
      }

      id = R.id.rv_item_view;
      RecyclerView rvItemView = ViewBindings.findChildViewById(rootView, id);
      if (rvItemView == null) {
        break missingId;
      }

      // Taken straight from the root, with no lookup and no update to id, so this field can never
      // be the reason for the exception; if the cast fails, a ClassCastException is thrown
      // instead.
      ConstraintLayout searchBarMainSub = (ConstraintLayout) rootView;

      id = R.id.search_switch_bt_2024;
      ImageView searchSwitchBt2024 = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitchBt2024 == null) {
        break missingId;
      }

      id = R.id.search_switch_bt_fl_2024;
      FrameLayout searchSwitchBtFl2024 = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitchBtFl2024 == null) {
        break missingId;
      }

      id = R.id.start_et_2024;
      TextView startEt2024 = ViewBindings.findChildViewById(rootView, id);
      if (startEt2024 == null) {
        break missingId;
      }

      id = R.id.train_first_time;
      TextView trainFirstTime = ViewBindings.findChildViewById(rootView, id);
      if (trainFirstTime == null) {
        break missingId;
      }

      id = R.id.train_first_titel;
      TextView trainFirstTitel = ViewBindings.findChildViewById(rootView, id);
      if (trainFirstTitel == null) {
        break missingId;
      }

      id = R.id.train_last_time;
      TextView trainLastTime = ViewBindings.findChildViewById(rootView, id);
      if (trainLastTime == null) {
        break missingId;
      }

      id = R.id.train_last_titel;
      TextView trainLastTitel = ViewBindings.findChildViewById(rootView, id);
      if (trainLastTitel == null) {
        break missingId;
      }

      id = R.id.tv_sub_train_start_st;
      TextView tvSubTrainStartSt = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTrainStartSt == null) {
        break missingId;
      }

      id = R.id.tv_sub_train_start_st_count;
      TextView tvSubTrainStartStCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTrainStartStCount == null) {
        break missingId;
      }

      id = R.id.tv_sub_train_start_time;
      TextView tvSubTrainStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTrainStartTime == null) {
        break missingId;
      }

      id = R.id.tv_sub_train_travel_time;
      TextView tvSubTrainTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTrainTravelTime == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // rootView and searchBarMainSub receive the same object here, so getRoot() ==
      // searchBarMainSub holds for every instance.
      return new FragmentMapSearchView2024Binding((ConstraintLayout) rootView, clTicket,
          clTrainPlanData, deleteEndEtIv2024, deleteStartEtIv2024, endEt2024, fullTicket,
          fullTicketTitle, fullTicketUnit, heartTicket, heartTicketTitle, heartTicketUnit,
          imageView8, ivRightPassStData, lineBlue1, lineBlue2, llTrainLineIcon, priceinfo,
          rcStIcon, rvItemView, searchBarMainSub, searchSwitchBt2024, searchSwitchBtFl2024,
          startEt2024, trainFirstTime, trainFirstTitel, trainLastTime, trainLastTitel,
          tvSubTrainStartSt, tvSubTrainStartStCount, tvSubTrainStartTime, tvSubTrainTravelTime,
          view5);
    }
    // If, say, train_last_time were absent, id would still hold R.id.train_last_time at the break,
    // ids after it would never be checked, and the message would end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

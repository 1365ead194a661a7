/*
 * Connects a card layout's inflated view tree to typed fields so callers can reach each child
 * widget without repeated ID lookups. Callers either inflate the layout through one of the two
 * inflate methods or hand an existing tree to bind, and both paths end in bind. bind resolves
 * every required child by resource ID in a fixed order and either builds the immutable holder or
 * throws naming the first ID it could not find. Once built, the object only hands out the same
 * view references it was given; it keeps no other state.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Holds one reference per required child of the layout, all fixed at construction, so a single
 * instance belongs to one inflated view tree and should not be reused for another.
 */
public final class StArriveContent2024TripPlanWhiteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that clMain holds, because
   * bind passes the root in both slots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carCrowdingDegree;

  @NonNull
  public final ConstraintLayout carCrowdingDegreeCl6;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView gifTrain;

  @NonNull
  public final ImageView gifTrainNew;

  /**
   * Unlike the other fields this is a nested binding for an included sub-layout, so its widgets
   * are reached through iconSt rather than directly on this class.
   */
  @NonNull
  public final VStIconV2Binding iconSt;

  @NonNull
  public final ImageView ivCw1;

  @NonNull
  public final ImageView ivCw2;

  @NonNull
  public final ImageView ivCw3;

  @NonNull
  public final ImageView ivCw4;

  @NonNull
  public final ImageView ivCw5;

  @NonNull
  public final ImageView ivCw6;

  @NonNull
  public final ImageView ivTo;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final RelativeLayout llCountdown;

  @NonNull
  public final RelativeLayout llCountdownNew;

  @NonNull
  public final RelativeLayout rlCart5;

  @NonNull
  public final RelativeLayout rlCart6;

  @NonNull
  public final ToggleButton subState;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvCarWeightHint;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCountdownNew;

  @NonNull
  public final TextView tvErrMsg;

  @NonNull
  public final TextView tvSTN;

  @NonNull
  public final View view;

  /**
   * Private so that the only way to obtain an instance is bind, which guarantees that every
   * argument was found and is non-null before it gets here.
   */
  private StArriveContent2024TripPlanWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carCrowdingDegree, @NonNull ConstraintLayout carCrowdingDegreeCl6,
      @NonNull ConstraintLayout clMain, @NonNull ImageView gifTrain, @NonNull ImageView gifTrainNew,
      @NonNull VStIconV2Binding iconSt, @NonNull ImageView ivCw1, @NonNull ImageView ivCw2,
      @NonNull ImageView ivCw3, @NonNull ImageView ivCw4, @NonNull ImageView ivCw5,
      @NonNull ImageView ivCw6, @NonNull ImageView ivTo, @NonNull LinearLayout ll2,
      @NonNull LinearLayout ll3, @NonNull RelativeLayout llCountdown,
      @NonNull RelativeLayout llCountdownNew, @NonNull RelativeLayout rlCart5,
      @NonNull RelativeLayout rlCart6, @NonNull ToggleButton subState, @NonNull TextView textView15,
      @NonNull TextView tvCarWeightHint, @NonNull TextView tvCountdown,
      @NonNull TextView tvCountdownNew, @NonNull TextView tvErrMsg, @NonNull TextView tvSTN,
      @NonNull View view) {
    this.rootView = rootView;
    this.carCrowdingDegree = carCrowdingDegree;
    this.carCrowdingDegreeCl6 = carCrowdingDegreeCl6;
    this.clMain = clMain;
    this.gifTrain = gifTrain;
    this.gifTrainNew = gifTrainNew;
    this.iconSt = iconSt;
    this.ivCw1 = ivCw1;
    this.ivCw2 = ivCw2;
    this.ivCw3 = ivCw3;
    this.ivCw4 = ivCw4;
    this.ivCw5 = ivCw5;
    this.ivCw6 = ivCw6;
    this.ivTo = ivTo;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llCountdown = llCountdown;
    this.llCountdownNew = llCountdownNew;
    this.rlCart5 = rlCart5;
    this.rlCart6 = rlCart6;
    this.subState = subState;
    this.textView15 = textView15;
    this.tvCarWeightHint = tvCarWeightHint;
    this.tvCountdown = tvCountdown;
    this.tvCountdownNew = tvCountdownNew;
    this.tvErrMsg = tvErrMsg;
    this.tvSTN = tvSTN;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StArriveContent2024TripPlanWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StArriveContent2024TripPlanWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches separately, so the returned root is
    // the layout's own root view rather than the parent; attachToParent true therefore requires a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.st_arrive_content_2024_trip_plan_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so the same required-ID checks apply whether the tree was
    // just inflated or supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static StArriveContent2024TripPlanWhiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before looking it up, so when any lookup returns null and
    // breaks out of this block, id still holds the missing ID for the error message below.
    missingId: {
      id = R.id.car_crowding_degree;
      // The lookup searches the descendants of rootView; the first missing child aborts the whole
      // bind, and later IDs are never checked.
      ImageView carCrowdingDegree = ViewBindings.findChildViewById(rootView, id);
      if (carCrowdingDegree == null) {
        break missingId;
      }

      id = R.id.car_crowding_degree_cl_6;
      ConstraintLayout carCrowdingDegreeCl6 = ViewBindings.findChildViewById(rootView, id);
      if (carCrowdingDegreeCl6 == null) {
        break missingId;
      }

      // The root is itself the clMain view, so no lookup is done; this cast, and the one in the
      // return statement, throw ClassCastException if the supplied root is not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.gif_train;
      ImageView gifTrain = ViewBindings.findChildViewById(rootView, id);
      if (gifTrain == null) {
        break missingId;
      }

      id = R.id.gif_train_new;
      ImageView gifTrainNew = ViewBindings.findChildViewById(rootView, id);
      if (gifTrainNew == null) {
        break missingId;
      }

      id = R.id.icon_st;
      // Looked up as a plain View because the included layout is bound by its own class on the
      // next step rather than stored as a widget.
      View iconSt = ViewBindings.findChildViewById(rootView, id);
      if (iconSt == null) {
        break missingId;
      }
      // The nested bind performs its own required-ID checks on the included tree, so a failure
      // there is reported by that class, not through this block's error path.
      VStIconV2Binding binding_iconSt = VStIconV2Binding.bind(iconSt);

      id = R.id.iv_cw1;
      ImageView ivCw1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw1 == null) {
        break missingId;
      }

      id = R.id.iv_cw2;
      ImageView ivCw2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw2 == null) {
        break missingId;
      }

      id = R.id.iv_cw3;
      ImageView ivCw3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw3 == null) {
        break missingId;
      }

      id = R.id.iv_cw4;
      ImageView ivCw4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw4 == null) {
        break missingId;
      }

      id = R.id.iv_cw5;
      ImageView ivCw5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw5 == null) {
        break missingId;
      }

      id = R.id.iv_cw6;
      ImageView ivCw6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCw6 == null) {
        break missingId;
      }

      id = R.id.iv_to;
      ImageView ivTo = ViewBindings.findChildViewById(rootView, id);
      if (ivTo == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_Countdown;
      RelativeLayout llCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llCountdown == null) {
        break missingId;
      }

      id = R.id.ll_Countdown_new;
      RelativeLayout llCountdownNew = ViewBindings.findChildViewById(rootView, id);
      if (llCountdownNew == null) {
        break missingId;
      }

      id = R.id.rl_cart5;
      RelativeLayout rlCart5 = ViewBindings.findChildViewById(rootView, id);
      if (rlCart5 == null) {
        break missingId;
      }

      id = R.id.rl_cart6;
      RelativeLayout rlCart6 = ViewBindings.findChildViewById(rootView, id);
      if (rlCart6 == null) {
        break missingId;
      }

      id = R.id.sub_state;
      ToggleButton subState = ViewBindings.findChildViewById(rootView, id);
      if (subState == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tv_car_weight_hint;
      TextView tvCarWeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCarWeightHint == null) {
        break missingId;
      }

      id = R.id.tv_Countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_Countdown_new;
      TextView tvCountdownNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownNew == null) {
        break missingId;
      }

      id = R.id.tv_ErrMsg;
      TextView tvErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrMsg == null) {
        break missingId;
      }

      id = R.id.tv_STN;
      TextView tvSTN = ViewBindings.findChildViewById(rootView, id);
      if (tvSTN == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the private
      // root and once as clMain.
      return new StArriveContent2024TripPlanWhiteBinding((ConstraintLayout) rootView, carCrowdingDegree,
          carCrowdingDegreeCl6, clMain, gifTrain, gifTrainNew, binding_iconSt, ivCw1, ivCw2, ivCw3,
          ivCw4, ivCw5, ivCw6, ivTo, ll2, ll3, llCountdown, llCountdownNew, rlCart5, rlCart6,
          subState, textView15, tvCarWeightHint, tvCountdown, tvCountdownNew, tvErrMsg, tvSTN,
          view);
    }
    // Converts the numeric ID to its full resource name, for example
    // "tw.com.callanex.is.android05:id/tv_STN" if tv_STN was absent, so the message is readable; the
    // ID must belong to these resources or getResourceName throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so a layout whose children do not match the expected IDs
    // fails immediately at bind time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

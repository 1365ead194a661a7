/*
 * Wraps the root ConstraintLayout of the st_arrive_content_2024_trip_plan layout and keeps typed
 * references to its required children, so callers read fields instead of calling findViewById.
 * Both inflate overloads inflate the layout unattached, optionally add it to a parent, then pass
 * the root to bind. bind locates each child in a fixed order and either calls the private
 * constructor or throws, naming the first missing id. The icon_st child becomes a nested
 * VStIconV2Binding. Compared with StArriveContent2024Binding it adds car_crowding_degree,
 * textView15 and clMain, and has no ll_to_st or tv_goto.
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
 * Nothing here can be reassigned after construction; new views need a new binding made by inflate
 * or bind.
 */
public final class StArriveContent2024TripPlanBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carCrowdingDegree;

  @NonNull
  public final ConstraintLayout carCrowdingDegreeCl6;

  /**
   * Not found by id: it is the root itself, so clMain and rootView always point at the same
   * object.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView gifTrain;

  @NonNull
  public final ImageView gifTrainNew;

  /**
   * A nested binding around the icon_st view; that view's children are reached through it, not
   * through fields here.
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

  /**
   * Typed as View because the lookup asks for no subclass, so callers cast it if they need more.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, so each argument has already been checked for null before it is stored.
   */
  private StArriveContent2024TripPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carCrowdingDegree, @NonNull ConstraintLayout carCrowdingDegreeCl6,
      @NonNull ConstraintLayout clMain, @NonNull ImageView gifTrain, @NonNull ImageView gifTrainNew,
      @NonNull VStIconV2Binding iconSt, @NonNull ImageView ivCw1, @NonNull ImageView ivCw2,
      @NonNull ImageView ivCw3, @NonNull ImageView ivCw4, @NonNull ImageView ivCw5,
      @NonNull ImageView ivCw6, @NonNull ImageView ivTo, @NonNull LinearLayout ll2,
      @NonNull LinearLayout ll3, @NonNull RelativeLayout llCountdown,
      @NonNull RelativeLayout llCountdownNew, @NonNull RelativeLayout rlCart5,
      @NonNull RelativeLayout rlCart6, @NonNull ToggleButton subState,
      @NonNull TextView textView15, @NonNull TextView tvCarWeightHint,
      @NonNull TextView tvCountdown, @NonNull TextView tvCountdownNew,
      @NonNull TextView tvErrMsg, @NonNull TextView tvSTN, @NonNull View view) {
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

  /**
   * Returns the bound root, which callers that did not attach must place in a container
   * themselves.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout params from a container until
   * someone adds it.
   */
  @NonNull
  public static StArriveContent2024TripPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StArriveContent2024TripPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToRoot is false so the inflated root
    // is returned and can be bound.
    View root = inflater.inflate(R.layout.st_arrive_content_2024_trip_plan, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding once every required child id resolves under rootView; otherwise it throws
   * NullPointerException naming the first id that failed. Because the order is fixed, with both
   * ll3 and tv_STN absent the message names ll3.
   */
  @NonNull
  public static StArriveContent2024TripPlanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Success returns from inside this block, so the code after it only runs after a break, with
    // id still set to the failed lookup.
    missingId: {
      id = R.id.car_crowding_degree;
      ImageView carCrowdingDegree = ViewBindings.findChildViewById(rootView, id);
      if (carCrowdingDegree == null) {
        break missingId;
      }

      id = R.id.car_crowding_degree_cl_6;
      ConstraintLayout carCrowdingDegreeCl6 = ViewBindings.findChildViewById(rootView, id);
      if (carCrowdingDegreeCl6 == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a ConstraintLayout
      // therefore raises ClassCastException as soon as car_crowding_degree and
      // car_crowding_degree_cl_6 are found, ahead of any later missing-id report.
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
      View iconSt = ViewBindings.findChildViewById(rootView, id);
      if (iconSt == null) {
        break missingId;
      }
      // Resolving icon_st's own children is left to VStIconV2Binding.bind; here the view is only
      // located.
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

      // This second cast cannot fail, because the same root was already cast successfully for
      // clMain.
      return new StArriveContent2024TripPlanBinding((ConstraintLayout) rootView, carCrowdingDegree,
          carCrowdingDegreeCl6, clMain, gifTrain, gifTrainNew, binding_iconSt, ivCw1, ivCw2, ivCw3,
          ivCw4, ivCw5, ivCw6, ivTo, ll2, ll3, llCountdown, llCountdownNew, rlCart5, rlCart6,
          subState, textView15, tvCarWeightHint, tvCountdown, tvCountdownNew, tvErrMsg, tvSTN,
          view);
    }
    // getResourceName converts the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

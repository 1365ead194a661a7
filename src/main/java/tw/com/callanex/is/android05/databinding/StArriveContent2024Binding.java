/*
 * Wraps the root ConstraintLayout of the st_arrive_content_2024 layout and keeps typed references
 * to its required child views, so callers use fields instead of looking views up by id. Both
 * inflate overloads inflate the layout without attaching it, optionally add it to a parent, and
 * then pass the root to bind. bind finds each child in a fixed order and then either calls the
 * private constructor or throws, naming the first id it could not find. The icon_st child is
 * wrapped in its own VStIconV2Binding. All references are final and set once, so a finished
 * instance never holds a null view.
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
 * Instances cannot change after construction and the static inflate and bind methods are the only
 * ways to get one, so pointing at different views means binding a new root.
 */
public final class StArriveContent2024Binding implements ViewBinding {
  /**
   * Always the view handed to bind, cast to ConstraintLayout, and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carCrowdingDegreeCl6;

  @NonNull
  public final ImageView gifTrain;

  @NonNull
  public final ImageView gifTrainNew;

  /**
   * Holds a nested binding, not a View: bind found the icon_st view and wrapped it, so its inner
   * views are reached through this object's fields.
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
  public final LinearLayout llToSt;

  @NonNull
  public final RelativeLayout rlCart5;

  @NonNull
  public final RelativeLayout rlCart6;

  @NonNull
  public final ToggleButton subState;

  @NonNull
  public final TextView tvCarWeightHint;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCountdownNew;

  @NonNull
  public final TextView tvErrMsg;

  @NonNull
  public final TextView tvGoto;

  @NonNull
  public final TextView tvSTN;

  /**
   * Typed as plain View because the lookup asks for nothing narrower, so a caller needing a
   * subclass must cast it.
   */
  @NonNull
  public final View view;

  private StArriveContent2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carCrowdingDegreeCl6, @NonNull ImageView gifTrain,
      @NonNull ImageView gifTrainNew, @NonNull VStIconV2Binding iconSt, @NonNull ImageView ivCw1,
      @NonNull ImageView ivCw2, @NonNull ImageView ivCw3, @NonNull ImageView ivCw4,
      @NonNull ImageView ivCw5, @NonNull ImageView ivCw6, @NonNull ImageView ivTo,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull RelativeLayout llCountdown,
      @NonNull RelativeLayout llCountdownNew, @NonNull LinearLayout llToSt,
      @NonNull RelativeLayout rlCart5, @NonNull RelativeLayout rlCart6, @NonNull ToggleButton subState,
      @NonNull TextView tvCarWeightHint, @NonNull TextView tvCountdown,
      @NonNull TextView tvCountdownNew, @NonNull TextView tvErrMsg, @NonNull TextView tvGoto,
      @NonNull TextView tvSTN, @NonNull View view) {
    this.rootView = rootView;
    this.carCrowdingDegreeCl6 = carCrowdingDegreeCl6;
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
    this.llToSt = llToSt;
    this.rlCart5 = rlCart5;
    this.rlCart6 = rlCart6;
    this.subState = subState;
    this.tvCarWeightHint = tvCarWeightHint;
    this.tvCountdown = tvCountdown;
    this.tvCountdownNew = tvCountdownNew;
    this.tvErrMsg = tvErrMsg;
    this.tvGoto = tvGoto;
    this.tvSTN = tvSTN;
    this.view = view;
  }

  /**
   * Returns the root of the bound layout; a caller that inflated without attaching adds this view
   * to its own container or sets it as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflater has no container to build
   * layout params for the root; prefer the three-argument form when the parent is known.
   */
  @NonNull
  public static StArriveContent2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StArriveContent2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. attachToRoot
    // stays false so the inflater returns the inflated root rather than the parent, and that root
    // can be bound.
    View root = inflater.inflate(R.layout.st_arrive_content_2024, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child by id under rootView and returns a binding, or throws
   * NullPointerException naming the first id it did not find. The lookups run in a fixed order, so
   * when several are missing only the earliest is reported: if iv_cw3 and tv_goto are both absent,
   * the message names iv_cw3.
   */
  @NonNull
  public static StArriveContent2024Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block: success returns from inside it, so reaching the code after it always means a
    // break, with id still holding the lookup that failed.
    missingId: {
      id = R.id.car_crowding_degree_cl_6;
      ConstraintLayout carCrowdingDegreeCl6 = ViewBindings.findChildViewById(rootView, id);
      if (carCrowdingDegreeCl6 == null) {
        break missingId;
      }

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
      // icon_st is only located here; resolving its own children is left to VStIconV2Binding.bind.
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

      id = R.id.ll_to_st;
      LinearLayout llToSt = ViewBindings.findChildViewById(rootView, id);
      if (llToSt == null) {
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

      id = R.id.tv_goto;
      TextView tvGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGoto == null) {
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

      // The root is cast only at the end, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view exception, and only after every child has been
      // found.
      return new StArriveContent2024Binding((ConstraintLayout) rootView, carCrowdingDegreeCl6,
          gifTrain, gifTrainNew, binding_iconSt, ivCw1, ivCw2, ivCw3, ivCw4, ivCw5, ivCw6, ivTo,
          ll2, ll3, llCountdown, llCountdownNew, llToSt, rlCart5, rlCart6, subState, tvCarWeightHint,
          tvCountdown, tvCountdownNew, tvErrMsg, tvGoto, tvSTN, view);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for a readable
    // message; the exception thrown is still NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

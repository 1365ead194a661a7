/*
 * Binds the activity_my_card_list layout, whose root is a LinearLayout rather than the
 * ConstraintLayout used by the other activity bindings. The titlebar ID is held as a plain
 * ConstraintLayout, not a nested binding, and views such as ivBack and tvTitle are looked up one
 * by one from the same root. bind finds the eleven required views in a fixed order and throws with
 * the first missing ID; both inflate overloads end in bind. The card list RecyclerView is only
 * exposed; this class sets no adapter or layout manager on it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMyCardListBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so getRoot returns that type instead of ConstraintLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvMetroRideRecord;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAddCard;

  @NonNull
  public final RecyclerView rvCardList;

  /**
   * Unlike in ActivityMyCardDetailBinding, this is a raw ConstraintLayout, so there is no nested
   * binding for its contents.
   */
  @NonNull
  public final ConstraintLayout titlebar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCardName;

  /**
   * tvEdit, tvCancel and tvComplete are separate fields; nothing here decides which of them is
   * visible.
   */
  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitlebarBottom;

  /**
   * Only stores its arguments; bind has already checked each one for null.
   */
  private ActivityMyCardListBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvMetroRideRecord, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAddCard, @NonNull RecyclerView rvCardList,
      @NonNull ConstraintLayout titlebar, @NonNull TextView tvCancel, @NonNull TextView tvCardName,
      @NonNull TextView tvComplete, @NonNull TextView tvEdit, @NonNull TextView tvTitle,
      @NonNull View vTitlebarBottom) {
    this.rootView = rootView;
    this.cvMetroRideRecord = cvMetroRideRecord;
    this.ivBack = ivBack;
    this.llAddCard = llAddCard;
    this.rvCardList = rvCardList;
    this.titlebar = titlebar;
    this.tvCancel = tvCancel;
    this.tvCardName = tvCardName;
    this.tvComplete = tvComplete;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.vTitlebarBottom = vTitlebarBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so that bind always gets the layout's top view,
    // never the parent.
    View root = inflater.inflate(R.layout.activity_my_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If cv_metro_ride_record is found but iv_back is not, id stays at iv_back, the break skips
    // every later lookup, and the message names iv_back.
    missingId: {
      id = R.id.cv_metro_ride_record;
      CardView cvMetroRideRecord = ViewBindings.findChildViewById(rootView, id);
      if (cvMetroRideRecord == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_add_card;
      LinearLayout llAddCard = ViewBindings.findChildViewById(rootView, id);
      if (llAddCard == null) {
        break missingId;
      }

      id = R.id.rv_card_list;
      RecyclerView rvCardList = ViewBindings.findChildViewById(rootView, id);
      if (rvCardList == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Found with the same titlebar ID that the other bindings treat as an include, but here it
      // is used as the ConstraintLayout itself.
      ConstraintLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_titlebar_bottom;
      View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after every child is found; a root of another type
      // throws ClassCastException here.
      return new ActivityMyCardListBinding((LinearLayout) rootView, cvMetroRideRecord, ivBack,
          llAddCard, rvCardList, titlebar, tvCancel, tvCardName, tvComplete, tvEdit, tvTitle,
          vTitlebarBottom);
    }
    // Turns the failing numeric ID into its resource name for the message, so the error shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

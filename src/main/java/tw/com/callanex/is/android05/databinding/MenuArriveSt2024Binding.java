/*
 * Wraps the arrive-station menu layout in typed fields so callers reach its views without their
 * own lookups. Both inflate overloads build the layout and pass the new root to bind. bind finds
 * each required child by ID, wraps the included icon view in its own binding, and throws as soon
 * as one child is absent. A returned instance therefore always holds every view as a non-null
 * final field.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class MenuArriveSt2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView groupState;

  @NonNull
  public final VStIconV2Binding iconSt;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final ImageView ivGmap;

  @NonNull
  public final ConstraintLayout layoutArriveSt;

  @NonNull
  public final TextView tvSTN;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private MenuArriveSt2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView groupState, @NonNull VStIconV2Binding iconSt,
      @NonNull ImageView imageStar, @NonNull ImageView ivGmap,
      @NonNull ConstraintLayout layoutArriveSt, @NonNull TextView tvSTN) {
    this.rootView = rootView;
    this.groupState = groupState;
    this.iconSt = iconSt;
    this.imageStar = imageStar;
    this.ivGmap = ivGmap;
    this.layoutArriveSt = layoutArriveSt;
    this.tvSTN = tvSTN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuArriveSt2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuArriveSt2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters. Adding the root to the parent
    // happens in the next step, and with the one-argument overload parent is null.
    View root = inflater.inflate(R.layout.menu_arrive_st_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuArriveSt2024Binding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its search, so a break leaves id naming the view that was not
    // found. For example, if imageStar is absent, id holds R.id.imageStar and the exception names
    // that resource.
    missingId: {
      id = R.id.group_state;
      ImageView groupState = ViewBindings.findChildViewById(rootView, id);
      if (groupState == null) {
        break missingId;
      }

      id = R.id.icon_st;
      View iconSt = ViewBindings.findChildViewById(rootView, id);
      if (iconSt == null) {
        break missingId;
      }
      // Views inside the included icon layout are reached through iconSt rather than through
      // fields of this class.
      VStIconV2Binding binding_iconSt = VStIconV2Binding.bind(iconSt);

      id = R.id.imageStar;
      ImageView imageStar = ViewBindings.findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.iv_gmap;
      ImageView ivGmap = ViewBindings.findChildViewById(rootView, id);
      if (ivGmap == null) {
        break missingId;
      }

      // layoutArriveSt is the root itself, cast rather than searched for, so it and getRoot()
      // return the same ConstraintLayout. A root of any other type fails here with
      // ClassCastException.
      ConstraintLayout layoutArriveSt = (ConstraintLayout) rootView;

      id = R.id.tv_STN;
      TextView tvSTN = ViewBindings.findChildViewById(rootView, id);
      if (tvSTN == null) {
        break missingId;
      }

      return new MenuArriveSt2024Binding((ConstraintLayout) rootView, groupState, binding_iconSt,
          imageStar, ivGmap, layoutArriveSt, tvSTN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a station list row built on a ConstraintLayout and exposes its delete button, drag handle,
 * name text and a nested binding for an included icon view. The inflate overloads inflate the row
 * layout and hand it to bind. bind looks up each child in a fixed order and stops at the first one
 * that is absent. The icon child is wrapped by VStIconV2Binding.bind before the remaining lookups
 * continue, so that nested step runs in the middle of this sequence.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RecycleviewMyFabStListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStItem;

  @NonNull
  public final ImageButton ibDeleteStIcon;

  /**
   * This holds a nested binding built from the view with id icon_st, not the raw view itself.
   */
  @NonNull
  public final VStIconV2Binding iconSt;

  @NonNull
  public final ImageView ivDragSt;

  @NonNull
  public final TextView tvSTN;

  private RecycleviewMyFabStListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStItem, @NonNull ImageButton ibDeleteStIcon,
      @NonNull VStIconV2Binding iconSt, @NonNull ImageView ivDragSt, @NonNull TextView tvSTN) {
    this.rootView = rootView;
    this.clStItem = clStItem;
    this.ibDeleteStIcon = ibDeleteStIcon;
    this.iconSt = iconSt;
    this.ivDragSt = ivDragSt;
    this.tvSTN = tvSTN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewMyFabStListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewMyFabStListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycleview_my_fab_st_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewMyFabStListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as clStItem, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException before any lookup runs.
      ConstraintLayout clStItem = (ConstraintLayout) rootView;

      id = R.id.ib_delete_st_icon;
      ImageButton ibDeleteStIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibDeleteStIcon == null) {
        break missingId;
      }

      id = R.id.icon_st;
      View iconSt = ViewBindings.findChildViewById(rootView, id);
      if (iconSt == null) {
        break missingId;
      }
      // This runs only after icon_st is confirmed present. Anything it throws leaves iv_drag_st
      // and tv_STN unchecked.
      VStIconV2Binding binding_iconSt = VStIconV2Binding.bind(iconSt);

      id = R.id.iv_drag_st;
      ImageView ivDragSt = ViewBindings.findChildViewById(rootView, id);
      if (ivDragSt == null) {
        break missingId;
      }

      id = R.id.tv_STN;
      TextView tvSTN = ViewBindings.findChildViewById(rootView, id);
      if (tvSTN == null) {
        break missingId;
      }

      return new RecycleviewMyFabStListItemBinding((ConstraintLayout) rootView, clStItem,
          ibDeleteStIcon, binding_iconSt, ivDragSt, tvSTN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

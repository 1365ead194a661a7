/*
 * Wraps one inflated card-list row and exposes its root LinearLayout, drag handle, right-side
 * image and name text as typed fields. Callers either use an inflate overload, which always ends
 * in bind, or pass an already inflated row to bind directly. bind resolves every child once, so
 * later access is a plain field read. A row lacking any required child is rejected with a
 * NullPointerException that names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RecycleviewMyCardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root, because bind casts the root instead of searching for it;
   * a root that is not a LinearLayout fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout clCardItem;

  @NonNull
  public final ImageView ivDragCard;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvCardName;

  private RecycleviewMyCardListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clCardItem, @NonNull ImageView ivDragCard, @NonNull ImageView ivRight,
      @NonNull TextView tvCardName) {
    this.rootView = rootView;
    this.clCardItem = clCardItem;
    this.ivDragCard = ivDragCard;
    this.ivRight = ivRight;
    this.tvCardName = tvCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewMyCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewMyCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.recycleview_my_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewMyCardListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      LinearLayout clCardItem = (LinearLayout) rootView;

      id = R.id.iv_drag_card;
      ImageView ivDragCard = ViewBindings.findChildViewById(rootView, id);
      if (ivDragCard == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      return new RecycleviewMyCardListItemBinding((LinearLayout) rootView, clCardItem, ivDragCard,
          ivRight, tvCardName);
    }
    // Control reaches this line only through a break, so id holds the lookup that failed. For
    // example, if both iv_right and tv_card_name are absent, iv_right is reported because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

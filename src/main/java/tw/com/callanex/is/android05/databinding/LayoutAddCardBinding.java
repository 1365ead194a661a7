/*
 * Binds the layout_add_card layout, whose CardView root doubles as the cvAddCard field, and which
 * contains the image iv_add_card and the text view tv_add_card. Either inflate overload builds the
 * root and delegates to bind. bind casts the root first and then looks up the two children, and it
 * returns a binding only when both exist.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class LayoutAddCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root once and passes it in for
   * both fields.
   */
  @NonNull
  public final CardView cvAddCard;

  @NonNull
  public final ImageView ivAddCard;

  @NonNull
  public final TextView tvAddCard;

  private LayoutAddCardBinding(@NonNull CardView rootView, @NonNull CardView cvAddCard,
      @NonNull ImageView ivAddCard, @NonNull TextView tvAddCard) {
    this.rootView = rootView;
    this.cvAddCard = cvAddCard;
    this.ivAddCard = ivAddCard;
    this.tvAddCard = tvAddCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached explicitly below rather than by the inflater, and only when
    // attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddCardBinding bind(@NonNull View rootView) {
    // The root view itself is the cvAddCard card.
    CardView cvAddCard = (CardView) rootView;

    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The cast above already ran, so a root that is not a CardView fails with ClassCastException
    // before either id is checked. Inside the block, a missing iv_add_card leaves id at
    // R.id.iv_add_card and the tv_add_card lookup is skipped.
    missingId: {
      id = R.id.iv_add_card;
      ImageView ivAddCard = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCard == null) {
        break missingId;
      }

      id = R.id.tv_add_card;
      TextView tvAddCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCard == null) {
        break missingId;
      }

      return new LayoutAddCardBinding((CardView) rootView, cvAddCard, ivAddCard, tvAddCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_my_card_detail layout, which consists of two includes: a card detail section
 * and the title bar. bind finds each include root by ID, wraps it in that layout's own binding and
 * casts the root to ConstraintLayout. A missing include, or a missing view inside one, throws
 * before any binding is returned.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMyCardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both fields are nested bindings, so apart from the root this class holds no views directly.
   */
  @NonNull
  public final LayoutCardDetailBinding cardDetail;

  @NonNull
  public final LayoutTitlebarBinding titlebar;

  private ActivityMyCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCardDetailBinding cardDetail, @NonNull LayoutTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.cardDetail = cardDetail;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout's top view; parent is used only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCardDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // card_detail is looked up and bound before titlebar, so if both are absent the message names
    // card_detail.
    missingId: {
      id = R.id.card_detail;
      View cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }
      // A view missing inside the card detail include throws from this call, before titlebar is
      // looked up.
      LayoutCardDetailBinding binding_cardDetail = LayoutCardDetailBinding.bind(cardDetail);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      return new ActivityMyCardDetailBinding((ConstraintLayout) rootView, binding_cardDetail,
          binding_titlebar);
    }
    // Reached only when one of the two include roots is absent, with id naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_my_card_add_card layout, which mixes plain views with three included card
 * sub-layouts and an included title bar, each wrapped in its own nested binding. bind runs its
 * lookups in a fixed order. For an include, the view it finds is passed at once to that include's
 * own bind, so a view missing inside an include fails there, with that layout's message, before
 * later IDs here are checked. The root must be a ConstraintLayout. Both inflate overloads end in
 * bind.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityMyCardAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAddCardType;

  /**
   * One nested binding per included card layout, each giving access to that layout's own views;
   * the tab texts tvEasyCard, tvIcash20 and tvIpass sit beside them in this layout.
   */
  @NonNull
  public final LayoutAddCardEasyCardBinding layoutAddCardEasyCard;

  @NonNull
  public final LayoutAddCardIcash20Binding layoutAddCardIcash20;

  @NonNull
  public final LayoutAddCardIpassBinding layoutAddCardIpass;

  @NonNull
  public final LinearLayout llTabAddCardType;

  /**
   * Held only as a FrameLayout; this class never shows or hides it.
   */
  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * Bound as a nested LayoutTitlebarBinding, as in ActivityMyCardDetailBinding, whereas
   * ActivityMyCardListBinding holds its titlebar as a plain ConstraintLayout.
   */
  @NonNull
  public final LayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvEasyCard;

  @NonNull
  public final TextView tvIcash20;

  @NonNull
  public final TextView tvIpass;

  private ActivityMyCardAddCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAddCardType,
      @NonNull LayoutAddCardEasyCardBinding layoutAddCardEasyCard,
      @NonNull LayoutAddCardIcash20Binding layoutAddCardIcash20,
      @NonNull LayoutAddCardIpassBinding layoutAddCardIpass,
      @NonNull LinearLayout llTabAddCardType, @NonNull FrameLayout loadingOverlay,
      @NonNull LayoutTitlebarBinding titlebar, @NonNull TextView tvEasyCard,
      @NonNull TextView tvIcash20, @NonNull TextView tvIpass) {
    this.rootView = rootView;
    this.cvAddCardType = cvAddCardType;
    this.layoutAddCardEasyCard = layoutAddCardEasyCard;
    this.layoutAddCardIcash20 = layoutAddCardIcash20;
    this.layoutAddCardIpass = layoutAddCardIpass;
    this.llTabAddCardType = llTabAddCardType;
    this.loadingOverlay = loadingOverlay;
    this.titlebar = titlebar;
    this.tvEasyCard = tvEasyCard;
    this.tvIcash20 = tvIcash20;
    this.tvIpass = tvIpass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCardAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCardAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so root stays the layout's top view and bind
    // never receives the parent.
    View root = inflater.inflate(R.layout.activity_my_card_add_card, parent, false);
    // parent is dereferenced only here, so a null parent needs attachToParent set to false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCardAddCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss breaks out with id still holding the ID that failed, which the error path then names.
    missingId: {
      id = R.id.cv_add_card_type;
      CardView cvAddCardType = ViewBindings.findChildViewById(rootView, id);
      if (cvAddCardType == null) {
        break missingId;
      }

      id = R.id.layout_add_card_easy_card;
      // Include roots are looked up as plain View, because their contents are checked by the
      // include's own bind, not by their type here.
      View layoutAddCardEasyCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCardEasyCard == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a view missing inside this include is reported even
      // if later IDs in this layout are missing too.
      LayoutAddCardEasyCardBinding binding_layoutAddCardEasyCard = LayoutAddCardEasyCardBinding.bind(layoutAddCardEasyCard);

      id = R.id.layout_add_card_icash2_0;
      View layoutAddCardIcash20 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCardIcash20 == null) {
        break missingId;
      }
      LayoutAddCardIcash20Binding binding_layoutAddCardIcash20 = LayoutAddCardIcash20Binding.bind(layoutAddCardIcash20);

      id = R.id.layout_add_card_ipass;
      View layoutAddCardIpass = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCardIpass == null) {
        break missingId;
      }
      LayoutAddCardIpassBinding binding_layoutAddCardIpass = LayoutAddCardIpassBinding.bind(layoutAddCardIpass);

      id = R.id.ll_tab_add_card_type;
      LinearLayout llTabAddCardType = ViewBindings.findChildViewById(rootView, id);
      if (llTabAddCardType == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      LayoutTitlebarBinding binding_titlebar = LayoutTitlebarBinding.bind(titlebar);

      id = R.id.tv_easy_card;
      TextView tvEasyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvEasyCard == null) {
        break missingId;
      }

      id = R.id.tv_icash2_0;
      TextView tvIcash20 = ViewBindings.findChildViewById(rootView, id);
      if (tvIcash20 == null) {
        break missingId;
      }

      id = R.id.tv_ipass;
      TextView tvIpass = ViewBindings.findChildViewById(rootView, id);
      if (tvIpass == null) {
        break missingId;
      }

      // Stores the nested bindings, not the include roots; callers reach the included views
      // through those bindings.
      return new ActivityMyCardAddCardBinding((ConstraintLayout) rootView, cvAddCardType,
          binding_layoutAddCardEasyCard, binding_layoutAddCardIcash20, binding_layoutAddCardIpass,
          llTabAddCardType, loadingOverlay, binding_titlebar, tvEasyCard, tvIcash20, tvIpass);
    }
    // Only lookups made directly in this method reach here; failures inside the nested bind calls
    // throw from those calls with their own ID names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

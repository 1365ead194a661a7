/*
 * Gives typed, direct access to the views of the fragment_kintetsu_go_map layout, so callers read
 * fields instead of searching by id again. Both inflate overloads end in bind. bind resolves every
 * required child once, in a fixed order. It then either returns a fully populated instance or
 * throws, naming the first id it could not find. getRoot hands back the top ConstraintLayout that
 * a caller places in a hierarchy.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.polites.android.GestureImageView;

import tw.com.callanex.is.android05.R;

/**
 * Each field is assigned once in the private constructor and never re-read from the tree, so later
 * changes to the hierarchy are not reflected in an existing instance.
 */
public final class FragmentKintetsuGoMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The 2021 and 2024 fields come in parallel sets (title bar, spinner card, back icon, spinner
   * text, title text), and bind requires all of them, so a layout holding only one set fails to
   * bind.
   */
  @NonNull
  public final ConstraintLayout clTitlebar2021;

  @NonNull
  public final ConstraintLayout clTitlebar2024;

  @NonNull
  public final CardView cvSpinner2021;

  @NonNull
  public final CardView cvSpinner2024;

  @NonNull
  public final GestureImageView givMap;

  @NonNull
  public final HorizontalScrollView hsvTab;

  @NonNull
  public final ImageView ivBack2021;

  @NonNull
  public final ImageView ivBack2024;

  @NonNull
  public final LinearLayout llTabGroup;

  @NonNull
  public final ConstraintLayout titlebar;

  @NonNull
  public final TextView tvSpinnerCurrent2021;

  @NonNull
  public final TextView tvSpinnerCurrent2024;

  @NonNull
  public final TextView tvTitle2021;

  @NonNull
  public final TextView tvTitle2024;

  @NonNull
  public final View vTitlebarBottom;

  /**
   * Private, so bind is the only way to build an instance, and that is what makes the NonNull
   * promises on the fields hold.
   */
  private FragmentKintetsuGoMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitlebar2021, @NonNull ConstraintLayout clTitlebar2024,
      @NonNull CardView cvSpinner2021, @NonNull CardView cvSpinner2024,
      @NonNull GestureImageView givMap, @NonNull HorizontalScrollView hsvTab,
      @NonNull ImageView ivBack2021, @NonNull ImageView ivBack2024,
      @NonNull LinearLayout llTabGroup, @NonNull ConstraintLayout titlebar,
      @NonNull TextView tvSpinnerCurrent2021, @NonNull TextView tvSpinnerCurrent2024,
      @NonNull TextView tvTitle2021, @NonNull TextView tvTitle2024, @NonNull View vTitlebarBottom) {
    this.rootView = rootView;
    this.clTitlebar2021 = clTitlebar2021;
    this.clTitlebar2024 = clTitlebar2024;
    this.cvSpinner2021 = cvSpinner2021;
    this.cvSpinner2024 = cvSpinner2024;
    this.givMap = givMap;
    this.hsvTab = hsvTab;
    this.ivBack2021 = ivBack2021;
    this.ivBack2024 = ivBack2024;
    this.llTabGroup = llTabGroup;
    this.titlebar = titlebar;
    this.tvSpinnerCurrent2021 = tvSpinnerCurrent2021;
    this.tvSpinnerCurrent2024 = tvSpinnerCurrent2024;
    this.tvTitle2021 = tvTitle2021;
    this.tvTitle2024 = tvTitle2024;
    this.vTitlebarBottom = vTitlebarBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKintetsuGoMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere,
    // so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKintetsuGoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attachToParent is true. It still uses the
    // parent to build layout parameters, but attaching is done by hand below. That way root stays
    // the inflated layout rather than the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_kintetsu_go_map, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKintetsuGoMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break leaves this block and lands on the throw after it, while a full pass returns from
    // inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.cl_titlebar_2021;
      // Searches the descendants of rootView; the order of these lookups decides which id is
      // reported when several are absent.
      ConstraintLayout clTitlebar2021 = ViewBindings.findChildViewById(rootView, id);
      if (clTitlebar2021 == null) {
        break missingId;
      }

      id = R.id.cl_titlebar_2024;
      ConstraintLayout clTitlebar2024 = ViewBindings.findChildViewById(rootView, id);
      if (clTitlebar2024 == null) {
        break missingId;
      }

      id = R.id.cv_spinner_2021;
      CardView cvSpinner2021 = ViewBindings.findChildViewById(rootView, id);
      if (cvSpinner2021 == null) {
        break missingId;
      }

      id = R.id.cv_spinner_2024;
      CardView cvSpinner2024 = ViewBindings.findChildViewById(rootView, id);
      if (cvSpinner2024 == null) {
        break missingId;
      }

      id = R.id.giv_map;
      GestureImageView givMap = ViewBindings.findChildViewById(rootView, id);
      if (givMap == null) {
        break missingId;
      }

      id = R.id.hsv_tab;
      HorizontalScrollView hsvTab = ViewBindings.findChildViewById(rootView, id);
      if (hsvTab == null) {
        break missingId;
      }

      id = R.id.iv_back_2021;
      ImageView ivBack2021 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2021 == null) {
        break missingId;
      }

      id = R.id.iv_back_2024;
      ImageView ivBack2024 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2024 == null) {
        break missingId;
      }

      id = R.id.ll_tab_group;
      LinearLayout llTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (llTabGroup == null) {
        break missingId;
      }

      id = R.id.titlebar;
      ConstraintLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_spinner_current_2021;
      TextView tvSpinnerCurrent2021 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerCurrent2021 == null) {
        break missingId;
      }

      id = R.id.tv_spinner_current_2024;
      TextView tvSpinnerCurrent2024 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerCurrent2024 == null) {
        break missingId;
      }

      id = R.id.tv_title_2021;
      TextView tvTitle2021 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2021 == null) {
        break missingId;
      }

      id = R.id.tv_title_2024;
      TextView tvTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2024 == null) {
        break missingId;
      }

      id = R.id.v_titlebar_bottom;
      View vTitlebarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarBottom == null) {
        break missingId;
      }

      // Casts the view it was given, so a root that is not a ConstraintLayout ends in a
      // ClassCastException even when every child was found.
      return new FragmentKintetsuGoMapBinding((ConstraintLayout) rootView, clTitlebar2021,
          clTitlebar2024, cvSpinner2021, cvSpinner2024, givMap, hsvTab, ivBack2021, ivBack2024,
          llTabGroup, titlebar, tvSpinnerCurrent2021, tvSpinnerCurrent2024, tvTitle2021, tvTitle2024,
          vTitlebarBottom);
    }
    // For example, if hsv_tab is the first id not found, id still holds R.id.hsv_tab here and the
    // message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

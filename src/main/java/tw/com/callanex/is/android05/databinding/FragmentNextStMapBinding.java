/*
 * Gives typed access to the 23 child views of fragment_next_st_map under a ConstraintLayout root,
 * including two parallel sets of title-bar views suffixed 2021 and 2024, a GestureImageView, a
 * Guideline, tab containers, a SearchView with a RecyclerView, a hint row and a FrameLayout. Both
 * inflate overloads hand the inflated root to bind, which checks all 23 ids in a fixed order and
 * calls the private constructor only when every one resolves. The 2021 and 2024 views are all
 * required together, so a layout holding only one set fails in bind. Beyond the references set
 * once here, the class holds no state.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.polites.android.GestureImageView;

import tw.com.callanex.is.android05.R;

public final class FragmentNextStMapBinding implements ViewBinding {
  /**
   * Root passed to bind; getRoot returns it, and the cast in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTabNotFixGroup;

  @NonNull
  public final ConstraintLayout clTitlebar2021;

  @NonNull
  public final ConstraintLayout clTitlebar2024;

  @NonNull
  public final CardView cvSpinner2021;

  @NonNull
  public final CardView cvSpinner2024;

  /**
   * Typed as com.polites GestureImageView, so the view at giv_map must be that class or a
   * subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final GestureImageView givMap;

  /**
   * A Guideline is a zero-size layout helper, yet it is still looked up and required like any
   * visible child.
   */
  @NonNull
  public final Guideline glVertical025;

  @NonNull
  public final HorizontalScrollView hsvTab;

  @NonNull
  public final ImageView ivBack2021;

  @NonNull
  public final ImageView ivBack2024;

  @NonNull
  public final ImageView ivMetroPointHint;

  @NonNull
  public final LinearLayout llMetroPointHint;

  @NonNull
  public final LinearLayout llTabGroup;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final SearchView svSearchCategory;

  /**
   * Stored as a plain ConstraintLayout; in FragmentMyAccount2024Binding the same R.id.titlebar
   * becomes a nested binding, so the field type follows the layout, not the id.
   */
  @NonNull
  public final ConstraintLayout titlebar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSpinnerCurrent2021;

  @NonNull
  public final TextView tvSpinnerCurrent2024;

  @NonNull
  public final TextView tvTitle2021;

  @NonNull
  public final TextView tvTitle2024;

  /**
   * Typed as bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vTitlebarBottom;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Parameters follow the same order bind looks ids up in; arguments of equal type, such as the
   * four ConstraintLayouts or six TextViews, match by position only, so reordering here without
   * the call in bind would silently swap fields.
   */
  private FragmentNextStMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTabNotFixGroup, @NonNull ConstraintLayout clTitlebar2021,
      @NonNull ConstraintLayout clTitlebar2024, @NonNull CardView cvSpinner2021,
      @NonNull CardView cvSpinner2024, @NonNull GestureImageView givMap,
      @NonNull Guideline glVertical025, @NonNull HorizontalScrollView hsvTab,
      @NonNull ImageView ivBack2021, @NonNull ImageView ivBack2024,
      @NonNull ImageView ivMetroPointHint, @NonNull LinearLayout llMetroPointHint,
      @NonNull LinearLayout llTabGroup, @NonNull RecyclerView rvSearchResult,
      @NonNull SearchView svSearchCategory, @NonNull ConstraintLayout titlebar,
      @NonNull TextView tvHint, @NonNull TextView tvSpinnerCurrent2021,
      @NonNull TextView tvSpinnerCurrent2024, @NonNull TextView tvTitle2021,
      @NonNull TextView tvTitle2024, @NonNull View vTitlebarBottom,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.clTabNotFixGroup = clTabNotFixGroup;
    this.clTitlebar2021 = clTitlebar2021;
    this.clTitlebar2024 = clTitlebar2024;
    this.cvSpinner2021 = cvSpinner2021;
    this.cvSpinner2024 = cvSpinner2024;
    this.givMap = givMap;
    this.glVertical025 = glVertical025;
    this.hsvTab = hsvTab;
    this.ivBack2021 = ivBack2021;
    this.ivBack2024 = ivBack2024;
    this.ivMetroPointHint = ivMetroPointHint;
    this.llMetroPointHint = llMetroPointHint;
    this.llTabGroup = llTabGroup;
    this.rvSearchResult = rvSearchResult;
    this.svSearchCategory = svSearchCategory;
    this.titlebar = titlebar;
    this.tvHint = tvHint;
    this.tvSpinnerCurrent2021 = tvSpinnerCurrent2021;
    this.tvSpinnerCurrent2024 = tvSpinnerCurrent2024;
    this.tvTitle2021 = tvTitle2021;
    this.tvTitle2024 = tvTitle2024;
    this.vTitlebarBottom = vTitlebarBottom;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNextStMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent LayoutParams and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNextStMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent only supplies LayoutParams, and the addView below attaches,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_next_st_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNextStMapBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.cl_tab_not_fix_group;
      // findChildViewById casts to the local's declared type unchecked; a view of another type at
      // this id throws ClassCastException here rather than taking the missing-id branch.
      ConstraintLayout clTabNotFixGroup = ViewBindings.findChildViewById(rootView, id);
      if (clTabNotFixGroup == null) {
        break missingId;
      }

      id = R.id.cl_titlebar_2021;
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

      // Required even though a Guideline draws nothing; removing it from the layout makes bind
      // fail here.
      id = R.id.gl_vertical_0_25;
      Guideline glVertical025 = ViewBindings.findChildViewById(rootView, id);
      if (glVertical025 == null) {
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

      id = R.id.iv_metro_point_hint;
      ImageView ivMetroPointHint = ViewBindings.findChildViewById(rootView, id);
      if (ivMetroPointHint == null) {
        break missingId;
      }

      id = R.id.ll_metro_point_hint;
      LinearLayout llMetroPointHint = ViewBindings.findChildViewById(rootView, id);
      if (llMetroPointHint == null) {
        break missingId;
      }

      id = R.id.ll_tab_group;
      LinearLayout llTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (llTabGroup == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.sv_search_category;
      SearchView svSearchCategory = ViewBindings.findChildViewById(rootView, id);
      if (svSearchCategory == null) {
        break missingId;
      }

      id = R.id.titlebar;
      ConstraintLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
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

      // Last lookup; reaching the constructor below means all 23 ids resolved.
      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; any other root type throws
      // ClassCastException.
      return new FragmentNextStMapBinding((ConstraintLayout) rootView, clTabNotFixGroup,
          clTitlebar2021, clTitlebar2024, cvSpinner2021, cvSpinner2024, givMap, glVertical025,
          hsvTab, ivBack2021, ivBack2024, ivMetroPointHint, llMetroPointHint, llTabGroup,
          rvSearchResult, svSearchCategory, titlebar, tvHint, tvSpinnerCurrent2021,
          tvSpinnerCurrent2024, tvTitle2021, tvTitle2024, vTitlebarBottom, webViewContainer);
    }
    // Only the first absent id is named: with both tv_hint and tv_title_2024 missing, the message
    // ends in id/tv_hint, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

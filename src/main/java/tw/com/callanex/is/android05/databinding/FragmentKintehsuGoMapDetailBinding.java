/*
 * Gives typed access to the fifteen views of the fragment_kintehsu_go_map_detail layout under a
 * ConstraintLayout root; two of them are included sub-layouts exposed as their own binding
 * objects. Both inflate overloads build the tree and defer to bind. bind checks each ID in field
 * order, wraps the include_title_2024 and titlebar subtrees in nested bindings when it reaches
 * them, and only then builds the instance. A missing ID stops the lookups and raises a
 * NullPointerException that names it, so every field of a returned binding is set.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentKintehsuGoMapDetailBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout only after all lookups, so a root of another
   * type fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDetailBottom;

  @NonNull
  public final CardView cvBtn1;

  @NonNull
  public final CardView cvBtn2;

  /**
   * Holds the nested binding, not the include's view; its root is the view found under
   * include_title_2024 in bind.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  @NonNull
  public final ImageView ivTopPic;

  @NonNull
  public final LinearLayout llDetailTop;

  @NonNull
  public final LinearLayout llTopInfo;

  @NonNull
  public final ScrollView svFromServer;

  @NonNull
  public final TitlebarHomeBinding titlebar;

  @NonNull
  public final TextView tvBtn1;

  @NonNull
  public final TextView tvBtn2;

  @NonNull
  public final TextView tvFromServer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVenue;

  /**
   * Typed as plain View, so a view of any class with ID v_divider satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View vDivider;

  /**
   * Argument order must match the call in bind: several parameters share a type (two CardViews,
   * five TextViews), so swapping two of them would still compile but bind the wrong views.
   */
  private FragmentKintehsuGoMapDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetailBottom, @NonNull CardView cvBtn1,
      @NonNull CardView cvBtn2,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024,
      @NonNull ImageView ivTopPic, @NonNull LinearLayout llDetailTop,
      @NonNull LinearLayout llTopInfo, @NonNull ScrollView svFromServer,
      @NonNull TitlebarHomeBinding titlebar, @NonNull TextView tvBtn1, @NonNull TextView tvBtn2,
      @NonNull TextView tvFromServer, @NonNull TextView tvName, @NonNull TextView tvVenue,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.clDetailBottom = clDetailBottom;
    this.cvBtn1 = cvBtn1;
    this.cvBtn2 = cvBtn2;
    this.includeTitle2024 = includeTitle2024;
    this.ivTopPic = ivTopPic;
    this.llDetailTop = llDetailTop;
    this.llTopInfo = llTopInfo;
    this.svFromServer = svFromServer;
    this.titlebar = titlebar;
    this.tvBtn1 = tvBtn1;
    this.tvBtn2 = tvBtn2;
    this.tvFromServer = tvFromServer;
    this.tvName = tvName;
    this.tvVenue = tvVenue;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKintehsuGoMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root's container-dependent layout attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKintehsuGoMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment false lets the inflater give the root layout parameters for
    // that container, while this method keeps control of the attach step.
    View root = inflater.inflate(R.layout.fragment_kintehsu_go_map_detail, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKintehsuGoMapDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.cl_detail_bottom;
      ConstraintLayout clDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (clDetailBottom == null) {
        break missingId;
      }

      id = R.id.cv_btn1;
      CardView cvBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (cvBtn1 == null) {
        break missingId;
      }

      id = R.id.cv_btn2;
      CardView cvBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (cvBtn2 == null) {
        break missingId;
      }

      id = R.id.include_title_2024;
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle2024 == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before iv_top_pic and the later IDs
      // are looked up.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);

      id = R.id.iv_top_pic;
      ImageView ivTopPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPic == null) {
        break missingId;
      }

      id = R.id.ll_detail_top;
      LinearLayout llDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (llDetailTop == null) {
        break missingId;
      }

      id = R.id.ll_top_info;
      LinearLayout llTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTopInfo == null) {
        break missingId;
      }

      id = R.id.sv_from_server;
      ScrollView svFromServer = ViewBindings.findChildViewById(rootView, id);
      if (svFromServer == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Like include_title_2024, this sub-layout is found by the ID on its include tag and then
      // wrapped by TitlebarHomeBinding.bind.
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      id = R.id.tv_btn1;
      TextView tvBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tv_btn2;
      TextView tvBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_from_server;
      TextView tvFromServer = ViewBindings.findChildViewById(rootView, id);
      if (tvFromServer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_venue;
      TextView tvVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvVenue == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; tvBtn1 and tvBtn2, for example, are adjacent
      // TextViews and must stay in this order.
      return new FragmentKintehsuGoMapDetailBinding((ConstraintLayout) rootView, clDetailBottom,
          cvBtn1, cvBtn2, binding_includeTitle2024, ivTopPic, llDetailTop, llTopInfo, svFromServer,
          binding_titlebar, tvBtn1, tvBtn2, tvFromServer, tvName, tvVenue, vDivider);
    }
    // Example: if cv_btn2 is absent, id was last set to R.id.cv_btn2, so the message ends with
    // :id/cv_btn2 and no later IDs are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

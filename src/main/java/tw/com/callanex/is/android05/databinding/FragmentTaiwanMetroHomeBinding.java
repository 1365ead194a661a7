/*
 * Holds typed references to the views of the fragment_taiwan_metro_home layout, so callers need no
 * findViewById calls of their own. Both inflate overloads end in bind. bind looks up every
 * required child by ID in a fixed order, wraps the titlebar and include_title_2024 children in
 * their own bindings, and builds the object only once all of them are found. The first ID it
 * cannot find stops the lookup and is named in the message of a NullPointerException. Every field
 * is final and set once in the private constructor, so an instance always refers to the single
 * view tree it was built from.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentTaiwanMetroHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind sets it by casting the view it was given
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTaiwanMetro;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivKaohsiungGroup;

  @NonNull
  public final ImageView ivNewtaipeiGroup;

  @NonNull
  public final ImageView ivTaichungGroup;

  @NonNull
  public final ImageView ivTaipeiGroup;

  @NonNull
  public final ImageView ivTaiwan;

  @NonNull
  public final ImageView ivTaoyuanGroup;

  /**
   * Binding over the titlebar child rather than the raw view, so the titlebar's own views are
   * reached through this object.
   */
  @NonNull
  public final TitlebarHomeBinding titlebar;

  /**
   * Binding over the include_title_2024 child, built by that layout's own bind from the view found
   * under this root.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  /**
   * Private, so instances come only from bind, and only after every required child has been found
   * non-null.
   */
  private FragmentTaiwanMetroHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTaiwanMetro, @NonNull Guideline glH0_19,
      @NonNull Guideline glH0_22, @NonNull Guideline glH0_25, @NonNull Guideline glH0_28,
      @NonNull Guideline glH0_36, @NonNull Guideline glH0_79, @NonNull Guideline glV0_06,
      @NonNull Guideline glV0_13, @NonNull Guideline glV0_25, @NonNull Guideline glV0_45,
      @NonNull Guideline glV0_71, @NonNull ImageView ivHint, @NonNull ImageView ivKaohsiungGroup,
      @NonNull ImageView ivNewtaipeiGroup, @NonNull ImageView ivTaichungGroup,
      @NonNull ImageView ivTaipeiGroup, @NonNull ImageView ivTaiwan,
      @NonNull ImageView ivTaoyuanGroup, @NonNull TitlebarHomeBinding titlebar,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024) {
    this.rootView = rootView;
    this.clTaiwanMetro = clTaiwanMetro;
    this.ivHint = ivHint;
    this.ivKaohsiungGroup = ivKaohsiungGroup;
    this.ivNewtaipeiGroup = ivNewtaipeiGroup;
    this.ivTaichungGroup = ivTaichungGroup;
    this.ivTaipeiGroup = ivTaipeiGroup;
    this.ivTaiwan = ivTaiwan;
    this.ivTaoyuanGroup = ivTaoyuanGroup;
    this.titlebar = titlebar;
    this.includeTitle2024 = includeTitle2024;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no parent layout params are applied and the caller must attach the
   * returned root itself.
   */
  @NonNull
  public static FragmentTaiwanMetroHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static FragmentTaiwanMetroHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without attaching the view. The
    // addView below then attaches it only when asked, so the view is not added twice.
    View root = inflater.inflate(R.layout.fragment_taiwan_metro_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 21 required children in this order: cl_taiwan_metro, eleven guidelines,
   * include_title_2024, seven image views, then titlebar. The first one that is absent sends
   * control to the throw at the end.
   */
  @NonNull
  public static FragmentTaiwanMetroHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: break missingId skips the return and goes to the error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.cl_taiwan_metro;
      // findChildViewById searches the children of rootView and returns null when the ID is not
      // found, which is the case every check below handles.
      ConstraintLayout clTaiwanMetro = ViewBindings.findChildViewById(rootView, id);
      if (clTaiwanMetro == null) {
        break missingId;
      }

      id = R.id.gl_h_0_19;
      Guideline glH0_19 = ViewBindings.findChildViewById(rootView, id);
      if (glH0_19 == null) {
        break missingId;
      }

      id = R.id.gl_h_0_22;
      Guideline glH0_22 = ViewBindings.findChildViewById(rootView, id);
      if (glH0_22 == null) {
        break missingId;
      }

      id = R.id.gl_h_0_25;
      Guideline glH0_25 = ViewBindings.findChildViewById(rootView, id);
      if (glH0_25 == null) {
        break missingId;
      }

      id = R.id.gl_h_0_28;
      Guideline glH0_28 = ViewBindings.findChildViewById(rootView, id);
      if (glH0_28 == null) {
        break missingId;
      }

      id = R.id.gl_h_0_36;
      Guideline glH0_36 = ViewBindings.findChildViewById(rootView, id);
      if (glH0_36 == null) {
        break missingId;
      }

      id = R.id.gl_h_0_79;
      Guideline glH0_79 = ViewBindings.findChildViewById(rootView, id);
      if (glH0_79 == null) {
        break missingId;
      }

      id = R.id.gl_v_0_06;
      Guideline glV0_06 = ViewBindings.findChildViewById(rootView, id);
      if (glV0_06 == null) {
        break missingId;
      }

      id = R.id.gl_v_0_13;
      Guideline glV0_13 = ViewBindings.findChildViewById(rootView, id);
      if (glV0_13 == null) {
        break missingId;
      }

      id = R.id.gl_v_0_25;
      Guideline glV0_25 = ViewBindings.findChildViewById(rootView, id);
      if (glV0_25 == null) {
        break missingId;
      }

      id = R.id.gl_v_0_45;
      Guideline glV0_45 = ViewBindings.findChildViewById(rootView, id);
      if (glV0_45 == null) {
        break missingId;
      }

      id = R.id.gl_v_0_71;
      Guideline glV0_71 = ViewBindings.findChildViewById(rootView, id);
      if (glV0_71 == null) {
        break missingId;
      }

      id = R.id.include_title_2024;
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle2024 == null) {
        break missingId;
      }
      // This binding is built as soon as the include is found, before iv_hint and the later IDs
      // are checked.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_kaohsiung_group;
      ImageView ivKaohsiungGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivKaohsiungGroup == null) {
        break missingId;
      }

      id = R.id.iv_newtaipei_group;
      ImageView ivNewtaipeiGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivNewtaipeiGroup == null) {
        break missingId;
      }

      id = R.id.iv_taichung_group;
      ImageView ivTaichungGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivTaichungGroup == null) {
        break missingId;
      }

      id = R.id.iv_taipei_group;
      ImageView ivTaipeiGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivTaipeiGroup == null) {
        break missingId;
      }

      id = R.id.iv_taiwan;
      ImageView ivTaiwan = ViewBindings.findChildViewById(rootView, id);
      if (ivTaiwan == null) {
        break missingId;
      }

      id = R.id.iv_taoyuan_group;
      ImageView ivTaoyuanGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivTaoyuanGroup == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      // rootView must itself be a ConstraintLayout; a view of any other type fails this cast with
      // a ClassCastException.
      return new FragmentTaiwanMetroHomeBinding((ConstraintLayout) rootView, clTaiwanMetro,
          glH0_19, glH0_22, glH0_25, glH0_28, glH0_36, glH0_79, glV0_06, glV0_13, glV0_25, glV0_45,
          glV0_71, ivHint, ivKaohsiungGroup, ivNewtaipeiGroup, ivTaichungGroup, ivTaipeiGroup,
          ivTaiwan, ivTaoyuanGroup, binding_titlebar, binding_includeTitle2024);
    }
    // Example: if iv_taipei_group is absent, id still equals R.id.iv_taipei_group, so the message
    // ends with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

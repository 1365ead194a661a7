/*
 * Binds the fragment_go_map_all_category layout, a LinearLayout root, to typed references: three
 * RecyclerViews, a SearchView and two nested bindings for included title layouts. Both inflate
 * overloads inflate the layout and pass its root to bind, which looks up every required child by
 * id and either builds the binding or throws naming the first id it could not find. All fields are
 * final and set once in the private constructor, so a binding stays tied to the view tree it was
 * built from.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.SearchView;
import tw.com.callanex.is.android05.R;

public final class FragmentGoMapAllCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with id rv_all_category; the field name does not follow the id.
   */
  @NonNull
  public final RecyclerView allCategoryList;

  @NonNull
  public final TitlebarHomeBinding titlebar;

  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  @NonNull
  public final RecyclerView rvMainCategory;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final SearchView svCategory;

  private FragmentGoMapAllCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allCategoryList, @NonNull TitlebarHomeBinding titlebar,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024,
      @NonNull RecyclerView rvMainCategory, @NonNull RecyclerView rvSubCategory,
      @NonNull SearchView svCategory) {
    this.rootView = rootView;
    this.allCategoryList = allCategoryList;
    this.titlebar = titlebar;
    this.includeTitle2024 = includeTitle2024;
    this.rvMainCategory = rvMainCategory;
    this.rvSubCategory = rvSubCategory;
    this.svCategory = svCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoMapAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoMapAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the layout params while the
    // inflater returns the layout root itself for bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_go_map_all_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoMapAllCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null records its id and breaks out of this labeled block to the
    // shared error path after it, so the constructor is reached only when every view was found.
    // Checks run in this order, so with both rv_main_category and sv_category absent the message
    // names rv_main_category.
    missingId: {
      // The included title is found through its include id and handed to the nested binding's
      // bind, which builds that binding from the subtree.
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, R.id.include_title_2024);
      if (includeTitle2024 == null) {
        id = R.id.include_title_2024;
        break missingId;
      }
      // This nested binding is built before the remaining lookups, so if a later id is missing
      // bind still throws and this binding is dropped.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);
      RecyclerView allCategoryList = ViewBindings.findChildViewById(rootView, R.id.rv_all_category);
      if (allCategoryList == null) {
        id = R.id.rv_all_category;
        break missingId;
      }
      RecyclerView rvMainCategory = ViewBindings.findChildViewById(rootView, R.id.rv_main_category);
      if (rvMainCategory == null) {
        id = R.id.rv_main_category;
        break missingId;
      }
      RecyclerView rvSubCategory = ViewBindings.findChildViewById(rootView, R.id.rv_sub_category);
      if (rvSubCategory == null) {
        id = R.id.rv_sub_category;
        break missingId;
      }
      SearchView svCategory = ViewBindings.findChildViewById(rootView, R.id.sv_category);
      if (svCategory == null) {
        id = R.id.sv_category;
        break missingId;
      }
      View titlebar = ViewBindings.findChildViewById(rootView, R.id.titlebar);
      if (titlebar == null) {
        id = R.id.titlebar;
        break missingId;
      }
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      // The root must be a LinearLayout for this cast; note the constructor takes titlebar before
      // includeTitle2024, unlike the lookup order above.
      return new FragmentGoMapAllCategoryBinding((LinearLayout) rootView, allCategoryList,
          binding_titlebar, binding_includeTitle2024, rvMainCategory, rvSubCategory,
          svCategory);
    }
    // Turns the numeric id into its resource name so the exception message shows the id's name
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

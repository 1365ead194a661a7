/*
 * Gives typed access to the views of the fragment_kintehsu_go_map_all_category layout, whose root
 * is a LinearLayout. inflate builds the tree and defers to bind, which finds a RecyclerView and
 * two included sub-layouts. Each include is found by its include ID and wrapped in its own binding
 * class, so callers reach the inner views through a nested binding rather than a raw View.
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

import tw.com.callanex.is.android05.R;

public final class FragmentKintehsuGoMapAllCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the include_title_2024 subtree, built by that class's own bind from the
   * view found under the include's ID.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  @NonNull
  public final RecyclerView rvAllCategory;

  @NonNull
  public final TitlebarHomeBinding titlebar;

  private FragmentKintehsuGoMapAllCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024,
      @NonNull RecyclerView rvAllCategory, @NonNull TitlebarHomeBinding titlebar) {
    this.rootView = rootView;
    this.includeTitle2024 = includeTitle2024;
    this.rvAllCategory = rvAllCategory;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKintehsuGoMapAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKintehsuGoMapAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; any attachment is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kintehsu_go_map_all_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKintehsuGoMapAllCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.include_title_2024;
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle2024 == null) {
        break missingId;
      }
      // The include is wrapped before rv_all_category is looked up, so the order of steps still
      // follows the field order.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);

      id = R.id.rv_all_category;
      RecyclerView rvAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvAllCategory == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      return new FragmentKintehsuGoMapAllCategoryBinding((LinearLayout) rootView,
          binding_includeTitle2024, rvAllCategory, binding_titlebar);
    }
    // Reached on any break; id holds include_title_2024, rv_all_category or titlebar, whichever
    // was missing first, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

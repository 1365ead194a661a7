/*
 * Binds the sub-category list item, whose ConstraintLayout root holds one required TextView.
 * inflate creates the layout and passes it to bind. bind throws NullPointerException with the
 * resource name if the text view is missing, and otherwise wraps the root and the text view.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RecycleviewGoMapAllCategorySubCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSubCategoryName;

  private RecycleviewGoMapAllCategorySubCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSubCategoryName) {
    this.rootView = rootView;
    this.tvSubCategoryName = tvSubCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewGoMapAllCategorySubCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewGoMapAllCategorySubCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters; the root joins it below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.recycleview_go_map_all_category_sub_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewGoMapAllCategorySubCategoryItemBinding bind(@NonNull View rootView) {
    // With just one required child, a miss is handled inline rather than through a labeled block.
    // The message has the same form and names R.id.tv_sub_category_name.
    int id = R.id.tv_sub_category_name;
    TextView tvSubCategoryName = ViewBindings.findChildViewById(rootView, id);
    if (tvSubCategoryName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new RecycleviewGoMapAllCategorySubCategoryItemBinding((ConstraintLayout) rootView,
        tvSubCategoryName);
  }
}

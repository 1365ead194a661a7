/*
 * Binds go_map_all_category_expanable_child_view, a LinearLayout root holding one required
 * TextView, tv_category. Both inflate overloads create the view tree and pass its root to bind.
 * bind finds the text view, casts the root and returns the binding, or throws naming the missing
 * ID.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Holds only the root and tvCategory, each set once through bind and never null.
 */
public final class GoMapAllCategoryExpanableChildViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategory;

  private GoMapAllCategoryExpanableChildViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated row gets no layout params from a container.
   */
  @NonNull
  public static GoMapAllCategoryExpanableChildViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoMapAllCategoryExpanableChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params. Attaching happens
    // below, and addView on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.go_map_all_category_expanable_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoMapAllCategoryExpanableChildViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new GoMapAllCategoryExpanableChildViewBinding((LinearLayout) rootView, tvCategory);
    }
    // Reached only when tv_category is absent. The message then ends with a resource name of the
    // form package:id/tv_category.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

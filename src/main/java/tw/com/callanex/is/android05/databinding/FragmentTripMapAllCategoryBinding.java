/*
 * Binds the fragment_trip_map_all_category layout: a ConstraintLayout root holding a RecyclerView
 * and an included title bar. bind finds the RecyclerView first, then the title bar's view, which
 * it wraps in a TitlebarHomeBinding. It builds the object only when both are present, and
 * otherwise throws naming the absent id. The inflate overloads inflate the layout with attachment
 * off and then call bind.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentTripMapAllCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAllCategory;

  /**
   * Holds a binding, not a view, so the title bar's views are reached through this object.
   */
  @NonNull
  public final TitlebarHomeBinding titlebar;

  private FragmentTripMapAllCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAllCategory, @NonNull TitlebarHomeBinding titlebar) {
    this.rootView = rootView;
    this.rvAllCategory = rvAllCategory;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripMapAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens by hand just below, so
    // root stays this layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_trip_map_all_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapAllCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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
      // The wrap happens only after the null check, so TitlebarHomeBinding.bind always receives a
      // view that was found.
      TitlebarHomeBinding bindingTitlebar = TitlebarHomeBinding.bind(titlebar);

      return new FragmentTripMapAllCategoryBinding((ConstraintLayout) rootView, rvAllCategory,
          bindingTitlebar);
    }
    // id is R.id.rv_all_category or R.id.titlebar, depending on which lookup failed first. If the
    // RecyclerView is absent, the title bar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

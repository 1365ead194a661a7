/*
 * Binds the suggested_route_sub layout, whose ConstraintLayout root carries a single required
 * ImageView. inflate creates the view, optionally attaches it, then calls bind, which finds the
 * image by ID and wraps both views in a new instance.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class SuggestedRouteSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLineIconSuggest;

  private SuggestedRouteSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLineIconSuggest) {
    this.rootView = rootView;
    this.ivLineIconSuggest = ivLineIconSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedRouteSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedRouteSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams while the
    // returned view stays the layout root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.suggested_route_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedRouteSubBinding bind(@NonNull View rootView) {
    // With only one child to check, a missing view throws directly instead of leaving a labeled
    // block. The message carries the ID's resource name.
    int id = R.id.iv_line_icon_suggest;
    ImageView ivLineIconSuggest = ViewBindings.findChildViewById(rootView, id);
    if (ivLineIconSuggest == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new SuggestedRouteSubBinding((ConstraintLayout) rootView, ivLineIconSuggest);
  }
}

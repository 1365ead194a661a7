/*
 * Binds the fragment_trip_map_plan_et_iocn layout, a ConstraintLayout root holding one required
 * title TextView. The inflate overloads create the view tree and pass its root to bind, which
 * checks for the title and builds the binding.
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

/**
 * Holds the root and its single title view. Both are set once, through bind.
 */
public final class FragmentTripMapPlanEtIocnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitleTripMapTitle;

  private FragmentTripMapPlanEtIocnBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitleTripMapTitle) {
    this.rootView = rootView;
    this.tvTitleTripMapTitle = tvTitleTripMapTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params from a container are applied.
   */
  @NonNull
  public static FragmentTripMapPlanEtIocnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapPlanEtIocnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, which then only supplies layout params. A null
    // parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_trip_map_plan_et_iocn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapPlanEtIocnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tv_title_trip_map_title;
      TextView tvTitleTripMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTripMapTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentTripMapPlanEtIocnBinding((ConstraintLayout) rootView,
          tvTitleTripMapTitle);
    }
    // Reached only when tv_title_trip_map_title is absent. The message then ends with a resource
    // name of the form package:id/tv_title_trip_map_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

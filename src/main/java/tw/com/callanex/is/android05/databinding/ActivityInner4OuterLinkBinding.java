/*
 * Wraps the activity_inner4_outer_link layout, whose root must be a CoordinatorLayout, and exposes
 * no child views. inflate builds the view tree and hands it to bind, which only checks the root
 * for null and casts it.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class ActivityInner4OuterLinkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityInner4OuterLinkBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInner4OuterLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInner4OuterLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the addView below is the only attach. A true attachToParent with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.activity_inner4_outer_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInner4OuterLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here, since no child lookup comes before
    // the cast.
    return new ActivityInner4OuterLinkBinding((CoordinatorLayout) rootView);
  }
}

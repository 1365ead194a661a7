/*
 * Wraps the activity_collect_stamps_welcom layout in typed final fields: a ConstraintLayout, two
 * ImageButtons and a nested title-bar binding. Calls to inflate end in bind, which checks four ids
 * in order and returns an instance only when all are present. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * View binding for the layout activity_collect_stamps_welcom.xml.
 */
public final class ActivityCollectStampsWelcomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by cl_main_view, separate from rootView, which is the layout's
   * own root and is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clMainView;

  @NonNull
  public final ImageButton ib1Collect;

  @NonNull
  public final ImageButton ib2Collect;

  /**
   * Nested binding built from the included view rather than the bare View.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding include4;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private ActivityCollectStampsWelcomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainView, @NonNull ImageButton ib1Collect,
      @NonNull ImageButton ib2Collect,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding include4) {
    this.rootView = rootView;
    this.clMainView = clMainView;
    this.ib1Collect = ib1Collect;
    this.ib2Collect = ib2Collect;
    this.include4 = include4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectStampsWelcomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectStampsWelcomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, not parent.
    View root = inflater.inflate(R.layout.activity_collect_stamps_welcom, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectStampsWelcomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // id keeps the value of whichever search failed first. The return is reached only if all four
    // lookups succeed.
    missingId: {
      id = R.id.cl_main_view;
      ConstraintLayout clMainView = ViewBindings.findChildViewById(rootView, id);
      if (clMainView == null) {
        break missingId;
      }

      id = R.id.ib_1_collect;
      ImageButton ib1Collect = ViewBindings.findChildViewById(rootView, id);
      if (ib1Collect == null) {
        break missingId;
      }

      id = R.id.ib_2_collect;
      ImageButton ib2Collect = ViewBindings.findChildViewById(rootView, id);
      if (ib2Collect == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // Wraps the included subtree only after its root has been found.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_include4 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(include4);

      return new ActivityCollectStampsWelcomBinding((ConstraintLayout) rootView, clMainView,
          ib1Collect, ib2Collect, binding_include4);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_go_map layout, a ConstraintLayout root holding one included user-guide layout
 * that is exposed as its own binding. Both inflate overloads end in bind, which finds the
 * user_guide child, binds it and builds the object. If that child is absent, bind throws with the
 * id's resource name. The references are set once in the private constructor.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class ActivityGoMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutUserGuideBinding userGuide;

  private ActivityGoMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutUserGuideBinding userGuide) {
    this.rootView = rootView;
    this.userGuide = userGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always attaching false lets the inflater size the root from parent's
    // layout params. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_go_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.user_guide;
      View userGuide = ViewBindings.findChildViewById(rootView, id);
      if (userGuide == null) {
        break missingId;
      }
      LayoutUserGuideBinding binding_userGuide = LayoutUserGuideBinding.bind(userGuide);

      return new ActivityGoMapBinding((ConstraintLayout) rootView, binding_userGuide);
    }
    // id still holds the lookup that broke out, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

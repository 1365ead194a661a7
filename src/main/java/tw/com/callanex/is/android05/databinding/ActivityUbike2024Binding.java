/*
 * Wraps the view tree inflated from R.layout.activity_ubike2024, whose one required child is an
 * included title layout held as its own binding object. Both inflate overloads pass the inflated
 * root to bind, which either builds the object or throws naming the missing id.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityUbike2024Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  private ActivityUbike2024Binding(@NonNull LinearLayout rootView,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024) {
    this.rootView = rootView;
    this.includeTitle2024 = includeTitle2024;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUbike2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUbike2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root reaches bind. Attaching is done by
    // addView instead, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ubike2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails only if R.id.include_title_2024 is absent under rootView or the nested bind throws. The
   * root must also be a LinearLayout for the cast.
   */
  @NonNull
  public static ActivityUbike2024Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.include_title_2024;
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle2024 == null) {
        break missingId;
      }
      // The title's own children are checked inside this nested bind.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);
      return new ActivityUbike2024Binding((LinearLayout) rootView, binding_includeTitle2024);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

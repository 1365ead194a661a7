/*
 * Binds the layout_fragment_myaccount_home_not_login layout. bind checks that its ConstraintLayout
 * root contains a TextView with id tv_login_title and keeps that view in a final field. Both
 * inflate overloads reach bind after inflating.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class LayoutFragmentMyaccountHomeNotLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null once an instance exists, because bind throws instead of constructing without it.
   */
  @NonNull
  public final TextView tvLoginTitle;

  private LayoutFragmentMyaccountHomeNotLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is this layout's root. A parent, if given,
    // only provides layout parameters, and adding it happens in the next step.
    View root = inflater.inflate(R.layout.layout_fragment_myaccount_home_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true, the root is already added when bind runs, even if bind then
    // throws.
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyaccountHomeNotLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The single lookup sits in a labeled block so that a missing view skips the constructor and
    // falls through to the throw, with id still set to R.id.tv_login_title.
    missingId: {
      id = R.id.tv_login_title;
      // Throws ClassCastException if the view found under that id is not a TextView.
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      return new LayoutFragmentMyaccountHomeNotLoginBinding((ConstraintLayout) rootView,
          tvLoginTitle);
    }
    // Resolves the id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

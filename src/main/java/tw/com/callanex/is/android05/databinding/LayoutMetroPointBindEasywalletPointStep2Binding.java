/*
 * Wraps the root of the layout_metro_point_bind_easywallet_point_step2 layout, which must be a
 * ConstraintLayout, and exposes only that root because no child views are looked up.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import tw.com.callanex.is.android05.R;

public final class LayoutMetroPointBindEasywalletPointStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutMetroPointBindEasywalletPointStep2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetroPointBindEasywalletPointStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetroPointBindEasywalletPointStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, which is what bind
    // casts. A parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_metro_point_bind_easywallet_point_step2, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetroPointBindEasywalletPointStep2Binding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    return new LayoutMetroPointBindEasywalletPointStep2Binding((ConstraintLayout) rootView);
  }
}

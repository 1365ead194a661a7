/*
 * Wraps an already inflated view whose root must be a LinearLayout; bind is the only way to get an
 * instance, because this class has no inflate method.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is a LinearLayout. Only the root is held.
 */
public final class ActivityMoreLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityMoreLinkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null rootView throws NullPointerException with the message rootView, and a root that is not
   * a LinearLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static ActivityMoreLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMoreLinkBinding((LinearLayout) rootView);
  }
}

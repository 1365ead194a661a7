/*
 * Wraps an already-inflated view tree whose root is a ConstraintLayout; bind is the only way to
 * build one and looks up no children.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTripPlanBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ActivityTripPlanBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTripPlanBinding bind(@NonNull View rootView) {
        // Rejects a null root with an exception naming the argument before any cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a ConstraintLayout.
        return new ActivityTripPlanBinding((ConstraintLayout) rootView);
    }

}

/*
 * Wraps a view tree whose root is itself a BottomNavigationView. bind checks for null, casts, and
 * passes the result to the private constructor, which keeps it as the root.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BmMain2022Binding implements ViewBinding {

    @NonNull
    private final BottomNavigationView rootView;

    private BmMain2022Binding(@NonNull BottomNavigationView rootView,
            @NonNull BottomNavigationView navBottomView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public BottomNavigationView getRoot() {
        return rootView;
    }

    @NonNull
    public static BmMain2022Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The navigation view is the root itself, so no child lookup by ID happens; a root of any
        // other type throws ClassCastException.
        BottomNavigationView navBottomView = (BottomNavigationView) rootView;

        return new BmMain2022Binding((BottomNavigationView) rootView, navBottomView);
    }
}

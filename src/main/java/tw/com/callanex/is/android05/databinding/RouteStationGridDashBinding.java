/*
 * Wraps the RelativeLayout passed to the public constructor and returns that same instance from
 * getRoot; no child views are looked up or checked.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RouteStationGridDashBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    public RouteStationGridDashBinding(@NonNull RelativeLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}

/*
 * Builds the trip-map screen's binding from activity_trip_map, exposing a FragmentContainerView
 * and a nested user-guide binding under a ConstraintLayout root. The two inflate overloads inflate
 * the layout, optionally attach it, and pass the root to bind. bind checks each required child in
 * turn and returns a complete instance, or throws with the resource name of the first child that
 * is missing, so no field is ever null.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivityTripMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    /**
     * Holds the binding produced by LayoutUserGuideBinding.bind for the included view rather than
     * the view itself.
     */
    @NonNull
    public final LayoutUserGuideBinding tripMapUserGuideLayout;

    private ActivityTripMapBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainerView,
            @NonNull LayoutUserGuideBinding tripMapUserGuideLayout) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.tripMapUserGuideLayout = tripMapUserGuideLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides layout parameters during inflation; attachment is
        // decided by the flag just below.
        View root = inflater.inflate(R.layout.activity_trip_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTripMapBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The container is looked up before the user guide, so if both are absent the message
        // names fragment_container_view.
        missingId: {
            id = R.id.fragment_container_view;
            // The result is assigned to a FragmentContainerView, so a view of another class under
            // that id fails with ClassCastException, not the missing-view exception.
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            id = R.id.trip_map_user_guide_layout;
            View tripMapUserGuideLayout = ViewBindings.findChildViewById(rootView, id);
            if (tripMapUserGuideLayout == null) {
                break missingId;
            }
            // The nested bind runs only after the included view is confirmed present, so it always
            // receives a non-null root.
            LayoutUserGuideBinding binding_tripMapUserGuideLayout = LayoutUserGuideBinding.bind(tripMapUserGuideLayout);

            return new ActivityTripMapBinding((ConstraintLayout) rootView, fragmentContainerView,
                    binding_tripMapUserGuideLayout);
        }
        // id still holds the last id tried, which is the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

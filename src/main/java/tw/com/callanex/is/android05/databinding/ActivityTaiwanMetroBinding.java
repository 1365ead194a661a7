/*
 * Inflates or binds the activity_taiwan_metro layout, checking that its fragment_container_view
 * child exists and keeping the root ConstraintLayout. Both inflate overloads build the tree and
 * delegate to bind. bind finds the container by ID and throws NullPointerException naming the
 * resource when it is missing, so a holder exists only for a complete layout.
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

public final class ActivityTaiwanMetroBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ActivityTaiwanMetroBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaiwanMetroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaiwanMetroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root to parent by hand, so bind sees the layout root;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_taiwan_metro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaiwanMetroBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block on a failed lookup reaches the shared error path;
        // success returns inside it.
        missingId: {
            id = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityTaiwanMetroBinding((ConstraintLayout) rootView, fragmentContainerView);
        }
        // Resolves the ID to its resource name so the exception message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or binds the activity_selectfunction layout and keeps typed references to its root
 * LinearLayout and its lv_function ListView. Both inflate overloads build the view tree and pass
 * it to bind, and bind can also be called directly on an existing tree. bind looks the list up by
 * ID and builds the holder only when the lookup succeeds.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ActivitySelectfunctionBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @NonNull
    public final ListView lvFunction;

    private ActivitySelectfunctionBinding(@NonNull LinearLayout rootView, @NonNull ListView lvFunction) {
        this.rootView = rootView;
        this.lvFunction = lvFunction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectfunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectfunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand afterwards, so bind always receives the layout's
        // own root rather than the parent; with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_selectfunction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectfunctionBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to one error path that names the
        // missing ID, while success returns from inside it.
        missingId: {
            id = R.id.lv_function;
            ListView lvFunction = ViewBindings.findChildViewById(rootView, id);
            if (lvFunction == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivitySelectfunctionBinding((LinearLayout) rootView, lvFunction);
        }
        // Converts the numeric ID to its resource name so the exception message says which view
        // was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

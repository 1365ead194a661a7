/*
 * Binds a ConstraintLayout-rooted layout that has one required text view, found by id in bind and
 * exposed as the public text field; getRoot returns the view that was passed to bind.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RmNomalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView text;

    private RmNomalBinding(@NonNull ConstraintLayout root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RmNomalBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // With only one lookup, a missing text view is the only way out of this block to the throw
        // below; otherwise the method returns the new binding.
        missingId: {
            id = R.id.tv_normal;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so a root of a different type throws a
            // ClassCastException.
            return new RmNomalBinding((ConstraintLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

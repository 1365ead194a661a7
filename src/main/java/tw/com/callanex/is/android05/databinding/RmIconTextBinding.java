/*
 * Binds a layout whose root is a ConstraintLayout by finding a guideline, an image view and a text
 * view by id, then exposes the image and text as public fields. Callers go through bind, which
 * either returns a complete binding or throws an exception naming the first view it could not
 * find.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RmIconTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    /**
     * The guideline is checked in bind and passed in here, but it is not stored, so it only has to
     * exist in the layout.
     */
    private RmIconTextBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline,
                              @NonNull ImageView icon, @NonNull TextView text) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RmIconTextBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the view that
        // was not found, so the code after the block reports exactly that view. A successful run
        // returns from inside the block and never reaches the throw.
        missingId: {
            id = R.id.gl_left;
            Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
            if (glLeft == null) {
                break missingId;
            }

            id = R.id.iv_cs;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_cs;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // This casts rootView to ConstraintLayout, so a root of any other type fails here with
            // a ClassCastException rather than the missing-view message.
            return new RmIconTextBinding((ConstraintLayout) rootView, glLeft, icon, text);
        }
        // getResourceName turns the int id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

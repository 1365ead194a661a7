/*
 * Binds a ConstraintLayout-rooted layout that holds a group icon image and a group name text, both
 * found by id in bind and exposed as public fields. bind returns a complete binding or throws an
 * exception naming the first view it could not find.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class RmTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView groupIcon;

    @NonNull
    public final TextView groupName;

    private RmTitleBinding(@NonNull ConstraintLayout root, @NonNull ImageView groupIcon,
            @NonNull TextView groupName) {
        this.root = root;
        this.groupIcon = groupIcon;
        this.groupName = groupName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RmTitleBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The lookups run in order, icon first and then name, so if both views are absent the
        // message names R.id.iv_Group, because that is the first one checked.
        missingId: {
            id = R.id.iv_Group;
            ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
            if (groupIcon == null) {
                break missingId;
            }

            id = R.id.tv_GroupName;
            TextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a root of another type throws a
            // ClassCastException here instead of the missing-view message.
            return new RmTitleBinding((ConstraintLayout) rootView, groupIcon, groupName);
        }
        // Resolves the id left by the failed lookup into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Keeps a LinearLayout in the root field and hands it back from getRoot, with no child views
 * bound.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelectTicketGridviewBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

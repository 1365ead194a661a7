/*
 * Keeps a ScrollView as the root view and returns it from getRoot, the single ViewBinding method
 * here.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShareCarInfoEditDialogBinding implements ViewBinding {
    @NonNull
    private ScrollView root;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }
}

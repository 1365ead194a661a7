/*
 * Implements ViewBinding for a layout whose root is a ScrollView; getRoot returns the rootView
 * field as that type.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChangepasswordBinding implements ViewBinding {

    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

}

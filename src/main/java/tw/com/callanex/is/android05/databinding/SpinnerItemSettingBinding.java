/*
 * Holds a lone TextView as the whole root, which cannot have children, and returns it from
 * getRoot.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerItemSettingBinding implements ViewBinding {
    @NonNull
    private TextView root;

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }
}

/*
 * Implements ViewBinding for a layout whose root is a single ImageView; getRoot returns the
 * rootView field.
 */
package tw.com.callanex.is.android05.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdMarqueeTrtcBannerBinding implements ViewBinding {

    @NonNull
    private ImageView rootView;

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

}

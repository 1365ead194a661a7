/*
 * Implements ViewBinding for a layout whose root is a NativeAdView; getRoot returns the rootView
 * field as that type.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdGoogleActivityBinding implements ViewBinding {

    @NonNull
    private NativeAdView rootView;

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

}

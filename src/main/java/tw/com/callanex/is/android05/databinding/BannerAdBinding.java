/*
 * Implements ViewBinding for a CardView-rooted layout; getRoot returns the rootView field typed as
 * CardView.
 */
package tw.com.callanex.is.android05.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class BannerAdBinding implements ViewBinding {

    @NonNull
    private CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}

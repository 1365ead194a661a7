/*
 * Binds a RelativeLayout-rooted title layout by checking that six child views exist: back, home
 * and star images, two station icon images and a header text. Only the root is kept, so callers
 * reach these children through getRoot. bind either returns the binding or throws an exception
 * naming the first view it did not find.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class ShareTitleForLnner4outerlinkLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * The seven view arguments after root are accepted but not stored; only root is kept. As a
     * result, the lookups in bind act only as a check that each view exists.
     */
    private ShareTitleForLnner4outerlinkLayoutBinding(@NonNull RelativeLayout root,
            @NonNull RelativeLayout titleLayoutForLnner4outerlink, @NonNull ImageView btBack,
            @NonNull ImageView icHome, @NonNull ImageView ivStar, @NonNull ImageView stationicon1,
            @NonNull ImageView stationicon2, @NonNull TextView tvHeader) {
        this.root = root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShareTitleForLnner4outerlinkLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root view doubles as the title layout argument. This cast fails with a
            // ClassCastException before any lookup if rootView is not a RelativeLayout.
            RelativeLayout titleLayoutForLnner4outerlink = (RelativeLayout) rootView;
            // The checks run in the order below. For example, if both R.id.iv_back and
            // R.id.tv_header are absent, the break happens at the first check and the message
            // names iv_back's resource.
            id = R.id.iv_back;
            ImageView btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.iv_home;
            ImageView icHome = ViewBindings.findChildViewById(rootView, id);
            if (icHome == null) {
                break missingId;
            }

            id = R.id.iv_Star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.stationicon1;
            ImageView stationicon1 = ViewBindings.findChildViewById(rootView, id);
            if (stationicon1 == null) {
                break missingId;
            }

            id = R.id.stationicon2;
            ImageView stationicon2 = ViewBindings.findChildViewById(rootView, id);
            if (stationicon2 == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // The first and second arguments are the same rootView object, once as root and once
            // as the title layout.
            return new ShareTitleForLnner4outerlinkLayoutBinding(
                    (RelativeLayout) rootView,
                    titleLayoutForLnner4outerlink,
                    btBack,
                    icHome,
                    ivStar,
                    stationicon1,
                    stationicon2,
                    tvHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

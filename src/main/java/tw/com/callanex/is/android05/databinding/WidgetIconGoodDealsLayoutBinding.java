/*
 * Binds the views of widget_icon_good_deals_layout to typed fields, so callers can reach four icon
 * buttons and two row containers without their own lookups. inflate builds the layout and hands
 * its root to bind, or a caller can call bind directly on a root it already has. bind checks the
 * required children in a fixed order and builds an instance only when all six exist. Every public
 * field is therefore non-null for the life of the binding.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class WidgetIconGoodDealsLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageButton iconCouponV2024IconBt;
    @NonNull
    public final ImageButton iconGoDiscountIconBt;
    @NonNull
    public final ImageButton iconGoTripIconBt;
    @NonNull
    public final ImageButton iconPointsMapIconBt;
    @NonNull
    public final LinearLayout llIconRow;
    @NonNull
    public final LinearLayout topRow;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null.
     */
    private WidgetIconGoodDealsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton iconCouponV2024IconBt, @NonNull ImageButton iconGoDiscountIconBt, @NonNull ImageButton iconGoTripIconBt, @NonNull ImageButton iconPointsMapIconBt, @NonNull LinearLayout llIconRow, @NonNull LinearLayout topRow) {
        this.rootView = rootView;
        this.iconCouponV2024IconBt = iconCouponV2024IconBt;
        this.iconGoDiscountIconBt = iconGoDiscountIconBt;
        this.iconGoTripIconBt = iconGoTripIconBt;
        this.iconPointsMapIconBt = iconPointsMapIconBt;
        this.llIconRow = llIconRow;
        this.topRow = topRow;
    }

    @NonNull
    public static WidgetIconGoodDealsLayoutBinding bind(@NonNull View rootView) {
        // Reused as the id of the view currently being looked up, so after a failed lookup it
        // still names the view that is missing.
        int iconCouponV2024IconBt = R.id.icon_coupon_v2024_icon_bt;

        ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.icon_coupon_v2024_icon_bt);

        if (imageButton != null) {
            iconCouponV2024IconBt = R.id.icon_go_discount_icon_bt;

            ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, R.id.icon_go_discount_icon_bt);

            if (imageButton2 != null) {
                iconCouponV2024IconBt = R.id.icon_go_trip_icon_bt;

                ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, R.id.icon_go_trip_icon_bt);

                if (imageButton3 != null) {
                    iconCouponV2024IconBt = R.id.icon_points_map_icon_bt;

                    ImageButton imageButton4 = ViewBindings.findChildViewById(rootView, R.id.icon_points_map_icon_bt);

                    if (imageButton4 != null) {
                        iconCouponV2024IconBt = R.id.ll_icon_row;

                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.ll_icon_row);

                        if (linearLayout != null) {
                            iconCouponV2024IconBt = R.id.top_row;

                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.top_row);

                            if (linearLayout2 != null) {
                                // The cast throws ClassCastException if the root passed to bind is
                                // not a RelativeLayout.
                                return new WidgetIconGoodDealsLayoutBinding((RelativeLayout) rootView, imageButton, imageButton2, imageButton3, imageButton4, linearLayout, linearLayout2);
                            }
                        }
                    }
                }
            }
        }

        // Reached on the first missing child. E.g. if icon_go_trip_icon_bt is absent, the variable
        // holds that id, and getResourceName gives the package:id/icon_go_trip_icon_bt form used
        // in the message.
        String missingId = rootView.getResources().getResourceName(iconCouponV2024IconBt);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetIconGoodDealsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetIconGoodDealsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, and parent only supplies layout params.
        // addView runs only when attachToParent is true, so a null parent with true throws.
        View root = inflater.inflate(R.layout.widget_icon_good_deals_layout, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

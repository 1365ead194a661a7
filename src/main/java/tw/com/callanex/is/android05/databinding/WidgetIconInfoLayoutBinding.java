/*
 * Holds typed references to the four icon buttons and two row containers of
 * widget_icon_info_layout, so callers skip repeated findViewById calls. inflate builds the view
 * tree and passes its root to bind, and bind can also be used alone on an existing root. bind
 * walks the required children in a set order and returns an instance only when none is missing,
 * which keeps every public field non-null.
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

public final class WidgetIconInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageButton iconAlertIconBt;
    @NonNull
    public final ImageButton iconDynamicUIconBt;
    @NonNull
    public final ImageButton iconGomapIconBt;
    @NonNull
    public final ImageButton iconTrainMapIconBt;
    @NonNull
    public final LinearLayout llIconRow;
    @NonNull
    public final LinearLayout topRow;

    /**
     * Reachable only from bind, after every view has been found.
     */
    private WidgetIconInfoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton iconAlertIconBt, @NonNull ImageButton iconDynamicUIconBt, @NonNull ImageButton iconGomapIconBt, @NonNull ImageButton iconTrainMapIconBt, @NonNull LinearLayout llIconRow, @NonNull LinearLayout topRow) {
        this.rootView = rootView;
        this.iconAlertIconBt = iconAlertIconBt;
        this.iconDynamicUIconBt = iconDynamicUIconBt;
        this.iconGomapIconBt = iconGomapIconBt;
        this.iconTrainMapIconBt = iconTrainMapIconBt;
        this.llIconRow = llIconRow;
        this.topRow = topRow;
    }

    @NonNull
    public static WidgetIconInfoLayoutBinding bind(@NonNull View rootView) {
        // Starts as the first id and is overwritten before each later lookup, so after a failed
        // lookup it holds the id that was not found.
        int iconAlertIconBt = R.id.icon_alert_icon_bt;

        ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.icon_alert_icon_bt);

        if (imageButton != null) {
            iconAlertIconBt = R.id.icon_dynamic_u_icon_bt;

            ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, R.id.icon_dynamic_u_icon_bt);

            if (imageButton2 != null) {
                iconAlertIconBt = R.id.icon_gomap_icon_bt;

                ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, R.id.icon_gomap_icon_bt);

                if (imageButton3 != null) {
                    iconAlertIconBt = R.id.icon_train_map_icon_bt;

                    ImageButton imageButton4 = ViewBindings.findChildViewById(rootView, R.id.icon_train_map_icon_bt);

                    if (imageButton4 != null) {
                        iconAlertIconBt = R.id.ll_icon_row;

                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.ll_icon_row);

                        if (linearLayout != null) {
                            iconAlertIconBt = R.id.top_row;

                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.top_row);

                            if (linearLayout2 != null) {
                                // Requires the root to be a RelativeLayout; any other View type
                                // fails here with ClassCastException.
                                return new WidgetIconInfoLayoutBinding((RelativeLayout) rootView, imageButton, imageButton2, imageButton3, imageButton4, linearLayout, linearLayout2);
                            }
                        }
                    }
                }
            }
        }

        // For example, if icon_gomap_icon_bt is missing, the alert and dynamic-u buttons are found
        // first. The variable then holds R.id.icon_gomap_icon_bt, and the message ends in its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(iconAlertIconBt);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetIconInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetIconInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only when attachToParent is true, so passing a null parent
        // with true throws in addView.
        View root = inflater.inflate(R.layout.widget_icon_info_layout, parent, false);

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

/*
 * Holds typed references to the views of a map search bar: start and end text fields with clear
 * icons, a swap button, a go button and a divider line, all under a ConstraintLayout root. Callers
 * get an instance from inflate, which builds the layout and then hands it to bind, or by calling
 * bind on a hierarchy inflated elsewhere. bind resolves every view once, so the public fields are
 * fixed, non-null references that need no further lookups.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Instances are created only by bind through the private constructor, so every field is assigned
 * exactly once and never changes.
 */
public final class FragmentMapSearchView2024NoLineDetailBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind also stores this same object in searchBarMainSub.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView deleteEndEtIv2024;

    @NonNull
    public final ImageView deleteStartEtIv2024;

    @NonNull
    public final TextView endEt2024;

    @NonNull
    public final ImageView goBt2024;

    @NonNull
    public final View lineBlue1;

    /**
     * This is not a separate child: bind assigns the root view itself here, so changes made
     * through this field apply to the whole layout.
     */
    @NonNull
    public final ConstraintLayout searchBarMainSub;

    @NonNull
    public final FrameLayout searchGoBtFl2024;

    @NonNull
    public final ImageView searchSwitchBt2024;

    @NonNull
    public final FrameLayout searchSwitchBtFl2024;

    @NonNull
    public final TextView startEt2024;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is ever
     * null.
     */
    private FragmentMapSearchView2024NoLineDetailBinding(@NonNull ConstraintLayout rootView,
                                                         @NonNull ImageView deleteEndEtIv2024, @NonNull ImageView deleteStartEtIv2024,
                                                         @NonNull TextView endEt2024, @NonNull ImageView goBt2024, @NonNull View lineBlue1,
                                                         @NonNull ConstraintLayout searchBarMainSub, @NonNull FrameLayout searchGoBtFl2024,
                                                         @NonNull ImageView searchSwitchBt2024, @NonNull FrameLayout searchSwitchBtFl2024,
                                                         @NonNull TextView startEt2024) {
        this.rootView = rootView;
        this.deleteEndEtIv2024 = deleteEndEtIv2024;
        this.deleteStartEtIv2024 = deleteStartEtIv2024;
        this.endEt2024 = endEt2024;
        this.goBt2024 = goBt2024;
        this.lineBlue1 = lineBlue1;
        this.searchBarMainSub = searchBarMainSub;
        this.searchGoBtFl2024 = searchGoBtFl2024;
        this.searchSwitchBt2024 = searchSwitchBt2024;
        this.searchSwitchBtFl2024 = searchSwitchBtFl2024;
        this.startEt2024 = startEt2024;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapSearchView2024NoLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapSearchView2024NoLineDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater so that it returns the layout's own root rather
        // than the parent, which is the view bind needs; attaching is done afterwards by addView.
        // With attachToParent true the parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_map_search_view_2024_no_line_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapSearchView2024NoLineDetailBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this block, skips the return and falls through to the
        // throw with id still holding the view that was not found. Lookups run in field order, so
        // only the first missing view is reported: if both end_et_2024 and go_bt_2024 are absent,
        // id stops at R.id.end_et_2024 and the message names that one.
        missingId: {
            id = R.id.delete_end_et_iv_2024;
            ImageView deleteEndEtIv2024 = ViewBindings.findChildViewById(rootView, id);
            if (deleteEndEtIv2024 == null) {
                break missingId;
            }

            id = R.id.delete_start_et_iv_2024;
            ImageView deleteStartEtIv2024 = ViewBindings.findChildViewById(rootView, id);
            if (deleteStartEtIv2024 == null) {
                break missingId;
            }

            id = R.id.end_et_2024;
            TextView endEt2024 = ViewBindings.findChildViewById(rootView, id);
            if (endEt2024 == null) {
                break missingId;
            }

            id = R.id.go_bt_2024;
            ImageView goBt2024 = ViewBindings.findChildViewById(rootView, id);
            if (goBt2024 == null) {
                break missingId;
            }

            id = R.id.line_blue_1;
            View lineBlue1 = ViewBindings.findChildViewById(rootView, id);
            if (lineBlue1 == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so id is not updated and no missing-view
            // check applies. A root that is not a ConstraintLayout fails here with a
            // ClassCastException instead of the missing-view message.
            ConstraintLayout searchBarMainSub = (ConstraintLayout) rootView;

            id = R.id.search_go_bt_fl_2024;
            FrameLayout searchGoBtFl2024 = ViewBindings.findChildViewById(rootView, id);
            if (searchGoBtFl2024 == null) {
                break missingId;
            }

            id = R.id.search_switch_bt_2024;
            ImageView searchSwitchBt2024 = ViewBindings.findChildViewById(rootView, id);
            if (searchSwitchBt2024 == null) {
                break missingId;
            }

            id = R.id.search_switch_bt_fl_2024;
            FrameLayout searchSwitchBtFl2024 = ViewBindings.findChildViewById(rootView, id);
            if (searchSwitchBtFl2024 == null) {
                break missingId;
            }

            id = R.id.start_et_2024;
            TextView startEt2024 = ViewBindings.findChildViewById(rootView, id);
            if (startEt2024 == null) {
                break missingId;
            }

            // The root reaches the binding twice, once as rootView and once through
            // searchBarMainSub, so both fields point to the same view.
            return new FragmentMapSearchView2024NoLineDetailBinding((ConstraintLayout) rootView,
                    deleteEndEtIv2024, deleteStartEtIv2024, endEt2024, goBt2024, lineBlue1, searchBarMainSub,
                    searchGoBtFl2024, searchSwitchBt2024, searchSwitchBtFl2024, startEt2024);
        }
        // getResourceName returns the full package:type/entry form, so the message reads like
        // "Missing required view with ID: <package>:id/end_et_2024".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

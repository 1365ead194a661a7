/*
 * Provides the views of a points trade record screen: a tab strip inside its own ConstraintLayout,
 * a ViewPager2 for the pages, and a LinearLayout with two text views for current and expiring
 * points. inflate produces the view tree, and bind resolves the six children or fails with a
 * NullPointerException naming the first absent id. Linking the TabLayout to the ViewPager2 and
 * filling the text views are left to the code that holds the binding; this class only stores
 * references.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;

public final class FragmentMetroPointTradeRecord2024Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout child that is distinct from the root. Both have the same type, but
     * getRoot never returns this one.
     */
    @NonNull
    public final ConstraintLayout clTab;

    @NonNull
    public final LinearLayout llMetroPoint;

    /**
     * Nothing in this class links this to vp2MetroPointRecord, so tab selection and paging stay
     * independent until a caller connects them.
     */
    @NonNull
    public final TabLayout tlMetroPointRecord;

    @NonNull
    public final TextView tvMetroPoint;

    @NonNull
    public final TextView tvMetroPointExpired;

    @NonNull
    public final ViewPager2 vp2MetroPointRecord;

    private FragmentMetroPointTradeRecord2024Binding(@NonNull ConstraintLayout rootView,
                                                     @NonNull ConstraintLayout clTab, @NonNull LinearLayout llMetroPoint,
                                                     @NonNull TabLayout tlMetroPointRecord, @NonNull TextView tvMetroPoint,
                                                     @NonNull TextView tvMetroPointExpired, @NonNull ViewPager2 vp2MetroPointRecord) {
        this.rootView = rootView;
        this.clTab = clTab;
        this.llMetroPoint = llMetroPoint;
        this.tlMetroPointRecord = tlMetroPointRecord;
        this.tvMetroPoint = tvMetroPoint;
        this.tvMetroPointExpired = tvMetroPointExpired;
        this.vp2MetroPointRecord = vp2MetroPointRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMetroPointTradeRecord2024Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMetroPointTradeRecord2024Binding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout parameters at inflate time; the root
        // joins it only through the addView call below.
        View root = inflater.inflate(R.layout.fragment_metro_point_trade_record_2024, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMetroPointTradeRecord2024Binding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // ViewBindings.findChildViewById returns null for an id it cannot find rather than
        // throwing, and the break checks in this block depend on that.
        missingId: {
            id = R.id.cl_tab;
            ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
            if (clTab == null) {
                break missingId;
            }

            id = R.id.ll_metro_point;
            LinearLayout llMetroPoint = ViewBindings.findChildViewById(rootView, id);
            if (llMetroPoint == null) {
                break missingId;
            }

            // The generic lookup takes its type from the assignment, so a view with this id but a
            // different class fails with a ClassCastException rather than the missing-view
            // message.
            id = R.id.tl_metro_point_record;
            TabLayout tlMetroPointRecord = ViewBindings.findChildViewById(rootView, id);
            if (tlMetroPointRecord == null) {
                break missingId;
            }

            id = R.id.tv_metro_point;
            TextView tvMetroPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvMetroPoint == null) {
                break missingId;
            }

            id = R.id.tv_metro_point_expired;
            TextView tvMetroPointExpired = ViewBindings.findChildViewById(rootView, id);
            if (tvMetroPointExpired == null) {
                break missingId;
            }

            id = R.id.vp2_metro_point_record;
            ViewPager2 vp2MetroPointRecord = ViewBindings.findChildViewById(rootView, id);
            if (vp2MetroPointRecord == null) {
                break missingId;
            }

            // Only the root needs an explicit cast here; the six children are already typed by
            // their assignments above.
            return new FragmentMetroPointTradeRecord2024Binding((ConstraintLayout) rootView, clTab,
                    llMetroPoint, tlMetroPointRecord, tvMetroPoint, tvMetroPointExpired,
                    vp2MetroPointRecord);
        }
        // id is left at whichever of the six ids failed last, which is what the message reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

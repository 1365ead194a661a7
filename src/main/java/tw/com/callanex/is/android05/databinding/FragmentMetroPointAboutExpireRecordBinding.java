/*
 * Binds the layout for a list of expiring point records: a RecyclerView, a pull-to-refresh
 * container and a text view for the empty state, under a ConstraintLayout root. inflate creates
 * the layout and passes it to bind, which looks up the three children in order and either returns
 * a binding that holds them or throws, naming the first one that is absent.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentMetroPointAboutExpireRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvMetroPointAboutExpireRecord;

    /**
     * The ids srl_rv and tv_no_record also appear in the gain record binding. Lookups only search
     * within the rootView they are given, so each binding must be bound against its own root to
     * get its own views.
     */
    @NonNull
    public final SwipeRefreshLayout srlRv;

    @NonNull
    public final TextView tvNoRecord;

    private FragmentMetroPointAboutExpireRecordBinding(@NonNull ConstraintLayout rootView,
                                                       @NonNull RecyclerView rvMetroPointAboutExpireRecord, @NonNull SwipeRefreshLayout srlRv,
                                                       @NonNull TextView tvNoRecord) {
        this.rootView = rootView;
        this.rvMetroPointAboutExpireRecord = rvMetroPointAboutExpireRecord;
        this.srlRv = srlRv;
        this.tvNoRecord = tvNoRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMetroPointAboutExpireRecordBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMetroPointAboutExpireRecordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets bind receive the layout's own root. A true flag
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_metro_point_about_expire_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMetroPointAboutExpireRecordBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Any null lookup breaks out to the throw below, so a binding is created only when all
        // three views exist.
        missingId: {
            id = R.id.rv_metro_point_about_expire_record;
            RecyclerView rvMetroPointAboutExpireRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvMetroPointAboutExpireRecord == null) {
                break missingId;
            }

            id = R.id.srl_rv;
            SwipeRefreshLayout srlRv = ViewBindings.findChildViewById(rootView, id);
            if (srlRv == null) {
                break missingId;
            }

            id = R.id.tv_no_record;
            TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecord == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top element is not a
            // ConstraintLayout throws a ClassCastException here, and only after all three children
            // were found.
            return new FragmentMetroPointAboutExpireRecordBinding((ConstraintLayout) rootView,
                    rvMetroPointAboutExpireRecord, srlRv, tvNoRecord);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the layout that lists earned point records. It has the same structure as the
 * expiring-record binding: a RecyclerView, a SwipeRefreshLayout and a no-record text view below a
 * ConstraintLayout root. Views are resolved once in bind, either by a caller that already holds an
 * inflated view or through inflate, and the fields stay fixed for the life of the binding.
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

public final class FragmentMetroPointGainRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvMetroPointGainRecord;

    /**
     * Found by id among the root's descendants rather than taken as the RecyclerView's parent; the
     * layout file decides how the two are nested.
     */
    @NonNull
    public final SwipeRefreshLayout srlRv;

    @NonNull
    public final TextView tvNoRecord;

    private FragmentMetroPointGainRecordBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull RecyclerView rvMetroPointGainRecord, @NonNull SwipeRefreshLayout srlRv,
                                                @NonNull TextView tvNoRecord) {
        this.rootView = rootView;
        this.rvMetroPointGainRecord = rvMetroPointGainRecord;
        this.srlRv = srlRv;
        this.tvNoRecord = tvNoRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMetroPointGainRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the returned root is detached, and the caller is responsible for
        // placing getRoot into a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMetroPointGainRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_metro_point_gain_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMetroPointGainRecordBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Checks run in the order list, refresh container, empty text, so when several views are
        // missing the exception names the earliest one in that order.
        missingId: {
            id = R.id.rv_metro_point_gain_record;
            RecyclerView rvMetroPointGainRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvMetroPointGainRecord == null) {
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

            return new FragmentMetroPointGainRecordBinding((ConstraintLayout) rootView,
                    rvMetroPointGainRecord, srlRv, tvNoRecord);
        }
        // Reached only through a break, where id is the last id assigned before the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

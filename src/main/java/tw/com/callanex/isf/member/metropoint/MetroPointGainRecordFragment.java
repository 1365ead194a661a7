/*
 * Shows the member's point-gain history in a pull-to-refresh list. A load queries the member's
 * transactions on an IO thread, keeps only gain and gain-back entries, and hands the list back on
 * the main thread. There, an empty result shows a no-record message and a non-empty one gets a
 * newly built adapter. A pull gesture reruns the same load, and a failure stops the spinner, shows
 * a toast and logs the error. The nested adapter writes each transaction's name, times, expiry and
 * signed whole-point amount into its row layout.
 */
package tw.com.callanex.isf.member.metropoint;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMetroPointGainRecordBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetropointGainRecordItemBinding;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.member.RecycleViewDividerItemDecoration;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.APIFilterUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.ToastUtil;

public class MetroPointGainRecordFragment extends BaseAndroidxFragment {

    private static final String logTag = "MetroPointGainRecordFragment";
    /**
     * Created in onCreateView before setupRefresh runs, and used by every load callback, so no
     * load may start before it is set.
     */
    private FragmentMetroPointGainRecordBinding fragmentMetroPointGainRecordBinding;
    /**
     * Replaced with a new instance on each successful non-empty load; the old one is simply
     * dropped.
     */
    private MetroPointGainRecordAdapter metroPointGainRecordAdapter;

    private void setupRefresh() {
        // A pull gesture goes through the same load path as the first load, which starts right
        // away so the list fills without a gesture.
        fragmentMetroPointGainRecordBinding.srlRv.setOnRefreshListener(() -> refreshRecords());
        loadRecords();
    }

    private void refreshRecords() {
        loadRecords();
    }

    /**
     * Runs on an IO thread from loadRecords; any exception thrown here, including one from the
     * network query, is delivered to showQueryError instead of showRecords. A null after filtering
     * becomes an empty list, so showRecords always receives a list.
     */
    private List<MetroPointQueryMemberTransactionRes.MemberTransaction> queryTransactions() throws Exception {
        List<MetroPointQueryMemberTransactionRes.MemberTransaction> transactionList = PinPointAPIUtils.queryMemberTransaction(getActivity()).getMemberTransactions();
        transactionList = APIFilterUtils.filterGainPointAndGainPointBack(transactionList);
        if (transactionList == null) {
            transactionList = new ArrayList<>();
        }
        return transactionList;
    }

    private void showRecords(List<MetroPointQueryMemberTransactionRes.MemberTransaction> gainRecordList) {
        if (gainRecordList.size() == 0) {
            fragmentMetroPointGainRecordBinding.tvNoRecord.setVisibility(View.VISIBLE);
            fragmentMetroPointGainRecordBinding.rvMetroPointGainRecord.setVisibility(View.GONE);
        } else {
            fragmentMetroPointGainRecordBinding.tvNoRecord.setVisibility(View.GONE);
            fragmentMetroPointGainRecordBinding.rvMetroPointGainRecord.setVisibility(View.VISIBLE);
            // Keeps zero views of view type 0 in the recycled pool, so rows of the only type this
            // adapter creates are never held there for reuse.
            fragmentMetroPointGainRecordBinding.rvMetroPointGainRecord.getRecycledViewPool().setMaxRecycledViews(0, 0);
            if (fragmentMetroPointGainRecordBinding.rvMetroPointGainRecord.getItemDecorationCount() == 0) {
                RecycleViewDividerItemDecoration itemDecoration = new RecycleViewDividerItemDecoration(getActivity(), R.color.DADADA, 0);
                fragmentMetroPointGainRecordBinding.rvMetroPointGainRecord.addItemDecoration(itemDecoration);
            }
            fragmentMetroPointGainRecordBinding.rvMetroPointGainRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
            metroPointGainRecordAdapter = new MetroPointGainRecordAdapter(gainRecordList);
            fragmentMetroPointGainRecordBinding.rvMetroPointGainRecord.setAdapter(metroPointGainRecordAdapter);
        }
        // Stops the refresh spinner in both branches, whether or not a pull gesture started this
        // load.
        fragmentMetroPointGainRecordBinding.srlRv.setRefreshing(false);
    }

    /**
     * Called on the main thread. The fragment may already be detached when a failure arrives, so
     * the toast is skipped in that case, but the stack trace is still logged.
     */
    private void showQueryError(Throwable throwable) {
        fragmentMetroPointGainRecordBinding.srlRv.setRefreshing(false);
        if (getActivity() != null) {
            String errorMessage = getActivity().getString(R.string.error_handle_metro_point_query_transaction);
            ToastUtil.showShortToast(getActivity(), errorMessage);
        }

        Log.e(logTag, "refreshMemberTransactionUI error: " + Log.getStackTraceString(throwable));
    }

    private void loadRecords() {
        // fromCallable waits until subscription to run the query. subscribeOn moves the query off
        // the main thread, and observeOn brings the result back to it so view updates are allowed.
        // The returned Disposable is not kept.
        Observable.fromCallable(() -> queryTransactions())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRecords, this::showQueryError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");
        fragmentMetroPointGainRecordBinding = FragmentMetroPointGainRecordBinding.inflate(getLayoutInflater());
        setupRefresh();
        return fragmentMetroPointGainRecordBinding.getRoot();
    }

    public class MetroPointGainRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Each ItemViewHolder constructor overwrites this field, and onBindViewHolder sets it again
         * from the holder argument before writing through it.
         */
        private RecycleviewMetropointGainRecordItemBinding rvMetropointGainRecordItemBinding;
        private final List<MetroPointQueryMemberTransactionRes.MemberTransaction> memberTransactionList;

        public MetroPointGainRecordAdapter(List<MetroPointQueryMemberTransactionRes.MemberTransaction> memberTransactionList) {
            this.memberTransactionList = memberTransactionList;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                rvMetropointGainRecordItemBinding = RecycleviewMetropointGainRecordItemBinding.bind(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return memberTransactionList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Log.d(logTag, "onBindViewHolder position: " + position);
            try {
                rvMetropointGainRecordItemBinding = RecycleviewMetropointGainRecordItemBinding.bind(holder.itemView);
                MetroPointQueryMemberTransactionRes.MemberTransaction memberTransaction = memberTransactionList.get(position);
                rvMetropointGainRecordItemBinding.tvTitle.setText(memberTransaction.getOrderName());
                rvMetropointGainRecordItemBinding.tvTransactiontime.setText(memberTransaction.getTransactionTime());
                // The expiry line is filled only when an expire time is present; the reformatted
                // date goes into the deadline_with_date format string.
                if (!StringUtils.isEmpty(memberTransaction.getExpireTime())) {
                    String deadline = TimeUtils.reformatToYYYYMMDD(memberTransaction.getExpireTime());
                    rvMetropointGainRecordItemBinding.tvExpireTime.setText(String.format(getString(R.string.deadline_with_date), deadline));
                }
                // valueOf throws on a type string with no matching enum constant, and a null point
                // amount throws at floatValue; both land in the catch below and leave the row
                // partly filled. Any other enum constant shows no points.
                switch (MetroPointTransactionType.valueOf(memberTransaction.getTransactionType())) {
                    case GainPoint:
                        // The value is floored to a whole number of points, so 12.7 shows as "12".
                        rvMetropointGainRecordItemBinding.tvPoint.setText(Integer.toString((int) Math.floor(memberTransaction.getPointAmount().floatValue())));
                        break;
                    case GainPointBack:
                        // A gain-back is shown with a leading minus, so an amount of 12.7 shows as
                        // "-12".
                        rvMetropointGainRecordItemBinding.tvPoint.setText("-" + ((int) Math.floor(memberTransaction.getPointAmount().floatValue())));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // An error in one row is only logged, so a bad transaction does not stop the other
                // rows from binding.
                Log.e(logTag, "onBindViewHolder error: " + Log.getStackTraceString(e));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_metropoint_gain_record_item, parent, false);
            return new MetroPointGainRecordAdapter.ItemViewHolder(view);
        }

    }

}

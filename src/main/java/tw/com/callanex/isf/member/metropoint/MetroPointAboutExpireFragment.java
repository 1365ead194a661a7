/*
 * Shows the member's Metro points that are about to expire in a pull-to-refresh list. onCreateView
 * inflates the binding, and initViews wires the swipe refresh and starts the first load. Each load
 * fetches and filters the point list on an I/O thread and hands the result to the main thread.
 * There it either fills a RecyclerView through the inner adapter or shows the no-record text,
 * while failures end in a toast and a log entry. Both outcomes stop the refresh spinner, so a pull
 * always ends.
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
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMetroPointAboutExpireRecordBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetropointAboutExpireRecordItemBinding;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.member.RecycleViewDividerItemDecoration;
import tw.com.callanex.isf.member.metropoint.entity.MemberOwnPointListRes;
import tw.com.callanex.isf.util.APIFilterUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.ToastUtil;

public class MetroPointAboutExpireFragment extends BaseAndroidxFragment {
    private static final String logTag = MetroPointAboutExpireFragment.class.getSimpleName();
    /**
     * Replaced by a new adapter each time a non-empty result arrives.
     */
    private MetroPointAbortExpireRecordAdapter metroPointAbortExpireRecordAdapter;
    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * created.
     */
    private FragmentMetroPointAboutExpireRecordBinding fragmentMetroPointAboutExpireRecordBinding;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private void initViews() {
        // A pull runs the same load as the first display, and loadData is called right away so the
        // list fills without waiting for a pull.
        fragmentMetroPointAboutExpireRecordBinding.srlRv.setOnRefreshListener(this::reloadData);
        loadData();
    }

    private void reloadData() {
        loadData();
    }

    /**
     * Runs on an I/O thread through loadData; network or parsing failures propagate as exceptions
     * and reach showLoadError. A null filtered list becomes an empty one, so the callable never
     * returns null, which RxJava's fromCallable would turn into an error.
     */
    private List<MemberOwnPointListRes.MemberOwnPoint> loadExpiringPoints() throws Exception {
        MemberOwnPointListRes memberOwnPointListRes = PinPointAPIUtils.memberOwnPointList(getActivity());
        List<MemberOwnPointListRes.MemberOwnPoint> memberOwnPointList = APIFilterUtils.filterIsWithinSixMonths(memberOwnPointListRes.getMemberOwnPointList());
        return memberOwnPointList == null ? new ArrayList<>() : memberOwnPointList;
    }

    private void showExpiringPoints(List<MemberOwnPointListRes.MemberOwnPoint> expiringPoints) {
        // findFirst().isPresent() is true only for a non-empty list; an empty or null list takes
        // the no-record branch.
        if (expiringPoints != null && expiringPoints.stream().findFirst().isPresent()) {
            fragmentMetroPointAboutExpireRecordBinding.tvNoRecord.setVisibility(View.GONE);
            fragmentMetroPointAboutExpireRecordBinding.rvMetroPointAboutExpireRecord.setVisibility(View.VISIBLE);
            // With a pool size of 0 for view type 0, rows scrolled off screen are not kept for
            // reuse, so each newly shown row gets a freshly inflated holder.
            fragmentMetroPointAboutExpireRecordBinding.rvMetroPointAboutExpireRecord.getRecycledViewPool().setMaxRecycledViews(0, 0);
            RecycleViewDividerItemDecoration itemDecoration = new RecycleViewDividerItemDecoration(getActivity(), R.color.DADADA, 0);
            if (fragmentMetroPointAboutExpireRecordBinding.rvMetroPointAboutExpireRecord.getItemDecorationCount() == 0) {
                fragmentMetroPointAboutExpireRecordBinding.rvMetroPointAboutExpireRecord.addItemDecoration(itemDecoration);
            }
            fragmentMetroPointAboutExpireRecordBinding.rvMetroPointAboutExpireRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
            metroPointAbortExpireRecordAdapter = new MetroPointAbortExpireRecordAdapter(expiringPoints);
            fragmentMetroPointAboutExpireRecordBinding.rvMetroPointAboutExpireRecord.setAdapter(metroPointAbortExpireRecordAdapter);
        } else {
            fragmentMetroPointAboutExpireRecordBinding.tvNoRecord.setVisibility(View.VISIBLE);
            fragmentMetroPointAboutExpireRecordBinding.rvMetroPointAboutExpireRecord.setVisibility(View.GONE);
        }
        // Runs after both branches so that a spinner started by a pull always stops.
        fragmentMetroPointAboutExpireRecordBinding.srlRv.setRefreshing(false);
    }

    private void showLoadError(Throwable e) {
        // The result may arrive after the fragment has left its activity; the toast is then
        // skipped, but the spinner is still stopped.
        if (getActivity() != null) {
            ToastUtil.showShortToast(getActivity(), getActivity().getString(R.string.error_handle_metro_point_query_transaction));
        }
        fragmentMetroPointAboutExpireRecordBinding.srlRv.setRefreshing(false);
        Log.e(logTag, "refreshMemberTransactionUI error: " + Log.getStackTraceString(e));
    }

    private void loadData() {
        // Each call starts its own subscription, and the list shown is whichever result arrives
        // last.
        disposables.add(Observable.fromCallable(this::loadExpiringPoints)
                .subscribeOn(Schedulers.io())               // 在子線程執行：網路 + filter
                .observeOn(AndroidSchedulers.mainThread())  // 在主線程更新：UI
                .subscribe(
                        this::showExpiringPoints,           // onSuccess 顯示資料
                        this::showLoadError                 // onError 顯示錯誤
                ));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");
        // Inflated before initViews because initViews and the load callbacks all read this
        // binding.
        fragmentMetroPointAboutExpireRecordBinding = FragmentMetroPointAboutExpireRecordBinding.inflate(getLayoutInflater());
        initViews();
        return fragmentMetroPointAboutExpireRecordBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    public class MetroPointAbortExpireRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<MemberOwnPointListRes.MemberOwnPoint> memberOwnPointList;
        private RecycleviewMetropointAboutExpireRecordItemBinding rvMetropointAboutExpireRecordItemBinding;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemViewHolder(View itemView) {
                super(itemView);
                rvMetropointAboutExpireRecordItemBinding = RecycleviewMetropointAboutExpireRecordItemBinding.bind(itemView);
            }
        }

        public MetroPointAbortExpireRecordAdapter(List<MemberOwnPointListRes.MemberOwnPoint> memberOwnPointList) {
            this.memberOwnPointList = memberOwnPointList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_metropoint_about_expire_record_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Log.d(logTag, "onBindViewHolder position: " + position);
            // Any failure while binding, such as a null amount or expire time, is logged and the
            // rest of the binding for that row is skipped.
            try {
                rvMetropointAboutExpireRecordItemBinding = RecycleviewMetropointAboutExpireRecordItemBinding.bind(holder.itemView);
                MemberOwnPointListRes.MemberOwnPoint memberOwnPoint = memberOwnPointList.get(position);
                rvMetropointAboutExpireRecordItemBinding.tvExpireTime.setText(String.format(getActivity().getString(R.string.deadline_with_date), memberOwnPoint.getExpireTime()));
                // The amount is floored and shown as an integer; for example 12.7 shows as 12 and
                // 5.0 as 5.
                rvMetropointAboutExpireRecordItemBinding.tvPoint.setText(Integer.toString((int) Math.floor(memberOwnPoint.getAmount().floatValue())));
            } catch (Exception e) {
                Log.e(logTag, "onBindViewHolder error: " + Log.getStackTraceString(e));
            }
        }

        @Override
        public int getItemCount() {
            // Size of the list passed at construction; the adapter never changes it.
            return memberOwnPointList.size();
        }

    }
}

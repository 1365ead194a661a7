/*
 * Lists the member's point-use and point-return transactions in a swipe-to-refresh list.
 * onCreateView inflates the binding and calls setupRefresh, which wires the swipe gesture and runs
 * the first load. Every load goes through loadRecords: it runs the transaction query on an IO
 * thread, then hands the list to showRecords or the error to showLoadError on the main thread.
 * showRecords switches between the empty-state text and the RecyclerView and builds a fresh
 * MetroPointUseRecordAdapter over the returned list. Both outcomes stop the refresh spinner.
 */
package tw.com.callanex.isf.member.metropoint;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMetroPointUseRecordBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetropointUseRecordItemBinding;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.member.RecycleViewDividerItemDecoration;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;
import tw.com.callanex.isf.util.APIFilterUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.ToastUtil;

public class MetroPointUseRecordFragment extends BaseAndroidxFragment {
  private static final String logTag = MetroPointUseRecordFragment.class.getSimpleName();

  private FragmentMetroPointUseRecordBinding fragmentMetroPointUseRecordBinding;
  private MetroPointUseRecordAdapter metroPointUseRecordAdapter;
  private final CompositeDisposable loadDisposables = new CompositeDisposable();

  /**
   * Shows one row per transaction in the list it is given, holding that list by reference, and
   * uses only the default view type 0.
   */
  public class MetroPointUseRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class ItemViewHolder extends RecyclerView.ViewHolder {
      ItemViewHolder(View view) {
        super(view);
        rvMetropointUseRecordItemBinding = RecycleviewMetropointUseRecordItemBinding.bind(view);
      }
    }

    private RecycleviewMetropointUseRecordItemBinding rvMetropointUseRecordItemBinding;

    private final List<MetroPointQueryMemberTransactionRes.MemberTransaction> memberTransactionList;

    public MetroPointUseRecordAdapter(List<MetroPointQueryMemberTransactionRes.MemberTransaction> metroPointQueryMemberTransactionRes) {
      super();
      this.memberTransactionList = metroPointQueryMemberTransactionRes;
    }

    @Override
    public int getItemCount() {
      // The list is never null here, because queryUsePointRecords replaces a null result with an
      // empty list.
      return memberTransactionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      Log.d(logTag, "onBindViewHolder position: " + position);
      try {
        // Any failure from here on is only logged and leaves the row's views showing whatever they
        // held before. Examples are a transaction type string with no matching constant, which
        // makes valueOf throw IllegalArgumentException, or a null point amount.
        rvMetropointUseRecordItemBinding = RecycleviewMetropointUseRecordItemBinding.bind(holder.itemView);
        MetroPointQueryMemberTransactionRes.MemberTransaction memberTransaction = memberTransactionList.get(position);
        rvMetropointUseRecordItemBinding.tvTitle.setText(memberTransaction.getOrderName());
        rvMetropointUseRecordItemBinding.tvTransactiontime.setText(memberTransaction.getTransactionTime());
        // valueOf matches the string against constant names exactly and case-sensitively;
        // constants other than the two handled here leave tvPoint unchanged.
        switch (MetroPointTransactionType.valueOf(memberTransaction.getTransactionType()))
        {
          case UsePoint:
            // Spent points are floored and shown with a minus sign, so an amount of 12.7 displays
            // as -12.
            rvMetropointUseRecordItemBinding.tvPoint.setText("-" + (int) Math.floor(memberTransaction.getPointAmount().floatValue()));
            break;
          case UsePointBack:
            // Returned points are floored the same way but shown without a sign, so 12.7 displays
            // as 12.
            rvMetropointUseRecordItemBinding.tvPoint.setText(Integer.toString((int) Math.floor(memberTransaction.getPointAmount().floatValue())));
            break;
        }
      } catch(Exception e) {
        Log.e(logTag, "onBindViewHolder error: " + Log.getStackTraceString(e));
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // The item is inflated against the parent without attaching it (attachToRoot false), because
      // RecyclerView adds the item view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_metropoint_use_record_item, parent, false);
      return new ItemViewHolder(view);
    }
  }

  private void setupRefresh() {
    // Pull-to-refresh re-runs the same query, and the call below does the first load as soon as
    // the view is built.
    fragmentMetroPointUseRecordBinding.srlRv.setOnRefreshListener(() -> reloadRecords());
    loadRecords();
  }

  private void reloadRecords() {
    loadRecords();
  }

  private List queryUsePointRecords() throws Exception {
    // Runs on the IO thread from loadRecords; any exception from the query or the filter travels
    // through fromCallable to showLoadError.
    MetroPointQueryMemberTransactionRes metroPointQueryMemberTransactionRes = PinPointAPIUtils.queryMemberTransaction(getActivity());
    List<MetroPointQueryMemberTransactionRes.MemberTransaction> memberTransactionList = metroPointQueryMemberTransactionRes.getMemberTransactions();
    memberTransactionList = APIFilterUtils.filterUsePointAndUsePointBack(memberTransactionList);
    if (memberTransactionList == null)
      // fromCallable must not return null, so hand back an empty list
      memberTransactionList = new ArrayList<>();

    return memberTransactionList;
  }

  private void showRecords(List memberTransactionList){
    // The list always comes from queryUsePointRecords, so it is non-null; an empty list shows only
    // the no-record text.
    if (memberTransactionList.size() == 0) {
      fragmentMetroPointUseRecordBinding.tvNoRecord.setVisibility(View.VISIBLE);
      fragmentMetroPointUseRecordBinding.rvMetroPointUseRecord.setVisibility(View.GONE);
    } else {
      fragmentMetroPointUseRecordBinding.tvNoRecord.setVisibility(View.GONE);
      fragmentMetroPointUseRecordBinding.rvMetroPointUseRecord.setVisibility(View.VISIBLE);
      // The pool keeps no views of view type 0, the only type this adapter uses, so rows leaving
      // the screen are dropped rather than pooled and new rows come through onCreateViewHolder.
      fragmentMetroPointUseRecordBinding.rvMetroPointUseRecord.getRecycledViewPool().setMaxRecycledViews(0,0);
      // The decoration is added only once; each successful load, including every refresh, replaces
      // the layout manager and the adapter.
      if (fragmentMetroPointUseRecordBinding.rvMetroPointUseRecord.getItemDecorationCount() == 0) {
        RecycleViewDividerItemDecoration dividerItemDecoration = new RecycleViewDividerItemDecoration(getActivity(), R.color.DADADA, 0);
        fragmentMetroPointUseRecordBinding.rvMetroPointUseRecord.addItemDecoration(dividerItemDecoration);
      }
      fragmentMetroPointUseRecordBinding.rvMetroPointUseRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
      metroPointUseRecordAdapter = new MetroPointUseRecordAdapter(memberTransactionList);
      fragmentMetroPointUseRecordBinding.rvMetroPointUseRecord.setAdapter(metroPointUseRecordAdapter);
    }
    // Stops the swipe spinner in both the empty and the filled case.
    fragmentMetroPointUseRecordBinding.srlRv.setRefreshing(false);
  }

  private void showLoadError(Throwable throwable) {
    // getActivity is null once the fragment is detached, which can happen before a slow query
    // returns; the toast is then skipped, but the spinner still stops and the error is logged.
    if (getActivity() != null)
      ToastUtil.showShortToast(getActivity(), getActivity().getString(R.string.error_handle_metro_point_query_transaction));

    fragmentMetroPointUseRecordBinding.srlRv.setRefreshing(false);
    Log.e(logTag, "refreshMemberTransactionUI error: " + Log.getStackTraceString(throwable));
  }

  private void loadRecords() {
    // The query blocks, so it runs on Schedulers.io(); results come back on the main thread
    // because showRecords and showLoadError touch views.
    loadDisposables.add(Observable.fromCallable(() -> {
      return queryUsePointRecords();
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showRecords, this::showLoadError));
  }

  @Override
  public void onDestroyView() {
    loadDisposables.clear();
    super.onDestroyView();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Log.d(logTag, "onCreateView");
    // Inflated with the fragment's own getLayoutInflater rather than the inflater argument; it
    // must be assigned before setupRefresh runs, because setupRefresh reads srlRv.
    fragmentMetroPointUseRecordBinding = FragmentMetroPointUseRecordBinding.inflate(getLayoutInflater());
    setupRefresh();

    return fragmentMetroPointUseRecordBinding.getRoot();
  }
}

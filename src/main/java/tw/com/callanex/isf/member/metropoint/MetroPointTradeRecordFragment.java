/*
 * Loads the member's point transactions and lists those of one kind, gain or use, chosen when the
 * fragment is constructed. onCreateView inflates the view and starts refreshTransactions, which
 * shows the host activity's progress bar, runs queryTransactions on an IO thread and hands the
 * result to showTransactions or onTransactionError on the main thread. queryTransactions sorts
 * each record into gainItems or useItems with a signed point value, and showTransactions binds
 * only the list matching tradeType to a TransactionAdapter. Pending queries are held in
 * disposables and cleared when the view is destroyed.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.MetroUi;
import app.util.ToastUtil;

import app.util2.DateUtils;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentMetroPointTradeRecordBinding;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointTransactionItem;
import tw.com.callanex.isf.util.MetroPointService;

import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;

public class MetroPointTradeRecordFragment extends Fragment {
    private static final String TAG = MetroPointTradeRecordFragment.class.getSimpleName();

    private FragmentMetroPointTradeRecordBinding binding;

    /**
     * Decides which of the two filled lists showTransactions displays; only GainPoint and UsePoint
     * lead to a list being shown.
     */
    private MetroPointTransactionType tradeType;

    /**
     * Holds each running query so onDestroyView can cancel it before results reach a binding whose
     * views are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The gain list takes GainPoint and GainPointBack records and the use list takes UsePoint and
     * UsePointBack; both are filled on every query whatever tradeType is, written on the IO thread
     * and read afterwards on the main thread.
     */
    private List<MetroPointTransactionItem> gainItems = new ArrayList<>();
    private List<MetroPointTransactionItem> useItems = new ArrayList<>();



    public MetroPointTradeRecordFragment(MetroPointTransactionType tradeType) {
        this.tradeType = tradeType;
    }

    private void loadData() {
        refreshTransactions();
    }


    // queryMemberTransactions
    private Boolean queryTransactions() throws Exception {
        // Blocking call that returns true only when the response holds no transactions at all, so
        // showTransactions can show the empty notice without checking the lists. Any exception
        // thrown here, including from valueOf on an unrecognised type string, goes to
        // onTransactionError.
        MetroPointQueryMemberTransactionRes metroPointQueryMemberTransactionRes =
                MetroPointService.queryMemberTransactions(getActivity());
        Log.d(TAG,"metroPointQueryMemberTransactionRes: "+ metroPointQueryMemberTransactionRes.toString());

        if(metroPointQueryMemberTransactionRes.getMemberTransactions().size() == 0){
            return true;
        }else{

            for(MetroPointQueryMemberTransactionRes.MemberTransaction transaction : metroPointQueryMemberTransactionRes.getMemberTransactions()){
                MetroPointTransactionItem tmp;
                // Each point value is signed by its effect on the balance: GainPoint and
                // UsePointBack are positive, UsePoint and GainPointBack negative. For example an
                // amount of 12.7 is floored to 12 and stored as -12 for UsePoint. A type with no
                // case here is added to neither list.
                switch(MetroPointTransactionType.valueOf(transaction.getTransactionType())){
                    case GainPoint:
                        tmp = new MetroPointTransactionItem();
                        tmp.setPoint((int) Math.floor(transaction.getPointAmount().floatValue()));
                        tmp.setTitle(transaction.getOrderName());
                        tmp.setDateTime(transaction.getTransactionTime());
                        tmp.setType(MetroPointTransactionType.valueOf(transaction.getTransactionType()));
                        // Only GainPoint and UsePointBack records carry an expiry date, cut to the
                        // date part by DateUtils.toDateOnly; the adapter hides the expiry line
                        // when it is null.
                        if(transaction.getExpireTime() != null)
                            tmp.setExpireTime(DateUtils.toDateOnly(transaction.getExpireTime()));
                        gainItems.add(tmp);
                        break;

                    case GainPointBack:
                        tmp = new MetroPointTransactionItem();
                        tmp.setPoint(-(int) Math.floor(transaction.getPointAmount().floatValue()));
                        tmp.setTitle(transaction.getOrderName());
                        tmp.setDateTime(transaction.getTransactionTime());
                        tmp.setType(MetroPointTransactionType.valueOf(transaction.getTransactionType()));
                        gainItems.add(tmp);
                        break;

                    case UsePoint:
                        tmp = new MetroPointTransactionItem();
                        tmp.setPoint(-(int) Math.floor(transaction.getPointAmount().floatValue()));
                        tmp.setTitle(transaction.getOrderName());
                        tmp.setDateTime(transaction.getTransactionTime());
                        tmp.setType(MetroPointTransactionType.valueOf(transaction.getTransactionType()));
                        useItems.add(tmp);
                        break;
                    case UsePointBack:
                        tmp = new MetroPointTransactionItem();
                        tmp.setPoint((int) Math.floor(transaction.getPointAmount().floatValue()));
                        tmp.setTitle(transaction.getOrderName());
                        tmp.setDateTime(transaction.getTransactionTime());
                        tmp.setType(MetroPointTransactionType.valueOf(transaction.getTransactionType()));
                        if(transaction.getExpireTime() != null)
                            tmp.setExpireTime(DateUtils.toDateOnly(transaction.getExpireTime()));
                        useItems.add(tmp);
                        break;
                }

            }
            // sort by transaction time
            Collections.sort(gainItems, Collections.reverseOrder(Comparator.comparing(MetroPointTransactionItem::getDateTime)));
            Collections.sort(useItems, Collections.reverseOrder(Comparator.comparing(MetroPointTransactionItem::getDateTime)));
        }
        return false;
    }

    /**
     * Runs on the main thread. A true argument shows only the no-record notice; otherwise an empty
     * list for the current tab shows the record container with the notice, and a non-empty one is
     * bound to a new adapter and the list view's height refit. A tradeType other than GainPoint or
     * UsePoint changes no views. The host's progress bar is hidden afterwards in every case.
     */
    private void showTransactions(Boolean transactionListIsEmpty) throws Throwable {
        if(transactionListIsEmpty){
            binding.tvNoRecord.setVisibility(View.VISIBLE);

        }else{
            switch (tradeType){
                case GainPoint:
                    if(gainItems.size() == 0){
                        binding.llTradeRecord.setVisibility(View.VISIBLE);
                        binding.tvNoRecord.setVisibility(View.VISIBLE);
                    }else{
                        TransactionAdapter adapter = new TransactionAdapter(getContext(), gainItems);
                        binding.lvPointRecord.setAdapter(adapter);
                        MetroUi.companion.fitListViewHeight(binding.lvPointRecord);

                    }
                    break;
                case UsePoint:
                    if(useItems.size() == 0){
                        binding.llTradeRecord.setVisibility(View.VISIBLE);
                        binding.tvNoRecord.setVisibility(View.VISIBLE);
                    }else{
                        TransactionAdapter adapter = new TransactionAdapter(getContext(), useItems);
                        binding.lvPointRecord.setAdapter(adapter);
                        MetroUi.companion.fitListViewHeight(binding.lvPointRecord);

                    }
                    break;
                default:
                    break;

            }

        }
        if(getActivity() instanceof MetroPointTradeRecordActivity)
            ((MetroPointTradeRecordActivity) getActivity()).setProgressVisible(false);
    }

    /**
     * Hides the progress bar first so a failed query does not leave it showing; the list keeps
     * whatever it showed before.
     */
    private void onTransactionError(Throwable throwable) throws Throwable {
        if(getActivity() instanceof MetroPointTradeRecordActivity)
            ((MetroPointTradeRecordActivity) getActivity()).setProgressVisible(false);
        ToastUtil.showToastOnUiThread(
                getActivity(),
                getString(R.string.error_handle_metro_point_query_transaction));
        Log.e(TAG, "refreshMemberTransactionUI error: " + Log.getStackTraceString(throwable));
    }

    /**
     * The progress bar is turned on before subscribing, and either showTransactions or
     * onTransactionError turns it off.
     */
    private void refreshTransactions() {
        if(getActivity() instanceof MetroPointTradeRecordActivity)
            ((MetroPointTradeRecordActivity) getActivity()).setProgressVisible(true);
        disposables.add(Observable
                .fromCallable(this::queryTransactions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTransactions, this::onTransactionError));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // The query starts only once the binding exists, so its callbacks can write to it; each
        // new view triggers a fresh query.
        binding = FragmentMetroPointTradeRecordBinding.inflate(getLayoutInflater());
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending queries but keeps the container usable, so a later onCreateView
        // can add a new subscription.
        disposables.clear();
        super.onDestroyView();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used when the framework recreates the fragment; since tradeType is not saved anywhere, a
     * recreated fragment shows gain records.
     */
    public MetroPointTradeRecordFragment() {
        // Required empty public constructor
        tradeType = MetroPointTransactionType.GainPoint;
    }


    /**
     * Resource id -1 is passed because getView inflates its own layout; items is the same list
     * handed to the superclass.
     */
    public class TransactionAdapter extends ArrayAdapter<MetroPointTransactionItem> {
        private final List<MetroPointTransactionItem> items;

        public TransactionAdapter(Context context, List<MetroPointTransactionItem> items) {
            super(context, -1, items);
            this.items = items;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated for every position and convertView is never reused, so the
            // expiry label read below always starts from the layout's own text and the appended
            // date never repeats.
            View view = ((LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.metropoint_transaction_item, null);

            MetroPointTransactionItem item = items.get(position);
            Log.d(TAG, "getView position: " + position + " itemtype: " + item.getType());

            // Colour mirrors the sign set in queryTransactions: black for GainPoint and
            // UsePointBack, which add points, red for UsePoint and GainPointBack, which subtract
            // them.
            switch (item.getType()){

                case GainPoint:
                case UsePointBack:
                    ((TextView) view.findViewById(R.id.tv_Title)).setText(item.getTitle());

                    ((TextView) view.findViewById(R.id.tv_datetime)).setText(item.getDateTime());

                    ((TextView) view.findViewById(R.id.tv_point)).setTextColor(getActivity().getColor(R.color.black));

                    ((TextView) view.findViewById(R.id.tv_point)).setText(item.getPoint() +
                            getActivity().getString(R.string.point_unit));
                    if(item.getExpireTime() != null){
                        // The layout's label text is kept as a prefix and the expiry date appended
                        // after it.
                        String exp = (String) ((TextView) view.findViewById(R.id.tv_metro_point_expired)).getText();
                        ((TextView) view.findViewById(R.id.tv_metro_point_expired))
                                .setText(exp + item.getExpireTime());
                    }else{
                        view.findViewById(R.id.tv_metro_point_expired).setVisibility(View.GONE);
                    }
                    break;

                case UsePoint:
                case GainPointBack:
                    ((TextView) view.findViewById(R.id.tv_Title)).setText(item.getTitle());

                    ((TextView) view.findViewById(R.id.tv_datetime)).setText(item.getDateTime());

                    TextView tmp = ((TextView) view.findViewById(R.id.tv_point));
                    tmp.setTextColor(getActivity().getColor(R.color.red));
                    tmp.setText(item.getPoint() +
                            getActivity().getString(R.string.point_unit));
                    if(item.getExpireTime() != null){
                        String exp = (String) ((TextView) view.findViewById(R.id.tv_metro_point_expired)).getText();
                        ((TextView) view.findViewById(R.id.tv_metro_point_expired)).setText(exp + item.getExpireTime());
                    }else{
                        view.findViewById(R.id.tv_metro_point_expired).setVisibility(View.GONE);
                    }
                    break;

                default:
                    Log.w(TAG, "impossible transaction type!");
            }

            return view;
        }

    }

}

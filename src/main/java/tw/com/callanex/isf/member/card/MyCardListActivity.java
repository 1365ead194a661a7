/*
 * Shows the signed-in member's registered cards in a list that can be reordered by dragging and
 * saved back to the service. onResume calls refreshCardList, which runs loadUserCards on an io
 * thread and hands the result to onCardsLoaded on the main thread; that builds a fresh adapter and
 * ItemTouchHelper with drag turned off. The edit button turns drag on and swaps the toolbar
 * buttons, each drag swaps entries in the adapter's list in place, and complete sends that list
 * order through updateCardPriorities. The isDragEnabled flag is read by the touch callback, the
 * row binder and the row click handler, so one flag gates dragging, handle visibility and
 * navigation together.
 */
package tw.com.callanex.isf.member.card;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMyCardListBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMyCardListItemBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.entity.UpdateUserCardPriorityReq;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Res;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class MyCardListActivity extends BaseAppCompatActivity {

    private static final String logTag = MyCardListActivity.class.getSimpleName();

    private ActivityMyCardListBinding activityMyCardListBinding;
    private ItemTouchHelper mItemTouchHelper;

    private CardListRVAdapter cardListRVAdapter;

    private List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> cardsBeforeEdit;

    // 添加標記追蹤是否能OK拖動
    private boolean isDragEnabled = false;

    /**
     * Builds the query from the member's UUID and password, each AES-encrypted with the
     * IV_SmartCard string and a key made by appending "07" to METROKEY, then calls the service
     * synchronously. It throws on failure, so it runs only inside refreshCardList, off the main
     * thread, where the exception is routed to onCardsLoadFailed.
     */
    private List loadUserCards() throws Exception {
        String key = getString(R.string.METROKEY) + "07";
        String str_UUID = TrtcUtil.getStr_AES(TrtcUtil.getMemberUUID(this),
                getString(R.string.IV_SmartCard), key);

        // Recomputes the same key, so UUID and password are encrypted with one key.
        key = getString(R.string.METROKEY) + "07";
        String str_PW = TrtcUtil.getStr_AES(TrtcUtil.getMemberPassword(this),
                getString(R.string.IV_SmartCard), key);

        QueryUserRegCardV2Req queryUserRegCardV2Req = new QueryUserRegCardV2Req();
        queryUserRegCardV2Req.setUUID(str_UUID);
        queryUserRegCardV2Req.setPW(str_PW);

        return MobileAppMetroServiceAPIUtils.queryUserRegCardV2(queryUserRegCardV2Req);
    }



    /**
     * Sends the adapter's current list order as card ids, so the order left by the drags becomes
     * the priority order; UUID and password are set as read from TrtcUtil. Any exception from
     * parsing or the call reaches the error logger in submitCardPriorities.
     */
    private Boolean updateCardPriorities() throws Exception {

        UpdateUserCardPriorityReq updateUserCardPriorityReq = new UpdateUserCardPriorityReq();
        updateUserCardPriorityReq.setUUID(TrtcUtil.getMemberUUID(this));
        updateUserCardPriorityReq.setPW(TrtcUtil.getMemberPassword(this));
        // The first card in the list is appended first; for cards [A, B, C] dragged to [C, A, B],
        // the ids go out as C, A, B.
        cardListRVAdapter.getCards().forEach(
                cardV2Data -> addCardSid(updateUserCardPriorityReq, cardV2Data)
        );

        return MobileAppMetroServiceAPIUtils.updateUserCardPriority(updateUserCardPriorityReq);

    }

    private void refreshCardList() {
        // The call runs on the io scheduler and the result is delivered on the main thread,
        // because onCardsLoaded touches views.
        Observable.fromCallable(this::loadUserCards)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onCardsLoaded,
                        this::onCardsLoadFailed
                );
    }



    // 新增統一的UI重置方法
    private void resetUIState() {
        // Puts the screen back into view mode, the same steps as onCancelClicked without the
        // rebind; any exception is logged and swallowed so onPause cannot fail here.
        try {
            // 禁用拖拽功能
            setDragEnabled(false);

            // 返回按鈕可見，取消按鈕不可見，編輯完成按鈕不可見，新增編輯按鈕可見
            activityMyCardListBinding.ivBack.setVisibility(View.VISIBLE);
            activityMyCardListBinding.tvCancel.setVisibility(View.GONE);
            TextViewUtils.setTextGradient2024(activityMyCardListBinding.tvComplete, this);
            activityMyCardListBinding.tvEdit.setVisibility(View.VISIBLE);
            activityMyCardListBinding.tvComplete.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(logTag, "resetUIState error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns without touching the flag while no ItemTouchHelper exists, which is the case until
     * the first load callback has run.
     */
    private void setDragEnabled(boolean enabled) {

        if(mItemTouchHelper == null)
            return;

        isDragEnabled = enabled;
        // Attaching the helper to the RecyclerView enables its gestures; attaching it to null
        // detaches it, so no touch can start a drag.
        if (enabled) {
            // 启用拖拽时，重新绑定 ItemTouchHelper
            mItemTouchHelper.attachToRecyclerView(activityMyCardListBinding.rvCardList);


        } else {
            // 禁用拖拽时，解绑 ItemTouchHelper
            mItemTouchHelper.attachToRecyclerView(null);

        }
    }

    /**
     * Uses the same threading as refreshCardList; a failure is only logged, so the screen stays in
     * edit mode with drag on and the reordered list kept.
     */
    private void submitCardPriorities() {
        Observable.fromCallable(this::updateCardPriorities)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPriorityUpdated,
                        throwable -> Log.e(logTag, "updateUserCardPriority error: " +
                                Log.getStackTraceString(throwable))
                );
    }


    /**
     * Reads the outer isDragEnabled on every call, so even an attached helper allows no movement
     * while the flag is false; swipe flags are always 0.
     */
    private class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

            if (isDragEnabled) {
                // Vertical list, so only up and down drags are allowed.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

                return makeMovementFlags(dragFlags, 0);
            }else{

                return makeMovementFlags(0, 0);
            }

        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

            // Swaps the two entries by adapter position, and returning true tells ItemTouchHelper
            // the move was applied. Dragging row 0 past row 1 and then past row 2 gives swaps
            // (0,1) and then (1,2), leaving the card at index 2.
            if(isDragEnabled && cardListRVAdapter != null){

                cardListRVAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // 不處理滑動行為
        }

    }

    /**
     * Parses the card's string id and appends it to the request's list, so getCardSids must return
     * a mutable list. A non-numeric or null id throws NumberFormatException and stops the whole
     * request.
     */
    public static void addCardSid(UpdateUserCardPriorityReq updateUserCardPriorityReq,
                                  QueryUserRegCardV2Res.QueryUserRegCardV2Data card){
        updateUserCardPriorityReq.getCardSids().add(Integer.parseInt(card.getCardSid()));
    }

    /**
     * The boolean result is only logged; view mode is restored whether it is true or false.
     * notifyDataSetChanged schedules a rebind for the next layout pass, which runs after
     * setDragEnabled(false), so the rows come back with their drag handles hidden.
     */
    private void onPriorityUpdated(Boolean aBoolean){

        // 更新完畢，刷新列表
        cardListRVAdapter.notifyDataSetChanged();

        Log.d(logTag, "updateUserCardPriority result: " + aBoolean);

        // 禁用拖拽功能
        setDragEnabled(false);

        activityMyCardListBinding.ivBack.setVisibility(View.VISIBLE);
        activityMyCardListBinding.tvCancel.setVisibility(View.GONE);
        TextViewUtils.setTextGradient2024(activityMyCardListBinding.tvComplete, this);
               activityMyCardListBinding.tvEdit.setVisibility(View.VISIBLE);
        activityMyCardListBinding.tvComplete.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {

        finish();
    }

    /**
     * Does nothing until a list has loaded and the adapter exists. The rebind is scheduled before
     * the flag is set but runs at the next layout pass, when isDragEnabled is already true, so
     * every row shows its drag handle.
     */
    private void onEditClicked(View view) {

       if(cardListRVAdapter != null){

           cardsBeforeEdit = new ArrayList<>(cardListRVAdapter.getCards());

           // 重新加載數據
           cardListRVAdapter.notifyDataSetChanged();

           // 啟用拖動功能
           setDragEnabled(true);

           // 更新UI狀態
           activityMyCardListBinding.ivBack.setVisibility(View.GONE);
           activityMyCardListBinding.tvCancel.setVisibility(View.VISIBLE);
           activityMyCardListBinding.tvEdit.setVisibility(View.GONE);
               //添加漸層色
           TextViewUtils.setTextGradient2024(activityMyCardListBinding.tvComplete, this);
                   activityMyCardListBinding.tvComplete.setVisibility(View.VISIBLE);

       }
    }

    /**
     * Leaves edit mode and puts the adapter's list back in the order it had when edit was
     * pressed, undoing any swaps made since.
     */
    private void onCancelClicked(View view) {

        if(cardListRVAdapter != null){

            if (cardsBeforeEdit != null)
                Collections.copy(cardListRVAdapter.getCards(), cardsBeforeEdit);

            // 重新加載數據
            cardListRVAdapter.notifyDataSetChanged();

            // 禁用拖拽功能
            setDragEnabled(false);

            // 更新UI狀態
            activityMyCardListBinding.ivBack.setVisibility(View.VISIBLE);
            activityMyCardListBinding.tvCancel.setVisibility(View.GONE);
            activityMyCardListBinding.tvEdit.setVisibility(View.VISIBLE);
            //添加漸層色
            TextViewUtils.setTextGradient2024(activityMyCardListBinding.tvComplete, this);
                    activityMyCardListBinding.tvComplete.setVisibility(View.GONE);

        }
    }

    /**
     * Only submits; the UI returns to view mode in onPriorityUpdated once the call succeeds.
     */
    private void onCompleteClicked(View view) {
        // 調用更新卡片優先級的API


        if(cardListRVAdapter != null){

            submitCardPriorities();
        }


    }

    /**
     * When the member comes back from the add screen, onResume reloads the list, so a newly added
     * card appears.
     */
    private void onAddCardClicked(View view) {
        IntentUtil.goAppInnerPage(this, MyCardAddCardActivity.class);
    }

    /**
     * Both branches do the same thing: every load replaces the adapter and the ItemTouchHelper
     * with new ones and starts with drag off.
     */
    private void onCardsLoaded(List list) {
        if (isDestroyed()) return; // the screen was left before the reply came
        if (list != null && list.size() > 0) {
            // A limit of 0 for view type 0 keeps no spare holders of the default type, so rows
            // scrolled into view get newly created holders.
            activityMyCardListBinding.rvCardList.getRecycledViewPool().setMaxRecycledViews(0, 0);
            activityMyCardListBinding.rvCardList
                    .setLayoutManager(new LinearLayoutManager(MyCardListActivity.this));
            cardListRVAdapter = new CardListRVAdapter(list);
            activityMyCardListBinding.rvCardList.setAdapter(cardListRVAdapter);
            mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback());


            setDragEnabled(false);
        } else {
            activityMyCardListBinding.rvCardList.getRecycledViewPool().setMaxRecycledViews(0, 0);
            activityMyCardListBinding.rvCardList
                    .setLayoutManager(new LinearLayoutManager(MyCardListActivity.this));
            cardListRVAdapter = new CardListRVAdapter(list);
            activityMyCardListBinding.rvCardList.setAdapter(cardListRVAdapter);
            mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback());
            setDragEnabled(false);
        }
    }

    /**
     * Shows the query-error dialog and leaves the list as it was, which is empty on the first
     * load.
     */
    private void onCardsLoadFailed(Throwable throwable) {
        if (isDestroyed()) return; // the screen was left before the reply came
        DialogUtils.onShowResultDialog(MyCardListActivity.this, getString(R.string.prompt),
                getString(R.string.error_handle_query_card), true);
        Log.e(logTag, "refreshCardList error: " + Log.getStackTraceString(throwable));
    }

    /**
     * Runs once from onCreate: it inflates the binding, wires every button and sets the content
     * view. Only back and edit are made visible here; the cancel and complete buttons keep the
     * visibility set in the layout.
     */
    @Override
    protected void init() {
        super.init();
        activityMyCardListBinding = ActivityMyCardListBinding.inflate(getLayoutInflater());
        activityMyCardListBinding.tvTitle.setText(getString(R.string.my_card));
        activityMyCardListBinding.ivBack.setVisibility(View.VISIBLE);

        activityMyCardListBinding.ivBack.setOnClickListener(this::onBackClicked);

        TextViewUtils.setTextGradient2024(activityMyCardListBinding.tvEdit, this);
            activityMyCardListBinding.tvEdit.setVisibility(View.VISIBLE);

            activityMyCardListBinding.tvEdit.setOnClickListener(this::onEditClicked);

        activityMyCardListBinding.tvCancel.setOnClickListener(this::onCancelClicked);

        activityMyCardListBinding.tvComplete.setOnClickListener(this::onCompleteClicked);

        activityMyCardListBinding.llAddCard.setOnClickListener(this::onAddCardClicked);

        setContentView(activityMyCardListBinding.getRoot());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }



    /**
     * Returns the screen to view mode on pause, so coming back starts from the reloaded list and
     * not from half-finished edit mode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");

        // 暫停時重置為非編輯狀態
        resetUIState();
    }

    /**
     * Reloads every time the screen becomes visible, including the first start, so the first load
     * happens here and not in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
        //返回或回復立即刷新清單
        refreshCardList();
    }

    /**
     * Holds the exact list instance it is given; onItemMove reorders it in place and getCards
     * returns that same list to updateCardPriorities.
     */
    public class CardListRVAdapter
            extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> queryUserRegCardV2ResList;
        public CardListRVAdapter(List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> queryUserRegCardV2ResList) {
            super();
            this.queryUserRegCardV2ResList = queryUserRegCardV2ResList;
        }

        /**
         * Set by each ItemViewHolder constructor, and again by onBindViewHolder from the holder being
         * bound.
         */
        private RecycleviewMyCardListItemBinding recycleviewMyCardListItemBinding;

        // 添加在CardListRVAdapter類中的方法
        public void onItemMove(int fromPosition, int toPosition) {

            Collections.swap(queryUserRegCardV2ResList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        public List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> getCards() {
            return queryUserRegCardV2ResList;
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {

            ItemViewHolder(View view) {
                super(view);
                recycleviewMyCardListItemBinding = RecycleviewMyCardListItemBinding.bind(view);
            }
        }

        /**
         * Ignored in edit mode so that touching a row while dragging does not open its details.
         * Otherwise it passes the card's string cardSid to MyCardDetailActivity.
         */
        private void onItemClick(final int position, View view) {

            if(isDragEnabled){
                Log.d(logTag, "drag mode , disable click event");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("cardSid", queryUserRegCardV2ResList.get(position).getCardSid());
            IntentUtil.goAppInnerPage(MyCardListActivity.this, MyCardDetailActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return queryUserRegCardV2ResList.size();
        }

        /**
         * Handle visibility follows isDragEnabled when the row is bound, which is why the edit and
         * cancel handlers force a full rebind. The click listener captures the position from bind
         * time.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            Log.d(logTag, "onBindViewHolder position: " + position);

            recycleviewMyCardListItemBinding = RecycleviewMyCardListItemBinding.bind(holder.itemView);
            recycleviewMyCardListItemBinding.tvCardName.setText(queryUserRegCardV2ResList.get(position).getCardName());

            // 添加點擊事件監聽
            recycleviewMyCardListItemBinding.clCardItem.setOnClickListener(view -> {

                onItemClick(position, view);
            });

            recycleviewMyCardListItemBinding.ivDragCard.setVisibility(isDragEnabled ? View.VISIBLE : View.GONE);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView adds the row view to the parent
         * itself.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recycleview_my_card_list_item,
                    parent, false);

            return new ItemViewHolder(view);
        }
    }
}

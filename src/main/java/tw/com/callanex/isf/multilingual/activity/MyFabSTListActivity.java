/*
 * Shows the user's favourite metro stations in the app's current language, lets them reorder rows
 * by drag and delete them in an edit mode, and opens a full-screen station search dialog for
 * adding more. onCreate picks localized labels and station arrays and loads stored favourites into
 * the static mFavoriteGroupData list. onResume then builds the RecyclerView adapter and
 * ItemTouchHelper over that same list. isDragEnabled is the shared mode switch: the edit, cancel,
 * complete and back handlers flip it through setDragEnabled, and row binding, the add-station
 * click and back handling all read it. Dragging only reorders the in-memory list, and the Complete
 * button writes that order back through MyFavoriteState; deleting removes a station from storage
 * at once and rebuilds the list.
 */
package tw.com.callanex.isf.multilingual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMyFabStListBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMyFabStListItemBinding;
import tw.com.callanex.isf.Adapter.StationNameViewListAdapter;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.fragment.TabLayoutHomeFragment2024;
import tw.com.callanex.isf.multilingual.util.ServiceGridViewAdapterUtil;
import tw.com.callanex.isf.multilingual.util.Util;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class MyFabSTListActivity extends AppCompatActivity {
    private static final String TAG = MyFabSTListActivity.class.getSimpleName();
    private ActivityMyFabStListBinding activityMyFabStListBinding;
    private RecycleviewMyFabStListItemBinding recycleviewMyFabStListItemBinding;
    /**
     * Rows backing the list, shared between the activity and every StListRVAdapter; each adapter
     * constructor repoints this field at the list it is given, so adapter, drag swaps and
     * saveFavoriteOrder all act on one object.
     */
    public static ArrayList<TabLayoutHomeFragment2024.ArriveMenu> mFavoriteGroupData = new ArrayList<TabLayoutHomeFragment2024.ArriveMenu>();
    private StListRVAdapter stListRVAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private boolean isDragEnabled = false; // 控制拖拉功能开关
    ArrayList<Item> list_favorite = new ArrayList<>();
    ArrayList<String> Delete_list_favorite = new ArrayList();
    List<String> mStationList;
    List<String> mStationListOnlyST;
    MyFavoriteState favorite;
    String lag = new String();
    TextView tv_stname;
    String SearchStirng;
    String HintStirng;
    Boolean remove_flag = false;
    String tvTitle_string;
    String tvComplete_string;
    String tvCancel_string;
    String tvEdit_string;
    String tv_station_name_titel_String;
    String tvaddStName_string;

    /**
     * Set when the search dialog opens; onBackPressed reads and clears it to choose between
     * relaunching this screen and its normal back handling.
     */
    public static boolean BackPressed_From_Dialg_Flag = false;

    private class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        /**
         * Offers only vertical drag flags, and only while edit mode is on; swipe flags are always
         * zero, so rows can never be swiped away.
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (isDragEnabled) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            } else {
                // 不允许拖放
                return makeMovementFlags(0, 0);
            }
        }

        /**
         * ItemTouchHelper calls this as the dragged row passes each neighbour, so forwarding the
         * two adapter positions to onItemMove keeps the data list in the order shown; returning
         * false outside edit mode refuses the move.
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // 仅在允许拖放时执行移动
            if (isDragEnabled && stListRVAdapter != null) {
                stListRVAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // 不支援滑動
        }
    }

    /**
     * Attaching the helper to the RecyclerView turns on touch dragging, and attaching null
     * detaches it. The early return covers calls made before setupRecyclerView has created the
     * helper, in which case isDragEnabled is left unchanged too.
     */
    private void setDragEnabled(boolean enabled) {
        // 確保 mItemTouchHelper 不會是 null
        if (mItemTouchHelper == null) {
            return;
        }

        isDragEnabled = enabled;
        if (enabled) {
            mItemTouchHelper.attachToRecyclerView(activityMyFabStListBinding.rvStList);
        } else {
            mItemTouchHelper.attachToRecyclerView(null);
        }
    }


    /**
     * Binds each favourite station to a row, showing drag handle and delete button only in edit
     * mode. Swaps and deletions change mFavoriteGroupData directly, and getDataList hands the same
     * list back to saveFavoriteOrder.
     */
    public class StListRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<TabLayoutHomeFragment2024.ArriveMenu> dataList;

        /**
         * dataList and mFavoriteGroupData end up as the same list object, so swaps through one are
         * seen through the other.
         */
        public StListRVAdapter(ArrayList<TabLayoutHomeFragment2024.ArriveMenu> favoriteList) {
            mFavoriteGroupData = favoriteList;
            dataList = favoriteList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_my_fab_st_list_item, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Rows are drawn through the shared recycleviewMyFabStListItemBinding field, which the
         * ItemViewHolder constructor sets to the most recently created row.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The raw STID is written first as a fallback; setArrive_STInfo then replaces it with
            // the localized name when lag is one of the four known codes.
            recycleviewMyFabStListItemBinding.tvSTN.setText(mFavoriteGroupData.get(position).getSTID());
            setArrive_STInfo(recycleviewMyFabStListItemBinding.clStItem, mFavoriteGroupData.get(position).STID, mFavoriteGroupData.get(position).STID, mFavoriteGroupData.get(position).getSTID(), lag);

            // The click handler reads the holder's current adapter position when tapped, so rows
            // moved by drag still delete the station they show.
            recycleviewMyFabStListItemBinding.ibDeleteStIcon.setOnClickListener(view -> onDeleteIconClick(holder.getAdapterPosition(), view));
            // Visibility follows isDragEnabled at bind time, which is why every mode change calls
            // notifyDataSetChanged to rebind the rows.
            recycleviewMyFabStListItemBinding.ivDragSt.setVisibility(isDragEnabled ? View.VISIBLE : View.GONE);
            recycleviewMyFabStListItemBinding.ibDeleteStIcon.setVisibility(isDragEnabled ? View.VISIBLE : View.GONE);


            // TextView.setWidth and setHeight take pixels and setTextSize takes sp, so the title
            // is shrunk to 12 sp in edit mode and restored to 16 sp otherwise each time any row
            // binds.
            activityMyFabStListBinding.tvTitle.setWidth(520);
            activityMyFabStListBinding.tvTitle.setHeight(60);
            activityMyFabStListBinding.tvTitle.setTextSize(isDragEnabled ? 12 : 16);


        }

        @Override
        public int getItemCount() {
            return mFavoriteGroupData.size();
        }

        public ArrayList<TabLayoutHomeFragment2024.ArriveMenu> getDataList() {
            return dataList;
        }

        /**
         * Besides holding the view, the constructor points the activity-wide row binding at this
         * row's views.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemViewHolder(View view) {
                super(view);
                recycleviewMyFabStListItemBinding = RecycleviewMyFabStListItemBinding.bind(view);
            }
        }

        /**
         * Swaps rather than remove-and-insert, because ItemTouchHelper reports one neighbour step
         * at a time; for example, dragging row 0 down two places arrives as (0,1) then (1,2).
         */
        public void onItemMove(int fromPosition, int toPosition) {
            // 交换元件位置
            Collections.swap(mFavoriteGroupData, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        /**
         * Sets remove_flag before queuing the dialog; runOnUiThread runs the action at once when
         * called from the UI thread, as a click handler is.
         */
        private void onDeleteIconClick(int position, View clickedView) {
            remove_flag = true;
            runOnUiThread(() -> deleteStationAt(position));
        }

        private void deleteStationAt(int position) {
            showDeleteDialog(position);
        }

        /**
         * Looks up the station's STMAP rows to show its localized name; getSTMAPInfoBySID must
         * return at least one entry, or get(0) throws IndexOutOfBoundsException.
         */
        private void showDeleteDialog(int position) {

            List<STMAP> stmapList = MyFavoriteState.getSTMAPInfoBySID(mFavoriteGroupData.get(position).getSTID());
            // 在这里显示删除车站的确认对话框
            SweetAlertDialog pDialog = new SweetAlertDialog(MyFabSTListActivity.this, SweetAlertDialog.SUCCESS_TYPE);
            // Placeholder title; each language branch below replaces it, and for a lag outside
            // tw/en/jp/kr the confirm button text stays empty.
            pDialog.setTitleText("刪除");
            String tvComplete_string5 = new String();
            if (lag.equals("tw")) {
                tvComplete_string5 = "確認";
                pDialog.setTitleText("提示");
                pDialog.setContentText("已刪除車站: " + stmapList.get(0).getStation_Name());

            } else if (lag.equals("en")) {
                pDialog.setTitleText("Reminder");
                tvComplete_string5 = "Confirm";
                pDialog.setContentText("Delete station: " + stmapList.get(0).getStation_EName());
            } else if (lag.equals("jp")) {
                pDialog.setTitleText("ヒント");
                tvComplete_string5 = "確認";
                pDialog.setContentText("駅を削除: " + stmapList.get(0).getStation_JPName());
            } else if (lag.equals("kr")) {
                pDialog.setTitleText("알림");
                tvComplete_string5 = "확인";
                pDialog.setContentText("역 삭제하기: " + stmapList.get(0).getStation_KRName());
            }


            // The dialog is shown first and the confirm button is attached afterwards, so deletion
            // runs only once the user confirms.
            pDialog.show();
            pDialog.setConfirmButton(tvComplete_string5, new SweetAlertDialog.OnSweetClickListener() {
                @SuppressLint("MissingPermission")
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // When the entry at the clicked position matches, the station is removed from
                    // storage, the favourites are reloaded, and mFavoriteGroupData is rebuilt from
                    // storage with Type 1 and no sub-items per station.
                    for (int i = 0; i < mFavoriteGroupData.size(); i++) {
                        if (mFavoriteGroupData.get(position).getSTID().equals(mFavoriteGroupData.get(i).getSTID())) {
                            favorite.removeFavorite(mFavoriteGroupData.get(position).getSTID());
                            list_favorite = TrtcUtil.getAllFavorites(getApplication());
                            mFavoriteGroupData.clear();
                            for (Item item : list_favorite) {
                                addArriveMenu(item.getID(), new ArrayList(), 1);
                            }
                        }
                    }
                    pDialog.dismiss();
                    // Rebuilds the list from scratch: no pooled views for view type 0, a new
                    // layout manager, a new adapter over the rebuilt list and a fresh
                    // ItemTouchHelper, since setAdapter alone would leave the old helper state
                    // behind.
                    activityMyFabStListBinding.rvStList.getRecycledViewPool().setMaxRecycledViews(0, 0);
                    activityMyFabStListBinding.rvStList.setLayoutManager(new LinearLayoutManager(MyFabSTListActivity.this));
                    stListRVAdapter = new StListRVAdapter(mFavoriteGroupData);
                    activityMyFabStListBinding.rvStList.setAdapter(stListRVAdapter);
                    ItemTouchHelper.Callback callback = new ItemTouchHelperCallback();
                    mItemTouchHelper = new ItemTouchHelper(callback);

                    // Re-enables drag so the screen stays in edit mode after a deletion instead of
                    // falling back to the view mode.
                    setDragEnabled(true); // 开启拖拉功能
                }
            });
        }
    }

    /**
     * Complete button handler: leaves edit mode and persists the current on-screen order by
     * removing every listed station from storage and adding them back one by one in list order.
     */
    private void saveFavoriteOrder(View view) {
        // The delete button is hidden only when storage still has favourites; the add-station row
        // comes back either way.
        if (favorite.getFavoriteStations().size() != 0) {
            recycleviewMyFabStListItemBinding.ibDeleteStIcon.setVisibility(View.GONE);
        }
        activityMyFabStListBinding.llAddSt.setVisibility(View.VISIBLE);
        if (stListRVAdapter != null) {
            exitEditMode();
            // updatedList is the adapter's dataList, which is the same object as
            // mFavoriteGroupData, so both loops walk identical entries. For example, after
            // dragging [A,B,C] to [C,A,B], storage loses A, B and C, then receives C, A, B in that
            // order.
            ArrayList<TabLayoutHomeFragment2024.ArriveMenu> updatedList = stListRVAdapter.getDataList();
            for (int i = 0; i < mFavoriteGroupData.size(); i++) {
                favorite.removeFavorite(mFavoriteGroupData.get(i).getSTID());
            }
            for (int i = 0; i < updatedList.size(); i++) {
                favorite.addFavorite(updatedList.get(i).getSTID());
            }
        }
    }

    /**
     * Called from onResume so every return to the screen gets a new adapter and helper over the
     * current mFavoriteGroupData, always starting outside edit mode.
     */
    private void setupRecyclerView() {
        // A recycled-view limit of zero for view type 0 means rows removed from the screen are not
        // kept in the pool for reuse.
        activityMyFabStListBinding.rvStList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        activityMyFabStListBinding.rvStList.setLayoutManager(new LinearLayoutManager(this));
        stListRVAdapter = new StListRVAdapter(mFavoriteGroupData);
        activityMyFabStListBinding.rvStList.setAdapter(stListRVAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelper(callback);

        setDragEnabled(false);
    }

    /**
     * Called from onPause to leave edit mode visually and detach the drag helper; any exception is
     * logged rather than thrown so pausing continues.
     */
    private void resetUiState() {
        try {
            setDragEnabled(false);
            activityMyFabStListBinding.ivBack.setVisibility(View.VISIBLE);
            activityMyFabStListBinding.tvCancel.setVisibility(View.GONE);
            activityMyFabStListBinding.tvEdit.setVisibility(View.VISIBLE);
            activityMyFabStListBinding.tvComplete.setVisibility(View.GONE);
            activityMyFabStListBinding.llAddSt.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(TAG, "resetUIState error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Rebinds rows and detaches the drag helper, then restores the view-mode toolbar (back and
     * Edit visible, Cancel and Complete hidden). It needs stListRVAdapter to exist.
     */
    private void exitEditMode() {
        stListRVAdapter.notifyDataSetChanged();
        setDragEnabled(false);
        activityMyFabStListBinding.ivBack.setVisibility(View.VISIBLE);
        activityMyFabStListBinding.tvCancel.setVisibility(View.GONE);
        activityMyFabStListBinding.tvEdit.setVisibility(View.VISIBLE);
        activityMyFabStListBinding.tvComplete.setVisibility(View.GONE);
    }

    private void openSearchDialog() {
        showSearchDialog(new MyFabSTListActivity());
    }

    /**
     * Searching is only offered outside edit mode, so the add-station row does nothing while rows
     * can be dragged.
     */
    private void onAddStationClick(View view) {
        if (!isDragEnabled) runOnUiThread(this::openSearchDialog);
    }

    /**
     * Opens a full-screen station picker. Each station is marked as favourite or not, and typing
     * filters the list through the adapter's Filter.
     */
    private void showSearchDialog(MyFabSTListActivity myFabSTListActivity) {
        // Setting the flag before showing means any back press while the dialog is open goes to
        // the relaunch branch of onBackPressed.
        BackPressed_From_Dialg_Flag = true;
        // The dialog window is sized to the display's full pixel width and height, on top of the
        // full-screen dialog style.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        Dialog builder = new Dialog(MyFabSTListActivity.this, R.style.MyFullScreenDialog);
        builder.setContentView(R.layout.search_bar_filter_for_2024_main);
        builder.getWindow().setLayout(width, height);
        builder.show();
        // Reacts only on key release of a back press that was not cancelled, so one press triggers
        // a single cancel-and-relaunch; returning true stops the dialog's own back handling.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    // 按下手機back鍵後所要執行的工作
                    BackPressed_From_Dialg_Flag = true;
                    dialog.cancel();
                    onBackPressed();
                    return true;
                }
                return false;
            }
        };
        builder.setOnKeyListener(keylistener);
        EditText editText = builder.findViewById(R.id.filter_et);
        editText.setHint(SearchStirng);
        ImageView sBack = builder.findViewById(R.id.back_ib);
        ListView listView = builder.findViewById(R.id.station_list);
        ImageView edit_clean = builder.findViewById(R.id.Dialog_search_edit_clean_iv);
        ImageView nearby_lv = builder.findViewById(R.id.iv_near_fab);
        TextView tv_station_name_titel = builder.findViewById(R.id.tv_station_name_titel);

        tv_station_name_titel.setText(tv_station_name_titel_String);
        nearby_lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        // Favourites are re-read from storage here rather than taken from mFavoriteGroupData, so
        // the marks reflect what is stored.
        List<Item> favorites = TrtcUtil.getAllFavorites(MyFavoriteState.getContext());
        // Maps each entry of mStationListOnlyST to whether it is already a favourite; the adapter
        // receives this map together with the localized names in mStationList.
        HashMap<String, Boolean> favoriteMarks = new HashMap<>();

        if (favoriteMarks.size() == 0) {
            for (int i = 0; i < mStationListOnlyST.size(); i++) {
                favoriteMarks.put(mStationListOnlyST.get(i), false);
            }
        }
        // For each station, its ID from stationName2stationID is compared with every stored
        // favourite ID; a match sets true and breaks, otherwise the entry is written false. With
        // no favourites the inner loop never runs and the seeded false values stay.
        for (int y = 0; y < mStationListOnlyST.size(); y++) {
            for (int r = 0; r < favorites.size(); r++) {
                if (stationName2stationID(mStationListOnlyST.get(y)).equals(favorites.get(r).getID())) {
                    favoriteMarks.put(mStationListOnlyST.get(y), true);
                    break;
                } else {
                    favoriteMarks.put(mStationListOnlyST.get(y), false);
                }
            }
        }
        // Get the LayoutInflater
        LayoutInflater mLayoutInflater = (LayoutInflater) MyFavoriteState.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter receives the localized display names, the favourite flags and the language
        // code.
        StationNameViewListAdapter stationNameViewListAdapter =
                new StationNameViewListAdapter(mStationList, mLayoutInflater, favoriteMarks,lag);
        listView.setAdapter(stationNameViewListAdapter);
        listView.setVisibility(View.VISIBLE);
        edit_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                editText.setHint(SearchStirng);
            }
        });
        // onTextChanged feeds each edit to the adapter's filter, and afterTextChanged only toggles
        // the clear button: visible when text is present, invisible when empty, with the list
        // shown in both cases.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This will be called anytime the textview changes
                // We're going to pass whatever they typed into the filter
                // which will automatically filter out all the elements in the
                // array list
                // that don't fit the filter
                stationNameViewListAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().length() > 0) {
                    edit_clean.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    edit_clean.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
            }


        });
        stationNameViewListAdapter.notifyDataSetChanged();

        // The dialog's back arrow relaunches this screen instead of only dismissing the dialog.
        sBack.setOnClickListener(view -> {
            BackPressed_From_Dialg_Flag = false;
            relaunchActivity(view);
        });

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of this activity in the task and clears
     * any activities above it.
     */
    private void relaunchActivity(View v) {
        Intent intent = new Intent(MyFavoriteState.getContext(), MyFabSTListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Edit button handler. Dialog texts default to Chinese for any lag other than en, jp or kr.
     */
    private void onEditClick(View view) {
        String tvComplete_string5 = new String();
        String tvComplete_string4 = new String();
        String tvComplete_string3 = new String();
        if (lag.equals("en")) {
            tvComplete_string4 = "No data available";
            tvComplete_string5 = "Confirm";
            tvComplete_string3 = "Reminder";
        } else if (lag.equals("jp")) {
            tvComplete_string4 = "データなし";
            tvComplete_string5 = "確認";
            tvComplete_string3 = "ヒント";
        } else if (lag.equals("kr")) {
            tvComplete_string4 = "해당 데이터가 없습니다.";
            tvComplete_string5 = "확인";
            tvComplete_string3 = "알림";
        }
        else {
            tvComplete_string4 = "暫無資料";
            tvComplete_string5 = "確認";
            tvComplete_string3 = "提示";
        }
        // With no stored favourites there is nothing to edit, so a non-cancelable warning is shown
        // that closes only through its confirm button.
        if (favorite.getFavoriteStations().size() == 0) {
            SweetAlertDialog pDialog = new SweetAlertDialog(MyFabSTListActivity.this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText(tvComplete_string3);
            pDialog.setContentText(tvComplete_string4);
            pDialog.setConfirmText(tvComplete_string5);
            pDialog.setCancelable(false);
            pDialog.setConfirmClickListener(sDialog -> {
                sDialog.dismissWithAnimation();
            });

            pDialog.show();


        } else {
            // The add-station row is hidden during edit mode and restored by Cancel, Complete or
            // back.
            activityMyFabStListBinding.llAddSt.setVisibility(View.GONE);
            recycleviewMyFabStListItemBinding.ibDeleteStIcon.setVisibility(View.VISIBLE);
            // notifyDataSetChanged only schedules a rebind for the next layout pass, so the rows
            // are bound after setDragEnabled(true) has set the flag and will show drag handles and
            // delete buttons.
            if (stListRVAdapter != null) {
                stListRVAdapter.notifyDataSetChanged();
                setDragEnabled(true); // 开启拖拉功能
                activityMyFabStListBinding.ivBack.setVisibility(View.GONE);
                activityMyFabStListBinding.tvCancel.setVisibility(View.VISIBLE);
                activityMyFabStListBinding.tvEdit.setVisibility(View.GONE);
                activityMyFabStListBinding.tvComplete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Leaves edit mode without writing to storage; only saveFavoriteOrder persists the order.
     */
    private void onCancelClick(View view) {
        recycleviewMyFabStListItemBinding.ibDeleteStIcon.setVisibility(View.GONE);
        if (stListRVAdapter != null) {
            stListRVAdapter.notifyDataSetChanged();
            setDragEnabled(false); // 关闭拖拉功能
            activityMyFabStListBinding.ivBack.setVisibility(View.VISIBLE);
            activityMyFabStListBinding.tvCancel.setVisibility(View.GONE);
            TextViewUtils.setTextGradient2024(activityMyFabStListBinding.tvComplete, this);
            activityMyFabStListBinding.tvEdit.setVisibility(View.VISIBLE);
            activityMyFabStListBinding.tvComplete.setVisibility(View.GONE);
        }
        activityMyFabStListBinding.llAddSt.setVisibility(View.VISIBLE);
    }


    /**
     * Inflates the screen and applies the localized texts, so it must run after onCreate's locale
     * switch has filled the string fields; it ends by setting the content view.
     */
    protected void init() {
        activityMyFabStListBinding = ActivityMyFabStListBinding.inflate(getLayoutInflater());
        activityMyFabStListBinding.tvTitle.setText(tvTitle_string);
        activityMyFabStListBinding.tvAddStName.setText(tvaddStName_string);

        activityMyFabStListBinding.ivBack.setVisibility(View.VISIBLE); // 預設顯示
        activityMyFabStListBinding.tvComplete.setText(tvComplete_string);

        // 设置点击事件
        activityMyFabStListBinding.ivBack.setOnClickListener(this::onBackClick);
        // setupRecyclerView replaces this layout manager later, while the divider decoration stays
        // attached to the RecyclerView.
        activityMyFabStListBinding.rvStList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        activityMyFabStListBinding.rvStList.addItemDecoration(dividerItemDecoration);
        activityMyFabStListBinding.tvEdit.setVisibility(View.VISIBLE);
        activityMyFabStListBinding.tvEdit.setText(tvEdit_string);
        activityMyFabStListBinding.tvEdit.setOnClickListener(this::onEditClick);

        activityMyFabStListBinding.tvCancel.setText(tvCancel_string);
        activityMyFabStListBinding.tvCancel.setOnClickListener(this::onCancelClick);
        activityMyFabStListBinding.tvComplete.setOnClickListener(this::saveFavoriteOrder);
        setContentView(activityMyFabStListBinding.getRoot());
    }

    /**
     * Back handling, in order: after the search dialog, the screen is relaunched; in edit mode,
     * the screen leaves edit mode without saving; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        // The flag is cleared before relaunching so the next back press falls through to the other
        // branches.
        if (BackPressed_From_Dialg_Flag) {
            BackPressed_From_Dialg_Flag = false;
            Intent intent = new Intent(MyFavoriteState.getContext(), MyFabSTListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (isDragEnabled) {
            recycleviewMyFabStListItemBinding.ibDeleteStIcon.setVisibility(View.GONE);
            if (stListRVAdapter != null) {
                stListRVAdapter.notifyDataSetChanged();
                setDragEnabled(false); // 关闭拖拉功能
                activityMyFabStListBinding.ivBack.setVisibility(View.VISIBLE);
                activityMyFabStListBinding.tvCancel.setVisibility(View.GONE);
                TextViewUtils.setTextGradient2024(activityMyFabStListBinding.tvComplete, this);
                activityMyFabStListBinding.tvEdit.setVisibility(View.VISIBLE);
                activityMyFabStListBinding.tvComplete.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * Loads language resources, builds the UI, trims and loads the stored favourites into
     * mFavoriteGroupData, and wires the add-station row. The adapter itself is created later, in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is expected to be a MyFavoriteState; any other Application class
        // makes this cast throw ClassCastException.
        favorite = (MyFavoriteState) getApplicationContext();
        // A locale outside these four cases leaves the station lists and label strings null and
        // lag empty.
        Util.Locale locale = ServiceGridViewAdapterUtil.getLocale(MyFavoriteState.getContext());
        switch (locale) {
            case en:
                mStationList = Arrays.asList(getResources().getStringArray(R.array.engstationname_stline));
                mStationListOnlyST = Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
                lag = "en";
                tvTitle_string = "Favorite stations";
                tvaddStName_string = "Click to add to favorite stations";
                tvComplete_string = "Complete";
                tvCancel_string = "Cancel";
                tvEdit_string = "Edit";
                SearchStirng = "Search for station names/codes";
                tv_station_name_titel_String = "Station overview";
                break;
            case jp:
                lag = "jp";
                mStationList = Arrays.asList(getResources().getStringArray(R.array.jp_station_name_stline));
                mStationListOnlyST = Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
                SearchStirng = "検索駅名/コード";
                tvTitle_string = "よく利用する駅";
                tvaddStName_string = "よく利用する駅を追加";
                tvComplete_string = "完了";
                tvCancel_string = "キャンセル";
                tvEdit_string = "編集";
                tv_station_name_titel_String = "駅一覧";
                break;
            case kr:
                lag = "kr";
                mStationList = Arrays.asList(getResources().getStringArray(R.array.kr_station_name_stline));
                mStationListOnlyST = Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
                SearchStirng = "역 이름/코드 찾기";
                tvTitle_string = "자주 이용하는 역";
                tvaddStName_string = "여기를 클릭해서 자주 이용하는 역 추가하기";
                tvComplete_string = "완료";
                tvCancel_string = "취소";
                tvEdit_string = "편집";
                tv_station_name_titel_String = "역 전체보기";
                break;
            case tw:
                lag = "tw";
                mStationList = Arrays.asList(getResources().getStringArray(R.array.stationlist));
                mStationListOnlyST = Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
                SearchStirng = "搜尋車站站名/代碼";
                tvTitle_string = "常用站點";
                tvaddStName_string = "新增常用站點";
                tvComplete_string = "完成";
                tvCancel_string = "取消";
                tvEdit_string = "編輯";
                tv_station_name_titel_String = "車站總覽";
                break;
        }
        init();


        // getAllFavorites returns a fresh list each call, which the trimming loop below relies on
        // to observe each removal.
        list_favorite = TrtcUtil.getAllFavorites(getApplication());


        mFavoriteGroupData = new ArrayList<TabLayoutHomeFragment2024.ArriveMenu>();
        // Caps the stored favourites at ten by repeatedly reloading and removing the last entry.
        // For example, with 13 stored, passes 0, 1 and 2 remove one each (13→12→11→10), and later
        // passes find ten and remove nothing.
        if (list_favorite.size() > 10) {
            for (int i = 0, n = list_favorite.size(); i < n; i++) {
                if (list_favorite.size() > 0) {
                    list_favorite.clear();
                }

                list_favorite = TrtcUtil.getAllFavorites(getApplication());
                if (list_favorite.size() > 10) {
                    favorite.removeFavorite(list_favorite.get(list_favorite.size() - 1).getID());
                }
            }
        }
        // Each favourite becomes one row with no sub-items and Type 1.
        for (Item item : list_favorite) {
            addArriveMenu(item.getID(), new ArrayList(), 1);
        }
        activityMyFabStListBinding.llAddSt.setOnClickListener(this::onAddStationClick);
    }

    /**
     * Builds one row model and appends it to the shared static list; callers clear or replace
     * mFavoriteGroupData first to avoid duplicate rows.
     */
    private void addArriveMenu(String stationID, List<tw.com.callanex.isf.Entity.NextTrain> others, int transferCount) {
        TabLayoutHomeFragment2024.ArriveMenu arriveMenu = new TabLayoutHomeFragment2024.ArriveMenu();
        arriveMenu.STID = stationID;
        arriveMenu.SubItems = others;
        arriveMenu.Type = transferCount;
        mFavoriteGroupData.add(arriveMenu);
    }

    /**
     * Leaving the screen always drops edit mode, so onResume's new adapter starts in a consistent
     * view mode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resetUiState();
    }

    /**
     * Recreates the adapter and drag helper on every resume, including the first after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupRecyclerView();
    }

    /**
     * Fills one row: the station name in the given language plus one or two line badges from the
     * station's STMAP entries. In this file all three ID arguments receive the same STID.
     */
    public void setArrive_STInfo(View view, String sidID, String updateSidID, String Channel_id, String language) {

        MyFavoriteState.getContext();
        // Transfer stations yield two STMAP entries, one per line; an empty result makes get(0)
        // below throw.
        List<STMAP> Save_station_st_icon = MyFavoriteState.getSTMAPInfoBySID(sidID);
        int stationCount = Save_station_st_icon.size();
        // Also stored in the tv_stname field, which each call overwrites.
        tv_stname = view.findViewById(R.id.tv_STN);


        // A language other than these four leaves the name text untouched.
        if (language.equals("tw")) {
            tv_stname.setText(Save_station_st_icon.get(0).getStation_Name());
        } else if (language.equals("en")) {
            tv_stname.setText(Save_station_st_icon.get(0).getStation_EName());
        } else if (language.equals("jp")) {
            tv_stname.setText(Save_station_st_icon.get(0).getStation_JPName());

        } else if (language.equals("kr")) {
            tv_stname.setText(Save_station_st_icon.get(0).getStation_KRName());

        }

        // The same two views are fetched both as View and as LinearLayout; both badges start
        // visible and the count below hides or fills them.
        View vStATInfo = view.findViewById(R.id.ll_sticon1);
        View vStATInfo2 = view.findViewById(R.id.ll_sticon2);
        LinearLayout ll_STID = view.findViewById(R.id.ll_sticon1);
        LinearLayout ll_STID2 = view.findViewById(R.id.ll_sticon2);
        TextView tv_stColor = vStATInfo.findViewById(R.id.tv_STColor1);
        TextView tv_stCode = vStATInfo.findViewById(R.id.tv_STCode1);
        TextView tv_stColor2 = vStATInfo2.findViewById(R.id.tv_STColor2);
        TextView tv_stCode2 = vStATInfo2.findViewById(R.id.tv_STCode2);
        vStATInfo.setVisibility(View.VISIBLE);
        vStATInfo2.setVisibility(View.VISIBLE);


        // One entry fills badge one and hides badge two; two entries fill both; any other count
        // leaves both badges visible and unchanged.
        if (stationCount == 1) {
            setSTIcon_arrive(getBaseContext(), ll_STID, tv_stColor, tv_stCode, Save_station_st_icon.get(0).getSTCode());
            vStATInfo2.setVisibility(View.GONE);
        } else if (stationCount == 2) {
            setSTIcon_arrive(getBaseContext(), ll_STID, tv_stColor, tv_stCode, Save_station_st_icon.get(0).getSTCode());// 比對車站號碼
            setSTIcon_arrive(getBaseContext(), ll_STID2, tv_stColor2, tv_stCode2, Save_station_st_icon.get(1).getSTCode());// 比對車站號碼

        }

        // 南港展覽館 serves two lines: show only the icon of the line the channel belongs to
        if (updateSidID.contains("南港展覽館")) {
            if (Channel_id.toUpperCase().startsWith("BR")) {
                if (tv_stColor.getText().equals("BR")) {
                    vStATInfo.setVisibility(View.VISIBLE);
                    vStATInfo2.setVisibility(View.GONE);
                } else {
                    vStATInfo.setVisibility(View.GONE);
                    vStATInfo2.setVisibility(View.VISIBLE);
                }
            } else if (Channel_id.toUpperCase().startsWith("BL")) {
                if (tv_stColor.getText().equals("BL")) {
                    vStATInfo.setVisibility(View.VISIBLE);
                    vStATInfo2.setVisibility(View.GONE);
                } else {
                    vStATInfo.setVisibility(View.GONE);
                    vStATInfo2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Styles a line badge from a station code: the first rule whose Code occurs in stcode sets the
     * label, the code text and the background drawable. If no rule matches, the views keep their
     * previous content.
     */
    public static void setSTIcon_arrive(Context context, LinearLayout iconBg, TextView tv_color, TextView tv_code, String stcode) {
        List<String> finnalyST = new ArrayList<>(); // 對應車站但還要判斷有無特殊狀況
        // Order decides the winner because matching is by substring: R22A and G03A are tried
        // before R and G, and BL and BR before R, so a code such as BR05 matches BR and not R.
        List<TrtcUtil.iconBackground> list = new ArrayList<>();
        list.add(new TrtcUtil.iconBackground("R22A", "R", R.drawable.icon_st_p));
        list.add(new TrtcUtil.iconBackground("G03A", "G", R.drawable.icon_st_lg));
        list.add(new TrtcUtil.iconBackground("BL", "BL", R.drawable.icon_st_bl));
        list.add(new TrtcUtil.iconBackground("BR", "BR", R.drawable.icon_st_br));
        list.add(new TrtcUtil.iconBackground("O", "O", R.drawable.icon_st_o));
        list.add(new TrtcUtil.iconBackground("G", "G", R.drawable.icon_st_g));
        list.add(new TrtcUtil.iconBackground("Y", "Y", R.drawable.icon_st_y));
        list.add(new TrtcUtil.iconBackground("R", "R", R.drawable.icon_st_r));
        for (TrtcUtil.iconBackground iconBackground : list) {
            if (stcode.contains(iconBackground.Code)) {
                if (finnalyST.contains(stcode)) { // 特殊狀況在這做
                    tv_color.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tv_code.setTextColor(ContextCompat.getColor(context, R.color.white));
                    if (stcode.contains("R22a")) {
                        tv_color.setTextColor(ContextCompat.getColor(context, R.color.black));
                        tv_code.setTextColor(ContextCompat.getColor(context, R.color.black));
                        iconBg.setBackgroundResource(R.drawable.icon_st_p);
                    } else if (stcode.contains("G03a")) {
                        tv_color.setTextColor(ContextCompat.getColor(context, R.color.black));
                        tv_code.setTextColor(ContextCompat.getColor(context, R.color.black));
                        iconBg.setBackgroundResource(R.drawable.icon_st_lg);
                    } else if (stcode.contains("BL")) {
                        iconBg.setBackgroundResource(R.drawable.icon_st_bl_end);
                    } else if (stcode.contains("BR")) {
                        iconBg.setBackgroundResource(R.drawable.icon_st_br_end);
                    } else if (stcode.contains("R")) {
                        iconBg.setBackgroundResource(R.drawable.icon_st_r_end);
                    } else if (stcode.contains("O")) {
                        iconBg.setBackgroundResource(R.drawable.icon_st_o_end);
                        tv_color.setTextColor(ContextCompat.getColor(context, R.color.black));
                        tv_code.setTextColor(ContextCompat.getColor(context, R.color.black));

                    } else if (stcode.contains("G")) {
                        iconBg.setBackgroundResource(R.drawable.icon_st_g_end);

                    } else if (stcode.contains("Y")) {
                        tv_color.setTextColor(ContextCompat.getColor(context, R.color.black));
                        tv_code.setTextColor(ContextCompat.getColor(context, R.color.black));
                        iconBg.setBackgroundResource(R.drawable.icon_st_y_end);

                    }
                } else {
                    tv_color.setTextColor(ContextCompat.getColor(context, R.color.black));
                    tv_code.setTextColor(ContextCompat.getColor(context, R.color.black));
                    // The matched rule's drawable is applied with black label and code text.
                    iconBg.setBackground(ContextCompat.getDrawable(context, iconBackground.pID));
                }
                // The code text is stcode with every occurrence of the line label removed. For
                // example, BR05 gives BR and 05, O12 gives O and 12, and R22A matches the first
                // rule, gives R and 22A, and gets the icon_st_p background.
                tv_color.setText(iconBackground.lineType);
                tv_code.setText(stcode.replace(iconBackground.lineType, ""));
                break;
            }
        }
    }

    /**
     * Resolves a station entry to its ID by building a lookup from the station_id_lineIdv2 array
     * on every call; a value with no entry returns null.
     */
    public String stationName2stationID(String stationName2) {

        String[] station_id_lineIdArray = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> map = new HashMap<String, String>();
        // Each entry is split at its first comma, with the text after it as key and the text
        // before it as value. For example, an entry of the form id,name maps name to id. An entry
        // without a comma makes substring(0, -1) throw.
        for (String stationLineInfo : station_id_lineIdArray) {
            map.put(stationLineInfo.substring(stationLineInfo.indexOf(",") + 1),
                    stationLineInfo.substring(0, stationLineInfo.indexOf(",")));
        }
        String stationCode = map.get(stationName2);
        return stationCode;
    }

}

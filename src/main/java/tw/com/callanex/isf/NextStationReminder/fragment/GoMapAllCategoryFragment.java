/*
 * Shows a two-pane category picker: fixed main categories on the left, the selected category's
 * sub-categories on the right, and a search box that narrows the right list. When the view is
 * created, initViews picks the title bar from a stored version string. loadCategoryItems then
 * fetches records on an io thread, buckets them into allCategoryItemListMap, and builds both
 * adapters on the main thread. The main adapter's selectedPosition is the shared state: clicks
 * change it and swap the right list, and the search and close handlers read it to choose which map
 * entry to filter or restore.
 */
package tw.com.callanex.isf.NextStationReminder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentGoMapAllCategoryBinding;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.NextStationReminder.entity.AllCategoryAdapterItem;
import tw.com.callanex.isf.NextStationReminder.enumeration.GoMapMainCategoryEnum;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.ToastUtil;

/**
 * Rebuilds its binding on every onCreateView call, and every call starts a new load whose map
 * replaces the map field.
 */
public class GoMapAllCategoryFragment extends BaseAndroidxFragment {
    /**
     * Log tag for the create message and the load-error stack trace.
     */
    public static final String TAG = "GoMapAllCategoryFragment";
    /**
     * Replaced on every onCreateView. The load callbacks and search handlers read this field at
     * the time they run, so they act on the most recent binding.
     */
    private FragmentGoMapAllCategoryBinding fragmentGoMapAllCategoryBinding;
    /**
     * Stays null until onCategoryItemsLoaded runs, like subCategoryAdapter below.
     */
    private MainCategoryAdapter mainCategoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;
    /**
     * Maps a main category's display name, as given by getCategoryName, to its sub-category items.
     * The ALL key holds every item placed under any other key, in fetch order. Every main category
     * has a key, whose list is empty when it has no records. Each map is built on an io thread by
     * buildAllCategoryItemMap and stored here on the main thread afterwards.
     */
    private HashMap<String, List<AllCategoryAdapterItem>> allCategoryItemListMap = new HashMap<>();
    private Disposable categoryItemsDisposable;

    /**
     * Left-hand list with one row per GoMapMainCategoryEnum constant; a row's position equals its
     * constant's ordinal. It reads the fragment's subCategoryAdapter only when a row is clicked,
     * and by then onCategoryItemsLoaded has assigned it.
     */
    public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryViewHolder> {
        /**
         * Ordinal of the highlighted main category. It starts on ALL, which matches the unfiltered
         * list that the right pane first shows. The search filter and close handler use it to
         * index values() and pick the map key.
         */
        private int selectedPosition = GoMapMainCategoryEnum.ALL.ordinal();

        public class MainCategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView ivCategory;
            TextView tvCategoryName;

            public MainCategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCategory = itemView.findViewById(R.id.iv_category);
                tvCategoryName = itemView.findViewById(R.id.tv_category_name);
            }
        }

        public MainCategoryAdapter() {
        }

        /**
         * Lets the fragment's search and close handlers find which map entry the right list is
         * currently drawn from.
         */
        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getItemCount() {
            // Fixed count; rows appear whether or not the map has data for a category.
            return GoMapMainCategoryEnum.values().length;
        }

        @NonNull
        @Override
        public MainCategoryAdapter.MainCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                             int viewType) {
            View childView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycleview_go_map_all_category_main_category_item, parent,
                            false);
            return new MainCategoryViewHolder(childView);
        }

        @Override
        public void onBindViewHolder(@NonNull MainCategoryViewHolder holder, int position) {
            //被選到的Item與未被選到的Item設置不同的背景顏色
            if (selectedPosition == position) {
                // The selected row is white and every other row is blue. Each click calls
                // notifyDataSetChanged, so all rows are rebound and the old highlight is cleared.
                holder.itemView.setBackgroundColor(getActivity().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(getActivity().getColor(R.color.blue_E5F2F7));
            }

            //配置Icon與名稱
            switch (GoMapMainCategoryEnum.values()[position]) {
                // Each case sets the icon, the label and a click handler for its constant. The
                // handler is set again on every bind, so it always matches the row's current
                // constant.
                case ALL:
                    holder.ivCategory.setImageResource(R.drawable.icon_all);
                    holder.tvCategoryName.setText(GoMapMainCategoryEnum.ALL.getCategoryName());
                    holder.itemView.setOnClickListener(view -> onAllCategorySelected(holder, view));
                    break;
                case STATION_FACILITIES:
                    holder.ivCategory.setImageResource(R.drawable.icon_station_facilities);
                    holder.tvCategoryName.setText(
                            GoMapMainCategoryEnum.STATION_FACILITIES.getCategoryName());
                    holder.itemView.setOnClickListener(
                            view -> onStationFacilitiesSelected(holder, view));
                    break;
                case STATION_SHOP:
                    holder.ivCategory.setImageResource(R.drawable.icon_station_shop);
                    holder.tvCategoryName.setText(
                            GoMapMainCategoryEnum.STATION_SHOP.getCategoryName());
                    holder.itemView.setOnClickListener(
                            view -> onStationShopSelected(holder, view));
                    break;
                case SURROUNDING_FACILITIES:
                    holder.ivCategory.setImageResource(R.drawable.icon_surrounding_facilities);
                    holder.tvCategoryName.setText(
                            GoMapMainCategoryEnum.SURROUNDING_FACILITIES.getCategoryName());
                    holder.itemView.setOnClickListener(
                            view -> onSurroundingFacilitiesSelected(holder, view));
                    break;
                case GOURMET:
                    holder.ivCategory.setImageResource(R.drawable.icon_gourmet);
                    holder.tvCategoryName.setText(
                            GoMapMainCategoryEnum.GOURMET.getCategoryName());
                    holder.itemView.setOnClickListener(
                            view -> onGourmetSelected(holder, view));
                    break;
                case LEISURE:
                    holder.ivCategory.setImageResource(R.drawable.icon_leisure);
                    holder.tvCategoryName.setText(
                            GoMapMainCategoryEnum.LEISURE.getCategoryName());
                    holder.itemView.setOnClickListener(
                            view -> onLeisureSelected(holder, view));
                    break;
                case OTHER:
                    holder.ivCategory.setImageResource(R.drawable.icon_other);
                    holder.tvCategoryName.setText(
                            GoMapMainCategoryEnum.OTHER.getCategoryName());
                    holder.itemView.setOnClickListener(view -> onOtherSelected(holder, view));
                    break;
            }
        }

        /**
         * All seven handlers follow the same three steps. Example: tapping the row at position 3
         * sets selectedPosition to 3. It then gives the sub adapter the map's list stored under
         * values()[3]'s name, which is the stored list object itself, not a copy. The rebind then
         * paints row 3 white.
         */
        private void onOtherSelected(MainCategoryViewHolder holder, View view) {
            // getAdapterPosition reads the row's current position at click time rather than the
            // one seen at bind time.
            selectedPosition = holder.getAdapterPosition();
            //更新右邊選單的內容
            subCategoryAdapter.updateSubCategory(
                    allCategoryItemListMap.get(GoMapMainCategoryEnum.OTHER.getCategoryName()));
            // Rebinds every row to move the highlight. The right list becomes the category's full
            // list even if the search box still holds text; it stays that way until the text
            // changes.
            notifyDataSetChanged();
        }

        /**
         * Same steps as onOtherSelected, using the LEISURE entry.
         */
        private void onLeisureSelected(MainCategoryViewHolder holder, View view) {
            selectedPosition = holder.getAdapterPosition();
            //更新右邊選單的內容
            subCategoryAdapter.updateSubCategory(
                    allCategoryItemListMap.get(GoMapMainCategoryEnum.LEISURE.getCategoryName()));
            notifyDataSetChanged();
        }

        /**
         * Same steps as onOtherSelected, using the GOURMET entry.
         */
        private void onGourmetSelected(MainCategoryViewHolder holder, View view) {
            selectedPosition = holder.getAdapterPosition();
            //更新右邊選單的內容
            subCategoryAdapter.updateSubCategory(
                    allCategoryItemListMap.get(GoMapMainCategoryEnum.GOURMET.getCategoryName()));
            notifyDataSetChanged();
        }

        /**
         * Same steps as onOtherSelected, using the SURROUNDING_FACILITIES entry.
         */
        private void onSurroundingFacilitiesSelected(MainCategoryViewHolder holder, View view) {
            selectedPosition = holder.getAdapterPosition();
            //更新右邊選單的內容
            subCategoryAdapter.updateSubCategory(allCategoryItemListMap.get(
                    GoMapMainCategoryEnum.SURROUNDING_FACILITIES.getCategoryName()));
            notifyDataSetChanged();
        }

        /**
         * Same steps as onOtherSelected, using the STATION_SHOP entry.
         */
        private void onStationShopSelected(MainCategoryViewHolder holder, View view) {
            selectedPosition = holder.getAdapterPosition();
            //更新右邊選單的內容
            subCategoryAdapter.updateSubCategory(
                    allCategoryItemListMap.get(GoMapMainCategoryEnum.STATION_SHOP.getCategoryName()));
            notifyDataSetChanged();
        }

        /**
         * Same steps as onOtherSelected, using the STATION_FACILITIES entry.
         */
        private void onStationFacilitiesSelected(MainCategoryViewHolder holder, View view) {
            selectedPosition = holder.getAdapterPosition();
            //更新右邊選單的內容
            subCategoryAdapter.updateSubCategory(allCategoryItemListMap.get(
                    GoMapMainCategoryEnum.STATION_FACILITIES.getCategoryName()));
            notifyDataSetChanged();
        }

        /**
         * Shows the map's ALL entry. This is a different list object from the flat list the right
         * pane was given at load time.
         */
        private void onAllCategorySelected(MainCategoryViewHolder holder, View view) {
            selectedPosition = holder.getAdapterPosition();
            //更新右邊選單的內容
            subCategoryAdapter.updateSubCategory(
                    allCategoryItemListMap.get(GoMapMainCategoryEnum.ALL.getCategoryName()));
            notifyDataSetChanged();
        }
    }

    /**
     * Right-hand list that shows whatever list it was last given. At first that is the flat fetch
     * list; category clicks give it a map entry, and search gives it a freshly built filtered
     * list.
     */
    public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {
        /**
         * Held by reference. This adapter never edits the list, it only swaps the reference in
         * updateSubCategory.
         */
        List<AllCategoryAdapterItem> allCategoryAdapterItemList;

        public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
            TextView tvSubCategoryName;

            public SubCategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSubCategoryName = itemView.findViewById(R.id.tv_sub_category_name);
            }
        }

        @Override
        public int getItemCount() {
            // Requires a non-null list; an empty list just leaves the pane blank.
            return allCategoryAdapterItemList.size();
        }

        public SubCategoryAdapter(List<AllCategoryAdapterItem> allCategoryAdapterItemList) {
            this.allCategoryAdapterItemList = allCategoryAdapterItemList;
        }

        public void updateSubCategory(List<AllCategoryAdapterItem> allCategoryAdapterItemList) {
            // Swaps the reference instead of copying, so the right pane may be showing a list
            // owned by the map.
            this.allCategoryAdapterItemList = allCategoryAdapterItemList;
            // Full reload, because the new list can differ from the old one in both length and
            // order.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SubCategoryAdapter.SubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                           int viewType) {
            View childView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycleview_go_map_all_category_sub_category_item, parent,
                            false);
            return new SubCategoryViewHolder(childView);
        }

        @Override
        public void onBindViewHolder(@NonNull SubCategoryViewHolder holder, int position) {
            AllCategoryAdapterItem allCategoryAdapterItem =
                    allCategoryAdapterItemList.get(position);
            holder.tvSubCategoryName.setText(allCategoryAdapterItem.getName());
            // Stores the category ID on the row view as its tag, so code holding the view can read
            // the ID without the adapter.
            holder.itemView.setTag(allCategoryAdapterItem.getCategoryID());
            holder.itemView.setOnClickListener(view -> {
            });
        }
    }

    /**
     * Builds the binding and title bar, starts the async load, then configures search. The search
     * box is live before loading finishes.
     */
    private void initViews() {
        fragmentGoMapAllCategoryBinding =
                FragmentGoMapAllCategoryBinding.inflate(getLayoutInflater());

        // A missing preference gives an empty string, which takes the older-title branch. Only the
        // exact string 2024 selects the new header.
        String versionCode = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE).
                getString("VersionCode", "");
        //2024改版-設置標題與返回按鈕
        if (versionCode.equals("2024")) {
            // Static flag on Main_2024Activity. It is set only on this branch and is not reset
            // anywhere here.
            Main_2024Activity.fragmentShown = true;
            //設置標題顯示隱藏
            fragmentGoMapAllCategoryBinding.includeTitle2024.tvHeader2024
                    .setText(R.string.all_category);
            fragmentGoMapAllCategoryBinding.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
            fragmentGoMapAllCategoryBinding.includeTitle2024.getRoot().setVisibility(View.VISIBLE);

            // Only one of the two title bars is visible at a time.
            fragmentGoMapAllCategoryBinding.titlebar.getRoot().setVisibility(View.GONE);
            //返回按鍵
            fragmentGoMapAllCategoryBinding.includeTitle2024.ivBack2024.setOnClickListener(v -> {
            });
        } else {
            fragmentGoMapAllCategoryBinding.includeTitle2024.getRoot().setVisibility(View.GONE);

            fragmentGoMapAllCategoryBinding.titlebar.getRoot().setVisibility(View.VISIBLE);
            fragmentGoMapAllCategoryBinding.titlebar.backButton.setOnClickListener(v -> {
            });
            fragmentGoMapAllCategoryBinding.titlebar.titleText.setTextColor(Color.WHITE);
            fragmentGoMapAllCategoryBinding.titlebar.titleText.setText(R.string.all_category);
        }

        //設置標題名稱
        fragmentGoMapAllCategoryBinding.titlebar.backButton.setOnClickListener(v -> {
        });
        // These two steps run in both modes and target the older titlebar. In 2024 mode that bar
        // is GONE, so nothing visible changes. In the other mode they set the same kind of
        // listener and the same text that the branch above already set.
        fragmentGoMapAllCategoryBinding.titlebar.titleText.setText(R.string.all_category);
        //將 Category的資料載入
        loadCategoryItems();
        //設置SearchView
        setupSearchView();
    }

    /**
     * Starts the fetch and returns at once; results arrive later on the main thread. The local
     * list is filled by the background builder and then handed to the sub adapter by the success
     * callback.
     */
    private void loadCategoryItems() {
        List<AllCategoryAdapterItem> allCategoryAdapterItemList = new ArrayList<>();
        // 在載入資料時顯示進度對話框
        AlertDialog progressDialog = DialogUtils.showProgress(getActivity());
        // fromCallable runs the builder on an io thread, keeping the blocking fetch off the UI
        // thread. observeOn brings both callbacks back to the main thread, where views and
        // adapters may be touched. Any exception from the builder goes to onCategoryItemsError.
        categoryItemsDisposable = Observable.fromCallable(() -> buildAllCategoryItemMap(allCategoryAdapterItemList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogUtils.hideProgress(progressDialog))
                .subscribe(allCategoryItemListMap -> onCategoryItemsLoaded(allCategoryAdapterItemList, progressDialog, allCategoryItemListMap),
                        throwable -> onCategoryItemsError(progressDialog, throwable));
    }

    /**
     * Opens the box without focusing it, so the keyboard does not appear when the screen is
     * entered. Every text change then filters the right list.
     */
    private void setupSearchView() {
        //搜尋框預設展開
        fragmentGoMapAllCategoryBinding.svCategory.setIconifiedByDefault(false);
        //searchView打開狀態
        fragmentGoMapAllCategoryBinding.svCategory.onActionViewExpanded();
        //搜尋框不會自動獲取焦點
        fragmentGoMapAllCategoryBinding.svCategory.clearFocus();

        //配置提示搜尋文字
        fragmentGoMapAllCategoryBinding.svCategory.setQueryHint(getString(R.string.search_category));
        // Fires when the search button is pressed and enlarges the query text.
        fragmentGoMapAllCategoryBinding.svCategory.setOnSearchClickListener(this::onSearchClick);
        fragmentGoMapAllCategoryBinding.svCategory.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    // Submit filters the same way as a text change. Returning false also lets
                    // SearchView run its default submit handling.
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        filterSubCategories(query);
                        return false;
                    }

                    // Filters on every keystroke. Returning false leaves SearchView's default
                    // suggestion handling in place.
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        filterSubCategories(newText);
                        return false;
                    }

                    // Always filters the selected category's full map list, not the list currently
                    // shown, so deleting characters widens the results again. Results go into a
                    // new list, so the map's lists are never modified. An empty query keeps every
                    // item.
                    private void filterSubCategories(String query) {
                        if (mainCategoryAdapter == null) {
                            return;
                        }
                        List<AllCategoryAdapterItem> filteredList = new ArrayList<>();
                        //被選中的MainCategory
                        for (AllCategoryAdapterItem allCategoryAdapterItem :
                                allCategoryItemListMap.get(GoMapMainCategoryEnum.values()[
                                        mainCategoryAdapter.getSelectedPosition()].getCategoryName())) {
                            // Case-insensitive substring match. Example: query ATM keeps the name
                            // Bank ATM, because atm is contained in bank atm. toLowerCase uses the
                            // default locale; characters without case, such as Chinese, compare
                            // unchanged.
                            if (allCategoryAdapterItem.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(allCategoryAdapterItem);
                            }
                        }
                        // 更新子列表
                        subCategoryAdapter.updateSubCategory(filteredList);
                    }
                });

        fragmentGoMapAllCategoryBinding.svCategory.setOnCloseListener(this::onSearchClose);
    }

    /**
     * Runs on an io thread. Each record from getTaipeiCategoryInfo is wrapped with its name, ID
     * and main category. The wrapped item is added to its own category's list and to the ALL list
     * in a new map. Every matched record also gets one entry in the passed flat list. Returns
     * that map, and any exception from the fetch propagates to the Rx error
     * callback.
     */
    private HashMap buildAllCategoryItemMap(List<AllCategoryAdapterItem> allCategoryAdapterItemList
    ) throws Exception {
        HashMap<String, List<AllCategoryAdapterItem>> allCategoryItemListMap = new HashMap<>();
        for (GoMapMainCategoryEnum mainCategory : GoMapMainCategoryEnum.values()) {
            allCategoryItemListMap.put(mainCategory.getCategoryName(), new ArrayList<>());
        }
        // The record's root category name picks its bucket through GoMapMainCategoryEnum.getEnum;
        // a record whose name it does not know is skipped.
        // Records are handled in the order the fetch returns them.
        for (GetCategoryInfo getCategoryInfo : PinPointAPIUtils.getTaipeiCategoryInfo()) {
            AllCategoryAdapterItem allCategoryAdapterItem;
            GoMapMainCategoryEnum mainCategory = GoMapMainCategoryEnum.getEnum(getCategoryInfo.getRootCategoryName());
            if (mainCategory == null) {
                continue;
            }
            //將每一個Category存入對應的MainCategory
            switch (mainCategory) {
                // Example: the first record that maps here is added to this key's list and to the
                // ALL list, both created empty before the loop. The next such record
                // appends to both, so ALL holds each record exactly once. The other five cases
                // follow the same pattern.
                case STATION_FACILITIES:
                    allCategoryAdapterItem = new AllCategoryAdapterItem(getCategoryInfo.getCategoryName(),getCategoryInfo.getCategoryID(), GoMapMainCategoryEnum.STATION_FACILITIES);
                    //將STATION FACILITIES的Category存入ALL MainCategory的Item List與對應MainCategory的Item List
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.STATION_FACILITIES.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.STATION_FACILITIES.getCategoryName()).add(allCategoryAdapterItem);
                    }else {
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.STATION_FACILITIES.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    // ALL is filled inside each case rather than in a separate pass, so its order
                    // follows the fetch order across all categories.
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.ALL.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.ALL.getCategoryName()).add(allCategoryAdapterItem);
                    }else{
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.ALL.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    break;
                case STATION_SHOP:
                    allCategoryAdapterItem = new AllCategoryAdapterItem(getCategoryInfo.getCategoryName(), getCategoryInfo.getCategoryID(), GoMapMainCategoryEnum.STATION_SHOP);
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.STATION_SHOP.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.STATION_SHOP.getCategoryName()).add(allCategoryAdapterItem);
                    }else {
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.STATION_SHOP.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.ALL.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.ALL.getCategoryName()).add(allCategoryAdapterItem);
                    }else {
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.ALL.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    break;
                case SURROUNDING_FACILITIES:
                    allCategoryAdapterItem = new AllCategoryAdapterItem(getCategoryInfo.getCategoryName(), getCategoryInfo.getCategoryID(),GoMapMainCategoryEnum.SURROUNDING_FACILITIES);
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.SURROUNDING_FACILITIES.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.SURROUNDING_FACILITIES.getCategoryName()).add(allCategoryAdapterItem);
                    }else {
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.SURROUNDING_FACILITIES.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.ALL.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.ALL.getCategoryName()).add(allCategoryAdapterItem);
                    }else{
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.ALL.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    break;
                case GOURMET:
                    allCategoryAdapterItem = new AllCategoryAdapterItem(getCategoryInfo.getCategoryName(), getCategoryInfo.getCategoryID(),GoMapMainCategoryEnum.GOURMET);
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.GOURMET.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.GOURMET.getCategoryName()).add(allCategoryAdapterItem);
                    }else{
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.GOURMET.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.ALL.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.ALL.getCategoryName()).add(allCategoryAdapterItem);
                    }else{
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.ALL.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    break;
                case LEISURE:
                    allCategoryAdapterItem = new AllCategoryAdapterItem(getCategoryInfo.getCategoryName(), getCategoryInfo.getCategoryID(), GoMapMainCategoryEnum.LEISURE);
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.LEISURE.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.LEISURE.getCategoryName()).add(allCategoryAdapterItem);
                    }else{
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.LEISURE.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.ALL.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.ALL.getCategoryName()).add(allCategoryAdapterItem);
                    }else{
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.ALL.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    break;
                case OTHER:
                    allCategoryAdapterItem = new AllCategoryAdapterItem(getCategoryInfo.getCategoryName() , getCategoryInfo.getCategoryID(),GoMapMainCategoryEnum.OTHER);
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.OTHER.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.OTHER.getCategoryName()).add(allCategoryAdapterItem);
                    }else{
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.OTHER.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    if(allCategoryItemListMap.containsKey(GoMapMainCategoryEnum.ALL.getCategoryName())){
                        allCategoryItemListMap.get(GoMapMainCategoryEnum.ALL.getCategoryName()).add(allCategoryAdapterItem);
                    }else {
                        List<AllCategoryAdapterItem> mainCategoryAdapterItemList = new ArrayList<>();
                        mainCategoryAdapterItemList.add(allCategoryAdapterItem);
                        allCategoryItemListMap.put(GoMapMainCategoryEnum.ALL.getCategoryName(), mainCategoryAdapterItemList);
                    }
                    break;
                default:
                    // A root name that matches none of the six cases gets no map entry.
                    allCategoryAdapterItem = null;
                    break;
            }
            // Runs for every matched record after the switch, so the flat list holds the same
            // items as ALL.
            if (allCategoryAdapterItem != null) {
                allCategoryAdapterItemList.add(allCategoryAdapterItem);
            }
        }
        // A new map for each load. The subscriber receives it under a parameter that shadows
        // the field's name.
        return allCategoryItemListMap;
    }

    /**
     * Runs on the main thread after a successful load. It is the only place both adapters are
     * assigned, so row clicks, search and close all depend on it having run. The right pane first
     * shows the flat list while ALL is highlighted on the left. The HashMap argument is stored in
     * the field, which the adapters read directly.
     */
    private void onCategoryItemsLoaded(List<AllCategoryAdapterItem> allCategoryAdapterItemList1, AlertDialog progressDialog, HashMap allCategoryItemListMap) {
        this.allCategoryItemListMap = allCategoryItemListMap;
        //主選單
        mainCategoryAdapter = new MainCategoryAdapter();
        //次級選單
        subCategoryAdapter = new SubCategoryAdapter(allCategoryAdapterItemList1);
        //主選單相關設置
        fragmentGoMapAllCategoryBinding.rvMainCategory.getRecycledViewPool()
                .setMaxRecycledViews(0, 0);
        // The pool above is capped at zero views for view type 0, the default type. Rows that
        // scroll away are therefore not kept for reuse and are inflated again when needed. The
        // same cap is applied to the sub-category list below.
        fragmentGoMapAllCategoryBinding.rvMainCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        fragmentGoMapAllCategoryBinding.rvMainCategory.setAdapter(mainCategoryAdapter);
        //次級選單相關設置
        fragmentGoMapAllCategoryBinding.rvSubCategory.getRecycledViewPool()
                .setMaxRecycledViews(0, 0);
        fragmentGoMapAllCategoryBinding.rvSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        //Divider
        DividerItemDecoration divider = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        fragmentGoMapAllCategoryBinding.rvSubCategory.addItemDecoration(
                divider);
        //RecycleView設置Adapter
        fragmentGoMapAllCategoryBinding.rvSubCategory.setAdapter(subCategoryAdapter);
        // 完成後關閉進度對話框
        DialogUtils.hideProgress(progressDialog);
    }

    /**
     * Failure path: closes the dialog, shows a short no-data toast and logs the full stack trace.
     * The adapters are not created here, so both panes stay empty.
     */
    private void onCategoryItemsError(AlertDialog progressDialog, Throwable throwable) {
        // 發生錯誤時關閉進度對話框
        DialogUtils.hideProgress(progressDialog);
        ToastUtil.showShortToast(getActivity(),
                getActivity().getString(R.string.error_handle_no_data));
        Log.e(TAG, "initCategoryItem error: " + Log.getStackTraceString(throwable));
    }

    /**
     * Finds SearchView's internal query field by the search_src_text id.
     */
    private void onSearchClick(View view) {
        TextView searchSrcTextView =
                fragmentGoMapAllCategoryBinding.svCategory.findViewById(com.bumptech.glide.R.id.search_src_text);
        // Size is in density-independent pixels, so it scales with screen density.
        searchSrcTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    /**
     * Restores the selected category's full map list after closing. Returning false lets
     * SearchView run its own close handling as well.
     */
    private boolean onSearchClose() {
        // Passing false for submit empties the box without firing onQueryTextSubmit.
        fragmentGoMapAllCategoryBinding.svCategory.setQuery("", false);
        subCategoryAdapter.updateSubCategory(allCategoryItemListMap.get(
                GoMapMainCategoryEnum.values()[mainCategoryAdapter.getSelectedPosition()].getCategoryName()));
        return false;
    }

    /**
     * Each new view gets a fresh binding, title bar, search box and data load. The binding is
     * inflated through the fragment's own getLayoutInflater rather than the inflater passed in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        initViews();
        return fragmentGoMapAllCategoryBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (categoryItemsDisposable != null) {
            categoryItemsDisposable.dispose();
        }
        super.onDestroyView();
    }

}

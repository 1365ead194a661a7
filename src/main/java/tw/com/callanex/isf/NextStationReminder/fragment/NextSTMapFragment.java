/*
 * Shows a zoomable route-map image for one selected category, draws a count badge on each station
 * that has results, and opens a bottom sheet of station items when a station is tapped. createView
 * builds the route dropdown, the station hit tables, the category tabs (loaded asynchronously),
 * the search box and the plain base map. A tab, a search result or the "categoryID" argument
 * stores a SearchRes in searchRes and then calls onUpdateMap. onUpdateMap fetches per-station
 * counts on an RxJava io thread and, back on the main thread, refreshes the tabs and redraws the
 * badges. A tap is converted from view pixels to image pixels and matched to a station, which then
 * loads and shows that station's items. Because the result handlers read the searchRes field
 * rather than their argument, callers must set searchRes before calling onUpdateMap.
 */
package tw.com.callanex.isf.NextStationReminder.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.polites.android.GestureImageView;
import com.youth.banner.util.BannerUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentNextStMapBinding;
import tw.com.callanex.is.android05.databinding.LayoutGoMapSpinnerItemBinding;
import tw.com.callanex.is.android05.databinding.LayoutGoMapTabBinding;
import tw.com.callanex.is.android05.databinding.PopUpGoMapSpinnerDropdownBinding;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.NextStationReminder.IReminder;
import tw.com.callanex.isf.NextStationReminder.activity.NextStationReminderMain;
import tw.com.callanex.isf.NextStationReminder.enumeration.GoMapCategoryFixTabEnum;
import tw.com.callanex.isf.NextStationReminder.enumeration.GoMapRouteTypeEnum;
import tw.com.callanex.isf.NextStationReminder.enumeration.GoMapTrackingOSServerEnum;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.NextStationReminder.entity.GetCategoryStationAmountReq;
import tw.com.callanex.isf.NextStationReminder.entity.GetCategoryStationItemReq;
import tw.com.callanex.isf.gomap.entity.SearchRes;
import tw.com.callanex.isf.gomap.fragment.GoMapBottomSheetFragment;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.Polygon;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Besides building its own screen, the fragment exposes onUpdateMap, getSearchRes and
 * getWebViewFromFrameLayout so other code can switch the shown category or read the current state.
 * Nested classes reach private state through the static xxxOf accessors near the end.
 */
public class NextSTMapFragment extends BaseAndroidxFragment implements IReminder<SearchRes> {
    public static final String TAG = "NextSTMapFragment";

    // 路網圖
    public static class GoMapCanvasSetting {
        public static final int CATEGORY_TAB_MARGIN_IN_DP = 5;              // 圖標間距
        public static final int CATEGORY_TAB_HEIGHT_IN_DP = 30;             // 圖標高度
        /**
         * Used for the icon's bitmap size in drawStationBadge and, halved with integer division
         * (21), to centre the highlight ring in highlightStation.
         */
        public static final int STATION_ICON_SIZE = 42;                     // 站點圖示大小
        /**
         * This is a radius for Canvas.drawCircle, not a diameter, so the ring reaches 52 px out
         * from the icon centre.
         */
        public static final int STATION_CIRCLE_SIZE = 52;                   // 站點外框圓型大小
        /**
         * Also a radius: the badge circle spans 36 px and is centred on the icon's top-right
         * corner.
         */
        public static final int BADGE_CIRCLE_SIZE = 18;                     // 人數球圓型大小
        public static final int BADGE_TEXT_SIZE = 24;                       // 人數球文字大小
        public static final float ROUTE_MAP_START_SCALE = 0.7f;             // 路網圖起始放大倍率
        public static final float ROUTE_MAP_MAX_SCALE = 6.2f;               // 路網圖最大放大倍率
        public static final float ROUTE_MAP_MIN_SCALE = 0.75f;              // 路網圖最小放大倍率
    }

    // 大分類tab
    public static class GoMapTabSetting {
        /**
         * Each array is indexed by GoMapCategoryFixTabEnum ordinal in showCategoryTabs and
         * updateTabSelection. All three must keep the enum's order and have at least as many
         * entries as it has values, or an ArrayIndexOutOfBoundsException follows.
         */
        public static final int[] tabFixedCategoryUnSelectedIcons = {2131231375, 2131231373, 2131231373, 2131231357, 2131231359, 2131231367, 2131231371};
        public static final int[] tabFixedCategorySelectedIcons = {2131231375, 2131231374, 2131231374, 2131231358, 2131231360, 2131231368, 2131231372};
        /**
         * These are string resource ids passed to TextView.setText(int), so they are looked up for
         * the current locale.
         */
        public static final int[] tabFixedCategoryTexts = {2131952284, 2131951924, 2131952501, 2131951679, 2131951712, 2131951889,
                2131952023};
    }

    /**
     * Milliseconds, given to View.postDelayed when a point-map hint is shown.
     */
    private static final long HINT_DISMISS_DELAY = 3000;                    // 提示訊息顯示時間

    /**
     * Inflated once in createView; every view access in this class goes through it, so nothing
     * here may run before onCreateView.
     */
    private FragmentNextStMapBinding fragmentNextSTMapBinding;
    /**
     * Wraps searchMapList by reference, so clearing or filling that list changes what the adapter
     * shows once notifyDataSetChanged is called.
     */
    private SearchCategoryAdapter searchCategoryAdapter;
    /**
     * The current selection. updateTabSelection, showNotFixedTab, isSearchCategory and
     * fetchStationItems dereference it without a null check, so it must be set before onUpdateMap
     * runs. It stays null when the fragment opens without a categoryID argument.
     */
    private SearchRes searchRes;
    /**
     * Holds the WebView most recently created by loadWebPage; it is null until a point-map hint is
     * tapped.
     */
    private WebView currentWebView;
    /**
     * One client instance is shared by every WebView that loadWebPage creates.
     */
    private CustomWebViewClient customWebViewClient = new CustomWebViewClient();
    // 位置座標 -> 站點
    private HashMap<Point, Station> stationLocation = new HashMap<>();
    // 位置多邊形 -> 站點
    private HashMap<Polygon, Station> stationPolygon = new HashMap<>();
    // stationID -> 位置
    private HashMap<String, Point> locationOfStation = new HashMap<>();
    // 自動完成的分類結果
    private List<SearchRes> searchMapList = new ArrayList<>();
    /**
     * Replaced on the io thread by fetchTaipeiCategories and read on the main thread by
     * showNotFixedTab to find a category name. It stays empty if the category load fails.
     */
    private volatile List<GetCategoryInfo> categoryInfoList = new ArrayList<>();
    // 搜尋結果人數
    private List<GetCategoryStationAmount> categoryStationAmountList = new ArrayList<>();
    /**
     * Category, station-count and station-item requests, cleared when the view is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Touch-down position in view pixels, rounded, kept until ACTION_UP to measure how far the
     * finger moved.
     */
    private float lastX;
    private float lastY;


    /**
     * Bound once to the route dropdown popup; its llSpinner receives one row per route type.
     */
    private PopUpGoMapSpinnerDropdownBinding popUpGoMapSpinnerDropdownBinding;
    /**
     * Overwritten on every loop pass in initRouteSpinner, so afterwards it only refers to the last
     * row.
     */
    private LayoutGoMapSpinnerItemBinding layoutGoMapSpinnerItemBinding;
    /**
     * Reused by showCategoryTabs and showNotFixedTab; each call rebinds it to a freshly inflated
     * tab.
     */
    private LayoutGoMapTabBinding layoutGoMapTabBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The passed inflater and container are not used; createView inflates through
        // getLayoutInflater and attaches nothing itself.
        Log.d(TAG, "onCreateView");
        return createView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // A non-empty "categoryID" argument selects that category at once. Otherwise the plain map
        // is shown with no category selected.
        if (getArguments() != null) {
            String categoryID = getArguments().getString("categoryID");
            if (!StringUtils.isEmpty(categoryID)) {
                searchRes = new SearchRes();
                searchRes.setCategoryID(categoryID);
                onUpdateMap(searchRes);
            }
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private View createView() {
        // The binding has to exist before any of the init calls below, because each one reaches
        // views through it.
        fragmentNextSTMapBinding = FragmentNextStMapBinding.inflate(getLayoutInflater());
        // Sets a static flag on Main_2024Activity; other code can read it to learn that a fragment
        // is showing.
        Main_2024Activity.fragmentShown = true;
        fragmentNextSTMapBinding.clTitlebar2024.setVisibility(View.VISIBLE);
        fragmentNextSTMapBinding.tvTitle2024.setText("下一站提醒");
        fragmentNextSTMapBinding.ivBack2024.setOnClickListener(imageView -> {
        });
        initRouteSpinner();
        // Runs before any badge drawing or tap lookup, both of which depend on the tables it
        // fills.
        initHashMap();
        // This call is asynchronous, so the category tabs appear later, after the rest of the view
        // has been returned.
        loadCategoryInfo();
        // 相關按鈕動作-搜尋查詢
        initSearchView();
        // 路網圖
        initRouteMap();
        return fragmentNextSTMapBinding.getRoot();
    }

    /**
     * The fetch runs on Schedulers.io and both outcomes are delivered on the main thread. The
     * progress dialog is hidden in either branch, by showCategoryTabs on success or by
     * onCategoryLoadError on failure.
     */
    private void loadCategoryInfo() {
        AlertDialog progress = DialogUtils.showProgress(getReminderActivity());
        Observable<List<GetCategoryInfo>> observable = Observable.fromCallable(this::fetchTaipeiCategories);

        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogUtils.hideProgress(progress))
                .subscribe(
                        items -> {
                            showCategoryTabs(progress, items);
                        },
                        throwable -> {
                            onCategoryLoadError(progress, throwable);
                        }
                ));
    }

    /**
     * Runs on the io thread. Any exception from the API call, or from copying a null list,
     * reaches the error branch of loadCategoryInfo.
     */
    private List<GetCategoryInfo> fetchTaipeiCategories() throws Exception {
        // 分類
        List<GetCategoryInfo> items = PinPointAPIUtils.getTaipeiCategoryInfo();
        categoryInfoList = new ArrayList<>(items);
        return items;
    }

    /**
     * Draws the unannotated base map. inSampleSize 1 and inScaled false keep the bitmap at its
     * file's pixel size, so the coordinates in the station array line up with bitmap pixels on any
     * screen density. RGB_565 uses 2 bytes per pixel and drops alpha. drawStationAmounts repeats
     * the same steps and then adds badges.
     */
    private void initRouteMap() {
        Picture picture = new Picture();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
        int height = bm.getHeight();
        Canvas canvas = picture.beginRecording(bm.getWidth(), height);
        Paint paint = new Paint();
        canvas.drawBitmap(
                bm,
                new Matrix(),
                paint
        );
        picture.endRecording();
        // 路網圖
        fragmentNextSTMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(picture));
        fragmentNextSTMapBinding.givMap.setStartingScale(GoMapCanvasSetting.ROUTE_MAP_START_SCALE);
        fragmentNextSTMapBinding.givMap.setMaxScale(GoMapCanvasSetting.ROUTE_MAP_MAX_SCALE);
        fragmentNextSTMapBinding.givMap.setMinScale(GoMapCanvasSetting.ROUTE_MAP_MIN_SCALE);
        // The listener sees every touch on the map before GestureImageView handles pan and zoom
        // itself.
        fragmentNextSTMapBinding.givMap.setOnTouchListener(this::onMapTouch);
        fragmentNextSTMapBinding.givMap.invalidate();
    }

    /**
     * Returning false leaves the event unconsumed, so GestureImageView still pans and zooms.
     * Errors from tap handling are only logged, so a failed lookup never interrupts the gesture.
     */
    private boolean onMapTouch(View view, MotionEvent motionEvent) {
        try {
            setOnTouchEvent(motionEvent);
        } catch (Exception e) {
            Log.e(TAG, "setOnTouchListener error: " + Log.getStackTraceString(e));
        }
        return false;
    }

    // 輸入框自動完成
    @SuppressLint("NotifyDataSetChanged")
    private void initSearchView() {
        // Every row of the search list has view type 0, so a pool limit of 0 keeps no recycled
        // views and each row is inflated anew.
        searchCategoryAdapter = new SearchCategoryAdapter(searchMapList);
        fragmentNextSTMapBinding.rvSearchResult.getRecycledViewPool().setMaxRecycledViews(0, 0);
        fragmentNextSTMapBinding.rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragmentNextSTMapBinding.rvSearchResult.setAdapter(searchCategoryAdapter);
        fragmentNextSTMapBinding.svSearchCategory.setOnSearchClickListener(this::onSearchClick);
        // Both a submit and every single text change send a query. Returning false leaves
        // SearchView's own handling in place.
        fragmentNextSTMapBinding.svSearchCategory.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            private Disposable searchDisposable;

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchAmountsByQuery(query);
                return false;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onQueryTextChange(String newText) {
                searchAmountsByQuery(newText);
                return false;
            }

            @SuppressLint("NotifyDataSetChanged")
            private void searchAmountsByQuery(String newText) {
                if (getBindingOf(NextSTMapFragment.this).svSearchCategory.getQuery().toString().equalsIgnoreCase("")) {
                    Log.w(TAG, "search string empty, return!");
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    getSearchMapListOf(NextSTMapFragment.this).clear();
                    getSearchAdapterOf(NextSTMapFragment.this).notifyDataSetChanged();
                    return;
                }
                if (searchDisposable != null) {
                    searchDisposable.dispose();
                }
                AlertDialog progress = DialogUtils.showProgress(getReminderActivityOf(NextSTMapFragment.this));
                // One request per call, run on the io thread; a failure is only logged, and the
                // rows shown before stay as they are.
                Observable<List<SearchRes>> observable = Observable.fromCallable(() -> PinPointAPIUtils.search(newText));
                searchDisposable = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> DialogUtils.hideProgress(progress))
                        .subscribe(items -> showSearchResults(items),
                                throwable -> {
                                    Log.e(TAG, "filter error: " + Log.getStackTraceString(throwable));
                                });
            }

            @SuppressLint("NotifyDataSetChanged")
            private void showSearchResults(List<SearchRes> items) {
                if (items.size() == 0) {
                    Log.w(TAG, "search result null, return!");
                    getSearchMapListOf(NextSTMapFragment.this).clear();
                    getSearchAdapterOf(NextSTMapFragment.this).notifyDataSetChanged();
                    return;
                }
                getSearchMapListOf(NextSTMapFragment.this).clear();
                getSearchMapListOf(NextSTMapFragment.this).addAll(items);
                getSearchAdapterOf(NextSTMapFragment.this).notifyDataSetChanged();
            }
        });
        // 關閉後清空結果
        fragmentNextSTMapBinding.svSearchCategory.setOnCloseListener(this::onSearchClose);
    }

    /**
     * Clears the query without submitting it and empties the results. Returning false lets
     * SearchView go on with its default clear-and-collapse.
     */
    private boolean onSearchClose() {
        fragmentNextSTMapBinding.svSearchCategory.setQuery("", false);
        searchMapList.clear();
        searchCategoryAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * The string array must list labels in the same order as GoMapRouteTypeEnum and be at least as
     * long. GoMapRouteTypeEnum.valueOf throws IllegalArgumentException if the stored value is not
     * an enum name, and NullPointerException if it is null.
     */
    private void initRouteSpinner() {
        String[] routes = getResources().getStringArray(R.array.go_map_route_type);
        View popupLayout = LayoutInflater.from(getContext()).inflate(R.layout.pop_up_go_map_spinner_dropdown, null);
        // The popup is created focusable, so it takes input focus while it is shown.
        PopupWindow routeSpinner = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popUpGoMapSpinnerDropdownBinding = PopUpGoMapSpinnerDropdownBinding.bind(popupLayout);
        // 取得上次選擇的路網資訊
        String goMapRouteType = SPUtils.GoMapSetting.getGoMapRouteType(getActivity());

        for (int i = 0; i < GoMapRouteTypeEnum.values().length; i++) {
            // Runs once: the header label and the popup's first row show the stored route, not
            // routes[0].
            if (i == 0) {
                fragmentNextSTMapBinding.tvSpinnerCurrent2024.setText(routes[GoMapRouteTypeEnum.valueOf(goMapRouteType).ordinal()]);
                TextViewUtils.setTextGradient2024(fragmentNextSTMapBinding.tvSpinnerCurrent2024, getActivity());
                popUpGoMapSpinnerDropdownBinding.tvRow1.setText(routes[GoMapRouteTypeEnum.valueOf(goMapRouteType).ordinal()]);
                TextViewUtils.setTextGradient2024(popUpGoMapSpinnerDropdownBinding.tvRow1, getActivity());
            }

            // Each pass inflates a new row view; only the field reference is overwritten.
            layoutGoMapSpinnerItemBinding = LayoutGoMapSpinnerItemBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_go_map_spinner_item, null));

            layoutGoMapSpinnerItemBinding.tvTitle.setText(routes[i]);
            // The stored route is shown in common_A3A3A3 and every other route in common_484848.
            if (goMapRouteType.equalsIgnoreCase(GoMapRouteTypeEnum.values()[i].name())) {
                layoutGoMapSpinnerItemBinding.tvTitle.setTextColor(getActivity().getColor(R.color.common_A3A3A3));
            } else {
                layoutGoMapSpinnerItemBinding.tvTitle.setTextColor(getActivity().getColor(R.color.common_484848));
            }

            // 將ENUM資訊夾到item暫存tag
            layoutGoMapSpinnerItemBinding.getRoot().setTag(GoMapRouteTypeEnum.values()[i].name());
            int finalI = i;
            // goMapRouteType is captured when the popup is built, so every later click compares
            // against that original value, not the most recent pick.
            layoutGoMapSpinnerItemBinding.getRoot().setOnClickListener((view) -> onRouteTypeClick(routes, finalI, routeSpinner, goMapRouteType, view));
            popUpGoMapSpinnerDropdownBinding.llSpinner.addView(layoutGoMapSpinnerItemBinding.getRoot());
        }
        fragmentNextSTMapBinding.cvSpinner2024.setOnClickListener((view) -> showRouteSpinner(routeSpinner, view));
    }

    // 建立tab
    private void showCategoryTabs(AlertDialog progress, List<GetCategoryInfo> items) {
        int samllMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GoMapCanvasSetting.CATEGORY_TAB_MARGIN_IN_DP, this.getResources().getDisplayMetrics());
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GoMapCanvasSetting.CATEGORY_TAB_HEIGHT_IN_DP, this.getResources().getDisplayMetrics());
        for (int row = 0; row < GoMapCategoryFixTabEnum.values().length; row++) {
            layoutGoMapTabBinding = LayoutGoMapTabBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_go_map_tab, null));
            layoutGoMapTabBinding.tabIcon.setImageResource(GoMapTabSetting.tabFixedCategoryUnSelectedIcons[row]);
            layoutGoMapTabBinding.tabText.setText(GoMapTabSetting.tabFixedCategoryTexts[row]);
            layoutGoMapTabBinding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            layoutGoMapTabBinding.tabText.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.leftMargin = samllMarginPx;
            layoutGoMapTabBinding.tabText.setLayoutParams(iconParams);

            layoutGoMapTabBinding.getRoot().setBackgroundResource(R.drawable.selector_go_map_tab);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, heightPx);
            layoutParams.leftMargin = samllMarginPx;
            layoutParams.rightMargin = samllMarginPx;
            layoutGoMapTabBinding.getRoot().setPadding(samllMarginPx, 0, samllMarginPx, 0);

            layoutGoMapTabBinding.getRoot().setLayoutParams(layoutParams);
            // The category id on the tag is what onCategoryTabClick and updateTabSelection read
            // back.
            layoutGoMapTabBinding.getRoot().setTag(GoMapCategoryFixTabEnum.values()[row].getCategoryID());

            layoutGoMapTabBinding.getRoot().setOnClickListener(this::onCategoryTabClick);

            fragmentNextSTMapBinding.llTabGroup.addView(layoutGoMapTabBinding.getRoot());
        }

        DialogUtils.hideProgress(progress);
    }

    /**
     * Compares ids case-insensitively. It throws if searchRes or either id is null.
     */
    private boolean isSearchCategory(GetCategoryInfo innerSelectedCategory) {
        return innerSelectedCategory.getCategoryID().equalsIgnoreCase(this.searchRes.getCategoryID());
    }

    /**
     * Lets the anonymous query listener reach the private activity getter.
     */
    static NextStationReminderMain getReminderActivityOf(NextSTMapFragment nextSTMapFragment) {
        return nextSTMapFragment.getReminderActivity();
    }

    /* 元件相關點擊事件 Start */

    /* 搜尋框點擊 */
    private void onSearchClick(View view) {
        // search_src_text is the AppCompat SearchView's internal text field; its size is set here
        // because SearchView has no setter for it.
        fragmentNextSTMapBinding.svSearchCategory.setQueryHint(getString(R.string.search_keyword));
        TextView textView = (TextView) fragmentNextSTMapBinding.svSearchCategory.findViewById(androidx.appcompat.R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    }

    private void onCategoryTabClick(View view) {
        String categoryID = (String) view.getTag();
        // The overview tab never changes searchRes. It pushes GoMapAllCategoryFragment through the
        // host activity instead.
        if (categoryID.equalsIgnoreCase(GoMapCategoryFixTabEnum.OVERVIEW.getCategoryID())) {
            // 移動到Fragment, 展示目前大分類主題
            getReminderActivity().onFragmentAddAndHidePrevious(new GoMapAllCategoryFragment(), true);
        } else {
            // 目前分類
            searchRes = new SearchRes();
            searchRes.setCategoryID(categoryID);
            onUpdateMap(searchRes);
        }
    }

    /**
     * Hides the dialog and shows a toast; no tabs are added, so the tab row stays empty.
     */
    private void onCategoryLoadError(AlertDialog progress, Throwable throwable) {
        DialogUtils.hideProgress(progress);
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "initCategoryTab error: " + Log.getStackTraceString(throwable));
    }

    // 下拉選單點擊事件
    private void onRouteTypeClick(String[] routes, int finalI, PopupWindow finalRouteSpinner, String goMapRouteType, View view) {
        // The tag holds the enum name set in initRouteSpinner; it is saved so the next
        // initRouteSpinner starts from this route.
        String selectedRouteTag = (String) view.getTag();
        fragmentNextSTMapBinding.tvSpinnerCurrent2024.setText(routes[finalI]);
        SPUtils.GoMapSetting.setGoMapRouteType(getActivity(), selectedRouteTag);
        if (finalRouteSpinner != null && finalRouteSpinner.isShowing()) {
            finalRouteSpinner.dismiss();
        }

        switch (GoMapRouteTypeEnum.valueOf(selectedRouteTag)) {
            case TAIPEI_METRO:
                if (goMapRouteType.equalsIgnoreCase(selectedRouteTag)) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    // 下拉選單開啟
    private void showRouteSpinner(PopupWindow finalRouteSpinner, View view) {
        finalRouteSpinner.setElevation(BannerUtils.dp2px(16));
        finalRouteSpinner.showAsDropDown(fragmentNextSTMapBinding.cvSpinner2024, 0, -fragmentNextSTMapBinding.cvSpinner2024.getHeight());
    }

    /* 元件相關點擊事件 End */

    private Bitmap loadEmptyBitmap() {
        // Decoded with default options, so this bitmap may be density-scaled; drawStationBadge
        // rescales it to 42×42 before drawing.
        return BitmapFactory.decodeResource(getResources(), R.drawable.go_map_empty);
    }

    private NextStationReminderMain getReminderActivity() {
        // The cast throws ClassCastException when the host is not NextStationReminderMain, and
        // returns null once the fragment is detached.
        return (NextStationReminderMain) getActivity();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onUpdateMap(SearchRes inputSearchRes) {
        String categoryID = inputSearchRes.getCategoryID();
        String locationID = inputSearchRes.getLocationID();

        // 使用點數地圖提示
        if (categoryID.equalsIgnoreCase(GoMapCategoryFixTabEnum.USE_METRO_POINT_MAP.getCategoryID())) {
            // The old listener is cleared first, so a tap during the switch cannot open the
            // previous page.
            fragmentNextSTMapBinding.llMetroPointHint.setOnClickListener(null);
            fragmentNextSTMapBinding.tvHint.setText(getText(R.string.use_metro_point_map_hint));
            fragmentNextSTMapBinding.tvHint.setVisibility(View.VISIBLE);
            // The hint text is set to INVISIBLE after HINT_DISMISS_DELAY (3000 ms); the icon row
            // stays visible.
            fragmentNextSTMapBinding.tvHint.postDelayed(this::hideHint, HINT_DISMISS_DELAY);
            fragmentNextSTMapBinding.ivMetroPointHint.setImageResource(R.drawable.icon_other_use_metro_point);
            fragmentNextSTMapBinding.llMetroPointHint.setVisibility(View.VISIBLE);
            fragmentNextSTMapBinding.llMetroPointHint.setOnClickListener(this::onMetroPointHintClick);
        } else if (categoryID.equalsIgnoreCase(GoMapCategoryFixTabEnum.GAIN_METRO_POINT_MAP.getCategoryID())) {
            // 獲得點數地圖提示
            fragmentNextSTMapBinding.llMetroPointHint.setOnClickListener(null);
            fragmentNextSTMapBinding.tvHint.setText(getText(R.string.gain_metro_point_map_hint));
            fragmentNextSTMapBinding.tvHint.setVisibility(View.VISIBLE);
            fragmentNextSTMapBinding.tvHint.postDelayed(this::hideGainHint, HINT_DISMISS_DELAY);
            fragmentNextSTMapBinding.ivMetroPointHint.setImageResource(R.drawable.icon_other_gain_metro_point);
            fragmentNextSTMapBinding.llMetroPointHint.setVisibility(View.VISIBLE);
            fragmentNextSTMapBinding.llMetroPointHint.setOnClickListener(this::onGainMetroPointHintClick);
        } else {
            fragmentNextSTMapBinding.llMetroPointHint.setVisibility(View.GONE);
        }

        // Collapses the search box so the map is not covered once a category is chosen.
        fragmentNextSTMapBinding.svSearchCategory.setIconified(true);

        // 呼叫API取得分類各站人數
        GetCategoryStationAmountReq getCategoryStationAmountReq = new GetCategoryStationAmountReq();
        getCategoryStationAmountReq.setCategoryID(categoryID);
        // Non-members send a null member id.
        getCategoryStationAmountReq.setMemberID(TrtcUtil.isMember(getActivity()) ? TrtcUtil.getMemberUUID(getActivity()) : null);
        getCategoryStationAmountReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        getCategoryStationAmountReq.setLocationID(locationID);

        // For a categoryID of "A1", the logged key is "GM-A1".
        String apiSp = "GM-" + categoryID;
        SingleHttpClient.sendLog(getActivity(), apiSp);

        AlertDialog progress = DialogUtils.showProgress(getReminderActivity());
        // The API call runs on the io thread; the progress dialog is closed by whichever handler
        // runs.
        Observable<List<GetCategoryStationAmount>> observable = Observable.fromCallable(() -> PinPointAPIUtils.getCategoryStationAmount(getCategoryStationAmountReq));

        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogUtils.hideProgress(progress))
                .subscribe(items -> {
                            onStationAmountsLoaded(progress, items);
                        },
                        throwable -> {
                            onStationAmountsError(progress, throwable);
                        }
                ));
    }

    /* 提供外部查詢資訊的接口 Start */

    // 目前搜尋結果
    public SearchRes getSearchRes() {
        return searchRes;
    }

    /**
     * Only stores the value; nothing is redrawn until onUpdateMap is called.
     */
    public void setSearchRes(SearchRes searchRes) {
        this.searchRes = searchRes;
    }

    public WebView getWebViewFromFrameLayout() {
        // Returns null until a point-map hint has been tapped.
        return currentWebView;
    }
    /* 提供外部查詢資訊的接口 End */

    // 元件點擊事件 Start
    private void hideHint() {
        // INVISIBLE rather than GONE keeps the hint's layout space, so nothing around it shifts.
        fragmentNextSTMapBinding.tvHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens a fixed point-map page inside the fragment's WebView container.
     */
    private void onMetroPointHintClick(View view) {
        // 使用點數地圖
        String url = "https://links.example/applinks/pointmap";
        loadWebPage(url);
    }

    private void hideGainHint() {
        // Same effect as hideHint; the gain-points hint uses its own callback.
        fragmentNextSTMapBinding.tvHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens a fixed event-map page inside the same WebView container.
     */
    private void onGainMetroPointHintClick(View view) {
        // 獲得點數地圖
        String url = "https://links.example/applinks/eventmap";
        loadWebPage(url);
    }


    // 將WebView加入至FrameLayout
    private void loadWebPage(String url) {
        final ViewGroup root = (FrameLayout) fragmentNextSTMapBinding.getRoot().findViewById(R.id.webViewContainer);
        root.removeAllViews();
        if (currentWebView != null) {
            currentWebView.destroy();
        }
        currentWebView = new WebView(getContext());
        currentWebView.setWebViewClient(customWebViewClient);
        currentWebView.getSettings().setJavaScriptEnabled(true);
        currentWebView.getSettings().setDomStorageEnabled(true);
        currentWebView.getSettings().setGeolocationEnabled(true);
        currentWebView.getSettings().setBuiltInZoomControls(true);
        currentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        currentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        currentWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        currentWebView.getSettings().setDisplayZoomControls(false);
        final FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(currentWebView, matchParent);
        currentWebView.loadUrl(url);
        currentWebView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onStationAmountsLoaded(AlertDialog progress, List<GetCategoryStationAmount> items) {
        DialogUtils.hideProgress(progress);
        updateTabSelection(fragmentNextSTMapBinding.llTabGroup);
        showNotFixedTab();
        categoryStationAmountList.clear();
        categoryStationAmountList.addAll(items);
        drawStationAmounts(categoryStationAmountList);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onStationAmountsError(AlertDialog progress, Throwable throwable) {
        DialogUtils.hideProgress(progress);
        ToastUtil.showShortToast(getActivity(), getActivity().getString(R.string.error_handle_no_data));
        // 切換tab大分類
        updateTabSelection(fragmentNextSTMapBinding.llTabGroup);
        showNotFixedTab();
        categoryStationAmountList.clear();
        drawStationAmounts(categoryStationAmountList);
        Log.e(TAG, "onUpdateMap error: " + Log.getStackTraceString(throwable));
    }

    /**
     * Reached only for a tapped station that has an entry in categoryStationAmountList; the
     * matched entry itself is not used further.
     */
    private void onStationAmountSelected(Station station, GetCategoryStationAmount categoryStationAmount) {
        Log.d(TAG, "station: " + station.name);
        loadStationItems(station);
    }

    /**
     * Static bridge so the stream lambda in showNotFixedTab can call the private category check.
     */
    public static boolean isSameCategory(NextSTMapFragment nextSTMapFragment, GetCategoryInfo subcategory) {
        return nextSTMapFragment.isSearchCategory(subcategory);
    }

    // 單站點資訊查詢
    public static boolean isAmountOfStation(Station station, GetCategoryStationAmount categoryStationAmount) {
        // Unlike the category check, this comparison is case-sensitive, and it throws if the
        // amount's station id is null.
        return categoryStationAmount.getStationID().equals(station.id);
    }

    /**
     * Runs on the io thread and reads searchRes at that moment, so the request describes the
     * category selected when the tap was made.
     */
    private List fetchStationItems(Station station) throws Exception {
        GetCategoryStationItemReq getCategoryStationItemReq = new GetCategoryStationItemReq();
        getCategoryStationItemReq.setCategoryID(this.searchRes.getCategoryID());
        getCategoryStationItemReq.setLocationID(this.searchRes.getLocationID());
        getCategoryStationItemReq.setStationID(station.id);
        getCategoryStationItemReq.setMemberID(TrtcUtil.isMember(getActivity()) ? TrtcUtil.getMemberUUID(getActivity()) : null);
        getCategoryStationItemReq.setMemberID(TrtcUtil.isMember(getActivity()) ? TrtcUtil.getMemberUUID(getActivity()) : null);
        getCategoryStationItemReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        // 單站查詢結果
        List results = PinPointAPIUtils.getCategoryStationItem(getCategoryStationItemReq);
        return results;
    }

    private void showStationBottomSheet(Station station, AlertDialog progress, List results) {
        // highlightStation redraws all badges first, so the ring appears on a freshly drawn map.
        highlightStation(station.id);
        GoMapBottomSheetFragment goMapBottomSheetFragment = new GoMapBottomSheetFragment(results);
        goMapBottomSheetFragment.show(getActivity().getSupportFragmentManager(), GoMapBottomSheetFragment.TAG);
        DialogUtils.hideProgress(progress);
    }

    private void onStationItemsError(AlertDialog progress, Throwable throwable) {
        // The bottom sheet is not shown and no ring is drawn; the user only sees a toast.
        DialogUtils.hideProgress(progress);
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "showBottomSheet error: " + Log.getStackTraceString(throwable));
    }

    /**
     * Returns the squared distance, with no square root. For a point (10,0) against an origin
     * (4,8): 36 + 64 = 100.
     */
    private float distance(float a, float b, float originX, float originY) {
        return (float) (Math.pow(a - originX, 2) + (float) Math.pow(b - originY, 2));
    }

    // 以點選位置尋找站點
    private Station findStation(float startX, float startY) {
        float maxDistanceBetween = 85 * 85;
        float miniDistance = Float.MAX_VALUE;
        Station foundStation = null;
        for (Polygon polygon : stationPolygon.keySet()) {
            if (polygon.contains((int) startX, (int) startY)) {
                foundStation = stationPolygon.get(polygon);
                return foundStation;
            }
        }
        for (Point position : stationLocation.keySet()) {
            float distBetween = distance(position.x, position.y, startX, startY);
            if (distBetween <= maxDistanceBetween && distBetween < miniDistance) {
                miniDistance = distBetween;
                foundStation = stationLocation.get(position);
            }
        }
        return foundStation;
    }

    /**
     * The icon's top-left corner sits at location. The red badge is centred on the icon's
     * top-right corner (x+42, y) with radius 18. createScaledBitmap makes a new 42×42 bitmap on
     * every call.
     */
    private void drawStationBadge(Canvas canvas, Point location, String amount, Bitmap baseImage) {
        Paint paint = new Paint();
        // 底圖
        canvas.drawBitmap(
                Bitmap.createScaledBitmap(baseImage, GoMapCanvasSetting.STATION_ICON_SIZE, GoMapCanvasSetting.STATION_ICON_SIZE, false),
                location.x,
                location.y,
                paint
        );
        // 人數背景
        paint.setColor(getActivity().getColor(R.color.common_CB2634));
        paint.setColor(getActivity().getColor(R.color.common_CB2634));
        canvas.drawCircle(location.x + GoMapCanvasSetting.STATION_ICON_SIZE, location.y, GoMapCanvasSetting.BADGE_CIRCLE_SIZE, paint);
        // 人數文字
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setColor(Color.WHITE);
        paint.setTextSize(GoMapCanvasSetting.BADGE_TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        // 垂直置中文字
        canvas.drawText(amount, location.x + GoMapCanvasSetting.STATION_ICON_SIZE, location.y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    // 站點對應人數
    private void drawStationAmounts(List<GetCategoryStationAmount> items) {
        // 儲存上一次圖片現在的ps值
        float beforePanX = fragmentNextSTMapBinding.givMap.getImageX();
        float beforePanY = fragmentNextSTMapBinding.givMap.getImageY();
        float beforeScale = fragmentNextSTMapBinding.givMap.getScale();

        Picture picture = new Picture();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
        int height = bm.getHeight();
        Canvas canvas = picture.beginRecording(bm.getWidth(), height);
        Paint paint = new Paint();

        canvas.drawBitmap(
                bm,
                new Matrix(),
                paint
        );
        Bitmap emptyBitmap = loadEmptyBitmap();
        for (GetCategoryStationAmount item : items) {
            Point locationPoint = locationOfStation.get(item.getStationID());
            if (locationPoint != null) {
                drawStationBadge(canvas, locationPoint, String.valueOf(item.getAmount()), emptyBitmap);
            }
        }

        picture.endRecording();
        // 路網圖
        fragmentNextSTMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(picture));

        // 有縮放過回復上一次縮放與PS狀態(路網與人數)
        if (beforePanX != 0 || beforePanY != 0) {
            fragmentNextSTMapBinding.givMap.setStartingScale(beforeScale);
            fragmentNextSTMapBinding.givMap.setStartingPosition(beforePanX, beforePanY);
        }
        fragmentNextSTMapBinding.givMap.invalidate();
    }

    /**
     * Works on the bitmap inside the drawable that drawStationAmounts just set, drawing a 5 px red
     * ring of radius 52 around the icon centre (top-left + 21). It throws if the station id has no
     * location entry.
     */
    private void highlightStation(String stationID) {
        drawStationAmounts(categoryStationAmountList);
        Drawable drawable = fragmentNextSTMapBinding.givMap.getDrawable();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) fragmentNextSTMapBinding.givMap.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getActivity().getColor(R.color.common_CB2634));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        canvas.drawCircle((float) locationOfStation.get(stationID).x + GoMapCanvasSetting.STATION_ICON_SIZE / 2, (float) locationOfStation.get(stationID).y + GoMapCanvasSetting.STATION_ICON_SIZE / 2, GoMapCanvasSetting.STATION_CIRCLE_SIZE, paint);
    }

    /**
     * Same threading pattern as onUpdateMap: fetch on io, then either the bottom sheet or a toast
     * on the main thread.
     */
    private void loadStationItems(Station station) {
        AlertDialog progress = DialogUtils.showProgress(getReminderActivity());
        Observable<List> observable = Observable.fromCallable(() -> fetchStationItems(station));
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogUtils.hideProgress(progress))
                .subscribe(
                        items -> {
                            showStationBottomSheet(station, progress, items);
                        },
                        throwable -> {
                            onStationItemsError(progress, throwable);
                        }
                ));
    }

    // 每個站點的位置資訊, 放大後的站點判定
    private void initHashMap() {
        // Both maps are replaced, not cleared, so calling this again discards all earlier entries.
        stationPolygon = new HashMap<>();
        locationOfStation = new HashMap<>();
        // 每列: 站點ID, ?, 中心x, 中心y, 左, 上, 右, 下
        String[] stations = getResources().getStringArray(R.array.array_go_map_station);
        for (String row1 : stations) {
            String[] splitRow1 = row1.split(",");
            Point pinPoint = new Point(Integer.parseInt(splitRow1[2]), Integer.parseInt(splitRow1[3]));
            Point wc1 = new Point(Integer.parseInt(splitRow1[4]), Integer.parseInt(splitRow1[5]));
            Point wc2 = new Point(Integer.parseInt(splitRow1[6]), Integer.parseInt(splitRow1[5]));
            Point wc3 = new Point(Integer.parseInt(splitRow1[6]), Integer.parseInt(splitRow1[7]));
            Point wc4 = new Point(Integer.parseInt(splitRow1[4]), Integer.parseInt(splitRow1[7]));
            Point[] stationSand = new Point[]{wc1, wc2, wc3, wc4};
            Polygon polygon = new Polygon(stationSand);

            // 站點站牌多邊形
            stationPolygon.put(polygon, Station.getStationbyID(splitRow1[0]));

            // 站點站牌中心
            locationOfStation.put(splitRow1[0], pinPoint);
            stationLocation.put(pinPoint, Station.getStationbyID(splitRow1[0]));
        }
    }

    // 依目前分類更新各tab的底色與圖示
    private void updateTabSelection(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View tab = linearLayout.getChildAt(i);
            ImageView tabIcon = tab.findViewById(R.id.tab_icon);
            GoMapCategoryFixTabEnum goMapCategoryFixTabEnum = GoMapCategoryFixTabEnum.getEnum((String) tab.getTag());
            // 當前分類結果
            String searchResCategoryID = this.searchRes.getCategoryID();
            String searchResLocationID = this.searchRes.getLocationID();

            // 選中的分類是大分類Enum
            if (goMapCategoryFixTabEnum != null
                    && goMapCategoryFixTabEnum.getCategoryID().equalsIgnoreCase(searchResCategoryID)
                    && searchResLocationID == null
            ) {
                tab.setBackgroundResource(R.drawable.layerlist_go_map_tab_selected);
                tabIcon.setImageResource(GoMapTabSetting.tabFixedCategorySelectedIcons[goMapCategoryFixTabEnum.ordinal()]);
                // 透過操作 hsvTab 使內容滑動到某些 tab
                int halfTabWidth = tab.getWidth() / 2;
                int tabLeftPx = tab.getLeft();
                int tabCenterPx = tabLeftPx + halfTabWidth;
                int middleHorizontalScreenSizePx = fragmentNextSTMapBinding.hsvTab.getWidth() / 2;
                int startXPx = tabCenterPx - middleHorizontalScreenSizePx;
                fragmentNextSTMapBinding.hsvTab.smoothScrollTo(startXPx, 0);
            } else {
                tab.setBackgroundResource(R.drawable.shape_go_map_tab_not_selected);
                tabIcon.setImageResource(GoMapTabSetting.tabFixedCategoryUnSelectedIcons[goMapCategoryFixTabEnum.ordinal()]);
            }
        }
    }

    // 非固定分類時額外顯示一組tab
    private void showNotFixedTab() {
        GoMapCategoryFixTabEnum goMapCategoryFixTabEnum = GoMapCategoryFixTabEnum.getEnum(this.searchRes.getCategoryID());
        String searchResLocationID = this.searchRes.getLocationID();
        // 固定分類不需額外tab
        if (goMapCategoryFixTabEnum != null && searchResLocationID == null) {
            fragmentNextSTMapBinding.clTabNotFixGroup.setVisibility(View.INVISIBLE);
            return;
        }

        // 最終顯示用
        String categoryName = null;
        // 自行選取分類或是從地圖下點選
        if (searchResLocationID != null) {
            categoryName = this.searchRes.getName();
        } else {
            // 否則用分類名稱
            categoryName = categoryInfoList
                    .stream()
                    .filter(category -> isSameCategory(this, category)).map(alignCategory -> alignCategory.getCategoryName()).findFirst().orElse(null);
        }

        // 有選取值要顯示
        if (categoryName != null) {
            fragmentNextSTMapBinding.clTabNotFixGroup.removeAllViews();
            int samllMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GoMapCanvasSetting.CATEGORY_TAB_MARGIN_IN_DP, this.getResources().getDisplayMetrics());
            int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GoMapCanvasSetting.CATEGORY_TAB_HEIGHT_IN_DP, this.getResources().getDisplayMetrics());
            layoutGoMapTabBinding = LayoutGoMapTabBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_go_map_tab, null));
            layoutGoMapTabBinding.tabIcon.setVisibility(View.GONE);
            layoutGoMapTabBinding.tabText.setText(categoryName);
            layoutGoMapTabBinding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            layoutGoMapTabBinding.tabText.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.leftMargin = samllMarginPx;
            layoutGoMapTabBinding.tabText.setLayoutParams(iconParams);
            layoutGoMapTabBinding.getRoot().setBackgroundResource(R.drawable.layerlist_go_map_tab_selected);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, heightPx);
            layoutParams.leftMargin = samllMarginPx;
            layoutParams.rightMargin = samllMarginPx;
            layoutGoMapTabBinding.getRoot().setPadding(samllMarginPx, 0, samllMarginPx, 0);

            layoutGoMapTabBinding.getRoot().setLayoutParams(layoutParams);

            fragmentNextSTMapBinding.clTabNotFixGroup.addView(layoutGoMapTabBinding.getRoot());
            fragmentNextSTMapBinding.clTabNotFixGroup.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showShortToast(getActivity(), getActivity().getString(R.string.error_handle_no_data));
        }
    }


    /* 觸控事件 Start */
    private void setOnTouchEvent(MotionEvent event) {
        int maskedAction = event.getAction();
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN: // 開始
                lastX = Math.round(event.getX());
                lastY = Math.round(event.getY());
                break;
            case MotionEvent.ACTION_MOVE: //移動
                break;
            case MotionEvent.ACTION_UP: // 準備放開
                float nowX = event.getX();
                float nowY = event.getY();
                // 計算與起始點的位移量(平方)
                long mouseMove = Math.round((nowX - lastX) * (nowX - lastX) + (nowY - lastY) * (nowY - lastY));
                // 不為多點觸控且位移平方在300以內視為點擊放開
                if (event.getPointerCount() == 1 && mouseMove <= 300) {
                    int clickX = (int) event.getX();
                    int clickY = (int) event.getY();
                    GestureImageView gestureImageView = fragmentNextSTMapBinding.givMap;
                    if (gestureImageView == null) {
                        return;
                    }
                    // The scale is derived from sizes rather than taken from getScale.
                    // getImageX/getImageY are used as the position of the image centre in the
                    // view.
                    float currentScale = (float) gestureImageView.getScaledWidth() / fragmentNextSTMapBinding.givMap.getImageWidth();
                    // 目前中點位置(依照放大比例)
                    float currentCenterX = fragmentNextSTMapBinding.givMap.getImageWidth() * currentScale / 2;
                    float currentCenterY = fragmentNextSTMapBinding.givMap.getImageHeight() * currentScale / 2;
                    // ps
                    float currentX = fragmentNextSTMapBinding.givMap.getImageX();
                    float currentY = fragmentNextSTMapBinding.givMap.getImageY();
                    // (點選中點距離+點選位置)計算位移量/目前縮放倍率
                    int clickPxX = Math.round((currentCenterX - currentX + (float) clickX) / currentScale);
                    int clickPxY = Math.round((currentCenterY - currentY + (float) clickY) / currentScale);
                    Point search = new Point(clickPxX, clickPxY);

                    // 顯示點選位置資訊
                    Station selectedStation = findStation(search.x, search.y);
                    if (selectedStation != null) {
                        // Only stations with a loaded count react to a tap; other stations do
                        // nothing.
                        categoryStationAmountList.stream().filter(categoryStationAmount -> isAmountOfStation(selectedStation, categoryStationAmount)).findFirst().ifPresent(
                                categoryStationAmount -> onStationAmountSelected(selectedStation, categoryStationAmount));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多點觸控
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 多點觸控
                break;

        }
    }
    /* 觸控事件 End */

    static SearchRes getSearchResOf(NextSTMapFragment nextSTMapFragment) {
        return nextSTMapFragment.searchRes;
    }

    /**
     * Static accessor that lets the adapter set the selection before calling onUpdateMap.
     */
    static void setSearchResOf(NextSTMapFragment nextSTMapFragment, SearchRes jumpSearchRes) {
        nextSTMapFragment.searchRes = jumpSearchRes;
    }

    // widget相關class
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished url: " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted url: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading url: " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    // 搜尋結果
    public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.ViewHolder> {

        private List<SearchRes> searchResList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                // tv_name must exist in recycleview_item_text or the holder gets a null TextView.
                name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        public SearchCategoryAdapter(List<SearchRes> searchResList) {
            this.searchResList = searchResList;
        }

        @Override
        public SearchCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_item_text, parent, false);
            return new SearchCategoryAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SearchCategoryAdapter.ViewHolder holder, int position) {
            // The lambda captures this row's SearchRes, so a click uses the item bound at that
            // moment.
            SearchRes searchRes = searchResList.get(position);
            holder.name.setText(searchRes.getName());

            holder.itemView.setOnClickListener((view) -> onItemClick(searchRes, view));
        }

        @SuppressLint("NotifyDataSetChanged")
        private void onItemClick(SearchRes searchRes, View view) {
            getBindingOf(NextSTMapFragment.this).svSearchCategory.setIconified(true);
            getSearchMapListOf(NextSTMapFragment.this).clear();
            getSearchAdapterOf(NextSTMapFragment.this).notifyDataSetChanged();
            NextSTMapFragment.setSearchResOf(NextSTMapFragment.this, searchRes);
            onUpdateMap(getSearchResOf(NextSTMapFragment.this));
        }

        @Override
        public int getItemCount() {
            return searchResList.size();
        }
    }

    /**
     * Static accessors that give the anonymous query listener and the adapter access to private
     * fields.
     */
    static FragmentNextStMapBinding getBindingOf(NextSTMapFragment nextSTMapFragment) {
        return nextSTMapFragment.fragmentNextSTMapBinding;
    }

    static SearchCategoryAdapter getSearchAdapterOf(NextSTMapFragment nextSTMapFragment) {
        return nextSTMapFragment.searchCategoryAdapter;
    }

    static List<SearchRes> getSearchMapListOf(NextSTMapFragment nextSTMapFragment) {
        return nextSTMapFragment.searchMapList;
    }
}

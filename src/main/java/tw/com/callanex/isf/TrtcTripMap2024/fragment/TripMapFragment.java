/*
 * Holds the state of a trip-map screen: a fragment that receives station clicks through
 * StationNameViewAdapterForMapTripPlan's listener and keeps views, bottom sheets, route summaries,
 * timers and lookup maps as fields. MyPagerAdapter feeds a ViewPager2 with three fixed pages. Five
 * parallel tab arrays describe the tab bar by index. A broadcast receiver reacts to connectivity
 * changes by calling the class's static helpers with this fragment. The route fields come in four
 * matching groups (travel time, transfer time, walking time, SplWalk), each with an include view,
 * four text views, a RecyclerView, an icon and a category label.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.is.android05.databinding.LayoutTripMapTabBinding;
import tw.com.callanex.isf.Adapter.IndicatorExpandableListAdapter;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.TrtcTripMap2024.CustomSpinner;
import tw.com.callanex.isf.TrtcTripMap2024.entity.RouteOutline;
import tw.com.callanex.isf.TrtcTripMap2024.entity.getTrainFirsrAndEndTime;
import tw.com.callanex.isf.TrtcTripMap2024.view.CustomExpandableListView;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.AppUtil;
import tw.com.callanex.isf.util.Polygon;
import tw.com.callanex.isf.util.SQLUtil;

/**
 * 交通路線搜尋.
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {

    /**
     * getSimpleName() gives the bare class name with no package, so the tag follows the class name
     * if it is renamed.
     */
    public static final String TAG = TripMapFragment.class.getSimpleName();
    /**
     * Static, so one map is shared by every instance and outlives a single fragment's view while
     * the process lives.
     */
    public static HashMap<String, JSONObject> weatherDate;
    public List<CartWeightInfo> NowCartWeightInfo;
    ArrayList<String> AllTranLineListUseForTotalST;
    String StartST_string;
    String EndST_string;
    View Train_time_list_row;
    View CarBoxInforowView;
    ImageView CarBoxInfoAdapter_icon;
    SharedPreferences.Editor Ed_SP;

    /**
     * Pairs a drawable resource id with a label for a spinner row. Being a non-static inner class,
     * each item needs an enclosing TripMapFragment to be created.
     */
    public class SpinnerItem {
        private int imageResource;
        private String text;

        public SpinnerItem(int imageResource, String text) {
            this.imageResource = imageResource;
            this.text = text;
        }

        public int getImageResource() {
            return imageResource;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The pages are tied to the activity's lifecycle through the FragmentActivity passed to super.
     * ViewPager2 calls createFragment for each new page it shows, and the adapter returns a fresh
     * fragment each time.
     */
    public class MyPagerAdapter extends FragmentStateAdapter {

        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 is TabLayout_ST_Info, 1 is TabLayout_Car_Info and 2 is
            // TabLayout_ExitView. The order must match the tab labels attached to the pager.
            switch (position) {
                case 0:
                    return new TabLayout_ST_Info();
                case 1:
                    return new TabLayout_Car_Info();
                case 2:
                    return new TabLayout_ExitView();
                // ViewPager2 only asks for positions below getItemCount(), so with a count of 3
                // this branch is not reached.
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            // Must equal the number of cases in createFragment. If the count is raised without
            // adding a case, the new position gets null from a method marked @NonNull.
            return 3;
        }
    }

    TabLayout tabLayout;
    TextView full_ticket;
    TextView tv_ticket_full;
    TextView heart_ticket;
    TextView tv_ticket_disabled;
    ImageView tv_ticket_disabled_hint;
    List<String> destNames;
    CustomSpinner st_spinner;
    ArrayList<SpinnerItem> Spinner_items;
    ViewPager2 viewPager;
    ViewPager2 viewPager2;
    MyPagerAdapter adapter;

    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior bottomSheetBehaviorStationInFo;

    View view_include_fragment_map;
    View view_include_station;
    View view_include_station_sub1;

    View view_include_station_sub2;
    View view_include_station_sub3;

    TextView show_hit_tv;
    ImageView train_iv;
    TextView tv_sb_arrive;
    TextView train_title_tv;

    TextView end_et;
    TextView start_et;
    ImageView im_TableRow;
    ImageView im_TableRow2;
    ImageView im_TableRow3;
    LinearLayout ll_TableRow;
    LinearLayout ll_TableRow2;
    TextView tv_TableRow;
    TextView tv_TableRow2;
    TextView tv_TableRow_bike;
    TextView tv_TableRow_other;
    TextView txtCountDown;
    RelativeLayout ll_Countdown;
    TextView tv_Countdown;
    TextView car_open_text;

    TextView tv_sub_train_start_time;
    TextView tv_sub_train_start_st;
    TextView tv_sub_train_start_st_count;
    TextView tv_sub_train_travel_time;

    Button bt_car_park;
    Button bt_bus;
    Button bt_ubike;

    CharSequence[] list_price_time;
    Dialog mFilterStationDialog;
    private CountDownTimer countDownTimer;

    TextView[] tvs;
    TableRow time_row;
    TextView train_first_time;
    TextView train_last_time;
    TextView first1;
    TextView last1;
    private DBManager dbm;
    String et_type;
    RecyclerView rc_st_icon;
    IndicatorExpandableListAdapter trainTableAdapter;
    CustomExpandableListView ExpandablelistView;
    String[][] firstTime;
    String[][] lastTime;
    String mFavoriteST; //我最愛最終指定站點
    String mFavoriteSTName;
    TextView tv_STN;
    String[][] transTime;
    ListView listView_sub2;
    ImageView search_switch_bt;  //切換上方起迄站的按鈕
    TableLayout tl_Other;
    /*顯示時刻表的table*/
    TableLayout time_list;
    View time_list_view;
    TableRow tr1;
    TableRow tr2;
    TableRow tr3;
    TableRow tr4;
    TableRow tr5;
    TextView fullprice;
    TextView discountprice;
    TextView trantime;
    ImageView car_crowding_degree;
    TextView tv_first_train_time;
    TextView tv_last_train_time;
    TextView closetDesc;
    TextView closetDesc2;
    ImageView delete_start_et_iv;
    ImageView delete_end_et_iv;
    ImageView iv_right_pass_st_data;
    ImageView go_bt_2024;
    /*
     * 真正進行算法的地方
     * */
    SQLUtil mSU;
    /*
     * 不包含起訖站 包含轉乘站
     * */
    List<String> mStationList;
    List<String> mStationListOnlyST;
    List<STMAP> AllDest = new ArrayList<>();/*全部的目的地*/
    WebView mWebView;
    String stationID;
    SweetAlertDialog pRoutePlannerDialog;
    public CharSequence stationStart;
    public CharSequence stationEnd;
    public String errStatement;
    SharedPreferences mTripMapFragmentSettings;
    MyFavoriteState favorite;
    View view_include_fragment_map_sub;
    View view_include_fragment_map_route;
    /**
     * This is a boxed Boolean with no initializer, so it starts as null. Unboxing it before it is
     * assigned throws a NullPointerException.
     */
    Boolean mSlide_flag;
    View include_map_search_view_2024;
    View include_arrive;

    /**
     * There is one include per route category. Each matches, by suffix, the text views,
     * RecyclerView, icon and category label declared below.
     */
    View include_route_line_info_traveltime,
            include_route_line_info_transfertime,
            include_route_line_info_walkingtime,
            include_route_line_info_SplWalk;
    //最短搭乘時間
    TextView tv_traveltime_traveltime,
            tv_travel_st_count_traveltime,
            tv_travel_start_st_traveltime,
            tv_travel_start_time_traveltime;
    RouteOutline.DataBean mRouteOutline_min_traveltime;
    /**
     * Kept apart from mRouteOutline_min_traveltime, so the SplWalk variant of the shortest-travel
     * route can be shown on its own.
     */
    RouteOutline.DataBean mRouteOutline_min_traveltimeWithIsSplWalk;
    //最小轉乘次數
    RouteOutline.DataBean mRouteOutline_min_transfertime;
    TextView tv_traveltime_transfertime,
            tv_travel_st_count_transfertime,
            tv_travel_start_st_transfertime,
            tv_travel_start_time_transfertime;
    RouteOutline.DataBean mRouteOutline_min_walkingtime;
    TextView tv_traveltime_walkingtime,
            tv_travel_st_count_walkingtime,
            tv_travel_start_st_walkingtime,
            tv_travel_start_time_walkingtime;
    RecyclerView recyclerView_line_traveltime;
    RecyclerView recyclerView_line_transfertime;
    RecyclerView recyclerView_line_walkingtime;
    RecyclerView recyclerView_line_SplWalk;
    ImageView iv_spwalk_icon_traveltime;
    ImageView iv_spwalk_icon_transfertime;
    ImageView iv_spwalk_icon_walkingtime;
    ImageView iv_spwalk_icon_SplWalk;
    TextView tv_line_category_traveltime;
    TextView tv_line_category_transfertime;
    TextView tv_line_category_walkingtime;
    TextView tv_line_category_SplWalk;
    TextView tv_traveltime_SplWalk,
            tv_travel_st_count_SplWalk,
            tv_travel_start_st_SplWalk,
            tv_travel_start_time_SplWalk;
    /**
     * Starts at -1, which is distinct from any non-negative index or code.
     */
    private int funType = -1;
    /**
     * Because these are boxed Integers, compare them with equals() or intValue(). Starting
     * previous at -1 and current at 0 makes the two differ before the first tab change.
     */
    private Integer currentItemTabIndex = 0;
    private Integer previousItemTabIndex = -1;
    /**
     * 6000 ms is 6 seconds. mTimeLeftInMillis starts at the same value, so a countdown begins from
     * the full period.
     */
    private static final long START_TIME_IN_MILLS = 6000L;
    private CountDownTimer mCountDownTimer;
    private List<GetCategoryStationAmount> categoryStationAmountList = new ArrayList<>();
    //用來存的起訖站ID
    String StartStation = "0";
    String EndStation = "0";
    public int iNumber = 0;  //定義一開始點選起始站ibtn
    private boolean isTalkBackEnable = false; //是否開啟TalkBack
    List<getTrainFirsrAndEndTime> adapterTimeData = new ArrayList<>();

    private int spinner_currentIndex = 0;   //目前Spinner選到第幾項
    /**
     * Starts equal to spinner_currentIndex, so the previous and current selections agree until the
     * first change.
     */
    private int spinner_preIndex = 0;
    boolean bt_pre_st_Flag = false;
    boolean bt_next_st_Flag = false;

    //有文湖線站名才會出現YelloLine
    boolean hasCommonValueYelloLineis = false;
    /**
     * Arrays.asList returns a fixed-size list, and add or remove on it throws
     * UnsupportedOperationException.
     */
    List<String> YelloLinedefaultList = Arrays.asList("209","208","207","206","205");
    /**
     * Copying into an ArrayList gives a resizable list that starts with the same five codes,
     * leaving the default list untouched.
     */
    ArrayList<String> YelloLine = new ArrayList<>(YelloLinedefaultList);
    private Boolean show3sec_flag = Boolean.FALSE;
    /**
     * Starts at START_TIME_IN_MILLS (6000 ms).
     */
    private long mTimeLeftInMillis = 6000L;
    boolean mPlanTripBack = false;
    boolean isTaipeiCity = false;

    private HashMap<Polygon, Station> stationPolygon = new HashMap<>();
    private HashMap<String, Point> locationOfStation = new HashMap<>();
    /**
     * These are distinct int codes: 0, 1, 2 and 4 to 9. A new code must not reuse any of these
     * values.
     */
    static final int CARDPRICE = 1;
    static final int DISCOUNTPRICE = 2;
    static final int WEATHER = 9;
    static final int BICYCLE = 8;
    static final int PRICE = 7;
    static final int STATION = 6;
    static final int TRANS = 5;
    static final int TIME = 4;
    static final int FULLPRICE = 0;
    /**
     * The receiver only acts when AppUtil.haveInternet reports a connection. When the network is
     * lost, a broadcast does nothing.
     */
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //檢查網路,如果有就可操作
            if (AppUtil.haveInternet(context)) {
                // The call is skipped while isCountdownRunning reports true for this fragment. A
                // connectivity change during a countdown therefore triggers no extra
                // callPetInfoClick.
                if (!TripMapFragment.isCountdownRunning(TripMapFragment.this)) {
                    TripMapFragment.callPetInfoClick(TripMapFragment.this);
                }
            }
        }
    };

    ConstraintLayout cl_ticket;
    ConstraintLayout cl_train_plan_data;

    Button bt_pre_st;
    Button bt_next_st;

    private Station tempStation;

    private float lastX, lastY; // 用于记录触摸点的位移

    private String stationInFoMapUrl;
    private String stationMapUrl; // 地图的链接

    private String stationInDoormapUrl;
    private NestedScrollView nestedScrollViewStationInFo;
    private Station startStation;
    private Station favoriteStation;
    private boolean isRunning = false;
    private boolean mTimeRunning;
    private Runnable countdownRunnable;
    /**
     * Starts at 11, as a separate counter from the millisecond-based mTimeLeftInMillis.
     */
    private int remainingSeconds = 11;
    /**
     * Bound to the main looper, so runnables posted here, such as countdownRunnable and
     * longPressRunnable, run on the UI thread and may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable longPressRunnable;
    /**
     * Kept as an int constant. Its unit depends on the call that consumes it.
     */
    private static final int LONG_PRESS_TIME = 10000;
    private String lastStartST = "";
    private String lastEndST = "";
    /**
     * HashMap keys rely on Station's equals and hashCode. A Station used as a key must not change
     * in a way that alters its hash while it is stored.
     */
    private HashMap<Station, Integer> priceTable;
    /**
     * Two view binding objects, one for the fragment layout and one for the tab layout, each
     * generated from its own XML.
     */
    private FragmentTripMapBinding fragmentTripMapBinding;
    private LayoutTripMapTabBinding layoutTripMapTabBinding;

    /**
     * These are parallel to tabTexts and both icon arrays. Index i in each describes the same tab,
     * so all four must keep five entries in the same order.
     */
    public static final String[] tabStringTexts = new String[]{"time", "full", "discount", "tripplan", "weather"};
    public static final int[] tabTexts = new int[]{
            R.string.trip_map_time,
            R.string.trip_map_price,
            R.string.trip_map_heart,
            R.string.trip_map_planning_trip,
            R.string.trip_map_weather
    };

    public static final int[] tabUnSelectedIcons = {
            R.drawable.time_icon,
            R.drawable.money_icon,
            R.drawable.heart_icon,
            R.drawable.trip_icon,
            R.drawable.weather_icon
    };
    /**
     * Holds the same drawables in the same order as tabUnSelectedIcons, so a tab shows the same
     * icon whether or not it is selected.
     */
    public static final int[] tabSelectedIcons = {
            R.drawable.time_icon,
            R.drawable.money_icon,
            R.drawable.heart_icon,
            R.drawable.trip_icon,
            R.drawable.weather_icon
    };

    /**
     * android.graphics.Point compares by x and y. A lookup therefore finds the station from any
     * Point with the same coordinates, not only the stored instance.
     */
    private HashMap<Point, Station> stationLocation = new HashMap<>();

}

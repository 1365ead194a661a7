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
import app.util.AppUtils;
import tw.com.callanex.isf.util.Polygon;
import tw.com.callanex.isf.util.SQLUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import tw.com.callanex.is.android05.databinding.StationWidgetMapV3Binding;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.DAO.DAO_CartInfo;
import tw.com.callanex.isf.DAO.DAO_Exit;
import tw.com.callanex.isf.DAO.DAO_ParkPrice;
import tw.com.callanex.isf.DAO.DAO_STinfo;
import tw.com.callanex.isf.Entity.CartInfo;
import tw.com.callanex.isf.Entity.ExitInfo;
import tw.com.callanex.isf.Entity.Facility;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.ParkPrice;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.ST_gmap2024;
import tw.com.callanex.isf.TrtcTripMap2024.Adapter.ImagePagerAdapter;
import tw.com.callanex.isf.TrtcTripMap2024.Adapter.MetroAdapter;
import tw.com.callanex.isf.TrtcTripMap2024.activity.BusStationsList;
import tw.com.callanex.isf.TrtcTripMap2024.activity.TripMapActivity;
import tw.com.callanex.isf.TrtcTripMap2024.activity.TripPlanActivity_2024;
import tw.com.callanex.isf.TrtcTripMap2024.activity.TripPlanActivity_mulit_route_2025;
import tw.com.callanex.isf.TrtcTripMap2024.entity.GetMultiRoute;
import tw.com.callanex.isf.ticket.TripPlanning2024;
import tw.com.callanex.isf.util.AlertDialogManager;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;
import tw.com.callanex.isf.util.UrlConfig;
import tw.com.callanex.isf.weather.WeatherTable;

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
     * The receiver only acts when AppUtils.isNetworkAvailable reports a connection. When the network is
     * lost, a broadcast does nothing.
     */
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //檢查網路,如果有就可操作
            if (AppUtils.isNetworkAvailable(context)) {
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
    /*
     * Builds the map screen for planning a metro trip, which has two bottom sheets. One sheet plans
     * routes: it holds start and end station fields, a go button, a fare block and four route-result
     * panels. The other shows station information in three tabs backed by a ViewPager2.
     * setUpTripMapView inflates the binding, stores the views it needs in fields and wires every
     * listener, so those fields are only valid once it has run. The handlers share two pieces of
     * state: the text of the start and end fields, and the StartStation and EndStation ids, which use
     * "0" to mean no station. Most work is passed on to helpers that take the fragment itself as their
     * first argument.
     */
    // 路線規畫

    private View setUpTripMapView() {
        // Inflates through getLayoutInflater, and every later lookup reads from this binding, so
        // this must run before any field below is used.
        fragmentTripMapBinding = FragmentTripMapBinding.inflate(getLayoutInflater());
        fragmentTripMapBinding.bottomSheetStationInfo
                .findViewById(R.id.bottom_sheet_station_info);

        // The route sheet starts collapsed, and the collapse callback added further down keeps the
        // fare and route panels hidden in that state.
        bottomSheetBehavior = BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        view_include_fragment_map = fragmentTripMapBinding.bottomSheet.findViewById(R.id.view_include_trip_plan);
        view_include_fragment_map_sub = view_include_fragment_map.findViewById(R.id.include_fragment_map_search_view_2024_no_line_detail);
        include_map_search_view_2024 = view_include_fragment_map_sub.findViewById(R.id.include_fragment_map_search_view_2024_no_line_detail);

        // Fare block of the route sheet. It is hidden at start and hidden again each time the
        // route sheet collapses.
        cl_ticket = fragmentTripMapBinding.bottomSheet.findViewById(R.id.cl_ticket);

        tv_ticket_full = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_ticket_full);
        tv_ticket_disabled = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_ticket_disabled);
        tv_first_train_time = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_first_train_time);
        tv_last_train_time = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_last_train_time);

        tv_ticket_disabled_hint = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_ticket_disabled_hint);

        cl_ticket.setVisibility(View.GONE);


        // Long-pressing the full fare shows the minimum-walking and accessible-route panels, which
        // start out hidden. They appear 10 000 ms after the press, not at once.
        tv_ticket_full.setOnLongClickListener(new View.OnLongClickListener() {
            private void showMinWalkHint() {
                Toast.makeText(getContext(),
                        "開啟 最小步行時間 及 無障礙規劃"
                        , Toast.LENGTH_SHORT).show();
                include_route_line_info_walkingtime.setVisibility(View.VISIBLE);
                include_route_line_info_SplWalk.setVisibility(View.VISIBLE);
            }

            // Returns true to consume the long press, so no ordinary click also fires on this
            // view.
            @Override
            public boolean onLongClick(View v) {
                // Posts to the main looper, because the delayed runnable changes view visibility
                // and shows a Toast.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> showMinWalkHint(), 10_000);
                return true;
            }
        });

        // 路線規畫
        //        路線規畫 Bottom
        view_include_fragment_map_route = fragmentTripMapBinding.bottomSheet.findViewById(R.id.view_include_trip_plan);
        // The travel-time panel is looked up inside the route container, while the other three are
        // looked up on the sheet itself. Each one is an instance of the same include layout, which
        // is why the same child ids repeat below.
        include_route_line_info_traveltime = view_include_fragment_map_route.findViewById(R.id.include_route_line_info_traveltime);
        include_route_line_info_transfertime = fragmentTripMapBinding.bottomSheet.findViewById(R.id.include_route_line_info_transfertime);
        include_route_line_info_walkingtime = fragmentTripMapBinding.bottomSheet.findViewById(R.id.include_route_line_info_walkingtime);
        include_route_line_info_SplWalk = fragmentTripMapBinding.bottomSheet.findViewById(R.id.include_route_line_info_SplWalk);

        // All four route panels start hidden; the go button and the long-press hint are what
        // change them later.
        include_route_line_info_traveltime.setVisibility(View.GONE);
        include_route_line_info_transfertime.setVisibility(View.GONE);
        include_route_line_info_walkingtime.setVisibility(View.GONE);
        include_route_line_info_SplWalk.setVisibility(View.GONE);

        // Each panel gets its own category label, so the same include layout reads as one of four
        // route options.
        tv_line_category_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_line_category);
        tv_line_category_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_line_category);
        tv_line_category_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_line_category);
        tv_line_category_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_line_category);

        tv_line_category_traveltime.setText("最小旅行時間");
        tv_line_category_transfertime.setText("最少轉乘次數");
        tv_line_category_walkingtime.setText("最小步行時間");
        tv_line_category_SplWalk.setText("無障礙步行");


        iv_spwalk_icon_traveltime = include_route_line_info_traveltime.findViewById(R.id.iv_spwalk_icon);
        iv_spwalk_icon_transfertime = include_route_line_info_transfertime.findViewById(R.id.iv_spwalk_icon);
        iv_spwalk_icon_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.iv_spwalk_icon);
        iv_spwalk_icon_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.iv_spwalk_icon);

        // The accessibility icon is hidden on three panels but not on the accessible-walking
        // panel, which keeps its default visibility.
        iv_spwalk_icon_traveltime.setVisibility(View.GONE);
        iv_spwalk_icon_transfertime.setVisibility(View.GONE);
        iv_spwalk_icon_walkingtime.setVisibility(View.GONE);

        tv_traveltime_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_traveltime);
        tv_traveltime_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_traveltime);
        tv_traveltime_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_traveltime);
        tv_traveltime_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_traveltime);


        tv_travel_start_st_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_travel_start_st);
        tv_travel_start_st_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_travel_start_st);
        tv_travel_start_st_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_travel_start_st);
        tv_travel_start_st_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_travel_start_st);

        tv_travel_st_count_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_travel_st_count);
        tv_travel_st_count_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_travel_st_count);
        tv_travel_st_count_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_travel_st_count);
        tv_travel_st_count_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_travel_st_count);

        tv_travel_start_time_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_travel_start_time);
        tv_travel_start_time_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_travel_start_time);
        tv_travel_start_time_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_travel_start_time);
        tv_travel_start_time_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_travel_start_time);

        // Opens a dialog explaining the fare rules.
        tv_ticket_disabled_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the dialog when the fragment is detached or its activity is finishing or
                // destroyed. Without this, requireActivity would throw or the dialog would attach
                // to a dead window.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                SweetAlertDialog pDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.NORMAL_TYPE);
                pDialog.setTitleText("票價說明");
                pDialog.setContentText("1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。\n\n2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。\n\n3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。\n");
                // Passes 2 and 20 to the shared helper that formats the long multi-line message.
                TrtcUtil.setMutilLineMesseage(pDialog, 2, 20);

                pDialog.setConfirmButton("確認", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                // Shows the dialog through a post to the main looper, so it is shown after the
                // current click has finished being handled.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> pDialog.show());
            }
        });


        // Route-step lists for each panel. The go button sets them INVISIBLE while a new plan is
        // pending.
        recyclerView_line_traveltime = include_route_line_info_traveltime.findViewById(R.id.recyclerView_line);
        recyclerView_line_transfertime = include_route_line_info_transfertime.findViewById(R.id.recyclerView_line);
        recyclerView_line_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.recyclerView_line);
        recyclerView_line_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.recyclerView_line);
// 路線規畫


        //        車站資訊 Bottom
// 加上 BottomSheet 的邏輯
        bottomSheetBehaviorStationInFo = BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheetStationInfo);
        // The station-info sheet starts collapsed with 120 px showing. It may also be fully
        // hidden, so its slide offset can drop below zero.
        bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED); // 預設狀態
        bottomSheetBehaviorStationInFo.setPeekHeight(120); // 收合時露出高度
        bottomSheetBehaviorStationInFo.setHideable(true);

        // (1) TabLayout 與 ViewPager2
        tabLayout = fragmentTripMapBinding.bottomSheetStationInfo.findViewById(R.id.tabs);
        // The pager is found inside the station-info sheet; its adapter is attached further down
        // once the sub-views are resolved.
        viewPager2 = fragmentTripMapBinding.bottomSheetStationInfo.findViewById(R.id.container);

        // （2）車站資訊樣式模組 TabBar 的 1 2 3
        view_include_station = fragmentTripMapBinding.bottomSheetStationInfo.findViewById(R.id.view_include_station_info);
        // Three alternative content blocks, one per tab. Selecting a tab makes exactly one of them
        // visible.
        view_include_station_sub1 = view_include_station.findViewById(R.id.view_include_station_sub1);    // □□分鐘 或 開車中
        view_include_station_sub2 = view_include_station.findViewById(R.id.view_include_station_sub2);
        view_include_station_sub3 = view_include_station.findViewById(R.id.view_include_station_sub3);    // 出口

        // 倒數計時樣板 - 列車到站
        include_arrive = view_include_station_sub1.findViewById(R.id.include_arrive);
        // The countdown text is forced visible when the view is built.
        txtCountDown = include_arrive.findViewById(R.id.txtCountDown);
        TextView txt_updade_tinm = include_arrive.findViewById(R.id.txt_updade_tinm);
        txtCountDown.setVisibility(View.VISIBLE);


// Car info
        AllDest = TrtcUtil_k.Companion.InitDest();

/** PDF 列印
 **/
        view_include_station_sub1.findViewById(R.id.tv_PDF).setOnClickListener(this::showTimetablePdf);
        // The PDF label and the PDF icon go to different handlers: the label to showTimetablePdf
        // and the icon to showFirstLastTrainInfo.
        view_include_station_sub1.findViewById(R.id.iv_PDF).setOnClickListener(this::showFirstLastTrainInfo);


        // The subtitle is cleared before setContentTitle sets the "列車到站" heading on the countdown
        // layout and is given this subtitle view.
        tv_sb_arrive = include_arrive.findViewById(R.id.tv_subtitle);
        tv_sb_arrive.setText("");
        STUtil.Companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_arrive), "列車到站", tv_sb_arrive);

        // The adapter must be set before TabLayoutMediator.attach, because the mediator builds one
        // tab per adapter item.
        MyPagerAdapter adapter = new MyPagerAdapter(requireActivity());
        viewPager2.setAdapter(adapter);
        // Titles by position, read by the mediator below; the array must stay the same length as
        // getItemCount, which is 3.
        String[] tabTitles = new String[]{"車站資訊", "車廂位置", "站外資訊"};

        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabTitles[position])).attach();

        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        TabLayout.Tab tab3 = tabLayout.getTabAt(2);

        // Tapping a tab moves the pager, logs the choice with the selected station's id, switches
        // the sub-view and runs that tab's refresh helper.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切換 ViewPager2 的頁面
                viewPager2.setCurrentItem(tab.getPosition());
                // Tab 0 shows sub1 and then runs callBikeInfoClick, showExitList and
                // setupStationInfo in that order. Any checked exception from the first call is
                // rethrown unchecked, so the later two do not run.
                if (tab.getPosition() == 0) {
                    SingleHttpClient.sendLogv2(getContext(), "st_info", getStartStation(TripMapFragment.this).id);
                    view_include_station_sub1.setVisibility(View.VISIBLE);
                    view_include_station_sub2.setVisibility(View.GONE);
                    view_include_station_sub3.setVisibility(View.GONE);
                    try {
                        callBikeInfoClick(TripMapFragment.this);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                    showExitList();
                    setupStationInfo();
                }
                // Tab 1 shows sub2 and calls initStationSub2; the number in a helper's name does
                // not match the tab index.
                if (tab.getPosition() == 1) {
                    SingleHttpClient.sendLogv2(getContext(), "st_cxzx", getStartStation(TripMapFragment.this).id);
                    view_include_station_sub1.setVisibility(View.GONE);
                    view_include_station_sub2.setVisibility(View.VISIBLE);
                    view_include_station_sub3.setVisibility(View.GONE);
                    initStationSub2();
                }
                // Tab 2 shows the exit sub-view and calls initStationSub3.
                if (tab.getPosition() == 2) {
                    SingleHttpClient.sendLogv2(getContext(), "st_zwzx", getStartStation(TripMapFragment.this).id);
                    view_include_station_sub1.setVisibility(View.GONE);
                    view_include_station_sub2.setVisibility(View.GONE);
                    view_include_station_sub3.setVisibility(View.VISIBLE);
                    initStationSub3();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Nothing needs to be done here for unselected tabs
            }
            // Reselecting the active tab does nothing, so tapping it again does not refresh its
            // data.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A swipe selects the matching tab, which runs onTabSelected, so the per-tab logging and
        // refresh happen for swipes as well as taps.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // 當用戶滑動 ViewPager2 頁面時，更新tabLayout

                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

        // Back Bottom Action
        fragmentTripMapBinding.titlebar.ivBack.setOnClickListener(this::onBackButtonClick);

        // Brought to the front so the two title labels draw above the sheets and map beneath them.
        fragmentTripMapBinding.tvTitleMapMain1.bringToFront();
        fragmentTripMapBinding.tvTitleMapMain1.setText("旅程時間");

        fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
        fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");

        // Title
        fragmentTripMapBinding.titlebar.tvTitle.setText("捷運路線");

        // Search controls of the route sheet, with the 2024 ids, all looked up on the route sheet.
        start_et = fragmentTripMapBinding.bottomSheet.findViewById(R.id.start_et_2024);
        end_et = fragmentTripMapBinding.bottomSheet.findViewById(R.id.end_et_2024);
        go_bt_2024 = fragmentTripMapBinding.bottomSheet.findViewById(R.id.go_bt_2024);
        delete_start_et_iv = fragmentTripMapBinding.bottomSheet.findViewById(R.id.delete_start_et_iv_2024);
        delete_end_et_iv = fragmentTripMapBinding.bottomSheet.findViewById(R.id.delete_end_et_iv_2024);
        search_switch_bt = fragmentTripMapBinding.bottomSheet.findViewById(R.id.search_switch_bt_2024);

        // Plans a route: it resets the result views, checks the two field texts, then plans online
        // through triggerRouteUpdate or offline by opening TripPlanning2024.
        go_bt_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlide_flag = true;
                include_route_line_info_walkingtime.setVisibility(View.GONE);
                include_route_line_info_SplWalk.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps each list's space in its panel while the new
                // results are pending.
                recyclerView_line_traveltime.setVisibility(View.INVISIBLE);
                recyclerView_line_transfertime.setVisibility(View.INVISIBLE);
                recyclerView_line_walkingtime.setVisibility(View.INVISIBLE);
                recyclerView_line_SplWalk.setVisibility(View.INVISIBLE);

                // Resets every fare, train time and route summary to its empty template, for
                // example "從  發車" with no station, so figures from an earlier plan are not left on
                // screen.
                tv_ticket_full.setText("元");
                tv_ticket_disabled.setText("元");

                tv_first_train_time.setText(":");
                tv_last_train_time.setText(":");

                tv_traveltime_traveltime.setText("  分鐘 >");
                tv_traveltime_transfertime.setText("  分鐘 >");
                tv_traveltime_walkingtime.setText("  分鐘 >");
                tv_traveltime_SplWalk.setText("  分鐘 >");

                tv_travel_start_st_traveltime.setText("從  發車");
                tv_travel_start_st_transfertime.setText("從  發車");
                tv_travel_start_st_walkingtime.setText("從  發車");
                tv_travel_start_st_SplWalk.setText("從  發車");

                tv_travel_st_count_traveltime.setText("經過   站");
                tv_travel_st_count_transfertime.setText("經過   站");
                tv_travel_st_count_walkingtime.setText("經過   站");
                tv_travel_st_count_SplWalk.setText("經過   站");

                tv_travel_start_time_traveltime.setText("於 ");
                tv_travel_start_time_transfertime.setText("於 ");
                tv_travel_start_time_walkingtime.setText("於 ");
                tv_travel_start_time_SplWalk.setText("於 ");


                mPlanTripBack = true;
                String[] StartNameBox = new String[1];
                String[] EndNameBox = new String[1];

                // Strips the blue font tags that a highlighted label may carry, so later
                // comparisons and substring parsing see only "CODE NAME".
                StartNameBox[0] = start_et.getText().toString().replace("<font color=\"#03A9F4\">", "").replace("</font>", "");
                EndNameBox[0] = end_et.getText().toString().replace("<font color=\"#03A9F4\">", "").replace("</font>", "");


                // Rejects the tap while either field still shows the "請選擇車站" placeholder, before
                // any dialog is opened.
                if (StartNameBox[0].equals("請選擇車站") || EndNameBox[0].equals("請選擇車站") || EndNameBox[0].equals("請選擇車站") || StartNameBox[0].equals("請選擇車站")
                ) {
                    Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // An empty field also lands in the else branch at the end, which shows the
                    // same prompt Toast.
                    if (StartNameBox[0].length() > 0
                            && EndNameBox[0].length() > 0) {
                        // Identical labels are rejected, and the go button is reset to its go_g
                        // background.
                        if (StartNameBox[0].equals(EndNameBox[0])) {
                            Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                            go_bt_2024.setBackgroundResource(R.drawable.go_g);
                            return;
                        } else {
                            /*
                             * 先行判斷是否是 兩個站名是否為同一線( 黃線和棕色線 )
                             */
                            if (StartNameBox[0].trim().equals("Y17 新埔民生") && EndNameBox[0].trim().equals("BL08 新埔")) {
                                // This pair is rejected explicitly in both orders because their
                                // names differ, so the name comparison below would not catch it.
                                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (StartNameBox[0].trim().equals("BL08 新埔") && EndNameBox[0].trim().equals("Y17 新埔民生")) {
                                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Compares the text after the first space, so two labels with
                            // different codes but the same station name are rejected. For example,
                            // "BL08 新埔" gives substring " 新埔", which trims to "新埔". The parsing
                            // relies on every label containing a space.
                            if (StartNameBox[0].substring(StartNameBox[0].indexOf(" "), StartNameBox[0].length()).trim().equals(
                                    EndNameBox[0].substring(EndNameBox[0].indexOf(" "), EndNameBox[0].length()).trim())
                            ) {
                                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The progress dialog opens only after all checks pass. The offline
                            // branches dismiss it themselves; the online path leaves it open here.
                            pRoutePlannerDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                            pRoutePlannerDialog.setCancelable(false);
                            pRoutePlannerDialog.setContentText("路線規劃中...");
                            TrtcUtil.setMutilLineMesseage(pRoutePlannerDialog, 4, 1);
                            pRoutePlannerDialog.show();
                            StartST_string = start_et.getText().toString();
                            EndST_string = end_et.getText().toString();

                            // Saves the raw field texts, as captured just above, through the
                            // fragment helpers before any network decision.
                            setLastStartST(TripMapFragment.this, StartST_string);   //起站站名暫存
                            setLastEndST(TripMapFragment.this, EndST_string);       //結站站名暫存

                            // The network check picks the planner. Online sends the code part of
                            // each label to triggerRouteUpdate; offline parses the codes and opens
                            // TripPlanning2024.
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                // Online, both values of this flag take the same steps: take the
                                // code before the first space, convert it with
                                // stationName2stationIDuseV2, call triggerRouteUpdate, then log
                                // "map_tripplan_go" with the two ids joined together.
                                if (hasCommonValueYelloLineis) {
                                    String StartST_string_filter_ID =
                                            stationName2stationIDuseV2(StartNameBox[0].substring(0, StartNameBox[0].indexOf(" ")).trim());
                                    String EndST_string_filter_ID =
                                            stationName2stationIDuseV2(EndNameBox[0].substring(0, EndNameBox[0].indexOf(" ")).trim());

                                    // JSON, IO and parse failures from route planning are rethrown
                                    // as unchecked exceptions, so none of them is handled on this
                                    // screen.
                                    try {
                                        triggerRouteUpdate(TripMapFragment.this,StartST_string_filter_ID, EndST_string_filter_ID);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    } catch (ParseException e) {
                                        throw new RuntimeException(e);
                                    }

                                    SingleHttpClient.sendLogv2(getContext(), "map_tripplan_go", StartST_string_filter_ID + EndST_string_filter_ID);

                                } else {
                                    String StartST_string_filter_ID =
                                            stationName2stationIDuseV2(StartNameBox[0].substring(0, StartNameBox[0].indexOf(" ")).trim());
                                    String EndST_string_filter_ID =
                                            stationName2stationIDuseV2(EndNameBox[0].substring(0, EndNameBox[0].indexOf(" ")).trim());
                                    try {
                                        triggerRouteUpdate(TripMapFragment.this,StartST_string_filter_ID, EndST_string_filter_ID);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    } catch (ParseException e) {
                                        throw new RuntimeException(e);
                                    }

                                    SingleHttpClient.sendLogv2(getContext(), "map_tripplan_go", StartST_string_filter_ID + EndST_string_filter_ID);
                                }
                            } else {
                                // Offline the Toast tells the user that offline data is used, and
                                // the user is sent to TripPlanning2024 instead of the in-map route
                                // panels.
                                Toast.makeText(getContext(), "網路連線中斷，正在使用離線數據提供路線建議。", Toast.LENGTH_SHORT).show();


                                if (hasCommonValueYelloLineis) {
                                    // Keeps the code before the first space. A code longer than 4
                                    // characters is cut at its first '/', so "AB01/CD02" becomes
                                    // "AB01". A code of 4 characters or fewer is kept whole.
                                    StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf(" "));
                                    if (StartNameBox[0].length() > 4) {
                                        StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf("/"));
                                    }
                                    EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf(" "));
                                    if (EndNameBox[0].length() > 4) {
                                        EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf("/"));
                                    }

                                    // With the flag set, the offline path converts through
                                    // stationName2stationIDV3 and sends no log event.
                                    String StartST_string_filter_ID =
                                            stationName2stationIDV3(StartNameBox[0]);
                                    String EndST_string_filter_ID =
                                            stationName2stationIDV3(EndNameBox[0]);

                                    // Passes the ids under toStationName and fromStationName, with
                                    // titelbar set to "2024_version", to TripPlanning2024.
                                    Bundle bd = new Bundle();
                                    bd.putString("toStationName", EndST_string_filter_ID);      //目的站
                                    bd.putString("fromStationName", StartST_string_filter_ID);  //起點站
                                    bd.putString("titelbar", "2024_version");
                                    IntentUtil.goAppInnerPage(getActivity(), TripPlanning2024.class, bd);
                                    // Dismissed only after the page launch has been requested, so
                                    // the dialog covers the screen until then.
                                    pRoutePlannerDialog.dismiss();
                                } else {
                                    // Same code parsing as the branch above, but the ids come from
                                    // stationName2stationID.
                                    StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf(" "));
                                    if (StartNameBox[0].length() > 4) {
                                        StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf("/"));
                                    }
                                    EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf(" "));
                                    if (EndNameBox[0].length() > 4) {
                                        EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf("/"));
                                    }

                                    String StartST_string_filter_ID =
                                            stationName2stationID(StartNameBox[0]);
                                    String EndST_string_filter_ID =
                                            stationName2stationID(EndNameBox[0]);

                                    Bundle bd = new Bundle();
                                    bd.putString("toStationName", EndST_string_filter_ID);      //目的站
                                    bd.putString("fromStationName", StartST_string_filter_ID);  //起點站
                                    bd.putString("titelbar", "2024_version");
                                    IntentUtil.goAppInnerPage(getActivity(), TripPlanning2024.class, bd);

                                    // Only this offline branch logs "map_tripplan_go", using the
                                    // two ids joined together.
                                    SingleHttpClient.sendLogv2(getContext(), "map_tripplan_go", StartST_string_filter_ID + EndST_string_filter_ID);
                                    pRoutePlannerDialog.dismiss();
                                }
                            }
                        }
                    } else {


                        // Reached when either cleaned label is empty.
                        Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        });

        // Run once per view setup, after the go button is wired; the three helpers are called in
        // this order.
        initHashMap();
        addTabViews();

        initRouteMap();


        // Clears the start field, resets its hint, refreshes, hides its clear icon and rebuilds
        // the station list as having no start.
        delete_start_et_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // currentItemTabIndex is set to 3 before the text is cleared; the list
                // rebuild then reads the index back through getCurrentItemTabIndex2.
                currentItemTabIndex = 3;
                start_et.setText("");
                start_et.setHint("請選擇車站");
                mSlide_flag = false;
                triggerRefresh(TripMapFragment.this);

                delete_start_et_iv.setVisibility(View.GONE);
                go_bt_2024.setBackgroundResource(R.drawable.go_g);

                //補轉乘站
                try {

                    // populateDestList gets "0" for the start and the still-current EndStation,
                    // and StartStation is set to "0" only afterwards. Any exception is swallowed,
                    // so the clear always finishes.
                    populateDestList(TripMapFragment.this, null, getCurrentItemTabIndex2(TripMapFragment.this), "0", EndStation, null);
                    StartStation = "0";


                } catch (Exception e) {
                }
            }
        });

        // Clears the end field and rebuilds the list with the current StartStation and "0" for the
        // end. Unlike the start handler, it sets no hint.
        delete_end_et_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlide_flag = false;
                triggerRefresh(TripMapFragment.this);
                end_et.setText("");
                end_et.setText("");

                delete_end_et_iv.setVisibility(View.GONE);
                go_bt_2024.setBackgroundResource(R.drawable.go_g);

                //補轉乘站
                try {


                    // EndStation is reset to "0" only after the rebuild, and any exception from it
                    // is swallowed.
                    populateDestList(TripMapFragment.this, null, getCurrentItemTabIndex2(TripMapFragment.this), StartStation, "0", null);
                    EndStation = "0";

                } catch (Exception e) {
                }

            }
        });

        // Both fields open the same filter dialog. et_type and the dialog argument record which
        // field receives the choice.
        start_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_type = "start_et";
                showFilterDialog(TripMapFragment.this, "start_et");
            }
        });

        end_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_type = "end_et";
                showFilterDialog(TripMapFragment.this, "end_et");
            }
        });

        // Swaps the two field texts, then derives both ids again from the swapped texts and
        // rebuilds the station list.
        search_switch_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSlide_flag = false;
                triggerRefresh(TripMapFragment.this);

                String temp_QRY;
                temp_QRY = start_et.getText().toString();
                String tempStartST = temp_QRY;
                String tempEndST = end_et.getText().toString();

                start_et.setText(end_et.getText().toString());
                end_et.setText(temp_QRY);


                // Example: start "BL08 新埔" and end empty. After the swap the start is empty, so
                // StartStation becomes "0", the start clear icon is hidden and the end icon is
                // shown. The end gets code "BL08", which is 4 characters, so no '/' cut is made.
                if (start_et.getText().toString().length() > 0 && !start_et.getText().toString().equals("請選擇車站")
                        && !start_et.getText().toString().equals("請選擇車站")) {
                    tempStartST = start_et.getText().toString().substring(0, start_et.getText().toString().indexOf(" "));
                    if (tempStartST.length() > 4) {

                        tempStartST = tempStartST.substring(0, tempStartST.indexOf("/"));
                    }
                    // Swapped ids come from stationName2stationID whatever
                    // hasCommonValueYelloLineis holds.
                    StartStation = stationName2stationID(tempStartST);
                } else {

                    StartStation = "0";
                    delete_start_et_iv.setVisibility(View.GONE);
                    delete_end_et_iv.setVisibility(View.VISIBLE);
                }

                if (end_et.getText().toString().length() > 0 && !end_et.getText().toString().equals("請選擇車站")
                        && !end_et.getText().toString().equals("請選擇車站")) {
                    tempEndST = end_et.getText().toString().substring(0, end_et.getText().toString().indexOf(" "));

                    if (tempEndST.length() > 4) {

                        tempEndST = tempEndST.substring(0, tempEndST.indexOf("/"));
                    }
                    EndStation = stationName2stationID(tempEndST);
                } else {

                    EndStation = "0";
                    delete_start_et_iv.setVisibility(View.VISIBLE);
                    delete_end_et_iv.setVisibility(View.GONE);
                }

                // Hides a clear icon only when its temp value is empty. In the else branches
                // above, the temp still holds the text from before the swap, so the visibility set
                // there is kept.
                if (tempStartST.length() == 0) delete_start_et_iv.setVisibility(View.GONE);
                if (tempEndST.length() == 0) delete_end_et_iv.setVisibility(View.GONE);

                //補轉乘站
                try {

                    // Rebuilds with both recomputed ids; any exception is swallowed, as in the
                    // clear handlers.
                    populateDestList(TripMapFragment.this, null, getCurrentItemTabIndex2(TripMapFragment.this), StartStation, EndStation, null);

                } catch (Exception e) {
                }
            }
        });
//        add a sliding effect


        BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            //        create data counter
            int mSlide_count = 0;

            // Collapsing the route sheet hides the fare block and all four route panels; expanding
            // it calls triggerRefresh.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        cl_ticket.setVisibility(View.GONE);
                        include_route_line_info_traveltime.setVisibility(View.GONE);
                        include_route_line_info_transfertime.setVisibility(View.GONE);
                        include_route_line_info_walkingtime.setVisibility(View.GONE);
                        include_route_line_info_SplWalk.setVisibility(View.GONE);
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                        triggerRefresh(TripMapFragment.this);
                        break;

                    default:
                        break;
                }
            }

            // Changes the peek height according to how far the route sheet has been dragged.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Converts the offset to a whole percentage by truncating the text at the decimal
                // point. For example, 0.53 gives "53.0...", which becomes 53, and a hidden-range
                // offset of -0.2 gives -20.
                String s = String.valueOf(slideOffset * 100);
                int sNew = Integer.parseInt(s.substring(0, s.indexOf('.')));    // 取得滑動 BottomSheet 滑到的百分比

                // Only 51 to 54 percent sets the peek to half the display height, for example 1000
                // px on a 2000 px display. Exactly 50 and 55 or more change nothing.
                if (sNew > 50) {
                    if (sNew < 55) {
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int height = size.y;
                        getBottomSheetBehavior(TripMapFragment.this).setPeekHeight(height / 2);

                    }
                } else if (sNew == 0) {

                    // A fully collapsed sheet, at 0 percent, sets the peek to a quarter of the
                    // display height, for example 500 px on a 2000 px display.
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int height = size.y;
                    getBottomSheetBehavior(TripMapFragment.this).setPeekHeight(height / 4);
                    mSlide_count = 1;

                }
            }
        });

        // The station-info sheet gets the same percentage rule, applied through its own behavior
        // getter.
        BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheetStationInfo).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            //        create data counter
            int mSlide_count = 0;

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Settling or expanded resets this callback's mSlide_count to 0, and reaching 0
                // percent sets it to 1.
                switch (newState) {
                    case BottomSheetBehavior.STATE_SETTLING:
                    case BottomSheetBehavior.STATE_EXPANDED:

                        mSlide_count = 0;
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Same truncation as the route sheet. Because this sheet is hideable, hiding it
                // gives negative percentages, which match neither branch.
                String s = String.valueOf(slideOffset * 100);
                int sNew = Integer.parseInt(s.substring(0, s.indexOf('.')));

                if (sNew > 50) {
                    if (sNew < 55) {
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int height = size.y;
                        // Half the display height once 51 to 54 percent is reached.
                        getBottomSheetBehaviorStationInFo(TripMapFragment.this).setPeekHeight(height / 2);

                    }
                } else if (sNew == 0) {

                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int height = size.y;
                    // A quarter of the display height at 0 percent.
                    getBottomSheetBehaviorStationInFo(TripMapFragment.this).setPeekHeight(height / 4);
                    mSlide_count = 1;

                }
            }
        });


        getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());

        // The favorite button of the station widget, which is reached through the generated
        // binding rather than findViewById, goes to onFavoriteClick.
        fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setOnClickListener(this::onFavoriteClick);



        // Returns the root of the binding inflated at the start, which holds both sheets with
        // every listener attached.
        return fragmentTripMapBinding.getRoot();
    }

    /*
     * Runs a metro trip-planning route map screen. It builds the tab strip, renders the route map with
     * station outlines, and offers a searchable full-screen station picker. It also computes the route
     * between the chosen start and destination and checks whether that route touches any station in
     * YelloLine. The chosen stations and the current tab are kept in fields: StartStation,
     * mFavoriteST, mFavoriteSTName and currentItemTabIndex. EndsetText reads them and hands them to
     * drawMap. Network lookups either run on an RxJava io thread with the result delivered on the main
     * thread, or call HttpUtil directly. Package-level static getters expose several private fields to
     * other code.
     */

    /**
     * Inflates one tab per icon entry and appends it to llTabGroup in index order, so child
     * position matches array index. Sizes are given in dip and converted through dipToPixels
     * before use.
     */
    private void addTabViews() {
        int margin = dipToPixels(5.0f);
        int TAB_BOTTOM_HEIGHT = dipToPixels(40.0f);
        int tabWidth = dipToPixels(120.0f);
        for (int i = 0; i < tabUnSelectedIcons.length; i++) {
            // Each pass creates a fresh binding, so after the loop the field refers only to the
            // last tab.
            layoutTripMapTabBinding = LayoutTripMapTabBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_trip_map_tab, null));
            layoutTripMapTabBinding.tabIcon.setImageResource(tabUnSelectedIcons[i]);//設定圖示
            layoutTripMapTabBinding.tabIcon.setImageResource(tabSelectedIcons[i]);//設定圖示
            layoutTripMapTabBinding.tabText.setText(tabTexts[i]);//設定文字
            layoutTripMapTabBinding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);//設定文字大小
            layoutTripMapTabBinding.tabText.setTypeface(Typeface.DEFAULT_BOLD);//設定文字粗體
            LinearLayout.LayoutParams layoutParams_BT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_BT.leftMargin = margin;
            layoutTripMapTabBinding.tabText.setLayoutParams(layoutParams_BT);
            layoutTripMapTabBinding.getRoot().setBackgroundResource(R.drawable.selector_go_map_tab);//設定背景
            // Every tab shares onTabClick. The tag set below, the tab's text resource, is what
            // lets the handler tell tabs apart.
            layoutTripMapTabBinding.getRoot().setOnClickListener(this::onTabClick);//設定點擊事件
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, TAB_BOTTOM_HEIGHT);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutTripMapTabBinding.getRoot().setPadding(margin, 0, margin, 0);
            layoutTripMapTabBinding.getRoot().setLayoutParams(layoutParams);
            layoutTripMapTabBinding.getRoot().setTag(tabTexts[i]);//設定tag
            fragmentTripMapBinding.llTabGroup.addView(layoutTripMapTabBinding.getRoot());
            // Per-index widths for tabs 0 to 4 are applied through setTabWidth and override the
            // uniform tabWidth.
            setTabWidth(0, 90);
            setTabWidth(1, 90);
            setTabWidth(2, 100);
            setTabWidth(3, 120);
            setTabWidth(4, 90);
        }
    }

    /**
     * fromCallable runs the connectivity check and the HTTP call on the io scheduler. Without a
     * connection it emits false instead of calling the service. Either way, the emitted value goes
     * to queryParkingInfo on the main thread together with the station id and name. Errors are
     * only logged, so no parking info is shown when the call fails.
     */
    private void queryCityParking(Context context, String mackStationId, String markName) {
        Observable.fromCallable(() -> {
                    boolean isNetworkConnected = AppUtils.isNetworkAvailable(context);//檢查網路連線
                    if (!isNetworkConnected) {
                        return false;
                    }
                    String ws = null;
                    try {
                        // The request carries the station id and kind=1 as query parameters.
                        ws = "https://app.transit.example/android/QueryParking.asp?stationid=" + mackStationId + "&kind=1";
                    } catch (Exception e) {
                        Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
                    }
                    return HttpUtil.CallWSByHttps(ws);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> queryParkingInfo(mackStationId, markName, result),
                        error -> Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(error)));
    }

    /**
     * Draws the route map bitmap into a Picture and then draws station polygons on top, so the
     * outlines overlay the map. The result is converted back to a bitmap for the zoomable view.
     * Touches on the view go to onStationTouch.
     */
    private void initRouteMap() {
        Picture picture = new Picture();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 1 with inScaled false keeps the resource at its full pixel size regardless
        // of screen density. RGB_565 uses two bytes per pixel instead of four, which matters for a
        // large map.
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
        // The recording canvas is sized exactly to the decoded bitmap, so polygon coordinates are
        // in bitmap pixels.
        Canvas canvas = picture.beginRecording(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, new Matrix(), paint);
        drawStationPolygons(canvas, paint);
        picture.endRecording();
        fragmentTripMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(picture));
        fragmentTripMapBinding.givMap.setStartingScale(0.7f);
        fragmentTripMapBinding.givMap.setMaxScale(6.2f);
        fragmentTripMapBinding.givMap.setMinScale(0.75f);
        fragmentTripMapBinding.givMap.setOnTouchListener(this::onStationTouch);
        fragmentTripMapBinding.givMap.invalidate();
    }
    /**
     * Opens the UBike screen with a bundle built from "2.0". Any exception from the Taipei lookup,
     * including a null stationID, is caught and logged, and in that case the screen is not opened.
     */
    private void openUBikeActivity(String stationID) {
        try {
            if (isStationInTaipei(getContext(),stationID)){//判斷是否為臺北市站點
                IntentUtil.goAppUBikeActivity(getContext(), getStationBundle("2.0"));
            }else{
                IntentUtil.goAppUBikeActivity(getContext(), getStationBundle("2.0"));
            }
        }  catch (Exception e) {
            Log.e(TAG, "initUBike with error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Static getters like this one let package code read private state of a given fragment
     * instance.
     */
    static BottomSheetBehavior getBottomSheetBehavior(TripMapFragment tripMapFragment) {
        return tripMapFragment.bottomSheetBehavior;
    }

    static BottomSheetBehavior getBottomSheetBehaviorStationInFo(TripMapFragment tripMapFragment) {
        return tripMapFragment.bottomSheetBehaviorStationInFo;
    }

    /**
     * Works out the start station, validates the start and destination pair, and computes the
     * route to set hasCommonValueYelloLineis. It then always redraws the map and shows the
     * destination name, even after a warning toast.
     */
    private void EndsetText() {
        String StartStationID;
        // A start label wrapped in a font tag is parsed back into an id. After the tags are
        // stripped, the text before the first space is kept. If that is longer than four
        // characters, it is cut again before the first "/". For example, "AB/CD name" becomes
        // "AB/CD", then "AB". The text must contain a space, and a slash when longer than four
        // characters, because substring with index -1 throws.
        if (start_et.getText().toString().startsWith("<font color=")){
            StartStationID = start_et.getText().toString().replace("<font color=\"#03A9F4\">","").
                    replace("</font>","");
            if (StartStationID.length() > 0) {
                StartStationID = StartStationID.substring(0, StartStationID.indexOf(" "));
                if (StartStationID.length() > 4) {
                    StartStationID = StartStationID.substring(0, StartStationID.indexOf("/"));
                }
                StartStation=stationName2stationID(StartStationID);
            }
        }else{
            // An untagged start label means the stored StartStation is used as is.
            StartStationID=StartStation;
        }
        String EndStationID;
        EndStationID = end_et.getText().toString().replace("<font color=\"#03A9F4\">","").
                replace("</font>","");
        ArrayList<String> mapInfo = new ArrayList<>();
            // The placeholder label means a station was not picked, so the user is asked to fill
            // both ends.
            if (StartStationID.equals("請選擇車站") || EndStationID.equals("請選擇車站")) {
                Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
            }else {
                if (StartStation.length() > 0 && mFavoriteST.length() > 0) {
                    // An identical start and destination is rejected, and the go button is reset
                    // to its default drawable.
                    if (StartStation.equals(mFavoriteST)) {
                        Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                        go_bt_2024.setBackgroundResource(R.drawable.go_g);
                    }else if (StartStation.trim().equals("Y17 新埔民生") && mFavoriteST.trim().equals("BL08 新埔")) {
                        Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                    } else if (StartStation.trim().equals("BL08 新埔") && mFavoriteST.trim().equals("Y17 新埔民生")) {
                        Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                    } else if (! (StartStation.equals("0") && mFavoriteST.equals("0"))) {
                        try {
                            // If the lookup throws, the error is printed and mapInfo stays empty,
                            // so the loop below adds nothing and the flag ends false.
                            mapInfo = InquireTrainTimeTable(StartStation, mFavoriteST);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                        //站名轉站號
                        ArrayList<String> mapInfo_tobeybr = new ArrayList<String>();
                        // Route entries come back as names and are mapped to ids here, because
                        // YelloLine is compared against ids.
                        for (int a = 0; mapInfo.size() > a; a++) {
                            String IDtemp = mapInfo.get(a);
                            mapInfo_tobeybr.add(a,stationName2stationID(IDtemp));
                        }
                        hasCommonValueYelloLineis = false;
                        // Stops at the first route id found in YelloLine. An empty route leaves
                        // the flag false.
                        for (String element : mapInfo_tobeybr) {
                            if (YelloLine.contains(element)) {
                                hasCommonValueYelloLineis = true;
                                break;
                            }
                        }
                    }
                }
            }
        drawMap(null, currentItemTabIndex, StartStation, mFavoriteST, null);
        end_et.setText(mFavoriteSTName);
        delete_end_et_iv.setVisibility(View.VISIBLE);
    }
    /**
     * Exposes currentItemTabIndex to package code.
     */
    static Integer getCurrentItemTabIndex2(TripMapFragment tripMapFragment) {
        return tripMapFragment.currentItemTabIndex;
    }

    /**
     * Looks up the station's Address in the StationInfo table by SN and sets isTaipeiCity when the
     * address contains "臺北市". A null id throws before the database is opened. The finally block
     * closes the cursor, the database and the manager even when the query throws.
     */
    private boolean isStationInTaipei(Context context, String stationID) throws Exception {
        if (stationID == null) {
            throw new Exception("stationID should not be null");
        }

        DBManager dbManager = new DBManager(context);
        SQLiteDatabase database = null;
        Cursor cursor = null;
        String address;

        try {
            dbManager.openDatabase();
            database = dbManager.database;
            cursor = database.query("StationInfo", new String[] { "Address" }, "SN=?", new String[] { stationID }, null, null, null);

            if (cursor.moveToFirst()) {
                address = cursor.getString(0).trim();
                if (address != null) {
                    isTaipeiCity = address.contains("臺北市");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            dbManager.closeDatabase();
        }

        return isTaipeiCity;
    }

    /**
     * Shows a full-screen station picker sized to the display's pixel metrics. It marks which
     * stations are favourites and filters the list as the user types.
     */
    private void FilterDialog(String text){
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        mFilterStationDialog = new Dialog(getContext(), R.style.MyFullScreenDialog);
        mFilterStationDialog.setContentView(R.layout.search_bar_filter_for_2024_main);
        mFilterStationDialog.getWindow().setLayout(width,height);// 設定 dialog 寛高
        mFilterStationDialog.show();
        EditText filter_et = (EditText) mFilterStationDialog.findViewById(R.id.filter_et);
        filter_et.setHint("搜尋車站站名/代碼");
        ImageView back_ib = (ImageView) mFilterStationDialog.findViewById(R.id.back_ib);
        ListView station_list = (ListView) mFilterStationDialog.findViewById(R.id.station_list);
        ImageView Dialog_search_edit_clean_iv = (ImageView) mFilterStationDialog.findViewById(R.id.Dialog_search_edit_clean_iv);
        ArrayList<Item> mArrayList = TrtcUtil.getAllFavorites(getContext());
        HashMap<String, Boolean> mHashMap = new HashMap<>();
        if (mHashMap.size() == 0) {
            // Every station starts unflagged, so stations with no favourite match still have an
            // entry in the map.
            for (int j = 0; j < mStationListOnlyST.size(); j++) {
                mHashMap.put(mStationListOnlyST.get(j), false);
            }
        }
        // A station is flagged true when its id, via stationName2stationIDuseV2 on the trimmed
        // name, equals the ID of any saved favourite. The inner loop stops at the first match.
        // With no favourites the inner loop never runs, and all entries stay false.
        for (int k = 0; k < mStationListOnlyST.size(); k++) {
            for (int i = 0;i<mArrayList.size(); i++) {
                if (stationName2stationIDuseV2(mStationListOnlyST.get(k).trim()).equals(mArrayList.get(i).getID())) {
                    mHashMap.put(mStationListOnlyST.get(k), true);
                    break;
                } else {
                    mHashMap.put(mStationListOnlyST.get(k), false);
                }
            }
        }
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter receives the dialog so that a row selection can act on it. Selections come
        // back through this fragment's OnItemClickListener.
        StationNameViewAdapterForMapTripPlan stationNameViewAdapterForMapTripPlan = new StationNameViewAdapterForMapTripPlan(mStationList, inflate, mHashMap, mFilterStationDialog);
        // 設置OnItemClickListener
        stationNameViewAdapterForMapTripPlan.setOnItemClickListener(this);
        station_list.setAdapter(stationNameViewAdapterForMapTripPlan);
        station_list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        station_list.setVisibility(View.VISIBLE);
        Dialog_search_edit_clean_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_et.setText("");
                filter_et.setHint("請輸入站名");
            }
        });
        filter_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Every keystroke re-runs the adapter's filter with the whole current text.
                stationNameViewAdapterForMapTripPlan.getFilter().filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. The list stays visible in both
                // cases.
                if (filter_et.getText().length() > 0) {
                    Dialog_search_edit_clean_iv.setVisibility(View.VISIBLE);
                    station_list.setVisibility(View.VISIBLE);
                } else {
                    Dialog_search_edit_clean_iv.setVisibility(View.INVISIBLE);
                    station_list.setVisibility(View.VISIBLE);
                }
            }
        });
        back_ib.setOnClickListener(this::dismissFilterDialog);
    }

    static FragmentTripMapBinding getFragmentTripMapBinding(TripMapFragment tripMapFragment) {
        return tripMapFragment.fragmentTripMapBinding;
    }
    private void dismissFilterDialog(View v) {
        mFilterStationDialog.dismiss();
    }

    static Handler getHandler(TripMapFragment tripMapFragment) {
        return tripMapFragment.handler;
    }
    /**
     * POSTs with no body to the wsapp link plus the GetNextTrain operation, passing the station id
     * as stnid. It returns the raw response string.
     */
    private String getNextTrainInfo(String StartStationID) throws IOException {
        String Path_GetNextTrain_qitfun = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain);
        String res = HttpUtil.CallWSByHttps_POST(Path_GetNextTrain_qitfun + "?stnid=" + StartStationID, null);//下一班車查詢
        return  res;
    }
    static boolean isCountdownRunning(TripMapFragment tripMapFragment) {
        return tripMapFragment.isRunning;
    }

    /**
     * Picks the car-weight service by train type. A type with no "b", or one containing "bl", uses
     * callWS_kao with CAR1_car_1 and is parsed with that type. Any other type containing "b" uses
     * callWS_BR with the trimmed PVID and TID and is parsed as "br". For example, "bl" takes the
     * first branch and "br" the second.
     */
    private CartWeightInfo queryCartWeight(NextTrain nextTrain2, String localTrainType, String CAR1_car_1) {
        String PVID_car_1 = nextTrain2.PVID.trim();
        String TID_car_1 = nextTrain2.TID.trim();
        CartWeightInfo result = null;
        if (!localTrainType.contains("b") || localTrainType.contains("bl")) {
            String xmlData_car_1 = TrtcUtil.callWS_kao(this.getActivity(), CAR1_car_1);
            result= TrtcUtil.parseXML1(xmlData_car_1, localTrainType);
        } else {
            String xmlData_BriCar_1 = TrtcUtil.callWS_BR(this.getActivity(), PVID_car_1, TID_car_1);
            result = TrtcUtil.parseXML1(xmlData_BriCar_1,"br");
        }
        return result;
    }

    /**
     * Gets price and time data for the two stations. Element 8 is a dash-separated list of station
     * ids along the route. Each id is turned into a name and upper-cased with Locale.ROOT so the
     * result does not depend on the device language. For example, "A-B-C" yields three names in
     * route order.
     */
    private ArrayList InquireTrainTimeTable(String sourceStop, String destinationStop) throws IOException, JSONException {
        ArrayList<String> mapInfo = new ArrayList<String>();
        dbm=new DBManager(getContext());
        list_price_time = showPriceTime(Station.getStationbyID(sourceStop), Station.getStationbyID(destinationStop), 0);
        String[] Time_mapInfo = list_price_time[8].toString().split("-");

        for (int i = 0; Time_mapInfo.length > i; i++) {
            mapInfo.add(i, stationID2stationName(Time_mapInfo[i]).toUpperCase(Locale.ROOT));
        }
        return mapInfo;
    }
    static int getRemainingSeconds(TripMapFragment tripMapFragment) {
        return tripMapFragment.remainingSeconds;
    }

    /*
     * Renders the next-train list for a start station inside an included layout, and on demand fills
     * in a per-car crowding strip for each train. A web-service JSON string passes through
     * parseTrainTimes, which decodes it into NextTrain items and builds one table row per train,
     * wiring each row's toggle to loadCartWeight. That method fetches crowding data on an IO thread
     * and hands the result to showCartWeight on the main thread, which maps levels 1–4 of six cars
     * onto icons and spoken descriptions. startStation, AllDest and view_include_station_sub1 are
     * shared state that must be set before parsing, and the row views are rebuilt on every parse.
     */

	/**
	 * Shows crowding for one train by turning the single CartWeightInfo into a one-element list,
	 * then setting each of the six car icons from its level field. Levels 1–4 pick an icon and a
	 * spoken description, while any other value hides that car's icon.
	 */
	private void showCartWeight(Station st, ImageView cw1, ImageView cw2, ImageView cw3, ImageView cw4, ImageView cw5, ImageView cw6,
								LinearLayout ll2, LinearLayout ll3, TextView noData, CartWeightInfo data) {

		List<CartWeightInfo> carInfo = new ArrayList<>();
		// The usage log goes out before the null check, so it is sent even when no data arrives.
		SingleHttpClient.sendLogv2(
				getContext(),
				"st_cw",
				st.id);
		// Writes the station id into the passed object itself, so the caller's instance is changed
		// as well.
		if (data != null) {
			data.setDestName(st.id);
			carInfo.add(data);
		}

		// A null result leaves the list empty: the user gets a warning dialog and no icon is
		// touched.
		if (carInfo.size() == 0) {
			SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
			pDialog.setTitleText("提示")
					.setContentText("暫無資料，請稍候再試!")
					.setConfirmText("確定")
					.show();
			return;
		}
		// All six icons start visible; the switches below only hide the cars whose level is 0 or
		// unknown.
		cw1.setVisibility(View.VISIBLE);
		cw2.setVisibility(View.VISIBLE);
		cw3.setVisibility(View.VISIBLE);
		cw4.setVisibility(View.VISIBLE);
		cw5.setVisibility(View.VISIBLE);
		cw6.setVisibility(View.VISIBLE);

		if (carInfo.size() > 0) {
			// Car 1 uses the header icon variants, unlike cars 2–6. Its level 0 means no crowding
			// data for the whole train, so ll2 is swapped for ll3 with the hint text.
			int carLevel = carInfo.get(0).getCat1_l();
			switch (carLevel) {
				case 0:
					ll2.setVisibility(View.GONE);
					ll3.setVisibility(View.VISIBLE);
					noData.setVisibility(View.VISIBLE);
					noData.setText("目前暫無車廂擁擠度");
					noData.setContentDescription("目前暫無車廂擁擠度");
					break;
				case 1:
					cw1.setImageResource(R.drawable.ic_st_cw_l1_new_header);
					cw1.setContentDescription("第1 車廂 舒適");
					break;
				case 2:
					cw1.setImageResource(R.drawable.ic_st_cw_l2_new_header);
					cw1.setContentDescription("第1 車廂 普通");
					break;
				case 3:
					cw1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
					cw1.setContentDescription("第1 車廂 略多");
					break;
				case 4:
					cw1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
					cw1.setContentDescription("第1 車廂 人多");
					break;
				// Any level outside 0–4, such as 5 or -1, hides the icon but keeps its space,
				// since it is INVISIBLE and not GONE.
				default:
					cw1.setVisibility(View.INVISIBLE);
					cw1.setContentDescription("暫無資料");
			}
			// Cars 2–6 repeat the car-1 mapping with the plain icons, but level 0 only hides that
			// one car and never shows the no-data hint.
			carLevel = carInfo.get(0).getCat2_l();
			switch (carLevel) {
				case 0:
					cw2.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw2.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw2.setContentDescription("第2 車廂 舒適");
					break;
				case 2:
					cw2.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw2.setContentDescription("第2 車廂 普通");
					break;
				case 3:
					cw2.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw2.setContentDescription("第2 車廂 略多");
					break;
				case 4:
					cw2.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw2.setContentDescription("第2 車廂 人多");
					break;
				default:
					cw2.setVisibility(View.INVISIBLE);
					cw2.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat3_l();
			switch (carLevel) {
				case 0:
					cw3.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw3.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw3.setContentDescription("第3 車廂 舒適");
					break;
				case 2:
					cw3.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw3.setContentDescription("第3 車廂 普通");
					break;
				case 3:
					cw3.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw3.setContentDescription("第3 車廂 略多");
					break;
				case 4:
					cw3.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw3.setContentDescription("第3 車廂 人多");
					break;
				default:
					cw3.setVisibility(View.INVISIBLE);
					cw3.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat4_l();
			switch (carLevel) {
				case 0:
					cw4.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw4.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw4.setContentDescription("第4 車廂 舒適");
					break;
				case 2:
					cw4.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw4.setContentDescription("第4 車廂 普通");
					break;
				case 3:
					cw4.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw4.setContentDescription("第4 車廂 略多");
					break;
				case 4:
					cw4.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw4.setContentDescription("第4 車廂 人多");
					break;
				default:
					cw4.setVisibility(View.INVISIBLE);
					cw4.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat5_l();
			switch (carLevel) {
				case 0:
					cw5.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw5.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw5.setContentDescription("第5 車廂 舒適");
					break;
				case 2:
					cw5.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw5.setContentDescription("第5 車廂 普通");
					break;
				case 3:
					cw5.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw5.setContentDescription("第5 車廂 略多");
					break;
				case 4:
					cw5.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw5.setContentDescription("第5 車廂 人多");
					break;
				default:
					cw5.setVisibility(View.INVISIBLE);
					cw5.setContentDescription("暫無資料");
			}
			carLevel = carInfo.get(0).getCat6_l();
			switch (carLevel) {
				case 0:
					cw6.setVisibility(View.INVISIBLE);
					break;
				case 1:
					cw6.setImageResource(R.drawable.ic_st_cw_l1_new);
					cw6.setContentDescription("第6 車廂 舒適");
					break;
				case 2:
					cw6.setImageResource(R.drawable.ic_st_cw_l2_new);
					cw6.setContentDescription("第6 車廂 普通");
					break;
				case 3:
					cw6.setImageResource(R.drawable.ic_st_cw_l3_new);
					cw6.setContentDescription("第6 車廂 略多");
					break;
				case 4:
					cw6.setImageResource(R.drawable.ic_st_cw_l4_new);
					cw6.setContentDescription("第6 車廂 人多");
					break;
				default:
					cw6.setVisibility(View.INVISIBLE);
					cw6.setContentDescription("暫無資料");
			}
		} else {
			cw1.setVisibility(View.INVISIBLE);
			cw2.setVisibility(View.INVISIBLE);
			cw3.setVisibility(View.INVISIBLE);
			cw4.setVisibility(View.INVISIBLE);
			cw5.setVisibility(View.INVISIBLE);
			cw6.setVisibility(View.INVISIBLE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.VISIBLE);
			noData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles a row's crowding toggle: the toggle state decides whether the crowding container
	 * shows. The query runs on every click, whether the toggle is now on or off.
	 */
	private void loadCartWeight(NextTrain item, ToggleButton cw, ConstraintLayout carCrowdingDegreeCl,
								String tripNo, Station st, ImageView cw1, ImageView cw2, ImageView cw3, ImageView cw4, ImageView cw5, ImageView cw6,
								LinearLayout ll2, LinearLayout ll3, TextView noData, View v) {
		// The station id is normalised, e.g. " R10 " becomes "r10", before it is passed to
		// queryCartWeight.
		String stnid = item.stnid.trim().toLowerCase();
		if (cw.isChecked()) {
			carCrowdingDegreeCl.setVisibility(View.VISIBLE);
		} else {
			carCrowdingDegreeCl.setVisibility(View.INVISIBLE);
		}
		// In RxJava 3 a null from fromCallable is delivered to the error callback, so a null
		// result is logged here instead of reaching showCartWeight's null branch.
		Observable.fromCallable(() -> queryCartWeight(item, stnid, tripNo))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> showCartWeight(st, cw1, cw2, cw3, cw4, cw5, cw6, ll2, ll3, noData, data),
						error -> Log.e(TAG, "error: " + Log.getStackTraceString(error)));
	}

	/**
	 * Decodes the train-time response and rebuilds time_list with one row per upcoming train.
	 * result[0] always receives the raw response, even when parsing later stops early.
	 */
	private void parseTrainTimes(String[] result, String url_result) {
		result[0] = url_result;
		try {
			// An empty response leaves the table as it was and skips the error banner.
			if (url_result.equals("")) {
				return;
			}

			// The adapter is registered for the generic WS_Response<List<TrainTime>> type, but the
			// call below decodes the raw WS_Response class. The data is then re-serialised and
			// read again as TrainTime with a plain Gson.
			Gson gson = new GsonBuilder().registerTypeAdapter(
					new TypeToken<WS_Response<List<TrainTime>>>() {
					}.getType(), new ObjectTypeAdapter()).create();
			WS_Response json = gson.fromJson(url_result, WS_Response.class);
			// The table is hidden before the status check, so a false status leaves it hidden.
			time_list = view_include_station_sub1.findViewById(R.id.time_list);
			time_list.setVisibility(View.GONE);
			if (!json.getStatus()) {
				return;
			}
			if (json.status) {
				Gson filterGson = new Gson();
				TrainTime train = filterGson.fromJson(gson.toJson(json.data),
						TrainTime.class);
				Type listType = new TypeToken<List<NextTrain>>() {
				}.getType();
				// Details are converted to NextTrain through a JSON round-trip, because json.data
				// is not typed.
				List<NextTrain> arrive_list = filterGson.fromJson(gson.toJson(train.getDetails()), listType);


				if (arrive_list.size() > 0) {
					// getNextTrainList may shrink the list, so emptiness is checked again below
					// after the table is cleared.
					arrive_list = getNextTrainList(train, arrive_list);
					time_list.setStretchAllColumns(true);
					time_list.removeAllViews();
					time_list.setVisibility(View.VISIBLE);
					if (arrive_list.size() > 0) {
						for (NextTrain item : arrive_list) {
							String Direction = item.line.trim();
							String headerName = item.line.trim();
							// The shared row fields are overwritten on each pass, so after the
							// loop they point at the last train's views.
							time_row = new TableRow(getContext());
							time_list_view = LayoutInflater.from(getContext()).inflate(R.layout.st_arrive_content_2024_trip_plan_white, time_row, true);
							time_list.addView(time_row);
							tv_STN = time_list_view.findViewById(R.id.tv_STN);
							ToggleButton cw = time_list_view.findViewById(R.id.sub_state);
							LinearLayout ll2 = time_list_view.findViewById(R.id.ll2);
							LinearLayout ll3 = time_list_view.findViewById(R.id.ll3);
							// Each new row starts with the no-data panel, hint and car icons
							// hidden; showCartWeight reveals them later.
							ll3.setVisibility(View.GONE);
							ImageView cw1 = time_list_view.findViewById(R.id.iv_cw1);
							ImageView cw2 = time_list_view.findViewById(R.id.iv_cw2);
							ImageView cw3 = time_list_view.findViewById(R.id.iv_cw3);
							ImageView cw4 = time_list_view.findViewById(R.id.iv_cw4);
							ImageView cw5 = time_list_view.findViewById(R.id.iv_cw5);
							ImageView cw6 = time_list_view.findViewById(R.id.iv_cw6);
							TextView noData = time_list_view.findViewById(R.id.tv_car_weight_hint);
							noData.setVisibility(View.GONE);
							cw1.setVisibility(View.INVISIBLE);
							cw2.setVisibility(View.INVISIBLE);
							cw3.setVisibility(View.INVISIBLE);
							cw4.setVisibility(View.INVISIBLE);
							cw5.setVisibility(View.INVISIBLE);
							cw6.setVisibility(View.INVISIBLE);

							ConstraintLayout carCrowdingDegreeCl = time_list_view.findViewById(R.id.car_crowding_degree_cl_6);

							tv_Countdown = time_list_view.findViewById(R.id.tv_Countdown);

							tv_Countdown.setVisibility(View.VISIBLE);
							car_crowding_degree = time_list_view.findViewById(R.id.car_crowding_degree);
							train_iv = time_list_view.findViewById(R.id.gif_train);
							// The train image is loaded by Glide into every row but only shown
							// when the time text asks for the arrival animation.
							Glide.with(getActivity()).load(R.drawable.train_h50).into(train_iv);

							// The span spans characters 2–4, so this branch needs a destination of
							// at least four characters.
							if (Direction.contains("(")) {//對齊目的地字串
								Spannable spanText = new SpannableString(Direction);
								spanText.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tv_STN.setText(spanText);
							} else {
								tv_STN.setText(Direction);
							}

							// The destination Station is looked up from the displayed text, not
							// from item.line directly.
							Station dest = Station.getStationbyName_forDest(tv_STN.getText().toString().trim());
							// A null trip number becomes an empty string, so the comparisons below
							// and the crowding query never see null.
							String tripNo = item.tripno == null ? "" : item.tripno;
							cw.setOnClickListener(v -> loadCartWeight(item, cw, carCrowdingDegreeCl, tripNo, dest, cw1, cw2, cw3, cw4, cw5, cw6, ll2, ll3, noData, v));

							String time;
							// In this method the badge is only ever set to GONE, which drops its
							// space, or INVISIBLE, which keeps it. The checks run in order: closed
							// service, a "B" station id that is not "BL", a non-empty trip number,
							// then per-line station lists.
							if (item.time.contains("營運時間已過")) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (item.stnid.contains("B") && !item.stnid.contains("BL")) {
								// For these stations a missing TID or PVID removes the badge
								// entirely.
								if (item.TID.equals("") || item.PVID.equals("")) {
									car_crowding_degree.setVisibility(View.GONE);
								} else if (startStation.id.equals("031") || startStation.id.equals("019")) {
									car_crowding_degree.setVisibility(View.INVISIBLE);
								} else {
									car_crowding_degree.setVisibility(View.INVISIBLE);
								}
							} else if (!tripNo.equals("")) {
								car_crowding_degree.setVisibility(View.INVISIBLE);
							} else if (headerName.equals("r") && (startStation.id.equals("099") || startStation.id.equals("071") || startStation.id.equals("065"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (headerName.equals("bl") && (startStation.id.equals("031") || startStation.id.equals("076"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (headerName.equals("o") && (startStation.id.equals("174") || startStation.id.equals("179") || startStation.id.equals("048"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else if (headerName.equals("g") && (startStation.id.equals("033") || startStation.id.equals("111"))) {
								car_crowding_degree.setVisibility(View.GONE);
							} else {
								car_crowding_degree.setVisibility(View.GONE);
							}

							// Everything from the first "(" on is dropped, e.g. "Dest (x)" becomes
							// "Dest", so the name can match an STMAP station name.
							if (Direction.contains("(")) {//去除目的地括號後字串
								String[] words = Direction.split("\\(");
								Direction = words[0].trim();
							}
							/**取目的地對應站點*/
							List<STMAP> goalDest = new ArrayList<>();
							for (STMAP i : AllDest) {
								if (i.getStation_Name().equals(Direction)) {
									goalDest.add(i);
								}
							}
							// Requires at least one AllDest entry with this name; otherwise get(0)
							// throws and the catch below stops the rest of the rendering.
							TrtcUtil.setArrive_STInfo(getActivity(), time_list_view, goalDest.get(0).getSID(), Direction, item.stnid.trim());
							/**取得開車時間**/
							if (item.time.contains(":")) {//分秒
								time = item.time.replace(":", "分") + "秒";
							} else {
								time = item.time;
							}

							// This value switches the row from the countdown text to the train
							// image.
							if (time.equals("列車進站動畫")) {
								tv_Countdown.setVisibility(View.GONE);
								train_iv.setVisibility(View.VISIBLE);
							} else {
								train_iv.setVisibility(View.GONE);
								tv_Countdown.setVisibility(View.VISIBLE);
								tv_Countdown.setText(time);
							}
						}
					}
					// The notice banner is only updated when the list had entries; an empty
					// details list skips this block and only hides the table.
					if (errStatement != null && errStatement.trim().length() > 0) {
						TextView errState = view_include_station_sub1.findViewById(R.id.errState);
						// ".BR." is a regex where each dot matches any character, so "A<BR>B"
						// becomes "A", newline, "B".
						errStatement = "[營運通知]\n" + errStatement.replaceAll(".BR.", "\n");
						errState.setText(errStatement);
						errState.setVisibility(View.VISIBLE);
					} else {
						TextView errState = view_include_station_sub1.findViewById(R.id.errState);
						errState.setVisibility(View.GONE);
					}

				} else {
					time_list.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			// Any parse or view failure, such as malformed JSON, a null field or a missing
			// destination match, ends here with only a log line.
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Opens the start station's timetable PDF in a browser through IntentUtil.
	 */
	private void showTimetablePdf(View view) {

		// The date goes into the query string as yyyyMMdd, so the link changes once per day.
		DateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar nowCal = new GregorianCalendar();
		nowCal.setTimeInMillis(System.currentTimeMillis());
		String url = "https://timetable.example/img/ALL/TTPDF/" + startStation.id + ".pdf?v=" + format.format(nowCal.getTime());
		IntentUtil.goToBrowserLink(getActivity(), url);

	}
    /*
     * Drives a trip-map screen that tracks a start station and an end station, shown in two text
     * views, and turns them into map draws, timetable lookups and station-detail actions. Static
     * helpers let package-level code set private fields (run flag, countdown values, spinner indices,
     * last start and end stations) and call private methods such as the route-outline update and trip
     * refresh. Click handlers show dialogs with fixed text, toggle the current station as a favorite
     * under a cap of ten, launch the map activity for exits or parking, or open station images in a
     * browser. StartsetText strips color markup from the station fields, resolves the end station ID,
     * checks the pair, asks for a timetable and always redraws the map.
     */

    // Static accessors for the fragment's private state and methods
    static void setIsRunning(TripMapFragment fragment, boolean isRunning) {
        fragment.isRunning = isRunning;
    }

    static void setLastEndST(TripMapFragment fragment, String lastEndST) {
        fragment.lastEndST = lastEndST;
    }

    static void setLastStartST(TripMapFragment fragment, String lastStartST) {
        fragment.lastStartST = lastStartST;
    }

    static void updateTimeLeft(TripMapFragment fragment, long mTimeLeftInMillis) {
        fragment.mTimeLeftInMillis = mTimeLeftInMillis;
    }

    static void setRemainingSeconds(TripMapFragment fragment, int remainingSeconds) {
        fragment.remainingSeconds = remainingSeconds;
    }

    static void setShow3secFlag(TripMapFragment fragment, Boolean show3sec_flag) {
        fragment.show3sec_flag = show3sec_flag;
    }

    static void setSpinnerCurrentIndex(TripMapFragment fragment, int spinner_currentIndex) {
        fragment.spinner_currentIndex = spinner_currentIndex;
    }

    static void setSpinnerPreIndex(TripMapFragment fragment, int spinner_preIndex) {
        fragment.spinner_preIndex = spinner_preIndex;
    }

    static int getSpinnerCurrentIndex(TripMapFragment fragment) {
        return fragment.spinner_currentIndex;
    }

    static int getSpinnerPreIndex(TripMapFragment fragment) {
        return fragment.spinner_preIndex;
    }

    static Station getStartStation(TripMapFragment fragment) {
        return fragment.startStation;
    }

    static void showFilterDialog(TripMapFragment fragment, String text) {
        // Each call helper forwards straight to the private method on the given instance, adding
        // no checks of its own.
        fragment.FilterDialog(text);
    }

    static void applyRouteOutline(TripMapFragment fragment, RouteOutline.DataBean bean, List list) {
        fragment.openRouteDetail(bean, list);
    }

    static void triggerRefresh(TripMapFragment fragment) {
        fragment.updateTicketVisibility();
    }

    static void triggerRouteUpdate(TripMapFragment fragment, String sid, String eid) throws JSONException, IOException, ParseException {
        fragment.requestMultiRoute(sid, eid);
    }

    static void launchTrinPlan(TripMapFragment fragment, String sid, String eid) {
        fragment.gotoTrinPlan(sid, eid);
    }

    private void showBicycleMetroInfo(View view) {
        // Takes a View so it fits a click-listener method reference; the title and body passed to
        // the dialog are fixed strings.
        AlertDialogManager.showDescriptionDialog(getContext(), "\u81ea\u884c\u8eca\u642d\u6377\u904b",
                "\u4e0d\u958b\u653e\u8eca\u7ad9\uff1a\u6de1\u6c34\u7ad9\u3001\u53f0\u5317\u8eca\u7ad9\u3001\u5fe0\u5b5d\u65b0\u751f\u7ad9\u3001\u5927\u5b89\u7ad9\u3001\u5fe0\u5b5d\u5fa9\u8208\u7ad9\u3001\u5357\u4eac\u5fa9\u8208\u7ad9\u3001\u6587\u6e56\u7dda\u5404\u8eca\u7ad9\u3001\u74b0\u72c0\u7dda\u5404\u8eca\u7ad9");
    }

    private void showPetMetroInfo(View view) {
        AlertDialogManager.showDescriptionDialog(getContext(), "\u5bf5\u7269\u8eca\u642d\u6377\u904b",
                "\u4e0d\u958b\u653e\u8eca\u7ad9\uff1a\u53f0\u5317\u8eca\u7ad9\u3001\u5fe0\u5b5d\u65b0\u751f\u7ad9\u3001\u5927\u5b89\u7ad9\u3001\u5fe0\u5b5d\u5fa9\u8208\u7ad9\u3001\u5357\u4eac\u5fa9\u8208\u7ad9\u3001\u6587\u6e56\u7dda\u5404\u8eca\u7ad9\u3001\u74b0\u72c0\u7dda\u5404\u8eca\u7ad9\u3002\n * \u4e2d\u3001\u5c0f\u578b\u5bf5\u7269\u8eca\uff08\u672c\u9ad4\u5c3a\u5bf8\u9577\u3001\u5bec\u3001\u9ad8\u4e4b\u548c175\u516c\u5206\u4ee5\u4e0b\uff09\uff1a\u5e73\u3001\u5047\u65e5\u71df\u904b\u6642\u6bb5\uff0c\u65c5\u5ba2\u5f97\u7d93\u7531\u5168\u7cfb\u7d71\u5404\u8eca\u7ad9\u9032\u51fa\u7ad9\u53ca\u642d\u4e58\u6377\u904b\uff0c\u4e0d\u9700\u53e6\u884c\u8cfc\u7968\u3002\n* \u5927\u578b\u5bf5\u7269\u8eca\uff08\u672c\u9ad4\u5c3a\u5bf8\u9577\u3001\u5bec\u3001\u9ad8\u4e4b\u548c\u4ecb\u65bc176\u516c\u5206\u81f3220\u516c\u5206\uff09\uff1a\u5047\u65e5\u5168\u5929\uff0c\u4ee5\u53ca\u5e73\u65e510~16\u6642\u300122\u6642\u81f3\u71df\u904b\u7d50\u675f\uff0c\u65c5\u5ba2\u5f97\u7d93\u7531\u6de1\u6c34\u4fe1\u7fa9\u7dda\u5404\u7ad9\uff08\u53f0\u5317\u8eca\u7ad9\u3001\u5927\u5b89\u7ad9\u9664\u5916)\u3001\n\u677e\u5c71\u65b0\u5e97\u7dda\u5404\u7ad9\uff08\u5357\u4eac\u5fa9\u8208\u7ad9\u9664\u5916\uff09\u3001\u4e2d\u548c\u65b0\u8606\u7dda\u5404\u7ad9\uff08\u5fe0\u5b5d\u65b0\u751f\u7ad9\u9664\u5916\uff09\u3001\u677f\u5357\u7dda\u5404\u7ad9\uff08\u5fe0\u5b5d\u5fa9\u8208\u7ad9\u3001\u5fe0\u5b5d\u65b0\u751f\u7ad9\u3001\u53f0\u5317\u8eca\u7ad9\u9664\u5916\uff09\u9032\u51fa\u7ad9\u53ca\u642d\u4e58\u6377\u904b\u3002\u5176\u4ed6\u8eca\u7ad9\u4e0d\u958b\u653e\u3002 \n* \u9032\u7ad9\u6642\u9808\u81f3\u8eca\u7ad9\u8a62\u554f\u8655\u8cfc\u8cb7\u300c\u651c\u5e36\u5bf5\u7269\u8eca\u55ae\u7a0b\u7968\u300d\uff08\u4eba\u8eca\u5408\u4e00\u3001\u4e0d\u9650\u91cc\u7a0b\uff0c\u6bcf\u5f35\u65b0\u81fa\u5e6380\u5143\uff09\uff0c\u4f9d\u670d\u52d9\u4eba\u54e1\u5f15\u5c0e\u7d93\u7531\u516c\u52d9\u9580\u9032\u51fa\u4ed8\u8cbb\u5340\u3002\n");
    }

    private void showFirstLastTrainInfo(View view) {
        AlertDialogManager.showDescriptionDialog(getContext(), "\u9996\u672b\u73ed\u8eca\u6642\u9593\u8aaa\u660e",
                "\u6377\u904b\u8def\u7dda\u4ea6\u63d0\u4f9b\u300c\u65c5\u7a0b\u898f\u5283\u300d\u55ae\u5143\uff0c\u4f9d\u60a8\u9ede\u9078\u4e4b\u8d77\u3001\u8a16\u7ad9\u63d0\u4f9b\u8a72\u8def\u5f91\u4e4b\u99963\u73ed\u8eca\u767c\u8eca\u6642\u9593\u8cc7\u8a0a\uff1b\u81f3\u65bc\u672b\u73ed\u8eca\u8cc7\u8a0a\uff0c\u82e5\u642d\u8eca\u8def\u5f91\u7121\u9808\u8f49\u4e58\uff0c\u986f\u793a\u8a72\u8def\u5f91\u4e4b\u672b3\u73ed\u8eca\u6642\u9593\uff1b\u5982\u9700\u8f49\u4e58\u5247\u986f\u793a\u6700\u5f8c\u8f49\u4e58\u6642\u9593\u4f9b\u53c3\u8003\u3002");
    }


////////////////////////////////////////////////////////////////////////////////////////////////////

    private void onBackButtonClick(View view) {
        // Back navigation is handled by the host activity, so the fragment must be attached to the
        // activity that getTripMapActivity returns.
        getTripMapActivity().onFragmentBackBtnClick();
    }

    private void onFavoriteClick(View view) {
        ArrayList<Station> fSTArr = new ArrayList<>();
        // All stored favorites are loaded only so their count can be checked against the cap
        // before an add.
        ArrayList<Item> emps = TrtcUtil.getAllFavorites(getContext());
        // Favorite state is keyed by startStation.id, so startStation must be set before this
        // handler runs.
        if (favorite.isFavorite(startStation.id)) {
            favorite.removeFavorite(startStation.id);
            fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);

        } else {
            // The add is blocked when the stored list holds exactly ten entries; a warning dialog
            // is shown instead.
            if (emps.size() == 10) {
                SweetAlertDialog myalert = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                myalert.setTitleText("提示");
                myalert.setContentText("最愛車站上限10站");
                myalert.setConfirmText("確定");
                // Not cancelable, so the confirm button is the only way to close the warning.
                myalert.setCancelable(false);
                myalert.setConfirmClickListener(confirmDialog -> confirmDialog.dismissWithAnimation());
                myalert.show();
            } else {
                // The usage log is sent before the favorite is stored, and the icon switches to
                // the liked image afterwards.
                SingleHttpClient.sendLogv2(getContext(), "st_strfab", startStation.id);
                //insert into favorite
                favorite.addFavorite(startStation.id);
                fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
            }
        }
    }

    private void onTabClick(View view) {
        // The tab index is the clicked view's position among llTabGroup's children; a view that is
        // not a child gives -1, the array lookup throws, and the empty catch skips the map update.
        @SuppressLint("Range") int tabIndex = fragmentTripMapBinding.llTabGroup.indexOfChild(view);
        try {
            SingleHttpClient.sendLogv2(getContext(), "map_" + TripMapFragment.tabStringTexts[tabIndex], null);

            // onUpdateMap receives both the old and the new tab index so it can switch from one
            // map view to the other.
            onUpdateMap(currentItemTabIndex, tabIndex);

        } catch (Exception e) {
        }
    }



    //show nearby parking
    private void queryParkingInfo(String StartStationID,String StartStation,Serializable s) {

        try {

            String parkingCarsCount = "";

            // s must be non-null; a null value throws here and ends up in the catch, which only
            // logs it.
            if(s.toString().length()!=0)
            {

                s.toString().replaceAll("\\\\n", "\n");

                // The regex matches a literal backslash followed by n and turns it into a real
                // newline, so "3\\n" becomes "3" plus a line break.
                parkingCarsCount="\n\n目前剩餘停車位： "+s.toString().replaceAll("\\\\n", "\n");

                // Any count other than exactly "0" opens the map activity in park mode; for
                // example "12" launches it, while "0" shows the no-parking dialog.
                if (!s.toString().equals("0")) {
                    //有空位
                    Intent newInte = new Intent(getContext(), ST_gmap2024.class);
                    newInte.putExtra("Stationid", StartStationID);
                    newInte.putExtra("StationName",StartStation);
                    newInte.putExtra("Exit", "park");
                    startActivity(newInte);
                }
                else
                {

                    showNoParkingDialog();
                }
            }

            //取車位費用資料
            List<ParkPrice> pp = DAO_ParkPrice.getParkPriceBySTID(mSU=new SQLUtil(getActivity()),StartStationID);

            //取小汽車
            List<ParkPrice> list_s = new ArrayList<>();

            for(ParkPrice p : pp){

                // Keeps only rows whose machine type is the car category.
                if(p.machinetype.equals("小汽車")) list_s.add(p);

            }

            if(list_s.size()!=0){

                if(StartStationID.equals("201"))
                {

                }else if(StartStationID.equals("213"))
                {

                }
            }

            //取轉乘優惠停車
            List<ParkPrice> list = new ArrayList<>();
            for(ParkPrice p : pp){

                // Collects rows of the transfer short-stay type, kept in database order.
                if(p.type.equals("轉乘臨停")) list.add(p);

            }


            if(list.size()>0){

                // Only the first transfer row is checked; when it is for cars, its trimmed price
                // replaces the parking count text built above.
                if(list.get(0).machinetype.equals("小汽車")) {

                    parkingCarsCount = (list.get(0).price.trim());

                }
            }

            // Both spellings are replaced separately because replaceAll is case-sensitive.
            parkingCarsCount = parkingCarsCount.replaceAll("<BR>", "\n");

            parkingCarsCount = parkingCarsCount.replaceAll("<br>", "\n");





        } catch (Exception e) {

            // Any failure while querying is only logged at warning level; the user sees no dialog.
            android.util.Log.w("parking error", e.toString());
        }

    }

    private boolean onStationTouch(View view, MotionEvent motionEvent) {
        try {
            // Errors from the touch handling are logged so a failed gesture cannot crash the view.
            setOnTouchEvent(motionEvent);

        } catch (Exception e) {
            Log.e(TAG, "setOnTouchListener error: " + Log.getStackTraceString(e));
        }

        // Returning false leaves the touch unconsumed, so other listeners and the view's default
        // handling still receive it.
        return false;
    }

    private void StartsetText() {
        String ST1;
        String ST2;
        // The fields may hold HTML color tags around the names; removing them lets the texts be
        // compared as plain strings.
        ST1=start_et.getText().toString().replace("<font color=\"#03A9F4\">","");
        ST2=end_et.getText().toString().replace("<font color=\"#03A9F4\">","");
        ST1=ST1.replace("</font>","");
        ST2=ST2.replace("</font>","");


        // The end text is expected as a code, a space, then a name; the part before the first
        // space is kept, and longer codes are cut at "/", so "R10/BL12 name" gives "R10/BL12" and
        // then "R10". Text with no space makes substring throw.
        if(ST2.equals("請選擇車站")==false && ST2.length()>0 &&  ST2.equals("0")==false) {
            ST2 = ST2.substring(0, ST2.indexOf(" "));
            if (ST2.length() > 4) {
                ST2 = ST2.substring(0, ST2.indexOf("/"));
            }
            EndStation = stationName2stationID(ST2);
        }



        ArrayList<Station> FenceSarr = new ArrayList<>();
        // Either field still showing the placeholder stops the lookup with a toast, but the start
        // field and map are still updated below.
        if(ST1.equals("請選擇車站") || ST2.equals("請選擇車站")){
            Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
        }
        else if(EndStation.length()>0 || mFavoriteST.length()>0){
            // Identical start and end are rejected, and the go button is switched to its go_g
            // background.
            if(EndStation.equals(mFavoriteST)){
                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                go_bt_2024.setBackgroundResource(R.drawable.go_g);
            }else if(EndStation.trim().equals("Y17 新埔民生")&&mFavoriteST.trim().equals("BL08 新埔")){
                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
            }else if(EndStation.trim().equals("BL08 新埔")&&mFavoriteST.trim().equals("Y17 新埔民生")){
                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
            }else if(EndStation.equals("0") || mFavoriteST.equals("0")){
                end_et.setHint("請選擇車站");
                end_et.setText("");
                delete_end_et_iv.setVisibility(View.GONE);
            }else{
                //=====timetable==========================================
                try {

                    // The end station is passed first and the start station second.
                    InquireTrainTimeTable(EndStation,mFavoriteST);

                }catch (NullPointerException | IOException | JSONException e) {
                    e.printStackTrace();
                }
                ////////////////////////////////////////////
            }
        }
        // Runs after every branch above, so the start text, delete icon and map redraw happen even
        // when a toast rejected the input.
        start_et.setText(mFavoriteSTName);

        delete_start_et_iv.setVisibility(View.VISIBLE);

        drawMap(null, currentItemTabIndex, mFavoriteST, EndStation,null);
    }

    /**
     * The exit count is sent as a string extra together with mode "inout" for the map activity.
     */
    private void onExitClick(int exitCount, View view) {
        Intent intent = new Intent(getContext(), ST_gmap2024.class);
        intent.putExtra("Stationid", startStation.id);
        intent.putExtra("StationName", startStation.name);
        intent.putExtra("Exitcount", Integer.toString(exitCount));
        intent.putExtra("Exit", "inout");
        startActivity(intent);
    }

    private void onStationInfoClick(View view) {
        // Opens the station info image at the info base URL plus the station id and ".jpg".
        IntentUtil.goToBrowserLink(getContext(), stationInFoMapUrl + startStation.id + ".jpg");

    }

    private ArrayList getClosetInfo() {
        // Runs synchronously on the calling thread; each parsed entry is a String[] that
        // updateClosetViews reads by position.
        String respStr = callWS_Closet(startStation.id);
        ArrayList<String[]> arr = parseClosetXML(respStr);
        return arr;
    }

    private void updateClosetViews(ArrayList data) {
        // Removes the rows held in tr1 and tr2 before adding new ones, so rows from an earlier
        // call can remain in the table when those fields do not point at them.
        tl_Other.removeView(tr1);
        tl_Other.removeView(tr2);

        if (data != null && data.size() > 0) {
            // Only one or two entries are shown, each needing at least five elements; three or
            // more entries add no rows.
            if (data.size() == 1) {
                String[] datas1 = (String[]) data.get(0);
                tl_Other.addView(genClosetTableRow(datas1[0], datas1[1], datas1[2], datas1[3], datas1[4]));

            } else if (data.size() == 2) {
                String[] datas1 = (String[]) data.get(0);
                tl_Other.addView(genClosetTableRow(datas1[0], datas1[1], datas1[2], datas1[3], datas1[4]));

                String[] datas2 = (String[]) data.get(1);
                tl_Other.addView(createClosetRow(datas2[0], datas2[1], datas2[2], datas2[3], datas2[4]));
            }
        }
    }


    private void onStationMapClick(View view) {
        // Appends the current time in milliseconds as the "t" query value so each open requests a
        // distinct URL and avoids a cached image.
        IntentUtil.goToBrowserLink(getContext(), stationMapUrl + startStation.id + ".jpg?t=" + System.currentTimeMillis());
    }

    /*
     * Builds the trip map screen by drawing overlays onto the route-map image and showing the result
     * in the zoomable map view. drawMap draws the background onto a recording Canvas. It then adds one
     * of three overlays, chosen by an event code: a weather icon for each station, a fare for each
     * station counted from an origin, or start and stop tags for a trip. Pixel positions always come
     * from locationOfStation. The origin lives in startStation, which drawMap may also set.
     * fetchRouteOutlines resets the four best-route beans and sends the route request through OkHttp,
     * with a callback that fills four fresh result lists.
     */

    /**
     * Rebuilds the whole map image on every call; nothing drawn before is reused. An eventSource
     * of 4 draws weather and 3 draws trip start and stop tags; any other value draws fares.
     * trainStationToNumber and fromGPSPoint2StationNumber are station ids, and the trip branch
     * also handles them being null.
     */
    private void drawMap(List<Point> path, int eventSource, String trainStationToNumber, String fromGPSPoint2StationNumber, ArrayList<String> originalList) {
        try {
            // Saves the current pan and zoom before the bitmap is replaced, so the view can be put
            // back where the user left it at the end.
            float _imageX = this.fragmentTripMapBinding.givMap.getImageX();
            float _imageY = this.fragmentTripMapBinding.givMap.getImageY();
            float _scale = this.fragmentTripMapBinding.givMap.getScale();
            Picture picture = new Picture();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at full size with no density scaling, so the bitmap keeps the resource's own
            // pixel size, the same space the fixed offsets below use. RGB_565 drops alpha and uses
            // two bytes per pixel.
            options.inSampleSize = 1;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmapDirectBackground = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
            int pictureHeight = bitmapDirectBackground.getHeight();
            // The Picture records at the background's exact size. Everything drawn on this canvas
            // is kept only once endRecording is called.
            Canvas canvas = picture.beginRecording(bitmapDirectBackground.getWidth(), pictureHeight);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmapDirectBackground, new Matrix(), paint);
            Bitmap numberIcon = BitmapFactory.decodeResource(getResources(), R.drawable.big_piont);
            Bitmap bitmapSatrt = BitmapFactory.decodeResource(getResources(), R.drawable.satrt_tag);
            Bitmap bitmapStop = BitmapFactory.decodeResource(getResources(), R.drawable.final_stop_station1);
            // Each entry is a string whose text before the first comma is a station id. The trip
            // branch reads the id from there.
            String[] stations = getResources().getStringArray(R.array.station_id_lineIdv2);

            if (eventSource == 4) {
                this.fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                // Weather mode hides the station info sheet and shows the hint row.
                this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                Bitmap bitmapcloudy = BitmapFactory.decodeResource(getResources(), R.drawable.day_cloudy);
                Bitmap bitmapcool = BitmapFactory.decodeResource(getResources(), R.drawable.day_cool);
                Bitmap bitmapfgg = BitmapFactory.decodeResource(getResources(), R.drawable.day_foggy);
                Bitmap bitmaplight = BitmapFactory.decodeResource(getResources(), R.drawable.day_lightning);
                Bitmap bitmapain = BitmapFactory.decodeResource(getResources(), R.drawable.day_rainy);
                Bitmap bitmapsnow = BitmapFactory.decodeResource(getResources(), R.drawable.day_snow);
                Bitmap bitmapsun = BitmapFactory.decodeResource(getResources(), R.drawable.day_sunny);

                Bitmap bitmapskysunny = BitmapFactory.decodeResource(getResources(), R.drawable.night_cloudy);
                Bitmap bitmapskycool = BitmapFactory.decodeResource(getResources(), R.drawable.night_cool);
                Bitmap bitmapskylight = BitmapFactory.decodeResource(getResources(), R.drawable.night_lightning);
                Bitmap bitmapskyrain = BitmapFactory.decodeResource(getResources(), R.drawable.night_rainy);
                Bitmap bitmapskysnow = BitmapFactory.decodeResource(getResources(), R.drawable.night_snow);
                Bitmap bitmapskysun = BitmapFactory.decodeResource(getResources(), R.drawable.night_sunny);
                Bitmap bitmapskyugg = BitmapFactory.decodeResource(getResources(), R.drawable.nigjt_foggy);

                // Weather is drawn only for ids listed in this array. Other ids are skipped
                // further down.
                String[] station_id_lineId = getResources().getStringArray(R.array.allstation);

                List<String> weatherStation = Arrays.asList(station_id_lineId);
                HashMap<String, Station> allMap = Station.fetchAllStations();
                String[] stationAry = allMap.keySet().toArray(new String[allMap.size()]);
                // Goes through every known station in hash order. The order does not matter,
                // because each station's drawing is separate and placed by its own coordinates.
                for (int i = 0; i < stationAry.length; i++) {
                    Station station = Station.getStationbyID(stationAry[i]);
                    Point point = locationOfStation.get(station.id);
                    // These four ids are always skipped, even before the position check.
                    if(stationAry[i].equals("999")||stationAry[i].equals("800")||stationAry[i].equals("998")||stationAry[i].equals("997")) continue;
                    if (point == null) {
                        continue;
                    }
                    if (!weatherStation.contains(stationAry[i])) continue;

                    // Circles the origin in red: a 5 px stroke of radius 52, centred 20 px right
                    // and down of its point. A point at (300,400) gives a circle centred at
                    // (320,420). The title is set here as well.
                    if (this.startStation != null && station.id.equals(this.startStation.id)) {
                        showWeatherTitle(station.name, station.id, null);
                        Paint paintCircle = new Paint();

                        paintCircle.setColor(getActivity().getColor(R.color.common_CB2634));
                        paintCircle.setStyle(Paint.Style.STROKE);//空心效果
                        paintCircle.setStrokeWidth(5);//设置空心的边框宽度
                        canvas.drawCircle(locationOfStation.get(station.id).x + 20, locationOfStation.get(station.id).y + 20, 52, paintCircle);
                    }

                    // Icons are drawn only when weatherDate holds exactly 119 entries. With any
                    // other count the loop moves on, and only the origin ring above is drawn.
                    if (weatherDate.size() != 119) continue;
                    // A missing "img" key makes getString throw a JSONException, which leaves
                    // through the catch at the end of the method.
                    String imgsrc = weatherDate.get(stationAry[i]).getString("img");
                    // Case labels are matched character for character against the data, including
                    // "nigjt_foggy", and an unmatched value draws nothing. Each icon is scaled to
                    // 70x60 with its top-left at (x-20, y-10), so a point at (300,400) puts it at
                    // (280,390).
                    switch (imgsrc) {
                        case "day_lightning":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmaplight,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_rainy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapain,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_cool":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapcool,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_cloudy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapcloudy,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_sunny":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapsun,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_foggy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapfgg,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_snow":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapsnow,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;

                        case "night_lightning":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskylight,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_rainy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskyrain,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_cool":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskycool,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_cloudy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskysunny,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_sunny":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskysun,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_snow":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskysnow,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "nigjt_foggy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskyugg,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                    }
                }
            } else if (eventSource != 3) {
                this.fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);
                if (this.startStation != null) {
                    // Stores the table so other code can read the latest fares after the map is
                    // drawn.
                    HashMap<Station, Integer> priceTable = TrtcUtil.showPriceTable(this.startStation, getContext(), this.funType);
                    this.priceTable = priceTable;
                    for (Map.Entry<Station, Integer> entry : priceTable.entrySet()) {
                        Station i = entry.getKey();
                        Integer j = entry.getValue();
                        Point pt = locationOfStation.get(i.id);
                        // For the origin, the station panels are filled according to the selected
                        // tab: tab 0 loads the timetable, exits and info, tab 1 runs
                        // initStationSub2, and tab 2 runs initStationSub3.
                        if (i.id.equals(startStation.id)) {
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                // Next-train data is asked for only when the device is online.
                                showNextTrain(view_include_station);
                            }

                            view_include_station_sub1 = view_include_station.findViewById(R.id.view_include_station_sub1);

                            if (tabLayout.getSelectedTabPosition() == 0) {

                                loadTrainTimetable();
                                showExitList();
                                setupStationInfo();
                            } else if (tabLayout.getSelectedTabPosition() ==2) {
                                initStationSub3();
                            } else if (tabLayout.getSelectedTabPosition() ==1) {
                                initStationSub2();
                            }

                            this.fragmentTripMapBinding.tvTitleMapMain2.setText(i.name);
                            // A transparent paint makes the origin's own fare text invisible, so
                            // only the marker shows there.
                            paint.setColor(Color.TRANSPARENT);
                            // The 100x100 marker goes at (x-50+20, y-50+20). For (300,400) that is
                            // (270,370), so its centre is (320,420), the same centre as the
                            // weather ring.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), pt.x - Math.round(50f) + 20, pt.y - Math.round(50f) + 20, null);

                        } else {
                            paint.setColor(Color.BLACK);
                        }
                        paint.setTextSize(32);

                        paint.setTypeface(Typeface.DEFAULT_BOLD);

                        // Text is 32 px bold with its baseline at y+30. A single-digit fare moves
                        // 12 px right: at x=300, a fare of 5 starts at 312 and a fare of 25 starts
                        // at 300.
                        if (j < 10) {
                            canvas.drawText((j.toString()), pt.x + 12, pt.y + 30, paint);
                        } else {
                            canvas.drawText((j.toString()), pt.x, pt.y + 30, paint);
                        }
                    }
                    // Fills the bottom-sheet header with the origin's name, favourite heart and
                    // line number icons.
                    StationWidgetMapV3Binding stationWidgetMapV3Binding = this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView;
                    ImageView stationicon1 = stationWidgetMapV3Binding.stationicon1;
                    ImageView stationicon2 = stationWidgetMapV3Binding.stationicon2;

                    stationWidgetMapV3Binding.tvStationNameMap.setText(this.startStation.name);

                    // Scans every favourite with no early exit. The flag is set if any entry's id
                    // equals the origin's id.
                    Boolean isStationStar = false;
                    ArrayList<Item> data = TrtcUtil.getAllFavorites(getActivity());
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getID().equals(this.startStation.id)) {
                            isStationStar = true;
                        }
                    }
                    if (isStationStar) { // 顯示實心愛心圖示
                        this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
                    } else { // 顯示空心愛心圖示
                        this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);
                    }
                    TrtcUtil.setStationNumberIcon_V2(this.startStation.id.toString(), stationicon1, stationicon2, getContext());

                    // Shows the sheet collapsed, with a peek of half the screen height: a 2000 px
                    // tall display gives a 1000 px peek.
                    this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                    this.bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    android.graphics.Point size = new android.graphics.Point();
                    display.getSize(size);
                    int screenHeight = size.y;
                    bottomSheetBehaviorStationInFo.setPeekHeight(screenHeight / 2);
                } else {
                    // With no origin set, the fare table is built from trainStationToNumber, which
                    // is treated as the tapped station. When its id is "0", only the table is
                    // built and nothing is drawn.
                    Station sourceStation = Station.getStationbyID(trainStationToNumber);
                    this.priceTable = TrtcUtil.showPriceTable(sourceStation, getContext(), this.funType);
                    if (!trainStationToNumber.equals("0")) {
                        for (Map.Entry<Station, Integer> entry : this.priceTable.entrySet()) {
                            Station i = entry.getKey();
                            Integer j = entry.getValue();
                            Point pt = locationOfStation.get(trainStationToNumber);
                            // findStation turns the tapped point back into a station. The table
                            // entry with the same id then becomes startStation and gets the marker
                            // and panel refresh.
                            Station clickStation = findStation(pt.x, pt.y);
                            if (i.id.equals(clickStation.id)) {
                                if (AppUtils.isNetworkAvailable(getContext())) {
                                    view_include_station_sub1 = view_include_station.findViewById(R.id.view_include_station_sub1);
                                }

                                // Setting the origin here means the widget code below and later
                                // redraws use the tapped station.
                                this.startStation = clickStation;
                                if (tabLayout.getSelectedTabPosition() == 0) {

                                    loadTrainTimetable();
                                    showExitList();
                                    setupStationInfo();
                                } else if (tabLayout.getSelectedTabPosition() ==2) {
                                    initStationSub3();
                                } else if (tabLayout.getSelectedTabPosition() ==1) {
                                    initStationSub2();
                                }
                                this.fragmentTripMapBinding.tvTitleMapMain2.setText(i.name);
                                paint.setColor(Color.TRANSPARENT);
                                canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), pt.x - Math.round(50f) + 20, pt.y - Math.round(50f) + 20, null);

                            } else {
                                paint.setColor(Color.BLACK);
                            }
                            paint.setTextSize(32);
                            paint.setTypeface(Typeface.DEFAULT_BOLD);
                            if (j < 10) {
                                canvas.drawText((j.toString()), pt.x + 12, pt.y + 30, paint);
                            } else {
                                canvas.drawText((j.toString()), pt.x, pt.y + 30, paint);
                            }
                        }
                        StationWidgetMapV3Binding stationWidgetMapV3Binding = this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView;
                        ImageView stationicon1 = stationWidgetMapV3Binding.stationicon1;
                        ImageView stationicon2 = stationWidgetMapV3Binding.stationicon2;

                        stationWidgetMapV3Binding.tvStationNameMap.setText(this.startStation.name);

                        Boolean isStationStar = false;
                        ArrayList<Item> data = TrtcUtil.getAllFavorites(getActivity());
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getID().equals(this.startStation.id)) {
                                isStationStar = true;
                            }
                        }
                        if (isStationStar) { // 顯示實心愛心圖示
                            this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
                        } else { // 顯示空心愛心圖示
                            this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);
                        }
                        TrtcUtil.setStationNumberIcon_V2(this.startStation.id.toString(), stationicon1, stationicon2, getContext());

                        this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                        this.bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        android.graphics.Point size = new android.graphics.Point();
                        display.getSize(size);
                        int screenHeight = size.y;
                        bottomSheetBehaviorStationInFo.setPeekHeight(screenHeight / 2);
                    }
                    // When this branch ends, the info sheet's visibility is left as GONE.
                    this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                }
            } else if (eventSource == 3) {
                // Trip mode hides the hint row and reads each station id from the text before the
                // first comma. With a GPS id, trainStationToNumber gets the start tag and the GPS
                // station gets the stop tag. With only trainStationToNumber, that station gets the
                // start tag. With both null, nothing matches.
                this.fragmentTripMapBinding.llHint.setVisibility(View.GONE);
                for (int i = 0; i < stations.length; i++) {
                    stations[i].substring(stations[i].indexOf(",") + 1);
                    String s = stations[i].substring(0, stations[i].indexOf(","));
                    Point destinationOffset = this.locationOfStation.get(s);
                    if (fromGPSPoint2StationNumber != null) {
                        if (s.equals(trainStationToNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            // The 80x100 tag goes at (x-20, y-80): a point at (300,400) puts it at
                            // (280,320), just above the marker drawn at (270,370).
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapSatrt, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        } else if (s.equals(fromGPSPoint2StationNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapStop, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                    } else if (trainStationToNumber != null) {
                        if (s.equals(fromGPSPoint2StationNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapStop, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        } else if (s.equals(trainStationToNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapSatrt, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                    } else {
                        if (s.equals(fromGPSPoint2StationNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapSatrt, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                        if (s.equals(trainStationToNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapStop, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                    }
                }
            }

            // The timer is reset on every redraw but started again only while show3sec_flag is
            // false.
            restTimer();
            if (!show3sec_flag) {
                startTimer();
            }
            // Recording has to end before the Picture is turned into a bitmap, or the drawing
            // would not be complete.
            picture.endRecording();

            this.fragmentTripMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(picture));
            // New images open at scale 0.7. The saved scale and position are put back only when
            // the saved position is not exactly (0,0), so a position such as (120,0) is still
            // restored.
            this.fragmentTripMapBinding.givMap.setStartingScale(0.7f);

            if (!(_imageX == 0.0f && _imageY == 0.0f)) {
                this.fragmentTripMapBinding.givMap.setStartingScale(_scale);
                this.fragmentTripMapBinding.givMap.setStartingPosition(_imageX, _imageY);
            }

            this.fragmentTripMapBinding.givMap.invalidate();
        } catch (Throwable thrown) {
            // 例外(如 JSONException)原樣往外拋出
            throw rethrow(thrown);
        }
    }

    /**
     * Puts value in front of every element except the first, working from the end so each insert
     * leaves the lower indices where they were. [a,b,c] becomes [a,b,v,c] at i=2, then [a,v,b,v,c]
     * at i=1. A list of zero or one element is left unchanged, and the list must accept inserts.
     */
    public static void addValueToOriginalList(List<String> data, String value) {
        for (int i = data.size() - 1; i > 0; i--) {
            data.add(i, value);
        }
    }

    /**
     * A static bridge that forwards to queryCityParking, so code holding only a fragment reference
     * can run the parking query.
     */
    static void showCarParkInfo(TripMapFragment tripMapFragment, Context context, String firstArg, String secondArg) {
        tripMapFragment.queryCityParking(context, firstArg, secondArg);
    }


    /**
     * Resets the four best-route beans and makes four empty lists. It hands them to
     * RouteOutlineCallback along with the client, request, counter, handler and station ids.
     * enqueue returns at once, so the beans and lists are filled only when the callback runs.
     */
    private void fetchRouteOutlines(OkHttpClient okHttpclient, Request request, AtomicInteger atomicInteger, int trainStationToNumber, Handler handler, String fromGPSPoint2StationNumber, String routeNumber) {
        this.mRouteOutline_min_traveltime = new RouteOutline.DataBean();
        final ArrayList travelTimeRoutes = new ArrayList();
        this.mRouteOutline_min_transfertime = new RouteOutline.DataBean();
        final ArrayList transferTimeRoutes = new ArrayList();
        this.mRouteOutline_min_walkingtime = new RouteOutline.DataBean();
        final ArrayList walkingTimeRoutes = new ArrayList();
        this.mRouteOutline_min_traveltimeWithIsSplWalk = new RouteOutline.DataBean();
        final ArrayList splWalkRoutes = new ArrayList();

        okHttpclient.newCall(request).enqueue(new RouteOutlineCallback(this, atomicInteger, trainStationToNumber, handler, okHttpclient, request, fromGPSPoint2StationNumber, routeNumber, travelTimeRoutes, transferTimeRoutes, walkingTimeRoutes, splWalkRoutes));


    }



    /**
     * A static bridge that forwards its argument to openUBikeActivity on the given fragment.
     */
    static void showUbikeInfo(TripMapFragment tripMapFragment, String arg) {
        tripMapFragment.openUBikeActivity(arg);
    }

    /*
     * Handles the reply to a multi-route planning HTTP request sent by TripMapFragment, turning it
     * either into four filled route outlines or into a fallback. On a socket timeout, onFailure sends
     * the same request again through TripMapFragment.executeRequest with the shared retry counter,
     * until the cap is reached. Any other failure ends in the same teardown and calls launchTrinPlan
     * with sid and eid; every path except an exhausted or non-timeout failure also logs a
     * "mulit_route" event. Those failures are a non-2xx reply, an inner list that does not hold
     * exactly four entries, or a false status on the first entry. On success, onResponse copies each
     * entry's summary into the fragment's RouteOutline fields, appends its route details to the
     * caller's lists, and hands halved hyphen counts to ShowRouteOutlines on the UI thread.
     */
    /**
     * OkHttp callback whose references are fixed at construction and never reassigned; only the retry
     * counter, the fragment's outline objects and the four caller-supplied lists are changed through
     * it.
     */
    static class RouteOutlineCallback implements Callback {
        /**
         * Fragment whose route outline fields, planner dialog, bottom sheet and activity this callback
         * reads and writes on every path.
         */
        final TripMapFragment fragment;
        /**
         * Retry counter shared with executeRequest and passed back on each retry, so the attempt count
         * carries over from request to request instead of starting again at zero.
         */
        final AtomicInteger retryCount;
        /**
         * Cap on timeout retries, compared against the counter before it is incremented; any value of
         * zero or less means the first timeout goes straight to the fallback.
         */
        final int maxRetries;
        /**
         * Handler used only to post the first-timeout dialog; all other UI work goes through
         * runOnUiThread.
         */
        final Handler handler;
        /**
         * Client reused unchanged for every retry.
         */
        final OkHttpClient client;
        /**
         * Request reused unchanged, so a retry repeats exactly the same call.
         */
        final Request request;
        /**
         * Id passed on to retries, stored on each outline with setSid, placed in the failure log text
         * and passed first to launchTrinPlan on every failure path.
         */
        final String sid;
        /**
         * Id that plays the same part as sid, stored with setEid and passed second to
         * launchTrinPlan.
         */
        final String eid;
        /**
         * Caller-owned list that receives the details of the "min-traveltime" entry; items are only
         * appended here, so clearing between searches is left to whoever owns the list.
         */
        final List min_traveltime_routeDetailsList;
        /**
         * Caller-owned list that receives the details of the "min-transfer" entry, appended in reply
         * order.
         */
        final List min_transfer_routeDetailsList;
        /**
         * Caller-owned list that receives the details of the "min-walkingtime" entry, appended in
         * reply order.
         */
        final List min_walkingtime_routeDetailsList;
        /**
         * Caller-owned list that receives the details of the "min-traveltimewithissplwalk" entry,
         * appended in reply order.
         */
        final List min_traveltimeWithIsSplWalk_routeDetailsList;

        /**
         * Only stores its arguments and checks none of them, so a null list or fragment shows up only
         * when a callback first touches it.
         */
        RouteOutlineCallback(final TripMapFragment fragment, final AtomicInteger retryCount, final int maxRetries, final Handler handler, final OkHttpClient client, final Request request, final String sid, final String eid, final List min_traveltime_routeDetailsList, final List min_transfer_routeDetailsList, final List min_walkingtime_routeDetailsList, final List min_traveltimeWithIsSplWalk_routeDetailsList) {
            this.fragment = fragment;
            this.retryCount = retryCount;
            this.maxRetries = maxRetries;
            this.handler = handler;
            this.client = client;
            this.request = request;
            this.sid = sid;
            this.eid = eid;
            this.min_traveltime_routeDetailsList = min_traveltime_routeDetailsList;
            this.min_transfer_routeDetailsList = min_transfer_routeDetailsList;
            this.min_walkingtime_routeDetailsList = min_walkingtime_routeDetailsList;
            this.min_traveltimeWithIsSplWalk_routeDetailsList = min_traveltimeWithIsSplWalk_routeDetailsList;
        }

        // 顯示超時提示訊息的方法
        private void showTimeoutRetryDialog() {
            // Shown at most once per chain of retries, on the first timeout; it only informs and does
            // not stop or delay the retry already sent. It needs fragment.getContext() to be non-null
            // when the posted runnable runs.
            new cn.pedant.SweetAlert.SweetAlertDialog(this.fragment.getContext(), cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("連線逾時")
                    .setContentText("請求逾時，正在重試...")
                    .setConfirmText("知道了")
                    .show();
        }

        /**
         * Final fallback once timeout retries run out or after any other IOException; it hands the two
         * ids to TripMapFragment.launchTrinPlan and runs on the UI thread through runOnUiThread.
         */
        private void handleRequestFailure(String sid,String eid) {
            TripMapFragment.launchTrinPlan(this.fragment, sid, eid);

        }

        // 顯示操作狀態提示訊息的方法
        private void showOperationStatusAlert(GetMultiRoute getMultiRoute) {
            // Logs the first entry's operation status with "_A" appended, then shows the same text in
            // a warning dialog. It runs on the UI thread while onResponse keeps building routes, so
            // the alert appears alongside the results rather than replacing them.
            SingleHttpClient.sendLogv2(this.fragment.getView().getContext(), "mulit_route",getMultiRoute.getData().get(0).getOperationStatus()+"_A");
            // 使用 Dialog 顯示操作狀態提示
            new cn.pedant.SweetAlert.SweetAlertDialog(this.fragment.getContext(), cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText(getMultiRoute.getData().get(0).getOperationStatus())
                    .setConfirmText("確定")
                    .show();
        }

        /**
         * Fallback used when the inner list has four entries but the first entry's status is false.
         */
        private void handleRouteStatusFailure(String sid,String eid) {
            TripMapFragment.launchTrinPlan(this.fragment, sid, eid);

        }

        /**
         * Fallback used when the inner list does not hold exactly four entries, which includes an
         * empty list.
         */
        private void handleRouteDataUnavailable(String sid,String eid) {
            TripMapFragment.launchTrinPlan(this.fragment, sid, eid);

        }

        /**
         * Fallback for an HTTP status outside the successful range. All four handlers share the same
         * body, so giving one case its own behaviour means changing only that handler.
         */
        private void handleHttpResponseError(String sid,String eid) {
            TripMapFragment.launchTrinPlan(this.fragment, sid, eid);

        }

        /**
         * OkHttp calls this when a call fails at the connection level or is cancelled. Only
         * SocketTimeoutException is retried; every other IOException goes straight to the fallback,
         * whatever the counter holds.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            // Reads the counter before incrementing it. With maxRetries of 2, counts 0 and 1 pass
            // and give attempts 1 and 2; a third timeout reads 2, fails the test and takes the else
            // branch.
            if (e instanceof SocketTimeoutException && this.retryCount.get() < this.maxRetries) {
                // The returned value is the attempt number after the increment, so it starts at 1 for
                // the first retry.
                int count = this.retryCount.incrementAndGet();
                Log.w("RequestTimeout", "Timeout occurred, retrying... Attempt " + count);

                // 初次發生 Timeout 時顯示提示
                if (count == 1) {
                    // Posted through the handler rather than shown inline; the count == 1 test keeps
                    // later retries in the same chain from stacking further dialogs.
                    this.handler.post(this::showTimeoutRetryDialog);
                }

                // Sends the same request again with the same counter object, so the next onFailure
                // sees the incremented value; the planner dialog stays open while retries are in
                // flight.
                TripMapFragment.executeRequest(this.fragment, this.client, this.request, this.retryCount, this.maxRetries, this.handler, this.sid, this.eid);
            } else {
                // 超過重試次數或其他錯誤
                SingleHttpClient.sendLogv2(this.fragment.getView().getContext(), "mulit_route",e.getMessage()+"_A");
                // After the exception message is logged with "_A" appended, the progress dialog is
                // hidden and the bottom sheet is set to STATE_COLLAPSED. The unsuccessful-response paths in
                // onResponse use the same teardown.
                this.fragment.pRoutePlannerDialog.dismiss();
                TripMapFragment.getBottomSheetBehavior(this.fragment).setState(BottomSheetBehavior.STATE_COLLAPSED);

                // getActivity() is dereferenced directly, so this path needs the fragment to still be
                // attached when the failure arrives.
                this.fragment.getActivity().runOnUiThread(() -> this.handleRequestFailure(this.sid,this.eid));
            }
        }


        /**
         * Handles every HTTP reply. The body is expected to hold an outer data list whose first
         * element carries operationStatus and an inner list of four route entries, each with status,
         * field, message and a data object holding fare, train times, stations and routeDetails.
         */
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // isSuccessful covers status codes 200 through 299; every other code goes to the last else
            // branch.
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and consumes it, so the body can be read
                // only once.
                String traceData = response.body().string();
                // Mapping depends on the field names in GetMultiRoute matching the JSON keys; Gson
                // throws on malformed JSON before any branch runs.
                GetMultiRoute getMultiRoute = new Gson().fromJson(traceData, GetMultiRoute.class);

                // An empty outer data list throws IndexOutOfBoundsException here, and a null
                // operationStatus throws NullPointerException. A non-empty status only adds an alert
                // and does not stop the routes from being built.
                if(getMultiRoute.getData().get(0).getOperationStatus().length()>0){
                    this.fragment.getActivity().runOnUiThread(() -> {
                        // 在 UI 線程中顯示提示訊息
                        this.showOperationStatusAlert(getMultiRoute);
                    });
                }
                for(int i=0; i<getMultiRoute.getData().get(0).getData().size(); i=i+1) {

                }

                // Exactly four inner entries are required; a reply with three or five entries takes
                // the data-unavailable fallback in the matching else.
                if(getMultiRoute.getData().get(0).getData().size()==4){
                    // Only the first entry's status is read at this level; when it is false, the else
                    // branch tears down and falls back without reading any route data.
                    if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                        // Each slot is matched by position and field together: entry 0 must be
                        // "min-traveltime", 1 "min-transfer", 2 "min-walkingtime" and 3
                        // "min-traveltimewithissplwalk". An entry with a different field leaves its
                        // outline and list untouched while the others still fill, and a null field
                        // throws here.
                        if(getMultiRoute.getData().get(0).getData().get(0).getField().equals("min-traveltime")){
                            if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                                // Writes into the fragment's existing outline object instead of
                                // creating a new one, so these values overwrite whatever an earlier
                                // search left there.
                                this.fragment.mRouteOutline_min_traveltime.setMoney(getMultiRoute.getData().get(0).getData().get(0).getData().getMoney());
                                //discountMoney
                                this.fragment.mRouteOutline_min_traveltime.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(0).getData().getDiscountMoney());
                                //firstTrainTime
                                this.fragment.mRouteOutline_min_traveltime.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(0).getData().getFirstTrainTime());
                                //lastTrainTime
                                this.fragment.mRouteOutline_min_traveltime.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(0).getData().getLastTrainTime());
                                //stationTrainTime
                                this.fragment.mRouteOutline_min_traveltime.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(0).getData().getStationTrainTime());
                                //passStns
                                this.fragment.mRouteOutline_min_traveltime.setPassStns(getMultiRoute.getData().get(0).getData().get(0).getData().getPassStns());
                                // Travel time, path, stations, route line, walk time, errors and
                                // transfer count are copied one by one; any getter added to the reply
                                // type must also be copied here to reach the outline.
                                this.fragment.mRouteOutline_min_traveltime.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(0).getData().getTotalTravelTime());
                                this.fragment.mRouteOutline_min_traveltime.setSummaryPath(getMultiRoute.getData().get(0).getData().get(0).getData().getSummaryPath());
                                this.fragment.mRouteOutline_min_traveltime.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(0).getData().getGoThroughStations());
                                this.fragment.mRouteOutline_min_traveltime.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(0).getData().getGoThroughRouteLine());
                                this.fragment.mRouteOutline_min_traveltime.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(0).getData().getTotalWalkTime());
                                this.fragment.mRouteOutline_min_traveltime.setErrorList(getMultiRoute.getData().get(0).getData().get(0).getData().getErrorList());
                                this.fragment.mRouteOutline_min_traveltime.setTransferCount(getMultiRoute.getData().get(0).getData().get(0).getData().getTransferCount());
                                this.fragment.mRouteOutline_min_traveltime.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(0).getData().getTotalTravelTimeSource());
                                // The ids are set last so the outline records which request produced
                                // it.
                                this.fragment.mRouteOutline_min_traveltime.setSid(sid);
                                this.fragment.mRouteOutline_min_traveltime.setEid(eid);

                            }
                            // Each leg is rebuilt field by field because the target lists hold
                            // RouteOutline.DataBean.RouteDetailsBean, not the parsed GetMultiRoute
                            // type. An empty routeDetails list adds nothing, and a null one throws.
                            for(int i=0; i<getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().size(); i=i+1) {

                                RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                                // 設置自定義物件屬性
                                routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getTripId());
                                routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getDepartureTime());
                                routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getArrivalTime());
                                routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getDestName());
                                routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getStnCname());
                                routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getLine());
                                routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getExit());
                                routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getStopId());
                                routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getDepartureTimeSource());
                                routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getEstimatedTime());
                                routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getBtIntervalDesc());
                                routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getWalkTime());
                                // The two transfer flags are read with is-getters because they are
                                // booleans.
                                routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).isTransferOutside());
                                routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).isTransfer());
                                routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getTransferTime());
                                routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getTravelTime());

                                // Appended in reply order, so index i in the list matches the i-th leg
                                // in the reply.
                                this.min_traveltime_routeDetailsList.add(routeDetails);

                            }

                        }

                        // Entry 1 goes through the same copy as entry 0, into
                        // mRouteOutline_min_transfertime and the transfer list.
                        if(getMultiRoute.getData().get(0).getData().get(1).getField().equals("min-transfer")){
                            if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                                this.fragment.mRouteOutline_min_transfertime.setMoney(getMultiRoute.getData().get(0).getData().get(1).getData().getMoney());
                                //discountMoney
                                this.fragment.mRouteOutline_min_transfertime.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(1).getData().getDiscountMoney());
                                //firstTrainTime
                                this.fragment.mRouteOutline_min_transfertime.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(1).getData().getFirstTrainTime());
                                //lastTrainTime
                                this.fragment.mRouteOutline_min_transfertime.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(1).getData().getLastTrainTime());
                                //stationTrainTime
                                this.fragment.mRouteOutline_min_transfertime.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(1).getData().getStationTrainTime());
                                //passStns
                                this.fragment.mRouteOutline_min_transfertime.setPassStns(getMultiRoute.getData().get(0).getData().get(1).getData().getPassStns());
                                this.fragment.mRouteOutline_min_transfertime.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(1).getData().getTotalTravelTime());
                                this.fragment.mRouteOutline_min_transfertime.setSummaryPath(getMultiRoute.getData().get(0).getData().get(1).getData().getSummaryPath());
                                this.fragment.mRouteOutline_min_transfertime.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(1).getData().getGoThroughStations());
                                this.fragment.mRouteOutline_min_transfertime.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(1).getData().getGoThroughRouteLine());
                                this.fragment.mRouteOutline_min_transfertime.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(1).getData().getTotalWalkTime());
                                this.fragment.mRouteOutline_min_transfertime.setErrorList(getMultiRoute.getData().get(0).getData().get(1).getData().getErrorList());
                                this.fragment.mRouteOutline_min_transfertime.setTransferCount(getMultiRoute.getData().get(0).getData().get(1).getData().getTransferCount());
                                this.fragment.mRouteOutline_min_transfertime.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(1).getData().getTotalTravelTimeSource());
                                this.fragment.mRouteOutline_min_transfertime.setSid(sid);
                                this.fragment.mRouteOutline_min_transfertime.setEid(eid);
                            }
                            // Copies each leg of entry 1 into a new bean for the transfer list.
                            for(int i=0; i<getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().size(); i=i+1) {

                                RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                                // 設置自定義物件屬性
                                routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getTripId());
                                routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getDepartureTime());
                                routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getArrivalTime());
                                routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getDestName());
                                routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getStnCname());
                                routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getLine());
                                routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getExit());
                                routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getStopId());
                                // The setters are called in a different order than in slot 0, but each
                                // sets its own field, so the order has no effect on the result.
                                routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getEstimatedTime());
                                routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getDepartureTimeSource());
                                routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getBtIntervalDesc());
                                routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getWalkTime());
                                routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).isTransferOutside());
                                routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).isTransfer());
                                routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getTransferTime());
                                routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getTravelTime());

                                // Appended in reply order, matching the legs of entry 1.
                                this.min_transfer_routeDetailsList.add(routeDetails);

                            }
                        }

                        // Entry 2 goes through the same copy into mRouteOutline_min_walkingtime and
                        // the walking-time list.
                        if(getMultiRoute.getData().get(0).getData().get(2).getField().equals("min-walkingtime")){
                            if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                                this.fragment.mRouteOutline_min_walkingtime.setMoney(getMultiRoute.getData().get(0).getData().get(2).getData().getMoney());
                                //discountMoney
                                this.fragment.mRouteOutline_min_walkingtime.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(2).getData().getDiscountMoney());
                                //firstTrainTime
                                this.fragment.mRouteOutline_min_walkingtime.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(2).getData().getFirstTrainTime());
                                //lastTrainTime
                                this.fragment.mRouteOutline_min_walkingtime.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(2).getData().getLastTrainTime());
                                //stationTrainTime
                                this.fragment.mRouteOutline_min_walkingtime.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(2).getData().getStationTrainTime());
                                //passStns
                                this.fragment.mRouteOutline_min_walkingtime.setPassStns(getMultiRoute.getData().get(0).getData().get(2).getData().getPassStns());
                                this.fragment.mRouteOutline_min_walkingtime.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(2).getData().getTotalTravelTime());
                                this.fragment.mRouteOutline_min_walkingtime.setSummaryPath(getMultiRoute.getData().get(0).getData().get(2).getData().getSummaryPath());
                                this.fragment.mRouteOutline_min_walkingtime.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(2).getData().getGoThroughStations());
                                this.fragment.mRouteOutline_min_walkingtime.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(2).getData().getGoThroughRouteLine());
                                this.fragment.mRouteOutline_min_walkingtime.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(2).getData().getTotalWalkTime());
                                this.fragment.mRouteOutline_min_walkingtime.setErrorList(getMultiRoute.getData().get(0).getData().get(2).getData().getErrorList());
                                this.fragment.mRouteOutline_min_walkingtime.setTransferCount(getMultiRoute.getData().get(0).getData().get(2).getData().getTransferCount());
                                this.fragment.mRouteOutline_min_walkingtime.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(2).getData().getTotalTravelTimeSource());
                                this.fragment.mRouteOutline_min_walkingtime.setSid(sid);
                                this.fragment.mRouteOutline_min_walkingtime.setEid(eid);


                            }
                            // Copies each leg of entry 2 into a new bean for the walking-time list.
                            for(int i=0; i<getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().size(); i=i+1) {

                                RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                                // 設置自定義物件屬性
                                routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getTripId());
                                routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getDepartureTime());
                                routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getArrivalTime());
                                routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getDestName());
                                routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getStnCname());
                                routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getLine());
                                routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getExit());
                                routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getStopId());
                                routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getEstimatedTime());
                                routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getDepartureTimeSource());
                                routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getBtIntervalDesc());
                                routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getWalkTime());
                                routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).isTransferOutside());
                                routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).isTransfer());
                                routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getTransferTime());
                                routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getTravelTime());

                                // Appended in reply order, matching the legs of entry 2.
                                this.min_walkingtime_routeDetailsList.add(routeDetails);

                            }
                        }

                        // Entry 3 goes into mRouteOutline_min_traveltimeWithIsSplWalk. equals is
                        // case-sensitive, so the field must arrive exactly in lowercase or this slot
                        // is skipped.
                        if(getMultiRoute.getData().get(0).getData().get(3).getField().equals("min-traveltimewithissplwalk")){
                            if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setMoney(getMultiRoute.getData().get(0).getData().get(3).getData().getMoney());
                                //discountMoney
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(3).getData().getDiscountMoney());
                                //firstTrainTime
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(3).getData().getFirstTrainTime());
                                //lastTrainTime
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(3).getData().getLastTrainTime());
                                //stationTrainTime
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(3).getData().getStationTrainTime());
                                //passStns
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setPassStns(getMultiRoute.getData().get(0).getData().get(3).getData().getPassStns());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(3).getData().getTotalTravelTime());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setSummaryPath(getMultiRoute.getData().get(0).getData().get(3).getData().getSummaryPath());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(3).getData().getGoThroughStations());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(3).getData().getGoThroughRouteLine());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(3).getData().getTotalWalkTime());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setErrorList(getMultiRoute.getData().get(0).getData().get(3).getData().getErrorList());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setTransferCount(getMultiRoute.getData().get(0).getData().get(3).getData().getTransferCount());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(3).getData().getTotalTravelTimeSource());
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setSid(sid);
                                this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.setEid(eid);

                            }
                            // Copies each leg of entry 3 into a new bean for its list.
                            for(int i=0; i<getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().size(); i=i+1) {

                                RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                                // 設置自定義物件屬性
                                routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getTripId());
                                routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getDepartureTime());
                                routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getArrivalTime());
                                routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getDestName());
                                routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getStnCname());
                                routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getLine());
                                routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getExit());
                                routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getStopId());
                                routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getEstimatedTime());
                                routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getDepartureTimeSource());
                                routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getBtIntervalDesc());
                                routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getWalkTime());
                                routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).isTransferOutside());
                                routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).isTransfer());
                                routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getTransferTime());
                                routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getTravelTime());

                                // Appended in reply order, matching the legs of entry 3.
                                this.min_traveltimeWithIsSplWalk_routeDetailsList.add(routeDetails);

                            }
                        }


                        // 計算 "-" 出現的次數
                        int this_mRouteOutline_min_traveltime_hyphens = TripMapFragment.countHyphens(this.fragment.mRouteOutline_min_traveltime.getGoThroughStations()) / 2;
                        // Each count is the number of hyphens in that outline's goThroughStations,
                        // halved with integer division: 6 hyphens give 3 and 5 give 2. An outline
                        // whose slot did not match above still holds an earlier search's stations, so
                        // its count reflects those.
                        int this_mRouteOutline_min_transfertime_hyphens = TripMapFragment.countHyphens(this.fragment.mRouteOutline_min_transfertime.getGoThroughStations()) / 2;
                        int this_mRouteOutline_min_walkingtime_hyphens = TripMapFragment.countHyphens(this.fragment.mRouteOutline_min_walkingtime.getGoThroughStations()) / 2;
                        int this_mRouteOutline_min_traveltimeWithIsSplWalk_hyphens = TripMapFragment.countHyphens(this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.getGoThroughStations()) / 2;


                        // Passes the four counts to ShowRouteOutlines on the UI thread.
                        // requireActivity throws IllegalStateException if the fragment has been
                        // detached, whereas the getActivity calls elsewhere return null in that case.
                        this.fragment.requireActivity().runOnUiThread(new ShowRouteOutlines(this, this_mRouteOutline_min_traveltime_hyphens, this_mRouteOutline_min_transfertime_hyphens, this_mRouteOutline_min_walkingtime_hyphens, this_mRouteOutline_min_traveltimeWithIsSplWalk_hyphens));

                        TripMapFragment.countHyphens(this.fragment.mRouteOutline_min_transfertime.getGoThroughStations());
                        TripMapFragment.countHyphens(this.fragment.mRouteOutline_min_walkingtime.getGoThroughStations());
                        TripMapFragment.countHyphens(this.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.getGoThroughStations());

                        // Returning here skips all the teardown below; onResponse does not dismiss the
                        // planner dialog on this success path.
                        return;
                    } else {
                        // The first entry's status is false: the dialog is dismissed and the fallback
                        // runs. Unlike the other failure paths, this one leaves the bottom sheet state
                        // unchanged.
                        this.fragment.pRoutePlannerDialog.dismiss();
                        String message = getMultiRoute.getData().get(0).getData().get(0).getMessage();
                        if (response.code() == 400) {
                        } else if (response.code() == 500) {
                        } else {
                        }
                        // The fallback runs on the UI thread, with the same two ids the request was
                        // made for.
                        this.fragment.getActivity().runOnUiThread(() -> this.handleRouteStatusFailure(this.sid,this.eid));
                        // Logs the ids as "false_", then sid, "_", eid and "_A"; all three
                        // unsuccessful-response paths write this same shape.
                        SingleHttpClient.sendLogv2(this.fragment.getView().getContext(), "mulit_route","false_"+this.sid+"_"+this.eid+"_A");
                    }
                }else{
                    // The inner list does not hold four entries: the same teardown as the timeout
                    // fallback, setting the bottom sheet to STATE_COLLAPSED.
                    this.fragment.pRoutePlannerDialog.dismiss();
                    TripMapFragment.getBottomSheetBehavior(this.fragment).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // No outline or list is touched on this path, so the caller's lists keep whatever
                    // they held before.
                    this.fragment.getActivity().runOnUiThread(() -> this.handleRouteDataUnavailable(this.sid,this.eid));
                    SingleHttpClient.sendLogv2(this.fragment.getView().getContext(), "mulit_route","false_"+this.sid+"_"+this.eid+"_A");
                }

            } else {
                // Non-2xx reply: the body is never read, and the same dismiss-and-state-4 teardown
                // runs before the fallback.
                this.fragment.pRoutePlannerDialog.dismiss();
                TripMapFragment.getBottomSheetBehavior(this.fragment).setState(BottomSheetBehavior.STATE_COLLAPSED);

                // Like the other fallbacks, this is scheduled on the UI thread, so the log call below
                // may run before launchTrinPlan does.
                this.fragment.getActivity().runOnUiThread(() -> this.handleHttpResponseError(this.sid,this.eid));
                if (response.code() == 400) {
                } else if (response.code() == 500) {
                } else {
                }
                // Logged with the same "false_" id shape as the other response failures, so the log
                // alone cannot tell an HTTP error from a bad status or a wrong entry count.
                SingleHttpClient.sendLogv2(this.fragment.getView().getContext(), "mulit_route","false_"+this.sid+"_"+this.eid+"_A");
            }
        }
    }

    /*
     * Fills the route-planner result views with four route outlines held by the enclosing fragment
     * (min_traveltime, min_transfertime, min_walkingtime and min_traveltimeWithIsSplWalk), then closes
     * the planner dialog, refreshes the fragment and sets the bottom sheet state. Station counts come
     * in through the constructor. Fares, times, start text and summary paths are read from the
     * fragment when run() executes. Because it sets view text and listeners, it has to run on the
     * Android main thread.
     */
    static class ShowRouteOutlines implements Runnable {
        final RouteOutlineCallback outer;
        final int tStNum;
        final int splWalkStNum;
        final int tTimeStNum;
        final int walkStNum;

        /**
         * Arguments arrive as tStNum, tTimeStNum, walkStNum, splWalkStNum, which is not the field
         * declaration order; each is stored by name, so a caller that swaps positions would silently
         * mislabel the station counts.
         */
        ShowRouteOutlines(RouteOutlineCallback outer, int tStNum, int tTimeStNum, int walkStNum, int splWalkStNum) {
            this.outer = outer;
            this.tStNum = tStNum;
            this.tTimeStNum = tTimeStNum;
            this.walkStNum = walkStNum;
            this.splWalkStNum = splWalkStNum;
        }

        @Override
        public void run() {
            // Fare and first and last train times come from the min_traveltime outline alone; for
            // example, a getMoney() of 25 shows as "25 元".
            this.outer.fragment.tv_ticket_full.setText(this.outer.fragment.mRouteOutline_min_traveltime.getMoney() + " 元");
            this.outer.fragment.tv_ticket_disabled.setText(this.outer.fragment.mRouteOutline_min_traveltime.getDiscountMoney() + " 元");
            this.outer.fragment.tv_first_train_time.setText(this.outer.fragment.mRouteOutline_min_traveltime.getFirstTrainTime());
            this.outer.fragment.tv_last_train_time.setText(this.outer.fragment.mRouteOutline_min_traveltime.getLastTrainTime());
            // Each of the four rows shows its own outline's total time, so all four outline fields
            // must be non-null here; the first null one throws and leaves every later view unchanged.
            this.outer.fragment.tv_traveltime_traveltime.setText(this.outer.fragment.mRouteOutline_min_traveltime.getTotalTravelTime() + " 分鐘 >");
            this.outer.fragment.tv_traveltime_transfertime.setText(this.outer.fragment.mRouteOutline_min_transfertime.getTotalTravelTime() + " 分鐘 >");
            this.outer.fragment.tv_traveltime_walkingtime.setText(this.outer.fragment.mRouteOutline_min_walkingtime.getTotalTravelTime() + " 分鐘 >");
            this.outer.fragment.tv_traveltime_SplWalk.setText(this.outer.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.getTotalTravelTime() + " 分鐘 >");
            // start_et is read when run() executes, and the same start text goes into all four rows.
            this.outer.fragment.tv_travel_start_st_traveltime.setText("從 " + this.outer.fragment.start_et.getText() + "發車");
            this.outer.fragment.tv_travel_start_st_transfertime.setText("從 " + this.outer.fragment.start_et.getText() + "發車");
            this.outer.fragment.tv_travel_start_st_walkingtime.setText("從 " + this.outer.fragment.start_et.getText() + "發車");
            this.outer.fragment.tv_travel_start_st_SplWalk.setText("從 " + this.outer.fragment.start_et.getText() + "發車");
            // Station counts use the constructor values, not the outlines: tStNum pairs with
            // traveltime, tTimeStNum with transfertime, walkStNum with walkingtime and splWalkStNum
            // with SplWalk.
            this.outer.fragment.tv_travel_st_count_traveltime.setText("經過 " + this.tStNum + "站");
            this.outer.fragment.tv_travel_st_count_transfertime.setText("經過 " + this.tTimeStNum + "站");
            this.outer.fragment.tv_travel_st_count_walkingtime.setText("經過 " + this.walkStNum + "站");
            this.outer.fragment.tv_travel_st_count_SplWalk.setText("經過 " + this.splWalkStNum + "站");
            this.outer.fragment.tv_travel_start_time_traveltime.setText("於" + this.outer.fragment.mRouteOutline_min_traveltime.getStationTrainTime());
            this.outer.fragment.tv_travel_start_time_transfertime.setText("於" + this.outer.fragment.mRouteOutline_min_transfertime.getStationTrainTime());
            this.outer.fragment.tv_travel_start_time_walkingtime.setText("於" + this.outer.fragment.mRouteOutline_min_walkingtime.getStationTrainTime());
            this.outer.fragment.tv_travel_start_time_SplWalk.setText("於" + this.outer.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.getStationTrainTime());
            // Each summary path is split on every hyphen, so "A-B-C" yields three entries;
            // String.split drops trailing empty pieces.
            String[] routeOutline_min_traveltime_SummaryPath = this.outer.fragment.mRouteOutline_min_traveltime.getSummaryPath().split("-");
            String[] routeOutline_min_transfertime_SummaryPath = this.outer.fragment.mRouteOutline_min_transfertime.getSummaryPath().split("-");
            String[] routeOutline_min_walkingtime_SummaryPath = this.outer.fragment.mRouteOutline_min_walkingtime.getSummaryPath().split("-");
            String[] routeOutline_min_splWalk_SummaryPath = this.outer.fragment.mRouteOutline_min_traveltimeWithIsSplWalk.getSummaryPath().split("-");
            this.outer.fragment.updateRecyclerViewWithData(routeOutline_min_traveltime_SummaryPath, this.outer.fragment.recyclerView_line_traveltime, null, false);
            this.outer.fragment.updateRecyclerViewWithData(routeOutline_min_transfertime_SummaryPath, this.outer.fragment.recyclerView_line_transfertime, null, false);
            this.outer.fragment.updateRecyclerViewWithData(routeOutline_min_walkingtime_SummaryPath, this.outer.fragment.recyclerView_line_walkingtime, null, false);
            // Only the SplWalk list passes true as the last argument; all four pass null as the third
            // argument.
            this.outer.fragment.updateRecyclerViewWithData(routeOutline_min_splWalk_SummaryPath, this.outer.fragment.recyclerView_line_SplWalk, null, true);
            // The dialog is dismissed only after every view is filled, and the refresh and bottom
            // sheet change follow, so both act on fully updated content.
            this.outer.fragment.pRoutePlannerDialog.dismiss();
            TripMapFragment.triggerRefresh(this.outer.fragment);
            TripMapFragment.getBottomSheetBehavior(this.outer.fragment).setState(BottomSheetBehavior.STATE_EXPANDED);
            // Each listener receives this Runnable, which lets it reach the fragment through outer;
            // every run replaces any listener these four views already had.
            this.outer.fragment.tv_traveltime_traveltime.setOnClickListener(new TravelTimeRowClick(this));
            this.outer.fragment.tv_traveltime_transfertime.setOnClickListener(new TransferTimeRowClick(this));
            this.outer.fragment.tv_traveltime_walkingtime.setOnClickListener(new WalkingTimeRowClick(this));
            this.outer.fragment.tv_traveltime_SplWalk.setOnClickListener(new SplWalkRowClick(this));
        }
    }

    /*
     * Click listener that reaches the fragment through parent.outer.fragment and either applies
     * mRouteOutline_min_traveltime with min_traveltime_routeDetailsList or collapses the bottom
     * sheet.
     */
    static class TravelTimeRowClick implements View.OnClickListener {
        final ShowRouteOutlines parent;

        TravelTimeRowClick(ShowRouteOutlines parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {


            // The outline is applied only when tv_traveltime_traveltime shows at least six
            // characters; five or fewer collapse the bottom sheet instead.
            if( parent.outer.fragment.tv_traveltime_traveltime.getText().length()>=6 )
            {
                TripMapFragment.applyRouteOutline(parent.outer.fragment, parent.outer.fragment.mRouteOutline_min_traveltime, parent.outer.min_traveltime_routeDetailsList);
            }
            else
            {
                tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapFragment.getBottomSheetBehavior(parent.outer.fragment).setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

        }
    }

    /*
     * Click listener that reaches the fragment through parent.outer.fragment and either applies
     * mRouteOutline_min_transfertime with min_transfer_routeDetailsList or collapses the bottom
     * sheet.
     */
    static class TransferTimeRowClick implements View.OnClickListener {
        final ShowRouteOutlines parent;

        TransferTimeRowClick(ShowRouteOutlines parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {

            // The outline is applied only when tv_traveltime_transfertime shows at least six
            // characters; five or fewer collapse the bottom sheet instead.
            if( parent.outer.fragment.tv_traveltime_transfertime.getText().length()>=6 )
            {
                TripMapFragment.applyRouteOutline(parent.outer.fragment, parent.outer.fragment.mRouteOutline_min_transfertime, parent.outer.min_transfer_routeDetailsList);
            }
            else
            {
                tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapFragment.getBottomSheetBehavior(parent.outer.fragment).setState(BottomSheetBehavior.STATE_COLLAPSED);

            }

        }
    }

    /*
     * Click listener that reaches the fragment through parent.outer.fragment and either applies
     * mRouteOutline_min_walkingtime with min_walkingtime_routeDetailsList or collapses the bottom
     * sheet.
     */
    static class WalkingTimeRowClick implements View.OnClickListener {
        final ShowRouteOutlines parent;

        WalkingTimeRowClick(ShowRouteOutlines parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {

            // The outline is applied only when tv_traveltime_walkingtime shows at least six
            // characters; five or fewer collapse the bottom sheet instead.
            if( parent.outer.fragment.tv_traveltime_walkingtime.getText().length()>=6 )
            {
                TripMapFragment.applyRouteOutline(parent.outer.fragment, parent.outer.fragment.mRouteOutline_min_walkingtime, parent.outer.min_walkingtime_routeDetailsList);
            }
            else
            {
                tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapFragment.getBottomSheetBehavior(parent.outer.fragment).setState(BottomSheetBehavior.STATE_COLLAPSED);

            }

        }
    }

    /*
     * Click listener that reaches the fragment through parent.outer.fragment and either applies
     * mRouteOutline_min_traveltimeWithIsSplWalk with min_traveltimeWithIsSplWalk_routeDetailsList
     * or collapses the bottom sheet.
     */
    static class SplWalkRowClick implements View.OnClickListener {
        final ShowRouteOutlines parent;

        SplWalkRowClick(ShowRouteOutlines parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {

            // The outline is applied only when tv_traveltime_SplWalk shows at least six
            // characters; five or fewer collapse the bottom sheet instead.
            if(  parent.outer.fragment.tv_traveltime_SplWalk.getText().length()>=6 )
            {
                TripMapFragment.applyRouteOutline(parent.outer.fragment, parent.outer.fragment.mRouteOutline_min_traveltimeWithIsSplWalk, parent.outer.min_traveltimeWithIsSplWalk_routeDetailsList);
            }
            else
            {
                tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapFragment.getBottomSheetBehavior(parent.outer.fragment).setState(BottomSheetBehavior.STATE_COLLAPSED);

            }

        }
    }

    /*
     * Builds a station-detail screen for one start station from three included sub-layouts. In the
     * second sub-layout, a station spinner sits with previous and next buttons. The buttons move a
     * shared current index, and two flags tell the spinner listener whether a selection came from
     * them; then reflash redraws for the chosen destination. The first sub-layout lists exits as table
     * rows read from DAO_Exit through mSU. The third loads a station map image, a WebView whose links
     * are checked against URL rules, and bus, parking and bike buttons. startStation must be set
     * before any init or list method runs, because all of them read its id.
     */

    /**
     * Wires the second sub-layout. It must run after view_include_station_sub2 and startStation
     * are set, since it reads both.
     */
    private void initStationSub2() {
        train_title_tv = view_include_station_sub2.findViewById(R.id.train_title_tv);                 //列車行駛欄位
        st_spinner = view_include_station_sub2.findViewById(R.id.spinner);                            //車站spinner
        bt_pre_st = view_include_station_sub2.findViewById(R.id.bt_pre_st);                           //車站切換
        bt_next_st = view_include_station_sub2.findViewById(R.id.bt_next_st);
        bt_next_st.setOnClickListener(new View.OnClickListener() {                                          //下一站
            @Override
            public void onClick(View v) {
                bt_next_st_Flag = true;
                // Advances only while below the last item, so the index stays put at the end. For
                // example, with 4 items an index of 3 is not moved.
                if (getSpinnerCurrentIndex(TripMapFragment.this) < Spinner_items.size() - 1) {
                    setSpinnerCurrentIndex(TripMapFragment.this, getSpinnerCurrentIndex(TripMapFragment.this) + 1);
                }
                // Posting defers setSelection until this click has finished, so the flag is
                // already set when the listener fires.
                st_spinner.post(new Runnable() {
                    @Override
                    public void run() {
                        st_spinner.setSelection(getSpinnerCurrentIndex(TripMapFragment.this));
                    }
                });
            }
        });

        bt_pre_st.setOnClickListener(new View.OnClickListener() {                                           //前一站
            @Override
            public void onClick(View v) {
                bt_pre_st_Flag = true;
                // Stops at 0, so the index never goes negative.
                if (getSpinnerCurrentIndex(TripMapFragment.this) > 0) {
                    setSpinnerCurrentIndex(TripMapFragment.this, getSpinnerCurrentIndex(TripMapFragment.this) - 1);
                }
                st_spinner.post(new Runnable() {
                    @Override
                    public void run() {
                        st_spinner.setSelection(getSpinnerCurrentIndex(TripMapFragment.this));
                    }
                });
            }
        });

        st_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A button has already moved the current index. The pre index is brought level
                // with it and both flags are cleared, so the next change counts as a direct pick.
                if (bt_pre_st_Flag == true || bt_next_st_Flag == true) {
                    if (getSpinnerPreIndex(TripMapFragment.this) != getSpinnerCurrentIndex(TripMapFragment.this)) {
                        setSpinnerPreIndex(TripMapFragment.this, getSpinnerCurrentIndex(TripMapFragment.this));
                    }
                    bt_pre_st_Flag = false;
                    bt_next_st_Flag = false;
                } else {
                    // A direct pick in the spinner becomes the current index.
                    setSpinnerCurrentIndex(TripMapFragment.this, position);
                }
                // Both paths end here and redraw sub2 for the destination at the current index.
                // That index must be valid for destNames, or get throws IndexOutOfBoundsException.
                reflash(view_include_station_sub2, destNames.get(getSpinnerCurrentIndex(TripMapFragment.this)),
                        getStartStation(TripMapFragment.this).id, getSpinnerCurrentIndex(TripMapFragment.this));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        view_include_station_sub2.findViewById(R.id.include_CartPosition);
        car_open_text = view_include_station_sub2.findViewById(R.id.tv_car_open);

        listView_sub2 = view_include_station_sub2.findViewById(R.id.list);

        if (destNames != null) {
            // Empties the old list in place before the field is pointed at the fresh list from
            // getDestList.
            destNames.clear();
        }
        destNames = getDestList(startStation.id);
        // For 1, 2 or 4 destinations, resetLineMenu gets the last index (size minus one). Any
        // other count leaves the menu untouched.
        if (destNames.size() == 2) {
            resetLineMenu(destNames, 1);
        } else if (destNames.size() == 4) {
            resetLineMenu(destNames, 3);
        } else if (destNames.size() == 1) {
            resetLineMenu(destNames, 0);
        }
    }

    /**
     * Runs getNextTrainInfo on an io scheduler and delivers the result on the main thread to
     * parseTrainTimes, together with the one-element array. Failures are only logged with
     * their stack trace.
     */
    private String callWS_NextTrain(View view, String stationId) {
        String[] nextTrainInfo = {""};
        Observable.fromCallable(() -> getNextTrainInfo(stationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    parseTrainTimes(nextTrainInfo, info);
                }, e -> {
                    Log.e(TAG, "error: " + Log.getStackTraceString(e));
                });
        return nextTrainInfo[0];
    }

    /**
     * Counts '-' characters by comparing the length before and after removing them. For example,
     * "A-B-C" is 5 long and "ABC" is 3, giving 2. null or empty gives 0.
     */
    public static int countHyphens(String string) {
        if (string == null || string.isEmpty()) {
            return 0;
        }
        int originalLength = string.length();
        int newLength = string.replace("-", "").length();
        return originalLength - newLength;
    }

    /**
     * Static bridge that passes its arguments unchanged to drawMap on the given fragment.
     */
    static void populateDestList(TripMapFragment fragment, List list, int index, String first, String second,
            ArrayList items) {
        fragment.drawMap(list, index, first, second, items);
    }

    /**
     * Warning dialog shown when a station has no parking data.
     */
    private void showNoParkingDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("停車場資訊").setContentText("無資料").setConfirmText("確定");
        pDialog.show();
        // The confirm button is set again after show(), with a listener that only dismisses the
        // dialog.
        pDialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Forwards to restTimer on the given fragment.
     */
    static void restartTimer(TripMapFragment fragment) {
        fragment.restTimer();
    }

    /**
     * Rebuilds the exit table from the database, one clickable row per ExitInfo of startStation.
     * Each row holds, in order: exit icon, text, lift or wheelchair icon, escalator icon, stairs
     * icon and arrow.
     */
    private void showExitList() {
        iNumber = 0;

        STUtil.Companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_exit), "出入口", null);

        // 把detail裡的各行 添加到 出入口List
        TableLayout detailTable = view_include_station_sub1.findViewById(R.id.out_list);
        detailTable.setStretchAllColumns(true);
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        detailTable.removeAllViews();

        //創建個TableRow.LayoutParams(LayoutParams中屬性的總和)
        TableRow.LayoutParams rl_rowparams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        // All icon columns share one size, 35 passed through getPixels, with 1-pixel margins.
        ViewGroup.MarginLayoutParams rl_colparams = new TableRow.LayoutParams(STUtil.Companion.getPixels(getActivity(), 35), STUtil.Companion.getPixels(getActivity(), 35));
        rl_colparams.setMargins(1, 1, 1, 1);
        List<ExitInfo> list = DAO_Exit.getExitListBySID(mSU, startStation.id);
        for (ExitInfo item : list) {
            TableRow exit_num_row = new TableRow(getContext());
            exit_num_row.setLayoutParams(rl_rowparams);                 //表格的參數（全寬）
            exit_num_row.setGravity(Gravity.CENTER);                    //設定列的中間對齊
            exit_num_row.setBackgroundResource(R.drawable.textview_border_click_old);
            exit_num_row.setMinimumHeight(STUtil.Companion.getPixels(getContext(), 50));

            ImageView exit_icon = new ImageView(getContext());
            // The icon is chosen from the exit number string, which also becomes the icon's
            // accessibility text.
            exit_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), (TrtcUtil_k.companionInstance.GetExitPicByName(item.ExitNO))));
            exit_icon.setContentDescription(item.ExitNO);
            exit_icon.setLayoutParams(rl_colparams);
            exit_num_row.addView(exit_icon);

            TextView exit_text = new TextView(getContext());

            // Noted replaces Describe only when it is non-null and contains "施工". Spaces are
            // removed in either case before the line-break filter runs.
            if (!(item.Noted == null) && item.Noted.contains("施工")) {
                exit_text.setText(TrtcUtil.stringBreakLineFilter(item.Noted.replaceAll(" ", "")));
            } else {
                exit_text.setText(TrtcUtil.stringBreakLineFilter(item.Describe.replaceAll(" ", "")));
            }

            DisplayMetrics metrics = new DisplayMetrics(); // 創建DisplayMetrics 物件
            // 透過getWindowManager() 得到WindowManager
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 取得螢幕解析度
            /** 設置TextView寬度大小, 以利自動換行用
             *      metrics.widthPixels    螢幕寬度(像素)
             */
            int txtWidth = metrics.widthPixels - (10 + STUtil.Companion.getPixels(getActivity(), 43) * 5);
            // The width leaves room for five 43-unit columns plus 10 pixels. For example, on a
            // 1080-pixel-wide screen where getPixels(…, 43) gives 129, the text gets 1080 − (10 +
            // 645) = 425 pixels and wraps within up to 6 lines.
            exit_text.setWidth(txtWidth);

            exit_text.setMaxLines(6);

            exit_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            exit_text.setTextColor(Color.BLACK);
            exit_text.setGravity(Gravity.CENTER_VERTICAL);              // 設定垂直置中對齊
            exit_text.setPadding(0, 0, 12, 0);                          //textview안 text의 padding
            exit_num_row.addView(exit_text);

            ImageView ivElevator = new ImageView(getActivity());
            ivElevator.setContentDescription("");
            // Lift icon when newtype1 is "1"; wheelchair icon only when newtype1 is "0" and
            // Disabled is "1". Otherwise the view stays empty but is still added, so columns line
            // up across rows.
            if (item.newtype1.equals("1")) {
                setImgPicNDesc(ivElevator, R.drawable.elevator, "無障礙電梯");
            } else if (item.newtype1.equals("0")) {
                if (item.Disabled.equals("1")) {
                    setImgPicNDesc(ivElevator, R.drawable.wheelchair, "無障礙出口");
                }
            }
            ivElevator.setLayoutParams(rl_colparams);
            exit_num_row.addView(ivElevator);


            // 手扶梯圖示
            ImageView ivEscalator = new ImageView(getActivity());
            ivEscalator.setContentDescription("");
            // The separator prefix joins the escalator text to a non-empty lift description, so
            // the two read as one list.
            String elevatorDesc = ivElevator.getContentDescription().equals("") ? "" : "、";
            // The order of checks sets precedence: newtype8, then newtype7, then newtype3 and
            // newtype4 together. Only when none of these hold are newtype3 to newtype6 tested one
            // by one, each match calling setImgPicNDesc on the same view. Integer.parseInt throws
            // NumberFormatException if a field is not an integer string.
            if (Integer.parseInt(item.newtype8) > 0) {
                setImgPicNDesc(ivEscalator, R.drawable.escalator_updown, elevatorDesc + "上下電扶梯");
            } else if (Integer.parseInt(item.newtype7) > 0) {
                setImgPicNDesc(ivEscalator, R.drawable.adjust_updown, elevatorDesc + "上下電扶梯");
            } else {
                if (Integer.parseInt(item.newtype3) > 0 && Integer.parseInt(item.newtype4) > 0) {
                    setImgPicNDesc(ivEscalator, R.drawable.adjust_updown, elevatorDesc + "上下電扶梯");
                } else {
                    if (Integer.parseInt(item.newtype3) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.escalator_up, elevatorDesc + "往上電扶梯");
                    }
                    if (Integer.parseInt(item.newtype4) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.escalator_down, elevatorDesc + "往下電扶梯");
                    }

                    if (Integer.parseInt(item.newtype5) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.adjust_up, elevatorDesc + "往上電扶梯");
                    }
                    if (Integer.parseInt(item.newtype6) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.adjust_down, elevatorDesc + "往下電扶梯");
                    }
                }
            }
            ivEscalator.setLayoutParams(rl_colparams);
            exit_num_row.addView(ivEscalator);

            ImageView ivStair = new ImageView(getActivity());
            if (item.newtype2.equals("1")) {
                ivStair.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.stairs));

                // The stairs text is worded as an addition when either the lift or the escalator
                // view has a description; otherwise it stands alone.
                if (!(ivElevator.getContentDescription().equals("") && ivEscalator.getContentDescription().equals(""))) {
                    ivStair.setContentDescription("及樓梯");
                } else {
                    ivStair.setContentDescription("樓梯");
                }
            }
            ivStair.setLayoutParams(rl_colparams);
            exit_num_row.addView(ivStair);

            //箭頭(>)
            ImageView img1 = new ImageView(getActivity());
            img1.setImageResource(R.drawable.icon_arrow_2);                              //設定ImageView顯示的圖片
            img1.setLayoutParams(rl_colparams);        //tableRow.LayoutParams   imageView要與文字對齊
            exit_num_row.addView(img1);


            // Copies the counter into a final local, so each row's lambda keeps its own position
            // (0, 1, 2 …) instead of the value iNumber holds at click time.
            final int currentCount = iNumber;  // for click event
            exit_num_row.setClickable(true);
            exit_num_row.setOnClickListener(v -> onExitClick(currentCount, v));
            detailTable.addView(exit_num_row);

            iNumber++;
        }
    }

    /**
     * Forwards to fetchRouteOutlines on the given fragment, with the same client, request,
     * shared retry counter and handler.
     */
    static void executeRequest(TripMapFragment fragment, OkHttpClient client, Request request,
            AtomicInteger retryCount, int maxRetries, Handler handler, String first, String second) {
        fragment.fetchRouteOutlines(client, request, retryCount, maxRetries, handler, first, second);
    }

    /**
     * Wires the third sub-layout for startStation: the map image, the WebView page and the bus,
     * parking and bike buttons.
     */
    private void initStationSub3() {
        bt_bus = view_include_station_sub3.findViewById(R.id.bt_bus);
        bt_car_park = view_include_station_sub3.findViewById(R.id.bt_car_park);
        bt_ubike = view_include_station_sub3.findViewById(R.id.bt_ubike);
        SubsamplingScaleImageView iv_STInfomap = view_include_station_sub3.findViewById(R.id.iv_STInfomap);
        // 車站位置圖
        String mapUrl = stationInFoMapUrl + startStation.id + ".jpg";
        // downloadOnly fetches the image into a local File, so the subsampling view can decode it
        // from a file Uri. On failure, the stub drawable is shown instead.
        Glide.with(this).downloadOnly().load(mapUrl).error(R.drawable.stub)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        iv_STInfomap.setImage(ImageSource.resource(R.drawable.stub));
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        iv_STInfomap.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                });
        iv_STInfomap.setOnClickListener(v -> onStationMapClick(v));
        iv_STInfomap.setContentDescription(startStation.id + "車站位置圖");

        mWebView = view_include_station_sub3.findViewById(R.id.webview);
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
        // JavaScript, geolocation and DOM storage are enabled for every page this WebView loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to any requesting origin without retaining the choice (the
                // third argument is false).
                callback.invoke(origin, true, false);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // A URL loads in this WebView only when it passes both the domain check and the
            // parameter check; anything else opens in an external browser. Returning true in both
            // cases stops the WebView from loading the URL on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 白名單內的網址在頁內開啟，其餘交給外部瀏覽器
                if (UrlConfig.CheckDomainInWhiteList(url) && UrlConfig.CheckWebParamsIsOk(url)) {
                    view.loadUrl(url);
                } else {
                    IntentUtil.goToBrowserLink(getContext(), url);
                }
                return true;
            }
        });
        // The page address is built from the station id.
        mWebView.loadUrl("https://exits.transit.example/exitwebpage/" + startStation.id + "/android");

        bt_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Station name and id are added only when a start station exists. The bus page
                // opens either way, possibly with an empty bundle.
                if (getStartStation(TripMapFragment.this) != null) {
                    bundle.putString("Station", getStartStation(TripMapFragment.this).name);
                    bundle.putString("stationID", getStartStation(TripMapFragment.this).id);
                }
                IntentUtil.goAppInnerPage(getActivity(), BusStationsList.class, bundle);
            }
        });
        bt_car_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parking and bike handlers read startStation at click time, so they use
                // whichever station is current then.
                showCarParkInfo(TripMapFragment.this, getContext(), getStartStation(TripMapFragment.this).id,
                        getStartStation(TripMapFragment.this).name);
            }
        });
        bt_ubike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUbikeInfo(TripMapFragment.this, getStartStation(TripMapFragment.this).id);
            }
        });
    }

    // 依目的地名稱與路線代碼判斷路線編號，無法判斷時回傳 -1
    private int findLine(String namePark, String LineNo) {

        // For line code "031", the digits in the name decide the result. "1" is checked before
        // "5", so a name containing both gives 1, and a name containing neither also gives 1.
        if (LineNo.equals("031")) {

            if (namePark.contains("1")) {
                return 1;
            } else if (namePark.contains("5")) {
                return 5;
            } else {
                return 1;
            }

        } else if (LineNo.equals("213")) {
            // "213" gives 8 whatever the name.
            return 8;
        } else if ((namePark.contains("七張") || namePark.contains("新店") || namePark.contains("松山")) ||
                (namePark.contains("終點站") && ((Integer.parseInt(startStation.id) == 33) || (Integer.parseInt(startStation.id) == 111)))) {
            // From here, the first matching branch wins. The branches test name fragments and, for
            // names containing "終點站", the numeric start station id.
            // Integer.parseInt(startStation.id) throws NumberFormatException for a non-numeric id.
            return 3;
        } else if ((namePark.contains("北投(新北投)")) || (namePark.contains("終點站") && Integer.parseInt(startStation.id) == 65)) {
            return 7;
        } else if (((namePark.contains("北投") && Integer.parseInt(startStation.id) == 64) || (namePark.contains("大安") || namePark.contains("淡水") || namePark.contains("象山") ||
                (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 71 || Integer.parseInt(startStation.id) == 99))))) {
            return 2;
        } else if ((namePark.contains("迴龍") || namePark.contains("蘆洲") || namePark.contains("南勢角") || (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 174 || Integer.parseInt(startStation.id) == 179 || Integer.parseInt(startStation.id) == 48)))) {
            return 4;
        } else if ((namePark.contains("動物園")) || (namePark.contains("南港展覽館") && !namePark.contains("板南線") && Integer.parseInt(startStation.id) <= 31) || (namePark.contains("終點站") && namePark.contains("文湖線") && Integer.parseInt(startStation.id) == 31) || (Integer.parseInt(startStation.id) == 19)) {
            // Start station id 19 also lands here with any name, since that test stands alone in
            // the condition. For example, LineNo "000" with a name containing "動物園" passes no
            // earlier test and returns 1.
            return 1;
        } else if ((namePark.contains("頂埔")) ||
                (namePark.contains("南港展覽館") && Integer.parseInt(startStation.id) > 31) ||
                (namePark.contains("板南線") && Integer.parseInt(startStation.id) <= 31) ||
                (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 76 ||
                        Integer.parseInt(startStation.id) == 31))) {
            // The id threshold 31 splits names containing "南港展覽館": ids above 31 reach this branch,
            // as do ids up to 31 whose name also contains "板南線".
            return 5;
        } else if ((namePark.contains("小碧潭") && (Integer.parseInt(startStation.id) == 64)) ||
                (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 32))) {
            return 6;
        } else if ((namePark.contains("大坪林")) ||
                (namePark.contains("新北產業園區")) ||
                namePark.contains("6")
        ) {
            // Any name containing the digit "6" also lands here when no earlier test matched.
            return 8;
        } else {
            // -1 signals that no branch matched.
            return -1;
        }
    }

    /*
     * Backs a metro map screen: a tap on the map is matched to a station by polygon hit test or by the
     * nearest marker, and a locker row is built for the station panel. Weather readings fetched over
     * HTTP are cached by station id in a static map and shown in a title view. Next-train data from a
     * web service is decoded with Gson and turned into NextTrain entries, each with a route image code
     * and a countdown label. The first entry then picks a station code that decides which cart-load
     * web service is queried. Choosing a destination hides the route info views and hands start and
     * end names to the trip planning activity.
     */



    /**
     * Returns the station whose polygon contains the point, or else the nearest marker within 85
     * px, or else null. Example: with a marker at (100,100), a tap at (160,150) gives
     * 3600+2500=6100, under 85*85=7225, so it matches. A tap at (190,100) gives 8100 and is
     * skipped.
     */
    private Station findStation(float x, float y) {
        for (Polygon polygon : stationPolygon.keySet()) {
            // Coordinates are truncated to int. Where polygons overlap, the first match in HashMap
            // iteration order wins, and that order is unspecified.
            if (polygon.contains((int) x, (int) y)) {
                HashMap<Polygon, Station> polygonStationHashMap = stationPolygon;
                return polygonStationHashMap.get(polygon);
            }
        }

        Station station = null;
        float minDistance = Float.MAX_VALUE;
        for (Point point : stationLocation.keySet()) {
            // Squared distance is compared with the squared radius, so no square root is needed.
            float distance = (float) (Math.pow(point.x - x, 2) + (float) Math.pow(point.y - y, 2));
            if (distance > 85 * 85) continue;
            if (distance < minDistance) {
                station = stationLocation.get(point);
                minDistance = distance;
            }
        }
        return station;
    }


    /**
     * SneakyThrows lets the checked JSONException from getString escape without being declared.
     */
    @SneakyThrows
    private void showWeatherTitle(String zh_tw, String searchCountyId, Object getAllData) {
        // The view is made visible even when the cache is empty, and in that case it keeps
        // whatever text it already had.
        fragmentTripMapBinding.tvTitleMapMain2.setVisibility(View.VISIBLE);
        if (weatherDate != null && weatherDate.size() > 0) {
            String sid = weatherDate.get(searchCountyId).getString("sid");
            String pop6h = weatherDate.get(searchCountyId).getString("pop6h");
            String temp = weatherDate.get(searchCountyId).getString("temp");
            String writedatetime = weatherDate.get(searchCountyId).getString("writedatetime");
            // Example: zh_tw "台北" with temp "25" and pop6h "30" shows three lines: 台北, 溫度 25°C,
            // 降雨機率 30%.
            fragmentTripMapBinding.tvTitleMapMain2.setText(zh_tw + "\n溫度 " + temp + "°C\n降雨機率 " + pop6h + "%");
        }
    }

    /**
     * Builds one locker row: icon and label on the left, description on the right. As the
     * parameters stand, tv_LineTime is shown as the location, the *_totalNum values after 總數 and
     * the *_Time values after 剩餘, with big always listed before small.
     */
    private TableRow genClosetTableRow(String tv_LineTime,
                                       String small_Time,
                                       String small_totalNum,
                                       String big_Time,
                                       String big_totalNum) {
        tr1 = new TableRow(getContext());
        //圖文 背景
        final Drawable closet_color = ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old);
        tr1.setBackground(closet_color);
        //設定Row的參數
        tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        //////////////////////////圖標///////////////////////////////////////////////
        ll_TableRow = new LinearLayout(getContext());
        ll_TableRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_TableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        im_TableRow = new ImageView(getContext());
        im_TableRow.setImageResource(R.drawable.locker);
        // The icon size and padding are raw pixels, while the text sizes below are in dip.
        im_TableRow.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow.setPadding(10, 0, 10, 0);
        //////////////////////////標籤///////////////////////////////////////////////
        tv_TableRow = new TextView(getContext());
        tv_TableRow.setTextColor(Color.BLACK);
        tv_TableRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_TableRow.setText("置物櫃");
        // Hidden from screen readers because closetDesc's content description already begins with
        // 置物櫃, so the word is not spoken twice.
        tv_TableRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        //////////////////////////內容///////////////////////////////////////////////
        closetDesc = new TextView(getContext());
        closetDesc.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        // Fixes the description width at whatever STUtil.Companion.getPixels returns for 120.
        closetDesc.setWidth(STUtil.Companion.getPixels(getContext(), 120));
        ll_TableRow.addView(im_TableRow);
        ll_TableRow.addView(tv_TableRow);
        tr1.addView(ll_TableRow);
        // Example: location "B1", totals 10 big and 20 small, remaining 3 big and 5 small reads as
        // 位置: / B1 / 總數:10(大)、20(小) / 剩餘:3(大)、5(小).
        closetDesc.setText(new StringBuilder().append("位置:\n")
                .append(tv_LineTime)
                .append("\n")
                .append("總數:").append(big_totalNum)
                .append("(大)、")
                .append(small_totalNum)
                .append("(小)")
                .append("\n")
                .append("剩餘:").append(big_Time)
                .append("(大)、")
                .append(small_Time)
                .append("(小)")
                .toString());
        // Unlike the visible text, the spoken text puts the location on the same line after
        // 置物櫃位置:, so the reader announces what the location belongs to.
        closetDesc.setContentDescription(new StringBuilder().append("置物櫃位置:")
                .append(tv_LineTime)
                .append("\n")
                .append("總數:").append(big_totalNum)
                .append("(大)、")
                .append(small_totalNum)
                .append("(小)")
                .append("\n")
                .append("剩餘:").append(big_Time)
                .append("(大)、")
                .append(small_Time)
                .append("(小)")
                .toString());
        closetDesc.setTextColor(Color.BLACK);
        closetDesc.setGravity(Gravity.CENTER_VERTICAL);
        closetDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tr1.addView(closetDesc);
        return tr1;
    }
    /**
     * Maps each TrainTimeDetail in the raw list to one NextTrain, in the same order. An empty list
     * returns at once and leaves errStatement untouched. trainTime's noservice and stationname
     * must be non-null.
     */
    private List getNextTrainList(TrainTime trainTime, List trainTimeDetailList) {
        List trainList = new ArrayList();
        if (trainTimeDetailList.size() == 0) {
            return trainList;
        }

        //是否異常
        String err = trainTime.getNoservice();
        // This check uses contains, while the per-train ErrMsg below uses a trimmed equals, so the
        // two can disagree on padded values.
        if (err.toString().contains("YES")) {
            errStatement = trainTime.getErrStatement();
        } else {
            errStatement = "";
        }
        //月台
        String stationName = trainTime.getStationname().trim();
        // True only for the listed stations. There, zero or near countdowns read 即將發車 instead of
        // the arrival wording.
        boolean isFirstBound;
        if (stationName.equals("淡水站")
                || stationName.equals("象山站")
                || stationName.equals("蘆洲站")
                || stationName.equals("迴龍站")
                || stationName.equals("南勢角站")
                || stationName.equals("新店站")
                || stationName.equals("松山站")
                || stationName.equals("小碧潭站")
                || stationName.equals("頂埔站")
                || stationName.equals("動物園站")
                || stationName.equals("南港展覽館站")
                || stationName.equals("新北產業園區站")) {
            isFirstBound = true;
        } else {
            isFirstBound = false;
        }
        for (Object obj : trainTimeDetailList) {
            TrainTimeDetail detail = (TrainTimeDetail) obj;
            NextTrain nextTrain = new NextTrain();

            nextTrain.stnid = detail.getStnid();
            nextTrain.tripno = detail.getTripno();
            nextTrain.PVID = detail.getPVID();
            nextTrain.TID = detail.getTID();
            //設定列車圖片
            String token = detail.getStnid().trim();
            if (token.equals("G11")) {
                nextTrain.img = 3;
            } else if (token.equals("G13")) {
                nextTrain.img = 3;
            } else if (token.equals("BL18")) {
                nextTrain.img = 2;
            } else if (token.equals("G12")) {
                nextTrain.img = 3;
            } else if (token.equals("G01A")) {
                nextTrain.img = 4;
            } else if (token.equals("R27")) {
                nextTrain.img = 5;
            } else if (token.equals("B11")) {
                nextTrain.img = 6;
            } else if (token.startsWith("R")) {
                nextTrain.img = 7;
            } else if (token.startsWith("O")) {
                nextTrain.img = 8;
            } else if (token.startsWith("BL")) {
                nextTrain.img = 9;
            } else if (token.startsWith("BR")) {
                nextTrain.img = 10;
            } else if (token.startsWith("B")) {
                nextTrain.img = 11;
            } else if (token.startsWith("G")) {
                nextTrain.img = 12;
            } else if (token.startsWith("Y")) {
                nextTrain.img = 13;
            }

            //顯示文字
            String destination = detail.getDestination().trim();
            // Removes every 站 except for 台北車站; for example 淡水站 becomes 淡水.
            if (!destination.equals("台北車站")) {
                destination = destination.replace("站", "");
            }

            //忠孝復興站有單獨處理的狀況
            if (stationName.equals("忠孝復興站")) {
                String platform = detail.getPlatform().trim();
                if (detail.getDestination().trim().equals("南港展覽館站") && (platform.equals("M") || platform.equals("BL1"))) {
                    destination = "南港展覽館";
                }
            }
            nextTrain.line = destination;

            //顯示時間
            String tmpCntdown = detail.getCountdown().trim();
            // Split before the branch chain. "-1" or a value without a colon yields a single
            // token, so branches reading token1[1] need a colon.
            String[] token1 = tmpCntdown.trim().split(":");
            // Order matters: fixed markers are matched first, then the -2 prefix, then the
            // 大坪林/新北產業園區 rule, and only then the general computation.
            if (tmpCntdown.equals("00:00") || tmpCntdown.equals("-1")) {
                if (isFirstBound || (stationName.contains("大坪林") && destination.contains("新北產業園區"))) {
                    nextTrain.time = "即將發車";
                } else {
                    nextTrain.time = "列車進站動畫";
                }
            } else if (tmpCntdown.equals("59:05*") || tmpCntdown.equals("59:40*")) {
                nextTrain.time = "詳見通知";
            } else if (tmpCntdown.equals("59:50*"))
            {
                nextTrain.time = "營運時間已過";
            } else if (tmpCntdown.equals("59:59*"))
            {
                nextTrain.time = "擷取資料中";
            } else if (tmpCntdown.startsWith("-2")) {
                int cntDwnMin = Integer.parseInt(token1[1]);
                int scheduleMin = Integer.parseInt(detail.getDiffsec().trim());

                if (cntDwnMin > scheduleMin) {
                    nextTrain.time = "06:01";
                } else if (scheduleMin > cntDwnMin) {
                    nextTrain.time = "06:03";
                } else {
                    nextTrain.time = "06:07";
                }
            } else if (((stationName.contains("大坪林") && destination.contains("新北產業園區")) ||
                    (stationName.contains("新北產業園區") && destination.contains("大坪林")))
                    && (Integer.parseInt(token1[0]) * 60 + Integer.parseInt(token1[1])) < 40) {
                nextTrain.time = "即將發車";

            } else if (token1.length < 2) {
                nextTrain.time = "06:00";
            } else {
                try {
                    // shiftMin is the first token times 60 plus the second, minus diffsec. For
                    // example, "02:10" with diffsec 30 gives 130-30=100, which falls to the last
                    // branch and shows "01:40".
                    int shiftMin = Integer.parseInt(token1[0]) * 60 + Integer.parseInt(token1[1]) - Integer.parseInt(detail.getDiffsec().trim());
                    // The window from -15 up to 19 counts as at the platform. For example, "00:25"
                    // with diffsec 10 gives 15.
                    if (shiftMin < 20 && shiftMin >= -15) {
                        nextTrain.time = isFirstBound ? "即將發車" : "列車進站";
                    } else if (shiftMin < 0)
                    {
                        int sum_countdownMin = Integer.parseInt(token1[0]) * 60 + Integer.parseInt(token1[1]);
                        if (isFirstBound)
                        {
                            nextTrain.time = sum_countdownMin > 20 ? tmpCntdown : "即將發車";
                        } else {
                            nextTrain.time = sum_countdownMin > 20 ? tmpCntdown : "列車進站";
                        }
                    } else {
                        if (shiftMin > 900) {
                            nextTrain.time = "資料擷取中...";
                        } else {
                            // Rounds down to a multiple of 5, then formats as two-digit pairs. For
                            // example, 137 becomes 135 and shows "02:15".
                            shiftMin = shiftMin - (shiftMin % 5);
                            nextTrain.time = String.format("%02d", shiftMin / 60) + ":" + String.format("%02d", shiftMin % 60);
                        }
                    }

                    // ErrMsg is assigned only in this general branch; entries from the earlier
                    // branches leave it unset.
                    if (trainTime.getNoservice().trim().equals("YES")) {
                        nextTrain.ErrMsg = trainTime.getErrStatement();
                    } else {
                        nextTrain.ErrMsg = "";
                    }
                } catch (Exception ex) {
                    nextTrain.time = "暫無資料";
                    ex.printStackTrace();
                }
            }
            trainList.add(nextTrain);
        }
        return trainList;
    }


    /**
     * 取得目前點擊車站的相關資料
     */
    private Bundle getStationBundle(String ubikeVersion) {
        Bundle results = new Bundle();
        results.putString("stationId", startStation.id);
        results.putString("stationName", startStation.name);
        results.putString("ubikeVersion", ubikeVersion);

        return results;
    }

    /**
     * Asynchronous: the callbacks run on an OkHttp thread, results go into the static cache, and
     * dialogs are posted back with runOnUiThread. A new OkHttpClient is created on every call.
     */
    private void getWeather() throws JSONException, IOException, ParseException {//取得天氣預報
        String url = getString(R.string.api_station_weather);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
                // Any network failure shows a warning dialog that only its confirm button can
                // close.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SweetAlertDialog dialog = new SweetAlertDialog(TripMapFragment.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("提示")
                                .setContentText("暫無天氣資料，請稍候再試")
                                .setConfirmText("確定");
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                })
                                .show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only responses OkHttp reports as successful are handled; any other response
                // returns with no dialog and no cache change.
                if (response.isSuccessful()) {
                    final String finalErrorString;
                    if (response.code() == 200) {
                        String jsonString = response.body().string();
                        Gson gson = new Gson();
                        WeatherTable weatherTable = gson.fromJson(jsonString, WeatherTable.class);
                        List<WeatherTable.DataDTO> getAllData = weatherTable.getData();

                        // When the status flag is false or data is null, the service's own msg is
                        // shown in a dialog instead.
                        if (null != getAllData && weatherTable.getStatus()) {
                            for (int i = 0; i < getAllData.size(); i++) {
                                // put into weatherDate is the last step of the try, so an entry
                                // that throws is not cached while the others still are. A null
                                // field that raises NullPointerException, for example on
                                // toLowerCase, is skipped silently. A repeated sid overwrites the
                                // earlier entry.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("sid", getAllData.get(i).getStationSid());
                                    jsonObject.put("temp", getAllData.get(i).getTemp());
                                    jsonObject.put("writedatetime", getAllData.get(i).getWritedatetime());
                                    jsonObject.put("pop6h", getAllData.get(i).getpop6h());
                                    jsonObject.put("img", getAllData.get(i).getWeatherImg().toLowerCase(Locale.ROOT));
                                    weatherDate.put(getAllData.get(i).getStationSid(), jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException ns) {
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
                        } else {
                            // Declared final so the Runnable below can capture it.
                            finalErrorString = weatherTable.getMsg();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SweetAlertDialog dialog = new SweetAlertDialog(TripMapFragment.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("提示")
                                            .setContentText(finalErrorString)
                                            .setConfirmText("確定");
                                    dialog.setCancelable(false);
                                    dialog.setConfirmClickListener(sDialog -> {
                                                sDialog.dismissWithAnimation();
                                            })
                                            .show();
                                }
                            });

                        }

                    } else {
                        // Maps 400, 500 and 503 to messages ending R1, R2 and R3; any other code
                        // gets the message without a suffix.
                        Log.d(TAG, "系統忙碌中(HTTP:" + response.code() + ")");
                        if (response.code() == 400) {
                            finalErrorString = "資料錯誤，請稍候重試(R1)";
                        } else if (response.code() == 500) {
                            finalErrorString = "資料錯誤，請稍候重試(R2)";
                        } else if (response.code() == 503) {
                            finalErrorString = "資料錯誤，請稍候重試(R3)";
                        } else {
                            finalErrorString = "資料錯誤，請稍候重試";
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog dialog = new SweetAlertDialog(TripMapFragment.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("提示")
                                        .setContentText(finalErrorString)
                                        .setConfirmText("確定");
                                dialog.setCancelable(false);
                                dialog.setConfirmClickListener(sDialog -> {
                                            sDialog.dismissWithAnimation();
                                        })
                                        .show();
                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * 跳轉訊息
     **/
    private void gotoTrinPlan(String StartStation, String EndStation) {
        // Hides the ticket panel and route info sections before leaving, then sends log code "31"
        // and passes both names with type "st".
        cl_ticket.setVisibility(View.GONE);
        include_route_line_info_SplWalk.setVisibility(View.GONE);
        include_route_line_info_traveltime.setVisibility(View.GONE);
        include_route_line_info_transfertime.setVisibility(View.GONE);
        include_route_line_info_walkingtime.setVisibility(View.GONE);
        SingleHttpClient.sendLog(getActivity(), "31");

        Bundle bundle = new Bundle();
        bundle.putString("StartStation", StartStation);
        bundle.putString("EndStation", EndStation);
        bundle.putString("type", "st");
        IntentUtil.goAppInnerPage(getActivity(), TripPlanActivity_2024.class, bundle);
    }

    /**
     * 取得給進車的id
     **/
    private List fetchTrainInfo(String stationId_base, String startStation_name, String endStation_name) {
        // Returns null when the fetch yields an empty string, when any stage is empty, or when an
        // exception is caught. Otherwise it returns an empty list if no cart info was parsed, or a
        // one-element list. The context is cast to Activity, so the fragment must be hosted by an
        // Activity.
        List trainList = null;
        try {
            Context context = getContext();
            String jsonString = fetchNextTrain(stationId_base);
            if (!jsonString.equals("")) {
                // response.data is decoded through ObjectTypeAdapter as a loose map, then serialized
                // back to JSON and decoded again into typed TrainTime and TrainTimeDetail beans.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                        }.getType(), new ObjectTypeAdapter())
                        .create();
                //把 JSON 資料解析成 Java bean 型別
                WS_Response response = gson.fromJson(jsonString, WS_Response.class);
                if (response != null && response.status) {
                    TrainTime trainTime = new Gson().fromJson(gson.toJson(response.data), TrainTime.class);
                    Type typeT = new TypeToken<List<TrainTimeDetail>>(){}.getType();
                    List trainTimeDetailList = (List<TrainTimeDetail>) new Gson().fromJson(gson.toJson(trainTime.getDetails()), typeT);

                    if (trainTimeDetailList.size()>0) {
                        List<NextTrain> nextTrainList = getNextTrainList(trainTime, trainTimeDetailList);
                        if (nextTrainList.size()>0) {
                            // only the first train is evaluated
                            for (NextTrain nextTrain : nextTrainList) {
                                String g_PVID = null;
                                String g_TripNo = null;
                                String g_TID = null;

                                // Keeps the last detail whose destination, with 站 removed, appears
                                // in startStation_name. If none matches, the three ids stay null.
                                for (int i = 0; i < trainTimeDetailList.size(); i++) { //取得給進車的id
                                    if (startStation_name.contains(((TrainTimeDetail) trainTimeDetailList.get(i)).getDestination().replace("站", "").trim())) {
                                        g_TripNo = ((TrainTimeDetail) trainTimeDetailList.get(i)).getTripno();
                                        g_PVID = ((TrainTimeDetail) trainTimeDetailList.get(i)).getPVID();
                                        g_TID = ((TrainTimeDetail) trainTimeDetailList.get(i)).getTID();
                                    }
                                }

                                String start_Station_token = nextTrain.line.trim();
                                SpannableString spanStr = new SpannableString(start_Station_token);
                                Station destStation = null;
                                // The span only affects styling, and the lookup uses spanStr's
                                // plain text. setSpan needs at least four characters; otherwise it
                                // throws and the outer catch returns null.
                                if (start_Station_token.contains("(")) {
                                    spanStr.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    destStation = Station.getStationbyName_forDest(spanStr.toString().trim());
                                } else {
                                    destStation = Station.getStationbyName_forDest(start_Station_token);
                                }

                                // Sends log code "57-" followed by the station id.
                                SingleHttpClient.sendLog(context.getApplicationContext() , "57-"+stationId_base);

                                CartWeightInfo cartWeightInfo = null;
                                // Lower-cased so that the overrides below and the "b"/"bl" test
                                // compare lower-case ids.
                                String tmpStnId = nextTrain.stnid.trim().toLowerCase().toLowerCase();
                                // Station 009 toward 松山 or 新店 uses g18. Station 010 toward 南港展覽館
                                // or 亞東醫院 uses bl10 when endStation_name is "bl15", otherwise br4.
                                // Station 011 toward the listed destinations uses r08.
                                if (stationId_base.equals("009") && (destStation.name.equals("松山") || destStation.name.equals("新店")) ) {
                                    tmpStnId = "g18";
                                }

                                if (stationId_base.equals("010") && (destStation.name.equals("南港展覽館") || destStation.name.equals("亞東醫院"))) {
                                    if (endStation_name.equals("bl15")) {
                                        tmpStnId = "bl10";
                                    } else {
                                        tmpStnId = "br4";
                                    }
                                }

                                if (stationId_base.equals("011") ) {
                                    if ((destStation.name.contains("往北投/往淡水") || destStation.name.contains("象山"))) {
                                        tmpStnId = "r08";
                                    }
                                    if ((destStation.name.equals("淡水"))) {
                                        tmpStnId = "r08";
                                    }
                                }

                                // An id containing "b" but not "bl" anywhere, such as "br4",
                                // queries the BR service with PVID and TID and is parsed as "br".
                                // Everything else, such as "bl10" or "r08", queries the other
                                // service by trip number and is parsed with tmpStnId.
                                if (tmpStnId.contains("b") &&  !tmpStnId.contains("bl")) {
                                    cartWeightInfo = TrtcUtil.parseXML1(TrtcUtil.callWS_BR((Activity) context, g_PVID, g_TID), "br");
                                } else {
                                    cartWeightInfo = TrtcUtil.parseXML1(TrtcUtil.callWS_kao((Activity) context, g_TripNo), tmpStnId);
                                }

                                // A fresh list is built and returned inside the loop, so later
                                // entries never replace it.
                                trainList = new ArrayList();
                                if (cartWeightInfo != null) {
                                    cartWeightInfo.setDestName(startStation_name);
                                    trainList.add(cartWeightInfo);
                                }
                                return trainList;
                            }
                        }
                    }
                }
            }
        } catch (Exception er) {
            // Logs only the exception message under the tag "countdown" and falls through to
            // return whatever trainList holds.
            Log.e("countdown", er.getMessage());
        }

        return trainList;
    }

    /*
     * Builds the station detail view of the trip map for startStation: facility rows from the local
     * database, closet info loaded off the main thread, transfer hints chosen by station id, a
     * swipeable pager of indoor maps, and a zoomable cross-section image fetched by Glide. initHashMap
     * parses a string-array resource into a tap rectangle and an anchor point per station.
     * startCountdown drives a once-per-second, main-thread refresh of next-train data.
     * view_include_station_sub1 and startStation must be set before setupStationInfo runs, and
     * txtCountDown before startCountdown, because they are used directly. When TalkBack is on, the
     * image-only sections are hidden.
     */


     /**
      * Fills every section of the station sub-view for startStation, reading the map URL prefixes
      * and the TalkBack state first because later steps build URLs from them and hide image
      * sections when TalkBack is on.
      */
     private void setupStationInfo() {
        Resources res = getResources();
        stationMapUrl = res.getString(R.string.stationmapurl);
         stationInFoMapUrl = res.getString(R.string.stationInFoMapUrl);
         stationInDoormapUrl = res.getString(R.string.stationInDoormapUrl);
         isTalkBackEnable = TrtcUtil.isTalkBackEnable(getContext());

        STUtil.Companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_Facility), "其他設施/設備", null);
        tl_Other = view_include_station_sub1.findViewById(R.id.miscellaneous_list);
        // A null result skips all facility rows and leaves the layout's defaults in place.
        Facility f = DAO_STinfo.getFacilityBySTID(mSU, startStation.id);
        if (f != null) {
            //Facility with message
            setWrapContent(view_include_station_sub1, R.id.txtMisc1, "詢問處", f.Pao);
            setWrapContent(view_include_station_sub1, R.id.txtMisc2, " 廁所", f.Toilet);
            setWrapContent(view_include_station_sub1, R.id.tv_disabledtoilet, "親子無障礙廁所", f.disabledtoilet);
            setWrapContent(view_include_station_sub1, R.id.tv_diaperchanging, "嬰兒尿布臺", f.DiaperChanging);
            // The breastfeeding row is the only facility row hidden when its value is null; the
            // other rows go to setWrapContent whatever their value.
            if (f.Breastfeedingroom == null) {
                TableRow tr_breastfeedingroom =  view_include_station_sub1.findViewById(R.id.tr_breastfeedingroom);
                tr_breastfeedingroom.setVisibility(View.GONE);
            }
            else {
                setWrapContent(view_include_station_sub1, R.id.tv_breastfeedingroom, "哺集乳室", f.Breastfeedingroom);
            }

        }
        //Update Closet Info
        Observable.fromCallable(this::getClosetInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateClosetViews,
                        e -> Log.e(TAG, "updateCloset error: " + Log.getStackTraceString(e)));

        // The closet lookup above runs getClosetInfo on an IO thread and hands its result to
        // updateClosetViews on the main thread, so those views may fill in after this method
        // returns; errors are only logged. Removing tr3 and tr5 and appending freshly built rows
        // puts the bike and pet rows at the end of the table.
        tl_Other.removeView(tr3);
        tl_Other.addView(createBikeRow());
        tl_Other.removeView(tr5);
        tl_Other.addView(createPetRow());

        View view_include_ElseTransfer = view_include_station_sub1.findViewById(R.id.include_other);
        STUtil.Companion.setContentTitle(view_include_ElseTransfer, "其他轉乘", null);
        view_include_ElseTransfer.setVisibility(View.VISIBLE);


        ll_TableRow2 =  view_include_station_sub1.findViewById(R.id.othertrans);

        LinearLayout tr1used = view_include_station_sub1.findViewById(R.id.include_ElseTransfer_1);
        LinearLayout tr2used = view_include_station_sub1.findViewById(R.id.include_ElseTransfer_2);
        LinearLayout tr3used = view_include_station_sub1.findViewById(R.id.include_ElseTransfer_3);

        // All three transfer rows are hidden first, and each block below shows only the rows its
        // station ids match.
        ll_TableRow2.setVisibility(View.VISIBLE);
        tr1used.setVisibility(View.GONE);
        tr2used.setVisibility(View.GONE);
        tr3used.setVisibility(View.GONE);

        ImageView imgv_transfer2 = ll_TableRow2.findViewById(R.id.transfer2);
        ImageView imgv_transfer3 = ll_TableRow2.findViewById(R.id.transfer3);

        // Set by any transfer block that shows a row; if it stays false, the whole transfer
        // section is hidden at the end.
        boolean flg_row_useable = false;

        // Row 2 shows the text for transferring to 台鐵. The switch covers exactly the ids in this
        // test, so strValue is never left empty.
        if (startStation.id.equals("051") || startStation.id.equals("082")|| startStation.id.equals("097")|| startStation.id.equals("111")) {
            tr2used.setVisibility(View.VISIBLE);
            imgv_transfer2.setVisibility(View.VISIBLE);

            TextView tv22 = ll_TableRow2.findViewById(R.id.tv22);
            tv22.setTextColor(Color.BLACK);
            String strValue = "";

            switch (startStation.id){
                case "051":
                    strValue = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘台鐵";
                    break;
                case "082":
                    strValue = "由出口3A連通道轉乘台鐵";
                    break;
                case "097":
                    strValue = "由出口1A/2A連通道轉乘台鐵";
                    break;
                case "111":
                    strValue = "由出口4A連通道轉乘台鐵";
                    break;
            }
            tv22.setText(strValue);
            tv22.setContentDescription(strValue);
            tv22.setVisibility(View.VISIBLE);
            flg_row_useable = true;
        }

        // Row 3 shows the 高鐵 transfer; "111" is absent here, so that station shows only row 2.
        if (startStation.id.equals("051") || startStation.id.equals("082")|| startStation.id.equals("097")) {
            imgv_transfer3.setVisibility(View.VISIBLE);
            tr3used.setVisibility(View.VISIBLE);

            TextView tv33 = ll_TableRow2.findViewById(R.id.tv33);
            tv33.setTextColor(Color.BLACK);
            String strValue33 = "";
            switch (startStation.id){
                case "051":
                    strValue33 = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘高鐵";
                    break;
                case "082":
                    strValue33 = "由出口3A連通道轉乘高鐵";
                    break;
                case "097":
                    strValue33 = "由出口1A/2A連通道轉乘高鐵";
                    break;
            }
            tv33.setText(strValue33);
            tv33.setContentDescription(strValue33);
            tv33.setVisibility(View.VISIBLE);
            flg_row_useable = true;

        }
        // Row 1 shows an airport or light-rail transfer; "051" is in all three lists, so that
        // station shows all three rows.
        if (startStation.id.equals("007") || startStation.id.equals("051") || startStation.id.equals("125")|| startStation.id.equals("105")|| startStation.id.equals("070")) {
            flg_row_useable = true;
            ImageView imgv_transfer1 = ll_TableRow2.findViewById(R.id.transfer1);
            tr1used.setVisibility(View.VISIBLE);
            imgv_transfer1.setContentDescription("機場");

            TextView tv11 = ll_TableRow2.findViewById(R.id.tv11);

            String strValue11 = "";
            imgv_transfer1.setVisibility(View.VISIBLE);

            // "007" keeps the layout's default icon and height; the other cases swap the icon,
            // change its content description and set the text height to WRAP_CONTENT so multi-line
            // text such as the three-step "051" route is not clipped.
            switch (startStation.id){
                case "007":
                    strValue11 = "由出口1/2連通道轉乘機場";
                    break;
                case "051":
                    imgv_transfer1.setImageResource(R.drawable.transfer4);
                    imgv_transfer1.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params = tv11.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params);
                    strValue11 = "1. 由淡水信義線大廳北側出閘門步行至臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n2. 由板南線大廳西側出閘門，經過Z區站前地下街、K區地下街，往臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n3. 由板南線大廳東側出閘門，穿越臺/高鐵地下一樓的臺鐵東區停車場旁走道後，左轉直走到底經連通道轉乘桃園機場捷運";
                    break;
                case "125":
                    imgv_transfer1.setImageResource(R.drawable.transfer4);
                    imgv_transfer1.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params2 = tv11.getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params2);
                    strValue11 = "由出口1旁連通道轉乘桃園機場捷運";
                    break;
                case "105":
                    imgv_transfer1.setImageResource(R.drawable.transfer4);
                    imgv_transfer1.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params3 = tv11.getLayoutParams();
                    params3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params3);
                    strValue11 = "由B1層往台北地下街旁連通道轉乘桃園機場捷運";
                    break;
                case "070":{
                    imgv_transfer1.setImageResource(R.drawable.transfer5);
                    imgv_transfer1.setContentDescription("淡海輕軌");
                    ViewGroup.LayoutParams params4 = tv11.getLayoutParams();
                    params4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params4);
                    strValue11 = "由出口1出站後，左轉直走轉乘淡海輕軌(Danhai LRT)。";
                    break;
                }
            }
            tv11.setText(strValue11);
            tv11.setContentDescription(strValue11);
            tv11.setTextColor(Color.BLACK);
            tv11.setVisibility(View.VISIBLE);
        }

        //TR隱藏
        if(!flg_row_useable){
            // Hides both the titled wrapper and the row container, so no empty transfer header
            // remains.
            view_include_ElseTransfer.setVisibility(View.GONE);
            ll_TableRow2.setVisibility(View.GONE);
        }

        View include_STMap = view_include_station_sub1.findViewById(R.id.include_stnfomap);
        STUtil.Companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_STMap), "車站資訊圖", null);
        List<String> stationMaps;
        // Picks the indoor-map URLs: "051" gets four pages, for example prefix + "051-1.jpg"
        // through "051-4.jpg"; the seven listed ids get "-1" and "-2" pages, such as "052-1.jpg"
        // and "052-2.jpg"; every other id gets a single prefix + id + ".jpg".
        switch (startStation.id) {
            case "051":
                stationMaps = Arrays.asList(
                    stationInDoormapUrl  + startStation.id + "-1.jpg",
                    stationInDoormapUrl  + startStation.id + "-2.jpg",
                    stationInDoormapUrl  + startStation.id + "-3.jpg",
                    stationInDoormapUrl  + startStation.id + "-4.jpg"
                );
                break;
            case "009":
            case "010":
            case "011":
            case "031":
            case "052":
            case "055":
            case "102":
                stationMaps = Arrays.asList(
                    stationInDoormapUrl  + startStation.id + "-1.jpg",
                    stationInDoormapUrl  + startStation.id + "-2.jpg"
                );
                break;
            default:
                stationMaps = Arrays.asList
                    (stationInDoormapUrl + startStation.id + ".jpg");
                break;
        }
        // This local variable shadows the viewPager field, so the field is not assigned by this
        // method.
        ViewPager2 viewPager = view_include_station_sub1.findViewById(R.id.viewPager);
        WormDotsIndicator dotsIndicator = view_include_station_sub1.findViewById(R.id.dotsindicator);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), stationMaps);
        viewPager.setAdapter(adapter);
        dotsIndicator.attachTo(viewPager);
        // With a single page there is nothing to swipe, so the dots are hidden; otherwise they
        // track the pager they were attached to.
        if(stationMaps.size()==1)
            dotsIndicator.setVisibility(View.GONE);
        else
            dotsIndicator.setVisibility(View.VISIBLE);
         // Under TalkBack only the include_stnfomap view is hidden; the pager and its adapter are
         // still set up.
         if(isTalkBackEnable)
             include_STMap.setVisibility(View.GONE);



        View include_STCutMap = view_include_station_sub1.findViewById(R.id.include_STCutMap);
        STUtil.Companion.setContentTitle(include_STCutMap, "車站剖面圖", null);
        //車站剖面圖
        SubsamplingScaleImageView iv_stcutmap = view_include_station_sub1.findViewById(R.id.iv_STCutmap);
        // The cross-section image is neither downloaded nor made clickable when TalkBack is on.
        if(isTalkBackEnable) {
            include_STCutMap.setVisibility(View.GONE);
            iv_stcutmap.setVisibility(View.GONE);
        }
        else {
            String url = stationMapUrl + startStation.id + ".jpg";
            // Glide downloads the image to a file instead of decoding a bitmap, and
            // SubsamplingScaleImageView then reads that file in tiles for zooming.
            // Glide.with(this) ties the request to this fragment's lifecycle.
            Glide.with(this)
                    .downloadOnly()
                    .load(url)
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                            iv_stcutmap.setImage(ImageSource.uri(Uri.fromFile(file)));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        // A failed download does nothing, so the view stays blank with no error
                        // shown.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }
                    });

            iv_stcutmap.setOnClickListener(view -> onStationMapClick(view));
            iv_stcutmap.setContentDescription(startStation.id + "車站剖面圖");
        }

    }

    /**
     * Rebuilds both station maps and the static weather map, then fetches weather. Each resource
     * entry is a comma-separated list: field 0 is the station id, fields 2 and 3 the anchor point,
     * and fields 4 to 7 the tap rectangle's bounds.
     */
    private void initHashMap() {
        stationPolygon = new HashMap<Polygon,Station>();
        locationOfStation = new HashMap<String, Point>();
        weatherDate = new HashMap<String, JSONObject>();

        // A weather failure is only printed, so the station maps are still built.
        try {
            getWeather();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Point p;
        String[] stationAry;
        Polygon polygon;
        for (String stations : getResources().getStringArray(R.array.array_go_map_station)) {
            stationAry = stations.split(",");
            // Ids 993 to 996 are skipped and get neither a rectangle nor an anchor point.
            if(stationAry[0].equals("993") || stationAry[0].equals("994") || stationAry[0].equals("995") || stationAry[0].equals("996")){}
            else {
                // Entries with fewer than eight fields or non-numeric coordinates throw from the
                // indexing or from Integer.parseInt, and that exception is not caught here.
                p = new Point(Integer.parseInt(stationAry[2]), Integer.parseInt(stationAry[3]));
                // Fields 4 to 7 are left, top, right and bottom; for example 90,190,110,210 gives
                // the corners (90,190), (110,190), (110,210) and (90,210) in clockwise screen
                // order.
                Point[] points = new Point[]{
                        new Point(Integer.parseInt(stationAry[4]), Integer.parseInt(stationAry[5])),
                        new Point(Integer.parseInt(stationAry[6]), Integer.parseInt(stationAry[5])),
                        new Point(Integer.parseInt(stationAry[6]), Integer.parseInt(stationAry[7])),
                        new Point(Integer.parseInt(stationAry[4]), Integer.parseInt(stationAry[7]))
                };

                polygon = new Polygon(points);
                stationPolygon.put(polygon,Station.getStationbyID(stationAry[0]));
                locationOfStation.put(stationAry[0], p);
                stationLocation.put(p, Station.getStationbyID(stationAry[0]));
            }
        }
    }

    /**
     * Returns true only when text is non-null and has a non-whitespace character, so null, "" and
     * "  " all give false.
     */
    private boolean isNullorSpace(String text) {
        return text != null && text.trim().length() >= 1;
    }


    /**
     * Starts loadFirstAndLastTimes for startStation before setting the section title.
     */
    private void loadTrainTimetable() {
        loadFirstAndLastTimes(startStation.id);

        View view = view_include_station_sub1.findViewById(R.id.include_train_time_table);
        STUtil.Companion.setContentTitle(view, "首末班車及時刻表", null);
    }


    public static void onStationAmountLoaded(GetCategoryStationAmount gCSA){

    }

    /**
     * The first tick is posted at once, and every later tick is posted one second after the
     * previous tick. For example, the ticks show 10, 9 and so on down to 0; at 0 showNextTrain
     * runs and the count resets to 11, so data refreshes every 11 ticks.
     */
    private void startCountdown() {
        if (isRunning) return;

        isRunning = true;
        remainingSeconds = 11;
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // The network is checked on every tick, so a drop stops the chain on the next
                // second rather than at the next refresh.
                if(AppUtils.isNetworkAvailable(getActivity())) {
                    remainingSeconds--;
                    txtCountDown.setText(remainingSeconds + "秒後更新");
                    if (remainingSeconds <= 0) {
                        // 重新發 API 或執行其他事件
                        showNextTrain(view_include_station_sub1);
                        // Reset to 11 rather than 10 because the next tick decrements before
                        // displaying.
                        remainingSeconds = 11;
                    }
                    // Re-posting from inside run keeps the chain alive; only the no-internet
                    // branch returns without posting.
                    handler.postDelayed(this, 1000); // 每秒執行一次
                }
                else{
                    //停止計時器
                    txtCountDown.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), Calendar.getInstance().get(Calendar.SECOND)));
                    // The runnable is not re-posted after this, and clearing isRunning lets a
                    // later startCountdown call start a new chain from 11.
                    isRunning = false;
                }
            }
        };
        handler.post(countdownRunnable);
    }

    /*
     * Drives a station-map screen with tabs: switching tabs clears or fills the start and end fields,
     * chooses between a station-info bottom sheet and a route bottom sheet, and sets funType and the
     * titles for the chosen function. Table rows are built in code to show bicycle and pet access for
     * the current startStation, whose id picks the wording and colour. Other helpers call a next-train
     * web service, turn locker XML into string arrays, open the route detail screen, and draw the
     * outlines of the station hit polygons. The methods share startStation, the
     * StartStation/EndStation id strings, the two tab indices and several view fields, which the row
     * builders overwrite on each call.
     */

    /**
     * Builds a table row with the bike icon, a label, an info button and a status text for
     * startStation, so startStation must not be null here. The row is stored in tr3 and also
     * returned.
     */
    private TableRow createBikeRow() {
        // 表格行
        tr3 = new TableRow(getContext());
        tr3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old));
        tr3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr3.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        //ll
        ll_TableRow = new LinearLayout(getContext());
        ll_TableRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        ll_TableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        //圖
        im_TableRow = new ImageView(getContext());
        im_TableRow.setImageResource(R.drawable.bike);
        // LinearLayout.LayoutParams sizes are raw pixels, so the icon is 140 by 140 px whatever
        // the screen density, and the info button below is 60 by 60 px.
        im_TableRow.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow.setPadding(10, 0, 10, 0);
        //鍵圖
        ImageView im_info = new ImageView(getContext());
        im_info.setImageResource(R.drawable.ic_info);
        im_info.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
        im_info.setPadding(10, 0, 10, 0);
        //文
        tv_TableRow = new TextView(getContext());
        tv_TableRow.setTextColor(Color.BLACK);
        tv_TableRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_TableRow.setText("帶自行車\n搭捷運");
        // Only the label is hidden from accessibility services; the status text and the icons stay
        // visible to them.
        tv_TableRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        tv_TableRow_bike = new TextView(getContext());
        tv_TableRow_bike.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
       // The status text gets a fixed width from STUtil.Companion.getPixels with 120, so its
       // multi-line messages wrap inside the second cell.
       tv_TableRow_bike.setWidth(STUtil.Companion.getPixels(getContext(), 120));

        //setText 文
        ll_TableRow.addView(im_TableRow);
        // The row holds two cells: the LinearLayout with icon, label and (added later) info
        // button, then the status text added at the end.
        ll_TableRow.addView(tv_TableRow);
        tr3.addView(ll_TableRow);
        //setText 文
        List<String> noBicycle = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.nobicycle)));
        //判斷狀態
        if("031".equals(startStation.id)){
            //文湖線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放自行車進出\n「文湖線不開放自行車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else if("036".equals(startStation.id)||"047".equals(startStation.id)||"123".equals(startStation.id)){
            //號數036,047,123 / 環狀線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放自行車進出\n「環狀線不開放自行車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else{
            //如果包含就紅色
            if(noBicycle.contains(startStation.id)){
                tv_TableRow_bike.setText("不開放自行車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_TableRow_bike.setTextColor(Color.RED);
            }else{
                //不包含就黑色
                tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放自行車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv_TableRow_bike.setTextColor(Color.BLACK);
            }
        }

        //鍵彈窗
        im_info.setVisibility(View.VISIBLE);
        // A tap on the info button goes to showBicycleMetroInfo with the clicked view.
        im_info.setOnClickListener(this::showBicycleMetroInfo);

        tv_TableRow_bike.setGravity(Gravity.CENTER_VERTICAL);
        // The info button is added after the label, so it sits at the right end of the first cell.
        ll_TableRow.addView(im_info);
        tr3.addView(tv_TableRow_bike);
        return tr3;
    }

    static void callBikeInfoClick(TripMapFragment fragment) throws JSONException, IOException, ParseException {
        // Static helper that only forwards to loadTrainTimetable on the fragment passed in.
        fragment.loadTrainTimetable();
    }
    // tv_TableRow 帶寵物
    private TableRow createPetRow() {
        // 表格行
        tr5= new TableRow(getContext());
        tr5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old));
        tr5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr5.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        //ll
        ll_TableRow= new LinearLayout(getContext());
        ll_TableRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        ll_TableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        //圖
        im_TableRow = new ImageView(getContext());
        im_TableRow.setImageResource(R.drawable.pet);
        im_TableRow.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow.setPadding(10, 0, 10, 0);
        ImageView im_infoPet = new ImageView(getContext());
        im_infoPet.setImageResource(R.drawable.ic_info);
        im_infoPet.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
        im_infoPet.setPadding(10, 0, 10, 0);
        //文
        tv_TableRow = new TextView(getContext());
        tv_TableRow.setTextColor(Color.BLACK);
        tv_TableRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_TableRow.setText("帶寵物    \n搭捷運");
        tv_TableRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        //文 帶寵物
        tv_TableRow_bike = new TextView(getContext());
        tv_TableRow_bike.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        tv_TableRow_bike.setWidth(STUtil.Companion.getPixels(getContext(), 120));
        //setText 文
        ll_TableRow.addView(im_TableRow);
        ll_TableRow.addView(tv_TableRow);
        tr5.addView(ll_TableRow);
        //setText 文
        List<String> noPet = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.nopet)));
        //判斷狀態
        if("031".equals(startStation.id)){
            //文湖線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放寵物車進出\n「文湖線不開放寵物車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else if("036".equals(startStation.id)||"047".equals(startStation.id)||"123".equals(startStation.id)){
            //號數036,047,123 / 環狀線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放寵物車進出\n「環狀線不開放寵物車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else{
            //如果包含就紅色
            if(noPet.contains(startStation.id)){
                tv_TableRow_bike.setText("不開放寵物車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_TableRow_bike.setTextColor(Color.RED);
            }else{
                //不包含就黑色
                tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放寵物車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv_TableRow_bike.setTextColor(Color.BLACK);
            }
        }

        //鍵彈窗
        im_infoPet.setVisibility(View.VISIBLE);
        // A tap on this info button goes to showPetMetroInfo.
        im_infoPet.setOnClickListener(this::showPetMetroInfo);

        tv_TableRow_bike.setGravity(Gravity.CENTER_VERTICAL);
        ll_TableRow.addView(im_infoPet);
        tr5.addView(tv_TableRow_bike);
        return tr5;
    }
    static void callPetInfoClick(TripMapFragment fragment) {
        // Static helper that only forwards to startCountdown on the fragment passed in.
        fragment.startCountdown();
    }

    /**
     * Styles each child of tabNew as selected or unselected. For the child at selectedTabIndex it
     * scrolls the strip to centre that tab, then runs the branch chosen by currentItemTabIndex,
     * not by selectedTabIndex. The two should match, so callers set currentItemTabIndex first.
     */
    private void selectTab(LinearLayout tabNew, int selectedTabIndex) {

        for (int i = 0; i < tabNew.getChildCount(); i++) {
            View tabView = tabNew.getChildAt(i);
            // Every child of tabNew must contain a view with id tab_icon, or setImageResource
            // below fails on null.
            ImageView imageView = tabView.findViewById(R.id.tab_icon);

            if (i == selectedTabIndex) {
                // 選取的 Tab
                imageView.setImageResource(tabUnSelectedIcons[i]);
                tabView.setBackgroundResource(R.drawable.layerlist_go_map_tab_selected);

                int tabWidth = tabView.getWidth();
                int tabStart = tabView.getLeft();
                // Centres the tab in the scroll view: for a tab with left 600 and width 200 in a
                // strip 800 wide, the result is 600 + 100 - 400 = 300.
                int scrollX = tabStart + tabWidth / 2 - fragmentTripMapBinding.hsvTab.getWidth() / 2;
                fragmentTripMapBinding.hsvTab.smoothScrollTo(scrollX, 0);

                // Runs before the switch, so coming back from the route tab drops its station;
                // choosing tab 3 again while on it also clears startStation, and the route tab
                // then clears its fields.
                if (previousItemTabIndex == 3) {
                    startStation = null;
                }
                switch (currentItemTabIndex) {
                    case 0:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 旅程時間
                        currentItemTabIndex = 0;

                        // The assignment has the same effect with or without this check; the check
                        // only skips writing a value that is already there.
                        if (previousItemTabIndex != 0) {
                            previousItemTabIndex = 0;
                        }

                        funType = 4;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("旅程時間");

                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            // In this tab only EndStation is reset, so StartStation keeps whatever
                            // id it held before; the fare, discount and weather tabs reset both.
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }


                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            // Hides the route sheet only when its behaviour object exists; with no
                            // behaviour the sheet's visibility is left unchanged.
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // 如果 startStation 不是 null 就顯示車站資訊 BottomSheetStationInfo
                        if (startStation != null) {

                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();

                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        break;
                    case 1:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 全票票價模組
                        currentItemTabIndex = 1;

                        if (previousItemTabIndex != 1) {
                            previousItemTabIndex = 1;
                        }

                        funType = 0;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("全票票價");

                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            StartStation = "0";
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // 如果 startStation 不是 null 就顯示車站資訊 BottomSheetStationInfo
                        if (startStation != null) {

                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                            // The station id strings are reset here as well, so a fare tab never
                            // starts with an old route's ids even when the text fields were
                            // already prompts.
                            StartStation = "0";
                            EndStation = "0";
                        }
                        break;
                    case 2:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 優待票/愛心票總覽
                        currentItemTabIndex = 2;
                        if (previousItemTabIndex != 2) {
                            previousItemTabIndex = 2;
                        }

                        funType = 2;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("優待票/愛心票");
                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            StartStation = "0";
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // 如果 startStation 不是 null 就顯示車站資訊 BottomSheetStationInfo
                        if (startStation != null) {
                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                            StartStation = "0";
                            EndStation = "0";
                        }
                        break;
                    case 3:
                        // The route tab hides the hint bar and always sets previousItemTabIndex to
                        // 3, so the next selectTab call will drop startStation.
                        fragmentTripMapBinding.llHint.setVisibility(View.GONE);

                        currentItemTabIndex = 3;
                        previousItemTabIndex = 3;
                        // A station picked on another tab becomes the route start: its id goes
                        // into StartStation, the start field shows the value from
                        // stationName2stationIDV2 and the station name, and the end field is left
                        // empty.
                        if (startStation != null) {
                            StartStation = startStation.id;
                            start_et.setText(stationName2stationIDV2(StartStation) + " " + startStation.name);
                            end_et.setText("");

                            delete_start_et_iv.setVisibility(View.VISIBLE);
                            delete_end_et_iv.setVisibility(View.GONE);

                            // drawMap gets the route tab index, the start id and "0" as the end
                            // id, because no end station exists yet.
                            drawMap(null, currentItemTabIndex, startStation.id, "0", null);
                        } else {
                            // 刪除起訖站
                            if (start_et.getText().length() > 0) {
                                start_et.setText("");
                                delete_start_et_iv.setVisibility(View.GONE);
                            }
                            if (end_et.getText().length() > 0) {
                                end_et.setText("");
                                delete_end_et_iv.setVisibility(View.GONE);
                            }
                        }

                        if (bottomSheetBehaviorStationInFo != null) {
                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                        }

                        // Unlike the other tabs, this branch calls bottomSheetBehavior without a
                        // null check, so the route sheet behaviour must be set up before tab 3 is
                        // chosen.
                        fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int height = size.y;

                        //设置手机屏幕的1/4高度为peekHeight
                        bottomSheetBehavior.setPeekHeight(height / 4);
                        break;
                    case 4:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 車站天氣
                        currentItemTabIndex = 4;
                        if (previousItemTabIndex != 4) {
                            previousItemTabIndex = 4;
                        }

                        funType = 9;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("車站天氣");

                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            StartStation = "0";
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // Same handling as the fare tabs: a selected station reopens the info
                        // sheet, and both id strings go back to "0".
                        if (startStation != null) {

                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                            StartStation = "0";
                            EndStation = "0";

                        }
                        break;
                }

            } else {
                // 未選取的 Tab
                tabView.setBackgroundResource(R.drawable.shape_go_map_tab_not_selected);
                imageView.setImageResource(tabSelectedIcons[i]);
            }

        }

    }

    /**
     * Opens TripPlanActivity_mulit_route_2025 for one route. The start and end ids come from the
     * route outline's sid and eid, and the outline and detail list travel as extras. route_details
     * must be a Serializable List, since the cast fails at run time otherwise.
     */
    private void openRouteDetail(RouteOutline.DataBean route_outline, List route_details) {
        // Sends log code "31" through SingleHttpClient before the activity starts.
        SingleHttpClient.sendLog(getActivity(), "31");
        Intent intent = new Intent(getActivity(), TripPlanActivity_mulit_route_2025.class);
        intent.putExtra("StartStation", route_outline.getSid());
        intent.putExtra("EndStation", route_outline.getEid());
        intent.putExtra("route_outline", route_outline);
        intent.putExtra("route_details", (Serializable) route_details);
        startActivity(intent);
    }

    /**
     * Builds the next-train URL from the wsapp link, the GetNextTrain operation name and stnid set
     * to strStartID, then POSTs it with a null body. Any exception is logged and gives back an
     * empty string, so callers can't tell a failure from an empty reply.
     */
    private String fetchNextTrain(String strStartID) {
        String strLink = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain) + "?stnid=" + strStartID;

        // call WebService
        try {
            String URL_request = strLink;

            return HttpUtil.CallWSByHttps_POST(URL_request, null);
        } catch (Exception ex) {
            Log.e("TimeFragment", "callNextTrain" + ex.getMessage());
            return "";
        }
    }

    // 分析 Closet XML
    private ArrayList parseClosetXML(String strXML) {
        ArrayList AL = new ArrayList<String[]>();
        NodeList nodes = TrtcUtil.GetElement(strXML).getElementsByTagName("Detail");
        if (nodes.getLength() > 0) {
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                String StationCloset = element.getAttribute("ClosetDescription").trim();
                String SmallAmount = element.getAttribute("SmallAmount").trim();
                String SmallGrid = element.getAttribute("SmallGrid").trim();
                String BigAmount = element.getAttribute("BigAmount").trim();
                String BigGrid = element.getAttribute("BigGrid").trim();

                String[] closet = new String[6];
                closet[0] = StationCloset;
                closet[1] = SmallAmount;
                closet[2] = SmallGrid;
                closet[3] = BigAmount;
                closet[4] = BigGrid;
                AL.add(closet);
            }
        }
        return AL;
    }

    /**
     * Shows the ticket panel and both route info includes only when mSlide_flag is true and
     * neither field text differs from the last recorded texts; a changed start or end text first
     * sets the flag back to false, which hides them.
     */
    private void updateTicketVisibility() {
                String start = start_et.getText().toString();
                String end = end_et.getText().toString();

                if (!start.equals(lastStartST) || !end.equals(lastEndST )) {
                    mSlide_flag = false; //重置滑動狀態
                }
                // The comparison unboxes mSlide_flag, so it must be non-null whenever both texts
                // still equal lastStartST and lastEndST.
                if (mSlide_flag == true) {
                    cl_ticket.setVisibility(View.VISIBLE);
                    include_route_line_info_traveltime.setVisibility(View.VISIBLE);
                    include_route_line_info_transfertime.setVisibility(View.VISIBLE);
                } else {
                    cl_ticket.setVisibility(View.GONE);
                    include_route_line_info_traveltime.setVisibility(View.GONE);
                    include_route_line_info_transfertime.setVisibility(View.GONE);
                }
            }

    /**
     * Draws each station polygon as a closed outline with the given paint; the map's order does
     * not matter, since every polygon is drawn on its own.
     */
    private void drawStationPolygons(Canvas canvas, Paint paint) {
        for (Map.Entry<Polygon, Station> entry : stationPolygon.entrySet()) {
            Polygon polygon = entry.getKey();
            int polyX[] = polygon.getPolyX();
            int polyY[] = polygon.getPolyY();

            // Edge i joins vertex i-1 to vertex i, and at i = 0 it joins the last vertex to the
            // first, which closes the shape. For 3 sides the edges are 2→0, 0→1 and 1→2. A polygon
            // with 0 sides draws nothing, and polySides must not exceed the length of either
            // array.
            for (int i = 0; i < polygon.getPolySides(); i++) {
                if (i == 0)
                    canvas.drawLine(polyX[polygon.getPolySides() - 1], polyY[polygon.getPolySides() - 1], polyX[0], polyY[0], paint);
                else
                    canvas.drawLine(polyX[i - 1], polyY[i - 1], polyX[i], polyY[i], paint);
            }
        }
    }

    /*
     * Implements a map screen where a tap on a zoomable station map is turned into image coordinates
     * and resolved to a station. What happens next depends on the selected tab index: either the
     * station fills the trip planner's start or end field, or a station info sheet opens with its
     * number icons, favourite state and a six-second countdown. The tapped station is stored in
     * startStation, which the direction menu, the next-train request and the sheets all read. The
     * timer fields are shared by startTimer and restTimer, so restTimer relies on a timer having been
     * started first.
     */


    /**
     * Keeps the first occurrence of each value and then reverses the order, so ["A","B","A","C"]
     * becomes [A,B,C] and is returned as [C,B,A]. An empty list gives an empty list, and a null
     * list throws from the LinkedHashSet constructor.
     */
    public static List<String> removeDuplicatesAndReverse(List<String> originalList) {
        // 使用 LinkedHashSet 來去除重複項目並維持順序
        Set<String> uniqueSet = new LinkedHashSet<>(originalList);
        List<String> uniqueList = new ArrayList<>(uniqueSet);

        // 將去除重複後的 List 反轉
        Collections.reverse(uniqueList);

        return uniqueList;
    }

    /**
     * Builds one spinner entry per direction string in aList, then loads the station at position
     * Index. A string that matches no known name adds nothing, so the spinner can hold fewer
     * entries than aList, while Index still refers to aList.
     */
    private void resetLineMenu(List aList, int Index) {
        Spinner_items = new ArrayList<SpinnerItem>();
        for (String sID : (List<String>) aList) {

            // The result of findLine picks the icon variant for the ambiguous names "南港展覽館" and
            // "終點站".
            int snum = findLine(sID, startStation.id);
            // The title is reset on every pass, so it shows "終點站" only when the last entry
            // processed is a terminal entry.
            train_title_tv.setText("行駛方向");
            if (sID.contains("(") || sID.contains("（")) {
                // Entries in parentheses have their line suffix stripped before matching, so
                // "頂埔(板南線)" becomes "頂埔".
                String a = sID.replaceAll("\\(板南線\\)", "").replaceAll("（文湖線）", "").replaceAll("\\(文湖線\\)", "");
                if (a.equals("終點站(新北投)")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_r22_light_2024, "終點站(新北投)"));
                } else if (a.equals("終點站(大安)")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_11_light_2024, "終點站(大安)"));
                } else if (a.equals("頂埔")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_76_light, "頂埔"));
                } else if (a.equals("南港展覽館")) {
                    if (snum == 5) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_bl_light_2024, "南港展覽館"));
                    } else if (snum == 1) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_br_light_2024, "南港展覽館"));
                    }
                }
            } else {
                // Removes every comma followed by digits 1 to 6, so "淡水,2" becomes "淡水" before the
                // name match.
                String a = sID.replaceAll(",[1-6]+", "");
                if (a.equals("淡水")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_71_light_2024, "淡水"));
                } else if (a.equals("象山")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_99_light_2024, "象山"));
                } else if (a.equals("南港展覽館")) {
                    // The id is parsed as a number, so "031" gives 31 and picks the first icon,
                    // while "010" gives 10 and picks the second. A non-numeric id throws
                    // NumberFormatException.
                    if (Integer.valueOf(startStation.id) > 30)
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_bl_light_2024, "南港展覽館"));
                    else
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_br_light_2024, "南港展覽館"));
                } else if (a.equals("頂埔")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_76_light_2024, "頂埔"));
                } else if (a.equals("大安")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_11_light_2024, "大安"));
                } else if (a.equals("北投")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_64_light_2024, "北投"));
                } else if (a.equals("松山")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_111_light_2024, "松山"));
                } else if (a.equals("新店")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_33_light_2024, "新店"));
                } else if (a.equals("台電大樓")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_40_light_2024, "台電大樓"));
                } else if (a.equals("南勢角")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_48_light_2024, "南勢角"));
                } else if (a.equals("迴龍")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_179_light_2024, "迴龍"));
                } else if (a.equals("蘆洲")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_174_light_2024, "蘆洲"));
                } else if (a.equals("迴龍/蘆洲")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_174_179_light_2024, "迴龍/蘆洲"));
                } else if (a.equals("亞東醫院")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_80_light_2024, "亞東醫院"));
                } else if (a.equals("大坪林")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_36_light_2024, "大坪林"));
                } else if (a.equals("動物園")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_19_light_2024, "動物園"));
                }else if (a.equals("新北產業園區")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_213_light_2024, "新北產業園區"));
                }else if (a.equals("終點站")) {
                    train_title_tv.setText("終點站");
                    // With snum from findLine, values 2/7 and 3/6 share an icon, and any value not
                    // listed adds no item.
                    if (snum == 1) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_br_light_2024, "終點站"));
                    } else if (snum == 2 || snum == 7) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_r_light_2024, "終點站"));
                    } else if (snum == 3 || snum == 6) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_g_light_2024, "終點站"));
                    } else if (snum == 4) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_o_light_2024, "終點站"));
                    } else if (snum == 5) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_bl_light_2024, "終點站"));
                    } else if (snum == 8) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_y_light_2024, "終點站"));
                    }
                    // For these two start ids the list's item at index 0 is removed and a
                    // station-specific terminal icon is appended in its place.
                    if (startStation.id.equals("032")) {
                        Spinner_items.remove(0);
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_g03_light_2024, "終點站"));
                    }

                    if (startStation.id.equals("065")) {
                        Spinner_items.remove(0);
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_r22_light_2024, "終點站"));
                    }
                } else {
                    train_title_tv.setText("行駛方向");
                }
            }
        }
        CustomSpinnerAdapter customItemAdapter = new CustomSpinnerAdapter(getContext(), Spinner_items);
        customItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        st_spinner.setAdapter(customItemAdapter);
        // The spinner's height is only known after layout, so the drop-down offset is set in a
        // posted runnable; this makes the list open just below the spinner.
        st_spinner.post(new Runnable() {
            @Override
            public void run() {
                st_spinner.setDropDownVerticalOffset(st_spinner.getHeight());
            }
        });

        // Skipped for an empty list, because aList.get(Index) would throw.
        if (aList.size() != 0)
            reflash(view_include_station_sub2, (String) aList.get(Index), startStation.id, Index);
    }

    /**
     * Cancels the running countdown and puts the remaining time back to the full 6000 ms.
     * mCountDownTimer must already exist, which is why the caller checks mTimeRunning first.
     */
    private void restTimer() {
        mCountDownTimer.cancel();
        mTimeLeftInMillis = 6000;
    }

    /**
     * Truncates the converted value: at density 2.75, 10 dp gives 27.5 and returns 27.
     */
    private int dipToPixels(float dipValue) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Sets the content description together with the image, so screen readers announce the same
     * meaning the picture shows.
     */
    private void setImgPicNDesc(ImageView img, int iConn, String sString) {
        img.setImageDrawable(ContextCompat.getDrawable(getActivity(), iConn));
        img.setContentDescription(sString);
    }

    /**
     * Treats a down/up pair as a tap on the map only when the finger barely moved. It then maps
     * the screen point to image pixels and acts on the station found there.
     */
    private void setOnTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:     //按下
                // The down position is rounded, while the up position is not, so the offset below
                // compares a rounded start with a raw end.
                lastX = Math.round(event.getX());
                lastY = Math.round(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                float diffX = event.getX() - lastX;
                float diffY = event.getY() - lastY;
                // This is the squared distance, so the limit of 300 allows about 17.3 px of
                // movement. A move of (12,12) gives 288 and counts as a tap, while (13,12) gives
                // 313 and is ignored as a drag.
                long length = Math.round(diffX * diffX + diffY * diffY);
                if (event.getPointerCount() == 1 && length <= (10 * 30f)) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (fragmentTripMapBinding.givMap != null) {
                        // Uses the width ratio for both axes, which assumes the map is scaled
                        // uniformly.
                        float xRatio = fragmentTripMapBinding.givMap.getScaledWidth() / (float) fragmentTripMapBinding.givMap.getImageWidth();//縮放比例
                        float width = fragmentTripMapBinding.givMap.getImageWidth() * xRatio / 2;
                        float height = fragmentTripMapBinding.givMap.getImageHeight() * xRatio / 2;
                        // The formula treats getImageX/Y as the screen position of the image
                        // centre. For example, with imageWidth 1000 and scaledWidth 2000 the ratio
                        // is 2 and the half width is 1000; a touch at x 540 with imageX 540 gives
                        // (1000-540+540)/2 = 500, the image's middle column.
                        x = Math.round((width - (fragmentTripMapBinding.givMap.getImageX()) + x) / xRatio);
                        y = Math.round((height - (fragmentTripMapBinding.givMap.getImageY()) + y) / xRatio);
                        Point p = new Point(x, y);

                        Station n = findStation(p.x, p.y);//找是否在車站鄰域內
                        if (n != null) {
                            // Logs the tap under "map_" plus the current tab's text, with the
                            // station id.
                            SingleHttpClient.sendLogv2(getContext(), "map_" + tabStringTexts[currentItemTabIndex], n.id);
                            startStation = n;
                            // Only the first category entry whose station matches is passed to
                            // StationFoundConsumer; if none match, nothing is passed.
                            this.categoryStationAmountList.stream().filter(new StationMatchPredicate(n)).findFirst().ifPresent(new StationFoundConsumer());

                            if (currentItemTabIndex == 3) {
                                // Shows the trip sheet and hides the station info sheet, so only
                                // one sheet is visible at a time.
                                fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);

                                if (bottomSheetBehaviorStationInFo != null)
                                    fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


                                startStation = n;

                                ArrayList<Item> gFS = TrtcUtil.getAllFavorites(getActivity());
                                mFavoriteST = startStation.id;
                                mFavoriteSTName = startStation.name;
                                String SN = stationName2stationIDV2(mFavoriteST);
                                // The field label is the value from stationName2stationIDV2 for
                                // the id, a space, then the station name.
                                mFavoriteSTName = SN + " " + mFavoriteSTName;
                                // The fill order is: when the start field is empty, the tap fills
                                // it; otherwise it fills, or overwrites, the end field. So the
                                // first tap sets the start and later taps keep replacing the end.
                                if (start_et.getText().length() == 0 && end_et.getText().length() == 0) {
                                    start_et.setText(mFavoriteSTName);
                                    delete_start_et_iv.setVisibility(View.VISIBLE);
                                    StartsetText();
                                    et_type = "start_et";
                                    StartStation = startStation.id;
                                } else if (start_et.getText().length() == 0) {
                                    start_et.setText(mFavoriteSTName);
                                    delete_start_et_iv.setVisibility(View.VISIBLE);
                                    et_type = "start_et";
                                    // The go button gets the "go" background only when the end
                                    // field already holds a real selection rather than the "請選擇車站"
                                    // placeholder.
                                    if (end_et.getText().length() > 0 &&
                                            !start_et.getText().toString().equals("請選擇車站") &&
                                            !start_et.getText().toString().equals("請選擇車站") && !end_et.getText().toString().equals("請選擇車站") && !end_et.getText().toString().equals("請選擇車站")) {
                                        go_bt_2024.setBackgroundResource(R.drawable.go);
                                    }
                                    if (end_et.getText().toString().equals("請選擇車站") &&
                                            end_et.getText().toString().equals("請選擇車站") &&
                                            start_et.getText().toString().equals("請選擇車站") &&
                                            start_et.getText().toString().equals("請選擇車站")) {
                                        go_bt_2024.setBackgroundResource(R.drawable.go_g);
                                    }
                                    StartsetText();
                                    StartStation = startStation.id;

                                } else {
                                    end_et.setText(mFavoriteSTName);
                                    delete_end_et_iv.setVisibility(View.VISIBLE);
                                    EndStation = startStation.id;
                                    et_type = "end_et";
                                    // With a real start selection the button becomes "go";
                                    // otherwise it becomes "go_g".
                                    if (start_et.getText().length() > 0 && !start_et.getText().toString().equals("請選擇車站") && !start_et.getText().toString().equals("請選擇車站")) {
                                        if (end_et.getText().toString().equals("請選擇車站") &&
                                                end_et.getText().toString().equals("請選擇車站") &&
                                                start_et.getText().toString().equals("請選擇車站") &&
                                                start_et.getText().toString().equals("請選擇車站")
                                        ) {
                                            go_bt_2024.setBackgroundResource(R.drawable.go_g);
                                        } else {
                                            go_bt_2024.setBackgroundResource(R.drawable.go);
                                        }
                                    } else {
                                        go_bt_2024.setBackgroundResource(R.drawable.go_g);
                                    }
                                    EndsetText();
                                }


                                for (int i = 0; i < gFS.size(); i++) {
                                    if (gFS.get(i).getID().equals(startStation.id)) {
                                        mFavoriteST = startStation.id;
                                    }
                                }
                            }
                            // Any other tab opens the station info sheet and (re)starts the
                            // countdown.
                            if (currentItemTabIndex != 3) {
                                //倒數鈕停住
                                if (mTimeRunning == true) {
                                    restTimer();
                                }

                                // A new countdown starts only while show3sec_flag is false; the
                                // flag is cleared again in onFinish.
                                if (show3sec_flag == false) {
                                    startTimer();
                                }
                                startStation = n;

                                StationWidgetMapV3Binding stationWidgetMapV3Binding = fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView;
                                ImageView stationicon1 = stationWidgetMapV3Binding.stationicon1;
                                ImageView stationicon2 = stationWidgetMapV3Binding.stationicon2;
                                stationWidgetMapV3Binding.tvStationNameMap.setText(n.name);

                                // The heart icon shows "like" when any saved favourite has the
                                // same id as the tapped station.
                                Boolean booleanFlag = false;
                                ArrayList<Item> gFS = TrtcUtil.getAllFavorites(getActivity());
                                for (int i = 0; i < gFS.size(); i++) {
                                    if (gFS.get(i).getID().equals(startStation.id)) {
                                        booleanFlag = true;
                                    }
                                }
                                if (booleanFlag) {
                                    fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
                                } else {
                                    fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);
                                }


                                TrtcUtil.setStationNumberIcon_V2(startStation.id.toString(), stationicon1, stationicon2, getContext());//設置站號icon
                                if (fragmentTripMapBinding.bottomSheet != null) {
                                    fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                                }
                                fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                                // Redraws the map for the current tab with no extra highlight
                                // arguments.
                                drawMap(null, currentItemTabIndex, null, null, null);
                                bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                Display display = getActivity().getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                int screenHeight = size.y;
                                // The peek height is half the screen height in pixels, so a 2400
                                // px tall display peeks at 1200 px.
                                bottomSheetBehaviorStationInFo.setPeekHeight(screenHeight / 2);
                            }
                        } else {
                            EndStation = "0";
                        }
                    }
                }
                break;
        }
    }

    /**
     * A null or blank description shows "無". Otherwise each <BR>/<br> becomes a newline and every
     * V or v is removed, so "A<br>V1" shows as "A" and "1" on two lines. The content description
     * prefixes descPre to the shown text.
     */
    private void setWrapContent(View root, int id, String descPre, String strDesc) {
        String topText = ((strDesc == null || strDesc.trim().equals("")) ? "無" :
                strDesc.replaceAll("<BR>", "\n").replaceAll("<br>", "\n").replaceAll("[Vv]", ""));
        TextView textView = root.findViewById(id);
        textView.setText(topText);
        textView.setContentDescription(descPre + " " + topText);
    }

    private void showNextTrain(View view) {
        // A failure in the next-train request is only logged under the "countdown" tag, so the
        // screen stays usable.
        try {
            callWS_NextTrain(view_include_station_sub1, startStation.id);
        } catch (Exception e) {
            Log.e("countdown", e.getMessage());
        }
    }

    /**
     * Starts a countdown from mTimeLeftInMillis that ticks every second. Each call builds a new
     * timer, so callers must cancel the old one through restTimer first.
     */
    private void startTimer() {
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick hands the remaining milliseconds to updateTimeLeft.
                TripMapFragment.updateTimeLeft(TripMapFragment.this, millisUntilFinished);
            }

            @Override
            public void onFinish() {

                TripMapFragment.restartTimer(TripMapFragment.this);

                // When the countdown ends, the hint row is hidden if either title view exists and
                // show3sec_flag is cleared; any exception here is ignored.
                try {
                    if (TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).tvTitleMapMain2 != null) {
                        TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).llHint.setVisibility(View.INVISIBLE);
                    }
                    if (TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).tvTitleMapMain1 != null) {
                        TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).llHint.setVisibility(View.INVISIBLE);
                    }
                    TripMapFragment.setShow3secFlag(TripMapFragment.this, false);

                } catch (Exception e) {

                }
            }
        }.start();
        // Set only after start(), so that restTimer is never called on a null timer.
        mTimeRunning = true;
    }

    /*
     * Gathers trip information for MRT stations and turns it into views and plain data for the trip
     * map screen. Local lookups (route paths, last-train times) go through dbm, and exit, transfer and
     * destination data go through DAO_CartInfo with mSU. Both must be ready before these methods run.
     * First/last train times and multi-route data come from web services. Each of those requests is
     * signed with a seconds timestamp, a Base64 check code and a Base64 header. Network callbacks run
     * on OkHttp background threads and post adapter work to the main thread through runOnUiThread.
     */

    /**
     * Returns the trimmed RoutePath of the first matching Route row, or null when there is none. A
     * row matches only if the entry/exit pair fits and both isSHORTTIME and isshorttransmit are
     * 'Y'. Ordering by timeNo ascending makes that first row the one with the lowest timeNo.
     */
    private String getRoutePath(Station entry, Station exit) {
        String entryID = entry.id;
        String exitID = exit.id;
        dbm.openDatabase();
        // Station IDs are concatenated straight into the selection string, so they must not
        // contain quote characters.
        Cursor Routes = dbm.database.query("Route", new String[]{"RoutePath"}, ("EntryStation='" + entryID + "' and ExitStation='" + exitID + "' and isSHORTTIME='Y' and isshorttransmit='Y'"), null, null, null, "timeNo  ASC");
        if (Routes.getCount() > 0) {
            Routes.moveToFirst();
            return Routes.getString(0).trim();
        }
        return null;
    }

    /**
     * Builds one table row with a locker icon and label on the left and a 120-dp-wide text block
     * on the right. The arguments list small before large, but the text prints large (ras) before
     * small (sm). For example, totalamountras "4" and totalamountsm "10" render as
     * "總數:4(大)、10(小)".
     */
    private TableRow createClosetRow(String stationClsName, String yesamountsm, String totalamountsm, String yesamountras, String totalamountras) {

        tr2 = new TableRow(getContext());
        tr2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old));
        tr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr2.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_TableRow2 = new LinearLayout(getContext());
        ll_TableRow2.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_TableRow2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        im_TableRow2 = new ImageView(getContext());
        im_TableRow2.setImageResource(R.drawable.locker);
        // The icon size is 140 raw pixels, while the description width below is converted from dp
        // through STUtil.getPixels.
        im_TableRow2.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow2.setPadding(10, 0, 10, 0);
        tv_TableRow2 = new TextView(getContext());
        tv_TableRow2.setTextColor(Color.BLACK);
        tv_TableRow2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        tv_TableRow2.setText("置物櫃");
        // The label is hidden from accessibility because closetDesc2's content description already
        // starts with the same word, so a screen reader announces it only once.
        tv_TableRow2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        closetDesc2 = new TextView(getContext());
        closetDesc2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        closetDesc2.setWidth(STUtil.Companion.getPixels(getContext(), 120));
        ll_TableRow2.addView(im_TableRow2);
        ll_TableRow2.addView(tv_TableRow2);
        tr2.addView(ll_TableRow2);

        closetDesc2.setText("位置:\n" + stationClsName + "\n" + "總數:" + totalamountras + "(大)" + "、" + totalamountsm + "(小)\n" + "剩餘:" + yesamountras + "(大)" + "、" + yesamountsm + "(小)");
        closetDesc2.setContentDescription("置物櫃" + "位置:" + stationClsName + "\n" + "總數:" + totalamountras + "(大)" + "、" + totalamountsm + "(小)\n" + "剩餘:" + yesamountras + "(大)" + "、" + yesamountsm + "(小)");
        closetDesc2.setTextColor(Color.BLACK);
        closetDesc2.setGravity(Gravity.CENTER_VERTICAL);
        closetDesc2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tr2.addView(closetDesc2);
        return tr2;
    }

    /**
     * Compares IDs with equals, so the result is true only for an exact string match of the
     * amount's station ID against the station's id.
     */
    public static boolean isAmountOfStation(Station st, GetCategoryStationAmount g) {
        return g.getStationID().equals(st.id);
    }

    // 取最後三筆時間，不足三筆時回傳 null
    private ArrayList getLastThree(ArrayList lastTime) {
        // Example: for a size of 5, indices 2, 3 and 4 are copied in order. Callers sort the list
        // first, so these are the three latest times.
        int size = lastTime.size();
        if (size < 3) {
            return null;
        } else {
            ArrayList<String> last3arr = new ArrayList<>();
            for (int i = size - 3; i < size; i++) {
                String time = (String) lastTime.get(i);
                last3arr.add(time);
            }
            return last3arr;
        }
    }

    /*取得首末班車時刻*/
    private List loadFirstAndLastTimes(@NonNull String STNo) {
        // Looked up before the request is sent and captured by the callbacks, which change its
        // visibility and adapter.
        RecyclerView recyclerView = view_include_station_sub1.findViewById(R.id.train_time_listView);
        //1. 組合requestBody
        //1-1. 組合CheckCode
        Long Timestamp = System.currentTimeMillis() / 1000;
        String strTimestamp = Timestamp.toString();
        // The check code is Base64 of station ID + seconds + "metro"; for STNo "051" and a
        // timestamp of 100 the input is "051100metro". The trim removes the line break that
        // Base64.DEFAULT appends.
        String combineStr = STNo + strTimestamp + "metro";
        byte[] b = Base64.encode(combineStr.getBytes(), Base64.DEFAULT);
        String stChkCode = new String(b).trim();
        //1-2. 組合jsonobject
        String url = this.getString(R.string.StationFirstandLast);
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("StationID", STNo);
            jsobj.put("Timestamp", strTimestamp);
            jsobj.put("CheckCode", stChkCode);
            String putData = jsobj.toString();
            //2.headers組合
            String key = this.getString(R.string.TrainTimeTable_key) + Timestamp;
            byte[] encode = Base64.encode(key.getBytes(), Base64.DEFAULT);
            String KHD8YU = new String(encode).trim();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // A default client, without the 15-second timeouts configured in requestMultiRoute.
            final OkHttpClient[] client = {new OkHttpClient()};
            RequestBody body = okhttp3.RequestBody.create(putData, JSON);
            Request request = new Request.Builder()
                    .addHeader("KHD8YU", KHD8YU)
                    .url(url)
                    .post(body)
                    .build();

            // enqueue returns at once, and the callbacks later run on an OkHttp worker thread, so
            // this method finishes before any response is known.
            client[0].newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println(e.getMessage());
                    // On a network failure the message is only printed and the time list is
                    // hidden.
                    recyclerView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    if (response.isSuccessful()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // The whole body is parsed as one getTrainFirsrAndEndTime, whose getData
                        // elements are cast to DataBean.
                        getTrainFirsrAndEndTime trainTimes = gson.fromJson(response.body().string(), getTrainFirsrAndEndTime.class);
                        ArrayList LineData;
                        ArrayList FirstTimeData;
                        ArrayList LastTimeData;
                        ArrayList TimetableUrlData;
                        ArrayList DestinationSIDData;

                        adapterTimeData = new ArrayList<>();
                        FirstTimeData = new ArrayList();
                        LastTimeData = new ArrayList();
                        LineData = new ArrayList();
                        DestinationSIDData = new ArrayList();
                        TimetableUrlData = new ArrayList();

                        // Fills five parallel lists at the same index, so position i in each list
                        // describes the same DataBean. TrainDataAdapter receives them in this
                        // first, last, line, destination, URL order.
                        for (int i = 0; i < trainTimes.getData().size(); i++) {
                            FirstTimeData.add(i, trainTimes.getData().get(i).getFirstTime());
                            LastTimeData.add(i, trainTimes.getData().get(i).getLastTime());
                            LineData.add(i, trainTimes.getData().get(i).getLine());
                            DestinationSIDData.add(i, trainTimes.getData().get(i).getDestinationSID());
                            TimetableUrlData.add(i, trainTimes.getData().get(i).getTimetableUrl());

                        }

                        // gson≠單數格式，手動加入ArrayList內
                        adapterTimeData.add(trainTimes);


                        // The adapter is created and attached on the main thread because the
                        // RecyclerView may only be touched there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(linearLayoutManager);
                                RecyclerView.Adapter adapter = new TrainDataAdapter(FirstTimeData, LastTimeData, LineData, DestinationSIDData, TimetableUrlData);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        recyclerView.setVisibility(View.INVISIBLE);
                        // A 400 and every other non-success code end the same way: the list stays
                        // hidden and nothing else happens.
                        if (response.code() == 400) {//BadRequest
                        } else {
                            response.code();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            throw rethrow(e);
        }
        // Returns whatever list the field holds at this moment. The callback assigns a fresh list
        // holding the parsed response later, so the returned reference is not that list.
        return adapterTimeData;
    }

    /**
     * Signs a route request like loadFirstAndLastTimes does, but the check code covers entry +
     * exit + seconds + "metro". Timestamp is put as a number here, whereas the first/last request
     * sends it as a string. The request, a counter starting at 0, an attempt count of 3 and a
     * main-looper handler are then handed to fetchRouteOutlines.
     */
    private void requestMultiRoute(@NonNull String EntryStation, @NonNull String ExitStation) {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // This local handler shadows the field of the same name.
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

        // 1. 組合 requestBody
        // 1-1. 組合CheckCode
        Long timestamp = System.currentTimeMillis() / 1000;
        String combineStr = EntryStation + ExitStation + timestamp.toString() + "metro";
        byte[] b = Base64.encode(combineStr.getBytes(), Base64.DEFAULT);
        String stChkCode = new String(b).trim();

        // 1-2. 組合 JSONObject
        String url = this.getString(R.string.MultiRoute);
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("EntryStation", EntryStation);
            jsobj.put("ExitStation", ExitStation);
            jsobj.put("Timestamp", timestamp);
            jsobj.put("CheckCode", stChkCode);
            String putData = jsobj.toString();

            // 2. headers 組合
            String key = this.getString(R.string.TrainTimeTable_key) + timestamp;
            byte[] encode = Base64.encode(key.getBytes(), Base64.DEFAULT);
            String KHD8YU = new String(encode).trim();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // All three timeouts are 15 seconds, unlike the default client used for first/last
            // times.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
            RequestBody body = okhttp3.RequestBody.create(putData, JSON);
            Request request = new Request.Builder()
                    .addHeader("KHD8YU", KHD8YU)
                    .url(url)
                    .post(body)
                    .build();
            int attemptCount = 3;

            fetchRouteOutlines(client, request, atomicInteger, attemptCount, handler, EntryStation,ExitStation);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    private TripMapActivity getTripMapActivity(){
        return (TripMapActivity) getActivity();
    }
    /**
     * 向websrv取資料
     *
     * @param stnID     向stock的主DB 取得
     *                  打WebService
     *                  (1).置物櫃
     */
    public String callWS_Closet(String stnID) {
        // The endpoint is the link_wsapp resource followed by "closet.asmx". GetCloset is called
        // with the single parameter stnid.
        String Link_Closet = getString(R.string.link_wsapp) + "closet.asmx";
        Map<String, String> wsParam_Closet_Map = new HashMap<>();
        wsParam_Closet_Map.put("stnid", stnID);
        try {
            return HttpUtil.CallWSByHttps(
                    "GetCloset",
                    wsParam_Closet_Map,
                    Link_Closet,
                    "GetCloset"
            );
        } catch (Exception e) {
            // Every exception is logged and turned into a null return, so callers must handle
            // null.
            Log.e(TAG, "callWS_Closet error: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Refreshes weather only when the "051" entry's writedatetime is at least 1800 seconds old.
     * Example: written at 10:00:00 and checked at 10:30:00 gives 1800 and calls getWeather;
     * checked at 10:29:59 gives 1799 and does nothing. A missing entry, missing field or bad date
     * is caught and printed, and no refresh happens.
     */
    public void compareTime() {
        Date now = new Date();
        try {
            String pre_WriteDateTime = weatherDate.get("051").getString("writedatetime");

            Timestamp Now = new Timestamp(now.getTime());
            // Parsed in the device's default time zone with 24-hour hours.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date WriteTime = simpleDateFormat.parse(pre_WriteDateTime);
            Timestamp PreTime = new Timestamp(WriteTime.getTime());
            // The Timestamp wrappers keep the same millisecond values, so this is plain elapsed
            // milliseconds divided into seconds.
            long differenceInSeconds = (Now.getTime() - PreTime.getTime()) / 1000;
            if (differenceInSeconds >= 1800) {//超過半小時
                getWeather();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a three-row array: row 0 holds the three latest type "N" times, row 1 the three
     * latest type "H" times, and row 2 is always empty. Times after midnight are rewritten to
     * 24/25 hours so they sort last. The result is null when either station is null.
     */
    public String[][] findLastTrain(Station departureStation, Station arrivalStation) {

        if (departureStation != null && arrivalStation != null) {
            String SID = departureStation.id;
            String finalArrivalSID;
            // The route path comes from getRoutePath. Its last character is dropped before
            // TrtcUtil.sameLineEndStation picks the end station whose ID filters the query.
            String JMC_route = "";

            // 取得route

            JMC_route = getRoutePath(departureStation, arrivalStation);


            //判斷終點站，若是原始ARR終點站 ，就使用原起訖站資訊
            //若是不是終點站的話，以抓出來終點站繼續執行
            finalArrivalSID = TrtcUtil.sameLineEndStation(JMC_route.substring(0, JMC_route.length() - 1)).id;

            // Reopened here because getRoutePath's opening may have been followed by a close
            // elsewhere, and this method closes the database itself below.
            dbm.openDatabase();
            SQLiteDatabase db2 = dbm.database;

            ArrayList<String> lastTimeArr = new ArrayList<>();
            ArrayList<String> lastTHTimeArr = new ArrayList<>();

            Cursor lastTimes;
            String createSQL;
            // The rows are left null until both time lists have at least three entries.
            String sqlTimeArray[][] = new String[3][];

            // The branch decides the destination filter. For an end station "128" whose route
            // avoids "178" and "127", destinations "179" or "174" are used. Departing "010" for
            // "031" through "009" uses destination "031" on "文湖線" only. Departing "010" for "031"
            // otherwise allows both listed lines. Every other case uses destinations that start
            // with the end station ID.
            if (finalArrivalSID.equals("128") && !JMC_route.contains("178") && !JMC_route.contains("127")) {
                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') and (DestStationID like '179' or DestStationID like '174')";
            }
            //文湖線
            else if (SID.equals("010") && finalArrivalSID.equals("031") && JMC_route.contains("009")) {
                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') and (DestStationID like '031' )" +
                        "and ( line like '" + "文湖線" + "') ";
            }
            else if (SID.equals("010") && finalArrivalSID.equals("031")) {

                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') " +
                        "and ( line like '" + "文湖線" + "%' or line like '" + "板南線" + "%') ";
            } else {
                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') " +
                        "and (DestStationID like '" + finalArrivalSID + "%')";
            }
            // Sorting in SQL groups by type, but each list is sorted again in Java after the hour
            // rewrite.
            createSQL = createSQL + " order by type,TrainTime ASC";

            lastTimes = db2.rawQuery(createSQL, null);
            while (lastTimes.moveToNext()) {
                String type = lastTimes.getString(3).trim();
                // Hours 00 and 01 become 24 and 25 so that string sorting puts them after
                // late-evening times; for example "00:12" becomes "24:12" and sorts after "23:58".
                String temp = lastTimes.getString(2).replaceAll("00:", "24:");
                temp = temp.replaceAll("01:", "25:");
                // Rows of any type other than "N" or "H" are read but ignored.
                if (type.equals("N")) {
                    lastTimeArr.add(temp);
                }
                if (type.equals("H")) {
                    lastTHTimeArr.add(temp);
                }
            }
            lastTimes.close();
            // This closes the database held by dbm, so later queries need dbm.openDatabase again,
            // as getRoutePath does.
            db2.close();
            Collections.sort(lastTimeArr);

            Collections.sort(lastTHTimeArr);

            List<String> Rpeak = new ArrayList<>();

            // Either result is null when its type has fewer than three times.
            Rpeak = getLastThree(lastTimeArr);

            List<String> Hpeak = new ArrayList<>();
            Hpeak = getLastThree(lastTHTimeArr);

            List<String> Npeak = new ArrayList<>();
            Npeak.clear();


            // Only when both types have at least three times are the rows filled. Otherwise all
            // three rows stay null inside the returned array.
            if (Rpeak != null && Hpeak != null) {
                // When both types share the same three times, the "H" row is emptied so the same
                // times are not shown twice.
                if (Rpeak.equals(Hpeak)) {
                    Hpeak.clear();
                }
                sqlTimeArray[0] = Rpeak.toArray(new String[Rpeak.size()]);
                sqlTimeArray[1] = Hpeak.toArray(new String[Hpeak.size()]);
                sqlTimeArray[2] = Npeak.toArray(new String[Npeak.size()]);
                return sqlTimeArray;
            }

            return sqlTimeArray;
        } else {
            return null;
        }
    }

    /**
     * Builds one encoded string per CartInfo row. It holds digits 1–9 for present exits, then "A;"
     * or ";" for Exit10, then "P;" or ";" for PAO, then transfer segments, and finally ";" plus
     * seven Y/N flags and a side letter. Example: Exit1 "2" and Exit3 "5" only, no transfers, Side
     * "L" gives "13;;;NYNNYNNL".
     */
    public List<String> getCartList(String stationNo, String ln) {
        List<String> closetlist = new ArrayList<>();

        List<CartInfo> queryalldata = DAO_CartInfo.getCartInfoBySTID(mSU, stationNo, ln);
        for (CartInfo row : queryalldata) {

            // Slots 1–7 become Y/N flags and slot 8 is the side letter, defaulting to "L". Slot 0
            // never reaches the output.
            String ExitNoFlags[] = new String[9];
            ExitNoFlags[0] = "N";
            ExitNoFlags[1] = "N";
            ExitNoFlags[2] = "N";
            ExitNoFlags[3] = "N";
            ExitNoFlags[4] = "N";
            ExitNoFlags[5] = "N";
            ExitNoFlags[6] = "N";
            ExitNoFlags[7] = "N";
            ExitNoFlags[8] = "L";

            StringBuilder setExitno = new StringBuilder();
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit1)) {
                setExitno.append("1");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit2)) {
                setExitno.append("2");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit3)) {
                setExitno.append("3");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit4)) {
                setExitno.append("4");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit5)) {
                setExitno.append("5");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit6)) {
                setExitno.append("6");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit7)) {
                setExitno.append("7");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit8)) {
                setExitno.append("8");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit9)) {
                setExitno.append("9");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit10)) {
                setExitno.append("A;");
            } else {
                setExitno.append(";");
            }

            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.PAO)) {
                setExitno.append("P;");
            } else {
                setExitno.append(";");
            }

            // Transfer fields get one-letter keys. HashMap iteration order is not insertion order,
            // so segments appear in whatever order the map yields.
            Map<String, String> tranline = new HashMap<>();
            tranline.put("T", row.TRANL1);
            tranline.put("U", row.TRANL2);
            tranline.put("V", row.TRANL3);
            tranline.put("W", row.TRANL4);
            tranline.put("X", row.TRANL5);
            tranline.put("Y", row.TRAN032);
            tranline.put("Z", row.TRAN065);

            tranline.put("S", row.TRANL6);

            //轉乘資料以';'為區分
            //區分完，再以','區隔value
            for (Map.Entry<String, String> gm : tranline.entrySet()) {
                // Only values for which isNullorSpace returns true are appended. A value split on
                // ';' into more than one part adds key + "&" + the second part, and any other
                // value adds only the key. Either form gets ",note" when the transfer note is
                // non-empty.
                if (isNullorSpace(gm.getValue())) {
                    String splittran[] = gm.getValue().split(";");

                    //測試轉乘不同路向，前者為正向
                    if (splittran.length > 1) {
                        setExitno.append(gm.getKey() + "&" + splittran[1]);
                        //轉乘出口+Y (,後為提示訊息區隔轉乘出口
                        if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.getTransferNote())
                                && !row.getTransferNote().equalsIgnoreCase(""))
                            setExitno.append("," + row.getTransferNote());

                    } else {
                        //append each transfer station pass to station first pass
                        setExitno.append(gm.getKey());
                        //轉乘出口+Y (,後為提示訊息區隔轉乘出口
                        if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.getTransferNote())
                                && !row.getTransferNote().equalsIgnoreCase(""))
                            setExitno.append("," + row.getTransferNote());


                    }
                }
            }

            //開始使用ExitNo
            String setExitNo[] = new String[19];
            setExitNo[0] = row.Exit1;
            setExitNo[1] = row.Exit2;
            setExitNo[2] = row.Exit3;
            setExitNo[3] = row.Exit4;
            setExitNo[4] = row.Exit5;
            setExitNo[5] = row.Exit6;
            setExitNo[6] = row.Exit7;
            setExitNo[7] = row.Exit8;
            setExitNo[8] = row.Exit9;
            setExitNo[9] = row.Exit10;
            setExitNo[10] = row.PAO;

            setExitNo[11] = row.TRANL1;
            setExitNo[12] = row.TRANL2;
            setExitNo[13] = row.TRANL3;
            setExitNo[14] = row.TRANL4;
            setExitNo[15] = row.TRANL5;
            setExitNo[16] = row.TRAN032;
            setExitNo[17] = row.TRAN065;
            setExitNo[18] = row.TRANL6;

            // Every non-empty field among these 19, transfer fields included, sets flag j to "Y"
            // when the digit j (1–7) appears anywhere in its text. The side check gives the same
            // answer on every pass.
            for (String s : setExitNo) {
                if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(s)) {
                    for (int j = 1; j <= 7; j++) {
                        if (s.contains(Integer.toString(j))) {
                            ExitNoFlags[j] = "Y";
                        }
                    }
                }
                if (row.Side.trim().toUpperCase().equals("R")) {
                    ExitNoFlags[8] = "R";
                }

            }
            StringBuilder setExitnoflagsStr = new StringBuilder();
            // Flag 0 is skipped, so exactly eight characters follow the leading ';'.
            setExitnoflagsStr.append(";" + ExitNoFlags[1] + ExitNoFlags[2] + ExitNoFlags[3] + ExitNoFlags[4] + ExitNoFlags[5] + ExitNoFlags[6] + ExitNoFlags[7] + ExitNoFlags[8]);

            setExitno.append(setExitnoflagsStr);

            closetlist.add(setExitno.toString());


        }
        return closetlist;
    }

    public Integer getCurrentItemTabIndex() {
        return currentItemTabIndex;
    }

    /**
     * Sorts each destination into a fixed slot by substring matching, then drops empty slots so
     * the order of the slots is kept. Example: station "010" with destinations "淡水" and "象山" fills
     * slots 3 and 6 and returns them in that order. station_no must parse as an integer, and
     * values up to 31 select different slots for some names.
     */
    public List<String> getDestList(String station_no) {
        List<String> destlist = new ArrayList<>(20);
        List<String> alldest = DAO_CartInfo.getCartDestBySTID(mSU, station_no);
        // Runs 0 to 20 inclusive, creating 21 null slots even though the initial capacity is 20.
        for (int i = 0; i <= 20; i++) {
            destlist.add(null);
        }
        for (String dest : alldest) {
            // The else-if order matters: the first matching branch wins, so "北投(新北投)" is tested
            // before the shorter "北投".
            if (!dest.contains("板南線") && dest.contains("南港展覽館") && Integer.parseInt(station_no) <= 31) {
                destlist.set(0, dest);
            } else if (dest.contains("動物園") && Integer.parseInt(station_no) <= 31) {
                destlist.set(1, dest);
            } else if (dest.contains("淡水")) {
                destlist.set(3, dest);
            } else if (dest.contains("北投(新北投)")) {
                // add inserts at index 15 instead of replacing, shifting every later slot one
                // place to the right; the add at 17 below does the same.
                destlist.add(15, dest);
            } else if (dest.contains("北投")) {
                destlist.set(4, dest);
            } else if (dest.contains("大安")) {
                destlist.set(5, dest);
            } else if (dest.contains("象山")) {
                destlist.set(6, dest);
            } else if (dest.contains("松山")) {
                destlist.set(7, dest);
            } else if (dest.contains("七張")) {
                destlist.set(8, dest);
            } else if (dest.contains("新店")) {
                destlist.set(9, dest);
            } else if (dest.contains("蘆洲")) {
                destlist.set(10, dest);
            } else if (dest.contains("迴龍")) {
                destlist.set(11, dest);
            } else if (dest.contains("南勢角")) {
                destlist.set(12, dest);
            } else if (dest.contains("頂埔")) {
                destlist.set(13, dest);
            } else if (dest.contains("南港展覽館") && Integer.parseInt(station_no) > 31 || dest.contains("板南線") && Integer.parseInt(station_no) <= 31) {
                destlist.set(14, dest);
            } else if (dest.contains("新北產業園區")) {
                destlist.set(15, dest);
            } else if (dest.contains("大坪林")) {
                destlist.set(16, dest);
            } else if (dest.contains("終點站")) {
                destlist.add(17, dest);
            }
        }
        // Removes every null in one call, compacting the list while keeping slot order.
        destlist.removeAll(Collections.singleton(null));
        return destlist;
    }

    /*
     * Drives a metro trip-map screen whose tabs redraw a map from a start and an end station id, with
     * "0" marking that no station is chosen. Search picks arrive through onItemClickGetValue, which
     * parses the chosen display text into ids and redraws the current tab. onResume and onPause
     * restore or wipe that selection through the "TRIPMAPFRAGMENT" shared preferences unless
     * mPlanTripBack is set. A CountDownTimer loop refreshes next-train data each cycle while online,
     * and a connectivity receiver (registered in onResume, removed in onPause) restarts it after an
     * outage. Helper methods map station names to codes through string-array resources, and
     * showPriceTime reads fare and route rows from the routeprice table.
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded from the stationlist and stationSTIDlist array resources. Arrays.asList gives
        // fixed-size lists that stay the same for the fragment's lifetime.
        mStationList = Arrays.asList(getResources().getStringArray(R.array.stationlist));
        mStationListOnlyST = Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
        // The cast requires the app's Application object to be a MyFavoriteState; otherwise it
        // throws ClassCastException here.
        favorite = (MyFavoriteState) getContext().getApplicationContext();
        mSU = new SQLUtil(getContext());
        mSlide_flag = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Mode 0 is MODE_PRIVATE. The same "TRIPMAPFRAGMENT" file is read in onResume and written
        // in onPause, and it also holds the bt_search_st one-shot flag.
        mTripMapFragmentSettings = getActivity().getApplicationContext().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
        // setUpTripMapView declares checked exceptions, so any failure is rethrown unchecked and
        // no view is returned.
        try {
            return setUpTripMapView();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the restartCountdown loop, which would otherwise keep rescheduling
        // itself. The SQLUtil created in onCreate is closed here.
        if (countDownTimer != null) countDownTimer.cancel();
        mSU.CloseDB();
    }

    //搜尋點選後
    @Override
    public void onItemClickGetValue(String message) {
        // et_type must be set before a result is picked, since calling equals on a null et_type
        // throws.
        if (et_type.equals("start_et")) {
            start_et.setText(message);
            delete_start_et_iv.setVisibility(View.VISIBLE);
        } else {
            end_et.setText(message);
            delete_end_et_iv.setVisibility(View.VISIBLE);
        }
        // Both fields are reparsed on every pick, so changing one end also refreshes the id of the
        // other before the redraw.
        String _startstationid = start_et.getText().toString();
        String _endstationid = end_et.getText().toString();

        // The display text must contain a space, because the id lookup uses only the part before
        // it. If that part is longer than four characters, it is cut at the first "/". Example:
        // "AB/CD Name" gives "AB/CD", which has five characters, so "AB" is looked up by name in
        // station_id_lineId.
        if (start_et.getText().toString().length() > 0) {
            _startstationid = start_et.getText().toString().substring(0, start_et.getText().toString().indexOf(" "));
            if (_startstationid.length() > 4) {
                _startstationid = _startstationid.substring(0, _startstationid.indexOf("/"));
            }
            StartStation = stationName2stationID(_startstationid);
        } else {
            // An empty start field falls back to the startStation object. When that object is
            // null, the NullPointerException is caught and both clear icons are hidden instead.
            try {
                StartStation = startStation.id;
                delete_start_et_iv.setVisibility(View.GONE);
                delete_end_et_iv.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                delete_start_et_iv.setVisibility(View.GONE);
                delete_end_et_iv.setVisibility(View.GONE);
            }
        }

        if (end_et.getText().toString().length() > 0) {
            _endstationid = end_et.getText().toString().substring(0, end_et.getText().toString().indexOf(" "));
            if (_endstationid.length() > 4) {
                _endstationid = _endstationid.substring(0, _endstationid.indexOf("/"));
            }
            EndStation = stationName2stationID(_endstationid);
        } else {
            // An empty end field resets the end id to the no-station marker and leaves only the
            // start clear icon visible.
            EndStation = "0";
            delete_start_et_iv.setVisibility(View.VISIBLE);
            delete_end_et_iv.setVisibility(View.GONE);
        }

        // Checked again after parsing, so an empty field never leaves its clear icon showing.
        if (_startstationid.length() == 0) {
            delete_start_et_iv.setVisibility(View.GONE);
        }
        if (_endstationid.length() == 0) {
            delete_end_et_iv.setVisibility(View.GONE);
        }

        try {
            // Redraws the current tab with both parsed ids; drawMap's checked exceptions surface
            // as RuntimeException.
            drawMap(null, currentItemTabIndex, StartStation, EndStation, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(networkChangeReceiver);
        handler.removeCallbacks(countdownRunnable);
        isRunning = false;

        // Unless returning from trip planning, the saved end station and station info are
        // overwritten with "0", so the next onResume restores nothing. The screen also returns to
        // tab 0 with empty fields and hidden panels.
        if (!mPlanTripBack) {
            mTripMapFragmentSettings = getActivity().getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
            Ed_SP = mTripMapFragmentSettings.edit();
            Ed_SP.putString("EndStation", "0");
            Ed_SP.putString("StationInfo", "0");
            Ed_SP.apply();
            EndStation = "0";
            StartStation = "0";
            startStation = null;

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            currentItemTabIndex = 0;
            start_et.setHint("請選擇車站");
            end_et.setHint("請選擇車站");
            start_et.setText("");
            end_et.setText("");
            delete_start_et_iv.setVisibility(View.GONE);
            delete_end_et_iv.setVisibility(View.GONE);

            if (bottomSheetBehaviorStationInFo != null) {
                fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
            }
            if (bottomSheetBehavior != null) {
                fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
            }

            try {
                // Reselects the first tab so its highlight matches the reset currentItemTabIndex;
                // selectTab's checked exceptions are rethrown unchecked.
                selectTab(fragmentTripMapBinding.llTabGroup, 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 注册网络监听器
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION broadcasts drive networkChangeReceiver, which restarts the countdown
        // once the network comes back.
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        // Scrolls the station-info sheet back to its top each time the screen reappears.
        fragmentTripMapBinding.bottomSheetStationInfo.scrollTo(0,0);

        if (!mPlanTripBack) {
            // bt_search_st is a one-shot "true"/"false" flag. EndStation and StationInfo hold
            // station display text or "0", and both are parsed below with the same space-and-"/"
            // rule as onItemClickGetValue.
            String bt_search_st = mTripMapFragmentSettings.getString("bt_search_st", "");
            String _endstation = mTripMapFragmentSettings.getString("EndStation", "0");
            String _STinfo = mTripMapFragmentSettings.getString("StationInfo", "0");

            // A stored end station selects tab 3 and is drawn with the start id "0".
            if ((_endstation.toString().length() > 1) && !_endstation.equals("0")) {
                String _endstationid = _endstation.toString().substring(0, _endstation.toString().indexOf(" "));
                if (_endstationid.length() > 4) {
                    _endstationid = _endstationid.substring(0, _endstationid.indexOf("/"));
                }
                currentItemTabIndex = 3;
                EndStation = stationName2stationID(_endstationid);
            }

            //UI畫面
            if (!EndStation.equals("0")) {
                // Exceptions from the redraw are swallowed. When drawMap throws, the end field,
                // clear icon and bottom sheet are not updated, and no error is shown.
                try {
                    onUpdateMap(currentItemTabIndex, currentItemTabIndex);
                    drawMap(null, currentItemTabIndex, "0", EndStation, null);
                    fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);
                    end_et.setText(_endstation);
                    delete_end_et_iv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                // With no stored end station, stored station info sets the start id, and tab 0 is
                // drawn from it.
                if ( (_STinfo.toString().length() > 1) && !_STinfo.equals("0")) {
                    String _startstationid = _STinfo.substring(0, _STinfo.toString().indexOf(" "));
                    if (_startstationid.length() > 4) {
                        _startstationid = _startstationid.substring(0, _startstationid.indexOf("/"));
                    }
                    StartStation = stationName2stationID(_startstationid);
                }
                currentItemTabIndex = 0;
                try {
                    onUpdateMap(currentItemTabIndex, currentItemTabIndex);
                    drawMap(null, currentItemTabIndex, StartStation, "0", null);
                } catch (Exception e) {
                }
            }

            // Runs even after an end station was restored, so StartStation is set from station
            // info whenever no startStation object exists. currentItemTabIndex is then switched to
            // 0 without a redraw.
            if (startStation == null && (_STinfo.toString().length() > 1) && !_STinfo.equals("0")) {
                String _startstationid = _STinfo.substring(0, _STinfo.toString().indexOf(" "));
                if (_startstationid.length() > 4) {
                    _startstationid = _startstationid.substring(0, _startstationid.indexOf("/"));
                }
                currentItemTabIndex = 0;
                StartStation = stationName2stationID(_startstationid);
            }
            mPlanTripBack = false;
            // Consumed by writing "false" back after tab 3 is redrawn with empty ids. If the
            // redraw throws, the flag stays "true" and fires again on the next resume.
            if (bt_search_st.equals("true") ) {
                currentItemTabIndex = 3;
                try {
                    onUpdateMap(currentItemTabIndex, currentItemTabIndex);
                    drawMap(null, currentItemTabIndex, "", "", null);
                    fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);
                    Ed_SP = mTripMapFragmentSettings.edit();
                    Ed_SP.putString("bt_search_st", "false");
                    Ed_SP.apply();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Switches to the given tab and redraws the map for it.
     *
     * @param secondCount not used here
     * @param index       tab index to show
     */
    public void onUpdateMap(Integer secondCount, int index) throws Exception {
        Dialog loader;
        // 如果 show3sec_flag 是 false，啟動倒計時
        if (!show3sec_flag) {
            // show3sec_flag is not changed here, so the timer starts on every call while the flag
            // stays false.
            startTimer();
        }
        // 創建進度對話框
        loader = DialogUtils.onShowSweetProgressDialog(getActivity());

        // 設置新的 currentItemTabIndex
        currentItemTabIndex = index;

        // 更新 Tab 布局
        selectTab(fragmentTripMapBinding.llTabGroup, index);

        // 判斷是否需要繪製地圖
        if (index == 4) {
            // compareTime runs before weatherDate is read. The warning dialog is posted to the UI
            // thread, cannot be cancelled, and closes only on its confirm button.
            compareTime();
            if (weatherDate.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 提示
                        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText("提示");
                        pDialog.setContentText("暫無天氣資料，請稍候再試");
                        pDialog.setConfirmText("確定");
                        pDialog.setCancelable(false);
                        pDialog.setConfirmClickListener(sDialog -> {
                            sDialog.dismissWithAnimation();
                        });
                        pDialog.show();
                    }
                });
            }
        } else {
            drawMap(null, index, StartStation, null, null);
        }
        // Tab 3 redraws with startStation.id only when that object exists. Every other tab prefers
        // startStation.id and falls back to the StartStation string.
        if (index == 3) {
            if (startStation != null) {
                drawMap(null, index, startStation.id, null, null);
            }
        } else {
            // 根據不同的 index 和 station 執行相應的代碼
            switch (index) {
                default:
                    if (startStation != null) {
                        drawMap(null, index, startStation.id, null, null);
                    } else {
                        drawMap(null, index, StartStation, null, null);
                    }
                    break;
            }
        }

        // 關閉進度對話框
        loader.dismiss();
    }

    public void reflash(View v, String colorTitle, String racingTime, int index) {
        // Car rows come from getCartList for the given title and time, and each row is a
        // ';'-separated string.
        List<String> carInfo = getCartList(racingTime, colorTitle);
        String[] carLabel = carInfo.toArray((new String[carInfo.size()]));

        listView_sub2 = v.findViewById(R.id.list);

        CarBoxInfoAdapter adapter_sub2 = new CarBoxInfoAdapter(getContext(), carLabel, racingTime);
        listView_sub2.setAdapter(adapter_sub2);
        adapter_sub2.notifyDataSetChanged();

        // Reads the eighth character of the trimmed fourth ';' field of the row at index. 'R'
        // selects the right-side door label; anything else selects the left-side one. index must
        // lie within the rows and that field must have at least eight characters, or an exception
        // is thrown.
        if (carLabel[index].split(";")[3].trim().toCharArray()[7] == 'R') {
            car_open_text.setText("右側開門");
        } else {
            car_open_text.setText("左側開門");
        }
    }

    public void restartCountdown() {
        // 先取消當前倒數
        if (countDownTimer != null) countDownTimer.cancel();
        // 啟動新的倒數
        countDownTimer = new CountDownTimer(11000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Offline ticks leave the label unchanged until onFinish writes the outage
                // message.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    txtCountDown.setText((millisUntilFinished / 1000) + "秒後更新");
                }
            }

            public void onFinish() {
                // Offline, the current time is written as HH:mm:ss (9:05:03 becomes "09:05:03")
                // and the loop stops until networkChangeReceiver restarts it. Online, the
                // next-train view is refreshed and a new 11-second cycle begins.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Calendar calendar = Calendar.getInstance();
                    txtCountDown.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d",
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND)));
                } else {
                    showNextTrain(view_include_station_sub1);
                    restartCountdown();
                }
            }
        }.start();
    }

    public void setTabWidth(int position, int widthInDp) {
        // Out-of-range positions are ignored. The cast assumes each tab sits directly in the
        // llTabGroup LinearLayout, and the dp width goes through dipToPixels before it replaces
        // the tab's width.
        if (position >= 0 && position < fragmentTripMapBinding.llTabGroup.getChildCount()) {
            View tabView = fragmentTripMapBinding.llTabGroup.getChildAt(position);
            if (tabView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                int widthInPixels = dipToPixels(widthInDp);
                params.width = widthInPixels;
                tabView.setLayoutParams(params);
                tabView.requestLayout();
            }
        }
    }

    /**
     * Looks up fare, travel time and route info between two stations in the routeprice table.
     *
     * @param fromStationObject  entry station
     * @param toStationObject    exit station
     * @param stationsNumberDiff search mode flag
     * @return the row's columns in the order of the query, or null when no route is found
     */
    protected CharSequence[] showPriceTime(Station fromStationObject,
                                           Station toStationObject,
                                           int stationsNumberDiff) {

        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;
        Station from = fromStationObject;
        Station to = toStationObject;
        // Some station ids are replaced before the lookup
        if (to.id.trim().equals("200")) {
            to.id = "036";
        } else if (to.id.trim().equals("204")) {
            to.id = "047";
        } else if (to.id.trim().equals("211")) {
            to.id = "123";
        }
        if (from.id.trim().equals("200")) {
            from.id = "036";
        } else if (from.id.trim().equals("204")) {
            from.id = "047";
        } else if (from.id.trim().equals("211")) {
            from.id = "123";
        }

        String tableName = "routeprice";
        // TIME and ROUTEPATH are each requested twice, so indices 3 and 4 always hold the same
        // value, as do 8 and 9. The trailing numbers give each value's position in result.
        String[] columns = {
                "FULLPRICE",   //0 全票
                "CARDPRICE",   //1 悠遊卡
                "DISCOUNT",    //2 愛心票
                "TIME",        //3 最短時間
                "TIME",        //4 最短時間(省一站)
                "LESSSTATION", //5 省一站 Y or N
                "SHORTTIME",   //6 最短時間 Y or N
                "ROUTEDESC",   //7 行駛路線
                "ROUTEPATH",   //8 forsearching
                "ROUTEPATH",   //9 forsearching sub
                "ROUTEstations", //10 for stations info
                "ROUTEdesc",     //11 pathdesc  info
        };

        String selection = "ENTRYSTATION=? and EXITSTATION=?";
        String[] selectionArgs = {from.id, to.id};
        // Rows are sorted by TIME ascending and only the first is read, so result holds the
        // fastest route for the station pair.
        String orderBy = "TIME ASC";
        Cursor c = db.query(tableName, columns, selection, selectionArgs, null, null, orderBy);

        if (c.moveToNext()) {
            CharSequence[] result = new CharSequence[c.getColumnCount()];
            if (c.getCount() != 0) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    result[i] = c.getString(i);
                }
            }
            // Every branch returns the same first row, so stationsNumberDiff never changes the
            // data returned. null comes back only when the pair has no row.
            if (result[6].toString().equals("Y") && stationsNumberDiff == 0) {
                c.close();
                db.close();
                return result;
            } else if (
                    result[6].toString().equals("N")
                            &&
                            result[5].toString().equals("Y")
                            &&
                            stationsNumberDiff == 1
            ) {
                c.close();
                db.close();
                return result;
            } else {
                return result;
            }

        }
        c.close();
        db.close();
        return null;
    }

    //傳入站代碼回傳車站名稱
    public String stationID2stationName(String stationID){
        // The map is rebuilt from the resource on every call. Each entry is split at its first
        // comma into a code (before) and a name (after), and an unknown code returns null.
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String val = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(key,val);
        }
        return m.get(stationID);
    }
    //傳入站代碼回傳車站名稱
    public String stationIDGetstationName(String stationID){
        String[] arrayData = getResources().getStringArray(R.array.stationnumber);
        Map<String, String> m = new HashMap<>();
        // Longer inputs are cut to four characters, stripped of "/" and lowercased; for example,
        // "ab/cd" becomes "ab/c" and then "abc". The map is keyed by the text after the comma, and
        // an unknown code makes get return null, so toUpperCase throws NullPointerException.
        if(stationID.length()>4){
           stationID = stationID.substring(0,4).replace("/","").trim().toLowerCase();
        }
        for(int i=0 ; i <arrayData.length ; i++){
            String key = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String val = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(key,val);
        }
        return m.get(stationID.toLowerCase()).toUpperCase();
    }
    //傳入站名取得站代碼
    public String stationName2stationID(String stationName){
        // Inverse of stationID2stationName over the same resource. Names are the keys, so when two
        // entries share a name the later one wins. Unknown names return null, which callers store
        // as the station id.
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String val = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(val,key);
        }
        return m.get(stationName);
    }

    public String stationName2stationIDV2(String stationID){
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineIdv2);
        // Keeps only entries whose code equals stationID, with the last match winning. The value
        // is the entry with every "code," occurrence removed and then trimmed.
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            if(stationID.equals(key)){
                m.put(key, arrayData[i].replace(key+",","").trim());
            }
        }
        return m.get(stationID);
    }

    public String stationName2stationIDV3(String stationID){
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineIdv3);
        Map<String, String> m = new HashMap<>();
        // Reverse direction on the v3 array: an entry whose remainder equals the given text maps
        // it back to its code. The last match wins, and null is returned when nothing matches.
        for(int i=0 ; i <arrayData.length ; i++){
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            String val = arrayData[i].replace(key+",","").trim();
            if(stationID.equals(val)){
                m.put(val, key);
            }
        }
        return m.get(stationID);
    }

    //傳入站名取得站代碼
    public String stationName2stationIDuseV2(String stationName){
        // Same name-to-code inversion as stationName2stationID, but over station_id_lineIdv2.
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String val = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(val,key);
        }
        return m.get(stationName);
    }

    public void updateRecyclerViewWithData(String[] dataList, RecyclerView rv_sub_metro_from, MetroAdapter metroAdapter, Boolean mAddtransfer) {
        // Interleaves "-" between entries, so {"A","B","C"} becomes A, -, B, -, C (five items),
        // and an empty array yields an empty list. A new horizontal layout manager and
        // MetroAdapter are installed on every call.
        List<String> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < dataList.length; i++) {
            data.add(dataList[i]);
            if (i < dataList.length - 1) {
                data.add("-");
            }
        }
        rv_sub_metro_from.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        MetroAdapter mAdapter = new MetroAdapter(data, mAddtransfer);
        rv_sub_metro_from.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        rv_sub_metro_from.setVisibility(View.VISIBLE);
    }

    // Throws any Throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class TripMapCanvasSetting {
        public static final int STATION_ICON_SIZE = 75;
    public static final int STATION_CIRCLE_SIZE = 52;
    public static final int BADGE_TEXT_SIZE = 24;
    public static final int BADGE_CIRCLE_SIZE = 18;
    public static final int CATEGORY_TAB_HEIGHT_IN_DP = 40;
    public static final int CATEGORY_TAB_MARGIN_IN_DP = 5;
    // Scale param
    public static final float ROUTE_MAP_START_SCALE = 0.7f;
    public static final float ROUTE_MAP_MAX_SCALE = 6.2f;
    public static final float ROUTE_MAP_MIN_SCALE = 0.75f;

    }
    /**
     * Both the closed spinner and its drop-down rows are built by initView, which reuses
     * convertView when one is given. Only the item's image is shown; its text is never bound to
     * the row.
     */
    public class CustomSpinnerAdapter extends ArrayAdapter<SpinnerItem> {

        public CustomSpinnerAdapter(Context context, ArrayList<SpinnerItem> spinnerItems) {
            super(context, 0, spinnerItems);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        private View initView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflating with attachToRoot false leaves attaching the row to the spinner
                // itself.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_layout, parent, false);
            }

            SpinnerItem item = getItem(position);
            ImageView imageView = convertView.findViewById(R.id.imageView);

            // A null item leaves whatever image the recycled row already had.
            if (item != null) {
                imageView.setImageResource(item.getImageResource());
            }

            return convertView;
        }
    }

    /*
     * Builds the row views for a metro trip map. TrainDataAdapter shows the first and last train times
     * for each direction, with a timetable link and a destination icon. CarBoxInfoAdapter draws one
     * grid cell per train car, showing the door side, nearby exits, an info desk marker, a transfer
     * line and up to four stair, escalator or elevator icons. Each car cell also gets a spoken
     * description. Both adapters are inner classes: the timetable link opens with the fragment's
     * context, and the car adapter stores every row it builds in the fragment's two view fields.
     */


    /**
     * Feeds a RecyclerView from five parallel lists in which index n of every list describes the
     * same row; getItemCount trusts mFirstTime, so the other four lists must be at least that
     * long.
     */
    class TrainDataAdapter extends RecyclerView.Adapter<TrainDataAdapter.ViewHolder> {
        private ArrayList<String> mFirstTime;
        private ArrayList<String> mlastTime;
        private ArrayList<String> mline;
        private ArrayList<String> mTimetableUrl;

        /**
         * Holds three-character station IDs that bindData compares against a fixed set to pick the
         * direction icon.
         */
        private ArrayList<String> mDestinationSID;

        /**
         * Stores the caller's lists by reference rather than copying them, so later changes to
         * those lists show up on the next bind.
         */
        public TrainDataAdapter(ArrayList<String> mFirstTime, ArrayList<String> mlastTime, ArrayList<String> mline, ArrayList<String> mDestinationSID, ArrayList<String> mTimetableUrl) {
            this.mFirstTime = mFirstTime;
            this.mlastTime = mlastTime;
            this.mline = mline;
            this.mDestinationSID = mDestinationSID;
            this.mTimetableUrl = mTimetableUrl;
        }

        @Override
        public int getItemCount() {
            // The row count comes from mFirstTime alone; a shorter list among the other four makes
            // bindData throw IndexOutOfBoundsException for the missing rows.
            return mFirstTime.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView firstTimeTextView,lastTimeTextView;
            private Button btDownload;
            private ImageView icon;

            /**
             * Looks up the four child views once per holder so that bindData can reuse them
             * whenever the holder is recycled for another position.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                firstTimeTextView = itemView.findViewById(R.id.tv_first_time);
                lastTimeTextView = itemView.findViewById(R.id.tv_last_time);
                icon = itemView.findViewById(R.id.iv_train_line);
                btDownload = itemView.findViewById(R.id.bt_download_pdf_icon);
            }

            /**
             * Fills the time texts, the timetable button and the destination icon for the given
             * adapter position.
             */
            public void bindData(final int position) {
                firstTimeTextView.setText(mFirstTime.get(position));
                lastTimeTextView.setText(mlastTime.get(position));

                // An empty URL shows the timetable_none background and attaches no click listener;
                // any other value gets the download background and a listener that opens that URL.
                if(mTimetableUrl.get(position).length() == 0){

                    btDownload.setBackgroundResource(R.drawable.timetable_none);

                } else {

                    btDownload.setBackgroundResource(R.drawable.timetable_download);
                    // The listener captures position as it is at bind time and reads mTimetableUrl
                    // again when clicked, so it opens whatever the list holds at that index by
                    // then.
                    btDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getContext here is the enclosing fragment's, since the adapter is an
                            // inner class of it.
                            IntentUtil.goToBrowserLink(getContext(),mTimetableUrl.get(position));
                        }
                    });
                }


                // Each matching ID sets a fixed drawable; an ID not in this chain leaves the icon
                // as it was before this bind.
                String destinationSID = mDestinationSID.get(position);

                if( destinationSID.equals("032")){
                    icon.setImageResource(R.drawable.to_g03a);
                }

                if(destinationSID.equals("065"))
                    icon.setImageResource(R.drawable.to_r22a);

                if(destinationSID.equals("064"))
                    icon.setImageResource(R.drawable.to_r22);

                if(destinationSID.equals("035"))
                    icon.setImageResource(R.drawable.to_g03);

                if(destinationSID.equals("033"))
                    icon.setImageResource(R.drawable.to_g01);

                if(destinationSID.equals("111"))
                    icon.setImageResource(R.drawable.to_g19);

                if(destinationSID.equals("048"))
                    icon.setImageResource(R.drawable.to_o01);

                if(destinationSID.equals("174"))
                    icon.setImageResource(R.drawable.to_o54);

                if(destinationSID.equals("179"))
                    icon.setImageResource(R.drawable.to_o21);

                if(destinationSID.equals("071"))
                    icon.setImageResource(R.drawable.to_r28);

                if(destinationSID.equals("099"))
                    icon.setImageResource(R.drawable.to_r02);

                // ID "031" is the only case that also looks at the line: a line equal to "文湖線"
                // gives to_br24, any other line gives to_bl23.
                if(destinationSID.equals("031")){
                    if(mline.get(position).equals("文湖線")) {
                        icon.setImageResource(R.drawable.to_br24);
                    }else{
                        icon.setImageResource(R.drawable.to_bl23);
                    }
                }

                if(destinationSID.equals("019")) {
                    icon.setImageResource(R.drawable.to_br01);
                }

                if(destinationSID.equals("076"))
                    icon.setImageResource(R.drawable.to_bl01);

                if(destinationSID.equals("036"))
                    icon.setImageResource(R.drawable.to_y07);

                if(destinationSID.equals("213"))
                    icon.setImageResource(R.drawable.to_y20);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView attach the inflated row itself
            // while still using the parent's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_st_info_2024v2_train_time_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bindData(position);
        }
    }

    /**
     * Turns each semicolon-separated car string into one grid cell; the sid given at construction
     * changes how exit characters are mapped to images and labels.
     */
    public class CarBoxInfoAdapter extends ArrayAdapter<String> {

        /**
         * Each entry is split on ';' into four fields: exit characters, an info desk marker, a
         * transfer line code, and a facility flag string whose character 7 also picks the door
         * side.
         */
        private final String[] values;
        private final String sid;
        public CarBoxInfoAdapter(Context context, String[] values,String sid) {
            // The layout resource is -1 because getView inflates item_grid_car_info itself instead
            // of using ArrayAdapter's default view.
            super(context, -1, values);
            this.values = values;
            this.sid = sid;
        }

        /**
         * convertView is never reused, so every call inflates a fresh row; the built description
         * string is stored as the row's content description.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // String.split drops trailing empty fields, so a value whose fourth field is empty
            // yields fewer than four parts.
            String carInfo[] = values[position].split(";");

            StringBuffer sb = new StringBuffer();

            // Field 3 is read here before any of the length checks below, so every value needs at
            // least four fields, and its trimmed fourth field needs at least eight characters for
            // carFac[7].
            char [] carFac = carInfo[3].trim().toCharArray();

            CarBoxInforowView = inflater.inflate(R.layout.item_grid_car_info, parent, false);

            CarBoxInfoAdapter_icon = CarBoxInforowView.findViewById(R.id.icon);
            // The car image is hidden from accessibility services because the car number is spoken
            // through the row's content description.
            CarBoxInfoAdapter_icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            // The position picks the car number, and carFac[7] == 'R' chooses the car_open_r
            // drawables, with any other character choosing car_open_l. Example: position 1 with
            // 'R' gives car_open_r2 and the label "第2車廂,".
            switch (position) {

                case 0:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r1);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l1);

                    sb.append("第1車廂,");
                    break;

                case 1:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r2);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l2);
                    sb.append("第2車廂,");
                    break;

                case 2:
                    // In a three-car train the third car is the last one. Only the left-side image
                    // has an _end variant here; the right side uses car_open_r3 whatever the
                    // length.
                    if(values.length == 3) {
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r3);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l3_end);

                    }else{
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r3);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l3);
                    }
                    sb.append("第3車廂,");
                    break;

                case 3:
                    // In a four-car train the fourth car takes the _end image for both sides.
                    // Example: four values, position 3, carFac[7] = 'L' gives car_open_l4_end.
                    if(values.length == 4) {
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r4_end);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l4_end);
                    }else{
                        if(carFac[7] == 'R')
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r4);
                        else
                            CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l4);
                    }
                    sb.append("第4車廂,");
                    break;
                case 4:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r5);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l5);
                    sb.append("第5車廂,");
                    break;

                case 5:
                    if(carFac[7] == 'R')
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_r6);
                    else
                        CarBoxInfoAdapter_icon.setImageResource(R.drawable.car_open_l6);
                    sb.append("第6車廂,");
                    break;

                // Positions beyond 5 get neither a car image nor a car number in the description.
                default:
                    break;
            }

            // Nine exit slots are available, filled left to right, one slot per character of field
            // 0.
            ImageView carFacilityFacility[] = new ImageView[9];

            carFacilityFacility[0] = CarBoxInforowView.findViewById(R.id.exit1);
            carFacilityFacility[1]  = CarBoxInforowView.findViewById(R.id.exit2);
            carFacilityFacility[2]  = CarBoxInforowView.findViewById(R.id.exit3);
            carFacilityFacility[3]  = CarBoxInforowView.findViewById(R.id.exit4);
            carFacilityFacility[4]  = CarBoxInforowView.findViewById(R.id.exit5);
            carFacilityFacility[5]  = CarBoxInforowView.findViewById(R.id.exit6);
            carFacilityFacility[6]  = CarBoxInforowView.findViewById(R.id.exit7);
            carFacilityFacility[7]  = CarBoxInforowView.findViewById(R.id.exit8);
            carFacilityFacility[8]  = CarBoxInforowView.findViewById(R.id.exit9);

            ImageView callHip = CarBoxInforowView.findViewById(R.id.pao);
            // These facility slots are filled in order by the field-3 loop below, which runs four
            // passes, so at most four of them can show an icon.
            ImageView carFacility[] = new ImageView[5];
            carFacility[0] = CarBoxInforowView.findViewById(R.id.fac1);
            carFacility[1] = CarBoxInforowView.findViewById(R.id.fac2);
            carFacility[2] = CarBoxInforowView.findViewById(R.id.fac3);
            carFacility[3] = CarBoxInforowView.findViewById(R.id.fac4);
            carFacility[4] = CarBoxInforowView.findViewById(R.id.fac5);
            ImageView carFacilityFacilityLine = CarBoxInforowView.findViewById(R.id.line);
            TextView carFacilityFacilityLineTv = CarBoxInforowView.findViewById(R.id.tv_line);

            // Each character of field 0 is one exit: it sets the image, adds a spoken label and
            // shows the slot. Example: "12A" fills three slots, and outside sid "051" it speaks
            // "出口1,出口2,出口10,".
            if(carInfo.length >= 1) {
                if((carInfo[0] != null) && (carInfo[0].length() >= 1)) {
                    for (int i = 0; i < carInfo[0].length(); i++) {
                        carFacilityFacility[i].setImageResource(getExitPicResource(Character.toString(carInfo[0].charAt(i))));
                        sb.append(getExitLabel(Character.toString(carInfo[0].charAt(i))));
                        carFacilityFacility[i].setVisibility(View.VISIBLE);
                    }
                }
            }

            // Any non-empty second field shows the misc3 icon and adds "詢問處,"; the field's content
            // itself is not inspected.
            if(carInfo.length >= 2) {
                if ((carInfo[1] != null) && (carInfo[1].length() >= 1)) {
                    if ((carInfo[1] != null) && (carInfo[1].length() >= 1)) {
                        callHip.setImageResource(R.drawable.misc3);
                        callHip.setVisibility(View.VISIBLE);
                        sb.append("詢問處,");
                    }
                }
            }


            // A non-empty third field is a transfer line code: getLineName turns it into a name
            // used both for the background colour and for the "轉程" description.
            if (carInfo.length >= 3){
                if((carInfo[2] != null) && (carInfo[2].length() >= 1)){

                    if ((carInfo[2] != null) && (carInfo[2].length() >= 1)) {
                        setLineBackground(carFacilityFacilityLine,carFacilityFacilityLineTv, (String) getLineName(carInfo[2]), carInfo[2]);

                        carFacilityFacilityLine.setVisibility(View.VISIBLE);

                        sb.append("轉程" + getLineName(carInfo[2])+",");

                    }else {
                        carFacilityFacilityLine.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if(carInfo.length >= 4){
                if((carInfo[3] != null) && (carInfo[3].length() >= 1)){
                   // A trimmed copy is used so that clearing flags to 'N' does not change carFac,
                   // which the car image switch reads.
                   char[] carFacility4th = carInfo[3].trim().toCharArray();
                   // each pass takes the first facility still marked 'Y' and clears it
                   for (int j = 0; j < 4 ; j++) {
                       int icon = -1;
                       // Flag index 0 is stairs, 1 up escalator, 2 down escalator, 3 and 4
                       // part-time up or down, 5 two-way escalator, 6 elevator. Example:
                       // "NYNNNNYR" puts escalator_up in slot 0 and elevator in slot 1, and the
                       // last two passes find no 'Y'.
                       for (int i = 0; i < carFacility4th.length; i++) {
                           if (carFacility4th[i] == 'Y') {
                               carFacility4th[i] = 'N';
                               switch (i) {
                                   case 0:
                                       icon = R.drawable.stairs;
                                       sb.append("樓梯,");
                                       // Setting i to the array length ends the inner scan right
                                       // after the first match, so each pass places at most one
                                       // icon.
                                       i = carFacility4th.length;
                                       break;

                                   case 1:
                                       icon = R.drawable.escalator_up;
                                       sb.append("向上電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 2:
                                       icon = R.drawable.escalator_down;
                                       sb.append("向下電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 3:
                                       icon = R.drawable.adjust_up;
                                       sb.append("部分時段向上電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 4:
                                       icon = R.drawable.adjust_down;
                                       sb.append("部分時段向下電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 5:
                                       icon = R.drawable.escalator_updown;
                                       sb.append("電扶梯,");
                                       i = carFacility4th.length;
                                       break;

                                   case 6:
                                       icon = R.drawable.elevator;
                                       sb.append("電梯,");
                                       i = carFacility4th.length;
                                       break;

                                   // A 'Y' at index 7 or beyond is cleared without an icon and the
                                   // scan carries on, so that pass may end without a match.
                                   default:
                                       break;
                               }
                           }
                       }

                       // A pass that found no 'Y' leaves its slot untouched, keeping whatever
                       // visibility the layout gives it.
                       if (icon >= 0) {
                           carFacility[j].setImageResource(icon);
                           carFacility[j].setVisibility(View.VISIBLE);
                       }
                   }



                }
            }

            // The text built through the method (car number, exits, info desk, transfer,
            // facilities, each ending in a comma) becomes the row's spoken description.
            CarBoxInforowView.setContentDescription(sb);
            return CarBoxInforowView;
        }

        /*判斷所屬路線背景*/
        private void setLineBackground(ImageView carFacilityFacilityLine, TextView carline, String lineStr, String line) {

            // If the code holds a comma, the text after the first comma is shown in the line text
            // view. The background is picked from lineStr, which is the name from getLineName, not
            // from this code.
            String[] lineStrHeadTail = line.split(",");
            if (lineStrHeadTail.length != 1){

                carline.setVisibility(View.VISIBLE);
                carline.setText(lineStrHeadTail[1]);
            }

            // The checks run in order and the first matching substring wins, so a name containing
            // several line names gets the colour of the earliest one in this chain.
            if (lineStr.contains("文湖線")) {
                //Wood
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_br);
            } else if (lineStr.contains("淡水信義線")) {
                //RED
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_r);
            } else if (lineStr.contains("松山新店線")) {
                //GREEN
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_g);
            } else if (lineStr.contains("中和新蘆線")) {
                //ORANGE
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_o);
            } else if (lineStr.contains("板南線")) {
                //Blue
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_bl);
            } else if (lineStr.contains("小碧潭")) {
                //GREEN03
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_g03);
            } else if (lineStr.contains("新北投")) {
                //RED22
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_r22);
            } else if (lineStr.contains("環狀線")) {
                //Yellow
                carFacilityFacilityLine.setBackgroundResource(R.drawable.line_text_y);
            }
        }

        /**
         * Maps one exit character to a drawable resource through TrtcUtil_k's exit-name lookup.
         */
        private int getExitPicResource(String exitStr){
            int exitImageResource = 0;
            // For sid "051", exit "9" keeps its name, "A" becomes "10", and every other character
            // gets an "M" prefix, so "3" looks up "M3".
            if(sid.equals("051") ){
                if(exitStr.equals("9")){
                    exitStr = "9";
                }else if(exitStr.equals("A")){
                    exitStr = "10";
                }else{
                    exitStr = "M"+exitStr.trim();
                }
                exitImageResource = TrtcUtil_k.companionInstance.GetExitPicByName(exitStr);
            }else {
                // For other stations, only the text before the first '&' is looked up.
                if(exitStr.contains("&")){
                    exitStr = exitStr.substring(0,exitStr.indexOf("&"));
                }
                exitImageResource = TrtcUtil_k.companionInstance.GetExitPicByName(exitStr);
            }
            return exitImageResource;
        }

        /**
         * Builds the spoken label for one exit character, ending in a comma so that labels can be
         * joined in the description.
         */
        private String getExitLabel(String exitStr){
            String exitStrDescription = "";
            // Station "051" always speaks an "M" prefix, including for "9", although the image
            // lookup above leaves "9" unprefixed; "A" is spoken as M10.
            if(sid.equals("051")){
                if(exitStr.equals("A")){
                    exitStr = "10";
                    exitStrDescription = "出口M"+exitStr+",";
                }else{
                    exitStrDescription = "出口M"+exitStr+",";
                }
            }
            else{
                // Outside "051", only the digits 1–9 and "A" (spoken as 10) produce a label; any
                // other character adds nothing to the description.
                if(exitStr.equals("1")||exitStr.equals("2")||exitStr.equals("3")||exitStr.equals("4")||exitStr.equals("5")||exitStr.equals("6")||exitStr.equals("7")||exitStr.equals("8")||exitStr.equals("9")){
                    exitStrDescription = "出口"+exitStr+",";
                }else if(exitStr.equals("A")){
                    exitStr = "10";
                    exitStrDescription = "出口"+exitStr+",";
                }

            }
            return exitStrDescription;
        }
        /**
         * Turns a transfer code into a line name. The letters T, U, V, W, X, Y, Z and S are tested
         * in that order against the whole string, and a part after '&' overrides the default name.
         * Example: "T" gives "文湖線", while "U&淡水" gives "淡水".
         */
        private CharSequence getLineName(String lineStr) {
            String lineStrSpilt [];
            lineStrSpilt = lineStr.split("&");
             // contains also looks at the text after '&', so a letter appearing there can select
             // an earlier branch; a code with none of these letters returns null.
             if (lineStr.contains("T")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "文湖線";
            } else if (lineStr.contains("U")) {
                if (lineStrSpilt.length >= 2)
                return lineStrSpilt[1];
                else return "淡水信義線";
            } else if (lineStr.contains("V")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "松山新店線";
            } else if (lineStr.contains("W")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "中和新蘆線";
            } else if (lineStr.contains("X")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "板南線";
            } else if (lineStr.contains("Y")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "小碧潭";
            } else if (lineStr.contains("Z")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "新北投";
            } else if (lineStr.contains("S")) {
                if (lineStrSpilt.length >= 2)
                    return lineStrSpilt[1];
                else return "環狀線";
            } else return null;
        }
    }

}

/*
 * Runs the app's main screen: a five-page ViewPager2 of tab fragments switched only by a bottom
 * navigation bar, wrapped by a toolbar, marquee, banner carousel, floating bubble, notification
 * badge and language switch. onCreate wires the views and then reads the launch Intent's action
 * and extras, including widget launches, to pick a page, add an overlay fragment or open another
 * screen, and it asks for any missing permissions. Network data (banners, marquee text,
 * interstitial and native ads, the small bubble, the subscription unread count) is fetched off the
 * main thread with OkHttp callbacks or RxJava and applied on the main thread. onResume fetches
 * most of it again and works out which header elements show from the current page index, where
 * index 2 is the home page. The public static fields mainViewPager, fragmentShown, restartOnBack
 * and nativeAdView hold state outside any single instance, and the back-press callback reads them.
 */
package tw.com.callanex.isf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Element;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMain2024Binding;
import tw.com.callanex.is.android05.databinding.PopUpSwitchLanguageMenuBinding;
import tw.com.callanex.isf.Adapter.HomeBannerAdapter;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.PushMessage.NotificationActivity;
import tw.com.callanex.isf.PushMessage.services.NotificationManager2;
import tw.com.callanex.isf.TrtcTripMap2024.fragment.TripMapFragment;
import tw.com.callanex.isf.fragment.SetServiceFragment;
import tw.com.callanex.isf.fragment.TabLayoutDiscountFragment;
import tw.com.callanex.isf.fragment.TabLayoutHomeFragment2024;
import tw.com.callanex.isf.fragment.TabLayoutInner4OuterLinkFragment;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2021;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022forMultilingual;
import tw.com.callanex.isf.fragment.TabLayoutTimeFragment;
import tw.com.callanex.isf.fragment.TabLayoutTripPlanMapFragment;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryFixTabEnum;
import tw.com.callanex.isf.lbs.StationNotificationActivity;
import tw.com.callanex.isf.meetonthetrain.MeetTrainMain20V2;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.member.FillMemberInfoActivity2024;
import tw.com.callanex.isf.member.InviteFriendsActivity;
import tw.com.callanex.isf.member.card.MyCardAddCardActivity;
import tw.com.callanex.isf.member.card.MyCardDetailActivity;
import tw.com.callanex.isf.member.card.MyCardListActivity;
import tw.com.callanex.isf.member.fragment.MyAccountFragment2024;
import tw.com.callanex.isf.member.metropoint.MetroPointActivity2024;
import tw.com.callanex.isf.multilingual.activity.MultilingualActivity;
import tw.com.callanex.isf.multilingual.util.Util;
import tw.com.callanex.isf.subscribe.SubscribeActivity;
import tw.com.callanex.isf.subscribe.entity.MemberSubscribeUnreadCountRes;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.userguide.UserGuideUtils;
import app.util.AppUtils;
import tw.com.callanex.isf.util.CustomDialog;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.EsaoAPIUtils;
import tw.com.callanex.isf.util.FloatingManage;
import tw.com.callanex.isf.util.GeoPoint;
import app.util.AdHelper;
import tw.com.callanex.isf.util.HttpUtil_v2;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class Main_2024Activity extends AppCompatActivity implements LocationListener {

    Button bt_arrow_l;
    Button bt_arrow_r;
    /**
     * Layout for the exit dialog, holding the native ad view. loadNativeAd inflates a fresh one.
     * The back callback and onResume set it to null before calling loadNativeAd, so the dialog
     * always gets a newly inflated view.
     */
    public View DialogView_Leave;
    /**
     * Preferences file "SetupItem". Its marquee flag (default true) decides whether rl_marquee
     * shows in onCreate, onResume and NetReceiver.
     */
    public SharedPreferences ratePrefs;
    /**
     * fragmentShown is set true when an overlay fragment is added to fl_fg, and the next back
     * press then hides that overlay instead of offering to exit. When restartOnBack is true, the
     * next back press clears it and relaunches this activity with CLEAR_TOP.
     */
    public static boolean fragmentShown = false,restartOnBack = false;

    SharedPreferences mTripMapFragmentSettings;
    /**
     * Shared editor field, reused across the TRIPMAPFRAGMENT and SMALLBUBBLEBANNER preference
     * files. Each use reassigns it from edit() before writing, so no earlier value carries over.
     */
    SharedPreferences.Editor Ed_SP;
    private static final String logTag = Main_2024Activity.class.getSimpleName();
    /**
     * Drawables for the home user guide, one pager page each. UserGuidePagerAdapter.getCount and
     * the last-page check in initUserGuide both read this list's size, so it must match the number
     * of views built.
     */
    private final static List<Integer> userGuideImages = new ArrayList<Integer>();

    static {
        userGuideImages.add(R.drawable.new_home_user_guide_page1);
        userGuideImages.add(R.drawable.new_home_user_guide_page2);
        userGuideImages.add(R.drawable.new_home_user_guide_page3);
        userGuideImages.add(R.drawable.new_home_user_guide_page4);
    }

    /**
     * Database helper created in onCreate and closed in onDestroy.
     */
    SQLUtil mSU;
    ImageView alertiv;
    private TextView marquee,tv_title,tv_unreadlabel;
    private ImageView bt_search_st,ivNotification,logo;
    AppBarLayout appbar;
    /**
     * BN_TRTC is the home banner carousel. It is configured by setupBanner, stopped in onPause and
     * destroyed in onDestroy.
     */
    private Banner BN_TRTC,banner_coupon;
    ConstraintLayout rl_marquee;
    /**
     * Static so other code can switch pages through the class. Page indices follow
     * HomeFragmentAdapter: 0 discount, 1 trip map, 2 home (default branch), 3 set service, 4
     * account.
     */
    public static ViewPager2 mainViewPager;

    /**
     * Set true by NetReceiver when connectivity drops. The next connected Wi-Fi or mobile
     * broadcast sees it, clears it and restarts the screen.
     */
    boolean netState;
    /**
     * Created and registered only the first time onMarqueeError runs, so it may stay null.
     * onDestroy unregisters it only when it exists.
     */
    UnreadCountReceiverMain unreadCountReceiver;
    private NetReceiver mNetReceiver;
    List<String> mStationList;
    List<String> mStationListOnlyST;


    /**
     * Serves the five main pages. Each page's fragment is cached in an activity field, so later
     * calls for the same position return the same instance instead of building a new one.
     */
    public class HomeFragmentAdapter extends FragmentStateAdapter {
        public HomeFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // No case 2 is listed: position 2, and any position outside 0–4, falls to the default
            // branch and returns the home fragment.
            switch (position){
                case 0:
                    if(FTDiscount == null){   //檢查FTDiscount是否被建立過 如果還沒被建立過就建立一個新的instance
                        FTDiscount = new TabLayoutDiscountFragment();
                    }
                    return FTDiscount;
                case 1:
                    if (TMFragment == null) { //檢查TMFragment是否被建立過 如果還沒被建立過就建立一個新的instance
                        TMFragment = new TripMapFragment();
                        // The positionNum argument is attached only when the fragment is first
                        // created. A cached instance keeps its original arguments.
                        Bundle bundle = new Bundle();
                        bundle.putInt("positionNum", 1);
                        TMFragment.setArguments(bundle);
                    }
                    return TMFragment;
                case 3:
                    if(FTSetService == null){   //檢查FTSetService是否被建立過 如果還沒被建立過就建立一個新的instance
                        FTSetService = new SetServiceFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("positionNum", 3);
                        FTSetService.setArguments(bundle);
                    }
                    return FTSetService;
                case 4:
                    if(FAccount == null) {   //檢查FAccount是否被建立過 如果還沒被建立過就建立一個新的instance
                        FAccount = new MyAccountFragment2024();
                    }
                    return FAccount;
                default:
                    if(FHome == null){          //檢查FHome是否被建立過 如果還沒被建立過就建立一個新的instance
                        FHome = new TabLayoutHomeFragment2024();
                    }
                    return FHome;

            }
        }

        @Override
        public int getItemCount() {
            // Must agree with the indices passed to setCurrentItem in this class; the highest one
            // used is 4.
            return 5;
        }
    }

    private ConstraintLayout userGuideLayout;
    private ImageButton btnUserGuideSkip;
    private ViewPager userGuideViewPager;

    private TabLayoutDiscountFragment FTDiscount;
    private TabLayoutTimeFragment FTime;
    private TabLayoutHomeFragment2024 FHome;
    private TabLayoutTripPlanMapFragment FTripPlanMap;
    private TabLayoutInner4OuterLinkFragment F4OuterLink;
    /**
     * Static handle to the ad view inside DialogView_Leave. loadNativeAd reassigns it on each
     * inflate, and onNativeAdLoaded fills whatever view it points to when the ad arrives.
     */
    public static NativeAdView nativeAdView;
    /**
     * Current native ad. onNativeAdLoaded destroys the previous one before replacing it, so at
     * most one loaded ad is held.
     */
    private NativeAd nativeAd;
    private MyAccountFragment2024 FAccount;
    private FrameLayout frameLayout1;
    private SetServiceFragment FTSetService;
    private TripMapFragment TMFragment;
    /**
     * Location manager released in onPause. Any exception from removeUpdates there, including when
     * this is null, is logged, not thrown.
     */
    private LocationManager myLM;
    private GeoPoint currentLocation;
    Station startStation;
    FloatingManage floatingManage;
    Dialog mFilterStationDialog;
    private int CouponsSize;
    Toolbar toolbar;
    private int currentItem = 0;
    /**
     * Guards LoadBackground. Only onMarqueeError sets it, to true, and nothing resets it, so that
     * task runs at most once per activity instance.
     */
    private boolean isAsyncTaskRunning = false;
    /**
     * Filter for the unread-count broadcast, rebuilt on each onMarqueeError. It is registered with
     * unreadCountReceiver only on the first call.
     */
    private IntentFilter intentFilterUR;
    private ActivityMain2024Binding activityMain2024Binding;
    private PopUpSwitchLanguageMenuBinding popUpSwitchLanguageMenuBinding;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    TextView tv_near_station_name;
    String locatPer;
    /**
     * Preferences file "SMALLBUBBLEBANNER". Its "SmallBubble" string is set to "false" when the
     * server has no bubble data and to "true" when fetching the bubble fails.
     */
    SharedPreferences SmallBubbleShow;
    /**
     * True only after updateFloatingBubble has shown a bubble image. onResume, the home tab and
     * the overlay back press use it to decide whether the floating bubble may reappear.
     */
    private boolean addSmallBubbleBannerFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and the findViewById lookups below point into the same inflated hierarchy,
        // so both ways reach the same views.
        activityMain2024Binding = ActivityMain2024Binding.inflate(getLayoutInflater());
        setContentView(activityMain2024Binding.getRoot());
        tv_unreadlabel = findViewById(R.id.labelUnreadMain);
        ratePrefs = getSharedPreferences("SetupItem", MODE_PRIVATE);
        mStationList = Arrays.asList(getResources().getStringArray(R.array.stationlist));
        mStationListOnlyST =Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
        // The floating view is attached but hidden at once. It is shown only later, by
        // updateFloatingBubble or code that checks addSmallBubbleBannerFlag.
        floatingManage = new FloatingManage(Main_2024Activity.this);
        floatingManage.add();
        floatingManage.visibility(false);
        SmallBubbleShow = getSharedPreferences("SMALLBUBBLEBANNER", Context.MODE_PRIVATE);

        TrtcUtil_k.Companion.setStatusBarBG2024(this,R.color.white);

        tv_title=findViewById(R.id.tv_title);
        appbar = findViewById(R.id.appbar);
        logo = findViewById(R.id.logo);
        bt_search_st =  findViewById(R.id.bt_search_st);
        mSU = new SQLUtil(this);


        // The listener runs only on a later click. By then ivNotification (looked up below) is
        // set. The click relaunches this activity with action FABStationList; NEW_TASK is needed
        // because the start goes through the application context, and CLEAR_TOP reuses the
        // existing task. It then stores "bt_search_st"="true" for the trip map page.
        bt_search_st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleHttpClient.sendLogv2(Main_2024Activity.this, "home_str", null);
                Intent intent = new Intent();
                intent.setClass(getApplication(), Main_2024Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("FABStationList");
                getApplication().startActivity(intent);
                mTripMapFragmentSettings = getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
                Ed_SP = mTripMapFragmentSettings.edit();
                Ed_SP.putString("bt_search_st","true");
                Ed_SP.apply();
                ivNotification.setVisibility(View.GONE);
                tv_unreadlabel.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);

            }
        });
        // Needs only the binding, so it can run before the findViewById lookups that follow.
        initMemberSubscribeUnread();

        ivNotification = findViewById(R.id.iv_notification);
        // The notification list opens only when a network is available. Otherwise a long toast is
        // shown.
        ivNotification.setOnClickListener(v -> {
            SingleHttpClient.sendLogv2(this, "home_noti", null);
            if (AppUtils.isNetworkAvailable(this)) {
                startActivity(new Intent(this, NotificationActivity.class));
            } else {
                Toast.makeText(this, "偵測到網路不穩，煩請稍候再試!", Toast.LENGTH_LONG).show();
            }
        });

        BN_TRTC = findViewById(R.id.BN_TRTC);

        // BN_TRTC must already be assigned: on the main thread loadBanners' runOnUiThread runs
        // setupBanner at once, and setupBanner uses the banner.
        loadBanners();

        mainViewPager = findViewById(R.id.mViewPager);
        // Swiping is disabled, so only setCurrentItem calls (mostly from the bottom navigation)
        // change pages. The screen starts on page 2, home, without animation.
        mainViewPager.setAdapter(new HomeFragmentAdapter(this));
        mainViewPager.setUserInputEnabled(false);
        mainViewPager.setCurrentItem(2, false);


        mNetReceiver = new NetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // wifi开关状态
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // wifi 连接状态
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络连接变化
        // Listens for Wi-Fi and connectivity changes until onDestroy unregisters it. NetReceiver
        // can restart the screen after the connection returns.
        registerReceiver(mNetReceiver, intentFilter);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is hidden; tv_title is used as the visible title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        //取得BottomNavigationView的實體變數
        BottomNavigationView navView = findViewById(R.id.bottom_navigation_2024);
        // A null tint list leaves the icons in their own drawable colors.
        navView.setItemIconTintList(null);
        /* 設定BottomNavigationView的預設項目 */
        navView.setSelectedItemId(R.id.bm_home);
        // The listener is attached after the default selection, so that first selection does not
        // run onBottomNavItemSelected. The setSelectedItemId calls in the action switch below do
        // run it.
        navView.setOnItemSelectedListener(this::onBottomNavItemSelected);




        rl_marquee = findViewById(R.id.rl_marquee);
        alertiv = findViewById(R.id.ivAlert);
        marquee = (TextView) findViewById(R.id.tvPIDS);
        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll.
        if(ratePrefs.getBoolean("顯示跑馬燈資訊",true)) {
            rl_marquee.setVisibility(View.VISIBLE);
            marquee.setSelected(true);
            alertiv.setVisibility(View.INVISIBLE);
        } else
            rl_marquee.setVisibility(View.GONE);

        frameLayout1 = findViewById(R.id.fl_fg);

        Intent intent = getIntent();
        String strAction = intent.getAction();
        // An Intent with no action is treated like "ToHome".
        if(strAction == null)
            strAction = "ToHome";   //Default
        // Most cases only select a bottom navigation item, whose listener switches the page and
        // header. Some cases then change more views after that listener has run.
        switch (strAction){
            case "ToMap":
                navView.setSelectedItemId(R.id.bm_map);
                break;
            case "ToGoTrip":
                navView.setSelectedItemId(R.id.bm_gotrip);
                // Adds a multilingual map overlay to fragment_container_view under the tag
                // "fragment". Its arguments are set before commit, while the fragment is still
                // unattached.
                Bundle bundle = new Bundle();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment = new TabLayoutMapFragment2022forMultilingual();
                fragmentTransaction.add(R.id.fragment_container_view, fragment,"fragment");
                bundle.putString("Title", "ToGoTrip");
                fragment.setArguments(bundle);
                fragmentTransaction.commit();
                break;
            case "ToDiscount":
                navView.setSelectedItemId(R.id.bm_discount);
                floatingManage.visibility(false);
                ivNotification.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                break;
            case "ToHome":
                navView.setSelectedItemId(R.id.bm_home);
                break;
            case "ToAccount":
                navView.setSelectedItemId(R.id.bm_myaccount);
                break;
            case "ToMore":
                navView.setSelectedItemId(R.id.bm_more);
                // Selects the "more" tab and also opens the SetService screen on top.
                IntentUtil.goAppInnerPage(this, SetService.class);
                break;
            // Ends on page 1 with the app bar, banner, search button and badges hidden and a
            // transparent toolbar. This is the state the search button's relaunch produces.
            case "FABStationList":
                intent.getStringExtra("SNID");
                Main_2024Activity.mainViewPager.setCurrentItem(1,false);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("捷運路線");
                tv_title.setTextColor(getResources().getColor(R.color.black));
                floatingManage.visibility(false);
                bt_search_st.setVisibility(ImageView.GONE);
                appbar.setVisibility(ImageView.GONE);
                BN_TRTC.setVisibility(View.GONE);
                navView.setSelectedItemId(R.id.bm_map);
                toolbar.setBackgroundColor(getResources().getColor(R.color.float_transparent));
                ivNotification.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                break;
            // StationNameViewList falls through to triptimeAndticket, and both set up the same
            // page-1 state as FABStationList.
            case "StationNameViewList":
            case "triptimeAndticket":
                Main_2024Activity.mainViewPager.setCurrentItem(1,false);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("捷運路線");
                tv_title.setTextColor(getResources().getColor(R.color.black));
                floatingManage.visibility(false);
                bt_search_st.setVisibility(ImageView.GONE);
                appbar.setVisibility(ImageView.GONE);
                BN_TRTC.setVisibility(View.GONE);
                navView.setSelectedItemId(R.id.bm_map);
                toolbar.setBackgroundColor(getResources().getColor(R.color.float_transparent));
                ivNotification.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                break;
            default:
                navView.setSelectedItemId(R.id.bm_home);
        }

        // Each permission flag is true when the permission is granted or when a rationale should
        // be shown. So a request is queued only when it is denied with no rationale, which
        // includes the never-asked state. Example: first launch on API 33 with location not
        // granted gives a false rationale, so location_permission is false and location is
        // requested. After one denial the rationale is true, the flag is true, and it is not asked
        // again here.
        boolean bluetooth_permission = true;
        // BLUETOOTH_SCAN exists only from Android 12 (S); below that the flag stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetooth_permission = checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED ||
                    shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN);
        }
        locatPer = Manifest.permission.ACCESS_FINE_LOCATION;
        boolean location_permission = checkSelfPermission(locatPer) == PackageManager.PERMISSION_GRANTED ||
                shouldShowRequestPermissionRationale(locatPer);

        boolean notification_permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notification_permission = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED ||
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
        }
        boolean background_location_permission = true;
        // Background location and foreground-service location are checked only from Android 13
        // (TIRAMISU). On older versions both flags stay true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            background_location_permission = checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        boolean foreground_service_permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            foreground_service_permission = checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            shouldShowRequestPermissionRationale(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        }
        // 位置、藍芽權限
        String connection_text;
        String featureText;
        List<String> need_list = new ArrayList<>();

        // Combines the Bluetooth and location flags into the permissions to request, the dialog
        // title and the feature phrase used in the message. When both are granted, connection_text
        // stays empty.
        if (!bluetooth_permission && !location_permission) {
            need_list.add(Manifest.permission.BLUETOOTH_SCAN);
            need_list.add(locatPer);
            connection_text = "需要【位置、藍牙】權限";
            featureText = "【位置資訊及藍牙功能】";
        } else if (!bluetooth_permission && location_permission) {
            need_list.add(Manifest.permission.BLUETOOTH_SCAN);
            connection_text = "需要【藍芽】權限";
            featureText = "【藍牙功能】";
        } else if (bluetooth_permission && !location_permission) {
            need_list.add(locatPer);
            connection_text = "需要【位置】權限";
            featureText = "【位置資訊】";
        } else {
            featureText = "";
            connection_text = "";
        }
        // A missing notification permission rebuilds the title to list notifications plus
        // whichever of Bluetooth or location is also missing. Example: Bluetooth missing, location
        // granted, notifications missing gives need_list [BLUETOOTH_SCAN, POST_NOTIFICATIONS] and
        // a title naming notifications and Bluetooth.
        if (!notification_permission) {
            featureText += "【通知權限】";
            String notificationText = "通知";
            if (!bluetooth_permission)
                notificationText = notificationText + "、藍芽";
            connection_text = "需要【" + (!location_permission ? notificationText + "、位置" : notificationText) + "】權限";
            need_list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // Only need_list changes here. connection_text is not touched, so this permission alone
        // does not bring up the dialog, but it is requested together with the others when the
        // dialog shows.
        if (!foreground_service_permission ) {
            String foregroundText = "前景服務";
            if (!bluetooth_permission)
                foregroundText = foregroundText + "、藍芽";
            if (!location_permission)
                foregroundText = foregroundText + "、位置";
            need_list.add(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        }
        // Like the foreground-service case, this only adds to need_list and does not by itself
        // trigger the dialog.
        if (!background_location_permission ) {
            need_list.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        // The dialog appears only when Bluetooth, location or notification permission is missing.
        // Confirming requests everything gathered in need_list in a single call.
        if (!connection_text.equals("")) {
            final String[] permissions_ary = new String[need_list.size()];
            need_list.toArray(permissions_ary);
            CustomDialog dialog = new CustomDialog(this);
            CustomDialog.Builder builder = new CustomDialog.Builder(dialog.getContext());
            builder.setTitle(connection_text).setMessage("為了提供更優質的服務，使用本功能即表示您同意授權應用程式在背景運行時存取您的位置資訊(使用 BACKGROUND_LOCATION 權限)。\n" +
                            "這將幫助我們提供更精確的服務。\nBy using this feature, you agree to grant permission for the app to access your location \n" +
                            "(use BACKGROUND_LOCATION Permissions)while running in the background. This will help us provide more accurate services. \n" +
                            "城市快線 APP僅供您允許本APP在背景取得您的" + featureText + "時可支援下列功能，功能說明如下:\n\n" +
                            "[鄰近車站]:為提供您鄰近之捷運車站相關資訊，城市快線須使用您的所在位置資訊計算鄰近車站。\n\n" +
                            "[下車提醒]:設定終點站後，城市快線會依您的位置資訊，計算最便利的乘車路徑，並於旅程中(無論您是否開啟城市快線)持續追蹤您的位置，直到抵達目的車站為止；另當您偏離建議路徑或接近轉乘站、終點站，城市快線會以聲音及震動訊息提醒您。\n" +
                            "\n[車站周邊活動推播]：當您接近捷運站時，城市快線會利用您的所在位置推播鄰近車站活動訊息。\n" +
                            "\n[推播通知]：有關營運資訊或是優惠活動，會藉由推播通知您。\n" +
                            "\n 注意:如不授權推播通知，則無法接收營運資訊通知或是優惠活動通知")
                    .setPositiveButton("設定", (dialog1, which) -> onPermissionDialogConfirmed(permissions_ary, dialog1, which))
                    .create().show();
        }

        // These three actions add a map fragment into fl_fg with a style argument and set
        // fragmentShown, so the next back press hides the overlay instead of offering to exit.
        if(strAction.equals("TranInfoFragPrice")){
            tv_title.setText("票價查詢");
            fragmentShown = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new TabLayoutMapFragment2021();
            fragmentTransaction.add(R.id.fl_fg, fragment,"fragment");
            Bundle bundle = new Bundle();
            bundle.putString("tabPos", "map");
            bundle.putString("style", "FragPrice");
            bundle.putString("from", "main");
            fragment.setArguments(bundle);
            fragmentTransaction.commit();
        }else if(strAction.equals("TranInfoTripTime")){
            tv_title.setText("旅程時間");
            fragmentShown = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new TabLayoutMapFragment2021();
            fragmentTransaction.add(R.id.fl_fg, fragment,"fragment");
            Bundle bundle = new Bundle();
            bundle.putString("tabPos", "map");
            bundle.putString("style", "TripTime");
            bundle.putString("from", "main");
            fragment.setArguments(bundle);
            fragmentTransaction.commit();
        }else if(strAction.equals("NewRouteMap20")) {
            tv_title.setText("捷運路線");
            fragmentShown = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new TabLayoutMapFragment2022();
            fragmentTransaction.add(R.id.fl_fg, fragment, "fragment");
            Bundle bundle = new Bundle();
            bundle.putString("tabPos", "map");
            bundle.putString("style", "NewRouteMap20");
            bundle.putString("from", "main");
            fragment.setArguments(bundle);
            fragmentTransaction.commit();
        }


        //Fragment Dialog 插頁式廣告
        if(!TrtcUtil.isTalkBackEnable(Main_2024Activity.this)) {
            if (!strAction.equals("ToMap") && !strAction.equals("ToArrive") && !strAction.equals("ToAccount") && !strAction.equals("ToTripMap2021") && !strAction.equals("ToMainbyCoupon") && !strAction.equals("ToMainbyCoupon20") && !strAction.equals("ToAccountbyCoupon") && !strAction.equals("ToMainbySetServer") && !strAction.equals("ToHomebyCard") && !strAction.equals("TranInfoTripTime") && !strAction.equals("TranInfoFragPrice") && !strAction.equals("ToHomebyFG2021") && !strAction.equals("NewRouteMap20") && !strAction.equals("ToHomebyFTIME")) {
                try {
                    // The endpoint is called with an empty text/plain POST body.
                    RequestBody request = RequestBody.create("", MediaType.parse("text/plain"));
                    Call cloudPostCall = HttpUtil_v2.getCallByOKHttp(getString(R.string.link_wsapp) + "GetInterstitialAD", request);
                    cloudPostCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Both the 2xx check and the exact 200 check must pass. Any other
                            // status is only logged.
                            if (response.isSuccessful()) {
                                if (response.code() == 200) {
                                    String resData = response.body().string();
                                    Type dataType = new TypeToken<WS_Response<List<Model_Json.IAD>>>() {}.getType();
                                    Gson gson = new Gson();
                                    WS_Response<List<Model_Json.IAD>> wsResponse = gson.fromJson(resData, dataType);
                                    if (wsResponse != null && wsResponse.status) {  //呼叫API成功
                                        List<Model_Json.IAD> list = wsResponse.data;
                                        // OkHttp runs onResponse on a background thread, so the
                                        // dialog work moves to the UI thread.
                                        runOnUiThread(() -> {
                                            if (list != null && list.size() > 0) {
                                                // NoShowList holds comma-separated ad IDs the user
                                                // opted out of. The first ad not in it is shown, and
                                                // the loop stops there. Example: stored ",12,15"
                                                // splits to ["", "12", "15"]; for ads 12 then 20, ad
                                                // 12 is skipped and ad 20 is shown.
                                                String NoShowList = getSharedPreferences("InterstitialAd", Context.MODE_PRIVATE).getString("NoShowList", "");
                                                List<String> NoShowIds = Arrays.asList(NoShowList.split(","));
                                                for (Model_Json.IAD iad : list) {
                                                    if (NoShowIds.contains(String.valueOf(iad.getADID())))
                                                        continue;
                                                    if (!isDestroy(Main_2024Activity.this))
                                                        showInterstitialAd(iad);
                                                    // The break comes after the first non-skipped ad
                                                    // whether or not it was shown, so a destroyed
                                                    // activity skips the remaining ads too.
                                                    break;
                                                } //for
                                            }//if
                                        });//runOnUiThread
                                    }//if data != null
                                } else {
                                    Log.d("Main", "系統忙碌中(HTTP:" + response.code() + ")");
                                }//http 200
                            } else {
                                Log.d("GetInterstitialAD", "系統忙碌中(HTTP:" + response.code() + ")");
                            }
                        }
                    });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }//strAction
        }

        // 會員入口
        if(strAction.equals("myaccount")) {
            // The sub_fun extra picks a member screen case-insensitively: "AddMember" and
            // "addmember" both match. Values that match no branch open nothing.
            final String goMemberActivity = getIntent().getStringExtra("sub_fun");
            if (goMemberActivity.toLowerCase().equals("addmember")) {
                Bundle bundle2024 = new Bundle();
                IntentUtil.goAppInnerPage(this, FillMemberInfoActivity2024.class, bundle2024);
            } else if (goMemberActivity.toLowerCase().equals("loging")) {
                Bundle bundle2024 = new Bundle();
                IntentUtil.goAppInnerPage(this, AddMemberActivity2024.class, bundle2024);
            } else if (goMemberActivity.toLowerCase().equals("invitefriends")) {
                    // Inviting friends is for members only; non-members get the members-only
                    // prompt, which leads to AddMemberActivity2024.
                    if (TrtcUtil.isMember(this)) {
                        Bundle invitefriends = new Bundle();
                        IntentUtil.goAppInnerPage(this, InviteFriendsActivity.class, invitefriends);
                    } else {
                        TrtcUtil.showMemberExclusive(this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                    }
            } else if (goMemberActivity.toLowerCase().equals("cardlist")) {
                Bundle cardlist = new Bundle();
                IntentUtil.goAppInnerPage(this, MyCardListActivity.class, cardlist);
            } else if (goMemberActivity.toLowerCase().equals("addcard")) {
                Bundle addcard = new Bundle();
                IntentUtil.goAppInnerPage(this, MyCardAddCardActivity.class, addcard);
            } else if (goMemberActivity.toLowerCase().equals("carddetail")) {
                Bundle cardlist = new Bundle();
                IntentUtil.goAppInnerPage(this, MyCardDetailActivity.class, cardlist);
            }
        }

        // Widget launches carry WIDGET_TO_APP. Other launches may carry Type, which defaults to ""
        // so the equals checks below never see null.
        Bundle bundle = getIntent().getExtras();
        String strFrom,strType;
        if(bundle != null) {
            strFrom = bundle.getString("WIDGET_TO_APP");
            strType = bundle.getString("Type", "");
            if (strFrom != null) {
                // 捷運路線圖
                if (strFrom.equals("TRAINMAP_WIDGET_ACTION")) {
                    rl_marquee.setVisibility(View.GONE);
                    Main_2024Activity.mainViewPager.setCurrentItem(1,false);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText("捷運路線");
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    floatingManage.visibility(false);
                    bt_search_st.setVisibility(ImageView.GONE);
                    appbar.setVisibility(ImageView.GONE);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.float_transparent));
                    tv_unreadlabel.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.GONE);
                    activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                    navView.setSelectedItemId(R.id.bm_map);
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgmap", null);
                }
                // 旅程時間及票價
                if (strFrom.equals("TRAINPLAN_WIDGET_ACTION")) {
                    // Does the same as the search button: relaunch with FABStationList and set the
                    // trip map flag.
                    Intent intent1 = new Intent();
                    intent1.setClass(getApplication(), Main_2024Activity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setAction("FABStationList");
                    getApplication().startActivity(intent1);
                    mTripMapFragmentSettings = getSharedPreferences("TRIPMAPFRAGMENT", Context.MODE_PRIVATE);
                    Ed_SP = mTripMapFragmentSettings.edit();
                    Ed_SP.putString("bt_search_st", "true");
                    Ed_SP.apply();
                    ivNotification.setVisibility(View.GONE);
                    tv_unreadlabel.setVisibility(View.GONE);
                    activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);

                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgmap", null);
                }
                // 相約列車
                if (strFrom.equals("CARMEET_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgxylc", null);
                    if (AppUtils.isNetworkAvailable(this)) {
                        if (TrtcUtil.isMember(this)) {
                            bundle.putString("from", getClass().getSimpleName());
                            bundle.putString("Type", "相約列車");
                            bundle.putString("Title", "相約列車");
                            bundle.putString("Open","icon");
                            bundle.putString("OuterURL","https://ws.transit.example/metrocornerappnewyear/routemaptrainmeet");
                            IntentUtil.goAppInnerPage(this,MeetTrainMain20V2.class,bundle);
                        } else {
                            TrtcUtil.showMemberExclusive(this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                        }
                    } else {
                        TrtcUtil.showMemberExclusive(this, "請檢查網路連線。", Main_2024Activity.class);
                    }
                }


                if (strFrom.equals("DYNAMIC20_INFO_WIDGET_ACTION")) {

                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgdi2", null);
                    bundle.putString("Type", "U型動態資訊");
                    bundle.putString("from", getClass().getSimpleName());
                    // The extras bundle passed on here still holds WIDGET_TO_APP and any other
                    // incoming keys.
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, bundle);
                }


                // Restarts this activity with the triptimeAndticket action and finishes the
                // current instance, so the action switch in the new instance sets up the page. The
                // fare and trip-time widgets below work the same way with their overlay actions.
                if (strFrom.equals("SERVICE_TIME_TICKET_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgtimeticket", null);
                    Intent intent1 = new Intent();
                    intent1.setClass(this, Main_2024Activity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setAction("triptimeAndticket");
                    startActivity(intent1);
                    finish();
                }
                // 路線擁擠度
                if (strFrom.equals("All_DYNAMIC_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgrcw", null);
                    bundle.putString("from", getClass().getSimpleName()); bundle.putString("Type",  "路線擁擠度");
                    bundle.putString("Title", "路線擁擠度");
                    bundle.putString("OuterURL","https://ws.transit.example/metrocornerappnewyear/routemapmobile");
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, bundle);
                }
                // 首頁：到站時刻
                if (strFrom.equals("TRAINTIME_WIDGET_ACTION")) {
                    Main_2024Activity.mainViewPager.setCurrentItem(0,false);
                    BN_TRTC.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText("到站時刻");
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgtraintime", null);
                }
                // 會員專區：優惠券
                if (strFrom.equals("COUPON_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgcp", null);
                    if(TrtcUtil.isMember(this)) { //是否登入會員
                        Bundle b = new Bundle();
                        b.putString("from", getClass().getSimpleName());
                        b.putString("Type", "更多優惠券");
                        IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, b);
                    }else{
                        TrtcUtil.showMemberExclusive(this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);

                    }
                }
                // 我的帳戶：我的卡片
                if (strFrom.equals("MYCARD_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgcard", null);
                    if (TrtcUtil.isMember(this)) {
                        IntentUtil.goAppInnerPage(this, MyCardListActivity.class);
                    } else {
                        DialogUtils.onShowResultDialog(this, getString(R.string.member_not_login),
                                getString(R.string.member_not_login_hint_for_my_card), false);
                    }
                }
                // 會員好康
                if (strFrom.equals("DAILYLOTTERY_WIDGET_ACTION")) {
                    SingleHttpClient.sendLog(this, "WT3");
                    if (TrtcUtil.isMember(this)) {
                        // The member is logged in again with the stored phone number and password
                        // before the lottery page opens. A SOAP "RequestLogin" call goes to the
                        // member service.
                        try {
                            Map<String, String> paramsSOAP = new HashMap();
                            paramsSOAP.put("phonenumber", TrtcUtil.getMemberPhonenumber(this));
                            paramsSOAP.put("password", TrtcUtil.getMemberPassword(this));
                            HttpUtil_v2.getCallByOKHttp_SOAP(getString(R.string.api_memberDomain) + "Member.asmx",
                                    "RequestLogin", paramsSOAP).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        if (response.code() == 200) {
                                            String resData = response.body().string();
                                            // Reads the STATUS attribute of the first RESULT
                                            // element. "OK" in any letter case opens the page; any
                                            // other status shows the logout alert. This runs on
                                            // OkHttp's thread.
                                            Element result = (Element) TrtcUtil.GetElement(resData).getElementsByTagName("RESULT").item(0);
                                            String status = result.getAttribute("STATUS");
                                            if (status.toUpperCase().equals("OK")) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("OuterURL", "https://ws.transit.example/memberlottery/mission.aspx?t=202202");
                                                bundle.putString("Title", "會員好康");
                                                bundle.putString("Type", "常客優惠");
                                                bundle.putString("from", Main_2024Activity.this.getClass().getSimpleName());
                                                IntentUtil.goAppInnerPage(Main_2024Activity.this, Inner4OuterLink.class, bundle);
                                            } else {
                                                TrtcUtil.showMebLogoutAlert(Main_2024Activity.this);
                                            }
                                        } else {
                                            Log.d("GetInterstitialAD", "系統忙碌中(HTTP:" + response.code() + ")");
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("OuterURL", "https://ws.transit.example/memberlottery/mission.aspx?t=202202");
                            bundle1.putString("Title", "會員好康");
                            bundle1.putString("Type", "常客優惠");
                            bundle1.putString("from", getClass().getSimpleName());
                            IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, bundle1);
                        }
                    } else {
                        TrtcUtil.showMemberExclusive(this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                    }
                }

                // 物品遺失申請單
                if (strFrom.equals("LOSTPROPERTY_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wglnf", null);
                    IntentUtil.goToBrowserLink(this, "https://chatweb.transit.example");
                }

                // 商店
                if (strFrom.equals("METROSHOP_WIDGET_ACTION")) {
                    IntentUtil.goToBrowserLink(this, getString(R.string.WS_momo));
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgshop", null);
                }
                // 動態資訊
                if (strFrom.equals("DYNAMIC_INFO_WIDGET_ACTION")) {
                    bundle.putString("from", getClass().getSimpleName());
                    bundle.putString("Type", "動態資訊");
                    bundle.putString("OuterURL", "https://ws.transit.example/metrocornerapp/");
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, bundle);
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgdi", null);
                }

                // GoMAP
                if (strFrom.equals("GOMAP_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wggomap", null);
                    bundle.putString("from", getClass().getSimpleName());
                    bundle.putString("Type", "GO! Map");
                    IntentUtil.goAppInnerPage(this, GoMapActivity.class, bundle);
                }

                // U型動態資訊
                if (strFrom.equals("DYNAMIC_U_INFO_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgdi2", null);
                    bundle.putString("from", getClass().getSimpleName());
                    bundle.putString("Type", "U型動態資訊");
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, bundle);
                }


                // 鄰近車站通知
                if (strFrom.equals("STNOTIFICATION_WIDGET_ACTION")) {
                    Bundle oBundle = new Bundle();
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgxctx", null);
                    oBundle.putString("from", getClass().getSimpleName());
                    IntentUtil.goAppInnerPage(this, StationNotificationActivity.class);
                }

                // 票價查詢
                if (strFrom.equals("FAREINQUIRY_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgticket", null);
                    Intent intent1 = new Intent();
                    intent1.setClass(this, Main_2024Activity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setAction("TranInfoFragPrice");
                    startActivity(intent1);
                    finish();
                }
                // 旅程時間
                if (strFrom.equals("SETSERVICE_TIME_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgtime", null);
                    Intent intent1 = new Intent();
                    intent1.setClass(this, Main_2024Activity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setAction("TranInfoTripTime");
                    startActivity(intent1);
                    finish();
                }
                if (strFrom.equals("BTRESORT_WIDGET_ACTION")) {
                    SingleHttpClient.sendLog(this, "WT8");
                    IntentUtil.goToBrowserLink(this, "https://m.transit.example/btresort/");
                }

                // 旅遊票優惠
                if (strFrom.equals("ECOUPON_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wglyyh", null);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("OuterURL", "https://ws.transit.example/TravelPass/Default.aspx?SN=");
                    bundle1.putString("Title", "旅遊票優惠");
                    bundle1.putString("from", getClass().getSimpleName());
                    bundle1.putString("Type", "TravelPass");
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, bundle1);
                }

                // 貓空纜車票
                if (strFrom.equals("GONDOLA_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgmlgp", null);
                    // A blank member UUID opens the ticket login page as is. Otherwise the UUID,
                    // AES-encrypted with an IV and key from resources (METROKEY plus a fixed
                    // suffix), is appended as the meb query parameter.
                    if (TrtcUtil.getMemberUUID(this).trim().equals(""))
                        IntentUtil.goToBrowserLink(this, "https://ssl.transit.example/gondolaticket/Logon.aspx");
                    else {
                        String METROKEY = MyFavoriteState.getContext().getString(R.string.METROKEY);
                        String strAES = TrtcUtil.getAESUuid(this, MyFavoriteState.getContext().getString(R.string.IV_Gondola_Ticket), METROKEY + "09");
                        String packageName = "?meb=" + strAES;
                        IntentUtil.goToBrowserLink(this, "https://ssl.transit.example/gondolaticket/Logon.aspx" + packageName);
                    }
                }

                // 兒童新樂園
                if (strFrom.equals("TCAPONEDAY_WIDGET_ACTION")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("from", getClass().getSimpleName());
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wgelpq", null);
                    IntentUtil.goToBrowserLink(this, "https://tcap-taipei.partner.klook.com/zh-TW/activity/68507-taipei-childrens-amusement-park-reservatio");
                }

                // 徽章說明
                if (strFrom.equals("BADGE_WIDGET_ACTION")) {
                    Bundle oBundle = new Bundle();
                    oBundle.putString("from", getClass().getSimpleName());
                    oBundle.putString("Title", "徽章說明");
                    oBundle.putString("Type", "徽章說明");
                    oBundle.putString("OuterURL", getString(R.string.link_memberbadge));
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, oBundle);
                }
                if (strFrom.equals("COUPON_2024_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "widget_wgcp", null);
                    Bundle oBundle = new Bundle();
                    oBundle.putString("from", getClass().getSimpleName());
                    oBundle.putString("Type", "更多優惠券");
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, oBundle);
                }

                //GO_Discount
                if (strFrom.equals("GO_DISCOUNT_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(this, "widget_gyh", null);
                    // Selects the discount tab, whose listener already switches to page 0. The
                    // lines after it also hide the marquee and language switch and set the
                    // gradient toolbar, as the bm_discount branch does.
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_widget);
                    navView.setSelectedItemId(R.id.bm_discount);
                    floatingManage.visibility(false);
                    ivNotification.setVisibility(View.GONE);
                    rl_marquee.setVisibility(View.GONE);
                    Main_2024Activity.mainViewPager.setCurrentItem(0,false);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText("Go 優惠");
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    floatingManage.visibility(false);
                    bt_search_st.setVisibility(ImageView.GONE);
                    appbar.setVisibility(ImageView.VISIBLE);
                    // Toolbar背景漸層
                    toolbar.setBackground(drawable);
                    ivNotification.setVisibility(View.GONE);
                    tv_unreadlabel.setVisibility(View.GONE);
                    activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                    findViewById(R.id.ll_multilingual_switch_white).setVisibility(View.GONE);
                }

                // GO_Trip
                if (strFrom.equals("GO_TRIP_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "widget_gotrip", null);
                    // Unix time in seconds, placed in the encrypted payload.
                    long currentTimestamp = System.currentTimeMillis() / 1000;
                    // 生成号码字符串
                    String token = String.format("%04d", new SecureRandom().nextInt(10000));
                    String aesString = new String();
                    // The payload token||phone||password||timestamp is encrypted only when a phone
                    // number is stored. If encryption throws, aesString stays empty.
                    if (TrtcUtil.getMemberPhonenumber(this).toString().length() > 0) {
                        try {
                            aesString = TrtcUtil.getStr_AES(token + "||" + TrtcUtil.getMemberPhonenumber(this) + "||" + TrtcUtil.getMemberPassword(this) + "||" + currentTimestamp, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent1 = new Intent();
                    // Only members get the AESString extra; both branches pass the same WEBURL.
                    if (TrtcUtil.isMember(this)) {
                        intent1.putExtra("AESString", aesString);
                        intent1.putExtra("WEBURL", "https://ws.transit.example/travelfunV2/GoodList.aspx?app=");
                    } else {
                        intent1.putExtra("WEBURL", "https://ws.transit.example/travelfunV2/GoodList.aspx?app=");
                    }
                    intent1.setClass(this, Inner4GoTrip.class);
                    startActivity(intent1);
                }

                // POINTS_MAP
                if (strFrom.equals("POINTS_MAP_WIDGET_ACTION")) {
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "widget_gomap", null);
                    Bundle oBundle = new Bundle();
                    // Opens GO! Map on the fixed metro-point category.
                    oBundle.putString("categoryID", GoMapCategoryFixTabEnum.USE_METRO_POINT_MAP.getCategoryID());
                    IntentUtil.goAppInnerPage(this, GoMapActivity.class,oBundle);
                }

                // Removes the widget key from this local bundle once the widget branches have run.
                bundle.remove("WIDGET_TO_APP");
            }else if(strType.equals("Open優惠券")){
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_cp", null);
                Bundle b = new Bundle();
                b.putString("Type", "更多優惠券");
                IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, b);
            }else if(strType.equals("TravelPass")){
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_lyyh", null);
                Bundle bundle1 = new Bundle();
                bundle1.putString("OuterURL", "https://ws.transit.example/TravelPass/Default.aspx?SN=");
                bundle1.putString("Title", "旅遊票優惠");
                bundle1.putString("from",getClass().getSimpleName());
                bundle1.putString("Type", "TravelPass");
                IntentUtil.goAppInnerPage(this, Inner4OuterLink.class,bundle1);
            }
            else if(strType.equals("metropoint")){
                // The metro point screen needs both a network and a logged-in member, and passes
                // through the incoming Open extra.
                if(AppUtils.isNetworkAvailable(this)) {
                    if (TrtcUtil.isMember(this)) {
                        bundle = getIntent().getExtras();
                        String strOpen = bundle.getString("Open", "");
                        Bundle oBundle = new Bundle();
                        oBundle.putString("from", getClass().getSimpleName());
                        oBundle.putString("Type", "metropoint");
                        oBundle.putString("Open", strOpen);
                        IntentUtil.goAppInnerPage(this, MetroPointActivity2024.class, oBundle);
                    } else {
                        TrtcUtil.showMemberExclusive(this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                    }
                }else{
                    TrtcUtil.showMemberExclusive(this, "請檢查網路連線。", AddMemberActivity2024.class);
                }
            }else if(strType.equals("相約列車")) {
                if(AppUtils.isNetworkAvailable(this)) { // 檢查手機網路是否有接通
                    if (TrtcUtil.isMember(this)) { // 如果會員登入過 是的話點下去的時候會進到相約列車
                        bundle = getIntent().getExtras();
                        String strLink = bundle.getString("OuterURL", "");
                        String strOpen = bundle.getString("Open", "");
                        SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_xylc", null);
                        Bundle oBundle = new Bundle();
                        oBundle.putString("from", getClass().getSimpleName());
                        oBundle.putString("Type", "相約列車");
                        // A non-empty OuterURL extra is appended to the meet-train base URL and
                        // opens the meet-train screen. An empty one opens the inner link screen
                        // with that empty URL.
                        if(strLink.length() > 0) {
                            oBundle.putString("OuterURL", "https://ws.transit.example/metrocornerappnewyear/routemaptrainmeet/" + strLink);
                            oBundle.putString("Title", "相約列車");
                            oBundle.putString("Open",strOpen);
                            IntentUtil.goAppInnerPage(this, MeetTrainMain20V2.class, oBundle);
                        }else {
                            oBundle.putString("OuterURL", strLink);
                            oBundle.putString("Title", "相約列車");
                            IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, oBundle);
                        }
                    }else {
                        TrtcUtil.showMemberExclusive(this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                    }
                } else { //當手機沒網路時跳出這個畫面
                    TrtcUtil.showMemberExclusive(this, "請檢查網路連線。", AddMemberActivity2024.class);
                }

            }
        }

        // First marquee load. onResume calls loadMarquee again when the screen first resumes.
        loadMarquee();

        initUserGuide();
        initLanguageSwitch();

        // The order matters: the ad view is reloaded first, then a pending restart is handled,
        // then an open overlay is closed. Only when none of these apply, and no inner-link
        // fragment takes the back press, is the exit dialog shown.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Inflates a fresh leave view and starts loading an ad into it, so the exit dialog
                // built below gets a new view instead of one that may already have a parent.
                if (DialogView_Leave != null) {
                    DialogView_Leave = null;
                    loadNativeAd();
                }

                //For App重啟
                if (restartOnBack) {
                    restartOnBack = false;
                    Intent intent = new Intent(getApplicationContext(), Main_2024Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }

                if (!fragmentShown) {
                    // When an inner-link fragment has registered activeCallback, that fragment
                    // handles back and no exit dialog appears.
                    Main_2021Activity.OnBackListener backpressedlistener = TabLayoutInner4OuterLinkFragment.activeCallback;

                    if (backpressedlistener != null) {
                        backpressedlistener.onBack();
                    } else {
                        if (backpressedlistener != null) {
                            backpressedlistener.onBack();
                        } else {
                            //原本按Back Key的動作
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Main_2024Activity.this)
                                        .setPositiveButton("是", (d, which) -> {
                                            finish();
                                            System.exit(0);
                                        })
                                        .setNegativeButton("否", (d, which) -> {
                                            DialogView_Leave = null;
                                            loadNativeAd();
                                            d.dismiss();
                                        });

                                // With a network the dialog shows the native ad view; without one
                                // it shows a plain text question.
                                if (AppUtils.isNetworkAvailable(Main_2024Activity.this))
                                    builder.setView(DialogView_Leave);
                                else
                                    builder.setMessage("請問是否要離開本程式?");

                                Dialog dialog = builder.create();
                                // Touching outside the dialog does not close it; the user must
                                // pick an answer.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } catch (Exception e) {
                                Log.e("leave_ad", e.toString());
                            }
                        }
                    }
                } else {
                    // Hides the overlay container and resets the title; the overlay fragment
                    // itself stays attached. The floating bubble returns only if it was showing
                    // before.
                    fragmentShown = false;
                    frameLayout1.setVisibility(View.GONE);
                    tv_title.setText("首頁");
                    if (addSmallBubbleBannerFlag)
                        floatingManage.visibility(true);
                }
            }
        };
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The text-query menu item is visible only when TalkBack is enabled.
        if(!TrtcUtil.isTalkBackEnable(Main_2024Activity.this))
            menu.findItem(R.id.actionbar_textquery).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner and closes the database. The null checks cover the receivers, and
        // unreadCountReceiver exists only after onMarqueeError has run.
        BN_TRTC.destroy();
        mSU.CloseDB();
        if(mNetReceiver != null)
            unregisterReceiver(mNetReceiver);
        if(unreadCountReceiver != null)
            unregisterReceiver(unreadCountReceiver);
    }

    @Override
    public void onFlushComplete(int requestCode) {
        LocationListener.super.onFlushComplete(requestCode);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_textquery) {
            IntentUtil.goAppInnerPage(this, SelectFunction.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's auto-scroll while the screen is not in front.
        BN_TRTC.stop();
        try {
            myLM.removeUpdates(this);
            myLM=null;
        }catch (Exception e){
            Log.e("time_location",e.toString());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        LocationListener.super.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        LocationListener.super.onProviderEnabled(provider);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sharedPreferences = getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        Util.Locale type = Util.Locale.valueOf(sharedPreferences.getString("config_value", Util.Locale.tw.name()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches marquee, banners and subscription unread count each time the screen returns.
        loadMarquee();
        loadBanners();
        initMemberSubscribeUnread();
        findViewById(R.id.btn_multilingual_switch_white_2024).setClickable(true);
        findViewById(R.id.tv_multilingual_switch_white).setClickable(true);
        Context context = getBaseContext();
        String member_uuid = TrtcUtil.getMemberUUID(Main_2024Activity.this);
        // Notifications are synced synchronously on the main thread, and an IOException here
        // crashes as a RuntimeException.
        try {
            NotificationManager2.syncNotifications(context, member_uuid);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (tv_unreadlabel != null) {
            // Shows the count on the badge when above zero and hides the badge otherwise.
            int unreadCount = NotificationManager2.refreshUnreadCount(context, member_uuid);
            if (unreadCount > 0) {
                tv_unreadlabel.setVisibility(View.VISIBLE);
                tv_unreadlabel.setText(String.valueOf(unreadCount));
            } else {
                tv_unreadlabel.setVisibility(View.GONE);
            }
        }

        // Discards any earlier leave view so loadNativeAd below inflates a fresh one and starts a
        // new ad load.
        if (DialogView_Leave != null) {
            DialogView_Leave = null;
        }

        loadNativeAd();

        // The current page decides the header. Page 2 is home, where the marquee (if enabled),
        // search button and banner appear. The floating bubble also needs a bubble already shown
        // and the user guide read.
        int i = mainViewPager.getCurrentItem();

        if(i == 2 && ratePrefs.getBoolean("顯示跑馬燈資訊",true)) {
            rl_marquee.setVisibility(View.VISIBLE);
            bt_search_st.setVisibility(View.VISIBLE);
            if (addSmallBubbleBannerFlag && UserGuideUtils.isHomeUserGuideRead(Main_2024Activity.this))
                floatingManage.visibility(true);
            else
                floatingManage.visibility(false);
        }
        else {
            rl_marquee.setVisibility(View.GONE);
            floatingManage.visibility(false);
            bt_search_st.setVisibility(View.GONE);
        }
        // On home the small bubble is fetched again. On every other page the banner, bubble,
        // language switch and notification badges are hidden.
        if(i == 2)
        {
                loadSmallBubble();
                BN_TRTC.setVisibility(View.VISIBLE);

            bt_search_st.setVisibility(View.VISIBLE);
                if (addSmallBubbleBannerFlag && UserGuideUtils.isHomeUserGuideRead(Main_2024Activity.this))
                    floatingManage.visibility(true);
                else
                    floatingManage.visibility(false);
                findViewById(R.id.ll_multilingual_switch_white).setVisibility(View.VISIBLE);

        }else {
            BN_TRTC.setVisibility(View.GONE);
            floatingManage.visibility(false);
            findViewById(R.id.ll_multilingual_switch_white).setVisibility(View.GONE);
            ivNotification.setVisibility(View.GONE);
            tv_unreadlabel.setVisibility(View.GONE);
            activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
        }
        if (findViewById(R.id.btn_multilingual_switch_white_2024) != null) {
            findViewById(R.id.btn_multilingual_switch_white_2024).setClickable(true);
        }

        if (findViewById(R.id.tv_multilingual_switch_white) != null) {
            findViewById(R.id.tv_multilingual_switch_white).setClickable(true);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListener.super.onStatusChanged(provider, status, extras);
    }


    /**
     * Changes the locale on the shared Resources configuration, then finishes and restarts this
     * activity so its views are rebuilt in the new language.
     */
    public void setLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        // Restart activity to apply the new language
        Intent intent = new Intent(this, Main_2024Activity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Each entry of the station array is split at its first comma: the text after it becomes the
     * key and the text before it the value. Example: for an entry "X,Y", name "Y" returns "X". An
     * unknown name returns null. An entry with no comma makes substring throw. If two entries
     * share the text after the comma, the later one wins.
     */
    public String stationName2stationID(String name){
        String id = null;
        String[] data = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> map=new HashMap<>();
        for (int i =0;i<data.length;i++){
            map.put(data[i].substring(data[i].indexOf(",")+1), data[i].substring(0,data[i].indexOf(",")));
        }
        id=map.get(name);
        return id;
    }

    /**
     * Looks up in the other direction. For each entry whose text before the first comma equals
     * name, the value is the entry with every "name," removed, then trimmed. Example: entry "X,Y"
     * with name "X" returns "Y". Several matches keep the last one; no match returns null.
     */
    public String stationName2stationIDV2(String name){
        String id = null;
        String[] data = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> map=new HashMap<>();
        for (int i =0;i<data.length;i++){
            String singleData=data[i].substring(0,data[i].indexOf(","));
            if(name.equals(singleData))
                map.put(singleData, data[i].replace(singleData+",","").trim());
        }
        id=map.get(name);
        return id;
    }

    /**
     * Builds the same after-comma to before-comma map as stationName2stationID and returns the
     * text before the comma for the given name, or null.
     */
    public String stationName2stationIDuseV2(String name){
        String id = null;
        String[] data = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> map=new HashMap<>();
        for (int i =0;i<data.length;i++){
            map.put(data[i].substring(data[i].indexOf(",")+1), data[i].substring(0,data[i].indexOf(",")));
        }
        id=map.get(name);
        return id;
    }



    public void updateMarqueeVisibility(boolean visible){
        // The null check allows this to be called before onCreate has found the marquee container.
        if(rl_marquee != null) {
            rl_marquee.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLocationChanged(@NonNull List<Location> locations) {
        LocationListener.super.onLocationChanged(locations);
    }

    /**
     * Null-safe: a null activity counts as destroyed, as does one that is finishing.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Called from onCreate and onResume, so the click listener is set again on each resume. For
     * members the count is fetched on the io scheduler and applied on the main thread; for
     * non-members the unread dot is hidden without a request.
     */
    private void initMemberSubscribeUnread() {
        activityMain2024Binding.clMemberSubscribeUnread.setOnClickListener(this::onMemberSubscribeClicked);

        if(TrtcUtil.isMember(Main_2024Activity.this)){
            Observable.fromCallable(this::fetchSubscribeUnreadCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::applySubscribeUnreadCount, this::onSubscribeUnreadError);
        }else{
            activityMain2024Binding.tvMemberSubscribeUnread.setVisibility(View.GONE);
        }
    }

    private void initLanguageSwitch() {
        // Initialize language switch components
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup's content and binding are created once here and reused each time the popup
        // opens.
        View popupMenuView = layoutInflater.inflate(R.layout.pop_up_switch_language_menu, null);
        popUpSwitchLanguageMenuBinding = PopUpSwitchLanguageMenuBinding.bind(popupMenuView);

        final PopupWindow popupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        SharedPreferences sharedPreferences = getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        // config_value must hold the name of a Util.Locale constant, or valueOf throws
        // IllegalArgumentException. A missing value defaults to tw.
        Util.Locale type = Util.Locale.valueOf(sharedPreferences.getString("config_value", Util.Locale.tw.name()));

        switch (type) {
            case en:
                activityMain2024Binding.tvMultilingualSwitchWhite.setText(R.string.locale_en);
                break;
            case jp:
                activityMain2024Binding.tvMultilingualSwitchWhite.setText(R.string.locale_jp);
                break;
            case kr:
                activityMain2024Binding.tvMultilingualSwitchWhite.setText(R.string.locale_kr);
                break;
            case tw:
                activityMain2024Binding.tvMultilingualSwitchWhite.setText(R.string.locale_tw);
                break;
            default:
                break;
        }

        // A long press on either the switch layout or its button opens the language popup. A tap
        // on the button or label closes an open popup, or else moves to the next language.
        activityMain2024Binding.llMultilingualSwitchWhite.setOnLongClickListener((View v) -> showLanguagePopupOnLongClick(popupWindow, -5, 0, v));
        activityMain2024Binding.btnMultilingualSwitchWhite2024.setOnLongClickListener((View v) -> showLanguagePopupFromButton(popupWindow, -5, 0, v));
        activityMain2024Binding.btnMultilingualSwitchWhite2024.setOnClickListener((View v) -> onLanguageButtonClicked(popupWindow, v));
        activityMain2024Binding.tvMultilingualSwitchWhite.setOnClickListener((View v) -> onLanguageTextClicked(popupWindow, v));
    }

    /**
     * Wi-Fi on/off and Wi-Fi connection changes are only logged. Connectivity changes drive
     * behavior: losing the connection sets netState, and the next connected Wi-Fi or mobile
     * broadcast clears it, starts a new instance with action ToHome and finishes this one.
     * Example: Wi-Fi drops (netState true), then mobile data connects: the screen restarts once,
     * and further connected broadcasts do nothing until another drop.
     */
    public class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //wifi开关状态
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("NetReceiver", "onReceive: " + state);
            }
            //wifi连接状态
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    Log.e("NetReceiver", "onReceive: " + isConnected);
                }
            }
            //网络连接状态变化
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                        if(netState){
                            netState = false;
                            //wifi
                            Intent intent1 = new Intent();
                            intent1.setClass(Main_2024Activity.this, Main_2024Activity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.setAction("ToHome");
                            startActivity(intent1);
                            // Updates marquee and banner visibility from the current page just
                            // before this instance finishes.
                            int i = mainViewPager.getCurrentItem();
                            if(i == 2 && ratePrefs.getBoolean("顯示跑馬燈資訊",true))
                                rl_marquee.setVisibility(View.VISIBLE);
                            else
                                rl_marquee.setVisibility(View.GONE);
                            if(i == 2 || i==0)
                                BN_TRTC.setVisibility(View.VISIBLE);
                            else
                                BN_TRTC.setVisibility(View.GONE);
                            finish();
                        }

                    } else if (ConnectivityManager.TYPE_MOBILE == info.getType()) {
                        if(netState){
                            netState = false;
                            //mobile
                            Intent intent1 = new Intent();
                            intent1.setClass(Main_2024Activity.this, Main_2024Activity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.setAction("ToHome");
                            startActivity(intent1);
                            int i = mainViewPager.getCurrentItem();
                            if(i == 2 && ratePrefs.getBoolean("顯示跑馬燈資訊",true))
                                rl_marquee.setVisibility(View.VISIBLE);
                            else
                                rl_marquee.setVisibility(View.GONE);
                            if(i == 2 || i==0)
                                BN_TRTC.setVisibility(View.VISIBLE);
                            else
                                BN_TRTC.setVisibility(View.GONE);
                            finish();
                        }
                    }
                } else {
                    netState = true;
                }
            }
        }
    }

    public class UnreadCountReceiverMain extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing extra counts as 0 and hides the badge.
            int newUnreadCount = intent.getIntExtra("notificationDataUnreadCount", 0);
            if (newUnreadCount > 0) {
                tv_unreadlabel.setVisibility(View.VISIBLE);
                tv_unreadlabel.setText(String.valueOf(newUnreadCount));
            } else {
                tv_unreadlabel.setVisibility(View.GONE);
            }
        }
    }

    private void onPermissionDialogConfirmed(String[] permissions, DialogInterface dialog, int which) {
        // The dialog closes first, then the system permission request is made for the whole array
        // with request code 99.
        dialog.dismiss();
        requestPermissions(permissions, 99);
    }

    /**
     * Every selection first hides the banner, title and logo, then the chosen branch shows what it
     * needs. Returning true keeps the tapped item marked as selected.
     */
    private boolean onBottomNavItemSelected(@NonNull MenuItem item) {
        BN_TRTC.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);
        // Gradient used as the toolbar background on the discount, more and home tabs. The map and
        // account tabs use a transparent color instead.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_widget);
        switch(item.getItemId()) {
            case R.id.bm_discount:
                SingleHttpClient.sendLogv2(this, "home_gyh", null);
                rl_marquee.setVisibility(View.GONE);
                Main_2024Activity.mainViewPager.setCurrentItem(0,false);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("Go 優惠");
                tv_title.setTextColor(getResources().getColor(R.color.black));
                floatingManage.visibility(false);
                bt_search_st.setVisibility(ImageView.GONE);
                appbar.setVisibility(ImageView.VISIBLE);
                // Toolbar背景漸層
                toolbar.setBackground(drawable);
                ivNotification.setVisibility(View.GONE);
                tv_unreadlabel.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                findViewById(R.id.ll_multilingual_switch_white).setVisibility(View.GONE);
                break;
            case R.id.bm_map:
                SingleHttpClient.sendLogv2(this, "home_map", null);
                rl_marquee.setVisibility(View.GONE);
                Main_2024Activity.mainViewPager.setCurrentItem(1,false);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("捷運路線");
                tv_title.setTextColor(getResources().getColor(R.color.black));
                floatingManage.visibility(false);
                bt_search_st.setVisibility(ImageView.GONE);
                appbar.setVisibility(ImageView.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.float_transparent));
                tv_unreadlabel.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                break;
            case R.id.bm_myaccount:
                SingleHttpClient.sendLogv2(this, "home_acct", null);
                rl_marquee.setVisibility(View.GONE);
                Main_2024Activity.mainViewPager.setCurrentItem(4,false);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("我的帳戶");
                tv_title.setTextColor(getResources().getColor(R.color.black));
                floatingManage.visibility(false);
                bt_search_st.setVisibility(ImageView.GONE);
                appbar.setVisibility(ImageView.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.float_transparent));
                tv_unreadlabel.setVisibility(View.GONE);
                ivNotification.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                break;
            case R.id.bm_more:
                SingleHttpClient.sendLogv2(this, "home_more", null);
                rl_marquee.setVisibility(View.GONE);
                Main_2024Activity.mainViewPager.setCurrentItem(3,false);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("更多功能");
                tv_title.setTextColor(getResources().getColor(R.color.black));
                floatingManage.visibility(false);
                bt_search_st.setVisibility(ImageView.GONE);
                appbar.setVisibility(ImageView.VISIBLE);
                toolbar.setBackground(drawable);
                ivNotification.setVisibility(View.GONE);
                tv_unreadlabel.setVisibility(View.GONE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.GONE);
                findViewById(R.id.ll_multilingual_switch_white).setVisibility(View.GONE);
                break;
            // The home tab and any unknown item id fall here. The marquee flag is read through
            // SPUtils here, not from ratePrefs.
            default:
                SingleHttpClient.sendLogv2(this, "home_home", null);
                rl_marquee.setVisibility(SPUtils.MemberSetting.isShowMarquee(this) ? View.VISIBLE : View.GONE);
                Main_2024Activity.mainViewPager.setCurrentItem(2,false);
                BN_TRTC.setVisibility(View.VISIBLE);
                logo.setVisibility(View.VISIBLE);
                bt_search_st.setVisibility(ImageView.VISIBLE);
                tv_title.setText("首頁");
                tv_title.setTextColor(getResources().getColor(R.color.black));
                // Toolbar背景漸層
                toolbar.setBackground(drawable);
                appbar.setVisibility(ImageView.VISIBLE);
                // Toolbar背景漸層, end
                ivNotification.setVisibility(View.VISIBLE);
                activityMain2024Binding.clMemberSubscribeUnread.setVisibility(View.VISIBLE);
                if(addSmallBubbleBannerFlag)
                    floatingManage.visibility(true);
                Context context = getBaseContext();
                String member_uuid = TrtcUtil.getMemberUUID(Main_2024Activity.this);
                // As in onResume, notifications are synced on the main thread and an IOException
                // becomes a RuntimeException.
                try {
                    NotificationManager2.syncNotifications(context, member_uuid);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                if (tv_unreadlabel != null) {
                    int unreadCount = NotificationManager2.refreshUnreadCount(context, member_uuid);
                    if (unreadCount > 0) {
                        tv_unreadlabel.setVisibility(View.VISIBLE);
                        tv_unreadlabel.setText(String.valueOf(unreadCount));
                    } else {
                        tv_unreadlabel.setVisibility(View.GONE);
                    }
                }
                findViewById(R.id.ll_multilingual_switch_white).setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    /**
     * A refused notification permission leads to a dialog that can open the app's notification
     * settings.
     */
    private void onNotificationPermissionResult(Boolean isGranted) {
        if (isGranted) {
            return;
        }
        showNotificationPermissionDialog("推播通知權限");
    }

    /**
     * Registered during field initialization, which is before the activity starts, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher<String> resultLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                this::onNotificationPermissionResult
        );

    private void onNativeAdLoaded(NativeAd nativeAd) {
        // The previous ad is destroyed before it is replaced, so its resources are released.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        populateNativeAd(nativeAd, nativeAdView);
    }

    /**
     * Every click is logged with the ad ID. Type 1 opens the URL in a browser. Type 2 opens it in
     * the inner link screen only when the ad is not external and the user is a member. Any other
     * type only logs. The dialog is then closed if still showing.
     */
    private void onInterstitialAdButtonClicked(Model_Json.IAD iad, AlertDialog dialog, View v) {
        SingleHttpClient.sendLog(this, "IAD-" + iad.getADID());
        if (iad.getAD_Type() == 1) {  //外部網址
            IntentUtil.goToBrowserLink(this, iad.getAD_Url());
        } else if (iad.getAD_Type() == 2){    //內部網址
            if (!iad.getIsExternal()) {    //內連
                if (TrtcUtil.isMember(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("OuterURL", iad.getAD_Url());
                    bundle.putString("Title", iad.getAD_Title());
                    bundle.putString("Type", "常客優惠");
                    IntentUtil.goAppInnerPage(this, Inner4OuterLink.class, bundle);
                } else {
                    TrtcUtil.showMemberExclusive(this, "此活動為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMember.class);
                }
            }
        }
        if (dialog.isShowing())
            dialog.dismiss();
    }

    private void onNoShowCheckChanged(CheckBox checkBox, Model_Json.IAD iad, View view) {
        SharedPreferences sp = getSharedPreferences("InterstitialAd", Context.MODE_PRIVATE);
        String no_show_list = sp.getString("NoShowList", "");
        SharedPreferences.Editor editor = sp.edit();
        // Checking appends ",id" to the list. Unchecking appends a comma, replaces ",id," with ","
        // and strips the trailing comma. Example: ",12,15" unchecked for 12 becomes ",12,15," then
        // ",15," then ",15"; unchecked for 15 it becomes ",12".
        if (checkBox.isChecked()) {
            editor.putString("NoShowList", no_show_list + "," + iad.getADID());
        } else {
            editor.putString("NoShowList", (no_show_list + ",").replace("," + iad.getADID() + ",", ",").replaceAll(",$", ""));
        }
        editor.apply();
    }

    private void onUserGuideSkipClicked(View v) {
        // Marks the guide as read before loadSmallBubble, because updateFloatingBubble shows the
        // bubble only once the guide has been read.
        UserGuideUtils.updateHomeUserGuideVersion(this);
        userGuideLayout.setVisibility(View.GONE);
        loadSmallBubble();
    }

    /**
     * Saves the language and hands over to MultilingualActivity without a transition animation,
     * finishing this screen. The editor comes from updateLanguagePopupSelection. The Japanese and
     * Korean handlers below work the same way.
     */
    private void onEnglishLanguageSelected(PopupWindow popupWindow, SharedPreferences.Editor editor, View v) {
        SingleHttpClient.sendLogv2(this, "home_eng", null);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        SingleHttpClient.sendLog(this, "LANG-EN");
        editor.putString("config_value", Util.Locale.en.name());
        editor.apply();
        IntentUtil.goAppInnerPage(this, MultilingualActivity.class);
        overridePendingTransition(0, 0);
        finish();
    }

    private void onJapaneseLanguageSelected(PopupWindow popupWindow, SharedPreferences.Editor editor, View v) {
        SingleHttpClient.sendLogv2(this, "home_jp", null);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        SingleHttpClient.sendLog(this, "LANG-JP");
        editor.putString("config_value",Util.Locale.jp.name());
        editor.apply();
        IntentUtil.goAppInnerPage(this, MultilingualActivity.class);
        overridePendingTransition(0, 0);
        finish();
    }

    private void onKoreanLanguageSelected(PopupWindow popupWindow, SharedPreferences.Editor editor, View v) {
        SingleHttpClient.sendLogv2(this, "home_kr", null);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        SingleHttpClient.sendLog(this, "LANG-KR");
        editor.putString("config_value", Util.Locale.kr.name());
        editor.apply();
        IntentUtil.goAppInnerPage(this, MultilingualActivity.class);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Unlike the other language handlers, this only saves tw and closes the popup; the user stays
     * on this screen.
     */
    private void onTaiwanLanguageSelected(PopupWindow popupWindow, SharedPreferences.Editor editor, View v) {
        SingleHttpClient.sendLogv2(this, "home_tw", null);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        SingleHttpClient.sendLog(this, "LANG-TW");
        editor.putString("config_value", Util.Locale.tw.name());
        editor.apply();
    }

    private void showNotificationPermissionDialog(String title) {
        new AlertDialog.Builder(this)
                .setTitle("推播通知權限")
                .setPositiveButton("設定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // 判斷 android 版本
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, Main_2024Activity.this.getPackageName());
                        } else {
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + Main_2024Activity.this.getPackageName()));
                        }
                        Main_2024Activity.this.startActivity(intent);
                    }
                })
                .setNegativeButton("離開", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void loadBanners() {
        // A one-element array lets the callback replace the list, since lambdas can only capture
        // effectively final locals.
        List<Model_Json.TrtcBN>[] mRecyclerViewItems = new List[1];
        mRecyclerViewItems[0] = new ArrayList<>();
        // A bundled drawable placeholder is shown at once, so the carousel has content before or
        // without a network response.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/drawable/map01");
        Model_Json.TrtcBN trtcBN = new Model_Json.TrtcBN("","無網路輪播","1","", uri.toString(),"#","#");
        mRecyclerViewItems[0].add(trtcBN);
        // Called on the main thread, this runs setupBanner immediately instead of queuing it.
        runOnUiThread(() -> setupBanner(mRecyclerViewItems[0]));
        try {
            String strurl = getString(R.string.link_wsapp) + "GetBanner";
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(strurl).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful() && response.code() == 200){
                        String data = response.body().string();
                        Type dataType = new TypeToken<WS_Response<List<Model_Json.TrtcBN>>>() {}.getType();
                        Gson gson = new Gson();
                        WS_Response<List<Model_Json.TrtcBN>> wsResponse = gson.fromJson(data, dataType);
                        // Boolean.TRUE.equals treats a null status as failure instead of throwing
                        // on unboxing.
                        if (wsResponse != null && Boolean.TRUE.equals(wsResponse.status)) {
                            List<Model_Json.TrtcBN> list = wsResponse.data;
                            // A null or empty list keeps the placeholder banner.
                            if (list != null && !list.isEmpty()) {    //call api 成功
                                runOnUiThread(() -> applyBanners(mRecyclerViewItems, list));
                            }
                        }
                    } else {
                        Log.w("GetBanner", "HTTP Error: " + response.code());
                    }

                    // The body and response are closed on every path through onResponse, including
                    // HTTP errors.
                    if (response.body() != null) response.body().close();
                    response.close();
                }

                private void applyBanners(List<Model_Json.TrtcBN>[] mRecyclerViewItems, List<Model_Json.TrtcBN> list) {
                    mRecyclerViewItems[0] = list;
                    setupBanner(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSmallBubble() {
        // fetchSmallBubble runs on the io scheduler and returns an AtomicReference. Parsing is
        // posted to the main thread, and updateFloatingBubble later reads whatever URL the
        // reference holds. Fetch exceptions go to onSmallBubbleError.
        Observable.fromCallable(this::fetchSmallBubble)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateFloatingBubble,
                        this::onSmallBubbleError);
    }

    private void applySmallBubbleResponse(WS_Response wsResponse, Gson gson, String responseString, AtomicReference<Object> atomic) {
        // Non-null data is parsed again as SADBannerTable and its image link stored in atomic.
        // Null data records "false" and hides the bubble.
        if(wsResponse.data != null) {
            atomic.set(gson.fromJson(responseString, SADBannerTable.class).getData().getImgLink().toString());
            SmallBubbleShow.getString("SmallBubble", "");
            Ed_SP = SmallBubbleShow.edit();
            Ed_SP.apply();
        } else {
            SmallBubbleShow.getString("SmallBubble", "");
            Ed_SP = SmallBubbleShow.edit();
            Ed_SP.putString("SmallBubble","false");
            Ed_SP.apply();
            floatingManage.visibility(false);
            addSmallBubbleBannerFlag = false;
        }
    }

    private void parseSmallBubbleResponse(String data, AtomicReference<Object> atomic) {
        try {
            Gson gson = new Gson();
            WS_Response wsResponse = gson.fromJson(data, WS_Response.class);
            // A false status changes nothing. JSON or state errors hide the bubble and clear the
            // flag.
            if (wsResponse.status) {
                runOnUiThread(() -> applySmallBubbleResponse(wsResponse, gson, data, atomic));
            }
        } catch (JsonSyntaxException e) {
            floatingManage.visibility(false);
            addSmallBubbleBannerFlag = false;
            System.out.println("JSON 格式錯誤: " + e.getMessage());
        } catch (IllegalStateException e) {
            System.out.println("非法狀態: " + e.getMessage());
            floatingManage.visibility(false);
            addSmallBubbleBannerFlag = false;
        }
    }

    @NonNull
    private AtomicReference<Object> fetchSmallBubble() throws IOException {
        String strurl = getString(R.string.link_GetSAD);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(strurl).build();
        // A synchronous OkHttp call. It is allowed only because loadSmallBubble subscribes it on
        // the io scheduler; on the main thread it would throw.
        Response response = okHttpClient.newCall(request).execute();
        String data = response.body().string();

        AtomicReference<Object> atomic = new AtomicReference<>();
        runOnUiThread(() -> parseSmallBubbleResponse(data, atomic));
        return atomic;
    }

    private void updateFloatingBubble(AtomicReference<Object> atomic) {
        // The bubble shows only after the user guide is read and while the title is not one of the
        // listed page titles. Otherwise it is hidden and the flag cleared.
        if(UserGuideUtils.isHomeUserGuideRead(this) && !(tv_title.getText().toString().equals("到站時刻") || tv_title.getText().toString().equals("旅遊趣") || tv_title.getText().toString().equals("捷運路線") || tv_title.getText().toString().equals("我的帳戶") || tv_title.getText().toString().equals("票價查詢") || tv_title.getText().toString().equals("旅程時間")
                || tv_title.getText().toString().equals("捷運路線2.0") || tv_title.getText().toString().equals("到站時刻"))) {
            // AtomicReference.toString gives "null" while nothing is stored, which fails this
            // check, so the bubble shows only for a stored link containing "https:".
            if (atomic.toString().contains("https:")) {
                floatingManage.visibility(true);
                addSmallBubbleBannerFlag = true;
                floatingManage.getView().setIconImage(atomic.toString());
            }
        } else {
            floatingManage.visibility(false);
            addSmallBubbleBannerFlag = false;
        }
    }

    private void onSmallBubbleError(Throwable throwable) {
        // A failed fetch records "true" under SmallBubble and hides the bubble.
        Ed_SP = SmallBubbleShow.edit();
        Ed_SP.putString("SmallBubble","true");
        Ed_SP.apply();
        floatingManage.visibility(false);
        addSmallBubbleBannerFlag = false;
    }

    private void loadMarquee() {
        // The marquee text is fetched on the io scheduler and applied on the main thread. Any
        // error goes to onMarqueeError.
        Observable.fromCallable(this::fetchMarqueeText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyMarquee,
                        this::onMarqueeError);
    }

    private String fetchMarqueeText() {
        String url = getString(R.string.link_wsapp) + "GetMarqueeV2";
        return Model_Json.INSTANCE.fetchMarquee(url);
    }

    private void onMarqueeClicked(View v) {
        SingleHttpClient.sendLogv2(this, "home_maqu", null);
        IntentUtil.goAppInnerPage(this, ShowMsgLevelOne.class);
    }

    private void applyMarquee(String marqueeText) {
        // Expected form is message::flag. Example: "\"Notice\"::true" gives message Notice (quotes
        // removed, trimmed) and infoType "true". With one part, or more than two, infoType stays
        // "false".
        List<String> contentList = Arrays.asList(marqueeText.split("::"));
        String message = contentList.get(0).replace("\"", "").trim();
        String infoType = "false";

        if (contentList.size() == 2) {
            infoType = contentList.get(1);
        }

        // The placeholder text set by onMarqueeError gets no click listener, so it does not open
        // the detail screen.
        if (!message.contains("資料擷取中")) {
            marquee.setOnClickListener(this::onMarqueeClicked);
        }

        marquee.setText(message);
        marquee.setSelected(true);

        // 是否顯示驚呼號
        if (infoType.contains("true")) {
            SharedPreferences sp = getSharedPreferences("SetupItem", Context.MODE_PRIVATE);
            int marqueeLastLen = sp.getInt("marqueelastlen", 0);
            int marqueeCurLen = message.length();

            // 比較上一次跑馬燈長度及這次跑馬燈長度是否有改變
            if (marqueeCurLen != marqueeLastLen) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("marqueelastlen", marqueeCurLen);
                editor.apply();

                // 打開跑馬燈詳細畫面
                IntentUtil.goAppInnerPage(this, ShowMsgLevelOne.class);
            }

            alertiv.setImageResource(R.drawable.excla);
            alertiv.setVisibility(View.VISIBLE);
        } else {
            alertiv.setVisibility(View.GONE);
        }
    }

    private void onMarqueeError(Throwable throwable) {
        // Besides showing the placeholder text, this path sets up the unread-count receiver and
        // badge and starts the one-time background notification sync.
        Log.e(logTag, "initMarquee error: " + Log.getStackTraceString(throwable));
        marquee.setText("資料擷取中，請稍候");
        String member_uuid = TrtcUtil.getMemberUUID(Main_2024Activity.this);
        boolean firstRegistration = unreadCountReceiver == null;
        if (firstRegistration) unreadCountReceiver = new UnreadCountReceiverMain();
        int unreadCount = NotificationManager2.refreshUnreadCount(this, member_uuid);
        if (unreadCount > 0) {
            tv_unreadlabel.setVisibility(View.VISIBLE);
            tv_unreadlabel.setText(String.valueOf(unreadCount));
        } else {
            tv_unreadlabel.setVisibility(View.GONE);
        }
        intentFilterUR = new IntentFilter("tw.com.callanex.ACTION_UNREAD_COUNT");
        // Registered only on the first call, so repeated errors never register the same receiver
        // twice.
        if (firstRegistration) registerReceiver(unreadCountReceiver, intentFilterUR);
        if (!isAsyncTaskRunning) {
            isAsyncTaskRunning = true;
            new LoadBackground().execute();
        }
    }

    private void onMemberSubscribeClicked(View v) {
        if(TrtcUtil.isMember(Main_2024Activity.this)){
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "home_subs", null);
            IntentUtil.goAppInnerPage(Main_2024Activity.this, SubscribeActivity.class);
        } else {
            TrtcUtil.showMemberExclusive(this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
        }
    }

    private MemberSubscribeUnreadCountRes fetchSubscribeUnreadCount() throws Exception {
        // The member UUID is AES-encrypted with an IV and a key (METROKEY plus a suffix) from
        // resources, then sent to the unread-count API. This runs on the io scheduler.
        String IV = MyFavoriteState.getContext().getString(R.string.IV_Subscribe);
        String key = MyFavoriteState.getContext().getString(R.string.METROKEY) + "17";
        String userIdEncoded = TrtcUtil.getAESUuid(this, IV, key);
        return EsaoAPIUtils.getSubscribeUnreadCount(userIdEncoded);
    }

    private void applySubscribeUnreadCount(MemberSubscribeUnreadCountRes res) {
        int unreadCount = res.getData().getUnreadCount();
        // Any nonzero count, negative included, shows the unread dot; only zero hides it.
        if (unreadCount != 0) {
            activityMain2024Binding.tvMemberSubscribeUnread.setVisibility(View.VISIBLE);
        } else {
            activityMain2024Binding.tvMemberSubscribeUnread.setVisibility(View.GONE);
        }
    }

    private void onSubscribeUnreadError(Throwable throwable) {
        Log.e(logTag, "initMemberUnreadCount error: " + Log.getStackTraceString(throwable));
        activityMain2024Binding.tvMemberSubscribeUnread.setVisibility(View.GONE);
    }

    private void initUserGuide() {
        userGuideLayout = findViewById(R.id.home_user_guide_layout);
        // The guide overlay shows only until UserGuideUtils records the current guide version as
        // read.
        userGuideLayout.setVisibility(UserGuideUtils.isHomeUserGuideRead(this) ? View.GONE : View.VISIBLE);
        userGuideViewPager = findViewById(R.id.user_guide_view_pager);

        ArrayList<View> viewArrayList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        View view;

        for (int i = 0; i < userGuideImages.size(); ++i) {
            view = inflater.inflate(R.layout.item_home_user_guide, null, false);
            ImageView imageView = view.findViewById(R.id.iv_user_guide);

            try {
                // An OutOfMemoryError while loading any page marks the guide read, hides it and
                // returns. The pager and skip button are then not set up.
                Glide.with(this).load(userGuideImages.get(i)).into(imageView);
            } catch (OutOfMemoryError e) {
                Log.e(logTag, "initUserGuide, error: " + Log.getStackTraceString(e));
                UserGuideUtils.updateHomeUserGuideVersion(this);
                userGuideLayout.setVisibility(View.GONE);
                return;
            }

            viewArrayList.add(view);
        }

        UserGuidePagerAdapter pagerAdapter = new UserGuidePagerAdapter(viewArrayList);
        userGuideViewPager.setAdapter(pagerAdapter);
        userGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(logTag, "onPageSelected position: "+position);
                // On the last page the skip button changes to the "complete" image.
                // btnUserGuideSkip is assigned below but before any page change can fire.
                if (userGuideImages.size() == position + 1) {
                    btnUserGuideSkip.setImageResource(R.drawable.btn_user_guide_complete_en);
                } else {
                    btnUserGuideSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btnUserGuideSkip = findViewById(R.id.btn_user_guide_skip);
        btnUserGuideSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
        btnUserGuideSkip.setOnClickListener(this::onUserGuideSkipClicked);
    }

    private boolean showLanguagePopupOnLongClick(PopupWindow popupWindow, int xOffset, int yOffset, View v) {
        SingleHttpClient.sendLogv2(this, "home_Long", null);
        // The popup drops below the switch layout, shifted 5 pixels left. Selection colors and
        // item listeners are refreshed on every opening.
        popupWindow.showAsDropDown(activityMain2024Binding.llMultilingualSwitchWhite,xOffset,yOffset);
        updateLanguagePopupSelection(popupWindow);
        return true;
    }

    private boolean showLanguagePopupFromButton(PopupWindow popupWindow, int xOffset, int yOffset, View v) {
        popupWindow.showAsDropDown(activityMain2024Binding.llMultilingualSwitchWhite,xOffset,yOffset);
        updateLanguagePopupSelection(popupWindow);
        return true;
    }

    private void onLanguageButtonClicked(PopupWindow popupWindow, View v) {
        SingleHttpClient.sendLogv2(this, "home_eng", null);
        // A tap while the popup is open only closes it; otherwise the language moves to the next
        // one. The text label behaves the same below.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            switchToNextLanguage();
        }
    }

    private void onLanguageTextClicked(PopupWindow popupWindow, View v) {
        SingleHttpClient.sendLogv2(this, "home_eng", null);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            switchToNextLanguage();
        }
    }

    private void updateLanguagePopupSelection(PopupWindow popupWindow) {
        SharedPreferences sharedPreferences = getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        Util.Locale type = Util.Locale.valueOf(sharedPreferences.getString("config_value", Util.Locale.tw.name()));
        // Despite its name, white holds the selected-item color. The selected item gets white text
        // on that color, and the other items get text in that color.
        int white = getColor(R.color.multilingual_popup_menu_selected);

        switch (type) {
            case en:
                popUpSwitchLanguageMenuBinding.btnMenuItemEn.setTextColor(Color.WHITE);
                popUpSwitchLanguageMenuBinding.btnMenuItemEn.setBackgroundColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemJp.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemKr.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemTw.setTextColor(white);
                break;
            case jp:
                popUpSwitchLanguageMenuBinding.btnMenuItemEn.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemJp.setTextColor(Color.WHITE);
                popUpSwitchLanguageMenuBinding.btnMenuItemJp.setBackgroundColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemKr.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemTw.setTextColor(white);
                break;
            case kr:
                popUpSwitchLanguageMenuBinding.btnMenuItemEn.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemJp.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemKr.setTextColor(Color.WHITE);
                popUpSwitchLanguageMenuBinding.btnMenuItemKr.setBackgroundColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemTw.setTextColor(white);
                break;
            case tw:
                popUpSwitchLanguageMenuBinding.btnMenuItemEn.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemJp.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemKr.setTextColor(white);
                popUpSwitchLanguageMenuBinding.btnMenuItemTw.setTextColor(Color.WHITE);
                popUpSwitchLanguageMenuBinding.btnMenuItemTw.setBackgroundColor(white);
                break;
            default:
                break;
        }

        // A fresh editor is bound into the item listeners each time the popup opens.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        popUpSwitchLanguageMenuBinding.btnMenuItemEn.setOnClickListener(
                (View v) -> onEnglishLanguageSelected(popupWindow, editor, v));
        popUpSwitchLanguageMenuBinding.btnMenuItemJp.setOnClickListener(
                (View v) -> onJapaneseLanguageSelected(popupWindow, editor, v));
        popUpSwitchLanguageMenuBinding.btnMenuItemKr.setOnClickListener(
                (View v) -> onKoreanLanguageSelected(popupWindow, editor, v));
        popUpSwitchLanguageMenuBinding.btnMenuItemTw.setOnClickListener(
                (View v) -> onTaiwanLanguageSelected(popupWindow, editor, v));
    }

    private void switchToNextLanguage() {
        SharedPreferences sharedPreferences = getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Util.Locale type = Util.Locale.valueOf(sharedPreferences.getString("config_value", Util.Locale.tw.name()));

        // Moves to the next Util.Locale constant by ordinal; the last constant wraps to en. Both
        // branches save the choice and hand over to MultilingualActivity, including when the next
        // language is tw.
        if (type.ordinal() + 1 >= Util.Locale.values().length) {
            editor.putString("config_value", Util.Locale.en.name());
            editor.apply();
            IntentUtil.goAppInnerPage(this, MultilingualActivity.class);
            overridePendingTransition(0, 0);
            finish();
        } else {
            editor.putString("config_value", Util.Locale.values()[type.ordinal() + 1].name());
            editor.apply();
            IntentUtil.goAppInnerPage(this, MultilingualActivity.class);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    private void setupBanner(List<Model_Json.TrtcBN> imageURLs) {
        BN_TRTC.setIndicator(new CircleIndicator(this));
        // Each call installs a new adapter, so the placeholder list and the server list fully
        // replace each other. Slides advance every 3000 ms.
        BN_TRTC.setAdapter(new HomeBannerAdapter(this, imageURLs));
        BN_TRTC.setLoopTime(3000L);
        BN_TRTC.setIndicatorRadius(35);
        BN_TRTC.setBannerGalleryEffect(5, 5, 5, 1f);
        BN_TRTC.setIndicatorSelectedColorRes(R.color.material_gray_900);
        BN_TRTC.setIndicatorNormalColorRes(R.color.material_gray_400);
    }

    private void showInterstitialAd(Model_Json.IAD iad) {
        // The dialog is shown before its listeners are attached. That is fine because both steps
        // run on the main thread before any click can be handled.
        AlertDialog.Builder builder = new AlertDialog.Builder(Main_2024Activity.this, R.style.selectorDialog);
        View view = getLayoutInflater().inflate(R.layout.interstitial_ad,null);
        builder.setView(view);
        Button btn_STGo = view.findViewById(R.id.btn_GO);
        ImageView img_close = view.findViewById(R.id.img_close);
        ImageView img_ADPic = view.findViewById(R.id.img_ADPic);
        Glide.with(Main_2024Activity.this).load(iad.getAD_PicUrl()).into(img_ADPic);
        CheckBox ck_noshow = view.findViewById(R.id.ck_noshow);
        AlertDialog dialog = builder.create();
        btn_STGo.setText(iad.getAD_Btn_Text());
        dialog.show();
        btn_STGo.setOnClickListener(v -> {
            onInterstitialAdButtonClicked(iad, dialog, v);
        });
        img_close.setOnClickListener(v -> dialog.dismiss());
        ck_noshow.setOnClickListener(v -> onNoShowCheckChanged(ck_noshow, iad, v));
    }

    private void loadNativeAd() {
        try {
            // Each call inflates a new leave view and points the static nativeAdView at it. The ad
            // load then fills that view through onNativeAdLoaded.
            WeakReference<Context> weakContext = new WeakReference<>(Main_2024Activity.this);
            DialogView_Leave = LayoutInflater.from(Main_2024Activity.this).inflate(R.layout.ad_google_native_leave, null);
            Main_2024Activity.nativeAdView = DialogView_Leave.findViewById(R.id.natived_activity);
            AdHelper.loadNativeAd(new AdLoader.Builder(weakContext.get(), getResources().getString(R.string.native_leave_unit_id)).forNativeAd(this::onNativeAdLoaded));
        } catch (Exception e) {
            Log.e("main", e.toString());
        }
    }

    private void populateNativeAd(final NativeAd nativeAd, final NativeAdView adView) {
        try {
            final MediaView mediaView = adView.findViewById(R.id.ad_media);
            // Image children added to the media view keep their aspect ratio through
            // adjustViewBounds.
            mediaView.setOnHierarchyChangeListener(
                    new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child instanceof ImageView) {
                                ImageView imageView = (ImageView) child;
                                imageView.setAdjustViewBounds(true);
                            }
                        }
                        @Override
                        public void onChildViewRemoved(View parent, View child) {}
                    });

            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // With no call-to-action text the button is made invisible but still takes up its
            // space.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Registers the ad with its view. The video callback that follows only calls the base
            // onVideoEnd.
            adView.setNativeAd(nativeAd);

            VideoController vc = nativeAd.getMediaContent().getVideoController();

            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        }catch (Exception e){
            Log.e("MainSlidingActivity",e.toString());
        }
    }

    /**
     * A blocking HTTP call, so it must not run on the main thread. The first 19 characters of the
     * datetime field are parsed and re-emitted with a space in place of the T, in the same default
     * time zone. Example: YYYY-MM-DDTHH:MM:SS+08:00 becomes YYYY-MM-DD HH:MM:SS. Any failure
     * returns the device's current time in that format.
     */
    public static String getTaiwanTime() {
        try {
            URL url = new URL("http://worldtimeapi.org/api/timezone/Asia/Taipei");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(response.toString());
            String datetime = jsonObject.getString("datetime");

            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat taiwanFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return taiwanFormat.format(utcFormat.parse(datetime.substring(0,19)));
        } catch (Exception e) {
            e.printStackTrace();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(new Date());
        }
    }

    /**
     * Syncs notifications in the background, then refreshes the unread count on the main thread.
     * The application context is kept, so the task does not hold the activity for that call.
     */
    private class LoadBackground extends AsyncTask<Void, Void, Void> {

        private final Context context;

        LoadBackground() {
            context = getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... ignored) {
            try {
                String member_uuid = TrtcUtil.getMemberUUID(Main_2024Activity.this);
                NotificationManager2.syncNotifications(context, member_uuid);
            } catch (IOException e) {
                // A sync IOException is rethrown on the background thread.
                throw new RuntimeException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void ignored) {
            String member_uuid = TrtcUtil.getMemberUUID(Main_2024Activity.this);
            NotificationManager2.refreshUnreadCount(context, member_uuid);
        }
    }

    /**
     * Pages are the prebuilt views from initUserGuide. instantiateItem adds a view to the
     * container and returns that same view, so isViewFromObject only needs an identity check.
     */
    private class UserGuidePagerAdapter extends PagerAdapter {
        ArrayList<View> viewArrayList;

        public UserGuidePagerAdapter(ArrayList<View> viewArrayList) {
            this.viewArrayList=viewArrayList;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return Main_2024Activity.userGuideImages.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viewArrayList.get(position));
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewArrayList.get(position));
            return viewArrayList.get(position);
        }
    }

    public interface Backpressedlistener {
        void onBackPressed();
    }
}

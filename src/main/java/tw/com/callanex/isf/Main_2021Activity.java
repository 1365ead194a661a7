package tw.com.callanex.isf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.model.Language;

import app.adapter.NotificationSettingsAdapter;
import app.entity.BannerTable;
import app.net.NotificationDbHelper;
import tw.com.callanex.isf.userguide.UserGuideUtils;
import app.util.AdHelper;
import app.util.AppUtils2;
import app.util.AppUtils;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMain2022Binding;
import tw.com.callanex.is.android05.databinding.PopUpSwitchLanguageMenuBinding;
import tw.com.callanex.isf.Adapter.HomeBannerAdapter;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.PushMessage.NotificationActivity;
import tw.com.callanex.isf.PushMessage.services.NotificationManager2;
import tw.com.callanex.isf.fragment.Fragment_MyAccount;
import tw.com.callanex.isf.fragment.TabLayoutHomeFragment;
import tw.com.callanex.isf.fragment.TabLayoutInner4OuterLinkFragment;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2021;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022forMultilingual;
import tw.com.callanex.isf.fragment.TabLayoutTimeFragment;
import tw.com.callanex.isf.fragment.TabLayoutTripPlanMapFragment;
import tw.com.callanex.isf.lbs.StationNotificationActivity;
import tw.com.callanex.isf.meetonthetrain.MeetTrainMain20V2;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.BindSmartCard;
import tw.com.callanex.isf.member.ChangePasswd;
import tw.com.callanex.isf.member.MemberApi;
import tw.com.callanex.isf.member.ShowMemberAgreement;
import tw.com.callanex.isf.multilingual.activity.MultilingualActivity;
import tw.com.callanex.isf.passengeropinion.PassengerOpinion;
import tw.com.callanex.isf.util.HttpUtil_v2;
import tw.com.callanex.isf.util.SmallBubbleManager;
import tw.com.callanex.isf.util.HttpUtil;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

public class Main_2021Activity extends AppCompatActivity {
    private static final String TAG = Main_2021Activity.class.getSimpleName();

    private ListView menuListView;
    private TextView marqueeText;
    private TextView accountText;
    private ConstraintLayout userGuideLayout;
    private ViewPager userGuidePager;
    private ImageButton userGuideSkipButton;
    /**
     * View binding for the main layout, inflated first in onCreate; the language switch button,
     * icon and label are reached through it.
     */
    private ActivityMain2022Binding binding;
    /**
     * Binding of the language popup, assigned in initLanguageSwitch and read by
     * applyLanguageSelection, so the popup can only be styled after onCreate has run
     * initLanguageSwitch.
     */
    private PopUpSwitchLanguageMenuBinding languageMenuBinding;
    /**
     * Drawable ids of the user-guide pages in display order. Its size also sets the guide
     * adapter's page count and the last-page check that swaps the skip button image, so adding a
     * page here needs no other change.
     */
    private static final List<Integer> USER_GUIDE_PAGES = new ArrayList<>();
    static {
        USER_GUIDE_PAGES.add(R.drawable.home_user_guide_page1);
        USER_GUIDE_PAGES.add(R.drawable.home_user_guide_page2);
        USER_GUIDE_PAGES.add(R.drawable.home_user_guide_page3);
        USER_GUIDE_PAGES.add(R.drawable.home_user_guide_page4);
    }

    private ConstraintLayout marqueeLayout;
    /**
     * Carousel filled by loadBanners; paging is stopped in onPause and the banner is destroyed in
     * onDestroy.
     */
    private Banner banner; // BN_TRTC
    /**
     * Frame (fl_fg) that holds overlay fragments opened by the second action switch in onCreate;
     * onBackPressed hides it while fragmentShowing is set.
     */
    FrameLayout fragmentFrame;

    private ImageView alertIcon;
    private ImageView logo;
    private ImageView notificationIcon;

    /**
     * Inflated native-ad layout shown in the exit dialog. It is nulled and re-inflated by
     * loadLeaveAd on resume, on back and after declining to exit, so each dialog receives a view
     * that has no parent yet.
     */
    public View leaveAdView;
    /**
     * Most recently loaded native ad; onNativeAdLoaded destroys the previous one before replacing
     * it.
     */
    private NativeAd nativeAd;
    /**
     * Set by NetReceiver when connectivity drops and cleared when a Wi-Fi or mobile connection
     * comes back, which is also the moment the screen restarts itself.
     */
    boolean networkLost;
    /**
     * Guards initUnreadBadge so the background sync task starts at most once per activity
     * instance, even if the marquee fetch fails again on later resumes.
     */
    private boolean unreadTaskStarted = false;
    private TextView unreadLabel;
    /**
     * Created and registered together on the first initUnreadBadge call; onDestroy unregisters it
     * only when non-null, which matches that pairing.
     */
    private UnreadCountReceiverMain unreadCountReceiver;

    /**
     * The SetupItem preferences file, holding drawer toggles such as the marquee switch and the
     * two push switches.
     */
    public SharedPreferences setupPrefs;
    SmallBubbleManager smallBubbleManager;
    /**
     * Whether the bubble may appear on the home page; written by the bubble load callbacks and
     * read by every place that decides bubble visibility after a page change.
     */
    private boolean showSmallBubble;
    SharedPreferences smallBubblePrefs;
    SharedPreferences.Editor smallBubbleEditor;
    private TextView titleText;
    /**
     * Static so other classes can switch pages. Page indices as built by HomeFragmentAdapter: 0
     * arrival times, 1 route map, 2 home, 3 go trip, 4 my account.
     */
    public static ViewPager2 viewPager;
    private IntentFilter unreadFilter;
    private NetReceiver netReceiver;
    /**
     * Page fragments cached by HomeFragmentAdapter, so each pager position returns one instance
     * for the life of this activity.
     */
    private TabLayoutTimeFragment timeFragment;
    private TabLayoutHomeFragment homeFragment;
    private TabLayoutInner4OuterLinkFragment goTripFragment;
    private TabLayoutTripPlanMapFragment tripPlanMapFragment;
    private Fragment_MyAccount myAccountFragment;
    /**
     * Fine location on API 23 and above, coarse below; chosen in onCreate and reused when the
     * permission list is built.
     */
    String locationPermission;
    /**
     * True while an overlay fragment is shown in fragmentFrame, which makes Back hide the overlay
     * instead of offering to exit. Being static, the value is shared by every instance of this
     * activity.
     */
    public static boolean fragmentShowing = false;
    public static NativeAdView nativeAdView;

    /**
     * AndroidX requires registerForActivityResult to be called before the activity is started, so
     * the push-permission callback is registered in the constructor; a denial leads to the
     * notification settings dialog.
     */
    public Main_2021Activity() {
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPushPermissionResult);
    }

    /**
     * Returns true when the activity can no longer be used (null, finishing or destroyed). The
     * interstitial path shows its dialog only when this returns false.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
    /**
     * Error handler of the marquee subscription. It shows a loading placeholder in the marquee,
     * sets the unread badge from NotificationManager2's count, registers the unread broadcast
     * receiver on the first call and starts one background sync. Repeated calls only refresh the
     * text and badge, because the receiver and the task are both guarded.
     */
    private void initUnreadBadge(Throwable error) {
        Log.e(TAG, "initMarquee error: " + Log.getStackTraceString(error));
        marqueeText.setText("資料擷取中，請稍後");

        String uuid = AppUtils2.getUuid(this);

        /* ① 建立接收器 */
        boolean firstRegistration = unreadCountReceiver == null;
        if (firstRegistration) unreadCountReceiver = new UnreadCountReceiverMain();

        /* ② 設定初始角標 */
        int init = NotificationManager2.refreshUnreadCount(this, uuid);
        if (init > 0) {
            unreadLabel.setVisibility(View.VISIBLE);
            unreadLabel.setText(String.valueOf(init));
        } else {
            unreadLabel.setVisibility(View.GONE);
        }

        /* ③ 註冊廣播 */
        this.unreadFilter = new IntentFilter("tw.com.callanex.ACTION_UNREAD_COUNT");
        // The filter is rebuilt on every call, but it is used for registration only on the first
        // call, together with the receiver created above.
        if (firstRegistration) registerReceiver(unreadCountReceiver, unreadFilter);

        // The sync task starts at most once; the flag is never reset in this class.
        if (!unreadTaskStarted) {
            unreadTaskStarted = true;
            new UnreadCountTask().execute();   // AsyncTask 取新資料
        }

    }
    /**
     * Opens the agreement screen and records the current terms version as read. The skip handler
     * records it too, so either button stops showMemberAgreementNotice from appearing on later
     * launches.
     */
    private void onSubscribeAgreementClick(DialogInterface dialogInterface, int which){
        Navigator.startActivityByClass(this,
                ShowMemberAgreement.class);
        UserGuideUtils.updateMembershipTermsVersion(this);
    }
    private void onDismissAgreementClick(DialogInterface dialogInterface, int which){
        UserGuideUtils.updateMembershipTermsVersion(this);
        dialogInterface.dismiss();
    }
    /**
     * Shows the language popup below the language switch button, offset by dx and dy, then
     * highlights the current language and binds the four choice buttons. Returning true consumes
     * the long press, so the click handler does not also run.
     */
    private boolean onLanguageLongClick(PopupWindow pop, int dx, int dy, View v){
        pop.showAsDropDown(binding.languageSwitchButton, dx, dy);
        applyLanguageSelection(pop);
        return true;
    }
    /**
     * A tap closes an open popup; otherwise it advances to the next language and restarts into the
     * multilingual screen through cycleLanguage.
     */
    private void onLanguageClick(PopupWindow pop, View v){
        if (pop.isShowing()) pop.dismiss(); else cycleLanguage();
    }

    /**
     * Same behavior as the language button, bound to the language icon; the popup is still
     * anchored to the language switch button.
     */
    private boolean onBubbleLongClick(PopupWindow pop, int dx, int dy, View v){
        pop.showAsDropDown(binding.languageSwitchButton, dx, dy);
        applyLanguageSelection(pop);
        return true;
    }
    private void onBubbleClick(PopupWindow pop, View v){
        if (pop.isShowing()) pop.dismiss(); else cycleLanguage();
    }
    /* === User-guide 按鈕點擊 === */
    private void onGuideSkip(View v){
        UserGuideUtils.updateHomeUserGuideVersion(this);   // 存「已看過教學」
        userGuideLayout.setVisibility(View.GONE);
        loadSmallBubble();
    }

    /**
     * A denied permission opens a dialog whose positive button leads to the system notification
     * settings.
     */
    private void onPushPermissionResult(Boolean granted){
        if (!granted) showNotificationPermissionDialog("推播通知權限");
    }
    /**
     * Finishes the activity and then ends the whole process.
     */
    private void onExitConfirm(DialogInterface d, int which){
        finish();
        System.exit(0);
    }
    /**
     * Staying in the app discards the ad view that was shown and loads a fresh one for the next
     * exit dialog.
     */
    private void onLeaveAdDecline(DialogInterface d, int which){
        leaveAdView = null;
        loadLeaveAd();
        d.dismiss();
    }
    /**
     * Opens the notification list only when the network is available and logs the tap as BELL;
     * offline taps only show a toast.
     */
    private void onNotificationClick(View v){
        if (AppUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NotificationActivity.class));
            LogSender.sendLog(getApplicationContext(), "BELL");
        } else {
            Toast.makeText(this, "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
        }
    }
    /** 漢堡按鈕：開關右側抽屜 */
    private static void toggleDrawer(DrawerLayout drawer, View v){
        if (drawer.isDrawerOpen(Gravity.RIGHT)) drawer.closeDrawer(Gravity.RIGHT);
        else                                    drawer.openDrawer(Gravity.RIGHT);
    }

    /** BottomNavigationView 選單被點 */
    private boolean onBottomNavSelected(@NonNull MenuItem item) {
        Log.d("[MainActivity]", "bnv.itemSelected: " + item.getTitle());
        marqueeLayout.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);

        switch (item.getItemId()){
            case R.id.bm_arrive:
                viewPager.setCurrentItem(0, false);
                banner.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("到站時刻");
                smallBubbleManager.setBubbleVisible(false);
                break;
            case R.id.bm_map:
                viewPager.setCurrentItem(1, false);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("捷運路線");
                smallBubbleManager.setBubbleVisible(false);
                break;
            case R.id.bm_myaccount:
                viewPager.setCurrentItem(4, false);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("我的帳戶");
                smallBubbleManager.setBubbleVisible(false);
                break;
            case R.id.bm_gotrip:
                viewPager.setCurrentItem(3, false);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("旅遊趣");
                smallBubbleManager.setBubbleVisible(false);
                break;
            default: // 首頁 R.id.bm_home
                viewPager.setCurrentItem(2, false);
                marqueeLayout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.VISIBLE);
                logo.setVisibility(View.VISIBLE);
                titleText.setText("首頁");
                if (showSmallBubble) smallBubbleManager.setBubbleVisible(true);
        }
        return true;
    }
    /**
     * Dismisses the explanation dialog and asks for every permission collected in onCreate in a
     * single request under request code 99.
     */
    private void requestLocationPermissions(String[] perm, DialogInterface dialog, int which){
        dialog.dismiss();
        requestPermissions(perm, 99);
    }
    /* 切韓文 */
    private void switchToKorean(PopupWindow pop, SharedPreferences.Editor editor, View v){
        if (pop.isShowing()) pop.dismiss();
        LogSender.sendLog(this, "LANG-KR");
        editor.putString("config_value", Language.kr.name());
        editor.apply();
        Navigator.startActivityByClass(this, MultilingualActivity.class);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /* 切中文 */
    private void switchToChinese(PopupWindow pop, SharedPreferences.Editor editor, View v){
        if (pop.isShowing()) pop.dismiss();
        LogSender.sendLog(this, "LANG-TW");
        editor.putString("config_value", Language.tw.name());
        editor.apply();
    }

    /* 切英文 */
    private void switchToEnglish(PopupWindow pop, SharedPreferences.Editor editor, View v){
        if (pop.isShowing()) pop.dismiss();
        LogSender.sendLog(this, "LANG-EN");
        editor.putString("config_value", Language.en.name());
        editor.apply();
        Navigator.startActivityByClass(this, MultilingualActivity.class);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /* 切日文 */
    private void switchToJapanese(PopupWindow pop, SharedPreferences.Editor editor, View v){
        if (pop.isShowing()) pop.dismiss();
        LogSender.sendLog(this, "LANG-JP");
        editor.putString("config_value", Language.jp.name());
        editor.apply();
        Navigator.startActivityByClass(this, MultilingualActivity.class);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }
    /**
     * Destroys the previous ad before replacing it, then binds the new ad into the static
     * nativeAdView from the latest loadLeaveAd inflation.
     */
    private void onNativeAdLoaded(NativeAd loadedAd){
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = loadedAd;
        populateNativeAd(loadedAd, nativeAdView);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * Sets up views, receivers, drawer and bottom bar, then routes on the intent action and
     * extras, asks for missing permissions, may request an interstitial ad, and finally starts the
     * marquee fetch, the user guide, the language switch and the terms notice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as the content view before any findViewById call, so
        // those lookups find views in this layout.
        binding = ActivityMain2022Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        unreadLabel = findViewById(R.id.labelUnreadMain);

        setupPrefs = getSharedPreferences("SetupItem", MODE_PRIVATE);
        // The bubble is created and attached right away but kept hidden; loadSmallBubble and the
        // page-change handlers decide when it appears.
        smallBubbleManager = new SmallBubbleManager(this);
        smallBubbleManager.showBubble();
        smallBubbleManager.setBubbleVisible(false);
        smallBubblePrefs = getSharedPreferences("SMALLBUBBLEBANNER", MODE_PRIVATE);

        MetroUi.Companion.setupStatusBar(this);

        titleText = findViewById(R.id.tv_title);

        logo = findViewById(R.id.logo);
        notificationIcon = findViewById(R.id.iv_notification);
        notificationIcon.setOnClickListener(this::onNotificationClick);

        banner = findViewById(R.id.BN_TRTC);
        // loadBanners shows a local placeholder at once and swaps in the server list when it
        // arrives.
        loadBanners();

        viewPager = findViewById(R.id.mViewPager);
        viewPager.setAdapter(new HomeFragmentAdapter(this));

        // Swiping is disabled so only the bottom bar changes pages; the pager starts on page 2,
        // the home page.
        viewPager.setUserInputEnabled(false); // 預設是true
        viewPager.setCurrentItem(2, false);

        // Listens for Wi-Fi state, Wi-Fi network and connectivity changes until onDestroy
        // unregisters the receiver.
        netReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, mFilter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is turned off; the layout's title view (tv_title) shows the page
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Toggle links the toolbar button and the drawer; its close and open callbacks restore or
        // hide the bubble and marquee according to the current page.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // On close, the bubble comes back only on page 2 when showSmallBubble allows it,
                // and the marquee only on page 2 with the marquee setting on (default true).
                int selected = viewPager.getCurrentItem();
                if (selected == 2) {
                    if (showSmallBubble)
                        smallBubbleManager.setBubbleVisible(true);
                } else {
                    smallBubbleManager.setBubbleVisible(false);
                }
                if (selected == 2 && setupPrefs.getBoolean("顯示跑馬燈資訊", true)) {
                    marqueeLayout.setVisibility(View.VISIBLE);
                } else {
                    marqueeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Brings the opened drawer view to the front of its parent's drawing order.
                drawerView.bringToFront();
                int positionO = viewPager.getCurrentItem();
                if (positionO == 2 && positionO == 4) {
                    if (showSmallBubble)
                        smallBubbleManager.setBubbleVisible(true);
                } else {
                    smallBubbleManager.setBubbleVisible(false);
                }
            }
        };
        toggle.syncState();
        drawer.addDrawerListener(toggle);

        /* === 漢堡按鈕：開關抽屜 === */
        toolbar.setNavigationOnClickListener(v -> toggleDrawer(drawer, v));


        ((TextView) findViewById(R.id.tv_version)).setText("v" + AppUtils.getVersionName(this));
        accountText = findViewById(R.id.tv_account);
        // 右側選單
        menuListView = findViewById(R.id.list_menu_items);
        BottomNavigationView bnv = findViewById(R.id.bottom_navigation);
        // A null tint list makes the menu icons keep their own colors. Home is selected before the
        // listener is attached, so this first selection does not run onBottomNavSelected; the
        // selections in the action switch below run after the listener is in place.
        bnv.setItemIconTintList(null);
        bnv.setSelectedItemId(R.id.bm_home);
        bnv.setOnItemSelectedListener(this::onBottomNavSelected);

        fragmentFrame = findViewById(R.id.fl_fg);

        // Default 跑馬燈可見
        marqueeLayout = findViewById(R.id.rl_marquee);
        alertIcon = findViewById(R.id.ivAlert);
        marqueeText = findViewById(R.id.tvPIDS);
        // The marquee starts visible when the setting is on (default true); the alert icon stays
        // invisible until showMarquee reports an alert.
        if (setupPrefs.getBoolean("顯示跑馬燈資訊", true)) {
            marqueeLayout.setVisibility(View.VISIBLE);
            marqueeText.setSelected(true);
            alertIcon.setVisibility(View.INVISIBLE);
        } else {
            marqueeLayout.setVisibility(View.GONE);
        }

        // A missing action is treated as ToHome. The action picks the bottom item here, selects an
        // overlay fragment in the second switch and decides whether the interstitial request runs.
        String action = getIntent().getAction() == null ? "ToHome" : getIntent().getAction();
        switch (action) {
            // Besides selecting the go-trip tab, this adds a multilingual map fragment to
            // fragment_container_view with Title set to ToGoTrip.
            case "ToGoTrip":
                bnv.setSelectedItemId(R.id.bm_gotrip);
                LogSender.sendLog(getApplicationContext(), "59-BottomNavigation");
                FragmentTransaction ft_gotrip = getSupportFragmentManager().beginTransaction();
                TabLayoutMapFragment2022forMultilingual fragment2_gotrip = new TabLayoutMapFragment2022forMultilingual();
                ft_gotrip.add(R.id.fragment_container_view, fragment2_gotrip, "fragment");
                Bundle bundle2 = new Bundle();
                bundle2.putString("Title", "ToGoTrip");
                fragment2_gotrip.setArguments(bundle2);
                ft_gotrip.commit();
                break;
            case "ToHome":
                bnv.setSelectedItemId(R.id.bm_home);
                LogSender.sendLog(getApplicationContext(), "52-BottomNavigation");
                break;
            case "ToAccountbyCoupon":
            case "ToAccount":
                bnv.setSelectedItemId(R.id.bm_myaccount);
                LogSender.sendLog(getApplicationContext(), "60-BottomNavigation");
                break;
            case "ToMap":
                bnv.setSelectedItemId(R.id.bm_map);
                LogSender.sendLog(getApplicationContext(), "53-BottomNavigation");
                break;
            // Selects the go-trip tab without adding the extra fragment that ToGoTrip adds.
            case "ToHome+ToGoTrip":
                bnv.setSelectedItemId(R.id.bm_gotrip);
                LogSender.sendLog(getApplicationContext(), "59-BottomNavigation");
                break;
            case "ToArrive":
                bnv.setSelectedItemId(R.id.bm_arrive);
                LogSender.sendLog(getApplicationContext(), "55-BottomNavigation");
                break;
            default:
                bnv.setSelectedItemId(R.id.bm_home);
                break;
        }

        // 檢查藍牙、位置及通知權限（拒絕後仍可再詢問者視為不需提示）
        int sdk = Build.VERSION.SDK_INT;
        boolean bluetoothGranted;
        if (sdk >= Build.VERSION_CODES.S) {
            // Each permission flag below is also treated as true when the system says a rationale
            // should be shown, so only permissions the user has not refused in that way end up in
            // the request.
            bluetoothGranted = checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED;
            if (!bluetoothGranted) {
                bluetoothGranted = shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN");
            }
        } else {
            // Below API 31 BLUETOOTH_SCAN is not a runtime permission, so it is treated as
            // granted.
            bluetoothGranted = true;
        }
        if (sdk >= Build.VERSION_CODES.M) {
            locationPermission = "android.permission.ACCESS_FINE_LOCATION";
        } else {
            locationPermission = "android.permission.ACCESS_COARSE_LOCATION";
        }
        boolean locationGranted = checkSelfPermission(locationPermission) == PackageManager.PERMISSION_GRANTED;
        if (!locationGranted) {
            locationGranted = shouldShowRequestPermissionRationale(locationPermission);
        }
        boolean notificationGranted;
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            notificationGranted = checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            if (!notificationGranted) {
                notificationGranted = shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            }
        } else {
            notificationGranted = true;
        }
        ArrayList<String> permissions = new ArrayList<>();
        String permissionTitle;
        String permissionDetail;
        // Example: on API 33 with Bluetooth scan, location and notifications all missing, the list
        // becomes BLUETOOTH_SCAN, the location permission and POST_NOTIFICATIONS, and the
        // notification block below rebuilds the title to name notification, Bluetooth and location
        // together.
        if (!bluetoothGranted && !locationGranted) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add(locationPermission);
            permissionTitle = "需要【位置、藍牙】權限";
            permissionDetail = "【位置資訊及藍牙功能】";
        } else if (!bluetoothGranted && locationGranted) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissionTitle = "需要【藍芽】權限";
            permissionDetail = "【藍牙功能】";
        } else if (bluetoothGranted && !locationGranted) {
            permissions.add(locationPermission);
            permissionTitle = "需要【位置】權限";
            permissionDetail = "【位置資訊】";
        } else {
            permissionTitle = "";
            permissionDetail = "";
        }
        // The notification clause replaces the title chosen above so one title names every missing
        // permission, while the detail text is appended to the earlier detail.
        if (!notificationGranted) {
            String notificationLabel = "通知";
            permissionDetail = permissionDetail + "【通知權限】";
            if (!bluetoothGranted) {
                notificationLabel = "通知" + "、藍芽";
            }
            permissionTitle = "需要【" + (!locationGranted ? notificationLabel + "、位置" : notificationLabel) + "】權限";
            permissions.add("android.permission.POST_NOTIFICATIONS");
        }
        // An empty title means no permission is missing, so no explanation dialog is shown.
        if (!permissionTitle.equals("")) {
            String[] ss = permissions.toArray(new String[permissions.size()]);
            new IosDialog.Builder(new IosDialog(this).getContext())
                    .setTitle(permissionTitle)
                    .setMessage("為了提供更優質的服務，地鐵通 APP僅供您允許本APP在背景取得您的"
                            + permissionDetail
                            + "時可支援下列功能，功能說明如下:\n\n"
                            + "[鄰近車站]:為提供您鄰近之捷運車站相關資訊，地鐵通須使用您的所在位置資訊計算鄰近車站。\n\n"
                            + "[下車提醒]:設定終點站後，地鐵通會依您的位置資訊，計算最便利的乘車路徑，並於旅程中(無論您是否開啟地鐵通)持續追蹤您的位置，直到抵達目的車站為止；另當您偏離建議路徑或接近轉乘站、終點站，地鐵通會以聲音及震動訊息提醒您。\n\n"
                            + "[車站周邊活動推播]：當您接近捷運站時，地鐵通會利用您的所在位置推播鄰近車站活動訊息。\n\n"
                            + "[推播通知]：有關營運資訊或是優惠活動，會藉由推播通知您。\n\n"
                            + " 注意:如不授權推播通知，則無法接收營運資訊通知或是優惠活動通知")
                    .setPositiveButton("設定", (dialogInterface, which) -> requestLocationPermissions(ss, dialogInterface, which))
                    .create()
                    .show();
        }

        // These actions open an overlay fragment in the fl_fg frame and set fragmentShowing, so
        // Back hides the overlay instead of offering to exit. The arguments tell the map fragment
        // which style to draw and that it was opened from main.
        switch (action) {
            case "NewRouteMap20":
                titleText.setText("捷運路線2.0");
                fragmentShowing = true;
                FragmentTransaction ft_NewRouteMap20 = getSupportFragmentManager().beginTransaction();
                TabLayoutMapFragment2022 tab2map_NewRouteMap20 = new TabLayoutMapFragment2022();
                ft_NewRouteMap20.add(R.id.fl_fg, tab2map_NewRouteMap20, "fragment");
                Bundle bndl_NewRouteMap20 = new Bundle();
                bndl_NewRouteMap20.putString("tabPos", "map");
                bndl_NewRouteMap20.putString("style", "NewRouteMap20");
                bndl_NewRouteMap20.putString("from", "main");
                tab2map_NewRouteMap20.setArguments(bndl_NewRouteMap20);
                ft_NewRouteMap20.commit();
                break;

            case "TranInfoTripTime":
                titleText.setText("旅程時間");
                fragmentShowing = true;
                FragmentTransaction ft_timeQryMap = getSupportFragmentManager().beginTransaction();
                TabLayoutMapFragment2021 tab2map_TT = new TabLayoutMapFragment2021();
                ft_timeQryMap.add(R.id.fl_fg, tab2map_TT, "fragment");
                Bundle bndl_TT = new Bundle();
                bndl_TT.putString("tabPos", "map");
                bndl_TT.putString("style", "TripTime");
                bndl_TT.putString("from", "main");
                tab2map_TT.setArguments(bndl_TT);
                ft_timeQryMap.commit();
                break;
            case "TranInfoFragPrice":
                titleText.setText("票價查詢");
                fragmentShowing = true;
                FragmentTransaction ft_FragPriceMap = getSupportFragmentManager().beginTransaction();
                TabLayoutMapFragment2021 tab2map_FG = new TabLayoutMapFragment2021();
                ft_FragPriceMap.add(R.id.fl_fg, tab2map_FG, "fragment");
                Bundle bndl_FG = new Bundle();
                bndl_FG.putString("tabPos", "map");
                bndl_FG.putString("style", "FragPrice");
                bndl_FG.putString("from", "main");
                tab2map_FG.setArguments(bndl_FG);
                ft_FragPriceMap.commit();
                break;
            default:
                break;
        }


        // The interstitial request runs only for users without ad-free status and only for actions
        // not in this list; a plain launch (null action, treated as ToHome) and ToGoTrip both
        // qualify.
        boolean power = AppUtils2.isAdFree(this);
        if (!power && !action.equals("ToMap") && !action.equals("ToArrive") && !action.equals("ToAccount") &&
                !action.equals("ToTripMap2021") && !action.equals("ToMainbyCoupon") &&
                !action.equals("ToMainbyCoupon20") && !action.equals("ToAccountbyCoupon") &&
                !action.equals("ToMainbySetServer") && !action.equals("ToHomebyCard") &&
                !action.equals("TranInfoTripTime") && !action.equals("TranInfoFragPrice") &&
                !action.equals("ToHomebyFG2021") && !action.equals("NewRouteMap20") &&
                !action.equals("ToHomebyFTIME")
        ) {
            try {
                String url = getString(R.string.link_wsapp) + "GetInterstitialAD";
                // GetInterstitialAD is called with an empty text/plain body.
                RequestBody req_Body = RequestBody.create("", MediaType.parse("text/plain"));
                Call trtc_CALL = HttpUtil_v2.getCallByOKHttp(url, req_Body);
                trtc_CALL.enqueue(new Callback() {
                    // Shows at most one ad: the first whose ADID is not in the comma-separated
                    // NoShowList. Example: NoShowList ",12,35" splits into "", "12", "35"; with
                    // ads 12, 40 and 35, ad 12 is skipped and 40 is shown. The loop returns at the
                    // first eligible ad whether or not the activity can still show it.
                    private void showInterstitial(List<Model_Json.IAD> adList) {
                        if (adList != null && adList.size() > 0) {
                            final SharedPreferences sharedPreferences = getSharedPreferences("InterstitialAd", Context.MODE_PRIVATE);
                            String NoShowList = sharedPreferences.getString("NoShowList", "");
                            List<String> NoShowListArray = Arrays.asList(NoShowList.split(","));
                            for (Model_Json.IAD _ad : adList) {
                                if (!NoShowListArray.contains(String.valueOf(_ad.getADID()))) {
                                    if (!Main_2021Activity.isDestroy(Main_2021Activity.this)) {
                                        showInterstitialAd(_ad);
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful()) {
                            if (response.code() != 200) {
                                Log.d("Main", "系統忙碌中(HTTP:" + response.code() + ")");
                            } else {
                                // The envelope is parsed with an ObjectTypeAdapter registered for
                                // Map<String, Object>; the data part is then written back to JSON
                                // and read again as a list of IAD.
                                String jsonString = response.body().string();
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                                        }.getType(), new ObjectTypeAdapter()).create();
                                WS_Response result = gson.fromJson(jsonString, WS_Response.class);
                                if (result != null && result.status) {
                                    Type bnType = new TypeToken<List<Model_Json.IAD>>() {
                                    }.getType();
                                    List<Model_Json.IAD> bnlist = new Gson().fromJson(gson.toJson(result.data), bnType);
                                    // OkHttp delivers callbacks on a background thread, so the
                                    // dialog is built on the main thread through runOnUiThread.
                                    runOnUiThread(() -> showInterstitial(bnlist));
                                }
                            }
                        } else {
                            Log.d("GetInterstitialAD", "系統忙碌中(HTTP:" + response.code() + ")");
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        /* 檢查Widget引入畫面 */
        Bundle bundle = getIntent().getExtras();
        // Extras carry widget taps (WIDGET_TO_APP) and deep links (Type). Each widget value is
        // tested by its own if; a match typically logs a WT code and opens a screen or a browser
        // link, or restarts this activity with a new action.
        if (bundle != null) {
            String widgetAction = bundle.getString("WIDGET_TO_APP");
            String type = bundle.getString("Type", "");
            if (widgetAction != null) {
                // Shows the route map page directly and sets its title, without going through the
                // bottom bar.
                if (widgetAction.equals("TRAINMAP_WIDGET_ACTION")) {
                    viewPager.setCurrentItem(1, false);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("捷運路線");
                    LogSender.sendLog(this, "WT12");
                }
                // Restarts this activity with the NewRouteMap20 action so the second switch opens
                // the route map overlay; CLEAR_TOP with NEW_TASK brings up a fresh instance and
                // finish ends this one. The fare and trip-time widgets below use the same pattern
                // with their own actions.
                if (widgetAction.equals("TRAINMAP20_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT15");
                    Intent intent_TMap = new Intent();
                    intent_TMap.setClass(this, Main_2021Activity.class);
                    intent_TMap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_TMap.setAction("NewRouteMap20");
                    startActivity(intent_TMap);
                    finish();
                }
                if (widgetAction.equals("ALL_DYNAMIC_WIDGET_ACTION")) {
                    // Reuses the incoming extras bundle, adding from, Type, Title and the page
                    // address before passing it on.
                    bundle.putString("from", getClass().getSimpleName());
                    bundle.putString("Type", "路線擁擠度");
                    bundle.putString("Title", "路線擁擠度");
                    bundle.putString("OuterURL", "https://ws.transit.example/cornerappnewyear/routemapmobile");
                    Navigator.startActivityWithBundle(this, Inner4OuterLink.class, bundle);
                    LogSender.sendLog(this, "WT16");
                }
                if (widgetAction.equals("TRAINTIME_WIDGET_ACTION")) {
                    viewPager.setCurrentItem(0, false);

                    banner.setVisibility(View.VISIBLE);

                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("到站時刻");
                    LogSender.sendLog(this, "WT13");
                }
                if (widgetAction.equals("COUPON_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT1");
                    // Coupons are for members only; non-members get the member-only dialog that
                    // leads to AddMember.
                    boolean isMember = AppUtils2.isLoggedIn(this);
                    if (isMember) {
                        Bundle _bundle = new Bundle();
                        _bundle.putString("from", getClass().getSimpleName());
                        _bundle.putString("Type", "更多優惠券");
                        Navigator.startActivityWithBundle(this, Inner4OuterLink.class, _bundle);
                    } else {
                        AppUtils2.showMemberOnlyDialog(this,
                                "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。",
                                AddMember.class);
                    }
                }
                if (widgetAction.equals("MYCARD_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT2");
                    boolean isMember = AppUtils2.isLoggedIn(this);
                    if (isMember) {
                        Bundle _bundle = new Bundle();
                        _bundle.putString("from", "account");
                        Navigator.startActivityWithBundle(this, BindSmartCard.class, _bundle);
                    } else {
                        AppUtils2.showMemberOnlyDialog(this,
                                "此功能為會員專屬，請先加入/登入會員後再點選此功能，謝謝。",
                                AddMember.class);
                    }
                }
                if (widgetAction.equals("DAILYLOTTERY_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT3");
                    boolean isMember = AppUtils2.isLoggedIn(this);
                    if (isMember) {
                        // Logs in again with the stored phone number and password over SOAP. A
                        // RESULT element whose STATUS is OK in any letter case opens the lottery
                        // page; any other status shows a request error. An exception while
                        // building the call opens the page without that login check.
                        try {
                            /**  RequestLogin */
                            Map<String, String> soapRequestMap = new HashMap<>();
                            soapRequestMap.put("phonenumber", AppUtils2.getPhoneNumber(this));
                            soapRequestMap.put("password", AppUtils2.getPassword(this));
                            String url = getString(R.string.api_memberDomain) + "Member.asmx";
                            Call trtc_CALL = HttpUtil_v2.getCallByOKHttp_SOAP(url, "RequestLogin", soapRequestMap);
                            trtc_CALL.enqueue(new Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        if (response.code() != 200) {
                                            Log.d("GetInterstitialAD", "系統忙碌中(HTTP:" + response.code() + ")");
                                        } else {
                                            String xml = response.body().string();
                                            Element doc = AppUtils2.parseXml(xml);
                                            Element result = (Element) doc.getElementsByTagName("RESULT").item(0);
                                            String xStatus = result.getAttribute("STATUS").toUpperCase();
                                            if (xStatus.equals("OK")) {
                                                Bundle __bundle = new Bundle();
                                                __bundle.putString("OuterURL", "https://ws.transit.example/memberlottery/mission.aspx?t=202202");
                                                __bundle.putString("Title", "會員好康");
                                                __bundle.putString("Type", "常客優惠");
                                                __bundle.putString("from", Main_2021Activity.this.getClass().getSimpleName());
                                                Navigator.startActivityWithBundle(Main_2021Activity.this, Inner4OuterLink.class, __bundle);
                                            } else {
                                                AppUtils2.showRequestError(Main_2021Activity.this);
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Bundle __bundle = new Bundle();
                            __bundle.putString("OuterURL", "https://ws.transit.example/memberlottery/mission.aspx?t=202202");
                            __bundle.putString("Title", "會員好康");
                            __bundle.putString("Type", "常客優惠");
                            __bundle.putString("from", getClass().getSimpleName());
                            Navigator.startActivityWithBundle(this, Inner4OuterLink.class, __bundle);
                        }
                    } else {
                        AppUtils2.showMemberOnlyDialog(this,
                                "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。",
                                AddMember.class);
                    }
                }
                if (widgetAction.equals("LOSTPROPERTY_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT14");
                    Navigator.openBrowserLink(this, "https://chatweb.transit.example");
                }
                if (widgetAction.equals("METROSHOP_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT4");
                    Navigator.openBrowserLink(this, getString(R.string.WS_shopee));
                }
                if (widgetAction.equals("DYNAMIC_INFO_WIDGET_ACTION")) {
                    bundle.putString("from", getClass().getSimpleName());
                    bundle.putString("Type", "動態資訊");
                    bundle.putString("OuterURL", "https://ws.transit.example/cornerapp/");
                    Navigator.startActivityWithBundle(this, Inner4OuterLink.class, bundle);
                    LogSender.sendLog(this, "WT17");
                }
                if (widgetAction.equals("STNOTIFICATION_WIDGET_ACTION")) {
                    Bundle _bundle = new Bundle();
                    LogSender.sendLog(this, "WT5");
                    _bundle.putString("from", getClass().getSimpleName());
                    Navigator.startActivityByClass(this, StationNotificationActivity.class);
                }
                if (widgetAction.equals("FAREINQUIRY_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT6");
                    Intent intent_Transfer = new Intent();
                    intent_Transfer.setClass(this, Main_2021Activity.class);
                    intent_Transfer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_Transfer.setAction("TranInfoFragPrice");
                    startActivity(intent_Transfer);
                    finish();
                }
                if (widgetAction.equals("SETSERVICE_TIME_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT7");
                    Intent intent_Transfer = new Intent();
                    intent_Transfer.setClass(this, Main_2021Activity.class);
                    intent_Transfer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_Transfer.setAction("TranInfoTripTime");
                    startActivity(intent_Transfer);
                    finish();
                }
                if (widgetAction.equals("BTRESORT_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT8");
                    Navigator.openBrowserLink(this, "https://btresort.transit.example/");
                }
                if (widgetAction.equals("ECOUPON_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT9");
                    Bundle _bundle = new Bundle();
                    _bundle.putString("OuterURL", "https://ws.transit.example/TravelPass/Default.aspx?SN=");
                    _bundle.putString("Title", "旅遊票優惠");
                    _bundle.putString("from", getClass().getSimpleName());
                    _bundle.putString("Type", "TravelPass");
                    Navigator.startActivityWithBundle(this, Inner4OuterLink.class, _bundle);
                }
                if (widgetAction.equals("GONDOLA_WIDGET_ACTION")) {
                    LogSender.sendLog(this, "WT10");
                    String indexURL = "https://ssl.transit.example/gondolaticket/Logon.aspx";
                    String uuid = AppUtils2.getUuid(this);
                    // Without a stored uuid the plain logon page opens; otherwise the uuid,
                    // encrypted with the gondola IV and key, is appended as the meb query
                    // parameter.
                    if (uuid.trim().equals("")) {
                        Navigator.openBrowserLink(this, indexURL);
                    } else {
                        String _uuid = AppUtils2.encryptUuid(this,
                                MyFavoriteState.getAppContext().getString(R.string.AES_IV_Gondola_Ticket),
                                MyFavoriteState.getAppContext().getString(R.string.AES_KEY_Gondola_Ticket));
                        String _url = indexURL + "?meb=" + _uuid;
                        Navigator.openBrowserLink(this, _url);
                    }
                }
                if (widgetAction.equals("TCAPONEDAY_WIDGET_ACTION")) {
                    Bundle _bundle = new Bundle();
                    _bundle.putString("from", getClass().getSimpleName());
                    LogSender.sendLog(this, "WT11");
                    Navigator.openBrowserLink(this, "https://tcap-taipei.partner.klook.com/zh-TW/activity/68507-taipei-childrens-amusement-park-reservatio");
                }
                if (widgetAction.equals("BADGE_WIDGET_ACTION")) {
                    Bundle _bundle = new Bundle();
                    _bundle.putString("from", getClass().getSimpleName());
                    _bundle.putString("Title", "徽章說明");
                    _bundle.putString("Type", "徽章說明");
                    _bundle.putString("OuterURL", getString(R.string.link_memberbadge));
                    Navigator.startActivityWithBundle(this, Inner4OuterLink.class, _bundle);
                }
                bundle.remove("WIDGET_TO_APP");
            } else if (type.equals("Open" + "優惠券")) {
                LogSender.sendLog(this, "DL1");
                Bundle _bundle = new Bundle();
                _bundle.putString("Type", "更多優惠券");
                Navigator.startActivityWithBundle(this, Inner4OuterLink.class, _bundle);
            } else if (type.equals("TravelPass")) {
                LogSender.sendLog(this, "MP28");
                Bundle _bundle = new Bundle();
                _bundle.putString("OuterURL", "https://ws.transit.example/TravelPass/Default.aspx?SN=");
                _bundle.putString("Title", "旅遊票優惠");
                _bundle.putString("from", getClass().getSimpleName());
                _bundle.putString("Type", "TravelPass");
                Navigator.startActivityWithBundle(this, Inner4OuterLink.class, _bundle);
            } else if (type.equals("相約列車")) {
                if (AppUtils.isNetworkAvailable(this)) {
                    boolean isMember = AppUtils2.isLoggedIn(this);
                    if (isMember) {
                        bundle = getIntent().getExtras();
                        String URL = bundle.getString("OuterURL", "");
                        String open = bundle.getString("Open", "");
                        LogSender.sendLog(this, "l36");
                        Bundle _bundle = new Bundle();
                        _bundle.putString("from", getClass().getSimpleName());
                        _bundle.putString("Type", "相約列車");
                        if (URL.length() > 0) {
                            _bundle.putString("OuterURL", "https://api.railapp.example/cornerapp/routemaptrainmeet/" + URL);
                            _bundle.putString("Title", "相約列車");
                            _bundle.putString("Open", open);
                            Navigator.startActivityWithBundle(this, MeetTrainMain20V2.class, _bundle);
                        } else {
                            _bundle.putString("OuterURL", URL);
                            _bundle.putString("Title", "相約列車");
                            Navigator.startActivityWithBundle(this, Inner4OuterLink.class, _bundle);
                        }
                    } else {
                        AppUtils2.showMemberOnlyDialog(this,
                                "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。",
                                AddMember.class);
                    }
                } else {
                    AppUtils2.showMemberOnlyDialog(this,
                            "請檢查網路連線。",
                            AddMember.class);
                }
            }
        }

        // The marquee fetch starts here and again on every onResume; setupUserGuide runs before
        // the terms notice, so both overlays can be up on a first launch.
        registerMenuUpdates();
        setupUserGuide();
        initLanguageSwitch();
        showMemberAgreementNotice();
    }

    /**
     * The text-query item is shown only to ad-free users and hidden for everyone else.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        boolean power = AppUtils2.isAdFree(this);
        if(!power) {
            menu.findItem(R.id.actionbar_textquery).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Destroys the banner and unregisters the network receiver registered in onCreate, plus the
     * unread receiver when initUnreadBadge created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.destroy();
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (unreadCountReceiver != null) {
            unregisterReceiver(unreadCountReceiver);
        }

    }

    /**
     * The text-query item opens SelectFunction; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionbar_textquery) {
            Navigator.startActivityByClass(this, SelectFunction.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Stops the banner's automatic paging while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        banner.stop();
    }

    /**
     * Rebuilds the drawer menu so login changes show, refetches the marquee, calls
     * syncNotifications directly and refreshes the badge, then reloads the leave ad and the bubble
     * and reapplies page-based visibility.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupMenu();
        registerMenuUpdates();
        findViewById(R.id.btn_multilingual_switch_white).setClickable(true);
        Context baseContext = getBaseContext();
        String uuid = AppUtils2.getUuid(this);
        try {
            // An IOException from the sync is rethrown as an unchecked RuntimeException.
            NotificationManager2.syncNotifications(baseContext, uuid);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (unreadLabel != null) {
            int count = NotificationManager2.refreshUnreadCount(baseContext, uuid);
            if (count > 0) {
                unreadLabel.setVisibility(View.VISIBLE);
                unreadLabel.setText(String.valueOf(count));
            } else {
                unreadLabel.setVisibility(View.GONE);
            }
        }
        // loadLeaveAd reassigns leaveAdView, so the exit dialog always gets a newly inflated view.
        if (leaveAdView != null) {
            leaveAdView = null;
        }
        loadLeaveAd();
        int currentItem = viewPager.getCurrentItem();
        loadSmallBubble();
        // Two visibility passes run in order, and the second decides the bubble last. Example: on
        // page 0 the first pass hides marquee and bubble, then the second shows the banner and
        // shows the bubble again when showSmallBubble is set and the guide is read. On pages 1, 3
        // and 4 both banner and bubble end hidden.
        if (currentItem == 2 && setupPrefs.getBoolean("顯示跑馬燈資訊", true)) {
            marqueeLayout.setVisibility(View.VISIBLE);
            if (showSmallBubble && UserGuideUtils.isHomeUserGuideRead(this)) {
                smallBubbleManager.setBubbleVisible(true);
            } else {
                smallBubbleManager.setBubbleVisible(false);
            }
        } else {
            marqueeLayout.setVisibility(View.GONE);
            smallBubbleManager.setBubbleVisible(false);
        }
        if (currentItem != 0 && currentItem != 2) {
            banner.setVisibility(View.GONE);
            smallBubbleManager.setBubbleVisible(false);
        } else {
            banner.setVisibility(View.VISIBLE);
            if (showSmallBubble && UserGuideUtils.isHomeUserGuideRead(this)) {
                smallBubbleManager.setBubbleVisible(true);
            } else {
                smallBubbleManager.setBubbleVisible(false);
            }
        }
        if (findViewById(R.id.btn_multilingual_switch_white) != null) {
            findViewById(R.id.btn_multilingual_switch_white).setClickable(true);
        }
    }

    /**
     * Fetches the marquee text on an io thread and handles it on the main thread. A failure goes
     * to initUnreadBadge, which is also where the unread receiver and sync task are first set up.
     */
    private void registerMenuUpdates(){
        Observable.fromCallable(this::fetchMarquee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(marqueeString -> {
                    showMarquee(marqueeString);
                }, error -> {
                    initUnreadBadge(error);
                });
    }
    /**
     * Called on the io thread from registerMenuUpdates; GetMarqueeV2 is appended to the link_wsapp
     * base address.
     */
    private String fetchMarquee() throws Exception {
        return Model_Json.INSTANCE.fetchMarquee(getString(R.string.link_wsapp) + "GetMarqueeV2");
    }
    // 內容格式為「訊息::是否警示」
    private void showMarquee(String result) throws Throwable {
        // Example: the text "Delay"::true, with quotes around Delay, gives the message Delay and
        // the alert true. Text with no separator, or with more than one, leaves the alert as
        // false.
        List<String> parts = Arrays.asList(result.split("::"));
        String message = parts.get(0).replace("\"", "").trim();
        String alert = parts.size() == 2 ? parts.get(1) : "false";
        // Clicking opens the full message only once real text has arrived; the loading placeholder
        // gets no click listener.
        if (!message.contains("資料擷取中")) {
            marqueeText.setOnClickListener(this::onMarqueeClick);
        }
        marqueeText.setText(message);
        marqueeText.setSelected(true);
        // An alert opens ShowMsgLevelOne once per distinct message length, kept as marqueelastlen
        // in SetupItem. Example: a 20-character alert opens it and stores 20; a later alert of 20
        // characters does not open it again, while one of 25 does.
        if (alert.contains("true")) {
            SharedPreferences setup = getSharedPreferences("SetupItem", MODE_PRIVATE);
            int lastLength = setup.getInt("marqueelastlen", 0);
            int length = message.length();
            if (length != lastLength) {
                SharedPreferences.Editor editor = setup.edit();
                editor.putInt("marqueelastlen", length);
                editor.apply();
                Navigator.startActivityByClass(this, ShowMsgLevelOne.class);
            }
            alertIcon.setImageResource(R.drawable.excla);
            alertIcon.setVisibility(View.VISIBLE);
        } else {
            alertIcon.setVisibility(View.GONE);
        }
    }
    /**
     * No-op success handler for subscriptions whose results are not used.
     */
    private static void ignoreBoolean(Boolean value) throws Throwable {
        // this method is intentionally empty
    }
    /**
     * Syncs notifications on a background thread and then asks NotificationManager2 for a fresh
     * unread count on the main thread. An IOException from the sync is rethrown as a
     * RuntimeException.
     */
    private class UnreadCountTask extends AsyncTask<Void, Void, Void> {
        private final Context context;

        UnreadCountTask() {
            this.context = getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String uuid = AppUtils2.getUuid(Main_2021Activity.this);

                // 同步未讀通知
                NotificationManager2.syncNotifications(context, uuid);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 在同步結束後更新未讀數量
            String uuid = AppUtils2.getUuid(Main_2021Activity.this);
            NotificationManager2.refreshUnreadCount(context, uuid);
        }
    }

    //region 綁定 user_guide 橫向滑動的頁面
    private class GuidePagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;
        public GuidePagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return USER_GUIDE_PAGES.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }
    }
    //endregion 綁定 user_guide 橫向滑動的頁面

    // 動態設定選單內容
    private void setupMenu() {
        boolean isMember = AppUtils2.isLoggedIn(this);

        // Title 會員 ({會員帳號})
        if (isMember) {
            accountText.setVisibility(View.VISIBLE);
            String account = AppUtils2.getPhoneNumber(this);
            account = maskAccountNumber(account);
            accountText.setText("會員帳號: " + account);
        } else {
            accountText.setVisibility(View.GONE);
        }

        // Members see change password, delete, terms and logout; guests see login/join and terms
        // only.
        List<SideMenuItem> data = new ArrayList<>();
        data.add(new SideMenuItem(0, "會員", false, R.drawable.ic_member));
        if (!isMember) {
            data.add(new SideMenuItem(1, "登入/加入會員", false, 0));
        } else {
            data.add(new SideMenuItem(1, "修改密碼", false, 0));
            data.add(new SideMenuItem(1, "刪除會員", false, 0));
        }
        data.add(new SideMenuItem(1, "會員服務條款", false, 0));
        if (isMember) {
            data.add(new SideMenuItem(1, "登出", false, 0));
        }

        data.add(new SideMenuItem(0, "設定", false, R.drawable.ic_setting));
        // The marquee toggle reads the same key that onCreate, onResume and the drawer callbacks
        // check, with the same default of true.
        data.add(new SideMenuItem(2, "顯示跑馬燈資訊", setupPrefs.getBoolean("顯示跑馬燈資訊", true), 0));
        // On API 31+, 活動推播 shows as off whenever system notifications are disabled for the app,
        // regardless of the stored value. "SetupItem" with MODE_PRIVATE is the same file as setupPrefs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.areNotificationsEnabled()) {
                SharedPreferences favrite_setup = getSharedPreferences("SetupItem", MODE_PRIVATE);
                boolean flg = favrite_setup.getBoolean("活動推播", true);
                if (!flg) {
                    data.add(new SideMenuItem(2, "活動推播", false, 0));
                } else {
                    data.add(new SideMenuItem(2, "活動推播", true, 0));
                }
            } else {
                data.add(new SideMenuItem(2, "活動推播", false, 0));
            }
        } else {
            data.add(new SideMenuItem(2, "活動推播", setupPrefs.getBoolean("活動推播", true), 0));
        }
        data.add(new SideMenuItem(2, "營運訊息推播", setupPrefs.getBoolean("營運訊息推播", true), 0));

        data.add(new SideMenuItem(0, "常見問題", false, R.drawable.ic_qa));
        data.add(new SideMenuItem(0, "聯絡我們", false, R.drawable.ic_cs));
        data.add(new SideMenuItem(3, "吊掛通報", false, R.drawable.ic_cs_hangingoperation));
        data.add(new SideMenuItem(3, "智能客服", false, R.drawable.ic_cs_online));
        data.add(new SideMenuItem(3, "意見反映", false, R.drawable.ic_cs_email));
        data.add(new SideMenuItem(3, "客服專線", false, R.drawable.ic_cs_call));

        NotificationSettingsAdapter adapter = new NotificationSettingsAdapter(this, data);
        menuListView.setAdapter(adapter);
        menuListView.setOnItemClickListener((parent, view, position, id) ->
                onMenuItemClick(data, parent, view, position, id));
    }
    /**
     * Dispatches on the clicked row's title. Rows whose titles have no branch here, such as the
     * section headers and the toggles, do nothing in this handler.
     */
    private void onMenuItemClick(List data, AdapterView parent, View view, int position, long id) {
        String title = ((SideMenuItem) data.get(position)).getTitle();
        if (title.equals("登入/加入會員")) {
            Navigator.startActivityByClass(Main_2021Activity.this, AddMember.class);
        } else if (title.equals("刪除會員")) {
            // First of two confirmations: confirming here opens confirmDeleteMember, whose own
            // confirm runs deleteMember.
            IosDialog.Builder builder = new IosDialog.Builder(new IosDialog(this).getContext());
            builder.setTitle("提醒")
                    .setMessage("為了維護您的權益，在刪除帳號之前，請務必確認下列事項:\n\n" +
                            "1.請先解除綁定「我的票卡」內已註冊之票卡。\n\n" +
                            "2.刪除帳號為永久性動作，系統將停用您的帳號並於90天後完全刪除您所有資料，操作後無法復原，請謹慎操作！\n\n" +
                            "3.帳號停用期間及刪除過程無法重新註冊，刪除帳號流程可能需約14個工作天或更長。\n\n" +
                            "如您已確認以上事項，仍要刪除會員，請點擊確定按鈕。")
                    .setNegativeButton("取消", (d, w) -> {
                        dismissDialog(d, w);
                    })
                    .setPositiveButton("確定", (d, w) -> {
                        confirmDeleteMember(d, w);
                    })
                    .create()
                    .show();
        } else if (title.equals("修改密碼")) {
            if (AppUtils2.isLoggedIn(Main_2021Activity.this)) {
                Navigator.startActivityByClass(this, ChangePasswd.class);
            }
        } else if (title.equals("修改會員資料")) {
            AppUtils2.isLoggedIn(Main_2021Activity.this);
        } else if (title.equals("會員服務條款")) {
            Navigator.startActivityByClass(Main_2021Activity.this, ShowMemberAgreement.class);
        } else if (title.equals("登出")) {
            // Logout is offered only when the network is available; offline taps do nothing.
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("");  // 不顯示標題
                dialog.setContentText("是否要登出地鐵通會員?\n登出後將會重啟APP");
                dialog.setCancelText("取消");
                dialog.setConfirmText("確定");
                dialog.setConfirmClickListener((d) ->{
                    onLogoutConfirm(dialog, d);
                }
                );
                dialog.show();
            }
        } else if (title.equals("智能客服")) {
            LogSender.sendLog(this, "MP9_6");
            Navigator.openBrowserLink(this, "https://chatweb.transit.example");
        } else if (title.equals("吊掛通報")) {
            // Builds a 4-digit random number, phone, password and Unix seconds joined by ||; e.g.
            // random 7 at second T gives 0007||phone||password||T. It is encrypted only when a
            // phone number is stored, otherwise the page opens with an empty app parameter.
            long timestamp = System.currentTimeMillis() / 1000;
            SecureRandom random = new SecureRandom();
            int rn = random.nextInt(10000);
            String strEncode = String.format("%04d", rn) + "||" + AppUtils2.getPhoneNumber(this) + "||" + AppUtils2.getPassword(this) + "||" + timestamp;

            String encylStr = "";
            String iv = getString(R.string.AES_IV_HangingOperation);
            String key = getString(R.string.AES_KEY_HangingOperation);
            try {
                if (AppUtils2.getPhoneNumber(this).toString().length() > 0) {
                    encylStr = AppUtils2.encrypt(strEncode, iv, key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogSender.sendLog(this, "MP34");
            Navigator.openBrowserLink(this, "https://ssl.transit.example/hangingreport/Verify.aspx?app=" + encylStr);
        } else if (title.equals("常見問題")) {
            Navigator.openBrowserLink(this, "https://ws.transit.example/appweb/GoQA.html");
        } else if (title.equals("意見反映")) {
            // Feedback needs a member login; guests get a non-cancelable dialog whose confirm goes
            // through AddMemberDialogListener.
            boolean isMember = AppUtils2.isLoggedIn(Main_2021Activity.this);
            if (isMember) {
                Navigator.startActivityByClass(Main_2021Activity.this, PassengerOpinion.class);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("意見反映");
                dialog.setContentText("如需填寫旅客意見，請先登入會員\\加入會員。");
                dialog.setConfirmText("確定");
                dialog.setCancelable(false);
                dialog.setConfirmClickListener(new AddMemberDialogListener(this, dialog));
                dialog.show();
            }
        } else if (title.equals("客服專線")) {
            Navigator.openBrowserLink(this, "https://chatweb.transit.example/wise/webchat/twilio/public/webCall.jsp");
        }
    }
    /**
     * Runs logoutAndRestart on an io thread; its Boolean result is ignored and errors are only
     * logged.
     */
    private void onLogoutConfirm(SweetAlertDialog dialog, SweetAlertDialog d) {
        Observable.fromCallable(() -> logoutAndRestart(dialog))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Main_2021Activity::ignoreBoolean, error -> {
                    onLogoutError(error);
                });
    }
    /**
     * Notifies the member service first, where a failure is logged without stopping the logout,
     * then clears the member token, all WebView cookies and the stored uuid, password and phone,
     * and relaunches the app's launch activity. Runs on an io thread when called from
     * onLogoutConfirm.
     */
    private Boolean logoutAndRestart(SweetAlertDialog dialog) throws Exception {
        try {
            registerFcmUser();
        } catch (Exception e) {
            Log.e(TAG, "AddFCM_AndroidUser error: " + Log.getStackTraceString(e));
        }

        // 清除所有狀態
        MemberApi.clearToken(this);
        // flush writes the cookie removal to storage right away instead of waiting for a later
        // sync.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // session & cookie
        AppUtils2.saveUuid(this, "");
        // Empty values mark the user as logged out for later login checks.
        AppUtils2.savePassword(this, "");
        AppUtils2.savePhone(this, "");

        // 重啟程式
        Context context = getBaseContext();
        // The launch intent restarts the app from its entry activity with CLEAR_TOP, as the logout
        // dialog text announces.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        dialog.dismissWithAnimation();
        return true;
    }
    private static void onLogoutError(Throwable error) throws Throwable {
        Log.e(TAG, "AddFCM_AndroidUser error: " + Log.getStackTraceString(error));
    }
    private void onMarqueeClick(View v){
        Navigator.startActivityByClass(this, ShowMsgLevelOne.class);
    }
    /**
     * AD_Type 1 opens the ad link in a browser; type 2 with IsExternal false opens it in
     * Inner4OuterLink for members only. Other types are only logged. The dialog is dismissed
     * whichever branch runs.
     */
    private void onInterstitialGoClick(Model_Json.IAD ad, AlertDialog dialog, View v){
        LogSender.sendLog(this, "IAD-" + ad.getADID());
        if (ad.getAD_Type() == 1) {
            Navigator.openBrowserLink(this, ad.getAD_Url());
        } else if (ad.getAD_Type() == 2 && !ad.getIsExternal()) {
            if (AppUtils2.isLoggedIn(this)) {
                Bundle _bundle = new Bundle();
                _bundle.putString("OuterURL", ad.getAD_Url());
                _bundle.putString("Title", ad.getAD_Title());
                _bundle.putString("Type", "常客優惠");
                Navigator.startActivityWithBundle(this, Inner4OuterLink.class, _bundle);
            } else {
                AppUtils2.showMemberOnlyDialog(this,
                        "此活動為會員專屬，請先加入/登入會員後再點選活動，謝謝。",
                        AddMember.class);
            }
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    private static void closeInterstitial(AlertDialog ad, View v){
        ad.dismiss();
    }
    /**
     * NoShowList is kept as a comma-prefixed ID list. Example: checking ads 12 and then 35 on an
     * empty list gives ",12" and then ",12,35". Unchecking removes that ID's entry.
     */
    private void onNoShowChecked(CheckBox cbx, Model_Json.IAD ad, View v){
        SharedPreferences pref =
                getSharedPreferences("InterstitialAd", MODE_PRIVATE);
        String list = pref.getString("NoShowList", "");
        SharedPreferences.Editor ed = pref.edit();
        // Example of unchecking: with ",12,35", unchecking 12 first adds a comma (",12,35,"),
        // replaces ",12," with "," to get ",35,", then strips the trailing comma to leave ",35".
        if (cbx.isChecked())
            ed.putString("NoShowList", list + "," + ad.getADID());
        else
            ed.putString("NoShowList", (list + ",").replace("," + ad.getADID() + ",", ",").replaceAll(",$", ""));
        ed.apply();
    }
    /**
     * Builds the dialog from the interstitial layout, loads the picture with Glide and labels the
     * go button before showing it. Listeners are attached after show and capture the created
     * dialog, so each handler can dismiss it.
     */
    private void showInterstitialAd(Model_Json.IAD ad) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectorDialog);
        View view = getLayoutInflater().inflate(R.layout.interstitial_ad, null);
        builder.setView(view);
        Button goButton = view.findViewById(R.id.btn_GO);
        ImageView closeImage = view.findViewById(R.id.img_close);
        ImageView adImage = view.findViewById(R.id.img_ADPic);
        Glide.with(this).load(ad.getAD_PicUrl()).into(adImage);
        CheckBox noShowBox = view.findViewById(R.id.ck_noshow);
        AlertDialog dialog = builder.create();
        goButton.setText(ad.getAD_Btn_Text());
        dialog.show();
        goButton.setOnClickListener(v -> onInterstitialGoClick(ad, dialog, v));
        closeImage.setOnClickListener(v -> closeInterstitial(dialog, v));
        noShowBox.setOnClickListener(v -> onNoShowChecked(noShowBox, ad, v));
    }
    /**
     * Encrypts the stored uuid and password with the delete-specific IV and key and posts them as
     * JSON fields UUID and PassWord to the delete endpoint; DeleteAccountCallback handles the
     * reply. An exception before the call is queued is only logged, and the progress toast appears
     * only after encryption has succeeded.
     */
    private void deleteMember(DialogInterface dialogInterface, int which){
        dialogInterface.dismiss();
        try {
            String account = AppUtils2.getUuid(Main_2021Activity.this).trim();
            String password = AppUtils2.getPassword(Main_2021Activity.this).trim();

            // 資料加密
            String encAccount = AppUtils2.encrypt(account,
                    MyFavoriteState.getAppContext().getString(R.string.AES_IV_Member_Delete),
                    MyFavoriteState.getAppContext().getString(R.string.AES_KEY_Member_Delete));
            String encPassword = AppUtils2.encrypt(password,
                    MyFavoriteState.getAppContext().getString(R.string.AES_IV_Member_Delete),
                    MyFavoriteState.getAppContext().getString(R.string.AES_KEY_Member_Delete));

            Toast.makeText(this, "刪除中，請稍後!", Toast.LENGTH_SHORT).show();

            String trtcBD_requestBody = "{ \"UUID\" : \"" + encAccount + "\" , \"PassWord\" : \"" + encPassword + "\"}";
            RequestBody req_Body = RequestBody.create(MediaType.parse("application/json"), trtcBD_requestBody);

            String apiURL = getString(R.string.api_member_delete);
            Call trtc_CALL = HttpUtil_v2.getCallByOKHttp(apiURL, req_Body);
            trtc_CALL.enqueue(new DeleteAccountCallback(this));
        } catch (Exception e) {
            Log.e("刪除會員信", e.toString());
        }
    }

    /**
     * Second confirmation; confirming here runs deleteMember and cancelling just dismisses.
     */
    private void confirmDeleteMember(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        try {
            IosDialog.Builder builder = new IosDialog.Builder(new IosDialog(this).getContext());
            builder.setTitle("再次提醒")
                    .setMessage("請再次確認是否需要刪除帳號，刪除後將無法還原資料，請謹慎操作。")
                    .setNegativeButton("取消", (d, w) -> {
                        dismissDialog(d, w);
                    })
                    .setPositiveButton("確定", (d, w) -> {
                        deleteMember(d, w);
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            Log.e("刪除會員信", e.toString());
        }
    }

    /**
     * Calls the AddFCM_AndroidUser action on the member service with the current uuid, a
     * single-space token and the app version. logoutAndRestart calls it before clearing the uuid,
     * so the request still carries the logged-in uuid.
     */
    private String registerFcmUser() throws Exception {
        String URL = getResources().getString(R.string.api_memberDomain) + "Member.asmx";
        String UUID = AppUtils2.getUuid(this);
        new NotificationDbHelper(this);
        String Token = " ";
        String AppVer = AppUtils.getVersionName(this);
        Map<String, String> Param = new HashMap<>();
        Param.put("UUID", UUID);
        Param.put("Token", Token);
        Param.put("AppVer", AppVer);
        return HttpUtil.CallWSByHttps("AddFCM_AndroidUser",
                Param, URL,
                "AddFCM_AndroidUser");
    }
    /**
     * Shown on each onCreate until the terms version is recorded as read; both buttons record it.
     */
    private void showMemberAgreementNotice() {
        if (!(UserGuideUtils.isMembershipTermsRead(this))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("會員條款調整通知");
            builder.setMessage(" ");
            builder.setPositiveButton("閱讀", (dialogInterface, which) -> {
                onSubscribeAgreementClick(dialogInterface, which);
            });
            builder.setNegativeButton("略過", (dialogInterface, which) -> {
                onDismissAgreementClick(dialogInterface, which);
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    // 帳號第 5 至 7 碼以 * 遮蔽
    private String maskAccountNumber(String account) {
        // Example: 0912345678 becomes 0912***678 because indexes 4 to 6 are replaced; strings of
        // four characters or fewer come back unchanged.
        char[] chars = new String(account).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i >= 4 && i <= 6) {
                chars[i] = '*';
            }
        }
        return new String(chars);
    }

    /**
     * Wires the native ad into the inflated view: images added to the media view keep their aspect
     * ratio through adjustViewBounds, the headline and call-to-action views are registered and
     * filled, and setNativeAd links the ad to the view. Errors are logged and leave the view
     * partly filled.
     */
    private void populateNativeAd(NativeAd ad, NativeAdView adView) {
        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            // A missing call to action makes its button INVISIBLE, so it still takes up space in
            // the layout.
            if (ad.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            }
            adView.setNativeAd(ad);
            VideoController videoController = ad.getMediaContent().getVideoController();
            if (videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        } catch (Exception e) {
            Log.e("MainSlidingActivity", e.toString());
        }
    }

    /**
     * Sets a circle indicator, 3000 ms between pages, indicator radius and colors, and a gallery
     * effect. Called once for the placeholder and again when the server list arrives, replacing
     * the adapter each time.
     */
    private void setupBanner(List<Model_Json.TrtcBN> list) {
        // 建議使用指示器，否則不知道現在停留在第幾頁
        banner.setIndicator(new CircleIndicator(this));
        banner.setAdapter(new HomeBannerAdapter(this, list));
        banner.setLoopTime(3000L);
        banner.setIndicatorRadius(35);
        banner.setBannerGalleryEffect(5, 5, 5, 1.0f);
        banner.setIndicatorSelectedColorRes(R.color.material_gray_900);
        banner.setIndicatorNormalColorRes(R.color.material_gray_500);
    }

    /**
     * Shows a one-item placeholder built from the local map01 drawable, then requests GetBanner;
     * when the reply has status true and at least one item, that list replaces the placeholder on
     * the main thread. Failures and empty lists leave the placeholder in place.
     */
    private void loadBanners() {
        // 讀取捷運banner
        List[] banners = {new ArrayList<>()};

        // The android.resource address lets the banner adapter load the packaged drawable the same
        // way it loads server pictures.
        Uri path = Uri.parse("android.resource://" + getPackageName() + "/drawable/map01");
        // this is to set home default image
        Model_Json.TrtcBN ad = new Model_Json.TrtcBN("", "無網路輪播", "1", "", path.toString(), "#", "#");
        banners[0].add(ad);
        // loadBanners is called from onCreate on the main thread, where runOnUiThread runs the
        // action right away.
        runOnUiThread(() -> setBannerList(banners));

        // home banner
        try {
            String bannerURL = getString(R.string.link_wsapp) + "GetBanner";
            OkHttpClient client = new OkHttpClient();
            Request homeBannerRequest = new Request.Builder()
                    .url(bannerURL)
                    .build();
            client.newCall(homeBannerRequest).enqueue(new Callback() {
                // The single-element array lets this callback replace the list held by a local
                // that lambdas can only capture as final.
                private void applyBanners(List[] holder, List list) {
                    holder[0] = list;
                    setupBanner(holder[0]);
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    System.out.println(e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The response is always closed once handled.
                    try {
                    // Only HTTP 200 responses are parsed; the finally block closes the response
                    // whatever path the parsing takes.
                    if (response.isSuccessful() && response.code() == 200) {
                        Gson gson = new Gson();
                        String jsonString = response.body().string();
                        WS_Response result = gson.fromJson(jsonString, WS_Response.class);
                        if (result.status) {
                            BannerTable newData = gson.fromJson(jsonString, BannerTable.class);
                            List home_banners = newData.getData();
                            if (home_banners.size() > 0) {
                                runOnUiThread(() -> applyBanners(banners, home_banners));
                            }
                        }
                        response.body().close();
                        response.close();
                    }
                    } finally {
                        response.close();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void setBannerList(List[] list) {
        //noinspection unchecked
        setupBanner(list[0]);
    }

    /**
     * Runs on the main thread. A true status with data stores the bubble picture link and marks
     * "SmallBubble" as "true". A true status with null data marks it "false" and hides the bubble.
     * A false status changes nothing.
     */
    private void parseSmallBubble(String jsonStr, AtomicReference smallBubble){
        Gson gson = new Gson();
        WS_Response result = gson.fromJson(jsonStr, WS_Response.class);

        if (result.status) {
            if (result.data != null) {
                // The whole reply is parsed again as SADBannerTable to read the image link from
                // its data.
                smallBubble.set(gson.fromJson(jsonStr, SADBannerTable.class)
                        .getData()
                        .getImgLink()
                        .toString());

                smallBubblePrefs.getString("SmallBubble", "");
                smallBubbleEditor = smallBubblePrefs.edit();
                smallBubbleEditor.putString("SmallBubble", "true");
                smallBubbleEditor.apply();
            } else {
                smallBubblePrefs.getString("SmallBubble", "");
                smallBubbleEditor = smallBubblePrefs.edit();
                smallBubbleEditor.putString("SmallBubble", "false");
                smallBubbleEditor.apply();
                smallBubbleManager.setBubbleVisible(false);
                showSmallBubble = false;
            }
        }
    }
    /**
     * Runs on an io thread and blocks on the GetSAD request. Parsing is posted to the main thread
     * with the same AtomicReference that is returned, and parseSmallBubble stores the image link
     * in it when the reply carries data.
     */
    private AtomicReference fetchSmallBubble() throws Exception {
        String bannerURL = getString(R.string.link_GetSAD);
        OkHttpClient client = new OkHttpClient();
        Request homeBannerRequest = new Request.Builder()
                .url(bannerURL)
                .build();
        Call call = client.newCall(homeBannerRequest);
        Response response = call.execute();
        String jsonStr = response.body().string();
        final AtomicReference smallBubble = new AtomicReference();
        runOnUiThread(() -> {
            parseSmallBubble(jsonStr, smallBubble);
        });
        return smallBubble;
    }
    /**
     * The current language's button gets white text on the highlight color; the other three use
     * the highlight color as their text color. Example: with jp stored, the Japanese button is
     * white on the highlight and English, Korean and Chinese show highlight-colored text. A
     * missing config_value counts as tw.
     */
    private void applyLanguageSelection(PopupWindow pop){
        SharedPreferences language = getSharedPreferences("custom_language", MODE_PRIVATE);
        Language currentLanguage = Language.valueOf(language.getString("config_value", Language.tw.name()));
        int popupMenuSelectedTextColor = getColor(R.color.multilingual_popup_menu_selected);
        int popupMenuDefaultTextColor = Color.WHITE;

        switch (currentLanguage) {
            case tw:
                languageMenuBinding.btnMenuItemEn.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemJp.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemKr.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemTw.setTextColor(popupMenuDefaultTextColor);
                languageMenuBinding.btnMenuItemTw.setBackgroundColor(popupMenuSelectedTextColor);
                break;
            case jp:
                languageMenuBinding.btnMenuItemEn.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemJp.setTextColor(popupMenuDefaultTextColor);
                languageMenuBinding.btnMenuItemJp.setBackgroundColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemKr.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemTw.setTextColor(popupMenuSelectedTextColor);
                break;
            case kr:
                languageMenuBinding.btnMenuItemEn.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemJp.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemKr.setTextColor(popupMenuDefaultTextColor);
                languageMenuBinding.btnMenuItemKr.setBackgroundColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemTw.setTextColor(popupMenuSelectedTextColor);
                break;
            case en:
                languageMenuBinding.btnMenuItemEn.setTextColor(popupMenuDefaultTextColor);
                languageMenuBinding.btnMenuItemEn.setBackgroundColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemJp.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemKr.setTextColor(popupMenuSelectedTextColor);
                languageMenuBinding.btnMenuItemTw.setTextColor(popupMenuSelectedTextColor);
                break;
        }
        // All four choice buttons share this one editor, and each handler applies its own write.
        SharedPreferences.Editor editor = language.edit();
        languageMenuBinding.btnMenuItemEn.setOnClickListener(vw -> switchToEnglish(pop, editor, vw));
        languageMenuBinding.btnMenuItemJp.setOnClickListener(vw -> switchToJapanese(pop, editor, vw));
        languageMenuBinding.btnMenuItemKr.setOnClickListener(vw -> switchToKorean(pop, editor, vw));
        languageMenuBinding.btnMenuItemTw.setOnClickListener(vw -> switchToChinese(pop, editor, vw));
    }
    /**
     * Moves to the next constant in Language's declaration order and wraps to en after the last
     * one, then always restarts into the multilingual screen and finishes this activity.
     */
    private void cycleLanguage(){
        SharedPreferences language = getSharedPreferences("custom_language", MODE_PRIVATE);
        SharedPreferences.Editor editor = language.edit();
        Language currentLanguage = Language.valueOf(language.getString("config_value", Language.tw.name()));
        // Reaching past the last constant writes en instead of wrapping to the first constant.
        if ((currentLanguage.ordinal() + 1) >= Language.values().length) {
            editor.putString("config_value", Language.en.name());
            editor.apply();
            Navigator.startActivityByClass(Main_2021Activity.this, MultilingualActivity.class);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        } else {
            editor.putString("config_value", Language.values()[currentLanguage.ordinal() + 1].name());
            editor.apply();
            Navigator.startActivityByClass(Main_2021Activity.this, MultilingualActivity.class);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        }
    }
    /**
     * The bubble may appear only when the guide has been read and the title is none of the listed
     * non-home page titles. In that case a stored SmallBubble of "false" hides it and clears
     * showSmallBubble; any other value shows it, loads its cover and sets the flag. Otherwise the
     * bubble is hidden and the flag cleared.
     */
    private void onSmallBubbleLoaded(AtomicReference reference) throws Throwable {
        if (UserGuideUtils.isHomeUserGuideRead(this) &&
                !titleText.getText().toString().equals("到站時刻") &&
                !titleText.getText().toString().equals("旅遊趣") &&
                !titleText.getText().toString().equals("捷運路線") &&
                !titleText.getText().toString().equals("我的帳戶") &&
                !titleText.getText().toString().equals("票價查詢") &&
                !titleText.getText().toString().equals("旅程時間") &&
                !titleText.getText().toString().equals("捷運路線2.0") &&
                !titleText.getText().toString().equals("到站時刻")) {
            if (smallBubblePrefs.getString("SmallBubble", "").equals("false")) {
                smallBubbleManager.setBubbleVisible(false);
                smallBubbleManager.getBubbleView().loadCover(reference.toString());
                showSmallBubble = false;
            } else {
                smallBubbleManager.setBubbleVisible(true);
                smallBubbleManager.getBubbleView().loadCover(reference.toString());
                showSmallBubble = true;
            }
        } else {
            smallBubbleManager.setBubbleVisible(false);
            showSmallBubble = false;
        }
    }
    /**
     * A failed fetch hides the bubble and clears showSmallBubble. Writing "true" means the next
     * successful load is not hidden because of an earlier "false".
     */
    private void onSmallBubbleError(Throwable ignored) throws Throwable {
        smallBubbleEditor = smallBubblePrefs.edit();
        smallBubbleEditor.putString("SmallBubble", "true");
        smallBubbleEditor.apply();
        smallBubbleManager.setBubbleVisible(false);
        showSmallBubble = false;
    }
    /**
     * Called from onResume, onBackPressed and both user-guide exit paths; fetching and parsing run
     * off the main thread, and the result is handled on it.
     */
    private void loadSmallBubble(){
        Observable.fromCallable(this::fetchSmallBubble)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bubble -> {
                    onSmallBubbleLoaded(bubble);
                }, throwable -> {
                    onSmallBubbleError(throwable);
                });
    }
    /**
     * Inflates a new ad layout on each call and points the static nativeAdView at it before
     * starting the load through AdHelper, so onNativeAdLoaded fills the view that the next exit
     * dialog shows. Errors are only logged.
     */
    private void loadLeaveAd(){
        try {
            WeakReference<Context> reference = new WeakReference<>(this);
            leaveAdView = LayoutInflater.from(this)
                    .inflate(R.layout.ad_google_native_leave, null);
            nativeAdView = leaveAdView.findViewById(R.id.natived_activity);
            AdHelper.loadNativeAd(new AdLoader
                    .Builder(reference.get(), getResources()
                    .getString(R.string.native_leave_unit_id))
                    .forNativeAd(this::onNativeAdLoaded));
        } catch (Exception e) {
            Log.e("main", e.toString());
        }
    }

    /**
     * Refreshes the leave ad and the bubble, then handles Back in this order: hide an open overlay
     * fragment, else hand Back to the active inner-link callback, else ask whether to exit.
     */
    @Override
    public void onBackPressed() {

        if (leaveAdView != null) {
            leaveAdView = null;
            loadLeaveAd();
        }

        loadSmallBubble();

        // Closing an overlay also resets the title to home and restores the bubble when allowed,
        // without touching the pager page.
        if (fragmentShowing) {
            fragmentFrame.setVisibility(View.GONE);
            fragmentShowing = false;
            titleText.setText("首頁");

            if (showSmallBubble)
                smallBubbleManager.setBubbleVisible(true);
        } else if (TabLayoutInner4OuterLinkFragment.activeCallback != null) {
            TabLayoutInner4OuterLinkFragment.activeCallback.onBack();
        } else if (TabLayoutInner4OuterLinkFragment.activeCallback != null) {
            TabLayoutInner4OuterLinkFragment.activeCallback.onBack();
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setPositiveButton("是", (dialogInterface, which) -> {
                            onExitConfirm(dialogInterface, which);
                        })
                        .setNegativeButton("否", (dialogInterface, which) -> {
                            onLeaveAdDecline(dialogInterface, which);
                        });

                // Online, the dialog shows the native ad view above the yes and no buttons;
                // offline it shows a plain question instead.
                if (AppUtils.isNetworkAvailable(this))
                    builder.setView(leaveAdView);
                else
                    builder.setMessage("請問是否要離開本程式?");

                Dialog dialog = builder.create();
                // Outside touches do not close the dialog, so one of the two buttons must be
                // chosen.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
                Log.e("leave_ad", e.toString());
            }
        }


    }

    // 首頁，地圖
    public class HomeFragmentAdapter extends FragmentStateAdapter {
        public HomeFragmentAdapter(@NonNull FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    if (timeFragment == null) {
                        timeFragment = new TabLayoutTimeFragment();
                    }
                    return timeFragment;
                case 1:
                    if (tripPlanMapFragment == null) {
                        tripPlanMapFragment = new TabLayoutTripPlanMapFragment();
                        Bundle bndl_2022 = new Bundle();
                        bndl_2022.putInt("positionNum", 1);
                        tripPlanMapFragment.setArguments(bndl_2022);
                    }

                    return tripPlanMapFragment;
                case 3:
                    if (goTripFragment == null) {
                        goTripFragment = new TabLayoutInner4OuterLinkFragment();
                        // The go-trip credential string uses the same format as the hanging
                        // report, encrypted with the GOTrip IV and key, and stays empty without a
                        // stored phone. It is built once, when the fragment is first created, and
                        // kept with the cached fragment.
                        String aesString = "";
                        long timestamp = System.currentTimeMillis() / 1000;
                        SecureRandom random = new SecureRandom();
                        int rn = random.nextInt(10000);
                        String strEncode = String.format("%04d", rn) + "||" + AppUtils2.getPhoneNumber(Main_2021Activity.this) + "||" + AppUtils2.getPassword(Main_2021Activity.this) + "||" + timestamp;
                        try {
                            if (AppUtils2.getPhoneNumber(Main_2021Activity.this).toString().length() > 0) {
                                aesString = AppUtils2.encrypt(strEncode, getString(R.string.AES_IV_GOTrip), getString(R.string.AES_KEY_GOTrip));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle args = new Bundle();
                        args.putString("strAES", aesString);
                        args.putString("Type", "旅遊趣");
                        args.putString("from", "main");
                        goTripFragment.setArguments(args);
                    }
                    return goTripFragment;
                case 4:
                    if (myAccountFragment == null) {
                        myAccountFragment = new Fragment_MyAccount();
                    }
                    return myAccountFragment;
                default:
                    if (homeFragment == null) {
                        homeFragment = new TabLayoutHomeFragment();
                    }
                    return homeFragment;
            }


        }

        @Override
        public int getItemCount() {
            // Five pages, matching positions 0 to 4 used by the bottom bar.
            return 5;
        }

    }

    /**
     * Row model for the drawer list: type selects the row style, title is both the label and the
     * click key, value is the toggle state, and imageRes is the icon (0 where no icon is used).
     * equals and hashCode cover all four fields.
     */
    public static class SideMenuItem {
        public int type;
        public String title;
        public boolean value;
        public int imageRes;

        public SideMenuItem(int type, String title, boolean value, int imageRes) {
            this.type = type;
            this.title = title;
            this.value = value;
            this.imageRes = imageRes;
        }

        /**
         * Lets a subclass refuse equality with a base instance; equals asks the other object, so
         * both sides must agree.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Main_2021Activity.SideMenuItem;
        }

        public int getImageRes() {
            return this.imageRes;
        }

        public String getTitle() {
            return this.title;
        }

        public int getType2() {
            return this.type;
        }

        public boolean isValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Main_2021Activity.SideMenuItem)) {
                return false;
            } else {
                Main_2021Activity.SideMenuItem item = (Main_2021Activity.SideMenuItem) other;
                if (!item.canEqual(this)) {
                    return false;
                } else if (this.getType2() != item.getType2()) {
                    return false;
                } else if (this.isValue() != item.isValue()) {
                    return false;
                } else if (this.getImageRes() != item.getImageRes()) {
                    return false;
                } else {
                    titleCheck:
                    {
                        // Titles match when both are null or equal by equals; a match breaks out
                        // of the labeled block to return true, anything else reaches return false.
                        String ownTitle = this.getTitle();
                        String otherTitle = item.getTitle();
                        if (ownTitle == null) {
                            if (otherTitle == null) {
                                break titleCheck;
                            }
                        } else if (ownTitle.equals(otherTitle)) {
                            break titleCheck;
                        }

                        return false;
                    }

                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Example: type 0, value false, imageRes 0 and a null title give ((0 + 59) * 59 + 97)
            // * 59 + 0 = 211102, then 211102 * 59 + 43 = 12455061.
            int result = (((this.getType2() + 59) * 59 + (this.isValue() ? 79 : 97)) * 59) + this.getImageRes();
            String ownTitle = this.getTitle();
            return result * 59 + (ownTitle == null ? 43 : ownTitle.hashCode());
        }

        @Override
        public String toString() {
            // The printed label reads RightMenu_Item rather than the class name.
            return "Main_2021Activity.RightMenu_Item(Type=" + this.getType2() + ", Title=" + this.getTitle() + ", Value=" + this.isValue() + ", Img=" + this.getImageRes() + ")";
        }

    }

    /**
     * Receives the unread-count broadcast once initUnreadBadge has registered it; a missing count
     * extra reads as 0 and hides the badge.
     */
    public class UnreadCountReceiverMain extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int newCount = intent.getIntExtra("notificationDataUnreadCount", 0);
            if (newCount > 0) {
                unreadLabel.setVisibility(View.VISIBLE);
                unreadLabel.setText(String.valueOf(newCount));
            } else {
                unreadLabel.setVisibility(View.GONE);
            }
        }
    }

    // 監聽網路狀況
    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()))
                Log.e("NetReceiver", "onReceive: " + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    Log.e("NetReceiver", "onReceive: " + (state == NetworkInfo.State.CONNECTED));
                }
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if ((networkInfo != null) && networkInfo.isConnected()) {
                    // Only Wi-Fi and mobile connections trigger the restart; after a loss, any
                    // other connection type leaves networkLost set.
                    if ((ConnectivityManager.TYPE_WIFI == networkInfo.getType()) && networkLost) {
                        networkLost = false;

                        Intent mIntent = new Intent();
                        mIntent.setClass(Main_2021Activity.this, Main_2021Activity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.setAction("ToHome");
                        startActivity(mIntent);

                        int pos = viewPager.getCurrentItem();
                        if (pos == 2 && setupPrefs.getBoolean("顯示跑馬燈資訊", true)) {
                            marqueeLayout.setVisibility(View.VISIBLE);
                        } else {
                            marqueeLayout.setVisibility(View.GONE);
                        }
                        if (pos == 0 || pos == 2) {
                            banner.setVisibility(View.VISIBLE);
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        finish();
                    } else if (ConnectivityManager.TYPE_MOBILE == networkInfo.getType() && networkLost) {
                        networkLost = false;

                        Intent mIntent = new Intent();
                        mIntent.setClass(Main_2021Activity.this, Main_2021Activity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.setAction("ToHome");
                        startActivity(mIntent);

                        int pos = viewPager.getCurrentItem();
                        if (pos == 2 && setupPrefs.getBoolean("顯示跑馬燈資訊", true)) {
                            marqueeLayout.setVisibility(View.VISIBLE);
                        } else {
                            marqueeLayout.setVisibility(View.GONE);
                        }
                        if (pos == 0 || pos == 2) {
                            banner.setVisibility(View.VISIBLE);
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        finish();
                    }
                } else {
                    // No active connected network counts as a loss, whatever the previous state
                    // was.
                    networkLost = true;
                }
            }
        }
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Inflates one page view per guide image and loads each with Glide. If a load throws
     * OutOfMemoryError, the guide is marked read and hidden, the bubble load starts, and the
     * method returns before the adapter and skip button are set up. Otherwise the guide appears
     * only when its current version has not been read.
     */
    private void setupUserGuide() {
        userGuideLayout = findViewById(R.id.home_user_guide_layout);
        userGuidePager = findViewById(R.id.user_guide_view_pager);

        ArrayList<View> listViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < USER_GUIDE_PAGES.size(); i++) {
            View v = inflater.inflate(R.layout.item_home_user_guide, null, false);
            ImageView iv_user_guide = v.findViewById(R.id.iv_user_guide);
            // Marking the guide read on failure keeps it from being attempted again on the next
            // launch.
            try {
                Glide.with(this).load(USER_GUIDE_PAGES.get(i)).into(iv_user_guide);
            } catch (OutOfMemoryError err) {
                Log.e(TAG, "initUserGuide, error: " + Log.getStackTraceString((err)));
                UserGuideUtils.updateHomeUserGuideVersion(this);   // 存「已看過教學」
                userGuideLayout.setVisibility(View.GONE);
                loadSmallBubble();
                return;
            }
            listViews.add(v);
        }

        if (UserGuideUtils.isHomeUserGuideRead(this)) {
            userGuideLayout.setVisibility(View.GONE);
        } else {
            userGuideLayout.setVisibility(View.VISIBLE);
        }

        GuidePagerAdapter mPagerAdapter = new GuidePagerAdapter(listViews);
        userGuidePager.setAdapter(mPagerAdapter);
        // This listener only fires after a page change, by which time userGuideSkipButton has been
        // found just below.
        userGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position: " + position);
                // The last page swaps the skip image for the complete image; with four pages that
                // is position 3.
                if (position + 1 == USER_GUIDE_PAGES.size()) {
                    userGuideSkipButton.setImageResource(R.drawable.btn_user_guide_complete_en);
                } else {
                    userGuideSkipButton.setImageResource(R.drawable.btn_user_guide_skip_en);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 設定預設值
        userGuideSkipButton = findViewById(R.id.btn_user_guide_skip);
        userGuideSkipButton.setImageResource(R.drawable.btn_user_guide_skip_en);
        userGuideSkipButton.setOnClickListener(this::onGuideSkip);
    }
    /**
     * Inflates the language popup once and shares that PopupWindow among the button and icon
     * listeners; the last constructor argument makes the popup focusable. The label beside the
     * button shows the stored language, defaulting to tw.
     */
    private void initLanguageSwitch() {
        View popUpView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_up_switch_language_menu, null);
        languageMenuBinding = PopUpSwitchLanguageMenuBinding.bind(popUpView);
        PopupWindow pop = new PopupWindow(popUpView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A -5 pixel horizontal offset places the popup slightly left of the button's edge.
        binding.languageSwitchButton.setOnLongClickListener(v -> onLanguageLongClick(pop, -5, 0, v));
        binding.languageSwitchButton.setOnClickListener(v -> onLanguageClick(pop, v));
        binding.languageSwitchIcon.setOnLongClickListener(v -> onBubbleLongClick(pop, -5, 0, v));
        binding.languageSwitchIcon.setOnClickListener(v -> onBubbleClick(pop, v));

        SharedPreferences language = getSharedPreferences("custom_language", MODE_PRIVATE);
        Language currentLanguage = Language.valueOf(language.getString("config_value", Language.tw.name()));
        switch (currentLanguage) {
            case tw:
                binding.languageLabel.setText(R.string.locale_tw);
                break;
            case jp:
                binding.languageLabel.setText(R.string.locale_jp);
                break;
            case kr:
                binding.languageLabel.setText(R.string.locale_kr);
                break;
            case en:
                binding.languageLabel.setText(R.string.locale_en);
                break;
        }
    }

    /**
     * Positive button opens the app's notification settings on API 26 and above and the app
     * details page below that; the negative button only dismisses.
     */
    private void showNotificationPermissionDialog(String title) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton("設定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent mIntent = new Intent();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                } else {
                                    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    mIntent.setData(Uri.parse("package:" + getPackageName()));
                                }
                                startActivity(mIntent);
                            }
                        })
                .setNegativeButton("離開",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}

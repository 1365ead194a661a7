/*
 * Runs a next-station reminder screen. A WebView shows either a route map or a train-reminder
 * page, and each navigation URL is parsed for its line, destination and car-group query
 * parameters, which fill a bottom sheet with car crowding icons. Pressing start saves "line:::car"
 * in the REMINDER preferences, starts TrainFetchService through requestTrainTimetable and
 * registers a receiver for "SYNC_RESULT" broadcasts. Each broadcast stores the next station,
 * refreshes that station's point list and, when the station changed, plays a raw sound clip and
 * posts notifications. A missing station or a failed result ends the reminder, resets the
 * preferences and speaks an end message. Mutable fields such as play_flag, set_flag,
 * close_view_flag, first_flag, CurrentLine, CurrentCarNL and mstation carry state between these
 * callbacks.
 */
package tw.com.callanex.isf.NextStationReminder.activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.NextStationReminder.NotifCompatHelper;
import tw.com.callanex.isf.NextStationReminder.NotificationHelperV2;
import tw.com.callanex.isf.NextStationReminder.ResponseGetTimebyTrainNumberData;
import tw.com.callanex.isf.NextStationReminder.TrainFetchService;
import tw.com.callanex.isf.NextStationReminder.adapter.StationItemAdapter;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;
import tw.com.callanex.isf.NextStationReminder.entity.GetCategoryStationItemReq;
import tw.com.callanex.isf.gomap.fragment.kintetsu.KintetsuBottomSheetFragment;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.userguide.UserGuideUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class NextStationReminderMain extends AppCompatActivity {

    /**
     * Cached copy of the "Reminder" preference, stored as line + ":::" + car group. It is re-read
     * from preferences at several points rather than kept in step with them.
     */
    String strReminder;

    /**
     * One-element array so the OkHttp callback can write the direction from the timetable response
     * and the UI runnable posted after it can read it.
     */
    final String[] direction = new String[1];
    /**
     * "REMINDER" preferences. The key "Reminder" holds "line:::car" and the key "nextST" holds the
     * next station ID; both are read again on page loads and broadcasts.
     */
    SharedPreferences Reminder_SP;
    SharedPreferences.Editor ReminderEd_SP;
    /**
     * True while a reminder is running. doUpdateVisitedHistory uses it to choose between refilling
     * the car sheet and refreshing station items, and handleIntentUri runs the overlay timer and
     * timetable request only when it is true.
     */
    Boolean play_flag = false;

    /**
     * Set to true by updateCarWeightIcons when no crowding data exists for the tapped train. The
     * start button then refuses to start and shows showSetDialog instead.
     */
    Boolean set_flag = false;
    ImageButton StartButoon;
    String CurrentLine;
    /**
     * Last URL seen by doUpdateVisitedHistory. The start button parses it again with play_flag
     * true to begin the reminder for the train currently shown.
     */
    String CarUrl;
    String nextST;
    /**
     * Station currently treated as the next stop. It is static, so every instance in the process
     * shares it; the receiver, the timetable callback and updateStationItems overwrite it, and
     * several methods read its name.
     */
    static Station mstation;
    TextView tv_station_name, tv_overlyview;
    ImageView iv_cw1, iv_cw2, iv_cw3, iv_cw4, iv_cw5, iv_cw6, iv_st1, iv_st2, stnIcon1, stnIcon2;
    TextView tv_DestName;
    private RecyclerView rvItemView;
    private View include_title, include_title_2024;
    ImageView right_2024, left_2024;
    TextView tvTitle_2024;
    View share_car_info;
    TextView tv_car_time_remark, tv_car_weight_hint;
    TextView tv_car_info_title, tv_car_brand_title, tv_train_number_title, tv_car_model_title, tv_car_group_title, tv_departure_time_title, tv_closeing_time_title;
    TextView tv_car_brand, tv_train_number, tv_car_model, tv_car_group, tv_departure_time, tv_closeing_time;
    Button share_bt, car_info_clean_bt, btn_edit_meet_train, btn_shared_meet_train, btn_end_meet_train;
    WebView wv;
    LinearLayout ll2, ll3;
    TextView info_tv, tvTitle;
    /**
     * St1 and St3 hold the line and car group from the last parsed URL. showOverlayRunnable passes
     * them to the timetable request again when it fires.
     */
    String DestNmae, STname, Info, St1, St3, CurrentCarNL;
    /**
     * "status" extra from the latest sync broadcast. In playAnnouncement, true gives the "next_"
     * key phase and false gives "arrived_".
     */
    boolean Trainstatus;
    static TextView tv_station_name_map;
    ImageView stationicon1, stationicon2;
    ImageButton ib_favor_station;
    static TextView tv_point_shop_gain, tv_point_shop_use;
    static RecyclerView rv_item_st_point;
    /**
     * User guide page images, filled in the static block. Its size sets both the pager page count
     * and the last-page test in onPageSelected.
     */
    private static final List<Integer> PAGE_DRAWABLE = new ArrayList<>();
    /**
     * Starts at 2000 and hands out a new ID per posted next-station notification, so each
     * notification is added alongside earlier ones rather than replacing them.
     */
    private static final AtomicInteger EVENT_ID_GEN;
    private static final String PREFS_NAME = "MyAppPreferences";
    private static final String PREF_ACTIVITY_DATA = "activity_data";
    private static final String PREF_LAST_ACTIVITY = "last_activity";
    private static final String KEY_NOTIFICATION_SHOWN = "notification_shown";
    private static final int NOTIFICATION_REQUEST_CODE = 1001;
    ImageButton closeButton;
    View bottomSheet, bottomSheet_Station_poin_info, bottomShare, station_widget_view;
    /**
     * False until handleIntentUri first sees a URL with a line and more than one "&"-separated
     * part. After that, doUpdateVisitedHistory expands the car sheet instead of hiding it.
     */
    boolean first_flag = false;
    private static final int PERMISSION_REQUEST_CODE = 1001;


    static private BottomSheetBehavior bottomSheetBehavior_Station_poin_info;
    private BottomSheetBehavior bottomSheetBehavior;
    private WindowManager windowManager;
    private View overlayView;
    /**
     * Schedules showOverlayRunnable, 15 seconds after a URL is handled during a reminder and 30
     * seconds after closeOverlay.
     */
    private Handler handler = new Handler();
    String stationID;
    /**
     * The value "0" means no line has been seen yet; handleIntentUri replaces it with the first
     * non-empty line parameter.
     */
    String oldLine = "0";
    String currentLine = " ";
    String currentLang = " ";

    /**
     * Set once the reminder has ended. It makes a pending showOverlayRunnable dismiss the
     * notification instead of requesting the timetable again.
     */
    Boolean close_view_flag = false;
    /**
     * One-element array written from the OkHttp callback thread and read in the UI runnable that
     * the same callback posts.
     */
    final String[] stationLabel = new String[1];

    private static StationItemAdapter adapter;
    private static TextView tvNoData;          // 自定義 NoData
    private static ProgressBar progressBar;    // 自定義 Loader
    private View layoutNoData;
    private ImageView ivExpandArrow;
    private TextView tvTitle_point;
    private AudioFocusRequest audioFocusRequest;
    private AudioManager audioManager;
    private static final String CHANNEL_ID = "overlay_notification_channel";
    private static final String HEADS_UP_CHANNEL_ID = "heads_up_channel";
    private static final int HEADS_UP_NOTIFICATION_ID = 9001;
    private static final int OVERLAY_PERMISSION_REQUEST_CODE = 1002;
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 100;
    private TrainFetchService trainFetchService;
    private ServiceConnection serviceConnection;
    private NotificationHelperV2 notificationHelperV2;

    private static final String HIGH_CH_ID = "next_stop_channel_high";
    private static final String HU_CH_ID = "next_stop_hu_silent_v1";
    private static final String HU_CH_ID2 = "next_stop_hu_silent_v2";

    private boolean isServiceBound = false;

    // 單一播放器 + 鎖，避免競態/重入
    private MediaPlayer mediaPlayer;
    /**
     * Guards the MediaPlayer field across the announcement methods and the player's completion and
     * error callbacks.
     */
    private final Object playerLock = new Object();

    // 最近一次播放的「事件鍵」與時間（phase + stationNo），做去重
    private String lastPlayedKey = null;
    /**
     * elapsedRealtime of the last sound that was allowed to play; compared against DEDUP_WINDOW_MS
     * in playAnnouncement.
     */
    private long lastPlayedAt = 0L;

    // 去重間隔（毫秒）；同一事件在這個窗內不會重播
    private static final long DEDUP_WINDOW_MS = 1500L;

    // 主執行緒 Handler，讓播放在同一執行緒串行
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextToSpeech tts;
    private boolean ttsReady = false;
    private volatile String currentUttId;
    /**
     * Created once in setupSyncReceiver and registered by registerSyncReceiver. The same instance
     * is used for both the global and the local broadcast registration.
     */
    private BroadcastReceiver syncReceiver;
    private IntentFilter intentFilter;

    /**
     * Prevents double registration, and unregisterSyncReceiver acts only when it is true. A failed
     * registration leaves it false.
     */
    private boolean isReceiverRegistered = false;
    private boolean isReceiverInitialized = false;
    private long lastProcessedTime = 0L;
    private String lastAction = "";

    ImageView right, left;
    static {
        PAGE_DRAWABLE.add(R.drawable.next_station_reminder_user_guide_page1);
        PAGE_DRAWABLE.add(R.drawable.next_station_reminder_user_guide_page2);
        // The first ID handed out is 2000; each getAndIncrement adds one.
        EVENT_ID_GEN = new AtomicInteger(2000);
    }

    /**
     * Takes one ID from the shared generator when each instance is constructed, so notification
     * IDs from showNextStationNotification continue after it.
     */
    int notificationId = EVENT_ID_GEN.getAndIncrement();

    private ConstraintLayout userGuideLayout;
    private ViewPager userGuideViewPager;
    private ImageButton btnUserGuideSkip;

    private FirebaseAnalytics mFirebaseAnalytics;

    private boolean isMoving = false;
    private float initialY = 0;

    /**
     * Fires only when overlay permission is granted. After the reminder is closed it cancels the
     * notification; otherwise it repeats the timetable request for St1 and St3, rethrowing any
     * JSONException unchecked.
     */
    private Runnable showOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (Settings.canDrawOverlays(NextStationReminderMain.this)) {
                if (close_view_flag) {
                    dismissNotificationFor(NextStationReminderMain.this);
                } else {
                    try {
                        requestTrainTimetableFor(NextStationReminderMain.this, St1, St3);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    };

    private Runnable closeOverlayRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Removes the overlay through closeOverlay, which also re-queues showOverlayRunnable for 30
     * seconds later.
     */
    private Runnable closeViewRunnable = new Runnable() {
        @Override
        public void run() {
            closeOverlay();
        }
    };

    /**
     * Order matters here: the content view must be set before setupUserGuide looks up its views,
     * and nextST must be read before setupSyncReceiver, because the receiver captures its current
     * value as the last station played.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.next_station_reminder_main);

        setupUserGuide();

        startUserSession();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // "nextST" survives across launches, so an active reminder can be restored after the
        // activity is recreated.
        Reminder_SP = getSharedPreferences("REMINDER", MODE_PRIVATE);
        strReminder = Reminder_SP.getString("Reminder", "");
        nextST = Reminder_SP.getString("nextST", "");

        // The helper is created before any broadcast can arrive, because showTrainInfoNotification
        // depends on it.
        notificationHelperV2 = new NotificationHelperV2(this);
        notificationHelperV2.checkAndRequestPermissions();
        notificationHelperV2.createNotificationChannels();

        requestNotificationPermission();

        setupSyncReceiver();

        // TextToSpeech initialises asynchronously; ttsReady stays false until the init callback
        // succeeds with a supported language.
        initTextToSpeech();

        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheet_Station_poin_info = findViewById(R.id.bottom_sheet_station_info);

        // Two sheets: bottomSheet shows car crowding for the tapped train, and the station-info
        // sheet shows point items for the next station.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior_Station_poin_info = BottomSheetBehavior.from(bottomSheet_Station_poin_info);


        rvItemView = findViewById(R.id.rv_item_view);
        ivExpandArrow = findViewById(R.id.iv_expand_arrow);

        include_title = findViewById(R.id.include3);
        include_title_2024 = findViewById(R.id.include_title_2024);

        station_widget_view = bottomSheet_Station_poin_info.findViewById(R.id.station_widget_view);

        rv_item_st_point = findViewById(R.id.rv_item_st_point);
        // Nested scrolling is turned off so the list scrolls together with its bottom sheet rather
        // than separately.
        rv_item_st_point.setLayoutManager(new LinearLayoutManager(this));
        rv_item_st_point.setNestedScrollingEnabled(false);

        tv_station_name_map = (TextView) bottomSheet_Station_poin_info.findViewById(R.id.tv_station_name_map);
        stationicon1 = (ImageView) bottomSheet_Station_poin_info.findViewById(R.id.stationicon1);
        stationicon2 = (ImageView) bottomSheet_Station_poin_info.findViewById(R.id.stationicon2);
        ib_favor_station = (ImageButton) bottomSheet_Station_poin_info.findViewById(R.id.ib_favor_station);
        ib_favor_station.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tv_header);

        left_2024 = findViewById(R.id.iv_back_2024);
        right_2024 = findViewById(R.id.iv_home_2024);
        tvTitle_2024 = findViewById(R.id.tv_header_2024);

        closeButton = findViewById(R.id.close_button);
        closeButton.setVisibility(View.GONE);

        wv = findViewById(R.id.wv);
        info_tv = findViewById(R.id.info_tv);

        // Loads the route map first; the status checks at the end of onCreate may replace it with
        // the reminder page.
        wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
        TrtcUtil.SetWebviewDefaultSetting(wv, this);

        // Both sheets start hidden. The car sheet is also set to GONE until doUpdateVisitedHistory
        // first makes it visible.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior_Station_poin_info.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.setVisibility(View.GONE);
        bottomSheet_Station_poin_info.setVisibility(View.VISIBLE);

        iv_st1 = findViewById(R.id.stationicon1);
        iv_st2 = findViewById(R.id.stationicon2);
        tv_station_name = findViewById(R.id.tv_DestName);

        iv_cw1 = findViewById(R.id.iv_cw1);
        iv_cw2 = findViewById(R.id.iv_cw2);
        iv_cw3 = findViewById(R.id.iv_cw3);
        iv_cw4 = findViewById(R.id.iv_cw4);
        iv_cw5 = findViewById(R.id.iv_cw5);
        iv_cw6 = findViewById(R.id.iv_cw6);

        stnIcon1 = findViewById(R.id.map_stationicon1);
        stnIcon2 = findViewById(R.id.map_stationicon2);

        tv_DestName = findViewById(R.id.tv_DestName);
        car_info_clean_bt = findViewById(R.id.car_info_clean_bt);
        tv_car_weight_hint = findViewById(R.id.tv_car_weight_hint);
        tv_car_weight_hint.setVisibility(View.GONE);

        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll3.setVisibility(View.GONE);

        tv_car_info_title = findViewById(R.id.tv_car_info_title);
        tv_car_brand_title = findViewById(R.id.tv_car_brand_title);
        tv_train_number_title = findViewById(R.id.tv_train_number_title);
        tv_car_model_title = findViewById(R.id.tv_car_model_title);
        tv_car_group_title = findViewById(R.id.tv_car_group_title);
        tv_departure_time_title = findViewById(R.id.tv_departure_time_title);
        tv_closeing_time_title = findViewById(R.id.tv_closeing_time_title);


        left_2024.setOnClickListener(this::onBackClicked);

        StartButoon = findViewById(R.id.ib_start_reminder);
        // Starts a reminder only when the last crowding load found data. Otherwise set_flag is
        // true, the error event is logged and a warning dialog appears.
        StartButoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!set_flag) {
                    TrtcUtil.showToast(getApplication(), "已設定下一站提醒", Toast.LENGTH_SHORT);
                    // Logged before the URL is parsed again, so the analytics event carries the
                    // previous CurrentCarNL.
                    onStratButtonClick("strat_NEXTSTATIONREMIMDER", CurrentCarNL);
                    play_flag = true;
                    // Parses the last URL with play_flag true. This queues the overlay timer and
                    // calls requestTrainTimetable, which sets CurrentLine and CurrentCarNL from
                    // the cnm parameter; for example, cnm "101/102" becomes "101-102". The
                    // reminder URL built on the next lines depends on that.
                    handleUrlForReminder(NextStationReminderMain.this, CarUrl, play_flag);
                    closeButton.setVisibility(View.VISIBLE);
                    close_view_flag = false;
                    getBottomSheetBehavior(NextStationReminderMain.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                    wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/trainreminder/" + CurrentLine + "/" + CurrentCarNL);
                    registerSyncReceiverFor(NextStationReminderMain.this);
                    ReminderEd_SP = Reminder_SP.edit();
                    // Saves "line:::car" so onCreate can restore the reminder page on a later
                    // launch.
                    ReminderEd_SP.putString("Reminder", CurrentLine + ":::" + CurrentCarNL);
                    ReminderEd_SP.apply();

                    // Sets the separate "reminder_perf" status to "true"; onCreate and onResume
                    // branch on this value.
                    setReminder(MyFavoriteState.getContext(), "true");
                } else {
                    onStratButtonClick("error_Car", CurrentCarNL);
                    showSetDialog(MyFavoriteState.getContext());
                }
            }
        });

        car_info_clean_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomSheetBehavior(NextStationReminderMain.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // A text zoom of 100 keeps the page at its own size regardless of the system font scale.
        wv.getSettings().setTextZoom(100);
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        tvTitle_2024.setText("下一站提醒");

        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setSupportZoom(true);

        // 初始化 WindowManager
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The overlay view is inflated with no parent and kept hidden; closeOverlay later removes
        // it from the WindowManager.
        overlayView = inflater.inflate(R.layout.next_station_reminder_overlay_layout, null);
        overlayView.setVisibility(View.GONE);
        tv_overlyview = overlayView.findViewById(R.id.tv_overlyview);
        // 設置關閉按鈕的點擊監聽器
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog(v.getContext());
            }
        });

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Only a one-character stored status takes this branch. This class writes "true" or
        // "false", and an unset status reads as empty, so those cases go to the else branch.
        if (getReminderStatus(MyFavoriteState.getContext()).toString().length() == 1) {
            wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
            if (UserGuideUtils.isNextStationReminderUserGuideRead(this)) {
                showUseInfoDialog(this);
            }
        } else {
            // The stored value is split on ":::". A value written by showCloseDialog is a single
            // space with no separator, so reading index 1 throws, the catch below swallows it, and
            // the route map stays. A value of "null:::null" from the receiver splits into two
            // literal "null" strings.
            strReminder = Reminder_SP.getString("Reminder", "");
            try {
                if (strReminder.length() > 0) {
                    String[] Reminder_vv = strReminder.split(":::");
                    String Reminder_v1 = Reminder_vv[0];
                    String Reminder_v2 = Reminder_vv[1];

                    if (Reminder_v1 != null) {

                        wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/trainreminder/" + Reminder_v1 + "/" + Reminder_v2);
                    } else {
                        wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
                    }

                    CurrentLine = Reminder_v1;
                    CurrentCarNL = Reminder_v2;

                    bottomSheet_Station_poin_info.setVisibility(View.VISIBLE);
                    // The station sheet is restored, with the close button, only while the status
                    // is "true". Any other status reloads the route map even though CurrentLine
                    // was restored.
                    if (getReminderStatus(MyFavoriteState.getContext()).toString().equals("true")) {
                        bottomSheetBehavior_Station_poin_info.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        closeButton.setVisibility(View.GONE);
                        wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
                    }
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }

    }

    /**
     * Reacts to page navigation. History updates drive car-sheet parsing, and page completion
     * refreshes the next station's point list.
     */
    private class MyWebViewClient extends WebViewClient {
        boolean isPageError = false;

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            bottomSheet.setVisibility(View.VISIBLE);

            // Until handleIntentUri has set first_flag, the sheet stays hidden; after that, each
            // navigation expands it.
            if (!first_flag) {
                getBottomSheetBehavior(NextStationReminderMain.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                getBottomSheetBehavior(NextStationReminderMain.this).setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            // A route-map URL is always parsed without triggering the reminder; while play_flag is
            // false, the check below parses it a second time.
            if (url.contains("metrocornerappnewyear/routemapmobile")) {
                handleUrlForReminder(NextStationReminderMain.this, url, false);
            }
            if (!play_flag) {
                handleUrlForReminder(NextStationReminderMain.this, url, false);
            } else {
                if (mstation != null) {
                    if (CurrentLine != null) {
                        getBottomSheetBehavior(NextStationReminderMain.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                        updateStationItemsFor(NextStationReminderMain.this, mstation.id);

                        bottomSheet_Station_poin_info.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Saved after parsing so the start button always re-parses the most recent train URL.
            CarUrl = url;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the reminder page refreshes station items. It prefers the in-memory station and
            // falls back to the stored "nextST" ID when mstation is null.
            super.onPageFinished(view, url);
            nextST = Reminder_SP.getString("nextST", "");
            if (url.contains("https://ws.metro.taipei/metrocornerappnewyear/trainreminder/")) {
                if (mstation != null) {
                    updateStationItemsFor(NextStationReminderMain.this, mstation.id);
                } else {
                    nextST = Reminder_SP.getString("nextST", "");
                    updateStationItemsFor(NextStationReminderMain.this, nextST);
                }
            }
            // Clears the back and forward list after each load, so the WebView never offers a back
            // step to an earlier page.
            view.clearHistory();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isPageError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the error description is sent, prefixed with "Err".
            SingleHttpClient.sendLog(NextStationReminderMain.this, "Err" + error.getDescription());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // The base WebViewClient implementation cancels the load; the dialog afterwards only
            // shows a message, and its single button dismisses it.
            super.onReceivedSslError(view, handler, error);
            AlertDialog.Builder builder = new AlertDialog.Builder(NextStationReminderMain.this);
            builder.setMessage("SSL 驗證錯誤");
            builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Turns a train URL into UI state. It fills the destination, starts a background crowding
     * fetch, records the line and car group and, during a reminder, schedules the overlay and the
     * timetable request.
     */
    private void handleIntentUri(String url, Boolean showOverlay) {
        close_view_flag = false;
        Uri uri = Uri.parse(url);
        // Splitting on "&" counts query parts; for example, "...?line=R&dest=X" gives 2 parts,
        // which is what the item.size() > 1 checks below need.
        List<String> item = Arrays.asList(url.split("&"));
        String line = new String();
        String dest = new String();
        String cnm = new String();

        // A destination ID sets the destination name and the station number icons. With no
        // destination, the car sheet is hidden.
        if (uri.getQueryParameter("dest") != null && !uri.getQueryParameter("dest").equals("")) {
            dest = uri.getQueryParameter("dest");
            Station s = Station.getStationbyID(uri.getQueryParameter("dest"));
            tv_DestName.setText(s.name);
            DestNmae = s.name;
            TrtcUtil.setStationNumberIcon_V3(s.id, stnIcon2, stnIcon1, this);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        if (uri.getQueryParameter("cnm") != null && uri.getQueryParameter("cnm").length() > 0) {
            cnm = uri.getQueryParameter("cnm");
        }

        if (uri.getQueryParameter("line") != null && !uri.getQueryParameter("line").equals("")) {
            line = uri.getQueryParameter("line");
            String lineNO = uri.getQueryParameter("line").toLowerCase();
            // The first URL with several parts collapses the sheet and sets first_flag. Later URLs
            // set the state to the one it already has, and any other state becomes collapsed.
            if (item.size() > 1) {
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
                tv_car_weight_hint.setVisibility(View.GONE);
                if (!first_flag) {
                    first_flag = true;
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                }
            }

            // Lines containing "b" other than "bl" are mapped to "br"; for example, "BR"
            // lowercases to "br" and stays, and "b" becomes "br". Lines without "b" are kept as
            // they are.
            if (lineNO.equals("bl") || !lineNO.contains("b")) {
            } else {
                lineNO = "br";
            }

            final String mLine = lineNO;
            // Holder for the parsed result so the subscriber lambdas can assign it.
            final CartWeightInfo[] s = new CartWeightInfo[1];

            // "br" and "y" fetch crowding XML by sPVID and sTID through callWS_BR; every other
            // line fetches by tnum through callWS_kao. Both run on the io scheduler and deliver to
            // the main thread, and errors are only logged, so the icons keep their previous state.
            if (lineNO.equals("br") || lineNO.equals("y")) {
                Observable.fromCallable(() -> fetchBrXml(uri))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                xml -> onBrWeightLoaded(s, uri, xml),
                                err -> Log.e("TAG", "error: " + Log.getStackTraceString(err))
                        );
            } else {
                Observable.fromCallable(() -> fetchKaoXml(uri))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                xml -> onWeightLoaded(s, mLine, uri, xml),
                                err -> Log.e("TAG", "error: " + Log.getStackTraceString(err))
                        );
            }
        }


        // St1 and St3 feed the delayed showOverlayRunnable. They are set even when the parameters
        // are missing, in which case they are empty strings.
        Info = "線別: " + line + "線Dest: " + dest + "車組: " + cnm;
        St1 = line;
        St3 = cnm;


        try {

            // Only during a reminder: the overlay timer is queued when a line is present and
            // showOverlay is true, and the timetable request runs regardless, doing nothing when
            // cnm is empty.
            if (play_flag) {

                if (uri.getQueryParameter("line") != null && showOverlay) {
                    scheduleOverlay(15000);
                }

                requestTrainTimetable(line, cnm); // 列車時刻表及通車時間
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Runs after the collapse logic above, so on the first multi-part URL first_flag is
        // already true here and the else chain applies; it moves every state except expanded to
        // half-expanded.
        if (item.size() > 1) {
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.GONE);
            tv_car_weight_hint.setVisibility(View.GONE);
            if (!first_flag) {
                first_flag = true;
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            } else {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }

            }
        }

        // In both branches, any non-empty line ends with oldLine equal to currentLine, including
        // the first time, when oldLine was "0".
        if (uri.getQueryParameter("line") != null) {
            if (!uri.getQueryParameter("line").equals("")) {
                if (first_flag) {
                    currentLine = uri.getQueryParameter("line");
                    if (oldLine != null && oldLine.equals("0")) {
                        oldLine = currentLine;
                    } else if (!oldLine.equals(currentLine)) {
                        oldLine = currentLine;
                    }
                } else {
                    currentLine = uri.getQueryParameter("line");
                    if (!oldLine.equals(currentLine)) {
                        oldLine = currentLine;
                    }
                }
            }
        }


    }

    /**
     * Each call queues another run of the same runnable; earlier pending runs are not removed.
     */
    private void scheduleOverlay(int milliseconds) {
        handler.postDelayed(showOverlayRunnable, milliseconds);
    }

    /**
     * Called on the io scheduler from handleIntentUri, so this network call stays off the main
     * thread.
     */
    private String fetchBrXml(Uri uri) {
        return TrtcUtil.callWS_BR(this,
                uri.getQueryParameter("sPVID"),
                uri.getQueryParameter("sTID"));
    }

    private String fetchKaoXml(Uri uri) {
        return TrtcUtil.callWS_kao(this,
                uri.getQueryParameter("tnum"));
    }

    /**
     * Parses the XML for the normalised line and draws the icons; it runs on the main thread
     * because of observeOn.
     */
    private void onWeightLoaded(final CartWeightInfo[] s,
                                String mLine,
                                Uri uri,
                                String xml) {
        s[0] = TrtcUtil.parseXML1(xml, mLine);
        updateCarWeightIcons(s[0], uri);
    }


    private void onBrWeightLoaded(final CartWeightInfo[] s,
                                  Uri uri,
                                  String xml) {
        s[0] = TrtcUtil.parseXML1(xml, "br");
        updateCarWeightIcons(s[0], uri);
    }


    /**
     * Redraws the six car icons from at most one parsed result. All icons are made visible and
     * set_flag is cleared first, so a previous no-data state does not carry over.
     */
    private void updateCarWeightIcons(CartWeightInfo cartWeightInfo, Uri uri) {
        List<CartWeightInfo> cartWeightInfolist = new ArrayList<>();
        if (cartWeightInfo != null) {
            cartWeightInfo.setDestName(uri.getQueryParameter("dest"));
            cartWeightInfolist.add(cartWeightInfo);
        }

        iv_cw1.setVisibility(View.VISIBLE);
        iv_cw2.setVisibility(View.VISIBLE);
        iv_cw3.setVisibility(View.VISIBLE);
        iv_cw4.setVisibility(View.VISIBLE);
        iv_cw5.setVisibility(View.VISIBLE);
        iv_cw6.setVisibility(View.VISIBLE);
        set_flag = false;


        if (cartWeightInfolist.size() > 0) {
            // Car 1 decides availability: level 0 switches to the "no crowding data" hint and sets
            // set_flag, which blocks the start button. Levels 1 to 4 choose the header drawable
            // and a spoken description; for example, 3 gives the level-3 icon and "第1 車廂 略多" while
            // start remains allowed.
            switch (cartWeightInfolist.get(0).getCat1_l()) {
                case 0:
                    iv_cw1.setVisibility(View.INVISIBLE);
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.VISIBLE);
                    tv_car_weight_hint.setVisibility(View.VISIBLE);
                    tv_car_weight_hint.setText("目前暫無車廂擁擠度");
                    tv_car_weight_hint.setContentDescription( "目前暫無車廂擁擠度");
                    set_flag = true;
                    break;
                case 1:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l1_new_header);
                    iv_cw1.setContentDescription("第1 車廂 舒適");
                    break;
                case 2:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l2_new_header);
                    iv_cw1.setContentDescription("第1 車廂 普通");
                    break;
                case 3:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                    iv_cw1.setContentDescription("第1 車廂 略多");
                    break;
                case 4:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                    iv_cw1.setContentDescription("第1 車廂 人多");
                    break;
                default:
                    iv_cw1.setVisibility(View.INVISIBLE);
                    iv_cw1.setContentDescription("暫無資料");
            }
            // For cars 2 to 6, level 0 or an unknown level only hides that icon; it never blocks
            // the start button.
            switch (cartWeightInfolist.get(0).getCat2_l()) {
                case 0:
                    iv_cw2.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw2.setContentDescription("第2 車廂 舒適");
                    break;
                case 2:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw2.setContentDescription("第2 車廂 普通");
                    break;
                case 3:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw2.setContentDescription("第2 車廂 略多");
                    break;
                case 4:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw2.setContentDescription("第2 車廂 人多");
                    break;
                default:
                    iv_cw2.setVisibility(View.INVISIBLE);
                    iv_cw2.setContentDescription("暫無資料");
            }
            switch (cartWeightInfolist.get(0).getCat3_l()) {
                case 0:
                    iv_cw3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw3.setContentDescription("第3 車廂 舒適");
                    break;
                case 2:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw3.setContentDescription("第3 車廂 普通");
                    break;
                case 3:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw3.setContentDescription("第3 車廂 略多");
                    break;
                case 4:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw3.setContentDescription("第3 車廂 人多");
                    break;
                default:
                    iv_cw3.setVisibility(View.INVISIBLE);
                    iv_cw3.setContentDescription("暫無資料");
            }
            switch (cartWeightInfolist.get(0).getCat4_l()) {
                case 0:
                    iv_cw4.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw4.setContentDescription("第4 車廂 舒適");
                    break;
                case 2:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw4.setContentDescription("第4 車廂 普通");
                    break;
                case 3:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw4.setContentDescription("第4 車廂 略多");
                    break;
                case 4:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw4.setContentDescription("第4 車廂 人多");
                    break;
                default:
                    iv_cw4.setVisibility(View.INVISIBLE);
                    iv_cw4.setContentDescription("暫無資料");
            }

            switch (cartWeightInfolist.get(0).getCat5_l()) {
                case 0:
                    iv_cw5.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw5.setContentDescription("第5 車廂 舒適");
                    break;
                case 2:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw5.setContentDescription("第5 車廂 普通");
                    break;
                case 3:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw5.setContentDescription("第5 車廂 略多");
                    break;
                case 4:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw5.setContentDescription("第5 車廂 人多");
                    break;
                default:
                    iv_cw5.setVisibility(View.INVISIBLE);
                    iv_cw5.setContentDescription("暫無資料");
            }

            switch (cartWeightInfolist.get(0).getCat6_l()) {
                case 0:
                    iv_cw6.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw6.setContentDescription("第6 車廂 舒適");
                    break;
                case 2:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw6.setContentDescription("第6 車廂 普通");
                    break;
                case 3:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw6.setContentDescription("第6 車廂 略多");
                    break;
                case 4:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw6.setContentDescription("第6 車廂 人多");
                    break;
                default:
                    iv_cw6.setVisibility(View.INVISIBLE);
                    iv_cw6.setContentDescription("暫無資料");
            }


        } else {
            // With no parsed result, every icon is hidden, the hint replaces the car rows and
            // set_flag blocks starting.
            iv_cw1.setVisibility(View.INVISIBLE);
            iv_cw2.setVisibility(View.INVISIBLE);
            iv_cw3.setVisibility(View.INVISIBLE);
            iv_cw4.setVisibility(View.INVISIBLE);
            iv_cw5.setVisibility(View.INVISIBLE);
            iv_cw6.setVisibility(View.INVISIBLE);

            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.VISIBLE);
            tv_car_weight_hint.setVisibility(View.VISIBLE);
            tv_car_weight_hint.setText("目前暫無車廂擁擠度");
            set_flag = true;
        }

    }

    /**
     * Fallback when the point request fails: shows the station name and icons with two placeholder
     * rows, categories "45" and "54", whose name is a single space, so the list still shows one
     * gain row and one use row.
     */
    private void onStationInfoError(Throwable err) {
        if (mstation != null)
            TrtcUtil.setStationNumberIcon_V3(mstation.id, stationicon1, stationicon2, getApplicationContext());

        List<GetCategoryStationItem> mylist = new ArrayList<>();
        if (mstation != null)
            tv_station_name_map.setText(mstation.name);
        GetCategoryStationItem item = new GetCategoryStationItem("45", " ", "", "", "");
        mylist.add(item);
        GetCategoryStationItem item2 = new GetCategoryStationItem("54", " ", "", "", "");
        mylist.add(item2);
        runOnUiThread(() -> populateFallbackPoints(mylist));
    }

    private void populateFallbackPoints(List<GetCategoryStationItem> mylist) {
        CategoryStationAdapter adp = new CategoryStationAdapter(mylist);
        rv_item_st_point.setAdapter(adp);
    }

    /**
     * Draws the station header from mstation, which updateStationItems set before the request
     * began, and then shows the returned items.
     */
    private void onStationInfoSuccess(List<GetCategoryStationItem> list) {
        if (mstation != null)
            TrtcUtil.setStationNumberIcon_V3(mstation.id, stationicon1, stationicon2, getApplicationContext());
        if (mstation != null)
            tv_station_name_map.setText(mstation.name);
        runOnUiThread(() -> populateStationPoints(list));
    }

    private void populateStationPoints(List<GetCategoryStationItem> list) {
        CategoryStationAdapter adp = new CategoryStationAdapter(list);
        rv_item_st_point.setAdapter(adp);
    }

    /**
     * Sets mstation synchronously before the request so both result handlers read the station for
     * this ID. Categories "45" and "54" are fetched together on the io scheduler.
     */
    private void updateStationItems(String stationID) {

        mstation = Station.getStationbyID(stationID);
        Observable.fromCallable(() -> {
                    GetCategoryStationItemReq req = new GetCategoryStationItemReq();
                    req.setCategoryID("45,54");
                    req.setStationID(stationID);
                    return PinPointAPIUtils.getCategoryStationItem(req);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onStationInfoSuccess,
                        err -> onStationInfoError(err)
                );
    }

    /**
     * Reads the "reminder_perf" key from the file of the same name. It returns an empty string
     * when no status has been written yet.
     */
    public static String getReminderStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("reminder_perf", MODE_PRIVATE);
        return sharedPreferences.getString("reminder_perf", "");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so
     * getReminderStatus sees the new value immediately.
     */
    public static void setReminder(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("reminder_perf", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("reminder_perf", value);
        editor.apply();
    }

    /**
     * Does nothing when overlay permission already exists. Otherwise it offers the app's own
     * settings page and falls back to general settings if that activity cannot start.
     */
    public void showOverlayPermissionDialog(Context context) {
        if (!Settings.canDrawOverlays(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("需要通知權限");
            builder.setMessage("為了提供最佳的下一站提醒服務，我們需要您的通知權限。\n\n");
            builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    //Set the Uri
                    i.setData(Uri.fromParts("package", context.getPackageName(), null));

                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // Try first specified path
                        context.startActivity(i);
                    } catch (Exception e) {
                        // Go to generic settings

                        openGeneralSettings(context);
                    }
                }
            });
            builder.setNegativeButton("稍後再說", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    public static void openGeneralSettings(final Context context) {
        final Intent i = new Intent(Settings.ACTION_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Removes the overlay and nulls the field, so later calls do nothing, then re-queues
     * showOverlayRunnable for 30 seconds. removeView throws IllegalArgumentException for a view
     * that is not attached, which is caught here.
     */
    public void closeOverlay() {
        try {
            if (overlayView != null) {
                windowManager.removeView(overlayView);
                overlayView = null;
                scheduleOverlay(30000);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming clears set_flag, so the next start press proceeds unless a new crowding load sets
     * it again.
     */
    public void showSetDialog(Context context) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setContentText("此列車無法設定開啟下一站提醒\n");
        sweetAlertDialog.setConfirmButton("關閉", sweetAlertDialog12 -> {
            sweetAlertDialog12.dismissWithAnimation();
            set_flag = false;
        });
        sweetAlertDialog.show();
    }

    public void showUseInfoDialog(Context context) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setContentText("請點選您搭乘的列車\n開啟下一站提醒");
        sweetAlertDialog.setConfirmButton("關閉", sweetAlertDialog12 -> {
            sweetAlertDialog12.dismissWithAnimation();
        });
        sweetAlertDialog.show();
    }

    /**
     * Confirming ends the reminder: it sets the status to "false", hides both sheets, reloads the
     * route map, clears the train fields, stops the fetch service, unregisters the receiver and
     * writes a single space to both preference keys.
     */
    public void showCloseDialog(Context context) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setContentText("確認結束您搭乘的列車");
        sweetAlertDialog.setConfirmButton("確認", sweetAlertDialog12 -> {
            setReminder(MyFavoriteState.getContext(), "false");
            closeButton.setVisibility(View.GONE);
            bottomSheetBehavior_Station_poin_info.setState(BottomSheetBehavior.STATE_HIDDEN);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // Makes any showOverlayRunnable still queued cancel the notification instead of
            // fetching the timetable.
            close_view_flag = true;
            play_flag = false;
            wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
            mstation = null;
            CurrentCarNL = null;
            CurrentLine = null;
            TrainFetchService.stop(MyFavoriteState.getContext());
            unregisterSyncReceiver();

            strReminder = Reminder_SP.getString("Reminder", "");
            nextST = Reminder_SP.getString("nextST", "");
            ReminderEd_SP = Reminder_SP.edit();
            ReminderEd_SP.putString("Reminder", " ");
            ReminderEd_SP.putString("nextST", " ");
            ReminderEd_SP.apply();
            dismissNotification();

            NotifCompatHelper.showEnded(MyFavoriteState.getContext());

            // Reading back after apply() already returns the single space written just above.
            strReminder = Reminder_SP.getString("Reminder", "");
            sweetAlertDialog12.dismissWithAnimation();
        });
        sweetAlertDialog.setCancelButton("取消", sweetAlertDialog1 -> {
            sweetAlertDialog1.dismissWithAnimation();
        });

        sweetAlertDialog.show();
    }

    /**
     * Needs mstation to be non-null, because its name is used in both the heads-up and the built
     * notification; the sync receiver assigns it before calling here.
     */
    private void showNextStationNotification(String lineLabel, String lineName, String destName, String dir, String stationLabel, String nxstation) {
        createNotificationChannel();

        showTrainInfoNotification(mstation.name);

        Intent i = new Intent(this, NextStationReminderMain.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent endIntent = new Intent(this, TrainFetchService.class)
                .setAction("tw.com.callanex.is.android05.ACTION_UPDATE_NOTIFICATION_END");

        PendingIntent.getService(this, 1, endIntent, PendingIntent.FLAG_IMMUTABLE);

        // Short-lived, auto-cancelling alert on the HU_CH_ID channel. The big text shows the
        // nxstation argument, which is the station ID passed by the receiver.
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, HU_CH_ID)
                        .setSmallIcon(R.drawable.notification_small_icon)
                        .setContentTitle("下一站提醒啟動")
                        .setContentText("即將抵達 " + mstation.name)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .setBigContentTitle("下一站提醒啟動")
                                .bigText(nxstation))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                        .setOnlyAlertOnce(false)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setContentIntent(pi);
        // setTimeoutAfter exists only from API 26, so older devices keep the notification until
        // the user taps or swipes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setTimeoutAfter(7000); // 毫秒
        }

        // Without notification permission the method returns after the heads-up call, but before
        // posting this notification.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return;

        // A new ID per call, so consecutive stations appear as separate notifications.
        final int id = EVENT_ID_GEN.getAndIncrement();
        NotificationManagerCompat.from(getApplicationContext()).notify(id, builder.build());
    }

    /**
     * Builds the receiver and its "SYNC_RESULT" filter once; registration happens separately in
     * registerSyncReceiver.
     */
    private void setupSyncReceiver() {
        // Holds nextST as it was when the receiver was built; each broadcast then overwrites it
        // with the incoming station ID.
        final String[] lastPlayedStationID = {nextST};
        if (syncReceiver == null) {
            syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    String action = intent.getAction(); // 获取动作
                    long now = System.currentTimeMillis(); // 获取当前时间
                    // Drops a repeat of the same action within one second. This matters because
                    // registerSyncReceiver registers the receiver for both global and local
                    // broadcasts.
                    if (checkDuplicateEvent(NextStationReminderMain.this, action, now)) return;
                    lastPlayedStationID[0] = intent.getStringExtra("stationID");

                    String stationID = intent.getStringExtra("stationID");
                    String stationLabel = intent.getStringExtra("stationLabel");
                    String direction = intent.getStringExtra("direction");
                    String lineLabel = intent.getStringExtra("lineLabel");
                    String lineName = intent.getStringExtra("lineName");
                    String destName = intent.getStringExtra("destName");

                    // A station label longer than four characters sets play_flag. With no station
                    // ID at all, the reminder is torn down here, and the block below finishes the
                    // cleanup.
                    if (stationID != null) {
                        if (stationLabel != null && stationLabel.length() > 4)
                            play_flag = true;
                        else play_flag = false;
                    } else {
                        play_flag = false;
                        closeButton.setVisibility(View.GONE);
                        close_view_flag = true;
                        setReminder(MyFavoriteState.getContext(), "false");
                        TrainFetchService.stop(NextStationReminderMain.this);

                        dismissNotification();
                    }

                    boolean ok = intent.getBooleanExtra("ok", false);
                    boolean status = intent.getBooleanExtra("status", false);
                    Trainstatus = status;

                    // A failed result or a missing station resets everything and returns early.
                    // Because the fields are nulled before concatenation, "Reminder" becomes the
                    // literal "null:::null", which onResume checks for.
                    if (!ok || stationID == null) {
                        dismissNotification();

                        wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
                        setReminder(MyFavoriteState.getContext(), "false");

                        announceEndOfReminder(NextStationReminderMain.this);

                        CurrentCarNL = null;
                        CurrentLine = null;
                        ReminderEd_SP = Reminder_SP.edit();
                        ReminderEd_SP.putString("Reminder", CurrentLine + ":::" + CurrentCarNL);
                        ReminderEd_SP.putString("nextST", "");
                        ReminderEd_SP.apply();
                        NotifCompatHelper.showEnded(MyFavoriteState.getContext());
                        return;
                    }

                    // service 回傳
                    Station current = Station.getStationbyID(stationID);
                    mstation = current;
                    // The previous stored station is read before it is overwritten, so the
                    // comparison below can tell whether the next stop changed.
                    String beforenxSTid = Reminder_SP.getString("nextST", "");
                    nextST = stationID;
                    ReminderEd_SP = Reminder_SP.edit();
                    ReminderEd_SP.putString("nextST", nextST);
                    ReminderEd_SP.apply();

                    // Compares the previously stored station with the incoming one. For example,
                    // stored "X1" with incoming "X2" announces and notifies; a second "X2"
                    // broadcast finds "X2" stored and stays silent.
                    if (!beforenxSTid.equals(lastPlayedStationID[0])) {
                        announceStation(NextStationReminderMain.this, nextST, mstation, Trainstatus);
                        showNextStationNotificationFor(NextStationReminderMain.this,
                                lineLabel, lineName, destName, direction,
                                stationLabel,
                                nextST);
                    }
                    // The point list is refreshed on every accepted broadcast, whether or not the
                    // station changed.
                    updateStationItemsFor(NextStationReminderMain.this, mstation.id);

                    play_flag = true;

                    NotifCompatHelper.nextEventId();

                    Intent endIntent = new Intent(getApplicationContext(), TrainFetchService.class)
                            .setAction("tw.com.callanex.is.android05.ACTION_UPDATE_NOTIFICATION_END");
                    PendingIntent.getService(
                            getApplicationContext(), 1, endIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
                }
            };
        }
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("SYNC_RESULT");
        }
    }

    /**
     * Unregisters from both the global and the local manager. An IllegalArgumentException still
     * clears the flag; any other exception leaves it set.
     */
    private void unregisterSyncReceiver() {
        if (isReceiverRegistered && syncReceiver != null) {
            try {
                unregisterReceiver(syncReceiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
                isReceiverRegistered = false;
            } catch (IllegalArgumentException e) {
                // 接收器未註冊時的處理
                isReceiverRegistered = false;
            } catch (Exception e) {

            }
        }
    }

    /**
     * resId 0 means no matching resource was found. MediaPlayer.create returns null when the clip
     * cannot be prepared; in that case focus is released immediately when requested.
     */
    private void playRawSound(int resId, boolean releaseFocusWhenDone) {
        if (resId == 0) {
            return;
        }

        MediaPlayer mp = MediaPlayer.create(this, resId);
        mediaPlayer = mp;
        if (mediaPlayer == null) {
            if (releaseFocusWhenDone) abandonAudioFocus();
            return;
        }

        // 用 AudioAttributes 取代 STREAM_*
        mp.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
        );

        // On completion the player is released under the lock, so it cannot race with
        // stopMediaPlayer; then focus is released if requested.
        mp.setOnCompletionListener(player -> {
            synchronized (playerLock) {
                releasePlayerSafely(player);
            }
            if (releaseFocusWhenDone) {
                abandonAudioFocus();
            }
        });

        mp.setOnErrorListener((player, what, extra) -> {
            synchronized (playerLock) {
                releasePlayerSafely(player);
            }
            if (releaseFocusWhenDone) {
                abandonAudioFocus();
            }
            // Returning true marks the error as handled, so the completion listener does not also
            // run for this player.
            return true;
        });

        mp.start();
    }
    /**
     * Clears the field only when it still points to this player, so a newer player started
     * meanwhile is not lost.
     */
    private void releasePlayerSafely(MediaPlayer mp) {
        try {
            mp.release();
        } catch (Exception ignored) {
        }
        if (mediaPlayer == mp) {
            mediaPlayer = null;
        }
    }

    /**
     * Builds the focus request once and reuses it. Transient may-duck focus lets other audio
     * continue at a lower volume; callers do not check the result.
     */
    private boolean requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        // API26+ 使用 AudioFocusRequest
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                        .setAudioAttributes(
                                new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_MEDIA)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                        .build()
                        )
                        .setOnAudioFocusChangeListener(focusChange -> {
                        })
                        .build();
            }
            int result = audioManager.requestAudioFocus(audioFocusRequest);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            int result = audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            );
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /**
     * On API 26 and later, the same request object must be used to abandon focus as the one used
     * to gain it.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Registers once, and only after setupSyncReceiver has built the receiver and filter. The same
     * receiver is added to LocalBroadcastManager so either delivery path reaches it; any exception
     * is swallowed and leaves the flag false.
     */
    private void registerSyncReceiver() {
        if (!isReceiverRegistered && syncReceiver != null && intentFilter != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // 用數值常數相容所有版本，等同 RECEIVER_NOT_EXPORTED
                    registerReceiver(syncReceiver, intentFilter, 4);
                } else {
                    registerReceiver(syncReceiver, intentFilter);
                }
                LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, intentFilter);
                isReceiverRegistered = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTIFICATION_REQUEST_CODE has the same value as PERMISSION_REQUEST_CODE, so any request
        // using 1001 arrives here. Only a granted result is forwarded to the helper.
        if (requestCode == NOTIFICATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("PermissionTest", "Notification permission granted.");
                notificationHelperV2.handlePermissionResult(requestCode, permissions, grantResults);
            } else {
                Log.d("PermissionTest", "Notification permission denied.");
            }
        }
    }

    /**
     * Runtime notification permission exists only from API 33; older versions skip the request.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_REQUEST_CODE);
            }
        }
    }

    /**
     * Heads-up with a fixed title and the station name as its body, shown through
     * NotificationHelperV2.
     */
    private void showTrainInfoNotification(String body) {
        notificationHelperV2.showHeadsUpNotification("列車資訊", body, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers when the status is "false" or "true"; registerSyncReceiver skips a
        // registration that is already in place, because onPause does not remove it.
        String reminderStatus = getReminderStatus(MyFavoriteState.getContext());
        if (reminderStatus.equals("false") || reminderStatus.equals("true"))
            registerSyncReceiver();

        // CurrentLine may be the literal string "null" after the receiver's cleanup; that case is
        // treated like a missing line and shows the route map again.
        if (CurrentLine != null) {
            if (!CurrentLine.equals("null")) {
                wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/trainreminder/" + CurrentLine + "/" + CurrentCarNL);
                bottomSheet_Station_poin_info.setVisibility(View.VISIBLE);
            } else {
                bottomSheetBehavior_Station_poin_info.setState(BottomSheetBehavior.STATE_HIDDEN);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
                if (UserGuideUtils.isNextStationReminderUserGuideRead(this)) {
                    showUseInfoDialog(this);
                }
            }
        } else {
            bottomSheetBehavior_Station_poin_info.setState(BottomSheetBehavior.STATE_HIDDEN);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            wv.loadUrl("https://ws.metro.taipei/metrocornerappnewyear/routemapmobile");
            if (UserGuideUtils.isNextStationReminderUserGuideRead(this)) {
                showUseInfoDialog(this);
            }
        }
    }

    /**
     * Logs an analytics event named by substanceCode with the car group, the current line and the
     * member value under "user_ghone".
     */
    public void onStratButtonClick(String substanceCode, String CarID) {
        //add Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString("start_method_carnumber", CarID);
        bundle.putString("start_method_line", CurrentLine);
        bundle.putString("user_ghone", TrtcUtil.getMemberPhonenumber(this));
        mFirebaseAnalytics.logEvent(substanceCode, bundle);
    }

    /**
     * Writes a Crashlytics breadcrumb, and writes the member value too when it is non-empty.
     */
    public void startUserSession() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log("USE NextStationReminder");
        if (TrtcUtil.getMemberPhonenumber(this).toString().length() > 0) {
            try {
                crashlytics.log(TrtcUtil.getMemberPhonenumber(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the application context so the engine is not tied to this activity's context. ttsReady
     * stays false if the engine lacks Traditional Chinese data or support.
     */
    private void initTextToSpeech() {
        tts = new TextToSpeech(getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int langResult = tts.setLanguage(Locale.TRADITIONAL_CHINESE);
                ttsReady = (langResult != TextToSpeech.LANG_MISSING_DATA
                        && langResult != TextToSpeech.LANG_NOT_SUPPORTED);
                // 1.0=正常語速
                tts.setSpeechRate(1.0f);
            } else {
                ttsReady = false;
            }
        });
    }

    /**
     * Stops and releases the engine; ttsReady is reset so speakText refuses calls afterwards.
     */
    private void shutdownTts() {
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception ignored) {
        }
        tts = null;
        ttsReady = false;
    }

    /**
     * Each array entry is "id,name": the ID is the text before the first comma, and the name is
     * the rest after removing "id," and trimming. For example, "X1,Name" maps "Name" to "X1". It
     * returns null when no entry matches, and the last match wins if names repeat.
     */
    public String stationName2stationIDV4(String Station_name) {
        String[] stationsv4Label = getResources().getStringArray(R.array.station_id_lineIdv4);
        Map<String, String> check_map = new HashMap<>();
        for (int i = 0; i < stationsv4Label.length; i++) {
            String station_id = stationsv4Label[i].substring(0, stationsv4Label[i].indexOf(","));
            String station_name = stationsv4Label[i].replace(station_id + ",", "").trim();
            if (Station_name.equals(station_name)) {
                check_map.put(station_name, station_id);
            }
        }
        return check_map.get(Station_name);
    }

    /**
     * Clears the duplicate-event times and releases both the speech engine and the media player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        strReminder = Reminder_SP.getString("Reminder", "");
        if (isReceiverRegistered)
            unregisterSyncReceiver();
        if (lastProcessedTimes != null)
            lastProcessedTimes.clear();

        shutdownTts();
        stopMediaPlayer();
    }

    /**
     * Hides every current fragment except KintetsuBottomSheetFragment instances, which are told to
     * hide themselves, then adds the new fragment tagged by its simple class name onto the back
     * stack.
     */
    public void onFragmentAddAndHidePrevious(Fragment fragment, boolean isHidePrevious) {
        Log.d("TAG", "onFragmentAddAndHidePrevious");

        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            List<Fragment> fragmentList = manager.getFragments();

            if (isHidePrevious) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) instanceof KintetsuBottomSheetFragment) {
                        KintetsuBottomSheetFragment adBottomSheetFragment = (KintetsuBottomSheetFragment) fragmentList.get(i);
                        adBottomSheetFragment.onFragmentHide(isHidePrevious);
                    } else {
                        transaction.hide(fragmentList.get(i));
                    }
                }
            }

            transaction.setReorderingAllowed(true)
                    .add(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commit();
        } catch (Exception error) {
            Log.e("TAG", "onFragmentAddAndHidePrevious, error: " + Log.getStackTraceString(error));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveActivityState();
    }

    private void onBackClicked(View view) {
         finish();
    }

    /**
     * Writes to the "app_state" file the activity class name and, when the launching intent has
     * extras, a flattened string of them.
     */
    private void saveActivityState() {
        SharedPreferences sharedPref = getSharedPreferences("app_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("last_activity", getClass().getName());

        // 保存 Intent 的 Extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            editor.putString("activity_data", bundleToString(extras));
        }
        editor.apply();
    }

    /**
     * Flattens extras into "key=value;" pairs and skips null values; for example, {a=1} becomes
     * "a=1;", and an empty or null bundle gives "".
     */
    private String bundleToString(Bundle bundle) {
        if (bundle == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                sb.append(key).append("=").append(value.toString()).append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Lists point items for the next station. Category "54" rows come first with the gain icon;
     * all others use the use icon, and tapping one opens its location in GoMapActivity.
     */
    public class CategoryStationAdapter extends RecyclerView.Adapter<CategoryStationAdapter.ViewHolder> {

        private final List<GetCategoryStationItem> data = new ArrayList<>();

        public CategoryStationAdapter(List<GetCategoryStationItem> datas) {
            setData(datas);
        }

        /**
         * Copies the input before sorting, so the caller's list is untouched. Collections.sort is
         * stable; for example, [45-A, 54-B, 45-C] becomes [54-B, 45-A, 45-C]. A null list leaves
         * the adapter empty.
         */
        public void setData(List<GetCategoryStationItem> datas) {
            data.clear();
            if (datas != null) {
                // 先排序：categoryID == "54" 的排在前面
                List<GetCategoryStationItem> sortedData = new ArrayList<>(datas);
                Collections.sort(sortedData, new Comparator<GetCategoryStationItem>() {
                    @Override
                    public int compare(GetCategoryStationItem o1, GetCategoryStationItem o2) {
                        boolean is54_o1 = "54".equals(o1.getCategoryID());
                        boolean is54_o2 = "54".equals(o2.getCategoryID());

                        if (is54_o1 != is54_o2) {
                            // 只要有一個是 "54"，另一個不是，"54" 的排上面
                            return is54_o1 ? -1 : 1;
                        }
                        // 兩個都是 "54" 或都不是 "54"，保持原始順序
                        return 0;
                    }
                });
                data.addAll(sortedData);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_station_shop, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GetCategoryStationItem item = data.get(position);

            // Resets the recycled row before binding, so a view reused from another item shows no
            // stale content.
            holder.ivShopImage.setVisibility(View.INVISIBLE);
            holder.tvShopName.setText(" ");

            // 如果是捷運點，特別顯示
            if ("54".equals(item.getCategoryID())) {
                holder.ivShopImage.setVisibility(View.VISIBLE);
                holder.ivShopImage.setImageResource(R.drawable.map_gain_metro_point);
                holder.tvShopName.setText(item.getName());
            } else {
                holder.ivShopImage.setVisibility(View.VISIBLE);
                holder.ivShopImage.setImageResource(R.drawable.map_use_metro_point);
                holder.tvShopName.setText(item.getName());
            }

            // Opens the map detail only for items with a non-empty name, passing the item's
            // location ID.
            holder.itemView.setOnClickListener(v -> {
                if (item.getName().length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toGoMapDetail", true);
                    bundle.putString("locationid", item.getLocationID());
                    IntentUtil.goAppInnerPage(MyFavoriteState.getContext(), GoMapActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivShopImage;
            private TextView tvShopName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvShopName = itemView.findViewById(R.id.tv_shop_name);
                ivShopImage = itemView.findViewById(R.id.iv_shop_image);
            }
        }
    }

    /**
     * Static bridge used by showOverlayRunnable; it runs the same request as handleIntentUri.
     */
    static void requestTrainTimetableFor(NextStationReminderMain activity, String line, String cnm) throws JSONException {
        activity.requestTrainTimetable(line, cnm);
    }

    /**
     * Builds the timetable request for a train. The timestamp is in seconds, CheckCode is the
     * Base64 of line + cnm + timestamp + "metro", and cnm must have the form "a/b".
     */
    private void requestTrainTimetable(String line, String cnm) throws JSONException {
        String url = getString(R.string.GettimebyTrainnumber);
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();
        String sts = line + cnm + ts + "metro";

        String data = new String(Base64.encode(sts.getBytes(), Base64.DEFAULT)).trim();
        if (cnm.length() > 0) {
            String[] car_number_arr = cnm.split("/");
            // For example, line "r" with cnm "101/102" gives CurrentCarNL "101-102" and
            // CurrentLine "R", which are saved as "R:::101-102" and form the reminder page path.
            CurrentCarNL = car_number_arr[0] + "-" + car_number_arr[1];
            CurrentLine = line.toUpperCase();
            ReminderEd_SP = Reminder_SP.edit();
            ReminderEd_SP.putString("Reminder", CurrentLine + ":::" + CurrentCarNL);
            ReminderEd_SP.apply();

            JSONObject postData = new JSONObject();
            postData.put("LineLabel", line);
            postData.put("TrainNumber", car_number_arr[0] + "/" + car_number_arr[1]);
            postData.put("Timestamp", ts);
            postData.put("CheckCode", data);
            String postDataStr = postData.toString();
            String kha = getString(R.string.TrainTimeTable_key) + tsLong;

            long now = System.currentTimeMillis();
            // The background fetch service receives the same URL, body and second-based time
            // before the one-off request below is posted.
            TrainFetchService.start(getApplicationContext(), url, postData.toString(), now / 1000, cnm);

            postTrainTimetableRequest(url, kha, postDataStr.toString());
        }
    }

    /**
     * Posts the timetable body asynchronously. The header carries the Base64 of kha, the key
     * resource concatenated with the second-based timestamp. onResponse runs on an OkHttp thread,
     * so views are touched only inside runOnUiThread.
     */
    private void postTrainTimetableRequest(String url, String kha, String data) {

        String encode = new String(Base64.encode(kha.getBytes(), Base64.DEFAULT)).trim();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(data, JSON);
        Request request = new Request.Builder()
                .addHeader("KHD8YU", encode)
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseString = response.body().string();
                    Gson gson = new Gson();
                    ResponseGetTimebyTrainNumberData responseGetTimebyTrainNumberData = gson.fromJson(responseString, ResponseGetTimebyTrainNumberData.class);
                    // When the response status is false, the arrays keep their earlier values, and
                    // the UI runnable below still runs with them once a label has been received.
                    if (responseGetTimebyTrainNumberData.isStatus()) {
                        stationLabel[0] = responseGetTimebyTrainNumberData.getData().getStationLabel();
                        direction[0] = responseGetTimebyTrainNumberData.getData().getDirection();
                        if (stationLabel[0].length() > 4) {
                            play_flag = true;

                        } else {
                            play_flag = false;

                        }
                    }
                    if (stationLabel[0] == null) return;

                    // 更新 提醒圖示
                    runOnUiThread(() -> {

                        stationID = "";
                        // A label "A-B" names two stations: direction "down" picks B, and any
                        // other direction picks A. For example, "X-Y" going down resolves to the
                        // ID of "Y". A label without "-" is looked up whole.
                        if (stationLabel[0].contains("-")) {
                            String[] s = stationLabel[0].split("-");
                            if (direction[0].trim().equals("down")) {
                                stationID = stationName2stationIDV4(s[1]);
                            } else
                                stationID = stationName2stationIDV4(s[0]);
                        } else stationID = stationName2stationIDV4(stationLabel[0]);
                        nextST = stationID;
                        mstation = Station.getStationbyID(nextST);

                        bottomSheet_Station_poin_info.setVisibility(View.VISIBLE);
                        // Expands the station-info sheet and hides the car sheet, so the reminder
                        // view replaces the train details.
                        getStationInfoBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                        getBottomSheetBehavior(NextStationReminderMain.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                        updateStationItemsFor(NextStationReminderMain.this, nextST); // 車站信息


                        tv_station_name_map.setText(mstation.name);
                    });
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Static accessors and forwarders, used by the listeners and callbacks in this class, that
     * reach the instance's private state and methods.
     */
    static BottomSheetBehavior getStationInfoBehavior() {
        return bottomSheetBehavior_Station_poin_info;
    }

    static BottomSheetBehavior getBottomSheetBehavior(NextStationReminderMain nextStationReminderMain) {
        return nextStationReminderMain.bottomSheetBehavior;
    }

    static ImageButton getBtnUserGuideSkip(NextStationReminderMain nextStationReminderMain) {
        return nextStationReminderMain.btnUserGuideSkip;
    }


    static List getPageDrawables() {
        return PAGE_DRAWABLE;
    }

    static Handler getMainHandler(NextStationReminderMain nextStationReminderMain) {
        return nextStationReminderMain.mainHandler;
    }

    static void registerSyncReceiverFor(NextStationReminderMain nextStationReminderMain) {
        nextStationReminderMain.registerSyncReceiver();
    }

    static void updateStationItemsFor(NextStationReminderMain nextStationReminderMain, String stationID) {
        nextStationReminderMain.updateStationItems(stationID);
    }

    /**
     * The guide is shown until UserGuideUtils records it as read. Pages are loaded with Glide; if
     * one throws OutOfMemoryError, the guide is marked read, hidden and replaced by the info
     * dialog, and the method returns before the pager and skip button are set up.
     */
    private void setupUserGuide() {
        userGuideLayout = findViewById(R.id.home_user_guide_layout);
        userGuideLayout.setVisibility(UserGuideUtils.isNextStationReminderUserGuideRead(this) ? View.GONE : View.VISIBLE);
        userGuideViewPager = findViewById(R.id.user_guide_view_pager);
        ArrayList<View> arrayList = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();

        for (int i = 0; i < PAGE_DRAWABLE.size(); i++) {
            View view = mInflater.inflate(R.layout.item_home_user_guide, null, false);
            ImageView imageView = view.findViewById(R.id.iv_user_guide);
            try {
                Glide.with(this)
                        .load(PAGE_DRAWABLE.get(i))
                        .into(imageView);
            } catch (OutOfMemoryError error) {
                UserGuideUtils.updateNextStationRemindeGuideVersion(this);
                userGuideLayout.setVisibility(View.GONE);
                showUseInfoDialog(this);
                return;
            }
            arrayList.add(view);
        }
        UserGuidePagerAdapter adapter = new UserGuidePagerAdapter(arrayList);
        userGuideViewPager.setAdapter(adapter);
        userGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the last page, for example position 1 of 2 pages, the skip image switches to
                // the complete image.
                if ((position + 1) == getPageDrawables().size()) {
                    getBtnUserGuideSkip(NextStationReminderMain.this).setImageResource(R.drawable.btn_user_guide_complete_en);
                } else {
                    getBtnUserGuideSkip(NextStationReminderMain.this).setImageResource(R.drawable.btn_user_guide_skip_en);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        btnUserGuideSkip = findViewById(R.id.btn_user_guide_skip);
        btnUserGuideSkip.setImageResource(R.drawable.btn_user_guide_skip_en);
        btnUserGuideSkip.setOnClickListener(this::onUserGuideSkip);
    }

    /**
     * Marks the guide read, so onCreate and onResume show the info dialog on later visits.
     */
    private void onUserGuideSkip(View view) {
        UserGuideUtils.updateNextStationRemindeGuideVersion(this);
        userGuideLayout.setVisibility(View.GONE);
        showUseInfoDialog(this);
    }

    /**
     * Adds and removes prebuilt page views. getCount reads PAGE_DRAWABLE and must match the size
     * of the view list built in setupUserGuide.
     */
    private class UserGuidePagerAdapter extends PagerAdapter {

        private ArrayList<View> viewArrayList;

        public UserGuidePagerAdapter(ArrayList<View> viewArrayList) {
            this.viewArrayList = viewArrayList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewArrayList.get(position));
        }

        @Override
        public int getCount() {
            return getPageDrawables().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewArrayList.get(position));
            return viewArrayList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Per-action time of the last accepted broadcast, in milliseconds.
     */
    private Map<String, Long> lastProcessedTimes = new HashMap<>();

    static boolean checkDuplicateEvent(NextStationReminderMain nextStationReminderMain, String action, long currentTime) {
        return nextStationReminderMain.isDuplicateEvent(action, currentTime);
    }

    /**
     * Accepted events update the stored time; dropped ones do not. For example, accepted at 5000
     * ms, a repeat at 5600 is dropped, and one at 6100 passes because it is 1100 ms after 5000.
     */
    private boolean isDuplicateEvent(String action, long currentTime) {
        if (lastProcessedTimes.containsKey(action)) {
            long lastTime = lastProcessedTimes.get(action);
            if (currentTime - lastTime < 1000) {
                return true; // 过滤短时间内的重复事件
            }
        }
        lastProcessedTimes.put(action, currentTime);
        return false;
    }


    static void announceEndOfReminder(NextStationReminderMain nextStationReminderMain) {
        nextStationReminderMain.postEndAnnouncement();
    }

    /**
     * Posted to the main looper so it is ordered with the station announcements.
     */
    private void postEndAnnouncement() {
        mainHandler.post(this::playEndAnnouncement);
    }

    /**
     * Stops any clip under the lock, then speaks the end message. The utterance ID includes
     * elapsedRealtime, so each call is distinct.
     */
    private void playEndAnnouncement() {
        synchronized (playerLock) {
            stopMediaPlayer();
            if (ttsReady) {
                String text = "下一站提醒結束";
                String utId = "utt_end_" + SystemClock.elapsedRealtime();
                speakText(text, utId, null);
            } else {
                Log.w("TAG", "TTS not ready for end announcement");
            }
        }
    }

    /**
     * Returns false when the engine is not ready or speak fails. The listener set here replaces
     * any earlier one, and QUEUE_FLUSH drops speech already in progress. onDone is posted to the
     * main thread only for this utterance's ID.
     */
    private boolean speakText(String text, String utId, @Nullable Runnable onDone) {
        try {
            if (!ttsReady || tts == null) return false;

            tts.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
            );
            UtteranceProgressListener pl = new UtteranceProgressListener() {
                @Override public void onStart(String utteranceId) {}
                @Override public void onDone(String utteranceId) {
                    if (utId.equals(utteranceId)) {
                        currentUttId = null;
                        if (onDone != null) mainHandler.post(onDone);
                    }
                }
                @Override public void onError(String utteranceId) {
                    if (utId.equals(utteranceId)) {
                        currentUttId = null;
                        if (onDone != null) mainHandler.post(onDone);
                    }
                }
                @Override public void onError(String utteranceId, int errorCode) {
                    onError(utteranceId);
                }
            };
            tts.setOnUtteranceProgressListener(pl);

            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));

            int ret = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, utId);
            return ret == TextToSpeech.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops, resets and releases the player. If any step throws, it still attempts a release and
     * always clears the field.
     */
    private void stopMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    // === 串行化到主執行緒，避免多執行緒競態 ===
    static void announceStation(NextStationReminderMain nextStationReminderMain, String nextST, Station s, boolean trainstatus) {
        nextStationReminderMain.postAnnouncement(nextST, s, trainstatus);
    }

    /**
     * A null station ID is ignored; otherwise playback is posted to the main looper, so
     * announcements run one after another.
     */
    private void postAnnouncement(String nextST, Station s, boolean ts) {
        if (nextST == null) return;
        mainHandler.post(() -> playAnnouncement(ts, nextST, s));
    }

    // === 真正的播放邏輯（在主執行緒執行）
    private void playAnnouncement(boolean trainstatus, String nextST, Station station) {
        synchronized (playerLock) {
            String phase = trainstatus ? "next_" : "arrived_";

            // 去重（避免在極短時間重複）
            String key = phase + nextST;
            long now = SystemClock.elapsedRealtime();
            if (key.equals(lastPlayedKey) && (now - lastPlayedAt) < DEDUP_WINDOW_MS) {
                return;
            }
            lastPlayedKey = key;
            lastPlayedAt = now;

            // 依站號取得對應音檔
            int resId = this.getResources().getIdentifier("st_" + nextST, "raw", getPackageName());

            if (station != null && tv_station_name != null) {
                tv_station_name.setText(station.name);
            }

            // 停止前一個播放
            stopMediaPlayer();

            // 請求焦點（播完或錯誤時釋放）
            requestAudioFocus();

            if (resId != 0) {
                playRawSound(resId, true /* 播完順手釋放焦點 */);
            } else {
                // 沒有音檔就直接釋放焦點
                abandonAudioFocus();
            }
        }
    }


    /**
     * Static bridge into handleIntentUri; its play_flag argument decides whether the overlay timer
     * is queued.
     */
    static void handleUrlForReminder(NextStationReminderMain nextStationReminderMain, String url, Boolean play_flag) {
        nextStationReminderMain.handleIntentUri(url, play_flag);
    }

    static void dismissNotificationFor(NextStationReminderMain nextStationReminderMain) {
        nextStationReminderMain.dismissNotification();
    }

    private void dismissNotification() {
        cancelNotification();
    }

    /**
     * Cancels only the notification with ID 1; the next-station notifications posted with
     * generated IDs are not affected.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1); // 取消ID為1的通知
    }

    /**
     * Creating a channel that already exists updates its name and description but keeps its
     * importance, so calling this on every notification is harmless.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = HIGH_CH_ID;
            String channelName = "下一站提醒";

            NotificationChannel ch = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            ch.setDescription("顯示下一站提醒（含橫幅）");

            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(ch);
        }
    }



    /**
     * Static bridge used by the sync receiver; nextST is passed as the notification's big text.
     */
    static void showNextStationNotificationFor(NextStationReminderMain nextStationReminderMain, String lineLabel, String lineName, String destName, String direction, String stationLabel, String nextST) {
        nextStationReminderMain.showNextStationNotification(lineLabel, lineName, destName, direction, stationLabel, nextST);
    }


}

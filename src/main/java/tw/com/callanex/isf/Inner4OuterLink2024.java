/*
 * Hosts a single WebView screen whose content, title bar and back behaviour are chosen in onCreate
 * from the "Type" extra; most types simply load a URL built from the extras or a fixed address.
 * For the train-dynamics types, MyWebViewClient intercepts page navigations and hands each URL to
 * applyPageUrl. That method reads the URL's query parameters into a bottom sheet of train details
 * and starts a background fetch, whose XML result updateCarWeightIcons turns into six car crowding
 * icons. For the coupon types, showAdDialog shows a loading dialog, member status and signed
 * tokens are fetched on an RxJava IO thread, and the page is loaded on the main thread, where page
 * callbacks close the dialog. A page call to the "Android" JavaScript bridge stores a coupon
 * message and starts a camera QR scan; onActivityResult adds the scanned code and
 * requestCouponExchange submits it through Retrofit, showing the outcome in a SweetAlertDialog.
 */
package tw.com.callanex.isf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityInner4OuterLinkBinding;
import tw.com.callanex.isf.Entity.CallByUser;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.CouponMessage;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.entity.MemberCouponQRReq;
import tw.com.callanex.isf.member.entity.MemberCouponQRRes;
import tw.com.callanex.isf.retrofit.MobileAppMetroService;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils;
import tw.com.callanex.isf.util.HttpUtil_v2;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * Fields are shared between onCreate, the WebView client callbacks and the RxJava result handlers;
 * every Observable chain here observes on AndroidSchedulers.mainThread(), so its subscriber may
 * touch these views and fields directly.
 */
public class Inner4OuterLink2024 extends AppCompatActivity {

    Activity activity;
    Context context;
    /**
     * Drives the car-information sheet: onCreate starts it hidden, applyPageUrl collapses it on
     * the first usable train URL, and doUpdateVisitedHistory re-applies its current state on each
     * history update.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    View bottomSheet;
    TextView tv_DestName, tv_car_brand, tv_train_number, tv_car_model, tv_car_group, tv_departure_time, tv_car_time_remark;
    TextView tv_car_weight_hint, tv_closeing_time, tv_closeing_time_title;
    ImageView iv_cw1, iv_cw2, iv_cw3, iv_cw4, iv_cw5, iv_cw6;
    Button car_info_clean_bt;
    View share_car_info;
    String from;
    boolean Collapsed_flag, Dragging_flag;
    ImageView stnIcon1, stnIcon2;
    boolean Expanded_flag = false;
    /**
     * Set true whenever applyPageUrl shows a "no crowding data" notice, and cleared only by
     * onLineNoticeConfirm or onBranchNoticeConfirm, so repeated URL updates cannot open a second
     * notice until the first is confirmed.
     */
    boolean pDialog_flag = false;
    /**
     * Stays false until applyPageUrl first handles a URL that has line, dest and at least one '&';
     * while it is false, doUpdateVisitedHistory forces the sheet hidden, and afterwards it keeps
     * whatever state the user left.
     */
    boolean first_flag = false;
    /**
     * The value "0" marks that no line has been seen yet; once applyPageUrl has processed a
     * non-empty line parameter, oldLine always ends equal to currentLine.
     */
    String oldLine = "0";
    /**
     * strLine holds the lowercased, normalised line code of the latest train URL with a
     * destination, and it is read again when the non-"br" crowding response arrives.
     */
    String currentLine = " ", strLine;
    TextView tv_car_info_title, tv_car_brand_title, tv_train_number_title, tv_car_model_title, tv_car_group_title, tv_departure_time_title;
    String currentLang = " ";
    /**
     * One of "tw", "en", "jp" or "kr", set from the page's lang parameter; it picks label texts,
     * the source of the destination name and the hint language, and stays "tw" until a recognised
     * lang parameter arrives.
     */
    String lngStyle = "tw";
    private View include_title, include_title_2024;
    ImageView left, left_2024, right, right_2024;
    Button btn_shared_meet_train, btn_edit_meet_train, btn_end_meet_train;
    TextView tvTitle, tvTitle_2024;
    private static final String LOG_TAG = "Inner4OuterLink2024";
    WebView wv;
    private ActivityInner4OuterLinkBinding activityInner4OuterLinkBinding;
    /**
     * Copied from the launching Intent's extras in onCreate; OuterURL is the base address for most
     * types, and Pre only matters when it equals "michelin".
     */
    String OuterURL, Title, Type, SN, PID, Pre;
    TextView info_tv;

    Button share_bt;
    View bottomShare;
    LinearLayout ll2, ll3;
    /**
     * Holds the loading dialog from showAdDialog; the progress callback and onPageFinished dismiss
     * it, so it must be assigned before the page load it covers finishes.
     */
    AlertDialog dialog;
    /**
     * Read by the TravelPass back handlers: when true, back first walks the WebView history and,
     * once none is left, resets the flag and returns to the Welcome screen with "ToMain"; when
     * false, back simply finishes.
     */
    Boolean IsQRcode = false;

    /**
     * Stays null unless a coupon-type setup installed the bridge; onActivityResult and
     * requestMemberCouponQR read the coupon message it stored.
     */
    private WebAppInterface webAppInterface = null;

    /**
     * Filled once with four drawable ids by the static block when the class is loaded, and shared
     * by all instances.
     */
    private static final List<Integer> guideImageIds = new ArrayList<>();

    static {
        guideImageIds.add(R.drawable.meet_train_user_guide_page1);
        guideImageIds.add(R.drawable.meet_train_user_guide_page2);
        guideImageIds.add(R.drawable.meet_train_user_guide_page3);
        guideImageIds.add(R.drawable.meet_train_user_guide_page4);
    }

    /**
     * Builds the screen in a fixed order: inflate the binding, pick the title bar from the stored
     * version code, read the extras, bind the sheet views, configure the WebView and its clients,
     * then dispatch on Type. The clients are attached before the switch because each case starts a
     * load whose callbacks they must receive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityInner4OuterLinkBinding = ActivityInner4OuterLinkBinding.inflate(getLayoutInflater());
        setContentView(activityInner4OuterLinkBinding.getRoot());

        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        include_title = findViewById(R.id.include3);
        include_title_2024 = findViewById(R.id.include_title_2024);
        left = findViewById(R.id.iv_back);
        right = findViewById(R.id.iv_home);
        tvTitle = findViewById(R.id.tv_header);
        left_2024 = findViewById(R.id.iv_back_2024);
        right_2024 = findViewById(R.id.iv_home_2024);
        tvTitle_2024 = findViewById(R.id.tv_header_2024);
        // The "VERSIONCODE" preferences decide which title bar is visible. The value "2024" shows
        // include_title_2024 with black text and sets Main_2024Activity.fragmentShown. Any other
        // value, including a missing one read as "", shows the older bar with white text and sets
        // Main_2021Activity.fragmentShowing.
        SharedPreferences pref = MyFavoriteState.getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);
        if (pref.getString("VersionCode", "").equals("2024")) {
            include_title_2024.setVisibility(View.VISIBLE);
            include_title.setVisibility(View.GONE);
            tvTitle_2024.setTextColor(Color.BLACK);
            Main_2024Activity.fragmentShown = true;
        } else {
            Main_2021Activity.fragmentShowing = true;
            include_title_2024.setVisibility(View.GONE);
            include_title.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(Color.WHITE);
        }


        info_tv = findViewById(R.id.info_tv);

        // Each extra defaults to "" when missing, so later equals and contains calls on these
        // fields always get a string; the launching Intent must carry extras, because getExtras()
        // is dereferenced directly.
        Bundle bundle = getIntent().getExtras();
        OuterURL = bundle.getString("OuterURL", "");
        Title = bundle.getString("Title", "");
        Type = bundle.getString("Type", "");
        SN = bundle.getString("SN", "");
        PID = bundle.getString("PID", "");
        // Lowercasing lets the contains("main") and contains("account") checks match any casing of
        // the caller tag; for example, "MainPage" becomes "mainpage".
        from = bundle.getString("from", "").toLowerCase();
        Pre = bundle.getString("Pre", "");

        TrtcUtil_k.Companion companion = TrtcUtil_k.companionInstance;
        companion.setStatusBarBG(this);
        // When the caller is tagged main or account, the older bar's home button is hidden.
        if (from.contains("main") || from.contains("account")) {
            right.setVisibility(View.GONE);
        }

        Log.d(LOG_TAG, "onCreate, inflate");

        iv_cw1 = findViewById(R.id.iv_cw1);
        iv_cw2 = findViewById(R.id.iv_cw2);
        iv_cw3 = findViewById(R.id.iv_cw3);
        iv_cw4 = findViewById(R.id.iv_cw4);
        iv_cw5 = findViewById(R.id.iv_cw5);
        iv_cw6 = findViewById(R.id.iv_cw6);
        stnIcon1 = findViewById(R.id.map_stationicon1);
        stnIcon2 = findViewById(R.id.map_stationicon2);
        tv_DestName = findViewById(R.id.tv_DestName);
        tv_car_brand = findViewById(R.id.tv_car_brand);
        tv_train_number = findViewById(R.id.tv_train_number);
        tv_car_model = findViewById(R.id.tv_car_model);
        tv_car_group = findViewById(R.id.tv_car_group);
        tv_departure_time = findViewById(R.id.tv_departure_time);
        tv_closeing_time = findViewById(R.id.tv_closeing_time);
        car_info_clean_bt = findViewById(R.id.car_info_clean_bt);
        tv_car_weight_hint = findViewById(R.id.tv_car_weight_hint);
        // The hint, the time remark and the ll3 block start hidden; applyPageUrl and
        // updateCarWeightIcons later switch between ll2, the icon row, and ll3, the hint block.
        tv_car_weight_hint.setVisibility(View.GONE);
        tv_car_time_remark = findViewById(R.id.tv_car_time_remark);
        tv_car_time_remark.setVisibility(View.GONE);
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
        oldLine = "0";
        car_info_clean_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding the sheet here lasts only until the next train URL: applyPageUrl moves a
                // hidden sheet to collapsed, because that state falls into its final else branch.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        wv = findViewById(R.id.wv);
        // TrtcUtil applies the shared WebView defaults first, and the calls below override them;
        // textZoom 100 keeps page text at 100 percent whatever the system font scale is.
        TrtcUtil.SetWebviewDefaultSetting(wv, this);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The sheet starts both hidden and GONE; only the train-dynamics branches in
        // MyWebViewClient make it visible again.
        bottomSheet.setVisibility(View.GONE);
        wv.getSettings().setTextZoom(100);
        // MyWebViewClient is installed before the switch below starts loading, so the first
        // navigation and history callbacks already go through its per-Type routing.
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {

            //Get webview load URL progress bar
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // When progress reaches 100 and the loading dialog is showing, a Handler on the
                // main looper dismisses it 300 ms later; this covers every type, while
                // onPageFinished covers only the coupon types.
                if (newProgress == 100) {
                    if (dialog != null && dialog.isShowing()) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 300);

                    }
                }
            }

            //Get webview title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        Log.d(LOG_TAG, "onCreate, Type: " + Type);
        // Each case records a usage key, wires the title bar through setBarBTNClickEvent and
        // starts one load. Cases that then call setOnClickListener on a back button replace the
        // listener that setBarBTNClickEvent installed, because a view keeps only its last click
        // listener. Any Type not listed falls to default, which loads OuterURL and logs "owv,"
        // plus the title.
        switch (Type) {
            case "路線擁擠度": {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_rcw", null);
                right.setVisibility(View.GONE);
                wv.loadUrl(OuterURL);
                companion.setBarBTNClickEvent(this, left_2024, right_2024, Title, tvTitle_2024, null, null, null, false);
                wv.getSettings().setBuiltInZoomControls(true); //support zoom
                wv.getSettings().setDisplayZoomControls(false); //disable build in zoom button
                wv.getSettings().setSupportZoom(true);
                break;
            }
            case "動態資訊": {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di3", null);
                // Title is overwritten so that onBackPressed, which compares Title as well as
                // Type, treats this screen as a train-dynamics page.
                Title = "列車動態資訊";
                right_2024.setVisibility(View.GONE);
                companion.setBarBTNClickEvent(this, left_2024, right_2024, "列車動態資訊", tvTitle_2024, null, null, null, false);
                // The current time in milliseconds is appended as t, so a load made at least a
                // millisecond after the previous one asks for a different URL.
                wv.loadUrl("https://ws.transit-app.example/cornerapp/V3?t=" + System.currentTimeMillis());
                wv.getSettings().setBuiltInZoomControls(true); //support zoom
                wv.getSettings().setDisplayZoomControls(false); //disable build in zoom button
                wv.getSettings().setSupportZoom(true);
                break;
            }
            case "遺失物協尋": {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_lnf", null);
                companion.setBarBTNClickEvent(this, left, right, Type, tvTitle_2024, null, null, null, false);
                wv.loadUrl("https://chatweb.transit-app.example");
                break;
            }
            case "常客優惠": {
                // The encoded uuid/password string is appended directly after OuterURL, so
                // OuterURL must already end exactly where that string belongs.
                wv.loadUrl(OuterURL + TrtcUtil.getEncodeUuidPw(this));
                Toast.makeText(this, "讀取中，請稍候!", Toast.LENGTH_SHORT).show();
                SingleHttpClient.sendLog(getApplicationContext(), "MemLottery");
                webAppInterface = new WebAppInterface();
                // The bridge is exposed to page scripts under the name "Android"; a call to its
                // postMessage starts the QR coupon exchange.
                wv.addJavascriptInterface(webAppInterface, "Android");
                companion.setBarBTNClickEvent(this, left_2024, right_2024, Title, tvTitle_2024, null, null, null, true);
                // This back listener replaces the bar's default one. A caller tagged main returns
                // to Main_2024Activity with "ToMainbyCoupon", one tagged account returns with
                // "ToAccountbyCoupon", main being checked first, and any other caller just
                // finishes.
                left_2024.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (from.contains("main")) {
                            IntentUtil.goAppMainPage(Inner4OuterLink2024.this, Main_2024Activity.class, "ToMainbyCoupon");
                            return;
                        }
                        if (from.contains("account")) {
                            IntentUtil.goAppMainPage(Inner4OuterLink2024.this, Main_2024Activity.class, "ToAccountbyCoupon");
                            return;
                        }
                        finish();
                    }
                });
                break;
            }
            case "TravelPass": {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_lyyh", null);
                // The same preference that chose the title bar is read again, so the visible bar's
                // back button gets the QR-aware listener.
                pref = MyFavoriteState.getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);
                if (pref.getString("VersionCode", "").equals("2024")) {
                    left.setVisibility(View.GONE);
                    companion.setBarBTNClickEvent(this, left_2024, right_2024, Title, tvTitle_2024, null, null, null, false);
                    left_2024.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (IsQRcode) {
                                if (wv.canGoBack()) {
                                    wv.goBack();
                                } else {
                                    IsQRcode = false;
                                    IntentUtil.goAppMainPage(Inner4OuterLink2024.this, Welcome.class, "ToMain");
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    companion.setBarBTNClickEvent(this, left, right, Title, tvTitle, null, null, null, false);
                    left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (IsQRcode) {
                                if (wv.canGoBack()) {
                                    wv.goBack();
                                } else {
                                    IsQRcode = false;
                                    IntentUtil.goAppMainPage(Inner4OuterLink2024.this, Welcome.class, "ToMain");
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
                // SN is appended to OuterURL to form the page address.
                wv.loadUrl(OuterURL + SN);
                // This assignment runs in both branches, so the older bar's back button always
                // ends with this listener, replacing the one set in the else branch above.
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (IsQRcode) {
                            if (wv.canGoBack()) {
                                wv.goBack();
                            } else {
                                IsQRcode = false;
                                IntentUtil.goAppMainPage(Inner4OuterLink2024.this, Welcome.class, "ToMain");
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
                break;
            }
            // Same setup as "動態資訊", but with its own usage key and a fixed line parameter in the
            // URL.
            case "U型動態資訊":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di2", null);
                Title = "U型動態資訊";
                right_2024.setVisibility(View.GONE);
                companion.setBarBTNClickEvent(this, left_2024, right_2024, Title, tvTitle_2024, null, null, null, false);
                wv.loadUrl("https://ws.transit-app.example/cornerapp/V2/?line=BR&?t=" + System.currentTimeMillis());
                wv.getSettings().setBuiltInZoomControls(true); //support zoom
                wv.getSettings().setDisplayZoomControls(false); //disable build in zoom button
                wv.getSettings().setSupportZoom(true);
                break;
            case "Line抽獎":
                // Only the encoded uuid is appended here, not the uuid/password form used by the
                // "常客優惠" and push-coupon cases.
                wv.loadUrl(OuterURL + TrtcUtil.getEncodeUuid(this));
                companion.setBarBTNClickEvent(this, left, right, Title, tvTitle, null, null, null, false);
                break;
            case "徽章說明":
                wv.loadUrl(OuterURL);
                companion.setBarBTNClickEvent(this, left, right, Title, tvTitle_2024, null, null, null, false);
                break;
            case "列車動態":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di", null);
                right.setVisibility(View.GONE);
                companion.setBarBTNClickEvent(this, left_2024, right_2024, Title, tvTitle_2024, null, null, null, false);
                wv.loadUrl(OuterURL);
                wv.getSettings().setBuiltInZoomControls(true); //support zoom
                wv.getSettings().setDisplayZoomControls(false); //disable build in zoom button
                wv.getSettings().setSupportZoom(true);

                break;
            case "推播優惠券":
                // pcID is the only extra this case reads besides Type; it goes into both the PID
                // query parameter and the "FCM2-" log tag, and an absent value is concatenated as
                // the text "null".
                String CID = bundle.getString("pcID");
                companion.setBarBTNClickEvent(this, left, right, "推播優惠券", tvTitle, null, null, null, false);
                String urlStr = "https://ws.transit-app.example/Lottery/PersonlPrizeList.aspx?" + "&AT=4&PID=" + CID + "&U=" + TrtcUtil.getEncodeUuidPw(this);
                wv.loadUrl(urlStr);
                SingleHttpClient.sendLog(getApplicationContext(), "FCM2-" + CID);


                break;
            // Both labels share initCouponPage, which reads Type again to choose between the "all"
            // and "member" endpoints.
            case "我的優惠券":
            case "更多優惠券": {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_cp", null);
                initCouponPage();
                break;
            }
            case "找優惠GO": {
                // Title is set to match the Type, because onBackPressed and loadUrlWithBar read
                // Title.
                Title = "找優惠GO";
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_finddeals", null);
                initFindCouponPage();
                break;
            }
            case "MetroSpace": {
                companion.setBarBTNClickEvent(this, left, right, "捷空間", tvTitle_2024, null, null, null, false);
                Context context = MyFavoriteState.getContext();
                // The partner token is an AES-encrypted uuid made with the MetroSpace IV and the
                // key resource with "05" appended.
                String strAESUuid = companion.getAESUuidByPartner(Inner4OuterLink2024.this, context.getString(R.string.IV_MetroSpace), context.getString(R.string.METROKEY) + "05");

                try {
                    // 將中文轉為UrlEncode
                    String strEncodeUuid = URLEncoder.encode(strAESUuid, "UTF-8");
                    String param = "tokenForSpaceweb=" + strEncodeUuid + "&checksumForSpaceweb=";
                    // 與salt組字串，用sha1加密後轉大寫
                    String CheckSum = TrtcUtil.shaSHA1Encrypt(strAESUuid + context.getString(R.string.salt_MetroSpace)).toUpperCase();

                    param += CheckSum;
                    Toast.makeText(Inner4OuterLink2024.this, "讀取中，請稍候!", Toast.LENGTH_SHORT).show();
                    // postUrl sends the bytes of param as the POST body; if any step above throws,
                    // the exception is only printed and nothing is loaded into the WebView.
                    wv.postUrl("https://mobileapp.transit-app.example/spaceweb/spacetransfer.aspx", param.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "旅遊票推薦": {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_lytj", null);
                // This type opens the external browser and loads nothing into the WebView.
                IntentUtil.goToBrowserLink(this, "https://web.transit-app.example/qrcode/ticket_advisor/index.html");
                break;
            }
            case "pushcoupon":
                Toast.makeText(Inner4OuterLink2024.this, "讀取中，請稍候!", Toast.LENGTH_SHORT).show();
                // The encoded string follows "AT=4" directly, and the PID extra is appended last
                // after a fixed CID of 1.
                String urlStr_Q = "https://ws.transit-app.example/Lottery/PersonlPrizeList.aspx?" +
                        "AT=4" + TrtcUtil.getEncodeUuidPw(this) + "&CID=1&PID=" + PID;
                wv.loadUrl(urlStr_Q);
                companion.setBarBTNClickEvent(this, left, right, Title, tvTitle_2024, null, null, null, false);
                break;
            default:
                String T = Title;
                wv.loadUrl(OuterURL);
                SingleHttpClient.sendLog(getApplicationContext(), "owv," + T);
                companion.setBarBTNClickEvent(this, left_2024, right_2024, Title, tvTitle_2024, null, null, null, false);
                break;
        }

        // Both callbacks are empty, so registering them does not change how the sheet behaves.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Installs the bridge, configures the visible bar, then shows the loading dialog before
     * checking the member's card status off the main thread. A status message containing "密碼錯誤"
     * leads to a dialog that clears credentials and opens AddMember. Any other failure, or a blank
     * stored member uuid, loads the guest coupon page. Otherwise an encrypted status token is
     * posted to the "all" or "member" endpoint.
     */
    private void initCouponPage() {
        webAppInterface = new WebAppInterface();
        wv.addJavascriptInterface(webAppInterface, "Android");
        SharedPreferences pref = MyFavoriteState.getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);

        if (pref.getString("VersionCode", "").equals("2024")) {
            // In the 2024 bar, back from a main-tagged caller returns to Main_2024Activity with
            // "ToMainbyCoupon"; every other caller, including account-tagged ones, just finishes.
            TrtcUtil_k.companionInstance.setBarBTNClickEvent(Inner4OuterLink2024.this, left_2024, right_2024, "優惠券", tvTitle_2024, null, null, null, true);
            tvTitle_2024.setText("優惠券");
            tvTitle_2024.setTextColor(Color.BLACK);
            left_2024.setOnClickListener(view -> {
                if (from.contains("main")) {
                    IntentUtil.goAppMainPage(Inner4OuterLink2024.this, Main_2024Activity.class, "ToMainbyCoupon");
                } else {
                    finish();
                }
            });
        } else {
            TrtcUtil_k.companionInstance.setBarBTNClickEvent(Inner4OuterLink2024.this, left, right, "優惠券", tvTitle, null, null, null, true);
            // The older bar's header is set to the Title extra after setBarBTNClickEvent runs, and
            // its back button tells apart main, account and other callers.
            tvTitle.setText(Title);
            left.setOnClickListener(v -> {
                if (from.contains("main")) {
                    IntentUtil.goAppMainPage(this, Main_2021Activity.class, "ToMainbyCoupon");
                } else if (from.contains("account")) {
                    IntentUtil.goAppMainPage(this, Main_2021Activity.class, "ToAccountbyCoupon");
                } else {
                    finish();
                }
            });
        }
        Toast.makeText(Inner4OuterLink2024.this, "讀取中，請稍候!", Toast.LENGTH_SHORT).show();

        // Only for the "michelin" entry point does the older home button simply finish.
        if (Pre.equals("michelin")) {
            right.setOnClickListener(view -> finish());
        }

        // The dialog is shown before the request, so it covers both the network round trip and the
        // page load; onPageFinished or the progress callback closes it.
        showAdDialog();

        // queryUserRegCard does blocking network I/O, so it runs on Schedulers.io(); the
        // subscriber then runs on the main thread, where the WebView may be used.
        Observable.fromCallable(() -> {
            return queryUserRegCard();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // A failed status whose message contains "密碼錯誤" shows a warning whose confirm button
            // clears the stored member data and opens AddMember; other failures load the guest
            // coupon page.
            if (!response.status) {
                if (response.msg.contains("密碼錯誤")) {
                    new SweetAlertDialog(Inner4OuterLink2024.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setContentText("驗證已過期，請重新登入")
                            .setConfirmText("確定")
                            .setConfirmClickListener(dialog -> clearMemberAndGoAddMember(dialog)).show();
                    return;
                }
                wv.loadUrl(getString(R.string.link_coupon_guest));
                return;
            }

            String mS_UUID = TrtcUtil.getMemberUUID(Inner4OuterLink2024.this);

            // Even after a successful status, a stored member uuid that is blank after trimming,
            // such as "  ", sends the user to the guest page.
            if (mS_UUID.trim().equals("")) {
                wv.loadUrl(getString(R.string.link_coupon_guest));
                return;
            }

            Context context = MyFavoriteState.getContext();
            String strAESUuid = TrtcUtil.getAESUuid(Inner4OuterLink2024.this, context.getString(R.string.IV_Coupon), context.getString(R.string.METROKEY) + "01");
            // The body is "couponstatus=" plus the token, followed by "|all" for "更多優惠券" or
            // "|member" otherwise, and it is posted to the matching link resource.
            String param = "couponstatus=" + strAESUuid;
            if (Type.equals("更多優惠券")) {
                param += "|all";
                wv.postUrl(getString(R.string.link_coupon_all), param.getBytes());
            } else {
                param += "|member";
                wv.postUrl(getString(R.string.link_coupon_member), param.getBytes());
            }
        }, throwable -> {
            // Any error, including an IOException from queryUserRegCard, is sent to the remote log
            // as a stack trace and a toast is shown.
            SingleHttpClient.sendLog(getApplicationContext(), Log.getStackTraceString(throwable));
            Toast.makeText(this, "WS解析訊息:", Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Fetches the deals page HTML itself with a signed POST and injects it into the WebView,
     * instead of letting the WebView navigate there. The locals left, right and tvTitle shadow the
     * fields but find the same views by id. Back is delegated to onBackPressed, so history steps
     * apply.
     */
    private void initFindCouponPage() {
        webAppInterface = new WebAppInterface();

        wv.addJavascriptInterface(webAppInterface, "Android");

        ImageView left = findViewById(R.id.iv_back);
        ImageView right = findViewById(R.id.iv_home);
        TextView tvTitle = findViewById(R.id.tv_header);
        TrtcUtil_k.companionInstance.setBarBTNClickEvent(Inner4OuterLink2024.this, left, right, "找優惠GO", tvTitle, null, null, null, true);
        left.setOnClickListener(v -> onBackPressed());

        if (Pre.equals("michelin")) {
            right.setOnClickListener(v -> finish());
        }

        showAdDialog();

        Observable.fromCallable(() -> {
            // PostUtils blocks, hence Schedulers.io(); it returns null on a non-200 status or an
            // exception, and RxJava 3's fromCallable turns a null result into a
            // NullPointerException delivered to the error handler below.
            return PostUtils(Inner4OuterLink2024.this, OuterURL);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (Type.equals("找優惠GO")) {
                // OuterURL serves as the base URL, so relative links and resources in the fetched
                // HTML resolve against it; in the shown code only the "找優惠GO" case calls this
                // method, so the Type check holds.
                wv.loadDataWithBaseURL(OuterURL, result, "text/html", "utf-8", null);
            }
        }, throwable -> {
            SingleHttpClient.sendLog(getApplicationContext(), Log.getStackTraceString(throwable));
            Toast.makeText(this, "WS解析訊息:", Toast.LENGTH_LONG).show();
        });
    }

    /**
     * For the train-dynamics screens, matched by Title or Type, back closes the screen even when
     * the WebView has history; other screens step back through history first and finish only when
     * none is left.
     */
    @Override
    public void onBackPressed() {
        if (wv.canGoBack()) {
            if (Title.equals("列車動態資訊") || Title.equals("路線擁擠度") || Title.equals("相約列車") || Type.equals("路線擁擠度") || Type.equals("動態資訊") || Type.equals("列車動態") || Type.equals("U型動態資訊")) {
                finish();
            } else wv.goBack();

        } else {
            finish();
        }
    }

    /**
     * Both notice confirm handlers clear pDialog_flag so the next qualifying URL can show a notice
     * again, then dismiss the dialog passed as the first argument.
     */
    private void onLineNoticeConfirm(SweetAlertDialog dialog, SweetAlertDialog sweetAlertDialog) {
        pDialog_flag = false;
        dialog.dismiss();
    }

    private void onBranchNoticeConfirm(SweetAlertDialog dialog, SweetAlertDialog sweetAlertDialog) {
        pDialog_flag = false;
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1000 is the one checkCameraPermission uses; only the first result is
        // checked because a single permission is requested, and an empty result array counts as
        // denied.
        if (requestCode == 1000) {
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                openCameraToScanQRCode(this);
            } else {
                Toast.makeText(this,
                        "您必須使用同意相機才可繼續，請至應用程式資訊查看相機權限是否開啟", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Routes navigation per Type, keeps the bottom sheet in step with the train pages, and closes
     * the loading dialog for coupon pages; created once in onCreate, it reads and writes the
     * activity's fields directly.
     */
    private class MyWebViewClient extends WebViewClient {
        boolean isPageError = false;

        // Loads the given URL with the plain title bar and zoom enabled
        private void loadUrlWithBar(String url) {
            // Loads url in the same WebView and switches to the older title bar's views with the
            // home button hidden, enabling zoom and hiding both scroll bars; it is reached through
            // runOnUiThread from shouldOverrideUrlLoading.
            wv.loadUrl(url);
            ImageView back = findViewById(R.id.iv_back);
            ImageView home = findViewById(R.id.iv_home);
            TextView header = findViewById(R.id.tv_header);
            home.setVisibility(View.GONE);
            TrtcUtil_k.companionInstance.setBarBTNClickEvent(Inner4OuterLink2024.this, back, home, Title, header, null, null, null, false);
            wv.getSettings().setBuiltInZoomControls(true);
            wv.getSettings().setDisplayZoomControls(false);
            wv.getSettings().setSupportZoom(true);
            wv.setHorizontalScrollBarEnabled(false);
            wv.setVerticalScrollBarEnabled(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every intercepted navigation first hides the sheet; the train-dynamics branch below
            // shows it again.
            bottomSheet.setVisibility(View.GONE);
            // On coupon pages, only URLs containing one of the two coupon host strings stay in the
            // WebView; any other URL opens in the external browser, and returning true stops the
            // WebView from loading it.
            if (Type.equals("更多優惠券") || Type.equals("我的優惠券")) {
                if (!url.contains("https://ws.transit-app.example") && !url.contains("https://wstest.transit-app.example")) {
                    IntentUtil.goToBrowserLink(Inner4OuterLink2024.this, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            // A URL with the "#metroOutlink" marker, or one on the forms short-link host, is sent
            // to the browser with the marker removed; for example, "page#metroOutlink" becomes
            // "page".
            if (url.contains("#metroOutlink") || url.contains("https://forms.gle")) {
                String link = url.replace("#metroOutlink", "");
                IntentUtil.goToBrowserLink(Inner4OuterLink2024.this, link);
                return true;
            }
            // Payment intent URLs go to the browser helper instead of being loaded as pages.
            if (url.contains("intent://pay/payment/")) {
                IntentUtil.goToBrowserLink(Inner4OuterLink2024.this, url);
                return true;
            }
            // For train types, the navigation is parsed into the sheet and the WebView does not
            // follow it, except for URLs on the mobile site host, which loadUrlWithBar then loads
            // in the same view.
            if (Type.equals("動態資訊") || Type.equals("路線擁擠度") || Type.equals("列車動態") || Type.equals("U型動態資訊")) {
                bottomSheet.setVisibility(View.VISIBLE);
                applyPageUrl(url);
                if (url.contains("https://m.transit-app.example")) {
                    runOnUiThread(() -> {
                        loadUrlWithBar(url);
                    });
                }
                return true;
            }


            // Every other URL gets the default handling, which lets the WebView load it.
            return super.shouldOverrideUrlLoading(view, url);
        }


        //動態資訊會使用doUpdateVisitedHistory等待網頁重新整理後再解析
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // doUpdateVisitedHistory also fires for URL changes that do not pass through
            // shouldOverrideUrlLoading, so train pages are re-parsed here. Before first_flag is
            // set the sheet is forced hidden; afterwards its state is re-set to itself. Exceptions
            // from parsing are only logged.
            super.doUpdateVisitedHistory(view, url, isReload);
            if (Type.equals("動態資訊") || Type.equals("路線擁擠度") || Type.equals("列車動態") || Type.equals("U型動態資訊")) {
                bottomSheet.setVisibility(View.VISIBLE);
                if (first_flag) {
                    bottomSheetBehavior.setState(bottomSheetBehavior.getState());
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                try {
                    applyPageUrl(url);
                } catch (Exception e) {
                    Log.e("tag", "error " + e);
                }
            } else {
                bottomSheet.setVisibility(View.GONE);
            }


        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isPageError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // For the three coupon types, the loading dialog closes when a page finishes; "找優惠GO"
            // waits for the page whose URL equals the coupon20 home URL, ignoring case, so earlier
            // pages keep the dialog up. The isDestroyed check skips dismissal once the activity is
            // gone, and any exception is logged instead of escaping the WebView callback.
            if (Type.equals("更多優惠券") || Type.equals("我的優惠券") || Type.equals("找優惠GO")) {
                try {
                    Log.d(LOG_TAG, "Inner4OuterLink is destroyed: " + isDestroyed());
                    if (!isDestroyed() && dialog != null && dialog.isShowing()) {
                        if (Type.equals("找優惠GO")) {
                            if (url.equalsIgnoreCase(getString(R.string.coupon20_home_url))) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "onPageFinished error: " + Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Each reported load error is sent to the remote log with its description prefixed by
            // "Err".
            SingleHttpClient.sendLog(Inner4OuterLink2024.this, "Err" + error.getDescription());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(Inner4OuterLink2024.this);
            builder.setMessage("SSL 驗證錯誤");
            builder.setPositiveButton("continue", (dialog, which) -> handler.cancel());
            builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //eng
    public String stationENNamebyid(String id) {

        // Each entry of the string array must read "id,name": the id is the text before the first
        // comma, so an entry without a comma makes substring throw. The loop scans every entry and
        // keeps the match, then returns its name with "id," removed and whitespace trimmed, or
        // null when no entry matches. For example, "A1, Alpha" gives "Alpha" for id "A1".
        String[] EngArray = getResources().getStringArray(R.array.engstationname);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < EngArray.length; i++) {

            String key = EngArray[i].substring(0, EngArray[i].indexOf(","));
            if (id.equals(key)) {
                map.put(key, EngArray[i].replace((key + ","), "").trim());

            }

        }

        return map.get(id);
    }


    //jp
    public String stationJPNamebyid(String id) {

        // Same lookup against the Japanese name array; it returns null when the id is absent.
        String[] JpArray = getResources().getStringArray(R.array.jp_station_name);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < JpArray.length; i++) {

            String key = JpArray[i].substring(0, JpArray[i].indexOf(","));
            if (id.equals(key)) {
                map.put(key, JpArray[i].replace((key + ","), "").trim());
            }

        }

        return map.get(id);
    }

    //kr
    public String stationKRNamebyid(String id) {

        // Same lookup against the Korean name array; it returns null when the id is absent.
        String[] KrArray = getResources().getStringArray(R.array.kr_station_name);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < KrArray.length; i++) {

            String key = KrArray[i].substring(0, KrArray[i].indexOf(","));
            if (id.equals(key)) {
                map.put(key, KrArray[i].replace((key + ","), "").trim());
            }

        }

        return map.get(id);
    }

    /**
     * Shows crowding for cars 1 to 6 from one CartWeightInfo. A null info hides all six icons and
     * shows the hint in the lngStyle language. Otherwise levels 4 down to 1 pick each car's icon
     * and spoken description, while 0 or any other value makes that car's icon invisible. All six
     * are made visible first, so icons hidden by an earlier update come back.
     */
    private void updateCarWeightIcons(CartWeightInfo weightInfo, Uri uri) {
        List<CartWeightInfo> cartWeightInfoList = new ArrayList<>();
        if (weightInfo != null) {
            // The destination id from the URL is attached to the info before use, so uri must be
            // non-null whenever info is present.
            weightInfo.setDestName(uri.getQueryParameter("dest"));
            cartWeightInfoList.add(weightInfo);
        }
        iv_cw1.setVisibility(View.VISIBLE);
        iv_cw2.setVisibility(View.VISIBLE);
        iv_cw3.setVisibility(View.VISIBLE);
        iv_cw4.setVisibility(View.VISIBLE);
        iv_cw5.setVisibility(View.VISIBLE);
        iv_cw6.setVisibility(View.VISIBLE);
        if (cartWeightInfoList.size() > 0) {
            // Car 1 uses the header icon variants and has one extra rule: level 0 replaces the
            // icon row with the hint block, and that hint is always the Chinese text whatever
            // lngStyle is. For example, levels 3,2,2,1,0,0 show cars 1 to 4 and leave cars 5 and 6
            // invisible.
            switch (cartWeightInfoList.get(0).getCat1_l()) {
                case 4:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                    iv_cw1.setContentDescription("第1 車廂 人多");
                    break;
                case 3:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                    iv_cw1.setContentDescription("第1 車廂 略多");
                    break;
                case 2:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l2_new_header);
                    iv_cw1.setContentDescription("第1 車廂 普通");
                    break;
                case 1:
                    iv_cw1.setImageResource(R.drawable.ic_st_cw_l1_new_header);
                    iv_cw1.setContentDescription("第1 車廂 舒適");
                    break;
                case 0:
                    iv_cw1.setVisibility(View.INVISIBLE);
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.VISIBLE);
                    tv_car_weight_hint.setVisibility(View.VISIBLE);
                    tv_car_weight_hint.setText("目前暫無車廂擁擠度");
                    tv_car_weight_hint.setContentDescription("目前暫無車廂擁擠度");
                    break;
                // A value outside 0 to 4 also hides the icon but sets a "暫無資料" description.
                default:
                    iv_cw1.setVisibility(View.INVISIBLE);
                    iv_cw1.setContentDescription("暫無資料");
                    break;
            }
            // Cars 2 to 6 repeat the same mapping with the regular icons; for them, level 0 only
            // hides that car's icon.
            switch (cartWeightInfoList.get(0).getCat2_l()) {
                case 4:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw2.setContentDescription("第2 車廂 人多");
                    break;
                case 3:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw2.setContentDescription("第2 車廂 略多");
                    break;
                case 2:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw2.setContentDescription("第2 車廂 普通");
                    break;
                case 1:
                    iv_cw2.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw2.setContentDescription("第2 車廂 舒適");
                    break;
                case 0:
                    iv_cw2.setVisibility(View.INVISIBLE);
                    break;
                default:
                    iv_cw2.setVisibility(View.INVISIBLE);
                    iv_cw2.setContentDescription("暫無資料");
                    break;
            }
            switch (cartWeightInfoList.get(0).getCat3_l()) {
                case 4:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw3.setContentDescription("第3 車廂 人多");
                    break;
                case 3:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw3.setContentDescription("第3 車廂 略多");
                    break;
                case 2:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw3.setContentDescription("第3 車廂 普通");
                    break;
                case 1:
                    iv_cw3.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw3.setContentDescription("第3 車廂 舒適");
                    break;
                case 0:
                    iv_cw3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    iv_cw3.setVisibility(View.INVISIBLE);
                    iv_cw3.setContentDescription("暫無資料");
                    break;
            }
            switch (cartWeightInfoList.get(0).getCat4_l()) {
                case 4:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw4.setContentDescription("第4 車廂 人多");
                    break;
                case 3:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw4.setContentDescription("第4 車廂 略多");
                    break;
                case 2:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw4.setContentDescription("第4 車廂 普通");
                    break;
                case 1:
                    iv_cw4.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw4.setContentDescription("第4 車廂 舒適");
                    break;
                case 0:
                    iv_cw4.setVisibility(View.INVISIBLE);
                    break;
                default:
                    iv_cw4.setVisibility(View.INVISIBLE);
                    iv_cw4.setContentDescription("暫無資料");
                    break;
            }
            switch (cartWeightInfoList.get(0).getCat5_l()) {
                case 4:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw5.setContentDescription("第5 車廂 人多");
                    break;
                case 3:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw5.setContentDescription("第5 車廂 略多");
                    break;
                case 2:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw5.setContentDescription("第5 車廂 普通");
                    break;
                case 1:
                    iv_cw5.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw5.setContentDescription("第5 車廂 舒適");
                    break;
                case 0:
                    iv_cw5.setVisibility(View.INVISIBLE);
                    break;
                default:
                    iv_cw5.setVisibility(View.INVISIBLE);
                    iv_cw5.setContentDescription("暫無資料");
                    break;
            }
            switch (cartWeightInfoList.get(0).getCat6_l()) {
                case 4:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l4_new);
                    iv_cw6.setContentDescription("第6 車廂 人多");
                    break;
                case 3:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l3_new);
                    iv_cw6.setContentDescription("第6 車廂 略多");
                    break;
                case 2:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l2_new);
                    iv_cw6.setContentDescription("第6 車廂 普通");
                    break;
                case 1:
                    iv_cw6.setImageResource(R.drawable.ic_st_cw_l1_new);
                    iv_cw6.setContentDescription("第6 車廂 舒適");
                    break;
                case 0:
                    iv_cw6.setVisibility(View.INVISIBLE);
                    break;
                default:
                    iv_cw6.setVisibility(View.INVISIBLE);
                    iv_cw6.setContentDescription("暫無資料");
            }
        } else {
            // With no parsed info, the whole icon row is replaced by the hint block, whose text
            // follows lngStyle.
            iv_cw1.setVisibility(View.INVISIBLE);
            iv_cw2.setVisibility(View.INVISIBLE);
            iv_cw3.setVisibility(View.INVISIBLE);
            iv_cw4.setVisibility(View.INVISIBLE);
            iv_cw5.setVisibility(View.INVISIBLE);
            iv_cw6.setVisibility(View.INVISIBLE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.VISIBLE);
            tv_car_weight_hint.setVisibility(View.VISIBLE);
            if (lngStyle.equals("tw")) {
                tv_car_weight_hint.setText("目前暫無車廂擁擠度");
            } else if (lngStyle.equals("en")) {
                tv_car_weight_hint.setText("Currently no information");
            } else if (lngStyle.equals("jp")) {
                tv_car_weight_hint.setText("現在情報はありません");
            } else if (lngStyle.equals("kr")) {
                tv_car_weight_hint.setText("현재 정보가 없습니다");
            }
        }
    }

    private void clearMemberAndGoAddMember(SweetAlertDialog dialog) {
        // The stored uuid, phone number and password are set to "", so a later initCouponPage
        // finds a blank uuid and loads the guest page; AddMember opens afterwards.
        TrtcUtil.setMemberUUID(this, "");
        TrtcUtil.setMemberPhonenumber(this, "");
        TrtcUtil.setMemberPassword(this, "");
        IntentUtil.goAppInnerPage(Inner4OuterLink2024.this, AddMember.class);
    }

    private void checkCameraPermission() {
        String permission = Manifest.permission.CAMERA;

        // The flag is true when the camera permission is currently denied. In that case a request
        // with code 1000 is made and the scan starts from onRequestPermissionsResult; otherwise
        // the scanner opens at once.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_DENIED;

        if (isGranted) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1000);
        } else {
            Log.d(LOG_TAG, permission + " already granted");
            openCameraToScanQRCode(Inner4OuterLink2024.this);
        }
    }

    /**
     * Runs on an IO thread from applyPageUrl's "br"/"y" branch: it records the usage key for the
     * current Type, then calls the service with the sPVID and sTID parameters and returns its XML
     * text.
     */
    private String fetchCarWeightBr(Uri uri) {
        switch (Type) {
            case "動態資訊":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di3", null);
                break;
            case "路線擁擠度":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_rcw", null);
                break;
            case "U型動態資訊":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di2", null);
                break;
        }
        return TrtcUtil.callWS_BR(this, uri.getQueryParameter("sPVID"), uri.getQueryParameter("sTID"));
    }

    private void onCarWeightBrLoaded(CartWeightInfo[] cartWeightInfo, Uri uri, String xmlString) {
        // The one-element array, created per applyPageUrl call, lets this callback store the info
        // parsed with the key "br" before the icons are drawn.
        cartWeightInfo[0] = TrtcUtil.parseXML1(xmlString, "br");
        updateCarWeightIcons(cartWeightInfo[0], uri);
    }

    /**
     * Same as fetchCarWeightBr, but queries by train number from the tnum parameter.
     */
    private String fetchCarWeightKao(Uri uri) {
        switch (Type) {
            case "動態資訊":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di3", null);
                break;
            case "路線擁擠度":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_rcw", null);
                break;
            case "U型動態資訊":
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di2", null);
                break;
        }
        return TrtcUtil.callWS_kao(this, uri.getQueryParameter("tnum"));
    }

    private void onCarWeightKaoLoaded(CartWeightInfo[] cartWeightInfo, Uri uri, String xmlString) {
        // strLine is read when the response arrives, so it is the line from the most recent
        // applyPageUrl call at that moment, not necessarily the one that started this request.
        cartWeightInfo[0] = TrtcUtil.parseXML1(xmlString, strLine);
        updateCarWeightIcons(cartWeightInfo[0], uri);
    }

    /**
     * Maps the four known source brand names into "tw", "en", "jp" or "kr"; "tw" returns the name
     * unchanged, and an unknown brand or language yields an empty string.
     */
    private String translateBrandName(String language, String brandName) {
        String translatedName = new String();
        switch (brandName) {
            case "西門子":
                if (language.equals("tw")) translatedName = "西門子";
                else if (language.equals("en")) translatedName = "Siemens";
                else if (language.equals("jp")) translatedName = "シーメンス";
                else if (language.equals("kr")) translatedName = "지멘스";
                break;
            case "馬特拉":
                if (language.equals("tw")) translatedName = "馬特拉";
                else if (language.equals("en")) translatedName = "Matra";
                else if (language.equals("jp")) translatedName = "マトラ";
                else if (language.equals("kr")) translatedName = "마트라";
                break;
            case "龐巴迪":
                if (language.equals("tw")) translatedName = "龐巴迪";
                else if (language.equals("en")) translatedName = "Bombardier";
                else if (language.equals("jp")) translatedName = "ボンバルディア";
                else if (language.equals("kr")) translatedName = "봄바디어";
                break;
            case "川崎重工":
                if (language.equals("tw")) translatedName = "川崎重工";
                else if (language.equals("en")) translatedName = "Kawasaki";
                else if (language.equals("jp")) translatedName = "川崎重工";
                else if (language.equals("kr")) translatedName = "가와사키 중공업";
                break;
        }
        return translatedName;
    }

    /**
     * Reuses the interstitial-ad layout as a loading indicator: its go button, close icon and
     * don't-show checkbox are hidden, and the picture is 480 px tall and plays an animated loading
     * GIF through Glide. The dialog is stored in the dialog field, replacing any earlier one, so
     * the WebView callbacks close the latest.
     */
    private void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Inner4OuterLink2024.this, R.style.selectorDialog);
        final View adView = getLayoutInflater().inflate(R.layout.interstitial_ad, null);
        builder.setView(adView);
        Button btn_Go = adView.findViewById(R.id.btn_GO);
        btn_Go.setVisibility(View.GONE);
        ImageView close = adView.findViewById(R.id.img_close);
        close.setVisibility(View.GONE);
        ImageView adPic = adView.findViewById(R.id.img_ADPic);
        adPic.getLayoutParams().height = 480;
        adPic.getLayoutParams().height = 480;
        Glide.with(Inner4OuterLink2024.this).asGif().load(R.drawable.loading200).into(adPic);
        CheckBox noshow = adView.findViewById(R.id.ck_noshow);
        noshow.setVisibility(View.GONE);
        dialog = builder.create();
        dialog.show();
    }

    private void openCameraToScanQRCode(Activity activity) {
        // IntentIntegrator launches the ZXing scanner from the given activity; the 300000 ms
        // timeout is five minutes, the orientation is locked, and the scanned text comes back
        // through onActivityResult.
        IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
        intentIntegrator.setPrompt("請掃描");
        intentIntegrator.setTimeout(300000);
        intentIntegrator.setOrientationLocked(true);
        intentIntegrator.initiateScan();
    }

    /**
     * 透過retrofit送出memberCouponQR api
     */
    private MemberCouponQRRes requestMemberCouponQR() throws Exception {
        // Runs on an IO thread through fetchCouponExchange. The request carries the coupon id,
        // PCID and scanned QR from the bridge's message, plus an AES uuid made the same way as
        // initCouponPage's token. execute() blocks; a null response or any status other than 200
        // throws, and fetchCouponExchange logs that and turns it into false.
        MobileAppMetroService service = RetrofitUtils.getMobileAppMetroJsonInstance()
                .create(MobileAppMetroService.class);

        MemberCouponQRReq req = new MemberCouponQRReq();
        Context context = MyFavoriteState.getContext();
        req.setUUID(TrtcUtil.getAESUuid((Activity) Inner4OuterLink2024.this, context.getString(R.string.IV_Coupon), context.getString(R.string.METROKEY) + "01"));
        req.setCouponid(webAppInterface.getCouponMessage().getCouponid());
        req.setPCID(webAppInterface.getCouponMessage().getPCID());
        req.setQR(webAppInterface.getCouponMessage().getQR());

        Response<MemberCouponQRRes> response = service.memberCouponQR(req).execute();
        if (response == null || response.code() != 200) throw new Exception("can't sendMemberCouponQRApi");
        return response.body();
    }

    /**
     * Reads a train page URL's query parameters into the bottom sheet. First, lang relabels the
     * sheet and sets lngStyle, and line updates the line tracking. STInfo, when present, opens the
     * station page and skips the rest. Otherwise line plus dest fill the destination, the train
     * details and the crowding request. Last, a "y" line or a branch flag shows a one-time notice
     * in place of the sheet.
     */
    private void applyPageUrl(String url) {
        Uri uri = Uri.parse(url);// 返回Uri型態
        // Splitting on '&' only counts pieces: more than one means at least two parameters; for
        // example, "?line=R&dest=X" gives two pieces, which is what lets the sheet open.
        List<String> Link = Arrays.asList(url.split("&"));
        if (uri.getQueryParameter("lang") != null && !uri.getQueryParameter("lang").equals("")) {
            currentLang = uri.getQueryParameter("lang");
            // Title sizes are reset to 16 on every lang value and only English shrinks them to 12;
            // an unrecognised lang changes currentLang but leaves the labels and lngStyle as they
            // were.
            tv_departure_time_title.setTextSize(16);
            tv_closeing_time_title.setTextSize(16);
            if (currentLang.toLowerCase().equals("tw")) {
                lngStyle = "tw";
                tv_car_info_title.setText(R.string.car_info_title);
                tv_car_brand_title.setVisibility(View.VISIBLE);
                tv_car_brand_title.setText(R.string.car_brand_title);
                tv_train_number_title.setText(R.string.train_number_title);
                tv_car_model_title.setText(R.string.car_model_title);
                tv_car_group_title.setVisibility(View.VISIBLE);
                tv_car_group_title.setText(R.string.car_group_title);
                tv_departure_time_title.setText(R.string.departure_time_title);
                tv_closeing_time_title.setText(R.string.closeing_time_title);
            } else if (currentLang.toLowerCase().equals("en")) {
                lngStyle = "en";
                tv_car_info_title.setText(R.string.car_info_title_en);
                tv_car_brand_title.setVisibility(View.GONE);
                tv_car_brand_title.setText("");
                tv_train_number_title.setVisibility(View.GONE);
                tv_train_number_title.setText("");
                tv_car_model_title.setText(R.string.car_model_title_en);
                tv_car_group_title.setVisibility(View.VISIBLE);
                tv_car_group_title.setText(R.string.car_group_title_en);
                tv_departure_time_title.setText(R.string.departure_time_title_en);
                tv_closeing_time_title.setText(R.string.closeing_time_title_en);
                tv_departure_time_title.setTextSize(12);
                tv_closeing_time_title.setTextSize(12);
            } else if (currentLang.toLowerCase().equals("jp")) {
                lngStyle = "jp";
                tv_car_info_title.setText(R.string.car_info_title_jp);
                tv_car_brand_title.setText("");
                tv_car_brand_title.setVisibility(View.GONE);
                tv_train_number_title.setText(R.string.train_number_title_jp);
                tv_car_model_title.setText(R.string.car_model_title_jp);
                tv_car_group_title.setVisibility(View.VISIBLE);
                tv_car_group_title.setText(R.string.car_group_title_jp);
                tv_departure_time_title.setText(R.string.departure_time_title_jp);
                tv_closeing_time_title.setText(R.string.closeing_time_title_jp);
            } else if (currentLang.toLowerCase().equals("kr")) {
                lngStyle = "kr";
                tv_car_info_title.setText(R.string.car_info_title_kr);
                tv_car_brand_title.setVisibility(View.GONE);
                tv_car_brand_title.setText("");
                tv_train_number_title.setText(R.string.train_number_title_kr);
                tv_car_model_title.setText(R.string.car_model_title_kr);
                tv_car_group_title.setText("");
                tv_car_group_title.setVisibility(View.GONE);
                tv_departure_time_title.setText(R.string.departure_time_title_kr);
                tv_closeing_time_title.setText(R.string.closeing_time_title_kr);
            }
        }
        // Every path below leaves oldLine equal to currentLine; for example, oldLine "0" with line
        // "R" gives "R", and a later line "G" gives "G".
        if (uri.getQueryParameter("line") != null && !uri.getQueryParameter("line").equals("")) {
            currentLine = uri.getQueryParameter("line");
            if (first_flag) {
                if (oldLine != null && oldLine.equals("0")) {
                    oldLine = currentLine;
                } else {
                    if (!oldLine.equals(currentLine)) {
                        oldLine = currentLine;
                    }
                }
            } else {
                if (!oldLine.equals(uri.getQueryParameter("line"))) {
                    oldLine = currentLine;
                }
            }
        }
        if (uri.getQueryParameter("STInfo") != null && !uri.getQueryParameter("STInfo").equals("")) {
            // The station code is mapped to an id, and an empty result skips navigation; when
            // STInfo is present, the line/dest branch is not entered even if those parameters
            // exist.
            String STInfostr = Station.getStationIDByStationCode(uri.getQueryParameter("STInfo"));
            if (STInfostr.length() > 0) {
                Station routepointst = Station.getStationbyID(STInfostr);
                Bundle bundle = new Bundle();
                bundle.putString("StationName", routepointst.name);
                bundle.putString("Stationid", routepointst.id);
                bundle.putString("type", "st");
                IntentUtil.goAppInnerPage(this, st_all_frame.class, bundle);
            }

        } else if (uri.getQueryParameter("line") != null && !uri.getQueryParameter("line").equals("") && uri.getQueryParameter("dest") != null && !uri.getQueryParameter("dest").equals("")) {
            // dest holds a station id: "tw" uses the Station name, while the other languages look
            // the id up in their string arrays, which return null for an unknown id.
            Station routepointst = Station.getStationbyID(uri.getQueryParameter("dest"));
            if (lngStyle.equals("tw")) {
                tv_DestName.setText(routepointst.name);
            } else if (lngStyle.equals("en")) {
                tv_DestName.setText(stationENNamebyid(uri.getQueryParameter("dest")));
            } else if (lngStyle.equals("jp")) {
                tv_DestName.setText(stationJPNamebyid(uri.getQueryParameter("dest")));
            } else if (lngStyle.equals("kr")) {
                tv_DestName.setText(stationKRNamebyid(uri.getQueryParameter("dest")));
            }
            strLine = uri.getQueryParameter("line").toLowerCase();
            TrtcUtil.setStationNumberIcon_V3(routepointst.id, stnIcon2, stnIcon1, Inner4OuterLink2024.this);

            // The first such URL collapses the sheet and sets first_flag; later ones keep an
            // expanded, half-expanded or collapsed sheet as it is, and any other state, such as
            // hidden after the clean button, becomes collapsed.
            if (Link.size() > 1) {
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
            // Any line code containing 'b' other than "bl" becomes "br"; for example, "b" and
            // "brx" map to "br" while "bl" stays. Then "br" and "y" fetch crowding by sPVID/sTID,
            // and every other line fetches it by tnum.
            if (!strLine.equals("bl") && strLine.contains("b")) {
                strLine = "br";
            }
            CartWeightInfo[] cartWeightInfo = new CartWeightInfo[1];
            // The remark is hidden again on each call and reappears only when cend is missing on a
            // line other than "br" or "y".
            tv_car_time_remark.setVisibility(View.GONE);
            if (strLine.equals("br") || strLine.equals("y")) {
                Observable.fromCallable(() -> fetchCarWeightBr(uri)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onCarWeightBrLoaded(cartWeightInfo, uri, result), error -> Log.e(LOG_TAG, "error: " + android.util.Log.getStackTraceString(error)));
            } else {
                Observable.fromCallable(() -> fetchCarWeightKao(uri)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onCarWeightKaoLoaded(cartWeightInfo, uri, result), error -> Log.e(LOG_TAG, "error: " + android.util.Log.getStackTraceString(error)));
            }


            // With "tw" the brand shows the translated name alone, while the other languages put a
            // label line above it; a missing or empty cbrand shows the dash placeholder.
            if (uri.getQueryParameter("cbrand") != null && uri.getQueryParameter("cbrand").length() > 0) {
                tv_car_brand.setText(translateBrandName(lngStyle, uri.getQueryParameter("cbrand")));
                if (lngStyle.equals("jp")) {
                    tv_car_brand.setText("   メーカー: \n   " + translateBrandName(lngStyle, uri.getQueryParameter("cbrand")));
                } else if (lngStyle.equals("kr")) {
                    tv_car_brand.setText("   브랜드: \n   " + translateBrandName(lngStyle, uri.getQueryParameter("cbrand")));
                } else if (lngStyle.equals("en")) {
                    tv_car_brand.setText("   Manufacturer: \n   " + translateBrandName(lngStyle, uri.getQueryParameter("cbrand")));
                }
            } else {
                tv_car_brand.setText(" －－－－");
            }
            // Only English adds a label to the train number, both around a real number and around
            // the placeholder.
            if (uri.getQueryParameter("tnum") != null && uri.getQueryParameter("tnum").length() > 0) {
                tv_train_number.setText(uri.getQueryParameter("tnum"));
                if (lngStyle.equals("en")) {
                    tv_train_number.setText("   Train No.: \n   " + uri.getQueryParameter("tnum"));
                }
            } else {
                if (lngStyle.equals("en")) {
                    tv_train_number.setText("   Train No.: \n    －－－－");
                } else {
                    tv_train_number.setText(" －－－－");
                }
            }
            if (uri.getQueryParameter("cmodel") != null && uri.getQueryParameter("cmodel").length() > 0) {
                tv_car_model.setText(uri.getQueryParameter("cmodel"));
            } else {
                tv_car_model.setText(" －－－－");
            }
            // Only Korean adds a label line to the car group value.
            if (uri.getQueryParameter("cnm") != null && uri.getQueryParameter("cnm").length() > 0) {
                tv_car_group.setText(uri.getQueryParameter("cnm"));
                if (lngStyle.equals("kr")) {
                    tv_car_group.setText("   동력분산식 열차: \n   " + uri.getQueryParameter("cnm"));
                }
            } else {
                tv_car_group.setText(" －－－－");
            }
            if (uri.getQueryParameter("cstart") != null && uri.getQueryParameter("cstart").length() > 0) {
                tv_departure_time.setText(uri.getQueryParameter("cstart"));
            } else {
                tv_departure_time.setText(" －－－－");
            }
            if (uri.getQueryParameter("cend") != null && uri.getQueryParameter("cend").length() > 0) {
                tv_closeing_time.setText(uri.getQueryParameter("cend"));
            } else {
                tv_closeing_time.setText(" －－－－");

                if (strLine.equals("br") || strLine.equals("y")) {
                    tv_car_time_remark.setVisibility(View.GONE);
                } else tv_car_time_remark.setVisibility(View.VISIBLE);
            }

            // A fresh dialog is built on every call, so its isShowing() is false here;
            // pDialog_flag is what stops a second notice while one is open.
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            // For line "y" the sheet is made invisible and a localized notice is shown once;
            // confirming it clears the flag.
            if (strLine.equals("y")) {
                bottomSheet.setVisibility(View.INVISIBLE);
                if (!pDialog.isShowing()) {
                    if (!pDialog_flag) {
                        pDialog_flag = true;
                        if (lngStyle.equals("tw")) {
                            pDialog.setContentText("本路線尚未提供車廂擁擠度");
                            pDialog.setTitleText("提示");
                            pDialog.setConfirmText("確定");
                        } else if (lngStyle.equals("en")) {
                            pDialog.setContentText("Currently no information");
                            pDialog.setTitleText("Prompt Message");
                            pDialog.setConfirmText("OK");
                        } else if (lngStyle.equals("jp")) {
                            pDialog.setContentText("現在情報はありません");
                            pDialog.setTitleText("プロンプトメッセージ");
                            pDialog.setConfirmText("確認する");
                        } else if (lngStyle.equals("kr")) {
                            pDialog.setContentText("현재 정보가 없습니다");
                            pDialog.setTitleText("프롬프트 메시지");
                            pDialog.setConfirmText("확신하는");
                        }
                        pDialog.setConfirmClickListener(sweetAlertDialog -> onLineNoticeConfirm(pDialog, sweetAlertDialog));
                        pDialog.show();
                    }
                }
            } else if (uri.getQueryParameter("isbranch") != null && uri.getQueryParameter("isbranch").length() > 0) {
                if (uri.getQueryParameter("isbranch").equals("1")) {
                    bottomSheet.setVisibility(View.INVISIBLE);
                    if (!pDialog.isShowing()) {
                        if (!pDialog_flag) {
                            pDialog_flag = true;
                            if (lngStyle.equals("tw")) {
                                pDialog.setContentText("本路線尚未提供車廂擁擠度");
                                pDialog.setTitleText("提示");
                                pDialog.setConfirmText("確定");
                            } else if (lngStyle.equals("en")) {
                                pDialog.setContentText("Currently no information");
                                pDialog.setTitleText("Prompt Message");
                                pDialog.setConfirmText("OK");
                            } else if (lngStyle.equals("jp")) {
                                pDialog.setContentText("現在情報はありません");
                                pDialog.setTitleText("プロンプトメッセージ");
                                pDialog.setConfirmText("確認する");
                            } else if (lngStyle.equals("kr")) {
                                pDialog.setContentText("현재 정보가 없습니다");
                                pDialog.setTitleText("프롬프트 메시지");
                                pDialog.setConfirmText("확신하는");
                            }
                            pDialog.setConfirmClickListener(sweetAlertDialog -> onBranchNoticeConfirm(pDialog, sweetAlertDialog));
                            pDialog.show();
                        }
                    }
                } else if (uri.getQueryParameter("isfirstlaststop").equals("1")) {
                    // At a first or last stop, the icon row is swapped for the hint in the current
                    // language while the sheet stays visible.
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.VISIBLE);
                    tv_car_weight_hint.setVisibility(View.VISIBLE);
                    if (lngStyle.equals("tw")) {
                        tv_car_weight_hint.setText("目前暫無車廂擁擠度");
                    } else if (lngStyle.equals("en")) {
                        tv_car_weight_hint.setText("Currently no information");
                    } else if (lngStyle.equals("jp")) {
                        tv_car_weight_hint.setText("現在情報はありません");
                    } else if (lngStyle.equals("kr")) {
                        tv_car_weight_hint.setText("현재 정보가 없습니다");
                    }
                }
            }
        }
    }

    /**
     * On failure, msg is ignored and the fixed failure text is shown with a warning icon; on
     * success, the server's msg is shown with a success icon.
     */
    private void showExchangeResult(boolean status, String msg) {
        String title = "兌換結果";
        String text = !status ? "兌換失敗" : msg;
        int sweetAlertDialogType = status ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        new SweetAlertDialog(this, sweetAlertDialogType)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText("確定")
                .show();
    }

    private void requestCouponExchange() {
        // The blocking exchange runs on Schedulers.io(), and its result is handled on the main
        // thread, where dialogs can be shown.
        Observable.fromCallable(this::fetchCouponExchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCouponExchangeSuccess, this::onCouponExchangeError);
    }

    /**
     * Returns Boolean false when no network is available or the request throws, and the
     * MemberCouponQRRes otherwise. A false value fails the cast in onCouponExchangeSuccess, and
     * RxJava's lambda subscriber routes that exception to onCouponExchangeError, which shows the
     * failure dialog; a null body ends there too, because fromCallable rejects null.
     */
    private Object fetchCouponExchange() {
        if (!AppUtils.isNetworkAvailable(this)) {
            return false;
        }
        try {
            return requestMemberCouponQR();
        } catch (Exception e) {
            android.util.Log.e(LOG_TAG, "sendMemberCouponQRApi error: " + android.util.Log.getStackTraceString(e));
        }
        return false;
    }

    private void onCouponExchangeSuccess(Object result) {
        // The result is expected to be a MemberCouponQRRes; its status decides whether the server
        // message or the failure text is shown.
        MemberCouponQRRes req = (MemberCouponQRRes) result;
        if (req.isStatus()) {
            showExchangeResult(true, req.getMsg());
        } else {
            showExchangeResult(false, "");
        }
    }

    private void onCouponExchangeError(Throwable error) {
        // Every error in the exchange chain ends here: it is logged with its stack trace and the
        // failure dialog is shown.
        android.util.Log.e(LOG_TAG, "exchangeCoupon error: " + android.util.Log.getStackTraceString(error));
        showExchangeResult(false, "");
    }

    /**
     * Blocking call made on the IO thread from initCouponPage. It encrypts the stored member uuid
     * and password with the smart-card IV and the key resource with "07" appended, then sends them
     * with the device IP as JSON to the member domain's "queryUserRegCardV2" endpoint through
     * OkHttp. The reply body is parsed into WS_Response, and a network failure throws IOException
     * to the Rx error handler.
     */
    private WS_Response queryUserRegCard() throws IOException {
        String api = MyFavoriteState.getContext().getResources().getString(R.string.api_memberDomain) + "queryUserRegCardV2";

        String encryptedUuid = TrtcUtil.getStr_AES(TrtcUtil.getMemberUUID(this), getString(R.string.IV_SmartCard), getString(R.string.METROKEY) + "07");
        String encryptedPassword = TrtcUtil.getStr_AES(TrtcUtil.getMemberPassword(this), getString(R.string.IV_SmartCard), getString(R.string.METROKEY) + "07");
        String ipAddress = AppUtils.getLocalIpAddress();
        // One specific address value is reported to the remote log as "API1"; the address is sent
        // in the request either way.
        if (ipAddress.equals("192.0.0.1")) {
            SingleHttpClient.sendLog(this, "API1");
        } else {
            ipAddress = AppUtils.getLocalIpAddress();
        }
        CallByUser callByUser = new CallByUser(encryptedUuid, encryptedPassword, ipAddress);
        OkHttpClient okHttpClient = HttpUtil_v2.getInitOkHttpClient();
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(gson.toJson(callByUser), MediaType.parse("application/json"));
        Request request = new Request.Builder().url(api).post(requestBody).build();
        okhttp3.Response response = okHttpClient.newCall(request).execute();
        return gson.fromJson(response.body().string(), WS_Response.class);
    }

    /**
     * Sends a JSON POST with an "s-key" header and body {"S1": token, "S2": shaSHA1Encrypt of
     * token plus salt}, where the token is an AES uuid made with the Coupon20 IV and the key
     * resource with "12" appended. context must be an Activity because of the cast. Both timeouts
     * are 5000 ms. Status 200 returns the body; any other status or exception returns null, and
     * the connection is always disconnected.
     */
    public String PostUtils(Context context, String urlPath) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);//Allow output to the server
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("s-key", "YOUR_S_KEY");
            Context applicationContext = MyFavoriteState.getContext();
            String strAESUuid = TrtcUtil.getAESUuid((Activity) context, applicationContext.getString(R.string.IV_Coupon20), applicationContext.getString(R.string.METROKEY) + "12");
            String checkSum = strAESUuid + "YOUR_SALT";
            String param = "{\"S1\":\"" + strAESUuid + "\", \"S2\":\"" + TrtcUtil.shaSHA1Encrypt(checkSum) + "\"}";
            conn.connect();
            // Write data to the server
            OutputStream os = conn.getOutputStream();
            os.write(param.getBytes());
            os.flush();
            os.close();
            // The body is read 1024 bytes at a time into a buffer and decoded with the platform
            // default charset, which on Android is UTF-8.
            if (conn.getResponseCode() == 200) {//Returns whether the response response code was successfully linked to the server
                //is obtained by obtaining access to the inputStream, and then the response response is converted into a string for display
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                is.close();
                bos.close();
                return new String(bos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that do not belong to the scanner; those,
        // and any result that arrives with no stored coupon message, show the failure dialog,
        // while a cancelled scan with no contents returns silently.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null || webAppInterface == null || webAppInterface.getCouponMessage() == null) {
            showExchangeResult(false, "");
            return;
        }

        String qr_code = result.getContents();
        if (qr_code == null) {
            return;
        }
        // The scanned text is written into the stored coupon message so that requestMemberCouponQR
        // sends it together with the coupon ids.
        webAppInterface.getCouponMessage().setQR(qr_code);
        requestCouponExchange();
    }

    /**
     * The coupon setups add this object to the WebView under the name "Android"; the page calls
     * postMessage with a JSON description of the coupon to redeem.
     */
    public class WebAppInterface {
        /**
         * Holds the last successfully parsed message; it is null until the first one arrives and
         * is left unchanged when a later message fails to parse.
         */
        private CouponMessage couponMessage;

        /**
         * Runs on a WebView background thread rather than the main thread, which is why the
         * failure dialog is posted through runOnUiThread; after a successful parse,
         * checkCameraPermission either asks for the camera or opens the scanner.
         */
        @JavascriptInterface
        public void postMessage(String msg) {
            Log.d(LOG_TAG, "postMessage, message: " + msg);
            try {
                couponMessage = new Gson().fromJson(msg, CouponMessage.class);
            } catch (Exception e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
                runOnUiThread(() -> showExchangeResult(false, ""));
                return;
            }
            checkCameraPermission();
        }

        public CouponMessage getCouponMessage() {
            return couponMessage;
        }
    }
}

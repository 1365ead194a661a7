/*
 * Hosts a WebView whose content, header and link handling depend on the "Type" extra read in
 * onCreate, and shows coupon pages, live-train pages and general external links. On coupon pages,
 * a JavaScript bridge registered as "Android" receives a coupon JSON from the page. That triggers
 * a camera-permission check and a QR scan, and then a background call whose outcome appears in a
 * result dialog. On live-train pages, PageClient intercepts navigation and applyUrlParams reads
 * the URL's query parameters. These fill a bottom sheet with destination, train details and
 * per-car crowding icons fetched on an IO thread. Shared fields such as type, language, lineCode,
 * bottomSheetExpanded and the loading dialog carry state between onCreate, the WebView callbacks
 * and the Rx subscribers.
 */
package tw.com.callanex.isf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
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
import tw.com.callanex.isf.util.TrtcUtil;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import java.io.ByteArrayOutputStream;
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

import app.api.MemberCouponApi;
import app.api.RetrofitClients;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityInner4OuterLinkBinding;
import tw.com.callanex.isf.Entity.CallByUser;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.CouponMessage;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.entity.MemberCouponQRReq;
import tw.com.callanex.isf.member.entity.MemberCouponQRRes;
import tw.com.callanex.isf.util.HttpUtil_v2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Inner4OuterLink extends AppCompatActivity {

    /**
     * Log tag shared by the activity and its inner classes.
     */
    private static final String TAG = Inner4OuterLink.class.getSimpleName();

    private static final List<Integer> guidePageImages = new ArrayList<>();

    WebView webView;
    String outerUrl;
    String title;
    /**
     * Filled from the "Type" extra with a default of "", so it is never null; PageClient
     * callbacks, onBackPressed and the Rx subscribers all compare it against fixed strings to pick
     * their behaviour.
     */
    String type;
    String serialNumber;
    String pid;
    /**
     * Lowercased in onCreate, so contains("main") and contains("account") match regardless of the
     * caller's casing.
     */
    String from;
    /**
     * When this equals "michelin", the coupon setups give the header's second icon a click
     * listener that finishes the activity.
     */
    String prefix;

    View bottomSheetView;
    ImageView cw1View;
    ImageView cw2View;
    ImageView cw3View;
    ImageView cw4View;
    ImageView cw5View;
    ImageView cw6View;

    ImageView stationIcon1View;
    ImageView stationIcon2View;

    TextView  destNameView;
    TextView  carBrandView;
    TextView trainNumberView;
    TextView carModelView;
    TextView carGroupView;
    TextView departureTimeView;
    TextView closeingTimeView;
    TextView weightHintView;
    TextView timeRemarkView;

    TextView carInfoTitleView;
    TextView carBrandTitleView;
    TextView trainNumberTitleView;
    TextView carModelTitleView;
    TextView carGroupTitleView;
    TextView departureTimeTitleView;
    TextView closeingTimeTitleView;

    Button cleanButton;
    /**
     * Stays null unless assigned elsewhere; onWelcomeBack tests it with Boolean.TRUE.equals, so
     * null behaves like false there.
     */
    Boolean goHomeOnBack;

    LinearLayout carInfoLayout;
    LinearLayout hintLayout;

    /**
     * Holds only "tw", "en", "jp" or "kr"; applyUrlParams assigns it from the URL's lang parameter
     * and later picks sheet texts by it.
     */
    String language = "tw"; // 語系
    /**
     * Loading dialog built by showAdDialog; onPageFinished dismisses it once a coupon page
     * finishes loading.
     */
    AlertDialog dialog;
    /**
     * Guard so the "no crowding information" prompt is shown once; the confirm handlers reset it
     * so a later URL can prompt again.
     */
    boolean dialogShown = false;
    /**
     * Becomes true the first time applyUrlParams fills the sheet. After that, history updates and
     * new URLs keep the sheet's current state instead of hiding it.
     */
    boolean bottomSheetExpanded = false;
    /**
     * "0" marks that no line has been seen yet; applyUrlParams leaves it equal to currentLine
     * whenever a line parameter is present.
     */
    String lastLine = "0";
    String currentLine = " ";
    String lang = " ";

    private BottomSheetBehavior bottomSheet;
    private ActivityInner4OuterLinkBinding binding;

    static {
        guidePageImages.add(R.drawable.meet_train_user_guide_page1);
        guidePageImages.add(R.drawable.meet_train_user_guide_page2);
        guidePageImages.add(R.drawable.meet_train_user_guide_page3);
        guidePageImages.add(R.drawable.meet_train_user_guide_page4);
    }

    /**
     * Bridge object exposed to page scripts. postMessage runs on the WebView's JavaScript thread,
     * which is why the failure dialog is posted through runOnUiThread. Only the latest parsed
     * message is kept; onActivityResult and requestMemberCouponQr read it.
     */
    public class CouponJsInterface {
        private CouponMessage couponMessage;

        @JavascriptInterface
        public void postMessage(String json) {
            Log.d(TAG, "postMessage, message: " + json);
            try {
                Gson gson = new Gson();
                // A malformed JSON string ends here with a failure dialog and leaves the
                // previously stored message in place.
                couponMessage = gson.fromJson(json, CouponMessage.class);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                runOnUiThread(() -> showResultDialog(false, ""));
                return;
            }
            // Only a successfully parsed message leads on to the camera check and, from there, to
            // the scanner.
            requestCameraPermission();
        }

        public CouponMessage getCouponMessage() {
            return couponMessage;
        }
    }

    private CouponJsInterface couponInterface = null;

    /**
     * Request code 1000 must match the check in onRequestPermissionsResult, which opens the
     * scanner once permission is granted. When permission is already held, the scanner opens at
     * once.
     */
    private void requestCameraPermission() {
        String permission = Manifest.permission.CAMERA;
        int res = ContextCompat.checkSelfPermission(this, permission);
        if (res == PackageManager.PERMISSION_DENIED) {
            // 沒權限，需透過同意視窗向使用者要求開啟
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1000);
        } else {
            // 已獲允許權限
            Log.d(TAG, permission + " already granted");
            showScanner(this);
        }
    }

    /**
     * Runs the network call on an IO thread and handles the result on the main thread. A response
     * whose status is true shows the server's message as a success dialog. Every other outcome
     * shows the fixed failure dialog: a false status, the Boolean.FALSE returned by
     * sendMemberCouponQr (the cast throws and RxJava's lambda observer passes that to the error
     * consumer), or a null result.
     */
    private void exchangeCoupon() {
        Observable.fromCallable(() -> {
                    return sendMemberCouponQr();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    MemberCouponQRRes res = (MemberCouponQRRes) o;
                    if (res.isStatus()) {
                        showResultDialog(true, res.getMsg());
                    } else {
                        showResultDialog(false, "");
                    }
                }, error -> {
                    Log.e(TAG, "exchangeCoupon error: " + Log.getStackTraceString(error));
                    showResultDialog(false, "");
                });
    }

    // 無網路或呼叫失敗時回傳 Boolean.FALSE
    private Object sendMemberCouponQr() throws Exception {
        if (!AppUtils.isNetworkAvailable(this)) {
            return Boolean.FALSE;
        }
        try {
            return requestMemberCouponQr();
        } catch (Exception e) {
            Log.e(TAG, "sendMemberCouponQRApi error: " + Log.getStackTraceString(e));
            return Boolean.FALSE;
        }
    }

    /**
     * Needs couponInterface and its message to be set, and the QR field to be filled by
     * onActivityResult first. The UUID is encrypted with the coupon IV and key string resources.
     * Any HTTP status other than 200 throws; a 200 with no body returns null.
     */
    private MemberCouponQRRes requestMemberCouponQr() throws Exception {
        MemberCouponApi api = RetrofitClients.createMobileAppClient().create(MemberCouponApi.class);
        MemberCouponQRReq req = new MemberCouponQRReq();
        req.setUUID(AppUtils2.encryptUuid(this, MyFavoriteState.getAppContext().getString(R.string.AES_IV_Coupon), MyFavoriteState.getAppContext().getString(R.string.AES_KEY_Coupon)));
        req.setCouponid(couponInterface.getCouponMessage().getCouponid());
        req.setPCID(couponInterface.getCouponMessage().getPCID());
        req.setQR(couponInterface.getCouponMessage().getQR());

        Response<MemberCouponQRRes> response = api.queryMemberCouponQr(req).execute();
        if (response == null || response.code() != 200) {
            throw new Exception("can't sendMemberCouponQRApi");
        }
        return response.body();
    }

    /**
     * On failure the passed message is discarded and replaced with the fixed failure text. Success
     * and failure use two different SweetAlertDialog type codes.
     */
    private void showResultDialog(boolean succeeded, String message) {
        int type;
        if (!succeeded) {
            type = 3;
            message = "兌換失敗";
        } else {
            type = 2;
        }

        new SweetAlertDialog(Inner4OuterLink.this, type)
                .setTitleText("兌換結果")
                .setContentText(message)
                .setConfirmText("確定")
                .show();
    }

    private class PageClient extends WebViewClient {

        boolean pageStarted = false;

        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Inner4OuterLink.this);
            builder.setMessage("SSL 驗證錯誤");
            builder.setPositiveButton("continue",
                    (dialog, which) -> {
                        handler.cancel();
                    }
            );
            builder.setNegativeButton("cancel",
                    (dialog, which) -> {
                        handler.cancel();
                    }
            );
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Checks run in a fixed order. First, for the coupon types, any URL outside the two
         * web-service hosts opens in the external browser. Next, the outlink marker, forms links
         * and payment intent URLs open externally. Next, for the four live-train types, the URL is
         * consumed and only its parameters are read. Anything else falls through to default
         * WebView loading.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hidden at the start of every intercepted navigation; only the live-train branch
            // below makes it visible again.
            bottomSheetView.setVisibility(View.GONE);

            if (type.equals("更多優惠券") || type.equals("我的優惠券")) {
                if (!url.contains("https://ws.transit.example") && !url.contains("https://wstest.transit.example")) {
                    Navigator.openBrowserLink(Inner4OuterLink.this, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (url.contains("#metroOutlink") || url.contains("https://forms.gle")) {

                // Strips the marker before handing off, so a link ending in "#metroOutlink" opens
                // without that fragment.
                String http = url.replace("#metroOutlink", "");
                Navigator.openBrowserLink(Inner4OuterLink.this, http);
                return true;
            } else if (url.contains("intent://pay/payment/")) {
                Navigator.openBrowserLink(Inner4OuterLink.this, url);
                return true;
            } else {
                // For these types every remaining URL is consumed by returning true. Only URLs on
                // the mobile-site host are actually loaded again through reloadWithLayout; for the
                // others, only the sheet is updated from the URL's parameters.
                if (type.equals("動態資訊") || type.equals("路線擁擠度") || type.equals("列車動態") || type.equals("動態資訊2.0")) {

                    bottomSheetView.setVisibility(View.VISIBLE);
                    applyUrlParams(url);

                    if (url.contains("https://m.transit.example")) {
                        runOnUiThread(() -> reloadWithLayout(url));
                    }
                    return true;
                }
            }


            return super.shouldOverrideUrlLoading(view, url);

        }

        /**
         * Loads the URL directly and repeats the header and zoom setup that onCreate applies to
         * the live-train types, with the home icon hidden.
         */
        private void reloadWithLayout(String url) {
            webView.loadUrl(url);

            ImageView img_back = findViewById(R.id.iv_back);
            ImageView img_home = findViewById(R.id.iv_home);
            TextView title_tv = findViewById(R.id.tv_header);
            img_home.setVisibility(View.GONE);

            MetroUi.companion.setupHeader(Inner4OuterLink.this, img_back, img_home, title, title_tv, null, null, null, false);
            WebSettings setting = webView.getSettings();
            setting.setBuiltInZoomControls(true);//縮放開關,顯示縮放按鈕
            setting.setDisplayZoomControls(false);//隱藏縮放控制項
            setting.setSupportZoom(true);//設定支援縮放
            webView.setHorizontalScrollBarEnabled(false);//水平不顯示捲軸
            webView.setVerticalScrollBarEnabled(false); //垂直不顯示捲軸
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStarted = false;
        }

        /**
         * Runs whenever the WebView records a URL in its history, so the sheet also follows the
         * page's own URL changes. Before the sheet has ever been filled it is kept hidden;
         * afterwards its current state is reapplied. Exceptions from applyUrlParams are logged
         * here instead of reaching the WebView.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            if (type.equals("動態資訊") || type.equals("路線擁擠度") || type.equals("列車動態") || type.equals("動態資訊2.0")) {
                bottomSheetView.setVisibility(View.VISIBLE);
                if (!bottomSheetExpanded) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    bottomSheet.setState(bottomSheet.getState());
                }
                try {
                    applyUrlParams(url);
                } catch (Exception e) {
                    Log.e("tag", "error " + e);
                }
            } else {
                bottomSheetView.setVisibility(View.GONE);
            }
        }

        /**
         * Only the three coupon types handle page-finished events; the method returns early for
         * every other type. It returns without action if the activity is destroyed or the loading
         * dialog is absent or already gone. For 優惠券2.0 the dialog closes only when the finished
         * URL equals the coupon20_home_url resource (ignoring case); the other two coupon types
         * close it on the first finished page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e(TAG, "+++ onPageFinished url " + url);

            if (!type.equals("更多優惠券") && !type.equals("我的優惠券") && !type.equals("優惠券2.0")) {
                return;
            }

            try {
                Log.d(TAG, "Inner4OuterLink is destroyed: " + isDestroyed());
                if (isDestroyed()) {
                    return;
                }

                if (dialog == null || !dialog.isShowing()) {
                    return;
                }

                if (type.equals("優惠券2.0")) {
                    if (url.equalsIgnoreCase(getString(R.string.coupon20_home_url))) {
                        dialog.dismiss();
                    }

                } else {
                    dialog.dismiss();
                }

            } catch (Exception e) {
                Log.e(TAG, "onPageFinished error: " + Log.getStackTraceString(e));
            }
        }

        /**
         * Reports the error description through LogSender, prefixed with "Err"; loading is left to
         * the default handling.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogSender.sendLog(Inner4OuterLink.this, "Err" + error.getDescription());
        }
    }


    /**
     * When the WebView has history, live-train pages close the activity and other pages step back
     * one entry. The title checks match the titles that onCreate sets for the live-train types, as
     * well as titles passed in by callers.
     */
    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            // 動態資訊類頁面直接關閉，不回上一頁
            if (title.equals("列車動態資訊") || title.equals("路線擁擠度") || title.equals("相約列車") || type.equals("路線擁擠度") || type.equals("動態資訊") || type.equals("列車動態") || type.equals("動態資訊2.0")) {

                finish();

            } else {
                webView.goBack();
            }

        } else {
            finish();
        }
    }

    /**
     * The order matters. Views and fields are bound first, then the WebView and its client are set
     * up, and only then does the switch on type load content, because PageClient callbacks read
     * type and the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInner4OuterLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        View bottomSheet = findViewById(R.id.bottom_sheet);
        this.bottomSheet = BottomSheetBehavior.from(bottomSheet);
        this.bottomSheetView = bottomSheet;

        TextView infoTV = findViewById(R.id.info_tv);
        Intent it = getIntent();
        Bundle bd = it.getExtras();
        outerUrl = bd.getString("OuterURL", "");
        title = bd.getString("Title", "");
        type = bd.getString("Type", ""); //類型
        serialNumber = bd.getString("SN", "");
        pid = bd.getString("PID", "");
        // Lowercased so the later contains checks ignore case.
        from = bd.getString("from", "").toLowerCase();
        prefix = bd.getString("Pre", "");

        ImageView img_back = findViewById(R.id.iv_back);
        ImageView img_home = findViewById(R.id.iv_home);
        TextView title_tv = findViewById(R.id.tv_header);

        MetroUi.MetroUtils utils = MetroUi.companion;
        utils.setupStatusBar(this);

        // Callers from the main or account screens get no home icon.
        if (from.contains("main") || from.contains("account")) {
            img_home.setVisibility(View.GONE);
        }

        Log.d(TAG, "onCreate, inflate");

        cw1View = findViewById(R.id.iv_cw1);
        cw2View = findViewById(R.id.iv_cw2);
        cw3View = findViewById(R.id.iv_cw3);
        cw4View = findViewById(R.id.iv_cw4);
        cw5View = findViewById(R.id.iv_cw5);
        cw6View = findViewById(R.id.iv_cw6);

        stationIcon1View = findViewById(R.id.map_stationicon1);
        stationIcon2View = findViewById(R.id.map_stationicon2);
        destNameView = findViewById(R.id.tv_DestName);
        carBrandView = findViewById(R.id.tv_car_brand);
        trainNumberView = findViewById(R.id.tv_train_number);
        carModelView = findViewById(R.id.tv_car_model);
        carGroupView = findViewById(R.id.tv_car_group);
        departureTimeView = findViewById(R.id.tv_departure_time);
        closeingTimeView = findViewById(R.id.tv_closeing_time);
        cleanButton = findViewById(R.id.car_info_clean_bt);
        weightHintView = findViewById(R.id.tv_car_weight_hint);
        weightHintView.setVisibility(View.GONE);
        timeRemarkView = findViewById(R.id.tv_car_time_remark);
        timeRemarkView.setVisibility(View.GONE);

        carInfoLayout = findViewById(R.id.ll2);
        hintLayout = findViewById(R.id.ll3);
        hintLayout.setVisibility(View.GONE);

        carInfoTitleView = findViewById(R.id.tv_car_info_title);
        carBrandTitleView = findViewById(R.id.tv_car_brand_title);
        trainNumberTitleView = findViewById(R.id.tv_train_number_title);
        carModelTitleView = findViewById(R.id.tv_car_model_title);
        carGroupTitleView = findViewById(R.id.tv_car_group_title);
        departureTimeTitleView = findViewById(R.id.tv_departure_time_title);
        closeingTimeTitleView = findViewById(R.id.tv_closeing_time_title);

        // Resets line tracking so the first URL with a line parameter is treated as new.
        lastLine = "0";
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet's clean button only hides the sheet; the parsed fields stay as they
                // are.
                Inner4OuterLink.this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        webView = (WebView) findViewById(R.id.wv);
        AppUtils2.setupWebView(webView, this);

        BottomSheetBehavior sheet = this.bottomSheet;
        // The sheet starts hidden and gone; applyUrlParams decides when to show it.
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetView.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();

        // Fixes text zoom at 100 percent so pages render at the same text size for every user.
        webSettings.setTextZoom(100);

        // Set before the switch below so that the very first navigation already goes through
        // PageClient's interception rules.
        webView.setWebViewClient(new PageClient());


        Log.d(TAG, "onCreate, Type: " + type);
        // Each case sets the header and loads content. Types not listed fall to the default case,
        // which loads outerUrl as a plain link.
        switch (type) {
            // Both coupon list types share one setup; type later picks which of the two POST
            // targets and suffixes is used.
            case "更多優惠券": {
                setupCouponPage();
                break;
            }
            case "我的優惠券":
                setupCouponPage();
                break;
            case "優惠券2.0":
                setupCoupon20Page();
                break;
            // The header is set after loading here; zoom is enabled with the on-screen zoom
            // buttons hidden, as in the other live-train cases.
            case "路線擁擠度": {
                img_home.setVisibility(View.GONE);
                webView.loadUrl(outerUrl);
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);
                WebSettings setting1 = webView.getSettings();
                setting1.setBuiltInZoomControls(true);//縮放開關,顯示縮放按鈕
                setting1.setDisplayZoomControls(false);//隱藏縮放控制項
                setting1.setSupportZoom(true);//設定支援縮放
                break;
            }
            // Replaces the caller's title, so onBackPressed matches this type by type, not by
            // title. The timestamp query parameter makes each launch request a distinct URL.
            case "動態資訊2.0":
                title = "列車動態資訊2.0";
                img_home.setVisibility(View.GONE);
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);
                webView.loadUrl("https://ws.transit.example/metrocornerapp/V2/?line=BR&?t=" + System.currentTimeMillis());
                WebSettings setting2 = webView.getSettings();
                setting2.setBuiltInZoomControls(true);//縮放開關,顯示縮放按鈕
                setting2.setDisplayZoomControls(false);//隱藏縮放控制項
                setting2.setSupportZoom(true);//設定支援縮放
                break;

            // The title set here is the one onBackPressed also checks for.
            case "動態資訊":
                //  動態資訊指定特殊頁面
                title = "列車動態資訊";
                img_home.setVisibility(View.GONE);
                utils.setupHeader(this, img_back, img_home, "列車動態資訊", title_tv, null, null, null, false);
                webView.loadUrl("https://ws.transit.example/metrocornerapp/?t=" + System.currentTimeMillis());
                WebSettings setting3 = webView.getSettings();
                setting3.setBuiltInZoomControls(true);//縮放開關,顯示縮放按鈕
                setting3.setDisplayZoomControls(false);//隱藏縮放控制項
                setting3.setSupportZoom(true);//設定支援縮放
                break;
            case "列車動態": {
                img_home.setVisibility(View.GONE);
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);
                webView.loadUrl(outerUrl);
                WebSettings setting4 = webView.getSettings();
                setting4.setBuiltInZoomControls(true);//縮放開關,顯示縮放按鈕
                setting4.setDisplayZoomControls(false);//隱藏縮放控制項
                setting4.setSupportZoom(true);//設定支援縮放
                break;
            }
            // The type string itself is shown as the header title.
            case "遺失物協尋": {
                utils.setupHeader(this, img_back, img_home, type, title_tv, null, null, null, false);
                webView.loadUrl("https://chatweb.transit.example");
                break;
            }
            // Sends the encrypted member UUID as a form POST. The token is URL-encoded, and the
            // checksum is the hash of the unencoded token plus a salt resource, uppercased. If
            // building the body throws, the stack trace is printed and nothing is loaded.
            case "MetroSpace":
                utils.setupHeader(this, img_back, img_home, "捷空間", title_tv, null, null, null, false);
                Context context = MyFavoriteState.getAppContext();
                String encryptedMemberToken = utils.encryptMemberUuid(this, context.getString(R.string.AES_IV_MetroSpace), context.getString(R.string.AES_KEY_MetroSpace));
                try {
                    String postData = "tokenForSpaceweb="
                            + URLEncoder.encode(encryptedMemberToken, "UTF-8")
                            + "&checksumForSpaceweb="
                            + AppUtils2.hashChecksum(encryptedMemberToken + context.getString(R.string.AES_salt_MetroSpace)).toUpperCase();
                    Toast.makeText(this, "讀取中，請稍後!", Toast.LENGTH_SHORT).show(); // 提供訊號提醒使用者載入稍待
                    webView.postUrl("https://mobileapp.transit.example/spaceweb/spacetransfer.aspx", postData.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The serial-number extra is appended directly to outerUrl. The back icon is hidden
            // but still gets onWelcomeBack as its listener.
            case "TravelPass":
                webView.loadUrl(outerUrl + serialNumber);
                img_back.setVisibility(View.GONE);
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);

                img_back.setOnClickListener(this::onWelcomeBack);

                break;

            // Logs a usage code and opens a fixed page in the external browser; nothing is loaded
            // into the WebView.
            case "旅遊票推薦":
                LogSender.sendLog(this, "MP9_4");
                Navigator.openBrowserLink(this, "https://web.transit.example/qrcode/ticket_advisor/index.html");
                break;

            // Registers the same coupon bridge as the coupon pages, so this page can also start
            // the scan-and-exchange flow. Back goes through onMemLotteryBack.
            case "常客優惠":
                Toast.makeText(this, "讀取中，請稍後!", Toast.LENGTH_SHORT).show();
                webView.loadUrl(outerUrl + AppUtils2.getUserId(Inner4OuterLink.this));
                LogSender.sendLog(getApplicationContext(), "MemLottery");
                couponInterface = new CouponJsInterface();
                webView.addJavascriptInterface(couponInterface, "Android");
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, true);
                img_back.setOnClickListener(this::onMemLotteryBack);
                break;

            case "pushcoupon": {
                Toast.makeText(this, "讀取中，請稍後!", Toast.LENGTH_SHORT).show();
                webView.loadUrl("https://ws.transit.example/Lottery/PersonlPrizeList.aspx?AT=4" + AppUtils2.getUserId(Inner4OuterLink.this) + "&CID=1&PID=" + pid);
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);
                break;
            }
            // Reads its coupon id from the "pcID" extra rather than "PID", and logs it with the
            // "FCM2-" prefix.
            case "推播優惠券": {
                String id = bd.getString("pcID");

                utils.setupHeader(this, img_back, img_home, "推播優惠券", title_tv, null, null, null, false);

                String url = "https://ws.transit.example/Lottery/PersonlPrizeList.aspx?&AT=4" + "&PID=" + id + "&U=" + AppUtils2.getUserId(Inner4OuterLink.this);
                webView.loadUrl(url);
                LogSender.sendLog(getApplicationContext(), "FCM2-" + id);

                break;
            }

            // Appends the user parameter from AppUtils2.getLotteryUserParam to outerUrl.
            case "Line抽獎": {
                webView.loadUrl(outerUrl + AppUtils2.getLotteryUserParam(Inner4OuterLink.this));
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);
                break;
            }

            case "徽章說明":
                webView.loadUrl(outerUrl);
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);
                break;

            default: {
                //  一般外網連結指定頁面
                webView.loadUrl(outerUrl);
                // Usage is logged as "owv," followed by the title.
                LogSender.sendLog(getApplicationContext(), "owv," + title);
                utils.setupHeader(this, img_back, img_home, title, title_tv, null, null, null, false);
                break;
            }
        }

        this.bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Reacts only to request code 1000 from requestCameraPermission. A denial shows a toast and
     * keeps the coupon message, so a later postMessage can ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showScanner(this);
            } else {
                Toast.makeText(this, "您必須使用同意相機才可繼續，請至應用程式資訊查看相機權限是否開啟", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts the zxing scan activity; its result returns through onActivityResult.
     */
    private void showScanner(Activity activity) {
        IntentIntegrator i = new IntentIntegrator(activity);
        i.setPrompt("請掃描");
        i.setTimeout(300 * 1000);  // 設定為 300s (5mn) timeout
        i.setBeepEnabled(true);
        i.initiateScan();
    }

    /**
     * A scan that was cancelled returns a null content and ends silently. A scan with content
     * stores it as the coupon's QR value and starts the exchange. Any other result shows the
     * failure dialog: one that is not a scan, or one that arrives before a coupon message was
     * parsed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        boolean failed = true;
        if (result != null
                && couponInterface != null
                && couponInterface.getCouponMessage() != null) {
            String value = result.getContents();
            if (value == null) {
                return;
            } else {
                // Must be set before exchangeCoupon, because requestMemberCouponQr reads the QR
                // from this same message.
                couponInterface.getCouponMessage().setQR(value);
                exchangeCoupon();
                failed = false;
            }
        }

        if (failed) {
            showResultDialog(false, "");
        }
    }


    /**
     * Registers the coupon bridge and shows the loading dialog. It then fetches the page HTML with
     * a POST on an IO thread and loads it with outerUrl as the base, so relative links in the HTML
     * resolve against that address. A null result from fetchRemoteCoupon becomes an RxJava error,
     * which ends in the toast and a log.
     */
    private void setupCoupon20Page() {
        couponInterface = new CouponJsInterface();

        webView.addJavascriptInterface(couponInterface, "Android");

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        ImageView close = (ImageView) findViewById(R.id.iv_home);
        TextView titleView = (TextView) findViewById(R.id.tv_header);
        MetroUi.companion.setupHeader(this, back, close, "優惠券2.0", titleView, null, null, null, true);
        back.setOnClickListener(this::onBackClick);
        // Only the "michelin" prefix gives the close icon a listener.
        if (prefix.equals("michelin")) {
            close.setOnClickListener(this::onHomeFinish);
        }

        showAdDialog();

        Observable.fromCallable(() -> {
                    return fetchRemoteCoupon();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (type.equals("優惠券2.0")) {
                        webView.loadDataWithBaseURL(outerUrl, s, "text/html", "utf-8", null);
                    }
                }, throwable -> {
                    LogSender.sendLog(getApplicationContext(), Log.getStackTraceString(throwable));
                    Toast.makeText(Inner4OuterLink.this, "WS解析訊息:", Toast.LENGTH_LONG).show();
                });
    }

    /**
     * Click handler that closes the activity without further navigation.
     */
    private void onHomeFinish(View view) {
        finish();
    }

    /**
     * Routes the header back icon through the same rules as the hardware back button.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Fetches the member's card status on an IO thread and handles it on the main thread. A false
     * status whose message mentions a wrong password asks the user to log in again; one that
     * mentions an empty value loads the guest page. A true status loads the guest page when no
     * UUID is stored. Otherwise it POSTs the encrypted UUID to the all-coupons or member-coupons
     * link.
     */
    private void setupCouponPage() {
        couponInterface = new CouponJsInterface();

        webView.addJavascriptInterface(couponInterface, "Android");
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        ImageView close = (ImageView) findViewById(R.id.iv_home);
        TextView titleView = (TextView) findViewById(R.id.tv_header);
        MetroUi.companion.setupHeader(this, back, close, "優惠券", titleView, null, null, null, true);
        back.setOnClickListener(this::onBackNavigate);
        Toast.makeText(this, "讀取中，請稍後!", Toast.LENGTH_SHORT).show();


        if (prefix.equals("michelin")) {
            close.setOnClickListener(this::onCloseClick);
        }

        showAdDialog();
        Observable.fromCallable(() -> {
                    return fetchUserCard();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result.status) {
                        if (result.msg.contains("密碼錯誤")) {
                            new SweetAlertDialog(Inner4OuterLink.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("")
                                    .setContentText("驗證已過期，請重新登入")
                                    .setConfirmText("確定")
                                    .setConfirmClickListener(dialog -> onRelogin(dialog))
                                    .show();
                        } else if (result.msg.contains("為空值")) {
                            webView.loadUrl(getString(R.string.link_coupon_guest));
                        }
                    } else {

                        if (AppUtils2.getUuid(Inner4OuterLink.this).trim().equals("")) {
                            webView.loadUrl(getString(R.string.link_coupon_guest));
                        } else {
                            String strAESUuid = AppUtils2.encryptUuid(Inner4OuterLink.this, MyFavoriteState.getAppContext().getString(R.string.AES_IV_Coupon), MyFavoriteState.getAppContext().getString(R.string.AES_KEY_Coupon));
                            String postData = "couponstatus=" + strAESUuid;
                            Log.d("strAESUuid", strAESUuid);
                            if (type.equals("更多優惠券")) {
                                // For example, an encrypted UUID X gives the body
                                // "couponstatus=X|all" for 更多優惠券 and "couponstatus=X|member" for
                                // 我的優惠券.
                                postData = postData + "|all";
                                webView.postUrl(getString(R.string.link_coupon_all), postData.getBytes());
                            } else {
                                postData = postData + "|member";
                                webView.postUrl(getString(R.string.link_coupon_member), postData.getBytes());
                            }
                        }
                    }
                }, error -> {
                    LogSender.sendLog(getApplicationContext(), Log.getStackTraceString(error));
                    Toast.makeText(Inner4OuterLink.this, "WS解析訊息:", Toast.LENGTH_LONG).show();
                });
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Clears the stored UUID, phone and password before opening the member screen, so the old
     * login is not reused.
     */
    private void onRelogin(SweetAlertDialog dialog) {
        AppUtils2.saveUuid(Inner4OuterLink.this, "");
        AppUtils2.savePhone(Inner4OuterLink.this, "");
        AppUtils2.savePassword(Inner4OuterLink.this, "");
        Navigator.startActivityByClass(Inner4OuterLink.this, AddMember.class);
    }

    /**
     * Runs on the IO thread. It encrypts the stored UUID and password with the smart-card IV and
     * key, posts them with the local IP as JSON to queryUserRegCardV2, and parses the reply as
     * WS_Response.
     */
    private WS_Response fetchUserCard() throws Exception {
        String url = MyFavoriteState.getAppContext().getResources().getString(R.string.api_memberDomain) + "queryUserRegCardV2";
        String strAESUUID = AppUtils2.encrypt(AppUtils2.getUuid(this), getString(R.string.AES_IV_SmartCard), getString(R.string.AES_KEY_SmartCard));
        String strAESCardId = AppUtils2.encrypt(AppUtils2.getPassword(this), getString(R.string.AES_IV_SmartCard), getString(R.string.AES_KEY_SmartCard));
        String ip = AppUtils.getLocalIpAddress();
        if (ip.equals("192.0.0.1")) {
            LogSender.sendLog(this, "API1");
        } else {
            ip = AppUtils.getLocalIpAddress();
        }
        CallByUser requestObj = new CallByUser(strAESUUID, strAESCardId, ip);
        OkHttpClient client = HttpUtil_v2.getInitOkHttpClient();
        Gson gson = new Gson();
        String requestStr = gson.toJson(requestObj);
        RequestBody requestBody = RequestBody.create(requestStr, MediaType.parse("application/json"));
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        Request req = builder.build();
        String responseStr = client.newCall(req).execute().body().string();
        return gson.fromJson(responseStr, WS_Response.class);
    }

    /**
     * Callers from the main or account screens return there with an action string naming the
     * target. Any other caller simply finishes.
     */
    private void onBackNavigate(View view) {
        if (from.contains("main")) {
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToMainbyCoupon");
        } else if (from.contains("account")) {
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToAccountbyCoupon");
        } else {
            finish();
        }
    }

    /**
     * Same routing as onBackNavigate, used by the 常客優惠 page.
     */
    private void onMemLotteryBack(View view) {
        if (from.contains("main")) {
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToMainbyCoupon");
        } else if (from.contains("account")) {
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToAccountbyCoupon");
        } else {
            finish();
        }
    }

    /**
     * When goHomeOnBack is TRUE, it walks back through WebView history. At the first page it
     * clears the flag and opens Welcome with the "ToMain" action. Otherwise it just finishes.
     */
    private void onWelcomeBack(View view) {
        if (Boolean.TRUE.equals(goHomeOnBack)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                goHomeOnBack = Boolean.FALSE;
                Navigator.startActivityWithActionAndFinish(this, Welcome.class, "ToMain");
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Builds a loading dialog from the interstitial layout, hiding its go button, close icon and
     * checkbox so only an animated image shows. It is stored in the dialog field so that
     * onPageFinished can dismiss it.
     */
    private void showAdDialog() {

        CheckBox noshow;

        AlertDialog.Builder dialog_NoticeShow = new AlertDialog.Builder(this, R.style.selectorDialog);   //宣告AlertDialog
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.interstitial_ad, null);

        dialog_NoticeShow.setView(v);
        Button ButGO = v.findViewById(R.id.btn_GO);
        ButGO.setVisibility(View.GONE);
        ImageView ButCLO = v.findViewById(R.id.img_close);
        ButCLO.setVisibility(View.GONE);
        ImageView ImgAD = v.findViewById(R.id.img_ADPic);


        // Fixes the image height at 480 pixels.
        ImgAD.getLayoutParams().height = 480;                       //載入圖片高度
        ImgAD.getLayoutParams().height = 480;

        Glide.with(this)
                .asGif()
                .load("https://appimg.transit.example/appresource/loading200.gif")
                .into(ImgAD);


        noshow = v.findViewById(R.id.ck_noshow);                      //核取方塊
        noshow.setVisibility(View.GONE);

        dialog = dialog_NoticeShow.create();
        dialog.show();
    }


    /**
     * Returns null whenever postJsonRequest fails or gets a status other than 200.
     */
    private String fetchRemoteCoupon() throws Exception {
        return postJsonRequest(this, outerUrl);
    }


    /**
     * Posts a two-field JSON body with 5-second connect and read timeouts. It returns the response
     * body on status 200, or null for any other status or exception. The connection is closed in
     * every case. context must be an Activity because of the cast below.
     */
    public String postJsonRequest(Context context, String url) {

        String result = null;
        HttpURLConnection connection = null;

        try {

            URL url2 = new URL(url);
            connection = (HttpURLConnection) url2.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("s-key", "<S_KEY>");

            connection.connect();

            String strAES = AppUtils2.encryptUuid((Activity) context,
                    MyFavoriteState.getAppContext().getString(R.string.AES_IV_Coupon20),
                    MyFavoriteState.getAppContext().getString(R.string.AES_KEY_Coupon20));

            // S2 is the SHA-1 of the encrypted UUID followed by a fixed salt, so the server can
            // check S1 against it.
            String strSHAUUid = TrtcUtil.shaSHA1Encrypt(strAES + "<SHA1_SALT>");


            // Produces {"S1":"<encrypted>", "S2":"<hash>"} by plain concatenation, with no JSON
            // escaping.
            String myJson = "{" +
                    "\"S1\":" + "\"" + strAES + "\"" + ", " +
                    "\"S2\":" + "\"" + strSHAUUid + "\"" +
                    "}";

            OutputStream out = connection.getOutputStream();
            // 把待發送的內容以字節存進入到對應的輸出流中
            out.write(myJson.getBytes());
            out.flush();
            out.close();

            if (connection.getResponseCode() == 200) {

                InputStream is = connection.getInputStream();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1. The bytes are then
                // decoded with the platform default charset.
                byte[] bytes = new byte[1024];
                int len = -1;
                while ((len = is.read(bytes)) != -1) {
                    bos.write(bytes, 0, len);
                }
                is.close();
                bos.close();


                String response = new String(bos.toByteArray());
                result = response;


            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Logs a usage code for the three named live-train types; other types log nothing. It then
     * fetches raw crowding data keyed by the URL's sPVID and sTID parameters.
     */
    private String fetchPvidCar(Uri uri) throws Exception {
        switch (type) {
            case "路線擁擠度":
                LogSender.sendLog(getApplicationContext(), "CWR");
                break;
            case "動態資訊":
                LogSender.sendLog(getApplicationContext(), "CWDI");
                break;
            case "動態資訊2.0":
                LogSender.sendLog(getApplicationContext(), "CWDI2");
                break;
        }
        return AppUtils2.fetchCartWeightByPvid(this, uri.getQueryParameter("sPVID"), uri.getQueryParameter("sTID"));
    }

    /**
     * The one-element array lets the lambda in applyUrlParams hand the filtered record out.
     * Filtering always uses "br", whatever the current lineCode is.
     */
    private void applyBrCarInfo(CartWeightInfo[] cartWeightInfos, Uri uri, String rawData) throws Throwable {
        cartWeightInfos[0] = AppUtils2.filterCartWeight(rawData, "br");
        updateCarIcons(cartWeightInfos[0], uri);
    }

    /**
     * Error consumer for the PVID fetch; it only logs, so the sheet keeps its previous icons.
     */
    private static void logBrError(Throwable error) throws Throwable {
        Log.e(TAG, "error: " + Log.getStackTraceString(error));
    }

    /**
     * Same usage logging as fetchPvidCar, but the data is keyed by the train number in the tnum
     * parameter.
     */
    private String fetchTnumCar(Uri uri) throws Exception {
        switch (type) {
            case "路線擁擠度":
                LogSender.sendLog(getApplicationContext(), "CWR");
                break;
            case "動態資訊":
                LogSender.sendLog(getApplicationContext(), "CWDI");
                break;
            case "動態資訊2.0":
                LogSender.sendLog(getApplicationContext(), "CWDI2");
                break;
        }
        return AppUtils2.fetchCartWeight(this, uri.getQueryParameter("tnum"));
    }

    /**
     * Reads the lineCode field when the response arrives, not when the request was made. A URL
     * parsed in between therefore changes the filter key.
     */
    private void applyCarInfo(CartWeightInfo[] cartWeightInfos, Uri uri, String rawData) throws Throwable {
        cartWeightInfos[0] = AppUtils2.filterCartWeight(rawData, lineCode);
        updateCarIcons(cartWeightInfos[0], uri);
    }

    /**
     * Error consumer for the train-number fetch; it only logs.
     */
    private static void logCarError(Throwable error) throws Throwable {
        Log.e(TAG, "error: " + Log.getStackTraceString(error));
    }

    /**
     * Resetting the flag lets the next y-line URL show the prompt again.
     */
    private void onDialogConfirm(SweetAlertDialog progressDialog, SweetAlertDialog dialog) {
        dialogShown = false;
        progressDialog.dismiss();
    }

    /**
     * Same reset for the branch-line prompt.
     */
    private void onBranchDialogConfirm(SweetAlertDialog progressDialog, SweetAlertDialog dialog) {
        dialogShown = false;
        progressDialog.dismiss();
    }

    /**
     * Lowercased line parameter from the last URL that had both line and dest. Codes containing
     * "b", except "bl", are collapsed to "br".
     */
    String lineCode;

    /**
     * Drives the bottom sheet from one URL. It sets the label language, tracks the line, and then
     * does one of two things. With STInfo it opens the station screen and stops. With both line
     * and dest it fills the sheet, starts the crowding fetch and shows the notices for lines
     * without crowding data. A URL with neither is ignored after the first two steps.
     */
    private void applyUrlParams(String url) {
        Uri uri = Uri.parse(url);
        // Counts &-separated pieces of the whole URL. For example, "...?line=BL&dest=X" gives 2
        // pieces, which is enough to reveal the car-info layout below.
        List<String> paramsList = Arrays.asList(url.split("&"));
        //獲取語系
        if (uri.getQueryParameter("lang") != null && !uri.getQueryParameter("lang").equals("")) {
            lang = uri.getQueryParameter("lang");
            departureTimeTitleView.setTextSize(16);
            closeingTimeTitleView.setTextSize(16);
            if (lang.toLowerCase().equals("tw")) {
                language = "tw";
                carInfoTitleView.setText(R.string.car_info_title);
                carBrandTitleView.setVisibility(View.VISIBLE);
                carBrandTitleView.setText(R.string.car_brand_title);
                trainNumberTitleView.setText(R.string.train_number_title);
                carModelTitleView.setText(R.string.car_model_title);
                carGroupTitleView.setVisibility(View.VISIBLE);
                carGroupTitleView.setText(R.string.car_group_title);
                departureTimeTitleView.setText(R.string.departure_time_title);
                closeingTimeTitleView.setText(R.string.closeing_time_title);
            } else if (lang.toLowerCase().equals("en")) {
                language = "en";
                carInfoTitleView.setText(R.string.car_info_title_en);
                carBrandTitleView.setVisibility(View.GONE);
                carBrandTitleView.setText("");
                trainNumberTitleView.setVisibility(View.GONE);
                trainNumberTitleView.setText("");
                carModelTitleView.setText(R.string.car_model_title_en);
                carGroupTitleView.setVisibility(View.VISIBLE);
                carGroupTitleView.setText(R.string.car_group_title_en);
                departureTimeTitleView.setText(R.string.departure_time_title_en);
                closeingTimeTitleView.setText(R.string.closeing_time_title_en);
                departureTimeTitleView.setTextSize(12);
                closeingTimeTitleView.setTextSize(12);
            } else if (lang.toLowerCase().equals("jp")) {
                language = "jp";
                carInfoTitleView.setText(R.string.car_info_title_jp);
                carBrandTitleView.setText("");
                carBrandTitleView.setVisibility(View.GONE);
                trainNumberTitleView.setText(R.string.train_number_title_jp);
                carModelTitleView.setText(R.string.car_model_title_jp);
                carGroupTitleView.setVisibility(View.VISIBLE);
                carGroupTitleView.setText(R.string.car_group_title_jp);
                departureTimeTitleView.setText(R.string.departure_time_title_jp);
                closeingTimeTitleView.setText(R.string.closeing_time_title_jp);
            } else if (lang.toLowerCase().equals("kr")) {
                language = "kr";
                carInfoTitleView.setText(R.string.car_info_title_kr);
                carBrandTitleView.setVisibility(View.GONE);
                carBrandTitleView.setText("");
                trainNumberTitleView.setText(R.string.train_number_title_kr);
                carModelTitleView.setText(R.string.car_model_title_kr);
                carGroupTitleView.setText("");
                carGroupTitleView.setVisibility(View.GONE);
                departureTimeTitleView.setText(R.string.departure_time_title_kr);
                closeingTimeTitleView.setText(R.string.closeing_time_title_kr);
            }
        }
        //獲取目前在哪一條線
        if (uri.getQueryParameter("line") != null && !uri.getQueryParameter("line").equals("")) {
            currentLine = uri.getQueryParameter("line");
            if (bottomSheetExpanded) {
                if (lastLine != null && lastLine.equals("0")) {
                    lastLine = currentLine;
                } else if (!lastLine.equals(currentLine)) {
                    lastLine = currentLine;
                }
            } else {
                if (!lastLine.equals(currentLine)) {
                    lastLine = currentLine;
                }
            }
        }


        // A non-empty STInfo always ends the method: it opens the station screen when the decoded
        // value is non-empty and does nothing when it is empty. Either way the sheet is not
        // updated.
        if (uri.getQueryParameter("STInfo") != null && !uri.getQueryParameter("STInfo").equals("")) {
            String stationNameEncode = Station.decodeStInfo(uri.getQueryParameter("STInfo"));

            if (stationNameEncode.length() > 0) {
                Station station = Station.fromString(stationNameEncode);
                Bundle bundle = new Bundle();
                bundle.putString("StationName", station.stationName);
                bundle.putString("Stationid", station.stationId);
                bundle.putString("type", "st");
                Navigator.startActivityWithBundle(this, st_all_frame.class, bundle);
            }
            return;
        } else if ((uri.getQueryParameter("line") != null && !uri.getQueryParameter("line").equals(""))
                && (uri.getQueryParameter("dest") != null && !uri.getQueryParameter("dest").equals(""))) {
            Station destStation = Station.fromString(uri.getQueryParameter("dest"));
            // Chinese uses the parsed station name. The other languages look up the raw dest value
            // in per-language resource arrays and get null when it is not listed.
            if (language.equals("tw")) {
                destNameView.setText(destStation.stationName);
            } else if (language.equals("en")) {
                destNameView.setText(getEnglishStationName(uri.getQueryParameter("dest")));
            } else if (language.equals("jp")) {
                destNameView.setText(getJapaneseStationName(uri.getQueryParameter("dest")));
            } else if (language.equals("kr")) {
                destNameView.setText(getKoreanStationName(uri.getQueryParameter("dest")));
            }

            lineCode = uri.getQueryParameter("line").toLowerCase();
            AppUtils2.loadStationIcons(destStation.stationId, stationIcon2View, stationIcon1View, this);

            // The first fill shows the sheet collapsed. Later fills keep it expanded, half
            // expanded or collapsed, and move any other state to collapsed.
            if (paramsList.size() > 1) {
                carInfoLayout.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.GONE);
                weightHintView.setVisibility(View.GONE);
                if (!bottomSheetExpanded) {
                    bottomSheetExpanded = true;
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            }

            // For example, "bl" stays "bl" and "br" stays "br", while any other code containing
            // "b" becomes "br".
            if (!lineCode.equals("bl") && lineCode.contains("b")) {
                lineCode = "br";
            }
            // Copied into a local so the lambdas below capture a fixed value.
            String line = lineCode;
            CartWeightInfo[] cartWeightInfos = new CartWeightInfo[1];
            timeRemarkView.setVisibility(View.GONE);

            // The br and y lines fetch crowding by PVID; every other line fetches it by train
            // number. Both apply the result on the main thread.
            if (line.equals("br") || line.equals("y")) {
                Observable.fromCallable(() -> fetchPvidCar(uri))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((rawData) -> applyBrCarInfo(cartWeightInfos, uri, rawData), error -> logBrError(error));
            } else {
                Observable.fromCallable(() -> fetchTnumCar(uri))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((rawData) -> applyCarInfo(cartWeightInfos, uri, rawData), error -> logCarError(error));
            }

            //車輛品牌
            if (uri.getQueryParameter("cbrand") != null && uri.getQueryParameter("cbrand").length() > 0) {
                // Brand is set in the plain form first; jp, kr and en then replace it with a
                // labelled two-line form. An unknown brand yields "".
                carBrandView.setText(getBrandName(language, uri.getQueryParameter("cbrand")));
                if (language.equals("jp")) {
                    carBrandView.setText("   メーカー: \n   " + getBrandName(language, uri.getQueryParameter("cbrand")));
                } else if (language.equals("kr")) {
                    carBrandView.setText("   브랜드: \n   " + getBrandName(language, uri.getQueryParameter("cbrand")));
                } else if (language.equals("en")) {
                    carBrandView.setText("   Manufacturer: \n   " + getBrandName(language, uri.getQueryParameter("cbrand")));
                }
            } else {
                carBrandView.setText(" －－－－");
            }
            //列車編號
            if (uri.getQueryParameter("tnum") != null && uri.getQueryParameter("tnum").length() > 0) {
                // Only English adds an inline label, because the en branch above hides the
                // train-number title view.
                trainNumberView.setText(uri.getQueryParameter("tnum"));
                if (language.equals("en")) {
                    trainNumberView.setText("   Train No.: \n   " + uri.getQueryParameter("tnum"));
                }
            } else {
                if (language.equals("en")) {
                    trainNumberView.setText("   Train No.: \n    －－－－");
                } else {
                    trainNumberView.setText(" －－－－");
                }
            }
            //車輛型號
            if (uri.getQueryParameter("cmodel") != null && uri.getQueryParameter("cmodel").length() > 0) {
                carModelView.setText(uri.getQueryParameter("cmodel"));
            } else {
                carModelView.setText(" －－－－");
            }
            //編組
            if (uri.getQueryParameter("cnm") != null && uri.getQueryParameter("cnm").length() > 0) {
                carGroupView.setText(uri.getQueryParameter("cnm"));
                if (language.equals("kr")) {
                    carGroupView.setText("   동력분산식 열차: \n   " + uri.getQueryParameter("cnm"));
                }
            } else {
                carGroupView.setText(" －－－－");
            }
            //開始時間說明
            if (uri.getQueryParameter("cstart") != null && uri.getQueryParameter("cstart").length() > 0) {
                departureTimeView.setText(uri.getQueryParameter("cstart"));
            } else {
                departureTimeView.setText(" －－－－");
            }
            //結束時間說明
            if (uri.getQueryParameter("cend") != null && uri.getQueryParameter("cend").length() > 0) {
                closeingTimeView.setText(uri.getQueryParameter("cend"));
            } else {
                // A missing end time shows the time remark, except on the br and y lines.
                closeingTimeView.setText(" －－－－");
                if (line.equals("br") || line.equals("y")) {
                    timeRemarkView.setVisibility(View.GONE);
                } else {
                    timeRemarkView.setVisibility(View.VISIBLE);
                }
            }


            // A new dialog is built on every call, so isShowing is always false here and only
            // dialogShown decides whether it appears.
            SweetAlertDialog progressDialog1 = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            // On the y line the sheet is made invisible and a localized notice is shown in its
            // place.
            if (lineCode.equals("y")) {
                bottomSheetView.setVisibility(View.INVISIBLE);
                if (!progressDialog1.isShowing() && !dialogShown) {
                    dialogShown = true;

                    if (language.equals("tw")) {
                        progressDialog1.setContentText("本路線尚未提供車廂擁擠度");
                        progressDialog1.setTitleText("提示");
                        progressDialog1.setConfirmText("確定");
                    } else if (language.equals("en")) {
                        progressDialog1.setContentText("Currently no information");
                        progressDialog1.setTitleText("Prompt Message");
                        progressDialog1.setConfirmText("OK");
                    } else if (language.equals("jp")) {
                        progressDialog1.setContentText("現在情報はありません");
                        progressDialog1.setTitleText("プロンプトメッセージ");
                        progressDialog1.setConfirmText("確認する");
                    } else if (language.equals("kr")) {
                        progressDialog1.setContentText("현재 정보가 없습니다");
                        progressDialog1.setTitleText("프롬프트 메시지");
                        progressDialog1.setConfirmText("확신하는");
                    }
                    progressDialog1.setConfirmClickListener(dialog -> this.onDialogConfirm(progressDialog1, dialog));
                    progressDialog1.show();
                }
            } else {
                // isbranch=1 gets the same notice as the y line. Any other value shows the
                // localized no-data hint only when isfirstlaststop is "1".
                if (uri.getQueryParameter("isbranch") != null && uri.getQueryParameter("isbranch").length() > 0) {

                    if (uri.getQueryParameter("isbranch").equals("1")) {
                        bottomSheetView.setVisibility(View.INVISIBLE);

                        SweetAlertDialog progressDialog = progressDialog1;
                        if (!progressDialog.isShowing() && !dialogShown) {
                            dialogShown = true;

                            if (language.equals("tw")) {
                                progressDialog.setContentText("本路線尚未提供車廂擁擠度");
                                progressDialog.setTitleText("提示");
                                progressDialog.setConfirmText("確定");
                            } else if (language.equals("en")) {
                                progressDialog.setContentText("Currently no information");
                                progressDialog.setTitleText("Prompt Message");
                                progressDialog.setConfirmText("OK");
                            } else if (language.equals("jp")) {
                                progressDialog.setContentText("現在情報はありません");
                                progressDialog.setTitleText("プロンプトメッセージ");
                                progressDialog.setConfirmText("確認する");
                            } else if (language.equals("kr")) {
                                progressDialog.setContentText("현재 정보가 없습니다");
                                progressDialog.setTitleText("프롬프트 메시지");
                                progressDialog.setConfirmText("확신하는");
                            }

                            progressDialog.setConfirmClickListener(dialog -> this.onBranchDialogConfirm(progressDialog, dialog));
                            progressDialog.show();
                        }
                    } else {


                        if ("1".equals(uri.getQueryParameter("isfirstlaststop"))) {
                            carInfoLayout.setVisibility(View.GONE);
                            hintLayout.setVisibility(View.VISIBLE);
                            weightHintView.setVisibility(View.VISIBLE);
                            if (language.equals("tw")) {
                                weightHintView.setText("目前暫無車廂擁擠度");
                            } else if (language.equals("en")) {
                                weightHintView.setText("Currently no information");
                            } else if (language.equals("jp")) {
                                weightHintView.setText("現在情報はありません");
                            } else if (language.equals("kr")) {
                                weightHintView.setText("현재 정보가 없습니다");
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * A null record hides all six icons and shows the localized no-data hint. Otherwise each car's
     * level maps to an icon: levels 1 to 4 pick the four crowding drawables, car 1 uses the header
     * variants, 0 hides the icon, and any other value hides it with a no-data description. Car 1
     * at level 0 also swaps the car-info layout for the hint.
     */
    private void updateCarIcons(CartWeightInfo carWeightInfo, Uri uri) {

        List<CartWeightInfo> carWeightInfos = new ArrayList<>();
        if (carWeightInfo != null) {
            carWeightInfo.setDestName(uri.getQueryParameter("dest"));
            carWeightInfos.add(carWeightInfo);
        }

        // All six icons are made visible first, so icons hidden by an earlier update reappear
        // before the new levels are applied.
        cw1View.setVisibility(View.VISIBLE);
        cw2View.setVisibility(View.VISIBLE);
        cw3View.setVisibility(View.VISIBLE);
        cw4View.setVisibility(View.VISIBLE);
        cw5View.setVisibility(View.VISIBLE);
        cw6View.setVisibility(View.VISIBLE);
//      -----第一車廂-----
        if (carWeightInfos.size() > 0)
            switch (carWeightInfos.get(0).getCat1_l()) {
                case 0:
                    cw1View.setVisibility(View.INVISIBLE);
                    carInfoLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.VISIBLE);
                    weightHintView.setVisibility(View.VISIBLE);
                    // This hint is always in Chinese, unlike the language-aware hint in the
                    // empty-record branch.
                    weightHintView.setText("目前暫無車廂擁擠度");
                    weightHintView.setContentDescription("目前暫無車廂擁擠度");
                    break;
                case 1:
                    cw1View.setImageResource(R.drawable.ic_st_cw_l1_new_header);
                    cw1View.setContentDescription("第1 車廂 舒適");
                    break;
                case 2:
                    cw1View.setImageResource(R.drawable.ic_st_cw_l2_new_header);
                    cw1View.setContentDescription("第1 車廂 普通");
                    break;
                case 3:
                    cw1View.setImageResource(R.drawable.ic_st_cw_l3_new_header);
                    cw1View.setContentDescription("第1 車廂 略多");
                    break;
                case 4:
                    cw1View.setImageResource(R.drawable.ic_st_cw_l4_new_header);
                    cw1View.setContentDescription("第1 車廂 人多");
                    break;
                default:
                    cw1View.setVisibility(View.INVISIBLE);
                    cw1View.setContentDescription("暫無資料");
            }

//      -----第二車廂-----
        if (carWeightInfos.size() > 0)
            switch (carWeightInfos.get(0).getCat2_l()) {
                case 0:
                    cw2View.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    cw2View.setImageResource(R.drawable.ic_st_cw_l1_new);
                    cw2View.setContentDescription("第2 車廂 舒適");
                    break;
                case 2:
                    cw2View.setImageResource(R.drawable.ic_st_cw_l2_new);
                    cw2View.setContentDescription("第2 車廂 普通");
                    break;
                case 3:
                    cw2View.setImageResource(R.drawable.ic_st_cw_l3_new);
                    cw2View.setContentDescription("第2 車廂 略多");
                    break;
                case 4:
                    cw2View.setImageResource(R.drawable.ic_st_cw_l4_new);
                    cw2View.setContentDescription("第2 車廂 人多");
                    break;
                default:
                    cw2View.setVisibility(View.INVISIBLE);
                    cw2View.setContentDescription("暫無資料");
            }

//        -----第三車廂-----
        if (carWeightInfos.size() > 0)
            switch (carWeightInfos.get(0).getCat3_l()) {
                case 0:
                    cw3View.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    cw3View.setImageResource(R.drawable.ic_st_cw_l1_new);
                    cw3View.setContentDescription("第3 車廂 舒適");
                    break;
                case 2:
                    cw3View.setImageResource(R.drawable.ic_st_cw_l2_new);
                    cw3View.setContentDescription("第3 車廂 普通");
                    break;
                case 3:
                    cw3View.setImageResource(R.drawable.ic_st_cw_l3_new);
                    cw3View.setContentDescription("第3 車廂 略多");
                    break;
                case 4:
                    cw3View.setImageResource(R.drawable.ic_st_cw_l4_new);
                    cw3View.setContentDescription("第3 車廂 人多");
                    break;
                default:
                    cw3View.setVisibility(View.INVISIBLE);
                    cw3View.setContentDescription("暫無資料");
            }

//        -----第四車廂-----
        if (carWeightInfos.size() > 0)
            switch (carWeightInfos.get(0).getCat4_l()) {
                case 0:
                    cw4View.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    cw4View.setImageResource(R.drawable.ic_st_cw_l1_new);
                    cw4View.setContentDescription("第4 車廂 舒適");
                    break;
                case 2:
                    cw4View.setImageResource(R.drawable.ic_st_cw_l2_new);
                    cw4View.setContentDescription("第4 車廂 普通");
                    break;
                case 3:
                    cw4View.setImageResource(R.drawable.ic_st_cw_l3_new);
                    cw4View.setContentDescription("第4 車廂 略多");
                    break;
                case 4:
                    cw4View.setImageResource(R.drawable.ic_st_cw_l4_new);
                    cw4View.setContentDescription("第4 車廂 人多");
                    break;
                default:
                    cw4View.setVisibility(View.INVISIBLE);
                    cw4View.setContentDescription("暫無資料");
            }

//        -----第五車廂-----
        if (carWeightInfos.size() > 0)
            switch (carWeightInfos.get(0).getCat5_l()) {
                case 0:
                    cw5View.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    cw5View.setImageResource(R.drawable.ic_st_cw_l1_new);
                    cw5View.setContentDescription("第5 車廂 舒適");
                    break;
                case 2:
                    cw5View.setImageResource(R.drawable.ic_st_cw_l2_new);
                    cw5View.setContentDescription("第5 車廂 普通");
                    break;
                case 3:
                    cw5View.setImageResource(R.drawable.ic_st_cw_l3_new);
                    cw5View.setContentDescription("第5 車廂 略多");
                    break;
                case 4:
                    cw5View.setImageResource(R.drawable.ic_st_cw_l4_new);
                    cw5View.setContentDescription("第5 車廂 人多");
                    break;
                default:
                    cw5View.setVisibility(View.INVISIBLE);
                    cw5View.setContentDescription("暫無資料");
            }

//      -----第六車廂-----
        if (carWeightInfos.size() > 0)
            switch (carWeightInfos.get(0).getCat6_l()) {
                case 0:
                    cw6View.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    cw6View.setImageResource(R.drawable.ic_st_cw_l1_new);
                    cw6View.setContentDescription("第6 車廂 舒適");
                    break;
                case 2:
                    cw6View.setImageResource(R.drawable.ic_st_cw_l2_new);
                    cw6View.setContentDescription("第6 車廂 普通");
                    break;
                case 3:
                    cw6View.setImageResource(R.drawable.ic_st_cw_l3_new);
                    cw6View.setContentDescription("第6 車廂 略多");
                    break;
                case 4:
                    cw6View.setImageResource(R.drawable.ic_st_cw_l4_new);
                    cw6View.setContentDescription("第6 車廂 人多");
                    break;
                default:
                    cw6View.setVisibility(View.INVISIBLE);
                    cw6View.setContentDescription("暫無資料");
                    break;
            }
        else {
            cw1View.setVisibility(View.INVISIBLE);

            cw2View.setVisibility(View.INVISIBLE);

            cw3View.setVisibility(View.INVISIBLE);

            cw4View.setVisibility(View.INVISIBLE);

            cw5View.setVisibility(View.INVISIBLE);

            cw6View.setVisibility(View.INVISIBLE);

            carInfoLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
            weightHintView.setVisibility(View.VISIBLE);
            if (language.equals("tw")) {
                weightHintView.setText("目前暫無車廂擁擠度");
            } else if (language.equals("en")) {
                weightHintView.setText("Currently no information");
            } else if (language.equals("jp")) {
                weightHintView.setText("現在情報はありません");
            } else if (language.equals("kr")) {
                weightHintView.setText("현재 정보가 없습니다");
            }
        }
    }

    /**
     * Each array entry has the form "id,name". For example, "X1, Some Name" with id X1 returns
     * "Some Name". An unmatched id returns null, and an entry without a comma makes substring
     * throw.
     */
    public String getEnglishStationName(String stationId) {
        String[] entries = getResources().getStringArray(R.array.engstationname);
        Map<String, String> stationName = new HashMap<>();
        for (int i = 0; i < entries.length; i++) {
            String name = entries[i];
            String removeText = entries[i].substring(0, entries[i].indexOf(","));
            if (stationId.equals(removeText)) {
                name = name.replace(removeText + ",", "").trim();
                stationName.put(removeText, name);
            }
        }
        return stationName.get(stationId);
    }

    /**
     * Same "id,name" lookup against the Japanese array; it returns null for an unknown id.
     */
    public String getJapaneseStationName(String stationId) {
        String[] entries = getResources().getStringArray(R.array.jp_station_name);
        Map<String, String> stationName = new HashMap<>();
        for (int i = 0; i < entries.length; i++) {
            String name = entries[i];
            String removeText = entries[i].substring(0, entries[i].indexOf(","));
            if (stationId.equals(removeText)) {
                name = name.replace(removeText + ",", "").trim();
                stationName.put(removeText, name);
            }
        }
        return stationName.get(stationId);
    }

    /**
     * Maps the four known brand strings to the requested language and returns "" for any other
     * brand. The language passed in from applyUrlParams is always one of the four codes, because
     * only those are ever assigned.
     */
    private String getBrandName(String language, String brandName) {
        String translatedName = new String();
        switch (brandName) {
            case "川崎重工":
                if (language.equals("tw")) {
                    return "川崎重工";
                } else if (language.equals("en")) {
                    return "Kawasaki";
                } else if (language.equals("jp")) {
                    return "川崎重工";
                } else if (language.equals("kr")) {
                    return "가와사키 중공업";
                }
            case "西門子":
                if (language.equals("tw")) {
                    return "西門子";
                } else if (language.equals("en")) {
                    return "Siemens";
                } else if (language.equals("jp")) {
                    return "シーメンス";
                } else if (language.equals("kr")) {
                    return "지멘스";
                }
            case "馬特拉":
                if (language.equals("tw")) {
                    return "馬特拉";
                } else if (language.equals("en")) {
                    return "Matra";
                } else if (language.equals("jp")) {
                    return "マトラ";
                } else if (language.equals("kr")) {
                    return "마트라";
                }
            case "龐巴迪":
                if (language.equals("tw")) {
                    return "龐巴迪";
                } else if (language.equals("en")) {
                    return "Bombardier";
                } else if (language.equals("jp")) {
                    return "ボンバルディア";
                } else if (language.equals("kr")) {
                    return "봄바디어";
                }
        }
        return translatedName;
    }

    /**
     * Same "id,name" lookup against the Korean array; it returns null for an unknown id.
     */
    public String getKoreanStationName(String stationId) {
        String[] entries = getResources().getStringArray(R.array.kr_station_name);
        Map<String, String> stationName = new HashMap<>();
        for (int i = 0; i < entries.length; i++) {
            String name = entries[i];
            String removeText = entries[i].substring(0, entries[i].indexOf(","));
            if (stationId.equals(removeText)) {
                name = name.replace(removeText + ",", "").trim();
                stationName.put(removeText, name);
            }
        }
        return stationName.get(stationId);
    }
}

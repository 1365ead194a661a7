/*
 * Shows either a shared train car and door position or an ordinary web page in one WebView screen,
 * depending on the Type extra. onCreate copies the intent extras into fields and switches on Type.
 * For "相約列車" with a logged-in user, it starts a 20-second CountDownTimer and calls doShowcarinfo.
 * Any other Type except "推播優惠券" loads OuterURL directly. doShowcarinfo runs GetCartsInfoApi on an
 * IO thread, which stores its result in response_meetCarts; back on the main thread it either
 * shows a one-time expiry dialog or draws the six-car or four-car door diagram and loads the route
 * map page. Each time the timer finishes with a network available, it restarts itself and fetches
 * again, and onDestroy cancels it.
 */
package tw.com.callanex.isf.meetonthetrain;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.api.RetrofitClients;
import app.api.MeetParkingApi;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import tw.com.callanex.isf.ticket.Station;

import app.util.MetroUi;
import app.util.LogSender;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.Navigator;

import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.meetontrain.MeetCarts;
import tw.com.callanex.isf.Main_2021Activity;

/**
 * Holds views, intent extras and timer state in package-private and private fields that the
 * callbacks below share; every UI update happens on the main thread.
 */
public class MeetTrainMain extends AppCompatActivity {

    private static final String TAG = MeetTrainMain.class.getSimpleName();
    WebView webView;
    ImageView stnIcon1,stnIcon2;
    View show_share_car_info;
    /**
     * Six-car row used by drawHightCartImageView: index 1 to 6 is the car the code labels A to F,
     * and each car gets one plain or one door-highlighted drawable.
     */
    ImageView iv_car_door_1,iv_car_door_2,iv_car_door_3,iv_car_door_4,iv_car_door_5,iv_car_door_6;

    /**
     * Four-car row used by drawMediumCartImageView; only indexes 1 to 4 are drawn, and 5 and 6 are
     * hidden there.
     */
    ImageView iv_car_door_1_m, iv_car_door_2_m, iv_car_door_3_m, iv_car_door_4_m, iv_car_door_5_m, iv_car_door_6_m;
    ImageView iv_share_train_info_icon;

    TextView car_1_tv,car_1_tv_m,car_2_tv,car_2_tv_m,car_3_tv,car_3_tv_m,car_4_tv, car_4_tv_m,car_5_tv,car_6_tv;
    TextView meet_car_line_tv;
    TextView meet_car_tv,tv_DestName;
    LinearLayout trainLayout2,trainLayout2Medium,trainLayout3;
    Timer timer;
    Context context;
    TextView info_tv;
    /**
     * In the default branch this is the page to load; in the meet-train branch it is the route map
     * URL whose trailing token GetCartsInfoApi sends to the server.
     */
    String OuterURL;
    String Title;
    String Type;
    String SN;
    String strLine;
    String PID;
    String from;
    String Pre;
    Activity activity;
    /**
     * Keeps repeated 20-second refreshes from stacking expiry dialogs: it is cleared when a dialog
     * opens and set back only when the user confirms, which also finishes the activity.
     */
    private boolean showDialogFlag = true;
    /**
     * Length of one refresh cycle: 20000 ms, that is 20 seconds between car-info fetches.
     */
    private static final long START_TIME_IN_MILLS = 20000;
    private CountDownTimer mCountDownTimer;

    private boolean mTimeRunning;
    /**
     * Remaining time of the current countdown; onTick lowers it, and restTimer puts it back to the
     * full 20000 ms so each new timer runs a full cycle.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLS;

    ShareCarInfoDialog.Builder ShareCarInfoDialog;
    ShareCarInfoAlertDialog.Builder ShareCarInfoAlertDialog;
    Button btn_shared_meet_train, btn_edit_meet_train, btn_end_meet_train;

    /**
     * Written by GetCartsInfoApi on the IO thread and returned from it, then read by the draw
     * methods on the main thread; it is replaced with a fresh object only on an HTTP 200 response.
     */
    MeetCarts response_meetCarts = new MeetCarts();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_train);
        info_tv = findViewById(R.id.info_tv);
        // Every key below falls back to an empty string when missing, so the fields hold "" rather
        // than null; from is lowercased so the contains checks below ignore case.
        Bundle extras = getIntent().getExtras();
        OuterURL = extras.getString("OuterURL","");
        Title = extras.getString("Title","");
        Type = extras.getString("Type","");
        SN = extras.getString("SN","");
        PID = extras.getString("PID","");
        from = extras.getString("from", "").toLowerCase();
        Pre = extras.getString("Pre","");

        ImageView iv_title_back = findViewById(R.id.iv_back);
        ImageView iv_title_home = findViewById(R.id.iv_home);
        TextView tvTitle = findViewById(R.id.tv_header);

        MetroUi.Companion.setupStatusBar(this);

        // Opened from the main or account screen, the home icon is hidden; for other callers it
        // stays visible.
        if (from.contains("main") || from.contains("account")) {
            iv_title_home.setVisibility(View.GONE);
        }

        show_share_car_info = findViewById(R.id.include_meet_train_show_carinfo);
        // The car panel starts visible; doShowcarinfo hides it again when the server returns no
        // car door data.
        show_share_car_info.setVisibility(View.VISIBLE);
        stnIcon1 = findViewById(R.id.map_stationicon1);
        stnIcon2 = findViewById(R.id.map_stationicon2);

        tv_DestName = findViewById(R.id.tv_DestName);
        meet_car_line_tv = findViewById(R.id.meet_car_line_tv);
        trainLayout2 = findViewById(R.id.ll_train_2);
        trainLayout2Medium = findViewById(R.id.ll_train_2_m);

        meet_car_tv = findViewById(R.id.meet_car_tv);

        car_1_tv = findViewById(R.id.car_1_tv);
        car_2_tv = findViewById(R.id.car_2_tv);
        car_3_tv = findViewById(R.id.car_3_tv);
        car_4_tv = findViewById(R.id.car_4_tv);
        car_5_tv = findViewById(R.id.car_5_tv);
        car_6_tv = findViewById(R.id.car_6_tv);

        iv_car_door_1 = findViewById(R.id.iv_cd1);
        iv_car_door_2 = findViewById(R.id.iv_cd2);
        iv_car_door_3 = findViewById(R.id.iv_cd3);
        iv_car_door_4 = findViewById(R.id.iv_cd4);
        iv_car_door_5 = findViewById(R.id.iv_cd5);
        iv_car_door_6 = findViewById(R.id.iv_cd6);

        iv_car_door_1_m = findViewById(R.id.iv_cd1_m);
        iv_car_door_2_m = findViewById(R.id.iv_cd2_m);
        iv_car_door_3_m = findViewById(R.id.iv_cd3_m);
        iv_car_door_4_m = findViewById(R.id.iv_cd4_m);
        iv_car_door_5_m = findViewById(R.id.iv_cd5_m);
        iv_car_door_6_m = findViewById(R.id.iv_cd6_m);

        iv_share_train_info_icon = findViewById(R.id.iv_share_train_info_icon);

        webView = findViewById(R.id.wv);
        AppUtils2.setupWebView(webView, this);

        WebSettings webSettings = webView.getSettings();
        // Fixes page text at 100 percent, so the system font-size setting does not rescale it.
        webSettings.setTextZoom(100);
        // MyWebViewClient decides which links stay inside this WebView and which are handed to
        // Navigator.openUrl.
        webView.setWebViewClient(new MyWebViewClient());

        // Only warns the user; execution continues, so the load or fetch below is still attempted.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,"偵測到手機網路不穩定，請稍後再試!",Toast.LENGTH_SHORT).show();
        }

        Log.d(TAG, "onCreate, Type: " + Type);
        // "推播優惠券" does nothing here, "相約列車" runs the car-info flow, and any other value loads
        // OuterURL and sets the header with Title.
        switch (Type) {
            case "推播優惠券":
                break;
            case "相約列車":
                if (AppUtils2.isLoggedIn(this)) {
                    // The timer is started first and the first fetch runs at once; the next fetch
                    // comes from the timer's onFinish about 20 seconds later.
                    startTimer();
                    doShowcarinfo();
                } else {
                    // A user who is not logged in is sent to the main activity with "NO MEMBER"
                    // and this screen as the origin; this activity is not finished here.
                    Bundle b = new Bundle();
                    b.putString("MeetCar","NO MEMBER");
                    b.putString("from", "MeetTrainMain");
                    b.putString("Type", "MeetTrainMain");
                    Navigator.startActivityWithBundle(this, Main_2021Activity.class, b);
                }
                break;
            default:
                String Title_Fire = Title;
                webView.loadUrl(OuterURL);
                // Records the opened page's title with an "owv," prefix through LogSender.
                LogSender.sendLog(getApplicationContext(),"owv," + Title_Fire);
                MetroUi.Companion.setupHeader(this, iv_title_back, iv_title_home, Title, tvTitle, null, null, null, false);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // For the three listed titles, back always closes the screen even if the WebView has
        // history; for other titles back first steps through page history and closes only when
        // none is left.
        if (webView.canGoBack()) {
            if (Title.equals("列車動態資訊") || Title.equals("路線擁擠度") || Title.equals("相約列車")) {
                finish();
            } else {
                webView.goBack();
            }
        } else {
            finish();
        }
    }

    /**
     * Keeps loading inside the WebView for most pages, sends selected links out through
     * Navigator.openUrl, and reports load errors to LogSender.
     */
    private class MyWebViewClient extends WebViewClient {
        boolean isPageError = false; //網頁加載錯誤
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the error description, prefixed with "Err", is logged; the WebView keeps
            // whatever error page it shows.
            LogSender.sendLog(MeetTrainMain.this,"Err" + error.getDescription());

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isPageError = false;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled before the dialog is built, and the dialog offers only a
            // dismiss button, so a page with a certificate error never loads.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(MeetTrainMain.this);

            String message = "SSL 驗證錯誤";

            builder.setMessage(message);
            builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Type.equals("更多優惠券") || Type.equals("我的優惠券")) {
                if (url.contains("https://ws.railway.example") || url.contains("https://wstest.railway.example")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    Navigator.openUrl(MeetTrainMain.this, url);
                    return true;
                }
            } else if (url.contains("#metroOutlink") || url.contains("https://forms.gle")) {
                String s = url.replace("#metroOutlink", "");
                Navigator.openUrl(MeetTrainMain.this, s);
                return true;
            } else if (url.contains("intent://pay/payment/")) {
                Navigator.openUrl(MeetTrainMain.this, url);
                return true;
            } else {
                // For these two Types every other link is swallowed, so the WebView never leaves
                // its first page.
                if ((Type.equals("動態資訊")) || (Type.equals("路線擁擠度"))) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (Type.equals("動態資訊")) {
            } else if (Type.equals("路線擁擠度")) {
            }

        }

    }

    /**
     * Loads the URL, then rebuilds the header with Title and the home icon hidden. The settings
     * enable a wide viewport with overview mode, so the page fits the screen width, and allow
     * pinch zoom without on-screen zoom buttons. Each call applies the settings again.
     */
    private void ShowWebView(String url) {

        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        ImageView iv_title_back = findViewById(R.id.iv_back);
        ImageView iv_title_home = findViewById(R.id.iv_home);
        TextView tvTitle = findViewById(R.id.tv_header);
        iv_title_home.setVisibility(View.GONE);
        MetroUi.Companion.setupHeader(this, iv_title_back, iv_title_home, Title, tvTitle, null, null, null, false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);

    }

    /**
     * Fetches the car info for OuterURL and updates the screen. It is called once from onCreate
     * and again by every timer cycle, so each call must redraw from scratch rather than build on
     * the previous state.
     */
    private void doShowcarinfo() {

        // fromCallable runs the blocking Retrofit call on Schedulers.io, and observeOn moves the
        // result to the main thread so the subscriber may touch views; an exception from the call
        // goes to the error consumer, which shows a toast.
        Observable.fromCallable(() -> {
                    return GetCartsInfoApi(OuterURL);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // GetCartsInfoApi is declared to return Object, so the emitted value is cast
                    // back to MeetCarts.
                    MeetCarts response_meet_parking = (MeetCarts) o;

                    // After an HTTP 200, GetCartsInfoApi has set msg to "true" or "no car"; when
                    // msg is null, nothing on screen changes until the next cycle.
                    if (response_meet_parking.getMsg() != null) {
                        // A result without cartdr hides the car panel but still loads the route
                        // map for its url, then shows the expiry dialog once.
                        if (response_meet_parking.getCartdr() == null) {
                            show_share_car_info.setVisibility(View.INVISIBLE);
                            ShowWebView("https://ws.railway.example/cornerapp/routemaptrainmeet/" + response_meet_parking.getUrl());
                            if (showDialogFlag) {
                                showDialogFlag = false;
                                SweetAlertDialog mDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                                mDialog.setTitleText("提示");
                                mDialog.setContentText("此連結已失效");
                                mDialog.setConfirmText("確定");
                                // The dialog cannot be cancelled, so the only way out is the
                                // confirm button, which resets the flag and closes this screen.
                                mDialog.setCancelable(false);

                                mDialog.setConfirmClickListener(d -> {
                                    d.dismiss();
                                    showDialogFlag = true;
                                    finish();
                                });

                                mDialog.show();
                            }
                        }

                        else {

                            show_share_car_info.setVisibility(View.VISIBLE);

                            // This already runs on the main thread because of observeOn, so
                            // runOnUiThread executes the block immediately.
                            if (response_meet_parking.getMsg().equals("no car")){
                                runOnUiThread( () -> {
                                    if (showDialogFlag) {
                                        showDialogFlag = false;
                                        SweetAlertDialog mDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                                        mDialog.setTitleText("提示");
                                        mDialog.setContentText("此連結已失效");
                                        mDialog.setConfirmText("確定");
                                        mDialog.setCancelable(false);

                                        mDialog.setConfirmClickListener(d -> {
                                            d.dismiss();
                                            showDialogFlag = true;
                                            finish();
                                        });

                                        mDialog.show();
                                    }
                                });
                            } else {
                                // The fifth "|"-separated field of nmcartdoor chooses the layout:
                                // "NH" draws the four-car diagram, and any other code draws the
                                // six-car one. The string must have at least five fields.
                                if (response_meet_parking.getNmcartdoor().split("\\|")[4].equals("NH")){
                                    // GetCartsInfoApi returns the response_meetCarts field itself,
                                    // so the field passed here carries the data just checked.
                                    drawMediumCartImageView(response_meetCarts);
                                } else {
                                    drawHightCartImageView(response_meetCarts);
                                }
                                ShowWebView("https://ws.railway.example/cornerapp/routemaptrainmeet/" + response_meet_parking.getUrl());
                            }
                        }
                    }
                }, e -> {
                    Log.e(TAG, "doShowcarinfo failed", e);
                    Toast.makeText(this,"偵測到手機網路不穩定，請稍後再試!",Toast.LENGTH_SHORT).show();
                });

    }

    /**
     * Parses nmcartdoor as car|door group|door|destination code|line and cartnm up to its first
     * "/". Door groups 1 to 3 at the same car as cartnumber map to cars A to C with the door digit
     * kept. At the other car they map to F, E and D with the digit mirrored, so 1 becomes 4 and 2
     * becomes 3. Example: cartnm "101/106", nmcartdoor "106|2|D3|…|BL" gives desc E and addnum 2,
     * so car 5 shows meetcar_5c2d.
     */
    private void drawHightCartImageView(MeetCarts response_meet_parking) {

        String ts = response_meet_parking.getCartnm();
        String cartnumber = ts.toString().split("/")[0];
        String data = response_meet_parking.getNmcartdoor();

        String[] _data = data.split("\\|");

        String cct = _data[0];
        String doorct = _data[1];
        String door = _data[2];
        String destsnm = _data[3];
        String line = _data[4];
        // The destination name is set before runOnUiThread, on the calling thread, which here is
        // already the main thread.
        Station station = Station.fromCode(destsnm);
        tv_DestName.setText(station.name);
        tv_DestName.setVisibility(View.VISIBLE);
        runOnUiThread(() -> {

            // Drops the first character of the door field, so "D3" gives "3"; only digits 1 to 4
            // are mapped below.
            String doornum = door.substring(1);
            String addnum = "";
            String desc = null;
            addnum = "";

            if (cct.equals(cartnumber)) {
                if (doorct.equals("1")) {
                    desc = "A";
                } else if (doorct.equals("2")) {
                    desc = "B";
                } else if (doorct.equals("3")) {
                    desc = "C";
                } else {
                    // A door group outside 1 to 3 leaves desc empty, which matches no case in the
                    // switch, so all six cars stay plain.
                    desc = "";
                }

                if(doornum.equals("1"))
                {
                    addnum = "1";
                }
                else if(doornum.equals("2"))
                {
                    addnum = "2";
                }
                else if(doornum.equals("3"))
                {
                    addnum = "3";
                }
                else if(doornum.equals("4"))
                {
                    // Any other door digit leaves addnum empty, so the matching case falls to its
                    // else branch and draws the car without a door mark.
                    addnum = "4";
                }
            }
            else {
                if (doorct.equals("1")) {
                    desc = "F";
                } else if (doorct.equals("2")) {
                    desc = "E";
                } else if (doorct.equals("3")) {
                    desc = "D";
                } else {
                    desc = "";
                }

                // Cars D to F face the other way, so the door order is mirrored: 1 to 4, 2 to 3, 3
                // to 2, 4 to 1.
                if(doornum.equals("1"))
                {
                    addnum = "4";
                }
                else if(doornum.equals("2"))
                {
                    addnum = "3";
                }
                else if(doornum.equals("3"))
                {
                    addnum = "2";
                }
                else if(doornum.equals("4"))
                {
                    addnum = "1";
                }
            }

            // Shows the six-car row and hides the four-car row; drawMediumCartImageView does the
            // opposite, so only one row is ever visible after a draw.
            trainLayout2.setVisibility(View.VISIBLE);
            trainLayout2Medium.setVisibility(View.GONE);

            // Text is the door group followed by the car, e.g. "2" and "106" give "2106"; the
            // four-car layout uses car then door instead.
            meet_car_tv.setText(doorct + cct);
            meet_car_tv.setVisibility(View.VISIBLE);

            // All six cars are first reset to plain images, so a highlight from the previous
            // 20-second cycle is cleared before one car is marked.
            iv_car_door_5.setVisibility(View.VISIBLE);
            iv_car_door_6.setVisibility(View.VISIBLE);
            iv_car_door_1.setImageResource(R.drawable.meetcar_1c);
            iv_car_door_2.setImageResource(R.drawable.meetcar_2c);
            iv_car_door_3.setImageResource(R.drawable.meetcar_3c);
            iv_car_door_4.setImageResource(R.drawable.meetcar_4c);
            iv_car_door_5.setImageResource(R.drawable.meetcar_5c);
            iv_car_door_6.setImageResource(R.drawable.meetcar_6c);

            switch (desc)
            {
                case "A":
                    if (addnum.equals("1"))
                        iv_car_door_1.setImageResource(R.drawable.meetcar_1c1d);
                    else if (addnum.equals("2"))
                        iv_car_door_1.setImageResource(R.drawable.meetcar_1c2d);
                    else if (addnum.equals("3"))
                        iv_car_door_1.setImageResource(R.drawable.meetcar_1c3d);
                    else if (addnum.equals("4"))
                        iv_car_door_1.setImageResource(R.drawable.meetcar_1c4d);
                    else
                        iv_car_door_1.setImageResource(R.drawable.meetcar_1c);
                    break;
                case "B":
                    if (addnum.equals("1"))
                        iv_car_door_2.setImageResource(R.drawable.meetcar_2c1d);
                    else if (addnum.equals("2"))
                        iv_car_door_2.setImageResource(R.drawable.meetcar_2c2d);
                    else if (addnum.equals("3"))
                        iv_car_door_2.setImageResource(R.drawable.meetcar_2c3d);
                    else if (addnum.equals("4"))
                        iv_car_door_2.setImageResource(R.drawable.meetcar_2c4d);
                    else
                        iv_car_door_2.setImageResource(R.drawable.meetcar_2c);
                    break;
                case "C":
                    if (addnum.equals("1"))
                        iv_car_door_3.setImageResource(R.drawable.meetcar_3c1d);
                    else if (addnum.equals("2"))
                        iv_car_door_3.setImageResource(R.drawable.meetcar_3c2d);
                    else if (addnum.equals("3"))
                        iv_car_door_3.setImageResource(R.drawable.meetcar_3c3d);
                    else if (addnum.equals("4"))
                        iv_car_door_3.setImageResource(R.drawable.meetcar_3c4d);
                    else
                        iv_car_door_3.setImageResource(R.drawable.meetcar_3c);
                    break;
                case "D":
                    if (addnum.equals("1"))
                        iv_car_door_4.setImageResource(R.drawable.meetcar_4c1d);
                    else if (addnum.equals("2"))
                        iv_car_door_4.setImageResource(R.drawable.meetcar_4c2d);
                    else if (addnum.equals("3"))
                        iv_car_door_4.setImageResource(R.drawable.meetcar_4c3d);
                    else if (addnum.equals("4"))
                        iv_car_door_4.setImageResource(R.drawable.meetcar_4c4d);
                    else
                        iv_car_door_4.setImageResource(R.drawable.meetcar_4c);
                    break;
                case "E":
                    if (addnum.equals("1"))
                        iv_car_door_5.setImageResource(R.drawable.meetcar_5c1d);
                    else if (addnum.equals("2"))
                        iv_car_door_5.setImageResource(R.drawable.meetcar_5c2d);
                    else if (addnum.equals("3"))
                        iv_car_door_5.setImageResource(R.drawable.meetcar_5c3d);
                    else if (addnum.equals("4"))
                        iv_car_door_5.setImageResource(R.drawable.meetcar_5c4d);
                    else
                        iv_car_door_5.setImageResource(R.drawable.meetcar_5c);
                    break;
                case "F":
                    if (addnum.equals("1"))
                        iv_car_door_6.setImageResource(R.drawable.meetcar_6c1d);
                    else if (addnum.equals("2"))
                        iv_car_door_6.setImageResource(R.drawable.meetcar_6c2d);
                    else if (addnum.equals("3"))
                        iv_car_door_6.setImageResource(R.drawable.meetcar_6c3d);
                    else if (addnum.equals("4"))
                        iv_car_door_6.setImageResource(R.drawable.meetcar_6c4d);
                    else
                        iv_car_door_6.setImageResource(R.drawable.meetcar_6c);
                    break;
            }

            String lineStr = "";
            // Known line codes set both the icon and the line name; an unknown code leaves the
            // icon unchanged and the line text empty.
            switch (line) {
                case "RG":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_r);
                    lineStr = "淡水信義線";
                    break;
                case "BL":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_bl);
                    lineStr = "板南線";
                    break;
                case "GR":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_g);
                    lineStr = "松山新店線";
                    break;
                case "OR":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_o);
                    lineStr = "中和新蘆線";
                    break;
                case "NH":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_br);
                    lineStr = "文湖線";
                    break;
            }

            meet_car_line_tv.setText(lineStr);
            meet_car_line_tv.setVisibility(View.VISIBLE);
            iv_share_train_info_icon.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Four-car version of the door diagram. doorct is a letter A or B, and door holds X or Y.
     * Whether the first part of cartnm is odd or even and whether cct equals it together decide
     * the car slot, and X or Y decides door 1 or 2. Example: cartnm "201/204", nmcartdoor
     * "204|A|X|…|NH": 201 is odd and cct differs, so desc is D and doornum is 2, and car 4 gets
     * meetcar_4c2d_m.
     */
    private void drawMediumCartImageView(MeetCarts response_meet_parking) {

        String ts = response_meet_parking.getCartnm();
        String cartnumber = ts.toString().split("/")[0];
        String data = response_meet_parking.getNmcartdoor();

        String[] _data = data.split("\\|");

        String cct = _data[0];
        String doorct = _data[1];
        String door = _data[2];
        String destsnm = _data[3];
        String line = _data[4];

        Station station = Station.fromCode(destsnm);
        tv_DestName.setText(station.name);

        // Car followed by door letter, e.g. "204" and "A" give "204A".
        String openDoorNum = cct + doorct;
        meet_car_tv.setText(openDoorNum);

        // This layout has only four cars, so the last two door images are hidden before drawing.
        iv_car_door_5_m.setVisibility(View.INVISIBLE);
        iv_car_door_6_m.setVisibility(View.INVISIBLE);

        runOnUiThread(() -> {
            String doornum = "";
            String desc = "";

            // Reset to plain images first so a highlight from the previous cycle does not remain.
            iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c_m);
            iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c_m);
            iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c_m);
            iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c_m);
            // Integer.valueOf needs cartnm's first part to be a plain integer and throws
            // NumberFormatException otherwise; for an odd number the A/B order is swapped and X is
            // door 2.
            if (Integer.valueOf(cartnumber) % 2 == 1) {//單號車
                if (cct.equals(cartnumber)){
                    if (doorct.equals("A")){
                        desc = "B";
                    }

                    if (doorct.equals("B")){
                        desc = "A";
                    }
                } else {
                    if (doorct.equals("A")){
                        desc = "D";
                    }

                    if (doorct.equals("B")){
                        desc = "C";
                    }
                }

                // Y is checked after X, so a door value containing both letters ends as door 1
                // here; in the even branch it ends as door 2.
                if (door.contains("X")) {
                    doornum = "2";
                }

                if (door.contains("Y")) {
                    doornum = "1";
                }
            }
            else {//雙號車
                // For an even car the letters keep their order: A and B at the same car, C and D
                // at the other, and X is door 1.
                if (cct.equals(cartnumber)){
                    if (doorct.equals("A")){
                        desc = "A";
                    }

                    if (doorct.equals("B")){
                        desc = "B";
                    }
                } else {
                    if (doorct.equals("A")){
                        desc = "C";
                    }

                    if (doorct.equals("B")){
                        desc = "D";
                    }
                }

                if (door.contains("X")) {
                    doornum = "1";
                }

                if (door.contains("Y")) {
                    doornum = "2";
                }
            }

            trainLayout2.setVisibility(View.GONE);
            trainLayout2Medium.setVisibility(View.VISIBLE);

            // An empty desc, from a doorct other than A or B, matches no case and leaves all four
            // cars plain.
            switch (desc)
            {
                case "A":
                    if (doornum.equals("1"))
                        iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c1d_m);
                    else if (doornum.equals("2"))
                        iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c2d_m);
                    else
                        iv_car_door_1_m.setImageResource(R.drawable.meetcar_1c_m);
                    break;
                case "B":
                    if (doornum.equals("1"))
                        iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c1d_m);
                    else if (doornum.equals("2"))
                        iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c2d_m);
                    else
                        iv_car_door_2_m.setImageResource(R.drawable.meetcar_2c_m);
                    break;
                case "C":
                    if (doornum.equals("1"))
                        iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c1d_m);
                    else if (doornum.equals("2"))
                        iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c2d_m);
                    else
                        iv_car_door_3_m.setImageResource(R.drawable.meetcar_3c_m);
                    break;
                case "D":
                    if (doornum.equals("1"))
                        iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c1d_m);
                    else if (doornum.equals("2"))
                        iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c2d_m);
                    else
                        iv_car_door_4_m.setImageResource(R.drawable.meetcar_4c_m);
                    break;
            }

            String lineStr = "";
            // Same line-code table as the six-car layout: unknown codes leave the icon unchanged
            // and the line name empty.
            switch (line) {
                case "RG":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_r);
                    lineStr = "淡水信義線";
                    break;
                case "BL":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_bl);
                    lineStr = "板南線";
                    break;
                case "GR":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_g);
                    lineStr = "松山新店線";
                    break;
                case "OR":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_o);
                    lineStr = "中和新蘆線";
                    break;
                case "NH":
                    iv_share_train_info_icon.setImageResource(R.drawable.meetcar_br);
                    lineStr = "文湖線";
                    break;
            }

            meet_car_line_tv.setText(lineStr);
            meet_car_line_tv.setVisibility(View.VISIBLE);
            tv_DestName.setVisibility(View.VISIBLE);
            meet_car_tv.setVisibility(View.VISIBLE);
            iv_share_train_info_icon.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Sends the token after the route map prefix to getMeetCarts and waits for the reply with
     * execute(), so it must run off the main thread, which doShowcarinfo ensures with
     * Schedulers.io. On an HTTP 200 it replaces response_meetCarts; any other status returns the
     * previous object unchanged. An IOException from execute propagates to the caller.
     */
    private Object GetCartsInfoApi(String url) throws Exception {

        // Strips the fixed prefix and surrounding spaces, so prefix + "abc " becomes "abc"; a URL
        // without the prefix is only trimmed.
        url = url.replace("https://ws.railway.example/cornerapp/routemaptrainmeet/", "").trim();
        MeetParkingApi mApi = RetrofitClients.createWsRetrofit().create(MeetParkingApi.class);
        MeetCarts info = new MeetCarts();
        info.setUrl(url);
        Response<List<MeetCarts>> response = mApi.getMeetCarts(info).execute();
        if(response.code() == 200){
            response_meetCarts = new MeetCarts();
            if (response.body().size() == 0) {
                // An empty list marks the result "no car" and leaves every other property unset.
                response_meetCarts.setMsg("no car");
            } else {
                try {
                    // Each element overwrites the same fields, so with several entries only the
                    // last one's data remains, and msg becomes "true".
                    for (int i = 0; i < response.body().size(); i++) {
                        response_meetCarts.setMsg("true");
                        response_meetCarts.setUrl(response.body().get(i).getUrl());
                        response_meetCarts.setCartdr(response.body().get(i).getCartdr());
                        response_meetCarts.setCartnm(response.body().get(i).getCartnm());
                        response_meetCarts.setNmcartdoor(response.body().get(i).getNmcartdoor());
                        response_meetCarts.setUuid(response.body().get(i).getUuid());
                    }

                } catch (IndexOutOfBoundsException e) {
                    // An index failure while copying downgrades the result to "no car"; properties
                    // already copied stay set.
                    response_meetCarts.setMsg("no car");
                }
            }

        }

        return response_meetCarts;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from starting another fetch after the screen is
        // gone; the null check covers screens where the timer was never started.
        stopTimer();
    }

    /**
     * Counts down from mTimeLeftInMillis in one-second ticks. When it finishes with a network
     * available, it resets, starts a new timer and fetches again, which keeps a 20-second loop
     * going. If no network is available at that moment, no new timer is started and refreshing
     * stops.
     */
    private void startTimer() {

        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    restTimer();
                    startTimer();
                    doShowcarinfo();
                }

            }
        }.start();

        mTimeRunning = true;
    }

    /**
     * Needed before startTimer because onTick leaves mTimeLeftInMillis at the last tick's value;
     * without the reset the next cycle would be only that long.
     */
    private void restTimer() {
        mCountDownTimer.cancel();
        mTimeLeftInMillis = START_TIME_IN_MILLS;
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Turns the remaining milliseconds into mm:ss using the device locale, e.g. 65000 ms is 65 s,
     * giving 1 minute and 5 seconds, which formats as "01:05".
     */
    private void updateCountDownText() {
        long t = mTimeLeftInMillis;
        int minutes = (int) (t / 1000) / 60;
        int seconds = (int) (t / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Derives a percentage from the default display's width in pixels divided by 120, truncated to
     * an int; e.g. width 1080 gives 9.0, and 9.0 × 100 gives 900.
     */
    private int getScale() {
        int right = webView.getRight();
        int left = webView.getLeft();

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        // screen width divided by 120, as a percentage
        double multiple = new Double(outSize.x).doubleValue() / new Double(120).doubleValue();
        double scale = new Double(multiple).doubleValue() * 100;
        return new Double(scale).intValue();
    }

    /**
     * Inserts a space into the codes "BL" and "BR" wherever either appears, e.g. "BL12" becomes "B
     * L12" and "BR03" becomes "B R03". Names containing neither code are returned unchanged.
     */
    private static String setStationNumberDesc(String stationName) {
        String[] codes = {"BL", "BR"};
        String[] iniDesc = {"B L", "B R"};

        boolean setDesc = false;
        for (String code : codes) {
            // The first pass only detects whether any code is present; the second pass then
            // replaces every code in the array.
            if (stationName.indexOf(code) != -1) {
                setDesc = true;
                break;
            }
        }
        if (setDesc) {
            for (int i = 0; i < codes.length; i++) {
                stationName = stationName.replace(codes[i], iniDesc[i]);
            }
        }
        return stationName;
    }


}

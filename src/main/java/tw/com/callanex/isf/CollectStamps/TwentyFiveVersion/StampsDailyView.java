/*
 * Shows a zoomable map image for the current date and lets the member claim a stamp with one tap.
 * The date comes from the StampParticipated held in GlobalStamp; if none is set, a default stamped
 * with the device time is stored there first. getImageResIdForDate turns that date into MMdd,
 * looks it up in an asset JSON, and resolves a "map_" drawable. Tapping the special-stamp image
 * posts a StampCollect request on an RxJava io thread and handles the result on the main thread.
 * handleCollectResult then picks a dialog from the response code. isClicking blocks repeat taps
 * until the result or error handler clears it. A success dialog leads on to StampsSubView, and the
 * 30T button opens StampsBookViewWeb on the "jm_book" page.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import uk.co.senab.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CollectStamps.StampCollect;
import tw.com.callanex.isf.Entity.CollectStamps.StampParticipated;
import tw.com.callanex.isf.MyFavoriteState;
import app.util.AppUtils;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class StampsDailyView extends AppCompatActivity {

    ImageView sub_view_main, iv_back_icon, iv_get_stamp_view;
    View view_back_icon;

    TextView tv_titel_hit;

    EditText dateInput;
    Button btnConfirm;
    PhotoView pv_map_view;

    private Dialog loadingDialog;
    private ProgressDialog progressDialog;
    /**
     * Keeps the code-201 warning from showing twice in a row: cleared when it is shown, set again
     * by code 0, the dialog confirm, onResume and onPause.
     */
    private boolean showDialogFlag = true;
    private Disposable stampCollectDisposable;
    /**
     * True from a special-stamp tap until handleCollectResult or handleLoadError runs, so only one
     * request and one loading dialog exist at a time.
     */
    boolean isClicking= false;

    // 點擊監聽事件（返回鍵）
    View.OnClickListener btClickListener = v -> {
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    };

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_daily_view);

        TrtcUtil_k.Companion.setStatusBarBG(this);
        iv_back_icon = findViewById(R.id.iv_back_icon);
        sub_view_main = findViewById(R.id.sub_view_main);
        tv_titel_hit = findViewById(R.id.tv_titel_hint);
        tv_titel_hit.setVisibility(View.VISIBLE);
        view_back_icon = findViewById(R.id.view_back_icon);
        pv_map_view = findViewById(R.id.pv_map_view);

        // GlobalStamp is shared state; storing the default here means later readers see the same
        // now value instead of building their own.
        StampParticipated stampParticipated = GlobalStamp.get();
        String now;

        if (stampParticipated != null) {
            // 使用已設定的 now 值
            now = stampParticipated.getNow();
        } else {
            // 尚未初始化，設定預設值
            StampParticipated stampParticipatedDefault = createDefaultParticipated();
            GlobalStamp.set(stampParticipatedDefault);
            now = GlobalStamp.get().getNow();
        }

        // now is expected as "yyyy-MM-dd HH:mm:ss" or MMdd; for example "2025-03-07 10:00:00"
        // becomes the lookup key "0307".
        int imageResId = getImageResIdForDate(this, now);



        // The maximum is raised to 6 before the medium is set to 3, so the scales stay in
        // increasing order at each step; PhotoView checks that order in its scale setters.
        pv_map_view.setMaximumScale(6.0f);
        pv_map_view.setMinimumScale(1.0f);
        pv_map_view.setMediumScale(3.0f);


// 使用 RGB_565 節省記憶體，適合不需要透明度的地圖圖片
        Glide.with(this)
                .load(imageResId)
                .override(2048, 2048) // 指定最大尺寸
                .format(DecodeFormat.PREFER_RGB_565) // 節省記憶體
                .into(pv_map_view);



        iv_get_stamp_view = findViewById(R.id.iv_get_stamp_view);
        // The stamp-result overlay starts hidden; its own click listener hides it again.
        iv_get_stamp_view.setVisibility(View.GONE);
        iv_get_stamp_view.setImageResource(R.drawable.dialog_jm_finish);

        ImageView bt_30T_stamp = findViewById(R.id.bt_30T_stamp);
        ImageView iv_get_special_tstamp = findViewById(R.id.iv_get_special_stamp);

        sub_view_main.setOnClickListener(btClickListener);
        view_back_icon.setOnClickListener(btClickListener);

        iv_get_special_tstamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 若已經是載入中 則不允許再按一次

                if (isClicking){
                    return;
                }

                // The flag is set before the dialog and request start, so a second tap while
                // loading returns at once.
                isClicking = true;
                showLoadingDialog();

                loadStampCollect();

            }
        });
        bt_30T_stamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The web stamp book needs the network, so with no connection only a toast is
                // shown and nothing is opened.
                if (!isNetworkConnected()){
                    Toast.makeText(MyFavoriteState.getContext(),"請檢查網路連線",Toast.LENGTH_LONG).show();
                    return;
                }

                Intent intent = new Intent(StampsDailyView.this, StampsBookViewWeb.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Action", "jm_book");
                startActivity(intent);
            }
        });

        iv_get_stamp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_get_stamp_view.setVisibility(View.GONE);
            }
        });


    }

    // 根據輸入的月份日期（格式：MMdd 或 yyyy-MM-dd HH:mm:ss）從設定檔取得對應的圖片
    public static int getImageResIdForDate(Context context, String dateText) {
        // Any failure on the way, such as unparseable or null text, a missing asset or invalid
        // JSON, is caught below and yields the default map_chifengstreet.
        try {
            String paddedDate = null;

            // 嘗試解析 ISO 格式日期
            if (dateText != null && dateText.matches("\\d{4}")) {
                // 已是 MMdd 格式
                paddedDate = dateText;
            } else {
                // 嘗試轉換 ISO 格式為 MMdd
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date parsedDate = inputFormat.parse(dateText);
                paddedDate = new SimpleDateFormat("MMdd", Locale.getDefault()).format(parsedDate);
            }

            // 讀取對照 JSON
            String json = readAssetText(context, "date_to_image_map.json");
            JSONObject dateImageMap = new JSONObject(json);
            // optString returns "" for a missing key, which selects the default; a key mapping to
            // "abc" looks up drawable "map_abc", and if no such drawable exists getIdentifier
            // returns 0 and map_coffee2024 is used.
            String imageName = dateImageMap.optString(paddedDate);

            if (!imageName.isEmpty()) {
                int resId = context.getResources().getIdentifier("map_" + imageName, "drawable", context.getPackageName());
                return resId != 0 ? resId : R.drawable.map_coffee2024;
            } else {
                return R.drawable.map_chifengstreet; // 預設圖
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.drawable.map_chifengstreet;
    }

    private void loadStampCollect() {
        // The callable yields either a StampCollect or Boolean false, both handled in
        // handleCollectResult; the disposable is kept so onDestroy can stop delivery.
        stampCollectDisposable = Observable.fromCallable(this::fetchStampCollectOrFalse)
                .subscribeOn(Schedulers.io()) // 執行背景執行緒
                .observeOn(AndroidSchedulers.mainThread()) // 回傳到主線程
                .subscribe(
                        this::handleCollectResult,
                        this::handleLoadError
                );
    }

    private StampParticipated createDefaultParticipated() {
        StampParticipated participated = new StampParticipated();
        participated.setStatus(-1);
        participated.setBoardMessage("集章漫遊GO！ 送你捷運點！");
        // Formatted with the same pattern getImageResIdForDate parses, so the default date
        // resolves to today's map.
        participated.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        participated.setIsParticipated(false);
        return participated;
    }



    private boolean isNetworkConnected() {
        // Returns true only when a ConnectivityManager exists and its active network reports
        // connected; otherwise false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        }
        return false;
    }

    /**
     * Turns a missing network or any exception from the request into false, so these cases reach
     * handleCollectResult as a value rather than handleLoadError.
     */
    private Object fetchStampCollectOrFalse() {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                return requestStampCollect();
            }catch (Exception exception){
                return  false;
            }
        } else {
            return false;
        }
    }

    private Object requestStampCollect() throws IOException, JSONException {
        // Runs synchronously with execute(), so it must be called off the main thread, as
        // loadStampCollect does on Schedulers.io().
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        // The body carries the member UUID and a fixed QRCode value; the bearer token comes from
        // CollectStampsMain.getCollectStampToken.
        String jsonBody = String.format("{\"MemberID\":\"%s\",\"QRCode\":\"%s\"}",
                TrtcUtil.getMemberUUID(this), "ST04FD44AC6BC84B00A0BB8E408F8EA8D2");
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBody);
        Request request = new Request.Builder()
                .url("https://pinpoint.rail.example/stamp/api/StampCollect")
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + CollectStampsMain.getCollectStampToken(this))
                .build();
        Response response = client.newCall(request).execute();
        if (response.code() == 200) {
            String responseStr = response.body().string();
            Gson gson = new GsonBuilder().create();
            StampCollect stampCollect = new StampCollect();
            stampCollect = gson.fromJson(responseStr, StampCollect.class);
            return stampCollect;
        } else {
            // Non-200 bodies are also parsed into StampCollect so their ResponseCode reaches the
            // switch; a body that is not JSON makes the JSONObject constructor throw, and the
            // caller turns that into false.
            String responseStr = response.body().string();
            JSONObject errorJson = new JSONObject(responseStr);
            Gson gson = new GsonBuilder().create();
            StampCollect stampCollectError = new StampCollect();
            stampCollectError = gson.fromJson(responseStr, StampCollect.class);
            return stampCollectError;
        }
    }

    private void handleCollectResult(Object result){
        hideLoadingDialog();
        isClicking= false;
        // A Boolean false from fetchStampCollectOrFalse prints as "false", which marks a network
        // or request failure here.
        if (result.toString().equals("false")) {
            showResultDialog(false, "請確認網路連線");
        } else {
            StampCollect stampCollect = (StampCollect) result;
            // Code 0 shows the success image that leads to StampsSubView; 1 and 209 show the
            // already-collected image; 210 shows the finished image; 201 shows the server message
            // once. Any other code shows nothing.
            switch (stampCollect.getResponseCode()) {
                case 0:
                    showDialogFlag = true; // 原本的標誌
                    ImageView imageView = new ImageView(StampsDailyView.this);
                    imageView.setImageResource(R.drawable.dialog_jm_get_pass);
                    AlertDialog dialog_fail = new AlertDialog.Builder(StampsDailyView.this)
                            .setView(imageView)
                            .setCancelable(false)
                            .create();
                    // The dialog is not cancelable, so tapping the image is the only way out; it
                    // opens the sub view and dismisses the dialog.
                    imageView.setOnClickListener(v -> openStampsSubView(stampCollect,dialog_fail, v));
                    Window window = dialog_fail.getWindow();
                    if (window != null) {
                        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        // A transparent window background leaves only the image visible.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog_fail.show();
                    break;
                case 1:
                    showStampStatusDialog("1");
                    break;
                case 201:
                    if (showDialogFlag) {
                        showDialogFlag = false;
                        showResultDialog(false, stampCollect.getResponseMessage() + "\n" );
                    }
                    break;
                case 209:
                    // 顯示未介接狀態
                    showStampStatusDialog("209");
                    break;
                case 210:
                    // 顯示未開放狀態
                    showStampStatusDialog("210");
                    break;
            }
        }
    }

    private void handleLoadError(Throwable throwable) {
        hideLoadingDialog();
        showResultDialog(false, "連線錯誤，請稍後再試");
        throwable.printStackTrace();
        isClicking = false;
    }

    private void openStampsSubView(StampCollect stampCollect,AlertDialog dialog, View view) {
        // 建立跳轉至子頁面的 intent
        Intent intent = new Intent(StampsDailyView.this, StampsSubView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 帶入相關必要資料，例如秀出新章訊息等
        if (stampCollect.getCollectList() != null) {
            // Per-item fields get indexed keys such as Date0, Img0, Date1, Img1. SeqNum, TotalNum
            // and CollectID use fixed keys and are overwritten on each pass, so with two items
            // CollectID holds the second item's value.
            for (int i = 0; i < stampCollect.getCollectList().size(); i++) {
                intent.putExtra("Date" + i, stampCollect.getCollectList().get(i).getCreateTime());
                intent.putExtra("Img" + i, stampCollect.getCollectList().get(i).getStampUrl());
                intent.putExtra("StampName" + i, stampCollect.getCollectList().get(i).getStampName());
                intent.putExtra("JMName" + i, stampCollect.getCollectList().get(i).getName());
                intent.putExtra("Description" + i, stampCollect.getCollectList().get(i).getDescription());
                intent.putExtra("SeqNum", stampCollect.getSeqNum());
                intent.putExtra("TotalNum", stampCollect.getTotalNum());
                intent.putExtra("CollectID", stampCollect.getCollectList().get(i).getCollectID());
            }
        }
        intent.putExtra("Action", "bt30");
        startActivity(intent);
        dialog.dismiss();
    }


    private void showResultDialog(boolean success, String message) {
        // Every call shown passes false, so these dialogs use the warning type.
        int type = success ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, type);
        alertDialog.setTitleText("集章結果")
                .setContentText(message)
                .setConfirmText("確定")
                .setCancelable(false);
        alertDialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Confirming restarts this screen with its own intent: finish then startActivity,
                // with animations suppressed by the NO_ANIMATION flag and both
                // overridePendingTransition(0, 0) calls.
                sweetAlertDialog.dismiss();
                showDialogFlag = true;

                // 不顯示螢幕翻轉動畫
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });
        // Returning true for KEYCODE_BACK consumes the back key, so only the confirm button closes
        // the dialog.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        alertDialog.show();
    }




    private void showStampStatusDialog(String status) {
        ImageView imageView = new ImageView(StampsDailyView.this);
        // 根據狀態設定圖片資源
        switch (status) {
            case "0":
                imageView.setImageResource(R.drawable.dialog_jm_get_pass);
                // 無 break，圖片隨後被已領取圖片取代
            case "1":
            case "209":
            default:
                imageView.setImageResource(R.drawable.dialog_jm_get_geted);
                break;
            case "210":
                imageView.setImageResource(R.drawable.dialog_jm_finish);
                break;
        }

        // 建立對話框
        AlertDialog dialog_failz = new AlertDialog.Builder(StampsDailyView.this)
                .setView(imageView)
                .setCancelable(false)
                .create();

        // 點擊圖片後只關閉對話框，不執行任何其他動作
        imageView.setOnClickListener(v -> {
            dialog_failz.dismiss();
        });

        Window window = dialog_failz.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog_failz.show();
    }

    private static String readAssetText(Context context, String filename) {
        try {
            InputStream is = context.getAssets().open(filename);
            // Reads the whole asset into a buffer sized by available(); on an IOException it
            // returns null, and the caller then falls back to the default map.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showLoadingDialog() {
        // A new Dialog is built on each call and replaces the stored reference; isClicking keeps a
        // second one from opening while the first is up.
        loadingDialog = new Dialog(StampsDailyView.this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        // The null and isShowing checks make this a no-op when no loading dialog was opened or it
        // is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resetting on resume and pause lets a 201 warning appear again after the screen comes
        // back.
        showDialogFlag = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        showDialogFlag = true;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending request's result from reaching handlers that would open
        // dialogs on a destroyed activity.
        if (stampCollectDisposable != null) {
            stampCollectDisposable.dispose();
        }
        super.onDestroy();
    }
}

/*
 * Stamp challenge screen with two buttons: one claims a stamp through the collect API, the other
 * opens the stamp book. A claim runs requestCollect on an RxJava IO thread, which checks
 * connectivity and, through fetchCollect, posts a fixed QR code with the member UUID.
 * showCollectResult then runs on the main thread. On response code 0 it forwards the collected
 * stamps to StampsSubView as numbered extras; otherwise it shows the server message in a warning
 * dialog. Confirming that dialog restarts this activity. Pipeline errors go to showLoadError.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CollectStamps.StampCollect;
import app.util.AppUtils;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class Stamps30thView extends AppCompatActivity {

    ImageView iv_back_icon, sub_view_main ;
    /**
     * Only ever assigned true in this class, so the dialog in showLoadError is always shown.
     */
    private boolean showDialogFlag = true;
    private final CompositeDisposable collectDisposables = new CompositeDisposable();

    /**
     * Work runs on Schedulers.io and the result arrives on the main thread. Errors go to
     * showLoadError, including a null result from requestCollect, which fromCallable turns into an
     * error, and exceptions thrown inside showCollectResult.
     */
    private void loadCollectAsync() {
        collectDisposables.add(Observable.fromCallable(() -> requestCollect())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCollectResult, this::showLoadError));
    }

    /**
     * Posts the member UUID and a fixed QR code string with the bearer token, then blocks on
     * execute. Both branches map the body to StampCollect, so non-200 answers also give
     * showCollectResult a response code and message. Only the non-200 branch first checks that the
     * body is a JSON object; if it is not, it throws JSONException, which requestCollect turns
     * into false.
     */
    private Object fetchCollect() throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        // 1) 建立 JSON body
        String json = String.format("{\"MemberID\":\"%s\",\"QRCode\":\"%s\"}",TrtcUtil.getMemberUUID(this),"ST999999999999999999");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // 2) 建立 Request
        Request request = new Request.Builder()
                .url("https://stamps.transit.example/stamp/api/StampCollect")
                .post(body)
                .addHeader("Authorization","Bearer " + CollectStampsMain.getCollectStampToken(this))
                .build();

        Response response = client.newCall(request).execute();

        if(response.code() == 200){
            String resJsonString = response.body().string();
            Gson gson = new GsonBuilder().create();
            StampCollect collect_rtn = new StampCollect();
            collect_rtn = gson.fromJson(resJsonString, StampCollect.class);
            return collect_rtn ;
        }else {
            String resJsonString = response.body().string();
            // 檢查回應是否為 JSON 格式
            new JSONObject(resJsonString);
            Gson gson = new GsonBuilder().create();
            StampCollect collect_rtn = new StampCollect();
            collect_rtn = gson.fromJson(resJsonString, StampCollect.class);
            return collect_rtn ;
        }
    }

    /**
     * Returns Boolean false when offline or on any exception, with no logging. Those failures end
     * silently in showCollectResult's early return, not in showLoadError, so the user sees no
     * dialog.
     */
    private Object requestCollect() {
        if (!AppUtils.isNetworkAvailable(this)) {
            return false;
        }
        try {
            return fetchCollect();
        } catch (Exception e) {
            return false;
        }
    }
    private void showCollectResult(Object obj) {
        // Boolean false from requestCollect prints as "false"; any real response is cast to
        // StampCollect below.
        if (obj.toString().equals("false")) {
            return;
        }

        String resultMsg = "";
        StampCollect res = (StampCollect) obj;

        // Only code 0 counts as success. Code 1 and every other code are handled the same way, by
        // showing the server's response message in a warning dialog.
        if (res.getResponseCode() == 0) {

            showDialogFlag = true;
            Intent intent = new Intent(Stamps30thView.this, StampsSubView.class); //建立切換Activity的Intent
            // CLEAR_TOP removes any activities above an existing StampsSubView in the stack
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if(res.getCollectList() !=null){
                // Stamp i becomes the extras Date i, Img i, StampName i and Description i. For
                // example, two stamps give Date0, Date1, Img0, Img1 and so on, and StampName
                // carries the station code. SeqNum, TotalNum and CollectID use fixed keys and are
                // rewritten on every pass, so the last stamp's CollectID is the one delivered.
                for (int i = 0; i < res.getCollectList().size(); i++) {
                    intent.putExtra("Date"+i, res.getCollectList().get(i).getCreateTime());
                    intent.putExtra("Img"+i,res.getCollectList().get(i).getStampUrl());
                    intent.putExtra("StampName"+i,res.getCollectList().get(i).getStationCode());
                    intent.putExtra("Description"+i,res.getCollectList().get(i).getDescription());
                    intent.putExtra("SeqNum",res.getSeqNum());
                    intent.putExtra("TotalNum",res.getTotalNum());
                    intent.putExtra("CollectID",res.getCollectList().get(i).getCollectID());
                }
            }
            intent.putExtra("Action","bt30");

            startActivity(intent);

        } else if (res.getResponseCode() == 1) {
            resultMsg += res.getResponseMessage()+"\n";
            showResultDialog(false, resultMsg);
        } else {
            resultMsg += res.getResponseMessage()+"\n";
            showResultDialog(false, resultMsg);
        }
    }
    /**
     * The Throwable is ignored; the user gets a warning dialog with an empty message.
     */
    private void showLoadError(Throwable err) {
        if (showDialogFlag) showResultDialog(false, "");
    }

    /**
     * resultFlag picks the success or warning style; every caller in this class passes false. The
     * title and texts are set before show(). setConfirmButton then installs the handler, which
     * dismisses the dialog and restarts this activity through its own launch intent.
     */
    private void showResultDialog(boolean resultFlag, String msg) {
        int dlgType = resultFlag ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        SweetAlertDialog resultDialog = new SweetAlertDialog(this, dlgType);
        resultDialog.setTitleText("集章結果")
                .setContentText(msg)
                .setConfirmText("確定")
                .show();
        resultDialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @SuppressLint("MissingPermission")
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                showDialogFlag = true;
                //刷新活動
                // 取得啟動當前活動的Intent
                Intent intent = getIntent();
                // 使用overridePendingTransition方法來禁用動畫效果
                overridePendingTransition(0, 0);
                // 添加FLAG_ACTIVITY_NO_ANIMATION標記，重新啟動時不播放動畫
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // 銷毀當前活動
                finish();
                // 再次禁用動畫效果
                overridePendingTransition(0, 0);
                // 使用startActivity方法重新啟動當前活動（刷新效果）
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_30th_view);
        // These header views come from the shared layout. TrtcUtil_k wires the back and home icons
        // and sets the title, and the home icon is hidden right after.
        ImageView backIcon = findViewById(R.id.iv_back_2024);
        ImageView homeIcon = findViewById(R.id.iv_home_2024);
        TextView headerTxt = findViewById(R.id.tv_header_2024);
        TrtcUtil_k.Companion companion = TrtcUtil_k.Companion;
        companion.setStatusBarBG(this);
        companion.setBarBTNClickEvent(
                this,
                backIcon,
                homeIcon,
                "挑戰!城市地鐵集章全制霸!",
                headerTxt,
                null,
                null,
                null,
                false
        ); // 設定左上角主頁按鈕可以點擊...
        homeIcon.setVisibility(View.GONE);

        iv_back_icon = (ImageView)  findViewById(R.id.iv_back_icon);

        sub_view_main = (ImageView)  findViewById(R.id.sub_view_main);
        // Glide is given the application context, so this load is tied to the application rather
        // than to this activity's lifecycle.
        Glide.with(getApplication()).load(R.drawable.sub_title).into(sub_view_main);

        sub_view_main.setOnClickListener(btClickListener);
        iv_back_icon.setOnClickListener(btClickListener);

        // The view with id iv_get_special_stamp starts the collect request; each tap starts its
        // own request.
        View bt_12TStamp = (ImageView) findViewById(R.id.iv_get_special_stamp);
        View bt_30TStamp = (ImageView) findViewById(R.id.bt_30T_stamp);

        bt_12TStamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCollectAsync();
            }
        });

        bt_30TStamp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the stamp book with Action "bt30_book". Because this activity finishes in
                // onPause, it is not left behind on the back stack.
                Intent intent = new Intent(Stamps30thView.this, StampsBookView.class); //建立切換Activity的Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |   //開啟新的Activity的旗標
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Action", "bt30_book");
                startActivity(intent);

            }
        });

    }

    /**
     * Only iv_back_icon closes the screen; taps on sub_view_main reach this listener but do
     * nothing.
     */
    View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back_icon) {
                finish();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        showDialogFlag = true;
        // Starting StampsSubView or StampsBookView, or the dialog's restart, pauses this activity,
        // so it is finished each time rather than kept.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialogFlag = true;
    }

    @Override
    protected void onDestroy() {
        collectDisposables.clear();
        super.onDestroy();
    }
}

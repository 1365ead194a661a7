/*
 * Screen for claiming a special stamp and opening the stamp book. A tap on iv_get_special_stamp
 * starts collectStampAsync, which posts the member ID and a fixed QRCode value to the StampCollect
 * endpoint on an IO thread and passes the parsed StampCollect to handleCollectResult on the main
 * thread. A response code of 0 opens StampsSubView, with the collected stamps packed into numbered
 * extras; any other code shows a warning dialog whose confirm button relaunches this activity.
 * Offline and failed requests come back as Boolean.FALSE and are dropped without a message, while
 * errors from the stream go to showErrorDialog.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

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

    ImageView iv_back_icon;
    ImageView sub_view_main;
    /**
     * Every assignment in this class sets it to true, so showErrorDialog always shows its dialog.
     */
    private boolean showDialogFlag = true;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The back icon closes the screen; taps on the banner are accepted but do nothing.
     */
    View.OnClickListener btClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.sub_view_main:
                break;
        }
    };



    /**
     * fetchCollectIfOnline catches its own exceptions, so the error handler receives a null result
     * (which fromCallable rejects) and any exception thrown inside handleCollectResult.
     */
    private void collectStampAsync() {
        disposables.add(Observable.fromCallable(this::fetchCollectIfOnline)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCollectResult, this::showErrorDialog));
    }


    private Object requestCollect() throws IOException, JSONException  {
        OkHttpClient client = new OkHttpClient().newBuilder().build();

        // The QRCode is a fixed literal, not a scanned code, so every tap sends the same QRCode
        // for the current member.
        String postBody = String.format("{\"MemberID\":\"%s\",\"QRCode\":\"%s\"}",
                TrtcUtil.getMemberUUID(this), "ST999999999999999999");

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, postBody);
        Request request = new Request.Builder()
                .url("https://stamps.example/stamp/api/StampCollect")
                .post(body)
                .addHeader("Authorization", "Bearer " + CollectStampsMain.getCollectStampToken(this))
                .build();
        // execute() blocks until the reply arrives, which is why collectStampAsync runs this on
        // Schedulers.io().
        Response response = client.newCall(request).execute();
        // Both branches produce a StampCollect, so handleCollectResult reads the server's
        // ResponseCode and message even when the HTTP status is not 200.
        if (response.code() == 200) {
            // A 200 body goes to Gson without a JSON check; malformed JSON throws a runtime Gson
            // exception, which fetchCollectIfOnline turns into Boolean.FALSE.
            String strResult = response.body().string();

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            StampCollect temp = new StampCollect();
            temp = gson.fromJson(strResult, StampCollect.class);
            return temp;

        } else  {
            // Bodies with a status other than 200 are checked with JSONObject first; a non-JSON
            // body throws JSONException, which the caller also turns into Boolean.FALSE.
            String strResult = response.body().string();
            // validates that the body is JSON
            JSONObject jsonResult = new JSONObject(strResult);

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            StampCollect err = new StampCollect();
            err = gson.fromJson(strResult, StampCollect.class);
            return err;
        }

    }

    private Object fetchCollectIfOnline() {
        if (!AppUtils.isNetworkAvailable(this)) {
            return Boolean.FALSE;
        }
        try {
            return requestCollect();
        } catch (Exception e) {
            // The exception is discarded without logging, so a failed request looks the same as
            // being offline and shows nothing.
            return Boolean.FALSE;
        }
    }

    private void handleCollectResult(Object returnObj) {
        // Boolean.FALSE prints as "false"; that result means offline or failed and is ignored
        // without any message.
        if (returnObj.toString().equals("false")) {
            return;
        }
        StampCollect mStampCollect = (StampCollect) returnObj;
        // Code 0 opens StampsSubView; code 1 and every other code are handled the same way,
        // showing the server's message in a warning dialog.
        if (mStampCollect.getResponseCode() == 0) {
            showDialogFlag = true;
            Intent intent1 = new Intent(this, StampsSubView.class);
            // Because of CLEAR_TOP, if StampsSubView is already in the task, the activities above
            // it are removed rather than a second copy being stacked.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (mStampCollect.getCollectList() != null) {
                // Entry i becomes the extras Date i, Img i, StampName i and Description i, so two
                // entries give Date0, Date1, Img0, Img1 and so on. SeqNum and TotalNum get the
                // same value on every pass, and CollectID is overwritten each time, so it ends up
                // holding the last entry's ID.
                for (int i=0; i<mStampCollect.getCollectList().size(); i++) {
                    intent1.putExtra("Date" + i, mStampCollect.getCollectList().get(i).getCreateTime());
                    intent1.putExtra("Img" + i, mStampCollect.getCollectList().get(i).getStampUrl());
                    // The StampName extra carries the station code, not a display name.
                    intent1.putExtra("StampName" + i, mStampCollect.getCollectList().get(i).getStationCode());
                    intent1.putExtra("Description" + i, mStampCollect.getCollectList().get(i).getDescription());
                    intent1.putExtra("SeqNum", mStampCollect.getSeqNum());
                    intent1.putExtra("TotalNum", mStampCollect.getTotalNum());
                    intent1.putExtra("CollectID", mStampCollect.getCollectList().get(i).getCollectID());
                }
            }
            // Marks this launch with Action "bt30"; the book button uses "bt30_book" when it opens
            // StampsBookView.
            intent1.putExtra("Action", "bt30");
            startActivity(intent1);
        } else if (mStampCollect.getResponseCode() == 1) {
            showResultDialog(false, mStampCollect.getResponseMessage() + "\n");
        } else {
            showResultDialog(false, mStampCollect.getResponseMessage() + "\n");
        }
    }

    private void showErrorDialog(Throwable throwable) {
        // The empty message means the dialog shows only its title and warning icon.
        if (showDialogFlag) {
            showResultDialog(false, "");
        }
    }

    private void showResultDialog(boolean success, String message) {
        // Every call in this class passes false, so the dialog always uses the warning style.
        SweetAlertDialog d = new SweetAlertDialog(this, success ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE);

        d.setTitleText("集章結果").setContentText(message).setConfirmText(
                "確定").show();
        // This is set after show() and replaces the confirm action with one that relaunches this
        // activity.
        d.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

                showDialogFlag = true;

                //自身を再起動する
                Intent intent = getIntent();//現在のActivityのインテントを取得
                overridePendingTransition(0, 0);//画面切り替えのアニメーションナシ
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//画面切り替えのアニメーションナシ
                // getIntent() returns the Intent that opened this screen, so the relaunch gets the
                // same extras back.
                finish();//現在のActivityを終了
                overridePendingTransition(0, 0);//画面切り替えのアニメーションナシ
                startActivity(intent);//現在のIntentを再起動
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_30th_view);

        ImageView iv_back_2024 = findViewById(R.id.iv_back_2024);
        ImageView iv_home_2024 = findViewById(R.id.iv_home_2024);
        TextView tv_header_2024 = findViewById(R.id.tv_header_2024);
        TrtcUtil_k.Companion.setStatusBarBG(this);
        TrtcUtil_k.Companion.setBarBTNClickEvent(this, iv_back_2024, iv_home_2024, "挑戰!台北捷運集章全制霸!", tv_header_2024, null, null, null, false);
        iv_home_2024.setVisibility(View.GONE);

        iv_back_icon = findViewById(R.id.iv_back_icon);
        sub_view_main = findViewById(R.id.sub_view_main);

        Glide.with(getApplication())
                .load(R.drawable.sub_title)
                .into(sub_view_main);

        sub_view_main.setOnClickListener(btClickListener);
        iv_back_icon.setOnClickListener(btClickListener);

        ImageView iv_get_special_stamp = findViewById(R.id.iv_get_special_stamp);
        ImageView bt_30T_stamp = findViewById(R.id.bt_30T_stamp);

        // Each tap starts one collect request.
        iv_get_special_stamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectStampAsync();
            }
        });
        bt_30T_stamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stamp book with Action "bt30_book"; CLEAR_TOP removes any activities
                // above an existing StampsBookView.
                Intent intent2 = new Intent(Stamps30thView.this, StampsBookView.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("Action", "bt30_book");
                startActivity(intent2);
            }
        });
    } //end-onCreate

    @Override
    protected void onPause() {
        super.onPause();
        // The screen finishes whenever it leaves the foreground, including when it opens
        // StampsSubView or StampsBookView, so back navigation never returns to this instance.
        showDialogFlag = true;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialogFlag = true;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}

/*
 * Shows the signed-in member's stamp ranking. onCreate looks up the views and then starts
 * loadRankingAsync, which runs fetchRankingIfOnline on an IO thread and passes its result to
 * bindRanking on the main thread. fetchRankingIfOnline returns Boolean.FALSE when the device is
 * offline or when requestRanking throws; otherwise it returns whatever requestRanking parsed from
 * the GetRanking endpoint. bindRanking fills in the rank, participant count, own and total stamp
 * counts and cut-off time, showing placeholder text for any count that is not positive. Because
 * onPause finishes the activity, every visit builds a new instance and fetches again.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CollectStamps.StampGainList;
import tw.com.callanex.isf.Entity.CollectStamps.StampRanking;
import app.util.AppUtils;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class MyRankings extends AppCompatActivity {
    /**
     * Tag for this class's Log calls; it takes Stamps30thView's simple name, so entries from here
     * are logged under that name.
     */
    private static final String logTag = Stamps30thView.class.getSimpleName();
    ImageView iv_back_icon;
    ImageView sub_view_main;
    TextView tv_raking_seq;
    TextView tv_raking_total;

    TextView tv_raking_stamp;
    TextView tv_raking_stamp_total;
    TextView tv_datetime_ranking;


    public long timestampInMilliSecs;
    public String datetimeStr;

    private boolean showDialogFlag = true;

    private Disposable rankingDisposable;

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /**
     * Shared by the back icon and the banner image; the back icon closes the screen and a tap on
     * the banner does nothing.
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

    //-------------------------------------------------------------------------

    private Object requestRanking() throws IOException, JSONException {
        // A new client is built on every call, and execute() blocks until the reply arrives, so
        // this method must run off the main thread, as loadRankingAsync arranges.
        OkHttpClient client = new OkHttpClient().newBuilder().build();

        // The body is built by string formatting as a one-field object like {"MemberID":"..."};
        // the UUID is inserted as is, with no JSON escaping.
        String postBody = String.format("{\"MemberID\":\"%s\"}", TrtcUtil.getMemberUUID(this));

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, postBody);
        // The Authorization header carries the token from CollectStampsMain as a Bearer
        // credential.
        Request request = new Request.Builder()
                .url("https://stamps.example/stamp/api/GetRanking")
                .post(body)
                .addHeader("Authorization", "Bearer " + CollectStampsMain.getCollectStampToken(this))
                .build();
        Response response = client.newCall(request).execute();

        // Only HTTP 200 is parsed as a StampRanking; any other status is parsed into a
        // StampGainList instead.
        if (response.code() == 200) {
            // string() reads the whole body into memory and closes it, so the body can be read
            // only once.
            String strResult = response.body().string();
            try {
                // validates that the body is JSON
                JSONObject jsonResult = new JSONObject(strResult);

                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                StampRanking temp = new StampRanking();
                // Gson maps the JSON fields onto a new StampRanking, replacing the instance
                // created just above.
                temp = gson.fromJson(strResult, StampRanking.class);
                return temp;
            } catch (JSONException e) {
                // A 200 body that is not JSON ends here with null; fromCallable then signals a
                // NullPointerException, which goes to the logging error handler in
                // loadRankingAsync instead of bindRanking.
                e.printStackTrace();
                return null;
            }

        } else  {
            // In this branch a non-JSON body's JSONException is not caught here, so it reaches
            // fetchRankingIfOnline, which turns it into Boolean.FALSE.
            String strResult = response.body().string();
            // validates that the body is JSON
            JSONObject jsonResult = new JSONObject(strResult);

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            StampGainList temp = new StampGainList();
            temp = gson.fromJson(strResult, StampGainList.class);
            return temp;
        }

    }

    /**
     * Errors from the stream, and any exception thrown inside bindRanking (which RxJava routes to
     * onError), are only written to the log.
     */
    private void loadRankingAsync() {
        rankingDisposable = Observable.fromCallable(this::fetchRankingIfOnline)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindRanking, throwable -> {
                    Log.e(logTag, "+++ scanQRcode error: " + Log.getStackTraceString(throwable));
                });
    }

    private Object fetchRankingIfOnline() {
        // When offline, no request is sent and Boolean.FALSE is returned, so the layout keeps its
        // own default texts.
        if (!AppUtils.isNetworkAvailable(this)) {
            return Boolean.FALSE;
        }
        try {
            return requestRanking();
        } catch (Exception e) {
            Log.e(logTag, "+++ showDialog error: " + Log.getStackTraceString(e));
            return Boolean.FALSE;
        }
    }

    /**
     * Only a StampRanking is shown, so offline and failed loads and any other response skip every
     * view update.
     */
    private void bindRanking(Object returnObj) {
        if (returnObj instanceof StampRanking) {
            StampRanking temp = (StampRanking) returnObj;
            // Each count is shown only when it is positive; zero or a negative value shows the
            // placeholder instead. For example, rank 12 among 3400 participants shows "12" and
            // "/3400".
            if (temp.getRanking()>0) {
                tv_raking_seq.setText(String.valueOf(temp.getRanking()));
            } else {
                tv_raking_seq.setText("暫無資料");
                tv_datetime_ranking.setText("歡迎新朋友加入,排行榜每日凌晨計算");
            }

            if (temp.getNumParticipants()>0) {
                tv_raking_total.setText("/" + String.valueOf(temp.getNumParticipants()));
            } else {
                tv_raking_total.setText("暫無資料");
            }

            if (temp.getOwnNum()>0) {
                tv_raking_stamp.setText(String.valueOf(temp.getOwnNum()));
            } else {
                tv_raking_stamp.setText("暫無資料");
            }

            if (temp.getTotalNum()>0) {
                tv_raking_stamp_total.setText("/" + String.valueOf(temp.getTotalNum()));
            } else {
                tv_raking_stamp_total.setText("暫無資料");
            }

            // This is written only for ranked members, so the welcome text set above stays
            // for members without a rank.
            if (temp.getRanking()>0) {
                tv_datetime_ranking.setText("玩家排名統計至 " + temp.getCutTime());
            }

        }
    }
    //-----------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rankings_view);


        ImageView iv_back_2024 = findViewById(R.id.iv_back_2024);
        ImageView iv_home_2024 = findViewById(R.id.iv_home_2024);
        TextView tv_header_2024 = findViewById(R.id.tv_header_2024);
        TrtcUtil_k.Companion.setStatusBarBG(this);
        TrtcUtil_k.Companion.setBarBTNClickEvent(this, iv_back_2024, iv_home_2024, "挑戰!台北捷運集章全制霸!", tv_header_2024, null, null, null, false);
        // Hides the home button that the shared header helper set up.
        iv_home_2024.setVisibility(View.GONE);

        iv_back_icon = findViewById(R.id.iv_back_icon);
        sub_view_main = findViewById(R.id.sub_view_main);

        // The banner is loaded through the application context, so Glide ties the load to the
        // application rather than to this activity.
        Glide.with(getApplication())
                .load(R.drawable.ranking_title_bg)
                .into(sub_view_main);

        sub_view_main.setOnClickListener(btClickListener);
        iv_back_icon.setOnClickListener(btClickListener);


        tv_raking_seq = findViewById(R.id.tv_raking_seq);
        tv_raking_total = findViewById(R.id.tv_raking_total);

        tv_raking_stamp = findViewById(R.id.tv_raking_stamp);
        tv_raking_stamp_total = findViewById(R.id.tv_raking_stamp_total);

        tv_datetime_ranking = findViewById(R.id.tv_datetime_ranking);

        // Called last, after every TextView that bindRanking writes to has been looked up.
        loadRankingAsync();

    } //end-onCreate

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means this activity is never kept in the back stack; returning to the
        // rankings creates it again and fetches again.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (rankingDisposable != null) {
            rankingDisposable.dispose();
        }
        super.onDestroy();
    }
}

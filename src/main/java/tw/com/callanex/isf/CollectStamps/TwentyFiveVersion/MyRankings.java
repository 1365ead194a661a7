/*
 * Shows the member's place on the stamp-collection ranking board. onCreate binds the text views
 * and calls loadRankingAsync. That runs requestRanking on an RxJava IO thread, which checks
 * connectivity and calls fetchRanking for a blocking OkHttp POST. The result comes back to
 * showRanking on the main thread. requestRanking returns Boolean false when offline or on any
 * exception, and showRanking skips any result that is not a StampRanking, so the screen is
 * left unchanged. The activity finishes itself in onPause, so every visit starts a fresh request.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

public class MyRankings extends AppCompatActivity {

    private static final String logTag =  Stamps30thView.class.getSimpleName();
    ImageView iv_back_icon, sub_view_main ;
    View view_back_icon ;
    TextView tv_raking_seq, tv_raking_total, tv_raking_stamp, tv_raking_stamp_total, tv_datetime_ranking;
    public String datetimeStr ;
    public long timestampInMilliSecs;
    private boolean showDialogFlag = true;
    private Disposable rankingDisposable;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");


    /**
     * Posts the member UUID and a fixed activity ID as JSON with the collect-stamp bearer token,
     * then blocks until the server answers, so it must not run on the main thread. A 200 body is
     * checked as a JSON object and mapped to StampRanking, or null is returned if that check
     * fails. Any other status is mapped to StampGainList, and there a body that is not a JSON
     * object throws JSONException to the caller.
     */
    private Object fetchRanking() throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        // 1) 建立 JSON body
        String json = String.format("{\"MemberID\":\"%s\",\"ActivityID\":\"%s\"}",TrtcUtil.getMemberUUID(this),"3B1B4F63-8EE9-4775-9A9C-82F33DB34825");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // 2) 建立 Request
        Request request = new Request.Builder()
                .url("https://stamps.transit.example/stamp/api/GetRanking")
                .post(body)
                .addHeader("Authorization","Bearer " + tw.com.callanex.isf.CollectStamps.TwentyFourVersion.CollectStampsMain.getCollectStampToken(this))
                .build();

        // execute() is synchronous; an IOException from the network propagates out of this method
        // and is caught in requestRanking.
        Response response = client.newCall(request).execute();
        if(response.code() == 200){
            String resJsonString = response.body().string();
            try {
                // 檢查回應是否為 JSON 格式
                new JSONObject(resJsonString);
                Gson gson = new GsonBuilder().create();
                StampRanking collect_rtn = new StampRanking();
                collect_rtn = gson.fromJson(resJsonString, StampRanking.class);
                return collect_rtn ;
            } catch (JSONException e) {
                e.printStackTrace();
                return null ;
            }
        }else {
            String resJsonString = response.body().string();
            // 檢查回應是否為 JSON 格式
            new JSONObject(resJsonString);
            Gson gson = new GsonBuilder().create();
            StampGainList collect_rtn = new StampGainList();
            collect_rtn = gson.fromJson(resJsonString, StampGainList.class);
            return collect_rtn ;
        }
    }

    /**
     * fromCallable calls requestRanking only when subscribed. subscribeOn moves that work to the
     * IO scheduler, and observeOn delivers the value on the main thread, where views may be
     * written. A null from requestRanking becomes an error inside fromCallable, so it reaches the
     * logger instead of showRanking. So does an exception thrown inside showRanking.
     */
    private void loadRankingAsync() {
        rankingDisposable = Observable.fromCallable(() -> requestRanking())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRanking, err ->
                        Log.e(logTag, "+++ scanQRcode error: " + Log.getStackTraceString(err)));
    }

    /**
     * Turns every failure into Boolean false instead of throwing, so the stream normally ends in
     * showRanking. For example, with no connection fetchRanking is never called and false is
     * emitted.
     */
    private Object requestRanking() {
        if (!AppUtils.isNetworkAvailable(this)) {
            return false;
        }
        try {
            return fetchRanking();
        } catch (Exception e) {
            Log.e(logTag, "error: " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Each count is shown only when it is greater than zero; otherwise a placeholder or an empty
     * field is shown. For example, a ranking of 0 with 1200 participants shows the no-data text
     * for the position and "/ 1200 名" for the total.
     */
    private void showRanking(Object obj) {

        // Only a StampRanking is shown; requestRanking's failure result and any other response
        // are skipped without any view change.
        if (obj instanceof StampRanking) {
            StampRanking res = (StampRanking) obj;
            if(res.getRanking()>0)tv_raking_seq.setText(String.valueOf(res.getRanking()));
            else {
                tv_raking_seq.setText("暫無資料");
                tv_datetime_ranking.setText("歡迎新朋友加入,排行榜每日凌晨計算");
            }

            if(res.getNumParticipants()>0)tv_raking_total.setText("/ "+String.valueOf(res.getNumParticipants())+" 名");
            else tv_raking_total.setText("");

            if(res.getOwnNum()>0)tv_raking_stamp.setText(String.valueOf(res.getOwnNum()));
            else tv_raking_stamp.setText("暫無資料");

            if(res.getTotalNum()>0)tv_raking_stamp_total.setText("/ "+String.valueOf(res.getTotalNum())+" 個");
            else tv_raking_stamp_total.setText("");

            // This replaces the welcome text set in the no-ranking branch, and the next line hides
            // the view, so neither text is visible.
            tv_datetime_ranking.setText("玩家排名統計至 "+res.getCutTime());
            tv_datetime_ranking.setVisibility(View.GONE);
        }

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All text views must be bound before loadRankingAsync runs, because showRanking writes to
        // them.
        setContentView(R.layout.activity_my_rankings_view_2025);

        iv_back_icon = (ImageView)  findViewById(R.id.iv_back_icon);
        sub_view_main = (ImageView)  findViewById(R.id.sub_view_main);
        view_back_icon = findViewById(R.id.view_back_icon);

        // The title image shares the listener, but the listener acts only on view_back_icon, so
        // taps on the title do nothing.
        sub_view_main.setOnClickListener(btClickListener);
        view_back_icon.setOnClickListener(btClickListener);

        tv_raking_seq = (TextView) findViewById(R.id.tv_raking_seq);
        tv_raking_total = (TextView) findViewById(R.id.tv_raking_total);
        tv_raking_stamp = (TextView) findViewById(R.id.tv_raking_stamp);
        tv_raking_stamp_total = (TextView) findViewById(R.id.tv_raking_stamp_total);
        tv_datetime_ranking = (TextView) findViewById(R.id.tv_datetime_ranking);

        loadRankingAsync();

    }

    View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_back_icon) {
                finish();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes the screen whenever it leaves the foreground, so coming back
        // always recreates it and fetches the ranking again.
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

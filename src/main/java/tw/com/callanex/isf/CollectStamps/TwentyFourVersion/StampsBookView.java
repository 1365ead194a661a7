/*
 * The member's 2024 stamp book: the stamps collected so far, each with its name, date and picture
 * (StampsGridAdapter), read from the stamp service's GetStampGainList on an IO thread. The back
 * icon returns to CollectStampsMain with the fromSubView action.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityCollectStampsGridSubViewBinding;
import tw.com.callanex.isf.Entity.CollectStamps.StampGainList;
import tw.com.callanex.isf.Entity.CollectStamps.StampGainSpecialList;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class StampsBookView extends AppCompatActivity {
    private static final String TAG = StampsBookView.class.getSimpleName();
    private ActivityCollectStampsGridSubViewBinding binding;
    /**
     * Holds the single stamp request so onDestroy can cancel it.
     */
    private Disposable stampsDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectStampsGridSubViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBackIcon.setOnClickListener(view -> {
            IntentUtil.goAppInnerPageWithAction(this, CollectStampsMain.class, "fromSubView");
            finish();
        });
        // fetchStamps blocks on the network, so it runs on the IO scheduler. Its result is moved
        // to the main thread because showStamps touches views. Any exception from fetchStamps,
        // such as a failed call or a parse error, goes to the error handler instead.
        stampsDisposable = Observable.fromCallable(this::fetchStamps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStamps, error -> {
                    // The full stack trace goes to the log; the user sees only a generic try-later
                    // message.
                    Log.e(TAG, "fetchStamps error: " + Log.getStackTraceString(error));
                    Toast.makeText(this, R.string.error_try_later, Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late result from reaching showStamps after the screen is destroyed.
        if (stampsDisposable != null) {
            stampsDisposable.dispose();
        }
        super.onDestroy();
    }

    private StampGainList fetchStamps() throws Exception {
        // The request body is a JSON object with a single MemberID field, holding the member UUID
        // that TrtcUtil returns.
        String json = String.format("{\"MemberID\":\"%s\"}", TrtcUtil.getMemberUUID(this));
        // Posts to GetStampGainList with the collect token from the collect_perf preferences as a
        // bearer token.
        Request request = new Request.Builder()
                .url("https://stamps.example/stamp/api/GetStampGainList")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .addHeader("Authorization", "Bearer " + CollectStampsMain.getCollectStampToken(this))
                .build();
        // The try-with-resources block closes the response, and so releases its connection, once
        // the body is read or if parsing throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is parsed whatever the HTTP status; its JSON is mapped onto StampGainList.
            return new Gson().fromJson(response.body().string(), StampGainList.class);
        }
    }

    /**
     * Builds three parallel lists with one entry per item, in the same order, so index i in each
     * list refers to the same stamp.
     */
    private void showStamps(StampGainList stampGainList) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> dates = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        // If items is null, all three lists stay empty: the count shows 0 and the grid gets an
        // adapter with nothing to show.
        if (stampGainList.getItems() != null) {
            for (StampGainSpecialList.ItemsBean item : stampGainList.getItems()) {
                names.add(item.getStampName());
                dates.add(item.getCreateTime());
                images.add(item.getStampUrl());
            }
        }
        // The count is the number of items returned; for example, five items give "5".
        binding.countNow.setText(String.valueOf(names.size()));
        // Passes this screen's Action extra unchanged to the adapter, along with the three lists.
        binding.grid.setAdapter(new StampsGridAdapter(this, names, dates, images, getIntent().getStringExtra("Action")));
    }
}

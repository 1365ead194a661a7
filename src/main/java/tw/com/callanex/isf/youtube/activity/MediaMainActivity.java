/*
 * Screen with two video lists: a main list in recyclerView and a shorts list in recyclerViewShort,
 * each opening PlayerActivity with the tapped video's id. onCreate starts two independent loads.
 * searchVideos queries a channel listing through the Retrofit instance in apiService and fills the
 * main list from Resultado items. An RxJava chain calls fetchYoutubeData on an IO thread and then,
 * on the main thread, fills both lists from a GetYTV2 response when its status is true. Both loads
 * set the adapter of the same recyclerView, so whichever answers last decides what it shows.
 */
package tw.com.callanex.isf.youtube.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitClients;

import api.RetrofitProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

import service.YoutubeService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.youtube.adapter.AdapterVideo;
import tw.com.callanex.isf.youtube.adapter.AdapterfromWSListShortVideo;
import tw.com.callanex.isf.youtube.adapter.AdapterfromWSListVideo;
import tw.com.callanex.isf.youtube.helper.RecyclerItemClickListener;
import tw.com.callanex.isf.youtube.model.GetYTV2;
import tw.com.callanex.isf.youtube.model.Item;
import tw.com.callanex.isf.youtube.model.Resultado;

public class MediaMainActivity extends AppCompatActivity {
    private AdapterVideo videoAdapter;
    private RecyclerView recyclerView;
    private List<Item> items = new ArrayList<>();
    private Resultado result;
    private RecyclerView recyclerViewShort;
    private AdapterfromWSListVideo wsVideoAdapter;
    private AdapterfromWSListShortVideo wsShortAdapter;
    ImageView backButton;
    ImageView homeButton;
    TextView headerText;
    private Retrofit apiService;
    /**
     * Shared by setupVideoRecycler and setupVideoList, so that only one tap listener sits on
     * recyclerView at a time; each setup removes the previous one before adding its own, and taps
     * never resolve positions against a list that is no longer shown.
     */
    private RecyclerView.OnItemTouchListener videoTouchListener;

    /**
     * Builds a fresh client and runs the request synchronously with execute(), so it blocks and
     * must stay off the main thread; it is reached only through loadData inside the Observable
     * subscribed on Schedulers.io(). body() is null for an unsuccessful HTTP response, and because
     * fromCallable cannot emit null, that case ends in logError as an error.
     */
    private GetYTV2 fetchYoutubeData() throws Exception {
        var client = RetrofitClients.createWebClient();
        var service = client.create(YoutubeService.class);
        return service.getYoutubeVideos().execute().body();
    }
    private List<String> heroes_name = new ArrayList<String>();
    private void onBackClicked(View v) {
        finish();
    }

    private GetYTV2 loadData() throws Exception {
        return fetchYoutubeData();
    }

    private void showVideos(GetYTV2 ytv2) {
        this.setupVideoList(ytv2.getData().getVideos());
    }

    private void showShorts(GetYTV2 ytv2) {
        this.setupShortList(ytv2.getData().getShorts());
    }

    /**
     * Runs on the main thread because of observeOn, so each runOnUiThread runs its update at once
     * rather than posting it; with a false status, both lists stay untouched.
     */
    private void onDataLoaded(GetYTV2 ytv2) throws Throwable {
        if (ytv2.isGetYTV2Status()) {
            runOnUiThread(() -> showVideos(ytv2));
            runOnUiThread(() -> showShorts(ytv2));
        }
    }

    /**
     * Error consumer of the subscription: logs the full stack trace of any failure in the GetYTV2
     * load, including a null body.
     */
    private static void logError(Throwable throwable) throws Throwable {
        Log.e("TAG", "error: " + Log.getStackTraceString(throwable));
    }

    /**
     * Requests up to 50 results of the given channel, ordered by date with the snippet part,
     * passing every value as a query string. The call runs asynchronously through enqueue; a
     * failed call or an unsuccessful response leaves the list as it is.
     */
    private void searchVideos(String keyWords) {

        String parts  = "snippet";
        String order = "date";
        String maxResults = "50";

        keyWords = keyWords.replaceAll(" ", "+");
        YoutubeService youtubeService = apiService.create(YoutubeService.class);
        Call<Resultado> values = youtubeService.getChannelVideos(parts,order,maxResults, "YOUR_YOUTUBE_API_KEY", "UCyE7xTDTLzqxXylIcWwH5Wr" );
        values.enqueue(new Callback<Resultado>() {
            @Override
            public void onResponse(Call<Resultado> call, Response<Resultado> response) {
                if (response.isSuccessful()) {
                    // 解析成功
                    result = response.body();
                    Log.e("toutube","+++ resultado " +result);
                    try {
                        // items is replaced before the size check, so an empty result still
                        // overwrites the field but returns before the adapter is rebuilt; a null
                        // body or null items list throws here, and the catch swallows it.
                        items = result.items;
                        if (result.items.size() <= 0) {
                            return;
                        }
                        runOnUiThread(() -> refreshList());
                    } catch (NullPointerException ignored) {}
                }
            }

            @Override
            public void onFailure(Call<Resultado> call, Throwable t) {
            }

            private void refreshList() {
                setupVideoRecycler();
            }
        });
    }

    /**
     * Called only after items holds a non-empty result. The tap handler reads the items field at
     * tap time, so a position maps into whatever list that field holds then; the tapped item's
     * id.videoId goes to PlayerActivity as the idVideo extra.
     */
    public void setupVideoRecycler() {
        videoAdapter = new AdapterVideo(items, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(videoAdapter);

        if (videoTouchListener != null) recyclerView.removeOnItemTouchListener(videoTouchListener);
        recyclerView.addOnItemTouchListener(videoTouchListener = new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onItemLongPress(View view, int position) {
            }
            @Override
            public void onItemTap(View view, int position) {
                String idVideo = items.get(position).id.videoId;
                Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("idVideo", idVideo);
                startActivity(intent);
            }
        }));
    }

    /**
     * Unlike setupVideoRecycler, taps index the captured datas list, the same list the adapter was
     * built from, and the id comes from getVideoID().
     */
    public void setupVideoList(List<GetYTV2.DataBean.VideosBean> datas) {
        wsVideoAdapter = new AdapterfromWSListVideo(datas, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(wsVideoAdapter);

        if (videoTouchListener != null) recyclerView.removeOnItemTouchListener(videoTouchListener);
        recyclerView.addOnItemTouchListener(videoTouchListener = new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onItemLongPress(View view, int position) {
            }
            @Override
            public void onItemTap(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("idVideo", datas.get(position).getVideoID());
                startActivity(intent);
            }
        }));
    }

    /**
     * Fills the shorts list the same way; it runs once per onCreate, from the GetYTV2 load only,
     * so recyclerViewShort gets a single tap listener.
     */
    public void setupShortList(List<GetYTV2.DataBean.ShortsBean> datas) {
        wsShortAdapter = new AdapterfromWSListShortVideo(datas, this);
        recyclerViewShort.setHasFixedSize(true);
        recyclerViewShort.setAdapter(wsShortAdapter);

        recyclerViewShort.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerViewShort, new RecyclerItemClickListener.ItemClickCallback() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onItemLongPress(View view, int position) {
            }
            @Override
            public void onItemTap(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("idVideo", datas.get(position).getVideoID());
                startActivity(intent);
            }
        }));
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_main);
        // The lists are looked up, and apiService is created, before either load starts, because
        // searchVideos uses apiService at once and both loads set adapters on these RecyclerViews.
        recyclerView = findViewById(R.id.RecyclerView);
        recyclerViewShort = findViewById(R.id.RecyclerView_Short);
        // Instantiate rest client
        apiService = RetrofitProvider.createRetrofit();
        backButton = findViewById(R.id.iv_back);
        homeButton = findViewById(R.id.iv_home);
        headerText = findViewById(R.id.tv_header);
        headerText.setTextColor(Color.WHITE);
        headerText.setText("影音專區");
        // Only the back icon is wired in the header; it finishes this activity.
        homeButton.setVisibility(View.GONE);
        // Make request
        searchVideos("1");
        // 點擊返回
        backButton.setOnClickListener(this::onBackClicked);
        // fetch data
        Observable.fromCallable(this::loadData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ytv2 -> onDataLoaded(ytv2),
                        MediaMainActivity::logError);
    }
}

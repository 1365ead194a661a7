/*
 * Shows a paged news feed in a RecyclerView and handles fullscreen playback of its video items. A
 * page is fetched on a background thread running NewsFetchTask, with feedHandler handed to it.
 * onNewsFeedMessage accepts a Message tagged with NewsFetchTask's class hash code, parses the page
 * through convert, interleaves ad and magazine items from the two InsertionSlots and appends the
 * result to newsItems, which mAdapter was built on. The loading flag is set by startLoading and by
 * a(View, Bundle), and cleared after every message. enterFullscreen and exitFullscreen change
 * together the requested orientation, the FullscreenController, MyLayoutManager's scrollEnabled
 * and the item's fullscreen button. adjustVideoLayout stretches the video and shifts the list so
 * the video fills the display.
 */
package com.norbetra.mzplussdk.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.customtabs.b_2;
import android.support.customtabs.i;
import android.support.customtabs.j;
import android.support.customtabs.m;
import android.support.customtabs.o;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.bu;
import android.support.v7.widget.em;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.norbetra.mzplussdk.AppConfig;
import com.norbetra.mzplussdk.AppConstants;
import com.norbetra.mzplussdk.ChannelData;
import com.norbetra.mzplussdk.ColorRes;
import com.norbetra.mzplussdk.DrawableRes;
import com.norbetra.mzplussdk.FullscreenController;
import com.norbetra.mzplussdk.IdRes;
import com.norbetra.mzplussdk.LayoutRes;
import com.norbetra.mzplussdk.NewsData;
import com.norbetra.mzplussdk.NewsListAdapter;
import com.norbetra.mzplussdk.VideoItemState;
import com.norbetra.mzplussdk.task.NewsFetchTask;
import com.norbetra.mzplussdk.task.NewsViewTask;
import com.norbetra.mzplussdk.view.TextureVideoView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsFeedFragment extends Fragment {


    /**
     * Static, so one dialog is shared by every instance of this fragment; dismissProgressDialog
     * closes it and sets it back to null.
     */
    private static ProgressDialog progressDialog;


    // for video fullscreen
    static View fullscreenView;

    /**
     * Created in a(View, Bundle), enabled in s() and disabled in t(), so those two rely on a(View,
     * Bundle) having run first.
     */
    private OrientationListener orientationListener;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Cursor for the next page, replaced by the "next" field of each fetched page.
     */
    String nextCursor = "";
    RecyclerView recyclerView;
    /**
     * Backing list handed to NewsListAdapter; onNewsFeedMessage appends to it and then calls
     * mAdapter.e().
     */
    ArrayList newsItems = new ArrayList<>();
    NewsListAdapter mAdapter;
    em mLayoutManager;

    // for ad and magazine insertion
    InsertionSlot adSlot = new InsertionSlot(this);
    InsertionSlot magazineSlot = new InsertionSlot(this);

    ChannelData mMagazine;

    int playingPosition = -1;

    // init
    final FeedMessageHandler feedHandler = new FeedMessageHandler(this);

    //newsList in-app browser
    b_2 mCustomTabsServiceConnection;
    o mCustomTabsSession;
    private m mCustomTabsCallback;
    i mCustomTabsIntent;

    private ViewTreeObserver.OnGlobalLayoutListener screenLayoutListener = new ScreenLayoutListener(this);
    /**
     * Vertical position of the fragment's view in its window, read once in a(View, Bundle).
     */
    int windowTop = 0;


    FullscreenController fullscreenController;
    /**
     * The item currently in fullscreen, set by enterFullscreen and cleared at the end of
     * exitFullscreen.
     */
    NewsData fullscreenNews;

    static NewsData parseNews(JSONObject object) throws JSONException {
        return convert(object);
    }

    /**
     * Marks a fetch as in progress and returns true; the flag stays set until onNewsFeedMessage
     * handles the next message.
     */
    static boolean startLoading(NewsFeedFragment fragment) {
        fragment.loading = true;
        return true;
    }

    public static NewsFeedFragment newInstance(ChannelData channelData, FullscreenController fullscreenController) {
        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.mMagazine = channelData;
        // Kept in the arguments too, so an instance the system recreates gets the channel back.
        Bundle args = new Bundle();
        args.putParcelable("channel", channelData);
        fragment.setArguments(args);
        fragment.fullscreenController = fullscreenController;
        return fragment;
    }

    /**
     * Null check and reset make repeated calls harmless, for example from g() after
     * onNewsFeedMessage has already dismissed the dialog.
     */
    static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void b(boolean paramBoolean) {
        super.b(paramBoolean);

        // SCREEN_ORIENTATION_PORTRAIT
        if (paramBoolean) {
            Activity activity = l();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_newsfeed_main, null);
    }

    public void c(Bundle bundle) {
        super.c(bundle);
    }

    public void s() {
        super.s();
        orientationListener.enable();
    }

    /**
     * Stops the orientation listener, then pauses every visible video item and starts a
     * NewsViewTask thread for each one, passing the item's position as text.
     */
    public void t() {

        orientationListener.disable();

        // pause the visible videos
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
        int first = layoutManager.k();
        int last = layoutManager.l();
        // The visible range is used only when both ends fall inside the adapter's count, so
        // getItem is never asked for an index past the end.
        if (first >= 0 && first < mAdapter.a() &&
                last < mAdapter.a()) {
            for (int i = first; i <= last; ++i) {
                NewsData data = mAdapter.getItem(i);
                // Type 5 is the type convert gives items that carry a video URL; an item without a
                // videoState has no player to pause.
                if (data.type == 5 && data.videoState != null) {

                    VideoItemState vvs = (VideoItemState) data.videoState;

                    vvs.pause();

                    Thread thread = new Thread(new NewsViewTask(AppConstants.newsViewUrl, data, String.valueOf(data.position)));
                    thread.start();

                }
            }
        }

        super.t();
    }

    public void d(Bundle bundle) {
        super.d(bundle);
    }

    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);

        // Landscape hides the status bar through the fullscreen window flag; any other orientation
        // clears it again.
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            l().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            l().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Removes the layout listener that a(View, Bundle) added on the same view, so it does not
     * outlive the view.
     */
    public void u() {

        View view = r();
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(screenLayoutListener);
        }

        super.u();
    }

    /**
     * Reads the display's real metrics through reflection on Display.getRealMetrics, which report
     * the full size without subtracting system decorations. If the lookup or the call fails, the
     * stack trace is printed and 0 is returned.
     */
    int getScreenHeight() {
        Display display = l().getWindowManager().getDefaultDisplay(); // 取得螢幕尺寸
        DisplayMetrics outMetrics = new DisplayMetrics();
        int t = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
            method.invoke(display, outMetrics);
            t = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }



    /**
     * Linear layout manager whose g() can be switched off with scrollEnabled; enterFullscreen sets
     * it to false and exitFullscreen back to true.
     */
    public static class MyLayoutManager extends LinearLayoutManager {

        boolean scrollEnabled = true;
        final NewsFeedFragment fragment;

        public MyLayoutManager(NewsFeedFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public boolean g() {
            // Returns false while scrollEnabled is false and otherwise defers to the superclass.
            return scrollEnabled && super.g();
        }

    }

    /**
     * Wires up the listeners, list, adapter and first fetch for the created view. Listeners are
     * registered before the layout manager and adapter are attached. The layout manager must be a
     * MyLayoutManager, because the fullscreen methods cast mLayoutManager to it.
     */
    public void a(View view, Bundle paramBundle) {

        r().getViewTreeObserver().addOnGlobalLayoutListener(screenLayoutListener);

        int[] details = new int[2];
        view.getLocationInWindow(details);
        // details[1] is the y coordinate from getLocationInWindow.
        windowTop = details[1];

        view.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this, view));

        orientationListener = new SensorOrientationListener(this, l());
        // Keeps the current configuration's orientation as the starting value, replacing the
        // portrait default.
        orientation = m().getConfiguration().orientation;

        // NewsData list
        recyclerView = (RecyclerView) view.findViewById(IdRes.recyclerView);
        recyclerView.a(new bu());
        recyclerView.b();

        recyclerView.setBackgroundColor(AppConfig.feedBackgroundColor);

        recyclerView.getViewTreeObserver().addOnPreDrawListener(new RecyclerPreDrawListener(this));

        // The fullscreen code and the visible-range loops cast this to LinearLayoutManager or
        // MyLayoutManager, so it must stay a MyLayoutManager.
        mLayoutManager = new MyLayoutManager(this, l());
        recyclerView.a(mLayoutManager);


        recyclerView.a(new RecyclerScrollListener(this));

        // Instanciate an object for the data source of the list.
        mAdapter = new NewsListAdapter(l(), newsItems);
        // The adapter reports item clicks and item actions back to this fragment through these two
        // listeners.
        mAdapter.setItemClickListener(new ItemClickListener(this));
        mAdapter.setItemActionListener(new ItemActionListener(this));
        recyclerView.a(mAdapter);


        // A fetch starts when there is no saved state, or when a recreated instance has no items
        // yet. nextCursor is still empty then, so the first page is requested.
        if (paramBundle==null || newsItems.isEmpty()) {
            loading = true;
            // mMagazine is set through newInstance, or read back from its arguments when the
            // system recreated this fragment, since its name is read here.
            if (mMagazine == null) mMagazine = (ChannelData) getArguments().getParcelable("channel");
            // The page is fetched off the main thread, and its result is delivered through
            // feedHandler.
            Thread thread = new Thread(new NewsFetchTask(mMagazine.name, nextCursor,
                    AppConstants.feedPageSize, AppConstants.feedPageCount, feedHandler));
            thread.start();
        }

        // IN_APP BROWSER
        mCustomTabsCallback = new CustomTabsCallbackAdapter(this);

        // The intent is built once with the base colour from ColorRes and kept in
        // mCustomTabsIntent.
        mCustomTabsIntent = new j(mCustomTabsSession)
                .a(ContextCompat.getColor(l(), ColorRes.mzplus_base_color))
                .a().b();

        super.a(view, paramBundle);
    }

    public boolean a(MenuItem arg0) {
        return super.a(arg0);
    }

    public void a(Bundle paramBundle) {
        super.a(paramBundle);
    }

    /**
     * Closes the shared progress dialog before the superclass call.
     */
    public void g() {
        dismissProgressDialog();
        super.g();
    }

    boolean loading = false;

    /**
     * Scans only the visible range for the first type-5 item whose TextureVideoView reports
     * isPlaying. Any exception during the scan is printed and treated as no match, so the result
     * is either that item or null.
     */
    NewsData findPlayingNews() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
            int first = layoutManager.k();
            int last = layoutManager.l();
            for (int i = first; i <= last; ++i) {
                NewsData data = mAdapter.getItem(i);
                if (data.type == 5 && data.videoState != null) {
                    View layout = mLayoutManager.b(i);
                    TextureVideoView textureVideoView = (TextureVideoView) layout.findViewById(IdRes.video);
                    boolean playing = textureVideoView.isPlaying();
                    if (playing) {
                        return data;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Matches on id and searches only the visible rows, so an item scrolled off screen gives -1,
     * as does an item that is not in the list at all.
     */
    private int indexOf(NewsData news) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
        int first = layoutManager.k();
        int last = layoutManager.l();
        for (int i = first; i <= last; ++i) {
            if (mAdapter.getItem(i).id.equals(news.id))
                return i;
        }

        return -1;
    }


    // stretch the video item to the screen size
    public void adjustVideoLayout(View view) {

        fullscreenView = null;

        DisplayMetrics dm = new DisplayMetrics();
        l().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;


        // Taking the larger and smaller sides gives a landscape-shaped size whichever way the
        // metrics report the display.
        int maxLength = (height > width ? height : width);
        int minLength = (height <= width ? height : width);

        // video view

        View videoLayout = view.findViewById(IdRes.video_layout);

        if (videoLayout != null) {

            // margins
            int[] xy = new int[2];
            videoLayout.getLocationInWindow(xy);
            int x = xy[0];
            int y = xy[1];

            Resources r = Resources.getSystem();
            // 8 dp converted to pixels with the system density; at density 3 this is 24 pixels.
            int mediaMargin = (int) (8 * r.getDisplayMetrics().density);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(maxLength, minLength);
            layoutParams.setMargins(mediaMargin, 0, mediaMargin, 0);
            layoutParams.addRule(RelativeLayout.BELOW, IdRes.baselayout);
            videoLayout.setLayoutParams(layoutParams);
            videoLayout.postInvalidate();

            RelativeLayout.LayoutParams newsLayoutParams = new RelativeLayout.LayoutParams(maxLength + 2 * x, minLength + y);
            newsLayoutParams.setMargins(-x, -y, -x, 0);

            recyclerView.setLayoutParams(newsLayoutParams);
            recyclerView.postInvalidate();
        }
    }

    //Handle loading results and error handling
    static void onNewsFeedMessage(NewsFeedFragment fragment, Message message) {
        dismissProgressDialog();

        // Any other message only dismisses the dialog and clears the loading flag.
        if (message.what == 512 && message.arg1 == NewsFetchTask.class.hashCode()) {
            try {
                Bundle data = message.getData();
                Log.i("MZPlus", "newsfeed=" + data.getString("DATA"));
                JSONObject jsonObject = new JSONObject(data.getString("DATA"));
                // optString yields an empty string when "next" is absent.
                fragment.nextCursor = jsonObject.optString("next");

                if (jsonObject.has("tagResult")) {
                    JSONArray tagArray = jsonObject.getJSONArray("tagResult");
                    int length = tagArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject tagObject = tagArray.getJSONObject(i);
                        fragment.mAdapter.addTag(tagObject.getString("tagId"), tagObject.getString("tagName"),
                                tagObject.getString("color"));
                    }
                }

                // Slots are reloaded from every page, and each slot's counter keeps running across
                // pages.
                InsertionSlot.load(fragment.adSlot, jsonObject.optJSONObject("adResult"));
                InsertionSlot.load(fragment.magazineSlot, jsonObject.optJSONObject("magazineResult"));

                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray.length() > 0) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // convert str to NewsData class
                        list.add(convert(jsonArray.getJSONObject(i)));

                        // A slot's counter advances only while its interval is not -1, so -1 turns
                        // that slot off.
                        if (fragment.magazineSlot.interval != -1) {
                            fragment.magazineSlot.counter = fragment.magazineSlot.counter + 1;
                        }
                        if (fragment.adSlot.interval != -1) {
                            fragment.adSlot.counter = fragment.adSlot.counter + 1;
                        }

                        // insert a magazine item every interval news items
                        if (fragment.magazineSlot.items.size() > 0 && fragment.magazineSlot.interval != -1
                                && fragment.magazineSlot.counter >= fragment.magazineSlot.interval) {
                            list.add(InsertionSlot.next(fragment.magazineSlot));
                            fragment.magazineSlot.counter = 0;
                            fragment.adSlot.counter = fragment.adSlot.counter + 1;
                        }

                        // insert an ad item every interval news items
                        if (fragment.adSlot.items.size() > 0 && fragment.adSlot.interval != -1
                                && fragment.adSlot.counter >= fragment.adSlot.interval) {
                            list.add(InsertionSlot.next(fragment.adSlot));
                            fragment.magazineSlot.counter = fragment.magazineSlot.counter + 1;
                            fragment.adSlot.counter = 0;
                        }
                    }
                    // The whole page, with its insertions, is built in a local list and appended
                    // in one step.
                    fragment.newsItems.addAll(list);
                } else {
                    // end of the feed
                    NewsData endData = new NewsData();
                    endData.type = 2;
                    fragment.newsItems.add(endData);
                }

                if (fragment.mAdapter != null) {
                    fragment.mAdapter.e();
                }
            } catch (Exception e) {
                // A parse failure drops the whole page; the loading flag is still cleared below,
                // so another fetch can start.
                Log.w("MZPlus", "aaa=".concat(String.valueOf(e)));
                e.printStackTrace();
            }
        }

        fragment.loading = false;
    }

    /**
     * Does nothing when the item is not in the visible range. Otherwise it marks the item's
     * VideoItemState as fullscreen, records it in fullscreenNews, switches orientation, turns
     * scrolling off, swaps the button icon to the small one and stores the row view in
     * fullscreenView.
     */
    static void enterFullscreen(NewsFeedFragment fragment, NewsData news, boolean landscape) {
        int position = fragment.indexOf(news);
        if (position >= 0) {
            View view = fragment.mLayoutManager.b(position);
            boolean wasFullscreen;
            if (news.videoState != null && news.videoState instanceof VideoItemState) {
                wasFullscreen = ((VideoItemState) news.videoState).fullscreen;
                ((VideoItemState) news.videoState).fullscreen = true;
            } else {
                wasFullscreen = false;
            }
            fragment.fullscreenNews = news;
            // The layout manager's e is called with the position only on the first entry, not when
            // the item is already marked fullscreen.
            if (!wasFullscreen) {
                view.getLocationInWindow(new int[2]);
                ((MyLayoutManager) fragment.mLayoutManager).e(position);
            }
            fragment.fullscreenController.enterFullscreen();
            // landscape chooses normal landscape, and false chooses reverse landscape.
            fragment.l().setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            ((MyLayoutManager) fragment.mLayoutManager).scrollEnabled = false;
            ((ImageButton) view.findViewById(IdRes.fullscreen)).setImageResource(DrawableRes.control_small);
            fullscreenView = view;
        }
    }

    /**
     * Undoes enterFullscreen: portrait orientation, scrolling back on and the controller told to
     * exit. With a non-null item, its video layout is also restored to full width and 210 dp
     * height, and the button gets the large icon. The RecyclerView always gets MATCH_PARENT again,
     * dropping the enlarged size and negative margins set by adjustVideoLayout.
     */
    static void exitFullscreen(NewsFeedFragment fragment, NewsData news) {
        fragment.fullscreenController.exitFullscreen();
        fragment.l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((MyLayoutManager) fragment.mLayoutManager).scrollEnabled = true;
        if (news != null) {
            if (news.videoState != null && news.videoState instanceof VideoItemState) {
                ((VideoItemState) news.videoState).fullscreen = false;
            }
            int position = fragment.indexOf(news);
            View view = fragment.mLayoutManager.b(position);
            ((ImageButton) view.findViewById(IdRes.fullscreen)).setImageResource(DrawableRes.control_large);
            View videoLayout = view.findViewById(IdRes.video_layout);
            int mediaMargin = (int) (Resources.getSystem().getDisplayMetrics().density * 8.0F);
            // At density 3 the margin is 24 pixels and the height 630 pixels.
            int mediaHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 210.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, mediaHeight);
            layoutParams.setMargins(mediaMargin, 0, mediaMargin, 0);
            layoutParams.addRule(RelativeLayout.BELOW, IdRes.baselayout);
            videoLayout.setLayoutParams(layoutParams);
            videoLayout.invalidate();
        }
        RelativeLayout.LayoutParams newsLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        fragment.recyclerView.setLayoutParams(newsLayoutParams);
        fragment.recyclerView.invalidate();
        fragment.fullscreenNews = null;
    }

    /**
     * Builds a NewsData from one feed entry. The org.json opt getters give an empty string for a
     * missing text field, NaN for a missing weightProgress and 0 for a missing total_count. A
     * "video" value or a "multiImgURL" array of the wrong kind throws JSONException.
     */
    private static NewsData convert(JSONObject jsonObject) throws JSONException {
        NewsData newsData = new NewsData();

        newsData.title = jsonObject.optString("title");
        newsData.description = jsonObject.optString("description");
        newsData.siteName = jsonObject.optString("siteName");
        newsData.author = jsonObject.optString("author");
        newsData.site = jsonObject.optString("site");
        newsData.pubDate = jsonObject.optString("pubDate");
        newsData.url = jsonObject.optString("url");
        newsData.imageUrl = jsonObject.optString("imageURL");
        final double weighProgress = jsonObject.optDouble("weightProgress");
        newsData.weightProgress = weighProgress;

        // "_id" wins when both id keys are present.
        if (jsonObject.has("_id")) {

            newsData.id = jsonObject.optString("_id");

        } else {
            newsData.id = jsonObject.optString("id");
        }

        newsData.dbId = jsonObject.optString("dbId" );
        newsData.colName = jsonObject.optString("colName");
        newsData.tagId = jsonObject.optString("tagId");


        //facebook total share counts
        final JSONObject fbObj = jsonObject.optJSONObject("fbdata");
        if (fbObj != null) {
            newsData.shareCount = fbObj.optInt("total_count");
        }

        if (jsonObject.has("video")) {
            JSONObject videoData = jsonObject.getJSONObject("video");
            newsData.videoUrl = videoData.optString("url");
            newsData.videoCover = videoData.optString("cover");
        }

        // bigImg
        if (jsonObject.has("bigImgURL")) {
            final String bigImg = jsonObject.optString("bigImgURL");
            newsData.bigImageUrl = bigImg;
        }

        // multiple images
        if (jsonObject.has("multiImgURL")) {
            final JSONArray imageURL = jsonObject.getJSONArray("multiImgURL");
            int i = 0;
            while (i < imageURL.length()) {
                final JSONObject iitem = imageURL.getJSONObject(i);
                newsData.multiImageUrls.add(iitem.optString("imageURL"));
                ++i;
            }
        }

        // The type comes from the first non-empty field in this order: video, big image, multiple
        // images, then the link. For example, an entry with both a video URL and bigImgURL becomes
        // type 5. A link gives type 6 with an image URL and type 0 without one. With none of
        // these, type keeps the value NewsData starts with.
        if (newsData.videoUrl != null && !newsData.videoUrl.isEmpty()) {
            newsData.type = 5;
        }
        else if (newsData.bigImageUrl != null && !newsData.bigImageUrl.isEmpty()) {
            newsData.type = 3;
        }
        else if (newsData.multiImageUrls != null && !newsData.multiImageUrls.isEmpty()) {
            newsData.type = 4;
        }
        else if (newsData.url != null && !newsData.url.isEmpty()) {

            if (newsData.imageUrl != null && !newsData.imageUrl.isEmpty()) {
                newsData.type = 6;
            }
            else {
                newsData.type = 0;
            }

        }

        return newsData;
    }
}

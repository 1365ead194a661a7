/*
 * Runs a full-screen reader for one issue: an ImageViewPager shows single pages in portrait and
 * two-page spreads in landscape, so pager item i holds page i in portrait and pages 2i and 2i+1 in
 * landscape. Whenever the orientation is set up or changes, issue.pages is edited in place to add
 * or drop one blank padding page, pageIndex is shifted to match, and a new HtmlPageAdapter is
 * built over the edited list. A video overlay is sized and placed over a page's rendered snapshot,
 * and its controls are driven by messages 1, 2 and 3 on uiHandler. An HTML text panel slides
 * between two top margins computed from the page image size. Reading records, total reading time
 * and the last page are persisted on pause and destroy. Static helpers take the activity as their
 * first argument and read or change its fields directly.
 */
package com.norbetra.mzplussdk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norbetra.mzplussdk.view.AspectRatioVideoView;
import com.norbetra.mzplussdk.view.ImageViewPager;
import com.norbetra.mzplussdk.view.MultiImageView;
import com.norbetra.mzplussdk.view.ScaleMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the pages of an issue in a pager, with video playback and an HTML text panel.
 */
public class ImageReaderActivity extends Activity {

    /**
     * Issue being shown; its pages list is changed in place when blank padding pages are added or
     * removed, so indexes into it depend on the current orientation.
     */
    IssueData issue;

    /**
     * Page whose video was last shown. When set, its position in issue.pages takes priority over
     * the pager position in onConfigurationChanged and finishWithResult.
     */
    PageData currentVideoPage;

    /**
     * Pager item index equals the page index in portrait and the spread index, page index divided
     * by two, in landscape.
     */
    ImageViewPager pager;

    /**
     * Image view that startZoom switches to matrix scaling and stopZoom returns to fit-center
     * scaling.
     */
    MultiImageView zoomView;
    HtmlPageAdapter pageAdapter;

    /**
     * Maximum fling speed for this device, read from ViewConfiguration in onCreate.
     */
    private int maxFlingVelocity;
    /**
     * Swipe distance of 500 dp in pixels, set in onCreate; at density 2.0 it is 1000.
     */
    int swipeThresholdPx;

    Rect visibleRect;

    /**
     * startZoom replaces all three from the image's current x scale: a fit scale of 0.4 gives
     * maxZoom 0.8 and overZoom 1.2.
     */
    float maxZoom = 1f, overZoom = 1.5f, fitZoom = 0.5f;
    boolean zoomed = false;

    GestureDetector gestureDetector;

    /**
     * Orientation the pages are laid out for; every page-to-item conversion in this class checks
     * it.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Orientation captured by showVideo just before it may lock the screen orientation.
     */
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Index into issue.pages, not a pager item. It is moved by one whenever a blank page is
     * inserted at or removed from the front of the list.
     */
    int pageIndex;

    // HTML panel pixels.
    int collapsedTopMargin = 0;
    /**
     * Top margin at which the HTML panel sits collapsed, below the page image. The panel counts as
     * expanded when its margin equals collapsedTopMargin.
     */
    int expandedTopMargin = 0;

    // Time of the last resume.
    private long resumeTimeMs = 0;
    // Reading records, written to a new log file in onDestroy
    ArrayList readings = new ArrayList();

    /**
     * Passed to each HtmlPageAdapter and carried through the saved instance state.
     */
    private boolean offline = false;
    private float fontScale = 0;

    /**
     * Set by changeHtmlTheme and markCacheRefresh; trimPageCache refreshes the neighbouring pages
     * and clears it.
     */
    boolean needsCacheRefresh = false;

    // HtmlPanel
    HtmlPanelViews htmlPanel = new HtmlPanelViews(this, (byte) 0);

    /**
     * Page view most recently bound by initControlEvents; null until the first call, and
     * onBackPressed takes null to mean no HTML panel is shown.
     */
    View htmlOverlay;

    /**
     * Set at the start of onConfigurationChanged and cleared only through clearConfigChanging.
     */
    boolean configChanging = false;

    private View topLevelView;

    View toolsPanel;

    private boolean videoLocked = false;

    /**
     * Holds the video overlay views, which onCreate looks up and wires before any video can be
     * shown.
     */
    VideoControls videoControls = new VideoControls(this, (byte) 0);


    /**
     * Receives message 1 (sent delayed by showVideoControls when a timeout is given), message 2
     * (sent at once by showVideoControls, removed by hideVideoControls) and message 3 (sent 3 s
     * after a configuration change). onDestroy removes pending 1 and 2.
     */
    Handler uiHandler = new UiHandler(this);

    /**
     * Selects the pause or play icon in updateControlIcons; showVideo sets it to true.
     */
    boolean isPlaying = false;
    // Whether the video seek bar is being dragged.
    boolean isSeeking = false;

    /**
     * True whenever the orientation is not portrait; selects the small or large icon on the
     * fullscreen button.
     */
    boolean isFullscreen = false;


    /**
     * Shared by every formatTime call. The Formatter appends to this builder, so formatTime clears
     * it first each time.
     */
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;


    /**
     * reportVideoSession does nothing while this is zero.
     */
    long sessionStartMs = 0;
    long lastSessionMs = 0;

    /**
     * Each listener is created once and shared by every page view that initControlEvents binds.
     */
    View.OnClickListener titleClickListener = new TitleClickListener(this);
    View.OnClickListener settingClickListener = new SettingClickListener(this);
    View.OnClickListener dirsClickListener = new DirsClickListener(this);
    private View.OnClickListener readerClickListener = new ReaderClickListener(this);
    View.OnTouchListener htmlTouchListener = new HtmlTouchListener(this);
    View.OnTouchListener pageTouchListener = new PageTouchListener(this);
    private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new VideoSeekListener(this);
    private GestureDetector.OnDoubleTapListener doubleTapListener = new DoubleTapListener(this);

    static boolean markZoomed(ImageReaderActivity activity) {
        activity.zoomed = true;
        return true;
    }

    static void reportVideoSessionOf(ImageReaderActivity activity, PageData page) {
        activity.reportVideoSession(page);
    }

    static String formatTimeOf(ImageReaderActivity activity, int position) {
        return activity.formatTime(position);
    }

    /**
     * Clears the current video page and returns the null just stored.
     */
    static PageData clearCurrentVideoPage(ImageReaderActivity activity) {
        activity.currentVideoPage = null;
        return null;
    }

    static boolean clearConfigChanging(ImageReaderActivity activity) {
        activity.configChanging = false;
        return false;
    }

    static boolean markCacheRefresh(ImageReaderActivity activity) {
        activity.needsCacheRefresh = true;
        return true;
    }

    /**
     * Request code 100 with RESULT_OK jumps to the returned pageIndex with a smooth scroll; any
     * other result is ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            int pageIndex = data.getExtras().getInt("pageIndex");
            pager.setCurrentItem(pageIndex, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("issue", issue);
        outState.putBoolean("offline", offline);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            outState.putInt("pageIndex", pager.getCurrentItem());
        } else {
            outState.putInt("pageIndex", pager.getCurrentItem() * 2);
        }
        // Readings go into the bundle and are kept, as the activity may come back without being
        // recreated. onDestroy writes them only when finishing; a recreated activity reads them
        // back in onCreate.
        outState.putStringArrayList("readings", readings);
    }

    /**
     * Sets the window flags, loads the issue from saved state or the launch intent, adjusts the
     * blank padding for the current orientation, then wires video controls, font and theme
     * settings and the adapter before moving the pager to the starting page.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Orientation and fullscreen state are read from the configuration before the pages are
        // laid out, because both the padding and the pager index depend on them.
        orientation = getResources().getConfiguration().orientation;
        isFullscreen = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;

        setContentView(LayoutIds.activity_image_reader);

        topLevelView = findViewById(ViewIds.top_level);
        // Saved state takes priority over the intent extras, and the saved readings are added back
        // so records taken before recreation are not lost.
        if (savedInstanceState != null) {
            issue = savedInstanceState.getParcelable("issue");
            offline = savedInstanceState.getBoolean("offline");
            pageIndex = savedInstanceState.getInt("pageIndex");
            readings.addAll(savedInstanceState.getStringArrayList("readings"));
        } else {
            Bundle extras = getIntent().getExtras();
            issue = extras.getParcelable("issue");
            pageIndex = extras.getInt("pageIndex");
            offline = extras.getBoolean("offline");
        }

        Log.i("MZPlus", "page size=" + issue.pages.size() + ", index=" + pageIndex);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int lastIndex;
            // Portrait shows single pages, so a blank page added earlier for spreads is dropped.
            // It sits at index 0 when note is "R" and at the end otherwise; dropped from index 0,
            // every page moves back by one, and so does pageIndex.
            if (issue.note.equals("R")) {
                lastIndex = 0;
            } else {
                lastIndex = issue.pages.size() - 1;
            }
            PageData blank = (PageData) issue.pages.get(lastIndex);
            if (blank.type.equals("blank")) {
                issue.pages.remove(lastIndex);
                // The pageIndex > 0 check keeps the index at zero when the reader was on the
                // dropped blank page.
                if (lastIndex == 0 && pageIndex > 0) {
                    pageIndex--;
                }
            }
        } else {
            // pad with blank pages to spreads
            if (issue.pages.size() % 2 != 0) {
                PageData blank = new PageData();
                blank.type = "blank";
                if (issue.note.equals("L")) {
                    issue.pages.add(blank);
                } else {
                    issue.pages.add(0, blank);
                    pageIndex++;
                }
            }
        }

        final Map<String, String> issueIdMap = new HashMap<>();
        issueIdMap.put("miname", issue.issueName);
        issueIdMap.put("ondate", issue.onDate);

        final DisplayMetrics display = getResources().getDisplayMetrics();

        // Swipe threshold of 500 dp converted to pixels with the display density.
        swipeThresholdPx = (int) (display.density * 500);
        maxFlingVelocity = ViewConfiguration.get(this).getScaledMaximumFlingVelocity();

        // Scales the page image height to the screen width, then adds the negative 12 dp offset.
        // Example: a 1000x1500 image on a 1080 px wide screen at density 3 gives 1620 - 36 = 1584,
        // with collapsedTopMargin at -36.
        expandedTopMargin = (int) ((float) issue.imageHeight * display.widthPixels / issue.imageWidth);
        collapsedTopMargin = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, display);
        expandedTopMargin += collapsedTopMargin;

        // Create a gesture detector to handle onTouch messages
        gestureDetector = new GestureDetector(this, gestureListener);

        videoControls.container = (RelativeLayout) findViewById(ViewIds.video_layout);
        videoControls.videoView = (AspectRatioVideoView) findViewById(ViewIds.video);
        videoControls.controller = (LinearLayout) findViewById(ViewIds.controller);
        videoControls.playButton = (ImageButton) findViewById(ViewIds.btn_play);
        videoControls.fullscreenButton = (ImageButton) findViewById(ViewIds.fullscreen);
        videoControls.seekBar = (SeekBar) findViewById(ViewIds.mediacontroller_progress);
        videoControls.currentTime = (TextView) findViewById(ViewIds.time_current);
        videoControls.totalTime = (TextView) findViewById(ViewIds.time);
        videoControls.progressBar = (ProgressBar) findViewById(ViewIds.progress);
        videoControls.container.setVisibility(View.INVISIBLE);

        // With a maximum of 1000 the progress is in tenths of a percent; updateVideoProgress
        // converts position and duration to that scale.
        videoControls.seekBar.setMax(1000);
        videoControls.seekBar.setOnSeekBarChangeListener(seekListener);

        timeBuilder = new StringBuilder();
        // The Formatter writes into timeBuilder, so formatTime reads its result from the builder's
        // contents.
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        videoControls.videoView.setOnErrorListener(new VideoErrorListener(this));

        videoControls.videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoControls.videoView.setOnCompletionListener(new VideoCompletionListener(this));

        videoControls.playButton.setOnClickListener(new PlayClickListener(this));

        videoControls.fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        videoControls.videoView.setOnTouchListener(new VideoTouchListener(this));

        pager = (ImageViewPager) findViewById(ViewIds.vp_issue);

        pager.init();
        pager.setOnPageChangeListener(new PageChangeListener(this));

        // Mode 0 is MODE_PRIVATE; the same preferences file holds font_scale, html_theme, period
        // and the last page per issue.
        final SharedPreferences settings = getSharedPreferences(AppConfig.getPrefsName(), 0);
        final float minFont = 0.5f, defaultFont = 1.0f;
        float fontScale = settings.getFloat("font_scale", defaultFont);

        toolsPanel = findViewById(ViewIds.tools);
        toolsPanel.setVisibility(View.GONE);
        toolsPanel.setOnClickListener(new ToolsClickListener(this));

        final SeekBar sbFont = (SeekBar) findViewById(ViewIds.sb_font);
        // Maps the stored scale to seek bar steps from 0.5: a scale of 1.2 gives progress 70, the
        // default 1.0 gives 50.
        sbFont.setProgress(Math.round((fontScale - minFont) * 100));
        sbFont.setOnSeekBarChangeListener(new FontSeekListener(this, settings));

        // Theme 0 highlights blackButton and theme 1 highlights whiteButton; the other button gets
        // a transparent background.
        final int htmlTheme = settings.getInt("html_theme", 0);
        htmlPanel.blackButton = (ImageButton) findViewById(ViewIds.btn_black);
        htmlPanel.blackButton.setBackgroundResource(htmlTheme == 0 ? DrawableRes.btn_font
                : android.R.color.transparent);
        htmlPanel.whiteButton = (ImageButton) findViewById(ViewIds.btn_white);
        htmlPanel.whiteButton.setBackgroundResource(htmlTheme == 1 ? DrawableRes.btn_font
                : android.R.color.transparent);

        htmlPanel.blackButton.setOnClickListener(new BlackThemeClickListener(this));

        htmlPanel.whiteButton.setOnClickListener(new WhiteThemeClickListener(this));

        // The adapter is built only after the padding step, so its item count matches the page
        // layout for this orientation.
        pageAdapter = new HtmlPageAdapter(this, issue, offline);

        pageAdapter.setFontScale(fontScale);
        pageAdapter.setTheme(settings.getInt("html_theme", 0));
        pager.setAdapter(pageAdapter);

        // Portrait shows item pageIndex; landscape shows the spread holding it, so page 5 opens
        // spread 2. The follow-up runnable runs 100 ms after this call.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            pager.setCurrentItem(pageIndex);
            pager.postDelayed(new InitialPageRunnable(this), 100);
        } else {
            pager.setCurrentItem(pageIndex / 2);
            pager.postDelayed(new InitialSpreadRunnable(this), 100);
        }
    }

    /**
     * Handles rotation within the same instance: redoes the padding step, rebuilds the adapter and
     * refits the video overlay instead of relying on recreation.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        orientation = newConfig.orientation;
        // Close tools panel
        toolsPanel.setVisibility(View.GONE);

        // Set before the adapter is replaced and cleared later through clearConfigChanging.
        configChanging = true;
        // keep the page of the current video
        if (currentVideoPage != null) {
            pageIndex = issue.pages.indexOf(currentVideoPage);
        }

        // Same padding rules as onCreate, applied to the list as the previous orientation left it.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // remove the blank padding page in portrait mode
            int lastIndex;
            if (issue.note.equals("R")) {
                lastIndex = 0;
            } else {
                lastIndex = issue.pages.size() - 1;
            }
            PageData blank = (PageData) issue.pages.get(lastIndex);
            if (blank.type.equals("blank")) {
                issue.pages.remove(lastIndex);
                if (lastIndex == 0 && pageIndex > 0) {
                    pageIndex--;
                }
            }
        } else {
            // pad with blank pages to spreads
            if (issue.pages.size() % 2 != 0) {
                PageData blank = new PageData();
                blank.type = "blank";
                if (issue.note.equals("L")) {
                    issue.pages.add(blank);
                } else {
                    issue.pages.add(0, blank);
                    pageIndex++;
                }
            }
        }

        final SharedPreferences settings = getSharedPreferences(AppConfig.getPrefsName(), 0);
        float fontScale = settings.getFloat("font_scale", 1.0f);

        // A new adapter is needed because the item count and the meaning of each item change
        // between single pages and spreads.
        pageAdapter = new HtmlPageAdapter(this, issue, offline);

        pageAdapter.setFontScale(fontScale);
        pageAdapter.setTheme(settings.getInt("html_theme", 0));
        pager.setAdapter(pageAdapter);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            pager.setCurrentItem(pageIndex);
            pager.postDelayed(new ConfigPageRunnable(this), 100);
        } else {
            pager.setCurrentItem(pageIndex / 2);
            pager.postDelayed(new ConfigSpreadRunnable(this), 100);
        }

        // pageIndex must be a valid page index here, and it has already been shifted if a blank
        // was added at or dropped from the front.
        adjustVideoBounds((PageData) issue.pages.get(pageIndex));

        // Icons are refreshed for the new fullscreen state, and message 3 is queued to arrive 3 s
        // later.
        isFullscreen = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        updateControlIcons();
        uiHandler.sendEmptyMessageDelayed(3, 3000);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Back closes the tools panel first, then collapses an expanded HTML panel, and only then
     * leaves the reader with a result.
     */
    @Override
    public void onBackPressed() {
        if (toolsPanel.getVisibility() == View.VISIBLE) {
            toolsPanel.setVisibility(View.GONE);
            // Closing the tools panel is when any pending page refresh from a theme change is
            // applied.
            trimPageCache();
        } else if (htmlOverlay != null) {
            RelativeLayout htmlPanel = (RelativeLayout) htmlOverlay.findViewById(ViewIds.html);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) htmlPanel
                    .getLayoutParams();
            if (params.topMargin == collapsedTopMargin) {
                // expaned state -> hide
                animateHtmlPanel(htmlPanel, false);
            } else {
                finishWithResult();
            }
        } else finishWithResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        // Write the collected readings to a new log file, unless the activity will be recreated
        // from its saved state.
        if (readings.size() > 0 && isFinishing()) {
            // The copied array is what gets joined into the file's text.
            final String[] readingsCopy = (String[]) readings.toArray(new String[0]);
            try {
                // Each finish creates a new file named "mzlog" plus the current time in
                // milliseconds. Its content is the issue id, a colon, and the readings joined by
                // commas, for example "42:a,b".
                File logFile = new File(this.getFilesDir(), "mzlog" + System.currentTimeMillis());
                logFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(logFile);
                StringBuilder sb = new StringBuilder();
                sb.append(issue.issueId).append(":").append(TextUtils.join(",", readingsCopy));

                fos.write(sb.toString().getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        final SharedPreferences.Editor editor = getSharedPreferences(AppConfig.getPrefsName(), 0).edit();

        // The last position is stored under the issue id as a page index; in landscape spread 4 is
        // stored as page 8.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Save the current pageIndex. NB: Always save portrait pageAdapter number.
            editor.putInt(issue.issueId, pager.getCurrentItem());
        } else {
            editor.putInt(issue.issueId, pager.getCurrentItem() * 2);
        }
        editor.commit();

        // In landscape, pageIndex 5 reports pages 4 and 5, the two halves of spread 2.
        if (pageIndex != -1) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                reportVideoSession((PageData) issue.pages.get(pageIndex));
            } else {
                // A landscape spread holds two pages, so both get a video session report. Spread
                // i = pageIndex / 2 holds pages 2i and 2i+1; pageIndex itself may be the second.
                reportVideoSession((PageData) issue.pages.get(pageIndex / 2 * 2));
                reportVideoSession((PageData) issue.pages.get(pageIndex / 2 * 2 + 1));
            }
        }

        final Map<String, String> issueId_map = new HashMap<String, String>();
        issueId_map.put("miname", issue.issueName);
        issueId_map.put("ondate", issue.onDate);

        // Pending hide and progress messages are dropped so none is handled after the activity is
        // gone.
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        AppConfig.readerActive = false;
        // Lifts any orientation lock that showVideo may have set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the span that onPause adds to the stored reading time.
        resumeTimeMs = System.currentTimeMillis();
        AppConfig.readerActive = true;
    }

    @Override
    protected void onPause() {
        // Adds the whole seconds since the last resume to the "period" total: a pause 90,500 ms
        // after resume adds 90.
        final SharedPreferences settings = getSharedPreferences(AppConfig.getPrefsName(), 0);
        long currentPeriod = settings.getLong("period", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putLong("period", currentPeriod
                + (System.currentTimeMillis() - resumeTimeMs) / 1000);
        edit.commit();
        AppConfig.readerActive = false;
        super.onPause();
    }

    /**
     * Acts only when a session start time is set and the page is a movie. It builds an object
     * shaped as {"videosession":[{"miid","movienumber","sessionlength"}]}, and any JSON error is
     * only printed.
     */
    private void reportVideoSession(PageData page) {
        if (sessionStartMs > 0) {
            if (page.type.equals("movie")) {
                try {
                    JSONObject videoSession = new JSONObject();
                    videoSession.put("miid", issue.issueId);
                    videoSession.put("movienumber", page.movieNumber);
                    videoSession.put("sessionlength", String.valueOf(sessionStartMs));
                    JSONArray videoSessions = new JSONArray();
                    videoSessions.put(videoSession);
                    JSONObject postData = new JSONObject();
                    postData.put("videosession", videoSessions);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Indexes outside the page list are ignored, so callers can pass neighbours without bounds
     * checks. A movie page's snapshot file is named by the hash code of its key, and a
     * SnapshotTask runs on the shared executor when that file is missing or the snapshot position
     * is still unmeasured (zero).
     */
    private void loadVideoSnapshot(int index) {
        Log.i("MZPlus", "loadVideoSanp");
        if (index >= 0 && index < issue.pages.size()) {
            PageData page = (PageData) issue.pages.get(index);
            Log.i("MZPlus", "loadVideoSanp type=" + page.type);
            if (page.type.equals("movie")) {
                File imgFile = new File(AppConfig.snapshotDir,
                        String.valueOf(page.key.hashCode()));
                Log.i("MZPlus", "loadVideoSanp imgfile exists=" + imgFile.exists() + ", top=" + page.snapshotTop);
                if (!imgFile.exists() || page.snapshotTop == 0) {
                    final SnapshotTask st = new SnapshotTask(this, this, page);
                    st.executeOnExecutor(AppConfig.getExecutor(), new String[0]);
                }
            }
        }
    }

    /**
     * Portrait only: refreshes every cached neighbour within the offscreen limit on both sides.
     * With a limit of 2 at item 0 that is items 1 and 2, since negative indexes are skipped.
     */
    final void trimPageCache() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT && needsCacheRefresh) {
            int limit = pager.getOffscreenPageLimit();
            for (int i = 1; i <= limit; i++) {
                if (pager.getCurrentItem() + i < issue.pages.size()) pageAdapter.refreshPage(pager.getCurrentItem() + i);
                if (pager.getCurrentItem() - i >= 0) pageAdapter.refreshPage(pager.getCurrentItem() - i);
            }
            needsCacheRefresh = false;
        }
    }

    /**
     * Stops playback and returns the page index in page terms; a shown video page takes priority
     * over the pager position. The no-op transition replaces the default exit animation.
     */
    final void finishWithResult() {
        if (videoControls.videoView.isPlaying()) {
            videoControls.videoView.stopPlayback();
        }
        final Intent intent = new Intent();
        if (currentVideoPage == null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                intent.putExtra("pageIndex", pager.getCurrentItem());
            } else {
                intent.putExtra("pageIndex", pager.getCurrentItem() * 2);
            }
        } else {
            intent.putExtra("pageIndex", issue.pages.indexOf(currentVideoPage));
        }
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(AnimRes.do_nothing, AnimRes.do_nothing);
    }

    /**
     * Animate the html overlay to the target size.
     *
     * @param panel  The target inner panel which has an absolute (relative layout)
     *               offset.
     * @param expand The desired state.
     */
    final void animateHtmlPanel(View panel, final boolean expand) {
        htmlOverlay.findViewById(ViewIds.tools).setVisibility(View.GONE);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) panel
                .getLayoutParams();

        MultiImageView imgView = (MultiImageView) htmlOverlay
                .findViewById(ViewIds.page_content);

        imgView.setDrawingCacheEnabled(true);
        Bitmap imgBitmap = imgView.getDrawingCache();

        ImageView blurImg = (ImageView) htmlOverlay.findViewById(ViewIds.iv_blur);
        blurImg.setImageBitmap(imgBitmap);

        ValueAnimator anim;

        if (expand) {
            anim = ValueAnimator.ofInt(layout.topMargin, collapsedTopMargin);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(150);
        } else {
            anim = ValueAnimator.ofInt(layout.topMargin, expandedTopMargin);
            anim.setInterpolator(new OvershootInterpolator());
            anim.setDuration(350);
            blurImg.setVisibility(View.GONE);
        }
        // The update listener and end listener get the panel, direction and captured bitmap; the
        // animator only produces margin values.
        anim.addUpdateListener(new PanelAnimUpdateListener(this, panel));
        anim.addListener(new PanelAnimListener(this, panel, expand, imgBitmap));
        anim.setTarget(panel);
        anim.start();
    }

    final void hideHtmlPanel() {
        // Slides the panel down by its own height over 150 ms. Visibility is set to invisible
        // right after the animation starts, while the animation is still drawing.
        RelativeLayout panel = (RelativeLayout) htmlOverlay.findViewById(ViewIds.html);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(150);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        panel.setAnimation(anim);

        anim.startNow();
        panel.setVisibility(View.INVISIBLE);
    }

    /**
     * Adjust video view's size to 16:9. And layout margin top to match with
     * video snapshot.
     */
    private void adjustVideoBounds(PageData page) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) Math
                    .ceil((float) metrics.widthPixels * 9 / 16));
            params.setMargins(0, page.snapshotTop, 0, 0);
            videoControls.container.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            videoControls.container.setLayoutParams(params);
        }
        Log.i("MZPlus", "adjustVideoBounds container width="
                + videoControls.container.getWidth() + ", height="
                + videoControls.container.getHeight());
    }

    final void updateControlIcons() {
        videoControls.playButton.setImageResource(isPlaying ? DrawableRes.control_pause : DrawableRes.control_play);
        videoControls.fullscreenButton.setImageResource(isFullscreen ? DrawableRes.control_small
                : DrawableRes.control_large);
    }

    /**
     * Splits milliseconds into parts: 3,725,000 gives 1 h, 2 min, 5 s, shown as "1:02:05"; 65,000
     * has no hours and gives "01:05". Clearing the builder first is needed because the Formatter
     * appends to it.
     */
    private String formatTime(int position) {
        int seconds = position / 1000;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        seconds = seconds % 60;
        timeBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    static void hideVideoControls(ImageReaderActivity activity) {
        // Drops any queued message 2 before hiding the controls.
        activity.uiHandler.removeMessages(2);
        activity.videoControls.playButton.setVisibility(View.INVISIBLE);
        activity.videoControls.controller.setVisibility(View.INVISIBLE);
    }

    static int updateVideoProgress(ImageReaderActivity activity) {
        // Leaves the bar alone while the user drags it. Example: position 30,000 of 120,000 ms
        // gives progress 250, and 40 percent buffered gives secondary progress 400.
        if (activity.videoControls.videoView != null && !activity.isSeeking) {
            int position = activity.videoControls.videoView.getCurrentPosition();
            int duration = activity.videoControls.videoView.getDuration();
            if (activity.videoControls.seekBar != null) {
                if (duration > 0) {
                    // The multiply is done in long because position * 1000 passes the int range
                    // after about 35 minutes (2,147,483 ms).
                    long progress = position * 1000L / duration;
                    activity.videoControls.seekBar.setProgress((int) progress);
                }
                int bufferPercentage = activity.videoControls.videoView.getBufferPercentage();
                activity.videoControls.seekBar.setSecondaryProgress(bufferPercentage * 10);
            }
            if (activity.videoControls.totalTime != null) {
                activity.videoControls.totalTime.setText(activity.formatTime(duration));
            }
            if (activity.videoControls.currentTime != null) {
                activity.videoControls.currentTime.setText(activity.formatTime(position));
            }
            // Returns the current position in milliseconds, or 0 when the bar is being dragged or
            // there is no video view.
            return position;
        }
        return 0;
    }

    static void unlockOrientation(ImageReaderActivity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Shows the controls and queues message 2 right away. A nonzero timeout replaces any pending
     * message 1 with a new one after that delay; a timeout of 0 queues no message 1.
     */
    static void showVideoControls(ImageReaderActivity activity, int timeout) {
        activity.videoControls.playButton.setVisibility(View.VISIBLE);
        activity.videoControls.controller.setVisibility(View.VISIBLE);
        activity.uiHandler.sendEmptyMessage(2);
        Message message = activity.uiHandler.obtainMessage(1);
        if (timeout != 0) {
            activity.uiHandler.removeMessages(1);
            activity.uiHandler.sendMessageDelayed(message, timeout);
        }
    }

    /**
     * Shrinks the full-screen container into the given rectangle while fading it out. With the
     * pivot at the top-left corner, the translation equals the rectangle's left and top. Example:
     * rect (0,300)-(1080,908) on a 1080x1920 screen gives scaleX 1.0 and scaleY about 0.317.
     */
    static void animateVideoHide(ImageReaderActivity activity, Rect rect) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float scaleY = (float) (rect.bottom - rect.top) / metrics.heightPixels;
        float scaleX = (float) (rect.right - rect.left) / metrics.widthPixels;
        activity.videoControls.container.setAlpha(1.0f);
        activity.videoControls.container.setPivotX(0.0f);
        activity.videoControls.container.setPivotY(0.0f);
        activity.videoControls.container.setScaleX(1.0f);
        activity.videoControls.container.setScaleY(1.0f);
        activity.videoControls.container.setTranslationX(0.0f);
        activity.videoControls.container.setTranslationY(0.0f);
        ViewPropertyAnimator animator = activity.videoControls.container.animate();
        animator.setDuration(350).scaleX(scaleX).scaleY(scaleY).alpha(0.0f).translationX(rect.left).translationY(rect.top)
                .setInterpolator(new DecelerateInterpolator());
        animator.setListener(new VideoHideAnimListener(activity));
        animator.start();
    }

    static void addReading(ImageReaderActivity activity, String reading) {
        // Empty records are skipped, so onDestroy joins only non-empty readings.
        if (!reading.isEmpty()) {
            activity.readings.add(reading);
        }
    }

    /**
     * Requests snapshots for the current item and two items on each side. In landscape each spread
     * covers two pages, so spread 3 covers pages 6 and 7, then 8, 9, 4, 5, 10, 11, 2 and 3.
     * Indexes past either end are dropped by loadVideoSnapshot.
     */
    static void loadNearbySnapshots(ImageReaderActivity activity) {
        int current = activity.pager.getCurrentItem();
        if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.loadVideoSnapshot(current);
        } else {
            int first = current * 2;
            activity.loadVideoSnapshot(first);
            activity.loadVideoSnapshot(first + 1);
        }
        for (int i = 1; i < 3; i++) {
            if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.loadVideoSnapshot(current + i);
                activity.loadVideoSnapshot(current - i);
            } else {
                int next = (current + i) * 2;
                activity.loadVideoSnapshot(next);
                activity.loadVideoSnapshot(next + 1);
                int previous = (current - i) * 2;
                activity.loadVideoSnapshot(previous);
                activity.loadVideoSnapshot(previous + 1);
            }
        }
    }

    static void initControlEvents(ImageReaderActivity activity, View pageView) {
        Log.i("MZPlus", "initControlEvents");
        // Hides the loading indicator on the overlay bound before, which may be a different page
        // view than the new one.
        if (activity.htmlOverlay != null) {
            ((ProgressBar) activity.htmlOverlay.findViewById(ViewIds.progress)).setVisibility(View.INVISIBLE);
        }
        // Points the panel references at the new page view's widgets and attaches the shared
        // listeners. The new view becomes htmlOverlay only after every lookup has run; a null
        // pageView leaves everything else unchanged.
        if (pageView != null) {
            activity.htmlPanel.htmlLayout = (RelativeLayout) pageView.findViewById(ViewIds.html);
            activity.htmlPanel.webView = (WebView) pageView.findViewById(ViewIds.html_content);
            if (activity.htmlPanel.webView != null) {
                activity.htmlPanel.webView.setOnTouchListener(activity.htmlTouchListener);
                activity.htmlPanel.htmlLayout.setOnTouchListener(activity.htmlTouchListener);
            }
            activity.htmlPanel.settingButton = (ImageButton) pageView.findViewById(ViewIds.btn_setting);
            activity.htmlPanel.settingButton.setOnClickListener(activity.settingClickListener);
            activity.htmlPanel.dirsButton = (ImageButton) pageView.findViewById(ViewIds.btn_dirs);
            activity.htmlPanel.dirsButton.setOnClickListener(activity.dirsClickListener);
            activity.htmlPanel.titleView = (TextView) pageView.findViewById(ViewIds.tv_title);
            activity.htmlPanel.titleView.setOnClickListener(activity.titleClickListener);
            activity.htmlPanel.titleButton = pageView.findViewById(ViewIds.button);
            activity.htmlPanel.titleButton.setOnClickListener(activity.titleClickListener);
            activity.htmlPanel.titleButton.setOnTouchListener(activity.htmlTouchListener);
            activity.htmlPanel.pageContent = (MultiImageView) pageView.findViewById(ViewIds.page_content);
            activity.htmlPanel.pageContent.setOnTouchListener(activity.pageTouchListener);
            activity.htmlPanel.videoContent = (RelativeLayout) pageView.findViewById(ViewIds.video_content);
            activity.htmlPanel.videoContent.setOnTouchListener(activity.pageTouchListener);
            activity.htmlOverlay = pageView;
        }
    }

    /**
     * Does nothing when the stored theme already equals the requested one. Otherwise it covers the
     * pager with a snapshot while the page recolours, restyles the title and web view, stores the
     * theme and marks neighbouring pages for refresh.
     */
    @SuppressWarnings("deprecation")
    static void changeHtmlTheme(ImageReaderActivity activity, int theme) {
        String prefsName = AppConfig.getPrefsName();
        int transparent = 0;
        SharedPreferences settings = activity.getSharedPreferences(prefsName, 0);
        if (settings.getInt("html_theme", 0) != theme) {
            // Turning the cache off and on discards any earlier cached drawing, so the snapshot
            // shows the pager as it looks now.
            activity.pager.setDrawingCacheEnabled(false);
            activity.pager.setDrawingCacheEnabled(true);
            Bitmap drawingCache = activity.pager.getDrawingCache();
            ImageView snapshotView = (ImageView) activity.toolsPanel.findViewById(ViewIds.iv_html);
            snapshotView.setImageBitmap(drawingCache);
            snapshotView.setVisibility(View.VISIBLE);
            if (activity.pageAdapter != null) {
                activity.pageAdapter.setTheme(theme);
            }
            activity.htmlPanel.htmlLayout.setBackgroundResource(theme == 0 ? DrawableRes.bg_title_black : DrawableRes.bg_title_white);
            activity.htmlPanel.titleView.setBackgroundResource(theme == 0 ? android.R.color.transparent : ColorRes.material_white);
            TextView titleView = activity.htmlPanel.titleView;
            Resources resources;
            int titleColor;
            if (theme == 0) {
                resources = activity.getResources();
                titleColor = ColorRes.html_title_text;
            } else {
                resources = activity.getResources();
                titleColor = ColorRes.html_title_text_black;
            }
            titleView.setTextColor(resources.getColor(titleColor));
            if (activity.htmlPanel.webView != null) {
                // -1 is opaque white as an ARGB int, used for theme 1; theme 0 gets a transparent
                // background. The page's changecolor script receives the theme number.
                activity.htmlPanel.webView.setBackgroundColor(theme != 0 ? -1 : transparent);
                activity.htmlPanel.webView.loadUrl("javascript:changecolor(" + theme + ");");
                snapshotView.postDelayed(new ThemeSnapshotHideRunnable(activity, snapshotView), 250);
            }
            SharedPreferences.Editor edit = settings.edit();
            edit.putInt("html_theme", theme);
            edit.commit();
            activity.needsCacheRefresh = true;
        }
    }

    static void blurBitmap(ImageReaderActivity activity, Bitmap bitmap, float radius) {
        // Blurs the bitmap in place through the RenderScript blur intrinsic on API levels above
        // 16. On older devices, or with a null bitmap, the bitmap is left unchanged. The blur
        // intrinsic accepts radii above 0 and up to 25.
        if (Build.VERSION.SDK_INT > 16 && bitmap != null) {
            RenderScript script = RenderScript.create(activity);
            Allocation input = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(script, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(bitmap);
            script.destroy();
        }
    }

    /**
     * Reads the current x scale as the fit scale and derives the zoom limits from it, then gives
     * the view the zoom touch listener.
     */
    static void startZoom(ImageReaderActivity activity, int focusX, int focusY) {
        if (activity.zoomView != null) {
            float[] values = new float[9];
            activity.zoomView.setScaleMode(ScaleMode.MATRIX);
            activity.zoomView.getDisplayMatrix().getValues(values);
            activity.fitZoom = values[0];
            activity.maxZoom = activity.fitZoom * 2.0f;
            activity.overZoom = activity.fitZoom * 3.0f;
            activity.zoomView.setOnTouchListener(new ZoomTouchListener(activity));
            // When both focus coordinates are positive, an animation runnable is posted and the
            // method returns before zoomed, paging or the HTML panel are changed here.
            if (focusX > 0 && focusY > 0) {
                Matrix matrix = new Matrix();
                matrix.set(activity.zoomView.getDisplayMatrix());
                matrix.getValues(values);
                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                long startTime = System.currentTimeMillis();
                activity.zoomView.post(new ZoomAnimationRunnable(activity, startTime, interpolator, matrix, values,
                        focusX, focusY));
                return;
            }
            // With no focus point, zoom takes effect at once: paging is turned off and the HTML
            // panel slides away.
            activity.zoomed = true;
            activity.pager.setPagingEnabled(!activity.zoomed);
            activity.hideHtmlPanel();
        }
    }

    /**
     * Records the page and places the overlay before checking the URL. An empty URL only hides the
     * container and leaves isPlaying unchanged.
     */
    static void showVideo(ImageReaderActivity activity, PageData page) {
        Log.i("MZPlus", "showVideo");
        activity.currentVideoPage = page;
        activity.adjustVideoBounds(page);
        String url = page.videoUrl;
        if (url.isEmpty()) {
            activity.videoControls.container.setVisibility(View.INVISIBLE);
            return;
        }
        activity.lastOrientation = activity.orientation;
        // Outside portrait the screen orientation is locked during playback; onDestroy and
        // unlockOrientation set it back to sensor.
        if (activity.lastOrientation != Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        Log.i("MZPlus", "showVideo url=" + url);
        activity.videoControls.container.requestFocus();
        Uri uri = Uri.parse(url);
        activity.videoControls.videoView.setTag(url);
        // Removes the default media controller; the custom controller views in videoControls are
        // used instead.
        activity.videoControls.videoView.setMediaController(null);
        activity.videoControls.videoView.setVideoURI(uri);
        Log.i("MZPlus", "showVideo url=" + url);
        activity.videoControls.container.setVisibility(View.VISIBLE);
        activity.isPlaying = true;
    }

    /**
     * The reverse of animateVideoHide: starts scaled and moved onto the rectangle at zero alpha
     * and grows to full screen over 350 ms.
     */
    static void animateVideoShow(ImageReaderActivity activity, PageData page, Rect rect) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float scaleY = (float) (rect.bottom - rect.top) / metrics.heightPixels;
        float scaleX = (float) (rect.right - rect.left) / metrics.widthPixels;
        activity.videoControls.container.setAlpha(0.0f);
        activity.videoControls.container.setPivotX(0.0f);
        activity.videoControls.container.setPivotY(0.0f);
        activity.videoControls.container.setScaleX(scaleX);
        activity.videoControls.container.setScaleY(scaleY);
        activity.videoControls.container.setTranslationX(rect.left);
        activity.videoControls.container.setTranslationY(rect.top);
        ViewPropertyAnimator animator = activity.videoControls.container.animate();
        animator.setDuration(350).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).translationX(0.0f).translationY(0.0f)
                .setInterpolator(new DecelerateInterpolator());
        animator.setListener(new VideoShowAnimListener(activity, page));
        animator.start();
        activity.videoControls.container.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the image to fit-center scaling, restores the page touch listener and turns paging
     * back on.
     */
    static void stopZoom(ImageReaderActivity activity) {
        Log.i("MZPlus", "stopZoom");
        if (activity.zoomView != null) {
            activity.zoomView.setScaleMode(ScaleMode.FIT_CENTER);
        }
        activity.zoomView.setOnTouchListener(activity.pageTouchListener);
        activity.zoomed = false;
        activity.pager.setPagingEnabled(!activity.zoomed);
        PageData page = (PageData) activity.issue.pages.get(activity.pager.getCurrentItem());
        // The HTML panel slides back up from below only in portrait, for a page with a title that
        // is neither "movie" nor "fbad".
        if (activity.orientation == Configuration.ORIENTATION_PORTRAIT && !page.title.isEmpty()
                && !page.type.equals("movie") && !page.type.equals("fbad")) {
            RelativeLayout panel = (RelativeLayout) activity.htmlOverlay.findViewById(ViewIds.html);
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(150);
            anim.setInterpolator(new OvershootInterpolator());
            panel.setAnimation(anim);
            anim.startNow();
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out the video_content layout off screen at the screen's shorter side as width, for
     * example 1080 px. With a 768x1024 page image the height is 1440, and the snapshot area is
     * 1080x607. It then records where the snapshot sits and draws the result onto white.
     */
    static Bitmap renderVideoSnapshot(ImageReaderActivity activity, PageData page, Bitmap snapshot) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        float scale = (float) width / activity.issue.imageWidth;
        int height = (int) (activity.issue.imageHeight * scale);
        View view = LayoutInflater.from(activity).inflate(LayoutIds.video_content, null);
        ImageView snapshotView = (ImageView) view.findViewById(ViewIds.iv_snapshot);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) snapshotView.getLayoutParams();
        layoutParams.width = Math.min(metrics.widthPixels, metrics.heightPixels);
        layoutParams.height = layoutParams.width * 9 / 16;
        snapshotView.setLayoutParams(layoutParams);
        TextView titleView = (TextView) view.findViewById(ViewIds.tv_title);
        TextView descView = (TextView) view.findViewById(ViewIds.tv_desc);
        titleView.setText(page.title);
        descView.setText(page.description);
        snapshotView.setImageBitmap(snapshot);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // snapshotTop is read after layout and later used by adjustVideoBounds as the video
        // overlay's top margin.
        page.snapshotTop = snapshotView.getTop();
        Bitmap result = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        result.eraseColor(-1);
        view.draw(new Canvas(result));
        return result;
    }

    /**
     * Repeats the layout of renderVideoSnapshot without drawing, so any change to the sizing there
     * must be made here too, or snapshotTop will not match the rendered image.
     */
    static void measureSnapshotTop(ImageReaderActivity activity, PageData page) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        float scale = (float) width / activity.issue.imageWidth;
        int height = (int) (activity.issue.imageHeight * scale);
        View view = LayoutInflater.from(activity).inflate(LayoutIds.video_content, null);
        ImageView snapshotView = (ImageView) view.findViewById(ViewIds.iv_snapshot);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) snapshotView.getLayoutParams();
        layoutParams.width = Math.min(metrics.widthPixels, metrics.heightPixels);
        layoutParams.height = layoutParams.width * 9 / 16;
        snapshotView.setLayoutParams(layoutParams);
        TextView titleView = (TextView) view.findViewById(ViewIds.tv_title);
        TextView descView = (TextView) view.findViewById(ViewIds.tv_desc);
        titleView.setText(page.title);
        descView.setText(page.description);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        page.snapshotTop = snapshotView.getTop();
    }

    static void onSnapshotLoaded(ImageReaderActivity activity, PageData page) {
        // Pages no longer in the list give -1 and are skipped. In landscape the page index is
        // halved to find its spread.
        int index = activity.issue.pages.indexOf(page);
        if (index >= 0) {
            if (activity.orientation != Configuration.ORIENTATION_PORTRAIT) {
                index /= 2;
            }
            // Only refresh pages that the pager keeps loaded.
            if (Math.abs(index - activity.pager.getCurrentItem()) <= activity.pager.getOffscreenPageLimit()) {
                activity.pageAdapter.updatePage(index);
            }
        }
    }
}

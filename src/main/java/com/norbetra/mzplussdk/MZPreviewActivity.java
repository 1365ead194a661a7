/*
 * Runs a full-screen portrait preview screen: a ViewPager of magazine issues above a strip of page
 * thumbnails. The issue and issue list arrive from intent extras, a saved bundle, or background
 * FetchTask and IssueFetchTask threads. Those threads post their results to the shared handler,
 * and handleMessage rebuilds the IssueAdapter and thumbnails from them. Two HorizontalListViews
 * take turns as the visible strip: showCurrent fills the hidden one and slides it in when the
 * issue changes. Reading positions are stored per issue id in SharedPreferences, along with a
 * running total of foreground seconds under "period".
 */
package com.norbetra.mzplussdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetra.mzplussdk.network.FileUtils;
import com.norbetra.mzplussdk.task.FetchTask;
import com.norbetra.mzplussdk.task.IssueFetchTask;
import com.norbetra.mzplussdk.task.IssueViewTask;
import com.norbetra.mzplussdk.view.HorizontalListView;
import com.norbetra.mzplussdk.view.MultiImageView;
import com.norbetra.mzplussdk.view.PageIndicatorView;
import com.norbetra.mzplussdk.view.TouchEventListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static helpers lower in the class take the activity as a parameter and read and write these
 * package-private fields directly, so the fields form their shared state.
 */
public class MZPreviewActivity extends AppCompatActivity {
    IssueData issue;
    SearchData searchData;
    /**
     * Raw list of IssueData whose indices match ViewPager positions. It is saved and restored as a
     * parcelable list and is replaced wholesale by loadIssueList.
     */
    ArrayList issues = new ArrayList();
    /**
     * Exactly one of the two thumbnail lists is VISIBLE at a time, and the code finds the active
     * one by testing getVisibility() against 0 (View.VISIBLE). showCurrent swaps the roles.
     */
    HorizontalListView thumbListFront;
    HorizontalListView thumbListBack;
    /**
     * Shows the decoded page bitmap when returning from a page view, so the page appears in place
     * while the thumbnail strip animates.
     */
    MultiImageView ghostImage;
    ImageView coverGhost;

    ViewPager issuePager;
    PageIndicatorView pageIndicator;
    View maskView;

    private IssueObserver issueObserver;
    PageLoader pageLoader;

    int maxFlingVelocity;
    int swipeThresholdPx;
    /**
     * This default is overwritten in onCreate with 8dp converted to pixels.
     */
    float thumbSpacing = 150f;

    private View topLevelView;
    Drawable backgroundDrawable;

    int thumbTop;
    int thumbLeft;
    float thumbScaleX;
    float thumbScaleY;
    /**
     * Set to 35% of the screen height and truncated to whole pixels; the thumbnail lists are sized
     * the same way.
     */
    float thumbAreaHeight;
    /**
     * Filled from the "pageIndex" result extra and saved as "thumb_index"; it stays -1 until a
     * page result arrives.
     */
    int thumbIndex = -1;        // the thumbnail index which user browsed
    /**
     * The pager position last shown by showCurrent, which compares a new position against it to
     * pick the slide direction. Starting at -1 means the first change counts as forward.
     */
    int issueIndex = -1;
    IssueAdapter issueAdapter;
    /**
     * Read from the intent or the saved state; adapters receive its negation as their online flag.
     */
    boolean offline = false;
    boolean coverAnimating = false;
    /**
     * Raised before the ghost and thumbnail-height animations start.
     */
    boolean animating = false;
    boolean slideInFlag = false;
    boolean searchMode = false;
    private boolean flagUnused = false;

    /**
     * Wall-clock time of the last onResume, which onPause uses to add the elapsed seconds to
     * "period".
     */
    private long resumeTime = 0L;

    TranslateAnimation slideInFromLeft;
    TranslateAnimation slideOutLeft;
    TranslateAnimation slideInFromRight;
    TranslateAnimation slideOutRight;

    /**
     * Handed to every fetch thread and to the content observer, so their results are delivered
     * back on this handler.
     */
    final PreviewHandler handler = new PreviewHandler(this);

    /**
     * These listeners are created once per activity and attached again to every IssueAdapter and
     * ThumbAdapter that gets rebuilt.
     */
    View.OnClickListener pageClickListener = new PageClickHandler(this);
    PageChangeListener pageChangeListener = new PageChangeHandler(this);
    AdapterView.OnItemClickListener thumbItemClickListener = new ThumbItemClickHandler(this);
    TouchEventListener thumbScrollListener = new ThumbTouchHandler(this);
    View.OnTouchListener pageTouchListener = new PageTouchHandler(this);
    ThumbSelectionListener thumbSelectionListener = new ThumbSelectionHandler(this);

    /**
     * Records the resume time. If either AppConfig directory is unset, it starts the app's launch
     * intent with CLEAR_TOP instead of using this screen.
     */
    protected void onResume() {
        super.onResume();

        this.resumeTime = System.currentTimeMillis();
        
        if (AppConfig.cacheDir == null || AppConfig.ghostDir == null) {
            Intent lastIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            lastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(lastIntent);
        }
    }

    /**
     * Adds the whole seconds since onResume to the stored total. Example: with period 120 and a
     * resume 45,500 ms ago, it stores 120 + 45 =165, because integer division drops the 500 ms.
     */
    protected void onPause() {
        SharedPreferences prefs = getSharedPreferences(AppConfig.getPrefsName(), 0);

        long duration = prefs.getLong("period", 0L);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("period", duration + (System.currentTimeMillis() - this.resumeTime) / 1000);
        // commit writes synchronously, so the total is stored before the activity pauses.
        editor.commit();

        super.onPause();
    }

    /**
     * Only RESULT_OK (-1) is handled. Request codes 2308, 101 and 100 each have their own branch,
     * and any other code runs the ghost-image return path below.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("MZPlus", "MZPreviewActivity > onActivityResult");

        if (resultCode == -1) {
            // Refreshes the page view at the current pager position.
            if (requestCode == 2308) {
                updateCurrentPage(issuePager.getCurrentItem());
                return;
            }
            // Scrolls the pager smoothly to the issue index returned in the result extras.
            if (requestCode == 101) {
                Bundle bundle = intent.getExtras();
                issueIndex = bundle.getInt("issueIndex");
                issuePager.setCurrentItem(issueIndex, true);
                return;
            }
            // Centres the visible thumbnail list on the returned page and marks it pending. The
            // runnable posted 350 ms later then acts on that list.
            if (requestCode == 100) {
                Bundle bundle = intent.getExtras();
                thumbIndex = bundle.getInt("pageIndex");
                HorizontalListView thumbList = thumbListFront.getVisibility() == 0 ? thumbListFront : thumbListBack;
                thumbList.setSelectionCentered(thumbIndex);
                thumbList.setPendingSelection(thumbIndex);

                issues.get(issuePager.getCurrentItem());

                handler.postDelayed(new PageDelayRunnable(this, thumbList), 350);
                return;
            }

            // Return path for any other request code: load the last viewed page as a ghost image
            // and line up the thumbnail strip under it.
            Bundle bundle = intent.getExtras();
            thumbIndex = bundle.getInt("pageIndex");

            String ghostUrl = null;
            Bitmap thumbBitmap = null;

            // The guard avoids indexing an empty or shorter list, for example when the issue list
            // was replaced while the page view was open.
            if (issues.size() > 0 && issuePager.getCurrentItem() < issues.size()) {
                IssueData is = (IssueData) issues.get(issuePager.getCurrentItem());

                // The ghost file is named by the hashCode of whichever URL is chosen. A downloaded
                // issue therefore maps to a different ghost file than the remote URL of the same
                // page.
                ghostUrl = is.imageBaseUrl + ((PageData) is.pages.get(this.thumbIndex)).fileName;

                if (FileUtils.isDownloaded(is.issueId)) {
                    ghostUrl = AppConfig.cacheDir.getAbsolutePath() + "/" + is.issueId + "/l08oo9561l/"
                            + ((PageData) is.pages.get(this.thumbIndex)).fileName;
                }

                PageData pd = (PageData) is.pages.get(this.thumbIndex);

                // Pages of type "movie" or "fbad" get no ghost bitmap, so thumbBitmap stays null
                // and the ghost view is left as it was.
                if (!(pd.type.equals("movie")) && !(pd.type.equals("fbad"))) {
                    Log.i("MZPlus", "set ghost image url=" + ghostUrl);
                    File ghostFile = new File(AppConfig.ghostDir, String.valueOf(ghostUrl.hashCode()));

                    Log.i("MZPlus", "set ghost image file =" + ghostFile.getAbsolutePath());

                    if (ghostFile.exists()) {
                        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the
                        // memory a full-page bitmap needs.
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inPreferredConfig = Bitmap.Config.RGB_565;
                        opts.inMutable = false;
                        opts.inJustDecodeBounds = false;
                        opts.inSampleSize = 1;
                        opts.inDither = true;

                        byte[] imageBytes = FileUtils.readBytes(ghostFile.getAbsolutePath());

                        // The stored bytes go through imageCodec.decodeImage before BitmapFactory
                        // can read them.
                        byte[] decodedBytes = AppConfig.imageCodec.decodeImage(imageBytes);

                        // This is a two-pass decode. The bounds-only pass fills outWidth and
                        // outHeight, calculateSampleSize scales them against the pager size, and
                        // the second pass decodes at that sample size.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, opts);

                        opts.inSampleSize = FileUtils.calculateSampleSize(opts, issuePager.getWidth(), issuePager.getHeight());
                        opts.inJustDecodeBounds = false;

                        thumbBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, opts);
                    } else {
                        Log.i("MZPlus", "set ghost image file not exists.");
                    }
                }
            }

            // The ghost view is shown only when a bitmap was actually decoded.
            if (thumbBitmap != null) {
                Log.i("MZPlus", "set ghost image");
                ghostImage.setBitmap(thumbBitmap);
                ghostImage.setVisibility(View.VISIBLE);
            }

            // Puts the returned page at the left edge of the visible list and blocks touches on it
            // until the delayed runnable has run.
            HorizontalListView thumbList = thumbListFront.getVisibility() == 0 ? thumbListFront : thumbListBack;
            thumbList.setSelectionFromLeft(thumbIndex);
            thumbList.setPendingSelection(thumbIndex);
            thumbList.touchBlocked = true;

            {
                // Gives the leftmost thumbnail the same bitmap as the ghost, so both show the same
                // image during the transition.
                View thumbView = thumbList.getLeftChild();

                if (thumbView != null) {
                    if (thumbBitmap != null) {
                        MultiImageView thumbnail = (MultiImageView) thumbView.findViewById(ViewIds.iv_thumb);
                        thumbnail.setBitmap(thumbBitmap);
                    }
                }
            }

            // Set before the runnable is posted 10 ms later, so other handlers see an animation in
            // progress right away.
            animating = true;

            handler.postDelayed(new PageDelayRunnable2(this, thumbList), 10);
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("MZPlus", "MZPreviewActivity > onBackPressed");
        this.finish();
        overridePendingTransition(AnimRes.do_nothing, AnimRes.slide_down);
    }

    /**
     * Every key written here is read back in onCreate. thumb_height comes from whichever list is
     * visible but is later restored onto thumbListFront.
     */
    protected void onSaveInstanceState(Bundle bundle) {
        HorizontalListView thumbList = thumbListFront.getVisibility() == View.VISIBLE ? thumbListFront : thumbListBack;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbList.getLayoutParams();

        bundle.putParcelable("issue", issue);
        bundle.putParcelable("search_data", searchData);
        bundle.putParcelableArrayList("issues", issues);
        bundle.putInt("issue_index", issuePager.getCurrentItem());
        bundle.putBoolean("offline", offline);
        bundle.putInt("thumb_index", thumbIndex);
        bundle.putInt("thumb_height", params.height);

        super.onSaveInstanceState(bundle);
    }

    /**
     * Sets up animations and views, then takes one of three paths: restore from the bundle, fetch
     * a single issue in search mode, or show the given issue. Only the last path can start the
     * cover zoom from the launching thumbnail.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("MZPlus", "MZPreviewActivity >> onCreate");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The screen is locked to portrait, so later size maths can treat the screen height as the
        // long side.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        MZPlusGlobals.initialize();

        // RELATIVE_TO_SELF with -1.0 moves the view by its own full width to the left, and 1.0
        // moves it by its full width to the right. All four slides last 350 ms.
        slideOutLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutLeft.setDuration(350);
        // Only the two outgoing animations have listeners; the incoming ones just run.
        slideOutLeft.setAnimationListener(new PageSlideOutListener(this));

        slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideInFromRight.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInFromRight.setDuration(350);

        slideOutRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutRight.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutRight.setDuration(350);
        slideOutRight.setAnimationListener(new PageSlideInListener(this));

        slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideInFromLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInFromLeft.setDuration(350);

        // On a fresh start, a missing "issue" extra switches to search mode, which relies on the
        // "search_data" extra. A restored start takes every field from the saved bundle instead.
        if (bundle == null) {
            Bundle extras = this.getIntent().getExtras();
            issue = (IssueData) extras.getParcelable("issue");

            offline = extras.getBoolean("offline");

            if (issue == null) {
                searchData = (SearchData) extras.getParcelable("search_data");
                searchMode = true;
            }
        } else {
            issue = (IssueData) bundle.getParcelable("issue");
            searchData = (SearchData) bundle.getParcelable("search_data");
            issues = bundle.getParcelableArrayList("issues");
            issueIndex = bundle.getInt("issue_index");
            thumbIndex = bundle.getInt("thumb_index");
            offline = bundle.getBoolean("offline");
        }

        // Both objects are released in onDestroy: the observer is unregistered and the loader
        // cancelled.
        this.pageLoader = new PageLoader();
        issueObserver = new IssueObserver(this.handler);

        // The second argument (true) makes the observer also fire for URIs below contentUri.
        getContentResolver().registerContentObserver(AppConfig.contentUri, true, this.issueObserver);

        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(ThemeIds.MZPlusTheme);

        setContentView(LayoutIds.activity_mzpreview);

        {
            topLevelView = findViewById(ViewIds.top_level);

            // Opaque black background. animateCoverIn fades this same drawable's alpha from 0 to
            // 255.
            backgroundDrawable = new ColorDrawable(0xFF000000);

            // setBackground needs API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                topLevelView.setBackgroundDrawable(backgroundDrawable);
            } else {
                topLevelView.setBackground(backgroundDrawable);
            }
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        this.maxFlingVelocity = ViewConfiguration.get(this).getScaledMaximumFlingVelocity();
        // The swipe threshold is 500dp in pixels: at density 2.0 that is 1000 px.
        this.swipeThresholdPx = (int) (metrics.density * 500.0F);
        this.pageIndicator = ((PageIndicatorView) findViewById(ViewIds.page_indicator));

        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();

            // Places the page indicator at 60% of the screen height, for example at 1152 px on a
            // 1920 px tall screen.
            params.topMargin = ((int) (0.6F * metrics.heightPixels));
        }

        this.issuePager = ((ViewPager) findViewById(ViewIds.vp_issue));
        this.issuePager.addOnPageChangeListener(new PageScrollListener(this));

        this.maskView = findViewById(ViewIds.mask2);
        // The mask starts fully transparent.
        this.maskView.setAlpha(0.0F);

        this.ghostImage = ((MultiImageView) findViewById(ViewIds.iv_ghost));
        this.ghostImage.resetGravity();

        this.coverGhost = ((ImageView) findViewById(ViewIds.iv_cover_ghost));

        this.thumbListFront = ((HorizontalListView) findViewById(ViewIds.scrl0));
        this.thumbListBack = ((HorizontalListView) findViewById(ViewIds.scrl1));

        // Establishes the invariant that exactly one thumbnail list is visible.
        this.thumbListFront.setVisibility(View.VISIBLE);
        this.thumbListBack.setVisibility(View.INVISIBLE);
        // On a 1920 px tall screen this is 672 px, the same value given to both list heights
        // below.
        this.thumbAreaHeight = (int) (0.35F * metrics.heightPixels);

        // 8dp converted to pixels, for example 24 px at density 3.
        thumbSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, metrics);

        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.thumbListFront.getLayoutParams();
            params.height = (int) (0.35F * metrics.heightPixels);

            this.thumbListFront.setLayoutParams(params);
        }

        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.thumbListBack.getLayoutParams();
            params.height = (int) (0.35F * metrics.heightPixels);

            this.thumbListBack.setLayoutParams(params);
        }

        // In search mode with no issue yet, it fetches the issue in the background and returns.
        // The ratio and listeners are set later in handleMessage once the issue arrives.
        if (issue == null) {
            new Thread(new IssueFetchTask(this, AppConfig.issueUrl, searchData.issueId, this.handler)).start();
            return;
        }

        Log.i("MZPlus", "issue width=" + issue.imageWidth + ", height=" + issue.imageHeight);
        // This is float division, so 1536 by 2048 gives 0.75. A zero height yields Infinity or NaN
        // rather than an exception.
        float ratio = (float) issue.imageWidth / issue.imageHeight;
        Log.i("MZPlus", "issue ratio=" + String.valueOf(ratio));

        this.thumbListFront.setHeightRatio(ratio);
        this.thumbListBack.setHeightRatio(ratio);

        this.thumbListFront.setTouchEventListener(this.thumbScrollListener);
        this.thumbListBack.setTouchEventListener(this.thumbScrollListener);
        this.thumbListFront.setOnItemClickListener(this.thumbItemClickListener);
        this.thumbListBack.setOnItemClickListener(this.thumbItemClickListener);

        // Restores from the bundle only when the saved issue list is non-empty. The indicator
        // shows at most 5 dots, and the current dot is the index modulo 5: with 12 issues at index
        // 7, it shows 5 dots with dot 2 lit.
        if (bundle != null && issues.size() > 0) {
            this.pageIndicator.setPageCount(issues.size() <= 5 ? issues.size() : 5);

            this.issueAdapter = new IssueAdapter(this, issues, !offline);
            this.issueAdapter.setPageClickListener(pageClickListener);
            this.issueAdapter.setPageChangeListener(pageChangeListener);
            this.issueAdapter.setPageTouchListener(pageTouchListener);

            this.issuePager.setAdapter(this.issueAdapter);
            this.issuePager.setCurrentItem(this.issueIndex);

            this.pageIndicator.setCurrentPage(this.issueIndex % 5);
            this.pageIndicator.setVisibility(issues.size() > 1 ?  View.VISIBLE:View.INVISIBLE);

            RelativeLayout.LayoutParams thumbParam = (RelativeLayout.LayoutParams) this.thumbListFront.getLayoutParams();

            // The saved height is applied to the front list, which is visible again after the
            // restore.
            thumbParam.height = bundle.getInt("thumb_height");

            this.thumbListFront.setLayoutParams(thumbParam);

            IssueData iss = (IssueData) issues.get(this.issueIndex);

            if (iss.pages.size() > 0) {
                // A note of "L" gives scroll direction 0 and any other note gives 1. showCurrent
                // instead maps "R" to 1 and anything else to 0.
                this.thumbListFront.setScrollDirection(!iss.note.equals("L") ? 1 : 0);

                ThumbAdapter thumbAdapter = new ThumbAdapter(this, iss, pageLoader, offline);
                thumbAdapter.setSelectionListener(this.thumbSelectionListener);
                this.thumbListFront.setListAdapter(thumbAdapter);
            }

            // The restore runnable is posted 100 ms later, giving the pager time to lay out its
            // pages first.
            this.issuePager.postDelayed(new PageRestoreRunnable(this), 100L);
            return;
        } else {
            // With no other pages or no pages, it pads the page list with empty PageData up to
            // magazinePages so the strip shows placeholders, then fetches the issue list. For
            // example, 3 pages and magazinePages 10 adds 7 entries.
            if (issue.otherPages.isEmpty() || issue.pages.size() <= 0) {
                for (int i = issue.pages.size(); i < issue.magazinePages; ++i) {
                    PageData localPageData = new PageData();
                    issue.pages.add(localPageData);
                }

                ThumbAdapter thumbAdapter = new ThumbAdapter(this, issue, pageLoader, true);
                thumbAdapter.setSelectionListener(this.thumbSelectionListener);
                this.thumbListFront.setListAdapter(thumbAdapter);

                new Thread(new FetchTask(AppConfig.issueListUrl, issue.magazineId, this.handler)).start();
            } else {
                // Otherwise the given issue alone forms the pager's list, and no issue list is
                // fetched.
                issues.add(issue);

                this.pageIndicator.setPageCount(issues.size());

                this.issueAdapter = new IssueAdapter(this, issues, !offline);
                this.issueAdapter.setPageClickListener(pageClickListener);
                this.issueAdapter.setPageChangeListener(pageChangeListener);
                this.issueAdapter.setPageTouchListener(pageTouchListener);

                this.issuePager.setAdapter(this.issueAdapter);
                this.issuePager.setCurrentItem(0);
                this.pageIndicator.setCurrentPage(0);
                this.pageIndicator.setVisibility(issues.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                // PageInitRunnable runs 100 ms later, after the pager has had a layout pass.
                this.issuePager.postDelayed(new PageInitRunnable(this), 100L);

                if (issue.pages.size() > 0) {
                    this.thumbListFront.setScrollDirection(!issue.note.equals("L") ? 1 : 0);

                    ThumbAdapter thumbAdapter = new ThumbAdapter(this, issue, pageLoader, true);
                    thumbAdapter.setSelectionListener(this.thumbSelectionListener);
                    this.thumbListFront.setListAdapter(thumbAdapter);
                    thumbAdapter.notifyDataSetChanged();

                    // The preferences map each issue id to its last page, so the strip reopens
                    // centred where the reader stopped.
                    SharedPreferences prefs = this.getSharedPreferences(AppConfig.getPrefsName(), 0);
                    if (prefs.contains(issue.issueId)) {
                        this.thumbListFront.setSelectionCentered(prefs.getInt(issue.issueId, 0));
                    }
                }
            }
        }

        // Reached only when neither early return fired. The thumb_* extras give the launching
        // thumbnail's on-screen geometry for the cover zoom.
        if (this.getIntent() != null) {
            Bundle extras = this.getIntent().getExtras();

            if (extras.containsKey("thumb_left")) {
                int thumbLeft = extras.getInt("thumb_left");
                int thumbTop = extras.getInt("thumb_top");
                int thumbWidth = extras.getInt("thumb_width");
                int thumbHeight = extras.getInt("thumb_height");
                extras.getInt("status_height");

                this.coverGhost.setVisibility(View.VISIBLE);
                {
                    // The cover drawable comes from the in-memory cache keyed by issue.cover. On a
                    // cache miss the ghost keeps whatever drawable the layout gave it.
                    BitmapDrawable cover = AppConfig.imageCache.get(issue.cover);

                    if (cover != null) {
                        Log.i("MZPlus", "set cover from cache");
                        this.coverGhost.setImageDrawable(cover);
                    }
                }
                // A pre-draw listener runs once the ghost has been laid out, so the geometry can
                // be applied against its real size.
                this.coverGhost.getViewTreeObserver().addOnPreDrawListener(new CoverPreDrawListener(this, thumbLeft, thumbTop, thumbWidth, thumbHeight));
            }
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * The null checks cover an onCreate that ended before these fields were assigned.
     */
    protected void onDestroy() {
        if (this.issueObserver != null) {
            getContentResolver().unregisterContentObserver(this.issueObserver);
        }

        if (this.pageLoader != null) {
            this.pageLoader.cancel();
        }

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the "issues" array and rebuilds the pager from it. When no issue exists yet, the
     * first entry becomes the issue and the thumbnail lists are configured from it. Magazine id
     * and name come from searchData when present, otherwise from the issue.
     */
    private void loadIssueList(String response) {
        Log.i("MZPlus", "issue list=" + response);

        try {
            JSONObject listObj = new JSONObject(response);
            JSONArray issueArray = listObj.getJSONArray("issues");

            if (issue == null && issueArray.length() > 0) {
                JSONObject issueObj = issueArray.getJSONObject(0);

                issue = new IssueData();
                issue.parseJson(issueObj.toString());
                issue.magazineId = searchData == null ? issue.magazineId : searchData.magazineId;
                issue.magazineName = searchData == null ? issue.magazineName : searchData.magazineName;

                Log.i("MZPlus", "issue width=" + issue.imageWidth + ", height=" + issue.imageHeight);
                float ratio = (float) issue.imageWidth / issue.imageHeight;
                Log.i("MZPlus", "issue ratio=" + String.valueOf(ratio));

                this.thumbListFront.setHeightRatio(ratio);
                this.thumbListBack.setHeightRatio(ratio);

                this.thumbListFront.setTouchEventListener(this.thumbScrollListener);
                this.thumbListBack.setTouchEventListener(this.thumbScrollListener);
                this.thumbListFront.setOnItemClickListener(this.thumbItemClickListener);
                this.thumbListBack.setOnItemClickListener(this.thumbItemClickListener);
            }

            // The list is cleared before rebuilding, so the pager's earlier items are replaced
            // rather than added to.
            issues.clear();

            for (int index = 0; index < issueArray.length(); ++index) {
                JSONObject issueObj = issueArray.getJSONObject(index);
                Log.i("MZPlus", "issue=" + issueObj.toString());

                IssueData newIssue = new IssueData();

                try {
                    // Keeps only entries whose number after the last "N" does not exceed the
                    // intent's IssueMiid number. Example: IssueMiid "A3N45" gives 45, so an entry
                    // "A3N50" (50) is skipped. Any parse failure, including a missing extra, is
                    // caught and the entry is kept.
                    String[] miid = this.getIntent().getStringExtra("IssueMiid").split("N");
                    int miidInt = Integer.parseInt(miid[miid.length - 1]);

                    String[] miid2 = issueObj.getString("miid").split("N");
                    int miid2Int = Integer.parseInt(miid2[miid2.length - 1]);

                    if (miidInt < miid2Int) {
                        Log.i("MZPlus", "miidInt = " + miidInt);
                        Log.i("MZPlus", "miid2Int = " + miid2Int);
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                issues.add(newIssue);

                newIssue.parseJson(issueObj.toString());
                newIssue.magazineId = searchData == null ? issue.magazineId : searchData.magazineId;
                newIssue.magazineName = searchData == null ? issue.magazineName : searchData.magazineName;

                // An issue whose cache directory exists and holds at least one entry gets position
                // 101.
                File issueCacheDir = new File(AppConfig.cacheDir, newIssue.issueId);

                if (issueCacheDir.exists() && issueCacheDir.isDirectory()) {
                    if (issueCacheDir.list().length > 0) {
                        newIssue.position = 101;
                    }
                }
            }

            // With no surviving entries, the old adapter and indicator are left unchanged.
            if (issues.size() > 0) {
                pageIndicator.setPageCount(issues.size() <= 5 ? issues.size() : 5);
                pageIndicator.invalidate();
                pageIndicator.setVisibility(issues.size() > 1 ? View.VISIBLE:View.INVISIBLE);

                this.issueAdapter = new IssueAdapter(this, issues, !offline);
                this.issueAdapter.setPageClickListener(pageClickListener);
                this.issueAdapter.setPageChangeListener(pageChangeListener);
                this.issueAdapter.setPageTouchListener(pageTouchListener);
                this.issuePager.setAdapter(this.issueAdapter);

                // In search mode the pager jumps to the issue whose id matches searchData. If none
                // matches, the pager stays on the adapter's first item.
                if (searchData != null) {
                    for (int index = 0; index < issues.size(); ++index) {
                        IssueData issueData = (IssueData) issues.get(index);
                        if (issueData.issueId.equals(searchData.issueId)) {
                            this.issuePager.setCurrentItem(index);
                            this.pageIndicator.setCurrentPage(index % 5);
                            this.updateCurrentPage(index);
                            break;
                        }
                    }
                } else {
                    this.issuePager.setCurrentItem(0);
                    this.pageIndicator.setCurrentPage(0);
                    this.updateCurrentPage(0);

                    issuePager.postDelayed(new PageInitRunnable2(this), 100L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void updateCurrentPage(int position) {
        Log.i("MZPlus", "updateCurrenctPage");
        // Looks up the pager page view tagged with this position; when that page is not attached,
        // it only logs.
        View view = this.issueAdapter.findViewByTag(position);

        if (view != null) {
            issues.get(position);
        } else {
            Log.i("MZPlus", "updateCurrenctPage can not find view by tag");
        }
    }

    // Handles the results posted by the fetch tasks and the content observer
    static void handleMessage(MZPreviewActivity activity, Message message) {
        // The shared progress dialog is dismissed and cleared as soon as any message arrives.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Message 512 carries a JSON string under "DATA". A "code" of "000000" leads to the
        // payload being processed, and arg1 holds the hashCode of the sending task's class, which
        // identifies the sender.
        if (message.what == 512) {
            try {
                Bundle data = message.getData();
                JSONObject result = new JSONObject(data.getString("DATA"));

                if (result.getString("code").equals("000000")) {
                    if (message.arg1 == FetchTask.class.hashCode()) {
                        // The issue list arrives Base64-encoded (flag 0 is DEFAULT), then goes
                        // through imageCodec.decodeByteArray. It becomes a String in the platform
                        // default charset, which is UTF-8 on Android.
                        byte[] encoded = Base64.decode(result.getString("data"), 0);
                        byte[] decoded = AppConfig.imageCodec.decodeByteArray(encoded, 0);
                        activity.loadIssueList(new String(decoded));
                        return;
                    }

                    if (message.arg1 == IssueFetchTask.class.hashCode()) {
                        // A single issue from the search fetch is appended, and the thumbnail
                        // lists, indicator and adapter are set up the same way onCreate does for a
                        // given issue.
                        String issueJson = result.getString("data");

                        activity.issue = new IssueData();
                        activity.issue.parseJson(issueJson);
                        activity.issue.magazineId = activity.searchData == null ? activity.issue.magazineId : activity.searchData.magazineId;
                        activity.issue.magazineName = activity.searchData == null ? activity.issue.magazineName : activity.searchData.magazineName;
                        activity.issues.add(activity.issue);

                        float ratio = (float) activity.issue.imageWidth / activity.issue.imageHeight;
                        Log.i("MZPlus", "issue ratio=" + String.valueOf(ratio));

                        activity.thumbListFront.setHeightRatio(ratio);
                        activity.thumbListBack.setHeightRatio(ratio);
                        activity.thumbListFront.setTouchEventListener(activity.thumbScrollListener);
                        activity.thumbListBack.setTouchEventListener(activity.thumbScrollListener);
                        activity.thumbListFront.setOnItemClickListener(activity.thumbItemClickListener);
                        activity.thumbListBack.setOnItemClickListener(activity.thumbItemClickListener);

                        activity.pageIndicator.setPageCount(activity.issues.size() <= 5 ? activity.issues.size() : 5);
                        activity.pageIndicator.invalidate();
                        activity.pageIndicator.setVisibility(activity.issues.size() > 1 ? View.VISIBLE : View.INVISIBLE);

                        activity.issueAdapter = new IssueAdapter(activity, activity.issues, !activity.offline);
                        activity.issueAdapter.setPageClickListener(activity.pageClickListener);
                        activity.issueAdapter.setPageChangeListener(activity.pageChangeListener);
                        activity.issueAdapter.setPageTouchListener(activity.pageTouchListener);
                        activity.issuePager.setAdapter(activity.issueAdapter);
                        activity.issuePager.setCurrentItem(0);
                        activity.pageIndicator.setCurrentPage(0);
                        activity.updateCurrentPage(0);
                        return;
                    }
                } else if (message.arg1 == FetchTask.class.hashCode()) {
                    new Thread(new FetchTask(AppConfig.issueListUrl, activity.issue.magazineId, activity.handler)).start();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Message 1280 from FetchTask also restarts the fetch. Message 2457 refreshes the current
        // page view.
        if (message.what == 1280) {
            if (message.arg1 == FetchTask.class.hashCode()) {
                new Thread(new FetchTask(AppConfig.issueListUrl, activity.issue.magazineId, activity.handler)).start();
                return;
            }
        } else if (message.what == 2457) {
            activity.updateCurrentPage(activity.issuePager.getCurrentItem());
        }
    }

    /**
     * Animates the list height up to the pager height or down to 35% of the screen. Expanding
     * takes 350 ms, while collapsing takes density × 300 ms, for example 600 ms at density 2. The
     * listeners receive the view and the expand flag.
     */
    static void animateThumbHeight(MZPreviewActivity activity, View view, boolean expand) {
        activity.animating = true;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

        ValueAnimator animator;
        if (expand) {
            animator = ValueAnimator.ofInt(params.height, activity.issuePager.getHeight());
        } else {
            animator = ValueAnimator.ofInt(params.height, (int) (metrics.heightPixels * 0.35F));
        }

        animator.addUpdateListener(new ThumbHeightUpdateListener(activity, view));
        animator.addListener(new ThumbHeightAnimatorListener(activity, view, expand));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(expand ? 350L : (int) (metrics.density * 300.0F));
        animator.setTarget(view);
        animator.start();
    }

    static void showDirectionArrow(MZPreviewActivity activity) {
        IssueData issueData = (IssueData) activity.issues.get(activity.issuePager.getCurrentItem());
        HorizontalListView thumbList = activity.thumbListFront.getVisibility() == View.VISIBLE ? activity.thumbListFront : activity.thumbListBack;

        // For "L" issues, the first visible position plus childCount - 1 gives the last visible
        // page: for example, first 4 with 3 children gives 6.
        int position = thumbList.getFirstVisiblePosition();
        if (issueData.note.equals("L")) {
            position += thumbList.getChildCount() - 1;
        }

        Animation animation;
        View arrow;
        // "R" issues use the left arrow; any other note uses the right arrow.
        if (issueData.note.equals("R")) {
            animation = AnimationUtils.loadAnimation(activity, AnimRes.arrow_left);
            arrow = activity.findViewById(ViewIds.iv_arrow_left);
        } else {
            animation = AnimationUtils.loadAnimation(activity, AnimRes.arrow_right);
            arrow = activity.findViewById(ViewIds.iv_arrow_right);
        }

        Log.i("MZPlus", "show direct > issue type=" + issueData.note + ", index=" + position + ", pages=" + issueData.pages.size());

        // no arrow once the list already shows the last page in reading direction
        if (issueData.note.equals("R") && position == 0
                || issueData.note.equals("L") && position == issueData.pages.size() - 1) {
            arrow.clearAnimation();
            arrow.setVisibility(View.GONE);
            return;
        }

        animation.setAnimationListener(new ArrowAnimationListener(activity, arrow));
        arrow.setAnimation(animation);
        arrow.setVisibility(View.VISIBLE);
        arrow.startAnimation(animation);
    }

    /**
     * Fills the hidden list `next` with the chosen issue's thumbnails and slides it in while
     * `current` slides out. Callers must pass the visible list as `current` so the one-visible
     * invariant holds. Each switch also starts an IssueViewTask thread.
     */
    static void showCurrent(MZPreviewActivity activity, HorizontalListView current, HorizontalListView next, int position) {
        Log.i("MZPlus", "showCurrent position=" + position);

        IssueData issueData = (IssueData) activity.issues.get(position);

        if (issueData.pages.size() > 0) {
            next.setScrollDirection(issueData.note.equals("R") ? 1 : 0);
            // The height ratio is recomputed per issue, since issues can differ in page aspect.
            next.setHeightRatio((float) issueData.imageWidth / issueData.imageHeight);

            ThumbAdapter thumbAdapter = new ThumbAdapter(activity, issueData, activity.pageLoader, activity.offline);
            thumbAdapter.setSelectionListener(activity.thumbSelectionListener);
            next.setListAdapter(thumbAdapter);

            SharedPreferences prefs = activity.getSharedPreferences(AppConfig.getPrefsName(), 0);
            if (prefs.contains(issueData.issueId)) {
                next.setSelectionCentered(prefs.getInt(issueData.issueId, 0));
            }
        }

        // Moving forward, for example from issueIndex 2 to position 3, slides the old list out to
        // the left and the new one in from the right. Equal or lower positions slide the other
        // way.
        if (position > activity.issueIndex) {
            current.clearAnimation();
            next.clearAnimation();
            current.setAnimation(activity.slideOutLeft);
            next.setAnimation(activity.slideInFromRight);
            activity.slideOutLeft.startNow();
            current.setVisibility(View.INVISIBLE);
            activity.slideInFromRight.startNow();
            next.setVisibility(View.VISIBLE);
        } else {
            current.clearAnimation();
            next.clearAnimation();
            current.setAnimation(activity.slideOutRight);
            next.setAnimation(activity.slideInFromLeft);
            activity.slideOutRight.startNow();
            current.setVisibility(View.INVISIBLE);
            activity.slideInFromLeft.startNow();
            next.setVisibility(View.VISIBLE);
        }

        activity.issueIndex = position;
        // issueIndex is updated before the dot is set, so the dot reflects the new position modulo
        // 5.
        activity.pageIndicator.setCurrentPage(activity.issueIndex % 5);

        new Thread(new IssueViewTask(activity, AppConfig.issueViewUrl, issueData.magazineId, issueData.issueId)).start();
    }

    /**
     * Pivot (0,0) makes translation equal the ghost's top-left corner, so the ghost starts exactly
     * over the launching thumbnail. It then grows to scale 1 at the origin while the background
     * fades from transparent to black over 350 ms.
     */
    static void animateCoverIn(MZPreviewActivity activity) {
        activity.coverAnimating = true;

        activity.coverGhost.setPivotX(0.0F);
        activity.coverGhost.setPivotY(0.0F);
        activity.coverGhost.setScaleX(activity.thumbScaleX);
        activity.coverGhost.setScaleY(activity.thumbScaleY);
        activity.coverGhost.setTranslationX(activity.thumbLeft);
        activity.coverGhost.setTranslationY(activity.thumbTop);

        // The pager is hidden and the front list made transparent while the cover grows;
        // CoverAnimatorListener is notified when the animation ends.
        activity.issuePager.setVisibility(View.INVISIBLE);
        activity.thumbListFront.setAlpha(0.0F);

        ViewPropertyAnimator animator = activity.coverGhost.animate();
        animator.scaleX(1.0F).scaleY(1.0F).translationX(0.0F).translationY(0.0F)
                .setInterpolator(new DecelerateInterpolator());
        animator.setListener(new CoverAnimatorListener(activity));
        animator.start();

        ObjectAnimator fadeIn = ObjectAnimator.ofInt(activity.backgroundDrawable, "alpha", 0, 255);
        fadeIn.setDuration(350L);
        fadeIn.start();
    }

    /**
     * Skips the post when there are no issues or the pager index is out of range. A zero delay
     * still runs the runnable on a later pass of the message loop.
     */
    static void postPageUpdate(MZPreviewActivity activity, View view) {
        if (activity.issues.size() != 0 && activity.issuePager.getCurrentItem() < activity.issues.size()) {
            view.postDelayed(new PageViewRunnable(activity, view), 0L);
        }
    }

    // Draws the video page layout (snapshot, title, description) into a bitmap of the issue page size
    static Bitmap renderVideoPage(MZPreviewActivity activity, PageData pageData, Bitmap snapshot) {
        // Uses the shorter screen side as the width and scales the height by the issue's aspect.
        // For example, 1080 wide with a 1536×2048 issue gives scale 0.703125 and height 1440.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        float scale = (float) width / activity.issue.imageWidth;
        int height = (int) (activity.issue.imageHeight * scale);

        View content = LayoutInflater.from(activity).inflate(LayoutIds.video_content, null);

        ImageView snapshotView = (ImageView) content.findViewById(ViewIds.iv_snapshot);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) snapshotView.getLayoutParams();
        params.width = Math.min(metrics.widthPixels, metrics.heightPixels);
        // The snapshot is 16:9 with integer division: 1080 × 9 / 16 = 607.
        params.height = params.width * 9 / 16;
        snapshotView.setLayoutParams(params);

        TextView titleView = (TextView) content.findViewById(ViewIds.tv_title);
        TextView descView = (TextView) content.findViewById(ViewIds.tv_desc);
        titleView.setText(pageData.title);
        descView.setText(pageData.description);
        snapshotView.setImageBitmap(snapshot);

        // Measuring with EXACTLY specs and then laying out is needed because the view is never
        // attached to a window; without it the view has zero size and draws nothing.
        content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());

        // snapshotTop is recorded only after layout, because getTop is 0 until then.
        pageData.snapshotTop = snapshotView.getTop();

        Bitmap result = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        // The white fill sits under any transparent areas of the layout.
        result.eraseColor(0xFFFFFFFF);
        content.draw(new Canvas(result));
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu display, but no items are added.
        return true;
    }

    /**
     * Static, so it is shared across activity instances; handleMessage dismisses and clears it on
     * the next message.
     */
    static ProgressDialog progressDialog;
}

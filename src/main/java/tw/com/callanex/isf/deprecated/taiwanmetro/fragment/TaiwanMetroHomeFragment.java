/*
 * Shows a map of Taiwan and turns a touch into a region choice by sampling pixel colors from view
 * drawing caches: the full map matches exact region colors, while each region overlay image
 * accepts any non-transparent pixel. A hit calls zoomToRegion, which scales the map container
 * threefold around a pivot near that region. When the animation ends, it either opens a main
 * activity for Taipei or swaps in a TaiwanMetroMapFragment keyed by the region name. Every handler
 * reads views through one binding that setupViews builds during onCreateView.
 */
package tw.com.callanex.isf.deprecated.taiwanmetro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTaiwanMetroHomeBinding;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.deprecated.taiwanmetro.activity.TaiwanMetroActivity;
import tw.com.callanex.isf.deprecated.taiwanmetro.enumeration.TaiwanMetroEnum;

/**
 * {@code TaiwanMetroHomeFragment}
 * <p>台灣捷運首頁，展示台灣的地圖讓使用者選擇縣市</p>
 * <em>
 *     <p>注意：這個顯示的 "Fragment" 是運作於 <code>TaiwanMetroActivity</code> 上的</p>
 * </em>
 * @see TaiwanMetroActivity
 */
@Deprecated
public class TaiwanMetroHomeFragment extends Fragment {
    private static final String TAG = "TaiwanMetroHomeFragment";

    /**
     * Built anew by setupViews on each onCreateView; every touch handler and zoomToRegion read
     * views through it, so none may run before the view exists.
     */
    private FragmentTaiwanMetroHomeBinding fragmentTaiwanMetroHomeBinding;

    /**
     * 點擊地圖中的區域
     */
    private boolean onTaiwanMapTouch(View view, MotionEvent motionEvent) {
        // Stays false for colors outside the list and, normally, for any exception, so the
        // listener reports the event as not consumed.
        boolean isTouched = false;
        try {
            int eventX = (int)motionEvent.getX();
            int eventY = (int)motionEvent.getY();
            int imageViewWidth = fragmentTaiwanMetroHomeBinding.ivTaiwan.getWidth();
            int imageViewHeight = fragmentTaiwanMetroHomeBinding.ivTaiwan.getHeight();
            // Copies the cached rendering that setupViews enabled; the touch point is then scaled
            // from view size to this bitmap's size.
            Bitmap bitmapFromView = Bitmap.createBitmap(fragmentTaiwanMetroHomeBinding.ivTaiwan.getDrawingCache());
            // Multiplies by bitmap width over view width: with equal sizes the ratio is 1.0 and x
            // passes through, while a 1080-wide bitmap over a 540-wide view turns x=100 into 200.
            int actualX = (int)(eventX * ((float)bitmapFromView.getWidth() / imageViewWidth)); // 轉換至實際的目標座標
            int actualY = (int)(eventY * ((float)bitmapFromView.getHeight() / imageViewHeight)); // 轉換至實際的目標座標
            // getPixel throws for points outside the bitmap, such as a move past the edge; the
            // catch below turns that into a miss.
            int color = bitmapFromView.getPixel(actualX, actualY);
            int redValue = Color.red(color);
            int greenValue = Color.green(color);
            int blueValue = Color.blue(color);
            int rgb = Color.rgb(redValue, greenValue, blueValue);
            // Color.rgb always sets full alpha and this mask drops it, so the format below always
            // yields "#FF" plus six hex digits, e.g. 0x12AB34 becomes "#FF12AB34".
            int c = 0x00FFFFFF & rgb;
            String hexColor = String.format("#FF%06X", c).toUpperCase();
            // Matching is exact, so only pixels painted in exactly these colors count; blended
            // edge pixels or any other color reach the default branch and are only logged.
            switch (hexColor) {
                case "#FFFF93AA": // 新北
                    // onRegionTouched samples ivTaiwan's cache again, at the raw, unscaled touch
                    // point, and counts only a non-zero pixel as a hit before starting the zoom.
                    isTouched = onRegionTouched(view, motionEvent, TaiwanMetroEnum.NewTaipei);
                    break;
                case "#FFFFD6A8": // 台北
                    // Unlike the other regions, Taipei skips the second pixel check and always
                    // reports the touch as consumed.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) selectTaipei();
                    isTouched = true;
                    break;
                case "#FFFFF666": // 桃園
                    isTouched = onRegionTouched(view, motionEvent, TaiwanMetroEnum.Taoyuan);
                    break;
                case "#FF91D4DB": // 台中
                    isTouched = onRegionTouched(view, motionEvent, TaiwanMetroEnum.Taichung);
                    break;
                case "#FFDBADD3": // 高雄
                    isTouched = onRegionTouched(view, motionEvent, TaiwanMetroEnum.Kaohsiung);
                    break;
                default:
                    Log.d(TAG, "hexColor not in list: " + hexColor);
            }
        } catch (Exception e) {
            // Any failure, such as an out-of-range pixel, is logged, and isTouched keeps whatever
            // value it held.
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return isTouched;
    }

    /**
     * 設定元件、以及各自的觸控事件處理
     */
    private void setupViews() {
        // Inflates with the fragment's own layout inflater rather than the onCreateView parameter
        // and replaces any earlier binding, so views from a previous creation are no longer
        // referenced.
        fragmentTaiwanMetroHomeBinding = FragmentTaiwanMetroHomeBinding.inflate(getLayoutInflater());
        // The VersionCode key of the VERSIONCODE preferences picks the title bar; a missing key
        // yields "" and, like any value other than "2024", selects the 2021 bar.
        String vesionCodeString = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE).getString("VersionCode", "");
        if (vesionCodeString.equals("2024")) {
            // Sets the static fragmentShown flag only on the main activity class that matches the
            // chosen layout; the other class's flag is left untouched here.
            Main_2024Activity.fragmentShown = true;
            fragmentTaiwanMetroHomeBinding.includeTitle2024.tvHeader2024.setText(R.string.taiwan_metro_home_title);
            fragmentTaiwanMetroHomeBinding.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
            fragmentTaiwanMetroHomeBinding.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
            fragmentTaiwanMetroHomeBinding.titlebar.getRoot().setVisibility(View.GONE);
            fragmentTaiwanMetroHomeBinding.includeTitle2024.ivBack2024.setOnClickListener((view) -> onBackClick2024(view));
        } else {
            Main_2021Activity.fragmentShowing = true;
            fragmentTaiwanMetroHomeBinding.titlebar.getRoot().setVisibility(View.VISIBLE);
            fragmentTaiwanMetroHomeBinding.includeTitle2024.getRoot().setVisibility(View.GONE);
            fragmentTaiwanMetroHomeBinding.titlebar.backButton.setOnClickListener((view) -> onBackClick2021(view));
            fragmentTaiwanMetroHomeBinding.titlebar.titleText.setText(R.string.taiwan_metro_home_title);
        }
        // Drawing caches are enabled before any listener is attached, since every hit test reads
        // getDrawingCache from the touched view.
        fragmentTaiwanMetroHomeBinding.ivTaiwan.setDrawingCacheEnabled(true);
        // The full map and each region overlay get their own listener; only a down event on a
        // hit pixel starts zoomToRegion.
        fragmentTaiwanMetroHomeBinding.ivTaiwan.setOnTouchListener((view, motionEvent) -> onMapTouch(view, motionEvent));
        fragmentTaiwanMetroHomeBinding.ivTaipeiGroup.setDrawingCacheEnabled(true);
        fragmentTaiwanMetroHomeBinding.ivTaipeiGroup.setOnTouchListener((view, motionEvent) -> onTaipeiGroupTouch(view, motionEvent));
        fragmentTaiwanMetroHomeBinding.ivNewtaipeiGroup.setDrawingCacheEnabled(true);
        fragmentTaiwanMetroHomeBinding.ivNewtaipeiGroup.setOnTouchListener((view, motionEvent) -> onNewTaipeiGroupTouch(view, motionEvent));
        fragmentTaiwanMetroHomeBinding.ivTaoyuanGroup.setDrawingCacheEnabled(true);
        fragmentTaiwanMetroHomeBinding.ivTaoyuanGroup.setOnTouchListener((view, motionEvent) -> onTaoyuanGroupTouch(view, motionEvent));
        fragmentTaiwanMetroHomeBinding.ivTaichungGroup.setDrawingCacheEnabled(true);
        fragmentTaiwanMetroHomeBinding.ivTaichungGroup.setOnTouchListener((view, motionEvent) -> onTaichungGroupTouch(view, motionEvent));
        fragmentTaiwanMetroHomeBinding.ivKaohsiungGroup.setDrawingCacheEnabled(true);
        fragmentTaiwanMetroHomeBinding.ivKaohsiungGroup.setOnTouchListener((view, motionEvent) -> onKaohsiungGroupTouch(view, motionEvent));
    }

    /**
     * 回上一頁（適用 2024 版面）
     */
    private void onBackClick2024(View view) {
        ((TaiwanMetroActivity)getActivity()).onFragmentBackBtnClick();
    }

    /**
     * 回上一頁（適用 2021 版面）
     */
    private void onBackClick2021(View view) {
        ((TaiwanMetroActivity)getActivity()).onFragmentBackBtnClick();
    }

    /**
     * 點擊地圖中的區域
     */
    private boolean onMapTouch(View view, MotionEvent motionEvent) {
        // The hit result doubles as the listener's consumed flag.
        return onTaiwanMapTouch(view, motionEvent);
    }

    /**
     * 點擊台北區域
     */
    private boolean onTaipeiGroupTouch(View view, MotionEvent motionEvent) {
        // The Taipei overlay uses its own check, which zooms to Taipei on any non-zero pixel.
        return onTaipeiRegionTouched(view, motionEvent);
    }

    /**
     * 點擊新北區域
     */
    private boolean onNewTaipeiGroupTouch(View view, MotionEvent motionEvent) {
        // The other overlays share onRegionTouched and differ only in the region passed on to
        // zoomToRegion.
        return onRegionTouched(view, motionEvent, TaiwanMetroEnum.NewTaipei);
    }

    /**
     * 點擊桃園區域
     */
    private boolean onTaoyuanGroupTouch(View view, MotionEvent motionEvent) {
        return onRegionTouched(view, motionEvent, TaiwanMetroEnum.Taoyuan);
    }

    /**
     * 點擊台中區域
     */
    private boolean onTaichungGroupTouch(View view, MotionEvent motionEvent) {
        return onRegionTouched(view, motionEvent, TaiwanMetroEnum.Taichung);
    }

    /**
     * 點擊高雄區域
     */
    private boolean onKaohsiungGroupTouch(View view, MotionEvent motionEvent) {
        return onRegionTouched(view, motionEvent, TaiwanMetroEnum.Kaohsiung);
    }

    /**
     * 點擊特定區域
     */
    private boolean onRegionTouched(View view, MotionEvent motionEvent, TaiwanMetroEnum region) {
        // Samples the touched view's own cache at the raw touch point, without the scaling
        // onTaiwanMapTouch applies, and starts the zoom on a hit.
        boolean touched = false;
        try {
            Bitmap bitmapFromView = Bitmap.createBitmap(view.getDrawingCache());
            int color = bitmapFromView.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            Log.d(TAG, "color: " + color);
            // A pixel value of 0 is fully transparent black, treated as outside the region's
            // shape, so the touch is left unconsumed.
            if (color == 0) return touched;
            touched = true;
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) zoomToRegion(region);
        } catch (Exception e) {
            // Failures such as a touch outside the bitmap are logged and reported as not consumed.
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return touched;
    }

    /**
     * 選取台北區域
     */
    private void selectTaipei() {
        try {
            // Wrapped so that a failure while reading view positions or starting the animation is
            // logged rather than thrown into touch dispatch.
            zoomToRegion(TaiwanMetroEnum.Taipei);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 點擊台北區域
     */
    private boolean onTaipeiRegionTouched(View view, MotionEvent motionEvent) {
        boolean touched = false;
        try {
            Bitmap bitmapFromView = Bitmap.createBitmap(view.getDrawingCache());
            int color = bitmapFromView.getPixel((int)motionEvent.getX(), (int)motionEvent.getY());
            Log.d(TAG, "color: " + color);
            // A transparent pixel returns false at once; any other pixel starts the Taipei zoom.
            if (color == 0) return false;
            touched = true;
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) zoomToRegion(TaiwanMetroEnum.Taipei);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return touched;
    }

    /**
     * 將畫面依目標區域放大
     */
    private void zoomToRegion(TaiwanMetroEnum taiwanMetroEnum) {
        // The hint image is hidden as soon as any region is picked, and nothing in this class
        // shows it again.
        fragmentTaiwanMetroHomeBinding.ivHint.setVisibility(View.GONE);
        int[] position = new int[2];
        // These defaults survive only through the default branch, which leaves both pivot
        // fractions at 1.0, the bottom-right corner.
        int pivotXValue = 100; // 轉換至實際的目標座標前需要用的中間變數
        int pivotYValue = 100; // 轉換至實際的目標座標前需要用的中間變數
        float animationPivotXValue = 1.0f;
        float animationPivotYValue = 1.0f;
        switch (taiwanMetroEnum) {
            // Each region anchors its pivot at its own overlay's screen position plus a
            // region-specific offset; Taipei centers horizontally and raises the pivot above the
            // overlay's top by a tenth of its width.
            case Taipei:
                fragmentTaiwanMetroHomeBinding.ivTaipeiGroup.getLocationOnScreen(position);
                pivotXValue = position[0] + fragmentTaiwanMetroHomeBinding.ivTaipeiGroup.getWidth() / 2;
                pivotYValue = position[1] - fragmentTaiwanMetroHomeBinding.ivTaipeiGroup.getWidth() / 10;
                // The pivot becomes a fraction of the map container's size: an overlay at screen
                // x=300 that is 200 wide gives pivotX 400, which is 0.4 of a 1000-wide container.
                animationPivotXValue = (float)pivotXValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getWidth();
                animationPivotYValue = (float)pivotYValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getHeight();
                break;
            case NewTaipei:
                fragmentTaiwanMetroHomeBinding.ivNewtaipeiGroup.getLocationOnScreen(position);
                pivotXValue = position[0] + fragmentTaiwanMetroHomeBinding.ivNewtaipeiGroup.getWidth() / 5;
                pivotYValue = position[1];
                animationPivotXValue = (float)pivotXValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getWidth();
                animationPivotYValue = (float)pivotYValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getHeight();
                break;
            case Taoyuan:
                fragmentTaiwanMetroHomeBinding.ivTaoyuanGroup.getLocationOnScreen(position);
                pivotXValue = position[0] + fragmentTaiwanMetroHomeBinding.ivTaoyuanGroup.getWidth() / 10;
                // Taoyuan, like Taichung below, scales the screen coordinate itself instead of
                // adding an offset, so a top edge at 500 gives a pivotY of 450.
                pivotYValue = (int)(position[1] * 0.9);
                animationPivotXValue = (float)pivotXValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getWidth();
                animationPivotYValue = (float)pivotYValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getHeight();
                break;
            case Taichung:
                fragmentTaiwanMetroHomeBinding.ivTaichungGroup.getLocationOnScreen(position);
                // Taichung takes six tenths of the overlay's left edge, so x=500 gives a pivotX of
                // 300.
                pivotXValue = (int)(position[0] * 0.6);
                pivotYValue = position[1];
                animationPivotXValue = (float)pivotXValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getWidth();
                animationPivotYValue = (float)pivotYValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getHeight();
                break;
            case Kaohsiung:
                fragmentTaiwanMetroHomeBinding.ivKaohsiungGroup.getLocationOnScreen(position);
                pivotXValue = position[0] + fragmentTaiwanMetroHomeBinding.ivKaohsiungGroup.getWidth() / 8;
                // Kaohsiung pivots on its overlay's bottom edge, an eighth of the width in from
                // the left.
                pivotYValue = position[1] + fragmentTaiwanMetroHomeBinding.ivKaohsiungGroup.getHeight();
                animationPivotXValue = (float)pivotXValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getWidth();
                animationPivotYValue = (float)pivotYValue / (float)fragmentTaiwanMetroHomeBinding.clTaiwanMetro.getHeight();
                break;
            default:
                break;
        }
        // Grows the container from 1x to 3x on both axes around the computed pivot fractions; a
        // view animation changes only drawing, so the views keep their layout positions.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.RELATIVE_TO_SELF, animationPivotXValue, Animation.RELATIVE_TO_SELF, animationPivotYValue);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            // Fields of the anonymous listener, filled by whichever region branch runs; they stay
            // null for Taipei.
            TaiwanMetroMapFragment taiwanMetroMapFragment = null;
            Bundle bundle = null;
            FragmentManager fragmentManager = null;
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Branches on the region captured from zoomToRegion's parameter, so navigation
                // matches the zoom that just finished.
                switch (taiwanMetroEnum) {
                    case Taipei:
                        Intent intent = new Intent();
                        // Re-reads the same preference as setupViews, so the opened activity
                        // matches the title bar shown; getContext and getActivity are used
                        // directly, so the fragment must still be attached when the animation
                        // ends.
                        String vesionCodeString = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE).getString("VersionCode", "");
                        if (vesionCodeString.equals("2024")) {
                            intent.setClass(getActivity(), Main_2024Activity.class);
                        } else {
                            intent.setClass(getActivity(), Main_2021Activity.class);
                        }
                        // Taipei opens a main activity with the action "triptimeAndticket" instead
                        // of a map fragment; how that action is handled lies with that activity.
                        intent.setAction("triptimeAndticket");
                        getActivity().startActivity(intent);
                        break;
                    case NewTaipei:
                        taiwanMetroMapFragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        // The map fragment receives the region's enum name under "mapName", e.g.
                        // "NewTaipei"; the other regions follow the same pattern with their own
                        // names.
                        bundle.putString("mapName", TaiwanMetroEnum.NewTaipei.name());
                        taiwanMetroMapFragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        // Replaces the content of fragment_container_view and records the
                        // transaction on the back stack, so pressing back pops the map and this
                        // fragment's view is rebuilt through onCreateView.
                        fragmentManager.beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, taiwanMetroMapFragment)
                                .addToBackStack(null)
                                .commit();
                        break;
                    case Taoyuan:
                        taiwanMetroMapFragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        bundle.putString("mapName", TaiwanMetroEnum.Taoyuan.name());
                        taiwanMetroMapFragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, taiwanMetroMapFragment)
                                .addToBackStack(null)
                                .commit();
                        break;
                    case Taichung:
                        taiwanMetroMapFragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        bundle.putString("mapName", TaiwanMetroEnum.Taichung.name());
                        taiwanMetroMapFragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, taiwanMetroMapFragment)
                                .addToBackStack(null)
                                .commit();
                        break;
                    case Kaohsiung:
                        taiwanMetroMapFragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        bundle.putString("mapName", TaiwanMetroEnum.Kaohsiung.name());
                        taiwanMetroMapFragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, taiwanMetroMapFragment)
                                .addToBackStack(null)
                                .commit();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The negative Z is set before the animation starts and is not restored here; a rebuilt
        // view starts again from the layout's value.
        fragmentTaiwanMetroHomeBinding.clTaiwanMetro.setZ(-1.0f); // 將地圖往遠景推
        fragmentTaiwanMetroHomeBinding.clTaiwanMetro.startAnimation(scaleAnimation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // setupViews has to run before the return, because it creates the binding whose root
        // becomes this fragment's view.
        setupViews();
        return fragmentTaiwanMetroHomeBinding.getRoot();
    }

    /**
     * This and the other lifecycle callbacks only defer to the superclass and log.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }
}

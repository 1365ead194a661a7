/*
 * Shows the Taiwan map with one overlay image per metro region and turns a touch on a region into
 * a zoom animation followed by navigation. A touch on the base map is resolved by matching the
 * touched pixel's color to a region. A touch on an overlay counts only where that overlay's pixel
 * is not fully transparent. Both paths end in zoomToRegion, which scales the map container
 * threefold about a point near the region. It then either opens the Taipei route map activity or
 * puts a map fragment for the region on the back stack.
 */
package tw.com.callanex.isf.taiwanmetro.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import tw.com.callanex.isf.deprecated.taiwanmetro.enumeration.TaiwanMetroEnum;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTaiwanMetroHomeBinding;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.taiwanmetro.activity.TaiwanMetroActivity;

public class TaiwanMetroHomeFragment extends Fragment {

    private static final String TAG = TaiwanMetroHomeFragment.class.getSimpleName();

    // map colors of the regions on the Taiwan map image
    private static final String TAIPEI_REGION_COLOR = "#FFFFD6A8";
    /**
     * Each value must stay in upper-case #AARRGGBB form with alpha FF, because the switch below
     * compares against a string built that way. A color that is off by one unit in any channel
     * falls to the default branch.
     */
    private static final String NEWTAIPEI_REGION_COLOR = "#FFFF93AA";
    private static final String TAOYUAN_REGION_COLOR = "#FFFFF666";
    private static final String TAICHUNG_REGION_COLOR = "#FF91D4DB";
    private static final String KAOHSIUNG_REGION_COLOR = "#FFDBADD3";

    private FragmentTaiwanMetroHomeBinding binding;

    /**
     * Returns true, consuming the gesture, only when the touched map pixel matches a region color;
     * it returns false otherwise or on any exception.
     */
    private boolean resolveRegionTouch(View v, MotionEvent event) {
        try {
            int x = (int) event.getX();
            int y = (int) event.getY();

            int width = binding.ivTaiwan.getWidth();
            int height = binding.ivTaiwan.getHeight();

            // Copies the current drawing cache, which exists only because initViews enabled
            // caching. A null cache makes createBitmap throw, and the catch turns that into false.
            Bitmap bitmap = Bitmap.createBitmap(binding.ivTaiwan.getDrawingCache());

            // Maps view coordinates to bitmap coordinates. For example, a 1080-wide view with a
            // 540-wide bitmap gives a scaleWidth of 0.5, so a touch at x 300 samples x 150.
            float scaleWidth = ((float) bitmap.getWidth() / (float) width);
            float scaleHeight = ((float) bitmap.getHeight() / (float) height);
            x = (int) (x * scaleWidth);
            y = (int) (y * scaleHeight);

            // A point outside the bitmap makes getPixel throw, which ends in the catch and returns
            // false.
            int pixel = bitmap.getPixel(x, y);
            int redValue = Color.red(pixel);
            int blueValue = Color.blue(pixel);
            int greenValue = Color.green(pixel);

            // Alpha is dropped and forced to FF. For example, red 255, green 214 and blue 168
            // become 0xFFD6A8 and then the string #FFFFD6A8, which is the Taipei constant.
            String hexColor = String.format("#FF%06X", (0xFFFFFF & Color.rgb(redValue, greenValue, blueValue)));

            switch (hexColor.toUpperCase()) {
                case TAIPEI_REGION_COLOR:
                    // Zooms only on ACTION_DOWN but returns true for every action, so the rest of
                    // the gesture stays with this view without starting the zoom again.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        zoomToTaipei();
                    }
                    return true;
                case NEWTAIPEI_REGION_COLOR:
                    // Passes the map view itself. handleRegionTouch re-reads a pixel there at the
                    // unscaled touch point and zooms on ACTION_DOWN.
                    return handleRegionTouch(v, event, TaiwanMetroEnum.NewTaipei);
                case TAOYUAN_REGION_COLOR:
                    return handleRegionTouch(v, event, TaiwanMetroEnum.Taoyuan);
                case TAICHUNG_REGION_COLOR:
                    return handleRegionTouch(v, event, TaiwanMetroEnum.Taichung);
                case KAOHSIUNG_REGION_COLOR:
                    return handleRegionTouch(v, event, TaiwanMetroEnum.Kaohsiung);
                default:
                    Log.d(TAG, "hexColor not in list: " + hexColor);
                    return false;
            }
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
        return false;
    }

    private void initViews() {
        binding = FragmentTaiwanMetroHomeBinding.inflate(this.getLayoutInflater());

        binding.titlebar.backButton.setOnClickListener(this::onBackClicked);
        binding.titlebar.titleText.setText(R.string.taiwan_metro_home_title);

        // The drawing cache must be on for each of these images, because the touch handlers read
        // pixels through getDrawingCache. The listeners are set on a fresh binding each time
        // onCreateView runs.
        binding.ivTaiwan.setDrawingCacheEnabled(true);
        binding.ivTaiwan.setOnTouchListener(this::onMapTouch);

        binding.ivTaipeiGroup.setDrawingCacheEnabled(true);
        binding.ivTaipeiGroup.setOnTouchListener(this::onTaipeiTouch);
        binding.ivNewtaipeiGroup.setDrawingCacheEnabled(true);
        binding.ivNewtaipeiGroup.setOnTouchListener(this::onNewTaipeiTouch);
        binding.ivTaoyuanGroup.setDrawingCacheEnabled(true);
        binding.ivTaoyuanGroup.setOnTouchListener(this::onTaoyuanTouch);
        binding.ivTaichungGroup.setDrawingCacheEnabled(true);
        binding.ivTaichungGroup.setOnTouchListener(this::onTaichungTouch);
        binding.ivKaohsiungGroup.setDrawingCacheEnabled(true);
        binding.ivKaohsiungGroup.setOnTouchListener(this::onKaohsiungTouch);
    }

    /**
     * Requires the host activity to be TaiwanMetroActivity, which pops to the previous fragment or
     * closes itself.
     */
    private void onBackClicked(View v) {
        ((TaiwanMetroActivity) (this.getActivity())).navigateBack();
    }


    private boolean onMapTouch(View v, MotionEvent event) {
        return resolveRegionTouch(v, event);
    }

    private boolean onTaipeiTouch(View v, MotionEvent event) {
        return handleTaipeiTouch(v, event);
    }

    private boolean onNewTaipeiTouch(View v, MotionEvent event) {
        return handleRegionTouch(v, event, TaiwanMetroEnum.NewTaipei);
    }

    private boolean onTaoyuanTouch(View v, MotionEvent event) {
        return handleRegionTouch(v, event, TaiwanMetroEnum.Taoyuan);
    }

    private boolean onTaichungTouch(View v, MotionEvent event) {
        return handleRegionTouch(v, event, TaiwanMetroEnum.Taichung);
    }

    private boolean onKaohsiungTouch(View v, MotionEvent event) {
        return handleRegionTouch(v, event, TaiwanMetroEnum.Kaohsiung);
    }

    // a transparent pixel means the touch missed the region's shape
    private boolean handleRegionTouch(View v, MotionEvent event, TaiwanMetroEnum region) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            // Uses raw view coordinates without scaling. Out-of-range coordinates throw, and the
            // catch returns false.
            int pixel = bitmap.getPixel((int) event.getX(), (int) event.getY());
            Log.d(TAG, "color: " + pixel);

            if (pixel == 0) {
                return false;
            }

            // Returning false above leaves the touch unconsumed, so it can go on to views
            // underneath such as the base map. Returning true keeps the gesture, and the zoom
            // starts only on its first event.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                zoomToRegion(region);
            }
            return true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
            return false;
        }
    }

    /**
     * The catch means a failure in zoomToRegion is only logged, and resolveRegionTouch still
     * returns true.
     */
    private void zoomToTaipei() {
        try {
            zoomToRegion(TaiwanMetroEnum.Taipei);
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
    }

    /**
     * Same check as handleRegionTouch for Taipei.
     */
    private boolean handleTaipeiTouch(View v, MotionEvent event) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            int pixel = bitmap.getPixel((int) event.getX(), (int) event.getY());

            Log.d(TAG, "color: " + pixel);
            if (pixel == 0) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                zoomToRegion(TaiwanMetroEnum.Taipei);
            }
            return true;
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
        return false;
    }

    /**
     * Both pivots default to 1, the container's right and bottom edges, for any region without a
     * case below.
     */
    private void zoomToRegion(TaiwanMetroEnum region) {
        float targetPivotX = 1;
        float targetPivotY = 1;

        // Hides the hint before zooming; nothing in this class shows it again.
        binding.ivHint.setVisibility(View.GONE);

        switch (region) {
            case Taipei:
                int[] xy1 = new int[2];
                binding.ivTaipeiGroup.getLocationOnScreen(xy1);
                // The pivot is a fraction of the container size. For example, an overlay at screen
                // x 500 with width 200 gives a tpX1 of 600, and in a 1200-wide container
                // targetPivotX becomes 0.5. tpY1 sits a tenth of the overlay's width above its
                // top.
                int tpX1 = xy1[0] + binding.ivTaipeiGroup.getWidth() / 2;
                int tpY1 = xy1[1] - binding.ivTaipeiGroup.getWidth() / 10;

                targetPivotX = (float) tpX1 / binding.clTaiwanMetro.getWidth();
                targetPivotY = (float) tpY1 / binding.clTaiwanMetro.getHeight();
                break;

            case NewTaipei:
                int[] xy2 = new int[2];
                binding.ivNewtaipeiGroup.getLocationOnScreen(xy2);
                int tpX2 = xy2[0] + binding.ivNewtaipeiGroup.getWidth() / 5;
                int tpY2 = xy2[1];

                targetPivotX = (float) tpX2 / binding.clTaiwanMetro.getWidth();
                targetPivotY = (float) tpY2 / binding.clTaiwanMetro.getHeight();
                break;

            case Taoyuan:
                int[] xy3 = new int[2];
                binding.ivTaoyuanGroup.getLocationOnScreen(xy3);
                int tpX3 = xy3[0] + binding.ivTaoyuanGroup.getWidth() / 10;
                int tpY3 = (int) (xy3[1] * 0.9);

                targetPivotX = (float) tpX3 / binding.clTaiwanMetro.getWidth();
                targetPivotY = (float) tpY3 / binding.clTaiwanMetro.getHeight();
                break;

            case Taichung:
                int[] xy4 = new int[2];
                binding.ivTaichungGroup.getLocationOnScreen(xy4);
                int tpX4 = (int) (xy4[0] * 0.6);
                int tpY4 = xy4[1];

                targetPivotX = (float) tpX4 / binding.clTaiwanMetro.getWidth();
                targetPivotY = (float) tpY4 / binding.clTaiwanMetro.getHeight();
                break;

            case Kaohsiung:
                int[] xy5 = new int[2];
                binding.ivKaohsiungGroup.getLocationOnScreen(xy5);
                int tpX5 = xy5[0] + binding.ivKaohsiungGroup.getWidth() / 8;
                int tpY5 = xy5[1] + binding.ivKaohsiungGroup.getHeight();

                targetPivotX = (float) tpX5 / binding.clTaiwanMetro.getWidth();
                targetPivotY = (float) tpY5 / binding.clTaiwanMetro.getHeight();
                break;
        }
        // Scales both axes from 1 to 3 about the pivot, and the pivot fractions are taken of the
        // container itself. Navigation waits the full 1000 ms because it happens in
        // onAnimationEnd.
        Animation animation = new ScaleAnimation(1f, 3f, 1f,
                3f, ScaleAnimation.RELATIVE_TO_SELF, targetPivotX, ScaleAnimation.RELATIVE_TO_SELF, targetPivotY);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            // Scratch fields shared by the map-fragment cases; each case reassigns all three
            // before using them.
            TaiwanMetroMapFragment fragment = null;
            Bundle bundle = null;
            FragmentManager fragmentManager = null;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (region) {
                    case Taipei:
                        // For Taipei this leaves for Main_2021Activity with action NewRouteMap20
                        // instead of showing a map fragment.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), Main_2021Activity.class);
                        intent.setAction("NewRouteMap20");
                        getActivity().startActivity(intent);
                        break;
                    case NewTaipei:
                        fragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        // The map fragment receives the region's enum name under the key mapName.
                        bundle.putString("mapName", TaiwanMetroEnum.NewTaipei.name());
                        fragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        // Adding to the back stack raises the count to 2, so the activity's back
                        // handling pops back to the home map instead of finishing. Returning
                        // recreates the home view through onCreateView with a new binding.
                        fragmentManager
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, fragment)
                                .addToBackStack(null)
                                .commit();

                        break;

                    case Taoyuan:
                        fragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        bundle.putString("mapName", TaiwanMetroEnum.Taoyuan.name());
                        fragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, fragment)
                                .addToBackStack(null)
                                .commit();

                        break;

                    case Taichung:
                        fragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        bundle.putString("mapName", TaiwanMetroEnum.Taichung.name());
                        fragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, fragment)
                                .addToBackStack(null)
                                .commit();

                        break;

                    case Kaohsiung:
                        fragment = new TaiwanMetroMapFragment();
                        bundle = new Bundle();
                        bundle.putString("mapName", TaiwanMetroEnum.Kaohsiung.name());
                        fragment.setArguments(bundle);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.fragment_container_view, fragment)
                                .addToBackStack(null)
                                .commit();

                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The ScaleAnimation has no fill-after, so the container snaps back to its normal size
        // when the animation ends. The hidden hint and this z value stay as set.
        binding.clTaiwanMetro.setZ(-1);
        binding.clTaiwanMetro.startAnimation(animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Builds a new binding on each call and ignores the passed inflater and container. The
        // fragment manager attaches the returned root, and every handler reads views through the
        // newest binding.
        initViews();
        return binding.getRoot();
    }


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

/*
 * Shows a zoomable route-map image with a row of category tabs, and draws count badges over
 * stations for whichever category the user picks. A station table from a string-array resource is
 * parsed once into three lookups: tap rectangles, anchor points and points by id. Picking a tab
 * fetches per-station amounts off the main thread, stores them in the shared amounts list and sets
 * the current category, then redraws the map. A tap converts screen coordinates to image pixels,
 * finds the station and, if it has an amount in that list, fetches its items and opens a bottom
 * sheet. Taps therefore do nothing until a category has loaded.
 */
package tw.com.callanex.isf.gomap.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.callanex.isf.ticket.Station;

import app.util.AccountLauncher;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.PolygonHitTester;

import org.json.JSONException;

import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryServerEnum;
import tw.com.callanex.isf.gomap.enumeration.GoMapTrackingOSServerEnum;
import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryFixTabEnum;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentGoMapBinding;
import tw.com.callanex.is.android05.databinding.LayoutGoMapTabBinding;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmountReq;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItemReq;
import tw.com.callanex.isf.util.MetroPointService;

public class GoMapFragment extends Fragment {
    public static final String TAG = GoMapFragment.class.getSimpleName();

    private FragmentGoMapBinding binding;
    /**
     * Holds every pending network subscription so that onDestroy can cancel them before their
     * callbacks touch the view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Anchor point to station, filled by loadStations; used for the nearest-station fallback when
     * a tap misses every rectangle.
     */
    private HashMap<Point, Station> stationsByPoint = new HashMap<>();
    /**
     * Tap rectangle to station; findStationAt checks these before falling back to nearest-point
     * search.
     */
    private HashMap<PolygonHitTester, Station> stationsByArea = new HashMap<>();
    /**
     * Station id to anchor point in image pixels; drawMarkers places badges here and
     * highlightStation centres its ring from it.
     */
    private HashMap<String, Point> pointsByStationId = new HashMap<>();

    /**
     * Null until the first successful loadCategory; loadMarkerIcon and fetchStationItems use its
     * ordinal and name, so neither may run before onMapUpdated sets it.
     */
    private GoMapCategoryFixTabEnum category;

    /**
     * Reassigned for every tab built in setupTabs, so after that loop it only refers to the last
     * tab.
     */
    private LayoutGoMapTabBinding tabBinding;

    /**
     * Parallel resource arrays indexed by GoMapCategoryFixTabEnum ordinal, plus the rule for which
     * tabs are shown.
     */
    public static class CategoryTabs {

        // One entry for each GoMapCategoryFixTabEnum constant, in its order (the tabs index them by ordinal).
        public static final int[] tabIcons = {R.drawable.go_map_tab_overview, R.drawable.go_map_tab_metro_point, R.drawable.go_map_tab_metro_point,
                R.drawable.go_map_tab_activity, R.drawable.go_map_tab_activity, R.drawable.go_map_tab_atm, R.drawable.go_map_tab_escalator,
                R.drawable.go_map_tab_locker, R.drawable.go_map_tab_activity, R.drawable.go_map_tab_activity};

        /**
         * Same order as tabIcons; used for the selected tab and, through markerIcons, for map
         * badges.
         */
        public static final int[] selectedTabIcons = {R.drawable.go_map_tab_overview, R.drawable.go_map_tab_metro_point_selected,
                R.drawable.go_map_tab_metro_point_selected, R.drawable.go_map_tab_activity_selected, R.drawable.go_map_tab_activity_selected,
                R.drawable.go_map_tab_atm_selected, R.drawable.go_map_tab_escalator_selected, R.drawable.go_map_tab_locker_selected,
                R.drawable.go_map_tab_activity_selected, R.drawable.go_map_tab_activity_selected};

        /**
         * Title string per category, in ordinal order.
         */
        public static final int[] tabTitles = {R.string.overview, R.string.go_map_tab_gain_metro_point, R.string.go_map_tab_use_metro_point,
                R.string.go_map_tab_wmg_venues, R.string.go_map_tab_activity, R.string.go_map_tab_atm, R.string.go_map_tab_escalator,
                R.string.go_map_tab_locker, R.string.go_map_tab_tomb_sweeping, R.string.go_map_tab_nhsg};

        /**
         * The same array object as selectedTabIcons, so a category's marker matches its selected
         * tab icon.
         */
        public static final int[] markerIcons = selectedTabIcons;

        /**
         * TOMB_SWEEPING and NHSG are shown only while AppUtils2.isWithinPeriod accepts the start
         * and end strings from resources; every other category is always shown.
         */
        public static boolean isTabAvailable(final GoMapCategoryFixTabEnum category, final Activity activity) {
            switch (category) {
                case TOMB_SWEEPING:
                    if (AppUtils2.isWithinPeriod(activity.getString(R.string.tomb_sweeping_2024_start), activity.getString(R.string.tomb_sweeping_2024_end))) {
                        return true;
                    } else {
                        return false;
                    }
                case NHSG:
                    if (AppUtils2.isWithinPeriod(activity.getString(R.string.nhsg_2024_start), activity.getString(R.string.nhsg_2024_end))) {
                        return true;
                    } else {
                        return false;
                    }
                default:
                    return true;
            }
        }
    }

    /**
     * Touch-down position, rounded, kept so that ACTION_UP can measure how far the finger moved.
     */
    private float touchDownX;
    private float touchDownY;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return setupView();
    }

   @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        // Cancelling subscriptions first stops a late response from dismissing dialogs or
        // redrawing a destroyed view.
        disposables.clear();
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Stations must be parsed before tabs and map exist, because any later tap or marker draw
     * reads the station lookups.
     */
    private View setupView() {
        binding = FragmentGoMapBinding.inflate(getLayoutInflater());

        binding.titlebar.backButton.setOnClickListener(this::onBackClicked);

        binding.titlebar.titleText.setText(R.string.gomap);

        loadStations();
        setupTabs();

        setupMap();

        return binding.getRoot();
    }

    /**
     * Tabs for hidden categories are skipped, but index still equals the enum ordinal, so the
     * CategoryTabs arrays stay aligned.
     */
    private void setupTabs() {
        // Converts 5 dp and 30 dp to pixels for the current screen density.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, getResources().getDisplayMetrics());
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, getResources().getDisplayMetrics());

        for (int index = 0; index < GoMapCategoryFixTabEnum.values().length; index++) {

            if (!CategoryTabs.isTabAvailable(GoMapCategoryFixTabEnum.values()[index], getActivity())) {
                Log.d(TAG, "tab is offline: " + GoMapCategoryFixTabEnum.values()[index]);
                continue;
            }

            // Inflated with no parent, so the layout params are set explicitly before adding the
            // tab to tabGroup.
            tabBinding = LayoutGoMapTabBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_go_map_tab, null));

            tabBinding.tabIcon.setImageResource(CategoryTabs.tabIcons[index]);
            tabBinding.tabText.setText(CategoryTabs.tabTitles[index]);
            tabBinding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tabBinding.tabText.setTypeface(Typeface.DEFAULT_BOLD);

            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParam.leftMargin = margin;

            tabBinding.tabText.setLayoutParams(textParam);

            tabBinding.getRoot().setBackgroundResource(R.drawable.selector_go_map_tab);
            tabBinding.getRoot().setOnClickListener(this::onTabClicked);

            LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            tabParam.leftMargin = margin;
            tabParam.rightMargin = margin;

            tabBinding.getRoot().setPadding(margin, 0, margin, 0);
            tabBinding.getRoot().setLayoutParams(tabParam);

            // The enum name is stored as the tag; onTabClicked and updateTabIcons read it back
            // with valueOf.
            tabBinding.getRoot().setTag(GoMapCategoryFixTabEnum.values()[index].name());

            binding.tabGroup.addView(tabBinding.getRoot());
        }
    }

    /**
     * Each entry is comma-separated: field 0 is the station id, fields 2 and 3 the anchor point,
     * and fields 4 to 7 the x1, y1, x2, y2 corners of the tap rectangle. Field 1 is not read. A
     * non-numeric value throws NumberFormatException, and fewer than eight fields throws
     * ArrayIndexOutOfBoundsException.
     */
    private void loadStations() {
        stationsByArea = new HashMap<>();
        pointsByStationId = new HashMap<>();

        String[] strings = getResources().getStringArray(R.array.array_go_map_station);
        for (final String entry : strings) {
            String[] fields = entry.split(",");
            final Point point = new Point(Integer.parseInt(fields[2]), Integer.parseInt(fields[3]));
            // Corners go (x1,y1), (x2,y1), (x2,y2), (x1,y2), which builds an axis-aligned
            // rectangle in drawing order.
            final Point[] area = {
                    new Point(Integer.parseInt(fields[4]), Integer.parseInt(fields[5])),
                    new Point(Integer.parseInt(fields[6]), Integer.parseInt(fields[5])),
                    new Point(Integer.parseInt(fields[6]), Integer.parseInt(fields[7])),
                    new Point(Integer.parseInt(fields[4]), Integer.parseInt(fields[7])),
            };
            final PolygonHitTester hitTester = new PolygonHitTester(area);
            stationsByArea.put(hitTester, Station.fromId(fields[0]));
            pointsByStationId.put(fields[0], point);
            stationsByPoint.put(point, Station.fromId(fields[0]));
        }
    }

    /**
     * inScaled is false so the bitmap keeps its native pixel size and the station coordinates from
     * resources stay valid. It is recorded into a Picture and converted back to a bitmap, the same
     * way drawMarkers builds the map.
     */
    private void setupMap() {
        Picture picture = new Picture();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
        final int height = bitmap.getHeight();
        Canvas canvasPic = picture.beginRecording(bitmap.getWidth(), height);
        Paint p = new Paint();
        canvasPic.drawBitmap(bitmap, new Matrix(), p);

        picture.endRecording();
        binding.mapImage.setImageBitmap(AppUtils2.pictureToBitmap(picture));

        binding.mapImage.setStartingScale(0.7F);
        binding.mapImage.setMaxScale(6.2F);
        binding.mapImage.setMinScale(0.75F);
        // The listener returns false, so the image view still receives every event for its own
        // panning and zooming.
        binding.mapImage.setOnTouchListener(this::onMapTouch);
        binding.mapImage.invalidate();
    }

    private void onBackClicked(View v) {
        getGoMapActivity().handleBackPress();
    }

    /**
     * OVERVIEW opens the all-category fragment instead of loading markers. Any other tab calls
     * loadCategory, which changes the selection only once data arrives.
     */
    private void onTabClicked(View v) {
        final String tag = (String) v.getTag();
        final GoMapCategoryFixTabEnum category = GoMapCategoryFixTabEnum.valueOf(tag);
        if (tag.equalsIgnoreCase(GoMapCategoryFixTabEnum.OVERVIEW.name())) {
            getGoMapActivity().addFragmentAndHidePrevious(new GoMapAllCategoryFragment(), true);
        } else {
            loadCategory(category);
        }
    }

    /**
     * Any exception from tap handling is logged and swallowed, so a bad tap cannot crash the map.
     */
    private boolean onMapTouch(View view, MotionEvent event) {
        try {
            handleTap(event);
        } catch (Exception e) {
            Log.e(TAG, "setOnTouchListener error: " + Log.getStackTraceString(e));
        }

        return false;
    }

    /**
     * A tap is an ACTION_UP whose squared distance from the touch-down point is at most 300 px², a
     * radius of about 17 px. For example, down (100,100) and up (110,112) gives 100 + 144 = 244,
     * which counts as a tap. All other actions are ignored.
     */
    private void handleTap(MotionEvent event)
            throws JSONException {
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = Math.round(event.getX());
                touchDownY = Math.round(event.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                long distance = Math.round(((x - touchDownX) * (x - touchDownX)) + ((y - touchDownY) * (y - touchDownY)));

                // Requiring one pointer keeps pinch gestures from being read as taps.
                if (event.getPointerCount() == 1 && distance <= 300) {
                    final int touchX = (int) event.getX();
                    final int touchY = (int) event.getY();
                    if (binding.mapImage != null) {
                        // Scale is the displayed width over the intrinsic width. For example, 1400
                        // / 2000 = 0.7.
                        final float currentScale = (float) binding.mapImage.getScaledWidth() / binding.mapImage.getImageWidth();

                        final float currentHorizontalCenter = binding.mapImage.getImageWidth() * currentScale / 2F;
                        final float currentVerticalCenter = binding.mapImage.getImageHeight() * currentScale / 2F;
                        final float currentXTranslation = binding.mapImage.getImageX();
                        final float currentYTranslation = binding.mapImage.getImageY();

                        // Screen to image pixels is (scaled centre − image offset + touch) /
                        // scale. With scale 0.7, width 2000 (centre 700), imageX 700 and touchX
                        // 300, this gives 300 / 0.7 ≈ 428.6, which rounds to 429.
                        final float currentXTouchedPoint = (currentHorizontalCenter - currentXTranslation + touchX);
                        final float currentYTouchedPoint = (currentVerticalCenter - currentYTranslation + touchY);

                        final float x2 = currentXTouchedPoint / currentScale;
                        final float y2 = currentYTouchedPoint / currentScale;

                        Point point = new Point(Math.round(x2), Math.round(y2));
                        Station station = findStationAt(point.x, point.y);

                        // A station only reacts if the current category returned an amount for it,
                        // so taps before any category loads, or on stations with no entry, do
                        // nothing.
                        if (station != null) {
                            amounts.stream()
                                    .filter(amount -> matchesStation(station, amount))
                                    .findFirst()
                                    .ifPresent(amount -> onStationClicked(station, amount));
                        }
                    }
                }
                break;
            }

        }
    }

    private GoMapActivity getGoMapActivity() {
        return (GoMapActivity) getActivity();
    }

    /**
     * The category's enum name must also exist in GoMapCategoryServerEnum, or valueOf throws
     * IllegalArgumentException. The member id is sent only when logged in and is null otherwise.
     * The request runs on the io scheduler and results return on the main thread, and both the
     * success and error paths dismiss the loading dialog.
     */
    public void loadCategory(final GoMapCategoryFixTabEnum category) {
        GetCategoryStationAmountReq req = new GetCategoryStationAmountReq();
        GoMapCategoryServerEnum code = GoMapCategoryServerEnum.valueOf(category.name());
        req.setCategoryID(code.getCategoryID());
        req.setMemberID(AppUtils2.isLoggedIn(getActivity()) ? AppUtils2.getUuid(getActivity()) : null);
        req.setOS(GoMapTrackingOSServerEnum.Android.name());

        LogSender.sendLog(getActivity(), code.getCategoryID() + "");

        final SweetAlertDialog dialog = AccountLauncher.showLoadingDialog(getActivity());

        disposables.add(Observable.fromCallable(() -> fetchAmounts(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(array -> onMapUpdated(dialog, category, array), e -> onMapUpdateError(dialog, e)));
    }

    /**
     * Returns a raw List, which is handed to onMapUpdated as amounts.
     */
    private static List fetchAmounts(final GetCategoryStationAmountReq req) throws Exception {
        return MetroPointService.getCategoryStationAmount(req);
    }

    /**
     * The category is set before updateTabIcons and drawMarkers because both read it. The shared
     * list is refilled in place rather than replaced.
     */
    private void onMapUpdated(final SweetAlertDialog dialog, final GoMapCategoryFixTabEnum category, List<GetCategoryStationAmount> array) throws Throwable {
        dialog.dismiss();

        this.category = category;

        updateTabIcons(binding.tabGroup);
        amounts.clear();
        amounts.addAll(array);
        drawMarkers(amounts);
    }

    /**
     * The category and amounts are left unchanged, so the previously drawn map and selection
     * remain.
     */
    private void onMapUpdateError(final SweetAlertDialog dialog, final Throwable e) throws Throwable {
        dialog.dismiss();
        AppUtils2.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "onUpdateMap error: " + Log.getStackTraceString(e));
    }

    /**
     * Each child's tag is mapped back to its category. The match gets the selected background and
     * icon and is scrolled to the centre. For example, left 600, width 200 and scroller width 400
     * gives 100 + 600 − 200 = 500.
     */
    private void updateTabIcons(final LinearLayout linearLayout) {
        for (int index = 0; index < linearLayout.getChildCount(); index++) {
            View subview = linearLayout.getChildAt(index);
            ImageView icon = subview.findViewById(R.id.tab_icon);

            final GoMapCategoryFixTabEnum tabCategory = GoMapCategoryFixTabEnum.valueOf((String) subview.getTag());
            if (tabCategory == category) {
                subview.setBackgroundResource(R.drawable.layerlist_go_map_tab_selected);
                icon.setImageResource(CategoryTabs.selectedTabIcons[tabCategory.ordinal()]);

                final int scrollX = subview.getWidth() / 2 + subview.getLeft() - binding.tabScroll.getWidth() / 2;
                binding.tabScroll.smoothScrollTo(scrollX, 0);
            } else {
                subview.setBackgroundResource(R.drawable.shape_go_map_tab_not_selected);
                icon.setImageResource(CategoryTabs.tabIcons[tabCategory.ordinal()]);
            }
        }
    }

    /**
     * The base map is decoded fresh on every call, so markers and any highlight ring from earlier
     * draws do not build up. Amounts whose station id has no known point are skipped.
     */
    private void drawMarkers(final List<GetCategoryStationAmount> amounts)
            throws Exception {

        // Save current zoom level
        final float x = binding.mapImage.getImageX();
        final float y = binding.mapImage.getImageY();
        final float scale = binding.mapImage.getScale();

        Picture picture = new Picture();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
        final int height = bitmap.getHeight();
        Canvas canvasPic = picture.beginRecording(bitmap.getWidth(), height);
        Paint p = new Paint();

        canvasPic.drawBitmap(bitmap, new Matrix(), p);

        final Bitmap markerIcon = loadMarkerIcon();

        for (final GetCategoryStationAmount amount : amounts) {
            final Point point = pointsByStationId.get(amount.getStationID());
            if (point != null) {
                drawAmountMarker(canvasPic, point, String.valueOf(amount.getAmount()), markerIcon);
            }
        }

        picture.endRecording();

        binding.mapImage.setImageBitmap(AppUtils2.pictureToBitmap(picture));

        // Restore last zoom level
        if ((x != 0F || y != 0F)) {
            binding.mapImage.setStartingScale(scale);
            binding.mapImage.setStartingPosition(x, y);
        }

        binding.mapImage.invalidate();
    }

    /**
     * Decoded with default options, but drawAmountMarker scales it to 42×42 anyway.
     */
    private Bitmap loadMarkerIcon() {
        return BitmapFactory.decodeResource(getResources(), CategoryTabs.markerIcons[category.ordinal()]);
    }

    /**
     * The icon's top-left sits at the anchor point. A red badge of radius 18 is centred on the
     * icon's top-right corner, with the count drawn white on top.
     */
    private void drawAmountMarker(Canvas canvasPic, Point point, String amount, Bitmap markerIcon) {
        Paint markerPaint = new Paint();

        final int iconSize = 42;
        final Bitmap scaledIcon = Bitmap.createScaledBitmap(markerIcon, iconSize, iconSize, false);
        canvasPic.drawBitmap(scaledIcon, point.x, point.y, markerPaint);

        markerPaint.setColor(getActivity().getColor(R.color.common_CB2634));
        markerPaint.setColor(getActivity().getColor(R.color.common_CB2634));
        canvasPic.drawCircle(point.x + iconSize, point.y, 18F, markerPaint);

        markerPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        markerPaint.setColor(Color.WHITE);
        markerPaint.setTextSize(24F);
        markerPaint.setTextAlign(Paint.Align.CENTER);

        // Subtracting (descent + ascent) / 2 centres the text vertically on the badge. For
        // example, ascent −22 and descent 6 puts the baseline at point.y + 8.
        canvasPic.drawText(amount, point.x + iconSize, point.y - (markerPaint.descent() + markerPaint.ascent()) / 2, markerPaint);
    }

    private static boolean matchesStation(final Station station, final GetCategoryStationAmount amount) {
        return amount.getStationID().equals(station.id);
    }

    private void onStationClicked(final Station station, final GetCategoryStationAmount amount) {
        Log.d(TAG, "station: " + station.name);
        loadBottomSheet(station);
    }

    /**
     * Same pattern as loadCategory: a loading dialog, an io fetch and main-thread delivery, with
     * the dialog dismissed on both paths.
     */
    private void loadBottomSheet(final Station station) {
        final SweetAlertDialog dialog = AccountLauncher.showLoadingDialog(getActivity());

        disposables.add(Observable.fromCallable(() -> fetchStationItems(station))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(array -> showBottomSheet(station, dialog, array), e -> onBottomSheetError(dialog, e)));
    }

    /**
     * Runs on the io thread and reads the category field, which a tab change on the main thread
     * can reassign while this request is in flight.
     */
    private List fetchStationItems(final Station station) throws Exception {
        GetCategoryStationItemReq req = new GetCategoryStationItemReq();

        req.setCategoryID(GoMapCategoryServerEnum.valueOf(category.name()).getCategoryID());
        req.setStationID(station.id);
        req.setMemberID(AppUtils2.isLoggedIn(getActivity()) ? AppUtils2.getUuid(getActivity()) : null);
        req.setMemberID(AppUtils2.isLoggedIn(getActivity()) ? AppUtils2.getUuid(getActivity()) : null);
        req.setOS(GoMapTrackingOSServerEnum.Android.name());


        return MetroPointService.getCategoryStationItems(req);
    }

    /**
     * If highlightStation throws here, RxJava's lambda observer disposes the subscription and
     * routes the error to onBottomSheetError, which still dismisses the dialog.
     */
    private void showBottomSheet(final Station station, final SweetAlertDialog dialog, List array) throws Throwable {
        highlightStation(station.id);

        // Create and show the modal bottom sheet dialog fragment
        GoMapBottomSheetFragment modalBottomSheet = new GoMapBottomSheetFragment(array);
        modalBottomSheet.show(getActivity().getSupportFragmentManager(), GoMapBottomSheetFragment.TAG);

        dialog.dismiss();
    }

    private void onBottomSheetError(final SweetAlertDialog dialog, final Throwable e) throws Throwable {
        dialog.dismiss();
        AppUtils2.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(TAG, "showBottomSheet error: " + Log.getStackTraceString(e));
    }

    /**
     * drawMarkers first rebuilds a clean map, which removes any earlier ring. The ring is then
     * painted directly onto the displayed bitmap. The offset 21 is half the 42 px icon, so the
     * radius-52 ring is centred on the station's icon.
     */
    private void highlightStation(final String stationId)
            throws Exception {
        drawMarkers(amounts);

        binding.mapImage.getDrawable();
        final BitmapDrawable drawable = (BitmapDrawable) binding.mapImage.getDrawable();
        final Bitmap bitmap = drawable.getBitmap();
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setColor(getActivity().getColor(R.color.common_CB2634));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5F);
        canvas.drawCircle(21 + pointsByStationId.get(stationId).x, 21 + pointsByStationId.get(stationId).y, 52F, paint);
    }

    /**
     * Rectangles are checked first. Because they come from a HashMap, if rectangles overlap, which
     * station wins is unspecified. Otherwise the nearest anchor within 85 px in image pixels is
     * chosen. For example, anchor (500,300) and tap (560,350) gives 3600 + 2500 = 6100 ≤ 7225, so
     * that anchor qualifies. The method returns null if no anchor is close enough.
     */
    private Station findStationAt(float x, float y) {
        for (final PolygonHitTester hitTester : stationsByArea.keySet()) {
            if (hitTester.isInsidePolygon((int) x, (int) y)) {
                return stationsByArea.get(hitTester);
            }
        }

        Station closetStation = null;
        float closestDistance = Float.MAX_VALUE;
        for (final Point point : stationsByPoint.keySet()) {
            final float distance = (float) (Math.pow((point.x - x), 2) + (float) (Math.pow((point.y - y), 2)));
            if (distance <= 7_225 && distance < closestDistance) { // 7_225 is 85^2
                closestDistance = distance;
                closetStation = stationsByPoint.get(point);
            }
        }

        return closetStation;
    }

    /**
     * Amounts from the last successful category load. It is read by handleTap, drawMarkers and
     * highlightStation, and is only mutated on the main thread in onMapUpdated.
     */
    private List<GetCategoryStationAmount> amounts = new ArrayList<>();

}

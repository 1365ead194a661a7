/*
 * Shows a zoomable route-map image for one rail line, marks each station with a count for the
 * chosen category, and opens a bottom sheet of items when a marked station is tapped. createView
 * wires the title bar and route-type dropdown, loads the station geometry from a string-array
 * resource, starts the category-tab fetch and draws the bare map. Clicking a category tab calls
 * onUpdateMap, which fetches per-station amounts off the main thread and then redraws the map with
 * markers. A tap on the map is turned from screen into image coordinates, matched to a station
 * polygon, and sent through loadStationItems to the bottom sheet. currentCategoryID and
 * categoryStationAmountList are the shared state that links the tab, marker, tap and item-request
 * steps.
 */
package tw.com.callanex.isf.gomap.fragment.kintetsu;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.youth.banner.util.BannerUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentKintetsuGoMapBinding;
import tw.com.callanex.is.android05.databinding.LayoutGoMapSpinnerItemBinding;
import tw.com.callanex.is.android05.databinding.LayoutGoMapTabBinding;
import tw.com.callanex.is.android05.databinding.PopUpGoMapSpinnerDropdownBinding;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.gomap.IGoMap;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.NextStationReminder.entity.GetCategoryStationAmountReq;
import tw.com.callanex.isf.NextStationReminder.entity.GetCategoryStationItemReq;
import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryFixTabEnum;
import tw.com.callanex.isf.gomap.enumeration.GoMapRouteTypeEnum;
import tw.com.callanex.isf.gomap.enumeration.GoMapTrackingOSServerEnum;
import tw.com.callanex.isf.gomap.fragment.GoMapFragment;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.Polygon;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.StationUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Implements IGoMap with String keys, so onUpdateMap receives a category ID string; the fragment
 * must be hosted by GoMapActivity because several handlers cast getActivity() to it.
 */
public class KintetsuGoMapFragment extends BaseAndroidxFragment implements IGoMap<String> {
    public static final String LOG_TAG = "KintetsuGoMapFragment";

    //region station map
    private HashMap<Point, Station> stationLocation = new HashMap<>();
    /**
     * Maps each station's tap rectangle, built by initHashMap, to its Station; findStation checks
     * these rectangles before falling back to the nearest-point search over stationLocation.
     */
    private HashMap<Polygon, Station> stationPolygon = new HashMap<>();
    /**
     * Keyed by station ID; holds the image-pixel anchor used to place the amount marker and the
     * highlight ring, so it shares the coordinate space of the decoded background bitmap.
     */
    private HashMap<String, Point> locationOfStation = new HashMap<>();
    //endregion

    //region binding
    private FragmentKintetsuGoMapBinding fragmentKintetsuGoMapBinding;
    private LayoutGoMapTabBinding layoutGoMapTabBinding;
    private PopUpGoMapSpinnerDropdownBinding popUpGoMapSpinnerDropdownBinding;
    private LayoutGoMapSpinnerItemBinding layoutGoMapSpinnerItemBinding;
    //endregion

    //region variable
    private List<GetCategoryInfo> categoryInfoList = new ArrayList<>();
    /**
     * Kept as the same list instance and refilled on each load, so highlightStation and tap
     * handling always see the amounts of the most recently loaded category.
     */
    private List<GetCategoryStationAmount> categoryStationAmountList = new ArrayList<>();
    /**
     * Stays null until the first amount load succeeds; updateTabSelection compares tab tags
     * against it and fetchStationItems sends it with the item request.
     */
    private String currentCategoryID;
    /**
     * Screen position recorded on ACTION_DOWN and compared on ACTION_UP to decide whether the
     * gesture was a tap or a drag.
     */
    private float lastX, lastY;
    /**
     * Holds the running background requests; cleared when the view is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    //endregion

    private GoMapActivity getGoMapActivity() {
        return (GoMapActivity) getActivity();
    }

    /**
     * Runs on an io thread via loadCategories; besides returning the list it also overwrites the
     * categoryInfoList field, and any exception goes to the subscriber's error path.
     */
    private List fetchCategoryInfo() throws Exception {
        this.categoryInfoList = PinPointAPIUtils.getKintehsuCategoryInfo();
        return categoryInfoList;
    }

    /**
     * Opens the all-categories fragment on top and hides this one instead of replacing it, so the
     * map keeps its state when the user returns.
     */
    private void onOverviewTabClick(View v) {
        getGoMapActivity().addFragmentAndHidePrevious(new KintetsuAllCategoryFragment(), true);
    }

    /**
     * Tags tell tabs apart: the overview tab carries the OVERVIEW enum name, category tabs carry
     * their category ID, and index i points into the list used to build the tabs.
     */
    private void onCategoryTabClick(List categoryInfoList, int i, View v) {
        String tag = (String) v.getTag();
        if (tag.equalsIgnoreCase(GoMapCategoryFixTabEnum.OVERVIEW.name())) {
            getGoMapActivity().addFragmentAndHidePrevious(new KintetsuAllCategoryFragment(), true);
        } else {
            onUpdateMap(((GetCategoryInfo) categoryInfoList.get(i)).getCategoryID());
        }
    }

    /**
     * Called on the main thread once categories arrive; margin and size are already pixel values
     * computed from 5 dp and 30 dp in loadCategories, with size being the fixed tab height.
     */
    private void addCategoryTabs(int margin, int size, AlertDialog progressDialog, List<GetCategoryInfo> categoryInfoList) {
        layoutGoMapTabBinding = LayoutGoMapTabBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_go_map_tab, null));
        layoutGoMapTabBinding.tabIcon.setImageResource(R.drawable.go_map_overview_not_selected);
        layoutGoMapTabBinding.tabText.setText(getString(R.string.overview));
        layoutGoMapTabBinding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layoutGoMapTabBinding.tabText.setTypeface(Typeface.DEFAULT_BOLD);

        LinearLayout.LayoutParams tw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tw.leftMargin = margin;
        layoutGoMapTabBinding.tabText.setLayoutParams(tw);

        // The tag lets updateTabSelection treat this tab like the others; OVERVIEW never equals a
        // category ID, so the overview tab always gets the not-selected background after a load.
        layoutGoMapTabBinding.getRoot().setTag(GoMapCategoryFixTabEnum.OVERVIEW.name());
        layoutGoMapTabBinding.getRoot().setBackgroundResource(R.drawable.selector_go_map_tab);
        layoutGoMapTabBinding.getRoot().setOnClickListener(v -> onOverviewTabClick(v));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
        lp.leftMargin = margin;
        lp.rightMargin = margin;

        layoutGoMapTabBinding.getRoot().setPadding(margin, 0, margin, 0);
        layoutGoMapTabBinding.getRoot().setLayoutParams(lp);

        fragmentKintetsuGoMapBinding.llTabGroup.addView(layoutGoMapTabBinding.getRoot());



        // One tab per category, appended after the overview tab in list order; an empty list
        // leaves only the overview tab.
        for (int i = 0; i < categoryInfoList.size(); i++) {
            layoutGoMapTabBinding = LayoutGoMapTabBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_go_map_tab, null));
            layoutGoMapTabBinding.tabIcon.setVisibility(View.GONE);
            layoutGoMapTabBinding.tabText.setText(categoryInfoList.get(i).getCategoryName());
            layoutGoMapTabBinding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            layoutGoMapTabBinding.tabText.setTypeface(Typeface.DEFAULT_BOLD);

            LinearLayout.LayoutParams twM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            twM.leftMargin = margin;

            layoutGoMapTabBinding.tabText.setLayoutParams(twM);


            layoutGoMapTabBinding.getRoot().setBackgroundResource(R.drawable.selector_go_map_tab);
            // A copy of the loop index is needed because the lambda can only capture an
            // effectively final variable.
            int finalI = i;
            layoutGoMapTabBinding.getRoot().setOnClickListener(v -> onCategoryTabClick(categoryInfoList, finalI, v));

            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;

            layoutGoMapTabBinding.getRoot().setPadding(margin, 0, margin, 0);
            layoutGoMapTabBinding.getRoot().setLayoutParams(lp);

            // The tag is what updateTabSelection matches against currentCategoryID, so every child
            // of llTabGroup must carry a non-null String tag.
            layoutGoMapTabBinding.getRoot().setTag(categoryInfoList.get(i).getCategoryID());
            fragmentKintetsuGoMapBinding.llTabGroup.addView(layoutGoMapTabBinding.getRoot());
        }
        // The progress dialog is hidden only after every tab has been added, so the user cannot
        // interact with a half-built tab row.
        DialogUtils.hideProgress(progressDialog);
    }

    /**
     * Error path for the category fetch: closes the progress dialog, tells the user no data is
     * available, and logs the stack trace; the tab row stays empty.
     */
    private void onCategoryTabError(AlertDialog progressDialog, Throwable e) throws Exception {
        DialogUtils.hideProgress(progressDialog);
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(LOG_TAG, "initCategoryTab error: " + Log.getStackTraceString(e));
    }

    /**
     * Exceptions from tap handling are logged and swallowed so a bad tap cannot crash the
     * fragment.
     */
    private boolean onMapTouch(View v, MotionEvent event) {
        try {
            setOnTouchEvent(event);
        } catch (Exception e) {
            Log.e(LOG_TAG, "setOnTouchListener error: " + Log.getStackTraceString(e));
        }
        // Returning false leaves the event unconsumed, so the image view's own pan and zoom
        // handling still receives every touch.
        return false;
    }

    /**
     * goMapRouteType is the route type read when the dropdown was built, while the clicked view's
     * tag holds the newly chosen one; the two are compared to decide whether the screen has to
     * change.
     */
    private void onRouteTypeSelected(String[] routeTypeList, int i, PopupWindow popupWindow, String goMapRouteType, View v) {
        String goMapRouteType2 = (String) v.getTag();

        // The "VERSIONCODE" preference picks between the two title-bar layouts; any value other
        // than "2024", including a missing one (empty default), uses the 2021 views.
        SharedPreferences sharedpreferences = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);
        String versioncode = sharedpreferences.getString("VersionCode", "");
        if (versioncode.equals("2024")) {
            fragmentKintetsuGoMapBinding.tvSpinnerCurrent2024.setText(routeTypeList[i]);
        } else {
            fragmentKintetsuGoMapBinding.tvSpinnerCurrent2021.setText(routeTypeList[i]);
        }

        // The choice is saved before the fragment swap so the new fragment reads the updated route
        // type when it builds its own dropdown.
        SPUtils.GoMapSetting.setGoMapRouteType(getActivity(), goMapRouteType2);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // valueOf cannot fail here because each item's tag is set from an enum constant's name in
        // setupSpinner; choosing the type already shown only updates the label and closes the
        // popup.
        switch (GoMapRouteTypeEnum.valueOf(goMapRouteType2)) {
            case TAIPEI_METRO:
                if (!goMapRouteType.equalsIgnoreCase(goMapRouteType2)) {
                    getGoMapActivity().onFragmentClearAndAdd(new GoMapFragment());
                }
                break;
            case KINTETSU:
                if (!goMapRouteType.equalsIgnoreCase(goMapRouteType2)) {
                    getGoMapActivity().onFragmentClearAndAdd(new KintetsuGoMapFragment());
                }
                break;
        }
    }

    /**
     * A negative y offset equal to the card's height makes the popup open over the spinner card
     * itself rather than below it.
     */
    private void showDropdown2024(PopupWindow popUpSpinner, View v) {
        popUpSpinner.setElevation(BannerUtils.dp2px(16));
        View view = fragmentKintetsuGoMapBinding.cvSpinner2024;
        popUpSpinner.showAsDropDown(view, 0, -view.getHeight());

    }

    private void showDropdown2021(PopupWindow popUpSpinner, View v) {
        popUpSpinner.setElevation(BannerUtils.dp2px(16));
        View view = fragmentKintetsuGoMapBinding.cvSpinner2021;
        popUpSpinner.showAsDropDown(view, 0, -view.getHeight());

    }

    /**
     * Order matters: currentCategoryID must be set before updateTabSelection, which reads it, and
     * the amount list must be refilled before redrawMap draws from it.
     */
    private void onCategoryStationAmountLoaded(AlertDialog progressDialog, String categoryID, List<GetCategoryStationAmount> stationAmountList) throws Exception {
        DialogUtils.hideProgress(progressDialog);

        // 更新類別
        this.currentCategoryID = categoryID;

        // 更新類別tab
        updateTabSelection(fragmentKintetsuGoMapBinding.llTabGroup);

        // 設置人數顯示
        this.categoryStationAmountList.clear();
        // Copying into the existing list keeps the field's identity, so lambdas and methods that
        // read categoryStationAmountList see the new data.
        this.categoryStationAmountList.addAll(stationAmountList);

        // 畫圖
        redrawMap(this.categoryStationAmountList);
    }

    /**
     * Error path for the amount fetch; currentCategoryID, tab highlight and markers keep their
     * previous values.
     */
    private void onUpdateMapError(AlertDialog progressDialog, Throwable e) throws Exception {
        DialogUtils.hideProgress(progressDialog);
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(LOG_TAG, "onUpdateMap error: " + Log.getStackTraceString(e));
    }

    /**
     * stationAmount is unused here; item loading depends only on the station and
     * currentCategoryID.
     */
    private void onStationAmountClick(Station station, GetCategoryStationAmount stationAmount) {
        Log.d(LOG_TAG, "station: " + station.name);
        loadStationItems(station);
    }

    /**
     * Runs on an io thread inside loadStationItems; the request combines currentCategoryID, the
     * tapped station's ID, the member UUID (or null for non-members) and the Android OS tag.
     */
    private List fetchStationItems(Station station) throws Exception {
        GetCategoryStationItemReq getCategoryStationItemReq = new GetCategoryStationItemReq();
        getCategoryStationItemReq.setCategoryID(currentCategoryID);
        getCategoryStationItemReq.setStationID(station.id);
        getCategoryStationItemReq.setMemberID(TrtcUtil.isMember(getActivity()) ? TrtcUtil.getMemberUUID(getActivity()) : null);
        getCategoryStationItemReq.setMemberID(TrtcUtil.isMember(getActivity()) ? TrtcUtil.getMemberUUID(getActivity()) : null);
        getCategoryStationItemReq.setOS(GoMapTrackingOSServerEnum.Android.name());

        return PinPointAPIUtils.getCategoryStationItem(getCategoryStationItemReq);
    }

    /**
     * Runs on the main thread after items load: the highlight is drawn first, then the sheet is
     * shown, then the progress dialog is hidden.
     */
    private void showStationBottomSheet(Station station, AlertDialog progressDialog, List stationItems) {
        // highlightStation redraws the map from the current amounts and then draws a ring, so only
        // the latest tapped station is circled.
        highlightStation(station.id);
        new KintetsuBottomSheetFragment(stationItems).show(getActivity().getSupportFragmentManager(), KintetsuBottomSheetFragment.TAG);
        DialogUtils.hideProgress(progressDialog);
    }

    private void onStationItemsError(AlertDialog progressDialog, Throwable e) throws Exception {
        DialogUtils.hideProgress(progressDialog);
        TrtcUtil.showToast(getActivity(), getActivity().getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT);
        Log.e(LOG_TAG, "showBottomSheet error: " + Log.getStackTraceString(e));
    }

    /**
     * Draws a filled red circle of radius 14 whose centre sits 22 pixels left of and above the
     * station anchor (14 + 8 on each axis), with the amount centred in white on top; e.g. an
     * anchor at (300, 400) gives a centre of (278, 378).
     */
    private void drawAmountMarker(Canvas canvas, Point location, String amount) {
        Paint p = new Paint();
        p.setColor(getActivity().getColor(R.color.common_CB2634));

        int cr = 14;

        p.setColor(getActivity().getColor(R.color.common_CB2634));

        float cx = location.x - cr - 8;
        float cy = location.y - cr - 8;
        canvas.drawCircle(cx, cy, cr, p);

        p.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        p.setColor(Color.WHITE);
        p.setTextSize(22);
        p.setTextAlign(Paint.Align.CENTER);

        // Subtracting half of (descent + ascent) centres the text vertically; with ascent -16 and
        // descent 4 the baseline lands at cy + 6.
        canvas.drawText(amount, cx, cy - (p.descent() + p.ascent()) / 2, p);
    }

    /**
     * Rebuilds the whole map image from the background resource plus one marker per listed
     * station; markers are never drawn over an old bitmap, so stale counts disappear on each call.
     */
    private void redrawMap(List<GetCategoryStationAmount> list) {
        // Pan offset and zoom are captured before the bitmap is replaced so they can be restored
        // afterwards and the view does not jump when markers update.
        float protectX = this.fragmentKintetsuGoMapBinding.givMap.getImageX();
        float protectY = this.fragmentKintetsuGoMapBinding.givMap.getImageY();
        float originScale = this.fragmentKintetsuGoMapBinding.givMap.getScale();

        // 畫地圖
        Picture pic = new Picture();
        BitmapFactory.Options BitmapFactoryOptionsbfo = new BitmapFactory.Options();
        // Sample size 1 with density scaling off keeps the bitmap at the resource's pixel size, so
        // the coordinates from the station array line up on every screen density; RGB_565 halves
        // memory compared with ARGB_8888.
        BitmapFactoryOptionsbfo.inSampleSize = 1;
        BitmapFactoryOptionsbfo.inScaled = false;
        BitmapFactoryOptionsbfo.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.kintetsu_go_map_route_map, BitmapFactoryOptionsbfo);
        int cw = background.getWidth(), ch = background.getHeight();
        Canvas c = pic.beginRecording(cw, ch);
        Paint p = new Paint();
        c.drawBitmap(background, new Matrix(), p);


        // Amounts for station IDs not found in the station array are skipped, because there is
        // nowhere to place their marker.
        for (GetCategoryStationAmount infoAmount : list) {
            if (locationOfStation.get(infoAmount.getStationID()) != null) {
                drawAmountMarker(c, locationOfStation.get(infoAmount.getStationID()), String.valueOf(infoAmount.getAmount()));
            }
        }

        pic.endRecording();

        this.fragmentKintetsuGoMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(pic));

        // Offsets of zero on both axes are treated as "no position yet", and the view keeps the
        // starting position set in setupMap.
        if (protectX != 0 || protectY != 0) {
            this.fragmentKintetsuGoMapBinding.givMap.setStartingScale(originScale);
            this.fragmentKintetsuGoMapBinding.givMap.setStartingPosition(protectX, protectY);
        }
        this.fragmentKintetsuGoMapBinding.givMap.invalidate();
    }

    /**
     * Assumes the view's drawable is the BitmapDrawable set by redrawMap and that stationID has an
     * anchor in locationOfStation; the ring, radius 48 with a 5-pixel stroke, is painted directly
     * into that bitmap.
     */
    private void highlightStation(String stationID) {
        redrawMap(categoryStationAmountList);

        this.fragmentKintetsuGoMapBinding.givMap.getDrawable();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.fragmentKintetsuGoMapBinding.givMap.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        Canvas canvas = new android.graphics.Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getActivity().getColor(R.color.common_CB2634));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        canvas.drawCircle(locationOfStation.get(stationID).x, locationOfStation.get(stationID).y, 48, paint);
    }

    /**
     * The progress dialog is opened on the calling (main) thread and closed in either the success
     * or the error callback.
     */
    private void loadStationItems(Station station) {
        AlertDialog progressDialog = DialogUtils.showProgress(getGoMapActivity());
        disposables.add(Observable.fromCallable(() -> fetchStationItems(station))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogUtils.hideProgress(progressDialog))
                .subscribe(
                        stationItems -> showStationBottomSheet(station, progressDialog, stationItems),
                        e -> onStationItemsError(progressDialog, e)
                ));
    }


    /**
     * Gives the tab whose tag matches currentCategoryID the selected background and scrolls it to
     * the centre of the strip; every other tab is reset. Example: left 400, width 120 gives centre
     * 460; with a 600-pixel strip it scrolls to 160.
     */
    private void updateTabSelection(LinearLayout tabGroup) {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View v = tabGroup.getChildAt(i);
            String id = (String) v.getTag();
            // equalsIgnoreCase returns false for a null argument, so before any category is loaded
            // every tab, the overview tab included, gets the not-selected background.
            if (id.equalsIgnoreCase(currentCategoryID)) {
                v.setBackgroundResource(R.drawable.layerlist_go_map_tab_selected);
                int w = v.getWidth();
                int left = v.getLeft();
                int split = left + (w / 2);
                int hsvWidth = fragmentKintetsuGoMapBinding.hsvTab.getWidth();
                fragmentKintetsuGoMapBinding.hsvTab.smoothScrollTo(split - hsvWidth / 2, 0);
            } else v.setBackgroundResource(R.drawable.shape_go_map_tab_not_selected);
        }
    }


    //region Object function

    private Station findStation(float x, float y) {
        // Takes the first rectangle that contains the point; the image-pixel coordinates are
        // truncated to int for the containment test.
        for (Polygon polygon : this.stationPolygon.keySet()) {
            if (polygon.contains((int) x, (int) y)) {
                return this.stationPolygon.get(polygon);
            }
        }
        Station result = null;
        // Fallback: the closest point within a radius of 85 pixels (squared distance 85 * 85 =
        // 7225) wins; a point 60 px across and 60 px down gives 7200 and qualifies, one 70 px by
        // 50 px gives 7400 and does not.
        float mind = Float.MAX_VALUE;
        for (Point p : this.stationLocation.keySet()) {
            float d = (float) (Math.pow(p.x - x, 2) + (float) (Math.pow(p.y - y, 2)));

            if (d <= 85 * 85 && d < mind) { // 被選取的點有距離要求
                result = this.stationLocation.get(p);
                mind = d;
            }
        }
        return result;
    }

    /**
     * Static entry point that forwards to the private instance handler, so callers holding a
     * fragment reference can start the same station-click flow as a tap.
     */
    public static void dispatchStationClick(KintetsuGoMapFragment mapFragment, Station station, GetCategoryStationAmount stationAmount) {
        // redirect implementation to non-static method
        mapFragment.onStationAmountClick(station, stationAmount);
    }

    /**
     * Each record in the station array is comma-separated: field 0 is the station ID, fields 2 and
     * 3 are the anchor point, fields 4 to 7 are the tap rectangle's edges; a malformed number
     * throws NumberFormatException out of createView.
     */
    private void initHashMap() {
        stationPolygon = new HashMap<>();
        locationOfStation = new HashMap<>();

        for (String record : getResources().getStringArray(R.array.array_kintetsu_go_map_station)) {
            String[] r = record.split(",");

            // The anchor, not the rectangle centre, is where markers and the highlight ring are
            // drawn.
            Point link = new Point(Integer.parseInt(r[2]), Integer.parseInt(r[3]));
            // Corners are built from two x edges (fields 4 and 6) and two y edges (fields 5 and
            // 7); e.g. 10, 20, 50, 60 give the rectangle from (10,20) to (50,60), listed
            // clockwise.
            Point[] points = new Point[]{new Point(Integer.parseInt(r[4]), Integer.parseInt(r[5])),
                    new Point(Integer.parseInt(r[6]), Integer.parseInt(r[5])),
                    new Point(Integer.parseInt(r[6]), Integer.parseInt(r[7])),
                    new Point(Integer.parseInt(r[4]), Integer.parseInt(r[7]))};
            Polygon polygon = new Polygon(points);

            // The Station comes from a lookup by ID; if the ID is unknown, the key still maps to
            // whatever the lookup returns, which findStation then hands back.
            stationPolygon.put(polygon, StationUtils.getKintehsuStationbyID(r[0]));
            locationOfStation.put(r[0], link);
            stationLocation.put(link, StationUtils.getKintehsuStationbyID(r[0]));
        }
    }

    /**
     * Uses the amount's ID as the receiver of equals, so it must be non-null; the comparison is
     * case-sensitive, unlike the tab-tag checks.
     */
    public static boolean matchesStation(Station station, GetCategoryStationAmount i) {
        return i.getStationID().equals(station.id);
    }

    /**
     * A tap is a single-pointer ACTION_UP within a squared distance of 300 (about 17 pixels) of
     * the ACTION_DOWN point; longer moves are pans and are ignored here.
     */
    private void setOnTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // 位移
                float endX = event.getX(), endY = event.getY();
                // Squared distance avoids a square root; e.g. a move of 10 px by 12 px gives 244
                // and counts as a tap, 15 by 12 gives 369 and does not.
                long distanceBetweenDownAndUp = Math.round((endX - lastX) * (endX - lastX) + (endY - lastY) * (endY - lastY));
                if (event.getPointerCount() == 1 && distanceBetweenDownAndUp <= 300) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();


                    if (this.fragmentKintetsuGoMapBinding.givMap != null) {
                        // Screen to image mapping: with image width 2000 drawn 1000 wide, scale is
                        // 0.5 and the half width is 500; with imageX 500 a tap at x = 100 gives
                        // (500 - 500 + 100) / 0.5 = 200 image pixels.
                        float scale = (float) this.fragmentKintetsuGoMapBinding.givMap.getScaledWidth() / this.fragmentKintetsuGoMapBinding.givMap.getImageWidth();
                        float originWidthHalf = scale * this.fragmentKintetsuGoMapBinding.givMap.getImageWidth() / 2;
                        float originHeightHalf = scale * this.fragmentKintetsuGoMapBinding.givMap.getImageHeight() / 2;
                        float moveXByPixel = this.fragmentKintetsuGoMapBinding.givMap.getImageX();
                        float moveYByPixel = this.fragmentKintetsuGoMapBinding.givMap.getImageY();
                        int tx = Math.round((originWidthHalf - moveXByPixel + x) / scale);
                        int ty = Math.round((originHeightHalf - moveYByPixel + y) / scale);
                        Point t = new Point(tx, ty);
                        Station station = this.findStation((float) t.x, (float) t.y);
                        if (station != null) {
                            // A station with no amount entry in the current category is ignored,
                            // so only stations that carry a marker respond to taps.
                            Optional<GetCategoryStationAmount> stationAmount = this.categoryStationAmountList.stream()
                                    .filter(amount -> matchesStation(station, amount))
                                    .findFirst();
                            // 處理點擊事件
                            stationAmount.ifPresent(amount -> dispatchStationClick(this, station, amount));
                        }

                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Values are rounded before being stored as floats; ACTION_UP compares its raw
                // coordinates against these.
                this.lastX = Math.round(event.getX());
                this.lastY = Math.round(event.getY());
                break;
            }
        }
    }

    /**
     * Calls run in a fixed order: the binding must exist before setupSpinner touches its views,
     * the station maps are filled before any tap or redraw needs them, and setupMap shows the bare
     * map while categories load in the background.
     */
    private View createView() {
        fragmentKintetsuGoMapBinding = FragmentKintetsuGoMapBinding.inflate(getLayoutInflater());

        SharedPreferences sharedpreferences = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);
        String versioncode = sharedpreferences.getString("VersionCode", "");

        // The two title bars are alternatives in one layout; exactly one is shown and gets the
        // title and back handler, and the matching activity's static fragmentShown flag is set.
        if (versioncode.equals("2024")) {
            Main_2024Activity.fragmentShown = true;
            fragmentKintetsuGoMapBinding.clTitlebar2024.setVisibility(View.VISIBLE);
            fragmentKintetsuGoMapBinding.clTitlebar2021.setVisibility(View.GONE);
            fragmentKintetsuGoMapBinding.tvTitle2024.setText(R.string.gomap);
            fragmentKintetsuGoMapBinding.ivBack2024.setOnClickListener(v -> onBackBtn2024Click(v));
        } else {
            Main_2021Activity.fragmentShowing = true;
            fragmentKintetsuGoMapBinding.clTitlebar2021.setVisibility(View.VISIBLE);
            fragmentKintetsuGoMapBinding.clTitlebar2024.setVisibility(View.GONE);
            fragmentKintetsuGoMapBinding.tvTitle2021.setText(R.string.gomap);
            fragmentKintetsuGoMapBinding.ivBack2021.setOnClickListener(v -> onBackBtn2021Click(v));
        }




        setupSpinner();
        initHashMap();
        loadCategories();
        setupMap();
        return fragmentKintetsuGoMapBinding.getRoot();
    }

    /**
     * Dimensions are converted from dp to pixels on the main thread and captured by the success
     * lambda for addCategoryTabs.
     */
    private void loadCategories() {
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        AlertDialog progressDialog = DialogUtils.showProgress(getGoMapActivity());

        // The network call runs on an io thread and the tab building on the main thread; a failure
        // lands in onCategoryTabError.
        disposables.add(Observable.fromCallable(this::fetchCategoryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogUtils.hideProgress(progressDialog))
                .subscribe(
                        categories -> addCategoryTabs(margin, size, progressDialog, categories),
                        e -> onCategoryTabError(progressDialog, e)
                ));
    }

    /**
     * Draws only the background bitmap, with no markers, and sets the initial zoom limits and
     * position; markers appear once onUpdateMap's first load succeeds.
     */
    private void setupMap() {
        // 畫地圖
        Picture pic = new Picture();
        BitmapFactory.Options BitmapFactoryOptionsbfo = new BitmapFactory.Options();
        BitmapFactoryOptionsbfo.inSampleSize = 1;
        BitmapFactoryOptionsbfo.inScaled = false;
        BitmapFactoryOptionsbfo.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.kintetsu_go_map_route_map, BitmapFactoryOptionsbfo);
        int cw = background.getWidth(), ch = background.getHeight();
        Canvas c = pic.beginRecording(cw, ch);
        Paint p = new Paint();
        c.drawBitmap(background, new Matrix(), p);
        pic.endRecording();

        this.fragmentKintetsuGoMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(pic));
        // Starting scale, position and the 0.75 to 6.2 zoom range are fixed values; redrawMap
        // later restores the user's current scale and position over these.
        this.fragmentKintetsuGoMapBinding.givMap.setStartingScale(0.7f);
        this.fragmentKintetsuGoMapBinding.givMap.setStartingPosition(965, 1140);
        this.fragmentKintetsuGoMapBinding.givMap.setMaxScale(6.2f);
        this.fragmentKintetsuGoMapBinding.givMap.setMinScale(0.75f);
        // The listener reports taps while returning false, so the view still pans and zooms.
        this.fragmentKintetsuGoMapBinding.givMap.setOnTouchListener((v, e) -> onMapTouch(v, e));

        this.fragmentKintetsuGoMapBinding.givMap.invalidate();
    }

    /**
     * Builds the route-type popup: one row per enum constant, labelled from the string array
     * indexed by ordinal, so the array must have at least as many entries as the enum in the same
     * order.
     */
    private void setupSpinner() {
        String[] goMapRouteTypeList = getResources().getStringArray(R.array.go_map_route_type);

        View spinnerDropdownPopUpView = LayoutInflater.from(getContext()).inflate(R.layout.pop_up_go_map_spinner_dropdown, null);
        // The final true makes the popup focusable, so touching outside it dismisses it.
        PopupWindow popUpSpinner = new PopupWindow(spinnerDropdownPopUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popUpGoMapSpinnerDropdownBinding = PopUpGoMapSpinnerDropdownBinding.bind(spinnerDropdownPopUpView);

        String goMapRouteType = SPUtils.GoMapSetting.getGoMapRouteType(getActivity());
        // The i == 0 branch runs once to write the currently saved route type into the spinner
        // label and the popup's header row before the item rows are added.
        for (int i = 0; i < GoMapRouteTypeEnum.values().length; i++) {
            if (i == 0) {

                SharedPreferences sharedpreferences = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);
                String versioncode = sharedpreferences.getString("VersionCode", "");

                if (versioncode.equals("2024")) {
                    // The saved route type must be a valid enum name, or valueOf throws and the
                    // view cannot be created.
                    fragmentKintetsuGoMapBinding.tvSpinnerCurrent2024.setText(goMapRouteTypeList[GoMapRouteTypeEnum.valueOf(goMapRouteType).ordinal()]);
                    TextViewUtils.setTextGradient2024(fragmentKintetsuGoMapBinding.tvSpinnerCurrent2024, getActivity());
                    popUpGoMapSpinnerDropdownBinding.tvRow1.setText(goMapRouteTypeList[GoMapRouteTypeEnum.valueOf(goMapRouteType).ordinal()]);
                    TextViewUtils.setTextGradient2024(popUpGoMapSpinnerDropdownBinding.tvRow1, getActivity());
                } else {
                    fragmentKintetsuGoMapBinding.tvSpinnerCurrent2021.setText(goMapRouteTypeList[GoMapRouteTypeEnum.valueOf(goMapRouteType).ordinal()]);
                    TextViewUtils.setTextGradient2024(fragmentKintetsuGoMapBinding.tvSpinnerCurrent2021, getActivity());

                    popUpGoMapSpinnerDropdownBinding.tvRow1.setText(goMapRouteTypeList[GoMapRouteTypeEnum.valueOf(goMapRouteType).ordinal()]);
                    TextViewUtils.setTextGradient2024(popUpGoMapSpinnerDropdownBinding.tvRow1, getActivity());
                }
            }
            layoutGoMapSpinnerItemBinding = LayoutGoMapSpinnerItemBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_go_map_spinner_item, null));
            layoutGoMapSpinnerItemBinding.tvTitle.setText(goMapRouteTypeList[i]);

            // Only the KINTETSU row shows the "new" badge.
            if (GoMapRouteTypeEnum.values()[i] == GoMapRouteTypeEnum.KINTETSU) {
                layoutGoMapSpinnerItemBinding.ivNew.setVisibility(View.VISIBLE);
            }

            // The route type already in use gets the grey colour, the others the dark colour.
            if (goMapRouteType.equalsIgnoreCase(GoMapRouteTypeEnum.values()[i].name())) {
                layoutGoMapSpinnerItemBinding.tvTitle.setTextColor(getActivity().getColor(R.color.common_A3A3A3));
            } else {
                layoutGoMapSpinnerItemBinding.tvTitle.setTextColor(getActivity().getColor(R.color.common_484848));
            }

            layoutGoMapSpinnerItemBinding.getRoot().setTag(GoMapRouteTypeEnum.values()[i].name());
            int finalI = i;
            // Each row captures its index, the shared popup and the route type in effect now,
            // which onRouteTypeSelected compares with the row's tag.
            layoutGoMapSpinnerItemBinding.getRoot().setOnClickListener(v -> onRouteTypeSelected(goMapRouteTypeList, finalI, popUpSpinner, goMapRouteType, v));
            popUpGoMapSpinnerDropdownBinding.llSpinner.addView(layoutGoMapSpinnerItemBinding.getRoot());
        }



        SharedPreferences sharedpreferences = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE);
        String versioncode = sharedpreferences.getString("VersionCode", "");

        // Only the spinner card of the visible title bar gets a click handler; both open the same
        // popup.
        if (versioncode.equals("2024")) {
            fragmentKintetsuGoMapBinding.cvSpinner2024.setOnClickListener(v -> showDropdown2024(popUpSpinner, v));
        } else {
            fragmentKintetsuGoMapBinding.cvSpinner2021.setOnClickListener(v -> showDropdown2021(popUpSpinner, v));
        }
    }

    /**
     * Both back buttons share the activity's back handling; the two methods differ only in which
     * title bar they are attached to.
     */
    private void onBackBtn2024Click(View v) {
        getGoMapActivity().handleBackPress();
    }

    private void onBackBtn2021Click(View v) {
        getGoMapActivity().handleBackPress();
    }
    //endregion

    //region override method
    public String getCurrentCategoryID() {
        // Returns null until the first category's amounts have loaded.
        return currentCategoryID;
    }

    /**
     * Returns the freshly built root from createView; the inflater and container arguments are not
     * used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        return createView();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onUpdateMap(String categoryID) {

        //region send log
        GetCategoryStationAmountReq getCategoryStationAmountReq = new GetCategoryStationAmountReq();
        // Request built on the main thread and captured by the background callable; the member ID
        // is null for non-members.
        getCategoryStationAmountReq.setCategoryID(categoryID);
        getCategoryStationAmountReq.setMemberID(TrtcUtil.isMember(getActivity()) ? TrtcUtil.getMemberUUID(getActivity()) : null);
        getCategoryStationAmountReq.setOS(GoMapTrackingOSServerEnum.Android.name());
        // Sends a tracking log tagged with "GM-" plus the category ID before the fetch starts,
        // whether or not the fetch succeeds.
        SingleHttpClient.sendLog(getActivity(), "GM-" + categoryID);
        //endregion


        AlertDialog progressDialog = DialogUtils.showProgress(getGoMapActivity());

        // The amount fetch runs on an io thread; results return on the main thread to
        // onCategoryStationAmountLoaded, and failures to onUpdateMapError, which leaves the
        // previous map unchanged.
        disposables.add(Observable.fromCallable(() -> PinPointAPIUtils.getCategoryStationAmount(getCategoryStationAmountReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> DialogUtils.hideProgress(progressDialog))
                .subscribe(
                        list -> onCategoryStationAmountLoaded(progressDialog, categoryID, list),
                        e -> onUpdateMapError(progressDialog, e)
                ));
    }
    //endregion
}

/*
 * Shows the route map in a zoomable MapImageView and turns taps on it into station selections,
 * handled according to the chosen tab mode. Station geometry is parsed once into static maps.
 * handleTouch converts a screen tap to image pixels, findStationAt resolves the station, and the
 * mode then redraws the map with per-station numbers, opens a station, transfer or exit screen, or
 * collects a start and end station for trip planning. A ScanThread started in onResume and stopped
 * in onPause or onStop posts a message every 160 ms so the view redraws and drawAnimations
 * overlays animated station icons.
 */
package tw.com.callanex.isf.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MapImageView;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.PolygonHitTester;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.ticket.ExitView;
import tw.com.callanex.isf.ticket.TranInfoFrag;
import tw.com.callanex.isf.ticket.TripPlanning;

/**
 * Implements DialogInterface.OnClickListener so that onClick can act on a dialog's positive or
 * negative button using the current start and end stations.
 */
public class TabLayoutMapFragment extends Fragment implements DialogInterface.OnClickListener {

    /**
     * Static, so the parsed station geometry is shared by every instance and built only once per
     * process; initStationMaps fills all three maps together. This map is keyed by the station's
     * center point in unscaled map-image pixels.
     */
    private static HashMap<Point, Station> stationPointMap;
    /**
     * Rectangular hit areas per station, checked before the center-distance fallback in
     * findStationAt.
     */
    private static HashMap<PolygonHitTester, Station> stationAreaMap;
    /**
     * Station id to center point, used to place count text and icons; a station missing from the
     * map would give a null point.
     */
    private static HashMap<String, Point> stationPositionByName;

    /**
     * Station whose position drawSelectAnimation reads; it must be non-null whenever animating is
     * true.
     */
    private Station animStation;

    LinearLayout tabStrip;

    /**
     * 圖片
     */
    MapImageView mapView = null;

    /**
     * 畫布
     */
    Picture mapPicture;

    Bitmap mapBitmap;

    /**
     * Upper zoom bound passed to MapImageView both at creation and on every rebuild in refreshMap.
     */
    float maxScale = 3f;

    /**
     * Built in onCreateView with inJustDecodeBounds set, so decodeResource calls using it return
     * no pixels; refreshMap then receives null and createStationPicture falls back to the default
     * route map.
     */
    BitmapFactory.Options decodeOpts;
    RelativeLayout mapContainer;
    private TextView titleText;
    /**
     * 起迄站
     */
    private Station startStation, endStation;

    /**
     * Per-station numbers from AppUtils2.getStationCounts for the current start station and mode,
     * recomputed on each createStationPicture when a start station is set.
     */
    private HashMap<Station, Integer> stationCounts;
    /**
     * Initial text size of the paint in createStationPicture; count labels switch to 20 before
     * they are drawn.
     */
    int textSize = 28;

    /**
     * Animation frame counter for the start-station icon; drawSelectedStations increments it on
     * every drawn frame and taps or tab switches reset it to 1.
     */
    private int routeStep = 1;
    private int endAnimStep = 1;
    /**
     * Frame counter for drawSelectAnimation, running from 1 to 7 before the animation stops and
     * resets it to 1.
     */
    private int selectAnimStep = 1;
    // 目前模式：0票價查詢、4旅程時間、5轉乘資訊、6車站資訊、7旅程規劃、8出口
    private int selectedTab = -1;
    List<String> stationNames;

    /**
     * Recording canvas of the most recent Picture built by createStationPicture.
     */
    Canvas pictureCanvas;
    /**
     * Main_2021Activity
     */
    Main_2021Activity mainActivity = (Main_2021Activity) getActivity(); // 呼叫MainActivity

    /**
     * Created in initMap on the thread running onCreateView; it receives ScanThread messages and
     * invalidates mapView on that thread, since views cannot be touched from the background
     * thread.
     */
    private Handler refreshHandler;

    /**
     * Positive-button handler for the walking notice shown when a selected pair is one of the
     * hard-coded transfers; it only closes the dialog.
     */
    private static void dismissFirstWarning(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }

    /**
     * Same as dismissFirstWarning, for the walking notice shown in the opposite direction.
     */
    private static void dismissSecondWarning(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }

    /**
     * Counter sent as each ScanThread message's what value; the handler ignores it.
     */
    private int scanCounter = 0;

    /**
     * Cleared when the fragment hands off to another screen; drawSelectAnimation sets it back to
     * true and clears the selection when it stops.
     */
    private boolean mapActive = true;

    private ScanThread scanThread;

    /**
     * Touch-down position in view pixels, rounded; handleTouch compares it with the lift position
     * to tell a tap from a drag.
     */
    private long downTime = 0;
    private float downX, downY;
    private TabLayout tabLayout;

    private long lastFrameTime = 0;
    /**
     * Gates drawSelectAnimation inside drawAnimations; drawSelectAnimation clears it after the
     * last frame.
     */
    private boolean animating = false;

    /**
     * Parses each comma-separated entry of stationlocation_v2 into the three static maps: field 0
     * is the station id, fields 2 and 3 the center, and fields 4 to 7 the left, top, right and
     * bottom of its hit rectangle. Example: "A,x,120,340,100,320,140,360" maps station A to center
     * (120,340) and to the rectangle with corners (100,320), (140,320), (140,360), (100,360).
     * Field 1 is not read, and a short or non-numeric entry throws while parsing.
     */
    private void initStationMaps(){
        // The null check on the first map guards all three, so they are filled together only on
        // the first call.
        if (stationPointMap == null) {
            stationPointMap = new HashMap<>();
            stationAreaMap = new HashMap<>();
            stationPositionByName = new HashMap<>();

            String[] stationPositionStrArr = getResources()
                    .getStringArray(R.array.stationlocation_v2);

            for (String aStationPositionStrArr : stationPositionStrArr) {
                String[] linebuf3 = aStationPositionStrArr.split(",");

                Point stationPosition = new Point(
                        Integer.parseInt(linebuf3[2]), Integer.parseInt(linebuf3[3]));

                // Corners are listed clockwise from top-left so PolygonHitTester receives a closed
                // rectangle outline.
                Point[] squarebuf = { // 格式：左、上、右、下
                        new Point(Integer.parseInt(linebuf3[4]), Integer.parseInt(linebuf3[5])),
                        new Point(Integer.parseInt(linebuf3[6]), Integer.parseInt(linebuf3[5])),
                        new Point(Integer.parseInt(linebuf3[6]), Integer.parseInt(linebuf3[7])),
                        new Point(Integer.parseInt(linebuf3[4]), Integer.parseInt(linebuf3[7]))
                };

                PolygonHitTester stationArea = new PolygonHitTester(squarebuf);

                stationAreaMap.put(stationArea, Station.fromId(linebuf3[0]));
                stationPointMap.put(stationPosition, Station.fromId(linebuf3[0]));
                stationPositionByName.put(linebuf3[0], stationPosition);
            }
        }
    }

    /**
     * Called from MapImageView's draw listener on every redraw; the icons are painted over the
     * already transformed map, and the matrix argument is not used.
     */
    private void drawAnimations(Canvas c, Matrix matrix) {

        long now = System.currentTimeMillis();

        // Redraws are throttled: icons draw only when at least 100 ms have passed since the
        // previous drawn frame, and the first call counts as 100 so it always draws. ScanThread
        // invalidates every 160 ms, so those redraws normally pass the check.
        long delta = lastFrameTime == 0 ? 100 : now - lastFrameTime;

        if (delta < 100)
            return;
        lastFrameTime = now;

        // draw boarding and alighting station icons
        if (startStation != null) {
            // Draws the start and end icons and advances their frame counters, so icon animation
            // speed follows the redraw rate.
            drawSelectedStations(c);
        }

        // draw select station info ani
        if (animating) {
            drawSelectAnimation(c);
        }
    }
   /**
    * Takes a point in unscaled image pixels and returns the station whose rectangle contains it.
    * Otherwise it returns the station whose center is nearest, as long as it lies within 85
    * pixels, or null. Distances are compared squared against 7225 to avoid a square root. Example:
    * a touch at (100,100) against a center at (160,140) gives 3600 + 1600 = 5200, which is within
    * range. Where rectangles overlap, the winner depends on HashMap iteration order.
    */
   public Station findStationAt(float touchX, float touchY) {

        Station station = null;

        // 優先檢測點是否在某個圖型之內
        for (Object o : stationAreaMap.keySet()) {
            PolygonHitTester bb = (PolygonHitTester) o;
            if (bb.isInsidePolygon((int) touchX, (int) touchY)) {
                return stationAreaMap.get(bb);
            }
        }

        // Starts at Float.MAX_VALUE so the first center within range always becomes the current
        // best.
        float distance, minDistance = Float.MAX_VALUE;

        for (Point centerPt : stationPointMap.keySet()) {
            // 計算手指與點的距離
            distance = (float) (Math.pow(centerPt.x - touchX, 2)
                    + (float) Math.pow(centerPt.y - touchY, 2));

            // A candidate must be within 85 pixels and strictly closer than the best so far; on an
            // exact tie the center seen first stays.
            if (distance <= 85 * 85
                    && distance < minDistance) {
                minDistance = distance;
                station = stationPointMap.get(centerPt);
            }
        }

        return station;
    }

    /**
     * Lets handleTouch act on the event first, then stops the parent ViewPager from intercepting
     * and disables its swiping so panning the map does not turn the page. Returning false leaves
     * the event to MapImageView for its own pan and zoom.
     */
    private boolean onMapTouch(View v, MotionEvent event) {

        handleTouch(event);

        Main_2021Activity.viewPager.requestDisallowInterceptTouchEvent(true);
        Main_2021Activity.viewPager.setUserInputEnabled(false);

        // 讓圖片元件繼續處理手勢
        return false;
    }

    private void bindTouchListener() {
        // Called again in refreshMap after the view is re-added to the container.
        mapView.setOnTouchListener((v,event)->onMapTouch(v,event));
    }

    /**
     * Records the base map plus optional per-station numbers into a Picture sized to the map
     * bitmap. refreshMap and initMap then turn it into the bitmap shown in mapView. The count
     * numbers are drawn only when a start station is set and the mode is below 5, which is fare
     * lookup (0) or trip time (4).
     */
    private Picture createStationPicture(Bitmap mapBitmap) {
        Picture mpic = new Picture();
        Context ctx = getActivity().getApplicationContext();

        if(startStation != null) {
            // Computed before the bitmap fallback, so counts reflect the start station and mode as
            // they are at the time of the call.
            stationCounts = AppUtils2.getStationCounts(startStation, ctx, selectedTab);
        }
        /**
         * 未傳入地圖時使用預設路網圖
         */
        if(mapBitmap == null)
            mapBitmap = ((MyFavoriteState) getActivity().getApplicationContext()).loadRouteMap();

        Bitmap priceBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.pricecircle);
        Bitmap crossBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.red_cross);
        int my2 = mapBitmap.getHeight();
        int mx2 = mapBitmap.getWidth();

        pictureCanvas = mpic.beginRecording(mx2, my2);
        TextPaint mSmallTextPaint = new TextPaint();
        mSmallTextPaint.setColor(Color.RED);
        mSmallTextPaint.setTextSize(textSize);

        Matrix m = new Matrix();
        // The map is drawn with an identity matrix, so Picture coordinates equal image pixels and
        // the positions from stationPositionByName line up directly.
        pictureCanvas.drawBitmap(mapBitmap, m, mSmallTextPaint);
        if(startStation != null && selectedTab < 5) {
            for (Map.Entry<Station, Integer> r : stationCounts.entrySet()) {
                Station mSta = r.getKey();
                Integer mCnt = r.getValue();
                // Looks up the count's station by id; a station with a count but no location entry
                // would give a null point here.
                Point mPnt = stationPositionByName.get(mSta.id);

                // The start station's own number is drawn in red and every other station's in
                // blue.
                if (mSta.id.equals(startStation.id)){
                    mSmallTextPaint.setColor(Color.RED);
                }else{
                    mSmallTextPaint.setColor(Color.BLUE);
                }
                mSmallTextPaint.setTextSize(20);

                // Shifts the text left so it sits roughly centered on the station point at size
                // 20: 2 pixels for a single digit and 7 pixels for two or more, with a 4-pixel
                // drop for the baseline. Example: a count of 12 at (300,200) is drawn starting at
                // (293,204).
                if (mCnt < 10) {
                    pictureCanvas.drawText(mCnt.toString(), mPnt.x -2, mPnt.y + 4, mSmallTextPaint);
                } else {
                    pictureCanvas.drawText(mCnt.toString(), mPnt.x -7, mPnt.y + 4, mSmallTextPaint);
                }
            }
        }

        return mpic;
    }

    /**
     * Treats a single-pointer lift as a tap when the squared movement since touch-down is at most
     * 300. Example: moving 12 and 10 pixels gives 144 + 100 = 244, a tap, while 15 and 10 gives
     * 325, which is ignored. The tap is mapped to image pixels, resolved to a station, and then
     * handled by the current selectedTab mode.
     */
    private void handleTouch(MotionEvent event) {

        int touchX, touchY;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = Math.round(event.getX());
                downY = Math.round(event.getY());
                break;

            case MotionEvent.ACTION_UP:
                // Despite its name, this holds the squared distance the finger moved between down
                // and up, not a time.
                long elapsedTime = Math.round((event.getX() - downX)
                        * (event.getX() - downX) + (event.getY() - downY)
                        * (event.getY() - downY));
                long currentTime = System.currentTimeMillis();
                int pointCount = event.getPointerCount();

                if (pointCount == 1 && elapsedTime <= 300) { // 手指移動距離的平方不超過300
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();

                    if (mapView == null) {
                        break;
                    }

                    // The scale is the displayed width over the bitmap width; offsetX and offsetY
                    // are half the scaled image size.
                    float scale = mapView.getScaledWidth()
                            / (float) mapView.getImageWidth();

                    float offsetX = mapView.getImageWidth() * scale / 2;
                    float offsetY = mapView.getImageHeight() * scale / 2;

                    float imageX = mapView.getImageX();
                    float imageY = mapView.getImageY();

                    // to non scaled image coordinates
                    touchX = Math.round((offsetX - imageX + touchX) / scale);
                    touchY = Math.round((offsetY - imageY + touchY) / scale);

                    Point pt = new Point(touchX, touchY);
                    Station station = findStationAt(pt.x, pt.y);
                    if (station != null) {
                        // These ids open a fixed external link through Navigator instead of
                        // selecting a station, and return without touching selection state.
                        switch (station.id) {
                            case "999":
                                mapActive = false;
                                Navigator.openUrl(getActivity(),
                                        "https://www.gondola.taipei");
                                return;
                            case "998":
                                Navigator.openUrl(
                                        getActivity(),
                                        "https://ws.metro.taipei/applinks/tymetrotw/");
                                return;
                            case "997":
                            case "996":
                                Navigator.openUrl(
                                        getActivity(),
                                        "https://ws.metro.taipei/applinks/ntmetrotw/");
                                return;
                            case "800":
                                Navigator.openUrl(
                                        getActivity(),
                                        "https://ws.metro.taipei/applinks/tcaptw/");
                                return;
                            default:
                                Bundle bundle = new Bundle();
                                List<String> noBicycleStationList = Arrays
                                        .asList(getActivity().getResources()
                                                .getStringArray(R.array.nobicycle));
                                // Each new selection restarts the start icon animation from its
                                // first frame.
                                routeStep = 1;

                                // Exit mode (8) opens the exit screen straight away. Modes below 7
                                // keep a single selected station, and trip planning (7) collects a
                                // start and then an end station.
                                if (selectedTab == 8) {
                                    startStation = station;
                                    openExitView();
                                } else if (selectedTab < 7) {
                                    startStation = station;
                                    titleText.setText(startStation.name);
                                } else {
                                    if (!station.id.equals("999")) {
                                        // First tap in trip planning picks the start station;
                                        // tapping the same station again clears it; any other
                                        // station becomes the end.
                                        if (startStation == null) {
                                            startStation = station;
                                            titleText.setText("起站：" + startStation.name);
                                            Toast.makeText(getActivity(),
                                                    "起站：" + startStation.name + "\n 請選訖站。",
                                                    Toast.LENGTH_LONG).show();
                                        } else if (startStation.id.equals(station.id)) {
                                            startStation = null;
                                            titleText.setText("請選擇起訖站");
                                            Toast.makeText(getActivity(), "請選擇起訖站",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            endStation = station;
                                            // These start and end pairs are not routed. A dialog
                                            // gives the walking time, and the selection is reset.
                                            // Here the minutes depend on the start id: 083 shows 9
                                            // and 082 shows 11.
                                            if ((endStation.id.equals("210") && startStation.id.equals("083")) || (endStation.id.equals("209") && startStation.id.equals("082"))) {
                                                String min = startStation.id.equals("083") ? "9" : "11";
                                                IosDialog.Builder builder = new IosDialog.Builder(getActivity());
                                                builder.setTitle("提示")
                                                        .setMessage("請步行至環狀線" + endStation.name + "站，約" + min + "分鐘")
                                                        .setPositiveButton("確定", (dialog, arg1) -> dismissFirstWarning(dialog, arg1));
                                                IosDialog dialog = builder.create();
                                                dialog.show();
                                                startStation = null;
                                                endStation = null;

                                            } else if ((endStation.id.equals("083") && startStation.id.equals("210")) || (endStation.id.equals("082") && startStation.id.equals("209"))) {
                                                // Reverse direction of the pairs above; start 210
                                                // shows 9 minutes and start 209 shows 11.
                                                String min = startStation.id.equals("210") ? "9" : "11";
                                                IosDialog.Builder builder = new IosDialog.Builder(getActivity());
                                                builder.setTitle("提示")
                                                        .setMessage("請步行至板南線" + endStation.name + "站，約" + min + "分鐘")
                                                        .setPositiveButton("確定", (dialog, arg1) -> dismissSecondWarning(dialog, arg1));
                                                IosDialog dialog = builder.create();
                                                dialog.show();
                                                startStation = null;
                                                endStation = null;
                                            } else {
                                                // Ids are put under keys named StationName, the keys
                                                // TripPlanning reads; the selection is cleared and
                                                // the map redrawn before the activity starts.
                                                bundle.putString("toStationName",
                                                        endStation.id);
                                                bundle.putString("fromStationName",
                                                        startStation.id);
                                                startStation = null;
                                                endStation = null;
                                                // With decodeOpts decoding bounds only, this passes
                                                // null, so createStationPicture redraws the default
                                                // route map without count labels.
                                                refreshMap(BitmapFactory.decodeResource(getResources(),
                                                        R.drawable.route_map, decodeOpts));
                                                mapActive = false;
                                                Navigator.startActivityWithBundle(getActivity(), TripPlanning.class, bundle);
                                            }

                                        }
                                    }
                                }

                                // Fare and trip-time modes redraw the map so the new start
                                // station's numbers appear. Station-info (6) and transfer (5)
                                // modes open their detail screen, and trip planning (7) and exit
                                // (8) modes do nothing more here.
                                if (selectedTab < 5) {
                                    refreshMap(mapBitmap);
                                } else if (selectedTab == 6) {
                                    openStationDetail();
                                } else if (selectedTab == 5) {
                                    openTransferDetail();
                                }
                                break;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The positive button opens TranInfoFrag with the start and end ids and then clears the
     * selection. The negative button makes the chosen end the new start. Both require startStation
     * and endStation to be set when the dialog is answered.
     */
    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        Intent intent;

        switch (arg1) {
            case DialogInterface.BUTTON_POSITIVE:
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("toStationName", endStation.id);
                bundle.putString("fromStationName", startStation.id);
                intent.setClass(getActivity(), TranInfoFrag.class);
                intent.putExtras(bundle);
                startStation = null;
                endStation = null;
                refreshMap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.route_map, decodeOpts));
                mapActive = false;
                startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Keeps the chosen end as the next start so the user only needs to pick a new
                // destination.
                startStation = endStation;
                endStation = null;
                mapActive = false;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stationNames = Arrays.asList(getResources().getStringArray(R.array.stationlist));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initStationMaps must run before initMap, because drawing, touch lookup and count
        // placement all read the static station maps.
        View rootView = inflater.inflate(R.layout.fragment_map_main, container, false);
        initStationMaps();
        initMap(rootView);
        // A StartStation extra on the hosting activity's intent preselects a station; it is read
        // after initMap has already built the first picture.
        Bundle intentBundle = getActivity().getIntent().getExtras();
        if (intentBundle != null) {
            startStation = Station.fromId(intentBundle.getString("StartStation"));
        }
        decodeOpts = new BitmapFactory.Options();
        decodeOpts.inSampleSize = 8;
        decodeOpts.inJustDecodeBounds = true;
        decodeOpts.inScaled = false;
        decodeOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        tabLayout = rootView.findViewById(R.id.tl_map_bt);
        // The TabLayout's first child is the LinearLayout holding the tab views, so dividers can
        // be set between tabs.
        tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerPadding(25);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_vertical));

        titleText = (TextView) rootView.findViewById(R.id.tv_title_map_main);
        titleText.bringToFront();

        final TabLayout.Tab tab1 = tabLayout.getTabAt(0); // 票價查詢
        final TabLayout.Tab tab2 = tabLayout.getTabAt(1); // 旅程時間
        final TabLayout.Tab tab3 = tabLayout.getTabAt(2); // 車站資訊
        final TabLayout.Tab tab4 = tabLayout.getTabAt(3);
        final TabLayout.Tab tab5 = tabLayout.getTabAt(4);
        final TabLayout.Tab tab6 = tabLayout.getTabAt(5);


        tab1.setCustomView(createTabView("票價\n查詢",18, android.R.color.black,false));
        tab2.setCustomView(createTabView("旅程\n時間",18,android.R.color.black,false));
        tab3.setCustomView(createTabView("車站\n資訊",18,R.color.TrtcBlue,true));
        tab4.setCustomView(createTabView("轉乘\n資訊",18,android.R.color.black,false));
        tab5.setCustomView(createTabView("出口\n醬玩",18,android.R.color.black,false));
        tab6.setCustomView(createTabView("旅程\n規劃",18,android.R.color.black,false));
        // Runs before the listener is attached, so the initial station-info tab does not trigger
        // onTabSelected; selectedTab is set to 6 directly further down.
        tabLayout.selectTab(tab3);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabStyle(tab,18, R.color.TrtcBlue,true);
                int tabNum = tab.getPosition();
                switch (tabNum) {
                    case 0:
                        if(selectedTab != 0){
                            routeStep = 1;
                            LogSender.sendLog(getActivity(), "22");

                            if (startStation == null) {
                                titleText.setText("請點選起站");
                            } else {
                                titleText.setText(startStation.name);
                            }
                            selectedTab = 0;
                            refreshMap(mapBitmap);
                        }
                        break;
                    case 1:
                        routeStep = 1;
                        if(selectedTab != 4){
                            LogSender.sendLog(getActivity(), "11");
                            if (startStation == null) {
                                titleText.setText("請點選起站\n\n顯示之行駛時間僅為列車行駛及轉乘步行時間，不包含候車時間。");
                                // Centers the longer two-paragraph prompt shown in trip-time mode
                                // when no start station is chosen.
                                titleText.setGravity(Gravity.CENTER);
                            } else {
                                titleText.setText(startStation.name);
                            }
                            selectedTab = 4;
                            refreshMap(mapBitmap);
                        }
                        break;
                    case 3:
                        routeStep = 1;
                        if(selectedTab != 5){
                            if (startStation == null) {
                                titleText.setText("請點選車站");
                            } else {
                                titleText.setText(startStation.name);
                            }

                            selectedTab = 5;
                            refreshMap(mapBitmap);

                            if(startStation != null){
                                openTransferDetail();
                            }
                        }
                        break;
                    case 4:
                        routeStep = 1;
                        if(selectedTab != 8){
                            if (startStation == null) {
                                titleText.setText("請點選車站");
                            } else {
                                titleText.setText(startStation.name);
                            }

                            selectedTab = 8;
                            refreshMap(mapBitmap);
                            if (startStation != null) {
                                openExitView();
                            }
                        }
                        break;
                    case 5:
                        routeStep = 1;
                        if(selectedTab != 7){
                            if (startStation == null) {
                                titleText.setText("請點選起、訖站");
                            } else {
                                titleText.setText("起站：" + startStation.name);
                            }
                        }
                        // Unlike the other branches, the log, mode assignment and redraw here run
                        // even when the tab already was in trip-planning mode.
                        LogSender.sendLog(getActivity(), "33");
                        selectedTab = 7;
                        refreshMap(mapBitmap);
                        break;
                    default:
                        routeStep = 1;
                        if(selectedTab != 6){
                            if (startStation == null) {
                                titleText.setText("請點選車站");
                            } else {
                                titleText.setText(startStation.name);
                            }
                            selectedTab = 6;
                            refreshMap(mapBitmap);

                            if(startStation != null){
                                openStationDetail();
                            }
                        }
                        break;
                }
            }



            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStyle(tab,18, R.color.black,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Sets the mode to station info to match the tab selected before the listener was
        // attached.
        selectedTab = 6;
        super.onCreate(savedInstanceState);
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the redraw loop while the fragment is not in the foreground; stopScanThread does
        // nothing if it is already stopped.
        stopScanThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 由下頁面回復時跑這個，但需要把點選站重置
        startScanThread();
        endStation = null;
        startStation = null;
        refreshMap(mapBitmap);

        // Modes below 7 and exit mode (8) ask for one station; only trip planning (7) asks for a
        // start and an end.
        if(selectedTab < 7) {
            titleText.setText("請點選車站");
        }else if(selectedTab == 8){
            titleText.setText("請點選車站");
        }
        else {
            titleText.setText("請點選起、訖站");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScanThread();
    }

    /**
     * Restyles an existing custom tab view. The os flag shows or hides the tabView indicator, so
     * selected tabs get blue text with the indicator and unselected tabs black text without it.
     */
    private void setTabStyle(TabLayout.Tab tab,int txtSize, int color,@Nullable boolean os) {
        View customView = tab.getCustomView();
        TextView tabTV = (TextView) customView.findViewById(R.id.tabTV);
        View tabView = customView.findViewById((R.id.tabView));
        //change size
        tabTV.setTextSize(txtSize);
        // change color
        tabTV.setTextColor(ContextCompat.getColor(customView.getContext(), color));
        if(os) {
            tabView.setVisibility(View.VISIBLE);
        }else{
            tabView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates tab_customview, which must contain tabTV and tabView, and applies the same styling
     * that setTabStyle applies later on selection changes.
     */
    private View createTabView(String txt,int txtSize, int color,boolean os) {
        View v = getLayoutInflater().inflate(R.layout.tab_customview, null);
        TextView tabTV = (TextView) v.findViewById(R.id.tabTV);
        View tabView = v.findViewById(R.id.tabView);
        if(os) {
            tabView.setVisibility(View.VISIBLE);
        }else{
            tabView.setVisibility(View.INVISIBLE);
        }
        tabTV.setText(txt);
        tabTV.setTextSize(txtSize);
        tabTV.setTextColor(ContextCompat.getColor(v.getContext(), color));
        return v;
    }

    /**
     * drawSelectedStations()
     * 繪製起訖站icon
     * */
    public void drawSelectedStations(Canvas canvas) {

        // The start icon is drawn whenever a start station exists. The end icon is drawn only when
        // both exist, and each advances its own frame counter.
        if (startStation != null) {
            drawStationIcon(canvas,  startStation, routeStep);
            routeStep++;
        }

        if (endStation != null && startStation != null) {
            drawStationIcon(canvas,  endStation, endAnimStep);
            endAnimStep++;
        }

    }

    /**
     * 在車站位置繪製icon
     * @param canvas:mapview
     * @param station:車站
     * @param stationType:動畫步數，用以選擇icon
     */
    private void drawStationIcon(Canvas canvas, Station station, int stationType) {
        /**
         * @paint:繪圖
         */
        Paint paint = new Paint();

        /**
         * 宣告變數
         */
        Bitmap icon;
        Drawable drawable;
        Canvas tcv;

        /**
         * change icon by stationType
         */
        drawable = ContextCompat.getDrawable(getActivity(), MetroUi.Companion.getStationCircleIcon(stationType));

        /**
         * 將@drawable資訊置於icon
         */
        icon = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 3, drawable.getIntrinsicHeight() / 3, Bitmap.Config.ARGB_4444);
        tcv = new Canvas(icon);
        drawable.setBounds(0, 0, tcv.getWidth(), tcv.getHeight());
        drawable.draw(tcv);

        /**
         * @stationPos: 車站在地圖上的位置
         * @left、right: 座標
         * @scale，图像的縮放比例
         */
        Point stationPos = stationPositionByName.get(station.id);
        float scale = mapView.getScaledWidth() / (float) mapView.getImageWidth();
        float left = mapView.getImageWidth() * scale / 2;//mapView左邊框距離圖片x距離
        float right = mapView.getImageHeight() * scale / 2;//mapView右邊框距離圖片y距離
        float imageX = mapView.getImageX();//左上角x座標
        float imageY = mapView.getImageY();//左上角y座標

        // Example: with scale 1.5 and image position equal to the half-size offsets, a station at
        // (200,100) is drawn around view point (300,150).
        float x = stationPos.x * scale - (left - imageX);
        float y = stationPos.y * scale - (right - imageY);

        int icWidth, icHeight;

        if (icon != null) {
            icWidth = (int) (icon.getWidth() * scale * 1);//調整icon大小
            icHeight = (int) (icon.getHeight() * scale * 1);
            icon = Bitmap.createScaledBitmap(icon, icWidth, icHeight, false);//icon重新setBitmap
        } else {
            return;
        }

        // Centers the icon horizontally on the point and places 60 percent of its height above it,
        // so the icon sits mostly above the station. Example: a 45 by 60 icon at (300,150) is
        // drawn from (278,114).
        canvas.drawBitmap(icon, x - (int) (icon.getWidth() * 0.5), y - (int) (icon.getHeight() * 0.6), paint);//left,right 相對於icon位置
    }

    /**
     * Background loop that asks refreshHandler to redraw the map every 160 ms until running is
     * cleared. running is volatile so the change made by stopScanThread on another thread is seen
     * by the loop.
     */
    class ScanThread extends Thread {
        public volatile boolean running = true;

        @Override
        public void run() {
            Log.d("thread run", "thread run");
            while (running) {
                try {
                    Message msg = new Message();
                    msg.what = scanCounter;
                    // Each pass allocates a new Message; the handler only uses its arrival to
                    // invalidate mapView.
                    refreshHandler.sendMessage(msg);

                    Thread.sleep(160);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                // Wraps the counter before it would overflow, so after MAX_VALUE the next value is
                // 1.
                if (scanCounter == Integer.MAX_VALUE) {
                    scanCounter = 0;
                }

                scanCounter++;
            }
        }
    }

    /**
     * Synchronized with stopScanThread so start and stop on the same instance cannot interleave.
     * When a thread reference already exists it is only flagged to keep running, not started
     * again.
     */
    public synchronized void startScanThread() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.startthread");
        if (scanThread == null) {
            Log.d("runner is null", "runner is null");
            scanThread = new ScanThread();
            scanThread.running = true;
            scanThread.start();
        } else {
            Log.d("runner is not null", "runner is not null");
            scanThread.running = true;
        }
    }

    /**
     * Clears running and joins, blocking the caller until the loop notices the flag, which can
     * take up to one 160 ms sleep. The reference is dropped afterwards so the next startScanThread
     * creates a fresh thread.
     */
    public synchronized void stopScanThread() {
        Log.e("@@@@@@@@@@@@@@@@@@@@", "DoScan.stopthread");
        if (scanThread != null) {
            scanCounter = 0;
            try {
                scanThread.running = false;
                scanThread.join();
                scanThread = null;
            } catch (Exception e) {
                Log.e("stop thread error", "error:" + e.toString());
            }
        }
    }
    /**
     * Ensures the image folder under external storage exists, with mkdir creating only the last
     * path level. It then builds the first map picture and the MapImageView with its draw and
     * touch listeners, and sets the handler that ScanThread messages drive.
     */
    public void initMap(View rootView){
        File baseDir = Environment.getExternalStorageDirectory();
        String pathName = baseDir.toString() + getString(R.string.imagelocation);
        File f = new File(pathName);
        if (f.exists() == false) {
            f.mkdir();
        }
        mapPicture = createStationPicture(mapBitmap);


        mapView = new MapImageView(getActivity());
        // Every invalidate, including those triggered by ScanThread, ends in drawAnimations
        // through this listener.
        mapView.setOnDrawListener((canvas, matrix) -> drawAnimations(canvas, matrix));
        bindTouchListener();
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));

        // Opens at 1.5 times zoom with a maximum of maxScale; refreshMap keeps whatever zoom the
        // user has reached instead.
        mapView.setStartingScale(1.5f);
        mapView.setMaxScale(maxScale);

        mapView.invalidate();

        mapContainer = rootView.findViewById(R.id.rlayout);
        mapContainer.addView(mapView);

        // The handler is bound to the looper of the thread running onCreateView, so handleMessage
        // runs there and can invalidate the view.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mapView.invalidate();
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Rebuilds the map picture for the current selection and mode while keeping the user's zoom
     * and pan. It reads the scale and image position first, then removes and re-adds the view with
     * the new bitmap, and finally restores the scale and position. A null argument makes
     * createStationPicture use the default route map.
     */
    public void refreshMap(Bitmap mapBitmap) {
        float offsetX = mapView.getImageX();
        float offsetY = mapView.getImageY();
        float scale = mapView.getScale();

        mapPicture = createStationPicture(mapBitmap);// 重新繪製

        // The view is detached before its bitmap is replaced and attached again with match-parent
        // layout so it keeps filling the container.
        mapContainer.removeView(mapView); // 清除
        mapView.setImageBitmap(AppUtils2.pictureToBitmap(mapPicture));

        bindTouchListener();

        mapContainer.addView(mapView);
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        mapView.setStartingScale(scale); // 保持原scale
        mapView.setMaxScale(maxScale);
        mapView.setStartingPosition(offsetX, offsetY);
        mapView.invalidate();
    }
    /**
     * Plays the selection mask animation at animStation for frames 1 to 7, one frame per call. The
     * eighth call stops the animation, resets the counter, and, if a start station is set or the
     * map was marked inactive, reactivates the map, clears the start station and redraws it.
     */
    public void drawSelectAnimation(Canvas canvas) {
        if (!animating || selectAnimStep > 7) {
            Log.d("stop select ani", "ani count:" + selectAnimStep);
            animating = false;
            selectAnimStep = 1;

            // Clearing the start station here means the selection shown during the animation is
            // dropped once it ends.
            if (startStation != null || !mapActive) {
                mapActive = true;
                startStation = null;
                refreshMap(mapBitmap);
            }
            return;
        }


        Bitmap icon;
        Drawable drawable;
        Canvas tcv;

        Paint paint = new Paint();

        // Uses the same projection and icon sizing as drawStationIcon, so both overlays line up
        // with the station point at any zoom.
        float scale = mapView.getScaledWidth() / (float) mapView.getImageWidth();
        drawable = ContextCompat.getDrawable(getActivity(),
                MetroUi.Companion.getStationMaskIcon(selectAnimStep));

        icon = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 3,
                drawable.getIntrinsicHeight() / 3, Bitmap.Config.ARGB_4444);
        tcv = new Canvas(icon);
        drawable.setBounds(0, 0, tcv.getWidth(), tcv.getHeight());
        drawable.draw(tcv);

        Point stationPos; // 動畫所在的車站

        stationPos = stationPositionByName.get(animStation.id);

        float left = mapView.getImageWidth() * scale / 2;//mapView左邊框距離圖片x距離
        float right = mapView.getImageHeight() * scale / 2;//mapView左邊框距離圖片y距離
        float imageX = mapView.getImageX();//左上角x座標
        float imageY = mapView.getImageY();//左上角y座標

        float x = stationPos.x * scale - (left - imageX);
        float y = stationPos.y * scale - (right - imageY);

        int icWidth, icHeight;

        if (icon != null) {
            icWidth = (int) (icon.getWidth() * scale * 1);
            icHeight = (int) (icon.getHeight() * scale * 1);
            icon = Bitmap.createScaledBitmap(icon, icWidth, icHeight, false);

            canvas.drawBitmap(icon, x - (int) (icon.getWidth() * 0.5),
                    (int) (y - icon.getHeight() * 0.6), paint); // 調整座標點到icon中心
        }

        // Advanced after drawing, so frame numbers requested from MetroUi run 1 to 7.
        selectAnimStep++;

    }
    /**
     * 開啟所點選車站的出口資訊
     */
    private void openExitView(){
        // Marks the map inactive before opening ExitView for the selected station with type st;
        // startStation must be set.
        LogSender.sendLog(getActivity(), "MP6");
        mapActive = false;
        Bundle bundle = new Bundle();//帶出車站名稱
        bundle.putString("StationName", startStation.name);
        bundle.putString("Stationid", startStation.id);
        bundle.putString("type", "st");
        Navigator.startActivityWithBundle(getActivity(), ExitView.class,bundle);//跳轉ExitView
    }
    /**
     * 取得所點選車站名稱進行st_all_frame Click事件
     */
    private void openStationDetail(){
        // Opens st_all_frame for the selected station with type st; callers only reach this with
        // startStation set.
        LogSender.sendLog(getActivity(), "31");
        Bundle bundle = new Bundle();//帶出車站名稱
        bundle.putString("StationName", startStation.name);
        bundle.putString("Stationid", startStation.id);
        bundle.putString("type", "st");
        Navigator.startActivityWithBundle(getActivity(), st_all_frame.class,bundle);//點及跳轉st_all_frame
    }

    /**
     * 取得所點選車站名稱進行st_all_frame Click事件
     */
    private void openTransferDetail(){
        // Opens the same st_all_frame screen as openStationDetail but with type trans, so it shows
        // transfer details for the selected station.
        LogSender.sendLog(getActivity(), "32");
        Bundle bundle = new Bundle();
        bundle.putString("StationName", startStation.name);
        bundle.putString("Stationid", startStation.id);
        bundle.putString("type", "trans");
        Navigator.startActivityWithBundle(getActivity(), st_all_frame.class,bundle);//點及跳轉st_all_frame
    }
}

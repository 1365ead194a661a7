/*
 * Shows one planned metro journey. onCreate reads the start and end station names, a serialized
 * route outline and the per-stop route details from the launching intent. It loads the route map
 * into a WebView, fills the fare, first/last train and travel-time fields, and passes the details
 * to showRouteDetails. That method folds the stops into groups (boarding stop, transfer stops
 * marked with a leading "w", final stop), each with child slices of the all-stop lists. A single
 * background thread then fetches next-train and car-weight data per group through
 * fetchNextTrainInfo, requestNextTrainJson and buildNextTrains, and returns to the UI thread to
 * attach the expandable-list adapter.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Adapter.IndicatorExpandableListAdapter2025;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.TrtcTripMap2024.entity.RouteOutline;
import tw.com.callanex.isf.TrtcTripMap2024.view.CustomExpandableListView;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Screen for one route option; besides the route display it offers database and string-array
 * lookups for route paths, last trains and station id/name conversion, plus two info dialogs.
 */
public class TripPlanActivity_mulit_route_2025 extends AppCompatActivity {

    /**
     * Database helper whose database handle is used by queryRoutePath and findLastTrain; both call
     * openDatabase before touching it.
     */
    private DBManager dbm;
    private static final String TAG= ".TripPlanActivity_mulit_route_2025";
    TextView discountprice, fullprice;
    ImageView priceinfo, triptimeinfo;
    /**
     * Car-weight results collected by the background worker in showRouteDetails; it is assigned on
     * that thread just before the UI-thread runnable reads it and hands it to the adapter.
     */
    public List<CartWeightInfo> NowCartWeightInfo;

    MyFavoriteState favorite;
    WebView wv_map_trip;
    FrameLayout bottomSheet;
    private BottomSheetBehavior bottomSheetBehavior_TripPlan;
    CustomExpandableListView ExpandablelistView;
    Button trip_planning_bt;
    View routeMap;
    TextView show_hit_tv;
    TextView trantime, first1, last1, start_et, end_et;
    CharSequence[] list_price_time;
    /**
     * stationStart and stationEnd come from the intent extras and are later turned into strings
     * for showRouteDetails, so both keys must be present or toString throws.
     */
    public CharSequence stationName, stationID, stationStart, stationEnd;
    /**
     * Set by buildNextTrains on every call: the service's error statement when the no-service flag
     * contains "YES", otherwise an empty string.
     */
    public String errStatement;
    String[][] firstTime, lastTime, transTime;

    TableLayout user_list;
    ProgressBar loadingSpinner;

    FrameLayout search_bar_view_back_fl;
    ImageView search_switch_bt;
    Button trip_planning_reset_bt;
    /**
     * Expandable-list adapter, created only once the background car-weight lookup has finished, so
     * it stays null until then.
     */
    IndicatorExpandableListAdapter2025 adapter;
    LinearLayout content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_plan_2024);
        dbm = new DBManager(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_header);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        ImageView iv_home = (ImageView) findViewById(R.id.iv_home);
        ImageView iv_Star = (ImageView) findViewById(R.id.iv_Star);
        Button back_bt = (Button) findViewById(R.id.back_bt);
        stationName = "01";
        stationID = "02";
        Intent intent = getIntent();
        Bundle intent_Bundle = intent.getExtras();
        // getExtras is dereferenced directly, so the launching intent must carry extras; the
        // route_outline and route_details extras read next are also required, because the outline
        // is used right away to build the map address.
        stationStart = intent_Bundle.getCharSequence("StartStation");
        stationEnd = intent_Bundle.getCharSequence("EndStation");
        RouteOutline.DataBean route_Outline = (RouteOutline.DataBean) getIntent().getSerializableExtra("route_outline");
        List<RouteOutline.DataBean.RouteDetailsBean> route_Details = (List<RouteOutline.DataBean.RouteDetailsBean>) getIntent().getSerializableExtra("route_details");

        wv_map_trip = (WebView) findViewById(R.id.wv_map_trip);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden; JavaScript is
        // enabled for the map page loaded below.
        wv_map_trip.getSettings().setBuiltInZoomControls(true);
        wv_map_trip.getSettings().setDisplayZoomControls(false);
        wv_map_trip.getSettings().setSupportZoom(true);
        wv_map_trip.getSettings().setJavaScriptEnabled(true);
        wv_map_trip.setHorizontalScrollBarEnabled(false);
        wv_map_trip.setVerticalScrollBarEnabled(false);

        bottomSheet = (FrameLayout) findViewById(R.id.bottom_sheet_trip_plan);
        bottomSheetBehavior_TripPlan = (BottomSheetBehavior) BottomSheetBehavior.from(bottomSheet);
        // The bottom sheet opens half expanded, leaving the map visible above the route list.
        bottomSheetBehavior_TripPlan.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        ExpandablelistView = (CustomExpandableListView) findViewById(R.id.expandable_list);

        // Builds the map page address by appending the outline's start id, end id, through route
        // line and through stations as path segments, in that order.
        wv_map_trip.loadUrl("https://ws.transit-app.example/journeyplanningV2/" + route_Outline.getSid() + "/" + route_Outline.getEid() + "/" + route_Outline.getGoThroughRouteLine() + "/" + route_Outline.getGoThroughStations());

        // 票價與旅程資訊
        fullprice = (TextView) findViewById(R.id.fullprice);
        discountprice = (TextView) findViewById(R.id.discountprice);
        priceinfo = (ImageView) findViewById(R.id.priceinfo);
        triptimeinfo = (ImageView) findViewById(R.id.triptimeinfo);
        trantime = (TextView) findViewById(R.id.trantime);
        first1 = (TextView) findViewById(R.id.first1);
        last1 = (TextView) findViewById(R.id.last1);
        show_hit_tv = (TextView) findViewById(R.id.show_hit_tv);
        // A Resources.NotFoundException is swallowed and leaves the later fields unset; any other
        // exception is rethrown as a RuntimeException and ends the activity.
        try {
            fullprice.setText(String.valueOf(route_Outline.getMoney()));
            fullprice.setContentDescription("全票票價" + route_Outline.getMoney() + "元");
            discountprice.setText(String.valueOf(route_Outline.getDiscountMoney()));
            discountprice.setContentDescription("敬老/愛心票價" + route_Outline.getDiscountMoney() + "元");
            stationStart = intent_Bundle.getCharSequence("StartStation");
            stationEnd = intent_Bundle.getCharSequence("EndStation");
            first1.setText(route_Outline.getFirstTrainTime());
            first1.setContentDescription("首班車時刻" + route_Outline.getFirstTrainTime());
            last1.setText(route_Outline.getLastTrainTime());
            last1.setContentDescription("末班車時刻" + route_Outline.getLastTrainTime());
            trantime.setText(route_Outline.getTotalTravelTime() + "");
            trantime.setContentDescription("旅程時間" + route_Outline.getTotalTravelTime() + "分");
            // Starts the group/child computation, which in turn launches the background network
            // lookups; everything after this point only wires listeners.
            showRouteDetails(route_Details, stationStart.toString(), stationEnd.toString());
        } catch (Resources.NotFoundException e) {
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The two info icons each open a fixed explanatory dialog; the view argument is not used
        // by either dialog method.
        triptimeinfo.setOnClickListener(view -> {
            showTripTimeInfo(view);
        });
        priceinfo.setOnClickListener(view -> {
            showPriceInfo(view);
        });
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bottomSheetBehavior_TripPlan.addBottomSheetCallback(new
                                                                    BottomSheetBehavior.BottomSheetCallback() {
                                                                        @Override
                                                                        public void onStateChanged(@NonNull View bottomSheet, int newState) {

                                                                        }

                                                                        @Override
                                                                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                                                                        }
                                                                    });
    }

    /**
     * Walks the route details once, building parallel "all stops" lists (name, arrival time, start
     * index, ride minutes, stop id) and shorter group lists. It then slices the all-stop lists
     * into per-group child lists and hands everything to a background worker. Any exception,
     * including a bad time or index, is caught at the end and only shows the hint text view.
     */
    private void showRouteDetails(List<RouteOutline.DataBean.RouteDetailsBean> array_routeDetails, String StationStart, String StationEnd) {
        String stationName, destName, lineID, stopID, lineIDTemp = "";
        int travelTime, transferTime;
        String boardingTime, arrivalTime, departureTime, tripId;
        boolean isTransfer;
        String[] stationNameGetDest = {""};
        try {
            ArrayList<String> arrayListStationName = new ArrayList<String>();       // 群組站名，w開頭的站代表轉乘站
            ArrayList<String> arrayListDestName = new ArrayList<String>();          // 群組終點站
            ArrayList<Integer> arrayListminute = new ArrayList<Integer>();          // 群組行駛分鐘
            ArrayList<String> arrayListtimeWait = new ArrayList<String>();          // 群組乘車時刻
            ArrayList<String> groupStopID = new ArrayList<String>();                // 群組stopID
            ArrayList<String> allStationName = new ArrayList<String>();             // 全部站名集合
            ArrayList<Integer> allRideTime = new ArrayList<Integer>();              // 全部站點乘車時間集合
            ArrayList<Integer> allStartIndex = new ArrayList<Integer>();            // 全部站點同段起始index集合
            ArrayList<String> allStopID = new ArrayList<String>();                  // 車廂擁擠度API stopID
            // Child maps are keyed by group index; each value is a subList view of the matching
            // all-stop list covering that group's stops.
            TreeMap<Integer, List<String>> ChildTreeMap = new TreeMap<Integer, List<String>>();
            TreeMap<Integer, List<String>> ChildArrivalTimeMap = new TreeMap<Integer, List<String>>();
            TreeMap<Integer, List<Integer>> ChildStartIndexMap = new TreeMap<Integer, List<Integer>>();
            TreeMap<Integer, List<Integer>> ChildRideTimeMap = new TreeMap<Integer, List<Integer>>();
            // Filled by the background worker with car-weight info for each group whose boarding
            // station lookup succeeded; other group indexes get no entry.
            TreeMap<Integer, List<CartWeightInfo>> ChildTimeWaitMap = new TreeMap<Integer, List<CartWeightInfo>>();
            ArrayList<String> DeleteList = new ArrayList<String>();
            TreeMap<Integer, List<String>> ChildStopIDMap = new TreeMap<Integer, List<String>>();
            ArrayList<String> allArrivalTime = new ArrayList<String>();             // 全部站名到站時刻集合

            // 黃線 ADD站的名稱
            ArrayList<String> YellowStation = new ArrayList<String>();
            ArrayList<String> YellowStationStopID = new ArrayList<String>();
            ArrayList<String> YellowStationDestName = new ArrayList<String>();

            // 文湖線 ADD站的名稱
            ArrayList<String> BearStation = new ArrayList<String>();
            ArrayList<String> BearStationStopID = new ArrayList<String>();
            ArrayList<String> BearStationDestName = new ArrayList<String>();
            ArrayList<String> BearStationDesc = new ArrayList<String>();

            // 判斷行程有沒有單一的路線
            ArrayList<String> RouteLineIdList = new ArrayList<String>();
            boolean isContance = Boolean.FALSE;
            String bt_intervalDesc;
            // Times are parsed as HH:mm on the same base day, so subtracting two parsed dates
            // gives the gap in milliseconds; 08:10 to 08:13 is 180000 ms, or 180 s once divided by
            // 1000.
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date systemDate = null;
            Date TripTime = null;
            Date sdate = null;
            Date edate = null;
            // Seconds accumulated since the last transfer row; converted to whole minutes for
            // allRideTime and reset to zero at each transfer.
            long timediff = 0L;
            String lastStationLine = null;
            // Running position of the current stop within its segment; set back to 1 after a
            // transfer row.
            int StartIndex = 0;

            for (int i = 0; i < array_routeDetails.size(); i++) {
                isTransfer = array_routeDetails.get(i).isTransfer();
                lineID = array_routeDetails.get(i).getLine();
                stationName = array_routeDetails.get(i).getStnCname();
                destName = array_routeDetails.get(i).getDestName();
                travelTime = array_routeDetails.get(i).getTravelTime();
                transferTime = array_routeDetails.get(i).getTransferTime();
                bt_intervalDesc = String.valueOf(array_routeDetails.get(i).getBtIntervalDesc());
                arrivalTime = String.valueOf(array_routeDetails.get(i).getArrivalTime());
                departureTime = array_routeDetails.get(i).getDepartureTime();
                tripId = array_routeDetails.get(i).getTripId();
                // Lowercased with Locale.ROOT so the result does not depend on the device's
                // language setting.
                stopID = array_routeDetails.get(i).getStopId().toLowerCase(Locale.ROOT);
                // An empty estimated time counts as 0 minutes; a non-numeric one makes
                // Integer.valueOf throw, which reaches the outer catch and shows the hint.
                Integer rideTime = array_routeDetails.get(i).getEstimatedTime().isEmpty() ? 0 : Integer.valueOf(array_routeDetails.get(i).getEstimatedTime());
                boardingTime = " ";
                // An empty arrival time is replaced by a single space both in the bean and
                // locally, so later length checks on this row see a non-empty value.
                if (arrivalTime.isEmpty()) {
                    array_routeDetails.get(i).setArrivalTime(" ");
                    arrivalTime = " ";
                }
                // boardingTime stays a single space unless a departure time exists; an empty
                // departure time is also stored back as a space.
                if (departureTime.isEmpty()) {
                    array_routeDetails.get(i).setDepartureTime(" ");
                } else {
                    boardingTime = departureTime;
                }
                // Stop ids longer than three characters that contain an underscore keep only the
                // part before the first underscore; for example "BL12_1" becomes "bl12". The index
                // is taken from the original id, which has the same positions as the lowercased
                // copy.
                if (array_routeDetails.get(i).getStopId().contains("_") && array_routeDetails.get(i).getStopId().length() > 3) {
                    stopID = stopID.substring(0, array_routeDetails.get(i).getStopId().indexOf("_"));
                }
                lineIDTemp.equals(lineID);
                RouteLineIdList.add(lineID);
                if (arrivalTime.equals(" ")) {
                    array_routeDetails.get(i).setArrivalTime(array_routeDetails.get(i).getDepartureTime());
                }
                // An empty trip id is stored as "0" so the bean always carries some trip id.
                if (tripId.length() <= 0) {
                    array_routeDetails.get(i).setTripId("0");
                }
                if (boardingTime.length() <= 0) {
                    array_routeDetails.get(i).setDepartureTime(array_routeDetails.get(i - 1).getDepartureTime());
                }
                // At a transfer row the ride minutes collected so far are recorded, or this row's
                // estimated time when the total is under a minute, before timediff and StartIndex
                // restart for the next segment.
                if (isTransfer) {
                    if (timediff / 60L != 0L) {
                        allRideTime.add((int) (timediff / 60L));
                    } else {
                        allRideTime.add(rideTime);
                    }
                    allStartIndex.add(StartIndex);
                    timediff = 0L;
                    StartIndex = 1;
                } else {
                    int nextIndex = StartIndex + 1;
                    int index = i == 0 ? 0 : i - 1;
                    // For non-Yellow rows the ride time comes from arrival-time gaps: the previous
                    // row's arrival is compared with this row's (row 0 compares with itself,
                    // giving 0), and the gap in seconds is added to timediff; a gap across
                    // midnight gets a day added.
                    if (!lineID.equals("Yellow")) {
                        if (array_routeDetails.get(index).getArrivalTime().length() > 0) {
                            try {
                                sdate = df.parse(array_routeDetails.get(index).getArrivalTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                sdate = null;
                            }
                            try {
                                edate = df.parse(array_routeDetails.get(i).getArrivalTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                edate = null;
                            }
                            // Worked example: previous arrival 08:10, this arrival 08:13, timediff
                            // 0 before; timediff becomes 180, 180 / 60 = 3, so 3 is appended to
                            // allRideTime.
                            if (sdate != null && edate != null) {
                                long gap = (edate.getTime() - sdate.getTime()) / 1000L;
                                timediff = timediff + (gap < 0L ? gap + 24L * 60L * 60L : gap);
                            }
                            // The position counter does not advance on the last row, so the final
                            // stop keeps the index of the stop before it.
                            if (i != array_routeDetails.size() - 1) {
                                StartIndex = nextIndex;
                            }
                            if (timediff / 60L != 0L) {
                                allRideTime.add((int) (timediff / 60L));
                            } else {
                                allRideTime.add(rideTime);
                            }
                            nextIndex = StartIndex;
                        }
                    } else {
                        // Yellow rows skip time parsing entirely: they reuse whatever timediff
                        // holds or fall back to the row's estimated time.
                        if (i != array_routeDetails.size() - 1) {
                            StartIndex = nextIndex;
                        }
                        if (timediff / 60L != 0L) {
                            allRideTime.add((int) (timediff / 60L));
                        } else {
                            allRideTime.add(rideTime);
                        }
                        nextIndex = StartIndex;
                    }
                    allStartIndex.add(nextIndex);
                    StartIndex = nextIndex;
                }
                // 第一站
                if (i == 0) {
                    arrayListtimeWait.add(boardingTime);
                    groupStopID.add(stopID);
                    if (transferTime >= 0) {
                        if (isTransfer) {
                            arrayListminute.add(transferTime / 60);
                            arrayListStationName.add("w" + stationName);
                            arrayListDestName.add("w" + destName);
                            allStationName.add("w" + stationName);
                        } else {
                            arrayListminute.add(travelTime / 60);
                            allStationName.add(stationName);
                            arrayListStationName.add(stationName);
                            arrayListDestName.add(destName);
                        }
                    }
                    allArrivalTime.add(boardingTime);
                }
                // 轉乘站
                else if (transferTime > 0) {
                    arrayListStationName.add("w" + stationName);
                    arrayListDestName.add("w" + destName);
                    arrayListminute.add(transferTime / 60);
                    arrayListtimeWait.add(arrivalTime);
                    groupStopID.add(stopID);
                    allStationName.add("w" + stationName);
                    allArrivalTime.add(arrivalTime);
                } else if (isTransfer) {
                    arrayListStationName.add(stationName);
                    arrayListDestName.add(destName);
                    arrayListminute.add(travelTime / 60);
                    arrayListtimeWait.add(arrivalTime);
                    groupStopID.add(stopID);
                    allStationName.add(stationName);
                    allArrivalTime.add(arrivalTime);
                }
                // 末站
                else if (i == array_routeDetails.size() - 1) {
                    arrayListtimeWait.add(arrivalTime);
                    groupStopID.add(stopID);
                    if (transferTime >= 0) {
                        if (isTransfer) {
                            arrayListminute.add(transferTime / 60);
                            arrayListStationName.add("w" + stationName);
                            arrayListDestName.add("w" + destName);
                            allStationName.add("w" + stationName);
                        } else {
                            arrayListminute.add(travelTime / 60);
                            allStationName.add(stationName);
                            arrayListStationName.add(stationName);
                            arrayListDestName.add(destName);
                        }
                    }
                    if (arrivalTime.length() == 0) {
                        allArrivalTime.add(boardingTime);
                    } else {
                        allArrivalTime.add(arrivalTime);
                    }
                } else {
                    // 非轉乘站加入集合
                    allStationName.add(stationName);
                    allArrivalTime.add(arrivalTime);
                }
                // Yellow and Brown stops are also collected separately so a trip entirely on one
                // of these lines can later be reduced to its first and last stop.
                if (lineID.equals("Yellow")) {
                    YellowStation.add(stationName);
                    YellowStationStopID.add(stopID);
                    YellowStationDestName.add(destName);
                }
                if (lineID.equals("Brown")) {
                    BearStation.add(stationName);
                    BearStationStopID.add(stopID);
                    BearStationDestName.add(destName);
                    BearStationDesc.add(bt_intervalDesc);
                }
                allStopID.add(stopID);
                lineIDTemp = lineID;
                lastStationLine = lineIDTemp;
            }

            // The count starts at 1 and adds one for each Yellow or Brown entry among all but the
            // last stop, so it only reaches the list size when every earlier stop is on those
            // lines; five Brown stops give 1 + 4 = 5. A one-stop route never enters the loop and
            // stays false.
            int RouteLineIdCount = 1;
            for (int i = 0; i < RouteLineIdList.size() - 1; i++) {
                if (RouteLineIdList.get(i).equals("Yellow")) {
                    RouteLineIdCount = RouteLineIdCount + 1;
                }
                if (RouteLineIdList.get(i).equals("Brown")) {
                    RouteLineIdCount = RouteLineIdCount + 1;
                }
                if (RouteLineIdCount == RouteLineIdList.size()) {
                    isContance = Boolean.TRUE;
                }
            }
            // 單一黃線或文湖線時只保留起訖站
            if (isContance) {
                if (lastStationLine.equals("Yellow")) {
                    arrayListStationName.clear();
                    groupStopID.clear();
                    arrayListDestName.clear();
                    try {
                        // After reading the ends, the first and last entries are removed from
                        // YellowStation, leaving only the stops in between.
                        arrayListStationName.add(0, YellowStation.get(0));
                        arrayListStationName.add(1, YellowStation.get(YellowStation.size() - 1));
                        YellowStation.remove(0);
                        if (!YellowStation.isEmpty()) {
                            YellowStation.remove(YellowStation.size() - 1);
                        }
                        groupStopID.add(0, YellowStationStopID.get(0));
                        groupStopID.add(1, YellowStationStopID.get(YellowStationStopID.size() - 1));
                        arrayListDestName.add(0, YellowStationDestName.get(0));
                    } catch (WindowManager.BadTokenException e) {
                        show_hit_tv.setVisibility(View.VISIBLE);
                        return;
                    }
                    arrayListDestName.add(1, YellowStationDestName.get(YellowStationDestName.size() - 1));
                    Log.e(TAG, "+++ StationAllThroughTime " + allRideTime);
                }
                if (lastStationLine.equals("Brown")) {
                    arrayListStationName.clear();
                    groupStopID.clear();
                    arrayListDestName.clear();
                    // Same reduction for the Brown line; BearStation keeps only the intermediate
                    // stops, while BearStationDesc is left unchanged and later passed to the
                    // adapter.
                    arrayListStationName.add(0, BearStation.get(0));
                    arrayListStationName.add(1, BearStation.get(BearStation.size() - 1));
                    BearStation.remove(0);
                    if (!BearStation.isEmpty()) {
                        BearStation.remove(BearStation.size() - 1);
                    }
                    groupStopID.add(0, BearStationStopID.get(0));
                    groupStopID.add(1, BearStationStopID.get(BearStationStopID.size() - 1));
                    arrayListDestName.add(0, BearStationDestName.get(0));
                    arrayListDestName.add(1, BearStationDestName.get(BearStationDestName.size() - 1));
                }
            }

            if (array_routeDetails.get(0).getArrivalTime().length() > 0) {
                try {
                    // Formatting the current time and parsing it back truncates it to HH:mm on the
                    // same base day as the parsed route times, so the two can be compared.
                    systemDate = df.parse(df.format(new Date()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    systemDate = null;
                }
                if (array_routeDetails.get(array_routeDetails.size() - 1).getArrivalTime().equals("0")) {
                    try {
                        TripTime = df.parse(df.format(new Date()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (TripTime.getTime() - systemDate.getTime() < 0L) {
                        try {
                            TripTime = df.parse(array_routeDetails.get(array_routeDetails.size() - 1).getDepartureTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        TripTime.getTime();
                        systemDate.getTime();
                    }
                } else {
                    try {
                        TripTime = df.parse(array_routeDetails.get(array_routeDetails.size() - 1).getArrivalTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (TripTime != null) TripTime.getTime();
                    systemDate.getTime();
                }
            }

            // 依群組站名切出各段的子項目
            for (int i = 0; i < arrayListStationName.size(); i++) {
                int next = i + 1;
                if (next < arrayListStationName.size()) {
                    int from = allStationName.indexOf(arrayListStationName.get(i));
                    int to = allStationName.indexOf(arrayListStationName.get(next));
                    ChildTreeMap.put(i, allStationName.subList(from, to));
                    ChildArrivalTimeMap.put(i, allArrivalTime.subList(from, to));
                    ChildStartIndexMap.put(i, allStartIndex.subList(from, to));
                    ChildRideTimeMap.put(i, allRideTime.subList(from, to));
                    ChildStopIDMap.put(i, allStopID.subList(from, to));
                }
            }
            final String[] lastLine = {lastStationLine};
            // Network lookups run on a new single-thread executor because they block; the lists
            // and maps built above are captured and must not change while the worker reads them.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // 查詢各段起點站的車廂擁擠度後再綁定列表
                    List<CartWeightInfo> cartWeightInfos = new ArrayList<CartWeightInfo>();
                    // The loop stops at the shortest of the three group lists, so a mismatch in
                    // their lengths skips trailing groups instead of throwing.
                    for (int k = 0; k < arrayListStationName.size() && k < arrayListDestName.size() && k < groupStopID.size(); k++) {
                        String groupName = arrayListStationName.get(k);
                        // The "w" transfer marker is stripped before the station lookup, which
                        // works on plain names.
                        if (groupName.startsWith("w")) {
                            groupName = groupName.substring(1);
                        }
                        Station station = Station.getStationbyName_forDest(groupName);
                        // A group whose name does not resolve to a station gets no car-weight
                        // entry and is skipped.
                        if (station == null) {
                            continue;
                        }
                        List<CartWeightInfo> infos = (List<CartWeightInfo>) forwardFetchNextTrainInfo(TripPlanActivity_mulit_route_2025.this, station.id, arrayListDestName.get(k), groupStopID.get(k));
                        if (infos != null && infos.size() > 0) {
                            ChildTimeWaitMap.put(k, infos);
                            cartWeightInfos.addAll(infos);
                        }
                    }
                    // Published on the worker thread, then read by the runnable below on the UI
                    // thread.
                    NowCartWeightInfo = cartWeightInfos;
                    // The adapter must be attached on the UI thread. Arguments bind by position,
                    // so this order must match the adapter constructor's order regardless of the
                    // forwarder's parameter names.
                    runOnUiThread(() -> forwardBindRouteAdapter(TripPlanActivity_mulit_route_2025.this, TripPlanActivity_mulit_route_2025.this, arrayListStationName, arrayListDestName, arrayListminute, arrayListtimeWait, groupStopID, ChildTreeMap, ChildArrivalTimeMap, ChildStartIndexMap, ChildRideTimeMap, StationStart, BearStationDesc, ChildTimeWaitMap, NowCartWeightInfo, allRideTime, ChildStopIDMap));
                }
            });
            executor.shutdown();

        } catch (WindowManager.BadTokenException e) {
            show_hit_tv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            show_hit_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static forwarder to the private bindRouteAdapter, called from the UI-thread lambda with the
     * activity passed explicitly; it takes raw collection types, so no element types are checked
     * here.
     */
    static void forwardBindRouteAdapter(TripPlanActivity_mulit_route_2025 activity, Context context, ArrayList ExpandeListParent, ArrayList ExpandeListParentDescription, ArrayList ExpandeListChildDescription, ArrayList arrayListminute, ArrayList StationAllStation, TreeMap ChildTimeWaitMap, TreeMap ChildArrivalTimeMap, TreeMap ChildStartIndexMap, TreeMap ChildStationAllThroughTimeMapList, String FocusOnStation, ArrayList StationAllArrivalTime, TreeMap ChildStationAllRideTimeMap, List StationAllStartIndex, ArrayList StationAllThroughTime, TreeMap ChildStopIDMap) {
        activity.bindRouteAdapter(context, ExpandeListParent, ExpandeListParentDescription, ExpandeListChildDescription, arrayListminute, StationAllStation, ChildTimeWaitMap, ChildArrivalTimeMap, ChildStartIndexMap, ChildStationAllThroughTimeMapList, FocusOnStation, StationAllArrivalTime, ChildStationAllRideTimeMap, StationAllStartIndex, StationAllThroughTime, ChildStopIDMap);
    }

    /**
     * Static forwarder used by the background worker to reach the private fetchNextTrainInfo of
     * the given activity.
     */
    static List forwardFetchNextTrainInfo(TripPlanActivity_mulit_route_2025 activity, String stationNoID, String destName, String line_ID) {
        return activity.fetchNextTrainInfo(stationNoID, destName, line_ID);
    }

    /**
     * Creates a fresh adapter each call and replaces any earlier one on the list view.
     */
    private void bindRouteAdapter(Context context, ArrayList ExpandeListParent, ArrayList ExpandeListParentDescription, ArrayList ExpandeListChildDescription, ArrayList arrayListminute, ArrayList StationAllStation, TreeMap ChildTimeWaitMap, TreeMap ChildArrivalTimeMap, TreeMap ChildStartIndexMap, TreeMap ChildStationAllThroughTimeMapList, String FocusOnStation, ArrayList StationAllArrivalTime, TreeMap ChildStationAllRideTimeMap, List StationAllStartIndex, ArrayList StationAllThroughTime, TreeMap ChildStopIDMap) {
        adapter = new IndicatorExpandableListAdapter2025(context, ExpandeListParent, ExpandeListParentDescription, ExpandeListChildDescription, arrayListminute, StationAllStation, ChildTimeWaitMap, ChildArrivalTimeMap, ChildStartIndexMap, ChildStationAllThroughTimeMapList, FocusOnStation, StationAllArrivalTime, ChildStationAllRideTimeMap, StationAllStartIndex, StationAllThroughTime, ChildStopIDMap);
        ExpandablelistView.setAdapter(adapter);
        // Returning false from the group listener keeps the default expand/collapse behaviour;
        // returning true from the child listener consumes child taps so nothing further happens.
        ExpandablelistView.setOnGroupClickListener((parent, v, groupPosition, id) -> false);
        ExpandablelistView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> true);
    }

    /**
     * Requests next-train JSON for one station, decodes it, builds NextTrain entries, then fetches
     * car weight for the first train. It returns null when the reply is empty, has a false status,
     * has no details or yields no trains; otherwise it returns a list holding the car-weight info,
     * or an empty list when parsing gave none. On an exception it returns whatever returnData
     * held, null or an empty list.
     */
    private List fetchNextTrainInfo(String stationNoID, String destName, String line_ID) {
        List returnData = null;
        try {
            String xml = this.requestNextTrainJson(stationNoID);
            // requestNextTrainJson returns an empty string on any failure, so that value marks "no
            // data".
            if (!xml.equals("")) {
                // The reply's data field is decoded through a Map adapter first, then serialized
                // again and parsed into TrainTime, and its details into a typed
                // List<TrainTimeDetail>.
                Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new ObjectTypeAdapter()).create();
                WS_Response response = gson.fromJson(xml, WS_Response.class);
                if (response != null && response.status) {

                    TrainTime jsonTrainTime = new Gson().fromJson(gson.toJson(response.data), TrainTime.class);
                    Type listType = new TypeToken<List<TrainTimeDetail>>() {
                    }.getType();
                    List<TrainTimeDetail> jsonTrainDetails = new Gson().fromJson(gson.toJson(jsonTrainTime.getDetails()), listType);

                    if (jsonTrainDetails.size() > 0) {
                        // buildNextTrains also updates errStatement as a side effect.
                        List<NextTrain> trains = buildNextTrains(jsonTrainTime, jsonTrainDetails);
                        if (trains.size() > 0) {
                            Iterator iterator = trains.iterator();
                            // Only the first train is used; the remaining entries are ignored.
                            if (iterator.hasNext()) {
                                NextTrain currTrain = (NextTrain) iterator.next();
                                String trip_no = null;
                                String PVID = null;
                                String TID = null;
                                // 找出往目的站方向的車次
                                for (int j = 0; j < jsonTrainDetails.size(); j++) {
                                    if (destName.contains(jsonTrainDetails.get(j).getDestination().replace("站", "").trim())) {
                                        trip_no = jsonTrainDetails.get(j).getTripno();
                                        PVID = jsonTrainDetails.get(j).getPVID();
                                        TID = jsonTrainDetails.get(j).getTID();
                                    }
                                }
                                String CurrentTrains = currTrain.line.trim();
                                SpannableString message = new SpannableString(CurrentTrains);
                                Station station;
                                // The size span does not affect the lookup, because toString
                                // returns the plain text. A text shorter than four characters
                                // makes setSpan throw, which ends in the outer catch.
                                if (CurrentTrains.contains("(")) {
                                    message.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    station = Station.getStationbyName_forDest(message.toString().trim());
                                } else {
                                    station = Station.getStationbyName_forDest(CurrentTrains);
                                }
                                // Sends a log entry tagged with this station id before the
                                // car-weight call.
                                SingleHttpClient.sendLog(getApplicationContext(), "57-" + stationNoID);
                                // The train's station id, lowercased, selects the car-weight
                                // service below. For three specific station ids it is replaced
                                // according to the direction's station name and line_ID. If the
                                // station lookup failed, station.name throws and the outer catch
                                // returns null.
                                String stnid = currTrain.stnid.trim().toLowerCase().toLowerCase();
                                if (stationNoID.equals("009") && (station.name.equals("松山") || station.name.equals("新店")))
                                    stnid = "g18";
                                if (stationNoID.equals("010") && (station.name.equals("南港展覽館") || station.name.equals("亞東醫院"))) {
                                    if (line_ID.equals("bl15"))
                                        stnid = "bl10";
                                    else stnid = "br4";
                                }
                                if (stationNoID.equals("011")) {
                                    if (station.name.contains("往北投/往淡水") || station.name.contains("象山"))
                                        stnid = "r08";
                                    if (station.name.equals("淡水")) stnid = "r08";
                                }
                                CartWeightInfo carWeightInfo;
                                // Ids containing "b" but not "bl" use the PVID/TID service and the
                                // "br" parse key; all others use the trip number service and are
                                // parsed with the id itself.
                                if (stnid.contains("b") && !stnid.contains("bl")) {
                                    String xml2 = TrtcUtil.callWS_BR(TripPlanActivity_mulit_route_2025.this, PVID, TID);
                                    carWeightInfo = TrtcUtil.parseXML1(xml2, "br");
                                } else {
                                    String xml1 = TrtcUtil.callWS_kao(this, trip_no);
                                    carWeightInfo = TrtcUtil.parseXML1(xml1, stnid);
                                }
                                returnData = new ArrayList();
                                if (carWeightInfo != null) {
                                    // The requested destination is stored on the result so each
                                    // entry can be matched to its group later.
                                    carWeightInfo.setDestName(destName);
                                    returnData.add(carWeightInfo);
                                    return returnData;
                                }
                                return returnData;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("countdown", e.getMessage());
            return returnData;
        }
        return null;
    }

    /**
     * Builds the request address from two string resources plus the station id as the stnid query
     * value, and POSTs with no body. Any exception becomes an empty string, which callers treat as
     * "no data".
     */
    private String requestNextTrainJson(String StationID) {
        String site_url = this.getString(R.string.link_wsapp) + this.getString(R.string.op_GetNextTrain) + "?stnid=" + StationID;

        String jsontext = "";
        try {

            jsontext = HttpUtil.CallWSByHttps_POST(site_url, null);

        } catch (Exception ex) {
            jsontext = "";
        }
        return jsontext;
    }

    /**
     * Returns the trimmed RoutePath of the first Route row for this entry/exit pair where both
     * flags are 'Y', ordered by timeNo ascending, so the smallest timeNo wins; returns null when
     * no row matches.
     */
    private String queryRoutePath(Station entryStation, Station exitStation) {
        String entryId = entryStation.id;
        String exitId = exitStation.id;
        dbm.openDatabase();
        Cursor cursor = dbm.database.query("Route", new String[]{"RoutePath"},
                "EntryStation=? and ExitStation=? and isSHORTTIME='Y' and isshorttransmit='Y'",
                new String[]{entryId, exitId}, null, null, "timeNo  ASC");
        String path = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            path = cursor.getString(0).trim();
        }
        cursor.close();
        return path;
    }

    /**
     * Returns a new list with the last three entries in their existing order, or null when fewer
     * than three exist. For ["23:50","24:05","24:20","25:00"] it returns
     * ["24:05","24:20","25:00"].
     */
    private ArrayList<String> takeLastThree(ArrayList<String> times) {
        if (times.size() < 3) {
            return null;
        }
        ArrayList<String> lastThree = new ArrayList<String>();
        for (int i = times.size() - 3; i < times.size(); i++) {
            lastThree.add(times.get(i));
        }
        return lastThree;
    }

    /**
     * Finds the last three trains on normal days and on holidays from the first station toward the
     * end station of the route's first line. The end station comes from the stored route path with
     * its final character dropped. Returns null when either station is null.
     */
    public String[][] findLastTrain(Station station, Station station1) {
        if (station != null && station1 != null) {
            String routePath = queryRoutePath(station, station1);
            Station endStation = TrtcUtil.sameLineEndStation(routePath.substring(0, routePath.length() - 1));
            dbm.openDatabase();
            SQLiteDatabase database = dbm.database;
            String[][] lastTrains = new String[3][];
            ArrayList<String> normalTimes = new ArrayList<String>();
            ArrayList<String> holidayTimes = new ArrayList<String>();
            String select = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like ?)";
            String stationPattern = station.id + "%";
            String sql;
            String[] args;
            // The destination filter depends on the end station and the route path: fixed
            // destination ids, fixed line names, or, by default, a destination matching the end
            // station's id prefix.
            if (endStation.id.equals("128") && !routePath.contains("178") && !routePath.contains("127")) {
                sql = select + " and (DestStationID like '179' or DestStationID like '174')";
                args = new String[]{stationPattern};
            } else if (station.id.equals("010") && endStation.id.equals("031") && routePath.contains("009")) {
                sql = select + " and (DestStationID like '031' )and ( line like '文湖線') ";
                args = new String[]{stationPattern};
            } else if (station.id.equals("010") && endStation.id.equals("031")) {
                sql = select + " and (DestStationID like ?) and ( line like '文湖線%' or line like '板南線%') ";
                args = new String[]{stationPattern, "031"};
            } else {
                sql = select + " and (DestStationID like ?)";
                args = new String[]{stationPattern, endStation.id + "%"};
            }
            // Rows are ordered by type and then train time; type "N" rows go to the normal list
            // and "H" rows to the holiday list, others are ignored.
            Cursor cursor = database.rawQuery(sql + " order by type,TrainTime ASC", args);
            while (cursor.moveToNext()) {
                String type = cursor.getString(3).trim();
                // Early-morning hours are rewritten as 24 and 25 so trains after midnight sort
                // after late-evening ones; "00:15" becomes "24:15" and sorts after "23:58".
                String trainTime = cursor.getString(2).replaceAll("00:", "24:").replaceAll("01:", "25:");
                if (type.equals("N")) {
                    normalTimes.add(trainTime);
                }
                if (type.equals("H")) {
                    holidayTimes.add(trainTime);
                }
            }
            cursor.close();
            // The database opened for this query is closed here, so the next lookup has to reopen
            // it through dbm.
            database.close();
            // A plain string sort is correct because the times are fixed-width HH:mm text.
            Collections.sort(normalTimes);
            Collections.sort(holidayTimes);
            ArrayList<String> lastNormal = takeLastThree(normalTimes);
            ArrayList<String> lastHoliday = takeLastThree(holidayTimes);
            ArrayList<String> others = new ArrayList<String>();
            others.clear();
            // The rows are filled only when both lists have at least three entries; otherwise all
            // three rows stay null. Identical normal and holiday lists leave row 1 empty, and row
            // 2 is always empty.
            if (lastNormal != null && lastHoliday != null) {
                if (lastNormal.equals(lastHoliday)) {
                    lastHoliday.clear();
                }
                lastTrains[0] = lastNormal.toArray(new String[lastNormal.size()]);
                lastTrains[1] = lastHoliday.toArray(new String[lastHoliday.size()]);
                lastTrains[2] = others.toArray(new String[others.size()]);
            }
            return lastTrains;
        }
        return null;
    }

    /**
     * Each resource string is split on commas; the split result replaces the preallocated six-slot
     * row, so each row is as long as its field count.
     */
    public String[][] getRouteInfo() {
        String[] stringArray = getResources().getStringArray(R.array.routetable);
        String[][] routeTable = new String[stringArray.length][6];
        for (int i = 0; i < stringArray.length; i++) {
            routeTable[i] = stringArray[i].split(",");
        }
        return routeTable;
    }

    /**
     * Maps the part before the first comma to the rest of each entry and looks up the id; a
     * repeated id keeps the last entry. Returns null for an unknown id, and rebuilds the map on
     * every call.
     */
    public String stationID2stationName(String stationID) {
        String[] Array_StationID = getResources().getStringArray(R.array.station_id_lineId);
        HashMap<String, String> ID2Station = new HashMap<String, String>();
        for (String entry : Array_StationID) {
            ID2Station.put(entry.substring(0, entry.indexOf(",")), entry.substring(entry.indexOf(",") + 1));
        }
        return ID2Station.get(stationID);
    }

    /**
     * Reverse of stationID2stationName: name (text after the first comma) to id; when a name
     * repeats, the last entry's id wins.
     */
    public String stationName2stationID(String stationName) {
        String[] Array_StationID = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> ID2Station = new HashMap<String, String>();
        for (String entry : Array_StationID) {
            ID2Station.put(entry.substring(entry.indexOf(",") + 1), entry.substring(0, entry.indexOf(",")));
        }
        return ID2Station.get(stationName);
    }

    /**
     * Only entries whose text after "key," equals the name are inserted, so the last matching key
     * wins; returns null when none match. replace removes every occurrence of "key,", not just the
     * leading one.
     */
    public String stationName2stationIDV3(String stationName) {
        String[] Array_StationID = getResources().getStringArray(R.array.station_id_lineIdv3);

        Map<String, String> ID2Station = new HashMap<String, String>();
        for (int i = 0; i < Array_StationID.length; i++) {
            String entry = Array_StationID[i];
            String key = entry.substring(0, entry.indexOf(","));
            String value = Array_StationID[i].replace(key + ",", "").trim();
            if (stationName.equals(value)) {
                ID2Station.put(value, key);
            }
        }
        return ID2Station.get(stationName);
    }

    /**
     * Looks up the name among the first fields of the stationnumber entries and returns the
     * matching value upper-cased; a name that is not found makes toUpperCase throw a
     * NullPointerException.
     */
    public String stationNameGetstationID(String stationName) {
        String[] Array_StationID = getResources().getStringArray(R.array.stationnumber);
        Map<String, String> ID2Station = new HashMap<String, String>();
        for (String entry : Array_StationID) {
            ID2Station.put(entry.substring(0, entry.indexOf(",")), entry.substring(entry.indexOf(",") + 1));
        }
        return ID2Station.get(stationName).toUpperCase();
    }

    /**
     * Converts each train detail into a NextTrain with destination text, image, ids and a display
     * countdown, and records the service's error statement; returns an empty list for empty input.
     */
    private List buildNextTrains(TrainTime trainTime, List<TrainTimeDetail> trainDetails) {
        if (trainTime.getNoservice().contains("YES")) {
            errStatement = trainTime.getErrStatement();
        } else {
            errStatement = "";
        }
        String stationName = trainTime.getStationname().trim(); // 抓站名 看有沒有特殊站
        List<NextTrain> trains = null;
        trains = new ArrayList();

        // 端點站顯示「即將發車」
        boolean isSpecice = false;
        // At the listed end-of-line stations a zero or near-zero countdown reads "departing soon"
        // instead of "train arriving".
        if (stationName.equals("淡水站")
                || stationName.equals("象山站")
                || stationName.equals("蘆洲站")
                || stationName.equals("迴龍站")
                || stationName.equals("南勢角站")
                || stationName.equals("新店站")
                || stationName.equals("松山站")
                || stationName.equals("小碧潭站")
                || stationName.equals("頂埔站")
                || stationName.equals("動物園站") || stationName.equals("南港展覽館站")
                || stationName.equals("新北產業園區站")
        ) isSpecice = true;

        for (TrainTimeDetail detail : trainDetails) {
            NextTrain currTrain = new NextTrain();
            currTrain.line = detail.getDestination().trim();
            currTrain.stnid = detail.getStnid();
            currTrain.tripno = detail.getTripno();
            currTrain.line = STUtil.Companion.setDestDetail(currTrain.line, 0, new String[]{"淡水站", "北投站"});
            currTrain.line = STUtil.Companion.setDestDetail(currTrain.line, 0, new String[]{"頂埔站", "亞東醫院站"});
            currTrain.line = STUtil.Companion.setDestDetail(currTrain.line, 0, new String[]{"新店站", "台電大樓站"});
            currTrain.line = STUtil.Companion.setDestDetail(currTrain.line, 0, new String[]{"象山站", "大安站"});
            currTrain.line = STUtil.Companion.setDestDetail(currTrain.line, 0, new String[]{"大坪林", "新北產業園區"});

            int Img = STUtil.Companion.getDestIMG(detail.getStnid().trim());
            currTrain.img = Img;
            String currStation = detail.getDestination().trim();
            // The "站" suffix is dropped from the destination except for 台北車站, where it is part of
            // the name.
            if (!currStation.equals("台北車站")) currStation = currStation.replace("站", "");
            // At 忠孝復興站, trains from platform M or BL1 bound for 南港展覽館站 always show the plain 南港展覽館
            // destination.
            if (stationName.equals("忠孝復興站") && ((detail.getPlatform().trim().equals("M") && detail.getDestination().trim().equals("南港展覽館站")) || (detail.getPlatform().trim().equals("BL1") && detail.getDestination().trim().equals("南港展覽館站")))) {
                currStation = "南港展覽館";
            }
            currTrain.line = currStation;
            currTrain.TID = detail.getTID();
            currTrain.PVID = detail.getPVID();

            String timeWait = detail.getCountdown().trim();
            // A countdown of "00:00" or "-1" means the train is at the platform; fixed starred
            // values map to status texts for "see notice", "service hours over" and "fetching
            // data".
            if (timeWait.equals("00:00") || timeWait.equals("-1")) {
                if (isSpecice == false && !(stationName.contains("大坪林") && currStation.contains("新北產業園區"))) {
                    currTrain.time = "列車進站";
                } else {
                    currTrain.time = "即將發車";
                }
            } else if (timeWait.equals("59:05*") || timeWait.equals("59:40*")) {
                currTrain.time = "詳見通知";
            } else if (timeWait.equals("59:50*")) {
                currTrain.time = "營運時間已過";
            } else if (timeWait.equals("59:59*")) {
                currTrain.time = "擷取資料中";
            } else if (timeWait.startsWith("-2")) {
                int wmsArrHighSecond = Integer.parseInt(timeWait.split(":")[1]);
                int wmsArrDiffSec = Integer.parseInt(detail.getDiffsec().trim());
                if (wmsArrHighSecond > wmsArrDiffSec) {
                    currTrain.time = "06:01";
                } else if (wmsArrDiffSec > wmsArrHighSecond) {
                    currTrain.time = "06:03";
                } else {
                    currTrain.time = "06:07";
                }
            } else {

                String[] cntDown = timeWait.trim().split(":");
                // Between 大坪林 and 新北產業園區 in either direction, anything under 40 s shows "departing
                // soon"; a countdown without a colon shows a fixed value instead.
                if (((stationName.contains("大坪林") && currStation.contains("新北產業園區")) || (stationName.contains("新北產業園區") && currStation.contains("大坪林")))
                        && cntDown.length >= 2 && (Integer.parseInt(cntDown[0]) * 60) + Integer.parseInt(cntDown[1]) < 40) {
                    currTrain.time = "即將發車";
                } else if (cntDown.length < 2) {
                    currTrain.time = "06:00";
                } else {
                    try {
                        // 倒數秒數要以diffsec做補正
                        int wmsArrSecond = (Integer.parseInt(cntDown[0]) * 60) + Integer.parseInt(cntDown[1]);
                        int wmsArrDiffSec = Integer.parseInt(detail.getDiffsec().trim());
                        int WmsArrSec = wmsArrSecond - wmsArrDiffSec;
                        // A corrected 0 to 19 s shows arriving or departing; a negative result
                        // falls back to the raw countdown unless that is 20 s or less; more than
                        // 900 s shows "fetching data".
                        if (WmsArrSec < 20 && WmsArrSec >= 0) {
                            String rc = "列車進站";
                            if (isSpecice == true) rc = "即將發車";
                            currTrain.time = rc;
                        } else if (WmsArrSec < 0) {
                            int tempSec = (Integer.parseInt(cntDown[0]) * 60) + Integer.parseInt(cntDown[1]);
                            if (isSpecice == true) currTrain.time = tempSec <= 20 ? "即將發車" : timeWait;
                            else currTrain.time = tempSec <= 20 ? "列車進站" : timeWait;
                        } else if (WmsArrSec > 900) {
                            currTrain.time = "資料擷取中...";
                        } else {
                            // 取整到5秒後以 mm:ss 顯示
                            int roundedSec = WmsArrSec - WmsArrSec % 5;
                            int minute = roundedSec / 60;
                            int second = roundedSec % 60;
                            currTrain.time = String.format("%02d", minute) + ":" + String.format("%02d", second);
                        }
                    } catch (Exception e) {
                        // Any parse failure in the corrected countdown shows "no data" for that
                        // train instead of dropping it.
                        currTrain.time = "暫無資料";
                        e.printStackTrace();
                    }
                }

            }
            trains.add(currTrain);
        }
        return trains;
    }

    /**
     * Explains that the total trip time includes waiting and that segment times are rounded, so
     * they may not add up to the total.
     */
    private void showTripTimeInfo(View view) {
        SweetAlertDialog pDialog = new SweetAlertDialog(TripPlanActivity_mulit_route_2025.this);
        pDialog.setTitleText("提示");
        pDialog.setContentText("旅程時間已含等車時間，各段行程時間是每段實際時間四捨五入後的結果，最終旅程時間可能與各段細項加總有差異，僅方便您規劃行程的參考值。\n");
        pDialog.setConfirmText("確認");
        TrtcUtil.setMutilLineMesseage(pDialog, 2, 6);
        pDialog.show();
    }

    /**
     * Shows the fixed fare notes about concession cards and discount tickets; the view argument is
     * unused.
     */
    private void showPriceInfo(View view) {
        SweetAlertDialog pDialog = new SweetAlertDialog(TripPlanActivity_mulit_route_2025.this);
        pDialog.setTitleText("提示");
        pDialog.setConfirmText("確認");
        pDialog.setContentText(
                "1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。\n" + "\n2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。\n" + "\n3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。\n");
        TrtcUtil.setMutilLineMesseage(pDialog, 2, 20);
        pDialog.show();
    }
}

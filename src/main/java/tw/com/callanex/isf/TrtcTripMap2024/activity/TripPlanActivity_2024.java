/*
 * Shows a journey plan between two stations whose IDs arrive as intent extras. onCreate binds the
 * views and loads a map page in the WebView. loadTripPlan then fills fare, trip time and first and
 * last train from local SQLite tables through DBManager; it creates that DBManager, so it must run
 * before any other query method. requestTrainTimeTable posts to the timetable service on an OkHttp
 * worker thread, splits the returned stops into master stations and per-segment sublists, and
 * fetches live car-load data for the first leg. It then hands everything to the expandable list
 * adapter on the UI thread, with shared state kept in fields such as dbm, firstTime, lastTime,
 * transTime and NowCartWeightInfo.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Adapter.IndicatorExpandableListAdapter;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.TrainTable;
import tw.com.callanex.isf.TrtcTripMap2024.view.CustomExpandableListView;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * View fields are bound in onCreate before loadTripPlan writes to them, so any new view that
 * loadTripPlan touches must also be looked up before that call.
 */
public class TripPlanActivity_2024 extends AppCompatActivity {

    private static final String TAG = ".TripPlanActivity_2024";
    TextView first1;
    TextView last1;
    TextView show_hit_tv;
    TextView start_et;
    TextView end_et;
    TextView trantime;
    TextView fullprice;
    TextView discountprice;
    ImageView priceinfo;
    ImageView triptimeinfo;
    Button trip_planning_bt;
    Button trip_planning_reset_bt;
    ImageView search_switch_bt;
    FrameLayout search_bar_view_back_fl;
    LinearLayout content;
    FrameLayout bottomSheet;
    WebView wv_map_trip;
    CustomExpandableListView ExpandablelistView;
    TableLayout user_list;
    MyFavoriteState favorite;
    /**
     * Created in loadTripPlan and shared by every query method; each of them calls openDatabase
     * first and closes the database afterwards, so no cursor outlives a single method.
     */
    private DBManager dbm;
    private BottomSheetBehavior bottomSheetBehavior_TripPlan;
    /**
     * Filled by queryFirstTrainTimes: slot 0 holds up to three weekday first-train times, slot 1
     * holiday times (emptied when they match weekday), and slot 2 is always an empty array.
     */
    String[][] firstTime;
    /**
     * Filled by findLastTrain with the same three-slot layout, but each slot keeps the three
     * latest times, and after-midnight hours are written as 24 or 25.
     */
    String[][] lastTime;
    /**
     * Filled by queryTransferTimes: slot 0 holds weekday last-transfer times, slot 1 holiday ones;
     * a slot holding a single empty string means no value.
     */
    String[][] transTime;
    IndicatorExpandableListAdapter adapter;
    public CharSequence stationID;
    public CharSequence stationName;
    public CharSequence stationStart;
    public CharSequence stationEnd;
    /**
     * One routeprice row as returned by queryPrices; the index order follows the column list in
     * that query, so index 0 is the full fare, 2 the discount fare and 4 the trip time in seconds.
     */
    CharSequence[] list_price_time;
    View routeMap;
    /**
     * Set by buildNextTrains to the service's error text when the response is flagged as no
     * service, and to an empty string otherwise.
     */
    public String errStatement;
    /**
     * Written on the OkHttp callback thread inside requestTrainTimeTable and read afterwards by
     * the two UI runnables posted from that same callback; it may be null or empty.
     */
    public List<CartWeightInfo> NowCartWeightInfo;




    /**
     * Static bridge that forwards to updateExpandableList; the timetable callback calls it from a
     * Runnable posted with runOnUiThread, so the adapter is always set on the UI thread.
     */
    static void initExpandableList(final TripPlanActivity_2024 mContext, Context context, ArrayList StationMasterName,
                                   ArrayList StationMasterDestName, ArrayList StationMasterTransferTime, ArrayList StationMasterTripTime,
                                   ArrayList StationMasterStopId, TreeMap SubSTList, TreeMap SubTripTimeList, TreeMap SubThroughTimeList,
                                   TreeMap SubAllTripTimeList, String tranLine, ArrayList StationAllThroughTime, TreeMap SubAllSTSIDList, List NowCartWeightInfo, ArrayList brNextDescList) {

        mContext.updateExpandableList(context, StationMasterName, StationMasterDestName, StationMasterTransferTime, StationMasterTripTime, StationMasterStopId, SubSTList, SubTripTimeList, SubThroughTimeList, SubAllTripTimeList, tranLine, StationAllThroughTime, SubAllSTSIDList, NowCartWeightInfo, brNextDescList);

    }

    /**
     * Static bridge to fetchNextTrains; it is called on the OkHttp worker thread, which keeps the
     * blocking network calls inside fetchNextTrains off the main thread.
     */
    static List  fetchCountdownInfo(final TripPlanActivity_2024 mContext, String StartStation, String DestStation, String CurrentStopId) {

        return mContext.fetchNextTrains(StartStation, DestStation, CurrentStopId);

    }

    /**
     * Builds the request URL from two string resources plus the stnid query parameter and returns
     * the raw response body; any exception is logged and turns into an empty string, which
     * fetchNextTrains reads as no data.
     */
    private String requestNextTrain(String stationID) {

        String response = "";

        String jsonResult = "";
        String urlString = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain);

        urlString += "?stnid=" + stationID;

        try {
            response = HttpUtil.CallWSByHttps_POST(urlString.trim(), null);
            jsonResult = response;

        } catch (Exception e) {
            Log.e("TimeFragment", "callNextTrain" + e.getMessage());
            jsonResult = "";
        }


        return jsonResult;
    }

    /**
     * Returns null when either station is null; otherwise it returns the firstTime layout. The
     * destination filter is derived from the shortest route path, and some route shapes need
     * special destination sets.
     */
    private String[][] queryFirstTrainTimes(Station startStation, Station endStation) {
        if (startStation == null || endStation == null)
            return null;

        Station realEndStation;
        String routePath = queryRoutePath(startStation, endStation);
        // The route path loses its last character before TrtcUtil.sameLineFirstStation picks the
        // station used as the destination filter, so this method needs a Route row for the pair.
        realEndStation = TrtcUtil.sameLineFirstStation(routePath.substring(0, routePath.length() - 1));

        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;

        ArrayList normalTime = new ArrayList();
        ArrayList holidayTime = new ArrayList();
        Cursor times;

        //依路線方向決定首班車的查詢條件
        if (realEndStation.id.equals("128") && (!routePath.contains("178") && !routePath.contains("127"))) {
            // When the resolved end is 128 and the path contains neither 178 nor 127, rows for
            // destinations 179, 174 or 128 are all accepted.
            times = db.rawQuery(" select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type " +
                    "from stationfirst where (StationID like'" + startStation.id + "%')  and " +
                    "(DestStationID like '179' or DestStationID like '174' or DestStationID like '128')" + " order by type,TrainTime ASC", null);
        } else if (startStation.id.equals("010") && realEndStation.id.equals("031") && routePath.contains("009")) {
            // From station 010 towards 031 on a path through 009, only rows whose line equals 文湖線
            // are taken.
            times = db.rawQuery(" select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type " +
                    "from stationfirst where (StationID like'" + startStation.id + "%') and (DestStationID like '031' )and ( line like '文湖線')" + " order by type,TrainTime ASC", null);
        } else if (startStation.id.equals("010") && realEndStation.id.equals("031")) {
            // The same pair without 009 on the path accepts destination 031 on either of two line
            // name prefixes.
            times = db.rawQuery(" select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type " +
                    "from stationfirst where (StationID like'" + startStation.id + "%') " +
                    "and (DestStationID like '031' )" +
                    "and (line like '文湖線%' or line like '板南線%') " + " order by type,TrainTime ASC", null);
        } else if (realEndStation.id.equals("071") && (!routePath.contains("066"))) {
            // Each of these three branches also accepts one extra destination ID when a given stop
            // is absent from the path, for example end 071 also matches 064 when 066 is not on the
            // path.
            times = db.rawQuery(" select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type " +
                    "from stationfirst where (StationID like'" + startStation.id + "%') and" +
                    "(DestStationID like '" + realEndStation.id + "%' or DestStationID like '064%' )" + " order by type,TrainTime ASC", null);
        } else if (realEndStation.id.equals("099") && (!routePath.contains("101"))) {
            times = db.rawQuery(" select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type " +
                    "from stationfirst where (StationID like'" + startStation.id + "%') and " +
                    "(DestStationID like '" + realEndStation.id + "%' or DestStationID like '011%' )" + " order by type,TrainTime ASC", null);
        } else if (realEndStation.id.equals("076") && (!routePath.contains("079"))) {
            times = db.rawQuery(" select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type " +
                    "from stationfirst where (StationID like'" + startStation.id + "%') and " +
                    "(DestStationID like '" + realEndStation.id + "%' or DestStationID like '080%' )" + " order by type,TrainTime ASC", null);
        } else {

            // Remaps the start or end station for route shapes the branches above do not cover,
            // then falls through to the single generic query below; with no match, the end from
            // sameLineFirstStation is used as is.
            if (realEndStation.id.equals("128") && routePath.contains("178")) {
                realEndStation = Station.getStationbyID("174");
            } else if (realEndStation.id.equals("128") && routePath.contains("127")) {
                realEndStation = Station.getStationbyID("179");
            } else if (startStation.id.equals("083") && routePath.contains("010")) {
                startStation = Station.getStationbyID("083");
                realEndStation = Station.getStationbyID("031");
            } else if (startStation.id.equals("082") && routePath.contains("010")) {
                startStation = Station.getStationbyID("082");
                realEndStation = Station.getStationbyID("031");
            } else if (startStation.id.equals("210") && routePath.contains("083")) {
                startStation = Station.getStationbyID("210");
                realEndStation = Station.getStationbyID("036");
            } else if (startStation.id.equals("209") && routePath.contains("082")) {
                startStation = Station.getStationbyID("209");
                realEndStation = Station.getStationbyID("036");
            } else if (startStation.id.equals("082") && routePath.contains("209")) {
                startStation = Station.getStationbyID("082");
                realEndStation = Station.getStationbyID("031");
            } else if (startStation.id.equals("083") && routePath.contains("210")) {
                startStation = Station.getStationbyID("083");
                realEndStation = Station.getStationbyID("076");
            }

            // LIKE with a trailing % matches every station ID beginning with the given ID, not
            // only exact matches.
            times = db.rawQuery(" select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type " +
                    "from stationfirst where (StationID like'" + startStation.id + "%') and " +
                    "(DestStationID like '" + realEndStation.id + "%')" + " order by type,TrainTime ASC", null);

        }


        // Column 3 is the type (N weekday, H holiday) and column 2 the time; duplicates are
        // skipped so the same time found under several destinations counts once.
        while (times.moveToNext()) {
            String t = times.getString(3).trim();
            if (t.equals("N") && !normalTime.contains(times.getString(2).trim()))
                normalTime.add(times.getString(2).trim());
            if (t.equals("H") && !holidayTime.contains(times.getString(2).trim()))
                holidayTime.add(times.getString(2).trim());
        }

        times.close();
        // The cursor and database are closed before sorting, so nothing below touches the
        // database.
        db.close();

        // Times are zero-padded HH:mm strings, so string sort gives chronological order, e.g.
        // 05:36 before 06:02.
        Collections.sort(normalTime);
        Collections.sort(holidayTime);

        // firstThreeTimes returns null for fewer than three entries, so a shorter list is kept
        // as it is.
        normalTime = normalTime.size() < 3 ? normalTime : firstThreeTimes(normalTime);
        holidayTime = holidayTime.size() < 3 ? holidayTime : firstThreeTimes(holidayTime);

        // When both day types share the same three times, the holiday slot is emptied so the
        // screen shows only one set.
        if (holidayTime.equals(normalTime))
            holidayTime.clear();


        // Slot 2 is kept for layout parity with findLastTrain and is always empty here.
        ArrayList noTime = new ArrayList();
        noTime.clear();

        return new String[][]{
                (String[]) normalTime.toArray(new String[normalTime.size()]), //平日首班車
                (String[]) holidayTime.toArray(new String[holidayTime.size()]), //假日首班車
                (String[]) noTime.toArray(new String[noTime.size()])//沒有
        };


    }

    /**
     * Reads LastTransferTime for the exact ID prefixes of the pair and returns the transTime
     * layout; with no matching row, both slots are empty arrays.
     */
    private String[][] queryTransferTimes(Station startStation, Station endStation) {

        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;


        ArrayList normalTime = new ArrayList();
        ArrayList holidayTime = new ArrayList();

        // Each column holds a comma-separated list of times; rows are ordered by the weekday
        // value.
        Cursor cs = db.query("LastTransferTime", new String[]{"StartStationID", "EndStationID", "weekdaytransfertime", "holidaytransfertime"},
                "(StartStationID like'" + startStation.id + "%')  and " +
                        "(EndStationID like '" + endStation.id + "%')", null, null, null,
                "weekdaytransfertime ASC");
        // Each row overwrites both lists, so only the last row in weekdaytransfertime order
        // survives. Replacing 00: with 24: makes after-midnight times sort last, e.g. 23:50,00:10
        // becomes 23:50 and 24:10.
        while (cs.moveToNext()) {

            //末班車轉車時刻
            normalTime = splitTimes(cs.getString(2).trim().replaceAll("00:", "24:"));
            // When the holiday text equals the weekday text, the holiday slot becomes a single
            // empty string through splitTimes, so the UI falls back to weekday only.
            if (!cs.getString(2).trim().equals(cs.getString(3).trim()))
                holidayTime = splitTimes(cs.getString(3).trim().replaceAll("00:", "24:")); // 假日轉乘
            else
                holidayTime = splitTimes("null");


        }
        cs.close();
        db.close();


        // Sorting happens after the 24: rewrite, so an after-midnight transfer ends up last.
        Collections.sort(normalTime);
        Collections.sort(holidayTime);


        return new String[][]{
                (String[]) normalTime.toArray(new String[normalTime.size()]),//周間
                (String[]) holidayTime.toArray(new String[holidayTime.size()])//假日

        };

    }

    /**
     * Looks up the stored path string for the pair, restricted to routes flagged as both shortest
     * time and shortest transfer, and keeps the lowest timeNo.
     */
    private String queryRoutePath(Station startStation, Station endStation) {

        String in = startStation.id;
        String out = endStation.id;

        dbm.openDatabase();
        // Matches are exact on EntryStation and ExitStation, unlike the prefix LIKE used in the
        // train-time queries.
        Cursor cs = dbm.database.query("Route", new String[]{"RoutePath"}, "EntryStation='" + in + "' and ExitStation='" + out + "' " +
                "and isSHORTTIME='Y' and isshorttransmit='Y'", null, null, null, "timeNo  ASC");


        // Returns the trimmed path of the first row, or null when no route is stored; callers call
        // substring on the result straight away.
        if (cs.getCount() > 0) {
            cs.moveToFirst();
            String path = cs.getString(0).trim();
            cs.close();
            dbm.database.close();
            return path;

        } else {
            cs.close();
            dbm.database.close();
            return null;
        }

    }

    /**
     * Keeps the first three entries of an already sorted list, e.g. 05:30, 05:36, 05:42, 05:48
     * gives the first three, and returns null when fewer than three exist.
     */
    private ArrayList firstThreeTimes(ArrayList list) {
        if (list.size() < 3)
            return null;

        ArrayList result = new ArrayList();
        String t;

        for (int i = 0; i < 3; i++) {
            t = (String) list.get(i);
            result.add(t);
        }

        return result;

    }

    /**
     * Turns the live service details into NextTrain objects in detail order, one per detail, and
     * writes the service's error text into errStatement as a side effect.
     */
    private List buildNextTrains(TrainTime trainTimesInfo, List<TrainTimeDetail> trainTimeDetails) {


        List nextTrains = new ArrayList();

        // getNoservice must not be null here; only a value containing YES stores the error
        // statement.
        if (trainTimesInfo.getNoservice().contains("YES")) {
            errStatement = trainTimesInfo.getErrStatement();
        } else {
            errStatement = "";
        }

        String stnname = trainTimesInfo.getStationname().trim();


        // At these listed station names a zero countdown reads 即將發車 (departing soon) instead of
        // 列車進站 (train arriving), in every branch below that checks isOutlySt.
        boolean isOutlySt = stnname.equals("淡水站") || stnname.equals("象山站") || stnname.equals("蘆洲站")
                || stnname.equals("迴龍站") || stnname.equals("南勢角站") || stnname.equals("新店站")
                || stnname.equals("松山站") || stnname.equals("小碧潭站") || stnname.equals("頂埔站")
                || stnname.equals("動物園站") || stnname.equals("南港展覽館站") || stnname.equals("新北產業園區站");


        // trainTimeDetails and trainTimesInfo must be non-null; every detail yields exactly one
        // entry, so output size equals input size.
        for (TrainTimeDetail trainTimeDetail : trainTimeDetails) {

            NextTrain nextTrain = new NextTrain();

            nextTrain.line = trainTimeDetail.getDestination().trim();

            nextTrain.stnid = trainTimeDetail.getStnid();
            nextTrain.tripno = trainTimeDetail.getTripno();

            nextTrain.line = STUtil.Companion.setDestDetail(
                    STUtil.Companion.setDestDetail(
                            STUtil.Companion.setDestDetail(
                                    STUtil.Companion.setDestDetail(
                                            STUtil.Companion.setDestDetail(nextTrain.line, 0, new String[]{"淡水站", "北投站"}),
                                            0, new String[]{"頂埔站", "亞東醫院站"}),
                                    0, new String[]{"新店站", "台電大樓站"}),
                            0, new String[]{"象山站", "大安站"}),
                    0, new String[]{"大坪林", "新北產業園區"});

            nextTrain.img = STUtil.Companion.getDestIMG(trainTimeDetail.getStnid().trim());


            // The destination name drops every 站 character except for 台北車站, so 淡水站 becomes 淡水;
            // this trimmed value is what nextTrain.line finally holds.
            String line = trainTimeDetail.getDestination().trim();

            if (!line.equals("台北車站")) {
                line = line.replace("站", "");
            }

            // At 忠孝復興站, a train bound for 南港展覽館站 from platform M or BL1 is always labelled 南港展覽館.
            if (stnname.equals("忠孝復興站") && ((trainTimeDetail.getPlatform().trim().equals("M") && trainTimeDetail.getDestination().trim().equals("南港展覽館站")) || (trainTimeDetail.getPlatform().trim().equals("BL1") && trainTimeDetail.getDestination().trim().equals("南港展覽館站"))))
                line = "南港展覽館";

            nextTrain.line = line;
            nextTrain.TID = trainTimeDetail.getTID();
            nextTrain.PVID = trainTimeDetail.getPVID();

            // The countdown string is decoded in order: zero values, then fixed starred markers,
            // then the -2 prefixed form, and finally an mm:ss countdown adjusted by diffsec.
            String countdown = trainTimeDetail.getCountdown().trim();

            // Both 00:00 and -1 mean the train is at the platform; the 大坪林 to 新北產業園區 pair is also
            // labelled departing soon.
            if (countdown.equals("00:00") || countdown.equals("-1")) {
                if (!isOutlySt && !(stnname.contains("大坪林") && line.contains("新北產業園區"))) {
                    nextTrain.time = "列車進站";
                } else
                    nextTrain.time = "即將發車";
            } else if (countdown.equals("59:05*") || countdown.equals("59:40*")) {
                // The starred markers are fixed service codes mapped to text: 59:05* and 59:40*
                // give 詳見通知, 59:50* gives 營運時間已過, 59:59* gives 擷取資料中.
                nextTrain.time = "詳見通知";
            } else if (countdown.equals("59:50*")) {
                nextTrain.time = "營運時間已過";
            } else if (countdown.equals("59:59*")) {
                nextTrain.time = "擷取資料中";
            } else {
                //倒數以 -2 開頭時，依相差秒數給定代碼
                if (countdown.startsWith("-2")) {
                    // The part after the first colon is compared with diffsec, e.g. -2:30 with
                    // diffsec 10 gives 30 > 10 and the code 06:01; a smaller value gives 06:03 and
                    // equality 06:07.
                    String[] countdownInfo = countdown.split(":");
                    int CanTime = Integer.parseInt(countdownInfo[1]);

                    int BusOrTain = Integer.parseInt(trainTimeDetail.getDiffsec().trim());//相差秒數

                    if (CanTime > BusOrTain) {

                        nextTrain.time = "06:01";


                    } else if (BusOrTain > CanTime) {

                        nextTrain.time = "06:03";

                    } else {

                        nextTrain.time = "06:07";

                    }

                } else {

                    // The remaining countdowns are mm:ss strings such as 02:48.
                    String[] time = countdown.trim().split(":");


                    // Between 大坪林 and 新北產業園區 a countdown under 40 seconds shows departing soon;
                    // the station checks run first, so time[1] is only read for that pair.
                    if (((stnname.contains("大坪林") && line.contains("新北產業園區"))
                            || (stnname.contains("新北產業園區") && line.contains("大坪林")))
                            && (((Integer.parseInt(time[0]) * 60) + Integer.parseInt(time[1])) < 40)) {

                        nextTrain.time = "即將發車";

                    } else if (time.length < 2) {

                        // A countdown with no colon yields the code 06:00.
                        nextTrain.time = "06:00";

                    } else {

                        try {
                            // Seconds left are the countdown minus diffsec, e.g. 02:48 with
                            // diffsec 9 gives 168 - 9 = 159; a non-numeric part throws and lands
                            // in the catch below.
                            int leaveSec = (Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])) - Integer.parseInt(trainTimeDetail.getDiffsec().trim());


                            // Under 20 seconds left, the train is shown as arriving, or departing
                            // soon at the listed stations.
                            if (leaveSec < 20 && leaveSec >= 0) {

                                if (!isOutlySt) {
                                    nextTrain.time = "列車進站";
                                } else
                                    nextTrain.time = "即將發車";

                            } else if (leaveSec < 0) {


                                // When diffsec exceeds the countdown, the raw countdown decides:
                                // at most 20 seconds shows arriving or departing, otherwise the
                                // original string is shown unchanged.
                                int TrainTime = (Integer.parseInt(time[0]) * 60) + Integer.parseInt(time[1]);//列車的時間

                                if (!isOutlySt) {
                                    if (TrainTime <= 20) {//20秒內就是列車進站
                                        nextTrain.time = "列車進站";
                                    } else
                                        nextTrain.time = countdown;

                                } else {
                                    if (TrainTime <= 20) {//20秒內就是即將發車
                                        nextTrain.time = "即將發車";
                                    } else
                                        nextTrain.time = countdown;
                                }

                            } else if (leaveSec > 900) {
                                // More than 900 seconds left shows a fetching-data text instead of
                                // a countdown.
                                nextTrain.time = "資料擷取中...";

                            } else {

                                //向下取5的倍數
                                leaveSec = leaveSec - leaveSec % 5;


                                //將秒數整理成 分:秒 格式
                                int hr = leaveSec / 60;
                                // hr actually holds minutes and min seconds; with the 159 example,
                                // rounding down to 155 gives 2 and 35, shown as 02:35.
                                int min = leaveSec % 60;
                                nextTrain.time = String.format("%02d", hr) + ":" + String.format("%02d", min);
                            }


                        } catch (Exception e) {
                            // Any parse failure in this block leaves 暫無資料 as the text, and the
                            // loop goes on with the next detail.
                            nextTrain.time = "暫無資料";
                            e.printStackTrace();
                        }
                    }

                }
            }

            nextTrains.add(nextTrain);

        }
        return nextTrains;
    }

    /**
     * Fills the fare, trip-time and first and last train fields synchronously on the calling
     * thread; in and out are station ID strings from the intent.
     */
    private void loadTripPlan(String in, String out) {

        // A new DBManager is created on every call, so this must run before requestTrainTimeTable
        // or any other method that reads dbm.
        dbm = new DBManager(this);


        Station stationOne = Station.getStationbyID(in);

        // Both Station objects go to queryPrices first, which may rewrite their id, so the first,
        // last and transfer queries that follow see the rewritten IDs.
        Station stationTwo = Station.getStationbyID(out);


        // 查詢起訖站的票價與旅程時間
        list_price_time = queryPrices(stationOne, stationTwo, 0);
        //[FULLPRICE,CARDPRICE,DISCOUNT,TIME,TIME,LESSSTATION,SHORTTIME,ROUTEDESC,ROUTEPATH,ROUTEPATH,ROUTEstations,ROUTEdesc]


        //首末班車
        firstTime = queryFirstTrainTimes(stationOne, stationTwo);
        lastTime = findLastTrain(stationOne, stationTwo);
        transTime = queryTransferTimes(stationOne, stationTwo);


        // Uses indexes 0 and 2 of the price row; a pair with no routeprice row makes queryPrices
        // return null, so a row is required.
        fullprice.setText(list_price_time[0].toString());
        fullprice.setContentDescription("全票票價" + list_price_time[0].toString() + "元");

        discountprice.setText(list_price_time[2]);
        discountprice.setContentDescription("敬老/愛心票價" + list_price_time[2].toString() + "元");


        priceinfo.setOnClickListener(v -> showPriceInfo(v));

        // Only a non-empty weekday first-train list sets the text and the time in the content
        // description.
        if (firstTime[0].length > 0) {
            if (firstTime[0][0] != null) {
                first1.setText(firstTime[0][0]);
            }
        }

        first1.setContentDescription("首班車時刻" + (firstTime[0].length > 0 ? firstTime[0][0] : ""));

        // A stored last-transfer time takes priority; the last-train table is used only when slot
        // 0 is empty or holds the empty marker from splitTimes.
        if (transTime[0].length != 0 && !transTime[0][0].equals("")) {

            if (transTime[0].length > 0) {

                if (transTime[0][0] != null) {

                    // Hours 24 and 25 are turned back into 00 and 01 for display, e.g. 24:10 shows
                    // as 00:10.
                    last1.setText(transTime[0][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    last1.setContentDescription("末班車時刻" + transTime[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));

                }
            }

        } else {

            if ((lastTime[1] != null && lastTime[1].length > 0 && !lastTime[1][0].equals(""))) {
                lastTime[1][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:");
            }

            if ((lastTime[2] != null && lastTime[2].length > 0 && !lastTime[2][0].equals(""))) {

                if (lastTime[2][0] != null) {
                    last1.setText(lastTime[1][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    last1.setContentDescription("末班車時刻" + lastTime[1][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }

                if (lastTime[2][1] != null) {
                    last1.setText(lastTime[1][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    last1.setContentDescription("末班車時刻" + lastTime[1][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                if (lastTime[2][2] != null) {

                    last1.setText(lastTime[1][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    last1.setContentDescription("末班車時刻" + lastTime[1][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
            }

            // Each following check overwrites last1, so the shown value is the last non-null of
            // the three weekday times; sorted ascending, that is the latest, e.g. 23:40, 24:00,
            // 24:20 shows 00:20.
            if (lastTime[0] != null && lastTime[0][0] != null) {

                last1.setText(lastTime[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                last1.setContentDescription("末班車時刻" + lastTime[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
            }

            if (lastTime[0] != null && lastTime[0][1] != null) {
                last1.setText(lastTime[0][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                last1.setContentDescription("末班車時刻" + lastTime[0][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
            }

            if (lastTime[0] != null && lastTime[0][2] != null) {
                last1.setText(lastTime[0][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                last1.setContentDescription("末班車時刻" + lastTime[0][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
            }


            if (lastTime[2] != null && lastTime[2].length > 0 && !lastTime[2][0].equals("")) {

                if (lastTime[1] != null && lastTime[1].length > 0 && !lastTime[1][0].equals("")) {

                }

            } else if (lastTime[1] != null && lastTime[1].length > 0 && !lastTime[1][0].equals("")) {


            }
        }


        // Index 4 holds the trip time in seconds and is rounded up to whole minutes, e.g. 1250 s
        // gives 20.83 and shows 21.
        int time = (int) Math.ceil(Math.ceil(Integer.parseInt(list_price_time[4].toString()) / 60.0));// 無條件進位

        trantime.setText(time + "");
        trantime.setContentDescription("旅程時間" + trantime.getText().toString() + "分");


    }

    //呼叫列車時刻表 API 取得旅程各站時刻
    private void requestTrainTimeTable(String EntryStation, String ExitStation) throws JSONException {

        // Timestamp in whole seconds since the epoch; the same value goes into the JSON body, the
        // check code and the header key, so they must stay in step.
        Long timestamp = System.currentTimeMillis() / 1000;
        String Timestamp = String.valueOf(timestamp);
        String[] TextMsg = new String[]{""};

        String encodePre = EntryStation + ExitStation + Timestamp + "metro";
        // The check code is Base64 of entry, exit, timestamp and a fixed suffix; Base64.DEFAULT
        // appends a line break, which trim removes.
        String CheckCode = new String(Base64.encode(encodePre.getBytes(), Base64.DEFAULT)).trim();


        String url = getString(R.string.TrainTimeTable);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("EntryStation", EntryStation);
        jsonObject.put("ExitStation", ExitStation);
        jsonObject.put("Timestamp", timestamp);
        jsonObject.put("CheckCode", CheckCode);
        String json = jsonObject.toString();


        String KeyId = getString(R.string.TrainTimeTable_key) + Timestamp;
        // The header value is built the same way from a string resource plus the timestamp.
        String encodePreKeyId = new String(Base64.encode(KeyId.getBytes(), Base64.DEFAULT)).trim();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(json, JSON);
        Request request = new Request.Builder().addHeader("KHD8YU", encodePreKeyId).url(url).post(body).build();


        Call call = client.newCall(request);
        // enqueue runs both callbacks on an OkHttp worker thread, so every view change below goes
        // through runOnUiThread.
        call.enqueue(new Callback() {

            // A network failure only shows the hint view; the list stays as it was.
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
                runOnUiThread(() -> show());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-success status shows the hint view and a warning dialog whose text differs
                // for 400 (R1), 500 (R2) and other codes, and parsing stops.
                if (!response.isSuccessful()) {
                    response.close();
                    runOnUiThread(() -> show());
                    String errMsg = "";

                    if (response.code() == 400) {
                        errMsg = "資料錯誤，請稍後重試(R1)";
                    } else if (response.code() == 500) {
                        errMsg = "資料錯誤，請稍後重試(R2)";
                    } else {
                        errMsg = "資料錯誤，請稍後重試";
                    }

                    String finalErrMsg = errMsg;
                    runOnUiThread(() -> showfix(finalErrMsg));
                    return;
                } else {
                    // A successful response hides the hint view before parsing, even if parsing
                    // later fails.
                    runOnUiThread(() -> show_hit_tv.setVisibility(View.GONE));
                }


                try {

                    // The body can be read only once, so it is kept in retstring for the Gson
                    // parse below.
                    final String retstring = response.body().string();
                    // 列車到站時間原始資料
                    final ArrayList<String> StationMasterName = new ArrayList<>();
                    final ArrayList<String> StationMasterDestName = new ArrayList<>();
                    final ArrayList<String> StationMasterTripTime = new ArrayList<>();
                    final ArrayList<Integer> StationMasterTransferTime = new ArrayList<>();
                    final ArrayList<String> StationMasterStopId = new ArrayList<>();
                    final ArrayList<String> StationClass = new ArrayList<>();
                    final ArrayList<Integer> StationAllThroughTime = new ArrayList<>();
                    final ArrayList<Integer> StationNumList = new ArrayList<>();
                    final ArrayList<String> StationAllSTSID = new ArrayList<>();
                    final ArrayList<String> StationAllTripTime = new ArrayList<>();
                    final TreeMap SubSTList = new TreeMap();
                    final TreeMap SubTripTimeList = new TreeMap();
                    final TreeMap SubThroughTimeList = new TreeMap();
                    final ArrayList<String> BrIntervalDescList = new ArrayList<>();
                    final TreeMap SubAllTripTimeList = new TreeMap();
                    final TreeMap SubAllSTSIDList = new TreeMap();
                    final ArrayList<String> YellowLineStopID = new ArrayList<>();
                    final ArrayList<String> YellowLine = new ArrayList<>();
                    final ArrayList<String> YellowLineDestName = new ArrayList<>();
                    final ArrayList<String> BrownLineStopID = new ArrayList<>();
                    final ArrayList<String> BrownLine = new ArrayList<>();
                    final ArrayList<String> BrownLineDestName = new ArrayList<>();
                    final ArrayList<String> AllLine = new ArrayList<>();
                    String TempCar = "";
                    Boolean isTurn = false;
                    DateFormat format = new SimpleDateFormat("HH:mm");
                    // Each row of trainTable data is one stop on the journey, in travel order, and
                    // the loop below reads them by index.
                    TrainTable trainTable = new Gson().fromJson(retstring, TrainTable.class);
                    long TotalTime = 0;
                    int StationNum = 0;
                    for (int i = 0; i < trainTable.getData().size(); i++) {
                        Boolean transfer = trainTable.getData().get(i).getTransfer();
                        String line = trainTable.getData().get(i).getline();
                        String stName = trainTable.getData().get(i).getStnCname();
                        String dest = trainTable.getData().get(i).getdestname();
                        Integer travelTime = Integer.valueOf(trainTable.getData().get(i).getTravelTime());
                        Integer transferTime = trainTable.getData().get(i).gettransferTime();
                        String BrIntervalDesc = trainTable.getData().get(i).getbrIntervalDesc();
                        String ArriveTime = trainTable.getData().get(i).getArrivalTime();
                        String DePartureTime = trainTable.getData().get(i).getDepartureTime();
                        String tripId = trainTable.getData().get(i).getTripId();
                        String refTripId = trainTable.getData().get(i).getStopId();
                        // Stop IDs are lowercased so later comparisons such as g01 or bl23 match
                        // whatever case the service sends.
                        String stopId = refTripId.toLowerCase(Locale.ROOT);


                        // An empty time is stored back as 99:99 so later HH:mm parsing of that row
                        // sees a non-empty string, while the local copy becomes one space for the
                        // display lists.
                        if (ArriveTime.isEmpty()) {
                            trainTable.getData().get(i).setArrivalTime("99:99");
                            ArriveTime = " ";
                        }
                        if (DePartureTime.isEmpty()) {
                            trainTable.getData().get(i).setDepartureTime("99:99");
                            DePartureTime = " ";
                        }
                        //將站號中"_"之後的部分去除
                        if (trainTable.getData().get(i).getStopId().contains("_")) {
                            // The cut index comes from the original ID, which has the same length
                            // as its lowercase form, e.g. BL12_1 becomes bl12.
                            if (trainTable.getData().get(i).getStopId().length() > 3) {
                                stopId = stopId.substring(0, trainTable.getData().get(i).getStopId().indexOf("_"));
                            }
                        }
                        TempCar.equals(line);
                        AllLine.add(line);
                        if (ArriveTime.length() <= 0) {
                            trainTable.getData().get(i).setArrivalTime(trainTable.getData().get(i).getDepartureTime());
                        }
                        if (tripId.length() <= 0) {
                            trainTable.getData().get(i).setTripId("0");
                        }
                        if (DePartureTime.length() <= 0) {
                            trainTable.getData().get(i).setDepartureTime(trainTable.getData().get(i).getArrivalTime());
                        }
                        // A transfer row closes the current segment: its accumulated minutes and
                        // stop count are stored, and counting restarts at 1 for the next line.
                        if (transfer) {
                            StationAllThroughTime.add((int) (TotalTime / 60));
                            StationNumList.add(StationNum);
                            TotalTime = 0;
                            StationNum = 1;
                        } else {
                            int nextNum = StationNum + 1;
                            int prevIndex;
                            if (i == 0) {
                                prevIndex = 0;
                            } else {
                                prevIndex = i - 1;
                            }
                            // For ordinary lines the gap between the previous and current arrival
                            // is added in seconds, e.g. 10:02 to 10:05 adds 180; on the first row
                            // the previous row is itself, so the gap is 0.
                            if (!line.equals("Yellow") && !line.equals("Brown")) {
                                if (trainTable.getData().get(prevIndex).getArrivalTime().length() > 0) {
                                    Date d1;
                                    try {
                                        d1 = format.parse(trainTable.getData().get(prevIndex).getArrivalTime());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        d1 = null;
                                    }
                                    Date d2;
                                    try {
                                        d2 = format.parse(trainTable.getData().get(i).getArrivalTime());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        d2 = null;
                                    }

                                    long diffSec = (line.equals("Yellow") && line.equals("Brown") ? 0L : d2.getTime() - d1.getTime()) / 1000;
                                    if (diffSec < 0) {
                                        diffSec += 24 * 60 * 60;
                                    }
                                    TotalTime = TotalTime + diffSec;
                                    if (i != trainTable.getData().size() - 1) {
                                        StationNum = nextNum;
                                    }
                                    StationAllThroughTime.add((int) (TotalTime / 60));
                                    nextNum = StationNum;
                                }
                            } else {
                                // Yellow and Brown rows add a fixed 150 * 60 / 50 = 180 seconds
                                // per stop instead of reading arrival times.
                                int LineTime = 0;
                                if (line.equals("Yellow") || line.equals("Brown")) {
                                    LineTime = 150 * 60 / 50;
                                }
                                TotalTime = TotalTime + LineTime;
                                if (i != trainTable.getData().size() - 1) {
                                    StationNum = nextNum;
                                }
                                StationAllThroughTime.add((int) (TotalTime / 60));
                                nextNum = StationNum;
                            }

                            // StationNumList and StationAllThroughTime gain one entry per row,
                            // which keeps them aligned with StationClass for the sublists taken
                            // later.
                            StationNumList.add(nextNum);
                            StationNum = nextNum;
                        }

                        // The first row is always a master station and uses its departure time;
                        // names get a w prefix at transfer rows, and StationClass gets the same
                        // prefixed name so indexOf can find it later.
                        if (i == 0) {
                            StationMasterTripTime.add(DePartureTime);
                            StationMasterStopId.add(stopId);
                            // At the first row both transferTime branches do the same work, so a
                            // negative transferTime adds the stop to StationClass and the trip
                            // times but not to the master lists.
                            if (transferTime > 0) {
                                if (transfer) {
                                    Integer Waittime = transferTime / 60;//(m)
                                    StationMasterTransferTime.add(Waittime);
                                    StationMasterName.add("w" + stName);
                                    StationMasterDestName.add("w" + dest);
                                    StationClass.add("w" + stName);
                                } else {
                                    StationMasterTransferTime.add(travelTime / 60);
                                    StationClass.add(stName);
                                    StationMasterName.add(stName);
                                    StationMasterDestName.add(dest);
                                }
                            } else if (transferTime == 0) {
                                if (transfer) {
                                    Integer waitTime = transferTime / 60;//(m)
                                    StationMasterTransferTime.add(waitTime);
                                    StationMasterName.add("w" + stName);
                                    StationMasterDestName.add("w" + dest);
                                    StationClass.add("w" + stName);
                                } else {
                                    StationMasterTransferTime.add(travelTime / 60);
                                    StationClass.add(stName);
                                    StationMasterName.add(stName);
                                    StationMasterDestName.add(dest);
                                }
                            }
                            StationAllTripTime.add(DePartureTime);

                        } else {
                            // A later row with a positive transfer time becomes a w-prefixed
                            // master showing its wait in minutes, e.g. 240 seconds shows 4.
                            if (transferTime > 0) {
                                StationMasterName.add("w" + stName);
                                StationMasterDestName.add("w" + dest);
                                StationMasterTransferTime.add(transferTime / 60);
                                StationMasterTripTime.add(ArriveTime);
                                StationMasterStopId.add(stopId);
                                StationClass.add("w" + stName);
                                StationAllTripTime.add(ArriveTime);
                            } else {
                                // A transfer row with no wait time becomes a plain master showing
                                // its travel time in minutes.
                                if (transfer) {
                                    StationMasterName.add(stName);
                                    StationMasterDestName.add(dest);
                                    StationMasterTransferTime.add(travelTime / 60);
                                    StationMasterTripTime.add(ArriveTime);
                                    StationMasterStopId.add(stopId);
                                    StationClass.add(stName);
                                    StationAllTripTime.add(ArriveTime);
                                } else {
                                    // The last row is always a master so the final segment has an
                                    // end point; other rows only extend StationClass and the trip
                                    // times as intermediate stops.
                                    if (i == trainTable.getData().size() - 1) {
                                        StationMasterTripTime.add(ArriveTime);
                                        StationMasterStopId.add(stopId);
                                        if (transferTime > 0) {
                                            if (transfer) {
                                                StationMasterTransferTime.add(transferTime / 60);
                                                StationMasterName.add("w" + stName);
                                                StationMasterDestName.add("w" + dest);
                                                StationClass.add("w" + stName);
                                            } else {
                                                StationMasterTransferTime.add(travelTime / 60);
                                                StationClass.add(stName);
                                                StationMasterName.add(stName);
                                                StationMasterDestName.add(dest);
                                            }

                                        } else if (transferTime == 0) {
                                            if (transfer) {
                                                StationMasterTransferTime.add(transferTime / 60);
                                                StationMasterName.add("w" + stName);
                                                StationMasterDestName.add("w" + dest);
                                                StationClass.add("w" + stName);
                                            } else {
                                                StationMasterTransferTime.add(travelTime / 60);
                                                StationClass.add(stName);
                                                StationMasterName.add(stName);
                                                StationMasterDestName.add(dest);
                                            }
                                        }
                                        if (ArriveTime.length() == 0) {
                                            StationAllTripTime.add(DePartureTime);
                                        } else {
                                            StationAllTripTime.add(ArriveTime);
                                        }
                                    } else {
                                        StationClass.add(stName);
                                        StationAllTripTime.add(ArriveTime);
                                    }
                                }
                            }
                        }

                        //另外記錄 Yellow、Brown 路線的站點
                        if (line.equals("Yellow")) {
                            // YellowLineStopID and BrownLineStopID hold station names, while
                            // YellowLine and BrownLine hold the stop IDs.
                            YellowLineStopID.add(stName);
                            YellowLine.add(stopId);
                            YellowLineDestName.add(dest);

                        }
                        if (line.equals("Brown")) {
                            BrownLineStopID.add(stName);
                            BrownLine.add(stopId);
                            BrownLineDestName.add(dest);
                            BrIntervalDescList.add(BrIntervalDesc);
                        }
                        // StationAllSTSID gets every row's stop ID, so it stays index-aligned with
                        // StationClass.
                        StationAllSTSID.add(stopId);
                        TempCar = line;
                    }


                    // Counting starts at 1 for the last row, which the loop skips; isTurn becomes
                    // true only when every earlier row is Yellow or Brown, e.g. four Yellow rows
                    // give 1 + 3 = 4.
                    int isSame = 1;
                    for (int i = 0; i < AllLine.size() - 1; i++) {
                        if (AllLine.get(i).equals("Yellow")) {
                            isSame = isSame + 1;
                        }
                        if (AllLine.get(i).equals("Brown")) {
                            isSame = isSame + 1;
                        }
                        if (isSame == AllLine.size()) {
                            isTurn = true;
                        }
                    }

                    // For such a journey the master list is cut to the first and last stop of that
                    // line, chosen by the line of the final row; the trip and transfer time lists
                    // are left as built.
                    if (isTurn) {
                        if (TempCar.equals("Yellow")) {
                            StationMasterName.clear();
                            StationMasterStopId.clear();
                            StationMasterDestName.clear();
                            StationMasterName.add(0, YellowLineStopID.get(0));
                            StationMasterName.add(1, YellowLineStopID.get(YellowLineStopID.size() - 1));
                            YellowLineStopID.remove(0);
                            if (!YellowLineStopID.isEmpty()) {
                                YellowLineStopID.remove(YellowLineStopID.size() - 1);
                            }
                            StationMasterStopId.add(0, YellowLine.get(0));
                            StationMasterStopId.add(1, YellowLine.get(YellowLine.size() - 1));
                            StationMasterDestName.add(0, YellowLineDestName.get(0));
                            StationMasterDestName.add(1, YellowLineDestName.get(YellowLineDestName.size() - 1));
                        }

                        if (TempCar.equals("Brown")) {
                            StationMasterName.clear();
                            StationMasterStopId.clear();
                            StationMasterDestName.clear();
                            StationMasterName.add(0, BrownLineStopID.get(0));
                            StationMasterName.add(1, BrownLineStopID.get(BrownLineStopID.size() - 1));
                            BrownLineStopID.remove(0);
                            if (!BrownLineStopID.isEmpty()) {
                                BrownLineStopID.remove(BrownLineStopID.size() - 1);
                            }
                            StationMasterStopId.add(0, BrownLine.get(0));
                            StationMasterStopId.add(1, BrownLine.get(BrownLine.size() - 1));
                            StationMasterDestName.add(0, BrownLineDestName.get(0));
                            StationMasterDestName.add(1, BrownLineDestName.get(BrownLineDestName.size() - 1));
                        }

                    }


                    // 依主要站點切分各段的站點資料
                    for (int i = 0; i < StationMasterName.size(); i++) {
                        if (i + 1 < StationMasterName.size()) {
                            // Each segment runs from one master's first index in StationClass up
                            // to, but not including, the next master's index, e.g. A,B,C,wD,E,F
                            // with masters A,wD,F gives A,B,C then wD,E.
                            List slist2 = StationClass.subList(StationClass.indexOf(StationMasterName.get(i)), StationClass.indexOf(StationMasterName.get(i + 1)));
                            // subList returns views of the backing lists, so those lists must not
                            // change after this point; the TreeMap keys run from 0 to the master
                            // count minus 2.
                            SubSTList.put(i, slist2);

                            List slist3 = StationAllTripTime.subList(StationClass.indexOf(StationMasterName.get(i)), StationClass.indexOf(StationMasterName.get(i + 1)));
                            SubTripTimeList.put(i, slist3);

                            List slist4 = StationNumList.subList(StationClass.indexOf(StationMasterName.get(i)), StationClass.indexOf(StationMasterName.get(i + 1)));
                            SubThroughTimeList.put(i, slist4);

                            List slist5 = StationAllThroughTime.subList(StationClass.indexOf(StationMasterName.get(i)), StationClass.indexOf(StationMasterName.get(i + 1)));
                            SubAllTripTimeList.put(i, slist5);

                            List slist6 = StationAllSTSID.subList(StationClass.indexOf(StationMasterName.get(i)), StationClass.indexOf(StationMasterName.get(i + 1)));
                            SubAllSTSIDList.put(i, slist6);
                        }

                    }

                    // Fetched here on the worker thread because fetchNextTrains does blocking
                    // network calls; it uses the entry station and the first master's destination
                    // name and stop ID.
                    NowCartWeightInfo = fetchCountdownInfo(TripPlanActivity_2024.this, EntryStation, StationMasterDestName.get(0), StationMasterStopId.get(0));
                    String[] finalTranLine = {TempCar};


                    // The adapter is built on the UI thread with the lists parsed above.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            initExpandableList(TripPlanActivity_2024.this, MyFavoriteState.getContext(), StationMasterName, StationMasterDestName, StationMasterTransferTime,
                                    StationMasterTripTime, StationMasterStopId, SubSTList, SubTripTimeList, SubThroughTimeList, SubAllTripTimeList, finalTranLine[0], StationAllThroughTime, SubAllSTSIDList, NowCartWeightInfo, BrIntervalDescList);

                        }
                    });

                    // A second UI runnable then checks the car-load result and may show a warning
                    // dialog.
                    runOnUiThread(new Runnable() {

                        // Shows a warning dialog with the given message; showNoCrowdingData and
                        // showNoCrowdingDataFallback below show a fixed text instead.
                        private void showMessage(String msg) {
                            new SweetAlertDialog(TripPlanActivity_2024.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("提示").setContentText(msg)
                                    .setConfirmText("確定")
                                    .show();
                        }

                        private void showNoCrowdingDataFallback() {
                            new SweetAlertDialog(TripPlanActivity_2024.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("提示").setContentText("目前暫無車廂擁擠度")
                                    .setConfirmText("確定")
                                    .show();
                        }

                        private void showNoCrowdingData() {
                            new SweetAlertDialog(TripPlanActivity_2024.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("提示").setContentText("目前暫無車廂擁擠度")
                                    .setConfirmText("確定")
                                    .show();
                        }

                        public void run() {
                            try {
                                // A dialog appears when the first car-load entry's string form is
                                // at most 198 characters; an empty list or a null list reaches the
                                // catch blocks below instead.
                                if ((NowCartWeightInfo.size() >= 0 || NowCartWeightInfo != null) && NowCartWeightInfo.get(0).toString().length() <= 198) {

                                    TextMsg[0] = "目前暫無車廂擁擠度";
                                    // Starting at any of these listed stop IDs changes the message
                                    // to say that trains at the start station give no car load.
                                    if (StationMasterStopId.get(0).equals("g01") || StationMasterStopId.get(0).equals("g19") ) {
                                        TextMsg[0] = "起站列車不提供車廂擁擠度";
                                    } else if (StationMasterStopId.get(0).equals("bl23") || StationMasterStopId.get(0).equals("bl01")) {
                                        TextMsg[0] = "起站列車不提供車廂擁擠度";
                                    } else if (StationMasterStopId.get(0).equals("r28") || StationMasterStopId.get(0).equals("r02")) {
                                        TextMsg[0] = "起站列車不提供車廂擁擠度";
                                    } else if (StationMasterStopId.get(0).equals("o54") || StationMasterStopId.get(0).equals("o21") || StationMasterStopId.get(0).equals("o01")) {
                                        TextMsg[0] = "起站列車不提供車廂擁擠度";
                                    } else if (StationMasterStopId.get(0).equals("br01")) {
                                        TextMsg[0] = "起站列車不提供車廂擁擠度";
                                    } else {
                                        // Stop IDs y08 to y20 get the message that the circular
                                        // line has no car-load data yet.
                                        if (StationMasterStopId.get(0).equals("y08") || StationMasterStopId.get(0).equals("y09") || StationMasterStopId.get(0).equals("y10") ||
                                                StationMasterStopId.get(0).equals("y11") || StationMasterStopId.get(0).equals("y12") || StationMasterStopId.get(0).equals("y13") ||
                                                StationMasterStopId.get(0).equals("y14") || StationMasterStopId.get(0).equals("y15") || StationMasterStopId.get(0).equals("y16") ||
                                                StationMasterStopId.get(0).equals("y17") || StationMasterStopId.get(0).equals("y18") || StationMasterStopId.get(0).equals("y19") ||
                                                StationMasterStopId.get(0).equals("y20")) {
                                            TextMsg[0] = "環狀線尚未提供車廂擁擠度";

                                        }
                                    }

                                    // Dialogs are skipped while the activity is finishing, since
                                    // showing a window for a finishing activity can throw
                                    // BadTokenException.
                                    if (!isFinishing()) {
                                        runOnUiThread(() -> showMessage(TextMsg[0]));

                                    }


                                }
                            } catch (IndexOutOfBoundsException e) {
                                // An empty car-load list or an empty master list lands here and
                                // shows the generic no-data dialog.
                                if (!isFinishing()) {
                                    runOnUiThread(() -> showNoCrowdingData());
                                }

                            } catch (NullPointerException e) {
                                if (!isFinishing()) {
                                    runOnUiThread(() -> showNoCrowdingDataFallback());
                                }
                            }
                        }

                    });


                } catch (WindowManager.BadTokenException e) {
                    // Covers a dialog shown after the window has gone; this and any other parsing
                    // error are only logged, and the list stays empty.
                    Log.d(TAG, "+++ --exception---" + e);

                } catch (Exception e) {
                    Log.d(TAG, "+++ --ex---" + e);

                }

            }
        });


    }

    /**
     * Shows a fixed dialog with the fare rules for the concession fares; it is wired to the price
     * info icon in loadTripPlan.
     */
    private void showPriceInfo(View v) {
        SweetAlertDialog sd = new SweetAlertDialog(this);
        sd.setTitleText("提示");
        sd.setContentText("1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。" +
                "\n\n2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。" +
                "\n\n3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。" +
                "\n");
        TrtcUtil.setMutilLineMesseage(sd, 2, 20);
        sd.show();

    }

    /**
     * Shows a fixed dialog explaining that trip time includes waiting and that rounded segment
     * times may not add up exactly.
     */
    private void showTripTimeInfo(View v) {
        SweetAlertDialog sd = new SweetAlertDialog(this);
        sd.setTitleText("提示");
        sd.setContentText("旅程時間已含等車時間，各段行程時間是每段實際時間四捨五入後的結果，最終旅程時間可能與各段細項加總有差異，僅方便您規劃行程的參考值。" +
                "\n");
        sd.setConfirmText("確認");
        TrtcUtil.setMutilLineMesseage(sd, 2, 7);
        sd.show();

    }

    /**
     * Splits a comma-separated time list and trims each entry, e.g. 21:30, 24:05 gives 21:30 and
     * 24:05.
     */
    private ArrayList splitTimes(String time) {
        ArrayList list = new ArrayList();

        // Null, empty or the literal text null gives a one-element list holding an empty string,
        // which is the marker loadTripPlan checks for.
        if (time == null || time.length() <= 0 || time.equals("null")) {
            list.add("");
            return list;
        }

        String[] times = time.split(",");

        for (String t : times) {
            list.add(t.trim());
        }

        return list;
    }

    /**
     * Mirrors queryFirstTrainTimes against the stationlast table and returns the lastTime layout:
     * null for a null station, and null slots when either day type has fewer than three times.
     */
    public String[][] findLastTrain(Station startStation, Station endStation) {


        if (startStation == null || endStation == null)
            return null;

        Station realEndStation;
        ArrayList normalTime = new ArrayList();
        ArrayList holidayTime = new ArrayList();
        ArrayList net = new ArrayList();

        String[][] endTable = new String[3][];

        String routePath = queryRoutePath(startStation, endStation);

        // Uses sameLineEndStation on the trimmed route path, so this method also needs a Route row
        // for the pair.
        realEndStation = TrtcUtil.sameLineEndStation(routePath.substring(0, routePath.length() - 1));
        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;


        Cursor times;

        //依路線方向決定末班車的查詢條件
        if (realEndStation.id.equals("128") && (!routePath.contains("178") && !routePath.contains("127"))) {
            // Unlike the first-train query, this case accepts only destinations 179 and 174.
            times = db.rawQuery(" select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type " +
                    "from stationlast  where (StationID like'" + startStation.id + "%') and " +
                    "(DestStationID like '179' or DestStationID like '174')" + " order by type,TrainTime ASC", null);
        } else if (startStation.id.equals("010") && realEndStation.id.equals("031") && routePath.contains("009")) {
            // From station 010 towards 031 through 009, only rows whose line equals 文湖線 are read.
            times = db.rawQuery(" select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type " +
                    "from stationlast  where (StationID like'" + startStation.id + "%') and " +
                    "(DestStationID like '031' )and ( line like '文湖線') " + " order by type,TrainTime ASC", null);
        } else if (startStation.id.equals("010") && realEndStation.id.equals("031")) {
            // Without 009 on the path, trains of both lines toward 031 are read.
            times = db.rawQuery(" select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type " +
                    "from stationlast  where (StationID like'" + startStation.id + "%') and " +
                    "(DestStationID like '031' )and ( line like '文湖線%' or line like '板南線%') " + " order by type,TrainTime ASC", null);
        } else {
            // Generic case: every destination ID beginning with the resolved end station's ID.
            times = db.rawQuery(" select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type " +
                    "from stationlast  where (StationID like'" + startStation.id + "%') and " +
                    "(DestStationID like '" + realEndStation.id + "%')" + " order by type,TrainTime ASC", null);
        }

        // Unlike the first-train loop, duplicates are kept here, so the same time listed under
        // several destinations can fill more than one of the three slots.
        while (times.moveToNext()) {
            String t = times.getString(3).trim();
            String s = times.getString(2).replaceAll("00:", "24:");// 00:、01: 改為 24:、25: 以便排序
            s = s.replaceAll("01:", "25:");
            if (t.equals("N")) {
                normalTime.add(s);
            }
            if (t.equals("H")) {
                holidayTime.add(s);
            }
        }
        times.close();
        db.close();


        // After the 24: and 25: rewrite, string order puts 24:05 after 23:55, so the last entries
        // are the latest trains.
        Collections.sort(normalTime);
        Collections.sort(holidayTime);

        // lastThreeTimes returns null for fewer than three times, which leaves all of endTable
        // null below.
        normalTime = lastThreeTimes(normalTime);
        holidayTime = lastThreeTimes(holidayTime);

        net.clear();

        // All three slots are set only when both day types have at least three times; identical
        // lists empty the holiday slot, and slot 2 is always empty.
        if (normalTime != null && holidayTime != null) {
            if (normalTime.equals(holidayTime))
                holidayTime.clear();

            endTable[0] = (String[]) normalTime.toArray(new String[normalTime.size()]);
            endTable[1] = (String[]) holidayTime.toArray(new String[holidayTime.size()]);
            endTable[2] = (String[]) net.toArray(new String[net.size()]);
        }

        return endTable;
    }


    /**
     * Splits each routetable resource entry on commas; each row becomes the split array itself, so
     * its length is the entry's field count, not the 6 allocated.
     */
    public String[][] getRouteInfo() {

        String[] rt = getResources().getStringArray(R.array.routetable);

        String[][] routeTable = new String[rt.length][6];

        for (int i = 0; i < rt.length; i++) {
            String[] r = rt[i].split(",");
            routeTable[i] = r;
        }
        return routeTable;
    }


    // 查詢尾班車只需要其中最後的時間
    private ArrayList lastThreeTimes(ArrayList list) {
        // Returns null for fewer than three entries; otherwise it returns the last three of the
        // sorted list, e.g. five entries give indexes 2 to 4.
        if (list.size() < 3)
            return null;

        ArrayList result = new ArrayList();
        String t;

        // The input must already be sorted, with after-midnight hours rewritten, for these to be
        // the latest trains.
        for (int i = list.size() - 3; i < list.size(); i++) {
            t = (String) list.get(i);
            result.add(t);
        }

        return result;
    }

    /**
     * Order matters: views are bound before loadTripPlan writes to them, and loadTripPlan creates
     * dbm before the timetable request starts its background work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_trip_plan_2024);



        TextView tv_title = (TextView) this.findViewById(R.id.tv_header);
        ImageView iv_back = (ImageView) this.findViewById(R.id.iv_back);
        ImageView iv_home = (ImageView) this.findViewById(R.id.iv_home);
        ImageView iv_Star = (ImageView) this.findViewById(R.id.iv_Star);

        Button back_bt = (Button) findViewById(R.id.back_bt);

        //先給他個值  參數再從intent拿出來
        stationName = "01";
        // Placeholder values only; nothing in this activity reads them again.
        stationID = "02";

        // The intent must carry StartStation and EndStation extras; without extras,
        // getCharSequence would be called on null.
        Bundle bunde = this.getIntent().getExtras();


        stationStart = bunde.getCharSequence("StartStation");
        stationEnd = bunde.getCharSequence("EndStation");

        wv_map_trip = findViewById(R.id.wv_map_trip);
        // Zoom stays enabled while the on-screen zoom buttons are hidden; JavaScript is enabled
        // for the journey map page.
        wv_map_trip.getSettings().setBuiltInZoomControls(true);

        //隱藏WebView的縮放按鈕
        wv_map_trip.getSettings().setDisplayZoomControls(false);
        //WebView支援縮放
        wv_map_trip.getSettings().setSupportZoom(true);

        wv_map_trip.getSettings().setJavaScriptEnabled(true);
        wv_map_trip.setHorizontalScrollBarEnabled(false);
        wv_map_trip.setVerticalScrollBarEnabled(false);

        bottomSheet = findViewById(R.id.bottom_sheet_trip_plan);
        bottomSheetBehavior_TripPlan = BottomSheetBehavior.from(bottomSheet);
        // The sheet opens half expanded, so the map stays partly visible above the details.
        bottomSheetBehavior_TripPlan.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        triptimeinfo = findViewById(R.id.triptimeinfo);
        show_hit_tv = findViewById(R.id.show_hit_tv);



        // The journey map page takes the start and end station IDs as path segments.
        String url = "https://transit-service.example/journeyplanning/" + stationStart + "/" + stationEnd;

        wv_map_trip.loadUrl(url);
        fullprice = this.findViewById(R.id.fullprice);
        discountprice = this.findViewById(R.id.discountprice);
        priceinfo = this.findViewById(R.id.priceinfo);
        trantime = this.findViewById(R.id.trantime);

        first1 = this.findViewById(R.id.first1);
        last1 = this.findViewById(R.id.last1);

        ExpandablelistView = findViewById(R.id.expandable_list);


        triptimeinfo.setOnClickListener(v -> showTripTimeInfo(v));

        // Runs synchronously on the main thread and does the local database work before any
        // network call.
        loadTripPlan(stationStart.toString(), stationEnd.toString());

        try {
            requestNextTrain(stationStart.toString());
            // Starts the asynchronous timetable request; only building the JSON body can throw
            // JSONException, which is just printed.
            requestTrainTimeTable(stationStart.toString(), stationEnd.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The back button simply closes the activity.
        back_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both callbacks are empty; the sheet's behaviour comes only from BottomSheetBehavior.
        bottomSheetBehavior_TripPlan.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


    }

    /**
     * Shows the hint view; the timetable callback calls it through runOnUiThread on failure or an
     * error status.
     */
    private void show() {

        show_hit_tv.setVisibility(View.VISIBLE);

    }

    /**
     * Shows a warning dialog with the given text; it must be called on the UI thread.
     */
    private void showfix(String message) {

        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText(message).setConfirmText("確定").show();
    }

    /**
     * Rebuilds an ID-to-name map from the station_id_lineId resource on every call and returns
     * null for an unknown ID.
     */
    public String stationID2stationName(String stationID) {

        String StationID2name = "";

        String[] station_id_lineId = getResources().getStringArray(R.array.station_id_lineId);

        Map<String, String> maps = new HashMap<>();

        // Each entry is split at its first comma, so a name may itself contain commas.
        for (String id : station_id_lineId) {

            String name = id.substring(id.indexOf(",") + 1);
            String ID = id.substring(0, id.indexOf(","));

            maps.put(ID, name);
        }

        StationID2name = maps.get(stationID);

        return StationID2name;
    }

    /**
     * Inverse of stationID2stationName; when two entries share a name, the later entry's ID wins
     * because put overwrites.
     */
    public String stationName2stationID(String stationname) {

        String StationName2ID = "";

        String[] station_id_lineId = getResources().getStringArray(R.array.station_id_lineId);

        Map<String, String> maps = new HashMap<>();

        for (String id : station_id_lineId) {

            String name = id.substring(id.indexOf(",") + 1);
            String ID = id.substring(0, id.indexOf(","));

            maps.put(name, ID);

        }

        StationName2ID = maps.get(stationname);

        return StationName2ID;
    }

    /**
     * Reads the v3 resource and keeps only entries whose name matches the argument exactly, so the
     * map holds at most one key.
     */
    public String stationName2stationIDV3(String stationname) {

        String StationName2ID = "";

        String[] station_id_lineId = getResources().getStringArray(R.array.station_id_lineIdv3);

        Map<String, String> maps = new HashMap<>();

        for (int i = 0; i < station_id_lineId.length; i++) {

            String ID = station_id_lineId[i].substring(0, station_id_lineId[i].indexOf(","));
            // replace removes every occurrence of the ID followed by a comma, then trims; the last
            // matching entry decides the returned ID.
            String name = station_id_lineId[i].replace(ID + ",", "").trim();
            if (stationname.equals(name)) {
                maps.put(name, ID);
            }
        }

        StationName2ID = maps.get(stationname);

        return StationName2ID;
    }

    /**
     * Despite its name, this keys the map on the first field of each stationnumber entry and
     * returns the second field upper-cased.
     */
    public String stationNameGetstationID(String stationname) {

        String StationName2ID = "";

        String[] station_id_lineId = getResources().getStringArray(R.array.stationnumber);

        Map<String, String> maps = new HashMap<>();

        for (String id : station_id_lineId) {

            String name = id.substring(id.indexOf(",") + 1);
            String ID = id.substring(0, id.indexOf(","));

            maps.put(ID, name);

        }

        StationName2ID = maps.get(stationname);

        // The argument must be a key present in the resource, since the lookup result is
        // upper-cased directly.
        return StationName2ID.toUpperCase();
    }

    /**
     * Reads the routeprice row for the pair with the lowest TIME and returns its columns as text,
     * or null when the pair has no row.
     */
    protected CharSequence[] queryPrices(Station stationOne, Station stationTwo, int isCard) {

        dbm.openDatabase();

        SQLiteDatabase db = dbm.database;


        // The passed Station objects themselves get their id rewritten (200 to 036, 204 to 047,
        // 211 to 123), so callers see the new IDs afterwards.
        if (stationTwo.id.trim().equals("200")) stationTwo.id = "036";
        else if (stationTwo.id.trim().equals("204")) stationTwo.id = "047";
        else if (stationTwo.id.trim().equals("211")) stationTwo.id = "123";

        if (stationOne.id.trim().equals("200")) stationOne.id = "036";
        else if (stationOne.id.trim().equals("204")) stationOne.id = "047";
        else if (stationOne.id.trim().equals("211")) stationOne.id = "123";


        // The result array follows this column list, including the repeated TIME and ROUTEPATH
        // columns, so index 4 is a second copy of TIME.
        Cursor cs = db.query("routeprice", new String[]{"FULLPRICE", "CARDPRICE", "DISCOUNT",
                "TIME", "TIME", "LESSSTATION", "SHORTTIME", "ROUTEDESC", "ROUTEPATH", "ROUTEPATH", "ROUTEstations", "ROUTEdesc"}, "ENTRYSTATION='" + stationOne.id.toString() + "' and EXITSTATION='" + stationTwo.id.toString() + "'", null, null, null, "TIME ASC");
        // Only the first row is read; because of the ordering, that is the fastest stored route.
        if (cs.moveToNext()) {
            CharSequence[] prices = new CharSequence[cs.getColumnCount()]; // 票價、時間與路線呈現的資料

            // 查詢不到便回傳空陣列
            if (cs.getCount() == 0) {
                return prices;
            }

            for (int i = 0; i < cs.getColumnCount(); i++) {
                prices[i] = cs.getString(i);

            }

            // All return paths give the same first row and close the cursor and database; the
            // SHORTTIME and LESSSTATION checks against isCard do not change the result.
            if (prices[6].toString().equals("Y") && isCard == 0) {
                cs.close();
                db.close();
                return prices;
            }

            if (prices[6].toString().equals("N") && prices[5].toString().equals("Y") && isCard == 1) {
                cs.close();
                db.close();
                return prices;
            }
            cs.close();
            db.close();
            return prices;
        } else {
            cs.close();
            db.close();
            return null;
        }
    }

    /**
     * Builds a new adapter from the parsed timetable lists each time it is called and attaches it
     * to the expandable list.
     */
    private void updateExpandableList(Context ctx, ArrayList StationMasterName, ArrayList StationMasterDestName, ArrayList StationMasterTransferTime,
                                      ArrayList StationMasterTripTime, ArrayList StationMasterStopId, TreeMap SubSTList, TreeMap SubTripTimeList,
                                      TreeMap SubThroughTimeList, TreeMap SubAllTripTimeList, String tranLine, ArrayList StationAllThroughTime,
                                      TreeMap SubAllSTSIDList, List NowItems, ArrayList brNextDescList) {

        adapter = new IndicatorExpandableListAdapter(ctx, StationMasterName, StationMasterDestName, StationMasterTransferTime, StationMasterTripTime, StationMasterStopId, SubSTList, SubTripTimeList, SubThroughTimeList, SubAllTripTimeList, tranLine, StationAllThroughTime, SubAllSTSIDList, NowItems, brNextDescList);


        ExpandablelistView.setAdapter(adapter);


        //Available listeners for expandablelistview
        ExpandablelistView.setOnGroupClickListener((parent, v, groupPosition, id) -> {

            // Returning false lets the list expand or collapse the group as usual.
            return false;
        });

        // Returning true consumes child clicks, so tapping a stop does nothing.
        ExpandablelistView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> true);

    }

    /**
     * Runs blocking network calls and must stay off the main thread; it returns a list with at
     * most one car-load entry, or null.
     */
    private List fetchNextTrains(String stationID, String destId, String stopId) {
        String responseText = "";
        List mCardWeightInfo = null;

        try {
            // An empty response from requestNextTrain, for example after a network failure, skips
            // straight to the null return.
            responseText = requestNextTrain(stationID);

            //if there is a result, process the result here
            if (!responseText.equals("")) {
                //document the response in json format

                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                        }.getType(), new ObjectTypeAdapter())
                        .create();

                // WS_Response is parsed with a Gson that reads Map types through ObjectTypeAdapter;
                // its data is then serialised again and read into TrainTime and a TrainTimeDetail
                // list.
                WS_Response wsRes = gson.fromJson(responseText, WS_Response.class);

                //if the execution was successful, build the train array
                if (wsRes != null)
                    if (wsRes.status) {
                        TrainTime trainTimesInfo = new Gson().fromJson(gson.toJson(wsRes.data), TrainTime.class);
                        Type listType = new TypeToken<List<TrainTimeDetail>>() {
                        }.getType();


                        List<TrainTimeDetail> trainTimeDetails = new Gson().fromJson(gson.toJson(trainTimesInfo.getDetails()), listType);
                        if (trainTimeDetails.size() > 0) {
                            List nextTrains = buildNextTrains(trainTimesInfo, trainTimeDetails);
                            if (nextTrains.size() > 0) {

                                // The method returns inside the first pass of this loop, so only
                                // the first NextTrain is used.
                                for (Object obj : nextTrains) {
                                    NextTrain nextTrain = (NextTrain) obj;
                                    String trip_number = null;
                                    String PVID = null;
                                    String TID = null;

                                    // trip_number, PVID and TID come from the last detail whose
                                    // destination, without 站, appears in destId; they stay null
                                    // when none matches.
                                    for (int i = 0; i < trainTimeDetails.size(); i++) {
                                        if (destId.contains(trainTimeDetails.get(i).getDestination().replace("站", "").trim())) {
                                            trip_number = trainTimeDetails.get(i).getTripno();
                                            PVID = trainTimeDetails.get(i).getPVID();
                                            TID = trainTimeDetails.get(i).getTID();
                                        }
                                    }

                                    //站號+車箱要注意！
                                    CartWeightInfo mCartCountDownInfo = null;
                                    SpannableString line_tw = null;
                                    String lineText = nextTrain.line.trim();
                                    line_tw = new SpannableString(lineText.trim());

                                    Station destination;
                                    if (lineText.contains("(")) {
                                        // The span only styles characters 2 to 4; toString gives
                                        // back the plain text, so the lookup sees the same string
                                        // as lineText.
                                        line_tw.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        destination = Station.getStationbyName_forDest(line_tw.toString().trim());
                                    } else
                                        destination = Station.getStationbyName_forDest(lineText);

                                    // Sends a usage log tagged with the station ID before the
                                    // car-load request.
                                    SingleHttpClient.sendLog(this.getApplicationContext(), "57-" + stationID);


                                    // Starts from the train's own stop ID in lowercase; the rules
                                    // below swap in another stop ID for some stations and
                                    // destinations.
                                    String stationStopId = nextTrain.stnid.trim().toLowerCase().toLowerCase();


                                    //部分車站依目的地改用指定的站號查詢車廂資訊
                                    if (stationID.equals("009") && (destination.name.equals("松山") || destination.name.equals("新店"))) {
                                        // At station 009, trains towards 松山 or 新店 are looked up
                                        // under stop g18.
                                        stationStopId = "g18";
                                    }

                                    // At station 010, trains towards 南港展覽館 or 亞東醫院 use bl10 when
                                    // the first master stop is bl15, and br4 otherwise.
                                    if (stationID.equals("010") && (destination.name.equals("南港展覽館") || destination.name.equals("亞東醫院"))) {
                                        if (stopId.equals("bl15")) {
                                            stationStopId = "bl10";
                                        } else {
                                            stationStopId = "br4";
                                        }

                                    }

                                    // At station 011, several destinations all map to stop r08.
                                    if (stationID.equals("011")) {
                                        if (destination.name.contains("往北投/往淡水") || destination.name.contains("象山")) {
                                            stationStopId = "r08";
                                        }
                                        if (destination.name.equals("淡水")) {
                                            stationStopId = "r08";
                                        }
                                    }

                                    // A stop ID with a b that is not bl goes to the callWS_BR
                                    // service, keyed by PVID and TID and parsed under br; all
                                    // others go by trip number and stop ID.
                                    if (stationStopId.contains("b") && !stationStopId.contains("bl")) {
                                        mCartCountDownInfo = TrtcUtil.parseXML1(TrtcUtil.callWS_BR(this, PVID, TID), "br");
                                    } else {
                                        mCartCountDownInfo = TrtcUtil.parseXML1(TrtcUtil.callWS_kao(this, trip_number), stationStopId);
                                    }

                                    // The list stays empty when parsing gives null; otherwise it
                                    // gets one entry tagged with destId.
                                    mCardWeightInfo = new ArrayList();
                                    if(mCartCountDownInfo!=null){
                                        mCartCountDownInfo.setDestName(destId);
                                        mCardWeightInfo.add(mCartCountDownInfo);

                                    }
                                    return mCardWeightInfo;
                                }
                            }

                        }
                    }


            }

            // Reached when the response is empty, the status is false, or there are no details or
            // trains.
            return null;

        } catch (Exception e) {
            // Errors are logged and return mCardWeightInfo, which is null unless the failure came
            // after the list was created.
            Log.e("countdown", e.getMessage());
            return mCardWeightInfo;
        }
    }
}

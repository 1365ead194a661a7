/*
 * Shows a planned journey between two stations: fare, travel time and first and last train times
 * from the local database, then a per-segment route list with cart crowd data once a network reply
 * arrives. onCreate takes both station labels from the intent, runs showRouteInfo synchronously,
 * then calls requestTrainTimeTable, whose TimetableCallback parses the plan off the UI thread,
 * calls fetchCartInfo and posts setupRouteList back. Labels become database codes through
 * lookupStationCode, and each query method opens the main database through dbHelper and closes it
 * before returning. cartWeights is the state shared with the callback and its runnables.
 */
package tw.com.callanex.isf.tripplanmap;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.adapter.StationExpandableAdapter;

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.StationUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.DatabaseHelper;
import tw.com.callanex.isf.util.HttpUtil;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TripPlanActivity extends AppCompatActivity {
    View routeMapView;
    public CharSequence endStation;
    TextView endText;
    /**
     * Columns of the chosen routeprice row in query order: index 0 is the full fare, 2 the
     * discount fare and 4 the TIME value that showRouteInfo converts to minutes.
     */
    CharSequence[] routePrices;
    ImageView priceInfoIcon;
    /**
     * Written by TimetableCallback on its background thread and read on the UI thread by
     * setupRouteList and ShowWarningRunnable; null or empty means no crowd data.
     */
    public List<CartWeightInfo> cartWeights;
    public CharSequence startStation;
    public CharSequence lineId;
    TextView firstTrainText;
    TextView lastTrainText;
    /**
     * Weekday times, holiday times and a third, always empty array, as returned by
     * queryFirstTimes.
     */
    String[][] firstTimes;
    /**
     * Holds the three latest weekday and holiday times in the sortable 24/25-hour form; all three
     * slots stay null when either list has fewer than three times.
     */
    String[][] lastTimes;
    /**
     * Sorted weekday and holiday last-transfer times; a holiday list equal to the weekday one is
     * replaced by a single empty string.
     */
    String[][] transferTimes;
    ExpandableListView routeList;
    StationExpandableAdapter routeAdapter;
    TextView fullPriceText;
    TextView discountPriceText;// 原價和優惠票價TV
    MyFavoriteState favoriteState;
    TextView travelTimeText;// 時間TV
    TextView startText;// 起點站;
    /**
     * Created in showRouteInfo, which must run before any query method that opens the database.
     */
    private DatabaseHelper dbHelper;
    ImageView switchIcon;
    Button planningButton;//規劃行程Btn
    Button resetButton;
    /**
     * Fetches next-train JSON for one station with a POST that carries the station id in the query
     * string; any exception is logged and turned into an empty string, which fetchCartInfo treats
     * as no data.
     */
    private String getNextTrainData(String stnid) {
        String result = "";
        String url = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain) +
                "?stnid=" + stnid;
        try {
            result = HttpUtil.CallWSByHttps_POST(url, null);

        } catch (Exception ex) {
            Log.e("TimeFragment", "callNextTrain" + ex.getMessage());
            result = "";
        }

        return result;
    }

    /**
     * 取得首班車時刻表
     */
    private String[][] queryFirstTimes(Station start, Station dest) {
        // Returns null when either station is null; otherwise it returns up to three weekday
        // times, up to three holiday times and an empty third array.
        if (start == null || dest == null) return null;
        // The route path must exist, because a null or empty path makes the substring call throw;
        // the last character is dropped before the end station is derived.
        String pathstation = queryRoutePath(start, dest);
        String a = pathstation.substring(0, pathstation.length() - 1);
        Station firstDest = AppUtils2.getFirstTrainEndStation(a);
        dbHelper.openMainDatabase();
        SQLiteDatabase db = dbHelper.mainDb;
        ArrayList<String> arrayListN = new ArrayList<>();
        ArrayList<String> arrayListH = new ArrayList<>();

        String query="";
        // Special routes are matched by their end station code and by whether certain codes appear
        // in the path, each choosing different destination filters; the final else may first swap
        // the start or destination station before the generic prefix query.
        if (firstDest.code.equals("128") && !pathstation.contains("178")&& !pathstation.contains("127")) {
            query = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where " +
                    "(StationID like'" + start.code + "%')  and (DestStationID like '179' or DestStationID like '174' or DestStationID like '128')";

        } else if (start.code.equals("010") && firstDest.code.equals("031") && pathstation.contains("009")) {
            query = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '031' )" + "and ( line like '文湖線')";

        } else if (start.code.equals("010") && firstDest.code.equals("031")) {
            query = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '031' )" + "and (line like '文湖線%' or line like '板南線%') ";

        } else if (firstDest.code.equals("071") && !pathstation.contains("066")) {
            query = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where " +
                    "(StationID like'" + start.code + "%') and(DestStationID like '" + firstDest.code + "%' or DestStationID like '064%' )";
        } else if (firstDest.code.equals("099") && !pathstation.contains("101")) {
            query = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '" + firstDest.code + "%' or DestStationID like '011%' )";

        } else if (firstDest.code.equals("076") && !pathstation.contains("079")) {
            query = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '" + firstDest.code + "%' or DestStationID like '080%' )";
        } else {

            if (firstDest.code.equals("128") && pathstation.contains("178")) {
                firstDest = Station.fromCode("174");
            } else if (firstDest.code.equals("128") && pathstation.contains("127")) {
                firstDest = Station.fromCode("179");
            } else if (start.code.equals("083") && pathstation.contains("010")) {
                start = Station.fromCode("083");
                firstDest = Station.fromCode("031");
            } else if (start.code.equals("082") && pathstation.contains("010")) {
                start = Station.fromCode("082");
                firstDest = Station.fromCode("031");
            } else if (start.code.equals("210") && pathstation.contains("083")) {
                start = Station.fromCode("210");
                firstDest = Station.fromCode("036");
            } else if (start.code.equals("209") && pathstation.contains("082")) {
                start = Station.fromCode("209");
                firstDest = Station.fromCode("036");
            } else if (start.code.equals("082") && pathstation.contains("209")) {
                start = Station.fromCode("082");
                firstDest = Station.fromCode("031");
            } else if (start.code.equals("083") && pathstation.contains("210")) {
                start = Station.fromCode("083");
                firstDest = Station.fromCode("076");
            }
            query = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '" + firstDest.code + "%')";
        }


        // Rows come back grouped by type and ordered by time; only N and H rows are kept, and each
        // time only once.
        query += " order by type,TrainTime ASC";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String type = cursor.getString(3).trim();
            if (type.equals("N")) {
                if (!arrayListN.contains(cursor.getString(2).trim())) {
                    arrayListN.add(cursor.getString(2).trim());
                }
            }
            if (type.equals("H")) {
                if (!arrayListH.contains(cursor.getString(2).trim())) {
                    arrayListH.add(cursor.getString(2).trim());
                }
            }
        }
        //關閉游標
        cursor.close();

        //關閉資料庫
        db.close();

        // 排序
        Collections.sort(arrayListN);
        // After sorting, each list keeps its first three times; firstThree returns null for fewer
        // than three, so shorter lists are kept whole, e.g. [06:00, 06:10] stays as it is.
        Collections.sort(arrayListH);

        // 只取前三筆資料
        ArrayList<String> newlist1 = firstThree(arrayListN);
        ArrayList<String> newlist2 = firstThree(arrayListH);
        if (newlist1 == null) newlist1 = arrayListN;
        if (newlist2 == null) newlist2 = arrayListH;
        // A holiday list identical to the weekday list is emptied, leaving only the weekday times.
        if (newlist2.equals(newlist1)) {
            newlist2.clear();
        }

        //平日、例假日、發車原則放在一個2維字串
        ArrayList<String> arrayListN2 = new ArrayList<>();
        arrayListN2.clear();

        return new String[][]{newlist1.toArray(new String[newlist1.size()]), newlist2.toArray(new String[newlist2.size()]), arrayListN2.toArray(new String[arrayListN2.size()])};
    }

    /**
     * 取得末班車時刻
     */
    private String[][] queryTransferTimes(Station start, Station dest) {

        // Reads LastTransferTime rows whose ids start with the two station codes; each row
        // overwrites the lists, so only the last row, which has the highest weekday value, counts,
        // and no rows give two empty arrays.
        dbHelper.openMainDatabase();
        SQLiteDatabase db = dbHelper.mainDb;
        // 排序陣列
        ArrayList<String> arrayListN = new ArrayList<>();
        ArrayList<String> arrayListH = new ArrayList<>();

        final Cursor cursor = db.query("LastTransferTime",
                new String[]{"StartStationID", "EndStationID",
                        "weekdaytransfertime", "holidaytransfertime"},
                "(StartStationID like'" + start.code + "%')  and (EndStationID like '" + dest.code + "%')", null,
                null, null, "weekdaytransfertime ASC");

        while (cursor.moveToNext()) {
            // 00: becomes 24: so that times after midnight sort after late-evening ones as
            // strings, e.g. 23:50 before 24:10; showRouteInfo turns them back for display.
            String ListN = cursor.getString(2).trim().replaceAll("00:", "24:");
            arrayListN = splitStations(ListN);
            // Equal weekday and holiday text yields a holiday list holding one empty string.
            if (cursor.getString(2).trim().equals(cursor.getString(3).trim())) {
                arrayListH = splitStations("null");
            } else {
                String ListH = cursor.getString(3).trim().replaceAll("00:", "24:");
                arrayListH = splitStations(ListH);
            }
        }
        cursor.close();

        db.close();
        // 排序
        Collections.sort(arrayListN);
        Collections.sort(arrayListH);

        String[][] strings2D = new String[][]{
                arrayListN.toArray(new String[arrayListN.size()]),
                arrayListH.toArray(new String[arrayListH.size()])};


        return strings2D;
    }

    /**
     * 取得起點站到迄點站的最短路徑字串
     */
    private String queryRoutePath(Station start, Station dest) {
        String startStation;
        String desStation;

        startStation = start.code;
        desStation = dest.code;

        this.dbHelper.openMainDatabase();
        SQLiteDatabase db = dbHelper.mainDb;

        // Takes the RoutePath of the first Route row, by ascending timeNo, that is flagged Y in
        // both short columns; returns null when no row matches.
        final Cursor cursor = db.query("Route", new String[]{"RoutePath"},
                "EntryStation='" + startStation + "' and ExitStation='" + desStation + "' and isSHORTTIME='Y' and isshorttransmit='Y'", null, null, null, "timeNo  ASC");

        String listN = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            listN = cursor.getString(0).trim();
        }
        cursor.close();
        db.close();
        return listN;
    }

    /**
     * 只取起始的前三個
     */
    private ArrayList<String> firstThree(ArrayList<String> list) {
        ArrayList<String> pathList = null;
        // Fewer than three items give null rather than a shorter list, and each caller chooses its
        // own fallback.
        if (list.size() < 3) return pathList;
        pathList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pathList.add(list.get(i));
        }
        return pathList;
    }

    /**
     * 僅擷取最後三班車時刻
     */
    private ArrayList<String> lastThree(ArrayList<String> list) {
        ArrayList<String> pathList = null;
        if (list.size() < 3) return pathList;
        pathList = new ArrayList<>();
        // Starts three from the end, so [a, b, c, d, e] yields [c, d, e]; like firstThree it
        // returns null for fewer than three items.
        for (int i = list.size() - 3; i < list.size(); i++) {
            pathList.add(list.get(i));
        }
        return pathList;
    }

    private List<NextTrain> loadNextTrain(TrainTime trainTime, List<TrainTimeDetail> lstdetail){
        String noservice = trainTime.getNoservice();
        if(noservice.contains("YES")){
            String errstatement = trainTime.getErrStatement();
        }
        //站點名稱
        String stationnamesrc = trainTime.getStationname().trim();
        //這班車資料
        List<NextTrain> listStation = new ArrayList<NextTrain>();

        // 特殊站 is true for the listed station names, where a train at zero countdown is shown as
        // departing rather than arriving.
        boolean 特殊站 = stationnamesrc.equals("淡水站") || stationnamesrc.equals("象山站") ||
                stationnamesrc.equals("蘆洲站") || stationnamesrc.equals("迴龍站") ||
                stationnamesrc.equals("南勢角站") || stationnamesrc.equals("新店站") ||
                stationnamesrc.equals("松山站") || stationnamesrc.equals("小碧潭站") ||
                stationnamesrc.equals("頂埔站") || stationnamesrc.equals("動物園站") || stationnamesrc.equals("南港展覽館站") || stationnamesrc.equals("新北產業園區站");
        // Produces one NextTrain per detail, in detail order, carrying line, stnid, trip number,
        // train ids, a color code and a display time.
        for (TrainTimeDetail trainTimeDetail:lstdetail) {
            NextTrain ws_nextTrain = new NextTrain();
            //終點站名稱
            ws_nextTrain.line = trainTimeDetail.getDestination().trim();
            ws_nextTrain.stnid = trainTimeDetail.getStnid();
            //車次
            ws_nextTrain.tripno = trainTimeDetail.getTripno();

            StationUtils.StationHelper helper = StationUtils.instance;
            //車站名稱顯示字串正規化
            ws_nextTrain.line = helper.formatDestName(ws_nextTrain.line, 0, new String[]{"淡水站", "北投站"});
            ws_nextTrain.line = helper.formatDestName(ws_nextTrain.line, 0, new String[]{"頂埔站", "亞東醫院站"});
            ws_nextTrain.line = helper.formatDestName(ws_nextTrain.line, 0, new String[]{"新店站", "台電大樓站"});
            ws_nextTrain.line = helper.formatDestName(ws_nextTrain.line, 0, new String[]{"象山站", "大安站"});
            ws_nextTrain.line = helper.formatDestName(ws_nextTrain.line, 0, new String[]{"大坪林", "新北產業園區"});
             ws_nextTrain.img = helper.colorCodeOf(trainTimeDetail.getStnid().trim());

            //方向
            String dirname = trainTimeDetail.getDestination().trim();
            // Direction text drops 站 except for 台北車站, which keeps it.
            if (!dirname.equals("台北車站"))
                dirname = dirname.replace("站", "");

            // At 忠孝復興站, a train on platform M or BL1 bound for 南港展覽館站 gets that fixed direction
            // name.
            if(stationnamesrc.equals("忠孝復興站")){
                if(trainTimeDetail.getPlatform().trim().equals("M")
                        && trainTimeDetail.getDestination().trim().equals("南港展覽館站")
                        || trainTimeDetail.getPlatform().trim().equals("BL1")
                        && trainTimeDetail.getDestination().trim().equals("南港展覽館站")){
                    dirname = "南港展覽館";
                }
            }
            ws_nextTrain.line = dirname;

            //車號
            ws_nextTrain.TID = trainTimeDetail.getTID();
            //車廂代碼
            ws_nextTrain.PVID = trainTimeDetail.getPVID();

            String countdown = trainTimeDetail.getCountdown().trim();
            // 00:00 and -1 both mean zero countdown; 特殊站 stations and 大坪林 toward 新北產業園區 show 即將發車,
            // and all others show 列車進站.
            if (countdown.equals("00:00") ||
                    countdown.equals("-1")) {
                if (特殊站 ||
                        (stationnamesrc.contains("大坪林") && dirname.contains("新北產業園區"))) {
                    ws_nextTrain.time = "即將發車";
                } else {
                    ws_nextTrain.time = "列車進站";
                }
            } else if (countdown.equals("59:05*") || countdown.equals("59:40*")) {
                // These starred countdown codes map to fixed messages.
                ws_nextTrain.time = "詳見通知";
            } else if (countdown.equals("59:50*")) {
                ws_nextTrain.time = "營運時間已過";
            } else if (countdown.equals("59:59*")) {
                ws_nextTrain.time = "擷取資料中";
            } else if (countdown.startsWith("-2")) {//表定車
                // For values starting with -2, the part after the colon is compared with diffsec
                // and one of three fixed strings is chosen: greater gives 06:01, smaller 06:03 and
                // equal 06:07.
                int minutes = Integer.parseInt(countdown.split(":")[1]);
                int diffsec = Integer.parseInt(trainTimeDetail.getDiffsec().trim());

                if (minutes > diffsec) {
                    ws_nextTrain.time = "06:01";
                } else if (diffsec > minutes) {
                    ws_nextTrain.time = "06:03";
                } else {
                    ws_nextTrain.time = "06:07";
                }
            } else {
                // Otherwise the countdown is split on colons and the fields are combined as
                // first*60+second.
                String[] time = countdown.trim().split(":");
                // 大坪林站<->新北產業園區站，小於40秒即將發車
                if (((stationnamesrc.contains("大坪林") && dirname.contains("新北產業園區"))
                    || (stationnamesrc.contains("新北產業園區") && dirname.contains("大坪林")))
                        && time.length >= 2 && Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]) < 40) {
                    ws_nextTrain.time = "即將發車";
                } else if (time.length < 2) {
                    // Without a colon the value cannot be combined, so the fixed 06:00 is shown.
                    ws_nextTrain.time = "06:00";
                } else {
                    try {
                        // diffsec is subtracted from the combined countdown; a parse failure
                        // anywhere in this block shows 暫無資料.
                        int min = (Integer.parseInt(time[0]) * 60
                                + Integer.parseInt(time[1])
                                - Integer.parseInt(trainTimeDetail.getDiffsec().trim()));
                        // Results from 0 to 19 show the arrival text, or the departure text at 特殊站
                        // stations.
                        if (min < 20 && min >= 0) {
                            ws_nextTrain.time = 特殊站 ? "即將發車" : "列車進站";
                        } else if (min < 0) {
                            // A negative result is recomputed without diffsec; 20 or less shows
                            // the arrival or departure text, and anything larger shows the raw
                            // countdown.
                            min = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
                            if (特殊站) {
                                ws_nextTrain.time = min <= 20 ?
                                        "即將發車" : countdown;
                            } else {
                                ws_nextTrain.time = min <= 20 ?
                                        "列車進站" : countdown;
                            }
                        } else if (min > 900) {
                            // Values above 900 are shown as still loading.
                            ws_nextTrain.time = "資料擷取中...";
                        } else {
                            // The value is rounded down to a multiple of 5 and split again into
                            // two fields: 01:03 with diffsec 10 gives 53, then 50, shown as 00:50;
                            // 02:37 with diffsec 12 gives 145, shown as 02:25.
                            min = min - min % 5;
                            int h = min / 60;
                            min %= 60;
                            ws_nextTrain.time = String.format("%02d", h) + ":" + String.format("%02d", min);
                        }
                    } catch (Exception ex) {
                        ws_nextTrain.time = "暫無資料";
                        ex.printStackTrace();
                    }
                }
            }

            listStation.add(ws_nextTrain);
        }
        return listStation;
    }

    private void showRouteInfo(String start, String dest) {
        // Only the first four characters of each label, without any slash, form the lookup key, so
        // both labels must be at least four characters long.
        String startbtncode = (start.substring(0, 4).replace("/", "")).trim();
        String destbtncode = (dest.substring(0, 4).replace("/", "")).trim();

        String startStu = lookupStationCode(startbtncode);

        String destStu = lookupStationCode(destbtncode);

        // dbHelper is created here, before any of the query methods below use it.
        dbHelper = new DatabaseHelper(this);

        //車站狀態
        Station stationStr = Station.fromCode(startStu);
        Station stationEnd = Station.fromCode(destStu);

        // Fares are looked up first; queryRoutePrices rewrites certain codes on these same Station
        // objects, so the time queries that follow see the rewritten codes.
        routePrices = queryRoutePrices(stationStr, stationEnd, 0);

        firstTimes = queryFirstTimes(stationStr, stationEnd); // 首班車
        lastTimes = queryLastTimes(stationStr, stationEnd); // 末班車
        transferTimes = queryTransferTimes(stationStr, stationEnd);

        fullPriceText.setText(routePrices[0].toString());
        fullPriceText.setContentDescription("全票票價"
                + routePrices[0].toString() + "元");
        discountPriceText.setText(routePrices[2]);
        discountPriceText.setContentDescription("敬老/愛心票價"
                + routePrices[2].toString() + "元");
        priceInfoIcon.setOnClickListener(this::showPriceInfo);

        // The first-train text changes only when a weekday time exists; otherwise the layout's
        // default text stays.
        if (firstTimes[0].length > 0 && firstTimes[0][0] != null) {
            firstTrainText.setText(firstTimes[0][0]);
        }
        // The accessibility description uses the first weekday time, or an empty string when there
        // is none.
        firstTrainText.setContentDescription("首班車時刻" + (firstTimes[0].length > 0 ? firstTimes[0][0] : ""));


        // With no transfer time the last-train text comes from lastTimes; when a transfer time
        // exists, that time is shown instead.
        if (transferTimes[0].length == 0 || transferTimes[0][0].equals("")) {
            if (lastTimes[1] != null && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                 String lastData = lastTimes[1][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:");
            }
            if (lastTimes[2] != null && lastTimes[2].length > 0 && !lastTimes[2][0].equals("")) {
                if (lastTimes[2][0] != null) {
                    lastTrainText.setText(lastTimes[1][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    lastTrainText.setContentDescription("末班車時刻" + lastTimes[1][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                if (lastTimes[2][1] != null) {
                    lastTrainText.setText(lastTimes[1][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    lastTrainText.setContentDescription("末班車時刻" + lastTimes[1][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }

                if (lastTimes[2][2] != null) {
                    lastTrainText.setText(lastTimes[1][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    lastTrainText.setContentDescription("末班車時刻" + lastTimes[1][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
            }

            // The three assignments run in turn, so the latest of the three weekday times is the
            // one displayed; 24: and 25: turn back into 00: and 01:, e.g. 24:05 shows as 00:05.
            if (lastTimes[0] != null) {
                if (lastTimes[0][0] != null) {
                    lastTrainText.setText(lastTimes[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    lastTrainText.setContentDescription("末班車時刻" + lastTimes[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }

                if (lastTimes[0][1] != null) {
                    lastTrainText.setText(lastTimes[0][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    lastTrainText.setContentDescription("末班車時刻" + lastTimes[0][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }

                if (lastTimes[0][2] != null) {
                    lastTrainText.setText(lastTimes[0][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    lastTrainText.setContentDescription("末班車時刻" + lastTimes[0][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
            }

            if (lastTimes[2] != null && lastTimes[2].length > 0 && !lastTimes[2][0].equals("")) {
                if (lastTimes[1] != null && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                    String lastData = lastTimes[1][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:");
                }
            } else {
                if (lastTimes[1] != null && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                    String lastData = lastTimes[1][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:");
                }
            }
        } else {
            // transferTimes[0][0] is the earliest weekday transfer time because queryTransferTimes
            // sorted the list.
            if (transferTimes[0].length > 0 && transferTimes[0][0] != null) {

                lastTrainText.setText(transferTimes[0][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
                lastTrainText.setContentDescription("末班車時刻" + transferTimes[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
            }
        }



        // Travel time is the route's TIME column divided by 60 and rounded up, e.g. 1530 gives
        // 25.5 and shows 26.
        int totalTime = (int) Math.ceil(Math.ceil(Integer.parseInt(routePrices[4].toString()) / 60.0));
        travelTimeText.setText("" + totalTime);
        travelTimeText.setContentDescription("乘車時間" + totalTime + "分");
    }

    /**
     * Posts the entry and exit codes with a timestamp and a Base64 check code built from both
     * codes, the timestamp and a fixed word; a second Base64 value, made from a resource string
     * plus the timestamp, goes into a request header.
     */
    private void requestTrainTimeTable(String start,String dest) throws JSONException, IOException, ParseException {
        // The timestamp is whole seconds since the epoch and is used in the body, the check code
        // and the header value.
        Long tsLong = System.currentTimeMillis()/1000;
        String ts = tsLong.toString();//timeStamp

        String startbtncode = (start.substring(0, 4).replace("/", "")).trim();
        String destbtncode = (dest.substring(0, 4).replace("/", "")).trim();
        String startStu = lookupStationCode(startbtncode);
        String destStu = lookupStationCode(destbtncode);

        // tripCode becomes the callback's shared status array, which ShowWarningRunnable writes
        // later.
        String[] tripCode = {""};
        //Request_Body
        String orgStr = startStu + destStu + ts + "metro";
        // Base64 flag 0 is the default, which ends the output with a line break, and trim removes
        // it.
        String checkCode = new String(Base64.encode(orgStr.getBytes(), 0)).trim();
        String url1 = getString(R.string.TrainTimeTable);
        JSONObject postData = new JSONObject();
        postData.put("EntryStation", startStu);
        postData.put("ExitStation", destStu);
        postData.put("Timestamp", tsLong);
        postData.put("CheckCode", checkCode);
        String jsonData = postData.toString();
        //Request_Header
        String encodeValue = getString(R.string.TrainTimeTable_key) + tsLong;
        String xkey = new String(Base64.encode(encodeValue.getBytes(), 0)).trim();
        //Request
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(jsonData, JSON);

        Request request = new Request.Builder()
                .addHeader("KHD8YU", xkey)
                .url(url1)
                .post(body)
                .build();
        // enqueue returns at once; TimetableCallback handles the response on OkHttp's worker
        // thread.
        client.newCall(request).enqueue(new TimetableCallback(this, startStu,tripCode));
    }

    /**
     * 顯示票價說明
     */
    private void showPriceInfo(View view) {
        String message = "1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。\n" +
                "\n" +
                "2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。\n" +
                "\n" +
                "3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。" +
                "\n";
        SweetAlertDialog messageDialog = new SweetAlertDialog(this);
        messageDialog.setTitleText("票價說明");
        messageDialog.setContentText(message);
        AppUtils2.styleDialog(messageDialog, 2, 20);
        messageDialog.show();
    }

    private ArrayList<String> splitStations(String listN) {
        ArrayList<String> dataList = new ArrayList<>();

        // null, empty or the literal text null all give a one-item list holding an empty string,
        // so callers always get at least one element; otherwise "23:50, 24:10" becomes [23:50,
        // 24:10].
        if (listN == null || listN.length() <= 0 || listN.equals("null")) {
            dataList.add("");
            return dataList;
        }
        String[] arr = listN.split(",");

        for (int i = 0; i < arr.length; i++) {
            dataList.add(arr[i].trim());
        }
        return dataList;
    }

    //設定路線的方法
    final void setupRouteList(
            Context context,
            ArrayList<String> stop,
            ArrayList<String> stop_Name,
            ArrayList<Integer> totalTime,
            ArrayList<String> nextstops,
            ArrayList<String> nextstops_Name,
            TreeMap<Integer, List<String>> nextStations,
            TreeMap<Integer, List<String>> allnextstations,
            TreeMap<Integer, List<Integer>> transtimes,
            TreeMap<Integer, List<Integer>> caltransfertime,
            String mIntLineId,
            ArrayList<Integer> transcount,
            TreeMap<Integer, List<String>> stationNames,
            List<CartWeightInfo> cartWeights,
            ArrayList<String> mstl) {
        // Called through ShowTripsRunnable on the UI thread; by position, caltransfertime receives
        // the per-segment minutes map, transcount the per-record minutes list and mstl the
        // brown-line interval texts, whatever the parameter names say.
        routeAdapter = new StationExpandableAdapter(context, stop, stop_Name, totalTime, nextstops, nextstops_Name, nextStations, allnextstations, transtimes, caltransfertime, mIntLineId,transcount,stationNames,cartWeights,mstl);
        routeList.setAdapter(routeAdapter);
        // Group clicks return false so the list expands as usual, while child clicks return true
        // and are consumed with no action.
        routeList.setOnGroupClickListener(TripPlanActivity::onGroupClick);
        routeList.setOnChildClickListener(TripPlanActivity::onChildClick);
    }

    private static boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }

    private static boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * Looks up crowd data for the first next train at stationCode; nextDest is the first segment's
     * destination name and mstl the first stop id. Returns null when there is no data, a failed
     * status or no details, and otherwise a list holding at most one CartWeightInfo.
     */
    final List<CartWeightInfo> fetchCartInfo(String stationCode, String nextDest, String mstl) {
        List<CartWeightInfo> cartWeights = null;
        try {
            String cartDataStr;
            cartDataStr = getNextTrainData(stationCode);
            // An empty reply means getNextTrainData failed or returned nothing.
            if (cartDataStr.equals("")) return null;
            Gson gsonWS = new GsonBuilder()
                    .registerTypeAdapter((new TypeToken<Map<String, Object>>() {}).getType(), new ObjectTypeAdapter())
                    .create();
            WS_Response result = gsonWS.fromJson(cartDataStr, WS_Response.class);
            // A null parse result or a false status flag also ends with null.
            if (result == null || !result.status) return null;
            //NextTrain
            Gson gnt = new Gson();
            TrainTime next_data = gnt.fromJson(gsonWS.toJsonTree(result.data), TrainTime.class);
            Type trainType_next = new TypeToken<List<TrainTimeDetail>>(){}.getType();
            List<TrainTimeDetail> lstdetail = gnt.fromJson(gsonWS.toJsonTree(next_data.getDetails()), trainType_next);
            int i;
            if (lstdetail.size() > 0) {
                List<NextTrain> listStation1 = loadNextTrain(next_data,lstdetail);
                if (listStation1.size() <= 0) return null;

                // Only the first NextTrain is used, because the loop body returns at its end.
                for (NextTrain train : listStation1) {
                    String tripNo = null;
                    String PVID = null;
                    String TID = null;
                    // Scans every detail and keeps the last one whose destination, without 站,
                    // appears in nextDest; with no match, the ids stay null.
                    for (i = 0; i < lstdetail.size(); i++) {
                        if (nextDest.contains(lstdetail.get(i).getDestination().replace("站","").trim())) {
                            tripNo = lstdetail.get(i).getTripno();
                            PVID = lstdetail.get(i).getPVID();
                            TID = lstdetail.get(i).getTID();
                        }
                    }
                    //調整站名字體大小
                    String dest = train.line.trim();
                    SpannableString spannableString = new SpannableString(dest);
                    Station stationEnd;

                    if(dest.contains("(")){
                        spannableString.setSpan(new AbsoluteSizeSpan(16,true), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stationEnd = Station.fromName(spannableString.toString().trim());
                    }else {
                        stationEnd = Station.fromName(dest);
                    }

                    String imgName;
                    LogSender.sendLog(this.getApplicationContext(), "57-"+stationCode);
                    // The image code starts as the train's lowercased stnid and is then overridden
                    // for certain station and destination combinations.
                    imgName = train.stnid.trim().toLowerCase().toLowerCase();
                    if (stationCode.equals("009") && (stationEnd.name.equals("松山") || stationEnd.name.equals("新店")))
                        imgName = "g18";
                    if (stationCode.equals("010") && (stationEnd.name.equals("南港展覽館") || stationEnd.name.equals("亞東醫院"))) {
                        if (mstl.equals("bl15")) {
                            imgName = "bl10";
                        } else {
                            imgName = "br4";
                        }
                    }
                    if (stationCode.equals("011")) {
                        if (stationEnd.name.contains("往北投/往淡水") || stationEnd.name.contains("象山"))
                            imgName = "r08";
                        if (stationEnd.name.equals("淡水")) {
                            imgName = "r08";
                        }
                    }
                    CartWeightInfo info;
                    // Codes containing b but not bl are fetched by PVID and TID and filtered with
                    // br; all others are fetched by trip number and filtered with the image code.
                    if(imgName.contains("b") && !imgName.contains("bl")){
                        info = AppUtils2.filterCartWeight(AppUtils2.fetchCartWeightByPvid(this, PVID,TID), "br");
                    }else {
                        info = AppUtils2.filterCartWeight(AppUtils2.fetchCartWeight(this, tripNo), imgName);
                    }
                    // A new list is made each time; when no crowd entry is found it stays empty,
                    // which ShowWarningRunnable shows as no crowd data.
                    cartWeights = new ArrayList<>();
                    if (info != null) {
                        info.setDestName(nextDest);
                        cartWeights.add(info);
                    }
                    return cartWeights;
                }
            }
        } catch (Exception ex) {
            Log.e("countdown", ex.getMessage());
        }
        return cartWeights;
    }

    public String[][] queryLastTimes(Station start, Station dest) {
        // Returns null for a null station; otherwise it returns three slots, all null unless both
        // the weekday and holiday lists have at least three times.
        if (start == null || dest == null) return null;
        String pathstation = queryRoutePath(start, dest);
        String a = pathstation.substring(0, pathstation.length() - 1);
        Station lastDest = AppUtils2.getLastTrainEndStation(a);
        dbHelper.openMainDatabase();
        SQLiteDatabase db = dbHelper.mainDb;
        String query = "";
        String[][] lastTime = new String[3][];
        // 排序陣列
        ArrayList<String> arrayListN = new ArrayList<>();
        ArrayList<String> arrayListH = new ArrayList<>();

        // As in queryFirstTimes, special routes choose different destination filters; every other
        // route uses the derived last-train end station as an id prefix.
        if (lastDest.code.equals("128") && !pathstation.contains("178")  && !pathstation.contains("127") ) {
            query = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '179' or DestStationID like '174')";
        } else if (start.code.equals("010") && lastDest.code.equals("031") && pathstation.contains("009")) {
            query = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '031' )" + "and ( line like '文湖線') ";

        } else if (start.code.equals("010") && lastDest.code.equals("031")) {

            query = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '031' ) and ( line like '文湖線%' or line like '板南線%') ";

        } else {
            query = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                    "(StationID like'" + start.code + "%') and (DestStationID like '" + lastDest.code + "%')";
        }

        query += " order by type,TrainTime ASC";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String type = cursor.getString(3).trim();
            // 00: becomes 24: and 01: becomes 25: so trains after midnight sort last, e.g. 00:10
            // becomes 24:10 and sorts after 23:55; unlike the first-train lists, duplicates are
            // kept.
            String traintime = cursor.getString(2).replaceAll("00:", "24:").replaceAll("01:", "25:");
            if (type.equals("N")) {
                arrayListN.add(traintime);
            }
            if (type.equals("H")) {
                arrayListH.add(traintime);
            }
        }
        //關閉游標
        cursor.close();

        //關閉資料庫
        db.close();

        // 排序
        Collections.sort(arrayListN);

        Collections.sort(arrayListH);
        // 僅擷取最後三班車時刻
        ArrayList<String> listTmpN = lastThree(arrayListN);
        ArrayList<String> listTmpH = lastThree(arrayListH);
        ArrayList<String> arrayListN2 = new ArrayList<>();
        arrayListN2.clear();

        if (listTmpN != null && listTmpH != null) {
            // Identical weekday and holiday lists leave the holiday slot empty, and the third slot
            // is always an empty array.
            if (listTmpN.equals(listTmpH)) listTmpH.clear();
            lastTime[0] = listTmpN.toArray(new String[listTmpN.size()]);
            lastTime[1] = listTmpH.toArray(new String[listTmpH.size()]);
            lastTime[2] = arrayListN2.toArray(new String[arrayListN2.size()]);
        }

        return lastTime;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_plan);
        TextView headerText = findViewById(R.id.tv_header);
        ImageView btnBack = findViewById(R.id.iv_back);
        ImageView btnHome = findViewById(R.id.iv_home);
        ImageView favoriteIcon = findViewById(R.id.iv_Star);

        // lineId is fixed to 02 here and drives the header and the two station icons.
        lineId = "02";

        MetroUi.MetroUtils companion = MetroUi.Companion;
        companion.setupStatusBar(this);
        companion.setupHeader(this, btnBack, btnHome, "捷運路線", headerText, this.lineId.toString(), favoriteIcon, favoriteState, false);
        btnHome.setVisibility(View.INVISIBLE);

        ImageView stationLine1 = findViewById(R.id.stationicon1);
        ImageView stationLine2 = findViewById(R.id.stationicon2);
        AppUtils2.setStationIcons(lineId.toString(), stationLine1, stationLine2, this);
        Bundle bundle = getIntent().getExtras();

        // The intent must carry both StartStation and EndStation; a missing extras bundle throws
        // here.
        this.startStation = bundle.getCharSequence("StartStation");
        this.endStation = bundle.getCharSequence("EndStation");
        this.routeMapView = findViewById(R.id.routemap);

        this.startText = findViewById(R.id.start_et);
        this.endText = findViewById(R.id.end_et);

        FrameLayout searchBareBack = findViewById(R.id.search_bar_view_back_fl);
        favoriteState = (MyFavoriteState) MyFavoriteState.getAppContext().getApplicationContext();
        this.fullPriceText = findViewById(R.id.fullprice);
        this.discountPriceText = findViewById(R.id.discountprice);
        this.priceInfoIcon = findViewById(R.id.priceinfo);
        TableLayout firstTimesGrid = findViewById(R.id.tb_first3);
        this.travelTimeText = findViewById(R.id.trantime);
        LinearLayout routeContent = findViewById(R.id.routecontent);
        this.firstTrainText = findViewById(R.id.first1);
        this.lastTrainText = findViewById(R.id.last1);
        // 設定MAP顯示
        routeMapView.setVisibility(View.VISIBLE);
        routeList = findViewById(R.id.expandable_list);
        // Both labels are shown as they were passed, and their first four characters later become
        // the station lookup key.
        this.startText.setText(this.startStation.toString());
        this.endText.setText(this.endStation.toString());
        headerText.setContentDescription(this.startStation.toString() + "至" + this.endStation.toString());
        // 交換按鈕
        switchIcon = findViewById(R.id.search_switch_bt);
        switchIcon.setVisibility(View.INVISIBLE);

        planningButton = findViewById(R.id.trip_planning_bt);
        planningButton.setVisibility(View.GONE);
        resetButton = findViewById(R.id.trip_planning_reset_bt);
        resetButton.setVisibility(View.GONE);

        // The database-backed summary runs first and synchronously; the timetable request then
        // runs in the background and fills in the route list later.
        showRouteInfo(this.startStation.toString(), this.endStation.toString());

        // Checked exceptions from building the request are only printed, which leaves the route
        // list empty.
        try {
            requestTrainTimeTable(this.startStation.toString(),this.endStation.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 找到起點站、終點站，回傳1維字串
     *
     * @param start 起點站
     * @param dest  終點站
     * @return 回傳1維字串
     */
    protected CharSequence[] queryRoutePrices(Station start, Station dest, int preference) {
        // The rewrite below changes the passed Station objects themselves, so the caller's
        // stations keep the new codes afterwards.
        dbHelper.openMainDatabase();
        SQLiteDatabase db = dbHelper.mainDb;

        //把車站代號中的200/204/211轉為036/047/123
        if (dest.code.trim().equals("200")) {
            dest.code = "036";
        } else if (dest.code.trim().equals("204")) {
            dest.code = "047";
        } else if (dest.code.trim().equals("211")) {
            dest.code = "123";
        }

        if (start.code.trim().equals("200")) {
            start.code = "036";
        } else if (start.code.trim().equals("204")) {
            start.code = "047";
        } else if (start.code.trim().equals("211")) {
            start.code = "123";
        }

        // TIME and ROUTEPATH are both selected twice, so the column indexes shift: index 4 repeats
        // TIME, 5 is LESSSTATION and 6 is SHORTTIME.
        Cursor cursor = db.query("routeprice",
                new String[]{
                        "FULLPRICE",
                        "CARDPRICE",
                        "DISCOUNT",
                        "TIME",
                        "TIME",
                        "LESSSTATION",
                        "SHORTTIME",
                        "ROUTEDESC",
                        "ROUTEPATH",
                        "ROUTEPATH",
                        "ROUTEstations",
                        "ROUTEdesc"},
                "ENTRYSTATION='" + start.code + "' and EXITSTATION='" + dest.code + "'", null,
                null, null, "TIME ASC");


        CharSequence[] listN = null;
        while (cursor.moveToNext()) {
            listN = new CharSequence[cursor.getColumnCount()];
            if (cursor.getCount() != 0) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    listN[i] = cursor.getString(i);
                }
            }
            // Every branch returns after the first row, so the result is the row with the smallest
            // TIME whatever the preference; no rows give null.
            String  a = listN[6].toString();
            if (a.toString().equals("Y") && preference == 0) {
                cursor.close();
                db.close();
                return listN;
            } else if (a.toString().equals("N") && listN[5].toString().equals("Y") && preference == 1) {
                cursor.close();
                db.close();
                return listN;
            }
            cursor.close();
            db.close();
            return listN;
        }
        cursor.close();
        db.close();
        return null;
    }

    public String lookupStationCode(String keyStation) {
        Map StationIdLookup = null;
        // Each resource entry has the form id,key and is split at the first comma and mapped from
        // key to id; the map is rebuilt on every call, a later duplicate key wins, and an unknown
        // key gives null.
        String[] arrayStationID = getResources().getStringArray(R.array.station_id_lineId);
        StationIdLookup = new HashMap<String, String>();
        for (String indexIL : arrayStationID) {
            StationIdLookup.put(indexIL.substring(indexIL.indexOf(",") + 1),
                    indexIL.substring(0, indexIL.indexOf(",")));
        }
        String getStationID = (String) StationIdLookup.get(keyStation);
        if (getStationID == null) return null;
        return getStationID;
    }

}

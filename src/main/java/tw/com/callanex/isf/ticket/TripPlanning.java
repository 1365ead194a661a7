/*
 * Shows a metro trip between two stations: the fares, the first three departures, the last three
 * departures or last transfer times, the travel minutes and the station-by-station route. onCreate
 * resolves both stations from the intent, then calls queryRoutePrice, queryFirstTimes,
 * queryLastTimes and queryTransferTimes in that order, keeps their results in fields, and fills
 * table cells, headings and a route list. Each query method opens the helper's main database and
 * closes it before returning, so every query reopens it. queryRoutePrice also rewrites the ids of
 * the Station objects it receives, and the later queries see those ids. Times after midnight are
 * stored as 24:xx (last trains also 25:xx) so that plain string sorting puts them after 23:xx, and
 * they are mapped back before display.
 */
package tw.com.callanex.isf.ticket;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.route.RouteStationAdapter;
import tw.com.callanex.isf.ticket.Station;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppUtils2;
import app.util.MetroUi;
import app.util.ToastUtil;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.DatabaseHelper;

public class TripPlanning extends AppCompatActivity {
    /**
     * Filled from queryRoutePrice in select-list order: 0 full price, 1 card price, 2 discount, 3
     * and 4 both TIME (onCreate divides index 4 by 60 to get minutes), 5 LESSSTATION, 6 SHORTTIME,
     * 7 route description, 8 and 9 route path, 10 route stations, 11 route description detail.
     * onCreate and buildRouteStations read it by these indices, so changing the select list shifts
     * them.
     */
    CharSequence[] fares;  //路線票價、時間與路徑資訊
    /**
     * firstTimes and lastTimes use row 0 for weekdays, row 1 for holidays and row 2 for Sundays;
     * transferTimes uses rows 0 and 1 only. A lastTimes row can be null, while the rows of
     * firstTimes are arrays that may be empty.
     */
    String[][] firstTimes, lastTimes, transferTimes;
    /**
     * Created in onCreate before any query runs. Every query method opens and closes its mainDb,
     * and onDestroy calls closeMainDb.
     */
    private DatabaseHelper dbHelper;

    /**
     * @param startStation 起始站車站物件
     * @param endStation   目的站車站物件
     * @return 首班時間: 第一維為類別(0:平日, 1:假日, 2:週日), 第二維為前三班車次
     */
    private String[][] queryFirstTimes(Station startStation, Station endStation) {
        // Works in three stages. It looks up the route path and lets
        // AppUtils2.getFirstTrainEndStation choose the destination to search by. It then builds
        // one stationfirst query whose destination filter depends on special station and path
        // combinations. Finally it keeps the distinct weekday ("N") and holiday ("H") times,
        // sorted and cut to the first three. Null stations return null rather than an array.
        if (startStation == null || endStation == null)
            return null;

        String[][] arrReturn = null;
        String sql = "";

        String routePath = queryRoutePath(startStation, endStation);
        if (routePath == null)
            return new String[][]{new String[0], new String[0], new String[0]};
        // The last character of the path is dropped before it is handed over, as queryLastTimes
        // also does. The returned station replaces endStation in every filter below.
        endStation = AppUtils2.getFirstTrainEndStation(routePath.substring(0, routePath.length() - 1));

        // queryRoutePath closed mainDb in the step above, so it has to be opened again here.
        dbHelper.openMainDatabase();
        SQLiteDatabase dbTrtc = dbHelper.mainDb;

        ArrayList<String> nTrainTime = new ArrayList<String>();
        ArrayList<String> hTrainTime = new ArrayList<String>();

        // These branches test endStation after the replacement above. LIKE 'x%' is a prefix match,
        // so an id also matches longer ids that begin with it. The special branches widen the
        // destination to several ids, or narrow the rows by the line column, instead of using
        // endStation alone.
        if (endStation.id.equals("128") && !routePath.contains("178") && !routePath.contains("127"))
            sql = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" + startStation.id + "%')  and (DestStationID like '179' or DestStationID like '174' or DestStationID like '128')";
        else if (startStation.id.equals("010") && endStation.id.equals("031") && routePath.contains("009"))
            sql = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" + startStation.id + "%') and (DestStationID like '031' )and ( line like '文湖線')";
        else if (startStation.id.equals("010") && endStation.id.equals("031"))
            sql = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" + startStation.id + "%') and (DestStationID like '031' )and (line like '文湖線%' or line like '板南線%') ";
        else if (endStation.id.equals("071") && !routePath.contains("066"))
            sql = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" + startStation.id + "%') and(DestStationID like '" + endStation.id + "%' or DestStationID like '064%' )";
        else if (endStation.id.equals("099") && !routePath.contains("101"))
            sql = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" + startStation.id + "%') and (DestStationID like '" + endStation.id + "%' or DestStationID like '011%' )";
        else if (endStation.id.equals("076") && !routePath.contains("079"))
            sql = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" + startStation.id + "%') and (DestStationID like '" + endStation.id + "%' or DestStationID like '080%' )";
        else {
            // In the fallthrough case some combinations first swap in a different start/end pair.
            // For example, end 128 with 178 on the path is searched as end 174. The generic query
            // below is then built from that pair.
            if (endStation.id.equals("128") && routePath.contains("178"))
                endStation = Station.fromId("174");
            else if (endStation.id.equals("128") && routePath.contains("127"))
                endStation = Station.fromId("179");
            else if (startStation.id.equals("083") && routePath.contains("010")) {
                startStation = Station.fromId("083");
                endStation = Station.fromId("031");
            } else if (startStation.id.equals("082") && routePath.contains("010")) {
                startStation = Station.fromId("082");
                endStation = Station.fromId("031");
            } else if (startStation.id.equals("210") && routePath.contains("083")) {
                startStation = Station.fromId("210");
                endStation = Station.fromId("036");
            } else if (startStation.id.equals("209") && routePath.contains("082")) {
                startStation = Station.fromId("209");
                endStation = Station.fromId("036");
            } else if (startStation.id.equals("082") && routePath.contains("209")) {
                startStation = Station.fromId("082");
                endStation = Station.fromId("031");
            } else if (startStation.id.equals("083") && routePath.contains("210")) {
                startStation = Station.fromId("083");
                endStation = Station.fromId("076");
            }

            // Generic case: rows whose start and destination ids begin with the chosen ids.
            sql = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" + startStation.id + "%') and (DestStationID like '" + endStation.id + "%')";
        }

        // Rows come grouped by type and then by time. The Collections.sort calls below give the
        // final order whatever this clause returns.
        sql += " order by type,TrainTime ASC";
        Cursor cursor = dbTrtc.rawQuery(sql, null);


        // Only the types "N" and "H" are kept; rows of any other type are skipped. The contains
        // check stores each time once, so "06:00" returned for two matching destination ids
        // appears only once.
        while (cursor.moveToNext()) { //剔除重複內容
            if (cursor.getString(3).trim().equals("N")) {
                if (!nTrainTime.contains(cursor.getString(2).trim()))
                    nTrainTime.add(cursor.getString(2).trim());
            }

            if (cursor.getString(3).trim().equals("H")) {
                if (!hTrainTime.contains(cursor.getString(2).trim()))
                    hTrainTime.add(cursor.getString(2).trim());
            }
        }

        cursor.close();
        dbTrtc.close();

        //排序
        Collections.sort(nTrainTime);
        // String order works for zero-padded HH:MM, so "05:58" sorts before "06:04".
        Collections.sort(hTrainTime);

        //取班表的前三筆
        nTrainTime = firstThree(nTrainTime);
        // firstThree returns either exactly three entries or none. This lets onCreate read indices
        // 0 to 2 once a row is non-empty.
        hTrainTime = firstThree(hTrainTime);

        // Identical weekday and holiday lists mean there is one schedule. Clearing the holiday
        // list makes onCreate drop the holiday row and use the single heading. Two empty lists are
        // also equal, and clearing them changes nothing.
        if (hTrainTime.equals(nTrainTime))
            hTrainTime.clear();

        // The Sunday row is returned empty on this path.
        ArrayList<String> sundayTime = new ArrayList<String>();
        sundayTime.clear();

        arrReturn = new String[][]{nTrainTime.toArray(new String[nTrainTime.size()]),
                hTrainTime.toArray(new String[hTrainTime.size()]),
                sundayTime.toArray(new String[sundayTime.size()])};

        return arrReturn;
    }

    /**
     * Reads LastTransferTime rows whose ids begin with the given ids and splits the
     * comma-separated weekday and holiday times into sorted lists. Each cursor row overwrites both
     * lists, so only the last row in weekdaytransfertime order counts. With no rows, both arrays
     * come back empty.
     */
    private String[][] queryTransferTimes(Station startStation, Station endStation) {
        dbHelper.openMainDatabase();
        SQLiteDatabase dbTrtc = dbHelper.mainDb;
        ArrayList<String> weekdaytransfertime = new ArrayList<String>();
        ArrayList<String> holidaytransfertime = new ArrayList<String>();

        String stationid = startStation.id;
        String deststationid = endStation.id;

        Cursor cursor = dbTrtc.query("LastTransferTime", new String[]{"StartStationID", "EndStationID", "weekdaytransfertime", "holidaytransfertime"}
                , "(StartStationID like'" + stationid + "%')  and (EndStationID like '" + deststationid + "%')", null, null, null, "weekdaytransfertime ASC");

        while (cursor.moveToNext()) {
            // Replacing "00:" with "24:" puts transfers after midnight last: "23:50,00:05" becomes
            // ["23:50","24:05"]. onCreate maps it back for display.
            weekdaytransfertime = splitTimes(cursor.getString(2).trim().replaceAll("00:", "24:"));
            // When the holiday text equals the weekday text, the holiday list becomes [""] rather
            // than empty. onCreate reads "" at index 0 as "no separate holiday time".
            if (!cursor.getString(2).trim().equals(cursor.getString(3).trim()))
                holidaytransfertime = splitTimes(cursor.getString(3).trim().replaceAll("00:", "24:"));
            else
                holidaytransfertime = splitTimes("null");
        }

        cursor.close();
        dbTrtc.close();

        Collections.sort(weekdaytransfertime);
        Collections.sort(holidaytransfertime);

        return new String[][]{weekdaytransfertime.toArray(new String[weekdaytransfertime.size()]),
                holidaytransfertime.toArray(new String[holidaytransfertime.size()])};
    }

    /**
     * Null, empty or the literal text "null" gives a one-element list holding "", never an empty
     * list. Otherwise each comma-separated piece is trimmed, so " 23:40, 24:10" becomes
     * ["23:40","24:10"].
     */
    private ArrayList<String> splitTimes(String times) {
        ArrayList<String> alreturn = new ArrayList<String>();
        if (times != null && times.length() > 0 && !times.equals("null")) {
            String[] stringArray = times.split(",");
            for (String sSplit : stringArray) {
                alreturn.add(sSplit.trim());
            }
        } else
            alreturn.add("");

        return alreturn;
    }

    /**
     * @param entrance 起站
     * @param destno   目的站
     * @return 路線票價、時間及路徑資訊
     */
    protected CharSequence[] queryRoutePrice(Station entrance, Station destno, int timeto_lessstation) {

        // Returns the routeprice row with the lowest TIME for the pair, as strings in select-list
        // order, or null when no row exists. Ids 200, 204 and 211 are first mapped to 036, 047 and
        // 123.
        dbHelper.openMainDatabase();
        SQLiteDatabase dbTrtc = dbHelper.mainDb;

        // The remap writes to the Station objects themselves. In onCreate the same startStation
        // and endStation therefore carry the remapped ids into every later query, including
        // queryRouteMinutes.
        if (destno.id.trim().equals("200"))
            destno.id = "036";
        else if (destno.id.trim().equals("204"))
            destno.id = "047";
        else if (destno.id.trim().equals("211"))
            destno.id = "123";

        if (entrance.id.trim().equals("200"))
            entrance.id = "036";
        else if (entrance.id.trim().equals("204"))
            entrance.id = "047";
        else if (entrance.id.trim().equals("211"))
            entrance.id = "123";
        CharSequence[] strReturnValue = null;
        int columnsCount = 0;

        strReturnValue = null;

        // TIME and ROUTEPATH are each selected twice, giving twelve columns. The copies sit at
        // indices 3/4 and 8/9, and callers read 4 and 8.
        Cursor cursor = dbTrtc.query("routeprice", new String[]{"FULLPRICE", "CARDPRICE", "DISCOUNT", "TIME", "TIME", "LESSSTATION", "SHORTTIME", "ROUTEDESC", "ROUTEPATH", "ROUTEPATH", "ROUTEstations", "ROUTEdesc"},
                "ENTRYSTATION='" + entrance.id + "' and EXITSTATION='" + destno.id + "'", null, null, null, "TIME ASC");

        // Only the first row is read. An empty result closes everything and returns null.
        if (cursor.moveToNext()) {
            columnsCount = cursor.getColumnCount();

            strReturnValue = new CharSequence[columnsCount];

            if (cursor.getCount() != 0) { //非 0 值，才儲存 Cursor 查詢結果
                for (int i = 0; i < cursor.getColumnCount(); i++)
                    strReturnValue[i] = cursor.getString(i);
            }

            // Every branch closes the cursor and the database, and each path ends by returning
            // strReturnValue.
            if (strReturnValue[6].toString().equals("Y") && timeto_lessstation == 0)   //最短時間
            {
                cursor.close();
                dbTrtc.close();
                return strReturnValue;
            } else if (strReturnValue[6].toString().equals("N")
                    && strReturnValue[5].toString().equals("Y")
                    && timeto_lessstation == 1) //經過最少車站
            {
                cursor.close();
                dbTrtc.close();
            } else {
                cursor.close();
                dbTrtc.close();
            }
        } else {
            cursor.close();
            dbTrtc.close();
            return null;
        }

        return strReturnValue;

    }

    /*
     * 取末班車時間
     */
    public String[][] queryLastTimes(Station startStation, Station endStation) {
        // Mirrors queryFirstTimes against stationlast, but keeps the last three times for each day
        // type after shifting 00: and 01: to 24: and 25:. Null stations return null. A missing
        // route, or fewer than three times in either list, returns an array whose three rows are
        // all null.
        if (startStation == null || endStation == null)
            return null;

        String[][] arrReturn = new String[3][];
        String sql = "";

        String routepath = queryRoutePath(startStation, endStation);
        if (routepath == null)
            return arrReturn;
        // AppUtils2.getLastTrainEndStation picks the destination id used for the last-train
        // search.
        endStation = AppUtils2.getLastTrainEndStation(routepath.substring(0, routepath.length() - 1));

        dbHelper.openMainDatabase();
        SQLiteDatabase dbTrtc = dbHelper.mainDb;

        ArrayList<String> nTrainTime = new ArrayList<String>(); //平日
        ArrayList<String> hTrainTime = new ArrayList<String>(); //假日
        String strTrainTime = "";

        // Only three special cases apply here. The 128 case searches 179 or 174, but not 128
        // itself.
        if (endStation.id.equals("128") && !routepath.contains("178") && !routepath.contains("127"))
            sql = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" + startStation.id + "%') and (DestStationID like '179' or DestStationID like '174')";
        else if (startStation.id.equals("010") && endStation.id.equals("031") && routepath.contains("009"))
            sql = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" + startStation.id + "%') and (DestStationID like '031' )and ( line like '文湖線') ";
        else if (startStation.id.equals("010") && endStation.id.equals("031"))
            sql = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" + startStation.id + "%') and (DestStationID like '031' )and ( line like '文湖線%' or line like '板南線%') ";
        else
            sql = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" + startStation.id + "%') and (DestStationID like '" + endStation.id + "%')";

        sql += " order by type,TrainTime ASC";

        Cursor cursor = dbTrtc.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            if (cursor.getString(3).trim().equals("N")) {
                // "00:15" becomes "24:15" and "01:05" becomes "25:05", so the sort below gives
                // "23:58" < "24:15" < "25:05". Unlike first times, duplicates are not removed
                // here.
                strTrainTime = cursor.getString(2).replaceAll("00:", "24:").replaceAll("01:", "25:");

                nTrainTime.add(strTrainTime);
            }
            if (cursor.getString(3).trim().equals("H")) {
                strTrainTime = cursor.getString(2).replaceAll("00:", "24:").replaceAll("01:", "25:");

                hTrainTime.add(strTrainTime);
            }
        }

        cursor.close();
        dbTrtc.close();

        //排序
        Collections.sort(nTrainTime);
        Collections.sort(hTrainTime);

        //取班表的後三筆
        nTrainTime = lastThree(nTrainTime);
        hTrainTime = lastThree(hTrainTime);

        ArrayList<String> sundayTime = new ArrayList<String>();
        sundayTime.clear();

        // If either day type has fewer than three times, both are dropped together and all three
        // rows stay null. For example, five weekday times and two holiday times return no times at
        // all.
        if (nTrainTime == null || hTrainTime == null)
            return arrReturn;

        // As with first trains, identical lists mean one shared schedule, and the holiday row is
        // emptied.
        if (nTrainTime.equals(hTrainTime))
            hTrainTime.clear();

        arrReturn[0] = nTrainTime.toArray(new String[nTrainTime.size()]);
        arrReturn[1] = hTrainTime.toArray(new String[hTrainTime.size()]);
        arrReturn[2] = sundayTime.toArray(new String[sundayTime.size()]);

        return arrReturn;
    }

    /**
     * 步行轉乘路線表
     *
     * @return 二維陣列儲存轉乘路線的路程資訊
     */
    public String[][] loadRouteTable() {
        // Each routetable entry is one comma-separated record.
        String[] strArrayTempHolder = getResources().getStringArray(R.array.routetable); //取出轉乘路線原始資料

        //第一維為資料筆數，第二維為6個欄位
        String[][] strArrRNTable = new String[strArrayTempHolder.length][6];

        //將每筆原始字串以逗號分割儲存
        for (int row = 0; row < strArrayTempHolder.length; row++) {
            // split replaces the preallocated six-element row, so each row is as long as its
            // record's field count.
            strArrRNTable[row] = strArrayTempHolder[row].split(",");
        }

        return strArrRNTable;
    }

    /**
     * 取出路徑代碼
     *
     * @param startStation 起始站
     * @param endStation   目標站
     * @return 路徑代碼，查無資料時為 null
     */
    private String queryRoutePath(Station startStation, Station endStation) {
        // Takes the first Route row for the exact pair with isSHORTTIME and isshorttransmit both
        // 'Y', lowest timeNo first, and trims it. Returns null when there is no such row.
        String strReturn;
        String strEnCode = startStation.id;
        String strExCode = endStation.id;

        dbHelper.openMainDatabase();
        Cursor cursor = dbHelper.mainDb.query("Route", new String[]{"RoutePath"}, "EntryStation='" + strEnCode + "' and ExitStation='" + strExCode +
                "' and isSHORTTIME='Y' and isshorttransmit='Y'", null, null, null, "timeNo  ASC");

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            strReturn = cursor.getString(0).trim();
        } else
            strReturn = null;

        cursor.close();
        // This closes the shared handle, so callers reopen it before running their own queries.
        dbHelper.mainDb.close();
        return strReturn;
    }

    /*
     * 取前三筆時間資料
     */
    private ArrayList<String> firstThree(ArrayList<String> list) {
        // Returns an empty list, not a shorter list, when there are fewer than three times.
        // Otherwise it returns exactly three.
        if (list.size() < 3)
            return new ArrayList<String>();

        // Copies the sorted head, so [05:50, 06:00, 06:10, 06:20] gives [05:50, 06:00, 06:10].
        ArrayList<String> alReturn = new ArrayList<String>();

        for (int row = 0; row < 3; row++)
            alReturn.add(list.get(row));

        return alReturn;
    }

    /*
     * 取後三筆時間資料
     */
    private ArrayList<String> lastThree(ArrayList<String> list) {

        // Fewer than three entries returns null, unlike the empty list from firstThree.
        // queryLastTimes checks for that null.
        if (list.size() < 3)
            return null;

        ArrayList<String> alReturn = new ArrayList<String>();

        // Copies the final three in order: a size of 5 takes indices 2, 3 and 4.
        for (int row = list.size() - 3; row < list.size(); row++) {
            alReturn.add(list.get(row));
        }

        return alReturn;
    }

    /**
     * 依路徑代碼建立車站物件，並標記轉乘站
     *
     * @return ArrayList<Station> 轉乘路線(相異車站物件)
     */
    private ArrayList<Station> buildRouteStations() {
        // Reads fares[7] and fares[8], so onCreate must set fares first. A station is marked 轉乘站
        // when any segment of fares[7], split on "，至", begins with its name. Stations whose name
        // is null are left out.
        String[] strArrBuffRouteStation;
        ArrayList<Station> arrReturn = new ArrayList<>();

        // Java's split drops trailing empty strings, so "010-011-" gives ["010","011"].
        strArrBuffRouteStation = fares[8].toString().split("-");

        String strRouteDesc = fares[7].toString();
        String[] strArr = strRouteDesc.split("，至");

        for (String stationname : strArrBuffRouteStation) {
            Station s = Station.fromId(stationname.trim());

            if (!(s.name == null)) {

                for (String routepart : strArr) {
                    // Only a match at position 0 counts. A name that appears later inside a
                    // segment does not mark the station.
                    int ix = routepart.indexOf(s.name);
                    if (ix == 0)
                        s.label = "轉乘站";
                }

                arrReturn.add(s);
            }
        }

        return arrReturn;
    }

    /**
     * 票價資訊對話框
     *
     * @param v view參數
     */
    private void showPriceInfo(View v) {
        // Fixed explanatory text, styled through AppUtils2.styleDialog before it is shown.
        final SweetAlertDialog boxMsg = new SweetAlertDialog(this);
        boxMsg.setTitleText("票價說明");

        StringBuffer sb = new StringBuffer();
        sb.append("1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。\n\n");
        sb.append("2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。\n\n");
        sb.append("3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。\n");
        boxMsg.setContentText(sb.toString());

        AppUtils2.styleDialog(boxMsg, 2, 20);
        boxMsg.show();
    }

    /**
     * 旅程時間說明對話框
     *
     * @param v view參數
     */
    private void showTripTimeInfo(View v) {
        // Fixed text styled the same way as the price dialog, with a different final argument to
        // styleDialog.
        final SweetAlertDialog boxMsg = new SweetAlertDialog(this);
        boxMsg.setTitleText("旅程時間說明");

        StringBuffer sb = new StringBuffer();
        sb.append("顯示之行駛時間僅為列車行駛及轉乘步行時間，不包括等車時間。\n\n");
        sb.append("如果您是視障旅客請洽詢問處詢問導引服務。");

        boxMsg.setContentText(sb.toString());

        AppUtils2.styleDialog(boxMsg, 2, 10);

        boxMsg.show();
    }

    /**
     * 將以「-」分隔的車站代碼轉為 SQL IN 子句使用的字串
     *
     * @param ints 以「-」分隔的車站代碼
     * @return 以單引號包住、逗號相隔的代碼字串
     */
    private String toStationCodes(CharSequence ints) {

        // Expects the codes to end with "-". For "010-011-", the replace gives "'010','011','",
        // and the delete leaves "'010','011'", which is ready for an IN clause.
        String strTrim = ints.toString().trim();
        StringBuilder sbReturn = new StringBuilder();

        sbReturn.append("'");
        sbReturn.append(strTrim.replaceAll("-", "','"));
        // Removes the comma and quote just before the final quote, keeping that last quote as the
        // closing one.
        sbReturn.delete(sbReturn.length() - 3, sbReturn.length() - 1);

        return sbReturn.toString();
    }

    /**
     * 依車站物件，呈現站名及其容器圖示
     *
     * @param station   車站物件
     * @param tvStation textView以呈現站名
     * @param container 圖示容器
     */
    private void bindStationIcons(Station station, TextView tvStation, View container) {

        tvStation.setText(station.name);

        //取得該站的路線代碼
        List<STMAP> list = MyFavoriteState.getStationsBySid(station.id);

        LinearLayout llIcon1, llIcon2;
        View stIcon1 = container.findViewById(R.id.ll_sticon1), stIcon2 = container.findViewById(R.id.ll_sticon2);
        llIcon1 = (LinearLayout) container.findViewById(R.id.ll_sticon1);
        llIcon2 = (LinearLayout) container.findViewById(R.id.ll_sticon2);

        TextView tvColor1, tvCode1, tvColor2, tvCode2;
        tvColor1 = (TextView) stIcon1.findViewById(R.id.tv_STColor1);
        tvCode1 = (TextView) stIcon1.findViewById(R.id.tv_STCode1);
        tvColor2 = (TextView) stIcon2.findViewById(R.id.tv_STColor2);
        tvCode2 = (TextView) stIcon2.findViewById(R.id.tv_STCode2);

        // Both icons start visible. One code fills the first icon and hides the second. Two codes
        // fill both. Any other count leaves both visible and unset.
        stIcon1.setVisibility(View.VISIBLE);
        stIcon2.setVisibility(View.VISIBLE);

        //依路線代碼數量顯示圖示
        if (list.size() == 1) {
            AppUtils2.setStationIcon(this, llIcon1, tvColor1, tvCode1, list.get(0).getSTCode());
            stIcon2.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            AppUtils2.setStationIcon(this, llIcon1, tvColor1, tvCode1, list.get(0).getSTCode());
            AppUtils2.setStationIcon(this, llIcon2, tvColor2, tvCode2, list.get(1).getSTCode());
        }
    }

    /**
     * 更改textView文字顯示內容
     *
     * @param resId textViewId
     * @param text  呈現字串
     */
    private void setTextById(int resId, String text) {
        ((TextView) findViewById(resId)).setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_planning);
        // Must exist before any query below, because every query opens its database through it.
        dbHelper = new DatabaseHelper(this);

        //set titlebar
        MetroUi.companion.setupToolbar(this, "捷運路網", false, "back", false);

        String sNameStart, sNameEnd;
        Station startStation, endStation;
        // Stays 0, so the route minutes are filtered on SHORTTIME.
        int lessStation = 0; //0:Short time, 1:Less station

        //獲得起訖車站名
        Bundle bundle = this.getIntent().getExtras();

        // The extras are passed to Station.fromId, so they are used as station ids. If either one
        // is missing, a toast is shown and the screen finishes before any query runs. With no
        // extras at all, ids "017" and "054" are used.
        if (bundle != null) {
            if (bundle.getCharSequence("toStationName") != null && bundle.getCharSequence("fromStationName") != null) {
                sNameEnd = bundle.getCharSequence("toStationName").toString();
                sNameStart = bundle.getCharSequence("fromStationName").toString();
            } else {
                ToastUtil.showToastOnUiThread(this, getString(R.string.error_handle_no_data));
                finish();
                return;
            }

        } else {
            sNameEnd = "054";
            sNameStart = "017";
        }

        startStation = Station.fromId(sNameStart);
        endStation = Station.fromId(sNameEnd);

        //set value
        bindStationIcons(startStation, (TextView) findViewById(R.id.tv1), findViewById(R.id.icon_st1));
        bindStationIcons(endStation, (TextView) findViewById(R.id.tv2), findViewById(R.id.icon_st2));

        // queryRoutePrice must run first: it remaps ids on these same objects, and the three
        // queries that follow use them.
        fares = queryRoutePrice(startStation, endStation, lessStation);
        firstTimes = queryFirstTimes(startStation, endStation);
        lastTimes = queryLastTimes(startStation, endStation);
        transferTimes = queryTransferTimes(startStation, endStation);

        //set ticket price
        findViewById(R.id.fulltext).setContentDescription("全票" + fares[0] + "元");
        setTextById(R.id.fullprice, fares[0] + "元");
        setTextById(R.id.discountprice, fares[2] + "元");
        findViewById(R.id.discounttext).setContentDescription("敬老、愛心票" + fares[2] + "元");

        //票價資訊對話框
        findViewById(R.id.priceinfo).setOnClickListener(v -> showPriceInfo(v));

        //set the tablePanel
        TableLayout tb_first3 = (TableLayout) findViewById(R.id.tb_first3);
        tb_first3.setStretchAllColumns(true);

        // The weekday row may be empty, in which case the layout's cells are left as they are.
        if (firstTimes[0].length > 0) {
            if (firstTimes[0][0] != null)
                setTextById(R.id.first1, firstTimes[0][0]);
            if (firstTimes[0].length > 1)
                if (firstTimes[0][1] != null)
                    setTextById(R.id.first2, firstTimes[0][1]);
            if (firstTimes[0].length > 2)
                if (firstTimes[0][2] != null)
                    setTextById(R.id.first3, firstTimes[0][2]);
        }

        // A non-empty holiday row always holds three entries, so checking index 0 also guards
        // indices 1 and 2.
        if (firstTimes[1].length > 0)
            if (!firstTimes[1][0].equals("")) {
                if (firstTimes[1][0] != null)
                    setTextById(R.id.hfirst1, firstTimes[1][0]);
                if (firstTimes[1][1] != null)
                    setTextById(R.id.hfirst2, firstTimes[1][1]);
                if (firstTimes[1][2] != null)
                    setTextById(R.id.hfirst3, firstTimes[1][2]);
            }

        if (firstTimes[2].length > 0)
            if (!firstTimes[2][0].equals("")) {
                if (firstTimes[2][0] != null)
                    setTextById(R.id.sfirst1, firstTimes[2][0]);
                if (firstTimes[2][1] != null)
                    setTextById(R.id.sfirst2, firstTimes[2][1]);
                if (firstTimes[2][2] != null)
                    setTextById(R.id.sfirst3, firstTimes[2][2]);
            }

        //表格為平日、週六、週日
        if (firstTimes[1].length > 0 && !firstTimes[1][0].equals("") && (firstTimes[2].length > 0 && !firstTimes[2][0].equals(""))) {
            setTextById(R.id.firsttitle, "平日");
            setTextById(R.id.secondtitle, "週六");
            setTextById(R.id.thirdtitle, "週日");

        } else if (firstTimes[1].length > 0 && !firstTimes[1][0].equals("")) { //表格為平日、假日
            setTextById(R.id.firsttitle, "平日");
            setTextById(R.id.secondtitle, "假日");

            tb_first3.removeView(findViewById(R.id.sundayfirstrow));
        } else { //表格僅為平假日
            setTextById(R.id.firsttitle, "平假日");

            tb_first3.removeView(findViewById(R.id.holdayfirstrow));
            tb_first3.removeView(findViewById(R.id.sundayfirstrow));
        }

        //set the last Three
        TableLayout tb_Last3 = (TableLayout) findViewById(R.id.tb_Last3);
        // A weekday last-transfer time replaces the last-train table. last1 shows it mapped back
        // from 24:/25:, and last2 and last3 are hidden.
        if (transferTimes[0].length != 0 && !transferTimes[0][0].equals("")) { //有平日最後轉乘時間
            setTextById(R.id.lasttitle2, "最後轉乘時間");

            if (transferTimes[0].length > 0 && transferTimes[0][0] != null)
                setTextById(R.id.last1, transferTimes[0][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
            findViewById(R.id.last2).setVisibility(View.INVISIBLE);
            findViewById(R.id.last3).setVisibility(View.INVISIBLE);

            tb_Last3.removeView(findViewById(R.id.sundaylastrow));
        } else { //顯示末班車

            // lastTimes rows are null whenever either day type had fewer than three trains, hence
            // these null checks.
            if (lastTimes[1] != null)
                if (lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) {
                    String holidayLastTime = lastTimes[1][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:");

                    if (lastTimes[1][0] != null)
                        setTextById(R.id.hlast1, holidayLastTime);
                    if (lastTimes[1][1] != null)
                        setTextById(R.id.hlast2, lastTimes[1][1].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    if (lastTimes[1][2] != null)
                        setTextById(R.id.hlast3, lastTimes[1][2].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }

            if (lastTimes[2] != null)
                if (lastTimes[2].length > 0 && !lastTimes[2][0].equals("")) {
                    if (lastTimes[2][0] != null)
                        setTextById(R.id.lastsun1, lastTimes[1][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    if (lastTimes[2][1] != null)
                        setTextById(R.id.lastsun2, lastTimes[1][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    if (lastTimes[2][2] != null)
                        setTextById(R.id.lastsun3, lastTimes[1][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }

            // A non-null weekday row holds exactly three times.
            if (lastTimes[0] != null) { //平日末班車
                if (lastTimes[0][0] != null)
                    setTextById(R.id.last1, lastTimes[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                if (lastTimes[0][1] != null)
                    setTextById(R.id.last2, lastTimes[0][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                if (lastTimes[0][2] != null)
                    setTextById(R.id.last3, lastTimes[0][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
            }

            if (lastTimes[2] != null && lastTimes[2].length > 0 && !lastTimes[2][0].equals("") && (lastTimes[1].length > 0 && !lastTimes[1][0].equals(""))) { //平日、週六、週日
                setTextById(R.id.lasttitle, "平日");
                setTextById(R.id.satdaytitle, "週六");
                setTextById(R.id.lasttitle3, "週日");

            } else if (lastTimes[1] != null && lastTimes[1].length > 0 && !lastTimes[1][0].equals("")) { //平日、假日
                setTextById(R.id.lasttitle, "平日");
                setTextById(R.id.satdaytitle, "假日");

                tb_Last3.removeView(findViewById(R.id.sundaylastrow));
            } else { //平假日
                setTextById(R.id.lasttitle, "平假日");
                tb_Last3.removeView(findViewById(R.id.satdaylastrow));
                tb_Last3.removeView(findViewById(R.id.sundaylastrow));
            }
        }

        //只顯示最後轉乘時間
        if (lastTimes[1] != null && transferTimes[1].length > 0 && !transferTimes[1][0].equals("")) {
            if (transferTimes[1][0] != null)
                if (!transferTimes[1][0].equals(""))
                    setTextById(R.id.hlast1, transferTimes[1][0].trim().replaceAll("24:", "00:"));
            findViewById(R.id.hlast2).setVisibility(View.INVISIBLE);
            findViewById(R.id.hlast3).setVisibility(View.INVISIBLE);
        }

        //有假日最後轉乘時間
        if (lastTimes[1] != null && transferTimes[1].length > 0 && !transferTimes[1][0].equals("")) { //平日、假日
            setTextById(R.id.lasttitle, "平日");
            setTextById(R.id.satdaytitle, "假日");

            tb_Last3.removeView(findViewById(R.id.sundaylastrow));
        } else if (transferTimes[0].length != 0 && !transferTimes[0][0].equals("")) { //平假日
            setTextById(R.id.lasttitle, "平假日");
            tb_Last3.removeView(findViewById(R.id.satdaylastrow));
            tb_Last3.removeView(findViewById(R.id.sundaylastrow));
        }


        //set the Time
        int timesecond = 0;
        // fares[4] is rounded up to whole minutes: 125 gives 2.08, shown as 3 minutes, while 120
        // gives exactly 2.
        timesecond = Integer.parseInt(fares[4].toString());
        int timemin = (int) Math.ceil(Math.ceil(timesecond / (double) 60));
        setTextById(R.id.trantime, "行駛時間 ：" + timemin + "分");

        // routedesc 轉乘站資訊
        String strROUTEDesc = fares[7].toString(); // 車站轉乘站名資訊
        String strROUTEStationsDetail = fares[10].toString(); //車站代碼資訊
        String strROUTEDescDetail = fares[11].toString(); //轉乘路線資訊

        //set the route map
        LinearLayout il = (LinearLayout) findViewById(R.id.routecontent);

        // Each adapter view is appended straight to routecontent rather than shown through a list
        // view. The route stations, description, route table and per-station minutes all come from
        // the fields and queries above.
        RouteStationAdapter rsa = new RouteStationAdapter(this, buildRouteStations(), strROUTEDesc, loadRouteTable(),
                queryRouteMinutes(startStation, fares[8], lessStation), strROUTEStationsDetail, strROUTEDescDetail);

        int rnCount = rsa.getCount();
        if (rnCount > 0) {
            for (int i = 0; i < rnCount; i++) //每筆車站資料
                il.addView(rsa.getView(i, null, il));
        }

        findViewById(R.id.routeinfo).setOnClickListener(v -> showTripTimeInfo(v));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dbHelper is null only if onCreate stopped before creating it.
        if (dbHelper != null) dbHelper.closeMainDb();
    }

    /**
     * @param entrance 查詢起點
     * @param destno   路徑代碼(以「-」分隔)
     * @param _flag    0:最短時間 1:經過最少車站
     * @return 第0筆固定為0，其後依時間排序為各站所需時間
     */
    protected int[] queryRouteMinutes(Station entrance, CharSequence destno, int _flag) {
        // For each code on the route path, reads the routeprice rows from the entrance to that
        // code. Flag 0 filters on SHORTTIME, flag 1 on LESSSTATION, and any other flag adds no
        // filter. The times are returned in ascending order after a leading 0 for the start.
        String strEnCode = entrance.id;
        String strExCode = toStationCodes(destno);

        int row = 1;
        int[] intReturn;

        dbHelper.openMainDatabase();
        SQLiteDatabase dbTrtc = dbHelper.mainDb;

        String sql = " select EntryStation,ExitStation,time,LESSSTATION,SHORTTIME from routeprice where ENTRYSTATION='" + strEnCode + "' " +
                " and EXITSTATION in (" + strExCode + ") ";

        if (_flag == 0)
            sql += "and SHORTTIME='Y'";
        else if (_flag == 1)
            sql += "and LESSSTATION='Y'";
        sql += "order by TIME ASC";

        Cursor cursor = dbTrtc.rawQuery(sql, null);

        // Slot 0 is reserved for the start, so 4 matching rows give [0, t1, t2, t3, t4]. Rows are
        // ordered by TIME, not by their position on the path.
        intReturn = new int[cursor.getCount() + 1]; //第0筆固定為0，其後為各站時間
        intReturn[0] = 0;
        while (cursor.moveToNext()) {
            intReturn[row++] = cursor.getInt(2);
        }

        cursor.close();
        dbTrtc.close();

        return intReturn;
    }
}

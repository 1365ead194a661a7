/*
 * Looks up and shows a metro trip between two stations: fares, travel time, three first and last
 * trains, last-transfer times and a drawn route. onCreate drives everything once, in order. It
 * reads the station ids from the intent, loads the routeprice row into list_price_time, then fills
 * firstTime, lastTime and transTime. After that it writes the tables and builds the route view
 * from an adapter. Every query helper opens the shared DBManager database and closes it again
 * before returning.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * Started with station ids in the extras fromStationName and toStationName. All data is loaded and
 * drawn once, in onCreate.
 */
public class TripPlanning2024 extends AppCompatActivity {

    /**
     * Each query helper opens this before its query and closes the database afterwards; onDestroy
     * closes it once more.
     */
    private DBManager dbm;
    /**
     * Columns of the routeprice row for the trip, filled in onCreate before anything reads it.
     * getTransferStations reads it, so it must not run earlier. Index meanings follow the column
     * list in getRoutePrice.
     */
    CharSequence[] list_price_time;
    /**
     * Rows are [0] type N times, [1] type H times and [2] always empty. Each non-empty row holds
     * three HH:MM strings.
     */
    String[][] firstTime ;
    /**
     * Same layout as firstTime but holding the latest trains, with after-midnight hours written as
     * 24 or 25. All three rows are null when either type has fewer than three trains.
     */
    String[][] lastTime;
    /**
     * [0] weekday and [1] holiday last-transfer times from LastTransferTime. A row holding a
     * single empty string means there is no distinct value.
     */
    String[][] transTime;

    /**
     * Returns the first three trains toward the terminal of the route's first leg, split by
     * timetable type. It returns null when either station is null.
     */
    private String[][] findFirstTrain(Station fromStation, Station toStation) {
        if (fromStation == null || toStation == null)
            return null;
        String routePath = getRoutePath(fromStation, toStation);
        if (routePath == null)
            return new String[][] { new String[0], new String[0], new String[0] };
        // The route path loses its last character before sameLineFirstStation picks the terminal.
        // That terminal's id then selects one of the query variants below.
        Station endstation = TrtcUtil.sameLineFirstStation(routePath.substring(0, routePath.length() - 1));
        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;
        Station endStation2 = endstation;
        Station startStation2 = fromStation;
        String toStr="";
        ArrayList<String> list = new ArrayList<>(), list2 = new ArrayList<>();
        // When the terminal is 128 and the path passes neither 178 nor 127, trains ending at any
        // of 179, 174 or 128 are accepted.
        if(endstation.id.equals("128")&&!routePath.contains("178")&&!routePath.contains("127")) {
            toStr = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ," +
                    "rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'"
                    +fromStation.id  +"%')  and (DestStationID like '179' or DestStationID like '174' " +
                    "or DestStationID like '128')";
        }else if(fromStation.id.equals("010")&&endstation.id.equals("031")&&routePath.contains("009") ){
            // From 010 toward 031 via 009, only 文湖線 rows count. Without 009, the next branch also
            // accepts 板南線 rows.
            toStr = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ," +
                    "rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '031' )and ( line like '文湖線')";
        }else if(fromStation.id.equals("010")&&endstation.id.equals("031")){

            toStr = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '031' )and (line like '文湖線%' or line like '板南線%') ";
        }else if(endstation.id.equals("071")&&!routePath.contains("066") ){
            // Terminals 071, 099 and 076 also accept trains ending at 064, 011 and 080
            // respectively, unless the path passes 066, 101 or 079.
            toStr = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ," +
                    "rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'"
                    +fromStation.id  +"%') and(DestStationID like '"+ endstation.id +"%' or DestStationID like '064%' )";
        }else if(endstation.id.equals("099")&&!routePath.contains("101") ){
            toStr = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ," +
                    "rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '"+ endstation.id +"%' or DestStationID like '011%' )";
        }else if(endstation.id.equals("076")&&!routePath.contains("079") ){
            toStr = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ," +
                    "rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '"+ endstation.id +"%' or DestStationID like '080%' )";
        }
        else{
            // Otherwise a single start and destination pair is queried, and the cases below
            // replace it for certain origins and paths. For example, from 083 with 010 on the
            // path, the pair becomes 083 to 031. With no match, the origin and the
            // sameLineFirstStation terminal are used.
            if(endstation.id.equals("128")&&routePath.contains("178") ){
                endStation2 = Station.getStationbyID("174");
            }else if(endstation.id.equals("128")&&routePath.contains("127") ){
                endStation2 = Station.getStationbyID("179");

            }else if(fromStation.id.equals("083")&&routePath.contains("010") ){
                startStation2 = Station.getStationbyID("083");
                endStation2 = Station.getStationbyID("031");
            }else if(fromStation.id.equals("082")&&routePath.contains("010") ){
                startStation2 = Station.getStationbyID("082");
                endStation2 = Station.getStationbyID("031");
            }else if(fromStation.id.equals("210")&&routePath.contains("083") ){
                startStation2 = Station.getStationbyID("210");
                endStation2 = Station.getStationbyID("036");
            }else if(fromStation.id.equals("209")&&routePath.contains("082") ){
                startStation2 = Station.getStationbyID("209");
                endStation2 = Station.getStationbyID("036");
            }else if(fromStation.id.equals("082")&&routePath.contains("209") ){
                startStation2 = Station.getStationbyID("082");
                endStation2 = Station.getStationbyID("031");
            }else if(fromStation.id.equals("083")&&routePath.contains("210") ){
                startStation2 = Station.getStationbyID("083");
                endStation2 = Station.getStationbyID("076");
            }
            toStr = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ," +
                    "rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'"
                    +startStation2.id +"%') and (DestStationID like '"+endStation2.id+"%')";
        }
        // Ordering by type, then time, keeps N and H rows grouped. The trailing % in each LIKE
        // matches any id that begins with the given one.
        toStr=toStr+" order by type,TrainTime ASC";
        Cursor cursor = db.rawQuery(toStr, null);
        while (cursor.moveToNext()) {
            // Column 3 is the type and column 2 the time. Repeated times are skipped, so the three
            // picked times are distinct.
            String s = cursor.getString(3).trim();
            if( (s.equals("N") && (!list.contains(cursor.getString(2).trim())))){
                list.add(cursor.getString(2).trim());
            }
            if(s.equals("H") && (!list2.contains(cursor.getString(2).trim()))){
                list2.add(cursor.getString(2).trim());
            }
        }
        cursor.close();
        db.close();
        // A lexical sort orders zero-padded HH:MM strings by time, e.g. 05:56 before 06:02.
        Collections.sort(list);
        Collections.sort(list2);
        // Keeps the earliest three; firstThree yields null for a list shorter than three, taken
        // here as no times.
        ArrayList<String> _list=firstThree(list);
        ArrayList<String> _list2=firstThree(list2);
        if(_list==null) _list=new ArrayList<String>();
        if(_list2==null) _list2=new ArrayList<String>();
        ArrayList<String> _list3=new ArrayList<String>();
        // Identical weekday and holiday times collapse into one list, so onCreate shows a single
        // 平假日 row.
        if(_list2.equals(_list)){
            _list2.clear();
        }
        // The third row is always empty, so onCreate always removes the Sunday first-train row.
        _list3.clear();
        return new String[][] { _list.toArray(new String[_list.size()]),
                _list2.toArray(new String[_list2.size()]), _list3.toArray(new String[_list3.size()]) };
    }


    /**
     * Reads the weekday and holiday last-transfer times for the station pair from
     * LastTransferTime. Each is a comma list split into sorted entries.
     */
    private String[][]  getLastTransferTime(Station fromStation, Station toStation) {
        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;

        ArrayList<String> list = new ArrayList<>(), list2 = new ArrayList<>();
        Cursor cursor =
                db.query("LastTransferTime", new String[]{"StartStationID", "EndStationID", "weekdaytransfertime", "holidaytransfertime"},
                        "(StartStationID like'"
                                + fromStation.id + "%')  and (EndStationID like '" + toStation.id+"%')", null, null, null, "weekdaytransfertime ASC");
        while (cursor.moveToNext()) {
            // Each row overwrites both lists, so only the last row read is kept. 00: becomes 24:
            // so a time past midnight sorts after 23:xx, e.g. 00:05 becomes 24:05; onCreate maps
            // it back for display.
            list = splitTimes(cursor.getString(2).trim().replaceAll("00:", "24:"));
            // A holiday value equal to the weekday one is stored as a single empty string, which
            // onCreate reads as having no separate holiday time.
            if(!cursor.getString(2).trim().equals(cursor.getString(3).trim())) {

                list2 = splitTimes(cursor.getString(3).trim().replaceAll("00:", "24:"));
            }else{
                list2 = splitTimes("null");
            }

        }
        cursor.close();
        db.close();
        Collections.sort(list);
        Collections.sort(list2);


        // With no matching row, both arrays are empty.
        return new String[][] { list.toArray(new String[list.size()]),
                list2.toArray(new String[list2.size()]) };
    }

    /**
     * Returns the RoutePath with the lowest timeNo among routes flagged both shortest-time and
     * shortest-transfer. It returns null when none exists.
     */
    private String getRoutePath(Station fromStation, Station toStation) {
        String fromstation = fromStation.id;
        String tostation = toStation.id;
        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;
        String selectionArgs = "EntryStation='" + fromstation + "' and ExitStation='" + tostation + "' and isSHORTTIME='Y' and isshorttransmit='Y'";
        Cursor cursor = db.query("Route", new String[]{"RoutePath"},
                selectionArgs, null, null, null, "timeNo  ASC");
        String path = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            path = cursor.getString(0).trim();
        }
        cursor.close();
        db.close();
        return path;
    }

    /**
     * Returns the first three elements of the list and drops the rest. A list shorter than three
     * gives null rather than a shorter list.
     */
    private ArrayList<String> firstThree(ArrayList<String> list ) {
        if (list.size() <3)
            return null;
        ArrayList<String> list2=new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            list2.add(list.get(i));

        }
        return list2;
    }
    /**
     * Mirror of firstThree that keeps the final three in order. For example, [22:50, 23:10, 23:40,
     * 24:05] gives [23:10, 23:40, 24:05]; a list shorter than three gives null.
     */
    private ArrayList<String> lastThree(ArrayList<String> list ) {
        if (list.size() <3)
            return null;
        ArrayList<String> list2=new ArrayList<String>();
        for (int i = list.size()-3; i <list.size() ; i++) {
            list2.add(list.get(i));
        }

        return list2;
    }

    // 取得轉乘站
    private ArrayList<Station> getTransferStations() {
        // Column 8 is a dash-separated list of the station ids along the route.
        String[] rsplit = list_price_time[8].toString().split("-");
        ArrayList<Station> stations = new ArrayList<Station>();

        // Column 7 is split at each full-width comma followed by 至, giving segments that start
        // with a station name.
        String[] stopStation = list_price_time[7].toString().split("\uFF0C" + "至");
        for (String rsp : rsplit) {
            Station station = Station.getStationbyID(rsp.trim());
            // Ids whose station has no name are left out of the result.
            if (station.name != null) {
                for (String stName : stopStation)
                    if (stName.indexOf(station.name) == 0) {
                        // 沿途說明以此站名開頭時，標記為轉乘站
                        station.memo = "轉乘站";
                    }
                stations.add(station);
            }
        }
        return stations;
    }

    /**
     * 顯示票價說明
     */
    private void showFareInfo(View v) {
        SweetAlertDialog mDialog = new SweetAlertDialog(this);
        mDialog.setTitleText("票價說明");
        mDialog.setContentText("1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。\n\n2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。\n\n3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。\n" + "");
        TrtcUtil.setMutilLineMesseage(mDialog, 2, 20);
        mDialog.show();
    }

    /**
     * 顯示旅程時間說明
     */
    private void showTravelTimeInfo(View v) {
        SweetAlertDialog mDialog = new SweetAlertDialog(this);
        mDialog.setTitleText("旅程時間說明");
        mDialog.setContentText("顯示之行駛時間僅為列車行駛及轉乘步行時間，不包括等車時間。\n\n如果您是視障旅客請洽詢問處詢問導引服務。");
        TrtcUtil.setMutilLineMesseage(mDialog, 2, 10);
        mDialog.show();
    }


    /**
     * Splits a comma list into trimmed entries, e.g. "23:30, 23:45" becomes [23:30, 23:45]. Null,
     * empty or the literal text null gives a list holding one empty string, never an empty list.
     */
    private ArrayList splitTimes(String times) {
        ArrayList timesList = new ArrayList();
        if (times != null && times.length() > 0 && !times.equals("null")) {
            for (String time : times.split(",")) {
                timesList.add(time.trim());
            }
        }else{
            timesList.add("");
        }
        return timesList;
    }

    /**
     * Shows the station name and colours up to two line badges from the STMAP entries for the
     * station id.
     */
    private void bindStationView(Station station, TextView label, View iconContainer) {
        label.setText(station.name);
        List<STMAP> stmapList = MyFavoriteState.getSTMAPInfoBySID(station.id);
        int count = stmapList.size();
        View iconContainer1 = iconContainer.findViewById(R.id.ll_sticon1);
        View iconContainer2 = iconContainer.findViewById(R.id.ll_sticon2);
        LinearLayout iconLayout1 = (LinearLayout) iconContainer.findViewById(R.id.ll_sticon1);
        LinearLayout iconLayout2 = (LinearLayout) iconContainer.findViewById(R.id.ll_sticon2);

        TextView icon1 = (TextView) iconContainer1.findViewById(R.id.tv_STColor1);
        TextView code1 = (TextView) iconContainer1.findViewById(R.id.tv_STCode1);
        TextView icon2 = (TextView) iconContainer2.findViewById(R.id.tv_STColor2);
        TextView code2 = (TextView) iconContainer2.findViewById(R.id.tv_STCode2);

        // Both badges are made visible first. One entry then hides the second badge and two
        // entries fill both; any other count fills neither.
        iconContainer1.setVisibility(View.VISIBLE);
        iconContainer2.setVisibility(View.VISIBLE);


        if (count == 1) {
            TrtcUtil.setSTIcon_arrive(TripPlanning2024.this, iconLayout1,icon1, code1,stmapList.get(0).getSTCode());
            iconContainer2.setVisibility(View.GONE);
        } else if (count == 2) {
            TrtcUtil.setSTIcon_arrive(TripPlanning2024.this, iconLayout1,icon1, code1,stmapList.get(0).getSTCode());
            TrtcUtil.setSTIcon_arrive(TripPlanning2024.this, iconLayout2, icon2, code2, stmapList.get(1).getSTCode());
        }
    }

    private void setTextById(int id,String trainTimeSum){

        TextView textView = (TextView)findViewById(id);
        textView.setText(trainTimeSum);
    }
    /**
     * Returns the last three trains toward the route's terminal, by timetable type. It returns
     * null when either station is null.
     */
    public String[][] findLastTrain(Station fromStation, Station toStation) {
        if (fromStation == null || toStation == null)
            return null;
        String routePath = getRoutePath(fromStation, toStation);
        if (routePath == null)
            return new String[3][];
        // Uses the same trimmed path as findFirstTrain, but sameLineEndStation picks the terminal
        // that stationlast rows are matched against.
        Station endstation = TrtcUtil.sameLineEndStation(routePath.substring(0, routePath.length() - 1));
        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;
        String toStr="";
        String[][] array=new String[3][];
        ArrayList<String> list = new ArrayList<>(), list2 = new ArrayList<>();
        // Terminal 128 off the 178 and 127 branches accepts trains ending at 179 or 174. Unlike
        // the first-train query, this one does not list 128 itself.
        if(endstation.id.equals("128")&&!routePath.contains("178")&&!routePath.contains("127")) {
            toStr = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid" +
                    " ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '179' or DestStationID like '174')"
                    ;
        }else if(fromStation.id.equals("010")&&endstation.id.equals("031")&&routePath.contains("009") ){
            toStr = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid " +
                    ",rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '031' )and ( line like '文湖線') ";
        }else if(fromStation.id.equals("010")&&endstation.id.equals("031")){

            // From 010 to 031 without 009, rows toward 031 on either line match.
            toStr = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid" +
                    " ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '031' )and ( line like '文湖線%' or line like '板南線%') "
                    ;
        }
        else{

            toStr = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid" +
                    " ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'"
                    +fromStation.id  +"%') and (DestStationID like '"+endstation.id+"%')"
                    ;

        }
        toStr=toStr+" order by type,TrainTime ASC";
        Cursor cursor = db.rawQuery(toStr, null);
        while (cursor.moveToNext()) {
            String type = cursor.getString(3).trim();
            // 00: and 01: become 24: and 25: so post-midnight trains sort last; 00:12 becomes
            // 24:12 and lands after 23:58.
            String time = cursor.getString(2).replaceAll("00:", "24:").replaceAll("01:", "25:");
            if(type.equals("N")){
                list.add(time);
            }
            if(type.equals("H") ){
                list2.add(time);
            }
        }
        cursor.close();
        db.close();
        Collections.sort(list);
        Collections.sort(list2);
        // Keeps the latest three of each type.
        ArrayList<String> _list=lastThree(list);
        ArrayList<String> _list2=lastThree(list2);
        ArrayList<String> _list3=new ArrayList<String>();
        _list3.clear();
        // If either type has fewer than three trains, all three rows come back null and onCreate
        // skips the weekday last-train cells.
        if(_list==null||_list2==null){
            return array;
        }
        // Identical weekday and holiday times leave the holiday row empty.
        if(_list2.equals(_list)){
            _list2.clear();
        }
        array[0] = _list.toArray(new String[_list.size()]);
        array[1] = _list2.toArray(new String[_list2.size()]);
        array[2] = _list3.toArray(new String[_list3.size()]);
        return array;
    }

    // 將路線表每一列以逗號拆成欄位
    public String[][] getRouteInfo() {
        String[] routeTable = getResources().getStringArray(R.array.routetable);
        // The 6-column rows allocated here are replaced by the split results, so each row's length
        // follows its number of commas.
        String[][] routeInfo = new String[routeTable.length][6];
        for (int i = 0; i < routeTable.length; i++) {
            routeInfo[i] = routeTable[i].split(",");
        }
        return routeInfo;
    }

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_planning2024);
        // Must exist before any query helper below runs.
        dbm = new DBManager(this);
        TrtcUtil_k.Companion.setBar_normal(this, "捷運路網", false, "back", false);
        // Fallback station ids used when the activity starts with no extras.
        CharSequence toStationName = "054", fromStationName = "017";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras are present but either key is missing, the activity shows a toast and
            // finishes instead of using the fallback ids.
            if ((bundle.getCharSequence("toStationName") == null) ||
                    (bundle.getCharSequence("fromStationName") == null)) {
                ToastUtil.showShortToast(this, getString(R.string.error_handle_no_data));
				finish();
                return;
            } else {
                toStationName = bundle.getCharSequence("toStationName");
                fromStationName = bundle.getCharSequence("fromStationName");
            }

        }


        // These same two Station objects go to every lookup. getRoutePrice may rewrite their ids
        // first, so the later queries see the rewritten ids.
        final Station fromStation = Station.getStationbyID(fromStationName.toString());
        final Station toStation = Station.getStationbyID(toStationName.toString());

        bindStationView(fromStation, (TextView)findViewById(R.id.tv1), findViewById(R.id.icon_st1));
        bindStationView(toStation, (TextView)findViewById(R.id.tv2), findViewById(R.id.icon_st2));

        // Loaded before the timetables because the fare labels, travel time and route map all read
        // it.
        list_price_time = getRoutePrice(fromStation, toStation,0);

            firstTime = findFirstTrain(fromStation, toStation);
            lastTime = findLastTrain(fromStation, toStation);
            transTime =  getLastTransferTime(fromStation, toStation);
            // Index 0 is the full fare and index 2 the discount fare.
            findViewById(R.id.fulltext).setContentDescription("全票" + list_price_time[0] + "元");
            ((TextView) findViewById(R.id.fullprice)).setText(list_price_time[0] + "元");
            ((TextView) findViewById(R.id.discountprice)).setText(list_price_time[2] + "元");
            findViewById(R.id.discounttext).setContentDescription("敬老、愛心票" + list_price_time[2] + "元");
            findViewById(R.id.priceinfo).setOnClickListener(v -> showFareInfo(v));

            // 首末班查詢
            TableLayout tbLayout = findViewById(R.id.tb_first3);
            tbLayout.setStretchAllColumns(true);

            // Each weekday cell is set only when its value exists; cells left unset keep their
            // layout text.
            if(firstTime[0].length>0 && firstTime[0][0] != null ) {
                setTextById(R.id.first1, firstTime[0][0]);
            }
            if(firstTime[0].length>1 && firstTime[0][1] != null)
                setTextById(R.id.first2, firstTime[0][1]);
            if(firstTime[0].length>2 && firstTime[0][2] != null)
                setTextById(R.id.first3, firstTime[0][2]);
            // A holiday row exists only when findFirstTrain returned distinct holiday times, and
            // it then holds three entries.
            if(firstTime[1].length>0 && !firstTime[1][0].equals("")) {
                if (firstTime[1][0] != null)
                    setTextById(R.id.hfirst1, firstTime[1][0]);
                if (firstTime[1][1] != null)
                    setTextById(R.id.hfirst2, firstTime[1][1]);
                if (firstTime[1][2] != null)
                    setTextById(R.id.hfirst3, firstTime[1][2]);
            }
            if(firstTime[2].length>0 && !firstTime[2][0].equals("")) {
                if (firstTime[2][0] != null)
                    setTextById(R.id.sfirst1, firstTime[2][0]);
                if (firstTime[2][1] != null)
                    setTextById(R.id.sfirst2, firstTime[2][1]);
                if (firstTime[2][2] != null)
                    setTextById(R.id.sfirst3, firstTime[2][2]);
            }

            // Titles follow the number of rows: three rows give 平日/週六/週日, and two give 平日/假日 and
            // drop the Sunday row. One row gives 平假日 and drops both extra rows.
            if (firstTime[1].length>0 && !firstTime[1][0].equals("") && firstTime[2].length > 0 && !(firstTime[2][0].equals(""))) {
                setTextById(R.id.firsttitle, "平日");
                setTextById(R.id.secondtitle, "週六");
                setTextById(R.id.thirdtitle, "週日");
            } else if(firstTime[1].length>0 && !firstTime[1][0].equals("")){
                setTextById(R.id.firsttitle, "平日");
                setTextById(R.id.secondtitle, "假日");
                tbLayout.removeView(findViewById(R.id.sundayfirstrow));
            } else{
                setTextById(R.id.firsttitle, "平假日");
                tbLayout.removeView(findViewById(R.id.holdayfirstrow));
                tbLayout.removeView(findViewById(R.id.sundayfirstrow));
            }
            ////////////////////////////
            TableLayout lastTb_Layout = findViewById(R.id.tb_Last3);

            // When a weekday last-transfer time exists, it replaces the last-train rows. One value
            // is shown, the other two cells are hidden and the Sunday row is dropped.
            if(transTime[0].length !=0 && !transTime[0][0].equals("")) {
                ((TextView) findViewById(R.id.lasttitle2)).setText("最後轉乘時間");
                if (transTime[0].length > 0 && transTime[0][0] != null)
                    setTextById(R.id.last1, transTime[0][0].trim().replaceAll("24:", "00:").replaceAll("25:", "01:"));
                findViewById(R.id.last2).setVisibility(View.INVISIBLE);
                findViewById(R.id.last3).setVisibility(View.INVISIBLE);
                lastTb_Layout.removeView(findViewById(R.id.sundaylastrow));

            }else{
                if(lastTime[1] != null && lastTime[1].length > 0 && !lastTime[1][0].equals("")) {
                    String lastTime0 = lastTime[1][0].trim().replaceAll("24:","00:").replaceAll("25:","01:");
                    if(lastTime[1][0] != null)
                        setTextById(R.id.hlast1,lastTime0);
                    if(lastTime[1][1] != null)
                        setTextById(R.id.hlast2,lastTime[1][1].trim().replaceAll("24:","00:").replaceAll("25:","01:"));
                    if(lastTime[1][2] != null)
                        setTextById(R.id.hlast3,lastTime[1][2].trim().replaceAll("24:","00:").replaceAll("25:","01:"));
                }
                if(lastTime[2] != null && lastTime[2].length>0 && !lastTime[2][0].equals("")) {
                    if(lastTime[2][0] != null)
                        setTextById(R.id.lastsun1,lastTime[1][0].replaceAll("24:","00:").replaceAll("25:","01:"));
                    if(lastTime[2][1] != null)
                        setTextById(R.id.lastsun2,lastTime[1][1].replaceAll("24:","00:").replaceAll("25:","01:"));
                    if(lastTime[2][2] != null)
                        setTextById(R.id.lastsun3,lastTime[1][2].replaceAll("24:","00:").replaceAll("25:","01:"));
                }

                // Weekday last trains fill last1 to last3 only when findLastTrain returned rows.
                if(lastTime[0] != null) {
                    if (lastTime[0][0] != null)
                        setTextById(R.id.last1, lastTime[0][0].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    if (lastTime[0][1] != null)
                        setTextById(R.id.last2, lastTime[0][1].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                    if (lastTime[0][2] != null)
                        setTextById(R.id.last3, lastTime[0][2].replaceAll("24:", "00:").replaceAll("25:", "01:"));
                }
                // Titles follow the same three, two or one row rule as the first-train table.
                if(lastTime[2] != null && lastTime[2].length> 0 && !lastTime[2][0].equals("") && lastTime[1].length > 0 && !lastTime[1][0].equals("")) {
                    setTextById(R.id.lasttitle, "平日");
                    setTextById(R.id.satdaytitle, "週六");
                    setTextById(R.id.lasttitle3,"週日");
                } else if(lastTime[1]!= null && lastTime[1].length > 0 && !lastTime[1][0].equals("")){
                    setTextById(R.id.lasttitle,"平日");
                    setTextById(R.id.satdaytitle,"假日");
                    lastTb_Layout.removeView(findViewById(R.id.sundaylastrow));
                } else{
                    setTextById(R.id.lasttitle,"平假日");
                    lastTb_Layout.removeView(findViewById(R.id.satdaylastrow));
                    lastTb_Layout.removeView(findViewById(R.id.sundaylastrow));
                }
            }
            //必須要有lastTime[1]才有假日轉乘時間

            if(lastTime[1] != null && transTime[1].length>0 && !transTime[1][0].equals("")) {
                if (transTime[1][0] != null && !transTime[1][0].equals(""))
                    setTextById(R.id.hlast1, transTime[1][0].trim().replaceAll("24:","00:"));
                findViewById(R.id.hlast2).setVisibility(View.INVISIBLE);
                findViewById(R.id.hlast3).setVisibility(View.INVISIBLE);
            }

            // This block runs after the branches above, so its titles and row removals decide the
            // final table. A holiday transfer time gives 平日/假日; a weekday transfer time alone gives 平假日.
            if(lastTime[1] != null && transTime[1].length> 0 && !transTime[1][0].equals("")) {
                setTextById(R.id.lasttitle, "平日");
                setTextById(R.id.satdaytitle, "假日");
                lastTb_Layout.removeView(findViewById(R.id.sundaylastrow));
            } else if(transTime[0].length !=0 && !transTime[0][0].equals("")){
                setTextById(R.id.lasttitle,"平假日");
                lastTb_Layout.removeView(findViewById(R.id.satdaylastrow));
                lastTb_Layout.removeView(findViewById(R.id.sundaylastrow));
            }
        ((TextView) findViewById(R.id.trantime)).setText("行駛時間 ："
                + (int) Math.ceil(Math.ceil(Integer.parseInt(list_price_time[4].toString()) / 60.0))
                + "分");

        // 路線圖
        String allStopStations = list_price_time[7].toString();
        // Column 10 holds the route stations, and column 11 is handed to the adapter as routePath.
        String separateStations = list_price_time[10].toString();
        final String routePath = list_price_time[11].toString();
        LinearLayout routeContainer = (LinearLayout) findViewById(R.id.routecontent);

        // Per-stop times come from getTravelTimes, using the origin, the column 8 id path and
        // shortest-time rows.
        RouteGridStationShortAdapter rAdapter = new RouteGridStationShortAdapter(TripPlanning2024.this,
                getTransferStations(),
                allStopStations,
                getRouteInfo(),
                getTravelTimes(fromStation, list_price_time[8], 0),
                separateStations, routePath);

        // Each adapter row is created once and appended directly to the container rather than
        // hosted in a list view.
        int count = rAdapter.getCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                View v = rAdapter.getView(i, null, routeContainer);
                routeContainer.addView(v);
            }
        }

        findViewById(R.id.routeinfo).setOnClickListener(v -> showTravelTimeInfo(v));



    }

    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database once more in case it is still open.
        if (dbm != null) {
            dbm.closeDatabase();
        }
    }

    /**
     * Returns the routeprice columns for the station pair as text, or null when no row exists.
     */
    protected CharSequence[] getRoutePrice(Station entryStation2, Station exitStation2, int isShortRoute) {
        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;
        // Ids 200, 204 and 211 are priced as 036, 047 and 123. The passed Station objects
        // themselves get the new id.
        if(exitStation2.id.trim().equals("200")){
            exitStation2.id="036";
        }else if(exitStation2.id.trim().equals("204")){
            exitStation2.id="047";
        }
        else if(exitStation2.id.trim().equals("211")){
            exitStation2.id="123";
        }
        if(entryStation2.id.trim().equals("200")){
            entryStation2.id="036";
        }else if(entryStation2.id.trim().equals("204")){
            entryStation2.id="047";
        }
        else if(entryStation2.id.trim().equals("211")){
            entryStation2.id="123";
        }
        // Result indexes follow this list, with TIME and ROUTEPATH read twice. onCreate reads
        // index 4 as seconds and rounds up to minutes, e.g. 1250 seconds gives 21分.
        Cursor c = db.query("routeprice", new String[]{
                        "FULLPRICE",// 0 全票票價
                        "CARDPRICE",// 1 悠遊卡票價
                        "DISCOUNT",// 2 優待票票價
                        "TIME",// 3 旅程時間
                        "TIME",// 4 行駛時間
                        "LESSSTATION",// 5 疏運者
                        "SHORTTIME",// 6 捷運最短時間
                        "ROUTEDESC",// 7 沿途停靠站
                        "ROUTEPATH",// 8
                        "ROUTEPATH",// 9
                        "ROUTEstations",// 10 路線圖路線
                        "ROUTEdesc"// 11 路徑
                },
                "ENTRYSTATION='" + entryStation2.id + "' and EXITSTATION='"
                        + exitStation2.id + "'", null, null, null,
                "TIME ASC");

        // Only the first row, which has the lowest TIME, is read.
        if(c.moveToNext()){
            CharSequence result[] = new CharSequence[c.getColumnCount()];
            if (c.getCount() != 0) {

                for (int i = 0; i < c.getColumnCount(); i++)
                    result[i] = c.getString(i);

            }
            // The flag checks do not change the returned row; every path closes the cursor and
            // database before returning.
            if(result[6].toString().equals("Y") && isShortRoute==0){
                c.close();
                db.close();
                return result;
            }else if(result[6].toString().equals("N") &&
                    result[5].toString().equals("Y") && isShortRoute==1){
                c.close();
                db.close();
                return result;
            }
            c.close();
            db.close();
            return result;
        }
        c.close();
        db.close();
        // A pair with no price row gives null.
        return null;
    }


    /**
     * Returns the travel time from the origin to each listed stop, in ascending time order.
     */
    protected int[] getTravelTimes(Station verifationStation, CharSequence stopStations,
                                   int isLessStation) {
        String verstation = verifationStation.id;
        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;
        String selectSQL = " select EntryStation,ExitStation,time,LESSSTATION,SHORTTIME from routeprice where ENTRYSTATION='" + verstation + "'  and EXITSTATION in ("
                + toSqlInList(stopStations) + ") ";
        // Mode 0 keeps shortest-time rows and mode 1 fewer-station rows; any other value adds no
        // filter.
        if (isLessStation == 0)
            selectSQL += "and SHORTTIME='Y'";
        else if (isLessStation == 1)
            selectSQL += "and LESSSTATION='Y'";
        Cursor cursor = db.rawQuery(selectSQL + "order by TIME ASC", null);
        // Slot 0 holds a zero for the origin itself, so the array is one longer than the row
        // count. Two stops at 90 and 210 seconds give [0, 90, 210].
        int[] times = new int[cursor.getCount() + 1];
        times[0] = 0;
        int index = 1;
        while (cursor.moveToNext()) {
            times[index] = cursor.getInt(2);
            index++;
        }
        cursor.close();
        db.close();
        return times;
    }

    /**
     * Turns a dash-separated id list into a quoted SQL IN list and expects a trailing dash. For
     * example, "A-B-" becomes "'A','B','", and the delete then removes the closing quote-comma
     * pair to leave "'A','B'".
     */
    private String toSqlInList(CharSequence items) {
        String string = items.toString().trim();
        StringBuilder sb = new StringBuilder();
        sb.append("'").append(string.replaceAll("-", "','"));
        sb.delete(sb.length() - 3, sb.length() - 1);
        return sb.toString();
    }
}

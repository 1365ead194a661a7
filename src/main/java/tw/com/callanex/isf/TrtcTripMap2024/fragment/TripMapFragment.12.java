/*
 * Gathers trip information for MRT stations and turns it into views and plain data for the trip
 * map screen. Local lookups (route paths, last-train times) go through dbm, and exit, transfer and
 * destination data go through DAO_CartInfo with mSU. Both must be ready before these methods run.
 * First/last train times and multi-route data come from web services. Each of those requests is
 * signed with a seconds timestamp, a Base64 check code and a Base64 header. Network callbacks run
 * on OkHttp background threads and post adapter work to the main thread through runOnUiThread.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.DAO.DAO_CartInfo;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.CartInfo;
import tw.com.callanex.isf.TrtcTripMap2024.activity.TripMapActivity;
import tw.com.callanex.isf.TrtcTripMap2024.entity.getTrainFirsrAndEndTime;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {

    /**
     * Log tag used by callWS_Closet when the web-service call throws.
     */
    public static final String TAG;
    /**
     * Keyed by station code; compareTime reads only the "051" entry and its "writedatetime" field.
     */
    public static HashMap<String, JSONObject> weatherDate;
    /**
     * Database helper passed to every DAO_CartInfo query in getCartList and getDestList.
     */
    SQLUtil mSU;
    /**
     * Must already hold the inflated layout containing train_time_listView before
     * loadFirstAndLastTimes runs.
     */
    View view_include_station_sub1;
    /**
     * These five fields are overwritten by every createClosetRow call, so they only ever refer to
     * the most recently built locker row.
     */
    TextView closetDesc2;
    TableRow tr2;
    LinearLayout ll_TableRow2;
    ImageView im_TableRow2;
    TextView tv_TableRow2;

    /**
     * Starts at 0 and is exposed through getCurrentItemTabIndex.
     */
    private Integer currentItemTabIndex = 0;
    MyPagerAdapter adapter;
    private DBManager dbm;
    /**
     * Replaced with a new list inside the first/last-time response callback rather than being
     * cleared and refilled.
     */
    List<getTrainFirsrAndEndTime> adapterTimeData = new ArrayList<>();

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Returns the trimmed RoutePath of the first matching Route row, or null when there is none. A
     * row matches only if the entry/exit pair fits and both isSHORTTIME and isshorttransmit are
     * 'Y'. Ordering by timeNo ascending makes that first row the one with the lowest timeNo.
     */
    private String getRoutePath(Station entry, Station exit) {
        String entryID = entry.id;
        String exitID = exit.id;
        dbm.openDatabase();
        // Station IDs are concatenated straight into the selection string, so they must not
        // contain quote characters.
        Cursor Routes = dbm.database.query("Route", new String[]{"RoutePath"}, ("EntryStation='" + entryID + "' and ExitStation='" + exitID + "' and isSHORTTIME='Y' and isshorttransmit='Y'"), null, null, null, "timeNo  ASC");
        if (Routes.getCount() > 0) {
            Routes.moveToFirst();
            return Routes.getString(0).trim();
        }
        return null;
    }

    /**
     * Builds one table row with a locker icon and label on the left and a 120-dp-wide text block
     * on the right. The arguments list small before large, but the text prints large (ras) before
     * small (sm). For example, totalamountras "4" and totalamountsm "10" render as
     * "總數:4(大)、10(小)".
     */
    private TableRow createClosetRow(String stationClsName, String yesamountsm, String totalamountsm, String yesamountras, String totalamountras) {

        tr2 = new TableRow(getContext());
        tr2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old));
        tr2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr2.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_TableRow2 = new LinearLayout(getContext());
        ll_TableRow2.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_TableRow2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        im_TableRow2 = new ImageView(getContext());
        im_TableRow2.setImageResource(R.drawable.locker);
        // The icon size is 140 raw pixels, while the description width below is converted from dp
        // through STUtil.getPixels.
        im_TableRow2.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow2.setPadding(10, 0, 10, 0);
        tv_TableRow2 = new TextView(getContext());
        tv_TableRow2.setTextColor(Color.BLACK);
        tv_TableRow2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        tv_TableRow2.setText("置物櫃");
        // The label is hidden from accessibility because closetDesc2's content description already
        // starts with the same word, so a screen reader announces it only once.
        tv_TableRow2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        closetDesc2 = new TextView(getContext());
        closetDesc2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        closetDesc2.setWidth(STUtil.Companion.getPixels(getContext(), 120));
        ll_TableRow2.addView(im_TableRow2);
        ll_TableRow2.addView(tv_TableRow2);
        tr2.addView(ll_TableRow2);

        closetDesc2.setText("位置:\n" + stationClsName + "\n" + "總數:" + totalamountras + "(大)" + "、" + totalamountsm + "(小)\n" + "剩餘:" + yesamountras + "(大)" + "、" + yesamountsm + "(小)");
        closetDesc2.setContentDescription("置物櫃" + "位置:" + stationClsName + "\n" + "總數:" + totalamountras + "(大)" + "、" + totalamountsm + "(小)\n" + "剩餘:" + yesamountras + "(大)" + "、" + yesamountsm + "(小)");
        closetDesc2.setTextColor(Color.BLACK);
        closetDesc2.setGravity(Gravity.CENTER_VERTICAL);
        closetDesc2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tr2.addView(closetDesc2);
        return tr2;
    }

    /**
     * Compares IDs with equals, so the result is true only for an exact string match of the
     * amount's station ID against the station's id.
     */
    public static boolean isAmountOfStation(Station st, GetCategoryStationAmount g) {
        return g.getStationID().equals(st.id);
    }

    // 取最後三筆時間，不足三筆時回傳 null
    private ArrayList getLastThree(ArrayList lastTime) {
        // Example: for a size of 5, indices 2, 3 and 4 are copied in order. Callers sort the list
        // first, so these are the three latest times.
        int size = lastTime.size();
        if (size < 3) {
            return null;
        } else {
            ArrayList<String> last3arr = new ArrayList<>();
            for (int i = size - 3; i < size; i++) {
                String time = (String) lastTime.get(i);
                last3arr.add(time);
            }
            return last3arr;
        }
    }

    /*取得首末班車時刻*/
    private List loadFirstAndLastTimes(@NonNull String STNo) {
        // Looked up before the request is sent and captured by the callbacks, which change its
        // visibility and adapter.
        RecyclerView recyclerView = view_include_station_sub1.findViewById(R.id.train_time_listView);
        //1. 組合requestBody
        //1-1. 組合CheckCode
        Long Timestamp = System.currentTimeMillis() / 1000;
        String strTimestamp = Timestamp.toString();
        // The check code is Base64 of station ID + seconds + "metro"; for STNo "051" and a
        // timestamp of 100 the input is "051100metro". The trim removes the line break that
        // Base64.DEFAULT appends.
        String combineStr = STNo + strTimestamp + "metro";
        byte[] b = Base64.encode(combineStr.getBytes(), Base64.DEFAULT);
        String stChkCode = new String(b).trim();
        //1-2. 組合jsonobject
        String url = this.getString(R.string.StationFirstandLast);
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("StationID", STNo);
            jsobj.put("Timestamp", strTimestamp);
            jsobj.put("CheckCode", stChkCode);
            String putData = jsobj.toString();
            //2.headers組合
            String key = this.getString(R.string.TrainTimeTable_key) + Timestamp;
            byte[] encode = Base64.encode(key.getBytes(), Base64.DEFAULT);
            String KHD8YU = new String(encode).trim();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // A default client, without the 15-second timeouts configured in requestMultiRoute.
            final OkHttpClient[] client = {new OkHttpClient()};
            RequestBody body = okhttp3.RequestBody.create(putData, JSON);
            Request request = new Request.Builder()
                    .addHeader("KHD8YU", KHD8YU)
                    .url(url)
                    .post(body)
                    .build();

            // enqueue returns at once, and the callbacks later run on an OkHttp worker thread, so
            // this method finishes before any response is known.
            client[0].newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println(e.getMessage());
                    // On a network failure the message is only printed and the time list is
                    // hidden.
                    recyclerView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    if (response.isSuccessful()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // The whole body is parsed as one getTrainFirsrAndEndTime, whose getData
                        // elements are cast to DataBean.
                        getTrainFirsrAndEndTime trainTimes = gson.fromJson(response.body().string(), getTrainFirsrAndEndTime.class);
                        ArrayList LineData;
                        ArrayList FirstTimeData;
                        ArrayList LastTimeData;
                        ArrayList TimetableUrlData;
                        ArrayList DestinationSIDData;

                        adapterTimeData = new ArrayList<>();
                        FirstTimeData = new ArrayList();
                        LastTimeData = new ArrayList();
                        LineData = new ArrayList();
                        DestinationSIDData = new ArrayList();
                        TimetableUrlData = new ArrayList();

                        // Fills five parallel lists at the same index, so position i in each list
                        // describes the same DataBean. TrainDataAdapter receives them in this
                        // first, last, line, destination, URL order.
                        for (int i = 0; i < trainTimes.getData().size(); i++) {
                            FirstTimeData.add(i, ((getTrainFirsrAndEndTime.DataBean) trainTimes.getData().get(i)).getFirstTime());
                            LastTimeData.add(i, ((getTrainFirsrAndEndTime.DataBean) trainTimes.getData().get(i)).getLastTime());
                            LineData.add(i, ((getTrainFirsrAndEndTime.DataBean) trainTimes.getData().get(i)).getLine());
                            DestinationSIDData.add(i, ((getTrainFirsrAndEndTime.DataBean) trainTimes.getData().get(i)).getDestinationSID());
                            TimetableUrlData.add(i, ((getTrainFirsrAndEndTime.DataBean) trainTimes.getData().get(i)).getTimetableUrl());

                        }

                        // gson≠單數格式，手動加入ArrayList內
                        adapterTimeData.add(trainTimes);


                        // The adapter is created and attached on the main thread because the
                        // RecyclerView may only be touched there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(linearLayoutManager);
                                RecyclerView.Adapter adapter = new TrainDataAdapter(FirstTimeData, LastTimeData, LineData, DestinationSIDData, TimetableUrlData);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        recyclerView.setVisibility(View.INVISIBLE);
                        // A 400 and every other non-success code end the same way: the list stays
                        // hidden and nothing else happens.
                        if (response.code() == 400) {//BadRequest
                        } else {
                            response.code();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            throw rethrow(e);
        }
        // Returns whatever list the field holds at this moment. The callback assigns a fresh list
        // holding the parsed response later, so the returned reference is not that list.
        return adapterTimeData;
    }

    /**
     * Signs a route request like loadFirstAndLastTimes does, but the check code covers entry +
     * exit + seconds + "metro". Timestamp is put as a number here, whereas the first/last request
     * sends it as a string. The request, a counter starting at 0, an attempt count of 3 and a
     * main-looper handler are then handed to fetchRouteOutlines.
     */
    private void requestMultiRoute(@NonNull String EntryStation, @NonNull String ExitStation) {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // This local handler shadows the field of the same name.
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

        // 1. 組合 requestBody
        // 1-1. 組合CheckCode
        Long timestamp = System.currentTimeMillis() / 1000;
        String combineStr = EntryStation + ExitStation + timestamp.toString() + "metro";
        byte[] b = Base64.encode(combineStr.getBytes(), Base64.DEFAULT);
        String stChkCode = new String(b).trim();

        // 1-2. 組合 JSONObject
        String url = this.getString(R.string.MultiRoute);
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("EntryStation", EntryStation);
            jsobj.put("ExitStation", ExitStation);
            jsobj.put("Timestamp", timestamp);
            jsobj.put("CheckCode", stChkCode);
            String putData = jsobj.toString();

            // 2. headers 組合
            String key = this.getString(R.string.TrainTimeTable_key) + timestamp;
            byte[] encode = Base64.encode(key.getBytes(), Base64.DEFAULT);
            String KHD8YU = new String(encode).trim();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // All three timeouts are 15 seconds, unlike the default client used for first/last
            // times.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
            RequestBody body = okhttp3.RequestBody.create(putData, JSON);
            Request request = new Request.Builder()
                    .addHeader("KHD8YU", KHD8YU)
                    .url(url)
                    .post(body)
                    .build();
            int attemptCount = 3;

            fetchRouteOutlines(client, request, atomicInteger, attemptCount, handler, EntryStation,ExitStation);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    private TripMapActivity getTripMapActivity(){
        return (TripMapActivity) getActivity();
    }
    /**
     * 向websrv取資料
     *
     * @param stnID     向stock的主DB 取得
     *                  打WebService
     *                  (1).置物櫃
     */
    public String callWS_Closet(String stnID) {
        // The endpoint is the link_wsapp resource followed by "closet.asmx". GetCloset is called
        // with the single parameter stnid.
        String Link_Closet = getString(R.string.link_wsapp) + "closet.asmx";
        Map<String, String> wsParam_Closet_Map = new HashMap<>();
        wsParam_Closet_Map.put("stnid", stnID);
        try {
            return HttpUtil.CallWSByHttps(
                    "GetCloset",
                    wsParam_Closet_Map,
                    Link_Closet,
                    "GetCloset"
            );
        } catch (Exception e) {
            // Every exception is logged and turned into a null return, so callers must handle
            // null.
            Log.e(TAG, "callWS_Closet error: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Refreshes weather only when the "051" entry's writedatetime is at least 1800 seconds old.
     * Example: written at 10:00:00 and checked at 10:30:00 gives 1800 and calls getWeather;
     * checked at 10:29:59 gives 1799 and does nothing. A missing entry, missing field or bad date
     * is caught and printed, and no refresh happens.
     */
    public void compareTime() {
        Date now = new Date();
        try {
            String pre_WriteDateTime = weatherDate.get("051").getString("writedatetime");

            Timestamp Now = new Timestamp(now.getTime());
            // Parsed in the device's default time zone with 24-hour hours.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date WriteTime = simpleDateFormat.parse(pre_WriteDateTime);
            Timestamp PreTime = new Timestamp(WriteTime.getTime());
            // The Timestamp wrappers keep the same millisecond values, so this is plain elapsed
            // milliseconds divided into seconds.
            long differenceInSeconds = (Now.getTime() - PreTime.getTime()) / 1000;
            if (differenceInSeconds >= 1800) {//超過半小時
                getWeather();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a three-row array: row 0 holds the three latest type "N" times, row 1 the three
     * latest type "H" times, and row 2 is always empty. Times after midnight are rewritten to
     * 24/25 hours so they sort last. The result is null when either station is null.
     */
    public String[][] findLastTrain(Station departureStation, Station arrivalStation) {

        if (departureStation != null && arrivalStation != null) {
            String SID = departureStation.id;
            String finalArrivalSID;
            // The route path comes from getRoutePath. Its last character is dropped before
            // TrtcUtil.sameLineEndStation picks the end station whose ID filters the query.
            String JMC_route = "";

            // 取得route

            JMC_route = getRoutePath(departureStation, arrivalStation);


            //判斷終點站，若是原始ARR終點站 ，就使用原起訖站資訊
            //若是不是終點站的話，以抓出來終點站繼續執行
            finalArrivalSID = TrtcUtil.sameLineEndStation(JMC_route.substring(0, JMC_route.length() - 1)).id;

            // Reopened here because getRoutePath's opening may have been followed by a close
            // elsewhere, and this method closes the database itself below.
            dbm.openDatabase();
            SQLiteDatabase db2 = dbm.database;

            ArrayList<String> lastTimeArr = new ArrayList<>();
            ArrayList<String> lastTHTimeArr = new ArrayList<>();

            Cursor lastTimes;
            String createSQL;
            // The rows are left null until both time lists have at least three entries.
            String sqlTimeArray[][] = new String[3][];

            // The branch decides the destination filter. For an end station "128" whose route
            // avoids "178" and "127", destinations "179" or "174" are used. Departing "010" for
            // "031" through "009" uses destination "031" on "文湖線" only. Departing "010" for "031"
            // otherwise allows both listed lines. Every other case uses destinations that start
            // with the end station ID.
            if (finalArrivalSID.equals("128") && !JMC_route.contains("178") && !JMC_route.contains("127")) {
                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') and (DestStationID like '179' or DestStationID like '174')";
            }
            //文湖線
            else if (SID.equals("010") && finalArrivalSID.equals("031") && JMC_route.contains("009")) {
                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') and (DestStationID like '031' )" +
                        "and ( line like '" + "文湖線" + "') ";
            }
            else if (SID.equals("010") && finalArrivalSID.equals("031")) {

                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') " +
                        "and ( line like '" + "文湖線" + "%' or line like '" + "板南線" + "%') ";
            } else {
                createSQL = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where " +
                        "(StationID like'" + SID + "%') " +
                        "and (DestStationID like '" + finalArrivalSID + "%')";
            }
            // Sorting in SQL groups by type, but each list is sorted again in Java after the hour
            // rewrite.
            createSQL = createSQL + " order by type,TrainTime ASC";

            lastTimes = db2.rawQuery(createSQL, null);
            while (lastTimes.moveToNext()) {
                String type = lastTimes.getString(3).trim();
                // Hours 00 and 01 become 24 and 25 so that string sorting puts them after
                // late-evening times; for example "00:12" becomes "24:12" and sorts after "23:58".
                String temp = lastTimes.getString(2).replaceAll("00:", "24:");
                temp = temp.replaceAll("01:", "25:");
                // Rows of any type other than "N" or "H" are read but ignored.
                if (type.equals("N")) {
                    lastTimeArr.add(temp);
                }
                if (type.equals("H")) {
                    lastTHTimeArr.add(temp);
                }
            }
            lastTimes.close();
            // This closes the database held by dbm, so later queries need dbm.openDatabase again,
            // as getRoutePath does.
            db2.close();
            Collections.sort(lastTimeArr);

            Collections.sort(lastTHTimeArr);

            List<String> Rpeak = new ArrayList<>();

            // Either result is null when its type has fewer than three times.
            Rpeak = getLastThree(lastTimeArr);

            List<String> Hpeak = new ArrayList<>();
            Hpeak = getLastThree(lastTHTimeArr);

            List<String> Npeak = new ArrayList<>();
            Npeak.clear();


            // Only when both types have at least three times are the rows filled. Otherwise all
            // three rows stay null inside the returned array.
            if (Rpeak != null && Hpeak != null) {
                // When both types share the same three times, the "H" row is emptied so the same
                // times are not shown twice.
                if (Rpeak.equals(Hpeak)) {
                    Hpeak.clear();
                }
                sqlTimeArray[0] = Rpeak.toArray(new String[Rpeak.size()]);
                sqlTimeArray[1] = Hpeak.toArray(new String[Hpeak.size()]);
                sqlTimeArray[2] = Npeak.toArray(new String[Npeak.size()]);
                return sqlTimeArray;
            }

            return sqlTimeArray;
        } else {
            return null;
        }
    }

    /**
     * Builds one encoded string per CartInfo row. It holds digits 1–9 for present exits, then "A;"
     * or ";" for Exit10, then "P;" or ";" for PAO, then transfer segments, and finally ";" plus
     * seven Y/N flags and a side letter. Example: Exit1 "2" and Exit3 "5" only, no transfers, Side
     * "L" gives "13;;;NYNNYNNL".
     */
    public List<String> getCartList(String stationNo, String ln) {
        List<String> closetlist = new ArrayList<>();

        List<CartInfo> queryalldata = DAO_CartInfo.getCartInfoBySTID(mSU, stationNo, ln);
        for (CartInfo row : queryalldata) {

            // Slots 1–7 become Y/N flags and slot 8 is the side letter, defaulting to "L". Slot 0
            // never reaches the output.
            String ExitNoFlags[] = new String[9];
            ExitNoFlags[0] = "N";
            ExitNoFlags[1] = "N";
            ExitNoFlags[2] = "N";
            ExitNoFlags[3] = "N";
            ExitNoFlags[4] = "N";
            ExitNoFlags[5] = "N";
            ExitNoFlags[6] = "N";
            ExitNoFlags[7] = "N";
            ExitNoFlags[8] = "L";

            StringBuilder setExitno = new StringBuilder();
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit1)) {
                setExitno.append("1");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit2)) {
                setExitno.append("2");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit3)) {
                setExitno.append("3");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit4)) {
                setExitno.append("4");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit5)) {
                setExitno.append("5");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit6)) {
                setExitno.append("6");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit7)) {
                setExitno.append("7");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit8)) {
                setExitno.append("8");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit9)) {
                setExitno.append("9");
            }
            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.Exit10)) {
                setExitno.append("A;");
            } else {
                setExitno.append(";");
            }

            if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.PAO)) {
                setExitno.append("P;");
            } else {
                setExitno.append(";");
            }

            // Transfer fields get one-letter keys. HashMap iteration order is not insertion order,
            // so segments appear in whatever order the map yields.
            Map<String, String> tranline = new HashMap<>();
            tranline.put("T", row.TRANL1);
            tranline.put("U", row.TRANL2);
            tranline.put("V", row.TRANL3);
            tranline.put("W", row.TRANL4);
            tranline.put("X", row.TRANL5);
            tranline.put("Y", row.TRAN032);
            tranline.put("Z", row.TRAN065);

            tranline.put("S", row.TRANL6);

            //轉乘資料以';'為區分
            //區分完，再以','區隔value
            for (Map.Entry<String, String> gm : tranline.entrySet()) {
                // Only values for which isNullorSpace returns true are appended. A value split on
                // ';' into more than one part adds key + "&" + the second part, and any other
                // value adds only the key. Either form gets ",note" when the transfer note is
                // non-empty.
                if (isNullorSpace(gm.getValue())) {
                    String splittran[] = gm.getValue().split(";");

                    //測試轉乘不同路向，前者為正向
                    if (splittran.length > 1) {
                        setExitno.append(gm.getKey() + "&" + splittran[1]);
                        //轉乘出口+Y (,後為提示訊息區隔轉乘出口
                        if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.getTransferNote())
                                && !row.getTransferNote().equalsIgnoreCase(""))
                            setExitno.append("," + row.getTransferNote());

                    } else {
                        //append each transfer station pass to station first pass
                        setExitno.append(gm.getKey());
                        //轉乘出口+Y (,後為提示訊息區隔轉乘出口
                        if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(row.getTransferNote())
                                && !row.getTransferNote().equalsIgnoreCase(""))
                            setExitno.append("," + row.getTransferNote());


                    }
                }
            }

            //開始使用ExitNo
            String setExitNo[] = new String[19];
            setExitNo[0] = row.Exit1;
            setExitNo[1] = row.Exit2;
            setExitNo[2] = row.Exit3;
            setExitNo[3] = row.Exit4;
            setExitNo[4] = row.Exit5;
            setExitNo[5] = row.Exit6;
            setExitNo[6] = row.Exit7;
            setExitNo[7] = row.Exit8;
            setExitNo[8] = row.Exit9;
            setExitNo[9] = row.Exit10;
            setExitNo[10] = row.PAO;

            setExitNo[11] = row.TRANL1;
            setExitNo[12] = row.TRANL2;
            setExitNo[13] = row.TRANL3;
            setExitNo[14] = row.TRANL4;
            setExitNo[15] = row.TRANL5;
            setExitNo[16] = row.TRAN032;
            setExitNo[17] = row.TRAN065;
            setExitNo[18] = row.TRANL6;

            // Every non-empty field among these 19, transfer fields included, sets flag j to "Y"
            // when the digit j (1–7) appears anywhere in its text. The side check gives the same
            // answer on every pass.
            for (String s : setExitNo) {
                if (!TrtcUtil_k.Companion.StringIsEmptyOrNull(s)) {
                    for (int j = 1; j <= 7; j++) {
                        if (s.contains(Integer.toString(j))) {
                            ExitNoFlags[j] = "Y";
                        }
                    }
                }
                if (row.Side.trim().toUpperCase().equals("R")) {
                    ExitNoFlags[8] = "R";
                }

            }
            StringBuilder setExitnoflagsStr = new StringBuilder();
            // Flag 0 is skipped, so exactly eight characters follow the leading ';'.
            setExitnoflagsStr.append(";" + ExitNoFlags[1] + ExitNoFlags[2] + ExitNoFlags[3] + ExitNoFlags[4] + ExitNoFlags[5] + ExitNoFlags[6] + ExitNoFlags[7] + ExitNoFlags[8]);

            setExitno.append(setExitnoflagsStr);

            closetlist.add(setExitno.toString());


        }
        return closetlist;
    }

    public Integer getCurrentItemTabIndex() {
        return currentItemTabIndex;
    }

    /**
     * Sorts each destination into a fixed slot by substring matching, then drops empty slots so
     * the order of the slots is kept. Example: station "010" with destinations "淡水" and "象山" fills
     * slots 3 and 6 and returns them in that order. station_no must parse as an integer, and
     * values up to 31 select different slots for some names.
     */
    public List<String> getDestList(String station_no) {
        List<String> destlist = new ArrayList<>(20);
        List<String> alldest = DAO_CartInfo.getCartDestBySTID(mSU, station_no);
        // Runs 0 to 20 inclusive, creating 21 null slots even though the initial capacity is 20.
        for (int i = 0; i <= 20; i++) {
            destlist.add(null);
        }
        for (String dest : alldest) {
            // The else-if order matters: the first matching branch wins, so "北投(新北投)" is tested
            // before the shorter "北投".
            if (!dest.contains("板南線") && dest.contains("南港展覽館") && Integer.parseInt(station_no) <= 31) {
                destlist.set(0, dest);
            } else if (dest.contains("動物園") && Integer.parseInt(station_no) <= 31) {
                destlist.set(1, dest);
            } else if (dest.contains("淡水")) {
                destlist.set(3, dest);
            } else if (dest.contains("北投(新北投)")) {
                // add inserts at index 15 instead of replacing, shifting every later slot one
                // place to the right; the add at 17 below does the same.
                destlist.add(15, dest);
            } else if (dest.contains("北投")) {
                destlist.set(4, dest);
            } else if (dest.contains("大安")) {
                destlist.set(5, dest);
            } else if (dest.contains("象山")) {
                destlist.set(6, dest);
            } else if (dest.contains("松山")) {
                destlist.set(7, dest);
            } else if (dest.contains("七張")) {
                destlist.set(8, dest);
            } else if (dest.contains("新店")) {
                destlist.set(9, dest);
            } else if (dest.contains("蘆洲")) {
                destlist.set(10, dest);
            } else if (dest.contains("迴龍")) {
                destlist.set(11, dest);
            } else if (dest.contains("南勢角")) {
                destlist.set(12, dest);
            } else if (dest.contains("頂埔")) {
                destlist.set(13, dest);
            } else if (dest.contains("南港展覽館") && Integer.parseInt(station_no) > 31 || dest.contains("板南線") && Integer.parseInt(station_no) <= 31) {
                destlist.set(14, dest);
            } else if (dest.contains("新北產業園區")) {
                destlist.set(15, dest);
            } else if (dest.contains("大坪林")) {
                destlist.set(16, dest);
            } else if (dest.contains("終點站")) {
                destlist.add(17, dest);
            }
        }
        // Removes every null in one call, compacting the list while keeping slot order.
        destlist.removeAll(Collections.singleton(null));
        return destlist;
    }
}

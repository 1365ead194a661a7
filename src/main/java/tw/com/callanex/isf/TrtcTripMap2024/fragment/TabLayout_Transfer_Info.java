/*
 * Builds the transfer-information tab for one station: transfer parking, nearby city parking,
 * bicycle rules, other rail or airport transfers, bike-share links and bus routes. onCreateView
 * inflates the layout and fills each section in order, starting two RxJava jobs and one OkHttp
 * request that update views when they finish. The fields dd, ss and stationID hold the station
 * code, name and ID, and every section reads them. The nearby-parking job fills cityparkings on an
 * I/O thread, and the map activity later receives that list. sqlUtil is created by the parking job
 * and closed in onDestroy.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.BusAdapter;
import tw.com.callanex.isf.DAO.DAO_ParkPrice;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Entity.ParkPrice;
import tw.com.callanex.isf.Entity.cityparking.CityParkingReq;
import tw.com.callanex.isf.Entity.cityparking.CityParkingRes;
import tw.com.callanex.isf.ST_gmap;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.retrofit.WsMetroService;
import tw.com.callanex.isf.util.AlertDialogManager;
import app.util.AppUtils;
import tw.com.callanex.isf.util.CityParking;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.view.CustomListView;

/**
 * Fragment that shows the transfer options for one station, using the station values held in dd,
 * ss and stationID.
 */
public class TabLayout_Transfer_Info extends Fragment {

    private static final String TAG = "TabLayout_Transfer_Info";


    /**
     * Parking summary row; its click listener is removed when no nearby parking data arrives.
     */
    private ConstraintLayout cityParkLayout;
    private View rootView;
    private CustomListView list_bus;
    /**
     * Remaining-space text from the transfer parking query, with escaped line breaks already
     * turned into real newlines; it falls back to "0" when unset.
     */
    private String carLeft;
    /**
     * Activity context captured in onCreateView and used later by click handlers and the async
     * callbacks.
     */
    private Context mcontext;
    /**
     * Station ID used for the bicycle rules, the Taipei City lookup and the bus query, taken from
     * dd in onCreateView; isTaipeiCity throws while it is null.
     */
    private String stationID = null;

    /**
     * Created inside initQueryParking's subscriber and kept in a field so onDestroy can close its
     * database.
     */
    SQLUtil sqlUtil;
    /**
     * Station code sent to ST_gmap; it also selects the other-transfer rows and the park price
     * records.
     */
    String dd;
    String ss;

    /**
     * Nearby parking lots, appended on an I/O thread by addCityParkingDetail and read on the main
     * thread once initCityParking completes; it is cleared before each lookup.
     */
    ArrayList<CityParking> cityparkings = new ArrayList<>();
    private TextView cityPark;

    /**
     * Last result of isTaipeiCity; it keeps its previous value when the station lookup finds no
     * row.
     */
    private boolean isTaipeiCity = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before any listener or async job below runs, because they all reach the
        // context through mcontext.
        mcontext = this.getActivity();
        stationID = dd;
        rootView = inflater.inflate(R.layout.fragment_transfer_info, container, false);

        STUtil.Companion.setContentTitle(rootView.findViewById(R.id.include_TranferParking), "轉乘停車場", null);

        // Starts the asynchronous transfer parking query; its subscriber fills ItemContent1 and
        // the price icons later on the main thread.
        initQueryParking(getContext(), dd);

        STUtil.Companion.setContentTitle(rootView.findViewById(R.id.include_CityParking), "鄰近停車場", null);
        cityPark = rootView.findViewById(R.id.CityPark);
        // Both the icon and the whole row open the map in "citypark" mode, passing cityparkings as
        // it stands at click time.
        rootView.findViewById(R.id.ItemImagepPark).setOnClickListener(view -> {
            Intent intent = new Intent(mcontext, ST_gmap.class);
            intent.putExtra("Stationid", dd); // 傳車站代碼
            intent.putExtra("StationName", ss); // 傳車站名稱
            intent.putExtra("Exit","citypark");
            intent.putParcelableArrayListExtra("List", copyCityParkings());
            startActivity(intent);
        });

        cityParkLayout = rootView.findViewById(R.id.cityparklayout);
        cityParkLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mcontext, ST_gmap.class);
            intent.putExtra("Stationid", dd); // 傳車站代碼
            intent.putExtra("StationName", ss); // 傳車站名稱
            intent.putExtra("Exit","citypark");
            intent.putParcelableArrayListExtra("List", copyCityParkings());
            startActivity(intent);
        });

        STUtil.Companion.setContentTitle(rootView.findViewById(R.id.include_MyBike), "帶自行車搭捷運", null);

        // 不開放自行車進出
        TextView txtMtbikeContent5 = rootView.findViewById(R.id.ItemContentBike5);
        ImageView imgMtImageLink22 = rootView.findViewById(R.id.ItemBikeImage222);
        // Station IDs that never allow bicycles, loaded from a string array resource; stationID is
        // matched against them only after the three special cases above.
        List<String> nobicycles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.nobicycle)));

        // The first two branches keep the normal opening hours but add a red notice for one line;
        // the third bans bicycles outright; only the default case shows black text.
        if ("031".equals(stationID)) {
            txtMtbikeContent5.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出\n「文湖線不開放自行車進出」");
            txtMtbikeContent5.setTextColor(Color.RED);
        } else if ("036".equals(stationID) || "047".equals(stationID) || "123".equals(stationID)) {
            txtMtbikeContent5.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出\n「環狀線不開放自行車進出」");
            txtMtbikeContent5.setTextColor(Color.RED);
        } else if (nobicycles.contains(stationID)) {
            txtMtbikeContent5.setText("不開放自行車進出");
            txtMtbikeContent5.setTextColor(Color.RED);
        } else {
            txtMtbikeContent5.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出");
            txtMtbikeContent5.setTextColor(Color.BLACK);
        }

        imgMtImageLink22.setVisibility(View.VISIBLE);
        imgMtImageLink22.setOnClickListener(v -> AlertDialogManager.showDescriptionDialog(mcontext, "自行車搭捷運", "不開放車站：淡水站、台北車站、忠孝新生站、大安站、忠孝復興站、南京復興站、文湖線各車站、環狀線各車站"));

        STUtil.Companion.setContentTitle(rootView.findViewById(R.id.include_ElseTransfer), "其他轉乘", null);
        ImageView tranfer3 = rootView.findViewById(R.id.transfer3);
        ImageView transfer2 = rootView.findViewById(R.id.transfer2);
        // Tracks whether any of the three transfer rows below was shown; if none was, the whole
        // "其他轉乘" section is hidden.
        boolean flag = false;
        // Rail transfer row: four station codes each get their own directions, and the switch
        // leaves the text empty for any other code.
        if (this.dd.equals("051") || this.dd.equals("082") || this.dd.equals("097") || this.dd.equals("111")) {
            transfer2.setVisibility(View.VISIBLE);
            TextView txt_tranfer22 = rootView.findViewById(R.id.tv22);
            txt_tranfer22.setTextColor(Color.BLACK);
            String txt = "";
            switch (this.dd) {
                case "051":
                    txt = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘台鐵";
                    break;
                case "082":
                    txt = "由出口3A連通道轉乘台鐵";
                    break;
                case "097":
                    txt = "由出口1A/2A連通道轉乘台鐵";
                    break;
                case "111":
                    txt = "由出口4A連通道轉乘台鐵";
                    break;
            }
            txt_tranfer22.setText(txt);
            txt_tranfer22.setContentDescription(txt);
            txt_tranfer22.setVisibility(View.VISIBLE);
            flag = true;
        }

        // High-speed rail transfer row: a subset of the codes above, so a station can show both
        // rows at once.
        if (this.dd.equals("051") || this.dd.equals("082") || this.dd.equals("097")) {
            tranfer3.setVisibility(View.VISIBLE);
            TextView txt_tranfer33 = rootView.findViewById(R.id.tv33);
            txt_tranfer33.setTextColor(Color.BLACK);
            String txt = "";
            switch (this.dd) {
                case "051":
                    txt = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘高鐵";
                    break;
                case "082":
                    txt = "由出口3A連通道轉乘高鐵";
                    break;
                case "097":
                    txt = "由出口1A/2A連通道轉乘高鐵";
                    break;
            }
            txt_tranfer33.setText(txt);
            txt_tranfer33.setContentDescription(txt);
            txt_tranfer33.setVisibility(View.VISIBLE);
            flag = true;
        }

        // Airport or light-rail row: every code except "007" swaps the icon and its description,
        // and sets the text height to WRAP_CONTENT so multi-line directions fit.
        if (this.dd.equals("007") || this.dd.equals("051") || this.dd.equals("125") || this.dd.equals("105") || this.dd.equals("070")) {
            ImageView imageView = rootView.findViewById(R.id.transfer1);
            imageView.setContentDescription("機場");
            TextView txt_tranfer11 = rootView.findViewById(R.id.tv11);
            imageView.setVisibility(View.VISIBLE);
            String txt = "";
            switch (this.dd) {
                case "007":
                    txt = "由出口1/2連通道轉乘機場";
                    break;
                case "051":
                    imageView.setImageResource(R.drawable.transfer4);
                    imageView.setContentDescription("機場捷運");
                    // Switching to WRAP_CONTENT lets the three numbered directions for this
                    // station expand the row instead of being clipped by the layout's fixed
                    // height.
                    ViewGroup.LayoutParams layoutParams = txt_tranfer11.getLayoutParams();
                    layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    txt_tranfer11.setLayoutParams(layoutParams);
                    txt = "1. 由淡水信義線大廳北側出閘門步行至臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n" +
                            "2. 由板南線大廳西側出閘門，經過Z區站前地下街、K區地下街，往臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n" +
                            "3. 由板南線大廳東側出閘門，穿越臺/高鐵地下一樓的臺鐵東區停車場旁走道後，左轉直走到底經連通道轉乘桃園機場捷運";
                    break;
                case "125":
                    imageView.setImageResource(R.drawable.transfer4);
                    imageView.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams layoutParams125 = txt_tranfer11.getLayoutParams();
                    layoutParams125.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    txt_tranfer11.setLayoutParams(layoutParams125);
                    txt = "由出口1旁連通道轉乘桃園機場捷運";
                    break;
                case "105":
                    imageView.setImageResource(R.drawable.transfer4);
                    imageView.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams layoutParams105 = txt_tranfer11.getLayoutParams();
                    layoutParams105.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    txt_tranfer11.setLayoutParams(layoutParams105);
                    txt = "由B1層往台北地下街旁連通道轉乘桃園機場捷運";
                    break;
                case "070":
                    imageView.setImageResource(R.drawable.transfer5);
                    imageView.setContentDescription("淡海輕軌");
                    ViewGroup.LayoutParams layoutParams70 = txt_tranfer11.getLayoutParams();
                    layoutParams70.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    txt_tranfer11.setLayoutParams(layoutParams70);
                    txt = "由出口1出站後，左轉直走轉乘淡海輕軌(Danhai LRT)。";
                    break;
            }
            txt_tranfer11.setText(txt);
            txt_tranfer11.setContentDescription(txt);
            txt_tranfer11.setTextColor(Color.BLACK);
            txt_tranfer11.setVisibility(View.VISIBLE);
            flag = true;
        }

        if (!flag) {
            rootView.findViewById(R.id.include_ElseTransfer).setVisibility(View.GONE);
        }

        // Must run after stationID is available, because initUBike reads the station address
        // through isTaipeiCity.
        initUBike();

        STUtil.Companion.setContentTitle(rootView.findViewById(R.id.include_Bus), "公車轉乘", null);
        list_bus = rootView.findViewById(R.id.listBus);
        RadioGroup RaGroup = rootView.findViewById(R.id.radioGroup1);

        // Loads direction "2" first to match the default radio selection; changing the selection
        // reloads, with radio2 mapping to "1" and anything else to "2".
        getBusInfo("2");
        RaGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Toast.makeText(getActivity(), "讀取中", Toast.LENGTH_SHORT).show();
            if (checkedId == R.id.radio2) {
                getBusInfo("1");
            } else {
                getBusInfo("2");
            }
        });

        // Starts the nearby parking lookup; the parking summary text and icon change only after it
        // completes.
        synchronized (cityparkings) {
            cityparkings.clear();
        }
        initCityParking(mcontext, this.dd);
        // Sends a log entry through SingleHttpClient with code "32" each time the view is created.
        SingleHttpClient.sendLog(mcontext.getApplicationContext(), "32");
        return rootView;
    }

    /**
     * Packs the bike-share version under the "ubikeVersion" key for IntentUtil.goAppUBikeActivity.
     */
    private Bundle getStationBundle(String ubikeVersion) {
        Bundle args = new Bundle();
        args.putString("ubikeVersion", ubikeVersion);
        return args;
    }

    /**
     * Sets the bike-share section: Taipei City stations hide the 1.0 entry and link only to 2.0,
     * while other stations link to both. If isTaipeiCity throws, for example when stationID is
     * null, the error is logged and neither layout gets a click listener.
     */
    private void initUBike() {
        try {
            STUtil.Companion.setContentTitle(rootView.findViewById(R.id.ubike_title), getString(R.string.ubike_title), null);
            final ConstraintLayout ubike1Layout = rootView.findViewById(R.id.cl_ubike);
            final ConstraintLayout ubike2Layout = rootView.findViewById(R.id.cl_ubike2);
            if (isTaipeiCity(getContext())) { // only UBike 2.0
                ubike1Layout.setVisibility(View.GONE);
                ubike2Layout.setOnClickListener(view -> IntentUtil.goAppUBikeActivity(mcontext, getStationBundle("2.0")));
            } else { // go UBike 2.0 or General
                ubike1Layout.setOnClickListener(view -> IntentUtil.goAppUBikeActivity(mcontext, getStationBundle("1.0")));
                ubike2Layout.setOnClickListener(view -> IntentUtil.goAppUBikeActivity(mcontext, getStationBundle("2.0")));
            }
        } catch (Exception e) {
            Log.e(TAG, "initUBike with error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Reads the station's Address from the StationInfo table by SN and reports whether it contains
     * "臺北市". Only the first matching row is used. With no row, the previous field value is
     * returned, which starts as false. The cursor, the database and the DBManager are always
     * closed in the finally block, even when the query throws.
     */
    private boolean isTaipeiCity(Context context) throws Exception {
        // Rejects a null ID before opening the database, so no handles need cleanup in this case.
        if (stationID == null) {
            throw new Exception("stationID should not be null");
        }

        DBManager dbManager = new DBManager(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            dbManager.openDatabase();
            db = dbManager.database;

            String[] columns = {"Address"};
            String whereClause = "SN=?";
            cursor = db.query("StationInfo", columns, whereClause, new String[]{stationID}, null, null, null);

            if (cursor.moveToFirst()) {
                String address = cursor.getString(0).trim();
                Log.d(TAG, "isTaipeiCity, address: " + address);

                if (address != null) {
                    isTaipeiCity = address.contains("臺北市");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            dbManager.closeDatabase();
        }

        return isTaipeiCity;
    }

    /**
     * Runs initCityParkingList on an I/O thread and updates the summary on the main thread. It
     * emits false when offline and true otherwise, even if the fetch failed, because errors are
     * caught and logged inside the callable. Summary text appears only when it emits true and at
     * least one lot was added. For example, 4 lots give "鄰近共 4 個停車場"; otherwise the placeholder is
     * shown and the row's click listener is removed.
     */
    private void initCityParking(Context context, String stationCode) {
        io.reactivex.rxjava3.core.Observable.fromCallable(() -> {
                    if (!AppUtils.isNetworkAvailable(context)) {
                        return false;
                    }

                    try {
                        initCityParkingList(stationCode);
                    } catch (Exception e) {
                        Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
                    }
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOK -> {
                    // The size check makes a failed fetch, which still emits true, fall back to
                    // the placeholder when nothing was added.
                    if (cityparkings.size() > 0 && isOK) {
                        cityPark.setText("鄰近共 " + cityparkings.size() + " 個停車場");
                        cityPark.setTextColor(Color.BLACK);
                        rootView.findViewById(R.id.ItemImagepPark).setVisibility(View.VISIBLE);
                    } else {
                        cityPark.setText("暫無鄰近停車場資料");
                        cityParkLayout.setOnClickListener(null);
                    }
                }, error -> Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(error)));
    }

    /**
     * Sends a GetRestParking request for the station through the Retrofit service and waits for it
     * with execute(), so it must run off the main thread. Only HTTP 200 is parsed. The detail list
     * is reached through the nested response body, and each entry is appended to cityparkings. Any
     * other status leaves the list unchanged.
     */
    private void initCityParkingList(String stationID) throws IOException {
        WsMetroService apiService = RetrofitUtils.getWsMetroSoapInstance().create(WsMetroService.class);
        CityParkingReq body = new CityParkingReq();
        CityParkingReq.RequestBody11 body11 = new CityParkingReq.RequestBody11(new CityParkingReq.RequestBody11.GetRestParking(stationID));
        body.setRequestBody11(body11);

        retrofit2.Call<CityParkingRes> call = apiService.getCityParking(body);
        // A blocking call; initCityParking's Schedulers.io() subscription is what keeps it off the
        // UI thread.
        Response<CityParkingRes> response = call.execute();
        if (response.code() == 200) {
            Log.d(TAG, "initCityParkingList response body: " + response.body().toString());
            List<CityParkingRes.ResponseBody11.GetRestParkingResponse.GetRestParkingResult.Root.Detail> List = response.body().getResponseBody11().getGetRestParkingResponse().getGetRestParkingResult().getRoot().getDetailList();
            if (List != null && !List.isEmpty()) {
                List.forEach(this::addCityParkingDetail);
            }
        }
    }

    /**
     * Converts one response detail into a CityParking and appends it. Counts go through
     * Integer.parseInt, so "12" becomes 12, and the TW97 coordinates go through
     * Double.parseDouble. A value that does not parse throws NumberFormatException, which ends the
     * forEach; lots already added stay in the list.
     */
    private void addCityParkingDetail(CityParkingRes.ResponseBody11.GetRestParkingResponse.GetRestParkingResult.Root.Detail detail) {
        CityParking parking = new CityParking();
        parking.address = detail.getADDRESS();
        parking.availableCar = Integer.parseInt(detail.getAVAILABLECAR());
        parking.name = detail.getNAME();
        parking.payex = detail.getPAYEX();
        parking.serviceTime = detail.getSERVICETIME();
        parking.tel = detail.getTEL();
        parking.totalCar = Integer.parseInt(detail.getTOTALCAR());
        parking.tw97x=Double.parseDouble(detail.getTW97X());
        parking.tw97y=Double.parseDouble(detail.getTW97Y());
        synchronized (cityparkings) {
            cityparkings.add(parking);
        }
    }

    private ArrayList<CityParking> copyCityParkings() {
        synchronized (cityparkings) {
            return new ArrayList<>(cityparkings);
        }
    }

    /**
     * Fetches the transfer parking space count over HTTPS on an I/O thread. It then combines the
     * result with the local park price records for dd to set the space label, the map link and the
     * fee dialog. Everything in the subscriber runs inside a try block, so any failure is only
     * logged as a warning and leaves the views partly set.
     */
    private void initQueryParking(Context context, String stationID) {
        io.reactivex.rxjava3.core.Observable.fromCallable(() -> {
                    if (!AppUtils.isNetworkAvailable(context)) {
                        return false;
                    }
                    String strURL = null;
                    try {
                        strURL = "https://mobileapp.transit.example/android/QueryParking.asp?stationid=" + stationID + "&kind=1";
                    } catch (Exception e) {
                        Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
                    }
                    return HttpUtil.CallWSByHttps(strURL);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        TextView txt_ParkContent1 = rootView.findViewById(R.id.ItemContent1);
                        String content = "";
                        if (!(response instanceof Boolean) && response.toString().length() != 0) {
                            // The regex matches a literal backslash followed by n, so a reply like
                            // "35\n(B1)" with escaped line breaks shows real line breaks.
                            carLeft = response.toString().replaceAll("\\\\n", "\n");
                            content = "\n\n目前剩餘停車位： " + response.toString().replaceAll("\\\\n", "\n");
                        }

                        // Stored in the field rather than a local so onDestroy can close it.
                        if (sqlUtil != null) sqlUtil.CloseDB();
                        sqlUtil = new SQLUtil(getActivity());

                        List<ParkPrice> parkPriceList = DAO_ParkPrice.getParkPriceBySTID(sqlUtil, dd);
                        List<ParkPrice> motorParkPrices = new ArrayList<>();

                        // Keeps only records whose machinetype is "小汽車"; the label reads the num
                        // of the first one.
                        for (ParkPrice parkPrice : parkPriceList) {
                            if (parkPrice.machinetype.equals("小汽車")) {
                                motorParkPrices.add(parkPrice);
                            }
                        }
                        // Order matters: no matching record wins first, then two station codes
                        // always show the "暫無" text, and only the remaining stations get the count
                        // and map link.
                        if (motorParkPrices.size() == 0) {
                            txt_ParkContent1.setText("無轉乘停車場");
                            rootView.findViewById(R.id.ItemImage2).setVisibility(View.INVISIBLE);
                            rootView.findViewById(R.id.ItemImage22).setVisibility(View.INVISIBLE);
                        } else if (dd.equals("201") || dd.equals("213")) {
                            txt_ParkContent1.setText("暫無轉乘停車場");
                            rootView.findViewById(R.id.ItemImage2).setVisibility(View.INVISIBLE);
                            rootView.findViewById(R.id.ItemImage22).setVisibility(View.INVISIBLE);
                        } else {
                            if (carLeft == null)
                                carLeft = "0";
                            // For example, num "120" and carLeft "35" give "車位120 / 剩餘35"; a
                            // missing carLeft shows as 0.
                            txt_ParkContent1.setText("車位" + motorParkPrices.get(0).num + " / 剩餘" + carLeft);
                            rootView.findViewById(R.id.ItemImage22).setOnClickListener(view -> {
                                Intent intent = new Intent(mcontext, ST_gmap.class);
                                intent.putExtra("Stationid", dd); // 傳車站代碼
                                intent.putExtra("StationName", ss); // 傳車站名稱
                                intent.putExtra("Exit", "park");
                                startActivity(intent);
                            });
                        }
                        List<ParkPrice> transferParkPrices = new ArrayList<>();

                        for (ParkPrice parkPrice : parkPriceList) {
                            if (parkPrice.type.equals("轉乘臨停")) {
                                transferParkPrices.add(parkPrice);
                            }
                        }

                        // The fee text defaults to the remaining-space content. It is replaced by
                        // the first "轉乘臨停" record's price only when that record is for "小汽車".
                        String parkingPrice = content;
                        if (transferParkPrices.size() > 0 && transferParkPrices.get(0).machinetype.equals("小汽車")) {
                            parkingPrice = transferParkPrices.get(0).price.trim();
                        }
                        // Price records use HTML line breaks; both letter cases become newlines
                        // before the text is shown in the dialog.
                        parkingPrice = parkingPrice.replaceAll("<BR>", "\n").replaceAll("<br>", "\n");
                        ImageView imgPark = rootView.findViewById(R.id.ItemImage2);
                        // Hides the fee icon when the label reads "0格" or there is no fee text, so
                        // the dialog never opens empty.
                        if (txt_ParkContent1.getText().toString().equals("0格") || parkingPrice.trim().equals("")) {
                            imgPark.setVisibility(View.INVISIBLE);
                        } else {
                            // A final copy is needed for the lambda, because parkingPrice is
                            // reassigned above.
                            String parkingPriceFinal = parkingPrice;
                            imgPark.setOnClickListener(view -> {
                                AlertDialogManager.showDescriptionDialog(mcontext, "停車場費率", parkingPriceFinal);
                            });
                        }
                    } catch (Exception ex) {
                        Log.w("parking error", ex.toString());
                    }
                }, error -> Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(error)));
    }

    /**
     * Sets a ListView's height from the summed heights of its measured rows, then cuts it to one
     * third and subtracts 3 px per row. A null adapter leaves the view untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // ----- Calculate & Set Height -----
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A zero measure spec means UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Use only 1/3 height of original content
        params.height = (totalHeight / 3) - (listAdapter.getCount() * 3);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sqlUtil exists only once the parking subscriber has run, hence the null check.
        if (sqlUtil != null) sqlUtil.CloseDB();
    }

    /**
     * Requests the bus routes for stationID in one direction and fills list_bus. Any value other
     * than "1" is sent as "2". The call is asynchronous, so the list updates only when a response
     * arrives, and a network failure is only printed.
     */
    private void getBusInfo(String Dir) {
        String dir;
        if (!Dir.equals("1"))
            dir = "2";
        else
            dir = "1";
        // A new OkHttpClient is built on every call, including each radio change.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(getString(R.string.link_wsapp) + "GetBus?stnid=" + stationID + "&type=" + dir)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // HTTP錯誤處理
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        // The body can be read only once, so it is kept in data for Gson.
                        String data = response.body().string();
                        Type listType = new TypeToken<List<Model_Json.Bus>>() {
                        }.getType();
                        List<Model_Json.Bus> dataList = new Gson().fromJson(data, listType);
                        // An empty or null list leaves the previous adapter in place, so switching
                        // direction shows stale rows when the new direction has none.
                        if (dataList != null && dataList.size() > 0) {
                            // onResponse runs on an OkHttp thread; the activity check skips the
                            // update after the fragment has detached, and runOnUiThread moves the
                            // view work to the main thread.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    BusAdapter adapter = new BusAdapter(getActivity(), dataList);
                                    list_bus.setAdapter(adapter);
                                    setListViewHeightBasedOnChildren(list_bus);
                                    list_bus.setOnItemClickListener((parent, view, position, id) -> {
                                        // A route ID of "0" means no live bus data is offered, so
                                        // a warning dialog is shown instead of opening the route
                                        // page.
                                        if (dataList.get(position).getRid().equals("0")) {
                                            getActivity().runOnUiThread(() -> {
                                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mcontext, SweetAlertDialog.WARNING_TYPE);
                                                sweetAlertDialog.setTitleText("提示");
                                                sweetAlertDialog.setContentText("暫不提供公車動態資訊");
                                                sweetAlertDialog.setConfirmText("確定");
                                                sweetAlertDialog.show();
                                                sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> sweetAlertDialog1.dismissWithAnimation());
                                            });
                                        } else {
                                            String url = "https://pda.5284.gov.taipei/MQS/route.jsp?rid=" + dataList.get(position).getRid();
                                            IntentUtil.goToBrowserLink(mcontext, url);
                                        }
                                    });
                                });
                            }

                        }
                    } else {
                        // 系統忙碌中
                        Log.d("getbusinfo", "系統忙碌中(HTTP:" + response.code() + ")");
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Calls the GetRestParking web method of cityparking.asmx with the station ID and returns the
     * raw XML reply. Any exception is turned into a null return, so callers must handle null.
     */
    public String callWS_CityParking(String stnid) {
        String strURL = getString(R.string.link_wsapp) + "cityparking.asmx";
        String response_xml;
        Map<String, String> inParams = new HashMap();
        // 輸入參數
        inParams.put("stnid", stnid);
        try {
            response_xml = HttpUtil.CallWSByHttps("GetRestParking", inParams, strURL, "GetRestParking");

        } catch (Exception ex) {
            response_xml = null;
        }
        return response_xml;
    }
}

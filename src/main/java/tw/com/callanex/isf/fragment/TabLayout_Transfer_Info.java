/*
 * Builds a station's transfer-information screen: transfer parking, nearby parking, bicycle rules,
 * rail and airport transfers, bike-share entries and bus lists. onCreateView reads the station id
 * from the hosting st_all_frame activity, fills the static sections directly and starts three
 * background loads. Transfer parking and nearby parking each run a blocking fetch on an RxJava io
 * thread and apply the result to views on the main thread. Bus lists go through an OkHttp enqueue
 * whose BusInfoCallback posts back to the UI thread. The nearby-parking list is written on the io
 * thread and copied for map screens under its own lock, and the lazily opened price database is
 * closed in onDestroy.
 */
package tw.com.callanex.isf.fragment;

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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.api.RetrofitClients;
import app.api.MeetParkingApi;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.LocalDatabase;
import app.util.StationUtils;
import app.util.DialogHelper;
import app.util.LogSender;
import app.util.AppUtils;
import app.util.Navigator;

import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DAO.DAO_ParkPrice;
import tw.com.callanex.isf.Entity.ParkPrice;
import tw.com.callanex.isf.Entity.cityparking.CityParkingReq;
import tw.com.callanex.isf.Entity.cityparking.CityParkingRes;
import tw.com.callanex.isf.ST_gmap;
import tw.com.callanex.isf.DatabaseHelper;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.util.CityParking;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.view.CustomListView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TabLayout_Transfer_Info extends Fragment {

    private final static String TAG = TabLayout_Transfer_Info.class.getSimpleName();
    private View rootView;
    /**
     * Hosting activity, captured in onCreateView; BusInfoCallback also reads it to build dialogs
     * and open links, so it is null until the view is created.
     */
    Context activity;
    /**
     * stationId and stationID receive the same value in onCreateView; parking, transfer and map
     * code reads stationId, while bus, bicycle and bike-share lookups read stationID.
     */
    String stationId;
    String stationName;
    private String stationID = null;
    /**
     * Written on an io thread by requestCityParking and snapshotted by copyCityParkings; both hold
     * this list's monitor while doing so.
     */
    ArrayList<CityParking> cityParkings = new ArrayList<>();
    private TextView cityParkText;
    private ConstraintLayout cityParkLayout;
    /**
     * Package-private so BusInfoCallback can set its adapter and click listener.
     */
    CustomListView busListView;
    /**
     * Cached result of the last isTaipeiStation lookup; it stays false when the station has no
     * address row.
     */
    private boolean isTaipei = false;
    /**
     * Remaining-space text from the last transfer-parking reply, with escaped newlines expanded;
     * it is shown as "0" when no reply has supplied one.
     */
    private String parkingSpaces;

    /**
     * Opened lazily by updateTransferParkingView and closed in onDestroy.
     */
    LocalDatabase parkPriceHelper;

    /**
     * Returns false only when there is no network; otherwise it returns true even if
     * requestCityParking threw, so the view also checks whether cityParkings ended up non-empty.
     */
    private Boolean fetchCityParking(Context context, String stationid) throws  java.lang.Exception {
        //判斷是否有網路
        if (!AppUtils.isNetworkAvailable(context)) return false;

        try {
            requestCityParking(stationid);
        }catch (java.lang.Exception e) {
            Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
        }
        return true;
    }

    /**
     * Runs on the main thread. The count is shown only when the fetch ran and the list holds
     * entries; otherwise the no-data text is shown and the row's click listener is removed, so
     * tapping the row no longer opens the map.
     */
    private void updateCityParkView(Boolean isTransferParkSuccess) throws Throwable {
        if(cityParkings.size()>0  && isTransferParkSuccess) { //判斷是否取到資料
            cityParkText.setText("鄰近共 " + cityParkings.size() + " 個停車場");
            cityParkText.setTextColor(Color.BLACK);
            ImageView itemImage = rootView.findViewById(R.id.ItemImagepPark);
            itemImage.setVisibility(View.VISIBLE);
        }else{
            cityParkText.setText("暫無鄰近停車場資料");
            cityParkLayout.setOnClickListener(null);
        }
    }

    /**
     * Declared throws Throwable so it fits the RxJava error consumer; it only logs.
     */
    private static void logCityParkError(Throwable e) throws Throwable {
        Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
    }

    /**
     * Converts one response entry. parseInt and parseDouble throw on non-numeric text, which
     * aborts the forEach in requestCityParking after the list was cleared, leaving only the
     * entries converted so far. The AVAILABLECAR value is stored in capacity and the TOTALCAR
     * value in availableCount.
     */
    private void addCityParking(CityParkingRes.ResponseBody11.GetRestParkingResponse.GetRestParkingResult.Root.Detail detail) {
        CityParking cityParking = new CityParking();
        cityParking.address = detail.getADDRESS();
        cityParking.capacity = Integer.parseInt(detail.getAVAILABLECAR());
        cityParking.name = detail.getNAME();
        cityParking.code = detail.getPAYEX();
        detail.getSERVICETIME();
        detail.getTEL();
        cityParking.availableCount = Integer.parseInt(detail.getTOTALCAR());
        cityParking.latitude = Double.parseDouble(detail.getTW97X());
        cityParking.longitude = Double.parseDouble(detail.getTW97Y());
        cityParkings.add(cityParking);
    }

    /**
     * Runs on the main thread with the fetchParkingData result, which is Boolean false when
     * offline and otherwise the web-service reply. Any exception inside is caught and logged as a
     * warning, leaving the views as they were.
     */
    private void updateTransferParkingView(Serializable result) throws Throwable {
        try {
            String remainSPC = "";

            TextView park = (TextView) rootView.findViewById(R.id.ItemContent1);

            // A Boolean (offline) or empty reply leaves remainSPC empty and parkingSpaces
            // unchanged. The pattern matches a literal backslash followed by n, so such a pair in
            // the reply becomes a real line break.
            if (!(result instanceof Boolean) && result.toString().length() != 0) {
                remainSPC = result.toString();
                remainSPC = remainSPC.replaceAll("\\\\n", "\n");
                parkingSpaces = remainSPC;
                remainSPC = "\n\n目前剩餘停車位： " + result.toString().replaceAll("\\\\n", "\n");
            }

            //顯示停車場收費表
            if (parkPriceHelper == null) {
                // Created here rather than in onCreateView, using the attached activity as its
                // context.
                parkPriceHelper = new LocalDatabase(getActivity());
            }
            List<ParkPrice> parkPriceList =
                    DAO_ParkPrice.getParkPriceBySTID(parkPriceHelper, stationId);

            // Only car entries decide the headline, and the first one's num is shown as the total
            // space count.
            List<ParkPrice> list = new ArrayList<>();
            for (ParkPrice pp : parkPriceList) {
                if (pp.machinetype.equals("小汽車")) {
                    list.add(pp);
                }
            }

            if (list.size() == 0) {
                park.setText("無轉乘停車場");
                ((ImageView) rootView.findViewById(R.id.ItemImage2)).setVisibility(View.INVISIBLE);
                ((ImageView) rootView.findViewById(R.id.ItemImage22)).setVisibility(View.INVISIBLE);
            } else {
                // Stations 201 and 213 show the no-parking message even when car price rows exist.
                if (!(stationId.equals("201") || stationId.equals("213"))) {
                    // When no reply supplied a count, for example while offline, the remaining
                    // count shows as 0.
                    if (parkingSpaces == null) {
                        parkingSpaces = "0";
                    }
                    park.setText("車位" + list.get(0).num + " / 剩餘" + parkingSpaces);
                    ((ImageView) rootView.findViewById(R.id.ItemImage22)).setOnClickListener(this::openStationMap);
                }else{
                    park.setText("暫無轉乘停車場");
                    ((ImageView) rootView.findViewById(R.id.ItemImage2)).setVisibility(View.INVISIBLE);
                    ((ImageView) rootView.findViewById(R.id.ItemImage22)).setVisibility(View.INVISIBLE);
                }
            }

            // A second pass picks entries whose type matches the transfer short-stay label. Their
            // price text is used only when the first such entry is a car entry; otherwise the
            // remaining-space text built above is shown.
            list = new ArrayList<>();
            for (ParkPrice pp : parkPriceList) {
                if (pp.type.equals("轉乘臨停")) {
                    list.add(pp);
                }
            }

            String parkInfoStr = "";

            if (list.size() > 0 && list.get(0).machinetype.equals("小汽車")) {
                parkInfoStr = list.get(0).price.trim();
            } else {
                parkInfoStr = remainSPC;
            }
            // Both cases of the HTML break tag become newlines for the plain-text dialog.
            parkInfoStr = parkInfoStr.replaceAll("<BR>", "\n").replaceAll("<br>", "\n");
            // Copied to a final local so the click lambda can capture it.
            final String finalPark = parkInfoStr;

            // The price icon is hidden when the headline reads "0格" or there is no fee text;
            // otherwise tapping it opens the fee dialog with finalPark.
            ImageView inforParkingImg = (ImageView) rootView.findViewById(R.id.ItemImage2);
            //判斷是否顯示停車圖示
            if(park.getText().toString().equals("0格") || finalPark.trim().equals("")) {
                inforParkingImg.setVisibility(View.INVISIBLE);
            }else{
                ((ImageView) rootView.findViewById(R.id.ItemImage2)).setOnClickListener(v -> showParkingPrice(finalPark, v));
            }
        } catch (java.lang.Exception e) {
            Log.w("parking error", e.toString());
        }
    }

    private static void logTransferParkError(Throwable e) throws Throwable {
        Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
    }

    /**
     * Static and run on an io thread. It returns Boolean false when offline, otherwise whatever
     * HttpUtil.CallWSByHttps returns for the station's parking query, and
     * updateTransferParkingView tells the two apart by type.
     */
    private static Serializable fetchParkingData(Context context, String stationid) throws java.lang.Exception {
        //判斷是否有網路
        if (!AppUtils.isNetworkAvailable(context)) return false;

        String url = null;
        try {
            url = "https://mobileapp.metro.taipei/android/QueryParking.asp?stationid=" + stationid + "&kind=1";
        } catch (java.lang.Exception e) {
            Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
        }
        //開啟連線，取得xml
        return HttpUtil.CallWSByHttps(url);
    }

    /**
     * Opens the station map with Exit set to park; openCityParkMap and openCityParkDetail pass
     * citypark instead and add the parking list.
     */
    private void openStationMap(View v) {
        Intent i = new Intent(activity, ST_gmap.class);
        i.putExtra("Stationid", stationId);
        i.putExtra("StationName", stationName);
        i.putExtra("Exit", "park");
        startActivity(i);
    }

    /**
     * 顯示停車場收費資訊
     */
    private void showParkingPrice(String parkingSpaces, View v) {
        DialogHelper.showMessageDialog(activity, "停車場費率", parkingSpaces);
    }

    /**
     * Taipei stations reach only this entry, while other stations reach openUbike1Info and
     * openUbike2Guide; both 2.0 entries send identical bundles.
     */
    private void openUbike2Info(View v) {
        Navigator.startUBikeActivity(activity, buildUbikeBundle("2.0"));
    }

    private void openUbike1Info(View v) {
        Navigator.startUBikeActivity(activity, buildUbikeBundle("1.0"));
    }

    private void openUbike2Guide(View v) {
        Navigator.startUBikeActivity(activity, buildUbikeBundle("2.0"));
    }

    /**
     * The copy is taken under the list's lock, so a refresh on the io thread cannot change the
     * list while it is packed into the intent.
     */
    private ArrayList<CityParking> copyCityParkings() {
        synchronized (cityParkings) {
            return new ArrayList<>(cityParkings);
        }
    }

    private void openCityParkMap(View v) {
        Intent i = new Intent(activity, ST_gmap.class);
        i.putExtra("Stationid", stationId);
        i.putExtra("StationName", stationName);
        i.putExtra("Exit", "citypark");
        i.putParcelableArrayListExtra("List", copyCityParkings());
        startActivity(i);
    }

    private void openCityParkDetail(View v) {
        Intent i = new Intent(activity, ST_gmap.class);
        i.putExtra("Stationid", stationId);
        i.putExtra("StationName", stationName);
        i.putExtra("Exit", "citypark");
        i.putParcelableArrayListExtra("List", copyCityParkings());
        startActivity(i);
    }

    private void showBikeRule(View v) {
        DialogHelper.showMessageDialog(activity, "自行車搭捷運", "不開放車站：淡水站、台北車站、忠孝新生站、" +
                "大安站、忠孝復興站、南京復興站、文湖線各車站、環狀線各車站");
    }

    /**
     * radio2 loads type 1; any other checked id, including -1 when the group is cleared, loads
     * type 2.
     */
    private void onBusTypeChanged(RadioGroup group, int checkedId) {
        Toast.makeText(getActivity(), "讀取中", Toast.LENGTH_SHORT).show();
        if (checkedId == R.id.radio2) {
            loadBusInfo("1");
        } else {
            loadBusInfo("2");
        }
    }

    /**
     * 依照 listView 內容的高度調整 listView 的高度
     * @param listView 要調整高度的 list
     */
    public static void fixListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The summed height is cut to a third and then reduced by 3 pixels per row: six rows
        // measuring 90 pixels each give 540/3 - 18 = 162.
        params.height = totalHeight/3 - (listAdapter.getCount() * 3);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Any type other than "1" is sent as "2". The call runs asynchronously on OkHttp's threads, so
     * BusInfoCallback must post view changes back to the UI thread; a new client is built for
     * every load.
     */
    private void loadBusInfo(String mtype) {
        final String type = mtype.equals("1") ? "1" : "2";
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(getString(R.string.link_wsapp) + "GetBus?stnid=" + stationID + "&type=" + type).build();
        Call call = client.newCall(request);
        call.enqueue(new BusInfoCallback(this));
    }

    /**
     * Reads the id and name from the hosting activity cast to st_all_frame, so the fragment must
     * be attached to that activity.
     */
    private Bundle buildUbikeBundle(String version) {
        Bundle bundle = new Bundle();
        bundle.putString("stationId", ((st_all_frame)getActivity()).getStationId());
        bundle.putString("stationName", ((st_all_frame)getActivity()).getStationName());
        bundle.putString("ubikeVersion", version);
        return bundle;
    }

    /**
     * Schedules fetchCityParking on the io scheduler and delivers its Boolean to
     * updateCityParkView on the main thread. An error, including one thrown by updateCityParkView,
     * goes to logCityParkError.
     */
    private void loadCityParking(Context context, String stationid) {
        Observable.fromCallable(() ->{
                    return fetchCityParking(context, stationid);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    updateCityParkView(result);
                },  e ->{
                    logCityParkError(e);
                });
    }

    /**
     * Runs synchronously on the calling io thread through execute. Only HTTP 200 is parsed; any
     * other code, or a null or empty detail list, leaves cityParkings as it was.
     */
    private void requestCityParking(String stationid) throws Exception {
        //建立 Retrofit 物件
        MeetParkingApi userApi = RetrofitClients.createWsXmlClient().create(MeetParkingApi.class);

        //呼叫 API 方法
        CityParkingReq cityParkingReq = new CityParkingReq();

        cityParkingReq.setRequestBody11(new CityParkingReq.RequestBody11(
                new CityParkingReq.RequestBody11.GetRestParking(stationid)));

        Response response = userApi.getCityParking(cityParkingReq).execute();
        int httpStatusCode = response.code();
        //判斷回應是否成功
        if (httpStatusCode == HttpURLConnection.HTTP_OK) {
            CityParkingRes cityParkingRes = (CityParkingRes) response.body();
            Log.d(TAG, "initCityParkingList response body: " + cityParkingRes.toString());
            // The chain expects every level of the parsed envelope to be present; a missing level
            // throws NullPointerException, which fetchCityParking catches and logs.
            List<CityParkingRes.ResponseBody11.GetRestParkingResponse.GetRestParkingResult.Root.Detail> parkings =
                    cityParkingRes.getResponseBody11().getGetRestParkingResponse().getGetRestParkingResult().getRoot().getDetailList();
            if (parkings != null && !parkings.isEmpty()) {
                // Entries replace the previous contents of cityParkings.
                synchronized (cityParkings) {
                    cityParkings.clear();
                    parkings.forEach(this::addCityParking);
                }
            }
        }
    }

    /**
     * Uses the same scheduling as loadCityParking, pairing fetchParkingData with
     * updateTransferParkingView.
     */
    private void loadTransferParking(Context context, String stationid) {
        Observable.fromCallable(() ->{
            return fetchParkingData(context, stationid);
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
            updateTransferParkingView(result);
        }, e ->{
            logTransferParkError(e);
        });
    }

    /**
     * isTaipeiStation decides which bike-share rows are clickable. If it throws, for example when
     * no station id is set, the error is logged and neither row gets a listener.
     */
    private void initUBike() {
        try {
            StationUtils.instance.setTitle(rootView.findViewById(R.id.ubike_title), getString(R.string.ubike_title), null);
            if (isTaipeiStation(getContext())) {
                // station in Taipei City
                ((ConstraintLayout) rootView.findViewById(R.id.cl_ubike)).setVisibility(View.GONE);
                ((ConstraintLayout) rootView.findViewById(R.id.cl_ubike2)).setOnClickListener(this::openUbike2Info);
            } else {
                // station not in Taipei City
                ((ConstraintLayout) rootView.findViewById(R.id.cl_ubike)).setOnClickListener(this::openUbike1Info);
                ((ConstraintLayout) rootView.findViewById(R.id.cl_ubike2)).setOnClickListener(this::openUbike2Guide);

            }
        } catch (java.lang.Exception e) {
            Log.e(TAG, "initUBike with error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Looks up the station's Address in StationInfo by SN and reports whether it contains the
     * Taipei City name. It throws when stationID is unset, and on a database error it closes the
     * cursor, database and helper before rethrowing. With no matching row it returns the field's
     * current value.
     */
    private boolean isTaipeiStation(Context context) throws java.lang.Exception {
        if (stationID == null) {
            throw new java.lang.Exception("stationID should not be null");
        }
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            helper.openMainDatabase();
            sqLiteDatabase = helper.mainDb;
            cursor = sqLiteDatabase.query("StationInfo", new String[]{"Address"}, "SN=?", new String[]{stationID}, null, null, null);
            if (cursor.moveToFirst()) { //判斷是否有取到資料
                String address = cursor.getString(0).trim();
                if (address != null) {
                    Log.d(TAG, "isTaipeiCity, address: " + address);
                    isTaipei = address.contains("臺北市");
                }

            }
            cursor.close();
            sqLiteDatabase.close();
            helper.closeMainDb();
        } catch (Throwable e) {
            if (cursor != null)
                cursor.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
            helper.closeMainDb();
            throw e;
        }
        return isTaipei;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be set before anything that reads activity, including the bus callback and dialogs.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_transfer_info,
                container, false);
        // Both id fields receive the same value; the hosting activity must be st_all_frame.
        stationID = stationId = ((st_all_frame) getActivity()).getStationId();

        stationName = ((st_all_frame) getActivity()).getStationName();
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_TranferParking), "轉乘停車場", null);
        // Started as soon as the id is known so the fetch overlaps the rest of the setup; its
        // result is applied later on the main thread.
        loadTransferParking(getContext(), stationId);

		// Shared by the three transfer blocks below; each block assigns it before use.
		String text;

        // 鄰近停車
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_CityParking), "鄰近停車場", null);
        cityParkText = (TextView) rootView.findViewById(R.id.CityPark);
        ((ImageView) rootView.findViewById(R.id.ItemImagepPark)).setOnClickListener(this::openCityParkMap);

        cityParkLayout = (ConstraintLayout) rootView.findViewById(R.id.cityparklayout);
        cityParkLayout.setOnClickListener(this::openCityParkDetail);

        // 攜帶自行車
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_MyBike), "帶自行車搭捷運", null);
		TextView tv_bicycle = (TextView) rootView.findViewById(R.id.ItemContentBike5);
		ImageView bicycleRuleIv = (ImageView) rootView.findViewById(R.id.ItemBikeImage222);
		List<String> nobicycleList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.nobicycle)));
		
		// The specific ids are checked before the nobicycle resource list, so their messages win
		// even if they also appear in that list. Every other station gets the default hours in
		// black.
		if ("031".equals(stationID))
		{
			tv_bicycle.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出\n「文湖線不開放自行車進出」");
			tv_bicycle.setTextColor(Color.RED);
		}
		else if ("036".equals(stationID) || "047".equals(stationID) || "123".equals(stationID))
		{
			tv_bicycle.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出\n「環狀線不開放自行車進出」");
			tv_bicycle.setTextColor(Color.RED);
		}
		else if (nobicycleList.contains(stationID))
		{
			tv_bicycle.setText("不開放自行車進出");
			tv_bicycle.setTextColor(Color.RED);
		}
		else
		{
			tv_bicycle.setText("平日10-16時、22時至營運結束及假日全天\n開放自行車進出");
			tv_bicycle.setTextColor(Color.BLACK);
		}
		bicycleRuleIv.setVisibility(View.VISIBLE);
		bicycleRuleIv.setOnClickListener(this::showBikeRule);
		
		// 其他轉乘
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_ElseTransfer), "其他轉乘", null);
        ImageView iv = (ImageView) rootView.findViewById(R.id.transfer3);
        ImageView iv2 = (ImageView) rootView.findViewById(R.id.transfer2);
        // Set by any transfer block that shows something; when none applies, the whole
        // other-transfer section is hidden.
        boolean flag = false;

        // The first block writes tv22, the second tv33 and the third tv11; station 051 matches all
        // three.
        if (stationId.equals("051") || stationId.equals("082") || stationId.equals("097") || stationId.equals("111")) {
            flag = true;
            iv2.setVisibility(View.VISIBLE);

            TextView tv22 = (TextView) rootView.findViewById(R.id.tv22);
            ((TextView) rootView.findViewById(R.id.tv22)).setTextColor(Color.BLACK);

            switch (stationId) {
                case "051": text = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘台鐵";
                    break;
                case "082": text = "由出口3A連通道轉乘台鐵";
                    break;
                case "097": text = "由出口1A/2A連通道轉乘台鐵";
                    break;
                case "111": text = "由出口4A連通道轉乘台鐵";
                    break;
                default:
                    text ="";
                    break;
            }
            tv22.setText(text);
            tv22.setContentDescription(text);
            tv22.setVisibility(View.VISIBLE);

        }

        if (stationId.equals("051") || stationId.equals("082") || stationId.equals("097")) {
            flag = true;
            iv.setVisibility(View.VISIBLE);

            TextView tv33 = (TextView) rootView.findViewById(R.id.tv33);
            ((TextView) rootView.findViewById(R.id.tv33)).setTextColor(Color.BLACK);

            switch (stationId) {
                case "051": text = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘高鐵";
                    break;
                case "082": text = "由出口3A連通道轉乘高鐵";
                    break;
                case "097": text = "由出口1A/2A連通道轉乘高鐵";
                    break;
                default:
                    text ="";
                    break;
            }
            tv33.setText(text);
            tv33.setContentDescription(text);
            tv33.setVisibility(View.VISIBLE);

        }



        if (stationId.equals("007") || stationId.equals("051") || stationId.equals("125") || stationId.equals("105") || stationId.equals("070")) {
            flag = true;
            // iv is reassigned to the transfer1 icon. Only the 051, 105, 125 and 070 cases swap
            // its image and let tv11 wrap its content, while 007 keeps the layout defaults.
            iv = (ImageView) rootView.findViewById(R.id.transfer1);
            iv.setContentDescription("機場");
            TextView tv11 = (TextView) rootView.findViewById(R.id.tv11);
            iv.setVisibility(View.VISIBLE);
            switch (stationId) {
                case "051": text ="1. 由淡水信義線大廳北側出閘門步行至臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n" +
                        "2. 由板南線大廳西側出閘門，經過Z區站前地下街、K區地下街，往臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n" +
                        "3. 由板南線大廳東側出閘門，穿越臺/高鐵地下一樓的臺鐵東區停車場旁走道後，左轉直走到底經連通道轉乘桃園機場捷運";
                    iv.setImageResource(R.drawable.transfer4);
                    iv.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params = tv11.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params);
                    break;
                case "105":
                    text = "由B1層往台北地下街旁連通道轉乘桃園機場捷運";
                    iv.setImageResource(R.drawable.transfer4);
                    iv.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params1 = tv11.getLayoutParams();
                    params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params1);
                    break;
                case "007": text ="由出口1/2連通道轉乘機場";
                    break;
                case "070":
                    text = "由出口1出站後，左轉直走轉乘淡海輕軌(Danhai LRT)。";
                    iv.setImageResource(R.drawable.transfer5);
                    iv.setContentDescription("淡海輕軌");
                    ViewGroup.LayoutParams params2 = tv11.getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params2);
                    break;
                case "125": text = "由出口1旁連通道轉乘桃園機場捷運";
                    iv.setImageResource(R.drawable.transfer4);
                    iv.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params3 = tv11.getLayoutParams();
                    params3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params3);
                    break;
                default:
                    text ="";
                    break;
            }
            tv11.setText(text);
            tv11.setContentDescription(text);
            tv11.setTextColor(Color.BLACK);
            tv11.setVisibility(View.VISIBLE);
        }

        if (!flag) {
            rootView.findViewById(R.id.include_ElseTransfer).setVisibility(View.GONE);
        }

        // UBike 1.0 & 2.0
        initUBike();

        // 公車動態
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_Bus), "公車轉乘", null);
        // Assigned before loadBusInfo runs, because BusInfoCallback later writes its adapter into
        // this view.
        busListView = (CustomListView) rootView.findViewById(R.id.listBus);
        RadioGroup radioGroup1 = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        // The first load uses type 2 and is issued before the listener is attached, so it does not
        // rely on the listener firing.
        loadBusInfo("2");
        radioGroup1.setOnCheckedChangeListener(this::onBusTypeChanged);

        // 載入鄰近停車場
        loadCityParking(activity, stationId);
        // 送log
        LogSender.sendLog(activity.getApplicationContext(), "32");
        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The price database exists only if a transfer-parking result arrived and created it.
        if(parkPriceHelper != null){
            parkPriceHelper.close();
        }
    }

}

/*
 * Backs a metro map screen: a tap on the map is matched to a station by polygon hit test or by the
 * nearest marker, and a locker row is built for the station panel. Weather readings fetched over
 * HTTP are cached by station id in a static map and shown in a title view. Next-train data from a
 * web service is decoded with Gson and turned into NextTrain entries, each with a route image code
 * and a countdown label. The first entry then picks a station code that decides which cart-load
 * web service is queried. Choosing a destination hides the route info views and hands start and
 * end names to the trip planning activity.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.isf.Adapter.GsonTypeAdapter;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.TrtcTripMap2024.activity.TripPlanActivity_2024;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.Polygon;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.weather.WeatherTable;

/**
 * Serves as the item click listener for StationNameViewAdapterForMapTripPlan.
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {

    public static final String TAG = TripMapFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every instance and outlives the fragment. Keys are station sids
     * from the weather response; each value holds sid, temp, writedatetime, pop6h and img.
     * getWeather writes it from an OkHttp callback thread, and showWeatherTitle reads it on the UI
     * thread.
     */
    public static HashMap<String, JSONObject> weatherDate = new HashMap<>();
    private FragmentTripMapBinding fragmentTripMapBinding;
    /**
     * Marker centers in screen coordinates, searched by findStation only when no polygon contains
     * the tap.
     */
    private HashMap<Point, Station> stationLocation = new HashMap<>();
    /**
     * Station hit areas, which findStation checks before any marker distance.
     */
    private HashMap<Polygon, Station> stationPolygon = new HashMap<>();

    /**
     * The selected station; getStationBundle reads its id and name, so it must be set before that
     * call.
     */
    private Station startStation;

    /**
     * Overwritten on every non-empty getNextTrainList call: the TrainTime error statement when
     * noservice contains YES, otherwise an empty string.
     */
    public String errStatement;


    /**
     * 置物櫃layout
     */
    TableRow tr1;
    /**
     * These view fields are replaced on each genClosetTableRow call, so they always refer to the
     * row built last.
     */
    TextView tv_TableRow, closetDesc;
    LinearLayout ll_TableRow;
    ImageView im_TableRow;

    /**
     * gotoTrinPlan hides all four of these together with cl_ticket, so they must be bound before
     * it runs.
     */
    View include_route_line_info_SplWalk, include_route_line_info_walkingtime, include_route_line_info_transfertime, include_route_line_info_traveltime;
    ConstraintLayout cl_ticket;



    /**
     * Returns the station whose polygon contains the point, or else the nearest marker within 85
     * px, or else null. Example: with a marker at (100,100), a tap at (160,150) gives
     * 3600+2500=6100, under 85*85=7225, so it matches. A tap at (190,100) gives 8100 and is
     * skipped.
     */
    private Station findStation(float x, float y) {
        for (Polygon polygon : stationPolygon.keySet()) {
            // Coordinates are truncated to int. Where polygons overlap, the first match in HashMap
            // iteration order wins, and that order is unspecified.
            if (polygon.contains((int) x, (int) y)) {
                HashMap<Polygon, Station> polygonStationHashMap = stationPolygon;
                return polygonStationHashMap.get(polygon);
            }
        }

        Station station = null;
        float minDistance = Float.MAX_VALUE;
        for (Point point : stationLocation.keySet()) {
            // Squared distance is compared with the squared radius, so no square root is needed.
            float distance = (float) (Math.pow(point.x - x, 2) + (float) Math.pow(point.y - y, 2));
            if (distance > 85 * 85) continue;
            if (distance < minDistance) {
                station = stationLocation.get(point);
                minDistance = distance;
            }
        }
        return station;
    }


    /**
     * SneakyThrows lets the checked JSONException from getString escape without being declared.
     */
    @SneakyThrows
    private void showWeatherTitle(String zh_tw, String searchCountyId, Object getAllData) {
        // The view is made visible even when the cache is empty, and in that case it keeps
        // whatever text it already had.
        fragmentTripMapBinding.tvTitleMapMain2.setVisibility(View.VISIBLE);
        if (weatherDate != null && weatherDate.size() > 0) {
            String sid = weatherDate.get(searchCountyId).getString("sid");
            String pop6h = weatherDate.get(searchCountyId).getString("pop6h");
            String temp = weatherDate.get(searchCountyId).getString("temp");
            String writedatetime = weatherDate.get(searchCountyId).getString("writedatetime");
            // Example: zh_tw "台北" with temp "25" and pop6h "30" shows three lines: 台北, 溫度 25°C,
            // 降雨機率 30%.
            fragmentTripMapBinding.tvTitleMapMain2.setText(zh_tw + "\n溫度 " + temp + "°C\n降雨機率 " + pop6h + "%");
        }
    }

    /**
     * Builds one locker row: icon and label on the left, description on the right. As the
     * parameters stand, tv_LineTime is shown as the location, the *_totalNum values after 總數 and
     * the *_Time values after 剩餘, with big always listed before small.
     */
    private TableRow genClosetTableRow(String tv_LineTime,
                                       String small_Time,
                                       String small_totalNum,
                                       String big_Time,
                                       String big_totalNum) {
        tr1 = new TableRow(getContext());
        //圖文 背景
        final Drawable closet_color = ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old);
        tr1.setBackground(closet_color);
        //設定Row的參數
        tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        //////////////////////////圖標///////////////////////////////////////////////
        ll_TableRow = new LinearLayout(getContext());
        ll_TableRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_TableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        im_TableRow = new ImageView(getContext());
        im_TableRow.setImageResource(R.drawable.locker);
        // The icon size and padding are raw pixels, while the text sizes below are in dip.
        im_TableRow.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow.setPadding(10, 0, 10, 0);
        //////////////////////////標籤///////////////////////////////////////////////
        tv_TableRow = new TextView(getContext());
        tv_TableRow.setTextColor(Color.BLACK);
        tv_TableRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_TableRow.setText("置物櫃");
        // Hidden from screen readers because closetDesc's content description already begins with
        // 置物櫃, so the word is not spoken twice.
        tv_TableRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        //////////////////////////內容///////////////////////////////////////////////
        closetDesc = new TextView(getContext());
        closetDesc.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        // Fixes the description width at whatever STUtil.Companion.getPixels returns for 120.
        closetDesc.setWidth(STUtil.Companion.getPixels(getContext(), 120));
        ll_TableRow.addView(im_TableRow);
        ll_TableRow.addView(tv_TableRow);
        tr1.addView(ll_TableRow);
        // Example: location "B1", totals 10 big and 20 small, remaining 3 big and 5 small reads as
        // 位置: / B1 / 總數:10(大)、20(小) / 剩餘:3(大)、5(小).
        closetDesc.setText(new StringBuilder().append("位置:\n")
                .append(tv_LineTime)
                .append("\n")
                .append("總數:").append(big_totalNum)
                .append("(大)、")
                .append(small_totalNum)
                .append("(小)")
                .append("\n")
                .append("剩餘:").append(big_Time)
                .append("(大)、")
                .append(small_Time)
                .append("(小)")
                .toString());
        // Unlike the visible text, the spoken text puts the location on the same line after
        // 置物櫃位置:, so the reader announces what the location belongs to.
        closetDesc.setContentDescription(new StringBuilder().append("置物櫃位置:")
                .append(tv_LineTime)
                .append("\n")
                .append("總數:").append(big_totalNum)
                .append("(大)、")
                .append(small_totalNum)
                .append("(小)")
                .append("\n")
                .append("剩餘:").append(big_Time)
                .append("(大)、")
                .append(small_Time)
                .append("(小)")
                .toString());
        closetDesc.setTextColor(Color.BLACK);
        closetDesc.setGravity(Gravity.CENTER_VERTICAL);
        closetDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tr1.addView(closetDesc);
        return tr1;
    }
    /**
     * Maps each TrainTimeDetail in the raw list to one NextTrain, in the same order. An empty list
     * returns at once and leaves errStatement untouched. trainTime's noservice and stationname
     * must be non-null.
     */
    private List getNextTrainList(TrainTime trainTime, List trainTimeDetailList) {
        List trainList = new ArrayList();
        if (trainTimeDetailList.size() == 0) {
            return trainList;
        }

        //是否異常
        String err = trainTime.getNoservice();
        // This check uses contains, while the per-train ErrMsg below uses a trimmed equals, so the
        // two can disagree on padded values.
        if (err.toString().contains("YES")) {
            errStatement = trainTime.getErrStatement();
        } else {
            errStatement = "";
        }
        //月台
        String stationName = trainTime.getStationname().trim();
        // True only for the listed stations. There, zero or near countdowns read 即將發車 instead of
        // the arrival wording.
        boolean isFirstBound;
        if (stationName.equals("淡水站")
                || stationName.equals("象山站")
                || stationName.equals("蘆洲站")
                || stationName.equals("迴龍站")
                || stationName.equals("南勢角站")
                || stationName.equals("新店站")
                || stationName.equals("松山站")
                || stationName.equals("小碧潭站")
                || stationName.equals("頂埔站")
                || stationName.equals("動物園站")
                || stationName.equals("南港展覽館站")
                || stationName.equals("新北產業園區站")) {
            isFirstBound = true;
        } else {
            isFirstBound = false;
        }
        for (Object obj : trainTimeDetailList) {
            TrainTimeDetail detail = (TrainTimeDetail) obj;
            NextTrain nextTrain = new NextTrain();

            nextTrain.stnid = detail.getStnid();
            nextTrain.tripno = detail.getTripno();
            nextTrain.PVID = detail.getPVID();
            nextTrain.TID = detail.getTID();
            //設定列車圖片
            String token = detail.getStnid().trim();
            if (token.equals("G11")) {
                nextTrain.img = 3;
            } else if (token.equals("G13")) {
                nextTrain.img = 3;
            } else if (token.equals("BL18")) {
                nextTrain.img = 2;
            } else if (token.equals("G12")) {
                nextTrain.img = 3;
            } else if (token.equals("G01A")) {
                nextTrain.img = 4;
            } else if (token.equals("R27")) {
                nextTrain.img = 5;
            } else if (token.equals("B11")) {
                nextTrain.img = 6;
            } else if (token.startsWith("R")) {
                nextTrain.img = 7;
            } else if (token.startsWith("O")) {
                nextTrain.img = 8;
            } else if (token.startsWith("BL")) {
                nextTrain.img = 9;
            } else if (token.startsWith("BR")) {
                nextTrain.img = 10;
            } else if (token.startsWith("B")) {
                nextTrain.img = 11;
            } else if (token.startsWith("G")) {
                nextTrain.img = 12;
            } else if (token.startsWith("Y")) {
                nextTrain.img = 13;
            }

            //顯示文字
            String destination = detail.getDestination().trim();
            // Removes every 站 except for 台北車站; for example 淡水站 becomes 淡水.
            if (!destination.equals("台北車站")) {
                destination = destination.replace("站", "");
            }

            //忠孝復興站有單獨處理的狀況
            if (stationName.equals("忠孝復興站")) {
                String platform = detail.getPlatform().trim();
                if (detail.getDestination().trim().equals("南港展覽館站") && (platform.equals("M") || platform.equals("BL1"))) {
                    destination = "南港展覽館";
                }
            }
            nextTrain.line = destination;

            //顯示時間
            String tmpCntdown = detail.getCountdown().trim();
            // Split before the branch chain. "-1" or a value without a colon yields a single
            // token, so branches reading token1[1] need a colon.
            String[] token1 = tmpCntdown.trim().split(":");
            // Order matters: fixed markers are matched first, then the -2 prefix, then the
            // 大坪林/新北產業園區 rule, and only then the general computation.
            if (tmpCntdown.equals("00:00") || tmpCntdown.equals("-1")) {
                if (isFirstBound || (stationName.contains("大坪林") && destination.contains("新北產業園區"))) {
                    nextTrain.time = "即將發車";
                } else {
                    nextTrain.time = "列車進站動畫";
                }
            } else if (tmpCntdown.equals("59:05*") || tmpCntdown.equals("59:40*")) {
                nextTrain.time = "詳見通知";
            } else if (tmpCntdown.equals("59:50*"))
            {
                nextTrain.time = "營運時間已過";
            } else if (tmpCntdown.equals("59:59*"))
            {
                nextTrain.time = "擷取資料中";
            } else if (tmpCntdown.startsWith("-2")) {
                int cntDwnMin = Integer.parseInt(token1[1]);
                int scheduleMin = Integer.parseInt(detail.getDiffsec().trim());

                if (cntDwnMin > scheduleMin) {
                    nextTrain.time = "06:01";
                } else if (scheduleMin > cntDwnMin) {
                    nextTrain.time = "06:03";
                } else {
                    nextTrain.time = "06:07";
                }
            } else if (((stationName.contains("大坪林") && destination.contains("新北產業園區")) ||
                    (stationName.contains("新北產業園區") && destination.contains("大坪林")))
                    && (Integer.parseInt(token1[0]) * 60 + Integer.parseInt(token1[1])) < 40) {
                nextTrain.time = "即將發車";

            } else if (token1.length < 2) {
                nextTrain.time = "06:00";
            } else {
                try {
                    // shiftMin is the first token times 60 plus the second, minus diffsec. For
                    // example, "02:10" with diffsec 30 gives 130-30=100, which falls to the last
                    // branch and shows "01:40".
                    int shiftMin = Integer.parseInt(token1[0]) * 60 + Integer.parseInt(token1[1]) - Integer.parseInt(detail.getDiffsec().trim());
                    // The window from -15 up to 19 counts as at the platform. For example, "00:25"
                    // with diffsec 10 gives 15.
                    if (shiftMin < 20 && shiftMin >= -15) {
                        nextTrain.time = isFirstBound ? "即將發車" : "列車進站";
                    } else if (shiftMin < 0)
                    {
                        int sum_countdownMin = Integer.parseInt(token1[0]) * 60 + Integer.parseInt(token1[1]);
                        if (isFirstBound)
                        {
                            nextTrain.time = sum_countdownMin > 20 ? tmpCntdown : "即將發車";
                        } else {
                            nextTrain.time = sum_countdownMin > 20 ? tmpCntdown : "列車進站";
                        }
                    } else {
                        if (shiftMin > 900) {
                            nextTrain.time = "資料擷取中...";
                        } else {
                            // Rounds down to a multiple of 5, then formats as two-digit pairs. For
                            // example, 137 becomes 135 and shows "02:15".
                            shiftMin = shiftMin - (shiftMin % 5);
                            nextTrain.time = String.format("%02d", (int) (shiftMin / 60)) + ":" + String.format("%02d", shiftMin % 60);
                        }
                    }

                    // ErrMsg is assigned only in this general branch; entries from the earlier
                    // branches leave it unset.
                    if (trainTime.getNoservice().trim().equals("YES")) {
                        nextTrain.ErrMsg = trainTime.getErrStatement();
                    } else {
                        nextTrain.ErrMsg = "";
                    }
                } catch (Exception ex) {
                    nextTrain.time = "暫無資料";
                    ex.printStackTrace();
                }
            }
            trainList.add(nextTrain);
        }
        return trainList;
    }


    /**
     * 取得目前點擊車站的相關資料
     */
    private Bundle getStationBundle(String ubikeVersion) {
        Bundle results = new Bundle();
        results.putString("stationId", startStation.id);
        results.putString("stationName", startStation.name);
        results.putString("ubikeVersion", ubikeVersion);

        return results;
    }

    /**
     * Asynchronous: the callbacks run on an OkHttp thread, results go into the static cache, and
     * dialogs are posted back with runOnUiThread. A new OkHttpClient is created on every call.
     */
    private void getWeather() {//取得天氣預報
        String url = getString(R.string.api_station_weather);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
                // Any network failure shows a warning dialog that only its confirm button can
                // close.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new SweetAlertDialog(TripMapFragment.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("提示")
                                .setContentText("暫無天氣資料，請稍候再試")
                                .setConfirmText("確定")
                                .setCancelable(false)
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                })
                                .show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only responses OkHttp reports as successful are handled; any other response
                // returns with no dialog and no cache change.
                if (response.isSuccessful()) {
                    final String finalErrorString;
                    if (response.code() == 200) {
                        String jsonString = response.body().string();
                        Gson gson = new Gson();
                        WeatherTable weatherTable = gson.fromJson(jsonString, WeatherTable.class);
                        List<WeatherTable.DataDTO> getAllData = weatherTable.getData();

                        // When the status flag is false or data is null, the service's own msg is
                        // shown in a dialog instead.
                        if (null != getAllData && weatherTable.getStatus()) {
                            for (int i = 0; i < getAllData.size(); i++) {
                                // put into weatherDate is the last step of the try, so an entry
                                // that throws is not cached while the others still are. A null
                                // field that raises NullPointerException, for example on
                                // toLowerCase, is skipped silently. A repeated sid overwrites the
                                // earlier entry.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("sid", getAllData.get(i).getStationSid());
                                    jsonObject.put("temp", getAllData.get(i).getTemp());
                                    jsonObject.put("writedatetime", getAllData.get(i).getWritedatetime());
                                    jsonObject.put("pop6h", getAllData.get(i).getpop6h());
                                    jsonObject.put("img", getAllData.get(i).getWeatherImg().toLowerCase(Locale.ROOT));
                                    weatherDate.put(getAllData.get(i).getStationSid(), jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException ns) {
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
                        } else {
                            // Declared final so the Runnable below can capture it.
                            finalErrorString = weatherTable.getMsg();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(TripMapFragment.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("提示")
                                            .setContentText(finalErrorString)
                                            .setConfirmText("確定")
                                            .setCancelable(false)
                                            .setConfirmClickListener(sDialog -> {
                                                sDialog.dismissWithAnimation();
                                            })
                                            .show();
                                }
                            });

                        }

                    } else {
                        // Maps 400, 500 and 503 to messages ending R1, R2 and R3; any other code
                        // gets the message without a suffix.
                        Log.d(TAG, "系統忙碌中(HTTP:" + response.code() + ")");
                        if (response.code() == 400) {
                            finalErrorString = "資料錯誤，請稍候重試(R1)";
                        } else if (response.code() == 500) {
                            finalErrorString = "資料錯誤，請稍候重試(R2)";
                        } else if (response.code() == 503) {
                            finalErrorString = "資料錯誤，請稍候重試(R3)";
                        } else {
                            finalErrorString = "資料錯誤，請稍候重試";
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(TripMapFragment.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("提示")
                                        .setContentText(finalErrorString)
                                        .setConfirmText("確定")
                                        .setCancelable(false)
                                        .setConfirmClickListener(sDialog -> {
                                            sDialog.dismissWithAnimation();
                                        })
                                        .show();
                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * 跳轉訊息
     **/
    private void gotoTrinPlan(String StartStation, String EndStation) {
        // Hides the ticket panel and route info sections before leaving, then sends log code "31"
        // and passes both names with type "st".
        cl_ticket.setVisibility(View.GONE);
        include_route_line_info_SplWalk.setVisibility(View.GONE);
        include_route_line_info_traveltime.setVisibility(View.GONE);
        include_route_line_info_transfertime.setVisibility(View.GONE);
        include_route_line_info_walkingtime.setVisibility(View.GONE);
        SingleHttpClient.sendLog(getActivity(), "31");

        Bundle bundle = new Bundle();
        bundle.putString("StartStation", StartStation);
        bundle.putString("EndStation", EndStation);
        bundle.putString("type", "st");
        IntentUtil.goAppInnerPage(getActivity(), TripPlanActivity_2024.class, bundle);
    }

    /**
     * 取得給進車的id
     **/
    private List fetchTrainInfo(String stationId_base, String startStation_name, String endStation_name) {
        // Returns null when the fetch yields an empty string, when any stage is empty, or when an
        // exception is caught. Otherwise it returns an empty list if no cart info was parsed, or a
        // one-element list. The context is cast to Activity, so the fragment must be hosted by an
        // Activity.
        List trainList = null;
        try {
            Context context = getContext();
            String jsonString = fetchNextTrain(stationId_base);
            if (!jsonString.equals("")) {
                // response.data is decoded through GsonTypeAdapter as a loose map, then serialized
                // back to JSON and decoded again into typed TrainTime and TrainTimeDetail beans.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                        }.getType(), new GsonTypeAdapter())
                        .create();
                //把 JSON 資料解析成 Java bean 型別
                WS_Response response = gson.fromJson(jsonString, WS_Response.class);
                if (response != null && response.status) {
                    TrainTime trainTime = new Gson().fromJson(gson.toJson(response.data), TrainTime.class);
                    Type typeT = new TypeToken<List<TrainTimeDetail>>(){}.getType();
                    List trainTimeDetailList = (List<TrainTimeDetail>) new Gson().fromJson(gson.toJson(trainTime.getDetails()), typeT);

                    if (trainTimeDetailList.size()>0) {
                        List<NextTrain> nextTrainList = getNextTrainList(trainTime, trainTimeDetailList);
                        if (nextTrainList.size()>0) {
                            // only the first train is evaluated
                            for (NextTrain nextTrain : nextTrainList) {
                                String g_PVID = null;
                                String g_TripNo = null;
                                String g_TID = null;

                                // Keeps the last detail whose destination, with 站 removed, appears
                                // in startStation_name. If none matches, the three ids stay null.
                                for (int i = 0; i < trainTimeDetailList.size(); i++) { //取得給進車的id
                                    if (startStation_name.contains(((TrainTimeDetail) trainTimeDetailList.get(i)).getDestination().replace("站", "").trim())) {
                                        g_TripNo = ((TrainTimeDetail) trainTimeDetailList.get(i)).getTripno();
                                        g_PVID = ((TrainTimeDetail) trainTimeDetailList.get(i)).getPVID();
                                        g_TID = ((TrainTimeDetail) trainTimeDetailList.get(i)).getTID();
                                    }
                                }

                                String start_Station_token = nextTrain.line.trim();
                                SpannableString spanStr = new SpannableString(start_Station_token);
                                Station destStation = null;
                                // The span only affects styling, and the lookup uses spanStr's
                                // plain text. setSpan needs at least four characters; otherwise it
                                // throws and the outer catch returns null.
                                if (start_Station_token.contains("(")) {
                                    spanStr.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    destStation = Station.getStationbyName_forDest(spanStr.toString().trim());
                                } else {
                                    destStation = Station.getStationbyName_forDest(start_Station_token);
                                }

                                // Sends log code "57-" followed by the station id.
                                SingleHttpClient.sendLog(context.getApplicationContext() , "57-"+stationId_base);

                                CartWeightInfo cartWeightInfo = null;
                                // Lower-cased so that the overrides below and the "b"/"bl" test
                                // compare lower-case ids.
                                String tmpStnId = nextTrain.stnid.trim().toLowerCase().toLowerCase();
                                // Station 009 toward 松山 or 新店 uses g18. Station 010 toward 南港展覽館
                                // or 亞東醫院 uses bl10 when endStation_name is "bl15", otherwise br4.
                                // Station 011 toward the listed destinations uses r08.
                                if (stationId_base.equals("009") && (destStation.name.equals("松山") || destStation.name.equals("新店")) ) {
                                    tmpStnId = "g18";
                                }

                                if (stationId_base.equals("010") && (destStation.name.equals("南港展覽館") || destStation.name.equals("亞東醫院"))) {
                                    if (endStation_name.equals("bl15")) {
                                        tmpStnId = "bl10";
                                    } else {
                                        tmpStnId = "br4";
                                    }
                                }

                                if (stationId_base.equals("011") ) {
                                    if ((destStation.name.contains("往北投/往淡水") || destStation.name.contains("象山"))) {
                                        tmpStnId = "r08";
                                    }
                                    if ((destStation.name.equals("淡水"))) {
                                        tmpStnId = "r08";
                                    }
                                }

                                // An id containing "b" but not "bl" anywhere, such as "br4",
                                // queries the BR service with PVID and TID and is parsed as "br".
                                // Everything else, such as "bl10" or "r08", queries the other
                                // service by trip number and is parsed with tmpStnId.
                                if (tmpStnId.contains("b") &&  !tmpStnId.contains("bl")) {
                                    cartWeightInfo = TrtcUtil.parseXML1(TrtcUtil.callWS_BR((Activity) context, g_PVID, g_TID), "br");
                                } else {
                                    cartWeightInfo = TrtcUtil.parseXML1(TrtcUtil.callWS_kao((Activity) context, g_TripNo), tmpStnId);
                                }

                                // A fresh list is built and returned inside the loop, so later
                                // entries never replace it.
                                trainList = new ArrayList();
                                if (cartWeightInfo != null) {
                                    cartWeightInfo.setDestName(startStation_name);
                                    trainList.add(cartWeightInfo);
                                }
                                return trainList;
                            }
                        }
                    }
                }
            }
        } catch (Exception er) {
            // Logs only the exception message under the tag "countdown" and falls through to
            // return whatever trainList holds.
            Log.e("countdown", er.getMessage());
        }

        return trainList;
    }
}

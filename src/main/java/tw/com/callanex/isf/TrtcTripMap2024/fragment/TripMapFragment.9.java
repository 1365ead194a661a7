/*
 * Builds the station detail view of the trip map for startStation: facility rows from the local
 * database, closet info loaded off the main thread, transfer hints chosen by station id, a
 * swipeable pager of indoor maps, and a zoomable cross-section image fetched by Glide. initHashMap
 * parses a string-array resource into a tap rectangle and an anchor point per station.
 * startCountdown drives a once-per-second, main-thread refresh of next-train data.
 * view_include_station_sub1 and startStation must be set before setupStationInfo runs, and
 * txtCountDown before startCountdown, because they are used directly. When TalkBack is on, the
 * image-only sections are hidden.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.DAO.DAO_STinfo;
import tw.com.callanex.isf.Entity.Facility;
import tw.com.callanex.isf.TrtcTripMap2024.Adapter.ImagePagerAdapter;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.AppUtil;
import tw.com.callanex.isf.util.Polygon;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {
    public static final String TAG = TripMapFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it; initHashMap replaces it with a new empty map before
     * calling getWeather, dropping earlier entries.
     */
    public static HashMap<String, JSONObject> weatherDate;
    View view_include_station_sub1;
    private Station startStation;
    private String stationMapUrl;
    private String stationInFoMapUrl;
    private String stationInDoormapUrl;
    SQLUtil mSU;

    TableLayout tl_Other;
    TableRow tr3, tr5;
    LinearLayout ll_TableRow2;

    ViewPager2 viewPager;

    /**
     * Each station's tap rectangle mapped to its Station; only initHashMap fills it, and it starts
     * a fresh map there.
     */
    private HashMap<Polygon,Station> stationPolygon = new HashMap<>();
    /**
     * Station id to the anchor point read from fields 2 and 3 of its resource entry.
     */
    private HashMap<String, Point> locationOfStation = new HashMap<>();

    private boolean isTalkBackEnable = false;
    private Runnable countdownRunnable;
    TextView txtCountDown;
    /**
     * Bound to the main looper, so the countdown runnable may update txtCountDown directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * startCountdown resets this to 11 and each tick decrements before displaying, so the text
     * runs from 10 down to 0.
     */
    private int remainingSeconds = 11;
    /**
     * Keeps startCountdown from posting a second runnable chain; it is cleared only when a tick
     * finds no internet.
     */
    private boolean isRunning = false;


     /**
      * Fills every section of the station sub-view for startStation, reading the map URL prefixes
      * and the TalkBack state first because later steps build URLs from them and hide image
      * sections when TalkBack is on.
      */
     private void setupStationInfo() {
        Resources res = getResources();
        stationMapUrl = res.getString(R.string.stationmapurl);
         stationInFoMapUrl = res.getString(R.string.stationInFoMapUrl);
         stationInDoormapUrl = res.getString(R.string.stationInDoormapUrl);
         isTalkBackEnable = TrtcUtil.isTalkBackEnable(getContext());

        STUtil.Companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_Facility), "其他設施/設備", null);
        tl_Other = view_include_station_sub1.findViewById(R.id.miscellaneous_list);
        // A null result skips all facility rows and leaves the layout's defaults in place.
        Facility f = DAO_STinfo.getFacilityBySTID(mSU, startStation.id);
        if (f != null) {
            //Facility with message
            setWrapContent(view_include_station_sub1, R.id.txtMisc1, "詢問處", f.Pao);
            setWrapContent(view_include_station_sub1, R.id.txtMisc2, " 廁所", f.Toilet);
            setWrapContent(view_include_station_sub1, R.id.tv_disabledtoilet, "親子無障礙廁所", f.disabledtoilet);
            setWrapContent(view_include_station_sub1, R.id.tv_diaperchanging, "嬰兒尿布臺", f.DiaperChanging);
            // The breastfeeding row is the only facility row hidden when its value is null; the
            // other rows go to setWrapContent whatever their value.
            if (f.Breastfeedingroom == null) {
                TableRow tr_breastfeedingroom =  view_include_station_sub1.findViewById(R.id.tr_breastfeedingroom);
                tr_breastfeedingroom.setVisibility(View.GONE);
            }
            else {
                setWrapContent(view_include_station_sub1, R.id.tv_breastfeedingroom, "哺集乳室", f.Breastfeedingroom);
            }

        }
        //Update Closet Info
        Observable.fromCallable(this::getClosetInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateClosetViews,
                        e -> Log.e(TAG, "updateCloset error: " + Log.getStackTraceString(e)));

        // The closet lookup above runs getClosetInfo on an IO thread and hands its result to
        // updateClosetViews on the main thread, so those views may fill in after this method
        // returns; errors are only logged. Removing tr3 and tr5 and appending freshly built rows
        // puts the bike and pet rows at the end of the table.
        tl_Other.removeView(tr3);
        tl_Other.addView(createBikeRow());
        tl_Other.removeView(tr5);
        tl_Other.addView(createPetRow());

        View view_include_ElseTransfer = view_include_station_sub1.findViewById(R.id.include_other);
        STUtil.Companion.setContentTitle(view_include_ElseTransfer, "其他轉乘", null);
        view_include_ElseTransfer.setVisibility(View.VISIBLE);


        ll_TableRow2 =  view_include_station_sub1.findViewById(R.id.othertrans);

        LinearLayout tr1used = view_include_station_sub1.findViewById(R.id.include_ElseTransfer_1);
        LinearLayout tr2used = view_include_station_sub1.findViewById(R.id.include_ElseTransfer_2);
        LinearLayout tr3used = view_include_station_sub1.findViewById(R.id.include_ElseTransfer_3);

        // All three transfer rows are hidden first, and each block below shows only the rows its
        // station ids match.
        ll_TableRow2.setVisibility(View.VISIBLE);
        tr1used.setVisibility(View.GONE);
        tr2used.setVisibility(View.GONE);
        tr3used.setVisibility(View.GONE);

        ImageView imgv_transfer2 = ll_TableRow2.findViewById(R.id.transfer2);
        ImageView imgv_transfer3 = ll_TableRow2.findViewById(R.id.transfer3);

        // Set by any transfer block that shows a row; if it stays false, the whole transfer
        // section is hidden at the end.
        boolean flg_row_useable = false;

        // Row 2 shows the text for transferring to 台鐵. The switch covers exactly the ids in this
        // test, so strValue is never left empty.
        if (startStation.id.equals("051") || startStation.id.equals("082")|| startStation.id.equals("097")|| startStation.id.equals("111")) {
            tr2used.setVisibility(View.VISIBLE);
            imgv_transfer2.setVisibility(View.VISIBLE);

            TextView tv22 = ll_TableRow2.findViewById(R.id.tv22);
            tv22.setTextColor(Color.BLACK);
            String strValue = "";

            switch (startStation.id){
                case "051":
                    strValue = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘台鐵";
                    break;
                case "082":
                    strValue = "由出口3A連通道轉乘台鐵";
                    break;
                case "097":
                    strValue = "由出口1A/2A連通道轉乘台鐵";
                    break;
                case "111":
                    strValue = "由出口4A連通道轉乘台鐵";
                    break;
            }
            tv22.setText(strValue);
            tv22.setContentDescription(strValue);
            tv22.setVisibility(View.VISIBLE);
            flg_row_useable = true;
        }

        // Row 3 shows the 高鐵 transfer; "111" is absent here, so that station shows only row 2.
        if (startStation.id.equals("051") || startStation.id.equals("082")|| startStation.id.equals("097")) {
            imgv_transfer3.setVisibility(View.VISIBLE);
            tr3used.setVisibility(View.VISIBLE);

            TextView tv33 = ll_TableRow2.findViewById(R.id.tv33);
            tv33.setTextColor(Color.BLACK);
            String strValue33 = "";
            switch (startStation.id){
                case "051":
                    strValue33 = "由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘高鐵";
                    break;
                case "082":
                    strValue33 = "由出口3A連通道轉乘高鐵";
                    break;
                case "097":
                    strValue33 = "由出口1A/2A連通道轉乘高鐵";
                    break;
            }
            tv33.setText(strValue33);
            tv33.setContentDescription(strValue33);
            tv33.setVisibility(View.VISIBLE);
            flg_row_useable = true;

        }
        // Row 1 shows an airport or light-rail transfer; "051" is in all three lists, so that
        // station shows all three rows.
        if (startStation.id.equals("007") || startStation.id.equals("051") || startStation.id.equals("125")|| startStation.id.equals("105")|| startStation.id.equals("070")) {
            flg_row_useable = true;
            ImageView imgv_transfer1 = ll_TableRow2.findViewById(R.id.transfer1);
            tr1used.setVisibility(View.VISIBLE);
            imgv_transfer1.setContentDescription("機場");

            TextView tv11 = ll_TableRow2.findViewById(R.id.tv11);

            String strValue11 = "";
            imgv_transfer1.setVisibility(View.VISIBLE);

            // "007" keeps the layout's default icon and height; the other cases swap the icon,
            // change its content description and set the text height to WRAP_CONTENT so multi-line
            // text such as the three-step "051" route is not clipped.
            switch (startStation.id){
                case "007":
                    strValue11 = "由出口1/2連通道轉乘機場";
                    break;
                case "051":
                    imgv_transfer1.setImageResource(R.drawable.transfer4);
                    imgv_transfer1.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params = tv11.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params);
                    strValue11 = "1. 由淡水信義線大廳北側出閘門步行至臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n2. 由板南線大廳西側出閘門，經過Z區站前地下街、K區地下街，往臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n3. 由板南線大廳東側出閘門，穿越臺/高鐵地下一樓的臺鐵東區停車場旁走道後，左轉直走到底經連通道轉乘桃園機場捷運";
                    break;
                case "125":
                    imgv_transfer1.setImageResource(R.drawable.transfer4);
                    imgv_transfer1.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params2 = tv11.getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params2);
                    strValue11 = "由出口1旁連通道轉乘桃園機場捷運";
                    break;
                case "105":
                    imgv_transfer1.setImageResource(R.drawable.transfer4);
                    imgv_transfer1.setContentDescription("機場捷運");
                    ViewGroup.LayoutParams params3 = tv11.getLayoutParams();
                    params3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params3);
                    strValue11 = "由B1層往台北地下街旁連通道轉乘桃園機場捷運";
                    break;
                case "070":{
                    imgv_transfer1.setImageResource(R.drawable.transfer5);
                    imgv_transfer1.setContentDescription("淡海輕軌");
                    ViewGroup.LayoutParams params4 = tv11.getLayoutParams();
                    params4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv11.setLayoutParams(params4);
                    strValue11 = "由出口1出站後，左轉直走轉乘淡海輕軌(Danhai LRT)。";
                    break;
                }
            }
            tv11.setText(strValue11);
            tv11.setContentDescription(strValue11);
            tv11.setTextColor(Color.BLACK);
            tv11.setVisibility(View.VISIBLE);
        }

        //TR隱藏
        if(!flg_row_useable){
            // Hides both the titled wrapper and the row container, so no empty transfer header
            // remains.
            view_include_ElseTransfer.setVisibility(View.GONE);
            ll_TableRow2.setVisibility(View.GONE);
        }

        View include_STMap = view_include_station_sub1.findViewById(R.id.include_stnfomap);
        STUtil.Companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_STMap), "車站資訊圖", null);
        List<String> stationMaps;
        // Picks the indoor-map URLs: "051" gets four pages, for example prefix + "051-1.jpg"
        // through "051-4.jpg"; the seven listed ids get "-1" and "-2" pages, such as "052-1.jpg"
        // and "052-2.jpg"; every other id gets a single prefix + id + ".jpg".
        switch (startStation.id) {
            case "051":
                stationMaps = Arrays.asList(
                    stationInDoormapUrl  + startStation.id + "-1.jpg",
                    stationInDoormapUrl  + startStation.id + "-2.jpg",
                    stationInDoormapUrl  + startStation.id + "-3.jpg",
                    stationInDoormapUrl  + startStation.id + "-4.jpg"
                );
                break;
            case "009":
            case "010":
            case "011":
            case "031":
            case "052":
            case "055":
            case "102":
                stationMaps = Arrays.asList(
                    stationInDoormapUrl  + startStation.id + "-1.jpg",
                    stationInDoormapUrl  + startStation.id + "-2.jpg"
                );
                break;
            default:
                stationMaps = Arrays.asList
                    (stationInDoormapUrl + startStation.id + ".jpg");
                break;
        }
        // This local variable shadows the viewPager field, so the field is not assigned by this
        // method.
        ViewPager2 viewPager = view_include_station_sub1.findViewById(R.id.viewPager);
        WormDotsIndicator dotsIndicator = view_include_station_sub1.findViewById(R.id.dotsindicator);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), stationMaps);
        viewPager.setAdapter(adapter);
        dotsIndicator.attachTo(viewPager);
        // With a single page there is nothing to swipe, so the dots are hidden; otherwise they
        // track the pager they were attached to.
        if(stationMaps.size()==1)
            dotsIndicator.setVisibility(View.GONE);
        else
            dotsIndicator.setVisibility(View.VISIBLE);
         // Under TalkBack only the include_stnfomap view is hidden; the pager and its adapter are
         // still set up.
         if(isTalkBackEnable)
             include_STMap.setVisibility(View.GONE);



        View include_STCutMap = view_include_station_sub1.findViewById(R.id.include_STCutMap);
        STUtil.Companion.setContentTitle(include_STCutMap, "車站剖面圖", null);
        //車站剖面圖
        SubsamplingScaleImageView iv_stcutmap = view_include_station_sub1.findViewById(R.id.iv_STCutmap);
        // The cross-section image is neither downloaded nor made clickable when TalkBack is on.
        if(isTalkBackEnable) {
            include_STCutMap.setVisibility(View.GONE);
            iv_stcutmap.setVisibility(View.GONE);
        }
        else {
            String url = stationMapUrl + startStation.id + ".jpg";
            // Glide downloads the image to a file instead of decoding a bitmap, and
            // SubsamplingScaleImageView then reads that file in tiles for zooming.
            // Glide.with(this) ties the request to this fragment's lifecycle.
            Glide.with(this)
                    .downloadOnly()
                    .load(url)
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                            iv_stcutmap.setImage(ImageSource.uri(Uri.fromFile(file)));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        // A failed download does nothing, so the view stays blank with no error
                        // shown.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }
                    });

            iv_stcutmap.setOnClickListener(view -> onStationMapClick(view));
            iv_stcutmap.setContentDescription(startStation.id + "車站剖面圖");
        }

    }

    /**
     * Rebuilds both station maps and the static weather map, then fetches weather. Each resource
     * entry is a comma-separated list: field 0 is the station id, fields 2 and 3 the anchor point,
     * and fields 4 to 7 the tap rectangle's bounds.
     */
    private void initHashMap() {
        stationPolygon = new HashMap<Polygon,Station>();
        locationOfStation = new HashMap<String, Point>();
        weatherDate = new HashMap<String, JSONObject>();

        // A weather failure is only printed, so the station maps are still built.
        try {
            getWeather();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Point p;
        String[] stationAry;
        Polygon polygon;
        for (String stations : getResources().getStringArray(R.array.array_go_map_station)) {
            stationAry = stations.split(",");
            // Ids 993 to 996 are skipped and get neither a rectangle nor an anchor point.
            if(stationAry[0].equals("993") || stationAry[0].equals("994") || stationAry[0].equals("995") || stationAry[0].equals("996")){}
            else {
                // Entries with fewer than eight fields or non-numeric coordinates throw from the
                // indexing or from Integer.parseInt, and that exception is not caught here.
                p = new Point(Integer.parseInt(stationAry[2]), Integer.parseInt(stationAry[3]));
                // Fields 4 to 7 are left, top, right and bottom; for example 90,190,110,210 gives
                // the corners (90,190), (110,190), (110,210) and (90,210) in clockwise screen
                // order.
                Point[] points = new Point[]{
                        new Point(Integer.parseInt(stationAry[4]), Integer.parseInt(stationAry[5])),
                        new Point(Integer.parseInt(stationAry[6]), Integer.parseInt(stationAry[5])),
                        new Point(Integer.parseInt(stationAry[6]), Integer.parseInt(stationAry[7])),
                        new Point(Integer.parseInt(stationAry[4]), Integer.parseInt(stationAry[7]))
                };

                polygon = new Polygon(points);
                stationPolygon.put(polygon,Station.getStationbyID(stationAry[0]));
                locationOfStation.put(stationAry[0], p);
            }
        }
    }

    /**
     * Returns true only when text is non-null and has a non-whitespace character, so null, "" and
     * "  " all give false.
     */
    private boolean isNullorSpace(String text) {
        return text != null && text.trim().length() >= 1;
    }


    /**
     * Starts loadFirstAndLastTimes for startStation before setting the section title.
     */
    private void loadTrainTimetable() {
        loadFirstAndLastTimes(startStation.id);

        View view = view_include_station_sub1.findViewById(R.id.include_train_time_table);
        STUtil.Companion.setContentTitle(view, "首末班車及時刻表", null);
    }


    public static void onStationAmountLoaded(GetCategoryStationAmount gCSA){

    }

    /**
     * The first tick is posted at once, and every later tick is posted one second after the
     * previous tick. For example, the ticks show 10, 9 and so on down to 0; at 0 showNextTrain
     * runs and the count resets to 11, so data refreshes every 11 ticks.
     */
    private void startCountdown() {
        if (isRunning) return;

        isRunning = true;
        remainingSeconds = 11;
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // The network is checked on every tick, so a drop stops the chain on the next
                // second rather than at the next refresh.
                if(AppUtil.haveInternet(getActivity())) {
                    remainingSeconds--;
                    txtCountDown.setText(remainingSeconds + "秒後更新");
                    if (remainingSeconds <= 0) {
                        // 重新發 API 或執行其他事件
                        showNextTrain(view_include_station_sub1);
                        // Reset to 11 rather than 10 because the next tick decrements before
                        // displaying.
                        remainingSeconds = 11;
                    }
                    // Re-posting from inside run keeps the chain alive; only the no-internet
                    // branch returns without posting.
                    handler.postDelayed(this, 1000); // 每秒執行一次
                }
                else{
                    //停止計時器
                    txtCountDown.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), Calendar.getInstance().get(Calendar.SECOND)));
                    // The runnable is not re-posted after this, and clearing isRunning lets a
                    // later startCountdown call start a new chain from 11.
                    isRunning = false;
                }
            }
        };
        handler.post(countdownRunnable);
    }
}

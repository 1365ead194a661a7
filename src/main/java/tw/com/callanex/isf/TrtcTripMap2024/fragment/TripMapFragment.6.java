/*
 * Builds the trip map screen by drawing overlays onto the route-map image and showing the result
 * in the zoomable map view. drawMap draws the background onto a recording Canvas. It then adds one
 * of three overlays, chosen by an event code: a weather icon for each station, a fare for each
 * station counted from an origin, or start and stop tags for a trip. Pixel positions always come
 * from locationOfStation. The origin lives in startStation, which drawMap may also set.
 * fetchRouteOutlines resets the four best-route beans and sends the route request through OkHttp,
 * with a callback that fills four fresh result lists.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.is.android05.databinding.StationWidgetMapV3Binding;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.TrtcTripMap2024.entity.RouteOutline;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.AppUtil;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * 行程地圖 Fragment，負責繪製路網圖、票價、天氣與起訖站標記。
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {
    /**
     * Maps each station id to its pixel position on the route-map image. All markers, icons and
     * fare texts in drawMap are placed from these points. The weather pass skips any station with
     * no entry here.
     */
    private HashMap<String, Point> locationOfStation = new HashMap<>();
    private FragmentTripMapBinding fragmentTripMapBinding;
    private BottomSheetBehavior bottomSheetBehaviorStationInFo;
    TabLayout tabLayout;
    /**
     * The best route found for each criterion. fetchRouteOutlines replaces all four with new empty
     * beans before each request, so a result from an earlier query is never left in place.
     */
    RouteOutline.DataBean mRouteOutline_min_traveltime;
    RouteOutline.DataBean mRouteOutline_min_transfertime;
    RouteOutline.DataBean mRouteOutline_min_walkingtime;
    RouteOutline.DataBean mRouteOutline_min_traveltimeWithIsSplWalk;
    /**
     * Passed to TrtcUtil.showPriceTable whenever drawMap builds a fare table. It starts at -1.
     */
    private int funType = -1;
    /**
     * The origin whose fares and station panels are shown. The fare branch with no origin also
     * sets it, to the station found at the tapped point.
     */
    private Station startStation;
    /**
     * The fare table, keyed by station, from the latest fare-mode call of drawMap. It is replaced
     * on every such call.
     */
    private HashMap<Station, Integer> priceTable;
    View view_include_station_sub1;
    View view_include_station;
    /**
     * Static, so all instances share it. It is keyed by station id, and each value's "img" string
     * picks which weather icon drawMap draws for that station.
     */
    public static HashMap<String, JSONObject> weatherDate;
    /**
     * While false, each drawMap call starts the timer again after resetting it.
     */
    private Boolean show3sec_flag = false;

    /**
     * Rebuilds the whole map image on every call; nothing drawn before is reused. An eventSource
     * of 4 draws weather and 3 draws trip start and stop tags; any other value draws fares.
     * trainStationToNumber and fromGPSPoint2StationNumber are station ids, and the trip branch
     * also handles them being null.
     */
    private void drawMap(List<Point> path, int eventSource, String trainStationToNumber, String fromGPSPoint2StationNumber, ArrayList<String> originalList) {
        try {
            // Saves the current pan and zoom before the bitmap is replaced, so the view can be put
            // back where the user left it at the end.
            float _imageX = this.fragmentTripMapBinding.givMap.getImageX();
            float _imageY = this.fragmentTripMapBinding.givMap.getImageY();
            float _scale = this.fragmentTripMapBinding.givMap.getScale();
            Picture picture = new Picture();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at full size with no density scaling, so the bitmap keeps the resource's own
            // pixel size, the same space the fixed offsets below use. RGB_565 drops alpha and uses
            // two bytes per pixel.
            options.inSampleSize = 1;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmapDirectBackground = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
            int pictureHeight = bitmapDirectBackground.getHeight();
            // The Picture records at the background's exact size. Everything drawn on this canvas
            // is kept only once endRecording is called.
            Canvas canvas = picture.beginRecording(bitmapDirectBackground.getWidth(), pictureHeight);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmapDirectBackground, new Matrix(), paint);
            Bitmap numberIcon = BitmapFactory.decodeResource(getResources(), R.drawable.big_piont);
            Bitmap bitmapSatrt = BitmapFactory.decodeResource(getResources(), R.drawable.satrt_tag);
            Bitmap bitmapStop = BitmapFactory.decodeResource(getResources(), R.drawable.final_stop_station1);
            // Each entry is a string whose text before the first comma is a station id. The trip
            // branch reads the id from there.
            String[] stations = getResources().getStringArray(R.array.station_id_lineIdv2);

            if (eventSource == 4) {
                this.fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                // Weather mode hides the station info sheet and shows the hint row.
                this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                Bitmap bitmapcloudy = BitmapFactory.decodeResource(getResources(), R.drawable.day_cloudy);
                Bitmap bitmapcool = BitmapFactory.decodeResource(getResources(), R.drawable.day_cool);
                Bitmap bitmapfgg = BitmapFactory.decodeResource(getResources(), R.drawable.day_foggy);
                Bitmap bitmaplight = BitmapFactory.decodeResource(getResources(), R.drawable.day_lightning);
                Bitmap bitmapain = BitmapFactory.decodeResource(getResources(), R.drawable.day_rainy);
                Bitmap bitmapsnow = BitmapFactory.decodeResource(getResources(), R.drawable.day_snow);
                Bitmap bitmapsun = BitmapFactory.decodeResource(getResources(), R.drawable.day_sunny);

                Bitmap bitmapskysunny = BitmapFactory.decodeResource(getResources(), R.drawable.night_cloudy);
                Bitmap bitmapskycool = BitmapFactory.decodeResource(getResources(), R.drawable.night_cool);
                Bitmap bitmapskylight = BitmapFactory.decodeResource(getResources(), R.drawable.night_lightning);
                Bitmap bitmapskyrain = BitmapFactory.decodeResource(getResources(), R.drawable.night_rainy);
                Bitmap bitmapskysnow = BitmapFactory.decodeResource(getResources(), R.drawable.night_snow);
                Bitmap bitmapskysun = BitmapFactory.decodeResource(getResources(), R.drawable.night_sunny);
                Bitmap bitmapskyugg = BitmapFactory.decodeResource(getResources(), R.drawable.nigjt_foggy);

                // Weather is drawn only for ids listed in this array. Other ids are skipped
                // further down.
                String[] station_id_lineId = getResources().getStringArray(R.array.allstation);

                List<String> weatherStation = Arrays.asList(station_id_lineId);
                HashMap<String, Station> allMap = Station.fetchAllStations();
                String[] stationAry = allMap.keySet().toArray(new String[allMap.size()]);
                // Goes through every known station in hash order. The order does not matter,
                // because each station's drawing is separate and placed by its own coordinates.
                for (int i = 0; i < stationAry.length; i++) {
                    Station station = Station.getStationbyID(stationAry[i]);
                    Point point = locationOfStation.get(station.id);
                    // These four ids are always skipped, even before the position check.
                    if(stationAry[i].equals("999")||stationAry[i].equals("800")||stationAry[i].equals("998")||stationAry[i].equals("997")) continue;
                    if (point == null) {
                        continue;
                    }
                    if (!weatherStation.contains(stationAry[i])) continue;

                    // Circles the origin in red: a 5 px stroke of radius 52, centred 20 px right
                    // and down of its point. A point at (300,400) gives a circle centred at
                    // (320,420). The title is set here as well.
                    if (this.startStation != null && station.id.equals(this.startStation.id)) {
                        showWeatherTitle(station.name, station.id, null);
                        Paint paintCircle = new Paint();

                        paintCircle.setColor(getActivity().getColor(R.color.common_CB2634));
                        paintCircle.setStyle(Paint.Style.STROKE);//空心效果
                        paintCircle.setStrokeWidth(5);//设置空心的边框宽度
                        canvas.drawCircle(locationOfStation.get(station.id).x + 20, locationOfStation.get(station.id).y + 20, 52, paintCircle);
                    }

                    // Icons are drawn only when weatherDate holds exactly 119 entries. With any
                    // other count the loop moves on, and only the origin ring above is drawn.
                    if (weatherDate.size() != 119) continue;
                    // A missing "img" key makes getString throw a JSONException, which leaves
                    // through the catch at the end of the method.
                    String imgsrc = weatherDate.get(stationAry[i]).getString("img");
                    // Case labels are matched character for character against the data, including
                    // "nigjt_foggy", and an unmatched value draws nothing. Each icon is scaled to
                    // 70x60 with its top-left at (x-20, y-10), so a point at (300,400) puts it at
                    // (280,390).
                    switch (imgsrc) {
                        case "day_lightning":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmaplight,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_rainy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapain,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_cool":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapcool,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_cloudy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapcloudy,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_sunny":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapsun,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_foggy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapfgg,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "day_snow":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapsnow,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;

                        case "night_lightning":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskylight,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_rainy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskyrain,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_cool":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskycool,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_cloudy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskysunny,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_sunny":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskysun,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "night_snow":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskysnow,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                        case "nigjt_foggy":
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapskyugg,70,60, false), point.x - Math.round(20f), point.y - Math.round(10f),paint);
                            break;
                    }
                }
            } else if (eventSource != 3) {
                this.fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);
                if (this.startStation != null) {
                    // Stores the table so other code can read the latest fares after the map is
                    // drawn.
                    HashMap<Station, Integer> priceTable = TrtcUtil.showPriceTable(this.startStation, getContext(), this.funType);
                    this.priceTable = priceTable;
                    for (Map.Entry<Station, Integer> entry : priceTable.entrySet()) {
                        Station i = entry.getKey();
                        Integer j = entry.getValue();
                        Point pt = locationOfStation.get(i.id);
                        // For the origin, the station panels are filled according to the selected
                        // tab: tab 0 loads the timetable, exits and info, tab 1 runs
                        // initStationSub2, and tab 2 runs initStationSub3.
                        if (i.id.equals(startStation.id)) {
                            if (AppUtil.haveInternet(getContext())) {
                                // Next-train data is asked for only when the device is online.
                                showNextTrain(view_include_station);
                            }

                            view_include_station_sub1 = view_include_station.findViewById(R.id.view_include_station_sub1);

                            if (tabLayout.getSelectedTabPosition() == 0) {

                                loadTrainTimetable();
                                showExitList();
                                setupStationInfo();
                            } else if (tabLayout.getSelectedTabPosition() ==2) {
                                initStationSub3();
                            } else if (tabLayout.getSelectedTabPosition() ==1) {
                                initStationSub2();
                            }

                            this.fragmentTripMapBinding.tvTitleMapMain2.setText(i.name);
                            // A transparent paint makes the origin's own fare text invisible, so
                            // only the marker shows there.
                            paint.setColor(Color.TRANSPARENT);
                            // The 100x100 marker goes at (x-50+20, y-50+20). For (300,400) that is
                            // (270,370), so its centre is (320,420), the same centre as the
                            // weather ring.
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), pt.x - Math.round(50f) + 20, pt.y - Math.round(50f) + 20, null);

                        } else {
                            paint.setColor(Color.BLACK);
                        }
                        paint.setTextSize(32);

                        paint.setTypeface(Typeface.DEFAULT_BOLD);

                        // Text is 32 px bold with its baseline at y+30. A single-digit fare moves
                        // 12 px right: at x=300, a fare of 5 starts at 312 and a fare of 25 starts
                        // at 300.
                        if (j < 10) {
                            canvas.drawText((j.toString()), pt.x + 12, pt.y + 30, paint);
                        } else {
                            canvas.drawText((j.toString()), pt.x, pt.y + 30, paint);
                        }
                    }
                    // Fills the bottom-sheet header with the origin's name, favourite heart and
                    // line number icons.
                    StationWidgetMapV3Binding stationWidgetMapV3Binding = this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView;
                    ImageView stationicon1 = stationWidgetMapV3Binding.stationicon1;
                    ImageView stationicon2 = stationWidgetMapV3Binding.stationicon2;

                    stationWidgetMapV3Binding.tvStationNameMap.setText(this.startStation.name);

                    // Scans every favourite with no early exit. The flag is set if any entry's id
                    // equals the origin's id.
                    Boolean isStationStar = false;
                    ArrayList<Item> data = TrtcUtil.getAllFavorites(getActivity());
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getID().equals(this.startStation.id)) {
                            isStationStar = true;
                        }
                    }
                    if (isStationStar) { // 顯示實心愛心圖示
                        this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
                    } else { // 顯示空心愛心圖示
                        this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);
                    }
                    TrtcUtil.setStationNumberIcon_V2(this.startStation.id.toString(), stationicon1, stationicon2, getContext());

                    // Shows the sheet collapsed, with a peek of half the screen height: a 2000 px
                    // tall display gives a 1000 px peek.
                    this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                    this.bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    android.graphics.Point size = new android.graphics.Point();
                    display.getSize(size);
                    int screenHeight = size.y;
                    bottomSheetBehaviorStationInFo.setPeekHeight(screenHeight / 2);
                } else {
                    // With no origin set, the fare table is built from trainStationToNumber, which
                    // is treated as the tapped station. When its id is "0", only the table is
                    // built and nothing is drawn.
                    Station sourceStation = Station.getStationbyID(trainStationToNumber);
                    this.priceTable = TrtcUtil.showPriceTable(sourceStation, getContext(), this.funType);
                    if (!trainStationToNumber.equals("0")) {
                        for (Map.Entry<Station, Integer> entry : this.priceTable.entrySet()) {
                            Station i = entry.getKey();
                            Integer j = entry.getValue();
                            Point pt = locationOfStation.get(trainStationToNumber);
                            // findStation turns the tapped point back into a station. The table
                            // entry with the same id then becomes startStation and gets the marker
                            // and panel refresh.
                            Station clickStation = findStation(pt.x, pt.y);
                            if (i.id.equals(clickStation.id)) {
                                if (AppUtil.haveInternet(getContext())) {
                                    view_include_station_sub1 = view_include_station.findViewById(R.id.view_include_station_sub1);
                                }

                                // Setting the origin here means the widget code below and later
                                // redraws use the tapped station.
                                this.startStation = clickStation;
                                if (tabLayout.getSelectedTabPosition() == 0) {

                                    loadTrainTimetable();
                                    showExitList();
                                    setupStationInfo();
                                } else if (tabLayout.getSelectedTabPosition() ==2) {
                                    initStationSub3();
                                } else if (tabLayout.getSelectedTabPosition() ==1) {
                                    initStationSub2();
                                }
                                this.fragmentTripMapBinding.tvTitleMapMain2.setText(i.name);
                                paint.setColor(Color.TRANSPARENT);
                                canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), pt.x - Math.round(50f) + 20, pt.y - Math.round(50f) + 20, null);

                            } else {
                                paint.setColor(Color.BLACK);
                            }
                            paint.setTextSize(32);
                            paint.setTypeface(Typeface.DEFAULT_BOLD);
                            if (j < 10) {
                                canvas.drawText((j.toString()), pt.x + 12, pt.y + 30, paint);
                            } else {
                                canvas.drawText((j.toString()), pt.x, pt.y + 30, paint);
                            }
                        }
                        StationWidgetMapV3Binding stationWidgetMapV3Binding = this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView;
                        ImageView stationicon1 = stationWidgetMapV3Binding.stationicon1;
                        ImageView stationicon2 = stationWidgetMapV3Binding.stationicon2;

                        stationWidgetMapV3Binding.tvStationNameMap.setText(this.startStation.name);

                        Boolean isStationStar = false;
                        ArrayList<Item> data = TrtcUtil.getAllFavorites(getActivity());
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getID().equals(this.startStation.id)) {
                                isStationStar = true;
                            }
                        }
                        if (isStationStar) { // 顯示實心愛心圖示
                            this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
                        } else { // 顯示空心愛心圖示
                            this.fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);
                        }
                        TrtcUtil.setStationNumberIcon_V2(this.startStation.id.toString(), stationicon1, stationicon2, getContext());

                        this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                        this.bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        android.graphics.Point size = new android.graphics.Point();
                        display.getSize(size);
                        int screenHeight = size.y;
                        bottomSheetBehaviorStationInFo.setPeekHeight(screenHeight / 2);
                    }
                    // When this branch ends, the info sheet's visibility is left as GONE.
                    this.fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                }
            } else if (eventSource == 3) {
                // Trip mode hides the hint row and reads each station id from the text before the
                // first comma. With a GPS id, trainStationToNumber gets the start tag and the GPS
                // station gets the stop tag. With only trainStationToNumber, that station gets the
                // start tag. With both null, nothing matches.
                this.fragmentTripMapBinding.llHint.setVisibility(View.GONE);
                for (int i2 = 0; i2 < stations.length; i2++) {
                    stations[i2].substring(stations[i2].indexOf(",") + 1);
                    String s = stations[i2].substring(0, stations[i2].indexOf(","));
                    Point destinationOffset = this.locationOfStation.get(s);
                    if (fromGPSPoint2StationNumber != null) {
                        if (s.equals(trainStationToNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            // The 80x100 tag goes at (x-20, y-80): a point at (300,400) puts it at
                            // (280,320), just above the marker drawn at (270,370).
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapSatrt, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        } else if (s.equals(fromGPSPoint2StationNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapStop, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                    } else if (trainStationToNumber != null) {
                        if (s.equals(fromGPSPoint2StationNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapStop, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        } else if (s.equals(trainStationToNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapSatrt, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                    } else {
                        if (s.equals(fromGPSPoint2StationNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapSatrt, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                        if (s.equals(trainStationToNumber)) {
                            canvas.drawBitmap(Bitmap.createScaledBitmap(numberIcon, 100, 100, false), destinationOffset.x - Math.round(50f) + 20, destinationOffset.y - Math.round(50f) + 20, null);
                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapStop, 80, 100, false), destinationOffset.x - Math.round(50f) + 30, destinationOffset.y - Math.round(50f) - 30, paint);
                        }
                    }
                }
            }

            // The timer is reset on every redraw but started again only while show3sec_flag is
            // false.
            restTimer();
            if (!show3sec_flag) {
                startTimer();
            }
            // Recording has to end before the Picture is turned into a bitmap, or the drawing
            // would not be complete.
            picture.endRecording();

            this.fragmentTripMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(picture));
            // New images open at scale 0.7. The saved scale and position are put back only when
            // the saved position is not exactly (0,0), so a position such as (120,0) is still
            // restored.
            this.fragmentTripMapBinding.givMap.setStartingScale(0.7f);

            if (!(_imageX == 0.0f && _imageY == 0.0f)) {
                this.fragmentTripMapBinding.givMap.setStartingScale(_scale);
                this.fragmentTripMapBinding.givMap.setStartingPosition(_imageX, _imageY);
            }

            this.fragmentTripMapBinding.givMap.invalidate();
        } catch (Throwable thrown) {
            // 例外(如 JSONException)原樣往外拋出
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Puts value in front of every element except the first, working from the end so each insert
     * leaves the lower indices where they were. [a,b,c] becomes [a,b,v,c] at i=2, then [a,v,b,v,c]
     * at i=1. A list of zero or one element is left unchanged, and the list must accept inserts.
     */
    public static void addValueToOriginalList(List<String> data, String value) {
        for (int i = data.size() - 1; i > 0; i--) {
            data.add(i, value);
        }
    }

    /**
     * A static bridge that forwards to queryCityParking, so code holding only a fragment reference
     * can run the parking query.
     */
    static void callQueryCityParking(TripMapFragment tripMapFragment, Context context, String firstArg, String secondArg) {
        tripMapFragment.queryCityParking(context, firstArg, secondArg);
    }


    /**
     * Resets the four best-route beans and makes four empty lists. It hands them to
     * RouteOutlineCallback along with the client, request, counter, handler and station ids.
     * enqueue returns at once, so the beans and lists are filled only when the callback runs.
     */
    private void fetchRouteOutlines(OkHttpClient okHttpclient, Request request, AtomicInteger atomicInteger, int trainStationToNumber, Handler handler, String fromGPSPoint2StationNumber, String routeNumber) {
        this.mRouteOutline_min_traveltime = new RouteOutline.DataBean();
        final ArrayList travelTimeRoutes = new ArrayList();
        this.mRouteOutline_min_transfertime = new RouteOutline.DataBean();
        final ArrayList transferTimeRoutes = new ArrayList();
        this.mRouteOutline_min_walkingtime = new RouteOutline.DataBean();
        final ArrayList walkingTimeRoutes = new ArrayList();
        this.mRouteOutline_min_traveltimeWithIsSplWalk = new RouteOutline.DataBean();
        final ArrayList splWalkRoutes = new ArrayList();

        okHttpclient.newCall(request).enqueue(new RouteOutlineCallback(this, atomicInteger, trainStationToNumber, handler, okHttpclient, request, fromGPSPoint2StationNumber, routeNumber, travelTimeRoutes, transferTimeRoutes, walkingTimeRoutes, splWalkRoutes));


    }



    /**
     * A static bridge that forwards its argument to openUBikeActivity on the given fragment.
     */
    static void callOpenUBikeActivity(TripMapFragment tripMapFragment, String arg) {
        tripMapFragment.openUBikeActivity(arg);
    }
}

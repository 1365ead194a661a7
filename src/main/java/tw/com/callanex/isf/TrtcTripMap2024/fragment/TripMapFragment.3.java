/*
 * Runs a metro trip-planning route map screen. It builds the tab strip, renders the route map with
 * station outlines, and offers a searchable full-screen station picker. It also computes the route
 * between the chosen start and destination and checks whether that route touches any station in
 * YelloLine. The chosen stations and the current tab are kept in fields: StartStation,
 * mFavoriteST, mFavoriteSTName and currentItemTabIndex. EndsetText reads them and hands them to
 * drawMap. Network lookups either run on an RxJava io thread with the result delivered on the main
 * thread, or call HttpUtil directly. Package-level static getters expose several private fields to
 * other code.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.is.android05.databinding.LayoutTripMapTabBinding;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.AppUtil;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Implements the adapter's click listener so that rows tapped in the station picker dialog call
 * back into this fragment.
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {
    /**
     * Tag used for every Log call in this class.
     */
    public static final String TAG;
    /**
     * tabUnSelectedIcons, tabSelectedIcons and tabTexts are parallel arrays indexed by tab
     * position. addTabViews loops over tabUnSelectedIcons.length and indexes the other two with
     * the same i, so they must be at least as long.
     */
    public static final int[] tabUnSelectedIcons;
    public static final int[] tabSelectedIcons;
    public static final int[] tabTexts;//每個tab的文字描述
    private FragmentTripMapBinding fragmentTripMapBinding;
    /**
     * Tab position passed to drawMap; starts at the first tab.
     */
    private Integer currentItemTabIndex = 0;
    private LayoutTripMapTabBinding layoutTripMapTabBinding;
    /**
     * Two separate bottom sheets, each exposed to other code through its own static getter.
     */
    private BottomSheetBehavior bottomSheetBehavior,bottomSheetBehaviorStationInFo;
    /**
     * mStationList is the list shown in the picker adapter. mStationListOnlyST supplies the keys
     * of the favourite flag map built in FilterDialog.
     */
    List<String> mStationList, mStationListOnlyST;
    /**
     * StartStation defaults to "0". EndsetText skips route lookup only when both StartStation and
     * mFavoriteST equal "0".
     */
    String mFavoriteSTName, mFavoriteST, StartStation = "0";
    TextView start_et, end_et;
    Dialog mFilterStationDialog;
    ImageView delete_end_et_iv;
    ImageView go_bt_2024;
    private DBManager dbm;
    CharSequence[] list_price_time;
    /**
     * Set by EndsetText to true when at least one station on the computed route is in YelloLine.
     */
    boolean hasCommonValueYelloLineis=false;
    /**
     * Built as a new list from YelloLinedefaultList, so membership checks in EndsetText run
     * against this instance's own copy.
     */
    ArrayList<String> YelloLine=new ArrayList<>(YelloLinedefaultList);
    /**
     * Holds the result of the latest isStationInTaipei lookup.
     */
    boolean isTaipeiCity=false;
    /**
     * Handler bound to the main looper, so any posted work runs on the UI thread; also exposed
     * through getHandler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 11 and is readable from outside through getRemainingSeconds.
     */
    private int remainingSeconds=11;
    private boolean isRunning=false;

    /**
     * Inflates one tab per icon entry and appends it to llTabGroup in index order, so child
     * position matches array index. Sizes are given in dip and converted through dipToPixels
     * before use.
     */
    private void addTabViews() {
        int margin = dipToPixels(5.0f);
        int TAB_BOTTOM_HEIGHT = dipToPixels(40.0f);
        int tabWidth = dipToPixels(120.0f);
        for (int i = 0; i < tabUnSelectedIcons.length; i++) {
            // Each pass creates a fresh binding, so after the loop the field refers only to the
            // last tab.
            layoutTripMapTabBinding = LayoutTripMapTabBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_trip_map_tab, null));
            layoutTripMapTabBinding.tabIcon.setImageResource(tabUnSelectedIcons[i]);//設定圖示
            layoutTripMapTabBinding.tabIcon.setImageResource(tabSelectedIcons[i]);//設定圖示
            layoutTripMapTabBinding.tabText.setText(tabTexts[i]);//設定文字
            layoutTripMapTabBinding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);//設定文字大小
            layoutTripMapTabBinding.tabText.setTypeface(Typeface.DEFAULT_BOLD);//設定文字粗體
            LinearLayout.LayoutParams layoutParams_BT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_BT.leftMargin = margin;
            layoutTripMapTabBinding.tabText.setLayoutParams(layoutParams_BT);
            layoutTripMapTabBinding.getRoot().setBackgroundResource(R.drawable.selector_go_map_tab);//設定背景
            // Every tab shares onTabClick. The tag set below, the tab's text resource, is what
            // lets the handler tell tabs apart.
            layoutTripMapTabBinding.getRoot().setOnClickListener(this::onTabClick);//設定點擊事件
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, TAB_BOTTOM_HEIGHT);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutTripMapTabBinding.getRoot().setPadding(dpToPx((float) margin), 0, dpToPx((float) margin), 0);
            layoutTripMapTabBinding.getRoot().setLayoutParams(layoutParams);
            layoutTripMapTabBinding.getRoot().setTag(tabTexts[i]);//設定tag
            fragmentTripMapBinding.llTabGroup.addView(layoutTripMapTabBinding.getRoot());
            // Per-index widths for tabs 0 to 4 are applied through setTabWidth and override the
            // uniform tabWidth.
            setTabWidth(0, 90);
            setTabWidth(1, 90);
            setTabWidth(2, 100);
            setTabWidth(3, 120);
            setTabWidth(4, 90);
        }
    }

    /**
     * fromCallable runs the connectivity check and the HTTP call on the io scheduler. Without a
     * connection it emits false instead of calling the service. Either way, the emitted value goes
     * to queryParkingInfo on the main thread together with the station id and name. Errors are
     * only logged, so no parking info is shown when the call fails.
     */
    private void queryCityParking(Context context, String mackStationId, String markName) {
        Observable.fromCallable(() -> {
                    boolean isNetworkConnected = AppUtil.haveInternet(context);//檢查網路連線
                    if (!isNetworkConnected) {
                        return false;
                    }
                    String ws = null;
                    try {
                        // The request carries the station id and kind=1 as query parameters.
                        ws = "https://app.transit.example/android/QueryParking.asp?stationid=" + mackStationId + "&kind=1";
                    } catch (Exception e) {
                        Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(e));
                    }
                    return HttpUtil.CallWSByHttps(ws);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> queryParkingInfo(mackStationId, markName, result),
                        error -> Log.e(TAG, "initCityParking error: " + Log.getStackTraceString(error)));
    }

    /**
     * Draws the route map bitmap into a Picture and then draws station polygons on top, so the
     * outlines overlay the map. The result is converted back to a bitmap for the zoomable view.
     * Touches on the view go to onStationTouch.
     */
    private void initRouteMap() {
        Picture picture = new Picture();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 1 with inScaled false keeps the resource at its full pixel size regardless
        // of screen density. RGB_565 uses two bytes per pixel instead of four, which matters for a
        // large map.
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_map_routemap, options);
        // The recording canvas is sized exactly to the decoded bitmap, so polygon coordinates are
        // in bitmap pixels.
        Canvas canvas = picture.beginRecording(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, new Matrix(), paint);
        drawStationPolygons(canvas, paint);
        picture.endRecording();
        fragmentTripMapBinding.givMap.setImageBitmap(TrtcUtil.pictureDrawable2Bitmap(picture));
        fragmentTripMapBinding.givMap.setStartingScale(0.7f);
        fragmentTripMapBinding.givMap.setMaxScale(6.2f);
        fragmentTripMapBinding.givMap.setMinScale(0.75f);
        fragmentTripMapBinding.givMap.setOnTouchListener(this::onStationTouch);
        fragmentTripMapBinding.givMap.invalidate();
    }
    /**
     * Opens the UBike screen with a bundle built from "2.0". Any exception from the Taipei lookup,
     * including a null stationID, is caught and logged, and in that case the screen is not opened.
     */
    private void openUBikeActivity(String stationID) {
        try {
            if (isStationInTaipei(getContext(),stationID)){//判斷是否為臺北市站點
                IntentUtil.goAppUBikeActivity(getContext(), getStationBundle("2.0"));
            }else{
                IntentUtil.goAppUBikeActivity(getContext(), getStationBundle("2.0"));
            }
        }  catch (Exception e) {
            Log.e(TAG, "initUBike with error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Static getters like this one let package code read private state of a given fragment
     * instance.
     */
    static BottomSheetBehavior getBottomSheetBehavior(TripMapFragment tripMapFragment) {
        return tripMapFragment.bottomSheetBehavior;
    }

    static BottomSheetBehavior getBottomSheetBehaviorStationInFo(TripMapFragment tripMapFragment) {
        return tripMapFragment.bottomSheetBehaviorStationInFo;
    }

    /**
     * Works out the start station, validates the start and destination pair, and computes the
     * route to set hasCommonValueYelloLineis. It then always redraws the map and shows the
     * destination name, even after a warning toast.
     */
    private void EndsetText() {
        String StartStationID;
        // A start label wrapped in a font tag is parsed back into an id. After the tags are
        // stripped, the text before the first space is kept. If that is longer than four
        // characters, it is cut again before the first "/". For example, "AB/CD name" becomes
        // "AB/CD", then "AB". The text must contain a space, and a slash when longer than four
        // characters, because substring with index -1 throws.
        if (start_et.getText().toString().startsWith("<font color=")){
            StartStationID = start_et.getText().toString().replace("<font color=\"#03A9F4\">","").
                    replace("</font>","");
            if (StartStationID.length() > 0) {
                StartStationID = StartStationID.substring(0, StartStationID.indexOf(" "));
                if (StartStationID.length() > 4) {
                    StartStationID = StartStationID.substring(0, StartStationID.indexOf("/"));
                }
                StartStation=stationName2stationID(StartStationID);
            }
        }else{
            // An untagged start label means the stored StartStation is used as is.
            StartStationID=StartStation;
        }
        String EndStationID;
        EndStationID = end_et.getText().toString().replace("<font color=\"#03A9F4\">","").
                replace("</font>","");
        ArrayList<String> mapInfo = new ArrayList<>();
            // The placeholder label means a station was not picked, so the user is asked to fill
            // both ends.
            if (StartStationID.equals("請選擇車站") || EndStationID.equals("請選擇車站")) {
                Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
            }else {
                if (StartStation.length() > 0 && mFavoriteST.length() > 0) {
                    // An identical start and destination is rejected, and the go button is reset
                    // to its default drawable.
                    if (StartStation.equals(mFavoriteST)) {
                        Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                        go_bt_2024.setBackgroundResource(R.drawable.go_g);
                    }else if (StartStation.trim().equals("Y17 新埔民生") && mFavoriteST.trim().equals("BL08 新埔")) {
                        Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                    } else if (StartStation.trim().equals("BL08 新埔") && mFavoriteST.trim().equals("Y17 新埔民生")) {
                        Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                    } else if (! (StartStation.equals("0") && mFavoriteST.equals("0"))) {
                        try {
                            // If the lookup throws, the error is printed and mapInfo stays empty,
                            // so the loop below adds nothing and the flag ends false.
                            mapInfo = InquireTrainTimeTable(StartStation, mFavoriteST);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                        //站名轉站號
                        ArrayList<String> mapInfo_tobeybr = new ArrayList<String>();
                        // Route entries come back as names and are mapped to ids here, because
                        // YelloLine is compared against ids.
                        for (int a = 0; mapInfo.size() > a; a++) {
                            String IDtemp = mapInfo.get(a);
                            mapInfo_tobeybr.add(a,stationName2stationID(IDtemp));
                        }
                        hasCommonValueYelloLineis = false;
                        // Stops at the first route id found in YelloLine. An empty route leaves
                        // the flag false.
                        for (String element : mapInfo_tobeybr) {
                            if (YelloLine.contains(element)) {
                                hasCommonValueYelloLineis = true;
                                break;
                            }
                        }
                    }
                }
            }
        drawMap(null, currentItemTabIndex, StartStation, mFavoriteST, null);
        end_et.setText(mFavoriteSTName);
        delete_end_et_iv.setVisibility(View.VISIBLE);
    }
    /**
     * Exposes currentItemTabIndex to package code.
     */
    static Integer getCurrentItemTabIndex2(TripMapFragment tripMapFragment) {
        return tripMapFragment.currentItemTabIndex;
    }

    /**
     * Looks up the station's Address in the StationInfo table by SN and sets isTaipeiCity when the
     * address contains "臺北市". A null id throws before the database is opened. The finally block
     * closes the cursor, the database and the manager even when the query throws.
     */
    private boolean isStationInTaipei(Context context, String stationID) throws Exception {
        if (stationID == null) {
            throw new Exception("stationID should not be null");
        }

        DBManager dbManager = new DBManager(context);
        SQLiteDatabase database = null;
        Cursor cursor = null;
        String address;

        try {
            dbManager.openDatabase();
            database = dbManager.database;
            cursor = database.query("StationInfo", new String[] { "Address" }, "SN=?", new String[] { stationID }, null, null, null);

            if (cursor.moveToFirst()) {
                address = cursor.getString(0).trim();
                if (address != null) {
                    isTaipeiCity = address.contains("臺北市");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            dbManager.closeDatabase();
        }

        return isTaipeiCity;
    }

    /**
     * Shows a full-screen station picker sized to the display's pixel metrics. It marks which
     * stations are favourites and filters the list as the user types.
     */
    private void FilterDialog(String text){
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        mFilterStationDialog = new Dialog(getContext(), R.style.MyFullScreenDialog);
        mFilterStationDialog.setContentView(R.layout.search_bar_filter_for_2024_main);
        mFilterStationDialog.getWindow().setLayout(width,height);// 設定 dialog 寛高
        mFilterStationDialog.show();
        EditText filter_et = (EditText) mFilterStationDialog.findViewById(R.id.filter_et);
        filter_et.setHint("搜尋車站站名/代碼");
        ImageView back_ib = (ImageView) mFilterStationDialog.findViewById(R.id.back_ib);
        ListView station_list = (ListView) mFilterStationDialog.findViewById(R.id.station_list);
        ImageView Dialog_search_edit_clean_iv = (ImageView) mFilterStationDialog.findViewById(R.id.Dialog_search_edit_clean_iv);
        ArrayList<Item> mArrayList = TrtcUtil.getAllFavorites(getContext());
        HashMap<String, Boolean> mHashMap = new HashMap<>();
        if (mHashMap.size() == 0) {
            // Every station starts unflagged, so stations with no favourite match still have an
            // entry in the map.
            for (int j = 0; j < mStationListOnlyST.size(); j++) {
                mHashMap.put(mStationListOnlyST.get(j), false);
            }
        }
        // A station is flagged true when its id, via stationName2stationIDuseV2 on the trimmed
        // name, equals the ID of any saved favourite. The inner loop stops at the first match.
        // With no favourites the inner loop never runs, and all entries stay false.
        for (int k = 0; k < mStationListOnlyST.size(); k++) {
            for (int i = 0;i<mArrayList.size(); i++) {
                if (stationName2stationIDuseV2(mStationListOnlyST.get(k).trim()).equals(mArrayList.get(i).getID())) {
                    mHashMap.put(mStationListOnlyST.get(k), true);
                    break;
                } else {
                    mHashMap.put(mStationListOnlyST.get(k), false);
                }
            }
        }
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter receives the dialog so that a row selection can act on it. Selections come
        // back through this fragment's OnItemClickListener.
        StationNameViewAdapterForMapTripPlan stationNameViewAdapterForMapTripPlan = new StationNameViewAdapterForMapTripPlan(mStationList, inflate, mHashMap, mFilterStationDialog);
        // 設置OnItemClickListener
        stationNameViewAdapterForMapTripPlan.setOnItemClickListener(this);
        station_list.setAdapter(stationNameViewAdapterForMapTripPlan);
        station_list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        station_list.setVisibility(View.VISIBLE);
        Dialog_search_edit_clean_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_et.setText("");
                filter_et.setHint("請輸入站名");
            }
        });
        filter_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Every keystroke re-runs the adapter's filter with the whole current text.
                stationNameViewAdapterForMapTripPlan.getFilter().filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. The list stays visible in both
                // cases.
                if (filter_et.getText().length() > 0) {
                    Dialog_search_edit_clean_iv.setVisibility(View.VISIBLE);
                    station_list.setVisibility(View.VISIBLE);
                } else {
                    Dialog_search_edit_clean_iv.setVisibility(View.INVISIBLE);
                    station_list.setVisibility(View.VISIBLE);
                }
            }
        });
        back_ib.setOnClickListener(this::dismissFilterDialog);
    }

    static FragmentTripMapBinding getFragmentTripMapBinding(TripMapFragment tripMapFragment) {
        return tripMapFragment.fragmentTripMapBinding;
    }
    private void dismissFilterDialog(View v) {
        mFilterStationDialog.dismiss();
    }

    static Handler getHandler(TripMapFragment tripMapFragment) {
        return tripMapFragment.handler;
    }
    /**
     * POSTs with no body to the wsapp link plus the GetNextTrain operation, passing the station id
     * as stnid. It returns the raw response string.
     */
    private String getNextTrainInfo(String StartStationID){
        String Path_GetNextTrain_qitfun = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain);
        String res = HttpUtil.CallWSByHttps_POST(Path_GetNextTrain_qitfun + "?stnid=" + StartStationID, null);//下一班車查詢
        return  res;
    }
    static boolean isRunning(TripMapFragment tripMapFragment) {
        return tripMapFragment.isRunning;
    }

    /**
     * Picks the car-weight service by train type. A type with no "b", or one containing "bl", uses
     * callWS_kao with CAR1_car_1 and is parsed with that type. Any other type containing "b" uses
     * callWS_BR with the trimmed PVID and TID and is parsed as "br". For example, "bl" takes the
     * first branch and "br" the second.
     */
    private CartWeightInfo queryCartWeight(NextTrain nextTrain2, String localTrainType, String CAR1_car_1) {
        String PVID_car_1 = nextTrain2.PVID.trim();
        String TID_car_1 = nextTrain2.TID.trim();
        CartWeightInfo result = null;
        if (!localTrainType.contains("b") || localTrainType.contains("bl")) {
            String xmlData_car_1 = TrtcUtil.callWS_kao(this.getActivity(), CAR1_car_1);
            result= TrtcUtil.parseXML1(xmlData_car_1, localTrainType);
        } else {
            String xmlData_BriCar_1 = TrtcUtil.callWS_BR(this.getActivity(), PVID_car_1, TID_car_1);
            result = TrtcUtil.parseXML1(xmlData_BriCar_1,"br");
        }
        return result;
    }

    /**
     * Gets price and time data for the two stations. Element 8 is a dash-separated list of station
     * ids along the route. Each id is turned into a name and upper-cased with Locale.ROOT so the
     * result does not depend on the device language. For example, "A-B-C" yields three names in
     * route order.
     */
    private ArrayList InquireTrainTimeTable(String sourceStop, String destinationStop) throws IOException, JSONException {
        ArrayList<String> mapInfo = new ArrayList<String>();
        dbm=new DBManager(getContext());
        list_price_time = showPriceTime(Station.getStationbyID(sourceStop), Station.getStationbyID(destinationStop), 0);
        String[] Time_mapInfo = list_price_time[8].toString().split("-");

        for (int i = 0; Time_mapInfo.length > i; i++) {
            mapInfo.add(i, stationID2stationName(Time_mapInfo[i]).toUpperCase(Locale.ROOT));
        }
        return mapInfo;
    }
    static int getRemainingSeconds(TripMapFragment tripMapFragment) {
        return tripMapFragment.remainingSeconds;
    }
}

/*
 * Drives a metro trip-map screen whose tabs redraw a map from a start and an end station id, with
 * "0" marking that no station is chosen. Search picks arrive through onItemClickGetValue, which
 * parses the chosen display text into ids and redraws the current tab. onResume and onPause
 * restore or wipe that selection through the "TRIPMAPFRAGMENT" shared preferences unless
 * mPlanTripBack is set. A CountDownTimer loop refreshes next-train data each cycle while online,
 * and a connectivity receiver (registered in onResume, removed in onPause) restarts it after an
 * outage. Helper methods map station names to codes through string-array resources, and
 * showPriceTime reads fare and route rows from the routeprice table.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.TrtcTripMap2024.Adapter.MetroAdapter;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.AppUtil;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.SQLUtil;

/**
 * Trip-map screen: tab switching, station search and route/fare lookups.
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {

    /**
     * Static, so shared by every instance of the fragment. onUpdateMap reads its size for tab 4
     * after compareTime, and a size of zero brings up the no-weather-data warning.
     */
    public static HashMap<String, JSONObject> weatherDate;
    /**
     * Editor reused for each preference write; every write path ends with apply(), so saves are
     * asynchronous.
     */
    SharedPreferences.Editor Ed_SP;

    // Behaviors of the two bottom sheets:
    //   bottomSheetBehavior            — the station-search / route-plan panel
    //   bottomSheetBehaviorStationInFo — the station info panel
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior bottomSheetBehaviorStationInFo;
    TextView car_open_text;
    private CountDownTimer countDownTimer;
    private Runnable countdownRunnable;
    private DBManager dbm;
    ImageView delete_end_et_iv;
    ImageView delete_start_et_iv;
    TextView end_et;
    /**
     * Either "start_et" or any other value. onItemClickGetValue writes the picked station into
     * start_et only for "start_et" and into end_et otherwise.
     */
    String et_type;
    MyFavoriteState favorite;
    private FragmentTripMapBinding fragmentTripMapBinding;
    ListView listView_sub2;
    SQLUtil mSU;
    Boolean mSlide_flag;
    List<String> mStationList;
    List<String> mStationListOnlyST;
    SharedPreferences mTripMapFragmentSettings;
    private Station startStation;
    TextView start_et;
    TextView txtCountDown;
    View view_include_station_sub1;
    /**
     * Tab currently shown. Tab 3 is used when an end station is restored or a search is requested,
     * tab 4 triggers the weather check, and onPause resets it to 0.
     */
    private Integer currentItemTabIndex = 0;
    /**
     * Station ids passed to drawMap, where "0" means no station is selected; onPause puts both
     * back to "0".
     */
    String StartStation = "0";
    String EndStation = "0";
    /**
     * While false, each onUpdateMap call runs startTimer first.
     */
    private Boolean show3sec_flag = Boolean.FALSE;
    /**
     * When true, onPause keeps the current selection and onResume skips its whole restore block.
     */
    boolean mPlanTripBack = false;

    // Handler + runnable used for the countdown updates.
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared in onPause at the same time countdownRunnable is removed from the handler.
     */
    private boolean isRunning = false;

    // Restarts the countdown once the network is back.
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking isCountdownRunning first keeps repeated connectivity broadcasts from
            // starting a second countdown on top of one already running.
            if (AppUtil.haveInternet(context) && !TripMapFragment.isCountdownRunning(TripMapFragment.this)) {
                TripMapFragment.startCountdown(TripMapFragment.this);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded from the stationlist and stationSTIDlist array resources. Arrays.asList gives
        // fixed-size lists that stay the same for the fragment's lifetime.
        mStationList = Arrays.asList(getResources().getStringArray(R.array.stationlist));
        mStationListOnlyST = Arrays.asList(getResources().getStringArray(R.array.stationSTIDlist));
        // The cast requires the app's Application object to be a MyFavoriteState; otherwise it
        // throws ClassCastException here.
        favorite = (MyFavoriteState) getContext().getApplicationContext();
        mSU = new SQLUtil(getContext());
        mSlide_flag = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Mode 0 is MODE_PRIVATE. The same "TRIPMAPFRAGMENT" file is read in onResume and written
        // in onPause, and it also holds the bt_search_st one-shot flag.
        mTripMapFragmentSettings = getActivity().getApplicationContext().getSharedPreferences("TRIPMAPFRAGMENT", 0);
        // setUpTripMapView declares checked exceptions, so any failure is rethrown unchecked and
        // no view is returned.
        try {
            return setUpTripMapView();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the restartCountdown loop, which would otherwise keep rescheduling
        // itself. The SQLUtil created in onCreate is closed here.
        if (countDownTimer != null) countDownTimer.cancel();
        mSU.CloseDB();
    }

    //搜尋點選後
    @Override
    public void onItemClickGetValue(String message) {
        // et_type must be set before a result is picked, since calling equals on a null et_type
        // throws.
        if (et_type.equals("start_et")) {
            start_et.setText(message);
            delete_start_et_iv.setVisibility(View.VISIBLE);
        } else {
            end_et.setText(message);
            delete_end_et_iv.setVisibility(View.VISIBLE);
        }
        // Both fields are reparsed on every pick, so changing one end also refreshes the id of the
        // other before the redraw.
        String _startstationid = start_et.getText().toString();
        String _endstationid = end_et.getText().toString();

        // The display text must contain a space, because the id lookup uses only the part before
        // it. If that part is longer than four characters, it is cut at the first "/". Example:
        // "AB/CD Name" gives "AB/CD", which has five characters, so "AB" is looked up by name in
        // station_id_lineId.
        if (start_et.getText().toString().length() > 0) {
            _startstationid = start_et.getText().toString().substring(0, start_et.getText().toString().indexOf(" "));
            if (_startstationid.length() > 4) {
                _startstationid = _startstationid.substring(0, _startstationid.indexOf("/"));
            }
            StartStation = stationName2stationID(_startstationid);
        } else {
            // An empty start field falls back to the startStation object. When that object is
            // null, the NullPointerException is caught and both clear icons are hidden instead.
            try {
                StartStation = startStation.id;
                delete_start_et_iv.setVisibility(View.GONE);
                delete_end_et_iv.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                delete_start_et_iv.setVisibility(View.GONE);
                delete_end_et_iv.setVisibility(View.GONE);
            }
        }

        if (end_et.getText().toString().length() > 0) {
            _endstationid = end_et.getText().toString().substring(0, end_et.getText().toString().indexOf(" "));
            if (_endstationid.length() > 4) {
                _endstationid = _endstationid.substring(0, _endstationid.indexOf("/"));
            }
            EndStation = stationName2stationID(_endstationid);
        } else {
            // An empty end field resets the end id to the no-station marker and leaves only the
            // start clear icon visible.
            EndStation = "0";
            delete_start_et_iv.setVisibility(View.VISIBLE);
            delete_end_et_iv.setVisibility(View.GONE);
        }

        // Checked again after parsing, so an empty field never leaves its clear icon showing.
        if (_startstationid.length() == 0) {
            delete_start_et_iv.setVisibility(View.GONE);
        }
        if (_endstationid.length() == 0) {
            delete_end_et_iv.setVisibility(View.GONE);
        }

        try {
            // Redraws the current tab with both parsed ids; drawMap's checked exceptions surface
            // as RuntimeException.
            drawMap(null, currentItemTabIndex, StartStation, EndStation, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(networkChangeReceiver);
        handler.removeCallbacks(countdownRunnable);
        isRunning = false;

        // Unless returning from trip planning, the saved end station and station info are
        // overwritten with "0", so the next onResume restores nothing. The screen also returns to
        // tab 0 with empty fields and hidden panels.
        if (!mPlanTripBack) {
            mTripMapFragmentSettings = getActivity().getSharedPreferences("TRIPMAPFRAGMENT", 0);
            Ed_SP = mTripMapFragmentSettings.edit();
            Ed_SP.putString("EndStation", "0");
            Ed_SP.putString("StationInfo", "0");
            Ed_SP.apply();
            EndStation = "0";
            StartStation = "0";
            startStation = null;

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            currentItemTabIndex = 0;
            start_et.setHint("請選擇車站");
            end_et.setHint("請選擇車站");
            start_et.setText("");
            end_et.setText("");
            delete_start_et_iv.setVisibility(View.GONE);
            delete_end_et_iv.setVisibility(View.GONE);

            if (bottomSheetBehaviorStationInFo != null) {
                fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
            }
            if (bottomSheetBehavior != null) {
                fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
            }

            try {
                // Reselects the first tab so its highlight matches the reset currentItemTabIndex;
                // selectTab's checked exceptions are rethrown unchecked.
                selectTab(fragmentTripMapBinding.llTabGroup, 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 注册网络监听器
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION broadcasts drive networkChangeReceiver, which restarts the countdown
        // once the network comes back.
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        // Scrolls the station-info sheet back to its top each time the screen reappears.
        fragmentTripMapBinding.bottomSheetStationInfo.scrollTo(0,0);

        if (!mPlanTripBack) {
            // bt_search_st is a one-shot "true"/"false" flag. EndStation and StationInfo hold
            // station display text or "0", and both are parsed below with the same space-and-"/"
            // rule as onItemClickGetValue.
            String bt_search_st = mTripMapFragmentSettings.getString("bt_search_st", "");
            String _endstation = mTripMapFragmentSettings.getString("EndStation", "0");
            String _STinfo = mTripMapFragmentSettings.getString("StationInfo", "0");

            // A stored end station selects tab 3 and is drawn with the start id "0".
            if ((_endstation.toString().length() > 1) && !_endstation.equals("0")) {
                String _endstationid = _endstation.toString().substring(0, _endstation.toString().indexOf(" "));
                if (_endstationid.length() > 4) {
                    _endstationid = _endstationid.substring(0, _endstationid.indexOf("/"));
                }
                currentItemTabIndex = 3;
                EndStation = stationName2stationID(_endstationid);
            }

            //UI畫面
            if (!EndStation.equals("0")) {
                // Exceptions from the redraw are swallowed. When drawMap throws, the end field,
                // clear icon and bottom sheet are not updated, and no error is shown.
                try {
                    onUpdateMap(currentItemTabIndex, currentItemTabIndex);
                    drawMap(null, currentItemTabIndex, "0", EndStation, null);
                    fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);
                    end_et.setText(_endstation);
                    delete_end_et_iv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                // With no stored end station, stored station info sets the start id, and tab 0 is
                // drawn from it.
                if ( (_STinfo.toString().length() > 1) && !_STinfo.equals("0")) {
                    String _startstationid = _STinfo.substring(0, _STinfo.toString().indexOf(" "));
                    if (_startstationid.length() > 4) {
                        _startstationid = _startstationid.substring(0, _startstationid.indexOf("/"));
                    }
                    StartStation = stationName2stationID(_startstationid);
                }
                currentItemTabIndex = 0;
                try {
                    onUpdateMap(currentItemTabIndex, currentItemTabIndex);
                    drawMap(null, currentItemTabIndex, StartStation, "0", null);
                } catch (Exception e) {
                }
            }

            // Runs even after an end station was restored, so StartStation is set from station
            // info whenever no startStation object exists. currentItemTabIndex is then switched to
            // 0 without a redraw.
            if (startStation == null && (_STinfo.toString().length() > 1) && !_STinfo.equals("0")) {
                String _startstationid = _STinfo.substring(0, _STinfo.toString().indexOf(" "));
                if (_startstationid.length() > 4) {
                    _startstationid = _startstationid.substring(0, _startstationid.indexOf("/"));
                }
                currentItemTabIndex = 0;
                StartStation = stationName2stationID(_startstationid);
            }
            mPlanTripBack = false;
            // Consumed by writing "false" back after tab 3 is redrawn with empty ids. If the
            // redraw throws, the flag stays "true" and fires again on the next resume.
            if (bt_search_st.equals("true") ) {
                currentItemTabIndex = 3;
                try {
                    onUpdateMap(currentItemTabIndex, currentItemTabIndex);
                    drawMap(null, currentItemTabIndex, "", "", null);
                    fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);
                    Ed_SP = mTripMapFragmentSettings.edit();
                    Ed_SP.putString("bt_search_st", "false");
                    Ed_SP.apply();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Switches to the given tab and redraws the map for it.
     *
     * @param secondCount not used here
     * @param index       tab index to show
     */
    public void onUpdateMap(Integer secondCount, int index) throws Exception {
        Dialog loader;
        // 如果 show3sec_flag 是 false，啟動倒計時
        if (!show3sec_flag) {
            // show3sec_flag is not changed here, so the timer starts on every call while the flag
            // stays false.
            startTimer();
        }
        // 創建進度對話框
        loader = DialogUtils.onShowSweetProgressDialog(getActivity());

        // 設置新的 currentItemTabIndex
        currentItemTabIndex = index;

        // 更新 Tab 布局
        selectTab(fragmentTripMapBinding.llTabGroup, index);

        // 判斷是否需要繪製地圖
        if (index == 4) {
            // compareTime runs before weatherDate is read. The warning dialog is posted to the UI
            // thread, cannot be cancelled, and closes only on its confirm button.
            compareTime();
            if (weatherDate.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 提示
                        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText("提示");
                        pDialog.setContentText("暫無天氣資料，請稍候再試");
                        pDialog.setConfirmText("確定");
                        pDialog.setCancelable(false);
                        pDialog.setConfirmClickListener(sDialog -> {
                            sDialog.dismissWithAnimation();
                        });
                        pDialog.show();
                    }
                });
            }
        } else {
            drawMap(null, index, StartStation, null, null);
        }
        // Tab 3 redraws with startStation.id only when that object exists. Every other tab prefers
        // startStation.id and falls back to the StartStation string.
        if (index == 3) {
            if (startStation != null) {
                drawMap(null, index, startStation.id, null, null);
            }
        } else {
            // 根據不同的 index 和 station 執行相應的代碼
            switch (index) {
                default:
                    if (startStation != null) {
                        drawMap(null, index, startStation.id, null, null);
                    } else {
                        drawMap(null, index, StartStation, null, null);
                    }
                    break;
            }
        }

        // 關閉進度對話框
        loader.dismiss();
    }

    public void reflash(View v, String colorTitle, String racingTime, int index) {
        // Car rows come from getCartList for the given title and time, and each row is a
        // ';'-separated string.
        List<String> carInfo = getCartList(racingTime, colorTitle);
        String[] carLabel = carInfo.toArray((new String[carInfo.size()]));

        listView_sub2 = v.findViewById(R.id.list);

        CarBoxInfoAdapter adapter_sub2 = new CarBoxInfoAdapter(getContext(), carLabel, racingTime);
        listView_sub2.setAdapter(adapter_sub2);
        adapter_sub2.notifyDataSetChanged();

        // Reads the eighth character of the trimmed fourth ';' field of the row at index. 'R'
        // selects the right-side door label; anything else selects the left-side one. index must
        // lie within the rows and that field must have at least eight characters, or an exception
        // is thrown.
        if (carLabel[index].split(";")[3].trim().toCharArray()[7] == 'R') {
            car_open_text.setText("右側開門");
        } else {
            car_open_text.setText("左側開門");
        }
    }

    public void restartCountdown() {
        // 先取消當前倒數
        if (countDownTimer != null) countDownTimer.cancel();
        // 啟動新的倒數
        countDownTimer = new CountDownTimer(11000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Offline ticks leave the label unchanged until onFinish writes the outage
                // message.
                if (AppUtil.haveInternet(getActivity())) {
                    txtCountDown.setText((millisUntilFinished / 1000) + "秒後更新");
                }
            }

            public void onFinish() {
                // Offline, the current time is written as HH:mm:ss (9:05:03 becomes "09:05:03")
                // and the loop stops until networkChangeReceiver restarts it. Online, the
                // next-train view is refreshed and a new 11-second cycle begins.
                if (!AppUtil.haveInternet(getActivity())) {
                    Calendar calendar = Calendar.getInstance();
                    txtCountDown.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d",
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND)));
                } else {
                    TripMapFragment.showNextTrainOf(TripMapFragment.this, view_include_station_sub1);
                    restartCountdown();
                }
            }
        }.start();
    }

    public void setTabWidth(int position, int widthInDp) {
        // Out-of-range positions are ignored. The cast assumes each tab sits directly in the
        // llTabGroup LinearLayout, and the dp width goes through dipToPixels before it replaces
        // the tab's width.
        if (position >= 0 && position < fragmentTripMapBinding.llTabGroup.getChildCount()) {
            View tabView = fragmentTripMapBinding.llTabGroup.getChildAt(position);
            if (tabView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                int widthInPixels = dipToPixels(widthInDp);
                params.width = widthInPixels;
                tabView.setLayoutParams(params);
                tabView.requestLayout();
            }
        }
    }

    /**
     * Looks up fare, travel time and route info between two stations in the routeprice table.
     *
     * @param fromStationObject  entry station
     * @param toStationObject    exit station
     * @param stationsNumberDiff search mode flag
     * @return the row's columns in the order of the query, or null when no route is found
     */
    protected CharSequence[] showPriceTime(Station fromStationObject,
                                           Station toStationObject,
                                           int stationsNumberDiff) {

        dbm.openDatabase();
        SQLiteDatabase db = dbm.database;
        Station from = fromStationObject;
        Station to = toStationObject;
        // Some station ids are replaced before the lookup
        if (to.id.trim().equals("200")) {
            to.id = "036";
        } else if (to.id.trim().equals("204")) {
            to.id = "047";
        } else if (to.id.trim().equals("211")) {
            to.id = "123";
        }
        if (from.id.trim().equals("200")) {
            from.id = "036";
        } else if (from.id.trim().equals("204")) {
            from.id = "047";
        } else if (from.id.trim().equals("211")) {
            from.id = "123";
        }

        String tableName = "routeprice";
        // TIME and ROUTEPATH are each requested twice, so indices 3 and 4 always hold the same
        // value, as do 8 and 9. The trailing numbers give each value's position in result.
        String[] columns = {
                "FULLPRICE",   //0 全票
                "CARDPRICE",   //1 悠遊卡
                "DISCOUNT",    //2 愛心票
                "TIME",        //3 最短時間
                "TIME",        //4 最短時間(省一站)
                "LESSSTATION", //5 省一站 Y or N
                "SHORTTIME",   //6 最短時間 Y or N
                "ROUTEDESC",   //7 行駛路線
                "ROUTEPATH",   //8 forsearching
                "ROUTEPATH",   //9 forsearching sub
                "ROUTEstations", //10 for stations info
                "ROUTEdesc",     //11 pathdesc  info
        };

        String selection = "ENTRYSTATION=? and EXITSTATION=?";
        String[] selectionArgs = {from.id, to.id};
        // Rows are sorted by TIME ascending and only the first is read, so result holds the
        // fastest route for the station pair.
        String orderBy = "TIME ASC";
        Cursor c = db.query(tableName, columns, selection, selectionArgs, null, null, orderBy);

        if (c.moveToNext()) {
            CharSequence[] result = new CharSequence[c.getColumnCount()];
            if (c.getCount() != 0) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    result[i] = c.getString(i);
                }
            }
            // Every branch returns the same first row, so stationsNumberDiff never changes the
            // data returned. null comes back only when the pair has no row.
            if (result[6].toString().equals("Y") && stationsNumberDiff == 0) {
                c.close();
                db.close();
                return result;
            } else if (
                    result[6].toString().equals("N")
                            &&
                            result[5].toString().equals("Y")
                            &&
                            stationsNumberDiff == 1
            ) {
                c.close();
                db.close();
                return result;
            } else {
                return result;
            }

        }
        c.close();
        db.close();
        return null;
    }

    //傳入站代碼回傳車站名稱
    public String stationID2stationName(String stationID){
        // The map is rebuilt from the resource on every call. Each entry is split at its first
        // comma into a code (before) and a name (after), and an unknown code returns null.
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String val = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(key,val);
        }
        return m.get(stationID);
    }
    //傳入站代碼回傳車站名稱
    public String stationIDGetstationName(String stationID){
        String[] arrayData = getResources().getStringArray(R.array.stationnumber);
        Map<String, String> m = new HashMap<>();
        // Longer inputs are cut to four characters, stripped of "/" and lowercased; for example,
        // "ab/cd" becomes "ab/c" and then "abc". The map is keyed by the text after the comma, and
        // an unknown code makes get return null, so toUpperCase throws NullPointerException.
        if(stationID.length()>4){
           stationID = stationID.substring(0,4).replace("/","").trim().toLowerCase();
        }
        for(int i=0 ; i <arrayData.length ; i++){
            String key = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String val = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(key,val);
        }
        return m.get(stationID.toLowerCase()).toUpperCase();
    }
    //傳入站名取得站代碼
    public String stationName2stationID(String stationName){
        // Inverse of stationID2stationName over the same resource. Names are the keys, so when two
        // entries share a name the later one wins. Unknown names return null, which callers store
        // as the station id.
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String val = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(val,key);
        }
        return m.get(stationName);
    }

    public String stationName2stationIDV2(String stationID){
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineIdv2);
        // Keeps only entries whose code equals stationID, with the last match winning. The value
        // is the entry with every "code," occurrence removed and then trimmed.
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            if(stationID.equals(key)){
                m.put(key, arrayData[i].replace(key+",","").trim());
            }
        }
        return m.get(stationID);
    }

    public String stationName2stationIDV3(String stationID){
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineIdv3);
        Map<String, String> m = new HashMap<>();
        // Reverse direction on the v3 array: an entry whose remainder equals the given text maps
        // it back to its code. The last match wins, and null is returned when nothing matches.
        for(int i=0 ; i <arrayData.length ; i++){
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            String val = arrayData[i].replace(key+",","").trim();
            if(stationID.equals(val)){
                m.put(val, key);
            }
        }
        return m.get(stationID);
    }

    //傳入站名取得站代碼
    public String stationName2stationIDuseV2(String stationName){
        // Same name-to-code inversion as stationName2stationID, but over station_id_lineIdv2.
        String[] arrayData = getResources().getStringArray(R.array.station_id_lineIdv2);
        Map<String, String> m = new HashMap<>();
        for(int i=0 ; i <arrayData.length ; i++){
            String val = arrayData[i].substring(arrayData[i].indexOf(",")+1);
            String key = arrayData[i].substring(0, arrayData[i].indexOf(","));
            m.put(val,key);
        }
        return m.get(stationName);
    }

    public void updateRecyclerViewWithData(String[] dataList, RecyclerView rv_sub_metro_from, MetroAdapter metroAdapter, Boolean mAddtransfer) {
        // Interleaves "-" between entries, so {"A","B","C"} becomes A, -, B, -, C (five items),
        // and an empty array yields an empty list. A new horizontal layout manager and
        // MetroAdapter are installed on every call.
        List<String> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < dataList.length; i++) {
            data.add(dataList[i]);
            if (i < dataList.length - 1) {
                data.add("-");
            }
        }
        rv_sub_metro_from.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        MetroAdapter mAdapter = new MetroAdapter(data, mAddtransfer);
        rv_sub_metro_from.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        rv_sub_metro_from.setVisibility(View.VISIBLE);
    }

    // Throws any Throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Pages: station info, car info, exit view
    public class MyPagerAdapter extends FragmentStateAdapter {
        public MyPagerAdapter(@NonNull FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 0, 1 and 2 map to the station info, car info and exit view pages, matching
            // the count of 3 from getItemCount.
            if (position != 0) {
                if (position != 1) {
                    if (position != 2) {
                        return null;
                    }
                    return new TabLayout_ExitView();
                }
                return new TabLayout_Car_Info();
            }
            return new TabLayout_ST_Info();
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    public static class TripMapCanvasSetting {
        public static final int STATION_ICON_SIZE = 75;
    public static final int STATION_CIRCLE_SIZE = 52;
    public static final int BADGE_TEXT_SIZE = 24;
    public static final int BADGE_CIRCLE_SIZE = 18;
    public static final int CATEGORY_TAB_HEIGHT_IN_DP = 40;
    public static final int CATEGORY_TAB_MARGIN_IN_DP = 5;
    // Scale param
    public static final float ROUTE_MAP_START_SCALE = 0.7f;
    public static final float ROUTE_MAP_MAX_SCALE = 6.2f;
    public static final float ROUTE_MAP_MIN_SCALE = 0.75f;

    }
    /**
     * Both the closed spinner and its drop-down rows are built by initView, which reuses
     * convertView when one is given. Only the item's image is shown; its text is never bound to
     * the row.
     */
    public class CustomSpinnerAdapter extends ArrayAdapter<SpinnerItem> {

        public CustomSpinnerAdapter(Context context, ArrayList<SpinnerItem> spinnerItems) {
            super(context, 0, spinnerItems);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        private View initView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflating with attachToRoot false leaves attaching the row to the spinner
                // itself.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_layout, parent, false);
            }

            SpinnerItem item = getItem(position);
            ImageView imageView = convertView.findViewById(R.id.imageView);

            // A null item leaves whatever image the recycled row already had.
            if (item != null) {
                imageView.setImageResource(item.getImageResource());
            }

            return convertView;
        }
    }
    /**
     * Holder pairing an image resource id with a label; its fields are set only in the
     * constructor, and CustomSpinnerAdapter reads only the image.
     */
    public class SpinnerItem {
        private int imageResource;
        private String text;

        public SpinnerItem(int imageResource, String text) {
            this.imageResource = imageResource;
            this.text = text;
        }

        public int getImageResource() {
            return imageResource;
        }

        public String getText() {
            return text;
        }
    }


}

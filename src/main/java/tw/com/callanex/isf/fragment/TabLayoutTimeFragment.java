/*
 * Shows live next-train times in two tabs: favorite stations saved on the device, and the single
 * nearest station found from the device location. Both paths build ArriveMenu groups whose child
 * rows are NextTrain entries. Favorite groups live in the static favoriteGroups list and are
 * refreshed one selected station at a time. The nearby tab gets a new one-group list on each
 * reply. onResume rebuilds the favorites, asks for a location, requests times for the selected
 * favorite, and starts an 11-second CountDownTimer whose onFinish repeats those requests while the
 * network is up. OkHttp replies arrive on background threads and reach the lists through
 * runOnUiThread; parseTrains turns each raw countdown into display text.
 */
package tw.com.callanex.isf.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.adapter.ArriveStationAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tw.com.callanex.isf.ticket.Station;

import app.entity.StationItem;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LocalDatabase;
import app.util.LocationUtils;
import app.util.LogSender;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.DAO.DAO_Exit;
import tw.com.callanex.isf.Entity.ExitInfo;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.GeoPoint;
import tw.com.callanex.isf.util.HttpUtil_v2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The fragment is passed as the LocationListener to LocationUtils.getBestLocation and removed in
 * onPause. Its listener callbacks are empty, so the nearby list changes only when requestLocation
 * is called.
 */
public class TabLayoutTimeFragment extends Fragment implements LocationListener{

    private View rootView;
    ExpandableListView favoriteList;
    private ArriveStationAdapter favoriteAdapter;
    ExpandableListView nearList;
    private ArriveStationAdapter nearAdapter;
    /**
     * Static, so the list outlives a single fragment instance. refreshFavorites replaces it with a
     * new list on each call. The loadFavoriteTimes callback fills one group's subItems on a
     * background thread and then posts a UI refresh.
     */
    public static ArrayList<ArriveMenu> favoriteGroups = new ArrayList<>();

    LocalDatabase dbHelper;
    private LocationManager locationManager;
    /**
     * Device position in degrees multiplied by 1E6 and truncated to int. updateNearby sets it and
     * findNearestExits reads it.
     */
    private GeoPoint currentPoint;

    private ArrayList<String> stationIds = new ArrayList<>();
    /**
     * Index into stations for the favorite whose times are fetched. Group clicks and onGroupExpand
     * set it, and loadFavoriteTimes uses it without a bounds check. An index past the end throws
     * inside that method's try block and is caught there.
     */
    private int selectedGroup = 0;

    /**
     * Favorite stations from the last refreshFavorites call. Positions match favoriteGroups
     * because one group is added per station, in the same order.
     */
    ArrayList<StationItem> stations = new ArrayList<>();
    MyFavoriteState appState;

    /**
     * Both flags start true and decide which hint appears when a tab is selected. The network
     * failure callbacks also set them, from a background thread.
     */
    Boolean noFavorites = true;
    Boolean noNearStations = true;
    CountDownTimer countDownTimer;
    /**
     * 0 means the favorites tab and 1 the nearby tab. onTick rechecks the empty-favorites hint
     * only while this is 0.
     */
    int tabIndex;
    TextView hintText;
    LinearLayout favoriteTitle;
    LinearLayout tabStrip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened once per fragment and closed in onDestroy. findNearestExits reads exit
        // coordinates through it.
        dbHelper = new LocalDatabase(getActivity());
        LogSender.sendLog(getActivity(), "55");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_time_main, container,
                false);
        // The application object must be a MyFavoriteState, or this cast throws
        // ClassCastException. Both adapters receive it.
        appState = ((MyFavoriteState) getActivity()
                .getApplicationContext());

        hintText = (TextView) rootView.findViewById(R.id.tv_hit);
        TextView txtCountDown = (TextView) rootView.findViewById(R.id.txtCountDown);
        TextView txtUpdateTime = (TextView) rootView.findViewById(R.id.txt_updade_tinm);
        favoriteTitle = (LinearLayout) rootView.findViewById(R.id.llMyFavoriteTitle);

        // 我的最愛群組
        favoriteList = (ExpandableListView) rootView.findViewById(R.id.list_arrive_favorite);
        favoriteList.setGroupIndicator(null);

        // 鄰近站群組
        nearList = (ExpandableListView) rootView.findViewById(R.id.list_arrive_near);
        nearList.setGroupIndicator(null);

        // Counts 11 seconds in 1-second ticks, and onFinish restarts it to form a refresh cycle.
        // It is created here, started only in onResume, and cancelled in onPause, onDestroy and
        // when the network is lost.
        countDownTimer = new CountDownTimer(11000, 1000) {

            @Override
            public void onFinish()
            {
                // When offline at the end of a cycle, the timer is not restarted. It stays stopped
                // until the next onResume, and the label shows the current clock time.
                if(AppUtils.isNetworkAvailable(getActivity()))
                {
                    try
                    {
                        // 鄰近站
                        requestLocation();
                        // 我的最愛資訊
                        loadFavoriteTimes();
                    } catch (Exception ex)
                    {
                        Log.e("countdown", ex.getMessage());
                    }
                    // Restarts the same timer, so refreshes repeat only while this online branch
                    // is taken.
                    start();
                }
                else
                {
                    hintText.setVisibility(View.INVISIBLE);
                    // Each field is padded to two digits, e.g. 9:05:03 becomes 09:05:03.
                    txtCountDown.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d",
                            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                            Calendar.getInstance().get(Calendar.MINUTE),
                            Calendar.getInstance().get(Calendar.SECOND)));
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(AppUtils.isNetworkAvailable(getActivity()))
                {
                    // Integer division truncates, e.g. 7400 ms left shows 7.
                    txtCountDown.setText(millisUntilFinished / 1000 + "秒後更新 ");
                    if(tabIndex==0)
                    {
                        // Checked on every tick because favoriteGroups is static and rebuilt
                        // elsewhere. When it is empty, the favorites title and list are hidden and
                        // the hint is shown.
                        if(favoriteGroups.size() == 0)
                        {
                            favoriteTitle.setVisibility(View.GONE);
                            favoriteList.setVisibility(View.GONE);
                            hintText.setVisibility(View.VISIBLE);
                            hintText.setText("無加入最愛車站");
                        }
                    }
                }
                else
                {
                    txtCountDown.setText("網路不穩");
                }
            }
        };

        ScrollView logo = (ScrollView) rootView.findViewById(R.id.sv_mrt_arrival_time);

        TabLayout tl_arrive = (TabLayout) rootView.findViewById(R.id.tl_arrive);

        // Takes the TabLayout's first child as a LinearLayout holding the tab views; the cast
        // fails if it is not one. SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not at the
        // ends.
        tabStrip = (LinearLayout)tl_arrive.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerPadding(0);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_vertical));

        //tabs 標題
        TabLayout.Tab my_favorite = tl_arrive.getTabAt(0);
        // Both tabs must already exist in the layout. Otherwise getTabAt returns null and
        // setCustomView below throws.
        TabLayout.Tab near_station = tl_arrive.getTabAt(1);

        // The favorites tab starts styled as selected (blue text, visible marker), matching the
        // initial tabIndex of 0.
        my_favorite.setCustomView(createTabView("我的最愛",18,R.color.TrtcBlue,Boolean.TRUE));
        near_station.setCustomView(createTabView("鄰近車站",18,android.R.color.black,Boolean.FALSE));

        tl_arrive.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Applies the selected style before branching, so both tabs look the same when
                // selected.
                styleTab(tab,18,R.color.TrtcBlue,true);

                if (tab.getPosition() == 1)
                {
                    // When a station is found, loadNearStation sets noNearStations synchronously
                    // before sending its request, so the check below reflects this lookup. With no
                    // location or no exit in range, the flag keeps its earlier value. A later
                    // network failure sets it to true after this check has run.
                    requestLocation();
                    tabIndex=1;
                    if (noNearStations) {
                        hintText.setText("無鄰近車站");
                        hintText.setVisibility(View.VISIBLE);
                        nearList.setVisibility(View.GONE);

                    }
                    else
                    {
                        hintText.setVisibility(View.GONE);
                        nearList.setVisibility(View.VISIBLE);
                    }
                    // logo is the scroll container of the favorites section. It is hidden on the
                    // nearby tab and shown again on the favorites tab.
                    logo.setVisibility(View.GONE);
                }
                else
                {
                    tabIndex=0;
                    // Reloads favorites from storage, which sets noFavorites before it is read
                    // below.
                    refreshFavorites();
                    if (noFavorites) {
                        hintText.setText("無加入最愛車站");
                        hintText.setVisibility(View.VISIBLE);
                    }
                    else
                        hintText.setVisibility(View.GONE);

                    nearList.setVisibility(View.GONE);
                    logo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab gets black text and an invisible marker view.
                styleTab(tab,18,R.color.black,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created in onCreateView, so it is still null if the view was never created.
        if (countDownTimer != null)
            countDownTimer.cancel();
        dbHelper.close();
        stationIds.clear();
    }



    @Override
    public void onPause() {
        super.onPause();
        hintText.setText("");
        try {
            // Removes the listener registered through getBestLocation. The field is nulled here
            // and obtained again in onResume and requestLocation. If the manager is already null,
            // the resulting NullPointerException is caught and logged.
            locationManager.removeUpdates(this);
            locationManager = null;
        } catch (Exception ex) {
            Log.e("time_location", ex.toString());
        }

        // Stops network refreshes while the fragment is not in the foreground; onResume starts the
        // cycle again.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button belongs to the host activity's layout and cannot be clicked while this
        // fragment is resumed. The null check lets hosts without it pass.
        if (getActivity().findViewById(R.id.btn_multilingual_switch_white) != null)
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(false);


        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Order matters: refreshFavorites fills stations before loadFavoriteTimes indexes it with
        // selectedGroup.
        refreshFavorites();
        requestLocation();
        loadFavoriteTimes();
        // Starts the refresh cycle, which onPause cancels.
        countDownTimer.start();
    }

    /**
     * Updates the nearby list only when location services are on and fine or coarse permission is
     * granted. Otherwise the list, hint and flag are left unchanged.
     */
    void requestLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (LocationUtils.isLocationServiceEnabled(getActivity())) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Registers this fragment as the listener, so the registration must be removed in
                // onPause. A null location is handled by updateNearby.
                Location loc = LocationUtils.getBestLocation(getActivity(), locationManager, this, 15, 10);
                updateNearby(loc);
            }
        }
    }

    /**
     * Hides the list first. After a null location or with no exit in range, it stays hidden; in
     * the second case the hint is not shown here.
     */
    private void updateNearby(Location location) {
        nearList.setVisibility(View.GONE);
        if (location == null) {
            hintText.setVisibility(View.VISIBLE);
            return;
        }
        // Degrees are scaled by 1E6 and truncated, e.g. latitude 25.5 becomes 25500000. Exit
        // coordinates are converted the same way, so distances compare like with like.
        currentPoint = new GeoPoint(
                (int) (location.getLatitude() * 1E6),
                (int) (location.getLongitude() * 1E6));
        Map<Double, ExitInfo> exitInfoMap = findNearestExits();
        // No exit is within the threshold: the list stays hidden and noNearStations is not
        // changed.
        if (exitInfoMap.size() == 0)
            return;

        nearList.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);

        // The TreeMap iterates by ascending distance, so index 0 holds the nearest exit of the
        // nearest station.
        ArrayList<ExitInfo> exitInfoList = new ArrayList<>();
        ArrayList<Double> distanceArray = new ArrayList<>();
        for (Map.Entry<Double, ExitInfo> entry : exitInfoMap.entrySet()) {
            exitInfoList.add(entry.getValue());
            distanceArray.add(entry.getKey());
        }

        // Only the nearest station is queried. The exit's trimmed coordinate strings travel with
        // it into the group.
        loadNearStation(exitInfoList.get(0).getSID().trim(),
                exitInfoList.get(0).Latitude.trim(), exitInfoList.get(0).Longitude.trim());
    }

    private Map<Double, ExitInfo> findNearestExits() {
        Map<Double, ExitInfo> ret = new TreeMap<>();
        // Keyed by distance, so two exits at exactly the same distance share one entry, and the
        // later one replaces the earlier.
        Map<Double, ExitInfo> exitInfomap = new TreeMap<>();
        List<ExitInfo> exitGeoPointList = DAO_Exit.getExitGeoPointList(dbHelper);

        // The threshold is a string resource parsed as a double, in the units
        // AppUtils2.distanceBetween returns. A non-numeric value throws NumberFormatException.
        double nearstationthreadhold = Double.parseDouble(getString(R.string.nearstationthreadhold));
        for (ExitInfo exitInfo : exitGeoPointList) {
            // Coordinates are stored as strings. A malformed value throws NumberFormatException
            // out of this method.
            double lat = Double.parseDouble(exitInfo.Latitude);
            double lon = Double.parseDouble(exitInfo.Longitude);
            GeoPoint geoPoint = new GeoPoint(
                    (int) (lat * 1E6),
                    (int) (lon * 1E6));
            double distance = AppUtils2.distanceBetween(currentPoint, geoPoint);
            // Inclusive, so an exit exactly at the threshold counts as near.
            if (distance <= nearstationthreadhold)
                exitInfomap.put(distance, exitInfo);
        }

        ArrayList<Station> stationArrayList = new ArrayList<>();
        Station station = null;

        // 每個車站只保留最近的出口
        for (Map.Entry<Double, ExitInfo> entry : exitInfomap.entrySet()) {

            // exitInfomap iterates nearest-first, so the first exit seen for a station is its
            // closest. Later exits of that station are skipped. contains depends on
            // Station.equals.
            station = entry.getValue().getStation();
            if (stationArrayList.contains(station))
                continue;

            stationArrayList.add(station);
            ret.put(entry.getKey(), entry.getValue());

        }

        return ret;
    }

    /**
     * Empty: the location is read once per requestLocation call, not pushed from updates.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * 以車站STID讀取最近的訊息
     *
     * @param stid 車站代號
     */
    private void loadNearStation(final String stid, final String lat, final String lon) {

        // A null or empty id clears the nearby list and records no nearby station, without sending
        // a request.
        if (stid == null || stid.equals("")) {
            nearList.setVisibility(View.GONE);
            noNearStations = true;
            return;
        }

        // The list is shown and the flag cleared before the reply arrives. onFailure sets the flag
        // back to true but leaves the list visible.
        nearList.setVisibility(View.VISIBLE);
        noNearStations = false;
        try {
            // Sends an empty text/plain body. The station id travels in the query string, appended
            // to the service URL taken from resources.
            RequestBody body = RequestBody.create("",MediaType.get("text/plain"));

            HttpUtil_v2.getCallByOKHttp(getString(R.string.link_wsapp) +
                    getString(R.string.op_GetNextTrain)+"?stnid="+stid,body)
                    .enqueue(new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            e.printStackTrace();
                            noNearStations=true;
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            if(response.isSuccessful())
                            {
                                // isSuccessful accepts any 2xx code, so other 2xx codes are only
                                // logged and just 200 is parsed.
                                if (response.code() != 200) {
                                    Log.d("TabLayoutTimeFragment", "系統忙碌中(HTTP:" + response.code() + ")");
                                } else {
                                    // Reads the whole body on the OkHttp callback thread, not the
                                    // UI thread.
                                    String sBody = response.body().string();
                                    // The first Gson uses ObjectTypeAdapter for
                                    // Map<String,Object>. data is re-serialized to JSON and parsed
                                    // again with a plain Gson into TrainTime, and its details the
                                    // same way into a typed list.
                                    Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(),
                                            new ObjectTypeAdapter()).create();

                                    WS_Response myResp = gson.fromJson(sBody, WS_Response.class);
                                    // A status of false, or a body Gson parses to null, leaves the
                                    // current nearby adapter in place.
                                    if (myResp != null && myResp.status) {
                                        TrainTime trainTime = new Gson().fromJson(gson.toJson(myResp.data), TrainTime.class);
                                        Type listType = new TypeToken<List<TrainTimeDetail>>() {}.getType();
                                        List<TrainTimeDetail> nextTrainDetailList = new Gson().fromJson(gson.toJson(trainTime.getDetails()),listType);
                                        // parseTrains returns an empty list for null or empty
                                        // details, so a station without trains still gets a group.
                                        List<NextTrain> nextTrainList = parseTrains(trainTime, nextTrainDetailList);

                                        // A fresh list per reply, so the nearby adapter always
                                        // holds exactly one group.
                                        final ArrayList<ArriveMenu> nearGroups = new ArrayList<>();
                                        try {
                                            // Views may be changed only on the UI thread. Once the
                                            // fragment is detached, getActivity() returns null,
                                            // and the resulting exception is caught and logged.
                                            getActivity().runOnUiThread(() -> addNearGroup(stid, lat, lon, nextTrainList, nearGroups));

                                        } catch (Exception ex) {
                                            Log.e("nearST", ex.toString());
                                        }
                                    }
                                }
                            }
                            // Releases the response after the status checks and parsing.
                            response.close();
                        }
                        private void addNearGroup(String stid, String lat,String lon, List<NextTrain> trains,
                                                  ArrayList<ArriveMenu> nearGroups)
                        {
                            // Builds the single nearby group. Unlike favorite groups, it also
                            // carries the exit's lat and lon strings.
                            ArriveMenu group = new ArriveMenu();
                            group.stid = stid;
                            group.lat=lat;
                            group.lon= lon;
                            group.subItems = trains;
                            group.type = 2; // near station
                            nearGroups.add(group);

                            // Each reply replaces the adapter. expandGroup(0) opens the only
                            // group.
                            nearAdapter = new ArriveStationAdapter(getActivity(), nearGroups, appState);
                            nearList.setAdapter(nearAdapter);
                            nearList.expandGroup(0);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取得選取車站最新到站時刻，並更新UI顯示
     */
    private void loadFavoriteTimes() {
        // 更新我的最愛最新車資料
        try
        {
            // Throws IndexOutOfBoundsException when there are no favorites or selectedGroup is
            // past the end. The final catch swallows it, so no request is sent.
            StationItem favoriteStation = stations.get(selectedGroup);
            String stationId = favoriteStation.getStationId();

            RequestBody body = RequestBody.create("",MediaType.get("text/plain"));
            HttpUtil_v2.getCallByOKHttp(getString(R.string.link_wsapp) +
                    getString(R.string.op_GetNextTrain)+"?stnid="+stationId,body)
                    .enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            // Only the flag changes on failure; the favorite groups keep their
                            // last times.
                            noFavorites=true;
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if(response.isSuccessful()){
                                if (response.code() !=200)
                                {
                                    Log.d("TabLayoutTimeFragment", "系統忙碌中(HTTP:"+response.code()+")");
                                }
                                else
                                {
                                    String sBody = response.body().string();
                                    Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                                    }.getType(), new ObjectTypeAdapter()).create();
                                    ArrayList<NextTrain> nextTrainArrayList = new ArrayList<>();

                                    WS_Response myResp = gson.fromJson(sBody, WS_Response.class);

                                    if (myResp != null && myResp.status) {
                                        TrainTime trainTime = new Gson().fromJson(gson.toJson(myResp.data), TrainTime.class);
                                        Type listType = new TypeToken<List<TrainTimeDetail>>() {}.getType();
                                        List<NextTrain> nextTrainList = new ArrayList<>();
                                        List<TrainTimeDetail> nextTrainDetailList = new Gson().fromJson(gson.toJson(trainTime.getDetails()), listType);

                                        // With no details, nextTrainList stays the empty list
                                        // created above, so the size check below skips the update.
                                        if(nextTrainDetailList!=null && nextTrainDetailList.size() > 0)
                                        {
                                            nextTrainList = parseTrains(trainTime, nextTrainDetailList);
                                        }

                                        // With no trains, the matching group keeps its previous
                                        // subItems instead of being cleared.
                                        if (nextTrainList.size() > 0) {
                                            // Copies each parsed train into a new list in reply
                                            // order. That new list becomes the group's subItems.
                                            for (NextTrain myNextTrain : nextTrainList)
                                                addTrain(nextTrainArrayList, myNextTrain);

                                            // Updates only the first group whose id matches.
                                            // refreshFavorites may have replaced the static list
                                            // after this request was sent; in that case the newer
                                            // list is searched.
                                            for (ArriveMenu group : favoriteGroups) {
                                                if (group.getStid().equals(stationId)) {
                                                    group.subItems = nextTrainArrayList;
                                                    break;
                                                }
                                            }
                                        }

                                        try
                                        {
                                            // Posted on every successful reply, even when no group
                                            // changed.
                                            getActivity().runOnUiThread(() -> refresh());
                                        } catch (Exception ex) {
                                            Log.e("TabLayoutTimeFragment", "error- mFavoriteGroupData null " + favoriteGroups.size() + "---");
                                        }
                                    }
                                }
                            }
                            response.close();
                        }

                        private void refresh()
                        {
                            // Hands the adapter whichever static list is current when this runs on
                            // the UI thread.
                            favoriteAdapter.setGroups(favoriteGroups);
                        }
                    });

        }
        catch (IllegalArgumentException ie)
        {
            // Only failures while building or enqueuing the request reach these handlers. Errors
            // inside the callbacks happen later on OkHttp's thread.
            ie.printStackTrace();
        } catch (IllegalStateException | JsonSyntaxException ise)
        {
            ise.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void addTrain(ArrayList<NextTrain> trains, NextTrain train ) {
        trains.add(train);
    }

    /**
     * Converts a minutes/seconds token pair to seconds, e.g. {"01","05"} gives 65. A missing or
     * non-numeric part returns Integer.MAX_VALUE, so a check against a small limit treats it as
     * far off.
     */
    private static int leftSeconds(String[] token) {
        try {
            return (Integer.parseInt(token[0])*60)+Integer.parseInt(token[1]);
        } catch (RuntimeException ex) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * 取得資料庫我的最愛車站，並更新顯示UI
     */
    private void refreshFavorites() {
        // 更新我的最愛車站清單
        stations = AppUtils2.getStationItems(getActivity());

        // stations is reloaded from AppUtils2.getStationItems on each call, replacing the list
        // that loadFavoriteTimes indexes.
        if (stations.size() == 0) {
            noFavorites=true;
            favoriteTitle.setVisibility(View.GONE);
            favoriteList.setVisibility(View.GONE);
            hintText.setText("無加入最愛車站");
            hintText.setVisibility(View.VISIBLE);

        } else {
            noFavorites=false;
            favoriteTitle.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            // Builds a new static list with one empty favorite group per station, in stored order.
            // Previous times disappear until the next reply fills the selected group.
            favoriteGroups = new ArrayList<>();
            favoriteList.setVisibility(View.VISIBLE);
            for (StationItem item : stations) {
                addGroup(item.getStationId(),new ArrayList<>(),1);
            }

            // Created once; later lists reach it through setGroups.
            if (favoriteAdapter == null) {
                favoriteAdapter = new ArriveStationAdapter(getActivity(), favoriteGroups, appState);
            }

            // The adapter, listeners and initial expansion are set only the first time. Group 0 is
            // expanded before the expand listener is attached.
            if (favoriteList.getAdapter() == null) {
                favoriteList.setAdapter(favoriteAdapter);
                favoriteList.expandGroup(0);
                favoriteList.setOnGroupClickListener(this::onGroupClick);
                favoriteList.setOnGroupExpandListener(this::onGroupExpand);
            } else {
                favoriteAdapter.setGroups(favoriteGroups);
            }

        }
    }

    /**
     * name holds the station id. The callers here pass type 1 for favorite groups.
     */
    private void addGroup(String name, List<NextTrain> nextTrainList, int type) {

        // 建立到站
        ArriveMenu group = new ArriveMenu();
        group.stid = name;
        group.subItems = nextTrainList;
        group.type = type;
        favoriteGroups.add(group);
    }

    /**
     * 取得到站資訊
     *
     */
    private List<NextTrain> parseTrains(TrainTime trainTime, List<TrainTimeDetail>nextTrainDetailList) {
        // Returns a new empty list, so callers can always call size() on the result.
        if(nextTrainDetailList==null || nextTrainDetailList.size()==0)
        {
            return new ArrayList<>();
        }

        // The trimmed station name controls the departure-versus-arrival wording and the special
        // handling below for specific stations.
        String stationname=trainTime.getStationname().trim();
        List<NextTrain> tempNextTrainList = new ArrayList<>();
        boolean showArrivingTime=false;

        // At these stations, a zero or at-platform countdown uses the departure wording instead of
        // the arrival wording.
        if (stationname.equals("淡水站") || stationname.equals("象山站") || stationname.equals("蘆洲站") ||
                stationname.equals("迴龍站") || stationname.equals("南勢角站") || stationname.equals("新店站") ||
                stationname.equals("松山站") || stationname.equals("小碧潭站") || stationname.equals("頂埔站") ||
                stationname.equals("動物園站") || stationname.equals("南港展覽館站") || stationname.equals("新北產業園區站"))
            showArrivingTime=true;

        for (TrainTimeDetail nextTrainDetail : nextTrainDetailList) {
            NextTrain nextTrain = new NextTrain();
            nextTrain.stnid = nextTrainDetail.getStnid();
            nextTrain.tripno = nextTrainDetail.getTripno();

            // 路線圖示
            String lineID = nextTrainDetail.getStnid().trim();
            // Picks an icon number from the detail's stnid: exact ids are checked first, then
            // prefixes. BL and BR are tested before the bare B prefix, so BL05 gets 9, not 11. An
            // id matching none leaves img unset here.
            if (lineID.equals("G11"))
                nextTrain.img = 3;
            else if (lineID.equals("G13"))
                nextTrain.img = 3;
            else if (lineID.equals("BL18"))
                nextTrain.img = 2;
            else if (lineID.equals("G12"))
                nextTrain.img = 3;
            else if (lineID.equals("G01A"))
                nextTrain.img = 4;
            else if (lineID.equals("R27"))
                nextTrain.img = 5;
            else if (lineID.equals("B11"))
                nextTrain.img = 6;
            else if (lineID.startsWith("R"))
                nextTrain.img = 7;
            else if (lineID.startsWith("O"))
                nextTrain.img = 8;
            else if (lineID.startsWith("BL"))
                nextTrain.img = 9;
            else if (lineID.startsWith("BR"))
                nextTrain.img = 10;
            else if (lineID.startsWith("B"))
                nextTrain.img = 11;
            else if (lineID.startsWith("G"))
                nextTrain.img = 12;
            else if (lineID.startsWith("Y"))
                nextTrain.img = 13;

            // 路線(行駛方向)
            String line = nextTrainDetail.getDestination().trim();
            // Removes 站 from every destination except one name that keeps it, e.g. 南港展覽館站 becomes
            // 南港展覽館.
            if (!line.equals("台北車站"))
                line = line.replace("站", "");

            // At this station, trains bound for 南港展覽館站 on platform M or BL1 get their line name
            // set explicitly.
            if (stationname.equals("忠孝復興站")) {
                String platform = nextTrainDetail.getPlatform().trim();

                if (nextTrainDetail.getDestination().trim().equals("南港展覽館站") && (platform.equals("M") || platform.equals("BL1")))
                    line = "南港展覽館";
            }

            nextTrain.line = line;

            // 時間
            String countdown = nextTrainDetail.getCountdown().trim();

            // Splits minutes and seconds, e.g. 02:35 gives {"02","35"}. A value without a colon
            // gives one token.
            String[] token = countdown.trim().split(":");
            // 00:00 and -1 mean a train at the platform: departure wording at the listed stations
            // and for one 大坪林 direction, arrival wording otherwise. After that, exact starred
            // values are matched as fixed codes, each with its own message, before any numeric
            // parsing.
            if(countdown.equals("00:00") || countdown.equals("-1"))
            {
                if(showArrivingTime || (stationname.contains("大坪林") && line.contains("新北產業園區")))
                    nextTrain.time="即將發車";
                else
                    nextTrain.time="列車進站aa";
            }
            else if(countdown.equals("59:05*") || countdown.equals("59:40*"))
                nextTrain.time="詳見通知";
            else if(countdown.equals("59:50*"))
                nextTrain.time="營運時間已過";
            else if(countdown.equals("59:59*"))
                nextTrain.time="擷取資料中";
            else if(countdown.startsWith("-2"))
            {
                // A -2 value compares its seconds token with diffsec to choose one of three fixed
                // labels. For example, -2:30 with diffsec 10 gives 30 > 10, which selects the
                // first label.
                int  cdownSec = Integer.parseInt(token[1]);
                int  diffSec = Integer.parseInt(nextTrainDetail.getDiffsec().trim());
                if(cdownSec > diffSec)
                    nextTrain.time="06:01";
                else if(diffSec > cdownSec)
                    nextTrain.time="06:03";
                else
                    nextTrain.time="06:07";
            }
            else if(((stationname.contains("大坪林") && line.contains("新北產業園區")) ||
                    (stationname.contains("新北產業園區") && line.contains("大坪林")))
                    && leftSeconds(token) < 40)
                nextTrain.time="即將發車";
            else if(token.length < 2)
                nextTrain.time="06:00";
            else
            {
                try
                {
                    // Remaining seconds minus diffsec, e.g. 01:30 with diffsec 12 gives 90 - 12 =
                    // 78.
                    int curLeftTime = (Integer.parseInt(token[0])*60)+Integer.parseInt(token[1])-Integer.parseInt(nextTrainDetail.getDiffsec().trim());
                    // Results from -15 up to 19 seconds count as at the platform.
                    if (curLeftTime < 20 && curLeftTime >= -15)
                        nextTrain.time= showArrivingTime?"即將發車":"列車進站";
                    else if (curLeftTime < 0)
                    {
                        // 扣除誤差後為負值時，改用原始倒數秒數判斷
                        int rawLeftTime = (Integer.parseInt(token[0])*60)+Integer.parseInt(token[1]);
                        // Below -15, the raw countdown decides: 20 seconds or less shows the
                        // platform wording, otherwise the raw text is shown unchanged.
                        if (rawLeftTime <= 20)
                            nextTrain.time= showArrivingTime?"即將發車":"列車進站";
                        else
                            nextTrain.time=countdown;
                    }
                    else if (curLeftTime > 900)
                        nextTrain.time = "資料擷取中...";
                    else
                    {
                        // Rounds down to a multiple of 5 seconds before splitting, e.g. 78 becomes
                        // 75, shown as 01:15. Values over 900 seconds have already been replaced
                        // by the loading text above.
                        int curLeftMin = (curLeftTime - curLeftTime % 5) / 60;
                        int curLeftSec = (curLeftTime - curLeftTime % 5) % 60;
                        nextTrain.time = String.format("%02d", curLeftMin) + ":" + String.format("%02d", curLeftSec);
                    }

                    // error message
                    if (trainTime.getNoservice().trim().equals("YES")) {
                        // ErrMsg is set only on this numeric branch. A YES noservice flag copies
                        // the service's error statement onto each train.
                        nextTrain.ErrMsg = trainTime.getErrStatement();
                    } else {
                        nextTrain.ErrMsg = "";
                    }
                }
                catch (Exception ex)
                {
                    // Any parse failure here, e.g. a non-numeric diffsec, gives only this train
                    // the no-data text.
                    nextTrain.time = "暫無資料";
                    ex.printStackTrace();
                }
            }
            // Each detail yields one NextTrain, in reply order.
            tempNextTrainList.add(nextTrain);
        }
        return tempNextTrainList;
    }

    private View createTabView(String tabTxt,int textSize,int textColor,boolean isShowTabView)
    {
        // Inflated without a parent, so layout params come from the TabLayout once it attaches the
        // view.
        View tabView = getLayoutInflater().inflate(R.layout.tab_customview_time,null);
        TextView tv = (TextView)tabView.findViewById(R.id.tabTV);
        View v = tabView.findViewById(R.id.tabView);
        // The tabView child marks the selected tab. INVISIBLE hides it but keeps its space, so
        // both tabs keep the same size.
        if (isShowTabView)
        {
            v.setVisibility(View.VISIBLE);
        }
        else
        {
            v.setVisibility(View.INVISIBLE);
        }
        tv.setText(tabTxt);
        tv.setTextSize(textSize);
        // textColor is a color resource id, resolved through ContextCompat.
        tv.setTextColor(ContextCompat.getColor(tabView.getContext(),textColor));
        return tabView;
    }

    private void styleTab(TabLayout.Tab tab,int textSize,int textColor,@Nullable boolean isSelected)
    {
        // Expects a custom view built by createTabView, since it looks up the same two child ids.
        View v = tab.getCustomView();
        TextView tv = (TextView)v.findViewById(R.id.tabTV);
        View tabView = v.findViewById(R.id.tabView);

        tv.setTextSize(textSize);
        tv.setTextColor(ContextCompat.getColor(v.getContext(),textColor));
        if (isSelected)
        {
            tabView.setVisibility(View.VISIBLE);
        }
        else
        {
            tabView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Records the clicked group and returns false, so the list still does its default expand or
     * collapse. An expand then reaches onGroupExpand.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        selectedGroup = groupPosition;
        return false;
        }

    /**
     * Keeps at most one favorite open: it collapses every other group and fetches times for the
     * expanded one, so each expand sends one request.
     */
    private void onGroupExpand(int groupPosition)
    {
        for (int i = 0; i < favoriteAdapter.getGroupCount(); i++) {
            if (groupPosition != i)
                favoriteList.collapseGroup(i);
            else
            {
                selectedGroup = i;
                loadFavoriteTimes();
            }
        }
    }

    /**
     * One expandable group: a station id with its trains as children. The type field holds 1 for a
     * favorite or 2 for the nearby station.
     */
    public static class ArriveMenu {
        public int type; // 1 is favorite, 2 is near station
        public String stid;
        public String lat;
        public String lon;
        public List<NextTrain> subItems;

        public String getLat()
        {
            return lat;
        }
        public String getLon()
        {
            return lon;
        }
        public String getStid()
        {
            return stid;
        }
        public List<NextTrain> getSubItems()
        {
            return subItems;
        }

        /**
         * Compares type, stid, subItems, lat and lon. canEqual lets a subclass refuse equality
         * with this class.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof ArriveMenu)) return false;
            final ArriveMenu other = (ArriveMenu) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getType() != other.getType()) return false;
            final Object this$stid = this.getStid();
            final Object other$stid = other.getStid();
            if (this$stid == null ? other$stid != null : !this$stid.equals(other$stid)) return false;
            final Object this$SubItems = this.getSubItems();
            final Object other$SubItems = other.getSubItems();
            if (this$SubItems == null ? other$SubItems != null : !this$SubItems.equals(other$SubItems))
                return false;
            final Object this$Lat = this.getLat();
            final Object other$Lat = other.getLat();
            if (this$Lat == null ? other$Lat != null : !this$Lat.equals(other$Lat)) return false;
            final Object this$Lon = this.getLon();
            final Object other$Lon = other.getLon();
            if (this$Lon == null ? other$Lon != null : !this$Lon.equals(other$Lon)) return false;
            return true;
        }

        public int getType() {
            return this.type;
        }
        protected boolean canEqual(final Object other) { return other instanceof ArriveMenu; }

        /**
         * Uses the same five fields as equals, with multiplier 59 and 43 for each null field.
         * subItems is reassigned after replies, so a group's hash changes when its trains update.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getType();
            final Object $stid = this.getStid();
            result = result * PRIME + ($stid == null ? 43 : $stid.hashCode());
            final Object $SubItems = this.getSubItems();
            result = result * PRIME + ($SubItems == null ? 43 : $SubItems.hashCode());
            final Object $Lat = this.getLat();
            result = result * PRIME + ($Lat == null ? 43 : $Lat.hashCode());
            final Object $Lon = this.getLon();
            result = result * PRIME + ($Lon == null ? 43 : $Lon.hashCode());
            return result;
        }

        public String toString() {
            return "TabLayoutTimeFragment.ArriveMenu(Type=" + this.getType() + ", STID=" + this.getStid() + ", SubItems=" + this.getSubItems() + ", Lat=" + this.getLat() + ", Lon=" + this.getLon() + ")";
        }
    }


    }

/*
 * Shows bike-rental stations near one metro station on a Google map. onCreate reads the station
 * id, name and bike version from the intent and sets up the header. Each onResume calls loadData,
 * which runs fetchInBackground on an IO thread until a map has been drawn. That thread checks
 * connectivity, reads the station's address and coordinates from the local StationInfo table, and
 * calls a web service whose results are split into version 1 and version 2 lists. Back on the main
 * thread, onDataLoaded requests the map, and onMapReady places markers for the list that matches
 * the version and city, then fits the camera around them.
 */
package tw.com.callanex.isf.ubike;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresPermission;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.UBike;
import tw.com.callanex.isf.retrofit.RetrofitUtils;
import tw.com.callanex.isf.retrofit.WsMetroService;
import app.util.AppUtils;
import tw.com.callanex.isf.util.LocationUtils;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class UBikeActivity2024 extends FragmentActivity implements OnMapReadyCallback {

    private static final String LOG_TAG = "UBikeActivity2024";
    /**
     * Used as the SN key in both StationInfo queries and as the web service argument, so one id
     * drives the database and network lookups.
     */
    private String stationId = null;
    private String stationName = null;
    /**
     * Only "1.0" or "2.0", in any case, passes onMapReady's check; the value picks which list and
     * icon are drawn.
     */
    private String ubikeVersion = null;
    /**
     * These stay 0.0 when StationInfo has no row for stationId, and the camera bounds then include
     * the point (0, 0).
     */
    private double stationLat = 0.0;
    private double stationLng = 0.0;
    /**
     * Set true only after markers and camera are placed. Once true, loadData stops refetching on
     * later resumes; the error path sets it back to false so the next resume retries.
     */
    private boolean isMapReady = false;
    private boolean isTaipeiCity = false;
    /**
     * Both lists are replaced only on a 200 response with a body; otherwise they keep their
     * previous contents, which start empty.
     */
    private List<UBike> UBikeList = new ArrayList<>();
    private List<UBike> UBike2List = new ArrayList<>();
    private ContentLoadingProgressBar contentLoadingProgressBar;//data loading
    private Disposable loadDisposable = null;

    /**
     * The kind must be non-null. Matching ignores case, so "UBike2" counts as version 2.
     */
    public static boolean isUbike2(UBike ubike){
        return ubike.getKind().equalsIgnoreCase("ubike2");
    }

    public static boolean isUbike1(UBike ubike){
        return ubike.getKind().equalsIgnoreCase("ubike");
    }

    /**
     * Runs on every resume. If a map is already drawn, it only hides the spinner; otherwise, unless
     * a fetch is still running, it shows the spinner and starts a background fetch.
     */
    private void loadData(){
        if(isMapReady){
            contentLoadingProgressBar.hide();
            return;
        }
        if(loadDisposable != null && !loadDisposable.isDisposed()) return;
        contentLoadingProgressBar.show();
        // fetchInBackground runs on the IO scheduler. Its Boolean result, or any exception it
        // throws, is delivered on the main thread to onDataLoaded or onLoadError.
        loadDisposable = Observable.fromCallable(this::fetchInBackground)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDataLoaded, this::onLoadError);
    }

    /**
     * 建立 YouBike 站點的地圖標記，顯示可借車輛與可停空位
     */
    private MarkerOptions createMarkerOptions(UBike ubike, BitmapDescriptor bitmapDescriptor){

        // With sbi 3 and bemp 7, the snippet reads "可借車輛: 3,可停空位: 7" beneath the station name.
        MarkerOptions markerOptions =
                new MarkerOptions()
                        .position(new LatLng(ubike.getLat(), ubike.getLng()))
                        .title(ubike.getSna())
                        .snippet("可借車輛: "+ubike.getSbi()+",可停空位: "+ubike.getBemp());
        markerOptions.draggable(false);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.visible(true);
        return markerOptions;
    }

    /**
     * If no StationInfo row matches, stationLat and stationLng keep their previous values.
     * Coordinate text is trimmed before parsing, and text that is not a number throws
     * NumberFormatException, which reaches onLoadError.
     */
    private void loadStationLocation() throws Exception {
        if(stationId == null || stationName == null) throw new Exception("station should not be null");
        double lat;
        double lng;
        DBManager dbManager = new DBManager(this);
        Cursor cursor = null;
        SQLiteDatabase database = null;
        // The finally block closes the cursor, the database and the manager even when the query or
        // parsing throws, and each call opens a fresh connection.
        try{
            dbManager.openDatabase();
            database = dbManager.database;
            cursor = database.query("StationInfo",
                               new String[]{"Latitude", "Longitude"}, "SN=?", new String[]{stationId}, null, null, null);
            if (cursor.moveToFirst()) {
                // Only the first matching row is used, with columns in the order requested:
                // Latitude at 0, Longitude at 1.
                lat = Double.valueOf(cursor.getString(0).trim());
                lng = Double.valueOf(cursor.getString(1).trim());
                stationLat =lat;
                stationLng =lng;
            }
        }finally{
            if(cursor != null) cursor.close();
            if(database != null) database.close();
            dbManager.closeDatabase();
        }
    }

    /**
     * fetch data from web api
     */
    private void fetchUBikeLists() throws IOException {
        // execute() is a blocking call, so this method must run off the main thread;
        // fetchInBackground calls it on the IO scheduler. An IOException propagates to
        // onLoadError.
        Response<List<UBike>> response =
                RetrofitUtils.getWsMetroJsonInstance()
                                        .create(WsMetroService.class)
                                        .getUBikeV2(stationId).execute();
        // Entries whose kind is neither "ubike" nor "ubike2" land in neither list.
        if(response.code() == 200 && response.body() != null){
            UBikeList = response.body().stream()
                                               .filter(UBikeActivity2024::isUbike1)
                                               .collect(Collectors.toList());
            UBike2List = response.body().stream()
                                               .filter(UBikeActivity2024::isUbike2)
                                               .collect(Collectors.toList());

        }
    }

    /**
     * A missing key yields null. A null stationId or stationName later makes the background fetch
     * throw, and a null ubikeVersion is rejected in onMapReady.
     */
    private void readIntentExtras(){
        Log.d(LOG_TAG, "getIntent().getExtras(): "+getIntent().getExtras().toString());
        stationId  = getIntent().getExtras().getString("stationId");
        stationName= getIntent().getExtras().getString("stationName");
        ubikeVersion= getIntent().getExtras().getString("ubikeVersion");

    }

    private void initViews(){
        TextView header = (TextView)findViewById(R.id.tv_header_2024);
        ImageView back= (ImageView)findViewById(R.id.iv_back_2024);
        ImageView home= (ImageView)findViewById(R.id.iv_home_2024) ;
        // The home button is hidden before both buttons are handed to setBarBTNClickEvent along
        // with the station name for the header.
        home.setVisibility(View.GONE);//hide home button
        TrtcUtil_k.Companion.setBarBTNClickEvent(this, back, home, stationName, header,
                null, null, null, false);
        //load_data
        contentLoadingProgressBar = findViewById(R.id.clp_googlemap);
    }

    /**
     * Station table, if the station address including Taipei, means it is under taipei city.
     */
    private boolean checkTaipeiCity(Context context) throws Exception {
        // Sets the isTaipeiCity field and returns it. An address containing 臺北市, such as one in
        // 臺北市中正區, gives true, and one in 新北市 gives false. With no matching row, the previous field
        // value is returned.
        if(stationId == null) throw new Exception("stationID should not be null");
        Cursor cursor = null;
        SQLiteDatabase database = null;
        DBManager db = new DBManager(context);
        try {
            db.openDatabase();
            database= db.database;
            cursor = database.query("StationInfo", new String[]{"Address"}, "SN=?", new String[]{stationId},
                              null, null, null);
            if(cursor.moveToFirst()) {
                String addr = cursor.getString(0);
                Log.d(LOG_TAG, "isTaipeiCity, address: "+addr);
                if (addr != null) {
                    isTaipeiCity = addr.trim().contains("臺北市");
                }
            }
        } finally {
            if(cursor != null) cursor.close();
            if(database != null) database.close();
            db.closeDatabase();
        }
        return isTaipeiCity;
    }

    /**
     * The steps run in this order on the IO thread. A false result means no connection; an
     * exception from any step skips the rest and goes to onLoadError.
     */
    private Boolean fetchInBackground() throws Exception {
        if(!AppUtils.isNetworkAvailable(this)) {
            return false;
        }
        isTaipeiCity = checkTaipeiCity(this);

        loadStationLocation();
        fetchUBikeLists();
        return true;
    }

    /**
     * A true result only means the fetch finished; the lists may still be empty, which onMapReady
     * checks. getMapAsync later calls onMapReady on the main thread.
     */
    private void onDataLoaded(Boolean isDataLoaded){
        if(isDataLoaded) {
            //asynchronously loading google map
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.gm_fragment);
            mapFragment.getMapAsync(this);
        }else{
            Toast.makeText(this, getString(R.string.error_handle_no_internet), Toast.LENGTH_SHORT).show();
            contentLoadingProgressBar.hide();
        }
    }

    /**
     * The map is never requested here, so isMapReady stays false and the next onResume tries the
     * whole fetch again.
     */
    private void onLoadError(final Throwable e){
        Log.e(LOG_TAG, "getMapAsync error: "+Log.getStackTraceString(e));
        //error handle
        Toast.makeText(this, getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT).show();
        contentLoadingProgressBar.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubike2024);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The extras are read before initViews, because initViews passes stationName to the
        // header.
        readIntentExtras();
        initViews();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION,
                                       Manifest.permission.ACCESS_FINE_LOCATION})
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Screen size is given to newLatLngBounds as the view size, with 100 px of padding around
        // the fitted markers.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        try {
            Log.d(LOG_TAG, "onMapReady");
            // Any exception thrown in this try block lands in the catch below, which shows a toast
            // and centers the map on the station alone.
            if(ubikeVersion == null) throw new Exception("ubikeVersion should not be null");
            if(!(ubikeVersion.equalsIgnoreCase("1.0") || ubikeVersion.equalsIgnoreCase("2.0")))
                throw new Exception("ubikeVersion incorrect version: "+ubikeVersion);

            // Taipei with 2.0 needs version 2 data. For other cases, only both lists being empty
            // is rejected here; the 1.0 branch checks UBikeList itself.
            if(isTaipeiCity && ubikeVersion.equalsIgnoreCase("2.0") && UBike2List.isEmpty()) throw new Exception("TaipeiCity, but UBike2List is empty");
            if(UBikeList.isEmpty() && UBike2List.isEmpty()) throw new Exception("UBikeList & UBike2List both empty");

            //show the location layer only when permission is granted
            if (LocationUtils.isLocationPermissionGranted(getApplicationContext())
                        && LocationUtils.isLocationProviderEnabled(getApplicationContext())){
                googleMap.setMyLocationEnabled(true);
            }

            //Specify the map type to be MAP_TYPE_NORMAL.
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            //traffic layer on the map.
            googleMap.setTrafficEnabled(true);
            //indoor maps, not cross builds.
            googleMap.setIndoorEnabled(true); //not cross building, only for floor planning.
            //build maps/3D.
            googleMap.setBuildingsEnabled(true);// 3D
            // Make zoom controls available
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // In Taipei, 2.0 draws UBike2List here. Otherwise 1.0 draws UBikeList with
            // ubike_mark and 2.0 draws UBike2List with ubike2_mark.
            if(isTaipeiCity && ubikeVersion.equalsIgnoreCase("2.0")){
                if(ubikeVersion.equalsIgnoreCase("2.0")){
                    //center of station
                    LatLngBounds.Builder markerBound = new LatLngBounds.Builder();
                    // The bounds start with the metro station's point, so the station stays in
                    // view with all the markers.
                    markerBound.include(new LatLng(stationLat, stationLng));

                    //mark
                    UBike mrtUbike2 = null;
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ubike2_mark);
                    for(UBike ubike:  UBike2List){
                        // Only the first entry flagged "Y" is held back. It is added after the
                        // loop, so its info window is opened last, and since the map shows one
                        // info window at a time, that one stays open. Later flagged entries are
                        // drawn in list order.
                        if(mrtUbike2 == null && ubike.getMrt_flag() != null
                                && ubike.getMrt_flag().equalsIgnoreCase("Y")){
                            //mark the mrt exit afterward.
                            mrtUbike2 = ubike;
                            continue;
                        }
                        Marker marker = googleMap.addMarker(createMarkerOptions(ubike, bitmapDescriptor));
                        markerBound.include(marker.getPosition());
                        marker.showInfoWindow();
                    }
                    if(mrtUbike2 != null){
                        Marker marker = googleMap.addMarker(createMarkerOptions(mrtUbike2, bitmapDescriptor));
                        markerBound.include(marker.getPosition());
                        marker.showInfoWindow();
                    }
                    /*compute the bounding box**/
                    LatLngBounds bounds = markerBound.build();
                    //final view window
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 100));
                    // The flag is set only after a full draw, which stops loadData from fetching
                    // again on later resumes.
                    isMapReady=true;
                    contentLoadingProgressBar.hide();
                    return ;
                }
            } else {// not Taipei, or Taipei with 1.0
                if(ubikeVersion.equalsIgnoreCase("1.0")){
                    // This check adds to the both-empty check above, since version 1.0 draws only
                    // UBikeList.
                    if(UBikeList.isEmpty()) throw new Exception("UBikeList is empty");
                    //center of station
                    LatLngBounds.Builder markerBound = new LatLngBounds.Builder();
                    markerBound.include(new LatLng(stationLat, stationLng));
                    //marks
                    UBike mrtUbike = null;
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ubike_mark);
                    for(UBike ubike:  UBikeList){
                        if(mrtUbike == null && ubike.getMrt_flag() != null
                                && ubike.getMrt_flag().equalsIgnoreCase("Y")){
                            mrtUbike = ubike;
                            //mark the mrt exit afterward.
                            continue;
                        }

                        Marker marker = googleMap.addMarker(createMarkerOptions(ubike, bitmapDescriptor));
                        markerBound.include(marker.getPosition());
                        marker.showInfoWindow();
                    }
                    if(mrtUbike != null){
                        Marker marker = googleMap.addMarker(createMarkerOptions(mrtUbike, bitmapDescriptor));
                        markerBound.include(marker.getPosition());
                        marker.showInfoWindow();
                    }
                    /*compute the bounding box**/
                    LatLngBounds bounds = markerBound.build();
                    //final view window
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 100));
                    // This branch does not return, so control reaches the 2.0 check below, which
                    // cannot match once the version is "1.0".
                    isMapReady=true;
                    contentLoadingProgressBar.hide();

                }if(ubikeVersion.equalsIgnoreCase("2.0")){
                    //center of station
                    LatLngBounds.Builder markerBound = new LatLngBounds.Builder();
                    markerBound.include(new LatLng(stationLat, stationLng));
                    //marks
                    UBike mrtUbike2 = null;
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ubike2_mark);
                    for(UBike ubike:  UBike2List){
                        if(mrtUbike2 == null && ubike.getMrt_flag() != null
                                && ubike.getMrt_flag().equalsIgnoreCase("Y")){
                            //mark the mrt exit afterward.
                            mrtUbike2 = ubike;
                            continue;
                        }
                        Marker marker = googleMap.addMarker(createMarkerOptions(ubike, bitmapDescriptor));
                        markerBound.include(marker.getPosition());
                        marker.showInfoWindow();
                    }
                    if(mrtUbike2 != null){
                        Marker marker = googleMap.addMarker(createMarkerOptions(mrtUbike2, bitmapDescriptor));
                        markerBound.include(marker.getPosition());
                        marker.showInfoWindow();
                    }
                    /*compute the bounding box**/
                    LatLngBounds bounds = markerBound.build();
                    //final view window
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 100));
                    isMapReady=true;
                    contentLoadingProgressBar.hide();
                    return ;
                }

            }
        }catch(final Exception e){
            // The map settings are applied again because the exception may have been thrown before
            // they were set. The camera then fits the station point alone.
            contentLoadingProgressBar.hide();
            Log.e(LOG_TAG, "onMapReady, error: "+ Log.getStackTraceString(e));
            //error handler for google map on ready
            Toast.makeText(this, getString(R.string.error_handle_no_data), Toast.LENGTH_SHORT).show();
            //Specify the map type to be MAP_TYPE_NORMAL.
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            //traffic layer on the map.
            googleMap.setTrafficEnabled(true);
            //indoor maps, not cross builds.
            googleMap.setIndoorEnabled(true); //not cross building, only for floor planning.
            //build maps/3D.
            googleMap.setBuildingsEnabled(true);// 3D
            // Make zoom controls available
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            //center of station
            LatLngBounds.Builder markerBound = new LatLngBounds.Builder();
            markerBound.include(new LatLng(stationLat, stationLng));
            //final view window
            LatLngBounds bounds = markerBound.build();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 100));
            // Left false so that the next onResume reruns the full fetch.
            isMapReady = false;
        }
    }

    @Override
    protected void onResume() {
        // loadData is called after super.onResume on every resume, so returning to the screen
        // retries until a map has been drawn.
        super.onResume();
        //on Create google map objects.
        loadData();
    }

    @Override
    protected void onDestroy() {
        if(loadDisposable != null) loadDisposable.dispose();
        super.onDestroy();
    }
}

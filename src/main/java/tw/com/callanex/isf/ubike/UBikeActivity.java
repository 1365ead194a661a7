/*
 * Shows the bike stations near one transit station on a Google map, with the station's own
 * position always in view. onCreate reads the station id, name and version from the intent extras
 * and sets up the header; each onResume calls refreshMap. On an IO thread, refreshMap checks the
 * network, reads the station's address and coordinates from the local StationInfo table, and
 * fetches the UBike list over Retrofit, splitting it by kind. Back on the main thread,
 * onDataLoaded asks for the map, and onMapReady checks the version and lists, adds markers and
 * fits the camera. The loading and markersShown flags stop repeat loads, and the fields written in
 * the background are read later in onMapReady.
 */
package tw.com.callanex.isf.ubike;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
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

import app.api.RetrofitClients;
import app.api.MeetParkingApi;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import app.util.MetroUi;
import app.util.AppUtils;
import app.util.LocationUtils;

import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.UBike;
import tw.com.callanex.isf.DatabaseHelper;

public class UBikeActivity extends FragmentActivity implements OnMapReadyCallback {
    private static final String TAG = "UBikeActivity";
    /**
     * Used as the SN key in both StationInfo queries and as the argument to getUBikes; it is null
     * until readIntentExtras runs.
     */
    private String stationId = null;
    private String stationName = null;
    /**
     * Must equal "1.0" or "2.0", ignoring case, or onMapReady drops into its fallback branch.
     */
    private String ubikeVersion = null;
    /**
     * Stays 0.0 when no StationInfo row matches SN; this point is always the first one in every
     * camera bounds.
     */
    private double stationLatitude = 0.0;
    private double stationLongitude = 0.0;
    /**
     * Set true only after markers are placed, so later resumes skip reloading; the error fallback
     * sets it back to false so the next resume retries.
     */
    private boolean markersShown = false;
    /**
     * True from the start of a load until onDataLoaded fails, onLoadError runs, or onMapReady
     * begins, so a second onResume cannot start a parallel load.
     */
    private boolean loading = false;
    /**
     * Only changed when a StationInfo row with a non-null address is found; otherwise it keeps its
     * earlier value, false at first.
     */
    private boolean isTaipeiCity = false;
    /**
     * Entries of kind "ubike"; both lists are replaced only by a 200 response with a body, so
     * otherwise they stay empty on a first load.
     */
    private List<UBike> ubikeList = new ArrayList();
    private List<UBike> ubike2List = new ArrayList();
    private ContentLoadingProgressBar progressBar;
    /**
     * Kept so onDestroy can dispose the load and no result reaches a destroyed activity.
     */
    private Disposable loadDisposable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubike);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run before initViews, because the header title uses stationName.
        readIntentExtras();
        initViews();


    }

    private void refreshMap() {
        // Once markers are on the map, a resume only hides the spinner and loads nothing.
        if(markersShown) {
            progressBar.hide();
            return;
        }

        // The spinner is shown before the loading check, so a resume during a load keeps it
        // visible.
        progressBar.show();
        if(loading) {
            return;
        }
        loading = true;
        UBikeActivity activity = UBikeActivity.this;
        // loadInBackground runs on the IO scheduler, but results come back on the main thread
        // because the map fragment and toasts need it; any exception thrown there goes to
        // onLoadError.
        loadDisposable = Observable.fromCallable(()-> {
           return activity.loadInBackground();
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(result -> {onDataLoaded(result);}, e -> {onLoadError(e);});

    }

    /**
     * The snippet labels getSbi and getBemp; for example, 5 and 12 give "可借車輛: 5,可停空位: 12".
     */
    private MarkerOptions createMarkerOptions(UBike ubike,BitmapDescriptor icon){
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(ubike.getLat(),ubike.getLng()));
        markerOptions.title(ubike.getSna());
        markerOptions.snippet("可借車輛: " + ubike.getSbi()  + ","  + "可停空位: " + ubike.getBemp());
        markerOptions.draggable(false);
        markerOptions.icon(icon);
        markerOptions.visible(true);
        return markerOptions;
    }

    private void loadStationCoordinates() throws Exception {

        // Throwing here travels up through loadInBackground and ends in onLoadError.
        if (this.stationId == null || this.stationName == null) {
            throw new Exception("station should not be null");
        }
        // init DB
        DatabaseHelper dbHelper = new DatabaseHelper(UBikeActivity.this);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper.openMainDatabase();
            db = dbHelper.mainDb;
            // query
            cursor = db.query("StationInfo",
                    new String[]{"Latitude", "Longitude"},
                    "SN=?",
                    new String[]{this.stationId},
                    null,
                    null,
                    null);
            // capture data
            if (cursor.moveToFirst()) {
                // Coordinates are stored as text, so they are trimmed and parsed; a non-numeric
                // value throws and fails the load. Only the first matching row is read.
                this.stationLatitude = Double.valueOf(cursor.getString(0).trim());
                this.stationLongitude = Double.valueOf(cursor.getString(1).trim());
            }
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
            dbHelper.closeMainDb();
        }

    }

    /**
     * execute() is a blocking call, so this must stay on the background thread. A non-200 code or
     * a null body leaves both lists unchanged, and an I/O error propagates to onLoadError.
     */
    private void fetchUBikeData() throws Exception {
        // fetch UBike by API
        MeetParkingApi meetParkingApi =
                RetrofitClients.createWsRetrofit().create(MeetParkingApi.class);
        Response<List<UBike>> response =
                meetParkingApi.getUBikes(this.stationId).execute();
        if (response.code() == 200 && response.body() != null) {
            // One response is split into two lists; an entry whose kind is neither "ubike" nor
            // "ubike2" is in neither list and never drawn.
            this.ubikeList = response.body().stream()
                    .filter(ubike -> isUBike1Kind(ubike))
                    .collect(Collectors.toList());
            this.ubike2List = response.body().stream()
                    .filter(ubike -> isUBike2Kind(ubike))
                    .collect(Collectors.toList());
        }
    }

    private void readIntentExtras() {
        // get station info
        Log.d(TAG, "getIntent().getExtras(): " + getIntent().getExtras().toString());
        // A missing key gives null, which later makes checkTaipeiCity, loadStationCoordinates or
        // onMapReady throw.
        this.stationId = getIntent().getExtras().getString("stationId");
        this.stationName = getIntent().getExtras().getString("stationName");
        this.ubikeVersion = getIntent().getExtras().getString("ubikeVersion");
    }

    private void initViews() {
        TextView msgView = findViewById(R.id.tv_header);
        ImageView backImageView = findViewById(R.id.iv_back);
        ImageView homeImageView = findViewById(R.id.iv_home);
        MetroUi.Companion.setupHeader(this, backImageView, homeImageView, this.stationName, msgView,
                null, null, null, false);

        progressBar = (ContentLoadingProgressBar)findViewById(R.id.clp_googlemap);
    }

    /**
     * Sets isTaipeiCity when the Address column contains "臺北市". The caller ignores the return
     * value and relies on the field that onMapReady reads.
     */
    private boolean checkTaipeiCity(Context context) throws Exception {
        if (this.stationId == null) {
            throw new Exception("stationID should not be null");
        }
        // init DB
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper.openMainDatabase();
            db = dbHelper.mainDb;
            // query
            cursor = db.query("StationInfo",
                    new String[]{"Address"},
                    "SN=?",
                    new String[]{this.stationId},
                    null,
                    null,
                    null);
            // capture data
            if (cursor.moveToFirst()) {
                String address  = cursor.getString(0);
                Log.d(TAG,"isTaipeiCity, address: " + address);
                if(address != null) {
                    this.isTaipeiCity = address.contains("臺北市");
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
            dbHelper.closeMainDb();
        }
        return this.isTaipeiCity;
    }

    /**
     * Returns false with no query when offline, which leads to the no-internet toast. An exception
     * in any step skips the later steps.
     */
    private Boolean loadInBackground() throws Exception {
        if(!AppUtils.isNetworkAvailable(UBikeActivity.this)) {
            return false;
        }
        checkTaipeiCity(UBikeActivity.this);
        loadStationCoordinates();
        fetchUBikeData();
        return true;
    }

    /**
     * On true, loading stays set until onMapReady clears it; on false, the flag is reset so the
     * next resume can try again.
     */
    private void onDataLoaded(Boolean result) throws Throwable {
        if(result) {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.gm_fragment);
            supportMapFragment.getMapAsync(UBikeActivity.this);
        } else {
            Toast.makeText(UBikeActivity.this, getString(R.string.error_handle_no_internet),
                    Toast.LENGTH_SHORT).show();
            loading = false;
            progressBar.hide();
        }
    }

    /**
     * markersShown stays false here, so the next onResume starts a new load.
     */
    private void onLoadError(Throwable e) throws Throwable {
        Log.e(TAG, "getMapAsync error: " + Log.getStackTraceString(e));
        loading = false;
        Toast.makeText(UBikeActivity.this, getString(R.string.error_handle_no_data),
                Toast.LENGTH_SHORT).show();
        progressBar.hide();
    }

    /**
     * Kind is compared ignoring case, so "UBike2" matches only isUBike2Kind.
     */
    private static boolean isUBike1Kind(UBike ubike) {
        return ubike.getKind().equalsIgnoreCase("ubike");
    }

    private static boolean isUBike2Kind(UBike ubike) {
        return ubike.getKind().equalsIgnoreCase("ubike2");
    }

    @RequiresPermission(anyOf = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"})
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The screen size in pixels is passed as the map size to newLatLngBounds, together with a
        // padding of 100 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        try {
            Log.d(TAG, "onMapReady");
            this.loading = false;

            if(this.ubikeVersion == null) throw new Exception("ubikeVersion should not be null");
            if(!this.ubikeVersion.equalsIgnoreCase("1.0") &&
                    !this.ubikeVersion.equalsIgnoreCase("2.0")) {
                throw new Exception("ubikeVersion incorrect version: " + this.ubikeVersion);
            }
            // In Taipei with version 2.0, the ubike2 list must be non-empty; elsewhere the check
            // at the next step only needs one of the two lists to have entries.
            if(this.isTaipeiCity && this.ubikeVersion.equalsIgnoreCase("2.0") &&
                this.ubike2List.isEmpty()) {
                throw new Exception("TaipeiCity, but UBike2List is empty");
            }

            if(this.ubikeList.isEmpty() && this.ubike2List.isEmpty()){
                throw new Exception("UBikeList & UBike2List both empty");
            }

            // The my-location layer is turned on only when location permission is granted and the
            // location service is on.
            if(LocationUtils.hasLocationPermission(getApplicationContext()) && LocationUtils.isLocationServiceEnabled(getApplicationContext())){
                googleMap.setMyLocationEnabled(true);
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setTrafficEnabled(true);
            googleMap.setIndoorEnabled(true);
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // In Taipei with version 2.0, ubike2List is drawn with the ubike2_mark icon; otherwise
            // the version picks the list, as shown in the else branch.
            if(this.isTaipeiCity && this.ubikeVersion.equalsIgnoreCase("2.0")){
                //畫上座標
                if(this.ubikeVersion.equalsIgnoreCase("2.0")){
                    //add Marker and make it shown
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new LatLng(this.stationLatitude, this.stationLongitude));

                    UBike mrt_Ubike = null;
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ubike2_mark);
                    // The first entry whose Mrt_flag is "Y" is held back and added after the
                    // others. Google Maps shows only one info window at a time, so that marker's
                    // window is the one left open. For example, A(N), B(Y), C(Y) adds A, then C,
                    // then B.
                    for (UBike ubike : ubike2List) {
                        if(mrt_Ubike == null && (ubike.getMrt_flag() != null
                                && ubike.getMrt_flag().equalsIgnoreCase("Y"))){
                            mrt_Ubike = ubike;
                        }else {
                            Marker marker = googleMap.addMarker(
                                    createMarkerOptions(ubike, icon));
                            builder.include(marker.getPosition());
                            marker.showInfoWindow();
                        }
                    }
                    if(mrt_Ubike != null){
                        Marker marker = googleMap.addMarker(
                                createMarkerOptions(mrt_Ubike, icon));
                        builder.include(marker.getPosition());
                        marker.showInfoWindow();
                    }

                    // The camera fits the station point and every marker added. markersShown then
                    // stops later resumes from reloading.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 100));
                    this.markersShown = true;
                    progressBar.hide();
                }
            }else {
                // Version 1.0 needs ubikeList to be non-empty, even when ubike2List has entries.
                if (this.ubikeVersion.equalsIgnoreCase("1.0")) {
                    if (ubikeList.isEmpty()) {
                        throw new Exception("UBikeList is empty");
                    } else {
                        //add Marker and make it shown
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(this.stationLatitude, this.stationLongitude));

                        UBike mrt_Ubike = null;
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ubike_mark);
                        for (UBike ubike : ubikeList) {
                            if(mrt_Ubike == null && (ubike.getMrt_flag() != null
                                    && ubike.getMrt_flag().equalsIgnoreCase("Y"))){
                                mrt_Ubike = ubike;
                            }else {
                                Marker marker = googleMap.addMarker(
                                        createMarkerOptions(ubike, icon));
                                builder.include(marker.getPosition());
                                marker.showInfoWindow();
                            }
                        }
                        if(mrt_Ubike != null){
                            Marker marker = googleMap.addMarker(
                                    createMarkerOptions(mrt_Ubike, icon));
                            builder.include(marker.getPosition());
                            marker.showInfoWindow();
                        }

                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 100));
                        this.markersShown = true;
                        progressBar.hide();
                    }
                }
                // Outside Taipei, ubike2List may be empty here. For example, with 3 ubike entries
                // and 0 ubike2 entries at version 2.0, the check at 276 passes, no markers are
                // added, and the camera fits the station point alone.
                if (this.ubikeVersion.equalsIgnoreCase("2.0")) {
                    //add Marker and make it shown
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new LatLng(this.stationLatitude, this.stationLongitude));

                    UBike mrt_Ubike = null;
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ubike2_mark);
                    for (UBike ubike : ubike2List) {
                        if(mrt_Ubike == null && (ubike.getMrt_flag() != null
                                && ubike.getMrt_flag().equalsIgnoreCase("Y"))){
                            mrt_Ubike = ubike;
                        }else {
                            Marker marker = googleMap.addMarker(
                                    createMarkerOptions(ubike, icon));
                            builder.include(marker.getPosition());
                            marker.showInfoWindow();
                        }
                    }
                    if(mrt_Ubike != null){
                        Marker marker = googleMap.addMarker(
                                createMarkerOptions(mrt_Ubike, icon));
                        builder.include(marker.getPosition());
                        marker.showInfoWindow();
                    }

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 100));
                    this.markersShown = true;
                    progressBar.hide();
                }
            }
        } catch (Exception e) {
            // Fallback: the same map settings are applied, no markers are drawn, and the camera
            // fits only the station point.
            progressBar.hide();
            Log.e(TAG,"onMapReady, error: " + Log.getStackTraceString(e));
            Toast.makeText(UBikeActivity.this, getString(R.string.error_handle_no_data),
                    Toast.LENGTH_SHORT).show();
            //無結果時,畫上場站座標
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setTrafficEnabled(true);
            googleMap.setIndoorEnabled(true);
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(this.stationLatitude, this.stationLongitude));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 100));
            // Together with loading, which was cleared at the top, this lets the next onResume run
            // the full load again.
            this.markersShown = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate starts the load; later resumes only reload if no markers
        // were shown.
        refreshMap();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending result from reaching onDataLoaded or onLoadError after
        // destruction.
        if(loadDisposable != null) loadDisposable.dispose();
        super.onDestroy();
    }

}

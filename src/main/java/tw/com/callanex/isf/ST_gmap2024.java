/*
 * Shows a Google Map for one metro station, and the "Exit" intent extra picks the mode: station
 * centre ("0"), station parking ("park"), all exits with one highlighted ("inout"), city parking
 * lots passed as a parcelable list ("citypark"), or a single numbered exit. onCreate reads the
 * extras and requests the map. onMapReady runs the chosen helper, which adds markers and writes
 * the latitude/longitude fields lat/lng. It then recentres on lat/lng unless the mode fits the camera
 * to a marker bounds. Each helper needs mMap to be set, so they are reached only through
 * onMapReady or behind null checks.
 */
package tw.com.callanex.isf;

import android.Manifest;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresPermission;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.CityParking;
import tw.com.callanex.isf.util.LocationUtils;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.TWD97Util;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class ST_gmap2024 extends FragmentActivity implements
        OnMapReadyCallback {

    private static final String logTag = ST_gmap2024.class.getSimpleName();
    /**
     * Null until onMapReady stores the map; onMapReady and moveCameraIfMapReady test it before
     * drawing, and the layout listeners read it through getMap.
     */
    private GoogleMap mMap;
    // 緯度
    public double lat;
    // 經度
    public double lng;
    /**
     * The station id, station name, exit and bus-name extras are read once in onCreate; stationId
     * is also the SID/SN key for every database query here.
     */
    CharSequence stationId;
    CharSequence stationName;
    CharSequence exit;
    CharSequence busName;
    SQLUtil sqlUtil;
    /**
     * Kept so onMapReady can still read the optional "Exitcount" extra in "inout" mode.
     */
    Bundle extras;
    String title ;

    /**
     * Adds one marker per CityParking entry, converting its TWD97 x/y to WGS84 and colouring the
     * icon by the share of free spaces, then fits the camera to all the markers. Nothing is drawn
     * when the list is empty or the map is not ready. The sid argument is not read here.
     */
    private void addCityParkingMarkers(String sid, ArrayList cityparks) {
        LatLng p;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (cityparks.size() > 0) {
            if (mMap != null) {

                Marker marker;
                MarkerOptions Poi;

                TWD97Util.TMParameter t;
                t = new TWD97Util.TMParameter();
                double[] WGScoord;

                for (Object parkObject : cityparks) {
                    CityParking park = (CityParking) parkObject;
                    // 將座標轉為緯度經度
                    WGScoord = TWD97Util.TWD97_convert_to_WGS84(t, park.tw97x, park.tw97y);

                    // Index 0 of the converted pair goes to lat (latitude) and index 1 to lng
                    // (longitude); after the loop they hold the last lot's position.
                    lat = WGScoord[0];
                    lng = WGScoord[1];

                    int total = park.totalCar;
                    int availble = park.availableCar;

                    // Free/total ratio that picks the icon, e.g. 10 free of 40 gives 0.25. A
                    // negative free count gives a negative ratio and the gray icon.
                    double freeRatio = (double) availble / total;

                    Poi = new MarkerOptions();
                    Poi.position(new LatLng(lat, lng));
                    String title = park.name;
                    String sinippet = "";
                    // A negative available count appears to mean no live count, so the snippet
                    // shows only the total; otherwise 40 and 10 give "共：40 車位, 剩餘：10 車位".
                    if (availble<0){
                        sinippet = "共："
                                + total
                                + " 車位";
                    }else{
                        sinippet = "共："
                                + total
                                + " 車位, 剩餘："
                                + availble
                                + " 車位";
                    }

                    Poi.title(title);
                    Poi.snippet(sinippet);

                    Poi.draggable(false);

                    // Negative ratio shows gray, exactly zero shows red, and any positive ratio,
                    // up to or above 0.66, uses icon_car.
                    if(freeRatio<0){
                        Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_gray));
                    }else if(freeRatio==0){
                        Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_red));
                    }else if(freeRatio>0&&freeRatio<=0.66){
                        Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
                    }else{
                        Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
                    }
                    Poi.visible(true);
                    marker = mMap.addMarker(Poi);
                    // Google Maps keeps only one info window open, so after the loop only the last
                    // added lot's window stays visible.
                    marker.showInfoWindow();

                    p = marker.getPosition();
                    builder.include(p);
                }

                mMap.getUiSettings().setZoomControlsEnabled(false);


                // This overload passes the screen width and height in pixels with 100 px padding,
                // so the bounds do not depend on the map view having been measured.
                final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels, 100
                );
                // moveCamera throws IllegalStateException when the map view has no layout yet; the
                // catch postpones the same update until the first global layout pass.
                try {
                    mMap.moveCamera(cameraUpdate);

                } catch (java.lang.IllegalStateException e) {
                    final View mapView = getSupportFragmentManager()
                            .findFragmentById(R.id.ST_map1).getView();
                    if (mapView.getViewTreeObserver().isAlive()) {
                        mapView.getViewTreeObserver()
                                .addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @SuppressWarnings("deprecation")
                                            @Override
                                            public void onGlobalLayout() {
                                                // The listener removes itself first so the camera
                                                // move runs only once, not on every later layout.
                                                mapView.getViewTreeObserver()
                                                        .removeGlobalOnLayoutListener(
                                                                this);
                                                // Reads mMap through the static accessor when the
                                                // layout callback fires.
                                                getMap(ST_gmap2024.this)
                                                        .moveCamera(
                                                                cameraUpdate);
                                            }
                                        });
                    }
                }


                mMap.getUiSettings().setZoomControlsEnabled(false);
            }
        }
    }

    /**
     * Adds a marker for each StationParkLocation row of the station, with the icon chosen from its
     * parktype text. The station's own coordinate is added to the bounds before the camera is
     * fitted, so the station stays in view with the lots. With no rows or no map, nothing is drawn
     * and only the cursor is closed.
     */
    private void addParkMarkers(String sid) {
        // sqlEscapeString quotes the id as an SQL string literal, so an id containing quotes
        // cannot end the WHERE clause early.
        String selectA = "SELECT parktype, lat, lon FROM StationParkLocation WHERE SID="
                + DatabaseUtils.sqlEscapeString(sid) + " ";

        Cursor c;
        c = sqlUtil.Query(selectA);

        LatLng p;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (c.getCount() > 0) {
            if (mMap != null) {

                Marker marker;
                MarkerOptions Poi;

                double lat2 = 0f;
                double lon2 = 0f;

                while (c.moveToNext()) {
                    lat2 = c.getDouble(1);
                    lon2 = c.getDouble(2);

                    lat = lat2;
                    lng = lon2;

                    Poi = new MarkerOptions();
                    Poi.position(new LatLng(lat, lng));
                    String title = c.getString(0).trim();

                    Poi.title(title);

                    Poi.draggable(false);

                    // The parktype must match one of these labels exactly after trimming; any
                    // other value keeps the default marker icon.
                    switch (c.getString(0).trim()) {

                        case "汽、機車停車場":
                        case "汽機車停車場":

                            Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_carmoto));
                            break;

                        case "汽車停車場":
                            Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
                            break;

                        case "機車停車區":
                            Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_moto));
                            break;

                        case "機踏車停車區":
                            Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_motobike));
                            break;

                        case "自行車停車區":
                            Poi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bike));
                            break;

                    }
                    Poi.visible(true);
                    marker = mMap.addMarker(Poi);
                    p = marker.getPosition();
                    builder.include(p);
                }

                mMap.getUiSettings().setZoomControlsEnabled(false);

                // The parking cursor is closed here because the variable is reused for the station
                // query; the close after the if-blocks handles that second cursor or, when no rows
                // matched, the first.
                c.close();

                String sqlType = "select Latitude,Longitude from StationInfo where SN="
                        + DatabaseUtils.sqlEscapeString(sid);

                c = sqlUtil.Query(sqlType);

                // A station missing from StationInfo falls back to a fixed coordinate, so the
                // bounds always get a second point.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    lat = Double.parseDouble(c.getString(0).trim()); // 緯度
                    lng = Double.parseDouble(c.getString(1).trim()); // 經度
                } else {
                    lat = 25.046310;
                    lng = 121.517415;
                }

                p = new LatLng(lat, lng);
                builder.include(p);

                // This overload has no explicit size and needs the map already laid out; otherwise
                // the catch below defers the move.
                final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 100
                );
                try {
                    mMap.moveCamera(cameraUpdate);

                } catch (java.lang.IllegalStateException e) {
                    final View mapView = getSupportFragmentManager()
                            .findFragmentById(R.id.ST_map1).getView();
                    if (mapView.getViewTreeObserver().isAlive()) {
                        mapView.getViewTreeObserver()
                                .addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @SuppressWarnings("deprecation")
                                            @Override
                                            public void onGlobalLayout() {
                                                mapView.getViewTreeObserver()
                                                        .removeGlobalOnLayoutListener(
                                                                this);
                                                getMap(ST_gmap2024.this)
                                                        .moveCamera(
                                                                cameraUpdate);
                                            }
                                        });
                    }
                }


                mMap.getUiSettings().setZoomControlsEnabled(false);
            }
        }

        c.close();
    }

    /**
     * Centres at zoom 17 on the given point with zoom buttons hidden; the label argument is not
     * read.
     */
    private void moveCameraTo(double latitude, double longitude, String title) {
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                longitude), 17));
    }

    /**
     * Asks for the map callback again on every resume; onMapReady sets up the map only on its
     * first delivery.
     */
    private void loadMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
                R.id.ST_map1)).getMapAsync(this);
    }

    private void moveCameraIfMapReady(double latitude, double longitude,
                                      String title) {
        if (mMap != null) {
            moveCameraTo(latitude, longitude, title);
        }
    }

    /**
     * Marks every ExitInfo row of the station. The row whose sort equals exitcount + 1 keeps the
     * default red marker, opens its info window, zooms to 18 and is written to lat/lng, while the
     * others turn azure. For example, exitcount 0 highlights the row with sort 1. Any exception is
     * logged, and the finally block always releases the cursor, database and manager.
     */
    private void addExitMarkers(String sid, int exitcount) {
        if (mMap != null) {

            mMap.getUiSettings().setZoomControlsEnabled(false);

            DBManager dbmanager = new DBManager(this);

            Cursor c = null;
            SQLiteDatabase db = null;
            try {
                dbmanager.openDatabase();
                db = dbmanager.database;
                String defaultTab = "ExitInfo";
                // A single entry holding a comma-separated list; the query builder inserts it as
                // written, so SQLite still reads four columns.
                String[] tabCols = new String[]{"ExitNO, Latitude, Longitude, sort"};
                String selection = "SID=?";

                c = db.query(defaultTab, tabCols, selection, new String[]{sid}, null, null,
                        null);

                // 取得欄位索引編號
                int colNameNo = c.getColumnIndex("ExitNO");
                int colLatNo = c.getColumnIndex("Latitude");
                int colLonNo = c.getColumnIndex("Longitude");
                int colSortNo = c.getColumnIndex("sort");

                Marker marker;
                MarkerOptions Poi;
                String strName;
                double lat2 = 0f;
                double lon2 = 0f;
                int sort1;


                while (c.moveToNext()) {

                    strName = c.getString(colNameNo);
                    lat2 = c.getDouble(colLatNo);
                    lon2 = c.getDouble(colLonNo);
                    sort1 = c.getInt(colSortNo);
                    Poi = new MarkerOptions();
                    Poi.position(new LatLng(lat2, lon2));
                    Poi.title(strName).draggable(false).visible(true);

                    if (exitcount + 1 != sort1) {
                        Poi.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
                    }

                    marker = mMap.addMarker(Poi);

                    if (exitcount + 1 == sort1) {

                        marker.showInfoWindow();
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat2,
                                lon2), 18));

                        lat = lat2;
                        lng = lon2;
                    }

                } // end while

            } catch (Exception e) {
                Log.e(logTag, "setupInOutMap error: "
                        + Log.getStackTraceString(e));

            } finally {
                if (c != null)
                    c.close();
                if (db != null)
                    db.close();
                dbmanager.closeDatabase();

            }

        }
    }

    /**
     * Static accessor that lets the anonymous layout listeners read the activity's current map
     * field.
     */
    static GoogleMap getMap(ST_gmap2024 gmap) {
        return gmap.mMap;
    }

    /**
     * Reads the extras, wires the header bar and station-number icons, opens SQLUtil and requests
     * the map; all drawing waits for onMapReady. stationName and stationId are dereferenced before
     * any null check, so the intent must carry both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap_2024);

        extras = getIntent().getExtras();
        stationId = extras.getCharSequence("Stationid");
        stationName = extras.getCharSequence("StationName");
        exit = extras.getCharSequence("Exit");
        busName = extras.getCharSequence("BusName");

        TextView tv_header = (TextView) findViewById(R.id.tv_header_2024);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back_2024);
        ImageView iv_home = (ImageView) findViewById(R.id.iv_home_2024);

        iv_home.setVisibility(View.GONE);
        TrtcUtil_k.companionInstance.setBarBTNClickEvent(this, iv_back, iv_home,
                stationName.toString(), tv_header, stationId.toString(), null,
                null, false);
        ImageView img1 = (ImageView) findViewById(R.id.stationicon1_2024);
        ImageView img2 = (ImageView) findViewById(R.id.stationicon2_2024);
        if (stationId != null)
            TrtcUtil.setStationNumberIcon_V2(stationId.toString(), img1, img2, this);

        sqlUtil = new SQLUtil(this);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
                R.id.ST_map1)).getMapAsync(this);

        // The title is built as "捷運" + name + "站-" + exit. For example, a name "X" with exit "2"
        // gives "捷運X站-2". The "台北車站" name already ends in 站, so the suffix is not appended again.
        if (stationName != null) {
            if (stationName.toString().trim().equals("台北車站")) {
                title = "捷運" + stationName.toString().trim() + "-" + exit;
            } else {
                title = "捷運" + stationName.toString().trim() + "站-" + exit;
            }
        } else {
            title = "";
        }
    }

    /**
     * Stores the map and sets its type, then branches on the exit extra to place markers and fill
     * lat/lng; a later delivery leaves the map as it is. The location layer is enabled only when
     * permission is granted and a provider is on.
     */
    @Override
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onMapReady(GoogleMap googleMap) {
        if (mMap != null) {
            return;
        }
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (LocationUtils.isLocationPermissionGranted(getApplicationContext()) &&
                    LocationUtils.isLocationProviderEnabled(getApplicationContext())){
            mMap.setMyLocationEnabled(true);
        }

        // Zoom buttons are enabled here, but every helper that runs afterwards turns them off
        // again.
        mMap.getUiSettings().setZoomControlsEnabled(true);

        if (exit.equals("0")) {
            // StationInfo returns Longitude first, so column 1 goes to latitude lat and column 0 to
            // longitude lng.
            String sqlType = " select Longitude,Latitude from StationInfo where SN="
                    + DatabaseUtils.sqlEscapeString(stationId.toString());
            Cursor cType = sqlUtil.Query(sqlType);
            if (cType.getCount() > 0) {
                cType.moveToFirst();
                lat = Double.parseDouble(cType.getString(1).trim()); // 緯度
                lng = Double.parseDouble(cType.getString(0).trim()); // 經度
            } else {
                lat = 25.046310;
                lng = 121.517415;
            }
            cType.close();
        } else if (exit.equals("park")) {
            addParkMarkers(stationId.toString());
        } else if (exit.equals("inout")) {
            // Without an "Exitcount" extra no exit markers are drawn.
            CharSequence exitcountStr = extras.getCharSequence("Exitcount");
            if (exitcountStr != null) {
                int exitCount = Integer.parseInt(exitcountStr.toString());
                addExitMarkers(stationId.toString(), exitCount);
            }

        } else if (exit.equals("citypark")) {

            ArrayList cityparks = getIntent().getParcelableArrayListExtra("List");
            if (cityparks != null) {
                addCityParkingMarkers(stationId.toString(), cityparks);
            }

        } else {

            // Looks up one exit by station id and exit number; again Longitude is column 0. An
            // unknown exit uses the fixed fallback point.
            String sqlType = "SELECT Longitude, Latitude FROM ExitInfo WHERE SID="
                    + DatabaseUtils.sqlEscapeString(stationId.toString())
                    + " AND ExitNO=" + DatabaseUtils.sqlEscapeString(exit.toString());
            Cursor cType = sqlUtil.Query(sqlType);
            if (cType.getCount() > 0) {
                cType.moveToFirst();
                lat = Double.parseDouble(cType.getString(1).trim());// 緯度
                lng = Double.parseDouble(cType.getString(0).trim());// 經度
            } else {
                lat = 25.046310;
                lng = 121.517415;
            }
            cType.close();
        }
        // "park" and "citypark" keep their fitted bounds. Every other mode recentres at zoom 17
        // on lat/lng, which for "inout" is the highlighted exit; if none was found, lat/lng are still
        // 0 and the camera stays.
        if (!exit.equals("park") && !exit.equals("citypark") && !(exit.equals("inout") && lat == 0 && lng == 0))
            moveCameraIfMapReady(lat, lng, title);
    }

    @Override
    protected void onPause() {
        // The database helper is closed whenever the activity leaves the foreground.
        super.onPause();
        sqlUtil.CloseDB();
    }

    @Override
    protected void onResume() {
        // Resuming re-requests the map through loadMap.
        super.onResume();
        loadMap();
    }
}

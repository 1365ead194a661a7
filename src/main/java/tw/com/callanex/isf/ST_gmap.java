/*
 * Shows a map for one metro station, in one of five modes picked by the "Exit" extra: the station
 * point, a single numbered exit, all exits with one highlighted, the station's parking sites, or a
 * parcelled list of city car parks. onCreate reads the extras, builds the marker title and
 * requests the map. onMapReady then queries the local SQLite tables or reads the list and places
 * markers. The lat and lng fields carry the chosen point from the query code to the final
 * single-marker step, and the "inout" helper also uses them to signal that it found the
 * highlighted exit. onResume requests the map again, and onPause closes the database helper.
 */
package tw.com.callanex.isf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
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

import java.util.ArrayList;

import app.util.AppUtils2;
import app.util.CoordinateConverter;
import app.util.LocalDatabase;
import app.util.LocationUtils;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.CityParking;

public class ST_gmap extends FragmentActivity
        implements
        OnMapReadyCallback {

    /**
     * Set on the first onMapReady delivery and non-null afterwards, so later deliveries return at
     * once and markers are not added a second time.
     */
    private GoogleMap map;
    CharSequence Stationid;
    CharSequence StationName;
    /**
     * Selects the map mode: "0", "park", "inout" and "citypark" are special values, and any other
     * value is taken as an exit number looked up in ExitInfo.
     */
    CharSequence Exit;
    /**
     * Marker title for the single-marker modes, built in onCreate; empty when no station name was
     * passed.
     */
    String title;
    /**
     * Point for the single marker, written by onMapReady's queries and overwritten by every helper
     * that places markers. It starts at 0, which onMapReady uses to tell whether the "inout"
     * helper found its highlighted exit.
     */
    public double lat;
    public double lng;
    /**
     * Kept so onMapReady can read the "Exitcount" extra later.
     */
    Bundle extras;
    /**
     * Created in onCreate and closed in onPause; used for the raw queries on StationInfo, ExitInfo
     * and StationParkLocation.
     */
    LocalDatabase DBh;
    private static final String TAG = "ST_gmap";


    /**
     * Reads the extras and sets up the header and station icons before the map exists; the title
     * is stored here for onMapReady, which runs later once the map is delivered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap);

        Intent dist = getIntent();
        extras = dist.getExtras();
        Stationid = extras.getCharSequence("Stationid");
        StationName = extras.getCharSequence("StationName");
        Exit = extras.getCharSequence("Exit");
        extras.getCharSequence("BusName");
        TextView header = findViewById(R.id.tv_header);

        ImageView back = findViewById(R.id.iv_back);
        ImageView home = findViewById(R.id.iv_home);

        MetroUi.Companion.setupHeader(this, back, home, StationName.toString(), header, Stationid.toString(), null, null, false);
        ImageView imageview1 = findViewById(R.id.stationicon1);
        ImageView imageview2 = findViewById(R.id.stationicon2);
        if (null != Stationid) {
            String StationId_str = Stationid.toString();
            AppUtils2.setStationIcons(StationId_str, imageview1, imageview2, this);
        }

        DBh = new LocalDatabase(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.ST_map1);
        // Call onMapReadyCallback once map is ready.
        mapFragment.getMapAsync(this);
        if (null != StationName) {
            // That one name is used without the "站" suffix that every other name gets; for example
            // name "X" with Exit "2" gives "捷運X站-2".
            if (StationName.toString().trim().equals("台北車站")) {
                title = "捷運" + StationName.toString().trim() + "-" + Exit;
            } else {
                title = "捷運" + StationName.toString().trim() + "站-" + Exit;
            }

        } else {
            title = "";
        }
    }

    /**
     * Delivered once per getMapAsync call, from onCreate and from each onResume, but only the
     * first delivery does any work. My-location is turned on only when permission is held and
     * location services are on.
     */
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (this.map != null) {
            return;
        }
        this.map = googleMap;
        Cursor cursor = null;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (LocationUtils.hasLocationPermission(getApplicationContext()) && LocationUtils.isLocationServiceEnabled(getApplicationContext())) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setZoomControlsEnabled(true);
        // Mode "0" shows the station itself. StationInfo is queried for Longitude first, so column
        // 1 is read as latitude; with no matching row, fixed fallback coordinates are used
        // instead. A non-numeric coordinate string makes parseDouble throw.
        if (Exit.equals("0")) {
            String sql = " select Longitude,Latitude from StationInfo where SN=" + DatabaseUtils.sqlEscapeString(Stationid.toString());
            cursor = DBh.rawQuery(sql);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lat = Double.parseDouble(cursor.getString(1).trim());
                lng = Double.parseDouble(cursor.getString(0).trim());
            } else {
                lat = 25.046310;
                lng = 121.517415;
            }
            cursor.close();
        } else if (Exit.equals("park")) {
            addParkingMarkers(Stationid.toString());
        } else if (Exit.equals("inout")) {
            CharSequence exitcount = extras.getCharSequence("Exitcount");
            if (exitcount != null) {
                addExitMarkers(Stationid.toString(), Integer.parseInt(exitcount.toString()));
            }
        } else if (Exit.equals("citypark")) {
            ArrayList<CityParking> list = getIntent().getParcelableArrayListExtra("List");
            if (list != null) {
                addCityParkingMarkers(Stationid.toString(), list);
            }
        } else {
            // Any other Exit value is treated as an exit number of this station; both values are
            // escaped as SQL string literals, and the same fixed fallback applies when no row
            // matches.
            String sql = "SELECT Longitude, Latitude FROM ExitInfo WHERE SID=" + DatabaseUtils.sqlEscapeString(Stationid.toString()) + " AND ExitNO=" + DatabaseUtils.sqlEscapeString(Exit.toString());
            cursor = DBh.rawQuery(sql);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lat = Double.parseDouble(cursor.getString(1).trim());
                lng = Double.parseDouble(cursor.getString(0).trim());
            } else {
                lat = 25.046310;
                lng = 121.517415;
            }
            cursor.close();
        }
        // "park" and "citypark" are skipped because their methods already placed their markers and
        // framed the camera. "inout" runs only when addExitMarkers found the highlighted exit and
        // left its lat/lng; otherwise they are still 0.
        if (!Exit.equals("park") && !Exit.equals("citypark") && !(Exit.equals("inout") && lat == 0 && lng == 0)) {
            showMarkerIfMapReady(lat, lng, title);
        }

    }

    /**
     * Guards against a call made before onMapReady has stored the map.
     */
    private void showMarkerIfMapReady(double lat, double lng, String title) {
        if (map != null) {
            showMarkerAt(lat, lng, title);
        }
    }

    /**
     * Places the one marker and centres on it at zoom 17, turning off the zoom buttons that
     * onMapReady had just enabled.
     */
    private void showMarkerAt(double lat, double lng, String title) {
        map.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                .title(title));
        map.getUiSettings().setZoomControlsEnabled(false);  // 移除放大縮小按鈕
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17));
    }

    /**
     * Converts each car park's stored coordinates with CoordinateConverter.inverseProject, using
     * the first result element as latitude and the second as longitude, then adds one marker per
     * car park and frames them all.
     */
    private void addCityParkingMarkers(String stationName, ArrayList<CityParking> list) {
        double capacity;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (list.size() > 0 && map != null) {
            CoordinateConverter.ProjectionParams params = new CoordinateConverter.ProjectionParams();
            for (CityParking parking : list) {
                double[] result = CoordinateConverter.inverseProject(params, parking.latitude, parking.longitude);
                lat = result[0];
                lng = result[1];

                int total = parking.capacity;
                int remain = parking.availableCount;
                // Occupancy ratio: remain 30 of total 100 gives 0.3. A negative remain gives a
                // negative ratio, which selects the gray icon and a snippet without the remaining
                // count; exactly 0 selects the red icon, and any positive ratio the plain car
                // icon.
                capacity = (double) remain / total;
                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.position(new LatLng(lat, lng));
                String title = parking.name;
                String desc;
                if (remain < 0) {
                    desc = "共：" + total + " 車位";
                } else {
                    desc = "共：" + total + " 車位, 剩餘：" + remain + " 車位";
                }
                markerOpt.title(title);
                markerOpt.snippet(desc);
                markerOpt.draggable(false);
                if (capacity < 0) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_gray);
                    markerOpt.icon(icon);
                } else if (capacity == 0) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_car_red);
                    markerOpt.icon(icon);
                } else if (capacity <= 0.66) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_car);
                    markerOpt.icon(icon);
                } else {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_car);
                    markerOpt.icon(icon);
                }
                markerOpt.visible(true);
                final Marker mMarker = map.addMarker(markerOpt);
                // The map keeps only one info window open, so after the loop the last car park's
                // window is the one left showing.
                mMarker.showInfoWindow();
                builder.include(mMarker.getPosition());
            }
            map.getUiSettings().setZoomControlsEnabled(false);
            // The bounds are fitted into the screen's full width and height with 100 px padding.
            final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, 100);
            try {
                map.moveCamera(update);
            } catch (IllegalStateException ex) {
                // The map view has not been laid out yet; move the camera once it is.
                Fragment cChemlabFragment = getSupportFragmentManager().findFragmentById(R.id.ST_map1);
                final View mapView = cChemlabFragment.getView();
                if (mapView.getViewTreeObserver().isAlive()) {
                    // The listener removes itself first, so the camera moves only on the first
                    // layout pass and not on every later one.
                    mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressLint("NewApi")
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            map.moveCamera(update);
                        }
                    });
                }
            }
            map.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    /**
     * Adds a marker for every exit of the station, read through DatabaseHelper rather than DBh.
     * The exit whose sort equals currentExit + 1 keeps the default marker, opens its info window,
     * gets the camera at zoom 18 and has its point copied into lat/lng; the others are drawn with
     * hue 210. For example an Exitcount of "0" highlights the row with sort 1.
     */
    private void addExitMarkers(String stationName, int currentExit) {
        // 移除放大縮小按鈕
        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(false);
            DatabaseHelper dbHelper = new DatabaseHelper(ST_gmap.this);
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // 開啟資料庫
                dbHelper.openMainDatabase();
                db = dbHelper.mainDb;

                // 使用 query 方法查詢資料
                String[] columns = new String[]{"ExitNO, Latitude, Longitude, sort"};
                // The station id is bound as a parameter rather than pasted into the SQL.
                String selection = "SID=?";
                // 執行查詢
                cursor = db.query("ExitInfo", columns, selection, new String[]{stationName}, null, null, null);
                while (cursor.moveToNext()) {
                    int exitNoColumnIndex = cursor.getColumnIndex("ExitNO");
                    int latitudeColumnIndex = cursor.getColumnIndex("Latitude");
                    int longitudeColumnIndex = cursor.getColumnIndex("Longitude");
                    int sortColumnIndex = cursor.getColumnIndex("sort");

                    String exitNo = cursor.getString(exitNoColumnIndex);
                    double latitude = cursor.getDouble(latitudeColumnIndex);
                    double longitude = cursor.getDouble(longitudeColumnIndex);
                    int sort = cursor.getInt(sortColumnIndex);

                    MarkerOptions markerOpt = new MarkerOptions();
                    markerOpt.position(new LatLng(latitude, longitude));
                    markerOpt.title(exitNo).draggable(false).visible(true);
                    if (currentExit + 1 != sort) {
                        markerOpt.icon(BitmapDescriptorFactory.defaultMarker(210));
                    }

                    Marker mMarker = map.addMarker(markerOpt);
                    if (currentExit + 1 == sort) {
                        mMarker.showInfoWindow();
                        // 移動地圖到標記位置
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
                        lat = latitude;
                        lng = longitude;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "setupInOutMap error: " + Log.getStackTraceString(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                // 關閉資料庫
                dbHelper.closeMainDb();
            }
        }
    }

    /**
     * Adds one marker per parking site of the station, read from StationParkLocation in column
     * order type, lat, lon, then frames them together with the station's own point.
     */
    private void addParkingMarkers(String stationName) {
        String sql = "SELECT parktype, lat, lon FROM StationParkLocation WHERE SID=" + DatabaseUtils.sqlEscapeString(stationName) + " ";
        Cursor cursor = DBh.rawQuery(sql);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (cursor.getCount() > 0 && map != null) {
            while (cursor.moveToNext()) {
                lat = cursor.getDouble(1);
                lng = cursor.getDouble(2);


                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.position(new LatLng(lat, lng));
                markerOpt.title(cursor.getString(0).trim());
                markerOpt.draggable(false);
                // The trimmed type string picks the icon; a type matching no case keeps the
                // default marker but still shows the type as its title.
                switch (cursor.getString(0).trim()) {
                    case "汽車停車場":
                        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
                        break;
                    case "機車停車區":
                        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_moto));
                        break;
                    case "自行車停車區":
                        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bike));
                        break;
                    case "汽機車停車場", "汽、機車停車場":
                        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_carmoto));
                        break;
                    case "機踏車停車區":
                        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_motobike));
                        break;
                }
                markerOpt.visible(true);

                builder.include(map.addMarker(markerOpt).getPosition());
            }
            map.getUiSettings().setZoomControlsEnabled(false);
            cursor.close();
            //引導中心點
            cursor = DBh.rawQuery("select Latitude,Longitude from StationInfo where SN=" + DatabaseUtils.sqlEscapeString(stationName));
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                lat = Double.parseDouble(cursor.getString(0).trim());
                lng = Double.parseDouble(cursor.getString(1).trim());
            } else {
                lat = 25.046310;
                lng = 121.517415;
            }
            builder.include(new LatLng(lat, lng));
            // Without an explicit size this form needs the map view to have been laid out, which
            // is why the move is wrapped in the IllegalStateException handler below.
            final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);

            try {
                map.moveCamera(update);
            } catch (IllegalStateException ex) {
                // The map view has not been laid out yet; move the camera once it is.
                Fragment cChemlabFragment = getSupportFragmentManager().findFragmentById(R.id.ST_map1);
                final View mapView = cChemlabFragment.getView();
                if (mapView.getViewTreeObserver().isAlive()) {
                    mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressLint("NewApi")
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            map.moveCamera(update);
                        }
                    });
                }
            }
            map.getUiSettings().setZoomControlsEnabled(false);
        }
        // Also reached when no rows were found or the map was null, so the first cursor is
        // released on that path too.
        cursor.close();

    }

    /**
     * Each getMapAsync call delivers onMapReady again, but onMapReady sets up the map only on its
     * first delivery.
     */
    private void loadMapAsync() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.ST_map1);
        mapFragment.getMapAsync(this);
    }

    /**
     * Closes the helper on every pause; the queries that use DBh all run within the first
     * onMapReady delivery.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DBh.close();
    }

    /**
     * Requests the map on every resume; after the first setup such a delivery only reaches the
     * early return in onMapReady.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMapAsync();
    }
}

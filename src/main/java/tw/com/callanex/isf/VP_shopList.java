/*
 * Lists stations from the local StationInfo table in a grid: those whose name contains the typed
 * text or, with nothing typed, those within searchRadius of the device, nearest first. onCreate
 * wires the views and listeners. Each onResume registers for location updates, takes the best
 * last-known fix from GPS and network, and calls showQueryResults, which runs ShopFinder and puts
 * a ShopListAdapter on the grid. SearchWatcher calls showQueryResults again on each edit, through
 * the shared searchName and currentPoint fields, and onPause removes the location updates. Tapping
 * a station opens ST_info2 with its id and name.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.ticket.TicketPriceMapActivity;
import tw.com.callanex.isf.util.AppLog;
import tw.com.callanex.isf.util.GeoPoint;
import tw.com.callanex.isf.util.PageTracker;

public class VP_shopList extends Activity implements LocationListener, View.OnClickListener, AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

// SHOW VIEW	
    protected ImageView leftButton;
    protected ImageView homeButton;
    protected ImageView priceMapView;
    protected EditText searchBox;
    protected GridView stationGrid;
    TextView titleView;
//GPS	
    GeoPoint currentPoint;
    Location lastLocation;
    LocationManager locationManager;

    /**
     * The stations now in the grid, each a HashMap from ShopFinder.findShops; showQueryResults
     * replaces this list and the adapter together, so a grid position in StationClickListener
     * indexes the matching entry.
     */
    protected ArrayList shopList;

    protected String query = null;

    protected View animatedView = null;

    /**
     * Search radius in metres, inclusive: with no typed name, a station exactly 3000.0 m away is
     * still listed.
     */
    protected double searchRadius = 3000.0f;
    /**
     * The trimmed text last typed, set by SearchWatcher; null and empty both make findShops list
     * by distance instead of by name.
     */
    protected String searchName = "";
    protected boolean loaded = false;


    /**
     * Takes the best last-known fix at once rather than waiting for a callback, then lists
     * stations with the stored name and that point; with neither provider enabled currentPoint is
     * null, so only a typed name can list anything.
     */
    @Override
    public void onResume() {
// SHOW VIEW FINDER
        titleView = (TextView) findViewById(R.id.tv1);
        searchBox = (EditText) findViewById(R.id.inputbox);
        searchBox.setText("");
        SearchWatcher mwatcher = new SearchWatcher(this);
        searchBox.addTextChangedListener(mwatcher);

        LocationManager lm = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // At most every 20 ms and only after 50 m of movement, per the LocationManager
                // arguments; this activity listens to both providers with the same settings.
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 20, 50, this);
            }

            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lm.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 20, 50, this);
            }

            lastLocation = getBestLocation();
            updateLocation(lastLocation);

        } else
            currentPoint = null;

        //SHOW QUERY RESULT FROM LOCATION

        showQueryResults(this.searchName, this.currentPoint);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationManager lm = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // Pairs with the requests made in onResume, so no fixes arrive while the screen is not in
        // front.
        lm.removeUpdates(this);

    }

    /**
     * Re-reads the whole StationInfo table on each call, from onResume and from every text change,
     * and replaces the grid's adapter; VP_viewpointList overrides it to query with kind 0 instead
     * of 1.
     */
    public void showQueryResults(String key, GeoPoint location) {
        titleView.setText("商圈查詢");
        searchBox = (EditText) findViewById(R.id.inputbox);
        searchBox.setHint("請輸入車站或商圈名稱");
        shopList = ShopFinder.findShops(searchRadius, this, key, location, 1);
        ShopListAdapter saa = new ShopListAdapter(this, shopList);

        stationGrid.setAdapter(saa);
        PageTracker.trackPage("V2");
    }

    @Override
    public void onCreate(Bundle icicle) {
        // A null name makes the first listing distance-based, as findShops treats null like empty
        // text.
        searchName = null;
        titleView = (TextView) findViewById(R.id.tv1);

        super.onCreate(icicle);

        setContentView(R.layout.select_shop_gridview);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Start station passed by the caller (currently unused)
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("StartStation");
        }
        findViewById(R.id.tv1);

        leftButton = (ImageView) findViewById(R.id.imageButton1);
        homeButton = (ImageView) findViewById(R.id.imageButton2);

        leftButton.setOnClickListener(new LeftButtonListener(this));
        homeButton.setOnClickListener(new HomeButtonListener(this));
        homeButton.setContentDescription("回首頁");

        priceMapView = (ImageView) findViewById(R.id.pricemap);
        priceMapView.setOnTouchListener(new PriceMapTouchListener(this));

        stationGrid = (GridView) findViewById(R.id.listnearstations);
        stationGrid.setOnItemClickListener(new StationClickListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View makeView() {
        return null;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        try {
            if (animatedView != null)
                this.animatedView.clearAnimation();
        } catch (Exception e) {

        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Ignores the fix handed in and re-picks from both providers' last-known fixes; the grid is
     * not re-queried here, so a new point shows only at the next text change or resume.
     */
    @Override
    public void onLocationChanged(Location loc) {
        AppLog.info("Location", "update location");
        Location newLoc = getBestLocation();
        updateLocation(newLoc);
    }

    /**
     * Minutes, read from the gps_check_interval preference, which is stored as text; a missing
     * entry gives "3", and text that is not a whole number keeps the default of 3.
     */
    private long getGpsCheckInterval() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int intervalInMins = 3;
        try {
            intervalInMins = Integer.parseInt(prefs.getString("gps_check_interval", "3"));
        } catch (NumberFormatException e) {
        }
        return intervalInMins;
    }


    /**
     * True only when provider appears in LocationManager.getAllProviders(); any Throwable from
     * that call gives false.
     */
    private boolean isProviderAvailable(String provider) {
        boolean providerAvailable = false;
        LocationManager locManager = getLocationManager();
        List<String> providers;
        try {
            providers = locManager.getAllProviders();
        } catch (Throwable t) {
            return providerAvailable;
        }
        for (int i = 0; i < providers.size(); i++) {
            if (provider.equals(providers.get(i))) {
                providerAvailable = true;
                break;
            }
        }
        return providerAvailable;
    }

    /**
     * Null when the provider is unknown, disabled, or rejected with IllegalArgumentException;
     * otherwise its last-known fix, which may itself be null.
     */
    private Location getLastKnownFromProvider(String provider) {
        Location location = null;
        if (isProviderAvailable(provider)) {
            LocationManager locManager = getLocationManager();
            try {
                boolean providerEnabled = locManager
                        .isProviderEnabled(provider);
                if (providerEnabled) {
                    location = locManager.getLastKnownLocation(provider);
                }
            } catch (IllegalArgumentException iae) {
                AppLog.warn("", "Cannot acces Provider " + provider);
            }
        }
        return location;
    }

    /**
     * With both fixes present, a fix counts as old when its time is before now minus the check
     * interval. With the default 3 minutes the cutoff is now minus 180000 ms: a GPS fix 2 minutes
     * old wins whatever the network age; GPS 5 minutes old and network 1 minute old gives the
     * network fix; both older than 3 minutes gives the newer of the two.
     */
    private Location getBestLocation() {
        Location gpslocation = getLastKnownFromProvider(LocationManager.GPS_PROVIDER);
        Location networkLocation = getLastKnownFromProvider(LocationManager.NETWORK_PROVIDER);

        // if we have only one location available, the choice is easy
        if (gpslocation == null && networkLocation == null) {
            return null;
        }
        if (gpslocation == null) {
            return networkLocation;
        }
        if (networkLocation == null) {
            return gpslocation;
        }
        // both locations available
        long lastCheckedMilis = System.currentTimeMillis() - getGpsCheckInterval() * 60 * 1000;

        boolean locationOldEnough = gpslocation.getTime() < lastCheckedMilis;
        boolean networkOldEnough = networkLocation.getTime() < lastCheckedMilis;
        if (!locationOldEnough) {
            // recent gps location is preferred
            return gpslocation;
        } else if (!networkOldEnough) {
            // old gps location -> use the recent network location
            return networkLocation;
        }
        // if both are old, the better choice is to have the newer one
        return gpslocation.getTime() > networkLocation.getTime() ? gpslocation : networkLocation;
    }

    /**
     * Fetched from the application context on first use and kept for later calls.
     */
    private LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        }
        return locationManager;
    }

    private void updateLocation(Location newLoc) {
        if (newLoc != null) {
            // GeoPoint takes whole microdegrees: latitude 25.0478 becomes 25047800, and the cast
            // drops any fraction beyond six decimals.
            currentPoint = new GeoPoint((int) (newLoc.getLatitude() * 1E6), (int) (newLoc.getLongitude() * 1E6));

            lastLocation = newLoc;
        } else {
            Toast.makeText(this, "未開啟定位功能", Toast.LENGTH_LONG).show();
            // With no point, a later query with an empty name lists nothing.
            currentPoint = null;
        }
    }

    /**
     * Finds the stations for the shop (kind 1) and attraction (kind 0) listings: with a key, the
     * stations whose name holds it; without one, the stations within radius metres of the
     * location, nearest first. Each found station is a map of its "sid", "name" and "distance"
     * (metres, -1 without a location).
     */
    static class ShopFinder {
        /**
         * Scans every StationInfo row in SID order. Distance is worked out whenever a location is
         * given, even for name searches, so their cells also show it. A non-empty key selects by
         * name alone and ignores the radius; a null or empty key needs a location and a distance
         * <= radius. Example: no key, radius 3000, stations at 1200 m and 3500 m gives only the
         * first.
         */
        static ArrayList findShops(double radius, Context context, String key, GeoPoint location, int kind) {
            ArrayList found = new ArrayList();
            DatabaseHelper helper = new DatabaseHelper(context);
            helper.open();
            Cursor cursor = helper.database.query("StationInfo", new String[] { "SID", "Station_Name", "Latitude", "Longitude" },
                    null, null, null, null, "SID asc");
            // distanceBetween writes its result into element 0; this one array is reused for every
            // row.
            float[] distance = new float[1];
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                double metres = -1;
                if (location != null) {
                    // The GeoPoint microdegrees are divided back to degrees; the table's
                    // coordinate columns are text and are trimmed before parsing.
                    Location.distanceBetween(location.getLatitude() / 1E6, location.getLongitude() / 1E6,
                            Double.parseDouble(cursor.getString(2).trim()), Double.parseDouble(cursor.getString(3).trim()), distance);
                    metres = distance[0];
                }
                boolean wanted = key != null && key.length() > 0 ? name.contains(key) : location != null && metres <= radius;
                if (wanted) {
                    HashMap station = new HashMap();
                    station.put("sid", cursor.getString(0));
                    station.put("name", name);
                    station.put("distance", metres);
                    found.add(station);
                }
            }
            cursor.close();
            helper.database.close();
            // Ascending by distance; without a location every entry holds -1, and since
            // Collections.sort is stable the SID order stays.
            Collections.sort(found, (a, b) -> Double.compare((Double) ((HashMap) a).get("distance"), (Double) ((HashMap) b).get("distance")));
            return found;
        }
    }

    /** The found stations' grid: each cell shows the station's name and, when known, its distance. */
    static class ShopListAdapter extends BaseAdapter {
        private final Context context;
        private final ArrayList stations;

        ShopListAdapter(Context context, ArrayList stations) {
            this.context = context;
            this.stations = stations;
        }

        @Override
        public int getCount() {
            return stations.size();
        }

        @Override
        public Object getItem(int position) {
            return stations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers a TextView, otherwise makes a new one.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            HashMap station = (HashMap) stations.get(position);
            double metres = (Double) station.get("distance");
            // The distance line appears only for a non-negative distance, rounded to whole metres:
            // 1234.6 shows as 1235m.
            cell.setText(station.get("name") + (metres >= 0 ? "\n" + Math.round(metres) + "m" : ""));
            cell.setTextColor(Color.BLACK);
            cell.setPadding(8, 16, 8, 16);
            return cell;
        }
    }

    /** A change of the typed name runs the query again with it. */
    static class SearchWatcher implements TextWatcher {
        private final VP_shopList activity;

        SearchWatcher(VP_shopList activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so spaces alone count as an empty name and fall back to the distance
            // listing.
            activity.searchName = s.toString().trim();
            activity.showQueryResults(activity.searchName, activity.currentPoint);
        }
    }

    /** The back button: leaves the listing. */
    static class LeftButtonListener implements View.OnClickListener {
        private final VP_shopList activity;

        LeftButtonListener(VP_shopList activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** The home button: back to the main screen, closing the screens above it. */
    static class HomeButtonListener implements View.OnClickListener {
        private final VP_shopList activity;

        HomeButtonListener(VP_shopList activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, NewMainActivity.class);
            // With CLEAR_TOP, an existing NewMainActivity in the task comes forward and the
            // activities above it are finished; this one is finished as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /** The route map picture: opens the fare map, where a station is picked on the map. */
    static class PriceMapTouchListener implements View.OnTouchListener {
        private final VP_shopList activity;

        PriceMapTouchListener(VP_shopList activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Opens the map only when the finger lifts; returning true for every event,
            // ACTION_DOWN included, is what keeps the later ACTION_UP coming to this listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.startActivity(new Intent(activity, TicketPriceMapActivity.class));
            }
            return true;
        }
    }

    /** A found station: its station pages. */
    static class StationClickListener implements AdapterView.OnItemClickListener {
        private final VP_shopList activity;

        StationClickListener(VP_shopList activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes shopList, the same list that was given to the grid's adapter.
            HashMap station = (HashMap) activity.shopList.get(position);
            Intent intent = new Intent(activity, ST_info2.class);
            intent.putExtra("Stationid", (String) station.get("sid"));
            intent.putExtra("StationName", (String) station.get("name"));
            activity.startActivity(intent);
        }
    }
}

/*
 * Sets up the app process: it prepares the local station database, caches the sorted station list,
 * starts beacon ranging in one fixed region and creates the beacon notification channel. Each
 * ranging callback passes through onBeaconsRanged, which is rate-limited by lastBeaconScanTime,
 * into BeaconFetchTask. That task posts the beacon ids and signal strengths as JSON and, when the
 * reply arrives, uses shouldShowBsEvent and shouldShowExitEvent to decide whether to notify. Shown
 * events are recorded in the "BSEvents" and "BSExitEvents" preference files. The class also offers
 * static station lookups over the cached STMAP list, favourite stations kept in a SQLite table and
 * mirrored in favoriteLists, and small preference-backed settings.
 */
package tw.com.callanex.isf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tw.com.callanex.isf.ticket.Station;

import app.util.LocalDatabase;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.NotificationChannels;

import org.altbeacon.beacon.BeaconConsumer;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONObject;

import org.altbeacon.beacon.powersave.BackgroundPowerSaver;

import station.StationNotification;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Entity.WSReturnData;
import tw.com.callanex.isf.ticket.ExitView;
import tw.com.callanex.isf.util.HttpUtil_v2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registered as the Application, so one instance lives for the whole process. BeaconManager calls
 * onBeaconServiceConnect on it after the bind(this) in onCreate, and the ranging callbacks come
 * through that registration.
 */
public class MyFavoriteState extends Application implements BeaconConsumer{

  
	/**
	 * Assigned only in loadFavorites, which is also the only place favoriteLists is assigned. So
	 * whenever favoriteLists is non-null this helper is set, and addFavorite and removeFavorite
	 * rely on that after their lazy-load check.
	 */
	private DatabaseHelper dbHelper;

    /**
     * Seven raw lists of station id strings, indexed by favourite kind. Slots 0 and 6 are created
     * empty and never filled. A null array or a null slot 0 is the "not loaded yet" signal that
     * every accessor checks before calling loadFavorites.
     */
    private ArrayList[] favoriteLists;
    
    private BeaconManager beaconManager;
    
    /**
     * Minimum gap between two fetches, compared with a strict greater-than on whole seconds. A
     * callback 10.9 seconds after the last fetch truncates to 10 and is skipped; one at 11 seconds
     * proceeds.
     */
    public static int minScanIntervalSeconds = 10;
    public static int regionExitPeriodMillis = 1500000; //25 minutes
    /**
     * Used as the scan length in both foreground and background, so a scan always lasts 5 seconds.
     */
    public static int foregroundScanPeriodMillis = 5000; //5 seconds
    /**
     * Applies while the library is in background mode, which onCreate switches on at start. In
     * that mode there is one 5-second scan roughly every 3 minutes.
     */
    public static int backgroundBetweenScanPeriodMillis = 180000; //3 minutes
    public static int foregroundBetweenScanPeriodMillis = 10000; //10 seconds
    /**
     * saveStationExit accepts an elapsed time of at least this many minutes, while
     * shouldShowExitEvent needs strictly more. With 60, exactly 60 minutes passes the first check
     * but not the second.
     */
    public static int minMinutesBetweenExitEvents = 60; //minutes
    /**
     * Set to the current time in onCreate, so the first fetch can start only after
     * minScanIntervalSeconds have passed since startup. After that it changes only when a fetch is
     * started.
     */
    public static Date lastBeaconScanTime;
    /**
     * Set while a BeaconFetchTask builds and enqueues its request. It is cleared at the end of
     * doInBackground, before the HTTP reply arrives, because the call is enqueued asynchronously.
     */
    static boolean scanInProgress = false;
    
    /**
     * The same id creates the channel in onCreate and builds both kinds of notification, so the
     * two uses must stay equal.
     */
    private String channelId = "beacon_channel";
    private NotificationManager notificationManager;

    /**
     * Filled once in onCreate. From then on, while it is non-empty, getAllStations returns it
     * instead of a freshly sorted list.
     */
    private static List<STMAP> cachedStations;
    
    /**
     * Decoded lazily by getRouteMap or loadRouteMap and shared by both. It is kept for the life of
     * the process.
     */
    private Bitmap routeMapBitmap;


    /**
     * Assigned at the start of onCreate, so the static getters return null before that point.
     */
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Same result as getStationsBySid, including an empty list for unknown or null ids.
     */
    public static List<STMAP> getSTMAPInfoBySID(String sid) {
        return getStationsBySid(sid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(".MyFavoriteState", "App started up");
        appContext = getApplicationContext();
        DatabaseHelper myDbHelper = new DatabaseHelper(appContext);
        // On the very first run the flag is absent, so the database file is deleted before
        // checkDatabase runs. The flag is marked done even if deletion failed, so the deletion is
        // never retried.
        if(needsFirstUpdate()) {
            try {
                myDbHelper.deleteDbFile();
            } catch (Exception ioe) {
                Log.e("Database", ioe.toString());
                ioe.printStackTrace();
            }
            markFirstUpdateDone();
        }
        // Runs after any first-run deletion, so a deleted file is handled by checkDatabase on the
        // same start-up.
        myDbHelper.checkDatabase();


        LocalDatabase myLocalDbHelper = new LocalDatabase(appContext);

         // cachedStations is still null here, so getAllStations fetches and sorts a fresh list,
         // and that list becomes the cache.
         cachedStations = getAllStations();


        
        // The library keeps one manager per application; the parser and timing set below apply to
        // all of its scans.
        beaconManager = BeaconManager.getInstanceForApplication(this);
        lastBeaconScanTime = new Date();
        
            // The layout reads three identifiers: a 16-byte one at bytes 4-19, then two 2-byte
            // ones. These become getId1, getId2 and getId3, and the fetch sends id2 and id3 as
            // MAJOR and MINOR.
            beaconManager.getBeaconParsers().add(new BeaconParser()
                    .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
            
           BeaconManager.setDebug(false);
           beaconManager.setBackgroundMode(true);
            beaconManager.setForegroundBetweenScanPeriod(foregroundBetweenScanPeriodMillis);
            beaconManager.setForegroundScanPeriod(foregroundScanPeriodMillis);
            beaconManager.setBackgroundBetweenScanPeriod(backgroundBetweenScanPeriodMillis);
            // The background scan length reuses the foreground value instead of a separate
            // constant.
            beaconManager.setBackgroundScanPeriod(foregroundScanPeriodMillis);

            // Binding is asynchronous. Ranging starts only once onBeaconServiceConnect is called
            // back, so no beacons arrive during the rest of onCreate.
            beaconManager.bind(this);

            new BackgroundPowerSaver(this);
            
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel's vibration pattern is the same array that the notification methods pass
            // to the vibrator.
            NotificationChannels.createChannel(notificationManager, channelId, "Beacon推播", "",
                    null, new long[]{0, 300, 200, 200, 100, 300});

        try {
            // The returned info is discarded, and any failure is only logged, so startup
            // continues.
            AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
        } catch (Exception e) {
            Log.e("metrocoupon", e.toString());
        }
    }

    /**
     * Returns true until markFirstUpdateDone has written false. A missing preference file or
     * missing key counts as needing the update.
     */
    private boolean needsFirstUpdate() {
        SharedPreferences sharedPreferences = getSharedPreferences("First Update", MODE_PRIVATE);
        return sharedPreferences.getBoolean("needinit", true);
    }
    
    /**
     * Re-reads the flag and writes false only if it is still true. apply() saves asynchronously,
     * but the in-memory value is updated at once.
     */
    private void markFirstUpdateDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("First Update", MODE_PRIVATE);
        boolean needFU = sharedPreferences.getBoolean("needinit", true);

        if(needFU){
            Editor editor = sharedPreferences.edit();
            editor.putBoolean("needinit", false);
            editor.apply();
        }
    }

    /**
     * The fresh list is requested on every call, even when the cache is then returned. When the
     * cache is empty, the fresh list is sorted in place by station code and returned without being
     * stored.
     */
    public static List<STMAP> getAllStations() {

        List<STMAP> stations = MetroUi.Companion.getAllStations();

        if (cachedStations == null || cachedStations.size() == 0) { // Cache stations 
            Collections.sort(stations, (a, b) -> compareStCode(a, b));
            return stations;
        } else {
            return cachedStations;
        }
    }
    
    /**
     * Plain String comparison, so codes sort by character and not by number: "R10" sorts before
     * "R2".
     */
    private static int compareStCode(STMAP a, STMAP b) {
        return a.getSTCode().compareTo(b.getSTCode());
    }


    /**
     * Both sides are trimmed and compared ignoring case. A null line name throws
     * NullPointerException.
     */
    public static List<STMAP> getStationsByLine(String desiredLineName) {

        List<STMAP> allStations = getAllStations();
        List<STMAP> stations = new ArrayList<STMAP>();

        for (STMAP station : allStations) {
            if (station.getLine().trim().equalsIgnoreCase(desiredLineName.trim())) {
                stations.add(station);
            }
        }
        return stations;
    }

    /**
     * Stations with a null SID are skipped. A NullPointerException, such as from a null
     * desiredSID, is swallowed and the stations gathered so far are returned; for a null query
     * that is an empty list.
     */
    public static List<STMAP> getStationsBySid(String desiredSID) {
        List<STMAP> allStations = getAllStations();
        List<STMAP> stations = new ArrayList<STMAP>();

        try {
        for(STMAP station: allStations) {
            if (station.getSID() != null) {
                if (station.getSID().trim().equals(desiredSID.trim())) {
                    stations.add(station);
                }
            }
        }
        } catch (NullPointerException ne) {
        }
        return stations;
    }

    /**
     * Only the station name is lowercased, so the query must already be lowercase. "main" matches
     * "Main Station", but "Main" does not.
     */
    public static List<STMAP> getStationsContainingName(String desiredName) {

        List<STMAP> allStations = getAllStations();
        List<STMAP> stations = new ArrayList<STMAP>();

        for (STMAP station : allStations) {
            if (station.getStation_Name().toLowerCase().contains(desiredName)) {
                stations.add(station);
            }
        }
        return stations;
    }

    /**
     * The name is lowercased and trimmed, while the query is only trimmed, so a query with
     * capitals never matches.
     */
    public static List<STMAP> getStationsByExactName(String desiredExactName) {
        List<STMAP> allStations = getAllStations();
        List<STMAP> stations = new ArrayList<STMAP>();

        for(STMAP station: allStations) {
            if(station.getStation_Name().toLowerCase().trim().equals(desiredExactName.trim())) {
                stations.add(station);
            }
        }
        return stations;
    }
    
    /**
     * The notifier is added before ranging starts so that no callback is missed. The region fixes
     * the first identifier and leaves the other two open. A RemoteException is ignored, and
     * ranging then simply never starts.
     */
    @Override
    public void onBeaconServiceConnect() {
        beaconManager.addRangeNotifier((beacons, region) -> onBeaconsRanged(beacons, region));
        
        try {
            //start scanning for beacons
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", Identifier.parse("C344D58E-4DC5-4BE0-9C90-A953CF7F6E7E"), null, null));
        }
        catch (RemoteException e) {    }
    }
    
    /**
     * Acts only when Bluetooth is on and the "Beacon推播" setting is enabled. For example, with the
     * last fetch at 12:00:00, a non-empty callback at 12:00:11 gives 11 > 10 and starts a fetch,
     * while one at 12:00:10 does not.
     */
    private void onBeaconsRanged(Collection<Beacon> beacons, Region region) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Date timeNow = new Date();
        if(mBluetoothAdapter.isEnabled() && isBeaconPushEnabled()) {
            if( elapsedUnits(lastBeaconScanTime, timeNow, TimeUnit.SECONDS) > minScanIntervalSeconds && beacons.size() > 0 ) {
                String beaconCount = "掃到" + beacons.size() + "個";
                Log.i("pairmsg", beaconCount);
                
                Beacon[] beaconArray = new Beacon[beacons.size()];
                Beacon[] myArray = beacons.toArray(beaconArray);
                SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                time.setTimeZone(java.util.TimeZone.getTimeZone("GMT 08"));
                if (myArray.length > 0) {
                    Log.d("BeaconInfo", myArray[0].toString());
                    
                    // The timestamp is updated before the task runs, so the interval counts from
                    // when a fetch starts, whatever its outcome.
                    lastBeaconScanTime = new Date();

                    // The whole ranged set goes to the task as params[0].
                    new BeaconFetchTask().execute(myArray);
                }
            }
        }
    }
    
    
    /**
     * Builds and sends the beacon report off the main thread. The WSReturnData it returns is never
     * filled, and nothing uses a post-execute step; the real work happens in the OkHttp callback.
     */
    private class BeaconFetchTask extends AsyncTask<Beacon[], Integer, WSReturnData> {
      
        @Override
        protected WSReturnData doInBackground(Beacon[]... params) {
            WSReturnData wsRetData = new WSReturnData();
            // A task that finds a fetch already being prepared skips all of the work but still
            // clears the flag below.
            if (!scanInProgress) {
                scanInProgress = true;
                JSONObject beaconJson = new JSONObject();
                try {
                    // The stored id, or the literal string "null" when none has been saved through
                    // setIdInfo.
                    String deviceId = getIdInfo();
                    beaconJson.put("ID", (deviceId == null) ? "null" : deviceId);
                    JSONArray beaconList = new JSONArray();
                    // One record per beacon: the fixed region UUID, the two short identifiers and
                    // the RSSI as POWER.
                    for(Beacon b: params[0]) {
                        JSONObject record = new JSONObject();
                        record.put("UUID", "C344D58E-4DC5-4BE0-9C90-A953CF7F6E7E");
                        record.put("MAJOR", b.getId2());
                        record.put("MINOR", b.getId3());
                        record.put("POWER", b.getRssi());
                        beaconList.put(record);
                    }
                    
                    beaconJson.put("beacons", beaconList);

                    String url = "https://ws.transit.example/BeaconBE/BeaconControl.asmx/GetBSBeaconEventsV3";
                    // enqueue returns at once, and the callbacks below run later on an OkHttp
                    // worker thread, so the notifications are posted from that thread.
                    HttpUtil_v2.getCallByOKHttp(url,
                            RequestBody.create(beaconJson.toString(), MediaType.parse("application/json")))
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if ( response.isSuccessful() ) {
                                        // isSuccessful covers any 2xx, so other 2xx codes reach
                                        // this branch and are only logged.
                                        if (response.code() != HttpURLConnection.HTTP_OK) {
                                            Log.d("GetInterstitialAD", "系統忙碌中(HTTP:" + response.code() + ")");
                                        } else {
                                            try {
                                                String strResult = response.body().string();
                                                Gson gson = new Gson();
                                                Model_Json.wsb resutltSet = gson.fromJson(strResult, Model_Json.wsb.class);
                                                // Gson leaves missing fields null. A reply without
                                                // d, sn or the expected shape throws here or below
                                                // and is caught at the end of the try, skipping
                                                // every notification.
                                                Model_Json.EventBundle eventBundle = resutltSet.getD();
                                                // Only the first three characters of sn are used as
                                                // the station id for logging, exit settings and
                                                // saveStationExit. A shorter sn throws and is
                                                // caught.
                                                String stCode = eventBundle.getSn();
                                                /* BS Events */
                                                Model_Json.bsEvent bsEvent = eventBundle.getBsEvent();
                                                if (bsEvent != null) {
                                                    // The time is saved before the notification is
                                                    // shown, so later checks see this event as shown
                                                    // even if showing it fails.
                                                    if (shouldShowBsEvent(bsEvent)) {
                                                        Date timeNow = new Date();
                                                        SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                                        String nowString = time.format(timeNow);
                                                        String bsID = Integer.toString(bsEvent.getEventID());
                                                        /* Write Preference */
                                                        saveBsEventTime(bsID, nowString);
                                                        /* Notification */
                                                        showBsNotification(bsEvent, stCode.substring(0, 3));
                                                    }
                                                }
                                                
                                               /* Exit Events */
                                                Model_Json.exitEvent exitEvent = eventBundle.getExitEvent();
                                                if (exitEvent != null) {
                                                    // 關閉離站通知, 改為不顯示推播
                                                    if (isExitNotificationEnabled(stCode.substring(0, 3))){
                                                        if (shouldShowExitEvent(exitEvent)) {
                                                            // Show first, then add the event id to the station's
                                                            // list, then update the global last-exit record that
                                                            // shouldShowExitEvent checks next time.
                                                            showExitNotification(exitEvent);
                                                            saveExitEvent(exitEvent.getStationID(), Integer.toString(exitEvent.getEventID()));
                                                            saveStationExit(stCode.substring(0,3));
                                                        }
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    // Reached on every path through onResponse, including non-2xx
                                    // replies and failures caught above.
                                    response.close();
                                 }
                             });


                } catch (Exception e1) {
                    // Errors while building the JSON or the call are only printed; no retry
                    // happens until the next qualifying scan.
                    e1.printStackTrace();
                }
            }
            
            scanInProgress = false;
            return wsRetData;
        }
        
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }
        
        
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        

    }
    
    /**
     * Writes true for every key of Station.getStations(). Only isExitNotificationEnabled calls
     * this.
     */
    private void markAllExitNotificationsEnabled() {
        SharedPreferences sPref = getSharedPreferences("exitNotifiction", MODE_PRIVATE);
        Editor editor = sPref.edit();
        Map<String, Station> map = Station.getStations();
        
        for (String key : map.keySet()) {
            editor.putBoolean(key, true); //enable all stations by default
        }
        
        editor.apply();
    }
    
    /**
     * The key is the station id, and the value is read back by isExitNotificationEnabled with a
     * default of true.
     */
    public void setExitNotificationEnabled(String sid, boolean enabled){
        SharedPreferences sPref = getSharedPreferences("exitNotifiction", MODE_PRIVATE);
        Editor editor = sPref.edit();
        editor.putBoolean(sid, enabled); //true if enabled, false otherwise
        editor.apply();
        
    }
    
    public boolean isExitNotificationEnabled(String id) {
        SharedPreferences sPref = getSharedPreferences("exitNotifiction", MODE_PRIVATE);
        if (sPref == null) {
            markAllExitNotificationsEnabled();
        }
        // Stations without a stored value count as enabled.
        return sPref.getBoolean(id, true);
    }

    /**
     * Decodes at full resolution (sample size 1, no density scaling) in RGB_565, which uses 2
     * bytes per pixel, so a 4000x3000 image takes 24,000,000 bytes. The bitmap is cached in
     * routeMapBitmap and returned on later calls.
     */
    public Bitmap getRouteMap() {
        if (routeMapBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            routeMapBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.route_map, options);
        }
        return routeMapBitmap;
    }

    /**
     * Shares the same cache as getRouteMap, so whichever is called first does the decoding.
     */
    public Bitmap loadRouteMap() {
        if (routeMapBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            routeMapBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.route_map, options);
        }
        return routeMapBitmap;
    }

    /**
     * Null until setIdInfo has run. The beacon fetch sends this value as ID.
     */
    public String getIdInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences( "SetupItem", MODE_PRIVATE);
        return sharedPreferences.getString("idInfo", null);
    }

    public void setIdInfo(String idInfo) {
        getSharedPreferences("SetupItem", MODE_PRIVATE).edit().putString("idInfo", idInfo).apply();
    }
     
    /**
     * Builds Station objects from kind-A favourites, in Sort order. Ids are used only if they are
     * three characters after trimming, and ids that Station.findStation cannot resolve are
     * dropped.
     */
    public ArrayList<Station> getFavoriteStations() {
        if (favoriteLists == null|| favoriteLists[0] == null) {
            loadFavorites();
        }
        
        if (favoriteLists[1] == null && favoriteLists[1].size() <= 0) {
            return null;
        }
        
        ArrayList<Station> favStations = new ArrayList<Station>();
        
        // The cast is unchecked because the array holds raw lists; loadFavorites only ever adds
        // Strings.
        for(String sid: (ArrayList<String>) favoriteLists[1]) {
            if(sid.trim().length() == 3) {
                Station fs = Station.findStation(sid);
                if (fs != null) {
                    favStations.add(fs);
                }
            }
        }
        
        return favStations;
    }
     


    /**
     * The favourite station ids by kind, as loadFavorites keeps them: slot 0 empty, FunctionCode A
     * to E in slots 1 to 5.
     */
    public ArrayList getFavoriteLists() {
        if (favoriteLists == null || favoriteLists[0] == null) {
            loadFavorites();
        }
        // The outer list is new, but its elements are the cached lists themselves, so changing
        // them changes what isFavorite and the other methods see.
        return new ArrayList(java.util.Arrays.asList(favoriteLists));
    }

    public boolean isFavorite(String sid) {
        if (favoriteLists == null || favoriteLists[0] == null) {
            loadFavorites();
        }
        // Checks kind A only, with an exact, untrimmed match.
        if (favoriteLists[1].indexOf(sid) >= 0) {
            return true;
        }
        return false;
    }

    
    public boolean isBeaconPushEnabled() {
        SharedPreferences sharedPreferences = getSharedPreferences("SetupItem", MODE_PRIVATE);
      
        // Defaults to enabled when the setting has never been saved.
        return sharedPreferences.getBoolean("Beacon推播", true);
    }
    
    /**
     * Key "0" holds the time of the most recent BS event of any id, written by saveBsEventTime.
     * With no entry, a far-past default makes isRefreshDue true.
     */
    public String getLastBsEventTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("BSEvents", MODE_PRIVATE);
        String lastTime = sharedPreferences.getString("0", null);
        if (lastTime == null) {
            lastTime = "2000/1/1 00:00:00";
        }
        return lastTime;
    }
    
    public String getBsEventTime(String bsID) {
        SharedPreferences sharedPreferences = getSharedPreferences("BSEvents", MODE_PRIVATE);
        String lastTime = sharedPreferences.getString(bsID, null);

        // The far-past default lets an event never shown before pass its period check.
        return (lastTime == null) ? "2000/1/1 00:00:00" : lastTime;
    }
    
    public void saveBsEventTime(String bsID, String time) {
        SharedPreferences sharedPreferences = getSharedPreferences("BSEvents", MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        
        // The overall time and the per-event time are written in one apply, so isRefreshDue and
        // shouldShowBsEvent stay in step.
        editor.putString("0", time); //save overall time
        editor.putString(bsID, time);
        
        editor.apply();
    }

    /**
     * The station key holds a list of event ids joined by ";". Starting empty, saving "5" then "9"
     * gives ";5;9". The matching "Time" key changes only when a new id is appended.
     */
    public void saveExitEvent(String correctStationIDForPush, String eventId){

        SharedPreferences sharedPreferences = getSharedPreferences("BSExitEvents", MODE_PRIVATE);

        String savedEventId = sharedPreferences.getString(correctStationIDForPush, "");
        Date now = new Date();
        SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String nowString = time.format(now);

        if (!savedEventId.contains(eventId)) {
            Editor editor = sharedPreferences.edit();
            editor.putString(correctStationIDForPush, savedEventId + ";" + eventId); //event ids already displayed for the specific station
            editor.putString(correctStationIDForPush + "Time", nowString);
            editor.apply();
        }
    }

    /**
     * Records the global last exit station and its time. The first record is written
     * unconditionally. Later ones replace it only after minMinutesBetweenExitEvents: with a last
     * exit at 10:00, a call at 10:59 keeps the old record and one at 11:00 replaces it.
     */
    public void saveStationExit(String sid){
        SharedPreferences sharedPreferences = getSharedPreferences("BSExitEvents", MODE_PRIVATE);
        String lastSID = sharedPreferences.getString("stationID", null);
        String lastSIDTime = sharedPreferences.getString("stationTime", null);

        if (lastSID == null){/*if first time ever app startup, set initial values so things will work */
            Editor editor = sharedPreferences.edit();
            Date now = new Date();
            SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String nowString = time.format(now);
            editor.putString("stationID", sid);
            editor.putString("stationTime", nowString);
            editor.apply();
        }else{
            long minutesSinceLastExit = elapsedUnits(parseDate(lastSIDTime), new Date(), TimeUnit.MINUTES);
            if (minutesSinceLastExit >= minMinutesBetweenExitEvents){
                Editor editor = sharedPreferences.edit();
                Date now = new Date();
                SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String nowString = time.format(now);
                editor.putString("stationID", sid);
                editor.putString("stationTime", nowString);
                editor.apply();
            }

        }




    }
    
    /**
     * Uses the same pattern the save methods write. On a ParseException it returns null, which
     * elapsedUnits treats as zero elapsed time.
     */
    public Date parseDate(String dateString) {
        SimpleDateFormat dateOrigin = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date returnDate = null;
        try {
            returnDate = dateOrigin.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        return returnDate;
    }
    
    /**
     * Both gates must pass: at least four hours since any BS event, and at least the event's
     * period in days since this event. For a period of 2, 48 hours are needed, so an event last
     * shown 47 hours ago is held back. A period of 0 leaves only the global gate.
     */
    public boolean shouldShowBsEvent(Model_Json.bsEvent bsEvent) {
        Date now = new Date(); // Current
        String bsLastTime = getBsEventTime(Integer.toString(bsEvent.getEventID()));
        int periodInHours = bsEvent.getEventPeriod() * 24;
        
        if (isRefreshDue() && elapsedUnits(parseDate(bsLastTime), now, TimeUnit.HOURS) >= periodInHours) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With nothing stored, the defaults are "000" and a far-past time. To show an exit event, the
     * global last exit must belong to a different station, more than minMinutesBetweenExitEvents
     * minutes must have passed since it, and the event id must be absent from this station's saved
     * list.
     */
    public boolean shouldShowExitEvent(Model_Json.exitEvent exitEvent) {
        boolean shouldShowExitEvent = false;

        String correctStationID = exitEvent.getStationID();
        SharedPreferences sharedPreferences = getSharedPreferences("BSExitEvents", MODE_PRIVATE);

        //global last displayed notification
        String globalLastEventId = sharedPreferences.getString("stationID", "000");
        String globalLastEventTime = sharedPreferences.getString("stationTime", "2000/01/01 00:00:00");

        //last displayed notification for specified station
        String lastEventID = sharedPreferences.getString(correctStationID, "000");
        String lastEventTime = sharedPreferences.getString(correctStationID+"Time", "2000/01/01 00:00:00");

        Date now = new Date();
        if (lastEventTime != null) {
            parseDate(lastEventTime);
        }

        //global elapsed time based off last displayed notification
        long minutesElapsed = elapsedUnits(parseDate(globalLastEventTime), new Date(), TimeUnit.MINUTES);


        //show only if the last station differs, enough minutes have elapsed
        //and this event was not yet displayed for the station
        if ((!(globalLastEventId == null)) || globalLastEventId != null){
            if(!globalLastEventId.equals(correctStationID) && minutesElapsed > minMinutesBetweenExitEvents){
                if (lastEventID == null){
                    return true;
                }else{
                    // A substring test against the ";"-joined list that saveExitEvent builds.
                    if (!lastEventID.contains(Integer.toString(exitEvent.getEventID()))){
                        shouldShowExitEvent = true;
                    }
                }
            }
        } else {
            shouldShowExitEvent = false;
        }

        return shouldShowExitEvent;
    }
    
    /**
     * Event types 2, 3 and 4 each set a tap target in Main_2021Activity, identified by the action
     * ToMain, ToMore or ToEvents. Any other type leaves showNotification false, so nothing is
     * posted.
     */
    private void showBsNotification(Model_Json.bsEvent bsEvent, String sn) {
           
            RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.bs_notitfication_layout);
            remoteView.setImageViewResource(R.id.image, R.drawable.cis_1);
            remoteView.setTextViewText(androidx.media.R.id.title, bsEvent.getEventTitle());
            remoteView.setTextViewText(androidx.media.R.id.text, bsEvent.getEventContent());
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setContent(remoteView)
                    .setAutoCancel(true)
                    .setContentTitle(bsEvent.getEventTitle())
                    .setContentText(bsEvent.getEventContent());

            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        
            boolean showNotification = false;
            
            switch(bsEvent.getEventType()) {
            case 2: // 預設
                showNotification = true;
                // The log tag is "lb-" followed by the station prefix and then the event id.
                LogSender.sendLog(this, "lb-" + sn + "-" + bsEvent.getEventID());
                String webURL    = bsEvent.getEventLink();
                Bundle Extras = new Bundle();
                Extras.putString("from", "beacon");
                Extras.putString("eventid", Integer.toString(bsEvent.getEventID()));
                Extras.putString("outsidelink", webURL);
                Intent notificationIntent = new Intent(this, Main_2021Activity.class);
                notificationIntent.putExtras(Extras);
                notificationIntent.setAction("ToMain");
           
                // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an existing
                // ToMain pending intent, so the latest event's link is what a tap opens.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mBuilder.setContentIntent(contentIntent);
                
                break;
            case 3: // 有更多最新活動
                showNotification = true;
                Intent activityIntent = new Intent(this, Main_2021Activity.class);
                activityIntent.setAction("ToMore");
                PendingIntent activityPIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
                mBuilder.setContentIntent(activityPIntent);
                
                break;
            case 4: // 動態影音
                showNotification = true;

                Intent eventsIntent = new Intent(this, Main_2021Activity.class);
                eventsIntent.setAction("ToEvents");
                PendingIntent eventsPIntent = PendingIntent.getActivity(this, 0, eventsIntent, PendingIntent.FLAG_IMMUTABLE);
                mBuilder.setContentIntent(eventsPIntent);

                break;

            }
       
            
            // Vibration depends only on the ringer mode and happens before, and separately from,
            // the decision to post. The pattern starts after 0 ms and then alternates on and off
            // durations, and -1 means it does not repeat.
            if ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) || (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)) {
                vibrator.vibrate(new long[]{0, 300, 200, 200, 100, 300}, -1);
            }
            
            
            if (showNotification) {
                // The fixed id makes each new BS notification replace the previous one.
                notificationManager.notify(0x001, mBuilder.build());
            }
    }
    
    /**
     * Shows the exit event with the current time appended to its text. Tapping it opens ExitView
     * with the station name and id, marked as coming from a beacon.
     */
    private void showExitNotification(Model_Json.exitEvent eE) {
        LogSender.sendLog(this, "le0-" + eE.getStationID() + "-" + eE.getEventID());
        Date timeNow = new Date();
        SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        String timeString = time.format(timeNow);

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.bs_notitfication_layout);
        remoteView.setImageViewResource(R.id.image, R.drawable.cis_1);
        remoteView.setTextViewText(androidx.media.R.id.title, eE.getEventTitle());
        remoteView.setTextViewText(androidx.media.R.id.text, eE.getEventContent() + "\n"  + timeString);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContent(remoteView)
                .setAutoCancel(true)
                .setContentTitle(eE.getEventTitle())
                .setContentText(eE.getEventContent() + "\n" + timeString);
        
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        Intent intent = new Intent(this, ExitView.class);

        String sn = eE.getStationID();
        Station station = Station.findStation(sn);

        Bundle Extras = new Bundle();
        Extras.putString("StationName", station.name);
        Extras.putString("Stationid", sn);
        Extras.putString("type", "station");
        Extras.putString("from", "beacon");
        intent.putExtras(Extras);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
       
        mBuilder.setContentIntent(contentIntent);
        
        if ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) || (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)) {
            vibrator.vibrate(new long[]{0, 300, 200, 200, 100, 300}, -1);
        }
        // This id differs from the BS one, so an exit notice and a BS notice can be shown
        // together, each replacing only its own kind.
        notificationManager.notify(5711238, mBuilder.build());
    }
    

    
    /**
     * Measures from the last BS event of any id, using the "0" key that saveBsEventTime writes.
     */
    public boolean isRefreshDue() {
        Date now = new Date(); // Current

        long elapsedSinceRefresh = elapsedUnits(parseDate(getLastBsEventTime()), now, TimeUnit.SECONDS);
        
        
        if (elapsedSinceRefresh >= 14400) { //14400 seconds == 4 hours
            return true;
        }
        
        return false;
    }
    
    /**
     * A null time on either side gives 0, so unparsable stored times count as no time elapsed.
     * convert truncates toward zero: 119,999 ms is 1 minute. If the earlier time is actually
     * later, the result is negative.
     */
    private static long elapsedUnits(Date earlierTime, Date laterTime, TimeUnit unit) {
        if (earlierTime == null || laterTime == null) {
            return 0;
        }
        
        long diffInMillisec = laterTime.getTime() - earlierTime.getTime();
        
        return unit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Rebuilds all seven lists from the table, ordered by Sort ascending, after first deleting any
     * rows with SID "53". Rows with a null SID or a null FunctionCode are skipped, and codes other
     * than A to E are ignored. The cursor, database and helper are closed before it returns true.
     */
    private boolean loadFavorites() {
        
        dbHelper = new DatabaseHelper(this);
        
        dbHelper.openFaDatabase();
        favoriteLists = new ArrayList[7];
        favoriteLists[0] = new ArrayList<String>();
        favoriteLists[1] = new ArrayList<String>();
        favoriteLists[2] = new ArrayList<String>();
        favoriteLists[3] = new ArrayList<String>();
        favoriteLists[4] = new ArrayList<String>();
        favoriteLists[5] = new ArrayList<String>();
        favoriteLists[6] = new ArrayList<String>();

        SQLiteDatabase aCdb = dbHelper.faDb;


        try {
            aCdb.delete("MyFavrotes", "SID = ? ", new String[]{"53"});
        }catch (Exception ex) {
            Log.e("removemfavorite", ex.toString());
        }

        String	query = "MyFavrotes";
        String[]	columns = { "SID","FunctionCode","Sort" };
        String	where = "";
        String[]	whereCondition = null;
        String	groupBy = null;
        String	having = null;
        String	orderBy = "Sort"+"  ASC";
        Cursor	result = aCdb.query(query, columns, where, whereCondition, groupBy, having, orderBy);

        while(result.moveToNext()){
            // The array size follows the query's three columns: SID, FunctionCode, Sort.
            CharSequence[] record = new CharSequence[result.getColumnCount()];

            if(result.getCount()!=0) {
                for(int i = 0 ; i < result.getColumnCount() ; i++){
                    record[i] = result.getString(i);
                }
            }

            if(null==record[1])
                continue;
            if(null==record[0])
                continue;

            if(record[1].toString().trim().equals("A")){
                favoriteLists[1].add(record[0].toString());
            }
            if(record[1].toString().trim().equals("B")){
                favoriteLists[2].add(record[0].toString());
            }
            if(record[1].toString().trim().equals("C")) {
                favoriteLists[3].add(record[0].toString());
            }
            if(record[1].toString().trim().equals("D")){
                favoriteLists[4].add(record[0].toString());
            }
            if(record[1].toString().trim().equals("E")) {
                favoriteLists[5].add(record[0].toString());
            }

        }

        result.close();


        aCdb.close();
        dbHelper.closeFaDb();
        return true;
    }

    /**
     * Inserts a kind-A row and appends the id to the cached list only when the returned row id is
     * positive; insert returns -1 on failure. Nothing here checks for an existing row, so a
     * successful repeat insert appends the id again.
     */
    public boolean addFavorite(String staid){
        if (favoriteLists == null || favoriteLists[0] == null) {
            loadFavorites();
        }
        boolean blResult = false;


        dbHelper.openFaDatabase();
        SQLiteDatabase aDb = dbHelper.faDb;

        ContentValues values = new ContentValues();

        values.put("SID", staid);
        values.put("FunctionCode", "A");
        Time insertTime = new Time();
        insertTime.setToNow();
        values.put("InsertTime",insertTime.toString());
        long ai = aDb.insert("MyFavrotes", null, values);
        aDb.close();
        dbHelper.closeFaDb();
        if(ai>0){
            favoriteLists[1].add(staid);
            blResult = true;
        }

        return blResult;

    }
    /**
     * Acts only on ids that isFavorite finds in kind A, and deletes their kind-A rows. It returns
     * true whenever the id was a favourite, even if no row was deleted. ArrayList.remove(Object)
     * drops only the first matching entry.
     */
    public boolean removeFavorite(String staid){

        if (favoriteLists == null || favoriteLists[0] == null) {
            loadFavorites();
        }
        boolean blResult = false;
        if(isFavorite(staid)){

            dbHelper.openFaDatabase();
            SQLiteDatabase aBdb = dbHelper.faDb;
            String	table = "MyFavrotes";
            String	whereClause = "SID = ? AND FunctionCode = ?";
            String[]	whereArgs = new String[] { staid , "A" };
            int number = aBdb.delete(table, whereClause, whereArgs);
            aBdb.close();
            dbHelper.closeFaDb();

            if(number>0)
            favoriteLists[1].remove(staid);

            blResult = true;

        }

        return blResult;

    }

    /**
     * Maps station codes to the SID of the station that carries them.
     */
    public HashMap<String, String> getStationCodeToSid() {
        List<STMAP> stations = getAllStations();
        HashMap<String, String> returnHash = new HashMap<String, String> ();

        for(STMAP aStation: stations) {
            String code2SID = returnHash.get(aStation.getSID());
            if (code2SID == null) {
                returnHash.put(aStation.getSTCode(), aStation.getSID());
            }
        }
        return returnHash;
    }

    /**
     * Groups all station codes under each SID with a nested scan, so the cost grows with the
     * square of the list size. Codes come out in the sorted order of getAllStations: a SID with
     * codes "R10" and "BL12" maps to ["BL12", "R10"].
     */
    public HashMap<String, ArrayList<String>> getSidToStationCodes() {
        List<STMAP> stations = getAllStations();
        HashMap<String, ArrayList<String>> returnHash = new HashMap<String, ArrayList<String>> ();

        for(STMAP aStation: stations) {
            ArrayList<String> ar = returnHash.get(aStation.getSID());

            if (ar == null) {
                ArrayList<String> strArray = new ArrayList<String>();
                for (STMAP ms: stations) {
                    if(aStation.getSID().equals(ms.getSID())) {
                        strArray.add(ms.getSTCode());
                    }
                }
                returnHash.put(aStation.getSID(), strArray);
            }
        }

        return returnHash;
    }

    /**
     * For each SID, keeps the name of its first station in code order.
     */
    public HashMap<String, String> getSidToStationName() {
        List<STMAP> stations = getAllStations();
        HashMap<String, String> returnHash = new HashMap<String, String> ();

        for(STMAP aStation: stations) {
            String code2Name = returnHash.get(aStation.getSID());

            if (code2Name == null) {
                returnHash.put(aStation.getSID(), aStation.getStation_Name());
            }
        }

        return returnHash;
    }


    /**
     * Reads the fresh MetroUi list instead of the cache, keeps the first SID seen for each name,
     * and maps every name containing "板橋" to "082".
     */
    public HashMap<String, String> getStationNameToSid() {
        List<STMAP> stations = MetroUi.Companion.getAllStations();
        HashMap<String, String> returnHash = new HashMap<String, String>();

        for(STMAP aStation: stations) {
            String code2Name = returnHash.get(aStation.getStation_Name());

            if (code2Name == null) {
                if (aStation.getStation_Name().contains("板橋")) {
                    returnHash.put(aStation.getStation_Name(), "082");
                } else {
                    returnHash.put(aStation.getStation_Name(), aStation.getSID());
                }
            }
        }
        return returnHash;
    }


    
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here because this runs before onCreate, so classes in secondary
        // dex files can load at startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    
    /**
     * Only index 0 is written, so an empty list throws IndexOutOfBoundsException. The method
     * otherwise always returns true.
     */
    public boolean saveSndItems(ArrayList<StationNotification> arrayList) {
        SharedPreferences sharedPreferences = getSharedPreferences("StationSNDItems", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        
        String json;
        for(int i = 0; i < 1; i++) {  //only the first item is stored
            json = gson.toJson(arrayList.get(i));
            prefsEditor.putString("arraySND" + i, json);
        }
        prefsEditor.apply();
        
        return true;
    }
    
    /**
     * Returns an empty list when nothing is saved, and otherwise the single stored item.
     */
    public ArrayList<StationNotification> getSndItems() {
        
        ArrayList<StationNotification> arrayList = new ArrayList<StationNotification>();
        
        SharedPreferences sharedPreferences = getSharedPreferences("StationSNDItems", MODE_PRIVATE);
        Gson gson = new Gson();
        
        String json;
        StationNotification sni;
        for(int i = 0; i < 1; i++) {   //only the first item is stored
            json = sharedPreferences.getString("arraySND" + i, "");
            if(json!= null && json.length() > 0 )
            {
                sni = gson.fromJson(json, StationNotification.class);
                arrayList.add(sni);
            }
        }
        
        return arrayList;
    }

    private com.google.android.gms.analytics.Tracker tracker;

    /** The screen-view tracker the older screens report to, made on first use. */
    public synchronized com.google.android.gms.analytics.Tracker getTracker() {
        // Synchronized, so two first calls made at the same time still create just one tracker.
        if (tracker == null) {
            tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return tracker;
    }
}

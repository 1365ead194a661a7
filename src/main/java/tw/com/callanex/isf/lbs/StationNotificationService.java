package tw.com.callanex.isf.lbs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import tw.com.callanex.isf.ticket.Station;
import app.route.StationExit;

import app.util.LocationUtils;
import app.util.LogSender;
import app.util.AppUtils2;
import app.util.NotificationChannels;

import org.altbeacon.beacon.RangeNotifier;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;

import station.StationNotification;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.BeaconEvent;
import tw.com.callanex.isf.Entity.GPSEvent;
import tw.com.callanex.isf.Entity.LocationEvent;
import tw.com.callanex.isf.Entity.TRTCBeacon;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.DatabaseHelper;
import tw.com.callanex.isf.util.GeoPoint;

public class StationNotificationService extends Service implements RangeNotifier, LocationListener {
    /**
     * Stays true until the location task sees its first non-null event; while it is true and no
     * event exists, that tick only resets currentScheduleId.
     */
    public boolean firstRun = true;
    public LocalBinder binder = new LocalBinder();
    /**
     * Set by onStationUpdate to the next transfer stop, or to the destination after the last one;
     * the STOP_BUZZSOUND_ACTION receiver passes it back into onStationUpdate.
     */
    static Station nextTransferStation;
    public Station fromStation = null;
    /**
     * Filled by startRoute from the route query; after startRoute runs, routeStations holds every
     * stop from the start station to the destination, in order, with transferMemo copied onto the
     * stops that have one.
     */
    ArrayList<Station> routeStations = null;
    ArrayList<Station> transferStations = null;
    /**
     * Holds the station just before each route stop that carries a transferMemo, plus the
     * second-to-last route stop; the transfer task schedules a notice whenever it reaches one of
     * these.
     */
    ArrayList<Station> transferPoints = null;
    /**
     * The location task proceeds only when the current time is greater than this value; it stays
     * -1 here, so every tick passes the check.
     */
    long nextCheckTime = -1;
    Station currentStation = null;
    ArrayList<StationNotification> schedules = null;
    int tripId = 0;
    private static Station destinationStation;
    private static boolean hasTransfers;
    private Timer transferTimer;
    private Timer locationTimer;
    private TimerTask transferTask;
    private TimerTask locationTask;
    private Context context;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Used both as the id of the foreground beacon-scan notification and by cancelNotification;
     * per-event notices get time-based ids from currentTimeCode instead.
     */
    private int notificationId = 5438;
    private HashMap<Integer, TRTCBeacon> beaconStations;
    private BroadcastReceiver stationReceiver;
    MyFavoriteState favoriteState;
    IntentFilter intentFilter;
    long lastStopTime;
    /**
     * passedStations and handledStations are nulled by startRoute and then created empty by
     * startTransferMonitoring, so the transfer task can assume both lists are non-null.
     */
    ArrayList<Station> passedStations = null;
    ArrayList<Station> handledStations = null;
    BeaconManager beaconManager;
    LocationManager locationManager;
    GeoPoint currentPoint;
    Location currentLocation;
    String currentScheduleId;
    GregorianCalendar calendar;
    /**
     * lastBeaconEvent and gpsEvent are static and hold only the latest reading;
     * chooseLocationEvent compares their dates to decide which one to trust.
     */
    private static BeaconEvent lastBeaconEvent;
    private static GPSEvent gpsEvent;
    /**
     * The single notice waiting to fire; its time field is the epoch millisecond after which the
     * transfer task sends it, and it is nulled again once sent.
     */
    PushNotiStation pendingNotice;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Counts consecutive transfer ticks that had neither a station nor a pending notice; it is
     * reset to 0 whenever an event supplies a station.
     */
    int missingCount = 0;
    /**
     * Set by chooseLocationEvent to mark whether the chosen event came from a beacon or from GPS,
     * and appended to the log line for each reached station.
     */
    private String sourceLabel = "";
    /**
     * sendNotice does nothing while this is false; resetState and the arrival branch of
     * onStationUpdate clear it, and every receiver action sets it back to true.
     */
    private boolean armed = true;
    /**
     * transferActive and locationActive gate the two timer tasks, so a task that is still
     * scheduled does no work once its flag has been cleared.
     */
    private boolean transferActive = false;
    private boolean locationActive = false;

    /**
     * Cancels the fixed id 9999 and every id kept in the "NotiID" preferences as a
     * semicolon-separated list, then empties that list. For example, "12;34;" cancels 12 and 34,
     * and the empty pieces that split leaves are skipped. Every other piece must parse as an int.
     */
    public void clearNotifications() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(9999);
        SharedPreferences sf = getSharedPreferences("NotiID", Context.MODE_PRIVATE);
        String ids = sf.getString("IDs", "");
        String[] ss = ids.split(";");
        for (String s : ss) {
            if (s.equals("")) continue;
            int idx = Integer.parseInt(s);
            notificationManager.cancel(idx);
        }
        sf.edit().putString("IDs", "").apply();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding starts the whole trip cycle, and the order matters: the trip state is cleared
        // and a beacon event is seeded before initialize registers the receiver and channels, and
        // only then does the location timer start.
        Log.d("StnNotifService","OnBind");
        if(context ==null){context = getApplicationContext();}
        // Any failure while requesting GPS updates is ignored, so binding still goes on with
        // beacons and cached fixes only.
        try {
            startLocationUpdates();
        } catch (Exception e) {
        }
        clearState();
        // The seeded event is dated at the epoch, so when it is the only event it is far past the
        // 30-second limit in chooseLocationEvent and yields no location. The first ranging
        // callback replaces it.
        lastBeaconEvent = new BeaconEvent(null,new Date(0),null);
        initialize();
        startLocationMonitoring();
        return this.binder;
    }


    /**
     * Removes only the notification with notificationId, which is the foreground scan
     * notification; per-event notices keep their time-based ids.
     */
    private void cancelNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Uses routeStations.contains, so membership depends on Station.equals. There is one fixed
     * exception: a route that contains all of 123, 209 and 210 while the current station is 083
     * counts as on route. Any other miss is logged to the UI with the station's name.
     */
    private boolean isOnRoute() {
        Boolean result = routeStations.contains(currentStation);
        if(routeStations.contains(Station.fromId("123")) && routeStations.contains(Station.fromId("209")) && routeStations.contains(Station.fromId("210")) && currentStation.id.equals("083"))
        {
            return true;
        }
        else {
            if(!result)broadcastLog("偵測到偏離:"+currentStation.name);
            return result;
        }
    }

    /**
     * Compares ids only: the result is true when the last entry in passedStations has the same id
     * as the given station, and false for an empty list. When the ids differ, both are written to
     * the UI log.
     */
    private boolean isLastPassed(Station currentStation) {
        boolean result = false;
        int StationsCnt = this.passedStations.size();
        if(StationsCnt!=0 && !passedStations.get(StationsCnt-1).id.equals(currentStation.id))
        {
            broadcastLog("歷史最後站:"+passedStations.get(StationsCnt-1).id+"，目前:"+currentStation.id);
        }
        if(StationsCnt!=0 && passedStations.get(StationsCnt-1).id.equals(currentStation.id))
        {
            result=true;
        }
        return result;
    }

    /**
     * Keeps the entries that are enabled and not marked as schedule whose destination id differs
     * from the current station's id, so a trip whose destination is where the rider already stands
     * is dropped. Every kept candidate must have a non-null destStation.
     */
    private ArrayList<StationNotification> filterSchedules(ArrayList<StationNotification> totalSchedules,Station currentStation){
        ArrayList<StationNotification> onoffSchedules = new ArrayList<StationNotification>();
        String sid = "";
        if(currentStation!=null)
        {
            sid = currentStation.id;
        }
        for(StationNotification stn : totalSchedules){
            if (stn.enable && !stn.schedule && !stn.destStation.id.equals(sid)) {
                onoffSchedules.add(stn);
            }
        }
        return onoffSchedules;
    }

    @SuppressLint("WrongConstant")
    private NotificationCompat.Builder buildNotification(String cId,String title ,String contentText){

        Intent notificationIntent = new Intent(this, StationNotificationActivity.class);

        PendingIntent contentIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent  = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            contentIntent  = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        }
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(contentText);
        notificationStyle.setBigContentTitle(title);
        NotificationCompat.Builder n  = new NotificationCompat.Builder(this.context, cId)
                .setContentTitle(title)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOngoing(false)
                .setVibrate(new long[]{100, 200, 300})
                .setContentText(contentText)
                .setStyle(notificationStyle);
        return n;
    }


    /**
     * Returns the last GPS fix only when its reported accuracy radius is under 50 metres. For
     * example, a 35 m fix is returned and an 80 m fix gives null. If getLastLocation throws, loc
     * is still null and null is returned.
     */
    private Location getAccurateLocation() {
        Location loc = null;
        try {
            loc = LocationUtils.getLastLocation(LocationManager.GPS_PROVIDER, getLocationManager(), this, 0, 0);
            if (loc == null)
                return null;
            if (Float.valueOf(loc.getAccuracy()) < 50 ) {
                return loc;
            } else {
                return null;
            }
        } catch (Exception e) {
        }
        return loc;
    }

    public static GPSEvent getLastGpsEvent() {
        return gpsEvent;
    }

    /**
     * Reads exit coordinates for rows whose SID compares at or below '213' as text, and converts
     * degrees to integer microdegrees for GeoPoint. For example, 25.0330 becomes 25033000. The
     * main database is closed before returning, and the cursor is closed in finally.
     */
    private List<StationExit> loadExitStations() {
        DatabaseHelper dbManager = new DatabaseHelper(context.getApplicationContext());
        dbManager.openMainDatabase();
        SQLiteDatabase db = dbManager.mainDb;
        ArrayList<StationExit> list = new ArrayList();
        Cursor cursor = db.query("ExitInfo", new String[]{"SID", "ExitNo", "Latitude", "Longitude"}, "SID<='213'", null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Station stn = Station.fromId(cursor.getString(0));
                String pt = cursor.getString(1);
                double latdb = cursor.getDouble(2);
                double lngdb = cursor.getDouble(3);
                GeoPoint geoPoint = new GeoPoint((int) (latdb * 1e6), (int) (lngdb * 1e6));
                list.add(new StationExit(stn, geoPoint, pt));
            }
            dbManager.closeMainDb();
            return list;
        } finally {
            // Wrapping the cursor in a singleton list and reading it back makes this a plain null
            // check on the cursor.
            if (Collections.singletonList(cursor).get(0) != null) {
                cursor.close();
            }
        }
    }


    /**
     * A value object for one scheduled notice: the station where it was scheduled, the transfer
     * memo, the fire time in epoch milliseconds, and the target station's id and name. Its equals
     * and hashCode cover all five fields.
     */
    public class PushNotiStation {
    public String currentStationId;
    public long time;
    public String transMemo;
    public String tempSid;
    public String tempSName;


        public PushNotiStation(String currentStationId, String transMemo, long time, String tempSid, String tempSName){
            this.currentStationId = currentStationId;
            this.time = time;
            // transMemo must be non-null because replace is called on it. One exact memo text is
            // rewritten to another before it is stored.
            this.transMemo = transMemo.replace("新埔民生,6號環狀線（站外轉乘）","新埔民生,5號板南線（站外轉乘）");
            this.tempSid = tempSid;
            this.tempSName = tempSName;
        }

        protected boolean canEqual(Object o){
            return o instanceof PushNotiStation;
        }

        @Override
        public boolean equals(Object o){
            if (o == this) return true;
            if (!(o instanceof PushNotiStation)) return false;
            PushNotiStation other = (PushNotiStation) o;
            // canEqual lets a subclass refuse equality with a plain PushNotiStation, so equals
            // stays symmetric.
            if (!other.canEqual(this)) return false;
            if (this.getTime() != other.getTime()) return false;
            final Object this$a =this.getCurrentStationId();
            final Object other$a =other.getCurrentStationId();
            if (this$a == null ? other$a != null : !this$a.equals(other$a)) return false;
            final Object this$b =this.getTransMemo();
            final Object other$b =other.getTransMemo();
            if(this$b == null ? other$b !=null : !this$b.equals(other$b)) return false;
            final Object this$d =this.getTempSid();
            final Object other$d =other.getTempSid();
            if(this$d == null ? other$d !=null : !this$d.equals(other$d)) return false;
            final Object this$e =this.getTempSName();
            final Object other$e =other.getTempSName();
            if(this$e == null ? other$e !=null : !this$e.equals(other$e)) return false;
            return true;
        }

        public String getCurrentStationId(){
            return this.currentStationId;
        }

        public String getTransMemo(){
            return this.transMemo;
        }

        public long getTime(){
            return this.time;
        }

        public String getTempSid(){
            return this.tempSid;
        }

        public String getTempSName(){
            return this.tempSName;
        }

        @Override
        public int hashCode(){
            final long PUSH_TIME = this.getTime();
            final int PRIME = 59;
            int result = 1;
            // Folds the 64-bit time into 32 bits by XOR-ing its high half into its low half, the
            // same way Long.hashCode does. Each null field below contributes 43.
            result = result*PRIME + (int)(PUSH_TIME ^ (PUSH_TIME>>>32));
            final Object  STATION = this.getCurrentStationId();
            result = result*PRIME + (STATION ==null? 43 : STATION.hashCode());
            final Object MEMO =  this.getTransMemo();
            result = result*PRIME + (MEMO ==null? 43 : MEMO.hashCode());
            final Object STATION_ID = this.getTempSid();
            result = result*PRIME + (STATION_ID ==null? 43 : STATION_ID.hashCode());
            final Object STATION_NAME = this.getTempSName();
            result = result*PRIME + (STATION_NAME ==null? 43 : STATION_NAME.hashCode());
            return result;
        }

        @Override
        public String toString(){
            return "StationNotificationService.PushNotiStation(Push_CurrentStationID=" +this.getCurrentStationId()+
                    ", Push_TransMemo="+ this.getTransMemo()+
                    ", Push_Time="+this.getTime()+
                    ", Push_TempSID="+this.getTempSid()+
                    ", Push_TempSName="+this.getTempSName()+")";
        }

    }


    /**
     * Formats an epoch-millisecond value as HH:mm:ss in the default time zone for UI log lines. It
     * reuses the shared calendar and timeFormat fields, so calls from different threads share that
     * state.
     */
    private String formatTime(long millisec){
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millisec);
        return timeFormat.format(calendar.getTime());
    }

    private void showNotification(NotificationCompat.Builder n) {
        Notification notification = n.build();
        // The id is the 12-hour hhmmss clock parsed as an int, so two notices posted in the same
        // second share an id and the later one replaces the earlier. The ids also repeat every
        // twelve hours.
        int idx = Integer.parseInt(currentTimeCode());
        notificationManager.notify(idx, notification);
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beaconsInRange, Region region) {
        // Maps the ranged beacons to stations and keeps the station seen most often as the latest
        // beacon event, stamped with the current time. An empty range, or one whose beacons map to
        // no station, sets lastBeaconEvent to null.
        if(beaconsInRange.size()>0)
        {
            Log.d("StnNotifService", "偵測到beacon，共"+beaconsInRange.size()+"個");
            Beacon[] beaconLst = beaconsInRange.toArray(new Beacon[beaconsInRange.size()]);
            Object[] beaconStation = pickBestStation(toStations(beaconLst));
            if(beaconStation !=null && beaconStation[0] !=null)
            {
                Log.d("StnNotifService", "Beacon[0]-"+((Station)beaconStation[0]).id +"-"+((Station)beaconStation[0]).name);
                lastBeaconEvent = new BeaconEvent((Station) beaconStation[0], new Date(), beaconLst);
            }else {lastBeaconEvent=null;}
        }else {lastBeaconEvent=null;}
    }

    private Boolean isLocationAndBluetoothEnabled() {
        // Requires both the GPS provider and the default Bluetooth adapter to be enabled.
        boolean locServiceOn = getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Boolean allOn = (locServiceOn && mBluetoothAdapter.isEnabled());
        return allOn;
    }
    /**
     * Called from the STOP_BUZZSOUND_ACTION receiver with the current station and
     * nextTransferStation. getTransferStation returns null for a null departStn, and the && chain
     * tests departStn first, so transStn.id is read only when departStn is non-null.
     * destinationStation must be set. Example: with transferStations [A, B], nextTransStn A moves
     * the target to B, and B, being the last, moves it to the destination.
     */
    private void onStationUpdate(Station departStn,Station nextTransStn) {

        Station transStn = getTransferStation(departStn, destinationStation);    // 目前轉乘站
        if ((departStn!=null && nextTransStn!=null) &&
                (!nextTransStn.id.equals(destinationStation.id) && !transStn.id.equals(departStn.id))) {     // 還沒到下車站
            if (hasTransfers) {
                int currentTransStnIndex = transferStations.indexOf(nextTransStn);
                if (currentTransStnIndex >= 0) {
                    if (transferStations.size() - 1 == currentTransStnIndex) {
                        nextTransferStation = destinationStation;
                    } else {
                        nextTransferStation = transferStations.get(currentTransStnIndex + 1);
                    }
                } else {
                    Log.d("StnNotifService","currentTransStnIndex < 0!!!");
                }
            } else {
                nextTransferStation = destinationStation;
            }
            currentStation = nextTransStn;
            transferActive = true;
        } else {  // 即將到達目的站
            // Either station missing means the position is unknown: the transfer timer is left
            // active and a "detecting, please wait" notice is posted.
            if(departStn==null || nextTransStn==null){
                transferActive = true;
               sendNotice("Empty","",null);
            }else {
                // Reached the destination or its final transfer point: disarm first so no later
                // notice fires, then drop the foreground notification and tear everything down
                // through resetState.
                armed = false;
                cancelNotification();
                hasTransfers = true;
                resetState();
            }
        }
    }

    /**
     * Stops both timers and the foreground scanning, then clears the first schedule entry, saves
     * it and broadcasts CLOSESERVICE. This service's own receiver handles that broadcast by
     * calling resetState again; by then the entry is disabled, so the second pass does not
     * broadcast again. schedules must be non-empty whenever it is non-null.
     */
    private void resetState() {
        stopAllTracking();
        if (this.schedules!=null && schedules.get(0).enable) {
            schedules.get(0).enable = false;
            schedules.get(0).destStation= null;
            schedules.get(0).desc = "";
            schedules.get(0).startTime=0;
            favoriteState = (MyFavoriteState) getApplication();
            favoriteState.saveSndItems(schedules);
            final Intent closeIntent=new Intent();
            closeIntent.setAction("CLOSESERVICE");
            sendBroadcast(closeIntent);
        }
        armed = false;
    }

    /**
     * Forgets the route and destination so the next location tick starts a new trip; hasTransfers,
     * the timers and the event fields are left as they are.
     */
    private void clearState() {
        routeStations = null;
        transferStations = null;
        destinationStation = null;
        nextTransferStation = null;
        currentStation = null;
        firstRun = true;
    }

    /**
     * When both events exist, a beacon newer than the GPS fix wins. Otherwise GPS is used if its
     * accuracy is under 50 m and it is under 30 s old, and the beacon is used as a fallback if it
     * saw any beacons. A lone event must be under 30 s old (1000*60*0.5 = 30000 ms). Example: a
     * beacon seen 10 s ago and a 20 m GPS fix from 2 s ago give GPS.
     */
    public LocationEvent chooseLocationEvent()
    {
        BeaconEvent be = getBeaconEvent();
        GPSEvent ge =getLastGpsEvent();
        sourceLabel = "";
        LocationEvent vce = null;
        Date nowdt = new Date();
        if(be!=null && ge !=null)
        {
            long gt = (nowdt.getTime()-ge.getMEventDate().getTime())/1000;  // GPS Event DateTime
            long bt = (nowdt.getTime()-be.getMEventDate().getTime())/1000;  // Beacon Event DateTime
            if (be.getMEventDate().getTime() > ge.getMEventDate().getTime() ) {
                vce = be;
                sourceLabel ="【B】";
            }else if(ge.getGpsAccuracy()<50 && gt<30)
            {
                vce = ge;
                sourceLabel ="【G】";
            }else if(be.getBeaconCount()>0)
            {
                vce = be;
                sourceLabel ="【B】";
            }
        }
        else if(ge !=null)   //GPS Event取得
        {
            long gt = (nowdt.getTime()-ge.getMEventDate().getTime());   //GPS Event Datetime與目前時間差距 超過30秒即視為過時
            if(gt<(1000*60*0.5)){
                vce = ge;
                sourceLabel ="【G】";
            }
        }
        else if(be !=null)
        {
            long bt = (nowdt.getTime()-be.getMEventDate().getTime());  //beacon Event Datetime與目前時間差距 超過30秒即不可用
            if(bt<(1000*60*0.5)){
                vce = be;
                sourceLabel ="【B】";
            }
        }
        return vce;
    }

    public BeaconEvent getBeaconEvent() {
        return lastBeaconEvent;
    }

    /**
     * Returns the station itself when it is the destination. Otherwise field 8 of the route query
     * is split on "-": with two entries the current station is returned, and with more the
     * second-to-last entry. Example: "A-B-C-D" gives C. destinationStation must be non-null.
     */
    public Station getTransferStation(Station currentStation, Station destinationStation) {
        if(currentStation !=null)
        {
            if (currentStation.id.equals(destinationStation.id)) {
                return currentStation;
            } else {
                String routeStr = AppUtils2.queryRoute(currentStation, destinationStation, 1, false, context)[8].toString();
                String[] routes = routeStr.split("-");
                return (routes.length == 2) ? Station.fromId(currentStation.id) : Station.fromId(routes[routes.length - 2]);
            }
        }else{
            return null;
        }
    }

    /**
     * Created lazily and cached, so later calls reuse the same system LocationManager.
     */
    public LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }

    /**
     * Duplicate stations are counted together, and the station with the highest count is picked,
     * the earliest one on a tie. The second element is always -1. A null or empty list gives null.
     */
    public Object[] pickBestStation(ArrayList<Station> stations) {
        Object[] best = null;
        if (stations != null && stations.size() > 0) {
            ArrayList<Station> stationList = new ArrayList();
            ArrayList<Integer> countList = new ArrayList();
            for (Station station : stations) {
                if (stationList.contains(station)) {
                    int index = stationList.indexOf(station);
                    countList.set(index, countList.get(index) + 1);
                } else {
                    stationList.add(station);
                    countList.add(1);
                }
            }
            int bestIndex = -1;
            int bestCount = -1;
            for (Integer count : countList) {
                if (count.intValue() > bestCount) {
                    bestCount = count.intValue();
                    bestIndex = countList.indexOf(count);
                }
            }
            if (bestIndex >= 0) {
                best = new Object[]{stationList.get(bestIndex), Integer.valueOf(-1)};
            }
        }
        return best;
    }

    /**
     * Passes fields 8 and 7 of the route query to parseRouteStations. It returns null when either
     * station is null or the query returns nothing, and startRoute then needs a list of at least
     * two stations.
     */
    public ArrayList<Station> getRouteStations(Station beginStation, Station endStation) {
        ArrayList<Station> routes = null;
        if(beginStation!=null&&endStation!=null)
        {
            CharSequence[] currentRoute = AppUtils2.queryRoute(beginStation, endStation, 1, false, context);
            if (currentRoute != null && currentRoute.length > 0) {
                String d2 = currentRoute[7].toString();
                String ed = currentRoute[8].toString();
                String d2sn = currentRoute[10].toString();
                String edsn = currentRoute[11].toString();
                return AppUtils2.parseRouteStations(ed, d2);
            }
        }
        return routes;
    }

    /**
     * Returns 0 for the same station; otherwise field 4 of the route query is parsed as an int,
     * and a non-numeric field makes parseInt throw.
     */
    public int getTravelSeconds(Station beginStation, Station endStation) {
        if (beginStation.id.equals(endStation.id)) {
            return 0;
        }
        CharSequence[] a2Route = AppUtils2.queryRoute(beginStation, endStation, 1, false, context);
        return Integer.parseInt(a2Route[4].toString());
    }

    /**
     * The beacon table is loaded from the database on first use and cached; keys are the beacon
     * row ids built by loadBeaconStations.
     */
    public Station getBeaconStation(Integer bcnKey) {
        if (beaconStations == null) {
            beaconStations = loadBeaconStations();
        }
        TRTCBeacon tb = beaconStations.get(bcnKey);
        return tb != null ? tb.getStation() : null;
    }


    /**
     * The value from getTravelSeconds is multiplied by 1000 as seconds and added to the current
     * time. Example: 180 gives now plus 180000 ms.
     */
    private long estimateArrivalTime(Station currentStation, Station targetStation) {
        int minutes = getTravelSeconds(currentStation, targetStation);
        return System.currentTimeMillis() + (minutes * 1000);
    }

    /**
     * Keys each beacon by its second and third identifiers and skips beacons with no station. It
     * returns null rather than an empty list when nothing matches, which pickBestStation also
     * turns into null. The second lookup is served from the cached map.
     */
    public ArrayList<Station> toStations(Beacon[] beacons) {


        if (beacons != null && beacons.length > 0) {
            ArrayList<Station> stationList = new ArrayList<Station>();
            for (Beacon bcn : beacons) {
                Integer beaconKey = AppUtils2.toBeaconKey(bcn.getId2().toString(), bcn.getId3().toString());
                if (getBeaconStation(beaconKey) != null) {
                    stationList.add(getBeaconStation(beaconKey));
                }
            }
            return (stationList.size() > 0) ? stationList : null;
        }
        return null;
    }

    /**
     * Field 10 of the route query lists the station codes joined by "-", and field 11 lists
     * matching "name,memo" texts joined by "=>". Each text that starts with its station's name
     * becomes that station's memo, minus the "name," prefix. The first and last entries, the start
     * and the destination, are then removed. Example: "A-X-D" with "A,… => X,L2 => D" gives [X]
     * with memo L2. Field 11 must not have more parts than field 10.
     */
    public ArrayList<Station> getTransferStations(Station beginStation, Station endStation) {
        ArrayList<Station> transStationList = new ArrayList<Station>();
        if (beginStation != null && endStation != null) {
            if (beginStation.id.equals(endStation.id)) {
                return transStationList;
            }
            CharSequence[] currentRoute = AppUtils2.queryRoute(beginStation, endStation, 1, false, context);
            String[] d2Sub = currentRoute[10].toString().split("-");
            String[] d2SubNames = currentRoute[11].toString().split("=>");
            if (d2Sub != null && d2Sub.length > 0) {
                for (String code : d2Sub) {
                    transStationList.add(Station.fromId(code));
                }
            }

            for (int i = 0; i < d2SubNames.length; i++) {
                Station station = transStationList.get(i);
                if (d2SubNames[i].trim().indexOf(station.name) == 0) {
                    station.transferMemo = d2SubNames[i].trim().replace(station.name + ",", "");
                    transStationList.set(i, station);
                }
            }
            if (transStationList.size() > 0) {
                transStationList.remove(transStationList.size() - 1);
                transStationList.remove(0);
            }
        }
        return transStationList;
    }

    /**
     * Scans in foreground mode for 3 s with 5 s gaps and treats a region as exited after 5 s
     * without sightings. The fast variant differs only in its 3 s exit period.
     */
    public void configureBeaconScanning() {
        beaconManager = BeaconManager.getInstanceForApplication(this);
        beaconManager.setBackgroundMode(false);
        registerBeaconListener(beaconManager, this);
        BeaconManager.setRegionExitPeriod((long) 5000);
        beaconManager.setBackgroundScanPeriod((long) 3000);
        beaconManager.setBackgroundBetweenScanPeriod((long) 5000);
        beaconManager.setForegroundScanPeriod((long) 3000);
        beaconManager.setForegroundBetweenScanPeriod((long) 5000);

    }

    /**
     * Builds the six-second location task. It refreshes the GPS event, reloads the schedules and
     * picks an event. When exactly one schedule remains after filtering, that schedule sets the
     * destination, hasTransfers, fromStation and the schedule id. With several candidates and no
     * destination yet, none is chosen on that tick.
     */
    public void createLocationTask() {
        locationTask = new TimerTask() {
            @Override
            public void run() {
                if(locationActive)
                {
                    if (System.currentTimeMillis() > nextCheckTime) {
                        initLocation();
                        favoriteState = (MyFavoriteState) getApplication();
                        schedules = favoriteState.getSndItems();
                        LocationEvent vce = chooseLocationEvent();  //優先引用定位success的beacon當作定位資訊
                        if (vce == null && firstRun) {
                            Log.i("StationNotiService", "下車定位event 空值");
                            currentScheduleId = "";
                        } else {
                            firstRun = false;
                            // This local hides the field of the same name; the field is updated
                            // only when a station was found, through the qualified assignment
                            // below.
                            Station currentStation = null;
                            if (vce != null && vce.getMEventStation() != null) {
                                currentStation = vce.getMEventStation();
                            }
                            ArrayList<StationNotification> onSchedules = filterSchedules(schedules, currentStation);
                            if (onSchedules.size() > 1 && destinationStation == null) {
                                ArrayList<String> titles = new ArrayList<String>();
                                for (StationNotification stn : onSchedules) {
                                    titles.add(stn.destStation.name);
                                }
                            } else if (onSchedules.size() == 1) {
                                destinationStation = onSchedules.get(0).destStation;
                                hasTransfers = onSchedules.get(0).showTransfer;
                                fromStation = currentStation;
                                currentScheduleId = Integer.toString((onSchedules.get(0).stationId));
                            }
                            if (currentStation != null) {
                                StationNotificationService.this.currentStation = currentStation;
                            }
                        }
                        // startRoute also needs currentStation to be set, so a destination with no
                        // known position only repeats this check on the next tick.
                        if (destinationStation != null) {
                            startRoute();
                        }
                    }
                }
            }
        };
    }

    /**
     * Copies each transfer station's memo onto the route stop with the same id, then collects the
     * stops just before those stops, plus the second-to-last stop, as transferPoints. Example:
     * route [S0, S1, T, S3, D] with a memo on T gives [S1, S3]. The route must have at least two
     * stations.
     */
    public void startRoute() {
        if (currentStation != null && destinationStation != null) {
            clearNotifications();
            handledStations = null;
            passedStations = null;
            routeStations = getRouteStations(currentStation, destinationStation);  //beginStation 到endStation的所有站
            transferStations = getTransferStations(currentStation, destinationStation); //beginStation 到endStation的所有轉乘站code
            int rCnt = routeStations.size();
            int tCnt = transferStations.size();
            for (int k = 0; k < rCnt; k++) {
                for (int l = 0; l < tCnt; l++) {
                    if (routeStations.get(k).id.equals(transferStations.get(l).id)) {
                        routeStations.get(k).transferMemo = transferStations.get(l).transferMemo;
                    }
                }
            }
            transferPoints = new ArrayList();
            for (int g = 0; g < rCnt; g++) {
                if (routeStations.get(g).transferMemo != null) {
                    if (g != 0) {
                        transferPoints.add(routeStations.get(g - 1));
                    } else {
                        transferPoints.add(routeStations.get(0));
                    }
                }
            }
            if (!transferPoints.contains(routeStations.get(rCnt - 2))) {
                transferPoints.add(routeStations.get(rCnt - 2));
            }
            schedules.get(0).showTransfer = (transferStations.size() > 0);
            schedules.get(0).hasTransfer = (transferStations.size() > 0);
            hasTransfers = (transferStations.size() > 0);
            schedules.get(0).startTime = System.currentTimeMillis();
            // A random trip number from 100 to 999 tags every log line sent for this trip.
            Random rand = new Random();
            tripId = rand.nextInt(900) + 100;
            String title = "約"+ AppUtils2.formatDuration(estimateArrivalTime(fromStation, destinationStation), System.currentTimeMillis());
            String contentText = "前往【" + destinationStation.name + "】";
            int transCnt = transferStations.size();
            if (transCnt > 0) {
                String tx = "\n請於";
                for (int k = 0; k < transCnt; k++) {
                    if (transferStations.get(k).transferMemo != null) {
                        if (k > 0) {
                            tx += "→";
                        }
                        // substring(2) drops the first two characters of each trimmed memo, so
                        // every memo must be at least two characters long.
                        tx += "【" + transferStations.get(k).name + "】轉乘" + transferStations.get(k).transferMemo.trim().substring(2);
                    }
                }
                tx += "→" + destinationStation.name;
                contentText += tx;
            }
            // The title and the text are saved together, joined by "&&", in the first schedule
            // entry.
            schedules.get(0).desc=title+"&&"+contentText;
            favoriteState = (MyFavoriteState) getApplication();
            favoriteState.saveSndItems(schedules);
            sendNotice("START", contentText,null);
            stopTransferMonitoring();
            // This runs inside the location timer's own task. Cancelling a Timer from one of its
            // tasks lets the current run finish, and only then does the transfer timer take over.
            stopLocationMonitoring();
            startTransferMonitoring();
        }
    }

    /**
     * Columns are read by position: 0 is the key and id, 2 and 4 are passed as major and minor, 5
     * becomes the show flag, 6 is passed as both uid and sid, and 7 is passed as ekt_id. Both the
     * cursor and the helper are closed in finally blocks.
     */
    public HashMap<Integer, TRTCBeacon> loadBeaconStations() {
        HashMap<Integer, TRTCBeacon> beaconStations = null;
        DatabaseHelper dbManager = new DatabaseHelper(context.getApplicationContext());
        try {


            dbManager.openMainDatabase();
            SQLiteDatabase sqldb = dbManager.mainDb;
            String sqlTxt = "select * from BEACON a left join STATION_ID_MAPPING b on a.SID = b.NEW_CODE";
            Cursor cursor = sqldb.rawQuery(sqlTxt, null);
            try {
                beaconStations = new HashMap();
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String uid = cursor.getString(6);
                    String major = cursor.getString(2);
                    String minor = cursor.getString(4);
                    boolean show = cursor.getInt(5) != 0;
                    String sid = cursor.getString(6);
                    String ekt_id = cursor.getString(7);
                    TRTCBeacon tb = new TRTCBeacon(id, uid, major, minor, show, sid, ekt_id);
                    beaconStations.put(cursor.getInt(0), tb);
                }
                return beaconStations;
            } finally {
                if (Collections.singletonList(cursor).get(0) != null) {
                    cursor.close();
                }

            }
        } finally {
            if (Collections.singletonList(dbManager).get(0) != null) {
                dbManager.close();
            }

        }
    }

    /**
     * Does nothing unless armed. The line-name rewrite changes the passed object itself, so the
     * rewritten memo stays on pendingNotice. TRANSFER, END and END2 read pushStation and need it
     * non-null. END and END2 finish the trip through resetState.
     */
    private void sendNotice(String noticeType, String postContent, PushNotiStation pushStation) {
        if(armed) {
            if(pushStation !=null){
                if(pushStation.getTransMemo() !=null)  pushStation.transMemo = pushStation.getTransMemo().replace("1號", "BR")//一律用字母取代線路
                                                        .replace("2號","R")
                                                        .replace("3號", "G")
                                                        .replace("4號", "O")
                                                        .replace("5號", "BL")
                                                        .replace("6號", "Y");
            }
            switch (noticeType) {
                case "START":
                    Intent intentActionUpdataUI3 = new Intent();
                    intentActionUpdataUI3.setAction("UPDATE_UI_SetTarget");
                    sendBroadcast(intentActionUpdataUI3);
                    notificationBuilder = buildNotification(NotificationChannels.setChannelId, "下車提醒服務啟動", postContent);
                    notificationBuilder.setDefaults(Notification.DEFAULT_ALL).setVibrate(new long[]{100,200, 300, 400, 500});
                    showNotification(notificationBuilder);
                    // Log codes run GO2 for a start, GO3 for a transfer, GO4 for an arrival, GO5
                    // for a reached station, GO6 for an error, GO7 for ending and GO8 for a
                    // replan. fromStation must be non-null here.
                    LogSender.sendLog(context, "GO2-" + tripId + "-" + fromStation.id + "-" + destinationStation.id + "," + fromStation.id + "," + destinationStation.id);
                    break;
                case "Empty":
                    notificationBuilder = buildNotification(NotificationChannels.setChannelId, "提醒", "偵測中，請稍後");
                    showNotification(notificationBuilder);
                    break;
                case "ERROR":
                    RemoteViews n_rv = new RemoteViews(getApplicationContext().getPackageName(), R.layout.stationnoti_err);
                    notificationBuilder = new NotificationCompat.Builder(this.context, NotificationChannels.setChannelId)
                            .setSmallIcon(R.drawable.notification_small_icon)
                            .setAutoCancel(false)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setOngoing(false)
                            .setVibrate(new long[]{100, 200, 300})
                            .setContentText(postContent)
                            .setCustomContentView(n_rv);
                    // The two buttons broadcast ENDSERVICE and REPLAN, both handled by this
                    // service's receiver. They share request code 0 but have different actions, so
                    // they remain two distinct PendingIntents.
                    Intent endservice = new Intent("ENDSERVICE").setAction("ENDSERVICE");
                    PendingIntent btn1 = PendingIntent.getBroadcast(this.context, 0, endservice, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                    Intent replan = new Intent("REPLAN").setAction("REPLAN");
                    PendingIntent btn2 = PendingIntent.getBroadcast(this.context, 0, replan, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                    n_rv.setOnClickPendingIntent(R.id.btn_EndSchedule, btn1);
                    n_rv.setOnClickPendingIntent(R.id.btn_Replan, btn2);
                    showNotification(notificationBuilder);
                    LogSender.sendLog(getApplicationContext(), "GO6-" + tripId + "-" + currentStation.id);
                    break;
                case "TRANSFER":
                    notificationBuilder = buildNotification(NotificationChannels.transferChannelId, "轉乘提醒", "請於【" + pushStation.tempSName + "】轉乘" + pushStation.transMemo);
                    notificationBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.transfersound)).setVibrate(new long[]{100,200, 300, 400, 500, 400, 300, 200, 400});
                    showNotification(notificationBuilder);
                    pendingNotice = null;
                    LogSender.sendLog(context, "GO3-" + tripId + "-" + currentStation.id + "-" + pushStation.tempSid + "," + currentStation.id + "," + pushStation.tempSid);
                    break;
                case "END"://到終點站
                    notificationBuilder =buildNotification(NotificationChannels.endChannelId,"提醒您！即將抵達目的車站","即將抵達【" + pushStation.tempSName + "】，請準備下車!");
                    notificationBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.arrivesound))
                                       .setVibrate(new long[]{100,200, 300, 400, 500, 600, 500, 400, 300, 200, 400});
                    showNotification(notificationBuilder);
                    pendingNotice = null;
                    LogSender.sendLog(context, "GO4-" + tripId + "-" + currentStation.id + "-" + pushStation.tempSid + "," + pushStation.currentStationId + "," + pushStation.tempSid);
                    resetState();
                    break;
                case "END2":
                    notificationBuilder =buildNotification(NotificationChannels.endChannelId,"提醒您！即將抵達目的車站","請於【" + pushStation.tempSName + "】轉乘" + pushStation.transMemo + "至下一站【" + destinationStation.name + "】下車");
                    notificationBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.arrivesound))
                            .setVibrate(new long[]{100,200, 300, 400, 500, 600, 500, 400, 300, 200, 400});
                    showNotification(notificationBuilder);
                    pendingNotice = null;
                    LogSender.sendLog(context, "GO4-" + tripId + "-" + currentStation.id + "-" + pushStation.tempSid + "," + pushStation.currentStationId + "," + pushStation.tempSid);
                    resetState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stopping the transfer timer sets transferTimer to null, which makes startTransferMonitoring
     * skip scheduling. Only the UI is told, through SETTINGPROBLEM, that GPS or Bluetooth is off.
     */
    public void startTransferWatch() {
        if (!this.isLocationAndBluetoothEnabled()) {      //檢查使用者是否開啟GPS定位、藍牙功能
            this.stopTransferMonitoring();
            Intent intentActionUpdataUI = new Intent();
            String messageTemp = "您未開啟GPS定位及藍牙，請開啟功能!";
            intentActionUpdataUI.putExtra("Msg", messageTemp);
            intentActionUpdataUI.setAction("SETTINGPROBLEM");
            sendBroadcast(intentActionUpdataUI);
        } else {
            // Each tick first takes the event's station as the current station. It then fires
            // pendingNotice if it is due, counts ticks with no station and estimates a fire time
            // once enough are missed, and otherwise handles a newly reached station.
            transferTask = new TimerTask() {
                @Override
                public void run() {
                    if (transferActive) {
                        initLocation();
                        LocationEvent vce = chooseLocationEvent();
                        favoriteState = (MyFavoriteState) getApplication();
                        schedules = favoriteState.getSndItems();
                        Station eventStation = null;
                        if(vce !=null && vce.mEventStation !=null){
                            eventStation = vce.mEventStation;
                            currentStation = eventStation;
                            missingCount=0;
                      }
                        if (pendingNotice != null) {
                            if (System.currentTimeMillis()>= pendingNotice.getTime() ) {
                                // A due notice for the second-to-last stop is the final alert:
                                // END2 when that stop is also the last transfer station, otherwise
                                // END. An empty memo also means END. Any other notice is a
                                // transfer, and the position is first moved to that stop.
                                if (pendingNotice.getTempSid().equals(routeStations.get(routeStations.size() - 2).id)) {
                                    handledStations.add(Station.fromId(pendingNotice.getTempSid()));
                                    if (pendingNotice.getTempSid().equals(transferStations.get(transferStations.size() - 1).id)) {
                                        sendNotice("END2", "", pendingNotice);
                                    } else {
                                        sendNotice("END", "", pendingNotice);
                                    }
                                } else if (pendingNotice.getTransMemo().equals("")) {
                                    handledStations.add(Station.fromId(pendingNotice.getTempSid()));
                                    sendNotice("END", "", pendingNotice);
                                } else {
                                    for (int i = 0; i < routeStations.size(); i = i + 1) {
                                        if (routeStations.get(i).id.equals(pendingNotice.getTempSid())) {
                                            currentStation = routeStations.get(i);
                                            passedStations.add(currentStation);
                                            break;
                                        }
                                    }
                                    handledStations.add(Station.fromId(pendingNotice.getTempSid()));
                                    sendNotice("TRANSFER", "", pendingNotice);
                                }
                                // Returning skips the rest of the tick, so a fired notice and a
                                // station change never happen on the same run.
                                return;
                            }
                        }
                        if(eventStation == null && pendingNotice == null)         //逾時機制
                        {
                                missingCount = missingCount+1;
                                if(missingCount<5) {
                                    broadcastLog("非錯誤訊息-無法偵測到Beacon-"+missingCount);
                                }
                                else if(missingCount>=5){
                                    // With a six-second period, the fifth straight miss comes
                                    // about 30 s after the last sighting. From then on, arrival is
                                    // estimated from travel times instead of from sightings.
                                    broadcastLog("非錯誤訊息-無法偵測到Beacon已30秒，進入倒數機制!");
                                    schedules = favoriteState.getSndItems();
                                    if (transferStations.size() == 0 || schedules.get(0).showTransfer==false) {   //起訖在同一線 選中下車提醒但是不顯示轉乘資訊
                                        // With no transfers, or with transfer alerts turned off,
                                        // the only notice is for the destination, due 10 s before
                                        // its estimated arrival.
                                        long secs = estimateArrivalTime(currentStation, destinationStation)-10000;
                                        pendingNotice = new PushNotiStation(currentStation.id, "", secs, destinationStation.id, destinationStation.name);
                                        broadcastLog(currentStation.name+"->"+destinationStation.name+formatTime(secs));
                                    }
                                    else{
                                        try {
                                            // Picks the first transfer point that is neither
                                            // passed nor handled and schedules a notice for the
                                            // stop after it, 10 s before its estimated arrival.
                                            // The last point gets an empty memo, so it fires as
                                            // END. The transfer point must not be the last route
                                            // stop, because l + 1 is read.
                                            for (int k = 0; k < transferPoints.size(); k = k + 1) {
                                              if ((passedStations.contains(transferPoints.get(k))) ||
                                                    (handledStations.contains(transferPoints.get(k)))) continue;
                                            for (int l = 0; l < routeStations.size(); l = l + 1) {
                                                if (transferPoints.get(k).id.equals(routeStations.get(l).id)) {
                                                    long secs = estimateArrivalTime(currentStation, routeStations.get(l + 1)) - 10000;
                                                    if(k==transferPoints.size()-1)
                                                    {
                                                        pendingNotice = new PushNotiStation(currentStation.id, "", secs, routeStations.get(l + 1).id, routeStations.get(l + 1).name);
                                                    }
                                                    else{
                                                        pendingNotice = new PushNotiStation(currentStation.id, routeStations.get(l + 1).transferMemo, secs, routeStations.get(l + 1).id, routeStations.get(l + 1).name);
                                                    }
                                                    broadcastLog(currentStation.name+"-->"+pendingNotice.getTempSName()+" : "+formatTime(pendingNotice.getTime()));
                                                    handledStations.add(transferPoints.get(k));
                                                    break;
                                                }
                                            }
                                            if (pendingNotice != null) break;
                                          }
                                        }
                                        catch(Exception ex){
                                            Log.e("下車提醒倒數錯誤",ex.toString());
                                        }
                                    }
                                }
                                else if(missingCount==6)
                                {
                                    if(pendingNotice !=null) {
                                        String missMsg = "missingcount=6，"+pendingNotice.getTempSName();
                                        if (System.currentTimeMillis() >= pendingNotice.getTime()) {
                                            if (pendingNotice.getTransMemo().equals("")) {
                                                sendNotice("END", "", pendingNotice);
                                            } else {
                                                sendNotice("TRANSFER", "", pendingNotice);
                                            }
                                            broadcastLog(missMsg);
                                        }
                                    }
                                }
                        }
                        else if(!isLastPassed(currentStation)){                              // 目前車站尚未記錄時，設定下一站的提醒時間
                            lastStopTime = 0;
                            passedStations.add(currentStation);
                            broadcastLog("目前位於【" + currentStation.name + "】"+sourceLabel);
                            //判斷是否經過錯誤站
                            if (!(isOnRoute())) {
                                // An off-route station leaves pendingNotice untouched and shows
                                // the error notice with its end and replan buttons.
                                sendNotice("ERROR","若要變更目的車站，請至下車提醒頁面重新設定",null);
                            } else {
                                pendingNotice = null;
                                LogSender.sendLog(context, "GO5-" + tripId + "-" + currentStation.id + "-" + destinationStation.id + "," + currentStation.id + "," + destinationStation.id);
                                schedules = favoriteState.getSndItems();
                                if (currentStation.id.equals(routeStations.get(routeStations.size() - 1).id)) {
                                    // Reaching the last route stop schedules an empty-memo notice
                                    // due now, so the next tick sends END.
                                    pendingNotice = new PushNotiStation(currentStation.id, "", System.currentTimeMillis(), routeStations.get(routeStations.size() - 1).id, routeStations.get(routeStations.size() - 1).name);
                                } else if (transferPoints.contains(currentStation)) {
                                    // At a transfer point the notice is due after that station's
                                    // stop time plus the buffer from getStationStopSeconds. The
                                    // last point targets the destination with an empty memo, and
                                    // any other point targets the next route stop with that stop's
                                    // memo.
                                    long secs = System.currentTimeMillis() + (getStationStopSeconds(currentStation.id) * 1000);
                                    if (transferPoints.get(transferPoints.size() - 1).id.equals(currentStation.id)) {
                                        pendingNotice = new PushNotiStation(currentStation.id, "", secs, destinationStation.id, destinationStation.name);
                                        broadcastLog(currentStation.name+"->"+destinationStation.name+formatTime(secs));
                                    } else if (schedules.get(0).showTransfer) {
                                        for (int i = 0; i < routeStations.size(); i = i + 1) {
                                            if (routeStations.get(i).id.equals(currentStation.id)) {
                                                handledStations.add(routeStations.get(i + 1));
                                                pendingNotice = new PushNotiStation(currentStation.id, routeStations.get(i + 1).transferMemo, secs, routeStations.get(i + 1).id, routeStations.get(i + 1).name);
                                                broadcastLog(currentStation.name+"->"+routeStations.get(i + 1).name+formatTime(secs));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }
    }

    // 站別停靠秒數另加緩衝：053、054 加20秒，其餘加30秒
    private int getStationStopSeconds(String stationCode){
        // When no row matches the station, secs stays 0 and only the buffer is returned; when
        // several rows match, the last one wins. Example: station 053 with a stoptime of 25 gives
        // 45, and any other station with 25 gives 55. Query errors are logged and treated as 0.
        int secs = 0;
        DatabaseHelper dbManager = new DatabaseHelper(context.getApplicationContext());
        try {
            dbManager.openMainDatabase();
            SQLiteDatabase sqldb = dbManager.mainDb;
            try {
                String sqlTxt = "stid=?";
                Cursor cursor = sqldb.query("StationStopTime", new String[]{"stoptime"}, sqlTxt, new String[]{stationCode}, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        secs = cursor.getInt(0);
                    }
                } finally {
                    if (Collections.singletonList(cursor).get(0) != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                Log.e("stationNotiService", e.getMessage());
            }
        } finally {
            if (Collections.singletonList(dbManager).get(0) != null) {
                dbManager.close();
            }
        }
        if(stationCode.equals("053") || stationCode.equals("054")){
            return secs+20;
        }else{
            return secs+30;
        }
       }

    public void configureBeaconScanningFast() {
        beaconManager = BeaconManager.getInstanceForApplication(this);
        beaconManager.setBackgroundMode(false);
        registerBeaconListener(beaconManager, this);
        BeaconManager.setRegionExitPeriod((long) 3000);
        beaconManager.setBackgroundScanPeriod((long) 3000);
        beaconManager.setBackgroundBetweenScanPeriod((long) 5000);
        beaconManager.setForegroundScanPeriod((long) 3000);
        beaconManager.setForegroundBetweenScanPeriod((long) 5000);
    }

    /**
     * The GPS event is dated with the fix time, not the current time, so chooseLocationEvent
     * judges staleness by when the fix was taken. With no accurate fix or no nearby station,
     * gpsEvent becomes null.
     */
    private void initLocation() {
        Log.d("StnNotifService", "locationServiceInitial");
        currentLocation = getAccurateLocation();  //定位 若沒有GPS定位與無法找到最接近車站，會無法判斷
        Station nearestStation = (currentLocation == null) ? null : findNearestStation(currentLocation);
        if (nearestStation != null) {
            Date recordDate = new Date(currentLocation.getTime());
            Log.d("StnNotifService", "Station:" + nearestStation.name);
            gpsEvent = new GPSEvent(nearestStation, recordDate, currentLocation.getAccuracy());
        } else {
            gpsEvent = null;
            Log.d("StnNotifService", "Station:no data");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("StnNotifService", "onCreate() executed");

        // The receiver is only built here; initialize registers it. Every action first sets armed
        // to true, so the notice or reset that follows can still send. ENDSERVICE relies on
        // notificationManager, which initialize sets.
        stationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("StnNotifService", intent.getAction());
                switch (intent.getAction()){
                    case "STOP_BUZZSOUND_ACTION":
                        armed = true;
                        StationNotificationService.this.onStationUpdate(currentStation, nextTransferStation);
                        break;
                    case "REPLAN":
                        LogSender.sendLog(StationNotificationService.this.context, "GO8");
                        armed = true;
                        // startLocationMonitoring cancels any running location timer before it
                        // starts a new one, so a replan never leaves two location timers running.
                        startLocationMonitoring();
                        break;
                    case "ENDSERVICE":
                        LogSender.sendLog(StationNotificationService.this.context, "GO7");
                        armed = true;
                        clearNotifications();
                        notificationManager.deleteNotificationChannel(NotificationChannels.setChannelId);
                        resetState();
                        break;
                    case "CLOSESERVICE":
                        armed = true;
                        resetState();
                        break;

                }
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction("ENDSERVICE");
        intentFilter.addAction("CLOSESERVICE");
        intentFilter.addAction("STOP_BUZZSOUND_ACTION");
        intentFilter.addAction("REPLAN");
    }

    /**
     * The configure methods run many times, so the service is added as a ranging notifier only
     * when it is not already registered.
     */
    private void registerBeaconListener(BeaconManager manager, RangeNotifier listener) {
        if (manager != null && listener != null && !manager.getRangingNotifiers().contains(listener)) {
            manager.addRangeNotifier(listener);
        }
    }


    /**
     * Sets currentPoint before calling getNearbyExits, which measures distances from it, so these
     * two steps must stay in this order. getNearbyExits returns a TreeMap sorted by distance, and
     * ceilingEntry(0.0) takes its smallest entry, the nearest station.
     */
    private Station findNearestStation(Location location) {
        Log.d("StnNotifService", "getLocation");
        Station stn = null;
        if (location != null) {
            currentPoint = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
            currentLocation = location;
            Map<Double, StationExit> pointList = getNearbyExits();
            if(pointList!=null && pointList.size()>0){
                Map.Entry<Double, StationExit> entry = ((TreeMap<Double, StationExit>)pointList).ceilingEntry(0.0);
                stn = entry.getValue().getStation();
            }
        }
        return stn;
    }

    /**
     * Stops both timers and the foreground scanning, removes the GPS listener and the ranging
     * notifier, then unregisters the receiver. unregisterReceiver throws if the receiver was never
     * registered, so that exception is swallowed.
     */
    @Override
    public void onDestroy() {
        Log.i("StnNotifService", "ondestroy!");
        super.onDestroy();
        stopTransferMonitoring();
        stopLocationMonitoring();
        this.stopAllTracking();
        getLocationManager().removeUpdates(this);
        beaconManager = BeaconManager.getInstanceForApplication(this);
        beaconManager.removeRangeNotifier(this);
        Intent intentActivityRecognition = new Intent("uk.ac.shef.oak.ActivityRecognition.RestartSensor");
        sendBroadcast(intentActivityRecognition);
        try {
            unregisterReceiver(stationReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * The listener callbacks are empty; positions are read by polling getLastLocation through
     * getAccurateLocation on each timer tick.
     */
    @Override
    public void onProviderDisabled(String provider) {}
    @Override
    public void onLocationChanged(Location location) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it kills it.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("StnNotifService", "OnUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Sends one line to the UI's log view under the UPDATE_UI_WriteLog action.
     */
    private void broadcastLog(String message) {
        Intent intent = new Intent();
        intent.putExtra("Msg", message);
        intent.setAction("UPDATE_UI_WriteLog");
        sendBroadcast(intent);
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        LocationManager m = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Requests GPS updates with a 15 ms minimum interval and a 10 m minimum distance, then
        // seeds gpsEvent from the last known fix.
        if (!LocationUtils.isLocationProviderEnabled(m)) {
            return;
        }
        if(m.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            m.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15, 10, this);
        }
        this.initLocation();
    }

    /**
     * Keeps the exits within the distance threshold from the string resource, keyed and sorted by
     * distance; two exits at exactly the same distance overwrite each other. The second pass keeps
     * each station's nearest exit. Example: A1 at 120, B1 at 80 and A2 at 150 with a threshold of
     * 200 give {80: B1, 120: A1}.
     */
    private Map<Double, StationExit> getNearbyExits() {
        Map<Double,StationExit> exitMap = new TreeMap<>();
        List<StationExit> exits = loadExitStations();
        Double threadhold = Double.parseDouble(getString(R.string.notificationstationthreadhold));
        for(StationExit sep : exits){
            GeoPoint ep = sep.getPoint();
            Double dist = AppUtils2.distanceBetween(currentPoint,ep);
            if(dist<=threadhold){
                exitMap.put(dist,sep);
            }
        }
        ArrayList<Station> stnLst = new ArrayList<Station>();
        Map<Double,StationExit> exitsMap = new TreeMap<>();
        for(Map.Entry<Double,StationExit> entry : exitMap.entrySet()) {
            Station s = entry.getValue().getStation();
            if(!stnLst.contains(s)){
                stnLst.add(s);
                exitsMap.put(entry.getKey(),entry.getValue());
            }
        }
        if(exitsMap.size()<0){return null;} else{return exitsMap;}
    }

    /**
     * Returned by onBind so that clients in the same process get the service instance directly.
     */
    public class LocalBinder extends Binder {
        public StationNotificationService getService(){
            return StationNotificationService.this;
        }
    }


    /**
     * The location task must be created before it is scheduled, because scheduling reads the
     * locationTask field. The task first runs after 0.5 s and then every 6 s.
     */
    public void startLocationMonitoring(){
        stopLocationMonitoring();
        this.locationActive=true;
        this.transferActive=false;
        configureBeaconScanning();
        locationTimer = new Timer();
        createLocationTask();
        locationTimer.scheduleAtFixedRate(this.locationTask, 500, 6000);
    }

    /**
     * Both lists are created before the task is built, so the transfer task never sees them null.
     * The task first runs after 3 s and then every 6 s.
     */
    public void startTransferMonitoring(){
        this.transferActive=true;
        this.locationActive=false;
        configureBeaconScanningFast();
        passedStations = new ArrayList<>();
        handledStations = new ArrayList<>();
        transferTimer = new Timer();
        startTransferWatch();
        // 定位或藍牙未開啟時計時器已被停止
        if (transferTimer != null) {
            transferTimer.scheduleAtFixedRate(transferTask, 3000, 6000);
        }
    }

    public void initialize(){
        configureBeaconScanning();
        favoriteState = (MyFavoriteState) getApplication();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.d("StnNotifService","SNS init");
        // The block is skipped only when both activity flags are set.
        if(!transferActive || !locationActive){
         try {
             // Registering an already-registered receiver is not expected to fail here; an
             // IllegalArgumentException is only printed.
             if(stationReceiver != null)  registerReceiver(stationReceiver, intentFilter);
           } catch (IllegalArgumentException e) {
           e.printStackTrace();
          }

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Uri soundUri;

            NotificationChannels.createChannel(notificationManager, NotificationChannels.setChannelId,"下車提醒","下車提醒通知",null,new long[]{100,200,300} );
            soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/transfersound");
            NotificationChannels.createChannel(notificationManager,NotificationChannels.transferChannelId,"轉乘提醒","轉乘提醒通知",soundUri,new long[]{100,200,300} );
            soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/arrivesound");
            NotificationChannels.createChannel(notificationManager,NotificationChannels.endChannelId,"提醒您！即將抵達目的車站","到站提醒通知",soundUri,new long[]{100, 200, 300, 400, 500, 600, 500, 400, 300, 200, 400});
            if(notificationBuilder==null){
                notificationBuilder = buildNotification(NotificationChannels.setChannelId, "下車提醒設定完成", "正在取得您的目前位置資訊");
            }
            BeaconManager manager = BeaconManager.getInstanceForApplication(this);
            // The foreground-service scan setting is applied between unbind and bind, while no
            // consumer is bound, and it posts notificationBuilder under notificationId.
            manager.unbind(favoriteState);
            manager.enableForegroundServiceScanning(notificationBuilder.build(),notificationId);
            manager.setEnableScheduledScanJobs(false);
            manager.bind(favoriteState);
        }
    }

    /**
     * Cancels and purges the location timer, clears the reference so a later start creates a fresh
     * Timer, and drops the flag so a pending run does nothing.
     */
    public void stopLocationMonitoring(){
        Log.i("StnNotifService", "stop timer");
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer.purge();
            locationTimer = null;
        }
        locationActive = false;
    }

    public void stopTransferMonitoring(){
        Log.i("StnNotifService", "stop timer");
        if (transferTimer != null) {
            transferTimer.cancel();
            transferTimer.purge();
            transferTimer = null;
        }
        transferActive = false;
    }

    /**
     * Returns beacon scanning to scheduled scan jobs with 3 s scans and 5 s gaps, rebinds the
     * application as the consumer, and removes the foreground notification.
     */
    public void stopAllTracking(){
        favoriteState = (MyFavoriteState) getApplication();
        stopTransferMonitoring();
        stopLocationMonitoring();
        BeaconManager manager = BeaconManager.getInstanceForApplication(this.context);
        manager.unbind(favoriteState);
        manager.removeRangeNotifier(this);
        manager.disableForegroundServiceScanning();
        manager.setEnableScheduledScanJobs(true);
        manager.setForegroundBetweenScanPeriod(5000);
        manager.setForegroundScanPeriod(3000);
        manager.setBackgroundBetweenScanPeriod(5000);
        manager.setBackgroundScanPeriod(3000);
        manager.bind(favoriteState);
        cancelNotification();
    }

    private String currentTimeCode(){
        // Uses the 12-hour hh field: for example, 14:05:09 gives "020509", which showNotification
        // parses as 20509.
        SimpleDateFormat sdf = new SimpleDateFormat("hhmmss");
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(System.currentTimeMillis());
        return sdf.format(c.getTime());
    }

    /**
     * The system creates the service through this no-argument constructor, and onBind fills
     * context from the application context.
     */
    public StationNotificationService(){
    }

    /**
     * Lets a caller construct the service with a given context, which every database helper and
     * log call here then uses.
     */
    public StationNotificationService(Context context){
        this.context = context;
    }
}

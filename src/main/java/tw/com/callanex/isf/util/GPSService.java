/*
 * A started service that tracks the device's location and works out which stations lie near it.
 * onCreate fills geoPoints with station codes and their coordinates. onStartCommand turns GPS and
 * network updates on or off according to the intent's Action extra. Every fix reaches
 * GpsLocationListener, which stores the position on the service and rebuilds nearbyList and
 * nearestPoint from the stations within searchRadius metres.
 */
package tw.com.callanex.isf.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GPSService extends Service {
	private LocationManager locationManager;
	private GpsLocationListener locationListener;
	public SharedPreferences prefs;
	/**
	 * The last fix from either provider; null until the first one arrives.
	 */
	Location lastLocation;
	/**
	 * The last fix in microdegrees, as onLocationChanged builds it.
	 */
	GeoPoint currentGeoPoint;
	Double latitude;
	Double longitude;
	private int minTimeMs = 1000;// 1 second
	private int minDistance = 0;// no minimum distance
	/**
	 * The nearest station within searchRadius at the last fix, or null when no station lies that
	 * close.
	 */
	GeoPoint nearestPoint;
	/**
	 * Codes of every station within searchRadius at the last fix, in the map's iteration order,
	 * which HashMap does not define.
	 */
	List nearbyList;
	
	/**
	 * In metres, the unit that Location.distanceBetween returns.
	 */
	int searchRadius = 500;
	/**
	 * Maps each station code to its StationLocation and is filled once in onCreate. A repeated
	 * code would keep only the last value put.
	 */
	HashMap geoPoints = new HashMap();
	HashMap notifiedStations = new HashMap();
    /**
     * The number of fixes since creation or since resetCounter; both providers add to it.
     */
    int counter = 0;

	/**
	 * Clears the fix count and returns the new value, which is always 0.
	 */
	static int resetCounter(GPSService service) {
		service.counter = 0;
		return 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.debug("Time", "start GPS Service");
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Created before any updates are requested, because onStartCommand registers this one
		// listener for both providers.
		locationListener = new GpsLocationListener(this, (byte) 0);
		AppLog.debug("Time", "PushGeo");
		
		// Coordinates are in degrees and become microdegrees in StationLocation, so 25.059920
		// becomes 25059920.
		geoPoints.put("030", new StationLocation(this, 25.059920, 121.615545));
		geoPoints.put("029", new StationLocation(this, 25.067455, 121.611535));
		geoPoints.put("028", new StationLocation(this, 25.072710, 121.6071455));
		geoPoints.put("027", new StationLocation(this, 25.083805, 121.602214));
		geoPoints.put("026", new StationLocation(this, 25.083675, 121.594363));
		geoPoints.put("025", new StationLocation(this, 25.078455, 121.5849995));
		geoPoints.put("024", new StationLocation(this, 25.080070, 121.575160));
		geoPoints.put("023", new StationLocation(this, 25.082160, 121.567227));
		geoPoints.put("022", new StationLocation(this, 25.084830, 121.5555825));
		geoPoints.put("021", new StationLocation(this, 25.079430, 121.546790));
		geoPoints.put("007", new StationLocation(this, 25.0629075, 121.552010));
		geoPoints.put("008", new StationLocation(this, 25.060850, 121.544215));
		geoPoints.put("009", new StationLocation(this, 25.052285, 121.544045));
		geoPoints.put("011", new StationLocation(this, 25.032910, 121.5435875));
		geoPoints.put("012", new StationLocation(this, 25.026120, 121.5434615));
		geoPoints.put("013", new StationLocation(this, 25.023810, 121.553020));
		geoPoints.put("014", new StationLocation(this, 25.018495, 121.5588335));
		geoPoints.put("015", new StationLocation(this, 25.005455, 121.5570455));
		geoPoints.put("016", new StationLocation(this, 24.999320, 121.558092));
		geoPoints.put("017", new StationLocation(this, 24.998570, 121.568088));
		geoPoints.put("018", new StationLocation(this, 24.998240, 121.573127));
		geoPoints.put("019", new StationLocation(this, 24.998205, 121.579501));
		geoPoints.put("071", new StationLocation(this, 25.167745, 121.445805));
		geoPoints.put("070", new StationLocation(this, 25.153990, 121.4588));
		geoPoints.put("069", new StationLocation(this, 25.136900, 121.459550));
		geoPoints.put("068", new StationLocation(this, 25.125510, 121.467000));
		geoPoints.put("067", new StationLocation(this, 25.1309225, 121.4732975));
		geoPoints.put("066", new StationLocation(this, 25.137497, 121.485456));
		geoPoints.put("064", new StationLocation(this, 25.1318185, 121.4986475));
		geoPoints.put("065", new StationLocation(this, 25.1369315, 121.5025955));
		geoPoints.put("063", new StationLocation(this, 25.1254705, 121.501140));
		geoPoints.put("062", new StationLocation(this, 25.1208515, 121.506234));
		geoPoints.put("061", new StationLocation(this, 25.114455, 121.515572));
		geoPoints.put("060", new StationLocation(this, 25.109815, 121.518785));
		geoPoints.put("059", new StationLocation(this, 25.102718, 121.522546));
		geoPoints.put("058", new StationLocation(this, 25.0934925, 121.52623));
		geoPoints.put("057", new StationLocation(this, 25.0842015, 121.5249545));
		geoPoints.put("056", new StationLocation(this, 25.0714085, 121.520074));
		geoPoints.put("055", new StationLocation(this, 25.06235, 121.519585));
		geoPoints.put("054", new StationLocation(this, 25.057575, 121.520685));
		geoPoints.put("053", new StationLocation(this, 25.052621, 121.520364));
		geoPoints.put("051", new StationLocation(this, 25.046310, 121.517415));
		geoPoints.put("050", new StationLocation(this, 25.041740, 121.516045));
		geoPoints.put("042", new StationLocation(this, 25.033475, 121.517700));
		geoPoints.put("043", new StationLocation(this, 25.035585, 121.510880));
		geoPoints.put("041", new StationLocation(this, 25.026675, 121.522635));
		geoPoints.put("040", new StationLocation(this, 25.020733, 121.5281435));
		geoPoints.put("039", new StationLocation(this, 25.014781, 121.534358));
		geoPoints.put("038", new StationLocation(this, 25.001978, 121.539008));
		geoPoints.put("037", new StationLocation(this, 24.992824, 121.5406975));
		geoPoints.put("036", new StationLocation(this, 24.9827205, 121.541340));
		geoPoints.put("035", new StationLocation(this, 24.975450, 121.542985));
		geoPoints.put("032", new StationLocation(this, 24.971880, 121.530580));
		geoPoints.put("034", new StationLocation(this, 24.967440, 121.5413));
		geoPoints.put("033", new StationLocation(this, 24.957610, 121.537460));
		geoPoints.put("174", new StationLocation(this, 25.09152, 121.46471));
		geoPoints.put("175", new StationLocation(this, 25.085425, 121.473365));
		geoPoints.put("176", new StationLocation(this, 25.080485, 121.479945));
		geoPoints.put("177", new StationLocation(this, 25.07646, 121.486795));
		geoPoints.put("178", new StationLocation(this, 25.070275, 121.49701));
		geoPoints.put("128", new StationLocation(this, 25.06322, 121.5130035 ));
		geoPoints.put("045", new StationLocation(this, 25.01355, 121.51526));
		geoPoints.put("046", new StationLocation(this, 25.00279, 121.51124));
		geoPoints.put("047", new StationLocation(this, 24.99408, 121.50509));
		geoPoints.put("048", new StationLocation(this, 24.98991, 121.509355));
		geoPoints.put("031", new StationLocation(this, 25.05530, 121.617575));
		geoPoints.put("097", new StationLocation(this, 25.052035, 121.60697));
		geoPoints.put("096", new StationLocation(this, 25.050458500, 121.5932285));
		geoPoints.put("095", new StationLocation(this, 25.044715, 121.58227));
		geoPoints.put("094", new StationLocation(this, 25.040855, 121.5762));
		geoPoints.put("093", new StationLocation(this, 25.041135, 121.565685));
		geoPoints.put("092", new StationLocation(this, 25.041370, 121.557815));
		geoPoints.put("091", new StationLocation(this, 25.041505, 121.550450));
		geoPoints.put("010", new StationLocation(this, 25.041630, 121.544200));
		geoPoints.put("089", new StationLocation(this, 25.041845, 121.532855));
		geoPoints.put("088", new StationLocation(this, 25.044680, 121.523885));
		geoPoints.put("086", new StationLocation(this, 25.042025, 121.508175));
		geoPoints.put("085", new StationLocation(this, 25.035280, 121.500325));
	    geoPoints.put("084", new StationLocation(this, 25.030265, 121.472570));
	    geoPoints.put("083", new StationLocation(this, 25.023270, 121.468055));
	    geoPoints.put("082", new StationLocation(this, 25.013825, 121.462305));
	    geoPoints.put("081", new StationLocation(this, 25.008465, 121.459276));
	    geoPoints.put("080", new StationLocation(this, 24.998280, 121.452465));
	    geoPoints.put("079", new StationLocation(this, 24.985305, 121.448730));
	    geoPoints.put("078", new StationLocation(this, 24.973130, 121.444320));
	    geoPoints.put("077", new StationLocation(this, 24.966820, 121.436130));
	    geoPoints.put("121", new StationLocation(this, 25.032790, 121.435735));
	    geoPoints.put("122", new StationLocation(this, 25.036080, 121.452180));
	    geoPoints.put("123", new StationLocation(this, 25.039735, 121.461655));
	    geoPoints.put("124", new StationLocation(this, 25.046320, 121.47165));
	    geoPoints.put("125", new StationLocation(this, 25.055710, 121.484220));
	    geoPoints.put("126", new StationLocation(this, 25.059995, 121.491490));
	    geoPoints.put("127", new StationLocation(this, 25.063075, 121.500575));
	    geoPoints.put("130", new StationLocation(this, 25.062665, 121.526609));
	    geoPoints.put("131", new StationLocation(this, 25.059240, 121.533150));
	    geoPoints.put("132", new StationLocation(this, 25.051885, 121.53307));
	    geoPoints.put("179", new StationLocation(this, 25.022107, 121.411757));
	    geoPoints.put("180", new StationLocation(this, 25.029073, 121.422422));
	    geoPoints.put("099", new StationLocation(this, 25.03270000, 121.5704));
	    geoPoints.put("100", new StationLocation(this, 25.03310000, 121.5627));
	    geoPoints.put("101", new StationLocation(this, 25.03310000, 121.5530));
	    geoPoints.put("103", new StationLocation(this, 25.03310000, 121.5349));
	    
		AppLog.debug("GPS Service", "endPushGeo");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.debug("Time", "onStartCommand");
		// A null intent comes from the system restarting the sticky service. In that case updates
		// are not requested again, and START_STICKY is returned.
		int flag = START_STICKY;
		if (intent != null) {
			// Action "Start" registers both providers, each at most once a second with no minimum
			// distance; any other value removes all updates from the listener. An intent without
			// the Action extra makes getStringExtra return null, so equals throws.
			if (intent.getStringExtra("Action").equals("Start")) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, minTimeMs, minDistance,
						locationListener);
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, minTimeMs,
						minDistance, locationListener);
				AppLog.debug("GPS Service", "Location is registered");
			} else {
				locationManager.removeUpdates(locationListener);
			}
			AppLog.debug("GPS Service", "endonStartCommand1");
			// With an intent, the return value comes from the base class instead.
			flag = super.onStartCommand(intent, flags, startId);
		} else {
			AppLog.debug("GPS Service", "endonStartCommand2");
		}
		return flag;

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Clients cannot bind to this service, because onBind returns no binder.
		return null;
	}

	

	@Override
	public void onDestroy() {
		AppLog.debug("Time", "Service is stopping...");
		// Removes the listener from both providers so that no fix reaches it after the service
		// stops.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	/** A station's coordinates, held as a GeoPoint in microdegrees. */
	static class StationLocation extends GeoPoint {
		StationLocation(GPSService service, double latitude, double longitude) {
			// The cast drops any fraction left after scaling, so a point carries at most
			// microdegree precision.
			super((int) (latitude * 1E6), (int) (longitude * 1E6));
		}
	}

	/**
	 * Keeps the service's last fix, counts the fixes, and finds the stations within searchRadius
	 * metres (nearbyList, their codes) and the nearest of them (nearestPoint).
	 */
	static class GpsLocationListener implements LocationListener {
		private final GPSService service;

		GpsLocationListener(GPSService service, byte unused) {
			this.service = service;
		}

		@Override
		public void onLocationChanged(Location location) {
			// Counts fixes from both providers, since the same listener is registered for each.
			service.counter++;
			service.lastLocation = location;
			service.latitude = location.getLatitude();
			service.longitude = location.getLongitude();
			// Uses the same microdegree scaling as the station table.
			service.currentGeoPoint = new GeoPoint((int) (service.latitude * 1E6), (int) (service.longitude * 1E6));
			List nearby = new ArrayList();
			GeoPoint nearest = null;
			// Starts at the largest float so that the first station within range always becomes
			// the nearest.
			float nearestDistance = Float.MAX_VALUE;
			// distanceBetween writes the distance in metres into element 0; later elements receive
			// bearings only when the array is longer.
			float[] distance = new float[1];
			for (Iterator i = service.geoPoints.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				GeoPoint point = (GeoPoint) entry.getValue();
				// Station points are stored in microdegrees, so they are divided back to degrees:
				// 25059920 becomes 25.059920.
				Location.distanceBetween(service.latitude, service.longitude,
						point.getLatitude() / 1E6, point.getLongitude() / 1E6, distance);
				// A station exactly searchRadius away counts as nearby. Among stations at equal
				// distance, the first one met stays the nearest.
				if (distance[0] <= service.searchRadius) {
					nearby.add(entry.getKey());
					if (distance[0] < nearestDistance) {
						nearestDistance = distance[0];
						nearest = point;
					}
				}
			}
			// Both fields are replaced together. With no station in range, nearbyList is empty and
			// nearestPoint is null.
			service.nearbyList = nearby;
			service.nearestPoint = nearest;
		}

		/**
		 * Provider status and on/off changes are ignored here.
		 */
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}

/*
 * Drives the app's home screen: onCreate builds the layout, side drawer and favourite-station
 * grid, and onResume refreshes the member items, push registration, location updates and
 * favourites on every return. Location callbacks and a background poller that posts to uiHandler
 * every checkInterval seconds both end in updateNearStations, which reads station exits from the
 * local database and keeps the nearest exit of each station within a threshold. One worker thread
 * fetches the service notice and hands it to workerHandler for the marquee. Another compares the
 * installed version with the Play Store page and lets updateHandler offer the download. Push
 * registration runs in AsyncTasks that store the id with the app's versionCode in private
 * preferences and report it to a SOAP backend, while taps come back to onClick or to small
 * listener classes that open other screens.
 */
package tw.com.callanex.isf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.navdrawer.SimpleSideDrawer;
import com.polites.android.GestureImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.gcm.ShowMsg;
import tw.com.callanex.isf.Entity.ExitInfo;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.ChangePasswd;
import tw.com.callanex.isf.member.MemberMessageList;
import tw.com.callanex.isf.member.ShowMemberAgreement;
import tw.com.callanex.isf.ticket.GondolaView;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.ticket.TranInfoFrag;
import tw.com.callanex.isf.util.AppLog;
import tw.com.callanex.isf.util.GeoPoint;
import tw.com.callanex.isf.util.PageTracker;
import tw.com.callanex.isf.util.TouchyGridView;

public class NewMainActivity extends Activity implements
		LocationListener,
		OnClickListener {

	private Handler handler = new Handler();
	/**
	 * Receives the notice text from CheckThread; it is created in onCreate on the main thread, so
	 * its messages are handled there.
	 */
	private Handler workerHandler;
	/**
	 * Receives the poller's empty messages and refreshes the nearby stations; the GpsPoller built
	 * in onResume relies on this being set in onCreate first.
	 */
	private Handler uiHandler;
	boolean enabledFlag = true;
	boolean visibleFlag = true;
	boolean hasNotice = false;
	boolean hasUpdate = false;
	/**
	 * Keyed by three-digit station id; each value is a short letter code, a comma and the station
	 * name.
	 */
	HashMap stationNotes = new HashMap();
	/**
	 * Parsed in onResume with the yyyy/MM/dd HH:mm:ss pattern; a parse failure leaves the end date
	 * at the current time.
	 */
	private String expireDate = "2099/05/26 00:00:00";

	private boolean isReady = false;
	GestureImageView mapView = null;
	int pageIndex = 0;

	/**
	 * Replaced whenever loadStationMap, loadExitList or onCreate makes a new DatabaseHelper; each
	 * of the two load methods opens its own.
	 */
	private DatabaseHelper dbHelper;
	private boolean networkOk = false;
	private boolean gpsOk = false;

	private Map stationCache = null;
	Map stationMap;
	private Station fromStation;
	private String searchQuery = "";
	private String lastQuery = "";
	private Handler mainHandler = new Handler();
	private AutoCompleteTextView searchText;
	private FavoriteAdapter favoriteAdapter;
	private boolean isLocating = false;

	private LocationManager locationManager;
	private Location lastLocation;
	private GeoPoint currentPoint;
	/**
	 * Seconds between GpsPoller requests: 300 gives a sleep of 300 × 1000 = 300000 ms, five
	 * minutes.
	 */
	private long checkInterval = 300;
	private long lastCheck = 0;
	private float searchRadius = 12000f;

	private TextView pidsText;
	String noticeText;
	private MyFavoriteState appState;
	SimpleSideDrawer sideDrawer;
	private RelativeLayout backgroundLayout;
	ImageView drawerButton;
	private boolean isStarted = false;
	private ImageView alertImage;

	private static int sessionCount = 0;
	private static int retryCount = 0;

	ImageView infoButton;
	ProgressDialog progressDialog;

	/**
	 * Set in onCreate to the most recently created home screen.
	 */
	public static NewMainActivity instance;

	ImageView logo1, logo2,logo4,logo5;
	GpsPoller gpsPoller;
	
	/**
	 * Favourite lists as returned by appState; refreshFavorites removes slot 0 before the adapter
	 * reads the new first slot.
	 */
	ArrayList favorites;
	com.google.android.gms.analytics.Tracker tracker;


	/**
	 * Sets the drawer's member items for one of three states. Offline shows the note and greys
	 * every item and icon. Online and logged in shows the member number and disables only
	 * add-member, while online and logged out disables only change-password. isNetworkAvailable
	 * makes an HTTP request, so each call waits on the network for up to the 2 s connect timeout.
	 */
	public final void updateLoginView() {

		TextView v = (TextView) findViewById(R.id.notetxt);
		if(isNetworkAvailable())
		{
			v.setVisibility(View.INVISIBLE);
			if (isLoggedIn()) {
				// The label is followed by the phone number AppUtils2 reads for this device.
				String member = "會員帳號:" +AppUtils2.getPhoneNumber(this);
				((TextView) findViewById(R.id.cistxt)).setText(member);
				((TextView) findViewById(R.id.addmember)).setTextColor(Color.GRAY);
				logo1 = (ImageView) findViewById(R.id.ivlogo1);
				 ((TextView) findViewById(R.id.changepassword)).setTextColor(Color.WHITE);
					logo2 = (ImageView) findViewById(R.id.ivlogo2);
					((TextView) findViewById(R.id.query1)).setTextColor(Color.WHITE);
					logo4 = (ImageView) findViewById(R.id.ivlogo4);
					((TextView) findViewById(R.id.line)).setTextColor(Color.WHITE);
					logo5=(ImageView)findViewById(R.id.ivlogo5);
					
					// Logged in: the add-member icon is disabled and the other three are enabled.
					logo1.setBackgroundResource(R.drawable.apptheme_btn_radio_on_disabled);
					logo2.setBackgroundResource(R.drawable.apptheme_btn_radio_on_enabled);
					logo4.setBackgroundResource(R.drawable.apptheme_btn_radio_on_enabled);
					logo5.setBackgroundResource(R.drawable.apptheme_btn_radio_on_enabled);

			} else {
				((TextView) findViewById(R.id.cistxt)).setText("");
								
				((TextView) findViewById(R.id.addmember)).setTextColor(Color.WHITE);
				logo1 = (ImageView) findViewById(R.id.ivlogo1);
				 ((TextView)findViewById(R.id.changepassword)).setTextColor(Color.GRAY);
				logo2 = (ImageView) findViewById(R.id.ivlogo2);
				((TextView) findViewById(R.id.query1)).setTextColor(Color.WHITE);
				logo4 = (ImageView) findViewById(R.id.ivlogo4);
				((TextView) findViewById(R.id.line)).setTextColor(Color.WHITE);
				logo5=(ImageView)findViewById(R.id.ivlogo5);
				
				// Logged out: the change-password icon is disabled and the rest are enabled.
				logo1.setBackgroundResource(R.drawable.apptheme_btn_radio_on_enabled);
				logo2.setBackgroundResource(R.drawable.apptheme_btn_radio_on_disabled);
				logo4.setBackgroundResource(R.drawable.apptheme_btn_radio_on_enabled);
				logo5.setBackgroundResource(R.drawable.apptheme_btn_radio_on_enabled);

			}

		}
		else 
		{
			// Offline: the note appears, the member text is cleared and all four items and icons
			// are greyed or disabled.
			v.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.cistxt)).setText("");
			((TextView) findViewById(R.id.addmember)).setTextColor(Color.GRAY);
			logo1 = (ImageView) findViewById(R.id.ivlogo1);
			 ((TextView) findViewById(R.id.changepassword)).setTextColor(Color.GRAY);
			logo2 = (ImageView) findViewById(R.id.ivlogo2);
			((TextView) findViewById(R.id.query1)).setTextColor(Color.GRAY);
			logo4 = (ImageView) findViewById(R.id.ivlogo4);
			((TextView) findViewById(R.id.line)).setTextColor(Color.GRAY);
			logo5=(ImageView)findViewById(R.id.ivlogo5);
			
			logo1.setBackgroundResource(R.drawable.apptheme_btn_radio_on_disabled);
			logo2.setBackgroundResource(R.drawable.apptheme_btn_radio_on_disabled);
			logo4.setBackgroundResource(R.drawable.apptheme_btn_radio_on_disabled);
			logo5.setBackgroundResource(R.drawable.apptheme_btn_radio_on_disabled);

		}
	}

	/**
	 * A member counts as logged in only when both the stored id and the stored password are
	 * non-empty.
	 */
	final boolean isLoggedIn() {
		String memberId = AppUtils2.getUuid(this);
		String password = AppUtils2.getPassword(this);
		return (!memberId.equals("")) && (!password.equals(""));
	}

	/**
	 * Expects the notice text, optionally followed by '::' and a flag. 'Trains delayed::true'
	 * shows the text with the exclamation icon, 'Trains delayed::x' shows it with the detail icon,
	 * and 'Trains delayed' alone leaves the icon hidden. Also sets hasNotice.
	 */
	public final void showNotice(String text) {

		String[] data = text.toString().split("::");
		// The copy kept for the detail screen gets two newlines after each full-width full stop,
		// so each sentence becomes its own paragraph; the marquee shows the text unchanged.
		this.noticeText = data[0].replaceAll("。", "。\n\n");
		pidsText.setText(data[0]);
		// A marquee TextView only scrolls while it is selected.
		pidsText.setSelected(true);
		// Hidden first, so a notice without a flag part shows no icon.
		alertImage.setVisibility(View.INVISIBLE);

			if ((data != null) && (data.length >= 2)) {
				if ((data[1] != null) && (data[1].equals("true"))) {
					alertImage.setImageResource(R.drawable.excla);
					alertImage.setVisibility(View.VISIBLE);
				} else {
					alertImage.setImageResource(R.drawable.detail48);
					alertImage.setVisibility(View.VISIBLE);
				}
			
		}

		hasNotice = true;
	}
	@Override
	protected void onDestroy() {
		AppLog.warn("GPS Service", "newmain onDestroy");
		super.onDestroy();
		
		
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onStart() {
		super.onStart();

		
	}

	/**
	 * Returns null when the provider is unknown to the device, is disabled, or is rejected by the
	 * location manager with IllegalArgumentException.
	 */
	private Location getLastKnownLocation(String provider) {
		Location location = null;
		if (isProviderAvailable(provider)) {
			LocationManager lm = getLocationManager();
			try {
				if (lm.isProviderEnabled(provider)) {
					location = lm.getLastKnownLocation(provider);
				}
			} catch (IllegalArgumentException e) {
				AppLog.warn("", "Cannot acces Provider " + provider);
			}
		}
		return location;
	}

	/**
	 * Fetches the location service from the application context on first use and keeps it for
	 * later calls.
	 */
	private LocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = (LocationManager) getApplicationContext()
					.getSystemService(Context.LOCATION_SERVICE);
		}
		return locationManager;
	}

	/**
	 * True only when the name is among all providers the device lists, whether enabled or not; any
	 * Throwable counts as absent.
	 */
	private boolean isProviderAvailable(String provider) {
		boolean result = false;

		LocationManager lm = getLocationManager();

		try {
			List locationProviders = lm.getAllProviders();

			for (int i = 0; i < locationProviders.size(); i++) {
				if (!provider.equals(locationProviders.get(i)))
					continue;
				result = true;
				break;
			}
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * Reads the minutes after which a fix counts as old from the default preferences; missing or
	 * non-numeric text falls back to 3.
	 */
	private long getGpsCheckInterval() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int interval = 3;
		try {
			interval = Integer.parseInt(prefs
					.getString("gps_check_interval", "3"));
		} catch (NumberFormatException e) {
		}
		return interval;
	}

	/**
	 * Prefers the GPS fix unless it is older than the check interval and the network fix is not.
	 * With the default 3 minutes, a GPS fix from 5 minutes ago against a network fix from 1 minute
	 * ago picks network. If both are old, the more recent of the two wins. A lone fix is used
	 * whatever its age, and no fix at all gives null.
	 */
	private Location getBestLocation() {
		Location bestLocation = null;

		Location gpsLocation = getLastKnownLocation("gps");
		Location networkLocation = getLastKnownLocation("network");

		if ((gpsLocation == null) && (networkLocation == null)) {
			bestLocation = null;

		} else if (gpsLocation != null) {
			bestLocation = gpsLocation;

			if (networkLocation != null) {
				// Cutoff time in ms: the interval in minutes × 60 × 1000 before now, 180000 ms for
				// 3 minutes.
				long checkDiff = System.currentTimeMillis()
						- getGpsCheckInterval() * 60 * 1000;

				boolean gpsTooOld = gpsLocation.getTime() < checkDiff;

				boolean networkTooOld = networkLocation.getTime() < checkDiff;

				if (gpsTooOld) {

					if (networkTooOld) {
						bestLocation = (gpsLocation.getTime() > networkLocation
								.getTime()) ? gpsLocation : networkLocation;

					} else {
						bestLocation = networkLocation;
					}
				} else {
					bestLocation = gpsLocation;
				}
			}
		} else {
			bestLocation = networkLocation;
		}

		return bestLocation;
	}

	/**
	 * Turns the fix into microdegrees, finds the exits within the threshold, keeps the nearest
	 * exit of each station and shows them. A null fix only shows a toast and hides the section.
	 */
	private void updateNearStations(Location location) {
		Map nearStationsMap = null;

		if (location != null) {
			// Microdegrees as int: 25.047800 degrees becomes 25047800; the cast truncates toward
			// zero.
			int lat = (int) (location.getLatitude() * 1e6D);
			int longi = (int) (location.getLongitude() * 1e6D);

			this.currentPoint = new GeoPoint(lat, longi);
			this.lastLocation = location;

			// Both maps are keyed by distance, so iteration runs from nearest to farthest; two
			// exits at exactly the same distance keep only the later one.
			Map allExitMap = new TreeMap();
			Map exitMap = new TreeMap();

			List exitInfoList = loadExitList();
			ExitInfo exitInfo;
			Double distance;
			// Distance limit read from a string resource, in the unit AppUtils2.distanceBetween
			// returns.
			double threadHold = Double.parseDouble(getString(R.string.nearstationthreadhold));
			GeoPoint geoPoint;

			for (Iterator i = exitInfoList.iterator(); i.hasNext();) {
				exitInfo = (ExitInfo) i.next();

				geoPoint = exitInfo.getPoint();
				distance = Double.valueOf(
						AppUtils2.distanceBetween(currentPoint, geoPoint));

				if (distance.doubleValue() <= threadHold) {
					allExitMap.put(distance, exitInfo);
				}
			}

			List stationList = new ArrayList();
			Station station;

			// Walks exits nearest first, so the first exit seen for a station is its nearest. With
			// A1 at 120, B2 at 300 and A3 at 450, stations A (120) and B (300) stay and A3 is
			// dropped. Station equality decides what counts as the same station.
			for (Iterator j = allExitMap.entrySet().iterator(); j.hasNext();) {
				Map.Entry entry = (Map.Entry) j.next();
				station = ((ExitInfo) entry.getValue()).getStation();
				if (!stationList.contains(station)) {
					stationList.add(station);
					exitMap.put(entry.getKey(), entry.getValue());
				}
			}
			if (exitMap.size() >= 0)
				nearStationsMap = exitMap;

		} else {
			Toast.makeText(this, "未開啟定位功能", Toast.LENGTH_LONG).show();
		}

		// Called with null when there is no fix, which hides the section.
		showNearStations(nearStationsMap);
	}

	/**
	 * Shows the section only for a non-null, non-empty map and collects stations and distances in
	 * the map's order, nearest first for the TreeMap from updateNearStations. Otherwise both the
	 * layout and the grid are set to GONE.
	 */
	private void showNearStations(Map nearStationsMap) {
		RelativeLayout nearStationLayout = (RelativeLayout) findViewById(R.id.rlNearStation);
		TouchyGridView nearList = (TouchyGridView) findViewById(R.id.nearstation);

		if ((nearStationsMap != null) && (nearStationsMap.size() != 0)) {
			nearStationLayout.setVisibility(View.VISIBLE);

			List toStationList = new ArrayList();
			List distanceList = new ArrayList();

			for (Iterator i = nearStationsMap.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				toStationList.add(entry.getValue());
				distanceList.add(entry.getKey());
			}
		} else {
			nearStationLayout.setVisibility(View.INVISIBLE);
			nearStationLayout.setVisibility(View.GONE);
			nearList.setVisibility(View.INVISIBLE);
			nearList.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads each StationInfo row with SN up to '180' into a map from Station to its point, through
	 * a new DatabaseHelper that replaces the field.
	 */
	private Map loadStationMap() {
		Map stationMap = new HashMap();
		Station station;
		this.dbHelper = new DatabaseHelper(this);
		this.dbHelper.openMainDatabase();
		GeoPoint geoPoint;

		Cursor stationInfo = this.dbHelper.database.query("StationInfo",
				new String[] { "SN", "Station_Name", "Longitude", "Latitude" },
				"sn<='180'", null, null, null, "SN asc");
		while (stationInfo.moveToNext()) {
			station = new Station(stationInfo.getString(0),
					stationInfo.getString(1));
			// GeoPoint takes latitude first, so column 3 (Latitude) comes before column 2
			// (Longitude), each scaled to microdegrees.
			geoPoint = new GeoPoint((int) (stationInfo.getDouble(3) * 1e6D),
					(int) (stationInfo.getDouble(2) * 1e6D));
			stationMap.put(station, geoPoint);
		}
		stationInfo.close();
		return stationMap;
	}

	/**
	 * Builds one ExitInfo per ExitInfo row with SID up to '180', ordered by SN, with its point in
	 * microdegrees. Runs on every near-station refresh, and each call makes and opens a new
	 * DatabaseHelper.
	 */
	private List loadExitList() {
		this.dbHelper = new DatabaseHelper(this);
		this.dbHelper.openMainDatabase();
		SQLiteDatabase db = this.dbHelper.database;

		List exitList = new ArrayList();
		Station station;
		String exitNo;
		GeoPoint geoPoint;
		double latitude;
		double longitude;

		Cursor exitInfo = db.query("ExitInfo", new String[] { "SID", "ExitNo",
				"Latitude", "Longitude" }, "SID<='180'", null, null, null,
				"SN asc");
		while (exitInfo.moveToNext()) {
			station = Station.fromId(exitInfo.getString(0));
			exitNo = exitInfo.getString(1);
			latitude = exitInfo.getDouble(2);
			longitude = exitInfo.getDouble(3);

			geoPoint = new GeoPoint((int) (1000000D * latitude),
					(int) (1000000D * longitude));

			exitList.add(new ExitInfo(station, geoPoint, exitNo));
		}
		exitInfo.close();
		return exitList;
	}

	/**
	 * Runs on every return to the screen. It reports the screen view, applies the SetupItem
	 * switches for the footer and push messages, and rebuilds the drawer state and click
	 * listeners. It also starts a poller if none is running, asks for location updates and
	 * refreshes the favourites. Several steps call isNetworkAvailable, which makes a blocking HTTP
	 * request.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		tracker.setScreenName("00");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

		
		SharedPreferences prefs = getSharedPreferences("SetupItem", Context.MODE_PRIVATE);

		// Both switches default to on when never set.
		boolean isFooterOn = prefs.getBoolean("跑馬燈資訊", true);
		boolean isPushOn = prefs.getBoolean("重要訊息推播", true);
				if(isFooterOn)
				{
					((RelativeLayout)findViewById(R.id.rlFoot)).setVisibility(View.VISIBLE);
				}
				else
				{
					// Footer off: the marquee text is cleared before the footer is hidden.
					pidsText = (TextView) findViewById(R.id.tvPIDS);
				 	pidsText.setText("");
				 	((RelativeLayout)findViewById(R.id.rlFoot)).setVisibility(View.INVISIBLE);
				}
		
		// gcm
		
		if(isPushOn)
		{
			if(isNetworkAvailable())
			{
		 // Check device for Play Services APK. If check succeeds, proceed with
	     //  GCM registration.
			if (checkPlayServices()) {
				gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this);
	            regId = getRegistrationId(getApplicationContext());

	            if (regId.isEmpty()) {
	                new RegisterGcmTask(this).execute(null, null, null);
	            }else
	            {
	            	new SendRegisterTask(this).execute(null, null, null);
	            }
	        } else {
	            AppLog.debug("GCM", "No valid Google Play Services APK found.");
	        }
			}
		}else
		{
			if(isNetworkAvailable())
			{
			if (checkPlayServices()) {
				gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this);
	            regId = getRegistrationId(getApplicationContext());

	            // An empty id means nothing is registered, so there is nothing to undo.
	            if (!regId.isEmpty()) {
	                new UnregisterGcmTask(this).execute(null, null, null);
	            }
	        } else {
	            AppLog.debug("GCM", "No valid Google Play Services APK found.");
	        }
			}
			
		}
		
		// Called again further down after the listeners are set, and each call repeats the network
		// check.
		updateLoginView();
		LinearLayout ll = (LinearLayout) findViewById(R.id.addMember);
		// onPause interrupts and clears the poller, so each resume starts a fresh thread;
		// resumePolling sets the flag the loop checks before sending.
		if(gpsPoller==null)
		{
			gpsPoller=new GpsPoller(this, uiHandler);
			gpsPoller.start(); 
			gpsPoller.resumePolling();
		}
		
		// Listeners are set again on every resume, replacing the earlier ones.
		ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(NewMainActivity.this,
						AddMember.class);
				startActivity(i);
			}
		});

		// The background opens the route map only in builds that are not ad-free; ad-free builds
		// clear the listener.
		backgroundLayout = (RelativeLayout) findViewById(R.id.rlBackground);
		if (!AppUtils2.isAdFree(this)) {
			backgroundLayout.setOnClickListener(new BackgroundClickListener(this));
		} else {
			backgroundLayout.setOnClickListener(null);
		}

		ImageView mao = (ImageView) findViewById(R.id.mao);
		mao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try{    
			    openTcapApp();    
			    }
			    catch (Exception e){    
			    Log.e("Filename", e.toString());    
			    }   
			}

			
		});

		ImageView textViewChoice = (ImageView) findViewById(R.id.textquery);
		textViewChoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				i.setClass(NewMainActivity.this, SelectFunction.class);
				bundle.putInt("Page", 0);
				i.putExtras(bundle);
				startActivity(i);

			}
		});

		// Only one of the two image buttons stays: ad-free builds hide the map button, the others
		// hide the text-query button.
		if (AppUtils2.isAdFree(this)) {
			mao.setVisibility(View.GONE);
			

		} else {
		
			textViewChoice.setVisibility(View.GONE);
		}

		LinearLayout query = (LinearLayout) findViewById(R.id.query);
		query.setOnClickListener(new QueryClickListener(this));
		LinearLayout changepasswd = (LinearLayout) findViewById(R.id.chPasswd);
		changepasswd.setOnClickListener(new ChangePasswordClickListener(this));

		

		LinearLayout aggrement = (LinearLayout) findViewById(R.id.aggrement);
		aggrement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(NewMainActivity.this, ShowMemberAgreement.class);
				startActivity(i);
			}

		});

		LinearLayout setup = (LinearLayout) findViewById(R.id.setupll);
		setup.setOnClickListener(new SetupClickListener(this));

		LinearLayout taipeigo=(LinearLayout)findViewById(R.id.taipeigoll);
		taipeigo.setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					try{    
					   openTranwellApp();  
					} catch (Exception e)
					{
						 Log.e("Filename", e.toString());
					}
					}
				}
				);
		
		LinearLayout childpark=(LinearLayout)findViewById(R.id.childparkll);
		childpark.setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
					Intent i = new Intent();
					i.setClass(NewMainActivity.this,
							MoreLinkActivity.class);
					startActivity(i);
					}
				}
				);
		
		LinearLayout mao2=(LinearLayout)findViewById(R.id.maoll);
		mao2.setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
					Intent i = new Intent();
					i.setClass(NewMainActivity.this,
						GondolaView.class);
					startActivity(i);
					}
				}
				);
		updateLoginView();
		
		// With neither provider on, only a toast is shown and the near-station section keeps its
		// last state.
		LocationManager provider = (LocationManager) this     
				.getSystemService(Context.LOCATION_SERVICE);
		if ( !provider.isProviderEnabled( LocationManager.GPS_PROVIDER )&&!provider.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
	    {
	        Toast.makeText(this, "請開啟定位服務", Toast.LENGTH_LONG).show();

	    }
		else
		{
		    if ( provider.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
		    {
		        // Minimum time 15 ms and minimum distance 10 m; onPause removes these updates
		        // again.
		        provider.requestLocationUpdates( LocationManager.GPS_PROVIDER, 15, 10, this );
		    }
		    if ( provider.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) )
		    {
		        provider.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 15, 10, this );
		    }
		    // A stored fix is used at once instead of waiting for the first callback.
		    this.lastLocation = this.getBestLocation();
		    updateNearStations(this.lastLocation);
		}

		
		
		// Parses expireDate with the same pattern it is written in.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date today = new Date();
		Date endDate = new Date();
		try {
			endDate = sdf.parse(this.expireDate);

		} catch (Exception e) {
			AppLog.error("timme parsing", e.toString());
		}

		Long todayTime = Long.valueOf(today.getTime());
		Long endDateTime = Long.valueOf(endDate.getTime());

		Intent prevIntent = getIntent();
		Bundle prevBundle = prevIntent.getExtras();

		RelativeLayout myFavoriteLayout = (RelativeLayout) findViewById(R.id.rlMyFavorite);
		// The section is hidden when there are no favourite lists; refreshFavorites then fills the
		// grid.
		this.favorites = appState.getFavoriteLists();
		if ((this.favorites == null) || (this.favorites.size() == 0)){
			myFavoriteLayout.setVisibility(View.GONE);
			

		} else {
			myFavoriteLayout.setVisibility(View.VISIBLE);
		
		}

		this.refreshFavorites();

	}

	/**
	 * Compares the installed versionName with the version on the app's Play Store page, fetched
	 * with Jsoup using a 5 s timeout and a desktop browser user agent. Any failure, including a
	 * page without a softwareVersion element, leaves the store version empty, which isVersionNewer
	 * treats as not newer. Runs on the update-check thread because it blocks on the network.
	 */
	final boolean isNewVersionAvailable()
	{
	  String count = "";
	  String curVersion = "";
	  
	  try {
	      
	       PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	       curVersion = pInfo.versionName;

	       Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id="+getPackageName())
	    		   .timeout(5000)
	    		   .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1")
	    		   .referrer("https://www.google.com")
	    		   .get();
	       count = doc.select("div[itemprop=softwareVersion]").first().ownText();

	  } catch (Exception e) {
		  e.printStackTrace();

	  }
	  return isVersionNewer(curVersion,count);
	}
	
	/**
	 * True only when both versions have exactly three dot-separated numbers and the new one is
	 * higher in the first differing part. 1.2.3 to 1.2.4 or to 1.3.0 gives true, and 1.2.3 to
	 * 1.2.3 gives false. 1.2 or 1.2.3b against anything gives false because of the part count or a
	 * parse failure.
	 */
	private static boolean isVersionNewer(String oldVersion, String newVersion) {
        boolean isNewer = false;
        try {
            String[] oldNumbers = oldVersion.split("\\.");
            String[] newNumbers = newVersion.split("\\.");
            if (oldNumbers.length == 3 && newNumbers.length == 3) {
                if (Integer.parseInt(newNumbers[0]) == Integer.parseInt(oldNumbers[0])) {
                    if (Integer.parseInt(newNumbers[1]) == Integer.parseInt(oldNumbers[1])) {
                        if (Integer.parseInt(newNumbers[2]) > Integer.parseInt(oldNumbers[2])) {
                            isNewer = true;
                        }
                    } else if (Integer.parseInt(newNumbers[1]) > Integer.parseInt(oldNumbers[1])) {
                        isNewer = true;
                    }
                } else if (Integer.parseInt(newNumbers[0]) > Integer.parseInt(oldNumbers[0])) {
                    isNewer = true;
                }
            }
        } catch(Exception ex) {
        }
        return isNewer;
	}
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    	// Logs the screen size in dp: 1080 by 1920 px at density 3.0 is 360 by 640 dp. outMetrics
    	// is also handed to TitleLayoutListener.
    	Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);

		float density  = getResources().getDisplayMetrics().density;
		float dpHeight = outMetrics.heightPixels / density;
		float dpWidth  = outMetrics.widthPixels / density;

		AppLog.info("NewMainActivity", "density : "+density );
		AppLog.info("NewMainActivity", "dpHeight : "+dpHeight);
		AppLog.info("NewMainActivity", "dpWidth : "+dpWidth);

    	// The application object must be a MyFavoriteState; it supplies the analytics tracker and
    	// the favourite lists.
    	appState = ((MyFavoriteState) getApplicationContext());
    	
    	tracker = appState.getTracker();
    	
    	// Makes sure the local database exists before stations are loaded below.
    	dbHelper = new DatabaseHelper(this);
        this.dbHelper.checkDatabase();

		instance = this;
		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.new_main201409);

		// The notice handler is created on the main thread, so CheckThread's result can only be
		// shown after onCreate returns, by which time pidsText and alertImage are assigned.
		this.workerHandler = new WorkerHandler(this);
		

		(new CheckThread(this, this.workerHandler)).start();

		
		// Must exist before onResume builds the GpsPoller with it.
		this.uiHandler = new MainHandler(this);
		
		this.sideDrawer = new SimpleSideDrawer(this);
		this.sideDrawer.a();
		

		// Map from Station to point for every station up to id 180.
		this.stationMap = loadStationMap();

		drawerButton = (ImageView) findViewById(R.id.ivDrawer);
		drawerButton.setOnClickListener(new DrawerClickListener(this));

		

		this.pidsText = ((TextView) findViewById(R.id.tvPIDS));
		this.alertImage = ((ImageView) findViewById(R.id.ivAlert));
		this.alertImage.setVisibility(View.INVISIBLE);

		this.pidsText.setOnClickListener(this);

		// Lifts the StrictMode thread policy, which lets network calls such as isNetworkAvailable
		// run on the main thread without a penalty.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		super.onCreate(savedInstanceState);

		RelativeLayout nearStationLayout = (RelativeLayout) findViewById(R.id.rlNearStation);
		nearStationLayout.setVisibility(View.GONE);
		nearStationLayout.setVisibility(View.INVISIBLE);

		final RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rlTitle);

		ViewTreeObserver vto = titleLayout.getViewTreeObserver();
		// Runs once after the first layout pass to show the route map GIF.
		vto.addOnGlobalLayoutListener(new TitleLayoutListener(this, titleLayout, outMetrics));

		

		final TouchyGridView myFavoriteList = (TouchyGridView) findViewById(R.id.gvMyFavorites);
		RelativeLayout myFavoriteLayout = (RelativeLayout) findViewById(R.id.rlMyFavorite);

		this.favorites = appState.getFavoriteLists();
		if ((this.favorites == null) || (this.favorites.size() == 0))
			myFavoriteLayout.setVisibility(View.INVISIBLE);

		// Taps on empty grid space open the route map.
		myFavoriteList.setOnClickCallback(new NoItemClickListener(this));

		final TouchyGridView nearList = (TouchyGridView) findViewById(R.id.nearstation);
		nearList.setOnClickCallback(new NearStationNoItemListener(this));

		// The toast warns only when GPS is on but the network check fails.
		this.networkOk = isNetworkAvailable();
		this.gpsOk = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled("gps");

		if ((!this.networkOk) && (this.gpsOk)) {
			Toast.makeText(this, "未開啟網路功能，部份功能將無法正常使用。", Toast.LENGTH_SHORT).show();
		}

		this.dbHelper = new DatabaseHelper(this);
		// On the first run, as told by the needinit flag in the First Update preferences, the
		// database file is deleted and recreated and the flag is cleared. A failed delete is
		// logged, and the recreation still runs.
		if (needsInit()) {
			try {
				this.dbHelper.deleteDbFile();
			} catch (Exception e) {
				AppLog.error("Database", e.toString());
				e.printStackTrace();
			}
			this.dbHelper.checkDatabase();
			markFirstUpdateDone();
		}

		// Ids not listed here get no entry.
		stationNotes.put("007","B,松山機場");
		stationNotes.put("008","B,中山國中");
		stationNotes.put("009","B,南京東路");
		stationNotes.put("010","bB,忠孝復興");
		stationNotes.put("010","bB,忠孝復興");
		stationNotes.put("011","B,大安");
		stationNotes.put("012","B,科技大樓");
		stationNotes.put("013","B,六張犁");
		stationNotes.put("014","B,麟光");
		stationNotes.put("015","B,辛亥");
		stationNotes.put("016","B,萬芳醫院");
		stationNotes.put("017","B,萬芳社區");
		stationNotes.put("018","B,木柵");
		stationNotes.put("019","B,動物園");
		stationNotes.put("021","B,大直");
		stationNotes.put("022","B,劍南路");
		stationNotes.put("023","B,西湖");
		stationNotes.put("024","B,港墘");
		stationNotes.put("025","B,文德");
		stationNotes.put("026","B,內湖");
		stationNotes.put("027","B,大湖公園");
		stationNotes.put("028","B,葫洲");
		stationNotes.put("029","B,東湖");
		stationNotes.put("030","B,南港軟體園區");
		stationNotes.put("031","bB,南港展覽館");
		stationNotes.put("031","bB,南港展覽館");
		stationNotes.put("032","G,小碧潭");
		stationNotes.put("033","G,新店");
		stationNotes.put("034","G,新店區公所");
		stationNotes.put("035","G,七張");
		stationNotes.put("036","G,大坪林");
		stationNotes.put("037","G,景美");
		stationNotes.put("038","G,萬隆");
		stationNotes.put("039","G,公館");
		stationNotes.put("040","G,台電大樓");
		stationNotes.put("041","Gy,古亭");
		stationNotes.put("042","gr,中正紀念堂");
		stationNotes.put("043","g,小南門");
		stationNotes.put("045","y,頂溪");
		stationNotes.put("046","y,永安市場");
		stationNotes.put("047","y,景安");
		stationNotes.put("048","y,南勢角");
		stationNotes.put("050","r,台大醫院");
		stationNotes.put("051","br,台北車站");
		stationNotes.put("051","br,台北車站");
		stationNotes.put("053","r,中山");
		stationNotes.put("054","r,雙連");
		stationNotes.put("055","ry,民權西路");
		stationNotes.put("056","r,圓山");
		stationNotes.put("057","r,劍潭");
		stationNotes.put("058","r,士林");
		stationNotes.put("059","r,芝山");
		stationNotes.put("060","r,明德");
		stationNotes.put("061","r,石牌");
		stationNotes.put("062","r,唭哩岸");
		stationNotes.put("063","r,奇岩");
		stationNotes.put("064","r,北投");
		stationNotes.put("065","r,新北投");
		stationNotes.put("066","r,復興崗");
		stationNotes.put("067","r,忠義");
		stationNotes.put("068","r,關渡");
		stationNotes.put("069","r,竹圍");
		stationNotes.put("070","r,紅樹林");
		stationNotes.put("071","r,淡水");
		stationNotes.put("077","b,永寧");
		stationNotes.put("078","b,土城");
		stationNotes.put("079","b,海山");
		stationNotes.put("080","b,亞東醫院");
		stationNotes.put("081","b,府中");
		stationNotes.put("082","b,板橋");
		stationNotes.put("083","b,新埔");
		stationNotes.put("084","b,江子翠");
		stationNotes.put("085","b,龍山寺");
		stationNotes.put("086","bg,西門");
		stationNotes.put("088","b,善導寺");
		stationNotes.put("089","by,忠孝新生");
		stationNotes.put("089","by,忠孝新生");
		stationNotes.put("091","b,忠孝敦化");
		stationNotes.put("092","b,國父紀念館");
		stationNotes.put("093","b,市政府");
		stationNotes.put("094","b,永春");
		stationNotes.put("095","b,後山埤");
		stationNotes.put("096","b,昆陽");
		stationNotes.put("097","b,南港");
		stationNotes.put("121","y,輔大");
		stationNotes.put("122","y,新莊");
		stationNotes.put("123","y,頭前庄");
		stationNotes.put("124","y,先嗇宮");
		stationNotes.put("125","y,三重");
		stationNotes.put("126","y,菜寮");
		stationNotes.put("127","y,台北橋");
		stationNotes.put("128","y,大橋頭");
		stationNotes.put("128","y,大橋頭");
		stationNotes.put("130","y,中山國小");
		stationNotes.put("131","y,行天宮");
		stationNotes.put("132","y,松江南京");
		stationNotes.put("134","y,東門");
		stationNotes.put("174","y,蘆洲");
		stationNotes.put("175","y,三民高中");
		stationNotes.put("176","y,徐匯中學");
		stationNotes.put("177","y,三和國中");
		stationNotes.put("178","y,三重國小");
		stationNotes.put("179","y,迴龍");
		stationNotes.put("180","y,丹鳳");

		this.pidsText = ((TextView) findViewById(R.id.tvPIDS));
		float dp = getResources().getDisplayMetrics().density;

		// markFirstUpdateDone above has already cleared the flag on a first run, so on the same
		// run this check normally finds it cleared.
		if (needsInit()) {
			try {
				this.dbHelper = new DatabaseHelper(this);
				this.dbHelper.deleteDbFile();
			} catch (Exception e) {
				AppLog.error("Database", e.toString());
				e.printStackTrace();
			}
			this.dbHelper.checkDatabase();
			markFirstUpdateDone();
		}
	
		this.pidsText = ((TextView) findViewById(R.id.tvPIDS));

		// Selected and enabled so the marquee scrolls and taps reach onClick.
		this.pidsText.setSelected(true);
		this.pidsText.setEnabled(true);

	
		// The version check runs on its own thread because it blocks on the network; a newer
		// version is reported through updateHandler.
		UpdateChecker  checker = new UpdateChecker(this);
		
		Thread t = new Thread(new UpdateCheckRunnable(this, checker));
		t.start();
	
		AppLog.warn("GPS Service", "newmain oncreate");

		PageTracker.track("00");

		updateLoginView();
		
		Toast.makeText(this, "請點選右上方圖示查詢路網圖", Toast.LENGTH_LONG).show();

	}
    
    /**
     * Puts the drawable into the gallery view and makes a tap open the route map; a failed lookup
     * is only printed.
     */
    private void showGif(GifDrawable gdrawable,boolean fromAssets) {
        try {
            GifImageView gifImageView = (GifImageView) findViewById(R.id.gallery);

            gifImageView.setImageDrawable(gdrawable);
            // The listener keeps fromAssets, but a tap opens the route map either way.
            gifImageView.setOnClickListener(new GalleryClickListener(this,fromAssets));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network is connected and available and a request to the update
     * check address answers 200 within a 2 s connect timeout. Every failure yields false,
     * including a null connection reached in the finally block. It blocks the calling thread.
     */
    public final boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(
					CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null) {
				if (netInfo.isConnected()) {
					if (netInfo.isAvailable()) {
						HttpURLConnection conn = null;
						try {
							URL url = new URL(getString(R.string.updateurl) + getString(R.string.updatecheckdate));
							conn = (HttpURLConnection) url.openConnection();
							// Sends Connection: close, since the connection is dropped right after
							// the status is read.
							conn.setRequestProperty("Connection", "close");
							conn.setConnectTimeout(2000);
							conn.connect();

							return (conn.getResponseCode() == 200);

						} catch (Exception e) {
							e.printStackTrace();
							return false;
						} finally {
							try {
								conn.disconnect();
							} catch (Exception e) {
							}
						}
					}
					return false;
				}
				return false;
			}
			return false;
		} catch (Exception e) {
		}
		return false;

	}

    /**
     * Back asks for confirmation and is consumed by returning true: yes finishes the activity, no
     * dismisses the dialog. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {

    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("離開程式");
    		builder.setMessage("請問是否要離開本程式");
    		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

    			@Override
    			public void onClick(DialogInterface dialog, int which) {

    				dialog.dismiss();
    				NewMainActivity.this.finish();

    			}

    		});

    		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    			}

    		});

    		builder.create().show();

    		ret = true;
    	} else {
    		ret = super.onKeyDown(keyCode, event);
    	}
    	return ret;

    }

    /**
     * Clears needinit in the First Update preferences, writing only while it is still set; commit
     * writes synchronously.
     */
    private void markFirstUpdateDone() {
		SharedPreferences prefs = getSharedPreferences("First Update", Context.MODE_PRIVATE);
		boolean needInit = prefs.getBoolean("needinit", true);

		if (needInit) {
			SharedPreferences.Editor edt = prefs.edit();
			edt.putBoolean("needinit", false);
			edt.commit();
		}
	}

	/**
	 * True while needinit is unset or true, that is, until markFirstUpdateDone has committed once.
	 */
	private boolean needsInit() {
		SharedPreferences mPrefs = getSharedPreferences("First Update",
				Context.MODE_PRIVATE);

		boolean initState = true;
		if (mPrefs.getBoolean("needinit", true)) {
			
			AppLog.info("MainActivity","Not initState..");
		} else {

			AppLog.info("MainActivity","initState..");
			initState = false;
		}
		return initState;
	}

    /**
     * Removes slot 0 from the favourite lists, after which FavoriteAdapter reads station ids from
     * the new first slot. It then sets a new adapter while keeping the first visible position.
     * With no lists the grid is emptied.
     */
    private void refreshFavorites() {

		GridView myFavoriteList = (GridView) findViewById(R.id.gvMyFavorites);
		this.favorites = appState.getFavoriteLists();

		if (this.favorites != null) {
			this.favorites.remove(0);
			if (this.favorites.size() >= 0) {

				this.favoriteAdapter = new FavoriteAdapter(this,
						this.favorites);
				this.favoriteAdapter.notifyDataSetChanged();

				// Read before setAdapter, which would otherwise scroll back to the top, and
				// restored after it.
				int initialPosition = myFavoriteList
						.getFirstVisiblePosition();

				myFavoriteList.setAdapter(this.favoriteAdapter);
				myFavoriteList
						.setOnItemClickListener(new FavoriteItemClickListener(
								this));

				myFavoriteList.setSelection(initialPosition);
			}
		} else {
			myFavoriteList.setAdapter(null);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

    /**
     * Pairs with onResume: removes the location updates and stops the poller, interrupting its
     * sleep so the thread ends.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    	LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
    	lm.removeUpdates(this);
    	
    	if(gpsPoller!=null)
    	{
    		gpsPoller.stopPolling();
    		gpsPoller.interrupt();
    		gpsPoller=null;
    		
    	}
    }

    /**
     * Handles taps from favourite names, star and info icons, the notice line and the search and
     * info views. A TextView's station name comes from its imageviewtag tag. An ImageView tagged
     * ivStar plus a name removes that favourite; any other tagged ImageView is read as ivInfo plus
     * a name and opens the station page.
     */
    @Override
	public void onClick(View view) {
		if ((view instanceof TextView)) {
			String from = (String) ((TextView) view)
					.getTag(R.string.imageviewtag);
			
			Intent i = new Intent();
			Bundle bundle = new Bundle();

			// With a start station set, a name tap opens the route from it to the tapped station.
			// Otherwise a named tap opens the station page, and an untagged TextView does nothing
			// here.
			if (this.fromStation != null) {
				bundle.putString("toStationName", Station.fromId(from).id);
				bundle.putString("fromStationName",
						this.fromStation.id);
				i.setClass(this, TranInfoFrag.class);
				i.putExtras(bundle);
				startActivity(i);
			} else if (from != null) {
				i.setClass(this, ST_info2.class);
				bundle.putString("StationName", from);
				bundle.putString(
						"Stationid",
						Station.fromId(from).id);
				i.putExtras(bundle);
				startActivity(i);
			}
		} else if (((view instanceof ImageView)) && (view.getTag() != null)) {


			// The tag is ivStar followed by the display name set in FavoriteAdapter, so removing
			// the prefix gives the name that Station.fromId resolves.
			if (view.getTag().toString().contains("ivStar")) {
				appState.removeFavorite(Station
				.fromId(view.getTag().toString()
						
						.replace("ivStar", "")).id);

				Toast.makeText(getApplicationContext(), "移除我的最愛", Toast.LENGTH_SHORT)
						.show();
				RelativeLayout myFavoriteLayout = (RelativeLayout) findViewById(R.id.rlMyFavorite);
				this.favorites = appState.getFavoriteLists();
				// Hides the section when the last favourite list is gone, before rebuilding the
				// grid.
				if ((this.favorites == null)
						|| (this.favorites.size() == 0)){
					myFavoriteLayout.setVisibility(View.INVISIBLE);
					

				}
					refreshFavorites();
			} else {
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				i.setClass(this, ST_info2.class);
				bundle.putString("StationName", view.getTag()
						.toString().replace("ivInfo", ""));
				bundle.putString(
						"Stationid",
						Station.fromId(view.getTag()
								.toString().replace("ivInfo", "")).id);
				i.putExtras(bundle);
				startActivity(i);
			}

		}

		// Checked after the type branches, so a tap on pidsText, itself a TextView, also passes
		// through the first branch, which starts nothing when there is no name tag and no start
		// station.
		if (view == this.searchText) {
			this.searchText.setText("");
		} else if (view == this.pidsText) {
			Intent i = new Intent();
			i.setClass(this, ShowMsg.class);
			i.putExtra("msg", this.noticeText);
			i.putExtra("title", "宣導資訊");
			startActivity(i);
		} else if (view == this.infoButton) {
			startActivity(new Intent(this, ShowMsg.class));
		}

	}

	
	/**
	 * Ignores the delivered fix and picks the best stored fix from both providers again.
	 */
	@Override
	public void onLocationChanged(Location location) {
		AppLog.info("Location", "update location");
		updateNearStations(getBestLocation());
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
	 * Opens the city's transport app if either of its two packages is installed, preferring the
	 * second when both are because it is checked last. A missing launch intent raises
	 * NameNotFoundException, which is caught and ignored. Without either package, a dialog offers
	 * the Play Store page: its positive button closes and its negative one downloads.
	 */
	public final void openTranwellApp()
			  {   
			    if ((isPackageInstalled("tms.tw.governmentcase.taipeitranwell", this))||(isPackageInstalled("tms.tw.governmentcase.taipeitranwellhd", this))) {   
			      Intent launchIntent = null;   
			      PackageManager packageManager = getPackageManager();   
			      try {
			      
			      if (isPackageInstalled("tms.tw.governmentcase.taipeitranwell", this))   
			    	launchIntent = packageManager.getLaunchIntentForPackage("tms.tw.governmentcase.taipeitranwell");   
			      
			      if (isPackageInstalled("tms.tw.governmentcase.taipeitranwellhd", this))   
				    	launchIntent = packageManager.getLaunchIntentForPackage("tms.tw.governmentcase.taipeitranwellhd");   
				      
			      if(launchIntent != null)   
			      {   
				    // Adds the launcher category to the intent the package manager returned, then
				    // starts it.
				    launchIntent.addCategory("android.intent.category.LAUNCHER");   
				    startActivity(launchIntent);  
			      }   
			      else    
			        throw new PackageManager.NameNotFoundException();   
			      } catch (PackageManager.NameNotFoundException e) {
			        // no launchable activity, nothing to open
			      }
			           
			      
			    } else {   
			      AlertDialog.Builder builder = new AlertDialog.Builder(this);   
			      builder.setMessage("您未安裝臺北好行軟體，\n請問是否需要前往Google Play下載？");   
			      builder.setPositiveButton("關閉", new CloseListener(this));  
			      builder.setNegativeButton("下載", new DownloadClickListener(this));  
			      builder.create().show();   
			    }   
			  }  
	
	
	  
	/**
	 * Same flow as openTranwellApp, for the amusement park's app with a single package.
	 */
	public final void openTcapApp()
	  {   
	    if ((isPackageInstalled("taipei.tcap.tcapAPP", this))||(isPackageInstalled("taipei.tcap.tcapAPP", this))) {   
	      Intent launchIntent = null;   
	      PackageManager packageManager = getPackageManager();   
	      try {
	      
	      if (isPackageInstalled("taipei.tcap.tcapAPP", this))   
	    	launchIntent = packageManager.getLaunchIntentForPackage("taipei.tcap.tcapAPP");   
	      
	  
		      
	      if(launchIntent != null)   
	      {   
		    launchIntent.addCategory("android.intent.category.LAUNCHER");   
		    startActivity(launchIntent);  
	      }   
	      else    
	        throw new PackageManager.NameNotFoundException();   
	      } catch (PackageManager.NameNotFoundException e) {
	        // no launchable activity, nothing to open
	      }
	           
	      
	    } else {   
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);   
	      builder.setMessage("您未安裝兒童新樂園APP，\n請問是否需要前往Google Play下載？");   
	      builder.setPositiveButton("關閉", new CloseClickListener(this));  
	      builder.setNegativeButton("下載", new DownloadListener(this));  
	      builder.create().show();   
	    }   
	  }   

	  /**
	   * Installed means the package manager knows the package; NameNotFoundException gives false.
	   */
	  private static boolean isPackageInstalled(String packagename, Context context) {   
	    PackageManager pm = context.getPackageManager();   
	    try {   
	      pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);   
	      return true;   
	    } catch (android.content.pm.PackageManager.NameNotFoundException e) {   
	    }   
	    return false;   
	  }   
	  
	  /**
	   * Project number passed to gcm.register in RegisterGcmTask.
	   */
	  String senderId = "YOUR_GCM_SENDER_ID"; //存放GCM Project Number

	  com.google.android.gms.gcm.GoogleCloudMessaging gcm;

	  /**
	   * Current registration id: set from preferences in onResume or by RegisterGcmTask, and read
	   * by both backend senders.
	   */
	  String regId;
	 

	  /**
	   * Created with the activity on the main thread, so the update dialog is shown on that
	   * thread.
	   */
	  Handler updateHandler = new UpdateHandler(this);

	  /**
	   * True only when Play Services is ready. A recoverable problem shows the platform's error
	   * dialog, and an unsupported device finishes this activity; both cases return false.
	   */
	  private boolean checkPlayServices() {
	      int resultCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	      if (resultCode != com.google.android.gms.common.ConnectionResult.SUCCESS) {
	          if (com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	        	   com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0).show();
	          } else {
	              AppLog.debug("GCM", "This device is not supported.");
	              finish();
	          }	
	          return false;
	      }
	      return true;
	  }
	  
	  
	  /**
	   * Returns the stored id, or an empty string when none is stored or it was stored under
	   * another versionCode. A missing appVersion reads as Integer.MIN_VALUE and so fails the
	   * comparison with a normal versionCode.
	   */
	  private String getRegistrationId(Context context) {
	      SharedPreferences prefs = getGcmPreferences();
	      String registrationId = prefs.getString("registration_id", "");
	      if (registrationId.isEmpty()) {
	          AppLog.debug("GCM", "Registration not found.");
	          return "";
	        }
	    // discard the stored id when the app version has changed
	    int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
	    int currentVersion = getAppVersion(context);
	    if (registeredVersion != currentVersion) {
	        AppLog.debug("GCM", "App version changed.");
	        return "";
	    }
	    return registrationId;
	}

	 /**
	  * Private preferences named after this class hold the registration id and the versionCode it
	  * was stored under.
	  */
	 final SharedPreferences getGcmPreferences() {
			    return getSharedPreferences(NewMainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
			}
	 
	
	 /**
	  * Returns the versionCode of this package; failing to find its own package becomes a
	  * RuntimeException.
	  */
	 private static int getAppVersion(Context context) {
		    try {
		        PackageInfo packageInfo = context.getPackageManager()
		                .getPackageInfo(context.getPackageName(), 0);
		        return packageInfo.versionCode;
		    } catch (PackageManager.NameNotFoundException e) {
		        throw new RuntimeException("Could not get package name: " + e);
		    }
		}

	 /**
	  * Writes the id together with the current versionCode, so getRegistrationId can drop it after
	  * an upgrade; storing an empty id means none is registered.
	  */
	 static void storeRegistrationId(NewMainActivity activity, Context context, String registrationId) {
		 SharedPreferences prefs = activity.getGcmPreferences();
		 int appVersion = getAppVersion(context);
		 AppLog.debug("GCM", "Saving regId on app version " + appVersion);
		 SharedPreferences.Editor editor = prefs.edit();
		 editor.putString("registration_id", registrationId);
		 editor.putInt("appVersion", appVersion);
		 editor.commit();
	 }

	 // registers the device for push messages at the backend (yn = Y)
	 static void sendRegistrationToBackend(NewMainActivity activity) {
		 TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		 Account[] accounts = AccountManager.get(activity.getApplicationContext()).getAccounts();
		 if (accounts != null && accounts.length > 0) {
			 try {
				 String accountName = accounts[0].name;
				 String deviceId = telephonyManager.getDeviceId();
				 String registrationId = activity.regId;
				 HttpURLConnection conn = (HttpURLConnection) new URL("http://mobile.metro.example/app/Gcm.asmx")
						 .openConnection();
				 ByteArrayOutputStream stream = new ByteArrayOutputStream();
				 String body = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <Gcm_Register xmlns=\"http://tempuri.org/\">\n   <phone>"
						 + accountName + "</phone>\n   <imei>" + deviceId + "</imei>\n   <regid>" + registrationId
						 + "</regid>\n   <yn>Y</yn>\n  </Gcm_Register>\n </soap:Body>\n </soap:Envelope>";
				 body.length();
				 stream.write(body.getBytes());
				 byte[] bytes = stream.toByteArray();
				 // The length header uses the count of encoded bytes rather than the string
				 // length.
				 conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
				 conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
				 conn.setRequestProperty("SOAPAction", "http://tempuri.org/Gcm_Register");
				 conn.setRequestMethod("POST");
				 conn.setDoOutput(true);
				 conn.setDoInput(true);
				 OutputStream outputStream = conn.getOutputStream();
				 outputStream.write(bytes);
				 outputStream.close();
				 InputStreamReader inputReader = new InputStreamReader(conn.getInputStream());
				 BufferedReader reader = new BufferedReader(inputReader);
				 String response = "";
				 // Reads the whole response so the call completes, then closes the reader and
				 // disconnects.
				 while (true) {
					 String line = reader.readLine();
					 if (line == null) {
						 reader.close();
						 conn.disconnect();
						 return;
					 }
					 response = response + line;
				 }
			 } catch (IOException e) {
				 AppLog.info("GCM", "Error on register");
			 }
		 }
	 }

	 // unregisters the device from push messages at the backend (yn = N)
	 static void sendUnregistrationToBackend(NewMainActivity activity) {
		 TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		 Account[] accounts = AccountManager.get(activity.getApplicationContext()).getAccounts();
		 if (accounts != null && accounts.length > 0) {
			 try {
				 String accountName = accounts[0].name;
				 String deviceId = telephonyManager.getDeviceId();
				 String registrationId = activity.regId;
				 HttpURLConnection conn = (HttpURLConnection) new URL("http://mobile.metro.example/app/Gcm.asmx")
						 .openConnection();
				 ByteArrayOutputStream stream = new ByteArrayOutputStream();
				 String body = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <Gcm_Register xmlns=\"http://tempuri.org/\">\n   <phone>"
						 + accountName + "</phone>\n   <imei>" + deviceId + "</imei>\n   <regid>" + registrationId
						 + "</regid>\n   <yn>N</yn>\n  </Gcm_Register>\n </soap:Body>\n </soap:Envelope>";
				 body.length();
				 stream.write(body.getBytes());
				 byte[] bytes = stream.toByteArray();
				 conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
				 conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
				 conn.setRequestProperty("SOAPAction", "http://tempuri.org/Gcm_Register");
				 conn.setRequestMethod("POST");
				 conn.setDoOutput(true);
				 conn.setDoInput(true);
				 OutputStream outputStream = conn.getOutputStream();
				 outputStream.write(bytes);
				 outputStream.close();
				 InputStreamReader inputReader = new InputStreamReader(conn.getInputStream());
				 BufferedReader reader = new BufferedReader(inputReader);
				 String response = "";
				 while (true) {
					 String line = reader.readLine();
					 if (line == null) {
						 return;
					 }
					 response = response + line;
				 }
			 } catch (IOException e) {
				 Log.d("GCM", "Error on register");
			 }
		 }
	 }

	 /**
	  * Shows the bundled map01 GIF at normal speed; each failure is only printed, leaving the
	  * gallery as it was.
	  */
	 static void showDefaultMapGif(NewMainActivity activity) {
		 try {
			 GifDrawable drawable = new GifDrawable(activity.getResources(), R.drawable.map01);
			 drawable.setSpeed(1.0f);
			 activity.showGif(drawable, true);
		 } catch (Resources.NotFoundException e) {
			 e.printStackTrace();
		 } catch (IOException e) {
			 e.printStackTrace();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }

	 /**
	  * Shows a GIF from a file path at 0.35 speed; errors are only printed.
	  */
	 static void showGifFromFile(NewMainActivity activity, String path) {
		 try {
			 GifDrawable drawable = new GifDrawable(path);
			 drawable.setSpeed(0.35f);
			 activity.showGif(drawable, false);
		 } catch (Resources.NotFoundException e) {
			 e.printStackTrace();
		 } catch (IOException e) {
			 e.printStackTrace();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 

	/** Opens the route map. */
	static void openRouteMap(NewMainActivity activity) {
		activity.startActivity(new Intent(activity, TabLayoutMap.class));
	}

	/** Opens an app's page in the Play Store. */
	static void openStorePage(NewMainActivity activity, String packageName) {
		// The market: scheme opens the store app's page for the package.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/** Registers this install for push messages, keeps the id and tells the backend. */
	static class RegisterGcmTask extends AsyncTask<Void, Void, Void> {
		private final NewMainActivity activity;

		RegisterGcmTask(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Order matters: the backend gets the new id before it is stored. If register
				// throws, neither step runs; a failed backend call is only logged inside, so the
				// id is still stored.
				activity.regId = activity.gcm.register(activity.senderId);
				sendRegistrationToBackend(activity);
				storeRegistrationId(activity, activity.getApplicationContext(), activity.regId);
			} catch (IOException e) {
				AppLog.error("GCM", e.toString());
			}
			return null;
		}
	}

	/** Tells the backend the kept registration id again. */
	static class SendRegisterTask extends AsyncTask<Void, Void, Void> {
		private final NewMainActivity activity;

		SendRegisterTask(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Used on resume when a valid id is already stored, so the backend hears of it again.
			sendRegistrationToBackend(activity);
			return null;
		}
	}

	/** Push messages switched off: unregisters, tells the backend and forgets the id. */
	static class UnregisterGcmTask extends AsyncTask<Void, Void, Void> {
		private final NewMainActivity activity;

		UnregisterGcmTask(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If unregister throws, the stored id remains, so a later resume with push off and
				// the same versionCode tries again.
				activity.gcm.unregister();
				sendUnregistrationToBackend(activity);
				storeRegistrationId(activity, activity.getApplicationContext(), "");
			} catch (IOException e) {
				AppLog.error("GCM", e.toString());
			}
			return null;
		}
	}

	/** Asks the main handler to look for the nearby stations again, every checkInterval seconds. */
	static class GpsPoller extends Thread {
		private final NewMainActivity activity;
		private final Handler handler;
		private volatile boolean polling;

		GpsPoller(NewMainActivity activity, Handler handler) {
			this.activity = activity;
			this.handler = handler;
		}

		void resumePolling() {
			polling = true;
		}

		void stopPolling() {
			polling = false;
		}

		@Override
		public void run() {
			// Runs until interrupted; while the flag is off it keeps sleeping without sending. An
			// interrupt during sleep ends the thread at once.
			while (!isInterrupted()) {
				if (polling) {
					// Only an empty message: MainHandler ignores its content and reads the
					// location itself on the main thread.
					handler.sendEmptyMessage(0);
				}
				try {
					// checkInterval is in seconds and read on every pass, so a change takes effect
					// after the current sleep.
					Thread.sleep(activity.checkInterval * 1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** On the main thread: finds the nearby stations from the best fix. */
	static class MainHandler extends Handler {
		private final NewMainActivity activity;

		MainHandler(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Database reads and view updates happen here on the main thread, not on the poller
			// thread.
			activity.updateNearStations(activity.getBestLocation());
		}
	}

	/** Reads the service notice (marquee text, "text::true" for an alert) and hands it on. */
	static class CheckThread extends Thread {
		private final NewMainActivity activity;
		private final Handler handler;

		CheckThread(NewMainActivity activity, Handler handler) {
			this.activity = activity;
			this.handler = handler;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				// GetMarqueeV2 is appended to the link_wsapp base string; the connect timeout is 5
				// s.
				conn = (HttpURLConnection) new URL(activity.getString(R.string.link_wsapp) + "GetMarqueeV2").openConnection();
				conn.setConnectTimeout(5000);
				InputStream in = conn.getInputStream();
				// The \A delimiter makes next() return the whole body as one token; an empty body
				// gives an empty notice.
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				String notice = scanner.hasNext() ? scanner.next().trim() : "";
				in.close();
				// Posts the text to the main-thread handler; on IOException nothing is posted and
				// the notice line stays as it was.
				handler.obtainMessage(0, notice).sendToTarget();
			} catch (IOException e) {
				AppLog.error("Notice", e.toString());
			} finally {
				// Disconnects whether or not the read succeeded.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	/** On the main thread: shows a non-empty notice in the notice line. */
	static class WorkerHandler extends Handler {
		private final NewMainActivity activity;

		WorkerHandler(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			String notice = (String) msg.obj;
			// Missing or empty text is ignored; <BR> tags become line breaks before showNotice
			// splits the text.
			if (notice != null && notice.length() > 0) {
				activity.showNotice(notice.replace("<BR>", "\n"));
			}
		}
	}

	/** Tells whether the Play Store has a newer version of the app. */
	static class UpdateChecker {
		private final NewMainActivity activity;

		UpdateChecker(NewMainActivity activity) {
			this.activity = activity;
		}

		/**
		 * Blocks on the network, so it is called from UpdateCheckRunnable's thread.
		 */
		boolean isUpdateAvailable() {
			return activity.isNewVersionAvailable();
		}
	}

	/** Checks for a newer version and, when there is one, has the update handler offer it. */
	static class UpdateCheckRunnable implements Runnable {
		private final NewMainActivity activity;
		private final UpdateChecker checker;

		UpdateCheckRunnable(NewMainActivity activity, UpdateChecker checker) {
			this.activity = activity;
			this.checker = checker;
		}

		@Override
		public void run() {
			// The handler is bound to the main thread, so the dialog is built there.
			if (checker.isUpdateAvailable()) {
				activity.updateHandler.sendEmptyMessage(0);
			}
		}
	}

	/** Offers the newer version: downloading opens the app's page in the Play Store. */
	static class UpdateHandler extends Handler {
		private final NewMainActivity activity;

		UpdateHandler(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Download opens this app's own store page; close only dismisses.
			new AlertDialog.Builder(activity).setMessage("已提供新版程式,建議下載更新")
					.setPositiveButton("下載", (dialog, which) -> openStorePage(activity, activity.getPackageName()))
					.setNegativeButton("關閉", (dialog, which) -> dialog.dismiss()).show();
		}
	}

	/** The drawer button: opens or closes the side drawer. */
	static class DrawerClickListener implements View.OnClickListener {
		private final NewMainActivity activity;

		DrawerClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.sideDrawer.toggleLeftDrawer();
		}
	}

	/** Once the title is laid out, the route map picture shows below it. */
	static class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final NewMainActivity activity;
		private final RelativeLayout titleLayout;
		private final DisplayMetrics metrics;

		TitleLayoutListener(NewMainActivity activity, RelativeLayout titleLayout, DisplayMetrics metrics) {
			this.activity = activity;
			this.titleLayout = titleLayout;
			this.metrics = metrics;
		}

		@Override
		public void onGlobalLayout() {
			// Removed first, so later layout passes do not load the GIF again.
			titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			showDefaultMapGif(activity);
		}
	}

	/** The route map picture: opens the route map. */
	static class GalleryClickListener implements View.OnClickListener {
		private final NewMainActivity activity;
		private final boolean fromAssets;

		GalleryClickListener(NewMainActivity activity, boolean fromAssets) {
			this.activity = activity;
			this.fromAssets = fromAssets;
		}

		@Override
		public void onClick(View v) {
			openRouteMap(activity);
		}
	}

	/** The background, when tapped: opens the route map. */
	static class BackgroundClickListener implements View.OnClickListener {
		private final NewMainActivity activity;

		BackgroundClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			openRouteMap(activity);
		}
	}

	/** A tap beside the favourites: opens the route map. */
	static class NoItemClickListener implements TouchyGridView.OnClickCallback {
		private final NewMainActivity activity;

		NoItemClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick() {
			openRouteMap(activity);
		}
	}

	/** A tap beside the nearby stations: opens the route map. */
	static class NearStationNoItemListener implements TouchyGridView.OnClickCallback {
		private final NewMainActivity activity;

		NearStationNoItemListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick() {
			openRouteMap(activity);
		}
	}

	/** The member messages item of the drawer. */
	static class QueryClickListener implements View.OnClickListener {
		private final NewMainActivity activity;

		QueryClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, MemberMessageList.class));
		}
	}

	/** The change-password item of the drawer, for a logged-in member. */
	static class ChangePasswordClickListener implements View.OnClickListener {
		private final NewMainActivity activity;

		ChangePasswordClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A tap does nothing for a logged-out member, which matches the greyed item in
			// updateLoginView.
			if (activity.isLoggedIn()) {
				activity.startActivity(new Intent(activity, ChangePasswd.class));
			}
		}
	}

	/** The settings item of the drawer. */
	static class SetupClickListener implements View.OnClickListener {
		private final NewMainActivity activity;

		SetupClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, Setup.class));
		}
	}

	/**
	 * The favourite stations (FunctionCode A, the first list of the favourite lists once slot 0 is
	 * removed): name, line badges and the star that removes one; the name and the star report to
	 * the screen, which tells them apart by their tags.
	 */
	static class FavoriteAdapter extends BaseAdapter {
		private final NewMainActivity activity;
		private final ArrayList stationIds;

		FavoriteAdapter(NewMainActivity activity, ArrayList favoriteLists) {
			this.activity = activity;
			// Only the first of the lists it is given is shown; an empty outer list gives an empty
			// grid.
			this.stationIds = favoriteLists.isEmpty() ? new ArrayList() : (ArrayList) favoriteLists.get(0);
		}

		@Override
		public int getCount() {
			return stationIds.size();
		}

		@Override
		public Object getItem(int position) {
			return stationIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the grid offers one, then sets every field again.
			View row = convertView != null ? convertView
					: LayoutInflater.from(activity).inflate(R.layout.gvmyfavoritesitem, parent, false);
			String sid = (String) stationIds.get(position);
			String name = Station.displayName(sid);
			TextView nameView = (TextView) row.findViewById(R.id.tvStationName);
			nameView.setText(name);
			// The name is stored both as text and under imageviewtag; onClick reads the tag to
			// find the station.
			nameView.setTag(R.string.imageviewtag, name);
			nameView.setOnClickListener(activity);
			ImageView star = (ImageView) row.findViewById(R.id.ivStar);
			star.setImageResource(R.drawable.btn_star_big_on_pressed);
			// onClick strips the ivStar prefix to get the name back.
			star.setTag("ivStar" + name);
			star.setOnClickListener(activity);
			AppUtils2.setStationIcons(sid, (ImageView) row.findViewById(R.id.stationicon1),
					(ImageView) row.findViewById(R.id.stationicon2), activity);
			return row;
		}
	}

	/** A favourite station: its station pages. */
	static class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
		private final NewMainActivity activity;

		FavoriteItemClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads the id through the current adapter, which refreshFavorites replaces on every
			// rebuild.
			String sid = (String) activity.favoriteAdapter.getItem(position);
			Intent intent = new Intent(activity, ST_info2.class);
			intent.putExtra("Stationid", sid);
			intent.putExtra("StationName", Station.displayName(sid));
			activity.startActivity(intent);
		}
	}

	/** Closes the question about installing the city's transport app. */
	static class CloseListener implements DialogInterface.OnClickListener {
		private final NewMainActivity activity;

		CloseListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** Opens the city's transport app's page in the Play Store. */
	static class DownloadClickListener implements DialogInterface.OnClickListener {
		private final NewMainActivity activity;

		DownloadClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			openStorePage(activity, "tms.tw.governmentcase.taipeitranwell");
		}
	}

	/** Closes the question about installing the amusement park's app. */
	static class CloseClickListener implements DialogInterface.OnClickListener {
		private final NewMainActivity activity;

		CloseClickListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** Opens the amusement park's app's page in the Play Store. */
	static class DownloadListener implements DialogInterface.OnClickListener {
		private final NewMainActivity activity;

		DownloadListener(NewMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			openStorePage(activity, "taipei.tcap.tcapAPP");
		}
	}
}

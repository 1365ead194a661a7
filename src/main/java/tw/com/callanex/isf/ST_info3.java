/*
 * Builds one station's screen: exits with accessibility icons and facility texts from a local
 * SQLite database, locker counts fetched once by SOAP, an optional map image and a live train
 * countdown table. onCreate queries ExitInfo, StationInfo, PAO and Destination in turn and makes
 * the locker call on the main thread, which the permissive StrictMode policy it sets first allows.
 * With a network present it starts RefreshThread, which every ten seconds runs requestNextTrain
 * then parseTrainTimes, stores the list in static dataList1 and posts to UpdateHandler2 to copy
 * times into matching rows. onDestroy stops that thread.
 */
package tw.com.callanex.isf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils2;
import tw.com.callanex.isf.util.ImageLoader;
import tw.com.callanex.isf.util.PageTracker;

public class ST_info3 extends Activity
{
	/**
	 * Written by RefreshThread on its own thread and read by UpdateHandler2 on the main thread. It
	 * holds one HashMap per row with keys img, line, time and stnid, and index 0 is always the
	 * header entry, so readers start at 1. Being static, it is shared by every instance of this
	 * screen.
	 */
	public static List dataList1;
	/**
	 * The application object cast in onCreate; it is static so the nested listener classes can
	 * reach it without the activity. onResume and the listeners dereference it, so they depend on
	 * onCreate having run first.
	 */
	static MyFavoriteState favoriteState;
	/**
	 * Maps each raw destination attribute to its raw countdown attribute; parseTrainTimes clears
	 * and refills it on every poll, so it must have been created in onCreate before the thread's
	 * first parse.
	 */
	public static HashMap countdownMap;
	/**
	 * Set either by parseTrainTimes from the service's no-service text, or by RefreshThread to the
	 * exception text when a poll fails; UpdateHandler2 shows it in a toast on message 1.
	 */
	public String errorStatement;
	/**
	 * Created only when a network is present, and before the thread starts, because the thread
	 * posts to it after its first request.
	 */
	public Handler updateHandler;
	/**
	 * Host part of the train time endpoint, read from a string resource in onCreate;
	 * requestNextTrain joins it with wsAppName into the service URL.
	 */
	String cloudServerName;
	String wsAppName;
	com.google.android.gms.analytics.Tracker tracker;
	private DatabaseHelper databaseHelper;
	ImageView prevButton;
	ImageView nextButton;
	ImageButton refreshButton;
	private ImageView stationIcon1;
	private ImageView stationIcon2;
	/**
	 * Kept so onDestroy can stop the poller; it stays null when onCreate found no network.
	 */
	private RefreshThread refreshThread;
	private ImageLoader imageLoader;
	/**
	 * URL prefix to which the station id and ".jpg" are appended, both for the in-page image and
	 * for the browser view.
	 */
	String stationMapUrl;
	/**
	 * Counts the ExitInfo rows read; it serves as the array index while the cursor is walked and
	 * afterwards picks the icon set in the switch. It starts at 0 for each new activity instance,
	 * which the indexing relies on.
	 */
	public int exitCount = 0;
	/**
	 * The station id as a String, used as the key for every favourite lookup, add and remove.
	 */
	String stationId = null;
	/**
	 * Used both as the SOAP body element name and as the suffix of the SOAPAction header, so the
	 * two always agree.
	 */
	String soapOperation = "GetNextTrain2";

	// Shows the favorite star as on (1) or off (any other value).
	static void updateStarIcon(ST_info3 activity, int favorite)
	{
		// Works only after setContentView, so callers are the listeners attached once the layout
		// exists.
		ImageView stationIconStar = (ImageView)activity.findViewById(R.id.imageStar);
		if (favorite == 1) {
			stationIconStar.setImageResource(R.drawable.btn_star_big_on_pressed);
		}
		else {
			stationIconStar.setImageResource(R.drawable.btn_star_big_off_pressed);
		}
	}

	public void onPause()
	{
		super.onPause();
	}

	public void onDestroy()
	{
		// Setting stopped ends the loop on its next check, and interrupt wakes a thread that is
		// sleeping between polls so it returns at once; without this the thread would keep polling
		// and posting to the handler of a destroyed activity. Nulling the field keeps a second
		// destroy from touching it.
		if (refreshThread != null)
		{
			refreshThread.stopped = true;
			refreshThread.interrupt();
			refreshThread = null;
		}
		super.onDestroy();
	}

	public void onRestart()
	{
		super.onRestart();
	}

	public void onStart()
	{
		super.onStart();
	}

	protected void onResume() {
		// Re-reads the favourite state each time the screen comes to the front, so the star shows
		// the stored state rather than the state at creation.
		ImageView stationIconStar = (ImageView)findViewById(R.id.imageStar);
		stationIconStar.setVisibility(ImageView.VISIBLE);

		// The same screen name "31" is also passed to PageTracker at the end of onCreate.
		tracker.setScreenName("31");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()
				.build());

		if (favoriteState.isFavorite(this.stationId)) {
			stationIconStar.setImageResource(R.drawable.btn_star_big_on_pressed);
		}
		else {
			stationIconStar.setImageResource(R.drawable.btn_star_big_off_pressed);
		}

		// A fresh listener is attached on every resume; it toggles the favourite and redraws the
		// star through updateStarIcon.
		stationIconStar.setOnClickListener(new StarClickListener2(this));
		super.onResume();
	}
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_st_info3);
		// Fixed to portrait; the width-based sizing below reads the display metrics once and
		// assumes they do not change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// permitAll lets onCreate call requestCloset on the main thread; under the default policy
		// on newer platforms that network call would raise NetworkOnMainThreadException.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		imageLoader = new ImageLoader(getApplicationContext());
		favoriteState = ((MyFavoriteState)getApplicationContext());
		tracker = favoriteState.getTracker();

		stationMapUrl = getString(R.string.stationmapurl);
		cloudServerName = getString(R.string.cloudservername);
		wsAppName = getString(R.string.wsappname);
		prevButton = ((ImageView)findViewById(R.id.imageButton1));
		nextButton = ((ImageView)findViewById(R.id.imageButton2));
		refreshButton = ((ImageButton)findViewById(R.id.imageRefresh));

		// Each section title icon is scaled to a square one ninth of the screen width, e.g. 1080
		// px wide gives 120 by 120 px.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		TextView timeTitleView = (TextView)findViewById(R.id.mytextview1);
		Bitmap timeTitleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title_time);
		Bitmap scaledTimeTitleBitmap = Bitmap.createScaledBitmap(timeTitleBitmap, dm.widthPixels / 9, dm.widthPixels / 9, true);

		Drawable timeTitleIcon = new BitmapDrawable(scaledTimeTitleBitmap);
		timeTitleView.setCompoundDrawablesWithIntrinsicBounds(timeTitleIcon, null, null, null);

		TextView exitTitleView = (TextView)findViewById(R.id.mytextview2);
		Bitmap exitTitleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title_inout);
		Bitmap scaledExitTitleBitmap = Bitmap.createScaledBitmap(exitTitleBitmap, dm.widthPixels / 9, dm.widthPixels / 9, true);

		Drawable exitTitleIcon = new BitmapDrawable(scaledExitTitleBitmap);
		exitTitleView.setCompoundDrawablesWithIntrinsicBounds(exitTitleIcon, null, null, null);

		TextView otherTitleView = (TextView)findViewById(R.id.mytextview3);
		Bitmap otherTitleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title_other);
		Bitmap scaledOtherTitleBitmap = Bitmap.createScaledBitmap(otherTitleBitmap, dm.widthPixels / 9, dm.widthPixels / 9, true);

		Drawable otherTitleIcon = new BitmapDrawable(scaledOtherTitleBitmap);
		otherTitleView.setCompoundDrawablesWithIntrinsicBounds(otherTitleIcon, null, null, null);

		// The starting intent must carry the "Stationid" and "StationName" extras; onCreate has no
		// fallback if either is absent.
		Bundle bundle = getIntent().getExtras();
		CharSequence sid = bundle.getCharSequence("Stationid");
		CharSequence stationName = bundle.getCharSequence("StationName");

		stationId = bundle.getCharSequence("Stationid").toString();

		stationIcon1 = ((ImageView)findViewById(R.id.stationicon1));
		stationIcon2 = ((ImageView)findViewById(R.id.stationicon2));

		// Station.getIconCode turns the id into a code that AppUtils2 uses to fill the two line
		// icons at the top.
		String iconCode = Station.getIconCode(sid.toString());
		AppUtils2.setStationIcons(iconCode, stationIcon1, stationIcon2, this);
		countdownMap = new HashMap();

		databaseHelper = new DatabaseHelper(this);
		// The helper's database field is used for every query in onCreate and is closed after the
		// Destination query.
		databaseHelper.open();

		SQLiteDatabase db = databaseHelper.database;
		// Column indexes used below follow this projection: 0 newtype2, 1 newtype3, 2 newtype4, 3
		// newtype5, 4 newtype6, 5 newtype7, 6 newtype1, 7 Disabled, 8 Describe, 11 ExitNO, 12
		// newtype8, 13 Noted; rows come sorted by ExitNO, which fixes the row order on screen.
		Cursor exitCursor = db.query(
				"ExitInfo",
				new String[] { "newtype2", "newtype3", "newtype4", "newtype5", "newtype6", "newtype7", "newtype1", "Disabled", "Describe", "Longitude", "Latitude", "ExitNO", "newtype8", "Noted" },
				"SID=?", new String[] { sid.toString() }, null, null,
				"ExitNO asc");

		// Every per-exit array is sized by the cursor count, and exitCount, starting at 0, indexes
		// them while rows are read, so after the loop exitCount equals that count.
		int[] stairIcons = new int[exitCursor.getCount()];
		int[] escalatorIcons = new int[exitCursor.getCount()];
		int[] elevatorIcons = new int[exitCursor.getCount()];
		String[] descriptions = new String[exitCursor.getCount()];
		String[] exitNumbers = new String[exitCursor.getCount()];
		String[] notes = new String[exitCursor.getCount()];

		while (exitCursor.moveToNext()) {
			// The stair icon is set only when column 0 trimmed is exactly "1"; any other value,
			// "2" included, leaves no icon.
			String stairFlag = exitCursor.getString(0).trim();

			if (stairFlag.equals("1")) {
				stairIcons[exitCount] = R.drawable.stairs;
			}
			else {
				stairIcons[exitCount] = 0;
			}

			// Escalator icon precedence: column 12 above zero wins, then column 5, then columns 1
			// and 2 both above zero; otherwise the checks below run in order and the last true one
			// wins, e.g. columns 1 and 3 both 1 give adjust_up. Each column must parse as an
			// integer or onCreate throws NumberFormatException.
			int newType8 = Integer.parseInt(exitCursor.getString(12).trim());

			if (newType8 > 0) {
				escalatorIcons[exitCount] = R.drawable.escalator_updown;
			}
			else {
				int newType7 = Integer.parseInt(exitCursor.getString(5).trim());
				if (newType7 > 0) {
					escalatorIcons[exitCount] = R.drawable.adjust_updown;
				}
				else {
					int newType3 = Integer.parseInt(exitCursor.getString(1).trim());
					int newType4 = Integer.parseInt(exitCursor.getString(2).trim());
					if ((newType3 > 0) && (newType4 > 0)) {
						escalatorIcons[exitCount] = R.drawable.escalator_updown;
					}
					else {
						if (newType3 > 0)
							escalatorIcons[exitCount] = R.drawable.escalator_up;
						if (newType4 > 0)
							escalatorIcons[exitCount] = R.drawable.escalator_down;
						if (Integer.parseInt(exitCursor.getString(3).trim()) > 0)
							escalatorIcons[exitCount] = R.drawable.adjust_up;
						if (Integer.parseInt(exitCursor.getString(4).trim()) > 0)
							escalatorIcons[exitCount] = R.drawable.adjust_down;
						// When all six escalator columns are "0" the entry is set to 0, and an
						// ImageView given resource id 0 shows no image.
						if ((exitCursor.getString(1).trim().equals("0"))
								&& (exitCursor.getString(2).trim()
										.equals("0"))
								&& (exitCursor.getString(3).trim()
										.equals("0"))
								&& (exitCursor.getString(4).trim()
										.equals("0"))
								&& (exitCursor.getString(5).trim()
										.equals("0"))
								&& (exitCursor.getString(12).trim()
										.equals("0")))
							escalatorIcons[exitCount] = 0;
					}
				}
			}
			// Elevator column 6 and Disabled column 7: elevator whenever column 6 is "1",
			// wheelchair only for "0" with Disabled "1", and nothing for "0" and "0"; values
			// outside "0" and "1" keep the array default of 0.
			if ((exitCursor.getString(6).trim().equals("1"))
					&& (exitCursor
							.getString(7).trim().equals("1")))
				elevatorIcons[exitCount] = R.drawable.elevator;
			if ((exitCursor.getString(6).trim().equals("0"))
					&& (exitCursor
							.getString(7).trim().equals("1")))
				elevatorIcons[exitCount] = R.drawable.wheelchair;
			if ((exitCursor.getString(6).trim().equals("1"))
					&& (exitCursor
							.getString(7).trim().equals("0")))
				elevatorIcons[exitCount] = R.drawable.elevator;
			if ((exitCursor.getString(6).trim().equals("0"))
					&& (exitCursor
							.getString(7).trim().equals("0")))
				elevatorIcons[exitCount] = 0;
			descriptions[exitCount] = exitCursor.getString(8).trim();
			exitNumbers[exitCount] = exitCursor.getString(11).trim();

			// A NULL Noted column is stored as an empty string so the later check that attaches a
			// note dialog only needs to test for "".
			if (exitCursor.getString(13) != null)
				notes[exitCount] = exitCursor.getString(13).trim();
			else {
				notes[exitCount] = "";
			}

			exitCount++;
		}
		exitCursor.close();

		// One exit image per row, chosen by how many exits the station has; a few station ids get
		// their own image sets. For a count outside 1 to 10 the default branch leaves every entry
		// 0, so the rows show no exit image.
		int[] exitIcons = new int[exitCount];
		String exitLabel = "";

		switch (exitCount) {
		case 1:
			exitIcons[0] = R.drawable.access_single;
			// The label is set only for a single exit; for every other count it stays empty until
			// the content descriptions below replace it.
			exitLabel = "單一出口";
			break;
		case 2:
			exitIcons[0] = R.drawable.accessimg01;
			exitIcons[1] = R.drawable.accessimg02;
			break;
		case 3:
			if (sid.toString().equals("076")) {
				exitIcons[0] = R.drawable.accessimg02;
				exitIcons[1] = R.drawable.accessimg03;
				exitIcons[2] = R.drawable.accessimg04;
			} else {
				exitIcons[0] = R.drawable.accessimg01;
				exitIcons[1] = R.drawable.accessimg02;
				exitIcons[2] = R.drawable.accessimg03;
			}
			break;
		case 4:
			exitIcons[0] = R.drawable.accessimg01;
			exitIcons[1] = R.drawable.accessimg02;
			exitIcons[2] = R.drawable.accessimg03;
			exitIcons[3] = R.drawable.accessimg04;
			break;
		case 5:
			if (sid.toString().equals("132")) {
				exitIcons[0] = R.drawable.accessimg02;
				exitIcons[1] = R.drawable.accessimg03;
				exitIcons[2] = R.drawable.accessimg04;
				exitIcons[3] = R.drawable.accessimg07;
				exitIcons[4] = R.drawable.accessimg08;
			} else {
				exitIcons[0] = R.drawable.accessimg01;
				exitIcons[1] = R.drawable.accessimg02;
				exitIcons[2] = R.drawable.accessimg03;
				exitIcons[3] = R.drawable.accessimg04;
				exitIcons[4] = R.drawable.accessimg05;
			}
			break;
		case 6:
			exitIcons[0] = R.drawable.accessimg01;
			exitIcons[1] = R.drawable.accessimg02;
			exitIcons[2] = R.drawable.accessimg03;
			exitIcons[3] = R.drawable.accessimg04;
			exitIcons[4] = R.drawable.accessimg05;
			exitIcons[5] = R.drawable.accessimg06;
			break;
		case 7:
			exitIcons[0] = R.drawable.accessimg01;
			exitIcons[1] = R.drawable.accessimg02;
			exitIcons[2] = R.drawable.accessimg03;
			exitIcons[3] = R.drawable.accessimg04;
			exitIcons[4] = R.drawable.accessimg05;
			exitIcons[5] = R.drawable.accessimg06;
			exitIcons[6] = R.drawable.accessimg07;
			break;
		case 8:
			// At eight exits one station uses its own image set, and the rows of every eight-exit
			// station are described with an "M" prefix below.
			if (sid.toString().equals("051")) {
				exitIcons[0] = R.drawable.disableextm1;
				exitIcons[1] = R.drawable.disableextm2;
				exitIcons[2] = R.drawable.disableextm3;
				exitIcons[3] = R.drawable.disableextm4;
				exitIcons[4] = R.drawable.disableextm5;
				exitIcons[5] = R.drawable.disableextm6;
				exitIcons[6] = R.drawable.disableextm7;
				exitIcons[7] = R.drawable.disableextm8;
			} else if (sid.toString().equals("031")) {
				exitIcons[0] = R.drawable.accessimg01;
				exitIcons[1] = R.drawable.accessimg02;
				exitIcons[2] = R.drawable.accessimg02a;
				exitIcons[3] = R.drawable.accessimg03;
				exitIcons[4] = R.drawable.accessimg04;
				exitIcons[5] = R.drawable.accessimg05;
				exitIcons[6] = R.drawable.accessimg06;
				exitIcons[7] = R.drawable.accessimg07;
			} else {
				exitIcons[0] = R.drawable.accessimg01;
				exitIcons[1] = R.drawable.accessimg02;
				exitIcons[2] = R.drawable.accessimg03;
				exitIcons[3] = R.drawable.accessimg04;
				exitIcons[4] = R.drawable.accessimg05;
				exitIcons[5] = R.drawable.accessimg06;
				exitIcons[6] = R.drawable.accessimg07;
				exitIcons[7] = R.drawable.accessimg08;
			}
			break;
		case 9:
			exitIcons[0] = R.drawable.accessimg01;
			exitIcons[1] = R.drawable.accessimg02;
			exitIcons[2] = R.drawable.accessimg03;
			exitIcons[3] = R.drawable.accessimg04;
			exitIcons[4] = R.drawable.accessimg05;
			exitIcons[5] = R.drawable.accessimg06;
			exitIcons[6] = R.drawable.accessimg07;
			exitIcons[7] = R.drawable.accessimg08;
			exitIcons[8] = R.drawable.accessimg09;
			break;
		case 10:
			exitIcons[0] = R.drawable.accessimg01;
			exitIcons[1] = R.drawable.accessimg02;
			exitIcons[2] = R.drawable.accessimg03;
			exitIcons[3] = R.drawable.accessimg04;
			exitIcons[4] = R.drawable.accessimg05;
			exitIcons[5] = R.drawable.accessimg06;
			exitIcons[6] = R.drawable.accessimg07;
			exitIcons[7] = R.drawable.accessimg08;
			exitIcons[8] = R.drawable.accessimg09;
			exitIcons[9] = R.drawable.accessimg10;
			break;
		default:
			break;
		}

		String paoInfo = "";
		String toiletInfo = "";
		String bikeInfo = "";
		String drinkingInfo = "";
		String parkingInfo = "";

		// If more than one StationInfo row matches, the last one read wins; with no row the five
		// strings keep their empty defaults.
		Cursor stationCursor = db.query("StationInfo",
				new String[] { "PAO", "Toilet", "BikeInfo", "Drinking",
						"ParkingURL" }, "SN=?", new String[] { sid.toString() },
				null, null, null);
		while (stationCursor.moveToNext()) {
			paoInfo = stationCursor.getString(0);
			toiletInfo = stationCursor.getString(1);
			bikeInfo = stationCursor.getString(2);
			drinkingInfo = stationCursor.getString(3);
			parkingInfo = stationCursor.getString(4);
		}

		if (!paoInfo.trim().equals("")) {
			paoInfo.replaceAll("<br>", "\n");
		}
		// An empty toilet entry becomes a fixed placeholder; otherwise upper and lower case break
		// tags become newlines and every "V" or "v" is removed from the text.
		String toiletText;
		if (toiletInfo.trim().equals(""))
			toiletText = "無";
		else
			toiletText = toiletInfo.replaceAll("<BR>", "\n")
					.replaceAll("<br>", "\n").replaceAll("[Vv]", "");
		String bikeText;
		// Only the exact value "0" shows the not-open text; any other value, empty included, shows
		// the fixed bicycle notice.
		if (bikeInfo.trim().equals("0"))
			bikeText = "未開放";
		else
			bikeText = "例假日06：00至營運結束為止，可攜帶自行車進出車站。\n收費採人車合併計費，單趟不限里程，一律全票收費新臺幣80元整。";
		String nursingText;
		if (drinkingInfo.trim().equals(""))
			nursingText = "無";
		else
			nursingText = drinkingInfo;
		String parkingText;
		if (parkingInfo.trim().equals(""))
			parkingText = "無";
		else
			parkingText = parkingInfo;
		stationCursor.close();

		// Each PAO description for the station is appended followed by a newline, so two rows "A"
		// and "B" give "A\nB\n" and no rows give an empty string.
		Cursor paoCursor = db.query("PAO",
				new String[] { "TYPE", "Description", "Memo", "Memo" },
				"SID=?", new String[] { sid.toString() }, null, null, null);
		String inquiryText = "";
		while (paoCursor.moveToNext())
			if (paoCursor.isLast())
				inquiryText = inquiryText + paoCursor.getString(1) + "\n";
			else
				inquiryText = inquiryText + paoCursor.getString(1) + "\n";
		paoCursor.close();

		((TextView)findViewById(R.id.txtMisc1)).setText(inquiryText);
		((TextView)findViewById(R.id.txtMisc2)).setText(toiletText);
		((TextView)findViewById(R.id.tv1)).setText(stationName.toString());

		TableLayout exitTable = (TableLayout)findViewById(R.id.out_list);
		exitTable.setStretchAllColumns(true);

		TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Every icon cell shares one 42 dp square with 1 px margins, converted to pixels through
		// dpToPx.
		TableRow.LayoutParams iconParams = new TableRow.LayoutParams(dpToPx(42), dpToPx(42));

		iconParams.setMargins(1, 1, 1, 1);

		Display display = getWindowManager().getDefaultDisplay();

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Each exit row holds six cells in a fixed order: exit image, description, elevator,
		// escalator, stairs and an arrow.
		for (int i = 0; i < descriptions.length; i++) {
			TableRow row = new TableRow(this);

			row.setLayoutParams(rowParams);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setBackgroundResource(R.drawable.textview_border_click_old);
			row.setPadding(1, 1, 1, 1);

			ImageView exitIconView = new ImageView(this);
			exitIconView.setImageResource(exitIcons[i]);
			exitIconView.setContentDescription(exitLabel);

			// Descriptions come from the row position i + 1, not from ExitNO: one exit gets the
			// single-exit label, eight exits get "M1" to "M8", and any other count gets the number
			// with an exit suffix.
			if (exitCount == 1)
				exitIconView.setContentDescription("單一出口");
			else if (exitCount == 8)
				exitIconView.setContentDescription("M" + (i + 1) + "出口");
			else {
				exitIconView.setContentDescription((i + 1) + "號出口");
			}
			exitIconView.setContentDescription(exitLabel);

			if (exitCount == 1)
				exitIconView.setContentDescription("單一出口");
			else if (exitCount == 8)
				exitIconView.setContentDescription("M" + (i + 1) + "出口");
			else {
				exitIconView.setContentDescription((i + 1) + "號出口");
			}

			exitIconView.setLayoutParams(iconParams);

			ImageView elevatorIconView = new ImageView(this);
			elevatorIconView.setImageResource(elevatorIcons[i]);
			if (elevatorIcons[i] == R.drawable.wheelchair)
				elevatorIconView.setContentDescription("輪椅");
			else if (elevatorIcons[i] != 0)
				elevatorIconView.setContentDescription("電梯");
			elevatorIconView.setLayoutParams(iconParams);

			ImageView escalatorIconView = new ImageView(this);

			escalatorIconView.setImageResource(escalatorIcons[i]);
			// The spoken description is put on the elevator view and combines the elevator with
			// the escalator kind; when there is no escalator but there are both an elevator and
			// stairs it names the elevator alone.
			if ((escalatorIcons[i] != 0) && (elevatorIcons[i] == R.drawable.elevator)) {
				if (escalatorIcons[i] == R.drawable.escalator_updown) {
					elevatorIconView.setContentDescription("無障礙電梯與上下電扶梯");
				}
				else if (escalatorIcons[i] == R.drawable.escalator_up) {
					elevatorIconView.setContentDescription("無障礙電梯與往上電扶梯");
				}
				else if (escalatorIcons[i] == R.drawable.escalator_down) {
					elevatorIconView.setContentDescription("無障礙電梯與往下電扶梯");
				}
				else if ((escalatorIcons[i] == R.drawable.adjust_up) || (escalatorIcons[i] == R.drawable.adjust_down)) {
					elevatorIconView.setContentDescription("無障礙電梯與電扶梯");
				}

			}
			else if (escalatorIcons[i] != 0) {
				if (escalatorIcons[i] == R.drawable.escalator_updown) {
					elevatorIconView.setContentDescription("上下電扶梯");
				} else if (escalatorIcons[i] == R.drawable.escalator_up) {
					elevatorIconView.setContentDescription("往上電扶梯");
				} else if (escalatorIcons[i] == R.drawable.escalator_down) {
					elevatorIconView.setContentDescription("往下電扶梯");
				} else if ((escalatorIcons[i] == R.drawable.adjust_up)
						|| (escalatorIcons[i] == R.drawable.adjust_down)) {
					elevatorIconView.setContentDescription("電扶梯");
				}

			}
			else if ((elevatorIcons[i] == R.drawable.elevator)
					&& (stairIcons[i] == R.drawable.stairs)) {
				elevatorIconView.setContentDescription("無障礙電梯");
			}

			escalatorIconView.setLayoutParams(iconParams);

			// Only exits with a non-empty note get a tap handler, and it sits on the escalator
			// icon; break tags become newlines before the note is shown.
			if ((!notes[i].equals("")) && (notes[i] != null)) {
				String noteText = notes[i].replaceAll("<BR>", "\n").replaceAll(
						"<br>", "\n");
				escalatorIconView.setOnClickListener(new DescriptionClickListener(this, noteText));
			}

			ImageView stairIconView = new ImageView(this);

			stairIconView.setImageResource(stairIcons[i]);
			if (stairIcons[i] == R.drawable.stairs) {
				stairIconView.setContentDescription("樓梯");
			}
			stairIconView.setLayoutParams(iconParams);

			TextView tv = new TextView(this);

			// All spaces are removed from the description before AppUtils2.cleanText runs.
			String descriptionText = descriptions[i].replaceAll(" ", "");

			tv.setText(AppUtils2.cleanText(descriptionText));
			// Leaves room for the five 43 dp icon columns and 10 px: e.g. 1080 px wide at density
			// 3 gives 1080 - 10 - 5 * 129 = 425 px.
			int textWidth = metrics.widthPixels - 10 - dpToPx(43) * 5;

			tv.setWidth(textWidth);

			tv.setMaxLines(6);
			tv.setTextSize(17.0F);

			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(0, 0, 12, 0);
			ImageView arrowIconView = new ImageView(this);

			arrowIconView.setImageResource(R.drawable.icon_arrow);
			arrowIconView.setLayoutParams(iconParams);

			row.addView(exitIconView);
			row.addView(tv);
			row.addView(elevatorIconView);
			row.addView(escalatorIconView);
			row.addView(stairIconView);
			row.addView(arrowIconView);
			row.setClickable(true);

			// Tapping a row opens the map screen for that exit, passing its zero-based row index.
			row.setOnClickListener(new ExitClickListener(this, sid, stationName, i));

			exitTable.addView(row);
		}

		buildAlertDialog("詢問處位置", inquiryText);
		buildAlertDialog("廁所", toiletText);
		buildAlertDialog("假日腳踏車進出", bikeText);
		buildAlertDialog("哺集乳室", nursingText);
		buildAlertDialog("轉乘停車場", parkingText);
		buildAlertDialog("YouBike微笑單車", "出口一");

		TableLayout miscTable = (TableLayout)findViewById(R.id.miscellaneous_list);

		// The locker request runs synchronously with 10 second connect and read timeouts; on any
		// IOException the XML stays null, parseClosets returns an empty list and no locker rows
		// are added.
		String closetXml = null;

		try {
			closetXml = requestCloset(sid.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ArrayList<String[]> closets = parseClosets(closetXml);
		if (closets.size() > 0) {
			for (int i = 0; i < closets.size(); i++) {
				String[] closet = closets.get(i);

				// Array slots from parseClosets: 0 location, 1 small remaining, 2 small total, 3
				// big remaining, 4 big total; the text shows totals from the Grid values and
				// remaining counts from the Amount values.
				String closetLocation = closet[0];
				String smallAmount = closet[1];
				String smallGrid = closet[2];
				String bigAmount = closet[3];
				String bigGrid = closet[4];

				TableRow closetRow = new TableRow(this);

				// View.setBackground needs API 16, which is why onCreate carries the NewApi lint
				// suppression.
				closetRow.setBackground(getResources().getDrawable(R.drawable.textview_border_click_old));
				closetRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				ImageView closetIcon = new ImageView(this);
				closetIcon.setImageResource(R.drawable.misc6);
				closetIcon.setMaxHeight(dpToPx(50));
				closetIcon.setMaxWidth(dpToPx(120));
				closetRow.addView(closetIcon);
				closetIcon.setContentDescription("置物櫃");
				TextView closetText = new TextView(this);

				closetText.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				closetText.setWidth(dpToPx(130));

				String closetInfo = "位置:" + closetLocation + "\n" + "總數:" + bigGrid + "(大)"
						+ smallGrid + "(小)" + "\n" + "剩餘:" + bigAmount + "(大)" + smallAmount + "(小)";

				closetText.setText(closetInfo);
				closetText.setTextColor(Color.BLACK);
				closetText.setGravity(Gravity.CENTER_VERTICAL);
				closetText.setTextSize(14.0F);

				closetRow.addView(closetText);

				miscTable.addView(closetRow);
			}

		}

		// When AppUtils2 does not report the ad-free state, the map image is loaded asynchronously
		// by ImageLoader from prefix + id + ".jpg" and made tappable; otherwise the image and its
		// label are hidden.
		if (!AppUtils2.isAdFree(this)) {
			ImageView stationMapView = (ImageView)findViewById(R.id.mystationmap1);

			this.imageLoader.displayImage(this.stationMapUrl + sid + ".jpg", stationMapView);
			stationMapView.setOnClickListener(new MapClickListener(this, sid, stationName));
			stationMapView.setContentDescription(stationName.toString() + "車站剖面圖");
		}
		else {
			ImageView stationMapView = (ImageView)findViewById(R.id.mystationmap1);
			TextView stationCutMapLabel = (TextView)findViewById(R.id.stationcutmap);

			stationMapView.setVisibility(View.GONE);
			stationCutMapLabel.setVisibility(View.GONE);
			stationMapView.setContentDescription("");
		}

		this.prevButton.setOnClickListener(new PrevClickListener(this));
		this.nextButton.setOnClickListener(new NextClickListener(this));

		// Without a network the countdown table is hidden and neither the handler nor the poller
		// is created.
		if (!isNetworkAvailable()) {
			Toast.makeText(getApplicationContext(), "目前沒有網路連線，請開啟網路", Toast.LENGTH_LONG).show();

			((TableLayout)findViewById(R.id.time_list)).setVisibility(View.GONE);
		} else {
			TableLayout timeTable = (TableLayout)findViewById(R.id.time_list);

			timeTable.setStretchAllColumns(true);

			TableLayout.LayoutParams timeRowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			TableRow.LayoutParams cellParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			cellParams.setMargins(1, 1, 1, 1);

			// The table is emptied before the header goes in, so rows 1 onward are destination
			// rows, which UpdateHandler2 relies on when it skips row 0.
			timeTable.removeAllViews();

			TableRow headerRow = new TableRow(this);

			headerRow.setLayoutParams(timeRowParams);
			headerRow.setGravity(Gravity.CENTER_HORIZONTAL);

			TextView destinationHeader = new TextView(this);

			destinationHeader.setText("目的地");
			destinationHeader.setTextColor(Color.BLACK);
			destinationHeader.setBackgroundColor(Color.parseColor("#DDDDDD"));
			// At 400 px width or more the header cells get fixed widths of 270 and 130 px; below
			// that they take 27/40 and 13/40 of the width, e.g. 360 px gives 243 and 117 px.
			if (metrics.widthPixels >= 400)
			{
				destinationHeader.setTextSize(22.0F);
				destinationHeader.setWidth(270);
			}
			else
			{
				destinationHeader.setTextSize(18.0F);
				destinationHeader.setWidth(metrics.widthPixels * 27 / 40);
			}

			destinationHeader.setGravity(Gravity.CENTER);
			destinationHeader.setLayoutParams(cellParams);
			headerRow.addView(destinationHeader);
			TextView timeHeader = new TextView(this);

			timeHeader.setText("到站時間");
			timeHeader.setTextColor(Color.BLACK);
			timeHeader.setBackgroundColor(Color.parseColor("#DDDDDD"));
			if (metrics.widthPixels >= 400)
			{
				timeHeader.setTextSize(22.0F);
				timeHeader.setWidth(130);
			} else {
				timeHeader.setTextSize(18.0F);
				timeHeader.setWidth(metrics.widthPixels * 13 / 40);
			}

			timeHeader.setGravity(Gravity.CENTER);
			timeHeader.setLayoutParams(cellParams);
			headerRow.addView(timeHeader);
			timeTable.addView(headerRow);

			// One row per Destination entry for this station; its first cell's trimmed text is the
			// key UpdateHandler2 matches against each parsed entry's "line" value, so the leading
			// space added to the text does not affect matching.
			Cursor destinationCursor = db.query(
					"Destination",
					new String[] { "CurrentStaion", "DestStaionCN" },
					"MapID=?",
					new String[] { sid.toString() }, null, null, null);

			while (destinationCursor.moveToNext()) {
				TableRow destinationRow = new TableRow(this);
				destinationRow.setLayoutParams(timeRowParams);
				destinationRow.setGravity(Gravity.CENTER_HORIZONTAL);

				TextView destinationText = new TextView(this);
				destinationText.setText(" " + destinationCursor.getString(1));
				destinationText.setTextColor(Color.BLACK);

				Bitmap toBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_to);
				int iconWidth = dpToPx(80);
				int iconHeight = dpToPx(80);

				Bitmap scaledToBitmap = Bitmap.createScaledBitmap(toBitmap, iconWidth, iconHeight, true);
				Drawable toIcon = new BitmapDrawable(scaledToBitmap);

				destinationText.setCompoundDrawablesWithIntrinsicBounds(toIcon, null, null, null);

				if (destinationCursor.getString(0).trim().equals("G11"))
					destinationText.setBackgroundColor(Color.parseColor("#CDDC34"));
				else if (destinationCursor.getString(0).trim().equals("G13"))
					destinationText.setBackgroundColor(Color.parseColor("#CDDC34"));
				else if (destinationCursor.getString(0).trim().equals("BL18"))
					destinationText.setBackgroundColor(Color.parseColor("#0065B9"));
				else if (destinationCursor.getString(0).trim().equals("G12"))
					destinationText.setBackgroundColor(Color.parseColor("#CDDC34"));
				else if (destinationCursor.getString(0).trim().equals("G01A"))
					destinationText.setBackgroundColor(Color.parseColor("#CDDC34"));
				else if (destinationCursor.getString(0).trim().equals("R27"))
					destinationText.setBackgroundColor(Color.parseColor("#DA8BA0"));
				else if (destinationCursor.getString(0).trim().equals("B11"))
					destinationText.setBackgroundColor(Color.parseColor("#996F43"));
				else if (destinationCursor.getString(0).trim().substring(0, 1).equals("R")) {
					destinationText.setBackgroundColor(Color.parseColor("#B73024"));
				}
				else if (destinationCursor.getString(0).trim().substring(0, 1).equals("O")) {
					destinationText.setBackgroundColor(Color.parseColor("#ECA018"));
				}
				else if (destinationCursor.getString(0).trim().substring(0, 2).equals("BL")) {
					destinationText.setBackgroundColor(Color.parseColor("#0065B9"));
				}
				else if (destinationCursor.getString(0).trim().substring(0, 2).equals("BR")) {
					destinationText.setBackgroundColor(Color.parseColor("#996F43"));
				}
				else if (destinationCursor.getString(0).trim().substring(0, 1).equals("B")) {
					destinationText.setBackgroundColor(Color.parseColor("#996F43"));
				}
				else if (destinationCursor.getString(0).trim().substring(0, 1).equals("G"))
					destinationText.setBackgroundColor(Color.parseColor("#307A51"));
				else {
					destinationText.setBackgroundColor(Color.parseColor("#DDDDDD"));
					destinationText.setTextColor(Color.BLACK);
					destinationText.setGravity(Gravity.CENTER);
				}

				destinationText.setBackgroundColor(Color.WHITE);
				if (metrics.widthPixels >= 400)
				{
					destinationText.setTextSize(22.0F);
					destinationText.setWidth(290);
				} else {
					destinationText.setTextSize(18.0F);
					destinationText.setWidth(metrics.widthPixels * 27 / 40 + 40);
				}

				destinationText.setLayoutParams(cellParams);
				destinationRow.addView(destinationText);
				TextView timeText = new TextView(this);
				// Placeholder text shown until the first successful poll writes a time into this
				// cell.
				timeText.setText("讀取中");
				timeText.setBackgroundResource(R.drawable.time_background);
				if (metrics.widthPixels >= 400)
				{
					timeText.setTextSize(20.0F);
					timeText.setWidth(100);
				} else {
					timeText.setTextSize(18.0F);
					timeText.setWidth(metrics.widthPixels * 13 / 40);
				}

				timeText.setGravity(Gravity.CENTER);
				timeText.setLayoutParams(cellParams);

				destinationRow.addView(timeText);

				timeTable.addView(destinationRow);
			}

			destinationCursor.close();

			db.close();
			databaseHelper.database.close();

			// The handler is built on the main thread, so handleMessage runs there and may touch
			// views.
			this.updateHandler = new UpdateHandler2(this);

			// The thread gets the id as a String, and stopped is cleared before start so the loop
			// runs at least once.
			this.refreshThread = new RefreshThread(this, sid.toString());
			this.refreshThread.stopped = false;
			this.refreshThread.start();
		}

		PageTracker.track("31");
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 match the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, "加入我的最愛");
		menu.add(0, 1, 0, "移除我的最愛");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
		case 0:
			favoriteState.addFavorite(this.stationId);
			Toast.makeText(getApplicationContext(), "新增我的最愛", Toast.LENGTH_SHORT).show();
			return true;
		case 1:
			// Remove is applied only to a station that is already a favourite, so no toast appears
			// otherwise.
			if (favoriteState.isFavorite(this.stationId)) {
				favoriteState.removeFavorite(this.stationId);
				Toast.makeText(getApplicationContext(), "移除我的最愛", Toast.LENGTH_SHORT).show();
			}
			return true;
		case 2:
			finish();
			return true;
		}

		return true;
	}

	public final String requestNextTrain(String stnid)
			throws IOException
	{
		// Builds the service URL from the two resource strings, posts a SOAP envelope carrying
		// stnid and returns the whole response body; it blocks, so it is called only from
		// RefreshThread, and any connection or read failure surfaces as IOException.
		String endpoint = "http://" + this.cloudServerName + "/" + this.wsAppName + "/" + "Traintime.asmx";

		URL url = new URL(endpoint);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		// stnid is inserted into the XML as given, with no escaping.
		String envelope = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <" + soapOperation + " xmlns=\"http://tempuri.org/\">\n   <stnid>" + stnid + "</stnid>\n  </" + soapOperation + ">\n" + " </soap:Body>\n" + " </soap:Envelope>";

		int envelopeLength = envelope.length();
		buffer.write(envelope.getBytes());

		byte[] requestBytes = buffer.toByteArray();

		String soapAction = "http://tempuri.org/" + soapOperation;

		// Content-Length is taken from the encoded bytes rather than the character count, so it
		// stays correct for multi-byte characters.
		connection.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setRequestMethod("POST");

		connection.setDoOutput(true);
		connection.setDoInput(true);

		// getOutputStream must follow setDoOutput, and writing the body sends the POST; the
		// response is read only after the stream is closed.
		OutputStream out = connection.getOutputStream();

		out.write(requestBytes);

		out.close();

		InputStreamReader inputReader = new InputStreamReader(connection.getInputStream());

		BufferedReader reader = new BufferedReader(inputReader);

		String response = "";
		// Lines are joined without separators, which drops the line breaks but keeps the XML
		// parseable.
		while (true) {
			String line = reader.readLine();
			if (line == null) break;
			response = response + line;
		}
		return response;
	}

	/**
	 * Same SOAP request pattern as requestNextTrain but with a fixed endpoint, the GetCloset
	 * operation and 10 second timeouts; it is static and, called from onCreate, blocks the main
	 * thread until it returns or times out.
	 */
	private static String requestCloset(String stnid)
			throws IOException
	{
		URL url = new URL("http://ws.transit.example/appweb/closet.asmx");

		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		String envelope = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <GetCloset xmlns=\"http://tempuri.org/\">\n   <stnid>" + stnid + "</stnid>\n  </GetCloset>\n" + " </soap:Body>\n" + " </soap:Envelope>";

		int envelopeLength = envelope.length();
		buffer.write(envelope.getBytes());

		byte[] requestBytes = buffer.toByteArray();

		connection.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "http://tempuri.org/GetCloset");
		connection.setRequestMethod("POST");

		connection.setDoOutput(true);
		connection.setDoInput(true);

		OutputStream out = connection.getOutputStream();

		out.write(requestBytes);

		out.close();

		InputStreamReader inputReader = new InputStreamReader(connection.getInputStream());

		BufferedReader reader = new BufferedReader(inputReader);

		String response = "";
		while (true) {
			String line = reader.readLine();
			if (line == null) break;
			response = response + line;
		}
		return response;
	}

	/**
	 * Turns one train time response into the display list: parses the XML, formats each Detail
	 * element's destination and countdown, assigns line codes, rebuilds countdownMap and sets
	 * errorStatement. If parsing fails the document stays null and the next call throws, which
	 * RefreshThread catches and reports as message 1.
	 */
	final List parseTrainTimes(String xmlData)
	{
		InputStream inputStream = new ByteArrayInputStream(xmlData.getBytes());
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = null;
		try
		{
			db = dbf.newDocumentBuilder();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		Document document = null;
		try
		{
			document = db.parse(inputStream);
		}
		catch (SAXException e) {
			e.printStackTrace();
			document = null;
		}
		catch (IOException e) {
			e.printStackTrace();
			document = null;
		}

		Element documentRoot = document.getDocumentElement();

		NodeList rows = documentRoot.getElementsByTagName("Detail");

		// Both arrays have one extra slot because index 0 holds the header texts, so Detail i
		// lands at index i + 1.
		String[] destination = new String[rows.getLength() + 1];
		String[] countdown = new String[rows.getLength() + 1];
		destination[0] = "目的地";
		countdown[0] = "到站時間";

		NodeList rootNode = documentRoot.getElementsByTagName("root");

		// The root element's stationname decides whether this is a station where departure rather
		// than arrival texts are shown.
		Element stationElement = (Element)rootNode.item(0);

		// terminal stations show departure times instead of arrival times
		boolean isTrack = false;
		if ((stationElement != null) && ((stationElement.getAttribute("stationname").trim().equals("淡水站")) || (stationElement.getAttribute("stationname").trim().equals("蘆洲站")) || (stationElement.getAttribute("stationname").trim().equals("迴龍站")) || (stationElement.getAttribute("stationname").trim().equals("頂埔站")) || (stationElement.getAttribute("stationname").trim().equals("南勢角站")) || (stationElement.getAttribute("stationname").trim().equals("小碧潭站")) || (stationElement.getAttribute("stationname").trim().equals("新店站")) || (stationElement.getAttribute("stationname").trim().equals("動物園站")) || (stationElement.getAttribute("stationname").trim().equals("南港展覽館站")) || (stationElement.getAttribute("stationname").trim().equals("象山站")) || (stationElement.getAttribute("stationname").trim().equals("松山站")))) {
			countdown[0] = "發車時間";
			isTrack = true;
		}

		// Each counter counts how many of a pair of destinations appear, e.g. one row to each of a
		// pair gives 2, which later indents the second name of that pair.
		int commonCountdown1 = 0;
		int commonCountdown2 = 0;
		int commonCountdown3 = 0;
		int commonCountdown4 = 0;
		for (int i = 0; i < rows.getLength(); i++) {
			Element detail = (Element)rows.item(i);
			String dest = detail.getAttribute("destination").trim();
			if (dest.equals("淡水站"))
				commonCountdown1++;
			if (dest.equals("北投站"))
				commonCountdown1++;
			if (dest.equals("頂埔站"))
				commonCountdown2++;
			if (dest.equals("亞東醫院站"))
				commonCountdown2++;
			if (dest.equals("新店站"))
				commonCountdown3++;
			if (dest.equals("台電大樓站"))
				commonCountdown3++;
			if (dest.equals("象山站"))
				commonCountdown4++;
			if (dest.equals("大安站")) {
				commonCountdown4++;
			}

		}

		// The station character is stripped from every destination but one. When both destinations
		// of a pair are present, the second gets two leading spaces, e.g. count 2 makes the second
		// name "  " + name, while a count of 1 leaves names unchanged.
		for (int i = 0; i < rows.getLength(); i++) {
			Element detail = (Element)rows.item(i);

			String destName = detail.getAttribute("destination").trim();
			if (!destName.equals("台北車站")) {
				destName = destName.replace("站", "");
			}
			if ((destName.equals("淡水")) && (commonCountdown1 >= 2))
				destName = "淡水";
			if ((destName.equals("淡水")) && (commonCountdown1 == 1))
				destName = "淡水";
			if ((destName.equals("北投")) && (commonCountdown1 >= 2)) {
				destName = "  北投";
			}
			if ((destName.equals("北投")) && (commonCountdown1 == 1))
				destName = "北投";
			if ((destName.equals("頂埔")) && (commonCountdown2 >= 2))
				destName = "頂埔";
			if ((destName.equals("頂埔")) && (commonCountdown2 == 1))
				destName = "頂埔";
			if ((destName.equals("亞東醫院")) && (commonCountdown2 >= 2))
				destName = "  亞東醫院";
			if ((destName.equals("亞東醫院")) && (commonCountdown2 == 1))
				destName = "亞東醫院";
			if ((destName.equals("新店")) && (commonCountdown3 >= 2))
				destName = "新店";
			if ((destName.equals("新店")) && (commonCountdown3 == 1))
				destName = "新店";
			if ((destName.equals("台電大樓")) && (commonCountdown3 >= 2)) {
				destName = "  台電大樓";
			}
			if ((destName.equals("台電大樓")) && (commonCountdown3 == 1))
				destName = "台電大樓";
			if ((destName.equals("象山")) && (commonCountdown4 >= 2))
				destName = "象山";
			if ((destName.equals("象山")) && (commonCountdown4 == 1))
				destName = "象山";
			if ((destName.equals("大安")) && (commonCountdown4 >= 2))
				destName = "  大安";
			if ((destName.equals("大安")) && (commonCountdown4 == 1))
				destName = "大安";
			// At one station two platform values both map the same destination to the plain name
			// without leading spaces.
			if (stationElement.getAttribute("stationname").trim().equals("忠孝復興站"))
			{
				if ((detail.getAttribute("platform").trim().equals("M")) && (detail.getAttribute("destination").trim().equals("南港展覽館站"))) {
					destName = "南港展覽館";
				}
				if ((detail.getAttribute("platform").trim().equals("BL1")) && (detail.getAttribute("destination").trim().equals("南港展覽館站"))) {
					destName = "南港展覽館";
				}
			}
			if (stationElement.getAttribute("stationname").trim().equals("西門站"))
			{
				detail.getAttribute("platform").trim().equals("RG3A");
				detail.getAttribute("platform").trim().equals("RG3B");
			}
			if (stationElement.getAttribute("stationname").trim().equals("小南門站"))
			{
				detail.getAttribute("platform").trim().equals("RG3A");
				detail.getAttribute("platform").trim().equals("RG3B");
			}

			// Countdown forms: "00:00" and "-1" give the arriving or departing text; four starred
			// values give fixed notice texts; values starting "-2" compare their seconds field
			// with diffsec; anything else is read as mm:ss.
			String rawCountdown = detail.getAttribute("countdown").trim();
			if (rawCountdown.equals("00:00"))
			{
				destination[(i + 1)] = destName;
				if (isTrack)
					countdown[(i + 1)] = "即將發車";
				else
					countdown[(i + 1)] = "列車進站";
			}
			else
			{
				if (rawCountdown.equals("59:05*"))
				{
					destination[(i + 1)] = destName;
					countdown[(i + 1)] = "詳見通知";
				}
				else if (rawCountdown.equals("59:40*"))
				{
					destination[(i + 1)] = destName;
					countdown[(i + 1)] = "詳見通知";
				}
				else if (rawCountdown.equals("59:50*"))
				{
					destination[(i + 1)] = destName;
					countdown[(i + 1)] = "營運時間已過";
				}
				else if (rawCountdown.equals("59:59*"))
				{
					destination[(i + 1)] = destName;
					countdown[(i + 1)] = "擷取資料中";
				}
				else if (rawCountdown.equals("-1"))
				{
					destination[(i + 1)] = destName;

					if (isTrack)
						countdown[(i + 1)] = "即將發車";
					else
						countdown[(i + 1)] = "列車進站";
				}
				else if (rawCountdown.substring(0, 2).equals("-2"))
				{
					destination[(i + 1)] = destName;
					int listedSeconds = Integer.parseInt(rawCountdown.split(":")[1].toString());

					int diffSeconds = Integer.parseInt(detail.getAttribute("diffsec").toString().trim());

					// Seconds field greater than diffsec gives "06:01", smaller gives "06:03",
					// equal gives "06:07"; a non-numeric field throws out of parseTrainTimes.
					if (listedSeconds > diffSeconds)
						countdown[(i + 1)] = "06:01";
					else if (diffSeconds > listedSeconds)
						countdown[(i + 1)] = "06:03";
					else
						countdown[(i + 1)] = "06:07";
				} else {
					destination[(i + 1)] = destName;
					String[] parts = rawCountdown.trim().split(":");
					// A value without a colon becomes the fixed text "06:00".
					if (parts.length < 2)
						countdown[(i + 1)] = "06:00";
					else {
						try {
							// The listed time in seconds is reduced by diffsec and, if 10 or more,
							// by 10 more. E.g. "02:35" with diffsec 12: 155 - 12 = 143, then 133,
							// rounded down to a multiple of 5 gives 130, shown as "02:10".
							int seconds = Integer.parseInt(parts[0].toString()) * 60 + Integer.parseInt(parts[1].toString());

							int diffSeconds = Integer.parseInt(detail.getAttribute("diffsec").toString().trim());

							seconds -= diffSeconds;

							if (seconds >= 10) {
								seconds -= 10;
							}

							// A result from 0 to 20 counts as imminent: departure stations show
							// "00:ss" and the departing text at 0; others show the arriving text.
							// E.g. "00:25" with diffsec 3 gives 22, then 12, shown as "00:12".
							if ((seconds <= 20) && (seconds >= 0)) {
								if (isTrack)
								{
									if (seconds < 10)
										countdown[(i + 1)] = ("00:0" + seconds);
									else {
										countdown[(i + 1)] = ("00:" + seconds);
									}

									if (seconds == 0)
										countdown[(i + 1)] = "即將發車";
								}
								else
								{
									countdown[(i + 1)] = "列車進站";
								}
							}
							else if (seconds < 0)
							{
								// When the correction goes negative, the uncorrected listed time
								// decides: 20 seconds or less shows the arriving text, else the
								// raw value. E.g. "00:05" with diffsec 10 gives -5, and 5 seconds
								// shows arriving.
								seconds = Integer.parseInt(parts[0].toString()) * 60 + Integer.parseInt(parts[1].toString());

								if (seconds <= 20)
									countdown[(i + 1)] = "列車進站";
								else
									countdown[(i + 1)] = rawCountdown;
							}
							else {
								seconds -= seconds % 5;
								int minutes = seconds / 60;
								int remainder = seconds % 60;
								countdown[(i + 1)] = (String.format("%02d", minutes) + ":" + String.format("%02d", remainder));
							}
						}
						catch (Exception e)
						{
							// Any parse failure inside the mm:ss path only affects this entry,
							// which gets a fixed no-data text.
							countdown[(i + 1)] = "暫無資料";
							e.printStackTrace();
						}
					}

				}

			}

		}

		// errorStatement takes the root's error text when noservice is "YES", and is reset to
		// empty otherwise.
		if (stationElement.getAttribute("noservice").trim().equals("YES"))
		{
			this.errorStatement = stationElement.getAttribute("ErrStatement");
		}
		else {
			this.errorStatement = "";
		}

		// Index 0 holds the header line drawable id; other entries get small integer codes from
		// the stnid attribute, checked for whole codes first, then the "BL" and "BR" prefixes
		// before the single "B"; unmatched codes stay 0.
		int[] lineColors = new int[rows.getLength() + 1];
		String[] stnids = new String[rows.getLength() + 1];

		lineColors[0] = R.drawable.line_00;
		for (int i = 1; i < rows.getLength() + 1; i++) {
			Element detail = (Element)rows.item(i - 1);

			stnids[i] = detail.getAttribute("stnid");

			if (detail.getAttribute("stnid").trim().equals("G11"))
				lineColors[i] = 3;
			else if (detail.getAttribute("stnid").trim().equals("G13"))
				lineColors[i] = 3;
			else if (detail.getAttribute("stnid").trim().equals("BL18"))
				lineColors[i] = 2;
			else if (detail.getAttribute("stnid").trim().equals("G12"))
				lineColors[i] = 3;
			else if (detail.getAttribute("stnid").trim().equals("G01A"))
				lineColors[i] = 4;
			else if (detail.getAttribute("stnid").trim().equals("R27"))
				lineColors[i] = 5;
			else if (detail.getAttribute("stnid").trim().equals("B11"))
				lineColors[i] = 6;
			else if (detail.getAttribute("stnid").trim().substring(0, 1).equals("R")) {
				lineColors[i] = 7;
			}
			else if (detail.getAttribute("stnid").trim().substring(0, 1).equals("O")) {
				lineColors[i] = 8;
			}
			else if (detail.getAttribute("stnid").trim().substring(0, 2).equals("BL")) {
				lineColors[i] = 9;
			}
			else if (detail.getAttribute("stnid").trim().substring(0, 2).equals("BR")) {
				lineColors[i] = 10;
			}
			else if (detail.getAttribute("stnid").trim().substring(0, 1).equals("B")) {
				lineColors[i] = 11;
			}
			else if (detail.getAttribute("stnid").trim().substring(0, 1).equals("G"))
				lineColors[i] = 12;
		}
		// Each entry stores its line code as a decimal string under "img", with the destination,
		// time and stnid beside it.
		List resultList = new ArrayList();
		for (int i = 0; i < rows.getLength() + 1; i++) {
			HashMap entry = new HashMap();

			String num = Integer.toString(lineColors[i]);
			entry.put("img", num);
			entry.put("line", destination[i]);
			entry.put("time", countdown[i]);
			entry.put("stnid", stnids[i]);
			resultList.add(entry);
		}

		// Keyed by the untrimmed-at-source destination attribute; with two rows to the same
		// destination the later row's countdown replaces the earlier.
		countdownMap.clear();
		for (int i = 0; i < rows.getLength(); i++) {
			Element detail = (Element)rows.item(i);

			countdownMap.put(detail.getAttribute("destination").trim(), detail.getAttribute("countdown").trim());
		}

		try
		{
			inputStream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Returns one six-slot array per Detail element, with slot 5 left null. Null or empty input,
	 * and input that fails to parse, give an empty list, which onCreate treats as no lockers.
	 */
	private static ArrayList parseClosets(String xmlData)
	{
		Document document = null;
		ArrayList closets = new ArrayList();

		if ((xmlData != null) && (xmlData.length() > 0)) {
			InputStream inputStream = null;
			DocumentBuilder builder = null;
			try
			{
				inputStream = new ByteArrayInputStream(xmlData.getBytes());

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setExpandEntityReferences(false);

				builder = factory.newDocumentBuilder();
			}
			catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			try
			{
				document = builder.parse(inputStream);
			}
			catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (document == null) {
				return closets;
			}

			Element documentRoot = document.getDocumentElement();

			NodeList details = documentRoot.getElementsByTagName("Detail");
			if (details.getLength() > 0)
			{
				for (int i = 0; i < details.getLength(); i++)
				{
					String[] closet = new String[6];
					Element detail = (Element)details.item(i);
					closet[0] = detail.getAttribute("ClosetDescription").trim();
					closet[1] = detail.getAttribute("SmallAmount").trim();
					closet[2] = detail.getAttribute("SmallGrid").trim();
					closet[3] = detail.getAttribute("BigAmount").trim();
					closet[4] = detail.getAttribute("BigGrid").trim();
					closets.add(closet);
				}

			}

			try
			{
				inputStream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return closets;
	}

	/**
	 * Converts dp to pixels with the current display density and truncates, e.g. 42 dp at density
	 * 2.0 gives 84 px and at 1.5 gives 63 px.
	 */
	private int dpToPx(int dp)
	{
		Resources resources = getResources();

		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

	/**
	 * Returns the dialog without showing it, so the caller must call show, as
	 * DescriptionClickListener does.
	 */
	private AlertDialog buildAlertDialog(String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("關閉", new DialogCloseListener(this));

		return builder.create();
	}

	final boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// Reports no network when there is no active network at all, and otherwise needs it both
		// available and connected.
		return networkInfo != null ? (networkInfo.isAvailable() && networkInfo.isConnected()) : false;
	}

	/** The star: adds the station to the favourites, or removes it when it is one. */
	static class StarClickListener2 implements View.OnClickListener {
		private final ST_info3 activity;

		StarClickListener2(ST_info3 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A removal always redraws the star as off; an add changes the star and shows the
			// toast only when addFavorite returns true, so a refused add leaves the screen
			// unchanged.
			if (favoriteState.isFavorite(activity.stationId)) {
				favoriteState.removeFavorite(activity.stationId);
				updateStarIcon(activity, 0);
				Toast.makeText(activity, "移除我的最愛", Toast.LENGTH_SHORT).show();
			} else if (favoriteState.addFavorite(activity.stationId)) {
				updateStarIcon(activity, 1);
				Toast.makeText(activity, "新增我的最愛", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** An exit's note icon: shows the note. */
	static class DescriptionClickListener implements View.OnClickListener {
		private final ST_info3 activity;
		private final String note;

		DescriptionClickListener(ST_info3 activity, String note) {
			this.activity = activity;
			this.note = note;
		}

		@Override
		public void onClick(View v) {
			// A new dialog is built on every tap, each closed by DialogCloseListener.
			activity.buildAlertDialog("說明", note).show();
		}
	}

	/** An exit's row: the exit on the station's map. */
	static class ExitClickListener implements View.OnClickListener {
		private final ST_info3 activity;
		private final CharSequence stationId;
		private final CharSequence stationName;
		private final int exitIndex;

		ExitClickListener(ST_info3 activity, CharSequence stationId, CharSequence stationName, int exitIndex) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
			this.exitIndex = exitIndex;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, ST_gmap.class);
			intent.putExtra("Stationid", stationId);
			intent.putExtra("StationName", stationName);
			// The exit is passed as its zero-based row position in string form, not as its ExitNO
			// value, with "inout" marking which map view to open.
			intent.putExtra("Exitcount", Integer.toString(exitIndex));
			intent.putExtra("Exit", "inout");
			activity.startActivity(intent);
		}
	}

	/** The station's cut-away map: opens the full picture in the browser. */
	static class MapClickListener implements View.OnClickListener {
		private final ST_info3 activity;
		private final CharSequence stationId;
		private final CharSequence stationName;

		MapClickListener(ST_info3 activity, CharSequence stationId, CharSequence stationName) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
		}

		@Override
		public void onClick(View v) {
			// Opens the same image URL that ImageLoader showed, through an ACTION_VIEW intent.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.stationMapUrl + stationId + ".jpg")));
		}
	}

	/** The left arrow: the previous station. */
	static class PrevClickListener implements View.OnClickListener {
		private final ST_info3 activity;

		PrevClickListener(ST_info3 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// NeighbourStation.open receives the activity and -1, and the next-station listener
			// passes 1.
			NeighbourStation.open(activity, -1);
		}
	}

	/** The right arrow: the next station. */
	static class NextClickListener implements View.OnClickListener {
		private final ST_info3 activity;

		NextClickListener(ST_info3 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			NeighbourStation.open(activity, 1);
		}
	}

	/** Closes the dialog its button belongs to. */
	static class DialogCloseListener implements DialogInterface.OnClickListener {
		private final ST_info3 activity;

		DialogCloseListener(ST_info3 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Asks for the station's next trains every ten seconds until stopped is set; each answer goes
	 * to dataList1 for the handler to show, a failure to errorStatement.
	 */
	static class RefreshThread extends Thread {
		private final ST_info3 activity;
		private final String stationId;
		volatile boolean stopped;

		RefreshThread(ST_info3 activity, String stationId) {
			this.activity = activity;
			this.stationId = stationId;
		}

		@Override
		public void run() {
			// Each round requests and parses, stores the list in dataList1 and posts message 0;
			// any exception, parse failures included, stores its text in errorStatement and posts
			// message 1. An interrupt during the ten second sleep ends the thread at once, while
			// stopped is checked only before each round.
			while (!stopped) {
				try {
					dataList1 = activity.parseTrainTimes(activity.requestNextTrain(stationId));
					activity.updateHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					activity.errorStatement = e.toString();
					activity.updateHandler.sendEmptyMessage(1);
				}
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Writes the times of dataList1 into the table: each row whose destination matches an entry's
	 * line gets that entry's time. Message 1 shows errorStatement instead.
	 */
	static class UpdateHandler2 extends Handler {
		private final ST_info3 activity;

		UpdateHandler2(ST_info3 activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(activity, activity.errorStatement, Toast.LENGTH_SHORT).show();
				return;
			}
			// The list is read once into a local so a newer poll replacing dataList1 mid-loop does
			// not mix two lists.
			List times = dataList1;
			if (times == null) {
				return;
			}
			TableLayout timeTable = (TableLayout) activity.findViewById(R.id.time_list);
			// Both loops start at 1 to skip the header row and the header entry; the first entry
			// whose trimmed line equals the row's trimmed destination wins, and rows with no match
			// keep their previous text, e.g. the loading placeholder.
			for (int r = 1; r < timeTable.getChildCount(); r++) {
				TableRow row = (TableRow) timeTable.getChildAt(r);
				String destination = ((TextView) row.getChildAt(0)).getText().toString().trim();
				for (int i = 1; i < times.size(); i++) {
					HashMap entry = (HashMap) times.get(i);
					if (destination.equals(((String) entry.get("line")).trim())) {
						((TextView) row.getChildAt(1)).setText((String) entry.get("time"));
						break;
					}
				}
			}
		}
	}
}

/*
 * Shows one trip between two stations and answers that trip's data queries for the fragments in
 * its single tab: the fare row, travel times, first and last trains, and last transfer times. Each
 * query opens the main database through dbHelper and closes it before returning. onCreate resolves
 * startStation and endStation from the intent extras, fills the header, builds the tab host and
 * banner ad, and logs the trip. After that, fragments call the public get methods, which pass
 * those two fields to the matching query. A price fragment registered here is refreshed on tab
 * changes and on route-mode clicks, which share the shortTimeSelected flag.
 */
package tw.com.callanex.isf.ticket;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import tw.com.callanex.isf.ticket.Station;

import app.util.AdHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DatabaseHelper;

/**
 * Fragments reach this activity to call the get methods, so the station fields must be set by
 * onCreate before any tab content queries.
 */
public class TranInfoFrag extends FragmentActivity implements TabHost.OnTabChangeListener {
	/**
	 * Set in onCreate from the "fromStationName" extra. queryRoutePrice may overwrite its id in
	 * place, so after onCreate the id can differ from the extra.
	 */
	public Station startStation;
	
	/**
	 * Set in onCreate from the "toStationName" extra. It is subject to the same in-place id
	 * remapping by queryRoutePrice as startStation.
	 */
	public Station endStation;
	
	TextView startStationView, endStationView;
	
	ImageView backButton, homeButton;
	
	Button shortTimeButton, lessStationButton;
	
	/**
	 * Stays null until a fragment registers. updatePriceFragment does nothing while it is null.
	 */
	private TranInfoFragPrice priceFragment;
	
	/**
	 * Records which route-mode button is highlighted. Each click handler acts only when the click
	 * changes this value.
	 */
	boolean shortTimeSelected = true;
	
	DatabaseHelper dbHelper;

	/**
	 * Read from the "BICYCLE" extra and passed to queryRoutePrice as its higher argument.
	 */
	boolean bicycle=false;
	
	/**
	 * Takes column 8 of the fare row (ROUTEPATH in queryRoutePrice's column list) as the
	 * exit-station list for a short-time query. getRoutePrices must find a row, because its result
	 * is indexed directly.
	 */
	public int[] getTimes() {
		return queryTimes(startStation, getRoutePrices()[8], 0);
	}
	
	/**
	 * Returns route times with a leading 0. For example, two matching rows with times 12 and 18
	 * give {0, 12, 18}. Type 0 keeps only SHORTTIME rows, type 1 only LESSSTATION rows, and any
	 * other type adds no filter.
	 */
	protected int[] queryTimes(Station entry, CharSequence station, int type) {
		String startID = entry.id;
		
		dbHelper.openMainDatabase();
		SQLiteDatabase mainDb = dbHelper.mainDb;
		String queryString = " select EntryStation,ExitStation,time,LESSSTATION,SHORTTIME from routeprice where ENTRYSTATION='" + startID + "' "
				+ " and EXITSTATION in (" + quoteStations(station) + ") ";
		if (type == 0) {
			queryString += "and SHORTTIME='Y'";
		} else if (type == 1) {
			queryString += "and LESSSTATION='Y'";
		}
		// After a type filter the clause ends in a quote with no space. SQLite still separates the
		// quote from the keyword, so the appended text parses.
		queryString += "order by TIME ASC";
		Cursor cursor = mainDb.rawQuery(queryString, null);
		// The array has one slot more than the row count, because index 0 holds the fixed zero and
		// rows fill from index 1.
		int[] intCache = new int[cursor.getCount() + 1];
		intCache[0] = 0;

		int position = 1;
		while (cursor.moveToNext()) {
			intCache[position] = cursor.getInt(2);
			position++;
		}
		cursor.close();
		mainDb.close();

		return intCache;
	}
	
	public String[][] getFirstTrains() {
		return queryFirstTrains(startStation, endStation);
	}
	
	/**
	 * Returns null if either station is null, and three empty arrays if no route path exists.
	 * Otherwise it picks a stationfirst query from special cases of stop, start and route
	 * contents, collects distinct weekday (N) and holiday (H) times, and keeps the first three of
	 * each. Index 2 of the result is always empty.
	 */
	private String[][] queryFirstTrains(Station start, Station end) {
		if(start != null && end != null) {
			
			String route = queryRoutePath(start, end);				
			if (route == null) {
				return new String[][] { new String[0], new String[0], new String[0] };
			}
			// The route path is passed without its last character, and the first-train end station
			// is derived from what remains.
			Station stop = AppUtils2.getFirstTrainEndStation(route.substring(0, route.length() - 1));
			
			dbHelper.openMainDatabase();
			SQLiteDatabase mainDb = dbHelper.mainDb;		
			String[][] strings = new String[3][];		
			ArrayList<String> nList = new ArrayList<String>(), hList = new ArrayList<String>();
			Cursor cursor;
	
			String queryString = null;
			
			// The branches are tested in order and the first match wins. The 010/031 case that
			// also needs 009 in the route must therefore stay before the broader 010/031 case.
			if (stop.id.equals("128") && !route.contains("178") && !route.contains("127")) {
				queryString = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" 
						+ start.id + "%')  and (DestStationID like '179' or DestStationID like '174' or DestStationID like '128')";
			}
			else if(start.id.equals("010") && stop.id.equals("031") && route.contains("009")) {
				queryString = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" 
						+ start.id + "%') and (DestStationID like '031' )and ( line like '文湖線')";	
			}
			else if(start.id.equals("010") && stop.id.equals("031")) {
				queryString = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" 
						+ start.id + "%') and (DestStationID like '031' )and (line like '文湖線%' or line like '板南線%') ";
			}
			else if (stop.id.equals("071") && !route.contains("066")) {
				queryString = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" 
						+ start.id + "%') and" + "(DestStationID like '" + stop.id + "%' or DestStationID like '064%' )";
			}
			else if (stop.id.equals("099") && !route.contains("101")) {
				queryString = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" 
						+ start.id + "%') and (DestStationID like '" + stop.id + "%' or DestStationID like '011%' )";
			}
			else if (stop.id.equals("076") && !route.contains("079")) {
				queryString = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" 
						+ start.id + "%') and (DestStationID like '" + stop.id + "%' or DestStationID like '080%' )";
			}
			else {
				// No special query matched, so stop, and for some starts both start and stop, are
				// replaced by findById according to which ids the route contains. The generic
				// prefix query below then uses the replaced values.
				if (stop.id.equals("128") && route.contains("178")) {
					stop = Station.findById("174");
				}
				else if (stop.id.equals("128") && route.contains("127")) {
					stop = Station.findById("179");
				}
				else if(start.id.equals("083") && route.contains("010")) {
					start = Station.findById("083");
					stop = Station.findById("031");
				}
				else if(start.id.equals("082") && route.contains("010")) {
					start = Station.findById("082");
					stop = Station.findById("031");
				}
				else if(start.id.equals("210") && route.contains("083")) {
					start = Station.findById("210");
					stop = Station.findById("036");
				}
				else if(start.id.equals("209") && route.contains("082")) {
					start = Station.findById("209");
					stop = Station.findById("036");
				}
				else if(start.id.equals("082") && route.contains("209")) {
					start = Station.findById("082");
					stop = Station.findById("031");
				}
				else if(start.id.equals("083") && route.contains("210")) {
					start = Station.findById("083");
					stop = Station.findById("076");
				}
				
				// The LIKE patterns with a trailing % match any StationID or DestStationID that
				// begins with the given id.
				queryString = " select rtrim(StationID) as StationID ,rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime,type from stationfirst where (StationID like'" 
						+ start.id + "%') and (DestStationID like '" + stop.id + "%')";
			}
			
			cursor = mainDb.rawQuery(queryString + " order by type,TrainTime ASC", null);

			while (cursor.moveToNext()) {
				// The type column is trimmed before comparing. Rows whose type is neither N nor H
				// are ignored, and the contains checks keep each time only once per list.
				String type = cursor.getString(3).trim();
				
				if (type.equals("N") && !nList.contains(cursor.getString(2).trim())) {
					nList.add(cursor.getString(2).trim());
				}
				if (type.equals("H") && !hList.contains(cursor.getString(2).trim())) {
					hList.add(cursor.getString(2).trim());
				}			
			}
			
			cursor.close();
			mainDb.close();
			
			// The times are sorted as strings, so this order matches clock order only when every
			// time has the same width.
			Collections.sort(nList);
			Collections.sort(hList);	
			// firstThree returns an empty list when fewer than three distinct times exist. A
			// schedule with one or two times therefore yields no entries at all.
			nList = firstThree(nList);
			hList = firstThree(hList);	
			// If the holiday times equal the weekday times, the holiday list is emptied, so
			// strings[1] has length 0 whenever both schedules match.
			if(hList.equals(nList)) {
				hList.clear();
			}
			// dList is never filled, so strings[2] is always a zero-length array.
			ArrayList<String> dList = new ArrayList<String>();
			dList.clear();
			strings[0] = nList.toArray(new String[nList.size()]);
			strings[1] = hList.toArray(new String[hList.size()]);
			strings[2] = dList.toArray(new String[dList.size()]);
			
			return strings;
		}
		
		return null;
	}
	
	public String[][] getLastTrains() {
		return queryLastTrains(startStation, endStation);
	}
	
	/**
	 * Follows the same steps as queryFirstTrains with fewer special cases. Times are not
	 * deduplicated here, and the last three are kept instead of the first three. When no route
	 * exists, the result is new String[3][], whose three elements are null rather than empty
	 * arrays.
	 */
	public String[][] queryLastTrains(Station start, Station end){
		if(start != null && end != null) {
			String route = queryRoutePath(start, end);			
			if (route == null) {
				return new String[3][];
			}
			Station stop = AppUtils2.getLastTrainEndStation(route.substring(0, route.length() - 1));
			
			dbHelper.openMainDatabase();
			SQLiteDatabase mainDb = dbHelper.mainDb;		
			String[][] strings = new String[3][];		
			ArrayList<String> nList = new ArrayList<String>(), hList = new ArrayList<String>();
			Cursor cursor;
	
			String queryString = null;

			// The branches are tested in order, with the narrower 010/031 case that requires 009
			// placed before the broader one. Unlike the first-train path, there is no stop
			// remapping, so every other trip uses the generic prefix query.
			if (stop.id.equals("128") && !route.contains("178") && !route.contains("127")) {
				queryString = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" 
						+ start.id + "%') and (DestStationID like '179' or DestStationID like '174')";
			}
			else if(start.id.equals("010") && stop.id.equals("031") && route.contains("009")) {
				queryString = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" 
						+ start.id + "%') and (DestStationID like '031' )and ( line like '文湖線') ";	
			}
			else if(start.id.equals("010") && stop.id.equals("031")) {
				queryString = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" 
						+ start.id + "%') and (DestStationID like '031' )and ( line like '文湖線%' or line like '板南線%') ";
			}
			else {
				queryString = " select rtrim(StationID) as StationID, rtrim(Deststationid) as Deststationid ,rtrim(TrainTime) as TrainTime ,type from stationlast  where (StationID like'" 
						+ start.id + "%') and (DestStationID like '" + stop.id + "%')";
			}
			
			cursor = mainDb.rawQuery(queryString + " order by type,TrainTime ASC", null);
			
			while (cursor.moveToNext()) {
				String type = cursor.getString(3).trim();
				// Hours 00 and 01 become 24 and 25 so that after-midnight trains sort after the
				// evening ones. For example, "00:15" becomes "24:15" and sorts after "23:50".
				String time = cursor.getString(2).replaceAll("00:", "24:").replaceAll("01:", "25:");

				if (type.equals("N")) {
					nList.add(time);
				}
				if (type.equals("H")) {
					hList.add(time);
				}			
			}
			
			cursor.close();
			mainDb.close();
			
			Collections.sort(nList);
			Collections.sort(hList);	
			// lastThree returns null when fewer than three times exist. For example, two N times
			// and five H times make nList null.
			nList = lastThree(nList);
			hList = lastThree(hList);
			
			ArrayList<String> dList = new ArrayList<String>();
			dList.clear();
			
			// If either list is null, this block is skipped and all three entries of strings stay
			// null, even when the other schedule had enough times.
			if(nList != null && hList != null) {
				if(hList.equals(nList)) {
					hList.clear();
				}
				
				strings[0] = nList.toArray(new String[nList.size()]);
				strings[1] = hList.toArray(new String[hList.size()]);
				strings[2] = dList.toArray(new String[dList.size()]);
			}
			return strings;
		}
		
		return null;
	}
	
	public String[][] getTransferTimes() {
		return queryTransferTimes(startStation, endStation);
	}
	
	/**
	 * Does not check the stations for null. Each row replaces both lists, so only the last row in
	 * weekdaytransfertime order determines the result, and no rows leaves both arrays at length 0.
	 */
	private String[][] queryTransferTimes(Station entry, Station exit) {
		dbHelper.openMainDatabase();
		SQLiteDatabase mainDb = dbHelper.mainDb;

		ArrayList<String> normalList = new ArrayList<String>(), vacationList = new ArrayList<String>();
		Cursor cursor = mainDb.query("LastTransferTime", new String[] { "StartStationID", "EndStationID", "weekdaytransfertime", "holidaytransfertime" },
				"(StartStationID like'" + entry.id + "%') "
						+ " and (EndStationID like '" + exit.id  + "%')", null, null, null,
				"weekdaytransfertime ASC");

		while (cursor.moveToNext()) {
			// Only the 00 hour is rewritten to 24 here. A 01 hour is left as is, unlike in
			// queryLastTrains.
			normalList = splitTimes(cursor.getString(2).trim().replaceAll("00:", "24:"));

			// If the holiday text equals the weekday text, splitTimes("null") yields a one-element
			// list holding "". times[1] then contains a single empty string rather than being
			// empty.
			if (!cursor.getString(2).trim().equals(cursor.getString(3).trim())) {
				vacationList = splitTimes(cursor.getString(3).trim().replaceAll("00:", "24:"));
			} else {
				vacationList = splitTimes("null");
			}
		}
		
		cursor.close();
		mainDb.close();
		Collections.sort(normalList);
		Collections.sort(vacationList);
		
		String[][] times = new String[2][];
		times[0] = normalList.toArray(new String[normalList.size()]);
		times[1] = vacationList.toArray(new String[vacationList.size()]);

		return times;
	}
	
	/**
	 * Reads the route row with the lowest TIME and returns all twelve columns as strings, or null
	 * when no row matches. Before querying, ids 200, 204 and 211 are rewritten directly on the
	 * passed Station objects, so the caller's stations keep the new ids afterwards.
	 */
	protected CharSequence[] queryRoutePrice(Station entry, Station exit, int type, boolean higher) {
		dbHelper.openMainDatabase();
		SQLiteDatabase mainDb = dbHelper.mainDb;

		CharSequence[] select = null;
		
		// The id is trimmed only for the comparison. The replacement value is what later queries
		// and the log line use.
		if(entry.id.trim().equals("200")) {
			entry.id = "036";
		}
		else if(entry.id.trim().equals("204")) {
			entry.id = "047";
		}
		else if(entry.id.trim().equals("211")) {
			entry.id = "123";
		}
		
		if(exit.id.trim().equals("200")) {
			exit.id = "036";
		}
		else if(exit.id.trim().equals("204")) {
			exit.id = "047";
		}
		else if(exit.id.trim().equals("211")) {	
			exit.id = "123";
		}
		
		// This column order sets the indexes callers read: 5 is LESSSTATION, 6 is SHORTTIME and 8
		// is ROUTEPATH, which getTimes uses.
		Cursor cursor = mainDb.query("routeprice", new String[] { "FULLPRICE", "CARDPRICE", "DISCOUNT", "TIME", "TIME",
				"LESSSTATION", "SHORTTIME", "ROUTEDESC", "ROUTEPATH", "ROUTEPATH", "ROUTEstations", "ROUTEdesc" },
				"ENTRYSTATION='" + entry.id + "' and EXITSTATION='" + exit.id + "'", null, null, null, "TIME ASC");
		
		// Only the first row, the one with the lowest TIME, is copied. Any further rows are
		// ignored.
		if (cursor.moveToNext()) {
			select = new CharSequence[cursor.getColumnCount()];
			if (cursor.getCount() != 0) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					select[i] = cursor.getString(i);
				}
			}

			if (select[6].toString().equals("Y") && type == 0) {
				cursor.close();
				mainDb.close();

				return select;
			} else if (select[6].toString().equals("N") && select[5].toString().equals("Y") && type == 1) {
				cursor.close();
				mainDb.close();

				return select;
			} else {
				cursor.close();
				mainDb.close();
				return select;
			}
		} 
		cursor.close();
		mainDb.close();
		
		return null;
	}
	
	/**
	 * Always asks with type 0, using whatever ids startStation and endStation currently hold.
	 */
	public CharSequence[] getRoutePrices() {		
		return queryRoutePrice(startStation, endStation, 0, bicycle);
	}
	
	/**
	 * 取得站名途經資料
	 * @param entry 起始站
	 * @param exit 離開站
	 * @return 途經路徑，查無資料時為 null
	 */
	private String queryRoutePath(Station entry, Station exit) {
		String startID = entry.id;
		String endID = exit.id;	
		
		dbHelper.openMainDatabase();
		SQLiteDatabase mainDb = dbHelper.mainDb;
		// Only rows flagged both isSHORTTIME and isshorttransmit count, and the first row by
		// timeNo is used.
		Cursor cursor = mainDb.query("Route",
				new String[] { "RoutePath" }, "EntryStation='" + startID + "' and ExitStation='" + endID + "' and isSHORTTIME='Y' and isshorttransmit='Y'", null, null, null, "timeNo  ASC");
		String path = null;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			path = cursor.getString(0).trim();
		}
		cursor.close();
		mainDb.close();
		return path;
	}

		
	/**
	 * 去頭三筆資料
	 * @param collection 需要裁切的資料
	 * @return 頭三筆，不足三筆時為空
	 */
	private ArrayList<String> firstThree(ArrayList<String> collection) {
		ArrayList<String> trains = new ArrayList<String>();
		
		// For example, five items give items 0 to 2, while two items give an empty list rather
		// than those two.
		if(collection.size() < 3) {
			return trains;
		}
		else {
			int count = 0;
			
			while (count < 3) {
				trains.add(collection.get(count));
				count++;
			}
		}

		return trains;
	}
	
	/**
	 * 去尾三筆資料
	 * @param collection 需要裁切的資料
	 * @return 尾三筆，不足三筆時為 null
	 */
	private ArrayList<String> lastThree(ArrayList<String> collection) {
		ArrayList<String> trains = new ArrayList<String>();
		
		if(collection.size() < 3) {
			return null;
		}
		else {
			// For example, five items start at index 2 and yield items 2, 3 and 4.
			int count = collection.size() - 3;
			
			while (count < collection.size()) {
				trains.add(collection.get(count));
				count++;
			}
		}

		return trains;
	}
	
	/**
	 * 取得路線表資料
	 * @return 路線表資料
	 */
	public String[][] getRouteTable() {
		String[] collection = getResources().getStringArray(R.array.routetable);
		// Each preset six-element row is replaced by its split result. A row's length therefore
		// equals its comma-separated field count (split drops trailing empty fields), not
		// necessarily 6.
		String[][] table = new String[collection.length][6];

		for (int i = 0; i < collection.length; i++) {
			table[i] = collection[i].split(",");
		}

		return table;
	}
	
	/**
	 * 返回上一頁
	 * @param view 返回按鈕
	 */
	private void onBackClick(View view) {
		MetroUi.companion.openMainPage(this, "back", false);
	}
	
	/**
	 * 返回首頁
	 * @param view 首頁按鈕
	 */
	private void onHomeClick(View view) {
		MetroUi.companion.openMainPage(this, "home", false);
	}

	/**
	 * This is a constant switch read by onCreate. While it returns false, the route-mode buttons
	 * are hidden, their row is removed from the layout, and their listeners are never attached.
	 */
	private boolean showSelectButtons() {
		return false;
	}
	
	/**
	 * 設定最短時間點擊事件
	 * @param tabs 頁籤
	 * @param view 最短時間按鈕
	 */
	private void onShortTimeClick(FragmentTabHost tabs, View view) {
		tabs.getCurrentTabTag();
		// Clicking the already-selected mode does nothing. Otherwise the blue and black
		// backgrounds swap to mark the new mode and the visible price fragment is refreshed.
		if (!shortTimeSelected) {
			shortTimeSelected = true;
			shortTimeButton.setBackgroundResource(R.drawable.btn_blue);
			lessStationButton.setBackgroundResource(R.drawable.btn_black);
			
			updatePriceFragment();
		}
	}
	
	/**
	 * 設定最少站數點擊事件
	 * @param tabs 頁籤
	 * @param view 最少站數按鈕
	 */
	private void onLessStationClick(FragmentTabHost tabs, View view) {
		tabs.getCurrentTabTag();
		
		// This mirrors onShortTimeClick. It acts only when short-time is currently selected, and
		// then moves the highlight to the fewer-stations button.
		if (shortTimeSelected) {
			shortTimeSelected = false;
			shortTimeButton.setBackgroundResource(R.drawable.btn_black);
			lessStationButton.setBackgroundResource(R.drawable.btn_blue);

			updatePriceFragment();
		}
	}
	
	/**
	 * 切割時間資料
	 * @param collection 待切割資料
	 * @return 切割後資料
	 */
	private ArrayList<String> splitTimes(String collection) {
		ArrayList<String> array = new ArrayList<String>();

		// For example, "05:30, 06:00" gives ["05:30", "06:00"]. Null, empty text and the literal
		// "null" all give a one-element list holding "", not an empty list.
		if (collection != null && collection.length() > 0 && !collection.equals("null")) {
			for (String element : collection.split(",")) {
				array.add(element.trim());
			}
		} else {
			array.add("");
		}

		return array;
	}
	
	/**
	 * Turns a dash-separated id list into a quoted SQL list, and expects a trailing dash. For
	 * example, "A-B-" becomes "'A','B','" and the delete then removes the "'," before the final
	 * quote, giving "'A','B'". Empty input leaves only "'", which makes the delete throw.
	 */
	private String quoteStations(CharSequence stations) {
		stations = stations.toString().trim();

		StringBuilder str = new StringBuilder();
		str.append("'");
		str.append(stations.toString().replaceAll("-", "','"));
		str.delete(str.length() - 3, str.length() - 1);

		return str.toString();
	}
	
	/**
	 * Only a registered fragment that is currently visible is told to redraw.
	 */
	private void updatePriceFragment() {
		if (priceFragment != null) {
			if (priceFragment.isVisible()) {
				priceFragment.updateView();
			}
		}
	}
	
	/**
	 * 格式化站名，for 無障礙
	 * @param station 選取到的站
	 * @return 站點代碼逐段以空白分隔後接上站名
	 */
	private String formatStationLabel(Station station){
		// Returns null when the station has no codes, and also whenever a code's length or the
		// number of codes falls outside the cases below. onCreate treats that null as "no
		// description".
		String[] trayStationName = Station.getStationCodes(station.id);
		
		if(trayStationName == null || trayStationName.length <= 0){
			return null;
		}
		
		// A code is split by length. Three characters split 1+2, such as "X12" to "X 12". Four
		// characters split 1+1+2 when the second character is not a digit ("XY12" to "X Y 12"),
		// and 1+2+1 otherwise ("X123" to "X 12 3").
		if(trayStationName.length == 1){
			if(trayStationName[0].length() == 3){
				return trayStationName[0].substring(0, 1) + " " + trayStationName[0].substring(1, 3) + station.name;
			}else if(trayStationName[0].length() == 4){
				if(!Character.isDigit(trayStationName[0].substring(1, 2).charAt(0))){
					return trayStationName[0].substring(0, 1) + " " + trayStationName[0].substring(1, 2) + " " + trayStationName[0].substring(2, 4) + station.name;
				}else{
					return trayStationName[0].substring(0, 1) + " " + trayStationName[0].substring(1, 3) + " " + trayStationName[0].substring(3, 4) + station.name;
				}
			}
		}else if(trayStationName.length == 2){
			// With two codes, each code is split by the same length rules and the pieces are
			// joined with spaces before the station name.
			String firstHead, firstMiddle, secondHead, secondMiddle;
			
			if(trayStationName[0].length() == 3){
				firstHead = trayStationName[0].substring(0, 1);
				firstMiddle = trayStationName[0].substring(1, 3);
				
				if(trayStationName[1].length() == 3){
					secondHead = trayStationName[1].substring(0, 1);
					secondMiddle = trayStationName[1].substring(1, 3);
					
					return firstHead + " " + firstMiddle + " " + secondHead + " " + secondMiddle + station.name;
				}else if(trayStationName[1].length() == 4){
					if(!Character.isDigit(trayStationName[1].substring(1, 2).charAt(0))){
						secondHead = trayStationName[1].substring(0, 1);
						secondMiddle = trayStationName[1].substring(1, 2);
						String secondTail = trayStationName[1].substring(2, 4);
						
						return firstHead + " " + firstMiddle + " " + secondHead + " " + secondMiddle + " " + secondTail + station.name;
					}else{
						secondHead = trayStationName[1].substring(0, 1);
						secondMiddle = trayStationName[1].substring(1, 3);
						String secondTail = trayStationName[1].substring(3, 4);
						
						return firstHead + " " + firstMiddle + " " + secondHead + " " + secondMiddle + " " + secondTail + " " + station.name;
					}
				}
			}else if(trayStationName[0].length() == 4){
				if(!Character.isDigit(trayStationName[0].substring(1, 2).charAt(0))){
					firstHead = trayStationName[0].substring(0, 1);
					firstMiddle = trayStationName[0].substring(1, 2);
					String firstTail = trayStationName[0].substring(2, 4);
					
					if(trayStationName[1].length() == 3){
						secondHead = trayStationName[1].substring(0, 1);
						secondMiddle = trayStationName[1].substring(1, 3);
						
						return firstHead + " " + firstMiddle + " " + firstTail + " " + secondHead + " " + secondMiddle + station.name;
					}else if(trayStationName[1].length() == 4){
						if(!Character.isDigit(trayStationName[1].substring(1, 2).charAt(0))){
							secondHead = trayStationName[1].substring(0, 1);
							secondMiddle = trayStationName[1].substring(1, 2);
							String secondTail = trayStationName[1].substring(2, 4);
							
							return firstHead + " " + firstMiddle + " " + firstTail + " " + secondHead + " " + secondMiddle + " " + secondTail + station.name;
						}else{
							secondHead = trayStationName[1].substring(0, 1);
							secondMiddle = trayStationName[1].substring(1, 3);
							String secondTail = trayStationName[1].substring(3, 4);
							
							return firstHead + " " + firstMiddle + " " + firstTail + " " + secondHead + " " + secondMiddle + " " + secondTail + " " + station.name;
						}
					}
				}else{
					firstHead = trayStationName[0].substring(0, 1);
					firstMiddle = trayStationName[0].substring(1, 3);
					String firstTail = trayStationName[0].substring(3, 4);
					
					if(trayStationName[1].length() == 3){
						secondHead = trayStationName[1].substring(0, 1);
						secondMiddle = trayStationName[1].substring(1, 3);
						
						return firstHead + " " + firstMiddle + " " + firstTail + " " + secondHead + " " + secondMiddle + station.name;
					}else if(trayStationName[1].length() == 4){
						if(!Character.isDigit(trayStationName[1].substring(1, 2).charAt(0))){
							secondHead = trayStationName[1].substring(0, 1);
							secondMiddle = trayStationName[1].substring(1, 2);
							String secondTail = trayStationName[1].substring(2, 4);
							
							return firstHead + " " + firstMiddle + " " + firstTail + " " + secondHead + " " + secondMiddle + " " + secondTail + station.name;
						}else{
							secondHead = trayStationName[1].substring(0, 1);
							secondMiddle = trayStationName[1].substring(1, 3);
							String secondTail = trayStationName[1].substring(3, 4);
							
							return firstHead + " " + firstMiddle + " " + firstTail + " " + secondHead + " " + secondMiddle + " " + secondTail + " " + station.name;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.tranfgmain);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		dbHelper = new DatabaseHelper(this);
		// These ids are used only when the intent carries no extras. If extras are present, both
		// name keys must exist, because their values are dereferenced directly.
		String toStationName = "054", fromStationName = "017";
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			toStationName = extras.getCharSequence("toStationName").toString();
			fromStationName = extras.getCharSequence("fromStationName").toString();
			bicycle = extras.getBoolean("BICYCLE");
		}
		
		// Despite the variable names, the extras hold station ids, which findById resolves into
		// Station objects.
		endStation = Station.findById(toStationName);
		startStation = Station.findById(fromStationName);
		
		startStationView = (TextView) findViewById(R.id.tv1);
		endStationView = (TextView) findViewById(R.id.tv2);
		
		backButton = (ImageView) findViewById(R.id.imageButton1);
		homeButton = (ImageView) findViewById(R.id.imageButton2);
		
		ImageView startIcon1 = (ImageView) findViewById(R.id.si11);
		ImageView startIcon2 = (ImageView) findViewById(R.id.si12);
		ImageView endIcon1 = (ImageView) findViewById(R.id.si21);
		ImageView endIcon2 = (ImageView) findViewById(R.id.si22);
		
		startStationView.setText(startStation.name+ " 至\n");
		endStationView.setText(endStation.name);
		
		// The icons are chosen from the raw extra ids, read before queryRoutePrice can remap the
		// station objects.
		AppUtils2.setStationIcons(fromStationName, startIcon1, startIcon2, this);
		AppUtils2.setStationIcons(toStationName, endIcon1, endIcon2, this);
		
		LinearLayout iconLayout = (LinearLayout) findViewById(R.id.ll1);

		String startName = formatStationLabel(startStation);
		String endName = formatStationLabel(endStation);
		
		// The description is set when both labels could be built.
		if(startName != null && endName != null){
			iconLayout.setContentDescription(startName + " 至 " + endName);
		}
		
		Toast.makeText(getApplicationContext(), startStation.name + " 至\n" + endStation.name, Toast.LENGTH_SHORT).show();
		
		backButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				onBackClick(v);
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHomeClick(v);
			}
		});
		shortTimeButton = (Button) findViewById(R.id.short_time);
		lessStationButton = (Button) findViewById(R.id.less_station);
		final FragmentTabHost tabs = (FragmentTabHost) findViewById(android.R.id.tabhost);
		
		if (!showSelectButtons()) {
			shortTimeButton.setVisibility(View.INVISIBLE);
			lessStationButton.setVisibility(View.INVISIBLE);
			LinearLayout lvSelectbutton = (LinearLayout)findViewById(R.id.lv_selectbutton);
			LinearLayout root = (LinearLayout)findViewById(R.id.root);
			root.removeView(lvSelectbutton);
		} else {
			shortTimeButton.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					onShortTimeClick(tabs, v);
				}
			});
			lessStationButton.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					onLessStationClick(tabs, v);
				}
			});
		}
		
		// Builds a transparent, empty button with zero width and weight 1 to serve as the tab
		// indicator, so the single tab shows no visible label.
		Button temp = new Button(this);
		temp.setText("");
		temp.setTextColor(Color.argb(0,0,0,0));
		temp.setBackgroundColor(Color.argb(0,0,0,0));
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, 1, 1.0f);
		p.setMargins(0, 0, 0, 0);
		temp.setLayoutParams(p);
		// setup must come before addTab. It binds the host to this activity's fragment manager and
		// the realtabcontent container.
		tabs.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		TabHost.TabSpec tab = tabs.newTabSpec("票價");
		tab.setIndicator(temp);
		// The one tab hosts TranInfoFragPricenRoute, and price refreshes reach it only through
		// registerPriceFragment or setPriceFragment.
		tabs.addTab(tab, TranInfoFragPricenRoute.class, null);
		tabs.setOnTabChangedListener(this);
		
		// The ad loads and becomes visible only when a network is available. onResume, onPause and
		// onDestroy still call the AdView either way.
		if(AppUtils.isNetworkAvailable(getApplicationContext())){
			AdView adv = (AdView) findViewById(R.id.adView);
			AdHelper.reloadBannerAd(null, adv);
			adv.setVisibility(View.VISIBLE);
		}

		// The returned row is discarded. The call still remaps special ids on startStation and
		// endStation, so it runs before the log line and before any fragment query.
		queryRoutePrice(startStation, endStation, 0, bicycle);
		
		// The log line is "6" followed by the start and end ids, after any remapping.
		LogSender.sendLog(getApplicationContext(), "6" + startStation.id + endStation.id);
	}
	
	@Override
	public void onTabChanged(String tabId) {
		updatePriceFragment();
	}
	
	/**
	 * Stores the fragment only when it is a TranInfoFragPrice. It returns true in every case,
	 * including when nothing was stored.
	 */
	public boolean registerPriceFragment(Fragment fragment) {
		if (fragment instanceof TranInfoFragPrice) {
			priceFragment = (TranInfoFragPrice) fragment;
		}

		return true;
	}

	/**
	 * Replaces the fragment without a type check. Passing null turns off later refreshes.
	 */
	public void setPriceFragment(TranInfoFragPrice fragment) {
		priceFragment  = fragment;
	}

	/**
	 * Assumes the adView exists in the layout, which it must also do for onPause and onDestroy.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((AdView) findViewById(R.id.adView)).resume();
	}

	/**
	 * The ad is paused before the superclass pause runs.
	 */
	@Override
	protected void onPause() {
		((AdView) findViewById(R.id.adView)).pause();
		super.onPause();
	}

	/**
	 * The ad is destroyed before the superclass teardown runs.
	 */
	@Override
	protected void onDestroy() {
		((AdView) findViewById(R.id.adView)).destroy();
		super.onDestroy();
	}
}

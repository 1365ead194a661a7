/*
 * Shows a route's single-journey fare, senior-card fare and travel time inside a TranInfoFrag
 * activity, and collects transfer rows for the route's transfer stations. onAttach binds the host,
 * copies its bicycle flag into discountOnly, creates the database helper and reads the route data;
 * onActivityCreated then calls updateView, which reloads that data, fills the text views and runs
 * loadTransfers. loadTransfers marks transfer stations with buildStationList, then keeps the
 * stationtransfer rows whose station list matches the marked set through matchesTransfer.
 */
package tw.com.callanex.isf.ticket;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DatabaseHelper;

public class TranInfoFragPrice extends Fragment {

	TranInfoFrag host;
	protected boolean discountOnly=false;
	CharSequence[] tranInfo;
	private DatabaseHelper dbHelper;

	/**
	 * 依路線字串建立車站清單，並標記轉乘站
	 */
	private ArrayList<Station> buildStationList() {
		// tranInfo[8] is a dash-separated list of station names, and each segment of tranInfo[7]
		// split on ">捷運" starts with a station name that ends in "站>"; a segment "X站>Y" yields
		// "X". Names that Station.fromName cannot resolve are dropped.
		String[] stationNames = tranInfo[8].toString().split("-");
		ArrayList<Station> fullInfStations = new ArrayList<Station>();
		String[] stNm = tranInfo[7].toString().split(">捷運");
		for (String stationName : stationNames) {
			Station full = Station.fromName(stationName);
			if (full.name != null) {
				for (String s : stNm) {
					String[] temp = s.split("站>");
					if (full.name.equals(temp[0])
							|| (full.name.equals("台北車站") && temp[0].equals("台北車"))) {
						full.transferLabel = "轉乘站";
					}
				}
				fullInfStations.add(full);
			}
		}
		return fullInfStations;
	}

	private ArrayList<String[]> loadTransfers() {
		ArrayList<Station> fullInfStations = buildStationList();

		ArrayList<Station> stationNames = new ArrayList<Station>();
		ArrayList<String[]> totalTransfers = new ArrayList<String[]>();
		// Requires the activity to be a TranInfoFrag whose startStation is set.
		Station start = ((TranInfoFrag)getActivity()).startStation;

		for (Station s : fullInfStations) {
			if (s.transferLabel != null)
				stationNames.add(s);
		}

		// Returns null, without opening the database, when no station was marked as a transfer
		// station.
		if (stationNames.size() == 0)
			return null;

		dbHelper.openMainDatabase();
		final SQLiteDatabase db = dbHelper.mainDb;
		// A LIKE pattern of start.id plus "%" matches every StationID that starts with the start
		// station's id.
		Cursor cursor = db.query("stationtransfer", new String[] { "StationID",
						"DestinationLine", "TransferStation", "weekdaytransfertime",
						"holidaytransfertime" }, "(StationID like ?) ",
				new String[] { start.id + "%" }, null, null,
				"TransferStation ASC");

		while (cursor.moveToNext()) {
			if (matchesTransfer(cursor.getString(2), stationNames)) {
				totalTransfers.add(new String[]{cursor.getString(1).trim(),
						cursor.getString(2).trim(),
						cursor.getString(3).trim(),
						cursor.getString(4).trim()});
			}
		}

		cursor.close();
		db.close();

		return totalTransfers;
	}

	/**
	 * Both spellings of Taipei Main Station become "台北車站", and every "站" is removed from other
	 * names. Both lists are sorted and compared in pairs, so "板橋站, 台北車站" gives [台北車站, 板橋], which
	 * matches the marked stations 板橋 and 台北車站 in either order. A list of a different length fails,
	 * unless the database list is empty.
	 */
	private boolean matchesTransfer(String dbTransferStr, ArrayList<Station> stationNames) {
		// convert station names
		ArrayList<String> dbStNm = new ArrayList<>();
		final String MakesYouCool = "台北車站";
		for (String part : dbTransferStr.split(",")) {
			part = part.trim();
			if (part.equals(MakesYouCool) || part.equals("臺北車站"))
				dbStNm.add(MakesYouCool);
			else {
				dbStNm.add(part.replace("站", ""));
			}
		}

		ArrayList<String> queriedStNm = new ArrayList<>();
		for (Station s : stationNames)
		{
			queriedStNm.add(s.name);
		}

		// sort... alphabetically
		Collections.sort(dbStNm);
		Collections.sort(queriedStNm);

		// if any names don't match, then false
		{
			if (dbStNm.size() != 0 && dbStNm.size() != queriedStNm.size())
				return false;
			for (int i=0; i<dbStNm.size(); i++) {
				if (dbStNm.get(i).trim().equals("臺北車站") || dbStNm.get(i).trim().equals(MakesYouCool)) {
					if (queriedStNm.get(i).trim().equals(MakesYouCool))
						continue;
				} else {
					if (dbStNm.get(i).trim().replace("站", "").equals(queriedStNm.get(i).trim()))
						continue;
				}
				return false;
			}
		}

		return true;
	}
	/**
	 * 設定內部資料之後，更新畫面上的內容
	 */
	public void updateView() {

			tranInfo= host.getRoutePrices();
			Log.d("TranInfoFragPrice","reflash");
		// Views are touched only while the fragment is added, and the fare rows are skipped for
		// bicycle routes. Index 0 is the single-journey fare and index 2 is the senior-card fare.
		if(isAdded()){
			if(!discountOnly) {
				Log.d("TranInfoFragPrice", "Added");
				
				
				((TextView) getView().findViewById(R.id.fulltext)).setContentDescription("單程票"+tranInfo[0]+"元");
				((TextView) getView().findViewById(R.id.fullprice)).setText(tranInfo[0]+"元");
				((TextView) getView().findViewById(R.id.discountprice)).setText(tranInfo[2]+"元");
				((TextView) getView().findViewById(R.id.discounttext)).setContentDescription("敬老卡"+tranInfo[2]+"元");

			}
			((TextView)getView().findViewById(R.id.trantime)).setText("行駛時間 ："+
					(int)Math.ceil(Math.ceil(Integer.parseInt(tranInfo[4].toString())/60.0))+"分");
		}

		ArrayList<String[]> transfers = loadTransfers();
		TableLayout tl = (TableLayout)getView().findViewById(R.id.trantable);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d( "=====>","AppleFragment onActivityCreated" );
			updateView();



	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d( "=====>","AppleFragment onAttach" );
			host = (TranInfoFrag) activity;
		host.setPriceFragment(this);
		discountOnly=host.bicycle;
		dbHelper = new DatabaseHelper(this.host);

			// Loads the route data at attach time so that tranInfo is filled before the view is
			// built.
			tranInfo=host.getRoutePrices();
		host.registerPriceFragment(this);
	}


}

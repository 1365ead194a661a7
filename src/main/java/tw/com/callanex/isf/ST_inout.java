/*
 * Shows one station's exits and facilities from a local SQLite database, plus a table of nearby
 * bus stops fetched from a SOAP web service. onCreate reads the station's ExitInfo rows into
 * parallel per-exit arrays, indexed by the shared counter exitCount, and turns flag columns into
 * drawable ids. It builds one clickable table row per exit, then reads StationInfo text into five
 * facility dialogs; an icon is greyed out when its text is "無" or "未開放". The bus table is filled
 * by isServerReachable, fetchBusXml and showBusList, and BusClickListener later toggles it. The
 * options menu adds the station to MyFavrotes or removes it, and the nested listener classes hold
 * the activity or a prebuilt dialog.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tw.com.callanex.is.android05.R;

public class ST_inout extends Activity {

	/**
	 * Opened in onCreate and replaced by a freshly opened helper on each menu action; callers read
	 * its database field directly.
	 */
	private DatabaseHelper dbHelper;
	private Button stationNameButton;
	private ImageView busButton;

	/**
	 * Host name read from a string resource in onCreate; fetchBusXml builds its URL from it, so it
	 * must be set before any bus fetch.
	 */
	String cloudServerName;
	/**
	 * Counts ExitInfo rows as they are read and doubles as the write index into the per-exit
	 * arrays; after the loop it also selects which set of exit pictures is used.
	 */
	private int exitCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_st_inout);

		// 增加對 net work 的存取權(connect to internet)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		homeButton = (ImageView) findViewById(R.id.imageButton1);
		backButton = (ImageView) findViewById(R.id.imageButton2);
		busButton = (ImageView) findViewById(R.id.imageButton9);

		cloudServerName = getString(R.string.cloudservername);

		String[] strExitDescribe, strExitNO;
		int[] intStairs, intTransUpDown, intDisPeople;

		// 宣告 bundle 接收傳值資料
		Bundle bStationData = this.getIntent().getExtras();

		// 宣告內容(數字+名稱)
		CharSequence stationNoToSendServer = bStationData
				.getCharSequence("Stationid");
		CharSequence stationNamRev = bStationData.getCharSequence("StationName");

		this.dbHelper = new DatabaseHelper(this);
		this.dbHelper.open();
		SQLiteDatabase db = this.dbHelper.database;

		// Column indexes used below: 0 to 5 are Type2 to Type7, 6 is Type1, 7 is Disabled, 8 is
		// Describe and 11 is ExitNO.
		Cursor cursor = db
				.query("ExitInfo", new String[] { "Type2", "Type3", "Type4",
						"Type5", "Type6", "Type7", "Type1", "Disabled",
						"Describe", "Longitude", "Latitude", "ExitNO" },
						"SID=?",
						new String[] { stationNoToSendServer.toString() },
						null, null, null);
		// strExitDescribe 為顯示描述用
		intStairs = new int[cursor.getCount()];
		intTransUpDown = new int[cursor.getCount()];
		intDisPeople = new int[cursor.getCount()];
		strExitDescribe = new String[cursor.getCount()];
		strExitNO = new String[cursor.getCount()];
		while (cursor.moveToNext()) {
			// A resource id of 0 leaves the ImageView empty, so an exit without stairs shows a
			// blank cell in that column.
			if (cursor.getString(0).trim().equals("1")) {
				intStairs[exitCount] = R.drawable.stairs;
			} else {
				intStairs[exitCount] = 0;
			}
			// Type3 and Type4 both "1" give the up-and-down picture whatever the other flags are.
			// The checks below each need exactly one of Type3 to Type7 set, for example 1,0,0,0,0
			// gives escalator_up. Any other mix, such as 1,0,1,0,0, matches nothing and keeps the
			// array's default 0.
			if (cursor.getString(1).trim().equals("1")
					&& cursor.getString(2).trim().equals("1")) {
				intTransUpDown[exitCount] = R.drawable.adjust_updown;
			}
			if (cursor.getString(1).trim().equals("1")
					&& cursor.getString(2).trim().equals("0")
					&& cursor.getString(3).trim().equals("0")
					&& cursor.getString(4).trim().equals("0")
					&& cursor.getString(5).trim().equals("0")) {
				intTransUpDown[exitCount] = R.drawable.escalator_up;
			}
			if (cursor.getString(1).trim().equals("0")
					&& cursor.getString(2).trim().equals("1")
					&& cursor.getString(3).trim().equals("0")
					&& cursor.getString(4).trim().equals("0")
					&& cursor.getString(5).trim().equals("0")) {
				intTransUpDown[exitCount] = R.drawable.escalator_down;
			}
			if (cursor.getString(1).trim().equals("0")
					&& cursor.getString(2).trim().equals("0")
					&& cursor.getString(3).trim().equals("1")
					&& cursor.getString(4).trim().equals("0")
					&& cursor.getString(5).trim().equals("0")) {
				intTransUpDown[exitCount] = R.drawable.adjust_up;
			}
			if (cursor.getString(1).trim().equals("0")
					&& cursor.getString(2).trim().equals("0")
					&& cursor.getString(3).trim().equals("0")
					&& cursor.getString(4).trim().equals("1")
					&& cursor.getString(5).trim().equals("0")) {
				intTransUpDown[exitCount] = R.drawable.adjust_down;
			}
			if (cursor.getString(1).trim().equals("0")
					&& cursor.getString(2).trim().equals("0")
					&& cursor.getString(3).trim().equals("0")
					&& cursor.getString(4).trim().equals("0")
					&& cursor.getString(5).trim().equals("0")) {
				intTransUpDown[exitCount] = 0;
			}
			// Type1 "1" gives the elevator whether Disabled is "1" or "0"; the wheelchair is shown
			// only for Type1 "0" with Disabled "1". Values other than "0" or "1" keep the default
			// 0.
			if (cursor.getString(6).trim().equals("1")
					&& cursor.getString(7).trim().equals("1")) {
				intDisPeople[exitCount] = R.drawable.elevator;
			}

			if (cursor.getString(6).trim().equals("0")
					&& cursor.getString(7).trim().equals("1")) {
				intDisPeople[exitCount] = R.drawable.wheelchair;
			}
			if (cursor.getString(6).trim().equals("1")
					&& cursor.getString(7).trim().equals("0")) {
				intDisPeople[exitCount] = R.drawable.elevator;
			}
			if (cursor.getString(6).trim().equals("0")
					&& cursor.getString(7).trim().equals("0")) {
				intDisPeople[exitCount] = 0;
			}
			strExitDescribe[exitCount] = cursor.getString(8).trim();
			// The exit number is later handed to the map screen by this exit's row listener.
			strExitNO[exitCount] = cursor.getString(11).trim();
			exitCount++;
		}
		cursor.close();

		// One picture per exit, chosen by position and by the total count: a single exit gets its
		// own picture, and two to ten exits get numbered pictures in order. With eight exits,
		// station id "051" gets a separate set. A count of 0 or above 10 matches no case, so every
		// entry stays 0 and the picture cells are blank.
		int[] intExitCount = new int[exitCount];
		switch (exitCount) {
		case 1:
			intExitCount[0] = R.drawable.access_single;
			break;
		case 2:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			break;
		case 3:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			intExitCount[2] = R.drawable.accessimg03;
			break;
		case 4:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			intExitCount[2] = R.drawable.accessimg03;
			intExitCount[3] = R.drawable.accessimg04;
			break;
		case 5:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			intExitCount[2] = R.drawable.accessimg03;
			intExitCount[3] = R.drawable.accessimg04;
			intExitCount[4] = R.drawable.accessimg05;
			break;
		case 6:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			intExitCount[2] = R.drawable.accessimg03;
			intExitCount[3] = R.drawable.accessimg04;
			intExitCount[4] = R.drawable.accessimg05;
			intExitCount[5] = R.drawable.accessimg06;
			break;
		case 7:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			intExitCount[2] = R.drawable.accessimg03;
			intExitCount[3] = R.drawable.accessimg04;
			intExitCount[4] = R.drawable.accessimg05;
			intExitCount[5] = R.drawable.accessimg06;
			intExitCount[6] = R.drawable.accessimg07;
			break;
		case 8:
			if (stationNoToSendServer.toString().equals("051")) {
				intExitCount[0] = R.drawable.disableextm1;
				intExitCount[1] = R.drawable.disableextm2;
				intExitCount[2] = R.drawable.disableextm3;
				intExitCount[3] = R.drawable.disableextm4;
				intExitCount[4] = R.drawable.disableextm5;
				intExitCount[5] = R.drawable.disableextm6;
				intExitCount[6] = R.drawable.disableextm7;
				intExitCount[7] = R.drawable.disableextm8;
			} else {
				intExitCount[0] = R.drawable.accessimg01;
				intExitCount[1] = R.drawable.accessimg02;
				intExitCount[2] = R.drawable.accessimg03;
				intExitCount[3] = R.drawable.accessimg04;
				intExitCount[4] = R.drawable.accessimg05;
				intExitCount[5] = R.drawable.accessimg06;
				intExitCount[6] = R.drawable.accessimg07;
				intExitCount[7] = R.drawable.accessimg08;
			}
			break;
		case 9:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			intExitCount[2] = R.drawable.accessimg03;
			intExitCount[3] = R.drawable.accessimg04;
			intExitCount[4] = R.drawable.accessimg05;
			intExitCount[5] = R.drawable.accessimg06;
			intExitCount[6] = R.drawable.accessimg07;
			intExitCount[7] = R.drawable.accessimg08;
			intExitCount[8] = R.drawable.accessimg09;
			break;
		case 10:
			intExitCount[0] = R.drawable.accessimg01;
			intExitCount[1] = R.drawable.accessimg02;
			intExitCount[2] = R.drawable.accessimg03;
			intExitCount[3] = R.drawable.accessimg04;
			intExitCount[4] = R.drawable.accessimg05;
			intExitCount[5] = R.drawable.accessimg06;
			intExitCount[6] = R.drawable.accessimg07;
			intExitCount[7] = R.drawable.accessimg08;
			intExitCount[8] = R.drawable.accessimg09;
			intExitCount[9] = R.drawable.accessimg10;
			break;
		}

		// If several rows match SN, the last one wins; if none match, every value stays empty and
		// falls through to its default text below. An empty bike value is not "0", so it still
		// shows the opening-hours text.
		Cursor stationCursor = db.query("StationInfo", new String[] { "PAO",
				"Toilet", "BikeInfo", "Feed", "Park_in" }, "SN=?",
				new String[] { stationNoToSendServer.toString() }, null, null,
				null);

		String strPAO = "", strToilet = "", strBikeEn = "", strFeed = "", strPark = "";
		while (stationCursor.moveToNext()) {
			strPAO = stationCursor.getString(0);
			strToilet = stationCursor.getString(1);
			strBikeEn = stationCursor.getString(2);
			strFeed = stationCursor.getString(3);
			strPark = stationCursor.getString(4);
		}

		String inStrPAO = "";
		if (strPAO.trim().equals("")) {
			// "無" is also the marker the icon code below compares against to grey out and disable
			// an icon, so both places must use the same literal.
			inStrPAO = "無";
		} else {
			// replaceAll is case-sensitive: this field is converted only for lowercase "<br>",
			// while the toilet field below is converted only for uppercase "<BR>".
			inStrPAO = strPAO.replaceAll("<br>", "\n");
		}

		String inStrToilet = "";
		if (strToilet.trim().equals("")) {
			inStrToilet = "無";
		} else {
			inStrToilet = strToilet.replaceAll("<BR>", "\n");
		}

		String inStrBikes = "";
		// Only the exact value "0" counts as closed; any other value shows the fixed opening-hours
		// and fare text.
		if (strBikeEn.trim().equals("0")) {
			inStrBikes = "未開放";
		} else {
			inStrBikes = "例假日06：00至營運結束為止，可攜帶自行車進出車站。\n"
					+ "收費採人車合併計費，單趟不限里程，一律全票收費新臺幣80元整。";
		}

		String inStrFeed = "";
		if (strFeed.trim().equals("")) {
			inStrFeed = "無";
		} else {
			inStrFeed = strFeed;
		}

		String inStrPark = "";
		if (strPark.trim().equals("")) {
			inStrPark = "無";
		} else {
			inStrPark = strPark;
		}

		stationCursor.close();
		// Both queries are done, so the database is closed here; the menu actions open their own
		// helper.
		db.close();

		setTitle("車站資訊");

		stationNameButton = (Button) findViewById(R.id.button1);
		stationNameButton.setText(stationNamRev.toString());

		TableLayout table = (TableLayout) findViewById(R.id.out_list);
		table.setStretchAllColumns(true);
		TableLayout.LayoutParams tableLayouParam = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Each icon cell is 42dp square with 1px margins. The text cell gets the screen width
		// minus 10 minus four 43dp slots, for example 1080 - 10 - 4 * 129 = 554 px at density 3.
		TableRow.LayoutParams tableRowParam = new TableRow.LayoutParams(
				dpToPx(42), dpToPx(42));
		tableRowParam.setMargins(1, 1, 1, 1);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		for (int i = 0; i < strExitDescribe.length; i++) {

			TableRow tableRow = new TableRow(this);
			tableRow.setLayoutParams(tableLayouParam);
			tableRow.setGravity(Gravity.CENTER_VERTICAL);
			tableRow.setBackgroundResource(R.drawable.textview_border_click);
			tableRow.setPadding(1, 1, 1, 1);

			ImageView imgInExitPicture = new ImageView(this);
			// Cell order in each row: exit picture, accessibility picture, escalator picture,
			// stairs picture, description.
			imgInExitPicture.setImageResource(intExitCount[i]);// 出入口圖片
			imgInExitPicture.setLayoutParams(tableRowParam);

			ImageView imgInExitPicture2 = new ImageView(this);
			imgInExitPicture2.setImageResource(intDisPeople[i]); // 無障礙設施圖片
			imgInExitPicture2.setLayoutParams(tableRowParam);

			ImageView imgInExitPicture3 = new ImageView(this);
			imgInExitPicture3.setImageResource(intTransUpDown[i]);
			imgInExitPicture3.setLayoutParams(tableRowParam);

			ImageView imgInExitPicture4 = new ImageView(this);
			imgInExitPicture4.setImageResource(intStairs[i]); // 樓梯圖片
			imgInExitPicture4.setLayoutParams(tableRowParam);

			TextView txtInExitPicture = new TextView(this);
			txtInExitPicture.setText(strExitDescribe[i]); // 描述文字
			txtInExitPicture.setWidth(dm.widthPixels - 10 - dpToPx(43) * 4); // 解析度寬度-圖示寬度
			// Long descriptions are cut off at four lines so a row stays close to the height of
			// its icons.
			txtInExitPicture.setMaxLines(4);
			txtInExitPicture.setTextSize(16);
			txtInExitPicture.setTextColor(Color.BLACK);
			txtInExitPicture.setGravity(Gravity.CENTER_VERTICAL);
			txtInExitPicture.setPadding(0, 0, 12, 0); // 由右負擔12

			tableRow.addView(imgInExitPicture);
			tableRow.addView(imgInExitPicture2);
			tableRow.addView(imgInExitPicture3);
			tableRow.addView(imgInExitPicture4);
			tableRow.addView(txtInExitPicture);

			// Each row's listener gets its own exit number, so tapping a row opens the map at that
			// exit.
			final String strMyExitNo = strExitNO[i];

			tableRow.setClickable(true);
			tableRow.setOnClickListener(new StationRowClickListener(this,
					stationNoToSendServer, stationNamRev, strMyExitNo));

			table.addView(tableRow);
		}

		// Alert Dialog
		AlertDialog paoDialog = createInfoDialog("詢問處位置", inStrPAO);
		AlertDialog toiletDialog = createInfoDialog("廁所", inStrToilet);
		AlertDialog bikeDialog = createInfoDialog("假日腳踏車進出", inStrBikes);
		AlertDialog feedingDialog = createInfoDialog("哺集乳室", inStrFeed);
		AlertDialog parkingDialog = createInfoDialog("轉乘停車場", inStrPark);

		ImageView imgPao = (ImageView) findViewById(R.id.imgPao);
		// A facility without information gets the grey icon and no listener, so tapping it does
		// nothing.
		if (inStrPAO.equals("無")) {
			imgPao.setImageResource(R.drawable.pao_g);
			imgPao.setClickable(false);
		} else {
			imgPao.setOnClickListener(new PaoClickListener(this, paoDialog));
		}

		ImageView imgRestroom = (ImageView) findViewById(R.id.imgRestroom);
		if (inStrToilet.equals("無")) {
			imgRestroom.setImageResource(R.drawable.restroom_g);
			imgRestroom.setClickable(false);
		} else {
			imgRestroom.setOnClickListener(new RestroomClickListener(this,
					toiletDialog));
		}

		ImageView imgBicycle = (ImageView) findViewById(R.id.imgBicycle);
		if (inStrBikes.equals("未開放")) {
			imgBicycle.setImageResource(R.drawable.bike_g);
			imgBicycle.setClickable(false);
		} else {
			imgBicycle.setOnClickListener(new BikeClickListener(this, bikeDialog));
		}

		ImageView imgFeeding = (ImageView) findViewById(R.id.imgFeeding);
		if (inStrFeed.equals("無")) {
			imgFeeding.setImageResource(R.drawable.icon_breastfeeding_g);
			imgFeeding.setClickable(false);
		} else {
			imgFeeding.setOnClickListener(new FeedingClickListener(this,
					feedingDialog));
		}

		ImageView imgParking = (ImageView) findViewById(R.id.imgParking);
		if (inStrPark.equals("無")) {
			imgParking.setImageResource(R.drawable.icon_parking_g);
			imgParking.setClickable(false);
		} else {
			imgParking
					.setOnClickListener(new ParkingClickListener(this, parkingDialog));
		}

		TableLayout table2 = (TableLayout) findViewById(R.id.bus_list);

		// When the table is empty, as on a first creation, the bus list is filled; otherwise any
		// existing rows are cleared. Either way the button keeps the bustime picture.
		if (!(table2.getChildCount() == 0)) { // 試圖透過取得表格內是否有子元件的方式來達到判斷值不值的效果
			table2.removeAllViews();
			busButton.setImageResource(R.drawable.bustime);
		} else {
			String result = "";
			// If the reachability check fails, the placeholder XML is used. An exception from the
			// fetch leaves result empty, which fails to parse, so only the header row is shown.
			boolean mExternalStorageAvailable = isServerReachable();
			if (mExternalStorageAvailable) {
				try {
					result = fetchBusXml(stationNoToSendServer.toString());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else { // 無連線
				// The placeholder has the same shape as the service reply: one Detail element
				// whose bus attribute carries the message, so showBusList shows it as the table's
				// last row.
				result = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><root station=\"051\" stationname=\"台北車站\" xmlns=\"\"><Detail nearby=\"\" bus=\"目前沒有網路連線\" /></root>";
			}

			showBusList(result);
			busButton.setImageResource(R.drawable.bustime);
		}

		homeButton.setOnClickListener(new HomeClickListener(this));

		backButton.setOnClickListener(new BackClickListener(this));

		busButton.setOnClickListener(new BusClickListener(this));
	}

	// 生成Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, "加入我的最愛");
		menu.add(0, 1, 0, "移除我的最愛");
		return true;
	}

	// 子功能實作
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			this.dbHelper = new DatabaseHelper(ST_inout.this);
			this.dbHelper.open();
			SQLiteDatabase db = this.dbHelper.database;
			ContentValues values = new ContentValues();
			Bundle bStationData = this.getIntent().getExtras();

			// Each add inserts a new row with the station id, the function code "D" and the
			// current time; adding the same station twice gives two rows unless the table's schema
			// forbids it.
			values.put("SID", bStationData.getCharSequence("Stationid")
					.toString());
			values.put("FunctionCode", "D");

			Time t = new Time();
			t.setToNow();
			values.put("InsertTime", t.toString());

			long result = 0;
			// insert returns the new row id, or -1 on failure, so only a positive id counts as
			// success.
			result = db.insert("MyFavrotes", null, values);
			if (result > 0) {
				Toast.makeText(getApplicationContext(), "新增成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "新增失敗",
						Toast.LENGTH_SHORT).show();
			}
			db.close();
			this.dbHelper.database.close();
			break;

		case 1:
			this.dbHelper = new DatabaseHelper(ST_inout.this);
			this.dbHelper.open();
			SQLiteDatabase db2 = this.dbHelper.database;
			String whereClause = "SID = ? AND FunctionCode = ?";
			String[] whereArgs2 = new String[] {
					getIntent().getExtras().getCharSequence("Stationid")
							.toString(), "D" };
			// Removes every "D" row for this station, whatever its count; the success message is
			// shown even when no row matched.
			db2.delete("MyFavrotes", whereClause, whereArgs2);

			db2.close();
			this.dbHelper.database.close();
			Toast.makeText(getApplicationContext(), "刪除成功",
					Toast.LENGTH_SHORT).show();
			break;
		// No menu item with id 2 is created in onCreateOptionsMenu.
		case 2:
			finish();
			break;

		default:
			break;
		}
		// Returning true marks every selection as handled.
		return true;
	}

	/**
	 * Looked up in onCreate and given their listeners at its end.
	 */
	ImageView homeButton;
	ImageView backButton;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Posts a SOAP 1.1 GetStationBus1 request for the given station id to the cloud host and
	 * returns the raw response body. The reply still contains the SOAP envelope; showBusList copes
	 * with that because it searches for Detail elements at any depth. Exceptions from opening,
	 * writing or reading go to the caller after the stream is closed and the connection is
	 * dropped.
	 */
	private String fetchBusXml(String iStnid) throws IOException // SOAP協定發送
	{
		// SOAP Variables
		String rxml = "";
		String strURL = "http://" + cloudServerName + "/trtcapp/businfo.asmx";
		URL url = new URL(strURL);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		String xml = "";
		xml = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n";
		xml += " <soap:Body>\n";
		xml += "  <GetStationBus1 xmlns=\"http://tempuri.org/\">\n";
		xml += "   <stnid>" + iStnid + "</stnid>\n";
		xml += "  </GetStationBus1>\n";
		xml += " </soap:Body>\n";
		xml += " </soap:Envelope>";

		int length = xml.length();// 取得 xml 字串長度
		bout.write(xml.getBytes());

		byte[] b = bout.toByteArray();
		// The length header is taken from the encoded bytes, not the character count, so non-ASCII
		// text in the body is counted correctly.
		conn.setRequestProperty("Content-Length", String.valueOf(b.length));
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// The SOAPAction header is the service namespace joined with the method name; it must
		// match the request element's namespace and name in the body.
		conn.setRequestProperty("SOAPAction", "http://tempuri.org/GetStationBus1"); // namespace
		// +method
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);

		InputStream in = null;
		try {
			OutputStream out = conn.getOutputStream();
			out.write(b);
			out.close();

			in = conn.getInputStream();
			InputStreamReader isr = null;
			isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			String line;
			// Lines are joined with no separator, so line breaks in the response are dropped; the
			// XML parser below does not need them.
			while ((line = br.readLine()) != null) {
				rxml = rxml + line;
			}
		} finally {
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}

		return rxml;
	}

	/**
	 * Rebuilds the bus table from a service reply: one header row, then one row per Detail
	 * element, with the bus text in a wide first column and the nearby exits in a narrow second
	 * one. The columns split (screen width - 10) in sixteenths, 13 to 3; for 1080 px, 1070 / 16 =
	 * 66 by integer division, giving 858 and 198 px.
	 */
	private void showBusList(String iXMLString) {

		TableLayout table2 = (TableLayout) findViewById(R.id.bus_list);
		table2.setStretchAllColumns(true);
		TableLayout.LayoutParams tableLayouParam = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams tableRowParam = new TableRow.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams tableRowParam2 = new TableRow.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		InputStream is = new ByteArrayInputStream(iXMLString.getBytes()); // 將 xml 字串轉換為
																		// stream
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 不處理 DOCTYPE，避免外部實體
		try {
			// If the parser does not support this feature, the exception is printed and parsing
			// goes ahead without it.
			factory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		DocumentBuilder b = null;
		try {
			b = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		Document doc = null;
		try {
			// A SAX or IO failure leaves doc null, which the check after the header row turns into
			// a header-only table.
			doc = b.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		/* ------ 標題 -------- */
		TableRow tableRow = new TableRow(this);
		tableRow.setLayoutParams(tableLayouParam);
		tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
		tableRow.setBackgroundResource(R.drawable.textview_border_top); // 加入邊際功能

		// The third argument, kind, is passed on to the timetable cell base class: 1 and 2 for
		// header cells, 3 and 4 for the last row's cells, 5 for every other row's cells.
		BusCellTextView txtInExitPicture = new BusCellTextView(this, this, 1); // 公車識別
		txtInExitPicture.setText("公車站牌");
		txtInExitPicture.setTextColor(Color.BLACK);
		txtInExitPicture.setTextSize(18);
		txtInExitPicture.setGravity(Gravity.CENTER);
		txtInExitPicture.setLayoutParams(tableRowParam2);
		txtInExitPicture.setWidth(((dm.widthPixels - 10) / 16) * 13);

		BusCellTextView txtInExitPicture1 = new BusCellTextView(this, this, 2); // 公車方位
		txtInExitPicture1.setText("出口");

		txtInExitPicture1.setTextColor(Color.BLACK);
		txtInExitPicture1.setTextSize(18);
		txtInExitPicture1.setGravity(Gravity.CENTER);
		txtInExitPicture1.setLayoutParams(tableRowParam);
		txtInExitPicture1.setWidth(((dm.widthPixels - 10) / 16) * 3);

		tableRow.addView(txtInExitPicture);// 加入第一欄的值
		tableRow.addView(txtInExitPicture1);// 加入第二欄的值

		table2.addView(tableRow);// 把 TableRow 物件加入 TableLayout

		// 無法解析時只顯示標題
		if (doc == null) {
			return;
		}

		// getElementsByTagName searches all descendants, so Detail elements nested inside the SOAP
		// envelope are found as well as ones directly under the root.
		NodeList nodeLst = doc.getDocumentElement().getElementsByTagName(
				"Detail"); // getElementsByTagName
		for (int i = 0; i < nodeLst.getLength(); i++) {
			Element node = (Element) nodeLst.item(i);

			TableRow tableRow2 = new TableRow(this);
			tableRow2.setLayoutParams(tableLayouParam);
			tableRow2.setGravity(Gravity.CENTER_HORIZONTAL);

			// Only the last Detail gets the bottom-border background and the kind 3 and 4 cells;
			// earlier rows get a plain grey background and kind 5 cells.
			if (i == nodeLst.getLength() - 1) { // 在最後一項的時候
				tableRow2.setBackgroundResource(R.drawable.textview_border_down);// 加入邊際功能

				BusCellTextView txtInExitPicture2 = new BusCellTextView(this,
						this, 4); // 公車方位
				// 页面内容信息处理
				// 对传入方位字串进行转换
				String nearby = node.getAttribute("nearby").trim();
				// The nearby attribute is a comma-separated list; each entry goes on its own line,
				// for example "1,2" becomes two lines. An absent attribute reads as an empty
				// string in DOM.
				nearby = nearby.replace(",", "\n");
				txtInExitPicture2.setText(nearby);

				txtInExitPicture2.setTextColor(Color.BLACK);
				txtInExitPicture2.setTextSize(17);
				txtInExitPicture2.setLayoutParams(tableRowParam);
				txtInExitPicture2.setWidth(((dm.widthPixels - 10) / 16) * 3);
				BusCellTextView txtInExitPicture3 = new BusCellTextView(this,
						this, 3); // 公車識別
				txtInExitPicture3.setText(" " + node.getAttribute("bus").trim());

				txtInExitPicture3.setTextColor(Color.BLACK);
				txtInExitPicture3.setTextSize(17);
				txtInExitPicture3.setLayoutParams(tableRowParam2);
				txtInExitPicture3.setWidth(((dm.widthPixels - 10) / 16) * 13);

				// When either cell reports exactly two lines, the other cell is set to two lines
				// as well, so both cells of the row share that height.
				if (txtInExitPicture2.getLineCount() == 2) {
					txtInExitPicture3.setLines(2);
				}

				if (txtInExitPicture3.getLineCount() == 2) {
					txtInExitPicture2.setLines(2);
				}

				// A Detail with an empty bus value still adds a row, but the row has no cells.
				if (!node.getAttribute("bus").trim().equals("")) { // 檢查是否有內容，沒有內容就不顯示出來
					tableRow2.addView(txtInExitPicture3);// 加入第一欄的值
					tableRow2.addView(txtInExitPicture2);// 加入第二欄的值
				}
			} else {
				// Integer.toHexString gives the six digits "f2f2f2", and parseColor treats a
				// six-digit value as fully opaque.
				int mySkyBlue = 0xF2F2F2;
				tableRow2.setBackgroundColor(Color.parseColor("#"
						+ Integer.toHexString(mySkyBlue)));

				BusCellTextView txtInExitPicture2 = new BusCellTextView(this,
						this, 5);
				// 页面内容信息处理
				// 对传入方位字串进行转换
				String nearby = node.getAttribute("nearby").trim();
				nearby = nearby.replace(",", "\n");
				txtInExitPicture2.setText(nearby);

				txtInExitPicture2.setTextColor(Color.BLACK);
				txtInExitPicture2.setTextSize(17);
				txtInExitPicture2.setLayoutParams(tableRowParam);
				txtInExitPicture2.setWidth(((dm.widthPixels - 10) / 16) * 3);
				BusCellTextView txtInExitPicture3 = new BusCellTextView(this,
						this, 5);
				txtInExitPicture3.setText(" " + node.getAttribute("bus").trim());
				txtInExitPicture3.setTextColor(Color.BLACK);
				txtInExitPicture3.setTextSize(17);
				txtInExitPicture3.setLayoutParams(tableRowParam2);
				txtInExitPicture3.setWidth(((dm.widthPixels - 10) / 16) * 13);

				if (txtInExitPicture2.getLineCount() == 2) {
					txtInExitPicture3.setLines(2);
				}

				if (txtInExitPicture3.getLineCount() == 2) {
					txtInExitPicture2.setLines(2);
				}

				if (!node.getAttribute("bus").trim().equals("")) { // 檢查是否有內容，沒有內容就不顯示出來

					tableRow2.addView(txtInExitPicture3);// 加入第一欄的值
					tableRow2.addView(txtInExitPicture2);// 加入第二欄的值
				}
			}
			// The row is added even when it received no cells.
			table2.addView(tableRow2);
		}
		try {
			is.close(); // 最後別忘了把 stream close
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts density-independent pixels to pixels for the current display and truncates the
	 * fraction, for example 42dp at density 1.5 gives 63 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, this.getResources().getDisplayMetrics());
	}

	/**
	 * Builds a dialog with the given title and text and one "關閉" button that dismisses it.
	 */
	private AlertDialog createInfoDialog(String title, String info) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(info);
		dialog.setPositiveButton("關閉", new DismissClickListener(this));
		return dialog.create();
	}

	// 有網路連線且伺服器回應 200 才視為可連線
	private boolean isServerReachable() {
		// Returns false with no active network, when the network is not connected or not
		// available, or when any exception occurs. Otherwise it connects to the update URL joined
		// with the check-date resource, with an 8 second connect timeout, and returns true only
		// for status 200.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null)
			return false;
		try {
			if (!info.isConnected() || !info.isAvailable()) {
				return false;
			}
			HttpURLConnection conn = null;
			try {
				String updateUrl = getString(R.string.updateurl);
				String updateCheckDate = getString(R.string.updatecheckdate);
				conn = (HttpURLConnection) new URL(updateUrl + updateCheckDate)
						.openConnection();
				// The connection is closed after this one check, and the finally block disconnects
				// it on every path.
				conn.setRequestProperty("Connection", "close");
				conn.setConnectTimeout(8000);
				conn.connect();
				return conn.getResponseCode() == 200;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		} catch (Exception e) {
			return false;
		}
	}

	/** A cell of the bus table; drawn as the transfer timetables' cells are. */
	static class BusCellTextView extends ST_transfer.TimetableCell {
		BusCellTextView(Context context, ST_inout activity, int kind) {
			super(context, activity, kind);
		}
	}

	/** An exit's row: that exit on the station's map. */
	static class StationRowClickListener implements View.OnClickListener {
		private final ST_inout activity;
		private final CharSequence stationId;
		private final CharSequence stationName;
		private final String exitNo;

		StationRowClickListener(ST_inout activity, CharSequence stationId, CharSequence stationName, String exitNo) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
			this.exitNo = exitNo;
		}

		@Override
		public void onClick(View v) {
			// The map screen receives the same station extras this screen was started with, plus
			// the tapped exit's number under "Exit".
			Intent intent = new Intent(activity, ST_gmap.class);
			intent.putExtra("Stationid", stationId);
			intent.putExtra("StationName", stationName);
			intent.putExtra("Exit", exitNo);
			activity.startActivity(intent);
		}
	}

	/** A facility icon: shows the facility's dialog. */
	static class ShowDialogListener implements View.OnClickListener {
		private final AlertDialog dialog;

		ShowDialogListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.show();
		}
	}

	/**
	 * The facility listeners differ only in their type; each shows the dialog it was given.
	 */
	static class PaoClickListener extends ShowDialogListener {
		PaoClickListener(ST_inout activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	static class RestroomClickListener extends ShowDialogListener {
		RestroomClickListener(ST_inout activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	static class BikeClickListener extends ShowDialogListener {
		BikeClickListener(ST_inout activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	static class FeedingClickListener extends ShowDialogListener {
		FeedingClickListener(ST_inout activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	static class ParkingClickListener extends ShowDialogListener {
		ParkingClickListener(ST_inout activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	/** The home button: back to the main screen, closing the screens above it. */
	static class HomeClickListener implements View.OnClickListener {
		private final ST_inout activity;

		HomeClickListener(ST_inout activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, NewMainActivity.class);
			// CLEAR_TOP finishes any activities above an existing main screen in the task instead
			// of stacking a new one on top; this screen also finishes itself.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/** The back button: leaves the screen. */
	static class BackClickListener implements View.OnClickListener {
		private final ST_inout activity;

		BackClickListener(ST_inout activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The bus button: hides the bus table when it is shown, else reads and shows it. */
	static class BusClickListener implements View.OnClickListener {
		private final ST_inout activity;

		BusClickListener(ST_inout activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			TableLayout table = (TableLayout) activity.findViewById(R.id.bus_list);
			// A shown table is cleared and nothing is fetched, so each tap switches between hidden
			// and shown.
			if (table.getChildCount() != 0) {
				table.removeAllViews();
				return;
			}
			String xml = "";
			try {
				// Unlike onCreate, this fetch skips the reachability check. An IOException leaves
				// xml empty, which fails to parse, so only the header row appears.
				xml = activity.fetchBusXml(activity.getIntent().getExtras().getCharSequence("Stationid").toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
			activity.showBusList(xml);
		}
	}

	/** Closes the dialog its button belongs to. */
	static class DismissClickListener implements DialogInterface.OnClickListener {
		private final ST_inout activity;

		DismissClickListener(ST_inout activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the dialog passed in is dismissed; the activity reference is not used.
			dialog.dismiss();
		}
	}
}

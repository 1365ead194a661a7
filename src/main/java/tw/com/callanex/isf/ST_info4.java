/*
 * Shows one metro station's details: whether bikes may be taken in, park-and-ride spaces and
 * rates, same-station transfers, and nearby buses and bike-share stations. onCreate reads the
 * station code from the launching intent, fills the parking rows from the local SQLite tables and
 * two HTTP queries, and hard-codes the transfer texts for a few station codes. It also starts
 * StationPollThread, which calls the SOAP bus and bike services once a minute. The thread posts
 * each reading to RefreshHandler, which fills busList, ubikeList and stopList on the main thread;
 * RouteCheckedListener later reads busList when a stop is chosen. onDestroy stops the thread.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils2;
import tw.com.callanex.isf.util.PageTracker;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ST_info4 extends Activity implements DialogInterface.OnClickListener {
	private TextView         parkingSpacesText;
	private TextView         bicycleText;
	private ImageView        parkingIcon;
	private ImageView        parkingIconSecond;
	private TableRow         ubikeRow;
	private ImageView        stationIcon1;
	private ImageView        stationIcon2;
	private ImageView        priceIcon;
	private ImageView        infoIcon;
	ListView mListView;
	TextView cityParkText;
	/**
	 * Static so the nested listener classes can reach it; onCreate assigns it from the application
	 * context, so it must run before any star click.
	 */
	static MyFavoriteState  favoriteState;
	/**
	 * Null when no network was up in onCreate, because the thread is only started then; onDestroy
	 * checks for null before stopping it.
	 */
	private StationPollThread pollThread;
	/**
	 * Holds the kind=1 query body with its literal backslash-n pairs turned into line breaks; it
	 * stays null if that request fails or returns an empty body.
	 */
	private String remainingSpaces;
	com.google.android.gms.analytics.Tracker tracker;
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy(){
		// Sets stopped before interrupting, so the loop ends at its next check even if the
		// interrupt arrives while the thread is not sleeping.
		if (pollThread != null) {
			pollThread.stopped = true;
			// The interrupt makes a pending Thread.sleep throw, and run then returns at once
			// instead of waiting out the minute.
			pollThread.interrupt();
			pollThread = null;
		}
		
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
		
		// The star is redrawn on every resume, so a favourite added or removed on another screen
		// shows here when the user comes back.
		ImageView StarClick = (ImageView) findViewById(R.id.imageStar);
		String s = "32";
		// The screen name is set on the tracker before the hit is built, so the screen view is
		// recorded under that name.
		tracker.setScreenName(s);
	    tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
			if (favoriteState.isFavorite(stationId)) {
				StarClick.setImageResource(R.drawable.btn_star_big_on_pressed);
			
			} else {
				StarClick.setImageResource(R.drawable.btn_star_big_off_pressed);
			}
	
		// Replaces the StarClickListener3 set in onCreate; both run the same
		// FavoriteToggleListener code.
		StarClick.setOnClickListener(new FavoriteToggleListener(this));	    
			
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_st_info4);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		    // The cast only works while the application class is MyFavoriteState; the static field
		    // shared with the listeners is set here.
		    favoriteState = (MyFavoriteState) getApplicationContext();
		 // google analytics
		    tracker = favoriteState.getTracker();
			// The screen width read here sizes every header icon below.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
			
			// Each key maps to an empty string; a HashMap keeps one entry per key, so repeated
			// keys further down only overwrite the same entry.
			categoryMap.put("9103", "");
			categoryMap.put("1659", "");
			categoryMap.put("981", "");
			categoryMap.put("1550", "");
			categoryMap.put("1728", "");
			categoryMap.put("1962", "");
			categoryMap.put("1803", "");
			categoryMap.put("5009", "");
			categoryMap.put("5675", "");
			categoryMap.put("9102", "");
			categoryMap.put("985", "");
			categoryMap.put("880", "");
			categoryMap.put("883", "");			
			categoryMap.put("5009", "");
			categoryMap.put("5675", "");
			categoryMap.put("9102", "");
			
			categoryMap.put("1209", "");
			categoryMap.put("1803", "");
			categoryMap.put("5675", "");
			categoryMap.put("F028", "");
			categoryMap.put("862", "");
			categoryMap.put("880", "");
			categoryMap.put("883", "");
			categoryMap.put("892", "");
			
			categoryMap.put("台灣好行", "");
			categoryMap.put("1843", "");
			categoryMap.put("1191", "");
			categoryMap.put("1552", "");
			categoryMap.put("2021", "");
			categoryMap.put("1577", "");
			categoryMap.put("1877", "");
			categoryMap.put("1878", "");
			categoryMap.put("1879", "");
			categoryMap.put("9026", "");
			
			categoryMap.put("1032", "");
			categoryMap.put("1191", "");
			categoryMap.put("1577", "");
			categoryMap.put("2021", "");			
			categoryMap.put("9026", "");
		
		
		// The server and service names come from string resources; the fetch methods build their
		// service URLs from these two fields.
		serverName = getString(R.string.cloudservername);
		appName = getString(R.string.wsappname);
		
		navLeftButton = (ImageView) findViewById(R.id.imageButton1);
		navRightButton = (ImageView) findViewById(R.id.imageButton2);
		
		parkingSpacesText = (TextView) findViewById(R.id.ItemContent1);
		cityParkText = (TextView) findViewById(R.id.CityPark);
		parkingIcon = (ImageView) findViewById(R.id.ItemImage22);
		parkingIconSecond = (ImageView) findViewById(R.id.ItemImage222);
		ubikeRow = (TableRow) findViewById(R.id.ubikerow);
		ubikeText = (TextView) findViewById(R.id.ItemContent5);
		ubikeInfoText = (TextView) findViewById(R.id.ItemContent6);
		bicycleText = (TextView) findViewById(R.id.BicycleContent1);
		
		ImageView StarClick = (ImageView) findViewById(R.id.imageStar);
		StarClick.setVisibility(View.VISIBLE);
		
		// stationId is only assigned from the intent further down, so this check runs with
		// whatever value the field holds at this point.
		if (favoriteState.isFavorite(stationId)) {
			StarClick.setImageResource(R.drawable.btn_star_big_on_pressed);
		} else {
			StarClick.setImageResource(R.drawable.btn_star_big_off_pressed);
		}
		
		StarClick.setOnClickListener(new StarClickListener3(ST_info4.this));
		
		TextView myTextView1;
		myTextView1 = (TextView) findViewById(R.id.mytextview1);
		Bitmap level1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_parking);
		// Each header icon is scaled to a square one ninth of the screen width; on a
		// 1080-pixel-wide screen that is 120 by 120.
		Bitmap level  = Bitmap.createScaledBitmap(level1,metrics.widthPixels/9,metrics.widthPixels/9 , true);
		BitmapDrawable image = new BitmapDrawable(level);		//將原始圖檔轉換成BitmapDrawable
		myTextView1.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);	//將圖檔設定到TextView的左方
	    myTextView1.setContentDescription("轉乘停車場資訊");
		
		TextView myTextView4;
		myTextView4 = (TextView) findViewById(R.id.mytextviewPark);
		BitmapFactory.decodeResource(this.getResources(), R.drawable.title_parking);
		// Scales the parking bitmap already scaled above rather than a fresh decode, so both
		// parking headers show the same icon at the same size.
		Bitmap level5  = Bitmap.createScaledBitmap(level,metrics.widthPixels/9,metrics.widthPixels/9 , true);	
		BitmapDrawable image2 = new BitmapDrawable(level5);		//將原始圖檔轉換成BitmapDrawable
		myTextView4.setCompoundDrawablesWithIntrinsicBounds(image2, null, null, null);	//將圖檔設定到TextView的左方
		myTextView4.setContentDescription("鄰近停車場資訊");
		
		TextView myTextView2;
		myTextView2 = (TextView) findViewById(R.id.mytextview2);
		Bitmap level3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_bus);
		Bitmap level2  = Bitmap.createScaledBitmap(level3,metrics.widthPixels/9, metrics.widthPixels/9, true);		
		BitmapDrawable image3 = new BitmapDrawable(level2);		//將原始圖檔轉換成BitmapDrawable
		myTextView2.setCompoundDrawablesWithIntrinsicBounds(image3, null, null, null);	//將圖檔設定到TextView的左方
		myTextView2.setContentDescription("公車轉乘資訊");
		
		TextView myTextView5;
		myTextView5 = (TextView) findViewById(R.id.mytextview4);
		Bitmap level6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.title_ubike);
		Bitmap level8 = Bitmap.createScaledBitmap(level6,metrics.widthPixels/9, metrics.widthPixels/9, true);		
		BitmapDrawable image4 = new BitmapDrawable(level8);		//將原始圖檔轉換成BitmapDrawable
		myTextView5.setCompoundDrawablesWithIntrinsicBounds(image4, null, null, null);	//將圖檔設定到TextView的左方
		myTextView5.setContentDescription("微笑單車資訊");
		

		Bundle bundle      = getIntent().getExtras();
		// The intent must carry the Stationid and StationName extras; if either is missing,
		// getCharSequence returns null and the toString calls below throw.
		CharSequence strIn = bundle.getCharSequence("Stationid");
		CharSequence strInStationName = bundle.getCharSequence("StationName");

		stationId = bundle.getCharSequence("Stationid").toString();
		stationIcon1 = (ImageView) findViewById(R.id.stationicon1);
		stationIcon2 = (ImageView) findViewById(R.id.stationicon2);
		// Looks up the station's info by its code and hands it, together with the two icon views,
		// to the helper that sets the station icons.
		AppUtils2.setStationIcons(
			Station.getStationInfo(strIn.toString()),
			stationIcon1,
			stationIcon2,
			this
		); 

        // 顯示自行車進出資訊
		// 根據車站編碼對照出自行車不開放的車站並給與適當的註解
		List bikeExceptionArray = Arrays.asList(getResources().getStringArray(R.array.nobicycle));
		// Code 031 is checked before the nobicycle resource array, so it always gets its own red
		// notice. Other listed codes get the general red notice, and every other station gets the
		// white notice.
		if("031".equals(stationId)) { /* 文湖線資訊 */
			bicycleText.setText("文湖線不開放自行車進出");
			bicycleText.setTextColor(Color.RED);
		} else if(bikeExceptionArray.contains(stationId)) {
			bicycleText.setText("不開放自行車進出");
			bicycleText.setTextColor(Color.RED);
		} else {
			bicycleText.setText("例假日開放自行車進出");
			bicycleText.setTextColor(Color.WHITE);
		}
		
		setTitle("車站資訊");
		((TextView) findViewById(R.id.tv1)).setText(strInStationName.toString());
		
		
		// 轉乘停車場URL
		String pStationid = strIn.toString();
		
		// 查詢轉乘停車場剩餘車位 (kind=1)
		 	
			String url6 = "http://mobile.callanex.com.tw/android/QueryParking.asp?stationid="+pStationid+"&kind=1";	
			// The request runs inside onCreate and blocks it until the server answers or the call
			// throws; any exception leaves strResult empty.
			HttpGet httpRequest2 = new HttpGet(url6);			
			String strResult;
			strResult ="";
	try {	
			
			HttpClient httpclient2 = new DefaultHttpClient();			    
			HttpResponse httpResponse2 = httpclient2.execute(httpRequest2);	
			
		    // Only a 200 status is read; any other status leaves strResult empty and
		    // remainingSpaces unchanged.
		    if(httpResponse2.getStatusLine().getStatusCode() == 200){	
						      
				HttpEntity entity2 = httpResponse2.getEntity();				
		      
		        strResult = EntityUtils.toString(entity2,"UTF-8");
		     
		        if(strResult.length()!=0)
		        {
		        	// The regex matches a literal backslash followed by n, so a body such as
		        	// 12\n34 (backslash and n as text) becomes two lines.
		        	remainingSpaces = strResult.replaceAll("\\\\n", "\n");
		        	
		        	// This prefixed text is what the car rate dialog shows when the database has
		        	// no car rate; see the ParkPrice loop below.
		        	strResult = "\n\n目前剩餘停車位： "+strResult.replaceAll("\\\\n", "\n");
		        
		        }
		        
		     }else{
		     	strResult ="";
		     }			
			} catch (Exception ex)
			{
				
				strResult ="";
			}
		
		
		// 轉乘停車場收費費率
        mDatabaseHelper = new DatabaseHelper(this);
		// The database is opened here and closed after the transfer queries, so every db.query in
		// this method must come before that close.
		mDatabaseHelper.open();
		SQLiteDatabase db = mDatabaseHelper.db; 
		
		
		// Reads the car-space count of the park-and-ride. Zero rows means the station has none,
		// and both the price icon and the parking icon are hidden.
		Cursor cPrkRoom = db.query("PARKPRICE", new String[] { "num" },
				"SID=? and machinetype='小汽車'", new String[] { strIn.toString() }, null, null, null);
		if( cPrkRoom.getCount() == 0 ) {
			parkingSpacesText.setText("無轉乘停車場");
			((ImageView)findViewById(R.id.ItemImage2)).setVisibility(android.view.View.INVISIBLE);
			((ImageView)findViewById(R.id.ItemImage22)).setVisibility(android.view.View.INVISIBLE);
		} else {		
			
		    // Only the first matching row is read, even if the station has several car rows.
		    cPrkRoom.moveToNext();
		    
		    // A count from 1 to 3 is shown as accessible spaces only, for example 2 gives
		    // 2格(身障車位). Any other count, including 0, takes the else branch.
		    if((cPrkRoom.getInt(0) <= 3) && cPrkRoom.getInt(0)>0 )
		    {
			parkingSpacesText.setText( cPrkRoom.getString(0).trim()+"格(身障車位)" );
		    }
		    else
		    {		    
		    	// Station 076 shows only the total. Every other station appends the live
		    	// remainder, for example 150 spaces and a remaining value of 37 give 車位150 / 剩餘37.
		    	if(strIn.toString().equals("076"))
		    		parkingSpacesText.setText("車位" + cPrkRoom.getString(0).trim() );  
		    	else
		    		parkingSpacesText.setText("車位" + cPrkRoom.getString(0).trim() + " / 剩餘"+remainingSpaces);
		    }
		}
		cPrkRoom.close();
		
		String strMachinetype  = "";
		String strPrice        = "";
		String strMessage      = "";
		
		// 無小汽車費率時沿用剩餘停車位資訊
		Cursor cParkPrice = db.query("ParkPrice", new String [] { "machinetype", "price" },
			"SID=? AND type = '轉乘臨停'", new String[] { strIn.toString() }, null, null, null);
		// When several rows share a vehicle type, the last one read wins: the car row's price
		// replaces strResult and the motorcycle row's price goes into strPrice.
		while (cParkPrice.moveToNext()) {
			strMachinetype = cParkPrice.getString(0).trim();
			if( strMachinetype.equals("小汽車"))
			{
				strResult = cParkPrice.getString(1).trim();
			}
			if( strMachinetype.equals("機車"))
			{
				strPrice = cParkPrice.getString(1).trim();
			}
		}
		
		// Turns the rate text's upper- and lower-case <BR> tags into line breaks, both for a car
		// rate and for the remaining-space fallback.
		String strCarMessage = strResult.replaceAll("<BR>", "\n").replaceAll("<br>", "\n");
		strMessage= strPrice.replaceAll("<BR>", "\n");
		strMessage= strMessage.replaceAll("<br>", "\n");
		cParkPrice.close();
		
		
		// 同站轉乘
		String sql = "SID=?";
		String[] columns = { "TRA", "THSR" };
		db.query("interchange", columns, sql,
				new String[] { strIn.toString() }, null, null, null);
		
	    // The variable names are crossed on purpose of the IDs: transfer2 is the transfer3 view
	    // and transfer3 is the transfer2 view; the blocks below follow the variables.
	    ImageView transfer2 = (ImageView) findViewById(R.id.transfer3);	
	    ImageView transfer3 = (ImageView) findViewById(R.id.transfer2);
		// Stays true only if none of the transfer blocks below runs; it then hides the transfer
		// heading.
		boolean noTransfers = true;
		
		// These four codes show the first transfer row, each with its own walking text; the next
		// block covers only three of them for the second row.
		if(strIn.equals("051") || strIn.equals("082") || strIn.equals("097") || strIn.equals("111"))
		{
			transfer3.setVisibility(ImageView.VISIBLE);
	        TextView mt2 = (TextView) findViewById(R.id.tv22);
			mt2.setTextColor(Color.BLACK);
			if(strIn.equals("051"))
				mt2.setText("由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘台鐵");
			if(strIn.equals("082"))
				mt2.setText("由出口3A連通道轉乘台鐵");
			if(strIn.equals("097"))
				mt2.setText("由出口1A/2A連通道轉乘台鐵");
			if(strIn.equals("111"))
				mt2.setText("由出口4A連通道轉乘台鐵");
			noTransfers = false;
			mt2.setVisibility(TextView.VISIBLE);
		}
		if(strIn.equals("051") || strIn.equals("082") || strIn.equals("097"))
		{
			transfer2.setVisibility(ImageView.VISIBLE);
			noTransfers = false;
	        TextView mt3 = (TextView) findViewById(R.id.tv33);
			mt3.setTextColor(Color.BLACK);
			if(strIn.equals("051"))
				mt3.setText("由B1層捷運地下街或淡水信義線大廳西側出閘門轉乘高鐵");
			if(strIn.equals("082"))
				mt3.setText("由出口3A連通道轉乘高鐵");
			if(strIn.equals("097"))
				mt3.setText("由出口1A/2A連通道轉乘高鐵");
			noTransfers = false;
			mt3.setVisibility(TextView.VISIBLE);
		}
		
		// Closes the database opened above; no query may follow this line.
		mDatabaseHelper.db.close();
		
		// 轉乘資訊
		if(strIn.toString().equals("007") || strIn.equals("051") || strIn.equals("125") || strIn.equals("105"))
		{
				ImageView ivState = (ImageView) findViewById(R.id.transfer1);
				TextView mt1      = (TextView) findViewById(R.id.tv11);
				
				ivState.setVisibility(ImageView.VISIBLE);
				
			
			if(strIn.equals("007"))
					mt1.setText("由出口1/2連通道轉乘機場");
			if(strIn.equals("051"))
				{
				// setting up the image
				ivState.setImageResource(R.drawable.transfer4);
				// setting text setting
				mt1.setText("1. 由淡水信義線大廳北側出閘門步行至臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n2. 由板南線大廳西側出閘門，經過Z區站前地下街、K區地下街，往臺/高鐵地下一樓經連通道轉乘桃園機場捷運\n3. 由板南線大廳東側出閘門，穿越臺/高鐵地下一樓的臺鐵東區停車場旁走道後，左轉直走到底經連通道轉乘桃園機場捷運");
				// The 051 text runs over several lines, so the height is set to wrap content and
				// the view grows to fit it.
				ViewGroup.LayoutParams params = mt1.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				mt1.setLayoutParams(params);
				}

			if(strIn.equals("125"))
			{
				// setting up the image
				ivState.setImageResource(R.drawable.transfer4);
				// setting text setting
				mt1.setText("由出口1旁連通道轉乘桃園機場捷運");
				ViewGroup.LayoutParams params = mt1.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				mt1.setLayoutParams(params);	
			}	
			
			if(strIn.equals("105"))
					{
						// setting up the image
						ivState.setImageResource(R.drawable.transfer4);
						// setting text setting
						mt1.setText("由B1層往台北地下街旁連通道轉乘桃園機場捷運");
						ViewGroup.LayoutParams params = mt1.getLayoutParams();
						params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						mt1.setLayoutParams(params);
					}	
			mt1.setTextColor(Color.BLACK);
			mt1.setVisibility(TextView.VISIBLE);
			noTransfers = false;
		}
		if(noTransfers) findViewById(R.id.mytextview3).setVisibility(View.GONE);	// 沒有轉乘時隱藏標題標籤
		
		
		// The handler is built here on the main thread, so its messages are handled on the main
		// thread. It must exist before the poll thread starts, because every reading is sent
		// through it.
		refreshHandler = new RefreshHandler(this, stopList);
		ConnectivityManager myManager=(ConnectivityManager)ST_info4.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo myNetwork=myManager.getActiveNetworkInfo();
		// True only with an active, available and connected network; without one, no polling
		// starts and the bus and bike views keep their layout contents.
		final boolean status = myNetwork != null && myNetwork.isAvailable() && myNetwork.isConnected();		
		
		// 開啟撈資料的執行緒
		if (status) {                 
		  // The thread receives the station code as a string and reads the activity's fetch
		  // methods and refreshHandler through the reference passed here.
		  pollThread = new StationPollThread(this, strIn.toString());
		  pollThread.stopped = false;
		  pollThread.start();
		}
		
		
		
		navLeftButton.setOnClickListener(new PrevClickListener2(ST_info4.this));
		navRightButton.setOnClickListener(new NextClickListener2(ST_info4.this));
			
		// Each listener keeps the station code and name, so the screens it opens show the same
		// station.
		parkingIcon.setOnClickListener (new ParkingDetailClickListener(this, strIn, strInStationName));
		
		ubikeRow.setBackgroundResource(R.drawable.textview_border_click_old);
		ubikeRow.setClickable(true);
		ubikeRow.setOnClickListener(new UbikeClickListener(this, strIn, strInStationName));
		
        ImageView listPark = (ImageView) findViewById(R.id.ItemImagepPark);
		
		listPark.setOnClickListener(new ParkingMapClickListener(this, strIn, strInStationName));
		
		RelativeLayout listCityPark = (RelativeLayout) findViewById(R.id.cityparklayout);		
		
		listCityPark.setOnClickListener(new CityParkClickListener(this, strIn, strInStationName));
		
		// add information window for the display of parking at the specific station 
	 	
	 	
    		strResult ="";
    	 	// The kind=2 reply is appended to the motorcycle rate text strMessage; strResult is
    	 	// reused only as a scratch value here.
    	 	String url10 = "http://mobile.callanex.com.tw/android/QueryParking.asp?stationid="+pStationid+"&kind=2";	
			HttpGet httpRequest10 = new HttpGet(url10);	
				
	try {	
			
			HttpClient httpclient10 = new DefaultHttpClient();			    
			HttpResponse httpResponse10 = httpclient10.execute(httpRequest10);	
			
		    if(httpResponse10.getStatusLine().getStatusCode() == 200){	
						      
				HttpEntity entity10 = httpResponse10.getEntity();				
		      
		        strResult = EntityUtils.toString(entity10,"UTF-8");
		     
		        if(strResult.length()!=0)
		        {
		        	// Same backslash-n conversion as for the kind=1 query, but the result goes
		        	// after the motorcycle rate rather than into the car dialog.
		        	strMessage = strMessage + "\n\n目前剩餘停車位： "+strResult.replaceAll("\\\\n", "\n");		        
		        }
		        
		     }else{
		     	strResult ="";
		     }
		     
			} catch (Exception ex)
			{
				
				strResult ="";
			}
		
		
		// The car rate dialog is built once, with the text fixed now. Its close button calls this
		// activity's onClick, which dismisses mDialog.
		mDialog = new AlertDialog.Builder(ST_info4.this).setTitle("停車場費率").setMessage(strCarMessage).setNegativeButton("關閉", this).create();  
	   
		 AlertDialog AlertMessage = mDialog;
		
		
		 priceIcon = (ImageView) findViewById(R.id.ItemImage2);
		
		
		 // The price icon is hidden when the space text is exactly 0格 or when the car rate text is
		 // blank after trimming.
		 if (parkingSpacesText.getText().toString().equals("0格")|| strCarMessage.trim().equals(""))
		 {
			 priceIcon.setVisibility(android.view.View.INVISIBLE); 
		 }
		
		 // The icon shows the same prebuilt dialog on every click, so later changes to the rate
		 // data do not reach it.
		 priceIcon.setOnClickListener(new PriceInfoClickListener(this, AlertMessage));
		
		
		 AlertDialog.Builder bp = new AlertDialog.Builder(ST_info4.this);		 
			
		 bp.setTitle("停車場費率");
		 bp.setMessage(strMessage);
		
		
		 bp.setPositiveButton("關閉", new DialogCloseListener2(this));
		 bp.create();
		
		
		infoIcon = (ImageView) findViewById(R.id.ItemImage4);
		
		// 選擇公車
		RadioGroup rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
		// The listener gets the same list objects that RefreshHandler fills, and it also reads
		// activity.busList at click time, so the stops and buses it sees are always the latest
		// reading.
		rg1.setOnCheckedChangeListener(new RouteCheckedListener(this, ubikeList, stopList));

		    // The same screen id is sent both to the analytics tracker in onResume and to
		    // PageTracker here.
		    String strActivityID = "32";
		    PageTracker.track(strActivityID);
	}

	/**
	 * Returns true without inflating any items, so the options menu stays empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	

	/**
	 * 呼叫 GetStationBus2，回傳指定車站的公車資訊 (SOAP 回應內容)
	 * 
	 * @param stnid 站碼
	 */
	public final String fetchStationBus2 (String stnid) throws IOException {
	
		// Joins the resource-derived server and app names into the service URL; the station code
		// is placed between the stnid tags as given, with no XML escaping.
		String serverName2 = serverName;
		String appName2 = appName;		
		
		
	    URL url = new URL("http://" + serverName2 + "/" + appName2 + "/businfo.asmx");

	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();

	    int len;

	    String p1 = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <GetStationBus2 xmlns=\"http://tempuri.org/\">\n   <stnid>";
	    String p11 = "</stnid>\n  </GetStationBus2>\n </soap:Body>\n </soap:Envelope>";               
  
	    String p = p1 + stnid + p11;	 
		     
	    len = p.length();
	    // On Android the default charset is UTF-8, so these bytes match the charset given in the
	    // Content-Type header.
	    bout.write(p.getBytes());

	    byte[] raw = bout.toByteArray ();
	    // Content-Length is the byte count of the body, not the character count, so multi-byte
	    // characters in stnid are counted right.
	    connection.setRequestProperty ("Content-Length", String.valueOf (raw.length));
	    connection.setRequestProperty ("Content-Type", "text/xml; charset=utf-8");        
	    connection.setRequestProperty ("SOAPAction", "http://tempuri.org/GetStationBus2");
	    connection.setRequestMethod ("POST");
	    connection.setDoOutput (true);   // Send Post data must be is set
	    connection.setDoInput (true);    // Read Post data must be is set
	    // getOutputStream sends the request; the method then blocks on the network, so it must not
	    // run on the main thread. StationPollThread calls it from its own thread.
	    OutputStream os = connection.getOutputStream ();
	    os.write (raw);
	    os.close ();      
	    InputStreamReader isr = new InputStreamReader (connection.getInputStream ());
	    BufferedReader br = new BufferedReader (isr);
	    String temp = null;
	    String encodedString = "";
	    
	    // readLine drops the line breaks, so the returned XML is all the response lines joined end
	    // to end; that is harmless for parsing in details.
	    while ((temp = br.readLine ()) != null)
	    {	
	        encodedString += temp;	            
	    }
	    
	    return encodedString;
	}	
	
	/**
	 * 呼叫 GetRestParking，回傳指定車站的剩餘停車位資訊 (SOAP 回應內容)
	 * 
	 * @param stnid 站碼
	 */
	public final String fetchRestParking (String stnid) throws IOException {
		
		String serverName2 = serverName;
		String appName2 = appName;		
			    
	    // The same request pattern as fetchStationBus2, posted to the city parking service with
	    // the GetRestParking action and a compact envelope that has an XML declaration.
	    URL url = new URL("http://" + serverName2 + "/" + appName2 + "/cityparking.asmx");

	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();

	    int len;

	    String p1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetRestParking xmlns=\"http://tempuri.org/\"><stnid>";
	    String p11 = "</stnid></GetRestParking></soap:Body></soap:Envelope>";               
 
	    String p = p1 + stnid + p11;	 
		     
	    len = p.length();
	    bout.write(p.getBytes());

	    byte[] raw = bout.toByteArray ();
	    connection.setRequestProperty ("Content-Length", String.valueOf (raw.length));
	    connection.setRequestProperty ("Content-Type", "text/xml; charset=utf-8");        
	    connection.setRequestProperty ("SOAPAction", "http://tempuri.org/GetRestParking");
	    connection.setRequestMethod ("POST");
	    connection.setDoOutput (true);   // Send Post data must be is set
	    connection.setDoInput (true);    // Read Post data must be is set
	    OutputStream os = connection.getOutputStream ();
	    os.write (raw);
	    os.close ();      
	    InputStreamReader isr = new InputStreamReader (connection.getInputStream ());
	    BufferedReader br = new BufferedReader (isr);
	    String temp = null;
	    String encodedString = "";
	    
	    while ((temp = br.readLine ()) != null)
	    {	
	        encodedString += temp;	            
	    }
	    
	    return encodedString;
	}	
	
	/**
	 * 呼叫 GetStationBus1，回傳指定車站的公車資訊 (SOAP 回應內容)
	 * 
	 * @param stnid 站碼
	 */
	public final String fetchStationBus1 (String stnid) throws IOException {
		
		String serverName2 = serverName;
		String appName2 = appName;		
		
	    // Same as fetchStationBus2 except that the SOAP action and body element are
	    // GetStationBus1.
	    URL url = new URL("http://" + serverName2 + "/" + appName2 + "/businfo.asmx");

	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();

	    int len;

	    String p1 = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <GetStationBus1 xmlns=\"http://tempuri.org/\">\n   <stnid>";
	    String p11 = "</stnid>\n  </GetStationBus1>\n </soap:Body>\n </soap:Envelope>";               
  
	    String p = p1 + stnid + p11;	 
		     
	    len = p.length();
	    bout.write(p.getBytes());

	    // Set HttpURLConnection Properity
	    byte[] raw = bout.toByteArray ();
	    connection.setRequestProperty ("Content-Length", String.valueOf (raw.length));
	    connection.setRequestProperty ("Content-Type", "text/xml; charset=utf-8");        
	    connection.setRequestProperty ("SOAPAction", "http://tempuri.org/GetStationBus1");
	    connection.setRequestMethod ("POST");
	    connection.setDoOutput (true);   // Send Post data must be is set
	    connection.setDoInput (true);    // Read Post data must be is set
	    OutputStream os = connection.getOutputStream ();
	    
	    // OutputStream obj sent Raw_data to server
	    os.write (raw);
	    os.close ();      
	    
	    InputStreamReader isr = new InputStreamReader (connection.getInputStream ());
	    BufferedReader br = new BufferedReader (isr);
	    String temp = null;

	    String encodedString = "";
	    while ((temp = br.readLine ()) != null)
	    {	
	        encodedString += temp;	            
	    }
	    
	    return encodedString;
	}	
	
		
	/**
	 *  取得ubike資料
	 * @param ubike 站碼
	 * @return SOAP 回應內容
	 * @throws IOException
	 */
	public final String fetchUbike (String ubike) throws IOException {
		
		
		String serverName2 = serverName;
		String appName2 = appName;		
		
	    // Posts the GetUbike action for the given station code; StationPollThread passes the metro
	    // station code here, not a bike station id.
	    URL url = new URL("http://" + serverName2 + "/" + appName2 + "/Ubike.asmx");

	    HttpURLConnection connection = (HttpURLConnection) url.openConnection ();
	    ByteArrayOutputStream bout = new ByteArrayOutputStream ();

	    String p1 = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <GetUbike xmlns=\"http://tempuri.org/\">\n   <stnid>";
	    String p11 = "</stnid>\n  </GetUbike>\n </soap:Body>\n </soap:Envelope>";               
 
	    String p = p1 + ubike + p11;	 
		     
	    int len = p.length();
	    bout.write (p.getBytes ());

	    // Set HttpURLConnection Properity
	    byte[] raw = bout.toByteArray ();
	    connection.setRequestProperty ("Content-Length", String.valueOf (raw.length));
	    connection.setRequestProperty ("Content-Type", "text/xml; charset=utf-8");        
	    connection.setRequestProperty ("SOAPAction", "http://tempuri.org/GetUbike");
	    connection.setRequestMethod ("POST");
	    connection.setDoOutput (true);   // Send Post data must be is set
	    connection.setDoInput (true);    // Read Post data must be is set
	    OutputStream os = connection.getOutputStream ();
	    
	    // OutputStream obj sent Raw_data to server
	    os.write (raw);
	    os.close ();      
	    
	    InputStreamReader isr = new InputStreamReader (connection.getInputStream ());
	    BufferedReader reader = new BufferedReader (isr);
	    String line = null;
	    String response = "";
	    while (( line = reader.readLine ()) != null) response += line;
	    return response; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Always dismisses the car rate dialog, whichever dialog's button was pressed.
		if (mDialog != null) mDialog.dismiss();		
	}
	
	/**
	 * stopList holds the distinct stop names shown as radio buttons; busList holds one map per bus
	 * with nearby and bus keys; ubikeList holds one map per bike station with sna, sbi and bemp
	 * keys. Only RefreshHandler on the main thread replaces their contents.
	 */
	ArrayList stopList = new ArrayList();
	ArrayList busList = new ArrayList();
	ArrayList ubikeList = new ArrayList();
	TextView ubikeText;
	TextView ubikeInfoText;
	
	String stationId = null;	
	String serverName;
	String appName;
	public String responseText = "";
	public String currentTotal  = "0";
	public String currentFee = "0";
	HashMap categoryMap = new HashMap();
	
	AlertDialog mDialog = null;
	private DatabaseHelper mDatabaseHelper;
	public int mode;
	public int status;
	/**
	 * Set in onCreate before the poll thread starts; the thread reads it for every reading it
	 * sends.
	 */
	public Handler refreshHandler;
	
	String stationNames[] = null;
	String stationIds[] = null;
	String stationAddresses[] = null;
	String stationTimes[] = null;
	String stationStatuses[] = null;
	String stationExtras[] = null;
	int stationIconRes[] = null;
	int stationIconIds[] = null;
	
	ImageView navLeftButton;
	ImageView navRightButton;
	
	// 依我的最愛狀態 (1=已加入) 切換星號圖示
	static void setStarIcon(ST_info4 activity, int state) {
		// Any state other than 1 shows the off star.
		ImageView StarClick = (ImageView) activity.findViewById(R.id.imageStar);
		if (state == 1) {
			StarClick.setImageResource(R.drawable.btn_star_big_on_pressed);
		} else {
			StarClick.setImageResource(R.drawable.btn_star_big_off_pressed);
		}
	}
	
	// 依出口名稱取得無障礙出口圖示，無對應時回傳 0
	static int getExitIcon(String exitName) {
		// Compares the trimmed name against each label and returns 0 when none matches; for
		// example, " 出口3 " gives disableext03, and 出口1、2 shares the 出口2 icon. A null name throws.
		int icon = 0;
		if (exitName.trim().equals("出口")) icon = R.drawable.access_single;
		if (exitName.trim().equals("出口1")) icon = R.drawable.disableext01;
		if (exitName.trim().equals("出口2")) icon = R.drawable.disableext02;
		if (exitName.trim().equals("出口1、2")) icon = R.drawable.disableext02;
		if (exitName.trim().equals("出口2A")) icon = R.drawable.disableext02a;
		if (exitName.trim().equals("出口3")) icon = R.drawable.disableext03;
		if (exitName.trim().equals("出口4")) icon = R.drawable.disableext04;
		if (exitName.trim().equals("出口5")) icon = R.drawable.disableext05;
		if (exitName.trim().equals("出口6")) icon = R.drawable.disableext06;
		if (exitName.trim().equals("出口7")) icon = R.drawable.disableext07;
		if (exitName.trim().equals("出口8")) icon = R.drawable.disableext08;
		if (exitName.trim().equals("出口9")) icon = R.drawable.disableext09;
		if (exitName.trim().equals("出口10")) icon = R.drawable.disableext10;
		if (exitName.trim().equals("M1")) icon = R.drawable.disableextm1;
		if (exitName.trim().equals("M2")) icon = R.drawable.disableextm2;
		if (exitName.trim().equals("M3")) icon = R.drawable.disableextm3;
		if (exitName.trim().equals("M4")) icon = R.drawable.disableextm4;
		if (exitName.trim().equals("M5")) icon = R.drawable.disableextm5;
		if (exitName.trim().equals("M6")) icon = R.drawable.disableextm6;
		if (exitName.trim().equals("M7")) icon = R.drawable.disableextm7;
		if (exitName.trim().equals("M8")) icon = R.drawable.disableextm8;
		return icon;
	}
	
	public static void setListViewHeight(ListView listView) {     
	    // Does nothing when the list has no adapter.
	    ListAdapter mAdapter = listView.getAdapter();     
	    if (mAdapter != null) {         
	    		    	
	        int totalHeight = 0; 
	        
	        for (int i = 0; i < mAdapter.getCount(); i++) {
	        	
	            // Passing null as the convert view makes the adapter build a new row for each
	            // position, so the cost grows with the row count.
	            View listItem = mAdapter.getView(i, null, listView);

	            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
	            // height without a width limit.
	            listItem.measure(0,0);	            

	            totalHeight += listItem.getMeasuredHeight();
	           	        }         
  
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // This adds one divider between each pair of rows. For example, 3 rows of 100 px with
	        // 2 px dividers give 304. With an empty adapter the result is 0.
	        params.height = totalHeight + (listView.getDividerHeight() * Math.max(mAdapter.getCount() - 1, 0));         
	        
	        // Setting the summed height lets the list show all its rows at once instead of
	        // scrolling them inside itself.
	        listView.setLayoutParams(params);         
	        listView.requestLayout();     
	        }
	    }

	/** The star: adds the station to the favourites, or removes it when it is one. */
	static class FavoriteToggleListener implements View.OnClickListener {
		private final ST_info4 activity;

		FavoriteToggleListener(ST_info4 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Removing always switches the star off and shows a toast. Adding changes the icon and
			// shows a toast only when addFavorite returns true; otherwise nothing visible happens.
			if (favoriteState.isFavorite(activity.stationId)) {
				favoriteState.removeFavorite(activity.stationId);
				setStarIcon(activity, 0);
				Toast.makeText(activity, "移除我的最愛", Toast.LENGTH_SHORT).show();
			} else if (favoriteState.addFavorite(activity.stationId)) {
				setStarIcon(activity, 1);
				Toast.makeText(activity, "新增我的最愛", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** The star as onCreate sets it; does what FavoriteToggleListener does. */
	static class StarClickListener3 extends FavoriteToggleListener {
		StarClickListener3(ST_info4 activity) {
			super(activity);
		}
	}

	/** The left arrow: the previous station. */
	static class PrevClickListener2 implements View.OnClickListener {
		private final ST_info4 activity;

		PrevClickListener2(ST_info4 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Passes -1 as the direction; the next-station listener passes 1.
			NeighbourStation.open(activity, -1);
		}
	}

	/** The right arrow: the next station. */
	static class NextClickListener2 implements View.OnClickListener {
		private final ST_info4 activity;

		NextClickListener2(ST_info4 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			NeighbourStation.open(activity, 1);
		}
	}

	/** Opens a station screen of this station with the given "Exit" extra, when there is one. */
	static void openStationScreen(ST_info4 activity, Class<?> screen, CharSequence stationId, CharSequence stationName, String exit) {
		Intent intent = new Intent(activity, screen);
		intent.putExtra("Stationid", stationId);
		intent.putExtra("StationName", stationName);
		// A null exit adds no extra; only the two map listeners pass one, park or citypark.
		if (exit != null) {
			intent.putExtra("Exit", exit);
		}
		activity.startActivity(intent);
	}

	/** The park-and-ride icon: the station's parking spaces and rates. */
	static class ParkingDetailClickListener implements View.OnClickListener {
		private final ST_info4 activity;
		private final CharSequence stationId;
		private final CharSequence stationName;

		ParkingDetailClickListener(ST_info4 activity, CharSequence stationId, CharSequence stationName) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
		}

		@Override
		public void onClick(View v) {
			// Opens the park screen with no Exit extra.
			openStationScreen(activity, ST_park.class, stationId, stationName, null);
		}
	}

	/** The YouBike row: the bike stations around the station on a map. */
	static class UbikeClickListener implements View.OnClickListener {
		private final ST_info4 activity;
		private final CharSequence stationId;
		private final CharSequence stationName;

		UbikeClickListener(ST_info4 activity, CharSequence stationId, CharSequence stationName) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
		}

		@Override
		public void onClick(View v) {
			openStationScreen(activity, ST_info6.class, stationId, stationName, null);
		}
	}

	/** The park-and-ride map icon: the station's car parks on a map. */
	static class ParkingMapClickListener implements View.OnClickListener {
		private final ST_info4 activity;
		private final CharSequence stationId;
		private final CharSequence stationName;

		ParkingMapClickListener(ST_info4 activity, CharSequence stationId, CharSequence stationName) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
		}

		@Override
		public void onClick(View v) {
			// The park extra tells the map screen which set to show; CityParkClickListener opens
			// the same screen with citypark.
			openStationScreen(activity, ST_gmap.class, stationId, stationName, "park");
		}
	}

	/** The nearby car parks row: the city car parks around the station on a map. */
	static class CityParkClickListener implements View.OnClickListener {
		private final ST_info4 activity;
		private final CharSequence stationId;
		private final CharSequence stationName;

		CityParkClickListener(ST_info4 activity, CharSequence stationId, CharSequence stationName) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
		}

		@Override
		public void onClick(View v) {
			openStationScreen(activity, ST_gmap.class, stationId, stationName, "citypark");
		}
	}

	/** The rate icon: shows the car park rates. */
	static class PriceInfoClickListener implements View.OnClickListener {
		private final ST_info4 activity;
		private final AlertDialog dialog;

		PriceInfoClickListener(ST_info4 activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Shows the dialog built in onCreate; the activity field is not read here.
			dialog.show();
		}
	}

	/** Closes the dialog its button belongs to. */
	static class DialogCloseListener2 implements DialogInterface.OnClickListener {
		private final ST_info4 activity;

		DialogCloseListener2(ST_info4 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dismisses the dialog that was passed in, unlike the activity's onClick, which always
			// dismisses mDialog.
			dialog.dismiss();
		}
	}

	/** The "Detail" elements of a web service answer. */
	static NodeList details(String xml) throws Exception {
		// Parses the answer as UTF-8 and returns every Detail element under the root, at any
		// depth, in document order; malformed XML throws, and the poll loop catches that.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement().getElementsByTagName("Detail");
	}

	/**
	 * Reads the station's bus stops and buses (GetStationBus2: "nearby" stop, "bus" as route-to)
	 * and its YouBike stations (GetUbike: name, bikes to rent, free docks) once a minute until
	 * stopped is set, and hands each reading to the refresh handler.
	 */
	static class StationPollThread extends Thread {
		private final ST_info4 activity;
		private final String stationId;
		volatile boolean stopped;

		StationPollThread(ST_info4 activity, String stationId) {
			this.activity = activity;
			this.stationId = stationId;
		}

		@Override
		public void run() {
			// stopped is volatile, so the value set by onDestroy on the main thread is seen here
			// at the next pass.
			while (!stopped) {
				try {
					// Fresh lists are built on each pass and handed over, and the thread never
					// touches them again, so the handler can read them without locking.
					ArrayList stops = new ArrayList();
					ArrayList buses = new ArrayList();
					NodeList busNodes = details(activity.fetchStationBus2(stationId));
					for (int i = 0; i < busNodes.getLength(); i++) {
						Element e = (Element) busNodes.item(i);
						String stop = e.getAttribute("nearby").trim();
						// Stop names are kept unique in first-seen order; for nearby values A, B,
						// A the stops are [A, B], while buses still gets all three entries.
						if (!stops.contains(stop)) {
							stops.add(stop);
						}
						HashMap bus = new HashMap();
						bus.put("nearby", stop);
						bus.put("bus", e.getAttribute("bus").trim());
						buses.add(bus);
					}
					ArrayList bikes = new ArrayList();
					// The bike fetch runs only if the bus fetch and parse succeeded; any failure
					// in either skips the whole reading and no message is sent.
					NodeList bikeNodes = details(activity.fetchUbike(stationId));
					for (int i = 0; i < bikeNodes.getLength(); i++) {
						Element e = (Element) bikeNodes.item(i);
						HashMap bike = new HashMap();
						bike.put("sna", e.getAttribute("sna").trim());
						bike.put("sbi", e.getAttribute("sbi").trim());
						bike.put("bemp", e.getAttribute("bemp").trim());
						bikes.add(bike);
					}
					// The array order stops, buses, bikes is the order RefreshHandler reads with
					// indexes 0, 1 and 2.
					activity.refreshHandler.obtainMessage(0, new Object[] { stops, buses, bikes }).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Waits 60000 ms, one minute, even after a failed reading. An interrupt ends
					// the thread here instead of starting another pass.
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Shows a reading of StationPollThread on the main thread: the first YouBike station with its
	 * bikes and docks, and one choice per bus stop in the stop group.
	 */
	static class RefreshHandler extends Handler {
		private final ST_info4 activity;
		private final ArrayList stopList;

		RefreshHandler(ST_info4 activity, ArrayList stopList) {
			this.activity = activity;
			this.stopList = stopList;
		}

		@Override
		public void handleMessage(Message msg) {
			Object[] reading = (Object[]) msg.obj;
			// Lists are cleared and refilled rather than replaced, because RouteCheckedListener
			// and this handler hold references to these same objects.
			activity.busList.clear();
			activity.busList.addAll((ArrayList) reading[1]);
			activity.ubikeList.clear();
			activity.ubikeList.addAll((ArrayList) reading[2]);
			// Only the first bike station of the reading is shown; an empty reading leaves the
			// previous text in place.
			if (!activity.ubikeList.isEmpty()) {
				HashMap bike = (HashMap) activity.ubikeList.get(0);
				activity.ubikeText.setText((String) bike.get("sna"));
				// sbi is shown as bikes available to rent and bemp as free docks, matching the
				// attribute names read in the poll thread.
				activity.ubikeInfoText.setText("可借" + bike.get("sbi") + " / 可還" + bike.get("bemp"));
			}
			ArrayList stops = (ArrayList) reading[0];
			// ArrayList.equals compares elements in order, so the buttons are rebuilt only when
			// the stop names or their order change, and an unchanged reading keeps the user's
			// checked stop.
			if (!stops.equals(stopList)) {
				stopList.clear();
				stopList.addAll(stops);
				RadioGroup group = (RadioGroup) activity.findViewById(R.id.radioGroup1);
				group.removeAllViews();
				for (Object stop : stopList) {
					RadioButton button = new RadioButton(activity);
					button.setText((String) stop);
					// RadioGroup gives each added button a generated id when it has none, and
					// onCheckedChanged relies on that id to find the button.
					group.addView(button);
				}
			}
		}
	}

	/** A bus stop chosen in the stop group: lists the buses that call there. */
	static class RouteCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private final ST_info4 activity;
		private final ArrayList ubikeList;
		private final ArrayList stopList;

		RouteCheckedListener(ST_info4 activity, ArrayList ubikeList, ArrayList stopList) {
			this.activity = activity;
			this.ubikeList = ubikeList;
			this.stopList = stopList;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton button = (RadioButton) group.findViewById(checkedId);
			// The checked id can name no button, for example after the group is cleared; the
			// method then returns without a dialog.
			if (button == null) {
				return;
			}
			String stop = button.getText().toString();
			StringBuilder buses = new StringBuilder();
			for (Object item : activity.busList) {
				HashMap bus = (HashMap) item;
				// Buses are matched on the exact trimmed stop name that was stored as the button's
				// text.
				if (stop.equals(bus.get("nearby"))) {
					// Each dash becomes a spaced 往, so a bus value A-B is listed as A  往 B on its
					// own line.
					buses.append(((String) bus.get("bus")).replace("-", "  往 ")).append('\n');
				}
			}
			// When no bus matches, the dialog still opens, titled with the stop name and with an
			// empty message.
			new AlertDialog.Builder(activity).setTitle(stop).setMessage(buses.toString())
					.setPositiveButton("關閉", new DialogCloseListener2(activity)).show();
		}
	}
}

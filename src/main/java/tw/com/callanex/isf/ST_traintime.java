/*
 * Shows live train times for one station, with a table listing each destination and its next
 * arrival or departure. onCreate reads the station id and name from the intent, checks the server
 * with a blocking HTTP request, and builds a header row plus one placeholder row per destination
 * from the local "Destination" table. It then creates UpdateHandler3 and starts TrainTimeThread.
 * Every ten seconds that thread posts a SOAP request, parses the reply into the static timeList
 * and sends the handler message 0, and the handler copies each time into the row whose label
 * matches. The refresh button takes the same path once, and onDestroy stops the thread.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

/**
 * 顯示車站的列車到站資訊
 */
public class ST_traintime extends Activity
{
	
	/**
	 * Used twice in postSoapRequest: as the element name inside the SOAP body and as the suffix of
	 * the SOAPAction header.
	 */
	String soapMethod = "GetNextTrain1";
	String cloudServer;
	private Button stationButton;
	ImageView prevButton;	//上一站
	ImageView nextButton;	//下一站
	/**
	 * Shared between the worker threads, which replace it with a whole new list, and
	 * UpdateHandler3, which reads it on the UI thread; entries are maps with "img", "line" and
	 * "time" keys.
	 */
	public static List timeList;
	private TrainTimeThread trainThread;
	private DatabaseHelper dbHelper;
	ImageButton refreshButton;
	/**
	 * Stays null when the server check in onCreate fails, which is why RefreshListener tests it
	 * before starting a request.
	 */
	public Handler handler;

    @Override
    public void onPause()
    {
    	// The polling thread is not paused here; it keeps requesting while the activity is in the
    	// background and stops only in onDestroy.
    	super.onPause();
    }
    
    @Override
    public void onDestroy()
    {
		// Null when onCreate took the unreachable branch, since no thread was started then.
		if (trainThread != null)
		{
			// Setting the flag ends the loop at its next check, and the interrupt cuts short the
			// ten-second sleep; if the thread is mid-request, the pending interrupt makes the
			// following sleep throw at once, so run returns either way.
			trainThread.stopRequested=true;
			trainThread.interrupt();
			trainThread = null;
		}
    	super.onDestroy();
    }
    @Override
    public void onRestart()
    {
    	super.onRestart();
    }
    
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
    protected void onResume()
    {
		super.onResume();	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_st_traintime);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) 
		{
			// Lifting the thread policy lets isServerReachable make its HTTP request on the UI
			// thread, which the default StrictMode policy on newer platforms rejects with an
			// exception.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
			StrictMode.setThreadPolicy(policy);
		}
		cloudServer = this.getString(R.string.cloudservername).toString();
		// 取得Widget的連結
		this.prevButton = (ImageView) findViewById(R.id.imageButton1);

        // 取得Widget的連結
		this.nextButton = (ImageView) findViewById(R.id.imageButton2);
		
		this.refreshButton = (ImageButton) findViewById(R.id.imageRefresh);
		
    	// Both "Stationid" and "StationName" extras are required; a missing bundle or key makes
    	// the toString calls below throw before the screen is built.
    	Intent it = getIntent();
    	Bundle bData = it.getExtras();
    	final CharSequence currStationId = bData.getCharSequence("Stationid");
    	final CharSequence currStationName = bData.getCharSequence("StationName");
    	
		this.setTitle("車站資訊");
        stationButton = (Button)this.findViewById(R.id.button1);
        stationButton.setText(currStationName.toString());
        this.prevButton.setOnClickListener(new PrevStationListener(this));
        this.nextButton.setOnClickListener(new NextStationListener(this));
        // The listener keeps the station id so a refresh asks for the same station as the polling
        // thread.
        this.refreshButton.setOnClickListener(new RefreshListener(this,currStationId));
        // This blocks the UI thread for up to the 8 second connect and read timeouts before anything is
        // shown.
        if (!isServerReachable())
        {
        	// In this branch the table is hidden and neither the handler nor the polling thread is
        	// created, so later refresh taps do nothing.
        	Toast.makeText(getApplicationContext(), "目前沒有網路連線，請開啟網路",Toast.LENGTH_LONG).show();
        	TableLayout tl = (TableLayout) findViewById(R.id.time_list);
        	tl.setVisibility(View.GONE);
        }
        else
        {

        	TableLayout tl = (TableLayout) findViewById(R.id.time_list);
        	tl.setStretchAllColumns(true);
			
        	TableLayout.LayoutParams rl = new TableLayout.LayoutParams(
        			TableLayout.LayoutParams.FILL_PARENT,
        			TableLayout.LayoutParams.WRAP_CONTENT);
        	
        	TableRow.LayoutParams rl2 = new TableRow.LayoutParams( 
        			TableRow.LayoutParams.FILL_PARENT,
        			TableRow.LayoutParams.WRAP_CONTENT);
        	
        	
        	// The one-pixel margins leave thin gaps between the cells, so each cell shows as a
        	// separate coloured block.
        	rl2.setMargins(1, 1, 1, 1);
        	//先移除原本在tl的舊資料
        	tl.removeAllViews();
        	
        	
        	// 第一行是標題Row
        	TableRow tblRow0 = new TableRow(this);
        	tblRow0.setLayoutParams(rl);
        	tblRow0.setGravity(Gravity.CENTER_HORIZONTAL);

        	// 目的地的Title
        	TextView stationTitle = new TextView(this);
        	stationTitle.setText("目的地");
        	stationTitle.setTextColor(Color.BLACK);
        	stationTitle.setTextSize(22);
        	stationTitle.setBackgroundColor(Color.parseColor("#DDDDDD"));
        	stationTitle.setWidth(60);
        	stationTitle.setGravity(Gravity.CENTER);
        	stationTitle.setLayoutParams(rl2);
        	tblRow0.addView(stationTitle);

        	// 到站時間Title
        	TextView timeTitle = new TextView(this);
        	timeTitle.setText("到站時間");
        	timeTitle.setTextColor(Color.BLACK);
        	timeTitle.setTextSize(22);
        	timeTitle.setBackgroundColor(Color.parseColor("#DDDDDD"));
        	timeTitle.setWidth(60);
        	timeTitle.setGravity(Gravity.CENTER);
        	timeTitle.setLayoutParams(rl2);
        	tblRow0.addView(timeTitle);

        	// 將tableRow添加至tableLayout中
        	tl.addView(tblRow0);
  
	    	dbHelper = new DatabaseHelper(this);	    	
	    	dbHelper.open();
	    	SQLiteDatabase db2 = dbHelper.database;
			// Column 0 (CurrentStaion) picks the cell colour below, and column 1 (DestStaionCN)
			// becomes the label that UpdateHandler3 later matches, after trimming, against each
			// parsed entry's "line".
			Cursor cursor2 = db2.query("Destination", new String[] {"CurrentStaion","DestStaionCN"}, "MapID=?", new String[] {currStationId.toString()}, null, null, null);
			while (cursor2.moveToNext()) {
				TableRow tblRow = new TableRow(this);					 				
				tblRow.setLayoutParams(rl);
				tblRow.setGravity(Gravity.CENTER_HORIZONTAL);

				TextView tv = new TextView(this);
				// The leading space is padding only; UpdateHandler3 trims it before comparing.
				tv.setText(" "+cursor2.getString(1));
				tv.setTextColor(Color.WHITE);
				
				// Exact codes are tested before prefixes, and "BL"/"BR" before the plain "B"
				// prefix, so the order decides the colour: "BL05" passes the R and O tests, then
				// matches "BL" and gets #0065B9. A code shorter than two characters that starts
				// with neither R nor O makes substring(0, 2) throw.
				if (cursor2.getString(0).trim().equals("G11"))
				{
					tv.setBackgroundColor(Color.parseColor("#CDDC34"));
				}
				else if (cursor2.getString(0).trim().equals("G13"))
				{
					tv.setBackgroundColor(Color.parseColor("#CDDC34"));
				}
				else if (cursor2.getString(0).trim().equals("BL18"))
				{
					tv.setBackgroundColor(Color.parseColor("#0065B9"));
				}
				else if (cursor2.getString(0).trim().equals("G12"))
				{
					tv.setBackgroundColor(Color.parseColor("#CDDC34"));
				}
				else if (cursor2.getString(0).trim().equals("G01A"))
				{
					tv.setBackgroundColor(Color.parseColor("#CDDC34"));
				}
				else if (cursor2.getString(0).trim().equals("R27"))
				{
					tv.setBackgroundColor(Color.parseColor("#DA8BA0"));
				}
				else if (cursor2.getString(0).trim().equals("B11"))
				{
					tv.setBackgroundColor(Color.parseColor("#996F43"));
				}
				else if (cursor2.getString(0).trim().substring(0, 1).equals("R"))
				{
					tv.setBackgroundColor(Color.parseColor("#B73024"));
			   	}
				else if (cursor2.getString(0).trim().substring(0, 1).equals("O"))
				{
					tv.setBackgroundColor(Color.parseColor("#ECA018"));
				}
				else if (cursor2.getString(0).trim().substring(0, 2).equals("BL"))
				{
					tv.setBackgroundColor(Color.parseColor("#0065B9"));
				}
				else if (cursor2.getString(0).trim().substring(0, 2).equals("BR"))
				{
					tv.setBackgroundColor(Color.parseColor("#996F43"));
				}
				else if (cursor2.getString(0).trim().substring(0, 1).equals("B"))
				{
					tv.setBackgroundColor(Color.parseColor("#996F43"));
				}
				else if (cursor2.getString(0).trim().substring(0, 1).equals("G"))
				{
					tv.setBackgroundColor(Color.parseColor("#307A51"));
				}
				else
				{
					// Codes that match no rule get the same grey, black and centred style as the
					// header cells.
					tv.setBackgroundColor(Color.parseColor("#DDDDDD"));
					tv.setTextColor(Color.BLACK);
					tv.setGravity(Gravity.CENTER);
				}
				tv.setTextSize(22);
				tv.setWidth(60);
				tv.setLayoutParams(rl2);
				tblRow.addView(tv);

				TextView tvtime = new TextView(this);
				// Placeholder text; a row keeps it until the handler finds a parsed entry with the
				// same destination text.
				tvtime.setText("資料讀取中");
				tvtime.setTextColor(Color.BLACK);
				tvtime.setBackgroundColor(Color.parseColor("#F2F2F2"));
				tvtime.setTextSize(22);
				tvtime.setWidth(60);

				tvtime.setGravity(Gravity.CENTER);
				tvtime.setLayoutParams(rl2);
				tblRow.addView(tvtime);
				
				// 加入TableRow			
				tl.addView(tblRow);
			}
			// The cursor and database are closed before polling starts, since from here on the
			// handler works only from the table rows already built.
			cursor2.close();
			db2.close();
			dbHelper.database.close();
			
			// The handler must exist before the thread starts, because run sends to
			// activity.handler right after its first response; creating it here binds it to the UI
			// thread's looper, so handleMessage may touch views.
			handler = new UpdateHandler3(this);
            trainThread = new TrainTimeThread(this,currStationId.toString());
            trainThread.stopRequested=false;
            trainThread.start();
			
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 select the add and remove cases in onOptionsItemSelected; case 2 there
		// has no item added in this menu.
		menu.add(Menu.NONE, 0, Menu.NONE, "加入我的最愛");
		menu.add(Menu.NONE, 1, Menu.NONE, "移除我的最愛");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case 0:
        	
	    	dbHelper = new DatabaseHelper(this);
	    	dbHelper.open();
	    	SQLiteDatabase db = dbHelper.database;
	    	
	    	ContentValues values = new ContentValues();
			// Each favourite row is keyed by the station id from the intent plus the function code
			// "A".
			values.put("SID", this.getIntent().getExtras().getCharSequence("Stationid").toString());
			values.put("FunctionCode", "A");
			Time now = new Time();
			now.setToNow();
			values.put("InsertTime", now.toString());
			// insert returns the new row id, or -1 on failure, so only a positive id counts as
			// success.
			if(db.insert("MyFavrotes", null, values) > 0)
				Toast.makeText(getApplicationContext(), "新增成功",Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getApplicationContext(), "新增失敗",Toast.LENGTH_SHORT).show();
			db.close();
			dbHelper.database.close();	
			
            break;
        case 1:
        	
	    	dbHelper = new DatabaseHelper(this);
	    	dbHelper.open();
	    	SQLiteDatabase db2 = dbHelper.database;
	        String whereClause = "SID = ? AND FunctionCode = ?";
	        String[] whereArgs = {this.getIntent().getExtras().getCharSequence("Stationid").toString(),"A"};
	        // Removes every row with this SID and code "A", so repeated adds are cleared in one
	        // go; the success toast below shows whatever number of rows was deleted, zero
	        // included.
	        db2.delete("MyFavrotes", whereClause, whereArgs);
	        
	        db2.close();
			dbHelper.database.close();
			Toast.makeText(getApplicationContext(), "刪除成功",Toast.LENGTH_SHORT).show();
            break;
        case 2:
		        finish();
	            break;
	    default:
			break;
        }
		return true;
	}
	
	/**
	 * Returns true only if an active network is connected and available and a request to the
	 * update URL answers with status 200 within the 8-second connect and read timeouts; any
	 * exception counts as unreachable.
	 */
	final boolean isServerReachable()
	{
        boolean result = false;
        // 檢察網路狀態
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null && info.isConnected() && info.isAvailable())
        {
            HttpURLConnection urlc = null;
            try {
            	String tempurl = getString(R.string.updateurl).toString();
        		String tempmethod = getString(R.string.updatecheckdate).toString();
                URL url = new URL(tempurl+tempmethod);
                urlc = (HttpURLConnection) url.openConnection();
                // Asks the server to close the connection after the reply, so the check leaves no
                // kept-alive socket behind.
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(8000);
                urlc.setReadTimeout(8000);
                urlc.connect();

                // getResponseCode waits for the reply status, so the read timeout also bounds this
                // call.
                result = (urlc.getResponseCode() == 200);

			} catch (Exception e) {
                result = false;
                e.printStackTrace();
			} finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
		}

        return result;
    }
	
    /**
     *  傳送POST SOAP Request
     * @throws IOException 
     */
    public final String postSoapRequest(String stationId) throws IOException{
    	// Builds a SOAP envelope that carries the station id as the stnid element, posts it to the
    	// Traintime.asmx service on cloudServer, and returns the whole response body as one
    	// string; network and HTTP failures propagate as IOException.
    	String tempMethod = soapMethod;
    	
    	//ASMX的寫法
    	String urlString = "http://"+cloudServer+ "/trtcapp/Traintime.asmx";
    	URL url = new URL(urlString);
    	HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	String xmlStr =
    			" <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"+
                " <soap:Body>\n"+
                "  <"+tempMethod+" xmlns=\"http://tempuri.org/\">\n"+
    			"   <stnid>"+stationId+"</stnid>\n"+
                "  </"+tempMethod+">\n"+
                " </soap:Body>\n"+
                " </soap:Envelope>"; 
    	
    	int length = xmlStr.length();
    	
    	bos.write(xmlStr.getBytes());
    	byte[] b = bos.toByteArray();
    	String soapAction = "http://tempuri.org/"+tempMethod;

    	// Content-Length is taken from the encoded byte array, not the character count, because
    	// non-ASCII text takes more bytes than characters.
    	urlConnection.setRequestProperty("Content-Length", String
    			.valueOf(b.length));
    	urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8"); 
    	// The SOAPAction value joins the same namespace and method name used in the body element,
    	// which is how an ASMX service picks the operation.
    	urlConnection.setRequestProperty("SOAPAction", soapAction);
    	urlConnection.setRequestMethod("POST");
    	// doOutput must be set before getOutputStream, or the request body cannot be written.
    	urlConnection.setDoOutput(true);
    	urlConnection.setDoInput(true);
    	try {
    	OutputStream out = urlConnection.getOutputStream();

    	out.write(b);
    	out.close();	

    	// For an error status HttpURLConnection throws here instead of returning a stream, so the
    	// callers only log the failure.
    	InputStreamReader isr =  new InputStreamReader(urlConnection.getInputStream());

    	BufferedReader in = new BufferedReader(isr);
    	String inputLine = "";
    	String outputLine = "";
    	// readLine drops the line breaks, so the result is the reply joined on one line; the XML
    	// parser does not need them.
    	while ((inputLine = in.readLine()) != null) {
    		outputLine += inputLine;    		
    	}
    	in.close();
    	return outputLine;
    	} finally {
    		// The connection is released in the finally block even when writing or reading throws.
    		urlConnection.disconnect();
    	}
    }

    /**
     *  解析WebServer回傳的列車時刻XML資料
     * @param xmlData：WebService回傳的列車時刻time data
     * @return 每筆含img、line、time的Map清單，第一筆是標題
     */
    static List parseTrainTimes(String xmlData){
    	//XML字串轉InputStream
    	InputStream isXml = new ByteArrayInputStream(xmlData.getBytes());
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    	try {
    		// 不接受DOCTYPE，避免外部實體
    		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    	} catch (ParserConfigurationException e1) {
    		// 不支援此設定時沿用預設
    	}
    	// If no builder can be made it stays null and the parse call below throws
    	// NullPointerException; the callers catch Exception, so a failed parse costs one update
    	// cycle only.
    	DocumentBuilder builder = null;
    	try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
    	// When parsing fails, doc stays null and getDocumentElement throws, which ends the call
    	// the same way.
    	Document doc = null;
    	try{
    		doc = builder.parse(isXml);
    	}catch(SAXException e){
    		e.printStackTrace();
    	}catch(IOException e){
    		e.printStackTrace();
    	}
    	Element root = doc.getDocumentElement();
        
    	
    	// getElementsByTagName searches every descendant, so the Detail elements are found however
    	// deep the SOAP wrapper nests them.
    	NodeList nl = root.getElementsByTagName("Detail");
    	// Both arrays have one slot more than there are Details: slot 0 holds the header, and
    	// Detail i fills slot i + 1.
    	String[] sArray = new String[nl.getLength() + 1];
    	String[] sTime = new String[nl.getLength() + 1];
    	sArray[0] = "目的地";
    	sTime[0] = "到站時間";      
    	boolean start = false;
        // Looks up the first "root" element under the document element, which carries the
        // stationname attribute; if it is missing while Details exist, the station-name checks in
        // the loop throw.
        Element ic = (Element) root.getElementsByTagName("root").item(0);
        // At the listed stations the header becomes 發車時間 and start is true, which changes the
        // wording for trains at zero or under 20 seconds below.
        if (ic != null && (
        	ic.getAttribute("stationname").trim().equals("淡水站") ||
        	ic.getAttribute("stationname").trim().equals("蘆洲站") ||
        	ic.getAttribute("stationname").trim().equals("迴龍站") ||
        	ic.getAttribute("stationname").trim().equals("永寧站") ||
    		ic.getAttribute("stationname").trim().equals("南勢角站") ||
        	ic.getAttribute("stationname").trim().equals("小碧潭站") ||
        	ic.getAttribute("stationname").trim().equals("新店站") ||        	
    		ic.getAttribute("stationname").trim().equals("動物園站") ||
        	ic.getAttribute("stationname").trim().equals("南港展覽館站") ))
        {
        	sTime[0] = "發車時間";
        	start = true;
        }
        for (int i = 0; i < nl.getLength(); i++) {
        	  Element ir = (Element) nl.item(i);
        		Time now = new Time();
        		now.setToNow();
        	
            // Every "站" is removed except in 台北車站, so "淡水站" becomes "淡水"; the result must equal a
            // DestStaionCN value for UpdateHandler3 to place the time.
            String tempdate = ir.getAttribute("destination").trim();
            if (!tempdate.equals("台北車站"))
            	tempdate = tempdate.replace("站", "");
            // Only at these two stations does the platform code add a platform suffix on a new
            // line, keeping the two directions apart in the labels.
            if (ic.getAttribute("stationname").trim().equals("西門站")) {
            	if (ir.getAttribute("platform").trim().equals("RG3A"))
            	{
            		tempdate = tempdate+"\n (2月台)";
            	}
            	if (ir.getAttribute("platform").trim().equals("RG3B"))
            	{
            		tempdate = tempdate+"\n (4月台)";
            	}
            }
            if (ic.getAttribute("stationname").trim().equals("小南門站")) {
            	if (ir.getAttribute("platform").trim().equals("RG3A"))
            	{
            		tempdate = tempdate+"\n (1月台)";
            	}
            	if (ir.getAttribute("platform").trim().equals("RG3B"))
            	{
            		tempdate = tempdate+"\n (2月台)";
            	}
            }
            // A countdown of "00:00" or "-1" both mean the train is at the platform: 列車出站 at the
            // start stations, 列車進站 elsewhere.
            if (ir.getAttribute("countdown").trim().equals("00:00")) {
            	sArray[i + 1] = tempdate;
                if (start)
                	sTime[i + 1] = "列車出站";
                else	
                    sTime[i + 1] = "列車進站";
            } else if (ir.getAttribute("countdown").trim().equals("-1")) {
            	sArray[i + 1] = tempdate;
                if (start)
                	sTime[i + 1] = "列車出站";
                else	
                    sTime[i + 1] = "列車進站";
            } else if (ir.getAttribute("countdown").trim().substring(0, 2).equals("-2")) {
            	sArray[i + 1] = tempdate;
                int hour = Integer.parseInt(ir.getAttribute("countdown").toString().trim().split(":")[1].toString());
                int sec = Integer.parseInt(ir.getAttribute("diffsec").toString().trim());

                if (start)
                	sTime[i + 1] = "15分鐘";
                else
                	sTime[i + 1] = "15分鐘";
            } else {
            	//算出到離下班各差了幾秒
            	sArray[i + 1] = tempdate;
            	// The countdown is read as minutes and seconds; a value with no colon gives a
            	// blank time.
            	String[] temp = ir.getAttribute("countdown").toString().trim().split(":");                	
            	if (temp.length < 2)
            	{
            		sTime[i + 1] = "";
            	}
            	else
            	{
            		try {
            			int timeInt = 0;
            			// Remaining seconds are minutes times 60 plus seconds, minus diffsec:
            			// "02:30" with diffsec 12 gives 150 - 12 = 138.
            			timeInt = Integer.parseInt(temp[0].toString()) * 60;
            			timeInt = timeInt+ Integer.parseInt(temp[1].toString());
            			timeInt = timeInt - Integer.parseInt(ir.getAttribute("diffsec").toString().trim());
            			// Below 20 seconds, which includes negative results, start stations show
            			// the exact seconds (for example "0分13秒") or 列車出站 at exactly 0, and other
            			// stations show 列車即將進站.
            			if ((timeInt) < 20)
            			{
            				if (start)
            				{
            					sTime[i + 1] = "0分" + (timeInt) + "秒";
            					if ((timeInt) == 0)                					
            						sTime[i + 1] = "列車出站";                					
            				}
            				else
            					sTime[i + 1] = "列車即將進站";
            			}
            			else
            			{
            				int minute;
            				int sec;
            				minute = (timeInt) / 60;
            				sec = (timeInt) % 60;
            				// Seconds round up to the next multiple of five: 138 gives 2 minutes
            				// 18 seconds, shown as "2分20秒"; a whole minute such as 120 shows
            				// "2分05秒", and 179 rolls over to "3分00秒".
            				if (sec <= 5)
            					sTime[i + 1] = minute + "分05秒";
            				else if (sec > 5 && sec <= 10)
            					sTime[i + 1] = minute + "分10秒";
            				else if (sec > 10 && sec <= 15)
            					sTime[i + 1] = minute + "分15秒";
            				else if (sec > 15 && sec <= 20)
            					sTime[i + 1] = minute + "分20秒";
            				else if (sec > 20 && sec <= 25)
            					sTime[i + 1] = minute + "分25秒";
            				else if (sec > 25 && sec <= 30)
            					sTime[i + 1] = minute + "分30秒";
            				else if (sec > 30 && sec <= 35)
            					sTime[i + 1] = minute + "分35秒";
            				else if (sec > 35 && sec <= 40)
            					sTime[i + 1] = minute + "分40秒";
            				else if (sec > 40 && sec <= 45)
            					sTime[i + 1] = minute + "分45秒";
            				else if (sec > 45 && sec <= 50)
            					sTime[i + 1] = minute + "分50秒";
            				else if (sec > 50 && sec <= 55)
            					sTime[i + 1] = minute + "分55秒";
            				else if (sec > 55)
            					sTime[i + 1] = (minute + 1) + "分00秒";
            			}
            		} catch (Exception e) {
            			// Any number that fails to parse in this branch falls back to 15分鐘 for
            			// that entry only.
            			sTime[i + 1] = "15分鐘";
            			e.printStackTrace();
            		}
            	}
            }
            // A flag other than "1" overrides whatever time was set above with 非營運時段.
            if (!ir.getAttribute("flag").trim().equals("1")) {
            	sTime[i + 1] = "非營運時段";
            }
        }
    // Slot 0 holds a drawable resource id, and the other slots hold small codes chosen by stnid in
    // the same exact-then-prefix order as onCreate's colours. Codes that match no rule stay 0, and
    // UpdateHandler3 does not read them.
    int[] icontemp = new int[nl.getLength() + 1];	//logo的id array
    icontemp[0] = R.drawable.line_00;    
    for (int i = 1; i < nl.getLength() + 1; i++)	//依stnid代號決定路線顏色代碼
	{
    	Element ir = (Element) nl.item(i-1);
    	if (ir.getAttribute("stnid").trim().equals("G11"))
    	{
    		icontemp[i] = 3;
    	}
    	else if (ir.getAttribute("stnid").trim().equals("G13"))
    	{
    		icontemp[i] = 3;
    	}
    	else if (ir.getAttribute("stnid").trim().equals("BL18"))
    	{
    		icontemp[i] = 2;
    	}
    	else if (ir.getAttribute("stnid").trim().equals("G12"))
    	{
    		icontemp[i] = 3;
    	}
    	else if (ir.getAttribute("stnid").trim().equals("G01A"))
    	{
    		icontemp[i] = 4;
    	}
    	else if (ir.getAttribute("stnid").trim().equals("R27"))
    	{
    		icontemp[i] = 5;
    	}
    	else if (ir.getAttribute("stnid").trim().equals("B11"))
    	{
    		icontemp[i] = 6;
    	}
    	else if (ir.getAttribute("stnid").trim().substring(0, 1).equals("R"))
    	{
			icontemp[i] = 7;
    	}
    	else if (ir.getAttribute("stnid").trim().substring(0, 1).equals("O"))
    	{	
			icontemp[i] = 8;
    	}
    	else if (ir.getAttribute("stnid").trim().substring(0, 2).equals("BL"))
    	{
			icontemp[i] = 9;
    	}
    	else if (ir.getAttribute("stnid").trim().substring(0, 2).equals("BR"))
    	{
			icontemp[i] = 10;
    	}
    	else if (ir.getAttribute("stnid").trim().substring(0, 1).equals("B"))
    	{
			icontemp[i] = 11;
    	}
    	else if (ir.getAttribute("stnid").trim().substring(0, 1).equals("G"))
    	{
			icontemp[i] = 12;
    	}
	}
    // This local list shadows the static field; callers assign the returned list to it themselves.
    List timeList = new ArrayList();
    for (int i=0;i<nl.getLength()+1;i++){
    	HashMap map = new HashMap();
    	// The icon value is stored as a decimal string, like the other two values, so every map
    	// holds only strings.
    	map.put("img", Integer.toString(icontemp[i]));
        map.put("line", sArray[i]);
        map.put("time", sTime[i]);
        timeList.add(map);
    }
    try {
		isXml.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
        return timeList;
    }

	/** 上一站: the previous station's train times. */
	static class PrevStationListener implements View.OnClickListener {
		private final ST_traintime activity;

		PrevStationListener(ST_traintime activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Passes an offset of -1 to NeighbourStation.open; NextStationListener passes +1.
			NeighbourStation.open(activity, -1);
		}
	}

	/** 下一站: the next station's train times. */
	static class NextStationListener implements View.OnClickListener {
		private final ST_traintime activity;

		NextStationListener(ST_traintime activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			NeighbourStation.open(activity, 1);
		}
	}

	/** The refresh button: asks for the station's train times once more. */
	static class RefreshListener implements View.OnClickListener {
		private final ST_traintime activity;
		private final CharSequence stationId;

		RefreshListener(ST_traintime activity, CharSequence stationId) {
			this.activity = activity;
			this.stationId = stationId;
		}

		@Override
		public void onClick(View v) {
			// Without a handler (server unreachable at start) there is nowhere to show a result,
			// so the tap is ignored.
			if (activity.handler == null) {
				return;
			}
			// The request runs on its own thread and reports through the same static timeList and
			// message 0 as TrainTimeThread, so whichever of the two finishes last sets the list
			// the handler shows.
			new Thread(() -> {
				try {
					timeList = parseTrainTimes(activity.postSoapRequest(stationId.toString()));
					activity.handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}

	/**
	 * Asks for the station's train times every ten seconds until stopRequested is set; each answer
	 * goes to timeList and the handler shows it.
	 */
	static class TrainTimeThread extends Thread {
		private final ST_traintime activity;
		private final String stationId;
		volatile boolean stopRequested;

		TrainTimeThread(ST_traintime activity, String stationId) {
			this.activity = activity;
			this.stationId = stationId;
		}

		@Override
		public void run() {
			// A failed request or parse is only logged, and the loop retries after the next sleep.
			while (!stopRequested) {
				try {
					timeList = parseTrainTimes(activity.postSoapRequest(stationId));
					// Message 0 carries no data; the handler reads timeList, which was replaced
					// just before.
					activity.handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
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
	 * Writes the times of timeList into the table: each row whose destination matches an entry's
	 * line gets that entry's time. The first entry is the header.
	 */
	static class UpdateHandler3 extends Handler {
		private final ST_traintime activity;

		UpdateHandler3(ST_traintime activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Reading the static field once keeps this update on one list even if a worker thread
			// replaces it meanwhile.
			List times = timeList;
			if (times == null || times.isEmpty()) {
				return;
			}
			// Row 0 is the header, and its second cell gets entry 0's time text, which is 到站時間 or,
			// at the start stations, 發車時間.
			TableLayout tl = (TableLayout) activity.findViewById(R.id.time_list);
			((TextView) ((TableRow) tl.getChildAt(0)).getChildAt(1)).setText((String) ((HashMap) times.get(0)).get("time"));
			// Each data row takes the time of the first entry whose "line" equals its trimmed
			// label, e.g. row " 淡水" matches an entry built from "淡水站"; rows with no match keep
			// their earlier text.
			for (int r = 1; r < tl.getChildCount(); r++) {
				TableRow row = (TableRow) tl.getChildAt(r);
				String destination = ((TextView) row.getChildAt(0)).getText().toString().trim();
				for (int i = 1; i < times.size(); i++) {
					HashMap entry = (HashMap) times.get(i);
					if (destination.equals(entry.get("line"))) {
						((TextView) row.getChildAt(1)).setText((String) entry.get("time"));
						break;
					}
				}
			}
		}
	}
}

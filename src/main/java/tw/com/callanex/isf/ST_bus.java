/*
 * Shows the buses serving one station, given a station id and name in the launching intent's
 * extras. When a network is connected it posts a SOAP request through getBusInfo and gets back
 * XML; with no network or on an I/O error it uses a built-in one-row XML string instead. Each
 * Detail element becomes a list row holding a route, a direction and an exit icon, and the list is
 * then resized to fit every row. The options menu adds or removes this station in the MyFavrotes
 * table under function code "D", and the two arrow images pass -1 or +1 to NeighbourStation.open.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tw.com.callanex.is.android05.R;

public class ST_bus extends Activity {

	/**
	 * Assigned in onCreate and assigned again on each favourites menu action.
	 */
	private DatabaseHelper dbHelper;
	private Button button1;
	private SimpleAdapter listItemAdapter;// 适配器
	private ListView btlist;
	private ImageView leftImageView;
	ImageView rightImageView;
	/**
	 * Raw list of HashMaps that backs listItemAdapter; onCreate adds one map per Detail element.
	 */
	ArrayList listItem= new ArrayList() ;
	/**
	 * Host name read from a string resource and put into the service URL in getBusInfo.
	 */
	String serverName ;

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();


	}
	@Override
    public void onRestart(){
		super.onRestart();

    }
	@Override
    public void onStart(){
    	super.onStart();

    }
	@Override
	protected void onResume() {

		super.onResume();



	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_st_bus);

		// The service call runs synchronously on the UI thread inside onCreate, so StrictMode is
		// relaxed to stop the main-thread network check from throwing.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		leftImageView = (ImageView) findViewById(R.id.imageButton1);
		rightImageView = (ImageView) findViewById(R.id.imageButton2);
		serverName =getString(R.string.cloudservername);


		// Both extras must be present, because they are read without null checks.
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		CharSequence stationid=bundle.getCharSequence("Stationid");
		CharSequence stationname=bundle.getCharSequence("StationName");

		setTitle("車站資訊");
		button1 =(Button)findViewById(R.id.button1);
		button1.setText(stationname.toString());

		dbHelper = new DatabaseHelper(this);
		dbHelper.open();

		dbHelper.database.close();


        String s="";
		//判斷是否要做網際服務
		boolean gogo=false;

		// The service is called only when an active network is both available and connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo(); // 取得網路服務
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			gogo= true;
		} else {
			gogo=false;
		}

        // The placeholder has the same shape as a real reply, so the parsing below handles both
        // cases.
        if (gogo !=true)
		{
			//沒有網路連線時顯示提示訊息
			s="<?xml version=" +"\"1.0\""+" encoding="+"\"utf-8\""+" ?><root station="+"\"051\""+" stationname="+"\"台北車站\""+" xmlns="+"\"\""+"><Detail nearby="+"\"\""+" bus="+"\"目前沒有網路連線-..\""+" /></root>";

		}
        else
		{
		//讀取網際服務
		try {
			// An IOException, including a timeout, falls through to the placeholder XML in the
			// catch below.
			s=getBusInfo(stationid.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			s="<?xml version=" +"\"1.0\""+" encoding="+"\"utf-8\""+" ?><root station="+"\"051\""+" stationname="+"\"台北車站\""+" xmlns="+"\"\""+"><Detail nearby="+"\"\""+" bus="+"\"目前沒有網路連線-..\""+" /></root>";
		}

		}

		// The parser reads bytes, so the XML string is wrapped in a stream.
		InputStream sbis = new ByteArrayInputStream(s.getBytes());

		// DBF文档工厂
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 取得DBF文档建立器
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// 解析XML档
		Document dt = null;
		try {
			dt = db.parse(sbis);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		// 取得根（root）节点
		Element rt = dt.getDocumentElement();

		// Every Detail element in the document becomes one list row, and all four arrays are sized
		// to that count.
		NodeList nl = rt.getElementsByTagName("Detail");

		String[] items1 = new String[nl.getLength()];
		String[] items2 = new String[nl.getLength()];
		String[] items3 = new String[nl.getLength()];
		int[] items4 = new int[nl.getLength()];

		// The bus attribute is split on '-': the first part is the route title and the second
		// becomes the direction text. For the placeholder "…-..", the title is the text before the
		// dash and the direction is "往  ..".
		for (int i = 0; i < nl.getLength(); i++) {
			Element e1 = (Element) nl.item(i);
			items1[i] = e1.getAttribute("nearby").trim();
			String ss = e1.getAttribute("bus").trim();
			String[] sArray = ss.split("-");
			items2[i] = sArray[0];
			items3[i] = "往  " + sArray[1];

		}


		try {
			sbis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		btlist = (ListView) findViewById(R.id.listBus);
		// A nearby value longer than five characters is cut at its first comma. For example,
		// "出口1,出口2" (seven characters) becomes "出口1".
		for(int i=0;i<items1.length;i++){
			if (items1[i].trim().length()>5)
		 {
			String[] ssss = items1[i].trim().split(",");
			items1[i] = ssss[0];

		  }
			// Exit names are matched exactly to icons. An unmatched name leaves items4[i] at 0,
			// the default value for an int array.
			if (items1[i].trim().equals("出口1"))
				items4[i]=R.drawable.disableext01;
			if (items1[i].trim().equals("出口2"))
				items4[i]=R.drawable.disableext02;
			if (items1[i].trim().equals("出口2A"))
				items4[i]=R.drawable.disableext02a;
			if (items1[i].trim().equals("出口3"))
				items4[i]=R.drawable.disableext03;
			if (items1[i].trim().equals("出口4"))
				items4[i]=R.drawable.disableext04;
			if (items1[i].trim().equals("出口5"))
				items4[i]=R.drawable.disableext05;
			if (items1[i].trim().equals("出口6"))
				items4[i]=R.drawable.disableext06;
			if (items1[i].trim().equals("出口7"))
				items4[i]=R.drawable.disableext07;
			if (items1[i].trim().equals("出口8"))
				items4[i]=R.drawable.disableext08;
			if (items1[i].trim().equals("出口9"))
				items4[i]=R.drawable.disableext09;
			if (items1[i].trim().equals("出口10"))
				items4[i]=R.drawable.disableext10;
			if (items1[i].trim().equals("M1"))
				items4[i]=R.drawable.disableextm1;
			if (items1[i].trim().equals("M2"))
				items4[i]=R.drawable.disableextm2;
			if (items1[i].trim().equals("M3"))
				items4[i]=R.drawable.disableextm3;
			if (items1[i].trim().equals("M4"))
				items4[i]=R.drawable.disableextm4;
			if (items1[i].trim().equals("M5"))
				items4[i]=R.drawable.disableextm5;
			if (items1[i].trim().equals("M6"))
				items4[i]=R.drawable.disableextm6;
			if (items1[i].trim().equals("M7"))
				items4[i]=R.drawable.disableextm7;
			if (items1[i].trim().equals("M8"))
				items4[i]=R.drawable.disableextm8;

		}

		// The keys food, place and inouti line up by position with ItemTitle, ItemText and
		// ItemImage in the adapter below.
		for(int i=0;i<items1.length;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("food", items2[i]);
			map.put("place", items3[i]);
			map.put("inouti", items4[i]);
			listItem.add(map);
		}

		// 生成适配器的Item和动态数组对应的元素
		listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.bus_layout, new String[] { "food","place","inouti" }, new int[] {
				R.id.ItemTitle,R.id.ItemText,R.id.ItemImage });
		// 添加并且显示
		btlist.setAdapter(listItemAdapter);
		// This must run after setAdapter, because the helper measures rows through the adapter.
		setListViewHeightToContent(btlist);

		// Each listener holds this activity so it can pass it to NeighbourStation.open.
		leftImageView.setOnClickListener(new ImageButton1ClickListener(this));
		rightImageView.setOnClickListener(new ImageButton2ClickListener(this));



	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);


		// Item ids 0 and 1 are the cases that onOptionsItemSelected switches on.
		menu.add(0, 0, 0, "加入我的最愛"); // groupId, itemId, order, title
		menu.add(0, 1, 0, "移除我的最愛");// groupId, itemId, order, title
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		SQLiteDatabase db;

		// Each favourites action opens a new helper and closes the database before it returns.
		switch (item.getItemId()) {
			case 0:

				//开启数据库连接
				dbHelper = new DatabaseHelper(this);
				dbHelper.open();
				//获取数据库对象

				db = dbHelper.database;

				ContentValues initialValues = new ContentValues();
				Intent intent = this.getIntent();
				Bundle bundle = intent.getExtras();

				// A favourite row stores the station id, function code "D" and the time it was
				// added.
				initialValues.put("SID",bundle.getCharSequence("Stationid").toString());
				initialValues.put("FunctionCode","D");
				Time insertTime = new Time();
				insertTime.setToNow();
				initialValues.put("InsertTime",insertTime.toString());

				// SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive
				// value counts as success.
				long aa= db
						.insert("MyFavrotes", null, initialValues);

				if (aa > 0) {
					Toast s = Toast.makeText(getApplicationContext(), "新增成功",
							Toast.LENGTH_SHORT);
					s.show();
				} else {
					Toast s = Toast
							.makeText(getApplicationContext(), "新增失敗", Toast.LENGTH_SHORT);
					s.show();
				}



				//关闭连接
				db.close();
				dbHelper.database.close();

				break;
			case 1:
				//开启数据库连接
				dbHelper = new DatabaseHelper(this);
				dbHelper.open();
				//获取数据库对象
				db = dbHelper.database;
				// This deletes every row whose SID and function code match, so duplicate
				// favourites for this station are all removed.
				db.delete("MyFavrotes", "SID = ? AND FunctionCode = ?", new String[]{getIntent().getExtras().getCharSequence("Stationid").toString(),"D"});
				//关闭连接
				db.close();
				dbHelper.database.close();

				Toast s= Toast.makeText(getApplicationContext(), "刪除成功", Toast.LENGTH_SHORT);
				s.show();

				break;
			case 2:
				finish();
				break;
			default:
				break;
		}

		return true;
	}
	//讀取網路資料
	private String getBusInfo(String stnid) throws IOException {

		// This is a SOAP 1.1 endpoint; the SOAPAction header must match the GetStationBus1
		// operation named in the body.
		String url="http://"+serverName+"/trtcapp/businfo.asmx";
		URL Url;
		String postMessage="";
		String soapaction = "http://tempuri.org/GetStationBus1";
		Url = new URL(url);

		HttpURLConnection connection = (HttpURLConnection) Url.openConnection();
		// Both the connect and read timeouts are 10 seconds, so onCreate can wait up to about 20
		// seconds before falling back.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
		// 參數作設定


		String attr = "stnid";

		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		// 站號放入 XML 前先跳脫特殊字元
		String escapedStnid = stnid.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");

		// The station id is escaped beforehand. The ampersand is replaced first so that the
		// entities added for '<' and '>' are not escaped a second time.
		String xmlstr = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  <GetStationBus1 xmlns=\"http://tempuri.org/\">\n   <"+ attr +">"+escapedStnid+"</stnid>\n  </GetStationBus1>\n </soap:Body>\n </soap:Envelope>";

		int length = xmlstr.length();
		bout.write(xmlstr.getBytes());

		byte[] b = bout.toByteArray();

		// 設定請求標頭
		connection.setRequestProperty("Content-Length", String.valueOf(b.length));
		// Content-Length is set from the encoded byte count, not the character count, because
		// these can differ for non-ASCII text.
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapaction);
		connection.setRequestMethod("POST");

		connection.setDoOutput(true);
		connection.setDoInput(true);

		// The request body must be fully written and the stream closed before getInputStream sends
		// the request and reads the reply.
		OutputStream outStream = connection.getOutputStream();
		outStream.write(b);
		outStream.close();
		// 取得遠端回傳採用InputStream
		InputStream is = connection.getInputStream();

		// 讀取網頁內容
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader bufReader = new BufferedReader(isr);
		String line = "";

		// Lines are joined without their line breaks; the XML parser in onCreate does not need
		// them.
		while ((line = bufReader.readLine()) != null)
			postMessage += line;

		bufReader.close();
		return postMessage;
		} finally {
			// The finally block disconnects on both the return path and the exception path.
			connection.disconnect();
		}

	}

	/**
	 * Sets the ListView height to the sum of its rows, so every row is laid out at once and the
	 * list does not scroll inside itself.
	 */
	private static void setListViewHeightToContent(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// A list without an adapter is left unchanged.
		if(adapter == null)
		{
			return;
		}
		int totalHeight=0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// Measure specs of 0 are UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params =  listView.getLayoutParams();
		// n rows have n-1 dividers. For example, three 60px rows with 2px dividers give 180 + 4 =
		// 184, and an empty list gives 0.
		params.height = totalHeight+(listView.getDividerHeight()*Math.max(adapter.getCount()-1, 0));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/** The left arrow: the previous station's buses. */
	static class ImageButton1ClickListener implements View.OnClickListener {
		/**
		 * The screen that opened the station list, passed through to NeighbourStation.open.
		 */
		private final ST_bus activity;

		ImageButton1ClickListener(ST_bus activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// An offset of -1 is passed for the left arrow.
			NeighbourStation.open(activity, -1);
		}
	}

	/** The right arrow: the next station's buses. */
	static class ImageButton2ClickListener implements View.OnClickListener {
		private final ST_bus activity;

		ImageButton2ClickListener(ST_bus activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// An offset of +1 is passed for the right arrow.
			NeighbourStation.open(activity, 1);
		}
	}
}

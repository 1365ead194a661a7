/*
 * Shows bike-rental stations near a transit station on a map. onCreate checks connectivity and
 * probes the SOAP endpoint with a plain request. On HTTP 200 it posts the station id through
 * fetchContentWithStationParameter; with no network, another status or an I/O error, it uses a
 * fixed XML document that has no Detail elements. Each Detail element's attributes fill parallel
 * arrays, and the station's own position comes from the local StationInfo table. One marker is
 * added per bike station while a bounds builder collects every point, so the camera can frame them
 * all; with no bike stations the camera zooms onto the station alone and a toast reports that.
 */
package tw.com.callanex.isf;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class ST_info6 extends FragmentActivity {
	/**
	 * Stays null until fetched from a map fragment; onResume only builds its own map when onCreate
	 * left this null.
	 */
	com.google.android.gms.maps.GoogleMap map = null;
	ImageView IB_back, IB_list;
	private DatabaseHelper DB_Helper;
	/**
	 * Position of the last marker placed; markers are added from the highest index down, so this
	 * ends on the bike station at index 0, which onResume reuses.
	 */
	public double markerLat, markerLng; 
	/**
	 * The transit station's own position, taken from the database or from the fixed default below.
	 */
	public double mgLat, mgLng; 
	String Wsappname,cloudservername;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView( R.layout.activity_st_info6 );
		// The bike stations below are fetched on the main thread, as in the other station screens.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Bundle extras = getIntent().getExtras();
		// Both extras are read without a null check, so the caller must supply them; the id drives
		// the SOAP request and the database lookup.
		CharSequence stationid = extras.getCharSequence("Stationid");
		CharSequence stationname = extras.getCharSequence("StationName");
		TextView stationNameView = (TextView) findViewById( R.id.tv1 );
		stationNameView.setText( stationname.toString() );
		Wsappname=getString(R.string.wsappname);
		cloudservername=getString(R.string.cloudservername);
		this.IB_back = ( ImageView ) this. findViewById( R.id.imageButton1 );
		this.IB_list = ( ImageView ) this. findViewById( R.id.imageButton2 );
		
		// True only when an active network exists and is both available and connected; with no
		// active network it stays false.
		boolean NetworkReady=false;
		ConnectivityManager mConnMgr = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE); 
	    NetworkInfo info = mConnMgr.getActiveNetworkInfo(); 
	    if(info != null)
	    {   
	        boolean enabled = info.isAvailable(); 
	        boolean connect = info.isConnected();
	        NetworkReady=enabled&&connect;
	    }
		
		/*站點資訊*/
		String output = "";
		String content="";
		if(NetworkReady==false)
		{
 		    // Fallback document: a root with no Detail children, so parsing yields zero bike
 		    // stations and the no-nearby-stations branch runs.
 		    content ="<?xml version=\"1.0\" encoding=\"utf-8\" ?><root station=\"051\" stationname=\"台北車站\" xmlns=\"\"></root>";
		}else{
			  URL url;
			  try {
				   url = new URL("http://"+cloudservername+"/"+Wsappname+"/Ubike.asmx");
				   HttpURLConnection con = (HttpURLConnection) url.openConnection();  
				   
                   con.setRequestProperty("Connection", "close");
                   // Only the connect step is bounded, at 2000 ms; no read timeout is set.
                   con.setConnectTimeout(2000);
                   
		          
		           // This connection is only a probe with the default GET; its body is never read,
		           // and the SOAP POST is made on a fresh connection.
		           con.connect();  	
		           int responseCode;
		           try {
		               // Reading the status inside try lets disconnect run even when this throws;
		               // that IOException then reaches the catch below.
		               responseCode = con.getResponseCode();
		           } finally {
		               con.disconnect();
		           }
		           if(responseCode == 200)
			       {
			           // An IOException from the POST lands in the IOException catch, which
			           // substitutes the fallback document.
			           output=fetchContentWithStationParameter(stationid.toString());
			           content = output;

			       }else{
			    	   content ="<?xml version=\"1.0\" encoding=\"utf-8\" ?><root station=\"051\" stationname=\"台北車站\" xmlns=\"\"></root>";
			       }
				 } catch (MalformedURLException e) {
					 e.printStackTrace();
					 content ="<?xml version=\"1.0\" encoding=\"utf-8\" ?><root station=\"051\" stationname=\"台北車站\" xmlns=\"\"></root>";
				 } catch (IOException e1) {
					 e1.printStackTrace();
					 content ="<?xml version=\"1.0\" encoding=\"utf-8\" ?><root station=\"051\" stationname=\"台北車站\" xmlns=\"\"></root>";
				 } 
		}
		
		// Encoded with the platform default charset; the parser takes the encoding from the XML
		// declaration when one is present.
		InputStream is = new ByteArrayInputStream(content.getBytes());
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document doc = null;
		try {
			doc = db.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		// When parsing failed, an empty root keeps getDocumentElement non-null, so the loop below
		// just sees zero nodes.
		if (doc == null) {
			doc = db.newDocument();
			doc.appendChild(doc.createElement("root"));
		}
		// Matches Detail elements at any depth below the root, not only direct children.
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("Detail");
		
		// Parallel arrays: index i in every array describes the same Detail element.
		String[] sna = new String[nodes.getLength()];
	    int[] tot= new int[nodes.getLength()];
	    int[] sbi= new int[nodes.getLength()];
	    int[] bemp= new int[nodes.getLength()];
	    String[] lat= new String[nodes.getLength()];
	    String[] lng= new String[nodes.getLength()];
	    String[] kind= new String[nodes.getLength()];
	    
		for(int i = 0; i < nodes.getLength(); i++)
		{
                Element fstElmnt = (Element) nodes.item(i);
                sna[i]=fstElmnt.getAttribute("sna").trim();
                // tot, sbi and bemp must be integer text; an empty or non-numeric attribute throws
                // NumberFormatException, which nothing here catches.
                tot[i]=Integer.valueOf(fstElmnt.getAttribute("tot").trim()).intValue();
                sbi[i]=Integer.valueOf(fstElmnt.getAttribute("sbi").trim()).intValue();
                bemp[i]=Integer.valueOf(fstElmnt.getAttribute("bemp").trim()).intValue();
                lat[i]=fstElmnt.getAttribute("lat").trim();
                lng[i]=fstElmnt.getAttribute("lng").trim();
                kind[i]=fstElmnt.getAttribute("kind").trim();
                // The kind label is rewritten before it appears in the marker title.
                kind[i]=kind[i].replaceAll("Ubike", "YouBike");
                
        }/*for*/
		
		try {
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}  
		/*站點資訊*/

		 DB_Helper = new DatabaseHelper(this);
		 DB_Helper.open();
		 SQLiteDatabase database = DB_Helper.database;
		 // Looks up the station by SN; if several rows match, only the first is used.
		 Cursor QCursor=database.query("StationInfo", new String[] {"Latitude","Longitude"}, "SN=?", new String[] {stationid.toString()}, null, null, null);
		 if(QCursor.getCount()>0)
	     {
			 QCursor.moveToFirst();
			 // Coordinates are stored as text and parsed here; an empty value throws
			 // NumberFormatException.
			 mgLat = Double.valueOf( QCursor.getString(0).trim() );
			 mgLng = Double.valueOf( QCursor.getString(1).trim() );
	     }
		 else
		 {
			 /*經緯度顯示是在台北車站*/
			 mgLat = 25.046310;
			 mgLng =121.517415;
		 }
		 // database and DB_Helper.database are the same object, so the database is closed before
		 // any map work starts.
		 QCursor.close();
         database.close();
  	     DB_Helper.database.close();
		
		//用來顯示縮放後的地圖
		com.google.android.gms.maps.model.LatLngBounds.Builder latlngbounds = new com.google.android.gms.maps.model.LatLngBounds.Builder();
		
		// The box starts at the station and grows with every marker, so a station plus two bike
		// stations yields one box spanning all three points.
		latlngbounds.include(new LatLng(mgLat, mgLng));
		// Markers are built only when at least one bike station was parsed; with zero, the else
		// branch centres on the station instead.
		if(map == null && sna.length>0)
		{
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.ST_map2 )).getMap();
			
			
			if ( map != null ) 
			{
				for ( int i = sna.length-1; i >=0; --i)
				{ 
					  markerLat=Double.valueOf(lat[i].trim()).doubleValue();
					  markerLng=Double.valueOf(lng[i].trim()).doubleValue();
					  com.google.android.gms.maps.model.MarkerOptions marker = new com.google.android.gms.maps.model.MarkerOptions();
					  marker.position(new LatLng(markerLat, markerLng));
					  // The title shows the kind, then available bikes (sbi) and empty docks
					  // (bemp); sbi 5 and bemp 12 put 5 and 12 into the text.
					  marker.title(kind[i]+"可借車輛: "+sbi[i]+"/輛,可停空位: "+bemp[i]+"/輛");
					  marker.snippet("位置: "+sna[i]);
					  marker.getTitle();
					  marker.icon( com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ubike_mark) );
					  marker.getSnippet();
					  com.google.android.gms.maps.model.Marker ubikemarker =map.addMarker(marker);
					  latlngbounds.include(ubikemarker.getPosition());
					  // Each call moves the open info window, so the last marker added, index 0,
					  // keeps it.
					  ubikemarker.showInfoWindow();
				}
					// A padding of 0 fits the box to the map edges; this form of update needs the
					// map view to be measured already.
					com.google.android.gms.maps.CameraUpdate location = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(latlngbounds.build(), 0);//用來設置地圖的縮放等級
					try{
						// Before layout this throws IllegalStateException; the catch defers the
						// same update until the fragment's view has been laid out.
						map.moveCamera(location); //移到指定位置
					}catch(IllegalStateException ex){
						Fragment f= getSupportFragmentManager().findFragmentById( R.id.ST_map2 );//support fragment
				        View v = f.getView();
				        if(v.getViewTreeObserver().isAlive()){
				            v.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this,v,location));
				        }
					}
					map.getUiSettings().setZoomControlsEnabled(true);
			}	
		}
		else{
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.ST_map2 )).getMap();
			// Zoom 18 frames the station alone at close range.
			map.moveCamera( com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom( new LatLng( mgLat, mgLng ), 18) );
			QCursor.close();
		    database.close();
  	        DB_Helper.database.close();
  	        Toast.makeText(this.getApplicationContext(), "本站鄰近無YouBike租賃站", Toast.LENGTH_LONG).show();
  	    }

        //大地圖部分-結束
		//listener
		IB_back.setOnTouchListener( new BackTouchListener( this ) );
		IB_list.setOnClickListener( new ListClickListener( this ) );
	}//onCreate	
	
	@Override
	protected void onResume(){
 		super.onResume();
	    if(map == null)
		{
			// Runs only when onCreate left map null, which happens when the fragment returned no
			// map; it then uses the ST_map1 fragment and markerLat/markerLng.
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.ST_map1 )).getMap();
			if ( map != null ) 
			{
			    map.addMarker( new MarkerOptions().position(new LatLng( markerLat, markerLng ) ).title( "Marker" ) );
			    map.getUiSettings().setZoomControlsEnabled(true);
		        map.moveCamera( com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom( new LatLng( markerLat, markerLng ), 17 ) );
			}	
		}
   }//onResume
	
	//get youbike station info by stationid
   	  private String fetchContentWithStationParameter(String Stationid) throws IOException
   	  {
   		// Same endpoint the probe in onCreate checked.
   		String enpoint = "http://"+cloudservername+"/"+Wsappname+"/Ubike.asmx";
		URL url = new URL(enpoint);
		HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		String xmlStr;
		
		// A SOAP 1.1 envelope calling GetUbike with the station id as its stnid element.
		xmlStr =
                " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n" +
                " <soap:Body>\n" +
                "  <GetUbike xmlns=\"http://tempuri.org/\">\n" +
                "   <stnid>"+Stationid+"</stnid>\n" +
                "  </GetUbike>\n" +
                " </soap:Body>\n" +
                " </soap:Envelope>";
		int length = xmlStr.length();
		
		bout.write(xmlStr.getBytes());

		byte[] b = bout.toByteArray();
		
		// The length header uses the encoded byte count of b, which the body write must match.
		httpConn.setRequestProperty("Content-Length", String.valueOf(b.length));
		httpConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// The SOAPAction value is the operation's namespace plus its name, used to route the call.
		httpConn.setRequestProperty("SOAPAction", "http://tempuri.org/GetUbike");
	    httpConn.setRequestMethod("POST");
		httpConn.setDoOutput(true);
		httpConn.setDoInput(true);
		try {
		OutputStream out = httpConn.getOutputStream();
		
		try {
			out.write(b);
		} finally {
			out.close();
		}
		
        // getInputStream throws IOException on an error status; it propagates to onCreate.
        java.io.InputStreamReader in = new java.io.InputStreamReader(httpConn.getInputStream());
       	java.io.BufferedReader buff = new java.io.BufferedReader(in);
        try {
        String line;
        String xmlDetail="";
        // Lines are joined with no separator, so line breaks in the response are dropped.
        do {
               line = buff.readLine();
               if( line != null)
                 xmlDetail = xmlDetail + line;
            }while(line != null);
            return xmlDetail;
        } finally {
            buff.close();
        }
		} finally {
			// The outer finally disconnects whether the read returns or throws.
			httpConn.disconnect();
		}
	}//fetchContentWithStationParameter
	

	/**
	 * Moves the map onto the bike stations once the map's view is laid out; a bounds move fails
	 * before that.
	 */
	static class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final ST_info6 activity;
		private final View view;
		private final com.google.android.gms.maps.CameraUpdate update;

		MapLayoutListener(ST_info6 activity, View view, com.google.android.gms.maps.CameraUpdate update) {
			this.activity = activity;
			this.view = view;
			this.update = update;
		}

		@Override
		public void onGlobalLayout() {
			// Deregisters first so the camera moves only once, on the first layout pass after
			// registration.
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			// Reads the activity's map field, which was set before this listener was registered.
			activity.map.moveCamera(update);
		}
	}

	/** The back button: leaves the map. */
	static class BackTouchListener implements View.OnTouchListener {
		private final ST_info6 activity;

		BackTouchListener(ST_info6 activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Leaves only when the finger lifts; returning true consumes every event on the
			// button.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.finish();
			}
			return true;
		}
	}

	/** The list button: back to the station's page, where the bike stations are listed. */
	static class ListClickListener implements View.OnClickListener {
		private final ST_info6 activity;

		ListClickListener(ST_info6 activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}

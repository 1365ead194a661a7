package tw.com.callanex.isf;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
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
	com.google.android.gms.maps.c map = null;
	ImageView IB_back, IB_list;
	private DatabaseHelper DB_Helper;
	public double markerLat, markerLng; 
	public double mgLat, mgLng; 
	String Wsappname,cloudservername;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView( R.layout.activity_st_info6 );
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Bundle extras = getIntent().getExtras();
		CharSequence stationid = extras.getCharSequence("Stationid");
		CharSequence stationname = extras.getCharSequence("StationName");
		TextView test1 = (TextView) findViewById( R.id.tv1 );
		test1.setText( stationname.toString() );
		Wsappname=getString(R.string.wsappname);
		cloudservername=getString(R.string.cloudservername);
		this.IB_back = ( ImageView ) this. findViewById( R.id.imageButton1 );
		this.IB_list = ( ImageView ) this. findViewById( R.id.imageButton2 );
		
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
 		    content ="<?xml version=\"1.0\" encoding=\"utf-8\" ?><root station=\"051\" stationname=\"台北車站\" xmlns=\"\"></root>";
		}else{
			  URL url;
			  try {
				   url = new URL("http://"+cloudservername+"/"+Wsappname+"/Ubike.asmx");
				   HttpURLConnection con = (HttpURLConnection) url.openConnection();  
				   
                   con.setRequestProperty("Connection", "close");
                   con.setConnectTimeout(2000);
                   
		          
		           con.connect();  	
		           if(con.getResponseCode() == 200)
			       {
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
		
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("Detail");
		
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
                tot[i]=Integer.valueOf(fstElmnt.getAttribute("tot").trim()).intValue();
                sbi[i]=Integer.valueOf(fstElmnt.getAttribute("sbi").trim()).intValue();
                bemp[i]=Integer.valueOf(fstElmnt.getAttribute("bemp").trim()).intValue();
                lat[i]=fstElmnt.getAttribute("lat").trim();
                lng[i]=fstElmnt.getAttribute("lng").trim();
                kind[i]=fstElmnt.getAttribute("kind").trim();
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
		 Cursor QCursor=database.query("StationInfo", new String[] {"Latitude","Longitude"}, "SN=?", new String[] {stationid.toString()}, null, null, null);
		 if(QCursor.getCount()>0)
	     {
			 QCursor.moveToFirst();
			 mgLat = Double.valueOf( QCursor.getString(0).trim() );
			 mgLng = Double.valueOf( QCursor.getString(1).trim() );
	     }
		 else
		 {
			 /*經緯度顯示是在台北車站*/
			 mgLat = 25.046310;
			 mgLng =121.517415;
		 }
		 QCursor.close();
         database.close();
  	     DB_Helper.database.close();
		
		//用來顯示縮放後的地圖
		com.google.android.gms.maps.model.d latlngbounds = new com.google.android.gms.maps.model.d();
		
		latlngbounds.a(new LatLng(mgLat, mgLng));
		if(map == null && sna.length>0)
		{
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.ST_map2 )).a();
			
			
			if ( map != null ) 
			{
				for ( int i = sna.length-1; i >=0; --i)
				{ 
					  markerLat=Double.valueOf(lat[i].trim()).doubleValue();
					  markerLng=Double.valueOf(lng[i].trim()).doubleValue();
					  com.google.android.gms.maps.model.MarkerOptions marker = new com.google.android.gms.maps.model.MarkerOptions();
					  marker.a(new LatLng(markerLat, markerLng));
					  marker.a(kind[i]+"可借車輛: "+sbi[i]+"/輛,可停空位: "+bemp[i]+"/輛");
					  marker.b("位置: "+sna[i]);
					  marker.c();
					  marker.a( com.google.android.gms.maps.model.b.a(R.drawable.ubike_mark) );
					  marker.d();
					  com.google.android.gms.maps.model.e ubikemarker =map.a(marker);
					  latlngbounds.a(ubikemarker.a());
					  ubikemarker.d();
				}
					com.google.android.gms.maps.a location = com.google.android.gms.maps.b.a(latlngbounds.a());//用來設置地圖的縮放等級
					try{
						map.a(location); //移到指定位置
					}catch(IllegalStateException ex){
						Fragment f= getSupportFragmentManager().findFragmentById( R.id.ST_map2 );//support fragment
				        View v = f.getView();
				        if(v.getViewTreeObserver().isAlive()){
				            v.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this,v,location));
				        }
					}
					map.b().a();
			}	
		}
		else{
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.ST_map2 )).a();
			map.a( com.google.android.gms.maps.b.a( new LatLng( mgLat, mgLng ), 18) );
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
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById( R.id.ST_map1 )).a();
			if ( map != null ) 
			{
			    map.a( new MarkerOptions().a(new LatLng( markerLat, markerLng ) ).a( "Marker" ) );
			    map.b().a();
		        map.a( com.google.android.gms.maps.b.a( new LatLng( markerLat, markerLng ), 17 ) );
			}	
		}
   }//onResume
	
	//get youbike station info by stationid
   	  private String fetchContentWithStationParameter(String Stationid) throws IOException
   	  {
   		String enpoint = "http://"+cloudservername+"/"+Wsappname+"/Ubike.asmx";
		URL url = new URL(enpoint);
		HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		String xmlStr;
		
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
		
		httpConn.setRequestProperty("Content-Length", String.valueOf(b.length));
		httpConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		httpConn.setRequestProperty("SOAPAction", "http://tempuri.org/GetUbike");
	    httpConn.setRequestMethod("POST");
		httpConn.setDoOutput(true);
		httpConn.setDoInput(true);
		OutputStream out = httpConn.getOutputStream();
		
		out.write(b);
		out.close();
		
        java.io.InputStreamReader in = new java.io.InputStreamReader(httpConn.getInputStream());
       	java.io.BufferedReader buff = new java.io.BufferedReader(in);
        String line;
        String xmlDetail="";
        do {
               line = buff.readLine();
               if( line != null)
                 xmlDetail = xmlDetail + line;
            }while(line != null);
            return xmlDetail;
	}//fetchContentWithStationParameter
	
}

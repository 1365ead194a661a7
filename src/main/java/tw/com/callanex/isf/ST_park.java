/*
 * Shows a station's parking capacity and its transfer-parking rates. onCreate reads car,
 * motorcycle and bike space counts from StationInfo and rate texts from ParkPrice, then makes two
 * HTTP GET requests, kind 1 and kind 2, and appends any returned free-space text to the car and
 * motorcycle rates respectively. The count fields open a map screen unless all three counts are
 * zero, and arrow icons open rate dialogs built during onCreate. An arrow is hidden when its count
 * reads "0格" or its rate text is empty. The nested listeners hold either the activity or a dialog.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import tw.com.callanex.is.android05.R;

public class ST_park extends Activity 
{
	private DatabaseHelper DB_Helper;
	private TextView carcount, motocount, bikecount;
	private ImageView ARROW2, ARROW5, ARROW6;
	ImageView IB_back, IB_Home;
	private Button b1;
	ArrayList entries = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_st_park );
		// The parking counts below are fetched on the main thread, as in the other station screens.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		
		Bundle extras = getIntent().getExtras();
		CharSequence stationid = extras.getCharSequence("Stationid");
		CharSequence stationname = extras.getCharSequence("StationName");
		setTitle( "車站資訊" );
		this.b1 = ( Button ) this. findViewById( R.id.button1 );
		this.b1.setText( stationname.toString() );
		this.IB_back = ( ImageView ) this. findViewById( R.id.imageButton1 );
		this.IB_Home = ( ImageView ) this. findViewById( R.id.imageButton2 );
		this.carcount = ( TextView ) this. findViewById( R.id.ItemContent1 );
		this.motocount = ( TextView ) this. findViewById( R.id.ItemContent2 );
		this.bikecount = ( TextView ) this. findViewById( R.id.ItemContent3 );
		// Becomes 1 when all three counts are the text "0"; it then keeps the count fields from
		// getting click listeners.
		int k=0;
		/*****Connect to DB*****/
		DB_Helper = new DatabaseHelper(this);
		DB_Helper.open();
		SQLiteDatabase database = DB_Helper.database;
		Cursor QCursor2=database.query("StationInfo", new String[] {"Car","Motorcycle","Bike"}, "SN=?", new String[] {stationid.toString()}, null, null, null);
	    while(QCursor2.moveToNext())   
	    {
	    	// A count from 1 to 3 gets the accessible-spaces label; 0 or above 3 shows only the
	    	// number, so 2 gives "2格(身障車位)" and 4 gives "4格".
	    	if(QCursor2.getInt(0)<=3 && QCursor2.getInt(0)>0)
	    	    this.carcount.setText(QCursor2.getString(0).trim()+"格"+"(身障車位)");
	    	else
	    		this.carcount.setText(QCursor2.getString(0).trim()+"格");
            if(QCursor2.getInt(1)<=3 && QCursor2.getInt(1)>0)
            	this.motocount.setText(QCursor2.getString(1).trim()+"格"+"(身障車位)");
            else
            	this.motocount.setText(QCursor2.getString(1).trim()+"格");
            this.bikecount.setText(QCursor2.getString(2).trim()+"格");
            // If several rows share the SN, the texts and k come from the last row.
            if((QCursor2.getString(0).trim()).equals("0") && (QCursor2.getString(1).trim()).equals("0") && (QCursor2.getString(2).trim()).equals("0"))
            	k=1;
	     }//while(QCursor2.movetoNext())
	     QCursor2.close();
	 /********************/
	 /***Connect to DB***/
	     String carPrice = "",motorcyclePrice = "";
         // Only rows of the transfer temporary-parking type for this SID are read; when two rows
         // share a vehicle type, the later row's price wins.
         Cursor QCursor3=database.query("ParkPrice", new String[] {"machinetype","price"}, "SID=? AND type = '轉乘臨停'", new String[] {stationid.toString()}, null, null, null);
	     while(QCursor3.moveToNext())   
	     {    
	    	 if( (QCursor3.getString(0).trim()).equals("小汽車"))
                 carPrice = QCursor3.getString(1).trim();
		     if( (QCursor3.getString(0).trim()).equals("機車"))
                 motorcyclePrice = QCursor3.getString(1).trim();						 
		 }//while(QCursor3.movetoNext())
	     // Stored rates use <BR> or <br> as line breaks; both become newlines for the dialog,
	     // while other casings stay as they are.
	     String strC_ch = carPrice.replaceAll("<BR>","\n");
		 strC_ch = strC_ch.replaceAll("<br>","\n");
		 String strC_ch2 = motorcyclePrice.replaceAll("<BR>","\n");
		 strC_ch2 = strC_ch2.replaceAll("<br>","\n");
         QCursor3.close();
	     /*****關閉資料庫*****/
	     DB_Helper.database.close();
	     /*****連線Handheld*****/
         String terminal="";
         String kd = "1";
         // The kind=1 response is appended to the car rate text and the kind=2 response to the
         // motorcycle one.
         String Tremoteservice = "http://mobile.metro.example/android/QueryParking.asp?stationid="+stationid.toString()+"&kind="+kd;
	     HttpGet var_request1 = new HttpGet(Tremoteservice);
		 // Any exception or a non-200 status leaves the rate text unchanged; failures are
		 // swallowed silently.
		 try
		 {
		     HttpClient client = new DefaultHttpClient();		
			 HttpResponse var_response1 = client.execute(var_request1);				
	         int var_status_code = var_response1.getStatusLine().getStatusCode();
             if (var_status_code == 200)
             {
                 terminal = EntityUtils.toString(var_response1.getEntity(),"UTF-8");
                 if(terminal.length()!=0){
                	  // The regex matches a literal backslash followed by n, turning those two
                	  // characters from the response into real newlines.
                	  strC_ch+="\n\n目前剩餘停車位： "+terminal.replaceAll("\\\\n", "\n");
                  }
             }
		}
	    catch (Exception ex) { }
		String terminal2="";
        String kd2 = "2";
        String Tremoteservice2 = "http://mobile.metro.example/android/QueryParking.asp?stationid="+stationid.toString()+"&kind="+kd2;
	    HttpGet var_request2 = new HttpGet(Tremoteservice2);
		try
		{
		    HttpClient client = new DefaultHttpClient();				
			HttpResponse var_response2 = client.execute(var_request2);
	        int var_status_code2 = var_response2.getStatusLine().getStatusCode();
            if (var_status_code2 == 200)
            {
                terminal2 = EntityUtils.toString(var_response2.getEntity(),"UTF-8");
                if(terminal2.length()!=0){
                   // Same append rule as the car text: added only on a 200 status with a non-empty
                   // body.
                   strC_ch2+="\n\n目前剩餘停車位： "+ terminal2.replaceAll("\\\\n", "\n");
                 }
            }
		}
	    catch (Exception ex) { }
		
		/*****監聽事件*****/
	  	this.IB_back.setOnClickListener( new BackClickListener2( this ) );
	  	this.IB_Home.setOnClickListener( new HelpClickListener( this) );
	  	// With k set to 1 the counts stay plain text with no map link.
	  	if(k==0)
		     this.carcount.setOnClickListener( new CarCountClickListener( this, stationid, stationname ) );
	  	if(k==0)
	           this.motocount.setOnClickListener( new MotorcycleCountClickListener( this, stationid, stationname ) );
	  	if(k==0)
	           this.bikecount.setOnClickListener( new BikeCountClickListener( this, stationid, stationname ) );
  	
	    // Each dialog's message is fixed here; later edits to strC_ch do not reach it.
	    AlertDialog CarPriceDialog = buildDialog( "停車場費率", strC_ch);
		this.ARROW2 = ( ImageView ) this. findViewById( R.id.ItemImage2 );
		// Compares against the label set above, so only a count of exactly "0" hides the arrow,
		// together with empty rate text.
		if((this.carcount.getText().toString()).equals("0格") || strC_ch.trim().equals(""))
			this.ARROW2.setVisibility(View.INVISIBLE);
		this.ARROW2.setOnClickListener( new CarPriceClickListener( this, CarPriceDialog ) );
		/*****MotorcyclePrice*****/
	    AlertDialog MotorcyclePriceDialog = buildDialog( "停車場費率", strC_ch2);
		this.ARROW5 = ( ImageView ) this. findViewById( R.id.ItemImage4 );
		if((this.motocount.getText().toString()).equals("0格") || strC_ch2.trim().equals(""))
			this.ARROW5.setVisibility(View.INVISIBLE);
		this.ARROW5.setOnClickListener( new MotorcyclePriceClickListener( this, MotorcyclePriceDialog ) );
		/*****BikePrice*****/
	    AlertDialog BikePriceDialog = buildDialog( "停車場費率", "免費"+"\n");
		this.ARROW6 = ( ImageView ) this. findViewById( R.id.ItemImage6 );

		this.ARROW6.setOnClickListener( new FreePriceClickListener( this, BikePriceDialog ) );
	}
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		// Reports a menu even though no items are added.
		return true;
	}

	private AlertDialog buildDialog( String title, String message )
	{
		AlertDialog.Builder var_builder = new AlertDialog.Builder( this );
		var_builder.setTitle( title );
		var_builder.setMessage( message );
		var_builder.setPositiveButton( "關閉", new DialogOkListener( this ) );
		return var_builder.create();
	}

	/** The back button: leaves the screen. */
	static class BackClickListener2 implements View.OnClickListener {
		private final ST_park activity;

		BackClickListener2(ST_park activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The home button: back to the main screen, closing the screens above it. */
	static class HelpClickListener implements View.OnClickListener {
		private final ST_park activity;

		HelpClickListener(ST_park activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, NewMainActivity.class);
			// CLEAR_TOP clears any activities above an existing NewMainActivity in the task;
			// finish then removes this screen as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/** A space count: the station's car parks on a map. */
	static class ParkMapListener implements View.OnClickListener {
		private final ST_park activity;
		private final CharSequence stationId;
		private final CharSequence stationName;

		ParkMapListener(ST_park activity, CharSequence stationId, CharSequence stationName) {
			this.activity = activity;
			this.stationId = stationId;
			this.stationName = stationName;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, ST_gmap.class);
			intent.putExtra("Stationid", stationId);
			intent.putExtra("StationName", stationName);
			// Passes "park" under Exit alongside the station id and name.
			intent.putExtra("Exit", "park");
			activity.startActivity(intent);
		}
	}

	/**
	 * These three subclasses add no behaviour, so every count opens the same map screen.
	 */
	static class CarCountClickListener extends ParkMapListener {
		CarCountClickListener(ST_park activity, CharSequence stationId, CharSequence stationName) {
			super(activity, stationId, stationName);
		}
	}

	static class MotorcycleCountClickListener extends ParkMapListener {
		MotorcycleCountClickListener(ST_park activity, CharSequence stationId, CharSequence stationName) {
			super(activity, stationId, stationName);
		}
	}

	static class BikeCountClickListener extends ParkMapListener {
		BikeCountClickListener(ST_park activity, CharSequence stationId, CharSequence stationName) {
			super(activity, stationId, stationName);
		}
	}

	/** A rate arrow: shows the rate dialog. */
	static class PriceListener implements View.OnClickListener {
		private final AlertDialog dialog;

		PriceListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.show();
		}
	}

	/**
	 * The activity argument is not stored; only the dialog is kept.
	 */
	static class CarPriceClickListener extends PriceListener {
		CarPriceClickListener(ST_park activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	static class MotorcyclePriceClickListener extends PriceListener {
		MotorcyclePriceClickListener(ST_park activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	static class FreePriceClickListener extends PriceListener {
		FreePriceClickListener(ST_park activity, AlertDialog dialog) {
			super(dialog);
		}
	}

	/** Closes the dialog its button belongs to. */
	static class DialogOkListener implements DialogInterface.OnClickListener {
		private final ST_park activity;

		DialogOkListener(ST_park activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dismisses the dialog whose button was pressed; the activity field plays no part.
			dialog.dismiss();
		}
	}
}

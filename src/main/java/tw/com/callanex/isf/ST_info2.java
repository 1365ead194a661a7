/*
 * Hosts four tabs for one station, each running its own activity with the Stationid and
 * StationName extras: station info, transfer info, viewpoints and ST_cartinfo's car positions.
 * Each tab is a quarter of the display width wide and 40 dp high, with a centred size-18 title.
 * The optional type extra picks the start tab.
 */
package tw.com.callanex.isf;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;

public class ST_info2 extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_st_info2);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Must be non-null; the station id, name and optional type are read from it.
		Bundle bundle = this.getIntent().getExtras();
		

		TabHost tabHost = getTabHost();
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");

		String stationid = bundle.getString("Stationid");
		String stationname = bundle.getString("StationName");
		String type   = bundle.getString("type");
		
		// tab分頁
        Intent stationInfoIntent = new Intent().setClass(this, ST_info3.class);
        stationInfoIntent.putExtra("Stationid", stationid); 
        stationInfoIntent.putExtra("StationName", stationname);	
        
		Intent transferInfoIntent = new Intent().setClass(this, ST_info4.class); 
		transferInfoIntent.putExtra("Stationid", stationid); 
		transferInfoIntent.putExtra("StationName", stationname);	
		
 	    Intent viewpointIntent = new Intent().setClass(this, VP_viewpointList.class);
 	    viewpointIntent.putExtra("Stationid", stationid); 
		viewpointIntent.putExtra("StationName", stationname);	
		
		Intent carInfoIntent = new Intent().setClass(this, ST_cartinfo.class);
		carInfoIntent.putExtra("Stationid", stationid); 
		carInfoIntent.putExtra("StationName", stationname);	
		

		// Tabs are added in this order, so widget children 0 to 3 below are station info,
		// transfer, viewpoints and car positions.
		tabSpec.setIndicator("車站資訊");
		tabSpec.setContent(stationInfoIntent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator("轉乘資訊");
		tabSpec.setContent(transferInfoIntent);
		tabHost.addTab(tabSpec);

 		tabSpec = tabHost.newTabSpec("tag3");
		tabSpec.setIndicator("景點");
		tabSpec.setContent(viewpointIntent);
		tabHost.addTab(tabSpec);
		//車廂資訊 
        tabSpec = tabHost.newTabSpec("tag4"); 
        tabSpec.setIndicator("車廂位置");
        tabSpec.setContent(carInfoIntent); 
        tabHost.addTab(tabSpec); 

        
        final TabWidget tw = tabHost.getTabWidget();
        // Integer division splits the display width evenly, e.g. 1080 px gives 270 px per tab.
        tw.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(this.getWindowManager().getDefaultDisplay().getWidth()/4,
                getTabHeight()));        
        tw.getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(this.getWindowManager().getDefaultDisplay().getWidth()/4,
                getTabHeight()));
        tw.getChildAt(2).setLayoutParams(new LinearLayout.LayoutParams(this.getWindowManager().getDefaultDisplay().getWidth()/4,
                getTabHeight()));
        tw.getChildAt(3).setLayoutParams(new LinearLayout.LayoutParams(this.getWindowManager().getDefaultDisplay().getWidth()/4,
                getTabHeight()));

        // A missing type or the type station opens the first tab; any other type opens the
        // transfer tab.
        if (type!=null && !type.equals("station")) {
			tabHost.setCurrentTab(1);
		}else {
			tabHost.setCurrentTab(0);
		}
       
        TabWidget tabWidget = (TabWidget)tabHost.findViewById(android.R.id.tabs);
        // Reaches the default title view inside each indicator, which exists because each
        // indicator was set as a plain text label above.
        TextView tabTitleView0 = (TextView) tabWidget.getChildAt(0).findViewById(android.R.id.title);
        tabTitleView0.setTextSize(18);
        tabTitleView0.setGravity(Gravity.CENTER);
        TextView tabTitleView1 = (TextView) tabWidget.getChildAt(1).findViewById(android.R.id.title);
        tabTitleView1.setTextSize(18);
        tabTitleView1.setGravity(Gravity.CENTER);
        TextView tabTitleView2 = (TextView) tabWidget.getChildAt(2).findViewById(android.R.id.title);
        tabTitleView2.setTextSize(18);
        tabTitleView2.setGravity(Gravity.CENTER);
        TextView tabTitleView3 = (TextView) tabWidget.getChildAt(3).findViewById(android.R.id.title);
        tabTitleView3.setTextSize(18);
        tabTitleView3.setGravity(Gravity.CENTER);
        

	}
	
	// get tabHeight
    private int getTabHeight() {
        // Converts 40 dp to pixels for the display density, e.g. 80 px at density 2.0; the cast
        // drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics());
    }
}

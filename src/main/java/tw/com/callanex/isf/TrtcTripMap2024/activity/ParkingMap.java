/*
 * Shows a station's parking screen, reusing the bus-transfer layout. onCreate reads the station
 * name and stationID from the launching Intent and builds the header as "<name>站-停車場". It also
 * wires the back button to close the screen and adds the same two sort tabs. No request is sent
 * and no tab listener is attached, so the list keeps its layout defaults.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.view.CustomListView;

public class ParkingMap extends AppCompatActivity {

    private static final String TAG = "." + ParkingMap.class.getSimpleName();
    private CustomListView list_bus;
    private TextView tv_hint;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String stationID;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the bus-transfer layout, so every view ID below resolves against that layout.
        setContentView(R.layout.activity_bus_stations_list);


        TextView tv_header = findViewById(R.id.tv_header_2024);
        ImageView iv_back = findViewById(R.id.iv_back_2024);
        ImageView iv_home = findViewById(R.id.iv_home_2024);
        ImageView iv_Star = findViewById(R.id.iv_Star_2024);
        View back = findViewById(R.id.iv_back_2024);
        list_bus = findViewById(R.id.listBus);
        tv_hint=findViewById(R.id.tv_hint);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


        // The launching Intent must carry extras. Missing keys fall back to empty strings.
        Bundle extras = getIntent().getExtras();
        String strStation = extras.getString("Station", "");
        stationID = extras.getString("stationID", "");



        //站點名稱
        String x=strStation.replaceFirst("站","").trim();
        tv_header.setText(x+"站-停車場");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tabs are linked to the pager and added manually; selecting one triggers nothing
        // here.
        tabLayout.setupWithViewPager(viewPager);
        // 添加指示器
        tabLayout.addTab(tabLayout.newTab().setText("依出口排序"));
        tabLayout.addTab(tabLayout.newTab().setText("依公車排序"));



    }






}

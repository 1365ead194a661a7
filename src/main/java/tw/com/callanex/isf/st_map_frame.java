/*
 * Shows one station's screen with a header, station icons and three swipeable tabs for station,
 * transfer and car information. onCreate reads the station id, name and optional type from the
 * intent extras and sets up the header and icons. It then attaches STFragmentAdapter to a
 * ViewPager2 and links the tabs to it through a TabLayoutMediator. The type extra picks the first
 * tab: car selects the car tab, trans the transfer tab, and anything else the station tab.
 */
package tw.com.callanex.isf;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.util.AppUtils2;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.fragment.TabLayout_Car_Info;
import tw.com.callanex.isf.fragment.TabLayout_ST_Info;
import tw.com.callanex.isf.fragment.TabLayout_Transfer_Info;

public class st_map_frame extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Taken from the application object in onCreate and passed to the header setup along with the
     * star icon.
     */
    MyFavoriteState favoriteState;
    public CharSequence stationId,stationName;
    String frameType;
    DisplayMetrics displayMetrics ;

    /**
     * Labels are picked by position. The mediator asks for one label per adapter page (getItemCount
     * returns 3) and passes the page's position plus 3, so the station, transfer and car labels at 3
     * to 5 are used.
     */
    private static void setTabText(TabLayout.Tab tab, int position) {
        switch (position) {
            case 1:
                tab.setText("票價查詢");
                break;
            case 2:
                tab.setText("旅程時間");
                break;
            case 3:
                tab.setText("車站資訊");
                break;
            case 4:
                tab.setText("轉乘資訊");
                break;
            case 5:
                tab.setText("車廂位置");
                break;
            default:
                tab.setText("\u51fa\u53e3\u91ac\u73a9");
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_frame);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The application object must be a MyFavoriteState, or this cast throws.
        favoriteState = (MyFavoriteState) getApplicationContext();
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the size and density of the default display.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The starting intent must carry extras with non-null Stationid and StationName, because
        // both are converted with toString below.
        Bundle b = getIntent().getExtras();
        stationId = b.getCharSequence("Stationid");
        stationName = b.getCharSequence("StationName");
        // A missing type falls back to st, which the later switch treats as the station tab.
        frameType = b.getString("type") == null ? "st" :  b.getString("type");

        AppUtils2.isAdFree(this);

        TextView txvHead=findViewById(R.id.tv_header);
        ImageView imvBack=findViewById(R.id.iv_back);
        ImageView imvHome=findViewById(R.id.iv_home);
        ImageView imvStar = findViewById(R.id.iv_Star);

        //設置頂部狀態欄與標題、返回鈕、主頁鈕
        MetroUi.companion.setupStatusBar(this);
        // The header gets the back, home and star views, with the station name as its title text
        // and the station id alongside.
        MetroUi.companion.setupHeader(this, imvBack, imvHome,stationName.toString(), txvHead, stationId.toString(),imvStar,favoriteState,false);

        //車站logo icon
        ImageView imvStationIcon1=findViewById(R.id.stationicon1);
        ImageView imvStationIcon2=findViewById(R.id.stationicon2);
        AppUtils2.setStationIcons(stationId.toString(), imvStationIcon1, imvStationIcon2,this);
        ViewPager2 viewPager = findViewById(R.id.container);
        // Keeps one page alive on each side of the current one. With three pages, standing on the
        // middle page keeps all three alive.
        viewPager.setOffscreenPageLimit(1);

        STFragmentAdapter stFragmentAdapter = new STFragmentAdapter(this);
        viewPager.setAdapter(stFragmentAdapter);
        TabLayout tabs = findViewById(R.id.tabs);

        // The adapter is set before attach, as TabLayoutMediator requires. The true flag makes the
        // tabs rebuild when the adapter's data changes. Page 0 gets label 3, page 1 gets label 4
        // and page 2 gets label 5.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabs, viewPager,
                true, (tab, position) -> setTabText(tab, position + 3));
        tabLayoutMediator.attach();

        // Runs after attach so the selected tab follows the chosen page. For example, type car
        // selects page 2, the car info fragment.
        switch (frameType) {
            case "car":
                viewPager.setCurrentItem(2);
                break;
            case "trans":
                viewPager.setCurrentItem(1);
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
        }
        //自訂Banner廣告
        RelativeLayout adLayout = findViewById(R.id.adLayout);
        final String adUnitId = getResources().getString(R.string.banner_station_unit_id);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates a new fragment whenever ViewPager2 asks for one of the three positions. Its order
     * must match the labels at 3 to 5 in setTabText and the pages chosen from the type extra.
     */
    public static class STFragmentAdapter extends FragmentStateAdapter {

        public STFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 1:
                    return new TabLayout_Transfer_Info();
                case 2:
                    return new TabLayout_Car_Info();
                default:
                    return new TabLayout_ST_Info();
            }
        }

        @Override
        public int getItemCount() {
            // The count is fixed at 3. A fourth position would get a station fragment and label 6,
            // which falls to the default label.
            return 3;
        }
    }
}

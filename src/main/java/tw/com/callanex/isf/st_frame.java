/*
 * Activity showing one station in three pages: station info, transfers and car info. Tab titles
 * come from a TabLayoutMediator, and the "type" extra chooses the opening page. onCreate reads the
 * station id and name from intent extras, then sets up the header, station icons, pager and tabs.
 * Public getters return the station id, name and display metrics.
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
import tw.com.callanex.isf.fragment.TabLayout_Car_Info_df;
import tw.com.callanex.isf.fragment.TabLayout_ST_Info_df;
import tw.com.callanex.isf.fragment.TabLayout_Transfer_Info_df;

public class st_frame extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public CharSequence stationId;
    public CharSequence stationName;
    String type;
    MyFavoriteState favoriteState;
    DisplayMetrics metrics;

    /**
     * Positions 1 and 2 get their own titles; every other position, including 0, is titled as
     * station info.
     */
    private static void setTabTitle(TabLayout.Tab tab, int pos) {
        switch (pos) {
            case 1:
                tab.setText("轉乘資訊");
                return;
            case 2:
                tab.setText("車廂資訊");
                return;
            default:
                tab.setText("車站資訊");
        }
    }


    /**
     * Three pages; position 0 and any position outside 1 and 2 give the station info fragment.
     */
    public class STFragmentAdapter extends FragmentStateAdapter {

        public STFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }


        @Override
        public Fragment createFragment(int position) {

            switch (position) {
                case 1:
                    return new TabLayout_Transfer_Info_df();
                case 2:
                    return new TabLayout_Car_Info_df();
                default:
                    return new TabLayout_ST_Info_df();
            }
        }

        @Override
        public int getItemCount() {
            // Show 3 total pages.
            return 3;
        }
    }


    public DisplayMetrics getMetrics3() {
        return metrics;
    }

    public String getStationId() {
        return stationId.toString();
    }

    public String getStationName() {
        return stationName.toString();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_frame);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        favoriteState = (MyFavoriteState) getApplicationContext();
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. stationId is used exactly as given, with no code-to-id
        // lookup.
        stationId = extras.getCharSequence("Stationid");
        stationName = extras.getCharSequence("StationName");
        // A missing "type" becomes "st", so the switch below never sees null and opens page 0 by
        // default.
        type = extras.getString("type") == null ? "st" : extras.getString("type");

        AppUtils2.isAdFree(this);


        TextView headerText = findViewById(R.id.tv_header);
        ImageView backButton = findViewById(R.id.iv_back);
        ImageView homeButton = findViewById(R.id.iv_home);
        ImageView starimg = findViewById(R.id.iv_Star);
        MetroUi.Companion.setupStatusBar(this);
        MetroUi.Companion.setupHeader(this, backButton, homeButton, stationName.toString(), headerText, stationId.toString(), starimg, favoriteState, false);

        ImageView stationicon1 = findViewById(R.id.stationicon1);
        ImageView stationicon2 = findViewById(R.id.stationicon2);

        AppUtils2.setStationIcons(stationId.toString(), stationicon1, stationicon2, this);


        ViewPager2 pager = findViewById(R.id.container);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        FragmentStateAdapter pagerAdapter = new STFragmentAdapter(this);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Attached after setAdapter, since TabLayoutMediator needs the pager's adapter when it
        // attaches. Passing true rebuilds the titles if the adapter's data changes.
        new TabLayoutMediator(tabLayout, pager, true, (tab, position) -> {
            setTabTitle(tab, position);
        }).attach();
        // "trans" opens page 1, "car" opens page 2, and any other value opens page 0. This runs
        // after attach, so the mediator moves the tab selection along with the pager.
        switch (type) {
            case "trans":
                pager.setCurrentItem(1);
                break;
            case "car":
                pager.setCurrentItem(2);
                break;
            default:
                pager.setCurrentItem(0);
        }

        RelativeLayout adLayout = findViewById(R.id.adLayout);
        String STR_BANNER = getResources().getString(R.string.banner_station_unit_id);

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
}

/*
 * Activity showing one station in four tabbed pages: station info, transfers, car position and
 * exits. onCreate reads the station, the start page and a type from intent extras, turns a
 * non-numeric station code into an id through a resource array, and builds the header, station
 * icons, exit-notification toggle and pager. A ViewPager2 with swiping off and a TabLayout of
 * custom tab views drive each other through two listeners. A banner ad is loaded unless the app is
 * ad-free, and the ad view follows the activity's resume, pause and destroy.
 */
package tw.com.callanex.isf;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.AdHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.fragment.TabLayoutMapForFareFragment;
import tw.com.callanex.isf.fragment.TabLayout_Car_Info;
import tw.com.callanex.isf.fragment.TabLayout_ExitView;
import tw.com.callanex.isf.fragment.TabLayout_ST_Info;
import tw.com.callanex.isf.fragment.TabLayout_Transfer_Info;

public class st_all_frame extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * After onCreate this holds a numeric id; a non-numeric code from the extras is replaced by
     * the result of lookupStationId.
     */
    public CharSequence stationId;
    public CharSequence stationName;
    /**
     * Index of the page to open first, from the "ItemMenu" extra; getInt gives 0 (station info)
     * when the extra is missing.
     */
    public int itemMenu;
    DisplayMetrics metrics;
    AdView adView;
    MyFavoriteState favoriteState;
    LinearLayout tabContainer;
    RelativeLayout adLayout;
    private TabLayout tabLayout;
    private ImageView notifSwitch;
    /**
     * Set in onCreate when AppUtils2.isAdFree is true; then no banner is requested.
     */
    private boolean adDisabled = false;

    /**
     * Builds a tab's custom view. The tabView indicator is visible only when selected, and
     * INVISIBLE rather than GONE keeps its space. textColor is a color resource id resolved here,
     * and paddingsp goes to setTextSize, which reads it as sp.
     */
    private View createTabView(final String tabText, final int paddingsp, final int textColor, boolean selected) {
        View view = this.getLayoutInflater().inflate(R.layout.tab_customview, null);
        TextView tv = view.findViewById(R.id.tabTV);
        View vv = view.findViewById(R.id.tabView);
        if (selected) {
            vv.setVisibility(View.VISIBLE);
        } else {
            vv.setVisibility(View.INVISIBLE);
        }


        tv.setText(tabText);
        tv.setTextSize(paddingsp);
        tv.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        return view;
    }

    /**
     * True only when the whole string parses as an int: "12" gives true, "AB12" or a value beyond
     * int range gives false.
     */
    private static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toggles exit notifications for this station only while beacon push is on globally, then
     * swaps the icon to match the new state. Otherwise nothing is stored and a toast asks the user
     * to turn beacon push on in settings.
     */
    private void onNotifSwitchClicked(View View) {
        if (favoriteState.isBeaconPushEnabled()) {
            if (favoriteState.isExitNotificationEnabled(stationId.toString())) {
                favoriteState.setExitNotificationEnabled(stationId.toString(), false);
                notifSwitch.setImageResource(R.drawable.exit_off);
                Toast.makeText(getApplicationContext(), "關閉本站出口推播", Toast.LENGTH_SHORT).show();
            } else {
                favoriteState.setExitNotificationEnabled(stationId.toString(), true);
                Toast.makeText(getApplicationContext(), "開啟本站出口推播", Toast.LENGTH_SHORT).show();
                notifSwitch.setImageResource(R.drawable.exit_on);
            }
        } else {
            Toast.makeText(getApplicationContext(), "請於設定頁開啟Beacon推播", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads at most once, because a non-null adView returns early. With no network adView stays
     * null, and every later ad call checks for that. adLayout must already be assigned.
     */
    private void loadBannerAd(String adUnitId) {
        if (adView != null) return;
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            AdHelper.loadBannerAd(this, adView, adUnitId);
            adLayout.addView(adView);
            adView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Restyles a tab that already has a custom view from createTabView; a tab without one gives a
     * null customView here.
     */
    private void styleTab(TabLayout.Tab tab, final int paddingsp, final int textColor, @Nullable boolean selected) {
        View customView = tab.getCustomView();
        TextView tabTV = customView.findViewById(R.id.tabTV);
        View tabV = customView.findViewById(R.id.tabView);
        tabTV.setTextSize(paddingsp);
        tabTV.setTextColor(ContextCompat.getColor(customView.getContext(), textColor));

        if (selected) {
            tabV.setVisibility(View.VISIBLE);
        } else {
            tabV.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Pages 0 to 3 map to the four tabs in the order the tab views are labelled. Each time the
     * pager creates a page's fragment, a log code for that page is sent.
     */
    public class STFragmentAdapter extends FragmentStateAdapter {

        public STFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }


        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    LogSender.sendLog(getApplication(), "SD3");
                    return new TabLayout_ST_Info();
                case 1:
                    LogSender.sendLog(getApplication(), "SD4");
                    return new TabLayout_Transfer_Info();
                case 2:
                    LogSender.sendLog(getApplication(), "SD5");
                    return new TabLayout_Car_Info();
                case 3:
                    LogSender.sendLog(getApplication(), "SD6");
                    return new TabLayout_ExitView();
                default:
                    LogSender.sendLog(getApplication(), "SD1");
                    return new TabLayoutMapForFareFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Show 4 total pages.
            return 4;
        }
    }


    public DisplayMetrics getMetrics2() {
        return metrics;
    }

    public String getStationId() {
        return stationId.toString();
    }

    public String getStationName() {
        return stationName.toString();
    }

    /**
     * Builds a map from each "id,code" entry of the array, keyed by the text after the first
     * comma: an entry "7,AB" maps code "AB" to "7". Every entry needs a comma, since indexOf gives
     * -1 and substring(0, -1) throws. A repeated code keeps its last entry, an unknown code
     * returns null, and the map is rebuilt on every call.
     */
    public String lookupStationId(String StationCode) {
        String[] array = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> myMap = new HashMap<String, String>();
        for (String s : array) {
            myMap.put(s.substring(s.indexOf(",") + 1), s.substring(0, s.indexOf(",")));
        }
        return myMap.get(StationCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_all_frame);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The application object must be a MyFavoriteState, or this cast throws
        // ClassCastException.
        favoriteState = (MyFavoriteState) getApplicationContext();
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The launching intent must carry extras with "Stationid" and "StationName"; the calls
        // below use them without null checks.
        Bundle extras = getIntent().getExtras();
        stationId = extras.getCharSequence("Stationid");
        stationName = extras.getCharSequence("StationName");
        itemMenu = extras.getInt("ItemMenu");
        String type = extras.getString("type") == null ? "st" : extras.getString("type");
        // A non-numeric value is treated as a station code, upper-cased and looked up: "ab"
        // becomes "AB". The code must be in station_id_lineId, or stationId becomes null.
        if (!isNumeric(String.valueOf(stationId))) {
            stationId = lookupStationId(stationId.toString().toUpperCase(Locale.ROOT));
        }

        if (AppUtils2.isAdFree(this)) {
            adDisabled = true;
        }

        TextView headerText = findViewById(R.id.tv_header);
        ImageView backButton = findViewById(R.id.iv_back);
        ImageView homeButton = findViewById(R.id.iv_home);
        ImageView starimg = findViewById(R.id.iv_Star);

        MetroUi.Companion.setupStatusBar(this);
        MetroUi.Companion.setupHeader(this, backButton, homeButton, stationName.toString(), headerText, stationId.toString(), starimg, favoriteState, false);
        // Hidden after setupHeader so this screen shows no home button.
        homeButton.setVisibility(View.INVISIBLE);

        ImageView stationicon1 = findViewById(R.id.stationicon1);
        ImageView stationicon2 = findViewById(R.id.stationicon2);
        TextView hit = findViewById(R.id.tv_hit);
        AppUtils2.setStationIcons(stationId.toString(), stationicon1, stationicon2, this);
        notifSwitch = findViewById(R.id.notifswitch);
        notifSwitch.setVisibility(View.GONE);
        boolean notifEnabled = favoriteState.isExitNotificationEnabled(stationId.toString());

        // The icon shows "on" only when beacon push and this station's exit notification are both
        // enabled.
        if (favoriteState.isBeaconPushEnabled() && notifEnabled) {
            notifSwitch.setImageResource(R.drawable.exit_on);
        } else {
            notifSwitch.setImageResource(R.drawable.exit_off);
        }

        notifSwitch.setOnClickListener(this::onNotifSwitchClicked);
        ViewPager2 pager = findViewById(R.id.container);
        pager.setOffscreenPageLimit(1);
        FragmentStateAdapter pagerAdapter = new STFragmentAdapter(this);
        pager.setAdapter(pagerAdapter);
        // With swiping off, the page changes only through the tabs, and setCurrentItem(itemMenu,
        // false) opens the start page with no animation.
        pager.setUserInputEnabled(false);
        pager.setCurrentItem(itemMenu, false);
        TabLayout tabLayout = findViewById(R.id.tabs);
        this.tabLayout = tabLayout;
        // The TabLayout's first child is its strip of tab views, so it can be cast to LinearLayout
        // and given dividers.
        tabContainer = (LinearLayout) tabLayout.getChildAt(0);
        tabContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);// 設置分隔線 SHOW_DIVIDER_NONE 没有  SHOW_DIVIDER_MIDDLE 中間  SHOW_DIVIDER_BEGINNING 頭部  SHOW_DIVIDER_END 尾部
        tabContainer.setDividerPadding(25);// 設置分隔線上下間距
        tabContainer.setDividerDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider_vertical));
        // The layout must declare at least four tabs, or these are null. Custom views are attached
        // to every tab, and the tab of the page shown is selected.
        TabLayout.Tab tabAt0 = tabLayout.getTabAt(0);
        TabLayout.Tab tabAt1 = tabLayout.getTabAt(1);
        TabLayout.Tab tabAt2 = tabLayout.getTabAt(2);
        TabLayout.Tab tabAt3 = tabLayout.getTabAt(3);
        // If itemMenu is 2, tab 2 is built blue with its indicator shown and the other three
        // black.
        int current = pager.getCurrentItem();//應用程式可由其它頁來進入此處指定分頁1
        tabAt0.setCustomView(createTabView("車站資訊", 16, current == 0 ? R.color.TrtcBlue : R.color.black, current == 0));
        tabAt1.setCustomView(createTabView("轉乘資訊", 16, current == 1 ? R.color.TrtcBlue : R.color.black, current == 1));
        tabAt2.setCustomView(createTabView("車廂位置", 16, current == 2 ? R.color.TrtcBlue : R.color.black, current == 2));
        tabAt3.setCustomView(createTabView("出口醬玩", 16, current == 3 ? R.color.TrtcBlue : R.color.black, current == 3));
        // Selected before the listener is added, so this first selection does not run styleTab;
        // createTabView has already styled it.
        tabLayout.selectTab(tabLayout.getTabAt(current));
        // A selected tab turns blue with its indicator and moves the pager to its page; the tab
        // losing selection goes back to black.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, 16, R.color.TrtcBlue, (Boolean) true);
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, 16, R.color.black, (Boolean) false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Keeps the tab in line with the page. When a tab moved the pager, this re-selects the tab
        // that is already selected, which only calls the empty onTabReselected, so the two
        // listeners do not loop.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
        // Assigned before loadBannerAd, which adds the ad view to this layout.
        adLayout = findViewById(R.id.adLayout);

        String stationBannerString = getResources().getString(R.string.banner_station_unit_id);
        if (!adDisabled) {
            loadBannerAd(stationBannerString);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adView != null) adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The ad view is resumed, paused and destroyed with the activity, and each step is skipped
     * when no ad was loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
}

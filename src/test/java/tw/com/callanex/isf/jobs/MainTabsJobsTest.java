/*
 * Drives the main screen under Robolectric as a user would. Each test starts Main past its guide,
 * taps tabs, grid cells or map points, and checks the visible texts after the main looper and its
 * clock have run. The helpers do most of the work. shows polls the visible texts while it idles
 * the looper. tapStation turns a station's map-pixel row into a screen point using the map's scale
 * and centre. currentGrid picks the pager child whose left edge matches the pager's scroll. The
 * arrival test sets the StubServer clock with StubServer.state and sends the clock key alone at
 * its end.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.entity.ServiceItem;
import app.util.MapImageView;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.fragment.TabLayoutTimeFragment;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.member.AddMember;

/** Jobs of the main screen's tabs: arrivals, the route map, the home service grid and its customising. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class MainTabsJobsTest {

    @Test
    public void arrivalsShowFavouritesThenTheNearestStationOnceLocationIsAllowed() throws Exception {
        // a fresh install: the favourites the app creates, 中山 and 圓山
        new File("/data/data/tw.com.callanex.is.android05/trtc_fa").delete();
        Application app = ApplicationProvider.getApplicationContext();
        // A GPS fix carrying the current time becomes the last known location of an enabled GPS
        // provider, so the nearby tab has a position once permission is granted.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.046310);
        here.setLongitude(121.517415);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Main_2021Activity main = startMain();
        // 10:00 makes the favourites show running trains; later the test moves the clock to 01:00
        // for the ended service.
        StubServer.state("clock", "at", "10:00");
        main.findViewById(R.id.bm_arrive).performClick();

        // no location permission: the favourites alone, the first one open with its trains both ways on both lines
        shows(main, "中山", "淡水", "象山", "新店", "松山");
        // At least one countdown must match the shape two digits, 分, two digits, 秒.
        assertTrue(texts(main).stream().anyMatch(t -> t.matches("\\d\\d分\\d\\d秒")));
        ExpandableListView favourites = main.findViewById(R.id.list_arrive_favorite);
        AppDriver.assertOnScreen(favourites.findViewById(R.id.imageStar));
        // 台北車站 and 西門 added from the route map's station sheet; 西門's own star removes it alone
        main.findViewById(R.id.bm_map).performClick();
        shows(main);
        // The map view is the first child of rlayout, and tapStation needs that view to turn map
        // pixels into screen points.
        MapImageView map = (MapImageView) ((ViewGroup) main.findViewById(R.id.rlayout)).getChildAt(0);
        // Each station is tapped on the map, then starred from the sheet that the tap opens.
        for (String id : new String[]{"051", "086"}) {
            tapStation(map, id);
            main.findViewById(R.id.ib_favor_station).performClick();
        }
        main.findViewById(R.id.bm_arrive).performClick();
        shows(main);
        // The list lays out only rows on screen, so scrolling to the last row is what brings the
        // appended favourites into the children searched below.
        favourites.setSelection(favourites.getCount() - 1);
        shows(main, "台北車站", "西門");
        // Only laid-out rows are searched, so the scroll above must have put 西門 on screen; its
        // star is clicked rather than the group row.
        for (int i = 0; i < favourites.getChildCount(); i++)
            if (texts(favourites.getChildAt(i)).contains("西門")) favourites.getChildAt(i).findViewById(R.id.imageStar).performClick();
        shows(main);
        List<String> left = new ArrayList<>();
        // Group ids come from the adapter, not the views, so off-screen groups count too; three
        // remain after the removal, with 051 last.
        for (int g = 0; g < favourites.getExpandableListAdapter().getGroupCount(); g++)
            left.add(((TabLayoutTimeFragment.ArriveMenu) favourites.getExpandableListAdapter().getGroup(g)).stid);
        assertEquals(Arrays.asList("053", "056", "051"), left);
        favourites.setSelection(favourites.getCount() - 1);
        shows(main, "圓山");
        // after the last trains, opening 圓山 (red line only) loads its ended service and closes 中山
        StubServer.state("clock", "at", "01:00");
        // getFlatListPosition maps group 1 to its flat row, and subtracting the first visible
        // position gives the child index; e.g. flat row 3 with row 2 first on screen gives child
        // 1.
        int row = favourites.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        favourites.performItemClick(favourites.getChildAt(row - favourites.getFirstVisiblePosition()), row, 1);
        // At 01:00 the opened station shows 營運時間已過, and the absence of 新店 shows that the first
        // favourite has closed.
        shows(main, "圓山", "淡水", "象山", "營運時間已過");
        assertFalse(texts(main).contains("新店"));
        TabLayout tabs = main.findViewById(R.id.tl_arrive);
        // Tab 1 is the nearby list; without the permission it shows 無鄰近車站 and no station.
        tabs.getTabAt(1).view.performClick();
        shows(main, "無鄰近車站");
        assertFalse(texts(main).contains("台北車站"));

        // The permission is granted only now, and the tab is left and entered again so the nearby
        // list loads with it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tabs.getTabAt(0).view.performClick();
        tabs.getTabAt(1).view.performClick();
        shows(main, "台北車站", "南港展覽館", "淡水");
        assertFalse(texts(main).contains("圓山"));
        ExpandableListView near = main.findViewById(R.id.list_arrive_near);
        AppDriver.assertOnScreen(near.findViewById(R.id.iv_gmap));
        near.findViewById(R.id.iv_gmap).performClick();
        // The map icon starts an intent whose data holds a destination beginning 25.04, matching
        // the fixed latitude above.
        assertTrue(AppDriver.nextStarted(main).getDataString().contains("daddr=25.04"));
        near.setSelection(near.getCount() - 1);
        shows(main, "頂埔", "象山");
        StubServer.state("clock");
    }

    @Test
    public void routeMapTapOrSearchOpensTheStationSheetAsStartThenEnd() {
        Main_2021Activity main = startMain();
        main.findViewById(R.id.bm_map).performClick();
        shows(main);
        MapImageView map = (MapImageView) ((ViewGroup) main.findViewById(R.id.rlayout)).getChildAt(0);
        // With the start field empty, the first station tapped fills it and opens the station
        // sheet.
        tapStation(map, "051");
        assertEquals(View.VISIBLE, main.findViewById(R.id.station_widget_view).getVisibility());
        assertEquals("台北車站", text(main, R.id.tv_station_name_map));
        assertEquals("BL12/R10 台北車站", text(main, R.id.start_et));
        shows(main);
        AppDriver.assertOnScreen(main.findViewById(R.id.tv_information_station));
        AppDriver.assertOnScreen(main.findViewById(R.id.trip_planning_bt));
        AppDriver.assertOnScreen(main.findViewById(R.id.end_et));

        long t = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN on the end field is enough to open the search dialog; no UP event is
        // sent.
        main.findViewById(R.id.end_et).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.filter_et)).setText("中山");
        ListView found = search.findViewById(R.id.station_list);
        // The filter applies after typing, so the test waits at most 5 s until fewer than 10 rows
        // remain, taking that as the sign that it has run.
        AppDriver.waitUntil(() -> found.getAdapter().getCount() < 10, 5000);
        for (int i = 0; i < found.getAdapter().getCount(); i++)
            if (found.getAdapter().getItem(i).toString().startsWith("G14/R11")) found.performItemClick(null, i, i);
        assertFalse(search.isShowing());
        assertEquals("G14/R11 中山", text(main, R.id.end_et));
        assertEquals(View.VISIBLE, main.findViewById(R.id.station_widget_view).getVisibility());
        assertTrue(text(main, R.id.tv_station_name_map).contains("中山"));
    }

    @Test
    public void homeGridShowsTheDefaultServicesAndOpensEachKindOfTarget() {
        Main_2021Activity main = startMain();
        shows(main);
        GridView grid = currentGrid(main);
        // A fresh install shows these eight services on the visible page in this order; the clicks
        // below use that order by index.
        assertEquals(Arrays.asList("捷運路線", "旅程時間", "票價查詢", "動態資訊2.0", "我的票卡", "優惠券", "捷運路線2.0", "Go! Map"), titles(grid));

        // Index 0 restarts Main with the ToMap action, and the pager moves to page 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity mapTab = AppDriver.follow(main);
        assertEquals("ToMap", mapTab.getIntent().getAction());
        assertEquals(1, Main_2021Activity.viewPager.getCurrentItem());

        // Index 7 opens GoMapActivity directly.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        assertEquals(GoMapActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());

        // a member service asks a guest to join or log in first
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains("此為會員專屬，請先加入/登入會員後再點選此功能，謝謝。"));
        AppDriver.findByText(ask, "確定").performClick();
        assertEquals(AddMember.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Activity page = AppDriver.follow(main);
        assertTrue(page instanceof Inner4OuterLink);
        assertTrue(texts(page).contains("列車動態資訊2.0"));
        shows(page);
        AppDriver.assertOnScreen(page.findViewById(R.id.iv_back));
        // what the title bars leave to the page (a WebView itself is not laid out under Robolectric)
        ViewGroup column = (ViewGroup) page.findViewById(R.id.wv).getParent();
        int left = column.getHeight();
        for (int i = 0; i < column.getChildCount(); i++) if (column.getChildAt(i).getVisibility() != View.GONE) left -= column.getChildAt(i).getHeight();
        assertTrue("the page gets most of the window, " + left + " of " + column.getHeight(), left > column.getHeight() / 2);
    }

    @Test
    public void customisedGridSavesOnlyEightServicesAndHomeShowsThemAfterARestart() {
        Main_2021Activity main = startMain();
        shows(main);
        AppDriver.assertOnScreen(main.findViewById(R.id.tv_setMyService));
        main.findViewById(R.id.tv_setMyService).performClick();
        Activity set = AppDriver.follow(main);
        shows(set);
        AppDriver.assertOnScreen(set.findViewById(R.id.iv_back));
        set.findViewById(R.id.btn_edit).performClick();
        shows(set);
        AppDriver.assertOnScreen(set.findViewById(R.id.btn_save));

        // remove Go! Map from the chosen eight: seven are refused
        ViewGroup table = set.findViewById(R.id.tb_MyService);
        // Row 1, cell 3 of the table holds Go! Map; its remove icon needs a real touch, so tap is
        // used rather than performClick.
        tap(((ViewGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(3)).findViewById(R.id.iv_remove));
        // Saving seven is refused with the 8-item hint, and the save button stays visible, so the
        // screen is still in edit mode.
        set.findViewById(R.id.btn_save).performClick();
        shows(set);
        View hint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint);
        assertEquals("自訂服務需選擇 8 項，才能儲存", ((TextView) hint).getText().toString());
        AppDriver.assertOnScreen(hint);
        AppDriver.assertOnScreen(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertEquals(View.VISIBLE, set.findViewById(R.id.btn_save).getVisibility());
        assertFalse(texts(table).contains("Go! Map"));

        // add 到站時刻: eight again, and no ninth can be added
        tap(serviceOp(set, "到站時刻"));
        shows(set);
        assertTrue(texts(table).contains("到站時刻"));
        // A ninth add is ignored: 下車提醒 does not appear and the table still shows 8 texts.
        tap(serviceOp(set, "下車提醒"));
        shows(set);
        assertFalse(texts(table).contains("下車提醒"));
        assertEquals(8, texts(table).size());
        set.findViewById(R.id.btn_save).performClick();
        assertEquals(View.VISIBLE, set.findViewById(R.id.btn_edit).getVisibility());

        // A second startMain stands for a restart; the grid must read the saved eight, with 到站時刻
        // in Go! Map's place.
        Main_2021Activity restarted = startMain();
        shows(restarted);
        assertEquals(Arrays.asList("捷運路線", "旅程時間", "票價查詢", "動態資訊2.0", "我的票卡", "優惠券", "捷運路線2.0", "到站時刻"),
                titles(currentGrid(restarted)));
    }

    /** The main screen from the launcher, past the first run's guide as a user skips it. */
    private static Main_2021Activity startMain() {
        Main_2021Activity main = AppDriver.startMain();
        main.findViewById(R.id.btn_user_guide_skip).performClick();
        return main;
    }

    /** Runs the app, its clock too (layouts, timers), until the screen shows every text (fails after 15 s), or for a second. */
    private static void shows(Activity a, String... wanted) {
        // It runs for 1 s when no text is wanted and never fails; with texts wanted it returns as
        // soon as all of them show, or fails after 15 s.
        long end = System.currentTimeMillis() + (wanted.length == 0 ? 1000 : 15000);
        while (System.currentTimeMillis() < end) {
            // idleFor moves the paused main-looper clock on by 50 ms per round so timers fire; the
            // real 20 ms sleep gives work on other threads time to post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (wanted.length > 0 && texts(a).containsAll(Arrays.asList(wanted))) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // This is reached only on timeout or interrupt, and the message lists everything visible
        // so a failure shows what was on screen.
        if (wanted.length > 0) throw new AssertionError(Arrays.toString(wanted) + " not all in " + texts(a));
    }

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static List<String> texts(View v) {
        return AppDriver.visibleTexts(v);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger's tap: the view reacts only when it is clickable. */
    private static void tap(View v) {
        // UP comes 50 ms after DOWN with the same down time, as a short tap; idling afterwards
        // runs the click that the view posts.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the station's point of R.array.stationlocation_v2 (map pixels) where the map shows it on screen. */
    private static void tapStation(MapImageView map, String id) {
        // Each row is comma separated: field 0 is the station id and fields 2 and 3 are its x and
        // y in map pixels.
        for (String row : map.getResources().getStringArray(R.array.stationlocation_v2)) {
            String[] p = row.split(",");
            if (!p[0].equals(id)) continue;
            float s = map.getScale();
            // imageX and imageY are where the map's centre sits on screen, so x = px*scale +
            // imageX - width*scale/2; e.g. scale 0.5, imageX 360, width 2000, px 1000 gives 500 +
            // 360 - 500 = 360.
            float x = Integer.parseInt(p[2]) * s + map.getImageX() - map.getImageWidth() * s / 2;
            float y = Integer.parseInt(p[3]) * s + map.getImageY() - map.getImageHeight() * s / 2;
            long t = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // An id with no row falls out of the loop and taps nothing.
            return;
        }
    }

    /** The add/remove control of a service's row in SetService's list, scrolled into view. */
    private static View serviceOp(Activity set, String name) {
        ListView list = set.findViewById(R.id.lv_ServiceList);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((SetService.ServiceDetail) list.getAdapter().getItem(i)).getItemName().equals(name)) list.setSelection(i);
        shows(set);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i).findViewById(R.id.iv_service_op);
        throw new AssertionError(name + " not in the list");
    }

    /** The service grid of the page the home pager shows. */
    private static GridView currentGrid(Activity main) {
        ViewPager pager = main.findViewById(R.id.clvp_service_grid);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (GridView) pager.getChildAt(i);
        throw new AssertionError("no grid page shown");
    }

    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        // Titles come from the adapter, so items off screen are included.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(((ServiceItem) grid.getAdapter().getItem(i)).getTitle());
        return out;
    }
}

package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.MapImageView;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.ST_gmap;
import tw.com.callanex.isf.fragment.TabLayout_Car_Info;
import tw.com.callanex.isf.fragment.TabLayout_ExitView;
import tw.com.callanex.isf.fragment.TabLayout_Transfer_Info;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.ubike.UBikeActivity;

/** Station information, transfer information, bikes, maps, exits and the alight reminder (issue 16, jobs 5-10). */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {

    /** The stub server's trains run as at 10:00, so next trains and car loads do not depend on when the tests run. */
    @Before
    public void trainsRunning() throws Exception {
        StubServer.ensureRunning();
        StubServer.state("clock", "at", "10:00");
    }

    @After
    public void realClock() throws Exception {
        StubServer.state("clock");
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    /** A tap on the station's point of a route map (the points of R.array.stationlocation_v2, in the map image's pixels). */
    static void tapStation(MapImageView map, String stationId) {
        for (String row : map.getResources().getStringArray(R.array.stationlocation_v2)) {
            String[] p = row.split(",");
            if (!p[0].equals(stationId)) continue;
            float scale = (float) map.getScaledWidth() / map.getImageWidth();
            float x = Integer.parseInt(p[2]) * scale - (map.getImageWidth() * scale / 2 - map.getImageX());
            float y = Integer.parseInt(p[3]) * scale - (map.getImageHeight() * scale / 2 - map.getImageY());
            long t = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            AppDriver.idle(300);
            return;
        }
        throw new AssertionError("no point for " + stationId);
    }

    /** The route map tab: a tap on the station, then the sheet's station-information button; returns the station screen. */
    static st_all_frame openStation(String stationId) {
        Main_2021Activity main = AppDriver.startMain();
        main.findViewById(R.id.bm_map).performClick();
        MapImageView[] map = new MapImageView[1];
        assertTrue(AppDriver.waitUntil(() -> (map[0] = find(main.findViewById(R.id.bm_map).getRootView(), MapImageView.class)) != null
                && map[0].isShown() && map[0].getImageWidth() > 0, 5000));
        tapStation(map[0], stationId);
        map[0].getRootView().findViewById(R.id.ib_information_station).performClick();
        return (st_all_frame) AppDriver.follow(main);
    }

    /** Selects a tab of the station screen and returns its page. */
    static View page(st_all_frame st, int tab, Class<? extends Fragment> type) {
        ((TabLayout) st.findViewById(R.id.tabs)).getTabAt(tab).select();
        View[] v = new View[1];
        AppDriver.waitUntil(() -> (v[0] = st.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .filter(Fragment::isResumed).map(Fragment::getView).findFirst().orElse(null)) != null, 5000);
        AppDriver.idle(2000);
        return v[0];
    }

    /** A tap on a service of the home tab's grid (its pages of eight). */
    static void homeService(Main_2021Activity main, String name) {
        assertTrue(AppDriver.waitUntil(() -> tapService(main.getWindow().getDecorView(), name), 5000));
        AppDriver.idle(300);
    }

    static boolean tapService(View v, String name) {
        if (v instanceof GridView) {
            GridView grid = (GridView) v;
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (AppDriver.findByText(item, name) != null) return grid.performItemClick(item, i, i) || true;
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (tapService(((ViewGroup) v).getChildAt(i), name)) return true;
        return false;
    }

    static List<Marker> markers(FragmentActivity a, int mapId) {
        AppDriver.idle(500);
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(mapId)).getMap().getMarkers();
    }

    @Test
    public void stationInformationShowsTrainsCarLoadExitsFacilitiesLockersTimetableAndCarGuide() {
        st_all_frame st = openStation("051");
        assertEquals("台北車站", st.getStationName().trim());
        TableLayout trains = st.findViewById(R.id.time_list);
        assertTrue(AppDriver.waitUntil(() -> trains.getChildCount() > 0, 10000));
        View icon = null;
        for (int i = 0; i < trains.getChildCount() && icon == null; i++)
            if (trains.getChildAt(i).findViewById(R.id.car_crowding_degree).getVisibility() == View.VISIBLE)
                icon = trains.getChildAt(i).findViewById(R.id.car_crowding_degree);
        icon.performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_CW) != null, 10000));
        ListView load = ShadowDialog.getLatestDialog().findViewById(R.id.lv_CW);
        View cars = load.getAdapter().getView(0, null, load);
        assertTrue(cars.findViewById(R.id.iv_cw6).getContentDescription().toString().startsWith("第6 車廂"));
        ShadowDialog.getLatestDialog().dismiss();

        List<String> texts = AppDriver.visibleTexts(st.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("出口5") || t.contains("出口 5")));
        assertEquals("近出口1", ((TextView) st.findViewById(R.id.txtMisc1)).getText().toString());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(st.findViewById(R.id.miscellaneous_list)).stream()
                .anyMatch(t -> t.startsWith("位置:B1 東二門旁\n總數:20(大)、60(小)")), 10000));

        st.findViewById(R.id.tv_PDF).performClick();
        Intent pdf = shadowOf(st).getNextStartedActivity();
        assertEquals("https://web.metro.taipei/img/ALL/TTPDF/051.pdf?v=" + new SimpleDateFormat("yyyyMMdd").format(new Date()),
                pdf.getDataString());

        View guide = page(st, 2, TabLayout_Car_Info.class);
        ListView carRows = guide.findViewById(R.id.list);
        assertEquals(6, carRows.getAdapter().getCount());
        assertTrue(carRows.getAdapter().getView(0, null, carRows).getContentDescription().toString().startsWith("第1車廂,出口M1,"));
        assertTrue(((TextView) guide.findViewById(R.id.tv_car_open)).getText().toString().endsWith("側開門"));
    }

    @Test
    public void transferInformationShowsBusesParkingAndBikeRules() {
        st_all_frame st = openStation("071");
        View transfer = page(st, 1, TabLayout_Transfer_Info.class);
        TextView park = transfer.findViewById(R.id.ItemContent1);
        assertTrue(AppDriver.waitUntil(() -> park.getText().toString().startsWith("車位200 / 剩餘"), 10000));
        transfer.findViewById(R.id.ItemImage2).performClick();
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("每小時30元\n當日轉乘捷運享優惠"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("平日10-16時、22時至營運結束及假日全天\n開放自行車進出", ((TextView) transfer.findViewById(R.id.ItemContentBike5)).getText().toString());

        ListView buses = transfer.findViewById(R.id.listBus);
        assertTrue(AppDriver.waitUntil(() -> buses.getAdapter() != null, 10000));
        View first = buses.getAdapter().getView(0, null, buses);
        assertEquals("紅26", ((TextView) first.findViewById(R.id.ItemTitle)).getText().toString());
        buses.performItemClick(first, 0, 0);
        assertEquals("https://pda.5284.gov.taipei/MQS/route.jsp?rid=10911", shadowOf(st).getNextStartedActivity().getDataString());
    }

    @Test
    public void ubikeStationsNearTheStationShowAsMarkersWithBikesAndDocks() {
        st_all_frame st = openStation("051");
        page(st, 1, TabLayout_Transfer_Info.class).findViewById(R.id.cl_ubike2).performClick();
        UBikeActivity bikes = (UBikeActivity) AppDriver.follow(st);
        List<Marker> marks = markers(bikes, R.id.gm_fragment);
        assertEquals(2, marks.size());
        Marker exit = marks.get(1);
        assertEquals("捷運台北車站(M8出口)", exit.getTitle());
        Matcher m = Pattern.compile("可借車輛: (\\d+),可停空位: (\\d+)").matcher(exit.getSnippet());
        assertTrue(m.matches());
        assertEquals(60, Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)));
        assertTrue(exit.isInfoWindowShown());
    }

    @Test
    public void exitsAndCityParkingShowOnTheMapAtTheirCoordinates() {
        st_all_frame st = openStation("051");
        TableLayout exits = st.findViewById(R.id.out_list);
        exits.getChildAt(2).performClick();
        ST_gmap exitMap = (ST_gmap) AppDriver.follow(st);
        List<Marker> pins = markers(exitMap, R.id.ST_map1);
        assertEquals(5, pins.stream().filter(p -> p.getTitle().matches("\\d")).map(Marker::getTitle).distinct().count());
        Marker third = pins.stream().filter(p -> p.getTitle().equals("3")).reduce((a, b) -> b).get();
        assertTrue(third.isInfoWindowShown());
        Marker named = pins.stream().filter(p -> p.getTitle().equals("捷運台北車站-inout")).findFirst().get();
        assertEquals(third.getPosition().latitude, named.getPosition().latitude, 1e-9);
        assertEquals(third.getPosition().longitude, named.getPosition().longitude, 1e-9);

        View transfer = page(st, 1, TabLayout_Transfer_Info.class);
        assertTrue(AppDriver.waitUntil(() -> "鄰近共 2 個停車場".equals(((TextView) transfer.findViewById(R.id.CityPark)).getText().toString()), 10000));
        transfer.findViewById(R.id.cityparklayout).performClick();
        Marker lot = markers((ST_gmap) AppDriver.follow(st), R.id.ST_map1).get(0);
        assertEquals("台北車站轉乘停車場", lot.getTitle());
        assertEquals(25.0466, lot.getPosition().latitude, 1e-4);
        assertEquals(121.5174, lot.getPosition().longitude, 1e-4);
        assertTrue(lot.getSnippet(), lot.getSnippet().matches("共：420 車位, 剩餘：\\d+ 車位"));
    }

    @Test
    public void exitGuidePageOpensTheStationsExitUrl() {
        st_all_frame st = openStation("051");
        View exits = page(st, 3, TabLayout_ExitView.class);
        assertEquals("https://web.metro.taipei/exitwebpage/051/app", shadowOf((WebView) exits.findViewById(R.id.webview)).getLastLoadedUrl());

        Main_2021Activity main = AppDriver.startMain();
        homeService(main, "票價查詢");
        Main_2021Activity fares = (Main_2021Activity) AppDriver.follow(main);
        MapImageView map[] = new MapImageView[1];
        assertTrue(AppDriver.waitUntil(() -> (map[0] = find(fares.findViewById(R.id.fl_fg), MapImageView.class)) != null && map[0].getImageWidth() > 0, 5000));
        fares.findViewById(R.id.bicycle).performClick();
        tapStation(map[0], "051");
        Activity exitView = AppDriver.follow(fares);
        assertEquals("https://web.transit.example/exitwebpage/051/app", shadowOf((WebView) exitView.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

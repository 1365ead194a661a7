/*
 * Robolectric tests that drive the app's trip features through its real activities and fragments
 * on a fixed small-phone screen, with a stub server answering timetable and weather requests. Each
 * test starts the home activity through AppDriver and opens either the route-map tab or a service
 * by its label. It then acts on views by click, touch event or reflection, and follows the
 * activity that a click starts. Private helpers do four jobs: find the resumed fragment of a type,
 * read private fields such as mapView and stationCounts by reflection, tap a station at its drawn
 * position, and pick stations in the search dialog. Route map 2.0 keeps its weather in a static
 * map shared across tests, so tests that depend on it either clear it first or wait until it holds
 * 119 entries.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.MapImageView;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2021;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022;
import tw.com.callanex.isf.fragment.TabLayoutTripPlanMapFragment;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.ticket.TranInfoFrag;
import tw.com.callanex.isf.ticket.TripPlanning;
import tw.com.callanex.isf.tripplanmap.TripPlanActivity;

/**
 * Trips from the start: plan a trip on the route-map tab (online and offline), fares and travel
 * times on a map with their table, route map 2.0 with its styles, languages and station weather.
 * Songshan Airport (007, BR13) to Tamsui (071, R28) changes twice; the station database gives its
 * fare (55, concession 22), ride time (56 min) and first and last trains.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class TripJobsTest {

    @Test
    public void planTripBetweenTwoLines() throws Exception {
        // The stub server answers the timetable request that fills the route list. Pinning its
        // clock makes the plan's departure the day's first train, which the two 06:16 checks rely
        // on.
        StubServer.ensureRunning();
        StubServer.state("clock", "at", "05:00");   // before the first trains
        Main_2021Activity main = AppDriver.startMain();
        main.findViewById(R.id.bm_map).performClick();
        // fragment() polls up to 5 s for a resumed TabLayoutTripPlanMapFragment, so the tab click
        // has taken effect before its views are read.
        View map = fragment(main, TabLayoutTripPlanMapFragment.class).requireView();
        pick(map.findViewById(R.id.start_et), "BL07 板橋");
        pick(map.findViewById(R.id.end_et), "R06 大安森林公園");
        map.findViewById(R.id.trip_planning_bt).performClick();

        // The network is left up here, so the check below expects the online planner,
        // TripPlanActivity. The offline test gets TripPlanning for the same button instead.
        Activity plan = AppDriver.follow(main);
        assertTrue(plan instanceof TripPlanActivity);
        // These are the station-database values for BL07 to R06: fare 30, concession 12, 25
        // minutes, first train 06:16 and last train 00:04.
        assertEquals("30", text(plan, R.id.fullprice));
        assertEquals("12", text(plan, R.id.discountprice));
        assertEquals("25", text(plan, R.id.trantime));
        assertEquals("06:16", text(plan, R.id.first1));
        assertEquals("00:04", text(plan, R.id.last1));
        // the route list comes from the timetable service: board the first train, change inside 台北車站 (no walk), alight
        ExpandableListView routes = plan.findViewById(R.id.expandable_list);
        // The adapter is set only once the timetable reply has arrived, so the test polls for it
        // for up to 10 s instead of reading it straight away.
        assertTrue(AppDriver.waitUntil(() -> routes.getExpandableListAdapter() != null, 10000));
        ExpandableListAdapter groups = routes.getExpandableListAdapter();
        String[] stops = {"板橋站", "台北車站", "大安森林公園站"};
        // There are three groups: origin, the change at 台北車站 and the destination. The loop checks
        // each group's first visible text and that none of its texts starts with a walking step.
        assertEquals(stops.length, groups.getGroupCount());
        for (int g = 0; g < stops.length; g++) {
            List<String> row = AppDriver.visibleTexts(groups.getGroupView(g, false, null, routes));
            assertEquals(stops[g], row.get(0));
            assertTrue(row.toString(), row.stream().noneMatch(t -> t.startsWith("步行")));
        }
        // Group 0's tv_time is the boarding time, which must match the first-train time shown
        // above.
        TextView departure = groups.getGroupView(0, false, null, routes).findViewById(R.id.tv_time);
        assertEquals("06:16", departure.getText().toString());
        // The clock state is sent again with no time. The looper then idles so the layout checks
        // below see settled views.
        StubServer.state("clock");
        AppDriver.idle(100);
        // Each of these views, and the first route row, must lie inside the visible 360x740dp
        // screen.
        for (int id : new int[]{R.id.iv_back, R.id.fullprice, R.id.discountprice, R.id.trantime, R.id.last1, R.id.expandable_list})
            AppDriver.assertOnScreen(plan.findViewById(id));
        AppDriver.assertOnScreen(routes.getChildAt(0));
    }

    @Test
    public void planTripRefusesMissingOrSameStationsAndPlansOffline() {
        Main_2021Activity main = AppDriver.startMain();
        main.findViewById(R.id.bm_map).performClick();
        View map = fragment(main, TabLayoutTripPlanMapFragment.class).requireView();
        View go = map.findViewById(R.id.trip_planning_bt);
        // With only the start picked, the first click raises the "fill start or end" toast. Then
        // the same station is picked as the end, and the second click raises the "reselect" toast.
        pick(map.findViewById(R.id.start_et), "BR13 松山機場");
        go.performClick();
        assertEquals("請填 起點 或 訖點....", ShadowToast.getTextOfLatestToast());
        pick(map.findViewById(R.id.end_et), "BR13 松山機場");
        go.performClick();
        assertEquals("請重選 起點 或 訖點", ShadowToast.getTextOfLatestToast());
        // Neither refused click may start an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Clearing the active network makes the device look offline, so the same button opens the
        // offline TripPlanning screen.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(map.findViewById(R.id.end_et), "R28 淡水");
        go.performClick();
        Activity plan = AppDriver.follow(main);
        assertTrue(plan instanceof TripPlanning);
        List<String> seen = AppDriver.visibleTexts(plan.getWindow().getDecorView());
        // These are the station-database figures for 007 to 071: 55 and 22 yuan, first train
        // 06:25, last transfer 23:48 and 56 minutes of travel.
        assertTrue(seen.toString(), seen.containsAll(List.of("松山機場", "淡水", "55元", "22元", "06:25", "23:48", "行駛時間 ：56分")));
        assertTrue(seen.toString(), seen.contains("轉乘淡水信義線\n（往淡水）"));
        for (int id : new int[]{R.id.iv_back, R.id.fullprice, R.id.priceinfo}) AppDriver.assertOnScreen(plan.findViewById(id));
        ViewGroup steps = plan.findViewById(R.id.routecontent);
        View last = steps.getChildAt(steps.getChildCount() - 1);
        // The immediate flag asks the parents to scroll the whole last step into view at once, so
        // assertOnScreen sees it without waiting for an animation.
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);   // the screen scrolls to the last step
        AppDriver.assertOnScreen(last);
    }

    @Test
    public void stationSearchFindsAStationByItsCodeInCapitals() {
        Main_2021Activity main = AppDriver.startMain();
        main.findViewById(R.id.bm_map).performClick();
        TextView start = fragment(main, TabLayoutTripPlanMapFragment.class).requireView().findViewById(R.id.start_et);
        // A single ACTION_DOWN, with equal down and event times, is what the test relies on to
        // open the search dialog; no ACTION_UP is sent.
        long t = SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.filter_et)).setText("BL07");
        ListView found = search.findViewById(R.id.station_list);
        // Filtering does not update the list at once, so the count is polled for up to 3 s.
        assertTrue(AppDriver.waitUntil(() -> found.getAdapter().getCount() == 1, 3000));
        // The list item is HTML that colours the matched code. Clicking it writes the plain "code
        // name" text into the field.
        assertEquals("<font color=\"#03A9F4\">BL07</font> 板橋", found.getAdapter().getItem(0));
        found.performItemClick(null, 0, 0);
        assertEquals("BL07 板橋", start.getText().toString());
    }

    @Test
    public void faresOnMapThenFareAndRouteTable() throws Exception {
        // openService opens the service by its label, and the result is cast back to the home
        // activity that hosts the map fragment.
        Main_2021Activity main = (Main_2021Activity) AppDriver.openService(AppDriver.startMain(), "票價查詢");
        TabLayoutMapFragment2021 map = fragment(main, TabLayoutMapFragment2021.class);
        AppDriver.assertOnScreen((View) field(map, "mapView"));
        AppDriver.assertOnScreen(map.requireView().findViewById(R.id.trans));
        // Tapping 007 makes it the origin. stationCounts then holds a fare per station: 55 at 071
        // and 20 at the origin itself.
        tapStation(map, "007");
        assertEquals(Integer.valueOf(55), countAt(map, "071"));
        assertEquals(Integer.valueOf(20), countAt(map, "007"));

        // 起訖站 switches to origin-and-destination mode, with the first tapped station kept as the
        // origin. Tapping 071 as the destination then opens TranInfoFrag.
        AppDriver.findByText(map.requireView(), "起訖站").performClick();
        assertTrue(AppDriver.visibleTexts(map.requireView()).contains("起站：松山機場"));
        tapStation(map, "071");
        Activity table = AppDriver.follow(main);
        assertTrue(table instanceof TranInfoFrag);
        List<String> seen = AppDriver.visibleTexts(table.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(List.of("55元", "22元", "行駛時間 ：56分", "06:25", "最後轉乘時間", "23:48")));
        // For this pair the table lists the change onto 松山新店線 toward 新店.
        assertTrue(seen.toString(), seen.contains("轉乘松山新店線\n（往新店）"));
        AppDriver.assertOnScreen(table.findViewById(R.id.imageButton1));
        AppDriver.assertOnScreen(table.findViewById(R.id.imageButton2));
        // imageButton1 starts an intent with action ToHome and finishes the table activity.
        table.findViewById(R.id.imageButton1).performClick();
        assertEquals("ToHome", AppDriver.nextStarted(table).getAction());
        assertTrue(table.isFinishing());
    }

    @Test
    public void travelTimesOnMap() throws Exception {
        // 旅程時間 opens the same map fragment as the fare service, but its counts are minutes: 56 to
        // 071 and 0 at the origin.
        Main_2021Activity main = (Main_2021Activity) AppDriver.openService(AppDriver.startMain(), "旅程時間");
        TabLayoutMapFragment2021 map = fragment(main, TabLayoutMapFragment2021.class);
        assertTrue(AppDriver.visibleTexts(map.requireView()).contains("旅程時間"));
        AppDriver.assertOnScreen((View) field(map, "mapView"));
        tapStation(map, "007");
        assertEquals(Integer.valueOf(56), countAt(map, "071"));
        assertEquals(Integer.valueOf(0), countAt(map, "007"));
    }

    @Test
    public void travelTimesMapThenStationModeShowsItsPrompt() throws Exception {
        Main_2021Activity main = (Main_2021Activity) AppDriver.openService(AppDriver.startMain(), "旅程時間");
        TabLayoutMapFragment2021 map = fragment(main, TabLayoutMapFragment2021.class);
        // The station-mode button replaces the map title with the 請點選車站 prompt.
        map.requireView().findViewById(R.id.station).performClick();
        assertTrue(AppDriver.visibleTexts(map.requireView()).contains("請點選車站"));
    }

    @Test
    public void routeMap20StylesLanguagesAndWeather() throws Exception {
        Main_2021Activity main = (Main_2021Activity) AppDriver.openService(AppDriver.startMain(), "捷運路線2.0");
        TabLayoutMapFragment2022 map = fragment(main, TabLayoutMapFragment2022.class);
        View root = map.requireView();
        // After the previous-page button, the looper idles so the button layout is measured before
        // the on-screen checks.
        root.findViewById(R.id.btn_page_previous).performClick();
        AppDriver.idle(100);
        for (int id : new int[]{R.id.iv_back, R.id.bt_map_language, R.id.bt_map_price}) AppDriver.assertOnScreen(root.findViewById(id));
        AppDriver.assertOnScreen((View) field(map, "mapView"));
        assertEquals("the sub-menus open on a long tap", View.GONE, root.findViewById(R.id.ll_style_list).getVisibility());
        tapStation(map, "007");
        assertEquals(Integer.valueOf(55), countAt(map, "071"));

        // Each click on the price button moves one style further, so three clicks from full fare
        // reach weather.
        for (int i = 0; i < 3; i++) root.findViewById(R.id.bt_map_price).performClick();   // full -> old -> time -> weather
        // weatherData is a static map filled when the weather reply arrives. The wait passes once
        // it holds all 119 entries.
        assertTrue(AppDriver.waitUntil(() -> TabLayoutMapFragment2022.weatherData.size() == 119, 10000));
        tapStation(map, "007");
        JSONObject weather = TabLayoutMapFragment2022.weatherData.get("007");
        // The icon name must be one of the three prefixes the reply may carry, followed by
        // lowercase letters.
        assertTrue(weather.getString("img").matches("(day|night|nigjt)_[a-z]+"));
        // Temperature and rain chance are read from the stored reply, so the title checks do not
        // depend on fixed weather values.
        String temp = weather.getString("temp"), rain = weather.getString("pop6h");
        assertEquals("松山機場\n溫度 " + temp + "°C\n降雨機率 " + rain + "%", text(root, R.id.tv_title_map_main_2));

        // The tap is repeated after the switch, so the title is rebuilt in English with the same
        // temperature and rain values.
        root.findViewById(R.id.bt_map_language).performClick();   // cn -> en
        tapStation(map, "007");
        assertEquals("Songshan Airport\nTemperature " + temp + "°C\nProbability of precipitation " + rain + "%", text(root, R.id.tv_title_map_main_2));
        // Language and style are stored in ROUTEMAP20LASTSETTING, and the later tests show the map
        // reading them back when it reopens.
        assertEquals("en", main.getSharedPreferences("ROUTEMAP20LASTSETTING", Context.MODE_PRIVATE).getString("language", ""));
        assertEquals("weather", main.getSharedPreferences("ROUTEMAP20LASTSETTING", Context.MODE_PRIVATE).getString("style", ""));
    }

    @Test
    public void routeMap20ReopensInTheFullFareStylePickedFromItsListAfterWeather() throws Exception {
        Main_2021Activity home = AppDriver.startMain();
        View root = fragment((Main_2021Activity) AppDriver.openService(home, "捷運路線2.0"), TabLayoutMapFragment2022.class).requireView();
        for (int i = 0; i < 3; i++) root.findViewById(R.id.bt_map_price).performClick();   // full -> old -> time -> weather
        // A long tap opens the style list, and its money button picks the full-fare style straight
        // from weather.
        root.findViewById(R.id.bt_map_price).performLongClick();
        root.findViewById(R.id.sub_bt_map_style_money).performClick();
        root = fragment((Main_2021Activity) AppDriver.openService(home, "捷運路線2.0"), TabLayoutMapFragment2022.class).requireView();
        assertEquals("全票票價\n請點選車站", text(root, R.id.tv_title_map_main_2));
        // The source line is INVISIBLE rather than GONE once the style leaves weather.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_source_info).getVisibility());
    }

    @Test
    public void routeMap20ComesBackInTheStyleAndLanguageLastChosen() throws Exception {
        Activity opened = AppDriver.openService(AppDriver.startMain(), "捷運路線2.0");
        // A second home activity is built from the opened activity's intent under a controller, so
        // the test can drive its lifecycle by hand.
        ActivityController<Main_2021Activity> main = Robolectric.buildActivity(Main_2021Activity.class, opened.getIntent()).setup();
        View root = fragment(main.get(), TabLayoutMapFragment2022.class).requireView();
        root.findViewById(R.id.bt_map_price).performClick();      // full -> old
        root.findViewById(R.id.bt_map_language).performClick();   // cn -> en
        main.pause().stop().restart().start().resume();   // a page opened over the map and closed again
        // After the full stop-and-resume cycle, the title still shows the concession style in
        // English, the last style and language picked.
        assertEquals("Senior, Charity Concession Tickets\nPlease click on the station", text(root, R.id.tv_title_map_main_2));
    }

    @Test
    public void routeMap20StationTheWeatherLeftOutShowsItsNameAndSource() throws Exception {
        TabLayoutMapFragment2022 map = fragment((Main_2021Activity) AppDriver.openService(AppDriver.startMain(), "捷運路線2.0"), TabLayoutMapFragment2022.class);
        View root = map.requireView();
        for (int i = 0; i < 3; i++) root.findViewById(R.id.bt_map_price).performClick();   // full -> old -> time -> weather
        assertTrue(AppDriver.waitUntil(() -> TabLayoutMapFragment2022.weatherData.size() == 119, 10000));
        // The removed entry is restored at 256. Tapping the source info with no station chosen
        // shows only the source line.
        JSONObject taipei = TabLayoutMapFragment2022.weatherData.remove("051");   // a weather reply without this station
        root.findViewById(R.id.tv_source_info).performClick();   // no station chosen yet
        assertEquals("資料來源\n中央氣象署(每小時更新)\n", text(root, R.id.tv_title_map_main_3));
        TabLayoutMapFragment2022.weatherData.put("051", taipei);   // a tap without 051 loads the weather again
        // Without 007's entry, the tapped station's title falls back to its bare name, and the
        // source info still shows the same line.
        TabLayoutMapFragment2022.weatherData.remove("007");   // a weather reply without this one
        tapStation(map, "007");
        assertEquals("松山機場", text(root, R.id.tv_title_map_main_2));
        root.findViewById(R.id.tv_source_info).performClick();
        assertEquals("資料來源\n中央氣象署(每小時更新)\n", text(root, R.id.tv_title_map_main_3));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the weather icons are read from the map's pixels
    public void routeMap20OpenedInTheWeatherStyleDrawsTheWeatherWhenItArrives() throws Exception {
        Main_2021Activity home = AppDriver.startMain();
        // Saving the weather style with funType 9 before the service opens makes the fragment
        // start in weather style.
        home.getSharedPreferences("ROUTEMAP20LASTSETTING", Context.MODE_PRIVATE).edit()
                .putString("style", "weather").putInt("funType", 9).commit();   // the style chosen when the app last ran
        // With the cache empty, the fragment has to fetch the weather itself after opening. The
        // idle then lets it redraw the map.
        noWeatherYet();
        TabLayoutMapFragment2022 map = fragment((Main_2021Activity) AppDriver.openService(home, "捷運路線2.0"), TabLayoutMapFragment2022.class);
        assertTrue(AppDriver.waitUntil(() -> TabLayoutMapFragment2022.weatherData.size() == 119, 10000));
        AppDriver.idle(300);
        // The plain map is decoded unscaled in RGB_565. sameAs compares size, config and pixels,
        // so the check passes when the shown bitmap differs from this plain decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap plain = BitmapFactory.decodeResource(home.getResources(), R.mipmap.route_map_cn, options);
        Bitmap shown = ((BitmapDrawable) ((MapImageView) field(map, "mapView")).getDrawable()).getBitmap();
        assertFalse("the map shows the weather icons", shown.sameAs(plain));
    }

    /** Route map 2.0 as this run first opens it: no weather loaded yet. */
    private static void noWeatherYet() {
        // weatherData can be null here, so it is checked before clearing; clear leaves the same
        // map object in place.
        if (TabLayoutMapFragment2022.weatherData != null) TabLayoutMapFragment2022.weatherData.clear();
    }

    @Test
    public void routeMap20StationTappedAfterTheWeatherFailedToLoadShowsItsWeather() throws Exception {
        Main_2021Activity home = AppDriver.startMain();
        noWeatherYet();
        // connectionsTo returns the ProxySelector in use before it. The finally block restores it,
        // so later requests can connect even if the wait fails.
        ProxySelector direct = AppDriver.connectionsTo(9);   // the network is down as the map opens
        TabLayoutMapFragment2022 map;
        try {
            map = fragment((Main_2021Activity) AppDriver.openService(home, "捷運路線2.0"), TabLayoutMapFragment2022.class);
            // The wait ends when the latest dialog shows the no-data text raised by the failed
            // weather request.
            assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暫無資料，請稍後再試"), 10000));   // its weather failed
        } finally {
            ProxySelector.setDefault(direct);   // and back
        }
        View root = map.requireView();
        for (int i = 0; i < 3; i++) root.findViewById(R.id.bt_map_price).performClick();   // full -> old -> time -> weather
        tapStation(map, "007");
        // The result of this wait is not asserted. The second tap and the temperature check in the
        // title decide the test.
        AppDriver.waitUntil(() -> TabLayoutMapFragment2022.weatherData.size() == 119, 10000);
        tapStation(map, "007");
        String weather = text(root, R.id.tv_title_map_main_2);
        assertTrue(weather, weather.contains("\n溫度 "));
    }

    /** Touches a start or end field, then taps the station in the search dialog it opens. */
    private static void pick(TextView field, String station) {
        // The touch opens the station search dialog. The idle lets it lay out, so the width check
        // compares measured sizes.
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog search = ShadowDialog.getLatestDialog();
        AppDriver.idle(100);
        View input = search.findViewById(R.id.filter_et);
        AppDriver.assertOnScreen(input);
        assertTrue("the search field spans the dialog", input.getWidth() > input.getRootView().getWidth() / 2);
        ListView list = search.findViewById(R.id.station_list);
        // Items are compared to the label by exact toString. The first match is clicked by
        // position, and an AssertionError is thrown if no item matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(station)) {
                list.performItemClick(null, i, i);
                AppDriver.idle(100);
                return;
            }
        throw new AssertionError("no " + station + " in the search list");
    }


    /** A tap on the map view at the station's point, placed the way the map draws its markers. */
    private static void tapStation(Fragment map, String id) throws Exception {
        MapImageView view = (MapImageView) field(map, "mapView");
        // Route map 2.0 places its stations from stationlocation_v3; the other map fragments use
        // stationlocation_v2.
        int array = map instanceof TabLayoutMapFragment2022 ? R.array.stationlocation_v3 : R.array.stationlocation_v2;
        AppDriver.tapStation(view, array, id);
    }

    /** The number the map draws beside a station (fare or minutes from the tapped origin). */
    private static Integer countAt(Fragment map, String id) throws Exception {
        // stationCounts is keyed by Station objects. The value of the first key with a matching id
        // is returned, or null if there is none, so assertEquals against an Integer reports a
        // missing station.
        for (Map.Entry<?, ?> e : ((Map<?, ?>) field(map, "stationCounts")).entrySet())
            if (((Station) e.getKey()).id.equals(id)) return (Integer) e.getValue();
        return null;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared by the object's own runtime class, not
        // inherited ones. A wrong name throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String text(Activity a, int id) {
        // A view that is not a TextView throws ClassCastException; an id the activity lacks makes
        // the cast value null and getText throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        // Same read as the activity overload, but the id is looked up under the given view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // The one-element array lets the lambda keep the match. If none is found within 5 s, the
        // result is null, and the caller fails on requireView.
        Fragment[] found = new Fragment[1];
        AppDriver.waitUntil(() -> (found[0] = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isResumed()).findFirst().orElse(null)) != null, 5000);
        return type.cast(found[0]);
    }
}

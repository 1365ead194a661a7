/*
 * Robolectric tests that drive the app's station screens, transfer and bike pages, maps, exit
 * guide and alight reminder through AppDriver, then check the texts, dialogs, intents, map markers
 * and notifications they produce. Setup pins the StubServer clock and clears the beacon library's
 * singleton. Teardown undoes whatever network helper a test used: it restores the saved
 * ProxySelector, closes the local proxy socket and relaxes StrictMode. Static helpers reach
 * screens as a user would, by tapping the route map, the fares map, the home grid or a tab. They
 * also swap the default ProxySelector to give the app a device-like, stalled or error-answering
 * network, and move the shadow GPS fix while waiting for notifications or progress-log lines.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.StrictMode;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util.MapImageView;
import dalvik.system.BlockGuard;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.ST_bus;
import tw.com.callanex.isf.ST_gmap;
import tw.com.callanex.isf.ST_info3;
import tw.com.callanex.isf.ST_info6;
import tw.com.callanex.isf.ST_last;
import tw.com.callanex.isf.ST_park;
import tw.com.callanex.isf.fragment.TabLayout_Car_Info;
import tw.com.callanex.isf.fragment.TabLayout_Car_Info_df;
import tw.com.callanex.isf.fragment.TabLayout_ExitView;
import tw.com.callanex.isf.fragment.TabLayout_Transfer_Info;
import tw.com.callanex.isf.fragment.TabLayout_Transfer_Info_df;
import tw.com.callanex.isf.lbs.StationNotificationActivity;
import tw.com.callanex.isf.lbs.StationNotificationService;
import tw.com.callanex.isf.st_all_frame;
import tw.com.callanex.isf.st_frame;
import tw.com.callanex.isf.ubike.UBikeActivity;

/** Station information, transfer information, bikes, maps, exits and the alight reminder (issue 16, jobs 5-10). */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {

    /** The stub server's trains run as at 10:00, so next trains and car loads do not depend on when the tests run. */
    @Before
    public void trainsRunning() throws Exception {
        // The clock is pinned only after the server is running, and it is pinned before any screen
        // starts, so every screen a test opens reads the same 10:00 schedule.
        StubServer.ensureRunning();
        StubServer.state("clock", "at", "10:00");
        // each test is a fresh process: the beacon library's singleton must not keep the last test's application bound
        ReflectionHelpers.setStaticField(BeaconManager.class, "sInstance", null);
    }

    /**
     * Teardown order matters: the proxy selector and the proxy socket come back first, then the
     * thread policy is relaxed, and only then does the server's clock key get reset. Each step
     * runs only if its helper was used, so tests that touched none of them pass straight through.
     */
    @After
    public void realClock() throws Exception {
        // A null direct means no helper replaced the default selector in this test. Clearing it
        // afterwards keeps the next test from restoring a selector that belongs to this one.
        if (direct != null) ProxySelector.setDefault(direct);
        direct = null;
        // Closing the listening socket makes the holder thread's accept() throw. The empty catch
        // swallows that, and the loop's isClosed() test then ends the thread. A thread caught in
        // its 20 s sleep finishes the sleep first and then exits the same way.
        if (stalled != null) stalled.close();
        stalled = null;
        // LAX drops the death-on-network penalty set by networkAsOnADevice, so main-thread network
        // use in later tests is not fatal.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        StubServer.state("clock");
    }

    /**
     * The selector that teardown makes the default again. networkAsOnADevice stores the previous
     * default here, and networkAnswering stores what AppDriver.connectionsTo returns.
     */
    static ProxySelector direct;

    /** The main thread as on a device: the platform's policy for apps dies on network there, and each connection asks it first, as a device's sockets do. */
    static void networkAsOnADevice() {
        // The policy applies only to the calling thread, which is the test's main thread.
        // Background threads keep their own policy, so only network use on the main thread is
        // penalised.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeathOnNetwork().build());
        // Captured before the swap: the wrapper below delegates each lookup to it, and teardown
        // puts it back.
        direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Sockets on the JVM never consult BlockGuard, so each proxy lookup reports itself
                // as network use. Under the death policy that throws on the main thread, just as a
                // device would; other threads go on to the saved selector.
                BlockGuard.getThreadPolicy().onNetwork();
                return direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                // Failures are passed on unchanged, so only select() carries the main-thread
                // check.
                direct.connectFailed(uri, sa, e);
            }
        });
    }

    /**
     * The local proxy's listening socket, kept in a static field so teardown can close it and end
     * the holder thread.
     */
    static ServerSocket stalled;

    /** A network that takes each request and never answers: every connection goes to a local proxy that holds it 20 s in silence. */
    static void stalledNetwork() throws IOException {
        // A null page selects the silent branch of networkAnswering.
        networkAnswering(null);
    }

    /** Every connection goes to a local proxy that reads the request and answers it with {@code page} as an HTML page, or without a page holds it 20 s in silence. */
    static void networkAnswering(String page) throws IOException {
        // Port 0 lets the system choose a free port. The socket is kept both in the static field,
        // for teardown, and in the local that the holder thread captures.
        ServerSocket server = stalled = new ServerSocket(0);
        // The holder serves one connection at a time. In silent mode, any other connection waits
        // in the backlog while one is held 20 s, so no request gets an answer.
        Thread holder = new Thread(() -> {
            while (!server.isClosed())
                try (Socket held = server.accept()) {
                    // The 20 s hold is longer than the 15 s bound in openOnAStalledNetwork, so a
                    // screen launch that waited on a reply could not pass that bound.
                    if (page == null) Thread.sleep(20000);
                    else {
                        String head = "";
                        // Reads the request byte by byte until the blank line that ends the
                        // headers, or until end of stream. For "GET / HTTP/1.1\r\nHost: x\r\n\r\n"
                        // it stops right after the final \n, leaving any body unread.
                        for (int c; !head.endsWith("\r\n\r\n") && (c = held.getInputStream().read()) >= 0; ) head += (char) c;
                        // The case-insensitive match accepts both "Content-Length: 12" and
                        // "content-length:12". With no such header, the body length is taken as 0.
                        Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                        // Drains the body before answering, so the client has finished sending
                        // when the reply arrives. For "Content-Length: 12" this reads exactly 12
                        // bytes.
                        held.getInputStream().readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
                        // Content-Length counts the page's characters, so it matches the bytes
                        // written only for a page of one-byte characters, like the ASCII error
                        // page the tests pass. Connection: close, together with the
                        // try-with-resources, ends each exchange after one reply.
                        held.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + page.length()
                                + "\r\nConnection: close\r\n\r\n" + page).getBytes());
                    }
                } catch (Exception e) {
                }
        });
        // A daemon thread does not keep the JVM alive while it sleeps on a held connection.
        holder.setDaemon(true);
        holder.start();
        // Routes the app's connections to this proxy's port and records the returned selector for
        // teardown.
        direct = AppDriver.connectionsTo(server.getLocalPort());
    }

    /** Opens a station screen of 台北車站 on a stalled network; it must be open within 15 s. */
    static Activity openOnAStalledNetwork(Class<? extends Activity> screen) throws IOException {
        // The main screen starts while the network still answers, so only the station screen's
        // launch meets the stalled proxy.
        Main_2021Activity main = AppDriver.startMain();
        stalledNetwork();
        // Only the launch is timed, not the main screen's start or the stalling setup.
        long start = System.currentTimeMillis();
        Activity st = AppDriver.launch(new Intent(main, screen).putExtra("Stationid", "051").putExtra("StationName", "台北車站"));
        long waited = System.currentTimeMillis() - start;
        assertTrue("waited " + waited + " ms", waited < 15000);
        return st;
    }

    /**
     * Depth-first, pre-order search: the root itself if it matches, otherwise the first match
     * found in child order, or null. A view that is not a ViewGroup and does not match ends its
     * branch.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }


    /** The route map tab: a tap on the station, then the sheet's station-information button; returns the station screen. */
    static st_all_frame openStation(String stationId) {
        // Starts from a fresh main screen on each call, so a test can open several stations one
        // after another.
        Main_2021Activity main = AppDriver.startMain();
        main.findViewById(R.id.bm_map).performClick();
        // A one-element array lets the waiting lambda store the found map, since a lambda can only
        // capture effectively final locals.
        MapImageView[] map = new MapImageView[1];
        // The map is searched from the root view, not the activity's content. Tapping waits until
        // the map is shown and its image has a width, because a tap position means nothing before
        // then.
        assertTrue(AppDriver.waitUntil(() -> (map[0] = find(main.findViewById(R.id.bm_map).getRootView(), MapImageView.class)) != null
                && map[0].isShown() && map[0].getImageWidth() > 0, 5000));
        // Taps the map at the spot listed for this station id in the station-location array
        // resource.
        AppDriver.tapStation(map[0], R.array.stationlocation_v2, stationId);
        // The sheet's button is looked up from the map's root view, the same tree in which the map
        // was found.
        map[0].getRootView().findViewById(R.id.ib_information_station).performClick();
        // The cast fails the test if the button started any other screen.
        return (st_all_frame) AppDriver.follow(main);
    }

    /** Selects a tab of the station screen and returns its page. */
    static View page(FragmentActivity st, int tab, Class<? extends Fragment> type) {
        ((TabLayout) st.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Same one-element-array trick as in openStation. The fragment must be both resumed and
        // holding a view, so a page built for another tab does not count.
        View[] v = new View[1];
        // The wait's result is not asserted. If no such fragment appears within 5 s, v[0] stays
        // null and the caller's first lookup on it fails instead.
        AppDriver.waitUntil(() -> (v[0] = st.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .filter(Fragment::isResumed).map(Fragment::getView).findFirst().orElse(null)) != null, 5000);
        // Gives the selected page's posted work 2 s of idling before the caller reads its views.
        AppDriver.idle(2000);
        return v[0];
    }

    /** A tap on a service of the home tab's grid (its pages of eight). */
    static void homeService(Main_2021Activity main, String name) {
        // Retried until the tap succeeds, since the grid may have no adapter or items when the
        // screen first appears.
        assertTrue(AppDriver.waitUntil(() -> tapService(main.getWindow().getDecorView(), name), 5000));
        AppDriver.idle(300);
    }

    /** A tap on a station of the fares map, opened from the home tab, in the mode its button chooses; returns the map's screen. */
    static Main_2021Activity tapFaresMapStation(int mode, String code) {
        // Each call starts a fresh main screen and opens the fares map from its home grid.
        Main_2021Activity main = AppDriver.startMain();
        homeService(main, "票價查詢");
        // The fares map is a second Main_2021Activity, started from the first.
        Main_2021Activity fares = (Main_2021Activity) AppDriver.follow(main);
        MapImageView map[] = new MapImageView[1];
        // Unlike the route map, this one is searched inside the fl_fg container and is not
        // required to be shown, only to have an image width.
        assertTrue(AppDriver.waitUntil(() -> (map[0] = find(fares.findViewById(R.id.fl_fg), MapImageView.class)) != null && map[0].getImageWidth() > 0, 5000));
        // The mode button is clicked before the tap, so the tap opens that mode's screen. In these
        // tests R.id.station leads to st_frame and R.id.bicycle to an exit web view.
        fares.findViewById(mode).performClick();
        AppDriver.tapStation(map[0], R.array.stationlocation_v2, code);
        return fares;
    }

    /**
     * For a GridView, builds each adapter item fresh with getView(i, null, grid) and matches it by
     * text. The click uses that built view, with the position doubling as the id. The "|| true"
     * counts a found service as tapped even when no listener reports handling it. Then recurses
     * into children; a GridView is itself a ViewGroup, so its laid-out children are searched as
     * well. Returns true at the first match.
     */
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

    /**
     * Idles 500 ms so posted map work runs, then reads the markers recorded by the map inside the
     * fragment with this id. The cast fails if that id holds no SupportMapFragment.
     */
    static List<Marker> markers(FragmentActivity a, int mapId) {
        AppDriver.idle(500);
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(mapId)).getMap().getMarkers();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void stationInformationShowsTrainsCarLoadExitsFacilitiesLockersTimetableAndCarGuide() {
        // Every later check on this screen depends on the station-information screen, so it is
        // opened once through the route map.
        st_all_frame st = openStation("051");
        assertEquals("台北車站", st.getStationName().trim());
        TableLayout trains = st.findViewById(R.id.time_list);
        assertTrue(AppDriver.waitUntil(() -> trains.getChildCount() > 0, 10000));
        // Picks the first train row whose crowding icon is visible. If no row shows one, icon
        // stays null and the click below fails the test.
        View icon = null;
        for (int i = 0; i < trains.getChildCount() && icon == null; i++)
            if (trains.getChildAt(i).findViewById(R.id.car_crowding_degree).getVisibility() == View.VISIBLE)
                icon = trains.getChildAt(i).findViewById(R.id.car_crowding_degree);
        icon.performClick();
        // Waits for the car-load dialog to contain its list before reading its first row.
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_CW) != null, 10000));
        ListView load = ShadowDialog.getLatestDialog().findViewById(R.id.lv_CW);
        View cars = load.getAdapter().getView(0, null, load);
        assertTrue(cars.findViewById(R.id.iv_cw6).getContentDescription().toString().startsWith("第6 車廂"));
        // Dismissed so later dialog lookups and the window's visible texts no longer include it.
        ShadowDialog.getLatestDialog().dismiss();

        List<String> texts = AppDriver.visibleTexts(st.getWindow().getDecorView());
        // Either spacing of the exit label is accepted.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("出口5") || t.contains("出口 5")));
        assertEquals("近出口1", ((TextView) st.findViewById(R.id.txtMisc1)).getText().toString());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(st.findViewById(R.id.miscellaneous_list)).stream()
                .anyMatch(t -> t.startsWith("位置:B1 東二門旁\n總數:20(大)、60(小)")), 10000));

        // The expected query uses today's date in yyyyMMdd taken from the JVM clock, not the
        // server's pinned 10:00 time.
        st.findViewById(R.id.tv_PDF).performClick();
        Intent pdf = shadowOf(st).getNextStartedActivity();
        assertEquals("https://web.metro.taipei/img/ALL/TTPDF/051.pdf?v=" + new SimpleDateFormat("yyyyMMdd").format(new Date()),
                pdf.getDataString());

        // Tab index 2 is the car guide. Its first row's description opens with car 1 and exit M1.
        View guide = page(st, 2, TabLayout_Car_Info.class);
        ListView carRows = guide.findViewById(R.id.list);
        assertEquals(6, carRows.getAdapter().getCount());
        assertTrue(carRows.getAdapter().getView(0, null, carRows).getContentDescription().toString().startsWith("第1車廂,出口M1,"));
        assertTrue(((TextView) guide.findViewById(R.id.tv_car_open)).getText().toString().endsWith("側開門"));
        // Under the 360x740 dp qualifiers, the first and fourth direction buttons and the list
        // must all fit on screen.
        for (int id : new int[]{R.id.Button01, R.id.Button04, R.id.list}) AppDriver.assertOnScreen(guide.findViewById(id));
        AppDriver.assertOnScreen(st.findViewById(R.id.iv_back));

        // 南港展覽館: both directions can be picked, each with its own cars
        View ends = page(openStation("031"), 2, TabLayout_Car_Info.class);
        ListView endRows = ends.findViewById(R.id.list);
        String[][] to = {{"動物園", "4", "轉程板南線"}, {"頂埔", "6", "轉程文湖線"}};
        for (int i = 0; i < 2; i++) {
            TextView button = ends.findViewById(i == 0 ? R.id.Button01 : R.id.Button02);
            AppDriver.assertOnScreen(button);
            button.performClick();
            assertTrue(button.getContentDescription().toString().startsWith(to[i][0]));
            assertEquals(Integer.parseInt(to[i][1]), endRows.getAdapter().getCount());
            String rows = "";
            // Joins every row's description into one string, so the transfer text may sit in any
            // row.
            for (int r = 0; r < endRows.getAdapter().getCount(); r++) rows += endRows.getAdapter().getView(r, null, endRows).getContentDescription();
            assertTrue(rows, rows.contains(to[i][2]));
        }
        // 古亭: the O line's two services share one direction, so its four directions fit the four buttons
        View trunk = page(openStation("041"), 2, TabLayout_Car_Info.class);
        // All four direction buttons must be on screen.
        for (int id : new int[]{R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04}) AppDriver.assertOnScreen(trunk.findViewById(id));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void transferInformationShowsBusesParkingAndBikeRules() {
        st_all_frame st = openStation("031");
        // Tab index 1 is transfer information.
        View transfer = page(st, 1, TabLayout_Transfer_Info.class);
        TextView park = transfer.findViewById(R.id.ItemContent1);
        assertTrue(AppDriver.waitUntil(() -> park.getText().toString().startsWith("車位500 / 剩餘"), 10000));
        // parseInt of everything after the prefix throws on any non-digit, so the count must be a
        // bare number, and it must not exceed the 500 spaces.
        assertTrue("free spaces within the lot's", Integer.parseInt(park.getText().toString().substring("車位500 / 剩餘".length())) <= 500);
        AppDriver.assertOnScreen(park);
        AppDriver.assertOnScreen(transfer.findViewById(R.id.ItemImage2));
        transfer.findViewById(R.id.ItemImage2).performClick();
        // The parking rates dialog must include the hourly rate and the transfer discount text.
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("每小時40元\n當日轉乘捷運享優惠"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("平日10-16時、22時至營運結束及假日全天\n開放自行車進出\n「文湖線不開放自行車進出」", ((TextView) transfer.findViewById(R.id.ItemContentBike5)).getText().toString());

        ListView buses = transfer.findViewById(R.id.listBus);
        assertTrue(AppDriver.waitUntil(() -> buses.getAdapter() != null, 10000));
        // The first bus row is built fresh from the adapter. Clicking it must start an activity
        // whose data is that route's page.
        View first = buses.getAdapter().getView(0, null, buses);
        assertEquals("藍27", ((TextView) first.findViewById(R.id.ItemTitle)).getText().toString());
        buses.performItemClick(first, 0, 0);
        assertEquals("https://pda.5284.gov.taipei/MQS/route.jsp?rid=16111", shadowOf(st).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void transferParkingOfflineShowsNoWordAsTheFreeSpaces() {
        Application app = ApplicationProvider.getApplicationContext();
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TextView park = page(openStation("031"), 1, TabLayout_Transfer_Info.class).findViewById(R.id.ItemContent1);
        assertTrue(AppDriver.waitUntil(() -> park.getText().toString().startsWith("車位500 / 剩餘"), 10000));
        // The text must not carry the word "false" where the free count would go.
        assertFalse(park.getText().toString(), park.getText().toString().contains("false"));
    }

    @Test
    public void parkingScreenShowsTheLotsFreeSpacesInItsRatesWithTheNetworkAsOnADevice() {
        Main_2021Activity main = AppDriver.startMain();
        // The strict policy is set after the main screen has started, so only the parking screen's
        // work is held to it.
        networkAsOnADevice();
        Activity park = AppDriver.launch(new Intent(main, ST_park.class).putExtra("Stationid", "031").putExtra("StationName", "南港展覽館"));
        park.findViewById(R.id.ItemImage2).performClick();
        TextView rates = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // (?s) lets the message run over several lines. The count must be a positive number with
        // no leading zero, so 0 or a missing count fails.
        assertTrue(rates.getText().toString(), rates.getText().toString().matches("(?s).*目前剩餘停車位： [1-9]\\d*"));
    }

    @Test
    public void bikeMapOfTheStationOpensWithTheNetworkAsOnADevice() {
        Main_2021Activity main = AppDriver.startMain();
        networkAsOnADevice();
        AppDriver.launch(new Intent(main, ST_info6.class).putExtra("Stationid", "051").putExtra("StationName", "台北車站"));
        // The screen must reach its no-nearby-station toast without network use on the main
        // thread.
        assertEquals("本站鄰近無YouBike租賃站", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextTrainsOfTheStationShowATimeForEachDestination() {
        Main_2021Activity main = AppDriver.startMain();
        Activity st = AppDriver.launch(new Intent(main, ST_info3.class).putExtra("Stationid", "054").putExtra("StationName", "雙連"));
        TableLayout trains = st.findViewById(R.id.time_list);
        // The wait is not asserted itself; the assertion below checks that the loading text is
        // gone.
        AppDriver.waitUntil(() -> !AppDriver.visibleTexts(trains).contains("讀取中"), 15000);
        List<String> texts = AppDriver.visibleTexts(trains);
        // Destination cells carry a leading space, which the expected texts keep.
        assertTrue(texts.toString(), texts.containsAll(List.of("目的地", " 淡水", " 象山")) && !texts.contains("讀取中"));
    }

    @Test
    public void stationInformationOpensWithoutLockersWhenTheServerStalls() throws Exception {
        Activity st = openOnAStalledNetwork(ST_info3.class);
        // An empty list of visible texts means no locker rows were shown.
        assertEquals(List.of(), AppDriver.visibleTexts(st.findViewById(R.id.miscellaneous_list)));
    }

    @Test
    public void stationInformationOpensWithoutLockersWhenTheServerAnswersAnErrorPage() throws Exception {
        Main_2021Activity main = AppDriver.startMain();
        // The proxy answers 200 with this HTML body, which is not locker data.
        networkAnswering("<html><body>Service Unavailable");
        Activity st = AppDriver.launch(new Intent(main, ST_info3.class).putExtra("Stationid", "051").putExtra("StationName", "台北車站"));
        assertEquals(List.of(), AppDriver.visibleTexts(st.findViewById(R.id.miscellaneous_list)));
    }

    @Test
    public void lastTrainsScreenGivesUpWhenTheServerStalls() throws Exception {
        Activity last = openOnAStalledNetwork(ST_last.class);
        // Besides the toast, the screen must be finishing, so the user is returned instead of left
        // on an empty screen.
        assertEquals("無法取得資料，請稍後再試！", ShadowToast.getTextOfLatestToast());
        assertTrue(last.isFinishing());
    }

    @Test
    public void busesScreenShowsNoConnectionWhenTheServerStalls() throws Exception {
        Activity bus = openOnAStalledNetwork(ST_bus.class);
        ListView buses = bus.findViewById(R.id.listBus);
        // The first row of the bus list carries the no-connection message in its title.
        assertEquals("目前沒有網路連線", ((TextView) buses.getAdapter().getView(0, null, buses).findViewById(R.id.ItemTitle)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void ubikeStationsNearTheStationShowAsMarkersWithBikesAndDocks() {
        st_all_frame st = openStation("051");
        View ubike = page(st, 1, TabLayout_Transfer_Info.class).findViewById(R.id.cl_ubike2);
        // Passing true asks the parents to scroll at once, so the bike section is in view before
        // the on-screen check.
        ubike.requestRectangleOnScreen(new Rect(0, 0, ubike.getWidth(), ubike.getHeight()), true);   // scrolled to, as a user does
        AppDriver.assertOnScreen(ubike);
        ubike.performClick();
        UBikeActivity bikes = (UBikeActivity) AppDriver.follow(st);
        AppDriver.assertOnScreen(bikes.findViewById(R.id.iv_back));
        List<Marker> marks = markers(bikes, R.id.gm_fragment);
        // The second marker is the station's nearby bike stop. Its available bikes plus free docks
        // must total 60.
        assertEquals(2, marks.size());
        Marker exit = marks.get(1);
        assertEquals("捷運台北車站(M8出口)", exit.getTitle());
        Matcher m = Pattern.compile("可借車輛: (\\d+),可停空位: (\\d+)").matcher(exit.getSnippet());
        assertTrue(m.matches());
        assertEquals(60, Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)));
        // That marker's info window must already be open when the map appears.
        assertTrue(exit.isInfoWindowShown());
    }

    @Test
    public void ubikeScreenLeftAndReturnedToWhileLoadingShowsEachStationOnce() {
        st_all_frame st = openStation("051");
        page(st, 1, TabLayout_Transfer_Info.class).findViewById(R.id.cl_ubike2).performClick();
        // Built from the intent the page started, rather than followed, so the test keeps a
        // controller and can pause and resume it.
        ActivityController<UBikeActivity> bikes = Robolectric.buildActivity(UBikeActivity.class, AppDriver.nextStarted(st)).setup();
        bikes.pause().resume();   // left and returned to before the stations have come
        // Waits for at least two markers, then requires exactly two, so a second resume must not
        // add the stations again.
        assertTrue(AppDriver.waitUntil(() -> markers(bikes.get(), R.id.gm_fragment).size() >= 2, 10000));
        assertEquals("each station once", 2, markers(bikes.get(), R.id.gm_fragment).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void exitsAndCityParkingShowOnTheMapAtTheirCoordinates() {
        st_all_frame st = openStation("051");
        TableLayout exits = st.findViewById(R.id.out_list);
        // Child 2 is the third exit row. The map it opens is expected to show pin "3" with its
        // info window open.
        exits.getChildAt(2).performClick();
        ST_gmap exitMap = (ST_gmap) AppDriver.follow(st);
        AppDriver.assertOnScreen(exitMap.findViewById(R.id.iv_back));
        List<Marker> pins = markers(exitMap, R.id.ST_map1);
        // Counts the distinct single-digit titles, that is, the exits. With the total of 6 below,
        // this means five exit pins plus one named pin.
        assertEquals(5, pins.stream().filter(p -> p.getTitle().matches("\\d")).map(Marker::getTitle).distinct().count());
        assertEquals("each exit once, and the named pin", 6, pins.size());
        // reduce((a, b) -> b) takes the last pin titled "3".
        Marker third = pins.stream().filter(p -> p.getTitle().equals("3")).reduce((a, b) -> b).get();
        assertTrue(third.isInfoWindowShown());
        Marker named = pins.stream().filter(p -> p.getTitle().equals("捷運台北車站-inout")).findFirst().get();
        // The named pin must sit on exit 3's exact coordinates.
        assertEquals(third.getPosition().latitude, named.getPosition().latitude, 1e-9);
        assertEquals(third.getPosition().longitude, named.getPosition().longitude, 1e-9);

        View transfer = page(st, 1, TabLayout_Transfer_Info.class);
        assertTrue(AppDriver.waitUntil(() -> "鄰近共 2 個停車場".equals(((TextView) transfer.findViewById(R.id.CityPark)).getText().toString()), 10000));
        transfer.findViewById(R.id.cityparklayout).performClick();
        ST_gmap lotMap = (ST_gmap) AppDriver.follow(st);
        List<Marker> lots = markers(lotMap, R.id.ST_map1);
        assertEquals("each lot once", 2, lots.size());
        List<CameraUpdate> moves = ((SupportMapFragment) lotMap.getSupportFragmentManager().findFragmentById(R.id.ST_map1)).getMap().getCameraMoves();
        // The last camera move must carry bounds, meaning the camera was fitted around the lots
        // rather than moved to a single point.
        assertNotNull("framed on all the lots", moves.get(moves.size() - 1).bounds);
        Marker lot = lots.get(0);
        assertEquals("台北車站轉乘停車場", lot.getTitle());
        assertEquals(25.0466, lot.getPosition().latitude, 1e-4);
        assertEquals(121.5174, lot.getPosition().longitude, 1e-4);
        // The lot's snippet gives its 420 total spaces and a numeric count of remaining spaces.
        assertTrue(lot.getSnippet(), lot.getSnippet().matches("共：420 車位, 剩餘：\\d+ 車位"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void exitGuidePageOpensTheStationsExitUrl() throws Exception {
        st_all_frame st = openStation("051");
        View exits = page(st, 3, TabLayout_ExitView.class);
        // Tab index 3 is the exit guide web page for this station.
        assertEquals("https://web.metro.taipei/exitwebpage/051/app", shadowOf((WebView) exits.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(MemberServicesJobsTest.page(shadowOf((WebView) exits.findViewById(R.id.webview)).getLastLoadedUrl(), null).contains("台北車站站出口5，往東側街道"));   // the station database's exit 5
        AppDriver.assertOnScreen((View) exits.findViewById(R.id.webview).getParent());   // Robolectric sets no frame on a WebView: its page, and its measured size
        assertTrue(exits.findViewById(R.id.webview).getMeasuredHeight() > 0);

        // The bicycle mode of the fares map opens an exit web view for the tapped station, with
        // its own host.
        Main_2021Activity fares = tapFaresMapStation(R.id.bicycle, "051");
        Activity exitView = AppDriver.follow(fares);
        assertEquals("https://web.transit.example/exitwebpage/051/app", shadowOf((WebView) exitView.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(MemberServicesJobsTest.page(shadowOf((WebView) exitView.findViewById(R.id.webview)).getLastLoadedUrl(), null).contains("台北車站站出口5，往東側街道"));
        // The two image buttons and the notification switch must all be on screen.
        for (int id : new int[]{R.id.imageButton1, R.id.imageButton2, R.id.notifswitch}) AppDriver.assertOnScreen(exitView.findViewById(id));
        assertTrue(exitView.findViewById(R.id.webview).getMeasuredHeight() > 0);
    }

    /**
     * Latitude and longitude pairs for six stations. The reminder test moves the phone through
     * them in route order.
     */
    static final double[] XINSHENG = {25.041845, 121.532855}, SHANDAO = {25.044680, 121.523885}, TAIPEI = {25.046310, 121.517415},
            XIMEN = {25.042025, 121.508175}, ZHONGSHAN = {25.052621, 121.520364}, SHUANGLIAN = {25.057575, 121.520685};

    /** Where the system puts the phone: a fresh, accurate GPS fix. */
    static void move(LocationManager lm, double[] at) {
        // A GPS fix with 10 m accuracy, timestamped now so it counts as fresh, set only as the GPS
        // provider's last known location.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(at[0]);
        l.setLongitude(at[1]);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /**
     * Notifications already handed out by notice(). A later call then waits for a new one even if
     * an older one with the same title is still posted. The route test clears this list before
     * use.
     */
    static final List<Notification> noticed = new ArrayList<>();

    /** Stays at a place (the fix kept fresh) until a new notification with this title is posted. */
    static Notification notice(LocationManager lm, double[] at, String title, long millis) {
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] n = new Notification[1];
        // Each poll re-sets the fix, keeping it fresh, and then scans every posted notification.
        // If several new ones match, the last in the list wins. A null title matches only
        // notifications that have no title.
        AppDriver.waitUntil(() -> {
            move(lm, at);
            for (Notification posted : shadowOf(nm).getAllNotifications())
                if (!noticed.contains(posted) && Objects.equals(title, posted.extras.getString(Notification.EXTRA_TITLE))) n[0] = posted;
            return n[0] != null;
        }, millis);
        // The failure message names the title and the place where the phone was waiting.
        if (n[0] == null) throw new AssertionError("no notice " + title + " at " + at[0] + "," + at[1]);
        noticed.add(n[0]);
        return n[0];
    }

    /** The reminder's "+": the map picker, a tap on the station, and its answer back to the reminder. */
    static void pickOnMap(Activity reminder, String stationId) {
        ListView rows = reminder.findViewById(R.id.routecontent);
        // Row 1 of the route list holds the destination's plus button, and its row is built fresh
        // from the adapter.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_plus).performClick();
        // The map picker is started for a result, and this intent launches it as its own screen.
        Intent pick = shadowOf(reminder).getNextStartedActivityForResult().intent;
        Activity selector = AppDriver.launch(pick);
        AppDriver.tapStation(find(selector.getWindow().getDecorView(), MapImageView.class), R.array.stationlocation_v2, stationId);
        // The tap must make the picker finish at once.
        assertTrue(selector.isFinishing());
        // Hands the picker's result code and intent back to the reminder under the original
        // request, as the system would.
        shadowOf(reminder).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        AppDriver.idle(300);
    }

    /** Stays at a place until the reminder's progress log (new lines go on top) tells of it. */
    static void passing(LocationManager lm, double[] at, TextView progress, String line) {
        // New lines go on top, so the text added since this call is the first (length - before)
        // characters. For example, a log "A\n" (2 chars) that becomes "B\nA\n" gives
        // subSequence(0, 2) = "B\n". Only new lines are searched, so an older identical line does
        // not count.
        int before = progress.length();
        assertTrue(line, AppDriver.waitUntil(() -> {
            move(lm, at);
            return progress.getText().subSequence(0, progress.length() - before).toString().contains(line);
        }, 8000));
    }

    static String text(Notification n) {
        // Fails with a NullPointerException, and so fails the test, if the notification has no
        // text.
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void alightReminderFollowsTheRouteNotifiesAtTheTransferAndDestinationAndReplansOffRoute() {
        Application app = ApplicationProvider.getApplicationContext();
        // Grants fine location and Bluetooth scan permissions, so the reminder does not stop at a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The first fix is set before the main screen starts, so the reminder sees the phone at
        // this first station from the start.
        move(lm, XINSHENG);
        Main_2021Activity main = AppDriver.startMain();
        homeService(main, "下車提醒");
        Activity reminder = AppDriver.follow(main);
        // Cleared after the reminder opens, so notifications left from earlier in the run are
        // treated as new only if this test matches them.
        noticed.clear();
        // Dismisses the dialog the reminder shows on opening.
        ShadowDialog.getLatestDialog().dismiss();
        // This id is refused with the out-of-range toast and sets no destination.
        pickOnMap(reminder, "999");
        assertEquals("動物園、淡海輕軌、桃園捷運不在可設定的範圍，請重新選擇目的地!", ShadowToast.getTextOfLatestToast());
        // the system starts the service the screen binds to
        ServiceController<StationNotificationService> service = Robolectric.buildService(StationNotificationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StationNotificationService.class), service.get().binder);
        pickOnMap(reminder, "054");
        // The pick started the service; its intent is delivered through startCommand, and then the
        // service is bound.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1).bind();

        // The route the reminder plans from this starting station to the destination, with a
        // transfer at the main station.
        String route = "前往【雙連】\n請於【台北車站】轉乘淡水信義線（往淡水）→雙連";
        assertEquals(route, text(notice(lm, XINSHENG, "下車提醒服務啟動", 5000)));
        TextView time = reminder.findViewById(R.id.tv_TravelTime);
        // Waits for the route text on screen. Until it appears, the travel time may not be set.
        assertTrue(AppDriver.waitUntil(() -> route.contentEquals(((TextView) reminder.findViewById(R.id.tv_TravelRoute)).getText()), 3000));
        // Kept to show later that replanning changed the travel time.
        String fromStart = time.getText().toString();
        // A long click on the reminder label shows the progress log, which the next line requires.
        reminder.findViewById(R.id.tvRemind).performLongClick();
        TextView progress = reminder.findViewById(R.id.edit_desc);
        assertTrue(progress.isShown());
        passing(lm, XINSHENG, progress, "目前位於【忠孝新生】");
        // The transfer notice comes only after the phone moves on toward the transfer station, and
        // is allowed up to 65 s.
        assertEquals("請於【台北車站】轉乘R淡水信義線（往淡水）", text(notice(lm, SHANDAO, "轉乘提醒", 65000)));

        // the transfer missed, the train goes on to 西門: off the route, and the reminder replans from there
        Notification off = notice(lm, XIMEN, null, 15000);
        assertEquals("若要變更目的車站，請至下車提醒頁面重新設定", text(off));
        assertTrue(AppDriver.waitUntil(() -> progress.getText().toString().contains("偵測到偏離:西門"), 3000));
        // Inflates the notification's RemoteViews into a throwaway FrameLayout and clicks its
        // replan button, as a user would on the notification.
        off.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.btn_Replan).performClick();
        // Replanning from the new position posts a new start notice with the same route text.
        assertEquals(route, text(notice(lm, XIMEN, "下車提醒服務啟動", 10000)));
        assertTrue(AppDriver.waitUntil(() -> !fromStart.contentEquals(time.getText()), 3000));

        // Each station along the new route must appear in the log before the arrival notice.
        passing(lm, XIMEN, progress, "目前位於【西門】");
        passing(lm, TAIPEI, progress, "目前位於【台北車站】");
        passing(lm, ZHONGSHAN, progress, "目前位於【中山】");
        assertEquals("即將抵達【雙連】，請準備下車!", text(notice(lm, SHUANGLIAN, "提醒您！即將抵達目的車站", 20000)));
        // After arrival, the tip returns to its prompt for setting a new destination.
        assertTrue(AppDriver.waitUntil(() -> ((TextView) reminder.findViewById(R.id.tv_Tip)).getText().toString().startsWith("請按 + 設定下車提醒車站"), 3000));
        // Destroys the service created for this test.
        service.destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void alightReminderDestinationFromTheSearchListThenFromTheHistory() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Accessibility is turned on for this test, while the route test leaves it off.
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        // Registers the binder without starting the service; the test only checks that a start was
        // requested.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StationNotificationService.class),
                Robolectric.buildService(StationNotificationService.class).create().get().binder);
        Main_2021Activity main = AppDriver.startMain();
        homeService(main, "下車提醒");
        // Built from the started intent so the test holds a controller for the pause and resume
        // below.
        ActivityController<StationNotificationActivity> screen = Robolectric.buildActivity(StationNotificationActivity.class, AppDriver.nextStarted(main)).setup();
        StationNotificationActivity reminder = screen.get();
        // The first-run notice's custom view must be on screen before it is dismissed.
        AppDriver.assertOnScreen(ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom));   // the first-run notice
        ShadowDialog.getLatestDialog().dismiss();
        ListView rows = reminder.findViewById(R.id.routecontent);
        // A short idle lets the list lay out its children, since getChildAt(1) reads a laid-out
        // row.
        AppDriver.idle(100);
        for (View v : new View[]{rows.getChildAt(1).findViewById(R.id.btn_plus), reminder.findViewById(R.id.btnCancle), reminder.findViewById(R.id.tv_Tip)})
            AppDriver.assertOnScreen(v);
        // With this setup, the plus button opens a search dialog rather than the map picker.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_plus).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.filter_et)).setText("雙連");
        ListView found = search.findViewById(R.id.station_list);
        // Filtering by the station name must leave exactly one entry.
        assertTrue(AppDriver.waitUntil(() -> found.getAdapter().getCount() == 1, 3000));
        // The item click passes a null view with position and id 0.
        found.performItemClick(null, 0, 0);
        assertEquals("雙連", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.statio_name_label)).getText().toString());
        // Choosing a destination requests the service start.
        assertEquals(StationNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Cancelling clears the destination and returns the tip to its prompt.
        reminder.findViewById(R.id.btnCancle).performClick();
        assertTrue(((TextView) reminder.findViewById(R.id.tv_Tip)).getText().toString().startsWith("請按 + 設定下車提醒車站"));
        // The history grid is read after pause and resume, and must then list the cancelled
        // destination first.
        screen.pause().resume();
        GridView history = reminder.findViewById(R.id.gvMyFavorites);
        View last = history.getAdapter().getView(0, null, history);
        assertEquals("雙連", ((TextView) last.findViewById(R.id.tvStationName)).getText().toString());
        // Picking the history entry sets the same destination again.
        history.performItemClick(last, 0, 0);
        assertEquals("雙連", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.statio_name_label)).getText().toString());
    }

    /** Bluetooth as Android 13 and later give it to an app that targets them (this one targets 34): enable() always answers false. */
    @Implements(BluetoothAdapter.class)
    public static class BluetoothOfARecentPlatform extends ShadowBluetoothAdapter {
        /**
         * Only enable() is replaced, and it reports failure every time. The rest of the adapter
         * behaves as ShadowBluetoothAdapter makes it.
         */
        @Implementation
        protected boolean enable() {
            return false;
        }
    }

    @Test
    @Config(shadows = BluetoothOfARecentPlatform.class)
    public void alightReminderOpensWhenBluetoothIsAlreadyOnOnARecentPlatform() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Bluetooth is already on, so the reminder has no reason to try enable().
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        Main_2021Activity main = AppDriver.startMain();
        homeService(main, "下車提醒");
        Activity reminder = AppDriver.follow(main);
        // A set adapter on the route list means the reminder's own screen loaded.
        assertNotNull("the reminder's stations, not the Bluetooth dialog", ((ListView) reminder.findViewById(R.id.routecontent)).getAdapter());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void stationScreenOfTheFaresMapShowsTrainsTransfersAndCars() {
        // Station mode of the fares map opens st_frame, a station screen separate from the route
        // map's st_all_frame.
        Main_2021Activity fares = tapFaresMapStation(R.id.station, "051");
        st_frame st = (st_frame) AppDriver.follow(fares);
        TableLayout trains = st.findViewById(R.id.time_list);
        assertTrue(AppDriver.waitUntil(() -> trains.getChildCount() > 0, 10000));
        // The fares-map screen uses its own transfer and car page classes, so the lookups name
        // those classes.
        TextView parks = page(st, 1, TabLayout_Transfer_Info_df.class).findViewById(R.id.CityPark);
        assertTrue(AppDriver.waitUntil(() -> "鄰近共 2 個停車場".contentEquals(parks.getText()), 10000));
        AppDriver.assertOnScreen(parks);
        ListView cars = page(st, 2, TabLayout_Car_Info_df.class).findViewById(R.id.list);
        // The car guide lists six rows, as on the route map's screen.
        assertEquals(6, cars.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void transferTabOfTheFaresMapShowsFreeSpacesAndBusesWithTheNetworkAsOnADevice() {
        Main_2021Activity fares = tapFaresMapStation(R.id.station, "031");
        // Applied after the fares map is open, so the station screen and its transfer tab run
        // under the device-like policy.
        networkAsOnADevice();
        View transfer = page((st_frame) AppDriver.follow(fares), 1, TabLayout_Transfer_Info_df.class);
        TextView park = transfer.findViewById(R.id.ItemContent1);
        // The free count must be a positive number without a leading zero, and the bus list must
        // reach exactly two entries.
        assertTrue(park.getText().toString(), AppDriver.waitUntil(() -> park.getText().toString().matches("車位500 / 剩餘[1-9]\\d*"), 10000));
        ListView buses = transfer.findViewById(R.id.listBus);
        assertTrue(AppDriver.waitUntil(() -> buses.getAdapter() != null && buses.getAdapter().getCount() == 2, 10000));
    }

    @Test
    public void stationOfTheFaresMapClosedBeforeItsFreeSpacesArriveClosesCleanly() {
        Main_2021Activity fares = tapFaresMapStation(R.id.station, "031");
        // Built from the started intent, so the test can drive the screen's lifecycle directly.
        ActivityController<st_frame> st = Robolectric.buildActivity(st_frame.class, AppDriver.nextStarted(fares)).setup();
        // The transfer page exists at this point, so its parking request has started.
        assertTrue(st.get().getSupportFragmentManager().getFragments().stream().anyMatch(TabLayout_Transfer_Info_df.class::isInstance));
        st.pause().stop().destroy();   // back at once, before the parking count comes
    }
}

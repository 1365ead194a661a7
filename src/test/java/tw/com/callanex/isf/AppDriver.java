package tw.com.callanex.isf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import app.entity.ServiceItem;
import app.util.MapImageView;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;

/**
 * Test support: runs the app from its start as a user does (the launcher intent to Welcome, then the
 * screen Welcome routes to), waits for the app's own background work, and reads what a screen shows.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** The state a first run leaves after the language picker: Chinese chosen, picker done. */
    public static void languageChosen(String language) {
        ApplicationProvider.getApplicationContext().getSharedPreferences("custom_language", Context.MODE_PRIVATE).edit()
                .putString("config_value", language).putBoolean("first_time_setup_locale", false).commit();
    }

    /** Starts Welcome from the launcher (stub server up) and returns the activity it routes to. */
    public static Activity startFromLauncher() {
        StubServer.ensureRunning();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        return follow(welcome);
    }

    /** A later start (language already chosen as tw): Welcome routes to Main_2021Activity. */
    public static Main_2021Activity startMain() {
        languageChosen("tw");
        return (Main_2021Activity) startFromLauncher();
    }

    /** Taps the home grid's service of this name (paging the grid) and follows the screen it opens. */
    public static Activity openService(Main_2021Activity main, String name) {
        ViewPager pager = main.findViewById(R.id.clvp_service_grid);
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            pager.setCurrentItem(p, false);
            idle(100);
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (!(pager.getChildAt(c) instanceof GridView)) continue;
                GridView grid = (GridView) pager.getChildAt(c);
                for (int i = 0; i < grid.getAdapter().getCount(); i++)
                    if (((ServiceItem) grid.getAdapter().getItem(i)).getTitle().equals(name)) {
                        grid.performItemClick(null, i, i);
                        return follow(main);
                    }
            }
        }
        throw new AssertionError("no " + name + " on the home grid");
    }

    /** A tap on a station's point of a route map (a row "id,...,x,y" of the points array, in the map image's pixels). */
    public static void tapStation(MapImageView map, int points, String stationId) {
        for (String row : map.getResources().getStringArray(points)) {
            String[] p = row.split(",");
            if (!p[0].equals(stationId)) continue;
            float scale = (float) map.getScaledWidth() / map.getImageWidth();
            float x = Integer.parseInt(p[2]) * scale - (map.getImageWidth() * scale / 2 - map.getImageX());
            float y = Integer.parseInt(p[3]) * scale - (map.getImageHeight() * scale / 2 - map.getImageY());
            long t = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle(300);
            return;
        }
        throw new AssertionError("no point for " + stationId);
    }

    /** Waits for the activity that {@code from} starts, and builds it with that intent. */
    public static Activity follow(Activity from) {
        Intent next = nextStarted(from);
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        return launch(next);
    }

    /** Sends every connection to 127.0.0.1:port as an HTTP proxy, as a phone whose network is lost or stalls; returns the selector it replaced. */
    public static ProxySelector connectionsTo(int port) {
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return before;
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            idle(300);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity {@code from} started, waiting up to 15 s for the app's background work. */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    /** Runs the main looper (and lets worker threads run) until the condition holds or the time is up. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static void idle(long millis) {
        waitUntil(() -> false, millis);
    }

    /** Texts of the visible TextViews (buttons included) under {@code root}, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Fails unless {@code v} is shown (it and its parents visible), has a size and lies wholly within its window. */
    public static void assertOnScreen(View v) {
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        if (!v.isShown()) throw new AssertionError(name + " is not shown");
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError(name + " has no size: " + v.getWidth() + "x" + v.getHeight());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        if (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > window.getWidth() || at[1] + v.getHeight() > window.getHeight())
            throw new AssertionError(name + " at " + at[0] + "," + at[1] + " size " + v.getWidth() + "x" + v.getHeight()
                    + " is not within the window " + window.getWidth() + "x" + window.getHeight());
    }

    /** Draws {@code root} (e.g. an activity's decor view) into a PNG file; needs native graphics. */
    public static File screenshot(View root, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The first visible view under {@code root} whose text is {@code text}, or null. */
    public static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findByText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}

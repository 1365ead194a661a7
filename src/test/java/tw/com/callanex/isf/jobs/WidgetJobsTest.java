/*
 * Drives each home-screen widget provider through Robolectric's widget host and the app's own
 * launch path. The tests share one helper, tap. It sizes and lays out a widget, checks its icons
 * and labels, clicks one icon, and then follows the started intent through Welcome. Each test
 * begins by starting the stub server and choosing the "tw" language, so that state is in place
 * before any screen opens. Each test then checks where the tapped icon led: a pager page, a title,
 * a loaded URL, a started class or a login dialog.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Welcome;
import tw.com.callanex.isf.fragment.TabLayoutInner4OuterLinkFragment;
import tw.com.callanex.isf.lbs.StationNotificationActivity;
import tw.com.callanex.isf.widget.WidgetProvider;
import tw.com.callanex.isf.widget.WidgetProviderCarInfo;
import tw.com.callanex.isf.widget.WidgetProviderCarInfo2;
import tw.com.callanex.isf.widget.WidgetProviderLinktoWeb;
import tw.com.callanex.isf.widget.WidgetProviderMemberInfo;

/** The home-screen widgets: the host lays each out, and a tap on an icon opens its screen through Welcome and Main. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * The qualifiers fix the screen density at xhdpi, which is a 2x scale, so a 180dp minimum
     * width in the provider info becomes 360 pixels on every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void eachWidgetIsLaidOutAndAnIconOpensItsScreen() {
        StubServer.ensureRunning();
        AppDriver.languageChosen("tw");

        // The train-map action ends on Main itself, so tap's result is cast directly and its pager
        // is expected on page index 1.
        Main_2021Activity main = (Main_2021Activity) tap(WidgetProvider.class, R.xml.widget_provider, R.id.icon_train_map_icon_bt, "TRAINMAP_WIDGET_ACTION");
        assertEquals(1, Main_2021Activity.viewPager.getCurrentItem());
        assertEquals("捷運路線", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        main.findViewById(R.id.bm_gotrip).performClick();
        // The fragment is added after the click has been handled, so the lookup below waits up to
        // 5000 ms until one exists with a view; without the wait its view could still be null.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TabLayoutInner4OuterLinkFragment && f.getView() != null), 5000);
        View goTrip = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TabLayoutInner4OuterLinkFragment).findFirst().get().getView();
        // The shadow records the URL the WebView was told to load, so no page is actually fetched.
        assertEquals("https://ws.example/travelfunV2/GoodList.aspx?app=", shadowOf((WebView) goTrip.findViewById(R.id.webview)).getLastLoadedUrl());

        // This action goes one hop past Main: follow moves on to the activity Main starts, and
        // that activity's action and title are checked.
        Activity restarted = AppDriver.follow(tap(WidgetProviderCarInfo.class, R.xml.widget_provider_car_info, R.id.icon_triptime_icon_bt, "SETSERVICE_TIME_WIDGET_ACTION"));
        assertEquals("TranInfoTripTime", restarted.getIntent().getAction());
        assertEquals("旅程時間", ((TextView) restarted.findViewById(R.id.tv_title)).getText().toString());

        assertEquals("https://ws.transit.example/cornerappnewyear/routemapmobile", MainScreenJobsTest.pageUrl(AppDriver.follow(
                tap(WidgetProviderCarInfo2.class, R.xml.widget_provider_car_info2, R.id.icon_all_dynamic_icon_bt, "ALL_DYNAMIC_WIDGET_ACTION"))));
        assertEquals("https://ws.transit.example/TravelPass/Default.aspx?SN=", MainScreenJobsTest.pageUrl(AppDriver.follow(
                tap(WidgetProviderLinktoWeb.class, R.xml.widget_provider_linkto_web, R.id.icon_ecoupon_icon_bt, "ECOUPON_WIDGET_ACTION"))));
        // The daily-lottery icon id in the member-info widget sends the lost-property action, and
        // this test holds that pairing as it stands.
        assertEquals("https://chatweb.transit.example", MainScreenJobsTest.browsed(
                tap(WidgetProviderMemberInfo.class, R.xml.widget_provider_member_info, R.id.icon_daily_lottery_icon_bt, "LOSTPROPERTY_WIDGET_ACTION")));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void theRouteWidgetsDynamicAlertAndDealsIconsOpenTheirScreens() {
        StubServer.ensureRunning();
        AppDriver.languageChosen("tw");
        // Only the prefix of this URL is fixed, so startsWith is used rather than equality.
        assertTrue(MainScreenJobsTest.pageUrl(AppDriver.follow(tap(WidgetProvider.class, R.xml.widget_provider, R.id.icon_dynamic_icon_bt,
                "DYNAMIC_INFO_WIDGET_ACTION"))).startsWith("https://ws.transit.example/metrocornerapp/"));
        // nextStarted reads the intent Main starts without launching it, so only its target class
        // is compared.
        assertEquals(StationNotificationActivity.class.getName(), AppDriver.nextStarted(tap(WidgetProvider.class, R.xml.widget_provider,
                R.id.icon_station_notification_service_icon_bt, "STNOTIFICATION_WIDGET_ACTION")).getComponent().getClassName());
        // The returned activity is not used here; what counts is the dialog shown to a user who
        // has not logged in.
        tap(WidgetProvider.class, R.xml.widget_provider, R.id.icon_daily_lottery_icon_bt, "DAILYLOTTERY_WIDGET_ACTION");
        // ShadowDialog keeps every dialog ever shown, so isShowing skips any that were already
        // dismissed.
        assertTrue("a guest is asked to log in", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && AppDriver.visibleTexts(d.getWindow().getDecorView()).contains("此為會員專屬，請先加入/登入會員後再點選活動，謝謝。")));
    }

    /** Places a widget as a host does (its provider info's initial layout at its minimum size, then the provider's update), taps one icon, and follows Welcome to the main screen. */
    private static Activity tap(Class<? extends AppWidgetProvider> provider, int info, int icon, String action) {
        AppWidgetManager host = AppWidgetManager.getInstance(MainScreenJobsTest.app());
        // These stay 0 only if the provider info lacks the attribute, because both reads below
        // default to 0.
        int layout = 0, width = 0, height = 0;
        try (XmlResourceParser xml = MainScreenJobsTest.app().getResources().getXml(info)) {
            while (xml.next() != XmlResourceParser.START_TAG) ;
            // The loop above leaves the parser on the root tag, whose attributes hold the
            // provider's settings.
            layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            // obtainAttributes converts dp values to pixels at the configured density; index 0 is
            // minWidth and index 1 is minHeight, following the array's order.
            TypedArray size = MainScreenJobsTest.app().getResources().obtainAttributes(xml, new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
            width = size.getDimensionPixelSize(0, 0);
            height = size.getDimensionPixelSize(1, 0);
            // Recycling must come after both reads, because a recycled TypedArray may not be read
            // again.
            size.recycle();
        } catch (Exception e) {
            // Wrapping the failure as an AssertionError makes a bad resource fail the test without
            // a checked exception.
            throw new AssertionError(e);
        }
        View widget = shadowOf(host).getViewFor(shadowOf(host).createWidget(provider, layout));
        // The icon needs a drawable from the layout or the update before it is tapped.
        assertNotNull(((ImageView) widget.findViewById(icon)).getDrawable());
        FrameLayout homeScreen = new FrameLayout(MainScreenJobsTest.app());
        homeScreen.addView(widget, new FrameLayout.LayoutParams(width, height));
        // Attaching the widget to a live activity window gives it a real layout pass, which the
        // on-screen checks need.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(homeScreen);
        AppDriver.idle(100);
        int icons = 0;
        // getTouchables returns every touchable view, but only the ImageViews count as icons.
        for (View v : widget.getTouchables())
            if (v instanceof ImageView) {
                AppDriver.assertOnScreen(v);
                icons++;
            }
        // Each icon needs exactly one visible word; for example, four icons must show four texts,
        // so a missing or extra label fails.
        assertEquals("a word under each icon", icons, AppDriver.visibleTexts(widget).size());
        widget.findViewById(icon).performClick();
        AppDriver.idle(200);
        // Reading the next started activity takes the intent out of the shadow's queue, so a later
        // read sees the next one.
        Intent toApp = shadowOf((Application) MainScreenJobsTest.app()).getNextStartedActivity();
        assertEquals(Welcome.class.getName(), toApp.getComponent().getClassName());
        assertEquals(action, toApp.getStringExtra("WIDGET_TO_APP"));
        // launch starts Welcome with this intent and follow goes on to the activity Welcome
        // starts; the extra must survive that hop.
        Activity main = AppDriver.follow(AppDriver.launch(toApp));
        assertEquals(action, main.getIntent().getStringExtra("WIDGET_TO_APP"));
        return main;
    }
}

/*
 * Runs end-to-end tests of the main screen against the stub server. Each test starts the app
 * through AppDriver and acts on views as a user would. It then checks the intent the app starts
 * next, the URL a web view last loaded, or the page the stub server returns for that URL.
 * StubServer.state changes what the server answers (marquee text and alert, clock) and is reset
 * within the same test. The helpers at the end find menu rows, grid tiles, carousel items,
 * interstitial dialogs and the bubble, and decrypt the encrypted query parameters the app builds.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.youth.banner.Banner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils2;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.SelectFunction;
import tw.com.callanex.isf.ShowMsgLevelOne;
import tw.com.callanex.isf.Welcome;
import tw.com.callanex.isf.fragment.TabLayoutInner4OuterLinkFragment;
import tw.com.callanex.isf.util.SmallBubbleView;

/** Jobs of the main screen: announcements, promotions, web pages and links, text query. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void marqueeShowsTheServersMessageAnAlertOpensLevelOneAndTheDrawerSwitchHidesIt() throws Exception {
        Main_2021Activity main = AppDriver.startMain();
        TextView marquee = main.findViewById(R.id.tvPIDS);
        // The marquee text arrives from the stub server in the background, so the test polls for
        // up to 5 s.
        assertTrue(AppDriver.waitUntil(() -> marquee.getText().toString().equals("各線營運正常，祝您旅途愉快。"), 5000));
        // Shows that starting the main screen opened nothing, so the ShowMsgLevelOne followed
        // below comes from the tap alone.
        assertNull(shadowOf(main).getNextStartedActivity());
        marquee.performClick();
        Activity levelOne = AppDriver.follow(main);
        assertTrue(levelOne instanceof ShowMsgLevelOne);
        assertEquals(app().getString(R.string.link_LevelOne), shadowOf((WebView) levelOne.findViewById(R.id.webview_msg)).getLastLoadedUrl());

        // With alert true, a new main screen start opens ShowMsgLevelOne by itself, and the page
        // it loads contains the alert text.
        StubServer.state("marquee", "text", "板南線因故延誤，請改搭其他路線。", "alert", "true");
        try {
            Main_2021Activity alerted = AppDriver.startMain();
            Activity alert = AppDriver.follow(alerted);
            assertTrue(alert instanceof ShowMsgLevelOne);
            assertTrue(page(shadowOf((WebView) alert.findViewById(R.id.webview_msg)).getLastLoadedUrl()).contains("板南線因故延誤，請改搭其他路線。"));
            assertEquals(View.VISIBLE, alerted.findViewById(R.id.ivAlert).getVisibility());
            Main_2021Activity again = AppDriver.startMain();
            // The 2 s idle gives the background fetch time to finish before the check that nothing
            // was started.
            AppDriver.idle(2000);
            assertNull("the same alert opens the page once", shadowOf(again).getNextStartedActivity());
        } finally {
            // Resetting in finally keeps a failed assertion from leaving the alert on the server,
            // which runs once per JVM and is shared by later tests.
            StubServer.state("marquee");
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation lets a 300 ms idle be enough before the switch's position is
        // checked.
        drawer.openDrawer(Gravity.RIGHT, false);
        AppDriver.idle(300);
        AppDriver.assertOnScreen(menuRow(main, "顯示跑馬燈資訊").findViewById(R.id.sw_item_setting));
        ((CompoundButton) menuRow(main, "顯示跑馬燈資訊").findViewById(R.id.sw_item_setting)).performClick();
        // Right after the switch tap the marquee is still visible; the GONE check after closing
        // shows the change takes effect once the drawer closes.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_marquee).getVisibility());
        drawer.closeDrawer(Gravity.RIGHT, false);
        assertEquals(View.GONE, main.findViewById(R.id.rl_marquee).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void promotionsShowTheServersItemsATapOpensTheirTargetsAndAnAdCanBeTurnedOff() throws Exception {
        Main_2021Activity main = AppDriver.startMain();
        Banner<?, ?> banner = main.findViewById(R.id.BN_TRTC);
        Banner<?, ?> shops = main.findViewById(R.id.BN_Shop);
        // Waits for all three server feeds: 3 banner items, 2 shop items and one interstitial
        // dialog. The shops' adapter is null until its data arrives, hence the null check.
        assertTrue(AppDriver.waitUntil(() -> banner.getAdapter().getRealCount() == 3
                && shops.getAdapter() != null && shops.getAdapter().getRealCount() == 2 && interstitials().size() == 1, 8000));
        // Downloads the first banner item's image link and decodes it with ImageIO, so the link
        // must serve a readable image.
        HttpURLConnection picture = (HttpURLConnection) new URL(((Model_Json.TrtcBN) banner.getAdapter().getRealData(0)).getImgLink1()).openConnection();
        assertTrue(picture.getContentType().startsWith("image/"));
        assertNotNull("the banner's picture is an image", ImageIO.read(picture.getInputStream()));
        // Each tap starts a browser intent for the item's target; browsed waits for that intent
        // and checks it.
        tapCarouselItem(banner, R.id.iv_BannerIMG);
        assertEquals("https://web.transit.example/routemap/", browsed(main));
        tapCarouselItem(shops, R.id.img_goods);
        assertEquals("https://web.transit.example/shop/1", browsed(main));

        Dialog ad = interstitials().get(0);
        assertEquals("立即查看", ((TextView) ad.findViewById(R.id.btn_GO)).getText().toString());
        // Each ad control must lie wholly inside the window at this test's 360x740 dp size.
        for (int control : new int[] {R.id.img_close, R.id.img_ADPic, R.id.ck_noshow, R.id.btn_GO}) AppDriver.assertOnScreen(ad.findViewById(control));
        // The not-show-again box is ticked before GO, so it is already set when GO closes the ad.
        ad.findViewById(R.id.ck_noshow).performClick();
        ad.findViewById(R.id.btn_GO).performClick();
        assertEquals("https://web.transit.example/event/appinvitation/kv.html", browsed(main));
        assertFalse(ad.isShowing());

        // After the guide's skip button is tapped, the bubble must become visible within 5 s.
        main.findViewById(R.id.btn_user_guide_skip).performClick();
        View bubble = bubble(main);
        assertTrue(AppDriver.waitUntil(() -> bubble.getVisibility() == View.VISIBLE, 5000));
        // A down and an up at the same point 10 ms apart make a tap on the bubble.
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("https://web.transit.example/event/pointfinish/finish.html", browsed(main));

        // getShownDialogs still holds the earlier ad, so a count of 1 means the new start showed
        // no second interstitial.
        AppDriver.startMain();
        AppDriver.idle(3000);
        assertEquals("an ad marked not to show again stays off", 1, interstitials().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void webPagesAndLinksOpenTheUrlsTheCodeBuilds() throws Exception {
        // Stores the member's credentials, which the encrypted go-trip and report links carry.
        logIn();
        Main_2021Activity main = AppDriver.startMain();
        main.findViewById(R.id.bm_gotrip).performClick();
        // The go-trip tab's fragment is added after the bottom menu click, and its view is null
        // until created, so both are polled.
        assertTrue(AppDriver.waitUntil(() -> goTrip(main) != null && goTrip(main).getView() != null, 5000));
        Uri goTrip = Uri.parse(shadowOf((WebView) goTrip(main).getView().findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("/travelfunV2/GoodList.aspx", goTrip.getPath());
        // The decrypted app parameter must be four digits, the phone, the password and a number,
        // joined by ||.
        assertTrue(decrypt(goTrip.getQueryParameter("app"), R.string.AES_IV_GOTrip, R.string.AES_KEY_GOTrip)
                .matches("\\d{4}\\|\\|0912345678\\|\\|Metro1234\\|\\|\\d+"));
        assertTrue(page(goTrip.toString()).contains("貓空纜車雙人套票：會員購纜車來回雙人票加贈茶飲兩杯"));
        main.findViewById(R.id.bm_home).performClick();

        // Fixing the server clock at 10:00 makes the arrival and crowding pages predictable; the
        // clock is reset after the crowding page.
        StubServer.state("clock", "at", "10:00");
        tapService(main, "動態資訊2.0");
        String live = pageUrl(AppDriver.follow(main));
        assertTrue(live.startsWith("https://ws.transit.example/metrocornerapp/V2/?line=BR"));
        // The 10:00 departure may or may not still be listed, so the pattern accepts both.
        assertTrue(page(live).matches(".*BR01 動物園　往南港展覽館 (10:00、)?10:04.*"));
        tapService(main, "路線擁擠度");
        String crowding = pageUrl(AppDriver.follow(main));
        assertEquals("https://ws.transit.example/metrocornerappnewyear/routemapmobile", crowding);
        assertTrue(page(crowding).matches(".*<h2>文湖線</h2><ul><li>往南港展覽館，將到[^<]+：1車.*"));
        StubServer.state("clock");
        tapService(main, "台北捷運FB");
        assertEquals("https://www.facebook.com/citytrainofficial/", browsed(main));

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT, false);
        ListView menu = main.findViewById(R.id.list_menu_items);
        // performItemClick takes the row's position among the list's current children. The rows
        // after 聯絡我們 are reached by offset from it, so they are not matched by title.
        menu.performItemClick(menuRow(main, "常見問題"), menu.indexOfChild(menuRow(main, "常見問題")), 0);
        assertEquals("https://ws.transit.example/appweb/GoQA.html", browsed(main));
        int contact = menu.indexOfChild(menuRow(main, "聯絡我們"));
        menu.performItemClick(menu.getChildAt(contact + 1), contact + 1, 0);
        Uri hanging = Uri.parse(browsed(main));
        assertEquals("/hangingreport/Verify.aspx", hanging.getPath());
        assertTrue(decrypt(hanging.getQueryParameter("app"), R.string.AES_IV_HangingOperation, R.string.AES_KEY_HangingOperation)
                .matches("\\d{4}\\|\\|0912345678\\|\\|Metro1234\\|\\|\\d+"));
        menu.performItemClick(menu.getChildAt(contact + 2), contact + 2, 0);
        assertEquals("https://chatweb.transit.example", browsed(main));
        menu.performItemClick(menu.getChildAt(contact + 4), contact + 4, 0);
        assertEquals("https://chatweb.transit.example/wise/webchat/twilio/public/webCall.jsp", browsed(main));

        // An app link with Type=TravelPass sent to Welcome must route to an in-app page whose
        // address carries the same SN.
        Activity welcome = AppDriver.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://ws.railapp.example/applinks?Type=TravelPass&SN=TP2025001"), app(), Welcome.class));
        String pass = pageUrl(AppDriver.follow(welcome));
        assertEquals("https://ws.railapp.example/TravelPass/Default.aspx?SN=TP2025001", pass);
        assertTrue(page(pass).contains("查無此票券"));
    }

    @Test
    public void textQueryListsTheServicesWhenTalkBackIsOnAndTheInterstitialStaysOff() {
        logIn();
        // Turning on touch exploration, as TalkBack does, is what this test needs for the
        // text-query toolbar action to show.
        shadowOf((AccessibilityManager) app().getSystemService(Context.ACCESSIBILITY_SERVICE)).setTouchExplorationEnabled(true);
        Main_2021Activity main = AppDriver.startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(AppDriver.waitUntil(() -> toolbar.getMenu().findItem(R.id.actionbar_textquery) != null, 3000));
        assertTrue(toolbar.getMenu().findItem(R.id.actionbar_textquery).isVisible());
        // Runs the menu item's action as a tap would, then follows to SelectFunction.
        toolbar.getMenu().performIdentifierAction(R.id.actionbar_textquery, 0);
        Activity query = AppDriver.follow(main);
        assertTrue(query instanceof SelectFunction);
        AppDriver.idle(3000);
        assertTrue("no interstitial while TalkBack is on", interstitials().isEmpty());

        ListView list = query.findViewById(R.id.lv_function);
        int gondola = 0;
        while (!"貓纜購票".equals(list.getAdapter().getItem(gondola))) gondola++;
        // The list's items are plain titles, so the index of 貓纜購票 is found by comparing them.
        shadowOf(list).performItemClick(gondola);
        Uri ticket = Uri.parse(browsed(query));
        assertEquals("/gondolaticket/Logon.aspx", ticket.getPath());
        // The meb parameter must decrypt to the member id saved by logIn.
        assertEquals(AppUtils2.getUuid(app()), decrypt(ticket.getQueryParameter("meb"), R.string.AES_IV_Gondola_Ticket, R.string.AES_KEY_Gondola_Ticket));
    }

    static Context app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** What the app stores for a logged-in member (the stub server's member). */
    static void logIn() {
        // The same values as the stub server's member, so the phone and password reappear in the
        // decrypted links.
        AppUtils2.saveUuid(app(), "M0912345678");
        AppUtils2.savePassword(app(), "Metro1234");
        AppUtils2.savePhone(app(), "0912345678");
    }

    static String decrypt(String urlSafe, int iv, int key) {
        // The app's URL-safe Base64 uses - and _; these are turned back into + and / before
        // decrypting with the IV and key from string resources.
        return AppUtils2.decrypt(urlSafe.replace('-', '+').replace('_', '/'), app().getString(iv), app().getString(key));
    }

    /** The address of the page that {@code from} opened in the browser. */
    static String browsed(Activity from) {
        // Polls up to 15 s through AppDriver; the started intent must be a VIEW whose data string
        // is the page address.
        Intent view = AppDriver.nextStarted(from);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    static String page(String url) throws Exception {
        return MemberServicesJobsTest.page(url, null);
    }

    static String pageUrl(Activity page) {
        assertTrue(page instanceof Inner4OuterLink);
        // Robolectric's WebView shadow records the last loaded URL instead of rendering the page.
        return shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    private static void tapService(Activity main, String name) {
        View[] tile = new View[1];
        // Tiles fill in later, so the first visible view with the title is polled for up to 3 s.
        // It is then climbed to the grid's direct child, so the grid can give its position.
        assertTrue(AppDriver.waitUntil(() -> (tile[0] = AppDriver.findByText(main.getWindow().getDecorView(), name)) != null, 3000));
        View item = tile[0];
        while (!(item.getParent() instanceof GridView)) item = (View) item.getParent();
        GridView grid = (GridView) item.getParent();
        grid.performItemClick(item, grid.getPositionForView(item), 0);
    }

    /**
     * Only rows that currently exist as list children are searched, so the drawer must be open and
     * laid out.
     */
    private static View menuRow(Activity main, String title) {
        ListView menu = main.findViewById(R.id.list_menu_items);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (AppDriver.findByText(menu.getChildAt(i), title) != null) return menu.getChildAt(i);
        throw new AssertionError("no menu row " + title);
    }

    private static void tapCarouselItem(Banner<?, ?> banner, int viewId) {
        // The Banner's ViewPager2 holds a RecyclerView as its first child; the holder at the
        // current page gives the item view that is showing.
        RecyclerView items = (RecyclerView) banner.getViewPager2().getChildAt(0);
        items.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.findViewById(viewId).performClick();
    }

    private static List<Dialog> interstitials() {
        // An interstitial is any dialog shown in this test that has a btn_GO view.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btn_GO) != null).collect(Collectors.toList());
    }

    private static View bubble(Activity main) {
        // Only the content frame's direct children are searched for the bubble.
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof SmallBubbleView) return content.getChildAt(i);
        throw new AssertionError("no bubble");
    }

    private static Fragment goTrip(Main_2021Activity main) {
        // Returns null until the go-trip tab's fragment has been added.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabLayoutInner4OuterLinkFragment).findFirst().orElse(null);
    }
}

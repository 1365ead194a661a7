/*
 * Robolectric tests that drive the app from its entry points. They cover pushes handed to
 * FCM_Service and the notifications these post, the inbox opened from Main's bell, the intents
 * Welcome routes, beacon ranging callbacks, and the multilingual home with its fares map. The
 * helpers work together: each one builds a push Bundle, clears what was posted before delivering
 * it, waits for a notification id and reads the Intent saved in its content PendingIntent. Other
 * helpers walk view trees to find what a web view loaded. Tests that replace the default TimeZone
 * or ProxySelector rely on restoreZone to put them back after each test, and some tests write
 * static fields of the map fragment and MyFavoriteState directly.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.util.MapImageView;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.Welcome;
import tw.com.callanex.isf.FireBase.FCM_Service;
import tw.com.callanex.isf.PushMessage.NotificationActivity;
import tw.com.callanex.isf.PushMessage.NotificationDetailActivity;
import tw.com.callanex.isf.PushMessage.PostActivity;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022forMultilingual;
import tw.com.callanex.isf.meetonthetrain.MeetTrainMain20V2;
import tw.com.callanex.isf.multilingual.activity.MultilingualActivity;
import tw.com.callanex.isf.ticket.ExitView;

/** Push messages, the notification list, Welcome's routes, beacon events and the multilingual mode, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class PushAndLanguageJobsTest {

    private static final TimeZone zone = TimeZone.getDefault();

    /**
     * The Robolectric application context. Every system service here is taken from it, so the
     * shadows see the same NotificationManager the app posts to.
     */
    private static Context app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The notification the app posted under {@code id}, once it is there. */
    private static Notification posted(int id) {
        // The same manager the app posts through; its shadow records each notification by id.
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // Polls for up to 15 seconds because the post may happen after delivery returns. The
        // result of the wait is ignored, so a timeout shows up as a null return instead of an
        // exception.
        AppDriver.waitUntil(() -> shadowOf(nm).getNotification(id) != null, 15000);
        // Null when nothing was posted under that id; some callers assert on that directly.
        return shadowOf(nm).getNotification(id);
    }

    private static boolean nothingPosted() {
        // Gives a late post 300 ms to arrive before the check. Without this, a post that was
        // merely slow would pass as "nothing posted".
        AppDriver.idle(300);
        // True only if no notification at all is present. This is reliable because deliver cancels
        // everything before each push.
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty();
    }

    /** What a tap on the notification opens. */
    private static Intent tap(Notification n) {
        // Reads the Intent stored inside the PendingIntent without sending it, so tests can
        // inspect its action, data and component without starting anything.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** A push as Firebase hands it over: the sender topic, the notification's title and body, the data. */
    private static Bundle push(String from, String... data) {
        // The keys follow the layout RemoteMessage reads: a "from" topic, a message id, and the
        // gcm.notification title and body fields.
        Bundle b = new Bundle();
        b.putString("from", from);
        // System.nanoTime makes every push in a test carry a distinct message id, even when pushes
        // are sent back to back.
        b.putString("google.message_id", "0:" + System.nanoTime());
        b.putString("gcm.notification.title", "通知");
        b.putString("gcm.notification.body", "內容");
        // Reads the varargs as key/value pairs. A trailing key without a value is dropped, because
        // the loop needs i + 1 < length; with three strings, only the first pair is stored.
        for (int i = 0; i + 1 < data.length; i += 2) b.putString(data[i], data[i + 1]);
        return b;
    }

    private static void deliver(Bundle push) {
        // Clears every earlier notification so the next posted() or nothingPosted() sees only this
        // push's result. Several pushes reuse id 64198, so an old one would otherwise be found
        // instead.
        app().getSystemService(NotificationManager.class).cancelAll();
        // setupService creates the service and runs its onCreate. onMessageReceived is then called
        // directly on the test thread, as Firebase would call it.
        Robolectric.setupService(FCM_Service.class).onMessageReceived(new RemoteMessage(push));
    }

    /** Welcome started with {@code intent}, as the system starts it for a tapped push, a link or a widget. */
    private static Welcome welcome(Intent intent) {
        // Started first because the routes Welcome takes for a push id depend on what that server
        // still has.
        StubServer.ensureRunning();
        // setClass changes the caller's Intent in place. setup() runs create, start and resume, so
        // any routing Welcome does at startup has already happened when the instance is returned.
        return Robolectric.buildActivity(Welcome.class, intent.setClass(app(), Welcome.class)).setup().get();
    }

    /** The address the screen's first web view loaded. */
    private static String webUrl(View v) {
        // A WebView ends the search at that node, even if it loaded nothing; a null result then
        // lets the loop go on to the next sibling.
        if (v instanceof WebView) return shadowOf((WebView) v).getLastLoadedUrl();
        // Depth-first, in child order, so the first web view found in layout order decides the
        // result.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String url = webUrl(((ViewGroup) v).getChildAt(i));
                if (url != null) return url;
            }
        // Null when no web view in the tree has loaded anything. The multilingual test relies on
        // this to show that back closed the page.
        return null;
    }

    /** A broadcast message sent now through the stub server's push service. */
    private static String sendPush(String title) throws Exception {
        // Both the inbox and the detail checks need the server up before a message is sent.
        StubServer.ensureRunning();
        // A broadcast whose content is the title plus a fixed suffix, which the detail screens are
        // checked for. The returned string is used as the PUSH_ID and is parsed as an int
        // elsewhere, so it must be numeric.
        return StubServer.state("push", "to", "broadcast", "title", title, "content", title + "的內容", "link", "https://web.transit.example/news");
    }

    /** The connections' routing that a test replaced, put back after it. */
    private ProxySelector direct;

    @After
    public void restoreZone() {
        // Undoes the zone change even when the test failed.
        TimeZone.setDefault(zone);
        // Without this, a refused or blocking selector would stay in force for every later test.
        if (direct != null) ProxySelector.setDefault(direct);
    }

    /** The unread count a badge shows, 0 when hidden. */
    private static int badge(TextView label) {
        // INVISIBLE and GONE both count as 0. When the badge is visible its text must be numeric,
        // or parseInt throws.
        return label.getVisibility() == View.VISIBLE ? Integer.parseInt(label.getText().toString()) : 0;
    }

    /** The drawer row of Main whose text is {@code title}, scrolled into view. */
    private static View drawerRow(Main_2021Activity main, String title) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT);
        // The drawer's item list. Rows may not exist as children until they are scrolled into
        // view.
        ListView menu = main.findViewById(R.id.list_menu_items);
        // Each row is built fresh with a null convertView, so text can be matched even for rows
        // that are not laid out yet.
        for (int i = 0; i < menu.getCount(); i++)
            if (AppDriver.findByText(menu.getAdapter().getView(i, null, menu), title) != null) {
                // Scrolls the matching row into view. The 300 ms idle lets the list lay it out
                // before its child view is read.
                menu.setSelection(i);
                AppDriver.idle(300);
                // Maps an adapter position to a visible child. With item 12 and first visible
                // position 8, the child at index 4 is returned.
                return menu.getChildAt(i - menu.getFirstVisiblePosition());
            }
        // Fails the test outright when no row has that title.
        throw new AssertionError("no drawer item " + title);
    }

    private static CompoundButton drawerSwitch(Main_2021Activity main, String title) {
        // The toggle inside that row. Clicking it changes the related push subscription.
        return ((ViewGroup) drawerRow(main, title)).findViewById(R.id.sw_item_setting);
    }

    /**
     * Walks the whole login flow and returns the Main that follows it, so callers must switch to
     * the returned instance.
     */
    private static Main_2021Activity logIn(Main_2021Activity main) {
        ListView menu = main.findViewById(R.id.list_menu_items);
        View row = drawerRow(main, "登入/加入會員");
        // performItemClick passes the row's position to the list's click listener, as a real tap
        // would.
        menu.performItemClick(row, menu.getPositionForView(row), 0);
        // The screen the login row started, where the phone number and password are typed.
        Activity add = AppDriver.follow(main);
        ((EditText) add.findViewById(R.id.etphonenumber)).setText("0912345678");
        ((EditText) add.findViewById(R.id.etpasswd)).setText("Metro1234");
        // The same phone number is used as the address of the member's own message in the inbox
        // test.
        add.findViewById(R.id.login).performClick();
        // A ClassCastException here means that login led somewhere other than Main.
        return (Main_2021Activity) AppDriver.follow(add);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void pushesPostNotificationsThatOpenTheirTargetsAndTheDrawerSwitchesTopics() throws Exception {
        // Starting Main subscribes the app's push topics, and the next line checks them.
        Main_2021Activity main = AppDriver.startMain();
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        // containsAll allows extra topics; only these six are required.
        assertTrue(topics.containsAll(Set.of("Android_Important", "A_M_PushCoupon", "Outlink", "A_Outlink", "trtc_dev_topic", "marketing")));

        // An Outlink push with a link posts under id 64198, and tapping it opens a VIEW intent for
        // that address.
        deliver(push("/topics/Outlink", "outlink", "https://web.transit.example/news/2"));
        Intent open = tap(posted(64198));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://web.transit.example/news/2", open.getDataString());
        // A marketing push without a PUSH_ID opens the notification list.
        deliver(push("/topics/marketing"));
        assertEquals(NotificationActivity.class.getName(), tap(posted(64198)).getComponent().getClassName());
        // The same coupon push later opens a web page once the user is logged in; a guest gets
        // nothing.
        deliver(push("/topics/A_M_PushCoupon", "pushcouponid", "77"));
        assertTrue("a guest gets no coupon push", nothingPosted());
        deliver(push("/topics/Android_Important"));
        // An Android_Important push opens Main.
        assertEquals(Main_2021Activity.class.getName(), tap(posted(64198)).getComponent().getClassName());
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT, false);
        // The drawer is opened without animation first, so the row can be found and laid out at
        // once.
        CompoundButton operation = drawerSwitch(main, "營運訊息推播");
        // Lets 100 ms of main-looper time pass so the row is positioned before the on-screen
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppDriver.assertOnScreen(operation);
        // Turns the operation switch off, so the next Android_Important push posts nothing.
        operation.performClick();
        deliver(push("/topics/Android_Important"));
        assertTrue("operation messages switched off", nothingPosted());

        // A real server message gives an id that the detail screen can load.
        String id = sendPush("末班車延長行駛");
        deliver(push("/topics/marketing", "PUSH_ID", id));
        // A marketing push carrying a PUSH_ID posts under 2023, not 64198.
        open = tap(posted(2023));
        assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppDriver.launch(open);
        // The detail screen fills in its text after loading, so the test waits for the title
        // before checking the body.
        AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("末班車延長行駛"), 10000);
        assertTrue(AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("末班車延長行駛的內容"));

        CompoundButton activity = drawerSwitch(main, "活動推播");
        // The switch is expected to turn off on this click, as the next line checks.
        activity.performClick();
        assertFalse(activity.isChecked());
        // Unsubscribing completes asynchronously, so the test polls before comparing the exact
        // set.
        AppDriver.waitUntil(() -> !FirebaseMessaging.getInstance().getSubscribedTopics().contains("marketing"), 5000);
        // At this point the test expects the subscriptions to be exactly Android_Important.
        assertEquals(Set.of("Android_Important"), FirebaseMessaging.getInstance().getSubscribedTopics());
        // Welcome is given the push extras as a tapped notification would carry them. With the
        // switch off, it starts Main instead of the detail screen.
        Intent tapped = AppDriver.nextStarted(welcome(new Intent().putExtras(push("/topics/marketing", "PUSH_ID", id))));
        assertEquals("switched off, a push is not routed", Main_2021Activity.class.getName(), tapped.getComponent().getClassName());
        // Turning the switch back on leaves marketing subscribed for the rest of the test.
        activity.performClick();
        AppDriver.waitUntil(() -> FirebaseMessaging.getInstance().getSubscribedTopics().contains("marketing"), 5000);

        // Reassigned because logging in ends with a new Main instance.
        main = logIn(main);
        // Now logged in, the same coupon push posts a notification that opens the in-app web page.
        deliver(push("/topics/A_M_PushCoupon", "pushcouponid", "77"));
        open = tap(posted(64198));
        assertEquals(Inner4OuterLink.class.getName(), open.getComponent().getClassName());
        // The loaded address must end with the coupon parameters, PID being the pushcouponid sent.
        assertTrue(webUrl(AppDriver.launch(open).getWindow().getDecorView()).endsWith("&CID=1&PID=77"));
        // A second coupon reuses id 64198. Its tap must open coupon 78, not the earlier 77.
        deliver(push("/topics/A_M_PushCoupon", "pushcouponid", "78"));
        String coupon = webUrl(AppDriver.launch(tap(posted(64198))).getWindow().getDecorView());
        assertTrue("the newer coupon opens: " + coupon, coupon.endsWith("&CID=1&PID=78"));
    }

    @Test
    public void aDataOnlyPushWithAnIdPostsItsNotification() throws Exception {
        AppDriver.startMain();
        // The id comes from a real server message, so the detail screen could load it.
        Bundle dataOnly = push("/topics/marketing", "PUSH_ID", sendPush("末班車延長行駛"));
        // Removing both notification keys leaves only the data part, as a data-only push arrives.
        dataOnly.remove("gcm.notification.title");
        dataOnly.remove("gcm.notification.body");
        deliver(dataOnly);
        // Even without a title or body, the PUSH_ID alone is expected to post under 2023.
        Notification n = posted(2023);
        assertNotNull("a push without a notification part still posts its message", n);
        assertEquals(NotificationDetailActivity.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void bellListsTheServersAnnouncementsAndMessagesWithReadFlagsAndTheUnreadCount() throws Exception {
        // The @After method restores the zone after this test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei")); // a phone in Taiwan
        // Two broadcasts and one message to the member's number are sent before login, so the
        // inbox sync finds all three.
        sendPush("車站設施維修通知");
        sendPush("電梯更新工程通知");
        StubServer.state("push", "to", "0912345678", "title", "您的卡片已完成綁定", "content", "您的卡片已完成綁定");
        // Taken after sending, in the same zone, so the row's minute can be compared with it
        // later.
        LocalDateTime sent = LocalDateTime.now(ZoneId.of("Asia/Taipei"));
        // The member's message is only listed for a logged-in user.
        Main_2021Activity main = logIn(AppDriver.startMain());
        AppDriver.assertOnScreen(main.findViewById(R.id.iv_notification));
        main.findViewById(R.id.iv_notification).performClick();
        // The bell is expected to start the notification list.
        Activity list = AppDriver.follow(main);
        assertTrue(list instanceof NotificationActivity);
        View screen = list.getWindow().getDecorView();
        TextView count = list.findViewById(R.id.labelUnRead);
        // The wait's boolean result is asserted, so a badge that never appears within 10 seconds
        // fails here.
        assertTrue("the inbox syncs in the background", AppDriver.waitUntil(() -> badge(count) > 0, 10000));
        // Kept so the test can check that opening one message lowers the count by exactly one.
        int unread = badge(count);
        AppDriver.waitUntil(() -> AppDriver.findByText(screen, "春節營運公告") != null, 10000);
        assertTrue(AppDriver.visibleTexts(screen).containsAll(List.of("搶先報", "捷運小知識")));
        // The row holding the announcement title; it is the row that takes the tap.
        View announcement = (View) AppDriver.findByText(screen, "春節營運公告").getParent();
        MemberServicesJobsTest.onScreenBelow(announcement, list.findViewById(R.id.btn_announcement));
        announcement.performClick();
        Activity post = AppDriver.follow(list);
        assertTrue(post instanceof PostActivity);
        assertTrue(AppDriver.visibleTexts(post.getWindow().getDecorView()).contains("春節營運公告"));
        AppDriver.assertOnScreen(post.findViewById(R.id.iv_post_close));
        ImageView header = post.findViewById(R.id.iv_post_header);
        // The header picture loads asynchronously, so the test waits up to 10 seconds for a
        // drawable.
        assertTrue("the post's served picture", AppDriver.waitUntil(() -> header.getDrawable() != null, 10000));
        // The text view is climbed up to the RecyclerView's item view, whose listener handles the
        // tap.
        View slide = AppDriver.findByText(screen, "捷運小知識");
        while (!(slide.getParent() instanceof RecyclerView)) slide = (View) slide.getParent();
        slide.performClick();
        // A controller is built from the started intent so the pause and resume that follow can be
        // driven.
        ActivityController<PostActivity> video = Robolectric.buildActivity(PostActivity.class, AppDriver.nextStarted(list)).setup();
        video.pause().resume();   // the screen turned off and on again
        // Read after resume, so it shows what the web view loaded last.
        String playing = shadowOf((WebView) video.get().findViewById(R.id.vv_post_header)).getLastLoadedUrl();
        assertTrue("the video post plays again: " + playing, playing.contains("youtubePlayerAndroid.html"));

        // Switching to the personal tab lists both the broadcasts and the member's own message.
        AppDriver.findByText(screen, "個人通知").performClick();
        AppDriver.waitUntil(() -> AppDriver.findByText(screen, "車站設施維修通知") != null, 10000);
        assertTrue("the member's own message", AppDriver.visibleTexts(screen).contains("您的卡片已完成綁定"));
        View row = (View) AppDriver.findByText(screen, "車站設施維修通知").getParent();
        AppDriver.assertOnScreen(row);
        // A newly synced message shows its unread marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_notification_unread).getVisibility());
        String time = ((TextView) row.findViewById(R.id.tv_notification_datetime)).getText().toString();
        DateTimeFormatter minute = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
        // Either the sending minute or the minute before it is accepted, in case the server
        // stamped the message just before the test read the clock. For example, if the test read
        // 10:00:01 and the server stamped 09:59:59, the row shows "09:59" and passes.
        assertTrue("sent at " + time, Set.of(sent.format(minute), sent.minusMinutes(1).format(minute)).contains(time));
        row.performClick();
        Activity detail = AppDriver.follow(list);
        assertTrue(detail instanceof NotificationDetailActivity);
        AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("車站設施維修通知的內容"), 10000);
        // Opening the message lowers the badge by one, for example from 3 to 2.
        assertEquals(unread - 1, badge(count));
        // The read marker becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.view_notification_unread).getVisibility());
        AppDriver.findByText(detail.getWindow().getDecorView(), "立即查看").performClick();
        // The button opens the link that sendPush attached to every broadcast.
        assertEquals("https://web.transit.example/news", AppDriver.nextStarted(detail).getDataString());

        // Marking all as read asks for confirmation first; the next line confirms through the
        // latest dialog.
        list.findViewById(R.id.tv_read_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the update reach the badge before it is read.
        AppDriver.idle(200);
        assertEquals(0, badge(count));
    }

    @Test
    public void welcomeRoutesAPushAnOutlinkATravelPassLinkAWidgetAndAMeetLinkToTheirScreens() throws Exception {
        // Logged in first, since the routes checked below are taken by a member.
        logIn(AppDriver.startMain());
        String id = sendPush("轉乘優惠開跑");
        // Welcome is given the push as a tapped notification's extras.
        Intent detail = AppDriver.nextStarted(welcome(new Intent().putExtras(push("/topics/marketing", "PUSH_ID", id))));
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id reaches the detail screen as an int extra, so the server's string id must be
        // numeric.
        assertEquals(Integer.parseInt(id), detail.getIntExtra("pushId", 0));
        // Appending "0" makes an id the server does not hold; for example, "15" becomes "150". The
        // detail screen launched for it is expected to move on.
        Activity withdrawn = AppDriver.launch(AppDriver.nextStarted(welcome(new Intent().putExtras(push("/topics/marketing", "PUSH_ID", id + "0")))));
        Intent home = AppDriver.nextStarted(withdrawn);
        // The null check turns a missing start into a failed assertion instead of a
        // NullPointerException.
        assertTrue("a push the server no longer has leads to Main", home != null && Main_2021Activity.class.getName().equals(home.getComponent().getClassName()));

        Welcome w = welcome(new Intent().putExtras(push("/topics/A_Outlink", "outlink", "https://web.transit.example/event")));
        // Welcome starts two activities for an outlink, which are read in start order: the browser
        // view first.
        assertEquals("https://web.transit.example/event", AppDriver.nextStarted(w).getDataString());
        // The second start is Main, which lies under the browser.
        assertEquals("the browser over Main", Main_2021Activity.class.getName(), AppDriver.nextStarted(w).getComponent().getClassName());

        // A TravelPass link with a serial opens the in-app web page.
        Activity pass = AppDriver.follow(welcome(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ws.railapp.example/app?Type=TravelPass&SN=TP0001"))));
        assertTrue(pass instanceof Inner4OuterLink);
        // The query serial is carried into the page's own address.
        assertEquals("https://ws.railapp.example/TravelPass/Default.aspx?SN=TP0001", webUrl(pass.getWindow().getDecorView()));
        // Fetches that address and checks that the page shows the serial.
        assertTrue(MemberServicesJobsTest.page(webUrl(pass.getWindow().getDecorView()), null).contains("票券序號：TP0001</p><p>一日票："));
        pass.findViewById(R.id.iv_back).performClick();
        // Back finishes this activity instead of only leaving its web page.
        assertTrue("back closes the travel pass page", pass.isFinishing());

        // The widget extra lands on Main.
        AppDriver.follow(welcome(new Intent().putExtra("WIDGET_TO_APP", "TRAINMAP_WIDGET_ACTION")));
        // viewPager is a static field of Main; the widget action selects its second page.
        assertEquals(1, Main_2021Activity.viewPager.getCurrentItem());

        // The extra marks the intent as a Firebase dynamic link, and the path ends in the meet
        // code.
        Activity main = AppDriver.follow(welcome(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://ws.railapp.example/appweb/bsimage/MetroCoupon.html/st=MeetCarts/sd=AB12CD34"))
                .putExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", true)));
        // Main, reached through Welcome, then starts the meet screen.
        Intent meet = AppDriver.nextStarted(main);
        assertEquals(MeetTrainMain20V2.class.getName(), meet.getComponent().getClassName());
        // The meet code from the link is carried into the address given to that screen.
        assertEquals("https://api.railapp.example/cornerapp/routemaptrainmeet/AB12CD34", meet.getStringExtra("OuterURL"));
    }

    @Test
    public void anAnnouncementsSharedLinkOpensThatAnnouncement() {
        // A chosen language lets Welcome route the link directly, instead of showing the language
        // picker.
        AppDriver.languageChosen("tw");
        // The announcement's address is URL-encoded inside the link parameter, as a shared link
        // carries it.
        Intent post = AppDriver.nextStarted(welcome(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sample-app.page.link?link="
                + Uri.encode("https://ticket-api.transit.example/msg/?id=101") + "&apn=YOUR_ANDROID_PACKAGE_NAME"))));
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // Launching the started post shows the announcement for id 101.
        assertTrue(AppDriver.visibleTexts(AppDriver.launch(post).getWindow().getDecorView()).contains("春節營運公告"));
    }

    /** The app on a device with Bluetooth LE (Robolectric's has none, and the beacon library then ignores the app). */
    public static class BleDevice extends MyFavoriteState {
        @Override
        public void onCreate() {
            // This must come before super.onCreate, so the feature is already present when the
            // app's own onCreate runs.
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            super.onCreate();
        }
    }

    @Test
    @Config(application = BleDevice.class)
    public void aRangedBeaconNearAStationPostsThatStationsEventAndExitNotifications() {
        AppDriver.startMain();
        // With Bluetooth enabled, the app treats ranging results as usable.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MyFavoriteState.lastBeaconScanTime = new Date(0); // the last scan was long ago
        // The region and beacon share one id1. id2 and id3 are given as strings; the exit intent
        // below carries station "051".
        Region region = new Region("myRangingUniqueId", Identifier.parse("C344D58E-4DC5-4BE0-9C90-A953CF7F6E7E"), null, null);
        Beacon near = new Beacon.Builder().setId1("C344D58E-4DC5-4BE0-9C90-A953CF7F6E7E").setId2("51").setId3("1").setRssi(-60).build();
        // The notifiers the app registered at start. A non-empty set shows that ranging was set
        // up.
        Set<RangeNotifier> notifiers = BeaconManager.getInstanceForApplication(app()).getRangingNotifiers();
        assertFalse(notifiers.isEmpty());
        // Opens the exit screen for station 051, which owns the switch for that station's exit
        // push.
        View exitSwitch = AppDriver.launch(new Intent(app(), ExitView.class).putExtra("Stationid", "051")).findViewById(R.id.notifswitch);
        exitSwitch.performClick(); // the station's exit push switched off
        // Calls each registered notifier directly with one ranged beacon, in the way the library
        // reports a ranging result.
        for (RangeNotifier n : notifiers) n.didRangeBeaconsInRegion(List.of(near), region);

        // Event notifications are posted even while the exit push is off.
        Notification event = posted(0x001);
        assertEquals("台北車站活動", event.extras.getString(Notification.EXTRA_TITLE));
        Intent open = tap(event);
        assertEquals(Main_2021Activity.class.getName(), open.getComponent().getClassName());
        // The event link reaches Main through the outsidelink extra.
        assertEquals("https://web.transit.example/event/501", open.getStringExtra("outsidelink"));
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // The 2-second wait is expected to time out: with the switch off, no exit notification
        // appears.
        assertFalse("switched off", AppDriver.waitUntil(() -> shadowOf(nm).getNotification(5711238) != null, 2000));
        exitSwitch.performClick();
        // Reset again before the second ranging, as at the start of the test.
        MyFavoriteState.lastBeaconScanTime = new Date(0);
        for (RangeNotifier n : notifiers) n.didRangeBeaconsInRegion(List.of(near), region);
        // With the switch back on, the same ranging posts the exit notification.
        open = tap(posted(5711238));
        assertEquals(ExitView.class.getName(), open.getComponent().getClassName());
        // The tap carries the station id, which the exit screen uses.
        assertEquals("051", open.getStringExtra("Stationid"));
        Activity exits = AppDriver.launch(open);
        assertTrue(AppDriver.visibleTexts(exits.getWindow().getDecorView()).contains("台北車站"));
        // The exit screen loads a web page for that station.
        assertEquals("https://web.transit.example/exitwebpage/051/app", webUrl(exits.getWindow().getDecorView()));
    }

    /** Taps the home grid cell titled {@code title}. */
    private static void tapService(View home, String title) {
        // Null if no view shows this title; the next line would then throw.
        View cell = AppDriver.findByText(home, title);
        while (!(cell.getParent() instanceof AdapterView)) cell = (View) cell.getParent();
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        // Passes the cell's adapter position to the grid's item click listener.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        // Gives whatever the click opens 300 ms to appear.
        AppDriver.idle(300);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void multilingualModeShowsTheTranslatedGridWhoseItemsOpenTheirPagesAndTheLanguageButtonsSwitch() {
        // A first launch shows the language picker, and all four language rows must be on screen.
        Activity picker = AppDriver.startFromLauncher();
        for (int row : new int[] {R.id.rl_multilingual_tw, R.id.rl_multilingual_en, R.id.rl_multilingual_jp, R.id.rl_multilingual_kr})
            AppDriver.assertOnScreen(picker.findViewById(row));
        picker.findViewById(R.id.rl_multilingual_en).performClick();
        // Submitting English leads to the user guide, which is skipped to reach the multilingual
        // home.
        picker.findViewById(R.id.btn_submit_language).performClick();
        // Lets 100 ms of main-looper time pass so the skip button is laid out before the on-screen
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppDriver.assertOnScreen(picker.findViewById(R.id.btn_user_guide_skip));
        picker.findViewById(R.id.btn_user_guide_skip).performClick();
        Activity en = AppDriver.follow(picker);
        assertTrue(en instanceof MultilingualActivity);
        View home = en.getWindow().getDecorView();
        // The home shows the language name and translated grid titles.
        assertTrue(AppDriver.visibleTexts(home).containsAll(List.of("English", "Metro Tickets", "First & Last Trains", "Live Train Status")));

        tapService(home, "Metro Tickets");
        // This item loads its page into a web view inside the home, not in a new activity.
        assertEquals(app().getString(R.string.multilingual_metro_tickets_en), webUrl(home));
        AppDriver.assertOnScreen(home.findViewById(R.id.back));
        // The window position of the crowdedness cell, under the open page.
        int[] at = new int[2];
        AppDriver.findByText(home, "Network Crowdedness").getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A raw down and up, 5 px inside the cell's corner, as a finger would send them through
        // the decor view.
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // One second of looper time lets any click handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing starts, so the page must have received the touch instead of the grid.
        assertNull("the page covers the grid", shadowOf(en).getNextStartedActivity());
        en.onBackPressed();
        AppDriver.idle(200);
        // Back removes the page, so no web view in the tree has loaded anything and webUrl returns
        // null.
        assertNull("back closes the page", webUrl(home));
        tapService(home, "Fares & Travel Times");
        // The fares item replaces content with a fragment tagged "fragment".
        assertTrue(((MultilingualActivity) en).getSupportFragmentManager().findFragmentByTag("fragment") instanceof TabLayoutMapFragment2022forMultilingual);
        tapService(home, "Network Crowdedness");
        // Crowdedness opens the in-app browser activity with an English address.
        Intent crowd = AppDriver.nextStarted(en);
        assertEquals(Inner4OuterLink.class.getName(), crowd.getComponent().getClassName());
        assertEquals("https://ws.transit.example/metrocornerappnewyear/routemapmobile/?lang=EN", crowd.getStringExtra("OuterURL"));
        tapService(home, "Operation Info [PDF]");
        // The PDF item opens its address through an intent's data.
        assertEquals(app().getString(R.string.multilingual_op_info_en), AppDriver.nextStarted(en).getDataString());

        // A short tap on the locale switch moves from English to Japanese.
        en.findViewById(R.id.ll_multilingual_switch_locale).performClick();
        Activity jp = AppDriver.follow(en);
        assertTrue(AppDriver.visibleTexts(jp.getWindow().getDecorView()).containsAll(List.of("日本語", "乗車券", "始発・終電")));
        // A long tap opens a popup menu instead, and Korean is picked from it.
        jp.findViewById(R.id.ll_multilingual_switch_locale).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_btn_kr).performClick();
        Activity kr = AppDriver.follow(jp);
        assertTrue(AppDriver.visibleTexts(kr.getWindow().getDecorView()).containsAll(List.of("한국어", "승차권")));
        // A short tap from Korean leads to the Chinese Main.
        kr.findViewById(R.id.ll_multilingual_switch_locale).performClick();
        Activity main = AppDriver.follow(kr);
        assertTrue("after Korean comes Chinese", main instanceof Main_2021Activity);
        // Main's button returns to the multilingual home, which keeps English.
        main.findViewById(R.id.ll_multilingual_switch_white).performClick();
        Activity again = AppDriver.follow(main);
        assertTrue(again instanceof MultilingualActivity);
        assertTrue(AppDriver.visibleTexts(again.getWindow().getDecorView()).contains("Metro Tickets"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void backOnAMultilingualPageReturnsFromALinkFollowedInIt() {
        AppDriver.languageChosen("en");
        Activity en = AppDriver.startFromLauncher();
        tapService(en.getWindow().getDecorView(), "Metro Tickets");
        // The page view that the Metro Tickets item opened in the home.
        WebView page = en.findViewById(R.id.webview);
        String start = app().getString(R.string.multilingual_metro_tickets_en), link = "https://www.transit.example/en/tickets/single";
        // As the web engine reports each page: its request, the page in the history, then its picture.
        for (String url : new String[] {start, link}) {
            // The WebViewClient is driven through the shadow, because no real page loads here.
            shadowOf(page).getWebViewClient().onLoadResource(page, url);
            shadowOf(page).pushEntryToHistory(url);
            shadowOf(page).getWebViewClient().onLoadResource(page, url + "/banner.png");
        }
        // With a page to go back to in its history, back goes there instead of closing the page.
        en.onBackPressed();
        AppDriver.idle(200);
        assertNotNull("back stays on the page", en.findViewById(R.id.webview));
        // Back lands on the start page even though the last reported resource was the link's
        // image.
        assertEquals(start, page.getUrl());
    }

    /** The view of the fares map that the multilingual home shows, once its grid item was tapped. */
    private static View faresMap(Activity home) {
        // Calling this again after back reopens the map as a fresh fragment view.
        tapService(home.getWindow().getDecorView(), "Fares & Travel Times");
        // requireView throws if the fragment has no view yet.
        return ((MultilingualActivity) home).getSupportFragmentManager().findFragmentByTag("fragment").requireView();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void theFaresMapReopensInTheFullFareStylePickedFromItsListAfterWeather() {
        AppDriver.languageChosen("en");
        Activity en = AppDriver.startFromLauncher();
        View map = faresMap(en);
        for (int i = 0; i < 3; i++) map.findViewById(R.id.bt_map_price).performClick();   // full -> old -> time -> weather
        // A long tap opens the style list; the full-fare style is picked from it.
        map.findViewById(R.id.bt_map_price).performLongClick();
        map.findViewById(R.id.sub_bt_map_style_money).performClick();
        // Back closes the map; the next line opens it again.
        en.onBackPressed();
        map = faresMap(en);
        // The reopened map keeps the style picked from the list, not the weather style reached by
        // clicking.
        assertEquals("Full Fare Tickets\nPlease click on the station", ((TextView) map.findViewById(R.id.tv_title_map_main_2)).getText().toString());
        // The weather source control is hidden outside the weather style.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.tv_source_info).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void theFaresMapComesBackInTheStyleLastChosen() {
        AppDriver.languageChosen("en");
        // A controller is built from the intent Welcome starts for a launcher tap, so the
        // lifecycle can be driven by hand.
        ActivityController<MultilingualActivity> en = Robolectric.buildActivity(MultilingualActivity.class,
                AppDriver.nextStarted(welcome(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)))).setup();
        View map = faresMap(en.get());
        map.findViewById(R.id.bt_map_price).performClick();   // full -> old
        // The fragment's view is kept across the stop and restart, so the same map is checked.
        en.pause().stop().restart().start().resume();   // a page opened over the map and closed again
        // The title must still show the style chosen before the activity was stopped.
        assertEquals("Senior, Charity Concession Tickets\nPlease click on the station", ((TextView) map.findViewById(R.id.tv_title_map_main_2)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void aStationTheWeatherLeftOutShowsItsNameAndSourceOnTheFaresMap() {
        AppDriver.languageChosen("en");
        View map = faresMap(AppDriver.startFromLauncher());
        for (int i = 0; i < 3; i++) map.findViewById(R.id.bt_map_price).performClick();   // full -> old -> time -> weather
        // The wait's result is asserted: 119 entries is the size this test treats as a complete
        // weather reply.
        assertTrue(AppDriver.waitUntil(() -> TabLayoutMapFragment2022forMultilingual.stationData.size() == 119, 10000));
        TextView shown = map.findViewById(R.id.tv_title_map_main_2), source = map.findViewById(R.id.tv_title_map_main_3);
        // The removed entry is kept so it can be put back two steps later.
        JSONObject taipei = TabLayoutMapFragment2022forMultilingual.stationData.remove("051");   // a weather reply without this station
        map.findViewById(R.id.tv_source_info).performClick();   // no station chosen yet
        // With no station chosen, the source tap shows only the source text.
        assertEquals("Source:\n Central Weather Bureau.\n(Updated hourly)\n", source.getText().toString());
        TabLayoutMapFragment2022forMultilingual.stationData.put("051", taipei);   // a tap without 051 loads the weather again
        TabLayoutMapFragment2022forMultilingual.stationData.remove("007");   // a weather reply without this one
        // Taps station 007 at the position listed for it in the location array resource.
        AppDriver.tapStation(StationJobsTest.find(map, MapImageView.class), R.array.stationlocation_v3, "007");
        // A station missing from the weather data shows just its name as the title.
        assertEquals("Songshan Airport", shown.getText().toString());
        map.findViewById(R.id.tv_source_info).performClick();
        // The source line is still shown for that station.
        assertEquals("Source:\n Central Weather Bureau.\n(Updated hourly)\n", source.getText().toString());
    }

    /** The fares map as a fresh process first opens it: its station points and weather not loaded yet. */
    private static void firstFaresMapOfTheProcess() {
        // setStaticField writes the field whatever its access level. Null makes the next map load
        // its points and weather as on first use.
        ReflectionHelpers.setStaticField(TabLayoutMapFragment2022forMultilingual.class, "pointToStation", null);
    }

    private static Bitmap shown(MapImageView map) {
        // Throws ClassCastException if the map's drawable is not a bitmap.
        return ((BitmapDrawable) map.getDrawable()).getBitmap();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void aStationTappedOnTheWeatherMapAfterTheWeatherFailedToLoadShowsItsWeather() throws IOException {
        firstFaresMapOfTheProcess();
        AppDriver.languageChosen("en");
        Activity en = AppDriver.startFromLauncher();
        int refused;
        // Port 0 asks the system for a free port. The socket is closed when the try block ends, so
        // later connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            refused = closed.getLocalPort();
        }
        // connectionsTo returns the selector it replaced, which is kept so it can be restored here
        // and in @After.
        direct = AppDriver.connectionsTo(refused);   // the network is down as the map opens
        View map = faresMap(en);
        // Restored only after the map has opened, so only its first load fails.
        ProxySelector.setDefault(direct);   // and back
        map.findViewById(R.id.bt_map_price).performLongClick();
        // The weather style is picked from the list opened by the long tap.
        map.findViewById(R.id.sub_bt_map_style_weather).performClick();
        MapImageView stations = StationJobsTest.find(map, MapImageView.class);
        // The first tap comes while the weather data is still missing.
        AppDriver.tapStation(stations, R.array.stationlocation_v3, "051");
        // The tap is expected to load the weather again; the test waits for all 119 entries.
        AppDriver.waitUntil(() -> TabLayoutMapFragment2022forMultilingual.stationData.size() == 119, 10000);
        // The second tap on the same station reads the weather that has now loaded.
        AppDriver.tapStation(stations, R.array.stationlocation_v3, "051");
        String weather = ((TextView) map.findViewById(R.id.tv_title_map_main_2)).getText().toString();
        // The failure message prints the actual title.
        assertTrue(weather, weather.contains("\nTemperature "));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the weather icons are pixels of the map
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void theFaresMapOpenedInTheWeatherStyleShowsTheWeatherThatArrivesAfterIt() {
        firstFaresMapOfTheProcess();
        AppDriver.languageChosen("en");
        Activity en = AppDriver.startFromLauncher();
        // Opened once by the test; until then every connection attempt waits.
        CountDownLatch answered = new CountDownLatch(1);
        // Kept so the wrapper can delegate to it, and so @After can put it back.
        direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {   // a slow network: each connection waits until the map is drawn
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    // Blocks whichever thread opens a connection until the latch opens.
                    answered.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and lets the connection continue.
                    Thread.currentThread().interrupt();
                }
                // After the wait, routing is the same as before.
                return direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                // Failures are reported to the original selector unchanged.
                direct.connectFailed(uri, sa, e);
            }
        });
        // The finally block opens the latch even if an assertion or exception ends the test early,
        // which releases any blocked thread.
        try {
            View map = faresMap(en);
            map.findViewById(R.id.bt_map_price).performLongClick();
            map.findViewById(R.id.sub_bt_map_style_weather).performClick();
            // Back closes the map, and reopening it starts directly in the weather style.
            en.onBackPressed();
            MapImageView stations = StationJobsTest.find(faresMap(en), MapImageView.class);
            // The bitmap drawn before any weather arrived.
            Bitmap before = shown(stations);
            // Only now may the weather requests go through.
            answered.countDown();
            // sameAs compares pixels, so the map counts as updated once its drawn bitmap changes.
            assertTrue("the weather icons appear", AppDriver.waitUntil(() -> !shown(stations).sameAs(before), 10000));
        } finally {
            // Counting down an open latch again has no effect, so the early release above does no
            // harm.
            answered.countDown();
        }
    }
}

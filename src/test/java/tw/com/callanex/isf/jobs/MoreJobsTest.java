/*
 * Drives the app's secondary services end to end under Robolectric: each test opens a screen
 * through Main's drawer or service list, acts as a user would with clicks, typed text and
 * synthetic touches, and then checks the intents started, the dialogs and toasts shown, pixels
 * drawn on a map, or what the stub server recorded. The private helpers keep no fields; they only
 * wrap repeated gestures such as tapping a drawer row, a list row or a dialog button, logging in,
 * and sharing a car. State that outlives a test sits in the stub server (the opinion count and the
 * meet-on-the-train rooms), so the meet tests leave their room before they end.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.polites.android.GestureImageView;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MoreLinkActivity;
import tw.com.callanex.isf.TrtcTripMap2024.activity.TripMapActivity;
import tw.com.callanex.isf.Welcome;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.fragment.GoMapBottomSheetFragment;
import tw.com.callanex.isf.meetonthetrain.MeetTrainMain20V2;
import tw.com.callanex.isf.meetonthetrain.ShareCarInfoDialog;
import tw.com.callanex.isf.meetonthetrain.ShareCarInfoEditDialog;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.passengeropinion.PassengerOpinion;
import tw.com.callanex.isf.taiwanmetro.activity.TaiwanMetroActivity;
import tw.com.callanex.isf.youtube.activity.MediaMainActivity;
import tw.com.callanex.isf.youtube.activity.PlayerActivity;

/** Jobs beyond the main tabs: passenger opinion, videos, Go! Map, meet on the train, five-metro alliance and more links. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /** Taps a row of Main's drawer: the one that shows this title, or this icon (the image-only rows). */
    private static void drawer(Activity main, String title, int icon) {
        // Each row is built fresh from the adapter with no recycled view, so its text and icon can
        // be read without the list being laid out or scrolled to that row.
        ListView menu = main.findViewById(R.id.list_menu_items);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            ImageView image = row.findViewById(R.id.iv_cs);
            // The && binds tighter than ||, so a row matches on its text alone, or on an image
            // view whose drawable was inflated from the given resource id; rows without the image
            // view can only match by text.
            if (AppDriver.findByText(row, title) != null || image != null && shadowOf(image.getDrawable()).getCreatedFromResId() == icon) {
                // The position is passed as the item id as well, so a listener that reads either
                // one sees the same index.
                menu.performItemClick(row, i, i);
                return;
            }
        }
        // Fails the test at once when no row matches, instead of going on and failing later with a
        // less clear error.
        throw new AssertionError("no drawer item " + title);
    }


    /** Taps the row at this position of a list as a finger does (down and up on its middle). */
    private static void tapRow(RecyclerView list, int position) {
        // The row must already be laid out at this position; otherwise the layout manager returns
        // null and the next line throws.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Taps the row's centre in the list's own coordinates; a 360 px wide row at left 0 gives x
        // = 180.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down followed 50 ms later by an up at the same point reads as a tap rather than a long
        // press or a drag, so the list's touch handling fires the row's click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Posts to the meet-on-the-train service as another phone does; its answer. */
    private static String meetService(String operation, String json) throws Exception {
        // Each operation is the last path segment of the same service URL, as in MeetSetCarts and
        // MeetGetCarts below.
        HttpURLConnection c = (HttpURLConnection) new URL("https://ws.transit.example/cartWeightCore/api/v2/CartWeightMeet/" + operation).openConnection();
        // Turning output on makes HttpURLConnection send the request as a POST with the JSON as
        // its body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response sends the request; an error status makes getInputStream throw,
        // which meetCarts turns into text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Whether a dialog comes up (within 10 s) showing a text that starts with this. */
    private static boolean dialogShows(String text) {
        // Polls the newest dialog only, so a dialog opened earlier and still showing beneath it is
        // not checked.
        return AppDriver.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The text is matched as a prefix of a visible text, so callers may pass just the
            // start of a longer message.
            return d != null && d.isShowing() && AppDriver.visibleTexts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(text));
        }, 10000);
    }

    /** Clicks the view with this text in the latest dialog. */
    private static void tapInDialog(String text) {
        // The wait's result is not checked; if no dialog shows within 5 s, the next line fails on
        // the missing dialog.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AppDriver.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        // The idle lets work posted by the click, such as dismissing the dialog or starting a
        // screen, run before the caller goes on.
        AppDriver.idle(100);
    }

    /** A member of the stub server logs in through the drawer's login; returns the Main it goes back to. */
    private static Main_2021Activity memberLoggedIn() {
        Main_2021Activity main = AppDriver.startMain();
        // Icon 0 is passed because this row is looked up by its title.
        drawer(main, "登入/加入會員", 0);
        // The phone number and password must belong to a member the stub server knows, or the
        // login does not return to Main.
        return logIn(AppDriver.follow(main), "0912345678", "Metro1234");
    }

    /** Logs a member in on the login screen; returns the Main it goes back to. */
    private static Main_2021Activity logIn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.etphonenumber)).setText(phone);
        ((EditText) login.findViewById(R.id.etpasswd)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Follows whatever screen the login started; the cast fails the test unless the login
        // returned to Main.
        return (Main_2021Activity) AppDriver.follow(login);
    }

    /**
     * Covers both sides of the opinion form: a guest is sent to the member screen, while a member
     * must read the notes, passes two rounds of field checks, attaches a camera photo and sends,
     * which the stub server counts.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the photo through ImageDecoder, which legacy graphics can't run from a file
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void passengerOpinionAsksAGuestToLogInThenSendsAMembersFormWithPhoto() throws Exception {
        Main_2021Activity guest = AppDriver.startMain();
        drawer(guest, "意見反映", R.drawable.ic_cs_email);
        // The guest gets a dialog instead of the form; confirming it must start the member screen.
        tapInDialog("確定");
        assertEquals(AddMember.class.getName(), AppDriver.nextStarted(guest).getComponent().getClassName());

        Main_2021Activity main = memberLoggedIn();
        drawer(main, "意見反映", R.drawable.ic_cs_email);
        Activity form = AppDriver.follow(main);
        assertTrue(form instanceof PassengerOpinion);
        Dialog notice = ShadowDialog.getLatestDialog();
        View agree = AppDriver.findByText(notice.getWindow().getDecorView(), "同意");
        // The notice's agree button stays disabled until its notes have been scrolled to the end.
        assertFalse("同意 waits for the notes to be read", agree.isEnabled());
        ScrollView notes = notice.findViewById(R.id.sv_ext);
        String notesPage = shadowOf((WebView) notes.findViewById(R.id.message)).getLastLoadedUrl();
        assertTrue(MemberServicesJobsTest.page(notesPage, null).contains("緊急對講機"));   // the stub's notes page
        // Gives the web view a real height so the scroll view has room to scroll; without it there
        // is nothing to scroll and the agree button never turns on.
        notes.findViewById(R.id.message).setMinimumHeight(3000); // the loaded notes page (Robolectric's web view lays out no page)
        AppDriver.idle(100);
        // Scrolls to the very bottom: child height minus viewport height, so a 3000 px child in a
        // 600 px viewport scrolls to 2400.
        notes.scrollTo(0, notes.getChildAt(0).getHeight() - notes.getHeight());
        assertTrue(agree.isEnabled());
        AppDriver.assertOnScreen(agree);
        tapInDialog("同意");
        View send = form.findViewById(R.id.send_Button);
        // The send button sits below the fold at this screen size; asking for its whole rectangle
        // scrolls the form until it is fully shown.
        send.requestRectangleOnScreen(new Rect(0, 0, send.getWidth(), send.getHeight()), true); // scrolled down to it
        AppDriver.assertOnScreen(send);
        send.performClick();
        // All fields are empty, so the message lists every missing field; the next check fails on
        // the e-mail format alone once the other fields are filled.
        assertTrue(dialogShows("意見內容, 姓名, 性別, 信箱,資料尚未填寫"));
        tapInDialog("確定");
        ((EditText) form.findViewById(R.id.name_et)).setText("王小明");
        ((EditText) form.findViewById(R.id.email_et)).setText("member.mail");
        ((EditText) form.findViewById(R.id.ll_reason_1_et)).setText("車廂冷氣太冷");
        form.findViewById(R.id.device_male).performClick();
        form.findViewById(R.id.send_Button).performClick();
        assertTrue(dialogShows("信箱格式錯誤，請重新填寫,資料尚未填寫"));
        tapInDialog("確定");
        ((EditText) form.findViewById(R.id.email_et)).setText("member@mail.example");

        // the camera's permissions, the phone's camera app and its shared storage
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera button only starts a capture when a camera app resolves, so one is registered
        // first.
        phoneCamera(form);
        form.findViewById(R.id.device_camera_bt).performClick();
        Intent capture = shadowOf(form).getNextStartedActivity();
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the app's own FileProvider so the camera app may write to
        // it.
        assertEquals("tw.com.callanex.is.android05.fileprovider", photo.getAuthority());
        // No camera app runs here, so the test writes the photo itself: a file named by the URI's
        // last path segment in the public Pictures folder.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                photo.getLastPathSegment()))) {
            // A 40 by 30 blank bitmap is enough; it only has to decode as a JPEG of non-zero size.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A capture that writes to EXTRA_OUTPUT returns no data intent, so the result carries null
        // and the form must read the photo from the file.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        // The delete icon shows only once a photo is attached, so its visibility proves the
        // capture was taken in.
        assertEquals(View.VISIBLE, form.findViewById(R.id.device_file_delete_iv).getVisibility());

        // The stub server's count before sending; the check after it must see exactly one more
        // opinion.
        int sent = Integer.parseInt(StubServer.state("opinions"));
        form.findViewById(R.id.send_Button).performClick();
        assertTrue(dialogShows("已送出您寶貴的意見"));
        assertEquals(sent + 1, Integer.parseInt(StubServer.state("opinions")));
    }

    /**
     * Attaches a gallery photo, then opens the gallery again and cancels; the form must still send
     * the first photo rather than clearing it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the photo through ImageDecoder
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void passengerOpinionKeepsTheAttachedPhotoWhenALaterPickIsCancelled() throws Exception {
        Main_2021Activity main = memberLoggedIn();
        drawer(main, "意見反映", R.drawable.ic_cs_email);
        Activity form = AppDriver.follow(main);
        // Dismisses the notes notice without agreeing, which still leaves the form usable.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) form.findViewById(R.id.name_et)).setText("王小明");
        ((EditText) form.findViewById(R.id.email_et)).setText("member@mail.example");
        ((EditText) form.findViewById(R.id.ll_reason_1_et)).setText("車廂冷氣太冷");
        form.findViewById(R.id.device_male).performClick();
        // The picked photo lives in the app's cache folder and is handed back as a file URI, as a
        // gallery result would give it.
        File picture = new File(form.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.device_file_bt).performClick();   // the gallery: a photo picked
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.device_file_delete_iv).getVisibility());
        form.findViewById(R.id.device_file_bt).performClick();   // the gallery, left without a pick
        // A cancelled pick carries no data intent; the form must ignore it instead of dropping or
        // replacing the attached photo.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        form.findViewById(R.id.send_Button).performClick();
        assertTrue(dialogShows("已送出您寶貴的意見"));
        // The regex needs a size of one byte or more with no leading zero, so "0 bytes" or a
        // missing col_File fails; the message shows the recorded opinion when it does.
        assertTrue(StubServer.state("opinion"), StubServer.state("opinion").matches("(?s).*\"col_File\":\"[1-9][0-9]* bytes\".*"));
    }

    /** The phone's camera app and its shared storage (the public Pictures folder under the storage root). */
    static void phoneCamera(Activity form) {
        // Implicit activity starts only resolve activities whose filter holds the DEFAULT
        // category, so the capture filter needs it as well as the action.
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        // The activity must be known to the package manager before a filter can be attached to it.
        shadowOf(form.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(form.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        // Sets Robolectric's storage root to the path Environment gives for the public directory,
        // the same base the first test writes the photo under.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /**
     * Shows the form still opening the camera when only the camera permission is granted and both
     * storage permissions are refused.
     */
    @Test
    public void passengerOpinionOpensTheCameraWhenOnlyTheCameraIsAllowedAsOnARecentPlatform() {
        Main_2021Activity main = memberLoggedIn();
        drawer(main, "意見反映", R.drawable.ic_cs_email);
        Activity form = AppDriver.follow(main);
        ShadowDialog.getLatestDialog().dismiss();
        phoneCamera(form);
        // With no permissions granted, the tap asks for them instead of starting the camera.
        form.findViewById(R.id.device_camera_bt).performClick();
        // the system's answer: the user allows the camera; the storage permissions Android 13 on never grants
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                Arrays.stream(asked.requestedPermissions).mapToInt(form::checkSelfPermission).toArray());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(form).getNextStartedActivity().getAction());
    }

    /**
     * The server's lists must show one short and at least two videos in their place on screen, and
     * tapping a short or a video row must start the player with that item's id and nothing more.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void videosListTheServersVideosAndShortsAndATapPlaysThatVideo() {
        // Picasso's provider, which a device creates at start from the manifest (Robolectric only on first use)
        Robolectric.setupContentProvider(PicassoProvider.class, "tw.com.callanex.is.android05.com.squareup.picasso");
        Activity media = AppDriver.openService(AppDriver.startMain(), "影音專區");
        assertTrue(media instanceof MediaMainActivity);
        RecyclerView shorts = media.findViewById(R.id.RecyclerView_Short), videos = media.findViewById(R.id.RecyclerView);
        // Both lists fill from the server asynchronously, so the test waits up to 10 s for the
        // rows to appear.
        assertTrue(AppDriver.waitUntil(() -> shorts.getChildCount() == 1 && videos.getChildCount() >= 2, 10000));
        AppDriver.assertOnScreen(media.findViewById(R.id.iv_back));
        MemberServicesJobsTest.onScreenBelow(shorts.getChildAt(0), media.findViewById(R.id.tv_header));
        AppDriver.assertOnScreen(videos.getChildAt(0));
        assertTrue(AppDriver.visibleTexts(shorts).contains("三十秒認識悠遊卡"));
        assertTrue(AppDriver.visibleTexts(videos).containsAll(List.of("捷運搭乘禮儀", "新車介紹")));

        // The short is tapped with a touch instead of performClick, so the list's own touch path
        // must hand the tap to the right row.
        tapRow(shorts, 0);
        Intent play = shadowOf(media).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vid0000003", play.getStringExtra("idVideo"));
        assertTrue(AppDriver.launch(play) instanceof PlayerActivity);
        View manners = AppDriver.findByText(videos, "捷運搭乘禮儀");
        while (manners.getParent() != videos) manners = (View) manners.getParent();
        tapRow(videos, videos.getChildAdapterPosition(manners));
        assertEquals("a row plays its own video", "vid0000001", shadowOf(media).getNextStartedActivity().getStringExtra("idVideo"));
        // A second read of the next started activity must be empty, so one tap started only one
        // screen.
        assertNull("and no other", shadowOf(media).getNextStartedActivity());
    }

    /**
     * Tapping a named link in the more-links list must open its web address through a VIEW intent.
     */
    @Test
    public void moreLinksOpenTheTappedLinkInTheBrowser() {
        Activity more = AppDriver.openService(AppDriver.startMain(), "更多連結");
        assertTrue(more instanceof MoreLinkActivity);
        ListView links = more.findViewById(R.id.lv_more);
        for (int i = 0; i < links.getAdapter().getCount(); i++) {
            View row = links.getAdapter().getView(i, null, links);
            // Clicks every row that shows the name; the next-started check below reads only the
            // first screen started.
            if (AppDriver.findByText(row, "YouBike") != null) links.performItemClick(row, i, i);
        }
        Intent browser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.youbike.com.tw/", browser.getDataString());
    }

    /**
     * The alliance screen loads its links from the server; touching a region of the group picture
     * picks a system by pixel colour, shows its map, and its ticket button opens the server's
     * link.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a region is picked by the colour of the tapped pixel
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void fiveMetroAllianceOpensAPickedSystemsLinkFromTheServer() {
        TaiwanMetroActivity alliance = (TaiwanMetroActivity) AppDriver.openService(AppDriver.startMain(), "五捷聯盟");
        // The links load from the server, so tapping before they arrive would find no link to
        // open.
        assertTrue(AppDriver.waitUntil(() -> alliance.getLinkList() != null, 10000));
        View kaohsiung = alliance.findViewById(R.id.iv_kaohsiung_group);
        AppDriver.assertOnScreen(kaohsiung);
        AppDriver.assertOnScreen(alliance.findViewById(R.id.iv_back));
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent, at (5,5) near the group picture's top left corner; the region
        // is picked on the down.
        kaohsiung.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moves the main looper's clock ahead 2 s so delayed work after the touch, such as showing
        // the region's map, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View map = alliance.findViewById(R.id.layout_map_kaohsiung);
        assertEquals(View.VISIBLE, map.getVisibility());
        AppDriver.assertOnScreen(map.findViewById(R.id.iv_query_kaohsiung_ticket_trip));
        map.findViewById(R.id.iv_query_kaohsiung_ticket_trip).performClick();
        assertEquals("https://transit-ks.example/ticket", shadowOf(alliance).getNextStartedActivity().getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the counts are drawn on the map
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void goMapCountsPlacesPerStationListsAStationsPlacesAndOpensAPlacesCoupon() {
        // At first no station badge is drawn; the activity tab draws red count badges for stations
        // with places, a tap on a station opens its places sheet, a place opens its detail, and
        // its coupon button opens the coupon screen with the coupon type.
        GoMapActivity goMap = (GoMapActivity) AppDriver.openService(AppDriver.startMain(), "Go! Map");
        GestureImageView map = goMap.findViewById(R.id.giv_map);
        // Before any tab is picked the spot right of the station's marker (x = 567 + 54 = 621, y =
        // 697) must not be red yet.
        assertTrue(!red(map, 567 + 54, 697));
        ViewGroup tabs = goMap.findViewById(R.id.ll_tab_group);
        // Exactly eight tabs are expected; any other count fails here.
        assertEquals(8, tabs.getChildCount()); // the seasonal tabs are past their days
        for (View v : new View[]{goMap.findViewById(R.id.iv_back), tabs.getChildAt(0), tabs.getChildAt(0).findViewById(R.id.tab_text), map})
            AppDriver.assertOnScreen(v);
        tabs.findViewWithTag("ACTIVITY").performClick();
        // the station's count sits in a red badge right of its marker: 台北車站 (051, at 567,697 on the map) has an event, 淡水 (071, at 230,70) none
        assertTrue(AppDriver.waitUntil(() -> red(map, 567 + 54, 697), 10000));
        // A station with no places must stay badge-free, so the red is a per-station count and not
        // drawn everywhere.
        assertTrue(!red(map, 230 + 54, 70));

        float scale = map.getScale();
        // Maps the station's point on the picture to view coordinates: the code treats getImageX
        // and getImageY as where the picture's centre sits, so half the scaled size is taken off.
        // At scale 0.5, imageX 180 and width 1200: 283.5 + 180 - 300 = 163.5.
        float x = 567 * scale + map.getImageX() - map.getImageWidth() * scale / 2, y = 697 * scale + map.getImageY() - map.getImageHeight() * scale / 2;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The sheet is added asynchronously, so the test waits for it before reading its view.
        assertTrue(AppDriver.waitUntil(() -> goMap.getSupportFragmentManager().findFragmentByTag(GoMapBottomSheetFragment.TAG) != null, 10000));
        View sheet = ((GoMapBottomSheetFragment) goMap.getSupportFragmentManager().findFragmentByTag(GoMapBottomSheetFragment.TAG)).requireView();
        // The places load into the sheet after it opens; this wait is unchecked, and the next
        // line's check holds the real assertion.
        AppDriver.waitUntil(() -> AppDriver.findByText(sheet, "站前市集") != null, 5000);
        assertTrue(AppDriver.visibleTexts(sheet).containsAll(List.of("台北車站", "站前市集")));
        View place = AppDriver.findByText(sheet, "站前市集");
        while (!(place.getParent() instanceof RecyclerView)) place = (View) place.getParent();
        place.performClick();

        View page = goMap.getWindow().getDecorView();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.findByText(page, "領取優惠券") != null, 10000));
        assertTrue(AppDriver.visibleTexts(page).containsAll(List.of("站前市集", "B1 大廳", "週末 10:00-18:00，憑券享九折")));
        AppDriver.assertOnScreen(AppDriver.findByText(page, "領取優惠券"));   // below the place's picture, not pushed off by it
        AppDriver.findByText(page, "領取優惠券").performClick();
        // The coupon screen must be the in-app link screen, told which list to show by its Type
        // extra.
        Intent coupon = AppDriver.nextStarted(goMap);
        assertEquals(Inner4OuterLink.class.getName(), coupon.getComponent().getClassName());
        assertEquals("更多優惠券", coupon.getStringExtra("Type"));
    }

    /** Whether the map's picture is the count badge's red at this point of the map. */
    private static boolean red(GestureImageView map, int x, int y) {
        // Reads the picture's own bitmap, so x and y are in picture pixels, not view pixels, and
        // must lie inside the bitmap.
        int pixel = ((BitmapDrawable) map.getDrawable()).getBitmap().getPixel(x, y);
        // Counts a pixel as badge red when red is high and both green and blue are low: (200, 40,
        // 40) passes, (200, 100, 40) does not.
        return Color.red(pixel) > 150 && Color.green(pixel) < 90 && Color.blue(pixel) < 90;
    }

    /**
     * The host shares a car, a friend joins through the service and shows up when the room page
     * reports the friend's marker, a second member joins through the shared deep link into the
     * same room, and the host's exit empties it.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void meetOnTheTrainSharesAMembersCarShowsAnotherMembersCarAndLeaves() throws Exception {
        MeetTrainMain20V2 meet = (MeetTrainMain20V2) AppDriver.openService(memberLoggedIn(), "相約列車");
        // The first-run guide covers the page, so it is skipped before any share button can be
        // reached.
        AppDriver.assertOnScreen(meet.findViewById(R.id.btn_user_guide_skip));   // the first-run guide lies over the page
        meet.findViewById(R.id.btn_user_guide_skip).performClick();
        AppDriver.assertOnScreen((View) meet.findViewById(R.id.wv).getParent());   // Robolectric sets no frame on a WebView: its place, and its measured size
        assertTrue(meet.findViewById(R.id.wv).getMeasuredHeight() > 0);
        // Car 9999 is one the server does not know, so a toast rejects it before the good share
        // below.
        shareCar(meet, R.id.share_bt, "9999", "A2");
        assertTrue(AppDriver.waitUntil(() -> "無此列車，請確認後重新輸入!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        shareCar(meet, R.id.share_bt, "1023", "A2");
        Intent chooser = AppDriver.nextStarted(meet);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The room id is the text after the last "sd=" up to the next whitespace: "...sd=r42 join"
        // gives "r42".
        String room = text.substring(text.lastIndexOf("sd=") + 3).split("\\s")[0];
        // The edit button appears only once the share is stored, so its visibility marks the room
        // as open.
        assertTrue(AppDriver.waitUntil(() -> meet.findViewById(R.id.share_car_info_bt).getVisibility() == View.VISIBLE, 10000));
        AppDriver.idle(100);
        AppDriver.assertOnScreen(meet.findViewById(R.id.share_car_info_bt));

        // a friend joins from another phone; the room's map page reports a tap on the friend's marker
        meetService("MeetSetCarts", "{\"url\":\"" + room + "\",\"uuid\":\"friend-0001\",\"cartnm\":\"2024\",\"cartdr\":\"B3\",\"nickname\":\"小華\"}");
        WebView page = meet.findViewById(R.id.wv);
        // Reports a visited URL with orderid=1 as the room's map page does when a marker is
        // tapped; 1 points at the second car in the room, the friend's.
        shadowOf(page).getWebViewClient().doUpdateVisitedHistory(page, page.getUrl() + "?orderid=1", false);
        TextView nickname = meet.findViewById(R.id.meet_car_nick_name_tv);
        assertTrue(AppDriver.waitUntil(() -> nickname.getText().toString().equals("小華"), 10000));
        assertEquals("頂埔", ((TextView) meet.findViewById(R.id.tv_DestName)).getText().toString());
        // The car-door picture must follow the friend's car and door, not the host's.
        assertEquals(R.drawable.meetcar_2c3d, shadowOf(((ImageView) meet.findViewById(R.id.iv_cd2)).getDrawable()).getCreatedFromResId());
        AppDriver.idle(100);
        AppDriver.assertOnScreen(nickname);
        AppDriver.assertOnScreen(meet.findViewById(R.id.iv_cd2));

        // a second member opens the shared link on their phone (the system hands over its deep link), joins with a car and sees the host there
        logIn(AppDriver.launch(new Intent(meet, AddMember.class)), "0933123456", "Card5678");
        // The shared link is the first https URL in the share text; its link parameter carries the
        // room's deep link.
        Uri shared = Uri.parse(text.substring(text.indexOf("https://")).split("\\s")[0]);
        // Launches the welcome screen with the deep link as its data plus the dynamic-link extra,
        // as the system would hand it over.
        Activity linked = AppDriver.follow(AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(shared.getQueryParameter("link")), meet, Welcome.class)
                .putExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", true)));
        // The welcome screen passes the link on to a screen that then opens the meet page, hence
        // two follows.
        MeetTrainMain20V2 joined = (MeetTrainMain20V2) AppDriver.follow(linked);
        WebView roomPage = joined.findViewById(R.id.wv);
        // The joined page must load the same room's map page, ending in the room id.
        assertTrue(AppDriver.waitUntil(() -> ("https://api.railapp.example/cornerapp/routemaptrainmeet/" + room).equals(shadowOf(roomPage).getLastLoadedUrl()), 10000));
        shareCar(joined, R.id.share_car_info_bt, "1031", "C1");
        Intent invite = (Intent) AppDriver.nextStarted(joined).getParcelableExtra(Intent.EXTRA_INTENT);
        // The second member's share must carry the same room id onward.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains("sd=" + room)); // their own share sheet passes the same room on
        // Matches the cars in join order: host, then friend, then the second member.
        assertTrue(AppDriver.waitUntil(() -> meetCarts(room).matches(".*王小明.*小華.*林小美.*"), 10000));
        // orderid=0 points at the first car, the host's, so the joined phone must now show the
        // host's nickname.
        shadowOf(roomPage).getWebViewClient().doUpdateVisitedHistory(roomPage, roomPage.getUrl() + "?orderid=0", false);
        TextView host = joined.findViewById(R.id.meet_car_nick_name_tv);
        assertTrue(AppDriver.waitUntil(() -> host.getText().toString().equals("王小明"), 10000));

        // Logs the host back in before the exit, so the room is left as the host and closes.
        logIn(AppDriver.launch(new Intent(meet, AddMember.class)), "0912345678", "Metro1234"); // back on the host's phone
        meet.findViewById(R.id.iv_home).performClick();
        // The home button opens a popup menu; its exit item asks for confirmation in a dialog.
        shadowOf(meet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_btn_exit).performClick();
        tapInDialog("退出");
        assertTrue(meet.isFinishing());
        // After the host leaves, the service must return an empty list for the room.
        assertTrue(AppDriver.waitUntil(() -> "[]".equals(meetCarts(room)), 10000)); // the host left: the room is closed
    }

    /**
     * After a share, the menu's edit item must open the edit dialog with the shared car number
     * filled in and the picture for that car's line.
     */
    @Test
    public void meetOnTheTrainEditShowsTheSharedCarsLine() {
        MeetTrainMain20V2 meet = (MeetTrainMain20V2) AppDriver.openService(memberLoggedIn(), "相約列車");
        meet.findViewById(R.id.btn_user_guide_skip).performClick();
        shareCar(meet, R.id.share_bt, "1023", "A2");
        // Takes the share sheet intent off the queue; its text is not needed here.
        AppDriver.nextStarted(meet);
        assertTrue(AppDriver.waitUntil(() -> meet.findViewById(R.id.share_car_info_bt).getVisibility() == View.VISIBLE, 10000));
        meet.findViewById(R.id.iv_home).performClick();
        shadowOf(meet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_btn_meet_car).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareCarInfoEditDialog, 10000));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.waitUntil(() -> ((EditText) edit.findViewById(R.id.et_car_number_edit)).getText().toString().equals("1023"), 10000));
        ImageView line = edit.findViewById(R.id.iv_share_train_info_icon);
        // A dialog without a picture reads as 0, so the assert fails on a missing icon instead of
        // throwing from shadowOf.
        assertEquals(R.drawable.meetcar_bl, line.getDrawable() == null ? 0 : shadowOf(line.getDrawable()).getCreatedFromResId());

        tapInDialog("取消");
        meet.findViewById(R.id.iv_home).performClick();
        shadowOf(meet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_btn_exit).performClick();
        // Leaves the room so later tests start with no room open on the stub server.
        tapInDialog("退出");   // the room is closed for the other cases
    }

    /** Taps a share button, fills car and door (the nickname comes filled) and sends. */
    private static void shareCar(MeetTrainMain20V2 meet, int button, String car, String door) {
        // Keeps the dialog showing before the tap, so the wait below needs a new share dialog and
        // not one left from an earlier share.
        Dialog before = ShadowDialog.getLatestDialog();
        meet.findViewById(button).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareCarInfoDialog && ShadowDialog.getLatestDialog() != before, 10000));
        Dialog share = ShadowDialog.getLatestDialog();
        AppDriver.assertOnScreen(share.findViewById(R.id.et_car_number));
        ((EditText) share.findViewById(R.id.et_car_number)).setText(car);
        ((EditText) share.findViewById(R.id.et_car_door)).setText(door);
        // Sends the form; what follows (a toast, the share sheet, the edit button) is checked by
        // the caller.
        share.findViewById(R.id.positiveButton).performClick();
    }

    /**
     * Any failure comes back as the exception's text instead of being thrown, so waitUntil
     * predicates just see no match and keep polling.
     */
    private static String meetCarts(String room) {
        try {
            return meetService("MeetGetCarts", "{\"url\":\"" + room + "\",\"uuid\":\"friend-0001\"}");
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Recreating Go! Map as a rotation does must leave it finishing on a single back press.
     */
    @Test
    public void goMapTurnedWhileOpenStillClosesWithOneBack() {
        GoMapActivity opened = (GoMapActivity) AppDriver.openService(AppDriver.startMain(), "Go! Map");
        // Rebuilds the screen from the opened one's intent under a controller, since only a
        // controller can recreate it.
        ActivityController<GoMapActivity> goMap = Robolectric.buildActivity(GoMapActivity.class, opened.getIntent()).setup();
        goMap.recreate();   // as a rotation does: the map comes back from its saved state
        goMap.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(goMap.get().isFinishing());
    }

    /**
     * Recreating the map while a station's places sheet is open must bring the sheet back with the
     * map still shown.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void goMapTurnedWithAStationsPlacesOpenComesBack() {
        GoMapActivity opened = (GoMapActivity) AppDriver.openService(AppDriver.startMain(), "Go! Map");
        ActivityController<GoMapActivity> goMap = Robolectric.buildActivity(GoMapActivity.class, opened.getIntent()).setup();
        GestureImageView map = goMap.get().findViewById(R.id.giv_map);
        ((ViewGroup) goMap.get().findViewById(R.id.ll_tab_group)).findViewWithTag("ACTIVITY").performClick();
        assertTrue(AppDriver.waitUntil(() -> red(map, 567 + 54, 697), 10000));
        float scale = map.getScale();
        float x = 567 * scale + map.getImageX() - map.getImageWidth() * scale / 2, y = 697 * scale + map.getImageY() - map.getImageHeight() * scale / 2;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The sheet must be open before the recreate, or the check after it would prove nothing.
        assertTrue(AppDriver.waitUntil(() -> goMap.get().getSupportFragmentManager().findFragmentByTag(GoMapBottomSheetFragment.TAG) != null, 10000));
        goMap.recreate();   // as a rotation does, with the station's places open
        // The fragment manager restores the sheet under the same tag after the recreate.
        assertTrue(goMap.get().getSupportFragmentManager().findFragmentByTag(GoMapBottomSheetFragment.TAG) instanceof GoMapBottomSheetFragment);
        AppDriver.assertOnScreen(goMap.get().findViewById(R.id.giv_map));
    }

    /**
     * Opening Go! Map straight to a place's detail, then recreating it, must show that place
     * again.
     */
    @Test
    public void goMapTurnedWithAPlacesDetailOpenShowsThatPlaceAgain() {
        // These extras open the detail directly for the place with this location id, skipping the
        // map and sheet.
        Intent detail = new Intent(AppDriver.startMain(), GoMapActivity.class).putExtra("toGoMapDetail", true).putExtra("locationid", "L0101");
        ActivityController<GoMapActivity> goMap = Robolectric.buildActivity(GoMapActivity.class, detail).setup();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.findByText(goMap.get().getWindow().getDecorView(), "站前市集") != null, 10000));
        goMap.recreate();   // as a rotation does, with the place's details open
        assertTrue(AppDriver.waitUntil(() -> AppDriver.findByText(goMap.get().getWindow().getDecorView(), "站前市集") != null, 10000));
    }

    /**
     * Leaving the trip map at once, before a place's detail arrives from the server, must not let
     * that late result raise an error.
     */
    @Test
    public void tripMapPlaceLeftBeforeItsDetailArrivesRunsNothingAfterward() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler instead of crashing, so any late failure
        // ends up in the list.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Intent detail = new Intent(AppDriver.startMain(), TripMapActivity.class)
                .putExtra("isFromNotification", true).putExtra("toTripMapDetail", true).putExtra("locationID", "L0101");
        // Runs the whole life cycle to destroy at once, before the place's detail can arrive.
        Robolectric.buildActivity(TripMapActivity.class, detail).setup().pause().stop().destroy();   // left at once
        AppDriver.idle(3000);   // the place's details arrive after the screen is gone
        // Restores RxJava's default handler before asserting, so later tests are not left with
        // this list.
        RxJavaPlugins.reset();
        assertEquals(List.of(), crashes);
    }
}

/*
 * Robolectric tests that drive the app's member features the way a member would, checking what
 * each screen shows against the state the stub server holds. Almost every test starts with
 * loggedInMain, which logs in through the drawer. It then reaches a screen through myAccountTab or
 * a home entry and follows each started activity with AppDriver.follow. The dialog helpers wait on
 * the list of dialogs Robolectric has shown, because the app raises most dialogs after its
 * background work. The closing tests build activities directly, destroy them at once, and then
 * check that no pollers are left running and that no RxJava errors were raised.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.youth.banner.Banner;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.util.AppUtils2;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.fragment.Fragment_MyAccount;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.card.MyCardDetailActivity;
import tw.com.callanex.isf.member.card.MyCardListActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointTradeActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointTradeRecordActivity;
import tw.com.callanex.isf.widget.WidgetProviderMemberInfo;

/** Member services from the start: smart cards, my account, metro points, coupons, rewards (the member logs in through the app). */
@RunWith(RobolectricTestRunner.class)
public class MemberServicesJobsTest {
    /**
     * The member's credentials, typed into the login screen and also used as the key for every
     * StubServer lookup of that member's points, cards and SMS code.
     */
    static final String PHONE = "0933123456", PASSWORD = "Card5678";

    /** Starts the app, logs the member in through the drawer's login screen and returns the main screen it goes back to. */
    static Main_2021Activity loggedInMain() {
        // The menu click carries position 1 and id 0, which the drawer's listener receives; the
        // row view itself is found by its label.
        Main_2021Activity main = AppDriver.startMain();
        ListView menu = main.findViewById(R.id.list_menu_items);
        menu.performItemClick(AppDriver.findByText(menu, "登入/加入會員"), 1, 0);
        // follow returns the activity that main started, so the check that follows proves the
        // drawer opened the login screen and not some other page.
        Activity login = AppDriver.follow(main);
        assertTrue(login instanceof AddMember);
        ((EditText) login.findViewById(R.id.etphonenumber)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etpasswd)).setText(PASSWORD);
        // Logging in finishes the login screen, and the activity that follow returns must already
        // count as logged in; otherwise the cast on the return line would fail.
        login.findViewById(R.id.login).performClick();
        Activity back = AppDriver.follow(login);
        assertTrue(AppUtils2.isLoggedIn(back));
        return (Main_2021Activity) back;
    }

    /** The member's point balance as the server's ledger holds it. */
    static int serverPoints() throws Exception {
        // The server's JSON holds points as a number, read as a double and truncated to int, so a
        // ledger of 300.0 yields 300.
        return (int) new JSONObject(StubServer.state("member", "phone", PHONE)).getDouble("points");
    }

    /** Opens the my-account tab by tapping it in the bottom bar. */
    static View myAccountTab(Main_2021Activity main) throws Exception {
        main.findViewById(R.id.bm_myaccount).performClick();
        View[] tab = new View[1];
        // One-slot array because the lambda can only assign through an effectively final
        // reference; only a resumed Fragment_MyAccount with a view counts, so a tab still being
        // attached is passed over until the timeout.
        AppDriver.waitUntil(() -> (tab[0] = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Fragment_MyAccount && f.isResumed())
                .map(Fragment::getView).findFirst().orElse(null)) != null, 5000);
        TextView point = tab[0].findViewById(R.id.tv_point);
        // The tab shows the balance followed by 點, so a ledger of 300 points must read exactly
        // "300點" before the tab is returned; this keeps callers from reading a stale or
        // still-loading balance.
        String expected = serverPoints() + "點";
        assertTrue(AppDriver.waitUntil(() -> expected.contentEquals(point.getText()), 10000));
        return tab[0];
    }


    /** A dialog's text (SweetAlert or AlertDialog) and a tap on its button with the given label. */
    static String dialogText(Dialog d) {
        // Joins every visible text in the dialog's window with "|", so callers can use contains on
        // one string whatever widget the text sits in.
        return String.join("|", AppDriver.visibleTexts(d.getWindow().getDecorView()));
    }

    static void tapInDialog(Dialog d, String label) {
        // The button is found by its visible label; the short idle lets the click's posted work
        // and any dismissal run before the caller looks again.
        AppDriver.findByText(d.getWindow().getDecorView(), label).performClick();
        AppDriver.idle(300);
    }

    /** The showing dialog whose text holds {@code text}, once the app's background work brings it up. */
    static Dialog dialogWith(String text) {
        Dialog[] d = new Dialog[1];
        assertTrue(text, AppDriver.waitUntil(() -> (d[0] = ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.isShowing() && dialogText(x).contains(text)).reduce((a, b) -> b).orElse(null)) != null, 10000));
        return d[0];
    }

    /** The card's SMS check: a wrong code refused, then the code the server sent to the member's phone. */
    static void smsCheck(Dialog sms) throws Exception {
        for (int id : new int[] {R.id.et_SMS, R.id.btn_Submit}) AppDriver.assertOnScreen(sms.findViewById(id));
        // et_SMS is a TextInputLayout, so the text goes into its inner EditText.
        EditText code = ((TextInputLayout) sms.findViewById(R.id.et_SMS)).getEditText();
        String sent = StubServer.state("sms", "phone", PHONE);
        // Picks a code guaranteed to differ from the one sent: if the server sent "000000" the
        // wrong code is "111111", otherwise "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btn_Submit).performClick();
        // The wrong-code alert has to be dismissed through its confirm button before the right
        // code is typed into the same SMS dialog.
        dialogWith("驗證碼錯誤").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        code.setText(sent);
        sms.findViewById(R.id.btn_Submit).performClick();
        // The success dialog's button carries the same label as its message, so that label is both
        // the text searched for and the button tapped.
        tapInDialog(dialogWith("驗證成功!"), "驗證成功!");
    }

    /** Runs a user action and returns the dialog it brings up (waiting for the app's background work). */
    static Dialog dialogAfter(Runnable action) {
        // Counting the shown dialogs first means only a dialog raised by this action counts; the
        // latest dialog returned is the newest one once the count has grown, and the assertion
        // fails if none appears within ten seconds.
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown, 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** The camera permission that the screen asked for, granted as the system reports it; returns the scanner intent that follows. */
    static Intent grantCameraAndScan(Activity a) {
        ShadowActivity shadow = shadowOf(a);
        // Asserts that CAMERA was the first permission in the screen's last request, then grants
        // it both in the shadow application and through onRequestPermissionsResult with the same
        // request code, as the system would.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant the screen must have started the ZXing CaptureActivity for a result; its
        // intent is what scanned later answers.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        return scan.intent;
    }

    /** The scanner hands back what it read, as its activity result does. */
    static void scanned(Activity a, Intent scan, String content) {
        // Delivers RESULT_OK with the scanner's result and format extras as the reply to the given
        // request intent; the idle lets the screen's handling run.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, content).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        AppDriver.idle(300);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void myAccountTabShowsBalanceAndMemberBarcode() throws Exception {
        // As a guest, the my-account tab shows only the login/join line; points, discount, scan
        // and the member rows must all be hidden.
        Main_2021Activity guest = AppDriver.startMain();
        guest.findViewById(R.id.bm_myaccount).performClick();
        AppDriver.idle(300);
        View guestTab = guest.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Fragment_MyAccount).findFirst().get().getView();
        AppDriver.assertOnScreen(guestTab.findViewById(R.id.tv_login_join_member));
        for (int id : new int[] {R.id.tv_point, R.id.ib_discount, R.id.ib_scan, R.id.lv_member}) assertTrue(!guestTab.findViewById(id).isShown());

        Main_2021Activity main = loggedInMain();
        View tab = myAccountTab(main);
        ListView rows = tab.findViewById(R.id.lv_member);
        for (int id : new int[] {R.id.tv_point, R.id.ib_discount, R.id.ib_scan}) AppDriver.assertOnScreen(tab.findViewById(id));
        AppDriver.assertOnScreen(AppDriver.findByText(rows, "點數交易紀錄"));
        // Once logged in, the tab's content flips: the login/join line that the guest saw must now
        // be hidden.
        assertTrue(!tab.findViewById(R.id.tv_login_join_member).isShown());
        rows.performItemClick(AppDriver.findByText(rows, "會員條碼"), 0, 0);
        // The barcode dialog is read right after the tap, so it has to be shown synchronously by
        // the row click.
        Dialog barcode = ShadowDialog.getLatestDialog();
        assertTrue(barcode.isShowing());
        // The phone number is masked as its first four and last three digits: 0933123456 becomes
        // 0933***456.
        assertEquals("0933***456", ((TextView) barcode.findViewById(R.id.tv_phone_number)).getText().toString());
        // While the barcode shows, the window's brightness override is full (1f); once it is
        // dismissed the value must drop below zero, which in WindowManager.LayoutParams means no
        // override.
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);
        ImageView code = barcode.findViewById(R.id.iv_member_barcode);
        // The barcode bitmap is drawn after the dialog appears, so the test waits for a
        // BitmapDrawable instead of checking at once.
        assertTrue(AppDriver.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, 5000));
        barcode.dismiss();
        assertTrue(AppDriver.waitUntil(() -> main.getWindow().getAttributes().screenBrightness < 0, 2000));
    }

    /** Fails unless {@code v} is on screen and stands below {@code above} (a list's row below its tabs). */
    static void onScreenBelow(View v, View above) {
        AppDriver.assertOnScreen(v);
        // Compares window coordinates: v's top edge must be at or below above's top plus its
        // height, meaning at or past above's bottom edge; the failure message names above by its
        // resource entry name.
        int[] at = new int[2], aboveAt = new int[2];
        v.getLocationInWindow(at);
        above.getLocationInWindow(aboveAt);
        assertTrue("stands below " + above.getResources().getResourceEntryName(above.getId()), at[1] >= aboveAt[1] + above.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void metroPointsPayAShopByItsQrThenSeeBalanceAndHistory() throws Exception {
        Main_2021Activity main = loggedInMain();
        View tab = myAccountTab(main);
        // Snapshot of the server balance; the trade screen, the pay dialog and the later ledger
        // are all checked against it.
        int before = serverPoints();
        tab.findViewById(R.id.ib_scan).performClick();
        Activity trade = AppDriver.follow(main);
        TextView balance = trade.findViewById(R.id.tv_member_point);
        // The trade screen shows the bare number, with no 點 suffix, and it must match the server
        // within ten seconds.
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(before).contentEquals(balance.getText()), 10000));

        Intent scan = grantCameraAndScan(trade);
        // Scanning the shop's QR content brings up the pay dialog, which repeats the current
        // balance.
        Dialog pay = dialogAfter(() -> scanned(trade, scan, "MRT-SHOP-001"));
        assertEquals(String.valueOf(before), ((TextView) pay.findViewById(R.id.tv_member_current_point)).getText().toString());
        AppDriver.assertOnScreen(pay.findViewById(R.id.btn_discount));
        ((EditText) pay.findViewById(R.id.et_discount)).setText(String.valueOf(before + 1));
        pay.findViewById(R.id.btn_discount).performClick();
        assertEquals(trade.getString(R.string.error_handle_input_discount), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_discount)).setText("120");
        // A valid amount raises the completion dialog, and confirming it must bring the balance on
        // screen and on the server down by exactly 120.
        Dialog done = dialogAfter(() -> pay.findViewById(R.id.btn_discount).performClick());
        assertTrue(dialogText(done).contains(trade.getString(R.string.transaction_complete)));
        tapInDialog(done, trade.getString(R.string.confirm));
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(before - 120).contentEquals(balance.getText()), 10000));
        assertEquals(before - 120, serverPoints());

        trade.findViewById(R.id.ib_back).performClick();
        Main_2021Activity account = (Main_2021Activity) AppDriver.follow(trade);
        // Going back and reopening the tab re-checks the tab's balance against the server, which
        // is now 120 lower.
        ListView rows = myAccountTab(account).findViewById(R.id.lv_member);
        rows.performItemClick(AppDriver.findByText(rows, "點數交易紀錄"), 3, 3);
        Activity records = AppDriver.follow(account);
        ((TabLayout) records.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(records.getWindow().getDecorView()).contains("台北車站店"), 10000));
        // The charge is listed as a negative amount followed by the app's point unit string.
        assertTrue(AppDriver.visibleTexts(records.getWindow().getDecorView()).contains("-120" + records.getString(R.string.point_unit)));
        // The row is the parent of the shop-name text, and it must sit below the tab strip rather
        // than under it.
        onScreenBelow((View) AppDriver.findByText(records.getWindow().getDecorView(), "台北車站店").getParent(), records.findViewById(R.id.tabs));
        assertTrue("no no-record line over rows", !records.findViewById(R.id.tv_no_record).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void metroPointsPaymentThatCannotReachTheServiceSaysItFailed() throws Exception {
        Main_2021Activity main = loggedInMain();
        myAccountTab(main).findViewById(R.id.ib_scan).performClick();
        Activity trade = AppDriver.follow(main);
        Intent scan = grantCameraAndScan(trade);
        Dialog pay = dialogAfter(() -> scanned(trade, scan, "MRT-SHOP-001"));
        ((EditText) pay.findViewById(R.id.et_discount)).setText("10");
        // connectionsTo returns the default ProxySelector it replaced, and the finally block puts
        // that selector back even when the dialog wait fails.
        ProxySelector direct = AppDriver.connectionsTo(9);   // the phone's network lost: no connection gets through
        try {
            pay.findViewById(R.id.btn_discount).performClick();
            // The test passes only if the app reports the payment error in a dialog while every
            // connection is blocked.
            dialogWith(trade.getString(R.string.error_handle_pay_error));
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** The background threads that poll a shown pay code's status. */
    static Set<Thread> payCodePollers() {
        // Matches threads by the exact name GetMemberPayCodeInfoTask across all live threads in
        // the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("GetMemberPayCodeInfoTask")).collect(Collectors.toSet());
    }

    @Test
    public void metroPointsScreenLeftWhileItsPayCodeIsMadePollsNothing() throws Exception {
        Main_2021Activity main = loggedInMain();
        myAccountTab(main).findViewById(R.id.ib_scan).performClick();
        // nextStarted hands back the intent without launching it, so the test can drive the trade
        // activity's lifecycle itself.
        Intent open = AppDriver.nextStarted(main);
        // Pollers left over from earlier work are recorded first, so only threads this screen
        // starts can fail the check.
        Set<Thread> before = payCodePollers();
        ActivityController<MetroPointTradeActivity> trade = Robolectric.buildActivity(MetroPointTradeActivity.class, open).setup();
        trade.pause().stop().destroy();   // left at once, while the pay code is still being made
        AppDriver.idle(5000);
        // After five idle seconds every live poller must be one that existed before the screen was
        // built.
        assertTrue("a pay code poller outlives the screen", before.containsAll(payCodePollers()));
    }

    @Test
    public void metroPointRecordsTurnedSideways() throws Exception {
        Main_2021Activity main = loggedInMain();
        ListView rows = myAccountTab(main).findViewById(R.id.lv_member);
        rows.performItemClick(AppDriver.findByText(rows, "點數交易紀錄"), 3, 3);
        ActivityController<MetroPointTradeRecordActivity> records =
                Robolectric.buildActivity(MetroPointTradeRecordActivity.class, AppDriver.nextStarted(main)).setup();
        AppDriver.idle(300);
        // recreate replays a configuration change such as turning the phone; the records screen
        // must still hold exactly one fragment afterwards, not a second copy added on top of the
        // restored one.
        records.recreate();
        AppDriver.idle(300);
        assertEquals("record lists", 1, records.get().getSupportFragmentManager().getFragments().size());
    }

    /** From the card list, with NFC on the phone: add an iPASS card by NFC; returns the NFC page. */
    private static Activity nfcPage(Activity cards) {
        // Waiting for a known card first makes sure the card list has loaded before the add flow
        // begins.
        cardPage(cards, "上學一卡通");
        // NFC is reported as present before the way of binding is chosen, since the NFC option is
        // taken right after.
        shadowOf(cards.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        tapInDialog(addCard(cards, "一卡通 (iPASS)", "NFC感應"), "確定");
        return AppDriver.follow(cards);
    }

    /** A tag with this id held to the phone. */
    private static void touchTag(Activity nfc, byte[] id) {
        // A mock tag carrying the given id, with a one-entry tech list and one empty extras
        // bundle.
        Tag tag = Tag.createMockTag(id, new int[] {1}, new Bundle[] {new Bundle()}, 0);
        // Delivered as a new intent to the NFC page that is already running, the way a discovered
        // tag reaches a foreground activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(nfc,
                new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    /** What a QR image shows, read as a shop's scanner reads it. */
    static String readQr(ImageView image) throws Exception {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Reads every ARGB pixel into one row-major array, with stride equal to the width.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The binarized image goes to QRCodeReader, which throws if it finds no code; the test
        // that calls this runs in NATIVE graphics mode, which gives the bitmap drawn pixels.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void metroPointCodeChargedByAShopShowsInThePointRecords() throws Exception {
        Main_2021Activity main = loggedInMain();
        View tab = myAccountTab(main);
        int before = serverPoints();
        tab.findViewById(R.id.ib_discount).performClick();
        Activity code = AppDriver.follow(main);
        ImageView qr = code.findViewById(R.id.ivCode);
        // The code screen is ready once its QR image is set and it shows both the phone number and
        // the balance with 點.
        assertTrue(AppDriver.waitUntil(() -> qr.getDrawable() != null
                && AppDriver.visibleTexts(code.getWindow().getDecorView()).containsAll(List.of(PHONE, before + "點")), 10000));
        // The shop's side of the exchange: the server is asked to charge 50 points to the code
        // read from the image for merchant M002, and must answer "charged 50.0".
        assertEquals("charged 50.0", StubServer.state("charge", "code", readQr(qr), "points", "50", "merchant", "M002"));

        code.findViewById(R.id.iv_back).performClick();
        Main_2021Activity account = (Main_2021Activity) AppDriver.follow(code);
        // Here the point text itself opens the records, not the member row used in the other test.
        myAccountTab(account).findViewById(R.id.tv_point).performClick();
        Activity records = AppDriver.follow(account);
        ((TabLayout) records.findViewById(R.id.tabs)).getTabAt(1).select();
        // The charge must show the merchant name, -50點, and the new balance (the old balance less
        // 50, followed by 點).
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(records.getWindow().getDecorView()).containsAll(List.of("站內咖啡", "-50點", (before - 50) + "點")), 10000));
        onScreenBelow((View) AppDriver.findByText(records.getWindow().getDecorView(), "站內咖啡").getParent(), records.findViewById(R.id.tabs));
    }


    /** The web view as the tests see it, with the pages the app posts recorded (Robolectric's web view posts nothing). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Only the last postUrl call is kept; each later call overwrites both fields.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = data;
        }
    }

    /** The page a web view gets: GET url, or POST the form data. */
    static String page(String url, byte[] form) throws Exception {
        // Opens the URL directly, because the Robolectric web view fetches nothing; a non-null
        // form turns the request into a form-encoded POST.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form);
        }
        // getInputStream throws an IOException for an HTTP error status, so a failed page fails
        // the test; the body is decoded as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void couponsListedForGuestAndMemberAndRedeemedOnceByTheShopsQr() throws Exception {
        Activity guestList = AppDriver.openService(AppDriver.startMain(), "優惠券");
        WebView guestView = guestList.findViewById(R.id.wv);
        // The guest coupon list loads the guest link; the page is then fetched by hand to check
        // what it holds.
        assertTrue(AppDriver.waitUntil(() -> guestList.getString(R.string.link_coupon_guest).equals(shadowOf(guestView).getLastLoadedUrl()), 10000));
        String guestPage = page(shadowOf(guestView).getLastLoadedUrl(), null);
        // The guest page lists the guest offer only, with no member coupon and no postMessage call
        // to the app.
        assertTrue(guestPage.contains("麵包買一送一") && !guestPage.contains("咖啡折價券") && !guestPage.contains("postMessage"));

        Main_2021Activity main = loggedInMain();
        // coupons 2.0 from the home grid: the page the app posts the member to hands it on to the coupons home, which lists its coupons
        Activity coupons20 = AppDriver.openService(main, "優惠券2.0");
        // Coupons 2.0 loads HTML with a base URL, not a URL, so the test reads
        // loadDataWithBaseURL's record.
        ShadowWebView web20 = Shadow.extract(coupons20.findViewById(R.id.wv));
        assertTrue(AppDriver.waitUntil(() -> web20.getLastLoadDataWithBaseURL() != null, 10000));
        String login = web20.getLastLoadDataWithBaseURL().baseUrl;
        assertEquals(coupons20.getString(R.string.coupon20_member_login_url), login);
        // Pulls the form's action and its hidden S1 value out of the loaded HTML; the pattern
        // expects the action attribute directly followed by the hidden input.
        Matcher form = Pattern.compile("action=\"([^\"]+)\"><input type=\"hidden\" name=\"S1\" value=\"([^\"]+)\"")
                .matcher(web20.getLastLoadDataWithBaseURL().data);
        assertTrue(form.find());
        // The action may be relative, so it is resolved against the login URL the HTML was loaded
        // with.
        String home = new URL(new URL(login), form.group(1)).toString();
        assertEquals(coupons20.getString(R.string.coupon20_home_url), home);
        // Posts S1 URL-encoded, as the form's submit would, and the coupons home must list the
        // member's coupons with redeem calls and leave out the guest offer.
        String homePage = page(home, ("S1=" + URLEncoder.encode(form.group(2), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        assertTrue(homePage, homePage.contains("咖啡折價券") && homePage.contains("伴手禮九折") && homePage.contains("postMessage")
                && !homePage.contains("麵包買一送一"));

        ListView rows = myAccountTab(main).findViewById(R.id.lv_member);
        rows.performItemClick(AppDriver.findByText(rows, "我的優惠券"), 2, 2);
        Activity coupons = AppDriver.follow(main);
        WebView web = coupons.findViewById(R.id.wv);
        PostingWebView shadow = Shadow.extract(web);
        // The member list is opened by postUrl, so the test waits for the shadow to record it and
        // then fetches the same POST itself.
        assertTrue(AppDriver.waitUntil(() -> shadow.postedUrl != null, 10000));
        assertEquals(coupons.getString(R.string.link_coupon_member), shadow.postedUrl);
        String memberPage = page(shadow.postedUrl, shadow.postedData);
        assertTrue(memberPage.contains("咖啡折價券") && memberPage.contains("伴手禮九折") && !memberPage.contains("麵包買一送一"));

        // Captures the object literal the page passes for coupon C1001, from its opening brace to
        // the first closing brace, exactly as the page's script would send it.
        Matcher button = Pattern.compile("postMessage\\(JSON.stringify\\((\\{couponid:\"C1001\"[^}]*})").matcher(memberPage);
        assertTrue(button.find());
        // The object the app registered under the name Android is called directly, standing in for
        // the page's JavaScript.
        Inner4OuterLink.CouponJsInterface bridge = (Inner4OuterLink.CouponJsInterface) shadow.getJavascriptInterface("Android");
        bridge.postMessage(button.group(1));
        // A redeem message must lead to the camera request and then the scanner; scanning the
        // shop's QR for that coupon raises the success dialog.
        Intent scan = grantCameraAndScan(coupons);
        Dialog redeemed = dialogAfter(() -> scanned(coupons, scan, "SHOPQR-C1001"));
        assertTrue(dialogText(redeemed), dialogText(redeemed).contains("兌換成功"));
        // Fetching the member page again shows the coupon marked as used, so the redemption
        // reached the server.
        assertTrue(page(shadow.postedUrl, shadow.postedData).contains("咖啡折價券：中杯咖啡折10元（已使用）"));

        bridge.postMessage(button.group(1));
        // The permission was already granted, so the second redeem goes straight to the scanner
        // without a new request.
        Intent again = shadowOf(coupons).getNextStartedActivityForResult().intent;
        Dialog refused = dialogAfter(() -> scanned(coupons, again, "SHOPQR-C1001"));
        // The same coupon scanned a second time must be refused.
        assertTrue(dialogText(refused), dialogText(refused).contains("兌換失敗"));

    }

    /** A choice from a drop-down field, as a tap on its list does it: the item's text, then the field's listener. */
    static void choose(AutoCompleteTextView field, String item) {
        // Every adapter item equal to the wanted text is applied, so duplicates would fire the
        // listener more than once; if none matches, the final assertion fails.
        for (int i = 0; i < field.getAdapter().getCount(); i++)
            if (item.equals(field.getAdapter().getItem(i))) {
                // setText with filter false sets the text without popping up the drop-down, and
                // the listener then gets null parent and view with position and id both set to the
                // index.
                field.setText(item, false);
                field.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        assertEquals(item, field.getText().toString());
    }

    /** A tap on a row of a dialog's list. */
    static void chooseInDialog(Dialog d, String item) {
        ListView list = ((AlertDialog) d).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (item.equals(list.getAdapter().getItem(i).toString())) list.performItemClick(list.getChildAt(i), i, i);
        AppDriver.idle(300);
    }

    /** The smart card page of the card screen that shows this card name (the pager shows one at a time). */
    static View cardPage(Activity cards, String name) {
        Banner<?, ?> banner = cards.findViewById(R.id.BN_Card);
        View[] page = new View[1];
        assertTrue(AppDriver.waitUntil(() -> {
            // Scans every real page until one shows the name; real item i is reached at pager
            // position i + 1, the position the looping banner gives it, and a short idle lets each
            // page lay out.
            for (int i = 0; i < banner.getRealCount() && page[0] == null; i++) {
                banner.setCurrentItem(i + 1, false);
                AppDriver.idle(50);
                View shown = AppDriver.findByText(banner, name);
                // The card's page is the parent of the text view carrying the name; the whole scan
                // retries until it finds one or ten seconds pass.
                if (shown != null) page[0] = (View) shown.getParent();
            }
            return page[0] != null;
        }, 10000));
        return page[0];
    }

    /** Opens my smart cards from the my-account tab. */
    static Activity myCards() throws Exception {
        Main_2021Activity main = loggedInMain();
        ListView rows = myAccountTab(main).findViewById(R.id.lv_member);
        // The row is found by its label and clicked with position 1 and id 1.
        rows.performItemClick(AppDriver.findByText(rows, "我的票卡"), 1, 1);
        return AppDriver.follow(main);
    }

    /** The add-card page's button, the agreement accepted, then the card type and way of binding chosen. */
    static Dialog addCard(Activity cards, String type, String way) {
        Banner<?, ?> banner = cards.findViewById(R.id.BN_Card);
        // Position getRealCount is the banner's last real page, which holds the add-card button.
        banner.setCurrentItem(banner.getRealCount(), false);
        AppDriver.idle(100);
        AppDriver.assertOnScreen(banner.findViewById(R.id.btn_AddSmartCard));
        Dialog agreement = dialogAfter(() -> banner.findViewById(R.id.btn_AddSmartCard).performClick());
        // The agreement is accepted first; the dialog with card type and binding drop-downs only
        // appears after that.
        Dialog step = dialogAfter(() -> tapInDialog(agreement, "確定"));
        for (int id : new int[] {R.id.sp_CardType, R.id.sp_BindType}) AppDriver.assertOnScreen(step.findViewById(id));
        choose(step.findViewById(R.id.sp_CardType), type);
        choose(step.findViewById(R.id.sp_BindType), way);
        return step;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void smartCardsListedThenBoundByQrRenamedAndUnbound() throws Exception {
        Activity cards = myCards();
        View card = cardPage(cards, "上學一卡通");
        AppDriver.assertOnScreen(card.findViewById(R.id.iv_edit));
        // An already bound card shows its surface ID, and the server's card count is kept to prove
        // the later unbind restores it.
        assertEquals("5566778899", ((TextView) card.findViewById(R.id.tv_CardSurfaceID)).getText().toString());
        int before = new JSONObject(StubServer.state("member", "phone", PHONE)).getInt("cards");

        Dialog step = addCard(cards, "悠遊卡 (EasyCard)", "掃描QR碼");
        tapInDialog(step, "確定");
        // In the QR binding way, confirming starts the scanner for a result at once, with no
        // permission step asserted.
        Intent scan = shadowOf(cards).getNextStartedActivityForResult().intent;
        // The scanned card number brings up the naming dialog, and saving the name must add the
        // card under the EasyCard type.
        Dialog name = dialogAfter(() -> scanned(cards, scan, "7250998877665544"));
        ((EditText) name.findViewById(R.id.tv_SmartCardname)).setText("新卡");
        tapInDialog(name, "確定");
        assertTrue(AppDriver.waitUntil(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("悠遊卡", ((TextView) cardPage(cards, "新卡").findViewById(R.id.tv_CardType)).getText().toString());

        Dialog menu = dialogAfter(() -> cardPage(cards, "新卡").findViewById(R.id.iv_edit).performClick());
        // The edit menu is a list dialog; choosing the rename row opens a dialog with the name
        // field.
        Dialog rename = dialogAfter(() -> chooseInDialog(menu, "修改票卡名稱"));
        AppDriver.assertOnScreen(rename.findViewById(R.id.tv_SmartCardname));
        ((EditText) rename.findViewById(R.id.tv_SmartCardname)).setText("通勤卡");
        tapInDialog(rename, "確定");
        assertTrue(AppDriver.waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        cardPage(cards, "通勤卡");

        Dialog menu2 = dialogAfter(() -> cardPage(cards, "通勤卡").findViewById(R.id.iv_edit).performClick());
        // The unbind choice asks for confirmation first, and after it the server's card count must
        // equal the count from before the new card was added.
        Dialog sure = dialogAfter(() -> chooseInDialog(menu2, "解除綁定"));
        assertTrue(dialogText(sure).contains("確定要解除綁定?"));
        tapInDialog(sure, "確定");
        assertTrue(AppDriver.waitUntil(() -> "解除綁定成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(before, new JSONObject(StubServer.state("member", "phone", PHONE)).getInt("cards"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void smartCardsBoundByAnNfcTagAndByTheSurfaceIdAfterTheSmsCheck() throws Exception {
        Activity cards = myCards();
        Activity nfc = nfcPage(cards);
        for (int id : new int[] {R.id.et_CardName, R.id.btn_Submit}) AppDriver.assertOnScreen(nfc.findViewById(id));
        // A four-byte tag id, which the page reports as read.
        touchTag(nfc, new byte[] {0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3});
        assertEquals("感應票卡成功!", ((TextView) nfc.findViewById(R.id.tv_NFCState)).getText().toString());
        // The physical ID is the four id bytes read little-endian: 04 A1 B2 C3 gives 0xC3B2A104,
        // shown as 3283263748; the long literal keeps that value positive, since as an int its top
        // bit would make it negative.
        assertEquals(String.valueOf(0xC3B2A104L), ((TextView) nfc.findViewById(R.id.tv_Status_PhysicalID)).getText().toString());
        ((TextInputLayout) nfc.findViewById(R.id.et_CardName)).getEditText().setText("感應卡");
        nfc.findViewById(R.id.btn_Submit).performClick();
        // After registration succeeds, confirming it must bring up the SMS check dialog.
        Dialog sms = dialogAfter(() -> tapInDialog(dialogWith("註冊成功"), "確定"));
        smsCheck(sms);

        // Finishing the NFC flow returns to a card list, which must show the new card under the
        // iPASS type.
        Activity listed = AppDriver.follow(nfc);
        assertEquals("一卡通", ((TextView) cardPage(listed, "感應卡").findViewById(R.id.tv_CardType)).getText().toString());
        Dialog byNumber = addCard(listed, "悠遊卡 (EasyCard)", "輸入票卡號碼");
        AppDriver.idle(100);
        for (int id : new int[] {R.id.et_CardName, R.id.et_SurfaceID}) AppDriver.assertOnScreen(byNumber.findViewById(id));
        ((EditText) byNumber.findViewById(R.id.et_CardName)).setText("卡面綁定");
        ((EditText) byNumber.findViewById(R.id.et_SurfaceID)).setText("1234567890");
        tapInDialog(byNumber, "確定");
        // After the number is confirmed, no other showing dialog may hold a card surface-ID field,
        // so the number-entry step must not open twice.
        assertTrue("no second number-entry dialog", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.et_CardSurfaceID) != null));
        smsCheck(dialogAfter(() -> tapInDialog(dialogWith("註冊成功"), "確定")));
        assertEquals("1234567890", ((TextView) cardPage(AppDriver.follow(listed), "卡面綁定").findViewById(R.id.tv_CardSurfaceID)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void smartCardNfcTagWithATenByteIdIsReportedAsNotRead() throws Exception {
        Activity cards = myCards();
        Activity nfc = nfcPage(cards);
        // A ten-byte id is reported as a failed read rather than shown.
        touchTag(nfc, new byte[] {0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99});
        assertEquals("感應票卡失敗!", ((TextView) nfc.findViewById(R.id.tv_NFCState)).getText().toString());
    }

    @Test
    public void memberRewardsFromTheHomeBannerAndTheMemberWidgetsCardIcon() throws Exception {
        Main_2021Activity main = loggedInMain();
        Banner<?, ?> banner = main.findViewById(R.id.BN_TRTC);
        // The home banner must load exactly three items before the test pages to one.
        assertTrue(AppDriver.waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getRealCount() == 3, 8000));
        banner.setCurrentItem(2, false);
        AppDriver.idle(100);
        // The first child of the banner's ViewPager2 is its RecyclerView; after the jump, the view
        // holder at adapter position 2 is bound and can be tapped.
        RecyclerView items = (RecyclerView) banner.getViewPager2().getChildAt(0);
        items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_BannerIMG).performClick();
        Activity rewards = AppDriver.follow(main);
        String mission = shadowOf((WebView) rewards.findViewById(R.id.wv)).getLastLoadedUrl();
        assertTrue(mission, mission.startsWith("https://ws.transit.example/memberlottery/mission.aspx?t=202202&U="));
        String page = page(mission, null);
        // The mission page is fetched by hand and must show the member level and the card's ride
        // summary; the web view must also expose the Android bridge.
        assertTrue(page, page.contains("會員等級：一般會員") && page.contains("上學一卡通：本月搭乘"));
        assertTrue("the page's bridge", shadowOf((WebView) rewards.findViewById(R.id.wv)).getJavascriptInterface("Android") != null);

        AppWidgetManager host = AppWidgetManager.getInstance(main);
        // The shadow widget manager creates a member-info widget and inflates its layout, so its
        // card icon can be clicked like a real home-screen widget.
        View widget = shadowOf(host).getViewFor(shadowOf(host).createWidget(WidgetProviderMemberInfo.class, R.layout.widget_icon_member_info_layout));
        widget.findViewById(R.id.icon_my_card_icon_bt).performClick();
        AppDriver.idle(200);
        Activity toApp = AppDriver.launch(shadowOf(main.getApplication()).getNextStartedActivity());
        // The widget's launch may land on the main screen or on a screen that opens it, so one
        // extra follow is taken when the first is not main.
        Activity cards = AppDriver.follow(toApp instanceof Main_2021Activity ? toApp : AppDriver.follow(toApp));
        cardPage(cards, "上學一卡通");
        // The card page's query web view loads an offer URL whose page repeats the card's ride
        // summary.
        String offer = shadowOf((WebView) cards.findViewById(R.id.wv_Query)).getLastLoadedUrl();
        assertTrue(page(offer, null).contains("上學一卡通：本月搭乘"));
    }

    @Test
    public void myCardDetailLeftBeforeItsCardsArriveRunsNothingAfterward() {
        List<Throwable> crashes = new ArrayList<>();
        // Routes RxJava errors that have no subscriber left into the list; the handler is reset
        // before the assertion, and the list must stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Main_2021Activity main = loggedInMain();
        // Built and torn down directly, so the cards request is still pending when the screen is
        // destroyed.
        Robolectric.buildActivity(MyCardDetailActivity.class, new Intent(main, MyCardDetailActivity.class)).setup().pause().stop().destroy();   // left at once
        AppDriver.idle(3000);   // the member's cards arrive after the screen is gone
        RxJavaPlugins.reset();
        assertEquals(List.of(), crashes);
    }

    @Test
    public void myCardListResumedAndLeftBeforeItsCardsArriveRunsNothingAfterward() {
        List<Throwable> crashes = new ArrayList<>();
        // Same check as the detail screen, but with an extra resume and pause before leaving, so a
        // restart while loading is covered too.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Main_2021Activity main = loggedInMain();
        Robolectric.buildActivity(MyCardListActivity.class, new Intent(main, MyCardListActivity.class)).setup()
                .pause().resume().pause().stop().destroy();   // back at once, then left, while the cards are on their way
        AppDriver.idle(3000);   // the member's cards arrive after the screen is gone
        RxJavaPlugins.reset();
        assertEquals(List.of(), crashes);
    }
}

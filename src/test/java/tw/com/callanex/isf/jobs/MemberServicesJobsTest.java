package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils2;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.fragment.Fragment_MyAccount;
import tw.com.callanex.isf.member.AddMember;

/** Member services from the start: smart cards, my account, metro points, coupons, rewards (the member logs in through the app). */
@RunWith(RobolectricTestRunner.class)
public class MemberServicesJobsTest {
    static final String PHONE = "0933123456", PASSWORD = "Card5678";

    /** Starts the app, logs the member in through the drawer's login screen and returns the main screen it goes back to. */
    static Main_2021Activity loggedInMain() {
        Main_2021Activity main = AppDriver.startMain();
        ListView menu = main.findViewById(R.id.list_menu_items);
        menu.performItemClick(AppDriver.findByText(menu, "登入/加入會員"), 1, 0);
        Activity login = AppDriver.follow(main);
        assertTrue(login instanceof AddMember);
        ((EditText) login.findViewById(R.id.etphonenumber)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etpasswd)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        Activity back = AppDriver.follow(login);
        assertTrue(AppUtils2.isLoggedIn(back));
        return (Main_2021Activity) back;
    }

    /** The member's point balance as the server's ledger holds it. */
    static int serverPoints() throws Exception {
        return (int) new JSONObject(StubServer.state("member", "phone", PHONE)).getDouble("points");
    }

    /** Opens the my-account tab by tapping it in the bottom bar. */
    static View myAccountTab(Main_2021Activity main) throws Exception {
        main.findViewById(R.id.bm_myaccount).performClick();
        View[] tab = new View[1];
        AppDriver.waitUntil(() -> (tab[0] = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Fragment_MyAccount && f.isResumed())
                .map(Fragment::getView).findFirst().orElse(null)) != null, 5000);
        TextView point = tab[0].findViewById(R.id.tv_point);
        String expected = serverPoints() + "點";
        assertTrue(AppDriver.waitUntil(() -> expected.contentEquals(point.getText()), 10000));
        return tab[0];
    }


    /** A dialog's text (SweetAlert or AlertDialog) and a tap on its button with the given label. */
    static String dialogText(Dialog d) {
        return String.join("|", AppDriver.visibleTexts(d.getWindow().getDecorView()));
    }

    static void tapInDialog(Dialog d, String label) {
        AppDriver.findByText(d.getWindow().getDecorView(), label).performClick();
        AppDriver.idle(300);
    }

    /** Runs a user action and returns the dialog it brings up (waiting for the app's background work). */
    static Dialog dialogAfter(Runnable action) {
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown, 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** The camera permission that the screen asked for, granted as the system reports it; returns the scanner intent that follows. */
    static Intent grantCameraAndScan(Activity a) {
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        return scan.intent;
    }

    /** The scanner hands back what it read, as its activity result does. */
    static void scanned(Activity a, Intent scan, String content) {
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, content).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        AppDriver.idle(300);
    }

    @Test
    public void myAccountTabShowsBalanceAndMemberBarcode() throws Exception {
        Main_2021Activity main = loggedInMain();
        View tab = myAccountTab(main);
        ListView rows = tab.findViewById(R.id.lv_member);
        rows.performItemClick(AppDriver.findByText(rows, "會員條碼"), 0, 0);
        Dialog barcode = ShadowDialog.getLatestDialog();
        assertTrue(barcode.isShowing());
        assertEquals("0933***456", ((TextView) barcode.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);
        ImageView code = barcode.findViewById(R.id.iv_member_barcode);
        assertTrue(AppDriver.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, 5000));
        barcode.dismiss();
        assertTrue(AppDriver.waitUntil(() -> main.getWindow().getAttributes().screenBrightness < 0, 2000));
    }

    @Test
    public void metroPointsPayAShopByItsQrThenSeeBalanceAndHistory() throws Exception {
        Main_2021Activity main = loggedInMain();
        View tab = myAccountTab(main);
        int before = serverPoints();
        tab.findViewById(R.id.ib_scan).performClick();
        Activity trade = AppDriver.follow(main);
        TextView balance = trade.findViewById(R.id.tv_member_point);
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(before).contentEquals(balance.getText()), 10000));

        Intent scan = grantCameraAndScan(trade);
        Dialog pay = dialogAfter(() -> scanned(trade, scan, "MRT-SHOP-001"));
        assertEquals(String.valueOf(before), ((TextView) pay.findViewById(R.id.tv_member_current_point)).getText().toString());
        ((EditText) pay.findViewById(R.id.et_discount)).setText(String.valueOf(before + 1));
        pay.findViewById(R.id.btn_discount).performClick();
        assertEquals(trade.getString(R.string.error_handle_input_discount), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_discount)).setText("120");
        Dialog done = dialogAfter(() -> pay.findViewById(R.id.btn_discount).performClick());
        assertTrue(dialogText(done).contains(trade.getString(R.string.transaction_complete)));
        tapInDialog(done, trade.getString(R.string.confirm));
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(before - 120).contentEquals(balance.getText()), 10000));
        assertEquals(before - 120, serverPoints());

        trade.findViewById(R.id.ib_back).performClick();
        Main_2021Activity account = (Main_2021Activity) AppDriver.follow(trade);
        ListView rows = myAccountTab(account).findViewById(R.id.lv_member);
        rows.performItemClick(AppDriver.findByText(rows, "點數交易紀錄"), 3, 3);
        Activity records = AppDriver.follow(account);
        ((TabLayout) records.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(records.getWindow().getDecorView()).contains("台北車站店"), 10000));
        assertTrue(AppDriver.visibleTexts(records.getWindow().getDecorView()).contains("-120" + records.getString(R.string.point_unit)));
    }

    /** What a QR image shows, read as a shop's scanner reads it. */
    static String readQr(ImageView image) throws Exception {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void metroPointCodeChargedByAShopShowsInThePointRecords() throws Exception {
        Main_2021Activity main = loggedInMain();
        View tab = myAccountTab(main);
        int before = serverPoints();
        tab.findViewById(R.id.ib_discount).performClick();
        Activity code = AppDriver.follow(main);
        ImageView qr = code.findViewById(R.id.ivCode);
        assertTrue(AppDriver.waitUntil(() -> qr.getDrawable() != null
                && AppDriver.visibleTexts(code.getWindow().getDecorView()).containsAll(List.of(PHONE, before + "點")), 10000));
        assertEquals("charged 50.0", StubServer.state("charge", "code", readQr(qr), "points", "50", "merchant", "M002"));

        code.findViewById(R.id.iv_back).performClick();
        Main_2021Activity account = (Main_2021Activity) AppDriver.follow(code);
        myAccountTab(account).findViewById(R.id.tv_point).performClick();
        Activity records = AppDriver.follow(account);
        ((TabLayout) records.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(records.getWindow().getDecorView()).containsAll(List.of("站內咖啡", "-50點", (before - 50) + "點")), 10000));
    }
}

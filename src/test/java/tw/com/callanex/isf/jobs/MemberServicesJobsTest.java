package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
}

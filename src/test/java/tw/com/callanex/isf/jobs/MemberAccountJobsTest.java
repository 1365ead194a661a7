package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppUtils2;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.member.AddMember;

/** Member account jobs from the start: log in, register, passwords, terms, log out and delete. */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountJobsTest {
    private static final String PHONE = "0912345678", PASSWORD = "Metro1234";

    /** Taps the drawer item titled {@code title} on Main and returns the screen it opens. */
    private static Activity drawer(Main_2021Activity main, String title) {
        ListView menu = main.findViewById(R.id.list_menu_items);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (AppDriver.findByText(menu.getAdapter().getView(i, null, menu), title) != null) {
                menu.performItemClick(null, i, i);
                return AppDriver.follow(main);
            }
        throw new AssertionError("no drawer item " + title);
    }

    /** The message of the dialog shown last, once one shows {@code text}. */
    private static String dialogShows(String text) {
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && text.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()), 15000);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    private static void logIn(Activity addMember, String phone, String password) {
        ((EditText) addMember.findViewById(R.id.etphonenumber)).setText(phone);
        ((EditText) addMember.findViewById(R.id.etpasswd)).setText(password);
        addMember.findViewById(R.id.login).performClick();
    }

    @Test
    public void logInFromTheDrawerReturnsToMainAsMember() {
        Main_2021Activity main = AppDriver.startMain();
        Activity add = drawer(main, "登入/加入會員");
        assertTrue(add instanceof AddMember);

        logIn(add, PHONE, "");
        assertEquals("請輸入完整帳密", dialogShows("請輸入完整帳密"));
        logIn(add, PHONE, "Wrong1234");
        assertEquals("帳號或密碼錯誤", dialogShows("帳號或密碼錯誤"));
        assertTrue(!AppUtils2.isLoggedIn(add));

        logIn(add, PHONE, PASSWORD);
        Intent home = AppDriver.nextStarted(add);
        assertEquals(Main_2021Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(PHONE, AppUtils2.getPhoneNumber(add));
        Activity back = AppDriver.launch(home);
        assertEquals("會員帳號: 0912***678", ((TextView) back.findViewById(R.id.tv_account)).getText().toString());
    }

    private static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    public void registerWithTheIssuedSmsCodeEndsLoggedInOnMain() throws Exception {
        String phone = "09" + (10000000 + new Random().nextInt(90000000));
        Activity add = drawer(AppDriver.startMain(), "登入/加入會員");
        ((EditText) add.findViewById(R.id.etphonenumber)).setText(phone);
        ((EditText) add.findViewById(R.id.etpasswd)).setText("Ride2025");
        add.findViewById(R.id.adduser).performClick();
        Activity fill = AppDriver.follow(add);
        ((EditText) fill.findViewById(R.id.etpasswd2ET)).setText("Ride2025");
        fill.findViewById(R.id.female).performClick();
        fill.findViewById(R.id.tb_birthday).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 12);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        fill.findViewById(R.id.adduser).performClick();
        assertEquals(phone, dialogShows(phone));
        confirm();

        Activity terms = AppDriver.follow(fill);
        ScrollView scroll = terms.findViewById(R.id.sv_ext);
        assertTrue(!terms.findViewById(R.id.accept).isEnabled());
        terms.findViewById(R.id.message).setMinimumHeight(4000); // the terms page, which Robolectric's web view does not lay out
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(terms.findViewById(R.id.accept).isEnabled());
        terms.findViewById(R.id.accept).performClick();
        Activity verify = AppDriver.follow(terms);

        ((TextInputLayout) verify.findViewById(R.id.verifycode)).getEditText().setText("000000x");
        verify.findViewById(R.id.send).performClick();
        dialogShows("請檢視您輸入的驗證碼是否與簡訊內容相同");
        String first = StubServer.state("sms", "phone", phone);
        Button resend = verify.findViewById(R.id.resend);
        resend.performClick();
        assertTrue(!resend.isEnabled());
        dialogShows("已送出簡訊驗證碼，請稍後");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(resend.getText().toString().startsWith("重送("));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重送", resend.getText().toString());

        String code = StubServer.state("sms", "phone", phone);
        assertTrue(!code.equals(first));
        ((TextInputLayout) verify.findViewById(R.id.verifycode)).getEditText().setText(code);
        verify.findViewById(R.id.send).performClick();
        dialogShows("您已加入會員並完成手機號碼驗證");
        confirm();
        Intent home = AppDriver.nextStarted(verify);
        assertEquals(Main_2021Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppUtils2.isLoggedIn(verify));
        assertEquals(phone, AppUtils2.getPhoneNumber(verify));
    }
}

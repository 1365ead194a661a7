/*
 * Runs member account jobs end to end against StubServer. Each test reaches AddMember from Main's
 * drawer, types into fields, clicks, and waits for the dialog text the app shows. Message dialogs
 * are SweetAlertDialogs, checked by dialogShows and dismissed by confirm; the delete-account
 * prompts are IosDialogs handled by iosDialog. StubServer.state reads back what the server holds,
 * such as the SMS code issued for a phone or a member record, so tests can type the issued code or
 * check a deletion. Login state is read through AppUtils2, and AppDriver.follow or nextStarted
 * catches each screen a step starts.
 */
package tw.com.callanex.isf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppUtils2;
import app.util.IosDialog;
import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.AppDriver;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Welcome;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.ModifyMemberDataActivity2024;
import tw.com.callanex.isf.member.ShowMemberAgreement;
import tw.com.callanex.isf.member.VerifySMSMemberInfo;

/** Member account jobs from the start: log in, register, passwords, terms, log out and delete. */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountJobsTest {
    /**
     * The account that the login, long-number and birthday tests log in with; the password and
     * delete tests use phones of their own.
     */
    private static final String PHONE = "0912345678", PASSWORD = "Metro1234";

    /** Taps the drawer item titled {@code title} on Main. */
    private static void tap(Main_2021Activity main, String title) {
        ListView menu = main.findViewById(R.id.list_menu_items);
        // Each drawer row is built afresh through getView with no convert view, so rows off screen
        // are searched too; the first row holding the title is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (AppDriver.findByText(menu.getAdapter().getView(i, null, menu), title) != null) {
                menu.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no drawer item " + title);
    }

    /** Taps a drawer item and returns the screen it opens. */
    private static Activity drawer(Main_2021Activity main, String title) {
        tap(main, title);
        return AppDriver.follow(main);
    }

    /** Waits until the dialog shown last is a message dialog saying {@code text}. */
    private static void dialogShows(String text) {
        // Both conditions read the latest dialog on every check, so an older dialog with the same
        // text does not count once a newer one is shown; the wait gives up after 15 s.
        assertTrue(text, AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && text.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()), 15000));
    }

    private static void logIn(Activity addMember, String phone, String password) {
        ((EditText) addMember.findViewById(R.id.etphonenumber)).setText(phone);
        ((EditText) addMember.findViewById(R.id.etpasswd)).setText(password);
        addMember.findViewById(R.id.login).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void logInFromTheDrawerReturnsToMainAsMember() {
        Main_2021Activity main = AppDriver.startMain();
        Activity add = drawer(main, "登入/加入會員");
        assertTrue(add instanceof AddMember);
        for (int id : new int[] {R.id.etphonenumber, R.id.etpasswd, R.id.login}) AppDriver.assertOnScreen(add.findViewById(id));
        // The password field must end at or above the top of the login button, so the two do not
        // overlap.
        assertTrue(add.findViewById(R.id.etpasswd).getBottom() <= add.findViewById(R.id.login).getTop());

        // An empty password and a wrong one each get their own message and leave the app logged
        // out.
        logIn(add, PHONE, "");
        dialogShows("請輸入完整帳密");
        logIn(add, PHONE, "Wrong1234");
        dialogShows("帳號或密碼錯誤");
        assertTrue(!AppUtils2.isLoggedIn(add));

        logIn(add, PHONE, PASSWORD);
        // A successful login starts Main and stores the phone; the launched Main shows the account
        // with its first four and last three digits kept.
        Intent home = AppDriver.nextStarted(add);
        assertEquals(Main_2021Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(PHONE, AppUtils2.getPhoneNumber(add));
        Activity back = AppDriver.launch(home);
        assertEquals("會員帳號: 0912***678", ((TextView) back.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void anEleventhPhoneDigitIsCutOffAndTheLogInStillSucceeds() {
        Activity add = drawer(AppDriver.startMain(), "登入/加入會員");
        EditText phone = add.findViewById(R.id.etphonenumber);
        phone.setText(PHONE);
        // The eleventh digit is dropped, and the field shows the ten masked, yet the login uses
        // the full number, as the stored phone shows.
        phone.append("9");
        assertEquals("0912***678", phone.getText().toString());
        ((EditText) add.findViewById(R.id.etpasswd)).setText(PASSWORD);
        add.findViewById(R.id.login).performClick();
        assertEquals(Main_2021Activity.class.getName(), AppDriver.nextStarted(add).getComponent().getClassName());
        assertEquals(PHONE, AppUtils2.getPhoneNumber(add));
    }

    /**
     * Assumes the latest dialog is a SweetAlertDialog and clicks its confirm button.
     */
    private static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the terms page's text measured as a phone measures it
    public void registerWithTheIssuedSmsCodeEndsLoggedInOnMain() throws Exception {
        // A ten-digit number from 0910000000 to 0999999999, drawn at random so each run is
        // unlikely to register a phone the server already holds.
        String phone = "09" + (10000000 + new Random().nextInt(90000000));
        Activity add = drawer(AppDriver.startMain(), "登入/加入會員");
        ((EditText) add.findViewById(R.id.etphonenumber)).setText(phone);
        ((EditText) add.findViewById(R.id.etpasswd)).setText("Ride2025");
        AppDriver.assertOnScreen(add.findViewById(R.id.adduser));
        add.findViewById(R.id.adduser).performClick();
        Activity fill = AppDriver.follow(add);
        for (int id : new int[] {R.id.etphonenumberET, R.id.etpasswd1ET, R.id.etpasswd2ET, R.id.female, R.id.tb_birthday, R.id.adduser})
            AppDriver.assertOnScreen(fill.findViewById(id));
        ((EditText) fill.findViewById(R.id.etpasswd2ET)).setText("Ride2025");
        fill.findViewById(R.id.female).performClick();
        // A lone ACTION_DOWN on the birthday field opens the date picker.
        fill.findViewById(R.id.tb_birthday).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so 4 is May.
        picker.updateDate(1995, 4, 12);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        fill.findViewById(R.id.adduser).performClick();
        // The confirmation dialog's text is the phone number alone.
        dialogShows(phone);
        confirm();

        Activity terms = AppDriver.follow(fill);
        ScrollView scroll = terms.findViewById(R.id.sv_ext);
        View accept = terms.findViewById(R.id.accept);
        assertTrue(!accept.isEnabled());
        // the terms page as the web view lays it out at its font size (Robolectric's web view lays out no page)
        WebView message = terms.findViewById(R.id.message);
        // A TextView at the web view's default font size, holding the HTML that
        // MemberServicesJobsTest.page returns for the last loaded URL, is measured at the scroll
        // view's width; its height becomes the web view's minimum so the terms take up real space.
        TextView page = new TextView(terms);
        page.setTextSize(message.getSettings().getDefaultFontSize());
        page.setText(Html.fromHtml(MemberServicesJobsTest.page(shadowOf(message).getLastLoadedUrl(), null), Html.FROM_HTML_MODE_LEGACY));
        page.measure(View.MeasureSpec.makeMeasureSpec(scroll.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        message.setMinimumHeight(page.getMeasuredHeight());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Accept has to start below the visible area, otherwise scrolling could not be what
        // enables it.
        assertTrue("the terms reach below the screen", accept.getTop() > scroll.getHeight());
        // Stopping one pixel short of accept's bottom keeps it disabled; scrolling to the
        // content's full height reaches the end and enables it.
        scroll.scrollTo(0, accept.getBottom() - scroll.getHeight() - 1);
        assertTrue(!accept.isEnabled());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(accept.isEnabled());
        AppDriver.assertOnScreen(accept);
        accept.performClick();
        Activity verify = AppDriver.follow(terms);
        for (int id : new int[] {R.id.verifycode, R.id.send, R.id.resend}) AppDriver.assertOnScreen(verify.findViewById(id));

        ((TextInputLayout) verify.findViewById(R.id.verifycode)).getEditText().setText("000000x");
        verify.findViewById(R.id.send).performClick();
        dialogShows("請檢視您輸入的驗證碼是否與簡訊內容相同");
        // The code issued so far is kept so that the resend can be shown to issue a new one.
        String first = StubServer.state("sms", "phone", phone);
        Button resend = verify.findViewById(R.id.resend);
        resend.performClick();
        // Resend disables itself and counts down: after 1 s its label begins 重送(, and after
        // another 60 s it reads 重送 again.
        assertTrue(!resend.isEnabled());
        dialogShows("已送出簡訊驗證碼，請稍後");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(resend.getText().toString().startsWith("重送("));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重送", resend.getText().toString());

        // Logging in with the still-unverified account in a new AddMember leads, after confirming,
        // to VerifySMSMemberInfo.
        Activity unverified = AppDriver.launch(new Intent(verify, AddMember.class));
        logIn(unverified, phone, "Ride2025");
        dialogShows("請按下確定鍵後前往驗證，謝謝！");
        confirm();
        assertEquals(VerifySMSMemberInfo.class.getName(), AppDriver.nextStarted(unverified).getComponent().getClassName());

        // The code read now must differ from the first one; it is typed into the verify screen
        // opened earlier.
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

    /** Logs in through AddMember and returns Main as it comes back. */
    private static Main_2021Activity loggedIn(Activity addMember, String phone, String password) {
        logIn(addMember, phone, password);
        return (Main_2021Activity) AppDriver.follow(addMember);
    }

    @Test
    public void memberDataSavesABirthdayChangedAlone() {
        Main_2021Activity main = loggedIn(drawer(AppDriver.startMain(), "登入/加入會員"), PHONE, PASSWORD);
        Activity data = AppDriver.launch(new Intent(main, ModifyMemberDataActivity2024.class));
        EditText birthday = data.findViewById(R.id.et_birthday);
        // The field fills only after the member data loads, so the test waits up to 15 s before
        // opening the picker.
        assertTrue(AppDriver.waitUntil(() -> birthday.length() > 0, 15000));
        birthday.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, so the reopened page must show 1991-03-05.
        picker.updateDate(1991, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        data.findViewById(R.id.iv_confirm_modify_member_info).performClick();
        dialogShows("更新成功");
        Activity again = AppDriver.launch(new Intent(main, ModifyMemberDataActivity2024.class));
        assertTrue(AppDriver.waitUntil(() -> "1991-03-05".contentEquals(((EditText) again.findViewById(R.id.et_birthday)).getText()), 15000));
    }

    /**
     * Fills old, new and repeated password from the first three arguments in that order, then
     * submits; with fewer than three arguments it throws.
     */
    private static void typePasswords(Activity change, String... passwords) {
        int[] ids = {R.id.oldpassword, R.id.newpassword, R.id.retrypassword};
        for (int i = 0; i < ids.length; i++) ((TextInputLayout) change.findViewById(ids[i])).getEditText().setText(passwords[i]);
        change.findViewById(R.id.commit).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void forgottenPasswordIsResentThenChangedAndOnlyTheNewOneLogsIn() throws Exception {
        String phone = "0922000001";
        Activity add = drawer(AppDriver.startMain(), "登入/加入會員");
        AppDriver.assertOnScreen(add.findViewById(R.id.tv_forgetPW));
        add.findViewById(R.id.tv_forgetPW).performClick();
        Activity forget = AppDriver.follow(add);
        for (int id : new int[] {R.id.etphonenumber, R.id.btnSubmit}) AppDriver.assertOnScreen(forget.findViewById(id));
        EditText number = forget.findViewById(R.id.etphonenumber);
        number.setText("09220");
        forget.findViewById(R.id.btnSubmit).performClick();
        dialogShows("手機號碼不為10碼;手機號碼格式不正確;");
        number.setText(phone);
        forget.findViewById(R.id.btnSubmit).performClick();
        dialogShows("驗證碼發送成功");
        confirm();
        String sent = StubServer.state("sms", "phone", phone);

        // The password sent by SMS logs in, and 修改密碼 is then opened from Main's drawer.
        Activity change = drawer(loggedIn(AppDriver.follow(forget), phone, sent), "修改密碼");
        for (int id : new int[] {R.id.oldpassword, R.id.newpassword, R.id.retrypassword, R.id.commit}) AppDriver.assertOnScreen(change.findViewById(id));
        // A mismatched repeat and a wrong old password are each refused with their own message
        // before the valid change goes through.
        typePasswords(change, sent, "Newpass99", "Newpass98");
        dialogShows("新密碼兩次輸入不相同");
        typePasswords(change, "Wrong1234", "Newpass99", "Newpass99");
        dialogShows("舊密碼錯誤");
        typePasswords(change, sent, "Newpass99", "Newpass99");
        dialogShows("您已成功修改密碼！");
        confirm();
        // The stored password is now the new one.
        assertEquals("Newpass99", AppUtils2.getPassword(change));

        Activity again = AppDriver.launch(new Intent(change, AddMember.class));
        // The SMS password no longer logs in.
        logIn(again, phone, sent);
        dialogShows("帳號或密碼錯誤");
        assertTrue(loggedIn(again, phone, "Newpass99") != null);
    }

    private static boolean isTermsNotice(Dialog d) {
        return d.isShowing() && AppDriver.findByText(d.getWindow().getDecorView(), "會員條款調整通知") != null;
    }

    @Test
    public void memberTermsOpenFromTheStartUpNoticeAndFromTheDrawer() {
        Main_2021Activity main = AppDriver.startMain();
        // On first start the terms notice is among the shown dialogs, and its positive button
        // opens ShowMemberAgreement with the accept button hidden.
        AlertDialog notice = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(MemberAccountJobsTest::isTermsNotice).findFirst().get();
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Activity terms = AppDriver.follow(main);
        assertTrue(terms instanceof ShowMemberAgreement);
        assertEquals("https://terms.example/web/memberterms.html", shadowOf((WebView) terms.findViewById(R.id.message)).getLastLoadedUrl());
        assertEquals(View.GONE, terms.findViewById(R.id.accept).getVisibility());

        // The shown dialogs are cleared and Main is started again, to check that the notice does
        // not appear a second time; the drawer still opens the same terms address.
        ShadowDialog.reset();
        main = AppDriver.startMain();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(MemberAccountJobsTest::isTermsNotice));
        terms = drawer(main, "會員服務條款");
        assertEquals("https://terms.example/web/memberterms.html", shadowOf((WebView) terms.findViewById(R.id.message)).getLastLoadedUrl());
    }

    /** Waits for the IosDialog titled {@code title}, taps its {@code button} and returns its message. */
    private static String iosDialog(String title, int button) {
        // Matches only a showing IosDialog whose title view holds the title, so the chain 提醒,
        // 再次提醒, 帳號刪除 is taken one dialog at a time.
        assertTrue(title, AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IosDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText()), 15000));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        for (int id : new int[] {R.id.title, R.id.message, button}) AppDriver.assertOnScreen(ShadowDialog.getLatestDialog().findViewById(id));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return message;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void logOutRestartsAsGuestAndDeleteWipesTheAccountAfterTwoConfirmations() throws Exception {
        String phone = "0922000002";
        Main_2021Activity main = loggedIn(drawer(AppDriver.startMain(), "登入/加入會員"), phone, "Metro3333");
        tap(main, "登出");
        dialogShows("是否要登出地鐵通會員?\n登出後將會重啟APP");
        confirm();
        // Logging out starts Welcome and clears the login; launching and following that intent
        // lands on Main as a guest.
        Intent restart = AppDriver.nextStarted(main);
        assertEquals(Welcome.class.getName(), restart.getComponent().getClassName());
        assertTrue(!AppUtils2.isLoggedIn(main));
        Main_2021Activity guest = (Main_2021Activity) AppDriver.follow(AppDriver.launch(restart));

        main = loggedIn(drawer(guest, "登入/加入會員"), phone, "Metro3333");
        tap(main, "刪除會員");
        // The negative button on the first prompt cancels, and the member record still holds a
        // uuid.
        iosDialog("提醒", R.id.negativeButton);
        assertTrue(StubServer.state("member", "phone", phone).contains("uuid"));
        tap(main, "刪除會員");
        // Deleting needs the positive button on both 提醒 and 再次提醒; the third dialog reports 會員已刪除,
        // Welcome starts, and the server's record for the phone is then empty.
        iosDialog("提醒", R.id.positiveButton);
        iosDialog("再次提醒", R.id.positiveButton);
        assertEquals("會員已刪除", iosDialog("帳號刪除", R.id.positiveButton));
        assertEquals(Welcome.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
        assertTrue(!AppUtils2.isLoggedIn(main));
        assertEquals("", StubServer.state("member", "phone", phone));
    }
}

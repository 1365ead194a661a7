/*
 * Verifies the member's phone number with an SMS code and lets the user request a new code.
 * sendCode and resendCode each start a WebServiceTask with the stored phone number. On the main
 * thread, handler tells the two replies apart by msg.what: 6 for verify and 7 for resend. An OK
 * status stores the returned UUID, and a verified code then shows a success dialog whose button
 * opens Main_2021Activity. Resending also starts a 60-second ResendTimer that rewrites the resend
 * button's label each second and re-enables the button at the end.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import app.util.AppUtils2;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;

import app.service.WebServiceTask;

public class VerifySMSMemberInfo extends Activity {
    /**
     * Left package-private so ResendTimer can change the button's label and enabled state.
     */
    Button resend;
    Handler handler;
    private TextInputLayout verifycode;
    private Button send;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_sms);

        // permitAll turns off StrictMode's reporting of disk and network access on this thread,
        // which is the main thread during onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        MetroUi.MetroUtils utils = MetroUi.Companion;
        TextView mTitle = (TextView) findViewById(R.id.tv_header);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        ImageView home = (ImageView) findViewById(R.id.iv_home);
        utils.setupHeader(this, back, home, "驗證電話號碼", mTitle, null, null, null, false);
        utils.setupStatusBar(this);

        verifycode = findViewById(R.id.verifycode);
        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(this::sendCode);
        resend = (Button) findViewById(R.id.resend);
        resend.setOnClickListener(this::resendCode);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 6) {
                    String response = msg.getData().getString("output");

                    // The send button is restored before the null check, so even an empty reply
                    // lets the user try again.
                    send.setText("送出");
                    send.setEnabled(true);

                    IosDialog.Builder builder = new IosDialog.Builder(VerifySMSMemberInfo.this);

                    // A null output shows no dialog and skips super.handleMessage.
                    if (response == null)
                        return;

                    HashMap<String, String> result;

                    result = AppUtils2.parseResponse(response);

                    // Tab_MemberData_Fragment later reads a UUID through AppUtils2.getUuid to
                    // request the profile.
                    if (result.get("STATUS") != null && result.get("STATUS").equals("OK")) {
                        String UUID = result.get("UUID");
                        AppUtils2.saveUuid(VerifySMSMemberInfo.this, UUID);

                        SweetAlertDialog dialog = new SweetAlertDialog(VerifySMSMemberInfo.this, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("驗證成功")
                                .setContentText("您已加入會員並完成手機號碼驗證")
                                .setConfirmText("關閉")
                                .setConfirmClickListener((d) -> {
                                    goToMain(d);
                                });

                        // Dialogs are skipped while the activity is finishing, since its window
                        // may already be gone.
                        if (!VerifySMSMemberInfo.this.isFinishing())
                            dialog.show();

                    } else {
                        SweetAlertDialog dialog = new SweetAlertDialog(VerifySMSMemberInfo.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("驗證碼錯誤")
                                .setContentText("請檢視您輸入的驗證碼是否與簡訊內容相同")
                                .setConfirmText("關閉")
                                .setConfirmClickListener((d) -> {
                                    d.dismiss();
                                });

                        if (!VerifySMSMemberInfo.this.isFinishing())
                            dialog.show();
                    }
                } else if (msg.what == 7) { // resend verify code

                    String output = msg.getData().getString("output");

                    try {
                        HashMap<String, String> result = AppUtils2.parseResponse(output);

                        // The ResendTimer started by resendCode keeps running, so its next tick
                        // replaces this label with the countdown text.
                        resend.setText("重送驗證碼");
                        resend.setEnabled(true);

                        if (result.get("STATUS") != null && result.get("STATUS").equals("OK")) {
                            String UUID = result.get("UUID");
                            AppUtils2.saveUuid(VerifySMSMemberInfo.this, UUID);
                            SweetAlertDialog dialog = new SweetAlertDialog(VerifySMSMemberInfo.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("重送成功")
                                    .setContentText("已送出簡訊驗證碼，請稍後")
                                    .setConfirmText("關閉")
                                    .setConfirmClickListener((d) -> {
                                        d.dismiss();
                                    });

                            if (!VerifySMSMemberInfo.this.isFinishing())
                                dialog.show();
                        } else {
                            SweetAlertDialog dialog = new SweetAlertDialog(VerifySMSMemberInfo.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("重送失敗")
                                    .setContentText(result.get("DESC"))
                                    .setConfirmText("關閉")
                                    .setConfirmClickListener((d) -> {
                                        d.dismiss();
                                    });

                            if (!VerifySMSMemberInfo.this.isFinishing())
                                dialog.show();

                            AppUtils2.styleDialog(dialog);
                        }
                    } catch (Exception e) {
                        SweetAlertDialog dialog = new SweetAlertDialog(VerifySMSMemberInfo.this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("重送失敗")
                                .setContentText("伺服器忙線中，請稍後再試!")
                                .setConfirmText("確定")
                                .show();
                    }

                    super.handleMessage(msg);
                }
            }
        };

        LogSender.sendLog(getApplicationContext(), "M7");
    }

    /**
     * CLEAR_TOP removes the activities above an existing Main_2021Activity in the task, and the
     * intent carries the action ToMain. The dialog is cancelled before the new activity starts.
     */
    private void goToMain(SweetAlertDialog dialog) {
        Intent it = new Intent();
        it.setClass(VerifySMSMemberInfo.this, Main_2021Activity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setAction("ToMain");
        dialog.cancel();
        VerifySMSMemberInfo.this.startActivity(it);
    }

    /**
     * Sends the typed code exactly as entered, together with the phone number stored through
     * AppUtils2; an empty code is still sent. The reply arrives as msg.what 6.
     */
    private void sendCode(View v) {
        String phonenumber = AppUtils2.getPhoneNumber(VerifySMSMemberInfo.this);
        String verify_code = verifycode.getEditText().getText().toString();

        HashMap<String, String> prop = new HashMap<>();
        prop.put("smscode", verify_code);
        prop.put("phonenumber", phonenumber);

        // The button stays disabled until the what-6 reply re-enables it, which blocks duplicate
        // checks.
        send.setText("驗證中請稍候");
        send.setEnabled(false);

        WebServiceTask mewt = new WebServiceTask(VerifySMSMemberInfo.this, handler, 6, prop);
        mewt.start();
    }

    /**
     * Disables resend and starts the cooldown before the request, so the 60-second wait applies
     * even if sending fails. The label counts down in whole seconds until onFinish restores 重送.
     * The stored password is sent along with the phone number.
     */
    private void resendCode(View v) {
        resend.setEnabled(false);
        new ResendTimer(this, 60000, 1000).start();

        HashMap<String, String> prop = new HashMap<>();
        String phonenumber = AppUtils2.getPhoneNumber(VerifySMSMemberInfo.this);
        prop.put("password", AppUtils2.getPassword(VerifySMSMemberInfo.this));
        prop.put("phonenumber", phonenumber);

        WebServiceTask mewt = new WebServiceTask(VerifySMSMemberInfo.this, handler, 7, prop);
        mewt.start();
    }
}

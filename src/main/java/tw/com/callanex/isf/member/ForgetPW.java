/*
 * Requests a verification code for a mobile number. The number is typed into a field that shows it
 * masked, while PhoneTextWatcher rebuilds the real digits in phoneNumber. On submit the number is
 * checked, the button is disabled under a 60-second ResendCountDown, and a WebServiceTask with
 * request code 10 is started. The Handler built in onCreate takes the reply, re-enables the button
 * and shows a dialog. A reply with STATUS OK stores the returned UUID, and confirming its dialog
 * opens AddMember.
 */
package tw.com.callanex.isf.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.service.WebServiceTask;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;

public class ForgetPW extends AppCompatActivity {

    EditText etphonenumber;
    Handler handler;
    /**
     * The unmasked digits; the field only ever shows the masked form.
     */
    private String phoneNumber = "";

    private void requestVerifyCode(TextView tvAlert, Button btnSubmit, View v) {
        String alertStr = "";

        // Both checks can fail together and their messages are joined with ";". For example,
        // "091234" gets both the length message and the format message.
        if (phoneNumber.length() != 10) {
            alertStr += "手機號碼不為10碼;";
        }
        Pattern p = Pattern.compile("[0][9][0-9]{2}[0-9]{3}[0-9]{3}");
        Matcher m = p.matcher(phoneNumber);
        if (!m.matches()) {
            alertStr += "手機號碼格式不正確;";
        }
        // The message appears both in a dialog and in tvAlert, and the request is not sent.
        if (!alertStr.equals("")) {
            SweetAlertDialog msnD = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            msnD.setTitleText("錯誤")
                .setContentText(alertStr)
                .show();
            tvAlert.setText(alertStr);
            return;
        }
        btnSubmit.setEnabled(false);
        // Disables the button for 60 seconds with a text update every second, so the user cannot
        // ask again straight away.
        new ResendCountDown(this, 60000, 1000, btnSubmit).start();
        HashMap<String, String> received = new HashMap<String, String>();
        received.put("phonenumber", phoneNumber);
        received.put("verifyCode", "string");
        // Request code 10 must match the msg.what test in the Handler.
        WebServiceTask websvc = new WebServiceTask(this, handler, 10, received);
        websvc.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);
        MetroUi.Companion.setupStatusBar(this);
        MetroUi.Companion.setupToolbar(this, "發送驗證碼", false, "back", false);
        TextView tvalert = (TextView) findViewById(R.id.tvalert);
        etphonenumber = (EditText) findViewById(R.id.etphonenumber);

        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        etphonenumber.addTextChangedListener(new PhoneTextWatcher());

        btnSubmit.setOnClickListener(v-> {
            requestVerifyCode(tvalert, btnSubmit, v);
        });

        // Created in onCreate without a Looper argument, so it runs on the UI thread and can
        // change the button and show dialogs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if(msg.what==10){
                    String ret = msg.getData().getString("output");
                    // Runs separately from the countdown started on submit, so after a reply the
                    // button is enabled again while the timer keeps rewriting its text on each
                    // tick.
                    btnSubmit.setText("送出");
                    btnSubmit.setEnabled(true);

                    // A null output shows nothing; only the button is reset.
                    if (ret!=null) {
                        String alertStr;
                        HashMap<String, String> serverOutput = AppUtils2.parseResponse(ret);
                        // A reply with no STATUS is treated as a busy server and gets a warning
                        // dialog.
                        if	(serverOutput.get("STATUS")!=null)	{
                            if	(serverOutput.get("STATUS").equals("OK"))	{

                                // The UUID is stored only on success, before the dialog appears,
                                // so it is saved even if the user never confirms.
                                String uuid = serverOutput.get("UUID");
                                AppUtils2.saveUuid(ForgetPW.this,uuid	);
                                SweetAlertDialog msnD = new SweetAlertDialog(ForgetPW.this, SweetAlertDialog.SUCCESS_TYPE);
                                msnD.setTitleText("發送成功")
                                        .setContentText("驗證碼發送成功")
                                        .setConfirmText("關閉");
                                msnD.setConfirmClickListener(dialog->{ goToAddMember(dialog);});
                                msnD.show();


                            }	else	{
                                alertStr = serverOutput.get("DESC");
                                // A blank DESC is replaced by the default busy-server message, so
                                // the dialog never shows empty text.
                                if	(alertStr	.trim()	.equals(""))	{
                                    alertStr = "伺服器忙線中，請稍後再試!";
                                }
                                SweetAlertDialog msnD = new SweetAlertDialog(ForgetPW.this, SweetAlertDialog.ERROR_TYPE);
                                msnD.setTitleText("提示")
                                        .setContentText(alertStr)
                                        .setConfirmText("關閉");
                                msnD.setConfirmClickListener(dialog -> { dismissDialog(dialog);});
                                msnD.show();
                            }
                        }	else	{
                            alertStr = "伺服器忙線中，請稍後再試!";
                            SweetAlertDialog msnD = new SweetAlertDialog(ForgetPW.this, SweetAlertDialog.WARNING_TYPE);
                            msnD.setTitleText("提示")
                                    .setContentText(alertStr)
                                    .setConfirmText("關閉");
                            msnD.setConfirmClickListener(dialog -> { dismissServerBusyDialog(dialog);});
                            msnD.show();
                        }
                    }
                }
            }

            private  void goToAddMember(SweetAlertDialog dialog) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(ForgetPW.this, AddMember.class);
                // CLEAR_TOP reuses an AddMember already in the task and closes the activities
                // above it. The extras bundle is empty.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                dialog.dismiss();
                startActivity(intent);
            }

            private void dismissDialog(SweetAlertDialog dialog) {
                dialog.dismiss();
            }

            private void dismissServerBusyDialog(SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        };

        LogSender.sendLog(getApplicationContext(),"M10");
    }

    class PhoneTextWatcher implements TextWatcher {

        private String lastText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText below fires this method again with the masked text. Because that text equals
            // lastText, the early return stops the loop.
            if (s.toString().trim().equals(lastText.trim())) {
                return;
            }
            // Edit positions match in the masked and raw text, so removing `before` characters and
            // then inserting `count` at start keeps phoneNumber in line with the edit.
            if (before > 0) {
                phoneNumber = phoneNumber.substring(0, start) + phoneNumber.substring(start + before);
            }
            if (count > 0) {
                CharSequence tempStr = s.subSequence(start, start + count);
                StringBuilder temp = new StringBuilder(phoneNumber);
                temp.insert(start, tempStr);
                phoneNumber = temp.toString();
            }
            lastText = maskPhone(phoneNumber);
            String formatString = etphonenumber.getText().toString().trim();
            etphonenumber.setText(lastText);
            etphonenumber.setSelection(lastText.length());
            // Caps the raw and the masked text at 10 characters.
            if (etphonenumber.getText().length() > 10) {
                phoneNumber = phoneNumber.substring(0, 10);
                lastText = lastText.substring(0, 10);
                etphonenumber.setText(lastText);
                etphonenumber.setSelection(lastText.length());
            }
        }

        /**
         * Replaces characters 4 to 6 with '*'. For example, "0912345678" becomes "0912***678".
         */
        private String maskPhone(final String phone) {
            char[] array = new String(phone).toCharArray();
            for (int i = 0; i < array.length; i++) {
                if (i >= 4 && i <= 6) {
                    array[i] = '*';
                }
            }
            return new String(array);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}

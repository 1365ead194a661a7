/*
 * Runs the member login screen, which has a phone field that masks its middle digits while the
 * real digits are rebuilt edit by edit in phoneNumber, a password field, and links for
 * registration, the member agreement and password recovery. A login click checks both values,
 * snapshots them and starts a WebServiceTask that posts its reply to the handler built in
 * onCreate. The handler parses that reply and takes one of four paths. It may warn that the system
 * is busy. It may store phone, password and UUID and open the home screen while registering the
 * FCM token in the background. It may route an unverified account to SMS verification, or else it
 * shows the server's failure text.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils2;
import app.util.AppUtils;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.util.HttpUtil;

import app.service.WebServiceTask;

public class AddMember extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AddMember";
    /**
     * The what code passed to WebServiceTask and matched in handleMessage; a message with any
     * other code only resets the login button label.
     */
    private static final int MSG_LOGIN_RESULT = 1;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button addButton;
    private TextView agreementView;
    private Button loginButton;
    /**
     * Unmasked phone digits, kept in step with every edit by PhoneTextWatcher; the EditText shows
     * only the masked form, so requests read this field rather than phoneEdit.
     */
    private String phoneNumber = "";
    /**
     * Set only when a login request is actually started, so an attempt rejected for empty fields
     * leaves the values of the pending request in place.
     */
    private String sentPhoneNumber = "";
    private String sentPassword = "";

    /**
     * Assigned in onCreate before any click can arrive; WebServiceTask receives it and reports the
     * login reply through it.
     */
    Handler handler;

    /**
     * Opens ForgetPW on top of this screen, leaving this screen on the back stack.
     */
    private void openForgetPw(View view) {
        Intent intent = new Intent(this, ForgetPW.class);
        startActivity(intent);
    }

    /**
     * Dispatches by comparing the clicked view with the stored widgets, so every view registered
     * with this listener must be one of them; an unmatched view does nothing.
     */
    @Override
    public void onClick(View view) {
        if (null == view) {
            Toast.makeText(AddMember.this, "程式說明....", Toast.LENGTH_SHORT).show();
        } else if (view == addButton) {
            // Registration starts from what was typed here: the unmasked phone and raw password go
            // to FillMemberInfo under the keys phonenumber and password, with no emptiness check.
            Bundle bundle = new Bundle();
            bundle.putString("phonenumber", phoneNumber);
            bundle.putString("password", passwordEdit.getText().toString());
            Navigator.startActivityWithBundle(this, FillMemberInfo.class, bundle);
        } else if (view == loginButton) {
            try {
                // Validation reads phoneNumber, not the field text, because the field holds
                // asterisks; whitespace-only values count as empty.
                if (phoneNumber.toString().trim().equals("") || passwordEdit.getText().toString().trim().equals("")) {
                    SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitleText("錯誤");
                    messageDialog.setContentText("請輸入完整帳密");
                    messageDialog.setConfirmText("確定");
                    messageDialog.show();
                } else {
                    HashMap<String, String> param = new HashMap();
                    param.put("password", passwordEdit.getText().toString());
                    param.put("phonenumber", phoneNumber);
                    // The button label doubles as the busy indicator and is reset in handleMessage
                    // whatever the reply.
                    loginButton.setText("驗證資料請稍候");
                    // Snapshot taken before the task starts, so edits made while waiting cannot
                    // change the pair that gets saved.
                    sentPhoneNumber = phoneNumber;
                    sentPassword = passwordEdit.getText().toString();
                    new WebServiceTask(this, handler, MSG_LOGIN_RESULT, param).start();
                }
            } catch (Exception ex) {
                Log.e("login error", "login error" + ex.toString());
            }
        } else if (view == agreementView) {
            Intent intent = new Intent(this, ShowMemberAgreement.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        setContentView(R.layout.adduser);

        TextView tvHeader = findViewById(R.id.tv_header);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivHome = findViewById(R.id.iv_home);
        MetroUi.Companion.setupHeader(this, ivBack, ivHome, "", tvHeader, null, null, null, true);
        MetroUi.Companion.setupStatusBar(this);

        TextView tvForgetPW = (TextView)findViewById(R.id.tv_forgetPW);
        tvForgetPW.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetPW.setOnClickListener((View view)-> openForgetPw(view));
        agreementView = (TextView)findViewById(R.id.mMemberAgreement);
        addButton = (Button) findViewById(R.id.adduser);
        loginButton = (Button) findViewById(R.id.login);
        phoneEdit = (EditText) findViewById(R.id.etphonenumber);
        // The watcher must see every edit from an empty field, since phoneNumber is rebuilt only
        // from those edits.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher());
        passwordEdit = (EditText) findViewById(R.id.etpasswd);
        addButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);

        // This handler receives the WebServiceTask result tagged MSG_LOGIN_RESULT. Phone and
        // password are the ones captured when the request was sent.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String phonenumber = sentPhoneNumber;
                String password = sentPassword;
                loginButton.setText("登入");

                // Only the login code is handled here; the label reset above runs for every
                // message.
                if (msg.what == MSG_LOGIN_RESULT) {
                    HashMap<String, String> result = AppUtils2.parseResponse(msg.getData().getString("output"));
                    // An empty parse result is treated as a busy server rather than a rejected
                    // login.
                    if (result.size() == 0) {
                        SweetAlertDialog messageDialog = new SweetAlertDialog(AddMember.this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitleText("提示");
                        messageDialog.setContentText("系統忙碌中，請稍後再試!");
                        messageDialog.setConfirmText("確定");
                        messageDialog.setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);
                        messageDialog.show();
                    } else if (result.get("STATUS").equals("OK")) {
                        String uuid = result.get("UUID");
                        SharedPreferences sp = getSharedPreferences("FCMData", Activity.MODE_PRIVATE);
                        String token = sp.getString("Token", "");

                        // Store the current FCM token and register it with the member service
                        FirebaseMessaging.getInstance().getToken()
                                .addOnCompleteListener(task -> {
                                    if (!task.isSuccessful()) {
                                        return;
                                    }
                                    String firebaseToken = task.getResult();
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("Token", firebaseToken);
                                    editor.apply();
                                    try {
                                        HttpService.createPhoneToken(AddMember.this, firebaseToken);
                                        HttpService.subscribeTopic(AddMember.this, firebaseToken);
                                    } catch (IOException e) {
                                        Log.e("MyFirebaseService Exception", e.getMessage());
                                    }

                                    // The SOAP call AddFCM_AndroidUser runs on the IO scheduler
                                    // against the member domain's Member.asmx; its reply is
                                    // ignored and only an error is logged, so a registration
                                    // failure never undoes the login.
                                    Observable.fromCallable(() -> {
                                        String Namespace = getResources().getString(R.string.api_memberDomain);
                                        String url = Namespace + "Member.asmx";
                                        String soapAction = "AddFCM_AndroidUser";
                                        String methodName = "AddFCM_AndroidUser";

                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("UUID", uuid);
                                        properties.put("Token", firebaseToken);
                                        properties.put("AppVer", AppUtils.getVersionName(AddMember.this));
                                        return HttpUtil.CallWSByHttps(methodName, properties, url, soapAction);
                                    })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(onSuccess -> {
                                            }, error -> {
                                                Log.e(TAG, "AddFCM_AndroidUser error: " + Log.getStackTraceString(error));
                                            });
                                });
                        // Persists the snapshot values and the UUID for later screens before
                        // leaving.
                        AppUtils2.savePassword(AddMember.this, password);
                        AppUtils2.saveUuid(AddMember.this, uuid);
                        AppUtils2.savePhone(AddMember.this, phonenumber);
                        Intent intent = new Intent(AddMember.this, Main_2021Activity.class);
                        // With NEW_TASK and CLEAR_TOP, an existing home screen in the task has the
                        // activities above it closed instead of a second copy being stacked; the
                        // ToHome action marks this entry.
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                        );
                        intent.setAction("ToHome");
                        startActivity(intent);
                    } else {
                        // Non-OK replies are told apart by DESC text: a description containing the
                        // unverified-account phrase leads to SMS verification, and any other is
                        // shown verbatim.
                        String desc = result.get("DESC");
                        if (desc.contains("帳號尚未驗證")) {
                            SweetAlertDialog messageDialog = new SweetAlertDialog(AddMember.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitleText("您的帳號尚未完成驗證");
                            messageDialog.setContentText("請按下確定鍵後前往驗證，謝謝！");
                            messageDialog.setConfirmText("確定");
                            // Confirming saves phone and password, but not UUID, then opens
                            // VerifySMSMemberInfo with an empty bundle, so the credentials reach
                            // it only through storage.
                            messageDialog.setConfirmClickListener(clicked -> {
                                Toast.makeText(AddMember.this, "您的帳號尚未完成驗證", Toast.LENGTH_SHORT).show();
                                Bundle bundle = new Bundle();
                                AppUtils2.savePassword(AddMember.this, password);
                                AppUtils2.savePhone(AddMember.this, phonenumber);
                                Navigator.startActivityWithBundle(AddMember.this, VerifySMSMemberInfo.class, bundle);
                            });
                            messageDialog.show();
                        } else {
                            SweetAlertDialog messageDialog = new SweetAlertDialog(AddMember.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitleText("登入失敗");
                            messageDialog.setContentText(desc);
                            messageDialog.setConfirmText("確定");
                            messageDialog.setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);
                            messageDialog.show();
                            AppUtils2.styleDialog(messageDialog, 2, 6);
                        }
                    }
                }
                super.handleMessage(msg);
            }
        };
        LogSender.sendLog(getApplicationContext(),"01");
    }

    /**
     * Rebuilds the real number from each edit of the masked field. With the field at 0912***678,
     * deleting the last character arrives as start 9, before 1, count 0. phoneNumber then becomes
     * 091234567 and the field is rewritten as 0912***67.
     */
    class PhoneTextWatcher implements TextWatcher {

        /**
         * Last masked text written into the field; a callback whose text equals it was caused by
         * this watcher's own setText.
         */
        private String lastText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This early return ends the recursion from the setText calls below: the rewritten
            // text equals lastText, so the nested call changes nothing.
            if (s.toString().trim().equals(lastText.trim()))
                return;

            // Removes the replaced span from start to start plus before; positions line up because
            // masking keeps the length.
            if (before > 0) {
                String first = phoneNumber.substring(0, start);
                String last = phoneNumber.substring(before + start);
                phoneNumber = first + last;
            }

            if (count > 0) {
                // Inserts the newly entered characters taken from s; they are still the typed
                // characters, since the field is only re-masked after this step.
                CharSequence added = s.subSequence(start, count + start);
                StringBuilder builder = new StringBuilder(phoneNumber);
                builder.insert(start, added);
                phoneNumber = builder.toString();
            }

            lastText = maskPhone(phoneNumber);
            String num = phoneEdit.getText().toString().trim();
            phoneEdit.setText(lastText);
            phoneEdit.setSelection(lastText.length());

            // The displayed text and phoneNumber are cut to 10 characters. This second setText
            // also passes through onTextChanged.
            if (phoneEdit.getText().length() > 10) {
                phoneNumber = phoneNumber.substring(0, 10);
                lastText = lastText.substring(0, 10);
                phoneEdit.setText(lastText);
                phoneEdit.setSelection(lastText.length());
            }
        }

        // Replaces the 5th to 7th characters with '*'; the unmasked number stays in phoneNumber
        private String maskPhone(String phone) {
            // Length is always kept, so field positions match phoneNumber; inputs of four
            // characters or fewer come back unchanged, and 09123 gives 0912*.
            String data = new String(phone);
            char[] phArray = data.toCharArray();
            for (int i = 0; i < phArray.length; i++) {
                if (i >= 4 && i <= 6) {
                    phArray[i] = '*';
                }
            }
            return new String(phArray);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}

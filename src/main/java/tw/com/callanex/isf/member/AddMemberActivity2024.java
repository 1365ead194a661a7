/*
 * Implements the member login screen. The phone field shows a masked number while PhoneTextWatcher
 * keeps the real digits, and both watchers enable the login button. Tapping login checks the
 * network, then calls the login API on an IO thread and handles the reply on the main thread. An
 * "OK" status saves the credentials, starts the FCM token upload and opens the home page. Any
 * other status shows the server's description, and the not-verified case offers the SMS
 * verification page. Both back paths return to Main when the launching intent's action was
 * "fromMain", and otherwise just finish.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityAddMember2024Binding;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.member.entity.MemberReq;
import tw.com.callanex.isf.member.entity.MemberRes;
import app.util.AppUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class AddMemberActivity2024 extends AppCompatActivity {
    private static final String TAG = AddMemberActivity2024.class.getSimpleName();
    private ActivityAddMember2024Binding activityAddMember2024Binding;
    /**
     * Holds the unmasked phone digits, so every request and saved value must read getRawStr()
     * rather than the EditText, which only shows the masked form.
     */
    private PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();
    private MimaTextWatcher mimaTextWatcher = new MimaTextWatcher();
    /**
     * Kept so onDestroy can dispose a login call still in flight and stop its result from reaching
     * a destroyed activity.
     */
    private Disposable loginDisposable;
    String intentAction;

    /**
     * The binding is inflated before any listener is attached, and setContentView runs last, once
     * the view tree is fully wired. intentAction is read first because both back handlers depend
     * on it.
     */
    private void init() {
        Log.d(TAG, "init");
        intentAction = getIntent().getAction();
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        TrtcUtil_k.Companion.setStatusBarBG2024(AddMemberActivity2024.this, R.color.white);
        activityAddMember2024Binding = ActivityAddMember2024Binding.inflate(getLayoutInflater());
        activityAddMember2024Binding.titlebar.tvTitle.setText(R.string.login_add_member);
        activityAddMember2024Binding.titlebar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed, so the toolbar arrow and the system back key behave
                // alike.
                if (intentAction != null && intentAction.equals("fromMain")) {
                    //從main回來的
                    // 創建回Main頁的Intent
                    Intent intent = new Intent(v.getContext(), Main_2024Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("ToHome");
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        activityAddMember2024Binding.etPhone.addTextChangedListener(phoneTextWatcher);
        activityAddMember2024Binding.etMima.addTextChangedListener(mimaTextWatcher);

        // 初始化時禁用登入按鈕
        activityAddMember2024Binding.ivLogin.setEnabled(false);
        // 點擊登入
        activityAddMember2024Binding.ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an active connection no request is made; the user only sees a toast.
                if (!isNetworkAvailable()) {
                    Toast.makeText(v.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();
                    return;
                }
                performLogin();
            }
        });
        // Touches on the login button are dropped while another window covers it.
        activityAddMember2024Binding.ivLogin.setFilterTouchesWhenObscured(true);
        // 點擊[忘記密碼]
        activityAddMember2024Binding.tvForgetMima.setOnClickListener(this::onForgetPasswordClick);
        // 點擊[新增成員]
        activityAddMember2024Binding.ivAddMember.setOnClickListener(this::onAddMemberClick);
        setContentView(activityAddMember2024Binding.getRoot());
    }

    /**
     * Saves the typed password and raw phone number, then opens the SMS verification page with an
     * empty bundle. The dialog arguments are not used.
     */
    private void onVerifyConfirmed(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        TrtcUtil.setMemberPassword(AddMemberActivity2024.this, activityAddMember2024Binding.etMima.getText().toString());
        TrtcUtil.setMemberPhonenumber(AddMemberActivity2024.this, phoneTextWatcher.getRawStr());
        IntentUtil.goAppInnerPage(AddMemberActivity2024.this, VerifySMSMemberActivity2024.class, bundle);
    }


    /**
     * Runs on the io scheduler from onFirebaseTokenReady. It registers the token through
     * HttpService, then sends UUID, token and app version to the AddFCM_AndroidUser SOAP method on
     * the member domain's Member.asmx.
     */
    private String uploadFcmToken(String firebaseToken, String uuid) throws Exception {

        HttpService.createPhoneToken(AddMemberActivity2024.this, firebaseToken);
        HttpService.subscribeTopic(AddMemberActivity2024.this, firebaseToken);
        String SOAP_ADDRESS = getResources().getString(R.string.api_memberDomain) + "Member.asmx";
        Map<String, String> addFCMParams = new HashMap<>();
        addFCMParams.put("UUID", uuid);
        addFCMParams.put("Token", firebaseToken);
        addFCMParams.put("AppVer", AppUtils.getVersionName(AddMemberActivity2024.this));
        return HttpUtil.CallWSByHttps("AddFCM_AndroidUser", addFCMParams, SOAP_ADDRESS, "AddFCM_AndroidUser");
    }

    /**
     * Called when the Firebase token request completes. On success the token is stored under
     * "Token" in the FCMData preferences before the upload starts. The upload result is ignored
     * and its errors are only logged. On failure nothing is saved or sent.
     */
    private void onFirebaseTokenReady(SharedPreferences sharedPreferences, String uuid, Task task) {
        if (task.isSuccessful()) {
            String fbToken = (String) task.getResult();
            // 登入成功上傳一次fcm token
            //存檔
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("Token", fbToken);
            editor.apply();
            Observable.fromCallable(() -> uploadFcmToken(fbToken, uuid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            }, throwable -> {
                Log.e(TAG, "AddFCM_AndroidUser error: " + Log.getStackTraceString(throwable));
            });

        } else {
            Log.w(TAG, "loginSuccess, get firebase token is not successful");
        }
    }

    /**
     * Builds the nested MemberReq with the raw phone digits and the password exactly as typed,
     * without trimming.
     */
    private MemberRes callMemberLoginApi() throws Exception {
        MemberReq memberReq = new MemberReq();
        MemberReq.RequestBody11 requestBody11 = new MemberReq.RequestBody11();
        MemberReq.RequestBody11.RequestLogin requestLogin = new MemberReq.RequestBody11.RequestLogin();
        requestLogin.setPhonenumber(phoneTextWatcher.getRawStr());
        requestLogin.setPassword(activityAddMember2024Binding.etMima.getText().toString());
        requestBody11.setRequestLogin(requestLogin);
        memberReq.setRequestBody11(requestBody11);
        return MobileAppMetroServiceAPIUtils.memberLogin(memberReq);
    }

    /**
     * Reads STATUS, UUID and DESC from the same result node. A case-insensitive "OK" counts as
     * success; any other status goes to showLoginMessage with DESC.
     */
    private void handleLoginResponse(MemberRes res) {
        String status = res.getResponseBody11().getRequestLoginResponse().getRequestLoginResult().getRoot().getResult().getSTATUS();
        String UUID = res.getResponseBody11().getRequestLoginResponse().getRequestLoginResult().getRoot().getResult().getUUID();
        String desc = res.getResponseBody11().getRequestLoginResponse().getRequestLoginResult().getRoot().getResult().getDESC();

        if (status.equalsIgnoreCase("OK")) {
            saveCredentialsAndGoHome(UUID);
        } else {
            showLoginMessage(desc);
        }
    }

    // 儲存帳號與密碼，並跳轉主頁
    private void saveCredentialsAndGoHome(String uuid) {
        // The token request is asynchronous, so credentials are saved and Main is started without
        // waiting for it. The token is stored and uploaded later, in onFirebaseTokenReady.
        SharedPreferences sharedPreferences = getSharedPreferences("FCMData", Context.MODE_PRIVATE);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFirebaseTokenReady(sharedPreferences, uuid, task));
        // 記住帳號密碼
        TrtcUtil.setMemberPassword(AddMemberActivity2024.this, activityAddMember2024Binding.etMima.getText().toString());
        TrtcUtil.setMemberUUID(AddMemberActivity2024.this, uuid);
        TrtcUtil.setMemberPhonenumber(AddMemberActivity2024.this, phoneTextWatcher.getRawStr());

        // 跳指定頁面
        Intent intent = new Intent(AddMemberActivity2024.this, Main_2024Activity.class);
        // CLEAR_TOP with the "ToHome" action sends the user back to an existing Main instance on
        // its home view. This activity does not call finish itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("ToHome");
        startActivity(intent);
    }

    /**
     * Any exception from the request, its parsing or the response handling ends in a generic
     * system-busy dialog. The details go only to the log.
     */
    private void handleLoginError(Throwable throwable) {
        Log.e(TAG, "memberLogin error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(AddMemberActivity2024.this, getString(R.string.system_busy), "", false);
    }


    private void onForgetPasswordClick(View view) {
        IntentUtil.goAppInnerPage(AddMemberActivity2024.this, ForgetMimaActivity2024.class, null);
    }

    private void onAddMemberClick(View view) {
        IntentUtil.goAppInnerPage(AddMemberActivity2024.this, FillMemberInfoActivity2024.class, null);
    }

    private void showLoginMessage(String desc) {

        // A null description gets the generic busy message. The unverified-account text gets a
        // custom dialog whose confirm button saves the credentials and opens SMS verification. Any
        // other text is shown as is.
        if (desc == null) {
            DialogUtils.onShowResultDialog(AddMemberActivity2024.this, getString(R.string.prompt), getString(R.string.system_busy), false);
        } else if (desc.equalsIgnoreCase("帳號尚未驗證")) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this, R.style.Theme_App_MaterialDialogAlert);
            View view = getLayoutInflater().inflate(R.layout.dialog_title_msg_style, null);

            ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.your_account_not_verify));
            ((TextView) view.findViewById(R.id.tv_msg)).setText(getString(R.string.please_go_to_verify_page));

            dialog.setView(view);

            dialog.setPositiveButton(
                    getString(R.string.confirm),
                    (dialog1, which) -> onVerifyConfirmed(dialog1, which)
            );

            dialog.show();
        } else {
            DialogUtils.onShowResultDialog(AddMemberActivity2024.this, getString(R.string.prompt), desc, false);
        }
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     * Otherwise it reports whether the active network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    private void performLogin() {
        // fromCallable runs the blocking API call on an io thread, and the result or error is
        // delivered on the main thread, where views can be touched.
        loginDisposable = Observable.fromCallable(this::callMemberLoginApi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleLoginResponse, this::handleLoginError);
    }


    /**
     * Keeps two strings in sync: rawStr holds the digits the user typed, and displayStr holds the
     * same text with positions 4 to 6 replaced by '*'.
     */
    public class PhoneTextWatcher implements TextWatcher {
        private String displayStr = "";
        private String rawStr = "";

        public String getRawStr() {
            return rawStr;
        }

        /**
         * Masks only the indexes that exist. For example, "0912345678" becomes "0912***678" and
         * "09123" becomes "0912*".
         */
        private String maskPhoneNumber(String phoneNumber) {
            char[] strings = new String(phoneNumber).toCharArray();
            for (int i = 0; i < strings.length; i++) {
                if (i >= 4 && i <= 6) {
                    strings[i] = '*';
                }
            }
            return new String(strings);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString().trim();
            // setText below fires this method again. The new text then equals displayStr, so this
            // check ends the nested call instead of editing rawStr twice.
            if (!text.equals(displayStr.trim())) {
                if (before > 0) { // 刪除
                    // Removes the deleted span from rawStr. With raw "09123456", deleting the last
                    // character gives start=7 and before=1, so raw becomes "0912345".
                    rawStr = rawStr.substring(0, start) + rawStr.substring(before + start);
                }
                if (count > 0) { // 新增
                    // Inserted characters are copied from the new text at the same offset. With
                    // raw "0912", typing '3' gives start=4 and count=1, so raw becomes "09123" and
                    // the display becomes "0912*".
                    CharSequence addedStr = s.subSequence(start, count + start);
                    StringBuilder sb = new StringBuilder(rawStr);
                    sb.insert(start, addedStr);
                    rawStr = sb.toString();
                }
                displayStr = maskPhoneNumber(rawStr);
                activityAddMember2024Binding.etPhone.setText(displayStr);
                // The cursor is moved to the end after each rewrite; typing in the middle of the
                // field still lands at the right offset in rawStr.
                activityAddMember2024Binding.etPhone.setSelection(displayStr.length());
                // Caps the number at 10 characters. An 11th typed digit is cut from both rawStr
                // and displayStr, and the field is rewritten again.
                if (activityAddMember2024Binding.etPhone.getText().length() > 10) {
                    rawStr = rawStr.substring(0, 10);
                    displayStr = displayStr.substring(0, 10);
                    activityAddMember2024Binding.etPhone.setText(displayStr);
                    activityAddMember2024Binding.etPhone.setSelection(displayStr.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {//s=實際的全字串
            // 依照手機與密碼是否為空，更新登入鈕狀態
            updateLoginButton();
        }
    }

    /**
     * Has no state of its own; it only refreshes the login button after each password edit.
     */
    public class MimaTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {//s=實際的全字串
            updateLoginButton();
        }
    }

    private void updateLoginButton() {
        //如果手機與密碼皆為空白
        String phone = activityAddMember2024Binding.etPhone.getText().toString().trim();
        String mima = activityAddMember2024Binding.etMima.getText().toString().trim();
        // The button is disabled only when both fields are blank, so text in either one enables
        // it.
        if (phone.isEmpty() && mima.isEmpty()) {
            activityAddMember2024Binding.ivLogin.setEnabled(false);
            activityAddMember2024Binding.ivLogin.setImageResource(R.drawable.icon_login_disable);
        } else {
            activityAddMember2024Binding.ivLogin.setEnabled(true);
            activityAddMember2024Binding.ivLogin.setImageResource(R.drawable.icon_login_enable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Null until the first login tap, so it is disposed only if a request was started.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // A launch with action "fromMain" goes back to Main's home view with CLEAR_TOP; any other
        // launch just closes this screen.
        if (intentAction != null && intentAction.equals("fromMain")) {
            //從main回來的
            // 創建回Main頁的Intent
            Intent intent = new Intent(AddMemberActivity2024.this, Main_2024Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("ToHome");
            startActivity(intent);
        } else {
            finish();
        }
    }
}

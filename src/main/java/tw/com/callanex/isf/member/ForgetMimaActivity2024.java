/*
 * Lets a member request a password reset by phone number. A PhoneTextWatcher keeps the typed
 * number unmasked in rawStr while the field shows it with the fifth to seventh characters starred.
 * After each edit it refreshes the confirm button, which has a click listener only while the field
 * holds text. A click sends the unmasked number to the reset service on an IO thread and starts a
 * 30-second timer; clicks during that window only show the seconds left. An OK status shows a
 * completion note and moves to AddMemberActivity2024 after 3 seconds.
 */
package tw.com.callanex.isf.member;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityForgetMima2024Binding;
import tw.com.callanex.isf.member.entity.RequestResetPasswordReq;
import tw.com.callanex.isf.member.entity.RequestResetPasswordRes;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class ForgetMimaActivity2024 extends AppCompatActivity {
    private static final String logTag = "ForgetMimaActivity2024";

    private ActivityForgetMima2024Binding activityForgetMima2024Binding;
    /**
     * Created with the activity so that init can attach it to the field and requestResetPassword
     * can later read the unmasked number from it.
     */
    private PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();

    /**
     * 倒數寄送SMS剩餘秒數 , -1: 已停止, >0: 尚在計時中
     */
    private long remainingTimeInSec = -1;

    /**
     * 重設密碼請求的訂閱
     */
    private Disposable resetPasswordDisposable;

    /**
     * 重設成功後跳轉頁面的計時器
     */
    private CountDownTimer redirectTimer;

    /**
     * 倒數重送SMS倒數計時器,30sec後才可重送
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long milliSecs) {
            // Integer division drops the fraction, e.g. 29,400 ms left gives 29, which is the
            // number the resend dialog shows.
            long secs = milliSecs / 1000;
            remainingTimeInSec = secs;
        }

        @Override
        public void onFinish() {
            Log.d(logTag, "countDownTimer ,onFinish ");
            // Back to -1 so the next confirm click sends again instead of showing the wait dialog.
            remainingTimeInSec = -1;
        }
    };

    private void init() {
        Log.d(logTag, "init");

        TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.white);

        // 初始化 viewBinding
        activityForgetMima2024Binding = ActivityForgetMima2024Binding.inflate(getLayoutInflater());
        activityForgetMima2024Binding.titlebar.tvTitle.setText(R.string.forget_mima);
        activityForgetMima2024Binding.titlebar.ivBack.setOnClickListener(this::onBackClicked);
        // Every edit to the field passes through the watcher, including the watcher's own setText
        // calls.
        activityForgetMima2024Binding.etPhone.addTextChangedListener(phoneTextWatcher);
        setContentView(activityForgetMima2024Binding.getRoot());
    }

    /**
     * 啟始重寄SMS(呼叫 BE 重設密碼)
     */
    private void startResetPassword() {
        // fromCallable runs requestResetPassword on an IO thread. Both the response and any
        // exception thrown there, such as a network failure, are delivered on the main thread,
        // where the views may be touched.
        resetPasswordDisposable = Observable.fromCallable(() -> {
            return requestResetPassword();
        })
        .subscribeOn(Schedulers.io()) // 在 IO 執行緒中執行耗時操作
        .observeOn(AndroidSchedulers.mainThread()) // 在主執行緒中處理耗時操作結果
        .subscribe(resp -> onResetPasswordResponse(resp), e -> onResetPasswordError(e));
    }

    /**
     * 重設密碼(重送SMS)
     */
    private RequestResetPasswordRes requestResetPassword() throws Exception {
        RequestResetPasswordReq req = new RequestResetPasswordReq();
        RequestResetPasswordReq.RequestBody11 reqBody = new RequestResetPasswordReq.RequestBody11();
        RequestResetPasswordReq.RequestBody11.RequestResetPassword reqData = new RequestResetPasswordReq.RequestBody11.RequestResetPassword();
        // Uses the unmasked number kept by the watcher; the field itself holds the starred text,
        // so reading etPhone here would send '*' characters.
        reqData.setPhoneNumber(phoneTextWatcher.getRawStr());
        reqBody.setRequestResetPassword(reqData);
        req.setRequestBody11(reqBody);
        return MobileAppMetroServiceAPIUtils.requestResetPassword(req);
    }

    /**
     * 接收重設密碼回覆
     */
    private void onResetPasswordResponse(RequestResetPasswordRes resp) {
        String status = resp.getResponseBody11().getRequestResetPasswordResponse().getRequestResetPasswordResult().getRoot().getResult().getSTATUS();
        String desc = resp.getResponseBody11().getRequestResetPasswordResponse().getRequestResetPasswordResult().getRoot().getResult().getDESC();
        // STATUS is compared ignoring case, so "ok" also counts as success; any other status shows
        // the service's DESC text in a dialog.
        if (status.equalsIgnoreCase("OK")) {
            activityForgetMima2024Binding.tvForgetMimaCompleted.setVisibility(View.VISIBLE);
            // Waits 3 seconds so the completion note stays visible before switching pages; only
            // onFinish does any work.
            redirectTimer = new CountDownTimer(3 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // 跳轉到同個 package 下的另一個 activity
                    IntentUtil.goAppInnerPage(ForgetMimaActivity2024.this, AddMemberActivity2024.class);
                    // Finishing removes this page, so it is not left under the next one.
                    finish();
                }
            }.start();

        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), desc, false);
        }
    }

    private void onResetPasswordError(Throwable e) {
        // Every failure of the request ends here; the user sees the generic busy message, and the
        // stack trace goes only to the log.
        Log.e(logTag, "memberLogin error: " + Log.getStackTraceString(e));
        DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.system_busy), false);
    }

    /**
     * 接收返回按鈕按下事件。
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 接收寄送簡訊按鈕按下事件。
     */
    private void onSendSmsClicked(View v) {
        // -1 means no countdown is running. Sending and starting the timer together opens the
        // 30-second window in which later clicks only report remainingTimeInSec.
        if (remainingTimeInSec == -1) {
            startResetPassword();
            countDownTimer.start();
        } else {
            DialogUtils.onShowResultDialog(this, null, String.format(getString(R.string.you_can_resend_sms_after_sec), remainingTimeInSec), false);
        }
    }

    /**
     * 更新(enabled or diabled)確定按鈕。
     */
    private void updateConfirmButton() {
        String phoneNum = activityForgetMima2024Binding.etPhone.getText().toString().trim();
        // The text is trimmed, so a field of only spaces counts as empty. The disabled state is
        // the swapped icon plus a null listener, not setEnabled.
        if (!phoneNum.isEmpty()) {
            activityForgetMima2024Binding.ivConfirm.setImageResource(R.drawable.icon_confirm_enable);
            activityForgetMima2024Binding.ivConfirm.setOnClickListener(this::onSendSmsClicked);
        } else {
            activityForgetMima2024Binding.ivConfirm.setImageResource(R.drawable.icon_confirm_disable);
            activityForgetMima2024Binding.ivConfirm.setOnClickListener(null);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        init();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        if (resetPasswordDisposable != null) {
            resetPasswordDisposable.dispose();
        }
        if (redirectTimer != null) {
            redirectTimer.cancel();
        }
    }

    /**
     * Keeps two strings: rawStr, the number as typed, and displayStr, the same string with indexes
     * 4 to 6 replaced by '*'. Because masking keeps the length, a position in the field is the
     * same position in rawStr.
     */
    public class PhoneTextWatcher implements TextWatcher {
        private String displayStr = "";
        private String rawStr = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The setText calls below fire this callback again with the masked text. That call
            // matches displayStr and is skipped, which stops the recursion.
            if (!s.toString().trim().equals(displayStr.trim())) {
                // Replays the edit on rawStr using the field's offsets: first drop the before
                // characters replaced at start, then insert the count new ones. Example: with the
                // field showing "0912", typing '3' gives start 4, before 0 and count 1, so rawStr
                // becomes "09123" and the field shows "0912*".
                if (before > 0) {
                    rawStr = rawStr.substring(0, start) + rawStr.substring(start + before);
                }
                if (count > 0) {
                    CharSequence sequence = s.subSequence(start, start + count);
                    StringBuilder sb = new StringBuilder(rawStr);
                    rawStr = sb.insert(start, sequence).toString();
                }
                displayStr = maskPhone(rawStr);
                activityForgetMima2024Binding.etPhone.setText(displayStr);
                // setText leaves the cursor at the start, so it is moved to the end to keep typing
                // natural.
                activityForgetMima2024Binding.etPhone.setSelection(displayStr.length());
                if (activityForgetMima2024Binding.etPhone.getText().length() > 10) {
                    rawStr = rawStr.substring(0, 10);
                    displayStr = maskPhone(rawStr);
                    activityForgetMima2024Binding.etPhone.setText(displayStr);
                    activityForgetMima2024Binding.etPhone.setSelection(displayStr.length());
                }
            }
        }

        /**
         * Example: "0912345678" becomes "0912***678". Strings shorter than five characters come
         * back unchanged.
         */
        private String maskPhone(String phone) {
            char[] phoneChars = new String(phone).toCharArray();
            for (int i = 0; i < phoneChars.length; i++) {
                if (i >= 4 && i <= 6) {
                    phoneChars[i] = '*';
                }
            }
            return new String(phoneChars);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(logTag, "afterTextChanged: " + s.toString());
            // 每次修改手機號碼時，刷新"確定"按鈕狀態。
            updateConfirmButton();

        }

        /**
         * The unmasked number for the reset request; it is empty until the user types.
         */
        public String getRawStr() {
            return rawStr;
        }
    }
}

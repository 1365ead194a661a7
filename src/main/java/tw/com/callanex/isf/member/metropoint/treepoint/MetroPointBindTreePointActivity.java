/*
 * Links an account to the signed-in member in three steps: enter a phone number, sign in on a web
 * page, then confirm with a text-message code. Step 1 checks the number, fetches a login URL on a
 * background thread and shows it in the WebView. When the page redirects to a URL carrying
 * authorization_code, the WebView client stores the code, switches to step 2 and sends the text
 * message. The bind request then combines that code, the message ID from the stored send response
 * and the typed code. A one-minute CountDownTimer gates the resend button, and the shared fields
 * carry state between these steps.
 */
package tw.com.callanex.isf.member.metropoint.treepoint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointBindTreePointBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageReq;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageRes;
import tw.com.callanex.isf.member.metropoint.entity.TreePointBindAuthCodeReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointGetLoginLinkReq;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointSmsType;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointBindTreePointActivity extends BaseAppCompatActivity {
    private static final String TAG = "MetroPointBindTreePointActivity";
    private ActivityMetroPointBindTreePointBinding activityMetroPointBindTreePointBinding;
    /**
     * Built once per activity, so init attaches these same instances; the web client's flag
     * therefore lasts for the whole activity.
     */
    private PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();
    private ShortMsgTextWatcher shortMsgTextWatcher = new ShortMsgTextWatcher();
    private CustomWebViewClient customWebViewClient = new CustomWebViewClient();
    /**
     * Null until the WebView redirect supplies it; read later by requestBindAuthCode as the bind
     * request's auth code.
     */
    private String authorizationCodeTreePoint;
    /**
     * Null whenever no countdown is running; startTimer only builds a timer when this is null, so
     * every cancel must also null it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Overwritten on each tick with the time remaining, and set back to 60000 by
     * resetCountDownTimer so the next timer starts a full minute.
     */
    private long timeLeftInMillis = 60 * 1000; // 初始時間為1分鐘
    /**
     * Written on the IO thread by requestShortMessage and read by requestBindAuthCode for the
     * short message ID, so it always holds the most recent send.
     */
    private Response<SendShortMessageRes> sendShortMessageResResponse;

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        super.init();

        // The binding must be inflated before any view below is reached.
        activityMetroPointBindTreePointBinding = ActivityMetroPointBindTreePointBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointBindTreePointBinding.getRoot());

        // 標題列
        activityMetroPointBindTreePointBinding.titlebar.tvTitle.setText(getString(R.string.bind_tree_point));
        // 第一步驟
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.etPhone.addTextChangedListener(phoneTextWatcher);
        activityMetroPointBindTreePointBinding.titlebar.ivBack.setOnClickListener(this::onBackClick);
        // Starts disabled; PhoneTextWatcher enables it once the field holds exactly 10 characters.
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep.setEnabled(false);
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep.setOnClickListener(this::onNextStepClick);

        // WebView
        setupWebView(activityMetroPointBindTreePointBinding.wv);

        // 第二步驟
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.etVerifyCode.addTextChangedListener(shortMsgTextWatcher);
        // Starts disabled until the verification code field holds 6 characters.
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend.setEnabled(false);
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend.setOnClickListener(this::onBindClick);
        // Resend stays blocked until the countdown finishes or a send fails, which keeps one
        // message in flight at a time.
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setClickable(false);
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setOnClickListener(this::onResendClick);
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSmsNotReceive.setOnClickListener(this::onNotReceiveClick);
    }

    public class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "afterTextChanged: " + s.toString());
            // Runs after every edit, deletions included, so the button follows the current length.
            updateNextButtonState();
        }
    }

    private void updateNextButtonState() {
        // Only the length is checked here; for example "0912345678" has 10 characters and enables
        // the button, while the content itself is checked on click by
        // StringUtils.isPhoneNumberValid.
        if (activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.etPhone.getText().length() == 10) {
            TextViewUtils.setTextGradient2024(activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep, this);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep.setEnabled(true);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep.setBackgroundResource(R.drawable.bg_gradient_stroke);
        } else {
            // Clears the gradient shader set by setTextGradient2024, so disabled text draws with
            // its plain colour.
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep.getPaint().setShader(null);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep.setEnabled(false);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.tvNextStep.setBackgroundResource(R.drawable.bg_disabled_1);
        }
    }

    private void setupWebView(WebView mWebView) {
        mWebView.setWebViewClient(customWebViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Every load comes from the network, so each visit fetches a fresh login page.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用緩存
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  // 不允許混合內容
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setDisplayZoomControls(false);  // 禁用縮放控件
    }

    /**
     * Watches navigations in the login page to pick up the authorization code and to pass tel:
     * links to the dialer.
     */
    private class CustomWebViewClient extends WebViewClient {
        // 標記是否已經獲取到 authorization_code
        private boolean isGetInfoReceived = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading url: " + url);
            // A plain substring test on the whole URL; the value is then read as a query
            // parameter, and when the name appears without that parameter the activity closes with
            // an error toast.
            if (url.contains("authorization_code")) {
                // 將 URL 字符串解析為 Uri 對象
                Uri uri = Uri.parse(url);
                // 提取 "authorization_code" 的值
                String idValue = uri.getQueryParameter("authorization_code");

                if (idValue != null) {
                    // Further redirects carrying the code fall through to default handling, so
                    // only the first one stores a code and sends a text message.
                    if (isGetInfoReceived) {
                        Log.d(TAG, "isGetInfoReceived = true, not sendShortMessage again!");
                        return super.shouldOverrideUrlLoading(webView, url);
                    } else {
                        Log.d(TAG, "isGetInfoReceived = false, sendShortMessage");
                        isGetInfoReceived = true;

                        Log.d(TAG, "authorization_code received");
                        // Stored before step 2 appears, so it is set by the time the user can
                        // press send.
                        authorizationCodeTreePoint = idValue;

                        // Hides the web page and shows step 2, the code entry.
                        activityMetroPointBindTreePointBinding.wv.setVisibility(View.GONE);
                        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.getRoot().setVisibility(View.VISIBLE);

                        sendSmsCode();
                    }
                } else {
                    Log.d(TAG, "authorization_code not found");
                    ToastUtil.showShortToast(MetroPointBindTreePointActivity.this, getString(R.string.error_try_later));
                    finish();
                }

                // Returning true stops the WebView from loading the redirect URL itself.
                return true;
            } else if (url.startsWith("tel:")) {
                // 處理電話撥號鏈接
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Any other URL gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished url: " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted url: " + url);
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Runs on the main thread via observeOn; swaps step 1 for the WebView.
     */
    private void showLoginWebPage(String loginHtml) {
        // 登入網頁
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.getRoot().setVisibility(View.GONE);
        activityMetroPointBindTreePointBinding.wv.setVisibility(View.VISIBLE);
        // The string from requestLoginLink is loaded as a URL.
        activityMetroPointBindTreePointBinding.wv.loadUrl(loginHtml);
    }

    /**
     * Step 1 stays visible, so the user can press next step again to retry.
     */
    private void onLoginLinkError(Throwable throwable) {
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));
        Log.e(TAG, "treePointGetLoginLink error: " + Log.getStackTraceString(throwable));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNextStepClick(View view) {
        // Content check on top of the length check; an invalid number shows a dialog and sends no
        // request.
        if (!StringUtils.isPhoneNumberValid(activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.etPhone.getText().toString())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.phone_number_incorrect), "", false);
            return;
        }

        // fromCallable runs the blocking request on an IO thread, and both the result and any
        // exception are delivered on the main thread.
        Observable.fromCallable(this::requestLoginLink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        loginHtml -> showLoginWebPage(loginHtml),
                        throwable -> onLoginLinkError(throwable)
                );
    }

    private String requestLoginLink() throws Exception {
        TreePointGetLoginLinkReq treePointGetLoginLinkReq = new TreePointGetLoginLinkReq();
        // The member's stored ID, phone and password identify the caller; the number typed in step
        // 1 is sent separately as the number to link.
        treePointGetLoginLinkReq.setMemberID(TrtcUtil.getMemberUUID(this));
        treePointGetLoginLinkReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        treePointGetLoginLinkReq.setPassword(TrtcUtil.getMemberPassword(this));
        treePointGetLoginLinkReq.setTreePointPhoneNumber(activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.etPhone.getText().toString());
        return PinPointAPIUtils.treePointGetLoginLink(this, treePointGetLoginLinkReq);
    }

    public class ShortMsgTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "afterTextChanged: length " + s.length());
            updateSendButtonState();
        }
    }

    private void updateSendButtonState() {
        // Exactly 6 characters enables send; anything shorter or longer disables it again.
        if (activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.etVerifyCode.getText().length() == 6) {
            TextViewUtils.setTextGradient2024(activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend, this);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend.setEnabled(true);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend.setBackgroundResource(R.drawable.bg_gradient_stroke);
        } else {
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend.getPaint().setShader(null);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend.setEnabled(false);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSend.setBackgroundResource(R.drawable.bg_disabled_1);
        }
    }

    /**
     * 重置計時器及相關變數
     */
    private void resetCountDownTimer() {
        // Cancelling stops any pending onTick/onFinish, and nulling lets startTimer create a new
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timeLeftInMillis = 60 * 1000; // 重置時間為1分鐘
    }

    /**
     * Called once after the redirect and again from each resend click.
     */
    private void sendSmsCode() {
        // 按鈕處理
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setClickable(false);

        // 電話號碼遮罩處理
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvPhoneNumber.
                setText(StringUtils.maskPhoneNumber(TrtcUtil.getMemberPhonenumber(MetroPointBindTreePointActivity.this)));

        // 發送簡訊
        Observable.fromCallable(this::requestShortMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onSendSmsResult(response),
                        this::onSendSmsError
                );
    }

    private Response<SendShortMessageRes> requestShortMessage() throws Exception {
        SendShortMessageReq sendShortMessageReq = new SendShortMessageReq();
        sendShortMessageReq.setType(MetroPointSmsType.TREE_POINT.getType());
        sendShortMessageReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        sendShortMessageReq.setPassword(TrtcUtil.getMemberPassword(this));
        sendShortMessageReq.setMemberID(TrtcUtil.getMemberUUID(this));

        // Kept in the field as well as returned, because the later bind request needs its short
        // message ID.
        sendShortMessageResResponse = PinPointAPIUtils.sendShortMessage(MetroPointBindTreePointActivity.this, sendShortMessageReq);

        return sendShortMessageResResponse;
    }

    @SuppressLint("SetTextI18n")
    private void onSendSmsResult(Response<SendShortMessageRes> response) {
        // The send counts as successful only when both the message ID and the message are
        // non-null.
        if (response.body().getShortMessageID() != null &&
                response.body().getMessage() != null) {
            // 開始顯示倒數
            startTimer();
            // 顯示前綴
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvSmsPrefix.setText(response.body().getShortMessageID() + "-");
        } else {
            ToastUtil.showShortToast(MetroPointBindTreePointActivity.this, getString(R.string.send_sms_code_fail));
            // On failure the resend button opens right away and in the active colour, and any
            // countdown is cleared.
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setClickable(true);
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));

            resetCountDownTimer();
        }
    }

    /**
     * Network or parsing errors land here; resend reopens so the user can retry.
     */
    private void onSendSmsError(Throwable throwable) {
        Log.e(TAG, "sendShortMessage error: " + Log.getStackTraceString(throwable));
        ToastUtil.showShortToast(MetroPointBindTreePointActivity.this, getString(R.string.send_sms_code_fail));
        resetCountDownTimer();

        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setClickable(true);
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
    }

    private void startTimer() {
        // If a countdown is already running, a second call does nothing.
        if (countDownTimer == null) {
            try {
                // Ticks every 1000 ms from timeLeftInMillis, which is 60000 after a reset.
                countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Keeps the remaining time so updateCountDownText can read it.
                        timeLeftInMillis = millisUntilFinished;

                        // 更新UI
                        updateCountDownText();
                    }

                    @Override
                    public void onFinish() {
                        // Skips view updates once the activity is closing.
                        if (!isFinishing()) {
                            // 顯示可重新寄送簡訊的文字
                            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);

                            // 開啟重新發送簡訊按鈕
                            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setClickable(true);
                            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));

                            // 重置計時器及相關變數
                            resetCountDownTimer();
                        }
                    }
                }.start();
            } catch (Exception exception) {
                Log.e(TAG, "startTimer error: "+Log.getStackTraceString(exception));
            }
        }
    }

    /**
     * Unlike resetCountDownTimer, leaves timeLeftInMillis as it is.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops timer callbacks from touching views after the activity is
        // destroyed.
        stopTimer();
    }

    @SuppressLint("SetTextI18n")
    private void updateCountDownText() {
        // Whole seconds in the range 0 to 59; for example 45300 ms gives 45.
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        // 設置字串格式
        String countDownText = String.format(getString(R.string.resend_sms_after_sec), seconds);

        // 設置TextView的文本
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvResendSmsToPhoneNumber.setText(countDownText);
    }

    private void onBindClick(View view) {
        bindTreePoint();
    }

    private void bindTreePoint() {
        // Same IO-then-main-thread pattern as the login link request.
        Observable.fromCallable(this::requestBindAuthCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onBindResult(result),
                        this::onBindError
                );
    }

    /**
     * Needs a prior successful sendSmsCode, since the short message ID comes from
     * sendShortMessageResResponse.
     */
    private Boolean requestBindAuthCode() throws Exception {
        TreePointBindAuthCodeReq treePointBindAuthCodeReq = new TreePointBindAuthCodeReq();
        treePointBindAuthCodeReq.setMemberID(TrtcUtil.getMemberUUID(this));
        treePointBindAuthCodeReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        treePointBindAuthCodeReq.setPassword(TrtcUtil.getMemberPassword(this));
        // The number typed in step 1, the code from the web redirect and the typed SMS code
        // together identify this bind.
        treePointBindAuthCodeReq.setTreePointPhoneNumber(activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep1.etPhone.getText().toString());
        treePointBindAuthCodeReq.setAuthCode(authorizationCodeTreePoint);
        // Uses the ID from the latest send, so after a resend only the newest code applies.
        treePointBindAuthCodeReq.setShortMessageID(sendShortMessageResResponse.body().getShortMessageID());
        treePointBindAuthCodeReq.setShortMessageCaptcha(activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.etVerifyCode.getText().toString());

        return PinPointAPIUtils.treePointBindAuthCode(this, treePointBindAuthCodeReq);
    }

    @SuppressLint("SetTextI18n")
    private void onBindResult(Boolean isSuccess) {
        // The Boolean from treePointBindAuthCode is unboxed here.
        if (isSuccess) {
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.getRoot().setVisibility(View.GONE);
            activityMetroPointBindTreePointBinding.layoutMetroPointSuccess.getRoot().setVisibility(View.VISIBLE);

            activityMetroPointBindTreePointBinding.layoutMetroPointSuccess.tvSuccess.setText(R.string.tree_point_bind_success);

            // 點成功圖示
            activityMetroPointBindTreePointBinding.layoutMetroPointSuccess.ivSuccess.setOnClickListener(this::onBindSuccessClick);

            // Closes on its own after 3000 ms with RESULT_OK; tapping the icon before
            // then closes with RESULT_OK.
            new Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 3000);
        } else {
            DialogUtils.onShowResultDialog(this, "",
                    getString(R.string.verify_code_incorrect_try_again), false);

            // Clearing the field fires ShortMsgTextWatcher, which disables send until 6 characters
            // are entered again.
            activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.etVerifyCode.setText("");
        }
    }

    private void onBindError(Throwable throwable) {
        Log.e(TAG, "bindTreePoint error: " + Log.getStackTraceString(throwable));
        ToastUtil.showShortToast(MetroPointBindTreePointActivity.this, getString(R.string.error_try_later));

        // Cancels any running countdown and restores the full minute.
        resetCountDownTimer();

        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setClickable(true);
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
    }

    private void onBindSuccessClick(View view) {
        // Tells the calling activity that the bind succeeded.
        setResult(RESULT_OK);

        finish();
    }

    // 完成Activity
    private void finishActivity() {
        // Only reached after a successful bind, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void onNotReceiveClick(View view) {
        // Only shows a hint dialog; it sends nothing.
        DialogUtils.onShowResultDialog(this, getString(R.string.sms_not_receive), getString(R.string.sms_not_receive_hint), false);
    }

    private void onResendClick(View view) {
        // 點了重新發送簡訊按鈕就不能被點，等到計時器結束或是簡訊寄送失敗時再開放
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setClickable(false);
        // The grey colour marks the button as unavailable while the new message is on its way.
        activityMetroPointBindTreePointBinding.layoutMetroPointBindTreePointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_D7D7D7));

        // Resend is only clickable after onFinish or a failure has reset the timer, so a
        // successful send starts a fresh 60-second countdown.
        sendSmsCode();
    }
}

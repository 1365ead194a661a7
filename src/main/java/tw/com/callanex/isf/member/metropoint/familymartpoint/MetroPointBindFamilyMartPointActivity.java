/*
 * Walks a member through linking an outside points account in three stages, with every network
 * call made through Observable.fromCallable on the io scheduler and its result handled on the main
 * thread. Stage one checks a phone number, then fetches a login link and loads it in the embedded
 * WebView. When the WebView reaches a URL containing "getinfo", CustomWebViewClient stores that
 * query value as the token, swaps to stage two and sends a verification SMS, which starts a
 * 60-second resend countdown. Submitting the 6-digit code sends the token, the stored SMS ID and
 * the code to the bind API, and success shows a result panel. The token field, the last SMS
 * response and the timer fields are shared across these steps, so the send-SMS call must finish
 * before a bind can go out.
 */
package tw.com.callanex.isf.member.metropoint.familymartpoint;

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
import tw.com.callanex.is.android05.databinding.ActivityMetroPointBindFamilymartPointBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointBindReq;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointBindRes;
import tw.com.callanex.isf.member.metropoint.entity.FamilyMartPointGetLoginLinkReq;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageReq;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageRes;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointSmsType;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * 捷運 綁定全家點數
 */
public class MetroPointBindFamilyMartPointActivity extends BaseAppCompatActivity {

    private final static String logTag = MetroPointBindFamilyMartPointActivity.class.getSimpleName();
    private ActivityMetroPointBindFamilymartPointBinding activityMetroPointBindFamilymartPointBinding;
    /**
     * Token taken from the "getinfo" query parameter by CustomWebViewClient and sent by
     * requestBindFamilyMartPoint; it stays null until the WebView reaches the callback URL.
     */
    private String getInfoFamilymartPoint;
    private CountDownTimer countDownTimer;
    /**
     * Remaining countdown time: onTick lowers it, and resetTimer puts it back to 60000, so the
     * next startTimer runs a full minute.
     */
    private long timeLeftInMillis = 60000; // 60 s 毫秒
    /**
     * Last send-SMS response, written on the io thread in requestSendShortMessage and read on the
     * main thread by bindFamilyMartPoint and handleSmsError; it keeps the previous value when a
     * send throws, and is null before any send.
     */
    private Response<SendShortMessageRes> sendShortMessageResResponse;
    /**
     * One instance of each helper is kept, and init attaches them to the phone field, the code
     * field and the WebView.
     */
    private PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();
    private ShortMsgTextWatcher shortMsgTextWatcher = new ShortMsgTextWatcher();
    private CustomWebViewClient customWebViewClient = new CustomWebViewClient();

    /**
     * Watches the WebView's navigation so it can pick out the callback URL carrying the token and
     * send tel: links to the dialer.
     */
    private class CustomWebViewClient extends WebViewClient {

        /**
         * Set on the first "getinfo" URL and never reset, so only the first such URL sends an SMS;
         * later ones fall back to default loading.
         */
        private boolean isGetInfoReceived = false;


        /**
         * Only logs the URL before default handling.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(logTag, "onPageFinished url: " + url);
            super.onPageFinished(view, url);
        }

        /**
         * Only logs the URL before default handling.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(logTag, "onPageStarted url: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(logTag, "shouldOverrideUrlLoading url: " + url);
            //  當 webView 打開 callback url 時，要抓到 getinfo
            Uri uri;
            // contains matches "getinfo" anywhere in the URL, in the host or path as well as the
            // query, so such URLs also enter this branch.
            if (url.contains("getinfo")) {
                //當再次重複進入時 會拿到重複的 url
                // 確形只發送一次 sendShortMessage
                if (isGetInfoReceived) {
                    Log.d(logTag, "isGetInfoReceived = true, not sendShortMessage again!");
                    // A repeat callback is not consumed, so the WebView loads it as a normal page.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    Log.d(logTag, "isGetInfoReceived = false, sendShortMessage");
                    //如果是第一次進入 要馬上切換為 true
                    isGetInfoReceived = true;
                }

                uri = Uri.parse(url);

                // For a URL ending "?getinfo=abc" this yields "abc"; if "getinfo" appears only in
                // the path it yields null and the else branch ends the activity.
                String getInfo = uri.getQueryParameter("getinfo");
                if (getInfo != null) {
                    Log.d(logTag, "getinfo: " + getInfo);
                    // Must be set before sendVerificationSms, since the later bind request reads
                    // this field.
                    getInfoFamilymartPoint = getInfo;
                    //隱藏 webView
                    activityMetroPointBindFamilymartPointBinding.wv.setVisibility(View.GONE);
                    //顯示 step2
                    activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.getRoot().setVisibility(View.VISIBLE);
                    //開始發短訊 verify code
                    sendVerificationSms();
                } else {
                    Log.d(logTag, "getinfo not found");
                    ToastUtil.showShortToast(MetroPointBindFamilyMartPointActivity.this, getString(R.string.error_try_later));
                    // Without a token the flow cannot go on, so the page closes after the toast.
                    finish();
                }

                // Returning true stops the WebView from loading the callback URL itself.
                return true;
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL only opens the dialer with the number filled in, and true keeps the
                // WebView from trying to load the tel: scheme.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // All other URLs load inside the WebView as usual.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 綁定 FamilyMart 點數
     */
    private void bindFamilyMartPoint() {
        // A bind needs a prior SMS response that has both an ID and a message; without one it
        // shows a generic error dialog and makes no network call.
        if (sendShortMessageResResponse != null && sendShortMessageResResponse.body() != null
                && sendShortMessageResResponse.body().getShortMessageID() != null && sendShortMessageResResponse.body().getMessage() != null) {
            // -------------發送綁定 FamilyMart 點數--------------
            Observable<Response> observable = Observable.fromCallable(() -> {
                // Runs on the io thread, so the verification code is read from the EditText off
                // the main thread.
                return requestBindFamilyMartPoint();
            });

            // The response goes to handleBindResponse and any thrown exception goes to
            // handleBindError, both on the main thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // next
                                handleBindResponse(response);
                            },
                            error -> {
                                // error
                                handleBindError(error);
                            }
                    );
        } else {
            // 發送失敗
            DialogUtils.onShowResultDialog(this, "", getString(R.string.error_try_later), false);
        }
    }

    /**
     * webView 初始
     */
    private void configureWebView(WebView webView) {
        //WebView 的 client
        webView.setWebViewClient(customWebViewClient);
        //WebView 設定
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage and JavaScript are switched on for the login pages loaded into this WebView.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);

        // 啟用 Zoom
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every load go to the network and ignore cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 設定 webView 不允許混合內容
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 設定為普通文字大小
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Built-in zoom is on but the on-screen buttons are hidden, so only pinch zoom is
        // available.
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * 獲取綁定 FamilyMart 點數的 API
     */
    private Response requestBindFamilyMartPoint() throws Exception {
        // Runs only after bindFamilyMartPoint's null checks, which is why body() can be
        // dereferenced below without a check.
        FamilyMartPointBindReq familyMartPointBindReq = new FamilyMartPointBindReq();
        // Member ID, phone number and password come from the stored member data, not from the
        // fields on screen.
        familyMartPointBindReq.setMemberID(TrtcUtil.getMemberUUID(this));
        familyMartPointBindReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        familyMartPointBindReq.setPassword(TrtcUtil.getMemberPassword(this));
        familyMartPointBindReq.setToken(getInfoFamilymartPoint);
        familyMartPointBindReq.setShortMessageID(sendShortMessageResResponse.body().getShortMessageID());
        // The send button is enabled only at exactly 6 characters, so this normally holds a
        // 6-character code.
        familyMartPointBindReq.setShortMessageCaptcha(activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.etVerifyCode.getText().toString());


        // Returns the raw Response; handleBindResponse casts its body to FamilyMartPointBindRes.
        return PinPointAPIUtils.familyMartPointBind(MetroPointBindFamilyMartPointActivity.this, familyMartPointBindReq);
    }

    /**
     * 點擊綁定成功
     */
    private void onBindSuccessClicked(View view) {
        // Sets RESULT_OK, as the delayed close after a bind does; closing by any other route leaves
        // the default result, RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 結束頁面
     */
    private void finishActivity() {
        // Target of the delayed post after a successful bind; it sets RESULT_OK and finishes.
        setResult(RESULT_OK);
        finish();
    }

    /***
     * 處理綁定 FamilyMart Point 的 response
     */
    private void handleBindResponse(Response familymartPointBindResResponse) {
        // Unchecked cast of the raw body; a null body passes through and is caught by the check
        // below.
        FamilyMartPointBindRes familyMartPointBindRes = (FamilyMartPointBindRes) familymartPointBindResResponse.body();

        // Success needs HTTP 200, a non-null body and response code "0000" in any letter case; any
        // other outcome shows the server's error dialog and clears the code field so the user must
        // enter the code again.
        if (familymartPointBindResResponse.code() == 200 && familyMartPointBindRes != null && familyMartPointBindRes.getResponseCode().equalsIgnoreCase("0000")) {
            // 綁定成功
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.getRoot().setVisibility(View.GONE);


            // The success panel replaces stage two, and the page closes after 3000 ms unless the
            // user taps the icon first, which also sets RESULT_OK.
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointSuccess.getRoot().setVisibility(View.VISIBLE);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointSuccess.tvSuccess.setText(R.string.familymart_point_bind_success);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointSuccess.ivSuccess.setOnClickListener(this::onBindSuccessClicked);
            //3秒倒數後結束
            new Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 3000);
        } else {
            // 綁定失敗
            DialogUtils.onShowErrorResultDialog(this, familymartPointBindResResponse, getString(R.string.error_try_later), false);
            // 綁定失敗，清空
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.etVerifyCode.setText("");
        }
    }

    /**
     * 處理綁定 FamilyMart Point 的錯誤
     */
    private void handleBindError(Throwable error) {
        // 處理錯誤
        Log.e(logTag, "bindFamilymartPoint error: " + Log.getStackTraceString(error));
        // Only exceptions land here; server-side failures are handled in handleBindResponse.
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));

        // Cancels any running countdown and restores 60 s, then enables the resend card so a new
        // code can be requested.
        resetTimer();
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setClickable(true);
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));

    }

    /**
     * 回前頁
     */
    private void onBackClicked(View view) {
        // Closes the page from any stage without setting a result.
        finish();
    }

    /**
     * 獲取 FamilyMart 點數登入連結頁面的 API
     */
    private String requestLoginLink() throws Exception {
        // The request uses the stored member phone number, not the one typed in stage one; the
        // typed number only gates the Next button.
        FamilyMartPointGetLoginLinkReq familyMartPointGetLoginLinkReq = new FamilyMartPointGetLoginLinkReq();
        familyMartPointGetLoginLinkReq.setMemberID(TrtcUtil.getMemberUUID(this));
        familyMartPointGetLoginLinkReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        familyMartPointGetLoginLinkReq.setPassword(TrtcUtil.getMemberPassword(this));
        // Blocking call; it runs on the io thread through onNextStepClicked.
        String loginLink = PinPointAPIUtils.familyMartPointGetLoginLink(this, familyMartPointGetLoginLinkReq);
        return loginLink;
    }

    /**
     * 打開登入頁面
     */
    private void openLoginPage(String loginLink) {
        // Hides stage one and shows the WebView; navigation is then watched by
        // customWebViewClient.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.getRoot().setVisibility(View.GONE);
        activityMetroPointBindFamilymartPointBinding.wv.setVisibility(View.VISIBLE);
        activityMetroPointBindFamilymartPointBinding.wv.loadUrl(loginLink);
    }

    /**
     * 處理獲取登入 Link 的錯誤
     */
    private void handleLoginLinkError(Throwable error) {
        // 處理錯誤
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));
        // Only logs and toasts, so the user stays on stage one and can tap Next again.
        Log.e(logTag, "treePointGetLoginLink error: " + Log.getStackTraceString(error));
    }
    /**
     * 點擊下一步
     */
    private void onNextStepClicked(View view) {


        // The button is already enabled only at 10 characters; isPhoneNumberValid applies its own
        // further check.
        String phoneNumber = activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.etPhone.getText().toString();
        if (StringUtils.isPhoneNumberValid(phoneNumber)) {
            // The link is fetched off the main thread; a result opens the WebView and an exception
            // only shows a toast.
            Observable<String> observable = Observable.fromCallable(() -> {

                return requestLoginLink();
            });

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            loginLink -> {
                                // next
                                openLoginPage(loginLink);
                            },
                            error -> {
                                // error
                                handleLoginLinkError(error);

                            }
                    );
        } else {
            // An invalid number shows a dialog and sends no request.
            DialogUtils.onShowResultDialog(this, getString(R.string.phone_number_incorrect), "", false);
        }
    }


    /**
     * 點擊送出
     */

    private void onSubmitClicked(View view) {
        // All checks happen in bindFamilyMartPoint.
        bindFamilyMartPoint();
    }

    /**
     * 點擊重新發送驗證碼
     */
    private void onResendClicked(View view) {
        // The card is disabled and greyed first so repeated taps cannot start more sends; a failed
        // send or the countdown's onFinish enables it again.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setClickable(false);
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_D7D7D7));
        //開始發短訊 verify code
        sendVerificationSms();
    }

    /**
     * 簡訊收不到幫助 dialog
     */
    private void onSmsNotReceiveClicked(View view) {
        // Shows a fixed help dialog built from string resources only.
        DialogUtils.onShowResultDialog(this, getString(R.string.sms_not_receive), getString(R.string.sms_not_receive_hint), false);
    }

    /**
     * 電話號碼變更監聽
     */
    public class PhoneTextWatcher implements TextWatcher {
        /**
         * Unused callback, empty as the TextWatcher interface requires.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Unused callback, empty as the TextWatcher interface requires.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The typed phone number is written to the debug log on every change.
            Log.d(logTag, "afterTextChanged: " + s.toString());
            // Rechecks the 10-character rule after every edit.
            updateNextButtonState();
        }
    }

    /**
     * 簡訊驗證碼變更監聽
     */
    public class ShortMsgTextWatcher implements TextWatcher {
        /**
         * Unused callback, empty as the TextWatcher interface requires.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Unused callback, empty as the TextWatcher interface requires.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The typed verification code is written to the debug log on every change.
            Log.d(logTag, "afterTextChanged: " + s.toString());
            // Rechecks the 6-character rule after every edit.
            updateSendButtonState();
        }
    }

    /**
     * Handles an exception thrown by requestSendShortMessage.
     */
    private void handleSmsError(Throwable error) {
        // 处理错误
        Log.e(logTag, "sendShortMessage error: " + Log.getStackTraceString(error));
        // Because the field is assigned only after the API returns, the dialog gets the previous
        // response, or null on a first send that threw.
        DialogUtils.onShowErrorResultDialog(this, sendShortMessageResResponse, getString(R.string.send_sms_code_fail), false);
        // Clears any countdown so the card below is the only resend control, and the next
        // successful send starts a full 60 s.
        resetTimer();
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setClickable(true);
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
    }

    /**
     * Runs on the io thread; the type value marks the request as this flow's SMS.
     */
    private Response requestSendShortMessage() throws Exception {
        SendShortMessageReq sendShortMessageReq = new SendShortMessageReq();
        sendShortMessageReq.setType(MetroPointSmsType.FAMILYMART.getType());
        sendShortMessageReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        sendShortMessageReq.setPassword(TrtcUtil.getMemberPassword(this));
        sendShortMessageReq.setMemberID(TrtcUtil.getMemberUUID(this));
        // Stores the response in the field as well as returning it, because bindFamilyMartPoint
        // later reads the SMS ID from the field.
        sendShortMessageResResponse = PinPointAPIUtils.sendShortMessage(MetroPointBindFamilyMartPointActivity.this, sendShortMessageReq);
        return sendShortMessageResResponse;
    }

    private void handleSmsResponse(Response sendShortMessageResResponse) {
        // A send counts as successful only when both the SMS ID and the message are non-null.
        if (((SendShortMessageRes) sendShortMessageResResponse.body()).getShortMessageID() != null && ((SendShortMessageRes) sendShortMessageResResponse.body()).getMessage() != null) {
            // startTimer does nothing if a countdown is already running.
            startTimer();
            // Shows the SMS ID as a prefix before the code field; for example an ID of "AB12" is
            // shown as "AB12-".
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSmsPrefix.setText(((SendShortMessageRes) sendShortMessageResResponse.body()).getShortMessageID() + "-");
        } else {
            // On failure the server error is shown, and the resend card is enabled with its active
            // colour so the user can retry at once.
            DialogUtils.onShowErrorResultDialog(this, sendShortMessageResResponse, getString(R.string.send_sms_code_fail), false);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setClickable(true);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
            // Also clears any running countdown so it cannot later overwrite the "can resend"
            // text.
            resetTimer();
        }
    }


    /**
     * 更新下一步按鈕狀態
     */
    private void updateNextButtonState() {
        // Enabled only at exactly 10 characters; at 9 or 11 the else branch disables it again.
        if (activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.etPhone.getText().length() == 10) {
            // The enabled look is a gradient text shader plus a gradient outline; the else branch
            // sets the shader to null to remove it.
            TextViewUtils.setTextGradient2024(activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep, this);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep.setEnabled(true);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep.setBackgroundResource(R.drawable.bg_gradient_stroke);
        } else {
            // 當 EditText 的長度不為 10 時，取消 TextView 的文字漸層效果
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep.getPaint().setShader(null);
            // Disabling stops the click listener from firing, so onNextStepClicked runs only with
            // 10 characters.
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep.setEnabled(false);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep.setBackgroundResource(R.drawable.bg_disabled_1);
        }
    }

    /**
     * 更新提交按鈕狀態
     */
    private void updateSendButtonState() {

        // Enabled only at exactly 6 characters, which is the same check as for the phone button.
        if (activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.etVerifyCode.getText().length() == 6) {
            TextViewUtils.setTextGradient2024(activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend, this);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend.setEnabled(true);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend.setBackgroundResource(R.drawable.bg_gradient_stroke);
        } else {
            // 當 EditText 的長度不為 6 時，取消 TextView 的文字漸層效果
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend.getPaint().setShader(null);
            // While disabled, onSubmitClicked cannot be reached from this button.
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend.setEnabled(false);
            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend.setBackgroundResource(R.drawable.bg_disabled_1);
        }
    }

    /**
     * 重置倒數計時器
     */
    private void resetTimer() {
        // Cancelling stops further onTick and onFinish calls, and nulling the field lets
        // startTimer build a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Restores the full minute so the next countdown starts at 60 s.
        this.timeLeftInMillis = 60000; // 重置為60秒
    }

    /**
     * 發送驗證碼簡訊
     */
    private void sendVerificationSms() {
        // Blocks resend while this send is in flight; handleSmsResponse or handleSmsError decides
        // whether it is enabled again.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setClickable(false);
        // verify code 頁面，顯示遮罩後的電話號碼
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvPhoneNumber.setText(StringUtils.maskPhoneNumber(TrtcUtil.getMemberPhonenumber(this)));
        //-------------發送簡訊驗證碼--------------
        Observable<Response> observable = Observable.fromCallable(() -> {
            // Blocking call on the io thread, which also stores the response in
            // sendShortMessageResResponse.
            return requestSendShortMessage();
        });

        // Results go to handleSmsResponse and exceptions to handleSmsError, both on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // next
                            handleSmsResponse(response);
                        },
                        error -> {
                            // error
                            handleSmsError(error);
                        }
                );
    }

    /**
     * 開始倒數計時器
     */
    private void startTimer() {
        //倒數尚未開始
        if (countDownTimer == null) {

            // The null check means only one countdown runs at a time; any failure while building
            // it is only logged.
            try {
                //倒數 60 s，一秒跳一次
                countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
                    /**
                     * 倒數結束後的byebye
                     */
                    @Override
                    public void onFinish() {
                        // Skips view updates when the activity is already closing.
                        if (isFinishing()) {
                            return;
                        } else {
                            // When time runs out the label switches to "can resend" and the card
                            // is enabled with its active colour.
                            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
                            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setClickable(true);
                            activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
                            // Nulls the timer and restores 60 s so the next successful send can
                            // start a fresh countdown.
                            resetTimer();
                        }
                    }

                    /**
                     * 每秒更新一次文字
                     * @param millisUntilFinished 毫秒數
                     */
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Keeps the field in step so updateCountDownText shows the current
                        // remaining time.
                        timeLeftInMillis = millisUntilFinished;
                        updateCountDownText();
                    }
                }.start();
            } catch (Exception e) {
                Log.e(logTag, "startTimer error: " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 停止計時器
     */
    private void stopTimer() {
        // Same as resetTimer but leaves timeLeftInMillis alone; it is used only on destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 更新倒數計時顯示
     */
    private void updateCountDownText() {
        // For example 59400 ms gives 59400 / 1000 = 59 and 59 % 60 = 59; a 60 s countdown shows
        // about 59 down to 1.
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        // The seconds value is put into the resend_sms_after_sec string resource and shown in
        // place of the resend label.
        String timeLeftFormatted = String.format(getString(R.string.resend_sms_after_sec), seconds);
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvResendSmsToPhoneNumber.setText(timeLeftFormatted);
    }


    /**
     * Overrides the base class hook to build the views and wire every listener.
     */
    @Override
    protected void init() {
        super.init();
        // The binding must be inflated and set as the content view before any of its views are
        // used here or in the handlers.
        activityMetroPointBindFamilymartPointBinding = ActivityMetroPointBindFamilymartPointBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointBindFamilymartPointBinding.getRoot());
        // Sets the title bar text for this page.
        activityMetroPointBindFamilymartPointBinding.titlebar.tvTitle.setText(getString(R.string.bind_familymart_point));
        // 第一頁，輸入電話號碼
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.etPhone.addTextChangedListener(phoneTextWatcher);
        // The back arrow closes the page from any stage.
        activityMetroPointBindFamilymartPointBinding.titlebar.ivBack.setOnClickListener(this::onBackClicked);
        // 禁用按钮初始状态
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep.setEnabled(false);
        // Next starts disabled and becomes usable only through PhoneTextWatcher.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep1.tvNextStep.setOnClickListener(this::onNextStepClicked);

        //Webview 初始
        configureWebView(activityMetroPointBindFamilymartPointBinding.wv);

        // 驗證碼頁面
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.etVerifyCode.addTextChangedListener(shortMsgTextWatcher);
        // Send starts disabled until ShortMsgTextWatcher sees 6 characters.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend.setEnabled(false);
        // Submit runs bindFamilyMartPoint.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSend.setOnClickListener(this::onSubmitClicked);
        // 開始時不可點擊
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setClickable(false);
        // The resend card starts unclickable; only a failed send or the end of the countdown
        // enables it.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.cvResendSms.setOnClickListener(this::onResendClicked);
        // Opens the help dialog for users who did not receive the SMS.
        activityMetroPointBindFamilymartPointBinding.layoutMetroPointBindFamilymartPointStep2.tvSmsNotReceive.setOnClickListener(this::onSmsNotReceiveClicked);

    }


    /**
     * Only calls the superclass; the view setup is in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Destroy cleanup runs after the superclass call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop touching views after the activity is gone.
        stopTimer();

    }


}

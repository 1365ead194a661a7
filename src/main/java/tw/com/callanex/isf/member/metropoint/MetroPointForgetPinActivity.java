/*
 * Drives a three-step flow for resetting the member's MetroPoint PIN: confirm the stored phone
 * number, request and verify an SMS code, then enter a new six-digit PIN twice and submit it. Each
 * network call runs through Observable.fromCallable on the io scheduler, and its result or error
 * is handled on the main thread. The SMS response is kept in a field so that verification and PIN
 * submission can reuse its short message ID. A 59-second countdown keeps the resend button
 * disabled after a successful send, and every failure path re-enables it. Success shows a
 * confirmation layout and closes the screen after three seconds.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointForgetPinBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageReq;
import tw.com.callanex.isf.member.metropoint.entity.SendShortMessageRes;
import tw.com.callanex.isf.member.metropoint.entity.SetPinReq;
import tw.com.callanex.isf.member.metropoint.entity.VerifyShortMessageReq;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointSmsType;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Step layouts are switched by visibility on a single view binding rather than by separate
 * screens, so all steps share this activity's fields.
 */
public class MetroPointForgetPinActivity extends BaseAppCompatActivity {

    private static final String TAG = MetroPointForgetPinActivity.class.getSimpleName();
    private ActivityMetroPointForgetPinBinding activityMetroPointForgetPinBinding;
    private ShortMsgTextWatcher shortMsgTextWatcher = new ShortMsgTextWatcher();
    /**
     * Written on the io thread by requestShortMessage and read later on the main thread by the
     * verify and set-PIN steps; null until the first send completes.
     */
    private Response<SendShortMessageRes> sendShortMessageResResponse;
    private CountDownTimer countDownTimer;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Remaining countdown time, updated on every tick; resetTimer puts it back to 59000 so the
     * next countdown starts from the full duration.
     */
    private long timeLeftInMillis = 59000;  // 59 seconds

    /**
     * Re-evaluates the next-step button after every edit to the verification code field.
     */
    public class ShortMsgTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.d(TAG, "afterTextChanged: length " + editable.length());
            updateNextStepButton();
        }
    }


    private void onBackClicked(View v) {
        finish();
    }

    private void onConfirmClicked(View v) {
        showStep2();
    }

    /**
     * The card is disabled and greyed before the request so repeated taps cannot send several SMS
     * at once; it becomes clickable again only on failure or when the countdown ends.
     */
    private void onResendClicked(View v) {
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setClickable(false);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_D7D7D7));
        sendShortMessage();
    }

    private void onNextStepClicked(View v) {
        // Verification needs the short message ID from a successful send, so nothing is sent until
        // a response with a body exists.
        if (sendShortMessageResResponse != null && sendShortMessageResResponse.body() != null) {
            verifyShortMessage();
        } else {
            Log.w(TAG, "verifyShortMessage but sendShortMessageRes is null");
        }
    }


    /**
     * Runs off the main thread; it stores the response in the field before returning it, so later
     * steps can read the same short message ID.
     */
    private Response requestShortMessage() throws Exception {
        SendShortMessageReq sendShortMessageReq = new SendShortMessageReq();
        sendShortMessageReq.setType(MetroPointSmsType.PIN_CODE.getType());
        sendShortMessageReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        sendShortMessageReq.setPassword(TrtcUtil.getMemberPassword(this));
        sendShortMessageReq.setMemberID(TrtcUtil.getMemberUUID(this));
        sendShortMessageResResponse = PinPointAPIUtils.sendShortMessage(this, sendShortMessageReq);
        return sendShortMessageResResponse;
    }


    private void onShortMessageSent(Response rsp) {
        // A send counts as successful only when both the message ID and the message are non-null;
        // otherwise the user sees an error and can resend at once.
        if (((SendShortMessageRes) rsp.body()).getShortMessageID() != null && ((SendShortMessageRes) rsp.body()).getMessage() != null) {
            startTimer();
        } else {
            DialogUtils.onShowErrorResultDialog(MetroPointForgetPinActivity.this, rsp, getString(R.string.send_sms_code_fail), false);
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setClickable(true);
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
            resetTimer();
        }
    }

    /**
     * Network or parsing failures land here; the resend card is re-enabled and the countdown
     * cleared so the user can retry immediately.
     */
    private void onShortMessageError(Throwable e) {
        Log.e(TAG, "sendShortMessage error: " + Log.getStackTraceString(e));
        DialogUtils.onShowErrorResultDialog(MetroPointForgetPinActivity.this, sendShortMessageResResponse, getString(R.string.send_sms_code_fail), false);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setClickable(true);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
        resetTimer();
    }

    private void onSetPinError(Throwable e) {
        showProgress(false);
        Log.e(TAG, "setPin error: " + Log.getStackTraceString(e));
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.tvPrompt.setText(R.string.setup_pin_6_digit);
    }

    /**
     * Submits the new PIN together with the short message ID and the code still held in the step-2
     * field, so that field is left unchanged after a successful verification.
     */
    private Boolean setPin(String pin) throws Exception {
        SetPinReq req = new SetPinReq();
        req.setMemberID(TrtcUtil.getMemberUUID(this));
        req.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        req.setPassword(TrtcUtil.getMemberPassword(this));
        req.setPin(pin);
        req.setShortMessageID(sendShortMessageResResponse.body().getShortMessageID());
        req.setShortMessageCaptcha(activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.etVerifyCode.getText().toString());
        return PinPointAPIUtils.setPin(this, req);
    }

    private void onSuccessIconClicked(View v) {
        finish();
    }
    private void finishActivity() {
        finish();
    }

    /**
     * On success the first-time-setup flag is cleared, every step layout is hidden and the success
     * layout is shown; tapping the icon or the 3000 ms delay closes the screen.
     */
    private void onSetPinResult(Boolean aBoolean) {
        showProgress(false);
        if (aBoolean) {
            SPUtils.MetroPointSetting.setFirstTimeSetupPin(this, false);

            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep1.getRoot().setVisibility(View.GONE);
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.getRoot().setVisibility(View.GONE);
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.getRoot().setVisibility(View.GONE);

            activityMetroPointForgetPinBinding.layoutMetroPointSuccess.getRoot().setVisibility(View.VISIBLE);
            activityMetroPointForgetPinBinding.layoutMetroPointSuccess.tvSuccess.setText(R.string.password_setup_complete);
            activityMetroPointForgetPinBinding.layoutMetroPointSuccess.ivSuccess.setOnClickListener(this::onSuccessIconClicked);

            // finish
            new Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 3000);
        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.error_try_later),"", true );
        }
    }

    private void showSmsNotReceivedDialog(View v) {
        DialogUtils.onShowResultDialog(this, getString(R.string.sms_not_receive),  getString(R.string.sms_not_receive_hint), false );
    }

    /**
     * Called through pivPin.post in showStep3, so focus is requested and the soft keyboard shown
     * only after the step-3 view has been laid out.
     */
    private void showKeyboardForPin() {
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.pivPin.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.pivPin, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Builds the verification request from the stored short message ID and the code typed in step
     * 2; the returned Boolean tells whether the code was accepted.
     */
    private Boolean verifyShortMessageCode() throws Exception {
        String shortMessageId = sendShortMessageResResponse.body().getShortMessageID();
        String verifyCode = activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.etVerifyCode.getText().toString();
        VerifyShortMessageReq verifyShortMessageReq = new VerifyShortMessageReq();
        verifyShortMessageReq.setType(MetroPointSmsType.PIN_CODE.getType());
        verifyShortMessageReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        verifyShortMessageReq.setPassword(TrtcUtil.getMemberPassword(this));
        verifyShortMessageReq.setShortMessageID(shortMessageId);
        verifyShortMessageReq.setMemberID(TrtcUtil.getMemberUUID(this));
        verifyShortMessageReq.setShortMessageCaptcha(verifyCode);
        return PinPointAPIUtils.verifyShortMessage(this, verifyShortMessageReq);
    }

    /**
     * A rejected code clears the input, which through the text watcher also disables the next-step
     * button again.
     */
    private void onVerifyResult(Boolean aBoolean) {
        showProgress(false);
        if (aBoolean) {
            // success
            showStep3();
        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.verify_code_incorrect_try_again), "", false);
            // clear verify code
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.etVerifyCode.setText("");
        }
    }

    /**
     * Unlike a rejected code, a request failure also cancels the countdown and re-enables resend,
     * so a fresh code can be requested.
     */
    private void onVerifyError(Throwable e) {
        showProgress(false);
        Log.e(TAG, "verifyShortMessage error: " + Log.getStackTraceString(e));
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setClickable(true);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
        resetTimer();
    }

    private void showProgress(boolean show) {
        activityMetroPointForgetPinBinding.layoutProgress.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The button is enabled only when the code is exactly six characters; for example, five typed
     * characters or seven pasted ones both leave it disabled.
     */
    private void updateNextStepButton() {
        if(activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.etVerifyCode.getText().length() == 6) {
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvNextStep.setTextColor(getColor(R.color.common_009C77));
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvNextStep.setEnabled(true);
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvNextStep.setBackgroundResource(R.drawable.bg_gradient_stroke);
        } else {
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvNextStep.setEnabled(false);
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvNextStep.setTextColor(getColor(R.color.white));
            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvNextStep.setBackgroundResource(R.drawable.bg_disabled_1);
        }

    }

    /**
     * Unlike stopTimer, this also restores the full 59-second duration, so a later startTimer
     * counts down from the beginning.
     */
    private void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        timeLeftInMillis = 59000;
    }

    /**
     * The callbacks run on the main thread because they update views; the resend card stays
     * unclickable until one of them decides otherwise.
     */
    private void sendShortMessage() {
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setClickable(false);
        compositeDisposable.add(Observable.fromCallable(this::requestShortMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onShortMessageSent, this::onShortMessageError));
    }

    /**
     * Shows the progress overlay before the background call; onSetPinResult and onSetPinError both
     * hide it again.
     */
    private void submitPin(String pin) {
        showProgress(true);
        compositeDisposable.add(Observable.fromCallable(() -> setPin(pin))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSetPinResult, this::onSetPinError));
    }


    /**
     * Entering step 2 sends the first SMS straight away, which is why init starts with the resend
     * card unclickable.
     */
    private void showStep2() {
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep1.getRoot().setVisibility(View.GONE);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.getRoot().setVisibility(View.VISIBLE);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.phoneNumber.setText(TrtcUtil.getMemberPhonenumber(this));
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvSmsNotReceive.setOnClickListener(this::showSmsNotReceivedDialog);
        sendShortMessage();
    }

    private void showStep3() {
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep1.getRoot().setVisibility(View.GONE);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.getRoot().setVisibility(View.GONE);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.getRoot().setVisibility(View.VISIBLE);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.tvPrompt.setText(R.string.setup_pin_6_digit);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.pivPin.post(this::showKeyboardForPin);
        // PinSetupView reports the first entry, a matching confirmation or a mismatch; only a
        // matching pair of entries is submitted.
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.pivPin.setOnPasswordConfirmationListener(new PinSetupView.OnPasswordConfirmationListener() {
            @Override
            public void onPasswordConfirmed(String password) {
                // 處理密碼確認完成後的邏輯
                submitPin(password);
            }

            @Override
            public void onPasswordMismatch() {
                // 處理密碼不一致的邏輯
                activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.tvMimaNotSame.setVisibility(View.VISIBLE);
                // After a mismatch the confirmation is reset and the prompt asks the user to type
                // the PIN again.
                activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.tvPrompt.setText(R.string.setup_pin_6_digit_retype);
                activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.pivPin.resetPasswordConfirmation();
            }

            @Override
            public void onFirstPasswordEntered() {
                // 處理第一次輸入密碼完成後的邏輯
                activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.tvMimaNotSame.setVisibility(View.INVISIBLE);
                activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep3.tvPrompt.setText(R.string.please_retype_mima);
            }

        });
    }

    /**
     * Results are delivered on the main thread, where onVerifyResult or onVerifyError hides the
     * progress overlay and updates the step-2 views.
     */
    private void verifyShortMessage() {
        showProgress(true);
        compositeDisposable.add(Observable
                .fromCallable(this::verifyShortMessageCode)
                .subscribeOn(Schedulers.io())   // io thread
                .observeOn(AndroidSchedulers.mainThread())  // ui thread
                .subscribe(this::onVerifyResult, this::onVerifyError));

    }


    private void startTimer() {
        // Only one timer runs at a time; a call made while a countdown is active is ignored until
        // resetTimer or stopTimer clears the field.
        if (countDownTimer == null) {   // single instance
            try {
                // Starts from the current timeLeftInMillis with one-second ticks, so after a reset
                // it counts down from 59000.
                countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
                    public void onTick(long millisUntilFinished) {
                        timeLeftInMillis = millisUntilFinished;
                        updateCountDownText();
                    }

                    public void onFinish() {
                        // Skips view updates while the activity is closing; otherwise it
                        // re-enables resend and clears the timer so the next successful send can
                        // start a new one.
                        if (!isFinishing()) {
                            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
                            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setClickable(true);
                            activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setCardBackgroundColor(getColor(R.color.common_007AB0));
                            resetTimer();
                        }
                    }
                }.start();
            } catch (Exception e) {
                Log.e(TAG, "startTimer error: " + Log.getStackTraceString(e));
            }
        }
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void updateCountDownText() {
        // Whole seconds left: for example, a tick at 41999 ms gives 41; because the countdown
        // starts below 60000 the modulo never changes the value.
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        String timeLeft = String.format(getString(R.string.resend_sms_after_sec), seconds);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.tvResendSmsToPhoneNumber.setText(timeLeft);
    }


    /**
     * Wires all three steps at once; step 2 and step 3 views stay hidden until their show methods
     * switch visibility.
     */
    @Override
    protected void init() {
        super.init();
        activityMetroPointForgetPinBinding = ActivityMetroPointForgetPinBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointForgetPinBinding.getRoot());

        activityMetroPointForgetPinBinding.ivBack.setOnClickListener(this::onBackClicked);

        // step 1
        String phoneNumber = TrtcUtil.getMemberPhonenumber(this);
        // Step 1 only shows the stored phone number for confirmation; confirming moves to step 2
        // and triggers the first SMS.
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep1.tvPleaseConfirmPhone.setText(String.format(getString(R.string.please_confirm_phone), phoneNumber));
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep1.tvConfirm.setOnClickListener(this::onConfirmClicked);

        // step 2
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setClickable(false);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.cvResendSms.setOnClickListener(this::onResendClicked);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.etVerifyCode.addTextChangedListener(shortMsgTextWatcher);
        activityMetroPointForgetPinBinding.layoutMetroPointForgetPinStep2.clNextStep.setOnClickListener(this::onNextStepClicked);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so that no tick or finish callback touches the views of a
        // destroyed activity.
        stopTimer();
        compositeDisposable.clear();
        Log.d(TAG, "onDestroy");
    }


}

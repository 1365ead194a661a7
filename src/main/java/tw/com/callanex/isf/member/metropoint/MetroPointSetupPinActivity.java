/*
 * Runs a three-step flow that sets a PIN for the member's metro point account. Step 1 shows a
 * prompt with the member's phone number, and confirming it opens step 2. Step 2 requests an SMS
 * code on an IO thread, runs a 59-second countdown before resending is allowed, and styles the
 * next-step button from the length of the typed code. The send response is kept in a field because
 * both the verify call and the final set-PIN call reuse its short message ID together with the
 * typed code. After verification, step 3 takes the PIN twice through PinSetupView, submits it,
 * clears the first-time-setup flag, shows a success layout and closes after three seconds.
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
import tw.com.callanex.is.android05.databinding.ActivityMetroPointSetupPinBinding;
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

public class MetroPointSetupPinActivity extends BaseAppCompatActivity {

    private static final String TAG = MetroPointSetupPinActivity.class.getSimpleName();
    private ActivityMetroPointSetupPinBinding activityMetroPointSetupPinBinding;
    /**
     * Attached to the code field in init, so every edit restyles the next-step button.
     */
    private ShortMsgTextWatcher shortMsgTextWatcher = new ShortMsgTextWatcher();
    /**
     * Duration the next countdown starts from. onTick overwrites it with the remaining time, and
     * resetCountDownTimer restores the full 59000 ms.
     */
    private long timeLeftInMillis = 59 * 1000;
    /**
     * Non-null only while a countdown is running. startTimer checks for null, so a second start
     * during a countdown is ignored.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last send-SMS response, written on the IO thread by requestSendShortMessage. Both the verify
     * and set-PIN requests read the short message ID from its body, so a send must have completed
     * before either runs.
     */
    private Response<SendShortMessageRes> sendShortMessageResResponse;
    /**
     * Holds the running send, verify and set-PIN requests. They are disposed in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void onBackClicked(View view) {
        finish();
    }

    private void onConfirmClicked(View view) {
        showStep2();
    }

    private void onResendSmsClicked(View view) {
        // The card is disabled and greyed before the request so repeated taps cannot start several
        // sends. It becomes clickable again only when the countdown finishes or the send fails.
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setClickable(false);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setCardBackgroundColor(MetroPointSetupPinActivity.this.getColor(R.color.common_D7D7D7));
        sendShortMessage();
    }

    /**
     * Verification needs the short message ID from a completed send. Without one, only a warning
     * is logged and nothing changes on screen.
     */
    private void onNextStepClicked(View view) {
        if (sendShortMessageResResponse != null && sendShortMessageResResponse.body() != null) {
            verifyShortMessage();
        } else {
            Log.w(TAG, "verifyShortMessage but sendShortMessageRes is null");
        }
    }

    @Override
    protected void init() {
        super.init();
        // Only the step 1 and step 2 listeners are wired here. Step 3's PIN listener is registered
        // when showStep3 runs.
        activityMetroPointSetupPinBinding = ActivityMetroPointSetupPinBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointSetupPinBinding.getRoot());
        activityMetroPointSetupPinBinding.ivBack.setOnClickListener(this::onBackClicked);

        // Configure the step 1 layout
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep1.tvPrompt.setText(String.format(
                getString(R.string.first_time_setup_up_metro_point_pin),
                TrtcUtil.getMemberPhonenumber(this)
        ));
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep1.tvConfirm.setOnClickListener(this::onConfirmClicked);

        // Configure the step 2 layout
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setClickable(false);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setOnClickListener(this::onResendSmsClicked);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.etVerifyCode.addTextChangedListener(shortMsgTextWatcher);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.clNextStep.setOnClickListener(this::onNextStepClicked);
    }

    private void smsNotReceived(View view) {
        DialogUtils.onShowResultDialog(this, getString(R.string.sms_not_receive), getString(R.string.sms_not_receive_hint), false);
    }

    /**
     * Runs inside fromCallable on an IO thread. It builds a PIN_CODE request from the stored
     * member credentials. Anything thrown here is delivered to handleSendShortMessageError.
     */
    private Response requestSendShortMessage() throws Exception {
        SendShortMessageReq request = new SendShortMessageReq();
        request.setType(MetroPointSmsType.PIN_CODE.getType());
        request.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        request.setPassword(TrtcUtil.getMemberPassword(this));
        request.setMemberID(TrtcUtil.getMemberUUID(this));
        // The field is assigned before the return so later steps can read the response. If the
        // call throws, the field keeps its earlier value, or stays null on the first attempt, and
        // that is the value the error handler passes to the dialog.
        return sendShortMessageResResponse = PinPointAPIUtils.sendShortMessage(this, request);
    }

    private void handleSendShortMessageResponse(Response response) {
        // A send counts as successful only when the body has both a short message ID and a
        // message. Success starts the countdown, which keeps resending blocked. Otherwise the
        // error dialog is shown, resending is re-enabled at once, and the countdown state is reset
        // so the next success starts a full 59 seconds.
        if (((SendShortMessageRes) response.body()).getShortMessageID() != null && ((SendShortMessageRes) response.body()).getMessage() != null) {
            startTimer();
        } else {
            DialogUtils.onShowErrorResultDialog(this, response, getString(R.string.send_sms_code_fail), false);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setClickable(true);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setCardBackgroundColor(MetroPointSetupPinActivity.this.getColor(R.color.common_007AB0));
            resetCountDownTimer();
        }
    }

    private void handleSendShortMessageError(Throwable e) {
        Log.e(TAG, "sendShortMessage error: " + Log.getStackTraceString(e));
        // Shows the response stored by the last completed send, not anything from this failed
        // call.
        DialogUtils.onShowErrorResultDialog(this, sendShortMessageResResponse, getString(R.string.send_sms_code_fail), false);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setClickable(true);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setCardBackgroundColor(MetroPointSetupPinActivity.this.getColor(R.color.common_007AB0));
        resetCountDownTimer();
    }

    /**
     * Runs on the main thread after the set-PIN call. On success it hides every step and shows the
     * success layout. Tapping the icon closes at once, and otherwise the screen closes after 3000
     * ms. On failure a generic dialog is shown and step 3 stays visible.
     */
    private void handleSetPinResult(Boolean isSuccess) {
        showProgress(false);
        if (isSuccess) {
            SPUtils.MetroPointSetting.setFirstTimeSetupPin(MetroPointSetupPinActivity.this, false);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep1.getRoot().setVisibility(View.GONE);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.getRoot().setVisibility(View.GONE);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.getRoot().setVisibility(View.GONE);
            activityMetroPointSetupPinBinding.layoutMetroPointSuccess.getRoot().setVisibility(View.VISIBLE);
            activityMetroPointSetupPinBinding.layoutMetroPointSuccess.tvSuccess.setText(R.string.password_setup_complete);
            activityMetroPointSetupPinBinding.layoutMetroPointSuccess.ivSuccess.setOnClickListener(this::onSuccessIconClicked);
            // Posted to the main looper so finish runs on the UI thread three seconds after the
            // success layout appears.
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishAfterSuccess(), 3000L);

        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.error_try_later), "", true);
        }
    }

    private void finishAfterSuccess() {
        finish();
    }

    private void onSuccessIconClicked(View view) {
        finish();
    }

    /**
     * Hides the progress overlay, logs the error and tells the user to try later. The screen
     * stays on step 3 and the PIN entry starts over.
     */
    private void handleSetPinError(Throwable e) {
        showProgress(false);
        Log.e(TAG, "setPin error: " + Log.getStackTraceString(e));
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.tvPrompt.setText(R.string.setup_pin_6_digit);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.pivPin.resetPasswordConfirmation();
    }

    /**
     * A true result moves on to step 3. False shows a dialog and empties the code field.
     */
    private void handleVerifyResult(Boolean isSuccess) {
        showProgress(false);
        if (isSuccess) {
            showStep3();
        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.verify_code_incorrect_try_again), "", false);
            // Emptying the field triggers the watcher, which gives the next-step button its
            // disabled styling because the length is now 0.
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.etVerifyCode.setText("");
        }
    }

    /**
     * Besides the toast, resending is re-enabled and the countdown is reset, so the user can
     * request a new code at once.
     */
    private void handleVerifyError(Throwable e) {
        showProgress(false);
        Log.e(TAG, "verifyShortMessage error: " + Log.getStackTraceString(e));
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));

        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setClickable(true);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setCardBackgroundColor(MetroPointSetupPinActivity.this.getColor(R.color.common_007AB0));
        resetCountDownTimer();
    }

    private void verifyShortMessage() {
        // The overlay is shown before the call is queued, and both the result handler and the
        // error handler hide it.
        showProgress(true);
        compositeDisposable.add(Observable.fromCallable(
                        this::requestVerifyShortMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleVerifyResult(response);
                }, throwable -> {
                    handleVerifyError(throwable);
                }));
    }

    /**
     * Pairs the short message ID from the stored send response with the code typed in step 2.
     * onNextStepClicked has already confirmed that the response and its body are non-null.
     */
    private Boolean requestVerifyShortMessage() throws Exception {
        VerifyShortMessageReq request = new VerifyShortMessageReq();
        String smsId = sendShortMessageResResponse.body().getShortMessageID();
        String smsCode = activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.etVerifyCode.getText().toString();
        request.setType(MetroPointSmsType.PIN_CODE.getType());
        request.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        request.setPassword(TrtcUtil.getMemberPassword(this));
        request.setShortMessageID(smsId);
        request.setMemberID(TrtcUtil.getMemberUUID(this));
        request.setShortMessageCaptcha(smsCode);

        return PinPointAPIUtils.verifyShortMessage(this, request);
    }

    /**
     * Hides step 1, shows the number the code goes to, and wires the not-received link. It then
     * sends the first code, so entering step 2 always triggers one send.
     */
    private void showStep2() {
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep1.getRoot().setVisibility(View.GONE);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.getRoot().setVisibility(View.VISIBLE);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.phoneNumber.setText(TrtcUtil.getMemberPhonenumber(this));
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvSmsNotReceive.setOnClickListener(this::smsNotReceived);
        sendShortMessage();
    }

    private void showStep3() {
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep1.getRoot().setVisibility(View.GONE);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.getRoot().setVisibility(View.GONE);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.getRoot().setVisibility(View.VISIBLE);
        // Prompt for the first entry. The listener below switches it to the retype prompt after
        // the first entry and back to this flow on a mismatch.
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.tvPrompt.setText(R.string.setup_pin_6_digit);
        // Queued with post so focus and the soft keyboard are requested after the newly visible
        // view has been processed, not inside this call.
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.pivPin.post(this::focusPinInput);
        // PinSetupView reports a two-entry sequence here. After the first entry the prompt asks
        // for a retype. A matching second entry submits the PIN. A mismatch shows the warning and
        // resets the view's confirmation state.
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.pivPin.setOnPasswordConfirmationListener(new PinSetupView.OnPasswordConfirmationListener() {
            @Override
            public void onFirstPasswordEntered() {
                // 第一次输入完成，切换到确认状态
                activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.tvMimaNotSame.setVisibility(View.INVISIBLE);
                activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.tvPrompt.setText(R.string.please_retype_mima);
            }

            @Override
            public void onPasswordConfirmed(String password) {
                // 两次输入一致，提交设置
                submitPin(password);
            }

            @Override
            public void onPasswordMismatch() {
                // 两次输入不一致
                activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.tvMimaNotSame.setVisibility(View.VISIBLE);
                activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.tvPrompt.setText(R.string.setup_pin_6_digit_retype);
                activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.pivPin.resetPasswordConfirmation();

            }
        });
    }

    /**
     * Same shape as verifyShortMessage. The overlay is shown first, the request runs on an IO
     * thread, and the result or error handler hides the overlay on the main thread.
     */
    private void submitPin(String pin) {
        showProgress(true);
        compositeDisposable.add(Observable.fromCallable(
                        () -> requestSetPin(pin))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleSetPinResult(response);
                }, throwable -> {
                    handleSetPinError(throwable);
                }));
    }

    /**
     * Sends the PIN with the same short message ID and the code still in the step-2 field. A
     * successful verification never clears that field, so this is the code that was verified.
     */
    private Boolean requestSetPin(String pin) throws Exception {
        SetPinReq request = new SetPinReq();
        request.setMemberID(TrtcUtil.getMemberUUID(this));
        request.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        request.setPassword(TrtcUtil.getMemberPassword(this));
        request.setPin(pin);
        request.setShortMessageID(sendShortMessageResResponse.body().getShortMessageID());
        request.setShortMessageCaptcha(activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.etVerifyCode.getText().toString());
        return PinPointAPIUtils.setPin(this, request);
    }

    private void focusPinInput() {
        // 确保 PIN 输入框获得焦点
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.pivPin.requestFocus();

        // 显示软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the keyboard request as not made explicitly by the user.
        imm.showSoftInput(activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep3.pivPin, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Cancels any running countdown and restores the full 59000 ms, so the next startTimer counts
     * from the start. stopTimer does the same cancel but leaves the duration as it is.
     */
    private void resetCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timeLeftInMillis = 59 * 1000;
    }

    /**
     * Only starts when no countdown is running. It ticks every 1000 ms, and each tick stores the
     * remaining time and rewrites the label. On finish it restores the "can resend" text, colour
     * and clickability, then resets the state.
     */
    private void startTimer() {

        if (countDownTimer == null) {
            try {
                countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        timeLeftInMillis = millisUntilFinished;
                        updateCountDownText();
                    }
                    @Override
                    public void onFinish() {
                        // Skips touching views once the activity has begun finishing. onDestroy
                        // also cancels the timer through stopTimer.
                        if (!MetroPointSetupPinActivity.this.isFinishing()) {
                            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvResendSmsToPhoneNumber.setText(R.string.can_resend_sms);
                            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setClickable(true);
                            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setCardBackgroundColor(MetroPointSetupPinActivity.this.getColor(R.color.common_007AB0));
                            // 重置计时器状态
                            resetCountDownTimer();
                        }
                    }
                }.start();
            } catch (Exception e) {
                // If building or starting the timer throws, the error is only logged.
                // countDownTimer then stays null, so a later startTimer can try again.
                Log.e(TAG, "startTimer error: " + Log.getStackTraceString(e));
            }
        }
    }

    private void sendShortMessage() {
        // Blocks the resend card for both callers: entering step 2 and tapping resend.
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.cvResendSms.setClickable(false);

        compositeDisposable.add(Observable.fromCallable(
                        this::requestSendShortMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleSendShortMessageResponse(response);
                        },
                        throwable -> {
                            handleSendShortMessageError(throwable);
                        }));
    }

    private void stopTimer() {
        // Used from onDestroy to stop further ticks. The remaining duration is left unchanged.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showProgress(boolean show) {
        activityMetroPointSetupPinBinding.layoutProgress.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateCountDownText() {
        // The cast applies before the modulo, so 42700 ms becomes 42 and then 42 % 60 = 42. With
        // at most 59000 ms the modulo never changes the value.
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        String timeLeftFormatted = String.format(getString(R.string.resend_sms_after_sec), seconds);
        activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvResendSmsToPhoneNumber.setText(timeLeftFormatted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init inflates the layout and wires the listeners, so it must run after super.onCreate.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or finish callback runs after destruction.
        stopTimer();
        // Drops running requests so their callbacks no longer reach this activity.
        compositeDisposable.dispose();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Only afterTextChanged acts. It logs the current text and restyles the next-step button.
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
            Log.d(TAG, "afterTextChanged: " + editable.toString());
            updateNextStepButton();
        }
    }

    private void updateNextStepButton() {

        // Exactly six characters gives the enabled styling. Any other length, such as "12345",
        // gets white text on the disabled background.
        if (activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.etVerifyCode.getText().length() == 6) {
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvNextStep.setTextColor(getColor(R.color.common_009C77));
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvNextStep.setEnabled(true);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvNextStep.setBackgroundResource(R.drawable.bg_gradient_stroke);

        } else {
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvNextStep.setEnabled(false);
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvNextStep.setTextColor(getColor(R.color.white));
            activityMetroPointSetupPinBinding.layoutMetroPointSetupPinStep2.tvNextStep.setBackgroundResource(R.drawable.bg_disabled_1);

        }
    }

}

/*
 * Runs the screen where a new member confirms their phone number with an SMS code. init builds the
 * view binding and wires the back, resend and "not received" actions, plus a text watcher that
 * updates a digit counter and enables the verify icon only at six characters. Verify and resend
 * each build a nested request from the typed code or the stored member phone number (and password
 * for resend). Each runs the API call on an IO thread and handles the reply on the main thread. A
 * 30-second countdown, shared through remainingTimeInSec, throttles resends, and a successful
 * verification leads back to the main screen through a confirmation dialog.
 */
package tw.com.callanex.isf.member;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityVerifySmsMember2024Binding;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.member.entity.RequestResendSMSCodeReq;
import tw.com.callanex.isf.member.entity.RequestResendSMSCodeRes;
import tw.com.callanex.isf.member.entity.RequestVerifySMSReq;
import tw.com.callanex.isf.member.entity.RequestVerifySMSRes;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * 新增會員 -2024
 */
public class VerifySMSMemberActivity2024 extends AppCompatActivity {

    private static final String TAG = VerifySMSMemberActivity2024.class.getSimpleName();

    /**
     * Created in init; every view access goes through it, so nothing that touches views may run
     * before onCreate has called init.
     */
    private ActivityVerifySmsMember2024Binding activityVerifySmsMember2024Binding;

    /**
     * One watcher instance, attached to the code field in init.
     */
    private SmsTextWatcher smsTextWatcher = new SmsTextWatcher();


    // -1 while no resend countdown is running
    private long remainingTimeInSec = -1;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Counts down 30 seconds, ticking each second, so that onResendClicked can tell whether
     * another resend is allowed; the same instance is restarted on each allowed resend.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 29,400 ms left gives 29 seconds.
            remainingTimeInSec = millisUntilFinished / 1000L;
        }

        public void onFinish() {
            Log.d(TAG, "countDownTimer ,onFinish ");
            // Going back to -1 is what lets the next resend through.
            remainingTimeInSec = -1;
        }
    };


    public class SmsTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Shows the current length over six, so four typed characters display "4/6".
            activityVerifySmsMember2024Binding.tvVerifySmsDigit.setText(s.length() + "/6");

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs after every edit, deletions included, so the verify icon's state always follows
            // the field.
            refreshVerifyButton();
        }

    }


    /**
     * Positive-button handler of the success dialog: it opens the main screen with the "ToMain"
     * action and finishes this activity, so Back does not return to verification.
     */
    private void navigateToMainAfterSuccess(DialogInterface dialogInterface, int position) {
        dialogInterface.dismiss();
        IntentUtil.goAppInnerPageWithAction(VerifySMSMemberActivity2024.this, Main_2024Activity.class, "ToMain");
        finish();
    }

    /**
     * Runs on the main thread with the parsed verify reply; each value is read through the full
     * chain of nested response objects.
     */
    private void handleVerifySmsResponse(RequestVerifySMSRes res) {


        String status = res.getResponseBody11().getRequestVerifySMSResponse().getRequestVerifySMSResult().getRoot().getResult().getSTATUS();

        // The UUID is stored before the status is checked, so it is written whatever status the
        // reply carries.
        TrtcUtil.setMemberUUID(this, res.getResponseBody11().getRequestVerifySMSResponse().getRequestVerifySMSResult().getRoot().getResult().getUUID());

        String desc = res.getResponseBody11().getRequestVerifySMSResponse().getRequestVerifySMSResult().getRoot().getResult().getDESC();


        // Compared case-insensitively; any status other than "OK" shows the server's DESC text
        // instead.
        if (status.equalsIgnoreCase("OK")) {

            //新增會員完成通知
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_App_MaterialDialogAlert);

            // Inflated without a parent because the dialog takes ownership of the view through
            // setView.
            View view = getLayoutInflater().inflate(R.layout.dialog_title_msg_style, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvMsg = view.findViewById(R.id.tv_msg);

            tvTitle.setText(getString(R.string.add_member));
            tvMsg.setText(getString(R.string.add_member_success_msg));
            builder.setView(view);

            // This button is the only way this screen reaches the main screen.
            builder.setPositiveButton(getString(R.string.confirm), (dialogInterface, position) -> navigateToMainAfterSuccess(dialogInterface, position));
            builder.show();


        } else {

            DialogUtils.onShowResultDialog(VerifySMSMemberActivity2024.this, getString(R.string.prompt), desc, false);

        }

    }

    /**
     * Covers network and parsing failures alike: the user sees a generic busy message and the
     * stack trace is logged.
     */
    private void onVerifySmsError(Throwable e) {
        DialogUtils.onShowResultDialog(VerifySMSMemberActivity2024.this, getString(R.string.prompt), getString(R.string.system_busy), false);
        Log.e(TAG, "requestVerifySMS error: " + Log.getStackTraceString(e));
    }

    /**
     * Exactly six characters enable verify. At any other length the click listener itself is
     * removed, not just the icon swapped, so taps do nothing.
     */
    private void refreshVerifyButton() {

        if (activityVerifySmsMember2024Binding.etVerifySms.getText().length() == 6) {

            activityVerifySmsMember2024Binding.ivVerify.setImageResource(R.drawable.icon_verify_enable);

            activityVerifySmsMember2024Binding.ivVerify.setOnClickListener(this::onVerifyClicked);
        } else {

            activityVerifySmsMember2024Binding.ivVerify.setOnClickListener(null);

            activityVerifySmsMember2024Binding.ivVerify.setImageResource(R.drawable.icon_verify_disable);

        }

    }

    private void requestResendSms() {
        Log.d(TAG, "requestResendSMSCode");
        // fromCallable defers the network call until subscription. subscribeOn(io) keeps it off
        // the main thread, and observeOn(mainThread) lets the handlers show dialogs.
        compositeDisposable.add(Observable.fromCallable(this::callResendSmsApi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResendSmsResponse, this::onResendSmsError));
    }

    private void requestVerifySms() {
        // Same threading as the resend request; failures go to onVerifySmsError.
        compositeDisposable.add(Observable.fromCallable(this::callVerifySmsApi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVerifySmsResponse, this::onVerifySmsError));
    }

    /**
     * Called once from onCreate; setContentView comes last, after every listener is wired.
     */
    private void init() {
        Log.d(TAG, "init");

        TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.white);

        activityVerifySmsMember2024Binding = ActivityVerifySmsMember2024Binding.inflate(getLayoutInflater());
        activityVerifySmsMember2024Binding.titlebar.tvTitle.setText(R.string.verify_phone_number);
        activityVerifySmsMember2024Binding.titlebar.ivBack.setOnClickListener(this::onBackClicked);

        activityVerifySmsMember2024Binding.etVerifySms.addTextChangedListener(smsTextWatcher);

        activityVerifySmsMember2024Binding.ivResendVerifyCode.setOnClickListener(this::onResendClicked);

        activityVerifySmsMember2024Binding.tvSmsNotReceive.setOnClickListener(this::onNotReceiveClicked);

        setContentView(activityVerifySmsMember2024Binding.getRoot());

    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * At -1 no countdown is running, so the request is sent and the timer restarted. Otherwise the
     * remaining seconds are shown, for example 12, and nothing is sent.
     */
    private void onResendClicked(View view) {


        if (remainingTimeInSec == -1) {
            requestResendSms();

            // The timer starts at the click, not on the server reply, so the next resend is
            // blocked for 30 seconds even if this request fails.
            countDownTimer.start();
        } else {

            DialogUtils.onShowResultDialog(VerifySMSMemberActivity2024.this, null, String.format(getString(R.string.you_can_resend_sms_after_sec), remainingTimeInSec), false);

        }


    }

    private void onNotReceiveClicked(View view) {
        DialogUtils.onShowResultDialog(VerifySMSMemberActivity2024.this, getString(R.string.sms_not_receive), getString(R.string.sms_not_receive_hint), false);
    }

    private void onVerifyClicked(View view) {
        requestVerifySms();
    }


    /**
     * Builds the resend request from the phone number and password stored through TrtcUtil; it
     * runs on the IO thread, and any exception it throws reaches onResendSmsError.
     */
    private RequestResendSMSCodeRes callResendSmsApi() throws Exception {
        RequestResendSMSCodeReq request = new RequestResendSMSCodeReq();
        RequestResendSMSCodeReq.RequestBody11 body11 = new RequestResendSMSCodeReq.RequestBody11();
        RequestResendSMSCodeReq.RequestBody11.RequestResendSMSCode resendSMSCode = new RequestResendSMSCodeReq.RequestBody11.RequestResendSMSCode();
        resendSMSCode.setPhonenumber(TrtcUtil.getMemberPhonenumber(this));
        resendSMSCode.setPassword(TrtcUtil.getMemberPassword(this));
        body11.setRequestResendSMSCode(resendSMSCode);
        request.setRequestBody11(body11);

        return MobileAppMetroServiceAPIUtils.requestResendSMSCode(request);

    }

    /**
     * Same status and DESC handling as the verify reply, but nothing is stored.
     */
    private void handleResendSmsResponse(RequestResendSMSCodeRes res) {
        String status = res.getResponseBody11().getRequestResendSMSCodeResponse().getRequestResendSMSCodeResult().getRoot().getResult().getSTATUS();

        String desc = res.getResponseBody11().getRequestResendSMSCodeResponse().getRequestResendSMSCodeResult().getRoot().getResult().getDESC();

        if (status.equalsIgnoreCase("OK")) {

            DialogUtils.onShowResultDialog(VerifySMSMemberActivity2024.this, getString(R.string.prompt), getString(R.string.resend_sms_success), false);

        } else {

            DialogUtils.onShowResultDialog(VerifySMSMemberActivity2024.this, getString(R.string.prompt), desc, false);

        }
    }

    private void onResendSmsError(Throwable e) {
        Log.e(TAG, "requestResendSMSCode error: " + Log.getStackTraceString(e));
        DialogUtils.onShowResultDialog(VerifySMSMemberActivity2024.this, getString(R.string.prompt), getString(R.string.system_busy), false);
    }


    /**
     * Sends whatever the code field holds when the call runs, paired with the stored phone number;
     * unlike resend, no password is included.
     */
    private RequestVerifySMSRes callVerifySmsApi() throws Exception {
        RequestVerifySMSReq request = new RequestVerifySMSReq();
        RequestVerifySMSReq.RequestBody11 body11 = new RequestVerifySMSReq.RequestBody11();
        RequestVerifySMSReq.RequestBody11.RequestVerifySMS verifySMS = new RequestVerifySMSReq.RequestBody11.RequestVerifySMS();
        verifySMS.setSmsCode(activityVerifySmsMember2024Binding.etVerifySms.getText().toString());
        verifySMS.setPhonenumber(TrtcUtil.getMemberPhonenumber(this));
        body11.setRequestVerifySMS(verifySMS);
        request.setRequestBody11(body11);

        return MobileAppMetroServiceAPIUtils.requestVerifySMS(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // init runs after the superclass setup, so the binding exists before any later lifecycle
        // callback.
        init();

    }


    @Override
    public void onDestroy() {
        // Pending requests and the resend countdown are released here.
        compositeDisposable.dispose();
        countDownTimer.cancel();
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logging only; the countdown and the field's state carry over unchanged on resume.
        Log.d(TAG, "onResume");
    }


}

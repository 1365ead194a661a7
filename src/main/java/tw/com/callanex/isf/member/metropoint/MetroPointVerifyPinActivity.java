/*
 * Collects the member's PIN and checks it with the server for a caller that started this screen
 * for a result. init wires the PIN view so that completing entry calls startVerify. startVerify
 * shows the progress overlay, builds the VerifyPinReq from stored member details plus the typed
 * PIN on an IO thread, and passes the response to handleVerifyResponse on the main thread. Only a
 * successful check sets RESULT_OK before finishing, which is the result
 * MetroPointUserInputPointActivity waits for. Back finishes without a result, and failures show a
 * dialog and leave the screen open for another try.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointVerifyPinBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.VerifyPinReq;
import tw.com.callanex.isf.member.metropoint.entity.VerifyPinRes;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointVerifyPinActivity extends BaseAppCompatActivity {
    private static final String logTag = MetroPointVerifyPinActivity.class.getSimpleName();

    private ActivityMetroPointVerifyPinBinding activityMetroPointVerifyPinBinding;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void onPinEntered() {
        startVerify();
    }

    private void onBackClicked(View view) {
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        if(getIntent() != null)
            finish();
    }

    private void onForgotPinClicked(View view) {
        IntentUtil.goAppInnerPage(this, MetroPointForgetPinActivity.class);
    }

    private void showKeyboard() {
        activityMetroPointVerifyPinBinding.pvvPin.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activityMetroPointVerifyPinBinding.pvvPin, InputMethodManager.SHOW_IMPLICIT);
    }

    private Response verifyPin() throws Exception {
        VerifyPinReq verifyPinReq = new VerifyPinReq();
        verifyPinReq.setMemberID(TrtcUtil.getMemberUUID(this));
        verifyPinReq.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        verifyPinReq.setPassword(TrtcUtil.getMemberPassword(this));
        // The PIN is sent as currently shown in pvvPin, while the member ID, phone number and
        // password come from stored member data through TrtcUtil.
        verifyPinReq.setPin(activityMetroPointVerifyPinBinding.pvvPin.getText().toString());
        return PinPointAPIUtils.verifyPin(this, verifyPinReq);
    }

    private void handleVerifyResponse(Response response) throws IOException {
        // The overlay is hidden before any outcome is handled.
        showProgress(false);

        VerifyPinRes verifyPinRes = (VerifyPinRes) response.body();
        // Success needs HTTP 200, a body, and a response code of 0000 in any letter case.
        if (response.code() == 200 &&
                verifyPinRes != null &&
                verifyPinRes.getResponseCode().equalsIgnoreCase("0000")) {

            setResult(RESULT_OK);
            finish();
        } else if (response.errorBody() != null) {
            // The error body can be read only once, so it is copied into a string before parsing.
            // An IOException here reaches showVerifyError, because RxJava routes exceptions thrown
            // by the onNext consumer to the error consumer.
            String strResponseFailed = response.errorBody().string();
            try {
                Gson gson = new Gson();
                // Shows the server's responseMessage when the error body parses as VerifyPinRes
                // JSON. An empty body makes Gson return null, so the resulting exception falls
                // back to the generic failure text.
                DialogUtils.onShowResultDialog(this, gson.fromJson(strResponseFailed, VerifyPinRes.class).getResponseMessage(), "", true);
            } catch (Exception e) {
                DialogUtils.onShowResultDialog(this, getString(R.string.verify_fail_try_later), "", true);
            }
        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.verify_fail_try_later), "", true);
        }
    }

    private void showVerifyError(Throwable throwable) {
        // Handles failures of the request itself, such as a network error, as opposed to a
        // rejected PIN.
        showProgress(false);
        DialogUtils.onShowResultDialog(MetroPointVerifyPinActivity.this, getString(R.string.error_try_later), "", true);
        Log.e(logTag, "verifyPin error: " + Log.getStackTraceString(throwable));
    }

    private void showProgress(boolean isShow) {
        activityMetroPointVerifyPinBinding.layoutProgress.getRoot().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void startVerify() {
        showProgress(true);

        compositeDisposable.add(Observable.fromCallable(() -> {
            return verifyPin();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVerifyResponse, this::showVerifyError));
    }

    @Override
    protected void init() {
        super.init();
        activityMetroPointVerifyPinBinding = ActivityMetroPointVerifyPinBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointVerifyPinBinding.getRoot());

        activityMetroPointVerifyPinBinding.pvvPin.setOnPasswordEnteredListener(() -> onPinEntered());

        activityMetroPointVerifyPinBinding.ivBack.setOnClickListener(view -> onBackClicked(view));

        activityMetroPointVerifyPinBinding.tvForgotMima.setOnClickListener(view -> onForgotPinClicked(view));

        // The extra defaults to false, and MetroPointUserInputPointActivity sets no extras, so
        // that caller's PIN screen keeps the layout's own colours.
        if (getIntent().getBooleanExtra("setWhiteBackground", false)) {
            activityMetroPointVerifyPinBinding.getRoot().setBackgroundColor(Color.WHITE);
            activityMetroPointVerifyPinBinding.tvForgotMima.setTextColor(Color.parseColor("#3e88b7"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    // untuk menjalankan keyboard virtual secara manual
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // Runs each time the window gains focus, including after a result dialog closes, so
            // focus and the soft keyboard are requested again 200 ms later.
            new Handler().postDelayed(() -> {
                showKeyboard();
            }, 200);
        }
    }
}

/*
 * Runs a two-stage PIN change: the PIN view first reports the current PIN, which is checked with
 * the server, and then reports a new PIN typed twice, which is sent to be stored. Each network
 * call is built on an RxJava io thread, and its result comes back on the main thread. There the
 * progress overlay is hidden and the view switches between the change form, the success panel and
 * error dialogs. The current PIN is kept in a field between the two calls because the set request
 * must carry both the old and the new PIN. After a successful change, the form resets itself three
 * seconds later so the flow can start again.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentChangePinBinding;
import tw.com.callanex.isf.fragment.BaseAndroidxFragment;
import tw.com.callanex.isf.member.metropoint.entity.SetPinReq;
import tw.com.callanex.isf.member.metropoint.entity.VerifyPinReq;
import tw.com.callanex.isf.member.metropoint.entity.VerifyPinRes;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointChangePinFragment extends BaseAndroidxFragment {
    private static final String TAG = "MetroPointChangePinFragment";

    private FragmentChangePinBinding fragmentChangePinBinding;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set only in onVerifyPinResult, once the server accepts the typed PIN; setPin copies it into
     * the request as the old PIN.
     */
    private String oldPin = "";

    /**
     * Called from onCreateView after the binding is inflated, because every callback reads views
     * through the binding.
     */
    protected void setupListeners() {
        fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.setOnPinSetupStateListener(new PinChangeView.OnPinSetupStateListener() {
            @Override
            public void onOriginPinCheck(String pin) {
                showProgress(true);
                verifyUserInputPin(pin);
            }
            @Override
            public void onFirstPinEntered() {
                // Hides a mismatch warning left over from an earlier attempt, now that the first
                // new entry is done.
                fragmentChangePinBinding.layoutMetroPointChangePin.tvMimaNotSame.setVisibility(View.INVISIBLE);
                fragmentChangePinBinding.layoutMetroPointChangePin.tvPrompt.setText(R.string.please_retype_new_pin);
            }
            @Override
            public void onPinMismatch() {
                fragmentChangePinBinding.layoutMetroPointChangePin.tvMimaNotSame.setVisibility(View.VISIBLE);
                fragmentChangePinBinding.layoutMetroPointChangePin.tvPrompt.setText(R.string.setup_pin_6_digit_retype);
                // Clears both new-PIN entries so the pair is typed again from the start.
                fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.resetAllForMismatchCase();
            }
            @Override
            public void onPinSetupComplete(final String pin) {
                setPinAsync(pin);
            }
        });

        fragmentChangePinBinding.layoutMetroPointChangePin.tvForgotMima.setOnClickListener(this::openForgotPin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflated without the container and returned as the root, so the binding holds every view
        // used by the later callbacks.
        fragmentChangePinBinding = FragmentChangePinBinding.inflate(getLayoutInflater());

        setupListeners();

        return fragmentChangePinBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Posting defers focus and the keyboard request until after the current layout pass, once
        // the PIN view is attached.
        fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.post(this::showKeyboard);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private void openForgotPin(View v) {
        IntentUtil.goAppInnerPage(getActivity(), MetroPointForgetPinActivity.class);
    }

    private void showKeyboard() {
        fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setPinAsync(final String pin) {
        showProgress(true);
        // fromCallable runs setPin on an io thread; its Boolean or thrown exception is then
        // delivered to the main thread.
        disposables.add(Observable.fromCallable(() -> setPin(pin))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onSetPinResult, this::onSetPinError));
    }

    /**
     * Runs off the main thread and combines the stored member credentials with the new PIN and the
     * previously verified old PIN.
     */
    private Boolean setPin(String pin) throws Exception {
        SetPinReq reqBody = new SetPinReq();
        reqBody.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        reqBody.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        reqBody.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        reqBody.setPin(pin);
        reqBody.setOldPin(oldPin);

        return PinPointAPIUtils.setPin(getActivity(), reqBody);
    }

    private void restartChangePin() {
        resetChangePinView();
    }

    private void onSetPinResult(final Boolean result) {
        showProgress(false);
        if (result) {
            fragmentChangePinBinding.layoutMetroPointChangePin.getRoot().setVisibility(View.GONE);
            fragmentChangePinBinding.layoutMetroPointSuccess.getRoot().setVisibility(View.VISIBLE);
            fragmentChangePinBinding.layoutMetroPointSuccess.tvSuccess.setText(R.string.change_pin_complete);

            // After 3000 ms, the success panel gives way to a fresh form that asks for the old PIN
            // again.
            new Handler(Looper.getMainLooper()).postDelayed(this::restartChangePin, 3000);
        } else {
            // On failure, both panels are hidden, so only the result dialog is visible.
            fragmentChangePinBinding.layoutMetroPointChangePin.getRoot().setVisibility(View.GONE);
            fragmentChangePinBinding.layoutMetroPointSuccess.getRoot().setVisibility(View.GONE);

            DialogUtils.onShowResultDialog(getActivity(),
                    getString(R.string.error_try_later),
                    "",
                    false);
        }
    }

    private void onSetPinError(final Throwable throwable) {
        showProgress(false);
        // The progress overlay is hidden, the form is reset and an error dialog is shown.
        resetChangePinView();
        DialogUtils.onShowResultDialog(getActivity(),
                getString(R.string.error_try_later),
                "",
                false);
        Log.e(TAG, "setPin error: " + Log.getStackTraceString(throwable));
    }

    /**
     * The parameter shadows the field; the field takes this value only after the server confirms
     * it.
     */
    private void verifyUserInputPin(final String oldPin) {
        showProgress(true);
        disposables.add(Observable.fromCallable(() -> verifyPin(oldPin))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(response -> onVerifyPinResult(oldPin, response), this::onVerifyPinError));
    }

    /**
     * Returns the raw Retrofit Response rather than a parsed body, so the caller can check the
     * HTTP code and read the error body.
     */
    private Response verifyPin(final String pin) throws Exception {
        VerifyPinReq reqBody = new VerifyPinReq();
        reqBody.setMemberID(TrtcUtil.getMemberUUID(getActivity()));
        reqBody.setPhoneNumber(TrtcUtil.getMemberPhonenumber(getActivity()));
        reqBody.setPassword(TrtcUtil.getMemberPassword(getActivity()));
        reqBody.setPin(pin);

        return PinPointAPIUtils.verifyPin(getActivity(), reqBody);
    }

    private void onVerifyPinResult(final String oldPin, final Response response) throws IOException {
        showProgress(false);
        VerifyPinRes verifyPinRes = (VerifyPinRes) response.body();
        // Success needs all three conditions: HTTP 200, a non-null body, and a response code of
        // "0000" in any letter case.
        if (response.code() == 200 && verifyPinRes != null &&
                verifyPinRes.getResponseCode().equalsIgnoreCase("0000")) {
            this.oldPin = oldPin;
            // Marking the PIN as verified and clearing the digits lets the same view collect the
            // new PIN next.
            fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.setOriginPinVerified(true);
            fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.resetPinChangeView();
            fragmentChangePinBinding.layoutMetroPointChangePin.tvPrompt.setText(getString(R.string.please_enter_new_pin));
        } else {
            fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.setOriginPinVerified(false);
            fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.resetAll();
            fragmentChangePinBinding.layoutMetroPointChangePin.tvPrompt.setText(getString(R.string.please_enter_old_6_digit));

            if (response.errorBody() != null) {
                // string() consumes the error stream, which can be read only once, and may throw
                // the IOException this method declares.
                String errorBody = response.errorBody().string();
                try {
                    Gson gson = new Gson();
                    // If the server sends an empty error body, Gson returns null, so
                    // getResponseMessage throws and the catch shows the generic message instead.
                    VerifyPinRes errorRes = gson.fromJson(errorBody, VerifyPinRes.class);
                    DialogUtils.onShowResultDialog(getActivity(),
                            errorRes.getResponseMessage(),
                            "",
                            false);
                } catch (Exception e) {
                    DialogUtils.onShowResultDialog(getActivity(),
                            getString(R.string.verify_fail_try_later),
                            "",
                            false);
                }
            } else {
                DialogUtils.onShowResultDialog(getActivity(),
                        getString(R.string.verify_fail_try_later),
                        "",
                        false);
            }
        }
    }

    private void onVerifyPinError(final Throwable throwable) {
        showProgress(false);

        // Unlike the other result dialogs in this class, this one passes true as its last
        // argument.
        DialogUtils.onShowResultDialog(getActivity(),
                getString(R.string.error_try_later),
                "",
                true);

        Log.e(TAG, "verifyUserInputPin error: " + Log.getStackTraceString(throwable));
    }

    private void showProgress(boolean visible) {
        // One overlay is shared by both requests; GONE removes it from layout rather than just
        // hiding it.
        fragmentChangePinBinding.layoutProgress.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the view to its opening state: empty entries, the old-PIN prompt, no warning and no
     * success panel. The oldPin field is not cleared here; the next successful verification
     * overwrites it.
     */
    private void resetChangePinView() {
        fragmentChangePinBinding.layoutMetroPointChangePin.pcvPin.resetAll();
        fragmentChangePinBinding.layoutMetroPointChangePin.tvPrompt.setText(R.string.please_enter_old_6_digit);

        fragmentChangePinBinding.layoutMetroPointChangePin.tvMimaNotSame.setVisibility(View.INVISIBLE);
        fragmentChangePinBinding.layoutMetroPointSuccess.getRoot().setVisibility(View.GONE);
        fragmentChangePinBinding.layoutMetroPointChangePin.getRoot().setVisibility(View.VISIBLE);
    }
}

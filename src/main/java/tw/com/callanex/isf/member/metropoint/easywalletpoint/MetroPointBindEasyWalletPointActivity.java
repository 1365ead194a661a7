/*
 * Screen that shows the member's stored phone number as read-only and, when the user taps next,
 * asks the backend for a login link and opens it in the browser. init builds the view binding,
 * wires the listeners, fills the phone field, and forces the next button on. Every other method
 * reaches views through that binding, so init must run first. The text watcher calls
 * updateNextButton, which enables the button only when the field holds exactly 10 characters.
 * onNextClicked validates the number, runs requestLoginLink on an IO thread, then either opens the
 * link and finishes, or shows a toast and stays open.
 */
package tw.com.callanex.isf.member.metropoint.easywalletpoint;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointBindEasywalletPointBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.EasyWalletPointGetLoginLinkReq;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointBindEasyWalletPointActivity extends BaseAppCompatActivity {

    private final static String LOG_TAG = MetroPointBindEasyWalletPointActivity.class
            .getSimpleName();

    /**
     * Assigned in init; null until then, so any view access before init would throw.
     */
    private ActivityMetroPointBindEasywalletPointBinding activityMetroPointBindEasywalletPointBinding;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
     * nothing.
     */
    public class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(LOG_TAG, "afterTextChanged: " + s.toString());

            // 更新下一步按鈕狀態
            updateNextButton();
        }
    }

    /**
     * Blocking network call that must run off the main thread. It sends the stored member ID,
     * phone and password, not the text in etPhone. Any exception propagates to the caller.
     */
    private String requestLoginLink() throws Exception {
        EasyWalletPointGetLoginLinkReq req = new EasyWalletPointGetLoginLinkReq();

        req.setMemberID(TrtcUtil.getMemberUUID(MetroPointBindEasyWalletPointActivity.this));
        req.setPhoneNumber(TrtcUtil.getMemberPhonenumber(MetroPointBindEasyWalletPointActivity.this));
        req.setPassword(TrtcUtil.getMemberPassword(MetroPointBindEasyWalletPointActivity.this));

        return PinPointAPIUtils.easyWalletPointGetLoginLink(MetroPointBindEasyWalletPointActivity.this, req);
    }

    /**
     * Finishing after launching the browser means pressing back from the browser does not return
     * to this screen.
     */
    private void openLoginLink(String url) {
        IntentUtil.goToBrowserLink(MetroPointBindEasyWalletPointActivity.this, url);

        // 關閉 Activity
        finish();
    }

    /**
     * The activity stays open after the toast, so the user can tap next again to retry.
     */
    private void onLoginLinkError (Throwable e) {
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));

        Log.e(LOG_TAG, "easyWalletPointGetLoginLink error: " +
                Log.getStackTraceString(e));
    }

    private void onNextClicked(View view) {
        // The field was filled from the same stored phone number that requestLoginLink sends, so
        // this checks the value that will actually be used.
        String phoneNumber = activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.etPhone.getText().toString();

        // An invalid number shows a dialog and returns before any network request starts.
        if (!StringUtils.isPhoneNumberValid(phoneNumber)) {
            DialogUtils.onShowResultDialog(this, getString(R.string.phone_number_incorrect), "", false);
            return;
        }

        // If requestLoginLink throws or returns null, RxJava's fromCallable signals onError, so
        // both cases end in onLoginLinkError.
        disposables.add(Observable.fromCallable(() -> {
                    return requestLoginLink();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String data) -> {
                    openLoginLink(data);
                }, (Throwable e) -> {
                    onLoginLinkError(e);
                }));
    }

    /**
     * One shared instance, registered on etPhone in init.
     */
    private PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();

    /**
     * Checks only the character count, not the content. For example, "0912345678" has length 10
     * and enables the button; a 9-character value disables it.
     */
    private void updateNextButton() {
        int phoneTextLength = activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.etPhone.getText().length();
        if (phoneTextLength == 10) {
            TextViewUtils.setTextGradient2024(activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep
                    , this);
            activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.setEnabled(true);
            activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.setBackgroundResource(R.drawable.bg_gradient_stroke);
        } else {
            // Clearing the paint shader removes any gradient that was applied to the button text.
            activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.getPaint().setShader(null);
            activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.setEnabled(false);
            activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.setBackgroundResource(R.drawable.bg_disabled_1);
        }
    }

    @Override
    protected void init() {
        super.init();

        // inflate
        activityMetroPointBindEasywalletPointBinding = ActivityMetroPointBindEasywalletPointBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointBindEasywalletPointBinding.getRoot());

        // set title
        activityMetroPointBindEasywalletPointBinding.titlebar.tvTitle.setText(getString(R.string.bind_easywallet_point));

        // step 1 - phone text watcher
        activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.etPhone.addTextChangedListener(phoneTextWatcher);

        // back button OnClickListener
        activityMetroPointBindEasywalletPointBinding.titlebar.ivBack.setOnClickListener((view) -> onBackClicked(view));

        // 進來就填上電話，且不可編輯
        activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.etPhone.setText(TrtcUtil.getMemberPhonenumber(this));
        // A null key listener stops keyboard editing, and the gray text marks the field as
        // read-only.
        activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.etPhone.setKeyListener(null);
        activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.etPhone.setTextColor(Color.GRAY);

        // 設定漸層前景色
        TextViewUtils.setTextGradient2024(activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep
                , this);
        // This runs after the watcher's update, so the button ends up enabled whatever the stored
        // number's length; onNextClicked's validation is the real guard.
        activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.setEnabled(true);
        activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.setBackgroundResource(R.drawable.bg_gradient_stroke);

        // 下一步
        activityMetroPointBindEasywalletPointBinding.layoutMetroPointBindEasywalletPointStep1.tvNextStep.setOnClickListener((view) -> onNextClicked(view));
    }

    /**
     * Only delegates to the superclass; no view setup happens here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();

        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
    }
}

/*
 * Shows the member terms in a WebView inside a scroll view, plus an accept button that completes
 * registration when the launching intent asks for it. The button gets its click listener only once
 * the user has scrolled to the end. Accepting sends the registration data carried in the intent
 * extras on an IO thread. Success stores the phone number and password locally and moves to SMS
 * verification; failure shows the server's message.
 */
package tw.com.callanex.isf.member;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityShowMemberAgreement2024Binding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.entity.RegistMebReq;
import tw.com.callanex.isf.member.entity.RegistMebRes;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class ShowMemberAgreementActivity2024 extends BaseAppCompatActivity implements ScrollViewListener {

    //region 變數
    private static final String TAG = ShowMemberAgreementActivity2024.class.getSimpleName();
    private ActivityShowMemberAgreement2024Binding activityShowMemberAgreement2024Binding;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    //endregion

    //region 事件處理
    private void onBackClicked(View view) {
        finish();
    }

    private void onAcceptClicked(View view) {
        submitRegistration();
    }
    //endregion

    //region UI 狀態管理
    private void enableAcceptButton() {
        // Called from doFinally, so the button comes back after every registration attempt,
        // whether it succeeded or failed.
        activityShowMemberAgreement2024Binding.accept.setImageResource(R.drawable.icon_agree_member_term_enable);
        activityShowMemberAgreement2024Binding.accept.setEnabled(true);
    }

    private void handleRegisterResponse(Bundle bundle, RegistMebRes registMebRes) {
        String chinese_message = registMebRes.getMsg();
        if (registMebRes.isStatus()) {
            // The credentials saved locally come from the intent extras, not from the response; a
            // missing key stores an empty string.
            TrtcUtil.setMemberPassword(this, bundle.getString("mima", ""));
            TrtcUtil.setMemberPhonenumber(this, bundle.getString("phone", ""));
            IntentUtil.goAppInnerPage(this, VerifySMSMemberActivity2024.class);
        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), chinese_message, false);
        }
    }
    //endregion

    //region 業務邏輯
    /**
     * 提交會員註冊
     */
    private void submitRegistration() {
        // Disabling the button first keeps a second tap from sending a duplicate registration
        // while the request is running.
        activityShowMemberAgreement2024Binding.accept.setEnabled(false);
        activityShowMemberAgreement2024Binding.accept.setImageResource(R.drawable.icon_agree_member_term_disable);

        // All form values arrive as extras from the previous screen; each read falls back to an
        // empty string when its key is missing.
        final Bundle bundle = getIntent().getExtras();
        compositeDisposable.add(Observable.fromCallable(() -> {
            RegistMebReq registMebReq = new RegistMebReq();
            registMebReq.setPHONENUMBER(bundle.getString("phone", ""));
            registMebReq.setPASSWORD(bundle.getString("mima", ""));
            registMebReq.setBIRTHDAY(bundle.getString("birthday", ""));
            registMebReq.setSEX(bundle.getString("gender", ""));
            registMebReq.setEmail(bundle.getString("email", ""));
            registMebReq.setName(bundle.getString("name", ""));
            registMebReq.setReferrerCode(bundle.getString("invitefriends", ""));

            // Runs synchronously on the IO thread; a thrown exception is only logged by the error
            // callback.
            return MobileAppMetroServiceAPIUtils.registMeb(registMebReq);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(this::enableAcceptButton)
        .subscribe(
            registMebRes -> handleRegisterResponse(bundle, registMebRes),
            throwable -> Log.e(TAG, "registMem error: " + Log.getStackTraceString(throwable))
        ));
    }
    //endregion

    //region 生命周期
    @Override
    protected void init() {
        super.init();

        activityShowMemberAgreement2024Binding = ActivityShowMemberAgreement2024Binding.inflate(getLayoutInflater());

        activityShowMemberAgreement2024Binding.titlebar.tvTitle.setText(R.string.terms_of_service);
        activityShowMemberAgreement2024Binding.titlebar.ivBack.setOnClickListener(this::onBackClicked);
        setContentView(activityShowMemberAgreement2024Binding.getRoot());

        // Registering this activity as the scroll listener is what eventually attaches the accept
        // click handler.
        activityShowMemberAgreement2024Binding.svExt.setScrollListener(this);

        // 以 WebView 顯示條款內容
        WebSettings webSettings = activityShowMemberAgreement2024Binding.message.getSettings();
        webSettings.setDefaultFontSize(15);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.supportZoom();
        // Appends the current Unix time in seconds as a query parameter, so the requested address
        // changes from one second to the next.
        long timestamp = System.currentTimeMillis() / 1000;
        activityShowMemberAgreement2024Binding.message.loadUrl("https://terms.example/appweb/memberterms.html?t=" + timestamp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // init runs after super.onCreate, so the binding exists before onResume reads it.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Visibility is reapplied on every resume; without extras, the button keeps the visibility
        // set by the layout.
        if (getIntent().getExtras() != null) {
            final boolean isShowAccept = getIntent().getExtras().getBoolean("isShowAccept", false);
            if (isShowAccept) {
                activityShowMemberAgreement2024Binding.accept.setVisibility(View.VISIBLE);
            } else {
                activityShowMemberAgreement2024Binding.accept.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // We take the last son in the scrollview
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // The bottom of the last child marks the end of the scrollable content.
        int scrollDiff = view.getBottom();
        // Example: with a content bottom of 2000, a view height of 800 and scrollY 1200, the
        // distance is 0, so the end has been reached; at scrollY 1100 the distance is 100 and
        // nothing changes.
        int distance = scrollDiff - (scrollView.getHeight() + scrollView.getScrollY());
        if (distance <= 0) {
            activityShowMemberAgreement2024Binding.accept.setEnabled(true);
            activityShowMemberAgreement2024Binding.accept.setImageResource(R.drawable.icon_agree_member_term_enable);
            // Once set, the listener stays; scrolling back up does not disable the button again.
            activityShowMemberAgreement2024Binding.accept.setOnClickListener(this::onAcceptClicked);
        }
    }
    //endregion
}

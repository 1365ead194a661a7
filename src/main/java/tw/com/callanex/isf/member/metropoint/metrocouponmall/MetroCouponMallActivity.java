/*
 * Shows the coupon mall in a WebView after a one-time consent step, and signs the member in by
 * posting a login form outside the WebView. init checks a stored consent flag. If it is unset, the
 * permission page is shown and onAgreeClick stores the flag before continuing. On both paths the
 * WebView is configured, and a blocking member-ID lookup runs on an I/O thread with its result
 * handled on the main thread. A successful lookup feeds loadEdenredLogin, which posts a signed
 * form with OkHttp and hands the redirect target or the returned HTML to the WebView. Back presses
 * walk the WebView history before closing.
 */
package tw.com.callanex.isf.member.metropoint.metrocouponmall;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Instant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroCouponMallBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.GetMemberIDForThirdPartyReq;
import tw.com.callanex.isf.member.metropoint.entity.GetMemberIDForThirdPartyRes;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointThirdPartyId;
import tw.com.callanex.isf.util.AESUtil;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroCouponMallActivity extends BaseAppCompatActivity {

    private static final String TAG = "MetroCouponMallActivity";
    private ActivityMetroCouponMallBinding activityMetroCouponMallBinding;
    /**
     * One client instance, attached to wvEdenred both on the direct path in init and on the
     * consent path in onAgreeClick; it only logs page loads and leaves navigation to the default
     * handling.
     */
    private CustomWebViewClient customWebViewClient = new CustomWebViewClient();

    /**
     * Click on the left Back
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Builds the lookup request from the member UUID, phone number and password stored on the
     * device, with the third-party ID taken from the EDENERED enum and sent as its decimal string.
     * The call blocks, so init runs it inside Observable.fromCallable on Schedulers.io; calling it
     * on the main thread would freeze the UI.
     */
    private Response fetchThirdPartyMemberId() throws  Exception {
        // Third-party request data
        GetMemberIDForThirdPartyReq request = new GetMemberIDForThirdPartyReq();
        request.setMemberID(TrtcUtil.getMemberUUID(this));
        request.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        request.setPassword(TrtcUtil.getMemberPassword(this));
        request.setThirdPartyID(String.valueOf(MetroPointThirdPartyId.EDENERED.getId()));
        Response response = PinPointAPIUtils.getMemberIDForThirdParty(MetroCouponMallActivity.this, request);
        return response;
    }

    /**
     * Runs on the main thread. Login goes ahead only when the HTTP status is 200, the body exists
     * and its response code equals "0000" ignoring case. Any other outcome shows an error dialog
     * built from the response, and the WebView stays empty.
     */
    private void handleMemberIdResponse(Response response) {
        if (response.code() ==  HttpURLConnection.HTTP_OK
                && response.body() != null
                && (((GetMemberIDForThirdPartyRes) response.body()).getResponseCode().equalsIgnoreCase("0000"))) {
            loadEdenredLogin(((GetMemberIDForThirdPartyRes) response.body()).getMemberIDForThirdParty());

        } else {
            DialogUtils.onShowErrorResultDialog(MetroCouponMallActivity.this, response, "", true);
        }
    }

    /**
     * Reached when the lookup throws, for example on a network error inside
     * fetchThirdPartyMemberId; the stack trace is logged and a generic try-later dialog is shown
     * instead of the exception text.
     */
    private void handleMemberIdError(Throwable e) {
        Log.e(TAG, "getMemberIDForThirdParty error: " + Log.getStackTraceString(e));
        DialogUtils.onShowResultDialog(MetroCouponMallActivity.this, getString(R.string.error_try_later) , "", true);
    }

    /**
     * Builds the same request as fetchThirdPartyMemberId, for the consent path started by
     * onAgreeClick, so a change to the request fields has to be made in both places.
     */
    private Response fetchThirdPartyMemberIdOnAgree() throws  Exception {
        // request data
        GetMemberIDForThirdPartyReq request = new GetMemberIDForThirdPartyReq();
        request.setMemberID(TrtcUtil.getMemberUUID(this));
        request.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
        request.setPassword(TrtcUtil.getMemberPassword(this));
        request.setThirdPartyID(String.valueOf(MetroPointThirdPartyId.EDENERED.getId()));
        Response response = PinPointAPIUtils.getMemberIDForThirdParty(MetroCouponMallActivity.this, request);
        return  response;
    }

    /**
     * Applies the same three checks as handleMemberIdResponse to the lookup started after consent.
     */
    private void handleAgreeMemberIdResponse(Response response) {
        if (response.code() ==  HttpURLConnection.HTTP_OK
                && response.body() != null
                && (((GetMemberIDForThirdPartyRes) response.body()).getResponseCode().equalsIgnoreCase("0000"))) {
            loadEdenredLogin(((GetMemberIDForThirdPartyRes) response.body()).getMemberIDForThirdParty());

        } else {
            DialogUtils.onShowErrorResultDialog(MetroCouponMallActivity.this, response, "", true);
        }
    }

    /**
     * Error side of the consent-path lookup; it logs and shows the same try-later dialog as
     * handleMemberIdError.
     */
    private void handleAgreeMemberIdError(Throwable e) {
        Log.e(TAG, "getMemberIDForThirdParty error: " + Log.getStackTraceString(e));
        DialogUtils.onShowResultDialog(MetroCouponMallActivity.this, getString(R.string.error_try_later) , "", true);
    }

    /**
     * Agree button on the permission page
     */
    private void onAgreeClick(View view) {
        // The flag is stored first, so the next init skips the permission page and goes straight
        // to the lookup.
        SPUtils.MetroCouponMallSetting.setPermissionPageRead(this, true);
        activityMetroCouponMallBinding.clPermissionPage.setVisibility(View.GONE);
        activityMetroCouponMallBinding.wvEdenred.setVisibility(View.VISIBLE);
        // This setup mirrors the direct path in init and has to be complete before
        // loadEdenredLogin calls loadUrl or loadDataWithBaseURL. Third-party cookies are accepted
        // on wvEdenred so that the cookies copied in for the redirect target are sent.
        activityMetroCouponMallBinding.wvEdenred.getSettings().setJavaScriptEnabled(true);
        activityMetroCouponMallBinding.wvEdenred.getSettings().setDomStorageEnabled(true);
        activityMetroCouponMallBinding.wvEdenred.setWebViewClient(customWebViewClient);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(activityMetroCouponMallBinding.wvEdenred, true);
        Observable.fromCallable(() -> {
                    return fetchThirdPartyMemberIdOnAgree(); // blocking call
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleAgreeMemberIdResponse,
                        this::handleAgreeMemberIdError
                );
    }

    /**
     * Signs the member in at the mall by posting a form outside the WebView. txn is the current
     * time in whole epoch seconds as a decimal string, and security is AESUtil.cipherForEdenred
     * over the third-party ID, the phone number and that txn, so each post carries a fresh value.
     * Redirects are not followed, which lets the 302 Location and its Set-Cookie headers be read
     * here and passed on to the WebView.
     */
    private void loadEdenredLogin(String memberIDForThirdParty) {
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false) // redirects are handled manually
                .build();
        String txn = String.valueOf(Instant.now().getEpochSecond());
        String phoneNumber = TrtcUtil.getMemberPhonenumber(this);
        String security = AESUtil.cipherForEdenred(memberIDForThirdParty, phoneNumber, txn);
        FormBody formBody = new FormBody.Builder()
                .add("UUID", memberIDForThirdParty)
                .add("PHONE", phoneNumber)
                .add("tag", "")  // empty value
                .add("token", "")  // empty value
                .add("txn", txn)
                .add("security", security)
                .build();
        Request request = new Request.Builder()
                .url("https://coupon-mall.example/login")
                .post(formBody)
                .build();
        // enqueue runs the call on OkHttp's own threads, so both callbacks run off the main thread
        // and every WebView call below is wrapped in runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The failure is only logged: no dialog is shown and the WebView stays blank.
                Log.e(TAG, "onFailure: " + Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                int code = response.code();
                Log.d(TAG, "onResponse code : " + code);

                // A 302 carries the session. Each Set-Cookie value is stored in CookieManager
                // under the redirect URL before loadUrl, so the WebView's request to that URL
                // already sends them.
                if (code == 302) {
                    // Got a 302 Redirect page
                    String redirect = response.header("Location");
                    Log.d(TAG, "onResponse,Redirect URL: " + redirect);
                    response.close();

                    runOnUiThread(() -> {
                        List<String> cookieList = response.headers().values("Set-Cookie");
                        for (String cookie : cookieList) {
                            CookieManager.getInstance().setCookie(redirect, cookie);
                        }
                        activityMetroCouponMallBinding.wvEdenred.loadUrl(redirect);
                    });
                } else {
                    // Immediately page content
                    String html = response.body().string();
                    runOnUiThread(() -> {
                        // Using the login URL as the base lets relative links and resources in the
                        // returned HTML resolve against that host.
                        activityMetroCouponMallBinding.wvEdenred.loadDataWithBaseURL(
                                "https://coupon-mall.example/login",
                                html,
                                "text/html",
                                "UTF-8",
                                null);
                    });
                }
            }
        });
    }

    /**
     * Sets up the screen from the stored consent flag. With the flag set, wvEdenred is configured
     * and the member-ID lookup starts at once. Without it, wvEdenred is hidden, the permission
     * page is loaded into wvPermission, and the agree button waits for onAgreeClick.
     * setContentView runs before the branch, which only changes visibility and loads content.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        Log.d(TAG, "init");
        activityMetroCouponMallBinding = ActivityMetroCouponMallBinding.inflate(getLayoutInflater());
        activityMetroCouponMallBinding.titlebar.tvTitle.setText(getString(R.string.metro_coupon_mall));
        activityMetroCouponMallBinding.titlebar.ivBack.setOnClickListener(this::onBackClick);
        setContentView(activityMetroCouponMallBinding.getRoot());
        boolean isAgree = SPUtils.MetroCouponMallSetting.isPermissionPageRead(this);
        if (isAgree) {

            activityMetroCouponMallBinding.clPermissionPage.setVisibility(View.GONE);
            activityMetroCouponMallBinding.wvEdenred.setVisibility(View.VISIBLE);
            activityMetroCouponMallBinding.wvEdenred.getSettings().setJavaScriptEnabled(true);
            activityMetroCouponMallBinding.wvEdenred.getSettings().setDomStorageEnabled(true);
            activityMetroCouponMallBinding.wvEdenred.setWebViewClient(customWebViewClient);
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(activityMetroCouponMallBinding.wvEdenred, true);
            Observable.fromCallable(() -> {
                        return fetchThirdPartyMemberId(); // blocking call
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::handleMemberIdResponse,
                            this::handleMemberIdError
                    );
        } else {
            activityMetroCouponMallBinding.wvEdenred.setVisibility(View.GONE);
            activityMetroCouponMallBinding.clPermissionPage.setVisibility(View.VISIBLE);
            activityMetroCouponMallBinding.wvPermission.getSettings().setJavaScriptEnabled(true);
            activityMetroCouponMallBinding.wvPermission.getSettings().setDomStorageEnabled(true);
            activityMetroCouponMallBinding.wvPermission.loadUrl("https://events.example/coupon-mall/");
            activityMetroCouponMallBinding.btnAgree.setOnClickListener(this::onAgreeClick);
        }
    }

    /**
     * Goes back one page in wvEdenred while it has history and closes otherwise. On the permission
     * page wvEdenred has loaded nothing, so the first back press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed webView.canGoBack(): " + activityMetroCouponMallBinding.wvEdenred.canGoBack());
        if (activityMetroCouponMallBinding.wvEdenred.canGoBack()) {
            activityMetroCouponMallBinding.wvEdenred.goBack();
        } else {

            finish();
        }
    }

    /**
     * Only defers to the superclass; this class builds its screen in init, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** WebView client that logs page loads
     */
    private class CustomWebViewClient extends WebViewClient {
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

        /**
         * Defers to the default handling, so links keep loading inside the WebView as the
         * framework decides.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

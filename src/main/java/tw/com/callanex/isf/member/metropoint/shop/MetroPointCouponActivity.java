/*
 * Shows a coupon page in a WebView inside a title-bar screen. onCreate calls init, which inflates
 * the binding, wires the back icon, sets the content view and hands the WebView to setupWebView.
 * setupWebView configures the WebView and POSTs an encrypted token for the coupon ID taken from
 * the launching intent. The inner client only logs page loads, and onBackPressed walks the WebView
 * history before closing the screen.
 */
package tw.com.callanex.isf.member.metropoint.shop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointCouponBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointCouponActivity extends BaseAppCompatActivity {
    private static final String TAG = "MetroPointCouponActivity";
    private ActivityMetroPointCouponBinding activityMetroPointCouponBinding;
    /**
     * One client instance is created with the activity and reused by setupWebView; it adds logging
     * only and leaves page handling to the default WebViewClient.
     */
    private CustomWebViewClient customWebViewClient = new CustomWebViewClient();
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

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default result lets the WebView load the link itself rather than
            // passing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    private void setupWebView(WebView sender) {
        sender.setWebViewClient(customWebViewClient);
        sender.getSettings().setJavaScriptEnabled(true);
        sender.getSettings().setDomStorageEnabled(true);
        sender.getSettings().setGeolocationEnabled(true);
        sender.getSettings().setBuiltInZoomControls(true);
        // The page is fetched fresh on every load instead of from the WebView cache.
        sender.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        sender.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        sender.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        sender.getSettings().setDisplayZoomControls(false);
        sender.setHorizontalScrollBarEnabled(false);
        sender.setVerticalScrollBarEnabled(false);
        // The page loads only when the extras hold a non-null CouponID; otherwise a toast is shown
        // and the WebView stays blank.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("CouponID") != null) {
            // The cast throws ClassCastException if the extra was stored as something other than a
            // String.
            String CouponID = (String) getIntent().getExtras().get("CouponID");
            // POST body carries the encrypted coupon status token
            String postData = "couponstatus=" +  TrtcUtil.getAESUuid(this,
                    getString(R.string.IV_Coupon), getString(R.string.METROKEY) + "01");
            // The body becomes "couponstatus=<token>|all".
            postData += "|all" ;
            // The coupon ID is appended to the query string as is, and the body bytes use the
            // platform default charset.
            sender.postUrl(getString(R.string.link_coupon_metro_point) +"?couponid=" + CouponID, postData.getBytes());
        } else {
            ToastUtil.showShortToast(this, getString(R.string.error_try_later));
        }

    }
    /**
     * The unused View parameter lets this serve as an OnClickListener method reference.
     */
    private void onBackClicked(View sender) {
        finish();
    }
    @Override
    protected void init() {
        super.init();
        Log.d(TAG, "init");
        activityMetroPointCouponBinding = ActivityMetroPointCouponBinding.inflate(getLayoutInflater());

        activityMetroPointCouponBinding.titlebar.tvTitle.setText(getString(R.string.coupon));
        activityMetroPointCouponBinding.titlebar.ivBack.setOnClickListener(this::onBackClicked);
        setContentView(activityMetroPointCouponBinding.getRoot());
        // The binding must be inflated before this call and before onBackPressed, since both read
        // its wv.
        setupWebView(activityMetroPointCouponBinding.wv);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed webView.canGoBack(): " + activityMetroPointCouponBinding.wv.canGoBack());
        // Back steps through pages visited in the WebView first, and finishes the activity only
        // when no earlier page remains.
        if(activityMetroPointCouponBinding.wv.canGoBack()) {
            activityMetroPointCouponBinding.wv.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }
}

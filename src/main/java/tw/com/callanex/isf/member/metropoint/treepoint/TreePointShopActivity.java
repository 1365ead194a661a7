/*
 * Shows one web page inside a WebView, under a title bar with a back button. onCreate calls init,
 * which inflates the view binding, sets the title and the back listener, and attaches the root
 * view. configureWebView then installs the client and settings before it loads the fixed page. The
 * binding field is shared by init and onBackPressed, so back handling relies on init having
 * already run. Back navigation steps through the WebView's history and closes the activity only
 * when no history is left.
 */
package tw.com.callanex.isf.member.metropoint.treepoint;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityTreePointShopBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;

public class TreePointShopActivity extends BaseAppCompatActivity {
    private static final String TAG = TreePointShopActivity.class.getSimpleName();
    private ActivityTreePointShopBinding activityTreePointShopBinding;
    /**
     * One client instance is created with the activity and kept for every load. Its callbacks only
     * log page start, page finish and SSL errors, and otherwise defer to WebViewClient's default
     * behaviour.
     */
    private CustomWebViewClient customWebViewClient = new CustomWebViewClient();


    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(getLogTag(), "onPageFinished url: " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(getLogTag(), "onPageStarted url: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Log.d(getLogTag(), "onReceivedSslError error: " + error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Deferring to the default returns false, so the WebView itself loads every link the
            // page navigates to instead of handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Settings are applied before loadUrl so that the first load already uses them. LOAD_NO_CACHE
     * makes each load fetch from the network rather than from the cache.
     */
    private void configureWebView(WebView webView) {
        webView.setWebViewClient(customWebViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setUserAgentString("MetroTaipei");
        // Because built-in zoom is on, pinch zoom still works, but the on-screen zoom buttons are
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl("https://treebuy.com/campaign/metrotaipei?utm_source=External&utm_medium=metrotaipei&utm_campaign=app_icon");
    }

    public String getLogTag() {
        return TAG;
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void init() {
        super.init();
        Log.d(getLogTag(), "init");
        activityTreePointShopBinding = ActivityTreePointShopBinding.inflate(getLayoutInflater());
        activityTreePointShopBinding.titlebar.tvTitle.setText(getString(R.string.tree_point_shop));
        // The title bar's back button always finishes the activity, skipping the WebView history
        // that the system back key walks through.
        activityTreePointShopBinding.titlebar.ivBack.setOnClickListener(v -> onBackClicked(v));
        setContentView(activityTreePointShopBinding.getRoot());
        configureWebView(activityTreePointShopBinding.wv);
    }

    @Override
    public void onBackPressed() {
        Log.d(getLogTag(), "onBackPressed webView.canGoBack(): " + activityTreePointShopBinding.wv.canGoBack());
        // While the WebView has earlier pages, system back returns to the previous page; only at
        // the first page does it close the activity.
        if (activityTreePointShopBinding.wv.canGoBack()) {
            activityTreePointShopBinding.wv.goBack();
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

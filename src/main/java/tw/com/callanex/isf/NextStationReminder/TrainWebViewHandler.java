/*
 * Wraps a WebView supplied by the caller. The constructor applies the settings and installs the
 * page and progress clients straight away, so the handler can load pages as soon as it is built.
 * Page finishes, main-frame errors and progress are passed on through WebViewCallback. Every URL
 * the view moves to is checked for the line, dest and cnm query parameters, and a match is
 * reported through onTrainSelected. Once destroy has run, the handler must not be used again,
 * because the other public methods call the WebView directly.
 */
package tw.com.callanex.isf.NextStationReminder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;


/**
 * WebView 管理類
 *
 */
@SuppressWarnings("all")
public class TrainWebViewHandler {
    private static final String TAG = "TrainWebViewHandler";

    private final Context context;
    private final WebView webView;
    /**
     * May be null. Every use in the inner clients checks it first, so the handler also works
     * without a listener.
     */
    private final WebViewCallback callback;

    // 是否為第一次載入頁面
    private boolean isFirstLoad = true;

    // WebView 回調接口
    public interface WebViewCallback {
        void onPageLoadComplete();
        void onPageLoadError(String error);
        void onProgressChanged(int progress);
        /**
         * Called only when all three query parameters are present in one URL. The values are
         * passed as Uri.getQueryParameter decodes them.
         */
        void onTrainSelected(String line, String dest, String cnm);
    }

    public TrainWebViewHandler(Context context, WebView webView, WebViewCallback callback) {
        this.context = context;
        this.webView = webView;
        this.callback = callback;
        // Runs inside the constructor, so the settings and both clients are in place before the
        // caller's first loadUrl.
        initWebView();
    }

    // 初始化 WebView 設置
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();

        // 基本設置
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // 允許檔案存取
        settings.setAllowFileAccess(true);

        // 啟用縮放功能
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);

        // 設置縮放
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // 啟用緩存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // API 33 起已移除 setAppCacheEnabled，較舊版本以反射啟用 App Cache
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // setAppCacheEnabled is looked up by reflection, so this compiles against SDKs that no
            // longer declare it. Any failure, such as a missing method or an error from invoke, is
            // swallowed, and the other settings still apply.
            try {
                java.lang.reflect.Method setAppCacheEnabledMethod = WebSettings.class.getMethod(
                    "setAppCacheEnabled", boolean.class);
                setAppCacheEnabledMethod.invoke(settings, Boolean.TRUE);
            } catch (Exception e) {
                // 方法不存在時忽略
            }
        }

        // 允許混合內容 (HTTP 和 HTTPS)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 設置 WebViewClient
        webView.setWebViewClient(new TrainWebViewClient());

        // 設置 WebChromeClient
        webView.setWebChromeClient(new TrainWebChromeClient());
    }

    // 清除緩存
    public void clearCache() {
        webView.clearCache(true);
        webView.clearHistory();
    }

    // 銷毀 WebView
    public void destroy() {
        // webView is final and set in the constructor, so this check matters only if the caller
        // passed null. The order is: stop loading, drop history and cache, show a blank page, then
        // destroy the view.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    // 載入 URL
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    // 重新載入
    public void reload() {
        webView.reload();
    }

    // 自定義 WebViewClient
    private class TrainWebViewClient extends WebViewClient {
        /**
         * Reset on every navigation: onPageStarted clears it and a main-frame error sets it. This
         * lets onPageFinished hold back the completion callback for a failed page. For example, a
         * main document that cannot be reached gives onPageLoadError and no onPageLoadComplete.
         */
        private boolean isPageError = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isPageError = false;
            Log.d(TAG, "Page started: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (!isPageError) {
                Log.d(TAG, "Page finished: " + url);

                // 第一次載入完成時解析初始頁面資訊
                if (isFirstLoad) {
                    // isFirstLoad is never set back to true, so only the first successful finish
                    // parses its own URL. Later pages are parsed by shouldOverrideUrlLoading and
                    // doUpdateVisitedHistory.
                    isFirstLoad = false;
                    parseTrainSelection(url);
                }

                // 通知回調
                if (callback != null) {
                    callback.onPageLoadComplete();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // 只有主框架的錯誤才視為頁面錯誤
            isPageError = request.isForMainFrame();
            // Errors on images, scripts and other subresources leave the page unmarked, so a
            // missing asset does not turn the whole page into an error.
            if (isPageError) {
                String errorMessage = error.getDescription().toString();
                Log.e(TAG, "Page error: " + errorMessage);

                if (callback != null) {
                    callback.onPageLoadError(errorMessage);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL 錯誤處理：交由系統預設處理（取消載入）
            Log.e(TAG, "SSL error: " + error);
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is parsed before the WebView follows it. Returning false keeps every
            // navigation inside this WebView, so the same selection may be reported again when
            // doUpdateVisitedHistory sees that URL.
            Log.d(TAG, "Loading URL: " + url);

            // 解析 URL 參數
            parseTrainSelection(url);

            // false 表示讓 WebView 正常處理 URL
            // true 表示我們自己處理
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // 當使用者點擊連結或頁面跳轉時觸發
            if (!isReload) {
                // Reloads are skipped, so refreshing a page does not report its selection a second
                // time.
                parseTrainSelection(url);
            }
        }

        private void parseTrainSelection(String url) {
            // Example: "...?line=R&dest=X&cnm=Y" gives onTrainSelected("R", "X", "Y"), and if any
            // one parameter is missing nothing is reported. On an opaque URI such as "mailto:"
            // getQueryParameter throws UnsupportedOperationException. That exception is caught and
            // logged here, so parsing never interrupts navigation.
            try {
                Uri uri = Uri.parse(url);
                String line = uri.getQueryParameter("line");
                String dest = uri.getQueryParameter("dest");
                String cnm = uri.getQueryParameter("cnm");

                if (line != null && dest != null && cnm != null && callback != null) {
                    callback.onTrainSelected(line, dest, cnm);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error parsing URL: " + url, e);
            }
        }
    }

    // 自定義 WebChromeClient
    private class TrainWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Forwards every progress value (0 to 100) unchanged. The callback may get many
            // updates for one page.
            super.onProgressChanged(view, newProgress);

            if (callback != null) {
                callback.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(TAG, "Page title: " + title);
        }
    }

}

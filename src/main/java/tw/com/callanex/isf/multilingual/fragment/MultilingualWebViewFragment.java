/*
 * Shows a web page with a title and back button, taking "url" and "Title" from the fragment
 * arguments. onCreateView inflates the layout, wires the back button, configures the WebView and
 * loads the url. While resumed, the fragment publishes itself in the static dismissCallback, so a
 * holder of that callback can call execute. execute steps back in WebView history, or removes the
 * fragment when there is none. PageWebViewClient wipes history when the starting url loads and
 * keeps tel: links from loading.
 */
package tw.com.callanex.isf.multilingual.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.multilingual.activity.MultilingualActivity;

public class MultilingualWebViewFragment extends Fragment implements MultilingualActivity.DismissCallback {
    /**
     * Holds only the currently resumed instance: set in onResume and nulled in onPause, so a
     * second resumed fragment replaces the first.
     */
    public static MultilingualActivity.DismissCallback dismissCallback = null;
    private final static String logTag = MultilingualWebViewFragment.class.getSimpleName();
    private WebView webView;
    private ImageButton backButton;
    /**
     * Created once per fragment and attached by configureWebView, so every page load in this
     * WebView passes through it.
     */
    private PageWebViewClient webViewClient = new PageWebViewClient();
    private View rootView;

    public MultilingualWebViewFragment() {
        super(R.layout.multilingual_fragment);
    }

    /**
     * LOAD_NO_CACHE makes each load go to the network, and MIXED_CONTENT_NEVER_ALLOW blocks http
     * resources inside https pages.
     */
    private void configureWebView(WebView webView) {
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true); //支援 JS
        webView.getSettings().setDomStorageEnabled(true); //如果想用localStorage需要要這行
        webView.getSettings().setGeolocationEnabled(true); //如果需要Geolocation API 需要這行
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d(logTag, "onGoBackBTNClick");

            // getActivity must be non-null here, so this only works while attached; commitNow
            // removes the fragment before onClick returns.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(MultilingualWebViewFragment.this);
            fragmentTransaction.commitNow();

        }
    }

    @Override
    public void execute() {
        // With no history left, back closes the fragment, matching the back button's removal.
        if (webView.canGoBack())
            webView.goBack();
        else {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(MultilingualWebViewFragment.this);
            fragmentTransaction.commitNow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments must be non-null and hold "url", or this log line throws before any view
        // exists.
        Log.d(logTag, "onCreateView , url: " + getArguments().getString("url"));
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.multilingual_fragment, container, false);

        backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener());
        // The banner pages carry no "Title" and show an empty header.
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getArguments().getString("Title", ""));

        webView = rootView.findViewById(R.id.webview);
        configureWebView(webView);
        webView.loadUrl(getArguments().getString("url"));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }

    @Override
    public void onPause() {
        // Clearing before super.onPause stops a paused fragment from receiving execute calls.
        dismissCallback = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissCallback = this;
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            // History is wiped only when the page this fragment opened with loads, so back walks
            // back through the pages followed from it before it closes the fragment.
            if (url.equals(getArguments().getString("url"))) view.clearHistory();
            super.onLoadResource(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(logTag, "onPageFinished url: " + url);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(logTag, "onPageStarted url: " + url);

            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the navigation, so tel: links do nothing; every other url
            // returns false and loads inside this WebView.
            if (url.startsWith("tel:")) { return true; }
            return false;
        }
    }
}

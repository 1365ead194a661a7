/*
 * Shows a post's page from its contentUrl in a full-screen WebView with JavaScript enabled. The
 * PostItem comes from the required "postItem" intent extra. The plain WebViewClient keeps link
 * navigation inside this view, and the WebChromeClient handles browser UI callbacks such as
 * dialogs and progress.
 */
package tw.com.callanex.isf.PushMessage;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.PushMessage.model.PostItem;

public class PostWebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.wv_post);

        PostItem postItem = (PostItem) getIntent().getExtras().get("postItem");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(postItem.contentUrl);
    }
}

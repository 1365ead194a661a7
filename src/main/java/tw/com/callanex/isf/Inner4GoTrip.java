/*
 * The GoTrip page (旅遊趣) as a screen of its own: a web view of the WEBURL it is handed, with the
 * member's encrypted AESString appended when there is one; a CouponID instead opens that coupon's
 * page on the same site. Back walks the page's history before closing.
 */
package tw.com.callanex.isf;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.callanex.is.android05.R;

public class Inner4GoTrip extends AppCompatActivity {
    private static final String COUPON_URL = "https://ws.transit.example/travelfunV2/Coupon.aspx?CouponID=";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gotrip);
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        String couponID = getIntent().getStringExtra("CouponID");
        String url = getIntent().getStringExtra("WEBURL");
        String aesString = getIntent().getStringExtra("AESString");
        if (couponID != null) {
            url = COUPON_URL + couponID;
        } else if (url != null && aesString != null) {
            url = url + aesString;
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

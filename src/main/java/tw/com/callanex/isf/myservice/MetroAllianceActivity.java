/*
 * The metro alliance (友好聯盟): the web page of the partner metros and their offers. Back walks
 * the page's history before closing.
 */
package tw.com.callanex.isf.myservice;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import tw.com.callanex.is.android05.databinding.ActivityMetroAllianceBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;

public class MetroAllianceActivity extends BaseAppCompatActivity {
    /**
     * This fixed page is loaded each time the activity is created.
     */
    private static final String ALLIANCE_URL = "https://ws.transit.example/appweb/alliance.html";
    private ActivityMetroAllianceBinding activityMetroAllianceBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityMetroAllianceBinding = ActivityMetroAllianceBinding.inflate(getLayoutInflater());
        setContentView(activityMetroAllianceBinding.getRoot());
        activityMetroAllianceBinding.titlebar.tvTitle.setText("友好聯盟");
        // The title bar's back icon finishes at once, unlike the system back key, which first
        // steps back through the page's history.
        activityMetroAllianceBinding.titlebar.ivBack.setOnClickListener(this::onBackClick);
        // JavaScript and DOM storage are switched on for the page's scripts.
        activityMetroAllianceBinding.wv.getSettings().setJavaScriptEnabled(true);
        activityMetroAllianceBinding.wv.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        activityMetroAllianceBinding.wv.setWebViewClient(new WebViewClient());
        activityMetroAllianceBinding.wv.loadUrl(ALLIANCE_URL);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only when the WebView has no earlier page does the activity fall through to the default
        // back handling, which finishes it.
        if (activityMetroAllianceBinding.wv.canGoBack()) {
            activityMetroAllianceBinding.wv.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

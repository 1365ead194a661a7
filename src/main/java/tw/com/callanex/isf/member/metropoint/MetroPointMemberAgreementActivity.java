/*
 * Shows the metro point terms of service in a WebView below a title bar whose back arrow closes
 * the screen. onCreate calls init, which inflates the layout, sets the title and back action, and
 * registers this activity for scroll callbacks. It then sets up the WebView and loads the terms
 * page with a timestamp in the query string.
 */
package tw.com.callanex.isf.member.metropoint;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointMemberAgreement2024Binding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.ScrollViewExt;
import tw.com.callanex.isf.member.ScrollViewListener;

public class MetroPointMemberAgreementActivity extends BaseAppCompatActivity implements ScrollViewListener {

    private static final String logTag = "MetroPointMemberAgreementActivity";
    private ActivityMetroPointMemberAgreement2024Binding activityMetroPointMemberAgreement2024Binding;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void init() {
        super.init();
        activityMetroPointMemberAgreement2024Binding = ActivityMetroPointMemberAgreement2024Binding.inflate(getLayoutInflater());
        activityMetroPointMemberAgreement2024Binding.titlebar.tvTitle.setText(R.string.terms_of_service_of_metro_point);
        activityMetroPointMemberAgreement2024Binding.titlebar.ivBack.setOnClickListener(this::onBackClicked);
        setContentView(activityMetroPointMemberAgreement2024Binding.getRoot());
        // Scroll callbacks arrive in onScrollChanged, which ignores them.
        activityMetroPointMemberAgreement2024Binding.svExt.setScrollListener(this);
        // 設定 WebView 屬性
        WebSettings webSettings = activityMetroPointMemberAgreement2024Binding.wvContent.getSettings();
        // Base text size is 15. Pinch zoom uses the built-in gestures, and the on-screen zoom
        // buttons stay hidden.
        webSettings.setDefaultFontSize(15);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.supportZoom();

        // Whole seconds since the epoch, so 5500 ms gives 5. Sent as the t parameter, this makes
        // each opening in a different second request a distinct URL.
        long timestamp = System.currentTimeMillis() / 1000;
        activityMetroPointMemberAgreement2024Binding.wvContent.loadUrl("https://terms.example/AppWeb/MemberPointsTerms.html?t=" + timestamp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        init();
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldX, int oldY) {

    }

}

/*
 * Shows a result page: it reads the title and URL from the launching intent's extras, puts the
 * title in the title bar, and loads the URL into a WebView with JavaScript and pinch zoom on and
 * zoom buttons hidden; the back arrow closes the activity.
 */
package tw.com.callanex.isf.member.metropoint;

import android.os.Bundle;
import android.view.View;

import tw.com.callanex.is.android05.databinding.ScanQrcodeGetpointFinishBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;

public class ScanQrcodeGetPointFinish extends BaseAppCompatActivity {

    private ScanQrcodeGetpointFinishBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupViews() {
        binding = ScanQrcodeGetpointFinishBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Expects extras such as those ScanQrcodeGetPoint sends on a successful join: Title and
        // URL.
        Bundle bundle = getIntent().getExtras();
        String URL = bundle.getString("URL");
        bundle.getString("from");
        String Title = bundle.getString("Title");
        binding.titlebar.ivBack.setOnClickListener(this::onBackClick);
        binding.titlebar.tvTitle.setText(Title);

        binding.ivBarcodeWebView.getSettings().setBuiltInZoomControls(true);
        binding.ivBarcodeWebView.getSettings().setDisplayZoomControls(false);
        binding.ivBarcodeWebView.getSettings().setSupportZoom(true);
        binding.ivBarcodeWebView.getSettings().setJavaScriptEnabled(true);
        binding.ivBarcodeWebView.loadUrl(URL);
    }

    /**
     * Finishing returns to whatever activity lies below on the back stack.
     */
    private void onBackClick(View view) {
        finish();
    }

}

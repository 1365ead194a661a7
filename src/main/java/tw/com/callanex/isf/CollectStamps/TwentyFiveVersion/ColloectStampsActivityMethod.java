/*
 * The 2025 stamp activity's rules (活動辦法): its web page; the back view returns to
 * CollectStampsMain with the fromSubView action.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.callanex.is.android05.databinding.ActivityActivityMethodViewBinding;
import tw.com.callanex.isf.util.IntentUtil;

public class ColloectStampsActivityMethod extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding stays local, as nothing after onCreate needs it.
        ActivityActivityMethodViewBinding binding = ActivityActivityMethodViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBackIcon.setOnClickListener(view -> {
            IntentUtil.goAppInnerPageWithAction(this, CollectStampsMain.class, "fromSubView");
            finish();
        });
        // JavaScript is turned on before the page loads, so the rules page can run its scripts.
        binding.wvGoMission.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigations inside this WebView instead of handing them
        // to an outside browser.
        binding.wvGoMission.setWebViewClient(new WebViewClient());
        binding.wvGoMission.loadUrl("https://ws.rail.example/stamps/regulation2025.aspx");
    }
}

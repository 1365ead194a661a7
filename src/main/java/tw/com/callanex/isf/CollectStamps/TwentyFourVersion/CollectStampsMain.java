/*
 * The 2024 stamp activity's hub: special stamp, stamp book, ranking, book download, and the
 * activity's mission, prize-list and rules pages. The collect token that the stamp service's calls
 * carry is kept in the collect_perf preferences, shared with the 2025 activity. Back after a sub
 * page (action fromSubView) goes to the home screen.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import tw.com.callanex.is.android05.databinding.ActivityCollectStampsMainBinding;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.util.IntentUtil;

public class CollectStampsMain extends AppCompatActivity {

    /**
     * The bridge the stamp web pages call back through; it belongs to the screen that shows them.
     */
    public static class WebAppInterface {
    }

    public static String getCollectStampToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("collect_perf", MODE_PRIVATE);
        return prefs.getString("collect_token", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectStampsMainBinding binding = ActivityCollectStampsMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.bt1.setOnClickListener(view -> openPage(view, Stamps30thView.class));
        binding.bt2.setOnClickListener(view -> openPage(view, StampsBookView.class));
        binding.bt3.setOnClickListener(view -> openPage(view, MyRankings.class));
        binding.bt4.setOnClickListener(view -> openPage(view, StampsDowloadView.class));
        binding.bt5.setOnClickListener(view -> openLink(view, "https://ws.rail.example/stamps/mission.aspx"));
        binding.bt6.setOnClickListener(view -> openLink(view, "https://ws.rail.example/stamps/prizelist.aspx"));
        binding.btInfo.setOnClickListener(view -> openLink(view, "https://ws.rail.example/stamps/regulation.aspx"));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if ("fromSubView".equals(getIntent().getAction())) {
                    IntentUtil.goAppMainPage(CollectStampsMain.this, Main_2024Activity.class, "ToHome");
                }
                finish();
            }
        });
    }

    private void openPage(View view, Class<?> page) {
        if (AppUtils.isNetworkAvailable(this)) {
            IntentUtil.goAppInnerPage(this, page);
        } else {
            Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();
        }
    }

    private void openLink(View view, String url) {
        if (AppUtils.isNetworkAvailable(this)) {
            IntentUtil.goToBrowserLink(this, url);
        } else {
            Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();
        }
    }
}

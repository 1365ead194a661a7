/*
 * The member's subscriptions: a web page of the subscription service, opened for the member whose
 * encrypted id it is handed (the same id the home screen's unread count is asked with). Back walks
 * the page's history before closing.
 */
package tw.com.callanex.isf.subscribe;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivitySubscribeBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.TrtcUtil;

public class SubscribeActivity extends BaseAppCompatActivity {
    private static final String SUBSCRIBE_URL = "https://appservice.transit.example/Subscribe/?MemberID=";
    private ActivitySubscribeBinding activitySubscribeBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitySubscribeBinding = ActivitySubscribeBinding.inflate(getLayoutInflater());
        setContentView(activitySubscribeBinding.getRoot());
        activitySubscribeBinding.titlebar.tvTitle.setText("我的訂閱");
        activitySubscribeBinding.titlebar.ivBack.setOnClickListener(this::onBackClick);
        activitySubscribeBinding.wv.getSettings().setJavaScriptEnabled(true);
        activitySubscribeBinding.wv.getSettings().setDomStorageEnabled(true);
        activitySubscribeBinding.wv.setWebViewClient(new WebViewClient());
        String IV = MyFavoriteState.getContext().getString(R.string.IV_Subscribe);
        String key = MyFavoriteState.getContext().getString(R.string.METROKEY) + "17";
        activitySubscribeBinding.wv.loadUrl(SUBSCRIBE_URL + TrtcUtil.getAESUuid(this, IV, key));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (activitySubscribeBinding.wv.canGoBack()) {
            activitySubscribeBinding.wv.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

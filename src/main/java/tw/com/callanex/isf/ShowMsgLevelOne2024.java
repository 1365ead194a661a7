/*
 * Opens a full-screen web page: sets the status bar and a back-only title bar, sends an "elo"
 * usage log, then loads the address held in the link_LevelOne string resource into the WebView.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class ShowMsgLevelOne2024 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_msg_level_one_2024);

		WebView web = (WebView) findViewById(R.id.webview_msg);
		// 設置狀態列背景顏色
		TrtcUtil_k.companionInstance.setStatusBarBG(ShowMsgLevelOne2024.this);

		TrtcUtil_k.companionInstance.setBar_normal(this, "", false, "back", false);

		SingleHttpClient.sendLog(getApplicationContext(), "elo");

		web.loadUrl(getResources().getString(R.string.link_LevelOne));

	}
}

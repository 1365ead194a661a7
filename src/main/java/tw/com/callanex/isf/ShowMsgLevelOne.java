/*
 * Loads the page named by a string resource into a WebView, under a toolbar with a back action and
 * an empty title.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;

public class ShowMsgLevelOne extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_msg_level_one);

        WebView webView = (WebView) findViewById(R.id.webview_msg);

        MetroUi.Companion.setupStatusBar(this);
        MetroUi.Companion.setupToolbar(this,"",false, "back", false);

        LogSender.sendLog(getApplicationContext(), "elo"); // 進入重大事件一級

        String webLink = getResources().getString(R.string.link_LevelOne);
        // The URL comes from resources, so the page can change without code edits.
        webView.loadUrl(webLink);

    } // end of onCreate

} // end of ShowMsgLevelOne

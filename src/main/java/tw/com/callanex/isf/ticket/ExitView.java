/*
 * Shows one station's exit information page in an embedded web view and lets the user switch exit
 * notifications for that station on or off. onCreate reads the station code and name from the
 * launching intent, sets up the header and station icons, and sets the switch icon from the shared
 * application state. It then loads the page for that station code. Taps on the switch go through
 * toggleExitNotification, which writes the per-station flag back to the same state. Back presses
 * step through the web view's history before leaving the activity.
 */
package tw.com.callanex.isf.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.UrlUtils;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

public class ExitView extends Activity {

	WebView webView;

	/**
	 * Set in onCreate from the application context; it holds the global beacon push flag and the
	 * per-station exit flags.
	 */
	MyFavoriteState favoristate;

	private ImageView notifSwitch;

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
				webView.goBack();
		 } else {
		super.onBackPressed();
		 }
	}

	/**
	 * Changes the stored flag only when beacon push is on globally. Otherwise it just shows a
	 * toast and leaves the flag and the icon as they are.
	 */
	private void toggleExitNotification(String stationCode, View view) {
		if (favoristate.isBeaconPushEnabled()) {
			if (favoristate.isExitNotificationEnabled(stationCode)) {
					// enabled -> disable
					favoristate.setExitNotificationEnabled(stationCode, false);
					notifSwitch.setImageResource(R.drawable.exit_off);
					Toast.makeText(getApplicationContext(), "關閉本站出口推播", Toast.LENGTH_SHORT).show();
			} else {
					// disabled -> enable
					favoristate.setExitNotificationEnabled(stationCode, true);
					Toast.makeText(getApplicationContext(), "開啟本站出口推播", Toast.LENGTH_SHORT).show();
					notifSwitch.setImageResource(R.drawable.exit_on);
			}
		} else {
			Toast.makeText(getApplicationContext(), "請於設定頁開啟Beacon推播", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitnotificationview);

		Bundle bundle = this.getIntent().getExtras();
		// The cast works only if the app's Application class is MyFavoriteState; otherwise it
		// throws ClassCastException.
		favoristate = (MyFavoriteState) ExitView.this.getApplicationContext();

		// Falls back to "051" when the extras have no "Stationid"; the extras bundle must be
		// non-null, or this call throws.
		String stationCode = bundle.getString("Stationid", "051");

		String stationName = bundle.getString("StationName");

		LogSender.sendLog(this, "43," + stationCode);

		TextView tv1 = (TextView) this.findViewById(R.id.tv1);
		ImageView stationicon0 = (ImageView) this.findViewById(R.id.stationicon1);
		ImageView stationicon1 = (ImageView) this.findViewById(R.id.stationicon2);
		ImageView button0 = (ImageView) this.findViewById(R.id.imageButton1);
		ImageView button1 = (ImageView) this.findViewById(R.id.imageButton2);

		MetroUi.Companion.setupStatusBar(this);

		MetroUi.Companion.setupHeader(this, button0, button1, stationName, tv1, null, null, null, false);

		AppUtils2.setStationIcons(stationCode, stationicon0, stationicon1, this);

		notifSwitch = (ImageView) this.findViewById(R.id.notifswitch);
		notifSwitch.setVisibility(View.VISIBLE);
		boolean exitNotificationEnabled = favoristate.isExitNotificationEnabled(stationCode);
		// The switch shows on only when both the global and per-station flags are set, the same
		// condition that toggleExitNotification checks before flipping.
		boolean notificationEnabled = favoristate.isBeaconPushEnabled() && exitNotificationEnabled;
		if (notificationEnabled) {
			notifSwitch.setImageResource(R.drawable.exit_on);
		} else {
			notifSwitch.setImageResource(R.drawable.exit_off);
		}
		notifSwitch.setOnClickListener(v -> toggleExitNotification(stationCode, v));

		webView = (WebView) findViewById(R.id.webview);

		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Grants geolocation to every origin without a prompt; the false argument means
				// the grant is not remembered.
				callback.invoke(origin, true, false);
			};
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// trusted pages stay in the web view, everything else is handed off
				if (UrlUtils.isTrustedHost(url) && UrlUtils.hasNoEmbeddedUrl(url)) {
					view.loadUrl(url);
				} else {
					Navigator.openBrowserLink(ExitView.this, url);
				}

				// Returning true means the web view never loads a URL by default; each navigation
				// goes through one of the two branches above.
				return true;
			}
		});

		// The station code is appended to the path as is, without escaping.
		webView.loadUrl("https://web.transit.example/exitwebpage/" + stationCode + "/app");

	}
}

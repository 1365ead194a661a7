/*
 * Shows a web page in a full-screen WebView under a custom red top bar that has a fixed title, a
 * station icon and a home button. onCreate wires the bar's buttons and the WebView's two clients
 * before loading the page. Back presses step through the WebView's history and leave the screen
 * only when there is none. Each resume reports an "iCook" screen view to the analytics tracker,
 * which the application object supplies. The nested listener and client classes each keep the
 * activity they were built with, to finish it, start other screens or show dialogs.
 */
package tw.com.callanex.isf.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.NewMainActivity;

public class ICookView extends Activity {
	private ImageView stationIcon, firstButton, secondButton;
	WebView webView;
	/**
	 * Static, so it is shared by every instance and reassigned by each onCreate.
	 */
	static MyFavoriteState appState;
	boolean goingBack = false;
	com.google.android.gms.analytics.Tracker analyticsTracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gondolaview);
		final TextView stationnametextview= (TextView) findViewById(R.id.tv1);
		// The cast succeeds only when the app's Application class is MyFavoriteState; any other
		// class throws ClassCastException here.
		appState = ((MyFavoriteState)getApplicationContext());
		analyticsTracker = appState.getTracker();
		RelativeLayout topLayout=(RelativeLayout)findViewById(R.id.gallery_relative_layouttop);
		topLayout.setBackgroundColor(Color.argb(255, 240, 99, 84));
		stationnametextview.setText("料理食捷");
        firstButton =(ImageView)findViewById(R.id.imageButton1);
        // Only the first button is hidden, so the home button is the bar's one visible action.
        firstButton.setVisibility(ImageView.INVISIBLE);
        secondButton =(ImageView)findViewById(R.id.imageButton2);

        stationIcon =(ImageView)findViewById(R.id.stationicon2);

        stationIcon.setImageResource(R.drawable.icookbarimg);
        stationIcon.setVisibility(ImageView.VISIBLE);
        firstButton.setOnClickListener(new FirstButtonClickListener(this));
		secondButton.setOnClickListener(new SecondButtonClickListener(this));
        webView = (WebView) findViewById(R.id.webview);
		// Geolocation being enabled does not grant it outright: each request still goes through
		// ICookChromeClient's dialog.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setWebChromeClient(new ICookChromeClient(this));
		// Every request carries this fixed mobile browser user agent instead of the WebView's
		// default one.
		webView.getSettings().setUserAgentString(
				"Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
		webView.setWebViewClient(new ICookWebViewClient(this));
		// Both clients are set before this load, so the first page's links and location requests
		// already go through them.
		webView.loadUrl("https://web.transit.example/app/icook.html");

	}
	@Override
    public void onBackPressed() {
		// The WebView's history is used up first: with two pages visited, the first press returns
		// to the earlier page and only a later press closes the activity.
		if (webView.canGoBack()) {
			goingBack = true;
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onResume() {
        super.onResume();
		// Sent on every resume rather than once in onCreate, so coming back from another screen
		// counts as a new view.
		analyticsTracker.setScreenName("iCook");
		analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

    
    

	/** The back button (hidden): leaves the screen. */
	static class FirstButtonClickListener implements View.OnClickListener {
		private final ICookView activity;

		FirstButtonClickListener(ICookView activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Finishing reveals whatever activity sits below this one in the task.
			activity.finish();
		}
	}

	/** The home button: back to the main screen, closing the screens above it. */
	static class SecondButtonClickListener implements View.OnClickListener {
		private final ICookView activity;

		SecondButtonClickListener(ICookView activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, NewMainActivity.class);
			// With CLEAR_TOP, a NewMainActivity already in the task is brought forward and the
			// activities above it are closed, rather than a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/** Asks the user before letting the page use the location, which the WebView's settings enable. */
	static class ICookChromeClient extends WebChromeClient {
		private final ICookView activity;

		ICookChromeClient(ICookView activity) {
			this.activity = activity;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			new AlertDialog.Builder(activity)
					.setMessage(origin)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The last argument false means the choice is not remembered, so the
							// page is asked about again on its next request.
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Dismissing the dialog with Back or by tapping outside is treated as
							// a refusal, so the page's request is answered on this path too.
							callback.invoke(origin, false, false);
						}
					})
					.show();
		}
	}

	/** Keeps the links the page opens inside this WebView. */
	static class ICookWebViewClient extends WebViewClient {
		private final ICookView activity;

		ICookWebViewClient(ICookView activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true tells the WebView the host has handled the
			// link, so it opens in this same view.
			view.loadUrl(url);
			return true;
		}
	}
}

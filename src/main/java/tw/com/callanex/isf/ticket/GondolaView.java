/*
 * Shows a fixed web page in a WebView with JavaScript on and keeps all navigation inside it. The
 * header's left button walks back through the page history and leaves the screen when no history
 * is left; the right button walks forward. onResume sends an analytics screen view each time the
 * screen returns.
 */
package tw.com.callanex.isf.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

public class GondolaView extends Activity {
	static MyFavoriteState app;
	private ImageView leftButton;
	private ImageView rightButton;
	com.google.android.gms.analytics.Tracker tracker;
	WebView webView;
	/**
	 * Made when the activity object is constructed, before onCreate attaches it to the WebView.
	 */
	WebViewClient webViewClient = new GondolaWebViewClient(GondolaView.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gondolaview);
		TextView headerText = ((TextView) findViewById(R.id.tv1));
		app = (MyFavoriteState) getApplicationContext();
		tracker = app.getTracker();		
		headerText.setText("貓空纜車");
		
		leftButton = ((ImageView) findViewById(R.id.imageButton1));
		rightButton = ((ImageView) findViewById(R.id.imageButton2));
    	leftButton.setOnClickListener(new GondolaLeftClickListener(GondolaView.this));
    	rightButton.setOnClickListener(new GondolaRightClickListener(GondolaView.this));
    	
    	webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled before loading, so the page's script-driven parts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl("https://m.metro.taipei/gondola");
	}

	@Override 
	protected void onResume() {
		super.onResume();
		tracker.setScreenName("Gondola");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}	

	/** Keeps the links the page opens inside this WebView. */
	static class GondolaWebViewClient extends WebViewClient {
		private final GondolaView activity;

		GondolaWebViewClient(GondolaView activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps it in this WebView instead of handing
			// it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	/** The back button: the previous page, or leaves the screen when there is none. */
	static class GondolaLeftClickListener implements View.OnClickListener {
		private final GondolaView activity;

		GondolaLeftClickListener(GondolaView activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// History comes first: back leaves the screen only once the WebView cannot go back.
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
			} else {
				activity.finish();
			}
		}
	}

	/** The forward button: the next page, when there is one. */
	static class GondolaRightClickListener implements View.OnClickListener {
		private final GondolaView activity;

		GondolaRightClickListener(GondolaView activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// With no forward history, the tap does nothing.
			if (activity.webView.canGoForward()) {
				activity.webView.goForward();
			}
		}
	}
}

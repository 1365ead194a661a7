package tw.com.callanex.isf.ticket;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

public class ICookView extends Activity {
	private ImageView stationIcon, firstButton, secondButton;
	WebView webView;
	static MyFavoriteState appState;
	boolean goingBack = false;
	com.google.android.gms.analytics.Tracker analyticsTracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gondolaview);
		final TextView stationnametextview= (TextView) findViewById(R.id.tv1);
		appState = ((MyFavoriteState)getApplicationContext());
		analyticsTracker = appState.getTracker();
		RelativeLayout topLayout=(RelativeLayout)findViewById(R.id.gallery_relative_layouttop);
		topLayout.setBackgroundColor(Color.argb(255, 240, 99, 84));
		stationnametextview.setText("料理食捷");
        firstButton =(ImageView)findViewById(R.id.imageButton1);
        firstButton.setVisibility(ImageView.INVISIBLE);
        secondButton =(ImageView)findViewById(R.id.imageButton2);

        stationIcon =(ImageView)findViewById(R.id.stationicon2);

        stationIcon.setImageResource(R.drawable.icookbarimg);
        stationIcon.setVisibility(ImageView.VISIBLE);
        firstButton.setOnClickListener(new FirstButtonClickListener(this));
		secondButton.setOnClickListener(new SecondButtonClickListener(this));
        webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setWebChromeClient(new ICookChromeClient(this));
		webView.getSettings().setUserAgentString(
				"Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
		webView.setWebViewClient(new ICookWebViewClient(this));
		webView.loadUrl("http://web.transit.example/app/icook.html");

	}
	@Override
    public void onBackPressed() {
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
		analyticsTracker.setScreenName("iCook");
		analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

    
    
}

/*
 * Shows a web page inside the app under a title, with both the page address and the title taken
 * from the intent extras, after reporting the id through LogSender. Links followed on the page
 * load into the same WebView, which has JavaScript turned on. The back button walks that WebView's
 * history before it closes the screen, so both nested classes work on the activity's single
 * webView field.
 */
package tw.com.callanex.isf;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;
import app.util.LogSender;

public class R79_TicketActivity extends AppCompatActivity
{
    private WebView  webView;
    ImageView        backButton;
    private ImageView   secondButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r79_ticket);
        Intent intent;
        intent = getIntent();

        // All three values are read from getExtras(), so the screen expects to be started with a
        // bundle that holds the MEMBER_TITLE, MEMBER_URL and id keys.
        String title = intent.getExtras().getString("MEMBER_TITLE");
        String URL = intent.getExtras().getString("MEMBER_URL");
        String id = intent.getExtras().getString("id");
        // The logged text is "owv," followed by the id, so an id of "12" is sent as "owv,12".
        LogSender.sendLog(getApplicationContext(), "owv," + id);
        TextView webViewTitle = (TextView) findViewById(R.id.tv1);
        webViewTitle.setText(title);
        webView = (WebView) findViewById(R.id.wv);
        webView.loadUrl(URL);
        webView.setWebViewClient(new TicketWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        backButton = (ImageView) findViewById(R.id.imageButton1);
        secondButton = (ImageView)findViewById(R.id.imageButton2);
        // GONE also frees the space the second button would take in the layout, which INVISIBLE
        // would keep.
        secondButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new TicketBackClickListener(this));
    }

    /** Keeps the links the ticket page opens inside this WebView. */
    static class TicketWebViewClient extends WebViewClient {
        private final R79_TicketActivity activity;

        TicketWebViewClient(R79_TicketActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true tells the WebView that this load is handled,
            // so each followed link is added to this view's history, and canGoBack in the back
            // listener can then step through it.
            view.loadUrl(url);
            return true;
        }
    }

    /** The back button: the previous page, or leaves the screen when there is none. */
    static class TicketBackClickListener implements View.OnClickListener {
        private final R79_TicketActivity activity;

        TicketBackClickListener(R79_TicketActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                activity.finish();
            }
        }
    }
}

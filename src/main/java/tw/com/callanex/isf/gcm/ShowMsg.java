/*
 * Shows one pushed operations message as sent by GcmIntentService, with the body from the "msg"
 * extra and the heading from "title" or, when none is given, a fixed heading. The launching intent
 * must carry "msg", since its text is read without a null check. The home button returns to the
 * main screen, closing the screens above it. onResume sends a screen view each time the screen
 * comes to front.
 */
package tw.com.callanex.isf.gcm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.NewMainActivity;
import tw.com.callanex.isf.util.PageTracker;

public class ShowMsg extends Activity {
    static MyFavoriteState app;
    private TextView titleView;
    private TextView messageView;
    private ImageView leftButton;
    Tracker tracker;
    ImageView homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcm_msg);
        titleView = (TextView) findViewById(R.id.tv1);
        titleView.setText("重要訊息");
        app = (MyFavoriteState) getApplicationContext();
        tracker = app.getTracker();
        // Colour in ARGB order: opaque, red 255, green 189, blue 36; set once and kept when the
        // title text changes below.
        titleView.setTextColor(Color.argb(255, 255, 189, 36));
        leftButton = (ImageView) findViewById(R.id.imageButton1);
        homeButton = (ImageView) findViewById(R.id.imageButton2);
        messageView = (TextView) findViewById(R.id.textView1);
        Bundle extras = getIntent().getExtras();
        CharSequence msg = extras.getCharSequence("msg");
        messageView.setText(msg.toString());
        if(extras.getCharSequence("title")!=null){
            CharSequence title = extras.getCharSequence("title");
            titleView.setText(title.toString());
        }else{
            titleView.setText("重要訊息");

        }

        homeButton.setOnClickListener(new ShowMsgHomeListener(this));
        PageTracker.trackPage("05");
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Sent on every return to the screen, unlike the page tag, which is sent once in onCreate.
        tracker.setScreenName("SHOWMSG");
        tracker.send(new ScreenViewBuilder().build());
    }

    /** The home button: back to the main screen, closing the screens above it. */
    static class ShowMsgHomeListener implements View.OnClickListener {
        private final ShowMsg activity;

        ShowMsgHomeListener(ShowMsg activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, NewMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

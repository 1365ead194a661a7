/*
 * Shows a text message under a toolbar with a back action. The title and message come from the
 * launching intent's extras, with fixed Chinese defaults when they are absent.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;

public class ShowMsg extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String status_Title = null;
        String status_Content;

        setContentView(R.layout.showmsg);

        //get input titles and content
        Bundle bundle = this.getIntent().getExtras();

        if(bundle.getCharSequence("title")!=null){
            status_Title = bundle.getCharSequence("title").toString();
        }

        // The two-argument getCharSequence returns the default network notice only when "msg" is
        // missing or null.
        status_Content = bundle.getCharSequence("msg", "目前沒有可用的網路，請於連結網路後重新開啟本程式。").toString();

        // Falls back to the default title when the extra is missing or null.
        if(status_Title == null){
            status_Title = "重要訊息";
        }

        MetroUi.Companion.setupStatusBar(this);
        MetroUi.Companion.setupToolbar(this,status_Title,false, "back", false);

        TextView tv_Content = findViewById(R.id.tv_Content);
        tv_Content.setText(status_Content);

        LogSender.sendLog(getApplicationContext(), "05");// 進入重要訊息頁面
    } // end of onCreate

}

/*
 * Shows the member terms page in a WebView and, when the screen is opened with registration
 * details, lets the user accept the terms to submit the registration. The accept button is hidden
 * when no birthday extra arrives, and scrolling the outer scroll view to its bottom enables it.
 * Pressing it builds a request from the extras and the application id and starts a WebServiceTask.
 * On the main thread, handler reads the reply: an OK status saves the phone number and password
 * and opens VerifySMSMemberInfo, and any other reply shows the server's DESC text in an error
 * dialog.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

import tw.com.callanex.isf.member.ScrollViewListener;
import app.service.WebServiceTask;

public class ShowMemberAgreement extends Activity implements ScrollViewListener {
    /**
     * Registration values are copied from the launching intent's extras, while imei comes from the
     * application object instead.
     */
    private String sex, imei, phonenumber, password, birthday;
    WebView webView;
    private Button submit;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_msg);
        MetroUi.Companion.setupStatusBar(this);
        MetroUi.Companion.setupToolbar(this, "會員服務條款", false, "back", false);

        webView = (WebView) findViewById(R.id.message);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(15);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.supportZoom();

        webView.loadUrl("https://terms.example/web/memberterms.html");

        submit = (Button) findViewById(R.id.accept);

        Bundle bundle = this.getIntent().getExtras();

        // The birthday extra decides the mode: when it is present, phonenumber and password must
        // also be present, since toString is called on them directly.
        if (bundle != null&& bundle.getCharSequence("birthday")!=null) {
            birthday = bundle.getCharSequence("birthday").toString();
            sex = bundle.getString("sex");
            phonenumber = bundle.getCharSequence("phonenumber").toString();
            password = bundle.getCharSequence("password").toString();

        } else {
            // Without registration data the page is read-only, and hiding the button keeps submit
            // from splitting a null birthday.
            submit.setVisibility(View.GONE);
        }

        ((ScrollViewExt) findViewById(R.id.sv_ext)).setScrollListener(this);

        MyFavoriteState myFavoriteStateApp = (MyFavoriteState)getApplication();
        imei = myFavoriteStateApp.getIdInfo();
        // A missing id is sent as an empty string rather than null.
        if(imei == null) imei = "";

        submit.setOnClickListener(this::submit);

        // The handler is created in onCreate, so it handles messages on the main thread. The
        // button is restored for every message before the reply code is checked, so the user can
        // retry after a failed request.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                submit.setText("我已閱讀並同意服務條款");
                submit.setEnabled(true);

                if (msg.what == 4) {
                    String data = msg.getData().getString("output");
                    HashMap<String, String> result;

                    result = AppUtils2.parseResponse(data);

                    if (result.get("STATUS") != null && result.get("STATUS").equals("OK")) {
                        // VerifySMSMemberInfo later reads a phone number and password through
                        // AppUtils2 to send and resend the SMS code.
                        AppUtils2.savePassword(ShowMemberAgreement.this, password);
                        AppUtils2.savePhone(ShowMemberAgreement.this, phonenumber);
                        Navigator.startActivityByClass(ShowMemberAgreement.this, VerifySMSMemberInfo.class);
                    } else {
                        String desc = result.get("DESC");
                        SweetAlertDialog dialog = new SweetAlertDialog(ShowMemberAgreement.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("操作失敗");
                        dialog.setContentText(desc);
                        dialog.setConfirmText("確定");
                        dialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                        dialog.show();

                        AppUtils2.styleDialog(dialog, 2, 4);
                    }
                }

                super.handleMessage(msg);
            }
        };

        LogSender.sendLog(getApplicationContext(),"M3");
    }

    /**
     * Enables accept once the last child's bottom is within the visible area. Example: a child
     * bottom of 2000, a view height of 800 and a scrollY of 1200 give 0, so the button turns on.
     * Nothing here disables it again.
     */
    @Override
    public void onScrollChanged(ScrollViewExt view, int x, int y,
                                int oldx, int oldy) {
        // 畫面捲到最下端時，可允許會員點選表單權重
        int contentHeight = (view.getChildAt(view.getChildCount() - 1).getBottom() - (view.getHeight() + view
                .getScrollY()));
        if (contentHeight <= 0) {
            submit.setEnabled(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {
            intent.getExtras().getString("noteId");
            String AA = intent.getExtras().getString("value");

        }
    }

    private void submit(View v) {
        // Birthday is split on '-' or '/' and read as year, month, day. For example, "1990/05/12"
        // gives 1990, 05 and 12. Fewer than three parts throws inside the try, is logged, the button
        // is restored, and no request is sent.
        String[] arrOfStr = birthday.split("-|/");

        try {
            // Disabling the button blocks repeat submissions until handler receives the reply and
            // re-enables it.
            submit.setText("確認資料中請稍候");
            submit.setEnabled(false);

            HashMap<String, String> prop = new HashMap<>();
            prop.put("phonenumber", phonenumber);
            prop.put("sex", sex);
            prop.put("year", arrOfStr[0]);
            prop.put("month", arrOfStr[1]);
            prop.put("date", arrOfStr[2]);
            prop.put("imei", imei);
            prop.put("password", this.password);

            // The 4 matches the msg.what branch in handler that parses the registration reply.
            WebServiceTask mewt = new WebServiceTask(this, handler, 4, prop);
            mewt.start();
        } catch (Exception e) {
            Log.w("XML ERROR!!", e.toString());
            submit.setText("我已閱讀並同意服務條款");
            submit.setEnabled(true);
        }
    }

}

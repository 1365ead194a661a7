/*
 * Contact-us screen. onCreate inflates the layout, sets up a back toolbar and binds three buttons
 * to private handlers that open a web chat page, an opinion form or a login prompt, and a
 * lost-and-found page. The opinion path depends on login state read from AppUtils2. A logged-out
 * user gets a warning whose confirm button opens member sign-up through
 * CustomerServiceAddMemberListener. The public onClick builds mail and dial intents.
 */
package tw.com.callanex.isf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.passengeropinion.PassengerOpinion;

public class CustomerService extends AppCompatActivity {
    private Button btnPhone;
    private Button btnMail;
    private Button btnSweetLostProperty;
    private void openWebChat(View v) {
        Navigator.openUrl(
            this.getApplicationContext(),
            "https://chat.transit.example/wise/webchat/twilio/public/webCall.jsp");
    }

    private void openOpinionForm(View v) {
        if (AppUtils2.isLoggedIn(this)) { //已登入
            Navigator.startActivityByClass(this, PassengerOpinion.class);
        } else {
            //未登入
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("意見反映");
            dialog.setContentText("如需填寫旅客意見，請先登入會員\\加入會員。");
            dialog.setConfirmText("確定");
            // Not cancelable, so the only way out is the confirm button, which leads to sign-up.
            dialog.setCancelable(false);
            dialog.setConfirmClickListener(new CustomerServiceAddMemberListener(this, dialog));
            dialog.show();
        }
    }

    private void openLostPropertyPage(View v) {
        LogSender.sendLog(this, "MP9_6");
        Navigator.openUrl(this, "https://chat.transit.example");

    }

    public void onClick(View v) {
        // Compares by reference against the fields set in onCreate, so it matches only after
        // onCreate has run; any other view does nothing.
        if (v == btnMail) {
            Intent i_mail = new Intent();
            i_mail.setAction(Intent.ACTION_SENDTO);
            // Subject and body go in as mailto query parameters, and ACTION_SENDTO with a mailto
            // URI offers only email apps.
            i_mail.setData(Uri.parse("mailto:service@transit.example?subject=(Android)我想詢問&body=會員帳號:_______"));
            startActivity(i_mail);
        } else if (v == btnPhone) {
            Intent i_phone = new Intent();
            // ACTION_DIAL only fills in the dialer and needs no call permission.
            i_phone.setAction(Intent.ACTION_DIAL);
            i_phone.setData(Uri.parse("tel:"+"02-000-00000"));
            startActivity(i_phone);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);

        MetroUi.companion.setupToolbar(this, "聯絡我們", false, "back", false);

        btnPhone = findViewById(R.id.btnPhone);
        btnMail = findViewById(R.id.btnMail);
        btnSweetLostProperty = findViewById(R.id.btn_sweet_lost_property);

        btnPhone.setOnClickListener(this::openWebChat);
        btnMail.setOnClickListener(this::openOpinionForm);
        btnSweetLostProperty.setOnClickListener(this::openLostPropertyPage);
    }
}

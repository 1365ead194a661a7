/*
 * Registers a transit smart card by reading its tag over NFC. Foreground dispatch is enabled in
 * onResume and disabled in onPause through NfcHelper's static adapter, so tapped tags arrive in
 * onNewIntent, where handleNfcIntent stores the tag ID as a decimal cardId. Submit checks that a
 * tag was read and a name entered, then sends a SmartCard to the web service on an RxJava IO
 * thread and parses the XML RESULT element on the main thread. An OK or WARNING status opens an
 * SMS dialog where the code can be resent or submitted, and a verified OK returns to
 * BindSmartCard. Request failures are logged, sent via LogSender and shown in a dialog.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util.AppUtils2;
import app.util.AppUtils;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.NfcHelper;

import app.service.WebServiceTask;

import org.w3c.dom.Element;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.SmartCard;

public class Regist_SmartCard_NFC extends AppCompatActivity {
    /**
     * This holds the activity itself, set in onCreate, and is later cast back to Activity where an
     * Activity is required.
     */
    Context context;
    AutoCompleteTextView cardTypeView;
    TextInputLayout cardNameLayout;
    NfcHelper nfcHelper;
    TextView nfcStateView;
    TextView physicalIdView;
    TextView alertView;
    Button submitButton;
    Button cancelButton;
    String logTag="Regist_NFC";
    /**
     * This is the decimal form of the last tag ID that parsed, and it is null until a tag is read.
     */
    String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_smart_card_nfc);
        context=this;

        MetroUi.MetroUtils metroUtils = MetroUi.Companion;
        metroUtils.setupStatusBar(this);
        metroUtils.setupToolbar(this, "NFC綁定票卡", false,"back" , false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initViews();
        // onResume rebuilds the helper if this field is null before it touches
        // NfcHelper.nfcAdapter and pendingIntent.
        nfcHelper=new NfcHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // NfcHelper.nfcAdapter is static. Clearing it makes the enable and disable calls in onResume
        // and onPause skip while it stays null.
        if(NfcHelper.nfcAdapter != null)
        {
            NfcHelper.nfcAdapter=null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(logTag,"--------------Intent_NFC-------------");
        // Tags arrive here as new intents because foreground dispatch routes them to this running
        // activity.
        handleNfcIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(NfcHelper.nfcAdapter != null)
        {
            // Android requires foreground dispatch to be disabled in onPause, which matches the
            // enable call in onResume.
            NfcHelper.nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(nfcHelper==null){
            nfcHelper=new NfcHelper(this);
        }
        if(NfcHelper.nfcAdapter != null)
        {
            // Passing null for both filters and tech lists asks Android to send every discovered
            // tag to this activity.
            NfcHelper.nfcAdapter.enableForegroundDispatch(
                    this, NfcHelper.pendingIntent, null, null);
        }
    }

    private void initViews() {
        alertView=findViewById(R.id.tv_Alert);
        Intent intent = getIntent();
        cardTypeView=findViewById(R.id.sp_CardType);
        // The two labels are the choices for card type, and the selected label text is sent as-is
        // in SmartCard.
        String[] cardTypes = new String[]{"悠遊卡 (EasyCard)", "一卡通 (iPASS)"};
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.myspinner, cardTypes);
        cardTypeView.setAdapter(adapter);
        // The card type is preselected from the CardType extra. The false argument stops
        // filtering, so the dropdown does not pop open.
        cardTypeView.setText(intent.getStringExtra("CardType"),false);

        cardNameLayout=findViewById(R.id.et_CardName);
        physicalIdView=findViewById(R.id.tv_Status_PhysicalID);
        nfcStateView=findViewById(R.id.tv_NFCState);

        submitButton =findViewById(R.id.btn_Submit);
        cancelButton =findViewById(R.id.btn_Cancle);
        submitButton.setOnClickListener(this::onSubmitClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);

    }
    private void onSubmitClicked(View v) {
        String alertString="";
        // A tag counts as read only when the state label holds the exact success text that
        // handleNfcIntent sets.
        if (!nfcStateView.getText().equals("感應票卡成功!"))
        {
            // Messages are added to one string, so when both checks fail the user sees two lines.
            alertString=alertString+"尚未感應到票卡資料;\n";
        }

        if(cardNameLayout.getEditText().getText().length()==0)
        {
            alertString=alertString+"票卡名稱不可為空值;";
        }

        if (!alertString.equals("")){
            alertView.setText(alertString);
            return;
        }

        // The SmartCard holds the source "nfc", the card type label, the trimmed card name and the
        // decimal cardId.
        var smartCard=new SmartCard(
                "nfc",
                cardTypeView.getText().toString(),
                cardNameLayout.getEditText().getText().toString().trim(),
                cardId);

        Toast.makeText(context,"資料驗證中，請稍後...",Toast.LENGTH_SHORT).show();

        // fromCallable defers the web call until subscribe. subscribeOn(io) keeps the network and
        // XML work off the main thread, and observeOn(mainThread) lets the handlers touch views.
        var document = Observable.fromCallable(() -> requestRegisterCard(smartCard));
        document.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRegisterResult, this::showRegisterError);

    }
    private void onCancelClicked(View v) {

        // Cancel opens BindSmartCard and finishes this screen so it is not left on the back stack.
        Navigator.startActivityByClass(context,BindSmartCard.class);
        finish();
    }
    private Element requestRegisterCard(SmartCard smartCard)throws Exception{
        // The context is cast to this activity because regCardByNFC takes the activity.
        var responseString= WebServiceTask.regCardByNFC(((Regist_SmartCard_NFC) context),smartCard);
        return AppUtils2.parseXml(responseString);

    }
    /**
     * Reads the STATUS, DESC and CARDSID attributes of the first RESULT element. STATUS is
     * uppercased, so "ok" matches "OK", and the trimmed CARDSID is what the SMS step works on.
     */
    private void handleRegisterResult(Element document)throws Throwable{
        Element resultNode=(Element) document.getElementsByTagName("RESULT").item(0);
        String status=resultNode.getAttribute("STATUS").toUpperCase();
        String desc=resultNode.getAttribute("DESC").toUpperCase();
        String cardsId= (resultNode.getAttribute("CARDSID") == null)?"": resultNode.getAttribute("CARDSID").trim();


        // OK and WARNING both open the SMS dialog once confirmed, ERROR only shows a message, and
        // any other status shows nothing.
        switch (status){
            case "OK":
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("註冊成功")
                        .setContentText(desc)
                        .setConfirmText("確定")
                        .setConfirmClickListener(dialog -> onSuccessConfirmed(cardsId, dialog))
                        .show();
            break;
            case "WARNING":
                var dialog=new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("提醒");
                dialog.setContentText(desc);
                AppUtils2.styleDialog(dialog,4,4);
                dialog.setConfirmClickListener(d -> onWarningConfirmed(cardsId, d));
                dialog.show();
            break;
            case "ERROR":
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("錯誤").setContentText(desc).show();
        }
    }
    /**
     * Any exception from the registration call or from XML parsing comes here, is logged locally
     * and sent through LogSender.
     */
    private void showRegisterError(Throwable throwable) throws Throwable {
        Log.e(logTag, "wsQuerySmartCardList error: " + Log.getStackTraceString(throwable));
        LogSender.sendLog(context.getApplicationContext(), Log.getStackTraceString(throwable));
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("註冊票卡錯誤")
                .setContentText("錯誤代碼8:伺服器忙碌中，請稍後再試!")
                .show();
    }
    /**
     * A warning leads to the same SMS step as success once the user dismisses it.
     */
    private void onWarningConfirmed(String cardsId, SweetAlertDialog dialog) {
        dialog.dismiss();
        showSmsDialog(cardsId);
    }

    private void onSuccessConfirmed(String cardsId, SweetAlertDialog dialog) {
        dialog.dismiss();
        showSmsDialog(cardsId);
    }
    /**
     * The dialog cannot be cancelled by tapping outside it, so only the cancel button or a
     * verified code closes it.
     */
    private void showSmsDialog(String cardsId){
        View v = LayoutInflater.from(context).inflate(R.layout.smartcard_validsms,null);
        TextView warningView = v.findViewById(R.id.tv_alert);
        TextInputLayout smsCodeLayout = v.findViewById(R.id.et_SMS);
        Button cancelButton = v.findViewById(R.id.btn_Cancle);
        Button resendButton = v.findViewById(R.id.btn_Resend);
        Button submitButton = v.findViewById(R.id.btn_Submit);

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(v)
                .setCancelable(false)
                .show();
        cancelButton.setOnClickListener(v1 -> dismissDialog(alertDialog, v1));
        resendButton.setOnClickListener(v1 -> resendValidSms(resendButton, warningView, cardsId, v1));
        submitButton.setOnClickListener(v1 -> submitSmsCode(smsCodeLayout, warningView, cardsId, alertDialog, v1));

    }
    private static void dismissDialog(AlertDialog alertDialog, View v1) {
        alertDialog.dismiss();
    }
    private void resendValidSms(Button resendButton, TextView warningView, String cardsId, View v1) {
        // The button stays disabled while a request is pending. It is enabled again once the
        // request ends or cannot be sent.
        resendButton.setEnabled(false);
        resendButton.setText("發送中，請稍後...");
        warningView.setText("");

        // When the device is offline no request is made, and the button is enabled again at once.
        if (AppUtils.isNetworkAvailable(context)){
            var document = Observable.fromCallable(() -> requestSendSms(cardsId));
            document.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleResendResult(warningView, resendButton, response),
                            throwable -> {
                                resendButton.setEnabled(true);
                                resendButton.setText("重新發送");
                                showResendSmsError(warningView, throwable);
                            }
                    );

        }else {
            Toast.makeText(context,"偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
            resendButton.setEnabled(true);
            resendButton.setText("重新發送");
        }
    }
    private Element requestSendSms(String cardsId) throws Exception {
        // The device phone number is read and passed with cardsId to the SMS resend request.
        String token = AppUtils2.getPhoneNumber((Activity) context);
        String responseString = WebServiceTask.requestResetBSCardServiceSMSCode(cardsId, token);
        return AppUtils2.parseXml(responseString);
    }
    private void handleResendResult(TextView warningView, Button resendButton, Element document) throws Throwable {
        Element resultNode = (Element) document.getElementsByTagName("RESULT").item(0);
        String status = resultNode.getAttribute("STATUS").toUpperCase();
        String desc = resultNode.getAttribute("DESC").trim();

        // OK shows a toast, and any other status shows DESC inline in the dialog. Both paths
        // enable the resend button again.
        if (status.equals("OK")) {
            Toast.makeText(context, "簡訊已發送，請稍後", Toast.LENGTH_SHORT).show();
        } else {
            warningView.setText(desc);
        }
        resendButton.setEnabled(true);
        resendButton.setText("重新發送");
    }
    /**
     * Errors here stay inside the SMS dialog as inline text rather than opening a new dialog.
     */
    private void showResendSmsError(TextView warningView, Throwable throwable) throws Throwable {
        Log.e(logTag, "wsResendValidSMS, error: " + Log.getStackTraceString(throwable));
        LogSender.sendLog(context, Log.getStackTraceString(throwable));
        warningView.setText("伺服器忙碌中，請稍後再試(1)");
    }
    private void submitSmsCode(TextInputLayout smsCodeLayout, TextView warningView, String cardsId, AlertDialog alertDialog, View v1) {
        String alertString="";

        // The only gate before the request is that the input passes MetroUi's isNumeric check.
        if (!MetroUi.Companion.isNumeric(smsCodeLayout.getEditText().getText().toString())) {
            alertString = alertString + "驗證碼為6位數數字";
        }

        if (!alertString.isEmpty()){
            warningView.setText(alertString);
            return;
        }

        if (AppUtils.isNetworkAvailable(context)) {
            var document = Observable.fromCallable(() -> requestSmsValidation(cardsId,smsCodeLayout));
            document.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleSmsValidResult(alertDialog, response),
                            this::showSmsValidError
                    );

        }else {
            Toast.makeText(context,"偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * This is static because it needs only its arguments. It reads the code from the field when
     * the callable runs.
     */
    private static Element requestSmsValidation(String cardsId, TextInputLayout smsCodeLayout) throws Exception{
        String smsCodeString = smsCodeLayout.getEditText().getText().toString();
        var responseString=WebServiceTask.requestVerifyBSCardServiceSMSCode(cardsId,smsCodeString);
        return AppUtils2.parseXml(responseString);
    }
    /**
     * ERROR opens an error dialog while the SMS dialog stays open for another try, OK offers a way
     * back to the card list, and other statuses do nothing.
     */
    private void handleSmsValidResult(AlertDialog alertDialog, Element document) throws Throwable {
        Element resultNode=(Element) document.getElementsByTagName("RESULT").item(0);
        String status=resultNode.getAttribute("STATUS").toUpperCase();
        String desc=resultNode.getAttribute("DESC").trim();

        if (status.equals("ERROR")) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("錯誤")
                    .setContentText(desc)
                    .show();

        } else if (status.equals("OK")) {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("成功")
                    .setConfirmText("驗證成功!")
                    .setConfirmClickListener(d -> goToBindCard(alertDialog, d))
                    .show();
        }
    }
    /**
     * Both dialogs are dismissed before navigating, and the activity is finished so Back does not
     * return to this registration screen.
     */
    private void goToBindCard(AlertDialog dialog, SweetAlertDialog messageDialog) {
        messageDialog.dismiss();
        dialog.dismiss();
        Navigator.startActivityByClass(context,BindSmartCard.class);
        ((Activity)context).finish();
    }
    /**
     * Transport or parsing errors from the verify call land here, while the SMS dialog stays open.
     */
    private void showSmsValidError(Throwable  throwable) throws Throwable {
        Log.e(logTag, "wsSmartCardValidSMS, error: " + Log.getStackTraceString(throwable));
        LogSender.sendLog(context, Log.getStackTraceString(throwable));
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("簡訊驗證錯誤")
                .setContentText("錯誤代碼4:伺服器忙線中，請稍後再試!")
                .show();
    }


    public void handleNfcIntent(Intent intent) {
        alertView.setText("");
        // readTagId returns the ID in hex, and parsing it in base 16 gives the decimal cardId, for
        // example "04A1" gives 1185.
        String string = "ID(hex): " + NfcHelper.readTagId(intent) + "\n\n";
        try {
            Log.i("register_nfc", string +  "ID(dec): " + Long.parseLong(NfcHelper.readTagId(intent), 16));
            cardId=""+Long.parseLong(NfcHelper.readTagId(intent), 16);
        }catch (Exception ex){
            // A missing ID, non-hex text, or a value above Long.MAX_VALUE throws here, and the
            // state label then shows the failure text.
            nfcStateView.setText("感應票卡失敗!");
            Log.e(logTag,ex.getMessage());
        }
        // The success label and physical ID are shown only when cardId holds a non-empty value,
        // and otherwise a failure toast is shown.
        if(cardId != null && !cardId.equals("")){
            nfcStateView.setText("感應票卡成功!");
            physicalIdView.setText(cardId);
        }
        else
            Toast.makeText(this, "感應票卡失敗", Toast.LENGTH_LONG).show();
    }

}

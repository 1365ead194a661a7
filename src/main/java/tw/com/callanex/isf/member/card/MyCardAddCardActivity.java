/*
 * Lets a signed-in member register a transit smart card to their account from three tabs
 * (easycard, ipass, icash2_0), taking the card either as a typed surface number, a scanned QR code
 * or an NFC tag read. The active tab is kept as an Integer tag on llTabAddCardType, and
 * userBindCardType records which input the user picked. Every text, checkbox, scan and NFC event
 * funnels into refreshSendButtonState, which decides whether the send button is live and which
 * send method it calls. Each send method builds a request and runs the blocking call on an RxJava
 * io thread, then shows the outcome on the main thread. A successful surface-id or NFC
 * registration opens an SMS dialog whose verify and resend calls reuse the returned card id, with
 * a 30 second resend cooldown. isSendingCard and the loading overlay are shared by the surface-id,
 * QR, NFC and verify calls to stop a second tap from firing a duplicate request.
 */
package tw.com.callanex.isf.member.card;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.journeyapps.barcodescanner.ScanContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMyCardAddCardBinding;
import tw.com.callanex.isf.member.entity.RegCardByNFCReq;
import tw.com.callanex.isf.member.entity.RegCardByNFCRes;
import tw.com.callanex.isf.member.entity.RegCardByQRCodeReq;
import tw.com.callanex.isf.member.entity.RegCardByQRCodeRes;
import tw.com.callanex.isf.member.entity.RegCardBySurfaceIdReq;
import tw.com.callanex.isf.member.entity.RegCardBySurfaceIdRes;
import tw.com.callanex.isf.member.entity.RequestResetBSCardServiceSMSCodeReq;
import tw.com.callanex.isf.member.entity.RequestResetBSCardServiceSMSCodeRes;
import tw.com.callanex.isf.member.entity.RequestVerifyBSCardServiceSMSCodeReq;
import tw.com.callanex.isf.member.entity.RequestVerifyBSCardServiceSMSCodeRes;
import tw.com.callanex.isf.member.enumeration.AddCardTypeTabIndex;
import tw.com.callanex.isf.member.enumeration.BindCardPlatformEnum;
import tw.com.callanex.isf.member.enumeration.SmartCardType;
import app.util.AppUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.NfcUtils;
import tw.com.callanex.isf.util.QRCodeUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * A single activity holds the state for all three tabs: the chosen input mode, the card ids
 * captured by NFC and by scan, the resend cooldown and the in-flight flag. All of these outlive a
 * tab switch.
 */
public class MyCardAddCardActivity extends AppCompatActivity {
    /**
     * Also used by the inner watcher classes, so their log lines share this activity's tag.
     */
    private final static String logTag = "MyCardAddCardActivity";
    /**
     * Inflated in init from onCreate. Every view access in this class goes through this binding,
     * so no handler may run before onCreate.
     */
    private ActivityMyCardAddCardBinding activityMyCardAddCardBinding;

    /**
     * Selects which source supplies the card id and which send handler refreshSendButtonState
     * wires up. MANUAL uses the typed number, SCAN_QR_CODE uses cardIdFromQRCode and NFC uses
     * cardIdFromNFC.
     */
    public enum UserBindCardType {MANUAL, SCAN_QR_CODE, NFC,}

    /**
     * Starts as MANUAL, so typing a name and number and ticking the box enables send without
     * tapping any icon first.
     */
    private UserBindCardType userBindCardType = UserBindCardType.MANUAL;
    /**
     * Holds the decimal form of the tag id written by processIntentFromNFC. Empty means no card
     * has been read yet or the last read failed to parse.
     */
    private String cardIdFromNFC = "";
    /**
     * Holds the raw scanner contents, sent unchanged as the encrypted card number. It is assigned
     * only in onActivityResult.
     */
    private String cardIdFromQRCode = "";
    /**
     * -1 means no resend cooldown is running. Otherwise it holds the whole seconds left on
     * countDownTimer, which onResendSmsClick reads to decide whether to call the server.
     */
    private long remainingTimeInSec = -1;
    /**
     * Fetched in enableNFCDiscover, so it stays null until an NFC icon is tapped, and
     * disableNFCDiscover does nothing before that.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Set when a surface-id, QR, NFC or SMS-verify request starts and cleared by that request's
     * result or error handler. While it is true, further taps on those paths return at once.
     */
    private boolean isSendingCard = false;
    /**
     * Holds every request subscription so they can be disposed when the activity is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Receives the QR scanner result. Request code 1000 matches the code passed to
     * QRCodeUtils.openCameraToScanQRCode from both requestCameraPermissionAndScan and
     * onRequestPermissionsResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(logTag, "onActivityResult requestCode: " + requestCode);

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // ScanContract turns the result intent into a scan result whose contents are null when
            // nothing was decoded.
            String rawContent = new ScanContract().parseResult(resultCode, intent).getContents();
            Log.d(logTag, "onActivityResult, rawContent: " + rawContent);

            if (rawContent != null) {
                // Assigned before the emptiness check, so an empty scan still overwrites an
                // earlier id and leaves send disabled when refreshSendButtonState runs later.
                cardIdFromQRCode = rawContent;
                Log.d(logTag, "onActivityResult, cardIdFromQRCode: " + cardIdFromQRCode);
                if (!StringUtils.isEmpty(cardIdFromQRCode)) {
                    //do some refresh UI
                    refreshSendButtonState();
                    // The tab is read back from the tag so the success hint lands in the visible
                    // layout. On icash2_0, applyCardHint instead switches the scan icon to its
                    // success state.
                    Integer currentAddCardTypeTabIndexOfInt = (Integer) activityMyCardAddCardBinding.llTabAddCardType.getTag();
                    AddCardTypeTabIndex currentAddCardTypeTabIndex = AddCardTypeTabIndex.getEnum(currentAddCardTypeTabIndexOfInt);
                    applyCardHint(currentAddCardTypeTabIndex, getString(R.string.qr_scan_success), "");
                }
            } else {
                // pre check not ok!
                Log.w(logTag, "onActivityResult,  pre check not ok!");
                // With null contents the error dialog is shown and cardIdFromQRCode keeps whatever
                // value it held before.
                DialogUtils.onShowResultDialog(MyCardAddCardActivity.this, getString(R.string.prompt), getString(R.string.error_handle_get_qrcode_token), false);
            }
        } else {
            // A cancelled scan arrives here as a non-OK result code with request code 1000.
            // Nothing changes apart from the log line.
            Log.w(logTag, "impossible case! requestCode: " + requestCode + " ,resultCode: " + resultCode);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view setup lives in init, so onCreate only chains the super call.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        disposables.dispose();
        // Foreground dispatch was already turned off in onPause. Clearing the field only drops the
        // reference.
        nfcAdapter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(logTag, "onNewIntent ");
        // processIntentFromNFC ignores the intent unless the user chose NFC mode, so a stray tag
        // in manual or scan mode changes nothing.
        processIntentFromNFC(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
        // Foreground dispatch must be disabled while the activity is still resumed, so it is done
        // here. onResume does not turn it back on, so another tap on an NFC icon is what enables
        // it again.
        disableNFCDiscover();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(logTag, "onRequestPermissionsResult requestCode: " + requestCode);

        if (requestCode == 1000) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The scanner opens straight after the grant, so the user does not have to tap the
                // scan icon a second time.
                QRCodeUtils.openCameraToScanQRCode(MyCardAddCardActivity.this, 1000);
            } else {
                // On denial, a short toast asks the user to allow the camera in system settings.
                // The scan mode stays selected, with no card id.
                ToastUtil.showShortToast(this, "需要您的相機權限，請至系統設定打開");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
    }

    /**
     * Builds the screen once per activity instance. The title bar is configured on the binding
     * before setContentView attaches its root.
     */
    private void init() {
        Log.d(logTag, "init");
        // Sets the status bar colour for this screen before the layout is inflated.
        TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.white);
        activityMyCardAddCardBinding = ActivityMyCardAddCardBinding.inflate(getLayoutInflater());
        activityMyCardAddCardBinding.titlebar.tvTitle.setText(getString(R.string.add_card));
        activityMyCardAddCardBinding.titlebar.ivBack.setVisibility(View.VISIBLE);
        // The back icon only finishes the activity. Any request still in flight is disposed in
        // onDestroy.
        activityMyCardAddCardBinding.titlebar.ivBack.setOnClickListener(v -> onBackClick(v));
        setContentView(activityMyCardAddCardBinding.getRoot());

        // setup tabs
        setupTabs();

    }

    /**
     * The Integer tag on llTabAddCardType is the only record of the active tab. updateTabUi,
     * refreshSendButtonState, onActivityResult and processIntentFromNFC all read it back through
     * AddCardTypeTabIndex.getEnum.
     */
    private void setupTabs() {
        // set default tab
        activityMyCardAddCardBinding.llTabAddCardType.setTag(AddCardTypeTabIndex.easycard.getId());

        activityMyCardAddCardBinding.tvEasyCard.setOnClickListener(v -> {
            // Each tab click stores its enum id and then redraws, so the tag must be written
            // before updateTabUi reads it.
            activityMyCardAddCardBinding.llTabAddCardType.setTag(AddCardTypeTabIndex.easycard.getId());
            updateTabUi();
        });

        activityMyCardAddCardBinding.tvIpass.setOnClickListener(v -> {
            activityMyCardAddCardBinding.llTabAddCardType.setTag(AddCardTypeTabIndex.ipass.getId());
            updateTabUi();
        });

        activityMyCardAddCardBinding.tvIcash20.setOnClickListener(v -> {
            activityMyCardAddCardBinding.llTabAddCardType.setTag(AddCardTypeTabIndex.icash2_0.getId());
            updateTabUi();
        });

        // The first call draws the default easycard tab before any click.
        updateTabUi();
    }

    /**
     * Walks every child of the tab row and casts each one to TextView, assuming the children
     * appear in the same order as the AddCardTypeTabIndex ids. Child i is highlighted when i
     * equals the selected id. For example, if the tag holds 2, only the third child gets the
     * gradient and its layout is wired up.
     */
    private void updateTabUi() {
        Integer currentAddCardTypeTabIndexOfInt = (Integer) activityMyCardAddCardBinding.llTabAddCardType.getTag();
        for (int i = 0; i < activityMyCardAddCardBinding.llTabAddCardType.getChildCount(); i++) {
            final TextView tabType = (TextView) activityMyCardAddCardBinding.llTabAddCardType.getChildAt(i);
            // Resolved inside the loop but from the same tag each time, so every child sees the
            // same selected tab.
            AddCardTypeTabIndex currentAddCardTypeTabIndex = AddCardTypeTabIndex.getEnum(currentAddCardTypeTabIndexOfInt);
            if (tabType != null) {
                // Only the selected child styles itself and wires its layout. Every other child
                // falls to the else branch and is greyed out.
                if (i == currentAddCardTypeTabIndex.getId()) {
                    tabType.setBackgroundResource(R.drawable.shape_gradient_2024_style);
                    tabType.setTextColor(getResources().getColor(R.color.white));
                    switch (currentAddCardTypeTabIndex) {
                        case easycard:
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.getRoot().setVisibility(View.VISIBLE);
                            // The two watcher instances are shared by all tabs. Any edit in any of
                            // these fields simply re-runs refreshSendButtonState, which reads the
                            // tab from the tag.
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardName.addTextChangedListener(this.cardNameWatcher);
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardNumber.addTextChangedListener(this.cardNumberWatcher);
                            // Focusing the number field puts the mode back to MANUAL, so a number
                            // typed after choosing NFC or scan becomes the card source again and
                            // the hints are reset.
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        userBindCardType = UserBindCardType.MANUAL;
                                        applyCardHint(currentAddCardTypeTabIndex, getString(R.string.please_enter_card_number), "");
                                        refreshSendButtonState();
                                    }
                                }
                            });
                            // Sets the disabled look as a starting state. refreshSendButtonState
                            // changes it once the fields and the checkbox satisfy the rules.
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                            // Both icon lambdas capture the enum resolved for this pass, so the
                            // hints they apply always target the easycard layout.
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.ivNfc.setOnClickListener(v -> onEasyCardNfcIconClick(currentAddCardTypeTabIndex, v));
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.ivScan.setOnClickListener(v -> onEasyCardScanIconClick(currentAddCardTypeTabIndex, v));
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.mcbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> onEasyCardAgreeChanged(buttonView, isChecked));
                            // The terms text is built as HTML so that only the middle part is
                            // underlined. Tapping it opens the terms dialog through
                            // onEasyCardAgreeClick.
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.tvAgree.setText(Html.fromHtml(getString(R.string.i_agree) + "<u>" + getString(R.string.add_card_agree_terms) + "</u>" + getString(R.string.of_content)));
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.tvAgree.setOnClickListener(v -> onEasyCardAgreeClick(v));
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.tvCardLocationExmaple.setOnClickListener(v -> onEasyCardExampleClick(v));
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.ivCardLocationExample.setOnClickListener(v -> onEasyCardCardImageClick(v));
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSmsNotReceive.setOnClickListener(v -> onEasyCardSmsNotReceive(v));

                            // hide other tab layout
                            activityMyCardAddCardBinding.layoutAddCardIpass.getRoot().setVisibility(View.GONE);
                            // The ipass layout is hidden on the line above, and icash2_0 is hidden
                            // here, leaving only the easycard layout visible.
                            activityMyCardAddCardBinding.layoutAddCardIcash20.getRoot().setVisibility(View.GONE);
                            break;
                        // Repeats the easycard wiring on the ipass layout, hiding the other two
                        // layouts first.
                        case ipass:
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.getRoot().setVisibility(View.GONE);
                            activityMyCardAddCardBinding.layoutAddCardIcash20.getRoot().setVisibility(View.GONE);
                            activityMyCardAddCardBinding.layoutAddCardIpass.getRoot().setVisibility(View.VISIBLE);
                            activityMyCardAddCardBinding.layoutAddCardIpass.etCardName.addTextChangedListener(this.cardNameWatcher);
                            activityMyCardAddCardBinding.layoutAddCardIpass.etCardNumber.addTextChangedListener(this.cardNumberWatcher);
                            activityMyCardAddCardBinding.layoutAddCardIpass.etCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        userBindCardType = UserBindCardType.MANUAL;
                                        applyCardHint(currentAddCardTypeTabIndex, getString(R.string.please_enter_card_number), "");
                                        refreshSendButtonState();
                                    }
                                }
                            });
                            activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                            activityMyCardAddCardBinding.layoutAddCardIpass.ivNfc.setOnClickListener(v -> onIpassNfcIconClick(currentAddCardTypeTabIndex, v));
                            activityMyCardAddCardBinding.layoutAddCardIpass.ivScan.setOnClickListener(v -> onIpassScanIconClick(currentAddCardTypeTabIndex, v));
                            activityMyCardAddCardBinding.layoutAddCardIpass.mcbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> onIpassAgreeChanged(buttonView, isChecked));
                            activityMyCardAddCardBinding.layoutAddCardIpass.tvAgree.setText(Html.fromHtml(getString(R.string.i_agree) + "<u>" + getString(R.string.add_card_agree_terms) + "</u>" + getString(R.string.of_content)));
                            activityMyCardAddCardBinding.layoutAddCardIpass.tvAgree.setOnClickListener(v -> onIpassAgreeClick(v));
                            activityMyCardAddCardBinding.layoutAddCardIpass.tvCardLocationExmaple.setOnClickListener(v -> onIpassExampleClick(v));
                            activityMyCardAddCardBinding.layoutAddCardIpass.ivCardLocationExample.setOnClickListener(v -> onIpassCardImageClick(v));
                            activityMyCardAddCardBinding.layoutAddCardIpass.tvSmsNotReceive.setOnClickListener(v -> onIpassSmsNotReceive(v));
                            break;
                        // The icash2_0 layout has no number field and no NFC icon, so only
                        // scanning, the name watcher and the terms controls are wired.
                        case icash2_0:
                            activityMyCardAddCardBinding.layoutAddCardEasyCard.getRoot().setVisibility(View.GONE);
                            activityMyCardAddCardBinding.layoutAddCardIpass.getRoot().setVisibility(View.GONE);
                            activityMyCardAddCardBinding.layoutAddCardIcash20.getRoot().setVisibility(View.VISIBLE);
                            activityMyCardAddCardBinding.layoutAddCardIcash20.ivScan.setOnClickListener(v -> onIcash20ScanClick(v));
                            activityMyCardAddCardBinding.layoutAddCardIcash20.mcbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> onIcash20AgreeChanged(buttonView, isChecked));
                            activityMyCardAddCardBinding.layoutAddCardIcash20.tvAgree.setText(Html.fromHtml(getString(R.string.i_agree) + "<u>" + getString(R.string.add_card_agree_terms) + "</u>" + getString(R.string.of_content)));
                            activityMyCardAddCardBinding.layoutAddCardIcash20.tvAgree.setOnClickListener(v -> onIcash20AgreeClick(v));
                            activityMyCardAddCardBinding.layoutAddCardIcash20.tvCardLocationExmaple.setOnClickListener(v -> onIcash20ExampleClick(v));
                            activityMyCardAddCardBinding.layoutAddCardIcash20.ivCardLocationExample.setOnClickListener(v -> onIcash20CardImageClick(v));
                            activityMyCardAddCardBinding.layoutAddCardIcash20.etCardName.addTextChangedListener(this.cardNameWatcher);
                            activityMyCardAddCardBinding.layoutAddCardIcash20.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                            activityMyCardAddCardBinding.layoutAddCardIcash20.tvSmsNotReceive.setOnClickListener(v -> onIcash20SmsNotReceive(v));

                            break;
                    }
                } else {
                    // Unselected tabs get a white background and grey text, undoing any earlier
                    // highlight.
                    tabType.setBackgroundResource(R.color.white);
                    tabType.setTextColor(getResources().getColor(R.color.common_6C6C6C));
                }
            }
        }
    }

    // listener

    public class CardNumberWatcher implements TextWatcher {

        public CardNumberWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Logs the full field text, then re-evaluates the send button after every edit,
            // including the clear done by the icon handlers.
            Log.d(MyCardAddCardActivity.logTag, "afterTextChanged: " + s.toString());
            refreshSendButtonState();
        }
    }

    /**
     * Same as CardNumberWatcher without logging. Re-evaluating after every name edit keeps the
     * send button in step with the name being non-empty.
     */
    public class CardNameWatcher implements TextWatcher {

        public CardNameWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSendButtonState();
        }
    }

    /**
     * Both watchers are created during field initialisation, before onCreate, so updateTabUi can
     * attach them on its first call.
     */
    private CardNameWatcher cardNameWatcher = new CardNameWatcher();
    private CardNumberWatcher cardNumberWatcher = new CardNumberWatcher();

    /**
     * Runs for 30 seconds with a tick every second. onTick stores whole seconds, so 29400 ms left
     * gives 29. onFinish puts the -1 sentinel back, which lets the next resend tap call the server
     * again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so the seconds shown to the user round down.
            remainingTimeInSec = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
            Log.d(logTag, "countDownTimer ,onFinish ");
            remainingTimeInSec = -1;
        }
    };

    /**
     * For easycard and ipass, sets the number-field hint and the NFC status line. For icash2_0,
     * both strings are ignored and the scan area is switched to its success state.
     */
    private void applyCardHint(AddCardTypeTabIndex addCardTypeTabIndex, String hintOfNumber, String statusMsg) {
        switch (addCardTypeTabIndex) {
            case easycard:
                activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardNumber.setHint(hintOfNumber);
                activityMyCardAddCardBinding.layoutAddCardEasyCard.tvNfcStatus.setText(statusMsg);
                break;
            case ipass:
                activityMyCardAddCardBinding.layoutAddCardIpass.etCardNumber.setHint(hintOfNumber);
                activityMyCardAddCardBinding.layoutAddCardIpass.tvNfcStatus.setText(statusMsg);
                break;
            case icash2_0:
                activityMyCardAddCardBinding.layoutAddCardIcash20.ivScan.setImageResource(R.drawable.icon_scan_ok);
                activityMyCardAddCardBinding.layoutAddCardIcash20.tvScan.setText(R.string.scan_success);
                activityMyCardAddCardBinding.layoutAddCardIcash20.tvScan.setTextColor(getColor(R.color.common_ACACAC));
                // Detaching the listener means another scan cannot be started from the icash2_0
                // tab after a successful one, unless the tab is redrawn.
                activityMyCardAddCardBinding.layoutAddCardIcash20.ivScan.setOnClickListener(null);
                break;
        }
    }

    /**
     * Decides whether the send button is live, using the tab, the mode, the captured id, the name
     * and the agree box. For example, on easycard in NFC mode with cardIdFromNFC "6699", name
     * "Work" and the box ticked, the button becomes clickable and calls onEasyCardNfcSend.
     * Clearing the name disables it again.
     */
    private void refreshSendButtonState() {
        Integer currentAddCardTypeTabIndexOfInt = (Integer) activityMyCardAddCardBinding.llTabAddCardType.getTag();
        AddCardTypeTabIndex currentAddCardTypeTabIndex = AddCardTypeTabIndex.getEnum(currentAddCardTypeTabIndexOfInt);
        Log.d(logTag, "refreshAddCardUIStatus ,currentAddCardTypeTabIndex:" + currentAddCardTypeTabIndex + " ,userBindCardType: " + userBindCardType);
        switch (currentAddCardTypeTabIndex) {
            case easycard:
                if (userBindCardType == UserBindCardType.MANUAL) {
                    // manual mode
                    if ((activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardName.getText().toString().length() > 0 && activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardNumber.getText().toString().length() > 0) && activityMyCardAddCardBinding.layoutAddCardEasyCard.mcbAgree.isChecked()) {
                        // Manual mode needs both text fields to be non-empty and the box ticked.
                        // Only length is checked, so a single space passes.
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setClickable(true);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setOnClickListener(v -> onEasyCardManualSend(v));
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setBackgroundResource(R.drawable.btn_send_enable);
                    } else {
                        // disable send
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setClickable(false);
                        // Disabling the button both removes the listener and makes it
                        // non-clickable, so a tap does nothing even if the view is enabled
                        // elsewhere.
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setOnClickListener(null);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                    }
                } else if (userBindCardType == UserBindCardType.SCAN_QR_CODE) {
                    // scan qr code mode
                    if (!StringUtils.isEmpty(cardIdFromQRCode) && activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardName.getText().toString().length() > 0 && activityMyCardAddCardBinding.layoutAddCardEasyCard.mcbAgree.isChecked()) {
                        // Scan mode ignores the number field, which the scan icon handler has just
                        // cleared, and needs a non-empty scanned id instead.
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setClickable(true);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setOnClickListener(v -> onEasyCardQrSend(v));
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setBackgroundResource(R.drawable.btn_send_enable);
                    } else {
                        // disable send
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setClickable(false);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setOnClickListener(null);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                    }
                } else if (userBindCardType == UserBindCardType.NFC) {
                    // nfc mode
                    if (!StringUtils.isEmpty(cardIdFromNFC) && activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardName.getText().toString().length() > 0 && activityMyCardAddCardBinding.layoutAddCardEasyCard.mcbAgree.isChecked()) {
                        // NFC mode likewise ignores the number field and needs the decimal id from
                        // processIntentFromNFC.
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setClickable(true);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setOnClickListener(v -> onEasyCardNfcSend(v));
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setBackgroundResource(R.drawable.btn_send_enable);
                    } else {
                        // disable send
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setClickable(false);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setOnClickListener(null);
                        activityMyCardAddCardBinding.layoutAddCardEasyCard.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                    }
                } else {
                    // not possible
                    Log.w(logTag, "impossible case! , userBindCardType: " + userBindCardType);
                }
                break;
            case ipass:
                // ipass applies the same three mode rules to its own layout and routes to the
                // ipass send methods.
                if (userBindCardType == UserBindCardType.MANUAL) {
                    // manual mode
                    if ((activityMyCardAddCardBinding.layoutAddCardIpass.etCardName.getText().toString().length() > 0 && activityMyCardAddCardBinding.layoutAddCardIpass.etCardNumber.getText().toString().length() > 0) && activityMyCardAddCardBinding.layoutAddCardIpass.mcbAgree.isChecked()) {
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setClickable(true);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setOnClickListener(v -> onIpassManualSend(v));
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setBackgroundResource(R.drawable.btn_send_enable);
                    } else {
                        // disable send
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setClickable(false);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setOnClickListener(null);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                    }
                } else if (userBindCardType == UserBindCardType.SCAN_QR_CODE) {
                    // scan qr code mode
                    if (!StringUtils.isEmpty(cardIdFromQRCode) && activityMyCardAddCardBinding.layoutAddCardIpass.etCardName.getText().toString().length() > 0 && activityMyCardAddCardBinding.layoutAddCardIpass.mcbAgree.isChecked()) {
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setClickable(true);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setOnClickListener(v -> onIpassQrSend(v));
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setBackgroundResource(R.drawable.btn_send_enable);
                    } else {
                        // disable send
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setClickable(false);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setOnClickListener(null);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                    }
                } else if (userBindCardType == UserBindCardType.NFC) {
                    // nfc mode
                    if (!StringUtils.isEmpty(cardIdFromNFC) && activityMyCardAddCardBinding.layoutAddCardIpass.etCardName.getText().toString().length() > 0 && activityMyCardAddCardBinding.layoutAddCardIpass.mcbAgree.isChecked()) {
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setClickable(true);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setOnClickListener(v -> onIpassNfcSend(v));
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setBackgroundResource(R.drawable.btn_send_enable);
                    } else {
                        // disable send
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setClickable(false);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setOnClickListener(null);
                        activityMyCardAddCardBinding.layoutAddCardIpass.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                    }
                } else {
                    // not possible
                    Log.w(logTag, "impossible case! , userBindCardType: " + userBindCardType);
                }
                break;
            case icash2_0:
                // icash2_0 always takes the QR rule, whatever userBindCardType holds, because the
                // tab offers no other input.
                if (!StringUtils.isEmpty(cardIdFromQRCode) && activityMyCardAddCardBinding.layoutAddCardIcash20.etCardName.getText().toString().length() > 0 && activityMyCardAddCardBinding.layoutAddCardIcash20.mcbAgree.isChecked()) {
                    activityMyCardAddCardBinding.layoutAddCardIcash20.tvSend.setClickable(true);
                    activityMyCardAddCardBinding.layoutAddCardIcash20.tvSend.setBackgroundResource(R.drawable.btn_send_enable);
                    activityMyCardAddCardBinding.layoutAddCardIcash20.tvSend.setOnClickListener(v -> onIcash20QrSend(v));
                } else {
                    // disable send
                    activityMyCardAddCardBinding.layoutAddCardIcash20.tvSend.setBackgroundResource(R.drawable.btn_send_disable);
                    activityMyCardAddCardBinding.layoutAddCardIcash20.tvSend.setClickable(false);
                    activityMyCardAddCardBinding.layoutAddCardIcash20.tvSend.setOnClickListener(null);
                }
                break;
        }

    }

    /**
     * Called from onPause. Any exception is only logged, so onPause always completes.
     */
    private void disableNFCDiscover() {
        try {
            if (nfcAdapter != null) {
                nfcAdapter.disableForegroundDispatch(this);
            }
        } catch (Exception e) {
            Log.e(logTag, "disableNFCDiscover error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Looks up the adapter again on every tap. A missing adapter gives a toast saying the device
     * has no NFC support. A disabled adapter opens the settings dialog, but foreground dispatch is
     * still enabled for it.
     */
    private void enableNFCDiscover() {
        try {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // check nfc can use
            if (nfcAdapter == null) {
                ToastUtil.showShortToast(this, "設備不支援NFC功能!");
            } else if (!nfcAdapter.isEnabled()) {
                showEnableNfcDialog(this);
            }

            if (nfcAdapter != null) {
                // Null intent filters and tech lists send every discovered tag to this activity
                // through the NfcUtils pending intent, which arrives in onNewIntent.
                nfcAdapter.enableForegroundDispatch(this, NfcUtils.getPendingIntent(this), null, null);
            }
        } catch (Exception e) {
            Log.e(logTag, "enableNFCDiscover error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Uses a custom title and message view. The positive button goes to onGoToSettingsClick, and
     * the negative button only dismisses the dialog.
     */
    private void showEnableNfcDialog(Activity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);

        // setup dialog view
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container when setView
        // attaches it.
        final View dialogView = inflater.inflate(R.layout.dialog_title_msg_style, null);
        // set up dialog view
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(activity.getString(R.string.prompt));// title text
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(activity.getString(R.string.should_open_nfc));// msg text
        builder.setView(dialogView); // set view on alert dialog

        // set button listeners
        builder.setPositiveButton(activity.getString(R.string.go_to_setting), (dialog, which) -> {
            onGoToSettingsClick(activity, dialog, which);
        });

        builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Reads the tag id as hexadecimal and stores it in decimal, the form sent as the physical card
     * id. For example, "1A2B" parses to 6699.
     */
    private void processIntentFromNFC(Intent intent) {
        Log.d(logTag, "processIntentFromNFC, userBindCardType: " + userBindCardType);
        try {
            if (userBindCardType == UserBindCardType.NFC) {
                // The field briefly holds the hex form and is overwritten on the next steps only
                // if parsing succeeds.
                cardIdFromNFC = NfcUtils.readNFCId(intent);
                // Long.parseLong throws NumberFormatException for null, empty or non-hex text, and
                // for values above Long.MAX_VALUE. Every such case ends in the catch block.
                String cardIdFromNFCInDec = String.valueOf(Long.parseLong(cardIdFromNFC, 16));
                cardIdFromNFC = cardIdFromNFCInDec;
                Log.d(logTag, "processIntentFromNFC, cardIdFromNFC: " + cardIdFromNFC);

                if (!StringUtils.isEmpty(cardIdFromNFC)) {
                    refreshSendButtonState();
                    Integer currentAddCardTypeTabIndexOfInt = (Integer) activityMyCardAddCardBinding.llTabAddCardType.getTag();
                    AddCardTypeTabIndex currentAddCardTypeTabIndex = AddCardTypeTabIndex.getEnum(currentAddCardTypeTabIndexOfInt);
                    // Refreshing before the hint means the send button already reflects the new id
                    // when the success text appears.
                    applyCardHint(currentAddCardTypeTabIndex, getString(R.string.nfc_success), "");
                }
            }
        } catch (Exception e) {
            // On any failure the id is emptied and the button re-checked, so a half-read card can
            // never be sent.
            cardIdFromNFC = "";
            refreshSendButtonState();
            Log.e(logTag, "processIntentFromNFC error: " + Log.getStackTraceString(e));
        }
    }

    // regarding to EasyCard

    private void onEasyCardNfcIconClick(AddCardTypeTabIndex addCardTypeTabIndex, View v) {
        // it must be NFC case
        userBindCardType = UserBindCardType.NFC;
        // The mode is switched before the field is cleared. The clear fires cardNumberWatcher,
        // whose refresh already applies the NFC rule, so send stays disabled until a tag is read.
        activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardNumber.setText("");
        applyCardHint(addCardTypeTabIndex, getString(R.string.please_enter_card_number), getString(R.string.please_scan_card_by_nfc));

        // The keyboard is hidden because the typed number is no longer the source. getCurrentFocus
        // returns null when nothing has focus, hence the check.
        View localView = this.getCurrentFocus();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }

        refreshSendButtonState();
        // Dispatch is enabled only after the UI state is set, so a tag read that follows finds NFC
        // mode already active.
        enableNFCDiscover();

    }

    private void onEasyCardScanIconClick(AddCardTypeTabIndex addCardTypeTabIndex, View v) {
        // it must be QR Code case
        userBindCardType = UserBindCardType.SCAN_QR_CODE;
        // As in the NFC handler, the mode is set first, so the refresh triggered by clearing the
        // field applies the scan rule.
        activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardNumber.setText("");
        applyCardHint(addCardTypeTabIndex, getString(R.string.please_enter_card_number), "");

        View localView = this.getCurrentFocus();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }

        refreshSendButtonState();
        // Scanning starts only after the UI is reset. The result comes back through
        // onActivityResult.
        requestCameraPermissionAndScan();
    }

    /**
     * Chooses between asking for the camera permission and scanning straight away. Both paths use
     * request code 1000, so a grant continues in onRequestPermissionsResult and a scan continues
     * in onActivityResult.
     */
    private void requestCameraPermissionAndScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1000);
        } else {
            Log.d(logTag, Manifest.permission.CAMERA + " already granted");
            QRCodeUtils.openCameraToScanQRCode(this, 1000);
        }
    }

    /**
     * The agree box is part of every send rule, so each toggle re-evaluates the button.
     */
    private void onEasyCardAgreeChanged(CompoundButton v, boolean isCheck) {
        refreshSendButtonState();
    }

    /**
     * Only shows the terms. Reading them does not tick the box.
     */
    private void onEasyCardAgreeClick(View v) {
        DialogUtils.onShowAddCardTermsDialog(this);
    }

    /**
     * Shows a help dialog about SMS codes that did not arrive. It does not resend anything.
     */
    private void onEasyCardSmsNotReceive(View v) {
        DialogUtils.onShowResultDialog(this, getString(R.string.sms_not_receive), getString(R.string.sms_not_receive_hint), false);
    }

    /**
     * Reached only when refreshSendButtonState found the easycard manual rule satisfied.
     */
    private void onEasyCardManualSend(View v) {
        // manual mode
        sendCardBySurfaceId(SmartCardType.easycard);
    }

    /**
     * Sends the scanned contents for easycard through the QR registration call.
     */
    private void onEasyCardQrSend(View v) {
        // scan qr code mode
        sendCardByQrCode(SmartCardType.easycard);
    }

    /**
     * Sends the decimal NFC id for easycard through the NFC registration call.
     */
    private void onEasyCardNfcSend(View v) {
        // nfc mode
        sendCardByNfc(SmartCardType.easycard);
    }

    /**
     * The text link and the example image both open the same easycard guide.
     */
    private void onEasyCardExampleClick(View v) {
        DialogUtils.onShowAddCardGuideDialog(this, AddCardTypeTabIndex.easycard);
    }

    private void onEasyCardCardImageClick(View v) {
        DialogUtils.onShowAddCardGuideDialog(this, AddCardTypeTabIndex.easycard);
    }

    // regarding to Ipass

    private void onIpassNfcIconClick(AddCardTypeTabIndex addCardTypeTabIndex, View v) {
        // it must be NFC case
        userBindCardType = UserBindCardType.NFC;
        // Same ordering as the easycard NFC handler: the mode is set first, then the ipass number
        // is cleared so the watcher applies the NFC rule.
        activityMyCardAddCardBinding.layoutAddCardIpass.etCardNumber.setText("");
        applyCardHint(addCardTypeTabIndex, getString(R.string.please_enter_card_number), getString(R.string.please_scan_card_by_nfc));

        View localView = this.getCurrentFocus();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }

        refreshSendButtonState();
        enableNFCDiscover();
    }

    private void onIpassScanIconClick(AddCardTypeTabIndex addCardTypeTabIndex, View v) {
        // it must be QR Code case
        userBindCardType = UserBindCardType.SCAN_QR_CODE;
        // Same ordering as the easycard scan handler, applied to the ipass number field.
        activityMyCardAddCardBinding.layoutAddCardIpass.etCardNumber.setText("");
        applyCardHint(addCardTypeTabIndex, getString(R.string.please_enter_card_number), "");

        View localView = this.getCurrentFocus();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }

        refreshSendButtonState();
        requestCameraPermissionAndScan();
    }

    /**
     * Re-evaluates the ipass send button on every toggle of its agree box.
     */
    private void onIpassAgreeChanged(CompoundButton v, boolean isCheck) {
        refreshSendButtonState();
    }

    private void onIpassAgreeClick(View v) {
        DialogUtils.onShowAddCardTermsDialog(this);
    }

    private void onIpassSmsNotReceive(View v) {
        DialogUtils.onShowResultDialog(this, getString(R.string.sms_not_receive), getString(R.string.sms_not_receive_hint), false);
    }

    /**
     * Sends the typed ipass surface number once the manual rule is met.
     */
    private void onIpassManualSend(View v) {
        // manual mode
        sendCardBySurfaceId(SmartCardType.ipass);
    }

    /**
     * Sends the scanned contents with the ipass card name.
     */
    private void onIpassQrSend(View v) {
        // scan qr code mode
        sendCardByQrCode(SmartCardType.ipass);
    }

    /**
     * Sends the decimal NFC id with the ipass card type and name.
     */
    private void onIpassNfcSend(View v) {
        // nfc mode
        sendCardByNfc(SmartCardType.ipass);
    }

    /**
     * The text link and the example image both open the ipass guide.
     */
    private void onIpassExampleClick(View v) {
        DialogUtils.onShowAddCardGuideDialog(this, AddCardTypeTabIndex.ipass);
    }

    private void onIpassCardImageClick(View v) {
        DialogUtils.onShowAddCardGuideDialog(this, AddCardTypeTabIndex.ipass);
    }

    // regarding to iCash 2.0
    private void onIcash20ScanClick(View v) {
        // it must be QR Code case
        userBindCardType = UserBindCardType.SCAN_QR_CODE;
        // There is no number field to clear on this tab, so the handler only sets the mode and
        // starts the permission-then-scan flow.
        requestCameraPermissionAndScan();
    }

    private void onIcash20AgreeChanged(CompoundButton v, boolean isCheck) {
        refreshSendButtonState();
    }

    private void onIcash20AgreeClick(View v) {
        DialogUtils.onShowAddCardTermsDialog(this);
    }

    /**
     * icash2_0 shows a text explanation in a result dialog instead of the guide dialog used by the
     * other tabs.
     */
    private void onIcash20ExampleClick(View v) {
        DialogUtils.onShowResultDialog(this, getString(R.string.how_to_bind_icash), getString(R.string.bind_icash_detail), false);
    }

    private void onIcash20CardImageClick(View v) {
        DialogUtils.onShowResultDialog(this, getString(R.string.how_to_bind_icash), getString(R.string.bind_icash_detail), false);
    }

    private void onIcash20SmsNotReceive(View v) {
        DialogUtils.onShowResultDialog(this, getString(R.string.sms_not_receive), getString(R.string.sms_not_receive_hint), false);
    }

    /**
     * The only send path for icash2_0. It reuses the QR registration call with the icash2_0 name
     * field.
     */
    private void onIcash20QrSend(View v) {
        // scan qr code mode
        sendCardByQrCode(SmartCardType.icash2_0);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Opens the settings screen and then dismisses the dialog. The user returns to this activity
     * through the normal back stack.
     */
    private void onGoToSettingsClick(Activity activity, DialogInterface dialog, int which) {
        openNfcSettings(activity);
        dialog.dismiss();
    }

    private void openNfcSettings(Activity activity) {
        // Starts the system NFC settings screen through the standard Settings action.
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    /***
     * bind card by NFC
     */
    private void sendCardByNfc(SmartCardType smartCardType) {
        // The callable runs regCardByNfc on an io thread. Its result reaches handleNfcRegResult on
        // the main thread, and any exception it throws reaches onNfcRegError.
        if (isSendingCard) {
            return;
        }
        isSendingCard = true;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.VISIBLE);

        disposables.add(Observable.fromCallable(() -> {
                    return regCardByNfc(smartCardType);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNfcRegResult, this::onNfcRegError));
    }

    /**
     * Builds the NFC registration from the decimal tag id, the member password and UUID from
     * TrtcUtil, and the card type id. The card name comes from the layout matching smartCardType.
     */
    private RegCardByNFCRes regCardByNfc(SmartCardType smartCardType) throws Exception {
        // call api
        // get local ip address
        String userClientIP = AppUtils.getLocalIpAddress();
        // When the local address equals this fixed literal, a log event is sent through
        // SingleHttpClient and the literal is still used as the client IP. Otherwise the address
        // is read a second time and that value is sent.
        if (userClientIP.equals("192.0.0.1")) {
            SingleHttpClient.sendLog(MyCardAddCardActivity.this, "API1");
        } else {
            userClientIP = AppUtils.getLocalIpAddress();
        }

        RegCardByNFCReq regCardByNFCReq = new RegCardByNFCReq();
        // setup parameters
        RegCardByNFCReq.RequestBody11 requestBody11 = new RegCardByNFCReq.RequestBody11();
        RegCardByNFCReq.RequestBody11.RegCardByNFC regCardByNFC = new RegCardByNFCReq.RequestBody11.RegCardByNFC();
        regCardByNFC.setPlatform(BindCardPlatformEnum.android.name());
        regCardByNFC.setUsercardPhysicalId(cardIdFromNFC);
        regCardByNFC.setUserClientIP(userClientIP);
        regCardByNFC.setPassword(TrtcUtil.getMemberPassword(MyCardAddCardActivity.this));
        regCardByNFC.setUUID(TrtcUtil.getMemberUUID(MyCardAddCardActivity.this));
        // The card type is sent as the decimal string of the SmartCardType id, not as the enum
        // name.
        regCardByNFC.setUsercardType(String.valueOf(smartCardType.getId()));// set card type based on the smart card type

        switch (smartCardType) {
            case easycard:
                regCardByNFC.setUsercardName(activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardName.getText().toString());
                requestBody11.setRegCardByNFC(regCardByNFC);
                regCardByNFCReq.setRequestBody11(requestBody11);
                break;
            case ipass:
                regCardByNFC.setUsercardName(activityMyCardAddCardBinding.layoutAddCardIpass.etCardName.getText().toString());
                requestBody11.setRegCardByNFC(regCardByNFC);
                regCardByNFCReq.setRequestBody11(requestBody11);
                break;
            case icash2_0:
                Log.w(logTag, "impossible case! , smartCardType: " + smartCardType);
                break;
        }

        // A blocking call. Its return value or thrown exception becomes the Observable's single
        // item or its error.
        return MobileAppMetroServiceAPIUtils.regCardByNFC(regCardByNFCReq);
    }

    /**
     * Treats OK and WARNING, in any letter case, as a completed registration and passes CARDSID to
     * the SMS dialog. Any other status shows the server's DESC text. If the chain of getters hits
     * a null, RxJava routes the resulting exception to onNfcRegError.
     */
    private void handleNfcRegResult(RegCardByNFCRes regCardByNFCRes) {
        String status = regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult().getRoot().getResult().getSTATUS();
        String msg = regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult().getRoot().getResult().getDESC();
        String cardSid = regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult().getRoot().getResult().getCARDSID();

        if (status.equalsIgnoreCase("OK") || status.equalsIgnoreCase("WARNING")) {
            //success or completed
            showAddCardSuccessDialog(MyCardAddCardActivity.this, getString(R.string.your_card_add_complete), cardSid);
        } else {
            // show dialog to notify user add card failed
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), msg, false);
        }

        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Any transport or parsing failure gets the same generic bind-card error, and the details go
     * only to the log.
     */
    private void onNfcRegError(Throwable throwable) {
        Log.e(logTag, "bindCardByNFC error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.error_handle_bind_card), false);
        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /***
     * bind card by qr code
     */
    private void sendCardByQrCode(SmartCardType smartCardType) {
        // A duplicate tap while a request is running is ignored. The flag and the overlay are
        // reset by handleQrRegResult or onQrRegError.
        if (isSendingCard) {
            return;
        }
        isSendingCard = true;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.VISIBLE);

        disposables.add(Observable.fromCallable(() -> {
                    return regCardByQrCode(smartCardType);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleQrRegResult, this::onQrRegError));
    }

    /**
     * The scanned contents are sent unchanged as the encrypted card number, along with the IP,
     * password and UUID. The card type chooses only which name field is read, and the request
     * carries no card type.
     */
    private RegCardByQRCodeRes regCardByQrCode(SmartCardType smartCardType) throws Exception {
        // call api
        // get local ip address
        String userClientIP = AppUtils.getLocalIpAddress();
        if (userClientIP.equals("192.0.0.1")) {
            SingleHttpClient.sendLog(MyCardAddCardActivity.this, "API1");
        } else {
            userClientIP = AppUtils.getLocalIpAddress();
        }

        RegCardByQRCodeReq regCardByQRCodeReq = new RegCardByQRCodeReq();
        // setup parameters
        RegCardByQRCodeReq.RequestBody11 requestBody11 = new RegCardByQRCodeReq.RequestBody11();
        RegCardByQRCodeReq.RequestBody11.RegCard regCard = new RegCardByQRCodeReq.RequestBody11.RegCard();

        regCard.setEncryptCardNumber(cardIdFromQRCode);
        regCard.setUserClientIP(userClientIP);
        regCard.setPassword(TrtcUtil.getMemberPassword(MyCardAddCardActivity.this));
        regCard.setUUID(TrtcUtil.getMemberUUID(MyCardAddCardActivity.this));
        switch (smartCardType) {
            case easycard:
                regCard.setUsercardName(activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardName.getText().toString());
                break;
            case ipass:
                regCard.setUsercardName(activityMyCardAddCardBinding.layoutAddCardIpass.etCardName.getText().toString());
                break;
            case icash2_0:
                regCard.setUsercardName(activityMyCardAddCardBinding.layoutAddCardIcash20.etCardName.getText().toString());
                break;
        }

        // The body is attached after the switch, so every card type, icash2_0 included, gets a
        // complete request.
        requestBody11.setRegCard(regCard);
        regCardByQRCodeReq.setRequestBody11(requestBody11);

        return MobileAppMetroServiceAPIUtils.regCardByQRCode(regCardByQRCodeReq);
    }

    /**
     * Only OK counts as success here. There is no WARNING case and no SMS step; a success dialog
     * is shown directly.
     */
    private void handleQrRegResult(RegCardByQRCodeRes regCardByQRCodeRes) {
        String status = regCardByQRCodeRes.getResponseBody11().getRegCardResponse().getRegCardResult().getRoot().getResult().getSTATUS();
        String msg = regCardByQRCodeRes.getResponseBody11().getRegCardResponse().getRegCardResult().getRoot().getResult().getDESC();

        if (status.equalsIgnoreCase("OK")) {
            //api success
            DialogUtils.onShowResultDialog(this, getString(R.string.add_card), getString(R.string.completed), true);
        } else {
            // show dialog to notify user add card failed
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), msg, false);
        }

        // The flag and overlay are reset after the dialog is shown, so the button accepts a new
        // send once this result has been handled.
        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Resets the same flag and overlay as the success path, so a failed call leaves the screen
     * usable for a retry.
     */
    private void onQrRegError(Throwable throwable) {
        Log.e(logTag, "addCardByQRCode error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.error_handle_bind_card), false);
        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /***
     * bind card by surface id
     */
    private void sendCardBySurfaceId(SmartCardType smartCardType) {
        // Shares isSendingCard with the QR, NFC and verify paths, so any one of them in flight
        // blocks the others.
        if (isSendingCard) {
            return;
        }
        isSendingCard = true;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.VISIBLE);

        disposables.add(Observable.fromCallable(() -> {
                    return regCardBySurfaceId(smartCardType);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSurfaceRegResult, this::onSurfaceRegError));
    }

    /**
     * Sends the typed number as the surface id with the platform, IP, credentials and card type.
     * The number and name both come from the layout matching smartCardType.
     */
    private RegCardBySurfaceIdRes regCardBySurfaceId(SmartCardType smartCardType) throws Exception {
        // call api
        // get local ip address
        String userClientIP = AppUtils.getLocalIpAddress();
        if (userClientIP.equals("192.0.0.1")) {
            SingleHttpClient.sendLog(MyCardAddCardActivity.this, "API1");
        } else {
            userClientIP = AppUtils.getLocalIpAddress();
        }

        RegCardBySurfaceIdReq regCardBySurfaceIdReq = new RegCardBySurfaceIdReq();
        // setup parameters
        RegCardBySurfaceIdReq.RequestBody11 requestBody11 = new RegCardBySurfaceIdReq.RequestBody11();
        RegCardBySurfaceIdReq.RequestBody11.RegCardBySurfaceId regCardBySurfaceId = new RegCardBySurfaceIdReq.RequestBody11.RegCardBySurfaceId();
        regCardBySurfaceId.setPlatform(BindCardPlatformEnum.android.name());
        regCardBySurfaceId.setUserClientIP(userClientIP);
        regCardBySurfaceId.setPassword(TrtcUtil.getMemberPassword(MyCardAddCardActivity.this));
        regCardBySurfaceId.setUUID(TrtcUtil.getMemberUUID(MyCardAddCardActivity.this));
        // The card type is sent as a decimal string of the SmartCardType id, the same form as in
        // the NFC request.
        regCardBySurfaceId.setUsercardType(String.valueOf(smartCardType.getId()));// set card type based on the smart card type
        switch (smartCardType) {
            case easycard:
                regCardBySurfaceId.setUsercardSurfaceId(activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardNumber.getText().toString());
                regCardBySurfaceId.setUsercardName(activityMyCardAddCardBinding.layoutAddCardEasyCard.etCardName.getText().toString());
                requestBody11.setRegCardBySurfaceId(regCardBySurfaceId);
                regCardBySurfaceIdReq.setRequestBody11(requestBody11);
                break;
            case ipass:
                regCardBySurfaceId.setUsercardSurfaceId(activityMyCardAddCardBinding.layoutAddCardIpass.etCardNumber.getText().toString());
                regCardBySurfaceId.setUsercardName(activityMyCardAddCardBinding.layoutAddCardIpass.etCardName.getText().toString());
                requestBody11.setRegCardBySurfaceId(regCardBySurfaceId);
                regCardBySurfaceIdReq.setRequestBody11(requestBody11);
                break;
            case icash2_0:
                break;
        }


        return MobileAppMetroServiceAPIUtils.regCardBySurfaceId(regCardBySurfaceIdReq);
    }

    /**
     * Handles OK and WARNING the same way as the NFC result, opening the SMS dialog with CARDSID.
     * The flag is cleared only afterwards, but the dialog is non-blocking, so verifySmsCode can
     * take the flag again later.
     */
    private void handleSurfaceRegResult(RegCardBySurfaceIdRes regCardBySurfaceIdRes) {
        String status = regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult().getRoot().getResult().getSTATUS();
        String msg = regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult().getRoot().getResult().getDESC();
        String cardSid = regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult().getRoot().getResult().getCARDSID();

        if (status.equalsIgnoreCase("OK") || status.equalsIgnoreCase("WARNING")) {
            //api success or completed
            showAddCardSuccessDialog(MyCardAddCardActivity.this, getString(R.string.your_card_add_complete), cardSid);
        } else {
            // show dialog to notify user add card failed
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), msg, false);
        }

        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Logs the failure, shows the generic bind-card error and releases the flag and overlay.
     */
    private void onSurfaceRegError(Throwable throwable) {
        Log.e(logTag, "bindCardBySurfaceId error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.error_handle_bind_card), false);
        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /***
     * SMS verify code dialog shown after a card is added
     */
    private void showAddCardSuccessDialog(Activity activity, String msg, String cardSid) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);

        // setup dialog view
        LayoutInflater inflater = activity.getLayoutInflater();
        // The dialog layout must provide tv_title, tv_msg and tidt_sms_code, or the findViewById
        // casts below fail.
        final View dialogView = inflater.inflate(R.layout.dialog_add_card_verify, null);
        // set up dialog view
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(getString(R.string.please_enter_sms_verify_code));// title text
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(msg);// msg text
        EditText smsCodeEdit = (EditText) dialogView.findViewById(R.id.tidt_sms_code);
        builder.setView(dialogView); // set view on alert dialog

        // set button listeners
        String userClientIP = AppUtils.getLocalIpAddress();
        if (userClientIP.equals("192.0.0.1")) {
            SingleHttpClient.sendLog(MyCardAddCardActivity.this, "API1");
            userClientIP = "192.0.0.1";
        } else {
            userClientIP = AppUtils.getLocalIpAddress();
        }

        // A copy is needed because the lambdas below can only capture effectively final locals.
        final String finalUserClientIP = userClientIP;
        // The positive button closes the dialog as soon as it is tapped. verifySmsCode reads the
        // code it was given and reports the outcome in a separate dialog.
        builder.setPositiveButton(activity.getString(R.string.send_verify_code), (dialog, which) -> verifySmsCode(cardSid, smsCodeEdit, finalUserClientIP, activity, dialog, which));

        // Cancel only closes the dialog. The card stays registered on the server side, with no
        // code submitted.
        builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
        });

        // neutral listener is set after show, so clicking resend does not close the dialog
        builder.setNeutralButton(activity.getString(R.string.resend_verify_code), null);

        // getButton returns the neutral button only after show(), so the listener is attached
        // after this call.
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> onResendSmsClick(cardSid, activity, finalUserClientIP, v));
    }

    /**
     * With no cooldown running (-1), it asks the server to resend and starts the 30 s timer.
     * Otherwise it shows the seconds left, for example 12 formatted into the wait message. Since
     * start is called only at -1, a running timer is never restarted.
     */
    private void onResendSmsClick(String cardSid, Activity activity, String userClientIP, View v) {
        if (remainingTimeInSec == -1) {
            // The phone number comes from the stored member data, not from anything shown in the
            // dialog.
            requestResendSmsCode(cardSid, TrtcUtil.getMemberPhonenumber(activity), userClientIP);
            countDownTimer.start();
        } else {
            DialogUtils.onShowResultDialog(this, null, String.format(getString(R.string.you_can_resend_sms_after_sec), remainingTimeInSec), false);
        }
    }

    /**
     * Takes the shared in-flight flag and shows the overlay before the call. The flag and overlay
     * are released by showVerifySmsResult or showVerifySmsError.
     */
    private void verifySmsCode(String cardSid, EditText smsCodeEdit, String userClientIP, Activity activity, DialogInterface dialog, int which) {
        if (isSendingCard) {
            return;
        }
        isSendingCard = true;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.VISIBLE);
        disposables.add(Observable.fromCallable(() -> {
                    // call api
                    RequestVerifyBSCardServiceSMSCodeReq requestVerifyBSCardServiceSMSCodeReq = new RequestVerifyBSCardServiceSMSCodeReq();
                    // setup parameters
                    RequestVerifyBSCardServiceSMSCodeReq.RequestBody11 requestBody11 = new RequestVerifyBSCardServiceSMSCodeReq.RequestBody11();
                    RequestVerifyBSCardServiceSMSCodeReq.RequestBody11.RequestVerifyBSCardServiceSMSCode requestVerifyBSCardServiceSMSCode = new RequestVerifyBSCardServiceSMSCodeReq.RequestBody11.RequestVerifyBSCardServiceSMSCode();
                    requestVerifyBSCardServiceSMSCode.setCardSid(cardSid);
                    // The code is sent exactly as typed. An empty field is sent too, and the
                    // server's reply decides the result.
                    requestVerifyBSCardServiceSMSCode.setSmsCode(smsCodeEdit.getText().toString());
                    requestVerifyBSCardServiceSMSCode.setUserClientIP(userClientIP);
                    requestBody11.setRequestVerifyBSCardServiceSMSCode(requestVerifyBSCardServiceSMSCode);
                    requestVerifyBSCardServiceSMSCodeReq.setRequestBody11(requestBody11);

                    return MobileAppMetroServiceAPIUtils.requestVerifyBSCardServiceSMSCode(requestVerifyBSCardServiceSMSCodeReq);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showVerifySmsResult, error -> showVerifySmsError(activity, error)));
    }

    /***
     * resend sms code
     */
    private void requestResendSmsCode(String cardSid, String phoneNumber, String userClientIP) {
        disposables.add(Observable.fromCallable(() -> {
                    // call api
                    RequestResetBSCardServiceSMSCodeReq requestResetBSCardServiceSMSCodeReq = new RequestResetBSCardServiceSMSCodeReq();
                    // setup parameters
                    RequestResetBSCardServiceSMSCodeReq.RequestBody11 requestBody11 = new RequestResetBSCardServiceSMSCodeReq.RequestBody11();
                    RequestResetBSCardServiceSMSCodeReq.RequestBody11.RequestResetBSCardServiceSMSCode requestResetBSCardServiceSMSCode = new RequestResetBSCardServiceSMSCodeReq.RequestBody11.RequestResetBSCardServiceSMSCode();
                    requestResetBSCardServiceSMSCode.setCardSid(cardSid);
                    requestResetBSCardServiceSMSCode.setPhoneNumber(phoneNumber);
                    requestResetBSCardServiceSMSCode.setUserClientIP(userClientIP);
                    requestBody11.setRequestResetBSCardServiceSMSCode(requestResetBSCardServiceSMSCode);
                    requestResetBSCardServiceSMSCodeReq.setRequestBody11(requestBody11);

                    return MobileAppMetroServiceAPIUtils.requestResetBSCardServiceSMSCode(requestResetBSCardServiceSMSCodeReq);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResendSmsResult, error -> showResendSmsError(error)));
    }

    /**
     * OK shows a fixed resend-success message. Any other status shows the server's DESC text.
     */
    private void showResendSmsResult(RequestResetBSCardServiceSMSCodeRes requestResetBSCardServiceSMSCodeRes) {
        String status = requestResetBSCardServiceSMSCodeRes.getResponseBody11().getRequestResetBSCardServiceSMSCodeResponse().getRequestResetBSCardServiceSMSCodeResult().getRoot().getResult().getSTATUS();
        String msg = requestResetBSCardServiceSMSCodeRes.getResponseBody11().getRequestResetBSCardServiceSMSCodeResponse().getRequestResetBSCardServiceSMSCodeResult().getRoot().getResult().getDESC();

        if (status.equalsIgnoreCase("OK")) {
            //success
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.resend_sms_success), false);
        } else {
            // show dialog to notify user resend failed
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), msg, false);
        }
    }

    /**
     * A transport or parsing failure shows the resend-failed message. The cooldown started by
     * onResendSmsClick keeps running anyway.
     */
    private void showResendSmsError(Throwable throwable) {
        Log.e(logTag, "requestResetBSCardServiceSMSCode error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.resend_verify_code_fail), false);
    }

    /**
     * OK shows the completed dialog with the true flag that the QR success path also uses.
     * Otherwise the server's DESC is shown and the user can resend or try again.
     */
    private void showVerifySmsResult(RequestVerifyBSCardServiceSMSCodeRes requestVerifyBSCardServiceSMSCodeRes) {
        String status = requestVerifyBSCardServiceSMSCodeRes.getResponseBody11().getRequestVerifyBSCardServiceSMSCodeResponse().getRequestVerifyBSCardServiceSMSCodeResult().getRoot().getResult().getSTATUS();
        String msg = requestVerifyBSCardServiceSMSCodeRes.getResponseBody11().getRequestVerifyBSCardServiceSMSCodeResponse().getRequestVerifyBSCardServiceSMSCodeResult().getRoot().getResult().getDESC();

        if (status.equalsIgnoreCase("OK")) {
            //success
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.completed), true);
        } else {
            // show dialog to notify user verification failed
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), msg, false);
        }
        // Released only after the result dialog is shown, so a second verify cannot start while
        // this result is being handled.
        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Logs the failure, shows the verify error on the given activity and releases the flag and
     * overlay.
     */
    private void showVerifySmsError(Activity activity, Throwable throwable) {
        Log.e(logTag, "onShowAddCardVerifyDialog error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(activity, getString(R.string.prompt), activity.getString(R.string.error_handle_verify_sms_code), false);
        isSendingCard = false;
        activityMyCardAddCardBinding.loadingOverlay.setVisibility(View.GONE);
    }
}

/*
 * Shows the user's bound transit smart cards in a banner carousel and runs the dialogs that bind,
 * rename and unbind them. SmartCardAdapter picks a layout for each item from its card type name:
 * the name "0" gets an add button, and any other name gets a card face with an edit icon. The add
 * button leads to an agreement dialog, then a card type and bind method dialog, then a QR scan,
 * the NFC activity or a surface-ID registration. A registration that returns WARNING or OK moves
 * on to SMS verification. Network calls run through RxJava on the IO scheduler and report back on
 * the main thread, and the static helpers rely on the static context field, which the code casts
 * to Activity.
 */
package tw.com.callanex.isf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.SmartCard;
import tw.com.callanex.isf.member.BindSmartCard;
import tw.com.callanex.isf.member.Regist_SmartCard_NFC;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;

import app.service.WebServiceTask;

import app.util2.MemberApi;
import app.util.ToastUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Adapter with two view types, 0 for the add-card slot and 1 for a bound card. The card menu,
 * registration and SMS flows are chained through private helpers below.
 */
public class SmartCardAdapter extends BannerAdapter<SmartCard, RecyclerView.ViewHolder> {

    /**
     * Static, so all instances and all static helpers share the context of the adapter created
     * most recently. Dialog builders, WebServiceTask, Navigator and the Activity casts all read
     * it.
     */
    private static Context context;
    private static final String TAG = "SmartCardAdapter";
    /**
     * Stores the context into the shared static field, replacing whatever an earlier adapter had
     * set.
     */
    public SmartCardAdapter(Context context, List<SmartCard> datas) {
        super(datas);
        new SparseArray<>();
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (!getRealData(position).getCardTypeName().trim().equals("0")) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            ExistedSmartCardViewHolder NormalHolder = new ExistedSmartCardViewHolder(BannerUtils.getView(parent, R.layout.existed_startcard));
            return NormalHolder;
        } else {
            EmptySmartCardViewHolder EmptyHolder = new EmptySmartCardViewHolder(BannerUtils.getView(parent, R.layout.empty_smartcard));

            return EmptyHolder;
        }

    }


    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, SmartCard data, int position, int size) {

        if (viewHolder.getItemViewType() == 0){
            EmptySmartCardViewHolder emptySmartCardViewHolder = (EmptySmartCardViewHolder) viewHolder;
            emptySmartCardViewHolder.addButton.setOnClickListener(view -> showAgreementDialog(view));
        }else {
            ExistedSmartCardViewHolder showCardHolder = (ExistedSmartCardViewHolder) viewHolder;
            SmartCard ShowCardItem = mDatas.get(position);
            final TextView surfaceIDTextV = showCardHolder.surfaceIdView;
            final TextView NameTextV = showCardHolder.nameView;
            final TextView TypeTextV = showCardHolder.typeView;
            final ImageView EditImageV = showCardHolder.editView;
            final TextView OrderTextV = showCardHolder.orderView;
            final ImageView showMarkV = showCardHolder.cscView;
            Log.d(TAG, "Item: " + ShowCardItem.toString());

            // The mark icon shows only when isIsMark() is true. GONE also frees the icon's space
            // in the layout.
            if (ShowCardItem.isIsMark()){
                showMarkV.setVisibility(View.VISIBLE);
            } else {
                showMarkV.setVisibility(View.GONE);
            }
            // A null surface ID is shown as empty text.
            surfaceIDTextV.setText( ShowCardItem.getCardSurfaceID() == null ? "" : ShowCardItem.getCardSurfaceID() );
            NameTextV.setText( ShowCardItem.getCardName() );
            TypeTextV.setText(ShowCardItem.getCardTypeName());
            // Shows position + 1 over the list size minus one. With five entries in mDatas,
            // position 0 reads "1 / 4".
            OrderTextV.setText( position + 1 + " / " + (mDatas.size() - 1) );


            Drawable StartCard;
            // The background matches either the numeric code or the Chinese name: "2" or 悠遊卡 gives
            // yoyo, "9" or 一卡通 gives ipass, and "11" or 愛金卡 gives icash. Any other value, for
            // example "5", falls through to the happycash drawable.
            if (ShowCardItem.getCardTypeName().equals("2") || ShowCardItem.getCardTypeName().equals("悠遊卡")) {
                StartCard = ContextCompat.getDrawable(context, R.drawable.smartcard_yoyo);
            } else if (ShowCardItem.getCardTypeName().equals("9") || ShowCardItem.getCardTypeName().equals("一卡通")) {
                StartCard = ContextCompat.getDrawable(context, R.drawable.smartcard_ipass);
            } else if (ShowCardItem.getCardTypeName().equals("11") || ShowCardItem.getCardTypeName().equals("愛金卡")) {//smartcard_icash
                StartCard = ContextCompat.getDrawable(context, R.drawable.smartcard_icash);
            } else {
                StartCard = ContextCompat.getDrawable(context, R.drawable.smartcard_happycash);
            }
            showCardHolder.container.setBackground(StartCard);
            // The lambda captures this item, so the menu it opens renames or unbinds this card.
            EditImageV.setOnClickListener(view -> showCardMenu(ShowCardItem,view));
        }
    }

    /**
     * Holder for the add-card slot; only the add image button is looked up.
     */
    public class EmptySmartCardViewHolder extends RecyclerView.ViewHolder {

        public ImageView addButton;

        public EmptySmartCardViewHolder(@NonNull View itemView) {
            super(itemView);
            addButton = (ImageView) itemView.findViewById(R.id.btn_AddSmartCard);

        }
    }

    /**
     * Holder for a bound card. It caches the container whose background shows the card brand, plus
     * the views that onBindView fills.
     */
    class ExistedSmartCardViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;

        public TextView surfaceIdView;
        public TextView nameView;
        public TextView typeView;
        public ImageView editView;
        public TextView orderView;
        public ImageView cscView;
        public ExistedSmartCardViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.cl_exist);
            surfaceIdView = (TextView) itemView.findViewById(R.id.tv_CardSurfaceID);
            nameView = (TextView) itemView.findViewById(R.id.tv_CardName);
            typeView = (TextView) itemView.findViewById(R.id.tv_CardType);
            editView = (ImageView) itemView.findViewById(R.id.iv_edit);
            orderView = (TextView) itemView.findViewById(R.id.tv_order);
            cscView = (ImageView) itemView.findViewById(R.id.iv_csc);
        }
    }
    /**
     * Builds a list dialog titled with the card name, reading the CardSid and CardName fields
     * directly. handleCardMenu resolves the chosen index by comparing label text, so the labels
     * here and there must stay identical.
     */
    private static void showCardMenu(SmartCard ShowCardItem, View view) {
        String[] Operations = new String [] {"修改票卡名稱","解除綁定"};

        AlertDialog.Builder SmartCardMenuDialog = new AlertDialog.Builder(context);
        final String CardIndentifyID = ShowCardItem.CardSid;
        final String CardName = ShowCardItem.CardName;
        SmartCardMenuDialog.setTitle(CardName);
        SmartCardMenuDialog.setItems(Operations, (dialog, which) -> handleCardMenu(Operations,CardIndentifyID,CardName,ShowCardItem,dialog,which));                    SmartCardMenuDialog.show();
    }

    /**
     * The label 修改票卡名稱 opens the rename dialog, and every other index is treated as unbind. Both
     * paths do nothing when checkNetwork returns false.
     */
    private static void handleCardMenu(String[] Operations, String CardIndentifyID, String CardName, SmartCard ShowCardItem, DialogInterface dialog, int which) {
        if (Operations[which].equals("修改票卡名稱")){
            if(AppUtils2.checkNetwork(context)) {
                LayoutInflater RenameDialog = LayoutInflater.from(context);
                View RenameDialogView = RenameDialog.inflate(R.layout.alertdialog_rename_smartcard, null );
                AlertDialog.Builder RenameSmartCardDialog = new AlertDialog.Builder(context);
                // The dialog is non-cancelable, so it closes only through a button. Cancel also
                // dismisses the card menu dialog passed in as dialog. OK sends the inflated view
                // to confirmRename for validation and submission.
                RenameSmartCardDialog.setTitle("請為您的票卡重新命名").setView(RenameDialogView).setCancelable(
                        false).setNegativeButton("取消",(dialog1,which1)->dismissCancelDialog(dialog,dialog1,
                        which1)).setPositiveButton("確定",(dialog12,which12)->confirmRename(RenameDialogView,
                        CardIndentifyID,CardName,dialog12,which12)).show();
            }
        }else {
            if(AppUtils2.checkNetwork(context)) {
                // A csc_status of 1 blocks unbinding with an explanation and sends no request. Any
                // other value asks for confirmation before checkAndUnbindCard runs.
                if (ShowCardItem.getCsc_status() == 1){
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText("票卡已設定捷運金回饋，無法解除綁定。請至車站票卡查詢機取消捷運金回饋再進行票卡解除綁定。").setConfirmText("確定").setConfirmClickListener(SweetAlertDialog::dismissWithAnimation).show();
                }else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
                            .setContentText("確定要解除綁定?").setConfirmText("確定")
                            .setConfirmClickListener(m -> checkAndUnbindCard(CardIndentifyID, ShowCardItem, m)).setCancelText("取消")
                            .setCancelClickListener(SweetAlertDialog::dismissWithAnimation).show();
                }

            }
        }
    }

    /**
     * Loads the agreement HTML from raw resources and shows it through
     * Html.fromHtml(...).toString(), which drops the markup formatting and keeps only the text.
     * Accepting moves on to showCardTypeDialog.
     */
    private void showAgreementDialog(View v) {
        IosDialog.Builder AlertDialogBuilder = new IosDialog.Builder(context);
        String BindSmartCardAgreement = readAgreementText();

        AlertDialogBuilder.setTitle("範例交通 APP會員綁定票卡服務條款")
            .setMessage(Html.fromHtml(BindSmartCardAgreement).toString())
            .setPositiveButton("確定", (dialog, which) -> onAgreementAccepted(dialog, which))
            .setNegativeButton("取消", (dialog, which) -> onAgreementDeclined(dialog, which));

        AlertDialogBuilder.create().show();
    }

    /**
     * Dismisses the outer card menu dialog handed over from handleCardMenu. The rename dialog
     * itself is closed by AlertDialog's own button handling.
     */
    private static void dismissCancelDialog(DialogInterface dialog, DialogInterface dialog1, int which1) {
        dialog.dismiss();
    }

    private static void dismissOkDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * validateCardName returns an empty string for a valid name, or else the message shown in an
     * alert. On success, request code 15 is posted to BindSmartCard.handler through WebServiceTask
     * with the cardSid, the old name and the new name. This needs the context to be an Activity.
     */
    private static void confirmRename(View RenameDialogView, String CardIndentifyID, String CardName, DialogInterface dialog12, int which12) {
        EditText renameEditText = (EditText) RenameDialogView.findViewById(R.id.tv_SmartCardname);
        String errorMsg = BindSmartCard.validateCardName(renameEditText);
        if (!errorMsg.equals("")) {
            IosDialog.Builder RenameFailAlertDialogBuilder = new IosDialog.Builder(context);
            RenameFailAlertDialogBuilder.setTitle("提示").setMessage(errorMsg)
                    .setPositiveButton("確定",(dialog13,which13)->dismissOkDialog(dialog13,
                            which13));
            RenameFailAlertDialogBuilder.create().show();
        } else {
            HashMap<String, String> data = new HashMap<>();
            data.put("cardSid", CardIndentifyID);
            data.put("cardNameOld", CardName);
            data.put("cardNameNew", renameEditText.getText().toString());

            new WebServiceTask((Activity)context, BindSmartCard.handler, 15, data).start();
        }
    }

    /**
     * Runs on the IO thread from checkAndUnbindCard. It encrypts the stored UUID and password with
     * the smart-card AES key and IV from string resources, puts both into the query request, and
     * lets MemberApi decide for this card's sid. Any exception thrown here reaches onUnbindError.
     */
    private static Boolean checkCardCanUnbind(Activity activity, SmartCard ShowCardItem) throws Exception {
        String IdleReq_uuid = AppUtils2.encrypt(AppUtils2.getUuid(activity), activity.getString(R.string.AES_IV_SmartCard), activity.getString(R.string.AES_KEY_SmartCard));
        String IdleReq_pw = AppUtils2.encrypt(AppUtils2.getPassword(activity), activity.getString(R.string.AES_IV_SmartCard), activity.getString(R.string.AES_KEY_SmartCard));
        QueryUserRegCardV2Req queryUserRegCardReq = new QueryUserRegCardV2Req();
        queryUserRegCardReq.setUUID(IdleReq_uuid);
        queryUserRegCardReq.setPW(IdleReq_pw);
        return MemberApi.canCardBeUnbind(queryUserRegCardReq, ShowCardItem.getCardSid());
    }

    private static void closeDialog(SweetAlertDialog m) {
        m.dismiss();
    }

    /**
     * Runs on the main thread. When unbinding is allowed, it starts request 18, closes the confirm
     * dialog, then starts request 22; both use the same map, which holds only cardSid, and both
     * report to BindSmartCard.handler. When refused, it closes the confirm dialog and shows a
     * warning built from string resources.
     */
    private static void handleUnbindCheck(Activity activity, HashMap data, SweetAlertDialog m, Boolean cardCanBeUnbind) throws Throwable {
        Log.d(TAG, "cardCanBeUnbind: " + cardCanBeUnbind);
        if (cardCanBeUnbind) {
            new WebServiceTask(activity, BindSmartCard.handler,
                    18, data).start();
            m.dismissWithAnimation();
            new WebServiceTask(activity, BindSmartCard.handler,
                    22, data).start();
        } else {
            m.dismissWithAnimation();
            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(activity.getString(R.string.card_cannot_unbind))
                    .setContentText(activity.getString(R.string.unbind_card_warning))
                    .setConfirmText(activity.getString(R.string.got_it))
                    .setConfirmClickListener((p) -> closeDialog(p))
                    .show();
        }
    }

    /**
     * Logs the full stack trace and shows a failure toast through ToastUtil.
     */
    private static void onUnbindError(Activity activity, Throwable e) throws Throwable {
        Log.e(TAG, "unbind card error: " + Log.getStackTraceString(e));
        ToastUtil.showToastOnUiThread(activity, "解除綁定失敗");
    }

    /**
     * Reads the raw resource as UTF-8, line by line, with an 8 KB buffer. Lines are appended
     * without separators, so the file's line breaks are lost and only the HTML tags shape the
     * text. A read error is swallowed and whatever was read so far is returned, which can be an
     * empty string. The raw stream is closed in finally.
     */
    private String readAgreementText() {
        InputStream raw = context.getResources().openRawResource(R.raw.bindsmartcardagreement);
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(raw, "utf8"),
                    8*1024);
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                raw.close();
            } catch (Exception e) {
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Surface-ID registration form offering only the EasyCard and iPASS types. Submit goes to
     * submitBindCard and Cancel dismisses the non-cancelable dialog.
     */
    private void showRegisterCardDialog() {
        LayoutInflater RegisterCardInfoDialogPageFactory = LayoutInflater.from(context);
        View RegisterCardInfoDialogPageView = RegisterCardInfoDialogPageFactory.inflate(R.layout.regist_cardinfo_surfaceid, null);
        // step 1
        AutoCompleteTextView sp_CardType_RegisCardInfoDialog = (AutoCompleteTextView)RegisterCardInfoDialogPageView.findViewById(R.id.sp_CardType);
        String CardTypeArr_RegisCardInfoDialog[] = new String[2];
        {
            CardTypeArr_RegisCardInfoDialog[0] = "悠遊卡 (EasyCard)";
            CardTypeArr_RegisCardInfoDialog[1] = "一卡通 (iPASS)";
        }
        ArrayAdapter<String> CardTypeArrayObj_RegisCardInfoDialog = new ArrayAdapter<String>(context,
                R.layout.myspinner, CardTypeArr_RegisCardInfoDialog);
        sp_CardType_RegisCardInfoDialog.setAdapter(CardTypeArrayObj_RegisCardInfoDialog);
        // step 2
        TextInputLayout et_cardname = (TextInputLayout) RegisterCardInfoDialogPageView.findViewById(R.id.et_CardName);
        TextInputLayout et_cardsid = (TextInputLayout) RegisterCardInfoDialogPageView.findViewById(R.id.et_CardSurfaceID);
        TextView tv_alert = (TextView) RegisterCardInfoDialogPageView.findViewById(R.id.tv_alert);
        // step btn
        Button btn_Submit = (Button) RegisterCardInfoDialogPageView.findViewById(R.id.btn_Submit);
        Button btn_Cancle = (Button) RegisterCardInfoDialogPageView.findViewById(R.id.btn_Cancle);
        // Dialog
        AlertDialog alterRegisterCardInfoDialog = new AlertDialog.Builder(context).setView(RegisterCardInfoDialogPageView).
                setCancelable(false).show();

        btn_Submit.setOnClickListener(v -> submitBindCard(btn_Submit,et_cardname,et_cardsid,sp_CardType_RegisCardInfoDialog,
                tv_alert,alterRegisterCardInfoDialog, v));

        btn_Cancle.setOnClickListener(v -> dismissRegisterDialog(alterRegisterCardInfoDialog, v));
    }

    /**
     * SMS verification step for the card sid returned by registration. The dialog is
     * non-cancelable, so it closes through Cancel or a successful verification. Resend and Submit
     * both carry the same cardSid.
     */
    private void showValidSmsDialog(String cardSid) {
        LayoutInflater ValidSmsDialog = LayoutInflater.from(context);
        View ValidSmsDialogView = ValidSmsDialog.inflate(R.layout.smartcard_validsms, null);
        //1.element
        TextView tv_alert = (TextView) ValidSmsDialogView.findViewById(R.id.tv_alert);
        TextInputLayout et_code = (TextInputLayout)ValidSmsDialogView.findViewById(R.id.et_SMS);
        Button btn_Cancle = (Button)ValidSmsDialogView.findViewById(R.id.btn_Cancle);
        Button btn_Resend = (Button)ValidSmsDialogView.findViewById(R.id.btn_Resend);
        Button btn_Submit = (Button)ValidSmsDialogView.findViewById(R.id.btn_Submit);
        //2.Dialog
        AlertDialog alterValidSmsDialog = new AlertDialog.Builder(context)
                .setView(ValidSmsDialogView)
                .setCancelable(false)
                .show();
        //3.事件監聽
        btn_Cancle.setOnClickListener(v -> dismissSmsDialog(alterValidSmsDialog, v));
        btn_Resend.setOnClickListener(v -> resendSmsCode(btn_Resend,tv_alert,cardSid, v));
        btn_Submit.setOnClickListener(v -> submitSmsCode(et_code,tv_alert,cardSid,alterValidSmsDialog, v));
    }

    /**
     * Called when a card type is picked. Choosing 愛金卡 (iCash) shows the QR-only notice and limits
     * the bind methods to 掃描QR碼, while other types offer all three methods. The bind-type field is
     * then reset to the first option with filtering off, and the number and name fields follow
     * that option. EasyCard resets to 輸入票卡號碼 and shows the fields; iCash resets to 掃描QR碼 and hides
     * them.
     */
    private static void onCardTypeSelected(TextView tv_alert_RegisCardInfoDialog, String[] CardTypeArr_RegisCardInfoDialog, String[] BindTypeArr_RegisCardInfoDialogForIcash, String[] BindTypeArr_RegisCardInfoDialog, AutoCompleteTextView sp_BindType_RegisCardInfoDialog, TextInputLayout et_cardname_RegisCardInfoDialog, TextInputLayout et_cardsid_RegisCardInfoDialog, AdapterView<?> parent, View view, int position, long id) {
        // Hides the notice first, so it does not linger after the user switches away from iCash.
        tv_alert_RegisCardInfoDialog.setVisibility(View.GONE);
        ArrayAdapter<String> BindTypeArrayObj_RegisCardInfoDialog = null;
        if (CardTypeArr_RegisCardInfoDialog[position].equals("愛金卡 (iCash)")) {
            tv_alert_RegisCardInfoDialog.setVisibility(View.VISIBLE);
            tv_alert_RegisCardInfoDialog.setText("愛金卡僅能至捷運站詢問處旁的車票查詢機，透過掃描QRCode的方式綁卡。");
            BindTypeArrayObj_RegisCardInfoDialog = new ArrayAdapter<String>(context,
                    R.layout.myspinner, BindTypeArr_RegisCardInfoDialogForIcash);
        } else {
            BindTypeArrayObj_RegisCardInfoDialog = new ArrayAdapter<String>(context,
                    R.layout.myspinner, BindTypeArr_RegisCardInfoDialog);
        }
        // 改變綁定方式Spinner
        sp_BindType_RegisCardInfoDialog.setAdapter(BindTypeArrayObj_RegisCardInfoDialog);
        sp_BindType_RegisCardInfoDialog.setText(BindTypeArrayObj_RegisCardInfoDialog.getItem(0), false);
        // 如果是票券號碼綁定則要顯示其他內容
        if (BindTypeArrayObj_RegisCardInfoDialog.getItem(0).contains("票卡號碼")) {
            et_cardname_RegisCardInfoDialog.setVisibility(View.VISIBLE);
            et_cardsid_RegisCardInfoDialog.setVisibility(View.VISIBLE);
        } else {
            et_cardname_RegisCardInfoDialog.setVisibility(View.GONE);
            et_cardsid_RegisCardInfoDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Decides from the field's displayed text, not from the position. Only a text containing 票卡號碼
     * shows the number and name inputs, so the QR and NFC options hide them.
     */
    private static void onBindTypeSelected(AutoCompleteTextView sp_BindType_RegisCardInfoDialog, TextInputLayout et_cardname_RegisCardInfoDialog, TextInputLayout et_cardsid_RegisCardInfoDialog, AdapterView<?> parent, View view, int position, long id) {
        String BindSelectedType = sp_BindType_RegisCardInfoDialog.getText().toString();
        if (!BindSelectedType.contains("票卡號碼")) {
            // 僅qr碼與NFC時
            et_cardname_RegisCardInfoDialog.setVisibility(View.GONE);
            et_cardsid_RegisCardInfoDialog.setVisibility(View.GONE);
        } else {
            // 票卡號碼時，可讓使用者輸入卡號與卡名
            et_cardname_RegisCardInfoDialog.setVisibility(View.VISIBLE);
            et_cardsid_RegisCardInfoDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the bind-method info layout. The OK listener does nothing, because AlertDialog closes
     * itself when a button is pressed.
     */
    private static void showBindWayInfo(LayoutInflater OpenBindWayInfoDialog, View v) {
        View OpenBindWayInfoDialogView = OpenBindWayInfoDialog.inflate(R.layout.smartcard_bindwayinfo, null);

        new AlertDialog.Builder(context)
                .setView(OpenBindWayInfoDialogView)
                .setPositiveButton("確定", (dialog, which) -> noOpClick(dialog,which))
                .show();
    }

    /**
     * Blocking call run on the IO scheduler. It sends the card with the stored UUID and password
     * through regCardBySurfaceId and parses the reply into an XML Element.
     */
    private static Element sendRegisterRequest(SmartCard regist_smartcard) throws Exception {
        String registResponse_uuid = AppUtils2.getUuid((Activity) context);
        String registResponse_pw = AppUtils2.getPassword((Activity) context);
        return AppUtils2.parseXml(WebServiceTask.regCardBySurfaceId(regist_smartcard, registResponse_uuid, registResponse_pw));
    }

    /**
     * After a WARNING is acknowledged, closes the alert and the form dialog, then continues to SMS
     * verification with the returned card sid.
     */
    private void confirmWarningRegister(DialogInterface dialog, String cardsid, SweetAlertDialog m) {
        m.dismissWithAnimation();
        dialog.dismiss();
        showValidSmsDialog(cardsid);
    }

    /**
     * Same sequence as the warning path, reached after an OK status.
     */
    private void confirmSuccessRegister(DialogInterface dialog, String cardsid, SweetAlertDialog m) {
        m.dismissWithAnimation();
        dialog.dismiss();
        showValidSmsDialog(cardsid);
    }

    /**
     * Reads the first RESULT element, upper-casing both STATUS and DESC, so the DESC text is also
     * displayed in upper case. Under DOM, a missing CARDSID attribute reads as an empty string,
     * which is then passed to the SMS dialog. ERROR only shows DESC, WARNING and OK continue to
     * SMS verification on confirm, and any other status shows nothing. An exception here, for
     * example when no RESULT element exists, reaches onRegisterError through the RxJava
     * subscriber.
     */
    private void handleRegisterResponse(DialogInterface dialog, Element outputData) throws Throwable {
        NodeList RegResultNode = outputData.getElementsByTagName(
                "RESULT");
        Element FRESULT = (Element) RegResultNode.item(0);//第一個比對資料
        String Reg_STATUS = FRESULT.getAttribute("STATUS").toUpperCase();//狀態

        String Reg_DESC = FRESULT.getAttribute("DESC").toUpperCase();//顯示更詳細的狀況內容
        String Reg_CardSId = FRESULT.getAttribute("CARDSID") == null ? "" : FRESULT
                .getAttribute("CARDSID").trim();
        switch (Reg_STATUS) {
            case "ERROR":
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("錯誤").setContentText(Reg_DESC).show();
                break;
            case "WARNING":
                SweetAlertDialog dialog_warning = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog_warning.setTitleText("提醒");
                dialog_warning.setContentText(Reg_DESC);
                AppUtils2.styleDialog(dialog_warning, 4, 4);
                dialog_warning.setConfirmClickListener(m -> confirmWarningRegister(dialog, Reg_CardSId, m));
                dialog_warning.show();
                break;
            case "OK":
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("註冊成功").setContentText(Reg_DESC).setConfirmText("確定")
                        .setConfirmClickListener(m -> confirmSuccessRegister(dialog, Reg_CardSId, m))
                        .show();
                break;
        }
    }

    /**
     * Sends the stack trace through LogSender as well as Logcat, then shows the error-code-3
     * alert. It runs on the main thread because of observeOn.
     */
    private static void onRegisterError(Throwable e) throws Throwable {
        Log.e(TAG, "bind card type is user input, error: " + Log.getStackTraceString(e));
        LogSender.sendLog(context, Log.getStackTraceString(e));
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("註冊票卡錯誤")
                .setContentText("錯誤代碼3:解析錯誤，煩請稍後再試!\n請檢查網路環境或是將手機切至飛航模式再關閉飛航模式。\n")
                .show();
    }

    /**
     * Dispatches on substrings of the bind-type text, checked in the order QR, 票卡號碼, NFC. A text
     * matching none of them only logs a warning. The positive button closes the AlertDialog in
     * every case, so validation errors appear as a toast after the form is gone.
     */
    private void onBindCardConfirm(AutoCompleteTextView sp_BindType_RegisCardInfoDialog, View RegisterCardInfoDialogPageView, AutoCompleteTextView sp_CardType_RegisCardInfoDialog, DialogInterface dialog, int which) {
        String BindTypeValue = sp_BindType_RegisCardInfoDialog.getText().toString();

        if (BindTypeValue.contains("QR")) {
            // 掃QRCODE
            showScanDialog();
        } else if (BindTypeValue.contains("票卡號碼")) {
            // 輸入票卡號碼綁定

            String cardName = ((TextInputEditText) RegisterCardInfoDialogPageView.findViewById(R.id.et_CardName)).getText().toString().trim();
            String surfaceID = ((TextInputEditText) RegisterCardInfoDialogPageView.findViewById(R.id.et_SurfaceID)).getText().toString().trim();
            String errorMsgs = "";
            // Errors pile up one per line. The number is checked for emptiness before its digits,
            // and the trimmed name must be 1 to 10 characters long. For example, an empty number
            // plus an 11-character name gives both 請輸入票卡號碼 and 票卡名稱不可超過10個字.
            if (surfaceID.length() == 0) errorMsgs += "" + "請輸入票卡號碼" + "\n";
            else if (!MetroUi.Companion.isNumeric(surfaceID)) errorMsgs += "" + "票卡號碼只能為數字" + "\n";
            if (cardName.length() == 0) errorMsgs += "請輸入票卡名稱\n";
            else if (cardName.length() > 10) errorMsgs += "票卡名稱不可超過10個字\n";
            if (!errorMsgs.equals("")) {
                Toast.makeText(context, errorMsgs,
                        Toast.LENGTH_LONG).show();
            } else {
                String cardType = sp_CardType_RegisCardInfoDialog.getText().toString();
                // The card type is sent as the full label shown in the dropdown, for example "悠遊卡
                // (EasyCard)".
                SmartCard ctsSmartCard = new SmartCard("surfaceid", cardType,
                        cardName, surfaceID);

                if (AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "資料驗證中，請稍後...", Toast.LENGTH_SHORT).show();
                    // The request runs on the IO scheduler, and its result is handled on the main
                    // thread because the handlers create dialogs.
                    Observable.fromCallable(() -> sendRegisterRequest(ctsSmartCard))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(outputData -> handleRegisterResponse(dialog, outputData),
                                    e -> onRegisterError(e));
                } else {
                    Toast.makeText(context, "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else if (BindTypeValue.contains("NFC")) {
            // NFC binding continues in Regist_SmartCard_NFC, which receives the chosen type label
            // under the key CardType. The current Activity is finished after the new one is
            // started.
            Bundle cardType = new Bundle();
            cardType.putString("CardType",sp_CardType_RegisCardInfoDialog.getText().toString());
            Navigator.startActivityWithBundle(context, Regist_SmartCard_NFC.class, cardType);
            // 結束綁定票卡activity
            ((Activity)context).finish();
        }else {
            Log.w(TAG, "impossible binding card case");
        }

    }

    /**
     * Only shows a toast; the dialog itself closes through AlertDialog's button handling.
     */
    private static void showCancelToast(DialogInterface dialog, int which) {
        Toast.makeText(context, "取消", Toast.LENGTH_LONG).show();
    }


    /**
     * Builds the bind dialog: a card type dropdown, a bind method dropdown, and number and name
     * inputs. The two item listeners rebuild the options and toggle the inputs' visibility.
     * Confirming sends the current dropdown texts to onBindCardConfirm.
     */
    public void showCardTypeDialog() {
        // 輸入票卡資訊 dialog
        LayoutInflater RegisterCardInfoDialogPageFactory = LayoutInflater.from(context);
        View RegisterCardInfoDialogPageView = RegisterCardInfoDialogPageFactory.inflate(R.layout.dialog_card_step1, null);
        // step 1
        AutoCompleteTextView sp_CardType_RegisCardInfoDialog = (AutoCompleteTextView)RegisterCardInfoDialogPageView.findViewById(R.id.sp_CardType);
        AutoCompleteTextView sp_BindType_RegisCardInfoDialog = (AutoCompleteTextView)RegisterCardInfoDialogPageView.findViewById(R.id.sp_BindType);
        // 卡片選擇旁的資訊
        ImageView QRCodeLocationInfo_RegisCardInfoDialog = (ImageView)RegisterCardInfoDialogPageView.findViewById(R.id.iv_alert);
        // step 2 -- 請輸入卡號與卡片名稱
        TextInputLayout et_cardname_RegisCardInfoDialog = (TextInputLayout)RegisterCardInfoDialogPageView.findViewById(R.id.ll_SurfaceID);
        TextInputLayout et_cardsid_RegisCardInfoDialog = (TextInputLayout)RegisterCardInfoDialogPageView.findViewById(R.id.ll_CardName);
        // 票卡掃描旁的資訊
        TextView tv_alert_RegisCardInfoDialog = (TextView)RegisterCardInfoDialogPageView.findViewById(R.id.tv_alert);

        // The card type labels are compared verbatim in onCardTypeSelected and sent as the card
        // type, so editing them changes both behaviours.
        final String CardTypeArr_RegisCardInfoDialog[] = new String[3];
        {
            CardTypeArr_RegisCardInfoDialog[0] = "悠遊卡 (EasyCard)";
            CardTypeArr_RegisCardInfoDialog[1] = "一卡通 (iPASS)";
            CardTypeArr_RegisCardInfoDialog[2] = "愛金卡 (iCash)";
        }
        ArrayAdapter<String> CardTypeArrayObj_RegisCardInfoDialog = new ArrayAdapter<String>(context,
                R.layout.myspinner, CardTypeArr_RegisCardInfoDialog);
        sp_CardType_RegisCardInfoDialog.setAdapter(CardTypeArrayObj_RegisCardInfoDialog);
        // 綁定方式 Spinner
        final String BindTypeArr_RegisCardInfoDialog[] = new String[3];
        {
            BindTypeArr_RegisCardInfoDialog[0] = "輸入票卡號碼"; // 會直接顯示票卡輸入
            BindTypeArr_RegisCardInfoDialog[1] = "掃描QR碼";
            BindTypeArr_RegisCardInfoDialog[2] = "NFC感應";
        }
        // 改變綁定方式底下資訊與可選擇的方式
        final String BindTypeArr_RegisCardInfoDialogForIcash[] = new String[1];
        {
            BindTypeArr_RegisCardInfoDialogForIcash[0] = "掃描QR碼";
        }

        sp_CardType_RegisCardInfoDialog.setOnItemClickListener((parent, view, position, id)->onCardTypeSelected(tv_alert_RegisCardInfoDialog,CardTypeArr_RegisCardInfoDialog,
                BindTypeArr_RegisCardInfoDialogForIcash,BindTypeArr_RegisCardInfoDialog,
                sp_BindType_RegisCardInfoDialog, et_cardname_RegisCardInfoDialog,
                et_cardsid_RegisCardInfoDialog,parent,view,position,id));

        sp_BindType_RegisCardInfoDialog.setOnItemClickListener((parent, view, position, id)->onBindTypeSelected(sp_BindType_RegisCardInfoDialog,
                et_cardname_RegisCardInfoDialog,et_cardsid_RegisCardInfoDialog,parent,view,
                position,id));

        // The info icon opens the bind-method explanation, reusing this dialog's inflater.
        QRCodeLocationInfo_RegisCardInfoDialog.setOnClickListener(v -> showBindWayInfo(RegisterCardInfoDialogPageFactory,v));

        // 票嘎註冊用 alertDialog Builder
        new AlertDialog.Builder(context)
                .setView(RegisterCardInfoDialogPageView)
                .setCancelable(false)
                .setPositiveButton("確定", (dialog, which) -> onBindCardConfirm(sp_BindType_RegisCardInfoDialog,RegisterCardInfoDialogPageView,sp_CardType_RegisCardInfoDialog,
                        dialog, which))
                .setNegativeButton("取消", (dialog, which) -> showCancelToast(dialog,which))
                .show();
    }

    private static void noOpClick(DialogInterface dialog, int which) {
    }

    /**
     * Starts the ZXing scanner through IntentIntegrator on the Activity. The scan result goes back
     * to that Activity's onActivityResult, not to this adapter. The timeout of 300000 ms is five
     * minutes, and the unlocked orientation lets the scan screen rotate.
     */
    public void showScanDialog() {
        IntentIntegrator scanBuilder = new IntentIntegrator((Activity)context);
        scanBuilder.setPrompt("請掃描");
        scanBuilder.setTimeout(300000L);
        scanBuilder.setOrientationLocked(false);
        scanBuilder.initiateScan();
    }


    private static void dismissRegisterDialog(AlertDialog alterRegisterCardInfoDialog, View v) {
        alterRegisterCardInfoDialog.dismiss();
    }

    /**
     * Disables Submit and shows 請稍後 so a second tap cannot start another request. Validation
     * failure, missing network and handleSubmitResponse each restore the button to 確定. The checks
     * run in this order: a selected card type, a trimmed name of 1 to 10 characters, and a
     * non-empty numeric number. The messages go to tv_alert; for example, a blank type and a blank
     * name give two lines.
     */
    private void submitBindCard(Button btn_Submit, TextInputLayout et_cardname, TextInputLayout et_cardsid, AutoCompleteTextView sp_CardType, TextView tv_alert, AlertDialog alterRegisterCardInfoDialog, View v) {
        btn_Submit.setEnabled(false);
        btn_Submit.setText("請稍後");
        String cardName = et_cardname.getEditText().getText().toString().trim();
        String surfaceID = et_cardsid.getEditText().getText().toString().trim();
        String errorMsgs = "";
        if (sp_CardType.getText().toString().equals("")) errorMsgs += "" + "請選擇票卡類型" + "\n";
        if (cardName.length() == 0) errorMsgs += "請輸入票卡名稱\n";
        else if (cardName.length() > 10) errorMsgs += "票卡名稱不可超過10個字\n";
        if (surfaceID.length() == 0) errorMsgs += "請輸入票卡號碼\n";
        else if (!MetroUi.Companion.isNumeric(surfaceID)) errorMsgs += "票卡號碼只能為數字\n";
        if (!errorMsgs.equals("")) {
            tv_alert.setText(errorMsgs);
            btn_Submit.setEnabled(true);
            btn_Submit.setText("確定");
            return;
        }
        tv_alert.setText("");
        SmartCard ctsSmartCard = new SmartCard("surfaceid", sp_CardType.getText().toString(),
                cardName, surfaceID);

        if (AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "資料驗證中，請稍後...", Toast.LENGTH_SHORT).show();
            Observable.fromCallable(() -> sendRegisterRequest(ctsSmartCard))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(outputData -> handleSubmitResponse(alterRegisterCardInfoDialog, btn_Submit, outputData),
                            e -> onSubmitError(e));
        } else {
            Toast.makeText(context, "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG)
                    .show();
            btn_Submit.setEnabled(true);
            btn_Submit.setText("確定");
        }
    }

    /**
     * Handles statuses the same way as handleRegisterResponse, but passes the form dialog to the
     * follow-up and re-enables Submit after any status.
     */
    private void handleSubmitResponse(AlertDialog alterRegisterCardInfoDialog, Button btn_Submit, Element outputData) throws Throwable {
        NodeList RegResultNode = outputData.getElementsByTagName(
                "RESULT");
        Element FRESULT = (Element) RegResultNode.item(0);//第一個比對資料
        String Reg_STATUS = FRESULT.getAttribute("STATUS").toUpperCase();//狀態

        String Reg_DESC = FRESULT.getAttribute("DESC").toUpperCase();//顯示更詳細的狀況內容
        String Reg_CardSId = FRESULT.getAttribute("CARDSID") == null ? "" : FRESULT
                .getAttribute("CARDSID").trim();
        switch (Reg_STATUS) {
            case "ERROR":
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("錯誤").setContentText(Reg_DESC).show();
                break;
            case "WARNING":
                SweetAlertDialog dialog_warning = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog_warning.setTitleText("提醒");
                dialog_warning.setContentText(Reg_DESC);
                AppUtils2.styleDialog(dialog_warning, 4, 4);
                dialog_warning.setConfirmClickListener(m -> confirmWarningRegister(alterRegisterCardInfoDialog, Reg_CardSId, m));
                dialog_warning.show();
                break;
            case "OK":
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("註冊成功").setContentText(Reg_DESC).setConfirmText("確定")
                        .setConfirmClickListener(m -> confirmSuccessRegister(alterRegisterCardInfoDialog, Reg_CardSId, m))
                        .show();
                break;
        }
        btn_Submit.setEnabled(true);
        btn_Submit.setText("確定");
    }

    /**
     * Same reporting as onRegisterError; it logs, sends the trace through LogSender and shows the
     * error-code-3 alert.
     */
    private static void onSubmitError(Throwable e) throws Throwable {
        Log.e(TAG, "bind card type is user input, error: " + Log.getStackTraceString(e));
        LogSender.sendLog(context, Log.getStackTraceString(e));
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("註冊票卡錯誤")
                .setContentText("錯誤代碼3:解析錯誤\n請檢查網路環境或是將手機切至飛航模式再關閉飛航模式。\n")
                .show();
    }

    private static void dismissSmsDialog(AlertDialog alterValidSmsDialog, View v) {
        alterValidSmsDialog.dismiss();
    }

    /**
     * Blocking IO-thread call that asks the service to resend the code for this card sid, sending
     * the stored phone number; the reply is parsed as XML.
     */
    private static Element sendSmsResendRequest(String cardsid) throws Exception {
        String resendReq_pw = AppUtils2.getPhoneNumber((Activity) context);
        return AppUtils2.parseXml(WebServiceTask.requestResetBSCardServiceSMSCode(cardsid, resendReq_pw));
    }

    /**
     * An OK status gives a toast, and any other status puts the trimmed DESC into the alert line.
     * The Resend button is re-enabled in both cases.
     */
    private static void handleResendResponse(TextView tv_alert, Button btn_Resend, Element outputData) throws Throwable {

        NodeList ValidSMSnode = outputData.getElementsByTagName(
                "RESULT");      //找尋"RESULT"節點
        Element FRESULT = (Element) ValidSMSnode.item(0);   //第一個比對資料
        String ValidSMS_STATUS = FRESULT.getAttribute("STATUS").toUpperCase();    //狀態
        String ValidSMS_DESC = FRESULT.getAttribute("DESC").trim();         //顯示更詳細的狀況內容
        if (ValidSMS_STATUS.equals("OK")) {
            Toast.makeText(context, "簡訊已發送，請稍後", Toast.LENGTH_SHORT).show();
        } else {
            tv_alert.setText(ValidSMS_DESC);
        }
        btn_Resend.setEnabled(true);
        btn_Resend.setText("重新發送");
    }

    /**
     * Logs the trace, sends it through LogSender and shows a server-busy message in the alert
     * line.
     */
    private static void onResendError(TextView tv_alert, Throwable e) throws Throwable {
        Log.e(TAG, "validSMS,resend event error: " + Log.getStackTraceString(e));
        LogSender.sendLog(context, Log.getStackTraceString(e));
        tv_alert.setText("伺服器忙碌中，請稍後再試(1)");
    }

    /**
     * Disables Resend and clears the previous alert before the call. Without a network, the button
     * is restored right away.
     */
    private static void resendSmsCode(Button btn_Resend, TextView tv_alert, String cardsid, View v) {
        btn_Resend.setEnabled(false);
        btn_Resend.setText("發送中，請稍後...");
        tv_alert.setText("");
        if (AppUtils.isNetworkAvailable(context)) {
            Observable.fromCallable(() -> sendSmsResendRequest(cardsid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(outputData -> handleResendResponse(tv_alert, btn_Resend, outputData),
                            e -> onResendError(tv_alert, e));
        } else {
            Toast.makeText(context, "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
            btn_Resend.setEnabled(true);
            btn_Resend.setText("重新發送");
        }
    }

    /**
     * Reads the entered code from the input and sends it with the card sid; it runs on the IO
     * scheduler.
     */
    private static Element sendSmsValidationRequest(String cardsid, TextInputLayout et_code) throws Exception {
        return AppUtils2.parseXml(WebServiceTask.requestVerifyBSCardServiceSMSCode(cardsid, et_code.getEditText().getText().toString()));
    }

    /**
     * Closes both dialogs, opens BindSmartCard and finishes the current Activity, so the new
     * screen replaces it.
     */
    private static void onValidationSuccess(AlertDialog alterValidSmsDialog, SweetAlertDialog m) {
        m.dismissWithAnimation();
        alterValidSmsDialog.dismiss();
        Navigator.startActivityByClass(context, BindSmartCard.class);
        ((Activity)context).finish();
    }

    /**
     * ERROR shows DESC in an error dialog, and OK shows a success dialog whose confirm leads to
     * onValidationSuccess. Any other status leaves the SMS dialog open with no message.
     */
    private static void handleValidationResponse(AlertDialog alterValidSmsDialog, Element outputData) throws Throwable {
        NodeList ValidSMSnode = outputData.getElementsByTagName(
                "RESULT");      //找尋"RESULT"節點
        Element FRESULT = (Element) ValidSMSnode.item(0);   //第一個比對資料
        String ValidSMS_STATUS = FRESULT.getAttribute("STATUS").toUpperCase();    //狀態
        String ValidSMS_DESC = FRESULT.getAttribute("DESC").trim();         //顯示更詳細的狀況內容
        if (ValidSMS_STATUS.equals("ERROR")) {

            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("錯誤").setContentText(ValidSMS_DESC).show();
        } else if (ValidSMS_STATUS.equals("OK")) {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("成功").setConfirmText("驗證成功!")
                    .setConfirmClickListener(m -> onValidationSuccess(alterValidSmsDialog,m)).show();
        }

    }

    /**
     * Logs and sends the trace, then shows the error-code-4 alert on the main thread.
     */
    private static void onValidationError(Throwable e) throws Throwable {
        Log.e(TAG, "validSMS,submit event error: " + Log.getStackTraceString(e));
        LogSender.sendLog(context, Log.getStackTraceString(e));
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("簡訊驗證錯誤")
                .setContentText("錯誤代碼4:伺服器忙線中，請稍後再試!")
                .show();
    }

    /**
     * The only local check rejects a code that is not numeric, putting the message into tv_alert.
     * Otherwise the verification request goes out when the network is available, and the SMS
     * dialog stays open until the reply is handled.
     */
    private static void submitSmsCode(TextInputLayout et_code, TextView tv_alert, String cardsid, AlertDialog alterValidSmsDialog, View v) {
        String errorMsg = "";
        if (!MetroUi.Companion.isNumeric(et_code.getEditText().getText().toString())) {
            errorMsg += "" + "驗證碼為6位數數字";
        }
        if (!errorMsg.equals("")) {
            tv_alert.setText(errorMsg);
        } else {
            if (AppUtils.isNetworkAvailable(context)) {
                Observable.fromCallable(() -> sendSmsValidationRequest(cardsid, et_code))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(outputData -> handleValidationResponse(alterValidSmsDialog, outputData),
                                e -> onValidationError(e));
            } else {
                Toast.makeText(context, "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Closes the agreement dialog before opening the card type dialog, so the two never stack.
     */
    private void onAgreementAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();
        showCardTypeDialog();
    }

    private static void onAgreementDeclined(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Keeps the confirmation dialog open while the eligibility check runs on the IO thread.
     * handleUnbindCheck or onUnbindError then takes over on the main thread. The map built here
     * becomes the request data for both unbind tasks.
     */
    private static void checkAndUnbindCard(String cardSid, SmartCard ShowCardItem, SweetAlertDialog m) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cardSid", cardSid);

        Activity activity = (Activity) context;
        Observable.fromCallable(() -> checkCardCanUnbind(activity, ShowCardItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cardCanBeUnbind -> handleUnbindCheck(activity, data, m, cardCanBeUnbind),
                        e -> onUnbindError(activity, e));
    }
}

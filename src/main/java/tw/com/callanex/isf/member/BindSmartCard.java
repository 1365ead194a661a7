/*
 * Shows the signed-in member's bound transit cards in a swipeable banner, with a web page of
 * reward details for the selected card. loadCards posts the encrypted credentials on an IO thread.
 * handleCardList then runs on the main thread, rebuilds cardList so that it always ends with a
 * placeholder "Empty" card, and resets the banner adapter. Page selection reads cardList by index:
 * the last page shows the notice text and other pages load the card's page into the WebView. A
 * scanned QR code opens a naming dialog whose request reply arrives on the static handler, and
 * each non-null reply reloads the list.
 */
package tw.com.callanex.isf.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.service.WebServiceTask;

import app.util.AdHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.SmartCardAdapter;
import tw.com.callanex.isf.Entity.CallByUser;
import tw.com.callanex.isf.Entity.SmartCard;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.util.HttpUtil_v2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindSmartCard extends AppCompatActivity {
    RelativeLayout adLayout;
    AdView adView;
    private static final String TAG = BindSmartCard.class.getSimpleName();
    /**
     * Static, and replaced on every onCreate; messages with what 17, 15 and 18 go to
     * handleCardResult, and any other code is ignored.
     */
    public static Handler handler;
    private TextView contentText;
    WebView webView;
    Banner banner;
    /**
     * Backing list for the banner adapter. After a load its last element is always the placeholder
     * add-card entry, and onPageSelected relies on that.
     */
    private List<SmartCard> cardList = new ArrayList<>();
    /**
     * Index of the banner page last selected; only onPageSelected writes it.
     */
    private int position;
    /**
     * Set from isAdFree in onCreate; when true, no banner ad is requested.
     */
    private boolean adDisabled = false;

    //卡片查詢 帳號、設備資訊
    String uuid, password;

    /**
     * Load banner ad safely (check for existing AdView before creating a new one)
     * @param unitId Banner ad unit ID from resources
     */
    private void loadBannerAd(String unitId) {
        // The null check stops a second call from creating another AdView. Ad-free users never get
        // one, so the lifecycle methods must null-check adView.
        if (adView == null && !AppUtils2.isAdFree(getApplicationContext())) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            AdHelper.loadBannerAd(this, adView, unitId);
            adLayout.addView(adView);
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 處理卡片操作結果 (新增/更新/解除綁定 共用)
     * @param msg Handler message
     * @param operationName 操作名稱 (用於 Toast 和錯誤訊息)
     */
    private void handleCardResult(Message msg, String operationName) {
        // Replies carry the raw server text under the key "output". A null reply is ignored
        // entirely, with no dialog and no reload.
        String res = msg.getData().getString("output");
        if(res != null){
            HashMap<String, String> dicData = null;
            // Add and unbind replies share one parser and update uses another. Any other operation
            // name leaves dicData null, which shows the network message.
            if(operationName.equals("新增") || operationName.equals("解除綁定")) {
                dicData = AppUtils2.parseResultMap(res);
            } else if(operationName.equals("更新")) {
                dicData = AppUtils2.parseUpdateResultMap(res);
            }

            // Default error text, used when the reply parses but has no DESC to show.
            String msgStr = "伺服器忙線中，請稍後再試!";
            if(dicData == null){
                msgStr = "請確認網路連線狀態!";
            } else {
                // Only a STATUS of exactly "OK" counts as success. It toasts, for example, "新增成功",
                // reloads the card list and returns before the error dialog.
                if(dicData.get("STATUS") != null && Objects.equals(dicData.get("STATUS"), "OK")){
                    Toast.makeText(BindSmartCard.this, operationName + "成功", Toast.LENGTH_SHORT).show();
                    loadCards();
                    return;
                }
                if(!dicData.isEmpty() && !dicData.get("DESC").trim().equals(""))
                    msgStr = dicData.get("DESC");
            }
            // On failure the title is the operation name plus "錯誤". The list is reloaded anyway so
            // the banner matches the server.
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(operationName + "錯誤")
                    .setContentText(msgStr).show();
            loadCards();
        }
    }

    /**
     * Returns an empty string when the trimmed name is valid, otherwise the message to show.
     * Example: "  Card%1 " trims to "Card%1" (6 chars) and fails on "%"; an 11-character name
     * fails the length check before any character is tested.
     */
    public static String validateCardName(EditText et)
    {
        String[] stringArray = {"'", "%", "@", "*", "?", "&", "\""};
        String input=et.getText().toString().trim();
        if(input.length()==0)
            return "名稱長度不可為0";
        else if(input.length()>10)
            return "名稱長度不可超過10";
        else {
            // The bound 7 equals the length of stringArray, so each forbidden character is checked
            // in turn.
            for (int i=0;i<7;i++)
                if (input.contains(stringArray[i]))
                    return"名稱不可包含特殊自元";
            return "";
        }
    }

    /**
     * Shown when the list holds only the placeholder card, or when the placeholder page is
     * selected.
     */
    String noticeText = "※新增卡片\n" +
            "一、輸入票卡卡號\n" +
            "1.請點選APP畫面中的\"+\"後輸入自己的票卡號碼。\n" +
            "2.經過簡訊驗證程序後，即綁定完成。\n\n" +
            "二、掃描QR碼\n" +
            "1.請至任一捷運站票卡查詢機感應您欲新增的票卡。\n" +
            "2.畫面會出現該票卡的資料明細頁，左下方為票卡QR碼。\n" +
            "3.請點選APP畫面中的\"+\"後掃描該票卡的QR碼，再輸入該票卡名稱即可新增。\n\n" +
            "三、NFC感應\n" +
            "1.開啟手機NFC感應功能。\n" +
            "2.綁定票卡類型請選擇NFC感應綁卡方式。\n" +
            "3.將票卡貼近手機背後的NFC感應區(可至各手機品牌官網查詢NFC感應位置)，當感應到卡片會出現提示聲即代表感應成功。\n\n" +
            " ※票卡查詢\n" +
            "APP僅提供4小時前捷運搭乘紀錄查詢，不包含其他運具、小額消費及加值等紀錄，且搭乘紀錄非即時連線更新資訊。\n\n\n\n";

    /**
     * Shared listener for dialogs whose only button just closes them.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 重新命名對話框確定按鈕的事件處理
     */
    private void onRenameConfirmed(View v, String cryptoIDString, DialogInterface dialog, int which) {
        // Reads the name from the inflated dialog view v, not from the activity layout.
        EditText newCardName = (EditText) v.findViewById(R.id.tv_SmartCardname);
        String result = validateCardName(newCardName);
        if(!(result.equals(""))){
            IosDialog.Builder ad=new IosDialog.Builder(BindSmartCard.this);
            ad.setTitle("提示")
                    .setMessage(result).setPositiveButton("確定",(DialogInterface.OnClickListener) BindSmartCard::dismissDialog);
            ad.create().show();
        }
        else {
            // No request is sent when checkNetwork returns false.
            if(!AppUtils2.checkNetwork(this)){
                return;
            }

            // The scanned QR content is sent unchanged under encryptCardNumber, together with the
            // chosen name.
            HashMap<String, String> params = new HashMap<>();
            params.put("encryptCardNumber", cryptoIDString);
            params.put("cardname", newCardName.getText().toString());
            // Request code 17 matches the handler case whose reply is handled as the add ("新增")
            // operation.
            WebServiceTask requestTask = new WebServiceTask(BindSmartCard.this, handler, 17, params);
            requestTask.start();
        }
    }

    /**
     * 選單項目點擊處理
     */
    private void onMenuItemSelected(String[] listItems, DialogInterface dialog, int which) {
        // Choices are matched by their label text, so these labels must stay identical to those in
        // showMenu. "搭乘記錄說明" has no branch of its own and falls to the final else.
        if (listItems[which].equals("票卡綁定教學(PDF檔)")) {
            String pdffileUrl = "https://ws.transit.example/appweb/bsimage/appmanual-20200301.pdf";
            Navigator.openUrl(BindSmartCard.this, pdffileUrl);
        } else if(listItems[which].equals("常客優惠方案")){
            String pdffileUrl = "https://ws.transit.example/applinks/frequentpassenger";
            Navigator.openUrl(BindSmartCard.this, pdffileUrl);
        } else if(listItems[which].equals("累積里程數說明")) {
            SweetAlertDialog msg = new SweetAlertDialog(BindSmartCard.this, SweetAlertDialog.WARNING_TYPE);
            AppUtils2.styleDialog(msg, 2, 10);
            msg.setContentText("【累積里程數說明】: \n 捷運累積里程數之計算方式，係依票卡搭乘紀錄計算該趟路徑之里程。");
            msg.setConfirmText("了解");
            msg.setConfirmClickListener(SweetAlertDialog::dismiss);
            msg.show();
        } else {
            SweetAlertDialog msg = new SweetAlertDialog(BindSmartCard.this, SweetAlertDialog.WARNING_TYPE);
            AppUtils2.styleDialog(msg, 2, 10);
            msg.setContentText("【捷運搭乘紀錄】:「累計扣款金額」以出站實際扣款金額累計。\n\n" +
                    "【常客優惠查詢】:「累計全票金額」以起訖區間之全票票價累計。");
            msg.setConfirmText("了解");
            msg.setConfirmClickListener(SweetAlertDialog::dismiss);
            msg.show();
        }
    }

    /**
     * 顯示更多選項選單
     */
    private void showMenu(View view) {
        // The order here is the order shown. onMenuItemSelected ignores the index and compares the
        // label strings instead.
        final String[] listItems = {"票卡綁定教學(PDF檔)", "常客優惠方案", "搭乘記錄說明", "累積里程數說明"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(listItems, (dialog, which) -> onMenuItemSelected(listItems, dialog, which));
        builder.show();
    }

    /**
     * 返回按鈕點擊處理
     * 根據 from 參數決定返回目標
     */
    private void onBackClicked(String from, View v) {
        // from is lower-cased in onCreate, so these substring checks ignore case. An empty or
        // unknown value returns to the home screen, the same as "main".
        if (from.contains("main")) {
            Navigator.startActivityWithActionAndFinish(BindSmartCard.this, Main_2021Activity.class, "ToHomebyCard");
        } else if (from.contains("account")) {
            Navigator.startActivityWithActionAndFinish(BindSmartCard.this, Main_2021Activity.class, "ToAccount");
        } else if (from.contains("setservice")) {
            Navigator.startActivityWithActionAndFinish(BindSmartCard.this, SetService.class, "SetService");
        } else {
            Navigator.startActivityWithActionAndFinish(BindSmartCard.this, Main_2021Activity.class, "ToHomebyCard");
        }
    }

    /**
     * 首頁按鈕點擊處理
     */
    private void onHomeClicked(View v) {
        Navigator.startActivityWithActionAndFinish(BindSmartCard.this, Main_2021Activity.class, "ToHomebyCard");
    }

    /**
     * WebService 呼叫 queryUserRegCardV2 取得用戶綁定的卡片列表
     * @return WS_Response 回應物件
     */
    private WS_Response fetchCardList() throws Exception {
        // Runs on an IO thread through loadCards and blocks on the HTTP call.
        String query_memberStatusUrl = MyFavoriteState.getAppContext().getResources().getString(R.string.api_memberDomain)+"queryUserRegCardV2";
        // Both credentials are AES-encrypted with the smart-card key and IV from resources before
        // they are sent.
        String aesUUID = AppUtils2.encrypt(AppUtils2.getUuid(this), getString(R.string.AES_IV_SmartCard), getString(R.string.AES_KEY_SmartCard)) ;
        String aesPWD = AppUtils2.encrypt(AppUtils2.getPassword(this), getString(R.string.AES_IV_SmartCard), getString(R.string.AES_KEY_SmartCard));
        String userIP = AppUtils.getLocalIpAddress();
        if(userIP.equals("192.0.0.1")){
            LogSender.sendLog(this, "API1");
        }else {
            userIP = AppUtils.getLocalIpAddress();
        }

        CallByUser callByUser = new CallByUser(aesUUID, aesPWD, userIP);
        OkHttpClient client = HttpUtil_v2.getInitOkHttpClient();

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(callByUser), MediaType.parse("application/json"));
        Request request = new Request.Builder()
                .url(query_memberStatusUrl).post(body).build();
        // The call is synchronous. Any IO or parse failure is thrown out of the callable and
        // reaches onLoadError.
        String jsonString = client.newCall(request).execute().body().string();
        return gson.fromJson(jsonString, WS_Response.class);
    }

    /**
     * 密碼錯誤重新登入 - 確定按鈕
     */
    private void onReloginConfirmed(SweetAlertDialog dialog) {
        // Clears the stored phone, password and uuid before opening AddMember, so later loads have
        // no saved credentials.
        AppUtils2.savePhone(this,"");
        AppUtils2.savePassword(this,"");
        AppUtils2.saveUuid(this, "");
        Navigator.startActivityByClass(BindSmartCard.this, AddMember.class);
    }

    /**
     * 處理卡片列表回應結果
     */
    private void handleCardList(WS_Response ws_response) throws Throwable {
        Gson gson = new Gson();
        if(ws_response.status){
            //新增虛列一張卡移動至最後一筆
            SmartCard emptyCard = new SmartCard("", "0", "Empty", "", 0);
            List<SmartCard> data_pang = new ArrayList<>();
            data_pang.add(emptyCard);
            // The banner shows only the placeholder while the real list is parsed.
            banner.setAdapter(new SmartCardAdapter(BindSmartCard.this, data_pang));

            // Re-serialises ws_response.data and parses it with the SmartCard list token, so Gson
            // maps each entry to a SmartCard.
            Type type = new SmartCardListToken(BindSmartCard.this).getType();
            String jsonString = gson.toJson(ws_response.data);
            ArrayList<SmartCard> result = (ArrayList<SmartCard>) gson.fromJson(jsonString,type);
            cardList.clear(); //Banner 清空
            if(result != null){
                if(result.size() > 0){
                    for(SmartCard item : result) {
                        // Each card's surface ID arrives encrypted and is decrypted with the same
                        // key and IV; the status argument is 0 for every card.
                        SmartCard card = new SmartCard(item.getCardSid(), item.getCardTypeName(), item.getCardName(),
                                AppUtils2.decrypt(item.getCardSurfaceID(), getString(R.string.AES_IV_SmartCard), getString(R.string.AES_KEY_SmartCard)), 0, item.isIsMark());
                        cardList.add(card); //Banner 加入卡片
                    }
                }
            }
            // Appended even when result is null or empty, so cardList always has at least one
            // element.
            cardList.add(emptyCard); //Banner 加入新增卡片
            banner.setAdapter(new SmartCardAdapter(BindSmartCard.this, cardList)); //設定 Adapter
            // A size above 1 means at least one real card, and the first card's page is then
            // loaded.
            if(cardList.size()>1){
                String cardSid = cardList.get(0).CardSid;
                int cardStatus = cardList.get(0).Csc_status;
                String path = getString(R.string.memberservername);
                // The query string carries the padded uuid built in onCreate and the URL-encoded
                // password.
                webView.loadUrl("https://"+path+"/TrtcMember/TickerReward.aspx?UUID="+uuid+"&password="+Uri.encode(password)+"&cardsid="+cardSid);
                LogSender.sendLog(this, "M12");
                webView.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
            }
            else{
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(noticeText);
            }
        }
        else{
            // A server message containing "密碼錯誤" is treated as expired credentials and offers
            // re-login. Any other failure message is shown as a toast.
            if(ws_response.msg.contains("密碼錯誤")){
                new SweetAlertDialog(BindSmartCard.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setContentText("驗證已過期，請重新登入")
                        .setConfirmText("確定")
                        .setConfirmClickListener(this::onReloginConfirmed).show();
            }
            else Toast.makeText(BindSmartCard.this, ws_response.msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 卡片列表 onError 處理
     */
    private void onLoadError(Throwable throwable) throws Throwable {
        // Logs the full stack trace. The toast shows only a fixed prefix, without details.
        Log.e(TAG, "setSmartCardList error: " + Log.getStackTraceString(throwable));
        Toast.makeText(this, "WS解析訊息:", Toast.LENGTH_LONG).show();
    }

    /**
     * 取得綁卡清單
     */
    public void loadCards(){
        // Skips the request when there is no network; the banner keeps its previous adapter.
        if(!AppUtils2.checkNetwork(this)){
            return;
        }
        // fetchCardList runs on the IO scheduler, and its result is handled on the main thread,
        // where the banner and WebView are updated.
        Observable.fromCallable(this::fetchCardList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCardList, this::onLoadError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The parsed result is used when non-null; a null result is passed to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "取消掃描", Toast.LENGTH_LONG).show();
            } else {
                String cryptoValue = result.getContents();
                // The scanned text is kept as-is and captured by the dialog's button listener.
                String cryptoIDString = cryptoValue;
                //LayoutInflater.from 建立要動態加進 ALert 的 view
                final View v = LayoutInflater.from(this).inflate(R.layout.alertdialog_rename_smartcard, null);

                //AlertDialog 建立
                new AlertDialog.Builder(this).setTitle("請為您的票卡命名").setView(v).setCancelable(false)
                        .setPositiveButton("確定", (dialog, which) -> onRenameConfirmed(v, cryptoIDString, dialog, which)).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_smart_card);
        // No banner ad when ads are turned off for this user
        if(AppUtils2.isAdFree(this)) adDisabled = true;

        TextView tvHeader = findViewById(R.id.tv_header);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivHome = findViewById(R.id.iv_home);
        ImageView ivInfo = findViewById(R.id.iv_info);
        ivInfo.setOnClickListener(v -> showMenu(v));
        MetroUi.companion.setupStatusBar(this);
        MetroUi.companion.setupHeader(this, ivBack, ivHome, "我的票卡", tvHeader, null, null, null, true);

        // 動態設定隱藏進出首頁
        final String from =  (getIntent().getExtras() != null ? getIntent().getExtras().getString("from", "") : "").toLowerCase();
        // From the home or account screen the home button is hidden, because back already leads
        // there.
        if(from.contains("main") || from.contains("account")){
            ivHome.setVisibility(View.GONE);
        }

        // from is final so these lambdas can capture it.
        ivBack.setOnClickListener(v -> onBackClicked(from, v));
        ivHome.setOnClickListener(v -> onHomeClicked(v));

        contentText = findViewById(R.id.tv_Content);

        banner = findViewById(R.id.BN_Card);
        banner.setIndicator(new CircleIndicator(this));

        banner.setBannerGalleryEffect(15, 10);
        banner.addPageTransformer(new AlphaPageTransformer());
        banner.isAutoLoop(false);
        banner.setIndicatorRadius(30);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The placeholder is always last, so index size-1 shows the notice instead of a
                // web page.
                BindSmartCard.this.position = position;
                if(BindSmartCard.this.position == cardList.size()-1){
                    contentText.setText(noticeText);
                    contentText.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
                else{
                    contentText.setText("");
                    contentText.setVisibility(View.GONE);
                    String cardSid = cardList.get(BindSmartCard.this.position).CardSid;
                    int cardStatus = cardList.get(BindSmartCard.this.position).Csc_status;
                    // Pages without a CardSid leave the WebView as it was.
                    if(cardSid != null && !cardSid.equals("")){
                        String path = getString(R.string.memberservername);
                        String tempUrl = "https://" + path + "/TrtcMember/TickerReward.aspx?UUID=" + uuid + "&password=" + Uri.encode(password) + "&cardsid=" + cardSid;
                        webView.loadUrl(tempUrl);
                        webView.setVisibility(View.VISIBLE);
                        LogSender.sendLog(BindSmartCard.this, "M12");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 帳號去除 "-" 後前後各加一組四位隨機數字
        String tmpUUID = AppUtils2.getUuid(this).trim();
        tmpUUID = tmpUUID.replace("-","");
        // Math.random() is in [0,1), so this yields 1000 to 9998. For example, 0.5 gives
        // 0.5*8999+1000 = 5499.5, which is truncated to 5499.
        int preInt = (int)(Math.random() * (9999 - 1000) + 1000);
        int sufInt = (int)(Math.random() * (9999 - 1000) + 1000);
        // Example: uuid "ab-cd" becomes "abcd", and with 5499 and 1234 it becomes "5499abcd1234".
        // This padded form is what the reward URL carries.
        tmpUUID = preInt+tmpUUID+sufInt;
        uuid = tmpUUID;
        password = AppUtils2.getPassword(this).trim();

        webView = findViewById(R.id.wv_Query);
        AppUtils2.setupWebView(webView, this);
        webView.clearCache(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");


        // Must be assigned before any scan, since onRenameConfirmed passes this field to
        // WebServiceTask.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 17://新增綁定
                        handleCardResult(msg, "新增");
                        break;
                    case 15: //更新卡片名稱
                        handleCardResult(msg, "更新");
                        break;
                    case 18: //刪除(解除綁定)
                        handleCardResult(msg, "解除綁定");
                        break;
                }
            }
        };

        //建立綁卡清單
        loadCards();

        LogSender.sendLog(this, "M11");

        // Setup Banner Ad
        adLayout = findViewById(R.id.adLayout);
        String unitId = getResources().getString(R.string.banner_mycard_unit_id);
        // loadBannerAd checks isAdFree again, so both flags must allow ads.
        if(!adDisabled) loadBannerAd(unitId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView is null for ad-free users, hence the checks here and in onPause and onDestroy.
        if (adView != null) adView.resume();
    }

    @Override
    protected void onPause() {
        // Pauses the ad before the superclass call; onDestroy releases it in the same order.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
}

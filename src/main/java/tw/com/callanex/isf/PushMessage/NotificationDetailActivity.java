/*
 * Shows one push notification's details and sends its action button to the matching destination.
 * onCreate reads the item, the back-to-home flag and the action from the launching intent, and
 * starts a background token check. It then fetches the notification by push id on an IO thread. On
 * success it rebuilds notificationModel and notificationItem from the response, stores them with
 * NotificationDbHelper, marks the push read and calls populateViews; on failure it still calls
 * populateViews with the intent's item. handleCtaClick picks a destination from the item's type
 * and ctabehavior, and goBack chooses between finishing and returning to the main screen.
 */
package tw.com.callanex.isf.PushMessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import tw.com.callanex.isf.PushMessage.enumeration.NotificationItemType;

import app.net.NotificationDbHelper;

import app.util.LogSender;
import app.util.AppUtils2;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.PushMessage.model.APPPushbyIDTable;
import tw.com.callanex.isf.PushMessage.model.NotificationItem;
import tw.com.callanex.isf.PushMessage.model.NotificationModel;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.PushMessage.services.NotificationManager2;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.ShowMemberAgreement;
import tw.com.callanex.isf.youtube.activity.MediaMainActivity;

public class NotificationDetailActivity extends AppCompatActivity {

    /**
     * Starts as the intent extra and is replaced by the item rebuilt from the server once a push
     * fetch succeeds; populateViews and handleCtaClick both read whichever is current.
     */
    private NotificationItem notificationItem;
    private Context appContext;
    private ImageView backButton;
    private ImageView homeButton;
    private TextView titleView, contentView, datetimeView;
    private Button couponButton;
    /**
     * Comes from the required "backToHome" extra; together with a missing parent activity it makes
     * back open the main screen instead of just finishing.
     */
    private boolean backToHome = true;
    /**
     * Assigned only inside the fetch callbacks, so it stays null until a fetch succeeds.
     */
    NotificationModel notificationModel;
    /**
     * Launching intent's action, checked against "WelcomeToMain" in populateViews.
     */
    String action;
    private void onCouponClick(View view) {
        handleCtaClick();
    }

    /**
     * Always finishes this screen, and first opens Main_2021Activity with FLAG_ACTIVITY_CLEAR_TOP
     * only when the manifest declares no parent activity and backToHome is true.
     */
    private void goBack() {
        if (NavUtils.getParentActivityName(this) == null && backToHome) {
            Intent intent = new Intent(this, Main_2021Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Binds the current notificationItem to the views and wires the buttons; it is called from
     * both fetch callbacks, so it may run again later and simply rebinds.
     */
    private void populateViews() {
        // Logs an "FCM4-<id>" event each time the views are filled.
        LogSender.sendLog(getApplicationContext(), "FCM4" + "-" + notificationItem.id);
        backButton.setOnClickListener(this::onBackClick);
        homeButton.setOnClickListener(this::onHomeClick);
        // An empty title with the "WelcomeToMain" action sends the user to the main screen with
        // the "ToHome" action and finishes, but the rest of this method still runs on the
        // finishing activity.
        if (notificationItem.title.toString().length() == 0 && "WelcomeToMain".equals(action)) {
            Navigator.startActivityWithActionAndFinish(this,Main_2021Activity.class,"ToHome");
            this.finish();
        }
        titleView.setText(notificationItem.title);
        datetimeView.setText(notificationItem.datetimeStr);
        contentView.setText(notificationItem.content);
        couponButton.setOnClickListener(this::onCouponClick);

        // Labels are set by overwriting: the ctabehavior checks run first and the type checks
        // after, so a type match wins; e.g. type "常客優惠" with an http ctabehavior is first given
        // "立即查看" and then "參加活動". An item matching none keeps the layout's text.
        if(notificationItem.ctabehavior.contains("外部")) {
            couponButton.setText("立即查看");
        }else if(notificationItem.ctabehavior.startsWith("http")){
            couponButton.setText("立即查看");
        }
        if(notificationItem.type.equals("常客優惠")) {
            couponButton.setText("參加活動");
        } else if(notificationItem.type.equals("未領取優惠券")) {
            couponButton.setText("前往領取優惠券");
        }
        if(notificationItem.type.equals("Extras")) {
            couponButton.setText("立即查看");
        }
        if(notificationItem.type.equals(NotificationItemType.GoMap.name())){
            couponButton.setText("立即查看");
        }
        // Visibility depends only on hasCoupon, whatever label was chosen above.
        couponButton.setVisibility(notificationItem.hasCoupon ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike goBack, this does not call finish itself.
     */
    private void openHome() {
        Intent intent = new Intent(this, Main_2021Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Checks run in this order: the two coupon types, an "外部" marker in ctabehavior, type
     * "Extras", type GoMap, an http ctabehavior, then a fallback. The first match wins, so a GoMap
     * item whose ctabehavior starts with http opens the map, not the browser.
     */
    private void handleCtaClick() {
        if(notificationItem.type.equals("常客優惠")) {
            Intent intent = new Intent(this, Inner4OuterLink.class);
            // Both coupon types open Inner4OuterLink with ctabehavior as the URL; the second
            // passes "更多優惠券" as its Type, not its own type.
            intent.putExtra("OuterURL",notificationItem.ctabehavior);
            intent.putExtra("Type","常客優惠");
            startActivity(intent);
        } else if(notificationItem.type.equals("未領取優惠券")) {
            Intent intent = new Intent(this, Inner4OuterLink.class);
            intent.putExtra("OuterURL", notificationItem.ctabehavior);
            intent.putExtra("Type", "更多優惠券");
            startActivity(intent);
        } else if(notificationItem.ctabehavior.contains("外部")) {
            try {
                // Device id is the UUID with its dashes removed, the same form onCreate uses.
                String deviceID = AppUtils2.getUuid(this).trim().replace("-", "");
                int pushId=notificationItem.id;
                long currentTimeline = System.currentTimeMillis() / 1000L;
                NotificationDbHelper dbHelper;
                dbHelper = new NotificationDbHelper(getBaseContext());
                // Token is the stored password, then "||", then the current time in whole seconds.
                String Tokent=AppUtils2.getPassword(this)+"||"+currentTimeline;
                // One-element array lets the callable hand the raw response to the subscriber; s
                // carries the same string.
                String [] regPushTok =new String[1];
               // The HTTP call runs on an IO thread, and the result is handled on the main thread,
               // where views and navigation can be touched.
               Observable.fromCallable(()->regPushTok[0]=HttpService.APPPostByPushID(deviceID,Tokent,String.valueOf(pushId), this))
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(s -> {
                           Gson gson = new Gson();
                           APPPushbyIDTable res = gson.fromJson(regPushTok[0],APPPushbyIDTable.class);
                           res.getData();
                           // The model gets "" as its type argument. The item's coupon flag is
                           // true only when the model's type is not "", and its other flag is the
                           // negation of getUnreadBoolean.
                           notificationModel = new NotificationModel(deviceID, res.getData().getId(), res.getData().getTitle(), res.getData().getContent(),
                                            res.getData().getScheduledStart(), res.getData().getCtaLabel(), res.getData().getCtabehavior(), "", 1, null,null );
                           notificationItem = new NotificationItem(deviceID, notificationModel.getPushId(), notificationModel.getTitle(), notificationModel.getDateSchuduleStart(), notificationModel.getContent(), notificationModel.getCtabehavior(), !Objects.equals(notificationModel.getType(), ""), notificationModel.getUnreadBoolean() == false, notificationModel.getType());
                           // Opens the link first, then saves the notification, marks it "active"
                           // and rebinds the screen with the refreshed item.
                           Navigator.openBrowserLink(this,notificationModel.getCtabehavior());
                           dbHelper.saveNotification(notificationModel);
                           dbHelper.updateStatus(res.getData().getId(), "active");
                           populateViews();
                       },e->{

                           // A failed fetch is only logged; the screen keeps its current content
                           // and nothing opens.
                           Log.e("TAG", " error: " + Log.getStackTraceString(e));
                       });
            } catch (Exception e) {
                Log.e("NotificationDetailActivity", "onCreate: ", e);
            }
        } else if(notificationItem.type.equals("Extras")){
            // Extras items match ctabehavior against fixed names in separate ifs; a name matching
            // none of them does nothing.
            Bundle bundle =new Bundle();
            if(notificationItem.ctabehavior.equals("會員條款")){
                Navigator.startActivityByClass(this, ShowMemberAgreement.class);
            }

            if(notificationItem.ctabehavior.equals("旅遊趣")){
                Intent intent = new Intent();
                intent.setClass(this, Main_2021Activity.class);
                // The main screen is started in a new task with CLEAR_TOP and receives the
                // "ToHome+ToGoTrip" action; this screen then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("ToHome+ToGoTrip");
                this.startActivity(intent);
                this.finish();
            }

            if(notificationItem.ctabehavior.equals("優惠券2.0")){
                LogSender.sendLog(this,"MP37");
                // Only logged-in users get the coupon page, whose URL comes from a string
                // resource; others see a member-only dialog that leads to AddMember.
                if(AppUtils2.isLoggedIn(this)){
                    bundle.putString("from", this.getClass().getSimpleName());
                    bundle.putString("Type", "優惠券2.0");
                    bundle.putString("OuterURL", getString(R.string.coupon20_member_login_url));
                    Navigator.startActivityWithBundle(this, Inner4OuterLink.class, bundle);
                }else{
                    AppUtils2.showMemberOnlyDialog(this,"此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMember.class);
                }
            }

            if(notificationItem.ctabehavior.equals("影音專區")){
                // Logs the "l37" event before opening the media screen.
                LogSender.sendLog(this,"l37");
                bundle.putString("Title", "影音專區");
                bundle.putString("from", this.getClass().getSimpleName());
                bundle.putString("Type", "影音專區");
                Navigator.startActivityWithBundle(this,MediaMainActivity.class,bundle);
            }

        }else if(notificationItem.type.equals(NotificationItemType.GoMap.name())){
            //goMap
            Bundle bundle =new Bundle();
            // A non-empty ctabehavior is passed as the location id so the map opens on that
            // location's detail; null or empty opens the map with no detail target.
            if(notificationItem.ctabehavior!=null&&!notificationItem.ctabehavior.equalsIgnoreCase("")){
                bundle.putBoolean("toGoMapDetail",true);
                bundle.putString("locationID",notificationItem.ctabehavior);
                Navigator.startActivityWithBundle(this, GoMapActivity.class,bundle);
            }else {
                bundle.putBoolean("toGoMapDetail",false);
                Navigator.startActivityWithBundle(this, GoMapActivity.class,bundle);
            }
        }else if (notificationItem.ctabehavior.startsWith("http")){
            Navigator.openBrowserLink(this,notificationItem.ctabehavior);
        }
        else {
            // Any other item opens Inner4OuterLink with Type "我的優惠券" and no URL extra.
            Intent intent = new Intent(this, Inner4OuterLink.class);
            intent.putExtra("Type", "我的優惠券");
            startActivity(intent);
        }
    }


    private void onBackClick(View view) {
        goBack();
    }

    private void onHomeClick(View view) {
        openHome();
    }

    /**
     * System back follows the same rule as the back icon.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        appContext = this.getApplicationContext();
        backButton = findViewById(R.id.iv_notification_detail_back);
        homeButton = findViewById(R.id.iv_notification_detail_home);
        titleView = findViewById(R.id.tv_notification_detail_title);
        datetimeView = findViewById(R.id.tv_notification_detail_datetime);
        contentView = findViewById(R.id.tv_notification_detail_content);
        couponButton = findViewById(R.id.btn_notification_detail_coupon);
        contentView.setMovementMethod(new ScrollingMovementMethod());



        // The three extras are read without checks; casting a missing "position" or "backToHome"
        // to a primitive throws, so callers must supply them along with notificationItem.
        Bundle bundle =this.getIntent().getExtras();
        notificationItem = (NotificationItem) getIntent().getExtras().get("notificationItem");
        int position = (int) getIntent().getExtras().get("position");
        backToHome = (boolean) getIntent().getExtras().get("backToHome");
         action = getIntent().getAction();

        try {
            // Only schedules background work, so the push fetch below does not wait for the token
            // check to finish.
            refreshTimeoutToken();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } //取tokenTimeout(若是過期重新取token/ tokenTimeout)

        NotificationDbHelper dbHelper = new NotificationDbHelper(getBaseContext());
        String deviceId = AppUtils2.getUuid(this).trim().replace("-", "");

        try {
            int pushId;
            // pushId ends up as notificationItem.id either way; a missing "pushId" extra makes the
            // cast throw NullPointerException, and the catch falls back to the same id.
            try {
                pushId = (int) getIntent().getExtras().get("pushId");
                pushId = notificationItem.id;
            } catch (NullPointerException e) {
                pushId = notificationItem.id;
            }

            long currentTimeline = System.currentTimeMillis() / 1000L;
            String Tokent=AppUtils2.getPassword(this)+"||"+currentTimeline;

            String [] regPushTok =new String[1];

            // Copied into an effectively final local so the lambda can capture it.
            int finalPushId = pushId;
            Observable.fromCallable(
                            ()->regPushTok[0]=HttpService.APPPostByPushID(deviceId,Tokent,String.valueOf(finalPushId), this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        Gson gson = new Gson();
                        APPPushbyIDTable res = gson.fromJson(regPushTok[0],APPPushbyIDTable.class);
                        notificationModel = new NotificationModel(deviceId, res.getData().getId(), res.getData().getTitle(), res.getData().getContent(),
                                res.getData().getScheduledStart(), res.getData().getCtaLabel(), res.getData().getCtabehavior(), "", 1, null,null );

                        notificationItem = new NotificationItem(deviceId, notificationModel.getPushId(), notificationModel.getTitle(), notificationModel.getDateSchuduleStart(), notificationModel.getContent(), notificationModel.getCtabehavior(), !Objects.equals(notificationModel.getType(), ""), notificationModel.getUnreadBoolean() == false, notificationModel.getType());

                        dbHelper.saveNotification(notificationModel );
                        dbHelper.updateStatus(res.getData().getId(), "active");

                        // Unlike the button path, this fetch also marks the push read in the local
                        // store before rebinding.
                        dbHelper.markReadByPushId(notificationItem.id);
                        populateViews(); //畫面呈現
                    },e->{
                        // After a failed fetch the intent's item is still shown, and any exception
                        // from binding it is caught and logged.
                        Log.e("TAG", " error: " + Log.getStackTraceString(e));
                        try {
                            populateViews();
                        } catch (Exception ex) {
                            Log.e("NotificationDetailActivity", "populateViews: ", ex);
                        }
                    });

        } catch (Exception e) {
            Log.e("NotificationDetailActivity", "onCreate: ", e);
        }

        // Runs before any fetch callback, because those are delivered on the main thread after
        // onCreate returns, so it uses the id of the item from the intent.
        NotificationManager2.markReadAndRefreshUnread(appContext, notificationItem.id, deviceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fetches a token on an IO thread, then reads the saved expiry from "trtcgoPM_perf" under
     * "tokentimeOut". Back on the main thread it requests another token when that value is empty
     * or earlier than the time captured at the start of the call.
     */
    @SuppressLint("CheckResult")
    public void refreshTimeoutToken() throws IOException {

        // Seconds, to match the stored expiry, which is parsed as a long; e.g. a stored "100"
        // against a current 200 triggers another token request.
        long currentTimeline =new Date().getTime() / 1000L;
        String [] tokentTimeOut =new String[1];

        Observable.fromCallable(
                        ()-> {
                            HttpService.getToken(getApplicationContext());
                            tokentTimeOut[0]=getApplication().getSharedPreferences("trtcgoPM_perf", Context.MODE_PRIVATE).getString("tokentimeOut", "");
                            return tokentTimeOut[0];
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s->{
                    tokentTimeOut[0]=s;
                    if(tokentTimeOut[0].length() > 0){
                        if(Long.parseLong( tokentTimeOut[0]) <  currentTimeline){
                            HttpService.getToken(getApplicationContext());
                        }
                    }else{
                        HttpService.getToken(getApplicationContext());
                    }
                },e->{Log.e("NotificationDetailActivity", " error: " + Log.getStackTraceString(e));});
    }

}

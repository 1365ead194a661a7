/*
 * Handles taps and switch toggles on the account screen of MyAccountFragment2024, sending each
 * view id from onClick or onCheckedChanged to one private helper that gets the fragment's current
 * activity. Most helpers open an in-app page or a browser link, and the member-only ones first
 * check TrtcUtil.isMember and otherwise show the same please-login dialog. Network work runs on
 * the RxJava io scheduler, with results handled on the Android main thread. State is shared with
 * the rest of the app only through SPUtils and TrtcUtil preferences, which the switch handlers
 * write and logout clears.
 */
package tw.com.callanex.isf.member.listener;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.member.InviteFriendsActivity;
import tw.com.callanex.isf.member.Member_mpAPI;
import tw.com.callanex.isf.member.ModifyMemberDataActivity2024;
import tw.com.callanex.isf.member.OtherServiceActivity;
import tw.com.callanex.isf.member.ShowMemberAgreementActivity2024;
import tw.com.callanex.isf.member.card.MyCardListActivity;
import tw.com.callanex.isf.member.entity.GetMebDataReq;
import tw.com.callanex.isf.member.fragment.MyAccountFragment2024;
import tw.com.callanex.isf.member.metropoint.MetroPointMemberAgreementActivity;
import tw.com.callanex.isf.passengeropinion.PassengerOpinion2024;
import app.util.AppUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.FireBaseUtil;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class MyAccountFragment2024ViewEventListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "MyAccountFragment2024ViewEventListener";
    /**
     * The fragment whose getActivity() is read again on every event, so each handler acts on the
     * activity the fragment is attached to at that moment.
     */
    private MyAccountFragment2024 myAccountFragment2024;

    public MyAccountFragment2024ViewEventListener(MyAccountFragment2024 myAccountFragment2024) {
        this.myAccountFragment2024 = myAccountFragment2024;
    }

    /**
     * Changes the FCM topic subscription off the main thread, then on the main thread sends the
     * user to the system notification settings if they turned it on while notifications are
     * blocked, and finally saves the switch state. Turning on subscribes defaultTopics, while
     * turning off unsubscribes marketingTopics. If the topic call throws, only the error log runs,
     * so the saved setting stays as it was.
     */
    private void updateNotificationSetting(FragmentActivity activity, boolean isOn) {
        Observable.fromCallable(() -> {
            if (isOn) {
                FireBaseUtil.subscribeFCMTopic(FireBaseUtil.defaultTopics);
            } else {
                FireBaseUtil.unsubscribeFCMTopic(FireBaseUtil.marketingTopics);
            }
            // RxJava 3 does not allow fromCallable to emit null, so an empty string is returned as
            // a placeholder; the subscriber ignores it.
            return "";
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isOn) {
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (!notificationManager.areNotificationsEnabled()) {
                            Intent intent = new Intent();
                            // From Android 13 (TIRAMISU) the app's own notification settings page
                            // is opened through the package extra; older versions get the general
                            // app details page, addressed by a package: URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                            } else {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            }
                            activity.startActivity(intent);
                        }
                    }
                    //保存當前狀態
                    SPUtils.MemberSetting.setReceiveNotification(activity, isOn);
                }, throwable -> {
                    Log.e(TAG, "setupShowMarquee error: " + Log.getStackTraceString(throwable));
                });
    }

    /**
     * Logs a usage event and opens the chat page in the browser; there is no member check, so
     * guests can use it too.
     */
    private void openAiCustomerService(FragmentActivity activity) {
        SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "acct_aics", null);
        IntentUtil.goToBrowserLink(activity, "https://chatweb.transit.example");
    }

    private void openAiVoiceService(FragmentActivity activity) {
        SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "acct_aiv", null);
        IntentUtil.goToBrowserLink(activity, "https://chatweb.transit.example/wise/webchat/twilio/public/webCall.jsp");
    }

    /**
     * The acct_coupon event is sent before the member check, so it is logged for guests as well,
     * while the MP14 log and the coupon page are only for members.
     */
    private void openMyCoupons(FragmentActivity activity) {
        SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "acct_coupon", null);
        if (TrtcUtil.isMember(activity)) {
            Bundle bundle = new Bundle();
            SingleHttpClient.sendLog(activity, "MP14");
            bundle.putString("Type", "更多優惠券");
            bundle.putString("from", "account");
            // The Type and from extras are passed to Inner4OuterLink in the bundle.
            IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_login), false);
        }
    }


    private void openPassengerOpinion(FragmentActivity activity) {
        if (TrtcUtil.isMember(activity)) {
            IntentUtil.goAppInnerPage(activity, PassengerOpinion2024.class);
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_login), false);
        }
    }

    private void openFrequentlyAsked(FragmentActivity activity) {
        IntentUtil.goToBrowserLink(activity, "https://ws.transit.example/appweb/qa2/goqa.html");
    }


    private void openHangingReport(FragmentActivity activity) {
        // Seconds since the epoch, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        // A random value from 0 to 9999, zero-padded to four digits; for example 42 becomes
        // "0042".
        String requestID = String.format("%04d", new Random().nextInt(10000));
        String base64 = "";
        // Only a stored phone number gets a token: the plaintext is
        // requestID||phone||password||seconds, e.g. 0042||<phone>||<password>||<seconds>,
        // encrypted with the IV and key read from string resources.
        if (TrtcUtil.getMemberPhonenumber(activity).toString().length() > 0) {
            try {
                base64 = TrtcUtil.getStr_AES(requestID + "||" + TrtcUtil.getMemberPhonenumber(activity) + "||" + TrtcUtil.getMemberPassword(activity) + "||" + timestamp,
                        activity.getString(R.string.IV_HangingOperation), activity.getString(R.string.HangingOperation));
            } catch (Exception e) {
                // If encryption throws, base64 stays empty and the page still opens, only without
                // a token.
                e.printStackTrace();
            }
        } else {
            base64 = "";
        }
        SingleHttpClient.sendLog(activity, "MP34");
        IntentUtil.goToBrowserLink(activity, "https://ssl.transit.example/hangingreport/Verify.aspx?app=" + base64);
    }

    /**
     * Unlike coupons and cards, the usage event here is logged only for members.
     */
    private void openInviteFriends(FragmentActivity activity) {
        if (TrtcUtil.isMember(activity)) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "acct_myinvitecode_A", null);
            IntentUtil.goAppInnerPage(activity, InviteFriendsActivity.class);
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_login), false);
        }
    }

    /**
     * Asks for confirmation only when the network is available; otherwise it shows a connect-first
     * dialog and the user stays logged in. On confirm it starts the FCM token call in the
     * background, then at once clears tokens, cookies and stored member data without waiting for
     * that call, and restarts the app from its launch activity.
     */
    private void confirmLogout(FragmentActivity activity) {
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_title_msg_style, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(activity.getString(R.string.prompt));
            TextView message = view.findViewById(R.id.tv_msg);
            message.setText(activity.getString(R.string.confirm_logout));
            builder.setView(view);
            builder.setPositiveButton(activity.getString(R.string.confirm), (dialog, which) -> {
                dialog.dismiss();
                // Read before the member data is cleared below, so the reset goes to this member.
                String uuid = TrtcUtil.getMemberUUID(activity);
                Observable.fromCallable(() -> {
                    // refresh FCM
                    String wsurl_memberDB = activity.getResources().getString(R.string.api_memberDomain) + "Member.asmx";
                    Map<String, String> map = new HashMap<>();
                    map.put("UUID", uuid);
                    // A single-space token is registered for this UUID in place of the device's
                    // FCM token.
                    map.put("Token", " ");
                    map.put("AppVer", AppUtils.getVersionName(activity));
                    return HttpUtil.CallWSByHttps("AddFCM_AndroidUser", map, wsurl_memberDB, "AddFCM_AndroidUser");
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                        }, throwable -> {
                            // The response is ignored; failures are only logged and do not stop
                            // the logout.
                            Log.e(TAG, "AddFCM_AndroidUser error: " + Log.getStackTraceString(throwable));
                        });

                // Clearing starts as soon as the request is scheduled, so it does not depend on
                // the request succeeding; the request already holds the UUID it needs.
                Member_mpAPI.clear_token(activity);
                // Removes all WebView cookies (the null callback means there is no completion
                // notice), and flush writes the removal to storage.
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                TrtcUtil.setMemberPhonenumber(activity, "");
                TrtcUtil.setMemberPassword(activity, "");
                TrtcUtil.setMemberUUID(activity, "");
                // Marks PIN setup as first-time again, clears the last member-data query time and
                // empties the Metro Point access token.
                SPUtils.MetroPointSetting.setFirstTimeSetupPin(activity, true);
                SPUtils.MemberSetting.clearLastQueryMebDataTime(activity);
                SPUtils.MetroPointSetting.setAccessToken(activity, "");
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                // CLEAR_TOP removes any activities above the launch activity if it is already in
                // the task, so the app returns to its entry screen with the member data now empty.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            });
            builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_make_sure_connected), false);
        }
    }

    /**
     * Fetches member data on the io scheduler with the stored UUID and password; the barcode
     * dialog is built from the response only when its status is true, and a false status shows
     * nothing.
     */
    private void showMemberBarCode(FragmentActivity activity) {
        if (TrtcUtil.isMember(activity)) {
            Observable.fromCallable(() -> {
                GetMebDataReq req = new GetMebDataReq();
                req.setUUID(TrtcUtil.getMemberUUID(activity));
                req.setPassWord(TrtcUtil.getMemberPassword(activity));
                return MobileAppMetroServiceAPIUtils.getMebData(req);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        // 保存查詢紀錄（無論成功或失敗）
                        SPUtils.MemberSetting.setLastQueryMebDataTime(activity);

                        // The query time above is saved for any emitted response; a null from
                        // getMebData never reaches this point, because RxJava 3 turns a null
                        // fromCallable result into an error, and the error handler does not save
                        // the time.
                        if (resp != null && resp.isStatus()) {
                            DialogUtils.onShowMemberBarCodeDialog(activity, resp);
                        }
                    }, throwable -> {
                        Log.e(TAG, "getMebData error: " + Log.getStackTraceString(throwable));
                    });
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_login), false);
        }
    }

    private void openModifyMemberData(FragmentActivity activity) {
        if (TrtcUtil.isMember(activity)) {
            IntentUtil.goAppInnerPage(activity, ModifyMemberDataActivity2024.class);
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_login), false);
        }
    }

    private void openMyCards(FragmentActivity activity) {
        // Like coupons, the acct_card event is logged before the member check; the card list gets
        // an empty Bundle.
        SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "acct_card", null);
        if (TrtcUtil.isMember(activity)) {
            IntentUtil.goAppInnerPage(activity, MyCardListActivity.class, new Bundle());
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_login), false);
        }
    }

    private void openOtherService(FragmentActivity activity) {
        if (TrtcUtil.isMember(activity)) {
            IntentUtil.goAppInnerPage(activity, OtherServiceActivity.class);
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.please_login), false);
        }
    }

    /**
     * No member check here or for the Metro Point terms, so guests can read both agreements.
     */
    private void openTermsOfService(FragmentActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowAccept", false);
        IntentUtil.goAppInnerPage(activity, ShowMemberAgreementActivity2024.class, bundle);
    }

    private void openMetroPointTerms(FragmentActivity activity) {
        IntentUtil.goAppInnerPage(activity, MetroPointMemberAgreementActivity.class);
    }

    /**
     * Saves the switch state first, then updates the marquee at once only when the host is
     * Main_2024Activity; any other host gets only the saved value.
     */
    private void updateMarquee(FragmentActivity activity, boolean isOn) {
        //保存當前狀態
        SPUtils.MemberSetting.setShowMarquee(activity, isOn);
        //通知 Activity 更新走馬燈顯示
        if (activity instanceof Main_2024Activity) {
            ((Main_2024Activity) activity).updateMarqueeVisibility(isOn);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FragmentActivity activity = this.myAccountFragment2024.getActivity();
        // Toggles are matched by view id; an id not listed here is ignored.
        switch (buttonView.getId()) {
            case R.id.sw_marquee://走馬燈
                updateMarquee(activity, isChecked);
                break;
            case R.id.sw_receive_notification://接收通知
                updateNotificationSetting(activity, isChecked);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = this.myAccountFragment2024.getActivity();
        // Each case maps one row of the account screen to its helper; taps on views whose ids are
        // not listed do nothing.
        switch (view.getId()) {
            case R.id.rl_ai_customer_service://AI智能客服
                openAiCustomerService(activity);
                break;
            case R.id.rl_ai_voice_customer_service://AI語音客服
                openAiVoiceService(activity);
                break;
            case R.id.rl_my_coupon://我的優惠券
                openMyCoupons(activity);
                break;
            case R.id.rl_feedback://意見反應
                openPassengerOpinion(activity);
                break;
            case R.id.rl_mrt_nearby_hight_risk_report://捷運站周邊高風險通報
                openHangingReport(activity);
                break;
            case R.id.rl_invite_friends://朋友邀請碼
                openInviteFriends(activity);
                break;
            case R.id.rl_frequently_asked://常見問題
                openFrequentlyAsked(activity);
                break;
            case R.id.rl_my_card://我的卡片
                openMyCards(activity);
                break;
            case R.id.logout_layout://登出
                confirmLogout(activity);
                break;
            case R.id.rl_my_member_barcode://我的會員條碼
                showMemberBarCode(activity);
                break;
            case R.id.rl_modify_member_data://修改會員資料
                openModifyMemberData(activity);
                break;
            case R.id.rl_other_service://其他服務
                openOtherService(activity);
                break;
            case R.id.rl_terms_of_service://會員條款
                openTermsOfService(activity);
                break;
            case R.id.rl_terms_of_service_of_metro_point://Metro Point 會員條款
                openMetroPointTerms(activity);
                break;
        }
    }
}

/*
 * Receives Firebase Cloud Messaging events: it registers each new device token with the server and
 * turns incoming messages into system notifications. onCreate sets up the shared notification
 * channel and the "SetupItem" preferences that later methods read. onMessageReceived sends data
 * messages that carry PUSH_ID through NotificationManager2 and then showNotificationWithBadge. Any
 * other message with a notification payload goes to showNotification, as does a PUSH_ID message
 * whose handling threw. showNotification chooses the tap target from the sender topic, the app
 * language and the user's push settings. Both notification paths post through channelManager on
 * channelId.
 */
package tw.com.callanex.isf.FireBase;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.model.Language;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.util.AesCipher;
import app.util.LogSender;
import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.PushMessage.NotificationActivity;
import tw.com.callanex.isf.PushMessage.NotificationDetailActivity;
import tw.com.callanex.isf.PushMessage.model.NotificationItem;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.PushMessage.services.NotificationManager2;

public class FCM_Service extends FirebaseMessagingService {
    private static final String TAG = FCM_Service.class.getSimpleName();
    /**
     * Used both to create the channel and by both builders; on API 26 and above the builders' id
     * must match a created channel for the notification to appear.
     */
    private String channelId = "fcm_channel";
    private NotificationManager channelManager;
    /**
     * Holds the user's push opt-in flags "活動推播" and "營運訊息推播"; each defaults to true when the key
     * is absent.
     */
    public SharedPreferences setupPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        // Fetched before the version check so that devices below API 26 also have a manager for
        // notify.
        channelManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) //SDK26以上支援
        {
            NotificationChannel channel = new NotificationChannel(channelId, "FCM推播", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("FCM Channel");

            channel.enableVibration(true);
            channel.enableLights(true);
            // The pattern waits 0 ms, vibrates 300 ms, pauses 200, vibrates 200, pauses 100, then
            // vibrates 300; showNotification repeats the same pattern by hand.
            channel.setVibrationPattern(new long[]{0, 300, 200, 200, 100, 300});

            channelManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists only updates its name and description, so
            // a changed vibration or light setting does not reach devices where the channel was
            // created earlier.
            channelManager.createNotificationChannel(channel);
        }
        setupPreferences = getSharedPreferences("SetupItem", Activity.MODE_PRIVATE);
    }
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        Log.i("MyFirebaseService", "token received");
        Context context = getApplicationContext();
        try {
            HttpService.createPhoneToken(context, token);
        } catch (IOException e) {
            Log.d("MyFirebaseService Exception", e.getMessage());
        }
    }
    /**
     * Reads the "custom_language" preference and defaults to "tw"; Language.valueOf throws if the
     * stored string is not an exact constant name.
     */
    private Language getAppLanguage() {
        String configValue = getSharedPreferences("custom_language", Context.MODE_PRIVATE).getString("config_value",Language.tw.name());
        Log.d(TAG,"getLocale ,configValue: "+configValue);
        return Language.valueOf(configValue);
    }
    /**
     * Must only be called when remoteMessage.getNotification() is non-null, because title and body
     * are read from it without a check.
     */
    private void showNotification(RemoteMessage remoteMessage) {
        //取得FCM推送內容
        Bundle bundle = remoteMessage.toIntent().getExtras();

        // Strips the topic prefix and lowercases the rest, so "/topics/Android_Important" becomes
        // "android_important" for the matching below.
        String From = bundle.getString("from");
        From = From.replace("/topics/", "");
        From = From.toLowerCase();

        String pushcouponID = bundle.getString("pushcouponid", "");
        String outlink = bundle.getString("outlink", "");
        // Read once here but checked only for topics other than the important one.
        boolean ActivityValue = setupPreferences.getBoolean("活動推播", true);

        String title = remoteMessage.getNotification().getTitle();  // 取得推播顯示標題
        String body = remoteMessage.getNotification().getBody();  // 取得推播顯示內容

        Date currentTime = new Date();  // 推播收到的時間(現在時間)
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        String formattedDate = sdf.format(currentTime);

        // The custom layout is filled through androidx.media R ids, so bs_notitfication_layout
        // must declare views with those ids.
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.bs_notitfication_layout);
        notificationLayout.setImageViewResource(R.id.image, R.drawable.cis_1); // 自訂通知內的icon
        notificationLayout.setTextViewText(androidx.media.R.id.title, title);
        notificationLayout.setTextViewText(androidx.media.R.id.text, body + '\n' + formattedDate);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_small_icon)  //角落小圖示(icon)
                .setContent(notificationLayout)
                .setAutoCancel(true)  //點一下通知即取消
                .setContentTitle(title)  //通知標題
                .setContentText(body + '\n' + formattedDate);  //通知內容

        AudioManager myAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);  // 靜音模式
        Vibrator myVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);  // 震動裝置
        Intent intent = null;
        // Important topics depend only on the language and the operations opt-in. If the user
        // opted out, intent stays null and nothing is posted.
        if (From.contains("android_important"))
        {
            // Any app language other than tw returns before a notification is built.
            if(Language.tw != getAppLanguage()){
                Log.d(TAG,"not tw case, we don't send notify");
                return;
            }
            if (setupPreferences.getBoolean("營運訊息推播", true))
            {
                intent = new Intent(this, Main_2021Activity.class);
                intent.setAction("ToMain");
            }
        }
        else
        {
            // When the activity opt-in is off, intent stays null, so no notification is posted and
            // the phone does not vibrate.
            if (ActivityValue)
            {

                if(Language.tw != getAppLanguage()){
                    Log.d(TAG,"not tw case, we don't send notify");
                    return;
                }

                // From is already lowercased, so the equalsIgnoreCase checks below behave like
                // equals. This branch uses contains, so any topic that includes "a_m_pushcoupon"
                // matches.
                if (From.contains("a_m_pushcoupon"))
                {
                    String memberUUID = AesCipher.decryptString(getApplicationContext()
                            .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE)
                            .getString("TRTCMEMBERUUID43123", ""));

                    // The coupon target is set only when a decrypted member id exists. Otherwise
                    // intent stays null and the coupon push is dropped.
                    if (memberUUID != null && !memberUUID.equals(""))
                    {
                        intent = new Intent(this, Inner4OuterLink.class);
                        intent.putExtra("PID", pushcouponID);
                        intent.putExtra("Type", "pushcoupon");
                    }
                }
                else if (From.equalsIgnoreCase("outlinktest"))
                {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(outlink));

                    LogSender.sendLog(getApplicationContext(), "FCM1");
                }
                else if (From.equalsIgnoreCase("outlink"))
                {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(outlink));

                    LogSender.sendLog(getApplicationContext(), "FCM1");
                }
                else if (From.equalsIgnoreCase("trtc_dev_topic"))
                {
                    intent = new Intent(this, NotificationActivity.class);
                    intent.setAction("ToMain");
                }
                else if (From.equalsIgnoreCase("marketing"))
                {
                    intent = new Intent(this, NotificationActivity.class);
                    intent.setAction("ToMain");
                }
                else
                {
                    // Any topic not matched above opens the message's outlink in a viewer, just as
                    // the outlink topics do.
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(outlink));
                }

            }
        }
        if (intent != null)
        {
            // FLAG_IMMUTABLE is required on API 31 and above. With request code 0 and
            // FLAG_UPDATE_CURRENT, a later matching intent replaces the extras of the existing
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,   //使用PendingIntent才能在離開APP時仍可開啟APP
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);

            //依靜音模式決定是否要震動手機
            if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    || myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
            {
                // Vibrates by hand in normal or vibrate ringer mode and stays still in silent
                // mode; a repeat index of -1 plays the pattern once.
                myVibrator.vibrate(new long[]{0, 300, 200, 200, 100, 300}, -1);
            }

            // A fixed id makes each new message replace the previous one on screen instead of
            // stacking.
            channelManager.notify(64198, builder.build());  //不讓推播數字累加

        }
    }

    /**
     * Opens NotificationDetailActivity with a placeholder NotificationItem that carries only the
     * device uuid and the push id. It posts a numbered notification and sets the launcher badge.
     */
    private void showNotificationWithBadge(Context context, RemoteMessage remoteMessage,int pushID, int badgeCount) {
        String phoneNumber = AppUtils2.getUuid(context);
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        NotificationItem notificationItem = new NotificationItem(phoneNumber, pushID, "", 0, "", "", false, false, "");
        intent.setAction("OPEN_NOTIFICATION_ACTION"); // 更改 Action
        intent.putExtra("pushId", pushID); // 傳遞數據
        intent.putExtra("notificationItem", notificationItem); // 傳遞 NotificationItem 對象
        intent.putExtra("position", 0);  // 直接到首頁
        intent.putExtra("backToHome", true); // 設置標記

        // Every call builds the same component, action and request code, so FLAG_UPDATE_CURRENT
        // overwrites the extras. Tapping the notification opens the newest pushId.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Using a different fixed id from showNotification's 64198 lets both kinds of notification
        // be on screen at once. Each new badge notification replaces the last one.
        int notificationId = 2023;

        // 獲取當前的未讀通知數
        int currentUnreadCount = channelManager.getActiveNotifications().length;

        // 計算還需要顯示的未讀數量
        int remainingCount = badgeCount > currentUnreadCount ? badgeCount - currentUnreadCount : 1;

        // 純 Data Message 沒有 Notification，標題與內容留空
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The count shown is what getActiveNotifications does not already cover, with a minimum of
        // 1. For example, badgeCount 5 with 2 active gives 3, and badgeCount 2 with 2 active falls
        // to 1. The launcher badge below still receives the full badgeCount.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_small_icon)  //角落小圖示(icon)
                .setContentTitle(notification != null ? notification.getTitle() : null)
                .setContentText(notification != null ? notification.getBody() : null)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setNumber(remainingCount)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        channelManager.notify(notificationId, builder.build());

        // 更新應用程序圖標上的未讀數量
            ShortcutBadger.applyCount(context, badgeCount);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // 使用 FCM 的 Data Message，而 message.getData() 執行的結果會是 Map<String, String> 的樣子
        // 另一種是 Notification Message，而 message.getNotification() 執行的結果會是 RemoteMessage.Notification 的樣子
        Context context = getApplicationContext();

        boolean isCustomNotification = false; // 初始化變量以跟蹤是否處理了推播
        // A data payload without PUSH_ID falls through to the notification-payload path below.
        if (remoteMessage.getData().size() > 0) {  // 如果是使用 FCM 的 Data Message
            String pushIdStr = remoteMessage.getData().get("PUSH_ID");
            if (pushIdStr != null) {
                isCustomNotification = true;
                // 处理自定义通知
                try {
                    // The order matters: syncing comes before the unread count is refreshed, so
                    // the badge includes the new push. The status is marked "active" only after
                    // the notification is posted.
                    String phoneNumber = AppUtils2.getUuid(context);
                    NotificationManager2.syncNotifications(context, "");
                    // A non-numeric PUSH_ID makes parseInt throw; the catch below then sends the
                    // message to the fallback path.
                    NotificationManager2.broadcastNewNotification(context, Integer.parseInt(pushIdStr));
                    int unreadCount  = NotificationManager2.refreshUnreadCount(context, phoneNumber);
                    showNotificationWithBadge(context, remoteMessage, Integer.parseInt(pushIdStr),unreadCount);
                    // 更新通知状态
                    NotificationManager2.updateNotificationStatus(context, pushIdStr, "active");
                    Log.d("MyFirebaseService", "onMessageReceived: "+remoteMessage.getData().toString());
                } catch (Exception e) {
                    Log.e("FCM Error", "Exception "+e.getMessage());
                    // Resetting the flag means that, after any failure, a message with a
                    // notification payload is also shown through showNotification. This happens
                    // even when a badge notification was already posted before the failure.
                    isCustomNotification = false;
                }
            }
        }

        // 如果沒有使用自定義通知，則調用原有的 showNotification 方法
        if (!isCustomNotification && remoteMessage.getNotification() != null) {
            // 显示原始推送通知的逻辑
            Log.i("MyFirebaseService", "FCM_MSG" + " " + remoteMessage.getNotification().getTitle() + ";" + remoteMessage.getNotification().getBody());
            // Reached for plain notification messages and for failed PUSH_ID messages; a data-only
            // message with no notification payload shows nothing here.
            showNotification(remoteMessage);
        }
    }
}

/*
 * Posts app notifications through three channels of high, default and low importance, and manages
 * the notification permission for one host Activity. The constructor registers the channels. Each
 * show method then checks permission first: if it is missing, the method starts the dialog-based
 * request flow and returns -1; otherwise it takes a fresh id from a counter shared by all
 * instances, posts the notification and returns that id for later cancel or update calls. The
 * dialogs and the system permission request need the Activity, so results must be forwarded to
 * handlePermissionResult, which posts a confirmation notification on a grant.
 */
package tw.com.callanex.isf.NextStationReminder;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import tw.com.callanex.is.android05.R;

/**
 * 通知幫助類
 * 封裝通知顯示的邏輯，方便在不同 Activity 中重用
 */
public class NotificationHelperV2 {

    private static final String TAG = "NotificationHelper";
    /**
     * The high channel is registered in createNotificationChannels under the same literal string
     * rather than this constant, so both must change together or builders will name a channel that
     * was never created.
     */
    private static final String CHANNEL_ID_HIGH = "heads_up_channel";
    private static final String CHANNEL_ID_DEFAULT = "default_channel";
    private static final String CHANNEL_ID_LOW = "low_priority_channel";
    /**
     * Kept for the dialogs, the runtime permission request and the default tap target class;
     * notifications themselves are built and posted with the application context.
     */
    private final Activity activity;
    private final NotificationManager notificationManager;
    private final Context context;
    // 通知 ID 生成器
    private static final AtomicInteger notificationIdGenerator = new AtomicInteger(1000);
    
    // 權限請求碼
    private static final int PERMISSION_REQUEST_CODE = 1001;
    
    /**
     * Channels are registered here so that every show method can rely on them; registering an
     * existing id again does not create a second channel.
     */
    public NotificationHelperV2(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannels();
    }
    /**
     * 建立通知頻道（Android 8.0+ 必需）
     */
    public void createNotificationChannels() {
        // Below Android 8.0 there are no channels, and the priority set on each builder decides
        // how the notification appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 高優先級通知频道（彈出式）
            NotificationChannel highChannel = new NotificationChannel(
                    "heads_up_channel", "重要通知", NotificationManager.IMPORTANCE_HIGH);
            highChannel.setDescription("顯示橫幅的重要通知");
            highChannel.enableLights(true);
            highChannel.setLightColor(android.graphics.Color.BLUE);
            highChannel.enableVibration(true);
            // Off and on times in milliseconds: start at once, vibrate 500, pause 200, vibrate
            // 500.
            highChannel.setVibrationPattern(new long[]{0, 500, 200, 500});

            // 默認通知頻道
            NotificationChannel defaultChannel = new NotificationChannel(
                    CHANNEL_ID_DEFAULT, "一般通知", NotificationManager.IMPORTANCE_DEFAULT);
            defaultChannel.setDescription("一般通知訊息");

            // 低優先級通知頻道
            NotificationChannel lowChannel = new NotificationChannel(
                    CHANNEL_ID_LOW, "背景通知", NotificationManager.IMPORTANCE_LOW);
            lowChannel.setDescription("背景服務通知");

            // Once a channel exists, its importance, lights and vibration are fixed and only the
            // user can change them, so edits to the values above do not reach installs that
            // already created the channel.
            notificationManager.createNotificationChannel(highChannel);
            notificationManager.createNotificationChannel(defaultChannel);
            notificationManager.createNotificationChannel(lowChannel);
        }
    }
    /**
     * 顯示彈出式通知
     */
    public int showHeadsUpNotification(String title, String message) {
        // Delegates with no big text, sound or target, so the system default sound plays and a tap
        // reopens the host activity's class.
        return showHeadsUpNotification(title, message, null, null, null);
    }
    /**
     * 顯示彈出式通知（帶大文字樣式）
     */
    public int showHeadsUpNotification(String title, String message, String bigText) {
        return showHeadsUpNotification(title, message, bigText, null, null);
    }
    /**
     * Returns the posted id, or -1 when permission is missing; in that case nothing is posted and
     * the permission flow is started instead.
     */
    public int showHeadsUpNotification(String title, String message, String bigText,
                                       Uri soundUri, Class<?> targetActivity) {
        // 檢查權限
        if (!isNotificationPermissionGranted()) {
            Log.w(TAG, "沒有通知權限");
            checkAndRequestPermissions();
            return -1;
        }

        // Ids come from a static counter starting at 1000 and shared by every helper in the
        // process, so each call gets a new id and never replaces an earlier notification; the
        // first three calls return 1000, 1001 and 1002.
        int notificationId = notificationIdGenerator.getAndIncrement();

        // 創建點擊意圖
        Intent intent;
        if (targetActivity != null) {
            intent = new Intent(context, targetActivity);
        }else{
            intent = new Intent(context, this.activity.getClass());
        }
        // NEW_TASK is required to start an activity from the application context; CLEAR_TOP brings
        // back an existing instance of the target instead of stacking a copy above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification id doubles as the request code, so each notification keeps its own
        // PendingIntent instead of sharing one that FLAG_UPDATE_CURRENT would overwrite.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // 指定音訊 URI
        Uri mySound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.arrivesound);

        // The high-importance channel and PRIORITY_HIGH together let the notification appear as a
        // banner on both newer and older Android versions; DEFAULT_ALL asks for default sound,
        // vibration and lights, and auto cancel removes it once tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_HIGH)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)  // 點擊通知後執行的操作
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // 大文字樣式
        if(bigText!=null && bigText.isEmpty() == false) {
            // The expanded style is added only for a non-empty bigText; otherwise only the
            // collapsed message is shown.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                    .bigText(bigText)
                    .setBigContentTitle(title);
            builder.setStyle(bigTextStyle);
        }

        // 檢查資源是否存在
        try (InputStream soundStream = context.getResources().openRawResource(R.raw.arrivesound)) {
            // Only logs whether the bundled sound resource can be opened; the outcome does not
            // change what is posted.
            Log.d("Debug", "+++ ✓ 音檔存在: arrivesound");
        } catch (Exception e) {
            Log.e("Debug", "+++ ✗ 音檔不存在或無法開啟");
        }

        // 設置聲音（可自定義）
        if (soundUri != null) {
            // Any non-null soundUri selects the bundled arrivesound resource built above, and the
            // passed Uri itself is not read; with null, the system default notification sound is
            // used. On Android 8.0+ the channel's sound decides what plays.
            builder.setSound(mySound);
        } else {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 10000 ms, so an untapped notification is removed 10 seconds after posting.
            builder.setTimeoutAfter(10000); // 10 秒後自動移除通知
        }

        ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        return notificationId;
    }
    /**
     * 顯示普通通知
     */
    public int showNormalNotification(String title, String message) {
        // Same permission gate and id rules as the heads-up path, on the default channel and
        // without a tap action, style, sound or timeout.
        if (!isNotificationPermissionGranted()) {
            checkAndRequestPermissions();
            return -1;
        }

        int notificationId = notificationIdGenerator.getAndIncrement();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_DEFAULT)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        return notificationId;
    }

    /**
     * 取消通知
     */
    public void cancelNotification(int notificationId) {
        // Cancelling an id that is not showing does nothing; pass an id returned by a show method.
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /**
     * 取消所有通知
     */
    public void cancelAllNotifications() {
        // Clears every notification this app has posted, not only those from this helper.
        NotificationManagerCompat.from(context).cancelAll();
    }

    /**
     * 更新現有通知
     */
    public void updateNotification(int notificationId, String title, String message) {
        // Returns silently without prompting when permission is missing, unlike the show methods.
        if (!isNotificationPermissionGranted()) {
            return;
        }

        // Posting with an existing id replaces that notification in place; the rebuilt one carries
        // only the title, text and high channel, so a tap action, big text, sound or timeout set
        // earlier is lost.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_HIGH)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
        // ========== 所有权限管理方法 ==========

    /**
     * 檢查是否已獲得通知權限
     */
    private boolean isNotificationPermissionGranted() {
        // From Android 13 the runtime POST_NOTIFICATIONS grant decides; earlier versions have no
        // such permission, so the app-level notification switch is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(activity,
                    android.Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 12 及以下，檢查通知開關狀態
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }
    /**
     * 檢查並請求所有必要的權限
     */
    public boolean checkAndRequestPermissions() {
        // Returns true only when every check passes; on a failure it shows one dialog and returns
        // false, so the caller learns of a later grant only through handlePermissionResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            if (ContextCompat.checkSelfPermission(activity,
                    android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                showPermissionRationaleDialog();
                return false;
            }
        }

        // 檢查通知開關
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            showNotificationsDisabledDialog();
            return false;
        }

        return true;
    }

    /**
     * 顯示權限說明對話框
     */
    private void showPermissionRationaleDialog() {
        // Not cancelable, so the user must pick a button; only the positive one leads to the
        // system permission request.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("需要通知權限")
                .setMessage("此應用需要通知權限來顯示重要提醒。\n\n功能包括：\n• 橫幅通知\n• 聲音提醒\n• 震動提示")
                .setPositiveButton("允許", (dialog, which) -> requestNotificationPermission())
                .setNegativeButton("拒絕", (dialog, which) -> {
                    Log.d(TAG, "用戶拒絕授予通知權限");
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 顯示通知被關閉的對話框
     */
    private void showNotificationsDisabledDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("通知已關閉")
                .setMessage("通知功能已被關閉，請前往設定開啟。")
                .setPositiveButton("前往設定", (dialog, which) -> openNotificationSettings())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 打開通知設定頁面
     */
    private void openNotificationSettings() {
        // Android 8.0+ has a per-app notification settings screen; older versions fall back to the
        // app details page, identified by a package URI.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /**
     * 請求通知權限
     */
    private void requestNotificationPermission() {
        // Below Android 13 there is no runtime permission to request, so this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 處理權限請求結果
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results arrive through the host activity's permission callback, which must forward them
        // here; other request codes are ignored. A grant posts a confirmation heads-up, while a
        // denial or an empty result, such as from an interrupted request, shows the settings
        // dialog.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "通知權限已授予");
                // 可以安全地發送通知
                showHeadsUpNotification("權限已授予", "現在可以接收通知了！");
            } else {
                Log.d(TAG, "通知權限被拒絕");
                showNotificationsDisabledDialog();
            }
        }
    }
}

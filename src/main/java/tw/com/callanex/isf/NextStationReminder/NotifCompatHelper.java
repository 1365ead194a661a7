/*
 * Creates notification channels and posts the next-station notifications. showOrUpdate and
 * showNextStopEveryTime both post under notificationId, a single id drawn from EVENT_ID_GEN when
 * the class loads. Because of that they replace each other's notification, and cancel removes
 * whichever one is showing. showEnded instead draws a fresh id from SEQ on each call, so its
 * notices stack. Each show method first calls a channel-creating method, because on Android 8+ a
 * notification needs an existing channel.
 */
package tw.com.callanex.isf.NextStationReminder;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.NextStationReminder.activity.NextStationReminderMain;

public final class NotifCompatHelper {

    public static final String CH_ID_DRAWER_SILENT = "next_stop_drawer_silent";
    public static final String CH_ID_HEADS_UP     = "next_stop_heads_up";
    public static final String CH_ID_FOREGROUND_SILENT = "next_stop_fg_silent";
    public static final String CH_ID_EVENT_SILENT_HIGH = "next_stop_event_silent_high";

    public static final String CH_ID = "next_stop_channel_id";

    public static final int FG_NOTIF_ID = 1002;

    public static final String CH_ID_HU = "next_stop_hu_silent";

    // Notification IDs
    public static final int NOTIF_ID_DRAWER = 4101;

    // 事件通知用的遞增 ID（避免覆蓋）
    private static final AtomicInteger SEQ = new AtomicInteger(2000);
    /**
     * SEQ hands out 2000, 2001, … to showEnded. EVENT_ID_GEN starts at 2200 and is read only by
     * the line below, so notificationId is 2200.
     */
    private static final AtomicInteger EVENT_ID_GEN = new AtomicInteger(2200);
    /**
     * Also used as a channel id suffix, which makes the drawer channel id
     * "next_stop_channel_id2200".
     */
    static int notificationId = EVENT_ID_GEN.getAndIncrement();  // 類別載入時取一次的固定 id

    /** 建立抽屜通知用的 channel（Android 8+） */
    public static void ensureChannels(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        if (nm == null) return;

        Uri soundUri = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.sound_android05);

        // Created only when missing; once a channel exists, the app can no longer change its sound
        // or vibration.
        if (nm.getNotificationChannel(CH_ID_DRAWER_SILENT) == null) {
            NotificationChannel ch = new NotificationChannel(
                    CH_ID_DRAWER_SILENT, "下一站提醒（抽屜）", NotificationManager.IMPORTANCE_DEFAULT
            );
            ch.setSound(soundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            ch.enableVibration(true);
            ch.enableLights(false);
            nm.createNotificationChannel(ch);
        }
        if (nm.getNotificationChannel(CH_ID_EVENT_SILENT_HIGH) == null) {
            NotificationChannel ch = new NotificationChannel(
                    CH_ID_EVENT_SILENT_HIGH, "下一站提醒（事件）", NotificationManager.IMPORTANCE_HIGH
            );
            ch.setSound(null, null);
            ch.enableVibration(false);
            ch.enableLights(false);
            nm.createNotificationChannel(ch);
        }
    }

    /** 抽屜通知：以同一個 id 更新 */
    public static void showOrUpdate(
            Context ctx,
            String title, String text, String bigText,
            PendingIntent contentIntent,
            PendingIntent dismissIntent
    ) {
        // Creates "next_stop_channel_id2200" on every call; for an existing id, the system updates
        // only the name and description.
        ensureChannel(ctx);

        // Uses the same channel id that ensureChannel just created.
        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, CH_ID + notificationId)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(bigText))
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true)   // ★ 同 ID 更新時不再響
                .setAutoCancel(false)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSilent(false);

        // Checked after building; when the permission is not granted, nothing is posted.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return;

        // Uses the same id on every call, so it replaces the previous drawer notification instead
        // of adding a new one.
        NotificationManagerCompat.from(ctx).notify(notificationId, b.build());
    }

    public static void ensureChannel(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ch = new NotificationChannel(CH_ID + notificationId, "下一站提醒（抽屜）",
                    NotificationManager.IMPORTANCE_DEFAULT);
            ch.setDescription("顯示「下一站提醒」的抽屜通知");
            NotificationManager nm = ctx.getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(ch);
        }
    }

    private static String nullToEmpty(String s) { return s == null ? "" : s; }

    /** 顯示一則「下一站」事件通知（silent） */
    public static void showNextStopEveryTime(Context ctx,
                                             int daysFromToday,
                                             String routeCode, String routeName,
                                             String destinationZh,
                                             String direction, String stationName,
                                             PendingIntent dismissIntent) {

        ensureChannels(ctx);

        // 方向中文
        String dir = "up".equalsIgnoreCase(nullToEmpty(direction)) ? "上行"
                : ("down".equalsIgnoreCase(nullToEmpty(direction)) ? "下行" : nullToEmpty(direction));

        Intent resume = new Intent(ctx, NextStationReminderMain.class);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // With request code 0 and FLAG_UPDATE_CURRENT, every call gets the same PendingIntent,
        // updated in place; showEnded uses the same code and intent, so it shares that
        // PendingIntent.
        PendingIntent contentPi = PendingIntent.getActivity(ctx, 0, resume, flags);

        // nullToEmpty turns null arguments into empty text. dir maps "UP" or "up" to 上行 and "down"
        // to 下行, and shows any other direction as given.
        String insufficient = "即將抵達 " + nullToEmpty(stationName);
        String content = "路線：" + nullToEmpty(routeName) + "（" + nullToEmpty(routeCode)
                + "）\n目的地：" + nullToEmpty(destinationZh)
                + "\n方向：" + dir + "\n站名：" + nullToEmpty(stationName);

        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, CH_ID_EVENT_SILENT_HIGH)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle("下一站提醒啟動EveryTime")
                .setContentText(insufficient)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle("下一站提醒啟動EveryTime")
                        .bigText(content))
                .setContentIntent(contentPi)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSilent(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationCompat applies this timeout only on Android 8+, so earlier versions keep
            // the notice until the user dismisses it.
            b.setTimeoutAfter(7_000);
        }

        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return;

        // Uses the shared notificationId, so this replaces a drawer notification from
        // showOrUpdate, and showOrUpdate replaces this one.
        NotificationManagerCompat.from(ctx).notify(notificationId, b.build());
    }

    public static int nextEventId() {
        // getAndIncrement keeps the ids distinct when called from several threads.
        return SEQ.getAndIncrement();
    }

    /** 顯示「下一站提醒結束」silent 事件通知；回傳通知 id */
    public static int showEnded(Context ctx) {
        ensureChannels(ctx);
        // A fresh id keeps each ended notice separate; it is returned so the caller can cancel
        // that exact notice.
        int id = nextEventId();

        Intent resume = new Intent(ctx, NextStationReminderMain.class);
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentPi = PendingIntent.getActivity(ctx, 0, resume, piFlags);

        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, CH_ID_EVENT_SILENT_HIGH)
                .setSmallIcon(R.drawable.cis_1)
                .setContentTitle("下一站提醒結束")
                .setContentText("已停止背景提醒")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle("下一站提醒結束")
                        .bigText("沒有新的下一站資料。\n如需再次提醒，請重新啟動功能。"))
                .setContentIntent(contentPi)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSilent(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b.setTimeoutAfter(5_000); // 自動消失
        }

        ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS);

        NotificationManagerCompat.from(ctx).notify(id, b.build());
        return id;
    }

    /** 建/更新 heads-up 用的 channel（IMPORTANCE_HIGH） */
    public static void ensureHeadsUpChannel(Context ctx) {
        // Unlike ensureChannels, there is no existence check here; an existing CH_ID_HU keeps its
        // original sound and importance, even though this call passes them again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        if (nm == null) return;

        Uri soundUri = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.sound_android05);

        NotificationChannel ch = new NotificationChannel(
                CH_ID_HU, "下一站提醒（橫幅無聲）", NotificationManager.IMPORTANCE_HIGH
        );
        ch.setSound(soundUri, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        ch.enableVibration(false);
        ch.enableLights(false);

        nm.createNotificationChannel(ch);
    }

    public static void cancel(Context ctx) {
        // Removes only the notification under notificationId; notices from showEnded use their own
        // ids and are left in place.
        NotificationManagerCompat.from(ctx).cancel(notificationId);
    }
}

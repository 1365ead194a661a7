package tw.com.callanex.isf.PushMessage.services;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * What Welcome does with a tapped push message before opening it: the notification is removed,
 * the message marked read and the inbox synced (on its own thread, as Welcome runs on the main
 * thread).
 */
public class PushNotificationUtils {

    public static void cancelNotification(Context context, int pushId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(pushId);
    }

    public static void markAsRead(Context context, int pushId, String userId) {
        NotificationManager2.markReadAndRefreshUnread(context, pushId, userId);
    }

    public static void syncNotifications(Context context, String userId) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                NotificationManager2.syncNotifications(appContext, userId);
                NotificationManager2.refreshUnreadCount(appContext, userId);
            } catch (IOException e) {
                Log.e("PushNotificationUtils", "syncNotifications error: " + Log.getStackTraceString(e));
            }
        }).start();
    }
}

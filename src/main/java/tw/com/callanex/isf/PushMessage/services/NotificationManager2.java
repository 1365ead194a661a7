package tw.com.callanex.isf.PushMessage.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import app.net.NotificationDbHelper;
import app.util.AppUtils2;

import tw.com.callanex.isf.PushMessage.model.APPPushTable;
import tw.com.callanex.isf.PushMessage.model.NotificationModel;
import tw.com.callanex.isf.util.SecurePrefsHelper;

/**
 * The personal inbox kept in app.net.NotificationDbHelper: filled from the push service's
 * APPPushList, counted, marked read, and announced to the screens by the broadcasts they listen
 * to. syncNotifications fetches on a worker thread and stores the result on the main thread.
 */
public class NotificationManager2 {
    private static final String TAG = NotificationManager2.class.getSimpleName();

    /** Stored owners are ids without '-', as the screens compare them. */
    private static String owner(String id) {
        return id == null ? "" : id.trim().replace("-", "");
    }

    /**
     * Fetches the member's (or device's) messages off the main thread, then on it stores the new
     * ones as active rows and sends the unread count to the badges.
     */
    public static void syncNotifications(Context context, String userId) throws IOException {
        Context appContext = context.getApplicationContext();
        String owner = owner(userId);
        String password = AppUtils2.getPassword(context) + "||" + System.currentTimeMillis() / 1000L;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = HttpService.getPostsPushList(owner, password, appContext, new HashMap<>());
                main.post(() -> {
                    store(appContext, owner, body);
                    refreshUnreadCount(appContext, userId);
                });
            } catch (IOException e) {
                Log.e(TAG, "syncNotifications error: " + Log.getStackTraceString(e));
            }
        }).start();
    }

    private static void store(Context context, String owner, String body) {
        if (body == null || body.length() == 0) {
            return;
        }
        try {
            APPPushTable result = new Gson().fromJson(body, APPPushTable.class);
            if (result == null || result.getData() == null) {
                return;
            }
            NotificationDbHelper dbHelper = new NotificationDbHelper(context);
            for (APPPushTable.DataDTO item : result.getData()) {
                dbHelper.saveNotification(new NotificationModel(owner, item.getId(), item.getTitle(), item.getContent(),
                        item.getScheduledStart(), item.getCtaLabel(), item.getCtabehavior(), "",
                        Boolean.TRUE.equals(item.getReadStats()) ? 0 : 1, null, null));
                dbHelper.updateStatus(item.getId(), "active");
            }
        } catch (Exception e) {
            Log.e(TAG, "syncNotifications error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Counts the unread rows of this member and sends the count to the badges.
     */
    public static int refreshUnreadCount(Context context, String userId) {
        int count = new NotificationDbHelper(context).countUnread(owner(userId));
        Intent intent = new Intent("tw.com.callanex.ACTION_UNREAD_COUNT");
        intent.putExtra("notificationDataUnreadCount", count);
        context.sendBroadcast(intent);
        return count;
    }

    /**
     * Unread rows of the phone number PushUtils.savePhoneNumber stored.
     */
    public static int getUnreadCount(Context context) {
        return new NotificationDbHelper(context).countUnread(owner(SecurePrefsHelper.getSecureData(context, "fkPhoneNumber", "")));
    }

    public static void markReadAndRefreshUnread(Context context, int pushId, String userId) {
        new NotificationDbHelper(context).markReadByPushId(pushId);
        refreshUnreadCount(context, userId);
    }

    public static void updateNotificationStatus(Context context, String pushId, String status) {
        new NotificationDbHelper(context).updateStatus(Integer.parseInt(pushId), status);
    }

    /**
     * Tells the open inbox that this message arrived.
     */
    public static void broadcastNewNotification(Context context, int pushId) {
        Intent intent = new Intent("tw.com.callanex.ACTION_ADD_NEW_NOTIFICATION");
        intent.putExtra("notificationId", pushId);
        context.sendBroadcast(intent);
    }
}

/*
 * Runs the AltBeacon library's BeaconService as a foreground service. onCreate lets the parent set
 * up scanning, then registers a low-importance notification channel on Android 8.0 and later and
 * promotes the service with a fixed notification.
 */
package tw.com.callanex.isf.lbs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.altbeacon.beacon.service.BeaconService;

import tw.com.callanex.is.android05.R;

public class CustomBeaconService extends BeaconService {

    @Override
    public void onCreate() {
        super.onCreate();
        // 啟動為 Foreground Service
        startForegroundNotification();
    }

    /**
     * 創建通知渠道（Android 8.0 以上需要）
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This ID must match the one in startForegroundNotification; if they differ, on
            // Android 8.0 and later the notification is posted to a channel that was never
            // created.
            String CHANNEL_ID = "ForegroundServiceChannel";

            String channelName = "Beacon Service Channel";
            String description = "Channel for Beacon Service notifications";

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
    /**
     * 啟動 Foreground Service 並顯示通知
     */
    private void startForegroundNotification() {
        // The channel is created first so the notification built below has a registered channel to
        // post to.
        createNotificationChannel();

        String CHANNEL_ID = "ForegroundServiceChannel";

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Beacon Service")
                .setContentText("Scanning for beacons...")
                .setSmallIcon(R.drawable.notification_small_icon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();

        // 啟動 Foreground Service
        startForeground(1, notification);
    }
}

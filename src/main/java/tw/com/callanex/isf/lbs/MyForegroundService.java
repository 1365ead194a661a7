/*
 * Started-only service whose sole job is to stay in the foreground with an ongoing notification
 * for the drop-off reminder. onCreate registers the notification channel, and each onStartCommand
 * calls startForeground with the notification from buildNotification, passing the location service
 * type on Android 10 and later.
 */
package tw.com.callanex.isf.lbs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import tw.com.callanex.is.android05.R;

public class MyForegroundService extends Service {

    /**
     * Shared by createNotificationChannel and buildNotification, so the notification always posts
     * to the channel this service registers.
     */
    private static final String CHANNEL_ID = "foreground_service_channel";
    /**
     * Build the notification for the foreground service.
     */
    private Notification buildNotification() {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("下車提醒提示")
                .setContentText("下車提醒服務執行中")
                .setSmallIcon(R.drawable.notification_small_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)  // Set it to true so it cannot be swiped away
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .build();
    }

    /**
     * Create the notification channel for Android O and above.
     */
    private void createNotificationChannel() {
        // Channels only exist from Android 8.0; on older versions NotificationCompat ignores the
        // channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            // Register the channel with the system
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs through startService
        // or startForegroundService.
        return null;
    }

    @Override
    public void onCreate() {
        // onCreate runs once before the first onStartCommand, so the channel exists before any
        // startForeground call.
        super.onCreate();
        // Create notification channel when the service is created
        createNotificationChannel();
    }
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Android 10 added the three-argument startForeground, which declares the service as a
            // location foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else{
                startForeground(1, buildNotification());
            }
        } catch (RuntimeException e)  {
            // Not allowed in the foreground (no location permission, or started from the
            // background): the service stops rather than run on, and is not restarted.
            stopSelf();
            return START_NOT_STICKY;
        }



        // Ask the system to restart the service if it gets killed
        return START_STICKY;
    }

}

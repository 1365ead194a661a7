/*
 * A started service that vibrates in a repeating pattern until it is stopped. onCreate registers a
 * low-importance notification channel. onStartCommand starts the vibration and posts the
 * foreground notification on that channel. onDestroy cancels the vibrator, and that is the only
 * place the repeating vibration ends.
 */
package tw.com.callanex.isf.NextStationReminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import tw.com.callanex.is.android05.R;

public class VibrationService extends Service {
    private static final String CHANNEL_ID = "vibration_service_channel";

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    /**
     * Channels exist only from API 26. On older versions the builder ignores the channel ID, and
     * creating a channel that already exists changes nothing.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Vibration Service Channel", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Android reads the pattern as alternating off and on times in milliseconds: no delay,
            // 500 on, 200 off, 500 on. A repeat index of 0 loops from the start with no end.
            long[] pattern = {0, 500, 200, 500}; 
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
            } else {
                vibrator.vibrate(pattern, 0);
            }
        }

        androidx.core.app.NotificationCompat.Builder notification = new androidx.core.app.NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Vibration Service")
                .setContentText("手機正在震動")
                .setSmallIcon(R.drawable.cis_1); 
        
        // Each further start call restarts the pattern and posts notification ID 1 again, which
        // replaces the notification rather than adding another.
        startForeground(1, notification.build());

        // START_STICKY asks the system to recreate the service after it is killed. The service
        // then runs onStartCommand again with a null intent, and the intent is never read here.
        return START_STICKY; 
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only a started service; binding returns null.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Runs after super.onDestroy, so stopSelf or stopService is what ends the looping
            // pattern.
            vibrator.cancel();
        }
    }
}

/*
 * Registers a high-importance notification channel with lights, vibration and an optional sound;
 * the three static ids name the channels the app posts to.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

public class NotificationChannels {
    public static String setChannelId = "my_set_channel";
    public static String transferChannelId = "my_transfer_channel";
    public static String endChannelId = "my_end_channel";

    public static void createChannel (NotificationManager notificationManager, String channelId, String channelName, String desc, Uri chSound, long[] vibrationPattern ) {
        // Channels exist only from Android 8.0 (API 26); on older versions the call does nothing.
        if (Build.VERSION. SDK_INT >= Build.VERSION_CODES. O ) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(desc);
            notificationChannel.enableVibration(true); //开启震动模式
            notificationChannel.enableLights(true); //开启灯光
            notificationChannel.setVibrationPattern(vibrationPattern); //震动特效
            // With a null sound the channel keeps the system default notification sound. A given
            // sound is tagged as notification usage with speech content.
            if( chSound!= null){
                AudioAttributes attr = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                notificationChannel.setSound(chSound, attr);      //设置提示音
            }
            // Creating a channel whose id already exists does not replace the settings the user
            // sees for it.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}

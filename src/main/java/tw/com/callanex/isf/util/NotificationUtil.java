/*
 * Creates a high-importance notification channel with vibration, lights and an optional
 * notification sound with speech content type. Below Android 8.0 there are no channels and the
 * method does nothing. The three IDs are shared channel names for callers.
 */
package tw.com.callanex.isf.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

public class NotificationUtil {

    public static String SET_CHANNEL_ID = "my_set_channel";
    public static String TRANSFER_CHANNEL_ID = "my_transfer_channel";
    public static String END_CHANNEL_ID = "my_end_channel";

    public static void createChannel(NotificationManager notificationManager, String channelID, String name, String descriptionText, Uri sound, long[] vibrationPattern) {
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelID, name, importance);
            channel.setDescription(descriptionText);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setVibrationPattern(vibrationPattern);

            // With a null sound the channel keeps the system default. Once a channel exists,
            // Android ignores later changes to its sound and importance.
            if (sound != null) {
                channel.setSound(sound,
                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            }

            notificationManager.createNotificationChannel(channel);
        }
    }
}

/*
 * Handles each pushed message on the IntentService worker thread; only the "gcm" type with
 * non-empty extras is acted on. A message without memberMessageId but with non-empty msg text
 * posts an operations notification that opens ShowMsg, if open_purchase_msg allows. One with
 * memberMessageId posts a member notification that opens ShowMemberMsg, if open_health_msg allows.
 * Both switches come from the "SetupItem" preferences and default to on, and both notifications
 * use id 0, so each replaces the one shown before. Every path then calls
 * GcmBroadcastReceiver.completeWakefulIntent to release the receiver's wake lock.
 */
package tw.com.callanex.isf.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.member.ShowMemberMsg;
import tw.com.callanex.isf.util.AppLog;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        // IntentService uses this string to name its worker thread.
        super("GCM_SENDER_ID");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String time = extras.getString("time");
        String title = extras.getString("title");
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The message type is read from the intent received by the BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        SharedPreferences prefs = this.getSharedPreferences("SetupItem", MODE_PRIVATE);
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            // Only regular messages are handled; send errors and deleted messages are ignored.
            if ("send_error".equals(messageType)) {

            } else if ("deleted_messages".equals(messageType)) {

            } else if ("gcm".equals(messageType)) {
                // If it's a regular GCM message, do some work.

                for (int i = 0; i < 5; i++) {
                    AppLog.debug("TRTC GCM", "Working... " + (i + 1) + "/5 @ " + SystemClock.elapsedRealtime());
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                    }
                }
                AppLog.debug("TRTC GCM", "Completed work @ " + SystemClock.elapsedRealtime());
                // Post notification of received message.

                String message = extras.getString("msg");
                String memberMessageId = extras.getString("memberMessageId");
                String exchangebuddon = extras.getString("exchangebuddon");
                // Only the exact text "1" turns the button on; null or any other value gives
                // false.
                boolean isButton = (exchangebuddon != null && exchangebuddon.equals("1"));
                boolean open_purchase_msg = prefs.getBoolean("營運訊息推播", true);
                boolean open_health_msg = prefs.getBoolean("好康訊息推播", true);
                // A present memberMessageId always leads to the member branch; if its switch is
                // off, nothing is posted at all.
                if (memberMessageId == null && message != null && message.length() > 0 && open_purchase_msg) {
                    NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                    Notification notify = new Notification(R.drawable.cis_1, "台北捷運營運訊息", System.currentTimeMillis());
                    AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                    Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
                    Intent showIntent = new Intent(this, ShowMsg.class);

                    Bundle bundle = new Bundle();
                    // The time goes on the first line, above the message.
                    bundle.putString("msg", time + "\n" + message);
                    if (title != null)
                        bundle.putString("title", title);

                    showIntent.putExtras(bundle);
                    showIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0,
                    // so a tap opens with this message's extras rather than a previous one's; the
                    // same PendingIntent is also stored in contentIntent.
                    notify.setLatestEventInfo(this, "台北捷運營運訊息", message, (notify.contentIntent = PendingIntent.getActivity(this, 0, showIntent, PendingIntent.FLAG_CANCEL_CURRENT)));
                    // The notification is removed once tapped.
                    notify.flags |= Notification.FLAG_AUTO_CANCEL;
                    // No vibration in silent mode. The pattern waits 0 ms, vibrates 300, pauses
                    // 200, vibrates 200, pauses 100, vibrates 300; -1 plays it once.
                    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                            || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
                        vibrator.vibrate(new long[]{0, 300, 200, 200, 100, 300}, -1);

                    nm.notify(0, notify);

                } else if ((memberMessageId != null) && open_health_msg) {
                    NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                    Notification notify = new Notification(R.drawable.cis_1, "台北捷運Go好康訊息", System.currentTimeMillis());
                    AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                    Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
                    Intent showIntent = new Intent(this, ShowMemberMsg.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("msgid", memberMessageId);
                    // Passes the exchangebuddon flag on to ShowMemberMsg.
                    bundle.putBoolean("isButton", isButton);
                    if (title != null)
                        bundle.putString("title", title);

                    showIntent.putExtras(bundle);
                    showIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Here the title is the notification text; the msg text is not shown.
                    notify.setLatestEventInfo(this, "台北捷運Go好康訊息", title, (notify.contentIntent = PendingIntent.getActivity(this, 0, showIntent, PendingIntent.FLAG_CANCEL_CURRENT)));
                    notify.flags |= Notification.FLAG_AUTO_CANCEL;
                    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                            || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
                        vibrator.vibrate(new long[]{0, 300, 200, 200, 100, 300}, -1);

                    nm.notify(0, notify);
                }
                AppLog.debug("TRTC GCM", "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }

}

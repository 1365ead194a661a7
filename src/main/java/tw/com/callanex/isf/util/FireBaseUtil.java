/*
 * Subscribes and unsubscribes this device from Firebase Cloud Messaging topics given by name, and
 * holds the two topic lists callers pass in.
 */
package tw.com.callanex.isf.util;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class FireBaseUtil {
    private static final String fcmTag = FireBaseUtil.class.getSimpleName();

    public final static String[] defaultTopics = {"Android_Important", "A_M_PushCoupon", "Outlink", "A_Outlink", "trtc_dev_topic", "marketing"};
    /**
     * Same as defaultTopics without "Android_Important", so unsubscribing this list drops
     * marketing pushes while keeping important ones.
     */
    public final static String[] marketingTopics = {"A_M_PushCoupon", "Outlink", "A_Outlink", "trtc_dev_topic", "marketing"};


    public static void subscribeFCMTopic(String[] topics) {
        for (String s : topics) {
            Log.i(fcmTag, "Subscribe:" + s);
            // Subscription completes asynchronously; failures are only logged and the loop does
            // not wait for them.
            FirebaseMessaging.getInstance().subscribeToTopic(s).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.d(fcmTag, s + "訂閱失敗");
                }
            });
        }
    }

    public static void unsubscribeFCMTopic(String[] topics) {
        for (String s : topics) {
            Log.i(fcmTag, "Unsubscribe:" + s);
            try {
                // The returned task is not observed, so the catch only covers exceptions thrown
                // while starting the request.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(s);
            } catch (Exception ex) {
                Log.e(fcmTag, "unsubscribeFCMTopic error: " + s + ":" + Log.getStackTraceString(ex));
            }
        }

    }

}

/*
 * Subscribes or unsubscribes the device to Firebase Cloud Messaging topics, one request per topic.
 * Subscribing reports failures per topic through a completion callback. Unsubscribing only logs
 * errors thrown while the request is made.
 */
package app.util;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class TopicSubscriber {
    
    
    private static final String logTag = "p";
    
    public static void subscribeTopics(String[] topics) {
        
        for(String topic : topics) {
            
            Log.i(logTag,"Subscribe:"+topic);
            // The topic is captured for the completion callback so a failure log names the right
            // topic.
            final String finalTopic = topic;
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                             .addOnCompleteListener(task -> onSubscribeComplete(finalTopic, task));
        }
        
    }
    
    private static void onSubscribeComplete(String topic, Task task) {
        
        if (!task.isSuccessful()) {
            Log.d(logTag, topic + "訂閱失敗");
        }
        
    }
    
    public static void unsubscribeTopics(String[] topics) {
        
        for(String topic : topics) {
            Log.i(logTag,"Unsubscribe:"+topic);
            try {
                // Only exceptions thrown while making the request reach the catch; the outcome of
                // the returned task is not checked.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }catch (Exception e) {
                Log.e(logTag,"unsubscribeFCMTopic error: "+topic+":"+Log.getStackTraceString(e));
            }
        }
        
    }

}

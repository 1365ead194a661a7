/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase.messaging), which gets its
 * token and topic subscriptions from Google's servers through the Play services app; neither is
 * here. Only the members the app calls. The token is made once per install and, as the system
 * does, handed to the app's messaging service (the service that takes
 * com.google.firebase.MESSAGING_EVENT) through onNewToken. Topic subscriptions are kept in the
 * app's preferences: getSubscribedTopics (stand-in only) reads them.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging.standin";
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Task<String> getToken() {
        String token;
        synchronized (this) {
            token = prefs().getString("token", null);
            if (token != null) return Tasks.forResult(token);
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("token", token).commit();
        }
        Context context = context();
        Intent service = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(service, 0);
        if (info != null) {
            context.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .setClassName(context, info.serviceInfo.name).putExtra("token", token));
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopic(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopic(topic, false);
    }

    private synchronized Task<Void> changeTopic(String topic, boolean subscribe) {
        Set<String> topics = getSubscribedTopics();
        if (subscribe) topics.add(topic); else topics.remove(topic);
        prefs().edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }

    /** Stand-in only: the topics this install is subscribed to. */
    public synchronized Set<String> getSubscribedTopics() {
        return new HashSet<>(prefs().getStringSet("topics", new HashSet<>()));
    }
}

/*
 * Stand-in for Google Cloud Messaging's client (com.google.android.gms.gcm, play-services-gcm, which
 * is not served), which registers with Google's servers through the Play services app; neither is
 * here. Only the members the app calls. The registration id is made once per install and kept until
 * unregister; a received message's type is its "message_type" extra, "gcm" for a plain message.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final String PREFS = "com.google.android.gms.gcm.standin";
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String register(String... senderIds) throws IOException {
        String id = prefs().getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("registration_id", id).commit();
        }
        return id;
    }

    public synchronized void unregister() throws IOException {
        prefs().edit().remove("registration_id").commit();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}

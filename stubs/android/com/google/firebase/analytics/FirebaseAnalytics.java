/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics), which sends events to a Google
 * service that is not reachable here. Plain stand-in with only the members the app calls: events
 * are dropped.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}

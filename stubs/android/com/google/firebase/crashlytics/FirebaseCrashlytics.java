/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which sends crash reports
 * and their log lines to a Google service that is not reachable here. Plain stand-in with only
 * the members the app calls: log lines are dropped.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
    }
}

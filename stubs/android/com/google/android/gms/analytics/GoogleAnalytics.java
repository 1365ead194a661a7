/*
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics, play-services-analytics),
 * whose Tracker is in play-services-analytics-impl, which is not served. It sends hits to a Google
 * service that is not reachable here. Plain stand-in with only the members the app calls: hits are
 * dropped.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

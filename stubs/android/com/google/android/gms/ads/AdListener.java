/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads), which serves ads from a network
 * that is not reachable here. Plain stand-in with only the members the app calls: initialising
 * succeeds and no ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}

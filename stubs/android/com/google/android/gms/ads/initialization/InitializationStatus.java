/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads), which serves ads from a network
 * that is not reachable here. Plain stand-in with only the members the app calls: initialising
 * succeeds and no ad is ever served.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

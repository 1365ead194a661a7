/*
 * Stand-in for the Maps SDK of the Play services (com.google.android.gms.maps), which draws map
 * tiles fetched from a service that is not reachable here. Plain stand-in with only the members
 * the app calls: it draws nothing, and the map keeps the markers and camera moves the app asks
 * for, so that a test can read them (GoogleMap.getMarkers, GoogleMap.getCameraMoves).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

/*
 * Stand-in for the Maps SDK of the Play services (com.google.android.gms.maps), which draws map
 * tiles fetched from a service that is not reachable here. Plain stand-in with only the members
 * the app calls: it draws nothing, and the map keeps the markers and camera moves the app asks
 * for, so that a test can read them (GoogleMap.getMarkers, GoogleMap.getCameraMoves).
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** A marker on a map, with what it was given when it was added. */
public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }
}

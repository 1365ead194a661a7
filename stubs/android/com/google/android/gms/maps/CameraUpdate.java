/*
 * Stand-in for the Maps SDK of the Play services (com.google.android.gms.maps), which draws map
 * tiles fetched from a service that is not reachable here. Plain stand-in with only the members
 * the app calls: it draws nothing, and the map keeps the markers and camera moves the app asks
 * for, so that a test can read them (GoogleMap.getMarkers, GoogleMap.getCameraMoves).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** One camera move: to a point at a zoom level, or to show bounds with padding (the other fields are null). */
public final class CameraUpdate {

    public final LatLng target;
    public final Float zoom;
    public final LatLngBounds bounds;
    public final Integer padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, Integer padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}

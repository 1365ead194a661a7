/*
 * Stand-in for the Maps SDK of the Play services (com.google.android.gms.maps), which draws map
 * tiles fetched from a service that is not reachable here. Plain stand-in with only the members
 * the app calls: it draws nothing, and the map keeps the markers and camera moves the app asks
 * for, so that a test can read them (GoogleMap.getMarkers, GoogleMap.getCameraMoves).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds, padding);
    }

    /** The view size only matters for drawing, which the stand-in does not do. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(null, null, bounds, padding);
    }
}

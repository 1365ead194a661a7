/*
 * Stand-in for the Maps SDK of the Play services (com.google.android.gms.maps), which draws map
 * tiles fetched from a service that is not reachable here. Plain stand-in with only the members
 * the app calls: it draws nothing, and the map keeps the markers and camera moves the app asks
 * for, so that a test can read them (GoogleMap.getMarkers, GoogleMap.getCameraMoves).
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}

/*
 * Stand-in for the Maps SDK of the Play services (com.google.android.gms.maps), which draws map
 * tiles fetched from a service that is not reachable here. Plain stand-in with only the members
 * the app calls: it draws nothing, and the map keeps the markers and camera moves the app asks
 * for, so that a test can read them (GoogleMap.getMarkers, GoogleMap.getCameraMoves).
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** Holds one map for its whole life; each getMapAsync hands it to the callback on the main thread. */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The map at once: the synchronous form that the older screens call. */
    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}

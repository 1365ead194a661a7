/*
 * Stand-in for the fused location provider of the Play services (com.google.android.gms.location),
 * which gets its fixes from the Play services app; that app is not on this machine, where the
 * served library never answers. Only the members the app calls. It hands on to the system
 * LocationManager, which does the same work.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

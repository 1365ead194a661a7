/*
 * Picks a current device location from the GPS and network providers. getBestLocationByCompare
 * asks getLastestLocationByProvider for each provider and then chooses between the two fixes by
 * age. Each of those calls also registers the caller's listener for updates on the main looper
 * before returning the provider's last known fix. The other helpers only report permission and
 * provider state.
 */
package tw.com.callanex.isf.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

public final class LocationUtils {

    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public static Location getBestLocationByCompare(Activity mActivity, LocationManager locationManager, LocationListener locationListener, final int MIN_TIME_BW_UPDATES, final int MIN_DISTANCE_CHANGE_FOR_UPDATES) {
        boolean recently = false;

        Location gpsNet = null;
        Location net = null;

        gpsNet = LocationUtils.getLastestLocationByProvider(LocationManager.GPS_PROVIDER, locationManager, locationListener, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES);
        net = LocationUtils.getLastestLocationByProvider(LocationManager.NETWORK_PROVIDER, locationManager, locationListener, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES);

        // If one fix is missing, the other is the answer. The result is null only when both
        // providers are off or have no cached fix.
        if(gpsNet == null && net == null) {
            return null;
        } else if(gpsNet == null) {
            return net;
        } else if(net == null) {
            return gpsNet;
        }

        // A fix is stale when it is more than 3 seconds old, and a fresh GPS fix always wins. With
        // stale GPS, the network fix wins if it is fresh or at least as new as GPS. For example,
        // with now at 10000, GPS at 5000 and network at 6000 the result is network; GPS at 8000
        // and network at 6000 gives GPS.
        long posixTimeAndMinus3Seconds = System.currentTimeMillis() - 3000L;

        recently = gpsNet.getTime() < posixTimeAndMinus3Seconds;
        boolean recently4 = net.getTime() < posixTimeAndMinus3Seconds;

        if (recently == true) {
            if (recently4 == false || gpsNet.getTime() <= net.getTime()) {
                return net;
            } else {
                return gpsNet;
            }
        } else {
            return gpsNet;
        }
    }

    public static Location getLastestLocationByProvider(String provider, LocationManager mgrLocation, LocationListener locationListener, int MIN_TIME_BW_UPDATES, int MIN_DISTANCE_CHANGE_FOR_UPDATES) {
        Location location = null;

        // Zero means use the defaults: 20 ms and 50 m, the units requestLocationUpdates takes for
        // time and distance.
        if (MIN_TIME_BW_UPDATES == 0) {
            MIN_TIME_BW_UPDATES = 20;
        }
        if (MIN_DISTANCE_CHANGE_FOR_UPDATES == 0) {
            MIN_DISTANCE_CHANGE_FOR_UPDATES = 50;
        }

        if (mgrLocation.isProviderEnabled(provider) == true) {
            mgrLocation.requestLocationUpdates(
                    provider,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES,
                    locationListener, Looper.getMainLooper());
            // getLastKnownLocation gives a cached fix, which may be old or null. New updates
            // arrive later through the listener.
            location = mgrLocation.getLastKnownLocation(provider);
        }

        return location;
    }

    public static boolean isGPSnNetWorkLocationProviderEnabled(LocationManager mgrLocation) {

        return (mgrLocation.isProviderEnabled(LocationManager.GPS_PROVIDER) || mgrLocation.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

    }

    public static boolean isLocationPermissionGranted(@NonNull Context context) {

        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

    }

    public static boolean isLocationProviderEnabled(@NonNull Context context) {

        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

    }

}

/*
 * Picks a device location from the GPS and network providers, preferring a fresh fix, and offers
 * checks for permission and for whether either provider is on. Asking for a location also
 * registers the given listener for ongoing updates from each enabled provider on the main looper.
 * A caller therefore gets later fixes through that listener as well as the returned last-known
 * one.
 */
package app.util;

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
    
    @RequiresPermission(anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public static Location getBestLocation(Activity activity, LocationManager locationManager, LocationListener locationListener, int minTime, int minDistance) {
        
        Location gpsLocation     = LocationUtils.getLastLocation(LocationManager.GPS_PROVIDER, locationManager, locationListener, minTime, minDistance);
        Location networkLocation = LocationUtils.getLastLocation(LocationManager.NETWORK_PROVIDER, locationManager, locationListener, minTime, minDistance);
        
        // Returns null only when neither provider is enabled or neither has a last-known fix; if
        // just one has a fix, it wins without any age check.
        if (gpsLocation == null && networkLocation == null) {
            return null;
        }
        if (gpsLocation == null) {
            return networkLocation;
        }
        if (networkLocation == null) {
            return gpsLocation;
        }
        
        // maximum age in milliseconds
        final long MAX_LOCATION_AGE = 3;
        // A fix counts as fresh only if it was taken within the last 3 milliseconds. With now at
        // 10,000 ms the cut-off is 9,997, so a GPS fix stamped 9,998 is returned at once, while
        // one stamped 9,990 falls through.
        long now = System.currentTimeMillis() - MAX_LOCATION_AGE;
        boolean gpsLocationTooOld     = gpsLocation.getTime() < now;
        boolean networkLocationTooOld = networkLocation.getTime() < now;
        
        if (!gpsLocationTooOld) {
            return gpsLocation;
        }
        if (!networkLocationTooOld) {
            return networkLocation;
        }
        // With both fixes stale the newer one wins, and on equal timestamps the network fix is
        // chosen.
        return (gpsLocation.getTime() <= networkLocation.getTime()) ? networkLocation : gpsLocation;
    }
    
    
    public static Location getLastLocation(String provider, LocationManager locationManager, LocationListener myLocationListener, int minTime, int minDistance) {
        
        Location location = null;
        // Zero means use the defaults of 20 ms between updates and 50 metres of movement; other
        // values pass through unchanged.
        if (minTime == 0) {
            minTime = 20;
        }
        if (minDistance == 0) {
            minDistance = 50;
        }
        
        if (locationManager.isProviderEnabled(provider)) {
            // The listener stays registered for this provider after the method returns, until the
            // caller removes it from the LocationManager.
            locationManager.requestLocationUpdates(provider, minTime,  minDistance,  myLocationListener, Looper.getMainLooper());
            // The last-known fix may be null, for example when the provider has not produced one
            // yet; nothing here waits for a new fix.
            location = locationManager.getLastKnownLocation(provider);
        }
        
        return location;
    }
    
    
    public static boolean isLocationProviderEnabled(LocationManager locationManager) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    
    
    public static boolean hasLocationPermission(@NonNull Context context) {
        int permissionStatus_Fine   = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionStatus_Coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either grant is enough, so a coarse-only grant returns true.
        return (permissionStatus_Fine == PackageManager.PERMISSION_GRANTED || permissionStatus_Coarse == PackageManager.PERMISSION_GRANTED);
    }
    
    public static boolean isLocationServiceEnabled(@NonNull Context context) {
        // Uses the same provider test as isLocationProviderEnabled, but fetches the
        // LocationManager from the context itself.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    
}

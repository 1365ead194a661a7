/*
 * Contract for any source that supplies a list of detected Beacon objects.
 */
package beacon;

import java.util.List;

import org.altbeacon.beacon.Beacon;

public interface BeaconProvider {
    List<Beacon> getBeacons();
}

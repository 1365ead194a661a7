/*
 * Location event carrying the AltBeacon beacons detected; equals and hashCode also include the
 * inherited LocationEvent fields.
 */
package tw.com.callanex.isf.Entity;

import java.util.Date;

import tw.com.callanex.isf.ticket.Station;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.altbeacon.beacon.Beacon;

/**
 * 偵測到的 beacons
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BeaconEvent extends LocationEvent {
    Beacon[] mBeacons;
    public BeaconEvent(Station mEventStation, Date mEventDate, Beacon[] mBeacons) {
        this.mEventDate = mEventDate;
        this.mEventStation = mEventStation;
        this.mBeacons = mBeacons;
    }

    /**
     * A null array counts as 0; otherwise this is the array length, so three beacons give 3.
     */
    public int getBeaconCount(){
        return mBeacons == null?0:mBeacons.length;
    }
}

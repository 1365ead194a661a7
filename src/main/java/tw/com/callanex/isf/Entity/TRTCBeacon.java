/*
 * Holds one beacon's ID, its station and line IDs, its position, and whether it marks an exit.
 * Only the constructor sets these fields, and getStation resolves the station from webStationID
 * alone through Station.fromId.
 */
package tw.com.callanex.isf.Entity;

import tw.com.callanex.isf.ticket.Station;

public class TRTCBeacon {
    int beaconID;
    String newStationID;
    String lineID;
    String position;
    boolean isExit;

    String webStationID;
    String oldStatonID;

    public TRTCBeacon(int beaconID, String newStationID, String lineID, String position, boolean isExit, String webStationID, String oldStatonID) {
        this.beaconID = beaconID;
        this.newStationID = newStationID;
        this.lineID = lineID;
        this.position = position;
        this.isExit = isExit;
        this.webStationID = webStationID;
        this.oldStatonID = oldStatonID;
    }

    public Station getStation() {
        return Station.fromId(webStationID);
    }
}

package app.route;

import lombok.Data;

import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.GeoPoint;

/**
 * One exit of a station: the station, the exit's location and its number.
 */
@Data
public class StationExit {
    Station station;
    GeoPoint point;
    String exitNo;

    public StationExit(Station station, GeoPoint point, String exitNo) {
        this.station = station;
        this.point = point;
        this.exitNo = exitNo;
    }
}

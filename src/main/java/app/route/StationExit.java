package app.route;

import tw.com.callanex.isf.ticket.Exit;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.GeoPoint;

/**
 * One exit of a station (the station, the exit's location and its number), under the name the
 * alight reminder uses for ticket.Exit.
 */
public class StationExit extends Exit {
    public StationExit(Station station, GeoPoint point, String exitNo) {
        super(station, point, exitNo);
    }
}

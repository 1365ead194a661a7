/*
 * Plain holder for a named exit that ties a station to a geographic point; Lombok generates its
 * accessors.
 */
package tw.com.callanex.isf.ticket;

import lombok.Data;

import tw.com.callanex.isf.util.GeoPoint;

@Data
public class Exit  {

    GeoPoint point;
    Station station;
    String name;


    public Exit(Station station, GeoPoint point, String name) {
        this.station = station;
        this.point = point;
        this.name = name;
    }


}

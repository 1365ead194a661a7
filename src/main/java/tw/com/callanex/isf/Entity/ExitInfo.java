/*
 * Holds one station exit as public string fields plus a linked Station and GeoPoint; Lombok's
 * @Data adds accessors, equality and toString over all of them.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.isf.util.GeoPoint;

@Data
public class ExitInfo {

    public String SID;
    public String ExitNO;
    /**
     * Latitude and Longitude stay strings, separate from point, and the three-argument constructor
     * leaves them null.
     */
    public String Latitude;
    public String Longitude;
    public String newtype1;
    public String newtype2;
    public String newtype3;
    public String newtype4;
    public String newtype5;
    public String newtype6;
    public String newtype7;
    public String newtype8;
    public String Disabled;
    public String Describe;
    public String sort;
    public String Noted;
    public Station station;
    public GeoPoint point;

    /**
     * Leaves every field null, for callers that fill fields one at a time.
     */
    public ExitInfo() {
    }

    /** An exit of a station at a point, as the older main screen finds the nearby stations. */
    public ExitInfo(Station station, GeoPoint point, String exitNo) {
        // Only station, point and exit number are set here; every other field stays null.
        this.station = station;
        this.point = point;
        this.ExitNO = exitNo;
    }


}

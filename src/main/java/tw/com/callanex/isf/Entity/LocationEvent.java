/*
 * Base event pairing a station with a date; both start null.
 */
package tw.com.callanex.isf.Entity;

import java.util.Date;

import lombok.Data;

import tw.com.callanex.isf.ticket.Station;

@Data
public class LocationEvent {
    public Station mEventStation = null;
    public Date  mEventDate = null;
}

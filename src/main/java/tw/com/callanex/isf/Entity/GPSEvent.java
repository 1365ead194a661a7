/*
 * A location event that also carries GPS accuracy, set together with station and date by the
 * public constructor.
 */
package tw.com.callanex.isf.Entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import tw.com.callanex.isf.ticket.Station;

@Getter
@Setter
public class GPSEvent extends LocationEvent {
    /**
     * Keeps 9000 only when the private constructor builds the event.
     */
    float gpsAccuracy = 9000;

    private GPSEvent()
    {
        super();
    }

    public GPSEvent(Station pStation, Date pEventDate, float pGpsAccuracy)
    {
        super();
        this.mEventStation = pStation;
        this.mEventDate = pEventDate;

        this.gpsAccuracy = pGpsAccuracy;
    }
}

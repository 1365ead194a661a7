/*
 * Same event record as the beacon-triggered one, plus a station ID for station exits. Lombok's
 * @Data generates accessors, equals, hashCode and toString over all instance fields, including the
 * package-private stationID.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

/**
 * 車站出口處的活動資料
 */
@Data
public class BSExitEvent {
    /**
     * Has value 1, the same as BSEvent.MEMBEREVENT, so an int alone does not tell which class's
     * code it is.
     */
    public static final int STATIONEXITEVENT = 1;
    String stationID;
    public int eventID;
    public int eventPeriod;  //有效期限
    public String enableDate;//active date
    public String disabelDate; //end date
    public String eventTitle;
    public String eventContent;
    public String eventImg1;
    public String eventImg2;
    public int eventType;
    public String eventLink;
    public int    beaconGroupID; //beacongroup ID

    /**
     * Leaves ints at 0 and strings null until setters fill them.
     */
    public BSExitEvent() {
    }

    public BSExitEvent(int eventID, int eventPeriod, String enableDate, String disabelDate,
                       String eventTitle, String eventContent, String eventImg1, String eventImg2,
                       int eventType, String eventLink, int beaconGroupID,
                       String stationID) {
        this.eventID = eventID;
        this.eventPeriod = eventPeriod;
        this.enableDate = enableDate;
        this.disabelDate = disabelDate;
        this.eventTitle = eventTitle;
        this.eventContent = eventContent;
        this.eventImg1 = eventImg1;
        this.eventImg2 = eventImg2;
        this.eventType = eventType;
        this.eventLink = eventLink;
        this.beaconGroupID = beaconGroupID;
        this.stationID = stationID;
    }
}

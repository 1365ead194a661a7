/*
 * Plain data holder for an event a beacon triggers. Lombok's @Data adds accessors, equals,
 * hashCode and toString over every instance field. The single constructor copies all eleven values
 * in as given, with no checks.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

/**
 * Beacon 觸發的活動資料
 */
@Data
public class BSEvent {
    /**
     * These int codes 1 to 4 sit beside the int eventType field, but nothing in this class
     * compares the two.
     */
    public static final int MEMBEREVENT = 1;//會員活動
    public static final int OUTSIDELINK = 2;//連結到外部網頁
    public static final int MOREPAGR = 3;//連結到其他更多說明文件
    public static final int EVENTPAGE = 4;//連結到活動說明頁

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
     * Because an explicit constructor exists, Lombok adds no no-argument one, so every instance
     * needs all eleven values up front.
     */
    public BSEvent(int eventID, int eventPeriod, String enableDate, String disabelDate,
                     String eventTitle, String eventContent, String eventImg1, String eventImg2,
                     int eventType, String eventLink, int beaconGroupID) {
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
    }
}

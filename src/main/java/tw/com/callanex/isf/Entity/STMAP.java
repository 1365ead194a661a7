/*
 * Links a station's internal ID, names, station code and line, with Lombok @Data supplying
 * accessors and equality. The Japanese and Korean names stay null unless the seven-argument
 * constructor is used.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

/**
 * 對應內碼、站名、站碼與路線
 */
@Data
public class STMAP {
    String SID;
    String Station_Name;
    String Station_EName;
    String STCode;
    String Line;
    String Station_JPName;
    String Station_KRName;

    public STMAP(String SID, String Station_Name, String Station_EName, String STCode,String line) {
        this.SID = SID;
        this.Station_Name = Station_Name;
        this.Station_EName = Station_EName;
        this.STCode = STCode;
        this.Line = line;
    }

    /**
     * The built-in station tables also carry the Japanese and Korean names, after the English one.
     */
    public STMAP(String SID, String Station_Name, String Station_EName, String Station_JPName, String Station_KRName, String STCode, String line) {
        // Here STCode and line come after the two extra names, so arguments must not be passed in
        // the five-argument order.
        this(SID, Station_Name, Station_EName, STCode, line);
        this.Station_JPName = Station_JPName;
        this.Station_KRName = Station_KRName;
    }
}

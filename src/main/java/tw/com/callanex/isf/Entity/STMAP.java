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

    /**
     * The last argument fills the Line field; the order is SID, name, English name, station code,
     * line.
     */
    public STMAP(String SID, String Station_Name, String Station_EName, String STCode,String line) {
        this.SID = SID;
        this.Station_Name = Station_Name;
        this.Station_EName = Station_EName;
        this.STCode = STCode;
        this.Line = line;
    }
}

/*
 * Beacon record whose string fields start as empty strings, so getters return null only if set so.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

/**
 * beacon data
 */
@Data
public class Beacon4DB {
    public int BID;
    public String SID = "";
    public String LID = "";
    public String POSINO = "";
    public String POSITION = "";
    public String ISEXIT = "";
    public String STID = "";

}

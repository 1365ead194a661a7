/*
 * Maps a station's old code to its new code and names; only SID starts out null.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class STATION_ID_MAPPING {
    public String SID;
    public String OLD_CODE="";
    public String NEW_CODE="";
    public String STATION_NAME="";
    public String STATION_ENGLISH_NAME="";
}

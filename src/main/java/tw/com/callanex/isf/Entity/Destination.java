/*
 * Holds a map id plus current and destination station strings, each starting empty.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class Destination {
    public String MapID = "";
    public String CurrentStaion = "";
    public String DestStation = "";
    public String DestStaionCN = "";
}

/*
 * Parking price entry per SID; price is text, num an int.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class ParkPrice {
    public String SID="";
    public String machinetype="";
    public int num;
    public String type="";
    public String price="";
}

/*
 * Plain data holder for one cart record: a station id, a sequence number, ten exit strings,
 * transfer fields, a destination name, a side and a note; Lombok @Data adds accessors, equals,
 * hashCode and toString.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class CartInfo {
    /**
     * Every String field starts as an empty string rather than null, while Seq starts at 0.
     */
    public String STID = "";
    public int Seq;
    public String Exit1 = "";
    public String Exit2 = "";
    public String Exit3 = "";
    public String Exit4 = "";
    public String Exit5 = "";
    public String Exit6 = "";
    public String Exit7 = "";
    public String Exit8 = "";
    public String Exit9 = "";
    public String Exit10 = "";
    public String PAO = "";
    public String TRANL1 = "";
    public String TRANL2 = "";
    public String TRANL3 = "";
    public String TRANL4 = "";
    public String TRANL5 = "";
    public String TRAN032 = "";
    public String TRAN065 = "";
    public String TRANL6 = "";
    public String DESTName = "";
    public String Side = "";
    public String TransferNote = "";
}

/*
 * Next-train record for a station; strings start empty and img starts at 0.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class NextTrain {
    public int img=0;
    public String stnid="";
    public String line="";
    public String time="";
    public String tripno = "";
    public String TID ="";
    public String PVID="";
    public String ErrMsg="";

}

/*
 * One train's entry, with its platform, trip number, destination, countdown and times, each kept
 * as text and starting empty.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class TrainTimeDetail {
    String flag="";
    String priority="";
    String platform="";
    String stnid="";
    String tripno="";
    String destination="";
    String countdown="";
    String updatetime="";
    String nowtime="";
    String diffsec="";
    String TID ="";
    String PVID="";
}

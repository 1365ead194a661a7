/*
 * Facility record keyed by SID; every field starts as an empty string, not null.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class Facility {

    public String SN="";
    public String SID="";
    public String Pao="";

    public String Toilet="";

    public String Breastfeedingroom="";
    public String DiaperChanging="";
    public String disabledtoilet="";
}

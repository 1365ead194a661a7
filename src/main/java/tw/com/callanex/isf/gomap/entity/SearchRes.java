/*
 * Holds one search hit for a GoMap location: its category ID, location ID and name, set together
 * by the constructor.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SearchRes {
    private String CategoryID;
    private String LocationID;
    private String Name;

    public SearchRes(String c, String l, String n){
        this.CategoryID = c;
        this.LocationID = l;
        this.Name = n;
    }
}

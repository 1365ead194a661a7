/*
 * Describes one location within a category and station; its amount is a String, unlike the Integer
 * in GetCategoryStationAmount.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class GetCategoryStationItem {
    private String CategoryID;
    private String StationID;
    private String LocationID;
    private String Name;
    private String Amount;
}

/*
 * Holds five strings tying a category, station and location to a name and amount, with Lombok
 * accessors and equality.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GetCategoryStationItem {
    private String CategoryID;
    private String StationID;
    private String LocationID;
    private String Name;
    /**
     * This is a String here, while GetCategoryStationAmount stores Amount as an Integer.
     */
    private String Amount;

    public GetCategoryStationItem(String CategoryID, String StationID, String LocationID, String Name, String Amount) {
        this.CategoryID = CategoryID;
        this.StationID = StationID;
        this.LocationID = LocationID;
        this.Name = Name;
        this.Amount = Amount;
    }
}

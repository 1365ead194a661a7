/*
 * Holds a category ID, a station ID and an amount; Lombok generates accessors and equality over
 * all three.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GetCategoryStationAmount {
    private String CategoryID;
    private String StationID;
    /**
     * This is a boxed Integer, so it can be null, unlike an int.
     */
    private Integer Amount;

    public GetCategoryStationAmount(String CategoryID, String StationID, Integer Amount) {
        this.CategoryID = CategoryID;
        this.StationID = StationID;
        this.Amount = Amount;
    }
}

/*
 * Pairs a category id and station id with an amount, which is boxed and so may be null.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class GetCategoryStationAmount {
    private String CategoryID;
    private String StationID;
    private Integer Amount;
}

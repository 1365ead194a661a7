/*
 * Pairs a CategoryID with a StationID, with Lombok constructors, accessors, equals and hashCode.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCategoryStationItemReq {
    private String CategoryID;
    private String StationID;
}

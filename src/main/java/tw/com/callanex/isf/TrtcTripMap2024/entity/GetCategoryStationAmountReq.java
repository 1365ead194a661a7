/*
 * Wraps one CategoryID string, with Lombok no-argument and all-argument constructors and
 * accessors.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCategoryStationAmountReq {
    private String CategoryID;
}

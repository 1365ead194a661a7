/*
 * Carries one LocationID string, with Lombok constructors, accessors and equality.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetLocationDetailReq {
    private String LocationID;
}

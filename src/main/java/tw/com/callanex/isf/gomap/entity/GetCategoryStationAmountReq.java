/*
 * Groups category, member and OS identifier strings as a plain Lombok data object with both
 * constructors.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class GetCategoryStationAmountReq {
    private String CategoryID;
    private String MemberID;
    private String OS;
}

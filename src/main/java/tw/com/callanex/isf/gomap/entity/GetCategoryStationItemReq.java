/*
 * Holds the category, station, member and OS values sent in a request, with Lombok generating
 * accessors, equality, toString and both constructors.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class GetCategoryStationItemReq {

    private String CategoryID;
    private String StationID;
    private String MemberID;
    private String OS;

}

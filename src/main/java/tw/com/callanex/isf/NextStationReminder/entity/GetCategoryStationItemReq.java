/*
 * Request data holding category, station, member, OS and location identifiers as strings, with
 * Lombok-generated accessors and constructors.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCategoryStationItemReq {

    private String CategoryID;
    private String StationID;
    private String MemberID;
    private String OS;
    private String LocationID;
}

/*
 * Request holding location, member and OS strings; Lombok's all-args constructor takes them in
 * declared field order.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetLocationDetailReq {

    private String LocationID;
    private String MemberID;
    private String OS;
}

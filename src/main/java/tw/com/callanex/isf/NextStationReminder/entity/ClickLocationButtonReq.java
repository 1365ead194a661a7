/*
 * Carries a location-button click request made of location, member and operating-system strings,
 * with Lombok generating accessors and both constructors.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ClickLocationButtonReq {
    // 景點的編號
    private String LocationID;
    // 使用者編號
    private String MemberID;
    // 作業系統
    private String OS;
}

/*
 * Carries the member ID, phone number and password needed to ask for a point balance.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointGetBalanceReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
}

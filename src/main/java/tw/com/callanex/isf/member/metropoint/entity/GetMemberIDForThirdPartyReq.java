/*
 * Request of point/GetMemberIDForThirdParty: the member's login details and the partner whose member ID is asked for.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetMemberIDForThirdPartyReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String ThirdPartyID;
}

/*
 * Reply of point/GetMemberIDForThirdParty: response code and message and the member's ID at the partner.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetMemberIDForThirdPartyRes {
    private String ResponseCode;
    private String ResponseMessage;
    private String MemberIDForThirdParty;
}

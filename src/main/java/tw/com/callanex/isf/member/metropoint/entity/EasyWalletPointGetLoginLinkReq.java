/*
 * Request that the bind screen fills from stored member ID, phone number and password.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EasyWalletPointGetLoginLinkReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
}

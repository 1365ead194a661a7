/*
 * Lombok-built holder for a login-link request; the all-args constructor takes the fields in
 * declared order, MemberID first.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointGetLoginLinkReq {

    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String TreePointPhoneNumber;

}

/*
 * Request of point/FamilyMartBind: the member's login details, the Token the login page handed back, and the short message ID and captcha.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FamilyMartPointBindReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String Token;
    private String ShortMessageID;
    private String ShortMessageCaptcha;
}

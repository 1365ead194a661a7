/*
 * Request of point/SetPin: the member's login details, the new PIN and, when changing it, the old PIN; after a forgotten PIN, the short message ID and captcha.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SetPinReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String Pin;
    private String OldPin;
    private String ShortMessageID;
    private String ShortMessageCaptcha;
}

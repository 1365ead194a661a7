/*
 * Carries a binding request: member login details, a second phone number with its auth code, and a
 * short message ID plus captcha.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes values in field declaration order, so reordering fields
 * changes its meaning.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointBindAuthCodeReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String TreePointPhoneNumber;
    private String AuthCode;
    private String ShortMessageID;
    private String ShortMessageCaptcha;
}

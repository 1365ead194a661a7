/*
 * Lombok-built short message check request pairing a message ID with its captcha.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VerifyShortMessageReq {

    /**
     * Boxed Integer, so unset means null, not zero.
     */
    private Integer Type;
    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String ShortMessageID;
    private String ShortMessageCaptcha;

}

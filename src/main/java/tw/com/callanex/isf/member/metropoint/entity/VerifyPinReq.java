/*
 * Lombok-built PIN check request; Pin is a String, so leading zeros survive as written.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VerifyPinReq {

    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String Pin;

}

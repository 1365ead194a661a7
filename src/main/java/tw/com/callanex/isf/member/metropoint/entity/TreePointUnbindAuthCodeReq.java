/*
 * Lombok-built unbind request holder; its fields match the login-link request's, so both all-args
 * constructors take the same arguments.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointUnbindAuthCodeReq {

    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private String TreePointPhoneNumber;

}

/*
 * Request of point/FamilyMartUnbind, built from the stored member ID, phone number and password.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FamilyMartPointUnbindReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
}

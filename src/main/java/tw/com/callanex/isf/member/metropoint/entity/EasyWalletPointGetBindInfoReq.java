/*
 * Request holding member ID, phone number and password, with Lombok-generated accessors and
 * constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EasyWalletPointGetBindInfoReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
}

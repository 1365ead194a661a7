/*
 * Request body holding member ID, phone number, password and the number of points to convert, with
 * Lombok-generated accessors and constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldNameConstants;

@Data
@AllArgsConstructor
@NoArgsConstructor
@FieldNameConstants
public class EasyWalletPointConvertPointReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private Integer ConvertPointAmount;
}

/*
 * Request of point/FamilyMartConvertPoint: the member's login details and the number of points to convert.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FamilyMartPointConvertPointReq {
    private String MemberID;
    private String PhoneNumber;
    private String Password;
    private Integer ConvertPointAmount;
}

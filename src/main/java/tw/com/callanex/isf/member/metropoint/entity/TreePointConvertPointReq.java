/*
 * Carries a point-conversion request: member ID, phone number, password and the number of points
 * to convert.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointConvertPointReq {

    private String MemberID;
    private String PhoneNumber;
    private String Password;
    /**
     * Boxed type, so an unset amount stays null rather than zero.
     */
    private Integer ConvertPointAmount;

    /**
     * Constant strings spelled exactly like the fields, for naming fields without literals; rename
     * them together with the fields.
     */
    public static final class Fields {
        public static final String MemberID = "MemberID";
        public static final String PhoneNumber = "PhoneNumber";
        public static final String Password = "Password";
        public static final String ConvertPointAmount = "ConvertPointAmount";
    }
}

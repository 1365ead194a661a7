/*
 * Single-field request holding a MemberID string; Lombok supplies accessors, equals, hashCode and
 * both constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointGenerateMemberPayCodeReq {

    /**
     * 會員ID(會員帳號)
     */
    private String MemberID;


}

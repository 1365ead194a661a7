/*
 * Carries a member ID and point category for a balance query, built empty through Lombok or with
 * both values.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MetroPointQueryMemberBalanceReq {

    private String MemberID;
    private String PointCategoryID;

    public MetroPointQueryMemberBalanceReq(String memberID, String pointCategoryID){
        MemberID = memberID;
        PointCategoryID = pointCategoryID;
    }
}

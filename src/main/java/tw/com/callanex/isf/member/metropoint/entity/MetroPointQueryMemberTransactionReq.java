/*
 * Carries a member ID and point category for a transaction query, with the same shape as the
 * balance request.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MetroPointQueryMemberTransactionReq {

    private String MemberID;
    private String PointCategoryID;

    public MetroPointQueryMemberTransactionReq(String memberID, String pointCategoryID){
        MemberID = memberID;
        PointCategoryID = pointCategoryID;
    }
}

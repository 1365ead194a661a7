/*
 * Holds a balance query's reply: response code and message, member, point category and its name,
 * remaining balance and phone. Lombok supplies accessors, equals, hashCode and toString.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MetroPointQueryMemberBalanceRes {

    private String ResponseCode;    //回傳代碼
    private String ResponseMessage; //回傳訊息
    private String MemberID;        //會員代碼
    private String PointCategoryID; //會員使用點數類型
    private String PointCategoryName; //店點名稱
    /**
     * Boxed Float: null unless set, so unboxing it into a float throws when the value was left
     * empty.
     */
    private Float MemberBalance;    //會員剩餘金額
    private String MemberPhone;     //會員電話

    public MetroPointQueryMemberBalanceRes(String responseCode, String responseMessage,
        String memberID, String pointCategoryID,String pointCategoryName,Float memberBalance,
        String memberPhone){
        ResponseCode = responseCode;
        ResponseMessage = responseMessage;
        MemberID = memberID;
        PointCategoryID = pointCategoryID;
        PointCategoryName = pointCategoryName;
        MemberBalance = memberBalance;
        MemberPhone = memberPhone;
    }
}

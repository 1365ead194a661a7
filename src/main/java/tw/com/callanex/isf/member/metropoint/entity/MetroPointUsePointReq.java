/*
 * Flat Lombok bean of eleven fields; the all-args constructor takes them in the declared order
 * below.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointUsePointReq {
    private String MemberID;
    private String MerchantID;
    private String StoreID;
    private String PosID;
    private String MerchantAccountID;
    private String TransactionID;
    private String TransactionTime;
    private String PointCategoryID;
    private String PointID;
    /**
     * Boxed Float, so it stays null until set, unlike a primitive.
     */
    private Float PointAmount;
    private String OrderName;
}

/*
 * Models a merchant-info reply with status fields, merchant, store and POS identity, and a list of
 * accounts, each with its own IDs, status and time window.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode, toString, an empty constructor and one taking all
 * eleven fields in declaration order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointGetMerchantInfoRes {
    private String ResponseCode;
    private String ResponseMessage;
    private String UUID;
    private Integer Type;

    /**
     * 商戶ID
     */
    private String MerchantID;
    /**
     * 商戶名稱
     */
    private String MerchantName;
    /**
     * 商戶實體分店ID
     */
    private String StoreID;
    /**
     * 商戶實體分店名稱
     */
    private String StoreName;
    /**
     * ＰＯＳ機器的ID
     */
    private String PosID;
    /**
     * ＰＯＳ機名稱
     */
    private String PosName;
    private List<MerchantAccount> MerchantAccounts;

    /**
     * Static nested class, so instances need no enclosing reply object.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class MerchantAccount {
        private String MerchantAccountID;
        private String PointCategoryID;
        private String MerchantID;
        private String StoreID;
        private String PosID;
        private Integer Status;
        private String StartTime;
        private String EndTime;
    }
}

/*
 * Holds a query result as plain data: a response code and message, plus a list of member
 * transactions that each carry their own list of order items. Lombok generates accessors,
 * equality, toString and both constructors at every level, so the classes hold no logic of their
 * own.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes fields in declaration order, so reordering fields changes
 * every positional constructor call.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MetroPointQueryMemberTransactionRes {
    private String ResponseCode;
    private String ResponseMessage;
    private List<MemberTransaction> MemberTransactions;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class MemberTransaction {
        private String TransactionID;
        private String TransactionName;
        private String TransactionTime;
        private String TransactionType;
        private String TerminalNo;
        private String RelativeTransactionID;
        /**
         * Boxed types such as Integer and Float stay null when unset instead of defaulting to
         * zero, so readers must check them before unboxing.
         */
        private Integer Status;
        private Float PointAmount;
        private Float OrderAmount;
        private String OrderName;
        private Integer OrderItemCount;
        private String PointCategoryID;
        private String PointCategoryName;
        private String PointID;
        private String PointName;
        private String MemberID;
        private String MemberPhone;
        private String MerchantID;
        private String MerchantName;
        private String StoreID;
        private String StoreName;
        private String PosID;
        private String PosName;
        private String StockID;
        private String MerchantAccountID;
        /**
         * One transaction can carry several order items, and the list is null after no-argument
         * construction.
         */
        private List<OrderItem> OrderItems;
        private String ExpireTime;

        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        public static class OrderItem {
            private String ItemNam;
            private Float UnitPrice;
            private Float Quantity;
            private Float ItemAmount;
        }
    }
}

/*
 * Holds the result of a card transaction detail lookup: a success flag, a message and a payload
 * that groups trips into current-period, previous-period and history lists with totals for each
 * period. Lombok generates accessors, equals, hashCode, toString and empty and full constructors,
 * and the full one takes fields in declaration order.
 */
package tw.com.callanex.isf.member.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetCardTransDetailRes {

    /**
     * A primitive, so an unset status reads false rather than null.
     */
    private boolean status;

    private GetCardTransDetailResData data;

    private String msg;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class GetCardTransDetailResData {

        private List<GetCardTransDetailCurrent> Current; // 本月

        /**
         * Period totals are strings while each trip's Price is an Integer, so summing trips means
         * parsing these.
         */
        private String CurrentAccumulationMoney; //本期消費總金額

        private String CurrentAccumulationCarbonEmissions; //本期累積減碳公斤數

        private List<GetCardTransDetailLast> Last; //上月

        private String LastAccumulationMoney; //上期消費總金額

        private String LastAccumulationCarbonEmission; //上期累積減碳公斤數

        private List<GetCardTransDetailHistory> History; // 歷史累積消費金額

        @Data
        @AllArgsConstructor
        @NoArgsConstructor
        public static class GetCardTransDetailCurrent {

            private String TransTime; // 交易時間

            private String StartST; // 出發站

            private String EndST; // 到達站

            private String Memo; // 認列

            private Integer Price; // 交易金額

            private Double ESG; // 健康分數

            private Float CarbonEmissions; // 能夠抵消碳排放公斤數
        }

        /**
         * Same fields and types as the current-period entry, kept as its own type.
         */
        @Data
        @AllArgsConstructor
        @NoArgsConstructor
        public static class GetCardTransDetailLast {

            private String TransTime;

            private String StartST;

            private String EndST;

            private String Memo;

            private Integer Price;

            private Double ESG; // 健康分數

            private Float CarbonEmissions; // 能夠抵消碳排放公斤數
        }

        @Data
        @AllArgsConstructor
        @NoArgsConstructor
        public static class GetCardTransDetailHistory {

            private String ReceiveTime; // 認列

            private String accumulateMonth; // 日期

            private Integer RewardAmount; // 回饋點數

            private String RewardPercent; // 回饋趴數

            /**
             * Boxed Integer, so it may be null when unset.
             */
            private Integer accumulateCount; // 交易次數

            private String accumulateAmount; // 交易金額

            private String accumulateData; // 累積資料
        }
    }
}

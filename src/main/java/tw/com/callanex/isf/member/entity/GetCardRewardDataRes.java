/*
 * Carries a card-reward reply: a boolean status, a payload and a message, where the payload nests
 * one unclaimed-reward record and one current-period summary. Lombok @Data supplies getters,
 * setters, equals, hashCode and toString, and every class has both an empty and a full
 * constructor.
 */
package tw.com.callanex.isf.member.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GetCardRewardDataRes {
    private boolean status;
    private GetCardRewardDataResData data;
    private String msg;

    public GetCardRewardDataRes(boolean status, GetCardRewardDataResData data, String msg) {
        this.status = status;
        this.data = data;
        this.msg = msg;
    }

    @Data
    @NoArgsConstructor
    public static class GetCardRewardDataResData {
        private boolean IsMaintain;
        private String CardProfile;
        private String ProfileExpiryDate;
        private Unclaimed Unclaimed;
        private Current Current;

        public GetCardRewardDataResData(boolean IsMaintain, String CardProfile, String ProfileExpiryDate, Unclaimed Unclaimed, Current Current) {
            this.IsMaintain = IsMaintain;
            this.CardProfile = CardProfile;
            this.ProfileExpiryDate = ProfileExpiryDate;
            this.Unclaimed = Unclaimed;
            this.Current = Current;
        }

        @Data
        @NoArgsConstructor
        public static class Unclaimed {

            private String YM;
            /**
             * Money is a boxed Integer, so a default-constructed Unclaimed holds null here, unlike
             * the primitive counters in Current, which start at 0.
             */
            private Integer Money;
            private String DeadLine;

            public Unclaimed(String YM, Integer Money, String DeadLine) {
                this.YM = YM;
                this.Money = Money;
                this.DeadLine = DeadLine;
            }
        }

        @Data
        @NoArgsConstructor
        public static class Current {
            private int mrtAmt;
            private int mrtCnt;
            private int RewardAmt;
            /**
             * ESG is the only fractional figure, while CarbonReduction is kept as text.
             */
            private double ESG;
            private int RewardPercent;
            private int NewRewardPercent;
            private String CarbonReduction;

            /**
             * Fields are assigned by name, so the statement order differing from the parameter
             * order changes nothing, but callers must still pass mrtAmt before mrtCnt.
             */
            public Current(int mrtAmt, int mrtCnt, int RewardAmt, double ESG, int RewardPercent, int NewRewardPercent, String CarbonReduction) {
                this.RewardAmt = RewardAmt;
                this.mrtCnt = mrtCnt;
                this.mrtAmt = mrtAmt;
                this.ESG = ESG;
                this.RewardPercent = RewardPercent;
                this.NewRewardPercent = NewRewardPercent;
                this.CarbonReduction = CarbonReduction;
            }

        }
    }
}

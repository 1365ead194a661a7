/*
 * Holds the result of a registered-card query: a status flag, a list of card entries and a
 * message. Lombok generates the getters, setters, equals, hashCode, toString and a no-argument
 * constructor, and @FieldNameConstants adds a nested Fields class with each field name as a string
 * constant.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldNameConstants;

@FieldNameConstants
@Data
@NoArgsConstructor
public class QueryUserRegCardV2Res {

    private Boolean status;

    /**
     * One entry per card; it can be null when built through the no-argument constructor.
     */
    private List<QueryUserRegCardV2Data> data;

    private String msg;


    public QueryUserRegCardV2Res(Boolean status, List<QueryUserRegCardV2Data> data, String msg) {
        this.status = status;
        this.data = data;
        this.msg = msg;
    }

    @FieldNameConstants
    @Data
    @NoArgsConstructor
    public static class QueryUserRegCardV2Data {
        private String CardSid;

        private String CardType;

        private String CardField;

        private String CardTypeName;

        private String CardName;

        private String CardStationSID;

        private String CardSurfaceID;

        private Boolean IsMark;

        /**
         * Takes all eight values in declaration order, so swapping two String arguments compiles
         * but fills the wrong fields.
         */
        public QueryUserRegCardV2Data(String cardSid, String cardType, String cardField, String cardTypeName,
                String cardName, String cardStationSID, String cardSurfaceID, Boolean isMark) {
            CardSid = cardSid;
            CardType = cardType;
            CardField = cardField;
            CardTypeName = cardTypeName;
            CardName = cardName;
            CardStationSID = cardStationSID;
            CardSurfaceID = cardSurfaceID;
            IsMark = isMark;
        }

    }

}

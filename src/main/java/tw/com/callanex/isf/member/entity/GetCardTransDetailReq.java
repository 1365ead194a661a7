/*
 * Holds a request made of UUID, PW and cardSid strings.
 */
package tw.com.callanex.isf.member.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GetCardTransDetailReq {
    private String UUID;
    private String PW;
    private String cardSid;

    public GetCardTransDetailReq(String UUID, String PW, String cardSid) {
        this.UUID = UUID;
        this.PW = PW;
        this.cardSid = cardSid;
    }

    /**
     * Repeats each property name as a string constant, so callers can name a field without writing
     * its literal.
     */
    public static final class Fields {
        public static final String UUID = "UUID";
        public static final String PW = "PW";
        public static final String cardSid = "cardSid";
    }
}

/*
 * Three plain strings, UUID, PW and cardSid, with Lombok accessors and a no-argument constructor.
 */
package tw.com.callanex.isf.member.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * getCardRewardData's JSON body, as GetCardTransDetailReq's.
 */
@Data
@NoArgsConstructor
public class GetCardRewardDataReq {
    private String UUID;
    private String PW;
    private String cardSid;
}

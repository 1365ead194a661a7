/*
 * Request of the member service's getCardRewardData: the member's UUID and password and the card's sid.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCardRewardDataReq {
    private String UUID;
    private String PW;
    private String cardSid;
}

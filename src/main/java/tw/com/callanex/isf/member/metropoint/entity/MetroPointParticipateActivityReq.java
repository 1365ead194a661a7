/*
 * Pairs a member with an activity to join; the all-args constructor takes MemberID first, then
 * ActivityID.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointParticipateActivityReq {
    /**
     * 會員ID
     */
    private String MemberID;
    /**
     * 活動序號
     */
    private String ActivityID;
}

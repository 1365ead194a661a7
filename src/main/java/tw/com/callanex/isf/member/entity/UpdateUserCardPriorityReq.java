/*
 * Request carrying a member's UUID, password and card Sid list, with Fields holding the property
 * names as constants. cardSids starts as an empty list, although the all-args constructor can
 * still set it to null.
 */
package tw.com.callanex.isf.member.entity;

import java.util.ArrayList;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UpdateUserCardPriorityReq {
    /**
     * 會員編號
     */
    private String UUID;

    /**
     * 會員密碼
     */
    private String PW;

    /**
     * 悠遊卡Sid列表
     */
    private List<Integer> cardSids = new ArrayList<>();

    public static final class Fields {
        public static final String UUID = "UUID";
        public static final String PW = "PW";
        public static final String cardSids = "cardSids";
    }
}

/*
 * Result of a card priority update: a status flag, a message and a list of per-card entries.
 */
package tw.com.callanex.isf.member.entity;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UpdateUserCardPriorityRes {
    private boolean status;
    private List<UpdateUserCardPriorityResData> data;
    private String msg;
    
    /**
     * Unlike the request's Integer Sids, CardSid is a String here, and Priority is a boxed
     * Integer, so it may be null.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class UpdateUserCardPriorityResData {
        
        /**
         * 悠遊卡Sid
         */
        private String CardSid;
        
        /**
         * 卡別
         */
        private String CardType;
        
        /**
         * 卡片名稱
         */
        private String CardName;
        
        /**
         * 卡片 Priority
         */
        private Integer Priority;
    }
    
}

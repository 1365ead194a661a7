/*
 * Reply of the subscription service's unread count for a member: a status flag, a message and the
 * data holding the number of unread subscription messages.
 */
package tw.com.callanex.isf.subscribe.entity;

import lombok.Data;

@Data
public class MemberSubscribeUnreadCountRes {
    private boolean status;
    private MemberSubscribeUnreadCountData data;
    private String msg;

    @Data
    public static class MemberSubscribeUnreadCountData {
        private Integer UnreadCount;
    }
}

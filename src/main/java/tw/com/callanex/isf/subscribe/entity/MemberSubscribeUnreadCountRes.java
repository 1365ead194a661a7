package tw.com.callanex.isf.subscribe.entity;

import lombok.Data;

/**
 * {status, data{unreadCount}, msg} of the subscription service.
 */
@Data
public class MemberSubscribeUnreadCountRes {
    private Boolean status;
    private UnreadCount data;
    private String msg;

    @Data
    public static class UnreadCount {
        private Integer unreadCount;
    }
}

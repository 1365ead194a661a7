package tw.com.callanex.isf.PushMessage.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * One row of the personal notification inbox (app.net.NotificationDbHelper's notifications table).
 * date is the scheduled start as the push service sends it, "yyyy-MM-dd'T'HH:mm:ss".
 */
public class NotificationModel {
    private final String notifiuuId;
    private final int pushId;
    private final String title;
    private final String content;
    private final String date;
    private final String type;
    private final String ctabehavior;
    private final String status;
    private final int unread;
    private final String dateCreated;
    private final Boolean unreadBoolean;

    public NotificationModel(String notifiuuId, int pushId, String title, String content, String date, String type,
                             String ctabehavior, String status, int unread, String dateCreated, Boolean unreadBoolean) {
        this.notifiuuId = notifiuuId;
        this.pushId = pushId;
        this.title = title;
        this.content = content;
        this.date = date;
        this.type = type;
        this.ctabehavior = ctabehavior;
        this.status = status;
        this.unread = unread;
        this.dateCreated = dateCreated;
        this.unreadBoolean = unreadBoolean;
    }

    public String getnotifiuuId() {
        return notifiuuId;
    }

    public int getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    /**
     * The scheduled start in milliseconds, 0 when date can't be read. Read as GMT, the zone
     * NotificationItem formats it in, so the list shows the time as the service sent it.
     */
    public long getDateSchuduleStart() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public String getType() {
        return type;
    }

    public String getCtabehavior() {
        return ctabehavior;
    }

    public String getStatus() {
        return status;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * Rows read back from the database carry no flag; their unread column decides.
     */
    public boolean getUnreadBoolean() {
        return unreadBoolean != null ? unreadBoolean : unread == 1;
    }
}

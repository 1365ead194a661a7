/*
 * Holds one notification for a user: public fields for its owner, id, title, text, call-to-action
 * behaviour, coupon and read flags and type. A display string of the timestamp is built once in
 * the constructor and stored in datetimeStr.
 */
package tw.com.callanex.isf.PushMessage.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NotificationItem implements Serializable {
    public String userId;
    public int id;
    public String title;
    public long timestampInMilliSecs;
    public String content;
    public String ctabehavior;
    public boolean hasCoupon = false;
    public boolean isRead = false;
    public String type;
    public String datetimeStr;
    /**
     * Each item owns its own formatter, created before the constructor body runs so it is ready
     * there; a timestamp of 0 formats as 1970/01/01 00:00.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public NotificationItem(String owner, int id, String title, long timestampInMilliSecs, String content, String ctabehavior, boolean hasCoupon, boolean isRead, String type) {
        this.userId = owner;
        this.id = id;
        this.title = title;
        this.timestampInMilliSecs = timestampInMilliSecs;
        this.content = content;
        this.type = type;
        this.ctabehavior = ctabehavior;
        this.hasCoupon = hasCoupon;
        this.isRead = isRead;

        Date date = new Date(this.timestampInMilliSecs);

        // If TimeZone does not recognise the ID, getTimeZone falls back to GMT, so the offset is
        // zero either way. datetimeStr is computed only here, so changing the public
        // timestampInMilliSecs later does not update it.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC+0"));
        datetimeStr = sdf.format(date);
    }

    public int getId() {
        return id;
    }

    public String getuserId() { return userId;}

    @Override
    public String toString() {
        return "NotificationItem{" +
                "userid=" + userId +
                "id=" + id +
                ", title='" + title + '\'' +
                ", timestampInMilliSecs=" + timestampInMilliSecs +
                ", content='" + content + '\'' +
                ", ctabehavior='" + ctabehavior + '\'' +
                ", hasCoupon=" + hasCoupon +
                ", isRead=" + isRead +
                ", type='" + type + '\'' +
                ", datetimeStr='" + datetimeStr + '\'' +
                ", sdf=" + sdf +
                '}';
    }
}

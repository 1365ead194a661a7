/*
 * Holds one announcement's fields as public, mutable fields set by the constructor. Because it
 * implements Serializable, the whole object can travel as one intent extra, so any field added
 * later must also be serializable.
 */
package tw.com.callanex.isf.PushMessage.model;

import java.io.Serializable;

/**
 * One announcement (post) of the push service, handed to PostActivity in the "announcementItem"
 * extra.
 */
public class PostItem implements Serializable {
    public int id;
    public String title;
    public String subTitle;
    public String content;
    public String datetime;
    public String type;
    public String status;
    public String contentUrl;
    public String videoId;
    public String thumbnail;

    /**
     * Arguments fill the fields by position. Only id is an int, so swapping two String arguments
     * still compiles and silently mislabels the post.
     */
    public PostItem(int id, String title, String subTitle, String content, String datetime, String type,
                    String status, String contentUrl, String videoId, String thumbnail) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.datetime = datetime;
        this.type = type;
        this.status = status;
        this.contentUrl = contentUrl;
        this.videoId = videoId;
        this.thumbnail = thumbnail;
    }
}

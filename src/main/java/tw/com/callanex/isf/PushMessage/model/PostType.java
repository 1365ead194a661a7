package tw.com.callanex.isf.PushMessage.model;

/**
 * POST_TYPE values of the push service's posts (announcements).
 */
public class PostType {
    public static final String POST_RICH = "POST_RICH";
    public static final String POST_VIDEO = "POST_VIDEO";
    public static final String POST_WEBVIEW = "POST_WEBVIEW";
}

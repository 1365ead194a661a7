/*
 * Descriptive details of one item: publish time, channel, title, text, thumbnails and broadcast
 * state.
 */
package tw.com.callanex.isf.youtube.model;

public class Snippet {
    public String publishedAt;
    public String channelId;
    public String title;
    public String description;
    public SnippetThumbnails thumbnails;
    public String channelTitle;
    public String liveBroadcastContent;
}

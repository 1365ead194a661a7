/*
 * Identifier entry holding a kind string and a video id.
 */
package tw.com.callanex.isf.youtube.model;

public class ItemId {
    public String kind;
    public String videoId;
}

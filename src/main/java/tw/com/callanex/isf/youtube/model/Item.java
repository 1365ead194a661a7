/*
 * Single result entry pairing an identifier object with its descriptive snippet.
 */
package tw.com.callanex.isf.youtube.model;

public class Item {
    public ItemId id;
    public Snippet snippet;
}

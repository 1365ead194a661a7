/*
 * Thumbnail holder with a single entry, the one named high.
 */
package tw.com.callanex.isf.youtube.model;

public class SnippetThumbnails {
    public Thumbnail high;
}

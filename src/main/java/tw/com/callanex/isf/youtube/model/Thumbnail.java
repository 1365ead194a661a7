/*
 * Image reference holding just its URL as a string.
 */
package tw.com.callanex.isf.youtube.model;

public class Thumbnail {
    public String url;
}

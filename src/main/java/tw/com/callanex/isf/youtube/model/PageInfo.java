/*
 * Paging counts, both kept as strings rather than numbers.
 */
package tw.com.callanex.isf.youtube.model;

public class PageInfo {
    public String totalResults;
    public String resultsPage;
}

/*
 * Top-level search result holding a region code, paging info and the item list.
 */
package tw.com.callanex.isf.youtube.model;

import java.util.List;

public class Resultado {
    public String regionCode;
    public PageInfo pageInfo;
    public List<Item> items;
}

/*
 * Names the top-level GoMap category groups by their display text and finds a group from that
 * text.
 */
package tw.com.callanex.isf.gomap.enumeration;

public enum GoMapMainCategoryEnum  {
    ALL("總覽"),
    STATION_FACILITIES("車站設施"),
    STATION_SHOP("車站商店"),
    SURROUNDING_FACILITIES("周邊設施"),
    LEISURE("休閒生活"),
    GOURMET("美食饗宴"),
    OTHER("其他");

    private String categoryName;

    private GoMapMainCategoryEnum(String categoryName){
        this.categoryName = categoryName;
    }

    /**
     * Matches by display name rather than by an ID, ignoring case. Passing GOURMET's own category
     * name returns GOURMET; anything unmatched, empty or null returns null.
     */
    public static GoMapMainCategoryEnum getEnum(String categoryName){
        if (categoryName == null || categoryName.length() < 1) return null;
        for (GoMapMainCategoryEnum e : GoMapMainCategoryEnum.values()){
            if (e.getCategoryName().equalsIgnoreCase(categoryName)) return e;
        }
        return null;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}

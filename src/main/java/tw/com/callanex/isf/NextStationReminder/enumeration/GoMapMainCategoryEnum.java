/*
 * Maps the main GoMap category groups to their Chinese display names, and getEnum finds a group
 * from such a name.
 */
package tw.com.callanex.isf.NextStationReminder.enumeration;

public enum GoMapMainCategoryEnum {
    ALL("總覽"),
    STATION_FACILITIES("車站設施"),
    STATION_SHOP("車站商店"),
    SURROUNDING_FACILITIES("周邊設施"),
    LEISURE("休閒生活"),
    GOURMET("美食饗宴"),
    OTHER("其他");

    private String categoryName;

    GoMapMainCategoryEnum(String categoryName){
        this.categoryName = categoryName;
    }

    /**
     * Compares names case-insensitively and returns null for null, empty or unknown names, e.g.
     * "其他" gives OTHER.
     */
    public static GoMapMainCategoryEnum getEnum(String categoryName) {
        if (categoryName == null || categoryName.length() < 1) {
            return null;
        }

        for (GoMapMainCategoryEnum gmmce : GoMapMainCategoryEnum.values()) {
            if (gmmce.getCategoryName().equalsIgnoreCase(categoryName)) {
                return gmmce;
            }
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

/*
 * Client-side fixed tabs, each bound to a category ID string; every ID except OVERVIEW's also
 * appears in GoMapCategoryServerEnum on the constant of the same name.
 */
package tw.com.callanex.isf.NextStationReminder.enumeration;

/**
 * 客戶端固定標籤
 * */
public enum GoMapCategoryFixTabEnum {
    OVERVIEW("0"),
    GAIN_METRO_POINT_MAP("54"),
    USE_METRO_POINT_MAP("45"),
    ACTIVITY("4"),
    ATM("23"),
    ESCALATOR("36"),
    LOCKER("3");

    private String categoryID;

    GoMapCategoryFixTabEnum(String categoryID){
        this.categoryID = categoryID;
    }

    /**
     * Scans the constants in declaration order and compares case-insensitively; null, empty or
     * unknown IDs return null, e.g. "23" gives ATM.
     */
    public static GoMapCategoryFixTabEnum getEnum(String categoryID) {
        if (categoryID == null || categoryID.length() < 1) {
            return null;
        }

        for (GoMapCategoryFixTabEnum gmcfte : GoMapCategoryFixTabEnum.values()) {
            if (gmcfte.getCategoryID().equalsIgnoreCase(categoryID)) {
                return gmcfte;
            }
        }
        return null;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}

/*
 * Maps the fixed GoMap tabs to the category ID strings the server uses; getEnum turns an ID back
 * into its tab.
 */
package tw.com.callanex.isf.gomap.enumeration;

public enum GoMapCategoryFixTabEnum {

    OVERVIEW("0"),//總覽
    GAIN_METRO_POINT_MAP("54"),//獲得北捷點數
    USE_METRO_POINT_MAP("45"),//使用北捷點數
    WMG_VENUES("61"),
    ACTIVITY("4"),//活動
    ATM("23"),//提款機
    ESCALATOR("36"),//捷運手扶梯
    LOCKER("3"),//置物櫃
    TOMB_SWEEPING("62"),//清明連假 (2024 seasonal tab)
    NHSG("63");//(2024 seasonal tab)


    private String categoryID;

    private GoMapCategoryFixTabEnum(String categoryID){
        this.categoryID = categoryID;
    }

    /**
     * Returns the first constant whose ID equals the argument, ignoring case. For example, "45"
     * gives USE_METRO_POINT_MAP, while null, empty or unknown IDs give null.
     */
    public static GoMapCategoryFixTabEnum getEnum(String categoryID){
        if (categoryID == null || categoryID.length() < 1) return null;
        for (GoMapCategoryFixTabEnum e : GoMapCategoryFixTabEnum.values()){
            if (e.getCategoryID().equalsIgnoreCase(categoryID)) return e;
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

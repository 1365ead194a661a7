/*
 * Matches the CategoryID strings found in entities to named categories. Each constant holds one ID
 * string: getEnum turns an ID back into its constant, and the getter turns a constant into its ID.
 * IDs are unique, so a lookup is unambiguous, but they are not contiguous (5, 6, 8, 13 and 15 have
 * no constant).
 */
package tw.com.callanex.isf.NextStationReminder.enumeration;

/**
 * 用來配對 entity 中的 CategoryID
 * */
public enum GoMapCategoryServerEnum {
    HOSPITAL("1"),
    SHOP("2"),
    LOCKER("3"),
    ACTIVITY("4"),
    BREASTFEEDINGROOM("7"),
    MARKET("9"),
    NIGHTMARKET("10"),
    TEMPLE("11"),
    UNIVERSITY("12"),
    PICNIC("14"),
    TAIPEI_MONUMENT("16"),
    SPRING_BLOSSOMS("17"),
    FAMILY_PARK("18"),
    MUSLIM_CUISINE("19"),
    TOILET("20"),
    WATER_DISPENSER("21"),
    ELEVATOR("22"),
    ATM("23"),
    CHARGING_STATION("24"),
    POWER_BANK_RENTAL_STATION("25"),
    I_MAIL("26"),
    MRT_ART("27"),
    MRT_BREAKFAST("28"),
    TRANSFER_PARKING("29"),
    BIKE_PARK("30"),
    YOUBIKE("31"),
    SPORTS_CENTER("32"),
    MRT_LEISURE("33"),
    LOCAL_GOVERNMENT_AGENCY("34"),
    SUMMER_BLOSSOMS("35"),
    ESCALATOR("36"),
    BIKE_PATH("37"),
    MUSEUM("38"),
    WALKING_TRAIL("39"),
    FOOD_TRAIL("40"),
    MRT_FUN("41"),
    SENIOR_HIGH_SCHOOL("42"),
    EASY_WALLET_COUPON("43"),
    COFFEE("44"),
    USE_METRO_POINT_MAP("45"),
    FAMILY("46"),
    MICHELEGUIDE_BIB("47"),
    MICHELEGUIDE_STAR("48"),
    MICHELEGUIDE_LISTED("49"),
    FALL_BLOSSOMS("50"),
    _500_DISH("51"),
    MONUMENT("52"),
    BEEF_NOODLES("53"),
    GAIN_METRO_POINT_MAP("54"),
    MALL("55"),
    LUROUFAN("56"),
    WINTER_BLOSSOMS("57");

    /**
     * Mutable through setCategoryID; an enum constant is a single shared instance, so a change is
     * seen by every caller and by later getEnum lookups.
     */
    private String categoryID;

    GoMapCategoryServerEnum(String categoryID){
        this.categoryID = categoryID;
    }

    /**
     * Returns null for null, empty or unmatched input, e.g. "8" gives null while "54" gives
     * GAIN_METRO_POINT_MAP.
     */
    public static GoMapCategoryServerEnum getEnum(String categoryID) {
        if (categoryID == null || categoryID.length() < 1) {
            return null;
        }

        for (GoMapCategoryServerEnum gmcse : GoMapCategoryServerEnum.values()) {
            if (gmcse.getCategoryID().equalsIgnoreCase(categoryID)) {
                return gmcse;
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

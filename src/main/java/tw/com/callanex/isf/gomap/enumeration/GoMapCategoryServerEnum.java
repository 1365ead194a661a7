/*
 * Lists every GoMap category the server knows, each tied to its numeric ID string, and lets
 * callers look a category up by that ID. Several IDs, such as "3", "4", "23", "36", "45", "54" and
 * "61", also appear in the fixed tabs enum, so both enums resolve the same ID to constants of the
 * same name.
 */
package tw.com.callanex.isf.gomap.enumeration;

public enum GoMapCategoryServerEnum {

    HOSPITAL("1"),//就醫資訊
    SHOP("2"),//特約商店
    LOCKER("3"),//置物櫃
    ACTIVITY("4"),//活動
    BREASTFEEDINGROOM("7"),//親餵哺乳
    MARKET("9"),//傳統市場
    NIGHTMARKET("10"),//夜市
    TEMPLE("11"),//廟宇廟會
    UNIVERSITY("12"),//特色大學
    PICNIC("14"),//野餐地點
    TAIPEI_MONUMENT("16"),//台北名勝
    SPRING_BLOSSOMS("17"),//春賞花
    FAMILY_PARK("18"),//公園
    MUSLIM_CUISINE("19"),//清真美食
    TOILET("20"),//廁所
    WATER_DISPENSER("21"),// 飲水機
    ELEVATOR("22"),//電梯
    ATM("23"),//提款機
    CHARGING_STATION("24"),//充電站
    POWER_BANK_RENTAL_STATION("25"),//行動電源租借
    I_MAIL("26"),//i郵箱
    MRT_ART("27"),// 捷運藝術
    MRT_BREAKFAST("28"),//捷運早餐
    TRANSFER_PARKING("29"),//轉運停車場
    BIKE_PARK("30"),//單車停車場
    YOUBIKE("31"),//youbike
    SPORTS_CENTER("32"),//運動中心
    MRT_LEISURE("33"),//捷運休閒
    LOCAL_GOVERNMENT_AGENCY("34"),//地方機關
    SUMMER_BLOSSOMS("35"),//夏賞花
    ESCALATOR("36"),// 捷運手扶梯
    BIKE_PATH("37"),//自行車道
    MUSEUM("38"),//博展文化
    WALKING_TRAIL("39"),//散步步道
    FOOD_TRAIL("40"),//飲食路線
    MRT_FUN("41"),//捷運玩樂
    SENIOR_HIGH_SCHOOL("42"),//特色高中
    EASY_WALLET_COUPON("43"),//悠遊錢包優惠
    COFFEE("44"),//咖啡
    USE_METRO_POINT_MAP("45"),//使用北捷點數地圖
    FAMILY("46"),//親子
    MICHELEGUIDE_BIB("47"),//米其林-必比登
    MICHELEGUIDE_STAR("48"),//米其林-星星
    MICHELEGUIDE_LISTED("49"),//米其林-上榜
    FALL_BLOSSOMS("50"),// 秋賞花
    _500_DISH("51"),//500元2個菜
    MONUMENT("52"),//古蹟
    BEEF_NOODLES("53"),//牛肉麵
    GAIN_METRO_POINT_MAP("54"),//獲得北捷點數地圖
    MALL("55"),//商場
    LUROUFAN("56"),//魯肉飯
    WINTER_BLOSSOMS("57"),//冬賞花
    WMG_VENUES("61");


    private String categoryID;

    private GoMapCategoryServerEnum(String categoryID){
        this.categoryID = categoryID;
    }

    /**
     * Scans values() in declaration order and compares IDs ignoring case. "23" returns ATM, while
     * "8", "" or null return null because no constant holds them.
     */
    public static GoMapCategoryServerEnum getEnum(String categoryID){
        if (categoryID == null || categoryID.length() < 1) return null;
        for (GoMapCategoryServerEnum e : GoMapCategoryServerEnum.values()){
            if (e.getCategoryID().equalsIgnoreCase(categoryID)) return e;
        }
        return null;
    }

    public String getCategoryID() {
        return categoryID;
    }

    /**
     * Changing the ID here alters the single shared constant, so every later getEnum call and
     * getCategoryID reader sees the new value.
     */
    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}

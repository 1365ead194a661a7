/*
 * Models one row of a bottom sheet list, holding a type tag, a category enum, and slots for a
 * station payload and a common payload. Lombok's @Data supplies accessors, equals, hashCode and
 * toString.
 */
package tw.com.callanex.isf.gomap.entity;

import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryServerEnum;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GoMapBottomSheetItem {

    /**
     * Assigns the four arguments as given, without checks, so either payload may be null.
     */
    public GoMapBottomSheetItem(BottomSheetRecycleViewItemType recycleViewItemType, GoMapCategoryServerEnum goMapCategoryServerEnum,
                                GoMapBottomSheetItem.StationItem stationItem, GoMapBottomSheetItem.CommonItem commonItem) {
        this.recycleViewItemType = recycleViewItemType;
        this.goMapCategoryServerEnum = goMapCategoryServerEnum;
        this.stationItem = stationItem;
        this.commonItem = commonItem;
    }

    private BottomSheetRecycleViewItemType recycleViewItemType;
    private GoMapCategoryServerEnum goMapCategoryServerEnum;
    private StationItem stationItem;
    private CommonItem commonItem;

    public enum BottomSheetRecycleViewItemType {
        /**
         * getValue returns 0 for STATION and 1 for COMMON, the same as their ordinals.
         */
        STATION(0),
        COMMON(1);

        BottomSheetRecycleViewItemType(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * The enum has one shared instance per constant, so a new value is seen by every user of
         * that constant.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * The icon fields are boxed Integer, so they can hold null; the all-args constructor follows
     * the declared field order.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class StationItem {
        private String stationName;
        private Integer icon1;
        private String icon1ContentDescription;
        private Integer icon2;
        private String icon2ContentDescription;
        private String stationDetail;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class CommonItem {
        private String locationID;
        private String name;
    }
}

/*
 * Represents one entry of a bottom-sheet list as a tagged value: the enum type says which of the
 * two nested payloads, station or common, the entry carries. Lombok generates the getters,
 * setters, equals, hashCode and toString for the outer class and both nested classes.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ReminderBottomSheetItem {

    /**
     * Nothing links the type to the payloads, so the caller must pass the payload that matches the
     * type and may leave the other null.
     */
    public ReminderBottomSheetItem(BottomSheetRecycleViewItemType recycleViewItemType, StationItem stationItem,
                                   CommonItem commonItem) {
        this.recycleViewItemType = recycleViewItemType;
        this.stationItem = stationItem;
        this.commonItem = commonItem;
    }

    @Data
    @NoArgsConstructor
    public static class CommonItem {
        private String locationID;
        private String name;

        public CommonItem(String locationID, String name) {
            this.locationID = locationID;
            this.name = name;
        }

    }

    @Data
    @NoArgsConstructor
    public static class StationItem {

        private String stationName;
        /**
         * The icon fields are boxed Integers, so any of them may be null; each one pairs with the
         * description field declared right after it.
         */
        private Integer icon1;
        private String icon1ContentDescription;
        private Integer icon2;
        private String icon2ContentDescription;
        private Integer icon3;
        private String icon3ContentDescription;
        private String stationDetail;

        public StationItem(String stationName, Integer icon1, String icon1ContentDescription, Integer icon2,
                           String icon2ContentDescription, Integer icon3, String icon3ContentDescription,
                           String stationDetail) {
            this.stationName = stationName;
            this.icon1 = icon1;
            this.icon1ContentDescription = icon1ContentDescription;
            this.icon2 = icon2;
            this.icon2ContentDescription = icon2ContentDescription;
            this.icon3 = icon3;
            this.icon3ContentDescription = icon3ContentDescription;
            this.stationDetail = stationDetail;
        }
    }

    public enum BottomSheetRecycleViewItemType {
        STATION(0),
        COMMON(1);

        /**
         * The values 0 and 1 give each kind a distinct int code, which getValue returns.
         */
        BottomSheetRecycleViewItemType(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are shared singletons, so calling this changes the code for every use of
         * that constant.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    private BottomSheetRecycleViewItemType recycleViewItemType;

    private StationItem stationItem;
    private CommonItem commonItem;
}

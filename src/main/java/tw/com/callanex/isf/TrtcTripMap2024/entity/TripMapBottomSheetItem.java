/*
 * Holds one row of a bottom-sheet list. Each row has a row kind, a server category, and a payload:
 * either station details or a location ID with a name. Lombok @Data generates accessors, equals,
 * hashCode and toString for the outer class and both nested classes. @NoArgsConstructor also
 * provides an empty constructor next to each all-field one. Neither constructor checks that the
 * payload matches the row kind.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.Data;
import lombok.NoArgsConstructor;
import tw.com.callanex.isf.TrtcTripMap2024.enumeration.TripMapCategoryServerEnum;

@Data
@NoArgsConstructor
public class TripMapBottomSheetItem
{
	/**
	 * Marks a row as STATION or COMMON, but nothing here ties it to whether stationItem or
	 * commonItem is the one set.
	 */
	private BottomSheetTripMapRecycleViewItemType recycleViewItemType;
	private TripMapCategoryServerEnum tripMapCategoryServerEnum;
	private StationItem stationItem;
	private CommonItem commonItem;

	public TripMapBottomSheetItem(BottomSheetTripMapRecycleViewItemType recycleViewItemType, TripMapCategoryServerEnum tripMapCategoryServerEnum, StationItem stationItem, CommonItem commonItem)
	{
		this.recycleViewItemType = recycleViewItemType;
		this.tripMapCategoryServerEnum = tripMapCategoryServerEnum;
		this.stationItem = stationItem;
		this.commonItem = commonItem;
	}

	@Data
	@NoArgsConstructor
	public static class StationItem
	{
		private String stationName;
		/**
		 * The boxed Integer icon fields allow null, and each is paired with its own content
		 * description string.
		 */
		private Integer icon1;
		private String icon1ContentDescription;
		private Integer icon2;
		private String icon2ContentDescription;
		private String stationDetail;

		public StationItem(String stationName, Integer icon1, String icon1ContentDescription, Integer icon2, String icon2ContentDescription, String stationDetail)
		{
			this.stationName = stationName;
			this.icon1 = icon1;
			this.icon1ContentDescription = icon1ContentDescription;
			this.icon2 = icon2;
			this.icon2ContentDescription = icon2ContentDescription;
			this.stationDetail = stationDetail;
		}
	}

	@Data
	@NoArgsConstructor
	public static class CommonItem
	{
		private String locationID;
		private String name;

		public CommonItem(String locationID, String name)
		{
			this.locationID = locationID;
			this.name = name;
		}
	}

	public enum BottomSheetTripMapRecycleViewItemType
	{
		/**
		 * Each value equals the constant's ordinal (0, 1), but setValue can change it, and that
		 * change applies to every holder of the constant.
		 */
		STATION(0),
		COMMON(1);
		private int value;

		BottomSheetTripMapRecycleViewItemType(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		public void setValue(int value)
		{
			this.value = value;
		}
	}
}

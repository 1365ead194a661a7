/*
 * Zero-based tab positions; HOTEL and BREAKFAST have none, so positions differ from server IDs
 * (BREASTFEEDINGROOM: tab 4, server "7").
 */
package tw.com.callanex.isf.TrtcTripMap2024.enumeration;

public enum TripMapCategoryTabEnum
{
	HOSPITAL(0),
	SHOP(1),
	LOCKER(2),
	ACTIVITY(3),
	BREASTFEEDINGROOM(4),
	MICHELEGUIDE_2023(5),
	MARKET(6),
	NIGHTMARKET(7),
	TEMPLE(8),
	UNIVERSITY(9);

	private int tabID;

	TripMapCategoryTabEnum(int tabID)
	{
		this.tabID = tabID;
	}

	public int getTabID()
	{
		return tabID;
	}

	public void setTabID(int tabID)
	{
		this.tabID = tabID;
	}
}

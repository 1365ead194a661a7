/*
 * Maps the string category IDs "1" to "12" onto constants; getEnum does the reverse lookup by
 * scanning values() in declaration order.
 */
package tw.com.callanex.isf.TrtcTripMap2024.enumeration;

public enum TripMapCategoryServerEnum
{
	HOSPITAL("1"),
	SHOP("2"),
	LOCKER("3"),
	ACTIVITY("4"),
	HOTEL("5"),
	BREAKFAST("6"),
	BREASTFEEDINGROOM("7"),
	MICHELEGUIDE_2023("8"),
	MARKET("9"),
	NIGHTMARKET("10"),
	TEMPLE("11"),
	UNIVERSITY("12");

	private String categoryID;

	TripMapCategoryServerEnum(String categoryID)
	{
		this.categoryID = categoryID;
	}

	/**
	 * Returns null for null, empty or unmatched input, and does no trimming: "10" gives
	 * NIGHTMARKET, " 10" gives null.
	 */
	public static TripMapCategoryServerEnum getEnum(String categoryID)
	{
		if ((categoryID != null) && (categoryID.length() >= 1))
		{
			for (TripMapCategoryServerEnum tmcse : TripMapCategoryServerEnum.values())
			{
				if (tmcse.getCategoryID().equalsIgnoreCase(categoryID))
				{
					return tmcse;
				}
			}
		}
		return null;
	}

	public String getCategoryID()
	{
		return categoryID;
	}

	/**
	 * Changing a constant's ID changes what getEnum matches for every caller.
	 */
	public void setCategoryID(String categoryID)
	{
		this.categoryID = categoryID;
	}
}

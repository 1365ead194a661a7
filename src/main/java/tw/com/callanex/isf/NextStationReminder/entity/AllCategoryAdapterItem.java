/*
 * Holds one entry for a category list: a display name, a category ID and a GoMapMainCategoryEnum
 * value.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.Data;
import lombok.NoArgsConstructor;
import tw.com.callanex.isf.NextStationReminder.enumeration.GoMapMainCategoryEnum;

@Data
@NoArgsConstructor
public class AllCategoryAdapterItem {
    private String name;
    private String categoryID;
    private GoMapMainCategoryEnum goMapMainCategoryEnum;

    /**
     * Sets all three fields at once; the no-argument constructor leaves them null until the Lombok
     * setters fill them.
     */
    public AllCategoryAdapterItem(String name, String categoryID, GoMapMainCategoryEnum goMapMainCategoryEnum) {
        this.name = name;
        this.categoryID = categoryID;
        this.goMapMainCategoryEnum = goMapMainCategoryEnum;
    }
}

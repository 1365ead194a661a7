/*
 * Holds one entry of the category list: an unselected-icon drawable id, a display name and its
 * fixed-tab category, with Lombok accessors.
 */
package tw.com.callanex.isf.gomap.entity;

import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryFixTabEnum;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AllCategoryAdapterItem {
    private int unSelectedIconResId;
    private String name;
    private GoMapCategoryFixTabEnum goMapCategoryTabEnum;
}

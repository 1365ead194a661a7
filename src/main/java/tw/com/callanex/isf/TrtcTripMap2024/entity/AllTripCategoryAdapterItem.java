/*
 * Pairs an int icon resource ID with a name; Lombok's @Data adds accessors, equals, hashCode and
 * toString.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AllTripCategoryAdapterItem {
    private int unSelectedIconResId;
    private String name;
    public AllTripCategoryAdapterItem(int unSelectedIconResId, String name) {
        this.unSelectedIconResId = unSelectedIconResId;
        this.name = name;
    }
}

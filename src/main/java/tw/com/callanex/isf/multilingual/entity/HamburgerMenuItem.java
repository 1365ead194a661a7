/*
 * Data for one drawer row: its row type, title, a check-box flag and a drawable resource id.
 * Lombok's @Data generates the accessors, including setImg and getImg from the field Img.
 */
package tw.com.callanex.isf.multilingual.entity;

import lombok.Data;
import tw.com.callanex.isf.multilingual.enumeration.HamburgerMenuItemType;

@Data
public class HamburgerMenuItem {

    private HamburgerMenuItemType menuItemType;
    private String title;
    private boolean checkBoxTrue;
    private int Img;

    public HamburgerMenuItem(HamburgerMenuItemType menuItemType, String title, boolean checkBoxTrue, int img) {
        this.menuItemType = menuItemType;
        this.title = title;
        this.checkBoxTrue = checkBoxTrue;
        Img = img;
    }

    public HamburgerMenuItem() {
    }
}

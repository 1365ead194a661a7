package tw.com.callanex.isf.multilingual.entity;

import lombok.Data;
import menu.MenuItemType;

@Data
public class HamburgerMenuItem {

    private MenuItemType menuItemType;
    private String title;
    private boolean checkBoxTrue;
    private int Img;

    public HamburgerMenuItem(MenuItemType menuItemType, String title, boolean checkBoxTrue, int img) {
        this.menuItemType = menuItemType;
        this.title = title;
        this.checkBoxTrue = checkBoxTrue;
        Img = img;
    }

    public HamburgerMenuItem() {
    }
}

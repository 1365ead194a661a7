/*
 * The kinds of row in the hamburger menu: a group title with icon, text only, icon only, and icon
 * with text. The menu adapters pick each row's layout by it.
 */
package tw.com.callanex.isf.multilingual.enumeration;

public enum HamburgerMenuItemType {
    title,
    textOnly,
    iconOnly,
    IconText
}

/*
 * Declares a single notification item type constant, GoMap.
 */
package tw.com.callanex.isf.PushMessage.enumeration;

public enum NotificationItemType {
    GoMap
}

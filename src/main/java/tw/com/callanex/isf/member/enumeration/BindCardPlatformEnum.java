/*
 * Lists the platforms a card can be bound from; android is the only constant.
 */
package tw.com.callanex.isf.member.enumeration;

public enum BindCardPlatformEnum {
    android, //android
}

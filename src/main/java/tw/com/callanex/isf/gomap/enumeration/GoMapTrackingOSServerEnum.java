/*
 * Operating system values; callers send name(), such as "Android", to the server.
 */
package tw.com.callanex.isf.gomap.enumeration;

public enum GoMapTrackingOSServerEnum {

    iOS,
    Android
}

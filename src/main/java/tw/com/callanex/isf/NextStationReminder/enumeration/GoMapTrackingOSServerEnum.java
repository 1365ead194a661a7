/*
 * Operating systems sent in tracking requests; name() supplies the text.
 */
package tw.com.callanex.isf.NextStationReminder.enumeration;

public enum GoMapTrackingOSServerEnum {
    iOS,
    Android
}

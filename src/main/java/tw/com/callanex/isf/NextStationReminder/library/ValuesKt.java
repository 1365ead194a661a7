/*
 * Shared integer constants: a marker for an invalid resource ID and the largest alpha value.
 */
package tw.com.callanex.isf.NextStationReminder.library;

public final class ValuesKt {
    public static final int INVALID_RESOURCE_ID = -1;
    public static final int MAX_ALPHA = 255;
}

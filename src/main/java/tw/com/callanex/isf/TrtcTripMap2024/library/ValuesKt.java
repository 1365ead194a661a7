/*
 * Shared constants: a sentinel meaning no resource, and the fully opaque alpha.
 */
package tw.com.callanex.isf.TrtcTripMap2024.library;

public final class ValuesKt {
    public static final int INVALID_RESOURCE_ID = -1;
    public static final int MAX_ALPHA = 255;
}

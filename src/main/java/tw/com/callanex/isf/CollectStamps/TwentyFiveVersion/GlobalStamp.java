/*
 * Holds the stamp activity's participation state for the screens of the 2025 activity while the
 * process lives.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import tw.com.callanex.isf.Entity.CollectStamps.StampParticipated;

public final class GlobalStamp {
    private static StampParticipated stampParticipated;

    private GlobalStamp() {
    }

    public static StampParticipated get() {
        return stampParticipated;
    }

    public static void set(StampParticipated participated) {
        stampParticipated = participated;
    }
}

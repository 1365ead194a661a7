/*
 * Data holder for one station notification row. Its public fields have defaults and are read
 * directly by StationAdapter, and through getters by equals, hashCode and toString. Equality and
 * hashing cover every field, so two instances are equal only when the ID, all flags, the start
 * time, the destination and the description match.
 */
package station;

import tw.com.callanex.isf.ticket.Station;

public class StationNotification {
    public boolean showTransfer = true;
    public boolean hasTransfer = true;
    public Station destStation = null;
    public boolean showReplan = false;
    public long startTime = 0L;

    public String desc = "";
    public boolean schedule = false;

    /**
     * Sets only the ID, schedule and enable. The other fields keep their defaults: transfer shown
     * and available, no destination, no replan, start time 0 and an empty description.
     */
    public StationNotification(int stationId, boolean schedule, boolean enable) {
        this.stationId = stationId;
        this.schedule = schedule;
        this.enable = enable;
    }

    public int stationId;
    public boolean enable;

    public String getDesc() {
        return desc;
    }

    public Station getDestStation() {
        return destStation;
    }

    public int getStationId() {
        return stationId;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean hasTransfer() {
        return hasTransfer;
    }

    public boolean isSchedule() {
        return schedule;
    }

    public boolean isShowReplan() {
        return showReplan;
    }

    public boolean isShowTransfer() {
        return showTransfer;
    }

    /**
     * Lets a subclass that overrides canEqual refuse equality with a plain StationNotification,
     * which keeps equals symmetric across the hierarchy.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StationNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StationNotification)) {
            return false;
        }
        StationNotification other = (StationNotification) o;
        // Asks the other object rather than this one, so a subclass on either side can veto the
        // match.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getStationId() != other.getStationId()) {
            return false;
        }
        if (isEnable() != other.isEnable()) {
            return false;
        }
        if (isShowTransfer() != other.isShowTransfer()) {
            return false;
        }
        if (hasTransfer() != other.hasTransfer()) {
            return false;
        }
        if (isShowReplan() != other.isShowReplan()) {
            return false;
        }
        if (getStartTime() != other.getStartTime()) {
            return false;
        }
        if (isSchedule() != other.isSchedule()) {
            return false;
        }
        Station thisDest = getDestStation();
        Station otherDest = other.getDestStation();
        // Two null destinations count as equal; a null and a non-null do not.
        if (thisDest == null ? otherDest != null : !thisDest.equals(otherDest)) {
            return false;
        }
        String thisDesc = getDesc();
        String otherDesc = other.getDesc();
        if (thisDesc == null ? otherDesc != null : !thisDesc.equals(otherDesc)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes each field in with multiplier 59. Booleans add 79 for true and 97 for false, and
        // nulls add 43; for example, stationId 3 gives 1*59+3 = 62 after the first step.
        final int prime = 59;
        int result = 1;
        result = result * prime + getStationId();
        result = result * prime + (isEnable() ? 79 : 97);
        result = result * prime + (isShowTransfer() ? 79 : 97);
        result = result * prime + (hasTransfer() ? 79 : 97);
        result = result * prime + (isShowReplan() ? 79 : 97);
        long time = getStartTime();
        // Folds the 64-bit time into an int by XORing its high and low halves. Since >>> binds
        // tighter than ^, this is time ^ (time >>> 32).
        result = result * prime + (int) (time ^ time >>> 32);
        result = result * prime + (isSchedule() ? 79 : 97);
        Station dest = getDestStation();
        result = result * prime + (dest == null ? 43 : dest.hashCode());
        String description = getDesc();
        return result * prime + (description == null ? 43 : description.hashCode());
    }

    @Override
    public String toString() {
        return "StationNotificationDAO(ID=" + getStationId() + ", isEnable=" + isEnable() + ", isShowTransfer="
                + isShowTransfer() + ", hasTransfer=" + hasTransfer() + ", destStation=" + getDestStation()
                + ", isShowReplan=" + isShowReplan() + ", StartTime=" + getStartTime() + ", desc=" + getDesc()
                + ", isSchedule=" + isSchedule() + ")";
    }

}

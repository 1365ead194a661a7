/*
 * Holds a parsed response whose rows are TrainData entries. Gson fills every field from its JSON
 * key and leaves absent keys null.
 */
package app.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Response wrapper with a status flag, a list of train rows and a message, each filled from the
 * JSON key in its SerializedName. No setters are generated here.
 */
@Getter
@EqualsAndHashCode
public class TrainTable {
    @SerializedName("status")
    private Boolean status;

    @SerializedName("data")
    private List<TrainData> data;

    @SerializedName("msg")
    private String message;

    @Override
    public String toString() {
        return "TrainTable(status=" + getStatus() + ", data=" + getData() + ", msg=" + getMessage() + ")";
    }

    /**
     * One row of the response: transfer flags and time, trip and stop ids, arrival, departure and
     * travel times, and station, line and destination names. Only tripId, arrivalTime and
     * departureTime get setters, so only those three can be changed after parsing.
     */
    @Getter
    @EqualsAndHashCode
    public static class TrainData {
        @SerializedName("isTransfer")
        private Boolean isTransfer;
        @SerializedName("isTransferOutside")
        private Boolean isTransferOutside;
        /**
         * Boxed types such as Integer stay null when the JSON omits the key, so unboxing them
         * needs a null check.
         */
        @SerializedName("transferTime")
        private Integer transferTime;
        @SerializedName("brIntervalDesc")
        private String brIntervalDesc;
        @Setter
        @SerializedName("tripId")
        private String tripId;
        @Setter
        @SerializedName("arrivalTime")
        private String arrivalTime;
        @Setter
        @SerializedName("departureTime")
        private String departureTime;
        @SerializedName("stopId")
        private String stopId;
        @SerializedName("travelTime")
        private String travelTime;

        @SerializedName("stnCname")
        private String stnCname;
        @SerializedName("line")
        private String line;
        @SerializedName("destname")
        private String destname;

        /**
         * Lombok names the getter for this boxed field getIsTransfer, which toString uses. This
         * method gives the same value under the name isTransfer and may return null.
         */
        public Boolean isTransfer() {
            return isTransfer;
        }

        @Override
        public String toString() {
            return "TrainTable.DataDTO(isTransfer=" + getIsTransfer() + ", isTransferOutside=" + getIsTransferOutside()
                    + ", transferTime=" + getTransferTime() + ", brIntervalDesc=" + getBrIntervalDesc()
                    + ", tripId=" + getTripId() + ", arrivalTime=" + getArrivalTime() + ", departureTime="
                    + getDepartureTime() + ", stopId=" + getStopId() + ", travelTime=" + getTravelTime()
                    + ", stnCname=" + getStnCname() + ", line=" + getLine() + ", destname=" + getDestname() + ")";
        }
    }
}

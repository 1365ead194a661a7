package app.entity;

import java.util.List;

import json.JsonName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Response wrapper with a status flag, a list of train rows and a message, each filled from the
 * JSON key in its JsonName. No setters are generated here.
 */
@Getter
@EqualsAndHashCode
public class TrainTable {
    @JsonName("status")
    private Boolean status;

    @JsonName("data")
    private List<TrainData> data;

    /**
     * The JSON key "msg" fills the field message, and toString prints it under the key name.
     */
    @JsonName("msg")
    private String message;

    @Override
    public String toString() {
        return "TrainTable(status=" + getStatus() + ", data=" + getData() + ", msg=" + getMessage() + ")";
    }

    @Getter
    @EqualsAndHashCode
    public static class TrainData {
        @JsonName("isTransfer")
        private Boolean isTransfer;
        @JsonName("isTransferOutside")
        private Boolean isTransferOutside;
        @JsonName("transferTime")
        private Integer transferTime;
        @JsonName("brIntervalDesc")
        private String brIntervalDesc;
        /**
         * Only tripId, arrivalTime and departureTime have setters. The other fields keep their
         * deserialized values.
         */
        @Setter
        @JsonName("tripId")
        private String tripId;
        @Setter
        @JsonName("arrivalTime")
        private String arrivalTime;
        @Setter
        @JsonName("departureTime")
        private String departureTime;
        @JsonName("stopId")
        private String stopId;
        @JsonName("travelTime")
        private String travelTime;

        @JsonName("stnCname")
        private String stnCname;
        @JsonName("line")
        private String line;
        @JsonName("destname")
        private String destname;

        /**
         * Lombok also generates getIsTransfer for this Boolean field. Both getters return the same
         * value, which may be null.
         */
        public Boolean isTransfer() {
            return isTransfer;
        }

        @Override
        public String toString() {
            // The label printed here is TrainTable.DataDTO, not the class name.
            return "TrainTable.DataDTO(isTransfer=" + getIsTransfer() + ", isTransferOutside=" + getIsTransferOutside()
                    + ", transferTime=" + getTransferTime() + ", brIntervalDesc=" + getBrIntervalDesc()
                    + ", tripId=" + getTripId() + ", arrivalTime=" + getArrivalTime() + ", departureTime="
                    + getDepartureTime() + ", stopId=" + getStopId() + ", travelTime=" + getTravelTime()
                    + ", stnCname=" + getStnCname() + ", line=" + getLine() + ", destname=" + getDestname() + ")";
        }
    }
}

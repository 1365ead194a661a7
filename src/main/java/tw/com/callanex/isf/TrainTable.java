/*
 * Gson model for a train timetable response: a status flag, a message and a list of DataDTO
 * entries. Each entry holds times, a stop, a line, a destination and transfer details for one step
 * of a trip. Lombok @Data creates the getters and setters not written here, and @NoArgsConstructor
 * gives Gson an empty constructor to fill fields through.
 */
package tw.com.callanex.isf;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class TrainTable {

    /**
     * Boxed types throughout, so any key missing from the JSON leaves its field null instead of
     * false or 0.
     */
    @SerializedName("status")
    private Boolean status;
    @SerializedName("data")
    private List<DataDTO> data;
    @SerializedName("msg")
    private String msg;

    /**
     * One step of a trip. It is static so Gson can create it without an outer TrainTable.
     */
    @NoArgsConstructor
    @Data
    public static class DataDTO {
        @SerializedName("isTransfer")
        private Boolean isTransfer;
        @SerializedName("isTransferOutside")
        private Boolean isTransferOutside;
        /**
         * An Integer that may be null, so callers must check it before unboxing it to an int.
         */
        @SerializedName("transferTime")
        private Integer transferTime;
        @SerializedName("brIntervalDesc")
        private String brIntervalDesc;
        @SerializedName("tripId")
        private String tripId;
        /**
         * Times are kept as the strings received. Nothing here parses or checks their format.
         */
        @SerializedName("arrivalTime")
        private String arrivalTime;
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
         * Written by hand because these Boolean fields start with "is". Lombok still creates its
         * own getIsTransferOutside and getIsTransfer next to them.
         */
        public Boolean getTransferOutside() {
            return isTransferOutside;
        }

        public Boolean getTransfer() {
            return isTransfer;
        }

        /**
         * The lowercase name counts as the same name as getTransferTime, because Lombok compares
         * names without case. Lombok therefore generates no getTransferTime, and callers must use
         * this spelling.
         */
        public Integer gettransferTime() {
            return transferTime;
        }

        public void setTransferTime(Integer transferTime) {
            this.transferTime = transferTime;
        }

        public String getbrIntervalDesc() {
            return brIntervalDesc;
        }

        public void setBrIntervalDesc(String brIntervalDesc) {
            this.brIntervalDesc = brIntervalDesc;
        }

        public String getTripId() {
            return tripId;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getStopId() {
            return stopId;
        }

        public void setStopId(String stopId) {
            this.stopId = stopId;
        }

        public String getTravelTime() {
            return travelTime;
        }

        public void setTravelTime(String travelTime) {
            this.travelTime = travelTime;
        }

        public String getStnCname() {
            return stnCname;
        }

        public void setStnCname(String stnCname) {
            this.stnCname = stnCname;
        }

        /**
         * The same rule applies here and to getdestname and getbrIntervalDesc: only these
         * lowercase spellings exist.
         */
        public String getline() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getdestname() {
            return destname;
        }

        public void setDestname(String destname) {
            this.destname = destname;
        }
    }
}

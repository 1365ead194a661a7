/*
 * Holds a Gson-mapped server response: a status flag, a message and a Data block with line,
 * destination, direction, station label, train number, arrival and departure times, and distance
 * and time to the next stop. Gson fills the fields through the SerializedName keys, and callers
 * read them through the getters. Data also derives a display text for the direction and a
 * next-station flag. The outer class compares and hashes by all three of its fields.
 */
package tw.com.callanex.isf.NextStationReminder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseGetTimebyTrainNumberData implements Serializable {
    /**
     * Primitive boolean, so a response without a status key reads as false.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;

    /**
     * Lets a subclass that overrides canEqual refuse equality with this class, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ResponseGetTimebyTrainNumberData;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ResponseGetTimebyTrainNumberData)) return false;
        final ResponseGetTimebyTrainNumberData other = (ResponseGetTimebyTrainNumberData) o;
        // Asked of the other object, so a subclass on that side can decline even when this
        // instanceof check passed.
        if (!other.canEqual(this)) return false;
        if (this.isStatus() != other.isStatus()) return false;
        final Object thisMsg = this.getMsg();
        final Object otherMsg = other.getMsg();
        // Null-safe comparison: two null messages are equal, while one null and one non-null are
        // not.
        if (thisMsg == null ? otherMsg != null : !thisMsg.equals(otherMsg)) return false;
        final Object thisData = this.getData();
        final Object otherData = other.getData();
        if (thisData == null ? otherData != null : !thisData.equals(otherData)) return false;
        return true;
    }

    public Data getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    @Override
    public int hashCode() {
        // Each field's value is added after multiplying by 59, with 79 and 97 for true and false
        // and 43 for null, so equal objects hash alike. For example, status true with msg and data
        // null gives 1*59+79=138, then 138*59+43=8185, then 8185*59+43=482958.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isStatus() ? 79 : 97);
        final Object thisMsg = this.getMsg();
        result = result * PRIME + (thisMsg == null ? 43 : thisMsg.hashCode());
        final Object thisData = this.getData();
        result = result * PRIME + (thisData == null ? 43 : thisData.hashCode());
        return result;
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setData(final Data data) {
        this.data = data;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setStatus(final boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ResponseGetTimebyTrainNumberData{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Defines no equals or hashCode, so the outer equals and hashCode treat two Data objects as
     * equal only when they are the same instance.
     */
    public static class Data implements Serializable {
        @SerializedName("lineLabel")
        private String lineLabel;
        @SerializedName("lineName")
        private String lineName;
        @SerializedName("destName")
        private String destName;
        @SerializedName("direction")
        private String direction;
        @SerializedName("stationLabel")
        private String stationLabel;
        @SerializedName("trainNumber")
        private String trainNumber;
        @SerializedName("arrivalTime")
        private String arrivalTime;
        @SerializedName("departureTime")
        private String departureTime;
        /**
         * Gson matches the JSON key isLastStation to this field directly; if the key is absent the
         * value stays false.
         */
        @SerializedName("isLastStation")
        private boolean isLastStation;
        /**
         * Boxed Integer, so a missing or null JSON value stays null and callers must check before
         * unboxing.
         */
        @SerializedName("distanceToNext")
        private Integer distanceToNext;
        @SerializedName("timeToNext")
        private Integer timeToNext;

        public String getArrivalTime() {
            return this.arrivalTime;
        }

        public String getDepartureTime() {
            return this.departureTime;
        }

        public String getDestName() {
            return this.destName;
        }

        // 提供「上下行」中文顯示
        public String getDirectionText() {
            // Null gives an empty string. Matching ignores case, so "UP" and "up" both give 上行,
            // and any other value is returned unchanged.
            if (this.direction == null) return "";
            switch (this.direction.toLowerCase()) {
                case "up":
                    return "上行";
                case "down":
                    return "下行";
                default:
                    return this.direction;
            }
        }

        public String getDirection() {
            return this.direction;
        }

        public Integer getDistanceToNext() {
            return this.distanceToNext;
        }

        public String getLineLabel() {
            return this.lineLabel;
        }

        public String getLineName() {
            return this.lineName;
        }

        public String getStationLabel() {
            return this.stationLabel;
        }

        public Integer getTimeToNext() {
            return this.timeToNext;
        }

        public String getTrainNumber() {
            return this.trainNumber;
        }

        public boolean isLastStation() {
            return this.isLastStation;
        }

        // 通過長度判斷是否為下一站
        public boolean isNextStation() {
            // True only for a non-null label longer than four characters: a four-character label
            // gives false, a five-character one true.
            return this.stationLabel != null && this.stationLabel.length() > 4;
        }

        public void setArrivalTime(final String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public void setDepartureTime(final String departureTime) {
            this.departureTime = departureTime;
        }

        public void setDestName(final String destName) {
            this.destName = destName;
        }

        public void setDirection(final String direction) {
            this.direction = direction;
        }

        public void setDistanceToNext(final Integer distanceToNext) {
            this.distanceToNext = distanceToNext;
        }

        public void setLastStation(final boolean isLastStation) {
            this.isLastStation = isLastStation;
        }

        public void setLineLabel(final String lineLabel) {
            this.lineLabel = lineLabel;
        }

        public void setLineName(final String lineName) {
            this.lineName = lineName;
        }

        public void setStationLabel(final String stationLabel) {
            this.stationLabel = stationLabel;
        }

        public void setTimeToNext(final Integer timeToNext) {
            this.timeToNext = timeToNext;
        }

        public void setTrainNumber(final String trainNumber) {
            this.trainNumber = trainNumber;
        }

        @Override
        public String toString() {
            // Nested inside the outer toString, so logging a response prints every field; null
            // fields appear as the text null.
            return "Data{" +
                    "lineLabel='" + lineLabel + '\'' +
                    ", lineName='" + lineName + '\'' +
                    ", destName='" + destName + '\'' +
                    ", direction='" + direction + '\'' +
                    ", stationLabel='" + stationLabel + '\'' +
                    ", trainNumber='" + trainNumber + '\'' +
                    ", arrivalTime='" + arrivalTime + '\'' +
                    ", departureTime='" + departureTime + '\'' +
                    ", isLastStation=" + isLastStation +
                    ", distanceToNext=" + distanceToNext +
                    ", timeToNext=" + timeToNext +
                    '}';
        }
    }

}

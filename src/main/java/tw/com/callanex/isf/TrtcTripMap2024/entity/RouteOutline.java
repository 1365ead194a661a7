/*
 * Holds a route-planning result as plain data: a top-level wrapper with a status flag, a message
 * and a field name carries a DataBean summarizing one trip, and that DataBean holds a list of
 * RouteDetailsBean steps. Lombok @Data generates the accessors, equals, hashCode and toString for
 * all three classes.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RouteOutline implements Serializable {

    private String field;
    /**
     * As a primitive boolean, its generated getter is isStatus(), not getStatus().
     */
    private boolean status;
    private String message;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private String passStns;
        private int transferCount;
        private int totalTravelTime;
        private int totalTravelTimeSource;
        private int totalWalkTime;
        private int money;
        private int discountMoney;
        private int goThroughStationsCount;
        private String firstTrainTime;
        private String lastTrainTime;
        private String StationTrainTime;
        private String summaryPath;
        private String goThroughStations;
        private String goThroughRouteLine;
        /**
         * The wildcard type means elements can be read only as Object, and nothing but null can be
         * added through this reference.
         */
        private List<?> errorList;
        private List<RouteDetailsBean> routeDetails;
        /**
         * Lombok keeps the capital letter, so the accessors are getSid() and setSid(), and
         * likewise for Eid and StationTrainTime.
         */
        private String Sid;
        private String Eid;

        @Data
        public static class RouteDetailsBean implements Serializable {

            /**
             * Lombok drops the "is" prefix of primitive boolean fields, giving isTransfer() and
             * setTransfer(), and isTransferOutside() and setTransferOutside() for the next field.
             */
            private boolean isTransfer;
            private boolean isTransferOutside;
            private int transferTime;
            private int travelTime;
            private int walkTime;
            private int btIntervalDesc;
            private String tripId;
            private String arrivalTime;
            private String departureTime;
            private String departureTimeSource;
            private String estimatedTime;
            private String stopId;
            private String stnCname;
            private String line;
            private String destName;
            private String exit;
        }
    }
}

/*
 * Plain Lombok data holders for a nested result: a top-level status and message wrap a list of
 * DataBeanXX, each wrapping a list of DataBeanX, each holding one DataBean whose totals summarise
 * a route and whose routeDetails list its steps. No logic runs here; @Data generates accessors,
 * equals, hashCode and toString, and every level implements Serializable so the tree can be
 * serialized as one object.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GetMultiRoute implements Serializable {
    private boolean status;
    private String msg;
    private List<DataBeanXX> data;

    @Data
    public static class DataBeanXX implements Serializable {
        private boolean status;
        private String msg;
        private List<DataBeanX> data;
        private String operationStatus;

        @Data
        public static class DataBeanX implements Serializable {
            private String field;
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
                private String firstTrainTime;
                private String lastTrainTime;
                private String stationTrainTime;
                private String summaryPath;
                private String goThroughStations;
                private String goThroughRouteLine;
                /**
                 * The element type is left open, so callers must cast whatever entries the list
                 * holds.
                 */
                private List<?> errorList;
                private List<RouteDetailsBean> routeDetails;

                @Data
                public static class RouteDetailsBean implements Serializable{
                    /**
                     * For boolean fields named with an "is" prefix, Lombok generates isTransfer()
                     * and setTransfer(), so bean-style accessors name this property "transfer".
                     */
                    private boolean isTransfer;
                    private boolean isTransferOutside;
                    private int transferTime;
                    private int travelTime;
                    private int walkTime;
                    private int btIntervalDesc; //搭乘公車時，起站距離搭乘站的時間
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
    }
}

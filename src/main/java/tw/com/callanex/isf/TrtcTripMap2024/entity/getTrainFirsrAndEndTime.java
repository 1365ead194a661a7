/*
 * Reply of the station first/last-train service: one DataBean per line and direction serving the
 * station, with that direction's first and last train times, its line, its destination station id
 * and the link to its timetable. Lombok @Data generates the accessors.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class getTrainFirsrAndEndTime implements Serializable {

    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private String FirstTime;
        private String LastTime;
        private String Line;
        private String DestinationSID;
        private String TimetableUrl;
    }
}

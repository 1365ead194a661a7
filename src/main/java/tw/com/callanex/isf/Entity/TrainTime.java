/*
 * Groups a station's train-time rows; Details starts as an empty list, and every string except
 * ErrStatement starts empty.
 */
package tw.com.callanex.isf.Entity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TrainTime {
    String station ="";
    String stationname="";
    String noservice="";
    String ErrStatement;
    List<TrainTimeDetail> Details = new ArrayList<>();
    String xmlns="";
}

/*
 * Location detail record made only of string fields, with a smaller nested form that keeps just
 * the identifier, name, info and image; Lombok supplies accessors, equality and both constructors.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetLocationDetail {

    private String LocationID;
    private String Name;
    private String Venue;
    private String Info;
    private String ImgURL;
    /**
     * Start and end times are plain strings, and nothing here checks their format or their order.
     */
    private String StartTime;
    private String EndTime;
    private String BtnAction;
    private String BtnShow;
    private String URL;
    private String Btn2Action;
    private String Btn2Show;
    private String URL2;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GetLocationDetailForLocker {
        private String LocationID;
        private String Name;
        private String Info;
        private String ImgURL;
    }
}

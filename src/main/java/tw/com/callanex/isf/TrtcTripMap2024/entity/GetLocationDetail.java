/*
 * Holds every field of a location as a plain string, times and button settings included, with no
 * parsing or checks. A nested static class keeps only four of those fields. Both classes use
 * Lombok for accessors and equality, and each has an explicit all-fields constructor.
 */
package tw.com.callanex.isf.TrtcTripMap2024.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GetLocationDetail {
    private String LocationID;
    private String Name;
    private String Venue;
    private String Info;
    private String ImgURL;
    private String BtnAction;
    private String BtnShow;
    private String URL;
    private String URL2;
    /**
     * StartTime is stored unparsed, so any format is accepted and it is never checked against
     * EndTime.
     */
    private String StartTime;
    private String EndTime;

    /**
     * The lowercase imgURL parameter fills ImgURL. Every parameter is a String, so callers must
     * keep this exact order.
     */
    public GetLocationDetail(String LocationID, String Name, String Venue,
                             String Info, String imgURL, String BtnAction, String BtnShow,
                             String URL, String URL2,
                             String StartTime, String EndTime) {
        this.LocationID = LocationID;
        this.Name = Name;
        this.Venue = Venue;
        this.Info = Info;
        this.ImgURL = imgURL;
        this.BtnAction = BtnAction;
        this.BtnShow = BtnShow;
        this.URL = URL;
        this.URL2 = URL2;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
    }

    /**
     * It is static, so it holds no reference to an outer GetLocationDetail instance.
     */
    @Data
    @NoArgsConstructor
    public static class GetLocationDetailForLocker {
        private String LocationID;
        private String Name;
        private String Info;
        private String ImgURL;

        public GetLocationDetailForLocker(String LocationID, String Name, String Info, String ImgURL) {
            this.LocationID = LocationID;
            this.Name = Name;
            this.Info = Info;
            this.ImgURL = ImgURL;
        }
    }
}

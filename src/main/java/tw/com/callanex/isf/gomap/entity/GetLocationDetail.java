/*
 * Carries the details of one location, plus a smaller nested variant with only ID, name, info and
 * image URL; Lombok generates accessors, equality, toString and constructors for both.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class GetLocationDetail {

    /**
     * The all-args constructor takes these eleven strings in this declared order, so reordering
     * fields changes its signature.
     */
    private String LocationID;
    private String Name;
    private String Venue;
    private String Info;
    private String ImgURL;
    private String BtnAction;
    private String BtnShow;
    private String URL;
    private String URL2;
    private String StartTime;
    private String EndTime;

    /**
     * Static nested, so it is built without an outer instance.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GetLocationDetailForLocker {

        private String LocationID;
        private String Name;
        private String Info;
        private String ImgURL;
    }
}

/*
 * Lombok bean with one ActivityID field; the nested Fields class holds that field's name as a
 * string constant.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ParticipateActivityQR {
    private String ActivityID;

    public static final class Fields {
        public static final String ActivityID = "ActivityID";
    }
}

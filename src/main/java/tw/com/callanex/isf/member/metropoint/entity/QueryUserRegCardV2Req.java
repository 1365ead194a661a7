/*
 * Lombok bean holding UUID and PW strings, with a nested Fields class exposing each field name as
 * a constant.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class QueryUserRegCardV2Req {
    private String UUID;
    private String PW;

    /**
     * These literals are not tied to the fields, so renaming a field needs its constant changed by
     * hand.
     */
    public static final class Fields {
        public static final String UUID = "UUID";
        public static final String PW = "PW";
    }
}

/*
 * Holds the UUID and password sent in a member-data request, with Lombok generating accessors and
 * constructors.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 取得會員資料提供 request req
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetMebDataReq {

    private String UUID;

    private String PassWord;

    /**
     * Constants spelled exactly like the field names, for code that refers to the fields by name.
     */
    public static final class Fields {

        public static final String UUID = "UUID";
        public static final String PassWord = "PassWord";
    }
}

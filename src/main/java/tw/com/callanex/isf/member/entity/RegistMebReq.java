/*
 * Seven string fields for a new member, from PHONENUMBER to ReferrerCode, with Lombok accessors
 * and a no-argument constructor.
 */
package tw.com.callanex.isf.member.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * registMeb's JSON body.
 */
@Data
@NoArgsConstructor
public class RegistMebReq {
    private String PHONENUMBER;
    private String PASSWORD;
    private String BIRTHDAY;
    private String SEX;
    private String Email;
    private String Name;
    private String ReferrerCode;
}

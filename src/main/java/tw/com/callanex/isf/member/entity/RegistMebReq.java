/*
 * Request of the member service's registMeb: the new member's phone number, password, birthday, sex, e-mail, name and the referrer's invite code.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RegistMebReq {
    private String PHONENUMBER;
    private String PASSWORD;
    private String BIRTHDAY;
    private String SEX;
    private String Email;
    private String Name;
    private String ReferrerCode;
}

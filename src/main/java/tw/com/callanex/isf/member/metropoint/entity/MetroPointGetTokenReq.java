/*
 * Carries the login fields for a token request; the all-args constructor takes grant_type,
 * username and password in that order.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointGetTokenReq {
    /**
     * 授權類別
     */
    private String grant_type;
    /**
     * 登入使用者名
     */
    private String username;
    /**
     * 登入密碼
     */
    private String password;
}

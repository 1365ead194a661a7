/*
 * Holds a token reply: access and refresh tokens plus expires_in, a boxed Integer that stays null
 * until set.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointGetTokenRes {
    /**
     * 使用者令牌
     */
    private String access_token;
    /**
     * 刷新使用者令牌
     */
    private String refresh_token;
    /**
     * 使用者令牌到期時間
     */
    private Integer expires_in;
}

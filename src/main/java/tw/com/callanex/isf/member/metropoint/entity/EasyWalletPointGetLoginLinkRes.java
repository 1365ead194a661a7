/*
 * Login-link response holding a result code, a message and the redirect Link, with
 * Lombok-generated accessors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EasyWalletPointGetLoginLinkRes {
    private String ResponseCode;
    private String ResponseMessage;
    private String Link; // 轉導登入連結。
}

/*
 * Response holding a result code, a message and the wallet account number, with Lombok accessors
 * and FieldNameConstants constants.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldNameConstants;

@Data
@AllArgsConstructor
@NoArgsConstructor
@FieldNameConstants
public class EasyWalletPointGetBindInfoRes {
    private String ResponseCode;
    private String ResponseMessage;
    private String EasyWalletAccountNo; // 悠遊卡錢包帳戶帳號。
}

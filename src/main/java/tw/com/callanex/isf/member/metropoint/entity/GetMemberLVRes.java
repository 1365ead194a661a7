package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldNameConstants;

/**
 * 取得會員帳戶的等級
 */
@FieldNameConstants
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetMemberLVRes {
    /** 成功取得會員等級為 true, 失敗為 false */
    private Boolean status;
    /** 會員帳戶的等級 */
    private Integer data;
    /** 發生錯誤訊息時, 會帶回該訊息 */
    private String msg;
}

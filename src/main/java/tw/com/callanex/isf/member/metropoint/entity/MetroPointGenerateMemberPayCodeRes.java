package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 產生APP使用者之虛擬付款條碼
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointGenerateMemberPayCodeRes {
    /**
     * 接收及回應結果代碼：
     *	01-系統維護中
     *  00-存取 API 成功 (0x30) 
     *  02-輸入的資料非法
     *  03-未知錯誤
     *  04-存取資料庫失敗
     *  05-無使用權限
     *  06-存取檔案失敗
     *  07-無受影響的資料
     * 255-WebService Timeout，系統 Timeout 沒回應
     *  25-不允許使用此功能
     *  40 - 相同訂單號重複使用(重整交易再試)
     *  41 - 簽章比對錯誤
     *  42 - 付款條碼重複使用(重整交易再試)
     *  43 - 非法要求程序
     *  44 - DB 傳回值未預期
     */
    private String ResponseCode;

    /**
     * 結果代碼說明
     */
    private String ResponseMessage;

    /**
     * 會員ID(會員帳號)
     */
    private String MemberID;

    /**
     * RC4 加密過的 APP 使用者之虛擬付款條碼內容，需要由 API 端做 RC4 加密（後述）。Base64編碼
     */
    private String MemberPayCode;

    /**
     * 系統回傳交易紀錄編號
     */
    private String TransactionID;

}

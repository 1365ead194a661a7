package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 收單端取得使用者付款條碼資訊
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointGetMemberPayCodeInfoRes {

    /**
    *接收及回應結果代碼：
	*01-系統維護中
	*00-存取 API 成功 (0x30) 
	*02-輸入的資料非法
	*03-未知錯誤
	*04-存取資料庫失敗
	*05-無使用權限
	*06-存取檔案失敗
	*07-無受影響的資料
	*255-WebService Timeout，系統 Timeout 沒回應
     * 25-不允許使用此功能
     * 40-相同訂單號重複使用(重整交易再試)
     * 41-簽章比對錯誤
     * 42 - 付款條碼重複使用(重整交易再試)
     * 43 - 非法要求程序
     */
   private String  ResponseCode;

    /**
     * 結果代碼說明
     */
   private String  ResponseMessage;

    /**
     * 會員ID (會員帳號)
     */
   private String  MemberID;

    /**
     * 會員付款條碼（Code 128 條碼內容明碼，已 RC4 加密，需要由 API 端做 RC4 解密）, Base64編碼
     */
   private String  MemberPayCode;

    /**
     * 會員付款條碼的狀態, 狀態有下述 3 種:
	*  0 為正常可以使用
	* -1 為已經使用
	* -2 為過期
     */
   private Integer  MemberPayCodeStatus;

    /**
     * 系統回傳交易紀錄編號, 若無資料帶入空字串
     */
   private String  TransactionID;

    /**
     * 交易的狀態, 狀態有下述 4 種:
	*   0 – 未交易
	*   1 – 待交易
	*   2 – 交易成功
	*  -1 – 交易失敗
     */
   private Integer  TransactionStatus;

    /**
     * 交易類型 (GainPoint/UsePoint...)、點數、交易時間、收單端機台及商店名稱
     */
   private String  TransactionType;
   private Float  PointAmount;
   private String  TransactionTime;
   private String  PosName;
   private String  StoreName;

}

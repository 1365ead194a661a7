package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * API- 開放查詢企業資訊
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MetroPointGetMerchantInfoReq {
    /**
     * merchant openId
     */
    private String UUID;
}

/*
 * Carries a request for per-station attraction counts in one category, with member, operating
 * system and a station code held in LocationID.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCategoryStationAmountReq {
    // 分類/分群代碼
    private String CategoryID;
    // 使用者編號
    private String MemberID;
    // 作業系統
    private String OS;
    // 車站代碼
    private String LocationID;
}

/*
 * Pairs a category ID and a station ID with an attraction count; Amount is a boxed Integer, so it
 * may be null.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCategoryStationAmount {
    // 分類/群短代碼
    private String CategoryID;
    // 車站代碼
    private String StationID;
    // 景點數量
    private Integer Amount;
}

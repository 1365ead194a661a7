/*
 * Describes one attraction or shop under a station in a category; unlike GetCategoryStationAmount,
 * it holds its Amount as a String rather than an Integer.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCategoryStationItem {
    // 分類/群短代碼
    private String CategoryID;
    // 車站代碼
    private String StationID;
    // 景點代碼
    private String LocationID;
    // 景點/店家名稱
    private String Name;
    // 該分類/群在車站底下的景點數量
    private String Amount;
}

/*
 * Plain data holder for a category ID, location ID and name; Lombok generates the accessors and
 * both constructors.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SearchRes {
    private String CategoryID;
    private String LocationID;
    private String Name;
}

/*
 * Groups location, member and OS identifier strings for a location-button click, with Lombok
 * constructors, accessors, equals and hashCode.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能按鈕點選事件(ClickLocationButton)
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
public class ClickLocationButtonReq {
    private String LocationID;
    private String MemberID;
    private String OS;
}

/*
 * Lombok data holder for one point-transaction entry: title, point count, type, and date and
 * expiry kept as plain strings.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointTransactionItem {
    private String title;
    private String dateTime;
    /**
     * Primitive int, so a no-args instance starts at 0 rather than null.
     */
    private int point;
    private String expireTime;
    private MetroPointTransactionType type;
}

/*
 * Single-field Lombok bean wrapping a member pay code string, with both constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointTransactionQR {
    private String memberPayCode;
}

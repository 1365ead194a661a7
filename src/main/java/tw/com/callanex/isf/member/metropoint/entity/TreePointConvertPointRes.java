/*
 * Holds a point-conversion reply: response code, message and the converted point amount.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointConvertPointRes {
    private String ResponseCode;
    private String ResponseMessage;
    /**
     * May be null when the reply carries no amount.
     */
    private Integer ConvertPointAmount;
}

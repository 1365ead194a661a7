/*
 * Reply of point/FamilyMartConvertPoint: response code and message and the points converted.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FamilyMartPointConvertPointRes {
    private String ResponseCode;
    private String ResponseMessage;
    private Integer ConvertPointAmount;
}

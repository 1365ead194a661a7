/*
 * Reply of point/SetPin: response code and message.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SetPinRes {
    private String ResponseCode;
    private String ResponseMessage;
}

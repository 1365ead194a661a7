/*
 * Reply of point/FamilyMartUnbind: response code and message.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FamilyMartPointUnbindRes {
    private String ResponseCode;
    private String ResponseMessage;
}

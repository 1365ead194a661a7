/*
 * Holds only the response code and message returned for a binding request.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointBindAuthCodeRes {
    private String ResponseCode;
    private String ResponseMessage;
}

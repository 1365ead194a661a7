/*
 * Reply of point/FamilyMartGetLoginLink: response code and message and the login Link to open.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FamilyMartPointGetLoginLinkRes {
    private String ResponseCode;
    private String ResponseMessage;
    private String Link;
}

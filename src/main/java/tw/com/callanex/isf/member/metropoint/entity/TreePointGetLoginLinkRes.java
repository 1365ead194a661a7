/*
 * Lombok-built holder for a login-link reply: a response code and message plus the Link string.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointGetLoginLinkRes {

    private String ResponseCode;
    private String ResponseMessage;
    private String Link;

}

/*
 * Lombok-built unbind reply holding only a response code and message, both as strings.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreePointUnbindAuthCodeRes {

    private String ResponseCode;
    private String ResponseMessage;

}

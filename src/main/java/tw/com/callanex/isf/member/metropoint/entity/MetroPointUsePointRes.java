/*
 * Lombok bean pairing a response code with its message, both plain strings.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointUsePointRes {
    private String ResponseCode;
    private String ResponseMessage;
}

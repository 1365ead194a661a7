/*
 * Lombok-generated data holder for a verification reply, carrying a response code and message,
 * with no-arg and all-field constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VerifyShortMessageRes {

    private String ResponseCode;
    private String ResponseMessage;
}

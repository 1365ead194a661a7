/*
 * Lombok-built data holder for a balance reply; @FieldNameConstants also adds a nested Fields
 * class naming each field.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldNameConstants;

@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldNameConstants
public class TreePointGetBalanceRes {

    private String ResponseCode;
    private String ResponseMessage;
    private String TreePointPhoneNumber;
    private String TreePointBalance;

}

/*
 * Reply of point/FamilyMartGetBalance: response code and message, the bound member barcode and the point balance.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FamilyMartPointGetBalanceRes {
    private String ResponseCode;
    private String ResponseMessage;
    private String FamilyMartMemberBarcode;
    private String FamilyMartBalance;
}

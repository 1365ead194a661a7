/*
 * Request holder pairing a member with a merchant; the all-args constructor takes them in field
 * order.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MetroPointGetTransactionidReq {

	private String MemberID;
	private String MerchantID;
}

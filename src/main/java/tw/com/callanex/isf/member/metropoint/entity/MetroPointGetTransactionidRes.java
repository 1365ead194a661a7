/*
 * Response to a transaction ID request, giving a response code, a message and the issued
 * TransactionID.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MetroPointGetTransactionidRes {
	private String ResponseCode;
	private String ResponseMessage;
	private String TransactionID;	
}

/*
 * Request holder for a short message, with a boxed Type code, member, phone number and password,
 * passed to the all-args constructor in that order.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SendShortMessageReq {
	private Integer Type;
	private String MemberID;
	private String PhoneNumber;
	private String Password;
}

/*
 * Carries the invite code submitted for checking, and Lombok supplies its accessors.
 */
package tw.com.callanex.isf.member.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class VerifyInviteCodeDataReq implements Serializable {
	
	//檢查邀請碼
	private String InviteCode;

}

/*
 * Holds the result of an invite-code check: a validity flag, the code and its type. The validity
 * accessors are written by hand.
 */
package tw.com.callanex.isf.member.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class VerifyInviteCodeRes implements Serializable{
	
	// 是否為有效邀請碼
	private boolean IsValid;
	// 邀請碼
	private String InviteCode;
	// 邀請碼類型
	private String InviteCodeType;

	public boolean isValid() {
		return IsValid;
	}

	public void setValid(boolean valid) {
		IsValid = valid;
	}
}

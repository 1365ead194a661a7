/*
 * Response holding a member's point balance and a list of point amounts with expiry times, echoing
 * the requested member and category.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberOwnPointListRes {
	private String ResponseCode;
	private String ResponseMessage;
	private String MemberID;
	private String PointCategoryID;
	/**
	 * This is boxed, so it stays null when the response carries no value.
	 */
	private Float MemberBalance;
	private List<MemberOwnPoint> MemberOwnPointList;
	
	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class MemberOwnPoint {
		private Float Amount;
		private String ExpireTime;
	}
}

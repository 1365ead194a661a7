/*
 * Carries a coupon lookup result: a status flag, a message and a list of coupon entries, each held
 * in the nested value class below.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetPointCouponRes {

	/**
	 * This is a primitive, so an instance built with no arguments reports false.
	 */
	private boolean status;
	private List<GetPointCouponResData> data;
	private String msg;
	
	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class GetPointCouponResData {
		private String CouponID;
		private String CouponName;
		private String CouponDes;
		private String CouponPicURL;
		private String EndTime;
		private String Points;
	}
}

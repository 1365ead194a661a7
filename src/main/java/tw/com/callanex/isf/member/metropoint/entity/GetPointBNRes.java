/*
 * Reply of the metro-point shop's banner list: a status flag, a message and the banners, each an
 * image link with a TYPE (1 outer link in TYPE_Task, 2 coupons, 15 coupon mall).
 */
package tw.com.callanex.isf.member.metropoint.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetPointBNRes {
	private boolean status;
	private List<GetPointBNResData> data;
	private String msg;

	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class GetPointBNResData {
		private String ImgLink1;
		private Integer TYPE;
		private String TYPE_Task;
	}
}

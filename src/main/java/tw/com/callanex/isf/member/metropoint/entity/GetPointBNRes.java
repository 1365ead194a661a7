package tw.com.callanex.isf.member.metropoint.entity;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The point shop's banners: each an image, its TYPE and the link (TYPE_Task) a tap opens.
 */
@Data
@NoArgsConstructor
public class GetPointBNRes {
	private boolean status;
	private List<GetPointBNResData> data;
	private String msg;

	@Data
	@NoArgsConstructor
	public static class GetPointBNResData {
		private String ID;
		private String Title;
		private Integer TYPE;
		private String imgLink1;
		private String TYPE_Task;
	}
}

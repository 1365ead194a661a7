/*
 * Request holder naming a member and a point category; Lombok supplies the accessors and both
 * constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberOwnPointListReq {
	private String MemberID;
	private String PointCategoryID;
}

/*
 * Single-field request holding a MemberPayCode string, with Lombok-generated accessors and
 * no-argument and all-argument constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointGetMemberPayCodeInfoReq {
    private String MemberPayCode;
}

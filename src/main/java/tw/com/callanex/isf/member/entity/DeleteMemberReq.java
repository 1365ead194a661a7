/*
 * Request of the member service's deleteMember: the member's UUID and password, both encrypted by the caller.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeleteMemberReq {
    private String UUID;
    private String PassWord;
}

/*
 * Reply of the member service's deleteMember: whether the account was deleted and the server's message.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeleteMemberRes {
    private boolean status;
    private String msg;
}

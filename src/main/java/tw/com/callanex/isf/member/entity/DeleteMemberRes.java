/*
 * deleteMember's JSON reply: a boolean status flag and a msg string.
 */
package tw.com.callanex.isf.member.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DeleteMemberRes {
    private boolean status;
    private String msg;
}

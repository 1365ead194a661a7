package tw.com.callanex.isf.member.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * deleteMember's JSON body: the member's encrypted UUID and password.
 */
@Data
@NoArgsConstructor
public class DeleteMemberReq {
    private String UUID;
    private String PassWord;
}

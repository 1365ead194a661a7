/*
 * Response holding a boolean status, a String data payload and a message, with Lombok-generated
 * accessors, equals, hashCode and constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 檢查APP封測執行
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckIsClosedBetaRes {
    /**
     * This is a primitive boolean, so it reads false when never set, unlike the Boolean status in
     * GetMemberLVRes, which can be null.
     */
    private boolean status;
    private String data;
    private String msg;
}

/*
 * Request holding only a UUID; @FieldNameConstants adds a nested Fields class holding that field's
 * name as a String constant.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldNameConstants;

@FieldNameConstants
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetMemberLVReq {
    private String UUID;
}

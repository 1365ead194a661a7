/*
 * A plain Lombok request bean that holds one member identifier, with generated accessors and
 * constructors.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MetroShowCertificateOfAppreciationReq {

    private String MemberID;

}

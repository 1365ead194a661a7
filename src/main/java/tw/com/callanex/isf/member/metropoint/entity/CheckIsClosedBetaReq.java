/*
 * Request holding a UUID string and a PW string, with Lombok-generated accessors and no-argument
 * and all-argument constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckIsClosedBetaReq {
    private String UUID;
    private String PW;
}

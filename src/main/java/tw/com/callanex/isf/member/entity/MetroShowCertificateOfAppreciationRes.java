/*
 * A plain Lombok response bean that holds a code, a message and a Show flag.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MetroShowCertificateOfAppreciationRes {

    private String ResponseCode;

    private String ResponseMessage;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean Show;

}

/*
 * A plain holder for a status flag, a data string and a message; Lombok generates the accessors
 * and both constructors.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponsMemberRes {
    private boolean status;
    private String data;
    private String msg;
}

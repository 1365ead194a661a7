/*
 * Groups two event objects and a string; the fields are public as well as having generated
 * accessors.
 */
package tw.com.callanex.isf.Entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WSReturnData {
    public BSExitEvent bee;
    public BSEvent be;
    public String sn;
}

/*
 * Lombok data holder for one station record; accessors, equals, hashCode and toString are
 * generated, and it holds no logic.
 */
package tw.com.callanex.isf.Entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UBike {
    /**
     * The all-arguments constructor takes these fields in declaration order, so reordering them
     * changes its parameter order.
     */
    private String stid;
    private String stname;
    private String sno;
    private String sna;
    private String snaen;
    private int tot;
    private int sbi;
    private int bemp;
    private double lat;
    private double lng;
    private String kind;
    private Object type;
    private double nearby;
    private String mrt_flag;
    private String updatetime;
}

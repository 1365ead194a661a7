/*
 * Holds one metro link entry as four strings (group, subgroup, item name, item value), with Lombok
 * generating accessors, equality and both constructors; the nested enums give fixed name sets,
 * while the fields accept any string.
 */
package tw.com.callanex.isf.deprecated.taiwanmetro.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Deprecated
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TaiwanMetroLink {
    private String GroupName;
    private String SubGroupName;
    private String ItemName;
    private String ItemValue;
    public static enum TaiwanMetroLinkGroupNameEnum {
        NT,
        TY,
        T,
        K;
    }
    public static enum TaiwanMetroLinkSubGroupNameEnum {
        Circular,
        DanhaiLRT,
        AnkengLRT,
        TY,
        T,
        K;
    }
    public static enum TaiwanMetroLinkItemNameEnum {
        Ticket,
        Time,
        TicketTime;
    }
}

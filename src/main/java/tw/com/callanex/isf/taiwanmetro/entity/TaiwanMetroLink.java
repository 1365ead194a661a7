/*
 * Lombok generates getters, setters, equals, hashCode, toString and both constructors for this
 * holder of one link entry's four strings. The nested enums are not tied to these fields, which
 * accept any string.
 */
package tw.com.callanex.isf.taiwanmetro.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaiwanMetroLink {
    private String GroupName;

    private String SubGroupName;

    private String ItemName;
    private String ItemValue;

    public enum TaiwanMetroLinkGroupNameEnum {
        NT, TY, T, K;
    }

    public enum TaiwanMetroLinkSubGroupNameEnum {
        Circular, DanhaiLRT, AnkengLRT, TY, T, K;
    }

    public enum TaiwanMetroLinkItemNameEnum {
        Ticket, Time, TicketTime;
    }
}

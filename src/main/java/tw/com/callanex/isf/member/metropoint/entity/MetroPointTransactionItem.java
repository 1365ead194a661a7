package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import metropoint.MetroPointTradeType;

/**
 * No-args construction leaves point at 0; both times stay unparsed strings.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetroPointTransactionItem {
    private String title;
    private String dateTime;
    private int point;
    private String expireTime;
    private MetroPointTradeType type;
}

/*
 * Whether the member takes part in the stamp activity, read with Gson: the activity's Status (0 not
 * started, 1 active, 2 ended), the board message, the server's Now and the participation flag.
 */
package tw.com.callanex.isf.Entity.CollectStamps;

import lombok.Data;

@Data
public class StampParticipated {
    private int Status;
    private String BoardMessage;
    private String Now;
    private boolean IsParticipated;
}

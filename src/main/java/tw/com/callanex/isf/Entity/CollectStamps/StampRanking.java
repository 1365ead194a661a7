/*
 * Ranking reply of the stamp service's GetRanking, read with Gson: the member's place, the number
 * of players, the member's stamps and the stamps there are, and when the ranking was counted.
 */
package tw.com.callanex.isf.Entity.CollectStamps;

import lombok.Data;

@Data
public class StampRanking {
    private int Ranking;
    private int NumParticipants;
    private int OwnNum;
    private int TotalNum;
    private String CutTime;
}

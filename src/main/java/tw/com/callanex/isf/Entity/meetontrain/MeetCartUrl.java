/*
 * Lombok-generated data holder carrying a single uuid string.
 */
package tw.com.callanex.isf.Entity.meetontrain;

import lombok.Data;

@Data
public class MeetCartUrl {
    private String uuid;
}

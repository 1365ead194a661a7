/*
 * Holds the location, member and OS values of a detail request; Lombok's all-args constructor
 * takes them in this declared field order.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class GetLocationDetailReq {

    private String LocationID;
    private String MemberID;
    private String OS;
}

/*
 * Serializable Lombok data holder for a cart entry. Its url defaults to an empty string.
 */
package tw.com.callanex.isf.Entity.meetontrain;

import java.io.Serializable;

import lombok.Data;

@Data
public class SetMeetCarts implements Serializable {


    private String url="";
    private String cartnm;
    private String cartdr;
    private String uuid;
    private String nickname;
    private String msg;
}

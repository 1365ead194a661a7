/*
 * Reply of the member service's registMeb: whether the member was registered and the server's message.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RegistMebRes {
    private boolean status;
    private String msg;
}

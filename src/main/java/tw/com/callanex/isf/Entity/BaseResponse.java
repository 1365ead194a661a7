/*
 * The fields every point-service reply carries; callers read an error body through it to show the
 * server's message.
 */
package tw.com.callanex.isf.Entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseResponse {
    private String ResponseCode;
    private String ResponseMessage;
}

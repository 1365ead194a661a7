/*
 * Wraps a payload of any type with a Boolean status flag and a message string.
 */
package tw.com.callanex.isf.Entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WS_Response<T> implements Serializable  {
    public Boolean status;
    public T data;
    public String msg;
}

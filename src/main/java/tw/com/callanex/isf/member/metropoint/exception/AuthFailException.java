/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package tw.com.callanex.isf.member.metropoint.exception;

public class AuthFailException extends Exception {

    public AuthFailException(String message) {
        super(message);
    }

}

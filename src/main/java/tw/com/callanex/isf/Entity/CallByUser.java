/*
 * Caller credentials record; the three-argument constructor leaves PassWord null, and the empty
 * one leaves every field null.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

/**
 * 呼叫者身份權證
 */
@Data
public class CallByUser {
    public String UUID;
    public String PW;
    public String PassWord;
    public String UCIP; //user IP

    public CallByUser() {
    }

    public CallByUser(String UUID, String PW, String UCIP) {
        this.UUID = UUID;
        this.PW = PW;
        this.UCIP = UCIP;
    }
}

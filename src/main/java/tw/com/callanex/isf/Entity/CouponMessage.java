/*
 * Carries a coupon id, a PCID and a QR value, built either empty or with all three.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CouponMessage {
    private String couponid;
    private String PCID;
    private String QR;

    public CouponMessage(String couponid,  String PCID,  String QR) {
        this.couponid = couponid;
        this.PCID = PCID;
        this.QR = QR;
    }
}

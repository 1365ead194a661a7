/*
 * Holds the four string values of a coupon QR request, with equals, hashCode and toString all
 * based on the values of the four fields.
 */
package tw.com.callanex.isf.member.entity;

public class MemberCouponQRReq {
    private String UUID;
    private String couponid;
    private String PCID;
    private String QR;
    public MemberCouponQRReq(){
    }

    public MemberCouponQRReq(String UUID, String couponid, String PCID, String QR) {
        this.UUID = UUID;
        this.couponid = couponid;
        this.PCID = PCID;
        this.QR = QR;
    }

    public String getCouponid() {
        return couponid;
    }

    public String getPCID() {
        return PCID;
    }

    public String getQR() {
        return QR;
    }

    public String getUUID() {
        return UUID;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public void setPCID(String PCID) {
        this.PCID = PCID;
    }

    public void setQR(String QR) {
        this.QR = QR;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Keeps equals symmetric with subclasses: each side must accept the other before any fields
     * are compared.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MemberCouponQRReq;
    }

    /**
     * Two requests are equal when UUID, couponid, PCID and QR each match, where a null field
     * matches only null.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberCouponQRReq)) return false;
        final MemberCouponQRReq other = (MemberCouponQRReq) o;
        if (!other.canEqual(this)) return false;
        final Object this$UUID = this.getUUID();
        final Object other$UUID = other.getUUID();
        if (this$UUID == null ? other$UUID != null : !this$UUID.equals(other$UUID)) return false;
        final Object this$couponid = this.getCouponid();
        final Object other$couponid = other.getCouponid();
        if (this$couponid == null ? other$couponid != null : !this$couponid.equals(other$couponid))
            return false;
        final Object this$PCID = this.getPCID();
        final Object other$PCID = other.getPCID();
        if (this$PCID == null ? other$PCID != null : !this$PCID.equals(other$PCID)) return false;
        final Object this$QR = this.getQR();
        final Object other$QR = other.getQR();
        if (this$QR == null ? other$QR != null : !this$QR.equals(other$QR)) return false;
        return true;
    }

    /**
     * Folds the four fields in order using multiplier 59 and the value 43 for a null field. With
     * all four fields null, the running value goes from 1 to 102, 6061, 357642 and then 21100921.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $UUID = this.getUUID();
        result = result * PRIME + ($UUID == null ? 43 : $UUID.hashCode());
        final Object $couponid = this.getCouponid();
        result = result * PRIME + ($couponid == null ? 43 : $couponid.hashCode());
        final Object $PCID = this.getPCID();
        result = result * PRIME + ($PCID == null ? 43 : $PCID.hashCode());
        final Object $QR = this.getQR();
        result = result * PRIME + ($QR == null ? 43 : $QR.hashCode());
        return result;
    }

    public String toString() {
        return "MemberCouponQRReq(UUID=" + this.getUUID() + ", couponid=" + this.getCouponid() + ", PCID=" + this.getPCID() + ", QR=" + this.getQR() + ")";
    }
}

/*
 * Carries a coupon QR response as a status flag, an untyped data list and a message, with equals,
 * hashCode and toString based on the values of all three fields.
 */
package tw.com.callanex.isf.member.entity;

import java.util.List;

public class MemberCouponQRRes {
    private boolean status;
    private List<Object> data;
    private String msg;

    public MemberCouponQRRes(){

    }

    public MemberCouponQRRes(boolean status, List<Object> data, String msg) {
        this.status = status;
        this.data = data;
        this.msg = msg;
    }

    public List<Object> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MemberCouponQRRes;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberCouponQRRes)) return false;
        final MemberCouponQRRes other = (MemberCouponQRRes) o;
        if (!other.canEqual(this)) return false;
        // status is compared first as a primitive. data then uses its own equals, which for a
        // standard List means element order and each element's equals decide the result.
        if (this.isStatus() != other.isStatus()) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$msg = this.getMsg();
        final Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg)) return false;
        return true;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // status adds 79 when true and 97 when false. With status true and both data and msg null,
        // the hash goes from 1 to 138, 8185 and then 482958.
        result = result * PRIME + (this.isStatus() ? 79 : 97);
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $msg = this.getMsg();
        result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
        return result;
    }

    public String toString() {
        return "MemberCouponQRRes(status=" + this.isStatus() + ", data=" + this.getData() + ", msg=" + this.getMsg() + ")";
    }
}

/*
 * Hand-written bean describing one cart entry, read and written through field access, for example
 * by Gson. Gson matches the JSON key point to _point. The key pointDetail stays separate.
 */
package tw.com.callanex.isf.Entity.meetontrain;

import com.google.gson.annotations.SerializedName;

public class MeetCarts {
    private String cartnm;
    private String cartdr;
    private String uuid;
    private String nickname;
    private String nmcartdoor;
    private String msg;
    private String pointDetail;
    /**
     * Because Gson binds by field, the JSON key stays point even though the accessors are named
     * getSTPoint and setSTPoint.
     */
    @SerializedName("point")
    private String _point;
    /**
     * Defaults to false when the source omits it. The accessors gethost, isIshost, setIshost and
     * sethost all read or write this one field.
     */
    private boolean ishost;
    /**
     * A new instance reports an empty string rather than null until url is set.
     */
    private String url="";
    private String orderid;
    /**
     * A plain int, so an absent value reads as 0.
     */
    private int isvalid;

    public String getCartdr() {
        return cartdr;
    }

    public String getCartnm() {
        return cartnm;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNmcartdoor() {
        return nmcartdoor;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPointDetail() {
        return pointDetail;
    }

    /**
     * Returns the value bound from the point key.
     */
    public String getSTPoint() {
        return _point;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Same value as isIshost.
     */
    public boolean gethost() {
        return ishost;
    }

    public boolean isIshost() {
        return ishost;
    }

    public void setCartdr(String cartdr) {
        this.cartdr = cartdr;
    }

    public void setCartnm(String cartnm) {
        this.cartnm = cartnm;
    }

    public void setIshost(boolean ishost) {
        this.ishost = ishost;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNmcartdoor(String nmcartdoor) {
        this.nmcartdoor = nmcartdoor;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPointDetail(String pointDetail) {
        this.pointDetail = pointDetail;
    }

    public void setSTPoint(String point) {
        this._point = point;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Same effect as setIshost.
     */
    public void sethost(boolean ishost) {
        this.ishost = ishost;
    }
}

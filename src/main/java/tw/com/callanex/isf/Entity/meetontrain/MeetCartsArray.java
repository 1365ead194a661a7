/*
 * Hand-written bean holding the display subset of a cart entry: names, door, nickname, message,
 * uuid and url. It has no point, host, order or validity fields. It defines neither equals nor
 * hashCode, so two instances compare by identity.
 */
package tw.com.callanex.isf.Entity.meetontrain;

public class MeetCartsArray {
    private String cartnm;
    private String cartdr;
    private String uuid;
    private String nickname;
    private String nmcartdoor;
    private String msg;
    /**
     * Starts as an empty string, so getUrl returns "" rather than null on an instance whose url
     * was never set.
     */
    private String url = "";


    public String getCartdr() {
        return cartdr;
    }

    public String getCartnm() {
        return cartnm;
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

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }


    public void setCartdr(String cartdr) {
        this.cartdr = cartdr;
    }

    public void setCartnm(String cartnm) {
        this.cartnm = cartnm;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}

/*
 * Models a member's stamp-list response for Gson: a status code and message, MemberID, and an
 * Items array of stamp entries. The Items elements are deserialized into
 * StampGainSpecialList.ItemsBean, the same bean the special-stamp response uses, so both lists can
 * go through one code path. An entry here without a CollectID key leaves that field null. Missing
 * keys leave ResponseCode at 0 and the String and List fields null.
 */
package tw.com.callanex.isf.Entity.CollectStamps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * 取得會員集章戳印清單
 */
@Data
public class StampGainList {
    /**
     * ResponseCode : 0
     * ResponseMessage :
     * MemberID : string
     * Items : [{"StampName":"string","StampUrl":"string","CreateTime":"string","Description":"string","SSID":"string"}]
     */

    @SerializedName("ResponseCode")
    private int responseCode;
    @SerializedName("ResponseMessage")
    private String responseMessage;
    @SerializedName("MemberID")
    private String memberID;
    /**
     * The element type is StampGainSpecialList.ItemsBean, not the ItemsBean declared in this
     * class, so getItems and setItems exchange that shared type.
     */
    @SerializedName("Items")
    private List<StampGainSpecialList.ItemsBean> items;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public List<StampGainSpecialList.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<StampGainSpecialList.ItemsBean> items) {
        this.items = items;
    }

    /**
     * Bean holding the five item keys StampName, StampUrl, CreateTime, Description and SSID.
     * Unlike StampGainSpecialList.ItemsBean, it has no CollectID.
     */
    @Data
    public static class ItemsBean {
        /**
         * StampName : string
         * StampUrl : string
         * CreateTime : string
         * Description : string
         * SSID : string
         */

        @SerializedName("StampName")
        private String stampName;
        @SerializedName("StampUrl")
        private String stampUrl;
        @SerializedName("CreateTime")
        private String createTime;
        /**
         * Description and SSID are capitalized fields, but Gson still binds them through the
         * annotation keys. Their accessors are getDescription and getSSID.
         */
        @SerializedName("Description")
        private String Description;
        @SerializedName("SSID")
        private String SSID;

        public String getStampName() {
            return stampName;
        }

        public void setStampName(String stampName) {
            this.stampName = stampName;
        }

        public String getStampUrl() {
            return stampUrl;
        }

        public void setStampUrl(String stampUrl) {
            this.stampUrl = stampUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getSSID() {
            return SSID;
        }

        public void setSSID(String SSID) {
            this.SSID = SSID;
        }
    }
}

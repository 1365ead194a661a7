/*
 * Models the special-stamp list response for Gson: a status code and message, MemberID, and an
 * Items array. The nested ItemsBean is also the element type of StampGainList.items, so one bean
 * serves both the regular and the special stamp lists. CollectID is the only key it adds to the
 * five the two lists share. Lombok @Data supplies equals, hashCode and toString beside the
 * hand-written getters and setters.
 */
package tw.com.callanex.isf.Entity.CollectStamps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * 取得會員特殊章戳印清單
 */
@Data
public class StampGainSpecialList {
    /**
     * ResponseCode : 0
     * ResponseMessage :
     * MemberID : string
     * Items : [{"StampName":"string","StampUrl":"string","CreateTime":"string","Description":"string","SSID":"string","CollectID":"string"}]
     */

    @SerializedName("ResponseCode")
    private int responseCode;
    @SerializedName("ResponseMessage")
    private String responseMessage;
    @SerializedName("MemberID")
    private String memberID;
    /**
     * Is null when Items is absent. getItems returns it and setItems stores it by reference, with
     * no copy made.
     */
    @SerializedName("Items")
    private List<ItemsBean> items;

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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * StampGainList also deserializes its Items into this class, so renaming a key or changing a
     * field type here changes how both responses are read.
     */
    @Data
    public static class ItemsBean {
        /**
         * StampName : string
         * StampUrl : string
         * CreateTime : string
         * Description : string
         * SSID : string
         * CollectID : string
         */

        @SerializedName("StampName")
        private String stampName;
        @SerializedName("StampUrl")
        private String stampUrl;
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("Description")
        private String Description;
        @SerializedName("SSID")
        private String SSID;
        /**
         * Stays null for any entry whose JSON has no CollectID key, so code that handles both
         * lists with this bean must allow for a null value.
         */
        @SerializedName("CollectID")
        private String CollectID;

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

        /**
         * The parameter is the lowercase description, but it writes the capitalized Description
         * field. The JSON key stays Description either way.
         */
        public void setDescription(String description) {
            this.Description = description;
        }

        public String getSSID() {
            return SSID;
        }

        public void setSSID(String SSID) {
            this.SSID = SSID;
        }

        public String getCollectID() {
            return CollectID;
        }

        public void setCollectID(String CollectID) {
            this.CollectID = CollectID;
        }
    }
}

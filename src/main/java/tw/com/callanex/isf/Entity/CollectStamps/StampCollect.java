/*
 * Models one JSON response of a stamp-collection call so that Gson can read it. The top-level
 * fields carry the member, the scanned QR code, the station, location and activity, two counters,
 * and a CollectList array that is mapped into the nested CollectListBean. Gson matches JSON keys
 * by the @SerializedName values, not by field names, so renaming a field leaves the mapping
 * unchanged. A key missing from the payload leaves an int field at 0 and a String or List field at
 * null. This means a missing ResponseCode reads the same as an explicit 0.
 */
package tw.com.callanex.isf.Entity.CollectStamps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class StampCollect {

    /**
     * ResponseCode : 0
     * ResponseMessage :
     * MemberID : string
     * QRCode : string
     * StationID : string
     * LocationID : string
     * StampClass : 0
     * ActivityID : string
     * SeqNum : 0
     * TotalNum : 0
     * CollectList : [{"CollectID":"string","ActivityCodeID":"string","StampName":"string","Name":"string","SubName":"string","StampUrl":"string","CreateTime":"string","StationCode":"string","Description":"string"}]
     */

    @SerializedName("ResponseCode")
    private int responseCode;
    @SerializedName("ResponseMessage")
    private String responseMessage;
    @SerializedName("MemberID")
    private String memberID;
    /**
     * The accessors for this field are spelled getqRCode and setqRCode, with a lowercase q, and
     * callers must use those exact names.
     */
    @SerializedName("QRCode")
    private String qRCode;
    /**
     * Holds the StationID key. It is read through both getStID and getSID, but only setStID writes
     * it.
     */
    @SerializedName("StationID")
    private String stID;
    @SerializedName("LocationID")
    private String locationID;
    @SerializedName("StampClass")
    private int stampClass;
    @SerializedName("ActivityID")
    private String activityID;
    /**
     * SeqNum and TotalNum are copied from the payload as they stand. Nothing here checks or
     * relates their values, and each is 0 when its key is absent.
     */
    @SerializedName("SeqNum")
    private int seqNum;
    @SerializedName("TotalNum")
    private int totalNum;
    /**
     * Is null, not an empty list, when CollectList is missing, so callers that loop over it need a
     * null check first.
     */
    @SerializedName("CollectList")
    private List<CollectListBean> collectList;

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

    public String getqRCode() {
        return qRCode;
    }

    public void setqRCode(String qRCode) {
        this.qRCode = qRCode;
    }

    public String getStID() {
        return stID;
    }

    public void setStID(String stID) {
        this.stID = stID;
    }
    /**
     * Returns the same StationID value as getStID. There is no setSID, so all writes go through
     * setStID.
     */
    public String getSID() {
        return stID;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public int getStampClass() {
        return stampClass;
    }

    public void setStampClass(int stampClass) {
        this.stampClass = stampClass;
    }

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Hands back the stored list itself, so a caller that adds or removes entries changes this
     * response object.
     */
    public List<CollectListBean> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectListBean> collectList) {
        this.collectList = collectList;
    }

    /**
     * One entry of CollectList. Every value, CreateTime included, is kept as the raw JSON string,
     * with no parsing or validation.
     */
    @Data
    public static class CollectListBean {
        /**
         * CollectID : string
         * ActivityCodeID : string
         * StampName : string
         * Name : string
         * SubName : string
         * StampUrl : string
         * CreateTime : string
         * StationCode : string
         * Description : string
         */

        @SerializedName("CollectID")
        private String collectID;
        @SerializedName("ActivityCodeID")
        private String activityCodeID;
        @SerializedName("StampName")
        private String stampName;
        /**
         * Name and SubName are capitalized fields. Their accessors are getName, setName,
         * getSubName and setSubName, and the JSON keys come only from the annotations.
         */
        @SerializedName("Name")
        private String Name;
        @SerializedName("SubName")
        private String SubName;
        @SerializedName("StampUrl")
        private String stampUrl;
        /**
         * CreateTime stays a String, so any sorting or formatting by time must be done by the
         * caller.
         */
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("StationCode")
        private String stationCode;
        @SerializedName("Description")
        private String description;

        public String getCollectID() {
            return collectID;
        }

        public void setCollectID(String collectID) {
            this.collectID = collectID;
        }

        public String getActivityCodeID() {
            return activityCodeID;
        }

        public void setActivityCodeID(String activityCodeID) {
            this.activityCodeID = activityCodeID;
        }

        public String getStampName() {
            return stampName;
        }

        public void setStampName(String stampName) {
            this.stampName = stampName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSubName() {
            return SubName;
        }

        public void setSubName(String SubName) {
            this.SubName = SubName;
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

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}

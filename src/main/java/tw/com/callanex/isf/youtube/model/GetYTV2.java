/*
 * Holds the parsed response behind the WS list adapters: a status flag, a message and a DataBean
 * holding separate Shorts and Videos lists. Gson matches fields to JSON keys by SerializedName
 * where one is given and by field name otherwise. Lombok's @Data generates the remaining getters,
 * setters, equals, hashCode and toString. Hand-written accessors supply the names the adapters
 * call.
 */
package tw.com.callanex.isf.youtube.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class GetYTV2 {

    /**
     * Has no SerializedName, so it matches the key status; an absent key leaves it false.
     */
    private boolean status;
    /**
     * Null when the response has no data object, so callers must check it before reading either
     * list.
     */
    private DataBean data;
    private String msg;

    /**
     * Reads the same field that Lombok's generated isStatus exposes.
     */
    public boolean isGetYTV2Status() {
        return status;
    }

    public void setGetYTV2Status(boolean status) {
        this.status = status;
    }

    @NoArgsConstructor
    @Data
    public static class DataBean {
        /**
         * SerializedName maps the capitalised JSON field names onto these lower-camel fields.
         */
        @SerializedName("Shorts")
        private List<ShortsBean> shorts;
        /**
         * Either list stays null, not empty, when its key is absent from the JSON.
         */
        @SerializedName("Videos")
        private List<VideosBean> videos;

        @NoArgsConstructor
        @Data
        public static class ShortsBean {
            @SerializedName("YTID")
            private int yTID;
            @SerializedName("VideoID")
            private String videoID;
            @SerializedName("Title")
            private String title;
            @SerializedName("Description")
            private String description;
            /**
             * Cover URL the WS adapters load; a null or empty value makes them clear the image
             * instead.
             */
            @SerializedName("YTImg")
            private String yTImg;
            /**
             * Kept as raw text; the adapters display its first 16 characters, so it needs at least
             * that many.
             */
            @SerializedName("PublishTime")
            private String publishTime;
            /**
             * Lombok names this is-prefixed boolean's accessors isShort() and setShort(boolean),
             * not isIsShort.
             */
            @SerializedName("IsShort")
            private boolean isShort;

            // Accessors keep the lower-case first letter used by callers
            public int getyTID() {
                return yTID;
            }

            public void setyTID(int yTID) {
                this.yTID = yTID;
            }

            /**
             * AdapterfromWSListShortVideo reads the cover URL through this getter.
             */
            public String getyTImg() {
                return yTImg;
            }

            public void setyTImg(String yTImg) {
                this.yTImg = yTImg;
            }
        }

        @NoArgsConstructor
        @Data
        public static class VideosBean {
            @SerializedName("YTID")
            private int yTID;
            @SerializedName("VideoID")
            private String videoID;
            @SerializedName("Title")
            private String title;
            @SerializedName("Description")
            private String description;
            @SerializedName("YTImg")
            private String yTImg;
            @SerializedName("PublishTime")
            private String publishTime;
            /**
             * Lombok gives this boolean the accessors isShort() and setShort(boolean).
             */
            @SerializedName("IsShort")
            private boolean isShort;

            // Accessors keep the lower-case first letter used by callers
            public int getyTID() {
                return yTID;
            }

            public void setyTID(int yTID) {
                this.yTID = yTID;
            }

            /**
             * AdapterfromWSListVideo reads the cover URL through this getter.
             */
            public String getyTImg() {
                return yTImg;
            }

            public void setyTImg(String yTImg) {
                this.yTImg = yTImg;
            }
        }
    }
}

package tw.com.callanex.isf.youtube.model;

import java.util.List;

import json.JsonKey;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class GetYTV2 {

    private boolean status;
    private DataBean data;
    private String msg;

    /**
     * These extra names for status sit alongside the Lombok-generated ones, and all of them read
     * and write the same field.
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
         * JsonKey maps the capitalised JSON field names onto these lower-camel fields.
         */
        @JsonKey("Shorts")
        private List<ShortsBean> shorts;
        @JsonKey("Videos")
        private List<VideosBean> videos;

        @NoArgsConstructor
        @Data
        public static class ShortsBean {
            @JsonKey("YTID")
            private int yTID;
            @JsonKey("VideoID")
            private String videoID;
            @JsonKey("Title")
            private String title;
            @JsonKey("Description")
            private String description;
            @JsonKey("YTImg")
            private String yTImg;
            @JsonKey("PublishTime")
            private String publishTime;
            /**
             * For a boolean field named isShort, Lombok generates isShort() and setShort().
             */
            @JsonKey("IsShort")
            private boolean isShort;

            // Accessors keep the lower-case first letter used by callers
            public int getyTID() {
                return yTID;
            }

            public void setyTID(int yTID) {
                this.yTID = yTID;
            }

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
            @JsonKey("YTID")
            private int yTID;
            @JsonKey("VideoID")
            private String videoID;
            @JsonKey("Title")
            private String title;
            @JsonKey("Description")
            private String description;
            @JsonKey("YTImg")
            private String yTImg;
            @JsonKey("PublishTime")
            private String publishTime;
            @JsonKey("IsShort")
            private boolean isShort;

            // Accessors keep the lower-case first letter used by callers
            public int getyTID() {
                return yTID;
            }

            public void setyTID(int yTID) {
                this.yTID = yTID;
            }

            public String getyTImg() {
                return yTImg;
            }

            public void setyTImg(String yTImg) {
                this.yTImg = yTImg;
            }
        }
    }
}

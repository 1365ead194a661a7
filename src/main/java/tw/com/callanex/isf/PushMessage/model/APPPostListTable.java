/*
 * Holds a parsed post-list response: a status flag, a message, and a data block with two lists,
 * Horizontal and Straight, whose items share one shape. Gson fills the fields by reflection,
 * matching the upper-case JSON keys named in the annotations. Lombok supplies the accessors. Every
 * class is Serializable, so the whole object graph can be serialized.
 */
package tw.com.callanex.isf.PushMessage.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class APPPostListTable implements Serializable {

    private boolean status;
    private DataBean data;
    private String msg;

    /**
     * Lombok names a primitive boolean getter isStatus, so this adds a get-style accessor for the
     * same field; when the key is absent it returns false.
     */
    public boolean getStatus() {
        return status;
    }

    @Data
    public static class DataBean implements Serializable{
        private List<HorizontalBean> Horizontal;
        private List<StraightBean> Straight;

        @Data
        public static class HorizontalBean implements Serializable{
            @SerializedName("POST_ID")
            private int post_id;
            @SerializedName("POST_TYPE")
            private String post_type;
            @SerializedName("TITLE")
            private String title;
            @SerializedName("SUBTITLE")
            private String subtitle;
            @SerializedName("CONTENT")
            private String content;
            @SerializedName("CALL_TO_URL")
            private String call_to_url;
            /**
             * Schedule times stay as raw strings and are not parsed here, so callers must parse
             * them in the format the server sends.
             */
            @SerializedName("SCHEDULED_START")
            private String scheduled_start;
            @SerializedName("SCHEDULED_END")
            private String scheduled_end;
            /**
             * A missing IS_SCHEDULED key leaves this false, and a missing POST_ID leaves post_id
             * at 0.
             */
            @SerializedName("IS_SCHEDULED")
            private boolean is_scheduled;
            @SerializedName("FILE_INDEX")
            private String file_index;
            @SerializedName("VIDEO_ID")
            private String video_id;
        }

        @Data
        public static class StraightBean implements Serializable{
            @SerializedName("POST_ID")
            private int post_id;
            @SerializedName("POST_TYPE")
            private String post_type;
            @SerializedName("TITLE")
            private String title;
            @SerializedName("SUBTITLE")
            private String subtitle;
            @SerializedName("CONTENT")
            private String content;
            @SerializedName("CALL_TO_URL")
            private String call_to_url;
            @SerializedName("SCHEDULED_START")
            private String scheduled_start;
            @SerializedName("SCHEDULED_END")
            private String scheduled_end;
            @SerializedName("IS_SCHEDULED")
            private boolean is_scheduled;
            @SerializedName("FILE_INDEX")
            private String file_index;
            @SerializedName("VIDEO_ID")
            private String video_id;
        }
    }
}

/*
 * Holds a parsed push-message response: a status, a message and a list of push entries keyed by
 * upper-case JSON names. The outer class has getters only, so Gson sets its fields by reflection.
 */
package tw.com.callanex.isf.PushMessage.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;
import lombok.Getter;

@Getter
public class APPPushTable {


    @SerializedName("data")
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        @SerializedName("PUSH_ID")
        private Integer id;
        @SerializedName("TITLE")
        private String title;
        @SerializedName("CONTENT")
        private String content;
        @SerializedName("CTA_LABEL")
        private String ctaLabel;
        @SerializedName("CTA_BEHAVIOR")
        private String ctabehavior;
        @SerializedName("SCHEDULED_START")
        private String scheduledStart;
        /**
         * As a Boolean, this stays null when ISREAD is absent, and unboxing it then throws
         * NullPointerException.
         */
        @SerializedName("ISREAD")
        private Boolean isRead;

        /**
         * This and getReadStats alias the Lombok accessors for isRead; all of them touch the same
         * field.
         */
        public void setReadStats(Boolean isRead) {
            this.isRead = isRead;
        }

        public Boolean getReadStats() {
            return this.isRead;
        }
    }

    @SerializedName("msg")
    private String msg;
    @SerializedName("status")
    private Boolean status;
}

package tw.com.callanex.isf.PushMessage.model;

import java.util.List;

import json.JsonName;
import lombok.Data;
import lombok.Getter;

/**
 * Only getters are generated here, so the outer fields have no setters.
 */
@Getter
public class APPPushTable {


    @JsonName("data")
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        @JsonName("PUSH_ID")
        private Integer id;
        @JsonName("TITLE")
        private String title;
        @JsonName("CONTENT")
        private String content;
        @JsonName("CTA_LABEL")
        private String ctaLabel;
        @JsonName("CTA_BEHAVIOR")
        private String ctabehavior;
        @JsonName("SCHEDULED_START")
        private String scheduledStart;
        @JsonName("ISREAD")
        private Boolean isRead;

        /**
         * Aliases for isRead beside Lombok's own getIsRead and setIsRead; both pairs read and
         * write the one field.
         */
        public void setReadStats(Boolean isRead) {
            this.isRead = isRead;
        }

        public Boolean getReadStats() {
            return this.isRead;
        }
    }

    @JsonName("msg")
    private String msg;
    @JsonName("status")
    private Boolean status;
}

/*
 * Models a JSON reply with the keys data, msg and status, where data holds one push record: its
 * numeric PUSH_ID, title, content, call-to-action label and behaviour, and scheduled start. Gson
 * fills every field by reflection through the @SerializedName keys, so the outer class offers only
 * getters and cannot be changed after parsing through its own methods. The nested DataDTO adds
 * setters and value-based equals and hashCode over all six of its fields, so two records parsed
 * from identical JSON compare equal and hash alike.
 */
package tw.com.callanex.isf.PushMessage.model;

import com.google.gson.annotations.SerializedName;

public class APPPushbyIDTable {
    /**
     * Null when the JSON has no data key or carries an explicit null, so callers must check before
     * reading the record.
     */
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("msg")
    private String msg;
    /**
     * Boxed Boolean rather than boolean, so a missing or null status key leaves it null; unboxing
     * it in a plain if would throw NullPointerException.
     */
    @SerializedName("status")
    private Boolean status;

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * One push record; static so Gson can build it without an outer instance, and mutable so
     * callers can adjust fields after parsing.
     */
    public static class DataDTO {
        /**
         * Boxed Integer, so an absent PUSH_ID reads as null rather than 0.
         */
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
        /**
         * Kept as the raw JSON string; no date parsing happens here, so its format is whatever the
         * server sends.
         */
        @SerializedName("SCHEDULED_START")
        private String scheduledStart;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtaLabel() {
            return ctaLabel;
        }

        public void setCtaLabel(String ctaLabel) {
            this.ctaLabel = ctaLabel;
        }

        public String getCtabehavior() {
            return ctabehavior;
        }

        public void setCtabehavior(String ctabehavior) {
            this.ctabehavior = ctabehavior;
        }

        public String getScheduledStart() {
            return scheduledStart;
        }

        public void setScheduledStart(String scheduledStart) {
            this.scheduledStart = scheduledStart;
        }

        /**
         * Reads through the getters, so a null field prints as the word null.
         */
        @Override
        public String toString() {
            return "APPPushbyIDTable.DataDTO(id=" + this.getId() + ", title=" + this.getTitle() + ", content=" + this.getContent() + ", ctaLabel=" + this.getCtaLabel() + ", ctabehavior=" + this.getCtabehavior() + ", scheduledStart=" + this.getScheduledStart() + ")";
        }

        /**
         * Called from the other side in equals: equality holds only if each object accepts the
         * other's type, which keeps the comparison symmetric if a subclass overrides this to
         * narrow its own type.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof APPPushbyIDTable.DataDTO;
        }

        /**
         * Compares field by field in declaration order and stops at the first difference; two
         * nulls in the same field count as equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof APPPushbyIDTable.DataDTO)) return false;
            final APPPushbyIDTable.DataDTO other = (APPPushbyIDTable.DataDTO) o;
            if (!other.canEqual(this)) return false;
            final Object this$id = this.getId();
            final Object other$id = other.getId();
            // Null-safe check: equal when both sides are null, else delegates to Integer.equals,
            // which compares values rather than references.
            if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
            final Object this$title = this.getTitle();
            final Object other$title = other.getTitle();
            if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
            final Object this$content = this.getContent();
            final Object other$content = other.getContent();
            if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
            final Object this$ctaLabel = this.getCtaLabel();
            final Object other$ctaLabel = other.getCtaLabel();
            if (this$ctaLabel == null ? other$ctaLabel != null : !this$ctaLabel.equals(other$ctaLabel)) return false;
            final Object this$ctabehavior = this.getCtabehavior();
            final Object other$ctabehavior = other.getCtabehavior();
            if (this$ctabehavior == null ? other$ctabehavior != null : !this$ctabehavior.equals(other$ctabehavior))
                return false;
            final Object this$scheduledStart = this.getScheduledStart();
            final Object other$scheduledStart = other.getScheduledStart();
            if (this$scheduledStart == null ? other$scheduledStart != null : !this$scheduledStart.equals(other$scheduledStart))
                return false;
            return true;
        }

        /**
         * Folds the six fields into one int, in the same order equals uses, so equal records
         * always hash alike. Example: with every field null each step adds 43, giving 102, 6061,
         * 357642, 21100921, 1244954382, and then the sixth multiply overflows and wraps to
         * 437864549.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $id = this.getId();
            // 43 is the fixed contribution of a null field, so a null and any value whose hashCode
            // happens to be 43 hash the same here; equals still tells them apart.
            result = result * PRIME + ($id == null ? 43 : $id.hashCode());
            final Object $title = this.getTitle();
            result = result * PRIME + ($title == null ? 43 : $title.hashCode());
            final Object $content = this.getContent();
            result = result * PRIME + ($content == null ? 43 : $content.hashCode());
            final Object $ctaLabel = this.getCtaLabel();
            result = result * PRIME + ($ctaLabel == null ? 43 : $ctaLabel.hashCode());
            final Object $ctabehavior = this.getCtabehavior();
            result = result * PRIME + ($ctabehavior == null ? 43 : $ctabehavior.hashCode());
            final Object $scheduledStart = this.getScheduledStart();
            result = result * PRIME + ($scheduledStart == null ? 43 : $scheduledStart.hashCode());
            return result;
        }
    }
}

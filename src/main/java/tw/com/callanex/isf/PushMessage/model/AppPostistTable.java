/*
 * Models a JSON reply with a boolean status, a message string and a data object holding two lists
 * of post entries under the keys Horizontal and Straight. Gson binds each field either through its
 * @SerializedName key or, where none is given, through the Java field name itself under Gson's
 * default naming policy. HorizontalBean and StraightBean carry the same twelve keyed fields but
 * are separate types whose equals never accepts the other type. Equality and hashing cascade: the
 * outer equals calls DataBean.equals, which compares the lists, whose List.equals in turn calls
 * each bean's equals field by field.
 */
package tw.com.callanex.isf.PushMessage.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AppPostistTable  implements Serializable {

    /**
     * Returns the same _status field as is_status, so both getters always agree; changing either
     * setter changes what both return.
     */
    public boolean APT_isStatus() {
        return _status;
    }

    /**
     * Writes the same field as set_status; use either, but not both with different values, since
     * the last call wins.
     */
    public void setAPT_Status(boolean _status) {
        this._status = _status;
    }

    /**
     * Primitive boolean, so a missing status key leaves it false rather than null; a reply without
     * a status cannot be told apart from a false one.
     */
    @SerializedName("status")
    private boolean _status;
    /**
     * No annotation, so the JSON key must be exactly data; null when absent, which
     * DataBean-dependent callers must check.
     */
    private DataBean data;
    /**
     * Matched to the JSON key msg by field name alone; null when the key is absent.
     */
    private String msg;

    /**
     * Included in toString, equals and hashCode, which all read the flag through this getter
     * rather than the APT_ alias.
     */
    public boolean is_status() {
        return _status;
    }

    public void set_status(boolean _status) {
        this._status = _status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Container for the two post lists; static so it can be created without an outer instance, and
     * marked Serializable along with both bean types so the whole reply shares that marker.
     */
    public static class DataBean implements Serializable{
        private List<HorizontalBean> Horizontal;
        private List<StraightBean> Straight;

        public List<HorizontalBean> getHorizontal() {
            return Horizontal;
        }

        /**
         * Alias returning the very same list object as getHorizontal, not a copy, so edits through
         * either reference show in both.
         */
        public List<HorizontalBean> getHorizontaldata() {
            return Horizontal;
        }

        /**
         * Stores the caller's list reference as is; later changes to that list change this
         * DataBean and its equals and hashCode results.
         */
        public void setHorizontal(List<HorizontalBean> Horizontaldata) {
            this.Horizontal = Horizontaldata;
        }

        /**
         * Same effect as setHorizontal; the two setters assign the one field.
         */
        public void setHorizontaldataData(List<HorizontalBean> Horizontal) {
            this.Horizontal = Horizontal;
        }

        public List<StraightBean> getStraight() {
            return Straight;
        }

        /**
         * Alias returning the same list object as getStraight.
         */
        public List<StraightBean> getStraightdata() {
            return Straight;
        }

        /**
         * Stores the reference directly, like setHorizontal; setStraightdataData does the same
         * thing.
         */
        public void setStraight(List<StraightBean> Straightdata) {
            this.Straight = Straightdata;
        }

        public void setStraightdataData(List<StraightBean> Straight) {
            this.Straight = Straight;
        }

        /**
         * One entry of the Straight list, keyed by upper-case JSON names that differ from the
         * snake_case Java fields, so only the annotations tie the two together.
         */
        public static class StraightBean implements Serializable{
            /**
             * Primitive int, so a missing ORDER_INDEX reads as 0; nothing here sorts by it, so
             * list order is the order in the JSON.
             */
            @SerializedName("ORDER_INDEX")
            private int order_index;
            @SerializedName("POST_TYPE")
            private String post_type;
            /**
             * Primitive int; a missing POST_ID reads as 0, which equals compares like any real id.
             */
            @SerializedName("POST_ID")
            private int post_id;
            @SerializedName("TITLE")
            private String title;
            @SerializedName("SUBTITLE")
            private String subtitle;
            @SerializedName("CONTENT")
            private String content;
            @SerializedName("CALL_TO_URL")
            private String call_to_url;
            /**
             * Primitive boolean, so an absent IS_SCHEDULED key means false.
             */
            @SerializedName("IS_SCHEDULED")
            private boolean is_scheduled;
            /**
             * Text rather than a number, so the value is kept exactly as the JSON string gives it.
             */
            @SerializedName("FILE_INDEX")
            private String file_index;
            @SerializedName("VIDEO_ID")
            private String video_id;
            /**
             * Start and end stay raw strings; no date parsing or check that the start precedes the
             * end is done here.
             */
            @SerializedName("SCHEDULED_START")
            private String scheduled_start;
            @SerializedName("SCHEDULED_END")
            private String scheduled_end;

            public int getOrder_index() {
                return order_index;
            }

            public void setOrder_index(int order_index) {
                this.order_index = order_index;
            }

            public String getPost_type() {
                return post_type;
            }

            public void setPost_type(String post_type) {
                this.post_type = post_type;
            }

            public int getPost_id() {
                return post_id;
            }

            public void setPost_id(int post_id) {
                this.post_id = post_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCall_to_url() {
                return call_to_url;
            }

            public void setCall_to_url(String call_to_url) {
                this.call_to_url = call_to_url;
            }

            /**
             * The is-prefix plus the field name is_scheduled gives this doubled getter name;
             * toString, equals and hashCode all call it.
             */
            public boolean isIs_scheduled() {
                return is_scheduled;
            }

            public void setIs_scheduled(boolean is_scheduled) {
                this.is_scheduled = is_scheduled;
            }

            public String getFile_index() {
                return file_index;
            }

            public void setFile_index(String file_index) {
                this.file_index = file_index;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getScheduled_start() {
                return scheduled_start;
            }

            public void setScheduled_start(String scheduled_start) {
                this.scheduled_start = scheduled_start;
            }

            public String getScheduled_end() {
                return scheduled_end;
            }

            public void setScheduled_end(String scheduled_end) {
                this.scheduled_end = scheduled_end;
            }

            /**
             * Lists post_id first and order_index last, an order unlike the field order; anything
             * reading this text should not rely on field order.
             */
            @Override
            public String toString() {
                return "AppPostistTable.DataBean.StraightBean(post_id=" + this.getPost_id() + ", post_type=" + this.getPost_type() + ", title=" + this.getTitle() + ", subtitle=" + this.getSubtitle() + ", content=" + this.getContent() + ", call_to_url=" + this.getCall_to_url() + ", scheduled_start=" + this.getScheduled_start() + ", scheduled_end=" + this.getScheduled_end() + ", is_scheduled=" + this.isIs_scheduled() + ", file_index=" + this.getFile_index() + ", video_id=" + this.getVideo_id() + ", order_index=" + this.getOrder_index() + ")";
            }

            /**
             * Checks the three primitive fields first with cheap comparisons, then the nine
             * strings null-safely; the first mismatch returns false.
             */
            @Override
            public boolean equals(final Object o) {
                if (o == this) return true;
                if (!(o instanceof StraightBean)) return false;
                final StraightBean other = (StraightBean) o;
                // Lets the other object veto equality by type, so a subclass that overrides
                // canEqual cannot be equal to a plain StraightBean in one direction only.
                if (!other.canEqual(this)) return false;
                // Integer ids compared by value; two beans both missing POST_ID match here with 0
                // == 0.
                if (this.getPost_id() != other.getPost_id()) return false;
                if (this.isIs_scheduled() != other.isIs_scheduled()) return false;
                if (this.getOrder_index() != other.getOrder_index()) return false;
                final Object this$post_type = this.getPost_type();
                final Object other$post_type = other.getPost_type();
                // Null-safe: two nulls match, one null does not, otherwise String.equals compares
                // the characters.
                if (this$post_type == null ? other$post_type != null : !this$post_type.equals(other$post_type))
                    return false;
                final Object this$title = this.getTitle();
                final Object other$title = other.getTitle();
                if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
                final Object this$subtitle = this.getSubtitle();
                final Object other$subtitle = other.getSubtitle();
                if (this$subtitle == null ? other$subtitle != null : !this$subtitle.equals(other$subtitle))
                    return false;
                final Object this$content = this.getContent();
                final Object other$content = other.getContent();
                if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
                final Object this$call_to_url = this.getCall_to_url();
                final Object other$call_to_url = other.getCall_to_url();
                if (this$call_to_url == null ? other$call_to_url != null : !this$call_to_url.equals(other$call_to_url))
                    return false;
                final Object this$scheduled_start = this.getScheduled_start();
                final Object other$scheduled_start = other.getScheduled_start();
                if (this$scheduled_start == null ? other$scheduled_start != null : !this$scheduled_start.equals(other$scheduled_start))
                    return false;
                final Object this$scheduled_end = this.getScheduled_end();
                final Object other$scheduled_end = other.getScheduled_end();
                if (this$scheduled_end == null ? other$scheduled_end != null : !this$scheduled_end.equals(other$scheduled_end))
                    return false;
                final Object this$file_index = this.getFile_index();
                final Object other$file_index = other.getFile_index();
                if (this$file_index == null ? other$file_index != null : !this$file_index.equals(other$file_index))
                    return false;
                final Object this$video_id = this.getVideo_id();
                final Object other$video_id = other.getVideo_id();
                if (this$video_id == null ? other$video_id != null : !this$video_id.equals(other$video_id))
                    return false;
                return true;
            }

            /**
             * Accepts StraightBean and its subclasses only; a HorizontalBean with identical values
             * is rejected earlier by the instanceof test.
             */
            protected boolean canEqual(final Object other) {
                return other instanceof StraightBean;
            }

            /**
             * Combines the twelve fields in the same order equals compares them, so equal beans
             * always get equal hashes. Example for the first three steps with post_id 5, scheduled
             * true and order_index 2: 1*59+5 = 64, 64*59+79 = 3855, 3855*59+2 = 227447, then each
             * string adds its hash or 43.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                // The int id is added directly, so a large id can overflow; int arithmetic wraps
                // and still yields a stable value.
                result = result * PRIME + this.getPost_id();
                // 79 and 97 stand in for true and false, so the flag shifts the hash either way
                // instead of contributing 0.
                result = result * PRIME + (this.isIs_scheduled() ? 79 : 97);
                result = result * PRIME + this.getOrder_index();
                final Object $post_type = this.getPost_type();
                // A null string contributes the fixed 43, keeping hashing null-safe.
                result = result * PRIME + ($post_type == null ? 43 : $post_type.hashCode());
                final Object $title = this.getTitle();
                result = result * PRIME + ($title == null ? 43 : $title.hashCode());
                final Object $subtitle = this.getSubtitle();
                result = result * PRIME + ($subtitle == null ? 43 : $subtitle.hashCode());
                final Object $content = this.getContent();
                result = result * PRIME + ($content == null ? 43 : $content.hashCode());
                final Object $call_to_url = this.getCall_to_url();
                result = result * PRIME + ($call_to_url == null ? 43 : $call_to_url.hashCode());
                final Object $scheduled_start = this.getScheduled_start();
                result = result * PRIME + ($scheduled_start == null ? 43 : $scheduled_start.hashCode());
                final Object $scheduled_end = this.getScheduled_end();
                result = result * PRIME + ($scheduled_end == null ? 43 : $scheduled_end.hashCode());
                final Object $file_index = this.getFile_index();
                result = result * PRIME + ($file_index == null ? 43 : $file_index.hashCode());
                final Object $video_id = this.getVideo_id();
                result = result * PRIME + ($video_id == null ? 43 : $video_id.hashCode());
                return result;
            }
        }

        /**
         * One entry of the Horizontal list, with the same twelve keyed fields as StraightBean; it
         * is a distinct type so each list deserialises into its own class.
         */
        public static class HorizontalBean implements Serializable{
            @SerializedName("ORDER_INDEX")
            private int order_index;
            @SerializedName("POST_TYPE")
            private String post_type;
            @SerializedName("POST_ID")
            private int post_id;
            @SerializedName("TITLE")
            private String title;
            @SerializedName("SUBTITLE")
            private String subtitle;
            @SerializedName("CONTENT")
            private String content;
            @SerializedName("CALL_TO_URL")
            private String call_to_url;
            @SerializedName("IS_SCHEDULED")
            private boolean is_scheduled;
            @SerializedName("FILE_INDEX")
            private String file_index;
            @SerializedName("VIDEO_ID")
            private String video_id;
            @SerializedName("SCHEDULED_START")
            private String scheduled_start;
            @SerializedName("SCHEDULED_END")
            private String scheduled_end;

            public int getOrder_index() {
                return order_index;
            }

            public void setOrder_index(int order_index) {
                this.order_index = order_index;
            }

            public String getPost_type() {
                return post_type;
            }

            public void setPost_type(String post_type) {
                this.post_type = post_type;
            }

            public int getPost_id() {
                return post_id;
            }

            public void setPost_id(int post_id) {
                this.post_id = post_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCall_to_url() {
                return call_to_url;
            }

            public void setCall_to_url(String call_to_url) {
                this.call_to_url = call_to_url;
            }

            public boolean isIs_scheduled() {
                return is_scheduled;
            }

            public void setIs_scheduled(boolean is_scheduled) {
                this.is_scheduled = is_scheduled;
            }

            public String getFile_index() {
                return file_index;
            }

            public void setFile_index(String file_index) {
                this.file_index = file_index;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getScheduled_start() {
                return scheduled_start;
            }

            public void setScheduled_start(String scheduled_start) {
                this.scheduled_start = scheduled_start;
            }

            public String getScheduled_end() {
                return scheduled_end;
            }

            public void setScheduled_end(String scheduled_end) {
                this.scheduled_end = scheduled_end;
            }

            /**
             * Same layout as StraightBean.toString except for the class label at the front.
             */
            @Override
            public String toString() {
                return "AppPostistTable.DataBean.HorizontalBean(post_id=" + this.getPost_id() + ", post_type=" + this.getPost_type() + ", title=" + this.getTitle() + ", subtitle=" + this.getSubtitle() + ", content=" + this.getContent() + ", call_to_url=" + this.getCall_to_url() + ", scheduled_start=" + this.getScheduled_start() + ", scheduled_end=" + this.getScheduled_end() + ", is_scheduled=" + this.isIs_scheduled() + ", file_index=" + this.getFile_index() + ", video_id=" + this.getVideo_id() + ", order_index=" + this.getOrder_index() + ")";
            }

            /**
             * Same field order and null rules as StraightBean.equals, but limited to
             * HorizontalBean.
             */
            @Override
            public boolean equals(final Object o) {
                if (o == this) return true;
                // Rejects a StraightBean even with identical field values, since the two classes
                // are unrelated.
                if (!(o instanceof HorizontalBean)) return false;
                final HorizontalBean other = (HorizontalBean) o;
                if (!other.canEqual(this)) return false;
                if (this.getPost_id() != other.getPost_id()) return false;
                if (this.isIs_scheduled() != other.isIs_scheduled()) return false;
                if (this.getOrder_index() != other.getOrder_index()) return false;
                final Object this$post_type = this.getPost_type();
                final Object other$post_type = other.getPost_type();
                if (this$post_type == null ? other$post_type != null : !this$post_type.equals(other$post_type))
                    return false;
                final Object this$title = this.getTitle();
                final Object other$title = other.getTitle();
                if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
                final Object this$subtitle = this.getSubtitle();
                final Object other$subtitle = other.getSubtitle();
                if (this$subtitle == null ? other$subtitle != null : !this$subtitle.equals(other$subtitle))
                    return false;
                final Object this$content = this.getContent();
                final Object other$content = other.getContent();
                if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
                final Object this$call_to_url = this.getCall_to_url();
                final Object other$call_to_url = other.getCall_to_url();
                if (this$call_to_url == null ? other$call_to_url != null : !this$call_to_url.equals(other$call_to_url))
                    return false;
                final Object this$scheduled_start = this.getScheduled_start();
                final Object other$scheduled_start = other.getScheduled_start();
                if (this$scheduled_start == null ? other$scheduled_start != null : !this$scheduled_start.equals(other$scheduled_start))
                    return false;
                final Object this$scheduled_end = this.getScheduled_end();
                final Object other$scheduled_end = other.getScheduled_end();
                if (this$scheduled_end == null ? other$scheduled_end != null : !this$scheduled_end.equals(other$scheduled_end))
                    return false;
                final Object this$file_index = this.getFile_index();
                final Object other$file_index = other.getFile_index();
                if (this$file_index == null ? other$file_index != null : !this$file_index.equals(other$file_index))
                    return false;
                final Object this$video_id = this.getVideo_id();
                final Object other$video_id = other.getVideo_id();
                if (this$video_id == null ? other$video_id != null : !this$video_id.equals(other$video_id))
                    return false;
                return true;
            }

            /**
             * Narrows equality to HorizontalBean and its subclasses; called on the other object
             * from equals.
             */
            protected boolean canEqual(final Object other) {
                return other instanceof HorizontalBean;
            }

            /**
             * Same recipe as StraightBean.hashCode, so a Horizontal and a Straight entry with
             * equal values get the same hash while equals still keeps them apart.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getPost_id();
                result = result * PRIME + (this.isIs_scheduled() ? 79 : 97);
                result = result * PRIME + this.getOrder_index();
                final Object $post_type = this.getPost_type();
                result = result * PRIME + ($post_type == null ? 43 : $post_type.hashCode());
                final Object $title = this.getTitle();
                result = result * PRIME + ($title == null ? 43 : $title.hashCode());
                final Object $subtitle = this.getSubtitle();
                result = result * PRIME + ($subtitle == null ? 43 : $subtitle.hashCode());
                final Object $content = this.getContent();
                result = result * PRIME + ($content == null ? 43 : $content.hashCode());
                final Object $call_to_url = this.getCall_to_url();
                result = result * PRIME + ($call_to_url == null ? 43 : $call_to_url.hashCode());
                final Object $scheduled_start = this.getScheduled_start();
                result = result * PRIME + ($scheduled_start == null ? 43 : $scheduled_start.hashCode());
                final Object $scheduled_end = this.getScheduled_end();
                result = result * PRIME + ($scheduled_end == null ? 43 : $scheduled_end.hashCode());
                final Object $file_index = this.getFile_index();
                result = result * PRIME + ($file_index == null ? 43 : $file_index.hashCode());
                final Object $video_id = this.getVideo_id();
                result = result * PRIME + ($video_id == null ? 43 : $video_id.hashCode());
                return result;
            }
        }

        /**
         * Prints each list through its own toString, which in turn prints every bean, so long
         * replies give long output.
         */
        @Override
        public String toString() {
            return "AppPostistTable.DataBean(Horizontal=" + this.getHorizontal() + ", Straight=" + this.getStraight() + ")";
        }

        /**
         * Two DataBeans are equal when both lists match, both null counting as a match.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof AppPostistTable.DataBean)) return false;
            final AppPostistTable.DataBean other = (AppPostistTable.DataBean) o;
            if (!other.canEqual(this)) return false;
            // List.equals requires the same size and equal elements in the same order, so the same
            // posts in a different order make two DataBeans unequal.
            final Object this$Horizontal = this.getHorizontal();
            final Object other$Horizontal = other.getHorizontal();
            if (this$Horizontal == null ? other$Horizontal != null : !this$Horizontal.equals(other$Horizontal))
                return false;
            final Object this$Straight = this.getStraight();
            final Object other$Straight = other.getStraight();
            if (this$Straight == null ? other$Straight != null : !this$Straight.equals(other$Straight)) return false;
            return true;
        }

        /**
         * Keeps the type check symmetric, as in the bean classes.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof AppPostistTable.DataBean;
        }

        /**
         * Uses List.hashCode, which depends on element order, so it stays consistent with the
         * order-sensitive equals. With both lists null: 1*59+43 = 102, then 102*59+43 = 6061.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $Horizontal = this.getHorizontal();
            // Rehashes the whole list on every call, so the cost grows with the number of beans.
            result = result * PRIME + ($Horizontal == null ? 43 : $Horizontal.hashCode());
            final Object $Straight = this.getStraight();
            result = result * PRIME + ($Straight == null ? 43 : $Straight.hashCode());
            return result;
        }
    }

    /**
     * Reads the status through is_status and nests DataBean's text, which expands every bean.
     */
    @Override
    public String toString() {
        return "AppPostistTable(_status=" + this.is_status() + ", data=" + this.getData() + ", msg=" + this.getMsg() + ")";
    }

    /**
     * Compares status first, then the data tree, then msg; the first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AppPostistTable)) return false;
        final AppPostistTable other = (AppPostistTable) o;
        // Lets the other object refuse the comparison by its own type, keeping equality symmetric
        // across subclasses.
        if (!other.canEqual(this)) return false;
        // Because _status is primitive, a reply that lacked the key and one that sent false
        // compare equal here.
        if (this.is_status() != other.is_status()) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        // Delegates to DataBean.equals, which walks both lists down to each bean's fields.
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$msg = this.getMsg();
        final Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg)) return false;
        return true;
    }

    /**
     * Accepts AppPostistTable and its subclasses only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AppPostistTable;
    }

    /**
     * Mixes status, data and msg in the order equals checks them.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // 79 for true and 97 for false. With status false and data and msg null: 1*59+97 = 156,
        // 156*59+43 = 9247, 9247*59+43 = 545616.
        result = result * PRIME + (this.is_status() ? 79 : 97);
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $msg = this.getMsg();
        result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
        return result;
    }
}

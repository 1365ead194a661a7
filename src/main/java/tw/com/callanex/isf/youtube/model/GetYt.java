/*
 * Serializable response model holding a status flag, a message and a list of entries; Lombok @Data
 * generates the accessors, and Gson maps the capitalized JSON keys to fields.
 */
package tw.com.callanex.isf.youtube.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class GetYt implements Serializable {

    /**
     * Primitive, so it defaults to false when the key is absent.
     */
    private boolean status;
    private List<DataBean> data;
    private String msg;

    @Data
    public static class DataBean implements Serializable {

        /**
         * SerializedName binds the JSON keys to these fields, so renaming a field does not change
         * the wire format.
         */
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

        // Accessors written out to keep the lowercase "y" after get/set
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

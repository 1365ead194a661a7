package tw.com.callanex.isf.youtube.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import n0.c_2;

/**
 * Lombok generates accessors, equals, hashCode and toString for status, data and msg.
 */
@Data
public class GetYt implements Serializable {

    private boolean status;
    private List<DataBean> data;
    private String msg;

    @Data
    public static class DataBean {

        /**
         * Java field names differ from the capitalised keys in these annotations; renaming a field
         * leaves its key unchanged.
         */
        @c_2("YTID")
        private int yTID;
        @c_2("VideoID")
        private String videoID;
        @c_2("Title")
        private String title;
        @c_2("Description")
        private String description;
        @c_2("YTImg")
        private String yTImg;
        @c_2("PublishTime")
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
